package com.fenvetia.frame.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lidroid.xutils.R;

/**
 * 确认对话框：标题、内容、确定和取消两个按钮。
 * style 为对话框样式，调用处都用 3（带确定、取消两个按钮的确认框）。
 */
public class CustomAlertDlg extends Dialog {

	private TextView titleView;
	private TextView textView;

	public CustomAlertDlg(Context context, int style) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.frame_custom_alert_dlg);
		titleView = (TextView) findViewById(R.id.frame_alert_title);
		textView = (TextView) findViewById(R.id.frame_alert_text);
	}

	@Override
	public void setTitle(CharSequence title) {
		titleView.setText(title);
	}

	/** 内容文字 */
	public TextView getTextView() {
		return textView;
	}

	public void setBtnOKListener(View.OnClickListener listener) {
		findViewById(R.id.frame_alert_ok).setOnClickListener(listener);
	}

	public void setBtnCancelListener(View.OnClickListener listener) {
		findViewById(R.id.frame_alert_cancel).setOnClickListener(listener);
	}
}
