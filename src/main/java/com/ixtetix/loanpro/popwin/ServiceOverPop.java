/*
 * Shows fixed overdue text in a panel popup. It closes through its close button, or when a touch
 * is released outside the panel.
 */
package com.ixtetix.loanpro.popwin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.PopupWindow;

import com.ixtetix.loanpro.R;

/**
 * The overdue note: fixed text and a close button.
 */
@SuppressLint("ViewConstructor")
public class ServiceOverPop extends PopupWindow implements OnClickListener {

	private View mMenuView;
	private Button mCaccel;

	public ServiceOverPop(Activity context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.service_over_pop, null);
		mCaccel = (Button) mMenuView.findViewById(R.id.pop_caccel);

		mCaccel.setOnClickListener(this);

		// setUp adds the tap-away dismissal on top of the shared full-screen, dimmed look.
		PanelPopup.setUp(this, mMenuView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pop_caccel:
			// Closing needs no callback, because this popup reports nothing to its caller.
			dismiss();
			break;
		default:
			break;
		}
	}
}
