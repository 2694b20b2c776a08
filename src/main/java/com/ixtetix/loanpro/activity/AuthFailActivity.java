/*
 * Screen shown after a failed information check: it sets the layout and title, binds views with
 * Butter Knife and takes no input.
 */
package com.ixtetix.loanpro.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtetix.loanpro.Base.BaseActivity;
import com.ixtetix.loanpro.R;

public class AuthFailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_auth_fail);
        setTitle("信息认证");
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void setListeners() {

    }

    /**
     * The back arrow and the result button do the same thing, closing this screen and returning to
     * the one below it.
     */
    @OnClick({R.id.head_iv_back, R.id.auth_fail_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.auth_fail_btn:
                finish();
                break;
            case R.id.head_iv_back:
                finish();
                break;
        }
    }
}
