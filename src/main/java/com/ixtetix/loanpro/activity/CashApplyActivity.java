/*
 * Shows the withdrawal application layout, binds two text views and one input field, and closes
 * the screen on either of its two handled clicks.
 */
package com.ixtetix.loanpro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtetix.loanpro.Base.BaseActivity;
import com.ixtetix.loanpro.R;

public class CashApplyActivity extends BaseActivity {
    @BindView(R.id.cash_apply_can)
    TextView mCashCan;
    @BindView(R.id.cash_apply_count)
    EditText mInputCount;
    @BindView(R.id.cash_apply_had)
    TextView mCashHad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_cash_apply);
        setTitle("提现申请");
        ButterKnife.bind(this);

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void setListeners() {

    }

    @OnClick({R.id.cash_apply_btn, R.id.head_iv_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_iv_back://返回
                finish();
                break;
            // The apply button closes the screen just as the back arrow does; the typed amount is
            // not read or sent anywhere.
            case R.id.cash_apply_btn:
                finish();
                break;
        }
    }

}
