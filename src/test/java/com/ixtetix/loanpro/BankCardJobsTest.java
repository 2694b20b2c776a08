/*
 * Robolectric tests of the card screens against the server: real-name binding on
 * FirstBindCardActivity, the supported-bank list, and listing, deleting and adding cards on
 * CardManageActivity and AddCardActivity. Each flow fills a form, waits for the SMS-code screen
 * the form starts for result, builds that screen from the captured intent, enters the code the
 * server recorded and hands the code screen's result back to the form by hand, since the two
 * activities are built separately. bindOnServer seeds cards over plain HTTP so the list screen has
 * rows to show. cardSeq gives each call to cardNo a new number within a run.
 */
package com.ixtetix.loanpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixtetix.loanpro.activity.AddCardActivity;
import com.ixtetix.loanpro.activity.AddCardCodeActivity;
import com.ixtetix.loanpro.activity.BankListActivity;
import com.ixtetix.loanpro.activity.CardManageActivity;
import com.ixtetix.loanpro.activity.FirstBindCardActivity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Real-name binding, supported banks, card management. */
public class BankCardJobsTest extends LoanTestBase {

    /**
     * Seeded from the clock so numbers rarely repeat between runs against a server that keeps
     * state; the modulo keeps the value under 8 digits, so format pads it to exactly 10. For
     * example, prefix 622202 and cardSeq 12345678 give 6222020012345678, 16 digits.
     */
    private static long cardSeq = System.nanoTime() % 100000000L;
    private static final String ID = "110101199001011234";

