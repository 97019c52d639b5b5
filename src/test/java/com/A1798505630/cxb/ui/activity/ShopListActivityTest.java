/*
 * Builds the brand hall, waits for its two sort tabs, and then looks for a shop-list POST in the
 * stub server's request log, scanning only the entries added since the screen was opened. It then
 * opens the chip grid with the down arrow and picks the second chip. That must move the pager to
 * page 1 and hide the grid. The `await` and `row` helpers come from MmscActivityTest.
 */
package com.A1798505630.cxb.ui.activity;

import static com.A1798505630.cxb.ui.activity.MmscActivityTest.await;
import static com.A1798505630.cxb.ui.activity.MmscActivityTest.row;
import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.A1798505630.cxb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;

/** The brand hall has a tab (and a grid chip) per shop sort; each tab asks for its shops (API_SHOPS_LIST, served by the goods area). */
@RunWith(RobolectricTestRunner.class)
public class ShopListActivityTest {

    @Test
    public void brandHallShowsTheShopSortsAsTabsAndTheGridPicksOne() {
        List<String> log = StubServer.state().log;
        // Log entries from earlier tests come before this index, so only requests made while this
        // screen is open are counted.
        int before = log.size();
        ShopListActivity hall = Robolectric.buildActivity(ShopListActivity.class).setup().get();
        TabLayout tabs = hall.findViewById(R.id.tabLayout);
        await(() -> tabs.getTabCount() == 2);
        assertEquals("精选品牌", tabs.getTabAt(0).getText().toString());
        assertEquals("服饰鞋包", tabs.getTabAt(1).getText().toString());
        await(() -> {
            // String.valueOf turns a null entry into "null", which fails the prefix test instead
            // of throwing.
            for (int i = before; i < log.size(); i++) if (String.valueOf(log.get(i)).startsWith("POST /api/shop/list")) return true;
            return false;
        });

        hall.findViewById(R.id.iv_down).performClick();
        RecyclerView grid = hall.findViewById(R.id.recyclerView);
        // The grid fills after the click, so the test waits for row 1 to exist before clicking it.
        await(() -> row(grid, 1) != null);
        row(grid, 1).performClick();
        await(() -> ((ViewPager) hall.findViewById(R.id.viewPager)).getCurrentItem() == 1);
        assertEquals(View.GONE, grid.getVisibility());
    }
}
