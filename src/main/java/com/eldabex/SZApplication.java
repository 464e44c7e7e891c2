/*
 * Holds shared state for the older module: the application context, captured in onCreate, a
 * download URL and three cart lists behind plain getters and setters. Both netWorkErrorTips
 * overloads lead into tips, which posts its work to the main looper, so callers may be on any
 * thread. The posted task picks one outcome in fixed order: a 401 sends the relogin broadcast,
 * another code shows a server-error dialog, then the message, then a generic connection-failure
 * text.
 */
package com.eldabex;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.elrevex.gcs.anancustom.app.DigitalApp;
import com.elrevex.gcs.anancustom.utils.NetUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.eldabex.beans.ServiceFixProBean;
import com.eldabex.beans.ServiceModelSellBean;
import com.eldabex.beans.ServiceProBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 旧模块的全局状态：上下文、APK下载地址、三个购物车；网络错误提示（可在任意线程调用）
 */
public class SZApplication extends Application {

    /**
     * Stays null until onCreate runs, so static code that reads it earlier gets null.
     */
    public static Context context;
    public static String downloadUrl;

    private boolean download;
    private List<ServiceProBean> cartServiceProData = new ArrayList<>();
    private List<ServiceFixProBean> cartServiceFixProData = new ArrayList<>();
    private List<ServiceModelSellBean> cartServiceModelSellData = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    /**
     * 请求失败（异常信息或HTTP状态码）
     */
    public static void netWorkErrorTips(Context context, String msg) {
        // A message of exactly three digits is taken as the status itself, e.g. "404" leads to the
        // dialog with error code 404; anything else, null included, is handed to
        // NetUtils.getNetCode for a code.
        String code = msg != null && msg.matches("\\d{3}") ? msg : NetUtils.getNetCode(msg);
        tips(context, null, code);
    }

    /**
     * 请求失败：code 为空时 msg 是给用户看的提示，否则按状态码提示
     */
    public static void netWorkErrorTips(Context context, String msg, String code) {
        tips(context, msg, code);
    }

    /**
     * 401 表示登录已失效：只发一次重新登录的广播（退出登录时 BROADCAST_COUNT 归零）
     */
    private static void tips(final Context context, final String msg, final String code) {
        // Posting to the main looper lets the toast and dialog calls run on the UI thread and
        // keeps every read and increment of BROADCAST_COUNT on that one thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.dismissLoadingToast();
                if ("401".equals(code)) {
                    // The post-increment compares the old value, so only the first 401 after a
                    // reset broadcasts; later ones just raise the counter.
                    if (DigitalApp.BROADCAST_COUNT++ == 0) {
                        Intent relogin = new Intent("com.elrevex.gcs.anancustom.receiver.relogin");
                        relogin.setPackage(context.getPackageName());
                        context.sendBroadcast(relogin);
                    }
                } else if (!TextUtils.isEmpty(code)) {
                    ToastUtils.showDialogToast(context, "服务器异常，错误码：" + code);
                } else if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showDialogToast(context, msg);
                } else {
                    ToastUtils.showDialogToast(context, "网络连接失败，请检查网络");
                }
            }
        });
    }

    public void setDownload(boolean download) {
        this.download = download;
    }

    /**
     * Returns the live list, not a copy, so callers that add or remove items change the cart
     * itself; the setters swap in a new list reference.
     */
    public List<ServiceProBean> getCartServiceProData() {
        return cartServiceProData;
    }

    public void setCartServiceProData(List<ServiceProBean> cartServiceProData) {
        this.cartServiceProData = cartServiceProData;
    }

    public List<ServiceFixProBean> getCartServiceFixProData() {
        return cartServiceFixProData;
    }

    public void setCartServiceFixProData(List<ServiceFixProBean> cartServiceFixProData) {
        this.cartServiceFixProData = cartServiceFixProData;
    }

    public List<ServiceModelSellBean> getCartServiceModelSellData() {
        return cartServiceModelSellData;
    }

    public void setCartServiceModelSellData(List<ServiceModelSellBean> cartServiceModelSellData) {
        this.cartServiceModelSellData = cartServiceModelSellData;
    }
}
