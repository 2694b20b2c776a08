/*
 * Runs one loan repayment: the screen loads the user's bank cards and lets them pick a debit card.
 * It then walks a chain of server calls, each started from the success callback of the one before.
 * The repay button asks repayment/checksmsverifycode whether a text code is needed, which chooses
 * between a password popup and a password-plus-code popup. Confirming either popup posts
 * repayment/do, and the returned repayment_gid is polled through repayment/repaymentstatus until
 * its status is no longer 0. State shared along the chain lives in fields: the chosen card,
 * order_gid, repayment_gid, send_sms and the countdown's timer and seconds.
 */
package com.ixtetix.loanpro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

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
import com.ixtetix.loanpro.popwin.CommonHintPopUp;
import com.ixtetix.loanpro.popwin.SelectCardPopUp;
import com.ixtetix.loanpro.popwin.TranPswCodePop;
import com.ixtetix.loanpro.popwin.TransactionPswPop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class BillPayDetailActivity extends BaseActivity {

    /**
     * Debit cards from the last successful card-list load; onSelect and the picker both index into
     * this list.
     */
    private ArrayList<UserCards.Card> items=new ArrayList<>();
    @BindView(R.id.full_layout)
    LinearLayout mFullLayout;
    private SelectCardPopUp mPopWindow;
    private UserCards.Card selectCard;
    @BindView(R.id.bill_bank_icon)
    ImageView mBankIcon;
    @BindView(R.id.bill_bank_name)
    TextView mBankName;
    @BindView(R.id.bill_bank_type)
    TextView mBankType;
    @BindView(R.id.bill_pay_count1)
    TextView mBorrowCount1;
    @BindView(R.id.bill_pay_count2)
    TextView mBorrowCount2;
    private Activity mContext;
    private String repayment_amount;
    private String loan_gid;
    private TranPswCodePop tranPswCodePop;
    private Timer timer;
    /**
     * Seconds left on the code-resend countdown: 60 while idle, lowered by countDown and put back
     * to 60 by caccelCount.
     */
    private int time=60;
    /**
     * From the checksmsverifycode reply: 0 opens the password-only popup, and any other value
     * opens the popup that also takes a text code.
     */
    private int send_sms;
    private TransactionPswPop transactionPswPop;
    /**
     * Order id from checksmsverifycode, added to the repayment/do request and used when a fresh
     * code is requested.
     */
    private String order_gid;
    private Handler handler;
    /**
     * Kept in a field so the handler's message 100 can poll again for the same repayment.
     */
    private String repayment_gid;
    private CommonHintPopUp commonHintPopUp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void findViews() {
        mContext=this;
        // setContentView must come before ButterKnife.bind, which finds the annotated views in
        // this layout.
        setContentView(R.layout.activity_bill_pay_detail);
        setTitle("详情");
        ButterKnife.bind(this);
        // The card list request returns later through its callback, so the extras read below are
        // in place long before it needs anything.
        getCardList();
        loan_gid=getIntent().getStringExtra("loan_gid");
        repayment_amount=getIntent().getStringExtra("repayment_amount");
        // Message 100 is the status poll: getLoanStatus posts it while the repayment is pending,
        // and this calls getLoanStatus again with the stored repayment_gid. The loop runs until
        // the status is non-zero or a request fails.
        handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case 100:
                        getLoanStatus(repayment_gid);
                        break;
                }
            }
        };

    }

    @Override
    protected void initViews() {
        // Both amount labels show the same borrowCount extra; if the extra is missing, setText
        // gets null and shows empty text.
        mBorrowCount1.setText(getIntent().getStringExtra("borrowCount"));
        mBorrowCount2.setText(getIntent().getStringExtra("borrowCount"));
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1001 is the add-card screen started from the card picker; coming back from it
        // reloads the card list.
        if(resultCode==RESULT_OK){
            switch (requestCode){
                case 1001:
                    getCardList();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Drops any queued poll so getLoanStatus is not started again for a closed screen; handler
        // is created in findViews.
        handler.removeMessages(100);
        super.onDestroy();

    }

    @OnClick({R.id.bill_repay_btn,R.id.bill_pay_card_layout,R.id.head_iv_back})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.bill_repay_btn:
                // With no card selected, for example while the list is still loading or has no
                // debit card, the tap does nothing.
                if(selectCard!=null) getRepayType(selectCard.getCard_gid());
                break;
            case R.id.bill_pay_card_layout:
                // The picker is built once and keeps the list passed in here, which a reload
                // refills in place.
                if(mPopWindow==null){
                    mPopWindow=new SelectCardPopUp(this, items, 0, new SelectCardPopUp.CallBack() {
                        @Override
                        public void onSelect(int position) {
                            selectCard=items.get(position);
                            ImageLoader.load(mContext,selectCard.getLogo_url(),mBankIcon);
                            mBankName.setText(selectCard.getBank_short_name());
                            // Shows the last four characters of the card number, so card_no needs
                            // at least four; a number ending 1234 shows as the debit label
                            // followed by (1234).
                            String num=selectCard.getCard_no().substring(selectCard.getCard_no().length()-4);
                            mBankType.setText(selectCard.getCard_type().equals("0")?"借记卡("+num+")":"信用卡("+num+")");
                            mPopWindow.dismiss();
                        }

                        @Override
                        public void addCard() {
                            Intent intent=new Intent(mContext,AddCardActivity.class);
                            // The picker is dismissed here, so after a card is added the user
                            // reopens it to see the reloaded list.
                            startActivityForResult(intent,1001);
                            mPopWindow.dismiss();
                        }
                    });
                }
                mPopWindow.showAtLocation(mFullLayout, Gravity.CENTER,0,0);
                break;
            case R.id.head_iv_back:
                finish();
                break;
        }
    }

    private void getCardList() {
        Operator operator=new Operator();
        operator.operator("bankcard/bankcardlist", null, null, null, Request.Method.GET, new OperatorCallback() {
            @Override
            public void success(List<?> result) {
                // The callback's list carries the raw reply text as its first item.
                String json= (String) result.get(0);
                try {
                    JSONObject jsonObject=new JSONObject(json);
                    // Only code "200" counts as success; any other code shows the server's msg and
                    // leaves the list as it was.
                    if(jsonObject.optString("code").equals("200")){
                        UserCards cards=new Gson().fromJson(jsonObject.optJSONObject("data").toString(),UserCards.class);
                        items.clear();
                        // Only withdraw_bankcard entries with card_type "0" are kept, so the
                        // picker lists debit cards only.
                        for(UserCards.Card card:cards.getWithdraw_bankcard()){
                            if(card.getCard_type().equals("0")){
                                items.add(card);
                            }
                        }
                        // The picker is told only after the shared list has been rebuilt, so it
                        // reads the complete new contents.
                        if(mPopWindow!=null) mPopWindow.notifyCardsChanged();
                        if(items.size()>0){
                            // Each reload selects the first card again and replaces an earlier
                            // choice; an empty list leaves selectCard as it was.
                            selectCard=items.get(0);
                            ImageLoader.load(mContext,selectCard.getLogo_url(),mBankIcon);
                            mBankName.setText(selectCard.getBank_short_name());
                            String num=selectCard.getCard_no().substring(selectCard.getCard_no().length()-4);
                            mBankType.setText(selectCard.getCard_type().equals("0")?"借记卡("+num+")":"信用卡("+num+")");
                        }
                    }else{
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

    private void getRepayType(String card_gid) {
        HashMap<String,String> datas=new HashMap<>();
        datas.put("loan_gid",loan_gid);
        datas.put("repayment_amount",repayment_amount);
        datas.put("card_gid",card_gid);
        Operator operator=new Operator();
        operator.operator("repayment/checksmsverifycode", datas, null, null, Request.Method.POST, new OperatorCallback() {
            @Override
            public void success(List<?> result) {
                String json= (String) result.get(0);
                try {
                    JSONObject jsonObject=new JSONObject(json);
                    if(jsonObject.optString("code").equals("200")){
                        // send_sms decides which popup toTran opens; optInt gives 0 when the key
                        // is absent, which means the password-only popup.
                        send_sms=jsonObject.optJSONObject("data").optInt("send_sms");
                        order_gid=jsonObject.optJSONObject("data").optString("order_gid");
                        // toTran must run before the code button is touched, because it creates
                        // tranPswCodePop on first use.
                        toTran();
                        // When send_sms is 1, the countdown starts at once with the button
                        // disabled; any other non-zero value opens the code popup without a
                        // countdown.
                        if(send_sms==1){
                            tranPswCodePop.getCodeButton().setClickable(false);
                            countDown();
                        }
                    }else{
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

    private void toTran() {
        // Each popup is built once and reused, and its callback reads the order_gid field, so it
        // always sends the newest order.
        if(send_sms==0){
            if(transactionPswPop==null){
                transactionPswPop=new TransactionPswPop(mContext, new TransactionPswPop.CallBack() {
                    @Override
                    public void onInFinish(HashMap<String, String> datas) {

                    }

                    @Override
                    public void onSure(HashMap<String, String> datas) {
                        // The popup fills datas with what the user entered; order_gid is added
                        // here so repayment/do is tied to the order from checksmsverifycode.
                        datas.put("order_gid",order_gid);
                        sendRepay(datas);
                        transactionPswPop.dismiss();
                    }
                });
            }
            transactionPswPop.showAtLocation(mFullLayout, Gravity.CENTER,0,0);
            transactionPswPop.showKeyBoard();
        }else{
            if(tranPswCodePop==null){
                tranPswCodePop=new TranPswCodePop(mContext, new TranPswCodePop.CallBack() {
                    @Override
                    public void onInFinish(HashMap<String, String> datas) {
                        datas.put("order_gid",order_gid);
                        sendRepay(datas);
                        tranPswCodePop.dismiss();
                    }

                    @Override
                    public void onGetCode() {
                        // Disabled before the request so repeated taps send only one request;
                        // getRepayCode enables it again on any failure.
                        tranPswCodePop.getCodeButton().setClickable(false);
                        getRepayCode(order_gid);
                    }
                });
            }
            // Closing the popup while a countdown is running, its first second included, stops the
            // countdown and resets the button.
            tranPswCodePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if(time>0&&time<=60)
                    caccelCount();
                }
            });
            tranPswCodePop.showAtLocation(mFullLayout, Gravity.CENTER,0,0);
            tranPswCodePop.showKeyBoard();
        }
    }

    /**
     * Ticks once a second, first tick one second in; each tick moves to the main thread, lowers
     * time and either shows the seconds left or, at 0, stops through caccelCount. From 60 the
     * button shows 59 after one second, and the countdown ends after sixty ticks. It does nothing
     * while the code popup has never been built, so caccelCount only runs once tranPswCodePop
     * exists.
     */
    private void countDown() {
        if(tranPswCodePop!=null){
            if(timer==null)
                timer=new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            time--;
                            if(time==0){
                                caccelCount();
                            }else{
                                if(tranPswCodePop.isShowing()) tranPswCodePop.getCodeButton().setText(time+"秒");
                            }
                        }
                    });
                }
            },1000,1000);
        }
    }

    /**
     * Acts only while a timer exists, so calling it when idle has no effect. It stops the timer
     * thread and sets time back to 60 so the next countdown starts full, then gives the button
     * back its label and clickability.
     */
    private void caccelCount() {
        if(timer!=null) {
            timer.cancel();
            timer.purge();
            timer=null;
            time=60;
            tranPswCodePop.getCodeButton().setText("获取验证码");
            tranPswCodePop.getCodeButton().setClickable(true);
        }
    }

    private void sendRepay(HashMap<String, String> datas) {
        // The progress dialog stays up through the status polling; getLoanStatus closes it once
        // the result is final or a step fails.
        showDiaglog();
        Operator operator=new Operator();
        operator.operator("repayment/do", datas, null, null, Request.Method.POST, new OperatorCallback() {
            @Override
            public void success(List<?> result) {
                String json= (String) result.get(0);
                try {
                    JSONObject jsonObject=new JSONObject(json);
                    if(jsonObject.optString("code").equals("200")){
                        repayment_gid=jsonObject.optJSONObject("data").optString("repayment_gid");
                        // Polling starts right away with the new repayment_gid, which is also
                        // saved for the handler's later polls.
                        getLoanStatus(repayment_gid);
                    }else{
                        showToast(jsonObject.optString("msg"));
                        caccelDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failed() {
                caccelDialog();
            }

            @Override
            public void error() {
                caccelDialog();
            }
        });
    }

    private void getRepayCode(String order_gid) {
        HashMap<String,String> datas=new HashMap<>();
        datas.put("order_gid",order_gid);
        Operator operator=new Operator();
        operator.operator("repayment/resendverifycode", datas, null, null, Request.Method.POST, new OperatorCallback() {
            @Override
            public void success(List<?> result) {
                String json= (String) result.get(0);
                try {
                    JSONObject jsonObject=new JSONObject(json);
                    if(jsonObject.optString("code").equals("200")){
                        // The countdown starts only after the server accepts the resend; until
                        // then the button stays disabled from onGetCode.
                        countDown();
                        Toast.makeText(mContext,"验证码已发送",Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(mContext,jsonObject.optString("msg"),Toast.LENGTH_SHORT).show();
                        tranPswCodePop.getCodeButton().setClickable(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failed() {
                tranPswCodePop.getCodeButton().setClickable(true);
            }

            @Override
            public void error() {
                tranPswCodePop.getCodeButton().setClickable(true);
            }
        });
    }
    private void getLoanStatus(String repayment_gid) {
        HashMap<String,String> datas=new HashMap<>();
        datas.put("repayment_gid",repayment_gid);
        Operator operator=new Operator();
        operator.operator("repayment/repaymentstatus", datas, null, null, Request.Method.POST, new OperatorCallback() {
            @Override
            public void success(List<?> result) {
                String json= (String) result.get(0);
                try {
                    JSONObject jsonObject=new JSONObject(json);
                    if(jsonObject.optString("code").equals("200")){
                        int status=jsonObject.optJSONObject("data").optInt("status");
                        // Status 0 means still pending: message 100 is sent with no delay, so the
                        // next status request goes out as soon as the handler runs.
                        if(status==0){
                            handler.sendEmptyMessage(100);
                        }else{
                            String content="";
                            // Status 1 sets RESULT_OK for the caller and picks the success text,
                            // and 2 picks the failure text. Any other non-zero status shows an
                            // empty hint.
                            switch (status){
                                case 1:
                                    setResult(RESULT_OK);
                                    content="还款成功";
                                    break;
                                case 2:
                                    content="还款失败";
                                    break;
                            }
                            caccelDialog();
                            // Tapping OK on the hint closes this screen whatever the status was.
                            commonHintPopUp=new CommonHintPopUp(mContext, content, new CommonHintPopUp.CallBack() {
                                @Override
                                public void onClickOk() {
                                    commonHintPopUp.dismiss();
                                    mContext.finish();
                                }
                            });
                            commonHintPopUp.showAtLocation(mFullLayout, Gravity.CENTER,0,0);
                        }
                    }else{
                        Toast.makeText(mContext,jsonObject.optString("msg"),Toast.LENGTH_SHORT).show();
                        caccelDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failed() {
                caccelDialog();
            }

            @Override
            public void error() {
                caccelDialog();
            }
        });
    }
}
