package com.A1798505630.cxb.common.helps;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.webkit.CookieManager;

import com.A1798505630.cxb.ui.widget.ObserWebView;

/**
 * Small helpers for views: double-tap guard, coloured key text, WebView cookie reset.
 */
public class WidgetHelp {

    /**
     * Taps closer together than this count as one.
     */
    private static final long FAST_CLICK_INTERVAL = 500;
    private static long lastClickTime;

    /**
     * True when called again within FAST_CLICK_INTERVAL ms of the last call that returned false;
     * such a call does not move the window.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long interval = time - lastClickTime;
        if (0 <= interval && interval < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Colours every occurrence of key in text.
     *
     * @param text  whole text
     * @param key   part to colour; null or empty leaves the text plain
     * @param color colour string for Color.parseColor, e.g. "#DC2020"
     * @param start extra characters before each occurrence to colour too
     * @param end   extra characters after each occurrence to colour too
     */
    public static SpannableString highlight(Context context, String text, String key, String color, int start, int end) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(key)) {
            return spannable;
        }
        int c = Color.parseColor(color);
        int index = text.indexOf(key);
        while (index >= 0) {
            int s = Math.max(0, index - start);
            int e = Math.min(text.length(), index + key.length() + end);
            spannable.setSpan(new ForegroundColorSpan(c), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            index = text.indexOf(key, index + key.length());
        }
        return spannable;
    }

    /**
     * Drops the cookies the WebView's pages have set (the logged-in session of the H5 pages).
     */
    public static void webViewRemoveCookie(Context context, ObserWebView webView) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeSessionCookies(null);
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }
}
