/*
 * Supplies a fixed list of fragments to a ViewPager through FragmentPagerAdapter, which calls
 * getItem only for positions it holds no fragment for yet. The page count is the list size.
 */
package com.A1798505630.cxb.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class ViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * Kept by reference, so getCount reflects the list's current size.
     */
    private List<Fragment> items;

    public ViewPagerAdapter(FragmentManager fm, List<Fragment> items) {
        super(fm);
        this.items = items;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Every case, default included, returns items.get(position), so the switch acts as a
        // direct lookup; a position outside the list throws IndexOutOfBoundsException.
        switch (position) {
            case 0:
                fragment = items.get(position);
                break;
            case 1:
                fragment = items.get(position);
                break;
            case 2:
                fragment = items.get(position);
                break;
            case 3:
                fragment = items.get(position);
                break;
            case 4:
                fragment = items.get(position);
                break;
            default:
                fragment = items.get(position);
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return items.size();
    }

}
