/*
 * Drives the bill list, bill detail and pay screens under Robolectric, with setup done through
 * real calls to the test server. userWithCards creates a fresh user with two bound cards and a
 * transaction password. borrow then takes loans whose start time is pushed back by offsetting the
 * server clock; it reads the token and debitCard that userWithCards sets, so it must run second.
 * Each test builds the next screen from the intent the previous one started, reads rows after
 * idling the main looper and finds popups by scanning window roots newest first. Tests end by
 * pausing and resuming screens so they reload what the server now holds.
 */
package com.ixtetix.loanpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixtetix.loanpro.activity.BillDetailActivity;
import com.ixtetix.loanpro.activity.BillPayDetailActivity;
import com.ixtetix.loanpro.activity.MainActivity;
import com.ixtetix.loanpro.activity.RepayAccountActivity;
import com.ixtetix.loanpro.adapter.PaymentAccountAdapter;
import com.ixtetix.loanpro.entity.UserBills;
import com.ixtetix.loanpro.views.RefreshListView;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Bills and repayment.
 */
public class RepaymentJobTest extends LoanTestBase {

    /**
     * Set by userWithCards for the running test: mobile feeds card numbers and SMS lookups, token
     * every call, and debitCard is the withdraw card and the first repay card.
     */
    private String mobile;
    private String token;
    private String debitCard;

    /** A logged-in user with a real-name debit card, a credit card and the password 123456. */
    private void userWithCards() throws Exception {
        mobile = newMobile();
        token = loggedInUser(mobile, "abc12345");
        // Card numbers are built from the mobile without its first digit, so cards differ whenever
        // mobiles do; for an 11-digit mobile such as 13812345678 this gives 622202 + 3812345678,
        // 16 digits. Only the first binding's gid is kept; the second card is bound and never
        // referenced again.
        debitCard = bindCard(token, mobile, "622202" + mobile.substring(1), true, false);
        bindCard(token, mobile, "625330" + mobile.substring(1), false, true);
        // 123456 is the password borrow falls back to and the pay test types to succeed; 654321
        // serves as the wrong one.
        call("POST", "user/transpwd", token, "trans_pwd", "123456");
    }

