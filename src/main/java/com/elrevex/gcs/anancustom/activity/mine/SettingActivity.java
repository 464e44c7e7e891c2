/*
 * Shows the account settings screen: it loads the consumer profile to fill in the phone number and
 * to decide where the email and phone rows lead, and it checks the installed version against the
 * server's limit and latest versions to set the version row's text, badge and click target. The
 * profile is loaded by initDatas on first creation and again by onRestart through
 * HttpDataCallBack. Both store it in the shared data field, which onClick needs before the email
 * or phone rows can open. Logout first asks for confirmation, then logoutForNet calls the server,
 * and LogoutCallBack clears local login state and stores before opening the login screen.
 */
package com.elrevex.gcs.anancustom.activity.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.activity.LoginActivity;
import com.elrevex.gcs.anancustom.activity.MainActivity;
import com.elrevex.gcs.anancustom.app.DigitalApp;
import com.elrevex.gcs.anancustom.bean.VersionBean;
import com.elrevex.gcs.anancustom.bean.db.SearchHistory;
import com.elrevex.gcs.anancustom.bean.minel.ConsumerBean;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.mine.activity.AdviceActivity;
import com.elrevex.gcs.anancustom.mine.activity.EmailPasswordEmptyActivity;
import com.elrevex.gcs.anancustom.utils.ActivityCollector;
import com.elrevex.gcs.anancustom.utils.CompareUtils;
import com.elrevex.gcs.anancustom.utils.DialogUtils;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.NetUtils;
import com.elrevex.gcs.anancustom.utils.PromptUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.elrevex.gcs.anancustom.utils.VersionSaveUtils;
import com.google.gson.Gson;
import com.eldabex.util.FSSCallbackListener;
import com.eldabex.util.MyUtils;
import com.eldabex.util.OkHttpUtils;
import com.eldabex.util.UtilBeanToPreference;
import com.tencent.android.tpush.XGPushManager;
import com.fenvetia.frame.PreferencesUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * 设置界面
 */

public class SettingActivity extends AbsBaseActivity {

    private RelativeLayout emailRl;
    private RelativeLayout telePhoneRl;
    private TextView telePhoneTv;
    private RelativeLayout setCodeRl;
    private TextView outLogin;
    private AlertDialog dialog;
    /**
     * Profile from the last successful consumer info response. It stays null until one arrives,
     * and while it is null the email and phone rows show a retry toast instead of navigating.
     */
    private ConsumerBean data;
    private TextView tv_verison_code;
    private ImageView iv_version_arrow;
    private RelativeLayout rl_version_code;
    private TextView tv_version_name;
    /**
     * Badge on the version row. It is shown only when the installed version is below the latest
     * one and the user has not opened the update page for that latest version.
     */
    private TextView tv_setting_number;
    /**
     * Set only by versionChecked (run from initDatas). setVersionData compares against it.
     */
    private String versionName;

    @Override
    protected int setLayout() {
        return R.layout.activity_account_manager;
    }


