/*
 * Robolectric tests that drive the account screens by typing into fields and clicking views, then
 * check toasts, stored preferences, the intents started and the values MainActivity shows.
 * Requests run asynchronously, so each test waits on a condition before asserting. Each test makes
 * its own mobile number, so users created by one test don't meet another's. The helpers here build
 * the steps: registered creates a server-side user and clears the local session, giveCreditLine
 * binds the two cards behind the 5000 credit line the tests expect, and act runs a list of typing
 * and clicking steps.
 */
package com.ixtetix.loanpro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixtetix.loanpro.activity.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Register, both logins, the password reset, the agreement, and the start with a logged-in user. */
public class AccountJobsTest extends LoanTestBase {

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() takes the activity through creation to resumed and visible.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A user the server knows, with no session stored in the app. */
    static String registered(String mobile) throws Exception {
        // The user is logged in on the server with password secret123, then the stored session is
        // cleared so the app starts logged out; the token is returned for binding cards or for
        // later comparison.
        String token = loggedInUser(mobile, "secret123");
        prefs().setUserIsLogin(false);
        prefs().setLoginToken(null);
        prefs().setUser(null);
        return token;
    }

    /** Binds a real-name debit card and a credit card, so the server gives a credit line. */
    static void giveCreditLine(String token, String mobile) throws Exception {
        // Card numbers are a fixed prefix plus the last eight digits of the mobile, so each user
        // gets its own: 13912345678 gives 6222020012345678.
        bindCard(token, mobile, "62220200" + mobile.substring(3), true, false);
        bindCard(token, mobile, "62533000" + mobile.substring(3), false, true);
    }

    static void waitForSms(Activity a, String mobile, int codeButton) {
        // Waits until the server has issued a code and the countdown shows its first tick, then
        // checks that the button stays locked while it counts.
        waitUntil(() -> server.lastSmsCode(mobile) != null && "59秒".equals(text(a, codeButton)));
        assertFalse(a.findViewById(codeButton).isClickable());
    }

    /** Types each (id, text) pair and clicks each id that has no text after it. */
    static void act(Activity a, Object... steps) {
        for (int i = 0; i < steps.length; i++) {
            // A String after an id is the text to type into it and is consumed by ++i; an id
            // without one is clicked. Example: (phone, "139...", get) types the phone and clicks
            // get.
            if (i + 1 < steps.length && steps[i + 1] instanceof String) type(a, (Integer) steps[i], (String) steps[++i]);
            else click(a, (Integer) steps[i]);
        }
    }

    /**
     * Fields keep what earlier steps typed, so a call can add only the step that should fail, as
     * the check tests do in sequence.
     */
    static void refused(String toast, Activity a, Object... steps) {
        act(a, steps);
        assertEquals(toast, lastToast());
    }

