/*
 * Shows the advertising-ticket balance and converts an entered amount into another ticket type.
 * newInstance stores the balance under "yue", loadData shows it and fills the labels, and either
 * conversion button parses the amount and opens ReplacementConfirmActivity with it. A
 * TransformTicketEvent received while the view exists replaces the balance and clears the input.
 */
package com.A1798505630.cxb.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseFragment;
import com.A1798505630.cxb.common.helps.EventBusManager;
import com.A1798505630.cxb.data.event.TransformTicketEvent;
import com.A1798505630.cxb.ui.activity.ReplacementConfirmActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * des:广告券Item
 */

public class AdvertisingTicketTransitionFragment extends BaseFragment {
    @BindView(R.id.et_fragment_advertising_number)
    EditText etAdvertisingNumber; //et数量
    @BindView(R.id.tv_fragment_advertising_to_maintenance)
    TextView tvToMaintenance; //转维护券
    @BindView(R.id.tv_fragment_advertising_to_consume)
    TextView tvToConsume; //转消费券
    @BindView(R.id.tv_fragment_advertising_balance)
    TextView tvAdvertisingBalance; //广告券余额
    @BindView(R.id.tv_quan)
    TextView tvQuan;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_advertising_ticket_transition;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void loadData() {
        // The balance string from newInstance is shown as given; the labels are built by putting
        // the ticket names into the shared format strings.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String yue = bundle.get("yue").toString();
            tvAdvertisingBalance.setText(yue);
        }
        String guanggao = getString(R.string.str_guanggao_quan);//广告券
        tvQuan.setText(getString(R.string.str_quan_balance, guanggao));
        String weihu = getString(R.string.str_weihu_quan);//维护券
        tvToMaintenance.setText(getString(R.string.str_change_quan, weihu));
        String xiaofei = getString(R.string.str_xiaofei_quan);//消费券
        tvToConsume.setText(getString(R.string.str_change_quan, xiaofei));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * The balance is passed as text and read back in loadData.
     */
    public static AdvertisingTicketTransitionFragment newInstance(String param1) {
        Bundle args = new Bundle();
        args.putString("yue", param1);
        AdvertisingTicketTransitionFragment fragment = new AdvertisingTicketTransitionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTransformTicketEvent(TransformTicketEvent event) {
        // A conversion result carries the new advertising balance in getAdCredit; the amount field
        // is emptied along with the update.
        if (event.dataBean != null) {
            tvAdvertisingBalance.setText(event.dataBean.getAdCredit());
            //置空et数量
            etAdvertisingNumber.setText("");
        }
    }

    @OnClick({R.id.tv_fragment_advertising_to_maintenance, R.id.tv_fragment_advertising_to_consume})
    public void onViewClicked(View view) {
        // Both buttons parse the amount the same way: empty or non-numeric text becomes 0, and any
        // amount not above 0 opens nothing. The parsed double is sent on as text, so an input of 5
        // is passed as "5.0".
        double quanSum;
        switch (view.getId()) {
            case R.id.tv_fragment_advertising_to_maintenance: //转维护券
                try {
                    quanSum = Double.valueOf(etAdvertisingNumber.getText().toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    quanSum = 0;
                }
                if (quanSum > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("change_money", String.valueOf(quanSum));
                    // Both conversions use passive_id "3" and type_quan "3"; only target_id
                    // differs, "4" here and "1" for the consume button.
                    bundle.putString("passive_id", "3");
                    bundle.putString("target_id", "4");
                    bundle.putString("type_quan", "3");
                    start(ReplacementConfirmActivity.class, bundle);
                }
                break;
            case R.id.tv_fragment_advertising_to_consume: //转消费券
                try {
                    quanSum = Double.valueOf(etAdvertisingNumber.getText().toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    quanSum = 0;
                }
                if (quanSum > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("change_money", String.valueOf(quanSum));
                    bundle.putString("passive_id", "3");
                    bundle.putString("target_id", "1");
                    bundle.putString("type_quan", "3");
                    start(ReplacementConfirmActivity.class, bundle);
                }
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Registered once per view and unregistered in onDestroyView, so balance updates arrive
        // only while the view exists.
        if (!EventBusManager.getEventBust().isRegistered(this)) EventBusManager.getEventBust().register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBusManager.getEventBust().isRegistered(this)) EventBusManager.getEventBust().unregister(this);
    }

}
