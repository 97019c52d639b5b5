/*
 * Covers the activities fragment shown as MainActivity's second tab, and supplies helpers that the
 * flash-sale test reuses. pass advances the main looper's clock, click taps after resetting the
 * app's tap guard, and main starts MainActivity with its permissions granted. subTab delivers the
 * tab_index and tab_sub_index extras through a new Intent, and child finds a nested fragment by
 * type. The tests check the group-buy list and its team Intent, the radio buttons that switch the
 * pager, and the URLs and token header loaded into the pages' WebViews.
 */
package com.A1798505630.cxb.ui.fragment;

import static com.A1798505630.cxb.TestSupport.toast;
import static com.A1798505630.cxb.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.TestSupport;
import com.A1798505630.cxb.common.helps.WidgetHelp;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.constant.H5;
import com.A1798505630.cxb.ui.activity.MainActivity;
import com.A1798505630.cxb.ui.activity.TeamDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The activities tab (Main tab 1) with its group-buy, flash-sale and two web pages. */
@RunWith(RobolectricTestRunner.class)
public class GroupBookingFragmentTest {

    static void pass(long ms) {
        // Advances the main looper's clock by ms, running everything due in that span, delayed
        // posts included; pass(0) runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A tap after the app's 500 ms double-tap guard (WidgetHelp) has let go. */
    static void click(View v) throws Exception {
        // Resetting the guard takes the place of waiting on the real clock, so taps can follow one
        // another at once.
        TestSupport.resetTapGuard();
        v.performClick();
        pass(0);
    }

    /** MainActivity once it has loaded its tab bar. */
    static ActivityController<MainActivity> main() {
        // Location, storage and phone-state permissions are granted before launch, so the
        // activity's permission checks find them held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // one_tag is the fragment of tab 0, and its presence shows that the tab bar has been set
        // up.
        waitUntil(() -> c.get().getSupportFragmentManager().findFragmentByTag("one_tag") != null);
        return c;
    }

    /** Main's tab 1 with a sub-tab, as the app's links open it. */
    static GroupBookingFragment subTab(ActivityController<MainActivity> main, int subTab) {
        // newIntent delivers the Intent to the running activity. tab_index 1 selects this tab, and
        // tab_sub_index selects the page inside it.
        main.newIntent(new Intent().putExtra("tab_index", 1).putExtra("tab_sub_index", subTab));
        // 100 ms of looper time lets the fragment transaction and page switch run before the
        // lookup.
        pass(100);
        return (GroupBookingFragment) main.get().getSupportFragmentManager().findFragmentByTag("two_tag");
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T child(FragmentManager fm, Class<T> type) {
        // Returns the first fragment of the type that has a view, or null, so callers may need to
        // wait until it is created.
        for (Fragment f : fm.getFragments()) if (type.isInstance(f) && f.getView() != null) return (T) f;
        return null;
    }

    private static WebView page(ViewPager pager, int i) {
        // Assumes that page i's fragment already has a view holding a WebView.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView().findViewById(R.id.webView);
    }

    @Test
    public void theTabListsGroupBuysBySortOpensOneAndLoadsItsPagesWithTheToken() throws Exception {
        TestSupport.logIn("13800000001");
        ActivityController<MainActivity> main = main();
        // Tapping the second item of the tab bar shows the fragment tagged two_tag.
        click(main.get().findViewById(R.id.ll_tab1));
        pass(100);
        GroupBookingFragment tab = (GroupBookingFragment) main.get().getSupportFragmentManager().findFragmentByTag("two_tag");
        TabLayout sorts = tab.getView().findViewById(R.id.tabLayout);
        waitUntil(() -> sorts.getTabCount() == 2);
        assertEquals("家电", sorts.getTabAt(0).getText().toString());
        // The list comes from the AllGroupPurchaseFragment nested inside the group-buy page.
        GroupPurchaseFragment purchase = child(tab.getChildFragmentManager(), GroupPurchaseFragment.class);
        RecyclerView list = child(purchase.getChildFragmentManager(), AllGroupPurchaseFragment.class).getView().findViewById(R.id.recyclerView);
        waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_go_group));
        Intent team = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(TeamDetailActivity.class.getName(), team.getComponent().getClassName());
        // The first row's group button opens team details with the row's activity id as a string
        // extra.
        assertEquals("301", team.getStringExtra("activity_id"));

        ViewPager pager = tab.getView().findViewById(R.id.pager_activity);
        click(tab.getView().findViewById(R.id.rb_bargain));
        // The bargain radio button selects page 2 of the activity pager.
        assertEquals(2, pager.getCurrentItem());
        // A logged-in user's token is sent both as a token query parameter and as the
        // Kitnote-Token header.
        assertEquals(H5.BARGAIN_INDEX + "?token=" + MemberUtils.getToken(), shadowOf(page(pager, 2)).getLastLoadedUrl());
        assertEquals(MemberUtils.getToken(), shadowOf(page(pager, 2)).getLastAdditionalHttpHeaders().get("Kitnote-Token"));
    }

    @Test
    public void tabSubIndexPicksTheSubTab() {
        // The user is logged out, so no token is expected in the loaded URLs.
        MemberUtils.cleanUserInfo();
        ActivityController<MainActivity> main = main();
        // Sub index 1 selects both the pager page and the matching radio button.
        GroupBookingFragment tab = subTab(main, 1);
        ViewPager pager = tab.getView().findViewById(R.id.pager_activity);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(((RadioButton) tab.getView().findViewById(R.id.rb_time_limit)).isChecked());
        TabLayout slots = child(tab.getChildFragmentManager(), ActivityRushPurchaseFragment.class).getView().findViewById(R.id.tabLayout);
        waitUntil(() -> slots.getTabCount() == 2);
        // The first slot is selected by default, and its title ends with the text checked here.
        assertEquals(0, slots.getSelectedTabPosition());
        assertTrue(slots.getTabAt(0).getText().toString().endsWith("抢购中"));

        // A second delivery to the same running activity moves the same pager, so the earlier
        // pager reference stays valid.
        subTab(main, 3);
        assertEquals(3, pager.getCurrentItem());
        assertTrue(((RadioButton) tab.getView().findViewById(R.id.rb_presell)).isChecked());
        // Without a login, the presell page loads its index URL with no token query.
        assertEquals(H5.PRESELL_INDEX, shadowOf(page(pager, 3)).getLastLoadedUrl());
    }
}
