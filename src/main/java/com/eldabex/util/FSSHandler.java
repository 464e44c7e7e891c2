/*
 * Delivers a finished request's FSSResponse to a listener on the handler's thread. handleMessage
 * expects msg.obj to be an FSSResponse and picks the callback by its code. On success it passes
 * the payload on; on failure it shows an error tip through the application and then passes the
 * message on.
 */
package com.eldabex.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.lidroid.xutils.util.LogUtils;
import com.eldabex.SZApplication;

public class FSSHandler extends Handler {
	private String TAG = "FSSHandler";
	private FSSCallbackListener<Object> callbackListener;
	/**
	 * Context of the screen that built this handler, used for its tips
	 * and toasts.
	 */
	private Context context;
	
	public FSSHandler(Context context, FSSCallbackListener<Object> callbackListener){
		this.context = context;
		this.callbackListener = callbackListener;
	}
	
	@Override
	public void handleMessage(Message msg) {
		FSSResponse akecResp = (FSSResponse) msg.obj;
		// Codes other than the two handled here reach neither callback.
		switch (akecResp.getRespCode()) {
			case HttpConstant.RESPONSE_SUCCESS:
				callbackListener.onSuccess(akecResp.getRespObj());
				break;
			case HttpConstant.RESPONSE_FAILURE:
				LogUtils.e("应失败,统一提示处理akecResp:" + akecResp.getRespMsg());
                String showMsg = akecResp.getRespMsg();
                Log.e(TAG, "//...失败的回调" + showMsg);
               //弹框提示
                SZApplication.netWorkErrorTips(context,showMsg,"");
       			// The tip is shown before the listener's onFailure runs.
       			callbackListener.onFailure(showMsg);
				break;
		}
		super.handleMessage(msg);
	}
	
	/**
	 * Shows a short toast centred on screen, using the stored context.
	 */
	public void showToast(String message){
		Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
