/*
 * Implements press-back-twice-to-exit for an activity. The first back press shows a short toast
 * and opens a 2000 ms window. A second press inside that window calls ActivityCollector.finishAll.
 */
package com.elrevex.gcs.anancustom.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Toast;

public class DoubleClickExitHelper {
    private final Activity mActivity;
    private boolean isOnKeyBacking;
    private Handler mHandler;
    private Toast mBackToast;
    public DoubleClickExitHelper(Activity activity) {
        mActivity = activity;
        mHandler = new Handler(Looper.getMainLooper());
    }


    private Runnable onBackTimeRunnable = new Runnable() {
        @Override
        public void run() {
            isOnKeyBacking = false;
            if (mBackToast != null) {
                mBackToast.cancel();
            }
        }
    };


    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (isOnKeyBacking) {
                    // Cancels the pending reset so that it cannot fire after exit has begun.
                    mHandler.removeCallbacks(onBackTimeRunnable);
                    if (mBackToast != null) {
                        mBackToast.cancel();

                    }

                    ActivityCollector.finishAll();
                    return true;
                } else {
                    isOnKeyBacking = true;
                    if (mBackToast == null) {
                        mBackToast = Toast.makeText(mActivity, "再按一次退出",
                                Toast.LENGTH_SHORT);
                    }
                    mBackToast.show();
                    // After 2000 ms onBackTimeRunnable clears the flag and hides the toast, so a
                    // later press starts over.
                    mHandler.postDelayed(onBackTimeRunnable, 2000);
                    return true;
                }
        }
        // Keys other than back return false, so the caller's own handling still runs.
        return false;
    }

}
