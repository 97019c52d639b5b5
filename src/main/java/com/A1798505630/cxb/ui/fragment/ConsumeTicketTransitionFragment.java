/*
 * Shows a balance passed in under the "yue" argument, reads an amount the user types, and opens
 * ReplacementConfirmActivity with a conversion request when that amount is positive. The amount
 * can be submitted by tapping tvToRegister or by the keyboard's Next action, which hides the
 * keyboard and then goes through the same onViewClicked handler. The fragment is registered on the
 * EventBus from onCreateView until onDestroyView. While it is registered, a TransformTicketEvent
 * replaces the shown balance and clears the input field.
 */
package com.A1798505630.cxb.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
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

public class ConsumeTicketTransitionFragment extends BaseFragment {
    @BindView(R.id.tv_fragment_comsume_balance)
    TextView tvComsumeBalance;
    @BindView(R.id.et_fragment_comsume_number)
    EditText etComsumeNumber;
    @BindView(R.id.tv_fragment_comsume_to_register)
    TextView tvToRegister;
    @BindView(R.id.tv_quan)
    TextView tvQuan;

    private PayDetailFragment payDetailFragment;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_consume_ticket_transition;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void loadData() {
        // The balance comes from the "yue" entry written by newInstance, and with no arguments the
        // balance text keeps its layout value. The two labels are filled either way, each by
        // inserting one string resource into a format resource.
        Bundle arguments = getArguments();
        if (arguments != null){
            Object yue = arguments.get("yue");
            String value = yue.toString();
            tvComsumeBalance.setText(value);

        }
        String xiaofei = getString(R.string.str_xiaofei_quan);
        tvQuan.setText(getString(R.string.str_quan_balance,xiaofei));
        String zhuce = getString(R.string.str_zhuce_quan);
        tvToRegister.setText(getString(R.string.str_change_quan,zhuce));

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void setListeners() {
        etComsumeNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean result = false;
                // Only IME_ACTION_NEXT is handled, and true is returned so the action is consumed.
                // Any other action returns false, so the editor's default handling continues.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_NEXT:
                        //处理事件

                        InputMethodManager mInputMethodManager = (InputMethodManager) textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (mInputMethodManager.isActive()) {
                            mInputMethodManager.hideSoftInputFromWindow(textView.getApplicationWindowToken(), 0);
                        }
                        onViewClicked(tvToRegister);
                        result = true;
                        break;
                }
                return result;
            }
        });
    }

    /**
     * Stores the balance under "yue", the same key loadData reads back.
     */
    public static ConsumeTicketTransitionFragment newInstance(String yue) {
        Bundle args = new Bundle();
        args.putString("yue",yue);
        ConsumeTicketTransitionFragment fragment = new ConsumeTicketTransitionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs on the main thread because it updates views. A null dataBean leaves both the balance
     * and the typed amount unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTransformTicketEvent(TransformTicketEvent event){
        if (event.dataBean != null){
            tvComsumeBalance.setText(event.dataBean.getConsumeCredit());
            etComsumeNumber.setText("");
        }
    }

    @OnClick(R.id.tv_fragment_comsume_to_register)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_fragment_comsume_to_register:
                // Empty or non-numeric input throws NumberFormatException, which is caught and
                // leaves number at 0, so no screen opens. Zero and negative amounts are skipped
                // the same way.
                double number = 0;
                try {
                    number = Double.valueOf(etComsumeNumber.getText().toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (number > 0) {//转化成注册券
                    Bundle bundle = new Bundle();
                    // The amount is rebuilt from the parsed double, so typing 5 sends "5.0" and
                    // typing 12.50 sends "12.5".
                    bundle.putString("change_money",String.valueOf(number));
                    bundle.putString("passive_id","1");
                    bundle.putString("target_id", "2");
                    bundle.putString("type_quan",  "1");
                    bundle.putInt("trans_form",  0);
                    start(ReplacementConfirmActivity.class,bundle);
                }
                break;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // The isRegistered check stops a recreated view from registering the same instance twice.
        // The matching unregister in onDestroyView keeps events from reaching views that no longer
        // exist.
        if (!EventBusManager.getEventBust().isRegistered(this)){
            EventBusManager.getEventBust().register(this);
        }
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBusManager.getEventBust().isRegistered(this)){
            EventBusManager.getEventBust().unregister(this);
        }
    }
}
