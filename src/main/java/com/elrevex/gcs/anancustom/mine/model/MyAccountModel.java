/*
 * Loads account data for the stored user and reports through an OnRequestResultListener.
 * getNetData stores the listener, then needs a stored user id, an access token and an open
 * network, calling requestError at once if any is missing. Otherwise it sends a GET with the user
 * id as a parameter. HttpDataCallBack closes the loading toast, parses the reply and reports
 * success with the full text, failure with the message, or error on bad JSON.
 */
package com.elrevex.gcs.anancustom.mine.model;

import android.content.Context;
import android.text.TextUtils;

import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.mine.contract.MyAccountContract;
import com.elrevex.gcs.anancustom.order.model.OnRequestResultListener;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.NetUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.eldabex.util.FSSCallbackListener;
import com.eldabex.util.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：我的账户model
 */

public class MyAccountModel implements MyAccountContract.IMyAccountModel {
    private OnRequestResultListener mResultListener;

    @Override
    public void getNetData(Context ctx, OnRequestResultListener onRequestResultListener) {
        mResultListener = onRequestResultListener;
        String userId = ShareUtils.getString(ctx, Global.USER_ID, null);
        String tokenStr = ShareUtils.getString(ctx, "access_token", null);
        // The user id check comes first, but all three conditions lead to the same requestError,
        // so the listener cannot tell which one failed.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(tokenStr) || !NetUtils.isOpenNetwork(ctx)) {
            onRequestResultListener.requestError();
        } else {
            OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(ctx);
            Map<String, Object> map = new HashMap<>();
            // The same Global.USER_ID key is used to read the stored id and to name the request
            // parameter.
            map.put(Global.USER_ID, userId);
            okHttpUtils.get("https://api.service.example/comsumer/v3/info", map, new HttpDataCallBack(), true);
        }
    }

    private class HttpDataCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object data) {
            String resultStr = data.toString();
            LogUtils.MyAllLogE("//我的账户response：" + resultStr);
            // Dismissed before parsing, so the loading toast closes for success, failure and a
            // parse error alike, but not on onFailure.
            ToastUtils.dismissLoadingToast();
            try {
                JSONObject jsonObject = new JSONObject(resultStr);
                String result = jsonObject.optString(Global.RESULT);
                String massage = jsonObject.optString(Global.MESSAGE);
                // optString returns "" for a missing result field, so such a reply goes to
                // requestFailed rather than requestError.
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
         * Empty, so a failed request neither reaches the listener nor dismisses the loading toast
         * here.
         */
        @Override
        public void onFailure(String message) {

        }
    }
}
