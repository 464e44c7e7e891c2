/*
 * Forwards each call to ToastUtils, so both classes share its static toast and loading dialog; a
 * dialog shown through one can be dismissed through the other.
 */
package com.elrevex.gcs.anancustom.utils;

import android.content.Context;

/**
 * 与 ToastUtils 共用同一个提示和加载框
 */
public class ToastUtils2 {

    public static void showDialogToast(Context context, String msg) {
        ToastUtils.showDialogToast(context, msg);
    }

    public static void showDialogToast(Context context, int resId) {
        ToastUtils.showDialogToast(context, resId);
    }

    public static void showLoadingToast(Context context) {
        ToastUtils.showLoadingToast(context);
    }

    public static void showLoadingToast(Context context, boolean cancelable) {
        ToastUtils.showLoadingToast(context, cancelable);
    }

    public static void dismissLoadingToast() {
        ToastUtils.dismissLoadingToast();
    }
}
