/*
 * Fetches one page of the order list over HTTP as the IAllOrderModel implementation. getNetData
 * reads the stored access token and sends a GET with paging and tab parameters through
 * OkHttpUtils. It reports to the caller's listener: success with the raw body, failure with the
 * server message, or error for network, parse and missing-token cases.
 */
package com.elrevex.gcs.anancustom.order.model;

import android.content.Context;
import android.text.TextUtils;

import com.elrevex.gcs.anancustom.app.DigitalApp;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.order.contract.AllOrderContract;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.NetUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class AllOrderModel implements AllOrderContract.IAllOrderModel {
    @Override
    public void getNetData(Context context, int pageIndex, int tabName, final OnRequestResultListener
            onRequestResultListener) {
        String token= ShareUtils.getString(context,"access_token",null);
        // With no network or a null or empty token, no request is sent and the listener gets
        // requestError at once.
        if(NetUtils.isOpenNetwork(context)&&!TextUtils.isEmpty(token)){
            // pageIndex and tabName become text by concatenation with an empty string, and the
            // page size is always 10.
            OkHttpUtils
                    .get()
                    .url("https://api.service.example/v3/orders/list")
                    .addParams("pageIndex",pageIndex+"")
                    .addParams("pageSize","10")
                    .addParams("tabName",tabName+"")
                    .addHeader("access_token",token)
                    .addHeader("Content-type", "application/json")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            DigitalApp.netWorkErrorTips(e.getMessage());
                            LogUtils.MyAllLogE("//..全部订单。。。onError："+e.getMessage());
                            onRequestResultListener.requestError();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtils.MyAllLogE("//..全部订单。。。response："+response);
                            try {
                                JSONObject jsonObject=new JSONObject(response);
                                String result=jsonObject.optString("result");
                                String msg=jsonObject.optString(Global.MESSAGE);
                                // Only a result field equal to "success" counts as success. A
                                // missing result field makes optString return an empty string,
                                // which falls to the failure branch.
                                if(result.equals("success")){
                                    onRequestResultListener.requestSuccess(response);
                                }else {
                                    // A non-success result reaches requestFailed only while
                                    // Global.ORDER_KIND is 0; for any other value, the listener
                                    // receives no callback for this request.
                                    if(Global.ORDER_KIND==0){
                                        onRequestResultListener.requestFailed(msg);
                                    }
                                }
                            } catch (JSONException e) {
                                // A body that is not a JSON object is reported as requestError,
                                // the same outcome as a network failure.
                                e.printStackTrace();
                                onRequestResultListener.requestError();
                            }
                        }
                    });
        }else {
            onRequestResultListener.requestError();
        }
    }
}
