/*
 * Shows a phone number row that, when tapped, calls or dials the number, first asking in a confirm
 * dialog unless that is turned off. The number, dialog flag and action come from XML attributes or
 * the setters. The displayed text is set apart from the dialed number.
 */
package com.fenvetia.frame.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.R;

/**
 * 功    能： 免费热线电话
 */
public class HotlinePhoneView extends LinearLayout {
	//自定义属性
	public static final int ACTION_CALL = 0; // 拨打
	public static final int ACTION_DIAL = 1; // 拨号
	
	private String mPhoneNumber;
	private boolean mIsShowDialog = true;
	private int mAction;
	
	//组件变量
	private TextView tv_number;
	private CustomAlertDlg mCustomDlg;
	public HotlinePhoneView(Context context) {
		super(context);
		init(context);
	}
	
	public HotlinePhoneView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// The XML path reads the phoneNumber, showDialog and action attributes; the one-argument
		// constructor keeps the field defaults.
		TypedArray Attributes = context.obtainStyledAttributes(attrs, R.styleable.HotlineView);
		
		this.mPhoneNumber =  Attributes.getString(R.styleable.HotlineView_phoneNumber);
		this.mIsShowDialog = Attributes.getBoolean(R.styleable.HotlineView_showDialog, true);
		// Defaults to ACTION_CALL; in doAction any value other than ACTION_CALL dials.
		this.mAction = Attributes.getInteger(R.styleable.HotlineView_action, ACTION_CALL);
		Attributes.recycle();
		
		init(context);
	}
	
	private void init(final Context context){
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated with no parent and then added, so the click listener sits on the inflated
		// child.
		View view = inflater.inflate(R.layout.telephone_hotline_view, null);
		tv_number = (TextView)view.findViewById(R.id.telephone_view_tv_number);
		view.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mIsShowDialog){
					showCallPhoneDlg(context);
				}else{
					doAction(context);
				}
			}
		});
		addView(view);
	}
	
	//显示拨号Dialog
	private void showCallPhoneDlg(final Context context){
		// A new dialog is made on each tap; both buttons dismiss it.
		mCustomDlg = new CustomAlertDlg(context, 3);
		mCustomDlg.setBtnOKListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				doAction(context);
				mCustomDlg.dismiss();
			}
		});
		
		mCustomDlg.setBtnCancelListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mCustomDlg.dismiss();
			}
		});
		
		mCustomDlg.show();
		// Title and text are set only after show().
		mCustomDlg.setTitle(this.mPhoneNumber);
		mCustomDlg.getTextView().setText(this.mPhoneNumber);
	}
	
	
	private void doAction(Context context){
		// A null mPhoneNumber yields the URI "tel:null".
		Uri uri = Uri.parse("tel:" + this.mPhoneNumber);  
	    Intent intent = new Intent();  
	    intent.setData(uri);
	    if(this.mAction == ACTION_CALL){
	    	// Intent.ACTION_CALL places the call directly and needs the CALL_PHONE permission;
	    	// ACTION_DIAL only opens the dialer.
	    	intent.setAction(Intent.ACTION_CALL);
	    }else{
	    	intent.setAction(Intent.ACTION_DIAL);
	    }
	    context.startActivity(intent);
	}
	
	
	/**
	 * Changes only the number dialed, not the text shown; setPhoneText does the reverse.
	 */
	public void setPhoneNumber(String phoneNumber){
		this.mPhoneNumber = phoneNumber;
	}
	
	public void setPhoneText(String phoneNumber) {
		this.tv_number.setText(phoneNumber);
	}
	public void setAction(int action){
		this.mAction = action;
	}
	
	public void setShowDialog(boolean isShowDialog){
		this.mIsShowDialog = isShowDialog;
	}
}
