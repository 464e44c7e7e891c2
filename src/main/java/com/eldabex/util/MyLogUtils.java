package com.eldabex.util;

import android.util.Log;

/**
 * 日志打印
 *
 */
public class MyLogUtils {

	public static String TAG = "shenzhoushuma";
	// 日志等级
	public static int LEVEL = Log.DEBUG;
	// 日志开关
	private static boolean logEnabled = true;

	/**
	 * DEBUG - 用于在软件发布阶段的调试信息
	 */
	public static void d(String tag, String msg) {
		// logEnabled is private and never reassigned, so output here is gated only by LEVEL in log().
		if (logEnabled) {
			log(Log.DEBUG, tag, msg);
		}
	}

	/**
	 * INFO - 用于跟踪程序执行，输出程序运行时的变量的值及运行状态 可以暴露给用户或管理员，只输出有意义的信息
	 */
	public static void i(String tag, String msg) {
		if (logEnabled) {
			log(Log.INFO, tag, msg);
		}
	}

	/**
	 * WARN - 表示程序发生了一些意外（或前兆），但当前程序的运行状态正常 例如wifi网络断开
	 */
	public static void w(String tag, String msg) {
		if (logEnabled) {
			log(Log.WARN, tag, msg);
		}
	}

	/**
	 * ERROR - 表示当前程序的运行发生了错误，此次调用将无法继续执行下去，但不会影响其它部分正常执行 例如连接不上网络，读取数据异常等
	 */
	public static void e(String tag, String msg) {
		if (logEnabled) {
			log(Log.ERROR, tag, msg);
		}
	}

	public static void log(int priority, String tag, String msg) {
		// Priorities below LEVEL are dropped. With LEVEL at DEBUG, only VERBOSE is filtered out.
		if (priority < LEVEL) {
			return;
		}

		// Every message gets this prefix. The tag is passed through unchanged.
		String haederTag = "[Facilitate]";
		
		StringBuffer sb = new StringBuffer();
		sb.append(haederTag);
		sb.append(msg);
		String showMsg = sb.toString();

		if (priority == Log.DEBUG) { // d
			Log.d(tag, showMsg);
		}
		if (priority == Log.INFO) { // i
			Log.i(tag, showMsg);
		}
		if (priority == Log.ERROR) { //e
			Log.e(tag, showMsg);
		}
		// VERBOSE messages are written with Log.e, so they appear at error level.
		if (priority == Log.WARN) { //w
			Log.w(tag, showMsg);
		}
		if (priority == Log.VERBOSE) { //v
			Log.e(tag, showMsg);
		}
	}
	  
}
