/*
 * Lists the user's loan bills for repayment. getData fetches oriole/loan when the views are set
 * up, on every resume and on pull-to-refresh. A 200 reply is parsed into UserBills; its undue
 * amount fills the header text and its loan list becomes both items and a new adapter. Tapping a
 * row opens BillDetailActivity for that loan. Only pull-to-refresh sets isRefresh, so only those
 * fetches close the refresh indicator, whatever the outcome.
 */
package com.ixtetix.loanpro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.ixtetix.loanpro.Base.BaseActivity;
import com.ixtetix.loanpro.R;
import com.ixtetix.loanpro.adapter.PaymentAccountAdapter;
import com.ixtetix.loanpro.entity.UserBills;
import com.ixtetix.loanpro.net.Operator;
import com.ixtetix.loanpro.net.OperatorCallback;
import com.ixtetix.loanpro.util.BigDecimalUtil;
import com.ixtetix.loanpro.views.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RepayAccountActivity extends BaseActivity {

    @BindView(R.id.repayment_listview)
    RefreshListView mAccountList;
    @BindView(R.id.repayment_count)
    TextView mCount;

    private PaymentAccountAdapter mAdapter;

    private Activity context;
    private boolean isRefresh = false;

    private ArrayList<UserBills.LoanBill> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before the superclass call, so it is already set if that call goes on to
        // findViews and getData.
        context = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_repayment_account);
        setTitle("还款账单");
        ButterKnife.bind(this);
        getData();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void setListeners() {
        // Load-more is turned off, which is why onLoadMore is empty; the whole list comes from one
        // request.
        mAccountList.setCanLoadMore(false);
        mAccountList.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                getData();
            }

            @Override
            public void onLoadMore() {

            }
        });
        mAccountList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the bill from items, the same list given to the current adapter. Its
                // loan_gid and loan_type go out as extras, and ""+ turns loan_type into a String
                // whatever its type.
                UserBills.LoanBill item = items.get(position);
                Intent intent = new Intent(context,BillDetailActivity.class);
                intent.putExtra("loan_gid",item.getLoan_gid());
                intent.putExtra("loan_type",""+item.getLoan_type());
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onResume() {
        // Fetches again each time the screen comes back, so bills changed elsewhere appear on
        // return.
        getData();
        super.onResume();
    }

    @OnClick({R.id.head_iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_iv_back:
                finish();
                break;
        }
    }

    private void getData() {
        Operator operator = new Operator();
        operator.operator("oriole/loan", null, null, null, Request.Method.GET, new OperatorCallback() {
            @Override
            public void success(List<?> data) {
                String json = (String)data.get(0);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.optString("code").equals("200")) {
                        // Gson parses the whole data object. Each success sets a fresh adapter
                        // instead of updating the old one, so the list always mirrors the latest
                        // reply.
                        UserBills userBills = new Gson().fromJson(jsonObject.optJSONObject("data").toString(), UserBills.class);
                        BigDecimalUtil.subtract(userBills.getCredit_line(),userBills.getCan_borrow_amount());
                        mCount.setText(userBills.getUndue_amount());
                        items = userBills.getLoanList();
                        mAdapter = new PaymentAccountAdapter(context,items);
                        mAccountList.setAdapter(mAdapter);
                    } else {
                        showToast(jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Loads from findViews and onResume skip this because they don't set isRefresh.
                // Clearing the flag keeps a later plain load from closing a refresh it did not
                // start.
                if (isRefresh) {
                    mAccountList.onRefreshComplete(true);
                    isRefresh = false;
                }
            }

            @Override
            public void failed() {
                // Failure and error close the indicator too, so a pull never leaves it spinning.
                if (isRefresh) {
                    mAccountList.onRefreshComplete(true);
                    isRefresh = false;
                }
            }

            @Override
            public void error() {
                if (isRefresh) {
                    mAccountList.onRefreshComplete(true);
                    isRefresh = false;
                }
            }
        });

    }


}
