/*
 * Reuses the MulFixActivity form and, after its onCreate, takes PRODUCT_TYPE from the intent extra
 * and sets the matching title, terms page and memo hint.
 */
package com.eldabex.act;

import android.os.Bundle;

import com.eldabex.util.TitleUtil;

/**
 * 首页的巡检（PRODUCT_TYPE 9）、售前（10）、专家（8）、其他（11）服务申请：与 MulFixActivity 同一张表单，
 * 只是业务类型、服务条款和填写示例不同。
 */
public class ShouQianOrderActivity extends MulFixActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PRODUCT_TYPE = getIntent().getStringExtra("PRODUCT_TYPE");
		TitleUtil.initTitle(this, "请简单描述您的需求");
		// Type 8 keeps the default hint; any other value, a missing extra included, hides the
		// terms.
		if ("9".equals(PRODUCT_TYPE)) {
			setDeclare("《示例公司IT设备巡检服务条款》", TecSupportXunjianDeclareActivity.class);
			mulfix_memo.setHint("填写示例：北京XXX机房交换机10台，路由器4台待巡检");
		} else if ("10".equals(PRODUCT_TYPE)) {
			setDeclare("《示例公司IT售前支持服务条款》", TecSupportShouqianDeclareActivity.class);
			mulfix_memo.setHint("填写示例：XXX行业客户，视频会议解决方案需售前技术支持。");
		} else if ("8".equals(PRODUCT_TYPE)) {
			setDeclare("《示例公司IT专家服务条款》", TecSupportZhuanjiaDeclareActivity.class);
		} else {// 其他：不用同意服务条款
			setDeclare(null, null);
		}
	}
}
