/*
 * Adds nothing to OrdersViewPagerAdapter: the constructor passes the fragment manager and list
 * straight through, so paging, page count and the null-list case behave exactly as they do there.
 */
package com.elrevex.gcs.anancustom.adapter.minel;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.elrevex.gcs.anancustom.adapter.orderwh.OrdersViewPagerAdapter;

import java.util.List;

/**
 * 意见建议的两页: the same fragment pager as {@link OrdersViewPagerAdapter}.
 */
public class OpinionPagerAdapter extends OrdersViewPagerAdapter {

    public OpinionPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
