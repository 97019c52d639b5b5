/*
 * Builds the group-buy screens that no other screen starts and checks that each opens on its own.
 * The list screen's sort tabs load asynchronously, so the test waits for two tabs. The details
 * screen's row button and bottom bar each start one screen, read back from the activity's started
 * queue, and those two targets are then built without extras.
 */
package com.A1798505630.cxb.ui.activity;

import static com.A1798505630.cxb.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.A1798505630.cxb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The stand-alone group-buy screens that nothing starts open when started directly. */
@RunWith(RobolectricTestRunner.class)
public class GroupPurchaseActivityTest {

    @Test
    public void theStandAloneGroupBuyScreensOpen() {
        TabLayout sorts = Robolectric.buildActivity(GroupPurchaseActivity.class).setup().get().findViewById(R.id.tabLayout);
        // Waits for the sort tabs to arrive; the second tab's title is checked next.
        waitUntil(() -> sorts.getTabCount() == 2);
        assertEquals("食品", sorts.getTabAt(1).getText().toString());

        GroupProductsDetailsActivity details = Robolectric.buildActivity(GroupProductsDetailsActivity.class).setup().get();
        RecyclerView rows = details.findViewById(R.id.rc_group_products_details);
        // The first row is bound right after setup without waiting, so its view holder is
        // non-null.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_group_products_details_item_pindan).performClick();
        assertEquals(GroupCrowdorderingActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        details.findViewById(R.id.ll_group_products_detail_spelt_buy).performClick();
        assertEquals(GroupPaymentsActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        // Built with no extras; a setup that completes without throwing is the whole check.
        Robolectric.buildActivity(GroupCrowdorderingActivity.class).setup();
        Robolectric.buildActivity(GroupPaymentsActivity.class).setup();
    }
}
