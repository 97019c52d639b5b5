// Stand-in for the app's modified FlycoTabLayout SlidingTabLayout (com.flyco.tablayout): a horizontal
// row of tabs (title, plus an icon when the tab entity gives one, resource or URL loaded with Glide)
// bound to a ViewPager. A tap selects that page and reports onTabSelect, or onTabReselect for the current
// page; paging marks the current tab (selected state and text colour). No XML attributes are read.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /**
     * These colours are fixed. The library reads the tl_textSelectColor and tl_textUnselectColor
     * attributes instead, and it also draws an indicator under the current tab, which this stub
     * does not.
     */
    private static final int TEXT_SELECT_COLOR = Color.parseColor("#333333");
    private static final int TEXT_UNSELECT_COLOR = Color.parseColor("#999999");

    private final LinearLayout tabsContainer;
    private ViewPager viewPager;
    private ArrayList<CustomTabEntity> tabEntities;
    private String[] titles;
    private OnTabSelectListener listener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /** Puts the fragments on the pager (one page per title) and builds a tab per title. */
    public void setViewPager(ViewPager vp, String[] titles, FragmentActivity fa, ArrayList<Fragment> fragments) {
        if (vp == null || titles == null || titles.length == 0 || fragments == null) {
            throw new IllegalStateException("ViewPager, titles and fragments can not be null or empty");
        }
        this.titles = titles;
        this.tabEntities = null;
        bind(vp);
        vp.setAdapter(new InnerPagerAdapter(fa.getSupportFragmentManager(), fragments, titles));
        notifyDataSetChanged();
    }

    /** Binds to a pager that already has its adapter; one tab per entity, in page order. */
    public void setViewPager(ViewPager vp, ArrayList<CustomTabEntity> tabEntities) {
        if (vp == null || vp.getAdapter() == null || tabEntities == null) {
            throw new IllegalStateException("ViewPager, its adapter and the tabs can not be null");
        }
        this.tabEntities = tabEntities;
        this.titles = null;
        bind(vp);
        notifyDataSetChanged();
    }

    private void bind(ViewPager vp) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = vp;
        vp.removeOnPageChangeListener(this);
        vp.addOnPageChangeListener(this);
    }

    private int tabCount() {
        return tabEntities != null ? tabEntities.size() : titles != null ? titles.length : 0;
    }

    private void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        Context context = getContext();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        for (int i = 0; i < tabCount(); i++) {
            LinearLayout tab = new LinearLayout(context);
            tab.setOrientation(LinearLayout.VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            CustomTabEntity entity = tabEntities != null ? tabEntities.get(i) : null;
            if (entity != null && hasIcon(entity)) {
                ImageView icon = new ImageView(context);
                int size = padding * 3;
                tab.addView(icon, new LinearLayout.LayoutParams(size, size));
            }
            TextView title = new TextView(context);
            title.setGravity(Gravity.CENTER);
            title.setSingleLine(true);
            title.setText(entity != null ? entity.getTabTitle() : titles[i]);
            tab.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager.getCurrentItem() != position) {
                        viewPager.setCurrentItem(position);
                        if (listener != null) {
                            listener.onTabSelect(position);
                        }
                    } else if (listener != null) {
                        listener.onTabReselect(position);
                    }
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        updateTabSelection(viewPager.getCurrentItem());
    }

    private static boolean hasIcon(CustomTabEntity entity) {
        return entity.getTabSelectedIcon() != 0 || entity.getTabUnselectedIcon() != 0
                || !TextUtils.isEmpty(entity.getTabSelectedUrl()) || !TextUtils.isEmpty(entity.getTabUnselectedUrl());
    }

    private void updateTabSelection(int current) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) tabsContainer.getChildAt(i);
            boolean selected = i == current;
            tab.setSelected(selected);
            TextView title = (TextView) tab.getChildAt(tab.getChildCount() - 1);
            title.setTextColor(selected ? TEXT_SELECT_COLOR : TEXT_UNSELECT_COLOR);
            if (tab.getChildCount() > 1 && tabEntities != null) {
                CustomTabEntity entity = tabEntities.get(i);
                ImageView icon = (ImageView) tab.getChildAt(0);
                String url = selected ? entity.getTabSelectedUrl() : entity.getTabUnselectedUrl();
                int res = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
                if (!TextUtils.isEmpty(url)) {
                    Glide.with(getContext()).load(url).into(icon);
                } else if (res != 0) {
                    icon.setImageResource(res);
                }
            }
        }
    }

    /**
     * The body is empty, so the tab row moves only in onPageSelected. The library's
     * SlidingTabLayout records the position and offset on every scroll, scrolls to the current tab
     * and redraws its indicator as the page is dragged.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        updateTabSelection(position);
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private static class InnerPagerAdapter extends FragmentPagerAdapter {

        private final ArrayList<Fragment> fragments;
        private final String[] titles;

        InnerPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
