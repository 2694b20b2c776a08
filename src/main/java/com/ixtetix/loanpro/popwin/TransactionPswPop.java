/*
 * Shows a full-screen popup for a six-character transaction password typed into a PswInputView,
 * with a confirm link and a close icon. The password reaches the caller by two paths. As soon as
 * the view reports its input finished, onInFinish receives it. On a confirm tap, the stored copy
 * goes to onSure after the keyboard is hidden. Both paths send a map with the single key
 * "trans_pwd", and both show a short toast instead when the value is empty or not exactly six
 * characters. Neither path dismisses the popup.
 */
package com.ixtetix.loanpro.popwin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtetix.loanpro.R;
import com.ixtetix.loanpro.util.StrUtils;
import com.ixtetix.loanpro.views.PswInputView;
import com.ixtetix.loanpro.views.PswInputView.InputCallBack;

import java.util.HashMap;

@SuppressLint("ViewConstructor")
public class TransactionPswPop extends PopupWindow implements OnClickListener {

	private View mMenuView;
	private PswInputView mPswInput;
	private Activity mContext;
	private ImageView mClose;
	private TextView mSure;

	/**
	 * The last value from onInputFinish. The confirm button reads it, so confirm only succeeds
	 * after the view has reported a finished input.
	 */
	private String password;
	private CallBack callBack;
	
	@SuppressWarnings("deprecation")
	public TransactionPswPop(Activity context,CallBack callBack) {
		super(context);
		this.callBack = callBack;
		mContext = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.transaction_psw_pop, null);
		mPswInput = (PswInputView) mMenuView.findViewById(R.id.pop_pass_input);
		mClose = (ImageView) mMenuView.findViewById(R.id.pop_close);
		mSure = (TextView) mMenuView.findViewById(R.id.pop_sure);
		
		mClose.setOnClickListener(this);
		mSure.setOnClickListener(this);

		mPswInput.setInputCallBack(new InputCallBack() {

			@Override
			public void onMisFocus() {

			}

			@Override
			public void onInputFocus() {

			}

			@Override
			public void onInputFinish(String result) {
				password = result;
				HashMap<String, String> datas = new HashMap<String, String>();
				if (StrUtils.isNotEmpty(result)) {
					// The length must be exactly 6: a five- or seven-character result gets the
					// toast and no callback.
					if (result.length() == 6) {
						datas.put("trans_pwd", password);
						callBack.onInFinish(datas);
					} else {
						Toast.makeText(mContext, "请输入正确密码",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(mContext, "请输入正确密码", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});

		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		this.setContentView(mMenuView);

		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.FILL_PARENT);

		this.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0x66000000);
		this.setBackgroundDrawable(dw);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pop_close:
			hideKeyBoard();
			dismiss();
			break;
		case R.id.pop_sure:
			HashMap<String, String> datas = new HashMap<String, String>();
			if (StrUtils.isNotEmpty(password)) {
				if (password.length() == 6) {
					datas.put("trans_pwd", password);
					hideKeyBoard();
					callBack.onSure(datas);
				} else {
					Toast.makeText(mContext, "请输入正确密码",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(mContext, "请输入正确密码", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		default:
			break;
		}

	}
	
	/**
	 * Gives the caller the password view itself so it can act on it directly.
	 */
	public PswInputView getInput(){
		return mPswInput;
	}
	
	private void hideKeyBoard() {
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(mPswInput.getWindowToken(), 0);
		}
	}
	
	public void showKeyBoard() {
		// Focus goes to the password view before the toggle, so the keyboard that appears types
		// into it.
		mPswInput.requestFocus();
		((InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE)).toggleSoftInput(
				0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	/**
	 * onInFinish fires from the input view on completion and onSure from the confirm button, and
	 * both get the same "trans_pwd" map shape.
	 */
	public interface CallBack {
		void onInFinish(HashMap<String, String> map);
		
		void onSure(HashMap<String, String> map);
	}
}
