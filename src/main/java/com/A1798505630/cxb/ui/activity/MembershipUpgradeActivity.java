/*
 * Shows five placeholder cards, labelled "消费卡 >> 1" through "消费卡 >> 5", in a two-column grid and
 * highlights one tapped card at a time. init builds the list, the adapter and the grid. It then
 * installs an item listener that uses mCurClickedPosition to move the selected state from the old
 * card to the new one.
 */
package com.A1798505630.cxb.ui.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;
import com.A1798505630.cxb.data.entity.SearchPageEntity;
import com.A1798505630.cxb.ui.adapter.MembershipUpgradeAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员卡升级
 */
public class MembershipUpgradeActivity extends BaseActivity {

    @BindView(R.id.rc_membership_upgrade)
    RecyclerView rcMembership;
    @BindView(R.id.tv_head_bar)
    TextView tvHeadBar;

    MembershipUpgradeAdapter muAdapter;
    /**
     * Adapter position of the currently selected card; -1 means nothing has been selected yet.
     */
    private int mCurClickedPosition = -1;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_membership_upgrade;
    }

    @Override
    protected void init() {
        tvHeadBar.setText("会员卡升级");
        List<SearchPageEntity> datas = new ArrayList<>();
        // Five items in two columns give three rows, and the last row holds one card.
        for (int i = 0; i < 5; i++) {
            SearchPageEntity searchPageEntity = new SearchPageEntity();
            searchPageEntity.setProductName("消费卡 >> " + (i + 1));
            datas.add(searchPageEntity);
        }
        rcMembership.setLayoutManager(new GridLayoutManager(MembershipUpgradeActivity.this,2));
        muAdapter = new MembershipUpgradeAdapter(datas);
        muAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // With isFirstOnly(false), the alpha-in animation plays each time an item is shown, not
        // only the first time.
        muAdapter.isFirstOnly(false);
        rcMembership.setAdapter(muAdapter);
        muAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Example: a first tap on 2 selects it and stores 2, with nothing to clear. A tap
                // on 4 selects 4, clears card 2 through getViewByPosition and stores 4. Tapping 4
                // again changes nothing, so a selection cannot be toggled off.
                if (position != mCurClickedPosition) {//新旧item的position不相等才执行赋值
                    view.setSelected(true);
                    if (mCurClickedPosition != -1 && mCurClickedPosition != position) {//非第一次刷新
                        adapter.getViewByPosition(rcMembership, mCurClickedPosition, R.id.tv_membership_item).setSelected(false);
                    }
                    mCurClickedPosition = position;
                }
            }
        });
    }

    @OnClick(R.id.iv_back_but)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_membership_upgrade:
                doUpgrade();
                break;
            case R.id.iv_back_but:
                finish();
                break;
        }
    }

    private void doUpgrade() {
    }


}
