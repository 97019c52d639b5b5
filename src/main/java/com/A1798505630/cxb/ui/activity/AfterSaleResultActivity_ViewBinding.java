/*
 * Connects AfterSaleResultActivity's annotated fields to views in a layout and undoes that in
 * unbind. The one-argument constructor uses the window's decor view as the search root and
 * delegates to the two-argument one. That constructor looks up each id, checks its type, assigns
 * it to the activity and wires the title bar click to onViewClicked. unbind clears every reference
 * it set plus the title bar listener, and it may run only once.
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

public class AfterSaleResultActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null here means the bindings were already cleared.
   */
  private AfterSaleResultActivity target;

  /**
   * Kept only so unbind can remove the click listener attached to the title bar.
   */
  private View titleBarView;

  @UiThread
  public AfterSaleResultActivity_ViewBinding(AfterSaleResultActivity target) {
    // The decor view is the root of the whole window, so each id below is searched across the
    // activity's full view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AfterSaleResultActivity_ViewBinding(final AfterSaleResultActivity target, View source) {
    this.target = target;

    View view;
    // The title bar is looked up once as a plain View because it serves both a field and a click
    // handler. findRequiredView throws if the id is absent, naming the field and method in its
    // message.
    view = Utils.findRequiredView(source, R.id.tv_title_bar, "field 'tvTitleBar' and method 'onViewClicked'");
    target.tvTitleBar = Utils.castView(view, R.id.tv_title_bar, "field 'tvTitleBar'", TextView.class);
    titleBarView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid burst of
    // taps reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Each findRequiredViewAsType call throws if the view is missing or is not of the given class,
    // so a layout that drops or retypes one of these ids fails at bind time.
    target.tv_back = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tv_back'", TextView.class);
    target.mOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_orderStatus, "field 'mOrderStatus'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rc_order_deail, "field 'recyclerView'", RecyclerView.class);
    target.mOorderService = Utils.findRequiredViewAsType(source, R.id.tv_order_service, "field 'mOorderService'", TextView.class);
    target.mOrderSerialNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_serial_number, "field 'mOrderSerialNumber'", TextView.class);
    target.mReturnMoneyNum = Utils.findRequiredViewAsType(source, R.id.tv_return_num, "field 'mReturnMoneyNum'", TextView.class);
    target.mPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'mPayTime'", TextView.class);
    target.mSendTime = Utils.findRequiredViewAsType(source, R.id.tv_send_time, "field 'mSendTime'", TextView.class);
    target.mGetGoodsTime = Utils.findRequiredViewAsType(source, R.id.tv_get_goods_time, "field 'mGetGoodsTime'", TextView.class);
    target.mtReturnTime = Utils.findRequiredViewAsType(source, R.id.tv_return_time, "field 'mtReturnTime'", TextView.class);
    target.mReturnMoneyTime = Utils.findRequiredViewAsType(source, R.id.tv_return_money_time, "field 'mReturnMoneyTime'", TextView.class);
    target.mReturnAllMoney = Utils.findRequiredViewAsType(source, R.id.tv_return_money_num, "field 'mReturnAllMoney'", TextView.class);
    target.mApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'mApplyTime'", TextView.class);
    target.ll_send_time = Utils.findRequiredViewAsType(source, R.id.ll_send_time, "field 'll_send_time'", LinearLayout.class);
    target.ll_get_goods_time = Utils.findRequiredViewAsType(source, R.id.ll_get_goods_time, "field 'll_get_goods_time'", LinearLayout.class);
    target.ll_return_money_time = Utils.findRequiredViewAsType(source, R.id.ll_return_money_time, "field 'll_return_money_time'", LinearLayout.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AfterSaleResultActivity target = this.target;
    // Reading and clearing target first makes a second unbind throw instead of writing to the
    // activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleBar = null;
    target.tv_back = null;
    target.mOrderStatus = null;
    target.recyclerView = null;
    target.mOorderService = null;
    target.mOrderSerialNumber = null;
    target.mReturnMoneyNum = null;
    target.mPayTime = null;
    target.mSendTime = null;
    target.mGetGoodsTime = null;
    target.mtReturnTime = null;
    target.mReturnMoneyTime = null;
    target.mReturnAllMoney = null;
    target.mApplyTime = null;
    target.ll_send_time = null;
    target.ll_get_goods_time = null;
    target.ll_return_money_time = null;
    target.tvShopName = null;

    // The listener is removed through the stored view because the activity's own field was already
    // set to null above.
    titleBarView.setOnClickListener(null);
    titleBarView = null;
  }
}
