package com.A1798505630.cxb.ui.fragment;

import static com.A1798505630.cxb.TestSupport.waitUntil;
import static com.A1798505630.cxb.ui.fragment.GroupBookingFragmentTest.child;
import static com.A1798505630.cxb.ui.fragment.GroupBookingFragmentTest.click;
import static com.A1798505630.cxb.ui.fragment.GroupBookingFragmentTest.main;
import static com.A1798505630.cxb.ui.fragment.GroupBookingFragmentTest.openTab;
import static com.A1798505630.cxb.ui.fragment.GroupBookingFragmentTest.pass;
import static com.A1798505630.cxb.ui.fragment.GroupBookingFragmentTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.TestSupport;
import com.A1798505630.cxb.db.DBHelper;
import com.A1798505630.cxb.ui.activity.RushGoodsDetailActivity;
import com.A1798505630.cxb.ui.activity.WriteOrderActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import stubserver.StubServer;

/** J45: flash sale by time slot, its reminders and buying through the detail screen. */
@RunWith(RobolectricTestRunner.class)
public class ActivityRushPurchaseFragmentTest {

    private static RecyclerView slotList(GroupBookingFragment tab, String timeId) {
        ActivityRushPurchaseFragment rush = child(tab.getChildFragmentManager(), ActivityRushPurchaseFragment.class);
        for (Fragment f : rush.getChildFragmentManager().getFragments())
            if (f.getView() != null && timeId.equals(f.getArguments().getString("sort_id"))) return f.getView().findViewById(R.id.recyclerView);
        return null;
    }

    private static View row(RecyclerView list, int i) {
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(((BaseQuickAdapter) list.getAdapter()).getHeaderLayoutCount() + i);
        return h == null ? null : h.itemView;
    }

    private static long startOf(String timeId) {
        JsonObject slot = StubServer.state().find("flashTimes", "timeId", timeId);
        return StubServer.state().started + slot.get("startOffset").getAsLong();
    }

    @Test
    public void aGoodsOnSaleIsOpenedFromItsSlotAndBoughtThroughItsSku() {
        TestSupport.logIn("13800000001");
        GroupBookingFragment tab = openTab(main(), 1);
        waitUntil(() -> slotList(tab, "41") != null && row(slotList(tab, "41"), 0) != null);
        click(row(slotList(tab, "41"), 0));
        Intent detail = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals("401", detail.getStringExtra("activity_id"));
        assertEquals("8", detail.getStringExtra("goods_id"));

        RushGoodsDetailActivity activity = Robolectric.buildActivity(RushGoodsDetailActivity.class, detail).setup().get();
        TextView price = activity.findViewById(R.id.tv_price);
        waitUntil(() -> "¥99.00".equals(price.getText().toString()));
        click(activity.findViewById(R.id.ll_buy_now));
        RushGoodsSkuFragment sku = (RushGoodsSkuFragment) activity.getSupportFragmentManager().findFragmentByTag("rush_sku");
        assertEquals("库存：30", ((TextView) sku.getView().findViewById(R.id.tv_stock)).getText().toString());
        click(sku.getView().findViewById(R.id.tv_confirm));
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(WriteOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(6, order.getIntExtra("scene_type", 0));
        assertEquals(6, order.getIntExtra("key_cart_type", 0));
        assertEquals("401", order.getStringExtra("activity_id"));
        assertEquals("8", order.getStringExtra("goods_id"));
        assertEquals(1, order.getIntExtra("goods_num", 0));
    }

    @Test
    public void aReminderRingsFiveMinutesBeforeAComingSaleAndCanBeRemovedButNotSetInTheLastFiveMinutes() {
        TestSupport.logIn("13800000001");
        Context context = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        GroupBookingFragment tab = openTab(main(), 1);
        ActivityRushPurchaseFragment rush = child(tab.getChildFragmentManager(), ActivityRushPurchaseFragment.class);
        TabLayout slots = rush.getView().findViewById(R.id.tabLayout);
        waitUntil(() -> slots.getTabCount() == 2);
        slots.getTabAt(1).select();
        pass(100);
        waitUntil(() -> slotList(tab, "42") != null && row(slotList(tab, "42"), 0) != null);
        assertEquals("提醒我", ((TextView) row(slotList(tab, "42"), 0).findViewById(R.id.tv_remind)).getText().toString());

        click(row(slotList(tab, "42"), 0).findViewById(R.id.tv_remind));
        pass(50);
        assertEquals("已设置提醒，开抢前将通知您", toast());
        assertEquals("取消提醒", ((TextView) row(slotList(tab, "42"), 0).findViewById(R.id.tv_remind)).getText().toString());
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(startOf("42") * 1000 - 5 * 60 * 1000, alarms.peekNextScheduledAlarm().getTriggerAtMs());
        assertTrue(DBHelper.getInstance(context).isExistRushAlarm(402));

        // The detail screen reads the same stored reminder and removes it.
        RushGoodsDetailActivity detail = Robolectric.buildActivity(RushGoodsDetailActivity.class,
                new Intent().putExtra("activity_id", "402").putExtra("goods_id", "1")).setup().get();
        TextView buy = detail.findViewById(R.id.tv_buy_now);
        waitUntil(() -> "取消提醒".equals(buy.getText().toString()));
        click(detail.findViewById(R.id.ll_buy_now));
        assertEquals("已取消提醒", toast());
        assertEquals("提醒我", buy.getText().toString());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertFalse(DBHelper.getInstance(context).isExistRushAlarm(402));

        JsonObject slot = StubServer.state().find("flashTimes", "timeId", "42");
        long offset = slot.get("startOffset").getAsLong();
        slot.addProperty("startOffset", System.currentTimeMillis() / 1000 - StubServer.state().started + 120);
        try {
            RushGoodsDetailActivity soon = Robolectric.buildActivity(RushGoodsDetailActivity.class,
                    new Intent().putExtra("activity_id", "402").putExtra("goods_id", "1")).setup().get();
            TextView soonBuy = soon.findViewById(R.id.tv_buy_now);
            waitUntil(() -> "即将开始".equals(soonBuy.getText().toString()));
            click(soon.findViewById(R.id.ll_buy_now));
            assertEquals("马上开抢了，无法再设置提醒", toast());
            assertTrue(alarms.getScheduledAlarms().isEmpty());
            assertFalse(DBHelper.getInstance(context).isExistRushAlarm(402));
        } finally {
            slot.addProperty("startOffset", offset);
        }
    }
}
