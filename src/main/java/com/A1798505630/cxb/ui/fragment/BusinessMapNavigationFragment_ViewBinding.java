/*
 * Binds and unbinds the navigation text view of BusinessMapNavigationFragment. The constructor
 * finds the required view by id in the source view and assigns it to the fragment's field, and
 * unbind nulls that field. Because unbind clears the stored target, calling it a second time
 * throws IllegalStateException.
 */
package com.A1798505630.cxb.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.A1798505630.cxb.R;

public class BusinessMapNavigationFragment_ViewBinding implements Unbinder {
  private BusinessMapNavigationFragment target;

  @UiThread
  public BusinessMapNavigationFragment_ViewBinding(BusinessMapNavigationFragment target,
      View source) {
    this.target = target;

    target.tvNavigation = Utils.findRequiredViewAsType(source, R.id.tv_commodtry_start_navigation, "field 'tvNavigation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessMapNavigationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNavigation = null;
  }
}
