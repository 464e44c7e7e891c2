/*
 * Callback contract for OkHttp calls: both methods get seqNum, then the response text or the
 * failed Request and IOException.
 */
package com.eldabex.util;

import com.squareup.okhttp.Request;

import java.io.IOException;

public interface OkHttpInterface {
	
	public void setHttpResponse(String seqNum,String responseStr);
	public void setHttpFailure(String seqNum,Request request, IOException e);
}
