/*
 * Shows the service agreement for one ticket in a WebView and lets the user send it by email.
 * initDatas builds the page URL from the ticketId extra, the stored access token and the current
 * time. It also exposes a JavaScript bridge named gotoMy that opens the email binding screen. The
 * title bar's right image button opens SendToEmailActivity for the same ticket.
 */
package com.elrevex.gcs.anancustom.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.activity.mine.EmailBindActivity;
import com.elrevex.gcs.anancustom.order.activity.SendToEmailActivity;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ServiceProtocolActivity extends AbsBaseActivity {

    private WebView mWebView;


    private String ticketId;


    @Override
    protected int setLayout() {
        return R.layout.activity_service_protocol;
    }

    @Override
    protected void initView() {
        super.initView();


        // mWebView must be set here before initDatas configures and loads it.
        mWebView = (WebView) byView(R.id.activity_service_protocol);


    }


    @Override
    protected void initDatas() {
        setTabTitleText(R.string.service_protocol);
        setTabBackVisible(true);
        setTabRightImageIsVisible(true);
        setTabRightImageResource(R.mipmap.email);


        WebSettings mWebsettings = mWebView.getSettings();
        //设置WebView属性,能够执行Javascript脚本
        mWebsettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebsettings.setJavaScriptEnabled(true);
        Intent it = getIntent();
        // Without extras, ticketId stays unset and no page loads; the email button then shows the
        // network error toast.
        if (it != null) {
            Bundle bundle = it.getExtras();
            if (bundle != null) {
                ticketId = bundle.getString("ticketId");
                String token = ShareUtils.getString(this, "access_token", null);

                // The time parameter is the current local time as fourteen digits in
                // yyyyMMddHHmmss form. The bridge is added before loadUrl so the page can reach it
                // from the first load.
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                String time = format.format(new Date());
                mWebView.addJavascriptInterface(new JsInterface(this), "gotoMy");
                String url = "https://test.service.example/agreement/agreement.html?ticketId=" + ticketId + "&token=" + token + "&time=" + time + "&email=";
                LogUtils.MyAllLogE("服务协议///ticketId:" + ticketId);
                mWebView.loadUrl(url);
            }
        }


    }



    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.alltitle_liucheng:
                if (!TextUtils.isEmpty(ticketId)) {
                    Intent intent = new Intent(this, SendToEmailActivity.class);
                    intent.putExtra("ticketId", ticketId);
                    startActivity(intent);
                } else {
                    ToastUtils.showDialogToast(this, R.string.net_error);
                }
                break;
            default:
                break;
        }
    }

    private class JsInterface {

        private Context context;

        public JsInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void gotoMy() {
            goTo(context, EmailBindActivity.class);
        }
    }
}
