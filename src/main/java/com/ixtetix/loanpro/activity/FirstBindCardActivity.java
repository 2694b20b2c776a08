/*
 * Collects a card holder's name, ID number, card number, expiry date and phone, looks up the
 * card's bank and type on the server, and submits the details to register the card. getCardInfo
 * runs when the card field loses focus, when Enter is pressed in it, or when Next is tapped before
 * a bank name is known. The hasCheckCard and lastCheck flags decide whether a lookup starts and
 * whether it goes on to submit. addCard validates the form through checkCardDatas, posts it, and
 * then opens AddCardCodeActivity with request code 1001. A RESULT_OK from that screen makes this
 * one return RESULT_OK and close.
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
import com.ixtetix.loanpro.popwin.BindCardPop;
import com.ixtetix.loanpro.util.StrUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FirstBindCardActivity extends BaseActivity {
    @BindView(R.id.add_card_name)
    EditText mName;
    @BindView(R.id.add_card_id_num)
    EditText mIDNum;
    @BindView(R.id.add_card_number)
    EditText mCardNum;
    @BindView(R.id.add_card_phone)
    EditText mPhone;
    @BindView(R.id.add_card_bank_name)
    TextView mBankName;
    @BindView(R.id.add_card_time)
    EditText mCardTime;
    @BindView(R.id.full_layout)
    LinearLayout mFullLayout;
    private BindCardPop mPopWindow;
    private Activity mContext;
    /**
     * Non-empty only after a successful lookup of a card whose type is not "1"; Next and
     * checkCardDatas use its emptiness to tell whether the card has been looked up.
     */
    private String bank_name;
    /**
     * Last card type returned by the lookup, sent unchanged as card_type when the card is
     * committed.
     */
    private String card_type;
    private int can_verify;
    /**
     * True while a lookup started by Enter is running, so a focus loss in the meantime does not
     * start a second lookup.
     */
    private boolean hasCheckCard;
    /**
     * Set by the Next button, so the lookup it starts goes straight on to addCard when it
     * succeeds; every callback clears it.
     */
    private boolean lastCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so it is already set for anything the base class runs
        // during startup.
        mContext = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_first_bind_card);
        setTitle("实名绑卡");
        ButterKnife.bind(this);
    }


    @Override
    protected void initViews() {
        mCardNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // A lookup already started by Enter sets hasCheckCard, so losing focus then does
                // not send the same request again.
                if (!hasFocus && !hasCheckCard) {
                    getCardInfo();
                }
            }
        });

        mCardNum.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of a press is handled, so one Enter press starts one
                // lookup, not two.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {//是否是有效点击
                    // 检查是否为“ENTER”的按键
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        // Set before the lookup starts, so a focus change during the request is
                        // ignored; each getCardInfo outcome clears it again.
                        hasCheckCard = true;
                        getCardInfo();
                    }
                }
                // Returning false leaves the key event to the EditText's own handling.
                return false;
            }
        });
    }

    @Override
    protected void setListeners() {
    }

    @OnClick({R.id.head_iv_back, R.id.add_card_next, R.id.add_card_search_bank})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_iv_back:
                finish();
                break;
            case R.id.add_card_next:
                // With no bank name yet, the card is looked up first and lastCheck makes a
                // successful lookup call addCard; once a bank is known, Next submits directly.
                if (StrUtils.isEmpty(bank_name)) {
                    lastCheck = true;
                    getCardInfo();
                } else {
                    addCard();
                }
                break;
            case R.id.add_card_search_bank:
                // Started without a request code, so nothing this screen reads comes back from the
                // bank list.
                startActivity(new Intent(FirstBindCardActivity.this, BankListActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result is handled, and only for request 1001 from addCard, which is
        // passed back to this screen's caller before it closes.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 1001:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }


    /**
     * Asks the server for the card's type and bank; an empty number sends nothing. A card_type of
     * "1" is rejected with a toast and clears bank_name, so Next looks the card up again.
     */
    private void getCardInfo() {
        String cardNum = mCardNum.getText().toString();
        if (StrUtils.isEmpty(cardNum)) {
            // No request is sent on this path, so no callback will clear the flag; it is cleared
            // here instead.
            hasCheckCard = false;
            return;
        }
        HashMap<String, String> datas = new HashMap<>();
        datas.put("card_no", cardNum);
        Operator operator = new Operator();
        operator.operator("bankcard/cardinfo", datas, null, null, Request.Method.POST, new OperatorCallback() {
            @Override
            public void success(List<?> result) {
                String json = (String) result.get(0);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // The server code is compared as the string "200"; any other code shows the
                    // server's msg text as a toast.
                    if (jsonObject.optString("code").equals("200")) {
                        card_type = jsonObject.optJSONObject("data").optString("card_type");
                        if (card_type.equals("1")) {
                            bank_name = null;
                            mBankName.setText("");
                            showToast("实名绑卡仅支持借记卡");
                        } else {
                            bank_name = jsonObject.optJSONObject("data").optString("bank_name");
                            can_verify = jsonObject.optJSONObject("data").optInt("can_verify");
                            mBankName.setText(bank_name);
                            if (lastCheck) {
                                addCard();
                            }
                        }
                    } else {
                        showToast(jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Cleared on every outcome, including a JSON parse error, so later focus loss can
                // trigger a lookup again, and only a lookup that Next started goes on to addCard.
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
    }


    /**
     * Sends the form only when checkCardDatas accepts it. On code 200 it opens the code-entry
     * screen with operator_bankcard_gid and the phone text, waiting for result 1001. The failed
     * and error callbacks do nothing, so the user stays on this screen.
     */
    private void addCard() {
        HashMap<String, String> datas = new HashMap<>();
        boolean isable = checkCardDatas(datas);
        if (isable) {
            Operator operator = new Operator();
            operator.operator("bankcard/commitinfo", datas, null, null, Request.Method.POST, new OperatorCallback() {
                @Override
                public void success(List<?> result) {
                    String json = (String) result.get(0);
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        if (jsonObject.optString("code").equals("200")) {
                            String operator_bankcard_gid = jsonObject.optJSONObject("data").optString("operator_bankcard_gid");
                            String bank_card_gid = jsonObject.optJSONObject("data").optString("bank_card_gid");
                            Intent intent = new Intent(mContext, AddCardCodeActivity.class);
                            intent.putExtra("operator_bankcard_gid", operator_bankcard_gid);
                            // The phone passed on is the field's raw text, not the value checked
                            // into datas.
                            intent.putExtra("phone", mPhone.getText().toString());
                            startActivityForResult(intent, 1001);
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
     * Fills datas field by field and stops at the first empty required field (name, ID number,
     * card number, expiry), showing a toast for it. datas may then be partly filled, but addCard
     * drops it on false. The phone is optional: it is sent only when it is 11 characters long and
     * StrUtils.isMobileNum accepts it, otherwise it is left out without a message. A missing bank
     * name returns false with no toast, and operator_type is always "1".
     */
    private boolean checkCardDatas(HashMap<String, String> datas) {
        String name = mName.getText().toString();
        if (StrUtils.isEmpty(name)) {
            showToast("请输入姓名");
            return false;
        }
        datas.put("card_holder_name", name);
        String idNum = mIDNum.getText().toString();
        if (StrUtils.isEmpty(idNum)) {
            showToast("请输入身份证号");
            return false;
        }
        datas.put("id_card", idNum);
        String card = mCardNum.getText().toString();
        if (StrUtils.isEmpty(card)) {
            showToast("请输入银行卡卡号");
            return false;
        }
        datas.put("card_no", card);
        String date = mCardTime.getText().toString();
        if (StrUtils.isEmpty(date)) {
            showToast("请输入银行卡有效期");
            return false;
        }
        datas.put("expiry_date", date);
        String phone = mPhone.getText().toString();
        if (StrUtils.isNotEmpty(phone)) {
            if (phone.length() == 11 && StrUtils.isMobileNum(phone)) {
                datas.put("mobile", phone);
            }
        }
        // For example, with all fields filled but bank_name null (no lookup yet, or a type "1"
        // card), this returns false and addCard sends nothing.
        if (StrUtils.isEmpty(bank_name)) {
            return false;
        }
        datas.put("card_type", card_type);
        datas.put("bank_name", bank_name);
        datas.put("operator_type", "1");
        return true;
    }

}
