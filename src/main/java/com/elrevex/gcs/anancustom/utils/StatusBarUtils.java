/*
 * Gives an activity a white status bar with dark icons; below Android 6.0 (API 23), where the
 * light status bar flag is not available, it does nothing.
 */
package com.elrevex.gcs.anancustom.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏：白底深色文字
 */
public class StatusBarUtils {

    public static void statusSetting(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            // Sets the visibility flags to this one value, replacing any set before.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
