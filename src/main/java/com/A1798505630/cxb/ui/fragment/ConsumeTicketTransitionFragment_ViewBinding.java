/*
 * Assigns the fragment's four view fields from the inflated layout and routes clicks on the
 * register text to onViewClicked, and unbind undoes both.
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

public class ConsumeTicketTransitionFragment_ViewBinding implements Unbinder {
  private ConsumeTicketTransitionFragment target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was set on.
   */
  private View view2131624858;

  @UiThread
  public ConsumeTicketTransitionFragment_ViewBinding(final ConsumeTicketTransitionFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type, so a
    // layout change fails here rather than as a null later.
    target.tvComsumeBalance = Utils.findRequiredViewAsType(source, R.id.tv_fragment_comsume_balance, "field 'tvComsumeBalance'", TextView.class);
    target.etComsumeNumber = Utils.findRequiredViewAsType(source, R.id.et_fragment_comsume_number, "field 'etComsumeNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_fragment_comsume_to_register, "field 'tvToRegister' and method 'onViewClicked'");
    target.tvToRegister = Utils.castView(view, R.id.tv_fragment_comsume_to_register, "field 'tvToRegister'", TextView.class);
    view2131624858 = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a rapid double tap
    // runs onViewClicked only once.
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
    ConsumeTicketTransitionFragment target = this.target;
    // A second unbind finds target already cleared and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvComsumeBalance = null;
    target.etComsumeNumber = null;
    target.tvToRegister = null;
    target.tvQuan = null;

    view2131624858.setOnClickListener(null);
    view2131624858 = null;
  }
}
