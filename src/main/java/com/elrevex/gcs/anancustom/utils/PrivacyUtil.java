/*
 * Keeps flags in a preferences file of their own, so ShareUtils.clearAllData, which clears only
 * share_data, leaves them; setBoolean takes the value before the key.
 */
package com.elrevex.gcs.anancustom.utils;

import android.content.Context;

/**
 * 隐私政策是否已同意；退出登录清空用户数据时不受影响
 */
public class PrivacyUtil {

    private final static String SHAREDNAME = "privacy";

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return context.getSharedPreferences(SHAREDNAME, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static void setBoolean(Context context, boolean value, String key) {
        context.getSharedPreferences(SHAREDNAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }
}
