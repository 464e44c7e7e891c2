/*
 * Registration screen that sets the account password. It is opened with a phone number, a
 * verification code and optional "forget" and "unionid" extras, which initDatas stores in fields
 * for the later network calls. A click on the register button checks that both password entries
 * match and are at least six characters, then register() encrypts the password and sends it with
 * the phone and code. A successful reply is saved field by field into shared preferences by
 * loginLittlePlatform. It then either opens MainActivity or, when a unionid was passed in, first
 * posts a WeChat bind request with the saved user id and token and opens MainActivity only if that
 * succeeds. The class also holds a call-phone permission flow and register_btnClick, a second
 * form-based registration whose success leads into register().
 */
package com.elrevex.gcs.anancustom.activity;

import android.Manifest;
import android.content.Intent;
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
import android.widget.Toast;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.mine.HelpActivity;
import com.elrevex.gcs.anancustom.app.DigitalApp;
import com.elrevex.gcs.anancustom.bean.LoginReturn;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.utils.ActivityCollector;
import com.elrevex.gcs.anancustom.utils.DESCoderUtil;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.elrevex.gcs.anancustom.view.BottomCircleView;
import com.elrevex.gcs.anancustom.view.InputEditText;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.eldabex.beans.NormalBean;
import com.eldabex.util.ConstantUrl;
import com.eldabex.util.FSSCallbackListener;
import com.eldabex.util.OkHttpUtils;
import com.fenvetia.frame.NetCallback;
import com.fenvetia.frame.UIUtil;
import com.fenvetia.frame.UtilHttp;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 标题：密码设置注册页面
 */
public class SetPasswordActivity extends AbsBaseActivity {
    private TextView serviceAgreement, tv_forget_show;
    private InputEditText passwordNum,passNumSecond;
    private BottomCircleView resgiterBtn;
    /**
     * Holds the parsed reply of the last register request; it is set in RegisterCallBack.onSuccess
     * and handed on to loginLittlePlatform.
     */
    private JSONObject object;
    /**
     * Filled from the launching Intent's extras in initDatas; getPhone and getVerificationCode are
     * sent by register() and register_btnClick.
     */
    private String getPhone, getVerificationCode, getForget;
    private PopupWindow popupWindow;
    /**
     * Stays null unless the Intent carries a "unionid" extra; a non-null value makes
     * loginLittlePlatform take the WeChat bind path before opening the main page.
     */
    private String mUnionId = null;//unionid

    @Override
    protected int setLayout() {
        return R.layout.activity_setpassword;
    }

    @Override
    protected void initView() {
        super.initView();
        ActivityCollector.addActivity(this);
        setTabTitleText("注册");
        serviceAgreement = (TextView) byView(R.id.textClause);
        passwordNum = (InputEditText) byView(R.id.passwordEdit);
        passNumSecond = (InputEditText) byView(R.id.passwordEditSecond);
        resgiterBtn = (BottomCircleView) byView(R.id.activity_resgiter_btn);
        tv_forget_show = (TextView) byView(R.id.tv_forget_show);
        resgiterBtn.setOnClickListener(this);
        closeSensor(false);
    }

