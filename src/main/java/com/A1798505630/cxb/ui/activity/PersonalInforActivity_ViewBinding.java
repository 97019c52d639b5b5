/*
 * Connects a PersonalInforActivity to the views of its layout. The constructor looks up each
 * required view by id and stores the typed view in the activity's field. It gives five views a
 * debouncing click listener, and every one of those listeners forwards the click to the activity's
 * single onViewClicked(View). Those five clickable views are also kept in this object's own fields
 * so that unbind can detach their listeners. Binding must happen before the activity touches its
 * view fields, and unbind may run only once; afterwards the activity's fields are null.
 */
package com.A1798505630.cxb.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.ui.widget.CircleImageView;

public class PersonalInforActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity is set in the constructor and cleared by unbind, which treats a null value
   * as proof that the bindings were already cleared.
   */
  private PersonalInforActivity target;

  private View viewTvRight;

  private View viewIvHead;

  private View viewTvSex;

  private View viewTvFinish;

  /**
   * The back view gets a click listener but no field on the activity, so this reference is the
   * only handle unbind has on it.
   */
  private View viewTvBack;

  @UiThread
  public PersonalInforActivity_ViewBinding(PersonalInforActivity target) {
    // Searches from the window's decor view, so every id below must exist somewhere in the
    // activity's content; a missing id makes findRequiredView throw, with the description string
    // in the message.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInforActivity_ViewBinding(final PersonalInforActivity target, View source) {
    this.target = target;

    View view;
    target.tvGenralTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tvGenralTitle'", TextView.class);
    // The view is fetched untyped first so that one reference serves both the cast field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvGenralName' and method 'onViewClicked'");
    target.tvGenralName = Utils.castView(view, R.id.tv_right, "field 'tvGenralName'", TextView.class);
    viewTvRight = view;
    // All five listeners call the same onViewClicked, so the activity must tell the sources apart
    // by the clicked view's id. The debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_perdonal_infor_head, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = Utils.castView(view, R.id.iv_perdonal_infor_head, "field 'ivHead'", CircleImageView.class);
    viewIvHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etNickName = Utils.findRequiredViewAsType(source, R.id.et_personal_infor_name, "field 'etNickName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_personal_infor_sex, "field 'tvSex' and method 'onViewClicked'");
    target.tvSex = Utils.castView(view, R.id.tv_personal_infor_sex, "field 'tvSex'", TextView.class);
    viewTvSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etBosday = Utils.findRequiredViewAsType(source, R.id.et_personal_infor_bosday, "field 'etBosday'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_personal_infor_phone, "field 'etPhone'", EditText.class);
    target.etWx = Utils.findRequiredViewAsType(source, R.id.et_personal_infor_wx, "field 'etWx'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_personal_infor_email, "field 'etEmail'", EditText.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_personal_name, "field 'tvName'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_personal_name, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_personal_infor_finish, "field 'tvFinish' and method 'onViewClicked'");
    target.tvFinish = Utils.castView(view, R.id.tv_personal_infor_finish, "field 'tvFinish'", TextView.class);
    viewTvFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    viewTvBack = view;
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
    PersonalInforActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before anything else so that a repeat call hits the exception above instead of
    // clearing fields twice.
    this.target = null;

    target.tvGenralTitle = null;
    target.tvGenralName = null;
    target.ivHead = null;
    target.etNickName = null;
    target.tvSex = null;
    target.etBosday = null;
    target.etPhone = null;
    target.etWx = null;
    target.etEmail = null;
    target.tvName = null;
    target.etName = null;
    target.tvFinish = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // listeners that capture the activity.
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewIvHead.setOnClickListener(null);
    viewIvHead = null;
    viewTvSex.setOnClickListener(null);
    viewTvSex = null;
    viewTvFinish.setOnClickListener(null);
    viewTvFinish = null;
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
  }
}
