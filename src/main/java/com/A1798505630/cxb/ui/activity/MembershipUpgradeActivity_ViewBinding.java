/*
 * Connects MembershipUpgradeActivity to its layout. The constructor finds the grid and the
 * head-bar title by id and stores them in the activity. It also attaches a listener to the back
 * button that forwards taps to onViewClicked. unbind reverses this once, clearing both fields and
 * the back button's listener.
 */
package com.A1798505630.cxb.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.A1798505630.cxb.R;

public class MembershipUpgradeActivity_ViewBinding implements Unbinder {
  private MembershipUpgradeActivity target;

  /**
   * The back button, kept only so unbind can remove its listener; the activity has no field for
   * it.
   */
  private View view2131625272;

  @UiThread
  public MembershipUpgradeActivity_ViewBinding(MembershipUpgradeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MembershipUpgradeActivity_ViewBinding(final MembershipUpgradeActivity target, View source) {
    this.target = target;

    View view;
    // Throws, naming the field, if the layout lacks rc_membership_upgrade or that view is not a
    // RecyclerView.
    target.rcMembership = Utils.findRequiredViewAsType(source, R.id.rc_membership_upgrade, "field 'rcMembership'", RecyclerView.class);
    target.tvHeadBar = Utils.findRequiredViewAsType(source, R.id.tv_head_bar, "field 'tvHeadBar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onViewClicked'");
    view2131625272 = view;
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
    MembershipUpgradeActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcMembership = null;
    target.tvHeadBar = null;

    view2131625272.setOnClickListener(null);
    view2131625272 = null;
  }
}
