/*
 * Receives the WeChat SDK's callbacks for shares and for the authorization login, and turns a
 * successful authorization into a login to the app's own service. onCreate and onNewIntent pass
 * the incoming intent to the shared DigitalApp.api, which calls back onReq or onResp on this
 * activity. An approved auth response starts a chain of asynchronous HTTP callbacks.
 * getAccessToken either checks a stored token or trades the code for one,
 * processGetAccessTokenResult stores the tokens, getUserInfo fetches the profile, and then either
 * bindWechatJK runs or loginRoad leads to wechatLoginForOurService. The stored WeChat token keys
 * and the chat connection listener are the state these steps share, and onDestroy clears both.
 * Successful ends open MainActivity or RegisterActivity, or record the binding, and then call
 * finish.
 */
package com.ellara.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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
import com.elrevex.gcs.anancustom.wxapi.WXAccessTokenInfo;
import com.elrevex.gcs.anancustom.wxapi.WXAccountBean;
import com.elrevex.gcs.anancustom.wxapi.WXErrorInfo;
import com.elrevex.gcs.anancustom.wxapi.WXUserInfo;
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

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

    /**
     * These three keys are written together by saveAccessInfotoLocation, read back by
     * getAccessToken and refreshAccessToken, and set to null in onDestroy.
     */
    private static final String WEIXIN_ACCESS_TOKEN_KEY = "weixin_access_token_key";
    private static final String WEIXIN_OPENID_KEY = "weixin_openid_key";
    private static final String WEIXIN_REFRESH_TOKEN_KEY = "weixin_refresh_token_key";

    /**
     * Holds the connection listener that loginHx registered with the chat client, so that a later
     * loginHx or onDestroy can remove that same instance before it is replaced or the activity
     * goes away.
     */
    private EMConnectionListener connectionListener;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);

        LogUtils.MyAllLogE("//分享的回调：。。。onCreate。");
        // The API object is rebuilt and stored in the static DigitalApp.api on every creation, and
        // the static loginWeixin reads that field, so it must be assigned before any login request
        // is sent.
        DigitalApp.api = WXAPIFactory.createWXAPI(this, DigitalApp.WECHAT_ID, false);

            try
            {
                // handleIntent parses the launch intent and, when it carries an SDK message, calls
                // onReq or onResp on this activity. A false result means the intent held nothing
                // to process, so the activity closes at once.
                boolean result = DigitalApp.api.handleIntent(getIntent(), this);
                if (!result)
                {
                    finish();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // setIntent is called first so that later getIntent calls return this new intent and not
        // the one the activity was created with.
        setIntent(intent);
        DigitalApp.api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        LogUtils.MyAllLogE("//分享的回调：。。。onReq。");
        // Only the two message types below are handled; any other request type is ignored and
        // leaves the activity open.
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                goToGetMsg();
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                goToShowMsg((ShowMessageFromWX.Req) req);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtils.MyAllLogE("//分享的回调：BaseResp。。。。");
        // Share results and auth results come through the same callback and are told apart by
        // type. Any other response type is ignored.
        if(resp.getType()== ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX){

            LogUtils.MyAllLogE("//分享的回调：。。。。resp.errCode："+resp.errCode);
            // An error code other than the three listed shows no toast, but the activity still
            // finishes below.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    Toast.makeText(this, "分享成功!", Toast.LENGTH_SHORT).show();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Toast.makeText(this, "分享取消!", Toast.LENGTH_SHORT).show();
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    Toast.makeText(this, "分享拒绝!", Toast.LENGTH_SHORT).show();
                    break;
            }
            // A share result needs no further work, so the activity closes whatever the outcome
            // was.
            finish();
        }else if(resp.getType()== ConstantsAPI.COMMAND_SENDAUTH){
            int result = 0;
            // Only ERR_OK keeps the activity open, because the token, profile and login requests
            // that follow finish it themselves later. Every other code shows a string resource and
            // calls finish at once.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    // The loading toast shown here stays up across the whole request chain. Later
                    // steps dismiss it when they reach a result or a failure.
                    ToastUtils.showLoadingToast(this);
                    //登录微信
                    String code = ((SendAuth.Resp) resp).code;
                    getAccessToken(code);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    result = R.string.errcode_cancel;
                    ToastUtils.showDialogToast(this, result);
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
     * 微信登陆
     */
    public static void loginWeixin(Context context){
        // This static entry point runs outside the activity and reads DigitalApp.api, which
        // onCreate assigns. When the client app is missing, it hides any loading toast, shows a
        // dialog and sends nothing.
        boolean wxInstalled = DigitalApp.api.isWXAppInstalled();
        if(!wxInstalled){
            ToastUtils.dismissLoadingToast();
            ToastUtils.showDialogToast(context,"您还未安装微信客户端！");
            return;
        }
        final SendAuth.Req req = new SendAuth.Req();
        // The userinfo scope is requested so that the token can later be used on the user-info
        // endpoint in getUserInfo. The state value comes back unchanged in the response, but
        // onResp here does not read it.
        req.scope = "snsapi_userinfo" ;
        req.state = "app_wechat";
        DigitalApp.api.sendReq(req);
    }

    private void getAccessToken(String code){
        // "none" is used as a sentinel default. Any other stored value is treated as a cached
        // token, and that path checks it without using the new code; the code is exchanged only
        // when no token is stored.
        String acess_token = ShareUtils.getString(this,WEIXIN_ACCESS_TOKEN_KEY, "none");
        String openid = ShareUtils.getString(this, WEIXIN_OPENID_KEY, "");
        if (!"none".equals(acess_token)) {
            checkAccessToken(acess_token, openid);
        } else {
            //code获取
            String access_url = "https://api.weixin.qq.com/sns/oauth2/access_token?"
                    + "appid=" + DigitalApp.WECHAT_ID
                    + "&secret=" + DigitalApp.WECHAT_SECRET
                    + "&code=" + code
                    + "&grant_type=authorization_code";

            OkHttpUtils
                    .get()
                    .url(access_url)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastUtils.dismissLoadingToast();
                            DigitalApp.netWorkErrorTips(e.getMessage());
                            // A network failure ends the chain here: the loading toast is hidden,
                            // the app's error tip is shown and the activity closes.
                            finish();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            processGetAccessTokenResult(response);
                        }
                    });
        }
    }

    /**
     * 判断accessToken是否过期
     */
    private void checkAccessToken(final String access_token, final String openid) {
        // Asks WeChat whether the stored token is still valid for this openid. validateSuccess
        // accepts the reply when errmsg is "ok".
        String url = "https://api.weixin.qq.com/sns/auth?access_token=" + access_token + "&openid=" + openid;
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.dismissLoadingToast();
                        DigitalApp.netWorkErrorTips(e.getMessage());
                        finish();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A valid token goes straight to the profile request. Any other reply,
                        // such as an expired-token error, falls back to refreshing with the stored
                        // refresh token.
                        if (validateSuccess(response)) {
                            getUserInfo(access_token, openid);
                        } else {
                            //重新获取access_token
                           refreshAccessToken();
                        }
                    }
                });
    }


    private void refreshAccessToken() {
        String refresh_token = ShareUtils.getString(this,WEIXIN_REFRESH_TOKEN_KEY, "");
        // With no stored refresh token there is nothing to renew, so the chain stops quietly: the
        // toast is hidden and the activity closes without a message.
        if (TextUtils.isEmpty(refresh_token)) {
            ToastUtils.dismissLoadingToast();
            finish();
            return;
        }
        // The refresh URL does not include the secret, only the appid and the refresh token. Its
        // reply has the same shape as the code exchange, so processGetAccessTokenResult handles
        // both.
        String refresh_token_url = "https://api.weixin.qq.com/sns/oauth2/refresh_token?"
                + "appid=" + DigitalApp.WECHAT_ID
                + "&grant_type=refresh_token"
                + "&refresh_token=" + refresh_token;
        OkHttpUtils
                .get()
                .url(refresh_token_url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure the code does not finish the activity. It shows a
                        // message and sends a fresh authorization request, whose result comes back
                        // to this activity through onNewIntent.
                        ToastUtils.showDialogToast(WXEntryActivity.this, "refreshAccessToken登录失败");
                        loginWeixin(WXEntryActivity.this);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        processGetAccessTokenResult(response);
                    }
                });
    }

    /**
     * 获取微信用户信息
     */
    private void getUserInfo(String access_token, String openid) {
        String userInfo_url = "https://api.weixin.qq.com/sns/userinfo?"
                + "access_token=" + access_token
                + "&openid=" + openid;

        // The request is sent only when NetUtils reports a network. Otherwise the loading toast is
        // removed and the net_error string is shown.
        if (NetUtils.isOpenNetwork(this)) {
            OkHttpUtils
                    .get()
                    .url(userInfo_url)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastUtils.showDialogToast(WXEntryActivity.this, "获取用户信息失败");
                            ToastUtils.dismissLoadingToast();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // The reply is parsed without validateSuccess, so an error reply
                            // becomes a WXUserInfo whose fields may be null, including the unionid
                            // used next.
                            Gson gson = new Gson();
                            //用户信息
                            final WXUserInfo userInfo = gson.fromJson(response, WXUserInfo.class);

                            // The stored "page" value decides what the profile is used for. If it
                            // equals "LookBindWechatActivity", the unionid is bound to the
                            // logged-in account. Any other value, or none, runs the login flow.
                            String page = ShareUtils.getString(WXEntryActivity.this, "page", null);

                            if (page != null && page.equals("LookBindWechatActivity")) {
                                bindWechatJK(userInfo.getUnionid());
                            } else {
                                loginRoad(userInfo);
                            }
                        }
                    });

        }
        else
        {
            ToastUtils.dismissLoadingToast();
            ToastUtils.showDialogToast(this, com.ellara.R.string.net_error);
        }
    }

    /**
     * 微信绑定云免
     */
    private void bindWechatJK(String unionid)
    {
        // The JSON body pairs the WeChat unionid with the app user id already stored under
        // Global.USER_ID. The app's own access_token, not the WeChat one, goes in a header below.
        Map<String, String> params = new HashMap<>();
            params.put("unionid", unionid);
           params.put("userId", ShareUtils.getString(this, Global.USER_ID, null));

            JSONObject json = new JSONObject(params);

            if (NetUtils.isOpenNetwork(this)) {
            OkHttpUtils
                    .postString()
                    .url("https://api.cloudops.example/server/wechatAccount/bindWechatAccount")
                    .content(json.toString())
                    .mediaType(MediaType.parse("application/json"))
                    .addHeader("access_token",ShareUtils.getString(this,"access_token", null))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            DigitalApp.netWorkErrorTips(e.getMessage());
                            finish();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            ToastUtils.dismissLoadingToast();

                            try {

                                JSONObject object = new JSONObject(response);
                                String result = object.optString(Global.RESULT);
                                String message = object.optString(Global.MESSAGE);

                                // Global.RESULT and Global.MESSAGE are read with optString, which
                                // returns an empty string for a missing key, so equals cannot hit
                                // a null here; a missing result just counts as failure.
                                if (result.equals(Global.SUCCESS)) {

                                    ToastUtils.showDialogToast(WXEntryActivity.this, "绑定微信成功");
                                    // Setting "1" under IS_BIND_WECHAT_ACCOUNT records the binding
                                    // locally. wechatLoginForOurService writes the same key from
                                    // the server's login reply.
                                    ShareUtils.setString(WXEntryActivity.this, Global.IS_BIND_WECHAT_ACCOUNT, "1");

                                } else {

                                    ToastUtils.showDialogToast(WXEntryActivity.this, message);
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();

                            } finally {

                                // finish sits in finally, so the activity closes whether the reply
                                // was success, failure or unparseable JSON.
                                finish();
                            }
                        }
                    });
        } else {

            ToastUtils.dismissLoadingToast();
            ToastUtils.showDialogToast(this, com.ellara.R.string.net_error);
        }
    }

    /**
     * 微信登录
     */
    private void loginRoad(final WXUserInfo userInfo) {

        // Asks the app's server which service accounts are linked to this unionid. The reply
        // decides between registration, login and closing.
        OkHttpUtils
                .get()
                .url("https://api.cloudops.example/api/wechat/judgeWechatAccount")
                .addParams("unionid", userInfo.getUnionid())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DigitalApp.netWorkErrorTips(e.getMessage());
                        finish();
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        try {
                            JSONObject object = new JSONObject(response);
                            String result = object.optString("result");

                            if (result.equals(Global.SUCCESS)) {

                                String body = object.optString("body");
                                Gson gson = new Gson();
                                final WXAccountBean wxAccountBean = gson.fromJson(body, WXAccountBean.class);

                                // The three outcomes are checked in order. A consumerNum of
                                // exactly "0" opens RegisterActivity with the unionid. Otherwise a
                                // non-empty consumer list logs in with the first entry's unionid,
                                // so for a list of two, index 0 is used. With no count and an
                                // empty or missing list, the activity just closes.
                                if (wxAccountBean.getConsumerNum() != null && wxAccountBean.getConsumerNum().equals("0")) {

                                        ToastUtils.dismissLoadingToast();

                                        ToastUtils.showDialogToast(WXEntryActivity.this, "您还未绑定云兽服务账号，请绑定");

                                        final Intent it = new Intent(WXEntryActivity.this, RegisterActivity.class);
                                        it.putExtra("unionid", userInfo.getUnionid());
                                        startActivity(it);
                                        finish();
                                } else if (wxAccountBean.getConsumerList() != null && wxAccountBean.getConsumerList().size() > 0) {
                                        // The loading toast is not dismissed on this branch,
                                        // because wechatLoginForOurService dismisses it when its
                                        // own reply arrives.
                                        wechatLoginForOurService(wxAccountBean.getConsumerList().get(0).getUnionid());
                                } else {
                                    ToastUtils.dismissLoadingToast();
                                    finish();
                                }
                            } else {
                                ToastUtils.dismissLoadingToast();
                                // A non-success result shows the server's message field, and an
                                // empty string if the field is missing.
                                ToastUtils.set(WXEntryActivity.this, object.optString(Global.MESSAGE));
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.dismissLoadingToast();
                            finish();
                        }
                    }
                });
    }


    private void wechatLoginForOurService(final String unionid) {

        PackageManager manager;
        // versionName stays null if the package lookup throws, and that null is then passed as the
        // "version" query parameter.
        String versionName = null;
        try {
            manager = getPackageManager();
            String pkName = this.getPackageName();
            PackageInfo info = manager.getPackageInfo(pkName, 0);
            versionName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        OkHttpUtils
                .get()
                .url("https://api.cloudops.example/api/wechat/consumerLogin")
                .addParams("unionid", unionid)
                .addParams("version", versionName)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DigitalApp.netWorkErrorTips(e.getMessage());
                        finish();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.MyAllLogE("//...微信登录的response："+response);
                        ToastUtils.dismissLoadingToast();

                        // object stays null when the reply is not valid JSON. The null check below
                        // then closes the activity in place of going on.
                        JSONObject object = null;
                        try {
                            object = new JSONObject(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // 返回内容无法解析时直接关闭
                        if (object == null) {
                            finish();
                            return;
                        }

                        String result = object.optString("result");
                        String message = object.optString("message");

                        // Unlike the other server calls, which compare against Global.SUCCESS,
                        // this one compares with the literal "success".
                        if (result.equals("success")) {

                            String body = object.optString("body");
                            Gson gson = new Gson();
                            LoginReturn loginReturn = gson.fromJson(body, LoginReturn.class);

                            String access_token = loginReturn.getAccess_token();
                            String userId = loginReturn.getUserId();


                            // Each profile field is stored only when it is non-null, so a field
                            // missing from this reply leaves any value stored earlier under that
                            // key in place.
                            if (loginReturn.getPhonenumber() != null) {
                                ShareUtils.setString(WXEntryActivity.this, Global.PHONENUMBER, loginReturn.getPhonenumber());
                            }
                            if (userId != null) {
                                ShareUtils.setString(WXEntryActivity.this, Global.USER_ID, userId);
                            }
                            if (loginReturn.getIsRealname() != null) {
                                ShareUtils.setString(WXEntryActivity.this, Global.ISREALNAME, loginReturn.getIsRealname());
                            }
                            if (loginReturn.getRoleId() != null) {
                                ShareUtils.setString(WXEntryActivity.this, Global.ROLEID, loginReturn.getRoleId());
                            }
                            if (access_token != null) {
                                ShareUtils.setString(WXEntryActivity.this, "access_token", access_token);
                            }
                            if (loginReturn.getAcount() != null) {
                                ShareUtils.setString(WXEntryActivity.this, Global.ACOUNT, loginReturn.getAcount());
                            }
                            if (loginReturn.getEMail() != null) {
                                ShareUtils.setString(WXEntryActivity.this, Global.EMAIL, loginReturn.getEMail());
                            }
                            if (loginReturn.getFullName() != null) {
                                ShareUtils.setString(WXEntryActivity.this, Global.FULLNAME, loginReturn.getFullName());
                            }
                            if (loginReturn.getHasPassword() != null) {
                                ShareUtils.setString(WXEntryActivity.this, Global.HASPASSWORD, loginReturn.getHasPassword());
                            }
                            if (loginReturn.getHxPassword() != null) {
                                ShareUtils.setString(WXEntryActivity.this, Global.HXPASSWORD, loginReturn.getHxPassword());
                            }
                            if (loginReturn.getIdCardPicture() != null) {
                                ShareUtils.setString(WXEntryActivity.this, Global.IDCARDPICTURE, loginReturn.getIdCardPicture());
                            }
                            if (loginReturn.getIdNumber() != null) {
                                ShareUtils.setString(WXEntryActivity.this, Global.IDNUMBER, loginReturn.getIdNumber());
                            }
                            if (loginReturn.getValidperiod() != null) {
                                ShareUtils.setString(WXEntryActivity.this, Global.VALIDPERIOD, loginReturn.getValidperiod());
                            }
                            if (loginReturn.getHeadPortrait() != null) {
                                ShareUtils.setString(WXEntryActivity.this, Global.HEADPORTRAIT, loginReturn.getHeadPortrait());
                            }
                            if (loginReturn.getIsHighGrade() != null) {
                                ShareUtils.setString(WXEntryActivity.this, Global.ISHIGHGRADE, loginReturn.getIsHighGrade());
                            }
                            if (loginReturn.getIsMemberCode() != null) {
                                ShareUtils.setString(WXEntryActivity.this, Global.ISMEMBERCODE, loginReturn.getIsMemberCode());
                            }
                            if (loginReturn.getIsDepartmentConsumer() != null)
                            {
                                ShareUtils.setString(WXEntryActivity.this, Global.IsDepartmentConsumer, loginReturn.getIsDepartmentConsumer());
                            }
                            if (loginReturn.getIsBindWechatAccount() != null)
                            {
                                ShareUtils.setString(WXEntryActivity.this, Global.IS_BIND_WECHAT_ACCOUNT, loginReturn.getIsBindWechatAccount());
                            }


                            // loginHx reads Global.ACOUNT and Global.HXPASSWORD, which are stored
                            // just above, so it must run after those writes. Its login is
                            // asynchronous and does not hold up the move to MainActivity.
                            loginHx();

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

    /**
     * 取得accesstoken存於本地
     */
    private void processGetAccessTokenResult(String response) {
        // 验证获取Token是否成功
        Gson gson = new Gson();
        if (validateSuccess(response)) {
            // Only a reply that passes validateSuccess is read as a token. The three values are
            // stored before the profile request so that a later getAccessToken can reuse them
            // through checkAccessToken.
            WXAccessTokenInfo tokenInfo = gson.fromJson(response, WXAccessTokenInfo.class);
            saveAccessInfotoLocation(tokenInfo);
            getUserInfo(tokenInfo.getAccess_token(), tokenInfo.getOpenid());
        } else {
            //错误信息
            ToastUtils.dismissLoadingToast();
            // An error reply is parsed as WXErrorInfo, and its errmsg is shown before the activity
            // closes.
            WXErrorInfo wxErrorInfo = gson.fromJson(response, WXErrorInfo.class);
            ToastUtils.showDialogToast(this, "错误信息: " + wxErrorInfo.getErrmsg());
            finish();

        }
    }

    private void saveAccessInfotoLocation(WXAccessTokenInfo tokenInfo) {
        ShareUtils.setString(this, WEIXIN_ACCESS_TOKEN_KEY, tokenInfo.getAccess_token());
        ShareUtils.setString(this, WEIXIN_OPENID_KEY, tokenInfo.getOpenid());
        ShareUtils.setString(this, WEIXIN_REFRESH_TOKEN_KEY, tokenInfo.getRefresh_token());
    }

    /**
     * Returns true when errmsg is "ok", or when the text contains neither "errcode" nor "errmsg".
     * For example, {"errcode":0,"errmsg":"ok"} passes on the first test, a token reply with no
     * error fields passes on the second, and {"errcode":40001,"errmsg":"invalid credential"} fails
     * both. The substring test looks at the raw text, so those words anywhere in the reply count.
     */
    private boolean validateSuccess(String response) {
        String errFlag = "errmsg";
        return "ok".equals(new Gson().fromJson(response, WXErrorInfo.class).getErrmsg())
                || (!response.contains("errcode") && !response.contains(errFlag));
    }

    private void goToGetMsg() {
        Intent intent = getIntent();
    }

    private void goToShowMsg(ShowMessageFromWX.Req showReq) {
        // Expects the shown message to carry a WXAppExtendObject, and casts its mediaObject to
        // that type.
        WXMediaMessage wxMsg = showReq.message;
        WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;

        // The description, extInfo and filePath are joined into one text, one field per line.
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

    public void loginHx() {

        final String account = ShareUtils.getString(WXEntryActivity.this, Global.ACOUNT, null);
        final String hxpwd = ShareUtils.getString(WXEntryActivity.this, Global.HXPASSWORD, null);

        // The chat login runs only when both the account and the chat password are stored. Without
        // either one, no login is attempted and no listener is registered.
        if (account != null && hxpwd != null) {

            EMClient.getInstance().login(account, hxpwd, new EMCallBack() {
                @Override
                public void onSuccess() {
                    // Groups and conversations are loaded into the client only after the login
                    // reports success.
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

            // Any listener from an earlier call is removed before the new one is added, so
            // repeated calls leave only one listener of this activity registered.
            if (connectionListener != null) {
                EMClient.getInstance().removeConnectionListener(connectionListener);
            }
            connectionListener = new MyConnectionListener();
            EMClient.getInstance().addConnectionListener(connectionListener);
        }
    }

    private class MyConnectionListener implements EMConnectionListener {
        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected(final int error) {
            // The disconnect callback is posted with runOnUiThread, so the code inside runs on the
            // UI thread.
            WXEntryActivity.this.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // 账号被移除或在异地登录时不检查网络
                    if (error != EMError.USER_REMOVED && error != EMError.USER_LOGIN_ANOTHER_DEVICE) {
                        com.hyphenate.util.NetUtils.hasNetwork(DigitalApp.context);
                    }
                }
            });
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The listener is unregistered here because it is an inner class that holds this activity,
        // and it would otherwise stay with the client after the activity closes.
        if (connectionListener != null) {
            EMClient.getInstance().removeConnectionListener(connectionListener);
            connectionListener = null;
        }

        // The three WeChat token keys are set to null on every destroy. After that, getAccessToken
        // finds a stored token only if ShareUtils stores null as a missing value.
        ShareUtils.setString(this, WEIXIN_ACCESS_TOKEN_KEY, null);
        ShareUtils.setString(this, WEIXIN_OPENID_KEY, null);
        ShareUtils.setString(this, WEIXIN_REFRESH_TOKEN_KEY, null);
    }
}
