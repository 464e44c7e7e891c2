/*
 * Creates the library loading dialog and sets its message at construction.
 */
package com.eldabex.widgets;

import android.content.Context;

/**
 * 带文字的加载对话框，如“正在提交”
 */
public class LoadingDialog extends com.fenvetia.frame.widget.LoadingDialog {

	public LoadingDialog(Context context, String message) {
		super(context);
		setMessage(message);
	}
}
