/*
 * Adds a follow-up to an existing suggestion. The "adviceId" and "adviceTitle" extras identify it
 * and show its title. On submit, the trimmed text, the stored user id, source "2" and the advice
 * id are sent as JSON through AdviceModel. This activity is passed as the result listener. Success
 * sets result 1131 and closes; a failure or network error shows a message and keeps the screen
 * open.
 */
package com.elrevex.gcs.anancustom.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.mine.model.AdviceModel;
import com.elrevex.gcs.anancustom.order.model.OnRequestResultListener;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * @class 继续建议：在已有的建议下追加内容（replyAdvice），成功后以 1131 返回，上一页重新加载。
 */
public class GoonAdviceActivity extends AbsBaseActivity implements OnRequestResultListener {
    private EditText mContentEt;
    /**
     * Read from the extras in initDatas; it stays null when the screen is opened without extras.
     */
    private String adviceId;

    @Override
    protected int setLayout() {
        return R.layout.activity_goon_advice;
    }

    @Override
    protected void initView() {
        super.initView();
        setTabTitleText("继续建议");
        setTabBackVisible(true);
        mContentEt = byView(R.id.goon_advice_content_et);
        byView(R.id.goon_advice_submit).setOnClickListener(this);
    }

    @Override
    protected void initDatas() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            adviceId = bundle.getString("adviceId");
            TextView titleTv = byView(R.id.goon_advice_title_tv);
            titleTv.setText(bundle.getString("adviceTitle"));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.goon_advice_submit) {
            // Trimmed first, so input of only spaces counts as empty and is rejected before any
            // request is made.
            String contentStr = mContentEt.getText().toString().trim();
            if (TextUtils.isEmpty(contentStr)) {
                ToastUtils.showDialogToast(this, "请输入内容");
                return;
            }
            Map<String, Object> params = new HashMap<>();
            // User id comes from shared preferences; null if none is stored.
            params.put(Global.USER_ID, ShareUtils.getString(this, Global.USER_ID, null));
            params.put("source", "2");
            params.put("adviceId", adviceId);
            params.put("adviceInfo", contentStr);
            // The last argument routes the outcome to requestSuccess, requestFailed or
            // requestError below.
            new AdviceModel().submitAdvice(this, new JSONObject(params).toString(),
                    "https://api.service.example/server/advice/replyAdvice", this);
        }
    }

    @Override
    public void requestSuccess(String response) {
        ToastUtils.showDialogToast(this, "提交成功");
        // The result is set before finish so the previous page receives 1131 and can reload.
        setResult(1131);
        finish();
    }

    @Override
    public void requestFailed(String resultTips) {
        // The server's tip is shown as is, and the typed text stays for another try.
        ToastUtils.showDialogToast(this, resultTips);
    }

    @Override
    public void requestError() {
        ToastUtils.showDialogToast(this, R.string.net_error);
    }
}
