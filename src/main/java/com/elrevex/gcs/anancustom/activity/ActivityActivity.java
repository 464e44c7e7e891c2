/*
 * Shows a web page in a WebView, with the page address and the title both taken from the extras of
 * the starting intent.
 */
package com.elrevex.gcs.anancustom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.elrevex.gcs.anancustom.R;

public class ActivityActivity extends AbsBaseActivity {
    private WebView mWebView;

    @Override
    protected int setLayout() {
        return R.layout.activity_activity;
    }

    @Override
    protected void initView() {
        super.initView();
        mWebView = (WebView) byView(R.id.activity_activity_webview);
    }

    @Override
    protected void initDatas() {
        setTabBackVisible(true);
        Intent it = getIntent();

        // LOAD_CACHE_ELSE_NETWORK uses any cached copy of the page, even a stale one, and goes to
        // the network only when nothing is cached.
        WebSettings settings = mWebView.getSettings();
        // 设置WebView属性，能够执行Javascript脚本
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setJavaScriptEnabled(true);//确保对JavaScript增加支持

        if (it != null) {
            Bundle bundle = it.getExtras();

            // The "body" extra is used as the URL to load, and "theme" as the title shown in the
            // tab bar.
            String body = bundle.getString("body");
            String theme = bundle.getString("theme");
            setTabTitleText(theme);
            // 加载需要显示的网页
            mWebView.loadUrl(body);
        }

    }

    /**
     * Adds no handling of its own; every click goes to the base class.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}
