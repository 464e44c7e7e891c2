/*
 * Links a WeChat unionid to an existing phone and password account, with an option to go to
 * registration instead. Submitting first checks both fields, the network and the app version. It
 * then sends a login GET request and, on success, saves the returned account fields through
 * ShareUtils. After that it calls bindWechatJK, which reads back the saved user id and access
 * token to post the bind request. Only a successful bind marks the account as bound, opens
 * MainActivity and closes this screen.
 */
package com.elrevex.gcs.anancustom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.app.DigitalApp;
import com.elrevex.gcs.anancustom.bean.LoginReturn;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.utils.Encrypt;
import com.elrevex.gcs.anancustom.utils.NetUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定微信
 */
public class BindWechatActivity extends AbsBaseActivity {
    private EditText mEtPhone;
    private EditText mEtPassword;
    private Button mBtnCommit;
    private TextView mTxtGoRegister;
    /**
     * The unionid from the starting intent, or null if the extra is absent. It is sent in the bind
     * request and passed on to registration.
     */
    private String mUnionId;
    /**
     * The login response body parsed into a LoginReturn, set only inside the login success branch.
     */
    private LoginReturn loginReturn;
    @Override
    protected int setLayout() {
        return R.layout.activity_bind_wechat;
    }

    @Override
    protected void initView() {
        super.initView();
        mEtPhone = (EditText) byView(R.id.activity_bind_wechat_username);
        mEtPassword = (EditText) byView(R.id.activity_bind_wechat_password);
        mBtnCommit = (Button) byView(R.id.activity_bind_wechat_commit);
        mTxtGoRegister = (TextView) byView(R.id.activity_bind_wechat_go_register);
        // Both views use the activity as their listener, and onClick tells them apart by view id.
        mBtnCommit.setOnClickListener(this);
        mTxtGoRegister.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {
        setTabTitleText(R.string.bind_wechat);
        setTabBackVisible(true);
        mUnionId = getIntent().getStringExtra("unionid");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.activity_bind_wechat_commit:
                bindWechat();
                break;
            case R.id.activity_bind_wechat_go_register:
                // Passes the unionid on so that registration can carry out the binding in place of
                // this screen.
                Bundle bundle = new Bundle();
                bundle.putString("unionid",mUnionId);
                goTo(this,RegisterActivity.class,bundle);
                break;
        }
    }

