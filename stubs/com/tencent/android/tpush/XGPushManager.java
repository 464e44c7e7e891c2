package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Stand-in for the XG push SDK (com.tencent.android.tpush), a service not rebuilt here. No push
 * server is reached: registerPush hands the app a device token made once for this install (a
 * UUID kept in the app's preferences), bindAccount ties the account to it, and callbacks come on
 * the main looper. A run plays the push service with {@link #playNotificationClick(String)}: the
 * next onActivityStarted then reports a clicked notification with that custom content.
 */
public class XGPushManager {

    private static final String PREFS = "xg_push_stand_in";
    private static final String KEY_TOKEN = "token";

    private static String pendingClick;

    /** The next onActivityStarted returns a clicked notification carrying customContent (JSON). */
    public static synchronized void playNotificationClick(String customContent) {
        pendingClick = customContent;
    }

    public static synchronized XGPushClickedResult onActivityStarted(Activity activity) {
        if (pendingClick == null) {
            return null;
        }
        XGPushClickedResult result = new XGPushClickedResult(pendingClick);
        pendingClick = null;
        return result;
    }

    public static void onActivityStoped(Activity activity) {
    }

    public static void registerPush(Context context, final XGIOperateCallback callback) {
        final String token = token(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(token, 0);
            }
        });
    }

    public static void bindAccount(Context context, final String account, final XGIOperateCallback callback) {
        final String token = token(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(account)) {
                    callback.onFail(token, -1, "account is empty");
                } else {
                    callback.onSuccess(token, 0);
                }
            }
        });
    }

    /** Nothing was registered with a server here, so there is nothing to undo. */
    public static void unregisterPush(Context context) {
    }

    private static synchronized String token(Context context) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = sp.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_TOKEN, token).commit();
        }
        return token;
    }
}
