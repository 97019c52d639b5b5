/*
 * Connects AddAddressManuallyActivity's annotated fields to views in its layout and sends taps on
 * four views to onViewClicked; unbind undoes both. The constructor looks up each id under the
 * given root and casts it to the field's type. For clickable ids it also attaches a
 * DebouncingOnClickListener and keeps the view in a field so unbind can detach it. unbind may run
 * only once: it clears target, nulls every bound field and removes the four listeners.
 */
package com.A1798505630.cxb.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.A1798505630.cxb.R;

public class AddAddressManuallyActivity_ViewBinding implements Unbinder {
    private AddAddressManuallyActivity target;

    private View view2131624133;
    private View view2131624131;
    private View view2131624136;
    private View view2131624292;

    @UiThread
    public AddAddressManuallyActivity_ViewBinding(AddAddressManuallyActivity target) {
        // With no root given, the lookup searches the activity window's decor view, so the layout
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddAddressManuallyActivity_ViewBinding(AddAddressManuallyActivity target, View source) {
        this.target = target;

        target.tvHeadBar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tvHeadBar'", TextView.class);
        target.mTvProvince = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'mTvProvince'", TextView.class);
        // The description string names the field and method for the error raised when the id is
        // missing. This view serves as both a bound field and a click source.
        View view = Utils.findRequiredView(source, R.id.tv_address_select, "field 'mTvAddressSelect' and method 'onViewClicked'");
        target.mTvAddressSelect = Utils.castView(view, R.id.tv_address_select, "field 'mTvAddressSelect'", TextView.class);
        view2131624133 = view;
        // The debouncing listener drops rapid repeat clicks, and the activity applies its own
        // isFastDoubleClick check on top.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.cbDefault = Utils.findRequiredViewAsType(source, R.id.cb_address_default_check, "field 'cbDefault'", CheckBox.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_add_address_name, "field 'etName'", EditText.class);
        target.etPone = Utils.findRequiredViewAsType(source, R.id.et_add_address_phone, "field 'etPone'", EditText.class);
        target.etDetails = Utils.findRequiredViewAsType(source, R.id.et_add_address_details, "field 'etDetails'", EditText.class);
        view = Utils.findRequiredView(source, R.id.fl_province, "field 'flProvince' and method 'onViewClicked'");
        target.flProvince = Utils.castView(view, R.id.fl_province, "field 'flProvince'", FrameLayout.class);
        view2131624131 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add_address_save, "field 'tvSave' and method 'onViewClicked'");
        target.tvSave = Utils.castView(view, R.id.tv_add_address_save, "field 'tvSave'", TextView.class);
        view2131624136 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_back has no field. It is looked up only to attach the listener, and it is kept so
        // unbind can remove that listener.
        view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
        view2131624292 = view;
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
        AddAddressManuallyActivity target = this.target;
        // A second call throws, because the first call already nulled target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvHeadBar = null;
        target.mTvProvince = null;
        target.mTvAddressSelect = null;
        target.cbDefault = null;
        target.etName = null;
        target.etPone = null;
        target.etDetails = null;
        target.flProvince = null;
        target.tvSave = null;

        // Detaching the listeners stops these views from holding references back to the activity.
        view2131624133.setOnClickListener(null);
        view2131624133 = null;
        view2131624131.setOnClickListener(null);
        view2131624131 = null;
        view2131624136.setOnClickListener(null);
        view2131624136 = null;
        view2131624292.setOnClickListener(null);
        view2131624292 = null;
    }
}
