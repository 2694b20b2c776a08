/*
 * Screen for adding a bank card: the user enters holder name, card number and phone, the number is
 * looked up on the server to learn the bank and card type, and the details are then submitted.
 * getCardInfo runs when the number field loses focus, when Enter is pressed in it, or from Next
 * when no bank is known yet. Its result fills bank_name and card_type and shows the credit fields
 * for nonzero types. addCard validates with checkCardDatas, submits, and opens
 * AddCardCodeActivity; a successful result from there finishes this screen with RESULT_OK.
 */
package com.ixtetix.loanpro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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

public class AddCardActivity extends BaseActivity {
    private Activity mContext;

    @BindView(R.id.add_card_name)
    EditText mName;
    @BindView(R.id.add_card_number)
    EditText mCardNum;
    @BindView(R.id.add_card_phone)
    EditText mPhone;
    @BindView(R.id.add_card_bank_name)
    TextView mBankName;

    @BindView(R.id.add_card_credit_layout)
    LinearLayout mCreditLayout;
    @BindView(R.id.add_card_month)
    EditText mMonth;
    @BindView(R.id.add_card_year)
    EditText mYear;
    @BindView(R.id.add_card_cvn2)
    EditText mCVN2;

    /**
     * Set by the Next button so that a lookup it starts goes on to addCard when it succeeds.
     */
    private boolean lastCheck;
    /**
     * Set when Enter starts a lookup, so the focus loss that can follow does not start a second
     * one while the first is pending.
     */
    private boolean hasCheckCard;

    /**
     * Comes from the cardType extra (0 if absent) until a lookup replaces it; a value of 1 makes
     * checkCardDatas require expiry and CVN2.
     */
    private int card_type;//卡类型 1 信用卡
    private String bank_name;//银行名字
    private int can_verify;//是否可验证


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViews() {
        mContext = this;

        // The layout must be set before setTitle and ButterKnife.bind, which both look up views in
        // it.
        setContentView(R.layout.activity_add_credit_card);
        // A String argument selects BaseActivity's setTitle(String) over Activity's
        // setTitle(CharSequence), so the header's right-hand views are hidden.
        setTitle("添加信用卡");
        ButterKnife.bind(this);

        card_type = getIntent().getIntExtra("cardType", 0);
    }

