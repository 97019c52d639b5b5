/*
 * Opens the debug screen from the settings' hidden row and picks the test server. Five clicks on
 * ll_setting_debug must start DebugActivity only after the fifth. Confirming stores the chosen
 * base URL under "debug_api", logs out and finishes. A fresh DebugActivity then shows the stored
 * choice checked.
 */
package com.A1798505630.cxb.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.TestSupport;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.blankj.utilcode.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Five taps on the settings' debug row open the debug screen, which stores the chosen API base, logs the user out and closes the app. */
@RunWith(RobolectricTestRunner.class)
public class DebugActivityTest {

    @Test
    public void pickingTheTestServerStoresItClearsTheLoginAndShowsItCheckedAgain() {
        TestSupport.logIn("13800000001");
        AccountSettingActivity settings = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        for (int i = 0; i < 5; i++) {
            // Before each click, nothing may have been started yet, so the first four taps open
            // nothing.
            assertNull(shadowOf(settings).getNextStartedActivity());
            settings.findViewById(R.id.ll_setting_debug).performClick();
            shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click once the looper has run
        }
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(DebugActivity.class.getName(), started.getComponent().getClassName());
        DebugActivity activity = Robolectric.buildActivity(DebugActivity.class, started).setup().get();

        activity.findViewById(R.id.rb_test).performClick();
        activity.findViewById(R.id.tv_ok).performClick();

        // Confirming the test button stores its base URL under SPUtils key "debug_api".
        assertEquals("http://test-server.example/", SPUtils.getInstance().getString("debug_api"));
        assertFalse(MemberUtils.isLogin());
        assertTrue(activity.isFinishing());
        // A new instance built without an intent can only know the choice from that stored value.
        DebugActivity reopened = Robolectric.buildActivity(DebugActivity.class).setup().get();
        assertTrue(((RadioButton) reopened.findViewById(R.id.rb_test)).isChecked());
        assertFalse(((RadioButton) reopened.findViewById(R.id.rb_release)).isChecked());
    }
}
