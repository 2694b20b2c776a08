/*
 * Result screen of the information check for a user without a credit line: it sets the layout and
 * title, binds views with Butter Knife, and its back arrow closes it.
 */
package com.ixtetix.loanpro.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtetix.loanpro.Base.BaseActivity;
import com.ixtetix.loanpro.R;

public class AuthNoLimitActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_auth_no_limit);
        setTitle("信息认证");
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void setListeners() {

    }

    @OnClick({R.id.head_iv_back, R.id.auth_no_limit_add, R.id.fill_add_info})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_iv_back:
                finish();
                break;
        }
    }
}
