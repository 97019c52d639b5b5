/*
 * Tests MainActivity, the tab shell, keeping one controller in a field so tearDown can destroy
 * whichever activity a test started. startMain grants the permissions start-up asks for, sets the
 * activity up and waits until the home fragment is shown under "one_tag". Tabs are switched three
 * ways: clicks, new intents carrying tab_index, and bus events, and the Mine tab needs a login
 * before it opens. Further tests leave a tab while its request is in flight, and check that
 * start-up registers push tags, stores the version and counts the cart.
 */
package com.A1798505630.cxb.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.TestSupport;
import com.A1798505630.cxb.common.helps.EventBusManager;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.constant.Constants;
import com.A1798505630.cxb.data.event.AddCartEvent;
import com.A1798505630.cxb.data.event.HomeJumpTabEvent;
import com.A1798505630.cxb.data.event.LoginEvent;
import com.A1798505630.cxb.service.CartSumService;
import com.A1798505630.cxb.service.ConfigDataService;
import com.A1798505630.cxb.ui.fragment.GroupBookingFragment;
import com.A1798505630.cxb.ui.fragment.HomeLocalLifeFragment;
import com.A1798505630.cxb.ui.fragment.HomePageFragment;
import com.A1798505630.cxb.ui.fragment.InformationFragment;
import com.A1798505630.cxb.ui.fragment.MineFragment;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

import stubserver.StubServer;
import stubserver.User;

