/*
 * Runs a four-page intro ViewPager of full-screen images with dot indicators, and opens
 * MainActivity from either of two text buttons. init first finds the views, then inflates the
 * pages into myViews, then installs the pager adapter and listeners; that order matters, because
 * the adapter reads myViews and setListener uses the fields that initView fills. Reaching the last
 * page hides tvContinue and the dots, and posts a Handler message that shows tvToMain 200 ms
 * later. Leaving the last page cancels that message, and onDestroy clears any that are still
 * pending. init also removes the "jpush_tag" key from SPUtils' default store.
 */
package com.A1798505630.cxb.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private static final String TAG = "WelcomeActivity";
    private ViewPager mViewPager;
    private TextView tvToMain;
    private TextView tvContinue;
    private LinearLayout llDot;
    private List<View> myViews = new ArrayList<>();
    private List<ImageView> myDots;
    /**
     * Index of the page last selected, passed to dotImg as the previous page; the pager starts on
     * page 0.
     */
    private int pagePosition = 0;

    /**
     * Created with the thread that builds the activity, so messages run on the UI thread. Whatever
     * message arrives, it only makes tvToMain visible.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            tvToMain.setVisibility(View.VISIBLE);
        }
    };

    @Override
    protected int getLayoutID() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void init() {
        initView();
        initData();
        setListener();
        SPUtils.getInstance().remove("jpush_tag");
    }

    public void initView() {
        // The dots are added in page order, so dot i matches page i; dotImg indexes this list by
        // page position, so it needs as many dots as myViews has pages.
        myDots = new ArrayList<>();
        mViewPager = findViewById(R.id.viewPager);
        tvToMain = findViewById(R.id.tvToMain);
        tvContinue = findViewById(R.id.tvContinue);
        llDot = findViewById(R.id.ll_dot);
        ImageView ivDot1 = findViewById(R.id.iv_dot1);
        ImageView ivDot2 = findViewById(R.id.iv_dot2);
        ImageView ivDot3 = findViewById(R.id.iv_dot3);
        ImageView ivDot4 = findViewById(R.id.iv_dot4);

        myDots.add(ivDot1);
        myDots.add(ivDot2);
        myDots.add(ivDot3);
        myDots.add(ivDot4);
    }

    public void initData() {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each page is inflated without a parent; the pager adapter attaches it when the page is
        // instantiated.
        View one = mInflater.inflate(R.layout.item_welcome_view, null);
        ImageView ivWel = one.findViewById(R.id.ivWel);
        ivWel.setImageResource(R.drawable.wel_1);
        myViews.add(one);
        View two = mInflater.inflate(R.layout.item_welcome_view, null);
        ImageView ivWel2 = two.findViewById(R.id.ivWel);
        ivWel2.setImageResource(R.drawable.wel_2);
        myViews.add(two);
        View three = mInflater.inflate(R.layout.item_welcome_view, null);
        ImageView ivWel3 = three.findViewById(R.id.ivWel);
        ivWel3.setImageResource(R.drawable.wel_3);
        myViews.add(three);
        View four = mInflater.inflate(R.layout.item_welcome_view, null);
        ImageView ivWel4 = four.findViewById(R.id.ivWel);
        ivWel4.setImageResource(R.drawable.wel_4);
        myViews.add(four);
        llDot.setVisibility(View.VISIBLE);
    }

    protected void setListener() {
        tvToMain.setOnClickListener(this);
        tvContinue.setOnClickListener(this);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page View itself as the key, so an identity check is
                // enough.
                return view == object;
            }

            @Override
            public int getCount() {
                return myViews.size();
            }

            @Override
            public int getItemPosition(Object object) {
                return super.getItemPosition(object);
            }

            @Override
            public void destroyItem(View container, int position, Object object) {
                ((ViewPager) container).removeView(myViews.get(position));
            }

            @Override
            public Object instantiateItem(View container, int position) {
                ((ViewPager) container).addView(myViews.get(position));
                return myViews.get(position);
            }
        });
        mViewPager.setOnPageChangeListener(this);
    }


    @Override
    public void onClick(View v) {
        // Both buttons lead to the same action.
        if (v == tvToMain || v == tvContinue) {
            openActivityThenKill(MainActivity.class);
        }
    }

    /**
     * Moving from page 0 to page 1 calls dotImg(1, 0), which redraws dot 0 and dot 1 and records 1
     * as the current page.
     */
    private void dotImg(int next, int previous) {
        myDots.get(previous).setImageResource(R.drawable.img_page_indicator_focused);
        myDots.get(next).setImageResource(R.drawable.img_page_indicator);
        pagePosition = next;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending 200 ms message, so the visibility change cannot run after the activity
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        LogUtils.i(TAG, "onPageScrolled>>>>" + "position==" + position + ";;positionOffset==" + positionOffset + ";;positionOffsetPixels==" + positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        LogUtils.i(TAG, "onPageSelected==" + position);
        // With four pages, the last index is 3.
        if ((myViews.size() - 1) == position) {
            tvContinue.setVisibility(View.GONE);
            llDot.setVisibility(View.GONE);
            handler.sendEmptyMessageDelayed(0, 200);
        } else {
            // Swiping back within 200 ms of reaching the last page cancels the pending show;
            // tvToMain is then hidden in case it was already shown.
            handler.removeMessages(0);
            tvToMain.setVisibility(View.GONE);
            llDot.setVisibility(View.VISIBLE);
            tvContinue.setVisibility(View.VISIBLE);
        }

        // Runs last, because pagePosition must still hold the old page when it is passed in as
        // previous.
        dotImg(position, pagePosition);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        LogUtils.i(TAG, "onPageScrollStateChanged==" + state);
    }
}
