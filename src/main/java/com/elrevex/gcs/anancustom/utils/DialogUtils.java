/*
 * Builds and shows AlertDialogs. Every public overload resolves string resources where an id is
 * given and passes to one private builder method, which skips an empty title, message or button
 * text and a null view. The overloads take their buttons in two orders: the message forms pass
 * both texts before both listeners, and the view forms pair each text with its listener.
 */
package com.elrevex.gcs.anancustom.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.text.TextUtils;
import android.view.View;

/**
 * 对话框：标题、内容或自定义View，取消/确定两个按钮；文字为空的按钮不显示
 */
public class DialogUtils {

    public static AlertDialog showDialog(Context context, int title, int message, String negative, String positive,
                                         OnClickListener negativeListener, OnClickListener positiveListener) {
        // context.getString throws Resources.NotFoundException for an unknown id, before any
        // dialog is built.
        return showDialog(context, context.getString(title), context.getString(message), negative, positive,
                negativeListener, positiveListener);
    }

    public static AlertDialog showDialog(Context context, String title, String message, String negative, String positive,
                                         OnClickListener negativeListener, OnClickListener positiveListener) {
        return show(context, title, message, null, negative, negativeListener, positive, positiveListener);
    }

    public static AlertDialog showDialog(Context context, int message, String negative, String positive,
                                         OnClickListener negativeListener, OnClickListener positiveListener) {
        // No title is passed, so this dialog has none.
        return show(context, null, context.getString(message), null, negative, negativeListener, positive, positiveListener);
    }

    public static AlertDialog showDialog(Context context, String message, String negative, String positive,
                                         OnClickListener negativeListener, OnClickListener positiveListener) {
        return show(context, null, message, null, negative, negativeListener, positive, positiveListener);
    }

    public static AlertDialog showDialog(Context context, int title, View view, String negative, OnClickListener negativeListener,
                                         String positive, OnClickListener positiveListener) {
        // The message is null here, so only the title, the view and the buttons show.
        return show(context, context.getString(title), null, view, negative, negativeListener, positive, positiveListener);
    }

    public static AlertDialog showDialog(Context context, View view, String negative, OnClickListener negativeListener,
                                         String positive, OnClickListener positiveListener) {
        return show(context, null, null, view, negative, negativeListener, positive, positiveListener);
    }

    /**
     * The ok listener comes before the cancel listener, but the buttons go the other way: 取消 is
     * the negative button and 确定 the positive one. The dialog isn't returned, so the caller can't
     * dismiss it from code.
     */
    public static void showConfirm(Context context, String title, String message, OnClickListener okListener,
                                   OnClickListener cancelListener) {
        show(context, title, message, null, "取消", cancelListener, "确定", okListener);
    }

    private static AlertDialog show(Context context, String title, String message, View view,
                                    String negative, OnClickListener negativeListener,
                                    String positive, OnClickListener positiveListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        if (view != null) {
            builder.setView(view);
        }
        // A button is added only when its text isn't empty; with a null listener the button still
        // appears and just closes the dialog.
        if (!TextUtils.isEmpty(negative)) {
            builder.setNegativeButton(negative, negativeListener);
        }
        if (!TextUtils.isEmpty(positive)) {
            builder.setPositiveButton(positive, positiveListener);
        }
        // show() creates and displays the dialog at once, so the context has to be able to host a
        // window, such as an activity.
        return builder.show();
    }
}
