/*
 * Lists the debit-card and credit-card banks that the service supports. findViews binds the two
 * FlowLayout containers, stores the screen width and immediately requests bankcard/supportbank
 * with a GET. The success callback parses the reply and fills each container with one inflated
 * tile per bank, showing its logo through ImageLoader and its short name. A reply whose code is
 * not "200" is shown as a toast with its msg, while the failure and error callbacks leave the
 * screen unchanged. The only click handled is the header back button, which finishes the activity.
 */
package com.ixtetix.loanpro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.ixtetix.loanpro.Base.BaseActivity;
import com.ixtetix.loanpro.R;
import com.ixtetix.loanpro.entity.Banks;
import com.ixtetix.loanpro.net.ImageLoader;
import com.ixtetix.loanpro.net.Operator;
import com.ixtetix.loanpro.net.OperatorCallback;
import com.ixtetix.loanpro.views.FlowLayout;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支持银行列表
 */
public class BankListActivity extends BaseActivity {
    @BindView(R.id.bank_list_flowlayout_card)
    FlowLayout mCard;
    @BindView(R.id.bank_list_flowlayout_credit)
    FlowLayout mCredit;
    /**
     * Holds the activity itself, used for inflating tiles and loading logos inside the anonymous
     * callback.
     */
    private Activity mContext;
    /**
     * Full display width in pixels, read once in findViews; every tile is set to half of it.
     */
    private int mWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViews() {
        mContext = this;
        setContentView(R.layout.activity_bank_list);
        setTitle("支持银行卡");
        ButterKnife.bind(this);

        WindowManager wm = getWindowManager();

        // The width must be known before getBankList runs, because the tiles built in its callback
        // are sized from it.
        mWidth = wm.getDefaultDisplay().getWidth();
        getBankList();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void setListeners() {

    }

    @OnClick(R.id.head_iv_back)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_iv_back:
                finish();
                break;
        }
    }

    private void getBankList() {
        Operator operator = new Operator();
        operator.operator("bankcard/supportbank", null, null, null, Request.Method.GET, new OperatorCallback() {
            @Override
            public void success(List<?> result) {
                // The first element of the callback list is taken as the raw JSON response body.
                String json = (String) result.get(0);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // The code field is compared as a string, so only the exact text "200" counts
                    // as success. The data object is then mapped onto Banks by Gson.
                    if (jsonObject.optString("code").equals("200")) {
                        Banks banks = new Gson().fromJson(jsonObject.optJSONObject("data").toString(), Banks.class);

                        // An absent or empty debit list skips this block, so tiles already in the
                        // container are not cleared. When the list has entries, the container is
                        // emptied first so that a repeated load does not append a second copy of
                        // every tile.
                        if (banks != null && banks.getDebit_card() != null && banks.getDebit_card().size() > 0) {
                            // 初始化数据
                            mCard.removeAllViews();
                            for (int i = 0; i < banks.getDebit_card().size(); i++) {
                                Banks.Bank bank = banks.getDebit_card().get(i);
                                // Tiles alternate between the left and right item layouts by index
                                // parity: indexes 0, 2 and 4 use the left layout, and 1, 3 and 5
                                // use the right one.
                                if (i % 2 == 0) {
                                    View view = LayoutInflater.from(mContext).inflate(R.layout.bank_list_item_left, null);
                                    RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.item_bank_layout);
                                    ViewGroup.LayoutParams lp = layout.getLayoutParams();
                                    // Each tile is half the screen wide; for example, a 1080 px
                                    // display gives 540 px tiles.
                                    lp.width = mWidth / 2;
                                    ImageView icon = (ImageView) view.findViewById(R.id.item_bank_icon);
                                    TextView name = (TextView) view.findViewById(R.id.item_bank_name);
                                    ImageLoader.load(mContext, bank.getLogo_url(), icon);
                                    name.setText(bank.getBank_short_name());
                                    mCard.addView(view);
                                } else {
                                    View view = LayoutInflater.from(mContext).inflate(R.layout.bank_list_item_right, null);
                                    RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.item_bank_layout);
                                    ViewGroup.LayoutParams lp = layout.getLayoutParams();
                                    lp.width = mWidth / 2;
                                    ImageView icon = (ImageView) view.findViewById(R.id.item_bank_icon);
                                    TextView name = (TextView) view.findViewById(R.id.item_bank_name);
                                    ImageLoader.load(mContext, bank.getLogo_url(), icon);
                                    name.setText(bank.getBank_short_name());
                                    mCard.addView(view);
                                }
                            }
                        }

                        // Credit banks are handled separately from debit banks under the same
                        // rules, so one container can be filled while the other stays as it was.
                        if (banks != null && banks.getCredit_card() != null && banks.getCredit_card().size() > 0) {
                            // 初始化数据
                            mCredit.removeAllViews();
                            for (int i = 0; i < banks.getCredit_card().size(); i++) {
                                Banks.Bank bank = banks.getCredit_card().get(i);
                                if (i % 2 == 0) {
                                    View view = LayoutInflater.from(mContext).inflate(R.layout.bank_list_item_left, null);
                                    RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.item_bank_layout);
                                    ViewGroup.LayoutParams lp = layout.getLayoutParams();
                                    lp.width = mWidth / 2;
                                    ImageView icon = (ImageView) view.findViewById(R.id.item_bank_icon);
                                    TextView name = (TextView) view.findViewById(R.id.item_bank_name);
                                    ImageLoader.load(mContext, bank.getLogo_url(), icon);
                                    name.setText(bank.getBank_short_name());
                                    mCredit.addView(view);
                                } else {
                                    View view = LayoutInflater.from(mContext).inflate(R.layout.bank_list_item_right, null);
                                    RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.item_bank_layout);
                                    ViewGroup.LayoutParams lp = layout.getLayoutParams();
                                    lp.width = mWidth / 2;
                                    ImageView icon = (ImageView) view.findViewById(R.id.item_bank_icon);
                                    TextView name = (TextView) view.findViewById(R.id.item_bank_name);
                                    ImageLoader.load(mContext, bank.getLogo_url(), icon);
                                    name.setText(bank.getBank_short_name());
                                    mCredit.addView(view);
                                }
                            }
                        }

                    } else {
                        // A non-200 reply shows the server's msg text and leaves both containers
                        // untouched.
                        showToast(jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    // A malformed body is only logged, and nothing is shown to the user.
                    e.printStackTrace();
                }
            }

            // The network failure and error callbacks do nothing, so the containers keep whatever
            // they held before.
            @Override
            public void failed() {

            }

            @Override
            public void error() {

            }
        });
    }
}
