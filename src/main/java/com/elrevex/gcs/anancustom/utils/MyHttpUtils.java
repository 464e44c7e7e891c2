/*
 * Wraps OkHttpUtils so that each GET or POST shows a loading indicator and sends the request. On a
 * response it hides the indicator and passes the body to an FSSCallbackListener. getInstance
 * lazily builds one instance, and its constructor creates the OkHttpClient and OkHttpUtils held in
 * static fields. Every request method uses that httpUtils, so an instance must exist before any
 * call. POST variants send a JSON string with media type application/json, and GET variants build
 * the request from a map. On error, each method calls DigitalApp.netWorkErrorTips and then
 * onFailure with the exception message.
 */
package com.elrevex.gcs.anancustom.utils;

import android.content.Context;

import com.elrevex.gcs.anancustom.app.DigitalApp;
import com.elrevex.gcs.anancustom.interfaces.FSSCallbackListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import org.json.JSONObject;

/**
 * 【功能描述】：
 * 简化请求流程：
 * 1、加载动画
 * 2、请求数据
 * 3、卸载动画
 * 4、返回结果
 */
public class MyHttpUtils {


    private static MyHttpUtils mInstance;
    private static OkHttpUtils httpUtils;
    private static OkHttpClient okHttpClient;

    /**
     * The context argument is not used; building a second instance replaces the static client that
     * every instance shares.
     */
    public MyHttpUtils(Context context) {
        okHttpClient = new OkHttpClient();
        httpUtils = new OkHttpUtils(okHttpClient);
    }

    /**
     * Double-checked locking creates the instance once; any context passed on a later call is
     * ignored.
     */
    public static MyHttpUtils getInstance(Context context) {
        if (mInstance == null) {
            //加个sync锁
            synchronized (MyHttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new MyHttpUtils(context);
                }
            }
        }
        return mInstance;
    }


    /**
     * str is sent unchanged as a body labelled application/json, so it should already be JSON
     * text, for example {"id":"7"}.
     */
    public void post(final Context mContext, String url, String str, final FSSCallbackListener<Object> callbackListener) {

        /**
         *  加一个加载数据的圆圈
         */
        ToastUtils.showLoadingToast(mContext);


        httpUtils.postString()
                .url(url)
                .content(str)
                .mediaType(MediaType.parse("application/json"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        //有些需求需要获取错误，来进行视图的错误显示，记得返回错误。
                        DigitalApp.netWorkErrorTips(e.getMessage());
                        LogUtils.MyAllLogE("//post请求出错onError：" + e.getMessage());
                        // The listener receives only the message string, not the exception, and
                        // Exception.getMessage can be null.
                        callbackListener.onFailure(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        //取消圈圈
                        ToastUtils.dismissLoadingToast();
                        LogUtils.MyAllLogE("//post请求 response：" + response);
                        // The raw response body is passed on as a string; parsing it is left to
                        // the listener.
                        callbackListener.onSuccess(response);
                    }

                });

    }

    public void post(final Context mContext, String url, Map<String, String> map, final FSSCallbackListener<Object> callbackListener) {
        /**
         *  加一个加载数据的圆圈
         */
        ToastUtils.showLoadingToast(mContext);

        // Builds the body from the map, so {page=2} becomes {"page":"2"}, with every value kept as
        // a JSON string.
        JSONObject object = new JSONObject(map);
        String str = object.toString();
        LogUtils.MyAllLogE("参数str：" + str);

        httpUtils.postString()
                .url(url)
                .content(str)
                .mediaType(MediaType.parse("application/json"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        //有些需求需要获取错误，来进行视图的错误显示，记得返回错误。
                        DigitalApp.netWorkErrorTips(e.getMessage());
                        LogUtils.MyAllLogE("//post请求出错onError：" + e.getMessage());
                        callbackListener.onFailure(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        ToastUtils.dismissLoadingToast();
                        LogUtils.MyAllLogE("//post请求 response：" + response);
                        callbackListener.onSuccess(response);
                    }

                });

    }

    /**
     * 直接调用post方体，里面加数据请求自动创建一个空的参数加进去，为了简化调用
     *
     * @param mContext
     * @param url
     * @param callbackListener
     */
    public void post(final Context mContext, String url, final FSSCallbackListener<Object> callbackListener) {

        /**
         *  加一个加载数据的圆圈
         */
        ToastUtils.showLoadingToast(mContext);

        // An empty map serializes to {}, so the server still receives a JSON object as the body.
        Map<String, String> map =new HashMap<>();
        JSONObject object = new JSONObject(map);
        String str = object.toString();
        LogUtils.MyAllLogE("参数str：" + str);
        httpUtils.postString()
                .url(url)
                .content(str)
                .mediaType(MediaType.parse("application/json"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        //有些需求需要获取错误，来进行视图的错误显示，记得返回错误。
                        DigitalApp.netWorkErrorTips(e.getMessage());
                        LogUtils.MyAllLogE("//post请求无参出错onError：" + e.getMessage());
                        callbackListener.onFailure(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        ToastUtils.dismissLoadingToast();
                        LogUtils.MyAllLogE("//post请求 response：" + response);
                        callbackListener.onSuccess(response);
                    }

                });

    }





    public void get(final Context mContext, String url, Map<String, String> paramMap, final FSSCallbackListener<Object> callbackListener) {

        /**
         *  加一个加载数据的圆圈
         */
        ToastUtils.showLoadingToast(mContext);

        // Each map entry becomes either a header or a query parameter; for example {page=2,
        // access_token=abc} sends ?page=2 plus the header access_token: abc.
        GetBuilder builder = httpUtils.get().url(url);
        for (String key : paramMap.keySet()) {
            // Keys are matched exactly, so a differently cased key such as Content-Type is sent as
            // a query parameter rather than a header.
            if (key.equals("Content-type")) {

                builder.addHeader(key, paramMap.get(key));

            } else if (key.equals("access_token")) {
                builder.addHeader(key, paramMap.get(key));
            } else {
                builder.addParams(key, paramMap.get(key));
            }
            // The access_token value is logged as *** so that the token never appears in the log.
            LogUtils.MyAllLogE("//key:" + key + "  value:" + (key.equals("access_token") ? "***" : paramMap.get(key)));
        }


        builder.build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                DigitalApp.netWorkErrorTips(e.getMessage());
                LogUtils.MyAllLogE("//get请求出错onError：" + e.getMessage());
                callbackListener.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                ToastUtils.dismissLoadingToast();
                LogUtils.MyAllLogE("//get请求 response：" + response);
                callbackListener.onSuccess(response);
            }
        });

    }






    /**
     * 直接调用get方法，不带参数，为了简化调用
     *
     * @param mContext
     * @param url
     * @param callbackListener
     */
    public void get(final Context mContext, String url, final FSSCallbackListener<Object> callbackListener) {

        /**
         *  加一个加载数据的圆圈
         */
        ToastUtils.showLoadingToast(mContext);


        // Follows the same flow as the map version but sends no extra headers or query parameters.
        httpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DigitalApp.netWorkErrorTips(e.getMessage());
                LogUtils.MyAllLogE("//get请求出错onError：" + e.getMessage());
                callbackListener.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                ToastUtils.dismissLoadingToast();
                LogUtils.MyAllLogE("//get请求 response：" + response);
                callbackListener.onSuccess(response);
            }
        });


    }

}
