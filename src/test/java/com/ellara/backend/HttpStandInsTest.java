package com.ellara.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.MediaType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The HTTP stand-ins send to the ellara.backend server, not to the host the URL names. */
@RunWith(RobolectricTestRunner.class)
public class HttpStandInsTest {

    private static final String FOREIGN = "http://203.0.113.10:8080/api/x?y=1";

    private HttpServer server;
    private final AtomicReference<String> seen = new AtomicReference<>();
    private final AtomicReference<Object> reply = new AtomicReference<>();

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Scanner scanner = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
                String request = exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                        + (scanner.hasNext() ? scanner.next() : "");
                seen.set(request);
                byte[] out = ("echo " + request.length()).getBytes("UTF-8");
                exchange.sendResponseHeaders(200, out.length);
                OutputStream os = exchange.getResponseBody();
                os.write(out);
                os.close();
            }
        });
        server.start();
        System.setProperty(Backend.PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        System.clearProperty(Backend.PROPERTY);
        server.stop(0);
    }

    /** Idles the main looper until a callback has stored the reply, and returns it. */
    private Object awaitReply() throws InterruptedException {
        for (int i = 0; i < 1000 && reply.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return reply.get();
    }

    private void answer(Object value) {
        assertTrue(Looper.myLooper() == Looper.getMainLooper());
        reply.set(value);
    }

    @Test
    public void xUtilsPostWithParamsReachesTheBackend() throws Exception {
        RequestParams params = new RequestParams();
        params.addBodyParameter("fun", "Login");
        params.addBodyParameter("name", "张三");
        new HttpUtils().send(HttpRequest.HttpMethod.POST, FOREIGN, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                answer(responseInfo.result);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                answer("failure " + msg);
            }
        });
        String expected = "POST /api/x?y=1 fun=Login&name=%E5%BC%A0%E4%B8%89";
        assertEquals("echo " + expected.length(), awaitReply());
        assertEquals(expected, seen.get());
    }

    @Test
    public void okHttpUtilsPostStringReachesTheBackend() throws Exception {
        OkHttpUtils.postString().url(FOREIGN).content("{\"a\":1}")
                .mediaType(MediaType.parse("application/json")).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        answer("error " + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        answer(response);
                    }
                });
        String expected = "POST /api/x?y=1 {\"a\":1}";
        assertEquals("echo " + expected.length(), awaitReply());
        assertEquals(expected, seen.get());
    }

    @Test
    public void finalHttpMultipartReachesTheBackend() throws Exception {
        AjaxParams params = new AjaxParams();
        params.put("fun", "LOGO");
        params.put("logo", new ByteArrayInputStream("PNGDATA".getBytes("UTF-8")));
        new FinalHttp().post(FOREIGN, params, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                answer(t);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                answer("failure " + errorNo);
            }
        });
        assertTrue(String.valueOf(awaitReply()).startsWith("echo "));
        String request = seen.get();
        assertTrue(request, request.startsWith("POST /api/x?y=1 "));
        assertTrue(request, request.contains("name=\"fun\"") && request.contains("LOGO"));
        assertTrue(request, request.contains("name=\"logo\"; filename=\"nofilename\"") && request.contains("PNGDATA"));
    }
}
