/*
 * Static forwarders to ToastUtils; each passes its arguments through unchanged, so all behavior is
 * defined there.
 */
package com.eldabex.util;

import android.content.Context;

import com.elrevex.gcs.anancustom.utils.ToastUtils;

/**
 * 提示和加载框：交给新模块的 ToastUtils，两边共用同一个加载框（一边显示，另一边可关闭），
 * 可在后台线程调用
 */
public class MyToastUtils {

	public static void showLoadingToast(Context context) {
		ToastUtils.showLoadingToast(context);
	}

	public static void dismissLoadingToast() {
		ToastUtils.dismissLoadingToast();
	}

	public static void showDialogToast(Context context, int resId) {
		ToastUtils.showDialogToast(context, resId);
	}
}
