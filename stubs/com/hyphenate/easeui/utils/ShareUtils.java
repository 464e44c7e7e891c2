package com.hyphenate.easeui.utils;

import android.content.Context;

/**
 * Stand-in for a piece of the EaseUI kit (com.hyphenate.easeui) of the Hyphenate chat service,
 * which is not rebuilt here: the chat rows read the app's stored values, so it hands on to the
 * app's own ShareUtils (one preferences file for both).
 */
public class ShareUtils {

    public static void setString(Context context, String name, String value) {
        com.elrevex.gcs.anancustom.utils.ShareUtils.setString(context, name, value);
    }

    public static String getString(Context context, String name, String defValue) {
        return com.elrevex.gcs.anancustom.utils.ShareUtils.getString(context, name, defValue);
    }
}
