/*
 * Fills MyQingTuoActivity's four view fields by looking up their ids in a source view, and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as that source.
 */
package com.A1798505630.cxb.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.ui.widget.VpSwipeRefreshLayout;

public class MyQingTuoActivity_ViewBinding implements Unbinder {
  private MyQingTuoActivity target;

  @UiThread
  public MyQingTuoActivity_ViewBinding(MyQingTuoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyQingTuoActivity_ViewBinding(MyQingTuoActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a layout missing one of these ids fails here with the field name
    // in the message.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back_but, "field 'iv_back'", ImageView.class);
    target.tvHeadBar = Utils.findRequiredViewAsType(source, R.id.tv_head_bar, "field 'tvHeadBar'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.vpSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_refresh_search_results, "field 'vpSwipeRefreshLayout'", VpSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyQingTuoActivity target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.iv_back = null;
    target.tvHeadBar = null;
    target.recyclerView = null;
    target.vpSwipeRefreshLayout = null;
  }
}
