/*
 * Opens store 101 and waits until it shows two sort tabs and two goods on the first page. It then
 * checks that the newest and price buttons reorder those goods, with a second price click
 * reversing the first. Selecting the second tab shows its single product, and clicking it starts
 * the goods detail with that product's id. Shop 630 is opened separately to check that its share
 * button leaves the screen open. The goods and names helpers read the rows of a store page and are
 * reused by TabSubstitutionBarterActivityTest.
 */
package com.A1798505630.cxb.ui.activity;

import static com.A1798505630.cxb.ui.activity.MmscActivityTest.await;
import static com.A1798505630.cxb.ui.activity.MmscActivityTest.page;
import static com.A1798505630.cxb.ui.activity.MmscActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A store with a goods tab per sort; its goods sort by newest or price; a product opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class StoreDetailsActivityTest {

    @Test
    public void storeShowsItsSortTabsWhoseGoodsReorderAndOpen() {
        // The store is chosen by the "shop_id" extra; 101 is the stub's store with two sort tabs.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), StoreDetailsActivity.class).putExtra("shop_id", "101");
        StoreDetailsActivity store = Robolectric.buildActivity(StoreDetailsActivity.class, i).setup().get();
        TabLayout tabs = store.findViewById(R.id.tabLayout);
        ViewPager pager = store.findViewById(R.id.viewpager);
        // Tabs and goods load separately, so the wait needs both before reading names.
        await(() -> tabs.getTabCount() == 2 && goods(page(pager)).size() == 2);
        assertEquals("优选旗舰店", text(store.getWindow().getDecorView(), R.id.tv_name));
        assertEquals(Arrays.asList("【自营】每日坚果", "【拼团】智能电饭煲"), names(page(pager)));

        // Kept as a fixed reference so the sort clicks are checked on this page even if the
        // pager's current page changes.
        View hot = page(pager);
        hot.findViewById(R.id.tv_sort_new).performClick();
        await(() -> names(hot).equals(Arrays.asList("【拼团】智能电饭煲", "【自营】每日坚果")));
        // One price click gives one order and the next click reverses it, so the second expected
        // list is the first one reversed.
        hot.findViewById(R.id.tv_sort_price).performClick();
        await(() -> names(hot).equals(Arrays.asList("【自营】每日坚果", "【拼团】智能电饭煲")));
        hot.findViewById(R.id.tv_sort_price).performClick();
        await(() -> names(hot).equals(Arrays.asList("【拼团】智能电饭煲", "【自营】每日坚果")));

        tabs.getTabAt(1).select();
        await(() -> pager.getCurrentItem() == 1 && names(page(pager)).equals(Arrays.asList("【自营】黄油曲奇")));
        goods(page(pager)).get(0).performClick();
        // The detail start is read from the application's started-activity queue.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The second tab's only product carries goods id "2", passed to the detail as a string
        // extra.
        assertEquals("2", detail.getStringExtra("goods_id"));
    }

    @Test
    public void theGiftMallShopAsksForNoDetailSoItsShareDoesNothing() {
        TestSupport.logIn("13800000001");
        // Shop 630 is opened with a logged-in user; clicking share must not close or crash the
        // screen.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), StoreDetailsActivity.class).putExtra("shop_id", "630");
        StoreDetailsActivity store = Robolectric.buildActivity(StoreDetailsActivity.class, i).setup().get();
        TestSupport.click(store.findViewById(R.id.tv_share));
        assertFalse(store.isFinishing());
    }

    /** The goods rows that a StoreGoodsFragment page shows (its banner row left out). */
    static List<View> goods(View page) {
        // Returns an empty list for a null page, or for a page whose list or adapter is not there
        // yet, so callers can poll until rows appear.
        List<View> rows = new ArrayList<>();
        RecyclerView rv = page == null ? null : page.findViewById(R.id.rv_fragment_orders);
        for (int p = 0; rv != null && rv.getAdapter() != null && p < rv.getAdapter().getItemCount(); p++) {
            // findViewHolderForAdapterPosition returns null for positions not laid out, so only
            // bound rows are collected; rows without tv_name, such as the banner, are skipped.
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(p);
            if (h != null && h.itemView.findViewById(R.id.tv_name) != null) rows.add(h.itemView);
        }
        return rows;
    }

    /** Their titles: 【tag】name. */
    static List<String> names(View page) {
        // Each name is the row's tv_name text, in the order of the adapter positions.
        List<String> names = new ArrayList<>();
        for (View row : goods(page)) names.add(text(row, R.id.tv_name));
        return names;
    }
}
