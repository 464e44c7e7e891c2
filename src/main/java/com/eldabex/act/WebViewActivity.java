/*
 * Loads the "web_url" extra, passed through Backend.url, into a JavaScript-enabled WebView under
 * the "web_title" title.
 */
package com.eldabex.act;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ellara.R;
import com.ellara.backend.Backend;
import com.eldabex.util.TitleUtil;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.NormalUtils;

/**
 * 网页查看：加载 "web_url"，标题栏显示 "web_title"（可为空）。
 */
public class WebViewActivity extends BaseActivity {

	private WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_e_webview);
		TitleUtil.initTitle(this, getIntent().getStringExtra("web_title"));
		webview = (WebView) findViewById(R.id.e_webview);
		webview.getSettings().setJavaScriptEnabled(true);
		// 点开的链接留在本页面里打开
		webview.setWebViewClient(new WebViewClient());
		String url = getIntent().getStringExtra("web_url");
		// An empty or missing URL leaves the page blank.
		if (!NormalUtils.isEmpty(url)) {
			webview.loadUrl(Backend.url(url));
		}
	}
}
