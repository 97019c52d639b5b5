/*
 * Connects RegisterMemberActivity's view fields to the views in its layout and clears them again.
 * The one-argument constructor searches from the activity window's decor view, and the
 * two-argument constructor looks up each id under source and assigns the cast view to the matching
 * field. unbind nulls the target and every field, and calling it a second time throws
 * IllegalStateException.
 */
package com.A1798505630.cxb.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.A1798505630.cxb.R;

public class RegisterMemberActivity_ViewBinding implements Unbinder {
  private RegisterMemberActivity target;

  @UiThread
  public RegisterMemberActivity_ViewBinding(RegisterMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterMemberActivity_ViewBinding(RegisterMemberActivity target, View source) {
    this.target = target;

    // The description string names the field in the error raised when a view with that id is
    // missing or has another type.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back_but, "field 'iv_back'", ImageView.class);
    target.tvHeadBar = Utils.findRequiredViewAsType(source, R.id.tv_head_bar, "field 'tvHeadBar'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_member_phone, "field 'etPhone'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_true_name, "field 'etName'", EditText.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    target.tvInvite = Utils.findRequiredViewAsType(source, R.id.et_invite_name, "field 'tvInvite'", EditText.class);
    target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    target.stSwitch = Utils.findRequiredViewAsType(source, R.id.st_switch, "field 'stSwitch'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local variable and the instance reference cleared first, so a
    // repeated unbind hits the exception above.
    RegisterMemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tvHeadBar = null;
    target.etPhone = null;
    target.etName = null;
    target.tvGrade = null;
    target.tvInvite = null;
    target.tvCommit = null;
    target.stSwitch = null;
  }
}
