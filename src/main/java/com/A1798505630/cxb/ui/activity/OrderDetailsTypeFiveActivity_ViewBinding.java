/*
 * Connects the activity's annotated fields to views of its layout by resource id, and the back
 * button's clicks to the activity's onClick. The constructor looks up each required view, casts it
 * to its field type and stores it in the activity. unbind later clears those fields and detaches
 * the click listener. The binding keeps the activity and the back button so that unbind can undo
 * both, and it can be unbound only once.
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

public class OrderDetailsTypeFiveActivity_ViewBinding implements Unbinder {
  private OrderDetailsTypeFiveActivity target;

  /**
   * Keeps the back button so unbind can remove its click listener.
   */
  private View view2131625272;

  @UiThread
  public OrderDetailsTypeFiveActivity_ViewBinding(OrderDetailsTypeFiveActivity target) {
    // Without an explicit source view, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailsTypeFiveActivity_ViewBinding(final OrderDetailsTypeFiveActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the source or the view has the wrong type. The
    // quoted field name is used in that error message.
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
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_payType, "field 'tvPayType'", TextView.class);
    target.tvReturnGoods = Utils.findRequiredViewAsType(source, R.id.tv_return_goods, "field 'tvReturnGoods'", TextView.class);
    target.ll_pay_time = Utils.findRequiredViewAsType(source, R.id.ll_pay_time, "field 'll_pay_time'", LinearLayout.class);
    target.ll_send_goods = Utils.findRequiredViewAsType(source, R.id.ll_send_goods, "field 'll_send_goods'", LinearLayout.class);
    target.ll_logistics = Utils.findRequiredViewAsType(source, R.id.ll_logistics, "field 'll_logistics'", LinearLayout.class);
    target.tv_send_goods_time = Utils.findRequiredViewAsType(source, R.id.tv_send_goods_time, "field 'tv_send_goods_time'", TextView.class);
    target.tv_get_goods = Utils.findRequiredViewAsType(source, R.id.tv_get_goods, "field 'tv_get_goods'", TextView.class);
    target.tv_order_type = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tv_order_type'", TextView.class);
    target.tv_count_down = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tv_count_down'", TextView.class);
    target.llCountDown = Utils.findRequiredViewAsType(source, R.id.ll_count_down, "field 'llCountDown'", LinearLayout.class);
    target.tv_delete_goods = Utils.findRequiredViewAsType(source, R.id.tv_delete_goods, "field 'tv_delete_goods'", TextView.class);
    target.tv_check_logistics = Utils.findRequiredViewAsType(source, R.id.tv_check_logistics, "field 'tv_check_logistics'", TextView.class);
    target.tv_again_purchase = Utils.findRequiredViewAsType(source, R.id.tv_again_purchase, "field 'tv_again_purchase'", TextView.class);
    target.tv_logistics_info = Utils.findRequiredViewAsType(source, R.id.tv_logistics_info, "field 'tv_logistics_info'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.ll_logistics_top = Utils.findRequiredViewAsType(source, R.id.ll_logistics_top, "field 'll_logistics_top'", LinearLayout.class);
    target.recyclerView_pay_info = Utils.findRequiredViewAsType(source, R.id.recyclerView_pay_info, "field 'recyclerView_pay_info'", RecyclerView.class);
    target.rl_loding = Utils.findRequiredViewAsType(source, R.id.rl_loding, "field 'rl_loding'", RelativeLayout.class);
    // The back button has no matching field, so it is looked up without a cast and only used to
    // attach the listener.
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onClick'");
    view2131625272 = view;
    // DebouncingOnClickListener ignores clicks that arrive again immediately after one has been
    // handled, so a quick double tap runs onClick once.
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
    OrderDetailsTypeFiveActivity target = this.target;
    // A second unbind finds target already null and throws, so a binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binding no longer holds the activity.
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
    target.tvPayType = null;
    target.tvReturnGoods = null;
    target.ll_pay_time = null;
    target.ll_send_goods = null;
    target.ll_logistics = null;
    target.tv_send_goods_time = null;
    target.tv_get_goods = null;
    target.tv_order_type = null;
    target.tv_count_down = null;
    target.llCountDown = null;
    target.tv_delete_goods = null;
    target.tv_check_logistics = null;
    target.tv_again_purchase = null;
    target.tv_logistics_info = null;
    target.tv_time = null;
    target.ll_logistics_top = null;
    target.recyclerView_pay_info = null;
    target.rl_loding = null;

    // Removing the listener drops the anonymous listener's reference to the activity before the
    // stored view is cleared.
    view2131625272.setOnClickListener(null);
    view2131625272 = null;
  }
}