    @Override
    protected void initDatas() {
        Intent it = getIntent();
        if (it != null) {
            mUnionId = it.getStringExtra("unionid");
            Bundle bundle = it.getExtras();
            if (bundle != null) {
                getPhone = bundle.getString("phone");
                getVerificationCode = bundle.getString("code");
                getForget = bundle.getString("forget");
                // The hint is shown only when the extra is exactly "forget"; a null or any other
                // value leaves the view as the layout defines it.
                if(null != getForget && !getForget.equals("register") && getForget.equals("forget")){
                    tv_forget_show.setVisibility(View.VISIBLE);
                }
            }
        }
        String botTips = "";
        int strStart = 0;
        // Both branches set the same title and button text; only the agreement sentence and the
        // index where its link starts differ.
        if(!TextUtils.isEmpty(mUnionId)){
            setTabTitleText("注册-设置密码");
            resgiterBtn.setText("注册并登录");
            botTips = "点击确认代表您已同意《神行云兽服务条款》";
            // 10 is the count of characters before the opening 《 bracket in this sentence, so the
            // clickable part runs from the bracket to the end.
            strStart = 10;
        }else {
            setTabTitleText("注册-设置密码");
            resgiterBtn.setText("注册并登录");
            botTips = "点击注册并登录代表您已同意《神行云兽服务条款》";
            // In this longer sentence 13 characters come before the 《 bracket, so the link again
            // starts at the bracket.
            strStart = 13;
        }
        SpannableString span = new SpannableString(botTips);
        // The span recolors the linked text and, when tapped, opens HelpActivity with the
        // agreement page key in a Bundle.
        span.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(SetPasswordActivity.this, R.color.l));
            }
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("WOOID", "注册协议");
                goTo(SetPasswordActivity.this, HelpActivity.class, bundle);
            }

            }, strStart, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        serviceAgreement.setText(span);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan, and
        // the link would not open.
        serviceAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_resgiter_btn:
                String password1 = passwordNum.getEditString();
                String password2 = passNumSecond.getEditString();
                // Equality is checked before length, so two different entries report a mismatch
                // even if one of them is too short.
                if(!password1.equals(password2)){
                    ToastUtils.showDialogToast(this, R.string.password_atypism_intput);
                    return;
                }
                // Passwords shorter than six characters are rejected; for example "12345" shows
                // the input_set_password message and nothing is sent.
                if(password1.length() < 6){
                    ToastUtils.showDialogToast(this, R.string.input_set_password);
                    return;
                }
                if(password2.length() < 6){
                    ToastUtils.showDialogToast(this, R.string.input_set_password);
                    return;
                }
                register();//小神行的注册
                break;

        }
    }

    public void callExpPhone() {//拨打电话
        // Request code 100 ties this request to the @PermissionSuccess and @PermissionFail methods
        // below, which must carry the same code.
        PermissionGen.with(this).addRequestCode(100).permissions(Manifest.permission.CALL_PHONE).request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {//方法必须重写
        // Forwarding the result lets PermissionGen call the annotated method that matches
        // requestCode and the grant outcome.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Runs only after CALL_PHONE is granted for request 100; ACTION_CALL dials at once instead of
     * opening the dialer.
     */
    @PermissionSuccess(requestCode = 100)
    public void callPhone() {//拨打电话
        Intent it = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + "400-000-0000");
        it.setData(data);
        startActivity(it);
    }

    @PermissionFail(requestCode = 100)
    public void failPhone() {//请求失败
        ToastUtils.showDialogToast(this, R.string.phone_fail);
    }

    /*************************          小b的注册接口          *******************************/
    private void register() {
        // The password is read again from the first field and encrypted with DESCoderUtil before
        // sending; the plain text never goes into the request map.
        String passwordDes = DESCoderUtil.encrypt(passwordNum.getEditString(), "YOUR_KEY");
        LogUtils.MyAllLogE("getPhone:"+getPhone+"。。。。注册时的passwordDes");
        // If the package lookup throws, versionName stays null and is still put into the request
        // body.
        String versionName = null;
        try {
            String pkName = this.getPackageName();
            versionName = this.getPackageManager().getPackageInfo(pkName, 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The loading toast shown here is dismissed in both RegisterCallBack.onSuccess and
        // onFailure.
        ToastUtils.showLoadingToast(this);//加载自定义Toast
        OkHttpUtils instance = OkHttpUtils.getInstance(this);
        Map<String, Object> mapBody = new HashMap<>();
        mapBody.put(Global.PHONENUMBER, getPhone);
        mapBody.put("version", versionName);
        mapBody.put("password", passwordDes);
        mapBody.put("registerSource", "1");
        mapBody.put(Global.CODE, getVerificationCode);
        // The request map carries the phone, app version, encrypted password, a source value of
        // "1" and the verification code; RegisterCallBack handles the reply.
        instance.get("https://api.service.example//api/v3/user/register.json", mapBody, new SetPasswordActivity.RegisterCallBack(), false);
    }
    /**
     * Parses the register reply. A "success" result moves on to loginLittlePlatform; any other
     * result shows the server's message.
     */
    private class RegisterCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object data) {
            String response = data.toString();
            ToastUtils.dismissLoadingToast();
            ToastUtils.dismissLoadingToast();
            LogUtils.MyAllLogE("小b平台数据注册设置密码；response");
            try {
                // The parsed reply is kept in the object field as well as passed directly to
                // loginLittlePlatform.
                object = new JSONObject(response);
                String result = object.optString(Global.RESULT);
                String message = object.optString(Global.MESSAGE);
                LogUtils.MyAllLogE("小b平台数据message：" + message);
                if (result.equals("success")) {
                    flagLogin = true;
                    loginLittlePlatform(object);
                } else {
                    ToastUtils.showDialogToast(SetPasswordActivity.this, message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A reply that is not valid JSON ends here with a long toast and no stored login.
                Toast.makeText(SetPasswordActivity.this, "注册失败", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onFailure(String string) {
            ToastUtils.dismissLoadingToast();
        }
    }

    /**
     * Reads the "body" of a successful register reply as LoginReturn and saves every user field to
     * shared preferences, so the app treats the user as logged in.
     */
    public void loginLittlePlatform(JSONObject object){//成功之后同时登录小b平台
        Gson gson = new Gson();
        LoginReturn registerReturn = gson.fromJson(object.optString("body").toString(), LoginReturn.class);
        //保存登录返回的用户信息
        ShareUtils.setString(this, Global.PHONENUMBER, registerReturn.getPhonenumber());
        ShareUtils.setString(this, Global.USER_ID, registerReturn.getUserId());
        ShareUtils.setString(this, Global.ISREALNAME, registerReturn.getIsRealname());
        ShareUtils.setString(this, Global.ROLEID, registerReturn.getRoleId());
        ShareUtils.setString(this, Global.HASPASSWORD, registerReturn.getHasPassword());
        ShareUtils.setString(this, "access_token", registerReturn.getAccess_token());
        ShareUtils.setString(this, Global.VALIDPERIOD, registerReturn.getValidperiod());
        ShareUtils.setString(this, Global.ACOUNT, registerReturn.getAcount());
        ShareUtils.setString(this, Global.HXPASSWORD, registerReturn.getHxPassword());
        ShareUtils.setString(this, Global.FULLNAME, registerReturn.getFullName());
        ShareUtils.setString(this, Global.EMAIL, registerReturn.getEMail());
        ShareUtils.setString(this, Global.IDCARDPICTURE, registerReturn.getIdCardPicture());
        ShareUtils.setString(this, Global.IDNUMBER, registerReturn.getIdNumber());
        ShareUtils.setString(this, Global.ISHIGHGRADE, registerReturn.getIsHighGrade());
        // A missing WeChat bind flag is stored as "0"; per the note below, 1 means bound.
        if(registerReturn.getIsBindWechatAccount() != null){
            ShareUtils.setString(this, Global.IS_BIND_WECHAT_ACCOUNT, registerReturn.getIsBindWechatAccount());
        }else{
            ShareUtils.setString(this, Global.IS_BIND_WECHAT_ACCOUNT, "0");
        }//是否已经绑定微信公众号（0:没绑定，1:绑定）
        // A missing department-consumer flag is likewise stored as "0" instead of being left
        // unset.
        if(registerReturn.getIsDepartmentConsumer() != null){
            ShareUtils.setString(this, Global.IsDepartmentConsumer, registerReturn.getIsDepartmentConsumer());
        }else{
            ShareUtils.setString(this, Global.IsDepartmentConsumer, "0");
        }//IsDepartmentConsumer--是否开通部门消费-1.开通0没有开通
        //小b注册成功顺带着登陆成功则跳转到主页
        if(mUnionId != null){
            bindWechatJK();//提交统一id到小b平台，绑定微信
        } else {
            Intent intent1 = new Intent(this, MainActivity.class);
            startActivity(intent1);//进入主页面
            // The button is disabled before finish so later taps cannot start another registration
            // while the activity closes.
            resgiterBtn.setEnabled(false);
            finish();
        }
    }

    /**
     * Must run after loginLittlePlatform has saved the user id and access token, because both are
     * read back from shared preferences here.
     */
    private void bindWechatJK(){
        Map<String, String> map = new HashMap<>();
        map.put("unionid", mUnionId);
        map.put("userId", ShareUtils.getString(this, Global.USER_ID, null));
        // The map is sent as a JSON string body with the stored access token in a header.
        JSONObject jsonObject = new JSONObject(map);
        com.zhy.http.okhttp.OkHttpUtils
                .postString()
                .url("https://api.service.example/server/wechatAccount/bindWechatAccount")
                .content(jsonObject.toString())
                .mediaType(MediaType.parse("application/json"))
                .addHeader("access_token", ShareUtils.getString(this, "access_token", null))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network errors are reported through the app-level helper; the stored
                        // bind flag keeps the value loginLittlePlatform saved.
                        DigitalApp.netWorkErrorTips(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            String result = obj.optString(Global.RESULT);
                            String message = obj.optString(Global.MESSAGE);
                            // On a non-success result the server's message is shown and the user
                            // stays here, so the main page opens only after a confirmed bind.
                            if(!result.equals(Global.SUCCESS)){
                                ToastUtils.showDialogToast(SetPasswordActivity.this, message);
                                return;
                            }
                            // Overwrites the flag saved during login so later screens see the
                            // account as bound.
                            ShareUtils.setString(SetPasswordActivity.this, Global.IS_BIND_WECHAT_ACCOUNT, "1");//已经绑定微信公众号
                            Intent intent1 = new Intent(SetPasswordActivity.this, MainActivity.class);
                            startActivity(intent1);//进入主页面
                            resgiterBtn.setEnabled(false);
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(SetPasswordActivity.this, "绑定失败", Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /*************************          神行云兽的注册接口          *******************************/
    public void register_btnClick() {
        LogUtils.MyAllLogE("神行服务的注册....");
        // Unlike register(), this request puts the password from the first field into jsonDetail
        // without calling DESCoderUtil.
        final String getPassword = passwordNum.getEditString();
        RequestParams params = new RequestParams();
        params.addBodyParameter("fun", "REGISTER");
        params.addBodyParameter("userid", "-100");
        params.addBodyParameter("code", "");
        JSONObject jsonObject = new JSONObject();
        try {
            // The nickname is the phone number prefixed with "m"; for example phone 13800000000
            // gives nickname m13800000000.
            jsonObject.put("NICKNAME", "m" + getPhone);
            jsonObject.put("REALNAME", "");
            jsonObject.put("MOBILETEL", getPhone);
            jsonObject.put("COMPANY", " ");
            jsonObject.put("PASSWORD", getPassword);
            jsonObject.put("SEX", "");
            jsonObject.put("PROVINCE_ID", "");
            jsonObject.put("CITY_ID", "");
            jsonObject.put("DISTRICT_ID", "");
            jsonObject.put("recommend_id", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.addBodyParameter("jsonDetail", jsonObject.toString());
        params.addBodyParameter("type", "C");
        // The TypeToken keeps the List<NormalBean> element type at runtime, which UtilHttp needs
        // to turn the reply into that list.
        Type type = new TypeToken<List<NormalBean>>() {
        }.getType();

        UtilHttp.post(new com.fenvetia.frame.BaseActivity() {}, ConstantUrl.commonUrl, params, type, new NetCallback() {
            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog opened here is closed by onSuccess, onFailResult0 and
                // onFailure.
                UIUtil.showLoadingDialog(SetPasswordActivity.this);
            }

            @Override
            public void onSuccess(Object o) {
                UIUtil.dismissLoadingDialog();
                List<NormalBean> orderBeans = (List<NormalBean>) o;
                // A result of 0 in the first element means failure; any other value starts the
                // second registration through register().
                if (orderBeans.get(0).getResult() == 0) {
                    Toast.makeText(SetPasswordActivity.this, "注册失败", Toast.LENGTH_LONG).show();
                } else {
                    register();//小b 注册
                }
            }

            @Override
            public void onFailResult0(HttpException exception, String msg) {
                UIUtil.dismissLoadingDialog();
                LogUtils.MyAllLogE("注册失败onFailResult0：" + msg);
                // The message passed in by UtilHttp is shown as a toast; onFailure below only
                // closes the dialog.
                Toast.makeText(SetPasswordActivity.this, msg, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(HttpException exception, String message) {
                UIUtil.dismissLoadingDialog();
            }
        });
    }
}
