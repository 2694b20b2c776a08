/*
 * Signs a user in with a phone number and an SMS code. getCode validates the number, posts it to
 * passport/sms with operation_type 2, keeps the returned code_token and starts a 60-second
 * countdown on the code button. login validates the number and code through checkLoginData and
 * posts them to passport/login. On code 200 it stores the login flag, token, credit URL and user
 * in preferences, then finishes with RESULT_OK. getCode and onDestroy share codeTimer, so leaving
 * the screen stops the countdown.
 */
package com.ixtetix.loanpro.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.ixtetix.loanpro.Base.BaseActivity;
import com.ixtetix.loanpro.R;
import com.ixtetix.loanpro.entity.User;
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

public class FastLoginActivity extends BaseActivity {
    @BindView(R.id.fast_login_phone)
    EditText mPhone;
    @BindView(R.id.fast_login_code_get)
    TextView mCodeGet;
    @BindView(R.id.fast_login_code)
    EditText mCode;
    @BindView(R.id.fast_login_bottom_right)
    TextView mRegister;

    /**
     * Seconds left on the code button; counts down from 60 and is set back to 60 when it reaches
     * 0.
     */
    private int time = 60;
    /**
     * The running countdown's timer; a new countdown cancels it first.
     */
    private Timer codeTimer;
    private Operator operator;
    /**
     * Starts empty and is replaced by the server's code_token after a successful code request.
     */
    private String code_token = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_fast_login);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        // Underlines the register link text by setting the paint flag directly.
        mRegister.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void onDestroy() {
        // The countdown stops with the screen.
        if (codeTimer != null) codeTimer.cancel();
        super.onDestroy();
    }

    @OnClick({
            R.id.image_back,
            R.id.fast_login_code_get,
            R.id.fast_login_button,
            R.id.fast_login_bottom_right
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.fast_login_code_get:
                getCode();
                break;
            case R.id.fast_login_button:
                login();
                break;
            case R.id.fast_login_bottom_right:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            default:
                break;
        }
    }

    private void getCode() {
        if (operator == null) operator = new Operator();
        String phone = mPhone.getText().toString();
        // The number must be non-empty, exactly 11 characters and accepted by
        // StrUtils.isMobileNum; otherwise only a toast is shown and nothing is sent.
        if (StrUtils.isNotEmpty(phone) && phone.length() == 11 && StrUtils.isMobileNum(phone)) {
            HashMap<String, String> datas = new HashMap<>();
            datas.put("mobile", phone);
            datas.put("operation_type", "2");
            operator.operator("passport/sms", datas, null, null, Request.Method.POST, new OperatorCallback() {
                @Override
                public void success(List<?> result) {
                    // The callback delivers the response body as the first list element, and its
                    // "code" field is compared as the string "200".
                    String json = (String) result.get(0);
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        if (jsonObject.optString("code").equals("200")) {
                            // The button is disabled before the countdown starts, so further taps
                            // send no new requests while it runs.
                            mCodeGet.setClickable(false);
                            code_token = jsonObject.getJSONObject("data").optString("code_token");
                            // Cancelling the previous timer leaves only one countdown decrementing
                            // time.
                            if (codeTimer != null) codeTimer.cancel();
                            // The task cancels this local timer, not whatever codeTimer points to
                            // later, so a newer countdown is never stopped by an older one.
                            final Timer timer = new Timer();
                            codeTimer = timer;
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    // TimerTask runs on the timer's own thread, so the decrement
                                    // and text change are posted to the UI thread, which also
                                    // keeps every change to time on one thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Trace: the first tick, after 1 s, makes time 59 and
                                            // shows "59秒"; the 60th tick makes it 0, restores the
                                            // label, resets time to 60, re-enables the button and
                                            // cancels the timer.
                                            time--;
                                            if (time == 0) {
                                                mCodeGet.setText("获取验证码");
                                                time = 60;
                                                mCodeGet.setClickable(true);
                                                timer.cancel();
                                            } else {
                                                mCodeGet.setText(time + "秒");
                                            }
                                        }
                                    });
                                }
                            }, 1000, 1000);
                        } else {
                            // Non-200 codes show the server's msg; failed and error do nothing, so
                            // a network failure shows no message.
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
        } else {
            showToast("请输入正确的手机号");
        }
    }

    private void login() {
        if (operator == null) operator = new Operator();
        HashMap<String, String> datas = new HashMap<>();
        // checkLoginData fills datas with username and code only when both are valid, and it has
        // already shown a toast when it returns false.
        if (checkLoginData(datas)) {
            Operator operator = new Operator();
            operator.operator("passport/login", datas, null, null, Request.Method.POST, new OperatorCallback() {
                @Override
                public void success(List<?> result) {
                    String json = (String) result.get(0);
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        if (jsonObject.optString("code").equals("200")) {
                            User user = new Gson().fromJson(jsonObject.optJSONObject("data").optJSONObject("user").toString(), User.class);
                            String token = jsonObject.optJSONObject("data").optString("token");
                            // All four preference values are written before finish, so the caller
                            // sees a complete login state when it gets RESULT_OK.
                            HXPreferenceUtils.getInstance().setUserIsLogin(true);
                            HXPreferenceUtils.getInstance().setLoginToken(token);
                            HXPreferenceUtils.getInstance().setCredit_url(jsonObject.optJSONObject("data").optString("credit_url"));
                            HXPreferenceUtils.getInstance().setUser(user);
                            // RESULT_OK tells the caller the login succeeded.
                            setResult(RESULT_OK);
                            finish();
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
    }

    /**
     * Checks the phone first and the code second, so at most one toast appears, for the first
     * failed check. username is put into datas even when the code is missing, but the result stays
     * false.
     */
    private boolean checkLoginData(HashMap<String, String> datas) {
        boolean valid = false;
        String phone = mPhone.getText().toString();
        if (StrUtils.isNotEmpty(phone) && phone.length() == 11 && StrUtils.isMobileNum(phone)) {
            datas.put("username", phone);
            String code = mCode.getText().toString();
            if (StrUtils.isNotEmpty(code)) {
                datas.put("code", code);
                valid = true;
            } else {
                showToast("请输入验证码");
            }
        } else {
            showToast("请输入正确的手机号");
        }
        return valid;
    }
}
