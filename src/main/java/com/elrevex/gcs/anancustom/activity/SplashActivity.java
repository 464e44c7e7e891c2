/*
 * Launch screen that picks where the app goes next, deciding again on every resume. It first asks
 * the XG push SDK for a clicked-notification result and, if there is one, opens a check or fault
 * details screen from the notification's JSON payload. Otherwise a stored privacy flag either
 * starts the delayed login/main routing or posts a consent popup. Accepting the popup stores the
 * flag and goes to login or main based on the access token, while declining stores false and
 * closes. The popup's HTML links are rewritten as spans that open HelpActivity, and the window
 * stays dimmed until the popup is dismissed.
 */
package com.elrevex.gcs.anancustom.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.Fault.FaultDetailsActivity;
import com.elrevex.gcs.anancustom.activity.check.CheckDetailsActivity;
import com.elrevex.gcs.anancustom.activity.mine.HelpActivity;
import com.elrevex.gcs.anancustom.app.DigitalApp;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.utils.CustomTagHandler;
import com.elrevex.gcs.anancustom.utils.DensityUtil;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.PrivacyUtil;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.eldabex.beans.LoginBean;
import com.eldabex.util.MyActivityCollector;
import com.eldabex.util.UtilBeanToPreference;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.fenvetia.frame.NormalUtils;
import com.fenvetia.frame.PreferencesUtils;
import com.fenvetia.frame.UtilsLog;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc :闪屏页面
 */

public class SplashActivity extends AbsBaseActivity {

    /**
     * Delay in milliseconds, used both before showing the privacy popup and before the routing in
     * setGoActivity.
     */
    private static final int sleepTime = 500;

    /**
     * Null until the first popup is built; the delayed runnable in onResume reads it to avoid
     * stacking a second popup.
     */
    private PopupWindow privacyPopWin;
    /**
     * Kept as a field because getClickableHtml reads its text colours, so it must be assigned
     * before that call.
     */
    private TextView tv_privacy_content;

