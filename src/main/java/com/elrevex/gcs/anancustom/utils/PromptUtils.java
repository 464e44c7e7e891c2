/*
 * Stores guide-page flags in the private SharedPreferences file "prompt", with one boolean key per
 * screen: prompt, memberPay, memberHome and commentPay. Each setter writes its key through
 * getEditor and commit, which saves synchronously on the calling thread. Each getter reads its key
 * with a default of false, so a flag that was never set, or was cleared, reads as false.
 */
package com.elrevex.gcs.anancustom.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PromptUtils {
    //引导页标记默认false，每个页面的引导页用一个boolean

    /**
     * 获得引导页的SharedPreferences
     */
    public static SharedPreferences getPromptSharePre(Context context) {

        // MODE_PRIVATE limits the file to this app, and every method here goes through this one
        // file.
        return context.getSharedPreferences("prompt", Context.MODE_PRIVATE);
    }


    /**
     * 获得SharedPreferences.Editor
     *
     * @param context
     * @return
     */
    public static SharedPreferences.Editor getEditor(Context context) {
        return getPromptSharePre(context).edit();
    }



    /**
     * “集合”的引导页默认false
     *
     * @param context
     * @param promptFlag
     */
    public static void setPromptFlag(Context context, boolean promptFlag) {

        SharedPreferences.Editor editor = getEditor(context);
        // The key has the same name as the file, but it is a separate boolean entry inside that
        // file.
        editor.putBoolean("prompt", promptFlag);
        editor.commit();

    }

    /**
     * “集合”的引导页标记
     *
     * @param context
     * @return
     */
    public static boolean getPromptFlag(Context context) {
        // Returns false until setPromptFlag stores true, and returns false again after
        // clearAllData.
        return getPromptSharePre(context).getBoolean("prompt", false);
    }




    /**
     * 会员支付的引导页默认false
     *
     * @param context
     * @param memberPay
     */
    public static void setMemberPayFlag(Context context, boolean memberPay) {

        SharedPreferences.Editor editor = getEditor(context);
        editor.putBoolean("memberPay", memberPay);
        editor.commit();

    }

    /**
     * 会员支付的引导页标记
     *
     * @param context
     * @return
     */
    public static boolean getMemberPayFlag(Context context) {
        return getPromptSharePre(context).getBoolean("memberPay", false);
    }



    /**
     * 会员首页的引导页默认false
     *
     * @param context
     * @param memberHome
     */
    public static void setMemberHomeFlag(Context context, boolean memberHome) {

        SharedPreferences.Editor editor = getEditor(context);
        editor.putBoolean("memberHome", memberHome);
        editor.commit();

    }

    /**
     * 会员首页的引导页标记
     *
     * @param context
     * @return
     */
    public static boolean getMemberHomeFlag(Context context) {
        return getPromptSharePre(context).getBoolean("memberHome", false);
    }


    /**
     * 清除引导页存储的所有数据
     *
     * @param context
     */
    public static void clearAllData(Context context) {

        SharedPreferences sp = getPromptSharePre(context);
        // Removes every key in the file at once, after which all four getters return false again.
        sp.edit().clear().commit();

    }



    /**
     * 评论支付的引导页默认false
     *
     * @param context
     * @param commentPay
     */
    public static void setCommentPayFlag(Context context, boolean commentPay) {

        SharedPreferences.Editor editor = getEditor(context);
        editor.putBoolean("commentPay", commentPay);
        editor.commit();

    }

    /**
     * 评论支付的引导页标记
     *
     * @param context
     * @return
     */
    public static boolean getCommentPayFlag(Context context) {
        return getPromptSharePre(context).getBoolean("commentPay", false);
    }

}
