/*
 * Callback that receives either a result or an error message.
 */
package com.eldabex.util;

public interface FSSCallbackListener<T> {
	void onSuccess(T t);//成功
	void onFailure(String errorMsg);//失败
}
