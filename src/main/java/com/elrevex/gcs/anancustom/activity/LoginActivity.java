/*
 * Signs a user in with a phone number and an SMS code. initView looks up the views and registers
 * this activity as their click listener, and initDatas fills in the phone field from a "phone"
 * extra. Tapping login runs verificationCode, which checks the input and posts the number and code
 * to a code-check endpoint. VerCodeCallBack then calls loginLittleCode only when the server
 * reports success with the message "用户已存在". loginLittleCode sends a GET login request, copies the
 * returned profile into ShareUtils storage and opens MainActivity. loginLargeCode is a variant
 * that stores the first returned LoginBean through UtilBeanToPreference and opens SZHomeActivity.
 */
package com.elrevex.gcs.anancustom.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.TagAliasCallback;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.app.DigitalApp;
import com.elrevex.gcs.anancustom.bean.LoginReturn;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.login.ForgetPasswordActivity;
import com.elrevex.gcs.anancustom.utils.DensityUtil;
import com.elrevex.gcs.anancustom.utils.Encrypt;
import com.elrevex.gcs.anancustom.utils.InputCheck;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.NetUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.elrevex.gcs.anancustom.view.BottomCircleView;
import com.elrevex.gcs.anancustom.view.InputEditText;
import com.elrevex.gcs.anancustom.view.ValidePhoneView;
import com.elrevex.gcs.anancustom.wxapi.WXEntryActivity;
import com.google.gson.Gson;
import com.eldabex.act.SZHomeActivity;
import com.eldabex.beans.LoginBean;
import com.eldabex.util.FSSCallbackListener;
import com.eldabex.util.FastJsonUtils;
import com.eldabex.util.MyActivityCollector;
import com.eldabex.util.OkHttpUtils;
import com.eldabex.util.UtilBeanToPreference;
import com.fenvetia.frame.NormalUtils;
import com.fenvetia.frame.PreferencesUtils;
import com.fenvetia.frame.UtilsLog;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/** 登录界面

 */
public class LoginActivity extends AbsBaseActivity implements View.OnClickListener {

    /**
     * Phone number read from the input field at the start of loginLittleCode or loginLargeCode.
     * The response handlers use this field rather than the view, so it keeps the number the
     * request was sent with.
     */
    private String phoneNum;
    /**
     * SMS code read together with phoneNum. It is sent as the Global.CODE query parameter of the
     * login request and is the input to passwordMd5.
     */
    private String verCode;

    private InputEditText phoneNumLogin;
    private InputEditText phoneCodeEditlogin;
    /**
     * MD5 of the SMS code, not of a typed password. It is computed before the login request and
     * written under "bbPassword" when the response arrives.
     */
    private String passwordMd5;
    /**
     * Despite its name, a click on this view opens LoginCodeActivity and passes along the phone
     * number typed so far.
     */
    private TextView loginFail;
    /**
     * Requests the SMS code. On each click it is given the phone field and the endpoint just
     * before sendPhoneMessage is called.
     */
    private ValidePhoneView sendLoginCode;
    private TextView mImageWechatLogin;

