package com.eldabex.util;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 全局状态
 */
public class CommonUtil {

	/** 选定的开通服务区域（AreasInfoActivity / CitiesInfoActivity 选择，下单页面清空） */
	public static String OpenArea = "";
	public static String OpenCityId = "";
	public static String OpenCtiyName = "";
	public static String OpenProvinceId = "";

	/** 微信支付返回：回调页面置 isFromWx=true 并放入 baseresq，支付页面 onResume 时读取后清空 */
	public static boolean isFromWx;
	public static BaseResp baseresq;
}
