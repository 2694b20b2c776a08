/*
 * Screen for the SMS verification step of binding a bank card, keyed by the card's gid passed in
 * the intent. It shows a masked phone hint and locks the resend button for 60 seconds as soon as
 * it opens, and each successful resend restarts that lock. Submitting a code posts it with the
 * gid, then hands over to refreshStatus, which polls the card's status through the handler until
 * the server reports success or failure and the screen closes. The progress dialog opened by
 * sendCode stays up across the polling and is dismissed only on a non-zero status or an error.
 */
package com.ixtetix.loanpro.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.ixtetix.loanpro.Base.BaseActivity;
import com.ixtetix.loanpro.R;
import com.ixtetix.loanpro.net.Operator;
import com.ixtetix.loanpro.net.OperatorCallback;
import com.ixtetix.loanpro.util.HXPreferenceUtils;
import com.ixtetix.loanpro.util.StrUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCardCodeActivity extends BaseActivity {

    @BindView(R.id.code_hint_phone)
    TextView mHintPhone;
    @BindView(R.id.pop_code_input)
    EditText mCodeInput;
    @BindView(R.id.code_get)
    TextView mCodeGet;

    /**
     * Bank card record id from the intent extra "operator_bankcard_gid"; sent with every resend,
     * commit and status request.
     */
    private String gid;
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_add_card_code);
        setTitle("填写验证码");
        ButterKnife.bind(this);

        // Message 100 re-runs refreshStatus, and refreshStatus posts it itself while the status is
        // still pending, which forms the polling loop; onDestroy removes any message still queued.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 100:
                        refreshStatus();
                        break;
                }
            }
        };
    }

    @Override
    protected void initViews() {
        gid = getIntent().getStringExtra("operator_bankcard_gid");
        phone = getIntent().getStringExtra("phone");
        // Keeps the first three characters and everything from index 7 on, so "13812345678" shows
        // as "138****5678"; the phone extra must be present and at least seven characters long.
        mHintPhone.setText("请输入手机" + phone.substring(0, 3) + "****" + phone.substring(7) + "收到的短信校验码");

        // The resend button is locked from the moment the screen opens, so getCode cannot be
        // tapped until the first countdown ends.
        countDown();
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void onDestroy() {
        // Polling and the countdown stop with the screen.
        handler.removeMessages(100);
        if (codeTimer != null) codeTimer.cancel();
        super.onDestroy();
    }

    @OnClick({R.id.head_iv_back, R.id.code_get, R.id.code_next})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_iv_back:
                finish();
                break;
            case R.id.code_get:
                getCode();
                break;
            case R.id.code_next:
                String code = mCodeInput.getText().toString();
                // Empty input is caught here with a toast, so sendCode is only reached with some
                // text; its format is not checked.
                if (StrUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                    break;
                }
                sendCode(code);
                break;
        }
    }

    /**
     * Asks the server to send a fresh code for the same gid. Only a "200" reply restarts the
     * countdown; any other code shows the server's msg, and the failed and error callbacks leave
     * the screen unchanged.
     */
    private void getCode() {
        HashMap<String, String> datas = new HashMap<>();
        datas.put("operator_bankcard_gid", gid);
        Operator operator = new Operator();
        operator.operator("bankcard/resendverifycode", datas, null, null, Request.Method.POST, new OperatorCallback() {
            @Override
            public void success(List<?> result) {
                String json = (String) result.get(0);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.optString("code").equals("200")) {
                        showToast("验证码已发送");
                        countDown();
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
     * Opens the progress dialog and posts the typed code. On "200" it does not close the dialog
     * but passes to refreshStatus, which closes it once binding ends; every other outcome (non-200
     * reply, bad JSON, failed, error) closes it here so the user can try again.
     */
    private void sendCode(String code) {
        showDiaglog();
        HashMap<String, String> datas = new HashMap<>();
        datas.put("operator_bankcard_gid", gid);
        datas.put("code", code);
        Operator operator = new Operator();
        operator.operator("bankcard/commitverifycode", datas, null, null, Request.Method.POST, new OperatorCallback() {
            @Override
            public void success(List<?> result) {
                String json = (String) result.get(0);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.optString("code").equals("200")) {
                        refreshStatus();
                    } else {
                        showToast(jsonObject.optString("msg"));
                        caccelDialog();
                    }
                } catch (JSONException e) {
                    caccelDialog();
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
     * Queries the binding status: 0 means still processing and posts message 100, which calls this
     * method again at once; 1 stores the true-name flag, returns RESULT_OK and finishes; 2 shows
     * data.fail_reason and finishes without RESULT_OK. The dialog is closed for any non-zero
     * status and on every error path, but stays open while polling.
     */
    private void refreshStatus() {
        HashMap<String, String> datas = new HashMap<>();
        datas.put("operator_bankcard_gid", gid);
        Operator operator = new Operator();
        operator.operator("bankcard/status", datas, null, null, Request.Method.POST, new OperatorCallback() {
            @Override
            public void success(List<?> result) {
                String json = (String) result.get(0);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.optString("code").equals("200")) {
                        int status = jsonObject.optJSONObject("data").optInt("status");
                        if (status == 0) {
                            // still processing, poll again
                            handler.sendEmptyMessage(100);
                        } else {
                            switch (status) {
                                case 1:
                                    showToast("绑卡成功");
                                    HXPreferenceUtils.getInstance().setTrueName(true);
                                    setResult(RESULT_OK);
                                    finish();
                                    break;
                                case 2:
                                    String fail_reason = jsonObject.optJSONObject("data").optString("fail_reason");
                                    showToast(fail_reason);
                                    finish();
                                    break;
                            }
                            caccelDialog();
                        }
                    } else {
                        showToast(jsonObject.optString("msg"));
                        caccelDialog();
                    }

                } catch (JSONException e) {
                    caccelDialog();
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
     * Seconds left on the resend lock, shared by every countdown run. Each tick lowers it first,
     * so the button reads "59秒" after one second and the count reaches 0 after 60 ticks, when it
     * is set back to 60 for the next run.
     */
    private int time = 60;
    /**
     * The running countdown's timer; a new countdown cancels it first.
     */
    private Timer codeTimer;
    /**
     * Main-thread handler built in findViews; message 100 drives status polling.
     */
    private Handler handler;

    /**
     * Locks the resend button and runs a one-second Timer, cancelling any earlier one so two
     * timers never decrement time together.
     */
    private void countDown() {
        mCodeGet.setClickable(false);
        if (codeTimer != null) codeTimer.cancel();
        final Timer timer = new Timer();
        codeTimer = timer;
        timer.schedule(new TimerTask() {
            public void run() {
                // TimerTask runs on the timer's own thread, so the count and the view changes are
                // posted to the UI thread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        time--;
                        // At zero the button is unlocked and this timer is cancelled.
                        if (time == 0) {
                            mCodeGet.setText("获取验证码");
                            time = 60;
                            mCodeGet.setClickable(true);
                            // Cancels this run's own timer, captured as the final local, rather
                            // than codeTimer, which may already point to a newer run.
                            timer.cancel();
                        } else {
                            mCodeGet.setText(time + "秒");
                        }
                    }
                });

            }
        }, 1000, 1000);
    }
}
