/*
 * A TextView acting as a send-code button: it reads a phone number, checks it, and for a given
 * verification type posts a JSON body holding the phone and an interface path to an SMS-sending
 * endpoint. The phone comes from the LoginEditText if one is set, otherwise from the
 * InputEditText, otherwise from inputPhone. One CountDownTimer is shared by the request callbacks,
 * startTimer and onStop. It disables the view and shows the seconds left, then re-enables it and
 * restores the idle label. A countdown starts only when a reply's result field is exactly
 * "success"; a network error restores the button.
 */
package com.elrevex.gcs.anancustom.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.app.DigitalApp;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.global.MyJsonResponse;
import com.elrevex.gcs.anancustom.global.SingleToast;
import com.elrevex.gcs.anancustom.utils.InputCheck;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description：自定义验证码控件
 */
@SuppressLint("AppCompatCustomView")
public class ValidePhoneView extends TextView {
    /**
     * Callers pass these values as the verification type, compared with equals. FORGET_PASSWORD
     * and FINDPASSWORD post the same interface path. FINDPASSWORD adds an access_token header and
     * shows its own failure toast. FORGET_PASSWORD sends no header and reports errors through
     * DigitalApp.netWorkErrorTips.
     */
    public static final String FORGET_PASSWORD = "forgetPassword";
    public static final String  REGISTER = "register"; //注册
    public static final String  FINDPASSWORD = "findpassword"; //找回密码
    public static final String  CHANGE_PHONENUMBER = "changePhoneNumber"; //绑定新手机号
    public static final String  BIND_EMAIL = "bindEmail"; // 绑定邮箱
    public static final String  ORDERPAYZIX = "orderpayzix"; //  订单支付  验证码
    public static final String  ORDERPAYYOUX = "orderpayyoux"; // 余额支付   验证码

    /**
     * Assigned in the constructor after init. It is read only inside request callbacks and token
     * lookups, which run after construction, so it is set by then.
     */
    private Context mContext;
    private String url;
    /**
     * Phone sources in priority order: this field, then inputEditText, then inputPhone. If a
     * setter has filled both edit fields, this one wins.
     */
    LoginEditText editPhone;
    InputEditText inputEditText;
    /**
     * Package-private and empty by default. It is used only when neither edit field is set.
     */
    String inputPhone = "";
    /**
     * Built lazily on the first send that passes the phone checks, then reused for the life of the
     * view.
     */
    private MyJsonResponse parseJson;

