/*
 * Shows the fault-handling service agreement in a WebView. onCreate inflates the layout, binds the
 * WebView, sets the title, then calls RequestData. RequestData posts fun and OBJECT_TYPE to
 * ConstantUrl.commonUrl through UtilHttp and asks for the reply as a list of AboutUsBean. The
 * first entry's url is loaded into the WebView, and a blank url or a failed request shows a toast
 * instead.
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

public class TecSupportGuzhangDeclareActivity extends BaseActivity{
	
	private WebView webview_declare;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tecsupport_guzhang_declare);
		
		findView();
		
		TitleUtil.initTitle(TecSupportGuzhangDeclareActivity.this,"故障处理服务协议");
		
		// Runs after findView, because its callback writes to webview_declare.
		RequestData();
	}
	
	private void findView(){
		webview_declare=(WebView) findViewById(R.id.webview_declare);
	}
	
	private void RequestData(){
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "abountus");
		// OBJECT_TYPE is the only parameter that differs among the agreement screens; this one
		// sends 12.
		params.addBodyParameter("OBJECT_TYPE", "12");
		// The TypeToken carries the generic list type to UtilHttp, which passes the parsed list to
		// onSuccess as obj.
		Type type = new TypeToken<List<AboutUsBean>>() {
		}.getType();
		UtilHttp.post(TecSupportGuzhangDeclareActivity.this, ConstantUrl.commonUrl, params, type,
				new NetCallback() {
					@Override
					public void onSuccess(Object obj) {
						List<AboutUsBean> list = (List<AboutUsBean>) obj;
						// Only the first entry is read, so the list must hold at least one.
						AboutUsBean bean = list.get(0);
						if (NormalUtils.isEmpty(bean.getUrl())) {
							Toast.makeText(TecSupportGuzhangDeclareActivity.this,"操作失败", Toast.LENGTH_SHORT).show();
						} else { // 成功
							webview_declare.loadUrl(bean.getUrl());
			                // Installing a plain WebViewClient keeps link navigation inside this
			                // WebView instead of handing it to a browser.
			                webview_declare.setWebViewClient(new WebViewClient(){
			                });
						}
					}

					@Override
					public void onFailure(HttpException httpException, String paramString) {
						Toast.makeText(TecSupportGuzhangDeclareActivity.this,"请求失败", Toast.LENGTH_SHORT).show();
					}
		});
	}

}
