/*
 * Lets the user pick the bank card that will receive a loan, then passes the loan request on to
 * BorrowDetailActivity. findViews binds the views and starts the card-list request; its reply
 * fills items and preselects the first card. initViews reads the order, amount, rate and fee
 * extras from the launching intent and shows the amount net of the rate. Tapping the card row
 * opens a popup that is built once over items. The next button forwards the intent extras plus the
 * chosen card. An OK result from adding a card reloads the list, and an OK result from the detail
 * screen closes this screen too.
 */
package com.ixtetix.loanpro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.ixtetix.loanpro.Base.BaseActivity;
import com.ixtetix.loanpro.R;
import com.ixtetix.loanpro.entity.UserCards;
import com.ixtetix.loanpro.net.ImageLoader;
import com.ixtetix.loanpro.net.Operator;
import com.ixtetix.loanpro.net.OperatorCallback;
import com.ixtetix.loanpro.popwin.SelectCardPopUp;
import com.ixtetix.loanpro.util.BigDecimalUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BorrowSelectActivity extends BaseActivity {
    @BindView(R.id.full_layout)
    LinearLayout mFullLayout;
    @BindView(R.id.borrow_select_count)
    TextView mBorrowCount;
    @BindView(R.id.borrow_yhk_icon)
    ImageView mBankIcon;
    @BindView(R.id.borrow_yhk_name)
    TextView mBankName;
    @BindView(R.id.borrow_yhk_type)
    TextView mBankType;

    /**
     * Same object as this; kept so the anonymous callbacks can hand the activity to ImageLoader
     * and Intent.
     */
    private Activity mContext;
    /**
     * Built on the first tap of the card row and reused after that; it stays null until then,
     * which onKeyDown and the list callback both check.
     */
    private SelectCardPopUp mPopWindow;
    /**
     * Withdrawal cards from the last successful card-list reply; popup positions index into this
     * list.
     */
    private ArrayList<UserCards.Card> items = new ArrayList<>();
    /**
     * Card whose gid, last four digits and label go to the detail screen; null until the list
     * reply preselects one or the user picks one, and the next button will not proceed while it is
     * null.
     */
    private UserCards.Card selectCard;
    /**
     * Both are passed unchanged from the launching intent to BorrowDetailActivity; borrowCount is
     * forwarded as given, not reduced by base_rate.
     */
    private String oriole_order_gid, borrowCount;
    private String base_rate;
    private boolean has_trans_pwd;
    /**
     * Read through a cast from a Serializable extra, so an extra that is not a HashMap would throw
     * ClassCastException in initViews.
     */
    private HashMap<String, String> fee_ext_info;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void findViews() {
        mContext = this;
        setContentView(R.layout.activity_borrow_select);
        setTitle("我要借款");
        // Binding has to come before getCardList, because the reply writes to the bank icon, name
        // and type views.
        ButterKnife.bind(this);
        getCardList();
    }

    @Override
    protected void initViews() {
        oriole_order_gid = getIntent().getStringExtra("oriole_order_gid");
        borrowCount = getIntent().getStringExtra("borrowCount");
        // A missing has_trans_pwd extra reads as false; the value is only forwarded to the detail
        // screen.
        has_trans_pwd = getIntent().getBooleanExtra("has_trans_pwd", false);
        base_rate = getIntent().getStringExtra("base_rate");
        fee_ext_info = (HashMap<String, String>) getIntent().getSerializableExtra("fee_ext_info");
        // Shows borrowCount minus borrowCount times base_rate, computed through BigDecimalUtil on
        // the string values; for example, 1000 at a rate of 0.05 shows 950. The borrowCount extra
        // sent on the next click stays the full amount.
        mBorrowCount.setText(BigDecimalUtil.subtract(borrowCount, BigDecimalUtil.multiply(borrowCount, base_rate)));
    }

    @Override
    protected void setListeners() {

    }

    /**
     * Handles the back arrow, the next button and the card row; the view binding routes clicks on
     * each of these three views here.
     */
    @OnClick({ R.id.head_iv_back, R.id.borrow_select_btn, R.id.borrow_yhk_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_iv_back://返回
                finish();
                break;
            case R.id.borrow_yhk_layout://银行卡
                // The popup is built only once, so later taps show the same instance over the same
                // items list.
                if (mPopWindow == null) {
                    mPopWindow = new SelectCardPopUp(this, items, 0, new SelectCardPopUp.CallBack() {
                        @Override
                        public void onSelect(int position) {//选择银行卡
                            selectCard = items.get(position);
                            ImageLoader.load(mContext, selectCard.getLogo_url(), mBankIcon);
                            mBankName.setText(selectCard.getBank_short_name());
                            // Keeps the last four characters of card_no, so 6222000011112222 gives
                            // 2222; a number shorter than four characters makes substring throw.
                            String num = selectCard.getCard_no().substring(selectCard.getCard_no().length() - 4);
                            // A card_type of "0" gets the debit-card label and any other value the
                            // credit-card label, with the last four digits in brackets.
                            mBankType.setText(selectCard.getCard_type().equals("0") ? "借记卡(" + num + ")" : "信用卡(" + num + ")");
                            mPopWindow.dismiss();
                        }

                        @Override
                        public void addCard() {
                            Intent intent = new Intent(mContext, AddCardActivity.class);
                            // Request code 1001 makes onActivityResult reload the card list when
                            // AddCardActivity returns RESULT_OK.
                            startActivityForResult(intent, 1001);
                            mPopWindow.dismiss();
                        }
                    });
                }
                mPopWindow.showAtLocation(mFullLayout, Gravity.CENTER, 0, 0);
                break;
            case R.id.borrow_select_btn: {//下一步
                // With no card selected, the click only shows a toast, and the break skips the
                // hand-off.
                if (selectCard == null) {
                    showToast("请选择到账银行卡");
                    break;
                }
                Intent intent = new Intent(BorrowSelectActivity.this, BorrowDetailActivity.class);
                intent.putExtra("borrowCount", borrowCount);
                intent.putExtra("oriole_order_gid", oriole_order_gid);
                // The detail screen gets the card gid, its last four digits and a bank-plus-type
                // label built the same way as on this screen.
                intent.putExtra("withdraw_card_gid", selectCard.getCard_gid());
                intent.putExtra("card_num", selectCard.getCard_no().substring(selectCard.getCard_no().length() - 4));
                intent.putExtra("card_name", selectCard.getBank_short_name() + (selectCard.getCard_type().equals("0") ? " 借记卡" : " 信用卡"));
                intent.putExtra("has_trans_pwd", has_trans_pwd);
                intent.putExtra("base_rate", base_rate);
                intent.putExtra("fee_ext_info", fee_ext_info);
                // Request code 1002 lets onActivityResult close this screen as well when the
                // detail screen reports RESULT_OK.
                startActivityForResult(intent, 1002);
                break;
            }
        }
    }

    //初始化数据
    private void getCardList() {
        // Fetches bankcard/bankcardlist with a GET and no parameters; the reply arrives in success
        // as the first element of results, cast to a String.
        Operator operator = new Operator();
        operator.operator("bankcard/bankcardlist", null, null, null, Request.Method.GET, new OperatorCallback() {
            @Override
            public void success(List<?> results) {
                String json = (String) results.get(0);
                try {
                    JSONObject object = new JSONObject(json);
                    // Only code "200" is treated as data; any other code shows the reply's msg as
                    // a toast and leaves items and the selection as they were.
                    if (object.optString("code").equals("200")) {
                        // Only the withdraw_bankcard entries are used; optJSONObject returns null
                        // when data is absent, and toString on that null then throws.
                        UserCards cards = new Gson().fromJson(object.optJSONObject("data").toString(), UserCards.class);
                        // Refilled in place: the card popup keeps this list, so a card added
                        // later shows there too.
                        items.clear();
                        items.addAll(cards.getWithdraw_bankcard());
                        // An existing popup is notified after the refill; before the first tap on
                        // the card row there is no popup to notify.
                        if (mPopWindow != null) mPopWindow.notifyCardsChanged();
                        // The first withdrawal card is preselected; with none, no card is selected.
                        if (items.isEmpty()) return;
                        selectCard = items.get(0);
                        ImageLoader.load(mContext, selectCard.getLogo_url(), mBankIcon);
                        mBankName.setText(selectCard.getBank_short_name());
                        String num = selectCard.getCard_no().substring(selectCard.getCard_no().length() - 4);
                        mBankType.setText(selectCard.getCard_type().equals("0") ? "借记卡(" + num + ")" : "信用卡(" + num + ")");
                    } else {
                        showToast(object.optString("msg"));
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged, so the screen keeps its current card display.
                    e.printStackTrace();
                }
            }

            // failed and error leave the screen unchanged and show no toast.
            @Override
            public void failed() {
            }

            @Override
            public void error() {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
       // Results other than RESULT_OK, such as a cancelled add-card or detail screen, are ignored.
       if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001://添加银行卡
                    getCardList();
                    break;
                case 1002://借款成功
                    // Reports RESULT_OK to the screen that started this one, then closes.
                    setResult(RESULT_OK);
                    finish();
                    break;
           }

       }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the card popup is showing, Back only dismisses it; super is not called, so the
        // activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
            return false;
        } else
            return super.onKeyDown(keyCode, event);
    }
}
