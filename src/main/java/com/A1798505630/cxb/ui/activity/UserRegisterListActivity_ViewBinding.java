/*
 * Looks up the four views of UserRegisterListActivity by id in a source view, casts each one to
 * its field's type and assigns it, then nulls them again on unbind.
 */
package com.A1798505630.cxb.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.ui.widget.VpSwipeRefreshLayout;

public class UserRegisterListActivity_ViewBinding implements Unbinder {

    private UserRegisterListActivity target;

    @UiThread
    public UserRegisterListActivity_ViewBinding(UserRegisterListActivity target) {
        // Searches the activity's whole window, because the decor view is the root of everything
        // the layout inflated.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserRegisterListActivity_ViewBinding(UserRegisterListActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or has another type; the quoted field name goes
        // into that error message.
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back_but, "field 'iv_back'", ImageView.class);
        target.tvHeadBar = Utils.findRequiredViewAsType(source, R.id.tv_head_bar, "field 'tvHeadBar'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.vpSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_refresh_search_results, "field 'vpSwipeRefreshLayout'", VpSwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserRegisterListActivity target = this.target;
        // Unbinding is allowed only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these fields are cleared, the activity's late network callbacks see null, which is
        // why initData checks vpSwipeRefreshLayout before using it.
        target.iv_back = null;
        target.tvHeadBar = null;
        target.recyclerView = null;
        target.vpSwipeRefreshLayout = null;

    }
}
