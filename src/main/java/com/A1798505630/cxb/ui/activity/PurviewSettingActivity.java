/*
 * Shows a permission-settings screen with five role text views that act as a single-choice group.
 * Clicking one role marks it selected and clears the other four, and each view's selected state is
 * the only record of the choice. The title is set in init, the apply button only shows a short
 * toast, and the back image delegates to onBackPressed. The layout comes from getLayoutID, and
 * init relies on the BindView fields, tvHeadBar among them, already being bound.
 */
package com.A1798505630.cxb.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;

public class PurviewSettingActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.tv_purview_setting_consumers)
    TextView tvConsumers;
    @BindView(R.id.tv_purview_setting_operator)
    TextView tvOperator;
    @BindView(R.id.tv_purview_setting_merchant)
    TextView tvMerchant;
    @BindView(R.id.tv_purview_setting_traders)
    TextView tvTraders;
    @BindView(R.id.tv_purview_setting_agency)
    TextView tvAgency;
    @BindView(R.id.bt_purview_setting_apply_for)
    Button btApplyFor;
    @BindView(R.id.iv_back_but)
    ImageView ivBackBut;
    @BindView(R.id.tv_head_bar)
    TextView tvHeadBar;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_purview_setting;
    }

    @Override
    protected void init() {
        tvHeadBar.setText("权限设置");
    }

    /**
     * ButterKnife routes clicks on these seven ids here. The class also implements
     * View.OnClickListener, so this same method can serve as a plain listener.
     */
    @Override
    @OnClick({R.id.tv_purview_setting_consumers, R.id.tv_purview_setting_operator, R.id.tv_purview_setting_merchant, R.id.tv_purview_setting_agency, R.id.tv_purview_setting_traders, R.id.bt_purview_setting_apply_for, R.id.iv_back_but})
    public void onClick(View v) {
        // Adding a role means adding a case here and a setSelected(false) line for it in every
        // other role case.
        switch (v.getId()) {
            case R.id.tv_purview_setting_consumers:
                // Does nothing when the clicked role is already selected; otherwise exactly one
                // role ends up selected. Example: with operator selected, clicking merchant sets
                // merchant true and operator false, and the other three stay false.
                if (!tvConsumers.isSelected()) {
                    tvConsumers.setSelected(true);
                    tvOperator.setSelected(false);
                    tvMerchant.setSelected(false);
                    tvTraders.setSelected(false);
                    tvAgency.setSelected(false);
                }
                break;
            case R.id.tv_purview_setting_operator:
                if (!tvOperator.isSelected()) {
                    tvConsumers.setSelected(false);
                    tvOperator.setSelected(true);
                    tvMerchant.setSelected(false);
                    tvTraders.setSelected(false);
                    tvAgency.setSelected(false);
                }
                break;
            case R.id.tv_purview_setting_merchant:
                if (!tvMerchant.isSelected()) {
                    tvConsumers.setSelected(false);
                    tvOperator.setSelected(false);
                    tvMerchant.setSelected(true);
                    tvTraders.setSelected(false);
                    tvAgency.setSelected(false);
                }
                break;
            case R.id.tv_purview_setting_agency:
                if (!tvAgency.isSelected()) {
                    tvConsumers.setSelected(false);
                    tvOperator.setSelected(false);
                    tvMerchant.setSelected(false);
                    tvTraders.setSelected(false);
                    tvAgency.setSelected(true);
                }
                break;
            case R.id.tv_purview_setting_traders:
                if (!tvTraders.isSelected()) {
                    tvConsumers.setSelected(false);
                    tvOperator.setSelected(false);
                    tvMerchant.setSelected(false);
                    tvTraders.setSelected(true);
                    tvAgency.setSelected(false);
                }
                break;
            case R.id.bt_purview_setting_apply_for:
                // No request is made here; the button only shows a toast.
                Toast.makeText(this, "申请权限", Toast.LENGTH_SHORT).show();
                break;
            case R.id.iv_back_but:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Only defers to the superclass; the back image reaches it through the click handler.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
