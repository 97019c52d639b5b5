/*
 * Shows a layout with one text view that starts navigation when tapped. The tap checks through
 * NetWorkUtil.isAvilible whether the app with the given package name is installed. If it is, the
 * fragment builds a driving-directions intent from a fixed intent URI and starts it. Otherwise it
 * shows a long toast asking the user to install the app. Data loading does nothing.
 */
package com.A1798505630.cxb.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseFragment;
import com.A1798505630.cxb.common.utils.NetWorkUtil;
import com.blankj.utilcode.util.ToastUtils;

import java.net.URISyntaxException;

public class BusinessMapNavigationFragment extends BaseFragment {
    @BindView(R.id.tv_commodtry_start_navigation)
    TextView tvNavigation;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_business_map_nabigation;
    }

    @Override
    protected void init() {

        tvNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetWorkUtil.isAvilible(getContext(), "com.baidu.BaiduMap")) {//传入指定应用包名
                    Intent intent = null;
                    try {
                        // Intent.getIntent parses the whole intent: URI, and the #Intent;…;end
                        // suffix supplies the scheme and target package, so the intent goes
                        // straight to that app.
                        intent = Intent.getIntent("intent://map/direction?origin=latlng:113.305941,23.318015|name:公司&destination=商家地址&mode=driving&region=广州&src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                    startActivity(intent);
                } else {//未安装
                    ToastUtils.showLong("请先安装百度地图");
                }
            }
        });

    }

    @Override
    protected void loadData() {

    }


}
