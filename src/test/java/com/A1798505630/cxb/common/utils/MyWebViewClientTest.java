/*
 * Feeds URLs to MyWebViewClient.shouldOverrideUrlLoading on a WebView hosted by FeedbackActivity.
 * Through open, it records either the activity the call started or, when none started, lets the
 * test inspect the URL and headers the WebView loaded itself. A seed user is logged in because
 * in-site loads carry the session token in a header. The last parts check WebViewActivity's
 * handling of its start URL and CartH5Fragment's first load.
 */
package com.A1798505630.cxb.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.TestSupport;
import com.A1798505630.cxb.constant.H5;
import com.A1798505630.cxb.ui.activity.BrowserMapActivity;
import com.A1798505630.cxb.ui.activity.FeedbackActivity;
import com.A1798505630.cxb.ui.activity.LoginActivity;
import com.A1798505630.cxb.ui.activity.MainActivity;
import com.A1798505630.cxb.ui.activity.TabSubstitutionBarterActivity;
import com.A1798505630.cxb.ui.activity.WebViewActivity;
import com.A1798505630.cxb.ui.fragment.CartH5Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Which links the in-app browser hands to the app's own screens, and what it loads itself. */
@RunWith(RobolectricTestRunner.class)
public class MyWebViewClientTest {
    /**
     * JUnit builds fields anew for each test method, so each test gets a fresh host and a fresh
     * WebView.
     */
    private final FeedbackActivity host = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    private final WebView view = new WebView(host);

    /** The screen a link opens ("" when the page loads it itself). */
    private String open(MyWebViewClient client, String url) {
        // Every URL here must be claimed by the client (true), whether it opens a screen or is
        // loaded in the view.
        assertTrue(client.shouldOverrideUrlLoading(view, url));
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Renders an intent as text: an explicit one as short class name plus extras, an implicit
        // one as action plus data, and no intent as "".
        return i == null ? "" : i.getComponent() == null ? i.getAction() + " " + i.getDataString() : i.getComponent().getShortClassName() + " " + i.getExtras();
    }

    @Test
    public void theInterceptionTable() {
        TestSupport.logIn("13800000001");
        String token = MemberUtils.getToken();
        // Registers a dialer for exactly this tel intent, so the dial intent has an app to resolve
        // to.
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new android.content.pm.ActivityInfo();
        dialer.activityInfo.packageName = "com.android.dialer";
        shadowOf(host.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000")), dialer);
        MyWebViewClient client = new MyWebViewClient(host, null, false);

        // An alipays link starts no activity that is recorded here and leaves the WebView
        // unloaded.
        assertEquals("", open(client, "alipays://platformapi/startApp?appId=1"));
        assertNull(shadowOf(view).getLastLoadedUrl());
        assertEquals(".ui.activity.TabSubstitutionBarterActivity Bundle[{tab_index=4}]", open(client, H5.BARTER_INDEX_SIGN));
        assertEquals(".ui.activity.MainActivity Bundle[{tab_index=0}]", open(client, H5.BASE_URL + "mobile/index/index.html"));
        // Login links open LoginActivity without extras, which prints as a null bundle.
        assertEquals(".ui.activity.LoginActivity null", open(client, H5.BASE_URL + "mobile/user/login.html?back=1"));
        // The .html user index opens the mine tab (4), while the bare mobile/user/index opens
        // LoginActivity even though a session exists.
        assertEquals(".ui.activity.MainActivity Bundle[{tab_index=4}]", open(client, H5.BASE_URL + "Mobile/User/index.html"));
        assertEquals(".ui.activity.LoginActivity null", open(client, H5.BASE_URL + "mobile/user/index"));
        assertEquals(Intent.ACTION_DIAL + " tel:4000000000", open(client, "tel:4000000000"));
        String map = H5.BASE_URL + "mobile/shop/locationMap.html?lng=116.4&lat=39.9";
        // The map link opens BrowserMapActivity, and that screen then loads the same URL in its
        // own WebView.
        assertTrue(open(client, map).startsWith(".ui.activity.BrowserMapActivity"));
        BrowserMapActivity mapScreen = Robolectric.buildActivity(BrowserMapActivity.class, new Intent().putExtra("url", map)).setup().get();
        assertEquals(map, shadowOf((WebView) mapScreen.findViewById(R.id.webView)).getLastLoadedUrl());

        // Other links stay in the page: the app's own site with the token and the page they came from.
        String first = H5.BASE_URL + "mobile/Information/index.html", second = H5.BASE_URL + "mobile/Information/detail/id/2.html";
        assertEquals("", open(client, first));
        assertEquals("", open(client, second));
        // Only the latest load is recorded. It carries the session token and, as Page-Url, the
        // previous in-site URL.
        assertEquals(second, shadowOf(view).getLastLoadedUrl());
        assertEquals(token, shadowOf(view).getLastAdditionalHttpHeaders().get("Kitnote-Token"));
        assertEquals(first, shadowOf(view).getLastAdditionalHttpHeaders().get("Page-Url"));
        // An outside site is also loaded in the page, but without the token header.
        assertEquals("", open(client, "http://example.org/a.html"));
        assertFalse(shadowOf(view).getLastAdditionalHttpHeaders().containsKey("Kitnote-Token"));
        // A page shown in a tab opens its other links in the browser screen.
        assertEquals(".ui.activity.WebViewActivity Bundle[{url=" + second + "}]", open(new MyWebViewClient(host, null, true), second));

        // The browser screen checks its own start URL the same way.
        WebViewActivity login = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("url", H5.BASE_URL + "mobile/user/login.html")).setup().get();
        // Given a login URL, WebViewActivity starts LoginActivity and finishes itself instead of
        // loading the page.
        assertEquals(LoginActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());

        // The unhosted cart page loads the news page with the token.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, CartH5Fragment.newInstance()).commitNow();
        // CartH5Fragment, added directly into the activity's content view, loads H5.INFORMATION
        // with the token as a query parameter.
        assertEquals(H5.INFORMATION + "?token=" + token, shadowOf((WebView) host.findViewById(R.id.webView_fragment_cart_h5)).getLastLoadedUrl());
    }
}
