/*
 * Binds MyTalkActivity's header text, back image and list fields to views found under a root view,
 * and routes clicks on the back image to the activity's onClick. The one-argument constructor uses
 * the activity window's decor view as that root. unbind clears the fields and the click listener
 * again, and it may run only once.
 */
package com.A1798505630.cxb.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.A1798505630.cxb.R;

public class MyTalkActivity_ViewBinding implements Unbinder {
  private MyTalkActivity target;

  /**
   * The back view is kept here so that unbind can remove its click listener even after the
   * activity's own field has been set to null.
   */
  private View ivBackButView;

  @UiThread
  public MyTalkActivity_ViewBinding(MyTalkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyTalkActivity_ViewBinding(final MyTalkActivity target, View source) {
    this.target = target;

    View view;
    target.tvHeadBar = Utils.findRequiredViewAsType(source, R.id.tv_head_bar, "field 'tvHeadBar'", TextView.class);
    // The description string is used only in the error raised when the id is not found under the
    // root view.
    view = Utils.findRequiredView(source, R.id.iv_back_but, "field 'ivBackBut' and method 'onClick'");
    target.ivBackBut = Utils.castView(view, R.id.iv_back_but, "field 'ivBackBut'", ImageView.class);
    ivBackButView = view;
    // A debouncing listener drops a click that follows another too quickly, so a rapid double tap
    // calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rcMyTalk = Utils.findRequiredViewAsType(source, R.id.rc_my_talk, "field 'rcMyTalk'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTalkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means a second call to unbind fails at the check above rather than
    // clearing things twice.
    this.target = null;

    target.tvHeadBar = null;
    target.ivBackBut = null;
    target.rcMyTalk = null;

    ivBackButView.setOnClickListener(null);
    ivBackButView = null;
  }
}
