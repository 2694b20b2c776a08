/*
 * Chooses between the guide and the home screen, then keeps the home screen in step with what is
 * stored in HXPreferenceUtils. A first launch starts GuidePageActivity and finishes; any other
 * start shows a toast when the "logoutMsg" extra is set. Each onResume draws the stored values at
 * once, then asks Net to refresh the common data and, for a logged-in user, the user data; each
 * successful refresh calls showStored again. Clicks on the login entries and on feedback always
 * open their screens, while every other entry first needs a login.
 */
package com.ixtetix.loanpro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtetix.loanpro.Base.BaseActivity;
import com.ixtetix.loanpro.R;
import com.ixtetix.loanpro.entity.User;
import com.ixtetix.loanpro.net.ImageLoader;
import com.ixtetix.loanpro.net.Net;
import com.ixtetix.loanpro.util.HXPreferenceUtils;
import com.ixtetix.loanpro.util.StrUtils;

/**
 * The start screen: the guide on a first launch, else the user's credit line and what can be
 * borrowed, and the entries to every other screen.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mAvatar;
    private TextView mName;
    private TextView mCreditLine;
    private TextView mCanBorrow;
    private TextView mServicePhone;
    private View mBindCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The return keeps a finishing activity from showing the logout toast; onResume still runs
        // afterwards and checks isFinishing.
        if (HXPreferenceUtils.getInstance().getIsFirstLogin()) {
            startActivity(new Intent(this, GuidePageActivity.class));
            finish();
            return;
        }
        // Operator and ModifyHeadActivity come back here with the server's message when the
        // session has ended.
        String logoutMsg = getIntent().getStringExtra("logoutMsg");
        if (StrUtils.isNotEmpty(logoutMsg)) {
            showToast(logoutMsg);
        }
    }

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_main);
        setTitle(getString(R.string.app_name));
        mAvatar = (ImageView) findViewById(R.id.main_avatar);
        mName = (TextView) findViewById(R.id.main_name);
        mCreditLine = (TextView) findViewById(R.id.main_credit_line);
        mCanBorrow = (TextView) findViewById(R.id.main_can_borrow);
        mServicePhone = (TextView) findViewById(R.id.main_service_phone);
        mBindCard = findViewById(R.id.main_bind_card);
    }

    @Override
    protected void initViews() {
        findViewById(R.id.head_iv_back).setVisibility(View.GONE);
    }

    @Override
    protected void setListeners() {
        // Each id here must exist in activity_main, or findViewById returns null and setting the
        // listener throws. An id left out of this list never reaches onClick.
        int[] entries = {R.id.main_avatar, R.id.main_name, R.id.main_login, R.id.main_fast_login,
                R.id.main_credit_auth, R.id.main_credit_limit, R.id.main_repay, R.id.main_cards,
                R.id.main_bind_card, R.id.main_person_info, R.id.main_credit_limit_auth,
                R.id.main_feedback};
        for (int id : entries) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On a first launch the activity is already finishing for the guide, so it starts no
        // refresh and no redraw.
        if (isFinishing()) {
            return;
        }
        // Drawing the stored values first avoids an empty screen while the refreshes run. Each
        // success callback redraws with whatever the refresh stored.
        showStored();
        Net.refreshCommon(new Net.NetCallBack() {
            @Override
            public void onSuccess() {
                showStored();
            }

            @Override
            public void onFail(String msg) {
                showToast(msg);
            }
        });
        // The common refresh runs for everyone, since the service phone is shown logged in or not.
        // The user refresh only runs with a login.
        if (HXPreferenceUtils.getInstance().getUserIsLogin()) {
            Net.refreshUser(new Net.NetCallBack() {
                @Override
                public void onSuccess() {
                    showStored();
                }

                @Override
                public void onFail(String msg) {
                    showToast(msg);
                }
            });
        }
    }

    /**
     * Shows what the refreshes and the logins stored.
     */
    private void showStored() {
        HXPreferenceUtils preferences = HXPreferenceUtils.getInstance();
        mServicePhone.setText("客服电话 " + preferences.getServicePhone());
        User user = preferences.getUser();
        // The login flag alone is not enough, because the logged-in branch below reads the user. A
        // flag with no stored user draws the logged-out state.
        boolean login = preferences.getUserIsLogin() && user != null;
        findViewById(R.id.main_login).setVisibility(login ? View.GONE : View.VISIBLE);
        findViewById(R.id.main_fast_login).setVisibility(login ? View.GONE : View.VISIBLE);
        // The bind-card entry shows only for a logged-in user whose getTrueName is false.
        mBindCard.setVisibility(login && !preferences.getTrueName() ? View.VISIBLE : View.GONE);
        if (login) {
            // With an empty real name, the mobile number is shown instead.
            mName.setText(StrUtils.isNotEmpty(user.getReal_name()) ? user.getReal_name() : user.getMobile());
            ImageLoader.load(this, user.getAvatar(), mAvatar);
            mCreditLine.setText(preferences.getCredit_line());
            mCanBorrow.setText(preferences.getCan_borrow());
        } else {
            mName.setText("未登录");
            // ImageLoader leaves the view untouched for an empty url, so the avatar is cleared
            // here explicitly. Without this, a previous user's picture would stay after logout.
            mAvatar.setImageDrawable(null);
            mCreditLine.setText("0");
            mCanBorrow.setText("0");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.main_login) {
            startActivityForResult(new Intent(this, LoginActivity.class), 1001);
            return;
        }
        if (id == R.id.main_fast_login) {
            startActivityForResult(new Intent(this, FastLoginActivity.class), 1002);
            return;
        }
        if (id == R.id.main_feedback) {
            startActivity(new Intent(this, FeedbackActivity.class));
            return;
        }
        // The other entries need a login.
        if (!HXPreferenceUtils.getInstance().getUserIsLogin()) {
            startActivityForResult(new Intent(this, LoginActivity.class), 1001);
            return;
        }
        // The avatar and the name both open ModifyHeadActivity. An id that no case matches leaves
        // target null, and nothing is started.
        Class<?> target = null;
        switch (id) {
            case R.id.main_avatar:
            case R.id.main_name:
                target = ModifyHeadActivity.class;
                break;
            case R.id.main_credit_auth:
                target = H5WebviewActivity.class;
                break;
            case R.id.main_credit_limit:
                target = UserCreditLimitActivity.class;
                break;
            case R.id.main_repay:
                target = RepayAccountActivity.class;
                break;
            case R.id.main_cards:
                target = CardManageActivity.class;
                break;
            case R.id.main_bind_card:
                target = FirstBindCardActivity.class;
                break;
            case R.id.main_person_info:
                target = PersonInfoActivity.class;
                break;
            case R.id.main_credit_limit_auth:
                target = CreditLimitAuthActivity.class;
                break;
        }
        if (target != null) {
            startActivity(new Intent(this, target));
        }
    }
}
