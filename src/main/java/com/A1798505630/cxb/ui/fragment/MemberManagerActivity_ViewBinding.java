/*
 * Attaches MemberManagerActivity's annotated view fields to their views and clears them again. The
 * one-argument constructor searches the activity window's decor view. The two-argument constructor
 * looks up each id under source, and a missing view or a wrong type raises an error. unbind reads
 * target and nulls it before it sets every field to null, so any later call fails instead of
 * clearing twice.
 */
package com.A1798505630.cxb.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.A1798505630.cxb.R;

public class MemberManagerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are active; unbind sets it to null, and that marks them as
   * cleared.
   */
  private MemberManagerActivity target;

  @UiThread
  public MemberManagerActivity_ViewBinding(MemberManagerActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's content can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberManagerActivity_ViewBinding(MemberManagerActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the id is absent or the view cannot
    // be cast to the expected class.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back_but, "field 'iv_back'", ImageView.class);
    target.tvHeadBar = Utils.findRequiredViewAsType(source, R.id.tv_head_bar, "field 'tvHeadBar'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tvUserName'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_userPhone, "field 'tvUserPhone'", TextView.class);
    target.tvRegisterTime = Utils.findRequiredViewAsType(source, R.id.tv_user_register_time, "field 'tvRegisterTime'", TextView.class);
    target.tvJurisdictionUpgrade = Utils.findRequiredViewAsType(source, R.id.tv_jurisdiction_upgrade, "field 'tvJurisdictionUpgrade'", TextView.class);
    target.tvMamberCardUpgrade = Utils.findRequiredViewAsType(source, R.id.tv_mamber_card_upgrade, "field 'tvMamberCardUpgrade'", TextView.class);
    target.tvMyTuo = Utils.findRequiredViewAsType(source, R.id.tv_my_tuo, "field 'tvMyTuo'", TextView.class);
    target.tvMemberActivate = Utils.findRequiredViewAsType(source, R.id.tv_member_activate, "field 'tvMemberActivate'", TextView.class);
    target.tvJurisdictionAudit = Utils.findRequiredViewAsType(source, R.id.tv_member_jurisdiction_audit, "field 'tvJurisdictionAudit'", TextView.class);
    target.tvMemberAudit = Utils.findRequiredViewAsType(source, R.id.tv_mamber_member_audit, "field 'tvMemberAudit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberManagerActivity target = this.target;
    // This guard makes unbind single-use: a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null lets the activity stop holding its views after unbinding; using a
    // field afterwards then meets null.
    target.iv_back = null;
    target.tvHeadBar = null;
    target.tvUserName = null;
    target.tvUserPhone = null;
    target.tvRegisterTime = null;
    target.tvJurisdictionUpgrade = null;
    target.tvMamberCardUpgrade = null;
    target.tvMyTuo = null;
    target.tvMemberActivate = null;
    target.tvJurisdictionAudit = null;
    target.tvMemberAudit = null;
  }
}
