/*
 * Keeps one toast and one loading dialog in static fields and routes every call through onMain, so
 * the fields are only touched on the main thread and a new toast or dialog replaces the previous
 * one.
 */
package com.elrevex.gcs.anancustom.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 提示工具：一个可复用的Toast和一个全局的加载框（com.eldabex.util.MyToastUtils 也用这一个）。
 * 可在任意线程调用，都转到主线程执行。
 */
public class ToastUtils {

    private static Toast toast;
    private static ProgressDialog loading;
    private static final Handler main = new Handler(Looper.getMainLooper());

    /**
     * Runs inline when already on the main thread, keeping order with the caller's code; from
     * other threads the work is posted and runs later.
     */
    private static void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            main.post(r);
        }
    }

    private static void show(final Context context, final CharSequence text, final boolean center) {
        onMain(new Runnable() {
            @Override
            public void run() {
                // Cancelling the previous toast makes a burst of messages show only the latest
                // instead of queueing.
                if (toast != null) {
                    toast.cancel();
                }
                // The application context keeps the static toast from holding an activity.
                toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
                if (center) {
                    toast.setGravity(Gravity.CENTER, 0, 0);
                }
                toast.show();
            }
        });
    }

    public static void showDialogToast(Context context, String msg) {
        show(context, msg, false);
    }

    public static void showDialogToast(Context context, int resId) {
        // The string is resolved on the calling thread, before the switch to the main thread.
        show(context, context.getString(resId), false);
    }

    public static void set(Context context, String msg) {
        show(context, msg, false);
    }

    public static void setCenter(Context context, String msg) {
        show(context, msg, true);
    }

    public static void showLoadingToast(Context context) {
        showLoadingToast(context, true);
    }

    /**
     * 显示加载框；只有Activity能承载，已有一个在显示时先关掉它
     */
    public static void showLoadingToast(final Context context, final boolean cancelable) {
        onMain(new Runnable() {
            @Override
            public void run() {
                // Any dialog still shown is closed first; for a non-Activity context or a
                // finishing activity no new one is made and loading stays null.
                dismiss();
                if (context instanceof Activity && !((Activity) context).isFinishing()) {
                    loading = new ProgressDialog(context);
                    loading.setMessage("加载中...");
                    loading.setCancelable(cancelable);
                    loading.setCanceledOnTouchOutside(false);
                    loading.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface d) {
                            // Dismiss callbacks arrive later, so by then loading may hold a newer
                            // dialog; the identity check clears the field only for the dialog that
                            // closed, such as one cancelled with the back key.
                            if (loading == d) {
                                loading = null;
                            }
                        }
                    });
                    loading.show();
                }
            }
        });
    }

    public static void changeshowLoadingToastText(final String text) {
        onMain(new Runnable() {
            @Override
            public void run() {
                // Does nothing when no dialog is showing.
                if (loading != null && loading.isShowing()) {
                    loading.setMessage(text);
                }
            }
        });
    }

    public static void dismissLoadingToast() {
        onMain(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
    }

    /**
     * Must run on the main thread; both callers reach it from inside onMain.
     */
    private static void dismiss() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }
}
