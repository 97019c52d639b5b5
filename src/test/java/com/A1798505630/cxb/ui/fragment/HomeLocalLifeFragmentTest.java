/*
 * Tests the nearby fragment at MainActivity's third bottom tab, with location faked twice over:
 * the shadow LocationManager holds the last GPS fix, and WangfujingGeocoder turns any fix into one
 * fixed address. Setup waits for the app to store a city in SPUtils, opens the tab through
 * InformationFragmentTest's helpers and waits for the city web page. MmscActivityTest's await,
 * list, row and text helpers read the nearby pager. The tests check the city URL, distance-ordered
 * business rows and their detail Intent, a web sort's link URL, and behaviour once the fix is
 * gone.
 */
package com.A1798505630.cxb.ui.fragment;

import static com.A1798505630.cxb.ui.activity.MmscActivityTest.await;
import static com.A1798505630.cxb.ui.activity.MmscActivityTest.list;
import static com.A1798505630.cxb.ui.activity.MmscActivityTest.row;
import static com.A1798505630.cxb.ui.activity.MmscActivityTest.text;
import static com.A1798505630.cxb.ui.fragment.InformationFragmentTest.openTab;
import static com.A1798505630.cxb.ui.fragment.InformationFragmentTest.startMain;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.constant.H5;
import com.A1798505630.cxb.db.DBHelper;
import com.A1798505630.cxb.ui.activity.BusinessDetailsActivity;
import com.A1798505630.cxb.ui.activity.MainActivity;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import stubserver.StubServer;

/** The nearby tab (MainActivity tab 2) at the device's location; relocating lists each sort's businesses nearest first. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp", shadows = HomeLocalLifeFragmentTest.WangfujingGeocoder.class)
public class HomeLocalLifeFragmentTest {
    /**
     * Shadow of the platform LocationManager, kept so that a test can clear the fix after setup.
     */
    private ShadowLocationManager gps;
    /**
     * Root view of the opened nearby tab, set in setup and read by both tests.
     */
    private View tab;

    /** The device's last GPS fix is beside the coffee shop in Wangfujing; the nearby tab is open (the API cache emptied). */
    @Before
    public void openNearbyAtWangfujing() {
        Context app = RuntimeEnvironment.getApplication();
        // Empties the table of stored API answers, so loads go to the stub server instead of
        // returning earlier results.
        DBHelper.getInstance(app).deleteAll("tb_api_result");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.91);
        fix.setLongitude(116.40);
        fix.setTime(System.currentTimeMillis());
        gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        MainActivity main = startMain();
        // The stored city is awaited before the tab opens, so that its page URL carries the city.
        await(() -> !SPUtils.getInstance().getString("location_city").isEmpty());
        tab = openTab(main, R.id.ll_tab2, "three_tag");
        // The tab first loads its city web page, and this waits for that load.
        await(() -> shadowOf((WebView) tab.findViewById(R.id.webView)).getLastLoadedUrl() != null);
    }

    @Test
    public void theCityPageShowsFirstAndRelocatingListsBusinessesNearestFirst() {
        assertEquals(H5.LIFE_INDEX + "?city=北京市", shadowOf((WebView) tab.findViewById(R.id.webView)).getLastLoadedUrl());
        // Relocating fetches the sorts and their businesses for the current fix.
        tab.findViewById(R.id.iv_refresh_location).performClick();
        TabLayout sorts = tab.findViewById(R.id.tab_nearby);
        ViewPager pager = tab.findViewById(R.id.vp_nearby);
        // Waits for both sort tabs and a second row, so that the ordering below can be checked.
        await(() -> sorts.getTabCount() == 2 && row(list(pager), 1) != null);
        assertEquals("在王府井附近", text(tab, R.id.tv_nearby_fragment_gps_localize));
        assertEquals("美食", sorts.getTabAt(0).getText().toString());
        assertEquals("街角咖啡", text(row(list(pager), 0), R.id.tv_item_nearby_name));
        // Distances under a kilometre are expected in metres and longer ones in kilometres with
        // one decimal: 853 m for the first row and 5.1 km for the second.
        assertEquals("853m", text(row(list(pager), 0), R.id.tv_item_nearby_distance));
        assertEquals("老王面馆", text(row(list(pager), 1), R.id.tv_item_nearby_name));
        assertEquals("5.1km", text(row(list(pager), 1), R.id.tv_item_nearby_distance));

        // The row's business id travels to the details screen as a string extra.
        row(list(pager), 0).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BusinessDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("502", detail.getStringExtra("business_id"));
    }

    @Test
    public void webSortsLoadTheirLinkWithTheCityAndALostFixKeepsTheLastCoordinates() {
        // businessSorts is the stub's live JSON object; isOriginal 0 turns the sorts into a web
        // page loaded from linkUrl.
        JsonObject sorts = StubServer.state().obj("businessSorts");
        String link = sorts.get("linkUrl").getAsString();
        sorts.addProperty("isOriginal", 0);
        // The link already has a query, so the city is expected to be appended with & rather than
        // ?.
        sorts.addProperty("linkUrl", link + "?from=app");
        try {
            tab.findViewById(R.id.iv_refresh_location).performClick();
            await(() -> (link + "?from=app&city=北京市").equals(shadowOf((WebView) tab.findViewById(R.id.webView)).getLastLoadedUrl()));
        } finally {
            sorts.addProperty("isOriginal", 1);
            sorts.addProperty("linkUrl", link);
        }

        // Clears stored answers again, so the next relocation cannot be served from the earlier
        // load.
        DBHelper.getInstance(RuntimeEnvironment.getApplication()).deleteAll("tb_api_result");
        // With no fix, location fails and the label shows that, but the expected distances stay
        // the same because the last coordinates are reused.
        gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        tab.findViewById(R.id.iv_refresh_location).performClick();
        ViewPager pager = tab.findViewById(R.id.vp_nearby);
        await(() -> row(list(pager), 1) != null);
        assertEquals("定位失败", text(tab, R.id.tv_nearby_fragment_gps_localize));
        assertEquals("853m", text(row(list(pager), 0), R.id.tv_item_nearby_distance));
    }

    /** Geocoder of the test device: every fix is in Wangfujing, Beijing. */
    @Implements(Geocoder.class)
    public static class WangfujingGeocoder {
        @Implementation
        protected static boolean isPresent() {
            // Under this shadow Geocoder.isPresent returns true, so code that checks it goes on to
            // reverse lookups.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Ignores the coordinates and the count and returns a single address with admin area,
            // locality and feature name set; every other field stays unset.
            Address a = new Address(Locale.CHINA);
            a.setAdminArea("北京市");
            a.setLocality("北京市");
            a.setFeatureName("王府井");
            return Collections.singletonList(a);
        }
    }
}
