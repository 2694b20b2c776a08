/*
 * Lets a user sign up with a phone number, an SMS code and a password. Tapping the code button
 * checks the phone and posts it to passport/sms; a 200 reply keeps the returned code_token and
 * runs a 60-second countdown on the button. The register button checks every field and the
 * agreement checkbox, then posts them with that token to passport/register. A 200 reply hands the
 * user, token and credit URL to HXPreferenceUtils and finishes with RESULT_OK. Both requests share
 * one lazily created Operator, and code_token is filled only after a successful code request.
 */
package com.ixtetix.loanpro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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

public class RegisterActivity extends BaseActivity {


    @BindView(R.id.register_phone)
    EditText mPhone;
    @BindView(R.id.register_pass)
    EditText mPassword;
    @BindView(R.id.register_pass_again)
    EditText mPassAgain;
    @BindView(R.id.register_yzm)
    EditText mCode;
    @BindView(R.id.register_yzm_get)
    TextView mCodeGet;
    @BindView(R.id.register_check_icon)
    ImageView mCheckIcon;

    /**
     * Filled from the SMS reply's data.code_token and sent back unchanged as code_token with the
     * registration.
     */
    private String code_token = "";
    /**
     * Seconds left in the countdown. Each tick lowers it by one, and it is reset to 60 on reaching
     * zero, so the next countdown starts from full.
     */
    private int time = 60;
    /**
     * The running countdown's timer; a new countdown cancels it first.
     */
    private Timer codeTimer;
    /**
     * Agreement checkbox state. It starts checked, and register refuses to send while it is false.
     */
    private boolean isCheck = true;

    private Operator operator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_register);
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

    @OnClick({R.id.image_back, R.id.register_yzm_get, R.id.register_button,R.id.register_check_icon,R.id.register_protocol})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.register_yzm_get:
                getCode();
                break;
            case R.id.register_button:
                register();
                break;
            case R.id.register_check_icon:
                // Flips the agreement state. Unchecked shows a transparent image and checked shows
                // the check drawable, so the picture always matches isCheck.
                if (isCheck) {
                    isCheck = false;
                    mCheckIcon.setImageResource(android.R.color.transparent);
                } else {
                    isCheck = true;
                    mCheckIcon.setImageResource(R.drawable.login_check);
                }
                break;
            case R.id.register_protocol:
                startActivity(new Intent(this,LoanProtocolActivity.class));
            default:
                break;
        }
    }

    private void getCode() {
        // Created on first use and reused by later requests, whichever of the code or registration
        // request comes first.
        if (operator == null) {
            operator = new Operator();
        }
        String phone = mPhone.getText().toString();
        // The phone must be non-empty, exactly 11 characters long and pass StrUtils.isMobileNum.
        // For example, a 10-character entry fails on length before the pattern check runs.
        if (StrUtils.isNotEmpty(phone) && phone.length() == 11 && StrUtils.isMobileNum(phone)) {
            HashMap<String, String> datas = new HashMap<>();
            datas.put("mobile",phone);
            datas.put("operation_type","3");

            operator.operator("passport/sms", datas, null, null, Request.Method.POST, new OperatorCallback() {
                @Override
                public void success(List<?> data) {
                    // The first element of the callback data is the reply body as a JSON string.
                    String json = (String) data.get(0);
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // optString also turns a numeric code into text, so both 200 and "200"
                        // count as success; any other code shows the server's msg.
                        if (jsonObject.optString("code").equals("200")) {
                            // The button is disabled only after a successful reply, so a failed or
                            // errored request leaves it clickable for a retry.
                            mCodeGet.setClickable(false);
                            code_token = jsonObject.getJSONObject("data").optString("code_token");
                            // Cancels any countdown still running, so two timers never lower the
                            // shared time field at once.
                            if (codeTimer != null) codeTimer.cancel();
                            final Timer timer = new Timer();
                            codeTimer = timer;
                            // Ticks every 1000 ms after a first 1000 ms delay. Each tick moves to
                            // the UI thread because the Timer runs on its own thread. Trace: after
                            // 1 s time becomes 59 and the label shows it; after the 60th tick time
                            // hits 0, so the label and clickability are restored, time goes back
                            // to 60 and the timer stops.
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            time--;
                                            if (time == 0) {
                                                mCodeGet.setText("获取验证码");
                                                time = 60;
                                                mCodeGet.setClickable(true);
                                                // Cancels the local timer, not the codeTimer field,
                                                // so this stops exactly the timer that owns this
                                                // tick.
                                                timer.cancel();
                                            } else {
                                                mCodeGet.setText(time + "秒");
                                            }
                                        }
                                    });
                                }
                            }, 1000, 1000);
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
        } else {
            showToast("请输入正确的手机号");
        }
    }

    private void register() {
        HashMap<String,String> datas = new HashMap<>();
        // checkRegisterData fills datas while it validates, so datas is complete only when it
        // returns true. The agreement check comes after it, so a field error is reported before a
        // missing agreement.
        if (checkRegisterData(datas)) {
            if (!isCheck) {
                showToast("请同意用户协议");
            } else {
                if (operator == null) {
                    operator = new Operator();
                }

                operator.operator("passport/register",datas,null,null,Request.Method.POST, new OperatorCallback() {
                    @Override
                    public void success(List<?> data) {
                        String json = (String) data.get(0);
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            if (jsonObject.optString("code").equals("200")) {
                                // data.user is parsed into User with Gson, while data.token and
                                // data.credit_url are read as strings. All of them, plus the
                                // logged-in flag, go to the HXPreferenceUtils instance before the
                                // screen closes.
                                User user = new Gson().fromJson(jsonObject.optJSONObject("data").optJSONObject("user").toString(), User.class);
                                String token = jsonObject.optJSONObject("data").optString("token");
                                HXPreferenceUtils.getInstance().setUserIsLogin(true);
                                HXPreferenceUtils.getInstance().setLoginToken(token);
                                HXPreferenceUtils.getInstance().setCredit_url(jsonObject.optJSONObject("data").optString("credit_url"));
                                HXPreferenceUtils.getInstance().setUser(user);
                                // Lets an activity that started this one for a result see that
                                // registration succeeded.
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
    }

    /**
     * Validates in a fixed order: phone, code, password, then confirmation. Only the first failure
     * shows a toast, and the method returns false. Example: a valid phone with an empty code puts
     * username into datas, then stops with the code prompt.
     */
    private boolean checkRegisterData(HashMap<String,String> datas) {
        boolean flag = false;
        String phone = mPhone.getText().toString();
        if (StrUtils.isNotEmpty(phone) && phone.length() == 11 && StrUtils.isMobileNum(phone)) {
            datas.put("username",phone);
            String code = mCode.getText().toString();
            if (StrUtils.isNotEmpty(code)) {
                datas.put("code",code);
                datas.put("code_token",code_token);
                String pass = mPassword.getText().toString();
                String passAgain = mPassAgain.getText().toString();
                if (StrUtils.isNotEmpty(pass)) {
                    // Both entries must be non-empty and equal character for character; no length
                    // or strength rule is applied.
                    if (StrUtils.isNotEmpty(passAgain) && passAgain.equals(pass)) {
                        datas.put("password",pass);
                        flag = true;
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

        return flag;
    }
}
