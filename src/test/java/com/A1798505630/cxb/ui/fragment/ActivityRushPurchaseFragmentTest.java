/*
 * Exercises the flash-sale page of the activities tab. GroupBookingFragmentTest's helpers open
 * MainActivity on that sub-tab and tap with the tap guard reset. row finds a slot's first goods
 * row among nested fragments, and detail builds RushGoodsDetailActivity and waits for its price.
 * One test follows a sale in progress from its row through the SKU sheet to the order Intent. The
 * other sets a reminder on a coming slot, checks the AlarmManager alarm and the DBHelper record,
 * removes both from the detail screen, and is refused a new reminder once the start is under five
 * minutes away.
 */
package com.A1798505630.cxb.ui.fragment;

import static com.A1798505630.cxb.TestSupport.toast;
import static com.A1798505630.cxb.TestSupport.waitUntil;
import static com.A1798505630.cxb.ui.fragment.GroupBookingFragmentTest.child;
import static com.A1798505630.cxb.ui.fragment.GroupBookingFragmentTest.click;
import static com.A1798505630.cxb.ui.fragment.GroupBookingFragmentTest.main;
import static com.A1798505630.cxb.ui.fragment.GroupBookingFragmentTest.pass;
import static com.A1798505630.cxb.ui.fragment.GroupBookingFragmentTest.subTab;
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

/** Flash sale by time slot, its reminders and buying through the detail screen. */
@RunWith(RobolectricTestRunner.class)
public class ActivityRushPurchaseFragmentTest {

    /** The first goods row of a slot's list, once it is shown. */
    private static View row(GroupBookingFragment tab, String timeId) {
        // Slot pages are children of the ActivityRushPurchaseFragment, itself a child of the tab.
        // Only pages that have a view are considered, and a slot is matched by its sort_id
        // argument.
        for (Fragment f : child(tab.getChildFragmentManager(), ActivityRushPurchaseFragment.class).getChildFragmentManager().getFragments()) {
            if (f.getView() == null || !timeId.equals(f.getArguments().getString("sort_id"))) continue;
            RecyclerView list = f.getView().findViewById(R.id.recyclerView);
            // The first goods row sits after any header rows. Null is returned while that row is
            // not bound yet, so callers poll with waitUntil.
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(((BaseQuickAdapter) list.getAdapter()).getHeaderLayoutCount());
            return h == null ? null : h.itemView;
        }
        return null;
    }

    private static RushGoodsDetailActivity detail(Intent intent) {
        RushGoodsDetailActivity a = Robolectric.buildActivity(RushGoodsDetailActivity.class, intent).setup().get();
        TextView price = a.findViewById(R.id.tv_price);
        // The price gains its currency sign only once the goods data is bound, so this marks the
        // screen as loaded.
        waitUntil(() -> price.getText().toString().startsWith("¥"));
        return a;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void aGoodsOnSaleIsOpenedFromItsSlotAndBoughtThroughItsSku() throws Exception {
        TestSupport.logIn("13800000001");
        // Sub-tab 1 is the flash-sale page. Slot 41's row appears without any slot tab being
        // changed.
        GroupBookingFragment tab = subTab(main(), 1);
        waitUntil(() -> row(tab, "41") != null);
        click(row(tab, "41"));
        RushGoodsDetailActivity a = detail(shadowOf(tab.getActivity()).getNextStartedActivity());
        assertEquals("¥99.00", text(a.getWindow().getDecorView(), R.id.tv_price));
        click(a.findViewById(R.id.ll_buy_now));
        // The SKU sheet is found by its fragment tag; its stock line shows what the stub lists for
        // this goods.
        View sku = a.getSupportFragmentManager().findFragmentByTag("rush_sku").getView();
        assertEquals("库存：30", text(sku, R.id.tv_stock));
        click(sku.findViewById(R.id.tv_confirm));
        Intent order = shadowOf(a).getNextStartedActivity();
        assertEquals(WriteOrderActivity.class.getName(), order.getComponent().getClassName());
        // The ids travel as string extras, while the scene type and quantity travel as ints.
        assertEquals(6, order.getIntExtra("scene_type", 0));
        assertEquals("401", order.getStringExtra("activity_id"));
        assertEquals("8", order.getStringExtra("goods_id"));
        assertEquals(1, order.getIntExtra("goods_num", 0));
    }

    @Test
    public void aReminderRingsFiveMinutesBeforeAComingSaleAndCanBeRemovedButNotSetInTheLastFiveMinutes() throws Exception {
        TestSupport.logIn("13800000001");
        Context context = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        GroupBookingFragment tab = subTab(main(), 1);
        TabLayout slots = child(tab.getChildFragmentManager(), ActivityRushPurchaseFragment.class).getView().findViewById(R.id.tabLayout);
        // Two slots are expected. Selecting the second and letting 100 ms of looper time pass
        // brings its page up.
        waitUntil(() -> slots.getTabCount() == 2);
        slots.getTabAt(1).select();
        pass(100);
        waitUntil(() -> row(tab, "42") != null);
        assertEquals("提醒我", text(row(tab, "42"), R.id.tv_remind));
        click(row(tab, "42").findViewById(R.id.tv_remind));
        // Lets the reminder's posted work and toast run before the toast is read.
        pass(50);
        assertEquals("已设置提醒，开抢前将通知您", toast());
        assertEquals("取消提醒", text(row(tab, "42"), R.id.tv_remind));
        JsonObject slot = StubServer.state().find("flashTimes", "timeId", "42");
        long offset = slot.get("startOffset").getAsLong();
        assertEquals(1, alarms.getScheduledAlarms().size());
        // The alarm is due five minutes before the slot starts. The start in ms is the stub's
        // started seconds plus the slot's startOffset, times 1000. For example, started 1 000 and
        // offset 3 600 give a start of 4 600 000 ms and a trigger of 4 300 000 ms.
        assertEquals((StubServer.state().started + offset) * 1000 - 5 * 60 * 1000, alarms.peekNextScheduledAlarm().getTriggerAtMs());
        // The reminder is also stored locally under activity id 402, which the detail screen below
        // is expected to see.
        assertTrue(DBHelper.getInstance(context).isExistRushAlarm(402));

        // The detail screen sees the stored reminder and removes it.
        Intent coming = new Intent().putExtra("activity_id", "402").putExtra("goods_id", "1");
        RushGoodsDetailActivity a = detail(coming);
        assertEquals("取消提醒", text(a.getWindow().getDecorView(), R.id.tv_buy_now));
        click(a.findViewById(R.id.ll_buy_now));
        assertEquals("已取消提醒", toast());
        assertEquals("提醒我", text(a.getWindow().getDecorView(), R.id.tv_buy_now));
        // Cancelling removes both the alarm and the stored record.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertFalse(DBHelper.getInstance(context).isExistRushAlarm(402));

        // Moves the start to 120 s from now. started + offset then equals the current second plus
        // 120, which is inside the five-minute window.
        slot.addProperty("startOffset", System.currentTimeMillis() / 1000 - StubServer.state().started + 120);
        try {
            a = detail(coming);
            assertEquals("即将开始", text(a.getWindow().getDecorView(), R.id.tv_buy_now));
            click(a.findViewById(R.id.ll_buy_now));
            assertEquals("马上开抢了，无法再设置提醒", toast());
            assertTrue(alarms.getScheduledAlarms().isEmpty());
        } finally {
            // Restores the original offset even when an assertion fails, since the slot object is
            // the stub server's live state.
            slot.addProperty("startOffset", offset);
        }
    }
}
