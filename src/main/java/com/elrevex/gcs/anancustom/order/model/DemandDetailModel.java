/*
 * Sends the order-detail screen's network requests and turns each reply into calls on a listener.
 * Each public method keeps its listener, builds query parameters or takes a JSON body, and starts
 * an asynchronous request through OkHttpUtils with a private callback object. evaluateOrder
 * instead uses the zhy OkHttpUtils builder directly, with an inline callback. Most callbacks parse
 * the body as JSON and call the success method when the result field matches the success value;
 * otherwise they pass the message field to the failure method. getNetData, cancelOrder,
 * generateProtocol, confirmCheck, confirmProtocol and changeServiceTime share mResultListener, so
 * each of these calls replaces the listener that any earlier pending reply will reach.
 */
package com.elrevex.gcs.anancustom.order.model;

import android.content.Context;
import android.text.TextUtils;

import com.elrevex.gcs.anancustom.app.DigitalApp;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.order.contract.DemandDetailContract;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.NetUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.eldabex.util.FSSCallbackListener;
import com.eldabex.util.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class DemandDetailModel implements DemandDetailContract.DemandDetailModel {

    /**
     * Written by getNetData, cancelOrder, generateProtocol, confirmCheck, confirmProtocol and
     * changeServiceTime. It is read by NetDataCallBack, CancelOrderCallBack,
     * GenerateProtocolCallBack, ConfirmCheckCallBack, ConfirmProtocolCallBack and
     * ChangeServiceTimeCallBack, so if two of these requests overlap, both replies go to the
     * listener of the later call.
     */
    private OnRequestResultListener mResultListener;
    /**
     * Written only by chooseEngineer and read only by ChooseEngineerCallBack.
     */
    private OnChooseEngineerListener engineerListener;
    /**
     * Written only by addMoney and read only by AddMoneyCallBack.
     */
    private OnAddMoneyListener mAddMoneyListener;
    /**
     * Written only by cancelChooseEngineer, so its reply stays apart from the requests that share
     * mResultListener.
     */
    private OnRequestResultListener resultListener;

    /**
     * The listener is stored and the request is sent with no network or token check, unlike
     * confirmCheck or confirmProtocol, so this method never calls requestError itself.
     */
    @Override
    public void getNetData(String ticketId, String isOrZixuan, OnRequestResultListener listener) {
        LogUtils.MyAllLogE("访问接口。。getNetData");
        mResultListener = listener;
        String access_token = ShareUtils.getString(DigitalApp.context, "access_token", null);
        // 请求参数：ticketId 工单的id
        String url;
        // isEmpty is tested first, so a null isOrZixuan takes the second endpoint without calling
        // equals on null; only a value equal to Global.ZIXUAN_TYPE selects the first endpoint.
        if (!TextUtils.isEmpty(isOrZixuan) && isOrZixuan.equals(Global.ZIXUAN_TYPE)) {
            //自选项目详情
            url = "https://api.orders.example/v3/zx/orders/detail";
        } else {
            //预选项目详情
            url = "https://api.orders.example/v3/yxOrders/detail?demandId=";
        }

        LogUtils.MyAllLogE("//...工单详情url：" + url);
        LogUtils.MyAllLogE("//...工单详情ticketId：" + ticketId);
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(DigitalApp.context);

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("ticketId",ticketId);

        // ticketId is the only entry in paramsMap. NetDataCallBack accepts only the literal
        // "success" as result and reports to whatever mResultListener holds when the reply
        // arrives.
        okHttpUtils.get(url, paramsMap,new NetDataCallBack(), true);
    }

    /**
     * 增加选服务商的费用
     * @param ticketId
     * @param newPrice
     * @param listener
     */
    @Override
    public void addMoney(String ticketId, String newPrice, OnAddMoneyListener listener) {
        LogUtils.MyAllLogE("访问接口。。addMoney");
        // A later addMoney call before this reply arrives makes both replies reach the newer
        // listener.
        mAddMoneyListener = listener;
        String access_token = ShareUtils.getString(DigitalApp.context, "access_token", null);
        // 请求参数：ticketId 工单的id
        // totalprice 请求的费用
        String url = "https://api.orders.example/server/orders/readjustPrices";
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(DigitalApp.context);

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("ticketId",ticketId);//工单的id
        paramsMap.put("totalprice",newPrice);//用户要申请金额

        // Both values go as GET parameters in the form they are given. For example, ticketId "7"
        // and newPrice "300" produce the entries ticketId=7 and totalprice=300, with no parsing or
        // range check of the price here.
        okHttpUtils.get(url,paramsMap, new AddMoneyCallBack(), true);

    }

    /**
     * 选择服务商
     * @param chooseEngineerJson
     * @param listener
     */
    @Override
    public void chooseEngineer(JSONObject chooseEngineerJson,OnChooseEngineerListener listener) {
        LogUtils.MyAllLogE("访问接口。。chooseEngineer");
        engineerListener = listener;
        String access_token = ShareUtils.getString(DigitalApp.context, "access_token", null);
        // chooseEngineerJson json格式的请求参数
        String url = "https://api.orders.example/user/select";
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(DigitalApp.context);
        // The JSON object is posted as its string form. ChooseEngineerCallBack then calls exactly
        // one of chooseEngineerSuccess, chooseEngineerFailed or chooseEngineerError, except when
        // the reply is not JSON, in which case it calls none.
        okHttpUtils.postTokenType(url, chooseEngineerJson.toString(),new ChooseEngineerCallBack());
    }

    @Override
    public void cancelChooseEngineer(String ticketId, OnRequestResultListener listener) {
        LogUtils.MyAllLogE("访问接口。。cancelChooseEngineer");
        // Kept in its own field rather than mResultListener, so a pending getNetData or
        // cancelOrder reply cannot be routed here, and this reply cannot be routed to them.
        resultListener = listener;
        String access_token = ShareUtils.getString(DigitalApp.context, "access_token", null);
        // 请求参数：ticketId 取消服务商的工单ID
        String url = "https://api.orders.example/user/judgeCancel";
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(DigitalApp.context);
        Map<String, Object> map = new HashMap<>();
        map.put("ticketId",ticketId);
        // CancelEngineerCallBack passes the whole body to requestSuccess without reading its
        // result field, so the listener must decide whether the server accepted the cancellation.
        okHttpUtils.get(url, map, new CancelEngineerCallBack(), true);
    }

    @Override
    public void cancelOrder(String ticketId, OnRequestResultListener listener) {
        mResultListener = listener;
        String access_token = ShareUtils.getString(DigitalApp.context, "access_token", null);
        // 取消服务 参数：json格式的数据
        // ticketId 工单的id
        String url = "https://api.orders.example/server/ticket/goBackStatus";
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("ticketId",ticketId);
        // The one-entry map becomes the JSON body; for example, ticketId "42" gives
        // {"ticketId":"42"}.
        JSONObject json = new JSONObject(requestMap);
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(DigitalApp.context);
        // CancelOrderCallBack also forwards the reply unparsed to requestSuccess, and on failure
        // it only dismisses the loading toast.
        okHttpUtils.postTokenType(url, json.toString(),new CancelOrderCallBack());
    }

    /**
     * 生成合同
     * @param requestJson
     * @param listener
     */
    @Override
    public void generateProtocol(JSONObject requestJson, OnRequestResultListener listener) {
        mResultListener = listener;
        String access_token = ShareUtils.getString(DigitalApp.context, "access_token", null);
        // 生成协议参数：request json格式的数据
        String url = "https://api.orders.example/server/orders/chooseGenerators";
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(DigitalApp.context);
        // GenerateProtocolCallBack counts only Global.SUCCESS as success; its onFailure is empty,
        // so a transport failure calls no listener method.
        okHttpUtils.postTokenType(url, requestJson.toString(), new GenerateProtocolCallBack());
    }

    /**
     * 确认结项
     * @param requestJson
     * @param url
     * @param listener
     */
    @Override
    public void confirmCheck(JSONObject requestJson, String url, OnRequestResultListener listener) {
        mResultListener = listener;
        String access_token = ShareUtils.getString(DigitalApp.context, "access_token", null);
        // 结项内容 参数：json格式的数据
        if (NetUtils.isOpenNetwork(DigitalApp.context)&& !TextUtils.isEmpty(access_token) && !TextUtils.isEmpty(url)){
            OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(DigitalApp.context);
            okHttpUtils.postTokenType(url, requestJson.toString(),new ConfirmCheckCallBack());
        } else {
            listener.requestError();
        }

    }

    /**
     * 评价
     * @param requestJson
     * @param serviceUrl
     * @param listener
     */
    @Override
    public void evaluateOrder(JSONObject requestJson, String serviceUrl, OnRequestResultListener listener) {
        String access_token = ShareUtils.getString(DigitalApp.context, "access_token", null);
        //判断网络和权限access_token后进行网络请求
        if (NetUtils.isOpenNetwork(DigitalApp.context)&& !TextUtils.isEmpty(access_token) && !TextUtils.isEmpty(serviceUrl)){

            // The body is sent as application/json with the stored token in an access_token
            // header. The listener lives only in this anonymous callback, not in a field, so
            // overlapping evaluations each reach their own listener.
            com.zhy.http.okhttp.OkHttpUtils
                    .postString()
                    .url(serviceUrl)
                    .content(requestJson.toString())
                    .mediaType(MediaType.parse("application/json"))
                    .addHeader("access_token",access_token)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A transport error only shows DigitalApp.netWorkErrorTips; the
                            // listener gets no call.
                            DigitalApp.netWorkErrorTips(e.getMessage());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String result = jsonObject.optString("result");
                                String message = jsonObject.optString("message");

                                // The literal "success" is compared, so any other result,
                                // including an absent field, calls requestFailed with the message
                                // text.
                                if (result.equals("success")) {
                                    //评价成功
                                    listener.requestSuccess(response);
                                } else {
                                    //评价失败
                                    listener.requestFailed(message);
                                }
                            } catch (JSONException e) {
                                // A body that is not JSON is only printed, and the listener
                                // receives none of its three calls.
                                e.printStackTrace();
                            }
                        }
                    });

        } else {
            //无网络或没有access_token
            listener.requestError();
        }

    }

    /**
     * 项目确认
     * @param demandType
     * @param requestJson
     * @param listener
     */
    @Override
    public void confirmProtocol(int demandType, JSONObject requestJson, OnRequestResultListener listener) {
        mResultListener = listener;
        String access_token = ShareUtils.getString(DigitalApp.context, "access_token", null);
        // No url check is needed because the endpoint is fixed. Without network or token,
        // requestError is called at once.
        if (NetUtils.isOpenNetwork(DigitalApp.context) && !TextUtils.isEmpty(access_token)){
            OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(DigitalApp.context);
            okHttpUtils.postTokenType("https://api.orders.example/server/ticket/confirmOrder", requestJson.toString(),new ConfirmProtocolCallBack());
        } else {
            listener.requestError();
        }
    }

    /**
     * 更改服务时间
     * @param context
     * @param requestJson
     * @param listener
     */
    @Override
    public void changeServiceTime(Context context, JSONObject requestJson, OnRequestResultListener listener) {
        mResultListener = listener;
        String access_token = ShareUtils.getString(context, "access_token", null);
        // The token and the network state are read through the passed context, while the request
        // itself is built from DigitalApp.context.
        if (!TextUtils.isEmpty(access_token) && NetUtils.isOpenNetwork(context)){
            OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(DigitalApp.context);
            okHttpUtils.postTokenType("https://api.orders.example/server/ticketOrder/changeServiceDate", requestJson.toString(),new ChangeServiceTimeCallBack());
        }else {
            //无网络或未登录
            listener.requestError();
        }
    }

    /**
     * Success requires result to equal Global.SUCCESS; the empty onFailure means a transport
     * failure leaves mResultListener uncalled.
     */
    private class ChangeServiceTimeCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object result) {
            String response = result.toString();
            try {
                JSONObject jsonObject = new JSONObject(response);
                String resultRes = jsonObject.optString(Global.RESULT);
                String resultTips = jsonObject.optString(Global.MESSAGE);
                if (resultRes.equals(Global.SUCCESS)) {
                    //获取修改时间后的时间
                    mResultListener.requestSuccess(response);
                } else {
                    //获取数据失败
                    mResultListener.requestFailed(resultTips);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String errorMsg) {

        }
    }

    /**
     * 项目确认
     */
    private class ConfirmProtocolCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object result) {
            String response = result.toString();
            if (response == null) {
                return;
            }

            try {
                JSONObject jsonObject = new JSONObject(response);
                String resultRes = jsonObject.optString("result");
                String resultTips = jsonObject.optString(Global.MESSAGE);
                // The result is compared with the literal "success", while the message key comes
                // from Global.MESSAGE.
                if (resultRes.equals("success")) {
                    mResultListener.requestSuccess(response);
                } else {
                    mResultListener.requestFailed(resultTips);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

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
                // Either the literal "status" or Global.SUCCESS counts as success. For example, a
                // reply whose result is "status" calls requestSuccess with the full body.
                if (resultRes.equals("status") || resultRes.equals(Global.SUCCESS)) {
                    mResultListener.requestSuccess(response);
                } else {
                    mResultListener.requestFailed(resultTips);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String errorMsg) {
            // Unlike most callbacks here, a transport failure is reported as requestError. The
            // errorMsg text is not passed on.
            mResultListener.requestError();
        }
    }

    /**
     * 生成合同
     */
    private class GenerateProtocolCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object result) {
            String response = result.toString();
            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String resultRes = jsonObject.optString("result");
                    String resultTips = jsonObject.optString("message");
                    // Only Global.SUCCESS counts as success here; "status" would go to
                    // requestFailed.
                    if (resultRes.equals(Global.SUCCESS)) {
                        //获取数据成功
                        mResultListener.requestSuccess(response);
                    } else {
                        //获取数据失败
                        mResultListener.requestFailed(resultTips);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailure(String errorMsg) {

        }
    }

    /**
     * 取消工单
     */
    private class CancelOrderCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object result) {
            String response = result.toString();
            // The loading toast is dismissed on both success and failure, so it ends whatever the
            // outcome.
            ToastUtils.dismissLoadingToast();
            mResultListener.requestSuccess(response);
        }

        @Override
        public void onFailure(String errorMsg) {
            ToastUtils.dismissLoadingToast();
        }
    }

    /**
     * 取消选择服务商
     */
    private class CancelEngineerCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object result) {
            String response = result.toString();
            LogUtils.MyAllLogE("cancelChooseEngineer。。。。。response："+response);
            // Same pattern as CancelOrderCallBack, but it reports to resultListener instead of
            // mResultListener.
            ToastUtils.dismissLoadingToast();
            resultListener.requestSuccess(response);
        }

        @Override
        public void onFailure(String errorMsg) {
            ToastUtils.dismissLoadingToast();
        }
    }

    /**
     * 选择服务商
     */
    private class ChooseEngineerCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object result) {
            String response = result.toString();
            try {
                LogUtils.MyAllLogE("chooseEngineer。。。。。response："+response);
                JSONObject jsonObject = new JSONObject(response);
                String resultRes = jsonObject.optString("result");
                String resultTips = jsonObject.optString(Global.MESSAGE);
                if (resultRes.equals("success")) {
                    engineerListener.chooseEngineerSuccess(response);
                } else {
                    engineerListener.chooseEngineerFailed(resultTips);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String errorMsg) {
            // The toast is dismissed first, then the transport error text goes to
            // chooseEngineerError; the success path does not dismiss the toast.
            ToastUtils.dismissLoadingToast();
            engineerListener.chooseEngineerError(errorMsg);
        }
    }


    /**
     * 加价回调
     */
    private class AddMoneyCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object result) {
            String response = result.toString();
            try {
                LogUtils.MyAllLogE("addMoney。。。。。response："+response);
                JSONObject jsonObject = new JSONObject(response);
                String resultRes = jsonObject.optString("result");
                String resultTips = jsonObject.optString(Global.MESSAGE);
                if (resultRes.equals("success")) {
                    //加价成功（请求成功）
                    mAddMoneyListener.requestAddMoneySuccess(response);
                } else {
                    //加价失败
                    mAddMoneyListener.requestAddMoneyFailed(resultTips);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String errorMsg) {
            // Mirrors ChooseEngineerCallBack: the raw errorMsg reaches requestAddMoneyError, and a
            // reply that is not JSON reaches no listener method.
            ToastUtils.dismissLoadingToast();
            mAddMoneyListener.requestAddMoneyError(errorMsg);
        }
    }


    /**
     * 获取订单详情数据回调
     */
    private class NetDataCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object result) {
            String response = result.toString();
            try {
                LogUtils.MyAllLogE("getNetData。。。。。response："+response);
                JSONObject jsonObject = new JSONObject(response);
                String resultRes = jsonObject.optString("result");
                String resultTips = jsonObject.optString(Global.MESSAGE);
                if (resultRes.equals("success")) {
                    //获取数据成功
                    mResultListener.requestSuccess(response);
                } else {
                    //获取数据失败
                    mResultListener.requestFailed(resultTips);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String errorMsg) {
            // A transport failure only dismisses the toast; mResultListener is not told.
            ToastUtils.dismissLoadingToast();
        }
    }
}