    @Test
    public void registerFromLoginLogsInAndClosesBoth() {
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.login_bottom_right);
        IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        // The request code is checked because receiveResult below hands the result back to login
        // under the same intent.
        assertEquals(1001, started.requestCode);
        RegisterActivity register = open(RegisterActivity.class, started.intent);
        String mobile = newMobile();
        act(register, R.id.register_phone, mobile, R.id.register_yzm_get);
        waitForSms(register, mobile, R.id.register_yzm_get);
        act(register, R.id.register_yzm, server.lastSmsCode(mobile), R.id.register_pass, "secret123",
                R.id.register_pass_again, "secret123", R.id.register_button);
        waitUntil(register::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        assertTrue(prefs().getUserIsLogin());
        assertNotEquals("", prefs().getLoginToken());
        assertEquals(baseUrl + "h5/credit.html", prefs().getCredit_url());
        assertEquals(mobile, prefs().getUser().getMobile());
        // Handing RESULT_OK back must close the login screen as well.
        shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerChecksAndAKnownMobile() throws Exception {
        RegisterActivity r = open(RegisterActivity.class, null);
        refused("请输入正确的手机号", r, R.id.register_phone, "2391234567", R.id.register_yzm_get);
        refused("请输入验证码", r, R.id.register_phone, newMobile(), R.id.register_button);
        refused("密码不一致", r, R.id.register_yzm, "123456", R.id.register_pass, "secret123",
                R.id.register_pass_again, "secret124", R.id.register_button);
        // The click on the check icon toggles the agreement, so this submit is refused even though
        // both passwords now match.
        refused("请同意用户协议", r, R.id.register_pass_again, "secret123", R.id.register_check_icon, R.id.register_button);
        String known = newMobile();
        // The mobile now exists on the server, so asking for a code is refused and nobody is
        // logged in.
        registered(known);
        act(r, R.id.register_phone, known, R.id.register_yzm_get);
        waitForToast("该手机号已注册，请直接登录");
        assertFalse(prefs().getUserIsLogin());
    }

    @Test
    public void passwordLoginStoresTheSessionAndMainShowsIt() throws Exception {
        String mobile = newMobile();
        giveCreditLine(registered(mobile), mobile);
        // The controller is kept so main can be paused and resumed after the login, which is when
        // it must show the new credit values.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        click(main, R.id.main_login);
        LoginActivity login = open(LoginActivity.class, shadowOf(main).getNextStartedActivityForResult().intent);
        act(login, R.id.login_phone, mobile, R.id.login_password, "secret123", R.id.login_button);
        waitUntil(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(prefs().getUserIsLogin());
        assertNotEquals("", prefs().getLoginToken());
        assertEquals(baseUrl + "h5/credit.html", prefs().getCredit_url());
        assertEquals(mobile, prefs().getUser().getMobile());
        assertEquals("5000 5000", prefs().getCredit_line() + " " + prefs().getCan_borrow());
        controller.pause().resume();
        assertEquals("5000 5000", text(main, R.id.main_credit_line) + " " + text(main, R.id.main_can_borrow));
    }

    @Test
    public void passwordLoginChecksAndAWrongPassword() throws Exception {
        LoginActivity l = open(LoginActivity.class, null);
        refused("请输入正确的手机号", l, R.id.login_phone, "1391234", R.id.login_button);
        String mobile = newMobile();
        registered(mobile);
        refused("请输入密码", l, R.id.login_phone, mobile, R.id.login_button);
        refused("请同意用户协议", l, R.id.login_password, "wrong123", R.id.login_check_icon, R.id.login_button);
        // Clicking the check icon again re-ticks the agreement; "wrong123" is still in the
        // password field, so the server refuses it.
        act(l, R.id.login_check_icon, R.id.login_button);
        waitForToast("手机号或密码错误");
        assertFalse(l.isFinishing() || prefs().getUserIsLogin());
        assertEquals("", prefs().getLoginToken());
        assertNull(prefs().getUser());
    }

    @Test
    public void smsCodeLoginRefusesAWrongCodeAndTakesTheRightOne() throws Exception {
        String mobile = newMobile();
        registered(mobile);
        FastLoginActivity f = open(FastLoginActivity.class, null);
        refused("请输入正确的手机号", f, R.id.fast_login_phone, "13912", R.id.fast_login_code_get);
        refused("请输入验证码", f, R.id.fast_login_phone, mobile, R.id.fast_login_button);
        click(f, R.id.fast_login_code_get);
        waitForSms(f, mobile, R.id.fast_login_code_get);
        String code = server.lastSmsCode(mobile);
        // Picks a code that can't equal the real one.
        act(f, R.id.fast_login_code, code.equals("000000") ? "111111" : "000000", R.id.fast_login_button);
        waitForToast("验证码错误");
        assertFalse(prefs().getUserIsLogin());
        act(f, R.id.fast_login_code, code, R.id.fast_login_button);
        waitUntil(f::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(f).getResultCode());
        assertTrue(prefs().getUserIsLogin());
        assertEquals(baseUrl + "h5/credit.html", prefs().getCredit_url());
        assertEquals(mobile, prefs().getUser().getMobile());
    }

    @Test
    public void forgottenPasswordIsResetAndOnlyTheNewOneLogsIn() throws Exception {
        String mobile = newMobile();
        String oldToken = registered(mobile);
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.login_forget_pass);
        ModifyPassActivity reset = open(ModifyPassActivity.class, nextStarted(login));
        act(reset, R.id.password_phone, mobile, R.id.password_validcode_get);
        waitForSms(reset, mobile, R.id.password_validcode_get);
        act(reset, R.id.password_validcode, server.lastSmsCode(mobile), R.id.password_input, "newpass456",
                R.id.password_again, "newpass456", R.id.password_submit);
        waitUntil(reset::isFinishing);
        assertEquals("密码修改成功", lastToast());
        assertNotEquals("", prefs().getLoginToken());
        // A reset must yield a new session, not reuse the one from before.
        assertNotEquals(oldToken, prefs().getLoginToken());

        // The login screen is still open under the reset screen; the old password must now fail
        // and only the new one log in.
        act(login, R.id.login_phone, mobile, R.id.login_password, "secret123", R.id.login_button);
        waitForToast("手机号或密码错误");
        act(login, R.id.login_password, "newpass456", R.id.login_button);
        waitUntil(login::isFinishing);
        assertTrue(prefs().getUserIsLogin());
    }

    @Test
    public void agreementLoadsTheUrlFromCommonEnvWithItsTitle() {
        open(MainActivity.class, null);
        // Waits until MainActivity has stored the agreement URL, which the protocol screen loads.
        waitUntil(() -> !prefs().getProtocal().isEmpty());
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.textView3);
        Intent fromLogin = nextStarted(login);
        RegisterActivity register = open(RegisterActivity.class, null);
        click(register, R.id.register_protocol);
        Intent fromRegister = nextStarted(register);
        BorrowDetailActivity borrow = open(BorrowDetailActivity.class,
                new Intent().putExtra("borrowCount", "1000").putExtra("base_rate", "0.05"));
        click(borrow, R.id.borrow_detail_protocol);
        // Three entry points, each with its expected title; all must load the same agreement page.
        Object[][] cases = {{fromLogin, "用户协议"}, {fromRegister, "用户协议"}, {nextStarted(borrow), "闪电借款服务协议"}};
        for (Object[] c : cases) {
            Intent intent = (Intent) c[0];
            assertEquals(LoanProtocolActivity.class.getName(), intent.getComponent().getClassName());
            LoanProtocolActivity protocol = open(LoanProtocolActivity.class, intent);
            assertEquals(c[1], text(protocol, R.id.head_title));
            WebView page = protocol.findViewById(R.id.loan_protocol_webview);
            assertEquals(baseUrl + "h5/protocol.html", shadowOf(page).getLastLoadedUrl());
        }
    }

    @Test
    public void loggedInMainIsFilledFromTheServer() throws Exception {
        String mobile = newMobile();
        giveCreditLine(loggedInUser(mobile, "secret123"), mobile);
        MainActivity main = open(MainActivity.class, null);
        // The fields fill in as separate responses arrive, so the test waits for all three
        // together.
        waitUntil(() -> "5000".equals(text(main, R.id.main_credit_line)) && "张三".equals(text(main, R.id.main_name))
                && "客服电话 400-820-1234".equals(text(main, R.id.main_service_phone)));
        assertEquals("5000", text(main, R.id.main_can_borrow));
    }
}
