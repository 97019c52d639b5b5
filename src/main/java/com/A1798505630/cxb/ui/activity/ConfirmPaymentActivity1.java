/*
 * Shows a payment-confirmation screen whose hint text, rendered from HTML, invites the user to
 * change the payment password. Tapping the hint opens ChangePaymentPasswordActivity1 and shows a
 * toast, the confirm button only shows a toast, and the back button goes back.
 */
package com.A1798505630.cxb.ui.activity;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;

//确认支付
public class ConfirmPaymentActivity1 extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_head_bar)
    TextView tvHeadBar;
    @BindView(R.id.tv_confirm_payment_change_password)
    TextView tvChangePass;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_confirm_payment1;
    }

    @Override
    protected void init() {
        tvHeadBar.setText("确认支付");
        String str = "(默认支付密码为123456 新用户请及时 <font color='#2400ff'><u>进行修改</u></font>)";
        // Html.fromHtml turns the font and underline tags into styled text, so the last phrase
        // appears coloured and underlined like a link.
        tvChangePass.setText(Html.fromHtml(str));
    }

    @OnClick({R.id.tv_confirm_payment_change_password, R.id.tv_confirm_payment, R.id.iv_back_but})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_but:
                onBackPressed();
                break;
            case R.id.tv_confirm_payment_change_password:
                Intent intent = new Intent(this, ChangePaymentPasswordActivity1.class);
                startActivity(intent);
                // The toast is raised right after the password screen is started, so it shows over
                // that screen.
                Toast.makeText(this, "改支付密码", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_confirm_payment:
                Toast.makeText(this, "确认支付", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
