/*
 * Writes messages to the Android error log under one fixed tag; a null message is logged as the
 * text "null".
 */
package com.elrevex.gcs.anancustom.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtils {
    private static final String TAG = "anancustom";

    public static void MyAllLogE(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void MyLogE(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
