/*
 * Builds the personal-center screen: it wires rows and tiles to account, wallet, order, invoice,
 * membership, help and settings screens, and on every resume fetches a profile summary with the
 * stored access token to fill the balance, points, days of use and greeting. The response also
 * caches member status, high-grade flag and consumer type in shared preferences, and the
 * member-center click reads that cached value back. The share row opens a popup whose items route
 * through the same onClick to WeChat or QQ share requests, and QQ results come back through
 * onActivityResult to the share listener. The points tile opens a popup that dims the window until
 * it is dismissed.
 */
package com.elrevex.gcs.anancustom.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.MainActivity;
import com.elrevex.gcs.anancustom.activity.mine.CollectgcsActivity;
import com.elrevex.gcs.anancustom.activity.mine.HelpActivity;
import com.elrevex.gcs.anancustom.activity.mine.MySafeguardActivity;
import com.elrevex.gcs.anancustom.activity.mine.SettingActivity;
import com.elrevex.gcs.anancustom.activity.mine.WalletActivity;
import com.elrevex.gcs.anancustom.activity.mine.fp.MyInvoiceActivity;
import com.elrevex.gcs.anancustom.app.DigitalApp;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.mine.MyAccountActivity;
import com.elrevex.gcs.anancustom.mine.activity.AccountInforActivity;
import com.elrevex.gcs.anancustom.mine.activity.AdviceActivity;
import com.elrevex.gcs.anancustom.mine.activity.GoldMemberActivity;
import com.elrevex.gcs.anancustom.mine.activity.IdentifyAuthResultActivity;
import com.elrevex.gcs.anancustom.mine.activity.MemberCenterActivity;
import com.elrevex.gcs.anancustom.mine.bean.MineBean;
import com.elrevex.gcs.anancustom.order.activity.AllOrderActivity;
import com.elrevex.gcs.anancustom.utils.ContactKfUtils;
import com.elrevex.gcs.anancustom.utils.DecimalUtils;
import com.elrevex.gcs.anancustom.utils.DensityUtil;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.MyHttpUtils;
import com.elrevex.gcs.anancustom.utils.NetUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.elrevex.gcs.anancustom.utils.Util;
import com.elrevex.gcs.anancustom.view.ListItem1;
import com.google.gson.Gson;
import com.loopeer.shadow.ShadowView;
import com.eldabex.util.FSSCallbackListener;
import com.eldabex.util.OkHttpUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.fenvetia.frame.NormalUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MineFragment extends AbsBaseFragment implements View.OnClickListener {
    /**
     * Static cache shared by both newInstance overloads: the same fragment is returned while the
     * same MainActivity is passed, and a different activity instance gets a fresh fragment.
     */
    static MineFragment fragment = null;
    private static Context parent = null;
    private ListItem1 accountLi, helpLi, mySafeguardLi, kefuLi, suggestLi,settingListItem,mShareApp,membercenterLi;
    private PopupWindow popupWindow;
    private TextView mSendOrderNumTxt, mCollectNumTxt,mUseDaysTxt,mFullNameTxt;
    private static TextView personTvNumber;
    private TextView integralTv;
    private RelativeLayout yueRl,mAuthRl,fragment_padding2;
    private TextView remainderTV;
    /**
     * Filled only by setHttpData and null until the first response arrives; integral feeds the
     * points popup, while isRealname and consumerType drive the greeting and the identification
     * click case.
     */
    private String integral,countdown,isRealname, consumerType;
    private LinearLayout fragment_mine_ll_right_show;
    private ShadowView mShadowView;
    private TextView tv_renzheng_fail;//认证失败的状态
    private TextView tv_renzheng_check;//审核中的状态
    private TextView tv_renzheng_show;//右侧佳人信息 展示字样

    /**
     * Returns the cached fragment unless none exists yet or the caller is a different
     * MainActivity; the arguments bundle is always empty.
     */
    public static MineFragment newInstance(MainActivity mainActivity) {
        if (fragment == null || parent != mainActivity) {
            Bundle args = new Bundle();
            fragment = new MineFragment();
            fragment.setArguments(args);
            parent = mainActivity;

        }
        return fragment;
    }

    /**
     * Same caching as the other overload, but the static text view is replaced on every call, even
     * when the cached fragment is reused.
     */
    public static MineFragment newInstance(MainActivity mainActivity, TextView tv) {
        if (fragment == null || parent != mainActivity) {
            Bundle args = new Bundle();
            fragment = new MineFragment();
            fragment.setArguments(args);
            parent = mainActivity;

        }
        personTvNumber = tv;
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        fragment_padding2= (RelativeLayout) byView(R.id.fragment_padding2);
        this.context = getContext();
        mShadowView = (ShadowView) byView(R.id.top_card_view);
        mShadowView.setShadowDy(DensityUtil.dip2px(getContext(), 6));
        TextView collectTxt = (TextView) byView(R.id.fragment_mine_collect_tv);
        collectTxt.setOnClickListener(this);
        integralTv = (TextView) byView(R.id.fragment_mine_integral);
        integralTv.setOnClickListener(this);
        remainderTV = (TextView) byView(R.id.fragment_mine_remainder);
        yueRl = (RelativeLayout) byView(R.id.fragment_mine_rl_yue);
        yueRl.setOnClickListener(this);
        accountLi = (ListItem1) byView(R.id.fragment_mine_myaccount);
        membercenterLi= (ListItem1) byView(R.id.fragment_member_center);//会员中心
        membercenterLi.setOnClickListener(this);
        ListItem1 mFpItem = (ListItem1) byView(R.id.fragment_mine_myfp);
        helpLi = (ListItem1) byView(R.id.fragment_mine_help);
        mySafeguardLi = (ListItem1) byView(R.id.fragment_mine_safe);
        suggestLi = (ListItem1) byView(R.id.fragment_mine_suggest);
        suggestLi.setOnClickListener(this);
        kefuLi = (ListItem1) byView(R.id.fragment_mine_kefu);
        mSendOrderNumTxt = (TextView) byView(R.id.fragment_mine_send_order);
        mSendOrderNumTxt.setOnClickListener(this);
        mCollectNumTxt = (TextView) byView(R.id.fragment_mine_collect_tv);
        mUseDaysTxt = (TextView) byView(R.id.fragment_mine_use_days);
        mFullNameTxt = (TextView) byView(R.id.fragment_mine_name);
        mAuthRl = (RelativeLayout) byView(R.id.auth_rl);
        mAuthRl.setOnClickListener(this);
        settingListItem= (ListItem1) byView(R.id.fragment_setting);
        mShareApp= (ListItem1) byView(R.id.fragment_shareapp);
        mShareApp.setOnClickListener(this);
        mIUiListener = new MyIUiListener();
        mTencent = Tencent.createInstance("QQ_APP_ID", getActivity().getApplicationContext());
        mFpItem.setOnClickListener(this);
        // Top padding equals the status bar height so the header content starts below the status
        // bar.
        fragment_padding2.setPadding(0,getStatusBarHeight(),0,0);
       fragment_mine_ll_right_show= (LinearLayout) byView(R.id.fragment_mine_ll_right_show);
        //这三个textview  都是在验证失败的时候显示
        tv_renzheng_show= (TextView) byView(R.id.tv_renzheng_show);
        tv_renzheng_fail= (TextView) byView(R.id.tv_renzheng_fail);
        tv_renzheng_check= (TextView) byView(R.id.tv_renzheng_check);
    }
    /**
     * Looks up the system dimension named status_bar_height; when the lookup returns 0 (not found)
     * the result stays 0 and no padding is added. getDimension returns pixels as a float, and the
     * cast truncates it.
     */
    public int getStatusBarHeight(){
        int result =0;
        int resourceId= getResources().getIdentifier("status_bar_height","dimen","android");
        if (resourceId >0){
            result= (int) getResources().getDimension(resourceId);
        }
        return result;
    }
    @Override
    protected void initData() {
        LogUtils.MyAllLogE("//...个人中心  initData");
        //我的账户点击跳转
        accountLi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                goTo(AccountInforActivity.class);
            }
        });
        //帮助
        helpLi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The help screen receives its title string under the WOOID key.
                bundle.putString("WOOID", "帮助");
                goTo(HelpActivity.class, bundle);
            }
        });
        //我的安保
        mySafeguardLi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                goTo(MySafeguardActivity.class);
            }
        });
        //在线客服
        kefuLi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ContactKfUtils.openkefu(getActivity());
            }
        });
        //设置按钮
        settingListItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                goTo(SettingActivity.class);
            }
        });
        LogUtils.MyAllLogE("////initData.....getNetData ");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.MyAllLogE("个人中心。。。onResume");
        String isMembeCode=ShareUtils.getString(getActivity(), Global.ISMEMBERCODE,"");
        LogUtils.MyAllLogE("。。。isMembeCode："+isMembeCode);//isMemberCode
        getNetData();
    }
    private IUiListener mIUiListener;
    private Tencent mTencent;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode,resultCode,data,mIUiListener);
        if(requestCode == 10100) {
            if (resultCode == 10103 ||
                    resultCode == 10104 ||
                    resultCode == 11103) {
                Tencent.handleResultData(data, mIUiListener);
            }
        }
    }
    /**
     * Sends the request only when the network is open and an access token is stored; otherwise
     * nothing happens and the views keep their previous values.
     */
    public void getNetData() {


        String token = ShareUtils.getString(getActivity(), "access_token", null);
        //3.加载个人中心数据
        if (NetUtils.isOpenNetwork(getActivity()) && !TextUtils.isEmpty(token)) {
            // 1.获取URL地址
            String url = "https://api.app.example/server/v3/comsumer/consumerPersonalCenter ";
            LogUtils.MyAllLogE("// 个人中心url：" + url);
            //4.调用OKHttpUtils的get方法
            OkHttpUtils.getInstance(getActivity()).get(url, new HttpDataCallBack(), true);

        }
    }

    /**
     * Turns the success payload into a string for setHttpData; failures are ignored, so the screen
     * keeps the last values shown.
     */
    private class HttpDataCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object data) {
            String response = data.toString();
            setHttpData(response);
        }

        @Override
        public void onFailure(String message) {
        }
    }
    //加载数据结果
    public void setHttpData(String response) {
        LogUtils.MyAllLogE("//..个人中心获取数据：" + response);
        try {
            JSONObject object = new JSONObject(response);
            JSONObject bodyObject = object.optJSONObject("body");
            if (bodyObject == null) {
                return;
            }
            // optString gives an empty string for absent keys, so these locals are empty rather
            // than null when the server omits them.
            String registerDayNum = bodyObject.optString("registerDayNum");
            String collectNum = bodyObject.optString("collectNum");//收藏
            String sendOrderNum = bodyObject.optString("sendOrderNum");
            isRealname = bodyObject.optString("isRealname");
            consumerType = bodyObject.optString("consumerType");
            // The consumer type is cached for other screens on every response, even when empty.
            ShareUtils.setString(getActivity(), Global.CONSUMERTYPE,consumerType);

            LogUtils.MyAllLogE("//...object.optString(Global.BODY)："+object.optString("body"));
            //解析
            Gson gson = new Gson();
            MineBean mineBean = gson.fromJson(object.optString("body"), MineBean.class);
            String isMembeCode=mineBean.getIsMemberCode();//是否是会员
            LogUtils.MyAllLogE("//...isMembeCode："+isMembeCode);
            // The member-center case in onClick compares this cached value with "1".
            ShareUtils.setString(getActivity(), Global.ISMEMBERCODE,isMembeCode);
            String isHighGrade=mineBean.getIsHighGrade();
            // Stored only when non-empty, so an earlier high-grade value survives a response that
            // omits it.
            if (!TextUtils.isEmpty(isHighGrade)){
                ShareUtils.setString(getActivity(), Global.ISHIGHGRADE,isHighGrade);
            }
            String memberEndTime=mineBean.getMemberEndTime();
            countdown=mineBean.getCountdown();
            String money = mineBean.getMoney();
            // Balance and points are overwritten only when present; an empty value leaves the
            // previous text.
            if (!TextUtils.isEmpty(money)) {
                remainderTV.setText(DecimalUtils.setTextFormat(money));
            }
            integral = mineBean.getIntegral();
            if (!TextUtils.isEmpty(integral)) {
                integralTv.setText(integral);
            }

            //真实姓名与个人私用赋值
            String fullName = ShareUtils.getString(getActivity(), Global.FULLNAME, null);
            // A verified user ("1") with a stored full name sees the bare name for the enterprise
            // type and the name plus a greeting otherwise. "2" and any other value except "3" show
            // the generic greeting, while "3" leaves the text unchanged. For example, isRealname
            // "1" without a stored name falls through to the later branches and gets the generic
            // greeting.
            if (!TextUtils.isEmpty(isRealname)&&isRealname.equals("1")&&!TextUtils.isEmpty(fullName)) {
                LogUtils.MyAllLogE("///......consumerType:"+consumerType);
                if (consumerType!=null&&consumerType.equals("企业")){
                    mFullNameTxt.setText(fullName);
                }else {
                    mFullNameTxt.setText(fullName + ", 您好");
                }
            }else if(isRealname.equals("2")){
                 mFullNameTxt.setText("您好,");
            } else if (!isRealname.equals("3")){
                mFullNameTxt.setText("您好,");
            }

            //宽度是60dp   50合适
            int getWid=DensityUtil.dip2px(getActivity(),50);
            int marginRig=0;
            //宽度
            int winWidth=DensityUtil.getMyWindowDisplay(getActivity())[0];
            int textWidth=winWidth-marginRig-getWid;
            LogUtils.MyAllLogE("//...textview 宽度textWidth："+textWidth);
            //限制用户名的宽度
            mFullNameTxt.setMaxWidth(textWidth);

            // A register-day count of "0" is shown as "1", so a user registered today sees one
            // day; an empty value is shown as empty.
            if (!TextUtils.isEmpty(registerDayNum)&&registerDayNum.equals("0")) {
                mUseDaysTxt.setText("1");
            }else {
                mUseDaysTxt.setText(registerDayNum);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_mine_rl_yue://资金管理
                Bundle bundle = new Bundle();
                //剩余资金 带过去
                bundle.putString("money", remainderTV.getText().toString().trim());
                goTo(WalletActivity.class, bundle);
                break;
            case R.id.fragment_mine_integral://积分的弹框
               initPopWinQiandao();//弹框积分
                break;
            case R.id.fragment_mine_send_order:
                goTo(AllOrderActivity.class);
                break;
            case R.id.fragment_mine_collect_tv:
                goTo(CollectgcsActivity.class);
                break;
            case R.id.fragment_mine_suggest:
                Intent intent = new Intent();
                intent.setClass(getActivity(), AdviceActivity.class);
                startActivity(intent);
                break;
            case R.id.shareapp_ll_moments:
                //分享朋友圈
                shareAppByWechat(SendMessageToWX.Req.WXSceneTimeline);//按类型分享
                dispopwindow();
                break;
            case R.id.shareapp_ll_friend:
                //分享微信好友
                shareAppByWechat(SendMessageToWX.Req.WXSceneSession);
                dispopwindow();
                break;
            case R.id.shareapp_ll_qq:
                //分享QQ
                shareQQ();
                dispopwindow();
                break;
            case R.id.shareapp_cancel:
                //popupwindow取消
                dispopwindow();
                break;
            case R.id.fragment_shareapp:
                //利用popupWindow 分享App
                setPopWindow(R.layout.popup_window_share_app);
                //初始化控件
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
            case R.id.auth_rl:
                goTo(MyAccountActivity.class);
                break;
            case R.id.ll_identification_failed://认证邀请的按钮 认证失败 或者没有进行认证的按钮
                // Does nothing until a response has set isRealname; status "2" passes only that
                // status, and any other status also passes the consumer type.
                if (!TextUtils.isEmpty(isRealname)) {
                    Bundle bundlef;
                    if (isRealname.equals("2")) {
                        bundlef = new Bundle();
                        bundlef.putString("isRealName", isRealname);
                        goTo(IdentifyAuthResultActivity.class, bundlef);
                    } else {
                        bundlef = new Bundle();
                        bundlef.putString("isRealName", isRealname);
                        bundlef.putString("consumerType", consumerType);
                        goTo(IdentifyAuthResultActivity.class, bundlef);
                    }
                }
                break;
            case R.id.fragment_mine_myfp://我的发票
                goTo(MyInvoiceActivity.class);
                break;
            case R.id.fragment_member_center://会员中心: members see their card, others the offer
                // Reads the member code cached by setHttpData; before any response the default ""
                // sends the user to MemberCenterActivity.
                if ("1".equals(ShareUtils.getString(getActivity(), Global.ISMEMBERCODE, ""))) {
                    goTo(GoldMemberActivity.class);
                } else {
                    goTo(MemberCenterActivity.class);
                }
                break;
            default:
                break;
        }
    }

    //测试签章
    private void setMyTest() {
        String url = "https://api.app.example/comsumer/info";
        String userIdStr = ShareUtils.getString(getActivity(), Global.USER_ID, null);
        String mTokenStr = ShareUtils.getString(getActivity(), "access_token", null);
        Map<String, String> map = new HashMap<>();
        map.put(Global.USER_ID, userIdStr);
        map.put("Content-type","application/json");
        map.put("access_token", mTokenStr);
        MyHttpUtils.getInstance(getActivity()).get(getActivity(), url, map, new MyFssCallInfo());


    }

    /**
     * Success only logs the response; failure just dismisses the loading toast.
     */
    class MyFssCallInfo implements com.elrevex.gcs.anancustom.interfaces.FSSCallbackListener {
        //成功后回调结果
        @Override
        public void onSuccess(Object data) {
            String response = data.toString();
            LogUtils.MyAllLogE("//查看是否通过了认证response：" + response);
        }

        @Override
        public void onFailure(Object data) {
            ToastUtils.dismissLoadingToast();
        }
    }

    /**
     * Edge length in pixels of the square thumbnail attached to WeChat shares.
     */
    private static final int THUMB_SIZE = 150;

    /**
     * Builds the share parameters (title, summary, target link) and posts shareToQQ to the UI
     * thread; the runnable captures the effectively final params bundle, and the outcome arrives
     * at mIUiListener directly or through onActivityResult.
     */
    private void shareQQ() {//分享到QQ

        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", "神行云兽，中国专业IT技术共享平台");//分享的标题， <=30字
        params.putString("summary", "点击进入下载APP");//分享的消息摘要，<=40字
        params.putString("targetUrl", "http://share.app.example/webshare/share_kh.html");//这条分享消息被好友点击后的跳转URL。
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTencent.shareToQQ(getActivity(), params, mIUiListener);//分享到QQ  不是空间
            }
        });
    }

    /**
     * Maps each share outcome to a toast; the same instance also gets the results forwarded from
     * onActivityResult.
     */
    class MyIUiListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            ToastUtils.showDialogToast(getActivity(), "分享成功");
        }

        @Override
        public void onError(UiError uiError) {
            ToastUtils.showDialogToast(getActivity(), "分享失败");
        }

        @Override
        public void onCancel() {
            ToastUtils.showDialogToast(getActivity(), "分享取消");
        }
    }

    /**
     * 分享到微信，参数 scene 决定分享到朋友还是朋友圈
     * 0代表微信好友分享SendMessageToWX
     * 1代表朋友圈分享SendMessageToWX
     */
    private void shareAppByWechat(int scene) {//WXSceneSession:0   WXSceneTimeline:1
        // Wraps the share link in a webpage message with title, description and a THUMB_SIZE
        // square thumbnail, then sends it through the shared DigitalApp.api instance with the
        // caller's scene.
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "http://share.app.example/webshare/share_kh.html";//  首页链接
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "神行云兽，中国专业IT技术共享平台";//分享标题
        msg.description = "点击进入下载APP";//分享的描述
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.shenzhoubbicon);
        // The scaled copy is made before the source is recycled, because a recycled bitmap can no
        // longer be read.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
        bmp.recycle();
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = scene;
        DigitalApp.api.sendReq(req);
    }

    /**
     * Makes a transaction tag from the type plus the current millisecond count, so "webpage"
     * becomes "webpage" followed by the time digits; a null type yields the digits alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Creates a new focusable popup on each call and stores it in popupWindow. Its width is 85% of
     * the screen width and its height 70% of that width, so a 1080px screen gives 918 by 642
     * pixels. The transparent background with outside touch enabled lets a tap outside close it,
     * and the window is dimmed to half alpha while it shows.
     */
    private void initPopWinQiandao() {
        final View popwinQiandao = LayoutInflater.from(getActivity()).inflate(R.layout.popwin_my_jifen, null);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = (int) (metrics.widthPixels * 0.85);
        //高度根据宽度按比例确定
        int height = (int) (width * 0.7);
        popupWindow = new PopupWindow(popwinQiandao, width, height, true);//参数的意思  内容   宽   高
        // 设置PopupWindow的背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));//背景
        popupWindow.setOutsideTouchable(true);//外部可触摸
        popupWindow.setTouchable(true); // 设置popupwindow可点击
        popupWindow.showAtLocation(popwinQiandao, Gravity.CENTER, 0, 0);
        //设置屏幕的亮度
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.5f;
        getActivity().getWindow().setAttributes(lp);

        TextView tv_popqiandao_sure = (TextView) popwinQiandao.findViewById(R.id.tv_popqiandao_sure);
        TextView tv_popqiandao_jifen = (TextView) popwinQiandao.findViewById(R.id.tv_popqiandao_jifen);

        //获取用户积分赋值
        if (NormalUtils.isEmpty(integral)) {
            tv_popqiandao_jifen.setText("0");
        } else {
            tv_popqiandao_jifen.setText(integral);
        }

        tv_popqiandao_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//点击就消失
                // Dismissing fires the dismiss listener below, which restores the window alpha;
                // closing by an outside tap takes the same route.
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //在dismiss中恢复透明度
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1.0f;
                getActivity().getWindow().setAttributes(lp);

            }
        });
    }
}
