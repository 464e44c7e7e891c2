/*
 * Backs a ViewPager with a list of fragments held by reference. FragmentPagerAdapter asks getCount
 * for the number of pages and getItem for each page it has not yet created.
 */
package com.elrevex.gcs.anancustom.adapter.orderwh;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page per fragment of the list, in list order.
 */
public class OrdersViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;

    public OrdersViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages, so the pager never calls getItem on it.
        return mFragments == null ? 0 : mFragments.size();
    }
}
