/*
 * Lets the user choose why an order is cancelled and posts the reason for one ticket. initDatas
 * reads ticketId, secondStatus and cancelHint from the Intent and uses secondStatus to pick which
 * reason buttons show. A tap on commit goes through onClick, which checks the network, the token
 * and the mRb7 text, then calls commit(). commit() rebuilds the reason and, unless the ticket is
 * at Config.THIRD_REVIEW, shows a confirm popup before setHttpCommit() sends it. A success reply
 * writes a local status for the ticket, sets result code 101 and finishes.
 */
package com.elrevex.gcs.anancustom.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.global.Config;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.utils.DensityUtil;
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
 * Description: 取消订单界面.
 */
public class CancelOrderActivity extends AbsBaseActivity {

    private RadioGroup mRg;
    private EditText mEt;
    private LinearLayout otherReasonLL;
    /**
     * Reason buttons; initDatas hides some of them by secondStatus, and onClick treats mRb7 as the
     * button that needs typed text.
     */
    private RadioButton mRb1, mRb2, mRb3, mRb4, mRb5, mRb6, mRb7;
    private String mToken;
    private BottomCornerView mCommitBtn;

    /**
     * HTML text for the confirm popup; when absent, the popup keeps its layout text.
     */
    private String cancelHint;
    /**
     * Review stage from the Intent; Config.THIRD_REVIEW means a shorter reason list and no confirm
     * popup.
     */
    private String secondStatus;
    /**
     * 取消的原因.
     */
    private String cancelReason = null;
    private String mTicketId = null;
    /**
     * Key for the reason in the request; commit() resets it on every call.
     */
    private String mCancelKey = "cancelReason";

    //取消订单界面结果码
    private static final int CANCEL_RESULT_CODE = 101;

    @Override
    protected int setLayout() {
        return R.layout.activity_cancel_order;
    }

    @Override
    protected void initView() {
        super.initView();

        mRg = (RadioGroup) byView(R.id.activity_cancel_order_rg);
        mEt = (EditText) byView(R.id.activity_cancel_order_et);
        mCommitBtn = (BottomCornerView) byView(R.id.activity_cancel_order_btn_commit);
        otherReasonLL = (LinearLayout) byView(R.id.cancel_order_ll_other);
        mRb1 = (RadioButton) byView(R.id.activity_cancel_order_rb1);
        mRb2 = (RadioButton) byView(R.id.activity_cancel_order_rb2);
        mRb3 = (RadioButton) byView(R.id.activity_cancel_order_rb3);
        mRb4 = (RadioButton) byView(R.id.activity_cancel_order_rb4);
        mRb5 = (RadioButton) byView(R.id.activity_cancel_order_rb5);
        mRb6 = (RadioButton) byView(R.id.activity_cancel_order_rb6);
        mRb7 = (RadioButton) byView(R.id.activity_cancel_order_rb7);
        initListener();
    }

