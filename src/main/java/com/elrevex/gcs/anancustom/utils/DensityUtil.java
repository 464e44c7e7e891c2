/*
 * Converts dp to pixels and reads the screen size.
 */
package com.elrevex.gcs.anancustom.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 尺寸换算
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest: 6dp at density 2.75 is 16.5, plus 0.5
        // gives 17 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * @return {屏幕宽, 屏幕高}（像素）
     */
    public static int[] getMyWindowDisplay(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width and height of the default display as the activity's window manager reports them.
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}
