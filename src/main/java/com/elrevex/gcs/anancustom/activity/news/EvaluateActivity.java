/*
 * Shows a product's evaluations in three swipeable tabs (good, medium, bad), each backed by a
 * fragment that receives the extras of the launching intent. initView finds the tab bar and the
 * pager, and initDatas then depends on both being set. It builds the three fragments and attaches
 * them to the pager. It then links the tab bar to the pager and replaces each tab's view with one
 * that appends a count from the extras.
 */
package com.elrevex.gcs.anancustom.activity.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.adapter.orderwh.OrdersViewPagerAdapter;
import com.elrevex.gcs.anancustom.fragment.eva.BadEvaluateFragment;
import com.elrevex.gcs.anancustom.fragment.eva.GoodEvaluateFragment;
import com.elrevex.gcs.anancustom.fragment.eva.MidEvaluateFragment;
import com.elrevex.gcs.anancustom.utils.InflateUtils;

import java.util.ArrayList;

public class EvaluateActivity extends AbsBaseActivity {

    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private Bundle bundle;

    //评价页面标题数组
    private final String[] mTabStr = new String[]{
            "好评",
            "中评",
            "差评"
    };

    /**
     * Pages are added in the same order as mTabStr, so index i in this list, in the pager and in
     * the tab bar always refers to the same rating.
     */
    private ArrayList<Fragment> mFragmentLists;


    @Override
    protected int setLayout() {
        return R.layout.activity_evaluate;
    }

    @Override
    protected void initView() {
        super.initView();

        mTabLayout = (TabLayout) findViewById(R.id.activity_evaluate_tab);
        mViewPager = (ViewPager) findViewById(R.id.activity_evaluate_vp);

    }

    @Override
    protected void initDatas() {
        setTabBackVisible(true);

        setTabTitleText(R.string.eva_detail);//评价详情
        setTabRightImageIsVisible(false);

        // bundle starts as an empty Bundle but is replaced by getExtras(), which is null when the
        // intent carries no extras; in that case the fragments receive null and the count labels
        // below are skipped.
        bundle=new Bundle();
        Intent intent=getIntent();
        if (intent!=null){
            bundle = intent.getExtras();
        }

        mFragmentLists = new ArrayList<>();
        mFragmentLists.add(GoodEvaluateFragment.newInstance(bundle));
        mFragmentLists.add(MidEvaluateFragment.newInstance(bundle));
        mFragmentLists.add(BadEvaluateFragment.newInstance(bundle));

        // With three pages, a limit of 3 keeps every fragment alive, so switching tabs does not
        // recreate them.
        mViewPager.setOffscreenPageLimit(3);
        OrdersViewPagerAdapter mViewPagerAdapter = new OrdersViewPagerAdapter(getSupportFragmentManager(), mFragmentLists);
        mViewPager.setAdapter(mViewPagerAdapter);

        // setupWithViewPager creates one tab per adapter page, so tabs 0 to 2 exist before
        // getTabAt(i) is called in the loop below.
        mTabLayout.setupWithViewPager(mViewPager);

        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Jumps straight to the page without a smooth-scroll animation.
                mViewPager.setCurrentItem(tab.getPosition(),false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        // Without extras the tabs keep the labels that setupWithViewPager gave them.
        if (bundle!=null){
            String goodNum = bundle.getString("goodNum");//好评数
            String midNum = bundle.getString("midNum");//中评数
            String badNum = bundle.getString("badNum");//差评数

            String[]  tabNum = new String[]{
                    goodNum, midNum, badNum
            };
            //设置标题，以及数字后缀
            for (int i = 0; i < mTabStr.length; i++) {
                View tabView = InflateUtils.inflate(R.layout.textview_evaluate, null, false);
                TextView evaluateTv = (TextView) tabView.findViewById(R.id.evaluate_textview);
                // Example: goodNum "12" gives the label 好评(12); a null or empty count leaves just
                // 好评.
                if (!TextUtils.isEmpty(tabNum[i])) {//如果有数字类型，则添加
                    evaluateTv.setText(mTabStr[i] + "(" + tabNum[i] + ")");
                } else {
                    evaluateTv.setText(mTabStr[i]);
                }

                mTabLayout.getTabAt(i).setCustomView(tabView);
            }
        }
    }

    @Override
    public void onClick(View v) {
            // No views of its own are handled here, so clicks go to the base activity's handling.
            super.onClick(v);
    }
}