    @Override
    protected void initViews() {
        mCreditLayout.setVisibility(card_type == 0 ? View.GONE : View.VISIBLE);
        mCardNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Queries when the user leaves the field, unless an Enter-triggered lookup is
                // already running.
                if (!hasFocus && !hasCheckCard)
                    getCardInfo();
            }
        });
        mCardNum.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key press counts, not the release, so one Enter starts one lookup;
                // returning false lets the field handle the key normally.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    hasCheckCard = true;
                    getCardInfo();
                }
                return false;
            }
        });
    }

    @Override
    protected void setListeners() {

    }


    @OnClick({R.id.head_iv_back, R.id.add_card_next,R.id.add_card_search_bank})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_iv_back:
                finish();
                break;
            case R.id.add_card_search_bank:
                startActivity(new Intent(this, BankListActivity.class));
                break;

            case R.id.add_card_next:
                // Without a known bank the number is looked up first, and lastCheck makes the
                // success handler call addCard; with a bank known, the form is submitted directly.
                if (StrUtils.isEmpty(bank_name)) {
                    lastCheck = true;
                    getCardInfo();
                } else
                    addCard();
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 1001 is the request code addCard uses for AddCardCodeActivity; on success the
                // result is passed back to this screen's caller.
                case 1001:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    /**
     * 根据卡号获取卡详情
     */
    private void getCardInfo() {
        String cardNum = mCardNum.getText().toString();
        // An empty number sends nothing and only clears hasCheckCard.
        if (!StrUtils.isEmpty(cardNum)) {
            HashMap<String,String> datas=new HashMap<>();
            datas.put("card_no", cardNum);
            final Operator operator = new Operator();
            operator.operator("bankcard/cardinfo", datas, null, null, Request.Method.POST, new OperatorCallback() {
                @Override
                public void success(List<?> result) {
                    // The first result element is the raw response text, and the lookup counts
                    // only when its code field is the string 200.
                    String json = (String) result.get(0);
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        if (jsonObject.optString("code").equals("200")) {
                            card_type = jsonObject.optJSONObject("data").optInt("card_type");
                            bank_name = jsonObject.optJSONObject("data").optString("bank_name");
                            can_verify = jsonObject.optJSONObject("data").optInt("can_verify");
                            mBankName.setText(bank_name);
                            // Any nonzero card_type shows the credit fields, while checkCardDatas
                            // asks for expiry and CVN2 only when it is 1.
                            mCreditLayout.setVisibility(card_type == 0 ? View.GONE : View.VISIBLE);
                            if (lastCheck)
                                addCard();
                        } else
                            showToast(jsonObject.optString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The flags are reset on every outcome, so later focus changes can query again
                    // and only a lookup that Next started goes on to addCard.
                    hasCheckCard = false;
                    lastCheck = false;
                }

                @Override
                public void failed() {
                    hasCheckCard = false;
                    lastCheck = false;
                }

                @Override
                public void error() {
                    hasCheckCard = false;
                    lastCheck = false;
                }
            });
        } else {
            hasCheckCard = false;
        }

    }

    private void addCard() {
        HashMap<String, String> datas = new HashMap<>();
        // checkCardDatas fills datas as it validates, and nothing is sent unless it returns true.
        if (checkCardDatas(datas)) {
            Operator operator = new Operator();
            operator.operator("bankcard/commitinfo", datas, null, null, Request.Method.POST, new OperatorCallback() {
                @Override
                public void success(List<?> result) {
                    String json = (String) result.get(0);
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        if (jsonObject.optString("code").equals("200")) {
                            // The server's operator_bankcard_gid and the entered phone are handed
                            // to AddCardCodeActivity, whose RESULT_OK is handled in
                            // onActivityResult.
                            String operator_bankcard_gid = jsonObject.optJSONObject("data").optString("operator_bankcard_gid");
                            Intent intent = new Intent(mContext, AddCardCodeActivity.class);
                            intent.putExtra("operator_bankcard_gid", operator_bankcard_gid);
                            intent.putExtra("phone", mPhone.getText().toString());
                            startActivityForResult(intent, 1001);
                        } else
                            showToast(jsonObject.optString("msg"));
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

    private boolean checkCardDatas(HashMap<String, String> datas) {
        // Checks fields in order and stops at the first gap: name, card number, then bank. A
        // missing name or number shows a toast, but a missing bank_name returns false without a
        // message.
        boolean next = false;
        String name = mName.getText().toString();
        if (StrUtils.isEmpty(name))
            showToast("请输入姓名");
        else {
            datas.put("card_holder_name", name);
            String card = mCardNum.getText().toString();
            if (StrUtils.isEmpty(card))
                showToast("请输入银行卡卡号");
            else {
                datas.put("card_no", card);
                String phone = mPhone.getText().toString();
                // The phone is optional: it is added only when it has 11 characters and passes
                // StrUtils.isMobileNum, and otherwise it is left out without a message.
                if (StrUtils.isNotEmpty(phone) && phone.length() == 11 && StrUtils.isMobileNum(phone))
                    datas.put("mobile", phone);
                if (StrUtils.isNotEmpty(bank_name)) {
                    datas.put("card_type", "" + card_type);
                    datas.put("bank_name", bank_name);
                    if (card_type == 1) {
                        String month = mMonth.getText().toString();
                        String year = mYear.getText().toString();
                        // Month and year must each be exactly two characters and are joined year
                        // first, so month 07 and year 26 become 2607.
                        if (StrUtils.isNotEmpty(month) && StrUtils.isNotEmpty(year) && month.length() == 2 && year.length() == 2)
                            datas.put("expiry_date", year + month);
                        else {
                            showToast("请输入正确的有效期");
                            return next;
                        }
                        String cvn2 = mCVN2.getText().toString();
                        if (StrUtils.isNotEmpty(cvn2))
                            datas.put("cvn2", cvn2);
                        else {
                            showToast("请输入CVN2码");
                            return next;
                        }
                    }
                    // Every accepted request carries operator_type with the fixed value 2.
                    datas.put("operator_type", "2");
                    next = true;

                }
            }
        }
        return next;
    }


}
