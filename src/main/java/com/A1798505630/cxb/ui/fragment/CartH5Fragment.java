/*
 * Hosts a WebView that loads H5.INFORMATION inside a SwipeRefreshLayout, adding the login token as
 * a query parameter when MemberUtils reports a logged-in user. init sets the WebView clients,
 * back-key handling and cookies before the first load. setListeners wires pull-to-refresh and a
 * touch listener that allows pulling only near the top of the page. onLogin lets a caller reload
 * the page with a new user's token, MyWebChromeClient drives the progress bar, and onDestroyView
 * wipes cookies and WebView data before destroying the WebView.
 */
package com.A1798505630.cxb.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.A1798505630.cxb.MyApplication;
import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseFragment;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.common.utils.MyWebViewClient;
import com.A1798505630.cxb.common.utils.WebViewUtils;
import com.A1798505630.cxb.constant.H5;
import com.A1798505630.cxb.data.entity.UserEntity;
import com.blankj.utilcode.util.LogUtils;

public class CartH5Fragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.pb_fragment_cart_h5)
    ProgressBar pbCart;

    @BindView(R.id.webView_fragment_cart_h5)
    WebView wvCart;

    @BindView(R.id.layout_refresh_fragment_cart_h5)
    SwipeRefreshLayout rfCart;

    @BindView(R.id.tv_title)
    TextView mTitle;

    @BindView(R.id.tv_back)
    TextView back;

    /**
     * Set from MemberUtils.getUserInfo() in onAttach and replaced in onLogin; null means no user
     * was logged in when the fragment attached.
     */
    UserEntity token;
    MyWebViewClient client;
    /**
     * Last URL passed to loadUrl; it starts empty, and init and onLogin both rebuild it from
     * H5.INFORMATION before loading.
     */
    private String url = "";

    public static CartH5Fragment newInstance() {
        CartH5Fragment fragment = new CartH5Fragment();
        return fragment;
    }


    @Override
    protected int getLayoutID() {
        return R.layout.fragment_cart_h5;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        token = MemberUtils.getUserInfo();
        LogUtils.d("toKen-->" + (token == null ? "未登陆" : "已登陆"));
    }

    @Override
    protected void init() {

        rfCart.setProgressBackgroundColorSchemeResource(R.color.color_layout_bg_ffffff);
        rfCart.setColorSchemeColors(Color.BLUE, Color.BLUE);
        back.setOnClickListener(v -> back());
        WebViewUtils.setWebviewSettings(wvCart);
        // Mixed-content mode exists only from API 21, so older devices keep the WebView default
        // for http resources on https pages.
        if (Build.VERSION.SDK_INT >= 21) {
            wvCart.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        back.setVisibility(View.INVISIBLE);
        client = new MyWebViewClient(getActivity(), rfCart, true);
        wvCart.setWebViewClient(client);
        // Consumes a back-key press only when the WebView has history to return to; otherwise it
        // returns false and the host handles the key as usual. Checking only ACTION_DOWN means one
        // press steps back exactly one page.
        wvCart.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean flag = false;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && wvCart.canGoBack()) {
                        wvCart.goBack();
                        flag = true;
                    }

                }
                return flag;
            }
        });
        wvCart.setWebChromeClient(new MyWebChromeClient());
        // 是否登陆
        if (!MemberUtils.isLogin()) {
            url = H5.INFORMATION;
        } else {
            // The token travels in the query string, and every existing cookie is removed first so
            // the page starts without a leftover session.
            url = H5.INFORMATION + "?token=" + MemberUtils.getToken();
            CookieSyncManager.createInstance(MyApplication.sInstance);  //Create a singleton CookieSyncManager within a context
            CookieManager cookieManager = CookieManager.getInstance(); // the singleton CookieManager instance
            cookieManager.removeAllCookie();// Removes all cookies.
            cookieManager.removeSessionCookie();// Removes all session cookies, which are cookies without an expiration date.
            // Before API 21 cookie changes are persisted through CookieSyncManager.sync; from 21
            // on CookieManager.flush does the same job.
            if (Build.VERSION.SDK_INT < 21) {
                CookieSyncManager.getInstance().sync();
            } else {
                CookieManager.getInstance().flush();
            }
        }
        wvCart.loadUrl(url);
    }


    @Override
    protected void loadData() {

    }

    @Override
    protected void setListeners() {
        rfCart.setOnRefreshListener(this);
        wvCart.setOnTouchListener(new View.OnTouchListener() {

            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {

                    // Once the page is scrolled more than 1 pixel, pull-to-refresh is disabled so
                    // a downward drag scrolls the page instead of reloading it. Returning false
                    // lets the WebView still receive the event.
                    if (wvCart.getScrollY() > 1) {
                        rfCart.setEnabled(false);
                    } else {
                        rfCart.setEnabled(true);
                    }

                }
                return false;
            }
        });
    }

    @Override
    public void onRefresh() {
        // getUrl is null before any page has loaded, and then there is nothing to reload.
        if (wvCart.getUrl() != null) {
            wvCart.reload();
        }

    }


    /**
     * Builds the token URL from the passed entity's login token rather than
     * MemberUtils.getToken(), but only when MemberUtils.isLogin() is true; otherwise the bare
     * H5.INFORMATION page loads. Unlike init, this does not clear cookies.
     */
    public void onLogin(UserEntity userEntity) {
        token = userEntity;
        url = H5.INFORMATION;
        if (MemberUtils.isLogin()) {
            url = H5.INFORMATION + "?token=" + token.getLoginToken();
        }


        wvCart.loadUrl(url);
    }


    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }


        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // pbCart is null once the view binding has been unbound, and progress callbacks can
            // still arrive after that. At 100 the bar hides, and any lower value shows it again,
            // so a reload makes it reappear.
            if (pbCart != null) {

                pbCart.setProgress(newProgress);
                if (newProgress == 100) {
                    pbCart.setVisibility(View.GONE);

                } else {
                    pbCart.setVisibility(View.VISIBLE);

                }
            }
            super.onProgressChanged(view, newProgress);
        }

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    private void back() {
        // Steps back only when the current URL differs from the original URL the WebView reports
        // for the page. The back view is set invisible in init.
        String thisUrl = wvCart.getUrl();
        if (!wvCart.getOriginalUrl().equals(thisUrl)) {
            wvCart.goBack();
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes cookies through the shared CookieManager, then drops this WebView's cache,
        // history and form data before it is destroyed.
        CookieSyncManager.createInstance(getActivity());
        CookieManager.getInstance().removeAllCookie();
        if (wvCart != null) {
            wvCart.clearCache(true);
            wvCart.clearHistory();
            wvCart.clearFormData();
            // This detaches only this fragment's WebView from its parent before it is destroyed.
            if (wvCart.getParent() instanceof ViewGroup) {
                ((ViewGroup) wvCart.getParent()).removeView(wvCart);
            }
            wvCart.destroy();
        }
    }
}
