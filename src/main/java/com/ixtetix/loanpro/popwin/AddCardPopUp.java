/*
 * Shows a bottom choice between adding a debit card and adding a credit card. The two card choices
 * only call addCash or addCredit, so the caller has to dismiss the popup. Cancel dismisses it
 * directly.
 */
package com.ixtetix.loanpro.popwin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixtetix.loanpro.R;

/**
 * Bottom choice between adding a debit card (addCash) and a credit card (addCredit). The caller
 * opens AddCardActivity and dismisses; cancel only dismisses.
 */
@SuppressLint("ViewConstructor")
public class AddCardPopUp extends PopupWindow implements OnClickListener {

	private View mMenuView;
	private TextView mCash;
	private TextView mCredit;
	private TextView mCaccel;
	private CallBack callBack;

	/**
	 * PanelPopup.fill gives the full-screen, dimmed, focusable look without setUp's touch handler,
	 * so a tap beside the panel does not close this popup.
	 */
	public AddCardPopUp(Activity context, CallBack callBack) {
		super(context);
		this.callBack = callBack;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.add_card_pop, null);
		mCash = (TextView) mMenuView.findViewById(R.id.pop_add_cash);
		mCredit = (TextView) mMenuView.findViewById(R.id.pop_add_credit);
		mCaccel = (TextView) mMenuView.findViewById(R.id.pop_caccel);

		mCash.setOnClickListener(this);
		mCredit.setOnClickListener(this);
		mCaccel.setOnClickListener(this);

		PanelPopup.fill(this, mMenuView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pop_add_cash:
			// The popup stays open after the callback until the caller dismisses it.
			callBack.addCash();
			break;
		case R.id.pop_add_credit:
			callBack.addCredit();
			break;
		case R.id.pop_caccel:
			dismiss();
			break;
		default:
			break;
		}
	}

	public interface CallBack {
		void addCash();

		void addCredit();
	}
}
