// Part of the backend stand-in (BackendServer): the records of customer care, kept in Store.care:
// complaints and suggestions (AdviceApi), the customer-service desk of the chat (ChatApi), and the
// engineers and companies users keep as favourites, with the companies' profiles (CollectApi).
package com.ellara.backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * What the service side does outside the app (customer service answering an advice, who is on
 * duty, the companies registered on the platform) a run sets here.
 */
public final class Care {

    /** Complaints and suggestions, newest first; keys as bean.minel.YourAdviceBean.BodyBean. */
    public final List<Map<String, Object>> advices = new ArrayList<>();
    /** The customer-service staff on duty, and which of them each user (by userId) was allotted. */
    public final List<String> kefuStaff = new ArrayList<>(Arrays.asList("客服小安"));
    public final Map<String, String> kefuAllotted = new HashMap<>();
    /** Chat accounts' profiles (userId, appellation, headPortrait) by chat id: the platform's service account. */
    public final Map<String, Map<String, Object>> chatProfiles = new HashMap<>();

    /** Favourites by userId: engineers' userIds and companies' departmentIds, in the order they were added. */
    public final Map<String, LinkedHashSet<String>> engineerCollects = new HashMap<>();
    public final Map<String, LinkedHashSet<String>> enterpriseCollects = new HashMap<>();
    /** Service companies by departmentId; keys as bean.orders.Engineer (enterpriseName, employeeId, ...). */
    public final Map<String, Map<String, Object>> enterprises = new LinkedHashMap<>();

    Care() {
        chatProfiles.put("nanningkefu", Reply.map("userId", "nanningkefu", "appellation", "平台客服", "headPortrait", ""));
    }

    /** The advice with this id, or null. */
    public synchronized Map<String, Object> advice(String adviceId) {
        for (Map<String, Object> a : advices) {
            if (a.get("adviceId").equals(adviceId)) {
                return a;
            }
        }
        return null;
    }

    /** Plays customer service answering an advice: an "A" message in its thread. */
    @SuppressWarnings("unchecked")
    public synchronized void answerAdvice(String adviceId, String text) {
        Map<String, Object> a = advice(adviceId);
        ((List<Object>) a.get("infoList")).add(AdviceApi.message("A", text));
        a.put("isAnswer", "1");
        a.put("lasterUpdateTime", Reply.now());
    }

    /**
     * Registers a service company (the platform does this outside the app); its admin is employeeId.
     * As an applicant of an order (OrderApi) a company goes by its departmentId, so that is its userId.
     */
    public synchronized Map<String, Object> addEnterprise(String name, String adminPhone, String introduction) {
        String n = String.valueOf(enterprises.size() + 1);
        Map<String, Object> e = Reply.map("userId", "D" + n, "departmentId", "D" + n, "employeeId", "M" + n, "hxUserId", "M" + n,
                "enterpriseName", name, "adminPhonenumber", adminPhone, "companyIntroduction", introduction,
                "establishmentDate", Reply.now(), "staffNum", "0");
        enterprises.put("D" + n, e);
        return e;
    }

    /** How many users keep this id (an engineer's userId or a company's departmentId) as a favourite. */
    synchronized int collectNum(Map<String, LinkedHashSet<String>> collects, String id) {
        int n = 0;
        for (LinkedHashSet<String> ids : collects.values()) {
            n += ids.contains(id) ? 1 : 0;
        }
        return n;
    }

    synchronized LinkedHashSet<String> of(Map<String, LinkedHashSet<String>> collects, String userId) {
        LinkedHashSet<String> ids = collects.get(userId);
        if (ids == null) {
            ids = new LinkedHashSet<>();
            collects.put(userId, ids);
        }
        return ids;
    }
}
