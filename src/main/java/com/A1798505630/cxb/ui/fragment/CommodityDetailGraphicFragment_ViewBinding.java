/*
 * Assigns CommodityDetailGraphicFragment's rvTuWen from the required RecyclerView with id
 * rc_commodity_tuwen when constructed. On unbind it nulls that field and the stored target.
 * Because the target is cleared, a second unbind throws IllegalStateException instead of running
 * twice.
 */
package com.A1798505630.cxb.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.A1798505630.cxb.R;

public class CommodityDetailGraphicFragment_ViewBinding implements Unbinder {
  private CommodityDetailGraphicFragment target;

  @UiThread
  public CommodityDetailGraphicFragment_ViewBinding(CommodityDetailGraphicFragment target,
      View source) {
    this.target = target;

    target.rvTuWen = Utils.findRequiredViewAsType(source, R.id.rc_commodity_tuwen, "field 'rvTuWen'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommodityDetailGraphicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTuWen = null;
  }
}
