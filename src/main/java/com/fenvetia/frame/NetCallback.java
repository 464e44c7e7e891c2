package com.fenvetia.frame;

import com.lidroid.xutils.exception.HttpException;

/**
 * UtilHttp.post 的回调。子类按需重写，重写时可先调用 super。
 */
public abstract class NetCallback {

	/** 请求开始 */
	public void onStart() {
	}

	/** 请求成功，o 为按 Type 解析出的 Data */
	public void onSuccess(Object o) {
	}

	/** 网络或解析失败 */
	public void onFailure(HttpException error, String msg) {
	}

	/** 业务错误：Data 的第一项 result 为 "0"，msg 为其 Message */
	public void onFailResult0(HttpException error, String msg) {
		UtilsLog.e("mylog", "onFailResult0:" + msg);
	}
}
