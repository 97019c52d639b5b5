/*
 * Exercises the team-buy detail screen and the more-groups list against the stub server's "groups"
 * array. The open helper builds the detail for an activity id and waits for its price. The confirm
 * helper presses the SKU sheet's confirm, checks that the order screen started, and backs out so
 * the next buy starts afresh. The tests append groups or change seeded group 3001, then restore
 * them in finally blocks so later tests see the seeded groups. The order extras show which buy was
 * chosen: scene_type 1 for a group buy, 2 for buying alone, and group_id for the group joined.
 */
package com.A1798505630.cxb.ui.activity;

import static com.A1798505630.cxb.TestSupport.click;
import static com.A1798505630.cxb.TestSupport.toast;
import static com.A1798505630.cxb.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.TestSupport;
import com.A1798505630.cxb.common.helps.WidgetHelp;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.StubServer;

/** A team product bought alone, as a new group or into an open group picked on the detail or the more-groups list. */
@RunWith(RobolectricTestRunner.class)
public class TeamDetailActivityTest {

    /**
     * Reads the text of a TextView found under any root view.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static TeamDetailActivity open(String activityId) {
        TeamDetailActivity a = Robolectric.buildActivity(TeamDetailActivity.class, new Intent().putExtra("activity_id", activityId)).setup().get();
        TextView price = a.findViewById(R.id.tv_price);
        // The price text only starts with ¥ once the detail has loaded.
        waitUntil(() -> price.getText().toString().startsWith("¥"));
        return a;
    }

    /** Confirms the SKU sheet, closes it and returns the order screen it started. */
    private static Intent confirm(TeamDetailActivity a) throws Exception {
        // The sheet is found by its fragment tag, "team_sku", and its confirm button is pressed.
        click(a.getSupportFragmentManager().findFragmentByTag("team_sku").getView().findViewById(R.id.tv_confirm));
        Intent order = shadowOf(a).getNextStartedActivity();
        assertEquals(WriteOrderActivity.class.getName(), order.getComponent().getClassName());
        a.onBackPressed();
        return order;
    }

    private static JsonObject group(int groupId, int leaderId) {
        // Deep-copies seeded group 3001 so the copy can be changed freely, then gives it a new id,
        // a leader, and a member list holding only that leader.
        JsonObject g = StubServer.state().find("groups", "groupId", 3001).deepCopy();
        g.addProperty("groupId", groupId);
        g.addProperty("leaderId", leaderId);
        g.add("memberIds", new JsonArray());
        g.getAsJsonArray("memberIds").add(leaderId);
        return g;
    }

