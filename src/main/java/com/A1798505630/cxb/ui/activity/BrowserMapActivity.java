/*
 * Shows a web page inside the app, with its own back button and a title bar that follows the
 * page's title. Back steps through the WebView history first and calls cloes() only when there is
 * no earlier page left.
 */
package com.A1798505630.cxb.ui.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;
import com.A1798505630.cxb.common.utils.WebViewUtils;

/**
 * 地图页（locationMap.html），由 MyWebViewClient 打开：在应用内加载 extra "url"，标题取网页标题。
 */
public class BrowserMapActivity extends BaseActivity {

    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_browser_map;
    }

    @Override
    protected void init() {
        // The title-bar back button runs the same history-first logic as the system back key.
        tvBack.setOnClickListener(v -> onBackPressed());
        WebViewUtils.setWebviewSettings(webView);
        // 页面内的跳转留在本页
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                tvTitleBar.setText(title);
            }
        });
        String url = getIntent().getStringExtra("url");
        // Without the extra nothing is loaded and the page stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            cloes();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView's resources are released while the activity is still alive, before the base
        // class tears down.
        webView.destroy();
        super.onDestroy();
    }
}
