/*
 * Makes StubServer offer version 9.9, lets UpdateHelp.updateVersion fetch and store the config,
 * and then opens AboutActivity. The server state is restored before AboutActivity starts, so the
 * 9.9 the screen shows must come from the stored config. The clicks go through TestSupport.click,
 * which clears the double-tap guard so that each tap counts. Each tap's result is read back as the
 * next started intent or the latest dialog.
 */
package com.A1798505630.cxb.ui.activity;

import static com.A1798505630.cxb.TestSupport.click;
import static com.A1798505630.cxb.TestSupport.waitUntil;
import static com.A1798505630.cxb.ui.activity.TeamDetailActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.TestSupport;
import com.A1798505630.cxb.common.helps.UpdateHelp;
import com.A1798505630.cxb.constant.H5;
import com.A1798505630.cxb.view.DialogShare;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The about screen compares the version with the server's config and opens the help pages, share and rating. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void aNewerVersionOnTheServerIsOfferedAndThePagesOpen() throws Exception {
        JsonObject update = StubServer.state().obj("appConfig").getAsJsonObject("appUpdate");
        // A deep copy, so the finally block can put the seed values back for later tests even when
        // the wait times out.
        JsonObject before = update.deepCopy();
        update.addProperty("newVersion", "9.9");
        update.addProperty("updateUrl", StubServer.baseUrl() + "app/cxb-9.9.apk");
        try {
            TestSupport.logIn("13800000001");
            // What MainActivity does at start: fetch and cache the app config.
            UpdateHelp.updateVersion(Robolectric.buildActivity(FeedbackActivity.class).setup().get());
            // Waiting for 9.9 rather than for any config matters because a config may already be
            // stored from earlier. This wait ends only once this fetch's answer has been stored.
            waitUntil(() -> SPUtils.getInstance().getString("app_config_info").contains("9.9"));
        } finally {
            for (String k : before.keySet()) update.add(k, before.get(k));
        }
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("发现新版本 V9.9", text(about.getWindow().getDecorView(), R.id.tv_update));
        click(about.findViewById(R.id.ll_update));
        // The update row opens updateUrl as the intent's data.
        assertEquals(StubServer.baseUrl() + "app/cxb-9.9.apk", shadowOf(about).getNextStartedActivity().getDataString());
        click(about.findViewById(R.id.tv_help));
        assertEquals(H5.APP_HELP, shadowOf(about).getNextStartedActivity().getStringExtra("url"));
        click(about.findViewById(R.id.tv_appraise));
        // Rating opens the market link for the app's own package id.
        assertEquals("market://details?id=com.A1798505630.cxb", shadowOf(about).getNextStartedActivity().getDataString());
        click(about.findViewById(R.id.tv_right));
        // The right-hand title button shows the share dialog instead of starting a screen.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogShare);
    }
}
