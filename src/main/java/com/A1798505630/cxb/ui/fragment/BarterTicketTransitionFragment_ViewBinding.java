/*
 * Binds BarterTicketTransitionFragment's view fields to views found in the given root view, and
 * sends clicks on the two convert buttons to its onViewClicked through debouncing listeners.
 * unbind clears those fields, detaches the listeners and drops the fragment reference, so it can
 * run only once.
 */
package com.A1798505630.cxb.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.A1798505630.cxb.R;

public class BarterTicketTransitionFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind therefore throws.
   */
  private BarterTicketTransitionFragment target;

  /**
   * Kept only so unbind can detach their click listeners.
   */
  private View viewToMaintenance;
  private View viewToConsume;

  @UiThread
  public BarterTicketTransitionFragment_ViewBinding(final BarterTicketTransitionFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the source view or has another type.
    target.tvBarterBalance = Utils.findRequiredViewAsType(source, R.id.tv_fragment_barter_balance, "field 'tvBarterBalance'", TextView.class);
    target.etBarterNumber = Utils.findRequiredViewAsType(source, R.id.et_fragment_barter_number, "field 'etBarterNumber'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_fragment_barter_to_maintenance, "field 'tvToMaintenance' and method 'onViewClicked'");
    target.tvToMaintenance = Utils.castView(view, R.id.tv_fragment_barter_to_maintenance, "field 'tvToMaintenance'", TextView.class);
    viewToMaintenance = view;
    // The debouncing listener filters rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fragment_barter_to_consume, "field 'tvToConsume' and method 'onViewClicked'");
    target.tvToConsume = Utils.castView(view, R.id.tv_fragment_barter_to_consume, "field 'tvToConsume'", TextView.class);
    viewToConsume = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvQuan = Utils.findRequiredViewAsType(source, R.id.tv_quan, "field 'tvQuan'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BarterTicketTransitionFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarterBalance = null;
    target.etBarterNumber = null;
    target.tvToMaintenance = null;
    target.tvToConsume = null;
    target.tvQuan = null;

    // Detaching the listeners stops them from calling back into the fragment after unbinding.
    viewToMaintenance.setOnClickListener(null);
    viewToMaintenance = null;
    viewToConsume.setOnClickListener(null);
    viewToConsume = null;
  }
}
