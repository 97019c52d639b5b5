/*
 * Checks when UpdateHelp.updateVersion opens UpdateActivity. Between runs it edits the appUpdate
 * object in StubServer's shared state and then reads the next started intent. Each run clears the
 * cached API answers and the stored config so that the server is asked again, and it waits until a
 * new config has been stored. The After hook writes back every key the seed copy had and forgets
 * the ignored version.
 */
package com.A1798505630.cxb.common.helps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.TestSupport;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.db.DBHelper;
import com.A1798505630.cxb.ui.activity.MainActivity;
import com.A1798505630.cxb.ui.activity.UpdateActivity;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The stand-in's app config is compared with the installed version (1.0) and the ignored one. */
@RunWith(RobolectricTestRunner.class)
public class UpdateHelpTest {
    /**
     * This is the live object inside StubServer's state, so edits to it change what the server
     * answers. seed is a deep copy taken before any edit.
     */
    private final JsonObject offer = StubServer.state().obj("appConfig").getAsJsonObject("appUpdate");
    private final JsonObject seed = offer.deepCopy();

    @After
    public void restore() {
        for (String k : seed.keySet()) offer.add(k, seed.get(k));
        SPUtils.getInstance().remove("ignore");
    }

    /** Runs the check from MainActivity, as its start-up work does, and returns the screen it opened (or null). */
    private static Intent check(MainActivity main) {
        // Removing app_config_info first makes the wait below end only once this run has stored a
        // config. Clearing tb_api_result keeps an earlier answer from being reused.
        DBHelper.getInstance(main).deleteAll("tb_api_result");
        SPUtils.getInstance().remove("app_config_info");
        UpdateHelp.updateVersion(main);
        TestSupport.waitUntil(() -> SPUtils.getInstance().getString("app_config_info").length() > 0);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void aNewerVersionOpensTheUpdateScreenUnlessItIsTheSameOrIgnored() {
        SPUtils.getInstance().remove("ignore");
        MemberUtils.cleanUserInfo();
        // Setting up MainActivity runs its own start-up work. The empty loop after it discards
        // every intent started so far, so the first check sees only what it opened itself.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (shadowOf(main).getNextStartedActivity() != null) ;
        // With the seed offer, no update screen opens.
        assertNull(check(main));

        // 1.2 is offered against the installed 1.0. The two ';'-separated log entries are expected
        // to become the two rows counted below.
        offer.addProperty("newVersion", "1.2");
        offer.addProperty("updateLog", "修复问题;优化体验");
        Intent open = check(main);
        assertEquals(UpdateActivity.class.getName(), open.getComponent().getClassName());
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, open).setup().get();
        assertEquals(View.VISIBLE, update.findViewById(R.id.ivClose).getVisibility());
        assertEquals(2, ((android.view.ViewGroup) update.findViewById(R.id.updateDtailsLayout)).getChildCount());
        ((CheckBox) update.findViewById(R.id.check)).setChecked(true);
        // With the box ticked, closing the screen stores 1.2 as ignored, so the next check opens
        // nothing even though 1.2 is still offered.
        update.findViewById(R.id.ivClose).performClick();
        assertTrue(update.isFinishing());
        assertEquals("1.2", SPUtils.getInstance().getString("ignore"));
        assertNull(check(main));

        // 1.10 differs from the ignored 1.2, so the screen opens again. forceUpdate 1 hides both
        // the close button and the ignore box.
        offer.addProperty("newVersion", "1.10");
        offer.addProperty("forceUpdate", 1);
        offer.addProperty("updateUrl", StubServer.baseUrl() + "download/app.apk");
        update = Robolectric.buildActivity(UpdateActivity.class, check(main)).setup().get();
        assertEquals(View.GONE, update.findViewById(R.id.ivClose).getVisibility());
        assertEquals(View.GONE, update.findViewById(R.id.check).getVisibility());
        // This button hands updateUrl to an ACTION_VIEW intent.
        update.findViewById(R.id.method_three).performClick();
        Intent view = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(StubServer.baseUrl() + "download/app.apk", view.getDataString());
    }
}
