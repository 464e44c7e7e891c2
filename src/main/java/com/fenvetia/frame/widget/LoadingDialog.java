package com.fenvetia.frame.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.lidroid.xutils.R;

/**
 * 加载对话框：转圈加一行文字
 */
public class LoadingDialog extends Dialog {

	private TextView textView;

	public LoadingDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.frame_loading_dialog);
		textView = (TextView) findViewById(R.id.frame_loading_text);
	}

	/** 设置转圈下面的文字 */
	public void setMessage(String message) {
		textView.setText(message);
	}
}
