// Stand-in for the lzj gallery banner (com.lzj.gallery.library.views), not served on Maven Central:
// a banner of pictures by URL (loaded with Glide 3) with indicator points, optional gallery look
// (the side pages show), rounded corners and a timer that turns the pages. Sizes are in dp.
package com.lzj.gallery.library.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.ellara.backend.Backend;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class BannerViewPager extends FrameLayout {

    public interface OnClickBannerListener {
        void onBannerClick(int position);
    }

    private final ViewPager viewPager;
    private final LinearLayout points;
    private final List<String> urls = new ArrayList<>();
    private boolean gallery;
    private int pageMargin;
    private int sideMargin;
    private boolean defaultImg;
    private int pointPadding;
    private int pointSelected;
    private int pointUnselected;
    private int pointBottom;
    private int timerSeconds;
    private int roundCorners;
    private OnClickBannerListener listener;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (urls.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % urls.size(), true);
                postDelayed(this, timerSeconds * 1000L);
            }
        }
    };

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        points = new LinearLayout(context);
        addView(points, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updatePoints(position);
            }
        });
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + (value >= 0 ? 0.5f : -0.5f));
    }

    public BannerViewPager initBanner(List<String> urlList, boolean isGallery) {
        urls.clear();
        urls.addAll(urlList);
        gallery = isGallery;
        return this;
    }

    public BannerViewPager addPageMargin(int pageMargin, int leftRightMargin) {
        this.pageMargin = pageMargin;
        this.sideMargin = leftRightMargin;
        return this;
    }

    public BannerViewPager addDefaultImg() {
        defaultImg = true;
        return this;
    }

    public BannerViewPager addPoint(int pointPadding, int pointSelected, int pointUnselected) {
        this.pointPadding = pointPadding;
        this.pointSelected = pointSelected;
        this.pointUnselected = pointUnselected;
        return this;
    }

    public BannerViewPager addPointBottom(int bottom) {
        pointBottom = bottom;
        return this;
    }

    public BannerViewPager addStartTimer(int seconds) {
        timerSeconds = seconds;
        return this;
    }

    public BannerViewPager addRoundCorners(int radius) {
        roundCorners = radius;
        return this;
    }

    public BannerViewPager addBannerListener(OnClickBannerListener listener) {
        this.listener = listener;
        return this;
    }

    /** Builds the pages and points from the settings above and starts the timer. */
    public BannerViewPager finishConfig() {
        removeCallbacks(turnPage);
        LayoutParams lp = (LayoutParams) viewPager.getLayoutParams();
        lp.leftMargin = lp.rightMargin = gallery ? dp(sideMargin) : 0;
        viewPager.setLayoutParams(lp);
        setClipChildren(!gallery);
        viewPager.setClipChildren(!gallery);
        viewPager.setPageMargin(gallery ? dp(pageMargin) : 0);
        viewPager.setOffscreenPageLimit(gallery ? 2 : 1);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Each address goes through Backend.url before Glide loads it, a step the banner
                // library itself does not take.
                DrawableRequestBuilder<String> request = Glide.with(getContext()).load(Backend.url(urls.get(position)));
                if (defaultImg) {
                    request = request.placeholder(new ColorDrawable(Color.LTGRAY));
                }
                if (roundCorners > 0) {
                    request = request.bitmapTransform(new RoundedCornersTransformation(getContext(),
                            dp(roundCorners), 0, RoundedCornersTransformation.CornerType.ALL));
                }
                request.into(image);
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onBannerClick(position);
                        }
                    }
                });
                container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        points.removeAllViews();
        ((LayoutParams) points.getLayoutParams()).bottomMargin = dp(pointBottom);
        for (int i = 0; pointSelected != 0 && i < urls.size(); i++) {
            ImageView point = new ImageView(getContext());
            point.setPadding(dp(pointPadding) / 2, 0, dp(pointPadding) / 2, 0);
            points.addView(point);
        }
        updatePoints(0);
        if (timerSeconds > 0) {
            postDelayed(turnPage, timerSeconds * 1000L);
        }
        return this;
    }

    private void updatePoints(int position) {
        for (int i = 0; i < points.getChildCount(); i++) {
            ((ImageView) points.getChildAt(i)).setImageResource(i == position ? pointSelected : pointUnselected);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(turnPage);
        if (timerSeconds > 0 && viewPager.getAdapter() != null) {
            postDelayed(turnPage, timerSeconds * 1000L);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }
}
