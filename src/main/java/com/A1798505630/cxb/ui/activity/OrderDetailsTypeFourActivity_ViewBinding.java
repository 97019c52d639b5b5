/*
 * Connects OrderDetailsTypeFourActivity's annotated views to the activity. The constructor looks
 * up each view by id in the source view and assigns it to the matching activity field. It also
 * sets debounced listeners on the back button and ll_btn that call onClick and onViewClicked.
 * unbind nulls every field and detaches both listeners, and it can run only once per binding.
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

public class OrderDetailsTypeFourActivity_ViewBinding implements Unbinder {
    private OrderDetailsTypeFourActivity target;

    /**
     * Kept so unbind can remove the listeners set on the back button and ll_btn.
     */
    private View view2131625272;
    private View view2131624590;

    @UiThread
    public OrderDetailsTypeFourActivity_ViewBinding(OrderDetailsTypeFourActivity target) {
        // Uses the window's decor view as the source, so every id is searched across the whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderDetailsTypeFourActivity_ViewBinding(final OrderDetailsTypeFourActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with the quoted field description if a view is missing or
        // has another type.
        target.tvHeadBar = Utils.findRequiredViewAsType(source, R.id.tv_head_bar, "field 'tvHeadBar'", TextView.class);
        target.rcOrderDeail = Utils.findRequiredViewAsType(source, R.id.rc_order_deail, "field 'rcOrderDeail'", RecyclerView.class);
        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
        target.orderSerialNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_serial_number, "field 'orderSerialNumber'", TextView.class);
        target.orderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'orderTime'", TextView.class);
        target.orderLogistics = Utils.findRequiredViewAsType(source, R.id.tv_order_logistics, "field 'orderLogistics'", TextView.class);
        target.mService = Utils.findRequiredViewAsType(source, R.id.tv_order_service, "field 'mService'", TextView.class);
        target.mConfirmReceipt = Utils.findRequiredViewAsType(source, R.id.tv_status_confirm_receipt, "field 'mConfirmReceipt'", TextView.class);
        target.tvLookWuliu = Utils.findRequiredViewAsType(source, R.id.tv_look_wuliu, "field 'tvLookWuliu'", TextView.class);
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
        target.tv_order_type = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tv_order_type'", TextView.class);
        target.tv_count_down = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tv_count_down'", TextView.class);
        target.llCountDown = Utils.findRequiredViewAsType(source, R.id.ll_count_down, "field 'llCountDown'", LinearLayout.class);
        target.ll_logistics_top = Utils.findRequiredViewAsType(source, R.id.ll_logistics_top, "field 'll_logistics_top'", LinearLayout.class);
        target.tv_logistics_info = Utils.findRequiredViewAsType(source, R.id.tv_logistics_info, "field 'tv_logistics_info'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.recyclerView_pay_info = Utils.findRequiredViewAsType(source, R.id.recyclerView_pay_info, "field 'recyclerView_pay_info'", RecyclerView.class);
        target.rl_loding = Utils.findRequiredViewAsType(source, R.id.rl_loding, "field 'rl_loding'", RelativeLayout.class);
        // findRequiredView is used here because only a listener is set and no field is assigned.
        view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onClick'");
        view2131625272 = view;
        // DebouncingOnClickListener filters rapid repeated clicks before forwarding them to the
        // activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_btn, "method 'onViewClicked'");
        view2131624590 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderDetailsTypeFourActivity target = this.target;
        // target is cleared on the first call, so a second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the bound views.
        target.tvHeadBar = null;
        target.rcOrderDeail = null;
        target.tvShopName = null;
        target.orderSerialNumber = null;
        target.orderTime = null;
        target.orderLogistics = null;
        target.mService = null;
        target.mConfirmReceipt = null;
        target.tvLookWuliu = null;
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
        target.tv_order_type = null;
        target.tv_count_down = null;
        target.llCountDown = null;
        target.ll_logistics_top = null;
        target.tv_logistics_info = null;
        target.tv_time = null;
        target.recyclerView_pay_info = null;
        target.rl_loding = null;

        // Listeners are removed before the held views are released, so neither view keeps calling
        // into the activity.
        view2131625272.setOnClickListener(null);
        view2131625272 = null;
        view2131624590.setOnClickListener(null);
        view2131624590 = null;
    }
}
