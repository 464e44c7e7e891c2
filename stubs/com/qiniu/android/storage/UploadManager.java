package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.ellara.backend.Backend;
import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stand-in for the Qiniu upload SDK (com.qiniu.android), cloud storage not rebuilt here. It does
 * Qiniu's form upload: a multipart POST of the fields "token", "key" (when given) and "file" to
 * the upload host, passed through Backend.url (so it reaches the backend stand-in when the
 * ellara.backend setting is set). The handler gets the server's JSON reply (key, hash) on the
 * main looper.
 */
public class UploadManager {

    private static final String UPLOAD_HOST = "http://upload.qiniu.com/";

    private final OkHttpClient client;

    public UploadManager(Configuration config) {
        client = new OkHttpClient.Builder()
                .connectTimeout(config.connectTimeout, TimeUnit.SECONDS)
                .readTimeout(config.responseTimeout, TimeUnit.SECONDS)
                .build();
    }

    public void put(byte[] data, final String key, String token, final UpCompletionHandler handler,
                    UploadOptions options) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", token == null ? "" : token);
        if (key != null) {
            body.addFormDataPart("key", key);
        }
        body.addFormDataPart("file", key == null ? "?" : key,
                RequestBody.create(MediaType.parse("application/octet-stream"), data));
        Request request = new Request.Builder().url(Backend.url(UPLOAD_HOST)).post(body.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(new ResponseInfo(-1, e.toString()), null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body().string();
                JSONObject json = null;
                String error = null;
                try {
                    json = new JSONObject(text);
                    error = json.has("error") ? json.optString("error") : null;
                } catch (JSONException e) {
                    error = "bad reply: " + text;
                }
                deliver(new ResponseInfo(response.code(), error), json);
            }

            private void deliver(final ResponseInfo info, final JSONObject json) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        handler.complete(key, info, json);
                    }
                });
            }
        });
    }
}
