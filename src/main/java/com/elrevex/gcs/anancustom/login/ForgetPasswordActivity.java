/*
 * Screen for recovering a password. The user enters a phone number, asks the ValidePhoneView for
 * an SMS code, types the code and taps next. codeIsRight checks both fields and posts them as
 * JSON. CodeIsRightCallBack parses the reply and, on success, opens SetPasswordActivity or
 * ChangeCodeSecondAcitvity with the phone and code in a bundle. A customer-service option asks for
 * confirmation first, then requests the call permission through PermissionGen under request code
 * 100, whose annotated success and failure methods place the call or show a toast.
 */
package com.elrevex.gcs.anancustom.login;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.activity.SetPasswordActivity;
import com.elrevex.gcs.anancustom.activity.mine.ChangeCodeSecondAcitvity;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.utils.DialogUtils;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.NetUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.elrevex.gcs.anancustom.view.BottomCircleView;
import com.elrevex.gcs.anancustom.view.InputEditText;
import com.elrevex.gcs.anancustom.view.ValidePhoneView;
import com.eldabex.util.FSSCallbackListener;
import com.eldabex.util.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码
 */
public class ForgetPasswordActivity extends AbsBaseActivity {
    /**
     * The phone and code inputs are read once before the request and again when its reply arrives.
     */
    private InputEditText phoneNum;
    private ValidePhoneView sendNum;
    private InputEditText codeNum;

    @Override
    protected int setLayout() {
        // Reuses the registration layout; initView replaces the button's label.
        return R.layout.activity_resgiter;
    }

    @Override
    protected void initView() {
        super.initView();
        phoneNum = (InputEditText) byView(R.id.phoneEdit);
        codeNum = (InputEditText) byView(R.id.phoneCodeEdit);
        sendNum = (ValidePhoneView) byView(R.id.sendCode);
        sendNum.setOnClickListener(this);
        BottomCircleView resgiterBtn = (BottomCircleView) byView(R.id.activity_resgiter_btn);
        resgiterBtn.setText("下一步");
        resgiterBtn.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {
        closeSensor(false);
        setTabTitleText("密码找回");
        setTabRightImageIsVisible(true);
        setTabRightImageResource(R.mipmap.kf_icon);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.sendCode://发送验证码
                if (NetUtils.isOpenNetwork(this)) {
                    // On each tap the phone field is bound to the sender view, then the endpoint
                    // is set and the code is sent with the forgetPassword type.
                    sendNum.setEditPhone(phoneNum);
                    sendNum.setUrl("https://api.service.example/an/api/SMSVerification/sendSMS/fault");
                    sendNum.sendPhoneMessage("forgetPassword");
                } else {
                    ToastUtils.showDialogToast(this, "没有网络，请检查网络连接");
                }
                break;
            case R.id.activity_resgiter_btn://下一步
                codeIsRight();
                break;
            case R.id.alltitle_liucheng:
                // The first dialog button only dismisses the dialog; the second dismisses it and
                // starts the permission request that leads to the call.
                DialogUtils.showDialog(this, "是否拨打客服电话？", "400-000-0000", "取消", "拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        callExpPhone();
                    }
                });
                break;
        }
    }

    /**
     * 客户热线
     */
    public void callExpPhone() {
        //申请拨打电话权限
        PermissionGen.with(this).addRequestCode(100).permissions("android.permission.CALL_PHONE").request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding the result lets PermissionGen invoke callPhone or failPhone, the methods
        // annotated with request code 100, which is the code callExpPhone uses.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 100)
    public void callPhone() {
        Intent it = new Intent(Intent.ACTION_CALL);
        it.setData(Uri.parse("tel:" + "400-000-0000"));
        // Permission is checked again before the ACTION_CALL intent starts; if it is missing, the
        // method returns without dialing.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(it);
    }

    @PermissionFail(requestCode = 100)
    public void failPhone() {
        ToastUtils.showDialogToast(this, R.string.phone_fail);
    }

    private void codeIsRight() {
        final String number = phoneNum.getEditString();
        // The phone is checked before the code, so only the first empty field is reported.
        if (TextUtils.isEmpty(number)) {
            ToastUtils.showDialogToast(this, "请输入手机号码");
            return;
        }
        final String code = codeNum.getEditString();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showDialogToast(this, "请输入验证码");
            return;
        }

        if (NetUtils.isOpenNetwork(this)) {
            ToastUtils.showLoadingToast(this);
            // The body carries the phone, the code and the API path the code is verified for,
            // serialized as a JSON string.
            Map<String, String> map = new HashMap<>();
            map.put("accessPhonenumber", number);
            map.put("code", code);
            map.put("useInterface", "/api/user/forgotPassword");
            JSONObject object = new JSONObject(map);
            OkHttpUtils.getInstance(this).postTokenType("https://api.service.example/api/SMSVerification/hasCode?type=C", object.toString(), new CodeIsRightCallBack());
        }
    }

    private class CodeIsRightCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object response) {
            // The phone and code are read from the fields when the reply arrives, not captured
            // when the request was sent.
            String responseText = response.toString();
            String phone = phoneNum.getEditString();
            String code = codeNum.getEditString();
            // The loading toast is dismissed before parsing, so it closes even when the reply is
            // not valid JSON.
            ToastUtils.dismissLoadingToast();
            try {
                JSONObject jsonObject = new JSONObject(responseText);
                String result = jsonObject.optString(Global.RESULT);
                String message = jsonObject.optString(Global.MESSAGE);
                LogUtils.MyAllLogE("忘记密码///result:" + result + "...///" + " message:" + message);
                if (result.equals(Global.SUCCESS)) {
                    Bundle bundle = new Bundle();
                    // The bundle carries a forget marker plus the phone and code to the next
                    // screen.
                    bundle.putString("forget", "forget");
                    bundle.putString("phone", phone);
                    bundle.putString("code", code);
                    // An empty message opens SetPasswordActivity and the message 用户已存在 opens
                    // ChangeCodeSecondAcitvity. Any other message with a success result opens
                    // nothing.
                    if (message.equals("")) {
                        goTo(ForgetPasswordActivity.this, SetPasswordActivity.class, bundle);
                    } else if (!message.equals("") && message.equals("用户已存在")) {
                        goTo(ForgetPasswordActivity.this, ChangeCodeSecondAcitvity.class, bundle);
                    }
                } else {
                    // A non-success result shows the server's message.
                    ToastUtils.showDialogToast(ForgetPasswordActivity.this, message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtils.showDialogToast(ForgetPasswordActivity.this, "数据异常，请稍后重试");
            }

        }

        @Override
        public void onFailure(String response) {
            // A transport failure only dismisses the loading toast.
            ToastUtils.dismissLoadingToast();
        }
    }
}
