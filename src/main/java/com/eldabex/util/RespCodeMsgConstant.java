/*
 * Pairs server result codes with Chinese messages: each CODE_ constant is a three-digit String
 * from "100" to "113" with a matching _MSG text. The RESP_ messages that follow are client-side
 * texts that carry no code. The codes are Strings, whereas HttpConstant holds 100 and 101 as ints,
 * so comparing the two needs a conversion such as Integer.parseInt.
 */
package com.eldabex.util;

/**
 * http返回的 代码码表.
 *
 */
public class RespCodeMsgConstant {

	/**
	 * Nothing here links a code to its message except the shared name prefix, so a new code needs
	 * both its CODE_ and _MSG fields added by hand.
	 */
	public static final String CODE_SUCCESS = "100";
	public static final String CODE_SUCCESS_MSG = "";
	
	public static final String CODE_SERVER_EXCEPTION = "101";
	public static final String CODE_SERVER_EXCEPTION_MSG = "服务器处理异常";
	
	public static final String CODE_PARAM_ERROR = "102";
    public static final String CODE_PARAM_ERROR_MSG = "请求参数错误";
    
	public static final String CODE_USER_REPEAT = "103";
	public static final String CODE_USER_REPEAT_MSG = "注册用户重复";
	
	public static final String CODE_USER_NOT_EXIST = "104";
    public static final String CODE_USER_NOT_EXIST_MSG = "登录用户不存在";
    
    public static final String CODE_NOT_IN_SOLD_PRODUCTS = "105";
    public static final String CODE_NOT_IN_SOLD_PRODUCTS_MSG = "已售产品中未找到报台产品";
    
    public static final String CODE_PRODUCT_IN_REPORT = "106";
    public static final String CODE_PRODUCT_IN_REPORT_MSG = "产品已被报台";
    
    public static final String CODE_PRODUCT_OUT_UPDATE_TIME = "107";
    public static final String CODE_PRODUCT_OUT_UPDATE_TIME_MSG = "超过了修改的时限";
    
    public static final String CODE_PRODUCT_NOT_ONLY = "108";
    public static final String CODE_PRODUCT_NOT_ONLY_MSG = "产品不唯一";
    
    public static final String CODE_NO_PRODUCT = "109";
    public static final String CODE_NO_PRODUCT_MSG = "无此产品";
    
    public static final String CODE_JSON_FORMAT_ILLEGAL = "110";
    public static final String CODE_JSON_FORMAT_ILLEGAL_MSG = "json格式不合法";
    
    public static final String CODE_USER_PASSWORD_ERROR = "111";
    public static final String CODE_USER_PASSWORD_ERROR_MSG = "用户密码不正确";
    
    public static final String CODE_JSON_DETAIL_ERROR = "112";
    public static final String CODE_JSON_DETAIL_ERROR_MSG = "json内容不正确";
    
    public static final String CODE_USER_LOGIN_FAIL = "113";
    public static final String CODE_USER_LOGIN_FAIL_MSG = "用户登录失效";
    
    // 针对 http 请求的错误. 
    public static final String RESP_RESPONSE_TIMEOUT_MSG = "请求响应失败,请重试!";
    /**
     * These messages have no server code; they cover request-level failures such as timeouts,
     * empty response bodies, a missing code or msg field, a missing paramErrorList, invalid JSON
     * and no network connection.
     */
    public static final String RESP_CONNECTION_TIMEOUT_MSG = "";
    public static final String RESP_CONTENT_EMPTY_MSG = "响应内容为空字符串,请重试!";
    public static final String RESP_NO_CODE_MSG = "响应code丢失,请重试!";
    public static final String RESP_NO_MSG_MSG = "响应msg丢失,请重试!";
    public static final String RESP_NO_PARAM_ERROR_LIST_MSG = "响应paramErrorList丢失,请重试!";
    public static final String RESP_NOT_JSON_MSG = "响应内容不是合法JSON格式,请重试!";
    public static final String RESP_NO_NETWORK_MSG = "网络无连接,请检查网络设置!";
    
    
    // 内部错误,当上传图片找不到路径
    public static final String RESP_NO_IMAGE_MSG = "找不到需要上传的图片";
    
}
