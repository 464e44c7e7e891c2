/*
 * Receives WeChat SDK callbacks for share and login results and drives the login chain. A share
 * response shows a toast and closes the activity. An auth response carrying a code starts a chain
 * of asynchronous OkHttp calls: exchange or reuse an access token, fetch the WeChat profile, then
 * either bind the unionid to the signed-in user or look up linked accounts and log in to the app's
 * own server. Each step starts the next from its network callback. WeChat tokens are kept in
 * ShareUtils under three keys, written after a successful token exchange and set to null in
 * onDestroy.
 */
package com.elrevex.gcs.anancustom.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.MainActivity;
import com.elrevex.gcs.anancustom.activity.RegisterActivity;
import com.elrevex.gcs.anancustom.app.DigitalApp;
import com.elrevex.gcs.anancustom.bean.LoginReturn;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.utils.ActivityCollector;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.NetUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信分享与登录的回调
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Runs when WeChat returns to the app. It recreates the shared DigitalApp.api and lets it
     * dispatch the intent to onReq or onResp. When handleIntent returns false no callback follows,
     * so the activity closes itself.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        LogUtils.MyAllLogE("//分享的回调：。。。onCreate。");
        // Replaces the static api that loginWeixin and onNewIntent also use, so all of them work
        // on the instance created here most recently.
        DigitalApp.api = WXAPIFactory.createWXAPI(this,DigitalApp.WECHAT_ID,false);
        try {
            boolean result = DigitalApp.api.handleIntent(getIntent(), this);

            if (!result) {

                finish();
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * setIntent makes later getIntent() calls see the new intent, and dispatching it through the
     * same api lets a running instance still reach onReq or onResp.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        DigitalApp.api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        LogUtils.MyAllLogE("//分享的回调：。。。onReq。");
        // Only two request types from WeChat are routed; any other type is ignored.
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX: // 从微信获取消息

                goToGetMsg();
                break;

            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX: // 在微信中显示消息

                goToShowMsg((ShowMessageFromWX.Req) req);
                break;

            default:
                break;
        }
    }

    //分享的回调
    @Override
    public void onResp(BaseResp resp) {

        LogUtils.MyAllLogE("//分享的回调：BaseResp。。。。");

        //分享回调
        if(resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX){
            LogUtils.MyAllLogE("//分享的回调：。。。。resp.errCode："+ resp.errCode);
            // Only cancel, deny and success show a toast. Any other error code shows nothing, but
            // the activity still finishes below.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_USER_CANCEL://用户取消
                    Toast.makeText(this, "分享取消!", Toast.LENGTH_SHORT).show();
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED://拒绝
                    Toast.makeText(this, "分享拒绝!", Toast.LENGTH_SHORT).show();
                    break;
                case BaseResp.ErrCode.ERR_OK://分享成功
                    Toast.makeText(this, "分享成功!", Toast.LENGTH_SHORT).show();
                    break;
            }
            finish();
        }
        //登录回调
        else if(resp.getType() == ConstantsAPI.COMMAND_SENDAUTH){
            // Holds a string resource id for the failure message. It stays 0 on success, where a
            // loading toast is shown instead.
            int result = 0;

            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    // The loading toast stays up while getAccessToken starts the network chain;
                    // later steps call dismissLoadingToast.
                    ToastUtils.showLoadingToast(this);
                    // The SendAuth response carries the code. getAccessToken uses it only when no
                    // token is saved.
                    String code = ((SendAuth.Resp) resp).code;
                    getAccessToken(code);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    result = R.string.errcode_cancel;
                    ToastUtils.showDialogToast(this,result);
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:

                    result = R.string.errcode_deny;
                    Toast.makeText(this, result, Toast.LENGTH_LONG).show();
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_UNSUPPORT:
                    result = R.string.errcode_unsupported;
                    Toast.makeText(this, result, Toast.LENGTH_LONG).show();
                    finish();
                    break;
                default:
                    result = R.string.errcode_unknown;
                    Toast.makeText(this, result, Toast.LENGTH_LONG).show();
                    finish();
                    break;
            }
        }

    }


    /**
     * Starts WeChat login from any screen. DigitalApp.api must already be set, because the first
     * call is made on it. The answer comes back to this activity's onResp as a COMMAND_SENDAUTH
     * response.
     */
    public static void loginWeixin(Context context) {
        if (!DigitalApp.api.isWXAppInstalled()) {
            ToastUtils.dismissLoadingToast();
            ToastUtils.showDialogToast(context, "您还未安装微信客户端！");
            return;
        }

        SendAuth.Req req = new SendAuth.Req();
        // The userinfo scope covers the profile call in getUserInfo. The state string is sent as
        // is, and this class never reads it back.
        req.scope = "snsapi_userinfo";
        req.state = "app_wechat";
        DigitalApp.api.sendReq(req);
    }

    /**
     * ShareUtils keys for the WeChat access token, openid and refresh token.
     * saveAccessInfotoLocation writes all three, and onDestroy sets them to null.
     */
    private static final String WEIXIN_ACCESS_TOKEN_KEY = "weixin_access_token_key";
    private static final String WEIXIN_OPENID_KEY = "weixin_openid_key";
    private static final String WEIXIN_REFRESH_TOKEN_KEY = "weixin_refresh_token_key";

    private void getAccessToken(String code) {
        // The default for the access token is the string "none", so any stored value other than
        // "none" counts as saved and goes to validation instead of the code exchange.
        String access_token_saved = ShareUtils.getString(this, WEIXIN_ACCESS_TOKEN_KEY, "none");
        String openid_saved = ShareUtils.getString(this, WEIXIN_OPENID_KEY, "");

        //本地已保存之前登录拿到的access_token
        if (!"none".equals(access_token_saved)) {
            checkAccessToken(access_token_saved, openid_saved);    //判断是否有效
        }
        //本地没有保存的access_token
        else {
            // Builds the authorization_code exchange URL from the app id, secret and code.
            // processGetAccessTokenResult checks and stores the reply.
            String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + DigitalApp.WECHAT_ID +
                    "&secret=" + DigitalApp.WECHAT_SECRET + "&code=" + code + "&grant_type=authorization_code";

            OkHttpUtils.get()
                    .url(url)
                    .build()
                    .execute(new StringCallback() {
                        // On a network failure the loading toast is dismissed, and this callback
                        // does not finish the activity.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            //进度条消失
                            ToastUtils.dismissLoadingToast();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            processGetAccessTokenResult(response);
                        }
                    });
        }
    }

    //判断本地的access_token是否有效
    private void checkAccessToken(final String accessToken, final String openid) {
        // Asks WeChat whether the saved token is still valid for this openid. validateSuccess
        // reads an errcode of 0, or no errcode at all, as valid.
        String url = "https://api.weixin.qq.com/sns/auth?access_token=" + accessToken + "&openid=" + openid;

        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        //进度条消失
                        ToastUtils.dismissLoadingToast();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A valid token goes straight to getUserInfo with the saved values. Any
                        // other reply, including text that is not JSON, goes to
                        // refreshAccessToken.
                        if (validateSuccess(response)) {
                            getUserInfo(accessToken, openid);
                        } else {
                            //本地有但是过期了，使用refresh_token刷新accessToken
                            refreshAccessToken();
                        }
                    }
                });
    }

    private void refreshAccessToken() {
        String refresh_token_saved = ShareUtils.getString(this, WEIXIN_REFRESH_TOKEN_KEY, "");
        // Without a saved refresh token the token cannot be renewed, so the flow ends: the toast
        // is dismissed and the activity closes.
        if (TextUtils.isEmpty(refresh_token_saved)) {
            ToastUtils.dismissLoadingToast();
            finish();
            return;
        }

        // processGetAccessTokenResult parses the refresh reply the same way as the code exchange,
        // so a successful refresh also overwrites all three saved tokens.
        String url = "https://api.weixin.qq.com/sns/oauth2/refresh_token?appid=" + DigitalApp.WECHAT_ID +
                "&grant_type=refresh_token&refresh_token=" + refresh_token_saved;

        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // After a failed refresh it shows a message and starts a new WeChat login,
                        // whose result comes back through onResp.
                        ToastUtils.showDialogToast(WXEntryActivity.this,"refreshAccessToken登录失败");
                        loginWeixin(WXEntryActivity.this);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        processGetAccessTokenResult(response);
                    }
                });
    }

    /**
     * Fetches the WeChat profile for the token and openid. A saved "page" marker decides what
     * happens next: LookBindWechatActivity binds the unionid to the current user, and anything
     * else goes to loginRoad to look up linked accounts.
     */
    private void getUserInfo(final String access_token, final String openid) {
        String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + access_token + "&openid=" + openid;

        // Connectivity is checked first. Offline, no request is sent; the toast is dismissed and
        // the network error is shown.
        if (NetUtils.isOpenNetwork(WXEntryActivity.this)) {
            OkHttpUtils.get()
                    .url(url)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastUtils.showDialogToast(WXEntryActivity.this,"获取用户信息失败");
                            //进度条消失
                            ToastUtils.dismissLoadingToast();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Gson gson = new Gson();
                            // Gson maps the profile JSON onto WXUserInfo. Its unionid is the key
                            // that both the bind path and the login path use.
                            WXUserInfo wxUserInfo = gson.fromJson(response, WXUserInfo.class);
                            // With a null default, an unset marker falls through to the login
                            // path; the null check keeps equals from being called on null.
                            String Action_page = ShareUtils.getString(WXEntryActivity.this,"page",null);
                            if(Action_page!=null && Action_page.equals("LookBindWechatActivity")){
                                bindWechatJK(wxUserInfo.getUnionid());
                            }else{
                                loginRoad(wxUserInfo);
                            }
                        }
                    });
        } else {
            //进度条消失
            ToastUtils.dismissLoadingToast();
            ToastUtils.showDialogToast(this, R.string.net_error);
        }
    }

    /**
     * Posts the unionid and the stored app user id as a JSON body, with the app's stored
     * access_token as a header. On success it stores IS_BIND_WECHAT_ACCOUNT as "1"; otherwise it
     * shows the server's message.
     */
    private void bindWechatJK(String unionid) {
        Map<String, String> map = new HashMap<>();
        map.put("unionid", unionid);
        map.put("userId",ShareUtils.getString(this,Global.USER_ID,null));

        JSONObject orderInfo = new JSONObject(map);

        if (NetUtils.isOpenNetwork(WXEntryActivity.this)) {
            OkHttpUtils.postString()
                    .url("https://api.service.example/server/wechatAccount/bindWechatAccount")
                    .content(orderInfo.toString())
                    .mediaType(MediaType.parse("application/json"))
                    .addHeader("access_token", ShareUtils.getString(WXEntryActivity.this, "access_token", null))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Reports the error text through DigitalApp.netWorkErrorTips and
                            // closes the activity.
                            DigitalApp.netWorkErrorTips(e.getMessage());

                            finish();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            //进度条消失
                            ToastUtils.dismissLoadingToast();

                            try {
                                JSONObject jsonObject = new JSONObject(response);

                                String result = jsonObject.optString(Global.RESULT);
                                String message = jsonObject.optString(Global.MESSAGE);

                                // optString returns an empty string for a missing key, so result
                                // is never null and equals cannot throw.
                                if (result.equals(Global.SUCCESS)) {
                                    ToastUtils.showDialogToast(WXEntryActivity.this,"绑定微信成功");
                                    ShareUtils.setString(WXEntryActivity.this, Global.IS_BIND_WECHAT_ACCOUNT,"1");
                                } else {
                                    ToastUtils.showDialogToast(WXEntryActivity.this, message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } finally {
                                // The finally block closes the activity whether or not the reply
                                // parsed, so every response ends the bind flow.
                                finish();
                            }
                        }
                    });
        } else {
            //进度条消失
            ToastUtils.dismissLoadingToast();
            ToastUtils.showDialogToast(this, R.string.net_error);
        }
    }

    /**
     * 根据unionid查询该微信绑定的账号：未绑定则跳转注册页，已绑定则用第一个账号登录
     *
     * @param userInfo
     */

    private void loginRoad(WXUserInfo userInfo) {
        // Asks the server which accounts are linked to this unionid. The "body" field of the reply
        // is parsed into WXAccountBean.
        OkHttpUtils.get().url("https://api.service.example/api/wechat/judgeWechatAccount")
                .addParams("unionid", userInfo.getUnionid())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DigitalApp.netWorkErrorTips(e.getMessage());

                finish();
            }

            @Override
            public void onResponse(String response, int id) {

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    String result = jsonObject.optString("result");

                    // A success reply has three outcomes, tested in order: consumerNum "0" goes to
                    // registration, a non-empty consumer list logs in, and anything else just
                    // closes.
                    if(result.equals(Global.SUCCESS)){
                        Gson gson = new Gson();
                        WXAccountBean wxAccountBean = gson.fromJson(jsonObject.optString("body"),WXAccountBean.class);


                        //如果没有绑定任何用户
                        if(wxAccountBean.getConsumerNum()!=null && wxAccountBean.getConsumerNum().equals("0")){
                            // Because this check comes first, consumerNum "0" leads to
                            // RegisterActivity even when consumerList has entries. The unionid is
                            // passed along for registration.
                            ToastUtils.dismissLoadingToast();
                            ToastUtils.showDialogToast(WXEntryActivity.this,"您还未绑定云兽服务账号，请绑定");

                            Intent it = new Intent(WXEntryActivity.this,RegisterActivity.class);
                            it.putExtra("unionid",userInfo.getUnionid());

                            startActivity(it);
                            finish();
                            return;
                        }

                        //已经绑定过其中一些账号
                        if(wxAccountBean.getConsumerList()!=null && wxAccountBean.getConsumerList().size()>0){
                            // Only the first linked consumer is used, and its unionid comes from
                            // the server list, not from the WeChat profile.
                            String unionid = wxAccountBean.getConsumerList().get(0).getUnionid();

                            // The loading toast stays visible here; wechatLoginForOurService
                            // dismisses it when its reply arrives.
                            wechatLoginForOurService(unionid);
                            return;
                        }

                        //如果没有绑定任何用户
                        ToastUtils.dismissLoadingToast();
                        finish();
                        return;
                    }
                    // A reply that is not a success shows the server message and closes the
                    // activity.
                    ToastUtils.dismissLoadingToast();
                    ToastUtils.set(WXEntryActivity.this, jsonObject.optString(Global.MESSAGE));
                    finish();
                } catch (JSONException e) {
                    // A reply that cannot be parsed as JSON also ends the flow, with the toast
                    // dismissed.
                    e.printStackTrace();
                    ToastUtils.dismissLoadingToast();
                    finish();
                }
            }
        });
    }



    /**
     * Logs in to the app's server with the unionid and the app's version name. On success it
     * copies each non-null field of LoginReturn into ShareUtils under its Global key, starts the
     * chat login, and opens MainActivity.
     */
    private void wechatLoginForOurService(String unionid) {

        // version stays null if the package lookup throws; the login request is still sent.
        String version = null;

        try {
            String pkName = this.getPackageName();
            PackageInfo pkg = this.getPackageManager().getPackageInfo(pkName, 0);
            version = pkg.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        OkHttpUtils.get().url("https://api.service.example/api/wechat/consumerLogin")
                .addParams("unionid",unionid)
                .addParams("version",version)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DigitalApp.netWorkErrorTips(e.getMessage());

                finish();
            }

            @Override
            public void onResponse(String response, int id) {
                //进度条消失
                ToastUtils.dismissLoadingToast();

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // 返回内容无法解析时结束页面
                if (jsonObject == null) {
                    finish();
                    return;
                }

                String result = jsonObject.optString("result");

                String message = jsonObject.optString("message");

                if (result.equals("success")) {
                    String body = jsonObject.optString("body");

                    Gson gson = new Gson();
                    // Gson leaves fields missing from the body as null, and each null field is
                    // skipped below, so an earlier stored value under that key stays as it was.
                    LoginReturn loginReturn = gson.fromJson(body, LoginReturn.class);

                    String access_token = loginReturn.getAccess_token();
                    String userId = loginReturn.getUserId();

                    if (loginReturn.getPhonenumber() != null) {
                        // 保存用户的电话号码
                        ShareUtils.setString(WXEntryActivity.this, Global.PHONENUMBER, loginReturn.getPhonenumber());
                    }

                    if (userId != null) {
                        // 保存用户的 userId
                        ShareUtils.setString(WXEntryActivity.this, Global.USER_ID, userId);
                    }

                    if (loginReturn.getIsRealname() != null) {
                        // 保存用户是否实名
                        ShareUtils.setString(WXEntryActivity.this, Global.ISREALNAME, loginReturn.getIsRealname());
                    }

                    // bindWechatJK later sends this stored access_token as its request header.
                    if (access_token != null) {
                        // 保存用户的 登录令牌
                        ShareUtils.setString(WXEntryActivity.this, "access_token", access_token);
                    }

                    // ACOUNT, together with the HXPASSWORD written below, are the credentials
                    // loginHx reads, so both writes must come before that call.
                    if (loginReturn.getAcount() != null) {
                        // 保存用户的 acount
                        ShareUtils.setString(WXEntryActivity.this, Global.ACOUNT, loginReturn.getAcount());
                    }

                    if (loginReturn.getEMail() != null) {
                        // 保存用户的 邮箱
                        ShareUtils.setString(WXEntryActivity.this, Global.EMAIL, loginReturn.getEMail());
                    }

                    if (loginReturn.getFullName() != null) {
                        // 保存用户的 真实名字
                        ShareUtils.setString(WXEntryActivity.this, Global.FULLNAME, loginReturn.getFullName());
                    }

                    if (loginReturn.getHasPassword() != null) {
                        // 保存用户的 是否有密码
                        ShareUtils.setString(WXEntryActivity.this, Global.HASPASSWORD, loginReturn.getHasPassword());
                    }

                    if (loginReturn.getHxPassword() != null) {
                        // 保存用户的 环信密码
                        ShareUtils.setString(WXEntryActivity.this, Global.HXPASSWORD, loginReturn.getHxPassword());
                    }

                    if (loginReturn.getIdCardPicture() != null) {
                        // 保存用户的 身份证信息图片
                        ShareUtils.setString(WXEntryActivity.this, Global.IDCARDPICTURE, loginReturn.getIdCardPicture());
                    }

                    if (loginReturn.getIdNumber() != null) {
                        // 保存用户的 身份证号码
                        ShareUtils.setString(WXEntryActivity.this, Global.IDNUMBER, loginReturn.getIdNumber());
                    }

                    if (loginReturn.getValidperiod() != null) {
                        // 保存用户的 有效期
                        ShareUtils.setString(WXEntryActivity.this, Global.VALIDPERIOD, loginReturn.getValidperiod());
                    }

                    if (loginReturn.getHeadPortrait() != null) {
                        // 保存用户的 头像路径
                        ShareUtils.setString(WXEntryActivity.this, Global.HEADPORTRAIT, loginReturn.getHeadPortrait());
                    }

                    if (loginReturn.getIsDepartmentConsumer() != null) {
                        // 保存用户是否是组织内个人客户
                        ShareUtils.setString(WXEntryActivity.this, Global.IsDepartmentConsumer, loginReturn.getIsDepartmentConsumer());
                    }

                    if (loginReturn.getIsBindWechatAccount() != null) {
                        // 保存用户是否已经绑定了微信号
                        ShareUtils.setString(WXEntryActivity.this, Global.IS_BIND_WECHAT_ACCOUNT, loginReturn.getIsBindWechatAccount());
                    }

                    //环信登录
                    loginHx();

                    // MainActivity opens without waiting for the chat login, whose callback runs
                    // later.
                    Intent intent = new Intent(WXEntryActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtils.set(WXEntryActivity.this, message);
                    finish();
                }
            }
        });
    }

    //处理 getAccessToken 的返回值
    private void processGetAccessTokenResult(String response) {
        // Handles both the code exchange and the refresh. On success it stores the three tokens
        // and continues to getUserInfo; otherwise it shows WeChat's errmsg and closes.
        Gson gson = new Gson();

        // 验证获取 Token 是否成功
        if (validateSuccess(response)) {
            // 保存获取的相关信息
            WXAccessTokenInfo tokenInfo = gson.fromJson(response, WXAccessTokenInfo.class);
            saveAccessInfotoLocation(tokenInfo);
            // 获取用户的信息
            getUserInfo(tokenInfo.getAccess_token(), tokenInfo.getOpenid());
        } else {
            WXErrorInfo wxErrorInfo = gson.fromJson(response, WXErrorInfo.class);
            ToastUtils.dismissLoadingToast();
            ToastUtils.showDialogToast(this, "错误信息: " + wxErrorInfo.getErrmsg());
            finish();
        }
    }

    // 将一些信息保存到本地
    private void saveAccessInfotoLocation(WXAccessTokenInfo tokenInfo) {
        // These values are what getAccessToken, checkAccessToken and refreshAccessToken read on
        // the next login.
        ShareUtils.setString(WXEntryActivity.this, WEIXIN_ACCESS_TOKEN_KEY, tokenInfo.getAccess_token());
        ShareUtils.setString(WXEntryActivity.this, WEIXIN_OPENID_KEY, tokenInfo.getOpenid());
        ShareUtils.setString(WXEntryActivity.this, WEIXIN_REFRESH_TOKEN_KEY, tokenInfo.getRefresh_token());
    }

    // 验证 accessToken 是否返回成功
    private boolean validateSuccess(String response) {
        try {
            // A missing errcode defaults to 0. For example, {"access_token":"a","openid":"o"}
            // passes and {"errcode":0} passes, while any nonzero errcode or text that is not JSON
            // fails.
            return new JSONObject(response).optInt("errcode", 0) == 0;
        } catch (JSONException e) {
            return false;
        }
    }

    private void goToGetMsg() {

        Intent intent = getIntent();
    }

    private void goToShowMsg(ShowMessageFromWX.Req showReq) {

        WXMediaMessage wxMsg = showReq.message;

        WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;

        StringBuffer msg = new StringBuffer(); // 组织一个待显示的消息内容

        msg.append("description: ");

        msg.append(wxMsg.description);

        msg.append("\n");

        msg.append("extInfo: ");

        msg.append(obj.extInfo);

        msg.append("\n");

        msg.append("filePath: ");

        msg.append(obj.filePath);

    }

    /**
     * Set once by loginHx and removed in onDestroy; the null check in loginHx keeps repeated
     * logins from registering a second listener.
     */
    private MyConnectionListener connectionListener;

    /**
     * Logs in to the EMClient chat service with the stored account and chat password, and does
     * nothing when either is missing. On success it loads all groups and conversations into the
     * client.
     */
    public void loginHx() {
        String account = ShareUtils.getString(this, Global.ACOUNT, null);
        String password = ShareUtils.getString(this, Global.HXPASSWORD, null);

        if (account != null && password != null) {
            // The login runs asynchronously, so this method returns before the callback fires.
            EMClient.getInstance().login(account, password, new EMCallBack() {//回调
                @Override
                public void onSuccess() {
                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().chatManager().loadAllConversations();
                }

                @Override
                public void onError(int i, String s) {
                    Log.d("LoginActivity", "登录失败" + s);
                }

                @Override
                public void onProgress(int i, String s) {
                    Log.d("LoginActivity", "进行中" + s);
                }
            });

            if (connectionListener == null) {
                connectionListener = new MyConnectionListener();
                EMClient.getInstance().addConnectionListener(connectionListener);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the listener keeps the chat client from holding a reference to this activity
        // once it is destroyed.
        super.onDestroy();

        if (connectionListener != null) {
            EMClient.getInstance().removeConnectionListener(connectionListener);
            connectionListener = null;
        }

        // Writes null to all three WeChat token keys that getAccessToken and refreshAccessToken
        // read.
        ShareUtils.setString(this, WEIXIN_ACCESS_TOKEN_KEY, null);
        ShareUtils.setString(this, WEIXIN_OPENID_KEY, null);
        ShareUtils.setString(this, WEIXIN_REFRESH_TOKEN_KEY, null);

    }

    /**
     * Watches the chat connection. The disconnect handler moves to the main thread with
     * runOnUiThread.
     */
    private class MyConnectionListener implements EMConnectionListener {
        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected(final int error) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Tells a removed account and a login on another device apart from other
                    // errors, which are then split by network availability.
                    if (error == EMError.USER_REMOVED) {
                        // 帐号已经被移除

                    } else if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                        // 帐号在其他设备登录

                    } else {
                        if (com.hyphenate.util.NetUtils.hasNetwork(DigitalApp.context)) {

                        } else {

                        }
                    }
                }

            });
        }
    }

}
