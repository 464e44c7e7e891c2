/*
 * Hosts a two-page feedback screen: a ViewPager holding AdvicingFragment and then
 * YourAdviceFragment, tied to a TabLayout whose tabs get custom header views. The header's right
 * image opens customer service through ContactKfUtils.openkefu. Through INotifyValue, other code
 * can call notifyValue to move the pager to the second page.
 */
package com.elrevex.gcs.anancustom.activity.mine;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.adapter.minel.OpinionPagerAdapter;
import com.elrevex.gcs.anancustom.fragment.opinionl.AdvicingFragment;
import com.elrevex.gcs.anancustom.fragment.opinionl.YourAdviceFragment;
import com.elrevex.gcs.anancustom.interfaces.INotifyValue;
import com.elrevex.gcs.anancustom.utils.ContactKfUtils;

import java.util.ArrayList;
import java.util.List;

public class OpinionActivity extends AbsBaseActivity implements INotifyValue {
    private TabLayout opinionTl;
    private ViewPager viewPager;
    private OpinionPagerAdapter adapter;
    private String staffName;

    @Override
    protected int setLayout() {
        return R.layout.activity_opinion;
    }

    @Override
    protected void initView() {
        super.initView();
        opinionTl = (TabLayout) byView(R.id.activity_opinion_tl);
        viewPager = (ViewPager) byView(R.id.adviceViewPager);
        setTabTitleText("意见建议反馈");
        setTabBackVisible(true);
        setTabRightImageIsVisible(true);
        setTabRightImageResource(R.mipmap.erji);
        mTabRightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开客服
                ContactKfUtils.openkefu(OpinionActivity.this);
            }
        });
    }

    @Override
    protected void initDatas() {
        List<Fragment> datas = new ArrayList<>();
        datas.add(AdvicingFragment.newInstance());
        // The page order fixes the tab indexes used below and in notifyValue: 0 is
        // AdvicingFragment and 1 is YourAdviceFragment.
        datas.add(YourAdviceFragment.newInstance());
        adapter = new OpinionPagerAdapter(getSupportFragmentManager(), datas);
        viewPager.setAdapter(adapter);
        opinionTl.setupWithViewPager(viewPager);
        View advincing = getLayoutInflater().inflate(R.layout.tab_advicing, null);
        View yourAdvincing = getLayoutInflater().inflate(R.layout.tab_youradvice, null);
        // Custom views are set after setupWithViewPager, which builds the tabs from the adapter.
        // getTabAt(0) and getTabAt(1) exist only because the adapter was given two fragments.
        opinionTl.getTabAt(0).setCustomView(advincing);
        opinionTl.getTabAt(1).setCustomView(yourAdvincing);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void notifyValue() {
        // Index 1 is the YourAdviceFragment page, the second one added in initDatas.
        viewPager.setCurrentItem(1);
    }


}
