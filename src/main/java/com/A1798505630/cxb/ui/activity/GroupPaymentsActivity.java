/*
 * Handles the group-buy payment screen: a title, two payment-method checkboxes and a confirm
 * button. The two checkboxes are kept mutually exclusive by one shared change listener. Checking
 * one unchecks the other, while both may still be unchecked at once. Clicks on back close the
 * screen, and confirm only shows a toast.
 */
package com.A1798505630.cxb.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;

public class GroupPaymentsActivity extends BaseActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{


    @BindView(R.id.tv_head_bar)
    TextView tvHeadBar;
    @BindView(R.id.cb_group_payments_weixin)
    CheckBox cbGpWeixin;
    @BindView(R.id.cb_group_payments_quan)
    CheckBox cbGpQuan;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_group_payments;
    }

    @Override
    protected void init() {

        //标题
        tvHeadBar.setText("团购支付");

        //微信支付
        cbGpWeixin.setOnCheckedChangeListener(this);
        //畅享券支付
        cbGpQuan.setOnCheckedChangeListener(this);


    }


    /**
     * The ButterKnife binding calls this method for both ids. Implementing View.OnClickListener is
     * not needed for that.
     */
    @OnClick({R.id.iv_back_but, R.id.tv_group_payments})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_but:
                finish();
                break;
            case R.id.tv_group_payments:
                Toast.makeText(this,"确认支付",Toast.LENGTH_SHORT).show();
                break;
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean ischecked) {
        switch (compoundButton.getId()){
            default:
                break;
            case R.id.cb_group_payments_weixin:
                // Example: with WeChat checked, tapping the coupon box checks it, and its branch
                // unchecks WeChat. Unchecking a box by hand leaves the other box untouched.
                if(ischecked){
                    cbGpQuan.setChecked(false);
                }
                break;
            case R.id.cb_group_payments_quan:
                if(ischecked){
                    cbGpWeixin.setChecked(false);
                }
                break;
        }
    }
}
