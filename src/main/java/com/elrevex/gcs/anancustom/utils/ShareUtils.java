package com.elrevex.gcs.anancustom.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.elrevex.gcs.anancustom.app.DigitalApp;

/**
 * 用户数据保存（登录信息等），退出登录时整体清空
 */
public class ShareUtils {

    private final static String SHAREDNAME = "share_data";

    /**
     * A fragment may read before it is attached (a ViewPager gives the visible hint first); a null
     * context then reads the application's.
     */
    private static SharedPreferences sp(Context context) {
        return (context != null ? context : DigitalApp.getContext()).getSharedPreferences(SHAREDNAME, Context.MODE_PRIVATE);
    }

    public static void setString(Context context, String name, String value) {
        sp(context).edit().putString(name, value).commit();
    }

    public static String getString(Context context, String name, String defValue) {
        return sp(context).getString(name, defValue);
    }

    public static Integer getInt(Context context, String name, int defValue) {
        return sp(context).getInt(name, defValue);
    }

    /**
     * 清空所有数据
     */
    public static void clearAllData(Context context) {
        sp(context).edit().clear().commit();
    }
}
