/*
 * Second step of a password reset: the user types the new password twice, and the button posts it
 * with the phone number and code received in the Intent. On success it hands the phone and
 * password to loginLittlePlatform. The title bar's right icon opens a dialog offering to call
 * customer service, which goes through PermissionGen. callExpPhone requests CALL_PHONE under
 * request code 100, and onRequestPermissionsResult forwards the answer so PermissionGen can invoke
 * callPhone or failPhone by their annotations.
 */
package com.elrevex.gcs.anancustom.activity.mine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.utils.DESCoderUtil;
import com.elrevex.gcs.anancustom.utils.DialogUtils;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.elrevex.gcs.anancustom.view.BottomCircleView;
import com.elrevex.gcs.anancustom.view.InputEditText;
import com.eldabex.util.FSSCallbackListener;
import com.eldabex.util.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeCodeSecondAcitvity extends AbsBaseActivity {
    private InputEditText passwordNum;
    private InputEditText passNumSecond;
    private BottomCircleView resgiterBtn;
    private TextView serviceAgreement;
    private String mUnionId = null;
    /**
     * Kept as a field because the callback needs the plain password to log in once the reset
     * succeeds.
     */
    private String password;
    private String mWhichPage;
    private String mForgetPhone;
    private String mForgetCode;

    @Override
    protected int setLayout() {
        return R.layout.activity_changecode_second;
    }

    @Override
    protected void initView() {
        super.initView();
        setTabRightImageIsVisible(true);
        setTabRightImageResource(R.mipmap.kf_icon);
        serviceAgreement = (TextView) byView(R.id.textClause);
        passwordNum = (InputEditText) byView(R.id.passwordEdit);
        passNumSecond = (InputEditText) byView(R.id.passwordEditSecond);
        resgiterBtn = (BottomCircleView) byView(R.id.activity_resgiter_btn);
        resgiterBtn.setOnClickListener(this);
        closeSensor(false);
    }

    @Override
    protected void initDatas() {
        setTabTitleText("设置新密码");
        resgiterBtn.setText("修改并登录");
        Intent it = getIntent();
        if (it != null) {
            Bundle bundle = it.getExtras();
            if (bundle != null) {
                mWhichPage = bundle.getString("forget");
                mForgetPhone = bundle.getString("phone");
                mForgetCode = bundle.getString("code");
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_resgiter_btn:
                String password1 = passwordNum.getEditString();
                String password2 = passNumSecond.getEditString();
                // Checks run in order, mismatch first and then length, on untrimmed text, so a
                // trailing space makes two entries differ. For example, "12345" typed twice is
                // equal but fails because 5 < 6.
                if (!password1.equals(password2)) {
                    ToastUtils.showDialogToast(this, R.string.password_atypism_intput);
                } else if (password1.length() < 6) {
                    ToastUtils.showDialogToast(this, R.string.input_set_password);
                } else if (password2.length() < 6) {
                    ToastUtils.showDialogToast(this, R.string.input_set_password);
                } else {
                    forgetPassword();
                }
                break;
            // Id of the title bar's right icon. The dialog's positive button dismisses the dialog
            // and then starts the permission request.
            case R.id.alltitle_liucheng:
                DialogUtils.showDialog(ChangeCodeSecondAcitvity.this, "是否拨打客服电话？", "400-000-0000",
                        "取消", "拨打", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                callExpPhone();
                            }
                        });
                break;
        }
    }
    /**
     * The password is DES-encrypted with DESCoderUtil for resetPassword and also sent as typed
     * under shenxingPassword. Phone and code come straight from the extras read in initDatas.
     */
    private void forgetPassword() {
        LogUtils.MyAllLogE("////forgetPassword............");
        password = passwordNum.getEditString();
        final String desPassword = DESCoderUtil.encrypt(password, "YOUR_DES_KEY");
        final Map<String, Object> params = new HashMap<>();
        params.put("phonenumber", mForgetPhone);
        params.put("code", mForgetCode);
        params.put("userType", "CONSUMER");
        params.put("resetPassword", desPassword);
        params.put("shenxingPassword", password);
        JSONObject object = new JSONObject(params);
        String url = "https://api.service.example/api/v3/user/forgotPassword";
        LogUtils.MyAllLogE("//...忘记密码url:"  + url);
        ToastUtils.showLoadingToast(this);
        OkHttpUtils instance = OkHttpUtils.getInstance(this);
        instance.postTokenType(url, object.toString(), new ForgetPasCallBack());
    }
    private class ForgetPasCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object data) {
            String response = data.toString();
            ToastUtils.dismissLoadingToast();
            try {
                JSONObject jsonObject = new JSONObject(response);
                String result = jsonObject.optString(Global.RESULT);
                String message = jsonObject.optString(Global.MESSAGE);
                LogUtils.MyAllLogE("///result:" + result + "message:" + message);
                if (Global.SUCCESS.equals(result)) {
                    ShareUtils.setString(ChangeCodeSecondAcitvity.this, Global.HASPASSWORD, "1");
                    // Logs in with the password stored by forgetPassword, so it matches what was
                    // sent to the server.
                    loginLittlePlatform(mForgetPhone, password);
                } else {
                    ToastUtils.showDialogToast(ChangeCodeSecondAcitvity.this, message);
                }
            } catch (JSONException e) {
                // An unparsable reply only prints the stack trace; the loading toast is already
                // hidden, so the user sees nothing.
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String string) {
            ToastUtils.dismissLoadingToast();
        }
    }

    /**
     * Request code 100 must match the annotations on callPhone and failPhone, or neither will be
     * invoked.
     */
    public void callExpPhone() {
        PermissionGen.with(this)
                .addRequestCode(100)
                .permissions(
                        Manifest.permission.CALL_PHONE)
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PermissionGen needs the raw result to dispatch to the annotated methods; without this
        // forwarding, no call or failure message would follow the user's answer.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * ACTION_CALL dials at once and needs the CALL_PHONE grant. The lint check is suppressed
     * because PermissionGen only invokes this method after the grant.
     */
    @PermissionSuccess(requestCode = 100)
    @SuppressLint("MissingPermission")
    public void callPhone() {
        Intent it = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + "400-000-0000");
        it.setData(data);
        startActivity(it);
    }

    @PermissionFail(requestCode = 100)
    public void failPhone() {
        // Runs when the user denies CALL_PHONE, shown in a dialog instead of dialing.
        ToastUtils.showDialogToast(ChangeCodeSecondAcitvity.this, R.string.phone_fail);
    }
}
