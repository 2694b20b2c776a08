/*
 * Inflates activity_jjk_auth, sets its title and binds clicks. Both the complete button and the
 * header back icon just finish the screen. No data is read, sent or stored.
 */
package com.ixtetix.loanpro.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtetix.loanpro.Base.BaseActivity;
import com.ixtetix.loanpro.R;

public class JjkAuthActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_jjk_auth);
        setTitle("借记卡认证");
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void setListeners() {

    }

    /**
     * No result is set before finish, so a caller using startActivityForResult sees
     * RESULT_CANCELED from either button.
     */
    @OnClick({R.id.jjk_auth_complete, R.id.head_iv_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jjk_auth_complete:
                finish();
                break;
            case R.id.head_iv_back:
                finish();
                break;
        }
    }
}
