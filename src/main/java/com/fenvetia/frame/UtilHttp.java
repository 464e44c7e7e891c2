/*
 * Sends a POST through the activity's http client and turns the reply into exactly one result
 * callback. The reply must be JSON with a "Data" field; an empty Data, a first array element whose
 * result is "0", or a parse error ends in onFailure or onFailResult0, and otherwise Data is parsed
 * with Gson into the given type and passed to onSuccess.
 */
package com.fenvetia.frame;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求
 * 
 */
public class UtilHttp {
	
	/**
	 * netCallback may be null; each callback is guarded.
	 */
	public static <T> void post(final BaseActivity activity, final String url,RequestParams params,
			final Type type, final NetCallback netCallback) {
		activity.http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			// Carries the Data text from the first parse step to the Gson step.
			private String data;

			@Override
			public void onStart() {
				super.onStart();
				if (netCallback != null) {
					netCallback.onStart();
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (NormalUtils.isEmpty(responseInfo.result)) {
					onFailure(new HttpException(), "返回的是空" + url);
					return;
				}
				try {
					JSONObject json = new JSONObject(responseInfo.result);
					// Throws if "Data" is missing, which goes to onFailure.
					data = json.getString("Data");// 数据
					// An empty array "[]" counts as no data.
					if (NormalUtils.isEmpty(data) || "[]".equals(data)) {
						onFailure(new HttpException(), "Data的数据为空" + url);
						return;
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
					onFailure(new HttpException(e1), "json转化失败了 " + url);
					return;
				}

				// Example: Data [{"result":"0","Message":"x"}] calls onFailResult0 with "x". If
				// Data is not an array or lacks "result", the exception is only printed and
				// parsing continues.
				try {
					JSONArray arr = new JSONArray(data);
					JSONObject jsObject = arr.getJSONObject(0);
					if ("0".equals(jsObject.getString("result"))) {
						if (netCallback != null) {// 业务错误
							netCallback.onFailResult0(new HttpException(), jsObject.getString("Message"));
						}
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				Gson gson = new Gson();
				Object t = null;
				try {
					// Gson parses the whole Data text, so type must match its shape, such as a
					// list type for an array.
					t = gson.fromJson(data, type);
				} catch (JsonSyntaxException e1) {
					e1.printStackTrace();
					onFailure(new HttpException(e1), "json转化返回的Data字段失败了" + url);
					return;
				}
				
				
				if (netCallback != null) {
					netCallback.onSuccess(t);
				}
				UtilsLog.e("mylog", "onSuccess:" + responseInfo.result);
				UtilsLog.e("mylog", "/***************请求结束success****************/");
			}

			// Also reached from onSuccess above for empty or unparsable replies.
			@Override
			public void onFailure(HttpException error, String msg) {
				if (netCallback != null) {
					netCallback.onFailure(error, msg);
				}
				UtilsLog.e("mylog", "onFailure:" + msg + ", errorcode:" + error.getExceptionCode());
				UtilsLog.e("mylog", "/***************请求结束fail****************/");
			}
		});
	}
	
	

}
