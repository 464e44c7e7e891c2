/*
 * Shows a centred message by handing it to ToastUtils.setCenter, keeping no state of its own.
 */
package com.elrevex.gcs.anancustom.global;

import android.content.Context;

import com.elrevex.gcs.anancustom.utils.ToastUtils;

/**
 * 屏幕中间的提示，与 ToastUtils 共用一个Toast
 */
public class SingleToast {

    public static void showMiddleToast(Context context, String msg) {
        ToastUtils.setCenter(context, msg);
    }
}
