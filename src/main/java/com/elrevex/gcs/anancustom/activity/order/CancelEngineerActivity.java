/*
 * Lets the user pick a reason for cancelling an engineer sign-up and posts it for one ticket. The
 * radio group's listener stores the chosen label in cancelReason and shows the free-text row only
 * for the other-reason label. commit() builds a JSON body with ticketId, either userId or
 * departmentId, selectStatus "0", and the reason under either cancelReason or cancelDescribe.
 * CommitCallBack reads the reply, and on "success" it stores a local status for the ticket, sets
 * result code 102 and closes the screen.
 */
package com.elrevex.gcs.anancustom.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.utils.NetUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.elrevex.gcs.anancustom.view.BottomCornerView;
import com.eldabex.util.FSSCallbackListener;
import com.eldabex.util.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 取消接单界面.
 */
public class CancelEngineerActivity extends AbsBaseActivity {

    private RadioGroup mRg;
    private EditText mEt;
    private LinearLayout mEtLl;
    private String mToken;
    private BottomCornerView mCommitBtn;
    private String cancelReason;
    private String mTicketId;
    /**
     * JSON key for the reason: commit() resets it to "cancelReason" each time and switches it to
     * "cancelDescribe" only for typed text, so a retry with a listed reason does not reuse the old
     * key.
     */
    private String mCancelKey = "cancelReason";
    /**
     * Names which id goes into the request; it defaults to "userId" and initDatas switches it to
     * "departmentId" when only that extra is given.
     */
    private String mIdType = "userId";
    /**
     * Value sent under mIdType; it stays null when the Intent carries neither id, and that null is
     * then put into the request map.
     */
    private String mUserCorpId = null;

    //取消接单结果码
    private static final int CANCEL_ENGINEER_RESULT_CODE = 102;

    @Override
    protected int setLayout() {
        return R.layout.activity_cancel_engineer;
    }

    @Override
    protected void initView() {
        super.initView();
        mRg = (RadioGroup) byView(R.id.activity_cancel_engineer_rg);
        mEt = (EditText) byView(R.id.activity_cancel_engineer_et);
        mEtLl = (LinearLayout) byView(R.id.cancel_engineer_ll_other);
        // The free-text row starts hidden and appears only when the other-reason radio is chosen.
        mEtLl.setVisibility(View.GONE);
        mCommitBtn = (BottomCornerView) byView(R.id.activity_cancel_engineer_btn_commit);
        initListener();
    }

    private void initListener() {
        mCommitBtn.setOnClickListener(this);

        mEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Uses the untrimmed length, so a box holding only spaces enables the button here.
            @Override
            public void afterTextChanged(Editable s) {
                //输入内容监听
                if (s.length() > 0) {
                    mCommitBtn.setEnabled(true);
                } else {
                    mCommitBtn.setEnabled(false);
                }
            }
        });

        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Looks up the checked button by id in the activity; its label becomes
                // cancelReason.
                RadioButton rb = (RadioButton) findViewById(checkedId);
                cancelReason = rb.getText().toString();

                // For the other-reason label, the button follows the trimmed length of any text
                // already typed; "  " trims to length 0 and keeps it disabled.
                if (rb.getText().toString().equals("其他原因")) {
                    int length = mEt.getText().toString().trim().length();
                    if (length > 0) {
                        mCommitBtn.setEnabled(true);
                    } else {
                        mCommitBtn.setEnabled(false);
                    }
                    mEtLl.setVisibility(View.VISIBLE);
                } else {
                    // A listed reason enables the button once it is checked and hides the text
                    // row; typed text stays in mEt, but commit() reads it only for the
                    // other_reason label.
                    if (rb.isChecked()) {
                        mCommitBtn.setEnabled(true);
                    } else {
                        mCommitBtn.setEnabled(false);
                    }
                    mEtLl.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initDatas() {
        setTabBackVisible(true);
        setTabRightImageIsVisible(false);
        setTabTitleText(R.string.cancel_engineer);
        // Disabled until a reason is chosen.
        mCommitBtn.setEnabled(false);
        Intent it = getIntent();
        if (it != null) {
            Bundle bundle = it.getExtras();
            if (bundle != null) {
                mTicketId = bundle.getString("ticketId");
                String userId = bundle.getString("userId");
                String departmentId = bundle.getString("departmentId");
                // userId takes priority: when both extras exist, departmentId is ignored.
                if (userId != null) {
                    mIdType = "userId";
                    mUserCorpId= userId;
                }else if (departmentId != null){
                    mIdType = "departmentId";
                    mUserCorpId= departmentId;
                }
            }
        }
        //获取用户token
        mToken = ShareUtils.getString(this, "access_token", null);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.activity_cancel_engineer_btn_commit) {
            // Commits only with a network connection and a stored token; a missing token shows the
            // same network-error toast.
            if (NetUtils.isOpenNetwork(this) && !TextUtils.isEmpty(mToken)) {
                commit();
            } else {
                ToastUtils.showDialogToast(this, R.string.net_error);
            }
        }
    }

    public void commit() {
        // No radio has been chosen yet, so it returns silently.
        if (cancelReason == null) {
            return;
        }
        mCancelKey = "cancelReason";
        String reason = cancelReason;
        // The typed text is sent only when the label matches the other_reason string resource and
        // mEt is visible; an empty box aborts with no message. Example: other_reason plus "busy"
        // sends "cancelDescribe":"busy".
        if (cancelReason.equals(getResources().getString(R.string.other_reason))) {
            if (mEt != null && mEt.getVisibility() == View.VISIBLE) {
                reason = mEt.getText().toString();
                if (TextUtils.isEmpty(reason)) {
                    return;
                }
                mCancelKey = "cancelDescribe";
            }
        }

        // Both callback paths dismiss this loading toast.
        ToastUtils.showLoadingToast(this);
        //提交数据
        Map<String, String> params = new HashMap<>();
        params.put("ticketId", mTicketId);
        params.put(mIdType, mUserCorpId);
        params.put("selectStatus", "0");
        params.put(mCancelKey, reason);
        JSONObject jsonObject = new JSONObject(params);
        OkHttpUtils instance = OkHttpUtils.getInstance(this);
        //需要token
        instance.postTokenType("https://api.service-host.example/user/select", jsonObject.toString(), new CommitCallBack());
    }

    /**
     * Parses the reply as JSON with a "result" field and a message field.
     */
    private class CommitCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object data) {
            String response = data.toString();

            ToastUtils.dismissLoadingToast();
            try {
                JSONObject object = new JSONObject(response);
                String result = object.optString("result");
                String message = object.optString(Global.MESSAGE);
                // Any result other than "success" shows the server message and keeps the screen
                // open.
                if (!result.equals("success")) {
                    ToastUtils.showDialogToast(CancelEngineerActivity.this, message);
                } else {
                    // Saves the status text under ticketId + "status"; for ticketId "T1" the key
                    // is "T1status".
                    ShareUtils.setString(CancelEngineerActivity.this, mTicketId + "status", "报名中");
                    ToastUtils.showDialogToast(CancelEngineerActivity.this, R.string.cancel_success);

                    // Result code 102 is returned to the caller just before finishing.
                    setResult(CANCEL_ENGINEER_RESULT_CODE);
                    finish();
                }
            } catch (JSONException e) {
                // A malformed reply is only logged; the loading toast is already gone, so the
                // screen stays usable.
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String string) {
            // Removes the spinner but shows no message.
            ToastUtils.dismissLoadingToast();
        }
    }
}