/** The tab shell (tabs, the Mine tab's login gate, tab extras and events, back twice) and the start-up work. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept so tearDown can pause, stop and destroy the activity; a test that destroys it itself
     * sets the field to null.
     */
    private ActivityController<MainActivity> controller;
    private AddCartEvent cartEvent;

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        EventBusManager.getEventBust().unregister(this);
    }

    @Subscribe
    public void onAddCartEvent(AddCartEvent event) {
        cartEvent = event;
    }

    private MainActivity startMain() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before setup so the start-up permission checks pass without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        TestSupport.waitUntil(() -> shown(main, "one_tag") instanceof HomePageFragment);
        return main;
    }

    private static Fragment shown(MainActivity main, String tag) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
        // A fragment counts as shown only when it exists, is added and is not hidden; otherwise
        // null is returned.
        return f != null && f.isAdded() && !f.isHidden() ? f : null;
    }

    @Test
    public void tabsSwitchByExtrasAndEventsAndTheMineTabWaitsForALogin() {
        MemberUtils.cleanUserInfo();
        // Edits the served tab-bar config in place; list index 4 is the fifth tab, tv_tab4. The
        // finally block restores the title even if start-up fails, so later tests see the
        // original.
        JsonObject mine = StubServer.state().obj("tabBar").getAsJsonArray("list").get(4).getAsJsonObject();
        mine.addProperty("title", "会员中心");
        MainActivity main;
        try {
            main = startMain();
            // The new title in the saved tab-bar preference shows the config fetch has finished.
            TestSupport.waitUntil(() -> SPUtils.getInstance().getString("sp_tabbar_data").contains("会员中心"));
        } finally {
            mine.addProperty("title", "我的");
        }
        assertEquals("会员中心", ((TextView) main.findViewById(R.id.tv_tab4)).getText().toString());

        main.findViewById(R.id.ll_tab4).performClick();
        // Logged out, tapping Mine starts LoginActivity instead of creating the five_tag fragment.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(main.getSupportFragmentManager().findFragmentByTag("five_tag"));

        TestSupport.logIn("13800000001");
        // After the login, a successful LoginEvent makes the shell open the Mine tab it held back.
        EventBusManager.getEventBust().post(new LoginEvent(true));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main, "five_tag") instanceof MineFragment);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("one_tag").isHidden());

        String[] tags = {"two_tag", "three_tag", "four_tag"};
        Class<?>[] types = {GroupBookingFragment.class, HomeLocalLifeFragment.class, InformationFragment.class};
        for (int i = 0; i < 3; i++) {
            // tab_index 1 to 3 select two_tag to four_tag; each switch must hide Mine.
            controller.newIntent(new Intent(main, MainActivity.class).putExtra("tab_index", i + 1).putExtra("tab_sub_index", 1));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(types[i].isInstance(shown(main, tags[i])));
            assertNull(shown(main, "five_tag"));
        }
        // HomeJumpTabEvent(0) returns to the home tab and hides the tab shown last.
        EventBusManager.getEventBust().post(new HomeJumpTabEvent(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shown(main, "one_tag"));
        assertNull(shown(main, "four_tag"));

        // The first back press must not finish the activity; the second one does.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aTabLeftBeforeItsDataArrivesIgnoresIt() throws Exception {
        TestSupport.logIn("13800000001");
        // Indexed by tab - 3: tab 3 requests news sorts, tab 4 the user info.
        String[] paths = {"/api/news/sorts", "/api/user/info"};
        for (int tab = 3; tab <= 4; tab++) {
            MainActivity main = startMain();
            int from = StubServer.state().log.size();
            // The switch runs while this thread holds the server state's monitor, so any server
            // code locking the same object waits until the switch is done.
            synchronized (StubServer.state()) {
                controller.newIntent(new Intent(main, MainActivity.class).putExtra("tab_index", tab));
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Polls every 20 ms for up to 10 s until the log entries after index from include this
            // tab's request path.
            for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
                if (String.join("\n", StubServer.state().log.subList(from, StubServer.state().log.size())).contains(paths[tab - 3])) break;
            }
            Thread.sleep(300);
            // Destroying after the request was seen, then idling the looper, delivers any pending
            // response to a destroyed screen; the test passes if nothing throws.
            controller.pause().stop().destroy();
            controller = null;
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void startUpWorkRegistersPushSavesTheVersionAndCountsTheCart() {
        User user = TestSupport.logIn("13800000001");
        // One cart line with num 2, so the expected count is above zero.
        user.cart.add(new Gson().fromJson("{\"shoppingId\": \"9001\", \"shopId\": 101, \"goodsId\": 2, \"specId\": 21, \"num\": 2, \"isSelect\": 0}", JsonObject.class));
        SPUtils.getInstance().remove("app_version_code");
        // Removed so start-up has to write the version and push keys anew.
        for (String key : new String[]{"jpush_tag", "jpush_alias"}) SPUtils.getInstance().remove(key);
        Constants.CART_SUM = -1;
        EventBusManager.getEventBust().register(this);
        MainActivity main = startMain();
        // Lets delayed start-up work post its services before they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

        Intent config = shadowOf(main).getNextStartedService();
        assertEquals(ConfigDataService.class.getName(), config.getComponent().getClassName());
        // The first service started is ConfigDataService; its intent is run by hand here.
        Robolectric.buildIntentService(ConfigDataService.class, config).create().handleIntent();
        String regId = JPushInterface.getRegistrationID(main);
        // Waits for a push record under this device's registration id whose tags include
        // client_Android.
        TestSupport.waitUntil(() -> {
            JsonObject reg = StubServer.state().find("jpush", "registrationId", regId);
            return reg != null && reg.get("tags").getAsString().contains("client_Android");
        });
        assertEquals(user.userId, StubServer.state().find("jpush", "registrationId", regId).get("userId").getAsInt());
        assertEquals(1, SPUtils.getInstance().getInt("app_version_code"));
        assertEquals(new HashSet<>(Arrays.asList("appVersion_1.0", "channel_unknown", "client_Android")), SPUtils.getInstance().getStringSet("jpush_tag"));
        assertEquals(user.phone, SPUtils.getInstance().getString("jpush_alias"));

        Intent cart = shadowOf(main).getNextStartedService();
        assertEquals(CartSumService.class.getName(), cart.getComponent().getClassName());
        // The second service started is the cart count, run by hand like the first.
        Robolectric.buildIntentService(CartSumService.class, cart).create().handleIntent();
        TestSupport.waitUntil(() -> cartEvent != null);
        assertEquals(StubServer.state().cartSum(user), Constants.CART_SUM);
        assertTrue(Constants.CART_SUM > 0);
    }
}
