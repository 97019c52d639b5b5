/*
 * Binds a MinePersonalFragment to its layout by looking up seven required TextViews under source
 * and writing them into the fragment's fields; unbind nulls those fields again. No listeners are
 * set here, because the fragment attaches its own in init, so this object keeps no view references
 * beyond the target.
 */
package com.A1798505630.cxb.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.A1798505630.cxb.R;

public class MinePersonalFragment_ViewBinding implements Unbinder {
  private MinePersonalFragment target;

  @UiThread
  public MinePersonalFragment_ViewBinding(MinePersonalFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException with the quoted field name if an id is
    // missing or its view is not a TextView, so a mismatched layout fails at bind time.
    target.quanBudinGdan = Utils.findRequiredViewAsType(source, R.id.icon_mine_fragment_quanbudingdan, "field 'quanBudinGdan'", TextView.class);
    target.daiFuKuan = Utils.findRequiredViewAsType(source, R.id.icon_mine_fragment_daifukuan, "field 'daiFuKuan'", TextView.class);
    target.daishoukuan = Utils.findRequiredViewAsType(source, R.id.icon_mine_fragment_daishoukuan, "field 'daishoukuan'", TextView.class);
    target.diZhiPu = Utils.findRequiredViewAsType(source, R.id.icon_mine_fragment_dizhipu, "field 'diZhiPu'", TextView.class);
    target.yiJieShu = Utils.findRequiredViewAsType(source, R.id.icon_mine_fragment_yijieshu, "field 'yiJieShu'", TextView.class);
    target.yuShouDingDan = Utils.findRequiredViewAsType(source, R.id.icon_mine_fragment_yushoudingdan, "field 'yuShouDingDan'", TextView.class);
    target.gouWuChe = Utils.findRequiredViewAsType(source, R.id.icon_mine_fragment_gouwuche, "field 'gouWuChe'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MinePersonalFragment target = this.target;
    // A null target means unbind already ran; nulling it before the clearing makes any second call
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.quanBudinGdan = null;
    target.daiFuKuan = null;
    target.daishoukuan = null;
    target.diZhiPu = null;
    target.yiJieShu = null;
    target.yuShouDingDan = null;
    target.gouWuChe = null;
  }
}
