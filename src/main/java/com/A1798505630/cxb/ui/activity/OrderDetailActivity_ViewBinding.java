/*
 * Looks up the views of the order detail screen in a view tree and stores them in fields of an
 * OrderDetailActivity, failing at once if any required view is missing or has the wrong type. The
 * constructor fills every field and attaches a click listener to the back button that forwards to
 * the activity's onClick. unbind reverses this. It nulls the same fields and detaches the
 * listener, and it may be called only once per binding instance.
 */
package com.A1798505630.cxb.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.A1798505630.cxb.R;

/**
 * Holds the bound activity and the one view that carries a listener, so that unbind can undo
 * exactly what the constructor set up.
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null at the start of unbind; a null value means this binding has already been cleared.
   */
  private OrderDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener it attached; the activity itself has no
   * field for this view.
   */
  private View ivBackBut;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Searches from the window's decor view, so the activity must already have its content view
    // set; otherwise the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any view tree containing the listed ids can serve as source, for example an inflated root
   * passed in directly.
   */
  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view is not the given class. The
    // quoted text, such as "field 'tvHeadBar'", names the failing member in that error.
    target.tvHeadBar = Utils.findRequiredViewAsType(source, R.id.tv_head_bar, "field 'tvHeadBar'", TextView.class);
    target.rcOrderDeail = Utils.findRequiredViewAsType(source, R.id.rc_order_deail, "field 'rcOrderDeail'", RecyclerView.class);
    target.orderSerialNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_serial_number, "field 'orderSerialNumber'", TextView.class);
    target.orderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'orderTime'", TextView.class);
    target.orderLogistics = Utils.findRequiredViewAsType(source, R.id.tv_order_logistics, "field 'orderLogistics'", TextView.class);
    target.sumPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_sumPrice, "field 'sumPrice'", TextView.class);
    target.mFreight = Utils.findRequiredViewAsType(source, R.id.tv_order_freight, "field 'mFreight'", TextView.class);
    target.mPayType = Utils.findRequiredViewAsType(source, R.id.tv_order_payType, "field 'mPayType'", TextView.class);
    target.mPaid = Utils.findRequiredViewAsType(source, R.id.tv_order_paid, "field 'mPaid'", TextView.class);
    target.mCancel = Utils.findRequiredViewAsType(source, R.id.tv_order_cancel, "field 'mCancel'", TextView.class);
    target.mService = Utils.findRequiredViewAsType(source, R.id.tv_order_service, "field 'mService'", TextView.class);
    target.mLogistics = Utils.findRequiredViewAsType(source, R.id.tv_status_logistics, "field 'mLogistics'", TextView.class);
    target.mEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_status_evaluate, "field 'mEvaluate'", TextView.class);
    target.mConfirmReceipt = Utils.findRequiredViewAsType(source, R.id.tv_status_confirm_receipt, "field 'mConfirmReceipt'", TextView.class);
    target.mPayment = Utils.findRequiredViewAsType(source, R.id.tv_order_payment, "field 'mPayment'", TextView.class);
    target.mConsignee = Utils.findRequiredViewAsType(source, R.id.tv_order_deail_consignee, "field 'mConsignee'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.tv_order_deail_phone, "field 'mPhone'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.tv_order_deail_address, "field 'mAddress'", TextView.class);
    target.mOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_orderStatus, "field 'mOrderStatus'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_payType, "field 'tvPayType'", TextView.class);
    target.tvReturnGoods = Utils.findRequiredViewAsType(source, R.id.tv_return_goods, "field 'tvReturnGoods'", TextView.class);
    target.tvReturnMoney = Utils.findRequiredViewAsType(source, R.id.tv_return_money, "field 'tvReturnMoney'", TextView.class);
    target.tvAfterSaleInfo = Utils.findRequiredViewAsType(source, R.id.tv_after_sale_info, "field 'tvAfterSaleInfo'", TextView.class);
    target.ll_pay_time = Utils.findRequiredViewAsType(source, R.id.ll_pay_time, "field 'll_pay_time'", LinearLayout.class);
    target.ll_send_goods = Utils.findRequiredViewAsType(source, R.id.ll_send_goods, "field 'll_send_goods'", LinearLayout.class);
    target.ll_get_goods = Utils.findRequiredViewAsType(source, R.id.ll_get_goods, "field 'll_get_goods'", LinearLayout.class);
    target.tv_get_goods = Utils.findRequiredViewAsType(source, R.id.tv_get_goods, "field 'tv_get_goods'", TextView.class);
    target.ll_logistics = Utils.findRequiredViewAsType(source, R.id.ll_logistics, "field 'll_logistics'", LinearLayout.class);
    target.tv_send_goods_time = Utils.findRequiredViewAsType(source, R.id.tv_send_goods_time, "field 'tv_send_goods_time'", TextView.class);
    target.tv_ticket = Utils.findRequiredViewAsType(source, R.id.tv_ticket, "field 'tv_ticket'", TextView.class);
    target.truemoney = Utils.findRequiredViewAsType(source, R.id.truemoney, "field 'truemoney'", TextView.class);
    target.tv_order_type = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tv_order_type'", TextView.class);
    target.tv_count_down = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tv_count_down'", TextView.class);
    target.llCountDown = Utils.findRequiredViewAsType(source, R.id.ll_count_down, "field 'llCountDown'", LinearLayout.class);
    target.ll_return_all_money = Utils.findRequiredViewAsType(source, R.id.ll_return_all_money, "field 'll_return_all_money'", LinearLayout.class);
    target.tv_return_all_money = Utils.findRequiredViewAsType(source, R.id.tv_return_all_money, "field 'tv_return_all_money'", TextView.class);
    // Stored as a plain View with no cast, so the layout may use any view type for this id.
    target.viewCountDown = Utils.findRequiredView(source, R.id.view_count_down, "field 'viewCountDown'");
    // The description says "method 'onClick'" because this view is bound only for its click
    // handler, not to a field.
    View view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onClick'");
    ivBackBut = view;
    // The debouncing listener suppresses rapid repeat taps, so a double tap on back reaches
    // onClick once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through, so the activity's onClick can distinguish this view by
        // its id if it handles other views too.
        target.onClick(p0);
      }
    });
  }

  /**
   * Subclasses that override this must call it, or the fields below stay pointing at views after
   * the screen is gone.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second call ends here with an exception rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so even if a later step throws, a repeat call still
    // reports the bindings as cleared.
    this.target = null;

    // Dropping these references lets the activity release its views. After this, any code that
    // reads these fields gets null.
    target.tvHeadBar = null;
    target.rcOrderDeail = null;
    target.orderSerialNumber = null;
    target.orderTime = null;
    target.orderLogistics = null;
    target.sumPrice = null;
    target.mFreight = null;
    target.mPayType = null;
    target.mPaid = null;
    target.mCancel = null;
    target.mService = null;
    target.mLogistics = null;
    target.mEvaluate = null;
    target.mConfirmReceipt = null;
    target.mPayment = null;
    target.mConsignee = null;
    target.mPhone = null;
    target.mAddress = null;
    target.mOrderStatus = null;
    target.tvPayType = null;
    target.tvReturnGoods = null;
    target.tvReturnMoney = null;
    target.tvAfterSaleInfo = null;
    target.ll_pay_time = null;
    target.ll_send_goods = null;
    target.ll_get_goods = null;
    target.tv_get_goods = null;
    target.ll_logistics = null;
    target.tv_send_goods_time = null;
    target.tv_ticket = null;
    target.truemoney = null;
    target.tv_order_type = null;
    target.tv_count_down = null;
    target.llCountDown = null;
    target.ll_return_all_money = null;
    target.tv_return_all_money = null;
    target.viewCountDown = null;

    // Removing the listener first stops a late click from calling onClick on an activity whose
    // view fields are now null.
    ivBackBut.setOnClickListener(null);
    ivBackBut = null;
  }
}
