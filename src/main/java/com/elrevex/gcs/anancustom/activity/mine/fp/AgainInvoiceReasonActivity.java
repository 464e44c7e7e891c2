/*
 * Collects a reason for cancelling an invoice application or for applying again, posts it with the
 * invoice id, and closes with result code 101 on success. In initDatas the intent's flag extra
 * chooses the endpoint: cancel selects the cancel endpoint and shows the "no longer needed"
 * option, and anything else selects the reapply endpoint and hides that option. The radio group
 * listener stores the checked button's label in mStrAgainReason and enables the commit button. For
 * the free-text option, the button is enabled only when the text box has content.
 * againInvoiceCommit builds a JSON body from these values and posts it, and InvoiceCommitCallBack
 * handles the reply.
 */
package com.elrevex.gcs.anancustom.activity.mine.fp;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.utils.LogUtils;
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
 * description:撤销发票、重开发票原因
 */

public class AgainInvoiceReasonActivity extends AbsBaseActivity {
    private RadioGroup mRgReasons;
    private RadioButton mRbWrongName;
    private RadioButton mRbWrongTax;
    private RadioButton mRbWrongMoney;
    private RadioButton mRbNoNeed;
    private RadioButton mRbOtherReason;
    private EditText mEtOtherReason;
    private LinearLayout mLlOtherReason;
    private BottomCornerView mBottomCommit;
    /**
     * Reason sent to the server. It holds the checked radio button's label, or, for the
     * other-reason option, the trimmed typed text read at commit time.
     */
    private String mStrAgainReason;
    /**
     * Endpoint chosen from the flag extra. It stays null when the intent carries no extras.
     */
    private String mNetUrl;
    /**
     * Invoice id from the extras. againInvoiceCommit refuses to send when it is empty.
     */
    private String mInvoiceId;
    /**
     * Taken from the extras and put into the request body unchanged.
     */
    private String applyType;

    @Override
    protected int setLayout() {
        return R.layout.activity_again_invoice_reason;
    }

