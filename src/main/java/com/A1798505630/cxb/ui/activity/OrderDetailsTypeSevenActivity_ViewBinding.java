/*
 * Connects OrderDetailsTypeSevenActivity's annotated fields to its views and releases them again.
 * The constructor looks up each id under the root view, checks its type and assigns it to the
 * matching field. It then gives the back button a listener that forwards to target.onClick. unbind
 * clears every field it set and the back button's listener, and may run only once per binding.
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

public class OrderDetailsTypeSevenActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which nulls it to mark the binding as cleared.
   */
  private OrderDetailsTypeSevenActivity target;

  /**
   * Kept so unbind can detach the listener it attached.
   */
  private View ivBackButView;

  @UiThread
  public OrderDetailsTypeSevenActivity_ViewBinding(OrderDetailsTypeSevenActivity target) {
    // Without an explicit root, lookups search the activity window's whole decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailsTypeSevenActivity_ViewBinding(final OrderDetailsTypeSevenActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted field name if the id is absent or holds another
    // view type. A layout change that drops one of these ids therefore fails at bind time, not
    // later.
    target.tvHeadBar = Utils.findRequiredViewAsType(source, R.id.tv_head_bar, "field 'tvHeadBar'", TextView.class);
    target.rcOrderDeail = Utils.findRequiredViewAsType(source, R.id.rc_order_deail, "field 'rcOrderDeail'", RecyclerView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.mService = Utils.findRequiredViewAsType(source, R.id.tv_order_service, "field 'mService'", TextView.class);
    target.mOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_orderStatus, "field 'mOrderStatus'", TextView.class);
    target.tv_order_type = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tv_order_type'", TextView.class);
    target.tv_count_down = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tv_count_down'", TextView.class);
    target.llCountDown = Utils.findRequiredViewAsType(source, R.id.ll_count_down, "field 'llCountDown'", LinearLayout.class);
    target.ll_return_all_money = Utils.findRequiredViewAsType(source, R.id.ll_return_all_money, "field 'll_return_all_money'", LinearLayout.class);
    target.tv_return_all_money = Utils.findRequiredViewAsType(source, R.id.tv_return_all_money, "field 'tv_return_all_money'", TextView.class);
    // viewCountDown is a plain View, so only its presence is checked and no cast is made.
    target.viewCountDown = Utils.findRequiredView(source, R.id.view_count_down, "field 'viewCountDown'");
    target.mOrderSerialNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_serial_number, "field 'mOrderSerialNumber'", TextView.class);
    target.mReturnMoneyNum = Utils.findRequiredViewAsType(source, R.id.tv_return_num, "field 'mReturnMoneyNum'", TextView.class);
    target.mPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'mPayTime'", TextView.class);
    target.mSendTime = Utils.findRequiredViewAsType(source, R.id.tv_send_time, "field 'mSendTime'", TextView.class);
    target.mGetGoodsTime = Utils.findRequiredViewAsType(source, R.id.tv_get_goods_time, "field 'mGetGoodsTime'", TextView.class);
    target.mtReturnTime = Utils.findRequiredViewAsType(source, R.id.tv_return_time, "field 'mtReturnTime'", TextView.class);
    target.mReturnMoneyTime = Utils.findRequiredViewAsType(source, R.id.tv_return_money_time, "field 'mReturnMoneyTime'", TextView.class);
    target.mApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'mApplyTime'", TextView.class);
    target.ll_send_time = Utils.findRequiredViewAsType(source, R.id.ll_send_time, "field 'll_send_time'", LinearLayout.class);
    target.ll_get_goods_time = Utils.findRequiredViewAsType(source, R.id.ll_get_goods_time, "field 'll_get_goods_time'", LinearLayout.class);
    target.ll_return_money_time = Utils.findRequiredViewAsType(source, R.id.ll_return_money_time, "field 'll_return_money_time'", LinearLayout.class);
    target.rl_loding = Utils.findRequiredViewAsType(source, R.id.rl_loding, "field 'rl_loding'", RelativeLayout.class);
    // Described as the onClick method, so a missing back button is reported against the handler
    // rather than a field.
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onClick'");
    ivBackButView = view;
    // The debouncing wrapper ignores further clicks that arrive in quick succession before it
    // re-enables itself, so a double tap calls onBackPressed once.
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
    OrderDetailsTypeSevenActivity target = this.target;
    // A second unbind finds the target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity no longer references these views after unbinding.
    target.tvHeadBar = null;
    target.rcOrderDeail = null;
    target.tvShopName = null;
    target.mService = null;
    target.mOrderStatus = null;
    target.tv_order_type = null;
    target.tv_count_down = null;
    target.llCountDown = null;
    target.ll_return_all_money = null;
    target.tv_return_all_money = null;
    target.viewCountDown = null;
    target.mOrderSerialNumber = null;
    target.mReturnMoneyNum = null;
    target.mPayTime = null;
    target.mSendTime = null;
    target.mGetGoodsTime = null;
    target.mtReturnTime = null;
    target.mReturnMoneyTime = null;
    target.mApplyTime = null;
    target.ll_send_time = null;
    target.ll_get_goods_time = null;
    target.ll_return_money_time = null;
    target.rl_loding = null;

    // Removing the listener drops the back button's path to the activity through the anonymous
    // listener.
    ivBackButView.setOnClickListener(null);
    ivBackButView = null;
  }
}
