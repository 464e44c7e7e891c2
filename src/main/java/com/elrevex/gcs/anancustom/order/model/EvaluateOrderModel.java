/*
 * Posts an evaluation JSON to a URL given by the caller, after checking the network and the stored
 * token. The reply is mapped onto OnRequestResultListener: requestSuccess when result is
 * "success", requestFailed with the message otherwise, and requestError when the body is not JSON.
 * The listener is held in mResultListener, so a second evaluateOrder before the first reply
 * arrives sends both replies to the newer listener.
 */
package com.elrevex.gcs.anancustom.order.model;

import android.content.Context;
import android.text.TextUtils;

import com.elrevex.gcs.anancustom.order.contract.EvaluateStarContract;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.NetUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.eldabex.util.FSSCallbackListener;
import com.eldabex.util.OkHttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluateOrderModel implements EvaluateStarContract.IEvaluateStarModel {
    private OnRequestResultListener mResultListener;

    @Override
    public void evaluateOrder(Context context, JSONObject requestJson, String serviceUrl, OnRequestResultListener listener) {
        // Stored before the checks, so even a call that ends in an immediate requestError replaces
        // the listener an earlier pending reply would use.
        mResultListener = listener;
        String access_token = ShareUtils.getString(context, "access_token", null);
        //判断网络和权限access_token后进行网络请求
        if (NetUtils.isOpenNetwork(context)&& !TextUtils.isEmpty(access_token) && !TextUtils.isEmpty(serviceUrl)){
            // The checks and the OkHttpUtils instance all use the passed context; the request is
            // sent only when the network is up and both access_token and serviceUrl are non-empty.
            OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(context);
            okHttpUtils.postTokenType(serviceUrl, requestJson.toString(),new EvaluateOrderCallBack());
        } else {
            //无网络或没有access_token
            listener.requestError();
        }

    }

    private class EvaluateOrderCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object result) {
            String response = result.toString();
            LogUtils.MyAllLogE("//..。。response：" + response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                String resultRes = jsonObject.optString("result");
                String resultTips = jsonObject.optString("message");
                // Only the literal "success" counts; a missing result field goes to requestFailed.
                if (resultRes.equals("success")) {
                    mResultListener.requestSuccess(response);
                } else {
                    mResultListener.requestFailed(resultTips);
                }
            } catch (JSONException e) {
                // A body that is not JSON is reported through requestError.
                e.printStackTrace();
                mResultListener.requestError();
            }
        }

        /**
         * Transport failure reaches no listener; FSSHandler has already shown it.
         */
        @Override
        public void onFailure(String errorMsg) {

        }
    }

}
