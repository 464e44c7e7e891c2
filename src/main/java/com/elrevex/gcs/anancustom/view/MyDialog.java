/*
 * Shows a given view in a centred dialog of the given theme; any non-positive size, e.g. -1, which
 * is MATCH_PARENT, also becomes WRAP_CONTENT.
 */
package com.elrevex.gcs.anancustom.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 自定义内容的居中对话框. width and height are in pixels; 0 leaves that side wrapping the content.
 */
public class MyDialog extends Dialog {

    public MyDialog(Context context, int width, int height, View layout, int style) {
        super(context, style);
        setContentView(layout);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT,
                height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
