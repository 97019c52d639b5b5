/*
 * Binds RealNameAuthenticationActivity's five view fields to their layout views by id, searching
 * the window's decor view when given only the activity. It sets no listeners, because the activity
 * attaches its own in init. unbind clears the five fields and throws if the bindings were already
 * cleared.
 */
package com.A1798505630.cxb.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.view.ClearEditText;

public class RealNameAuthenticationActivity_ViewBinding implements Unbinder {
  private RealNameAuthenticationActivity target;

  @UiThread
  public RealNameAuthenticationActivity_ViewBinding(RealNameAuthenticationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealNameAuthenticationActivity_ViewBinding(RealNameAuthenticationActivity target,
      View source) {
    this.target = target;

    target.tvHeadBar = Utils.findRequiredViewAsType(source, R.id.tv_head_bar, "field 'tvHeadBar'", TextView.class);
    // The field commit is bound to tv_setting_log_out; findRequiredViewAsType fails if that view
    // is missing or is not a TextView.
    target.commit = Utils.findRequiredViewAsType(source, R.id.tv_setting_log_out, "field 'commit'", TextView.class);
    target.iv_back_but = Utils.findRequiredViewAsType(source, R.id.iv_back_but, "field 'iv_back_but'", ImageView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", ClearEditText.class);
    target.et_cardNo = Utils.findRequiredViewAsType(source, R.id.et_cardNo, "field 'et_cardNo'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealNameAuthenticationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so that a repeat call hits the exception above.
    this.target = null;

    target.tvHeadBar = null;
    target.commit = null;
    target.iv_back_but = null;
    target.et_name = null;
    target.et_cardNo = null;
  }
}