    @Override
    protected void initView() {
        super.initView();
        setTabBackVisible(true);
        setTabTitleText("设置");
        setTabRightImageIsVisible(false);

        RelativeLayout rlBindWechat = byView(R.id.activity_accountmanager_bind_wechat);
        rlBindWechat.setOnClickListener(this);

        emailRl = byView(R.id.email_Rl);
        RelativeLayout adviceRl = byView(R.id.advice_rl);
        adviceRl.setOnClickListener(this);
        RelativeLayout aboutUsRl = byView(R.id.about_us);
        telePhoneTv = byView(R.id.telephoneNum);
        telePhoneRl = byView(R.id.telephoneNum_Rl);
        setCodeRl = byView(R.id.activity_accountmanager_setcoderl);
        outLogin = byView(R.id.activity_account_out);
        TextView view = byView(R.id.setting_pwd_type);
        // 得到版本号
        tv_verison_code = byView(R.id.tv_verison_code);

        tv_version_name = byView(R.id.tv_version_name);

        rl_version_code = byView(R.id.rl_version_code);
        iv_version_arrow = byView(R.id.iv_version_arrow);
        tv_setting_number = byView(R.id.tv_setting_number);
        // Puts the installed version name in the version row as a default. setVersionData replaces
        // this text once the server answers. This is a local variable, so the field of the same
        // name is left unchanged.
        String versionName = MyUtils.getVersionName(this);
        tv_verison_code.setText(versionName);
        emailRl.setOnClickListener(this);
        telePhoneRl.setOnClickListener(this);
        setCodeRl.setOnClickListener(this);
        outLogin.setOnClickListener(this);
        aboutUsRl.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the profile each time the activity returns to the foreground, so a phone number
        // changed on a screen opened from here is shown on return. The response goes through
        // HttpDataCallBack, which dismisses the loading toast.
        String userIdStr = ShareUtils.getString(this, Global.USER_ID, null);
        String mTokenStr = ShareUtils.getString(this, "access_token", null);
        ToastUtils.showLoadingToast(this);
        OkHttpUtils instance = OkHttpUtils.getInstance(this);
        Map<String, Object> map = new HashMap<>();
        map.put(Global.USER_ID, userIdStr);
        String getUrl = "https://api.service.example/comsumer/info";
        instance.get(getUrl, map, new HttpDataCallBack(), true);
    }

