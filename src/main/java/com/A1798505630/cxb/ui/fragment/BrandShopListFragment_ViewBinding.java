/*
 * Binds BrandShopListFragment's list, refresh layout and top button from the inflated view, and
 * routes top-button clicks to onViewClicked through a debouncing listener. unbind clears the
 * fields and the click listener. Because target is nulled on the first unbind, a second unbind
 * throws IllegalStateException.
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

/**
 * 品牌馆中各Fragment VIEW适配器
 */

public class BrandShopListFragment_ViewBinding implements Unbinder {
  private BrandShopListFragment target;

  /**
   * Kept so unbind can detach the top button's click listener.
   */
  private View view2131624381;

  @UiThread
  public BrandShopListFragment_ViewBinding(final BrandShopListFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field when the id is missing or the
    // view has the wrong type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_fragment_orders, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_refresh_orders, "field 'refreshLayout'", VpSwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_top, "field 'tvTop' and method 'onViewClicked'");
    target.tvTop = Utils.castView(view, R.id.tv_top, "field 'tvTop'", TextView.class);
    view2131624381 = view;
    // The debouncing listener drops a click that arrives while the previous one is still being
    // dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandShopListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind hits the check above.
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.tvTop = null;

    // Removes the listener, which holds the fragment, from the button.
    view2131624381.setOnClickListener(null);
    view2131624381 = null;
  }
}
