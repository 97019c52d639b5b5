/*
 * Handles navigation inside an app WebView. Each link the page follows is sent to a native screen,
 * opened in a new WebViewActivity, passed to the dialer, or reloaded into the same view with extra
 * request headers. The shared header map tokenHM holds Api-Version, the previously loaded page as
 * Page-Url, and a login token that loadWithHeaders adds only for URLs on the H5.BASE_URL host. The
 * client also ends the pull-to-refresh animation when a page finishes and cancels loads that hit
 * an SSL error.
 */
package com.A1798505630.cxb.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.A1798505630.cxb.constant.H5;
import com.A1798505630.cxb.ui.activity.BrowserMapActivity;
import com.A1798505630.cxb.ui.activity.LoginActivity;
import com.A1798505630.cxb.ui.activity.MainActivity;
import com.A1798505630.cxb.ui.activity.TabSubstitutionBarterActivity;
import com.A1798505630.cxb.ui.activity.WebViewActivity;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;

import java.util.HashMap;

public class MyWebViewClient extends WebViewClient {
    public static final String TAG = "MyWebViewClient";
    /**
     * Headers sent with every loadUrl from this client. The map is changed before each load, so it
     * reflects the rules for the latest URL.
     */
    private HashMap<String, String> tokenHM;
    private Activity activity;
    /**
     * When true, links on the app's own pages open in a new WebViewActivity instead of replacing
     * the current page.
     */
    private boolean isFromFragment = false;
    private SwipeRefreshLayout refresh;
    /**
     * The last URL this client loaded itself. It is sent as Page-Url on the next navigation and is
     * null until the first such load.
     */
    private String pageUrl;

    public MyWebViewClient(Activity activity, SwipeRefreshLayout refresh, boolean isFromFragment) {
        this.activity = activity;
        this.refresh = refresh;
        this.isFromFragment = isFromFragment;
        tokenHM = new HashMap<>(16);
        tokenHM.put("Api-Version", "2");
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        WebView.HitTestResult hitTestResult = view.getHitTestResult();
        LogUtils.d(TAG, "WebResourceRequest====" + request.getUrl().toString());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Only when getHitTestResult returns null is the URL loaded here with the custom
            // headers. Every other request goes to the base implementation.
            if (!TextUtils.isEmpty(request.getUrl().toString()) && hitTestResult == null) {
                loadWithHeaders(view, request.getUrl().toString());
                return true;
            }
        } else {
            if (!TextUtils.isEmpty(request.toString()) && hitTestResult == null) {
                loadWithHeaders(view, request.toString());
                return true;
            }
        }

        // On API 21 and up, the base method forwards the request's URL to the String overload
        // below, so the routing rules there still apply.
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Stops the refresh spinner only if one is running; refresh may be null when no
        // SwipeRefreshLayout is attached.
        if (refresh != null && refresh.isRefreshing()) {
            refresh.setRefreshing(false);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
        // Cancelling aborts the page load on any certificate error, so such pages never display.
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, String url) {
        Bundle bundle = new Bundle();
        LogUtils.d(TAG, "shouldOverrideUrlLoading====" + url.toString());
        // Set before routing, so the header carries the page loaded before this one rather than
        // url itself.
        tokenHM.put("Page-Url", pageUrl);
        // URLs with this scheme prefix are consumed with no action; returning true stops the
        // WebView from loading them.
        if (!url.startsWith("alipays://platformapi/startApp")) {
            // The order of checks matters. A map link is caught even on the app's host, and the
            // tab and login tests below run only for URLs containing H5.BASE_URL.
            if (url.contains("locationMap.html?")) {
                bundle.putString("url", url);
                ActivityUtils.startActivity(bundle, BrowserMapActivity.class);
            } else if (url.contains(H5.BASE_URL)) {
                // Matching uses a lower-cased copy, so an H5 constant matches only if it is lower
                // case itself. The original url is still what gets loaded or passed on.
                String tempUrl = url.toLowerCase();
                if (tempUrl.equals(H5.BARTER_INDEX_SIGN)) {
                    bundle.putInt("tab_index", 4);
                    ActivityUtils.startActivity(bundle, TabSubstitutionBarterActivity.class);
                } else if (tempUrl.contains(H5.WEB_MAIN_INDEX)) {
                    bundle.putInt("tab_index", 0);
                    ActivityUtils.startActivity(bundle, MainActivity.class);
                } else if (tempUrl.contains(H5.WEB_MAIN_LOGIN)) {
                    ActivityUtils.startActivity(LoginActivity.class);
                } else if (tempUrl.contains(H5.WEB_USER_INDEX)) {
                    bundle.putInt("tab_index", 4);
                    ActivityUtils.startActivity(bundle, MainActivity.class);
                } else if (tempUrl.equals(H5.WEB_USER_INDEX_1)) {

                    ActivityUtils.startActivity(LoginActivity.class);
                } else if (isFromFragment) {
                    bundle.putString("url", url);
                    ActivityUtils.startActivity(bundle, WebViewActivity.class);
                } else {
                    // Without isFromFragment, app pages load in place with headers and become the
                    // new pageUrl.
                    LogUtils.d(TAG, "shouldOverrideUrlLoading-----" + url.toString());
                    loadWithHeaders(view, url);
                    pageUrl = url;
                }
            } else if (url.contains("tel:")) {
                call(url);
            } else if (isFromFragment) {
                bundle.putString("url", url);
                ActivityUtils.startActivity(bundle, WebViewActivity.class);
            } else {
                loadWithHeaders(view, url);
                pageUrl = url;
            }
        } else {
            return true;
        }

        // Always reports the navigation as handled, so the WebView never loads a URL on its own;
        // only loadWithHeaders or a started activity does.
        return true;
    }

    private void loadWithHeaders(WebView view, String url) {
        // The token is added or removed on every load, so a token added for an app page is not
        // sent on a later load of another host.
        if (isAppPage(url)) {
            tokenHM.put("Kitnote-Token", MemberUtils.getToken());
        } else {
            tokenHM.remove("Kitnote-Token");
        }
        view.loadUrl(url, tokenHM);
    }

    private static boolean isAppPage(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String baseHost = Uri.parse(H5.BASE_URL).getHost();
        if (baseHost != null) {
            return baseHost.equalsIgnoreCase(Uri.parse(url).getHost());
        }
        return url.startsWith(H5.BASE_URL);
    }

    public void call(String tel) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        // NEW_TASK allows it to start outside an Activity context.
        Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse(tel));
        call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityUtils.startActivity(call);
    }
}
