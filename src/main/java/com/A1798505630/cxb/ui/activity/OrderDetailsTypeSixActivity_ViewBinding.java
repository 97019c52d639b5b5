/*
 * Wires the activity's view fields and back-button click for ButterKnife. The constructor finds
 * each view by id under a root view and assigns it to the matching activity field, then routes
 * back-button clicks through a debouncing listener to the activity's onClick. unbind clears every
 * field and the listener, and may be called only once.
 */
package com.A1798505630.cxb.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.A1798505630.cxb.R;

public class OrderDetailsTypeSixActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used as the marker that bindings were cleared.
   */
  private OrderDetailsTypeSixActivity target;

  /**
   * Kept so unbind can remove the click listener it attached.
   */
  private View ivBackButView;

  @UiThread
  public OrderDetailsTypeSixActivity_ViewBinding(OrderDetailsTypeSixActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailsTypeSixActivity_ViewBinding(final OrderDetailsTypeSixActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type; the quoted text
    // names the field in that error.
    target.tvHeadBar = Utils.findRequiredViewAsType(source, R.id.tv_head_bar, "field 'tvHeadBar'", TextView.class);
    target.rcOrderDeail = Utils.findRequiredViewAsType(source, R.id.rc_order_deail, "field 'rcOrderDeail'", RecyclerView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.orderSerialNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_serial_number, "field 'orderSerialNumber'", TextView.class);
    target.orderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'orderTime'", TextView.class);
    target.orderLogistics = Utils.findRequiredViewAsType(source, R.id.tv_order_logistics, "field 'orderLogistics'", TextView.class);
    target.mService = Utils.findRequiredViewAsType(source, R.id.tv_order_service, "field 'mService'", TextView.class);
    target.mConsignee = Utils.findRequiredViewAsType(source, R.id.tv_order_deail_consignee, "field 'mConsignee'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.tv_order_deail_phone, "field 'mPhone'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.tv_order_deail_address, "field 'mAddress'", TextView.class);
    target.mOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_orderStatus, "field 'mOrderStatus'", TextView.class);
    target.tv_order_type = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tv_order_type'", TextView.class);
    target.tv_count_down = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tv_count_down'", TextView.class);
    target.tv_order_delete = Utils.findRequiredViewAsType(source, R.id.tv_order_delete, "field 'tv_order_delete'", TextView.class);
    target.llCountDown = Utils.findRequiredViewAsType(source, R.id.ll_count_down, "field 'llCountDown'", LinearLayout.class);
    // Stored as a plain View, so no type check is done.
    target.viewCountDown = Utils.findRequiredView(source, R.id.view_count_down, "field 'viewCountDown'");
    target.recyclerView_pay_info = Utils.findRequiredViewAsType(source, R.id.recyclerView_pay_info, "field 'recyclerView_pay_info'", RecyclerView.class);
    target.rl_loding = Utils.findRequiredViewAsType(source, R.id.rl_loding, "field 'rl_loding'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onClick'");
    ivBackButView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so the back
    // button's onClick does not run twice for one tap.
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
    OrderDetailsTypeSixActivity target = this.target;
    // A second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any later unbind call hits the exception above.
    this.target = null;

    target.tvHeadBar = null;
    target.rcOrderDeail = null;
    target.tvShopName = null;
    target.orderSerialNumber = null;
    target.orderTime = null;
    target.orderLogistics = null;
    target.mService = null;
    target.mConsignee = null;
    target.mPhone = null;
    target.mAddress = null;
    target.mOrderStatus = null;
    target.tv_order_type = null;
    target.tv_count_down = null;
    target.tv_order_delete = null;
    target.llCountDown = null;
    target.viewCountDown = null;
    target.recyclerView_pay_info = null;
    target.rl_loding = null;

    // Detaching the listener drops the anonymous class's reference to the activity.
    ivBackButView.setOnClickListener(null);
    ivBackButView = null;
  }
}
