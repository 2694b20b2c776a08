/*
 * Shows a full-screen popup that asks for a verification code, with a PswInputView, a code field,
 * a get-code link, a confirm link and a close icon. Taps are handed to the caller through
 * CallBack: onGetCode fires on a get-code tap, and onInFinish receives the entered code on
 * confirm. Confirm does not dismiss the popup, so closing after it is left to the caller, while
 * the close icon hides the keyboard and dismisses. The password view's focus callbacks swap the
 * background of the layout around it.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixtetix.loanpro.R;
import com.ixtetix.loanpro.util.StrUtils;
import com.ixtetix.loanpro.views.PswInputView;
import com.ixtetix.loanpro.views.PswInputView.InputCallBack;

import java.util.HashMap;

@SuppressLint("ViewConstructor")
public class TranPswCodePop extends PopupWindow implements OnClickListener{
	
	private CallBack tranCallback;
	private View mMenuView;
	private PswInputView mPswInput;
	private EditText mCodeInput;
	private TextView mSure;
	private TextView mCodeGet;
	private ImageView mClose;
	private LinearLayout mPswLayout;
	private Activity mContext;
	
	private String password;
	
	@SuppressWarnings("deprecation")
	public TranPswCodePop(Activity context,CallBack callBack) {
		super(context);
		mContext = context;
		this.tranCallback = callBack;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.transaction_psw_code_pop, null);
		mPswInput = (PswInputView) mMenuView.findViewById(R.id.pop_pass_input);
		mPswLayout = (LinearLayout) mMenuView.findViewById(R.id.pop_input_layout);
		mCodeInput = (EditText) mMenuView.findViewById(R.id.pop_code_input);
		mSure = (TextView) mMenuView.findViewById(R.id.pop_sure);
		mCodeGet = (TextView) mMenuView.findViewById(R.id.pop_code_get);
		mClose = (ImageView) mMenuView.findViewById(R.id.pop_close);
		
		// Starts with the transparent background that onMisFocus restores, so the layout looks
		// unfocused until the password view reports focus.
		mPswLayout.setBackgroundResource(android.R.color.transparent);
		
		mClose.setOnClickListener(this);
		mCodeGet.setOnClickListener(this);
		mSure.setOnClickListener(this);
		
		mPswInput.setInputCallBack(new InputCallBack() {
			
			@Override
			public void onMisFocus() {
				mPswLayout.setBackgroundResource(android.R.color.transparent);
			}
			
			@Override
			public void onInputFocus() {
				mPswLayout.setBackgroundResource(R.drawable.input_shadow_android);
			}
			
			@Override
			public void onInputFinish(String result) {
				password = result;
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
			// The keyboard is hidden first because hideKeyBoard needs the code field's window
			// token, which the view no longer has once the popup is dismissed and detached.
			hideKeyBoard();
			dismiss();
			break;
		case R.id.pop_code_get:
			tranCallback.onGetCode();
			break;
		case R.id.pop_sure:
			// An empty code does nothing. Otherwise the keyboard is hidden and onInFinish gets the
			// code under the key "code", e.g. {code=4821}.
			String code = mCodeInput.getText().toString();
			if (!StrUtils.isEmpty(code)) {
				HashMap<String, String> datas = new HashMap<String, String>();
				datas.put("code", code);
				hideKeyBoard();
				tranCallback.onInFinish(datas);
			}
			break;
		default:
			break;
		}

	}
	
	/**
	 * Exposes the get-code view here, and the code field below, so the caller can change their
	 * text or state directly.
	 */
	public TextView getCodeButton(){
		return mCodeGet;
	}
	
	public EditText getCodeEdit(){
		return mCodeInput;
	}
	
	private void hideKeyBoard() {
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(mCodeInput.getWindowToken(), 0);
		}
	}
	
	/**
	 * toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown, so
	 * calling this while the keyboard is up closes it.
	 */
	public void showKeyBoard() {
		((InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE)).toggleSoftInput(
				0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	public interface CallBack {
		void onInFinish(HashMap<String, String> map);
		
		void onGetCode();
	}
}
