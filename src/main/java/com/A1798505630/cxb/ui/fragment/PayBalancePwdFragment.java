/*
 * Builds a bottom-anchored, full-width dialog that shows the "extra_content" argument above a
 * PayPwdView. The callback stored by setPaySuccessCallBack is handed to the PayPwdView only inside
 * onCreateDialog, so it has to be set before the dialog is shown. Tapping the close icon or
 * outside the dialog dismisses it.
 */
package com.A1798505630.cxb.ui.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.ui.widget.PayPwdView;

/**
 * 余额 / 礼品券支付的支付密码弹窗（底部）。
 * Shows the argument "extra_content" (e.g. "使用余额支付：¥12.00") above a six-digit PayPwdView;
 * the sixth digit hands the password to the callback set with setPaySuccessCallBack. The caller
 * verifies it and dismisses the dialog.
 */
public class PayBalancePwdFragment extends DialogFragment {

    private PayPwdView.InputCallBack inputCallBack;

    /**
     * Read only when the dialog is created; setting it after the dialog exists does not reach the
     * PayPwdView already built.
     */
    public void setPaySuccessCallBack(PayPwdView.InputCallBack inputCallBack) {
        this.inputCallBack = inputCallBack;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_pay_balance_pwd, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        // Without arguments the text keeps whatever the layout gives it.
        Bundle arguments = getArguments();
        if (arguments != null) {
            tvContent.setText(arguments.getString("extra_content"));
        }
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        PayPwdView payPwdView = (PayPwdView) view.findViewById(R.id.pay_pwd_view);
        // Focus is requested so the password view receives the keys from the soft keyboard that
        // the window forces visible below.
        payPwdView.setInputCallBack(inputCallBack);
        payPwdView.requestFocus();

        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets only the layout's own background show, and the
            // layout fills the full screen width at the bottom edge.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 弹出时直接显示数字键盘
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        return dialog;
    }
}
