/*
 * Shows the details of one loan and offers repayment while an amount is still owed. findViews
 * reads the "loan_gid" and "loan_type" extras and posts them to repayment/loandetail. On a "200"
 * reply the data is mapped onto RepayDetail, and setData styles the header by loan status and
 * fills the amount, fee, card and time rows. The repay button starts BillPayDetailActivity for a
 * result, and a RESULT_OK coming back closes this screen as well.
 */
package com.ixtetix.loanpro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.ixtetix.loanpro.Base.BaseActivity;
import com.ixtetix.loanpro.R;
import com.ixtetix.loanpro.entity.RepayDetail;
import com.ixtetix.loanpro.net.Operator;
import com.ixtetix.loanpro.net.OperatorCallback;
import com.ixtetix.loanpro.util.DateUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 归还明细页
 */
public class BillDetailActivity extends BaseActivity {

    @BindView(R.id.bill_repay_btn)
    Button mPayButton;
    //顶部
    @BindView(R.id.bill_detail_top_price)
    TextView mTopPrice;
    @BindView(R.id.bill_detail_top_hint)
    TextView mTopHint;
    //加载的数据
    @BindView(R.id.bill_detail_borrow_count)
    TextView mBorrowCount;
    @BindView(R.id.bill_detail_in_count)
    TextView mInCount;
    @BindView(R.id.bill_detail_guarante_count)
    TextView mGuraranteCount;
    @BindView(R.id.bill_detail_real_cost)
    TextView mRealCost;
    @BindView(R.id.bill_detail_had_repay)
    TextView mHadPay;
    @BindView(R.id.bill_detail_due_fee)
    TextView mDueFee;
    @BindView(R.id.bill_detail_due_time)
    TextView mDueTime;
    @BindView(R.id.bill_detail_tixian_card)
    TextView mTixianCard;
    @BindView(R.id.bill_detail_borrow_time)
    TextView mBorrowTime;
    @BindView(R.id.bill_detail_due_layout)
    RelativeLayout mDueLayout;
    // 全局变量
    private Activity mContext;
    private String loan_gid;
    private String loan_type;
    /**
     * Null until the detail request succeeds; onClick reads the remaining amount from it when the
     * repay button is tapped.
     */
    private RepayDetail repayDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void findViews() {
        mContext = this;
        setContentView(R.layout.activity_bill_detail);
        setTitle("详情");
        ButterKnife.bind(this);

        loan_gid = getIntent().getStringExtra("loan_gid");
        loan_type = getIntent().getStringExtra("loan_type");

        getRepayDetail(loan_gid, loan_type);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void setListeners() {

    }

    @OnClick({R.id.head_iv_back, R.id.bill_repay_btn})
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.bill_repay_btn:
                intent = new Intent(mContext, BillPayDetailActivity.class);
                intent.putExtra("loan_gid", loan_gid);
                // Both extras carry the same value: the loan's remaining amount from the loaded
                // detail.
                intent.putExtra("repayment_amount", repayDetail.getLoan_left_amount());
                intent.putExtra("borrowCount", repayDetail.getLoan_left_amount());
                startActivityForResult(intent, 1001);
                break;
            case R.id.head_iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK closes this screen whatever the request code, so a completed payment also
        // leaves the detail page.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    private void getRepayDetail(String loan_gid, String loan_type) {
        HashMap<String, String> datas = new HashMap<String, String>();
        datas.put("loan_gid", loan_gid);
        datas.put("loan_type", loan_type);
        Operator operator = new Operator();
        operator.operator("repayment/loandetail", datas, null, null, Request.Method.POST, new OperatorCallback() {
            @Override
            public void success(List<?> result) {
                String json = (String) result.get(0);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // Only the exact string code "200" leads to setData. Any other code shows the
                    // reply's msg as a toast, and the views keep their layout defaults.
                    if (jsonObject.optString("code").equals("200")) {
                        repayDetail = new Gson().fromJson(jsonObject.optJSONObject("data").toString(), RepayDetail.class);
                        setData();
                    } else {
                        showToast(jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    // A malformed body is only logged, and the screen stays unfilled.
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

    private void setData() {
        // The status is matched as a string. A value outside "0" to "5" matches no case and keeps
        // the layout's default colours, hint and button visibility, though the rows below are
        // still filled.
        switch (repayDetail.getLoan_status()) {
            // Statuses "0" and "2" hide the repay button and show the amount in grey, labelled as
            // the loan amount.
            case "0":
            case "2":
                mPayButton.setVisibility(View.GONE);
                mTopPrice.setTextColor(getResources().getColor(R.color.color_999999));
                mTopHint.setText("借款金额");
                mTopHint.setTextColor(getResources().getColor(R.color.color_999999));
                mTopHint.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.msg_money_gray_icon), null, null, null);
                break;
            case "1":// 已还款
                mPayButton.setVisibility(View.GONE);
                mTopPrice.setTextColor(getResources().getColor(R.color.color_64c92b));
                mTopHint.setText("已还款");
                mTopHint.setTextColor(getResources().getColor(R.color.color_64c92b));
                mTopHint.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.msg_money_green_icon), null, null, null);
                break;
            // Status "5" shows the overdue row with its fee. Having no break, it then falls
            // through to the "4" and "3" styling: the repay button is visible and the amount is
            // shown in the f9ab17 colour, labelled as the amount to repay.
            case "5":// 逾期
                mDueLayout.setVisibility(View.VISIBLE);
                mDueFee.setText(repayDetail.getOverdue_fee());
            case "4":
            case "3":
                mPayButton.setVisibility(View.VISIBLE);
                mTopPrice.setTextColor(getResources().getColor(R.color.color_f9ab17));
                mTopHint.setText("待还金额");
                mTopHint.setTextColor(getResources().getColor(R.color.color_f9ab17));
                mTopHint.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.msg_money_yellow_icon), null, null, null);
                break;
        }

        // The top figure shows the original loan amount for every status, whichever label was
        // chosen above.
        mTopPrice.setText(repayDetail.getLoan_amount());
        mBorrowCount.setText(repayDetail.getLoan_amount());
        mInCount.setText(repayDetail.getNet_amount());
        mGuraranteCount.setText(repayDetail.getGuarante_amount());
        mRealCost.setText(repayDetail.getActually_fee());
        mHadPay.setText(repayDetail.getRepayment_amount());
        // The value is treated as seconds and multiplied by 1000L into milliseconds for DateUtil;
        // for example, 1,700,000,000 becomes 1,700,000,000,000. The long literal makes the product
        // a long.
        mDueTime.setText(DateUtil.longToString(repayDetail.getDue_time() * 1000L));
        // The card is shown as the bank short name followed by the last four characters of the
        // card number in parentheses. For example, a 16-character number ending in 2222 is cut
        // with substring(12), giving "<short name>(2222)".
        mTixianCard.setText(repayDetail.getWithdraw_bank_short_name() + "(" + repayDetail.getWithdraw_card_no().substring(repayDetail.getWithdraw_card_no().length() - 4) + ")");
        mBorrowTime.setText(DateUtil.longToString(repayDetail.getTransaction_time() * 1000L));
    }
}
