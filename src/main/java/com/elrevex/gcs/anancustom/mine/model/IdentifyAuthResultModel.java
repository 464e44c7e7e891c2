/*
 * Fetches a reason text from a fixed endpoint and reports through an OnRequestResultListener.
 * getReasonData stores the listener, then requires a stored access token and an open network,
 * calling requestError at once if either is missing. Otherwise a GET is issued, and
 * ReasonDataCallBack maps the parsed reply to success, failure or error.
 */
package com.elrevex.gcs.anancustom.mine.model;

import android.content.Context;
import android.text.TextUtils;

import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.mine.contract.IdentifyAuthResultContract;
import com.elrevex.gcs.anancustom.order.model.OnRequestResultListener;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.NetUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.eldabex.util.FSSCallbackListener;
import com.eldabex.util.OkHttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：审核结果model
 */

public class IdentifyAuthResultModel implements IdentifyAuthResultContract.IdentifyAuthResultModel {
    private OnRequestResultListener mResultListener;

    @Override
    public void getReasonData(Context ctx, OnRequestResultListener onRequestResultListener) {
        mResultListener = onRequestResultListener;
        String tokenStr = ShareUtils.getString(ctx, "access_token", null);
        if (TextUtils.isEmpty(tokenStr) || !NetUtils.isOpenNetwork(ctx)) {
            onRequestResultListener.requestError();
        } else {
            OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(ctx);
            okHttpUtils.get("https://api.service.example/server/comsumer/noPassIdentity", new ReasonDataCallBack(), true);
        }
    }

    private class ReasonDataCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object data) {
            String resultStr = data.toString();
            try {
                // Logged inside the try before parsing, so an unparsable response is still logged
                // before requestError.
                LogUtils.MyAllLogE("//审核失败...response：" + resultStr);
                JSONObject jsonObject = new JSONObject(resultStr);
                String result = jsonObject.optString(Global.RESULT);
                String massage = jsonObject.optString(Global.MESSAGE);
                // An empty or missing result fails the isEmpty test and goes to requestFailed with
                // the message, which is also "" when absent. Only an exact match with
                // Global.SUCCESS gives requestSuccess with the full response text.
                if (!TextUtils.isEmpty(result) && result.equals(Global.SUCCESS)) {
                    mResultListener.requestSuccess(resultStr);
                } else {
                    mResultListener.requestFailed(massage);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mResultListener.requestError();
            }
        }

        /**
         * Empty, so a failed request calls no listener method.
         */
        @Override
        public void onFailure(String message) {

        }
    }
}
