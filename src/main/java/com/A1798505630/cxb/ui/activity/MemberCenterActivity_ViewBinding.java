/*
 * Connects MemberCenterActivity to its layout. The constructor looks up each annotated view by id
 * and assigns it to the activity's field. For the nine clickable views it also attaches a listener
 * that forwards to onViewClicked. Each clickable view is kept in a private field here so that
 * unbind can detach its listener later. The constructor needs the activity's content view to be
 * set already. unbind may run once, and afterwards the activity's view fields are null.
 */
package com.A1798505630.cxb.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.A1798505630.cxb.R;

public class MemberCenterActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets it to null, and that is how a second unbind
   * call is detected.
   */
  private MemberCenterActivity target;

  /**
   * Holds the up-permissions row so unbind can remove its listener. Each View field below does the
   * same for one other clickable view.
   */
  private View view2131624463;

  private View view2131624461;

  private View view2131624465;

  private View view2131624467;

  private View view2131624468;

  private View view2131624469;

  private View view2131624471;

  private View view2131625272;

  private View viewUploadPicture;

  /**
   * Uses the window's decor view as the search root, so any view in the whole window can be found,
   * including the shared head bar and back button.
   */
  @UiThread
  public MemberCenterActivity_ViewBinding(MemberCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberCenterActivity_ViewBinding(final MemberCenterActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field if the id is missing from the layout or the view is
    // not a TextView. A layout change that drops one of these views therefore fails here rather
    // than as a null later in init.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_member_canter_name, "field 'tvName'", TextView.class);
    target.tvPhoto = Utils.findRequiredViewAsType(source, R.id.tv_member_canter_photo, "field 'tvPhoto'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_member_canter_time, "field 'tvTime'", TextView.class);
    target.tvPermissions = Utils.findRequiredViewAsType(source, R.id.tv_member_canter_permissions, "field 'tvPermissions'", TextView.class);
    target.tvClassCard = Utils.findRequiredViewAsType(source, R.id.tv_member_canter_class_card, "field 'tvClassCard'", TextView.class);
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_member_canter_cache, "field 'tvCache'", TextView.class);
    target.tvHeadBar = Utils.findRequiredViewAsType(source, R.id.tv_head_bar, "field 'tvHeadBar'", TextView.class);
    // Clickable views are first fetched as plain View, because the same reference also receives
    // the listener. castView then checks the type for the field.
    view = Utils.findRequiredView(source, R.id.tv_member_canter_upload_picture, "field 'tvUpPicture' and method 'onViewClicked'");
    target.tvUpPicture = Utils.castView(view, R.id.tv_member_canter_upload_picture, "field 'tvUpPicture'", TextView.class);
    viewUploadPicture = view;
    // Every listener forwards to the same onViewClicked, which tells the views apart by getId. The
    // debouncing base class ignores a tap that follows another too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_member_canter_up_permissions, "field 'llUpPermissions' and method 'onViewClicked'");
    target.llUpPermissions = Utils.castView(view, R.id.ll_member_canter_up_permissions, "field 'llUpPermissions'", LinearLayout.class);
    view2131624463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_member_canter_generate_qrcode, "field 'llQrCode' and method 'onViewClicked'");
    target.llQrCode = Utils.castView(view, R.id.ll_member_canter_generate_qrcode, "field 'llQrCode'", LinearLayout.class);
    view2131624461 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_member_canter_up_club_card, "field 'llUpClubCard' and method 'onViewClicked'");
    target.llUpClubCard = Utils.castView(view, R.id.ll_member_canter_up_club_card, "field 'llUpClubCard'", LinearLayout.class);
    view2131624465 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_member_canter_my_talk, "field 'llMyTalk' and method 'onViewClicked'");
    target.llMyTalk = Utils.castView(view, R.id.ll_member_canter_my_talk, "field 'llMyTalk'", LinearLayout.class);
    view2131624467 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_member_canter_my_review, "field 'llMyReview' and method 'onViewClicked'");
    target.llMyReview = Utils.castView(view, R.id.ll_member_canter_my_review, "field 'llMyReview'", LinearLayout.class);
    view2131624468 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_member_canter_clear_cache, "field 'llClearCache' and method 'onViewClicked'");
    target.llClearCache = Utils.castView(view, R.id.ll_member_canter_clear_cache, "field 'llClearCache'", LinearLayout.class);
    view2131624469 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_member_canter_log_out, "field 'llLogOut' and method 'onViewClicked'");
    target.llLogOut = Utils.castView(view, R.id.ll_member_canter_log_out, "field 'llLogOut'", LinearLayout.class);
    view2131624471 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back button has no field in the activity. It is fetched only to attach the listener and
    // is remembered here for unbind.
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
    MemberCenterActivity target = this.target;
    // target is cleared on the next line, so a second call throws here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields drops the activity's references to the view tree. Any activity code
    // that touches them after unbind gets a NullPointerException.
    target.tvName = null;
    target.tvPhoto = null;
    target.tvTime = null;
    target.tvPermissions = null;
    target.tvClassCard = null;
    target.tvCache = null;
    target.tvHeadBar = null;
    target.tvUpPicture = null;
    target.llUpPermissions = null;
    target.llQrCode = null;
    target.llUpClubCard = null;
    target.llMyTalk = null;
    target.llMyReview = null;
    target.llClearCache = null;
    target.llLogOut = null;

    // Each listener captures target, so removing it from the view stops the view tree from keeping
    // the activity reachable.
    view2131624463.setOnClickListener(null);
    view2131624463 = null;
    view2131624461.setOnClickListener(null);
    view2131624461 = null;
    view2131624465.setOnClickListener(null);
    view2131624465 = null;
    view2131624467.setOnClickListener(null);
    view2131624467 = null;
    view2131624468.setOnClickListener(null);
    view2131624468 = null;
    view2131624469.setOnClickListener(null);
    view2131624469 = null;
    view2131624471.setOnClickListener(null);
    view2131624471 = null;
    view2131625272.setOnClickListener(null);
    view2131625272 = null;
    viewUploadPicture.setOnClickListener(null);
    viewUploadPicture = null;
  }
}