    /**
     * init only registers the click listener, so calling it before mContext is assigned is
     * harmless.
     */
    public ValidePhoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
        this.mContext = context;
    }

    private void init(Context context, AttributeSet attrs) {

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null type equals none of the constants, so a click runs the phone checks and
                // their toasts but sends no request and starts no countdown. Only a caller passing
                // a type constant triggers a send.
                sendPhoneMessage(null);
            }
        });

    }

    /**
     * 发送验证码。
     */
    public void sendPhoneMessage(String veriFicationType) {
        // Returns silently, with no toast, only when no phone source is configured at all. An
        // empty inputPhone with a set edit field still goes on to the checks below.
        if (inputPhone.isEmpty() && editPhone == null && inputEditText == null) {
            return;
        }
        String phone;
        if (editPhone != null) {
            phone = editPhone.getTextString();
        } else if (inputEditText != null) {
            phone = inputEditText.getEditString();
        } else {
            phone = inputPhone;
        }
        // The emptiness check comes before the format check, so an empty field gets its own prompt
        // rather than reaching InputCheck.checkPhone.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showDialogToast(getContext(), "请输入手机号码");
            return;
        }
        // When checkPhone returns false, nothing is sent and the timer is untouched.
        if (!InputCheck.checkPhone(getContext(), phone)) return;

        if (parseJson == null) {
            parseJson = new MyJsonResponse(getContext()) {
                @Override
                public void onMySuccess(JSONObject response) {
                    super.onMySuccess(response);
                    LogUtils.MyAllLogE("//========parseJson == null========response："+response);
                    SingleToast.showMiddleToast(ValidePhoneView.this.getContext(),"验证码已发送");
                }

                @Override
                public void onMyFailure(JSONObject jsonObject) {
                    super.onMyFailure(jsonObject);

                    // CountDownTimer.cancel stops further ticks but does not call onFinish. The
                    // explicit onFinish re-enables the view and restores the label.
                    countDownTimer.cancel();
                    countDownTimer.onFinish();
                }
            };
        }

        // Each branch builds a map of the phone and an interface path, serialises it with new
        // JSONObject(map), and posts it as an application/json string. The branches differ in the
        // path, in whether an access_token header is sent, and in their error handling.
        if(REGISTER.equals(veriFicationType)){//注册
            Map<String,String> params = new HashMap();
            params.put(Global.ACCESS_PHONE_NUMBER,phone);
            params.put(Global.USE_INTERFACE, "/api/v2/user/register.json");
            JSONObject jsonObject = new JSONObject(params);
            OkHttpUtils
                    .postString()
                    .url("https://api.sample-service.example/an/api/SMSVerification/sendSMS/fault")
                    .content(jsonObject.toString())
                    .mediaType(MediaType.parse("application/json"))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Because the countdown starts only on a success reply, nothing is
                            // running here. Restoring the enabled state and the label just resets
                            // the button.
                            setEnabled(true);
                            setText("发送验证码");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtils.MyAllLogE("//REGISTER 请求验证码 response："+response);
                            try {
                                JSONObject jsonObject =new JSONObject(response);
                               // optString returns an empty string for a missing key, so a reply
                               // without a message still shows an empty toast rather than
                               // throwing.
                               String message =  jsonObject.optString(Global.MESSAGE);
                               String result = jsonObject.optString(Global.RESULT);
                                // Only the exact string "success" starts the countdown. Any other
                                // result, including a missing one read as "", shows the message
                                // and leaves the button enabled.
                                if(result.equals("success")){
                                    countDownTimer.start();
                                }
                                ToastUtils.showDialogToast(mContext,message);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });

        }else if(FINDPASSWORD.equals(veriFicationType)){ //找回密码
            Map<String,String> params = new HashMap();
            params.put(Global.ACCESS_PHONE_NUMBER,phone);
            params.put(Global.USE_INTERFACE, "/api/user/forgotPassword");
            JSONObject jsonObject = new JSONObject(params);
            // The token is read from preferences with an empty string as the default when none is
            // stored. It is sent as the access_token header.
            String mToken = ShareUtils.getString(mContext, "access_token", "");
            OkHttpUtils
                    .postString()
                    .url("https://api.sample-service.example/an/api/SMSVerification/sendSMS/fault")
                    .content(jsonObject.toString())
                    .mediaType(MediaType.parse("application/json"))
                    .addHeader("access_token", mToken)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Unlike the REGISTER branch, a network error here also shows a
                            // failure toast.
                            LogUtils.MyLogE("=========找回密码的验证码fail:======="+e.toString());
                            ToastUtils.showDialogToast(mContext,"验证码发送失败!");
                            setEnabled(true);
                            setText("发送验证码");
                        }
                        @Override
                        public void onResponse(String response, int id) {
                            LogUtils.MyLogE("=========找回密码的验证码success:======="+response);
                            try {
                                JSONObject jsonObject =new JSONObject(response);
                                String result = jsonObject.optString(Global.RESULT);
                                if(result.equals("success")){
                                    countDownTimer.start();
                                }
                                String message =  jsonObject.optString(Global.MESSAGE);
                                ToastUtils.showDialogToast(mContext,message);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
            }else if(CHANGE_PHONENUMBER.equals(veriFicationType)){ //changePhoneNumber
                Map<String,String> params = new HashMap();
                params.put(Global.ACCESS_PHONE_NUMBER,phone);
                params.put(Global.USE_INTERFACE, "/server/user/changePhoneNumber");
                JSONObject jsonObject = new JSONObject(params);
                // The default here is null, where FINDPASSWORD uses "". The header then gets
                // whatever value is stored, or none.
                String mToken = ShareUtils.getString(mContext, "access_token", null);
                OkHttpUtils
                        .postString()
                        .url("https://api.sample-service.example/an/api/SMSVerification/sendSMS/fault")
                        .content(jsonObject.toString())
                        .mediaType(MediaType.parse("application/json"))
                        .addHeader("access_token", mToken)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                setEnabled(true);
                                setText("发送验证码");
                            }
                            @Override
                            public void onResponse(String response, int id) {
                                try {
                                    JSONObject jsonObject =new JSONObject(response);
                                    String message =  jsonObject.optString(Global.MESSAGE);
                                    String result = jsonObject.optString(Global.RESULT);
                                    if(result.equals("success")){
                                        countDownTimer.start();
                                    }
                                    ToastUtils.showDialogToast(mContext,message);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

            } else if (ORDERPAYZIX.equals(veriFicationType)){ //   订单支付  验证码
                Map<String,String> params = new HashMap();
                params.put(Global.ACCESS_PHONE_NUMBER,phone);
                // Same request shape and callbacks as CHANGE_PHONENUMBER; only the interface path
                // differs.
                params.put(Global.USE_INTERFACE, "v3/orders/pay");
                JSONObject jsonObject = new JSONObject(params);
                String mToken = ShareUtils.getString(mContext, "access_token", null);
                OkHttpUtils
                        .postString()
                        .url("https://api.sample-service.example/an/api/SMSVerification/sendSMS/fault")
                        .content(jsonObject.toString())
                        .mediaType(MediaType.parse("application/json"))
                        .addHeader("access_token", mToken)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                setEnabled(true);
                                setText("发送验证码");
                            }
                            @Override
                            public void onResponse(String response, int id) {
                                try {
                                    JSONObject jsonObject =new JSONObject(response);
                                    String message =  jsonObject.optString(Global.MESSAGE);
                                    String result = jsonObject.optString(Global.RESULT);
                                    if(result.equals("success")){
                                        countDownTimer.start();
                                    }
                                    ToastUtils.showDialogToast(mContext,message);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            } else if (ORDERPAYYOUX.equals(veriFicationType)){ //   余额支付   验证码
                Map<String,String> params = new HashMap();
                params.put(Global.ACCESS_PHONE_NUMBER,phone);
                // Same as ORDERPAYZIX except for the interface path.
                params.put(Global.USE_INTERFACE, "v3/orders/balancePay");
                JSONObject jsonObject = new JSONObject(params);
                String mToken = ShareUtils.getString(mContext, "access_token", null);
                OkHttpUtils
                        .postString()
                        .url("https://api.sample-service.example/an/api/SMSVerification/sendSMS/fault")
                        .content(jsonObject.toString())
                        .mediaType(MediaType.parse("application/json"))
                        .addHeader("access_token", mToken)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                setEnabled(true);
                                setText("发送验证码");
                            }
                            @Override
                            public void onResponse(String response, int id) {
                                try {
                                    JSONObject jsonObject =new JSONObject(response);
                                    String message =  jsonObject.optString(Global.MESSAGE);
                                    String result = jsonObject.optString(Global.RESULT);
                                    if(result.equals("success")){
                                        countDownTimer.start();
                                    }
                                    ToastUtils.showDialogToast(mContext,message);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }else if(BIND_EMAIL.equals(veriFicationType)){ // bind email: nothing is sent here


            }else if(FORGET_PASSWORD.equals(veriFicationType)){ //forget password
                Map<String,String> params = new HashMap();
                params.put(Global.ACCESS_PHONE_NUMBER,phone);
                params.put(Global.USE_INTERFACE, "/api/user/forgotPassword");
                JSONObject jsonObject = new JSONObject(params);
                // No access_token header is added in this branch.
                OkHttpUtils
                        .postString()
                        .url("https://api.sample-service.example/an/api/SMSVerification/sendSMS/fault")
                        .content(jsonObject.toString())
                        .mediaType(MediaType.parse("application/json"))
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // The exception message is passed to DigitalApp.netWorkErrorTips
                                // before the button is reset.
                                DigitalApp.netWorkErrorTips(e.getMessage());
                                setEnabled(true);
                                setText("发送验证码");
                            }
                            @Override
                            public void onResponse(String response, int id) {
                                try {
                                    JSONObject jsonObject =new JSONObject(response);
                                    String result = jsonObject.optString(Global.RESULT);
                                    if(result.equals("success")){
                                        countDownTimer.start();
                                    }
                                   String message =  jsonObject.optString(Global.MESSAGE);
                                    ToastUtils.showDialogToast(mContext,message);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
          }
    }

    /**
     * Two overloads fill different fields, so a caller may set both. sendPhoneMessage prefers the
     * LoginEditText.
     */
    public void setEditPhone(LoginEditText editText) {
        this.editPhone = editText;
    }

    public void setEditPhone(InputEditText editText) {
        this.inputEditText = editText;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 开启倒计时
     */
    public void startTimer() {
        // cancel drops the pending ticks of a running countdown, so the restart always begins
        // again from the full 60 seconds.
        countDownTimer.cancel();
        countDownTimer.start();
    }

    /**
     * Runs 60,000 ms with a tick every 1,000 ms. As a field initializer, it exists before the
     * constructor body runs, so clicks and callbacks can always reach it.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the remaining time. For example, 59,400 ms shows as "59秒",
            // and the last tick shows whole seconds down to at least 1.
            ValidePhoneView.this.setText(String.format("%d秒", millisUntilFinished / 1000));
            // The view is disabled from onTick, not at start, and again on every tick, so it stays
            // unclickable for the whole countdown.
            ValidePhoneView.this.setEnabled(false);
        }

        @Override
        public void onFinish() {
            ValidePhoneView.this.setEnabled(true);
            ValidePhoneView.this.setText("发送验证码");
        }
    };

    /**
     * 停止倒计时并恢复按钮
     */
    public void onStop() {

        countDownTimer.cancel();
        // This gives the same reset as the failure path: stop ticking, then force the finished
        // state. The method is not tied to any lifecycle, so the owner must call it, for example
        // when leaving the screen, to stop the countdown.
        countDownTimer.onFinish();
    }


}
