/*
 * Walks the information checks. PersonInfo leads to ConsumeAuth, which stays open while each of
 * its entries starts another screen. The AuthResult variant that opens depends on the entry
 * clicked: the next button gives cash now, the phone entry no limit, and the last entry failure.
 * open checks each started intent's target before building the screen from it. Separate tests
 * check that CreditLimitAuth's cash entry starts the application and that AuthFail's back arrow
 * closes that screen.
 */
package com.ixtetix.loanpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixtetix.loanpro.activity.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The information walkthrough, and AuthFail's back arrow. */
public class WalkthroughTest extends LoanTestBase {

    /**
     * Fails at once when an intent starts a different screen than expected.
     */
    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Clicks the view and returns the intent it started. */
    private static Intent clickTo(Activity activity, int id) {
        click(activity, id);
        return nextStarted(activity);
    }

    @Test
    public void personInfoLeadsThroughTheChecksToEachResult() {
        PersonInfoActivity info = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        ConsumeAuthActivity consume = open(ConsumeAuthActivity.class, clickTo(info, R.id.person_data_next));

        CreditCartAuthActivity credit = open(CreditCartAuthActivity.class, clickTo(consume, R.id.xyc_autn_layout));
        // The next button leaves this screen open; only the back arrow closes it.
        click(credit, R.id.credit_cart_auth_next);
        assertFalse(credit.isFinishing());
        click(credit, R.id.head_iv_back);
        assertTrue(credit.isFinishing());
        JjkAuthActivity debit = open(JjkAuthActivity.class, clickTo(consume, R.id.jjk_auth_layout));
        click(debit, R.id.jjk_auth_complete);
        assertTrue(debit.isFinishing());

        // 1: cash now, through the hint popup.
        AuthResultActivity cash = open(AuthResultActivity.class, clickTo(consume, R.id.consume_auth_next));
        TextView button = cash.findViewById(R.id.auth_result_btn);
        assertEquals(cash.getString(R.string.cash_now), button.getText().toString());
        assertEquals(CreditLimitActivity.class.getName(),
                clickTo(cash, R.id.auth_bottom_right).getComponent().getClassName());
        // The cash button starts nothing at first and shows a hint popup instead. Only the popup's
        // OK dismisses it and starts CashApplyActivity.
        click(cash, R.id.auth_result_btn);
        assertNull(nextStarted(cash));
        // The application's latest popup window is the hint that was just shown.
        PopupWindow hint = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(hint.isShowing());
        hint.getContentView().findViewById(R.id.pop_hint_ok).performClick();
        assertFalse(hint.isShowing());
        CashApplyActivity apply = open(CashApplyActivity.class, nextStarted(cash));
        click(apply, R.id.cash_apply_btn);
        assertTrue(apply.isFinishing());

        // 2: no limit, raise it: the credit limit pager with its dots.
        AuthResultActivity noLimit = open(AuthResultActivity.class, clickTo(consume, R.id.phone_auth_layout));
        // The no-limit result hides the bottom row; its button opens the credit limit pager.
        assertEquals(View.GONE, noLimit.findViewById(R.id.auth_bottom_layout).getVisibility());
        CreditLimitActivity limit = open(CreditLimitActivity.class, clickTo(noLimit, R.id.auth_result_btn));
        ViewPager pager = limit.findViewById(R.id.credit_limit_viewpager);
        LinearLayout dots = limit.findViewById(R.id.dots_layout);
        // Ten pages, one dot each. Only the dot of the shown page is enabled, and setCurrentItem
        // without animation moves it at once.
        assertEquals(10, pager.getAdapter().getCount());
        assertEquals(10, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isEnabled());
        pager.setCurrentItem(4, false);
        assertFalse(dots.getChildAt(0).isEnabled());
        assertTrue(dots.getChildAt(4).isEnabled());
        // The right-hand header text closes the result screen.
        click(noLimit, R.id.head_right_tv);
        assertTrue(noLimit.isFinishing());

        // 3: failure, no button.
        AuthResultActivity failed = open(AuthResultActivity.class, clickTo(consume, R.id.taobao_auth_layout));
        // The failure result shows only its fail block and no button.
        assertEquals(View.VISIBLE, failed.findViewById(R.id.auth_fail_layout).getVisibility());
        assertEquals(View.GONE, failed.findViewById(R.id.auth_success_layout).getVisibility());
        assertEquals(View.GONE, failed.findViewById(R.id.auth_result_btn).getVisibility());
    }

    @Test
    public void creditLimitAuthOpensTheCashApplication() {
        CreditLimitAuthActivity auth = Robolectric.buildActivity(CreditLimitAuthActivity.class).setup().get();
        open(CashApplyActivity.class, clickTo(auth, R.id.credit_limit_cash));
        // Starting the cash application leaves the auth screen open.
        assertFalse(auth.isFinishing());
    }

    @Test
    public void authFailBackArrowClosesIt() {
        AuthFailActivity fail = Robolectric.buildActivity(AuthFailActivity.class).setup().get();
        click(fail, R.id.head_iv_back);
        assertTrue(fail.isFinishing());
    }
}
