/*
 * Walks through broadcasting under Robolectric against StubServer, whose shared JSON state
 * (liveRooms, liveRecords and the user's live object) the tests both change and assert on. The
 * certified anchor goes from the live home through LivePrepareActivity, a channel pick and
 * LivePublisherActivity, and the room's liveStatus moves from 2 after preparing, to 1 once
 * pushing, to 3 after stopping. Other tests build the publisher directly with publish() to check
 * refusals and push events, and the last one varies isAuthentication to see which gate each entry
 * point shows. Screens started by another screen are rebuilt from the captured intent, and their
 * results are handed back with receiveResult.
 */
package com.A1798505630.cxb.ui.activity.live;

import static com.A1798505630.cxb.TestSupport.logIn;
import static com.A1798505630.cxb.TestSupport.waitUntil;
import static com.A1798505630.cxb.ui.activity.live.LiveWatchTest.click;
import static com.A1798505630.cxb.ui.activity.live.LiveWatchTest.text;
import static com.A1798505630.cxb.ui.activity.live.LiveWatchTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.data.entity.live.LiveRoomDetailEntity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.StubServer;
import stubserver.User;

/** Start a broadcast, and the certification gate in front of it (live home and personal centre). */
@RunWith(RobolectricTestRunner.class)
public class LiveBroadcastTest {

    /**
     * Polls in real time because the start can wait for a network reply; peek leaves the intent
     * queued, so the get that follows returns that same intent and removes it.
     */
    private static Intent started(Activity a) {
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Presses the positive button of the newest dialog, which must be an AlertDialog or the cast
     * throws.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Returns the first liveRecords entry with this roomName, or null when none matches.
     */
    private static JsonObject record(String roomName) {
        for (JsonElement e : StubServer.state().arr("liveRecords"))
            if (roomName.equals(e.getAsJsonObject().get("roomName").getAsString())) return e.getAsJsonObject();
        return null;
    }

    @Test
    public void certifiedAnchorPreparesInAChannelGoesLiveIsListedAndStops() {
        User anchor = logIn("13800000001");
        LiveHomeActivity home = Robolectric.buildActivity(LiveHomeActivity.class).setup().get();
        // For a certified anchor, the first tab opens LivePrepareActivity.
        click(home.findViewById(R.id.ll_tab1));
        Intent prepareIntent = started(home);
        assertEquals(LivePrepareActivity.class.getName(), prepareIntent.getComponent().getClassName());

        LivePrepareActivity prepare = Robolectric.buildActivity(LivePrepareActivity.class, prepareIntent).setup().get();
        ((TextView) prepare.findViewById(R.id.cet_title)).setText("张三聊美食!");
        // The title with a trailing "!" is rejected by the title check, while the same title
        // without it gets past that check and fails on the missing channel, so the title is
        // validated before the channel.
        click(prepare.findViewById(R.id.tv_start_live));
        assertEquals(prepare.getString(R.string.str_hint_live_title_error), toast());
        ((TextView) prepare.findViewById(R.id.cet_title)).setText("张三聊美食");
        click(prepare.findViewById(R.id.tv_start_live));
        assertEquals("请选择直播频道", toast());
        click(prepare.findViewById(R.id.tv_channel));
        // The channel list is started for a result; its item at position 1 of the 3 must return
        // channel_id 72.
        ShadowActivity.IntentForResult pick = shadowOf(prepare).getNextStartedActivityForResult();
        LiveChannelActivity channels = Robolectric.buildActivity(LiveChannelActivity.class, pick.intent).setup().get();
        RecyclerView list = channels.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        click(list.findViewHolderForAdapterPosition(1).itemView);
        assertTrue(channels.isFinishing());
        assertEquals(72, shadowOf(channels).getResultIntent().getIntExtra("channel_id", 0));
        // Robolectric does not carry results between separately built activities, so the result is
        // handed back by hand; clearing the queue leaves started() to see only the publisher's
        // intent.
        shadowOf(prepare).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(channels).getResultIntent());
        shadowOf(prepare).clearNextStartedActivities();
        assertEquals("美食", ((TextView) prepare.findViewById(R.id.tv_channel)).getText().toString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        click(prepare.findViewById(R.id.tv_start_live));
        Intent publish = started(prepare);
        assertEquals(LivePublisherActivity.class.getName(), publish.getComponent().getClassName());
        // room is a live reference into StubServer's state, so the later liveStatus checks see the
        // server's updates to it.
        JsonObject room = StubServer.state().find("liveRooms", "anchorId", anchor.userId);
        assertEquals("张三聊美食", room.get("roomName").getAsString());
        // Preparing alone creates the room with status 2, before the publisher screen is even
        // built.
        assertEquals(2, room.get("liveStatus").getAsInt());

        LivePublisherActivity publisher = Robolectric.buildActivity(LivePublisherActivity.class, publish).setup().get();
        // This log text marks the moment pushing begins; only then has the room's status gone to
        // 1.
        waitUntil(() -> "摄像头已打开".equals(text(publisher, R.id.tv_log_push)));
        assertEquals(anchor.live.get("live_nickName").getAsString(), text(publisher, R.id.tv_live_name));
        assertEquals(1, room.get("liveStatus").getAsInt());
        // A second live home, built while the anchor is live, must list the room in its first tab.
        LiveHomeActivity viewerHome = Robolectric.buildActivity(LiveHomeActivity.class).setup().get();
        assertNotNull(LiveWatchTest.firstTabRow(viewerHome, "张三聊美食"));

        click(publisher.findViewById(R.id.iv_exit));
        confirm();
        waitUntil(publisher::isFinishing);
        // Confirming the exit sets the room to 3 and writes a live record under the anchor's id.
        assertEquals(3, room.get("liveStatus").getAsInt());
        assertEquals(anchor.userId, record("张三聊美食").get("anchorId").getAsInt());
    }

    /**
     * Builds a publisher for an existing room, taking the room's name from StubServer's state;
     * with no permissions passed, none are added.
     */
    private static LivePublisherActivity publish(int roomId, String... granted) {
        LiveRoomDetailEntity.DataBean room = new LiveRoomDetailEntity.DataBean();
        room.setRoomId(roomId);
        room.setRoomName(StubServer.state().find("liveRooms", "roomId", roomId).get("roomName").getAsString());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        return Robolectric.buildActivity(LivePublisherActivity.class, new Intent().putExtra("live_room_item", room)).setup().get();
    }

    @Test
    public void thePublisherGoesLiveOnlyWithItsRoomCameraAndMicrophoneAndAStartTheServerAccepts() throws Exception {
        logIn("13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // With no live_room_item extra the publisher finishes at once and shows the create-room
        // failure toast.
        assertTrue(Robolectric.buildActivity(LivePublisherActivity.class).setup().get().isFinishing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.str_create_room_fail), toast());

        // Room 801 is not the logged-in anchor's, so the publisher closes with the server's
        // refusal message.
        LivePublisherActivity refused = publish(801);
        waitUntil(refused::isFinishing);
        assertEquals("这不是您的直播间", toast());

        JsonObject own = StubServer.state().find("liveRooms", "roomId", 802);
        // Room 802 is set to 3 first so that any start request would show up as a change away from
        // 3.
        own.addProperty("liveStatus", 3);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        LivePublisherActivity noMicrophone = publish(802, Manifest.permission.CAMERA);
        // The permission result reports the microphone denied; the publisher must not go live on
        // it.
        noMicrophone.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // For one real second the looper is idled every 50 ms and the status is checked each time;
        // staying at 3 shows that no start request reached the server.
        for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(3, own.get("liveStatus").getAsInt());
        }
    }

