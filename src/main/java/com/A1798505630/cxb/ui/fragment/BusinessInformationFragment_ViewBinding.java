/*
 * Binds the four merchant text views of BusinessInformationFragment, and only the phone view gets
 * a debouncing click listener that calls onViewClicked. unbind nulls all four fields and removes
 * that listener. A second unbind throws IllegalStateException because target is already null.
 */
package com.A1798505630.cxb.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.A1798505630.cxb.R;

/**
 * 商户信息 view适配器
 */

public class BusinessInformationFragment_ViewBinding implements Unbinder {
  private BusinessInformationFragment target;

  /**
   * Holds the phone view so unbind can detach its click listener.
   */
  private View view2131624845;

  @UiThread
  public BusinessInformationFragment_ViewBinding(final BusinessInformationFragment target, View source) {
    this.target = target;

    View view;
    target.tvBusinessName = Utils.findRequiredViewAsType(source, R.id.tv_business_name, "field 'tvBusinessName'", TextView.class);
    target.tvBusinessPrincipal = Utils.findRequiredViewAsType(source, R.id.tv_business_principal, "field 'tvBusinessPrincipal'", TextView.class);
    // Fails with an exception naming the field and method when the phone id is missing.
    view = Utils.findRequiredView(source, R.id.tv_business_phone, "field 'tvBusinessPhone' and method 'onViewClicked'");
    target.tvBusinessPhone = Utils.castView(view, R.id.tv_business_phone, "field 'tvBusinessPhone'", TextView.class);
    view2131624845 = view;
    // The debouncing listener drops a click that arrives while the previous one is still being
    // dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.tvBusinessAddress = Utils.findRequiredViewAsType(source, R.id.tv_business_address, "field 'tvBusinessAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessInformationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind hits the check above.
    this.target = null;

    target.tvBusinessName = null;
    target.tvBusinessPrincipal = null;
    target.tvBusinessPhone = null;
    target.tvBusinessAddress = null;

    // Removes the listener, which holds the fragment, from the phone view.
    view2131624845.setOnClickListener(null);
    view2131624845 = null;
  }
}
