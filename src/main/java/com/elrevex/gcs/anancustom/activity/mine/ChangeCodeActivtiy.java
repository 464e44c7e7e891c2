/*
 * Lets a user change, set or reset a password through three InputEditText fields and a submit
 * action. initDatas picks the mode: a stored HASPASSWORD of "0" hides the old-password row, a
 * "forget" extra in the starting Intent also hides it and shows a bottom button, and otherwise all
 * three fields are used. A shared TextWatcher enables the title-bar submit text only while the
 * visible fields are filled. onClick validates the inputs and then sends either forgetPassword or
 * changeCode as a JSON POST. The two inner callbacks parse the reply, store HASPASSWORD "1" on
 * success and move on.
 */
package com.elrevex.gcs.anancustom.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.activity.LoginActivity;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.utils.DESCoderUtil;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.elrevex.gcs.anancustom.view.BottomCircleView;
import com.elrevex.gcs.anancustom.view.InputEditText;
import com.eldabex.util.FSSCallbackListener;
import com.eldabex.util.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeCodeActivtiy extends AbsBaseActivity {
    private BottomCircleView changeLoginBtn;
    private InputEditText oldEdit;
    private InputEditText newEdit;
    private InputEditText confirmNewEdit;
    private String userId;
    private String mToken;
    private RelativeLayout oldPasswordRl;
    private View viewOldLine;
    /**
     * Read from shared preferences in initDatas; "0" selects set-password mode, and null or any
     * other value selects change mode.
     */
    private String hasPassword;
    private LinearLayout mInputPwdLl;
    private TextView mNewPwdText;
    private TextView mNewPwdTextZ;
    private TextView mConNewPwdText;
    /**
     * Filled from the "forget" extra. Equal to "forget", it switches the screen to reset mode;
     * merely non-empty, it makes ChangeCodeCallBack open the login screen instead of returning to
     * the caller.
     */
    private String mWhichPage;
    /**
     * Phone number and verification code taken from the Intent extras; forgetPassword sends both
     * and stops with a dialog before any request if either is empty.
     */
    private String mForgetPhone;
    private String mForgetCode;

    @Override
    protected int setLayout() {
        return R.layout.activity_changecode;
    }

    @Override
    protected void initView() {
        super.initView();
        oldPasswordRl = (RelativeLayout) byView(R.id.activity_changecodeLl);
        viewOldLine = byView(R.id.change_code_old_line);
        oldEdit = (InputEditText) byView(R.id.oldPasswordEdit);
        newEdit = (InputEditText) byView(R.id.newPasswordEdit);
        confirmNewEdit = (InputEditText) byView(R.id.confirmNewPasswrodEdit);
        mInputPwdLl = (LinearLayout) byView(R.id.input_ll);
        mNewPwdText = (TextView) byView(R.id.new_password_txt);
        mNewPwdTextZ = (TextView) byView(R.id.newPassword_z);
        mConNewPwdText = (TextView) byView(R.id.confirmNewPasswrod);
        changeLoginBtn = (BottomCircleView) findViewById(R.id.change_and_login_btn);
    }

    @Override
    protected void initDatas() {
        // The preview text in the title bar serves as the submit control, and initListener keeps
        // it disabled until the required fields hold text.
        setTabTitleText("修改密码");
        setTabBackVisible(true);
        setTabRightImageIsVisible(false);
        setTabPreviewTxt("提交");
        setTabPreviewTxtVisible(true);
        hasPassword = ShareUtils.getString(this, Global.HASPASSWORD, null);
        // "0" means the user has no password yet, so the old password field is hidden
        if (hasPassword != null && hasPassword.equals("0")) {
            oldPasswordRl.setVisibility(View.GONE);
            viewOldLine.setVisibility(View.GONE);
            setTabTitleText("设置密码");
            mNewPwdText.setText("密码");
            mConNewPwdText.setText("确认密码");
            mNewPwdTextZ.setText("确认密码");
        } else {
            // In change mode the input block and its divider are forced visible, so all three
            // fields show.
            mInputPwdLl.setVisibility(View.VISIBLE);
            viewOldLine.setVisibility(View.VISIBLE);
        }
        // The watcher reads the old-password row's visibility on every edit rather than once, so
        // the reset branch below, which hides that row later, still changes which fields it
        // requires.
        initListener();
        Intent it = getIntent();
        if (it != null) {
            Bundle bundle = it.getExtras();
            if (bundle != null) {
                mWhichPage = bundle.getString("forget");
                mForgetPhone = bundle.getString("phone");
                mForgetCode = bundle.getString("code");
                // Reset mode overrides both branches above. It hides the old row, turns the bottom
                // button into the submit control with this activity as its listener, shows the
                // right title icon and empties the preview text.
                if (!TextUtils.isEmpty(mWhichPage) && mWhichPage.equals("forget")) {
                    oldPasswordRl.setVisibility(View.GONE);
                    viewOldLine.setVisibility(View.GONE);
                    setTabTitleText("设置新密码");
                    mNewPwdText.setText("密码");
                    mConNewPwdText.setText("确认密码");
                    mNewPwdTextZ.setText("确认密码");
                    changeLoginBtn.setVisibility(View.VISIBLE);
                    changeLoginBtn.setOnClickListener(this);
                    setTabRightImageIsVisible(true);
                    setTabRightImageResource(R.mipmap.kf_icon);
                    setTabPreviewTxt("", false);
                }
            }
        }
    }

    /**
     * Submit starts disabled, and one watcher is shared by all three fields, so an edit in any of
     * them rechecks the whole form.
     */
    private void initListener() {
        mTxtPreview.setEnabled(false);
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String oldPwd = oldEdit.getEditString();
                String newPwd = newEdit.getEditString();
                String conPwd = confirmNewEdit.getEditString();
                // Example: in change mode, with old and new filled but confirmation empty, submit
                // stays disabled. Once the old row is hidden, only the new and confirmation fields
                // count.
                if (oldPasswordRl.getVisibility() == View.VISIBLE) {
                    if (!TextUtils.isEmpty(oldPwd) && !TextUtils.isEmpty(newPwd) && !TextUtils.isEmpty(conPwd)) {
                        mTxtPreview.setEnabled(true);
                    } else {
                        mTxtPreview.setEnabled(false);
                    }
                } else {
                    if (!TextUtils.isEmpty(newPwd) && !TextUtils.isEmpty(conPwd)) {
                        mTxtPreview.setEnabled(true);
                    } else {
                        mTxtPreview.setEnabled(false);
                    }
                }
            }
        };
        oldEdit.mEditText.addTextChangedListener(textWatcher);
        newEdit.mEditText.addTextChangedListener(textWatcher);
        confirmNewEdit.mEditText.addTextChangedListener(textWatcher);
    }

    /**
     * super.onClick is called first, then the title-bar submit and the bottom button are handled
     * here.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.preview:
                // && binds tighter than ||, so this is true in set-password mode or reset mode.
                // Rules run in order on trimmed text and only the first failure is shown. For
                // example, "abc" typed twice passes the equality check and then fails the length
                // check, because 3 < 6.
                if (hasPassword != null && hasPassword.equals("0")
                        || !TextUtils.isEmpty(mWhichPage) && mWhichPage.equals("forget")) {
                    if (TextUtils.isEmpty(newEdit.getEditString().toString().trim())) {
                        ToastUtils.showDialogToast(this, "请输入新密码!");
                    } else if (TextUtils.isEmpty(confirmNewEdit.getEditString().toString().trim())) {
                        ToastUtils.showDialogToast(this, "请输入确认密码!");
                    } else if (!newEdit.getEditString().toString().trim().equals(confirmNewEdit.getEditString().toString().trim())) {
                        ToastUtils.showDialogToast(this, "两次输入密码不一致!");
                    } else if (newEdit.getEditString().toString().trim().length() < 6) {
                        ToastUtils.showDialogToast(this, "密码长度应大于6位!");
                    } else {
                        // When both modes hold, reset wins, so forgetPassword runs rather than
                        // changeCode.
                        if (!TextUtils.isEmpty(mWhichPage) && mWhichPage.equals("forget")) {
                            forgetPassword();
                        } else {
                            changeCode();
                        }
                    }
                } else {
                    // Emptiness is tested before trimming here, so fields holding only spaces pass
                    // this check. They then fail the length check, because the trimmed length is
                    // 0.
                    if (TextUtils.isEmpty(oldEdit.getEditString()) || TextUtils.isEmpty(newEdit.getEditString())
                            || TextUtils.isEmpty(confirmNewEdit.getEditString())) {
                        ToastUtils.showDialogToast(this, "请将信息填写完整");
                    } else if (!newEdit.getEditString().toString().trim().equals(confirmNewEdit.getEditString().toString().trim())) {
                        ToastUtils.showDialogToast(this, "两次输入密码不一致!");
                    } else if (newEdit.getEditString().toString().trim().length() < 6) {
                        ToastUtils.showDialogToast(this, "密码长度应大于6位!");
                    } else {
                        changeCode();
                    }
                }
                break;
            // The bottom button is only made visible in reset mode. The checks mirror the ones
            // above, and in change mode this case has no branch, so the click has no effect.
            case R.id.change_and_login_btn:
                if (hasPassword != null && hasPassword.equals("0")
                        || !TextUtils.isEmpty(mWhichPage) && mWhichPage.equals("forget")) {
                    if (TextUtils.isEmpty(newEdit.getEditString().toString().trim())) {
                        ToastUtils.showDialogToast(this, "请输入新密码!");
                    } else if (TextUtils.isEmpty(confirmNewEdit.getEditString().toString().trim())) {
                        ToastUtils.showDialogToast(this, "请输入确认密码!");
                    } else if (!newEdit.getEditString().toString().trim().equals(confirmNewEdit.getEditString().toString().trim())) {
                        ToastUtils.showDialogToast(this, "两次输入密码不一致!");
                    } else if (newEdit.getEditString().toString().trim().length() < 6) {
                        ToastUtils.showDialogToast(this, "密码长度应大于6位!");
                    } else {
                        if (!TextUtils.isEmpty(mWhichPage) && mWhichPage.equals("forget")) {
                            forgetPassword();
                        } else {
                            changeCode();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Posts the new password together with the phone and code from the Intent. The loading toast
     * shown before the request is hidden by ForgetPasswordCallBack on both success and failure.
     */
    private void forgetPassword() {
        LogUtils.MyAllLogE("////forgetPassword............");
        // Taken untrimmed, while onClick validated the trimmed form.
        final String password = newEdit.getEditString();
        if (TextUtils.isEmpty(mForgetPhone)) {
            ToastUtils.showDialogToast(this, "请输入您的手机号码");
            return;
        }
        if (TextUtils.isEmpty(mForgetCode)) {
            ToastUtils.showDialogToast(this, "请输入您的验证码");
            return;
        }
        final Map<String, Object> params = new HashMap<>();
        params.put("phonenumber", mForgetPhone);
        params.put("code", mForgetCode);
        params.put("userType", "CONSUMER");
        params.put("resetPassword", DESCoderUtil.encrypt(password, "YOUR_DES_KEY"));
        // The map becomes the JSON request body string passed to postTokenType.
        JSONObject object = new JSONObject(params);
        String url = "https://api.service.example/api/v3/user/forgotPassword";
        ToastUtils.showLoadingToast(this);
        OkHttpUtils instance = OkHttpUtils.getInstance(this);
        instance.postTokenType(url, object.toString(), new ForgetPasswordCallBack());
    }

    /**
     * User id, token and phone are read from shared preferences at call time, not cached from an
     * earlier screen.
     */
    private void changeCode() {
        userId = ShareUtils.getString(this, Global.USER_ID, null);
        mToken = ShareUtils.getString(this, "access_token", null);
        final String getPhone = ShareUtils.getString(this, Global.PHONENUMBER, null);
        final String oldPwdStr = oldEdit.getEditString().toString();
        final String newPwdStr = newEdit.getEditString().toString();
        LogUtils.MyAllLogE("////changeCode............" + "getPhone:" + getPhone);
        final Map<String, Object> params = new HashMap<>();
        params.put(Global.USER_ID, userId);
        // With no old password, as in set-password mode, the password key is given null rather
        // than an encrypted empty string.
        if (oldPwdStr.equals(null) || oldPwdStr.equals("")) {
            params.put("password", null);
        } else {
            params.put("password", DESCoderUtil.encrypt(oldPwdStr, "YOUR_DES_KEY"));
        }
        // The new password is sent as typed under shenxingPassword, alongside the DES-encrypted
        // copy in resetPassword.
        params.put("shenxingPassword", newPwdStr);
        params.put("phonenumber", getPhone);
        params.put("resetPassword", DESCoderUtil.encrypt(newPwdStr, "YOUR_DES_KEY"));
        JSONObject object = new JSONObject(params);
        LogUtils.MyAllLogE("//修改手机号...");
        String url = "https://api.service.example/server/v3/user/changePassword";
        ToastUtils.showLoadingToast(this);
        OkHttpUtils instance = OkHttpUtils.getInstance(this);
        instance.postTokenType(url, object.toString(), new ChangeCodeCallBack());

    }

    /**
     * Handles the reset reply. A result equal to Global.SUCCESS records that the account now has a
     * password and opens LoginActivity through goTo; any other result shows the server's message.
     * A reply that is not JSON shows a generic failure dialog.
     */
    private class ForgetPasswordCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object data) {
            String response = data.toString();
            ToastUtils.dismissLoadingToast();
            try {
                JSONObject jsonObject = new JSONObject(response);
                String result = jsonObject.optString(Global.RESULT);
                String message = jsonObject.optString(Global.MESSAGE);
                if (Global.SUCCESS.equals(result)) {
                    ToastUtils.showDialogToast(ChangeCodeActivtiy.this, "修改成功!");
                    ShareUtils.setString(ChangeCodeActivtiy.this, Global.HASPASSWORD, "1");
                    goTo(ChangeCodeActivtiy.this, LoginActivity.class);
                } else {
                    ToastUtils.showDialogToast(ChangeCodeActivtiy.this, message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtils.showDialogToast(ChangeCodeActivtiy.this, "修改失败，请重试");
            }
        }

        /**
         * A network failure only hides the loading toast; no message is shown.
         */
        @Override
        public void onFailure(String string) {
            ToastUtils.dismissLoadingToast();
        }
    }

    /**
     * Handles the change reply. On success it records HASPASSWORD "1" and then leaves the screen.
     * On failure a code of "-1" is reported as a wrong old password, and any other or missing code
     * shows the server's message.
     */
    private class ChangeCodeCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object data) {
            String response = data.toString();
            ToastUtils.dismissLoadingToast();
            try {
                JSONObject jsonObject = new JSONObject(response);
                String result = jsonObject.optString(Global.RESULT);
                String message = jsonObject.optString(Global.MESSAGE);
                String code = jsonObject.optString(Global.CODE);
                if (Global.SUCCESS.equals(result)) {
                    ToastUtils.showDialogToast(ChangeCodeActivtiy.this, "修改成功!");
                    ShareUtils.setString(ChangeCodeActivtiy.this, Global.HASPASSWORD, "1");
                    // Example: opened without extras, mWhichPage is null, so the caller receives
                    // RESULT_OK and this screen closes.
                    if (!TextUtils.isEmpty(mWhichPage)) {
                        goTo(ChangeCodeActivtiy.this, LoginActivity.class);
                    } else {
                        setResult(RESULT_OK);
                        finish();
                    }
                } else {
                    if (!TextUtils.isEmpty(code)) {
                        if (code.equals("-1")) {
                            ToastUtils.showDialogToast(ChangeCodeActivtiy.this, "旧密码错误");
                        } else {
                            ToastUtils.showDialogToast(ChangeCodeActivtiy.this, message);
                        }
                    } else {
                        ToastUtils.showDialogToast(ChangeCodeActivtiy.this, message);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtils.showDialogToast(ChangeCodeActivtiy.this, "修改失败，请重试");
            }
        }

        @Override
        public void onFailure(String string) {
            ToastUtils.dismissLoadingToast();
        }
    }
}