    @Test
    public void aTeamGoodsIsBoughtAloneAsANewGroupOrIntoAnOpenGroup() throws Exception {
        TestSupport.logIn("13800000001");
        TeamDetailActivity a = open("301");
        View screen = a.getWindow().getDecorView();
        assertEquals("¥199.00", text(screen, R.id.tv_price));
        // The seeded data gives 13 people grouping now; the first open group, led by 李四, still
        // needs 2 more.
        assertEquals("13人正在拼单，可直接参与", text(screen, R.id.tv_join_now));
        View row = ((ViewGroup) a.findViewById(R.id.ll_group)).getChildAt(0);
        assertEquals("李四", text(row, R.id.tv_name));
        assertEquals("还差2成团", text(row, R.id.tv_join));

        click(a.findViewById(R.id.ll_pin_buy));
        Intent order = confirm(a);
        // A new group buy (ll_pin_buy) gives scene_type 1 and an empty group_id, with the goods,
        // spec and activity ids of activity 301.
        assertEquals(1, order.getIntExtra("scene_type", 0));
        assertEquals("7", order.getStringExtra("goods_id"));
        assertEquals("71", order.getStringExtra("spec_id"));
        assertEquals("301", order.getStringExtra("activity_id"));
        assertEquals("", order.getStringExtra("group_id"));
        click(a.findViewById(R.id.ll_one_buy));
        assertEquals(2, confirm(a).getIntExtra("scene_type", 0));
        // The row's join button fills the team panel with that group, and joining from the panel
        // passes group 3001 to the order.
        click(row.findViewById(R.id.tv_pin));
        View panel = a.findViewById(R.id.ll_team);
        assertEquals("李四的团", text(panel, R.id.tv_name));
        click(panel.findViewById(R.id.tv_join));
        assertEquals("3001", confirm(a).getStringExtra("group_id"));

        // Past two open groups the rest are picked on the more-groups list, which hands one back.
        JsonArray all = StubServer.state().arr("groups");
        // Together with 3001 these make three open groups; the more-groups list shows all three,
        // and the row at position 1 is group 3002, whose panel reads 王五的团.
        all.add(group(3002, 3));
        all.add(group(3003, 1));
        try {
            a = open("301");
            click(a.findViewById(R.id.tv_more));
            Intent pick = shadowOf(a).getNextStartedActivity();
            TeamMoreListActivity more = Robolectric.buildActivity(TeamMoreListActivity.class, pick).setup().get();
            RecyclerView list = more.findViewById(R.id.recyclerView);
            waitUntil(() -> list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(1) != null);
            click(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_pin));
            assertEquals("王五的团", text(more.findViewById(R.id.ll_team), R.id.tv_name));
            click(more.findViewById(R.id.ll_team).findViewById(R.id.tv_join));
            assertEquals(Activity.RESULT_OK, shadowOf(more).getResultCode());
            // The more-groups result intent is handed back to the detail as if it had returned
            // from the pick, and the idle lets that result run before confirming.
            shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(more).getResultIntent());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("3002", confirm(a).getStringExtra("group_id"));
        } finally {
            // Removes the two groups added above from the end of the array, which assumes nothing
            // else appended to it in between.
            all.remove(all.size() - 1);
            all.remove(all.size() - 1);
        }
    }

    @Test
    public void aRowWhoseGroupRanOutOffersTheNextOpenGroupAfterARefresh() {
        JsonArray all = StubServer.state().arr("groups");
        JsonObject ending = group(3004, 3);
        // endOffset is counted in seconds from the stub's start time. Taking now minus start plus
        // 2 makes the group end about two seconds from now: if the stub started 1000 s ago, the
        // offset is 1002.
        ending.addProperty("endOffset", System.currentTimeMillis() / 1000 - StubServer.state().started + 2);
        all.add(ending);
        all.add(group(3005, 2));
        try {
            TeamMoreListActivity more = Robolectric.buildActivity(TeamMoreListActivity.class, new Intent().putExtra("activity_id", "301")).setup().get();
            RecyclerView list = more.findViewById(R.id.recyclerView);
            waitUntil(() -> list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(1) != null);
            // Three seconds of looper time run past that end, so the row's countdown has turned to
            // 已结束.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals("已结束", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.tv_pin));
            // An offset of -60 puts the end before the stub started, so after the refresh the
            // group is no longer offered and only two rows remain.
            ending.addProperty("endOffset", -60);
            more.onRefresh();
            waitUntil(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
            assertEquals("去拼单", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.tv_pin));
        } finally {
            all.remove(all.size() - 1);
            all.remove(all.size() - 1);
        }
    }

    @Test
    public void onlyGroupsNeitherFullNorOverAreOfferedAndTheirMembersCountAsJoined() {
        // g is the seeded group itself and is changed in place, so its member list and end offset
        // are saved first and put back in the finally block.
        JsonObject g = StubServer.state().find("groups", "groupId", 3001);
        JsonArray members = g.getAsJsonArray("memberIds").deepCopy();
        long end = g.get("endOffset").getAsLong();
        try {
            // One more member leaves 1 place and raises the grouping count from 13 to 14.
            g.getAsJsonArray("memberIds").add(3);
            TeamDetailActivity a = open("301");
            assertEquals("还差1成团", text(((ViewGroup) a.findViewById(R.id.ll_group)).getChildAt(0), R.id.tv_join));
            assertEquals("14人正在拼单，可直接参与", text(a.getWindow().getDecorView(), R.id.tv_join_now));
            // After a second added member the group is no longer offered; with the original
            // members and an end in the past it is not offered either.
            g.getAsJsonArray("memberIds").add(1);
            assertEquals(0, ((ViewGroup) open("301").findViewById(R.id.ll_group)).getChildCount());
            g.add("memberIds", members.deepCopy());
            g.addProperty("endOffset", -60);
            assertEquals(0, ((ViewGroup) open("301").findViewById(R.id.ll_group)).getChildCount());

            // Activity 303 is over: its countdown shows 已结束 and the group-buy button cannot be
            // clicked.
            a = open("303");
            assertEquals("已结束", text(a.getWindow().getDecorView(), R.id.tv_time_down));
            assertFalse(a.findViewById(R.id.ll_pin_buy).isClickable());
        } finally {
            g.add("memberIds", members);
            g.addProperty("endOffset", end);
        }
    }
}
