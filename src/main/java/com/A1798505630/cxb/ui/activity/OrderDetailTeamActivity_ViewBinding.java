/*
 * Looks up each view the OrderDetailTeamActivity needs under a root view, casts it to its declared
 * widget type and stores it in the matching activity field. Eleven of those views also get a
 * debouncing click listener that forwards to the activity's one onClick method. All lookups happen
 * at once in the constructor; unbind must follow exactly once to clear the activity's fields and
 * detach the listeners. A second View reference is kept here for each clickable view, because
 * unbind needs it to remove the listener.
 */
package com.A1798505630.cxb.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.ui.widget.CircleImageView;

public class OrderDetailTeamActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is non-null from construction until unbind, and unbind uses its
   * null state to detect a repeated call.
   */
  private OrderDetailTeamActivity target;

  /**
   * These eleven fields mirror the clickable views only. unbind clears the activity's own fields
   * first, so without these copies it could not reach the views afterwards to remove their
   * listeners.
   */
  private View tvBackView;
  private View llLogisticsView;
  private View tvSendInvitationView;
  private View tvOrderServiceView;
  private View tvOrderCancelView;
  private View tvStatusLogisticsView;
  private View tvReturnGoodsView;
  private View tvReturnMoneyView;
  private View tvStatusConfirmReceiptView;
  private View tvOrderPaymentView;
  private View tvBuyAgainView;

  /**
   * Convenience form for an activity. It searches the window's decor view, so every lookup below
   * succeeds only after the activity has set its content view containing these IDs.
   */
  @UiThread
  public OrderDetailTeamActivity_ViewBinding(OrderDetailTeamActivity target) {
    // Delegates to the two-argument constructor, so both entry points do the same lookups, casts
    // and listener setup.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view that contains all the listed IDs, for example an inflated layout.
   * Every lookup is required, so one missing ID or wrongly typed view fails the whole
   * construction. The description strings only name the field (and method) in the error message.
   */
  @UiThread
  public OrderDetailTeamActivity_ViewBinding(final OrderDetailTeamActivity target, View source) {
    // The target is stored before any lookup. If a later lookup throws, the binder is still left
    // referring to the activity.
    this.target = target;

    // This temporary is reused for each clickable view. It holds the uncast View between lookup,
    // cast, storage and listener setup.
    View view;
    // Clickable views use the two-step form, findRequiredView then castView, instead of
    // findRequiredViewAsType. The plain View is kept in a field here as well as the typed one in
    // the activity.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onClick'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    // This reference is kept so unbind can call setOnClickListener(null) on the view even after
    // target.tvBack has been nulled.
    tvBackView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before re-enabling is posted
    // to the main thread. A fast double tap on one of these views therefore reaches onClick once
    // instead of twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eleven clickable views funnel into this same target.onClick and pass the clicked
        // view. The activity must branch on the view's ID, and a new clickable ID needs a matching
        // case there.
        target.onClick(p0);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which does the lookup and the
    // class check in one call. No extra reference is kept because unbind has no listener to
    // remove.
    target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tvClose'", TextView.class);
    target.tvTitleBar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tvTitleBar'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvRight1 = Utils.findRequiredViewAsType(source, R.id.tv_right_1, "field 'tvRight1'", TextView.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.llOrderType = Utils.findRequiredViewAsType(source, R.id.ll_order_type, "field 'llOrderType'", LinearLayout.class);
    target.tvOrderDesc = Utils.findRequiredViewAsType(source, R.id.tv_order_desc, "field 'tvOrderDesc'", TextView.class);
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
    target.llCountDown = Utils.findRequiredViewAsType(source, R.id.ll_count_down, "field 'llCountDown'", LinearLayout.class);
    target.llShareDesc = Utils.findRequiredViewAsType(source, R.id.ll_share_desc, "field 'llShareDesc'", LinearLayout.class);
    target.tvLogisticsMsg = Utils.findRequiredViewAsType(source, R.id.tv_logistics_msg, "field 'tvLogisticsMsg'", TextView.class);
    target.tvLogisticsTime = Utils.findRequiredViewAsType(source, R.id.tv_logistics_time, "field 'tvLogisticsTime'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsAttr = Utils.findRequiredViewAsType(source, R.id.tv_goods_attr, "field 'tvGoodsAttr'", TextView.class);
    target.tvTeamNum = Utils.findRequiredViewAsType(source, R.id.tv_team_num, "field 'tvTeamNum'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.recyclerViewGoods = Utils.findRequiredViewAsType(source, R.id.recyclerView_goods, "field 'recyclerViewGoods'", RecyclerView.class);
    // The five avatar slots, role 0 to 4, must be CircleImageView in the layout. A plain ImageView
    // under one of these IDs would fail the class check and abort binding.
    target.ivUserRole0 = Utils.findRequiredViewAsType(source, R.id.iv_user_role_0, "field 'ivUserRole0'", CircleImageView.class);
    // Only slot 0 also has its container bound as rlUserRole0. Slots 1 to 4 expose just their
    // image views to the activity.
    target.rlUserRole0 = Utils.findRequiredViewAsType(source, R.id.rl_user_role_0, "field 'rlUserRole0'", RelativeLayout.class);
    target.ivUserRole1 = Utils.findRequiredViewAsType(source, R.id.iv_user_role_1, "field 'ivUserRole1'", CircleImageView.class);
    target.ivUserRole2 = Utils.findRequiredViewAsType(source, R.id.iv_user_role_2, "field 'ivUserRole2'", CircleImageView.class);
    target.ivUserRole3 = Utils.findRequiredViewAsType(source, R.id.iv_user_role_3, "field 'ivUserRole3'", CircleImageView.class);
    target.ivUserRole4 = Utils.findRequiredViewAsType(source, R.id.iv_user_role_4, "field 'ivUserRole4'", CircleImageView.class);
    target.llUserRole = Utils.findRequiredViewAsType(source, R.id.ll_user_role, "field 'llUserRole'", LinearLayout.class);
    // A LinearLayout container, not a text view, is made clickable here. A tap anywhere inside it
    // reaches onClick with llLogistics as the argument, unless a child consumes the click first.
    view = Utils.findRequiredView(source, R.id.ll_logistics, "field 'llLogistics' and method 'onClick'");
    target.llLogistics = Utils.castView(view, R.id.ll_logistics, "field 'llLogistics'", LinearLayout.class);
    llLogisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    target.llFlow = Utils.findRequiredViewAsType(source, R.id.ll_flow, "field 'llFlow'", LinearLayout.class);
    target.tvNeedNum = Utils.findRequiredViewAsType(source, R.id.tv_need_num, "field 'tvNeedNum'", TextView.class);
    target.tvTimeCount = Utils.findRequiredViewAsType(source, R.id.tv_time_count, "field 'tvTimeCount'", TextView.class);
    // The invitation button sits with tvNeedNum and tvTimeCount. Like the others, its click is
    // only forwarded; what it sends is decided in the activity's onClick.
    view = Utils.findRequiredView(source, R.id.tv_send_invitation, "field 'tvSendInvitation' and method 'onClick'");
    target.tvSendInvitation = Utils.castView(view, R.id.tv_send_invitation, "field 'tvSendInvitation'", TextView.class);
    tvSendInvitationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The rows from here on come in pairs: a TextView for the value and the RelativeLayout row
    // that contains it. Each pair is bound separately, so the activity can fill the text and show
    // or hide the row independently.
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    target.rlOrderNo = Utils.findRequiredViewAsType(source, R.id.rl_order_no, "field 'rlOrderNo'", RelativeLayout.class);
    target.tvReturnNo = Utils.findRequiredViewAsType(source, R.id.tv_return_no, "field 'tvReturnNo'", TextView.class);
    target.rlReturnNo = Utils.findRequiredViewAsType(source, R.id.rl_return_no, "field 'rlReturnNo'", RelativeLayout.class);
    target.tvOrderTime1 = Utils.findRequiredViewAsType(source, R.id.tv_order_time_1, "field 'tvOrderTime1'", TextView.class);
    target.rlOrderTime = Utils.findRequiredViewAsType(source, R.id.rl_order_time, "field 'rlOrderTime'", RelativeLayout.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
    target.rlPayTime = Utils.findRequiredViewAsType(source, R.id.rl_pay_time, "field 'rlPayTime'", RelativeLayout.class);
    target.tvApplyReturnMoneyTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_return_money_time, "field 'tvApplyReturnMoneyTime'", TextView.class);
    target.rlApplyReturnMoneyTime = Utils.findRequiredViewAsType(source, R.id.rl_apply_return_money_time, "field 'rlApplyReturnMoneyTime'", RelativeLayout.class);
    target.tvClusteringTime = Utils.findRequiredViewAsType(source, R.id.tv_clustering_time, "field 'tvClusteringTime'", TextView.class);
    target.rlClusteringTime = Utils.findRequiredViewAsType(source, R.id.rl_clustering_time, "field 'rlClusteringTime'", RelativeLayout.class);
    target.tvDeliverTime = Utils.findRequiredViewAsType(source, R.id.tv_deliver_time, "field 'tvDeliverTime'", TextView.class);
    target.rlDeliverTime = Utils.findRequiredViewAsType(source, R.id.rl_deliver_time, "field 'rlDeliverTime'", RelativeLayout.class);
    target.tvReceivingTime = Utils.findRequiredViewAsType(source, R.id.tv_receiving_time, "field 'tvReceivingTime'", TextView.class);
    target.rlReceivingTime = Utils.findRequiredViewAsType(source, R.id.rl_receiving_time, "field 'rlReceivingTime'", RelativeLayout.class);
    target.tvReturnGoodsTime = Utils.findRequiredViewAsType(source, R.id.tv_return_goods_time, "field 'tvReturnGoodsTime'", TextView.class);
    target.rlApplyReturnGoodsTime = Utils.findRequiredViewAsType(source, R.id.rl_apply_return_goods_time, "field 'rlApplyReturnGoodsTime'", RelativeLayout.class);
    target.tvLogisticsType = Utils.findRequiredViewAsType(source, R.id.tv_logistics_type, "field 'tvLogisticsType'", TextView.class);
    target.rlLogisticsType = Utils.findRequiredViewAsType(source, R.id.rl_logistics_type, "field 'rlLogisticsType'", RelativeLayout.class);
    target.tvReturnMoneyTime = Utils.findRequiredViewAsType(source, R.id.tv_return_money_time, "field 'tvReturnMoneyTime'", TextView.class);
    target.rlReturnMoneyTime = Utils.findRequiredViewAsType(source, R.id.rl_return_money_time, "field 'rlReturnMoneyTime'", RelativeLayout.class);
    // The refund total's row is bound here, but its TextView tvReturnMoneySum is bound last, at
    // the end of the constructor. Both must exist in the layout before binding finishes.
    target.rlReturnMoneySum = Utils.findRequiredViewAsType(source, R.id.rl_return_money_sum, "field 'rlReturnMoneySum'", RelativeLayout.class);
    target.recyclerViewPayInfo = Utils.findRequiredViewAsType(source, R.id.recyclerView_pay_info, "field 'recyclerViewPayInfo'", RecyclerView.class);
    // The action buttons start here: service, cancel, logistics, return goods, return money,
    // confirm receipt, payment and buy again. Each follows the same find, cast, store and debounce
    // pattern as tvBack.
    view = Utils.findRequiredView(source, R.id.tv_order_service, "field 'tvOrderService' and method 'onClick'");
    target.tvOrderService = Utils.castView(view, R.id.tv_order_service, "field 'tvOrderService'", TextView.class);
    tvOrderServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_cancel, "field 'tvOrderCancel' and method 'onClick'");
    target.tvOrderCancel = Utils.castView(view, R.id.tv_order_cancel, "field 'tvOrderCancel'", TextView.class);
    tvOrderCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_status_logistics, "field 'tvStatusLogistics' and method 'onClick'");
    target.tvStatusLogistics = Utils.castView(view, R.id.tv_status_logistics, "field 'tvStatusLogistics'", TextView.class);
    tvStatusLogisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvStatusEvaluate and tvStatusAfterSale are bound without listeners. Taps on them do not
    // reach onClick through this binder, unless the activity attaches its own handler.
    target.tvStatusEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_status_evaluate, "field 'tvStatusEvaluate'", TextView.class);
    target.tvStatusAfterSale = Utils.findRequiredViewAsType(source, R.id.tv_status_after_sale, "field 'tvStatusAfterSale'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_return_goods, "field 'tvReturnGoods' and method 'onClick'");
    target.tvReturnGoods = Utils.castView(view, R.id.tv_return_goods, "field 'tvReturnGoods'", TextView.class);
    tvReturnGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_return_money, "field 'tvReturnMoney' and method 'onClick'");
    target.tvReturnMoney = Utils.castView(view, R.id.tv_return_money, "field 'tvReturnMoney'", TextView.class);
    tvReturnMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_status_confirm_receipt, "field 'tvStatusConfirmReceipt' and method 'onClick'");
    target.tvStatusConfirmReceipt = Utils.castView(view, R.id.tv_status_confirm_receipt, "field 'tvStatusConfirmReceipt'", TextView.class);
    tvStatusConfirmReceiptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_payment, "field 'tvOrderPayment' and method 'onClick'");
    target.tvOrderPayment = Utils.castView(view, R.id.tv_order_payment, "field 'tvOrderPayment'", TextView.class);
    tvOrderPaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvAfterSaleInfo is bound as display-only between two clickable buttons. The order of lookups
    // has no effect beyond which missing ID is reported first.
    target.tvAfterSaleInfo = Utils.findRequiredViewAsType(source, R.id.tv_after_sale_info, "field 'tvAfterSaleInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_buy_again, "field 'tvBuyAgain' and method 'onClick'");
    target.tvBuyAgain = Utils.castView(view, R.id.tv_buy_again, "field 'tvBuyAgain'", TextView.class);
    tvBuyAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This is the last lookup. When it returns, every activity field listed in unbind is non-null.
    target.tvReturnMoneySum = Utils.findRequiredViewAsType(source, R.id.tv_return_money_sum, "field 'tvReturnMoneySum'", TextView.class);
  }

  /**
   * CallSuper requires any subclass that overrides unbind to call this implementation, otherwise
   * fields and listeners would stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled before any clearing. Any later call
    // then sees null and throws, even though the clearing below still uses the local.
    OrderDetailTeamActivity target = this.target;
    // Calling unbind twice is an error, not a no-op. The caller must track that it has already
    // unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, 72 in all, so the activity no longer holds the
    // views after teardown. Activity code that touches one of these fields after unbind gets a
    // NullPointerException.
    target.tvBack = null;
    target.tvClose = null;
    target.tvTitleBar = null;
    target.tvRight = null;
    target.tvRight1 = null;
    target.rlTitleBar = null;
    target.tvOrderType = null;
    target.tvOrderTime = null;
    target.llOrderType = null;
    target.tvOrderDesc = null;
    target.tvCountDown = null;
    target.llCountDown = null;
    target.llShareDesc = null;
    target.tvLogisticsMsg = null;
    target.tvLogisticsTime = null;
    target.tvName = null;
    target.tvAddress = null;
    target.tvShopName = null;
    target.ivCover = null;
    target.tvGoodsName = null;
    target.tvGoodsAttr = null;
    target.tvTeamNum = null;
    target.tvPrice = null;
    target.tvNum = null;
    target.recyclerViewGoods = null;
    target.ivUserRole0 = null;
    target.rlUserRole0 = null;
    target.ivUserRole1 = null;
    target.ivUserRole2 = null;
    target.ivUserRole3 = null;
    target.ivUserRole4 = null;
    target.llUserRole = null;
    target.llLogistics = null;
    target.llAddress = null;
    target.llFlow = null;
    target.tvNeedNum = null;
    target.tvTimeCount = null;
    target.tvSendInvitation = null;
    target.tvOrderNo = null;
    target.rlOrderNo = null;
    target.tvReturnNo = null;
    target.rlReturnNo = null;
    target.tvOrderTime1 = null;
    target.rlOrderTime = null;
    target.tvPayTime = null;
    target.rlPayTime = null;
    target.tvApplyReturnMoneyTime = null;
    target.rlApplyReturnMoneyTime = null;
    target.tvClusteringTime = null;
    target.rlClusteringTime = null;
    target.tvDeliverTime = null;
    target.rlDeliverTime = null;
    target.tvReceivingTime = null;
    target.rlReceivingTime = null;
    target.tvReturnGoodsTime = null;
    target.rlApplyReturnGoodsTime = null;
    target.tvLogisticsType = null;
    target.rlLogisticsType = null;
    target.tvReturnMoneyTime = null;
    target.rlReturnMoneyTime = null;
    target.rlReturnMoneySum = null;
    target.recyclerViewPayInfo = null;
    target.tvOrderService = null;
    target.tvOrderCancel = null;
    target.tvStatusLogistics = null;
    target.tvStatusEvaluate = null;
    target.tvStatusAfterSale = null;
    target.tvReturnGoods = null;
    target.tvReturnMoney = null;
    target.tvStatusConfirmReceipt = null;
    target.tvOrderPayment = null;
    target.tvAfterSaleInfo = null;
    target.tvBuyAgain = null;
    target.tvReturnMoneySum = null;

    // Each listener is an anonymous class that captured the final target parameter. Removing it
    // breaks the view-to-activity reference, which nulling this.target alone does not do.
    tvBackView.setOnClickListener(null);
    // Nulling the binder's own copy after detaching lets the view be collected along with its
    // layout. The detach calls rely on these fields still being non-null, which holds because only
    // unbind clears them and it runs once.
    tvBackView = null;
    llLogisticsView.setOnClickListener(null);
    llLogisticsView = null;
    tvSendInvitationView.setOnClickListener(null);
    tvSendInvitationView = null;
    tvOrderServiceView.setOnClickListener(null);
    tvOrderServiceView = null;
    tvOrderCancelView.setOnClickListener(null);
    tvOrderCancelView = null;
    tvStatusLogisticsView.setOnClickListener(null);
    tvStatusLogisticsView = null;
    tvReturnGoodsView.setOnClickListener(null);
    tvReturnGoodsView = null;
    tvReturnMoneyView.setOnClickListener(null);
    tvReturnMoneyView = null;
    tvStatusConfirmReceiptView.setOnClickListener(null);
    tvStatusConfirmReceiptView = null;
    tvOrderPaymentView.setOnClickListener(null);
    tvOrderPaymentView = null;
    tvBuyAgainView.setOnClickListener(null);
    tvBuyAgainView = null;
  }
}
