/*
 * Lists the child tags of one goods category, taken from the "category_item" argument, in a
 * vertical RecyclerView that may be headed by a banner image. All setup happens in init, and the
 * adapter is attached first. It is then filled with the child tags, plus the banner when the
 * category has an image URL, or it is given an empty view when there are no child tags.
 */
package com.A1798505630.cxb.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseFragment;
import com.A1798505630.cxb.common.utils.ImageDisplayUtil;
import com.A1798505630.cxb.data.entity.GoodsCategoryEntity;
import com.A1798505630.cxb.ui.adapter.GoodsCategorySecondAdapter;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;

public class GoodsCategorySecondFragment extends BaseFragment {
    @BindView(R.id.rv_goods_category_fragment)
    RecyclerView recyclerView;

    GoodsCategorySecondAdapter secondAdapter;
    private GoodsCategoryEntity.DataBean.TagBean categoryTagEntity;
    private View notDataView;
    private ImageView ivBanner;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_goods_category_second;
    }

    @Override
    protected void init() {
        // Inflating against the RecyclerView's parent without attaching gives the empty view
        // proper layout params. This needs recyclerView to be bound before init runs.
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        // Inflated with no parent, so the layout's own size attributes are dropped and the size is
        // set explicitly below.
        ivBanner = (ImageView) getLayoutInflater().inflate(R.layout.item_banner_image_view, null);
        // The arguments must exist, and a missing "category_item" entry gives null, which leads to
        // the empty view.
        categoryTagEntity = (GoodsCategoryEntity.DataBean.TagBean) getArguments().getSerializable("category_item");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        secondAdapter = new GoodsCategorySecondAdapter(getActivity());
        recyclerView.setAdapter(secondAdapter);
        // A null category, a null child list and an empty child list all lead to the empty view,
        // so a banner never appears without child tags.
        if (categoryTagEntity != null && categoryTagEntity.getNextTag() != null && categoryTagEntity.getNextTag().size() != 0) {
            if (!StringUtils.isEmpty(categoryTagEntity.getImgUrl())) {
                // Banner height is 30% of the screen width, for example 324 pixels on a screen
                // 1080 pixels wide, and its width matches the parent.
                int i = (int) (ScreenUtils.getScreenWidth() * 0.30f);
                ivBanner.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, i));
                ImageDisplayUtil.display(getActivity(), categoryTagEntity.getImgUrl(), ivBanner);
                secondAdapter.addHeaderView(ivBanner);
            }
            secondAdapter.addData(categoryTagEntity.getNextTag());

        } else {
            secondAdapter.setEmptyView(notDataView);
        }

    }

    @Override
    protected void loadData() {

    }

    public void onViewClicked() {
    }

}
