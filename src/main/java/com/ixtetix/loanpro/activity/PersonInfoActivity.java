/*
 * Shows the first step of an information authentication flow. initViews dims the middle and right
 * step labels, icons and connecting lines, leaving the first step at full strength. The next
 * button opens ConsumeAuthActivity on top of this screen, and back closes it.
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

public class PersonInfoActivity extends BaseActivity {

    @BindView(R.id.auth_line_left)
    ImageView lineLeft;
    @BindView(R.id.auth_line_right)
    ImageView lineRight;
    @BindView(R.id.auth_tv_middle)
    TextView tvMiddle;
    @BindView(R.id.auth_tv_right)
    TextView tvRight;
    @BindView(R.id.auth_imag_middle)
    ImageView ivMiddle;
    @BindView(R.id.auth_imag_right)
    ImageView ivRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_person_data);
        setTitle("信息认证");
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        tvMiddle.setTextColor(getResources().getColor(R.color.white_30));
        tvRight.setTextColor(getResources().getColor(R.color.white_30));
        // ImageView.setAlpha(int) takes values from 0 to 255, so 127 draws these views at about
        // half opacity.
        ivMiddle.setAlpha(127);
        ivRight.setAlpha(127);
        lineLeft.setAlpha(127);
        lineRight.setAlpha(127);
    }

    @Override
    protected void setListeners() {
    }

    @OnClick({R.id.person_data_next, R.id.head_iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.person_data_next:
                // This screen is not finished, so returning from ConsumeAuthActivity comes back
                // here.
                Intent intent = new Intent(this, ConsumeAuthActivity.class);
                startActivity(intent);
                break;
            case R.id.head_iv_back:
                finish();
                break;
        }
    }
}
