/*
 * Fills a vertical RecyclerView through CommodityDetailGraphicAdapter during init and never
 * changes it afterwards, since loadData does nothing. Nested scrolling is turned off, so the list
 * moves with an enclosing scrolling parent instead of scrolling on its own.
 */
package com.A1798505630.cxb.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseFragment;
import com.A1798505630.cxb.data.entity.CommodityDetailGraphicEntity;
import com.A1798505630.cxb.ui.adapter.CommodityDetailGraphicAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommodityDetailGraphicFragment extends BaseFragment {

    @BindView(R.id.rc_commodity_tuwen)
    RecyclerView rvTuWen;

    CommodityDetailGraphicAdapter twAdapter;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_commodity_detail_graphic;
    }

    @Override
    protected void init() {

        rvTuWen.setLayoutManager(new LinearLayoutManager(getActivity()));
        twAdapter = new CommodityDetailGraphicAdapter(getActivity());
        rvTuWen.setAdapter(twAdapter);
        rvTuWen.setNestedScrollingEnabled(false);
        List<CommodityDetailGraphicEntity> datas = new ArrayList<>();

        // Adds five entities built with the no-argument constructor and no fields set, in one
        // addData call.
        for (int i = 0; i < 5; i++) {
            CommodityDetailGraphicEntity entity = new CommodityDetailGraphicEntity();
            datas.add(entity);
        }
        twAdapter.addData(datas);
    }

    @Override
    protected void loadData() {

    }

}
