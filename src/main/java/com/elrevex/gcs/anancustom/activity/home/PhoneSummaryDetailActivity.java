/*
 * Shows a service request that arrives as a JSON string and collects the user's own budget before
 * moving on to the breakdown screen. initDatas reads the "message" extra, fills the device,
 * problem and third-party price views from its device, price and problem keys, and keeps the raw
 * string in mMessage. The commit button stays disabled until the price field has text. Tapping it
 * forwards the unchanged message plus the entered price to BreakdownActivity.
 */
package com.elrevex.gcs.anancustom.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.elrevex.gcs.anancustom.view.BottomCornerView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机摘要信息详情页
 *
 */

public class PhoneSummaryDetailActivity extends AbsBaseActivity {
    private BottomCornerView btnCommit;

    /**
     * Raw JSON text from the launching intent, kept unparsed so commitData can pass it on exactly
     * as received.
     */
    private String mMessage;

    private TextView mTxtDevice, mTxtProblem, mTxtPrice;
    private EditText mEtPrice;

    @Override
    protected int setLayout() {
        return R.layout.activity_phone_summary_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        mTxtDevice = (TextView) byView(R.id.activity_phone_summary_detail_device);
        mTxtProblem = (TextView) byView(R.id.activity_phone_summary_detail_problem);
        mTxtPrice = (TextView) byView(R.id.activity_phone_summary_detail_price);
        btnCommit = (BottomCornerView) byView(R.id.activity_phone_summary_detail_btncommit);
        // Starts disabled because the price field is empty on entry; the watcher below turns it on
        // once text appears.
        btnCommit.setEnabled(false);
        mEtPrice = (EditText) byView(R.id.activity_phone_summary_detail_et_price);
        mEtPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text enables submission, e.g. typing "5" enables it and deleting
                // that digit disables it again.
                if (s.length() > 0) {
                    btnCommit.setEnabled(true);
                } else {
                    btnCommit.setEnabled(false);
                }
            }
        });
        setNoZero(mEtPrice);
        btnCommit.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {
        setTabBackVisible(true);
        setTabTitleText("您的服务需求");
        setTabPreviewTxt("帮助");
        setTabPreviewTxtVisible(false);
        Intent it = getIntent();
        if (it != null) {
            mMessage = it.getExtras().getString("message");
            try {
                // If the text is not valid JSON the exception is only logged and the three views
                // keep their layout text; optString gives an empty string for a missing key.
                JSONObject object = new JSONObject(mMessage);
                String device = object.optString("device");
                String price = object.optString("price");
                String problem = object.optString("problem");
                mTxtDevice.setText(device);
                mTxtPrice.setText("第三方维修店价（上门）：" + price);
                mTxtProblem.setText(problem);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_phone_summary_detail_btncommit:
                commitData();
                break;
        }
    }


    private void commitData() {
        String yourPrice = mEtPrice.getText().toString();
        // Shows a prompt instead of navigating when the price is empty.
        if (TextUtils.isEmpty(yourPrice)) {
            ToastUtils.showDialogToast(this, "请输入您的预算价格");
            return;
        }
        // Navigation happens only when a non-empty message was received from the intent; otherwise
        // the tap does nothing.
        if (mMessage != null && mMessage.length() > 0) {
            Bundle bundle = new Bundle();
            bundle.putString("message", mMessage);
            bundle.putString("yourPrice", yourPrice);
            goTo(this, BreakdownActivity.class, bundle);
        }
    }


}
