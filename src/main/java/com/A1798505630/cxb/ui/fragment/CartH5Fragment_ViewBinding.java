/*
 * Connects CartH5Fragment's five bound fields to views in the inflated layout. The constructor
 * looks up each required view by id, casts it to its expected type and assigns it, and unbind sets
 * the same fields back to null. The stored target is cleared on the first unbind, so a second call
 * throws IllegalStateException. After unbinding, the fragment's view fields are null, which is why
 * its progress callback checks pbCart before using it.
 */
package com.A1798505630.cxb.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.A1798505630.cxb.R;

public class CartH5Fragment_ViewBinding implements Unbinder {
  private CartH5Fragment target;

  @UiThread
  public CartH5Fragment_ViewBinding(CartH5Fragment target, View source) {
    this.target = target;

    target.pbCart = Utils.findRequiredViewAsType(source, R.id.pb_fragment_cart_h5, "field 'pbCart'", ProgressBar.class);
    target.wvCart = Utils.findRequiredViewAsType(source, R.id.webView_fragment_cart_h5, "field 'wvCart'", WebView.class);
    target.rfCart = Utils.findRequiredViewAsType(source, R.id.layout_refresh_fragment_cart_h5, "field 'rfCart'", SwipeRefreshLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'back'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartH5Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pbCart = null;
    target.wvCart = null;
    target.rfCart = null;
    target.mTitle = null;
    target.back = null;
  }
}
