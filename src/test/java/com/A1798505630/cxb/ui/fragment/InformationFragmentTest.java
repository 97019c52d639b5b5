/*
 * Opens tab 3 of MainActivity through startMain and openTab. It checks the two news categories,
 * the titles and read counts of the first list, and then the single article of the second
 * category. Tapping that article must start WebViewActivity with the article URL and the share
 * flag set. The await, page, row and text helpers come from MmscActivityTest. articles(pager)
 * re-reads the current page's list on every call, so each wait sees whichever page the pager now
 * shows.
 */
package com.A1798505630.cxb.ui.fragment;

import static com.A1798505630.cxb.ui.activity.MmscActivityTest.await;
import static com.A1798505630.cxb.ui.activity.MmscActivityTest.page;
import static com.A1798505630.cxb.ui.activity.MmscActivityTest.row;
import static com.A1798505630.cxb.ui.activity.MmscActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.ui.activity.MainActivity;
import com.A1798505630.cxb.ui.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The news tab (MainActivity tab 3) has one list per news category; an article opens in the WebView with sharing. */
@RunWith(RobolectricTestRunner.class)
public class InformationFragmentTest {

    @Test
    public void newsTabListsEachCategoryNewestFirstAndOpensAnArticleForSharing() {
        View news = openTab(startMain(), R.id.ll_tab3, "four_tag");
        TabLayout tabs = news.findViewById(R.id.tab);
        ViewPager pager = news.findViewById(R.id.pager);
        // Both conditions are polled together: the tab strip gets its second tab and the first
        // list gets its second row as data arrives.
        await(() -> tabs.getTabCount() == 2 && row(articles(pager), 1) != null);
        assertEquals("头条", tabs.getTabAt(0).getText().toString());
        assertEquals("会员等级新规", text(row(articles(pager), 0), R.id.tv_title));
        assertEquals("120", text(row(articles(pager), 1), R.id.tv_readNum));

        tabs.getTabAt(1).select();
        // The wait checks both that the pager followed the tab and that the new page's list has a
        // row, because the list is read from the current page.
        await(() -> pager.getCurrentItem() == 1 && row(articles(pager), 0) != null);
        assertEquals(1, articles(pager).getAdapter().getItemCount());
        assertEquals("夏季养生小贴士", text(row(articles(pager), 0), R.id.tv_title));
        // Clears the intents recorded so far, so the next read returns the one the article tap
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        row(articles(pager), 0).performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.shop.example/mobile/Information/detail/id/603.html", web.getStringExtra("url"));
        assertTrue(web.getBooleanExtra("browser_share", false));
    }

    private static RecyclerView articles(ViewPager pager) {
        // Returns null while the pager's current page has no view yet, so it can be polled from
        // inside await before the page is built.
        return page(pager) == null ? null : page(pager).findViewById(R.id.recyclerView);
    }

    /** MainActivity with its permissions granted, once its tab bar is up. */
    static MainActivity startMain() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> main.getSupportFragmentManager().findFragmentByTag("one_tag") != null);
        return main;
    }

    /** Taps a tab of the bottom bar (again while it drops taps that come within 500 ms of the last) and returns the view of the fragment it adds. */
    static View openTab(MainActivity main, int tab, String tag) {
        FragmentManager fm = main.getSupportFragmentManager();
        await(() -> {
            // The lambda both acts and tests. It taps again on every poll while the fragment is
            // missing, and once the fragment exists it only waits for its view.
            if (fm.findFragmentByTag(tag) == null) main.findViewById(tab).performClick();
            return fm.findFragmentByTag(tag) != null && fm.findFragmentByTag(tag).getView() != null;
        });
        // Safe to dereference here, since the await only ends once this fragment and its view
        // exist.
        return fm.findFragmentByTag(tag).getView();
    }
}
