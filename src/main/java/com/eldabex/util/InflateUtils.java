/*
 * Inflates layout resources through a LayoutInflater built from the application-wide context in
 * SZApplication.
 */
package com.eldabex.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eldabex.SZApplication;

/**
 * 自定义工具，加载布局
 */
public class InflateUtils {
  @SuppressWarnings("static-access")
   public static View inflate(int id, ViewGroup viewGroup, boolean israot) {
    // israot is the attachToRoot flag: when true the view is attached to viewGroup and viewGroup
    // is returned.
    return LayoutInflater.from(SZApplication.context).inflate(id, viewGroup, israot);
  }
}
