/*
 * Robolectric tests, using the server, call, prefs and wait helpers of LoanTestBase, covering
 * avatar upload from gallery and camera, feedback, and what happens once the server ends a
 * session. Gallery serves the MediaStore provider: galleryHolds writes a picture, records its path
 * in the static field and registers the provider, and the tests call it before the activity's
 * result is delivered, since the app reads the picture back through that provider. resetElsewhere
 * ends the session through a password reset, after which assertLoggedOutToMain checks the cleared
 * prefs and the toast on the main screen. upload() and the Operator test drive the two HTTP
 * clients directly.
 */
package com.ixtetix.loanpro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.ImageView;

import com.android.volley.Request;
import com.ixtetix.loanpro.activity.*;
import com.ixtetix.loanpro.net.Operator;
import com.ixtetix.loanpro.net.OperatorCallback;
import com.ixtetix.loanpro.net.TwitterRestClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/** The avatar, feedback, session expiry, and how the two clients meet a body or a logout. */
public class AvatarAndSessionTest extends LoanTestBase {

    /** The gallery's MediaStore: every row's DATA is the picture the test wrote; an insert gives row 8. */
    public static class Gallery extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; galleryHolds sets it
         * before registering the provider.
         */
        static String path;
        @Override public boolean onCreate() { return true; }
        /**
         * Answers every query with one row holding path, whatever the URI, projection or
         * selection.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }
        @Override public String getType(Uri u) { return "image/png"; }
        /**
         * Every insert answers with row 8 appended, the URI the camera test routes its output
         * stream for.
         */
        @Override public Uri insert(Uri u, ContentValues v) { return Uri.withAppendedPath(u, "8"); }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * The pair the avatar screen is expected to request; assertArrayEquals compares in order, so
     * the order matters.
     */
    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** A 1x1 PNG in this file, the gallery's MediaStore set up to show it. */
    static void galleryHolds(File picture) throws Exception {
        // Creates the parent folder first so the write succeeds even when the target's folder does
        // not exist yet.
        picture.getParentFile().mkdirs();
        Files.write(picture.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNQSdoOAAHrAT41bxzgAAAAAElFTkSuQmCC"));
        Gallery.path = picture.getAbsolutePath();
        // Registering under MediaStore.AUTHORITY sends the app's image queries to Gallery.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
    }

    /** Opens the avatar screen, picks a 1x1 PNG from the gallery and hands it back. */
    static ModifyHeadActivity pickFromGallery(boolean storageAllowed) throws Exception {
        ModifyHeadActivity head = AccountJobsTest.open(ModifyHeadActivity.class, null);
        // Without the grant the pick intent still starts, but handling its result waits on the
        // permission request, as the first test shows.
        if (storageAllowed) shadowOf(head).grantPermissions(STORAGE);
        click(head, R.id.modify_header_photo);
        IntentForResult pick = shadowOf(head).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(1002, pick.requestCode);
        galleryHolds(File.createTempFile("pick", ".png"));
        // Gallery answers every row with the same file, so the row number only has to form a valid
        // image URI.
        Uri row = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7");
        shadowOf(head).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(row));
        return head;
    }

    /** Ends the user's sessions, as a reset on another phone does. */
    static void resetElsewhere(String mobile) throws Exception {
        // Requests an SMS to obtain a code_token, then resets the password with the code the
        // server recorded; the tests that call this rely on the reset ending the token the app
        // holds.
        String codeToken = call("POST", "passport/sms", null, "mobile", mobile, "operation_type", "2")
                .getAsJsonObject("data").get("code_token").getAsString();
        call("POST", "passport/resetPassword", null, "username", mobile, "code", server.lastSmsCode(mobile),
                "code_token", codeToken, "password", "other789");
    }

    /**
     * Checks that the intent targets MainActivity, that the login flag and user are cleared and
     * that the token became an empty string rather than null, then opens MainActivity with that
     * intent, which is where the toast appears.
     */
    static void assertLoggedOutToMain(Intent intent) {
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(prefs().getUserIsLogin() || prefs().getUser() != null);
        assertEquals("", prefs().getLoginToken());
        AccountJobsTest.open(MainActivity.class, intent);
        assertEquals("登录已失效，请重新登录", lastToast());
    }

    @Test
    public void galleryPictureIsUploadedAndBecomesTheAvatar() throws Exception {
        loggedInUser(newMobile(), "secret123");
        ModifyHeadActivity head = pickFromGallery(false);
        // the pick waits for the storage permission
        assertArrayEquals(STORAGE, shadowOf(head).getLastRequestedPermission().requestedPermissions);
        // Lets 1.5 s of real time pass with the permission request unanswered, to show the screen
        // does not upload and finish meanwhile.
        long answered = System.currentTimeMillis() + 1500;
        waitUntil(() -> System.currentTimeMillis() > answered);
        assertFalse(head.isFinishing());
        shadowOf(head).grantPermissions(STORAGE);
        // Granting alone does not notify the activity, so the callback is invoked by hand with
        // request code 1 and both results 0, PackageManager.PERMISSION_GRANTED.
        head.onRequestPermissionsResult(1, STORAGE, new int[]{0, 0});
        waitUntil(head::isFinishing);
        assertEquals("头像上传成功", lastToast());
        assertEquals(Activity.RESULT_OK, shadowOf(head).getResultCode());
        String avatar = prefs().getUser().getAvatar();
        // The screen copies the picked picture into a photo_ file in the cache; the avatar URL
        // from prefs must serve exactly those bytes, which proves that file was uploaded. Only
        // sent[0] is compared, so a single such file is expected.
        File[] sent = RuntimeEnvironment.getApplication().getCacheDir().listFiles((d, n) -> n.startsWith("photo_"));
        try (InputStream in = new URL(avatar).openStream()) {
            assertArrayEquals(Files.readAllBytes(sent[0].toPath()), in.readAllBytes());
        }
        // The header image loads asynchronously, so it is waited for rather than checked at once.
        waitUntil(() -> ((ImageView) head.findViewById(R.id.header_image)).getDrawable() != null);
    }

