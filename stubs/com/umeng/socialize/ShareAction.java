package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Stand-in for the Umeng share SDK (com.umeng.socialize), a service not rebuilt here. None of
 * the share apps (WeChat, Weibo, QQ) is installed here, so share() answers as Umeng does without
 * the app: onError on the main looper. A run plays the platform with {@link #answerNextShare()}:
 * the next share then reports onResult.
 */
public class ShareAction {

    private static boolean nextShareDone;

    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    /** The next share() reports onResult, as when the platform app took the share. */
    public static synchronized void answerNextShare() {
        nextShareDone = true;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withTitle(String title) {
        return this;
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        return this;
    }

    public void share() {
        final boolean done;
        synchronized (ShareAction.class) {
            done = nextShareDone;
            nextShareDone = false;
        }
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (done) {
                    listener.onResult(platform);
                } else {
                    listener.onError(platform, new Throwable(platform + " 没有安装应用"));
                }
            }
        });
    }
}
