/*
 * Inflates a layout resource through the application-wide context in DigitalApp.context, so
 * callers need no Context of their own.
 */
package com.elrevex.gcs.anancustom.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrevex.gcs.anancustom.app.DigitalApp;

public class InflateUtils {

    public static View inflate(int resId, ViewGroup root, boolean attachToRoot) {

        //从上下文总得到 布局装载器 ， 通过它可以加载一个布局
        return LayoutInflater.from(DigitalApp.context).inflate(resId, root, attachToRoot);
    }

}
