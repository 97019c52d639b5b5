/*
 * Runs a two-step confirmation for converting or transferring a ticket amount, with the `scene`
 * field deciding which step a request and its response belong to. On opening, `initView` reads the
 * intent extras and `initData` posts them with scene "1". The shared `callback` then fills in the
 * ratio, amount, service charge and resulting amount. When the user confirms with a pay password,
 * scene becomes "2" and the same parameters are posted again. On success a `TransformTicketEvent`
 * is posted and the screen closes.
 */
package com.A1798505630.cxb.ui.activity;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;
import com.A1798505630.cxb.common.callback.HttpCallback;
import com.A1798505630.cxb.common.helps.EventBusManager;
import com.A1798505630.cxb.common.utils.GsonUtils;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.data.entity.ReplacementEntity;
import com.A1798505630.cxb.data.event.TransformTicketEvent;
import com.blankj.utilcode.util.ToastUtils;

import java.util.HashMap;

public class ReplacementConfirmActivity extends BaseActivity {

    private static final String TAG = ReplacementConfirmActivity.class.getSimpleName();
    @BindView(R.id.tv_ratio)
    TextView tvRatio;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_charge)
    TextView tvCharge;
    @BindView(R.id.et_pay_pwd)
    EditText etPayPwd;
    @BindView(R.id.tv_cacnel)
    TextView tvCacnel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.cv_content)
    CardView cvContent;
    @BindView(R.id.tv_use_ticket)
    TextView tvUseTicket;
    @BindView(R.id.tv_consume)
    TextView tvConsume;
    @BindView(R.id.ll_ratio)
    LinearLayout llRatio;

    /**
     * "1" means the request only fetches the preview figures, and "2" means it is the confirmed
     * submission. Both `initData` and the shared callback branch on this value.
     */
    private String scene = "1";
    /**
     * Stays null for the scene "1" request and is only filled in when the confirm button is
     * pressed with a non-empty password.
     */
    private String payPassWord;
    private String quanType;
    private String quanSum;
    private String passiveId;
    private String targetId;
    private String userId;
    private String phone;
    private String userName;
    /**
     * A value of 0 posts to the ticket transform endpoint and 1 posts to the transfer endpoint; 1
     * also hides the ratio row.
     */
    private int transform = 0;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_replacement_confirm;
    }

    @Override
    protected void init() {
        initView();
        initData();
    }

    public void initView() {
        scene = "1";

        // Appending "" turns a missing extra into the text "null" rather than a null reference.
        // Codes "1", "3" and "5" are then swapped for display labels, and any other code is shown
        // as it stands.
        quanType = getIntent().getStringExtra("type_quan") + "";

        transform = getIntent().getIntExtra("trans_form", 0);

        if (1 == transform) {
            llRatio.setVisibility(View.GONE);
        }

        if (quanType.equals("1")) {
            quanType = getString(R.string.str_xiaofei_quan);
        } else if (quanType.equals("3")) {
            quanType = getString(R.string.str_guanggao_quan);
        } else if (quanType.equals("5")) {
            quanType = getString(R.string.str_yiwu_quan);
        }

        quanSum = getIntent().getStringExtra("change_money") + "";

        passiveId = getIntent().getStringExtra("passive_id") + "";
        targetId = getIntent().getStringExtra("target_id") + "";
        userId = getIntent().getStringExtra("user_id") + "";
        phone = getIntent().getStringExtra("user_phone") + "";
        userName = getIntent().getStringExtra("user_name") + "";
    }

    /**
     * Builds the same parameter map for both scenes, so the preview and the confirmation send
     * identical amounts and ids. Only `scene` and `payPassWord` differ between the two calls.
     */
    public void initData() {
        showLodingDialog();
        HashMap<String, String> hm = new HashMap<>(16);
        hm.put("loginToken", MemberUtils.getToken());
        hm.put("scene", scene);
        hm.put("num", quanSum);
        hm.put("passiveId", passiveId);
        hm.put("targetId", targetId);
        hm.put("userId", userId);
        hm.put("phone", phone);
        hm.put("userName", userName);
        hm.put("payPassWord", payPassWord);

        if (transform == 0) {
            HttpUtil.sendHttpPost(context, Api.API_USER_TICKET_TRANSFORM, hm, callback);
        } else if (1 == transform) {
            HttpUtil.sendHttpPost(context, Api.API_USER_TICKET_TRANSFER, hm, callback);
        }
    }

    /**
     * This single callback serves both requests, so each handler checks `scene` to tell a preview
     * reply from a confirmation reply.
     */
    HttpCallback callback = new HttpCallback() {
        @Override
        public void onSuccess(String result) {
            ReplacementEntity replacementEntity = GsonUtils.jsonToBean(result, ReplacementEntity.class);
            confirmHttp(replacementEntity);
        }

        @Override
        public void onFail(int code, String msg) {
            // A failed preview closes the screen, while a failed confirmation keeps it open so the
            // password can be entered again.
            ToastUtils.showShort(msg);
            if ("1".equals(scene)) {
                finish();
            }
        }

        @Override
        public void onError(Throwable ex) {
            // Unlike `onFail`, a network or parse error closes the screen in either scene.
            ToastUtils.showShort(ex.getMessage());
            finish();
        }

        @Override
        public void onFinished() {
            // Dismisses the loading dialog that `initData` shows before each request.
            dissmissDialog();
        }
    };

    private void confirmHttp(ReplacementEntity replacementEntity) {
        // In scene "1" a null data block is treated as a bad reply and the screen is closed.
        // Otherwise the preview figures are shown, with the ticket label built from the `quanType`
        // resolved in `initView`.
        if ("1".equals(scene)) {
            if (replacementEntity.getData() != null) {
                ReplacementEntity.DataBean dataBean = replacementEntity.getData();
                tvRatio.setText(dataBean.getRatio());
                tvNumber.setText(dataBean.getNum());
                tvCharge.setText(dataBean.getServiceCharge());
                tvUseTicket.setText(getString(R.string.str_use_ticket, quanType));
                tvConsume.setText(dataBean.getResNum());
            } else {
                ToastUtils.showShort(R.string.data_error);
                finish();
            }
        } else if ("2".equals(scene)) {
            // For transform 0 or 1 a fixed success text is shown; any other value shows the
            // server's message instead.
            if (transform == 0) {
                ToastUtils.showShort(R.string.str_change_success);
            } else if (1 == transform) {
                ToastUtils.showShort(R.string.str_change_success);
            } else {
                ToastUtils.showShort(replacementEntity.getMsg());
            }

            // Broadcasts the reply's data so listeners elsewhere can update after the change, then
            // closes this screen.
            EventBusManager.getEventBust().post(new TransformTicketEvent(replacementEntity.getData()));
            finish();
        }
    }

    @Override
    protected void setListeners() {
        etPayPwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Pressing Done on the keyboard hides it and takes the same path as tapping
                // confirm. Other editor actions return false and are left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE){
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    onViewClicked(tvConfirm);
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick({R.id.tv_confirm, R.id.tv_cacnel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // With an empty password only a prompt is shown and no request is sent.
                if (etPayPwd.length() > 0) {
                    payPassWord = etPayPwd.getText().toString();
                    // `scene` must be set before `initData` runs so that the request goes out as
                    // the confirmation and its reply is handled as one.
                    scene = "2";
                    initData();

                } else {
                    ToastUtils.showShort(R.string.str_input_pay_pwd);
                }

                break;
            case R.id.tv_cacnel:
                finish();
                break;
        }
    }
}