    /** A loan taken hoursAgo hours ago (the server's clock set back meanwhile); its gid. */
    private String borrow(int amount, int hoursAgo) throws Exception {
        // The offset is in seconds and negative to move the clock back: 516 hours gives -1857600,
        // that is 21 days and 12 hours. The 3600L operand makes the product a long.
        server.setClockOffset(-hoursAgo * 3600L);
        try {
            // Three calls in order. baseinfo gives the oriole_order_gid. checksmsverifycode
            // creates the order and says whether an SMS code is wanted. loan/do confirms the order
            // with that code or, when send_sms is not 1, with the transaction password.
            String oriole = call("GET", "loan/baseinfo", token).getAsJsonObject("data")
                    .get("oriole_order_gid").getAsString();
            JsonObject order = call("POST", "loan/checksmsverifycode", token, "loan_amount", "" + amount,
                    "withdraw_card_gid", debitCard, "oriole_order_gid", oriole).getAsJsonObject("data");
            boolean sms = order.get("send_sms").getAsInt() == 1;
            return call("POST", "loan/do", token, "order_gid", order.get("order_gid").getAsString(),
                    "oriole_order_gid", oriole, "loan_amount", "" + amount, "withdraw_card_gid", debitCard,
                    sms ? "code" : "trans_pwd", sms ? server.lastSmsCode(mobile) : "123456")
                    .getAsJsonObject("data").get("loan_gid").getAsString();
        } finally {
            // Reset in finally so that, even after a failed call, later calls, including the
            // screens' own, run on the present clock.
            server.setClockOffset(0);
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * -1 means no adapter yet, so a wait for 0 rows cannot pass before the first load. Header
     * views count as adapter items and are subtracted.
     */
    private static int rowCount(RefreshListView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    /** The shown row of the loan at adapter position i. */
    private static View row(RefreshListView list, int i) {
        // Idling 100 ms lets posted layout and data updates land first. getChildAt takes an index
        // among the shown children, so the loan index is shifted by the headers and the first
        // visible position: with 1 header and the top visible, loan 1 is child 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.getChildAt(list.getHeaderViewsCount() + i - list.getFirstVisiblePosition());
    }

    private static void tapRow(RefreshListView list, int i) {
        // The click position counts the headers, as the adapter does, while the id passed is the
        // bare loan index.
        list.performItemClick(row(list, i), list.getHeaderViewsCount() + i, i);
    }

    /** The view with this id in a shown popup window, the latest first; null if none shows. */
    private static View popup(int id) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        // Walks the roots from the last added to the first, so the newest popup wins. Views that
        // are not shown, such as those in a dismissed popup, are skipped.
        for (int i = names.length - 1; i >= 0; i--) {
            View view = windows.getRootView(names[i]).findViewById(id);
            if (view != null && view.isShown()) return view;
        }
        return null;
    }

    private static void popupClick(int id) {
        // The popup must already show, or popup gives null and this throws. Idling afterwards runs
        // whatever the click posted.
        popup(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void popupType(int id, String text) {
        // Popups may open only after a server reply, so the field is waited for before typing.
        waitUntil(() -> popup(id) != null);
        ((TextView) popup(id)).setText(text);
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // Checks that the started intent aims at the expected screen before building that screen
        // from it, so a wrong target fails here.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The success popup's OK closes the screen with RESULT_OK. */
    private static void confirmSuccess(BillPayDetailActivity pay) {
        // Called after the last sure click. The hint popup must carry the success text, and its OK
        // must finish the pay screen with RESULT_OK.
        waitUntil(() -> popup(R.id.pop_hint_content) != null);
        assertEquals("还款成功", text(popup(R.id.pop_hint_content), R.id.pop_hint_content));
        popupClick(R.id.pop_hint_ok);
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
    }

    @Test
    public void billsListDetailAndRepayWithThePassword() throws Exception {
        userWithCards();
        // Two loans: 1000 taken 516 hours ago, so overdue, and 500 taken now; only the second gid
        // is kept. The amounts below fit a 5000 line: 5000 − 1500 = 3500 here, and 5000 − 1000 =
        // 4000 after the 500 is repaid.
        borrow(1000, 516);
        String owed = borrow(500, 0);
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        waitUntil(() -> text(main, R.id.main_can_borrow).equals("3500"));
        click(main, R.id.main_repay);
        ActivityController<RepayAccountActivity> listController =
                Robolectric.buildActivity(RepayAccountActivity.class, nextStarted(main)).setup();
        RepayAccountActivity list = listController.get();
        RefreshListView rows = list.findViewById(R.id.repayment_listview);
        waitUntil(() -> rowCount(rows) == 2);
        // Total owed is 1000 + 500 = 1500.00. Row 0 is the older, overdue loan, with its status
        // mark shown and the repay button. Row 1 hides its mark but keeps its space (INVISIBLE).
        assertEquals("1500.00", text(list, R.id.repayment_count));
        View late = row(rows, 0);
        assertEquals("1000.00", text(late, R.id.item_repayment_num));
        assertTrue(text(late, R.id.item_repayment_date).matches("\\d{4}-\\d{2}-\\d{2}到期"));
        assertEquals(View.VISIBLE, late.findViewById(R.id.item_repayment_status).getVisibility());
        assertEquals("立即还款", text(late, R.id.item_repayment_btn));
        assertEquals(View.INVISIBLE, row(rows, 1).findViewById(R.id.item_repayment_status).getVisibility());

        tapRow(rows, 1);
        Intent detailIntent = nextStarted(list);
        assertEquals(owed, detailIntent.getStringExtra("loan_gid"));
        BillDetailActivity detail = start(BillDetailActivity.class, detailIntent);
        waitUntil(() -> text(detail, R.id.bill_detail_top_price).equals("500.00"));
        assertEquals("待还金额", text(detail, R.id.bill_detail_top_hint));
        // The due block stays GONE for a loan that is not yet overdue; the overdue test waits for
        // it to turn VISIBLE.
        assertEquals(View.GONE, detail.findViewById(R.id.bill_detail_due_layout).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bill_repay_btn).getVisibility());
        click(detail, R.id.bill_repay_btn);
        Intent payIntent = nextStarted(detail);
        BillPayDetailActivity pay = start(BillPayDetailActivity.class, payIntent);
        assertEquals("500.00", text(pay, R.id.bill_pay_count1));
        // The default card loads after the screen opens, hence the wait.
        waitUntil(() -> text(pay, R.id.bill_bank_type).startsWith("借记卡("));

        // a card added from the picker shows in it and is the one picked
        click(pay, R.id.bill_pay_card_layout);
        // The add entry starts the add-card screen. Instead of driving that screen, the test binds
        // a card through the server and hands RESULT_OK back, after which the picker must list
        // both debit cards.
        popupClick(R.id.pop_card_add);
        Intent add = nextStarted(pay);
        String second = CreditJobsTest.cardNo(CreditJobsTest.DEBIT2, mobile);
        bindCard(token, mobile, second, false, false);
        shadowOf(pay).receiveResult(add, Activity.RESULT_OK, null);
        click(pay, R.id.bill_pay_card_layout);
        ListView cards = (ListView) popup(R.id.pop_card_list);
        waitUntil(() -> cards.getAdapter().getCount() == 2);
        // Position 1 is the new card; the label then shows its number from index 12 on.
        cards.performItemClick(null, 1, 1);
        assertEquals("借记卡(" + second.substring(12) + ")", text(pay, R.id.bill_bank_type));

        click(pay, R.id.bill_repay_btn);
        // A wrong password gives the error toast and leaves the pay screen open for a second try
        // with 123456.
        popupType(R.id.pop_pass_input, "654321");
        popupClick(R.id.pop_sure);
        waitForToast("交易密码错误");
        click(pay, R.id.bill_repay_btn);
        popupType(R.id.pop_pass_input, "123456");
        popupClick(R.id.pop_sure);
        confirmSuccess(pay);
        // Handing the pay result to the detail screen must close it too.
        shadowOf(detail).receiveResult(payIntent, Activity.RESULT_OK, null);
        assertTrue(detail.isFinishing());

        // Pausing and resuming makes the list reload: the repaid 500 loan drops out, leaving one
        // row and 1000.00. The main screen's amount rises by 500.
        listController.pause().resume();
        waitUntil(() -> rowCount(rows) == 1 && text(list, R.id.repayment_count).equals("1000.00"));
        mainController.pause().resume();
        waitUntil(() -> text(main, R.id.main_can_borrow).equals("4000"));
    }

    @Test
    public void overdueLoanShowsItsFeeAndIsRepaidFromItsRowWithAnSmsCode() throws Exception {
        userWithCards();
        // A single overdue loan; its gid is checked against the intent that the row button starts.
        String late = borrow(2500, 516);
        ActivityController<RepayAccountActivity> listController =
                Robolectric.buildActivity(RepayAccountActivity.class).setup();
        RepayAccountActivity list = listController.get();
        RefreshListView rows = list.findViewById(R.id.repayment_listview);
        waitUntil(() -> rowCount(rows) == 1);
        tapRow(rows, 0);
        BillDetailActivity detail = start(BillDetailActivity.class, nextStarted(list));
        waitUntil(() -> detail.findViewById(R.id.bill_detail_due_layout).getVisibility() == View.VISIBLE);
        assertEquals("待还金额", text(detail, R.id.bill_detail_top_hint));
        assertEquals("37.50", text(detail, R.id.bill_detail_due_fee));
        // Back closes the detail screen but the list stays, so its row button can be used next.
        click(detail, R.id.head_iv_back);

        // The row's own button skips the detail screen and starts payment directly.
        row(rows, 0).findViewById(R.id.item_repayment_btn).performClick();
        Intent payIntent = nextStarted(list);
        assertEquals(late, payIntent.getStringExtra("loan_gid"));
        BillPayDetailActivity pay = start(BillPayDetailActivity.class, payIntent);
        waitUntil(() -> text(pay, R.id.bill_bank_type).startsWith("借记卡("));
        // This repay asks for an SMS code. The popup's get-code button counts down from 59 and
        // stays unclickable meanwhile.
        click(pay, R.id.bill_repay_btn);
        waitUntil(() -> popup(R.id.pop_code_get) != null && text(popup(R.id.pop_code_get), R.id.pop_code_get).equals("59秒"));
        assertFalse(popup(R.id.pop_code_get).isClickable());
        // This is the code sent when the popup opened; it is reused below as a wrong code.
        String first = server.lastSmsCode(mobile);
        // Waits for the countdown in real time, at most 65 s. Each 200 ms round idles the looper
        // and also sleeps, so both looper-posted ticks and wall-clock timers advance.
        long end = System.currentTimeMillis() + 65000;
        while (!popup(R.id.pop_code_get).isClickable()) {
            assertTrue(System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(200);
        }
        assertEquals("获取验证码", text(popup(R.id.pop_code_get), R.id.pop_code_get));
        popupClick(R.id.pop_code_get);
        waitForToast("验证码已发送");
        String code = server.lastSmsCode(mobile);
        // Types a code that cannot match the latest one: the first code if the two differ, else
        // the latest with an x in front.
        popupType(R.id.pop_code_input, first.equals(code) ? "x" + code : first);
        popupClick(R.id.pop_sure);
        waitForToast("验证码错误");
        // A wrong code closes the popup. Repay must then be tapped again, which sends another SMS.
        assertNull(popup(R.id.pop_code_input));
        click(pay, R.id.bill_repay_btn);
        // Waits for the code sent by this new attempt before typing it.
        waitUntil(() -> !code.equals(server.lastSmsCode(mobile)));
        popupType(R.id.pop_code_input, server.lastSmsCode(mobile));
        popupClick(R.id.pop_sure);
        confirmSuccess(pay);

        listController.pause().resume();
        waitUntil(() -> rowCount(rows) == 0 && text(list, R.id.repayment_count).equals("0.00"));
    }

    @Test
    public void emptyListPullsToRefreshAndRowsShowEachLoanState() throws Exception {
        userWithCards();
        RepayAccountActivity list = Robolectric.buildActivity(RepayAccountActivity.class).setup().get();
        RefreshListView rows = list.findViewById(R.id.repayment_listview);
        waitUntil(() -> rowCount(rows) == 0);
        assertEquals("0.00", text(list, R.id.repayment_count));

        // The loan is taken after the list has loaded, so only a refresh can show it.
        String loan = borrow(800, 0);
        long t = SystemClock.uptimeMillis();
        // Simulates a pull to refresh: a press near the top, two moves down to y 300 and 800
        // within 100 ms, then a release. The list must then show the loan, and its header the
        // update time.
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 800, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 800, 0));
        waitUntil(() -> rowCount(rows) == 1 && text(rows, R.id.refresh_header_time).startsWith("最近更新"));
        assertEquals("800.00", text(list, R.id.repayment_count));

        // repaid meanwhile elsewhere: the row still shown opens the repaid style
        String order = call("POST", "repayment/checksmsverifycode", token, "loan_gid", loan,
                "repayment_amount", "800", "card_gid", debitCard).getAsJsonObject("data").get("order_gid").getAsString();
        // Repays the loan with the password through the server alone, so the list keeps its row
        // until it reloads.
        call("POST", "repayment/do", token, "order_gid", order, "trans_pwd", "123456");
        tapRow(rows, 0);
        BillDetailActivity detail = start(BillDetailActivity.class, nextStarted(list));
        // The detail screen fetches the loan itself, so it shows the repaid state with no repay
        // button.
        waitUntil(() -> text(detail, R.id.bill_detail_top_hint).equals("已还款"));
        assertEquals(View.GONE, detail.findViewById(R.id.bill_repay_btn).getVisibility());
        assertEquals("800.00", text(detail, R.id.bill_detail_had_repay));

        // the stand-in pays loans out at once: the paying-out and failed rows come from the adapter
        ArrayList<UserBills.LoanBill> bills = new Gson().fromJson("{\"loan_list\":[{\"status\":0},{\"status\":5}]}",
                UserBills.class).getLoanList();
        // The adapter is built directly on the parsed list and asked for views with no recycled
        // view. Status 0 must render as paying out and status 5 as failed, both with unclickable
        // buttons.
        PaymentAccountAdapter adapter = new PaymentAccountAdapter(list, bills);
        View paying = adapter.getView(0, null, rows);
        View failed = adapter.getView(1, null, rows);
        assertEquals("打款中", text(paying, R.id.item_repayment_btn));
        assertFalse(paying.findViewById(R.id.item_repayment_btn).isClickable());
        assertEquals("借款失败", text(failed, R.id.item_repayment_btn));
        assertFalse(failed.findViewById(R.id.item_repayment_btn).isClickable());
    }
}
