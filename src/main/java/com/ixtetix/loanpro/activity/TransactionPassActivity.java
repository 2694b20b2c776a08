/*
 * Sets a six-digit transaction password, typed twice. Back finishes at once; submit checks the two
 * entries locally, then posts the first one to "user/transpwd" through Operator. A reply with code
 * "200" shows a toast, sets RESULT_OK and finishes; any other code shows the server's msg and
 * keeps the screen open.
 */
package com.ixtetix.loanpro.activity;

import android.view.View;
import android.widget.EditText;

import com.android.volley.Request;
import com.ixtetix.loanpro.Base.BaseActivity;
import com.ixtetix.loanpro.R;
import com.ixtetix.loanpro.net.Operator;
import com.ixtetix.loanpro.net.OperatorCallback;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets the six-digit transaction password, entered twice; RESULT_OK once the server took it.
 */
public class TransactionPassActivity extends BaseActivity implements View.OnClickListener {

    private EditText mFirst;
    private EditText mSecond;

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_transaction_pass);
        setTitle("设置交易密码");
        mFirst = (EditText) findViewById(R.id.trans_pass_first);
        mSecond = (EditText) findViewById(R.id.trans_pass_second);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void setListeners() {
        findViewById(R.id.head_iv_back).setOnClickListener(this);
        findViewById(R.id.trans_pass_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_iv_back:
                finish();
                break;
            case R.id.trans_pass_submit:
                submit();
                break;
        }
    }

    private void submit() {
        String first = mFirst.getText().toString();
        String second = mSecond.getText().toString();
        // matches needs the whole string to be exactly six digits: "123456" passes, while "12345"
        // and "12a456" fail. Only the first entry is checked, and the second has to equal it.
        if (!first.matches("\\d{6}")) {
            showToast("请输入6位数字交易密码");
        } else if (!first.equals(second)) {
            showToast("两次输入的交易密码不一致");
        } else {
            HashMap<String, String> datas = new HashMap<>();
            datas.put("trans_pwd", first);
            Operator operator = new Operator();
            // The password travels as the form field trans_pwd in a POST.
            operator.operator("user/transpwd", datas, null, null, Request.Method.POST, new OperatorCallback() {
                @Override
                public void success(List<?> result) {
                    try {
                        // The first result element is read as the raw JSON reply. optString turns
                        // a numeric 200 into "200" too, so both forms pass.
                        JSONObject jsonObject = new JSONObject((String) result.get(0));
                        if (jsonObject.optString("code").equals("200")) {
                            showToast("交易密码设置成功");
                            // The result is set before finish so that the starting activity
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
}
