/*
 * Shows the expert service agreement in a WebView. onCreate inflates the layout, binds the
 * WebView, sets the title, then calls RequestData. RequestData posts fun and OBJECT_TYPE to
 * ConstantUrl.commonUrl through UtilHttp and asks for the reply as a list of AboutUsBean. The
 * first entry's url is loaded into the WebView, and a missing entry, a blank url or a failed
 * request shows a toast instead.
 */
package com.eldabex.act;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.ellara.R;
import com.eldabex.beans.AboutUsBean;
import com.eldabex.util.ConstantUrl;
import com.eldabex.util.TitleUtil;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.NetCallback;
import com.fenvetia.frame.NormalUtils;
import com.fenvetia.frame.UtilHttp;

import java.lang.reflect.Type;
import java.util.List;

public class TecSupportZhuanjiaDeclareActivity extends BaseActivity{
	
	private WebView webview_zhuanjia;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tecsupport_zhuangjia_declare);
		
		findView();
		
		TitleUtil.initTitle(TecSupportZhuanjiaDeclareActivity.this,"专家服务协议");
		
		// Runs after findView, because its callback writes to webview_zhuanjia.
		RequestData();
	}
	
	private void findView(){
		webview_zhuanjia=(WebView) findViewById(R.id.webview_zhuanjia);
	}
	
	private void RequestData(){
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "abountus");
		// OBJECT_TYPE is the only parameter that differs among the agreement screens; this one
		// sends 11.
		params.addBodyParameter("OBJECT_TYPE", "11");
		// The TypeToken carries the generic list type to UtilHttp, which passes the parsed list to
		// onSuccess as obj.
		Type type = new TypeToken<List<AboutUsBean>>() {
		}.getType();
		UtilHttp.post(TecSupportZhuanjiaDeclareActivity.this, ConstantUrl.commonUrl, params, type,
				new NetCallback() {
					@Override
					public void onSuccess(Object obj) {
						List<AboutUsBean> list = (List<AboutUsBean>) obj;
						// A null or empty list gives a null bean, which ends in the same failure
						// toast as a blank url.
						AboutUsBean bean = (list == null || list.isEmpty()) ? null : list.get(0);
						if (bean == null || NormalUtils.isEmpty(bean.getUrl())) {
							Toast.makeText(TecSupportZhuanjiaDeclareActivity.this,"操作失败", Toast.LENGTH_SHORT).show();
						} else { // 成功
							webview_zhuanjia.loadUrl(bean.getUrl());
							// Installing a plain WebViewClient keeps link navigation inside this
							// WebView instead of handing it to a browser.
							webview_zhuanjia.setWebViewClient(new WebViewClient(){
							});
						}
					}
					@Override
					public void onFailure(HttpException httpException, String paramString) {
						Toast.makeText(TecSupportZhuanjiaDeclareActivity.this,"请求失败", Toast.LENGTH_SHORT).show();
					}
				});
	}

}
