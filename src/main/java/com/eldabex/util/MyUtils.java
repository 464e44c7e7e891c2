/*
 * Static helpers. The phone check, dp conversion and screen size forward to library utilities,
 * while the version name, version query suffix, screen dpi and color parsing are read from the
 * platform here.
 */
package com.eldabex.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;

import com.elrevex.gcs.anancustom.utils.DensityUtil;
import com.fenvetia.frame.NormalUtils;

/**
 * 设备、应用相关的工具
 */
public class MyUtils {

	/** 手机号校验 */
	public static boolean checkPhone(String phone) {
		return NormalUtils.isPhone(phone);
	}

	public static int dip2px(Context context, int dp) {
		return DensityUtil.dip2px(context, dp);
	}

	/** 版本名，如 "3.0.0" */
	public static String getAppVersion(Context context) {
		return getVersionName(context);
	}

	/** 版本名，如 "3.0.0"，取不到时返回 "" */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// With the version name unavailable, getCurrentVersion then ends in "currentVersion="
			// with nothing after it.
			return "";
		}
	}

	/** 网页地址后要拼的版本参数："?currentVersion=3.0.0"，地址已带参数时用 "&" */
	public static String getCurrentVersion(Context context, String url) {
		// Example: "a.html" gives "?currentVersion=3.0.0" and "a.html?id=1" gives
		// "&currentVersion=3.0.0"; a null url counts as having no query. Only the suffix is
		// returned, and the caller appends it.
		String sep = url != null && url.contains("?") ? "&" : "?";
		return sep + "currentVersion=" + getAppVersion(context);
	}

	/** 屏幕密度 dpi */
	public static int getDisplayDpi(Context context) {
		return context.getResources().getDisplayMetrics().densityDpi;
	}

	/** 屏幕尺寸 {宽, 高}（像素） */
	public static int[] getScreenDispaly(Activity activity) {
		return DensityUtil.getMyWindowDisplay(activity);
	}

	/** 颜色串（如 "#FF0000"）转颜色值，无法解析时返回 null */
	public static Integer setParseColor(String color) {
		try {
			// trim lets " #FF0000 " parse. Text Color.parseColor rejects becomes null, so callers
			// must check the result before unboxing it.
			return Color.parseColor(color.trim());
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
