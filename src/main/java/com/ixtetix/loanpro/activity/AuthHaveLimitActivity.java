/*
 * Loan request screen for a user with a credit line. It shows the stored credit line, fetches loan
 * terms from "loan/baseinfo" into borrowInfo, prefills the amount from the intent and keeps the
 * cost figure equal to base_rate times the typed amount. Submitting checks the amount against
 * can_borrow_amount and opens BorrowSelectActivity with request code 1001; an OK result from there
 * is passed back and this screen closes. Until the terms arrive, borrowInfo is null and the
 * watcher, submit button and cost detail do nothing with the input.
 */
package com.ixtetix.loanpro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.ixtetix.loanpro.Base.BaseActivity;
import com.ixtetix.loanpro.R;
import com.ixtetix.loanpro.entity.UserBorrowInfo;
import com.ixtetix.loanpro.net.Operator;
import com.ixtetix.loanpro.net.OperatorCallback;
import com.ixtetix.loanpro.popwin.ServiceRealPop;
import com.ixtetix.loanpro.util.BigDecimalUtil;
import com.ixtetix.loanpro.util.HXPreferenceUtils;
import com.ixtetix.loanpro.util.StrUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthHaveLimitActivity extends BaseActivity {

    @BindView(R.id.auth_success_price)
    TextView mSuccessPrice;
    @BindView(R.id.auth_have_dates)
    TextView mBorrowTime;
    @BindView(R.id.auth_have_cost)
    TextView mCost;
    @BindView(R.id.auth_borrow_count)
    EditText mBorrowCount;
    @BindView(R.id.auth_result_full)
    LinearLayout mFullLayout;

    /**
     * Loan terms parsed from the baseinfo reply; null until that request succeeds, and left null
     * if it fails.
     */
    private UserBorrowInfo borrowInfo;
    private ServiceRealPop serviceRealPop;

    private boolean btnRequest = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_auth_have_limit);
        setTitle("我要借款");
        ButterKnife.bind(this);

        // The request starts as soon as views are bound and answers asynchronously, so its reply
        // can land after initViews and setListeners have run.
        getBorrowInfo();
    }

    @Override
    protected void initViews() {
        // The credit line shown comes from saved preferences, not from the baseinfo reply.
        mSuccessPrice.setText(HXPreferenceUtils.getInstance().getCredit_line());

    }

    @Override
    protected void setListeners() {
        mBorrowCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Recomputes cost on every edit once terms are loaded, passing rate and amount to
            // BigDecimalUtil.multiply as strings; an emptied field leaves the last cost on screen.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String borrowCount = s.toString();
                if (StrUtils.isNotEmpty(borrowCount) && borrowInfo != null) {
                    mCost.setText(BigDecimalUtil.multiply(borrowInfo.getBase_rate(), borrowCount));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results are handled; a cancelled borrow flow leaves this screen open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 1001 is the request code used when starting BorrowSelectActivity; its OK is
                // forwarded to this screen's caller and the screen closes.
                case 1001:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    @OnClick({R.id.head_iv_back, R.id.auth_result_btn, R.id.auth_have_cost_detail})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_iv_back:
                finish();
                break;
            case R.id.auth_result_btn:
                String borrowCount = mBorrowCount.getText().toString();
                if (StrUtils.isEmpty(borrowCount)) {
                    showToast("请输入借款金额");
                    break;
                }
                // Terms not loaded yet: the tap is ignored without a message.
                if (borrowInfo == null) {
                    break;
                }
                // The amount is parsed as a whole number and must not exceed can_borrow_amount;
                // with a limit of 3000, typing 3500 shows the limit and stays here, while 3000
                // goes on.
                if (Long.parseLong(borrowCount) > borrowInfo.getCan_borrow_amount()) {
                    showToast("您的可借额度为" + borrowInfo.getCan_borrow_amount());
                    break;
                }
                // The amount is passed on as the typed string, along with the order gid, the
                // password flag, the rate and the fee details from the terms.
                Intent intent = new Intent(this, BorrowSelectActivity.class);
                intent.putExtra("borrowCount", borrowCount);
                intent.putExtra("oriole_order_gid", borrowInfo.getOriole_order_gid());
                intent.putExtra("has_trans_pwd", borrowInfo.isHas_trans_pwd());
                intent.putExtra("base_rate", borrowInfo.getBase_rate());
                intent.putExtra("fee_ext_info", borrowInfo.getFee_ext_info());
                startActivityForResult(intent, 1001);
                break;
            case R.id.auth_have_cost_detail:
                if (borrowInfo != null) {
                    // Built anew with the amount typed now, so the detail follows later edits.
                    serviceRealPop = new ServiceRealPop(this, borrowInfo.getBase_rate(), mBorrowCount.getText().toString(), borrowInfo.getFee_ext_info());
                    serviceRealPop.showAtLocation(mFullLayout, Gravity.CENTER, 0, 0);
                }
                break;
        }
    }

    private void getBorrowInfo() {
        Operator operator = new Operator();
        operator.operator("loan/baseinfo", null, null, null, Request.Method.GET, new OperatorCallback() {
            @Override
            public void success(List<?> result) {
                String json = (String) result.get(0);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.optString("code").equals("200")) {
                        borrowInfo = new Gson().fromJson(jsonObject.optJSONObject("data").toString(), UserBorrowInfo.class);
                        mBorrowTime.setText(borrowInfo.getProduct_period());
                        // cap the requested amount at the available limit
                        int borrowCount = getIntent().getIntExtra("borrowCount", 0);
                        if (borrowCount > borrowInfo.getCan_borrow_amount()) {
                            mBorrowCount.setText(borrowInfo.getCan_borrow_amount() + "");
                            mCost.setText(BigDecimalUtil.multiply(borrowInfo.getBase_rate(), borrowInfo.getCan_borrow_amount() + ""));
                        } else {
                            mBorrowCount.setText(borrowCount + "");
                            mCost.setText(BigDecimalUtil.multiply(borrowInfo.getBase_rate(), borrowCount + ""));
                        }
                    } else {
                        // On a non-200 reply the message is shown and borrowInfo stays null, so
                        // submit does nothing; failed and error are silent.
                        showToast(jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void failed() {

            }

            @Override
            public void error() {

            }
        });
    }
}
