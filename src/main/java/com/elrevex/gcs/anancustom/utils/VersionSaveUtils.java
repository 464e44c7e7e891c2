/*
 * Stores and reads string and integer values in the private "versionsave" SharedPreferences file.
 * It uses one static SharedPreferences instance, which whichever method runs first opens from its
 * Context and all later calls reuse.
 */
package com.elrevex.gcs.anancustom.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * <版本升级APK>
 */
public class VersionSaveUtils {

    private final static String SHAREDNAME = "versionsave";
    /**
     * Shared by all four methods; once it is set, the context argument of later calls is ignored.
     */
    private static SharedPreferences  sharedPreferences;

    /**
     * 设置String
     * @param name
     * @param value
     */
    public static void setString(Context context, String name, String value) {
        if (sharedPreferences == null) {
            sharedPreferences=context.getSharedPreferences(SHAREDNAME,Context.MODE_PRIVATE);
        }
        // commit() writes synchronously, and its boolean result is discarded.
        sharedPreferences.edit().putString(name, value).commit();
    }

    public static String getString(Context context, String name, String defValue) {
        // A null context is tolerated only if the preferences were already opened by an earlier
        // call.
        if (sharedPreferences == null && context != null) {
            sharedPreferences=context.getSharedPreferences(SHAREDNAME,Context.MODE_PRIVATE);
        }
        return  sharedPreferences.getString(name, defValue);
    }


    public static void setInt(Context context, String name, Integer code){
        if (sharedPreferences == null){
            sharedPreferences=context.getSharedPreferences(SHAREDNAME,Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putInt(name,code).commit();
    }

    public static Integer getInt(Context context,String name,Integer defualt){
        if (sharedPreferences == null){
            sharedPreferences=context.getSharedPreferences(SHAREDNAME,Context.MODE_PRIVATE);
        }
        return sharedPreferences.getInt(name,defualt);
    }
}
