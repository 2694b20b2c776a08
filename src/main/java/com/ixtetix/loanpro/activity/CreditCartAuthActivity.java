/*
 * Shows the credit-card verification layout; the only click it acts on is the back arrow, which
 * closes the screen.
 */
package com.ixtetix.loanpro.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtetix.loanpro.Base.BaseActivity;
import com.ixtetix.loanpro.R;

public class CreditCartAuthActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_xyc_auth);
        setTitle("信用卡认证");
        // Binding runs after setContentView so the click bindings can find the layout's back arrow
        // and next button.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void setListeners() {

    }

    /**
     * Clicks on the next button fall through the switch and do nothing.
     */
    @OnClick({R.id.head_iv_back, R.id.credit_cart_auth_next})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_iv_back://返回
                finish();
                break;

        }
    }

}
