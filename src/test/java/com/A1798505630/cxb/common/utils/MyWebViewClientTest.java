package com.A1798505630.cxb.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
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

/** J54 rules: which links the in-app browser hands to the app's own screens, and what it loads itself. */
@RunWith(RobolectricTestRunner.class)
public class MyWebViewClientTest {

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theInterceptionTable() {
        TestSupport.logIn("13800000001");
        String token = MemberUtils.getToken();
        FeedbackActivity host = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        WebView view = new WebView(host);
        MyWebViewClient client = new MyWebViewClient(host, null, false);

        assertTrue(client.shouldOverrideUrlLoading(view, "alipays://platformapi/startApp?appId=1"));
        assertNull(next());
        assertNull(shadowOf(view).getLastLoadedUrl());

        client.shouldOverrideUrlLoading(view, H5.BARTER_INDEX_SIGN);
        Intent i = next();
        assertEquals(TabSubstitutionBarterActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(4, i.getIntExtra("tab_index", -1));
        client.shouldOverrideUrlLoading(view, H5.BASE_URL + "mobile/index/index.html");
        i = next();
        assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(0, i.getIntExtra("tab_index", -1));
        client.shouldOverrideUrlLoading(view, H5.BASE_URL + "mobile/user/login.html?back=1");
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        client.shouldOverrideUrlLoading(view, H5.BASE_URL + "Mobile/User/index.html");
        assertEquals(4, next().getIntExtra("tab_index", -1));
        client.shouldOverrideUrlLoading(view, H5.BASE_URL + "mobile/user/index");
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "com.android.dialer";
        dialer.activityInfo.name = "com.android.dialer.Dialer";
        shadowOf(host.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000")), dialer);
        client.shouldOverrideUrlLoading(view, "tel:4000000000");
        i = next();
        assertEquals(Intent.ACTION_DIAL, i.getAction());
        assertEquals("tel:4000000000", i.getDataString());
        String map = H5.BASE_URL + "mobile/shop/locationMap.html?lng=116.4&lat=39.9";
        client.shouldOverrideUrlLoading(view, map);
        i = next();
        assertEquals(BrowserMapActivity.class.getName(), i.getComponent().getClassName());
        BrowserMapActivity mapScreen = Robolectric.buildActivity(BrowserMapActivity.class, i).setup().get();
        assertEquals(map, shadowOf((WebView) mapScreen.findViewById(R.id.webView)).getLastLoadedUrl());

        // Other links stay in the page: the app's own site with the token and the page they came from.
        String first = H5.BASE_URL + "mobile/Information/index.html", second = H5.BASE_URL + "mobile/Information/detail/id/2.html";
        client.shouldOverrideUrlLoading(view, first);
        client.shouldOverrideUrlLoading(view, second);
        assertNull(next());
        assertEquals(second, shadowOf(view).getLastLoadedUrl());
        assertEquals(token, shadowOf(view).getLastAdditionalHttpHeaders().get("Kitnote-Token"));
        assertEquals(first, shadowOf(view).getLastAdditionalHttpHeaders().get("Page-Url"));
        client.shouldOverrideUrlLoading(view, "http://example.org/a.html");
        assertEquals("http://example.org/a.html", shadowOf(view).getLastLoadedUrl());
        assertFalse(shadowOf(view).getLastAdditionalHttpHeaders().containsKey("Kitnote-Token"));

        // A page shown inside a tab opens its other links in the browser screen.
        new MyWebViewClient(host, null, true).shouldOverrideUrlLoading(view, second);
        i = next();
        assertEquals(WebViewActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(second, i.getStringExtra("url"));

        // The browser screen checks its own start URL the same way.
        WebViewActivity login = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("url", H5.BASE_URL + "mobile/user/login.html")).setup().get();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(login.isFinishing());

        // The unhosted cart page loads the news page with the token.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, CartH5Fragment.newInstance()).commitNow();
        WebView cart = host.findViewById(R.id.webView_fragment_cart_h5);
        assertEquals(H5.INFORMATION + "?token=" + token, shadowOf(cart).getLastLoadedUrl());
    }
}
