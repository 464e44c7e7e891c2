// Part of the backend stand-in (BackendServer): what the main screen's tabs read: the home banner,
// the messages (order messages, notices, activities) and their read state, the personal centre,
// and the push device token.
package com.ellara.backend;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Messages live in {@link Store#messages}: kind "order" (one user's, about a report: id is the
 * report's number, readBit 0 unread) or "notice" / "activity" (the platform's, for every user:
 * readBy holds the userIds that read it). Banner ads live in {@link Store#ads}. Links are kept as
 * paths and answered on the stand-in's own address.
 */
public final class MainApi {

    private MainApi() {
    }

    static void routes() {
        // HomeFragment's banner: objectType=1.
        BackendServer.route("GET", "/v3/common/aboutUsInfo", MainApi::ads);
        // NewsFragment and PlatformNewsActivity: the unread counts; userId.
        BackendServer.route("GET", "/customer/v3/message/messageSum", MainApi::messageSum);
        // OrderNewsFragment, NoticeFragment, ActionMessageFragment: pageIndex (from 1), userId.
        BackendServer.route("GET", "/customer/v3/message/orderMessage", r -> page(r, "order"));
        BackendServer.route("GET", "/customer/v3/message/inform/info", r -> page(r, "notice"));
        BackendServer.route("GET", "/customer/v3/message/activity/info", r -> page(r, "activity"));
        // Mark a kind read (flag 1 order, 2 notice, 3 activity), or one notice or activity read.
        BackendServer.route("GET", "/customer/v3/message/updateCusIsRead", MainApi::markKindRead);
        BackendServer.route("GET", "/customer/v3/message/save/message", MainApi::markRead);
        // SystemNewsActivity (old API): the platform's notices, page N from 1.
        BackendServer.route("*", "/common", "AT", MainApi::systemNews);
        // MineFragment's personal centre.
        BackendServer.route("GET", "/server/v3/comsumer/consumerPersonalCenter", MainApi::personalCenter);
        // MainActivity after XG push registration: phonenumber, deviceToken, accessId.
        BackendServer.route("GET", "/server/xgPush/getDeviceToken", MainApi::deviceToken);
    }

    /** The platform's published content the stand-in starts with: a banner ad, a notice, an activity. */
    static void publish(Store store) {
        addAd(store, "扫码报障，工程师快速上门", "/activity/scan_report.html", "/img/banner_scan_report.png");
        addPlatformMessage(store, "notice", "平台服务公告", "报障单提交后，平台将在2小时内审核并派单。", "/notice/service.html");
        addPlatformMessage(store, "activity", "新用户专享", "首次报障享免费上门检测一次。", "/activity/new_user.html");
    }

    /** A banner ad (objectType 1); url and picture are paths on the stand-in, the picture a block of its own colour. */
    public static Map<String, Object> addAd(Store store, String title, String url, String picture) {
        synchronized (store) {
            Map<String, Object> ad = new LinkedHashMap<>();
            ad.put("id", store.nextId("ad"));
            ad.put("object_type", "1");
            ad.put("title", title);
            ad.put("url", url);
            ad.put("slogoUrl", picture);
            UploadApi.publish(store, picture.substring(1), java.awt.Color.HSBtoRGB(store.ads.size() * 0.27f, 0.6f, 0.85f));
            ad.put("create_time", Reply.now());
            store.ads.add(ad);
            return ad;
        }
    }

    /** A notice or activity of the platform (kind "notice" or "activity"), unread by everyone. */
    public static Map<String, Object> addPlatformMessage(Store store, String kind, String title, String text, String url) {
        synchronized (store) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("kind", kind);
            m.put("id", store.nextId("message"));
            m.put("title", title);
            m.put("context", text);
            m.put("url", url);
            m.put("updateTime", Reply.now());
            m.put("readBy", new HashSet<String>());
            store.messages.add(m);
            return m;
        }
    }

    /** Tells a report's reporter that it moved to a status (ReportApi.setStatus). */
    static void orderMessage(Store store, Map<String, Object> report, String statusName) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("kind", "order");
        m.put("userId", report.get("fdSubmitFinalServiceUserId"));
        m.put("id", report.get("demandId"));
        Object ticket = report.get("qoOrderId");
        m.put("ticketId", ticket == null || ticket.toString().isEmpty() ? report.get("demandId") : ticket);
        m.put("titleMessage", "报障" + statusName);
        m.put("alertMessage", "您的报障单" + report.get("demandId") + "状态更新为：" + statusName);
        m.put("createTime", Reply.now());
        m.put("updateTime", m.get("createTime"));
        m.put("readBit", 0);
        store.messages.add(m);
    }

    private static String base(Request r) {
        return "http://" + r.header("Host");
    }

    private static boolean unread(Map<String, Object> m, String userId) {
        return "order".equals(m.get("kind")) ? Integer.valueOf(0).equals(m.get("readBit"))
                : !((Set<?>) m.get("readBy")).contains(userId);
    }

    /** The messages of a kind this user gets, newest first. */
    private static List<Map<String, Object>> of(Store store, String kind, String userId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : store.messages) {
            if (kind.equals(m.get("kind")) && (!"order".equals(kind) || userId.equals(m.get("userId")))) {
                list.add(0, m);
            }
        }
        return list;
    }

    private static int unreadCount(Store store, String kind, String userId) {
        int n = 0;
        for (Map<String, Object> m : of(store, kind, userId)) {
            n += unread(m, userId) ? 1 : 0;
        }
        return n;
    }

    private static Object ads(Request r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> ad : r.store.ads) {
            if (r.opt("objectType").equals(ad.get("object_type"))) {
                Map<String, Object> a = new LinkedHashMap<>(ad);
                a.put("url", base(r) + ad.get("url"));
                a.put("slogoUrl", base(r) + ad.get("slogoUrl"));
                list.add(a);
            }
        }
        return Reply.ok(list);
    }

    private static Object messageSum(Request r) {
        String userId = r.opt("userId");
        if (r.store.userById(userId) == null) {
            return Reply.fail(AccountApi.NOT_LOGGED_IN);
        }
        int orders = unreadCount(r.store, "order", userId);
        int notices = unreadCount(r.store, "notice", userId);
        int activities = unreadCount(r.store, "activity", userId);
        return Reply.ok(Reply.map("orderSum", orders, "notOrderSum", orders > 0 ? 1 : 0,
                "informMessageSum", notices, "notInformMessage", notices > 0 ? 1 : 0,
                "activitySum", activities, "notActivity", activities > 0 ? 1 : 0,
                "messageSum", orders + notices + activities));
    }

    private static Object page(Request r, String kind) {
        String userId = r.opt("userId");
        if (r.store.userById(userId) == null) {
            return Reply.fail(AccountApi.NOT_LOGGED_IN);
        }
        List<Map<String, Object>> page = new ArrayList<>();
        for (Map<String, Object> m : Reply.page(of(r.store, kind, userId), Math.max(1, Integer.parseInt(r.opt("pageIndex"))) - 1, 10)) {
            Map<String, Object> row = new LinkedHashMap<>(m);
            row.remove("kind");
            row.remove("readBy");
            if (!"order".equals(kind)) {
                row.put("url", base(r) + m.get("url"));
                row.put("isRead", unread(m, userId) ? "0" : "1");
                row.put("messageFlag", 0);
            }
            page.add(row);
        }
        return Reply.ok(page);
    }

    @SuppressWarnings("unchecked")
    private static void read(Map<String, Object> m, String userId) {
        if ("order".equals(m.get("kind"))) {
            m.put("readBit", 1);
        } else {
            ((Set<String>) m.get("readBy")).add(userId);
        }
    }

    private static Object markKindRead(Request r) {
        String userId = r.opt("userId");
        String[] kinds = {"order", "notice", "activity"};
        int flag = r.opt("flag").isEmpty() ? 0 : Integer.parseInt(r.opt("flag"));
        if (r.store.userById(userId) == null || flag < 1 || flag > 3) {
            return Reply.fail("参数错误");
        }
        for (Map<String, Object> m : of(r.store, kinds[flag - 1], userId)) {
            read(m, userId);
        }
        return Reply.ok("", null);
    }

    private static Object markRead(Request r) {
        String userId = r.opt("userId");
        for (Map<String, Object> m : r.store.messages) {
            if (!"order".equals(m.get("kind")) && m.get("id").equals(r.opt("activityMessageId")) && r.store.userById(userId) != null) {
                read(m, userId);
                return Reply.ok("", null);
            }
        }
        return Reply.fail("消息不存在");
    }

    private static Object systemNews(Request r) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> m : r.store.messages) {
            if ("notice".equals(m.get("kind"))) {
                all.add(0, Reply.map("id", m.get("id"), "title", m.get("title"), "content", m.get("context"),
                        "create_time", m.get("updateTime"), "url", base(r) + m.get("url")));
            }
        }
        return Legacy.data(Reply.page(all, Math.max(1, Integer.parseInt(r.opt("N").isEmpty() ? "1" : r.opt("N"))) - 1, 10));
    }

    private static Object personalCenter(Request r) {
        Store.User u = r.user();
        if (u == null) {
            return Reply.fail(AccountApi.NOT_LOGGED_IN);
        }
        int sent = 0;
        for (Map<String, Object> report : r.store.reports) {
            sent += u.userId.equals(report.get("fdSubmitFinalServiceUserId")) ? 1 : 0;
        }
        long days = (System.currentTimeMillis() - u.registeredAt) / (24L * 3600 * 1000);
        return Reply.ok(Reply.map("isRealname", u.isRealname, "registerDayNum", String.valueOf(days),
                "sendOrderNum", String.valueOf(sent),
                "collectNum", String.valueOf(r.store.care.of(r.store.care.engineerCollects, u.userId).size()
                        + r.store.care.of(r.store.care.enterpriseCollects, u.userId).size()),
                "consumerType", r.store.mine.consumerTypes.get(u.userId),
                "money", WalletApi.yuan(WalletApi.wallet(r.store, u.userId).balance), "integral", u.integral, "isMemberCode", u.isMemberCode, "isHighGrade", u.isHighGrade));
    }

    private static Object deviceToken(Request r) {
        if (r.user() == null) {
            return Reply.fail(AccountApi.NOT_LOGGED_IN);
        }
        r.store.deviceTokens.put(r.opt("phonenumber"), r.opt("deviceToken"));
        return Reply.ok("", null);
    }
}
