/*
 * Binds GroupProductsDetailsActivity's views and click handlers using ButterKnife's internal
 * helpers. The two-argument constructor assigns five typed fields and attaches a debouncing click
 * listener to three views, each forwarding to the activity's onClick. Those three views are kept
 * in fields so unbind() can detach their listeners. unbind() may be called once: it clears the
 * target, the bound fields, the listeners and the stored views.
 */
package com.A1798505630.cxb.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.A1798505630.cxb.R;
import com.bigkoo.convenientbanner.ConvenientBanner;

public class GroupProductsDetailsActivity_ViewBinding implements Unbinder {
    private GroupProductsDetailsActivity target;

    /**
     * Kept only so unbind() can remove the listeners; the activity does not hold these views.
     */
    private View ivBackButView;
    private View llSingleBuyView;
    private View llSpeltBuyView;

    @UiThread
    public GroupProductsDetailsActivity_ViewBinding(GroupProductsDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupProductsDetailsActivity_ViewBinding(final GroupProductsDetailsActivity target, View source) {
        this.target = target;

        target.tvHeadBar = Utils.findRequiredViewAsType(source, R.id.tv_head_bar, "field 'tvHeadBar'", TextView.class);
        target.tvGpOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_group_products_details_original_price, "field 'tvGpOriginalPrice'", TextView.class);
        target.rgGoroupProducts = Utils.findRequiredViewAsType(source, R.id.rg_group_products_details, "field 'rgGoroupProducts'", RadioGroup.class);
        target.rvGroupProuducts = Utils.findRequiredViewAsType(source, R.id.rc_group_products_details, "field 'rvGroupProuducts'", RecyclerView.class);
        target.cbGroupProducts = Utils.findRequiredViewAsType(source, R.id.cb_banner_group_products_details, "field 'cbGroupProducts'", ConvenientBanner.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onClick'");
        ivBackButView = view;
        // DebouncingOnClickListener drops rapid repeated clicks before forwarding to doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_group_products_detail_single_buy, "method 'onClick'");
        llSingleBuyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_group_products_detail_spelt_buy, "method 'onClick'");
        llSpeltBuyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupProductsDetailsActivity target = this.target;
        // Calling unbind() a second time throws, because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHeadBar = null;
        target.tvGpOriginalPrice = null;
        target.rgGoroupProducts = null;
        target.rvGroupProuducts = null;
        target.cbGroupProducts = null;

        // Removing each listener breaks the path from the view, through the anonymous listener, to
        // the captured activity.
        ivBackButView.setOnClickListener(null);
        ivBackButView = null;
        llSingleBuyView.setOnClickListener(null);
        llSingleBuyView = null;
        llSpeltBuyView.setOnClickListener(null);
        llSpeltBuyView = null;
    }
}