    @Test
    public void cameraLeadsToSettingsWhenDeniedElseItsSavedPhotoIsUploaded() throws Exception {
        loggedInUser(newMobile(), "secret123");
        ModifyHeadActivity head = AccountJobsTest.open(ModifyHeadActivity.class, null);
        // With the camera denied, the click shows a dialog whose confirm button must open the
        // system settings.
        shadowOf(head).denyPermissions(Manifest.permission.CAMERA);
        click(head, R.id.modify_header_capture);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.my_dialog_sure).performClick();
        assertEquals(Settings.ACTION_SETTINGS, nextStarted(head).getAction());

        shadowOf(head).grantPermissions(Manifest.permission.CAMERA);
        click(head, R.id.modify_header_capture);
        IntentForResult capture = shadowOf(head).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(1001, capture.requestCode);

        // the camera saves the photo to the file it was given and hands back no intent
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // galleryHolds writes the PNG to the camera's EXTRA_OUTPUT file and points Gallery at it,
        // as a real camera would leave its photo there.
        galleryHolds(new File(output.getPath()));
        // Routes the app's writes to row 8, the URI Gallery.insert returns, into the picture's
        // file.
        shadowOf(head.getContentResolver()).registerOutputStream(
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "8"), new FileOutputStream(Gallery.path));
        // The null data mirrors a camera that returns no intent, so the screen has to use the
        // output file it passed.
        shadowOf(head).receiveResult(capture.intent, Activity.RESULT_OK, null);
        waitUntil(head::isFinishing);
        assertEquals("头像上传成功", lastToast());
    }

    @Test
    public void feedbackCountsRefusesEmptyAndIsSent() throws Exception {
        loggedInUser(newMobile(), "secret123");
        FeedbackActivity feedback = AccountJobsTest.open(FeedbackActivity.class, null);
        AccountJobsTest.refused("请输入反馈意见", feedback, R.id.feedback_submit);
        type(feedback, R.id.feedback_input, "还款提醒能否提前一天");
        // The counter shows typed characters out of 200; the typed text is 10 characters long.
        assertEquals("10/200", AccountJobsTest.text(feedback, R.id.feedback_number));
        click(feedback, R.id.feedback_submit);
        waitUntil(feedback::isFinishing);
        assertEquals("反馈意见发送成功", lastToast());
    }

    @Test
    public void anExpiredSessionThroughOperatorLogsOutToMain() throws Exception {
        String mobile = newMobile();
        loggedInUser(mobile, "secret123");
        resetElsewhere(mobile);
        // Opening MainActivity makes a request with the token the reset ended; the logout starts
        // MainActivity from the application context, which is why the application's shadow is read
        // below.
        AccountJobsTest.open(MainActivity.class, null);
        waitUntil(() -> !prefs().getUserIsLogin());
        assertLoggedOutToMain(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void anExpiredSessionOnTheAvatarUploadLogsOutToMain() throws Exception {
        String mobile = newMobile();
        loggedInUser(mobile, "secret123");
        resetElsewhere(mobile);
        // Storage is granted up front so the upload starts right after the pick and meets the
        // ended session.
        ModifyHeadActivity head = pickFromGallery(true);
        waitUntil(() -> !prefs().getUserIsLogin());
        assertLoggedOutToMain(nextStarted(head));
    }

    @Test
    public void aBodyThatIsNotJsonIsAServerErrorAndNoCrash() {
        // A one-element array lets the callback, which runs later, record the outcome for the wait
        // below.
        boolean[] error = {false};
        // This path serves an HTML page instead of JSON; Operator has to report it through error()
        // with the server-error toast, never through success() and never by crashing.
        new Operator().operator("h5/credit.html", null, null, null, Request.Method.GET, new OperatorCallback() {
            @Override public void success(List<?> data) { fail("an HTML page handed on as an answer"); }
            @Override public void failed() { }
            @Override public void error() { error[0] = true; }
        });
        waitUntil(() -> error[0]);
        assertEquals("服务器异常", lastToast());
    }

    /** Posts an upload with no file through the upload client; the answer's JSON text. */
    static String upload() {
        // The answer leaves the callback through a one-element array; a failure is stored as the
        // text failed so the wait still ends.
        String[] answer = {null};
        RequestParams params = new RequestParams();
        params.put("type", "avatar");
        TwitterRestClient.post("common/img", params, new AsyncHttpResponseHandler() {
            @Override public void onSuccess(int i, Header[] headers, byte[] bytes) { answer[0] = new String(bytes); }
            @Override public void onFailure(int i, Header[] headers, byte[] bytes, Throwable t) { answer[0] = "failed"; }
        });
        waitUntil(() -> answer[0] != null);
        return answer[0];
    }

    @Test
    public void afterALogoutTheUploadClientSendsNoToken() throws Exception {
        loggedInUser(newMobile(), "secret123");
        // While logged in, the upload client's request carries the token, so the server does not
        // answer 401.
        assertFalse(upload().contains("\"code\":401"));
        // Clearing the flag and the token as a logout does; the next upload must then be refused
        // with the server's please-log-in message.
        prefs().setUserIsLogin(false);
        prefs().setLoginToken(null);
        assertTrue(upload().contains("请先登录"));
    }
}
