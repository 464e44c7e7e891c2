package com.fenvetia.frame;

import com.eldabex.util.MyLogUtils;

/**
 * 日志打印，交给 MyLogUtils
 */
public class UtilsLog {

	public static void e(String tag, String msg) {
		MyLogUtils.e(tag, msg);
	}
}
