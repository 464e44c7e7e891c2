/*
 * Binds an email address to the account in two steps. The user first requests a code sent to the
 * typed address, then submits the address together with that code. The inherited preview button is
 * the submit action and is enabled only while both fields have text. Submission is checked locally
 * (email format, 4-character code) before posting JSON with the user id. On success the bound
 * email is returned to the caller with result code 106, and the activity finishes.
 */
package com.elrevex.gcs.anancustom.activity.mine;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.utils.InputCheck;
import com.elrevex.gcs.anancustom.utils.NetUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.elrevex.gcs.anancustom.view.InputEditText;
import com.elrevex.gcs.anancustom.view.ValidePhoneView2;
import com.eldabex.util.FSSCallbackListener;
import com.eldabex.util.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定 Email
 */

public class EmailBindActivity extends AbsBaseActivity {

    // 邮箱输入框
    private InputEditText inputEmail;
    // 输入验证码
    private InputEditText inputEmailcode;
    // 发送邮件验证码
    private ValidePhoneView2 sendEmailCode;


    @Override
    protected int setLayout() {
        return R.layout.activity_email;
    }

    @Override
    protected void initView() {
        super.initView();
        inputEmail = (InputEditText) byView(R.id.inputYouEmail);
        inputEmailcode = (InputEditText) byView(R.id.EmailCodeEdit);
        sendEmailCode = (ValidePhoneView2) byView(R.id.sendEmailCode);
        sendEmailCode.setOnClickListener(this);
        initListener();
    }

    /**
     * One shared watcher re-checks both fields after any edit, so mTxtPreview is enabled only when
     * neither field is empty. Whitespace-only text counts as non-empty here and is caught later by
     * the trimmed checks in startBindEmail.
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
                String email = inputEmail.getEditString();
                String code = inputEmailcode.getEditString();
                if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(code)) {
                    mTxtPreview.setEnabled(true);
                } else {
                    mTxtPreview.setEnabled(false);
                }
            }
        };
        inputEmail.mEditText.addTextChangedListener(textWatcher);
        inputEmailcode.mEditText.addTextChangedListener(textWatcher);
    }

    @Override
    protected void initDatas() {
        setTabBackVisible(true);
        setTabTitleText("绑定邮箱");
        // Sets the tab's preview text as the submit label; submission is handled under the
        // R.id.preview case in onClick.
        setTabPreviewTxt("提交");
        setTabPreviewTxtVisible(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.preview:
                startBindEmail();
                break;
            case R.id.sendEmailCode:

                // A code is only requested when the field is non-empty, contains "@" and a network
                // is available. This is looser than the InputCheck.isEmail check used on submit.
                // The email field, the endpoint and the "bindEmail" type are handed to
                // sendEmailCode before sending.
                if (TextUtils.isEmpty(inputEmail.getEditString()) || !inputEmail.getEditString().contains("@")) {
                    ToastUtils.showDialogToast(this, "请先输入您的邮箱");
                } else {
                    if (NetUtils.isOpenNetwork(this)) {
                        sendEmailCode.setEditPhone(inputEmail);
                        sendEmailCode.setUrl("https://api.service.example/api/EmailVerification/sendEmail");
                        sendEmailCode.sendPhoneMessage("bindEmail");
                    } else {
                        ToastUtils.set(this, "没有网络，请检查网络连接");
                    }
                }
                break;
        }
    }

    /**
     * 开始绑定 Email
     */
    private void startBindEmail() {

        // After trimming, the email must pass InputCheck.isEmail and contain "@", and the code
        // must be exactly 4 characters. Example: " 1234 " trims to "1234" and passes, while "123"
        // or "12345" gets the fill-in-code toast.
        if (!InputCheck.isEmail(inputEmail.getEditString().trim()) || !inputEmail.getEditString().trim().contains("@")) {
            ToastUtils.setCenter(this, "您输入的 Email 格式错误");
            return;
        }

        if (TextUtils.isEmpty(inputEmailcode.getEditString().trim()) || inputEmailcode.getEditString().trim().length() != 4) {
            ToastUtils.setCenter(this, "请填写验证码");
            return;
        }
        // The body carries the stored user id (null by default), the email and the code under the
        // Global key names. postTokenType sends it, and BindEmailCallBack handles the reply.
        Map<String, String> params = new HashMap<>();
        String userId = ShareUtils.getString(this, Global.USER_ID, null);
        ShareUtils.getString(this, "access_token", null);
        params.put(Global.USER_ID, userId);
        // The email and code are sent trimmed, matching the checks above.
        params.put(Global.EMAIL, inputEmail.getEditString().trim());
        params.put(Global.CODE, inputEmailcode.getEditString().trim());
        JSONObject jsonObject = new JSONObject(params);
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(this);
        okHttpUtils.postTokenType("https://api.service.example/server/user/bindingEmail", jsonObject.toString(), new BindEmailCallBack());

    }

    /**
     * Handles the bind reply. A success result finishes the activity with a result Intent; any
     * other result shows the server message in a dialog.
     */
    private class BindEmailCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object data) {
            String response = data.toString();
            try {
                JSONObject object = new JSONObject(response);
                String result = object.optString(Global.RESULT);
                String message = object.optString(Global.MESSAGE);
                if (result.equals(Global.SUCCESS)) {
                    ToastUtils.set(EmailBindActivity.this, "绑定成功!");
                    Intent intent = new Intent();
                    intent.putExtra(Global.EMAIL, inputEmail.getEditString());
                    // Callers that want the bound address should check for result code 106 and
                    // read Global.EMAIL from the returned Intent.
                    setResult(106, intent);
                    finish();
                } else {
                    ToastUtils.showDialogToast(EmailBindActivity.this, message);
                }

            } catch (JSONException e) {
                // An unparseable reply is logged and reported with a generic bind-failure toast.
                e.printStackTrace();
                ToastUtils.set(EmailBindActivity.this, "绑定失败，请稍后重试");
            }
        }

        @Override
        public void onFailure(String message) {

        }
    }
}
