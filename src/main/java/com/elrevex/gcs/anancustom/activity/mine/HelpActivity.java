/*
 * Shows a web page in a WebView, picked by the "WOOID" string extra, and links that page to native
 * screens. initDatas sets up the WebView and installs a client that routes clicked links to an
 * external app, a phone call, or an in-place load. It also installs a chrome client that reads
 * JSON from JavaScript alert messages to open app screens, then chooses the URL to load from the
 * extra. After each page finishes, the client calls three page-side JavaScript functions, whose
 * alerts onJsAlert decodes. For trade, notice and gallery pages, share data comes from a
 * Serializable extra, and a "share" title action opens a popup that sends the page to WeChat.
 */
package com.elrevex.gcs.anancustom.activity.mine;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.activity.MainActivity;
import com.elrevex.gcs.anancustom.activity.mine.fp.InvoiceDetailActivity;
import com.elrevex.gcs.anancustom.app.DigitalApp;
import com.elrevex.gcs.anancustom.bean.BaseBean;
import com.elrevex.gcs.anancustom.bean.minel.TradeBean;
import com.elrevex.gcs.anancustom.bean.minel.WebviewBean;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.order.DemandDetailActivity;
import com.elrevex.gcs.anancustom.order.YxDemandDetailActivity;
import com.elrevex.gcs.anancustom.utils.ContactKfUtils;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.Util;
import com.eldabex.beans.ADBean;
import com.eldabex.beans.NoticeBean;
import com.eldabex.util.FastJsonUtils;
import com.eldabex.util.MyUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class HelpActivity extends AbsBaseActivity {

    /**
     * Hosts every page and is the target of back navigation from both the title button and the
     * hardware back key.
     */
    private WebView helpWb;
    private String staffName;
    /**
     * Title back button that steps back through web history before closing the screen; it is shown
     * in place of the base class icon mIvBack.
     */
    private ImageView alltitle_backTo_webview;
    /**
     * Share fields filled in by the WEB_TRADE, web_notice and WEB_GALLERY cases and read by
     * shareAppByWechat when a share entry is tapped.
     */
    private String shareTitle;
    private String shareDescription;
    private String shareUrl;
    /**
     * Side length in pixels of the square thumbnail attached to a WeChat share.
     */
    private static final int THUMB_SIZE = 150;
    /**
     * Call intent parked while the CALL_PHONE permission request is pending;
     * onRequestPermissionsResult starts it if granted and then clears it.
     */
    private Intent pendingCallIntent;

    @Override
    protected int setLayout() {
        return R.layout.activity_help;
    }

    @Override
    protected void initView() {
        super.initView();

        helpWb = (WebView) byView(R.id.activity_help_wb);
        alltitle_backTo_webview = (ImageView) byView(R.id.alltitle_backTo_webview);
        // The web-aware back button replaces the base back icon so that pressing it can walk the
        // WebView history first.
        alltitle_backTo_webview.setVisibility(View.VISIBLE);
        mIvBack.setVisibility(View.GONE);

        alltitle_backTo_webview.setOnClickListener(this);

        setTabTitleText("");
        setTabBackVisible(true);

        // The right title image opens ContactKfUtils.openkefu; cases that offer sharing hide this
        // image and show the share text instead.
        mTabRightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactKfUtils.openkefu(HelpActivity.this);
            }
        });
    }

    @Override
    protected void initDatas() {

        WebSettings webSettings = helpWb.getSettings();
        //自适应屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // JavaScript is required because onPageFinished calls page functions and the page reports
        // back through alert().
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(webSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        webSettings.setAppCacheEnabled(false);
        // The later setCacheMode call is the one in effect, so pages load with LOAD_NO_CACHE.
        webSettings.setCacheMode(webSettings.LOAD_NO_CACHE);

        helpWb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {


                // A URL containing "com.ellara" is handed to another app through ACTION_VIEW. If
                // no app can open it, the exception is only printed, and returning true still
                // stops the WebView from loading it.
                if (url.contains("com.ellara")) {

                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    try {
                        startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }

                    return true;
                }

                LogUtils.MyAllLogE("用户单击超连接" + url);
                String tag = "tel";
                if (url.startsWith(tag + ":")) {
                    String mobile = url.substring(url.lastIndexOf("/") + 1);
                    LogUtils.MyAllLogE("mobile----------->" + mobile);
                    Intent mIntent = new Intent(Intent.ACTION_CALL);
                    Uri data = Uri.parse(mobile);
                    mIntent.setData(data);

                    // Without CALL_PHONE granted, the intent is kept and permission is requested
                    // with request code 1, which onRequestPermissionsResult matches; the link is
                    // consumed either way.
                    if (ActivityCompat.checkSelfPermission(HelpActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        startActivity(mIntent);
                        return true;
                    }
                    pendingCallIntent = mIntent;
                    ActivityCompat.requestPermissions(HelpActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                    return true;
                } else {
                    // Every other link is loaded in this same WebView instead of an external
                    // browser, and the original navigation is cancelled by returning true.
                    helpWb.loadUrl(url);
                    return true;
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // A load error replaces the page with the bundled error.html asset.
                helpWb.loadUrl("file:///android_asset/error.html");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // The page title becomes the tab title only when it is non-empty and at most 30
                // characters. It is also skipped when the entry key is "常见问题" or "WEB_GALLERY",
                // which keep the title set in initDatas.
                String titleStr = view.getTitle();
                if (!TextUtils.isEmpty(titleStr)) {
                    Intent intent = getIntent();
                    String help = intent.getExtras().getString("WOOID");
                    if (!TextUtils.isEmpty(help)) {
                        if (!help.equals("常见问题") && !help.equals("WEB_GALLERY")) {
                            if (titleStr.length() <= 30) {
                                setTabTitleText(titleStr);
                            }
                        }
                    }
                }

                // Invokes the page's own gotoTel, backToMain and gotoPage functions after each
                // load; the page answers through alert(), which onJsAlert decodes.
                helpWb.loadUrl("javascript:gotoTel()");
                helpWb.loadUrl("javascript:backToMain()");
                helpWb.loadUrl("javascript:gotoPage()");
            }
        });


        helpWb.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

                // The alert text is parsed as WebviewBean JSON whose method field selects the
                // action; an empty message, unparsable JSON or an empty method does nothing.
                if (message != null && message.length() > 0) {
                    LogUtils.MyAllLogE("//url:" + url);
                    LogUtils.MyAllLogE("//message:" + message);

                    WebviewBean webviewBean = null;
                    try {
                        webviewBean = FastJsonUtils.jsonToClass(message, WebviewBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    String method = webviewBean == null ? null : webviewBean.getMethod();
                    if (!TextUtils.isEmpty(method)) {
                        if (method.equals("backToMain")) {
                            // Only a non-empty mainIndex triggers navigation; the chosen tab
                            // travels through the static Global.MAININDEX and WEBVIEWFLAG fields,
                            // not Intent extras.
                            String mainIndex = webviewBean.getMainIndex();
                            if (!TextUtils.isEmpty(mainIndex)) {
                                Global.WEBVIEWFLAG = true;
                                Intent in = new Intent(HelpActivity.this, MainActivity.class);
                                Global.MAININDEX = mainIndex;
                                startActivity(in);
                            }
                        } else if (method.equals("gotoPage")) {
                            String pageName = webviewBean.getPageName();
                            if (!TextUtils.isEmpty(pageName)) {
                                if (pageName.equals("DemandDetailActivity")) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("ticketId", webviewBean.getTicketId());
                                    goTo(HelpActivity.this, DemandDetailActivity.class, bundle);

                                } else if (pageName.equals("YxDemandDetailActivity")) {
                                    Bundle bundle = new Bundle();
                                    String ticketId = webviewBean.getTicketId();
                                    String demandId = webviewBean.getDemandId();
                                    // With no ticketId the screen receives demandId plus an empty
                                    // ticketId; otherwise only ticketId is passed.
                                    if (TextUtils.isEmpty(ticketId)) {
                                        bundle.putString("demandId", demandId);
                                        bundle.putString("ticketId", "");
                                    } else {
                                        bundle.putString("ticketId", webviewBean.getTicketId());
                                    }

                                    goTo(HelpActivity.this, YxDemandDetailActivity.class, bundle);
                                } else if (pageName.equals("InvoiceDetailActivity")) {
                                    Intent it = new Intent(HelpActivity.this, InvoiceDetailActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("invoiceId", webviewBean.getInvoiceId());
                                    bundle.putString("fromWhere", "list");
                                    bundle.putString("applyType", webviewBean.getApplyType());
                                    // Concatenating with "" turns whatever getApplyExpenseType
                                    // returns into a string for putString.
                                    bundle.putString("applyExpenseType", webviewBean.getApplyExpenseType() + "");
                                    it.putExtras(bundle);
                                    startActivity(it);
                                } else {
                                    try {
                                        // Any other pageName is treated as a fully qualified class
                                        // name and opened only if it is an Activity subclass; an
                                        // unknown name is just printed.
                                        Class<Activity> clazz = (Class<Activity>) Class.forName(pageName);
                                        if (Activity.class.isAssignableFrom(clazz)) {
                                            goTo(HelpActivity.this, clazz);
                                        }

                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }

                }

                // Confirming the result and returning true closes every alert without the WebView
                // showing its default dialog.
                result.confirm();
                return true;
            }
        });

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        String help = bundle.getString("WOOID");

        String appVersion = MyUtils.getAppVersion(this);
        LogUtils.MyAllLogE("//当前版本号....appVersion:" + appVersion);
        // Query suffix for most fixed help URLs: an app version of 2.3.1 gives
        // "?currentVersion=2.3.1". The "关于我们" and CHECKREPORT cases load without it.
        String version = "?currentVersion=" + appVersion;

        // A WOOID that matches no case loads nothing; each case sets its own title, toolbar state
        // and URL.
        switch (help) {
            case "注册协议": //"注册协议"
                setTabTitleText("神行云兽服务条款");
                setTabBackVisible(true);
                    setTabRightImageIsVisible(false);
                String url = "http://help-site.example/register/kh_zy_register.html";
                helpWb.loadUrl(url+version);
                break;
            case "关于我们": //"关于我们"
                setTabTitleText("关于我们");
                setTabRightImageIsVisible(false);
                String url2 = "http://help-site.example/anAboutUS/about_us_kh.html";
                LogUtils.MyAllLogE("////关于我们url:" + url2);
                helpWb.loadUrl(url2);
                break;
            case "常见问题": //常见问题
                setTabTitleText("常见问题");
                helpWb.loadUrl("http://help-site.example/question/question.html" + version);
                break;
            case "mainhelp": //help
                helpWb.loadUrl("http://help-site.example/Help/help_5.html" + version);
                break;
            case "EQUIPMENTHELP": //help
                helpWb.loadUrl("http://help-site.example/Help/help_9.html" + version);
                break;
            case "INSTALLHELP": //INSTALLHELP
                helpWb.loadUrl("http://help-site.example/Help/help_6.html" + version);
                break;
            case "BREAKHELP": //BREAKHELP
                helpWb.loadUrl("http://help-site.example/Help/help_8.html" + version);
                break;
            case "REMOTEHELP": //REMOTEHELP
                helpWb.loadUrl("http://help-site.example/Help/help_10.html" + version);
                break;
            case "PLANHELP": //PLANHELP
                helpWb.loadUrl("http://help-site.example/Help/help_11.html" + version);
                break;
            case "TRAININGHELP": //TRAININGHELP
                helpWb.loadUrl("http://help-site.example/Help/help_12.html" + version);
                break;

            case "OTHERHELP": //OTHERHELP
                helpWb.loadUrl("http://help-site.example/Help/help_13.html" + version);
                break;

            case "ORDER_ALL": //全部
                helpWb.loadUrl("http://help-site.example/Help/help_14.html" + version);
                break;

            case "ORDER_TENDERING"://招标中
                helpWb.loadUrl("http://help-site.example/Help/help_15.html" + version);
                break;

            case "ORDER_DOING"://进行中
                helpWb.loadUrl("http://help-site.example/Help/help_16.html" + version);
                break;
            case "ORDER_FINISH"://完成
                helpWb.loadUrl("http://help-site.example/Help/help_21.html" + version);
                break;
            case "报名中"://报名中
                helpWb.loadUrl("http://help-site.example/Help/help_17.html" + version);
                break;
            case "已选择"://已选择
                helpWb.loadUrl("http://help-site.example/Help/help_18.html" + version);
                break;

            case "请您生成协议"://请您生成协议
                helpWb.loadUrl("http://help-site.example/Help/help_19.html" + version);
                break;
            case "已签到"://已签到
                helpWb.loadUrl("http://help-site.example/Help/help_20.html" + version);
                break;
            case "实施中"://实施中
                helpWb.loadUrl("http://help-site.example/Help/help_20.html" + version);
                break;
            case "等待验收"://等待验收
                helpWb.loadUrl("http://help-site.example/Help/help_22.html" + version);
                break;
            case "INVOICE_HELP"://发票帮助
                helpWb.loadUrl("http://help-site.example/Help/bill.html" + version);
                break;

            case "WEB_UPDATE":
                helpWb.loadUrl("http://update-site.example/version/kh_version_android.html" + version);
                break;

            case "EDITIONHISTORY"://版本更新介绍
                //更新历史
                setTabPreviewTxt("版本更新介绍");
                helpWb.loadUrl("http://help-site.example/version/kh_version_list_android.html" + version);
                break;
            case "system_news_details":
                // Message details and home activities load a URL passed in the extras, with the
                // same version suffix appended.
                String getUrl = bundle.getString("web_url");

                setTabTitleText("消息详情");
                setTabBackGround();

                helpWb.loadUrl(getUrl + version);
                break;
            case "首页活动":
                String urlAction = bundle.getString("url");

                helpWb.loadUrl(urlAction + version);
                break;

            case "CHECKREPORT":
                setTabTitleText("巡检报告");
                String web_url = bundle.getString("web_url");
                // Uri.encode leaves ":/?=%" intact but escapes other characters such as spaces and
                // "&". This keeps the PDF address as one value of the url parameter, so "a b&c"
                // becomes "a%20b%26c".
                String url1 = "http://help-site.example/modelHtml/showPdf.html?url=" + Uri.encode(web_url, ":/?=%");
                helpWb.loadUrl(url1);
                break;

            case "帮助":
                setTabTitleText("帮助");
                helpWb.loadUrl("http://help-site.example/Help/help_kh.html" + version);
                break;
            case "WEB_TRADE":

                TradeBean trade = (TradeBean) bundle.getSerializable("trade");
                String detailUrl = trade.getDetailUrl();
                // Trade, notice and gallery URLs get a suffix built by MyUtils.getCurrentVersion
                // from the URL itself, instead of the fixed version string.
                String curVersion = MyUtils.getCurrentVersion(this, detailUrl);
                helpWb.loadUrl(detailUrl + curVersion);

                String title = trade.getTranType();
                if (!TextUtils.isEmpty(title)) {
                    setTabTitleText(title);
                }

                shareTitle = trade.getShareTitle();
                shareDescription = trade.getShareDescription();
                if (!TextUtils.isEmpty(shareDescription)) {

                }
                // A non-empty share URL swaps the right image for the "分享" text action, whose
                // click (R.id.preview) opens the share popup.
                shareUrl = trade.getShareUrl();
                if (!TextUtils.isEmpty(shareUrl)) {
                    setTabPreviewTxt("分享");
                    setTabPreviewTxtVisible(true);
                    setTabRightImageIsVisible(false);
                }
                break;

            case "web_notice":
                String mType = bundle.getString("mType");
                String noticeUrl = bundle.getString("web_url");
                String noticiId = bundle.getString("noticiId");

                // An mType of "message" sets Global.LOADTYPE to 3 with the activity-message title;
                // any other value sets it to 2 with the notice title.
                if (mType.equals("message")) {
                    setTabTitleText("活动消息");
                    Global.LOADTYPE = 3;
                } else {
                    setTabTitleText("通知公告");
                    Global.LOADTYPE = 2;
                }

                LogUtils.MyAllLogE("//webview 的...noticeUrl：" + noticeUrl);
                if (noticeUrl != null) {

                    String currentVersion = MyUtils.getCurrentVersion(this, noticeUrl);
                    helpWb.loadUrl(noticeUrl + currentVersion);
                }

                NoticeBean noticeBean = (NoticeBean) bundle.getSerializable("noticeBean");
                shareTitle = noticeBean.getShareTitle();
                shareDescription = noticeBean.getShareDescription();
                shareUrl = noticeBean.getShareUrl();
                if (!TextUtils.isEmpty(shareUrl)) {
                    setTabPreviewTxt("分享");
                    setTabPreviewTxtVisible(true);
                    setTabRightImageIsVisible(false);
                }

                // Reports the notice as read once its page has been requested, using the noticiId
                // extra.
                setReadedHttp(noticiId);
                break;

            case "vip_member": //vip 会员协议
                setTabTitleText("神行云兽VIP会员协议");
                helpWb.loadUrl("http://help-site.example/register/memberAgreement.html" + version);
                break;

            case "WEB_GALLERY":
                String webUrl = bundle.getString("web_url");
                String web_Title = bundle.getString("web_title");
                ADBean adBean = (ADBean) bundle.getSerializable("ADBean");
                if (!TextUtils.isEmpty(web_Title)) {
                    setTabTitleText(web_Title);
                }
                String currentVersion = MyUtils.getCurrentVersion(this, webUrl);
                helpWb.loadUrl(webUrl + currentVersion);

                shareTitle = adBean.getShareTitle();
                shareDescription = adBean.getShareDescription();
                shareUrl = adBean.getShareUrl();
                if (!TextUtils.isEmpty(shareUrl)) {
                    setTabPreviewTxt("分享");
                    setTabPreviewTxtVisible(true);
                    setTabRightImageIsVisible(false);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.alltitle_backTo_webview:
                // Steps back through web history and finishes the activity only when there is none
                // left.
                if (helpWb.canGoBack()) {
                    helpWb.goBack();
                } else {
                    finish();
                }
                break;

            /*分享*/
            case R.id.preview:
                // Builds the share popup; all five entries send clicks back to this onClick, where
                // the friend and moments entries are handled below.
                setPopWindow(R.layout.popup_window_share_app);
                LinearLayout llShareFriend = (LinearLayout) popview.findViewById(R.id.shareapp_ll_friend);
                LinearLayout llShareMoments = (LinearLayout) popview.findViewById(R.id.shareapp_ll_moments);
                LinearLayout llShareQQ = (LinearLayout) popview.findViewById(R.id.shareapp_ll_qq);
                LinearLayout llShareSina = (LinearLayout) popview.findViewById(R.id.shareapp_ll_sina);
                TextView cancel = (TextView) popview.findViewById(R.id.shareapp_cancel);

                llShareFriend.setOnClickListener(this);
                llShareMoments.setOnClickListener(this);
                llShareQQ.setOnClickListener(this);
                llShareSina.setOnClickListener(this);
                cancel.setOnClickListener(this);
                break;

            case R.id.shareapp_ll_friend:
                // WXSceneSession sends to a chat and WXSceneTimeline to moments; the popup is
                // dismissed after the request is sent.
                shareAppByWechat(SendMessageToWX.Req.WXSceneSession);
                dispopwindow();

                break;
            case R.id.shareapp_ll_moments:
                shareAppByWechat(SendMessageToWX.Req.WXSceneTimeline);
                dispopwindow();

                break;
        }
    }

    /**
     * Marks a message as read with a GET carrying its id and the stored user id; the response is
     * parsed into BaseBean and its result checked, while errors are only logged.
     */
    private void setReadedHttp(String activityMessageId) {
        Context mContext = getApplicationContext();
        String id = ShareUtils.getString(mContext, Global.USER_ID, null);
        // When no user id is stored, the null default is concatenated as "userId=null".
        String url = "https://help-site.example/customer/v3/message/save/message?activityMessageId=" + activityMessageId+"&userId="+id;
        LogUtils.MyAllLogE("///webview已读url:" + url);
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.MyAllLogE("//webview已读..onError");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.MyAllLogE("//webview已读..onResponse:" + response);

                BaseBean baseBean = JSONObject.parseObject(response, BaseBean.class);

                String result = baseBean.getResult();
                if (!TextUtils.isEmpty(result)) {
                    if (result.equals("success")) {
                    }
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts the parked call only if the first result is granted; the intent is cleared on any
        // outcome, so a later grant cannot replay it.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && pendingCallIntent != null) {
                startActivity(pendingCallIntent);
            }
            pendingCallIntent = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //返回键先在网页内回退
        if (keyCode == KeyEvent.KEYCODE_BACK && helpWb.canGoBack()) {
            helpWb.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Loads pageName by reflection and opens it at once, returning the class, or null if no such
     * class exists.
     */
    public Class<Activity> setStrToClass(String pageName) {

        Class<Activity> clazz = null;

        try {
            clazz = (Class<Activity>) Class.forName(pageName);
            goTo(this, clazz);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return clazz;
    }


    // 分享网页到微信
    private void shareAppByWechat(int scene) {

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareTitle;
        if(!TextUtils.isEmpty(shareDescription)){
            msg.description=shareDescription;
        }
        // The launcher icon resource is scaled to a THUMB_SIZE square, and the full bitmap is
        // recycled once the scaled copy exists. The thumbnail is then serialized to bytes for the
        // message.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.shenzhoubbicon);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
        bmp.recycle();
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag is "webpage" followed by the current time in milliseconds.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = scene;
        // The request goes through the shared WeChat API instance held by DigitalApp.
        DigitalApp.api.sendReq(req);
    }

    private String buildTransaction(String type) {
        // A null type yields just the millisecond timestamp; otherwise the type is prefixed to it.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

}
