/*
 * Connects MmscExpressFragment's annotated fields to the views of an inflated layout and sends
 * clicks on the back-to-top view to its onViewClicked. The constructor binds the views and unbind
 * releases them, and bindings can be cleared only once.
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

public class MmscExpressFragment_ViewBinding implements Unbinder {
  private MmscExpressFragment target;

  private View tvTopView;

  @UiThread
  public MmscExpressFragment_ViewBinding(final MmscExpressFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, and the message
    // names the field.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_refresh_orders, "field 'refreshLayout'", VpSwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_fragment_orders, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_top, "field 'tvTop' and method 'onViewClicked'");
    target.tvTop = Utils.castView(view, R.id.tv_top, "field 'tvTop'", TextView.class);
    tvTopView = view;
    // The debouncing listener ignores a click that follows the previous one too closely.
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
    MmscExpressFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.tvTop = null;

    // Removing the listener drops its reference to the fragment through the captured target.
    tvTopView.setOnClickListener(null);
    tvTopView = null;
  }
}
