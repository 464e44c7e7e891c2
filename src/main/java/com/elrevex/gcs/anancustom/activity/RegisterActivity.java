/*
 * Runs a phone sign-up screen that becomes a phone-binding screen when the launching intent
 * carries a non-empty "unionid" extra. The user requests an SMS code, then the submit button
 * checks the phone and code locally and posts them for verification. An empty success message
 * moves on to SetPasswordActivity, while "用户已存在" switches to a code login instead. The fields
 * phone, phoneCode, passwordMd5 and mUnionId are written before each asynchronous request and read
 * later by its callback, so they must still hold that request's values. In bind mode, a successful
 * code login is followed by bindWechatJK, which opens MainActivity once the server accepts the
 * link.
 */
package com.elrevex.gcs.anancustom.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.mine.HelpActivity;
import com.elrevex.gcs.anancustom.bean.LoginReturn;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.utils.Encrypt;
import com.elrevex.gcs.anancustom.utils.InputCheck;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.NetUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.elrevex.gcs.anancustom.view.BottomCircleView;
import com.elrevex.gcs.anancustom.view.InputEditText;
import com.elrevex.gcs.anancustom.view.ValidePhoneView;
import com.google.gson.Gson;
import com.eldabex.util.FSSCallbackListener;
import com.eldabex.util.MyActivityCollector;
import com.eldabex.util.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends AbsBaseActivity {
    private TextView serviceAgreement;//服务协议
    private InputEditText phoneNum, codeNum;//手机号输入框，验证码输入框
    private ValidePhoneView sendNum;//发送验证码
    /**
     * phone and phoneCode are set in register() and read by RegisterCallBack and
     * LoginMyCodeCallBack; passwordMd5 is set in loginMyLittleCode and saved once its response
     * arrives.
     */
    private String phone, phoneCode, passwordMd5;
    private PopupWindow popupWindow;
    private BottomCircleView resgiterBtn;
    /**
     * Null or empty means plain registration, anything else means bind mode; it is assigned only
     * in initDatas from the intent extra.
     */
    private String mUnionId = null;

    @Override
    protected int setLayout() {
        return R.layout.activity_resgiter;
    }

    @Override
    protected void initView() {
        super.initView();
        MyActivityCollector.addActivity(this);
        setTabTitleText("注册");
        serviceAgreement = (TextView) byView(R.id.textClause);
        phoneNum = (InputEditText) byView(R.id.phoneEdit);
        codeNum = (InputEditText) byView(R.id.phoneCodeEdit);
        sendNum = (ValidePhoneView) byView(R.id.sendCode);
        // Both clickable views use this activity as listener, and onClick tells them apart by view
        // id.
        sendNum.setOnClickListener(this);
        resgiterBtn = (BottomCircleView) byView(R.id.activity_resgiter_btn);
        resgiterBtn.setOnClickListener(this);
        closeSensor(false);
    }

    @Override
    protected void initDatas() {
        Intent it = getIntent();
        if (it != null) {
            // getStringExtra gives null when the extra is absent, so mUnionId stays null for a
            // plain registration launch.
            mUnionId = it.getStringExtra("unionid");
        }
        String bottomTips = null;
        // TextUtils.isEmpty treats null and "" alike, so both select register mode here.
        if (!TextUtils.isEmpty(mUnionId)) {
            setTabTitleText("绑定手机号");
            resgiterBtn.setText("确 认");
            bottomTips = "点击确认代表您已同意《神行云兽服务条款》";
        } else {
            setTabTitleText("注册");
            resgiterBtn.setText("下一步");
            bottomTips = "点击注册代表您已同意《神行云兽服务条款》";
        }

        // Both tip strings start with the same ten characters before 《, e.g. "点击注册代表您已同意". The
        // span starting at index 10 therefore covers exactly 《神行云兽服务条款》 up to the end. Changing
        // that prefix means changing the 10 below.
        SpannableString spanableInfo = new SpannableString(bottomTips);
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // super keeps the default link styling, and only the colour is replaced
                // afterwards.
                super.updateDrawState(ds);
                //设置字体颜色
                ds.setColor(ContextCompat.getColor(RegisterActivity.this, R.color.l));
            }

            @Override
            public void onClick(View view) {
                // HelpActivity is opened with "WOOID" set to "注册协议" in its bundle.
                Bundle bundle = new Bundle();
                bundle.putString("WOOID", "注册协议");
                goTo(RegisterActivity.this, HelpActivity.class, bundle);
            }

        }, 10, spanableInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpan would draw but never receive taps.
        serviceAgreement.setText(spanableInfo);
        //设置TextView可点击
        serviceAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }


    @Override
    public void onClick(View v) {
        // super runs first so the base class can handle clicks on its own views before the id
        // switch.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_resgiter_btn:
                // The checks run in order: empty phone, phone format via InputCheck.isPhone, then
                // a code that is null or only whitespace. The first failure shows a dialog toast
                // and returns before any network call.
                String phone = phoneNum.getEditString();
                String phoneCode = codeNum.getEditString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showDialogToast(this, R.string.input_phone_number);
                    return;
                } else if (!InputCheck.isPhone(phone)) {
                    ToastUtils.showDialogToast(this, "手机号码格式错误，请检查");
                    return;
                } else if (phoneCode == null || phoneCode.trim().equals("")) {
                    ToastUtils.showDialogToast(this, R.string.input_code);
                    return;
                }
                //验证码验证
                register();
                break;
            case R.id.sendCode:
                // Sending and any countdown are left to ValidePhoneView; it is given the phone
                // input, the target URL and "register" as the send type.
                if (NetUtils.isOpenNetwork(this)) {
                    sendNum.setEditPhone(phoneNum);
                    sendNum.setUrl("https://api.backend.example/an/api/SMSVerification/sendSMS/fault");
                    sendNum.sendPhoneMessage("register");
                } else {
                    ToastUtils.showDialogToast(RegisterActivity.this, "没有网络，请检查网络连接");
                }
                break;
        }
    }

    /**
     * 打电话
     */
    public void callExpPhone() {
        // Request code 100 ties this request to callPhone on grant and to failPhone on denial
        // through the annotations below.
        PermissionGen.with(this)
                .addRequestCode(100)
                .permissions(
                        Manifest.permission.CALL_PHONE
                )
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Forwarding to PermissionGen is what lets it call the method annotated for the matching
        // request code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @SuppressLint("MissingPermission")
    @PermissionSuccess(requestCode = 100)
    public void callPhone() {
        // ACTION_CALL places the call directly instead of opening the dialer, which is why
        // CALL_PHONE must be granted first.
        Intent it = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + "400-000-0000");
        it.setData(data);
        startActivity(it);
    }

    @PermissionFail(requestCode = 100)
    public void failPhone() {
        ToastUtils.showDialogToast(this, R.string.phone_fail);
    }

    /**
     * 注册
     */
    private void register() {
        // Kept in fields because RegisterCallBack reads phone and phoneCode only after the
        // response arrives.
        phone = phoneNum.getEditString();
        phoneCode = codeNum.getEditString();
        // Both RegisterCallBack paths dismiss this loading toast.
        ToastUtils.showLoadingToast(this);
        Map<String, String> map = new HashMap<>();
        // The JSON body names the register interface in "useInterface" next to the phone and code,
        // but it is posted to the hasCode endpoint.
        map.put("useInterface", "/api/user/register.json");
        map.put("accessPhonenumber", phone);
        map.put("code", phoneCode);
        JSONObject jsonObj = new JSONObject(map);
        String str = jsonObj.toString();
        LogUtils.MyAllLogE("参数str：" + str);
        OkHttpUtils mOkHttp = OkHttpUtils.getInstance(this);
        mOkHttp.postTokenType("https://api.backend.example/api/SMSVerification/hasCode?type=C", jsonObj.toString(), new RegisterCallBack());
    }

    /**
     * The response's result and message decide the outcome. Success with an empty message opens
     * SetPasswordActivity, and success with "用户已存在" logs in with the code instead. Success with
     * any other message does nothing, and a non-success result shows the message.
     */
    private class RegisterCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object result) {
            String resultStr = result.toString();
            // The loading toast is dismissed before parsing, so it also closes when the JSON is
            // malformed.
            ToastUtils.dismissLoadingToast();
            try {
                JSONObject obj = new JSONObject(resultStr);
                String result_loading = obj.optString(Global.RESULT);
                String message = obj.optString(Global.MESSAGE);
                LogUtils.MyAllLogE("////result:" + result_loading);
                LogUtils.MyAllLogE("////message:" + message);
                if (result_loading.equals(Global.SUCCESS)) {
                    if (message.equals("")) {
                        Bundle bundle = new Bundle();
                        // "forget" = "register" and the unionid, which may be null, are passed
                        // along with the verified phone and code.
                        bundle.putString("forget", "register");
                        bundle.putString("phone", phone);
                        bundle.putString("code", phoneCode);
                        bundle.putString("unionid", mUnionId);
                        goTo(RegisterActivity.this, SetPasswordActivity.class, bundle);
                    } else if (message.equals("用户已存在")) {
                        // With a unionid, loginMyLittleCode is used so that its callback can go on
                        // to bind the account; otherwise loginLittleCode handles the login.
                        if (!TextUtils.isEmpty(mUnionId)) {
                            loginMyLittleCode(phone, phoneCode);
                        } else {
                            loginLittleCode(phone, phoneCode);
                        }
                    }
                } else {
                    ToastUtils.showDialogToast(RegisterActivity.this, message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String result) {
            // A failed request only closes the loading toast, with no message shown.
            ToastUtils.dismissLoadingToast();
        }
    }

    /**
     * The MD5 of the code is kept in passwordMd5 before the network check. The app's versionName
     * is read, and if that lookup throws, version stays null and no request or toast follows.
     * Otherwise phonenumber, version and code go out as a GET handled by LoginMyCodeCallBack.
     */
    public void loginMyLittleCode(String phoneStr, String phoneCodeStr) {
        passwordMd5 = Encrypt.EncoderByMd5(phoneCodeStr);
        LogUtils.MyAllLogE("小b////phone:" + phoneStr);
        if (NetUtils.isOpenNetwork(this)) {
            String version = null;
            try {
                String packageName = getPackageName();
                PackageInfo info = getPackageManager()
                        .getPackageInfo(packageName, 0);
                version = info.versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (version != null) {
                ToastUtils.showLoadingToast(this);
                OkHttpUtils okhttp = OkHttpUtils.getInstance(this);
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("phonenumber", phoneStr);
                map.put("version", version);
                map.put(Global.CODE, phoneCodeStr);
                okhttp.get("https://api.backend.example//api/v3/user/register.json", map, new LoginMyCodeCallBack(), false);
            }
        } else {
            ToastUtils.showDialogToast(this, R.string.net_error);
        }
    }

    /**
     * The account and hashed code are saved before parsing, so they persist even on a failed
     * result or bad JSON. On success, the JSON "body" is parsed by Gson into LoginReturn and each
     * non-null field is copied into ShareUtils. A bind request follows when mUnionId is set.
     */
    private class LoginMyCodeCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object result) {
            String loginbVfStr = result.toString();
            LogUtils.MyAllLogE("// 小b平台的验证码登录：" + loginbVfStr);
            // The phone field is saved here, not the phoneStr argument; the two match when the
            // call comes from RegisterCallBack.
            ShareUtils.setString(RegisterActivity.this, "bbAcount", phone);//存手机账号
            ShareUtils.setString(RegisterActivity.this, "bbPassword", passwordMd5);//存验证码
            ToastUtils.dismissLoadingToast();
            JSONObject object = null;
            try {
                object = new JSONObject(loginbVfStr);
            } catch (JSONException e) {
                e.printStackTrace();
                // Returning here skips every later step, including binding.
                return;
            }
            String result_loading = object.optString("result");
            String message = object.optString("message");
            LogUtils.MyAllLogE("///验证码登录：result：" + result_loading
                    + "message:" + message);
            if (result_loading.equals("success")) {
                String body = object.optString("body");
                Gson gson = new Gson();
                LoginReturn loginObj = gson.fromJson(body, LoginReturn.class);
                String access_Token = loginObj.getAccess_token();
                String useID = loginObj.getUserId();
                if (loginObj.getPhonenumber() != null) {
                    ShareUtils.setString(RegisterActivity.this, Global.PHONENUMBER,
                            loginObj.getPhonenumber());
                }
                if (useID != null) {
                    ShareUtils
                            .setString(RegisterActivity.this, Global.USER_ID, useID);
                }
                if (loginObj.getIsRealname() != null) {
                    ShareUtils.setString(RegisterActivity.this, Global.ISREALNAME,
                            loginObj.getIsRealname());
                }
                if (loginObj.getRoleId() != null) {
                    ShareUtils.setString(RegisterActivity.this, Global.ROLEID, loginObj.getRoleId());
                }
                if (access_Token != null) {
                    ShareUtils.setString(RegisterActivity.this, "access_token",
                            access_Token);
                }
                if (loginObj.getAcount() != null) {
                    ShareUtils
                            .setString(RegisterActivity.this, Global.ACOUNT, loginObj.getAcount());
                }
                if (loginObj.getEMail() != null) {
                    ShareUtils.setString(RegisterActivity.this, Global.EMAIL, loginObj.getEMail());
                }
                if (loginObj.getFullName() != null) {
                    ShareUtils.setString(RegisterActivity.this, Global.FULLNAME,
                            loginObj.getFullName());
                }
                if (loginObj.getHasPassword() != null) {
                    ShareUtils.setString(RegisterActivity.this, Global.HASPASSWORD,
                            loginObj.getHasPassword());
                }
                if (loginObj.getHxPassword() != null) {
                    ShareUtils.setString(RegisterActivity.this, Global.HXPASSWORD,
                            loginObj.getHxPassword());
                }
                if (loginObj.getIdCardPicture() != null) {
                    ShareUtils.setString(RegisterActivity.this, Global.IDCARDPICTURE,
                            loginObj.getIdCardPicture());
                }
                if (loginObj.getIdNumber() != null) {
                    ShareUtils.setString(RegisterActivity.this, Global.IDNUMBER,
                            loginObj.getIdNumber());
                }
                if (loginObj.getValidperiod() != null) {
                    ShareUtils.setString(RegisterActivity.this, Global.VALIDPERIOD,
                            loginObj.getValidperiod());
                }
                if (loginObj.getIsHighGrade() != null) {
                    ShareUtils.setString(RegisterActivity.this, Global.ISHIGHGRADE,
                            loginObj.getIsHighGrade());
                }
                if (loginObj.getHeadPortrait() != null) {
                    ShareUtils.setString(RegisterActivity.this, Global.HEADPORTRAIT,
                            loginObj.getHeadPortrait());
                }
                if (loginObj.getIsBindWechatAccount() != null) {
                    ShareUtils.setString(RegisterActivity.this, Global.IS_BIND_WECHAT_ACCOUNT,
                            loginObj.getIsBindWechatAccount());
                } else {
                    // Stored as "0" when absent, so later reads of the flag always find a value
                    // after this login.
                    ShareUtils.setString(RegisterActivity.this, Global.IS_BIND_WECHAT_ACCOUNT, "0");
                }
                if (loginObj.getIsMemberCode() != null) {
                    ShareUtils.setString(RegisterActivity.this, Global.ISMEMBERCODE,
                            loginObj.getIsMemberCode());
                }
                if (loginObj.getIsDepartmentConsumer() != null) {
                    ShareUtils.setString(RegisterActivity.this, Global.IsDepartmentConsumer,
                            loginObj.getIsDepartmentConsumer());
                } else {
                    // The same "0" default applies to the department-consumer flag.
                    ShareUtils.setString(RegisterActivity.this, Global.IsDepartmentConsumer, "0");
                }
                //存默认地址
                if (loginObj.getDefaultUsersAddress() != null && loginObj.getDefaultUsersAddress().getLocation() != null &&
                        loginObj.getDefaultUsersAddress().getFullAddress() != null) {
                    ShareUtils.setString(RegisterActivity.this, "location_default",
                            loginObj.getDefaultUsersAddress().getLocation());
                    ShareUtils.setString(RegisterActivity.this, "fulladdress_default",
                            loginObj.getDefaultUsersAddress().getFullAddress());
                    ShareUtils.setString(RegisterActivity.this, "address_id_default",
                            loginObj.getDefaultUsersAddress().getAddressId());

                }
                if (mUnionId != null) {
                    bindWechatJK();
                }
            } else {
                // An empty message on failure leaves the user without feedback.
                if (message != null && !message.equals("")) {
                    ToastUtils.set(RegisterActivity.this, message);
                }
            }
        }

        @Override
        public void onFailure(String result) {
            ToastUtils.dismissLoadingToast();
        }
    }

    /**
     * userId is read back from ShareUtils, so it is the id LoginMyCodeCallBack just stored, or an
     * older stored value, or null when none exists.
     */
    private void bindWechatJK() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("unionid", mUnionId);
        map.put("userId", ShareUtils.getString(this, Global.USER_ID, null));
        JSONObject jsonObj = new JSONObject(map);

        OkHttpUtils mOkHttp = OkHttpUtils.getInstance(this);
        mOkHttp.postTokenType("https://api.backend.example/server/wechatAccount/bindWechatAccount",
                jsonObj.toString(), new BindWechatJKCallBack());
    }

    private class BindWechatJKCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object result) {
            String loginStr = result.toString();
            try {
                JSONObject object = new JSONObject(loginStr);
                String result_loading = object.optString(Global.RESULT);
                String message = object.optString(Global.MESSAGE);
                // On success the bound flag is set to "1", MainActivity starts, the button is
                // disabled and this screen finishes.
                if (result_loading.equals(Global.SUCCESS)) {
                    ShareUtils.setString(RegisterActivity.this, Global.IS_BIND_WECHAT_ACCOUNT, "1");
                    Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
                    startActivity(intent);
                    resgiterBtn.setEnabled(false);
                    RegisterActivity.this.finish();
                } else {
                    // Any non-success result shows the server message as a dialog toast and keeps
                    // the screen open.
                    ToastUtils.showDialogToast(RegisterActivity.this, message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        /**
         * No loading toast was shown for this request, so nothing needs dismissing and a failure
         * leaves the screen as it is.
         */
        @Override
        public void onFailure(String result) {
        }
    }
}
