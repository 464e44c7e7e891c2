/*
 * Lets a logged-in user replace their phone number. The current number arrives in the launching
 * Intent and is only displayed; the user types a new number and an SMS code, and submitting posts
 * them as JSON with the stored access token. The submit button stays enabled only while both
 * inputs are non-empty. Clicks on the submit view and on the send-code view both go through
 * onClick. A successful change clears stored data and opens the login screen; other server
 * messages are shown in a dialog.
 */
package com.elrevex.gcs.anancustom.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.activity.LoginActivity;
import com.elrevex.gcs.anancustom.app.DigitalApp;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.utils.InputCheck;
import com.elrevex.gcs.anancustom.utils.NetUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.elrevex.gcs.anancustom.view.InputEditText;
import com.elrevex.gcs.anancustom.view.ValidePhoneView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc $(修改手机号)
 */

public class ChangePhoneActivity extends AbsBaseActivity {


    private TextView currentPhoneNum;
    private InputEditText changePhoneNum;
    private InputEditText changePhoneCode;
    /**
     * Send-code view; before each send it is given the new-number field and the endpoint.
     */
    private ValidePhoneView changeCode;
    private TextView completeTv;

    @Override
    protected int setLayout() {
        return R.layout.activity_changephone;
    }

    @Override
    protected void initView() {
        super.initView();
        currentPhoneNum = (TextView) byView(R.id.currentPhoneNum);
        changePhoneNum = (InputEditText) byView(R.id.activity_changephoneNum);
        changePhoneCode = (InputEditText) byView(R.id.activtiy_changePhonecode);
        // completeTv is the view with id preview, so its clicks reach the R.id.preview case in
        // onClick.
        completeTv = (TextView) byView(R.id.preview);
        changeCode = (ValidePhoneView) byView(R.id.sendCodechange);
        changeCode.setOnClickListener(this);
        initListener();
    }

    /**
     * Keeps the inherited mTxtPreview disabled until both the new number and the code contain
     * text. One watcher is shared by both fields, so an edit to either re-checks the pair.
     * Example: with a number typed and the code empty it is disabled; typing one code digit
     * enables it; clearing the number disables it again.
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
                String phone = changePhoneNum.getEditString();
                String code = changePhoneCode.getEditString();
                if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)) {
                    mTxtPreview.setEnabled(true);
                } else {
                    mTxtPreview.setEnabled(false);
                }
            }
        };
        changePhoneNum.mEditText.addTextChangedListener(textWatcher);
        changePhoneCode.mEditText.addTextChangedListener(textWatcher);
    }

    @Override
    protected void initDatas() {

        setTabBackVisible(true);

        setTabTitleText("修改手机号");
        completeTv.setText("提交");
        completeTv.setVisibility(View.VISIBLE);
        completeTv.setOnClickListener(this);

        // Precondition: the launching Intent must carry extras, because getExtras() is
        // dereferenced directly. The current number is read from key Global.PHONENUMBER and is
        // never sent anywhere.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        String phoneNum = bundle.getString(Global.PHONENUMBER);
        currentPhoneNum.setText(phoneNum);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.preview:
                changephone();
                break;
            case R.id.sendCodechange:
                // A code is only requested when a network is available. The new-number field, the
                // endpoint and the "changePhoneNumber" type are handed to changeCode before
                // sendPhoneMessage.
                if (NetUtils.isOpenNetwork(this)) {
                    changeCode.setEditPhone(changePhoneNum);
                    changeCode.setUrl("https://api.service.example/an/api/SMSVerification/sendSMS/fault");
                    changeCode.sendPhoneMessage("changePhoneNumber");
                } else {
                    ToastUtils.set(this, "没有网络，请检查网络连接");
                }
                break;
        }
    }

    /**
     * Both inputs are trimmed before they are checked and sent. An invalid number or an empty code
     * stops here with a dialog, and no request is made.
     */
    private void changephone() {
        String phone = changePhoneNum.getEditString().trim();
        String phoneCode = changePhoneCode.getEditString().trim();
        if (!InputCheck.checkPhone(this, phone)) {
            ToastUtils.showDialogToast(this, "手机格式不正确");
            return;
        }
        if (TextUtils.isEmpty(phoneCode)) {
            ToastUtils.showDialogToast(this, "请输入验证码");
            return;
        }
        // userId and the token come from shared preferences with null defaults. The body holds the
        // new number, the code and userId under the Global key names.
        String userId = ShareUtils.getString(this, Global.USER_ID, null);
        Map<String, Object> params = new HashMap<>();
        params.put(Global.CHANGE_PHONE_NUMBER, phone);
        params.put(Global.CODE, phoneCode);
        params.put(Global.USER_ID, userId);
        JSONObject object = new JSONObject(params);
        String mToken = ShareUtils.getString(this, "access_token", null);
        ToastUtils.showLoadingToast(this);
        // Posts the JSON body with the token in an access_token header. The loading toast shown
        // just before is dismissed at the start of onResponse.
        OkHttpUtils
                .postString()
                .url("https://api.service.example/server/user/changePhoneNumber")
                .content(object.toString())
                .mediaType(MediaType.parse("application/json"))
                .addHeader("access_token", mToken)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network or HTTP errors are passed to DigitalApp.netWorkErrorTips along
                        // with the exception's message.
                        DigitalApp.netWorkErrorTips(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        ToastUtils.dismissLoadingToast();
                        try {
                            JSONObject object = new JSONObject(response);
                            String result = object.optString(Global.RESULT);
                            String message = object.optString(Global.MESSAGE);
                            // On success ShareUtils.clearAllData runs before the login screen is
                            // opened and this activity is finished.
                            if (Global.SUCCESS.equals(result)) {
                                ToastUtils.showDialogToast(ChangePhoneActivity.this, "修改手机号码成功, 请重新登录!");
                                //这里如果修改成功就直接退出登录
                                ShareUtils.clearAllData(ChangePhoneActivity.this);
                                goTo(LoginActivity.class);
                                finish();
                            } else {
                                // A failure with an empty message shows nothing. The server text
                                // "phonenumber no change" is replaced by a localized dialog, and
                                // any other message is shown as is.
                                if (!TextUtils.isEmpty(message)) {
                                    if (message.equals("phonenumber no change")) {
                                        ToastUtils.showDialogToast(ChangePhoneActivity.this, "号码没有改变");
                                    } else {
                                        ToastUtils.showDialogToast(ChangePhoneActivity.this, message);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // An unparseable response is only logged, because the loading toast
                            // was already dismissed above.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
