/*
 * Binds each view field of IdentityAuthenticationActivity to its widget in the layout, and can
 * later clear those fields again. The one-argument constructor searches the window's decor view,
 * while the two-argument one searches the root it is given. Each field is found by resource id
 * through Utils.findRequiredViewAsType. That call throws, naming the quoted field, when the view
 * is missing or has another type. unbind() drops the held activity before it nulls the fields, so
 * it can succeed only once.
 */
package com.A1798505630.cxb.ui.activity.live;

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

public class IdentityAuthenticationActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind(). A null value means the bindings are
   * already cleared.
   */
  private IdentityAuthenticationActivity target;

  @UiThread
  public IdentityAuthenticationActivity_ViewBinding(IdentityAuthenticationActivity target) {
    // Searches the whole window, so the activity's content must already be set or the required
    // lookups below will fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdentityAuthenticationActivity_ViewBinding(IdentityAuthenticationActivity target,
      View source) {
    this.target = target;

    // Lookups run in this order. The first missing or mismatched id throws, which leaves every
    // later field unassigned.
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.tvTitleBar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tvTitleBar'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etIdentity = Utils.findRequiredViewAsType(source, R.id.et_identity, "field 'etIdentity'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etImageCode = Utils.findRequiredViewAsType(source, R.id.et_image_code, "field 'etImageCode'", EditText.class);
    target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'etSmsCode'", EditText.class);
    target.ivImageCode = Utils.findRequiredViewAsType(source, R.id.iv_imageCode, "field 'ivImageCode'", ImageView.class);
    target.tvSendSms = Utils.findRequiredViewAsType(source, R.id.tv_sendSms, "field 'tvSendSms'", TextView.class);
    // The three photo slots (group photo, front, reverse) repeat one pattern: a container, a
    // preview image, a delete icon and an add icon.
    target.rlImageGroupPhoto = Utils.findRequiredViewAsType(source, R.id.rl_image_group_photo, "field 'rlImageGroupPhoto'", RelativeLayout.class);
    target.ivGroupPhoto = Utils.findRequiredViewAsType(source, R.id.iv_group_photo, "field 'ivGroupPhoto'", ImageView.class);
    target.ivDeldeteGroupPhoto = Utils.findRequiredViewAsType(source, R.id.iv_deldete_group_photo, "field 'ivDeldeteGroupPhoto'", ImageView.class);
    target.ivAddGroupPhoto = Utils.findRequiredViewAsType(source, R.id.iv_add_group_photo, "field 'ivAddGroupPhoto'", ImageView.class);
    target.rlImageFront = Utils.findRequiredViewAsType(source, R.id.rl_image_front, "field 'rlImageFront'", RelativeLayout.class);
    target.ivFront = Utils.findRequiredViewAsType(source, R.id.iv_front, "field 'ivFront'", ImageView.class);
    target.ivDeldeteFront = Utils.findRequiredViewAsType(source, R.id.iv_deldete_front, "field 'ivDeldeteFront'", ImageView.class);
    target.ivAddFront = Utils.findRequiredViewAsType(source, R.id.iv_add_front, "field 'ivAddFront'", ImageView.class);
    target.rlImageReverse = Utils.findRequiredViewAsType(source, R.id.rl_image_reverse, "field 'rlImageReverse'", RelativeLayout.class);
    target.ivReverse = Utils.findRequiredViewAsType(source, R.id.iv_reverse, "field 'ivReverse'", ImageView.class);
    target.ivDeldeteReverse = Utils.findRequiredViewAsType(source, R.id.iv_deldete_reverse, "field 'ivDeldeteReverse'", ImageView.class);
    target.ivAddReverse = Utils.findRequiredViewAsType(source, R.id.iv_add_reverse, "field 'ivAddReverse'", ImageView.class);
    target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentityAuthenticationActivity target = this.target;
    // Guards against a second unbind(): target was cleared on the first call, so a repeat ends
    // here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field removes the activity's references to its views once the binding is
    // released.
    target.tvBack = null;
    target.tvTitleBar = null;
    target.etName = null;
    target.etIdentity = null;
    target.etPhone = null;
    target.etImageCode = null;
    target.etSmsCode = null;
    target.ivImageCode = null;
    target.tvSendSms = null;
    target.rlImageGroupPhoto = null;
    target.ivGroupPhoto = null;
    target.ivDeldeteGroupPhoto = null;
    target.ivAddGroupPhoto = null;
    target.rlImageFront = null;
    target.ivFront = null;
    target.ivDeldeteFront = null;
    target.ivAddFront = null;
    target.rlImageReverse = null;
    target.ivReverse = null;
    target.ivDeldeteReverse = null;
    target.ivAddReverse = null;
    target.tvCommit = null;
  }
}
