/*
 * Connects the activity's annotated fields to views found by id under a root view, and attaches a
 * click listener on the back button that forwards to the activity's onClick. Construction does all
 * lookups at once and fails on the first required view that is missing or of the wrong type.
 * unbind reverses this: it nulls every bound field and detaches the listener, and it may run only
 * once per binding.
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

public class OrderDetailsTypeThreeActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; it is cleared in unbind so that a second unbind can be
     * detected.
     */
    private OrderDetailsTypeThreeActivity target;

    /**
     * Kept so that unbind can remove the listener installed here.
     */
    private View ivBackButView;

    @UiThread
    public OrderDetailsTypeThreeActivity_ViewBinding(OrderDetailsTypeThreeActivity target) {
        // When only the activity is given, its window's decor view is the root searched for every
        // id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderDetailsTypeThreeActivity_ViewBinding(final OrderDetailsTypeThreeActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup finds the view by id under source and casts it to the field's type; the
        // quoted text names the field in the error raised when the view is absent or has another
        // type.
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
        target.tvReturnMoney = Utils.findRequiredViewAsType(source, R.id.tv_return_money, "field 'tvReturnMoney'", TextView.class);
        target.ll_pay_time = Utils.findRequiredViewAsType(source, R.id.ll_pay_time, "field 'll_pay_time'", LinearLayout.class);
        target.ll_logistics = Utils.findRequiredViewAsType(source, R.id.ll_logistics, "field 'll_logistics'", LinearLayout.class);
        target.tv_order_type = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tv_order_type'", TextView.class);
        target.tv_count_down = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tv_count_down'", TextView.class);
        target.llCountDown = Utils.findRequiredViewAsType(source, R.id.ll_count_down, "field 'llCountDown'", LinearLayout.class);
        target.rl_loding = Utils.findRequiredViewAsType(source, R.id.rl_loding, "field 'rl_loding'", RelativeLayout.class);
        // The field is a plain View, so the lookup needs no cast.
        target.viewCountDown = Utils.findRequiredView(source, R.id.view_count_down, "field 'viewCountDown'");
        target.recyclerView_pay_info = Utils.findRequiredViewAsType(source, R.id.recyclerView_pay_info, "field 'recyclerView_pay_info'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onClick'");
        ivBackButView = view;
        // The debouncing wrapper ignores a click that arrives before the previous debounced click
        // has finished on the main thread, then passes the clicked view to the activity's onClick.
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
        OrderDetailsTypeThreeActivity target = this.target;
        // A second call finds target already null and throws, so each binding is cleared at most
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the activity's references to every bound view, in the same set that the
        // constructor filled.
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
        target.tvReturnMoney = null;
        target.ll_pay_time = null;
        target.ll_logistics = null;
        target.tv_order_type = null;
        target.tv_count_down = null;
        target.llCountDown = null;
        target.rl_loding = null;
        target.viewCountDown = null;
        target.recyclerView_pay_info = null;

        // Removing the listener breaks the link from the back-button view to this binding and its
        // activity.
        ivBackButView.setOnClickListener(null);
        ivBackButView = null;
    }
}