    /**
     * Runs the login that must come before binding. It exits early with a prompt when a field is
     * empty or the network is off.
     */
    private void bindWechat() {
        final String phone = mEtPhone.getText().toString();
        // TextUtils.isEmpty only catches a zero-length string, so input made only of spaces passes
        // this check.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showDialogToast(this, "请输入手机号");
            return;
        }
        final String password = mEtPassword.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showDialogToast(this, "请输入密码");
            return;
        }

        // 是否开网络
        if (NetUtils.isOpenNetwork(BindWechatActivity.this)) {
            // The version stays null if the package lookup throws. In that case the method ends
            // without sending a request and without showing any message.
            String version = null;
            try {
                String pkName = getPackageName();
                version = getPackageManager().getPackageInfo(pkName, 0).versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 如果不为空则请求服务器
            if (version != null) {
                // The loading toast is dismissed at the start of onResponse.
                ToastUtils.showLoadingToast(this);
                // Sends the credentials as query parameters of a GET request. The password goes
                // out as returned by Encrypt.EncoderByMd5, not as typed.
                OkHttpUtils
                        .get()
                        .url("https://api.service.example/api/v2/user/login.json")
                        .addParams("phonenumber", phone)
                        .addParams("password", Encrypt.EncoderByMd5(password))
                        .addParams("version", version)
                        .addHeader("Content-type", "application/json")
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // Failures are passed to DigitalApp.netWorkErrorTips with the
                                // exception message.
                                DigitalApp.netWorkErrorTips(e.getMessage());
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                // Dismissing the toast first closes the spinner before any of the
                                // branches below runs.
                                ToastUtils.dismissLoadingToast();
                                JSONObject object = null;
                                // A body that is not JSON shows a toast and leaves object null, so
                                // the check below returns.
                                try {
                                    object = new JSONObject(response);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    ToastUtils.showDialogToast(BindWechatActivity.this, "没有数据返回");
                                }
                                if (object == null) {
                                    return;
                                }
                                // optString returns an empty string for a missing key, so equals
                                // never sees null. A result that is neither "success" nor "failed"
                                // does nothing.
                                String result = object.optString("result");
                                String message = object.optString("message");
                                if (result.equals("success")) {
                                    // Keeps the phone and the same encoded password that was sent,
                                    // under the "bbAcount" and "bbPassword" keys.
                                    ShareUtils.setString(BindWechatActivity.this,"bbAcount",phone);
                                    ShareUtils.setString(BindWechatActivity.this,"bbPassword",Encrypt.EncoderByMd5(password));
                                    String body = object.optString("body");
                                    Gson gson = new Gson();
                                    loginReturn = gson.fromJson(body, LoginReturn.class);
                                    String access_token = loginReturn.getAccess_token();
                                    String userId = loginReturn.getUserId();
                                    // Each field is saved only when it is non-null. A field
                                    // missing from the response makes no call, so its key keeps
                                    // whatever value it already had.
                                    if (loginReturn.getPhonenumber() != null){
                                        ShareUtils.setString(BindWechatActivity.this,Global.PHONENUMBER,loginReturn.getPhonenumber());
                                    }
                                    if (userId != null){
                                        ShareUtils.setString(BindWechatActivity.this, Global.USER_ID,userId);
                                    }
                                    if (loginReturn.getIsRealname() != null){
                                        ShareUtils.setString(BindWechatActivity.this,Global.ISREALNAME,loginReturn.getIsRealname());
                                    }
                                    if (access_token != null){
                                        ShareUtils.setString(BindWechatActivity.this,"access_token",access_token);
                                    }
                                    if (loginReturn.getAcount() != null){
                                        ShareUtils.setString(BindWechatActivity.this,Global.ACOUNT,loginReturn.getAcount());
                                    }
                                    if (loginReturn.getEMail() != null){
                                        ShareUtils.setString(BindWechatActivity.this,Global.EMAIL,loginReturn.getEMail());
                                    }
                                    if (loginReturn.getFullName() != null){
                                        ShareUtils.setString(BindWechatActivity.this,Global.FULLNAME,loginReturn.getFullName());
                                    }
                                    if (loginReturn.getHasPassword() != null){
                                        ShareUtils.setString(BindWechatActivity.this,Global.HASPASSWORD,loginReturn.getHasPassword());
                                    }
                                    if (loginReturn.getHxPassword() != null){
                                        ShareUtils.setString(BindWechatActivity.this,Global.HXPASSWORD,loginReturn.getHxPassword());
                                    }
                                    if (loginReturn.getIdCardPicture() != null){
                                        ShareUtils.setString(BindWechatActivity.this,Global.IDCARDPICTURE,loginReturn.getIdCardPicture());
                                    }
                                    if (loginReturn.getIdNumber() != null){
                                        ShareUtils.setString(BindWechatActivity.this,Global.IDNUMBER,loginReturn.getIdNumber());
                                    }
                                    if (loginReturn.getValidperiod() != null){
                                        ShareUtils.setString(BindWechatActivity.this,Global.VALIDPERIOD,loginReturn.getValidperiod());
                                    }
                                    if (loginReturn.getHeadPortrait() != null) {
                                        ShareUtils.setString(BindWechatActivity.this, Global.HEADPORTRAIT,loginReturn.getHeadPortrait());
                                    }
                                    if (loginReturn.getIsBindWechatAccount() != null) {
                                        ShareUtils.setString(BindWechatActivity.this, Global.IS_BIND_WECHAT_ACCOUNT,loginReturn.getIsBindWechatAccount());
                                    }
                                    if (loginReturn.getIsDepartmentConsumer() != null){
                                        ShareUtils.setString(BindWechatActivity.this,Global.IsDepartmentConsumer,loginReturn.getIsDepartmentConsumer());
                                    }
                                    // This must follow the saves above, because bindWechatJK reads
                                    // USER_ID and access_token back from ShareUtils.
                                    bindWechatJK();
                                } else if (result.equals("failed")) {
                                    ToastUtils.set(BindWechatActivity.this, "没有数据返回" + message);
                                }
                            }
                        });
            }
        } else {
            // With no network, no request is sent and only the net_error text is shown.
            ToastUtils.showDialogToast(this, R.string.net_error);
        }
    }

    /**
     * Posts the unionid and the saved user id as a JSON body. The access token saved during login
     * is sent as a header.
     */
    private void bindWechatJK(){
        Map<String, String> map = new HashMap<>();
        map.put("unionid",mUnionId);
        // Reads the user id saved by the login step, defaulting to null when nothing was stored.
        map.put("userId",ShareUtils.getString(this,Global.USER_ID,null));

        JSONObject object = new JSONObject(map);
        OkHttpUtils.postString().url("https://api.service.example/server/wechatAccount/bindWechatAccount")
                .content(object.toString())
                .mediaType(MediaType.parse("application/json"))
                .addHeader("access_token",ShareUtils.getString(this,"access_token",null))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DigitalApp.netWorkErrorTips(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            String result = object.optString(Global.RESULT);
                            String message = object.optString(Global.MESSAGE);
                            // On success the bound flag is saved locally as "1", MainActivity
                            // starts and this screen finishes, so Back does not return here.
                            if (result.equals(Global.SUCCESS)) {
                                ToastUtils.showDialogToast(BindWechatActivity.this,"绑定微信成功");
                                ShareUtils.setString(BindWechatActivity.this,Global.IS_BIND_WECHAT_ACCOUNT,"1");
                                Intent intent = new Intent(BindWechatActivity.this,MainActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                ToastUtils.showDialogToast(BindWechatActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showDialogToast(BindWechatActivity.this, "绑定微信失败");
                        }
                    }
                });
    }
}
