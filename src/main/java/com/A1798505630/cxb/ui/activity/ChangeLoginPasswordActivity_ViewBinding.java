/*
 * Binds the views of ChangeLoginPasswordActivity's layout to the activity's fields and sends their
 * clicks back to it. The constructor looks up each view by id under a root view and casts it to
 * the field's type. It gives the four clickable views debouncing listeners that all call
 * target.onViewClicked, so the activity tells them apart by id. Those four views are also kept
 * here so that unbind can detach their listeners. Call unbind once after construction; a second
 * call throws.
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

/**
 * Holds the activity only between construction and unbind; a null target means the bindings were
 * cleared.
 */
public class ChangeLoginPasswordActivity_ViewBinding implements Unbinder {
  private ChangeLoginPasswordActivity target;

  /**
   * Clickable views are kept here because unbind nulls the activity's fields but still needs these
   * references to remove listeners; back and confirm have no activity field at all.
   */
  private View ivVerifyCodeView;

  private View tvSmsCodeView;

  private View tvBackView;

  private View tvConfirmView;

  @UiThread
  public ChangeLoginPasswordActivity_ViewBinding(ChangeLoginPasswordActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set or
    // the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeLoginPasswordActivity_ViewBinding(final ChangeLoginPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if no view with that id exists under source or if it has the
    // wrong type; the quoted text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tvTitle'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_change_logon_pass_phone, "field 'etPhone'", EditText.class);
    target.etPassOld = Utils.findRequiredViewAsType(source, R.id.et_change_logon_pass_old, "field 'etPassOld'", EditText.class);
    target.etPassNew = Utils.findRequiredViewAsType(source, R.id.et_change_logon_pass_new, "field 'etPassNew'", EditText.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_change_logon_pass_verify_code, "field 'etVerifyCode'", EditText.class);
    // Looked up once as a plain View so that one instance serves both the typed field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.iv_change_logon_pass_verify_code, "field 'ivVerifyCode' and method 'onViewClicked'");
    target.ivVerifyCode = Utils.castView(view, R.id.iv_change_logon_pass_verify_code, "field 'ivVerifyCode'", ImageView.class);
    ivVerifyCodeView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etSMSCode = Utils.findRequiredViewAsType(source, R.id.et_change_logon_pass_set_code, "field 'etSMSCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_change_logon_pass_get_code, "field 'tvSMSCode' and method 'onViewClicked'");
    target.tvSMSCode = Utils.castView(view, R.id.tv_change_logon_pass_get_code, "field 'tvSMSCode'", TextView.class);
    tvSmsCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Back and confirm are bound only for clicks; the activity keeps no field for either.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_logon_pass_confirm, "method 'onViewClicked'");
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
    ChangeLoginPasswordActivity target = this.target;
    // Because this.target is cleared right after this check, any later unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.tvTitle = null;
    target.etPhone = null;
    target.etPassOld = null;
    target.etPassNew = null;
    target.etVerifyCode = null;
    target.ivVerifyCode = null;
    target.etSMSCode = null;
    target.tvSMSCode = null;

    // Each listener captures target, so removing the listeners stops the views from keeping the
    // activity reachable.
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
