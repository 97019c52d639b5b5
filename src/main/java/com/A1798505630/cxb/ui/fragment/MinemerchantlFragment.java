/*
 * Fragment for a merchant section that returns its layout id and, in init, gives each of four
 * bound text views a click handler that only shows a short toast with a fixed label. The fields
 * are written by MinemerchantlFragment_ViewBinding and dereferenced in init, so the binding must
 * run before init; loadData does nothing.
 */
package com.A1798505630.cxb.ui.fragment;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseFragment;

public class MinemerchantlFragment extends BaseFragment {
    /**
     * Package-private so that the binding class in the same package can assign these fields.
     */
    @BindView(R.id.icon_mine_fragment_shangpushangpin)
    TextView shangPuShangPin;
    @BindView(R.id.icon_mine_fragment_yushouzhongxin)
    TextView yuShouZhongXin;
    @BindView(R.id.icon_mine_fragment_xiaoshoudingdan)
    TextView xiaoShouDingDan;
    @BindView(R.id.icon_mine_fragment_shoukuanjilu)
    TextView shouKuanJiLu;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_mine_merchantl;
    }

    @Override
    protected void init() {
        // getActivity is read at click time and used as the toast's context.
        shangPuShangPin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getActivity(), "商铺商品", Toast.LENGTH_SHORT).show();
            }
        });
        yuShouZhongXin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getActivity(), "预售中心", Toast.LENGTH_SHORT).show();
            }
        });
        xiaoShouDingDan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getActivity(), "销售订单", Toast.LENGTH_SHORT).show();
            }
        });
        shouKuanJiLu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getActivity(), "收款记录", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void loadData() {

    }
}
