package com.ixtetix.loanpro;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixtetix.loanpro.entity.User;
import com.ixtetix.loanpro.net.Net;
import com.ixtetix.loanpro.util.HXPreferenceUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import stubserver.StubServer;

/**
 * What the app's tests share: one stand-in server for the run, the app pointed at it, fresh
 * preferences for each test, and a wait that lets the main looper deliver the network's answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LoanTestBase {

    protected static StubServer server;
    protected static String baseUrl;
    /**
     * The start differs between runs. Within one run the numbers only increase.
     */
    private static int mobileCounter = (int) (System.nanoTime() % 1000000);

    @Before
    public void pointAtServerAndResetPreferences() throws Exception {
        // The server is started once per JVM and shared by every test class. The static field
        // outlives each test.
        synchronized (LoanTestBase.class) {
            if (server == null) {
                server = new StubServer();
                baseUrl = server.start();
            }
        }
        // Net reads the server address from this property.
        System.setProperty(Net.URL_PROPERTY, baseUrl);
        // HXPreferenceUtils keeps its instance in a static field, which outlives the application
        // of the previous test: start each test on this application's preferences.
        Field instance = HXPreferenceUtils.class.getDeclaredField("mPreferenceUtils");
        instance.setAccessible(true);
        instance.set(null, null);
        HXPreferenceUtils.init(RuntimeEnvironment.getApplication());
        prefs().setIsFirstLogin(false);
    }

    protected static HXPreferenceUtils prefs() {
        return HXPreferenceUtils.getInstance();
    }

    /** A mobile number no earlier test used. */
    protected static String newMobile() {
        // This always gives 11 digits. A counter of 42 gives 13900000042, and the counter wraps
        // after 100,000,000.
        return "139" + String.format("%08d", (mobileCounter++) % 100000000);
    }

    /** Runs the main looper, and lets time pass, until the condition holds (10 s at most). */
    protected static void waitUntil(BooleanSupplier condition) {
        // The deadline is wall-clock time, since the network answers arrive on real threads.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            // idleFor moves the looper's clock on and runs what is due. The sleep gives the
            // network threads real time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static String lastToast() {
        // This is null when no toast has been shown.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until a toast with this text was shown. */
    protected static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static Intent nextStarted(Activity activity) {
        // Consumes the intent, and returns null when nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        // Runs what the click posted to the main looper before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Calls the stand-in server as a plain HTTP client; fields are name, value pairs. */
    protected static JsonObject call(String method, String api, String token, String... fields) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + api).openConnection();
        connection.setRequestMethod(method);
        if (token != null) {
            connection.setRequestProperty("X-Auth-Token", token);
        }
        if (fields.length > 0) {
            StringBuilder body = new StringBuilder();
            // The fields come in name, value pairs, and an odd count throws. Only the values are
            // URL-encoded.
            for (int i = 0; i < fields.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(fields[i]).append('=')
                        .append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        // A non-2xx answer makes getInputStream throw, which fails the calling test.
        try (InputStream in = connection.getInputStream()) {
            return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
        }
    }

    /**
     * Binds a card on the server as setup (realName: operator_type 1, else 2); its bank_card_gid.
     */
    protected static String bindCard(String token, String mobile, String cardNo, boolean realName, boolean credit) throws Exception {
        // The card is committed, then confirmed with the latest SMS code the server sent to this
        // mobile.
        JsonObject op = call("POST", "bankcard/commitinfo", token, "card_holder_name", "张三", "card_no", cardNo,
                "card_type", credit ? "1" : "0", "bank_name", "中国工商银行", "operator_type", realName ? "1" : "2",
                "id_card", "110101199001011234", "expiry_date", "2805", "cvn2", "123").getAsJsonObject("data");
        call("POST", "bankcard/commitverifycode", token, "operator_bankcard_gid",
                op.get("operator_bankcard_gid").getAsString(), "code", server.lastSmsCode(mobile));
        return op.get("bank_card_gid").getAsString();
    }

    /**
     * Registers a new user on the server and stores the session as the app's login does; returns
     * the token.
     */
    protected static String loggedInUser(String mobile, String password) throws Exception {
        // Registration needs both the SMS code and the code_token from this answer.
        JsonObject sms = call("POST", "passport/sms", null, "mobile", mobile, "operation_type", "3");
        String codeToken = sms.getAsJsonObject("data").get("code_token").getAsString();
        JsonObject registered = call("POST", "passport/register", null, "username", mobile,
                "code", server.lastSmsCode(mobile), "code_token", codeToken, "password", password);
        JsonObject data = registered.getAsJsonObject("data");
        String token = data.get("token").getAsString();
        prefs().setUserIsLogin(true);
        prefs().setLoginToken(token);
        prefs().setUser(new Gson().fromJson(data.getAsJsonObject("user"), User.class));
        return token;
    }
}
