/*
 * Feeds a ViewPager with ready-made NewsFragment pages, each titled by the string at the same
 * index of titles. As a state adapter, it keeps only the saved state of pages that are far from
 * the current one.
 */
package com.A1798505630.cxb.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.A1798505630.cxb.ui.fragment.NewsFragment;

import java.util.ArrayList;

/**
 * One news page per news sort; titles[i] names fragments.get(i).
 */
public class InformationAdapter extends FragmentStatePagerAdapter {
    private ArrayList<NewsFragment> fragments;
    private String[] titles;

    public InformationAdapter(FragmentManager fm, ArrayList<NewsFragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the fragment list, so titles needs at least as many entries.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
