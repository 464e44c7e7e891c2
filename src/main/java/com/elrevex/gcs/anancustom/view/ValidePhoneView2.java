/*
 * The same countdown button, working with an email address: it reads the value, checks it with
 * InputCheck.checkEmail, and for BIND_EMAIL posts the address and an interface path with an
 * access_token header. The shared 60-second countdown starts as soon as the check passes, before
 * any reply arrives. A network error or an unparseable reply stops it and restores the button.
 * Otherwise the reply's result only chooses a success or failure toast.
 */
package com.elrevex.gcs.anancustom.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.global.MyJsonResponse;
import com.elrevex.gcs.anancustom.global.SingleToast;
import com.elrevex.gcs.anancustom.utils.InputCheck;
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
public class ValidePhoneView2 extends TextView {
    private Context mContext;
    private String url;
    LoginEditText editPhone;
    private InputEditText inputEditText;
    String inputPhone = "";
    private MyJsonResponse parseJson;
    /**
     * Only BIND_EMAIL has a branch in sendPhoneMessage. The other constants, like null, send
     * nothing but still start the countdown.
     */
    public static final String  REGISTER = "register"; //注册
    public static final String  FINDPASSWORD = "findpassword"; //找回密码
    public static final String  CHANGE_PHONENUMBER = "changePhoneNumber"; //绑定新手机号
    public static final String  BIND_EMAIL = "bindEmail"; // 绑定邮箱
    public ValidePhoneView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
        this.mContext = context;
    }

    private void init(Context context, AttributeSet attrs) {
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null type, a valid address starts a countdown without any request being
                // sent.
                sendPhoneMessage(null);
            }
        });

    }

    /**
     * 发送邮箱验证码。
     */
    public void sendPhoneMessage(String verificationType) {
        // The value read below is checked as an email address and sent to the email endpoint,
        // despite the method and field names.
        if (inputPhone.isEmpty() && editPhone == null && inputEditText == null) {
            return;
        }
        String email;
        if (editPhone != null) {
            // The order is editPhone, then inputPhone, then the InputEditText check below. That
            // check overwrites both, so the InputEditText takes top priority.
            email = editPhone.getTextString();
        }else {
            email = inputPhone;
        }
        if (inputEditText != null)
            email = inputEditText.getEditString();
        // There is no separate emptiness check; an empty value goes straight to checkEmail.
        if (!InputCheck.checkEmail(getContext(), email)) return;

        if (parseJson == null) {
            parseJson = new MyJsonResponse(getContext()) {
                @Override
                public void onMySuccess(JSONObject response) {
                    super.onMySuccess(response);
                    SingleToast.showMiddleToast(ValidePhoneView2.this.getContext(),"验证码已发送");
                }

                @Override
                public void onMyFailure(JSONObject jsonObject) {
                    super.onMyFailure(jsonObject);

                    countDownTimer.cancel();
                    countDownTimer.onFinish();
                }
            };
        }

       if(BIND_EMAIL.equals(verificationType)){
          Map<String,String> params = new HashMap();
            params.put(Global.ACCESSEMAIL,email);
            params.put(Global.USE_INTERFACE, Global.BINDEMAIL);
            JSONObject jsonObject = new JSONObject(params);
            // Read with a null default and sent as the access_token header.
            String mToken = ShareUtils.getString(mContext, "access_token", null);
            OkHttpUtils
                    .postString()
                    .url( "https://api.sample-service.example/api/EmailVerification/sendEmail")
                    .content(jsonObject.toString())
                    .mediaType(MediaType.parse("application/json"))
                    .addHeader("access_token", mToken)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // The countdown was already started at the end of sendPhoneMessage, so
                            // here it is stopped and the button restored.
                            ToastUtils.set(mContext,"验证码发送失败!");
                            countDownTimer.cancel();
                            countDownTimer.onFinish();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject jsonObject =new JSONObject(response);
                                String result = jsonObject.optString(Global.RESULT);
                                // A non-success result shows a failure toast but leaves the
                                // countdown running for its full 60 seconds.
                                if(result.equals(Global.SUCCESS)){
                                    ToastUtils.set(mContext,"验证码发送成功!");
                                }else {
                                    ToastUtils.set(mContext,"验证码发送失败!");
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A reply that cannot be parsed is treated like a network error: a
                                // toast, then the countdown is stopped and the button restored.
                                ToastUtils.set(mContext,"验证码发送失败!");
                                countDownTimer.cancel();
                                countDownTimer.onFinish();
                            }


                        }
                    });

        }


         // This runs for every argument once the email check passes, before any reply arrives and
         // even when no request was made. onError stops it and restores the button. Like
         // startTimer, it cancels a running countdown first.
         countDownTimer.cancel();
         countDownTimer.start();
    }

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
        // cancel first, so calling this during a countdown restarts it at 60 seconds.
        countDownTimer.cancel();
        countDownTimer.start();
    }

    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // The label shows the remaining milliseconds divided down to whole seconds, for
            // example 30,900 ms as "30秒", and the view stays disabled while ticks continue.
            ValidePhoneView2.this.setText(String.format("%d秒", millisUntilFinished / 1000));
            ValidePhoneView2.this.setEnabled(false);
        }

        @Override
        public void onFinish() {
            ValidePhoneView2.this.setEnabled(true);
            ValidePhoneView2.this.setText("发送验证码");
        }
    };

    /**
     * 停止倒计时并恢复按钮
     */
    public void onStop() {

        countDownTimer.cancel();
        // CountDownTimer.cancel does not call onFinish, so it is called here to re-enable the view
        // and restore the label.
        countDownTimer.onFinish();
    }


}
