/*
 * Looks up the fourteen views of WriteOrderActivity by id, assigns them to its package-visible
 * fields, and sets them back to null on unbind, following ButterKnife's Unbinder contract.
 */
package com.A1798505630.cxb.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.A1798505630.cxb.R;

public class WriteOrderActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    private WriteOrderActivity target;

    @UiThread
    public WriteOrderActivity_ViewBinding(WriteOrderActivity target) {
        // The one-argument form searches the activity's window decor view for the ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WriteOrderActivity_ViewBinding(WriteOrderActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, with a message naming the field, when an id is missing
        // from source or the view has another type. Each id here must therefore exist in the
        // layout the activity inflates.
        target.tv_back = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tv_back'", TextView.class);
        target.tv_title_bar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tv_title_bar'", TextView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name_and_phone, "field 'mName'", TextView.class);
        target.mAllPrice = Utils.findRequiredViewAsType(source, R.id.tv_all_Price, "field 'mAllPrice'", TextView.class);
        target.mCash = Utils.findRequiredViewAsType(source, R.id.tv_cash, "field 'mCash'", TextView.class);
        target.mVoucher = Utils.findRequiredViewAsType(source, R.id.tv_voucher, "field 'mVoucher'", TextView.class);
        target.mCommitInfo = Utils.findRequiredViewAsType(source, R.id.tv_commit_info, "field 'mCommitInfo'", TextView.class);
        target.mCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'mCommit'", TextView.class);
        target.tv_addSelect = Utils.findRequiredViewAsType(source, R.id.tv_addSelect, "field 'tv_addSelect'", TextView.class);
        target.itme_addr = Utils.findRequiredViewAsType(source, R.id.rl_addr, "field 'itme_addr'", RelativeLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ExpandableListView.class);
        target.mAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'mAddr'", TextView.class);
        target.tv_ziti = Utils.findRequiredViewAsType(source, R.id.tv_ziti, "field 'tv_ziti'", TextView.class);
        target.tv_expressage = Utils.findRequiredViewAsType(source, R.id.tv_expressage, "field 'tv_expressage'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WriteOrderActivity target = this.target;
        // A second unbind throws instead of silently clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null. Code that sets text on them, such as the
        // HTTP callbacks, would then see null fields.
        target.tv_back = null;
        target.tv_title_bar = null;
        target.mName = null;
        target.mAllPrice = null;
        target.mCash = null;
        target.mVoucher = null;
        target.mCommitInfo = null;
        target.mCommit = null;
        target.tv_addSelect = null;
        target.itme_addr = null;
        target.listView = null;
        target.mAddr = null;
        target.tv_ziti = null;
        target.tv_expressage = null;
    }
}
