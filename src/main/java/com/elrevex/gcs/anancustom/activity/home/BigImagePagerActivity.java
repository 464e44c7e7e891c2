/*
 * Pages through images in a ViewPager, starting at the "position" extra, with a title such as
 * "2/5". The list from "Biglist" is copied into mList, which both the activity and the inner
 * adapter read. In delete mode the preview button removes the current image and rebuilds the
 * pages. Every finish in that mode returns result 301 with the remaining paths under "photos".
 * Deleting the last image closes the screen.
 */
package com.elrevex.gcs.anancustom.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图（可左右滑动）。
 * Extras: "Biglist" 图片路径或网址列表, "position" 起始页, "showTitle" 0 可删除（添加照片处打开，
 * 关闭时以 301 和 "photos" 返回留下的路径）, 1 只查看（附件）。
 */
public class BigImagePagerActivity extends AbsBaseActivity {

    private ViewPager mViewPager;
    private ImagePagerAdapter mAdapter;
    /**
     * Owned copy of the paths. The adapter reads it directly, so every removal must be followed by
     * notifyDataSetChanged and a title refresh.
     */
    private ArrayList<String> mList = new ArrayList<>();
    /**
     * True when "showTitle" is 0. Bundle.getInt returns 0 for a missing key, so extras without
     * "showTitle" also enable deletion; without any extras it stays false.
     */
    private boolean canDelete;

    @Override
    protected int setLayout() {
        return R.layout.activity_big_image_pager;
    }

    @Override
    protected void initView() {
        super.initView();
        setTabBackVisible(true);
        mViewPager = byView(R.id.big_image_pager_vp);
    }

    @Override
    protected void initDatas() {
        int position = 0;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            List<String> list = (List<String>) bundle.getSerializable("Biglist");
            // 复制一份，删除时不改动调用方的列表
            if (list != null) {
                mList.addAll(list);
            }
            // A missing "position" also reads as 0, the first page.
            position = bundle.getInt("position");
            canDelete = bundle.getInt("showTitle") == 0;
        }
        // The delete button is shown only in delete mode.
        setTabPreviewTxt("删除", canDelete);
        mAdapter = new ImagePagerAdapter();
        mViewPager.setAdapter(mAdapter);
        // Swipes update the title through this listener. The direct call after setCurrentItem sets
        // the title for the starting page.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setPageTitle();
            }
        });
        mViewPager.setCurrentItem(position);
        setPageTitle();
    }

    private void setPageTitle() {
        setTabTitleText((mViewPager.getCurrentItem() + 1) + "/" + mList.size());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.preview && canDelete && mList.size() > 0) {
            // Removes the image at the current page; on page 1 of [a, b, c] this leaves [a, c].
            String path = mList.remove(mViewPager.getCurrentItem());
            LogUtils.MyAllLogE("//..删除图片：" + path);
            // Removing the only image closes the screen, and finish still returns the now empty
            // list.
            if (mList.isEmpty()) {
                finish();
                return;
            }
            mAdapter.notifyDataSetChanged();
            setPageTitle();
        }
    }

    @Override
    public void finish() {
        // The result is set in any path that calls finish, so the caller gets the trimmed list
        // however the screen closes; in view-only mode no result is set here.
        if (canDelete) {
            Intent intent = new Intent();
            intent.putStringArrayListExtra("photos", mList);
            setResult(301, intent);
        }
        super.finish();
    }

    /**
     * Each page is a new full-size ImageView that Glide loads from a local path or a web address.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(BigImagePagerActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(BigImagePagerActivity.this).load(mList.get(position)).into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged, so a
         * deleted image does not stay on screen.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
