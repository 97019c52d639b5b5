package com.A1798505630.cxb.ui.activity;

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
import com.A1798505630.cxb.ui.fragment.TeamSkuFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

import stubserver.StubServer;

/** J46: a team product bought alone, as a new group or into an open group picked on the detail or the more-groups list. */
@RunWith(RobolectricTestRunner.class)
public class TeamDetailActivityTest {

    private static void click(View v) {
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

    private static TeamDetailActivity open(String activityId) {
        TeamDetailActivity a = Robolectric.buildActivity(TeamDetailActivity.class, new Intent().putExtra("activity_id", activityId)).setup().get();
        TextView price = a.findViewById(R.id.tv_price);
        waitUntil(() -> price.getText().toString().startsWith("¥"));
        return a;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Confirms the SKU sheet and returns the order screen it starts. */
    private static Intent confirm(TeamDetailActivity a) {
        TeamSkuFragment sku = (TeamSkuFragment) a.getSupportFragmentManager().findFragmentByTag("team_sku");
        click(sku.getView().findViewById(R.id.tv_confirm));
        Intent order = shadowOf(a).getNextStartedActivity();
        assertEquals(WriteOrderActivity.class.getName(), order.getComponent().getClassName());
        a.onBackPressed();
        return order;
    }

    @Test
    public void aTeamGoodsIsBoughtAloneAsANewGroupOrIntoAnOpenGroup() {
        TestSupport.logIn("13800000001");
        TeamDetailActivity a = open("301");
        assertEquals("¥199.00", text(a, R.id.tv_price));
        assertEquals("3人团", text(a, R.id.tv_team_num));
        assertEquals("13人正在拼单，可直接参与", text(a, R.id.tv_join_now));
        ViewGroup groups = a.findViewById(R.id.ll_group);
        assertEquals("李四", text(groups.getChildAt(0), R.id.tv_name));
        assertEquals("还差2成团", text(groups.getChildAt(0), R.id.tv_join));

        click(a.findViewById(R.id.ll_pin_buy));
        Intent group = confirm(a);
        assertEquals(1, group.getIntExtra("scene_type", 0));
        assertEquals("7", group.getStringExtra("goods_id"));
        assertEquals("71", group.getStringExtra("spec_id"));
        assertEquals("301", group.getStringExtra("activity_id"));
        assertEquals("", group.getStringExtra("group_id"));

        click(a.findViewById(R.id.ll_one_buy));
        assertEquals(2, confirm(a).getIntExtra("scene_type", 0));

        click(groups.getChildAt(0).findViewById(R.id.tv_pin));
        View panel = a.findViewById(R.id.ll_team);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("李四的团", text(panel, R.id.tv_name));
        click(panel.findViewById(R.id.tv_join));
        Intent join = confirm(a);
        assertEquals(1, join.getIntExtra("scene_type", 0));
        assertEquals("3001", join.getStringExtra("group_id"));

        // With more than two open groups the rest are picked on the more-groups list, which hands one back.
        JsonArray all = StubServer.state().arr("groups");
        try {
            all.add(group(3002, 3));
            all.add(group(3003, 1));
            a = open("301");
            click(a.findViewById(R.id.tv_more));
            Intent pick = shadowOf(a).getNextStartedActivity();
            TeamMoreListActivity more = Robolectric.buildActivity(TeamMoreListActivity.class, pick).setup().get();
            RecyclerView list = more.findViewById(R.id.recyclerView);
            waitUntil(() -> list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(1) != null);
            click(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_pin));
            assertEquals("王五的团", text(more.findViewById(R.id.ll_team), R.id.tv_name));
            click(more.findViewById(R.id.ll_team).findViewById(R.id.tv_join));
            ShadowActivity shadowMore = shadowOf(more);
            assertEquals(Activity.RESULT_OK, shadowMore.getResultCode());
            shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowMore.getResultIntent());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("3002", confirm(a).getStringExtra("group_id"));
        } finally {
            all.remove(all.size() - 1);
            all.remove(all.size() - 1);
        }
    }

    private static JsonObject group(int groupId, int leaderId) {
        JsonObject g = StubServer.state().find("groups", "groupId", 3001).deepCopy();
        g.addProperty("groupId", groupId);
        g.addProperty("leaderId", leaderId);
        JsonArray members = new JsonArray();
        members.add(leaderId);
        g.add("memberIds", members);
        return g;
    }

    @Test
    public void onlyGroupsThatAreNeitherFullNorOverAreOfferedAndTheirMembersCountAsJoined() {
        JsonObject g = StubServer.state().find("groups", "groupId", 3001);
        JsonArray members = g.getAsJsonArray("memberIds").deepCopy();
        try {
            g.getAsJsonArray("memberIds").add(3);
            TeamDetailActivity a = open("301");
            assertEquals("还差1成团", text(((ViewGroup) a.findViewById(R.id.ll_group)).getChildAt(0), R.id.tv_join));
            assertEquals("14人正在拼单，可直接参与", text(a, R.id.tv_join_now));

            g.getAsJsonArray("memberIds").add(1);
            a = open("301");
            assertEquals(0, ((ViewGroup) a.findViewById(R.id.ll_group)).getChildCount());
            assertEquals("15人正在拼单，可直接参与", text(a, R.id.tv_join_now));

            g.add("memberIds", members.deepCopy());
            long offset = g.get("endOffset").getAsLong();
            g.addProperty("endOffset", -60);
            a = open("301");
            assertEquals(0, ((ViewGroup) a.findViewById(R.id.ll_group)).getChildCount());
            g.addProperty("endOffset", offset);

            // An activity that is over can't be bought any more.
            a = open("303");
            assertEquals("已结束", text(a, R.id.tv_time_down));
            assertFalse(a.findViewById(R.id.ll_pin_buy).isClickable());
            assertFalse(a.findViewById(R.id.ll_one_buy).isClickable());
        } finally {
            g.add("memberIds", members);
        }
    }
}
