package com.A1798505630.cxb.ui.adapter;

import android.support.v4.app.FragmentManager;

import com.A1798505630.cxb.base.BaseFragment;

import java.util.ArrayList;

/**
 * Pages of fragments with their tab titles, as AllOrdersPagerAdapter keeps them.
 */
public class HomeRecommendAdapter extends AllOrdersPagerAdapter {

    public HomeRecommendAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments, ArrayList<String> titles) {
        super(fm, fragments, titles);
    }
}
