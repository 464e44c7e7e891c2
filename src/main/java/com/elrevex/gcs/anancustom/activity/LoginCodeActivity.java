/*
 * Runs the phone-number-plus-code login screen. initView binds every clickable view to this
 * activity, so onClick dispatches on the view id: the login button validates input and hands off
 * to loginLittlePlatform, and the other ids open the register, password-login, WeChat or
 * forgot-password flows. initDatas and onNewIntent prefill the phone field from a "phone" extra.
 * codeLogin sends the phone, the app version and the MD5 of the code, and on success copies the
 * response body into ShareUtils storage before opening MainActivity. initShakePop and mHandler
 * share popWin and viewpop to show a centred popup over a half-dimmed window.
 */
package com.elrevex.gcs.anancustom.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.app.DigitalApp;
import com.elrevex.gcs.anancustom.bean.LoginReturn;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.login.ForgetPasswordActivity;
import com.elrevex.gcs.anancustom.utils.DoubleClickExitHelper;
import com.elrevex.gcs.anancustom.utils.Encrypt;
import com.elrevex.gcs.anancustom.utils.InputCheck;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.NetUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.elrevex.gcs.anancustom.view.BottomCircleView;
import com.elrevex.gcs.anancustom.view.InputEditText;
import com.elrevex.gcs.anancustom.wxapi.WXEntryActivity;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.eldabex.util.MyActivityCollector;
import com.eldabex.util.MyLogUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.nio.charset.Charset;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证码登录
 */

public class LoginCodeActivity extends AbsBaseActivity {
    //底部的带颜色背景
    private BottomCircleView loginBtn;
    private InputEditText phoneNumLogin;
    private InputEditText LoginCodeEdit;
    private TextView registerTv;
    /**
     * Holds the MD5 of the most recently entered code. Both toLoginBig and codeLogin overwrite it
     * before they build their requests.
     */
    private String passwordMd5;
    private ImageView iconB;
    /**
     * Created and first shown by initShakePop. mHandler reuses it without creating it, so
     * initShakePop must run before any message reaches mHandler.
     */
    private PopupWindow popWin;
    private PopupWindow popupWindow;
    /**
     * Serves as both the popup's content and the anchor view passed to showAtLocation.
     */
    private View viewpop ;

    @Override
    protected int setLayout() {
        return R.layout.activity_code_login;
    }

    @Override
    protected void initView() {
        MyActivityCollector.addActivity(this);
        phoneNumLogin = (InputEditText) byView(R.id.phoneNumLogin);
        LoginCodeEdit = (InputEditText) byView(R.id.phoneCodeEditlogin);
        TextView forgetPwdTxt=(TextView) byView(R.id.login_forget_pwd);
        // Each listener set in this method is the activity itself, so a view only reaches onClick
        // if it is wired here.
        forgetPwdTxt.setOnClickListener(this);
        loginBtn = (BottomCircleView) byView(R.id.activity_code_login_loginButton);
        registerTv = (TextView) byView(R.id.activity_code_login_register);
        TextView loginByPassord = (TextView) byView(R.id.activity_code_login_tv_password);
        TextView loginByWechat=  (TextView) byView(R.id.activity_login_iv_wechat_login);

        loginBtn.setOnClickListener(this);
        iconB=(ImageView) byView(R.id.userIcon);
        iconB.setOnClickListener(this);
        registerTv.setOnClickListener(this);
        loginByPassord.setOnClickListener(this);
        loginByWechat.setOnClickListener(this);

        closeSensor(false);//关闭登录页面的摇一摇功能
    }

