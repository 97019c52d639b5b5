/*
 * Fragment for a personal section that supplies its layout id and, in init, attaches a click
 * handler to each of seven bound text views. Four handlers only show a short toast with a fixed
 * label, two start an activity and then show a toast, and one starts MainActivity with an extras
 * bundle. The fields are filled by MinePersonalFragment_ViewBinding, and init dereferences every
 * one of them, so init depends on that binding having run first; loadData does nothing.
 */
package com.A1798505630.cxb.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseFragment;
import com.A1798505630.cxb.ui.activity.AddressPuActivity;
import com.A1798505630.cxb.ui.activity.AllOrdersActivity;
import com.A1798505630.cxb.ui.activity.MainActivity;
import com.blankj.utilcode.util.ActivityUtils;

public class MinePersonalFragment extends BaseFragment {
    /**
     * Package-private rather than private, since MinePersonalFragment_ViewBinding in the same
     * package assigns these fields directly.
     */
    @BindView(R.id.icon_mine_fragment_quanbudingdan)
    TextView quanBudinGdan;
    @BindView(R.id.icon_mine_fragment_daifukuan)
    TextView daiFuKuan;
    @BindView(R.id.icon_mine_fragment_daishoukuan)
    TextView daishoukuan;
    @BindView(R.id.icon_mine_fragment_dizhipu)
    TextView diZhiPu;
    @BindView(R.id.icon_mine_fragment_yijieshu)
    TextView yiJieShu;
    @BindView(R.id.icon_mine_fragment_yushoudingdan)
    TextView yuShouDingDan;
    @BindView(R.id.icon_mine_fragment_gouwuche)
    TextView gouWuChe;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_mine_personal;
    }

    @Override
    protected void init() {
        // Each listener is an anonymous class holding the fragment, and getActivity is read at
        // click time as the toast's context.
        yuShouDingDan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getActivity(), "预售订单", Toast.LENGTH_SHORT).show();
            }
        });
        gouWuChe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh Bundle on each click carries the label string under key "fragment" as
                // extras for MainActivity, which is started through utilcode's ActivityUtils with
                // no caller activity passed in.
                Bundle bundle = new Bundle();
                bundle.putString("fragment", "购物车");
                ActivityUtils.startActivity(bundle,MainActivity.class);
            }
        });
        yiJieShu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getActivity(), "已结束", Toast.LENGTH_SHORT).show();
            }
        });
        diZhiPu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The launch comes before the toast, and both use the same getActivity result.
                ActivityUtils.startActivity(getActivity(), AddressPuActivity.class);
                Toast.makeText(getActivity(), "地址蒲", Toast.LENGTH_SHORT).show();
            }
        });
        daishoukuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getActivity(), "待收款", Toast.LENGTH_SHORT).show();
            }
        });
        daiFuKuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getActivity(), "待付款", Toast.LENGTH_SHORT).show();
            }
        });
        quanBudinGdan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same launch-then-toast order as the address handler, here opening
                // AllOrdersActivity.
                ActivityUtils.startActivity(getActivity(), AllOrdersActivity.class);
                Toast.makeText(getActivity(), "全部订单", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Does nothing, so this screen's content comes only from the layout and the handlers above.
     */
    @Override
    protected void loadData() {

    }
}
