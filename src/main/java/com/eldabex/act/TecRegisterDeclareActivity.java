/*
 * Shows the registration agreement in a WebView. It posts an abountus request with OBJECT_TYPE 25
 * and loads the URL from the first AboutUsBean in the reply. The title-bar back button and the
 * hardware back key both step back through the WebView history first, and close the screen only
 * when there is no page to return to.
 */
package com.eldabex.act;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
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
 * 类说明：注册声明
 */
public class TecRegisterDeclareActivity extends BaseActivity {
    private WebView webview_declare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tecsupport_guzhang_declare);
        webview_declare = (WebView) findViewById(R.id.webview_declare);

        TitleUtil.initTitle(this, "神行服务注册协议");
        // setOnClickListener replaces any listener already on this view, so the title-bar back
        // button walks the web history before finishing.
        findViewById(R.id.titlebar_back).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if (webview_declare.canGoBack()) {
                    webview_declare.goBack();
                } else {
                    finish();
                    
                }
            }
        });
        RequestData();

    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The key is consumed only when there is history. Otherwise the default handling runs,
        // which normally finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview_declare.canGoBack()) {

            webview_declare.goBack();// 返回前一个页面
            return true;

        }
        return super.onKeyDown(keyCode, event);

    }

    // 请求网络解析数据

    private void RequestData() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("fun", "abountus");
        params.addBodyParameter("OBJECT_TYPE", "25");
        Type type = new TypeToken<List<AboutUsBean>>() {
        }.getType();
        UtilHttp.post(this, ConstantUrl.commonUrl, params, type, new NetCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Object o) {
                // Only the first bean of the reply is used.
                AboutUsBean aboutUsBean = ((List<AboutUsBean>) o).get(0);
                if (!NormalUtils.isEmpty(aboutUsBean.getUrl())) {
                    webview_declare.loadUrl(aboutUsBean.getUrl());
                    // With a plain WebViewClient, links tapped in the agreement open inside this
                    // WebView, building the history that the back handling relies on.
                    webview_declare.setWebViewClient(new WebViewClient() {
                    });

                } else {
                    // An empty URL in the reply leaves the WebView blank and shows this toast
                    // instead.
                    Toast.makeText(TecRegisterDeclareActivity.this, "操作失败", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Toast.makeText(TecRegisterDeclareActivity.this, "请求失败", Toast.LENGTH_SHORT).show();

            }

        });

    }

}
