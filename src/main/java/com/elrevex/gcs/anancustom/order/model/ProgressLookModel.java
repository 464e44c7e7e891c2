/*
 * Loads progress information for an order and sends the confirm-check request, each through
 * OkHttpUtils with a private callback that parses the reply. Three separate listener fields keep
 * the three request kinds apart, so a reply to one kind never reaches a listener given for
 * another. Every callback reports a body that is not JSON as requestError, and a result that does
 * not count as success as requestFailed with the message. getNetForEmployee also stores its
 * statusType, which ForEmployeeCallBack hands back together with the body.
 */
package com.elrevex.gcs.anancustom.order.model;

import android.content.Context;
import android.text.TextUtils;

import com.elrevex.gcs.anancustom.app.DigitalApp;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.order.contract.ProgressLookContract;
import com.elrevex.gcs.anancustom.utils.NetUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.eldabex.util.FSSCallbackListener;
import com.eldabex.util.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProgressLookModel implements ProgressLookContract.LookModel {
    /**
     * Written only by getNetDataModel, and only once its checks pass; read only by
     * HttpDataCallBack.
     */
    private OnRequestResultListener mResultListener;
    /**
     * Written by confirmCheck before its checks, so even a rejected call replaces it; read only by
     * ConfirmCheckCallBack.
     */
    private OnRequestResultListener mConfirmListener;
    private OnResultProgressListener mProgressListener;
    /**
     * Read when the reply arrives, not captured per request. For example, if calls with statusType
     * "A" and then "B" overlap, both replies reach the second listener tagged "B".
     */
    private String mStatusType;

    @Override
    public void getNetDataModel(String ticketId, OnRequestResultListener listener) {
        // Without network or token no request is sent, requestError fires at once, and the
        // previous mResultListener stays in place.
        String access_token = ShareUtils.getString(DigitalApp.context, "access_token", null);
        if (NetUtils.isOpenNetwork(DigitalApp.context)) {
            if (!TextUtils.isEmpty(access_token)) {
                mResultListener = listener;

                // 获取项目实施信息
                // ticketId 工单的id

                OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(DigitalApp.context);

                Map<String,Object> paramsMap = new HashMap<>();
                paramsMap.put("ticketId",ticketId);

                // ticketId is the only query parameter. HttpDataCallBack counts only
                // Global.SUCCESS as success, while the other two callbacks also accept "status".
                okHttpUtils.get("https://api.orders.example/server/ticket/ticketImplementInfoList", paramsMap, new HttpDataCallBack(), true);
            } else {
                listener.requestError();
            }
        } else {
            listener.requestError();
        }
    }

    /**
     * 确认结项
     * @param requestJson
     * @param listener
     */
    @Override
    public void confirmCheck(JSONObject requestJson, String url, OnRequestResultListener listener) {
        String access_token = ShareUtils.getString(DigitalApp.context, "access_token", null);
        // Assigned before the network and token checks, unlike the two other methods, which assign
        // only once the request will be sent.
        mConfirmListener = listener;
        // 结项内容 参数：json格式的数据

        if (NetUtils.isOpenNetwork(DigitalApp.context)&& !TextUtils.isEmpty(access_token) && !TextUtils.isEmpty(url)){
            // The request is sent only with network, a stored token and a non-empty url; otherwise
            // requestError is called synchronously.
            OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(DigitalApp.context);
            okHttpUtils.postTokenType(url, requestJson.toString(),new ConfirmCheckCallBack());
        } else {
            //无网络或登录时取出的ACCESS_TOKEN为空
            listener.requestError();
        }
    }

    @Override
    public void getNetForEmployee(Context context, String statusType, String ticketId, OnResultProgressListener listener) {
        String access_token = ShareUtils.getString(context, "access_token", null);
        if (NetUtils.isOpenNetwork(context) && !TextUtils.isEmpty(access_token)) {
            // Both fields are written only when the request will actually be sent, so a rejected
            // call keeps the previous listener and status type.
            mProgressListener = listener;
            mStatusType = statusType;
            //工程师服务详情 - 项目实施信息历史
            // 请求方式：get
            // 参数：
            //      (1)ticketId ：工单id
            //      (2)statusType : 状态类型
            OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(DigitalApp.context);

            Map<String,Object> paramsMap = new HashMap<>();
            paramsMap.put("ticketId",ticketId);
            // statusType is sent as a query parameter as well as being kept for the reply.
            paramsMap.put("statusType",statusType);

            okHttpUtils.get("https://api.orders.example/server/enterprise/implementDetail", paramsMap, new ForEmployeeCallBack(), true);
        } else {
            listener.requestError();
        }
    }

    /**
     *  获取项目实施信息数据回调
     */
    private class HttpDataCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object result) {
            String response = result.toString();
            try {
                JSONObject jsonObject = new JSONObject(response);
                String resultRes = jsonObject.optString(Global.RESULT);
                String resultTips = jsonObject.optString(Global.MESSAGE);
                if (resultRes.equals(Global.SUCCESS)) {
                    //获取到信息列表（请求成功）
                    mResultListener.requestSuccess(response);
                } else {
                    //获取失败
                    mResultListener.requestFailed(resultTips);
                }
            } catch (JSONException e) {
                // A body that is not JSON is reported as requestError.
                e.printStackTrace();
                mResultListener.requestError();
            }
        }

        /**
         * Transport failure reaches no listener, here or in the other callbacks of this class;
         * FSSHandler has already shown it.
         */
        @Override
        public void onFailure(String errorMsg) {

        }
    }

    /**
     * 确认结项
     */
    private class ConfirmCheckCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object result) {
            String response = result.toString();
            try {
                JSONObject jsonObject = new JSONObject(response);
                String resultRes = jsonObject.optString("result");
                String resultTips = jsonObject.optString("message");
                // "status" or Global.SUCCESS counts as success, the same rule ForEmployeeCallBack
                // uses.
                if (resultRes.equals("status") || resultRes.equals(Global.SUCCESS)) {
                    mConfirmListener.requestSuccess(response);
                } else {
                    mConfirmListener.requestFailed(resultTips);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mConfirmListener.requestError();
            }
        }

        @Override
        public void onFailure(String errorMsg) {

        }
    }

    /**
     * Parses the employee progress reply and passes the stored mStatusType along with the raw
     * body, so the listener knows which status the data belongs to.
     */
    private class ForEmployeeCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object result) {
            String response = result.toString();
            try {
                JSONObject jsonObject = new JSONObject(response);
                String resultRes = jsonObject.optString("result");
                String resultTips = jsonObject.optString("message");

                // For example, a reply whose result is "status" calls requestSuccess(body,
                // mStatusType); any other value calls requestFailed with the message.
                if (resultRes.equals("status") || resultRes.equals(Global.SUCCESS)) {
                    //成功
                    mProgressListener.requestSuccess(response,mStatusType);
                } else {
                    //服务器返回请求失败
                    mProgressListener.requestFailed(resultTips);
                }
            } catch (JSONException e) {
                // A body that is not JSON is reported as requestError.
                e.printStackTrace();
                mProgressListener.requestError();
            }
        }

        @Override
        public void onFailure(String errorMsg) {

        }
    }
}
