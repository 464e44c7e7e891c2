package com.eldabex.util;

/**
 * 加密，与新模块的 Encrypt 相同（两边登录同一个服务器）
 */
public class Encrypt {

	/** 密码的 MD5 */
	public static String EncoderByMd5(String str) {
		return com.elrevex.gcs.anancustom.utils.Encrypt.EncoderByMd5(str);
	}
}
