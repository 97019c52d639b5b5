/*
 * Binds the service activity's views by looking up each id in a source view and casting it to the
 * field's type. It also routes back-button clicks to `onViewClicked` through a debouncing
 * listener. `unbind` reverses this by clearing the fields and the listener, and a second call
 * throws.
 */
package com.A1798505630.cxb.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.ui.widget.VpSwipeRefreshLayout;

public class ReplacementServiceActivity_ViewBinding implements Unbinder {
  private ReplacementServiceActivity target;

  private View ivBackButView;

  /**
   * Uses the window's decor view as the source, so every id is searched for in the activity's
   * whole view tree.
   */
  @UiThread
  public ReplacementServiceActivity_ViewBinding(ReplacementServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplacementServiceActivity_ViewBinding(final ReplacementServiceActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvHead = Utils.findRequiredViewAsType(source, R.id.tv_head_bar, "field 'tvHead'", TextView.class);
    target.vpReplacement = Utils.findRequiredViewAsType(source, R.id.vp_replacement, "field 'vpReplacement'", ViewPager.class);
    target.tabReplacement = Utils.findRequiredViewAsType(source, R.id.tab_replacement, "field 'tabReplacement'", TabLayout.class);
    // The required lookup throws if the id is missing, and the description string is used in that
    // error. The view is kept so that `unbind` can remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_back_but, "field 'ivBackBut' and method 'onViewClicked'");
    target.ivBackBut = Utils.castView(view, R.id.iv_back_but, "field 'ivBackBut'", ImageView.class);
    ivBackButView = view;
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so repeated
    // taps on back are ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", VpSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplacementServiceActivity target = this.target;
    // Clearing `target` first makes any later `unbind` fail fast instead of touching views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHead = null;
    target.vpReplacement = null;
    target.tabReplacement = null;
    target.ivBackBut = null;
    target.refreshLayout = null;

    // Removing the listener drops the click handler's reference to the activity.
    ivBackButView.setOnClickListener(null);
    ivBackButView = null;
  }
}
