/*
 * Lets a user transfer maintenance fee to another phone number. init reads the UserEntity extra
 * "user_entity", shows its maintainCredit and parses that text into myMoney. The confirm button
 * checks the phone, refuses the user's own number and any balance of zero or less, and then opens
 * ConfirmPaymentActivity with the phone, myMoney and target_id "4". A TransformTicketEvent
 * arriving on EventBus, subscribed between onCreate and onDestroy, refreshes the shown balance and
 * myMoney in the same way.
 */
package com.A1798505630.cxb.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;
import com.A1798505630.cxb.common.helps.EventBusManager;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.data.entity.UserEntity;
import com.A1798505630.cxb.data.event.TransformTicketEvent;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能:  轉讓維護費的界面
 */

public class MaintenanceFeeTransferActivity extends BaseActivity {


    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    @BindView(R.id.tv_maintenance_fee_transfer_balance)
    TextView tvMaintenanceBalance;
    @BindView(R.id.et_transfer_coupon_number)
    EditText etNumber;
    @BindView(R.id.et_transfer_coupon_phone)
    EditText etPhone;

    /**
     * 维护费余额
     */
    private double myMoney = 0;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_maintenance_fee_transfer;
    }

    @Override
    protected void init() {
        tvTitleBar.setText(getString(R.string.maintain_credit_turn));
        // Without the extra, the balance text stays as the layout sets it and myMoney stays 0, so
        // confirming always reports that no balance is usable.
        UserEntity userEntity = (UserEntity) getIntent().getSerializableExtra("user_entity");
        if (userEntity != null) {
            String credit = userEntity.getMaintainCredit();
            tvMaintenanceBalance.setText(credit);
            try {
                // Values written in 万 are scaled back: "1.5万" becomes "1.5", then 1.5 × 10000 =
                // 15000, while "200" parses directly to 200.
                if (credit.contains("万")) {
                    myMoney = (Double.valueOf(credit.replaceAll("万", ""))) * 10000;
                } else {
                    myMoney = Double.valueOf(credit);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

    }

    @OnClick({R.id.tv_back, R.id.tv_transfer_coupon_confirm})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_back://返回键
                finish();
                break;
            case R.id.tv_transfer_coupon_confirm: // 转让确认
                String p = etPhone.getText().toString();
                // isMobileExact applies the stricter phone pattern, unlike the simple check used
                // at login.
                if (RegexUtils.isMobileExact(p)) {
                    // The checks run in order, own number first and then balance, so a transfer to
                    // oneself is refused even when funds exist.
                    if (p.equals(MemberUtils.getUserPhone())) {
                        //不能转让给自己
                        ToastUtils.showShort(R.string.str_dont_to_me);
                    } else if (myMoney <= 0) {
                        // 没有可用券 无法转让
                        ToastUtils.showShort(R.string.str_not_use_quan);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("user_phone", etPhone.getText().toString());
                        // The parsed amount is passed rather than the displayed text, so a balance
                        // shown in 万 arrives as the full number.
                        bundle.putDouble("user_money", myMoney);
                        bundle.putString("target_id", "4");
                        openActivity(ConfirmPaymentActivity.class, bundle);
                    }
                } else {
                    ToastUtils.showShort(R.string.str_input_phone_true);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTransformTicketEvent(TransformTicketEvent event) {
        // Events without a data bean are ignored and leave the balance unchanged; otherwise the
        // parsing follows the same rules as in init.
        if (event.dataBean != null) {
            String credit = event.dataBean.getMaintainCredit();
            tvMaintenanceBalance.setText(credit);
            try {
                if (credit.contains("万")) {
                    myMoney = (Double.valueOf(credit.replaceAll("万", ""))) * 10000;
                } else {
                    myMoney = Double.valueOf(credit);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册EventBus
        if (!EventBusManager.getEventBust().isRegistered(this)) {
            EventBusManager.getEventBust().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBusManager.getEventBust().isRegistered(this)) {
            EventBusManager.getEventBust().unregister(this);
        }
    }
}
