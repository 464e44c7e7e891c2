/*
 * Single static forwarder that reads a string by key through the library ShareUtils, returning
 * defValue as that class decides.
 */
package com.eldabex.util;

import android.content.Context;

/**
 * SharedPreferences 读取：与新模块的 ShareUtils 是同一个文件（access_token、userId 等由那边写入）
 */
public class ShareUtils {

	public static String getString(Context context, String key, String defValue) {
		return com.elrevex.gcs.anancustom.utils.ShareUtils.getString(context, key, defValue);
	}
}
