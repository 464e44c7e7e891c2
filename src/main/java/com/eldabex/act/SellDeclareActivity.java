/*
 * Shows the service agreement page. One post to commonUrl with fun "abountus" and OBJECT_TYPE "10"
 * returns AboutUsBean records, and the first record's URL is loaded into the WebView. An empty URL
 * or a failed request shows a toast.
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

public class SellDeclareActivity extends BaseActivity {

	private WebView webview_declare;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tecsupport_guzhang_declare);
		webview_declare = (WebView) findViewById(R.id.webview_declare);
		TitleUtil.initTitle(this, "二手设备购买服务服务协议");
		RequestData();
	}

	private void RequestData() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "abountus");
		params.addBodyParameter("OBJECT_TYPE", "10");
		Type type = new TypeToken<List<AboutUsBean>>() {
		}.getType();
		UtilHttp.post(this, ConstantUrl.commonUrl, params, type,
				new NetCallback() {

					@Override
					public void onSuccess(Object o) {
						List<AboutUsBean> aboutUsBeans = (List<AboutUsBean>) o;
						AboutUsBean aboutUsBean = aboutUsBeans.get(0);
						// Only the first record is used, and an empty URL gives a toast instead of
						// a page load.
						if (!NormalUtils.isEmpty(aboutUsBean.getUrl())) {
							webview_declare.loadUrl(aboutUsBean.getUrl());
							// A plain WebViewClient keeps link navigation inside this WebView
							// instead of handing it to another app.
							webview_declare.setWebViewClient(new WebViewClient() {
							});

						} else {
							Toast.makeText(SellDeclareActivity.this, "操作失败",
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(SellDeclareActivity.this, "请求失败",
								Toast.LENGTH_SHORT).show();
					}
				});
	}

}