    /**
     * Inflates the popup layout, wraps it in a content-sized PopupWindow that closes on an outside
     * touch, dims the activity and shows the popup centred on screen.
     */
    private void initShakePop() {
        viewpop = getLayoutInflater().inflate(R.layout.item_pop_shake_show, null);
        popWin = new PopupWindow();
        popWin.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popWin.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popWin.setContentView(viewpop);
        ColorDrawable dw = new ColorDrawable(0000000000);
        popWin.setBackgroundDrawable(dw);
        popWin.setOutsideTouchable(true);
        popWin.setTouchable(true);
        // The window stays at half opacity while the popup is open. The dismiss listener below is
        // the only code here that sets the alpha back to 1f.
        backgroundAlpha(0.5f);
        popWin.showAtLocation(viewpop, Gravity.CENTER,0,
                0);
        // This listener is registered after showAtLocation, but it still fires on any later
        // dismissal, whether from an outside touch or in code.
        popWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp=getWindow().getAttributes();
                lp.alpha=1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    @Override
    protected void initDatas() {
        // Prefills the phone field from the launching intent's "phone" extra. A missing bundle, or
        // a null or empty value, leaves the field as it is.
        Intent it = getIntent();
        if (it != null) {
            Bundle bundle = it.getExtras();
            if (bundle != null) {
                String phone = bundle.getString("phone");
                if (!TextUtils.isEmpty(phone)) {
                    phoneNumLogin.setString(phone);
                }
            }
        }
    }
    @Override
    protected void onNewIntent(Intent it) {
        super.onNewIntent(it);
        if (it != null) {
            Bundle bundle = it.getExtras();
            if (bundle != null) {
                String phone = bundle.getString("phone");
                if (!TextUtils.isEmpty(phone)) {
                    phoneNumLogin.setString(phone);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The checks run in order: empty phone, then a phone that fails InputCheck.isPhone,
            // then an empty code. The first failure shows a dialog toast and returns, so no login
            // starts.
            case R.id.activity_code_login_loginButton:
                String phone = phoneNumLogin.getEditString();
                String phoneCode =LoginCodeEdit.getEditString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showDialogToast(LoginCodeActivity.this,
                            R.string.input_phone_number);
                    return;
                }
                if(!InputCheck.isPhone(phone)){
                    ToastUtils.showDialogToast(LoginCodeActivity.this, "手机号码格式错误，请检查");
                    return ;
                }
                if (TextUtils.isEmpty(phoneCode)) {
                    ToastUtils.showDialogToast(LoginCodeActivity.this, "请输入密码");
                    return;
                }
                String versionName=null;
                try {
                    String pkName = getPackageName();
                    versionName = getPackageManager().getPackageInfo(pkName, 0).versionName;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only input that passed all three checks gets here. The phone and code are passed
                // on exactly as typed, without hashing.
                flagLogin=true;

                loginLittlePlatform(phone, phoneCode);

                break;
            case R.id.activity_code_login_register:
                goTo(LoginCodeActivity.this, RegisterActivity.class);
                break;
            case R.id.activity_code_login_tv_password:

                Bundle bundle = new Bundle();
                // Whatever is typed, even an empty string, goes under the same "phone" key that
                // initDatas reads. This lets the password screen prefill the number.
                String getPhone = phoneNumLogin.getEditString();

                bundle.putString("phone", getPhone);
                goTo(LoginCodeActivity.this, LoginActivity.class, bundle);
                break;
            case R.id.activity_login_iv_wechat_login://微信登录
                WXEntryActivity.loginWeixin(this);
                break;
            case R.id.login_forget_pwd:
                goTo(LoginCodeActivity.this, ForgetPasswordActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Sends the phone, a fixed version of "3.0.0" and the MD5 of the code as xUtils body
     * parameters, using the GET method. The response is only logged, and nothing on the screen
     * changes on success or failure.
     */
    private void toLoginBig(final String phone, String phoneCode) {

        HttpUtils utils=new HttpUtils();
        // As a side effect, this overwrites the shared passwordMd5 field.
        passwordMd5 = Encrypt.EncoderByMd5(phoneCode);
        LogUtils.MyAllLogE("新的登录phone" + phone);

        RequestParams params =new RequestParams();
        params.addBodyParameter("phonenumber",phone);
        params.addBodyParameter("version", "3.0.0");
        params.addBodyParameter("password", passwordMd5);

        final String urlLoginLittle = "https://api.service.example/api/v2/user/login.json";
        MyLogUtils.e(MyLogUtils.TAG,"...urlLoginLittle:"+urlLoginLittle);

        //请求方式，url  ,传数，接口
        utils.send(HttpRequest.HttpMethod.GET, urlLoginLittle, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String str = responseInfo.result;
                // getBytes() with no argument uses the platform default charset, which is UTF-8 on
                // Android. So decoding as UTF-8 normally yields the same text, and the two log
                // lines match.
                String requestBody = new String(str.getBytes(), Charset.forName("utf-8"));
                MyLogUtils.e(MyLogUtils.TAG,"大b。。。登录的返回:"+str);
                MyLogUtils.e(MyLogUtils.TAG,"大b。。。登录的返回:"+requestBody);
            }
            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });

    }

    /**
     * Reads both fields again instead of taking arguments. It hashes the code with MD5, then sends
     * a GET request with the phone, the app version name and the hash. On a success result it
     * saves the user data and moves on to MainActivity.
     */
    private void codeLogin() {
        String phone = phoneNumLogin.getEditString();
        String phoneCode = LoginCodeEdit.getEditString();
        passwordMd5 = Encrypt.EncoderByMd5(phoneCode);
        LogUtils.MyAllLogE("登录codeLogin。。。。。phone:" + phone);
        String versionName = null;
        try {
            String pkName = getPackageName();
            // If the package lookup throws, versionName stays null and is still passed as the
            // "version" parameter.
            versionName = getPackageManager().getPackageInfo(pkName, 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When NetUtils reports no network, only the net_error toast appears. No loading toast is
        // shown and no request is sent.
        if (NetUtils.isOpenNetwork(this)) {
            ToastUtils.showLoadingToast(this);
            OkHttpUtils.get()
                    .url("https://api.service.example/api/v2/user/login.json")
                    .addParams(Global.PHONENUMBER, phone)
                    .addParams("version", versionName)
                    .addParams("password", passwordMd5)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Network or transport failures go to DigitalApp.netWorkErrorTips with
                            // the exception message.
                            DigitalApp.netWorkErrorTips(e.getMessage());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // The loading toast is dismissed before parsing, so it clears for both
                            // success and non-success results.
                            ToastUtils.dismissLoadingToast();
                            try {
                                // The response must be a JSON object. A parse failure is caught
                                // and only printed, which leaves the screen unchanged.
                                JSONObject object = new JSONObject(response);
                                String result = object.optString(Global.RESULT);
                                String message = object.optString(Global.MESSAGE);
                                LogUtils.MyAllLogE("///密码登录：result：" + result + "message:"
                                        + message);
                                // optString returns "" for a missing key, so equals never sees
                                // null here. Any result other than Global.SUCCESS shows the
                                // server's message instead.
                                if (result.equals(Global.SUCCESS)) {
                                    Gson gson = new Gson();
                                    // The "body" member is read as a string and mapped by Gson
                                    // onto LoginReturn. Each getter below reflects one field of
                                    // that JSON.
                                    LoginReturn registerReturn = gson.fromJson(object.optString("body").toString(), LoginReturn.class);
                                    // Each field is written only when non-null, so a missing field
                                    // leaves any value stored earlier under that key in place.
                                    if (registerReturn.getPhonenumber() != null) {
                                        ShareUtils.setString(LoginCodeActivity.this, Global.PHONENUMBER, registerReturn.getPhonenumber());
                                    }
                                    if (registerReturn.getUserId() != null) {
                                        ShareUtils.setString(LoginCodeActivity.this, Global.USER_ID, registerReturn.getUserId());

                                    }

                                    if (registerReturn.getIsRealname() != null) {
                                        ShareUtils.setString(LoginCodeActivity.this, Global.ISREALNAME, registerReturn.getIsRealname());
                                    }
                                    if (registerReturn.getHasPassword() != null) {
                                        ShareUtils.setString(LoginCodeActivity.this, Global.HASPASSWORD, registerReturn.getHasPassword());
                                    }
                                    if (registerReturn.getAccess_token() != null) {
                                        ShareUtils.setString(LoginCodeActivity.this, "access_token", registerReturn.getAccess_token());
                                    }
                                    if (registerReturn.getValidperiod() != null) {
                                        ShareUtils.setString(LoginCodeActivity.this, Global.VALIDPERIOD, registerReturn.getValidperiod());
                                    }

                                    if (registerReturn.getAcount() != null) {
                                        ShareUtils.setString(LoginCodeActivity.this, Global.ACOUNT, registerReturn.getAcount());
                                    }
                                    if (registerReturn.getHxPassword() != null) {
                                        ShareUtils.setString(LoginCodeActivity.this, Global.HXPASSWORD, registerReturn.getHxPassword());
                                    }

                                    if (registerReturn.getFullName() != null) {
                                        ShareUtils.setString(LoginCodeActivity.this, Global.FULLNAME, registerReturn.getFullName());
                                    }
                                    if (registerReturn.getEMail() != null) {
                                        ShareUtils.setString(LoginCodeActivity.this, Global.EMAIL, registerReturn.getEMail());
                                    }

                                    if (registerReturn.getIdCardPicture() != null) {
                                        ShareUtils.setString(LoginCodeActivity.this, Global.IDCARDPICTURE, registerReturn.getIdCardPicture());
                                    }
                                    if (registerReturn.getIdNumber() != null) {
                                        ShareUtils.setString(LoginCodeActivity.this, Global.IDNUMBER, registerReturn.getIdNumber());
                                    }
                                    if (registerReturn.getIsHighGrade() != null) {
                                        ShareUtils.setString(LoginCodeActivity.this, Global.ISHIGHGRADE, registerReturn.getIsHighGrade());
                                    }
                                    // The default address is stored only when the address, its
                                    // location and its full address are all present. The address
                                    // id is written in that case with no null check of its own.
                                    if (registerReturn.getDefaultUsersAddress() != null && registerReturn.getDefaultUsersAddress().getLocation() != null && registerReturn.getDefaultUsersAddress().getFullAddress() != null) {
                                        ShareUtils.setString(LoginCodeActivity.this, "location_default", registerReturn.getDefaultUsersAddress().getLocation());
                                        ShareUtils.setString(LoginCodeActivity.this, "fulladdress_default", registerReturn.getDefaultUsersAddress().getFullAddress());
                                        ShareUtils.setString(LoginCodeActivity.this, "address_id_default", registerReturn.getDefaultUsersAddress().getAddressId());
                                    }
                                    // These two flags are written on every successful login,
                                    // falling back to "0" when absent. A stale value from an
                                    // earlier account therefore never survives here.
                                    if (registerReturn.getIsBindWechatAccount() != null) {
                                        ShareUtils.setString(LoginCodeActivity.this, Global.IS_BIND_WECHAT_ACCOUNT, registerReturn.getIsBindWechatAccount());
                                    } else {
                                        ShareUtils.setString(LoginCodeActivity.this, Global.IS_BIND_WECHAT_ACCOUNT, "0");
                                    }
                                    if (registerReturn.getIsDepartmentConsumer() != null) {
                                        ShareUtils.setString(LoginCodeActivity.this, Global.IsDepartmentConsumer, registerReturn.getIsDepartmentConsumer());
                                    } else {
                                        ShareUtils.setString(LoginCodeActivity.this, Global.IsDepartmentConsumer, "0");
                                    }
                                    // Disabling the button and finishing come after starting
                                    // MainActivity. Back from MainActivity cannot return here, and
                                    // a second tap cannot send another request.
                                    Intent intent = new Intent(LoginCodeActivity.this, MainActivity.class);
                                    startActivity(intent);
                                    loginBtn.setEnabled(false);
                                    finish();
                                } else {
                                    ToastUtils.showDialogToast(LoginCodeActivity.this, message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            ToastUtils.showDialogToast(this, R.string.net_error);
        }
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handed to DoubleClickExitHelper, and its return value decides whether
        // the event is consumed. Every other key falls through to the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return doubleClick.onKeyDown(keyCode, event);
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Built during field initialisation with this activity, so it exists before any key event
     * arrives.
     */
    DoubleClickExitHelper doubleClick = new DoubleClickExitHelper(this);



    /**
     * Ignores the message contents. On every message it repeats initShakePop's popup setup and
     * shows popWin again, which needs popWin and viewpop set beforehand. The no-argument Handler
     * binds to the looper of the creating thread, which here is the thread that constructs the
     * activity.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ColorDrawable dw = new ColorDrawable(0000000000);
            popWin.setBackgroundDrawable(dw);
            popWin.setOutsideTouchable(true);
            popWin.setTouchable(true);
            backgroundAlpha(0.5f);
            popWin.showAtLocation(viewpop, Gravity.CENTER,0,
                    0);
            popWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp=getWindow().getAttributes();
                    lp.alpha=1f;
                    getWindow().setAttributes(lp);
                }
            });
        }
    };
}
