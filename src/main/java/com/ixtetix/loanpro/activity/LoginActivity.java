/*
 * Phone and password login. Input is checked first, then the agreement checkbox, and only then is
 * passport/login sent as a POST. On code "200" the login flag, token, credit_url and User go into
 * HXPreferenceUtils, then updateUser fetches the user record and stores credit_line and
 * can_borrow_amount before the screen finishes with RESULT_OK. Registration is started for a
 * result with code 1001, and an OK result from it also closes this screen. The failed and error
 * callbacks do nothing.
 */
package com.ixtetix.loanpro.activity;

import android.content.Intent;
import android.graphics.Paint;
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

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {


    @BindView(R.id.login_check_icon)
    ImageView mCheckIcon;
    @BindView(R.id.login_phone)
    EditText mPhone;
    @BindView(R.id.login_password)
    EditText mPassword;
    @BindView(R.id.login_bottom_right)
    TextView mRegister;

    /**
     * Agreement checkbox state, checked by default; tapping the icon flips it, and login refuses
     * to send while it is false.
     */
    private boolean isCheck = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        mRegister.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void setListeners() {

    }

    @OnClick({R.id.image_back, R.id.login_forget_pass, R.id.login_bottom_right, R.id.login_check_icon, R.id.login_button, R.id.textView3})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.login_check_icon:
                if (isCheck) {
                    isCheck = false;
                    // The transparent color clears the check image; tapping again restores the
                    // login_check drawable.
                    mCheckIcon.setImageResource(android.R.color.transparent);
                } else {
                    isCheck = true;
                    mCheckIcon.setImageResource(R.drawable.login_check);
                }
                break;
            case R.id.login_button:
                login();
                break;
            case R.id.textView3:
                // No "fromLoan" extra is set, so the agreement screen shows the user agreement
                // title.
                startActivity(new Intent(this, LoanProtocolActivity.class));
                break;
            case R.id.login_forget_pass:
                startActivity(new Intent(this, ModifyPassActivity.class));
                break;
            case R.id.login_bottom_right:
                // The 1001 code is matched in onActivityResult, so a successful registration also
                // closes login.
                startActivityForResult(new Intent(this, RegisterActivity.class), 1001);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    finish();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * checkLoginData fills datas with username and password. The agreement flag is only checked
     * once the input is valid, so an invalid phone shows the phone toast even when the box is
     * unchecked.
     */
    private void login() {
        final HashMap<String, String> datas = new HashMap<>();
        if (checkLoginData(datas)) {
            if (!isCheck) {
                showToast("请同意用户协议");
            } else {
                Operator operator = new Operator();
                operator.operator("passport/login", datas, null, null, Request.Method.POST, new OperatorCallback() {
                    @Override
                    public void success(List<?> result) {
                        String json = (String) result.get(0);
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            if (jsonObject.optString("code").equals("200")) {
                                // User and token are read with opt calls. credit_url uses
                                // getString, so a missing key throws JSONException before any
                                // setter runs; nothing is then saved and updateUser is not called.
                                User user = new Gson().fromJson(jsonObject.optJSONObject("data").optJSONObject("user").toString(), User.class);
                                String token = jsonObject.optJSONObject("data").optString("token");
                                String credit_url = jsonObject.optJSONObject("data").getString("credit_url");
                                HXPreferenceUtils.getInstance().setUserIsLogin(true);
                                HXPreferenceUtils.getInstance().setLoginToken(token);
                                HXPreferenceUtils.getInstance().setCredit_url(credit_url);
                                HXPreferenceUtils.getInstance().setUser(user);
                                // The "user" request starts only after the login flag and token
                                // are saved.
                                updateUser();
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
     * The phone must be non-empty, exactly 11 characters and pass StrUtils.isMobileNum. A 10-digit
     * entry fails the length test and shows the phone toast. The password only has to be
     * non-empty. True comes back only when both pass; when only the password is missing, datas
     * already holds username.
     */
    private boolean checkLoginData(HashMap<String, String> datas) {
        boolean isAllowed = false;
        String s_phone = mPhone.getText().toString();
        if (StrUtils.isNotEmpty(s_phone) && s_phone.length() == 11 && StrUtils.isMobileNum(s_phone)) {
            datas.put("username", s_phone);
            String s_pass = mPassword.getText().toString();
            if (StrUtils.isNotEmpty(s_pass)) {
                datas.put("password", s_pass);
                isAllowed = true;
            } else {
                showToast("请输入密码");
            }
        } else {
            showToast("请输入正确的手机号");
        }
        return isAllowed;
    }

    /**
     * Sends a GET to "user". On code "200" it reads data.oriole; when that object is absent, both
     * amounts are stored as "0", so the user is recorded as having no limit. The screen then
     * finishes with RESULT_OK. Any other code shows the msg field and leaves the screen open.
     */
    private void updateUser() {
        final Operator operator = new Operator();
        operator.operator("user", null, null, null, Request.Method.GET, new OperatorCallback() {
            @Override
            public void success(List<?> result) {
                String json = (String) result.get(0);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.optString("code").equals("200")) {
                        JSONObject oriole = jsonObject.optJSONObject("data").optJSONObject("oriole");
                        if (oriole != null) {
                            String credit_line = oriole.optString("credit_line");
                            String can_borrow = oriole.optString("can_borrow_amount");
                            HXPreferenceUtils.getInstance().setCredit_line(credit_line);
                            HXPreferenceUtils.getInstance().setCan_borow(can_borrow);
                        } else {
                            HXPreferenceUtils.getInstance().setCredit_line("0");
                            HXPreferenceUtils.getInstance().setCan_borow("0");
                        }
                        // The result is set before finish so the activity that started login
                        // receives RESULT_OK.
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