    /**
     * Sets the splash layout directly; setLayout returns the same resource for the base class.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        LogUtils.MyAllLogE( "SplashActivity。。。。DDDD" +
                "onCreate...方法");
    }


    @Override
    protected int setLayout() {
        LogUtils.MyAllLogE( "SplashActivity。。。。" +
                "setLayout...方法");
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.MyAllLogE( "SplashActivity。。。。" +
                "onResume...方法");
        // Returns the clicked notification's result, or null when the launch did not come from a
        // notification, which takes the privacy/login path below.
        XGPushClickedResult click = XGPushManager.onActivityStarted(this);
        if(click!=null) {
            LogUtils.MyAllLogE("click!=null");
            try {
                // optString yields "" for missing keys, so the isEmpty checks treat absent and
                // empty fields alike.
                JSONObject obj = new JSONObject(click.getCustomContent());
                LogUtils.MyAllLogE( "///起始页...."+"obj:"+obj.toString());
                // The ticket id, or "" when absent, is saved before any routing decision.
                ShareUtils.setString(DigitalApp.context,"sp_xg_ticket_id",obj.optString("ticketId"));
                String ticketId = obj.optString("ticketId");
                String demandId = obj.optString("demandId");
                String wbFlag = obj.optString("wbFlag");
                Bundle bundle =new Bundle();
                // A non-empty wbFlag selects a details screen. For example,
                // {"wbFlag":"1","ticketId":"T1"} opens CheckDetailsActivity with only ticketId in
                // the bundle, and any other non-empty flag such as "0" opens FaultDetailsActivity.
                if(!TextUtils.isEmpty(wbFlag)) {
                    if (!TextUtils.isEmpty(ticketId)) {
                        bundle.putString("ticketId", ticketId);
                    }
                    if (!TextUtils.isEmpty(demandId)) {
                        bundle.putString("demandId", demandId);
                    }
                    if (!TextUtils.isEmpty(wbFlag) &&  wbFlag.equals("1")) {
                        // The splash is not finished on this path, unlike the wbFlag-empty branch.
                        goTo(this, CheckDetailsActivity.class, bundle);
                    }else {
                        goTo(this, FaultDetailsActivity.class, bundle);

                    }
                }else {
                    LogUtils.MyAllLogE( "//...."+"else。。。。:");
                    startActivity(new Intent(this,MainActivity.class));
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtils.MyAllLogE( "//...."+"起始页catch"+e.toString());
                // A payload that is not valid JSON falls back to MainActivity, and the splash is
                // not finished here.
                startActivity(new Intent(this,MainActivity.class));

            }finally {
                LogUtils.MyAllLogE( "//...."+"起始页finally");
            }
        }else {
            LogUtils.MyAllLogE("click=========null");
            // Defaults to false, so a fresh install shows the consent popup.
            boolean  firstPrivacy = PrivacyUtil.getBoolean(this, Global.ISPRIVACYFLAG,false);
            LogUtils.MyAllLogE( "///起始页...."+"obj:==l"+" firstPrivacy："+firstPrivacy);
            if(firstPrivacy){
                setGoActivity();
            }else {
                // A PopupWindow cannot be shown until the activity window is attached, so the
                // dialog is posted sleepTime milliseconds after onResume. It is not shown on a
                // closing splash, nor again over the one still showing (back from a terms page).
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (!isFinishing() && (privacyPopWin == null || !privacyPopWin.isShowing())) {
                            initPrivacyPopWin();
                        }
                    }

                }, sleepTime);
            }
        }

    }

    public void setGoActivityFast(){
        LogUtils.MyAllLogE( "//SplashActivity 。。。。click 为null");
        String key = "access_token";
        String  token = ShareUtils.getString(this, key,null);
        String sharePrefName = "welcomeparams.txt";
        String fristContent = getSharedPreferences(sharePrefName, MODE_PRIVATE).getString("first_enter", null);
        // The literal "ignore" is never empty, so setGoMainOrLogin always runs; the token and
        // first_enter values read above do not affect the result.
        if(!TextUtils.isEmpty("ignore")){
            setGoMainOrLogin();
        }
        // Applied right after setGoMainOrLogin has started the next activity.
        overridePendingTransition(R.anim.in, R.anim.out);

    }
    public void setGoMainOrLogin(){
        String key = "access_token";
        String  token = ShareUtils.getString(this, key,null);
        // A null or "" token sends the user to login, and any other value to main; the splash
        // finishes either way.
        if (TextUtils.isEmpty(token)){
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    public void setGoActivity(){
        new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    String  token = ShareUtils.getString(SplashActivity.this, "access_token",null);
                    LoginBean beanFromPreferences = UtilBeanToPreference.getBeanFromPreferences(SplashActivity.this,
                        PreferencesUtils.PREFERENCE_KEY_LOGIN);
                    // Only when neither a token nor a stored login bean exists does this go
                    // straight to login.
                    if (TextUtils.isEmpty(token) &&beanFromPreferences==null){
                        startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                        finish();
                    }else if(beanFromPreferences!=null){
                        // Writes null under the login key before broadcasting the logout action.
                        UtilBeanToPreference.setBeanToPreferences(SplashActivity.this,null,
                                PreferencesUtils.PREFERENCE_KEY_LOGIN);
                        Intent in = new Intent();
                        in.setAction("com.elrevex.gcs.anancustom.receiver.loginoutreceiver");
                        sendBroadcast(in);
                        // When NormalUtils.isSimulator is true, only the clearing and the
                        // broadcast happen and no next screen is started here.
                        if(!NormalUtils.isSimulator) {
                            MyActivityCollector.finishAll();
                            // Sets an empty alias and null tags on JPush; mAliasCallback logs the
                            // outcome.
                            JPushInterface.setAliasAndTags(getApplicationContext(), "", null, mAliasCallback);
                            Intent inLogin = new Intent(SplashActivity.this,LoginActivity.class);
                            startActivity(inLogin);
                            finish();
                        }
                    }else if (!TextUtils.isEmpty(token)){
                        LogUtils.MyAllLogE( "已登录去小b平台 MainActivity");
                        Intent it = new Intent(SplashActivity.this, MainActivity.class);
                        startActivity(it);
                        overridePendingTransition(R.anim.in, R.anim.out);
                        finish();
                    }

                }

            }, sleepTime);
    }


    /**
     * Logs success when code is 0 and failure for any other code; it does not otherwise change app
     * state.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            if(code!=0){
                UtilsLog.e("mylog","退出push失败");
            }else {
                UtilsLog.e("mylog","退出push成功");
            }
        }
    };


    /**
     * Must run after the activity window is attached, which is why onResume posts it with a delay.
     */
    private void initPrivacyPopWin() {
        final View popview = LayoutInflater.from(this).inflate(R.layout.popwin_privacy, null);
        privacyPopWin = new PopupWindow();
         tv_privacy_content = (TextView) popview.findViewById(R.id.tv_privacy_content);
        TextView tv_privacy_sure = (TextView) popview.findViewById(R.id.tv_privacy_sure);
        TextView tv_privacy_no = (TextView) popview.findViewById(R.id.tv_privacy_no);
        LogUtils.MyAllLogE( "GlobalURL.SPLASH_PRIVACY"+ "http://api.example/register/privacy_kh.html");
        LogUtils.MyAllLogE( "GlobalURL.REGISTER_PROTOCAL"+ "http://api.example/register/register_kh.html");
        // Each href is written with a leading backslash, which the span click handler strips
        // before use.
        String tipString = "<font color=\"#111111\">请您务必审慎阅读，充分理解“服务协议”和“隐私政策”各条款，包括但不限于：" +
                "为了向您提供需求发布、服务实施等服务，我们需要收集您的设备信息、操作日志等个人信息。" +
                "摄像头、麦克风、相机权限均不会默认开启，只有经过您明确授权才会在为实现功能或服务时使用。您可以在“个人中心”中查看您的个人信息，我们也提供投诉注销账户方式。<br>您可阅读</font>" +
                "<font color=\"#0076ff\"><a href=\\" + "http://api.example/register/register_kh.html" + "><u>《服务协议》</u></a></font><font color=\"#111111\">和</font><font color=\"#0076ff\"><a href=\\" + "http://api.example/register/privacy_kh.html" + "><u>《隐私政策》</u></a></font><font color=\"#111111\">了解详细信息。如您同意，请点击“同意”开始接受我们的服务。</font>";

        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpans.
        tv_privacy_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_privacy_content.setText(getClickableHtml(tipString));

        tv_privacy_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores acceptance so later launches skip the popup, then routes by token.
                PrivacyUtil.setBoolean(SplashActivity.this, true,Global.ISPRIVACYFLAG);
                setGoActivityFast();

            }
        });

        tv_privacy_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores false, so the popup appears again on the next launch.
                PrivacyUtil.setBoolean(SplashActivity.this, false,Global.ISPRIVACYFLAG);
                finish();
            }
        });
        // Width is 75 percent of the screen width, for example 1080 px giving 810 px; height is a
        // fixed 360dp converted to pixels by DensityUtil.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        //宽度为屏幕的0.75
        int  winWidth = (int) (dm.widthPixels * 0.750);
        int  maxHeight = (int) (dm.heightPixels * 0.650);
        int winHeight = DensityUtil.dip2px(this,360);
        privacyPopWin.setWidth(winWidth);
        privacyPopWin.setHeight(winHeight);
        privacyPopWin.setContentView(popview);
        // A fully transparent background, so only the inflated layout's own drawing is visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        privacyPopWin.setBackgroundDrawable(dw);
        // Touches outside the popup do not dismiss it; the user must choose agree or decline.
        privacyPopWin.setOutsideTouchable(false);
        privacyPopWin.setTouchable(true);
        // 设置背景色
        backgroundAlpha(0.5f);
        privacyPopWin.showAtLocation(popview, Gravity.CENTER, 0, 0);// 显示 pop_layout弹出框；// 设置layout在PopupWindow中显示的位置
        // The dismiss listener undoes the 0.5 dimming applied just before showing.
        privacyPopWin.setOnDismissListener(new PopupDismissListener());

    }

    @Override
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, not only the popup.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * 设置隐私条款：超链接文字
     */
    private CharSequence getClickableHtml(String html) {
        //获取<a href...></a>标签中的内容
        Spanned spannedHtml = Html.fromHtml(html,null,new CustomTagHandler(this,tv_privacy_content.getTextColors()));
        // Copied into a builder because the parsed Spanned cannot have spans removed or added.
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
        //匹配出<a href...></a>标签中内容
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);
        // Every link in the text gets the HelpActivity click handling.
        for (final URLSpan span : urls) {
            //处理标签中的内容->设置点击监听
            setLinkClickable(clickableHtmlBuilder, span);
        }
        return clickableHtmlBuilder;
    }

    /**
     * 设置点击监听器
     */
    private void setLinkClickable(
            final SpannableStringBuilder clickableHtmlBuilder,
        final URLSpan urlSpan) {
        // Start, end and flags are read before the URLSpan is removed, since they cannot be looked
        // up afterwards.
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                //用传递过来的值，跳转到指定界面
                String url = urlSpan.getURL();
                // HelpActivity receives the cleaned link under "url" and a fixed "WOOID" value.
                Bundle bundle = new Bundle();
                bundle.putString("WOOID","首页活动");
                // substring(1) drops the first character, which is the leading backslash of hrefs
                // built as in initPrivacyPopWin.
                if (url != null && url.contains("\\")) {
                    // 去掉链接开头的反斜杠
                    url = url.substring(1);
                }
                bundle.putString("url", url);
                goTo(HelpActivity.class, bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Does not call super, so neither the default underline nor the default link
                // colour is applied; the colour comes from the font tags.
                ds.setUnderlineText(false);//去掉下划线
            }
        };
        // The URLSpan is removed so its own click handling does not also fire alongside the
        // HelpActivity navigation.
        clickableHtmlBuilder.removeSpan(urlSpan);
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
    }




    /**
     * Starts the target with the given extras and leaves the splash open underneath.
     */
    protected void goTo(Class<? extends Activity> to, Bundle extras) {
        Intent intent = new Intent(this,to);
        intent.putExtras(extras);
        startActivity(intent);
    }


    /**
     * Restores full window opacity whenever the privacy popup closes.
     */
    class PopupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }


}
