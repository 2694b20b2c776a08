/*
 * Binds a list of user cards to list rows for a card management screen. Each row shows the bank
 * logo, the bank short name, a debit or credit label, the last four card digits and a
 * bank-specific background, and has a delete icon. getView reuses rows through ViewHolder. On each
 * bind it reads two asset JSON maps with getJson and turns the result into a drawable id with
 * getResource. Tapping the delete icon passes the row position to the CallBack, while deleteItem
 * removes the item and refreshes the list.
 */
package com.ixtetix.loanpro.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtetix.loanpro.R;
import com.ixtetix.loanpro.entity.UserCards;
import com.ixtetix.loanpro.net.ImageLoader;
import com.ixtetix.loanpro.views.CircleImageView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CardManageAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Held by reference and not copied, so deleteItem removes the item from the same list the
	 * caller passed in.
	 */
	private ArrayList<UserCards.Card> items;
	private CallBack callBack;

	/**
	 * The callback gets the row's position when its delete icon is tapped.
	 */
	public CardManageAdapter(Activity context, ArrayList<UserCards.Card> items,CallBack callBack) {
		this.context = context;
		this.items = items;
		this.callBack = callBack;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items != null && items.size() > 0 ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means a new row must be inflated; otherwise the holder that
		// ViewHolder attached with setTag is reused, so each row looks up its views only once.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.card_manage_item, null);
			holder = new ViewHolder(convertView);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		UserCards.Card card = (UserCards.Card) getItem(position);
		ImageLoader.load(context, card.getLogo_url(), holder.mIcon);
		holder.tvBank.setText(card.getBank_short_name());
		// Type "0" gets the debit-card label and any other value gets the credit-card label;
		// card_type must not be null here.
		if (card.getCard_type().equals("0")){
			holder.tvType.setText("借记卡");
		} else {
			holder.tvType.setText("信用卡");
		}
		// Shows the last four characters, so the card number must be at least four long. For
		// example, a 16-character number shows characters 12 to 15.
		holder.tvNum.setText(card.getCard_no().substring(card.getCard_no().length() - 4));
		//bank name -> background type -> drawable name, falling back to the blue background
		JSONObject bankJson = getJson("bankCardBGType.json");
		JSONObject backJson = getJson("bankCardBG.json");
		String type = bankJson.optString(card.getBank_short_name());
		// getResource returns 0 when no drawable has the looked-up name, and that 0 selects the
		// blue fallback on the next line.
		int imgId = getResource(backJson.optString(type));
		holder.mLayout.setBackgroundResource(imgId != 0 ? imgId : R.drawable.card_bg_blue);
		// The listener is set again on every bind because a reused row would otherwise report the
		// position it was first bound to.
		holder.mDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callBack.onDelete(position);
			}
		});
		return convertView;
	}

	/**
	 * position must be a valid index into the list; notifyDataSetChanged makes the list redraw
	 * without the removed row.
	 */
	public void deleteItem(int position){
		items.remove(position);
		notifyDataSetChanged();
	}

	class ViewHolder {

		private TextView tvNum;
		private TextView tvStatus;
		private TextView tvBank;
		private TextView tvType;
		private RelativeLayout mLayout;
		private CircleImageView mIcon;
		private ImageView mDelete;

		public ViewHolder(View view) {
			mLayout = (RelativeLayout) view.findViewById(R.id.item_card_layout);
			tvNum = (TextView) view.findViewById(R.id.item_card_number);
			tvBank = (TextView) view.findViewById(R.id.item_card_bank);
			tvType = (TextView) view.findViewById(R.id.item_card_type);
			tvStatus = (TextView) view.findViewById(R.id.item_card_status);
			mIcon = (CircleImageView) view.findViewById(R.id.item_card_icon);
			mDelete = (ImageView) view.findViewById(R.id.item_card_delete);
			// Border settings are applied once per inflated row, and reused rows keep them.
			mIcon.setBorderWidth(2);
			mIcon.setBorderColor(context.getResources().getColor(R.color.colorWhite));
			view.setTag(this);
		}
	}

	public interface CallBack{
		void onDelete(int position);
	}

	public int getResource(String imageName) {
		// Looks the name up among the app's drawables by name and returns 0 when none matches.
		int resId = context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());
		return resId;
	}

	public JSONObject getJson(String jsonName) {
		StringBuilder stringBuilder = new StringBuilder();
		JSONObject banks = null;
		try {
			// Reads the file from the assets/ folder through the class loader and appends its
			// lines with no line breaks between them.
			InputStream inputStream = context.getClass().getClassLoader().getResourceAsStream("assets/" + jsonName);
			BufferedReader bf = new BufferedReader(new InputStreamReader(inputStream));
			String line;
			while ((line = bf.readLine()) != null) {
				stringBuilder.append(line);
			}
			bf.close();
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			// Returns the object under the top-level "list" key, or null when the text does not
			// parse or has no such object.
			banks = new JSONObject(stringBuilder.toString()).optJSONObject("list");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return banks;
	}
}
