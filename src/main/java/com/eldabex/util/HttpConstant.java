/*
 * Holds two reassignable base request URLs and the int codes 100 for success and 101 for failure.
 */
package com.eldabex.util;

public class HttpConstant {
	
	public static String urlText = "http://203.0.113.10:18776/webspringproj/Notice/topList";
	
	public static String urlJson_rcp = "http://10.60.1.158:8545";
	/**
	 * http请求成功.
	 */
    public static final int RESPONSE_SUCCESS = 100;
    /**
     * http请求失败!
     */
    public static final int RESPONSE_FAILURE = 101;
    
  

   
}
