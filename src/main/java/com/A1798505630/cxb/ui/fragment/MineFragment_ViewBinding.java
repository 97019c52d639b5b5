/*
 * Connects a MineFragment to its inflated layout. The constructor looks up each required child
 * view under source, stores it into the fragment's fields, and hooks most of these views to the
 * fragment's single onViewClicked handler; unbind reverses all of that. Every view that gets a
 * click listener is also kept in this object's own fields, because unbind has to reach it to
 * detach the listener, even where the fragment has no field for it. Construction must come before
 * any use of the fragment fields, and unbind may run only once per binding, since a second call
 * throws.
 */
package com.A1798505630.cxb.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
import com.A1798505630.cxb.ui.widget.CircleImageView;
import com.A1798505630.cxb.ui.widget.VerticalScrollView;
import com.A1798505630.cxb.ui.widget.VpSwipeRefreshLayout;

/**
 * As a ButterKnife Unbinder, its unbind is the one place that drops every view reference and
 * listener this constructor handed out.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null here is how unbind detects that it already
   * ran.
   */
  private MineFragment target;

  /**
   * Each view2131… field holds one clickable view found in the constructor, kept only so unbind
   * can clear its listener; the thirteen fields match the thirteen setOnClickListener calls one to
   * one.
   */
  private View view2131624895;

  private View view2131624893;

  private View view2131624898;

  private View view2131624899;

  private View view2131624901;

  private View view2131624896;

  private View view2131624913;

  private View view2131624906;

  private View view2131624831;

  private View view2131624832;

  private View view2131624907;

  private View view2131624911;

  private View view2131624909;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // view is reused for each clickable lookup: it is found once, cast into the fragment field,
    // saved to a view2131… field, and only then given its listener.
    View view;
    // findRequiredView throws IllegalStateException naming the quoted field and method if the id
    // is absent under source, so a layout missing any of these views fails here rather than later
    // with a null field.
    view = Utils.findRequiredView(source, R.id.iv_mine_set, "field 'ivMineSet' and method 'onViewClicked'");
    // castView throws with the quoted description if the found view is not an ImageView, so
    // changing the widget type in the layout shows up at bind time.
    target.ivMineSet = Utils.castView(view, R.id.iv_mine_set, "field 'ivMineSet'", ImageView.class);
    view2131624895 = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives while a previous one is
    // still being handled, so a quick double tap reaches onViewClicked once; the anonymous
    // listener captures target, which is why unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view routes to the same onViewClicked and passes itself as p0, so the
        // fragment can tell them apart only through that view, for example by its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mine_msg, "field 'ivMineSystem' and method 'onViewClicked'");
    target.ivMineSystem = Utils.castView(view, R.id.iv_mine_msg, "field 'ivMineSystem'", ImageView.class);
    view2131624893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler use findRequiredViewAsType, which does the lookup and the cast
    // in one step and needs no saved reference here.
    target.tvUnreadSum = Utils.findRequiredViewAsType(source, R.id.tv_unread_sum, "field 'tvUnreadSum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_mine_user_portrait, "field 'ivMineUserPortrait' and method 'onViewClicked'");
    target.ivMineUserPortrait = Utils.castView(view, R.id.iv_mine_user_portrait, "field 'ivMineUserPortrait'", CircleImageView.class);
    view2131624898 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_name, "field 'tvMineName' and method 'onViewClicked'");
    target.tvMineName = Utils.castView(view, R.id.tv_mine_name, "field 'tvMineName'", TextView.class);
    view2131624899 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMineRank = Utils.findRequiredViewAsType(source, R.id.tv_mine_rank, "field 'tvMineRank'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_mine_level, "field 'tvMineLevel' and method 'onViewClicked'");
    target.tvMineLevel = Utils.castView(view, R.id.tv_mine_level, "field 'tvMineLevel'", TextView.class);
    view2131624901 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_sign_in, "field 'tvMineSignIn' and method 'onViewClicked'");
    target.tvMineSignIn = Utils.castView(view, R.id.tv_mine_sign_in, "field 'tvMineSignIn'", TextView.class);
    view2131624896 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three count texts get no listener; the rows with ids ll_total_count, ll_xiaofei_count
    // and ll_exchange_coupon_count are the clickable parts and are bound at the end.
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tvTotalCount'", TextView.class);
    target.tvXfCount = Utils.findRequiredViewAsType(source, R.id.tv_xiaofei_count, "field 'tvXfCount'", TextView.class);
    target.tvExchange = Utils.findRequiredViewAsType(source, R.id.tv_exchange_coupon_count, "field 'tvExchange'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_mine_wallet, "field 'tvMineWallet' and method 'onViewClicked'");
    target.tvMineWallet = Utils.castView(view, R.id.tv_mine_wallet, "field 'tvMineWallet'", TextView.class);
    view2131624913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_mine_name_1 = Utils.findRequiredViewAsType(source, R.id.tv_mine_name_1, "field 'tv_mine_name_1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_qrCode, "field 'ivQR' and method 'onViewClicked'");
    target.ivQR = Utils.castView(view, R.id.iv_qrCode, "field 'ivQR'", ImageView.class);
    view2131624906 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivLable1 = Utils.findRequiredViewAsType(source, R.id.iv_lable_1, "field 'ivLable1'", ImageView.class);
    target.ivLable2 = Utils.findRequiredViewAsType(source, R.id.iv_lable_2, "field 'ivLable2'", ImageView.class);
    target.ivLable3 = Utils.findRequiredViewAsType(source, R.id.iv_lable_3, "field 'ivLable3'", ImageView.class);
    // verticalScrollView and refreshLayout are cast to the app's own widget types, so the lookup
    // throws at bind time if the layout puts a different widget under those ids.
    target.verticalScrollView = Utils.findRequiredViewAsType(source, R.id.verticalScrollView, "field 'verticalScrollView'", VerticalScrollView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'refreshLayout'", VpSwipeRefreshLayout.class);
    // llEmpty and tvHint are both clickable, so a tap on either one reaches onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_empty, "field 'llEmpty' and method 'onViewClicked'");
    target.llEmpty = Utils.castView(view, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    view2131624831 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hintText, "field 'tvHint' and method 'onViewClicked'");
    target.tvHint = Utils.castView(view, R.id.tv_hintText, "field 'tvHint'", TextView.class);
    view2131624832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl_RecyclerView, "field 'rlRecyclerView'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // These last three views have no fragment field at all, which is why the message names only
    // the method; view2131624907, view2131624911 and view2131624909 are the only references kept
    // to them.
    view = Utils.findRequiredView(source, R.id.ll_total_count, "method 'onViewClicked'");
    view2131624907 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_xiaofei_count, "method 'onViewClicked'");
    view2131624911 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_exchange_coupon_count, "method 'onViewClicked'");
    view2131624909 = view;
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
    MineFragment target = this.target;
    // Reading this.target into a local and nulling the field before the clearing means that a
    // second unbind sees null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every fragment field the constructor set, so the fragment holds no views after unbind;
    // dereferencing one of these fields afterwards gives a NullPointerException.
    target.ivMineSet = null;
    target.ivMineSystem = null;
    target.tvUnreadSum = null;
    target.ivMineUserPortrait = null;
    target.tvMineName = null;
    target.tvMineRank = null;
    target.tvMineLevel = null;
    target.tvMineSignIn = null;
    target.tvTotalCount = null;
    target.tvXfCount = null;
    target.tvExchange = null;
    target.tvMineWallet = null;
    target.tv_mine_name_1 = null;
    target.ivQR = null;
    target.ivLable1 = null;
    target.ivLable2 = null;
    target.ivLable3 = null;
    target.verticalScrollView = null;
    target.refreshLayout = null;
    target.llEmpty = null;
    target.tvHint = null;
    target.rlRecyclerView = null;
    target.recyclerView = null;

    // Removing each listener drops the anonymous listener and the fragment it captured, and
    // nulling the field lets the view go; all thirteen saved views need this, in any order.
    view2131624895.setOnClickListener(null);
    view2131624895 = null;
    view2131624893.setOnClickListener(null);
    view2131624893 = null;
    view2131624898.setOnClickListener(null);
    view2131624898 = null;
    view2131624899.setOnClickListener(null);
    view2131624899 = null;
    view2131624901.setOnClickListener(null);
    view2131624901 = null;
    view2131624896.setOnClickListener(null);
    view2131624896 = null;
    view2131624913.setOnClickListener(null);
    view2131624913 = null;
    view2131624906.setOnClickListener(null);
    view2131624906 = null;
    view2131624831.setOnClickListener(null);
    view2131624831 = null;
    view2131624832.setOnClickListener(null);
    view2131624832 = null;
    view2131624907.setOnClickListener(null);
    view2131624907 = null;
    view2131624911.setOnClickListener(null);
    view2131624911 = null;
    view2131624909.setOnClickListener(null);
    view2131624909 = null;
  }
}