    @Override
    protected int setLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        // Registers this activity with MyActivityCollector. loginLargeCode later calls
        // MyActivityCollector.finishAll before it opens SZHomeActivity.
        MyActivityCollector.addActivity(this);
        TextView forgetPwdTxt = (TextView) byView(R.id.login_forget_pwd);
        forgetPwdTxt.setOnClickListener(this);
        mImageWechatLogin = (TextView) byView(R.id.activity_login_iv_wechat_login);
        mImageWechatLogin.setOnClickListener(this);
        phoneNumLogin = (InputEditText) byView(R.id.phoneNumLogin);
        phoneCodeEditlogin = (InputEditText) byView(R.id.phoneCodeEditlogin);
        sendLoginCode = (ValidePhoneView) byView(R.id.sendLoginCode);
        //底部阴影
        BottomCircleView loginButton = (BottomCircleView) findViewById(R.id.loginButton);
        loginButton.setShadowMarginTop(DensityUtil.dip2px(this,10));//阴影距离顶部的距离
        loginButton.setShadowDy(DensityUtil.dip2px(this,8));
        TextView register = (TextView) findViewById(R.id.register);
        loginFail = (TextView) findViewById(R.id.loginFail);
        // Six views share this activity as their click listener, and onClick tells them apart by
        // id.
        register.setOnClickListener(this);
        loginFail.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        sendLoginCode.setOnClickListener(this);
        closeSensor(false);
    }


    @Override
    protected void initDatas() {

        //获取传入的手机号
        Intent it = getIntent();
        // The intent, its extras or the "phone" value may each be missing or empty. In any of
        // these cases the phone field is left as the layout created it.
        if (it != null){
            Bundle bundle = it.getExtras();
            if (bundle != null){
                String phone = bundle.getString("phone");

                if (!TextUtils.isEmpty(phone)){
                    phoneNumLogin.setString(phone);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. An id without a case here does nothing.
        switch (v.getId()) {
            case R.id.loginFail:
                LogUtils.MyAllLogE("///去密码登录吧");
                // Sends the typed number under the "phone" key, the same key initDatas reads here,
                // so a number entered on one screen carries over to the other.
                String phone = phoneNumLogin.getEditString();
                Bundle bundle = new Bundle();
                bundle.putString("phone",phone);
                goTo(LoginActivity.this,LoginCodeActivity.class,bundle);
                break;
            case R.id.register://注册
                goTo(LoginActivity.this, RegisterActivity.class);
                break;
            case R.id.loginButton://登录
                verificationCode();
                break;
            case R.id.login_forget_pwd:
                goTo(LoginActivity.this, ForgetPasswordActivity.class);
                break;
                //发送验证码
            case R.id.sendLoginCode:
                // Network availability is checked first. When offline, no code request is made and
                // only a toast is shown.
                boolean isOpen = NetUtils.isOpenNetwork(LoginActivity.this);
                if (isOpen) {
                    // The phone field and the target URL are handed to the view on every click,
                    // before sendPhoneMessage is called with "register".
                    sendLoginCode.setEditPhone(phoneNumLogin);
                    sendLoginCode.setUrl("https://api.app.example/an/api/SMSVerification/sendSMS/fault");
                    sendLoginCode.sendPhoneMessage("register");
                } else {
                    ToastUtils.showDialogToast(LoginActivity.this, "没有网络，请检查网络连接");
                }
                break;

            case R.id.activity_login_iv_wechat_login://微信登录
                wechatLogin();
                break;
        }
    }


    /** 校验输入并检查验证码是否正确 */
    private void verificationCode(){
        // The checks run in order and stop at the first failure: empty phone, badly formed phone,
        // then empty code. Only input that passes all three reaches the network.
        String phone = phoneNumLogin.getEditString();
        String phoneCode =  phoneCodeEditlogin.getEditString();
        LogUtils.MyAllLogE("////phoneNum:" + phoneNum);
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showDialogToast(LoginActivity.this, "请输入手机号码");
        } else if (!InputCheck.isPhone(phone)) {
            ToastUtils.showDialogToast(LoginActivity.this, "手机号码格式错误，请检查");
        } else if (TextUtils.isEmpty(phoneCodeEditlogin.getEditString())) {
            ToastUtils.showDialogToast(LoginActivity.this, R.string.input_code);
        } else {
            //检验验证码是否正确，如果正确调loginLittleCode（）否则提示验证码不正确请重新输入！
            ToastUtils.showLoadingToast(LoginActivity.this);
            // The map becomes a flat JSON body such as
            // {"useInterface":"/api/user/register.json","accessPhonenumber":"<phone>","code":"<code>"}.
            // Key order can vary because the map is a HashMap.
            Map<String,String> map = new HashMap<>();
            map.put("useInterface","/api/user/register.json");
            map.put("accessPhonenumber",phone);
            map.put("code",phoneCode);

            // str is only used for the log line. The request body is built again from object on
            // the post call.
            JSONObject object = new JSONObject(map);
            //将jsonobject 转换为string
            String str = object.toString();
            LogUtils.MyAllLogE("参数str：" + str);
            OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(LoginActivity.this);
            // The loading toast shown above is dismissed in both VerCodeCallBack methods. This
            // call is asynchronous, so verificationCode returns before the code is checked.
            okHttpUtils.postTokenType("https://api.app.example/api/SMSVerification/hasCode?type=C",object.toString(),new VerCodeCallBack());
        }

    }

    //回调接口
    private class VerCodeCallBack implements FSSCallbackListener<Object>{
        /**
         * Decides from the code-check response whether to log in. A success result with message
         * "用户已存在" calls loginLittleCode. The same result with an empty or missing message shows
         * "用户不存在", because optString yields "". Any other message is shown as it is.
         */
        @Override
        public void onSuccess(Object data) {
            String phone = phoneNumLogin.getEditString();
            String phoneCode =  phoneCodeEditlogin.getEditString();
            String response = data.toString();
            LogUtils.MyAllLogE("////验证码是否正确 response:" + response);
            ToastUtils.dismissLoadingToast();
            JSONObject obj = null;
            try {
                obj = new JSONObject(response);
                String result = obj.optString(Global.RESULT);
                String message = obj.optString(Global.MESSAGE);
                if (result.equals(Global.SUCCESS)){//验证通过
                    if (message.equals("")){//用户不存在
                        ToastUtils.set(LoginActivity.this,"用户不存在");
                    }else if (!message.equals("") && message.equals("用户已存在")){
                        loginLittleCode();
                    }else if (message != null && !message.equals("")){
                        ToastUtils.set(LoginActivity.this,message);
                    }
                }else{
                    // For a result other than success, the message "验证码错误" is replaced by a longer
                    // prompt to re-enter the code. Any other message, even an empty one, is shown
                    // unchanged.
                    if (!TextUtils.isEmpty(message) && message.equals("验证码错误")){
                        ToastUtils.showDialogToast(LoginActivity.this,"验证码错误,请重新输入");
                    }else {
                        ToastUtils.showDialogToast(LoginActivity.this,message);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(String string) {
            ToastUtils.dismissLoadingToast();
        }
    }

    /** 登录小平台专用 */
    private void loginLittleCode(){
        // Both fields are read again here instead of reusing the values checked in
        // verificationCode, so any edits made while the code check was running are what gets sent.
        // The same three checks repeat, and a network check is added after them.
        phoneNum = phoneNumLogin.getEditString();
        verCode = phoneCodeEditlogin.getEditString();
        //验证码以MD5加密保存
        passwordMd5 = Encrypt.EncoderByMd5(verCode);
        LogUtils.MyAllLogE("////phoneNum:" + phoneNum);
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtils.showDialogToast(LoginActivity.this, "请输入手机号码");
        } else if (!InputCheck.isPhone(phoneNum)) {
            ToastUtils.showDialogToast(LoginActivity.this, "手机号码格式错误，请检查");
        } else if (TextUtils.isEmpty(phoneCodeEditlogin.getEditString())) {
            ToastUtils.showDialogToast(LoginActivity.this, R.string.input_code);
        } else if (!NetUtils.isOpenNetwork(this)) {
            ToastUtils.showDialogToast(this, R.string.net_error);
        } else {
            // versionName stays null if the package lookup throws. In that case no request is sent
            // and no loading toast appears.
            String version = null;
            try {
                //获取本地包名  获取本地版本程序号versionCode 或 获取本地版本程序名versionName
                String pkName = this.getPackageName();
                PackageManager pm = this.getPackageManager();
                version = pm.getPackageInfo(pkName, 0).versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }

            //version 版本号
            if (version != null){
                ToastUtils.showLoadingToast(this);
                // Sends phonenumber, version and the code as query parameters of a GET request.
                // Unlike loginLargeCode, this request has no channel parameter.
                com.zhy.http.okhttp.OkHttpUtils.get()
                        .url("https://api.app.example/api/v2/user/register.json")
                        .addParams("phonenumber", phoneNum)
                        .addParams("version", version)
                        .addParams(Global.CODE, verCode)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // Network errors are passed to DigitalApp.netWorkErrorTips
                                // together with the exception message.
                                DigitalApp.netWorkErrorTips(e.getMessage());
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                //记录登录的账号和密码
                                ShareUtils.setString(LoginActivity.this, "bbAcount", phoneNum);
                                ShareUtils.setString(LoginActivity.this, "bbPassword", passwordMd5);
                                ToastUtils.dismissLoadingToast();
                                JSONObject jo = null;
                                try {
                                    jo = new JSONObject(response);
                                }catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // If the response could not be parsed, the handler stops here
                                // without any message.
                                if (jo == null) {
                                    return;
                                }

                                // optString yields "" for a missing key. A response without
                                // "result" therefore matches neither branch below and is dropped
                                // silently.
                                String result = jo.optString("result");
                                String message = jo.optString("message");
                                LogUtils.MyAllLogE("///验证码登录：result：" + result + "message:" + message);
                                if (result.equals("success")) {
                                    // "body" holds the profile as a nested JSON string, so it is
                                    // parsed a second time into LoginReturn with Gson.
                                    String body = jo.optString("body");
                                    Gson gson = new Gson();
                                    LoginReturn loginReturn = gson.fromJson(body, LoginReturn.class);
                                    //令牌
                                    String accessToken = loginReturn.getAccess_token();
                                    //用户id
                                    String userId = loginReturn.getUserId();
                                    // Each profile field is written only when it is non-null. A
                                    // null field leaves any value stored earlier under that key
                                    // unchanged.
                                    if (loginReturn.getPhonenumber() != null) {
                                        //手机号码
                                        ShareUtils.setString(LoginActivity.this, Global.PHONENUMBER, loginReturn.getPhonenumber());
                                    }

                                    if (userId != null) {
                                        ShareUtils.setString(LoginActivity.this, Global.USER_ID, userId);
                                    }

                                    if (loginReturn.getIsRealname() != null) {
                                        ShareUtils.setString(LoginActivity.this, Global.ISREALNAME, loginReturn.getIsRealname());
                                    }
                                    if (loginReturn.getRoleId() != null) {
                                        ShareUtils.setString(LoginActivity.this, Global.ROLEID, loginReturn.getRoleId());
                                    }



                                    if (accessToken != null) {
                                        // The token goes under the literal key "access_token"
                                        // rather than a Global constant, so readers must use that
                                        // exact string.
                                        ShareUtils.setString(LoginActivity.this, "access_token", accessToken);
                                    }


                                    if (loginReturn.getAcount() != null) {
                                        ShareUtils.setString(LoginActivity.this,Global.ACOUNT,loginReturn.getAcount());
                                    }
                                    if (loginReturn.getEMail() !=null){
                                        ShareUtils.setString(LoginActivity.this,Global.EMAIL,loginReturn.getEMail());
                                    }
                                    if (loginReturn.getFullName() != null){
                                        ShareUtils.setString(LoginActivity.this,Global.FULLNAME,loginReturn.getFullName());
                                    }
                                    if (loginReturn.getHasPassword() != null){
                                        ShareUtils.setString(LoginActivity.this,Global.HASPASSWORD,loginReturn.getHasPassword());
                                    }
                                    if (loginReturn.getHxPassword() != null){
                                        ShareUtils.setString(LoginActivity.this,Global.HXPASSWORD,loginReturn.getHxPassword());
                                    }
                                    if (loginReturn.getIdCardPicture() != null){
                                        ShareUtils.setString(LoginActivity.this,Global.IDCARDPICTURE,loginReturn.getIdCardPicture());
                                    }
                                    if (loginReturn.getIdNumber() != null){
                                        ShareUtils.setString(LoginActivity.this,Global.IDNUMBER,loginReturn.getIdNumber());
                                    }
                                    if (loginReturn.getValidperiod() != null){
                                        ShareUtils.setString(LoginActivity.this,Global.VALIDPERIOD,loginReturn.getValidperiod());
                                    }
                                    //保存用户头像
                                    if (loginReturn.getHeadPortrait() != null) {
                                        String headImage = loginReturn.getHeadPortrait();
                                        ShareUtils.setString(LoginActivity.this, Global.HEADPORTRAIT, headImage);
                                    }
                                    //是否绑定微信账号
                                    if (loginReturn.getIsBindWechatAccount() != null) {
                                        String isBindWechatAccount = loginReturn.getIsBindWechatAccount();
                                        ShareUtils.setString(LoginActivity.this, Global.IS_BIND_WECHAT_ACCOUNT, isBindWechatAccount);
                                    } else {
                                        // When the server leaves out the WeChat binding flag, "0"
                                        // is stored, so this key is always written after a
                                        // successful login. The department-consumer flag below
                                        // follows the same rule.
                                        ShareUtils.setString(LoginActivity.this, Global.IS_BIND_WECHAT_ACCOUNT, "0");
                                    }

                                    if (loginReturn.getIsDepartmentConsumer() != null) {
                                        //是否为部门消费者
                                        String isDepartmentConsumer = loginReturn.getIsDepartmentConsumer();
                                        ShareUtils.setString(LoginActivity.this, Global.IsDepartmentConsumer, isDepartmentConsumer);
                                    } else {
                                        ShareUtils.setString(LoginActivity.this, Global.IsDepartmentConsumer, "0");
                                    }
                                    //保存默认地址信息(这里要要判断有没有默认地址)
                                    if (loginReturn.getDefaultUsersAddress() !=null &&
                                            loginReturn.getDefaultUsersAddress().getLocation() !=null &&
                                            loginReturn.getDefaultUsersAddress().getFullAddress() !=null) {
                                        // These three keys are written only when the default
                                        // address, its location and its full address are all
                                        // present. Otherwise they keep their earlier values.
                                        ShareUtils.setString(LoginActivity.this, "location_default", loginReturn.getDefaultUsersAddress().getLocation());
                                        ShareUtils.setString(LoginActivity.this, "fulladdress_default", loginReturn.getDefaultUsersAddress().getFullAddress());
                                        ShareUtils.setString(LoginActivity.this, "address_id_default", loginReturn.getDefaultUsersAddress().getAddressId());
                                    }

                                    //跳转至主页面
                                    Intent mIntent;
                                    // MainActivity is started and finish removes this screen from
                                    // the back stack, so pressing Back does not return to login.
                                    mIntent = new Intent(LoginActivity.this, MainActivity.class);
                                    startActivity(mIntent);
                                    finish();

                                }else if (result.equals("failed")) {
                                    // A "failed" result shows the message after a fixed prefix.
                                    // Any other result string does nothing.
                                    ToastUtils.set(LoginActivity.this, "没有数据返回" + message);
                                }

                            }
                        });
            }
        }


    }
    //微信登录
    private void wechatLogin() {
        // WeChat login is handed entirely to WXEntryActivity.loginWeixin, with this activity
        // passed in.
        WXEntryActivity.loginWeixin(this);
    }

    /** 别名回调 */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        // Alias-setting result. Code 0 logs success and any other code logs failure; both paths
        // finish this activity.
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    UtilsLog.e("mylog", "设置别名成功");
                    finish();
                    break;
                default:
                    UtilsLog.e("mylog", "设置别名失败");
                    finish();
            }
        }

    };

    /** 登录大平台专用 */
    private void loginLargeCode(){
        // Reads the input and hashes the code the same way loginLittleCode does. It does no phone
        // or code validation of its own, only the network check.
        phoneNum = phoneNumLogin.getEditString();
        verCode = phoneCodeEditlogin.getEditString();
        //验证码以MD5加密保存
        passwordMd5 = Encrypt.EncoderByMd5(verCode);
        LogUtils.MyAllLogE("大b平台////phoneNum:" + phoneNum);
        if (!NetUtils.isOpenNetwork(this)) {
            ToastUtils.showDialogToast(this, R.string.net_error);
        } else {
            String version = null;
            try {
                //获取本地包名  获取本地版本程序号versionCode 或 获取本地版本程序名versionName
                String pkName = this.getPackageName();
                PackageManager pm = this.getPackageManager();
                version = pm.getPackageInfo(pkName, 0).versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }

            //version 版本号,channel 渠道
            if (version != null){
                ToastUtils.showLoadingToast(this);
                // Same GET request as loginLittleCode, with channel "1" added.
                com.zhy.http.okhttp.OkHttpUtils.get()
                        .url("https://api.app.example/api/v2/user/register.json")
                        .addParams("phonenumber", phoneNum)
                        .addParams("version", version)
                        .addParams(Global.CODE, verCode)
                        .addParams("channel", "1")
                        .build()
                        .execute(new StringCallback() {
                            // Errors are reported the same way as in loginLittleCode.
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                DigitalApp.netWorkErrorTips(e.getMessage());
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogUtils.MyAllLogE("response:" + response);
                                ToastUtils.dismissLoadingToast();
                                JSONObject object = null;
                                try {
                                    object = new JSONObject(response);
                                    // The list is read from "Body" with a capital B, unlike the
                                    // lowercase "body" used in loginLittleCode. A missing key
                                    // gives FastJsonUtils an empty string.
                                    String body = object.optString("Body");
                                    List<LoginBean> list = FastJsonUtils.jsonToList(body, LoginBean.class);
                                    LogUtils.MyAllLogE("loginBeanList:" + (list != null ? list.size() : 0));
                                    // Only the first LoginBean is stored, under
                                    // PreferencesUtils.PREFERENCE_KEY_LOGIN. A null or empty list
                                    // ends the handler without any message.
                                    if (list != null && list.size() > 0) {
                                        LoginBean loginBean = list.get(0);
                                        UtilBeanToPreference.setBeanToPreferences(LoginActivity.this, loginBean,
                                                PreferencesUtils.PREFERENCE_KEY_LOGIN);
                                        Toast.makeText(LoginActivity.this, "登录成功"+loginBean.getNickname(), Toast.LENGTH_LONG).show();
                                        // On a simulator the success toast is shown but no
                                        // navigation happens, so this screen stays open.
                                        if (!NormalUtils.isSimulator) {
                                            //关闭所有activity窗口
                                            MyActivityCollector.finishAll();
                                            Intent in = new Intent(LoginActivity.this, SZHomeActivity.class);
                                            startActivity(in);
                                            finish();
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
