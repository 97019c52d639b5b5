/*
 * Binds AfterSaleActivity's view fields for ButterKnife. The constructor looks up 21 ids in the
 * source view and stores each result in a package-visible field of the activity, typed as
 * TextView, EditText, ClearEditText, ImageView, RelativeLayout or plain View. unbind nulls every
 * one of those fields and then drops the target. The one-argument constructor uses the window's
 * decor view as the search root, so the activity's content view must already be set.
 */
package com.A1798505630.cxb.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.view.ClearEditText;

public class AfterSaleActivity_ViewBinding implements Unbinder {
  private AfterSaleActivity target;

  @UiThread
  public AfterSaleActivity_ViewBinding(AfterSaleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AfterSaleActivity_ViewBinding(AfterSaleActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or has an unexpected class. The quoted field name is
    // used only in that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tvTitle'", TextView.class);
    target.tv_back = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tv_back'", TextView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    target.tv_return_money = Utils.findRequiredViewAsType(source, R.id.tv_return_money, "field 'tv_return_money'", TextView.class);
    target.tv_content_length = Utils.findRequiredViewAsType(source, R.id.tv_content_length, "field 'tv_content_length'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tv_return_info = Utils.findRequiredViewAsType(source, R.id.tv_return_info, "field 'tv_return_info'", TextView.class);
    // tv_name and tv_phone are bound as ClearEditText, so the activity's fields must be declared
    // as that class or a supertype of it.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", ClearEditText.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", ClearEditText.class);
    target.tv_commit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tv_commit'", TextView.class);
    target.iv_1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv_1'", ImageView.class);
    target.iv_2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv_2'", ImageView.class);
    target.iv_3 = Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'iv_3'", ImageView.class);
    target.iv_4 = Utils.findRequiredViewAsType(source, R.id.iv_4, "field 'iv_4'", ImageView.class);
    // The three delete icons are bound in descending order. Order does not matter here, since each
    // lookup is independent.
    target.iv_deldete_3 = Utils.findRequiredViewAsType(source, R.id.iv_deldete_3, "field 'iv_deldete_3'", ImageView.class);
    target.iv_deldete_2 = Utils.findRequiredViewAsType(source, R.id.iv_deldete_2, "field 'iv_deldete_2'", ImageView.class);
    target.iv_deldete_1 = Utils.findRequiredViewAsType(source, R.id.iv_deldete_1, "field 'iv_deldete_1'", ImageView.class);
    target.rl_image_1 = Utils.findRequiredViewAsType(source, R.id.rl_image_1, "field 'rl_image_1'", RelativeLayout.class);
    target.rl_image_2 = Utils.findRequiredViewAsType(source, R.id.rl_image_2, "field 'rl_image_2'", RelativeLayout.class);
    target.rl_image_3 = Utils.findRequiredViewAsType(source, R.id.rl_image_3, "field 'rl_image_3'", RelativeLayout.class);
    // findRequiredView returns the root container as a plain View with no class check, so any view
    // type under ll_rootview is accepted.
    target.v = Utils.findRequiredView(source, R.id.ll_rootview, "field 'v'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AfterSaleActivity target = this.target;
    // Calling unbind twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means the activity is not held by this binder even while the
    // fields are being reset.
    this.target = null;

    target.tvTitle = null;
    target.tv_back = null;
    target.tv_hint = null;
    target.tv_return_money = null;
    target.tv_content_length = null;
    target.etContent = null;
    target.tv_return_info = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.tv_commit = null;
    target.iv_1 = null;
    target.iv_2 = null;
    target.iv_3 = null;
    target.iv_4 = null;
    target.iv_deldete_3 = null;
    target.iv_deldete_2 = null;
    target.iv_deldete_1 = null;
    target.rl_image_1 = null;
    target.rl_image_2 = null;
    target.rl_image_3 = null;
    // v is cleared like the typed views, so the root container reference does not outlive unbind.
    target.v = null;
  }
}
