/*
 * Shows the version introduction web page in a WebView. initView swaps the standard title back
 * icon for one that knows about WebView history, and initDatas configures the WebView, installs a
 * client and loads the page chosen by the WOOID extra, appending the running app version as a
 * query parameter. Links stay inside the WebView except those containing "com.ellara", load errors
 * show a bundled error page, and the tab title follows the page title. The title back icon and the
 * back key both step back through WebView history before closing the screen.
 */
package com.elrevex.gcs.anancustom.activity.mine;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.eldabex.util.MyUtils;

/**
 * 版本介绍
 */

public class UpdateActivity extends AbsBaseActivity {

    private String shareUrl;
    private String shareTitle;
    private String shareDescription;
    private WebView helpWb;
    private static final int THUMB_SIZE = 150;
    private ImageView alltitle_backTo_webview;
    private String staffName;


    @Override
    protected int setLayout() {
        return R.layout.activity_help;
    }



    @Override
    protected void initView() {
        super.initView();
        helpWb = (WebView) byView(R.id.activity_help_wb);
        alltitle_backTo_webview = (ImageView) byView(R.id.alltitle_backTo_webview);
        alltitle_backTo_webview.setVisibility(View.VISIBLE);
        // mIvBack is hidden so only alltitle_backTo_webview, handled in onClick, acts as the title
        // back button.
        mIvBack.setVisibility(View.GONE);
        // Passing this as listener means the base class implements View.OnClickListener; the
        // onClick override below receives these clicks.
        alltitle_backTo_webview.setOnClickListener(this);
        setTabTitleText("版本介绍");
        setTabBackVisible(true);

    }

    @Override
    protected void initDatas() {
        WebSettings webSettings = helpWb.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); //设置缓存模式
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        webSettings.setAppCacheEnabled(false);
        // This later setCacheMode call replaces LOAD_CACHE_ELSE_NETWORK, so pages load without
        // using the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        helpWb.setWebViewClient(new WebViewClient() {
            //覆盖shouldOverrideUrlLoading 方法
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.MyAllLogE("用户单击超连接" + url);
                // URLs containing "com.ellara" go to the system VIEW intent. All others load in
                // this WebView. Returning true stops the WebView from handling the load itself.
                if (url.contains("com.ellara")) {
                    Intent viewIntent = new Intent("android.intent.action.VIEW");
                    viewIntent.setData(Uri.parse(url));
                    try {
                        startActivity(viewIntent);
                    } catch (ActivityNotFoundException e) {
                        LogUtils.MyAllLogE("无可打开链接的应用" + url);
                    }
                } else {
                    helpWb.loadUrl(url);
                }
                return true;
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Any load error replaces the page with error.html from the app's assets.
                helpWb.loadUrl("file:///android_asset/error.html");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The page title replaces the tab title only when it is non-empty and WOOID is not
                // "常见问题".
                String titleStr = view.getTitle();
                if( !TextUtils.isEmpty(titleStr)) {
                    Intent intent = getIntent();
                    String help = intent.getExtras().getString("WOOID");
                    if(TextUtils.isEmpty(help)||(!help.equals("常见问题"))) {
                        setTabTitleText(titleStr);
                    }
                }
            }
        });

        Intent intent = getIntent();
        // WOOID must be present: getExtras() must not be null, and switching on a null String
        // throws NullPointerException.
        String help = intent.getExtras().getString("WOOID");
        String appVersion = MyUtils.getAppVersion(this);
        LogUtils.MyAllLogE("//当前版本号....appVersion:"+appVersion);
        // Example: app version 3.2.1 gives a URL ending in
        // kh_version_android.html?currentVersion=3.2.1.
        String version = "?currentVersion="+appVersion;
        // Only WEB_UPDATE loads a page; any other value leaves the WebView empty.
        switch (help){
            case "WEB_UPDATE":
                helpWb.loadUrl("https://app.service.example/version/kh_version_android.html"+version);

                break;

        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Steps back inside the WebView while it has history and finishes the screen only when
            // none is left.
            case R.id.alltitle_backTo_webview:
                //是否可以返回
                if (helpWb.canGoBack()) {
                    //返回上一个浏览网页
                    helpWb.goBack();
                } else {
                    finish();
                }
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With WebView history the back key goes back a page and is consumed by returning true;
        // otherwise the base class handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK && helpWb.canGoBack()) {
            helpWb.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
