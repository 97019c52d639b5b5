/*
 * Wires MmscInformFragment's three annotated views and the tvTop click handler when constructed,
 * and clears them all again in unbind. Each required lookup fails if the id is missing or the view
 * has the wrong type. Clicks on tvTop pass through a debouncing listener to onViewClicked.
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

public class MmscInformFragment_ViewBinding implements Unbinder {
  private MmscInformFragment target;

  /**
   * Keeps tvTop so unbind can detach its click listener.
   */
  private View view2131624381;

  @UiThread
  public MmscInformFragment_ViewBinding(final MmscInformFragment target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_refresh_orders, "field 'refreshLayout'", VpSwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_fragment_orders, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_top, "field 'tvTop' and method 'onViewClicked'");
    target.tvTop = Utils.castView(view, R.id.tv_top, "field 'tvTop'", TextView.class);
    view2131624381 = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive before the current click
    // has been dispatched.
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
    MmscInformFragment target = this.target;
    // A second unbind throws, because the target was already nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.tvTop = null;

    view2131624381.setOnClickListener(null);
    view2131624381 = null;
  }
}
