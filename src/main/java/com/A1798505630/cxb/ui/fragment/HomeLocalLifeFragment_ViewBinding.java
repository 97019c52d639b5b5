/*
 * Connects HomeLocalLifeFragment's @BindView fields and @OnClick handler to views of an inflated
 * layout for ButterKnife, and disconnects them again. The constructor looks up each required view
 * by id, failing through ButterKnife's Utils if a view is missing or has the wrong type. The
 * search, error and location-refresh views get click listeners that forward to onViewClicked and
 * are kept in fields so unbind can detach them. unbind nulls every bound field and may run only
 * once per binding.
 */
package com.A1798505630.cxb.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.ui.widget.ObserWebView;
import com.A1798505630.cxb.ui.widget.VpSwipeRefreshLayout;

public class HomeLocalLifeFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null here means the bindings were already cleared.
     */
    private HomeLocalLifeFragment target;

    /**
     * The three views that carry click listeners, kept only so unbind can remove those listeners.
     */
    private View view2131624884;
    private View view2131624870;
    private View view2131624886;

    @UiThread
    public HomeLocalLifeFragment_ViewBinding(final HomeLocalLifeFragment target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_nearby, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_nearby, "field 'viewPager'", ViewPager.class);
        target.tvGps = Utils.findRequiredViewAsType(source, R.id.tv_nearby_fragment_gps_localize, "field 'tvGps'", TextView.class);
        // Looked up untyped first because the same view also needs the listener; castView then
        // checks it is a TextView.
        View view = Utils.findRequiredView(source, R.id.tv_nearby_fragment_search, "field 'tvSearch' and method 'onViewClicked'");
        target.tvSearch = Utils.castView(view, R.id.tv_nearby_fragment_search, "field 'tvSearch'", TextView.class);
        view2131624884 = view;
        // The debouncing listener ignores rapid repeat clicks, so a double tap calls onViewClicked
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_error, "field 'tvError' and method 'onViewClicked'");
        target.tvError = Utils.castView(view, R.id.tv_error, "field 'tvError'", TextView.class);
        view2131624870 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_refresh_location, "field 'ivRefresh' and method 'onViewClicked'");
        target.ivRefresh = Utils.castView(view, R.id.iv_refresh_location, "field 'ivRefresh'", ImageView.class);
        view2131624886 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llNative = Utils.findRequiredViewAsType(source, R.id.ll_native, "field 'llNative'", LinearLayout.class);
        target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ObserWebView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", VpSwipeRefreshLayout.class);
        target.tvTitleBarNav = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_nav, "field 'tvTitleBarNav'", TextView.class);
        target.tvTitleBarWeb = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_web, "field 'tvTitleBarWeb'", TextView.class);
        target.tvTitleBarLine = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_line, "field 'tvTitleBarLine'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeLocalLifeFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // With these fields nulled, the fragment's null checks in handler and its progress
        // callback treat the views as gone.
        target.tabLayout = null;
        target.viewPager = null;
        target.tvGps = null;
        target.tvSearch = null;
        target.tvError = null;
        target.ivRefresh = null;
        target.llNative = null;
        target.llSearch = null;
        target.progressBar = null;
        target.webView = null;
        target.refresh = null;
        target.tvTitleBarNav = null;
        target.tvTitleBarWeb = null;
        target.tvTitleBarLine = null;

        // Removing the listeners keeps the views from holding a reference to the fragment after
        // unbinding.
        view2131624884.setOnClickListener(null);
        view2131624884 = null;
        view2131624870.setOnClickListener(null);
        view2131624870 = null;
        view2131624886.setOnClickListener(null);
        view2131624886 = null;
    }
}
