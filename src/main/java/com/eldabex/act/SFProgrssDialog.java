/*
 * A LoadingDialog with a private constructor, so instances come only from
 * createProgrssDialog(context).
 */
package com.eldabex.act;

import android.content.Context;

import com.fenvetia.frame.widget.LoadingDialog;

/**
 * 加载对话框：转圈加文字（setMessage）
 */
public class SFProgrssDialog extends LoadingDialog {

	private SFProgrssDialog(Context context) {
		super(context);
	}

	public static SFProgrssDialog createProgrssDialog(Context context) {
		return new SFProgrssDialog(context);
	}
}
