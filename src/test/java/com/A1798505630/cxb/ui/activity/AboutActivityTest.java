package com.A1798505630.cxb.ui.activity;

import static com.A1798505630.cxb.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.TestSupport;
import com.A1798505630.cxb.common.helps.UpdateHelp;
import com.A1798505630.cxb.common.helps.WidgetHelp;
import com.A1798505630.cxb.constant.H5;
import com.A1798505630.cxb.view.DialogShare;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import stubserver.StubServer;

/** J55: the about screen compares the version with the server's config and opens the help pages, share and rating. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    private static void click(android.view.View v) {
        try {
            Field last = WidgetHelp.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aNewerVersionOnTheServerIsOfferedAndThePagesOpen() {
        JsonObject update = StubServer.state().obj("appConfig").getAsJsonObject("appUpdate");
        JsonObject before = update.deepCopy();
        try {
            update.addProperty("newVersion", "9.9");
            update.addProperty("updateUrl", StubServer.baseUrl() + "app/cxb-9.9.apk");
            TestSupport.logIn("13800000001");
            AboutActivity first = Robolectric.buildActivity(AboutActivity.class).setup().get();
            // What MainActivity does at start: fetch and cache the app config.
            UpdateHelp.updateVersion(first);
            waitUntil(() -> SPUtils.getInstance().getString("app_config_info").contains("9.9"));
            shadowOf(first).getNextStartedActivity();

            AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
            assertEquals("发现新版本 V9.9", ((TextView) about.findViewById(R.id.tv_update)).getText().toString());
            click(about.findViewById(R.id.ll_update));
            Intent market = shadowOf(about).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, market.getAction());
            assertEquals(StubServer.baseUrl() + "app/cxb-9.9.apk", market.getDataString());

            click(about.findViewById(R.id.tv_help));
            assertEquals(H5.APP_HELP, shadowOf(about).getNextStartedActivity().getStringExtra("url"));
            click(about.findViewById(R.id.tv_appraise));
            assertEquals("market://details?id=com.A1798505630.cxb", shadowOf(about).getNextStartedActivity().getDataString());
            click(about.findViewById(R.id.tv_right));
            assertTrue(ShadowDialog.getLatestDialog() instanceof DialogShare);

            Robolectric.buildActivity(FeedbackActivity.class).setup();
        } finally {
            for (String k : before.keySet()) update.add(k, before.get(k));
        }
    }
}
