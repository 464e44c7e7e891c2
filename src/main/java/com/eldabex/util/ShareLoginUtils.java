/*
 * Single static forwarder that writes a string under the given key through the library ShareUtils.
 */
package com.eldabex.util;

import android.content.Context;

/**
 * 登录信息写入 SharedPreferences：与新模块的 ShareUtils 是同一个文件
 */
public class ShareLoginUtils {

	public static void setString(Context context, String key, String value) {
		com.elrevex.gcs.anancustom.utils.ShareUtils.setString(context, key, value);
	}
}
