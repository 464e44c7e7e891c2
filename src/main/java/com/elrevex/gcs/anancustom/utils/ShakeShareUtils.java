/*
 * Keeps a display counter under the key "count" in the private SharedPreferences file "shake" and
 * allows at most three increments.
 */
package com.elrevex.gcs.anancustom.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 摇一摇显示次数
 */
public class ShakeShareUtils {

    public static SharedPreferences getShakePreferences(Context context) {
        return context.getSharedPreferences("shake", Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getMyEditor(Context context) {
        SharedPreferences sp = context.getSharedPreferences("shake", Context.MODE_PRIVATE);
        return sp.edit();
    }



    /**
     * 设置一次显示次数加1
     * @param context
     * @return false表示已经显示了三次
     */
    public static boolean setShakeCount(Context context) {

        int shakeCount=getShakeCount(context);
        LogUtils.MyAllLogE("///获取的shakeCount："+shakeCount);
        // Starting from the default 0, the calls go 0→1, 1→2 and 2→3 and each returns true; once
        // the count is 3, nothing is written and false is returned.
        if (shakeCount>2)
            return false;
        SharedPreferences.Editor myEditor = getMyEditor(context);
        shakeCount++;
        LogUtils.MyAllLogE("///获取的shakeCount："+shakeCount);
        myEditor.putInt("count",shakeCount);
        // commit writes synchronously, so the next getShakeCount call sees the new value.
        myEditor.commit();
        return true;
    }



    /**
     * 获取显示次数
     * @param context
     * @return
     */
    public static int getShakeCount(Context context) {
        return getShakePreferences(context).getInt("count",0);

    }

}
