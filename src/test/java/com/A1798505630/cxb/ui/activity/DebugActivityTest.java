package com.A1798505630.cxb.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.data.entity.UserEntity;
import com.blankj.utilcode.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J60: the debug screen stores the chosen API base, logs the user out and closes the app. */
@RunWith(RobolectricTestRunner.class)
public class DebugActivityTest {

    @Test
    public void pickingTheTestServerStoresItClearsTheLoginAndShowsItCheckedAgain() {
        UserEntity user = new UserEntity();
        user.setLoginToken("token-of-a-user");
        MemberUtils.saveUserInfo(user);
        DebugActivity activity = Robolectric.buildActivity(DebugActivity.class).setup().get();

        activity.findViewById(R.id.rb_test).performClick();
        activity.findViewById(R.id.tv_ok).performClick();

        assertEquals("http://test-server.example/", SPUtils.getInstance().getString("debug_api"));
        assertFalse(MemberUtils.isLogin());
        assertTrue(activity.isFinishing());
        DebugActivity reopened = Robolectric.buildActivity(DebugActivity.class).setup().get();
        assertTrue(((RadioButton) reopened.findViewById(R.id.rb_test)).isChecked());
        assertFalse(((RadioButton) reopened.findViewById(R.id.rb_release)).isChecked());
    }
}
