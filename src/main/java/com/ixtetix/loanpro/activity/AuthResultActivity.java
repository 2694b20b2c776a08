/*
 * Shows the outcome of the information-verification step, chosen by the integer extra "authResult"
 * (1, 2 or 3). findViews sets the layout and binds the views with ButterKnife, and initViews then
 * reads the extra and switches the success panel, failure panel, bottom panel and action button to
 * match. The annotated onClick routes taps on the header and the buttons: result 1 opens a
 * confirmation popup that leads to CashApplyActivity, while result 2 and the bottom-right link go
 * to CreditLimitActivity. onKeyDown uses the same popup field as onClick, so a key press while the
 * popup is open only dismisses it.
 */
package com.ixtetix.loanpro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtetix.loanpro.Base.BaseActivity;
import com.ixtetix.loanpro.R;
import com.ixtetix.loanpro.popwin.CommonHintPopUp;

/**
 * description: 信息认证结果页面.
 */
public class AuthResultActivity extends BaseActivity {


    /**
     * Root layout, used only as the anchor view when the confirmation popup is shown centred.
     */
    @BindView(R.id.auth_result_full)
    RelativeLayout mFullLayout;

    @BindView(R.id.auth_fail_layout)
    RelativeLayout mFailLayout;//失败页面
    @BindView(R.id.auth_success_layout)
    RelativeLayout mSuccessLayout;//成功页面
    @BindView(R.id.auth_bottom_layout)
    RelativeLayout mBottomLayout;
    @BindView(R.id.auth_result_btn)
    Button mButton;//现在提现或者 提升额度

    @BindView(R.id.auth_success_price)
    TextView mSuccessPrice;
    @BindView(R.id.auth_success_tv)//下方的提示
            TextView mSuccessContent;

    /**
     * A new popup is created on each tap of the result button when authResult is 1. It is kept in
     * a field so onKeyDown can find and dismiss it.
     */
    private CommonHintPopUp hintPopWindow;

    /*
    失败或者成功.
     */
    private int authResult;//传递过来的信息    1 成功   2 未获得授信额度  3为失败


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_auth_result);

        setTitle("信息认证");
        ButterKnife.bind(this);


    }


    @Override
    protected void initViews() {

        // A missing extra falls back to 1, so the screen then shows the success state.
        authResult = getIntent().getIntExtra("authResult", 1);

        // A value other than 1, 2 or 3 matches no case and leaves every panel and the button as
        // the layout file declares them.
        switch (authResult) {
            case 1://借钱界面

                setTitle("信息认证");
                mFailLayout.setVisibility(View.GONE);
                mSuccessLayout.setVisibility(View.VISIBLE);
                mBottomLayout.setVisibility(View.VISIBLE);


                mSuccessContent.setText("恭喜您,您的授权信用额度为5000元");
                mSuccessPrice.setText("5000");
                mButton.setVisibility(View.VISIBLE);
                mButton.setText(getString(R.string.cash_now));

                break;
            case 2:
                // Result 2 reuses the success panel with an amount of 0, hides the bottom panel
                // and adds a right-hand header action that finishes the screen.
                setTitle("信息认证", "完成");
                mFailLayout.setVisibility(View.GONE);
                mSuccessLayout.setVisibility(View.VISIBLE);
                mBottomLayout.setVisibility(View.GONE);

                mSuccessContent.setText("非常抱歉,您未获得授信额度");
                mSuccessPrice.setText("0");
                mButton.setVisibility(View.VISIBLE);
                mButton.setText(getString(R.string.up_credit_limit));
                break;

            case 3:
                setTitle("信息认证", "完成");
                mFailLayout.setVisibility(View.VISIBLE);
                mSuccessLayout.setVisibility(View.GONE);
                mBottomLayout.setVisibility(View.GONE);
                // The action button is hidden on failure, so the auth_result_btn case in onClick
                // is never reached with result 3.
                mButton.setVisibility(View.GONE);
                break;

        }
    }

    @Override
    protected void setListeners() {

    }

    @OnClick({R.id.head_iv_back, R.id.auth_result_btn, R.id.auth_bottom_right, R.id.head_right_tv})
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.head_iv_back:

                finish();

                break;
            case R.id.head_right_tv://完成

                finish();

                break;

            case R.id.auth_result_btn:

                // Result 1 asks for confirmation before opening the cash application, and result 2
                // goes straight to CreditLimitActivity.
                if (authResult == 1) {

                    hintPopWindow = new CommonHintPopUp(AuthResultActivity.this, "", new CommonHintPopUp.CallBack() {
                        @Override
                        public void onClickOk() {

                            startActivity(new Intent(getContext(), CashApplyActivity.class));

                            hintPopWindow.dismiss();
                        }
                    });
                    hintPopWindow.showAtLocation(mFullLayout, Gravity.CENTER, 0, 0);
                } else if (authResult == 2) {


                    startActivity(new Intent(this, CreditLimitActivity.class));
                }

                break;

            case R.id.auth_bottom_right:

                startActivity(new Intent(this, CreditLimitActivity.class));

                break;

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean returnValue = false;

        // While the popup is open, any key press, Back included, only dismisses it and returns
        // false instead of passing the event on to the base handling.
        if (hintPopWindow != null && hintPopWindow.isShowing()) {
            hintPopWindow.dismiss();

        } else {
            returnValue = super.onKeyDown(keyCode, event);
        }

        return returnValue;
    }
}
