/*
 * Lists the user's bank cards and lets the user start the add-card flow or delete a card after
 * confirming. findViews binds the views and requests the card list. A successful reply appends the
 * withdrawal cards, then the guarantee cards, to items and sets a new CardManageAdapter on the
 * list view. The header's right image opens a bottom popup with two choices that each start
 * AddCardActivity, the second with a cardType extra of 1. A delete goes through a confirmation
 * dialog before the adapter removes the row.
 */
package com.ixtetix.loanpro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.ixtetix.loanpro.Base.BaseActivity;
import com.ixtetix.loanpro.R;
import com.ixtetix.loanpro.adapter.CardManageAdapter;
import com.ixtetix.loanpro.entity.UserCards;
import com.ixtetix.loanpro.net.Operator;
import com.ixtetix.loanpro.net.OperatorCallback;
import com.ixtetix.loanpro.popwin.AddCardPopUp;
import com.ixtetix.loanpro.views.MyDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CardManageActivity extends BaseActivity {
    @BindView(R.id.full_layout)
    LinearLayout mFullLayout;
    @BindView(R.id.card_manage_list)
    ListView mCardList;
    /**
     * A new popup replaces this one on every tap of the header image; onKeyDown only sees the
     * latest one.
     */
    private AddCardPopUp mPopWindow;
    private CardManageAdapter mAdapter;
    /**
     * Withdrawal cards come first, then guarantee cards, so adapter positions follow that order.
     */
    private ArrayList<UserCards.Card> items = new ArrayList<>();
    /**
     * Holds the latest confirmation dialog so that its cancel callback can dismiss it.
     */
    private MyDialog myDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_card_manage);
        setTitle("银行卡管理", R.drawable.card_manage_add);
        ButterKnife.bind(this);
        getCardList();
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void setListeners() {

    }

    @OnClick({R.id.head_iv_back, R.id.head_right_img})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_iv_back://返回
                finish();
                break;
            case R.id.head_right_img:
                mPopWindow = new AddCardPopUp(this, new AddCardPopUp.CallBack() {
                    @Override
                    public void addCash() {
                        // Started with no cardType extra; the other choice passes cardType 1.
                        startActivity(new Intent(getContext(), AddCardActivity.class));
                        mPopWindow.dismiss();
                    }

                    @Override
                    public void addCredit() {
                        Intent intent = new Intent(getContext(), AddCardActivity.class);
                        intent.putExtra("cardType", 1);
                        startActivity(intent);
                        mPopWindow.dismiss();
                    }
                });
                mPopWindow.showAtLocation(mFullLayout, Gravity.BOTTOM, 0, 0);
                break;
        }
    }

    //初始化数据
    private void getCardList() {
        Operator operator = new Operator();
        operator.operator("bankcard/bankcardlist", null, null, null, Request.Method.GET, new OperatorCallback() {
            @Override
            public void success(List<?> results) {
                String json = (String) results.get(0);
                try {
                    JSONObject object = new JSONObject(json);
                    // Any code other than "200" shows the reply's msg and leaves the list as it
                    // is.
                    if (object.optString("code").equals("200")) {
                        UserCards cards = new Gson().fromJson(object.optJSONObject("data").toString(), UserCards.class);
                        // Cards are appended, not replaced; each successful call adds its cards
                        // after those already in items.
                        items.addAll(cards.getWithdraw_bankcard());
                        items.addAll(cards.getGuarantee_bankcard());
                        // A new adapter is built on every successful reply; its delete callback
                        // receives the row position.
                        mAdapter = new CardManageAdapter(getContext(), items, new CardManageAdapter.CallBack() {
                            @Override
                            public void onDelete(final int position) {
                                myDialog = new MyDialog(getContext(), R.style.MyDialog, "确认删除银行卡", new MyDialog.DialogCallBack() {
                                    @Override
                                    public void onSure() {
                                        // Confirming deletes through the adapter, using the
                                        // position captured when delete was tapped.
                                        mAdapter.deleteItem(position);
                                    }

                                    @Override
                                    public void onCaccel() {
                                        myDialog.dismiss();
                                    }
                                });
                                myDialog.show();
                            }
                        });
                        mCardList.setAdapter(mAdapter);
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back dismisses a showing popup without calling super, so the screen stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
            return false;
        } else
            return super.onKeyDown(keyCode, event);
    }
}
