/*
 * Collects free-text feedback, shows a live character count against 200, and posts the text with
 * the device string to the feedback endpoint. On code 200 it confirms with a toast and closes the
 * screen. Other codes show the server's msg, and failed or error callbacks show nothing.
 */
package com.ixtetix.loanpro.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.ixtetix.loanpro.util.StrUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.feedback_input)
    EditText mInput;
    @BindView(R.id.feedback_number)
    TextView mNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_feedback);
        setTitle("意见反馈");
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void setListeners() {
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit; this watcher only displays the length against 200 and
                // does not trim the text.
                int lenth = s.length();
                mNumber.setText(lenth + "/200");
            }
        });
    }

    @OnClick({
            R.id.head_iv_back,
            R.id.feedback_submit
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_iv_back:
                finish();
                break;
            case R.id.feedback_submit:
                feedBack();
                break;
            default:
                break;
        }
    }

    private void feedBack() {
        String feedback = mInput.getText().toString();
        // Empty input shows a toast and sends no request.
        if (StrUtils.isEmpty(feedback)) {
            showToast("请输入反馈意见");
        } else {
            HashMap<String, String> datas = new HashMap<>();
            datas.put("content", feedback);
            // The device field is "Android," followed by the OS release string, for example
            // "Android,9".
            datas.put("device", "Android," + Build.VERSION.RELEASE);
            Operator operator = new Operator();
            operator.operator("feedback", datas, null, null, Request.Method.POST, new OperatorCallback() {
                @Override
                public void success(List<?> result) {
                    String json = (String) result.get(0);
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        if (jsonObject.optString("code").equals("200")) {
                            showToast("反馈意见发送成功");
                            // The toast is shown before finish, so the confirmation is still
                            // visible as the screen closes.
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
