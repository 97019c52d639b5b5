/*
 * Looks up the four required TextViews of a MinemerchantlFragment under source and stores them
 * into its fields, and unbind nulls them again; with no listeners attached here, the target is the
 * only reference this object keeps.
 */
package com.A1798505630.cxb.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.A1798505630.cxb.R;

public class MinemerchantlFragment_ViewBinding implements Unbinder {
  private MinemerchantlFragment target;

  @UiThread
  public MinemerchantlFragment_ViewBinding(MinemerchantlFragment target, View source) {
    this.target = target;

    // A missing id, or a view that is not a TextView, makes the lookup throw IllegalStateException
    // naming the quoted field.
    target.shangPuShangPin = Utils.findRequiredViewAsType(source, R.id.icon_mine_fragment_shangpushangpin, "field 'shangPuShangPin'", TextView.class);
    target.yuShouZhongXin = Utils.findRequiredViewAsType(source, R.id.icon_mine_fragment_yushouzhongxin, "field 'yuShouZhongXin'", TextView.class);
    target.xiaoShouDingDan = Utils.findRequiredViewAsType(source, R.id.icon_mine_fragment_xiaoshoudingdan, "field 'xiaoShouDingDan'", TextView.class);
    target.shouKuanJiLu = Utils.findRequiredViewAsType(source, R.id.icon_mine_fragment_shoukuanjilu, "field 'shouKuanJiLu'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MinemerchantlFragment target = this.target;
    // Throws on a second unbind, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shangPuShangPin = null;
    target.yuShouZhongXin = null;
    target.xiaoShouDingDan = null;
    target.shouKuanJiLu = null;
  }
}
