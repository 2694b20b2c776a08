/*
 * Exercises the credit web pages: the page that H5WebviewActivity and UserCreditLimitActivity
 * load, the screen its link leads to and how the page is given a picture. creditUser registers and
 * logs in a user and stores the login token and credit URL the page screens read; bindCard calls
 * then change which screen the link opens. route reads the link from the served page and feeds it
 * to the WebView's client as if tapped, then returns the class of the screen started. The static
 * helpers and card prefixes are shared with BorrowJobTest.
 */
package com.ixtetix.loanpro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixtetix.loanpro.activity.AuthFailActivity;
import com.ixtetix.loanpro.activity.AuthHaveLimitActivity;
import com.ixtetix.loanpro.activity.AuthNoLimitActivity;
import com.ixtetix.loanpro.activity.H5WebviewActivity;
import com.ixtetix.loanpro.activity.UserCreditLimitActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Credit authentication and my credit limit. */
public class CreditJobsTest extends LoanTestBase {

    /**
     * Six-digit card prefixes; cardNo adds ten digits from the mobile, giving 16-digit numbers.
     */
    static final String DEBIT = "622202", CREDIT = "625330", DEBIT2 = "621226";

    /** A card number unique to the mobile; the second debit card ends otherwise than the first. */
    static String cardNo(String prefix, String mobile) {
        // Dropping the mobile's leading 1 leaves ten digits, e.g. 13900001234 gives 3900001234;
        // for DEBIT2 they are reversed to 4321000093, so the two debit cards differ.
        String tail = mobile.substring(1);
        return prefix + (prefix.equals(DEBIT2) ? new StringBuilder(tail).reverse() : tail);
    }

    /** A logged-in user with the credit URL from the server's login answer stored. */
    static String creditUser(String mobile) throws Exception {
        loggedInUser(mobile, "abc123");
        JsonObject login = call("POST", "passport/login", null, "username", mobile, "password", "abc123")
                .getAsJsonObject("data");
        prefs().setLoginToken(login.get("token").getAsString());
        prefs().setCredit_url(login.get("credit_url").getAsString());
        return login.get("token").getAsString();
    }

    /** The absolute URL of the credit page's link, as the page gives it. */
    static String pageLink(String pageUrl) throws Exception {
        try (InputStream in = new URL(pageUrl).openStream()) {
            // Takes the first href in the page body; the test fails if the page has none.
            Matcher m = Pattern.compile("href=\"([^\"]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertTrue(m.find());
            // Resolves a relative link against the page URL, so the client sees the absolute
            // address it would get from a tap.
            return new URL(new URL(pageUrl), m.group(1)).toString();
        }
    }

    /** Taps the page's link and returns the screen it opens. */
    static String route(Activity activity, WebView web) throws Exception {
        // The page URL is the last one the WebView loaded, so this works for both screens that
        // load the credit page.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, pageLink(shadowOf(web).getLastLoadedUrl()));
        ShadowActivity shadow = shadowOf(activity);
        waitUntil(() -> shadow.peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent, so each route call sees only the screen
        // started by its own link.
        return shadow.getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void creditPageRoutesByTheUsersStateAndPicksAPicture() throws Exception {
        String mobile = newMobile();
        String token = creditUser(mobile);
        H5WebviewActivity h5 = Robolectric.buildActivity(H5WebviewActivity.class).setup().get();
        WebView web = h5.findViewById(R.id.h5_webview);
        assertEquals(baseUrl + "h5/credit.html", shadowOf(web).getLastLoadedUrl());

        // The screen depends on the user's cards: none gives AuthFail, a real-name debit card
        // gives AuthNoLimit, and adding a credit card gives AuthHaveLimit with the 5000 line
        // stored.
        assertEquals(AuthFailActivity.class.getName(), route(h5, web));
        bindCard(token, mobile, cardNo(DEBIT, mobile), true, false);
        assertEquals(AuthNoLimitActivity.class.getName(), route(h5, web));
        bindCard(token, mobile, cardNo(CREDIT, mobile), false, true);
        assertEquals(AuthHaveLimitActivity.class.getName(), route(h5, web));
        assertEquals("5000", prefs().getCredit_line());
        assertEquals("5000", prefs().getCan_borrow());

        // One-element holder, so the lambda passed as file callback can store what the page
        // receives.
        Uri[][] picked = new Uri[1][];
        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> picked[0] = uris, null));
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(chooser.isShowing());
        // Item 0 starts a gallery pick; item 1 further down starts the camera.
        shadowOf(chooser).clickOnItem(0);
        ShadowActivity.IntentForResult pick = shadowOf(h5).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/7");
        shadowOf(h5).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        assertArrayEquals(new Uri[]{picture}, picked[0]);

        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> picked[0] = uris, null));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        pick = shadowOf(h5).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, pick.intent.getAction());
        // A cancelled camera hands the page null rather than an empty array.
        shadowOf(h5).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertEquals(null, picked[0]);
        assertNoPictureFromACameraWithNoIntent(h5, web, picked);
    }

    /** A camera that answers OK with no intent gives the page no file. */
    static void assertNoPictureFromACameraWithNoIntent(Activity activity, WebView web, Uri[][] picked) {
        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> picked[0] = uris, null));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        // Filled with an empty array first, so null afterwards proves the callback was called with
        // null.
        picked[0] = new Uri[0];
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertEquals(null, picked[0]);
    }

    /** Presses and lets go of a key, as a phone's keys do. */
    static void press(Activity activity, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    @Test
    public void onBothCreditPagesOnlyBackClosesThem() {
        // On both screens a volume key leaves the screen open and only the back key finishes it.
        for (Class<? extends Activity> page : Arrays.asList(H5WebviewActivity.class, UserCreditLimitActivity.class)) {
            Activity activity = Robolectric.buildActivity(page).setup().get();
            press(activity, KeyEvent.KEYCODE_VOLUME_UP);
            assertFalse(activity.isFinishing());
            press(activity, KeyEvent.KEYCODE_BACK);
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void myCreditLimitShowsTheLineAndTakesTheSameRoute() throws Exception {
        String mobile = newMobile();
        String token = creditUser(mobile);
        bindCard(token, mobile, cardNo(DEBIT, mobile), true, false);
        bindCard(token, mobile, cardNo(CREDIT, mobile), false, true);
        // Stored before the screen is built, because it shows the line from the preferences on
        // creation.
        prefs().setCredit_line("5000");
        UserCreditLimitActivity limit = Robolectric.buildActivity(UserCreditLimitActivity.class).setup().get();
        assertEquals("5000", ((TextView) limit.findViewById(R.id.user_credit_limit_count)).getText().toString());
        WebView web = limit.findViewById(R.id.user_credit_webview);
        assertEquals(baseUrl + "h5/credit.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(AuthHaveLimitActivity.class.getName(), route(limit, web));
        assertNoPictureFromACameraWithNoIntent(limit, web, new Uri[1][]);
    }
}
