/*
 * Binds the views of GoodsShareQRActivity's layout to the activity's fields, and clears them
 * again. The two-argument constructor looks up each view by id under a source view with
 * ButterKnife's Utils.findRequiredViewAsType. That call fails if a view is absent or of another
 * type, so the layout must contain all twenty ids with matching classes. The one-argument
 * constructor uses the window's decor view as the source. unbind() may run once per binding: it
 * drops the target and nulls every bound field. No click listeners are attached here.
 */
package com.A1798505630.cxb.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.ui.widget.CircleImageView;

public class GoodsShareQRActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity from construction until unbind(); null afterwards marks the bindings as
     * already cleared.
     */
    private GoodsShareQRActivity target;

    @UiThread
    public GoodsShareQRActivity_ViewBinding(GoodsShareQRActivity target) {
        // Searches the whole window, so the activity's content view must already be set when this
        // runs, or every required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoodsShareQRActivity_ViewBinding(GoodsShareQRActivity target, View source) {
        this.target = target;

        // The quoted field name is used only to build the error message when the id is missing or
        // the view has the wrong class.
        target.rl_rootview = Utils.findRequiredViewAsType(source, R.id.rl_rootview, "field 'rl_rootview'", RelativeLayout.class);
        target.ll_activity_rootview = Utils.findRequiredViewAsType(source, R.id.ll_activity_rootview, "field 'll_activity_rootview'", LinearLayout.class);
        target.ll_share_rootview = Utils.findRequiredViewAsType(source, R.id.ll_share_rootview, "field 'll_share_rootview'", LinearLayout.class);
        target.ll_share_qzone = Utils.findRequiredViewAsType(source, R.id.ll_share_qzone, "field 'll_share_qzone'", LinearLayout.class);
        target.ll_share_sina = Utils.findRequiredViewAsType(source, R.id.ll_share_sina, "field 'll_share_sina'", LinearLayout.class);
        target.ll_share_qq = Utils.findRequiredViewAsType(source, R.id.ll_share_qq, "field 'll_share_qq'", LinearLayout.class);
        target.ll_share_wxmoment = Utils.findRequiredViewAsType(source, R.id.ll_share_wxmoment, "field 'll_share_wxmoment'", LinearLayout.class);
        target.ll_share_weixin = Utils.findRequiredViewAsType(source, R.id.ll_share_weixin, "field 'll_share_weixin'", LinearLayout.class);
        target.ll_goodsImage = Utils.findRequiredViewAsType(source, R.id.ll_goodsImage, "field 'll_goodsImage'", LinearLayout.class);
        target.ll_zigou = Utils.findRequiredViewAsType(source, R.id.ll_zigou, "field 'll_zigou'", LinearLayout.class);
        // The layout must declare this view as CircleImageView or a subclass, or the typed lookup
        // rejects it.
        target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", CircleImageView.class);
        target.iv_goodsImage = Utils.findRequiredViewAsType(source, R.id.iv_goodsImage, "field 'iv_goodsImage'", ImageView.class);
        target.ll_close = Utils.findRequiredViewAsType(source, R.id.ll_close, "field 'll_close'", LinearLayout.class);
        target.iv_goodsQR = Utils.findRequiredViewAsType(source, R.id.iv_goodsQR, "field 'iv_goodsQR'", ImageView.class);
        target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
        target.tv_googsTitle = Utils.findRequiredViewAsType(source, R.id.tv_googsTitle, "field 'tv_googsTitle'", TextView.class);
        target.tv_goodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goodsPrice, "field 'tv_goodsPrice'", TextView.class);
        target.tv_goodsActivityType = Utils.findRequiredViewAsType(source, R.id.tv_goodsActivityType, "field 'tv_goodsActivityType'", TextView.class);
        target.tv_goodsActivityTime = Utils.findRequiredViewAsType(source, R.id.tv_goodsActivityTime, "field 'tv_goodsActivityTime'", TextView.class);
        target.tv_zigou_hiht = Utils.findRequiredViewAsType(source, R.id.tv_zigou_hiht, "field 'tv_zigou_hiht'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsShareQRActivity target = this.target;
        // A second unbind() call on the same binding throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a later call always sees null and throws.
        this.target = null;

        // Nulling each field releases the activity's references to its views, so they are not
        // reached through the activity after unbinding.
        target.rl_rootview = null;
        target.ll_activity_rootview = null;
        target.ll_share_rootview = null;
        target.ll_share_qzone = null;
        target.ll_share_sina = null;
        target.ll_share_qq = null;
        target.ll_share_wxmoment = null;
        target.ll_share_weixin = null;
        target.ll_goodsImage = null;
        target.ll_zigou = null;
        target.iv_head = null;
        target.iv_goodsImage = null;
        target.ll_close = null;
        target.iv_goodsQR = null;
        target.nickname = null;
        target.tv_googsTitle = null;
        target.tv_goodsPrice = null;
        target.tv_goodsActivityType = null;
        target.tv_goodsActivityTime = null;
        target.tv_zigou_hiht = null;
    }
}