    @Override
    protected void initDatas() {
        String userIdStr = ShareUtils.getString(this, Global.USER_ID, null);
        String mTokenStr = ShareUtils.getString(this, "access_token", null);
        ToastUtils.showLoadingToast(this);

        // Sends the user id as a parameter and the stored token as an access_token header. The
        // anonymous callback parses the same response shape as HttpDataCallBack.
        com.zhy.http.okhttp.OkHttpUtils.get()
                .url("https://api.service.example/comsumer/info")
                .addParams(Global.USER_ID, userIdStr)
                .addHeader("Content-type", "application/json")
                .addHeader("access_token", mTokenStr)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.dismissLoadingToast();
                        DigitalApp.netWorkErrorTips(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        ToastUtils.dismissLoadingToast();
                        try {
                            JSONObject object = new JSONObject(response);
                            String result = object.optString(Global.RESULT);
                            // Only a result equal to Global.SUCCESS updates data. Any other result
                            // leaves the previous profile, or null, in place and shows no message.
                            if (result.equals(Global.SUCCESS)) {
                                Gson gson = new Gson();
                                data = gson.fromJson(response, ConsumerBean.class);
                                // When the body has no phone number, the phone text view keeps
                                // whatever text it already had.
                                if (data.getBody().getPhonenumber() != null) {
                                    telePhoneTv.setText(data.getBody().getPhonenumber());
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        // versionChecked runs right after the profile request is queued, not after it returns, so
        // the two responses can arrive in either order.
        versionChecked();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // 点击绑定微信
            case R.id.activity_accountmanager_bind_wechat:
                goTo(this, LookBindWechatActivity.class);
                break;
            // 点击绑定邮箱的页面
            case R.id.email_Rl:
                // A loaded profile with a non-empty address opens the email page with page=email
                // and the address. An empty address opens the binding screen, and a missing
                // profile shows the timeout toast.
                if (data != null) {
                    String email = data.getBody().getAddress();
                    if (!TextUtils.isEmpty(email)) {
                        Bundle bd = new Bundle();
                        bd.putString("page", "email");
                        bd.putString("email", email);
                        // 进入
                        goTo(this, EmailPasswordEmptyActivity.class, bd);
                    } else {
                        // 没有绑定去绑定
                        goTo(this, EmailBindActivity.class);
                    }
                } else {
                    ToastUtils.showDialogToast(this, "网络连接超时,请重试");
                }
                break;
            // 点击意见反馈
            case R.id.advice_rl:
                goTo(this, AdviceActivity.class);
                break;
            case R.id.about_us:
                // The about row and MyHistoryListener both open HelpActivity and are told apart
                // only by the WOOID extra.
                Bundle aboutBundle = new Bundle();
                aboutBundle.putString("WOOID", "关于我们");
                goTo(this, HelpActivity.class, aboutBundle);
                break;
            case R.id.telephoneNum_Rl:
                Bundle bundle = new Bundle();
                // The phone row passes the loaded phone number, which may be null, to
                // ChangePhoneActivity. If no profile has loaded yet, it shows the retry toast.
                if (data != null) {
                    bundle.putString(Global.PHONENUMBER, data.getBody().getPhonenumber());
                    goTo(this, ChangePhoneActivity.class, bundle);
                } else {
                    ToastUtils.showDialogToast(this, "网络连接超时,请重试");
                }
                break;
            // 点击设置支付密码
            case R.id.activity_accountmanager_setcoderl:
                // 首先判断是否设置了支付密码
                String hasPassword = ShareUtils.getString(this, Global.HASPASSWORD, null);

                // Only a stored HASPASSWORD of exactly "0" counts as no payment password. A null
                // value, meaning nothing stored, or any other value opens ChangeCodeActivtiy.
                Bundle bd = new Bundle();
                bd.putString("page", "password");
                if (hasPassword != null && hasPassword.equals("0")) {
                    // 未设置
                    goTo(this, EmailPasswordEmptyActivity.class, bd);
                } else {
                    // 已经设置
                    goTo(this, ChangeCodeActivtiy.class);
                }
                break;
            // 点击退出登录
            case R.id.activity_account_out:
                logout();
                break;
            // The title bar back button and the hardware back key both start MainActivity.
            case R.id.alltitle_backTo:
                goTo(this, MainActivity.class);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Starts MainActivity and then still passes the key to super.onKeyDown, so the base class
        // handling runs as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goTo(this, MainActivity.class);
        }
        return super.onKeyDown(keyCode, event);
    }


    //退出登陆
    private void logout() {
        // Only the confirm button calls logoutForNet. Cancel just closes the dialog.
        DialogUtils.showDialog(this,
                R.string.warm_tips,
                R.string.logout_sure,
                "取消",
                "确定",
                new DialogInterface.OnClickListener() {//cancel
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                },
                new DialogInterface.OnClickListener() {//ok
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        logoutForNet();
                    }
                });
    }

    private void logoutForNet() {
        String token = ShareUtils.getString(this, "access_token", null);
        // Logout needs both an open network and a stored token. Otherwise only the network error
        // toast is shown and nothing is cleared.
        if (NetUtils.isOpenNetwork(this) && !TextUtils.isEmpty(token)) {
            //注销推送
            ToastUtils.showLoadingToast(this);
            // Push is unregistered before the server call, so it stays unregistered even if the
            // server then rejects the logout. The success path unregisters again.
            XGPushManager.unregisterPush(this);
            OkHttpUtils httpUtils = OkHttpUtils.getInstance(this);
            String url = "https://api.service.example/server/user/logOff";
            httpUtils.get(url, new LogoutCallBack(), true);
        } else {
            ToastUtils.showDialogToast(this, R.string.net_error);
        }
    }

    private class LogoutCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object data) {
            String response = data.toString();
            ToastUtils.dismissLoadingToast();
            try {
                // The broadcast counter is reset before the result is read, so it is zeroed even
                // when the server rejects the logout.
                DigitalApp.BROADCAST_COUNT = 0;
                JSONObject object = new JSONObject(response);
                String result = object.optString(Global.RESULT);
                String message = object.optString(Global.MESSAGE);
                // On success the saved login bean is cleared, every collected activity is
                // finished, and then shared preferences, search history rows and prompt data are
                // wiped before LoginActivity is started. The clears after finishAll still use
                // SettingActivity.this as their context.
                if (result.equals(Global.SUCCESS)) {
                    //注销成功之后
                    //清除配置文件
                    UtilBeanToPreference.setBeanToPreferences(SettingActivity.this, null, PreferencesUtils.PREFERENCE_KEY_LOGIN);
                    //退出所有activity
                    ActivityCollector.finishAll();
                    ShareUtils.clearAllData(SettingActivity.this);
                    DataSupport.deleteAll(SearchHistory.class);
                    PromptUtils.clearAllData(SettingActivity.this);
                    XGPushManager.unregisterPush(SettingActivity.this);

                    goTo(SettingActivity.this, LoginActivity.class);
                } else {
                    // A non-success result shows the server message, and the local login state is
                    // kept.
                    ToastUtils.showDialogToast(SettingActivity.this, message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * A failed logout request only dismisses the loading toast. No message is shown and no
         * state is cleared.
         */
        @Override
        public void onFailure(String string) {
            // 数据请求失败的回调
            ToastUtils.dismissLoadingToast();
        }
    }


    /**
     * 版本检查的回调
     */
    private class VersionCheckedCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object data) {
            String response = data.toString();
            setVersionData(response);
        }

        /**
         * On failure the version row keeps the installed version text set by initView.
         */
        @Override
        public void onFailure(String string) {
            // 数据请求失败的回调
            ToastUtils.dismissLoadingToast();
        }
    }

    //设置版本号
    private void versionChecked() {
        // With no network a toast is shown. With a network but no token the method returns without
        // a message, leaving the version row as initView set it.
        String token = ShareUtils.getString(this, "access_token", null);
        if (NetUtils.isOpenNetwork(this)) {
            if (TextUtils.isEmpty(token)) {
                return;
            }
            // The field is reset to null first, so a failed package lookup sends a null version
            // and leaves null for setVersionData's comparisons.
            versionName = null;
            try {
                String pkName = this.getPackageName();
                versionName = this.getPackageManager().getPackageInfo(pkName, 0).versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }

            OkHttpUtils httpUtils = OkHttpUtils.getInstance(this);
            String url = "https://api.service.example/server/version/versionInfo";
            //网络请求
            Map<String, Object> map = new HashMap<>();
            // The app id and the installed version name go out as query parameters.
            map.put("appId", Global.ACCESSID);
            map.put("version", versionName);
            httpUtils.get(url, map, new VersionCheckedCallBack(), true);
        } else {
            ToastUtils.showDialogToast(this, R.string.net_error);
        }
    }

    public void setVersionData(String response) {
        LogUtils.MyAllLogE("//versionChecked...response:" + response);
        // Only a response starting with "{" is parsed. Any other text is ignored without a
        // message.
        if (response.startsWith("{")) {
            try {
                JSONObject object = new JSONObject(response);
                String result = object.optString("result");
                String message = object.optString(Global.MESSAGE);
                if (result.equals("success")) {
                    Gson gson = new Gson();
                    // Only the body field is parsed into VersionBean. LASTVERSION is set to an
                    // empty string when the server sends no last version, so an older value is not
                    // kept.
                    VersionBean versionBean = gson.fromJson(object.optString("body"), VersionBean.class);
                    if (versionBean != null) {
                        String lastVersion = versionBean.getLastVersion();
                        if (!TextUtils.isEmpty(lastVersion)) {
                            Global.LASTVERSION = lastVersion;
                        } else {
                            Global.LASTVERSION = "";
                        }
                    }

                    if (versionBean != null) {
                        if (versionBean.getLimitVersion() != null) {
                            // A result of -1 is read as the installed version being older, as the
                            // comment on the i == -1 branch states. For example, if compareStr
                            // ranks 2.0 below a limit of 2.1, the row shows the update prompt and
                            // opens the update page, and the badge is left as it was. The last
                            // version is checked only when the installed version is not below the
                            // limit.
                            if (CompareUtils.compareStr(versionName, versionBean.getLimitVersion()) == -1) {
                                tv_version_name.setText("当前版本 v" + versionName);
                                tv_verison_code.setText("有新的版本请更新");
                                tv_verison_code.setTextColor(getResources().getColor(R.color.l));
                                rl_version_code.setOnClickListener(new MyVersionUpListener());
                                iv_version_arrow.setVisibility(View.VISIBLE);
                            } else if (versionBean.getLastVersion() != null) {
                                String currentVersion = versionName;
                                if (TextUtils.isEmpty(currentVersion)) {
                                    currentVersion = versionName;
                                }
                                int i = CompareUtils.compareStr(currentVersion, versionBean.getLastVersion());
                                // TOUPVERSION holds the latest version at the time the user last
                                // opened the update page.
                                String getSaveH5Version = VersionSaveUtils.getString(this, Global.TOUPVERSION, "");

                                // The badge shows when no version has been saved yet, or when the
                                // saved one is older than Global.LASTVERSION. For example, saved
                                // 2.1 with latest 2.2 shows it, while saved 2.2 with latest 2.2
                                // hides it, because MyVersionUpListener saves LASTVERSION on each
                                // tap.
                                if (i == -1) { //当前版本低于最新版本
                                    if (!TextUtils.isEmpty(getSaveH5Version)) {
                                        int i1 = CompareUtils.compareStr(getSaveH5Version, Global.LASTVERSION);
                                        if (i1 == -1) {
                                            tv_setting_number.setVisibility(View.VISIBLE);
                                        } else {
                                            tv_setting_number.setVisibility(View.GONE);
                                        }

                                    } else {
                                        tv_setting_number.setVisibility(View.VISIBLE);
                                    }
                                    tv_version_name.setText("当前版本 v" + versionName);
                                    tv_verison_code.setText("有新的版本请更新");
                                    tv_verison_code.setTextColor(getResources().getColor(R.color.l));
                                    rl_version_code.setOnClickListener(new MyVersionUpListener());
                                    iv_version_arrow.setVisibility(View.VISIBLE);
                                } else {//已经是最新版本
                                    // Any result other than -1 counts as up to date. The badge is
                                    // hidden and the row opens the version history instead of the
                                    // update page.
                                    tv_setting_number.setVisibility(View.GONE);
                                    tv_version_name.setText("当前版本");
                                    String versionName = MyUtils.getVersionName(this);
                                    tv_verison_code.setText("v" + versionName);
                                    tv_verison_code.setTextColor(getResources().getColor(R.color.a));
                                    rl_version_code.setOnClickListener(new MyHistoryListener());
                                    iv_version_arrow.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                } else {
                    // A non-success result only shows the server message, and the version row
                    // keeps its current state.
                    ToastUtils.showDialogToast(this, message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Used by onRestart. It parses the profile the same way as the initDatas callback, and it also
     * logs the raw response.
     */
    private class HttpDataCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object dataObj) {
            String response = dataObj.toString();
            LogUtils.MyAllLogE("//设置response：" + response);
            ToastUtils.dismissLoadingToast();
            try {
                JSONObject object = new JSONObject(response);
                String result = object.optString(Global.RESULT);
                if (result.equals(Global.SUCCESS)) {
                    Gson gson = new Gson();
                    data = gson.fromJson(response, ConsumerBean.class);
                    if (data.getBody().getPhonenumber() != null) {
                        telePhoneTv.setText(data.getBody().getPhonenumber());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String string) {
            // On failure the earlier profile and phone text stay as they were.
            ToastUtils.dismissLoadingToast();
        }
    }


    /**
     * Set on the version row only in the up-to-date branch of setVersionData.
     */
    class MyHistoryListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            //跳转到版本历史界面
            Intent in = new Intent(SettingActivity.this, HelpActivity.class);
            in.putExtra("WOOID", "EDITIONHISTORY");
            startActivity(in);
        }
    }

    // 跳转更新版本
    class MyVersionUpListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(SettingActivity.this, UpdateActivity.class);
            intent.putExtra("WOOID", "WEB_UPDATE");
            startActivity(intent);
            // Saves the current Global.LASTVERSION as TOUPVERSION after starting the update page.
            // On the next check, a saved value equal to the latest version hides the badge until
            // the server reports a newer one.
            VersionSaveUtils.setString(SettingActivity.this, Global.TOUPVERSION, Global.LASTVERSION);
        }
    }


}
