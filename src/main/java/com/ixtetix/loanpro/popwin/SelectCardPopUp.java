/*
 * Lists the caller's cards in a popup and ticks the one at selectPosition. The popup keeps a
 * reference to the caller's list, so the caller can refill that list and call notifyCardsChanged
 * to redraw. Tapping a row moves the tick, redraws and then reports onSelect with the row
 * position. The add entry reports addCard, and neither action closes the popup. Releasing a touch
 * above or below the panel dismisses it.
 */
package com.ixtetix.loanpro.popwin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixtetix.loanpro.R;
import com.ixtetix.loanpro.entity.UserCards;
import com.ixtetix.loanpro.net.ImageLoader;

import java.util.ArrayList;

/**
 * Card choice: the given cards, with the one at selectPosition ticked, and an "add a card" entry.
 * A pick reports onSelect(position) and moves the tick; dismissing is left to the caller.
 */
@SuppressLint("ViewConstructor")
public class SelectCardPopUp extends PopupWindow implements OnClickListener {

	private View mMenuView;
	private ListView mList;
	private TextView mAdd;
	private Activity mContext;
	private ArrayList<UserCards.Card> items;
	private int selectPosition;
	private CardAdapter adapter;
	private CallBack callBack;

	/**
	 * items is kept by reference, not copied, so the caller's later changes to the list show up
	 * after notifyCardsChanged.
	 */
	public SelectCardPopUp(Activity context, ArrayList<UserCards.Card> items, int selectPosition,
			CallBack callBack) {
		super(context);
		mContext = context;
		this.items = items;
		this.selectPosition = selectPosition;
		this.callBack = callBack;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.select_card_pop, null);
		mList = (ListView) mMenuView.findViewById(R.id.pop_card_list);
		mAdd = (TextView) mMenuView.findViewById(R.id.pop_card_add);

		adapter = new CardAdapter();
		mList.setAdapter(adapter);
		mList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tick moves and the rows redraw before the caller hears of the pick. A caller
				// that dismisses inside onSelect therefore still finds selectPosition already
				// updated.
				SelectCardPopUp.this.selectPosition = position;
				adapter.notifyDataSetChanged();
				SelectCardPopUp.this.callBack.onSelect(position);
			}
		});
		mAdd.setOnClickListener(this);

		// setUp adds the dismissal when a touch is released outside the bounds of pop_main.
		PanelPopup.setUp(this, mMenuView);
	}

	/**
	 * Shows the cards again after the caller refilled the list it passed in.
	 */
	public void notifyCardsChanged() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pop_card_add:
			// Adding a card leaves the popup open; the caller decides whether to dismiss it.
			callBack.addCard();
			break;
		default:
			break;
		}
	}

	private class CardAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A null list shows no rows instead of throwing.
			return items == null ? 0 : items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Recycled rows are reused, so every field below is set on each call, the tick
				// included, to avoid showing an old row's state.
				convertView = LayoutInflater.from(mContext).inflate(R.layout.select_card_item, parent, false);
			}
			UserCards.Card card = items.get(position);
			ImageLoader.load(mContext, card.getLogo_url(),
					(ImageView) convertView.findViewById(R.id.select_card_icon));
			// Keeps the last four characters, so "6222021234567890" gives "7890". card_no must
			// have at least four characters for this to work.
			String num = card.getCard_no().substring(card.getCard_no().length() - 4);
			// Card type "0" is a debit card and any other value a credit card, as in the callers.
			((TextView) convertView.findViewById(R.id.select_card_name)).setText(card.getBank_short_name()
					+ ("0".equals(card.getCard_type()) ? " 借记卡(" : " 信用卡(") + num + ")");
			// INVISIBLE rather than GONE keeps the tick's space, so rows with and without the tick
			// stay aligned.
			convertView.findViewById(R.id.select_card_check).setVisibility(
					position == selectPosition ? View.VISIBLE : View.INVISIBLE);
			return convertView;
		}
	}

	public interface CallBack {
		void onSelect(int position);

		void addCard();
	}
}
