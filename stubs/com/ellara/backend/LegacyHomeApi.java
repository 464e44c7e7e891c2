// Part of the backend stand-in (BackendServer): the old platform's home (the eldabex screens' fun=
// API): ads, the version check and its download, customer messages, feedback, the money book and
// invoice requests. Notices (fun=AT) are MainApi's, pages (fun=abountus) LegacyServiceApi's.
package com.ellara.backend;

import com.google.gson.Gson;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class LegacyHomeApi {

    private LegacyHomeApi() {
    }

    static void routes() {
        BackendServer.route("POST", "/common", "AD", LegacyHomeApi::ads);
        BackendServer.route("POST", "/common", "VERSION", LegacyHomeApi::version);
        BackendServer.route("GET", "/download/ellara.apk", r -> {
            if (r.store.legacy.versionFile == null) {
                throw new FileNotFoundException("no update file published");
            }
            return r.store.legacy.versionFile;
        });
        BackendServer.route("POST", "/SXFW", "CUSTOMERMESSAGE", LegacyHomeApi::messages);
        BackendServer.route("POST", "/SXSAFE", "GETRECENTORDER", LegacyHomeApi::recentOrders);
        BackendServer.route("POST", "/SXFW", "DELCUSTOMERMESSAGE", r -> {
            Map<String, Object> m = message(r, r.opt("messageid"));
            return m == null ? Reply.legacyResult(false, "消息不存在") : Reply.legacyResult(r.store.legacy.messages.remove(m), "删除成功");
        });
        BackendServer.route("POST", "/SXFW", "EDITMESSAGE", r -> {
            Map<String, Object> u = r.store.legacy.user(r.opt("userid"));
            for (Map<String, Object> m : r.store.legacy.messages) {
                if (u != null && u.get("id").equals(m.get("userid"))) {
                    m.put("read_bit", "1");
                }
            }
            return Reply.legacyResult(u != null, u == null ? "请重新登录" : "已读");
        });
        BackendServer.route("POST", "/common", "ADDADVICE", r -> {
            if (r.opt("ADVICE_CONTENT").trim().isEmpty()) {
                return Reply.legacyResult(false, "请填写反馈内容");
            }
            r.store.legacy.advices.add(Reply.map("ADVICE_CONTENT", r.opt("ADVICE_CONTENT"), "CONTACT", r.opt("CONTACT"),
                    "USER_TYPE", r.opt("USER_TYPE"), "USER_ID", r.param("USER_ID"), "create_time", Reply.now()));
            return Reply.legacyResult(true, "提交成功");
        });
        BackendServer.route("POST", "/common", "WASTEBOOK", r -> {
            Map<String, Object> u = r.store.legacy.userById(r.opt("USER_ID"));
            return Legacy.data(u == null ? new ArrayList<>() : r.store.legacy.wastebook(u));
        });
        BackendServer.route("POST", "/DELIVERY", "INVOCICE", r -> {
            if (r.opt("order_no").isEmpty()) {
                return Reply.legacyResult(false, "订单不存在");
            }
            @SuppressWarnings("unchecked")
            Map<String, Object> request = new Gson().fromJson(r.opt("jsonStr"), Map.class);
            request.put("order_no", r.opt("order_no"));
            r.store.legacy.invoiceRequests.add(request);
            return Reply.legacyResult(true, "提交成功");
        });
    }

    /** The platform's ads (Store.ads, MainApi) shown at OBJECT_TYPE; their links are on this server. */
    private static Object ads(Request r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> ad : rows(r.store.ads, "object_type", r.opt("OBJECT_TYPE"))) {
            Map<String, Object> a = new LinkedHashMap<>(ad);
            a.put("url", "http://" + r.header("Host") + ad.get("url"));
            a.put("image_url", "http://" + r.header("Host") + ad.get("slogoUrl"));
            rows.add(a);
        }
        return Legacy.data(rows);
    }

    /** The newest version published, with where to download it (this server's own address). */
    private static Object version(Request r) {
        return Legacy.data(Reply.map("app_version", r.store.mine.lastVersion, "download_url", "http://" + r.header("Host") + "/download/ellara.apk"));
    }

    /** The account's messages, newest first, and how many are unread (CustomerMessageBean). */
    private static Object messages(Request r) {
        Map<String, Object> u = r.store.legacy.user(r.opt("userid"));
        if (u == null) {
            return Reply.legacyResult(false, "请重新登录");
        }
        List<Map<String, Object>> mine = rows(r.store.legacy.messages, "userid", (String) u.get("id"));
        int unread = 0;
        List<Map<String, Object>> newestFirst = new ArrayList<>();
        for (Map<String, Object> m : mine) {
            newestFirst.add(0, m);
            unread += "0".equals(m.get("read_bit")) ? 1 : 0;
        }
        return Legacy.data(Reply.map("MessageNum", String.valueOf(unread), "MessageData", newestFirst));
    }

    private static Map<String, Object> message(Request r, String id) {
        Map<String, Object> u = r.store.legacy.user(r.opt("userid"));
        for (Map<String, Object> m : r.store.legacy.messages) {
            if (u != null && m.get("id").equals(id) && u.get("id").equals(m.get("userid"))) {
                return m;
            }
        }
        return null;
    }

    private static List<Map<String, Object>> rows(List<Map<String, Object>> all, String key, String value) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : all) {
            if (value.equals(row.get(key))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The home's newest orders on the platform: the Rows newest (title, createtime), newest first. */
    private static Object recentOrders(Request r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> o : r.store.legacyService.orders.values()) {
            Object name = o.get("pro_name") != null ? o.get("pro_name") : o.get("service_name");
            rows.add(0, Reply.map("title", name + " " + o.get("order_no"), "createtime", o.get("create_time")));
        }
        int n = r.opt("Rows").isEmpty() ? 15 : Integer.parseInt(r.opt("Rows"));
        return Legacy.data(Reply.page(rows, 0, n));
    }
}
