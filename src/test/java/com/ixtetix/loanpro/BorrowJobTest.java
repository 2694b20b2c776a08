/*
 * Drives the borrowing screens against the test server started in LoanTestBase: the limit screen
 * where an amount is typed, the screen that picks the receiving card, and the detail screen that
 * confirms with a password or an SMS code. creditLineUser must run before any screen is built,
 * because it creates the server user and its cards and stores the 5000 line in the preferences the
 * screens read. follow reads the intent the previous screen started, checks its target and builds
 * that screen, keeping the intent in followed so a later receiveResult can hand a result back to
 * the caller. shown and tap work the popup windows the screens use for fees, cards, passwords and
 * results.
 */
package com.ixtetix.loanpro;

import static com.ixtetix.loanpro.CreditJobsTest.CREDIT;
import static com.ixtetix.loanpro.CreditJobsTest.DEBIT;
import static com.ixtetix.loanpro.CreditJobsTest.DEBIT2;
import static com.ixtetix.loanpro.CreditJobsTest.cardNo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixtetix.loanpro.activity.AddCardActivity;
import com.ixtetix.loanpro.activity.AuthHaveLimitActivity;
import com.ixtetix.loanpro.activity.BorrowDetailActivity;
import com.ixtetix.loanpro.activity.BorrowSelectActivity;
import com.ixtetix.loanpro.activity.LoanProtocolActivity;
import com.ixtetix.loanpro.activity.MainActivity;
import com.ixtetix.loanpro.activity.TransactionPassActivity;
import com.ixtetix.loanpro.util.DateUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Borrowing: AuthHaveLimitActivity, BorrowSelectActivity, BorrowDetailActivity. */
public class BorrowJobTest extends LoanTestBase {

    private String mobile;
    private String token;
    /**
     * Intent behind the screen follow last built; it is overwritten on every follow, so callers
     * copy it (selectIntent, detailIntent) when they need it later.
     */
    private static Intent followed;

