/*
 * Checks WidgetHelp's double-tap guard through the About screen: two taps on the help row, with
 * the looper idled after each, must start only one activity, the help page with H5.APP_HELP as its
 * url.
 */
package com.A1798505630.cxb.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.TestSupport;
import com.A1798505630.cxb.common.helps.WidgetHelp;
import com.A1798505630.cxb.constant.H5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** WidgetHelp's double-tap guard, through a screen that uses it: a second tap within 500 ms is dropped. */
@RunWith(RobolectricTestRunner.class)
public class DoubleClickGuardTest {

    @Test
    public void aQuickSecondTapOpensNothingMore() throws Exception {
        // The guard keeps the time of the last tap, possibly from an earlier test, so it is reset
        // to make the first tap here count.
        TestSupport.resetTapGuard();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();

        about.findViewById(R.id.tv_help).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The looper idles, but no wall-clock time passes, so this tap falls inside the guard's
        // window.
        about.findViewById(R.id.tv_help).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(about).getNextStartedActivity();
        assertEquals(H5.APP_HELP, opened.getStringExtra("url"));
        // The second tap started nothing.
        assertNull(shadowOf(about).getNextStartedActivity());
    }
}
