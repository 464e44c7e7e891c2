/*
 * Builds a row of five star ImageViews in the constructor, each with a click listener that calls
 * setStar with its own 1-based position and animation on. setStar clamps the count, redraws every
 * star and keeps the score that getStarCount returns, so a tap and a call from code end in the
 * same state.
 */
package com.elrevex.gcs.anancustom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.utils.DensityUtil;

/**
 * 五星评分: tapping the n-th star sets the score to n. Filled stars use mipmap xin, empty ones
 * kongxin.
 */
public class RatingBarView extends LinearLayout {

    private static final int STAR_COUNT = 5;
    private int starCount;

    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int margin = DensityUtil.dip2px(context, 4);
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView star = new ImageView(context);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.rightMargin = margin;
            // Copied to a final local for the listener; i + 1 makes the first star give 1, not 0.
            final int count = i + 1;
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setStar(count, true);
                }
            });
            addView(star, params);
        }
        // Starts at a score of 0 with no animation, which also gives every star its empty image
        // before the first tap.
        setStar(0, false);
    }

    /**
     * Fills the first count stars (0 to 5); with animate the last filled star pops.
     */
    public void setStar(int count, boolean animate) {
        // Out-of-range input is clamped: 7 gives 5, -2 gives 0.
        starCount = Math.max(0, Math.min(STAR_COUNT, count));
        for (int i = 0; i < STAR_COUNT; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < starCount ? R.mipmap.xin : R.mipmap.kongxin);
        }
        // The starCount > 0 check keeps getChildAt(starCount - 1) from reading index -1 when the
        // score is cleared.
        if (animate && starCount > 0) {
            ScaleAnimation pop = new ScaleAnimation(1.3f, 1f, 1.3f, 1f,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            pop.setDuration(200);
            getChildAt(starCount - 1).startAnimation(pop);
        }
    }

    public int getStarCount() {
        return starCount;
    }
}
