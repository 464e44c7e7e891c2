package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the QQ connect SDK (com.tencent.tauth), a service not rebuilt here. The QQ app is
 * never installed here, so shareToQQ answers as the SDK does without it: onError on the main
 * looper. A run plays QQ with {@link #answerNextShare(Object)}: the next share
 * then completes with that response; or with {@link #cancelNextShare()}: the user cancels it in
 * QQ. QQ's activity results never come, so onActivityResultData and handleResultData find nothing
 * to hand on.
 */
public class Tencent {

    private static final Object CANCEL = new Object();
    private static Object nextAnswer;

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** The next shareToQQ reports onComplete(response), as QQ does after a share went through. */
    public static synchronized void answerNextShare(Object response) {
        nextAnswer = response;
    }

    /** The next shareToQQ reports onCancel, as QQ does when the user backs out of the share. */
    public static synchronized void cancelNextShare() {
        nextAnswer = CANCEL;
    }

    public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
        final Object answer;
        synchronized (Tencent.class) {
            answer = nextAnswer;
            nextAnswer = null;
        }
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (answer == CANCEL) {
                    listener.onCancel();
                } else if (answer != null) {
                    listener.onComplete(answer);
                } else {
                    listener.onError(new UiError());
                }
            }
        });
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public static void handleResultData(Intent data, IUiListener listener) {
    }
}
