/*
 * Binds the fragment's views from an inflated layout and wires its click handling. The constructor
 * looks up each required view by id, casts it to its declared type and stores it on the fragment.
 * The two action text views also get a debounced click listener that forwards to the fragment's
 * onViewClicked. Those two views are kept in fields so that unbind can detach their listeners;
 * unbind then clears every bound field and may run only once.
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

public class AdvertisingTicketTransitionFragment_ViewBinding implements Unbinder {
  private AdvertisingTicketTransitionFragment target;

  /**
   * Kept so unbind can remove the click listener set on it in the constructor.
   */
  private View view2131624837;

  private View view2131624838;

  @UiThread
  public AdvertisingTicketTransitionFragment_ViewBinding(
      final AdvertisingTicketTransitionFragment target, View source) {
    this.target = target;

    View view;
    target.tvAdvertisingBalance = Utils
        .findRequiredViewAsType(source, R.id.tv_fragment_advertising_balance, "field 'tvAdvertisingBalance'", TextView.class);
    target.etAdvertisingNumber = Utils
        .findRequiredViewAsType(source, R.id.et_fragment_advertising_number, "field 'etAdvertisingNumber'", EditText.class);
    // findRequiredView fails when the id is absent from the layout, and the description string
    // names both the field and the method in that error.
    view = Utils.findRequiredView(source, R.id.tv_fragment_advertising_to_maintenance, "field 'tvToMaintenance' and method 'onViewClicked'");
    target.tvToMaintenance = Utils.castView(view, R.id.tv_fragment_advertising_to_maintenance, "field 'tvToMaintenance'", TextView.class);
    view2131624837 = view;
    // The debounced listener drops a repeated tap that arrives before the previous one has been
    // handled, so onViewClicked is not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fragment_advertising_to_consume, "field 'tvToConsume' and method 'onViewClicked'");
    target.tvToConsume = Utils.castView(view, R.id.tv_fragment_advertising_to_consume, "field 'tvToConsume'", TextView.class);
    view2131624838 = view;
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
    AdvertisingTicketTransitionFragment target = this.target;
    // A second unbind call throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAdvertisingBalance = null;
    target.etAdvertisingNumber = null;
    target.tvToMaintenance = null;
    target.tvToConsume = null;
    target.tvQuan = null;

    // Detaching the listeners releases the anonymous listeners, which hold a reference to the
    // fragment.
    view2131624837.setOnClickListener(null);
    view2131624837 = null;
    view2131624838.setOnClickListener(null);
    view2131624838 = null;
  }
}
