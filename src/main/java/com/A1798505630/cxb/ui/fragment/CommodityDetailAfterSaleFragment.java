/*
 * Supplies only the fragment_commodity_detail_after_sale layout to BaseFragment; its init and
 * loadData hooks do nothing, so the screen stays static.
 */
package com.A1798505630.cxb.ui.fragment;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseFragment;

public class CommodityDetailAfterSaleFragment extends BaseFragment {


    @Override
    protected int getLayoutID() {
        return R.layout.fragment_commodity_detail_after_sale;
    }

    @Override
    protected void init() {

    }


    @Override
    protected void loadData() {

    }

}
