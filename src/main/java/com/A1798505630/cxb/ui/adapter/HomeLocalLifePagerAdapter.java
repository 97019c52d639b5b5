package com.A1798505630.cxb.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.A1798505630.cxb.base.BaseFragment;

import java.util.ArrayList;

/**
 * Pages of fragments with their tab titles. Both lists are kept by reference, so the page count
 * follows the caller's lists. A state adapter, so a new adapter set on the pager shows the new
 * fragment instances rather than ones left in the FragmentManager.
 */
public class HomeLocalLifePagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<BaseFragment> fragments;
    private ArrayList<String> titles;

    public HomeLocalLifePagerAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments, ArrayList<String> titles) {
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
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
