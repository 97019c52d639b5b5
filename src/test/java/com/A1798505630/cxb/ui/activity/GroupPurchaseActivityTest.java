package com.A1798505630.cxb.ui.activity;

import static com.A1798505630.cxb.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.ui.fragment.CommodityDetailSpecificationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** J47: the stand-alone group-buy screens that nothing starts open when started directly. */
@RunWith(RobolectricTestRunner.class)
public class GroupPurchaseActivityTest {

    @Test
    public void theStandAloneGroupBuyScreensOpen() {
        GroupPurchaseActivity purchase = Robolectric.buildActivity(GroupPurchaseActivity.class).setup().get();
        TabLayout sorts = purchase.findViewById(R.id.tabLayout);
        waitUntil(() -> sorts.getTabCount() == 2);
        assertEquals("食品", sorts.getTabAt(1).getText().toString());

        GroupProductsDetailsActivity details = Robolectric.buildActivity(GroupProductsDetailsActivity.class).setup().get();
        details.findViewById(R.id.rb_group_products_detail_guige).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(details.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CommodityDetailSpecificationFragment && f.isVisible()));
        RecyclerView rows = details.findViewById(R.id.rc_group_products_details);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_group_products_details_item_pindan).performClick();
        assertEquals(GroupCrowdorderingActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        details.findViewById(R.id.ll_group_products_detail_spelt_buy).performClick();
        assertEquals(GroupPaymentsActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());

        GroupCrowdorderingActivity crowd = Robolectric.buildActivity(GroupCrowdorderingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6100));
        assertEquals("已结束", ((TextView) crowd.findViewById(R.id.tv_group_crowdordering_finished)).getText().toString());

        GroupPaymentsActivity pay = Robolectric.buildActivity(GroupPaymentsActivity.class).setup().get();
        CheckBox weixin = pay.findViewById(R.id.cb_group_payments_weixin), quan = pay.findViewById(R.id.cb_group_payments_quan);
        weixin.setChecked(true);
        quan.setChecked(true);
        assertFalse(weixin.isChecked());
    }
}
