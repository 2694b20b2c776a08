/*
 * Shows the activity_credit_limit_auth layout, and all its behaviour lies in two clicks. The back
 * button finishes the screen, and the cash button starts CashApplyActivity on top of it.
 */
package com.ixtetix.loanpro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtetix.loanpro.Base.BaseActivity;
import com.ixtetix.loanpro.R;

public class CreditLimitAuthActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_credit_limit_auth);
        setTitle("信用额度");
        // Binding wires both @OnClick ids to onClick, so it must follow setContentView.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void setListeners() {

    }

    @OnClick({
            R.id.head_iv_back,
            R.id.credit_limit_cash
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_iv_back:
                finish();
                break;
            case R.id.credit_limit_cash:
                // This screen is not finished here, so returning from CashApplyActivity lands back
                // on it.
                startActivity(new Intent(this, CashApplyActivity.class));
                break;
            default:
                break;
        }
    }
}
