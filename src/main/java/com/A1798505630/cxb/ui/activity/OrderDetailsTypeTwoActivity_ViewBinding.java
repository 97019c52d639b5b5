/*
 * Fills the activity's view fields with views found by id and routes the back button to the
 * activity's onClick through a debouncing listener. unbind reverses this by nulling each field it
 * set and removing the click listener. It can run only once per binding, because a second call
 * throws IllegalStateException.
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

public class OrderDetailsTypeTwoActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, and that null value is what makes a repeated unbind fail.
     */
    private OrderDetailsTypeTwoActivity target;

    /**
     * Kept only so unbind can remove the listener it attached.
     */
    private View backButView;

    @UiThread
    public OrderDetailsTypeTwoActivity_ViewBinding(OrderDetailsTypeTwoActivity target) {
        // Searches the whole window by using its decor view as the root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderDetailsTypeTwoActivity_ViewBinding(final OrderDetailsTypeTwoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
        // quoted description names the field in that error.
        target.tvHeadBar = Utils.findRequiredViewAsType(source, R.id.tv_head_bar, "field 'tvHeadBar'", TextView.class);
        target.rcOrderDeail = Utils.findRequiredViewAsType(source, R.id.rc_order_deail, "field 'rcOrderDeail'", RecyclerView.class);
        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
        target.orderSerialNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_serial_number, "field 'orderSerialNumber'", TextView.class);
        target.orderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'orderTime'", TextView.class);
        target.orderLogistics = Utils.findRequiredViewAsType(source, R.id.tv_order_logistics, "field 'orderLogistics'", TextView.class);
        target.mCancel = Utils.findRequiredViewAsType(source, R.id.tv_order_cancel, "field 'mCancel'", TextView.class);
        target.mService = Utils.findRequiredViewAsType(source, R.id.tv_order_service, "field 'mService'", TextView.class);
        target.mPayment = Utils.findRequiredViewAsType(source, R.id.tv_order_payment, "field 'mPayment'", TextView.class);
        target.mConsignee = Utils.findRequiredViewAsType(source, R.id.tv_order_deail_consignee, "field 'mConsignee'", TextView.class);
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.tv_order_deail_phone, "field 'mPhone'", TextView.class);
        target.mAddress = Utils.findRequiredViewAsType(source, R.id.tv_order_deail_address, "field 'mAddress'", TextView.class);
        target.mOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_orderStatus, "field 'mOrderStatus'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_order_type = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tv_order_type'", TextView.class);
        target.tv_count_down = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tv_count_down'", TextView.class);
        target.rl_loding = Utils.findRequiredViewAsType(source, R.id.rl_loding, "field 'rl_loding'", RelativeLayout.class);
        target.llCountDown = Utils.findRequiredViewAsType(source, R.id.ll_count_down, "field 'llCountDown'", LinearLayout.class);
        target.recyclerView_pay_info = Utils.findRequiredViewAsType(source, R.id.recyclerView_pay_info, "field 'recyclerView_pay_info'", RecyclerView.class);
        // Looked up as a plain View, so no type check applies.
        target.viewCountDown = Utils.findRequiredView(source, R.id.view_count_down, "field 'viewCountDown'");
        // The back button has no target field; only its listener is wired.
        view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onClick'");
        backButView = view;
        // Repeat clicks arriving before the debouncer re-enables are ignored, so onClick does not
        // run twice for a double tap.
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
        // The target is read into a local and then cleared before the fields are nulled, so the
        // guard trips on any later call.
        OrderDetailsTypeTwoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHeadBar = null;
        target.rcOrderDeail = null;
        target.tvShopName = null;
        target.orderSerialNumber = null;
        target.orderTime = null;
        target.orderLogistics = null;
        target.mCancel = null;
        target.mService = null;
        target.mPayment = null;
        target.mConsignee = null;
        target.mPhone = null;
        target.mAddress = null;
        target.mOrderStatus = null;
        target.tv_time = null;
        target.tv_order_type = null;
        target.tv_count_down = null;
        target.rl_loding = null;
        target.llCountDown = null;
        target.recyclerView_pay_info = null;
        target.viewCountDown = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        backButView.setOnClickListener(null);
        backButView = null;
    }
}
