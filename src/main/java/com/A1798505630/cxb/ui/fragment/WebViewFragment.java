/*
 * Shows a web page inside a fragment with pull-to-refresh, a load progress bar and a JavaScript
 * bridge. init wires the WebView, its clients and the scroll callback. initData does the first
 * load only while the page has not reached full progress. Refresh, login events and the page's own
 * android.appOpenUrlWithIn calls all reload through goJumpUrl. Before each loadUrl here,
 * putTokenHeader decides whether the member token header goes along, based on the host of the
 * starting URL.
 */
package com.A1798505630.cxb.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseFragment;
import com.A1798505630.cxb.common.helps.EventBusManager;
import com.A1798505630.cxb.common.helps.WidgetHelp;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.common.utils.MyWebViewClient;
import com.A1798505630.cxb.common.utils.StringUtil;
import com.A1798505630.cxb.common.utils.WebViewUtils;
import com.A1798505630.cxb.constant.AppConfig;
import com.A1798505630.cxb.data.event.LoginEvent;
import com.A1798505630.cxb.ui.widget.ObserWebView;
import com.A1798505630.cxb.ui.widget.VpSwipeRefreshLayout;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebViewFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.webView)
    ObserWebView webView;
    @BindView(R.id.refresh)
    VpSwipeRefreshLayout refresh;
    @BindView(R.id.tvName)
    TextView tvName;
    /**
     * Fragment参数
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private MyWebViewClient client;
    private String webUrl;
    private int isCanRefresh = 1;
    private boolean isLoadOk = false;//是否webView的数据已经加载完毕
    private static final int JS_OPEN_URL_WITH_IN = 212;//app自己的url打开
    /**
     * Reused for every load, so header entries persist between loads unless putTokenHeader removes
     * them.
     */
    private HashMap<String, String> tokenHM = new HashMap<>();//其他请求头的信息
    /**
     * Fixed once in init from the starting URL; later loads only carry the token when their host
     * matches it.
     */
    private String tokenHost;//携带Kitnote-Token请求头的域名

    /**
     * The title argument is not stored; init replaces webUrl when the arguments carry a "url"
     * entry.
     */
    public static WebViewFragment newInstance(String title, String webUrl) {
        WebViewFragment fragment = new WebViewFragment();
        fragment.webUrl = StringUtil.getTokenUrl(webUrl);
        return fragment;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_web_view;
    }

    @Override
    protected void init() {
        // Sent with each load below, whatever the host.
        tokenHM.put("Api-Version", "2");
        // onCreate registers too; the isRegistered check keeps the subscriber from being
        // registered twice.
        if (!EventBusManager.getEventBust().isRegistered(this)) {
            EventBusManager.getEventBust().register(this);
        }
        if (getArguments() != null) {
            webUrl = StringUtil.getTokenUrl(getArguments().getString("url"));
        }
        tokenHost = hostOf(webUrl);
        refresh.setColorSchemeResources(AppConfig.colors);
        WebViewUtils.setWebviewSettings(webView);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.requestFocusFromTouch(); //支持获取手势焦点
        client = new MyWebViewClient(getActivity(), refresh, true);
        webView.setWebViewClient(client);
        // Public @JavascriptInterface methods become callable from page scripts as
        // android.methodName(...).
        webView.addJavascriptInterface(WebViewFragment.this, "android");
        webView.setWebChromeClient(new MyChromeClient());
        webView.setOnScrollChangedCallback(new ObserWebView.OnScrollChangedCallback() {
            @Override
            public void onScroll(int l, int t) {
                LogUtils.i(this, "onScroll==l==" + l + ";;;t==" + t);
                // Pull-to-refresh only works when the page is scrolled to the top, so swiping down
                // mid-page scrolls the content instead.
                refresh.setEnabled(t == 0);
            }
        });
    }

    @Override
    protected void loadData() {

    }

    public void initData() {
        LogUtils.d(this, "webUrl===" + webUrl + ";;;isLoadOk==" + isLoadOk);
        // Skips the load once the chrome client has seen progress 100, so repeated calls do not
        // reload a finished page.
        if (!isLoadOk && webView != null && !StringUtils.isEmpty(webUrl)) {
            putTokenHeader(webUrl);
            webView.loadUrl(webUrl, tokenHM);
        }
    }

    @Override
    protected void setListeners() {
        refresh.setOnRefreshListener(this);
    }

    @JavascriptInterface
    public void appOpenUrlWithIn(String openUrl) {
        LogUtils.d(this, "appOpenUrlWithIn===openUrl===" + openUrl);
        webUrl = openUrl;
        handler.sendEmptyMessage(JS_OPEN_URL_WITH_IN);
    }

    @Override
    public void onRefresh() {
        if (webView != null && !StringUtils.isEmpty(webView.getUrl())) {
            // Reloads the page currently shown, which may differ from the starting URL after
            // in-page navigation.
            webUrl = StringUtil.getTokenUrl(webView.getUrl());
            goJumpUrl();
        }
    }

    public void goJumpUrl() {
        putTokenHeader(webUrl);
        webView.loadUrl(webUrl, tokenHM);
    }

    private static String hostOf(String url) {
        // Also yields null for empty input; a URL without a host gives whatever Uri.getHost
        // returns.
        return StringUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
    }

    private void putTokenHeader(String url) {
        String host = hostOf(url);
        if (host != null && host.equalsIgnoreCase(tokenHost)) {
            tokenHM.put("Kitnote-Token", MemberUtils.getToken());
        } else {
            // Removal is needed because tokenHM keeps the token from an earlier same-host load.
            tokenHM.remove("Kitnote-Token");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        LogUtils.d("event.isSuccess==" + event.isSuccess);
        if (!event.isSuccess) {
            // A failed login clears the WebView cookies before the reload.
            WidgetHelp.webViewRemoveCookie(getActivity(), webView);
        }
        onRefresh();
    }

    private class MyChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (progressBar != null) {
                progressBar.setProgress(newProgress);
                // isLoadOk is true only at full progress and false for any other value, including
                // a new load starting.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                    isLoadOk = true;
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    isLoadOk = false;
                }
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBusManager.getEventBust().isRegistered(this)) {
            EventBusManager.getEventBust().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBusManager.getEventBust().isRegistered(this)) {
            EventBusManager.getEventBust().unregister(this);
        }
        if (handler != null) {
            // Drops any queued JavaScript open request so it is not handled after the view is
            // gone.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 在主线程中打开JS传来的url
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            switch (msg.what){
                case JS_OPEN_URL_WITH_IN:
                    // Checked again because the view may have been destroyed between posting and
                    // handling.
                    if (webView != null && !StringUtils.isEmpty(webUrl)) {
                        goJumpUrl();
                    }
                    break;
            }
        }
    };
}
