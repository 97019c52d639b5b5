/*
 * Sends the broadcasts that the JPush SDK would send, scoped to the app's package and with the
 * package as category, and checks what follows. The checks cover the registration id uploaded to
 * StubServer, screens opened from notification and message extras, a logout dialog and an alias
 * retry. Each send idles the main looper so that the receivers and anything they post run before
 * the asserts. The upload goes over the network and needs waitUntil instead.
 */
package com.A1798505630.cxb.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.A1798505630.cxb.TestSupport;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.ui.activity.AboutActivity;
import com.A1798505630.cxb.ui.activity.GoodsDetailActivity;
import com.A1798505630.cxb.ui.activity.MainActivity;
import com.A1798505630.cxb.ui.activity.RushGoodsDetailActivity;
import com.blankj.utilcode.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cn.jpush.android.api.JPushInterface;
import stubserver.State;
import stubserver.StubServer;
import stubserver.User;

/** What the JPush stand-in delivers (registration id, opened notifications, custom messages, alias results) reaches the app's receivers. */
@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {
    /**
     * The Robolectric application. Its shadow records every activity the receivers start.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aNewRegistrationIdIsUploadedAndPushesOpenTheirTargets() {
        User user = TestSupport.logIn("13800000001");
        // The test reads the id from JPushInterface rather than using the broadcast's value. It
        // then waits until that id is stored locally and is linked to the user in StubServer's
        // jpush list.
        send(JPushInterface.ACTION_REGISTRATION_ID, JPushInterface.EXTRA_REGISTRATION_ID, "another-id");
        String id = JPushInterface.getRegistrationID(app);
        TestSupport.waitUntil(() -> id.equals(SPUtils.getInstance().getString("jpush_regid")));
        // Finds the jpush row with this registrationId and checks that it belongs to the logged-in
        // user.
        assertEquals(user.userId, State.find(StubServer.state().arr("jpush"), "registrationId", id).get("userId").getAsInt());

        // An opened notification is routed by signId and markId: 1001 with mark 3 opens goods 3,
        // with goods_id as a String.
        send(JPushInterface.ACTION_NOTIFICATION_OPENED, JPushInterface.EXTRA_EXTRA, "{\"signId\":1001,\"markId\":3}");
        Intent goods = shadowOf(app).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("3", goods.getStringExtra("goods_id"));

        // This message is routed by signId and markId as well: 401 and 8 become the int extras
        // activity_id and goods_id of the rush screen.
        send(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_EXTRA, "{\"code\":999,\"signId\":401,\"markId\":8}");
        Intent rush = shadowOf(app).getNextStartedActivity();
        assertEquals(RushGoodsDetailActivity.class.getName(), rush.getComponent().getClassName());
        assertEquals(401, rush.getIntExtra("activity_id", 0));
        assertEquals(8, rush.getIntExtra("goods_id", 0));
    }

    @Test
    public void inTheForegroundEmptyExtrasOpenNothingAndSignId3005EndsTheSessionAfterTheDialog() {
        TestSupport.logIn("13800000001");
        // An open AboutActivity puts the app in the foreground. Its start-up intents are cleared
        // so that later reads see only what the pushes started.
        Robolectric.buildActivity(AboutActivity.class).setup();
        shadowOf(app).clearNextStartedActivities();
        // Empty extras start nothing.
        send(JPushInterface.ACTION_NOTIFICATION_OPENED, JPushInterface.EXTRA_EXTRA, "{}");
        assertNull(shadowOf(app).getNextStartedActivity());

        send(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_EXTRA, "{\"signId\":3005}");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's work is posted, so the looper is idled before checking that the
        // session ended and home tab 0 opened.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MemberUtils.isLogin());
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(0, home.getIntExtra("tab_index", -1));
    }

    @Test
    public void aFailedAliasIsRetriedWithThePhoneAfterFourSecondsAndCachedOnSuccess() {
        TestSupport.logIn("13800000002");
        // Clears any cached alias so the first assertion sees an empty value.
        SPUtils.getInstance().remove("jpush_alias");
        // The alias operation reports error 6002. Nothing is cached right away; after 4 s of
        // looper time the retry succeeds and caches the user's phone.
        app.sendBroadcast(toApp(new Intent(JPushInterface.ACTION_RECEIVE_MESSAGE).putExtra(JPushInterface.EXTRA_OP, JPushInterface.OP_ALIAS)
                .putExtra(JPushInterface.EXTRA_OP_ALIAS, "13800000002").putExtra(JPushInterface.EXTRA_OP_ERROR_CODE, 6002)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", SPUtils.getInstance().getString("jpush_alias"));
        // idleFor advances the looper's clock by 4 s so the delayed retry runs without a real
        // wait. The extra idle then runs whatever that retry posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("13800000002", SPUtils.getInstance().getString("jpush_alias"));
    }

    /** Broadcasts as the JPush stand-in does: to the app's package, with the package as category. */
    private void send(String action, String key, String value) {
        app.sendBroadcast(toApp(new Intent(action).putExtra(key, value)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent toApp(Intent intent) {
        return intent.setPackage(app.getPackageName()).addCategory(app.getPackageName());
    }
}
