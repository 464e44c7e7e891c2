package com.iflytek.sunflower;

import android.content.Context;

/**
 * Stand-in for iFlytek's usage statistics (com.iflytek.sunflower), a service not rebuilt here:
 * page and event reports go nowhere.
 */
public class FlowerCollector {

    public static void onEvent(Context context, String eventId) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
