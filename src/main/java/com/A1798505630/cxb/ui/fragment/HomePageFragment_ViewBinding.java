/*
 * Binds the views of a HomePageFragment layout to the fragment's fields and sends clicks on ten of
 * them to the fragment's single onViewClicked method. The constructor looks up each view in the
 * source view and casts it to the field's type. For each clickable view it also stores the view in
 * one of this class's own view fields. unbind may be called only once after construction: it
 * clears the fragment's fields, removes each click listener it installed and drops its own
 * references.
 */
package com.A1798505630.cxb.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.ui.widget.VerticalTextview;
import com.A1798505630.cxb.ui.widget.VpSwipeRefreshLayout;
import com.A1798505630.cxb.view.ScrollableLayout;
import com.bigkoo.convenientbanner.ConvenientBanner;

public class HomePageFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets this to null, which is how a second unbind call is
   * detected.
   */
  private HomePageFragment target;

  /**
   * Each of the ten view fields below holds a view that received a click listener. It is kept only
   * so unbind can remove that listener, and is assigned in the constructor and nulled in unbind.
   */
  private View view2131625488;

  private View view2131625493;

  private View view2131625498;

  private View view2131625502;

  private View view2131624877;

  private View view2131624831;

  private View view2131624832;

  private View view2131625476;

  private View view2131625477;

  private View view2131624876;

  @UiThread
  public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
    this.target = target;

    View view;
    target.cbTop = Utils.findRequiredViewAsType(source, R.id.cb_top, "field 'cbTop'", ConvenientBanner.class);
    target.cbGif = Utils.findRequiredViewAsType(source, R.id.cb_gif, "field 'cbGif'", ConvenientBanner.class);
    target.ivRush = Utils.findRequiredViewAsType(source, R.id.iv_rush, "field 'ivRush'", ImageView.class);
    target.tvRushLeft = Utils.findRequiredViewAsType(source, R.id.tv_rush_left, "field 'tvRushLeft'", TextView.class);
    target.tvRushRight = Utils.findRequiredViewAsType(source, R.id.tv_rush_right, "field 'tvRushRight'", TextView.class);
    // Views that are both fields and click targets are found first and cast second, so the same
    // View object can be stored and given a listener. The description names both the field and the
    // method so an error message shows both uses.
    view = Utils.findRequiredView(source, R.id.rl_rush, "field 'rlRush' and method 'onViewClicked'");
    target.rlRush = Utils.castView(view, R.id.rl_rush, "field 'rlRush'", RelativeLayout.class);
    view2131625488 = view;
    // DebouncingOnClickListener ignores clicks that arrive in rapid succession, so a quick double
    // tap reaches onViewClicked once. Every listener calls the same method, which must tell the
    // sources apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivPurchase = Utils.findRequiredViewAsType(source, R.id.iv_purchase, "field 'ivPurchase'", ImageView.class);
    target.rlTabSort = Utils.findRequiredViewAsType(source, R.id.rl_tab_sort, "field 'rlTabSort'", RelativeLayout.class);
    target.tvPurchaseLeft = Utils.findRequiredViewAsType(source, R.id.tv_purchase_left, "field 'tvPurchaseLeft'", TextView.class);
    target.tvPurchaseRight = Utils.findRequiredViewAsType(source, R.id.tv_purchase_right, "field 'tvPurchaseRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_purchase, "field 'rlPurchase' and method 'onViewClicked'");
    target.rlPurchase = Utils.castView(view, R.id.rl_purchase, "field 'rlPurchase'", RelativeLayout.class);
    view2131625493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivBargain = Utils.findRequiredViewAsType(source, R.id.iv_bargain, "field 'ivBargain'", ImageView.class);
    target.tvBargainLeft = Utils.findRequiredViewAsType(source, R.id.tv_bargain_left, "field 'tvBargainLeft'", TextView.class);
    target.tvBargainRight = Utils.findRequiredViewAsType(source, R.id.tv_bargain_right, "field 'tvBargainRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_bargain, "field 'rlBargain' and method 'onViewClicked'");
    target.rlBargain = Utils.castView(view, R.id.rl_bargain, "field 'rlBargain'", RelativeLayout.class);
    view2131625498 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivPresell = Utils.findRequiredViewAsType(source, R.id.iv_presell, "field 'ivPresell'", ImageView.class);
    target.tvPresellLeft = Utils.findRequiredViewAsType(source, R.id.tv_presell_left, "field 'tvPresellLeft'", TextView.class);
    target.tvPresellRight = Utils.findRequiredViewAsType(source, R.id.tv_presell_right, "field 'tvPresellRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_presell, "field 'rlPresell' and method 'onViewClicked'");
    target.rlPresell = Utils.castView(view, R.id.rl_presell, "field 'rlPresell'", RelativeLayout.class);
    view2131625502 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTangramRightBtm = Utils.findRequiredViewAsType(source, R.id.ll_tangram_right_btm, "field 'llTangramRightBtm'", LinearLayout.class);
    target.llTangramRight = Utils.findRequiredViewAsType(source, R.id.ll_tangram_right, "field 'llTangramRight'", LinearLayout.class);
    target.llTangram = Utils.findRequiredViewAsType(source, R.id.ll_tangram, "field 'llTangram'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    // Despite its name, tvRight is cast to ImageView, so the fragment's tvRight field has to
    // accept an ImageView.
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", ImageView.class);
    view2131624877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.ivTabSort = Utils.findRequiredViewAsType(source, R.id.iv_tab_sort, "field 'ivTabSort'", ImageView.class);
    target.recyclerViewTabSort = Utils.findRequiredViewAsType(source, R.id.recyclerView_tab_sort, "field 'recyclerViewTabSort'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", VpSwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_empty, "field 'llEmpty' and method 'onViewClicked'");
    target.llEmpty = Utils.castView(view, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    view2131624831 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id tv_hintText is bound to the field tvHint; the description string uses the field name,
    // so errors name tvHint.
    view = Utils.findRequiredView(source, R.id.tv_hintText, "field 'tvHint' and method 'onViewClicked'");
    target.tvHint = Utils.castView(view, R.id.tv_hintText, "field 'tvHint'", TextView.class);
    view2131624832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llNotice = Utils.findRequiredViewAsType(source, R.id.ll_notice, "field 'llNotice'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.vtv_notice, "field 'vTvNotice' and method 'onViewClicked'");
    target.vTvNotice = Utils.castView(view, R.id.vtv_notice, "field 'vTvNotice'", VerticalTextview.class);
    view2131625476 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_notice, "field 'tvMoreNotice' and method 'onViewClicked'");
    target.tvMoreNotice = Utils.castView(view, R.id.tv_more_notice, "field 'tvMoreNotice'", TextView.class);
    view2131625477 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCartSum = Utils.findRequiredViewAsType(source, R.id.tv_cart_sum, "field 'tvCartSum'", TextView.class);
    target.scrollableLayout = Utils.findRequiredViewAsType(source, R.id.scrollableLayout, "field 'scrollableLayout'", ScrollableLayout.class);
    target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", TextView.class);
    // tv_left gets a click listener but no field, so the fragment never holds this view. The
    // reference kept here is what lets unbind remove the listener.
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    view2131624876 = view;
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
    // target is copied to a local before the field is cleared, so the fragment's fields can still
    // be nulled after this binding has let go of it.
    HomePageFragment target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the old view tree be collected while the fragment
    // object lives on. Any fragment code that reads these fields after unbind sees null.
    target.cbTop = null;
    target.cbGif = null;
    target.ivRush = null;
    target.tvRushLeft = null;
    target.tvRushRight = null;
    target.rlRush = null;
    target.ivPurchase = null;
    target.rlTabSort = null;
    target.tvPurchaseLeft = null;
    target.tvPurchaseRight = null;
    target.rlPurchase = null;
    target.ivBargain = null;
    target.tvBargainLeft = null;
    target.tvBargainRight = null;
    target.rlBargain = null;
    target.ivPresell = null;
    target.tvPresellLeft = null;
    target.tvPresellRight = null;
    target.rlPresell = null;
    target.llTangramRightBtm = null;
    target.llTangramRight = null;
    target.llTangram = null;
    target.tvRight = null;
    target.rlToolbar = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.ivTabSort = null;
    target.recyclerViewTabSort = null;
    target.refreshLayout = null;
    target.llEmpty = null;
    target.tvHint = null;
    target.llNotice = null;
    target.vTvNotice = null;
    target.tvMoreNotice = null;
    target.tvCartSum = null;
    target.scrollableLayout = null;
    target.tvTop = null;

    // Each listener is removed before its view reference is dropped. The anonymous listener
    // captures the fragment as target, so leaving it on the view would keep the fragment reachable
    // through that view.
    view2131625488.setOnClickListener(null);
    view2131625488 = null;
    view2131625493.setOnClickListener(null);
    view2131625493 = null;
    view2131625498.setOnClickListener(null);
    view2131625498 = null;
    view2131625502.setOnClickListener(null);
    view2131625502 = null;
    view2131624877.setOnClickListener(null);
    view2131624877 = null;
    view2131624831.setOnClickListener(null);
    view2131624831 = null;
    view2131624832.setOnClickListener(null);
    view2131624832 = null;
    view2131625476.setOnClickListener(null);
    view2131625476 = null;
    view2131625477.setOnClickListener(null);
    view2131625477 = null;
    view2131624876.setOnClickListener(null);
    view2131624876 = null;
  }
}
