// Stand-in for xUtils 2 (com.lidroid.xutils), a library not served on Maven Central: the HTTP
// client the project calls, built on okhttp3. Every URL goes through Backend.url. Callbacks run on
// the main looper. Body parameters go in a form body with POST and in the query string with GET.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.ellara.backend.Backend;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public void send(HttpRequest.HttpMethod method, String url, RequestCallBack<String> callBack) {
        send(method, url, null, callBack);
    }

    /**
     * Returns nothing, unlike xUtils 2, whose send hands back an HttpHandler through which the
     * caller can cancel the request.
     */
    public void send(HttpRequest.HttpMethod method, String url, RequestParams params,
                     final RequestCallBack<String> callBack) {
        HttpUrl.Builder urlBuilder = HttpUrl.get(Backend.url(url)).newBuilder();
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> p : params.getBodyParams()) {
                if (method == HttpRequest.HttpMethod.GET) {
                    urlBuilder.addQueryParameter(p.getKey(), p.getValue());
                } else {
                    form.add(p.getKey(), p.getValue());
                }
            }
        }
        Request.Builder request = new Request.Builder().url(urlBuilder.build());
        if (method == HttpRequest.HttpMethod.POST) {
            request.post(form.build());
        }
        enqueue(request.build(), callBack, new Body<String>() {
            public String read(Response response) throws IOException {
                return response.body().string();
            }
        });
    }

    /**
     * Saves the reply to target. With autoResume an existing file is continued from its length
     * (Range request); with autoRename the file takes the name the server gives in
     * Content-Disposition.
     */
    public void download(String url, final String target, final boolean autoResume, final boolean autoRename,
                         RequestCallBack<File> callBack) {
        final File file = new File(target);
        Request.Builder request = new Request.Builder().url(Backend.url(url));
        if (autoResume && file.length() > 0) {
            request.header("Range", "bytes=" + file.length() + "-");
        }
        // Download progress is never reported: only onStart, onSuccess and onFailure reach the
        // callback, whereas xUtils 2 also calls the callback's onLoading as the file arrives.
        enqueue(request.build(), callBack, new Body<File>() {
            public File read(Response response) throws IOException {
                InputStream in = response.body().byteStream();
                OutputStream out = new FileOutputStream(file, response.code() == 206);
                try {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) != -1; ) {
                        out.write(buf, 0, n);
                    }
                } finally {
                    out.close();
                    in.close();
                }
                String disposition = response.header("Content-Disposition");
                int at = disposition == null ? -1 : disposition.indexOf("filename=");
                if (autoRename && at >= 0) {
                    File renamed = new File(file.getParentFile(),
                            new File(disposition.substring(at + 9).replace("\"", "").trim()).getName());
                    if (file.renameTo(renamed)) {
                        return renamed;
                    }
                }
                return file;
            }
        });
    }

    private interface Body<T> {
        T read(Response response) throws IOException;
    }

    private static <T> void enqueue(Request request, final RequestCallBack<T> callBack, final Body<T> body) {
        MAIN.post(new Runnable() {
            public void run() {
                callBack.onStart();
            }
        });
        CLIENT.newCall(request).enqueue(new Callback() {
            public void onFailure(Call call, IOException e) {
                fail(new HttpException(e), e.getMessage());
            }

            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        fail(new HttpException(response.code(), response.message()), response.message());
                        return;
                    }
                    final ResponseInfo<T> info = new ResponseInfo<T>(body.read(response));
                    MAIN.post(new Runnable() {
                        public void run() {
                            callBack.onSuccess(info);
                        }
                    });
                } catch (IOException e) {
                    fail(new HttpException(e), e.getMessage());
                } finally {
                    response.close();
                }
            }

            private void fail(final HttpException error, final String msg) {
                MAIN.post(new Runnable() {
                    public void run() {
                        callBack.onFailure(error, msg);
                    }
                });
            }
        });
    }
}
