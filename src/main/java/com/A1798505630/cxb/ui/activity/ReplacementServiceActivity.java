/*
 * Shows three tabs for the consumption, advertising and barter tickets, each given the user's
 * matching balance as text. The balances come from a `UserEntity` passed in the intent, or from
 * the user-info API when none was passed. Pull-to-refresh always refetches from the API. Every
 * successful load rebuilds the fragments and the pager adapter.
 */
package com.A1798505630.cxb.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;
import com.A1798505630.cxb.common.callback.HttpCallback;
import com.A1798505630.cxb.common.utils.GsonUtils;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.constant.AppConfig;
import com.A1798505630.cxb.data.entity.UserEntity;
import com.A1798505630.cxb.ui.adapter.BillsAdapter;
import com.A1798505630.cxb.ui.fragment.AdvertisingTicketTransitionFragment;
import com.A1798505630.cxb.ui.fragment.BarterTicketTransitionFragment;
import com.A1798505630.cxb.ui.fragment.ConsumeTicketTransitionFragment;
import com.A1798505630.cxb.ui.widget.VpSwipeRefreshLayout;
import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * describe: 券货券 转让 转移--->页
 */
public class ReplacementServiceActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.tv_head_bar)
    TextView tvHead;
    @BindView(R.id.vp_replacement)
    ViewPager vpReplacement;
    @BindView(R.id.tab_replacement)
    TabLayout tabReplacement;
    @BindView(R.id.iv_back_but)
    ImageView ivBackBut;
    @BindView(R.id.refreshLayout)
    VpSwipeRefreshLayout refreshLayout;

    /**
     * Recreated on each load, in the same order as the tab titles in `replacementService`.
     */
    private List<Fragment> fragments;
    BillsAdapter billsAdapter;
    private UserEntity userEntity;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_replacement_service;
    }

    @Override
    protected void init() {
        refreshLayout.setColorSchemeResources(AppConfig.colors);
        tvHead.setText(getString(R.string.str_replacement_service));

        userEntity = (UserEntity) getIntent().getSerializableExtra("user_entity");
        // Without a passed-in user, the refresh spinner is shown while the balances are fetched.
        if (userEntity == null) {

            if (refreshLayout != null) {
                refreshLayout.setRefreshing(true);
            }

            getUserInfoHttp();

        } else {

            replacementService(userEntity);
        }
    }

    @Override
    protected void setListeners() {
        refreshLayout.setOnRefreshListener(this);
    }

    @OnClick({R.id.iv_back_but})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_but:
                finish();
                break;
        }
    }

    /**
     * Posts the login token with scene "1" and parses the JSON "data" field into a `UserEntity`. A
     * missing field or bad JSON throws inside the try and is routed to `onError`.
     */
    private void getUserInfoHttp() {
        HashMap<String, String> hm = new HashMap<>(16);

        hm.put("loginToken", MemberUtils.getToken());
        hm.put("scene", "1");

        HttpUtil.sendHttpPost(context, Api.API_USER_INFO, hm, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);

                    json.getString("data");

                    UserEntity userEntity = GsonUtils.jsonToBean(json.getString("data"), UserEntity.class);

                    replacementService(userEntity);
                } catch (Exception e) {
                    e.printStackTrace();
                    onError(e);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // A server failure, like any error, closes the screen because there are no
                // balances to show.
                ToastUtils.showShort(msg);
                finish();
            }

            @Override
            public void onError(Throwable ex) {
                ToastUtils.showShort(ex.getMessage());
                finish();
            }

            @Override
            public void onFinished() {
                // Stops the spinner whatever the outcome; the null check guards the bound view.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * The titles array and the fragment list are built in the same order (consume, advertising,
     * barter), so tab i is labelled with title i. Each balance is turned into a string by
     * appending "".
     */
    private void replacementService(UserEntity userEntity) {
        String[] titles = {
                getString(R.string.str_xiaofei_change), getString(R.string.str_guanggao_change)
                , getString(R.string.str_yiwu_change)
        };
        fragments = new ArrayList<>();
        billsAdapter = new BillsAdapter(getSupportFragmentManager());
        fragments.add(ConsumeTicketTransitionFragment.newInstance(userEntity.getConsumeCredit() + ""));
        fragments.add(AdvertisingTicketTransitionFragment.newInstance(userEntity.getAdCredit() + ""));
        fragments.add(BarterTicketTransitionFragment.newInstance(userEntity.getBarterCredit() + ""));
        billsAdapter.setFragments(fragments, titles);
        vpReplacement.setAdapter(billsAdapter);
        tabReplacement.setupWithViewPager(vpReplacement);
        tabReplacement.setSelectedTabIndicatorColor(getResources().getColor(R.color.btn_red_normal));
    }

    @Override
    public void onRefresh() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
        getUserInfoHttp();
    }
}