    @Test
    public void aNetworkDropKeepsTheBroadcastWhileAServerDisconnectEndsTheRoom() {
        logIn("13800000001");
        JsonObject own = StubServer.state().find("liveRooms", "roomId", 802);
        own.addProperty("liveStatus", 3);
        LivePublisherActivity publisher = publish(802, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        waitUntil(() -> "摄像头已打开".equals(text(publisher, R.id.tv_log_push)));
        assertEquals(1, own.get("liveStatus").getAsInt());

        // After event 1102 and three simulated seconds the publisher is still open; after 3004 it
        // finishes and the room's status returns to 3.
        publisher.onPushEvent(1102, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(publisher.isFinishing());
        publisher.onPushEvent(3004, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitUntil(publisher::isFinishing);
        assertEquals(3, own.get("liveStatus").getAsInt());
    }

    @Test
    public void onlyACertifiedAnchorMayBroadcastOthersAreToldOrSentToCertification() {
        User user = logIn("13800000002");
        LiveHomeActivity home = Robolectric.buildActivity(LiveHomeActivity.class).setup().get();
        // The value is changed after the home is built and still decides the next click, so the
        // gate is read when tab1 is clicked; 2 only shows a toast and starts nothing.
        user.live.addProperty("isAuthentication", 2);
        click(home.findViewById(R.id.ll_tab1));
        waitUntil(() -> "实名认证审核中".equals(toast()));
        assertNull(shadowOf(home).getNextStartedActivity());
        // With 3 and with 4 the click opens LiveUserInfoActivity, each with its own toast.
        user.live.addProperty("isAuthentication", 3);
        click(home.findViewById(R.id.ll_tab1));
        assertEquals(LiveUserInfoActivity.class.getName(), started(home).getComponent().getClassName());
        assertEquals("实名认证未通过，请重新提交", toast());
        user.live.addProperty("isAuthentication", 4);
        click(home.findViewById(R.id.ll_tab1));
        assertEquals(LiveUserInfoActivity.class.getName(), started(home).getComponent().getClassName());
        assertEquals("直播前请先完成实名认证", toast());

        PersonalCenterActivity centre = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        // The click waits until the profile name has loaded so that it acts on loaded data;
        // isAuthentication is still 4 at this point, which leads to the confirm dialog and then
        // IdentityAuthenticationActivity.
        waitUntil(() -> "李四".contentEquals(((TextView) centre.findViewById(R.id.tv_name)).getText()));
        click(centre.findViewById(R.id.tv_start_live));
        confirm();
        assertEquals(IdentityAuthenticationActivity.class.getName(), started(centre).getComponent().getClassName());
        user.live.addProperty("isAuthentication", 2);
        // A new centre is built after the value changes to 2, and it only toasts and starts
        // nothing.
        PersonalCenterActivity pending = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        waitUntil(() -> "李四".contentEquals(((TextView) pending.findViewById(R.id.tv_name)).getText()));
        click(pending.findViewById(R.id.tv_start_live));
        assertEquals("实名认证审核中", toast());
        assertNull(shadowOf(pending).getNextStartedActivity());
    }
}
