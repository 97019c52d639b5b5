/*
 * Lets the user start a transfer of barter credit to another phone number. init shows the balance
 * from the user_entity extra and parses it into myMoney, and a TransformTicketEvent from the event
 * bus refreshes both. The confirm button checks the phone and the balance, then opens
 * ConfirmPaymentActivity with the phone, the balance and a target id. The event bus registration
 * made in onCreate is removed in onDestroy.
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

public class BarterStampsTransferActivity extends BaseActivity {

    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    @BindView(R.id.tv_barter_stamps_transfer_balance)
    TextView tvBarterBalance;
    @BindView(R.id.et_transfer_coupon_number)
    EditText etNumber;
    @BindView(R.id.et_transfer_coupon_phone)
    EditText etPhone;
    @BindView(R.id.tv_back)
    TextView tvBack;

    /**
     * The balance as a number, kept in step with the shown text. It stays 0 until a parse succeeds
     * and keeps its last value when a later parse fails.
     */
    private double myMoney = 0;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_barter_stamps_transfer;
    }

    @Override
    protected void init() {
        tvTitleBar.setText(getString(R.string.barter_credit_turn));
        UserEntity userEntity = (UserEntity) getIntent().getSerializableExtra("user_entity");
        if (userEntity != null) {
            String credit = userEntity.getBarterCredit();
            tvBarterBalance.setText(credit);
            try {
                // A value with the 万 suffix is scaled: "1.5万" becomes 1.5 * 10000 = 15000, while
                // "320" parses directly to 320.0.
                if (credit.contains("万")) {
                    myMoney = Double.valueOf(credit.replaceAll("万", "")) * 10000;
                } else {
                    myMoney = Double.valueOf(credit);
                }
            } catch (NumberFormatException e) {
                // Text that is still not a number after the suffix is stripped is logged and
                // ignored, leaving myMoney unchanged.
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
                // Checks run in order: the phone must be an exact mobile number, it must differ
                // from the logged-in user's phone, and the balance must be above zero. The first
                // failure shows a toast and stops the click.
                String phone = etPhone.getText().toString();
                if (!RegexUtils.isMobileExact(phone)) {
                    ToastUtils.showShort(R.string.str_input_phone_true);
                    return;
                }
                if (phone.equals(MemberUtils.getUserPhone())) {
                    ToastUtils.showShort(R.string.str_dont_to_me);
                    return;
                }
                if (myMoney <= 0) {
                    ToastUtils.showShort(R.string.str_not_use_quan);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("user_phone", etPhone.getText().toString());
                // The full parsed balance is passed as user_money alongside the entered phone.
                bundle.putDouble("user_money", myMoney);
                bundle.putString("target_id", "5");
                openActivity(ConfirmPaymentActivity.class, bundle);
                break;
        }
    }


    /**
     * Refreshes the balance on the main thread. The value comes from getBarterCredit of the
     * event data, and it is parsed the same way as in init.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTransformTicketEvent(TransformTicketEvent event) {
        if (event.dataBean != null) {
            String credit = event.dataBean.getBarterCredit();
            tvBarterBalance.setText(credit);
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
        // The isRegistered check prevents registering the same instance twice, which EventBus
        // rejects with an exception.
        if (!EventBusManager.getEventBust().isRegistered(this)) {
            EventBusManager.getEventBust().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching the activity after it is destroyed.
        if (EventBusManager.getEventBust().isRegistered(this)) {
            EventBusManager.getEventBust().unregister(this);
        }
    }
}