    private static String cardNo(String prefix) {
        return prefix + String.format("%010d", cardSeq++);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Moving focus from the number field to the name field makes the screen look up the card when
     * focus leaves the number, which the tests then wait on through the bank name.
     */
    private static void leaveCardNumber(Activity a) {
        a.findViewById(R.id.add_card_number).requestFocus();
        a.findViewById(R.id.add_card_name).requestFocus();
    }

    /** Opens the code screen that parent started for result 1001; checks the masked phone. */
    private static AddCardCodeActivity codeScreen(Activity parent, String phone) {
        // The array lets the wait's lambda keep the entry it polled, since a local variable it
        // assigns would have to be effectively final.
        IntentForResult[] started = new IntentForResult[1];
        // plain startActivity calls are listed here too, with request code -1: pass over them
        waitUntil(() -> (started[0] = shadowOf(parent).getNextStartedActivityForResult()) != null
                && started[0].requestCode != -1);
        assertEquals(1001, started[0].requestCode);
        assertEquals(AddCardCodeActivity.class.getName(), started[0].intent.getComponent().getClassName());
        AddCardCodeActivity code = Robolectric.buildActivity(AddCardCodeActivity.class, started[0].intent).setup().get();
        // The expected mask keeps the first three and last four digits of an 11-digit phone:
        // 13800138000 shows as 138****8000.
        assertEquals("请输入手机" + phone.substring(0, 3) + "****" + phone.substring(7) + "收到的短信校验码",
                text(code, R.id.code_hint_phone));
        return code;
    }

    /** Types the code, waits for the screen to close and hands its result back to parent. */
    private static void enterCode(Activity parent, AddCardCodeActivity code, String sms) {
        type(code, R.id.pop_code_input, sms);
        click(code, R.id.code_next);
        waitUntil(code::isFinishing);
        // The code screen was built apart from parent, so its result code is delivered to parent
        // by hand with the same intent and no data.
        shadowOf(parent).receiveResult(code.getIntent(), shadowOf(code).getResultCode(), null);
    }

    /** Binds a card as a plain HTTP client, for setup. */
    private static void bindOnServer(String token, String mobile, String holder, String card, int type, String bank,
                                     String operatorType) throws Exception {
        // commitinfo returns a gid that commitverifycode confirms with the SMS code sent to the
        // account's mobile: the same two steps the app's screens take, without the UI.
        String gid = call("POST", "bankcard/commitinfo", token, "card_holder_name", holder, "card_no", card,
                "card_type", "" + type, "bank_name", bank, "operator_type", operatorType, "id_card", ID,
                "expiry_date", "2705", "cvn2", "123").getAsJsonObject("data").get("operator_bankcard_gid").getAsString();
        call("POST", "bankcard/commitverifycode", token, "operator_bankcard_gid", gid, "code", server.lastSmsCode(mobile));
    }

    private static ListView cardList(CardManageActivity manage, int rows) {
        ListView list = manage.findViewById(R.id.card_manage_list);
        // Waits for both the adapter count and the laid-out child rows, since the tests read rows
        // through getChildAt afterwards.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows && list.getChildCount() == rows);
        return list;
    }

    @Test
    public void realNameBindingBindsTheDebitCardAndSetsTheRealNameFlag() throws Exception {
        loggedInUser(newMobile(), "abc123");
        String phone = newMobile();
        FirstBindCardActivity first = Robolectric.buildActivity(FirstBindCardActivity.class).setup().get();
        type(first, R.id.add_card_number, cardNo("622202"));
        leaveCardNumber(first);
        waitUntil(() -> text(first, R.id.add_card_bank_name).equals("中国工商银行"));
        click(first, R.id.add_card_search_bank);
        assertEquals(BankListActivity.class.getName(), nextStarted(first).getComponent().getClassName());

        type(first, R.id.add_card_name, "张三");
        type(first, R.id.add_card_id_num, ID);
        type(first, R.id.add_card_time, "2705");
        type(first, R.id.add_card_phone, phone);
        click(first, R.id.add_card_next);
        AddCardCodeActivity code = codeScreen(first, phone);
        TextView get = code.findViewById(R.id.code_get);
        // While the countdown runs, the resend button is not clickable and its text ends with the
        // seconds unit.
        assertFalse(get.isClickable());
        waitUntil(() -> get.getText().toString().endsWith("秒"));

        // the countdown's seconds, shortened so that resend unlocks now rather than in a minute
        Field time = AddCardCodeActivity.class.getDeclaredField("time");
        time.setAccessible(true);
        time.setInt(code, 1);
        waitUntil(get::isClickable);
        assertEquals("获取验证码", get.getText().toString());
        // Resending must show the sent toast and lock the button again for a new countdown.
        click(code, R.id.code_get);
        waitForToast("验证码已发送");
        assertFalse(get.isClickable());

        enterCode(first, code, server.lastSmsCode(phone));
        assertEquals("绑卡成功", lastToast());
        assertEquals(Activity.RESULT_OK, shadowOf(code).getResultCode());
        // A successful bind sets the real-name flag in prefs, and both screens finish with
        // RESULT_OK.
        assertTrue(prefs().getTrueName());
        assertTrue(first.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(first).getResultCode());
    }

    @Test
    public void realNameFormChecksCreditCardBadPhoneAndWrongCode() throws Exception {
        String mobile = newMobile();
        loggedInUser(mobile, "abc123");
        FirstBindCardActivity first = Robolectric.buildActivity(FirstBindCardActivity.class).setup().get();
        type(first, R.id.add_card_number, cardNo("625330"));
        // A credit-card number is refused at once, before any bank name is filled in.
        click(first, R.id.add_card_next);
        waitForToast("实名绑卡仅支持借记卡");
        assertEquals("", text(first, R.id.add_card_bank_name));

        type(first, R.id.add_card_number, cardNo("621700"));
        type(first, R.id.add_card_id_num, ID);
        type(first, R.id.add_card_time, "2705");
        click(first, R.id.add_card_next);
        waitForToast("请输入姓名");
        assertEquals("中国建设银行", text(first, R.id.add_card_bank_name));
        // Each required field is emptied in turn with the others filled, and must give its own
        // refusal; it is restored before the next field, so each toast names only that one.
        int[] ids = {R.id.add_card_id_num, R.id.add_card_number, R.id.add_card_time};
        String[] values = {ID, text(first, R.id.add_card_number), "2705"};
        String[] refusals = {"请输入身份证号", "请输入银行卡卡号", "请输入银行卡有效期"};
        type(first, R.id.add_card_name, "张三");
        for (int i = 0; i < ids.length; i++) {
            type(first, ids[i], "");
            click(first, R.id.add_card_next);
            assertEquals(refusals[i], lastToast());
            type(first, ids[i], values[i]);
        }
        // No code screen was started while the form was incomplete.
        assertNull(shadowOf(first).peekNextStartedActivityForResult());

        // a bad phone is left out: the code goes to the account's mobile
        String badPhone = "23800138000";
        type(first, R.id.add_card_phone, badPhone);
        click(first, R.id.add_card_next);
        AddCardCodeActivity code = codeScreen(first, badPhone);
        assertNull(server.lastSmsCode(badPhone));
        String sms = server.lastSmsCode(mobile);
        click(code, R.id.code_next);
        assertEquals("请输入验证码", lastToast());
        // Picks a code that is sure to differ from the one the server sent.
        type(code, R.id.pop_code_input, sms.equals("000000") ? "111111" : "000000");
        click(code, R.id.code_next);
        waitForToast("验证码错误");
        assertFalse(code.isFinishing());

        // a debit card looked up, then a credit card in its place: its bank goes, and Next refuses it
        type(first, R.id.add_card_number, cardNo("621700"));
        leaveCardNumber(first);
        waitUntil(() -> text(first, R.id.add_card_bank_name).equals("中国建设银行"));
        type(first, R.id.add_card_number, cardNo("625330"));
        leaveCardNumber(first);
        waitForToast("实名绑卡仅支持借记卡");
        assertEquals("", text(first, R.id.add_card_bank_name));
        // Clears the toasts so the wait below sees the one Next shows, not the earlier one from
        // the lookup.
        ShadowToast.reset();
        click(first, R.id.add_card_next);
        waitForToast("实名绑卡仅支持借记卡");
        assertNull(shadowOf(first).peekNextStartedActivityForResult());
    }

    @Test
    public void holderOtherThanTheRealNameOnFileGetsTheFailureReason() throws Exception {
        String mobile = newMobile();
        String token = loggedInUser(mobile, "abc123");
        // Fixes the account's real name through a first card; the form below then binds under a
        // different holder.
        bindOnServer(token, mobile, "张三", cardNo("622202"), 0, "中国工商银行", "1");
        String phone = newMobile();
        FirstBindCardActivity first = Robolectric.buildActivity(FirstBindCardActivity.class).setup().get();
        type(first, R.id.add_card_name, "李四");
        type(first, R.id.add_card_id_num, ID);
        type(first, R.id.add_card_number, cardNo("621483"));
        type(first, R.id.add_card_time, "2705");
        type(first, R.id.add_card_phone, phone);
        click(first, R.id.add_card_next);
        AddCardCodeActivity code = codeScreen(first, phone);
        enterCode(first, code, server.lastSmsCode(phone));
        assertEquals("持卡人姓名与实名信息不一致", lastToast());
        // The mismatch passes the SMS step but is refused: the code screen returns
        // RESULT_CANCELED, the form stays open and the real-name flag stays unset.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(code).getResultCode());
        assertFalse(first.isFinishing());
        assertFalse(prefs().getTrueName());
    }

    @Test
    public void supportedBanksAlternateLeftAndRight() {
        BankListActivity banks = Robolectric.buildActivity(BankListActivity.class).setup().get();
        ViewGroup debit = banks.findViewById(R.id.bank_list_flowlayout_card);
        ViewGroup credit = banks.findViewById(R.id.bank_list_flowlayout_credit);
        // Each list is expected to show three banks.
        waitUntil(() -> debit.getChildCount() == 3 && credit.getChildCount() == 3);
        int half = banks.getWindowManager().getDefaultDisplay().getWidth() / 2;
        String[] names = {"工商银行", "建设银行", "招商银行"};
        for (ViewGroup group : new ViewGroup[] {debit, credit}) {
            for (int i = 0; i < 3; i++) {
                ViewGroup item = group.getChildAt(i).findViewById(R.id.item_bank_layout);
                assertEquals(names[i], ((TextView) item.findViewById(R.id.item_bank_name)).getText().toString());
                // the left item has a divider on its right, the right one has none
                assertEquals(i % 2 == 0 ? 3 : 2, item.getChildCount());
                // Every item is half the screen's width, so two sit in each row.
                assertEquals(half, item.getLayoutParams().width);
            }
        }
    }

    @Test
    public void manageCardsListsDeletesAndAddsADebitCard() throws Exception {
        String mobile = newMobile();
        String token = loggedInUser(mobile, "abc123");
        // Seeds one debit and one credit card; the test expects the list in binding order.
        bindOnServer(token, mobile, "张三", cardNo("622202"), 0, "中国工商银行", "2");
        String credit = cardNo("436742");
        bindOnServer(token, mobile, "张三", credit, 1, "中国建设银行", "2");
        CardManageActivity manage = Robolectric.buildActivity(CardManageActivity.class).setup().get();
        ListView list = cardList(manage, 2);
        int[] backgrounds = {R.drawable.card_bg_red, R.drawable.card_bg_blue};
        String[][] shown = {{"工商银行", "借记卡"}, {"建设银行", "信用卡"}};
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            assertEquals(shown[i][0], ((TextView) row.findViewById(R.id.item_card_bank)).getText().toString());
            assertEquals(shown[i][1], ((TextView) row.findViewById(R.id.item_card_type)).getText().toString());
            // The row's background shows the card type: red for debit, blue for credit.
            assertEquals(backgrounds[i],
                    shadowOf(row.findViewById(R.id.item_card_layout).getBackground()).getCreatedFromResId());
        }
        // Only the last four digits of the number are shown.
        assertEquals(credit.substring(credit.length() - 4),
                ((TextView) list.getChildAt(1).findViewById(R.id.item_card_number)).getText().toString());

        list.getChildAt(0).findViewById(R.id.item_card_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确认删除银行卡", ((TextView) dialog.findViewById(R.id.my_dialog_content)).getText().toString());
        // Cancelling the delete dialog closes it and keeps both rows.
        dialog.findViewById(R.id.my_dialog_caccel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(2, list.getAdapter().getCount());
        list.getChildAt(0).findViewById(R.id.item_card_delete).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // Confirming deletes the first card; the list must shrink to one row with the credit card
        // left.
        dialog.findViewById(R.id.my_dialog_sure).performClick();
        assertFalse(dialog.isShowing());
        cardList(manage, 1);
        assertEquals("建设银行", ((TextView) list.getChildAt(0).findViewById(R.id.item_card_bank)).getText().toString());

        // The header button opens a popup menu; its add-debit entry closes it and starts
        // AddCardActivity.
        click(manage, R.id.head_right_img);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(R.id.pop_add_cash).performClick();
        assertFalse(pop.isShowing());
        AddCardActivity add = Robolectric.buildActivity(AddCardActivity.class, nextStarted(manage)).setup().get();
        // The debit form hides the expiry and CVN2 fields.
        assertEquals(View.GONE, add.findViewById(R.id.add_card_credit_layout).getVisibility());
        String phone = newMobile();
        type(add, R.id.add_card_name, "张三");
        type(add, R.id.add_card_number, cardNo("621226"));
        type(add, R.id.add_card_phone, phone);
        click(add, R.id.add_card_next);
        AddCardCodeActivity code = codeScreen(add, phone);
        enterCode(add, code, server.lastSmsCode(phone));
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        // A newly built screen loads the list from the server again, not from the earlier adapter.
        ListView reloaded = cardList(Robolectric.buildActivity(CardManageActivity.class).setup().get(), 3);
        assertEquals("借记卡", ((TextView) reloaded.getChildAt(1).findViewById(R.id.item_card_type)).getText().toString());
    }

    @Test
    public void creditCardNeedsExpiryAndCvn2() throws Exception {
        loggedInUser(newMobile(), "abc123");
        CardManageActivity manage = Robolectric.buildActivity(CardManageActivity.class).setup().get();
        // A new account starts with no cards.
        cardList(manage, 0);
        click(manage, R.id.head_right_img);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.pop_add_credit).performClick();
        AddCardActivity add = Robolectric.buildActivity(AddCardActivity.class, nextStarted(manage)).setup().get();
        assertEquals(View.VISIBLE, add.findViewById(R.id.add_card_credit_layout).getVisibility());
        String phone = newMobile();
        type(add, R.id.add_card_name, "张三");
        type(add, R.id.add_card_number, cardNo("552534"));
        type(add, R.id.add_card_phone, phone);
        type(add, R.id.add_card_month, "05");
        // A month without a year is refused as an invalid expiry; the lookup has filled the bank
        // name from the number by then.
        click(add, R.id.add_card_next);
        waitForToast("请输入正确的有效期");
        assertEquals("招商银行", text(add, R.id.add_card_bank_name));
        type(add, R.id.add_card_year, "27");
        click(add, R.id.add_card_next);
        assertEquals("请输入CVN2码", lastToast());
        type(add, R.id.add_card_cvn2, "123");
        click(add, R.id.add_card_next);
        enterCode(add, codeScreen(add, phone), server.lastSmsCode(phone));
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        ListView reloaded = cardList(Robolectric.buildActivity(CardManageActivity.class).setup().get(), 1);
        assertEquals("信用卡", ((TextView) reloaded.getChildAt(0).findViewById(R.id.item_card_type)).getText().toString());
    }
}
