/*
 * Drives the app under Robolectric, with native graphics, against a StubServer whose URL is put in
 * the Net.URL_PROPERTY system property before any screen is built, so the app's requests reach it.
 * launch() can first register a user, then resolves the manifest's launcher activity and starts it
 * twice. start() follows any screen that finishes after starting another. settle() advances both
 * the main looper and real time so network answers arrive, and show() prints visible texts and
 * writes a numbered PNG of the window. The shots counter is shared across show() calls, so file
 * names stay unique and follow call order.
 */
package com.ixtetix.loanpro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtetix.loanpro.activity.RegisterActivity;
import com.ixtetix.loanpro.net.Net;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/**
 * Starts the app as a phone would, under Robolectric, against the stand-in server: the launcher
 * activity of the manifest, twice (a first launch, then the next one). With -Dmobile and
 * -Dpassword it first registers that user through the app's register screen. Prints each screen's
 * texts and saves screenshots under target/. Not a test: the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    /**
     * Numbers the screenshots of this run, so two captures of the same activity, as on the first
     * and the next launch, get different file names.
     */
    private int shots;

    @Test
    public void launch() throws Exception {
        StubServer server = new StubServer();
        // Set before any activity exists so the app's Net sees the server's address; the following
        // print goes through Net.getUrl() to show the address the app resolves.
        System.setProperty(Net.URL_PROPERTY, server.start());
        System.out.println("stand-in server at " + Net.getUrl());

        String mobile = System.getProperty("mobile");
        // Registration runs only when -Dmobile is given, and the password falls back to abc123; it
        // comes before the launches so they start with the login state it leaves.
        if (mobile != null) {
            register(server, mobile, System.getProperty("password", "abc123"));
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first activity the package manager resolves for MAIN/LAUNCHER in this package;
        // get(0) throws if none is declared. The explicit class name set next is what start()
        // loads the class from.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        System.out.println("== first launch");
        Activity first = start(launcher);
        show(first);
        // The guide pager is only present on some launches; when it is, jump to its last page
        // without animation, press its button and follow the activity that button starts.
        ViewPager guide = first.findViewById(R.id.guide_viewpager);
        if (guide != null) {
            System.out.println("== swiped to the guide's last page, its button");
            guide.setCurrentItem(guide.getAdapter().getCount() - 1, false);
            first.findViewById(R.id.guide_btn).performClick();
            show(start(shadowOf(first).getNextStartedActivity()));
        }
        System.out.println("== next launch");
        show(start(launcher));
        server.stop();
    }

    /** Starts the activity and follows it while it hands over to another one and finishes. */
    private Activity start(Intent intent) throws Exception {
        // setup() runs create, start and resume on the class named in the intent's component, so
        // every intent passed here must be explicit.
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        settle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Recurses only when the activity is finishing and has started another: if A starts B and
        // finishes, and B stays, B is returned; an activity that started one but stays open is
        // itself returned.
        return activity.isFinishing() && next != null ? start(next) : activity;
    }

    /**
     * Fills the register screen as a user would: asks for an SMS code, polls the server for the
     * code it recorded for this mobile, then submits the phone, the code and the password twice.
     * Each loop allows 50 settles of about half a second each, so a silent server costs roughly 25
     * seconds before the run goes on with a null code or prints the failure.
     */
    private void register(StubServer server, String mobile, String password) {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class)).setup().get();
        ((TextView) register.findViewById(R.id.register_phone)).setText(mobile);
        register.findViewById(R.id.register_yzm_get).performClick();
        for (int i = 0; i < 50 && server.lastSmsCode(mobile) == null; i++) {
            settle();
        }
        ((TextView) register.findViewById(R.id.register_yzm)).setText(server.lastSmsCode(mobile));
        ((TextView) register.findViewById(R.id.register_pass)).setText(password);
        ((TextView) register.findViewById(R.id.register_pass_again)).setText(password);
        register.findViewById(R.id.register_button).performClick();
        for (int i = 0; i < 50 && !register.isFinishing(); i++) {
            settle();
        }
        System.out.println(register.isFinishing() ? "registered and logged in as " + mobile : "registration did not finish");
    }

    /**
     * Ten rounds of advancing the paused main looper by 50 ms and sleeping 50 ms of wall time: the
     * sleep lets background network threads answer, the idle runs the callbacks they post to the
     * main thread. An interrupt is rethrown unchecked.
     */
    private static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private void show(Activity activity) throws Exception {
        System.out.println("screen: " + activity.getClass().getSimpleName());
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // The decor view can still be 0x0 if not laid out, so each side is at least 1 pixel to
        // keep createBitmap valid.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, otherwise FileOutputStream throws.
        File file = new File("target", "screen-" + (++shots) + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getPath());
    }

    /**
     * Depth-first walk printing the non-empty text of visible views; because the check comes
     * first, a view that is not visible hides its whole subtree.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
