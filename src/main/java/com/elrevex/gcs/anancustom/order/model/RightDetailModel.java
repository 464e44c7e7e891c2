/*
 * Fetches the details of one rights entry from the orders server and reports the outcome through
 * an OnRequestResultListener. getNetData stores the listener, checks the network, the saved token
 * and the id, then sends a GET. The inner HttpDataCallBack parses the body and calls success,
 * failure or error on the stored listener.
 */
package com.elrevex.gcs.anancustom.order.model;

import android.content.Context;
import android.text.TextUtils;

import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.order.contract.RightDetailContract;
import com.elrevex.gcs.anancustom.utils.NetUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.eldabex.util.FSSCallbackListener;
import com.eldabex.util.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RightDetailModel implements RightDetailContract.IRightDetailModel {
    /**
     * Shared by every call on this instance and read by the callback only when a response arrives,
     * so a response is reported to the listener of the most recent getNetData call.
     */
    private OnRequestResultListener mResultListener;

    @Override
    public void getNetData(Context context, String rightsId, final OnRequestResultListener onRequestResultListener) {
        mResultListener = onRequestResultListener;
        String token = ShareUtils.getString(context, "access_token", null);
        // If the network is closed, the token is missing or rightsId is empty, no request is sent
        // and requestError is called before this method returns.
        if (NetUtils.isOpenNetwork(context) && !TextUtils.isEmpty(token) && !TextUtils.isEmpty(rightsId)) {
            OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(context);
            Map<String,Object> param = new HashMap<String,Object>();
            param.put("rightsId",rightsId);
            okHttpUtils.get("https://api.orders.example/server/rightsDetails",param,new HttpDataCallBack(),true);
        } else {
            onRequestResultListener.requestError();
        }
    }

    private class HttpDataCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object result) {
            // On success the whole body string is passed on unchanged; only the result and message
            // fields are read here.
            String bean = result.toString();
            try {
                JSONObject object = new JSONObject(bean);
                String result_ = object.optString(Global.RESULT);
                String message = object.optString(Global.MESSAGE);
                // Only an exact match with Global.SUCCESS counts as success. A missing result
                // field gives an empty string and goes to requestFailed, with a message that is
                // also empty if absent.
                if(result_.equals(Global.SUCCESS)){
                    mResultListener.requestSuccess(bean);
                }else{
                    mResultListener.requestFailed(message);
                }
            } catch (JSONException e) {
                // When the body is not valid JSON, requestError is called.
                e.printStackTrace();
                mResultListener.requestError();
            }
        }

        @Override
        public void onFailure(String errMsg) {

        }
    }
}
