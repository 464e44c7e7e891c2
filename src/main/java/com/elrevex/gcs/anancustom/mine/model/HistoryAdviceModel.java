/*
 * Loads the advice history from a fixed endpoint and reports through an OnRequestResultListener.
 * getNetData stores the listener, then checks for a stored access token and an open network; if
 * either is missing it calls requestError at once. Otherwise it issues a GET, and HttpDataCallBack
 * parses the reply, sending the whole response text on success or the message field on failure.
 */
package com.elrevex.gcs.anancustom.mine.model;

import android.content.Context;
import android.text.TextUtils;

import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.mine.contract.HistoryAdviceContract;
import com.elrevex.gcs.anancustom.order.model.OnRequestResultListener;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.NetUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.eldabex.util.FSSCallbackListener;
import com.eldabex.util.OkHttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：历史建议model
 */

public class HistoryAdviceModel implements HistoryAdviceContract.IHistoryAdviceModel {
    private OnRequestResultListener mResultListener;

    @Override
    public void getNetData(Context ctx, OnRequestResultListener onRequestResultListener) {
        // Stored before the token and network check. On the early-error path the listener is still
        // called directly through the parameter, and the field only matters for the callback.
        mResultListener = onRequestResultListener;
        String tokenStr = ShareUtils.getString(ctx, "access_token", null);
        if (TextUtils.isEmpty(tokenStr) || !NetUtils.isOpenNetwork(ctx)) {
            onRequestResultListener.requestError();
        } else {
            OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(ctx);
            okHttpUtils.get("https://api.service.example/server/advice/adviceList", new HttpDataCallBack(), true);
        }
    }

    private class HttpDataCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object data) {
            String resultStr = data.toString();
            // The whole response is logged before parsing, so even a reply that fails to parse
            // appears in the log.
            LogUtils.MyAllLogE("//..历史建议response：" + resultStr);
            try {
                JSONObject jsonObject = new JSONObject(resultStr);
                String result = jsonObject.optString(Global.RESULT);
                String massage = jsonObject.optString(Global.MESSAGE);
                // A missing result field reads as "" and goes to requestFailed. A JSONException
                // prints the stack trace and goes to requestError.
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
         * Does nothing, so a failed request reaches no listener method and only onSuccess reports
         * back.
         */
        @Override
        public void onFailure(String message) {

        }
    }
}
