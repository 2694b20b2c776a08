package com.ixtetix.loanpro.popwin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixtetix.loanpro.R;
import com.ixtetix.loanpro.util.BigDecimalUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The fee detail. Each entry of fee_ext_info is a named part of base_rate and is shown as that part
 * times the amount; the total is base_rate times the amount. The values are fixed at construction.
 */
@SuppressLint("ViewConstructor")
public class ServiceRealPop extends PopupWindow implements OnClickListener {

	private View mMenuView;
	private LinearLayout mItems;
	private TextView mTotal;
	private Button mCaccel;

	/**
	 * base_rate and the fee_ext_info values are fractions of borrowCount. For example, "1000"
	 * times "0.05" gives "50". All of them must be decimal strings.
	 */
	public ServiceRealPop(Activity context, String base_rate, String borrowCount,
			HashMap<String, String> fee_ext_info) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.service_real_pop, null);
		mItems = (LinearLayout) mMenuView.findViewById(R.id.service_items);
		mTotal = (TextView) mMenuView.findViewById(R.id.service_total);
		mCaccel = (Button) mMenuView.findViewById(R.id.pop_caccel);

		// fee_ext_info is null when the server sent none; only the total is shown then.
		if (fee_ext_info != null) {
			// HashMap iteration order is unspecified, so the rows need not follow the server's
			// order.
			for (Map.Entry<String, String> entry : fee_ext_info.entrySet()) {
				// Each part is rounded to fen on its own, so the parts can differ from the total.
				// For "333", two parts of "0.025" show "8.33" each, while base_rate "0.05" shows
				// "16.65".
				View item = inflater.inflate(R.layout.service_real_item, mItems, false);
				((TextView) item.findViewById(R.id.service_item_name)).setText(entry.getKey());
				((TextView) item.findViewById(R.id.service_item_value)).setText(
						BigDecimalUtil.multiply(borrowCount, entry.getValue()));
				mItems.addView(item);
			}
		}
		// The total is worked out from base_rate directly, not by adding up the rows.
		mTotal.setText(BigDecimalUtil.multiply(borrowCount, base_rate));

		mCaccel.setOnClickListener(this);

		PanelPopup.setUp(this, mMenuView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pop_caccel:
			dismiss();
			break;
		default:
			break;
		}
	}
}
