package com.fenvetia.frame;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 旧模块的 SharedPreferences 读写（登录信息、首次启动标记、城市等）
 */
public class PreferencesUtils {

	/** 登录信息（LoginBean 的 JSON）保存的键 */
	public static final String PREFERENCE_KEY_LOGIN = "preference_key_login";

	private static final String PREFERENCE_NAME = "fenvetia_frame";

	private static SharedPreferences sp(Context context) {
		return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	/** 没有时返回 null */
	public static String getString(Context context, String key) {
		return sp(context).getString(key, null);
	}

	public static void putString(Context context, String key, String value) {
		sp(context).edit().putString(key, value).commit();
	}

	/** 没有时返回 false */
	public static boolean getBoolean(Context context, String key) {
		return sp(context).getBoolean(key, false);
	}

	/** 没有时返回 defValue */
	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return sp(context).getBoolean(key, defValue);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		sp(context).edit().putBoolean(key, value).commit();
	}
}