    @Override
    protected void initView() {
        super.initView();
        mRbWrongName = byView(R.id.activity_again_invoice_reason_rb1);
        mRbWrongTax = byView(R.id.activity_again_invoice_reason_rb2);
        mRbWrongMoney = byView(R.id.activity_again_invoice_reason_rb3);
        mRbNoNeed = byView(R.id.activity_again_invoice_reason_rb4);
        mRbOtherReason = byView(R.id.activity_again_invoice_reason_rb5);
        mEtOtherReason = byView(R.id.activity_again_invoice_reason_et);
        mEtOtherReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables commit whenever the box holds any character, without trimming. A box
                // holding only spaces therefore enables the button, and againInvoiceCommit then
                // trims the text and rejects the empty result.
                int length = s.length();
                if (length > 0) {
                    mBottomCommit.setEnabled(true);
                } else {
                    mBottomCommit.setEnabled(false);
                }
            }
        });
        mLlOtherReason = byView(R.id.activity_again_invoice_reason_ll);
        mRgReasons = byView(R.id.activity_again_invoice_reason_rg);
        mBottomCommit = byView(R.id.activity_again_invoice_reason_btn_commit);
        mBottomCommit.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {
        setTabTitleText("选择原因");
        setTabBackVisible(true);
        // Commit stays disabled until a reason is chosen.
        mBottomCommit.setEnabled(false);
        // The free-text box is shown only while the other-reason option is checked.
        mRbOtherReason.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mLlOtherReason.setVisibility(View.VISIBLE);
                } else {
                    mLlOtherReason.setVisibility(View.GONE);
                }
            }
        });
        mRgReasons.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Finds the checked button by its id and reads its label. The label itself becomes
                // the reason sent, and the label 其他原因 (other reason) is how the free-text option
                // is recognised.
                RadioButton radioButton = (RadioButton) findViewById(checkedId);
                mStrAgainReason = radioButton.getText().toString();
                // For the other-reason option, the button is enabled only when the trimmed typed
                // text is non-empty. This keeps the rule consistent when the user switches back to
                // an option whose box was already filled.
                if (mStrAgainReason.equals("其他原因")) {
                    String other = mEtOtherReason.getText().toString().trim();
                    int length = other.length();
                    if (length > 0) {
                        mBottomCommit.setEnabled(true);
                    } else {
                        mBottomCommit.setEnabled(false);
                    }
                } else {
                    if (radioButton.isChecked()) {
                        mBottomCommit.setEnabled(true);
                    } else {
                        mBottomCommit.setEnabled(false);
                    }
                }

            }
        });

        Intent intent = getIntent();
        if (intent != null) {
            Bundle mBundle = intent.getExtras();
            if (mBundle != null) {
                mInvoiceId = mBundle.getString("invoiceId");
                String flag = mBundle.getString("flag");
                applyType = mBundle.getString("applyType");

                // Only the exact flag cancel selects the cancel endpoint. A missing or different
                // flag falls through to the reapply endpoint.
                if (!TextUtils.isEmpty(flag) && flag.equals("cancel")) {
                    mNetUrl = "https://api.service.example/v3/invoice/customer/apply/cancel";
                    mRbNoNeed.setVisibility(View.VISIBLE);
                } else {
                    mNetUrl = "https://api.service.example/v3/invoice/customer/onceMore/apply";
                    mRbNoNeed.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_again_invoice_reason_btn_commit:
                againInvoiceCommit();
                break;
        }
    }

    /**
     * description:撤销发票、重开发票接口
     */
    private void againInvoiceCommit() {
        String accessToken = ShareUtils.getString(this, "access_token", null);
        // A missing invoice id also stops the commit, with the same network error dialog as a
        // missing connection or token.
        if (!NetUtils.isOpenNetwork(this) || TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(mInvoiceId)) {
            ToastUtils.showDialogToast(this, R.string.net_error);
            return;
        }
        if (mRbOtherReason.isChecked()) {
            // For the other-reason option, the typed text replaces the button label that the group
            // listener stored.
            mStrAgainReason = mEtOtherReason.getText().toString().trim();
        }
        // An empty reason stops the commit. The prompt appears only for the other-reason option;
        // with no option checked, mStrAgainReason is still null and the method returns silently.
        if (TextUtils.isEmpty(mStrAgainReason)) {
            if (mRbOtherReason.isChecked()) {
                ToastUtils.showDialogToast(this, "请输入具体原因");
            }
            return;
        }
        Map<String, String> mapBody = new HashMap<>();
        // The bare reason goes under consumerAgainReason, and cancelReason carries the same text.
        // For the other-reason option, cancelReason wraps the typed text: typing "wrong title"
        // gives 其他原因(wrong title).
        mapBody.put("consumerAgainReason", mStrAgainReason);
        mapBody.put("invoiceId", mInvoiceId);

        String strCancelReason;
        if (mRbOtherReason.isChecked()) {
            strCancelReason = "其他原因" + "(" + mStrAgainReason + ")";
        } else {
            strCancelReason = mStrAgainReason;
        }
        mapBody.put("cancelReason", strCancelReason);


        mapBody.put("applyType", applyType);

        LogUtils.MyAllLogE("//..撤销发票、重开发票mNetUrl："+mNetUrl);
        LogUtils.MyAllLogE("//..撤销发票、重开发票applyType："+applyType);

        // The map is turned into a JSON string and posted through postTokenType. This request
        // shows no loading indicator.
        JSONObject jsonObject = new JSONObject(mapBody);

        LogUtils.MyAllLogE("//..撤销发票、重开发票object："+jsonObject.toString());


        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(AgainInvoiceReasonActivity.this);
        okHttpUtils.postTokenType(mNetUrl, jsonObject.toString(), new InvoiceCommitCallBack());
    }

    /**
     * description:撤销发票、重开发票接口返回数据
     */
    private class InvoiceCommitCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object response) {
            String responeString = response.toString();
            LogUtils.MyAllLogE("//...撤销发票、重开发票response" + responeString);
            try {
                JSONObject jsonObject = new JSONObject(responeString);
                String result = jsonObject.optString(Global.RESULT);
                String message = jsonObject.optString(Global.MESSAGE);
                if (result.equals(Global.SUCCESS)) {
                    ToastUtils.showDialogToast(AgainInvoiceReasonActivity.this, "提交成功");
                    // Sets result code 101 before finishing, so a caller that started this screen
                    // for a result receives 101 only after a successful submission.
                    setResult(101);
                    finish();
                } else {
                    ToastUtils.showDialogToast(AgainInvoiceReasonActivity.this, message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtils.showDialogToast(AgainInvoiceReasonActivity.this, R.string.net_error);
            }
        }

        /**
         * No loading indicator was shown for this request, so a failure has nothing to close and
         * shows nothing.
         */
        @Override
        public void onFailure(String response) {
        }
    }
}