    /** A user with the credit line of 5000 stored, as the credit page's route leaves it. */
    private void creditLineUser(boolean transPwd) throws Exception {
        mobile = newMobile();
        token = CreditJobsTest.creditUser(mobile);
        // The debit card is bound with the real-name flag, so its last four digits are the
        // mobile's (see cardNo); the credit card is bound second.
        bindCard(token, mobile, cardNo(DEBIT, mobile), true, false);
        bindCard(token, mobile, cardNo(CREDIT, mobile), false, true);
        if (transPwd) {
            // Only tests that pass true get a transaction password on the server; the first test
            // leaves it unset so the app asks for one to be set.
            call("POST", "user/transpwd", token, "trans_pwd", "123456");
        }
        prefs().setCredit_line("5000");
        prefs().setCan_borow("5000");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static TextView view(PopupWindow popup, int id) {
        return popup.getContentView().findViewById(id);
    }

    /**
     * Waits on the latest popup of the application, and also requires the given view id inside it,
     * because the latest popup may still be an earlier one; the id tells the wanted popup apart.
     */
    private static PopupWindow shown(int id) {
        waitUntil(() -> {
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p.isShowing() && p.getContentView().findViewById(id) != null;
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void tap(PopupWindow popup, int id) {
        view(popup, id).performClick();
        waitUntil(() -> true);
    }

    /** AuthHaveLimit, once the server's base info arrived. */
    private static AuthHaveLimitActivity haveLimit(Intent intent) {
        AuthHaveLimitActivity limit = Robolectric.buildActivity(AuthHaveLimitActivity.class, intent).setup().get();
        waitUntil(() -> text(limit, R.id.auth_have_dates).equals("21天"));
        return limit;
    }

    private static <T extends Activity> T follow(Activity from, Class<T> cls) {
        // Consumes the started intent, so the next nextStarted on the same activity sees only
        // later starts.
        followed = nextStarted(from);
        assertEquals(cls.getName(), followed.getComponent().getClassName());
        return Robolectric.buildActivity(cls, followed).setup().get();
    }

    /** From AuthHaveLimit with this amount through BorrowSelect (first card) to BorrowDetail, ticked. */
    private static BorrowDetailActivity detail(String amount) {
        AuthHaveLimitActivity limit = haveLimit(null);
        type(limit, R.id.auth_borrow_count, amount);
        click(limit, R.id.auth_result_btn);
        BorrowSelectActivity select = follow(limit, BorrowSelectActivity.class);
        // The card text stays empty until the card list answer arrives; without this wait the next
        // click is refused with a toast, as the last test shows.
        waitUntil(() -> !text(select, R.id.borrow_yhk_type).isEmpty());
        click(select, R.id.borrow_select_btn);
        return follow(select, BorrowDetailActivity.class);
    }

    @Test
    public void borrowWithTheTransactionPassword() throws Exception {
        creditLineUser(false);
        AuthHaveLimitActivity limit = haveLimit(null);
        assertEquals("5000", text(limit, R.id.auth_success_price));
        // Each pair is amount and fee: the fee is 9% of the amount, so 500 gives 45 and 1000 gives
        // 90, and the fee popup lists three items that add up to it.
        for (String[] amountFee : new String[][]{{"500", "45"}, {"1000", "90"}}) {
            type(limit, R.id.auth_borrow_count, amountFee[0]);
            assertEquals(amountFee[1], text(limit, R.id.auth_have_cost));
            click(limit, R.id.auth_have_cost_detail);
            PopupWindow fees = shown(R.id.service_total);
            assertEquals(amountFee[1], view(fees, R.id.service_total).getText().toString());
            assertEquals(3, ((LinearLayout) fees.getContentView().findViewById(R.id.service_items)).getChildCount());
            tap(fees, R.id.pop_caccel);
            assertFalse(fees.isShowing());
        }

        click(limit, R.id.auth_result_btn);
        BorrowSelectActivity select = follow(limit, BorrowSelectActivity.class);
        // Saved because the follows below overwrite followed, and this intent is needed at the end
        // to return the select screen's result to the limit screen.
        Intent selectIntent = followed;
        // With 1000 typed last, the amount received is 1000 minus the 90 fee, so 910.
        assertEquals("910", text(select, R.id.borrow_select_count));
        // For the first debit card the last four digits of the card number are the last four of
        // the mobile, e.g. 13900001234 gives 借记卡(1234).
        waitUntil(() -> text(select, R.id.borrow_yhk_type).equals("借记卡(" + mobile.substring(7) + ")"));
        click(select, R.id.borrow_yhk_layout);
        PopupWindow cardPop = shown(R.id.pop_card_add);
        tap(cardPop, R.id.pop_card_add);
        Intent add = nextStarted(select);
        assertEquals(AddCardActivity.class.getName(), add.getComponent().getClassName());
        bindCard(token, mobile, cardNo(DEBIT2, mobile), false, false);
        // The second debit card was already bound on the server above, so answering the add-card
        // screen with OK makes the select screen reload its list, which then holds two cards.
        shadowOf(select).receiveResult(add, Activity.RESULT_OK, null);
        ListView cards = cardPop.getContentView().findViewById(R.id.pop_card_list);
        waitUntil(() -> cards.getAdapter().getCount() == 2);
        click(select, R.id.borrow_yhk_layout);
        assertTrue(cardPop.isShowing());
        // Position 1 is the second card in the list; choosing it closes the popup.
        cards.performItemClick(null, 1, 1);
        assertFalse(cardPop.isShowing());
        String second = CreditJobsTest.cardNo(DEBIT2, mobile);
        // The second debit card's 16-digit number ends with the reversed mobile tail, e.g. mobile
        // 13900001234 gives 6212264321000093 and the label shows 0093.
        assertEquals("借记卡(" + second.substring(12) + ")", text(select, R.id.borrow_yhk_type));

        click(select, R.id.borrow_select_btn);
        BorrowDetailActivity detail = follow(select, BorrowDetailActivity.class);
        Intent detailIntent = followed;
        assertEquals("1000", text(detail, R.id.borrow_detail_count));
        assertEquals("90", text(detail, R.id.borrow_detail_cost));
        assertEquals("910", text(detail, R.id.bill_detail_top_price));
        assertEquals("1000", text(detail, R.id.borrow_detail_repay));
        // The due date is now plus 21 days (86400000 ms a day), printed with the same DateUtil
        // helper the screen uses.
        assertEquals(DateUtil.longToString(System.currentTimeMillis() + 21 * 86400000L), text(detail, R.id.borrow_detail_to_time));
        click(detail, R.id.borrow_detail_over);
        PopupWindow overdue = shown(R.id.pop_caccel);
        tap(overdue, R.id.pop_caccel);
        assertFalse(overdue.isShowing());
        click(detail, R.id.borrow_detail_protocol);
        assertTrue(follow(detail, LoanProtocolActivity.class).getIntent().getBooleanExtra("fromLoan", false));

        click(detail, R.id.borrow_detail_check);
        click(detail, R.id.bill_sure_btn);
        // No transaction password exists yet, so confirming opens the screen that sets one, typed
        // twice.
        TransactionPassActivity pass = follow(detail, TransactionPassActivity.class);
        type(pass, R.id.trans_pass_first, "123456");
        type(pass, R.id.trans_pass_second, "123456");
        click(pass, R.id.trans_pass_submit);
        waitUntil(pass::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pass).getResultCode());
        // Here followed holds the password screen's intent; returning OK to the detail screen lets
        // the next confirm ask for the password in a popup.
        shadowOf(detail).receiveResult(followed, Activity.RESULT_OK, null);

        click(detail, R.id.bill_sure_btn);
        PopupWindow password = shown(R.id.pop_pass_input);
        view(password, R.id.pop_pass_input).setText("123456");
        tap(password, R.id.pop_sure);
        PopupWindow result = shown(R.id.pop_hint_content);
        assertEquals("交易成功", view(result, R.id.pop_hint_content).getText().toString());
        tap(result, R.id.pop_hint_ok);
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // Relays the OK result up the chain, detail to select to limit, after which both earlier
        // screens finish.
        shadowOf(select).receiveResult(detailIntent, Activity.RESULT_OK, null);
        shadowOf(limit).receiveResult(selectIntent, Activity.RESULT_OK, null);
        assertTrue(select.isFinishing() && limit.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main screen reloads what can be borrowed: 5000 minus the 1000 just borrowed.
        waitUntil(() -> text(main, R.id.main_can_borrow).equals("4000"));
    }

    @Test
    public void overTheCapUntickedAndAWrongPasswordAreRefused() throws Exception {
        creditLineUser(true);
        // An incoming borrowCount of 9000 is above the 5000 line, and the field shows 5000, the
        // line itself.
        AuthHaveLimitActivity capped = haveLimit(new Intent().putExtra("borrowCount", 9000));
        assertEquals("5000", text(capped, R.id.auth_borrow_count));
        type(capped, R.id.auth_borrow_count, "5001");
        click(capped, R.id.auth_result_btn);
        assertEquals("您的可借额度为5000", lastToast());
        // The refused amount starts no screen, so no intent is waiting.
        assertNull(nextStarted(capped));

        BorrowDetailActivity detail = detail("500");
        // The agreement box is not ticked yet, so confirming only shows a toast.
        click(detail, R.id.bill_sure_btn);
        assertEquals("需要您同意《闪电借款服务协议》", lastToast());
        assertNull(nextStarted(detail));
        click(detail, R.id.borrow_detail_check);
        click(detail, R.id.bill_sure_btn);
        PopupWindow password = shown(R.id.pop_pass_input);
        view(password, R.id.pop_pass_input).setText("654321");
        tap(password, R.id.pop_sure);
        waitForToast("交易密码错误");
        assertFalse(detail.isFinishing());
    }

    @Test
    public void fromTwoThousandUpAnSmsCodeIsAsked() throws Exception {
        creditLineUser(true);
        BorrowDetailActivity detail = detail("2000");
        click(detail, R.id.borrow_detail_check);
        click(detail, R.id.bill_sure_btn);
        PopupWindow codes = shown(R.id.pop_code_input);
        TextView get = view(codes, R.id.pop_code_get);
        // Waits until the countdown shows a value in the fifties; while it runs the get-code
        // button is not clickable.
        waitUntil(() -> get.getText().toString().matches("5\\d秒"));
        assertFalse(get.isClickable());
        // Picks a code sure to differ from the last one the server sent: 222222 if that was
        // 111111, otherwise 111111.
        view(codes, R.id.pop_code_input).setText(server.lastSmsCode(mobile).equals("111111") ? "222222" : "111111");
        tap(codes, R.id.pop_sure);
        waitForToast("验证码错误");

        click(detail, R.id.bill_sure_btn);
        // Asks for a fresh code, then types the server's latest code, which is accepted.
        tap(shown(R.id.pop_code_get), R.id.pop_code_get);
        waitForToast("验证码已发送");
        view(codes, R.id.pop_code_input).setText(server.lastSmsCode(mobile));
        tap(codes, R.id.pop_sure);
        assertEquals("交易成功", view(shown(R.id.pop_hint_content), R.id.pop_hint_content).getText().toString());
    }

    @Test
    public void withNoDebitCardNoneIsChosenAndNextAsksForOne() throws Exception {
        loggedInUser(newMobile(), "abc123");
        BorrowSelectActivity select = Robolectric.buildActivity(BorrowSelectActivity.class,
                new Intent().putExtra("borrowCount", "1000").putExtra("base_rate", "0.09")).setup().get();
        // Nothing on screen changes when the empty card list arrives, so the test lets 1.5 s of
        // real time pass while the looper runs, giving the answer time to come back.
        long answered = System.currentTimeMillis() + 1500;
        waitUntil(() -> System.currentTimeMillis() > answered);
        assertEquals("", text(select, R.id.borrow_yhk_type));
        assertNull(lastToast());
        click(select, R.id.borrow_select_btn);
        assertEquals("请选择到账银行卡", lastToast());
        assertNull(nextStarted(select));
    }
}
