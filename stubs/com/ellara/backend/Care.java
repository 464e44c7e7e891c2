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

    /**
     * Plays a company offering on an order (OrderApi) at a price: the applicant is the company's
     * profile with its rating (CollectApi), and goes by its departmentId.
     */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> apply(Store store, Map<String, Object> order, Map<String, Object> enterprise, double offer) {
        synchronized (store) {
            Map<String, Object> e = CollectApi.enterpriseProfile(store, enterprise);
            e.put("offerPrice", String.valueOf(offer));
            e.put("offerPlan", enterprise.get("enterpriseName") + "的服务方案");
            e.put("guaranteePoried", "90天");
            ((List<Map<String, Object>>) order.get("applicants")).add(e);
            return e;
        }
    }

    /**
     * Plays another customer of the platform who had the company do an order like this one and
     * evaluated it (好评 five stars, 中评 three, 差评 one); null for another evaluateType.
     */
    public static Map<String, Object> evaluated(Store store, Map<String, Object> enterprise, Map<String, Object> like,
                                                String evaluateType, String comment) {
        int n = CollectApi.EVALUATIONS.indexOf(evaluateType);
        if (n < 0) {
            return null;
        }
        Store.User customer = new Store.User();
        customer.userId = "C" + store.nextId("customer");
        double money = ((Number) like.get("money")).doubleValue();
        Map<String, Object> o = OrderApi.add(store, customer, (String) like.get("serviceName"), money);
        apply(store, o, enterprise, money);
        o.put("chosenUserId", enterprise.get("departmentId"));
        for (String status : new String[] {"STATUS_WAITING_IMPLEMENT", "STATUS_IMPLEMENTING", "STATUS_WAITING", "STATUS_FINISH"}) {
            OrderApi.status(o, status);
        }
        String stars = String.valueOf(1 + 2 * n);
        o.put("evaluation", Reply.map("evaluateType", evaluateType, "comment", comment, "speciality", stars, "satisfaction", stars,
                "standardScore", stars));
        OrderApi.status(o, "THIRD_EVALUATE");
        return o;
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
