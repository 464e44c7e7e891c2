/*
 * Shows the installation and debugging service agreement. onCreate binds the WebView and calls
 * RequestData, which posts an abountus query for object type 9 to the common URL. It loads the
 * first returned entry's url into the WebView, or shows a toast when that url is empty or the
 * request fails.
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

/**
 * 安装调试服务协议界面
 */
public class TecSupportAnzhuangDeclareActivity extends BaseActivity {

	private WebView webview_anzhuang;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tecsupport_anzhang_declare);

		webview_anzhuang = (WebView) findViewById(R.id.webview_anzhuang);
		
		TitleUtil.initTitle(this, "安装调试服务协议");
		RequestData();
	}

	/**
	 * UtilHttp parses the response into a List<AboutUsBean> using the passed type. Only the first
	 * entry is read, so the list is expected to hold at least one entry.
	 */
	private void RequestData() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "abountus");
		params.addBodyParameter("OBJECT_TYPE", "9");
		Type type = new TypeToken<List<AboutUsBean>>() {}.getType();
		UtilHttp.post(TecSupportAnzhuangDeclareActivity.this, ConstantUrl.commonUrl, params, type, new NetCallback() {

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Object response) {
				List<AboutUsBean> aboutUsBeans = (List<AboutUsBean>) response;
				AboutUsBean bean = aboutUsBeans.get(0);
				if (!NormalUtils.isEmpty(bean.getUrl())) {
					webview_anzhuang.loadUrl(bean.getUrl());
					// Setting a WebViewClient, even an empty one, makes links followed later open
					// inside this WebView instead of being passed to another app.
					webview_anzhuang.setWebViewClient(new WebViewClient() {
						
					});
				} else {
					Toast.makeText(TecSupportAnzhuangDeclareActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(TecSupportAnzhuangDeclareActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
