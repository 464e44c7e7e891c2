/*
 * Drives the first-launch guide pager on MainActivity. show() builds one page per guide drawable,
 * sets the pager adapter, and adds a page listener that moves the selected dot. The last page
 * shows btnGuideView, and tapping it saves isFirstLaunch as false, opens SZHomeActivity and
 * finishes MainActivity. The pager and dots are looked up on MainActivity, so its layout must hold
 * viewPager, dot_0 and dot_1.
 */
package com.eldabex.widgets;

import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellara.R;
import com.eldabex.act.MainActivity;
import com.eldabex.act.SZHomeActivity;
import com.fenvetia.frame.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class LeadView {
    
    private MainActivity mContext;
    private List<View> images;
    private List<ImageView> dots;
    
    private ViewPager viewPager;
    private TextView btnGuideView;
    public LeadView(MainActivity context) {
        super();
        this.mContext=context;
    }
    
    private View.OnClickListener onClick = new View.OnClickListener() {

        @SuppressWarnings("deprecation")
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btnGuideView) {
                // The flag is saved before the activity switch, so it is stored even though
                // MainActivity then finishes.
                PreferencesUtils.putBoolean(mContext, "isFirstLaunch", false);
                Intent intent=new Intent(mContext,SZHomeActivity.class);
                mContext.startActivity(intent);
               
                // Finishing takes MainActivity off the back stack, so pressing back from the home
                // screen does not return to the guide.
                mContext.finish();              
            }
        }
    };
    
    
    
    private void initView() {
        // The page count comes from this array, but the dots are fixed at two, and onPageSelected
        // indexes the dots by page position, so the two must stay the same length.
        int[] imageIds = new int[] { R.drawable.guide01, R.drawable.guide02 };

        images = new ArrayList<View>();

        for (int i = 0; i < imageIds.length; i++) {
            View item = View.inflate(mContext,
                    R.layout.guideview_item, null);
            item.setBackgroundResource(imageIds[i]);
            // Only the last page shows the button, which with two images is index 1.
            if (i == imageIds.length - 1) {
                btnGuideView =(TextView) item.findViewById(R.id.btnGuideView);
                btnGuideView.setVisibility(View.VISIBLE);
                btnGuideView.setOnClickListener(onClick);
            }

            images.add(item);
        }

        dots = new ArrayList<ImageView>();
        dots.add((ImageView) mContext.findViewById(R.id.dot_0));
        dots.add((ImageView) mContext.findViewById(R.id.dot_1));
        
        this.viewPager = (ViewPager) mContext.findViewById(R.id.viewPager);
        
        

    }

    private void initEvent() {
        viewPager.setAdapter(new ViewPagerAdapter());
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Starts at 0 to match the pager's first page.
            private int oldPositon = 0;

            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                    int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // 得到当前那个页面的下标
                dots.get(position).setImageResource(R.drawable.dot_selected);

                // Moving from page 0 to 1 selects dot_1, unselects dot_0 and sets oldPositon to 1.
                dots.get(oldPositon).setImageResource(
                        R.drawable.dot_unselected);
                oldPositon = position;
            }
        });
    }

    // 适配器
    private class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {

            return images.size();
        }

        @Override
        public void finishUpdate(View container) {

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            // Each page object is the page view itself, so comparing references is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(images.get(position));
            // The view that was just added is also returned as the page key, and isViewFromObject
            // relies on that.
            return images.get(position);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override
        public Parcelable saveState() {

            // Returns no saved state, so the pager restores no page data.
            return null;
        }

        @Override
        public void startUpdate(View container) {

        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }
    }
    
    /**
     * initView must run before initEvent, because initEvent uses the viewPager and images that
     * initView sets.
     */
    public void show(){
        initView();
        initEvent();
    }
    

}
