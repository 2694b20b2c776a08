/*
 * Shows the information-verification screen and sends each tapped entry to its own screen.
 * initViews dims the right-hand text, icon and line. onClick opens the credit-card and debit-card
 * screens directly. The phone, Taobao and next entries open AuthResultActivity with an authResult
 * code that tells which one was tapped.
 */
package com.ixtetix.loanpro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtetix.loanpro.Base.BaseActivity;
import com.ixtetix.loanpro.R;

public class ConsumeAuthActivity extends BaseActivity {
    @BindView(R.id.auth_line_right)
    ImageView lineRight;
    @BindView(R.id.auth_tv_right)
    TextView tvRight;
    @BindView(R.id.auth_imag_right)
    ImageView ivRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_consume_auth);
        setTitle("信息认证");
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        tvRight.setTextColor(getResources().getColor(R.color.white_30));
        // ImageView.setAlpha(int) takes values from 0 to 255, so 127 gives the icon and line
        // roughly half opacity.
        ivRight.setAlpha(127);
        lineRight.setAlpha(127);
    }

    @Override
    protected void setListeners() {

    }

    @OnClick({R.id.head_iv_back, R.id.consume_auth_next,R.id.xyc_autn_layout,R.id.jjk_auth_layout,
                                R.id.taobao_auth_layout,R.id.phone_auth_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_iv_back://返回
                finish();
                break;
            case R.id.xyc_autn_layout://信用卡认证
                // The credit-card and debit-card entries open their own screens and pass no
                // extras.
                startActivity(new Intent(this,CreditCartAuthActivity.class));
                break;
            case R.id.jjk_auth_layout://借记卡认证
                startActivity(new Intent(this,JjkAuthActivity.class));
                break;
            // The three AuthResultActivity launches differ only in authResult: 2 for phone, 3 for
            // Taobao, 1 for the next button.
            case R.id.phone_auth_layout://手机认证
               Intent phoneIntent = new Intent(this,AuthResultActivity.class);
                phoneIntent.putExtra("authResult",2);
                startActivity(phoneIntent);
                break;
            case R.id.taobao_auth_layout://淘宝认证
                Intent taobaoIntent = new Intent(this,AuthResultActivity.class);
                taobaoIntent.putExtra("authResult",3);
                startActivity(taobaoIntent);
                break;
            case R.id.consume_auth_next://下一步
                Intent intent = new Intent(this,AuthResultActivity.class);
                intent.putExtra("authResult",1);
                startActivity(intent);
                break;
        }
    }

}
