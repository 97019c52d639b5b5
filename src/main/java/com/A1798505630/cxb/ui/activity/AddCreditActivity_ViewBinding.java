/*
 * Binds AddCreditActivity's view fields for ButterKnife. The constructor looks up each id in the
 * source view and assigns it to the matching package-visible field of the activity. unbind clears
 * all of them and the target reference. The one-argument constructor searches the window's decor
 * view, so it only finds views once the activity's content view has been set.
 */
package com.A1798505630.cxb.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.A1798505630.cxb.R;

public class AddCreditActivity_ViewBinding implements Unbinder {
  private AddCreditActivity target;

  @UiThread
  public AddCreditActivity_ViewBinding(AddCreditActivity target) {
    // Uses the whole window tree as the search root. Ids that appear more than once resolve to the
    // first match found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCreditActivity_ViewBinding(AddCreditActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class. The
    // quoted field name is used only in that error message.
    target.tv_commit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tv_commit'", TextView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.tvTitleBar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tvTitleBar'", TextView.class);
    target.rg_group_credit_type = Utils.findRequiredViewAsType(source, R.id.rg_group_credit_type, "field 'rg_group_credit_type'", RecyclerView.class);
    target.rg_group_item = Utils.findRequiredViewAsType(source, R.id.rg_group_item, "field 'rg_group_item'", RecyclerView.class);
    target.rg_group_pay = Utils.findRequiredViewAsType(source, R.id.rg_group_pay, "field 'rg_group_pay'", RadioGroup.class);
    target.br_balancepay = Utils.findRequiredViewAsType(source, R.id.br_balancepay, "field 'br_balancepay'", RadioButton.class);
    target.tv_pay_price = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tv_pay_price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCreditActivity target = this.target;
    // A second unbind call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later unbind call hits the
    // check above.
    this.target = null;

    target.tv_commit = null;
    target.tvBack = null;
    target.tvTitleBar = null;
    target.rg_group_credit_type = null;
    target.rg_group_item = null;
    target.rg_group_pay = null;
    target.br_balancepay = null;
    target.tv_pay_price = null;
  }
}
