/*
 * Shows the user's consumer credit balance and takes the phone number of the person who will
 * receive it. The balance comes from the UserEntity passed in as user_entity and is parsed into
 * myMoney. It is refreshed the same way each time a TransformTicketEvent carrying data is posted.
 * Confirming checks the phone and the balance, then opens ConfirmPaymentActivity with the phone,
 * the balance and a target id of "1". Event bus registration lasts from onCreate to onDestroy.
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

public class ConsumerCouponTransferActivity extends BaseActivity {

    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_consumer_cuopon_transfer_balance)
    TextView tvConsumerBalance;
    @BindView(R.id.et_transfer_coupon_phone)
    EditText etPhone;
    @BindView(R.id.tv_transfer_coupon_confirm)
    TextView tvTransferCouponConfirm;

    /**
     * Balance as a plain number; when the text fails to parse it keeps its last value, which is 0
     * at first.
     */
    private double myMoney = 0;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_consumer_coupon_transfer;
    }

    @Override
    protected void init() {
        tvTitleBar.setText(getString(R.string.consume_credit_turn));

        UserEntity userEntity = (UserEntity) getIntent().getSerializableExtra("user_entity");
        if (userEntity != null) {
            String consum = userEntity.getConsumeCredit();
            // The text is shown as received, while myMoney holds its numeric value.
            tvConsumerBalance.setText(consum);
            try {
                // A trailing 万 stands for ten thousand, so "1.5万" becomes 1.5 × 10000 = 15000,
                // while "320" is read as 320.
                if (consum.contains("万")) {
                    myMoney = Double.valueOf(consum.replaceAll("万", "")) * 10000;
                } else {
                    myMoney = Double.valueOf(consum);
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
                // Checks run in order: a valid mobile number, then not the logged-in user's own
                // phone, then a positive balance; the first failure shows its message and stops.
                if (!RegexUtils.isMobileExact(p)) {
                    ToastUtils.showShort(R.string.str_input_phone_true);
                    return;
                } else if (p.equals(MemberUtils.getUserPhone())) {
                    ToastUtils.showShort(R.string.str_dont_to_me);
                    return;
                } else if (myMoney <= 0) {
                    ToastUtils.showShort(R.string.str_not_use_quan);
                    return;
                }
                Bundle bundle = new Bundle();
                // user_phone, user_money and target_id are the keys ConfirmPaymentActivity reads
                // in init.
                bundle.putString("user_phone", etPhone.getText().toString());
                bundle.putDouble("user_money", myMoney);
                bundle.putString("target_id", "1");
                openActivity(ConfirmPaymentActivity.class, bundle);
                break;
        }
    }

    //优惠券转账
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTransformTicketEvent(TransformTicketEvent event) {
        // Refreshes the balance with the same parsing as init, so the next transfer is checked
        // against the new amount.
        if (event.dataBean != null) {
            String consum = event.dataBean.getConsumeCredit();
            tvConsumerBalance.setText(consum);
            try {
                if (consum.contains("万")) {
                    myMoney = Double.valueOf(consum.replaceAll("万", "")) * 10000;
                } else {
                    myMoney = Double.valueOf(consum);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