    protected void initListener() {
        // Starts disabled; the radio and text listeners enable it.
        mCommitBtn.setEnabled(false);
        mCommitBtn.setOnClickListener(this);
        mEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Counts the untrimmed length, so spaces alone enable the button; onClick trims again
            // for mRb7.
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
                RadioButton rb = (RadioButton) findViewById(checkedId);
                cancelReason = rb.getText().toString();

                // For the other-reason label, the button follows the trimmed text already typed,
                // and the text row is shown.
                if (rb.getText().toString().equals("其他原因")) {
                    int length = mEt.getText().toString().trim().length();
                    if (length > 0) {
                        mCommitBtn.setEnabled(true);
                    } else {
                        mCommitBtn.setEnabled(false);
                    }
                    otherReasonLL.setVisibility(View.VISIBLE);
                } else {
                    // A listed reason enables the button and hides the text row.
                    if (rb.isChecked()) {
                        mCommitBtn.setEnabled(true);
                    } else {
                        mCommitBtn.setEnabled(false);
                    }
                    otherReasonLL.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initDatas() {
        setTabBackVisible(true);
        setTabRightImageIsVisible(false);
        setTabTitleText(R.string.cancel_order);


        Intent it = getIntent();
        if (it != null) {
            Bundle bundle = it.getExtras();
            if (bundle != null) {
                mTicketId = bundle.getString("ticketId");
                LogUtils.MyAllLogE("///...取消订单mTicketId：" + mTicketId);
                String activity = bundle.getString("activity");
                secondStatus = bundle.getString("secondStatus");
                cancelHint = bundle.getString("cancelHint");

                // With an empty or missing secondStatus every button keeps its layout visibility;
                // at THIRD_REVIEW only buttons 1, 2 and 7 show, and at any other stage buttons 2,
                // 3, 5, 6 and 7 show.
                if (!TextUtils.isEmpty(secondStatus)) {
                    if (secondStatus.equals(Config.THIRD_REVIEW)) {
                        mRb1.setVisibility(View.VISIBLE);
                        mRb2.setVisibility(View.VISIBLE);
                        mRb3.setVisibility(View.GONE);
                        mRb4.setVisibility(View.GONE);
                        mRb5.setVisibility(View.GONE);
                        mRb6.setVisibility(View.GONE);
                        mRb7.setVisibility(View.VISIBLE);
                    } else {
                        mRb1.setVisibility(View.GONE);
                        mRb2.setVisibility(View.VISIBLE);
                        mRb3.setVisibility(View.VISIBLE);
                        mRb4.setVisibility(View.GONE);
                        mRb5.setVisibility(View.VISIBLE);
                        mRb6.setVisibility(View.VISIBLE);
                        mRb7.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        //获取用户token
        mToken = ShareUtils.getString(this, "access_token", null);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.activity_cancel_order_btn_commit) {
            if (NetUtils.isOpenNetwork(this) && !TextUtils.isEmpty(mToken)) {
                //判断当选择其他原因时，编辑框的数据是否为空
                if (mRb7.isChecked()){
                    String reason = mEt.getText().toString().trim();
                    if (TextUtils.isEmpty(reason)) {
                        return;
                    }
                }
                commit();
            } else {
                ToastUtils.showDialogToast(this, R.string.net_error);
            }
        }
    }

    private void commit() {
        // No radio was ever chosen, so there is nothing to send.
        if (cancelReason == null) {
            return;
        }
        // Re-reads the label from the checked button, because an earlier attempt may have
        // overwritten cancelReason with typed text.
        cancelReason = ((RadioButton) findViewById(mRg.getCheckedRadioButtonId())).getText().toString();
        mCancelKey = "cancelReason";
        // Typed text replaces the label only when the label equals the other_reason resource and
        // mEt reports VISIBLE. Example: typing "moved" sends "ticketId" and
        // "cancelDescribe":"moved".
        if (cancelReason.equals(getResources().getString(R.string.other_reason)) && mEt.getVisibility() == View.VISIBLE) {
            //当选择其他原因时
            if (mEt != null) {
                cancelReason = mEt.getText().toString();
                if (TextUtils.isEmpty(cancelReason)) {
                    return;
                }
                // mCancelKey is reset to "cancelReason" at the start of each commit.
                mCancelKey = "cancelDescribe";
            }
        }

        // Outside THIRD_REVIEW, including when secondStatus is empty, the request waits for
        // confirmation in a centered popup.
        if (TextUtils.isEmpty(secondStatus) || !secondStatus.equals(Config.THIRD_REVIEW)) {
            LogUtils.MyAllLogE("//其他原因cancelReason：" + cancelReason);
            // The popup is 75 percent of the screen width, so 1080 px gives 810, and its height
            // wraps the content.
            int[] myDisplayParam = DensityUtil.getMyWindowDisplay(this);
            int width = (int) (myDisplayParam[0] * 0.75);
            int height = (int) (myDisplayParam[1] * 0.65);
            // After this call the code reads views from popview and dismisses needPhotopop, both
            // from the base class.
            setCenterPopWin(R.layout.item_popwin_cancel_order, width, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, false);

            TextView item_title = (TextView) popview.findViewById(R.id.item_title);
            TextView item_content = (TextView) popview.findViewById(R.id.item_content);
            if (!TextUtils.isEmpty(cancelHint)) {
                // cancelHint is parsed as HTML so its markup shows as formatting.
                item_content.setText(Html.fromHtml(cancelHint));
            }

            //btn1，btn2
            TextView item_tv_cancel = (TextView) popview.findViewById(R.id.item_tv_cancel);
            TextView item_tv_sure = (TextView) popview.findViewById(R.id.item_tv_sure);
            item_tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel only closes the popup; nothing is sent and the selection stays.
                    needPhotopop.dismiss();
                }
            });

            item_tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Confirm closes the popup before sending.
                    needPhotopop.dismiss();
                    setHttpCommit();
                }
            });
        } else {
            // At THIRD_REVIEW the request goes out at once, without confirmation.
            setHttpCommit();
        }
    }

    public void setHttpCommit() {
        // Both callback paths dismiss this loading toast.
        ToastUtils.showLoadingToast(this);
        //提交数据
        Map<String, String> params = new HashMap<>();
        params.put("ticketId", mTicketId);
        // Key and value both come from the last commit() call, so this must run after it.
        params.put(mCancelKey, cancelReason);

        JSONObject jsonObject = new JSONObject(params);
        LogUtils.MyAllLogE("//....其他原因jsonObject" + jsonObject.toString());
        OkHttpUtils instance = OkHttpUtils.getInstance(this);
        //需要token
        instance.postTokenType("https://api.service-host.example/server/ticket/goBackStatus", jsonObject.toString(), new HttpCommitCallBack());
    }

    private class HttpCommitCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object data) {
            String response = data.toString();

            LogUtils.MyAllLogE("取消订单。。。response：" + response);
            ToastUtils.dismissLoadingToast();
            try {
                JSONObject object = new JSONObject(response);
                String result = object.optString("result");
                String message = object.optString(Global.MESSAGE);
                // Compares against Global.SUCCESS from the app's own global class.
                if (!result.equals(Global.SUCCESS)) {
                    ToastUtils.showDialogToast(CancelOrderActivity.this, message);
                } else {
                    //当前订单状态为取消
                    ShareUtils.setString(CancelOrderActivity.this, mTicketId + "status", "取消");
                    ToastUtils.showDialogToast(CancelOrderActivity.this, R.string.cancel_order_success);

                    // Result code 101, which differs from the 102 that CancelEngineerActivity
                    // returns.
                    setResult(CANCEL_RESULT_CODE);
                    finish();
                }
            } catch (JSONException e) {
                // Unlike the engineer screen, an unparseable reply here also shows the
                // network-error toast.
                e.printStackTrace();
                ToastUtils.showDialogToast(CancelOrderActivity.this, R.string.net_error);
            }
        }

        @Override
        public void onFailure(String string) {
            // Removes the spinner but shows no message.
            ToastUtils.dismissLoadingToast();
        }
    }
}
