/*
 * Drives the live screens under Robolectric against the stub server. A row tapped in the live
 * home's first tab only yields a recorded Intent, because Robolectric records started activities
 * without launching them, so each test builds the player from that Intent itself. Local helpers
 * read TextViews, tap with a real-clock pause between taps, and find a row by room name after
 * scrolling it into view. Assertions check both the screens and the stub server's JSON state: the
 * viewers of a room, the follows of the user and the look count of a record.
 */
package com.A1798505630.cxb.ui.activity.live;

import static com.A1798505630.cxb.TestSupport.logIn;
import static com.A1798505630.cxb.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.data.entity.live.LiveChannelListEntity;
import com.A1798505630.cxb.ui.adapter.LiveSortAdapter;
import com.A1798505630.cxb.ui.fragment.LiveSortItemFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.User;

/** Watch a live room from the live home (and by a link), following the anchor; watch a recorded work. */
@RunWith(RobolectricTestRunner.class)
public class LiveWatchTest {

    /**
     * Wall-clock time of the last tap made through click. It is static, so it is shared by every
     * test in the class and a tap in one test can delay the first tap of the next.
     */
    private static long lastClick;

    /**
     * Assumes the view with this id is a TextView in the activity; a missing view makes getText
     * throw NullPointerException.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks once WidgetHelp's double-click guard (500 ms of the real clock since the last click) lets it through. */
    static void click(View v) {
        // Waits out whatever remains of 600 ms since the last tap. With the last tap at 10 000 and
        // now at 10 200, it sleeps 400 ms. On the first call lastClick is 0, so wait is negative
        // and nothing sleeps.
        long wait = lastClick + 600 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                // Interruption fails the test rather than letting the tap land inside the guard
                // window.
                throw new AssertionError(e);
            }
        }
        // Runs queued main-looper work first, so the tap lands on the state left by pending posts.
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
        // Stamped after the tap, so the next wait counts from when this click's handlers ran.
        lastClick = System.currentTimeMillis();
    }

    /** The text of the latest toast (ToastUtils shows it in a view of its own), after the main looper ran. */
    static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast t = ShadowToast.getLatestToast();
        // Returns null when there is no toast at all. A toast made with plain text is read
        // directly, and only one built on a custom view falls through to its android.R.id.message
        // TextView.
        if (t == null || ShadowToast.getTextOfLatestToast() != null) return ShadowToast.getTextOfLatestToast();
        return ((TextView) t.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** The row with this title in the live home's first tab (推荐, every channel), scrolled into view. */
    static View firstTabRow(LiveHomeActivity home, String title) {
        ViewPager pager = home.findViewById(R.id.viewPager);
        // The pages arrive asynchronously, so this polls until the adapter exists and reports all
        // three.
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        assertEquals("推荐", pager.getAdapter().getPageTitle(0));
        // The casts tie this helper to a LiveSortAdapter paging LiveSortItemFragment pages whose
        // list adapter is a BaseQuickAdapter of TagBean rows.
        RecyclerView list = ((LiveSortItemFragment) ((LiveSortAdapter) pager.getAdapter()).getItem(0)).getView().findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        waitUntil(() -> adapter.getData().size() > 0);
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (!title.equals(((LiveChannelListEntity.DataBean.TagBean) adapter.getData().get(i)).getRoomName())) continue;
            // A data index becomes an adapter position by adding the header rows. With one header,
            // the room at i = 2 sits at position 3.
            int pos = i + adapter.getHeaderLayoutCount();
            list.scrollToPosition(pos);
            // Scrolling only requests a layout; the holder exists once the RecyclerView has laid
            // that position out.
            waitUntil(() -> list.findViewHolderForAdapterPosition(pos) != null);
            return list.findViewHolderForAdapterPosition(pos).itemView;
        }
        // Reached when no loaded room has exactly this name.
        throw new AssertionError("no row " + title);
    }

    @Test
    public void liveHomeListsTheLiveRoomWhichPlaysAndTheAnchorCanBeUnfollowedAndFollowedAgain() {
        // The returned stub user holds the server-side follows set that the follow button changes.
        User viewer = logIn("13800000001");
        // Anchor 3 is followed beforehand, so the player must open in the followed state.
        viewer.follows.add(3);
        LiveHomeActivity home = Robolectric.buildActivity(LiveHomeActivity.class).setup().get();
        click(firstTabRow(home, "王五做红烧肉"));
        // The player is built from this same Intent, so it receives the row's extras.
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(LivePlayerActivity.class.getName(), open.getComponent().getClassName());

        LivePlayerActivity player = Robolectric.buildActivity(LivePlayerActivity.class, open).setup().get();
        waitUntil(() -> "王五".equals(text(player, R.id.tv_name)));
        assertEquals("已关注", text(player, R.id.tv_attention));
        // The hint stays hidden for a room that is still live.
        assertEquals(View.GONE, player.findViewById(R.id.tv_hint).getVisibility());
        click(player.findViewById(R.id.tv_attention));
        waitUntil(() -> "关注".equals(text(player, R.id.tv_attention)));
        assertFalse(viewer.follows.contains(3));
        click(player.findViewById(R.id.tv_attention));
        waitUntil(() -> "已关注".equals(text(player, R.id.tv_attention)));
        assertTrue(viewer.follows.contains(3));
        // While the player is open, the viewer's id appears in room 801's viewers; the check is a
        // substring test on the JSON text.
        assertTrue(StubServer.state().find("liveRooms", "roomId", 801).getAsJsonArray("viewers").toString().contains(String.valueOf(viewer.userId)));

        click(player.findViewById(R.id.iv_close));
        waitUntil(player::isFinishing);
        // Closing the player removes the viewer from the room again.
        assertFalse(StubServer.state().find("liveRooms", "roomId", 801).getAsJsonArray("viewers").toString().contains(String.valueOf(viewer.userId)));
    }

    @Test
    public void aLinkWithRoomIdOpensTheRoomAndAnEndedRoomShowsTheHint() {
        logIn("13800000002");
        // A VIEW Intent with a roomId query parameter must be enough to open the room, with none
        // of the list's extras.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("cxb://live?roomId=801"));
        LivePlayerActivity player = Robolectric.buildActivity(LivePlayerActivity.class, link).setup().get();
        waitUntil(() -> "王五".equals(text(player, R.id.tv_name)));
        click(player.findViewById(R.id.iv_close));
        waitUntil(player::isFinishing);

        // Setting liveStatus 3 on room 802 puts it in the state in which the hint is expected to
        // show.
        StubServer.state().find("liveRooms", "roomId", 802).addProperty("liveStatus", 3);
        LivePlayerActivity ended = Robolectric.buildActivity(LivePlayerActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("cxb://live?roomId=802"))).setup().get();
        // The expected anchor name is read from the stub user's live profile rather than fixed in
        // the test.
        String anchor = StubServer.state().byPhone("13800000001").live.get("live_nickName").getAsString();
        waitUntil(() -> anchor.equals(text(ended, R.id.tv_name)));
        assertEquals(View.VISIBLE, ended.findViewById(R.id.tv_hint).getVisibility());
    }

    @Test
    public void aRecordedWorkFromTheListPlaysWithItsAnchor() {
        logIn("13800000002");
        LiveHomeActivity home = Robolectric.buildActivity(LiveHomeActivity.class).setup().get();
        click(firstTabRow(home, "王五的家常菜"));
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(LiveVodPlayerActivity.class.getName(), open.getComponent().getClassName());
        // Rows of recorded works carry their id as the int extra record_id.
        assertEquals(8011, open.getIntExtra("record_id", 0));
        // Look count taken before the player opens, to show that opening adds exactly one.
        int looks = StubServer.state().find("liveRecords", "recordId", 8011).get("lookNum").getAsInt();

        LiveVodPlayerActivity vod = Robolectric.buildActivity(LiveVodPlayerActivity.class, open).setup().get();
        // The anchor block becomes visible once the record's details have loaded.
        waitUntil(() -> vod.findViewById(R.id.ll_anchor).getVisibility() == View.VISIBLE);
        assertEquals("王五", text(vod, R.id.tv_live_name));
        assertEquals(looks + 1, StubServer.state().find("liveRecords", "recordId", 8011).get("lookNum").getAsInt());
    }
}
