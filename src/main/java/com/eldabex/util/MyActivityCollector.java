/*
 * Keeps a static list of registered activities and holds each one until finishAll runs.
 * addActivity skips an activity already in the list; finishAll finishes every one not already
 * finishing and then empties the list, and nothing removes a single entry.
 */
package com.eldabex.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录、支付流程的 Activity 栈：流程结束时 finishAll 关闭登记过的页面
 */
public class MyActivityCollector {

	private static List<Activity> activities = new ArrayList<Activity>();

	public static void addActivity(Activity activity) {
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	public static void finishAll() {
		for (Activity activity : activities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}
}
