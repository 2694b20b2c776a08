/*
 * Covers both launch paths. With the first-login flag set, MainActivity finishes at once and
 * starts the guide. The guide has three pages, each with a dot enabled only while that page shows,
 * and its button clears the flag and opens MainActivity. Without the flag, MainActivity stays open
 * and the common settings from the server land in the preferences.
 */
package com.ixtetix.loanpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtetix.loanpro.activity.GuidePageActivity;
import com.ixtetix.loanpro.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start, from the launcher.
 */
public class StartTest extends LoanTestBase {

    @Test
    public void firstLaunchShowsTheGuideWhoseLastButtonOpensMain() {
        // The flag must be set before MainActivity is built, because setup already decides whether
        // to finish.
        prefs().setIsFirstLogin(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.isFinishing());
        Intent guideIntent = nextStarted(main);
        assertEquals(GuidePageActivity.class.getName(), guideIntent.getComponent().getClassName());

        GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class, guideIntent).setup().get();
        ViewPager pager = guide.findViewById(R.id.guide_viewpager);
        LinearLayout dots = guide.findViewById(R.id.guide_dots);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isEnabled());
        // Without smooth scrolling the page change takes effect at once, so the dots can be
        // checked without idling.
        pager.setCurrentItem(2, false);
        assertFalse(dots.getChildAt(0).isEnabled());
        assertTrue(dots.getChildAt(2).isEnabled());

        guide.findViewById(R.id.guide_btn).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(guide).getComponent().getClassName());
        assertFalse(prefs().getIsFirstLogin());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void laterLaunchShowsMainWithTheServersCommonSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(main.isFinishing());
        // The settings arrive after setup, so the test waits for the phone. The protocol address
        // is the server base plus h5/protocol.html.
        waitUntil(() -> !prefs().getServicePhone().isEmpty());
        assertEquals(baseUrl + "h5/protocol.html", prefs().getProtocal());
        TextView phone = main.findViewById(R.id.main_service_phone);
        assertTrue(phone.getText().toString().contains(prefs().getServicePhone()));
    }
}
