package com.fenvetia.frame;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 常用校验、格式化工具
 */
public class NormalUtils {

	/** 在模拟器上调试时置为 true：跳过推送别名设置和登录后的跳转 */
	public static boolean isSimulator = false;

	/** null、空串或只有空白 */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	/** 当前是否有可用网络 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** 手机号：1 开头的 11 位数字，第二位 3-9 */
	public static boolean isPhone(String phone) {
		return phone != null && phone.matches("^1[3-9]\\d{9}$");
	}

	/** 用户名：6-12 位字母、数字或下划线，首位为英文字母 */
	public static boolean isUserName(String name) {
		return name != null && name.matches("^[a-zA-Z][a-zA-Z0-9_]{5,11}$");
	}

	/** 金额保留两位小数 */
	public static String double2money(double money) {
		return new DecimalFormat("0.00").format(money);
	}

	/**
	 * 服务器时间（"yyyy-MM-dd HH:mm:ss"、带 T 的同一格式或毫秒数）格式化为 "yyyy-MM-dd HH:mm"，
	 * 无法解析时原样返回
	 */
	public static String getStringDate(String time) {
		if (isEmpty(time)) {
			return "";
		}
		SimpleDateFormat out = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
		String t = time.trim();
		if (t.matches("^\\d{10,13}$")) {
			long millis = Long.parseLong(t);
			return out.format(new Date(t.length() == 10 ? millis * 1000 : millis));
		}
		try {
			Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(t.replace('T', ' '));
			return out.format(date);
		} catch (ParseException e) {
			return time;
		}
	}
}
