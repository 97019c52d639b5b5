/*
 * Binds the views of ChangePaymentPasswordActivity1's layout to its annotated fields and sends
 * their clicks to its onViewClicked. Each view is found by id under a root view and cast to the
 * field's type. The four clickable views get debouncing listeners and are also stored here, so
 * that unbind can remove those listeners after nulling the activity's fields. unbind works once; a
 * second call throws.
 */
package com.A1798505630.cxb.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.A1798505630.cxb.R;

public class ChangePaymentPasswordActivity1_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null as the marker that bindings are
   * gone.
   */
  private ChangePaymentPasswordActivity1 target;

  /**
   * Kept apart from the activity's fields because unbind clears those first and still needs these
   * views to detach listeners.
   */
  private View ivVerifyCodeView;

  private View tvSmsCodeView;

  private View tvBackView;

  private View tvConfirmView;

  @UiThread
  public ChangePaymentPasswordActivity1_ViewBinding(ChangePaymentPasswordActivity1 target) {
    // Looks up views under the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePaymentPasswordActivity1_ViewBinding(final ChangePaymentPasswordActivity1 target,
      View source) {
    this.target = target;

    View view;
    // Throws with the quoted field name in its message if the id is missing under source or the
    // view has the wrong class.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tvTitle'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_change_payment_pass_phone, "field 'etPhone'", EditText.class);
    target.etPassOld = Utils.findRequiredViewAsType(source, R.id.et_change_payment_pass_old, "field 'etPassOld'", EditText.class);
    target.etPassNew = Utils.findRequiredViewAsType(source, R.id.et_change_payment_pass_new, "field 'etPassNew'", EditText.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_change_payment_pass_verify_code, "field 'etVerifyCode'", EditText.class);
    // One lookup feeds both the typed ivVerifyCode field and the listener below.
    view = Utils.findRequiredView(source, R.id.iv_change_payment_pass_verify_code, "field 'ivVerifyCode' and method 'onViewClicked'");
    target.ivVerifyCode = Utils.castView(view, R.id.iv_change_payment_pass_verify_code, "field 'ivVerifyCode'", ImageView.class);
    ivVerifyCodeView = view;
    // Every listener forwards to the same onViewClicked, which switches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.et_change_payment_pass_sms_code, "field 'etSmsCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_change_payment_pass_sms_code, "field 'tvSmsCode' and method 'onViewClicked'");
    target.tvSmsCode = Utils.castView(view, R.id.tv_change_payment_pass_sms_code, "field 'tvSmsCode'", TextView.class);
    tvSmsCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Back and confirm have no activity field; only their listeners are bound.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_payment_pass_confirm, "method 'onViewClicked'");
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePaymentPasswordActivity1 target = this.target;
    // Clearing this.target right after this check is what makes a second unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etPhone = null;
    target.etPassOld = null;
    target.etPassNew = null;
    target.etVerifyCode = null;
    target.ivVerifyCode = null;
    target.etSmsCode = null;
    target.tvSmsCode = null;

    // Listeners are removed because each captures target and would keep the activity reachable
    // from its views.
    ivVerifyCodeView.setOnClickListener(null);
    ivVerifyCodeView = null;
    tvSmsCodeView.setOnClickListener(null);
    tvSmsCodeView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
