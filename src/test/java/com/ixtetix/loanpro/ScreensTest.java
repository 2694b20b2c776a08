/*
 * Two screen checks under Robolectric. The first reads every activity the manifest declares and
 * builds each one with the extras it needs. It lets the looper and background work run for about
 * 300 ms, then fails with the class name if the screen finished itself. The second clicks
 * MainActivity's entries while logged out, where all but login, fast login and feedback must lead
 * to LoginActivity. It then clicks them logged in, where each must open its own screen.
 */
package com.ixtetix.loanpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.ixtetix.loanpro.activity.*;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Every manifest screen opens; MainActivity's entries. */
public class ScreensTest extends LoanTestBase {

    @Test
    @SuppressWarnings("unchecked")
    public void everyManifestActivityOpens() throws Exception {
        loggedInUser(newMobile(), "abc12345");
        // A HashMap, so the fees go in as a Serializable extra.
        HashMap<String, String> fees = new HashMap<>();
        fees.put("服务费", "0.03");
        // Extras for the screens that need them; the rest get an empty intent. Map.of takes at
        // most ten pairs and nine are used here, so adding screens means switching to
        // Map.ofEntries.
        Map<Class<?>, Intent> extras = Map.of(
                AddCardActivity.class, new Intent().putExtra("cardType", 1),
                AddCardCodeActivity.class, new Intent().putExtra("operator_bankcard_gid", "g1").putExtra("phone", "13812345678"),
                AuthResultActivity.class, new Intent().putExtra("authResult", 2),
                BillDetailActivity.class, new Intent().putExtra("loan_gid", "l1").putExtra("loan_type", "1"),
                BillPayDetailActivity.class, new Intent().putExtra("loan_gid", "l1").putExtra("repayment_amount", "1000").putExtra("borrowCount", "1000"),
                BorrowSelectActivity.class, new Intent().putExtra("oriole_order_gid", "o1").putExtra("borrowCount", "1000")
                        .putExtra("has_trans_pwd", true).putExtra("base_rate", "0.05").putExtra("fee_ext_info", fees),
                BorrowDetailActivity.class, new Intent().putExtra("oriole_order_gid", "o1").putExtra("borrowCount", "1000")
                        .putExtra("has_trans_pwd", true).putExtra("base_rate", "0.05").putExtra("fee_ext_info", fees)
                        .putExtra("withdraw_card_gid", "c1").putExtra("card_num", "1234").putExtra("card_name", "工商银行 借记卡"),
                H5WebviewActivity.class, new Intent().putExtra("borrowCount", 1000),
                LoanProtocolActivity.class, new Intent().putExtra("fromLoan", true));
        Application app = RuntimeEnvironment.getApplication();
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // Guards against a manifest read that finds few or no activities, which would let the loop
        // pass without checking anything.
        assertTrue(activities.length > 30);
        for (ActivityInfo info : activities) {
            // Class.forName needs every manifest name to load as a class; the cast is unchecked.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(info.name);
            // The copy constructor leaves the template in the map untouched; setClass then aims
            // the copy at this screen.
            Intent intent = new Intent(extras.getOrDefault(cls, new Intent())).setClass(app, cls);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            // Gives each screen about 300 ms of real time, idling the looper in 50 ms steps and
            // sleeping 20 ms between them. This lets server replies, and any posted work that
            // might close the screen, run before the check.
            long end = System.currentTimeMillis() + 300;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(20);
            }
            assertFalse(info.name, activity.isFinishing());
        }
    }

    @Test
    public void mainOpensEachEntryAndAsksForALoginFirst() throws Exception {
        // These entries must ask for a login while logged out. Map.ofEntries gives no set order,
        // so each check must stand on its own.
        Map<Integer, Class<?>> entries = Map.ofEntries(
                Map.entry(R.id.main_avatar, ModifyHeadActivity.class), Map.entry(R.id.main_name, ModifyHeadActivity.class),
                Map.entry(R.id.main_credit_auth, H5WebviewActivity.class), Map.entry(R.id.main_credit_limit, UserCreditLimitActivity.class),
                Map.entry(R.id.main_repay, RepayAccountActivity.class), Map.entry(R.id.main_cards, CardManageActivity.class),
                Map.entry(R.id.main_bind_card, FirstBindCardActivity.class), Map.entry(R.id.main_person_info, PersonInfoActivity.class),
                Map.entry(R.id.main_credit_limit_auth, CreditLimitAuthActivity.class));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertOpens(main, R.id.main_login, LoginActivity.class);
        assertOpens(main, R.id.main_fast_login, FastLoginActivity.class);
        assertOpens(main, R.id.main_feedback, FeedbackActivity.class);
        for (int id : entries.keySet()) {
            assertOpens(main, id, LoginActivity.class);
        }

        // A fresh MainActivity is built after logging in; the loop then expects each entry to open
        // its own screen.
        loggedInUser(newMobile(), "abc12345");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Map.Entry<Integer, Class<?>> entry : entries.entrySet()) {
            assertOpens(main, entry.getKey(), entry.getValue());
        }
    }

    /**
     * Clicks the view and compares the class of the next started intent.
     */
    private static void assertOpens(Activity activity, int id, Class<?> target) {
        click(activity, id);
        assertEquals(target.getName(), nextStarted(activity).getComponent().getClassName());
    }
}
