/*
 * Checks the home tab of MainActivity against the test data: the section tiles, notice bar,
 * flash-sale header, new-goods and shop lists, and the first recommended page. It then checks that
 * each kind of tap opens the expected screen with the expected id extra. The test grants
 * permissions, builds MainActivity, and waits in stages: first for the home fragment, then for the
 * tile adapter, then for four recommended items. It drains the record of started activities before
 * tapping, so that each assertStarted call reads only the intent that the tap before it produced.
 */
package com.A1798505630.cxb.ui.fragment;

import static com.A1798505630.cxb.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.TestSupport;
import com.A1798505630.cxb.ui.activity.GoodsCategoryActivity;
import com.A1798505630.cxb.ui.activity.GoodsDetailActivity;
import com.A1798505630.cxb.ui.activity.MainActivity;
import com.A1798505630.cxb.ui.activity.RushGoodsDetailActivity;
import com.A1798505630.cxb.ui.activity.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;

/** The home tab of MainActivity shows the stand-in's home sections, and its taps route by signId and goodsStatus. */
@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentTest {

    @Test
    public void j04TheHomeTabShowsTheStandInsSectionsAndRoutesItsTaps() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Grants location, storage and phone-state permissions before the activity is built, so
        // any permission check MainActivity makes at start finds them held.
        app.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // setup() drives the activity through create, start and resume and makes it visible.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("one_tag") != null);
        View home = main.getSupportFragmentManager().findFragmentByTag("one_tag").getView();
        RecyclerView tiles = home.findViewById(R.id.recyclerView_tab_sort);
        TestSupport.waitUntil(() -> tiles.getAdapter() != null);
        // Advances the main looper's clock by 100 ms, which runs tasks posted for that window
        // before the pager is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ViewPager pages = home.findViewById(R.id.viewPager);
        // The recommended list sits in the ViewPager's first child, which is the first page.
        RecyclerView recommended = pages.getChildAt(0).findViewById(R.id.recyclerView);
        TestSupport.waitUntil(() -> recommended.getAdapter().getItemCount() == 4);

        assertEquals("分类", text(tiles.getChildAt(0).findViewById(R.id.tv_icon_nearby)));
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_notice).getVisibility());
        assertEquals("限时秒杀", text(home.findViewById(R.id.tv_rush_left)));
        RecyclerView newGoods = home.findViewById(R.id.ll_new).findViewById(R.id.recyclerView);
        assertEquals(3, newGoods.getAdapter().getItemCount());
        assertTrue(text(newGoods.getChildAt(0).findViewById(R.id.tv_home_te_hui_product_name)).contains("蓝牙耳机"));
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.ll_shops).findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals("猜你喜欢", pages.getAdapter().getPageTitle(0));

        while (app.getNextStartedActivity() != null) ;
        // The first child of the banner's first child is the view of the first banner page.
        click(((ViewGroup) ((ViewGroup) home.findViewById(R.id.cb_top)).getChildAt(0)).getChildAt(0));
        assertStarted(app, GoodsDetailActivity.class, "goods_id", "1");
        click(tiles.getChildAt(0));
        assertStarted(app, GoodsCategoryActivity.class, null, null);
        click(newGoods.getChildAt(1));
        assertStarted(app, GoodsDetailActivity.class, "goods_id", "2");
        // findViewByPosition returns null for an item that is not laid out, so the list is
        // scrolled and the looper idled before item 3 is looked up.
        recommended.scrollToPosition(3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        click(recommended.getLayoutManager().findViewByPosition(3));
        assertStarted(app, RushGoodsDetailActivity.class, "activity_id", "401");
        click(home.findViewById(R.id.tv_right));
        assertStarted(app, SearchActivity.class, null, null);
    }

    /**
     * Pops the next started intent and compares its target class. A null key checks only the
     * class. If nothing was started, next is null and the call throws NullPointerException rather
     * than failing an assertion.
     */
    private static void assertStarted(ShadowApplication app, Class<?> screen, String key, String value) {
        Intent next = app.getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        if (key != null) assertEquals(value, next.getStringExtra(key));
    }

    private static String text(View v) {
        // Throws ClassCastException if the view is not a TextView.
        return ((TextView) v).getText().toString();
    }
}
