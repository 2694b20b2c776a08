/*
 * Resets the login password for a mobile number using an SMS verification code. getCode checks the
 * number, POSTs it to "passport/sms", keeps the returned code_token and runs a 60-second countdown
 * on the code button. modifyPass uses checkDatas to validate and collect the number, code,
 * code_token and new password, then POSTs them to "passport/resetPassword". A successful reset
 * stores the returned login token and User in HXPreferenceUtils and closes the screen. code_token
 * links the two requests, and one lazily created Operator serves both.
 */
package com.ixtetix.loanpro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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

public class ModifyPassActivity extends BaseActivity {

    @BindView(R.id.password_phone) EditText mPhone;
    @BindView(R.id.password_validcode) EditText mValidCode;
    @BindView(R.id.password_validcode_get) Button mCodeGet;
    @BindView(R.id.password_input) EditText mPassword;
    @BindView(R.id.password_again) EditText mPassAgain;

    private Operator operator;
    /**
     * Seconds left in the countdown; it is changed only on the UI thread and set back to 60 when
     * it reaches zero.
     */
    private int time = 60;
    /**
     * The running countdown's timer; a new countdown cancels it first.
     */
    private Timer codeTimer;
    /**
     * Empty until an SMS request succeeds, and then it holds the latest token. checkDatas sends
     * whatever value it holds.
     */
    private String code_token = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_modify_pass);
        setTitle("修改登录密码");
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {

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

    @OnClick({R.id.head_iv_back, R.id.password_validcode_get, R.id.password_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.password_validcode_get:
                getCode();
                break;
            case R.id.password_submit:
                modifyPass();
                break;
            case R.id.head_iv_back:
                finish();
                break;
        }
    }

    private void getCode() {
        // Created on first use and reused by both requests.
        if (operator == null) {
            operator = new Operator();
        }
        String phone = mPhone.getText().toString();
        // The number must be non-empty, exactly 11 characters long and pass StrUtils.isMobileNum;
        // checkDatas applies the same rule before submitting.
        if (StrUtils.isNotEmpty(phone) && phone.length() == 11 && StrUtils.isMobileNum(phone)) {
            HashMap<String, String> datas = new HashMap<>();
            datas.put("mobile", phone);
            datas.put("operation_type", "2");
            operator.operator("passport/sms", datas, null, null, Request.Method.POST, new OperatorCallback() {
                @Override
                public void success(List<?> data) {
                    String json = (String) data.get(0);
                    try {
                        JSONObject object = new JSONObject(json);
                        if (object.optString("code").equals("200")) {
                            // The button is locked only after the server accepts the request, and
                            // it stays locked until the countdown reaches zero.
                            mCodeGet.setClickable(false);
                            code_token = object.getJSONObject("data").optString("code_token");
                            // Cancelling any earlier timer keeps two countdowns from decrementing
                            // time together.
                            if (codeTimer != null) codeTimer.cancel();
                            // Kept final so the task can cancel its own timer when the count ends.
                            final Timer timer = new Timer();
                            codeTimer = timer;
                            // Ticks once a second starting after one second. Each tick changes the
                            // UI on the main thread, so 60 ticks go from "59秒" down and then
                            // restore the label.
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            time--;
                                            if (time == 0) {
                                                mCodeGet.setText("获取验证码");
                                                // Resetting to 60 lets the next request start a full
                                                // countdown.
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
                            showToast(object.optString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // failed and error are empty, so the button stays usable and no message appears.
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

    private void modifyPass() {
        final HashMap<String, String> datas = new HashMap<>();
        // Nothing is sent unless every check passes; checkDatas has already shown the toast for
        // the first field that fails.
        if (checkDatas(datas)) {
            if (operator == null) {
                operator = new Operator();
            }
            operator.operator("passport/resetPassword", datas, null, null, Request.Method.POST, new OperatorCallback() {
                @Override
                public void success(List<?> data) {
                    String json = (String) data.get(0);
                    try {
                        JSONObject object = new JSONObject(json);
                        if (object.optString("code").equals("200")) {
                            // The response carries a fresh user and token, and storing both keeps
                            // the user logged in after the reset.
                            User user = new Gson().fromJson(object.optJSONObject("data").optJSONObject("user").toString(), User.class);
                            String token = object.optJSONObject("data").optString("token");
                            HXPreferenceUtils.getInstance().setLoginToken(token);
                            HXPreferenceUtils.getInstance().setUser(user);
                            showToast("密码修改成功");
                            finish();
                        } else {
                            showToast(object.optString("msg"));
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
     * Checks the phone, the code, the password and its confirmation in that order, filling datas
     * as each one passes. It returns true only when all four pass; on false, modifyPass discards
     * the partly filled map.
     */
    private boolean checkDatas(HashMap<String, String> datas) {
        String phone = mPhone.getText().toString();
        if (StrUtils.isNotEmpty(phone) && phone.length() == 11 && StrUtils.isMobileNum(phone)) {
            datas.put("username", phone);
            String code = mValidCode.getText().toString();
            if (StrUtils.isNotEmpty(code)) {
                datas.put("code", code);
                datas.put("code_token", code_token);
                String pass = mPassword.getText().toString();
                String passAgain = mPassAgain.getText().toString();
                if (StrUtils.isNotEmpty(pass)) {
                    // The confirmation must equal the password exactly. Apart from being
                    // non-empty, no length or format rule applies.
                    if (StrUtils.isNotEmpty(passAgain) && passAgain.equals(pass)) {
                        datas.put("password", pass);
                        return true;
                    } else {
                        showToast("密码不一致");
                    }
                } else {
                    showToast("请输入密码");
                }
            } else {
                showToast("请输入验证码");
            }
        } else {
            showToast("请输入正确的手机号");
        }
        return false;
    }
}
