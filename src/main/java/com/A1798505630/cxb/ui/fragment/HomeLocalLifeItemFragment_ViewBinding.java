/*
 * Binds the refresh layout, list and back-to-top label of HomeLocalLifeItemFragment from its root
 * view, and sends label taps to onViewClicked through a debouncing click listener. unbind reverses
 * this and can run only once.
 */
package com.A1798505630.cxb.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.ui.widget.VpSwipeRefreshLayout;

public class HomeLocalLifeItemFragment_ViewBinding implements Unbinder {
  private HomeLocalLifeItemFragment target;

  private View tvTopView;

  @UiThread
  public HomeLocalLifeItemFragment_ViewBinding(final HomeLocalLifeItemFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a missing id or wrong view type fails here with the quoted field
    // named.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_refresh_orders, "field 'refreshLayout'", VpSwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_fragment_orders, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_top, "field 'tvTop' and method 'onViewClicked'");
    target.tvTop = Utils.castView(view, R.id.tv_top, "field 'tvTop'", TextView.class);
    // The label view is kept so unbind can detach its click listener after the fragment's field is
    // cleared.
    tvTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeLocalLifeItemFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.tvTop = null;

    tvTopView.setOnClickListener(null);
    tvTopView = null;
  }
}
