/*
 * Lets the user enter an amount of consumer credit to transfer to another user, who is found by
 * phone number. init reads the recipient phone, the sender's balance and a target id from the
 * intent. getUserInfoOther then asks the server for the recipient's profile, keeps its id, name
 * and phone, and shows the avatar and phone. Tapping go checks the amount against the balance and
 * passes everything to ReplacementConfirmActivity. The screen is subscribed to the event bus from
 * onCreate to onDestroy and closes itself when a TransformTicketEvent carrying data arrives.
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
import com.A1798505630.cxb.common.callback.HttpCallback;
import com.A1798505630.cxb.common.helps.EventBusManager;
import com.A1798505630.cxb.common.utils.GsonUtils;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.common.utils.ImageDisplayUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.data.entity.UserEntity;
import com.A1798505630.cxb.data.event.TransformTicketEvent;
import com.A1798505630.cxb.ui.widget.CircleImageView;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ConfirmPaymentActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.tv_go)
    TextView tvGo;

    /**
     * Spendable balance passed in as user_money; without that extra it stays 0, so every positive
     * amount is refused.
     */
    private double myMoney = 0;
    /**
     * Phone typed on the previous screen; it is the key for the recipient lookup.
     */
    private String toPhone;
    /**
     * Recipient id, name and phone as returned by the server; they stay null until
     * getUserInfoOther succeeds, and are forwarded to the next screen as they are.
     */
    private String userId;
    private String userName;
    private String phone;
    /**
     * Not used on this screen; it is passed through unchanged to the next one.
     */
    private String targetId;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_confirm_payment;
    }

    @Override
    protected void init() {
        tvTitleBar.setText(getString(R.string.str_transfer_money));

        toPhone = getIntent().getStringExtra("user_phone") + "";
        myMoney = getIntent().getDoubleExtra("user_money", 0.0d);
        targetId = getIntent().getStringExtra("target_id");

        if (StringUtils.isEmpty(toPhone)) {
            ToastUtils.showShort(R.string.hint_input_phone_number);
            finish();
        }

        // The lookup runs once per init, and both of its failure paths close the screen.
        getUserInfoOther();

    }

    @OnClick({R.id.tv_go, R.id.tv_back})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_go:
                // An empty field is refused before parsing, with the same prompt used for text
                // that does not parse and for amounts that are not positive.
                if (etMoney.length() == 0) {
                    ToastUtils.showShort(R.string.str_input_transfer_accounts_sum);
                    return;
                }
                // Text that does not parse is refused here.
                double quanSum = 0d;
                try {
                    quanSum = Double.valueOf(etMoney.getText().toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    ToastUtils.showShort(R.string.str_input_transfer_accounts_sum);
                    return;
                }

                // Zero and negative values such as "-5" parse without error and are refused here.
                if (quanSum <= 0) {
                    ToastUtils.showShort(R.string.str_input_transfer_accounts_sum);
                    return;
                }

                // Above the balance, only an amount strictly greater is refused; the full balance
                // is allowed.
                if (quanSum > myMoney) {
                    ToastUtils.showShort(R.string.str_out_use_quan);
                    return;
                }

                Bundle bundle = new Bundle();
                // The amount is sent as the text of the double, so an input of "50" arrives as
                // "50.0"; for example, with a balance of 15000, "15000" passes the checks and
                // "15000.01" does not.
                bundle.putString("change_money", String.valueOf(quanSum));
                // type_quan "1" and trans_form 1 are fixed values for this transfer path.
                bundle.putString("type_quan", "1");
                bundle.putString("user_id", userId);
                bundle.putString("user_phone", phone);
                bundle.putString("user_name", userName);
                bundle.putString("target_id", targetId);
                bundle.putInt("trans_form", 1);
                openActivity(ReplacementConfirmActivity.class, bundle);
                break;
            case R.id.tv_back:
                finish();
                break;
        }
    }


    private void getUserInfoOther() {
        showLodingDialog();
        HashMap<String, String> hm = new HashMap(16);
        hm.put("loginToken", MemberUtils.getToken());
        hm.put("phone", toPhone);
        // Sent together with the login token and the recipient phone as the scene value of the
        // user-info request.
        hm.put("scene", "2");
        HttpUtil.sendHttpPost(context, Api.API_USER_INFO, hm, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    json.getString("data");
                    // The data member is mapped to UserEntity, and userId is turned into text by
                    // appending an empty string.
                    UserEntity userEntity = GsonUtils.jsonToBean(json.getString("data"), UserEntity.class);
                    ImageDisplayUtil.display(context, userEntity.getUserHeadImg(), ivHead);
                    phone = userEntity.getPhone();
                    userId = userEntity.getUserId() + "";
                    userName = userEntity.getUserName();
                    tvPhone.setText(phone);
                } catch (Exception e) {
                    e.printStackTrace();
                    onError(e);
                }

            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils.showShort(msg);
                // A transfer cannot continue without a recipient, so the failure callback closes
                // the activity.
                ConfirmPaymentActivity.this.finish();
            }

            @Override
            public void onError(Throwable ex) {
                ToastUtils.showShort(ex.getMessage());
                ConfirmPaymentActivity.this.finish();
            }

            @Override
            public void onFinished() {
                // Hides the loading dialog shown before the request.
                dissmissDialog();
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTransformTicketEvent(TransformTicketEvent event) {
        // Only events that carry data close the screen; an event with a null dataBean is ignored.
        if (event.dataBean != null) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering twice raises an error in EventBus, so registration happens only if this
        // instance is not already subscribed.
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
