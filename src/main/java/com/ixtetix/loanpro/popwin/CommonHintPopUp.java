/*
 * Shows the given message with an OK button. OK only calls onClickOk and does not close the
 * window, so the callback decides whether to dismiss it.
 */
package com.ixtetix.loanpro.popwin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.PopupWindow;

import com.ixtetix.loanpro.R;

/**
 * A hint with a title, the given message and an OK button. The button only reports onClickOk;
 * dismissing is left to the caller.
 */
@SuppressLint("ViewConstructor")
public class CommonHintPopUp extends PopupWindow implements OnClickListener {

	private View mMenuView;
	private TextView mContent;
	private TextView mOk;
	private CallBack callBack;

	public CommonHintPopUp(Activity context, String content, CallBack callBack) {
		super(context);
		this.callBack = callBack;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.common_hint_pop, null);
		mContent = (TextView) mMenuView.findViewById(R.id.pop_hint_content);
		mOk = (TextView) mMenuView.findViewById(R.id.pop_hint_ok);

		// The message is set once at construction and cannot be changed later.
		mContent.setText(content);
		mOk.setOnClickListener(this);

		// fill is used rather than setUp, so no tap-away handler is installed and OK plus the
		// caller decide when the hint closes.
		PanelPopup.fill(this, mMenuView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pop_hint_ok:
			// A null callBack would throw here on the first tap, so callers must pass one.
			callBack.onClickOk();
			break;
		default:
			break;
		}
	}

	public interface CallBack {
		void onClickOk();
	}
}
