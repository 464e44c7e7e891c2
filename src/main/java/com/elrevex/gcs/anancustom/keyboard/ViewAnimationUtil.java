package com.elrevex.gcs.anancustom.keyboard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 输入区域随键盘上移/复位的动画.
 */
public class ViewAnimationUtil {

    /**
     * Moves the view from fromY to toY (translationY, px) and scales it from fromScale to toScale
     * in 300 ms; with hideAtEnd the view is gone once the animation ends.
     */
    public static void editAreaAnimator(final View view, float fromY, float toY, float fromScale, float toScale,
                                        final boolean hideAtEnd) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "translationY", fromY, toY),
                ObjectAnimator.ofFloat(view, "scaleX", fromScale, toScale),
                ObjectAnimator.ofFloat(view, "scaleY", fromScale, toScale));
        set.setDuration(300);
        if (hideAtEnd) {
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setVisibility(View.GONE);
                }
            });
        }
        set.start();
    }
}
