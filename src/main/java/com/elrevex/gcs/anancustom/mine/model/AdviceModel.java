/*
 * Submits advice text to a caller-given url and turns the reply into one of three listener
 * outcomes. submitAdvice first checks for a stored access token and an open network, and if either
 * is missing it calls requestError synchronously and sends nothing. Otherwise it remembers the
 * listener and posts the content with OkHttpUtils.postTokenType. SubmitAdviceCallBack later reads
 * the result and message fields and reports to that stored listener.
 */
package com.elrevex.gcs.anancustom.mine.model;

import android.content.Context;
import android.text.TextUtils;

import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.mine.contract.AdviceContract;
import com.elrevex.gcs.anancustom.order.model.OnRequestResultListener;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.NetUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.eldabex.util.FSSCallbackListener;
import com.eldabex.util.OkHttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：在线建议model
 */

public class AdviceModel implements AdviceContract.IAdviceModel {
    /**
     * Set only when a request is sent and read later by SubmitAdviceCallBack. A second submit
     * before the first reply arrives redirects both replies to the newer listener.
     */
    private OnRequestResultListener mResultListener;

    @Override
    public void submitAdvice(Context ctx, String content, String url, OnRequestResultListener onRequestResultListener) {
        String tokenStr = ShareUtils.getString(ctx, "access_token", null);
        // A missing token and a closed network both end in requestError, called at once on the
        // caller's thread before anything is sent, so the view cannot tell the two apart.
        if (TextUtils.isEmpty(tokenStr) || !NetUtils.isOpenNetwork(ctx)) {
            onRequestResultListener.requestError();
        } else {
            mResultListener = onRequestResultListener;
            LogUtils.MyAllLogE("//建议：" + content);
            OkHttpUtils instance = OkHttpUtils.getInstance(ctx);
            // The content and url are passed to postTokenType unchanged, with no wrapping or
            // encoding here.
            instance.postTokenType(url, content, new SubmitAdviceCallBack());
        }
    }

    private class SubmitAdviceCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object data) {
            String resultStr = data.toString();
            try {
                JSONObject jsonObject = new JSONObject(resultStr);
                String result = jsonObject.optString(Global.RESULT);
                String massage = jsonObject.optString(Global.MESSAGE);
                // optString gives "" for a missing key, so a response without a result field goes
                // to requestFailed. Invalid JSON goes to requestError.
                if (result.equals(Global.SUCCESS)) {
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
         * This is empty: on a failed request FSSHandler's netWorkErrorTips already dismisses the
         * loading box and shows the error.
         */
        @Override
        public void onFailure(String message) {

        }
    }
}
