package com.elrevex.gcs.anancustom.adapter.news;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.elrevex.gcs.anancustom.adapter.orderwh.OrdersViewPagerAdapter;

import java.util.List;

/**
 * 平台消息的三页 (订单, 通知, 活动): the same fragment pager as {@link OrdersViewPagerAdapter}; the
 * host screen draws the tab row itself.
 */
public class MyPagerAdapter extends OrdersViewPagerAdapter {

    public MyPagerAdapter(FragmentManager fm, List<Fragment> fragments, Context context) {
        super(fm, fragments);
    }
}
