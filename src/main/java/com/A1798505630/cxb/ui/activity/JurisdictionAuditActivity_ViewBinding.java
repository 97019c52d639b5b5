/*
 * Wires the four view fields of JurisdictionAuditActivity by id and clears them again. The
 * one-argument constructor uses the window's decor view as the search root. unbind nulls the
 * fields and the stored target, so the activity's views are not held after teardown.
 */
package com.A1798505630.cxb.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.A1798505630.cxb.R;
import com.flyco.tablayout.SlidingTabLayout;

public class JurisdictionAuditActivity_ViewBinding implements Unbinder {
  private JurisdictionAuditActivity target;

  @UiThread
  public JurisdictionAuditActivity_ViewBinding(JurisdictionAuditActivity target) {
    // Only works after the activity's content view is set, since the views are looked up under the
    // decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JurisdictionAuditActivity_ViewBinding(JurisdictionAuditActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type, and the message
    // names the field.
    target.commonTabLayout = Utils.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'commonTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back_but, "field 'iv_back'", ImageView.class);
    target.tvHeadBar = Utils.findRequiredViewAsType(source, R.id.tv_head_bar, "field 'tvHeadBar'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JurisdictionAuditActivity target = this.target;
    // A second call to unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTabLayout = null;
    target.viewPager = null;
    target.iv_back = null;
    target.tvHeadBar = null;
  }
}
