/*
 * Lets the user convert part of the barter coupon balance into one of two other coupon types. The
 * balance comes from the "yue" argument set by newInstance and is refreshed by
 * TransformTicketEvent on the main thread while the view exists, because the event-bus
 * registration spans onCreateView to onDestroyView. Each convert button parses the entered amount
 * and, if it is positive, opens ReplacementConfirmActivity with the amount, source id "5" and a
 * target id of "4" or "1".
 */
package com.A1798505630.cxb.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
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

public class BarterTicketTransitionFragment extends BaseFragment {

    @BindView(R.id.tv_fragment_barter_balance)
    TextView tvBarterBalance;
    @BindView(R.id.et_fragment_barter_number)
    EditText etBarterNumber;
    @BindView(R.id.tv_fragment_barter_to_maintenance)
    TextView tvToMaintenance;
    @BindView(R.id.tv_fragment_barter_to_consume)
    TextView tvToConsume;
    @BindView(R.id.tv_quan)
    TextView tvQuan;

    public BarterTicketTransitionFragment() {
    }


    @Override
    protected int getLayoutID() {
        return R.layout.fragment_barter_ticket_transition;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void loadData() {
        Bundle arguments = getArguments();
        // Without arguments the balance text is left unchanged; when present, "yue" must be
        // non-null because toString is called on it.
        if (arguments!=null){
            Object yue = arguments.get("yue");
            tvBarterBalance.setText(yue.toString());

        }
        // Each label is built by formatting a coupon-type name into a shared template string.
        String yiwu = getString(R.string.str_yiwu_quan);
        tvQuan.setText(getString(R.string.str_quan_balance,yiwu));
        String weihu = getString(R.string.str_weihu_quan);
        tvToMaintenance.setText(getString(R.string.str_change_quan,weihu));
        String xiaofei = getString(R.string.str_xiaofei_quan);
        tvToConsume.setText(getString(R.string.str_change_quan,xiaofei));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Stores the balance in the arguments so loadData can show it.
     */
    public static BarterTicketTransitionFragment newInstance(String yue) {
        Bundle args = new Bundle();
        args.putString("yue", yue);
        BarterTicketTransitionFragment fragment = new BarterTicketTransitionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick({R.id.tv_fragment_barter_to_maintenance, R.id.tv_fragment_barter_to_consume})
    public void onViewClicked(View view) {
        // Empty or non-numeric input throws NumberFormatException, which is caught and leaves the
        // amount at 0, so neither button opens anything. Example: "12" becomes 12.0 and is sent as
        // "12.0"; "abc" sends nothing.
        double moneyLittleQuan = 0;
        try {
            moneyLittleQuan = Double.valueOf(etBarterNumber.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        Bundle bundle;
        switch (view.getId()) {
            case R.id.tv_fragment_barter_to_maintenance:
                if (moneyLittleQuan > 0) {
                    bundle = new Bundle();
                    bundle.putString("change_money", String.valueOf(moneyLittleQuan));
                    // Both buttons send the same passive_id and type_quan; only target_id tells
                    // them apart.
                    bundle.putString("passive_id", "5");
                    bundle.putString("target_id", "4");
                    bundle.putString("type_quan", "5");
                    start(ReplacementConfirmActivity.class, bundle);
                }

                break;
            case R.id.tv_fragment_barter_to_consume:
                if (moneyLittleQuan > 0) {
                    bundle = new Bundle();
                    bundle.putString("change_money", String.valueOf(moneyLittleQuan));
                    bundle.putString("passive_id", "5");
                    bundle.putString("target_id", "1");
                    bundle.putString("type_quan", "5");
                    start(ReplacementConfirmActivity.class, bundle);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTransformTicketEvent(TransformTicketEvent event) {
        // A null payload is ignored; a successful conversion shows the new balance and clears the
        // input.
        if (event.dataBean != null) {
            tvBarterBalance.setText(event.dataBean.getBarterCredit());
            etBarterNumber.setText("");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The guard avoids a second registration when the view is created again.
        if (!EventBusManager.getEventBust().isRegistered(this)) {
            EventBusManager.getEventBust().register(this);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering with the view stops events from reaching views that are no longer bound.
        if (EventBusManager.getEventBust().isRegistered(this)) {
            EventBusManager.getEventBust().unregister(this);
        }
    }

}
