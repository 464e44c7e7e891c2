/*
 * Hosts a web page for choosing a phone repair and turns the page's JavaScript alerts into
 * navigation. initDatas configures the WebView, loads the page with a timestamp query and installs
 * two clients. After each page finishes loading, the first client calls the page's gotoTel
 * function. The second intercepts each alert: non-empty alert text is treated as the request
 * payload and handed as the "message" extra to PhoneSummaryDetailActivity, which parses it as
 * JSON, while an empty alert shows a native prompt dialog instead.
 */
package com.elrevex.gcs.anancustom.activity.home;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.utils.DialogUtils;
import com.elrevex.gcs.anancustom.utils.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 服务需求——手机
 * 内嵌网页
 */
public class PhoneWebDetailActivity extends AbsBaseActivity {
    private WebView mWebView;

    @Override
    protected int setLayout() {
        return R.layout.activity_phone_web_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        mWebView = (WebView) byView(R.id.activity_phone_web_detail_webview);
    }

    @JavascriptInterface
    @Override
    protected void initDatas() {
        setTabBackVisible(true);
        setTabTitleText("手机详情");
        WebSettings settings = mWebView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setAllowFileAccess(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // The timestamp has one-second resolution, so each load asks for a different URL, e.g. two
        // openings a minute apart carry different time values.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String time = format.format(new Date());
        String url = "https://api.company.example/phoneRepair/index.html?time=" + time;
        LogUtils.MyAllLogE("//网址url：" + url);
        mWebView.loadUrl(url);
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // Empty or missing alert text carries no request data, so only a confirmation
                // dialog is shown.
                if (message==null|| message.length()<=0)
                {
                    DialogUtils.showDialog(PhoneWebDetailActivity.this, getResources().getString(R.string.warmprompt), getResources().getString(R.string.send_text_result), "", "确认", null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            result.confirm();
                        }
                    });
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putString("message", message);
                    goTo(PhoneWebDetailActivity.this, PhoneSummaryDetailActivity.class, bundle);
                }
                // Confirming and returning true marks the alert as handled, so the WebView shows
                // no dialog of its own and page script continues.
                result.confirm();
                return true;
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {  //加载页面

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Calls a script function defined by the loaded page; this runs on every finished
                // load, including pages reached later by navigation.
                mWebView.loadUrl("javascript:gotoTel()");

            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
    }


}
