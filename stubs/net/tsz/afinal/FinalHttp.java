// Stand-in for afinal (net.tsz.afinal), a library not served on Maven Central: its HTTP POST, on
// okhttp3. The URL goes through Backend.url; callbacks run on the main looper; a non-2xx reply
// goes to onFailure with the status as errorNo (0 when there was no reply).
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import com.ellara.backend.Backend;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FinalHttp {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public void post(String url, AjaxParams params, final AjaxCallBack<Object> callBack) {
        Request request = new Request.Builder().url(Backend.url(url)).post(params.getEntity()).build();
        MAIN.post(new Runnable() {
            public void run() {
                callBack.onStart();
            }
        });
        CLIENT.newCall(request).enqueue(new Callback() {
            public void onFailure(Call call, IOException e) {
                fail(e, 0, e.getMessage());
            }

            public void onResponse(Call call, Response response) {
                try {
                    final String body = response.body().string();
                    if (!response.isSuccessful()) {
                        fail(new IOException(response.message()), response.code(), response.message());
                        return;
                    }
                    MAIN.post(new Runnable() {
                        public void run() {
                            callBack.onSuccess(body);
                        }
                    });
                } catch (IOException e) {
                    fail(e, 0, e.getMessage());
                } finally {
                    response.close();
                }
            }

            private void fail(final Throwable t, final int errorNo, final String strMsg) {
                MAIN.post(new Runnable() {
                    public void run() {
                        callBack.onFailure(t, errorNo, strMsg);
                    }
                });
            }
        });
    }
}
