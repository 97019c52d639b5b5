/*
 * Screen for giving registration vouchers to another phone number. The balance text arrives as a
 * UserEntity extra at start and again through TransformTicketEvent; each time it is shown and
 * parsed into myMoney. Confirm checks the target number, refuses the user's own number and an
 * empty balance, then passes the phone, myMoney and target id "2" to ConfirmPaymentActivity. The
 * event bus is joined in onCreate and left in onDestroy, which limits when balance updates are
 * received.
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
 * @description 注册券转赠页面
 */
public class RegistrationVoucherTransferActivity extends BaseActivity {

    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    @BindView(R.id.et_transfer_coupon_number)
    EditText etNumber;
    @BindView(R.id.et_transfer_coupon_phone)
    EditText etPhone;
    @BindView(R.id.tv_transfer_coupon_confirm)
    TextView tvTransferCouponConfirm;
    @BindView(R.id.tv_registration_voucher_transfer_balance)
    TextView tvRegistrationBalance;//注册券

    /**
     * Numeric balance used for the checks and the payment screen. It stays 0 until a parse
     * succeeds and keeps its last good value when a later parse fails.
     */
    private double myMoney = 0;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_registration_voucher_transfer;
    }

    @Override
    protected void init() {
        tvTitleBar.setText(getString(R.string.register_credit_turn));

        UserEntity userEntity = (UserEntity) getIntent().getSerializableExtra("user_entity");

        if (userEntity != null) {
            String credit = userEntity.getRegisterCredit();
            tvRegistrationBalance.setText(credit);
            try {
                // A "万" suffix counts as ten thousand: "1.5万" becomes 1.5 × 10000 = 15000.0, while
                // "320" becomes 320.0. Only NumberFormatException is caught; on failure the label
                // still shows the raw text.
                if (credit.contains("万")) {
                    myMoney = Double.valueOf(credit.replaceAll("万", "")) * 10000;
                } else {
                    myMoney = Double.valueOf(credit);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick({R.id.tv_back, R.id.tv_transfer_coupon_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_transfer_coupon_confirm:
                String p = etPhone.getText().toString();
                // Checks run in order: exact mobile pattern, not the logged-in user's own number,
                // and a positive balance; the first failure shows a toast and stops.
                if (!RegexUtils.isMobileExact(p)) {
                    ToastUtils.showShort(R.string.str_input_phone_true);
                    return;
                }
                if (p.equals(MemberUtils.getUserPhone())) {
                    ToastUtils.showShort(R.string.str_dont_to_me);
                    return;
                }
                // A zero or unparsed balance is stopped here, before the payment screen opens.
                if (myMoney <= 0) {
                    ToastUtils.showShort(R.string.str_not_use_quan);
                    return;
                }
                Bundle bundle = new Bundle();
                // The phone number is read again from the field, and the whole parsed balance is
                // passed as "user_money".
                bundle.putString("user_phone", etPhone.getText().toString());
                bundle.putDouble("user_money", myMoney);
                bundle.putString("target_id", "2");//目标id
                openActivity(ConfirmPaymentActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * Delivered on the main thread so the label can be updated. It uses the same parsing as init
     * and is ignored when the event carries no data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTransformTicketEvent(TransformTicketEvent event) {
        if (event.dataBean != null) {
            String credit = event.dataBean.getRegisterCredit();
            tvRegistrationBalance.setText(credit);
            try {
                if (credit.contains("万")) {
                    myMoney = Double.valueOf(credit.replaceAll("万", "")) * 10000;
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
        // The check avoids a second registration, which the event bus rejects with an exception.
        if (!EventBusManager.getEventBust().isRegistered(this)) {
            EventBusManager.getEventBust().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the bus here stops events from reaching a destroyed activity.
        if (EventBusManager.getEventBust().isRegistered(this)) {
            EventBusManager.getEventBust().unregister(this);
        }
    }
}
