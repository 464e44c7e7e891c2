/*
 * Stores one value in the hx_share_data preferences file, picking the typed putter from the
 * value's runtime class and committing synchronously before returning.
 */
package com.elrevex.gcs.anancustom.achuanxin;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 聊天用的数据（如 环信id+"picUrl" 对应的头像地址），按值的类型保存
 */
public class SharedPreferencesUtils {

    private static final String FILE_NAME = "hx_share_data";

    public static void setParam(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type, such as Double or String, is stored as its toString text; null
            // stores a null string, which the preferences editor treats as removing the key.
            editor.putString(key, object == null ? null : object.toString());
        }
        editor.commit();
    }
}
