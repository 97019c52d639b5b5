/*
 * Shows a merchant's name, principal, phone and address fields bound from its layout, and tapping
 * the phone field opens the dialer with a fixed number. init and loadData have empty bodies, so
 * the texts stay as the layout defines them.
 */
package com.A1798505630.cxb.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseFragment;

/**
 * 商户信息 Fragment
 */

public class BusinessInformationFragment extends BaseFragment {
    @BindView(R.id.tv_business_name)
    TextView tvBusinessName;
    @BindView(R.id.tv_business_principal)
    TextView tvBusinessPrincipal;
    @BindView(R.id.tv_business_phone)
    TextView tvBusinessPhone;
    @BindView(R.id.tv_business_address)
    TextView tvBusinessAddress;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_business_information;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void loadData() {

    }

    @OnClick({R.id.tv_business_phone})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_business_phone:
                // Opens the dialer with the number filled in, which needs no permission.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:00000000000"));
                // Throws ActivityNotFoundException if no installed app handles ACTION_DIAL.
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
