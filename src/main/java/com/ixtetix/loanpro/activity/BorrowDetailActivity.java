/*
 * Shows the confirmation screen for one loan and drives its submission. The amount, base_rate, fee
 * details and card come from the launching Intent; the fee is amount times base_rate and the top
 * price is amount minus that fee. Confirming needs the agreement box ticked. It then either sends
 * the user to set a transaction password (request 1001) or asks loan/checksmsverifycode for an
 * order gid and SMS flag, shows a password or password-plus-code popup and posts loan/do. Finally
 * it re-requests loan/status through handler message 100 until the status is nonzero, when a
 * result popup finishes the activity.
 */
package com.ixtetix.loanpro.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.ixtetix.loanpro.Base.BaseActivity;
import com.ixtetix.loanpro.R;
import com.ixtetix.loanpro.net.Operator;
import com.ixtetix.loanpro.net.OperatorCallback;
import com.ixtetix.loanpro.popwin.CommonHintPopUp;
import com.ixtetix.loanpro.popwin.ServiceOverPop;
import com.ixtetix.loanpro.popwin.ServiceRealPop;
import com.ixtetix.loanpro.popwin.ServiceShouldPop;
import com.ixtetix.loanpro.popwin.TranPswCodePop;
import com.ixtetix.loanpro.popwin.TransactionPswPop;
import com.ixtetix.loanpro.util.BigDecimalUtil;
import com.ixtetix.loanpro.util.DateUtil;
import com.ixtetix.loanpro.util.StrUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class BorrowDetailActivity extends BaseActivity {

    @BindView(R.id.full_layout)
    LinearLayout mFullLayout;
    @BindView(R.id.borrow_detail_count)
    TextView mBorrowCount;
    @BindView(R.id.borrow_detail_cost)
    TextView mCostCount;
    @BindView(R.id.borrow_detail_card_num)
    TextView mCardNum;
    @BindView(R.id.borrow_detail_card_name)
    TextView mCardName;
    @BindView(R.id.borrow_detail_to_time)
    TextView mDueTime;

    @BindView(R.id.bill_detail_top_price)
    TextView mShouldRepay;
    @BindView(R.id.borrow_detail_repay)
    TextView mRepayCount;
    @BindView(R.id.borrow_detail_over)
    TextView mOverBtn;

    @BindView(R.id.borrow_detail_check)
    CheckBox mCheckBox;
    @BindView(R.id.borrow_detail_hint1)
    TextView mHint1;
    @BindView(R.id.borrow_detail_hint2)
    TextView mHint2;

    /**
     * Holds this activity; popups, toasts and the result popup's finish() go through it.
     */
    private Activity mContext;
    /**
     * Read from the Intent in findViews and set to true when request 1001 returns RESULT_OK;
     * decides whether the confirm button starts the loan flow or opens TransactionPassActivity.
     */
    private boolean has_trans_pwd;
    /**
     * Rate as a decimal string, multiplied with borrowCount through BigDecimalUtil for the fee and
     * also handed to ServiceRealPop.
     */
    private String base_rate;
    private HashMap<String, String> fee_ext_info;
    private String borrowCount;
    /**
     * loan_gid and order_gid are stored from the loan/do response so the handler's message 100 can
     * re-send loan/status with the same ids.
     */
    private String loan_gid;
    private String order_gid;

    /**
     * Handles every click bound in BorrowDetailActivity_ViewBinding. The two service popups are
     * built on first use and reused, so ServiceRealPop keeps the base_rate, borrowCount and
     * fee_ext_info it saw on the first tap.
     */
    @OnClick({R.id.borrow_detail_service_should, R.id.borrow_detail_over, R.id.bill_sure_btn,
            R.id.borrow_detail_protocol,
            R.id.head_iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.borrow_detail_service_should: {
                if (serviceRealPop == null) {
                    serviceRealPop = new ServiceRealPop(this, base_rate, borrowCount, fee_ext_info);
                }
                serviceRealPop.showAtLocation(mFullLayout, Gravity.CENTER, 0, 0);
                break;
            }
            case R.id.borrow_detail_over: {
                if (serviceOverPop == null) {
                    serviceOverPop = new ServiceOverPop(this);
                }
                serviceOverPop.showAtLocation(mFullLayout, Gravity.CENTER, 0, 0);
                break;
            }
            case R.id.borrow_detail_protocol: {
                Intent intent = new Intent(mContext, LoanProtocolActivity.class);
                intent.putExtra("fromLoan", true);
                startActivity(intent);
                break;
            }
            case R.id.bill_sure_btn: {
                if (!mCheckBox.isChecked()) {
                    showToast("需要您同意《闪电借款服务协议》");
                } else {
                    if (has_trans_pwd) {
                        // A non-empty tran_order_gid means loan/checksmsverifycode already
                        // succeeded, so later taps reopen the popup with the stored order gid
                        // instead of requesting a new one.
                        if (StrUtils.isNotEmpty(tran_order_gid)) {
                            toTran();
                        } else {
                            getTransType();
                        }
                    } else {
                        // The user sets a password first; onActivityResult only flips
                        // has_trans_pwd, so the user must tap confirm again to continue.
                        Intent intent = new Intent(BorrowDetailActivity.this, TransactionPassActivity.class);
                        startActivityForResult(intent, 1001);
                    }
                }
                break;
            }
            case R.id.head_iv_back: {
                finish();
                break;
            }
        }
    }

    private ServiceRealPop serviceRealPop;
    private ServiceOverPop serviceOverPop;
    private Handler handler;
    /**
     * Seconds left on the code countdown; countDown decrements it once per second and resets it to
     * 60 on reaching 0.
     */
    private int time = 60;
    private ServiceShouldPop serviceShouldPop;
    /**
     * SMS flag from loan/checksmsverifycode: 0, which is also the value before any response,
     * selects TransactionPswPop in toTran, and any other value selects TranPswCodePop.
     */
    private int send_sms;
    /**
     * Order gid returned by loan/checksmsverifycode; the popup callbacks read it when they fire
     * and send it as order_gid to loan/do and loan/resendverifycode.
     */
    private String tran_order_gid;
    private TranPswCodePop tranPswCodePop;
    private TransactionPswPop transactionPswPop;
    /**
     * Holds the most recently started countdown timer so onDestroy can cancel it.
     */
    private Timer codeTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViews() {
        // Reads the Intent extras that initViews and the popups depend on; initViews multiplies by
        // base_rate set here, so it relies on this hook having run first.
        mContext = this;
        setContentView(R.layout.activity_borrow_detail);
        setTitle("确认信息");
        ButterKnife.bind(this);
        has_trans_pwd = getIntent().getBooleanExtra("has_trans_pwd", false);
        base_rate = getIntent().getStringExtra("base_rate");
        fee_ext_info = (HashMap<String, String>) getIntent().getSerializableExtra("fee_ext_info");
        // Message 100 is the only one handled: it repeats getLoanStatus with the ids stored from
        // loan/do. getLoanStatus posts it with no delay, so a pending status is re-requested as
        // soon as each response arrives.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 100: {
                        getLoanStatus(loan_gid, order_gid);
                        break;
                    }
                }
            }
        };
    }

    @Override
    protected void initViews() {
        // Underlines the over-due text so it reads as a link.
        mOverBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        borrowCount = getIntent().getStringExtra("borrowCount");
        mBorrowCount.setText(borrowCount);
        // For example, with borrowCount 1000 and base_rate 0.1 the fee is 100, the top price is
        // 1000 minus 100, that is 900, and the repay amount stays 1000.
        mShouldRepay.setText(BigDecimalUtil.subtract(borrowCount, BigDecimalUtil.multiply(borrowCount, base_rate)));
        mCostCount.setText(BigDecimalUtil.multiply(borrowCount, base_rate));
        mCardNum.setText("尾号" + getIntent().getStringExtra("card_num"));
        mRepayCount.setText(borrowCount);
        mCardName.setText(getIntent().getStringExtra("card_name"));
        // Due date is 21 days from now: 21*24*60*60*1000 is 1,814,400,000 ms, which still fits in
        // an int before the cast to long.
        mDueTime.setText(DateUtil.longToString(System.currentTimeMillis() + (long) (21 * 24 * 60 * 60 * 1000)));
    }

    @Override
    protected void setListeners() {
        // Both hints are HTML with an inline image; the ImageGetter turns each img src back into a
        // drawable.
        mHint1.setText(Html.fromHtml(descString(1), getImageGetterInstance(), null));
        mHint2.setText(Html.fromHtml(descString(2), getImageGetterInstance(), null));
    }

    @Override
    protected void onDestroy() {
        // This removes any pending poll message and stops the code countdown, so no status request
        // is sent and no countdown runs after the activity is gone.
        handler.removeMessages(100);
        if (codeTimer != null) codeTimer.cancel();
        super.onDestroy();
    }

    /**
     * Asks the server whether this loan needs an SMS code and for the order gid, sending the
     * amount and the two gids from the Intent. Non-200 replies only show the server message, and
     * failed or error replies do nothing, so the user can tap confirm again.
     */
    private void getTransType() {
        HashMap<String, String> datas = new HashMap<>();
        datas.put("loan_amount", borrowCount);
        datas.put("withdraw_card_gid", getIntent().getStringExtra("withdraw_card_gid"));
        datas.put("oriole_order_gid", getIntent().getStringExtra("oriole_order_gid"));

        Operator operator = new Operator();
        operator.operator("loan/checksmsverifycode", datas,
                null, null, Request.Method.POST, new OperatorCallback() {
                    @Override
                    public void success(List<?> result) {
                        String json = (String) result.get(0);
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            if (jsonObject.optString("code").equals("200")) {
                                send_sms = jsonObject.optJSONObject("data").optInt("send_sms");
                                tran_order_gid = jsonObject.optJSONObject("data").optString("order_gid");
                                // toTran runs before the countdown so that, when send_sms is 1,
                                // tranPswCodePop has been created before its code button is
                                // disabled. A send_sms other than 0 or 1 shows the code popup
                                // without a countdown.
                                toTran();
                                if (send_sms == 1) {
                                    tranPswCodePop.getCodeButton().setClickable(false);
                                    countDown();
                                }
                            } else {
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

    /**
     * Shows the popup matching send_sms. Each popup is created once and reused; on submit both add
     * order_gid, oriole_order_gid, loan_amount and withdraw_card_gid to the popup's own data map
     * and hand it to sendBorrow.
     */
    private void toTran() {
        if (send_sms == 0) {
            //transactionPswPop
            if (transactionPswPop == null) {
                transactionPswPop = new TransactionPswPop(mContext,
                        new TransactionPswPop.CallBack() {
                            @Override
                            public void onInFinish(HashMap<String, String> datas) {

                            }

                            @Override
                            public void onSure(HashMap<String, String> datas) {
                                datas.put("order_gid", tran_order_gid);
                                datas.put("oriole_order_gid", getIntent().getStringExtra("oriole_order_gid"));
                                datas.put("loan_amount", borrowCount);
                                datas.put("withdraw_card_gid", getIntent().getStringExtra("withdraw_card_gid"));
                                sendBorrow(datas);
                                transactionPswPop.dismiss();
                            }
                        });
            }
            transactionPswPop.showAtLocation(mFullLayout, Gravity.CENTER, 0, 0);
            transactionPswPop.showKeyBoard();
        } else {
            //tranPswCodePop
            if (tranPswCodePop == null) {
                tranPswCodePop = new TranPswCodePop(mContext, new TranPswCodePop.CallBack() {
                    @Override
                    public void onInFinish(HashMap<String, String> datas) {
                        datas.put("order_gid", tran_order_gid);
                        datas.put("oriole_order_gid", getIntent().getStringExtra("oriole_order_gid"));
                        datas.put("loan_amount", borrowCount);
                        datas.put("withdraw_card_gid", getIntent().getStringExtra("withdraw_card_gid"));
                        sendBorrow(datas);
                        tranPswCodePop.dismiss();
                    }

                    @Override
                    public void onGetCode() {
                        // The code button is disabled before the resend request so repeat taps
                        // send nothing; getLoanCode re-enables it on failure or starts the
                        // countdown on success.
                        tranPswCodePop.getCodeButton().setClickable(false);
                        getLoanCode(tran_order_gid);
                    }
                });
            }
            tranPswCodePop.showAtLocation(mFullLayout, Gravity.CENTER, 0, 0);
            tranPswCodePop.showKeyBoard();
        }
    }


    /**
     * 倒计时
     */
    private void countDown() {
        // Does nothing until tranPswCodePop exists. The TimerTask runs on the Timer thread, so
        // each tick posts its work to the UI thread. With time at 60, the first tick after one
        // second shows 59 seconds, and the 60th tick reaches 0, restores the button label, resets
        // time to 60, re-enables the button and cancels this timer.
        if (tranPswCodePop != null) {
            final Timer timer = new Timer();
            codeTimer = timer;
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            time--;
                            if (time == 0) {
                                tranPswCodePop.getCodeButton().setText("获取验证码");
                                time = 60;
                                tranPswCodePop.getCodeButton().setClickable(true);
                                timer.cancel();
                            } else {
                                // The count keeps running while the popup is hidden; only the
                                // label update is skipped.
                                if (tranPswCodePop.isShowing()) {
                                    tranPswCodePop.getCodeButton().setText(time + "秒");
                                }
                            }
                        }
                    });
                }
            };

            timer.schedule(timerTask, 1000, 1000);
        }
    }

    /**
     * Submits the loan with the popup data. The progress dialog stays up on success because
     * getLoanStatus takes over and closes it; non-200, failed and error replies close it here.
     */
    private void sendBorrow(HashMap<String, String> datas) {
        showDiaglog();
        Operator operator = new Operator();
        operator.operator("loan/do", datas, null, null, Request.Method.POST, new OperatorCallback() {
            @Override
            public void success(List<?> result) {
                String json = (String) result.get(0);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.optString("code").equals("200")) {
                        loan_gid = jsonObject.optJSONObject("data").optString("loan_gid");
                        order_gid = jsonObject.optJSONObject("data").optString("order_gid");
                        getLoanStatus(loan_gid, order_gid);
                    } else {
                        caccelDialog();
                        showToast(jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failed() {
                caccelDialog();
            }

            @Override
            public void error() {
                caccelDialog();
            }
        });
    }

    /**
     * Asks the server to resend the code for the given order gid; success starts a fresh
     * countdown, and the non-200, failed and error paths re-enable the code button disabled in
     * onGetCode.
     */
    private void getLoanCode(String order_gid) {
        HashMap<String, String> datas = new HashMap<>();
        datas.put("order_gid", order_gid);

        Operator operator = new Operator();
        operator.operator("loan/resendverifycode", datas, null, null, Request.Method.POST, new OperatorCallback() {
            @Override
            public void success(List<?> result) {
                String json = (String) result.get(0);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.optString("code").equals("200")) {
                        countDown();
                        Toast.makeText(mContext, "验证码已发送", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                        tranPswCodePop.getCodeButton().setClickable(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failed() {
                tranPswCodePop.getCodeButton().setClickable(true);
            }

            @Override
            public void error() {
                tranPswCodePop.getCodeButton().setClickable(true);
            }
        });
    }

    /**
     * Polls the loan result. Status 0 means still pending and posts message 100, whose handler
     * calls this method again with the stored ids; any other status closes the dialog and shows a
     * result popup whose OK button finishes the activity.
     */
    private void getLoanStatus(String loan_gid, String order_gid) {
        HashMap<String, String> datas = new HashMap<>();
        datas.put("loan_gid", loan_gid);
        datas.put("order_gid", order_gid);

        Operator operator = new Operator();
        operator.operator("loan/status", datas, null, null, Request.Method.POST, new OperatorCallback() {
            @Override
            public void success(List<?> result) {
                String json = (String) result.get(0);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.optString("code").equals("200")) {
                        int loan_status = jsonObject.optJSONObject("data").optInt("loan_status");
                        if (loan_status == 0) {
                            handler.sendEmptyMessage(100);
                        } else {
                            String content = "";
                            switch (loan_status) {
                                case 1: {
                                    // Statuses 1 and 6 set RESULT_OK so the caller sees a success;
                                    // other statuses leave the result unchanged.
                                    setResult(RESULT_OK);
                                    content = "交易成功";
                                    break;
                                }
                                case 2: {
                                    content = "交易失败";
                                    break;
                                }
                                case 3: {
                                    content = "匹配中";
                                    break;
                                }
                                case 4: {
                                    content = "匹配完成打款中";
                                    break;
                                }
                                case 5: {
                                    content = "打款失败";
                                    break;
                                }
                                case 6: {
                                    setResult(RESULT_OK);
                                    content = "打款成功";
                                    break;
                                }
                                case 7: {
                                    content = "验证码失败";
                                    break;
                                }
                            }
                            // A status outside 1 to 7 leaves content empty and still shows the
                            // popup.
                            caccelDialog();
                            // A new popup is created for each final status and kept in the field
                            // so its own callback can dismiss it.
                            commonHintPopUp = new CommonHintPopUp(mContext, content, new CommonHintPopUp.CallBack() {
                                @Override
                                public void onClickOk() {
                                    commonHintPopUp.dismiss();
                                    mContext.finish();
                                }
                            });
                            commonHintPopUp.showAtLocation(mFullLayout, Gravity.CENTER, 0, 0);
                        }

                    } else {
                        caccelDialog();
                        Toast.makeText(mContext, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failed() {
                caccelDialog();
            }

            @Override
            public void error() {
                caccelDialog();
            }
        });
    }

    private CommonHintPopUp commonHintPopUp;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 1001, from TransactionPassActivity, is handled; a non-OK result leaves
        // has_trans_pwd as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001: {
                    has_trans_pwd = true;
                    break;
                }
            }
        }
    }

    /**
     * HTML hint text; the img src is a drawable resource id resolved by getImageGetterInstance.
     */
    private String descString(int from) {
        String content = "";

        // from 1 gives the lender hint and any other value gives the repayment warning; the
        // drawable id is written into src as a decimal number.
        if (from == 1)
            content = "该笔借款由<img src='" + R.drawable.lender_logo + "'/>" + "提供";
        else content = "请按时还款，保持良好信用。如逾期未还，<img src='" + R.drawable.lender_logo + "'/>" + "将委托第三方公司进行债务催收";
        return content;

    }

    /**
     * Returns a new getter on each call. Each source is parsed back into the resource id that
     * descString embedded, so a non-numeric source makes Integer.parseInt throw.
     */
    public Html.ImageGetter getImageGetterInstance() {
        return new Html.ImageGetter() {

            @Override
            public Drawable getDrawable(String source) {
                // The image height is 1.5 times the textSize_14 dimension in pixels; if that
                // resolves to 28 px the height is 42.
                int fontH = (int) (getResources().getDimension(R.dimen.textSize_14) * 1.5);
                int id = Integer.parseInt(source);
                Drawable d = getResources().getDrawable(id);
                int height = fontH;
                // The width keeps the image's aspect ratio. For example, with fontH 30 and a 90x40
                // image, the ratio is 2.25 and the width is 67. A width of 0 falls back to the
                // intrinsic width.
                int width = (int) (fontH * ((float) d.getIntrinsicWidth() / (float) d.getIntrinsicHeight()));
                if (width == 0) {
                    width = d.getIntrinsicWidth();
                }
                d.setBounds(0, 0, width, height);
                return d;
            }
        };
    }
}
