/*
 * Checks where the splash screen leads, using the "app_version_code" preference to choose between
 * a first run and a later run. The afterSplash helper asserts that nothing starts at once,
 * advances the main looper's clock, and returns the intent the splash then started. On a first run
 * the test also pages through the welcome pager to its last page and leaves it for MainActivity.
 * The offline test removes the active network and checks that the splash starts nothing until its
 * dialog is answered.
 */
package com.A1798505630.cxb.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.A1798505630.cxb.R;
import com.blankj.utilcode.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** The splash opens the welcome pages on a first run and MainActivity on later runs; offline it asks first. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /**
     * Nothing may start during setup; two seconds of looper time are enough here for the splash's
     * delayed start to run and for the splash to finish itself.
     */
    private static Intent afterSplash(StartActivity start) {
        assertNull(shadowOf(start).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(start.isFinishing());
        return shadowOf(start).getNextStartedActivity();
    }

    @Test
    public void aFirstRunShowsTheWelcomePagesThenMainAndALaterRunGoesStraightToMain() {
        // With no stored version code the splash treats the run as a first run.
        SPUtils.getInstance().remove("app_version_code");
        Intent next = afterSplash(Robolectric.buildActivity(StartActivity.class).setup().get());
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, next).setup().get();
        ViewPager pager = welcome.findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(View.GONE, welcome.findViewById(R.id.tvToMain).getVisibility());
        // Pages 1 to 3 of the four are selected in turn; the 200 ms idle lets the page-change work
        // run before the buttons are checked.
        for (int i = 1; i < 4; i++) pager.setCurrentItem(i);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // On the last page the continue button is hidden and the enter-main button is shown.
        assertEquals(View.GONE, welcome.findViewById(R.id.tvContinue).getVisibility());
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.tvToMain).getVisibility());
        welcome.findViewById(R.id.tvToMain).performClick();
        assertTrue(welcome.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());

        // A stored version code of 1 makes the next run a later run, which skips the welcome
        // pages.
        SPUtils.getInstance().put("app_version_code", 1);
        next = afterSplash(Robolectric.buildActivity(StartActivity.class).setup().get());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void offlineTheSplashWaitsForTheDialog() {
        SPUtils.getInstance().put("app_version_code", 1);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to the splash.
        shadowOf(cm).setActiveNetworkInfo(null);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(start.getString(R.string.hint_not_net), shadowOf(dialog).getTitle().toString());
        // Three seconds pass with the dialog open and still nothing is started, so the splash's
        // timer is held back by the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(start).getNextStartedActivity());

        // Pressing the neutral button lets the usual splash delay run, after which MainActivity
        // starts.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Intent next = afterSplash(start);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
