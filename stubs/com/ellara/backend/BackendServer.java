// Part of the backend stand-in: a small HTTP server on the loopback address that plays the app's
// backend (and the outside services the app calls over HTTP), answering from its own Store.
package com.ellara.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Start with {@code String base = BackendServer.start(0)} (0 = any free port), point the app at it
 * with {@code System.setProperty(Backend.PROPERTY, base)}, stop with {@link #stop()}. Each start
 * makes a fresh {@link Store}, read by {@link #store()}.
 *
 * <p>Endpoints live in one class per area (AccountApi, WechatApi, ...), each with a static
 * {@code routes()} that calls {@link #route}: a route matches the method ("*" for any) and the
 * path, and for the old eldabex API (one URL per module, {@code fun=} parameter) also the fun. A
 * handler returns a Map/List (sent as JSON), a String (sent as is) or a byte[] (a file); it throws
 * FileNotFoundException for a file it doesn't keep (HTTP 404).
 */
public final class BackendServer {

    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    private static final Map<String, Handler> ROUTES = new HashMap<>();
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static HttpServer server;
    private static ExecutorService executor;
    private static volatile Store store = new Store();
    private static final AtomicInteger BUSY = new AtomicInteger();

    static {
        WalletApi.routes();
        AccountApi.routes();
        WechatApi.routes();
        OrderApi.routes();
        InvoiceApi.routes();
        MineApi.routes();
        UploadApi.routes();
        DemandApi.routes();
        MemberApi.routes();
        FaultApi.routes();
        ReportApi.routes();
        MainApi.routes();
        LegacyServiceApi.routes();
        FaultReportApi.routes();
        LegacyOrderApi.routes();
        LegacyAccountApi.routes();
        LegacyHomeApi.routes();
        AdviceApi.routes();
        ChatApi.routes();
        CollectApi.routes();
    }

    private BackendServer() {
    }

    public static void route(String method, String path, Handler handler) {
        ROUTES.put(method + " " + path, handler);
    }

    public static void route(String method, String path, String fun, Handler handler) {
        ROUTES.put(method + " " + path + " fun=" + fun, handler);
    }

    /** Starts a fresh server on 127.0.0.1 (port 0 = any free one) and returns its base URL. */
    public static synchronized String start(int port) throws IOException {
        stop();
        store = new Store();
        MainApi.publish(store);
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.createContext("/", BackendServer::serve);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        s.setExecutor(executor);
        s.start();
        server = s;
        return "http://127.0.0.1:" + s.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** The running server's own address, for the links it keeps beyond a request. */
    static synchronized String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static Store store() {
        return store;
    }

    /** How many requests the stand-in is answering right now (a run waits for 0). */
    public static int busy() {
        return BUSY.get();
    }

    private static Handler find(Request r) {
        // The old API's function; the home's newest orders send it as "Fun".
        String fun = r.param("fun") != null ? r.param("fun") : r.param("Fun");
        String[] keys = {r.method + " " + r.path + " fun=" + fun, "* " + r.path + " fun=" + fun, r.method + " " + r.path, "* " + r.path};
        for (String k : keys) {
            Handler h = ROUTES.get(k);
            if (h != null) {
                return h;
            }
        }
        return ROUTES.get(r.method + " /*");
    }

    private static void serve(HttpExchange ex) throws IOException {
        BUSY.incrementAndGet();
        try {
            answer(ex);
        } finally {
            BUSY.decrementAndGet();
        }
    }

    private static void answer(HttpExchange ex) throws IOException {
        int status = 200;
        String text;
        byte[] file = null;
        try {
            Store st = store;
            Request r = new Request(ex, st);
            Handler h = find(r);
            Object result;
            if (h == null) {
                status = 404;
                result = Reply.fail("no such endpoint: " + r.method + " " + r.path);
                System.err.println("backend stand-in: no route for " + r.method + " " + r.path + (r.param("fun") == null ? "" : " fun=" + r.param("fun")));
            } else {
                synchronized (st) {
                    result = h.handle(r);
                }
                // A login token the backend does not know (expired, or ended elsewhere): its token
                // check answers HTTP 401, which the app reads as "log in again".
                if (result instanceof Map && AccountApi.NOT_LOGGED_IN.equals(((Map<?, ?>) result).get("message"))
                        && r.token() != null && !r.token().isEmpty()) {
                    status = 401;
                }
            }
            // A byte[] is a file, sent as it is.
            text = result instanceof String ? (String) result : result instanceof byte[] ? null : GSON.toJson(result);
            file = result instanceof byte[] ? (byte[]) result : null;
        } catch (FileNotFoundException e) {
            // A file the stand-in doesn't keep: not found, as a file server answers.
            status = 404;
            text = GSON.toJson(Reply.fail("no such file: " + e.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            text = GSON.toJson(Reply.fail(String.valueOf(e)));
        }
        byte[] bytes = file != null ? file : text.getBytes(StandardCharsets.UTF_8);
        boolean json = file == null && (text.startsWith("{") || text.startsWith("["));
        ex.getResponseHeaders().set("Content-Type", file != null ? "application/octet-stream" : (json ? "application/json" : "text/html") + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
        ex.close();
    }
}
