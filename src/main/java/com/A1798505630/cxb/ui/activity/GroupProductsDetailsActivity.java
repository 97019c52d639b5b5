/*
 * Builds the group-buy product details screen. It strikes through the original price and fills a
 * banner with three local images. A radio group switches among three detail fragments, and a list
 * holds two sample group entries whose join button opens the crowd-ordering screen. The fragments
 * live in one array whose indices 0, 1 and 2 match the three radio buttons. Only the first
 * fragment is added at start; the others are added on their first selection and afterwards just
 * hidden or shown, so each keeps its views once created. The buy buttons both lead to the group
 * payment screen.
 */
package com.A1798505630.cxb.ui.activity;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;
import com.A1798505630.cxb.data.entity.GroupProductsDetailsEntity;
import com.A1798505630.cxb.ui.adapter.GroupProuductsDetailsAdapter;
import com.A1798505630.cxb.ui.fragment.CommodityDetailAfterSaleFragment;
import com.A1798505630.cxb.ui.fragment.CommodityDetailGraphicFragment;
import com.A1798505630.cxb.ui.fragment.CommodityDetailSpecificationFragment;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class GroupProductsDetailsActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,View.OnClickListener {

    @BindView(R.id.tv_head_bar)
    TextView tvHeadBar;
    @BindView(R.id.tv_group_products_details_original_price)
    TextView tvGpOriginalPrice;
    @BindView(R.id.cb_banner_group_products_details)
    ConvenientBanner cbGroupProducts;
    @BindView(R.id.rg_group_products_details)
    RadioGroup rgGoroupProducts;
    @BindView(R.id.rc_group_products_details)
    RecyclerView rvGroupProuducts;


    /**
     * Created in setFragment() and also reachable through fragments[], in the order graphic,
     * specification, after-sale.
     */
    CommodityDetailGraphicFragment graphicFragment;
    CommodityDetailSpecificationFragment specificationFragment;
    CommodityDetailAfterSaleFragment afterSaleFragment;
    //碎片管理类
    private FragmentManager fragmentManager;
    //记录fragment所在的索引
    private int currentFragmentIndex = 0;
    /**
     * Index order must match the mapping in onCheckedChanged. changeShowFragment() indexes this
     * array, so setFragment() has to run before any tab change.
     */
    private Fragment[] fragments;

    //图片轮播
    private ArrayList<Integer> localImages = new ArrayList<>();

    GroupProuductsDetailsAdapter adapter;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_group_products_details;
    }

    @Override
    protected void init() {

        tvHeadBar.setText("团购详情");
        //原价添加删除线
        TextPaint paint = tvGpOriginalPrice.getPaint();
        // Strike-through is added to the paint's existing flags.
        paint.setFlags(paint.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        //选项tab监听
        rgGoroupProducts.setOnCheckedChangeListener(this);

        //设置banner内容
        setBanner();

        //设置碎片fragment
        setFragment();

        //拼购recyclerview
        rvGroupProuducts.setLayoutManager(new LinearLayoutManager(this));
        // Child-click handling is registered on this adapter further down, after the data is
        // added.
        adapter = new GroupProuductsDetailsAdapter();
        rvGroupProuducts.setAdapter(adapter);

        List<GroupProductsDetailsEntity> datas = new ArrayList<>();
        // Two sample rows. With i=0 the name is "微微>> 1" and the count text is "还差0人，剩余："; with
        // i=1 they are "微微>> 2" and "还差1人，剩余：". Both rows get a time value of 6000.
        for (int i=0;i<2;i++){
            GroupProductsDetailsEntity entity = new GroupProductsDetailsEntity();
            entity.setTime(6000);
            entity.setName("微微>> "+(i+1));
            entity.setNumeber("还差"+ i +"人，剩余：");
            datas.add(entity);
        }
        adapter.addData(datas);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the join button id is handled; any other child click falls through the
                // switch and is ignored.
                switch (view.getId()){
                    case R.id.tv_group_products_details_item_pindan:
                        openActivity(GroupCrowdorderingActivity.class);
                        Toast.makeText(GroupProductsDetailsActivity.this,"去拼单",Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
    }

    //设置碎片
    private void setFragment() {
        //初始化
        graphicFragment = new CommodityDetailGraphicFragment();
        specificationFragment = new CommodityDetailSpecificationFragment();
        afterSaleFragment = new CommodityDetailAfterSaleFragment();
        //碎片放在数组  并且初始索引为0
        fragments = new Fragment[]{graphicFragment, specificationFragment, afterSaleFragment};
        //管理碎片
        fragmentManager = getSupportFragmentManager();

        //开启事务
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Only the graphic fragment is attached here, matching currentFragmentIndex 0. The other
        // two are attached lazily by changeShowFragment().
        ft.add(R.id.fl_group_products_detail_fragment, graphicFragment);
        ft.show(graphicFragment);
        ft.commit();
    }

    private void setBanner() {
        //设置图片集合
        localImages.add(R.drawable.iocn_commodity_details_test);
        // The same drawable is added three times, so the banner has three identical pages.
        localImages.add(R.drawable.iocn_commodity_details_test);
        localImages.add(R.drawable.iocn_commodity_details_test);

        //本地加载
        cbGroupProducts.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
            @Override
            public LocalImageHolderView createHolder() {
                return new LocalImageHolderView();
            }
        }, localImages);

        //设置两个点图片作为翻页指示器
        cbGroupProducts.setPageIndicator(new int[]{R.drawable.img_page_indicator_focused, R.drawable.img_page_indicator});

    }


    @OnClick({R.id.iv_back_but, R.id.ll_group_products_detail_single_buy, R.id.ll_group_products_detail_spelt_buy})
    @Override
    public void onClick(View view) {
        // Both buy buttons open GroupPaymentsActivity; they differ only in the toast text and
        // whether it shows before or after the launch.
        switch (view.getId()){
            case R.id.iv_back_but:
                onBackPressed();
                break;
            case R.id.ll_group_products_detail_single_buy:
                Toast.makeText(this,"单独购买",Toast.LENGTH_SHORT).show();
                openActivity(GroupPaymentsActivity.class);
                break;
            case R.id.ll_group_products_detail_spelt_buy:
                openActivity(GroupPaymentsActivity.class);
                Toast.makeText(this,"拼团购买",Toast.LENGTH_SHORT).show();
                break;
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Maps each radio id to its fragment index. An unknown id leaves the shown fragment
        // unchanged.
        switch (checkedId) {
            case R.id.rb_group_products_detail_tuwen:
                changeShowFragment(0);
                break;
            case R.id.rb_group_products_detail_guige:
                changeShowFragment(1);
                break;
            case R.id.rb_group_products_detail_shouhou:
                changeShowFragment(2);
                break;
        }
    }

    /**
     * 切换碎片的替换方法
     *
     * @param index 要显示的碎片索引
     */
    private void changeShowFragment(int index) {
        // Reselecting the current tab does nothing. Example: going from 0 to 2 the first time adds
        // the after-sale fragment, hides the graphic one, shows index 2 and records 2. Going back
        // to 0 then only hides and shows, with no add.
        if (index != currentFragmentIndex) {
            //切换碎片   添加新碎片  隐藏老碎片
            Fragment showFragment = fragments[index];
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // Skipping the add for an already-attached fragment avoids adding it to the
            // FragmentManager twice.
            if (!showFragment.isAdded()) {
                ft.add(R.id.fl_group_products_detail_fragment, showFragment);
            }

            ft.hide(fragments[currentFragmentIndex]);
            ft.show(showFragment);
            ft.commit();
            // The index is updated right after the commit is scheduled, so the next switch hides
            // this fragment even if the transaction has not executed yet.
            currentFragmentIndex = index;
        }
    }


    @Override
    public void onBackPressed() {
        // Only delegates to the default behaviour; the back-arrow click routes through here too.
        super.onBackPressed();

    }

    //自定义图片  实现轮播接口
    public class LocalImageHolderView implements Holder<Integer> {
        /**
         * Set in createView() and reused by UpdateUI(), so UpdateUI() relies on createView()
         * having run first on the same holder. FIT_XY stretches each image to fill the page
         * regardless of its aspect ratio.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, Integer data) {
            imageView.setImageResource(data);
        }
    }
}
