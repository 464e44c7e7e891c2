/*
 * Wraps one shared OkHttp client behind a lazily created static singleton and offers GET and POST
 * helpers that build a request, enqueue it and route the result back to the caller. Results come
 * back in two ways. The getAsynHttp and postAsynHttp group calls an OkHttpInterface directly from
 * OkHttp's callback thread. The get, post, postTokenType and okHtt* group wraps a
 * FSSCallbackListener in an FSSHandler and sends an FSSResponse message through
 * responseSucessObjct or responseErrorObjct. Token-aware variants read the stored "access_token"
 * through ShareUtils using the static mContext, so getInstance(Context) must have run first. In
 * every asynchronous helper only status 200 counts as success; any other status or a transport
 * IOException takes the failure path.
 */
package com.eldabex.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.lidroid.xutils.util.LogUtils;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.eldabex.SZApplication;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class OkHttpUtils {

    private static String TAG = "OkHttpUtils";

    /**
     * The single client behind every call in this class, so its timeouts and interceptor apply to
     * all requests, both synchronous and asynchronous.
     */
    private OkHttpClient mOkHttpClient;

    private static OkHttpUtils mInstance;


    /**
     * Set only by setMyInterface; the postAsynHttp overloads declare a parameter of the same name
     * that shadows this field, so their callbacks use the argument, not this field.
     */
    private OkHttpInterface myInterface;

    /**
     * Static and shared by every caller. Each getInstance(Context) call overwrites it, and it is
     * read at request time to build FSSHandler, to look up the token and to decide whether error
     * tips are shown. It stays null if only getInstance() was ever called.
     */
    private static Context mContext;

    //单例模式创建对象，这个对象，就是这个类
    public static synchronized void initEngine() {
        // Replaces the instance unconditionally, so calling it directly again discards the
        // previous client and its pooled connections.
        mInstance = new OkHttpUtils();
    }

    /**
     * Creates the singleton on first use without touching mContext, so a context set earlier by
     * the other overload is kept.
     */
    public static OkHttpUtils getInstance() {
        if (mInstance == null) {
            initEngine();
        }
        return mInstance;
    }

    /**
     * Stores the context on every call, even when the instance already exists, so the most recent
     * caller's context is the one all later requests use.
     */
    public static OkHttpUtils getInstance(Context context) {
        mContext = context;
        if (mInstance == null) {
            initEngine();
        }
        return mInstance;
    }

    /**
     * Sets connect, write and read timeouts of 15000 ms each. A stalled call therefore fails
     * through onFailure after about 15 seconds in any one phase.
     */
    private OkHttpUtils() {
        Log.e(TAG, "..............是否去创建");
        mOkHttpClient = new OkHttpClient();
        //设置连接超时时间
        mOkHttpClient.setConnectTimeout(15000, TimeUnit.MILLISECONDS);
        //设置写入和读取超时时间
        mOkHttpClient.setWriteTimeout(15000, TimeUnit.MILLISECONDS);
        mOkHttpClient.setReadTimeout(15000, TimeUnit.MILLISECONDS);
        // Every outgoing request has its URL string passed through Backend.url and is rebuilt with
        // the returned URL before it proceeds. Callers' URLs are therefore not necessarily the
        // ones finally contacted.
        mOkHttpClient.interceptors().add(chain -> chain.proceed(chain.request().newBuilder().url(com.ellara.backend.Backend.url(chain.request().urlString())).build()));

    }

    /**
     * Unlike the no-argument constructor, this one also stores the context and adds no URL
     * interceptor; initEngine uses the no-argument one.
     */
    private OkHttpUtils(Context context) {
        mContext = context;
        Log.e(TAG, "..............是否去创建");
        mOkHttpClient = new OkHttpClient();
        //设置连接超时时间
        mOkHttpClient.setConnectTimeout(15000, TimeUnit.MILLISECONDS);
        //设置写入和读取超时时间
        mOkHttpClient.setWriteTimeout(15000, TimeUnit.MILLISECONDS);
        mOkHttpClient.setReadTimeout(15000, TimeUnit.MILLISECONDS);

    }

    /**
     * Only stores the listener. No request method in this class reads the field, because each
     * takes its own OkHttpInterface argument.
     */
    public void setMyInterface(OkHttpInterface okHttpinter) {
        myInterface = okHttpinter;
    }

    /**
     * okHttp异步的get请求
     */
    public void getAsynHttp(final OkHttpInterface inter, final String url) {

        //创建一个Request
        Log.e(TAG, "////////异步get请求" + url);
        // OkHttp runs both callbacks below on its own background thread, so inter's methods must
        // not touch views directly.
        final Request request = new Request.Builder().url(url).build();

        //new call
        Call call = mOkHttpClient.newCall(request);
        //请求加入调度
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                inter.setHttpFailure(url, request, e);
                Log.e(TAG, "////////异步get请求onFailure");
            }

            @Override
            public void onResponse(Response response) throws IOException {
                final int code = response.code();

                // string() reads the whole body into memory and closes it, so the body cannot be
                // read again afterwards.
                final String str = response.body().string();
                Log.e(TAG, "utils方法:" + str);

                //okhttp请求成功
                if (code == 200) {

                    inter.setHttpResponse(url, str);

                } else {
                    // A non-200 reply is turned into a synthetic IOException whose message carries
                    // the status, e.g. 404 gives "HTTP 404". The callee sees it like a network
                    // error, with the original request.
                    inter.setHttpFailure(url, request, new IOException("HTTP " + code));
                }

            }
        });
    }


    /**
     * Blocks the calling thread until the exchange finishes, so it must not run on Android's main
     * thread. It returns the response for any 2xx status, unlike the async helpers' exact 200
     * check; a 204 is returned here. The caller then owns closing its body.
     */
    public Response getSyncHttp(final String url) throws IOException {
        Log.e(TAG, "////同步get请求");

        Request request = new Request.Builder().url(url).build();

        Call call = mOkHttpClient.newCall(request);
        Response mResponse = call.execute();
        if (mResponse.isSuccessful()) {
            return mResponse;
        }
        // The body of an unsuccessful response is closed before returning null, so the connection
        // is released, because the caller never receives it.
        mResponse.body().close();
        return null;
    }


    /**
     * Sends params as an application/x-www-form-urlencoded body with no token header; a null or
     * empty map yields an empty form.
     */
    public void postAsynHttp(final OkHttpInterface myInterface,
                             final String url,
                             Map<String, Object> params) {

        Log.e(TAG, "////异步post请求" + url);
        //请求体
        FormEncodingBuilder builer = getFormBuilder(params);

        //初始化创建request
        final Request request = new Request.Builder()
                .url(url).post(builer.build()).build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // The loading toast is dismissed first on both the failure and the response path,
                // before the listener runs, so a listener that opens another loading toast is not
                // cancelled by this call.
                MyToastUtils.dismissLoadingToast();
                Log.e(TAG, "////异步post请求......onFailure");
                myInterface.setHttpFailure(url, request, e);
            }

            @Override
            public void onResponse(Response response) throws IOException {

                MyToastUtils.dismissLoadingToast();
                final String str = response.body().string();
                final int code = response.code();
                Log.e(TAG, "code方法:" + code);

                Log.e(TAG, "utils方法:" + str);

                //okhttp请求成功
                if (code == 200) {

                    myInterface.setHttpResponse(url, str);

                } else {
                    myInterface.setHttpFailure(url, request, new IOException("HTTP " + code));
                }

            }
        });

    }

    /**
     * Same as the plain form POST, but adds the given token as an "access_token" header plus a
     * "Content-type: application/json" header. The body itself is still form-encoded.
     */
    public void postAsynHttp(final OkHttpInterface myInterface,
                             final String url,
                             Map<String, Object> params,
                             String access_token) {

        Log.e(TAG, "////异步post请求" + url);
        //请求体
        FormEncodingBuilder builer = getFormBuilder(params);

        //初始化创建request
        final Request request = new Request.Builder()
                .url(url).addHeader("access_token", access_token)
                .addHeader("Content-type", "application/json")
                .post(builer.build()).build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                MyToastUtils.dismissLoadingToast();
                Log.e(TAG, "////异步post请求......onFailure");
                myInterface.setHttpFailure(url, request, e);
            }

            @Override
            public void onResponse(Response response) throws IOException {

                MyToastUtils.dismissLoadingToast();
                final String str = response.body().string();
                Log.e(TAG, "onResponse方法:" + str);
                final int code = response.code();
                Log.e(TAG, "code方法:" + code);

                Log.e(TAG, "utils方法:" + str);

                //okhttp请求成功
                if (code == 200) {

                    myInterface.setHttpResponse(url, str);

                } else {
                    myInterface.setHttpFailure(url, request, new IOException("HTTP " + code));
                }

            }
        });

    }

    public void postAsynHttp(final OkHttpInterface myInterface,
                             final String url,
                             Map<String, Object> params,
                             final Context context) {
        // A missing or empty stored token becomes "" so addHeader always receives a non-null
        // value; the header is then sent, empty.
        String access_token = ShareUtils.getString(context, "access_token", null);
        if (TextUtils.isEmpty(access_token)) {
            access_token = "";
        }
        Log.e(TAG, "////异步post请求" + url);
        //请求体
        FormEncodingBuilder builer = getFormBuilder(params);

        //初始化创建request
        final Request request = new Request.Builder()
                .url(url).addHeader("access_token", access_token)
                .addHeader("Content-type", "application/json")
                .post(builer.build()).build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                MyToastUtils.dismissLoadingToast();
                Log.e(TAG, "////异步post请求......onFailure");
                myInterface.setHttpFailure(url, request, e);
                // The error tip receives the exception text and runs after the listener has
                // already been told of the failure.
                SZApplication.netWorkErrorTips(context, e.getMessage());
            }

            @Override
            public void onResponse(Response response) throws IOException {

                MyToastUtils.dismissLoadingToast();
                final String str = response.body().string();
                final int code = response.code();
                Log.e(TAG, "code方法:" + code);

                Log.e(TAG, "utils方法:" + str);

                //okhttp请求成功
                if (code == 200) {

                    myInterface.setHttpResponse(url, str);

                } else {

                    // For a non-200 status the message shown is only the numeric code, e.g. "500";
                    // then myInterface gets the failure.
                    SZApplication.netWorkErrorTips(context, code + "");
                    myInterface.setHttpFailure(url, request, new IOException("HTTP " + code));
                }

            }
        });

    }

    /**
     * Builds a form body from params, converting each value with toString() and skipping null
     * values. For example, {"page": 1, "name": null} encodes as just page=1. A null or empty map
     * gives an empty body, not an error.
     */
    private FormEncodingBuilder getFormBuilder(Map<String, Object> params) {

        FormEncodingBuilder builder = new FormEncodingBuilder();
        if (params != null && params.size() > 0) {
            Set<Map.Entry<String, Object>> set = params.entrySet();
            Iterator<Map.Entry<String, Object>> iterator
                    = set.iterator();
            Map.Entry<String, Object> entry;

            while (iterator.hasNext()) {

                entry = iterator.next();
                Object value = entry.getValue();
                if (value != null) {
                    LogUtils.e("key:" + entry.getKey()
                            + "    value:" + entry.getValue().toString());
                    builder.add(entry.getKey(), entry.getValue().toString());

                }

            }
        }
        return builder;
    }

    private String getString(Map<String, Object> params) {
        String str = "";
        if (params != null && params.size() > 0) {
            Set<Map.Entry<String, Object>> set = params.entrySet();
            Iterator<Map.Entry<String, Object>> iterator
                    = set.iterator();
            Map.Entry<String, Object> entry;

            while (iterator.hasNext()) {

                entry = iterator.next();
                Object value = entry.getValue();
                if (value != null) {
                    LogUtils.e("key:" + entry.getKey()
                            + "    value:" + entry.getValue().toString());
                    str = str + entry.getKey()
                            + entry.getValue().toString();
                }

            }
        }
        return str;
    }

    /**
     * Sends an empty form POST with no token. The FSSHandler is bound to whatever mContext holds
     * at this moment.
     */
    public void post(String url, FSSCallbackListener<Object> callbackListener) {
        LogUtils.e("/..........post：" + url);
        final FSSHandler handler = new FSSHandler(mContext, callbackListener);
        Map<String, Object> paramMap = new HashMap<>();
        okHttpPost(url, paramMap, handler);
    }

    /**
     * tokenFlag true adds the stored token header through okHttpPostToken; false sends a plain
     * form POST through okHttpPost. In both cases params are form-encoded.
     */
    public void post(String url, final Map<String, Object>  paramMap, FSSCallbackListener<Object> callbackListener, boolean tokenFlag) {
        final FSSHandler handler = new FSSHandler(mContext, callbackListener);
        if(tokenFlag) {
            okHttpPostToken(url, paramMap, handler);
        }else{
            okHttpPost(url, paramMap, handler);
        }
    }

    /**
     * Sends params as a JSON body rather than a form, always with the stored token header. The
     * result reaches callbackListener through an FSSHandler message rather than a direct call.
     */
    public void postTokenType(String url, final Map<String, Object> params, FSSCallbackListener<Object> callbackListener) {
        final FSSHandler handler = new FSSHandler(mContext, callbackListener);

        Log.e(TAG, "////异步post请求" + url);

        String access_token = ShareUtils.getString(mContext, "access_token", null);
        if (TextUtils.isEmpty(access_token)) {
            access_token = "";
        }

        // The JSON object is built from the map's entries, so params must not be null. Nested
        // values are serialised according to org.json's rules.
        JSONObject object = new JSONObject(params);
        LogUtils.e("//参数 object" + object.toString());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), object.toString());

        //初始化创建request
        final Request request = new Request.Builder()
                .url(url).addHeader("access_token", access_token)
                .addHeader("Content-type", "application/json")
                .post(requestBody).build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                MyToastUtils.dismissLoadingToast();
                Log.e(TAG, "////异步post请求......onFailure");
                // A transport failure sends an error message with an empty string, while a non-200
                // reply sends the response body. The listener can tell the two apart by whether
                // the message is empty.
                responseErrorObjct("", handler);
                if(mContext != null)
                    SZApplication.netWorkErrorTips(mContext, e.getMessage());
            }

            @Override
            public void onResponse(Response response) throws IOException {

                MyToastUtils.dismissLoadingToast();
                final String str = response.body().string();
                Log.e(TAG, "onResponse方法:" + str);
                final int code = response.code();
                Log.e(TAG, "code方法:" + code);

                Log.e(TAG, "utils方法:" + str);

                //okhttp请求成功
                if (code == 200) {
                    responseSucessObjct(str, handler);
                } else {
                    // With a context, the tip gets both the body and the status text, e.g. "500",
                    // and is shown before the error message is posted. Without one, only the
                    // handler message is sent.
                    if(mContext != null) {
                        SZApplication.netWorkErrorTips(mContext, str, code + "");
                        responseErrorObjct(str, handler);
                    }else{
                        responseErrorObjct(str, handler);
                    }

                }
            }
        });
    }

    /**
     * Same JSON POST as the three-argument form, except tokenFlag controls whether the
     * access_token header is added. The token is read from storage even when it is then not used.
     */
    public void postTokenType(String url, final Map<String, Object> params, FSSCallbackListener<Object> callbackListener, boolean tokenFlag) {
        final FSSHandler handler = new FSSHandler(mContext, callbackListener);

        Log.e(TAG, "////异步post请求" + url);

        String access_token = ShareUtils.getString(mContext, "access_token", null);
        if (TextUtils.isEmpty(access_token)) {
            access_token = "";
        }

        JSONObject object = new JSONObject(params);
        LogUtils.e("//参数 object" + object.toString());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), object.toString());

        Request request ;
        //初始化创建request
        if(tokenFlag) {
            request = new Request.Builder().url(url)
                    .addHeader("access_token", access_token)
                    .addHeader("Content-type", "application/json")
                    .post(requestBody).build();
        }else{
            request = new Request.Builder().url(url)
                    .addHeader("Content-type", "application/json")
                    .post(requestBody).build();
        }
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                MyToastUtils.dismissLoadingToast();
                Log.e(TAG, "////异步post请求......onFailure");
                responseErrorObjct("", handler);
                if(mContext != null)
                    SZApplication.netWorkErrorTips(mContext, e.getMessage());
            }

            @Override
            public void onResponse(Response response) throws IOException {

                MyToastUtils.dismissLoadingToast();
                final String str = response.body().string();
                Log.e(TAG, "onResponse方法:" + str);
                final int code = response.code();
                Log.e(TAG, "code方法:" + code);

                Log.e(TAG, "utils方法:" + str);

                //okhttp请求成功
                if (code == 200) {
                    responseSucessObjct(str, handler);
                } else {
                    if(mContext != null) {
                        SZApplication.netWorkErrorTips(mContext, str, code + "");
                        responseErrorObjct(str, handler);
                    }else{
                        responseErrorObjct(str, handler);
                    }
                }
            }
        });
    }

    /**
     * Sends the caller's JSON text unchanged as the body, so building and validating it is the
     * caller's job; the stored token header is always added.
     */
    public void postTokenType(String url, String parmJson,  FSSCallbackListener<Object> callbackListener) {
        final FSSHandler handler = new FSSHandler(mContext, callbackListener);

        Log.e(TAG, "////异步post请求 " + url);

        String access_token = ShareUtils.getString(mContext, "access_token", null);
        if (TextUtils.isEmpty(access_token)) {
            access_token = "";
        }

        LogUtils.e("//参数 object" + parmJson);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), parmJson);

        //初始化创建request
        final Request request = new Request.Builder()
                .url(url).addHeader("access_token", access_token)
                .addHeader("Content-type", "application/json")
                .post(requestBody).build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                MyToastUtils.dismissLoadingToast();
                Log.e(TAG, "////异步post请求......onFailure");
                responseErrorObjct("", handler);
                if(mContext != null)
                    SZApplication.netWorkErrorTips(mContext, e.getMessage());
            }

            @Override
            public void onResponse(Response response) throws IOException {

                MyToastUtils.dismissLoadingToast();
                final String str = response.body().string();
                Log.e(TAG, "onResponse方法:" + str);
                final int code = response.code();
                Log.e(TAG, "code方法:" + code);
                //okhttp请求成功
                if (code == 200) {
                    responseSucessObjct(str, handler);
                } else {
                    if(mContext != null) {
                        SZApplication.netWorkErrorTips(mContext, str, code + "");
                        responseErrorObjct(str, handler);
                    }else{
                        responseErrorObjct(str, handler);
                    }
                }
            }
        });
    }

    /**
     * Plain GET with no token; delivery goes through okHttGet and an FSSHandler bound to the
     * current mContext.
     */
    public void get(String url, FSSCallbackListener<Object> callbackListener) {
        final FSSHandler handler = new FSSHandler(mContext, callbackListener);
        okHttGet(url, handler);
    }

    /**
     * Uses the token passed in, not the stored one; null or empty becomes "", so the header is
     * always present.
     */
    public void get(String url, FSSCallbackListener<Object> callbackListener, String access_token) {
        final FSSHandler handler = new FSSHandler(mContext, callbackListener);

        String s = access_token;
        if (TextUtils.isEmpty(access_token)) {
            s = "";
        }


        final Request request = new Request.Builder().addHeader("access_token", s).url(url).get().build();

        Log.e(TAG, "////////异步get请求" + url);

        //new call
        Call call = mOkHttpClient.newCall(request);
        //请求加入调度
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {

                Log.e(TAG, "////////异步get请求onFailure");
                responseErrorObjct("", handler);
                if(mContext != null)
                    SZApplication.netWorkErrorTips(mContext, e.getMessage());
            }

            @Override
            public void onResponse(Response response) throws IOException {
                final int code = response.code();

                final String str = response.body().string();
                Log.e(TAG, "utils方法:" + str);

                //okhttp请求成功
                if (code == 200) {
                    responseSucessObjct(str, handler);
                } else {
                    if(mContext != null) {
                        SZApplication.netWorkErrorTips(mContext, str, code + "");
                        responseErrorObjct(str, handler);
                    }else{
                        responseErrorObjct(str, handler);
                    }
                }

            }
        });
    }

    /**
     * tokenFlag true sends the stored token as a header through okHttGetToken; false sends no
     * token.
     */
    public void get(String url, FSSCallbackListener<Object> callbackListener, boolean tokenFlag) {
        final FSSHandler handler = new FSSHandler(mContext, callbackListener);
        if(tokenFlag) {
            okHttGetToken(url, handler);
        }else{
            okHttGet(url, handler);
        }
    }

    /**
     * Appends params to the URL as query parameters and, when tokenFlag is set, adds the stored
     * token as a query parameter instead of a header. Both params and url are required:
     * HttpUrl.parse returns null for a URL it cannot parse, and newBuilder on that fails.
     */
    public void get(String url, final Map<String, Object> params, FSSCallbackListener<Object> callbackListener, boolean tokenFlag) {
        final FSSHandler handler = new FSSHandler(mContext, callbackListener);
        Log.e(TAG, "////////异步get请求" + url);

        String access_token = ShareUtils.getString(mContext, "access_token", null);
        if (TextUtils.isEmpty(access_token)) {
            access_token = "";
        }

        // This JSON object is used only for the log line; the request carries params in the URL.
        JSONObject object = new JSONObject(params);
        LogUtils.e("//参数 object" + object.toString());
        //创建一个Request


        Request.Builder reqBuild = new Request.Builder();
        HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
        // *****get请求封装url get提交参数*****
        for (Map.Entry<String, Object> entry: params.entrySet()) {
            // Each value is turned into text by string concatenation, so a null value is sent as
            // the literal text "null". For example {"id": null} gives ?id=null; keys and values
            // are percent-encoded by HttpUrl.
            urlBuilder.addQueryParameter(entry.getKey(), ""+entry.getValue());
        }
        if(tokenFlag){
            // Added even when the stored token was empty, which gives access_token= with no value.
            urlBuilder.addQueryParameter("access_token", access_token);
        }
        reqBuild.url(urlBuilder.build());

        final Request request = reqBuild.build();


        //new call
        Call call = mOkHttpClient.newCall(request);
        //请求加入调度
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {

                Log.e(TAG, "////////异步get请求onFailure");
                responseErrorObjct("", handler);
                if(mContext != null)
                    SZApplication.netWorkErrorTips(mContext, e.getMessage());
            }

            @Override
            public void onResponse(Response response) throws IOException {
                final int code = response.code();

                final String str = response.body().string();
                Log.e(TAG, "utils方法:" + str);

                //okhttp请求成功
                if (code == 200) {
                    responseSucessObjct(str, handler);
                } else {
                    if(mContext != null) {
                        SZApplication.netWorkErrorTips(mContext, str, code + "");
                        responseErrorObjct(str, handler);
                    }else{
                        responseErrorObjct(str, handler);
                    }
                }

            }
        });
    }

    /**
     * Plain GET whose result goes to the handler as an FSSResponse. Unlike the POST helpers, it
     * does not dismiss the loading toast.
     */
    public void okHttGet(String url, final Handler handler) {
        //创建一个Request
        Log.e(TAG, "////////异步get请求" + url);
        final Request request = new Request.Builder().url(url).get().build();

        //new call
        Call call = mOkHttpClient.newCall(request);
        //请求加入调度
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                Log.e(TAG, "////////异步get请求onFailure");
                // The error message is empty here, because no response body exists on a transport
                // failure.
                responseErrorObjct("", handler);
                if(mContext != null)
                    SZApplication.netWorkErrorTips(mContext, e.getMessage());
            }

            @Override
            public void onResponse(Response response) throws IOException {
                final int code = response.code();

                final String str = response.body().string();
                Log.e(TAG, "utils方法:" + str);

                //okhttp请求成功
                if (code == 200) {

                    responseSucessObjct(str, handler);

                } else {
                    if(mContext != null) {
                        SZApplication.netWorkErrorTips(mContext, str, code + "");
                        responseErrorObjct(str, handler);
                    }else{
                        responseErrorObjct(str, handler);
                    }
                }

            }
        });
    }

    /**
     * Reads the stored token through the static mContext, so getInstance(Context) must have set it
     * first, and sends it as an "access_token" header.
     */
    public void okHttGetToken(String url, final Handler handler) {

        String access_token = ShareUtils.getString(mContext, "access_token", null);
        if (TextUtils.isEmpty(access_token)) {
            access_token = "";
        }
        final Request request = new Request.Builder().addHeader("access_token", access_token).url(url).get().build();

        Log.e(TAG, "////////异步get请求" + url);

        //new call
        Call call = mOkHttpClient.newCall(request);
        //请求加入调度
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {

                Log.e(TAG, "////////异步get请求onFailure");
                responseErrorObjct("", handler);
                if(mContext != null)
                    SZApplication.netWorkErrorTips(mContext, e.getMessage());
            }

            @Override
            public void onResponse(Response response) throws IOException {
                final int code = response.code();

                final String str = response.body().string();
                Log.e(TAG, "utils方法:" + str);

                //okhttp请求成功
                if (code == 200) {
                    responseSucessObjct(str, handler);

                } else {
                    if(mContext != null) {
                        SZApplication.netWorkErrorTips(mContext, str, code + "");
                        responseErrorObjct(str, handler);
                    }else{
                        responseErrorObjct(str, handler);
                    }
                }

            }
        });
    }

    /**
     * Form-encoded POST with no token, reporting through the handler. Null map values are dropped
     * by getFormBuilder before sending.
     */
    public void okHttpPost(String url, final Map<String, Object> paramMap, final Handler handler) {

        Log.e(TAG, "////异步post请求" + url);
        //请求体
        FormEncodingBuilder builer = getFormBuilder(paramMap);

        //初始化创建request
        final Request request = new Request.Builder()
                .url(url).post(builer.build()).build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                MyToastUtils.dismissLoadingToast();
                Log.e(TAG, "////异步post请求......onFailure");
                String s = request.toString();
                RequestBody body = request.body();
                String s1 = body.toString();
                responseErrorObjct("", handler);
                if(mContext != null)
                    SZApplication.netWorkErrorTips(mContext, e.getMessage());
            }

            @Override
            public void onResponse(Response response) throws IOException {

                MyToastUtils.dismissLoadingToast();
                final String str = response.body().string();
                final int code = response.code();
                Log.e(TAG, "code方法:" + code);

                Log.e(TAG, "utils方法:" + str);

                //okhttp请求成功
                if (code == 200) {

                    responseSucessObjct(str, handler);

                }  else {
                    if(mContext != null) {
                        SZApplication.netWorkErrorTips(mContext, str, code + "");
                        responseErrorObjct(str, handler);
                    }else{
                        responseErrorObjct(str, handler);
                    }
                }

            }
        });
    }

    public void okHttpToken(String url, final Handler handler, String token) {

    }

    /**
     * Form-encoded POST that also sends the stored token header and a "Content-type:
     * application/json" header, reporting through the handler like okHttpPost.
     */
    public void okHttpPostToken(String url, final Map<String, Object> paramMap, final Handler handler) {

        Log.e(TAG, "////异步post请求" + url);

        String access_token = ShareUtils.getString(mContext, "access_token", null);
        if (TextUtils.isEmpty(access_token)) {
            access_token = "";
        }
        //请求体
        FormEncodingBuilder builer = getFormBuilder(paramMap);

        //初始化创建request
        final Request request = new Request.Builder()
                .url(url).addHeader("access_token", access_token)
                .addHeader("Content-type", "application/json")
                .post(builer.build()).build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                MyToastUtils.dismissLoadingToast();
                Log.e(TAG, "////异步post请求......onFailure");
                responseErrorObjct("", handler);
                if(mContext != null)
                    SZApplication.netWorkErrorTips(mContext, e.getMessage());
            }

            @Override
            public void onResponse(Response response) throws IOException {

                MyToastUtils.dismissLoadingToast();
                final String str = response.body().string();
                Log.e(TAG, "onResponse方法:" + str);
                final int code = response.code();
                Log.e(TAG, "code方法:" + code);

                Log.e(TAG, "utils方法:" + str);

                //okhttp请求成功
                if (code == 200) {
                    responseSucessObjct(str, handler);

                } else {
                    if(mContext != null) {
                        SZApplication.netWorkErrorTips(mContext, str, code + "");
                        responseErrorObjct(str, handler);
                    }else{
                        responseErrorObjct(str, handler);
                    }
                }
            }
        });

    }

    /**
     * Wraps respObj, here always the raw response body string, in an FSSResponse with the success
     * status and an empty message, then posts it to handler.
     */
    public static void responseSucessObjct(Object respObj, Handler handler) {
        FSSResponse resp = new FSSResponse(HttpConstant.RESPONSE_SUCCESS, "", respObj);
        Message msg = new Message();
        msg.obj = resp;
        // sendMessage queues the message on the handler's looper. The listener therefore runs on
        // that handler's thread, not on OkHttp's callback thread. Both helpers leave Message.what
        // at its default 0, so the status inside the FSSResponse is what separates success from
        // failure.
        handler.sendMessage(msg);
    }

    /**
     * Posts an FSSResponse with the failure status and errorMsg. Callers in this class pass "" for
     * transport failures and the response body for a non-200 status.
     */
    public static void responseErrorObjct(String errorMsg, Handler handler) {
        FSSResponse resp = new FSSResponse(HttpConstant.RESPONSE_FAILURE, errorMsg);
        Message msg = new Message();
        msg.obj = resp;
        handler.sendMessage(msg);
    }
}
