/*
 * Callback interface whose single method receives an untyped object when a window closes.
 */
package com.eldabex.widgets;

/**
 * 窗体消失监听事件
 */
public interface OnDismissListener {
    void onDismiss(Object obj);
}
