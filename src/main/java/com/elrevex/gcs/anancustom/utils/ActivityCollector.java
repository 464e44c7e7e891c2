/*
 * Keeps two static registries of open activities: one is finished as a whole on logout or exit,
 * the other to close the real-name flow. An activity joins each only through the matching add
 * method, and removeActivity takes it out of both.
 */
package com.elrevex.gcs.anancustom.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理打开的Activity：activities 用于退出登录/退出应用时全部关闭，
 * shortActivities 用于关闭实名认证流程中的页面
 */
public class ActivityCollector {

    private static final List<Activity> activities = new ArrayList<>();
    private static final List<Activity> shortActivities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        // Removing from both lists means a destroyed activity is not finished again by either
        // finish call; removing one that isn't listed does nothing.
        activities.remove(activity);
        shortActivities.remove(activity);
    }

    public static void finishAll() {
        finish(activities);
    }

    public static void addShortActivity(Activity activity) {
        shortActivities.add(activity);
    }

    public static void finishShortAll() {
        finish(shortActivities);
    }

    private static void finish(List<Activity> list) {
        // Loops over a copy so removeActivity calls made during finishing can't break the
        // iteration; activities already finishing are skipped.
        for (Activity activity : new ArrayList<>(list)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared afterwards, so a second finish call on the same list does nothing.
        list.clear();
    }
}
