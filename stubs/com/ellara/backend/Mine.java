// Part of the backend stand-in (BackendServer): the records of the Mine tab's account screens
// (MineApi), kept in Store.mine.
package com.ellara.backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Real-name verification, the company profile, the published app versions and the rights
 * (维权) records, per user id. The service side decides what happens outside the app (a review
 * passes or fails with a reason, a claim's status, a new version): a run sets that here.
 */
public final class Mine {

    /** One face check the backend ordered at WeBank (faceVerifyToken); WeBank reports passed. */
    public static final class FaceOrder {
        public String orderNo;
        public String faceId;
        public String userId;
        public String fullName;
        public String idNumber;
        /** WeBank's verdict, null until its SDK has reported one. */
        public Boolean passed;
    }

    /** The newest version published and the oldest one still allowed. */
    public String lastVersion = "3.0.0";
    public String limitVersion = "3.0.0";
    /** Whether persons verify by the WeBank face check (approveType 1) or by a manual review (2). */
    public boolean faceCheck = true;
    public final Map<String, FaceOrder> faceOrders = new LinkedHashMap<>();
    /** userId to "个人" or "企业", as submitted for verification. */
    public final Map<String, String> consumerTypes = new HashMap<>();
    /** userId to the reason a review failed (the service side sets it with isRealname "3"). */
    public final Map<String, String> noPassReasons = new HashMap<>();
    /** userId to the company profile (keys as comsumer/v3/info answers them). */
    public final Map<String, Map<String, Object>> profiles = new HashMap<>();
    /** userId to the user's rights records (keys as bean.minel.MysafeguardBean.BodyBean). */
    public final Map<String, List<Map<String, Object>>> rights = new HashMap<>();
    /** The pick lists of the company profile: id and name of each industry and ownership type. */
    public final List<Map<String, Object>> industries = pickList("制造业", "信息技术", "金融", "教育", "医疗", "零售");
    public final List<Map<String, Object>> invests = pickList("国有企业", "民营企业", "外资企业", "合资企业", "事业单位");

    private static List<Map<String, Object>> pickList(String... names) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            list.add(Reply.map("id", String.valueOf(i + 1), "name", names[i]));
        }
        return list;
    }

    /** The company profile of a user, made empty on first use. */
    public synchronized Map<String, Object> profile(String userId) {
        Map<String, Object> p = profiles.get(userId);
        if (p == null) {
            p = new LinkedHashMap<>();
            profiles.put(userId, p);
        }
        return p;
    }

    /** Adds a rights record of a user's order (the claim itself is filed outside these screens). */
    public synchronized Map<String, Object> addRights(String userId, String ticketId, String serviceName, String status,
                                                      String location, String createDate, String totalRevenue) {
        Map<String, Object> r = Reply.map("ticketId", ticketId, "serviceName", serviceName, "rightsStatus", status,
                "serviceLocaltion", location, "createDate", createDate, "totalRevenue", totalRevenue);
        List<Map<String, Object>> list = rights.get(userId);
        if (list == null) {
            list = new ArrayList<>();
            rights.put(userId, list);
        }
        list.add(r);
        return r;
    }

    /**
     * Plays the service side deciding a user's pending identity review (isRealname "2"): it passes
     * ("1") with no reason, else it is turned down ("3") for the reason. False when none is pending.
     */
    public synchronized boolean review(Store.User u, String reason) {
        if (!"2".equals(u.isRealname)) {
            return false;
        }
        u.isRealname = reason == null ? "1" : "3";
        if (reason != null) {
            noPassReasons.put(u.userId, reason);
        }
        return true;
    }
}
