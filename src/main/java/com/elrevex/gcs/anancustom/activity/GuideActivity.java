/*
 * Shows the first-run guide pages and records in private preferences that the guide has been
 * entered. It builds one image page per entry of imageIds plus a final page with a start button,
 * and hands the list to a ViewPager. Tapping start opens LoginCodeActivity.
 */
package com.elrevex.gcs.anancustom.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.utils.InflateUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends AbsBaseActivity {
    private ViewPager mViewPager;
    private List<View> mViewLists;
    /**
     * Each id becomes one page, and the start page is added after them. With two ids the pager has
     * three pages.
     */
    private int imageIds[] = new int[]{
            R.mipmap.guide_one,
            R.mipmap.guide_two,
    };

    @Override
    protected int setLayout() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initView() {
        mViewPager = (ViewPager) findViewById(R.id.activity_welcome_viewpager);
    }

    @Override
    protected void initDatas() {
        SharedPreferences sp = getSharedPreferences("welcomeparams.txt", Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        // The flag is written as soon as the data loads, before any page is seen, so it is set
        // even if the user leaves early. commit writes it synchronously.
        edit.putString("first_enter", "first").commit();
        mViewLists = new ArrayList<>();
        for (int i = 0; i < imageIds.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(imageIds[i]);
            mViewLists.add(imageView);
        }

        // The start page is inflated with no parent so that the pager can add it itself.
        View view = InflateUtils.inflate(R.layout.imageview_matchp, null, false);
        TextView txtStart = (TextView) view.findViewById(R.id.imageview_matchp_tv_start);
        txtStart.setOnClickListener(this);
        mViewLists.add(view);


            // 设置viewpager适配器
            mViewPager.setAdapter(new MyPagerAdapter());
        }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imageview_matchp_tv_start){
            goTo(this, LoginCodeActivity.class);
        }
    }


    /**
     * Serves pages from the prebuilt list. Each view is its own key, so isViewFromObject compares
     * by identity, and destroyItem removes the same view kept in the list so it can be added again
     * later.
     */
    class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mViewLists.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mViewLists.get(position));
            return mViewLists.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            container.removeView(mViewLists.get(position));
        }
    }
}
