// Part of the backend stand-in (BackendServer): favourite engineers and companies (收藏), the
// companies' profiles and the evaluations of their finished orders.
package com.ellara.backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

final class CollectApi {

    /** evaluateType as the evaluation screens send it, by the number the lists ask for (0 bad, 1 middle, 2 good). */
    static final List<String> EVALUATIONS = Arrays.asList("差评", "中评", "好评");

    private CollectApi() {
    }

    static void routes() {
        // CollectgcsActivity.
        BackendServer.route("GET", "/server/collect/getCollect", CollectApi::list);
        // EngineerInfoActivity: engineerId, collectStatus "1" keep / "0" drop.
        BackendServer.route("GET", "/server/engineerCollect/save", r -> save(r, r.store.care.engineerCollects, r.opt("engineerId"),
                engineer(r.store, r.opt("engineerId")) != null));
        // EnterpriseLookActivity: departmentId, collectStatus.
        BackendServer.route("GET", "/server/enterpriseCollect/save", r -> save(r, r.store.care.enterpriseCollects, r.opt("departmentId"),
                r.store.care.enterprises.containsKey(r.opt("departmentId"))));
        // EnterpriseLookActivity: employeeId (the company's admin).
        BackendServer.route("GET", "/server/enterprise/detail", CollectApi::enterprise);
        // Good/Mid/BadEvaluateFragment of a company: departmentId, evaluateType, pageIndex (from 0), pageSize.
        BackendServer.route("GET", "/server/enterprise/evaluateTicketList", CollectApi::evaluations);
    }

    /** An engineer who offered on a service order or took a fault report (their applicants), by userId, or null. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> engineer(Store store, String userId) {
        List<Object> all = new ArrayList<>();
        for (Map<String, Object> o : store.orders.values()) {
            all.addAll((List<Object>) o.get("applicants"));
        }
        for (Map<String, Object> report : store.reports) {
            all.addAll((List<Object>) report.getOrDefault("applicantList", new ArrayList<>()));
        }
        for (Object e : all) {
            if (userId.equals(((Map<String, Object>) e).get("userId"))) {
                return (Map<String, Object>) e;
            }
        }
        return null;
    }

    /** Whether the logged-in user keeps this engineer (FaultReportApi's profile) as a favourite. */
    static boolean collected(Request r, Map<String, Object> engineer) {
        Store.User u = r.user();
        return u != null && r.store.care.of(r.store.care.engineerCollects, u.userId).contains(engineer.get("userId"));
    }

    private static Object save(Request r, Map<String, LinkedHashSet<String>> collects, String id, boolean known) {
        Store.User u = r.user();
        if (u == null) {
            return Reply.fail(AccountApi.NOT_LOGGED_IN);
        }
        if (!known) {
            return Reply.fail("收藏对象不存在");
        }
        if ("1".equals(r.opt("collectStatus"))) {
            r.store.care.of(collects, u.userId).add(id);
            return Reply.ok("收藏成功", null);
        }
        r.store.care.of(collects, u.userId).remove(id);
        return Reply.ok("取消收藏成功", null);
    }

    /** The user's favourites, companies first: each the profile the list row shows, with collectNum. */
    private static Object list(Request r) {
        Store.User u = r.user();
        if (u == null) {
            return Reply.fail(AccountApi.NOT_LOGGED_IN);
        }
        Care care = r.store.care;
        List<Object> rows = new ArrayList<>();
        for (String id : care.of(care.enterpriseCollects, u.userId)) {
            Map<String, Object> row = enterpriseProfile(r.store, care.enterprises.get(id));
            row.put("collectNum", String.valueOf(care.collectNum(care.enterpriseCollects, id)));
            rows.add(row);
        }
        for (String id : care.of(care.engineerCollects, u.userId)) {
            Map<String, Object> e = engineer(r.store, id);
            if (e == null) {
                continue;
            }
            Map<String, Object> row = rating(evaluationsOf(r.store, id));
            row.put("hxUserId", id);
            row.putAll(e);
            row.put("collectNum", String.valueOf(care.collectNum(care.engineerCollects, id)));
            rows.add(row);
        }
        return Reply.ok(rows);
    }

    private static Object enterprise(Request r) {
        Store.User u = r.user();
        if (u == null) {
            return Reply.fail(AccountApi.NOT_LOGGED_IN);
        }
        for (Map<String, Object> e : r.store.care.enterprises.values()) {
            if (e.get("employeeId").equals(r.opt("employeeId"))) {
                Map<String, Object> body = enterpriseProfile(r.store, e);
                body.put("isCollect", r.store.care.of(r.store.care.enterpriseCollects, u.userId).contains(e.get("departmentId")) ? "1" : "0");
                return Reply.ok(body);
            }
        }
        return Reply.fail("企业不存在");
    }

    /** The company with the counts, good rate and average stars of its evaluated orders. */
    static Map<String, Object> enterpriseProfile(Store store, Map<String, Object> e) {
        Map<String, Object> body = rating(evaluationsOf(store, (String) e.get("departmentId")));
        body.putAll(e);
        return body;
    }

    /** The counts of bad, middle and good evaluations, the good rate and the average stars, as the profiles show them. */
    static Map<String, Object> rating(List<Map<String, Object>> evaluations) {
        int[] counts = new int[3];
        double[] stars = new double[3];
        String[] keys = {"speciality", "satisfaction", "standardScore"};
        for (Map<String, Object> ev : evaluations) {
            counts[Math.max(0, EVALUATIONS.indexOf(ev.get("evaluateType")))]++;
            for (int i = 0; i < 3; i++) {
                stars[i] += Double.parseDouble(String.valueOf(ev.get(keys[i])));
            }
        }
        int n = evaluations.size();
        return Reply.map("badNum", "" + counts[0], "midNum", "" + counts[1], "goodNum", "" + counts[2],
                "praiseRate", n == 0 ? "" : "" + 100.0 * counts[2] / n,
                "avgSpecialityScore", n == 0 ? "" : "" + Math.round(100 * stars[0] / n) / 100.0,
                "avgSatisfactionScore", n == 0 ? "" : "" + Math.round(100 * stars[1] / n) / 100.0,
                "avgStandardScore", n == 0 ? "" : "" + Math.round(100 * stars[2] / n) / 100.0);
    }

    /** The evaluations of the orders the company or engineer (by chosenUserId) was chosen for. */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> evaluationsOf(Store store, String chosenUserId) {
        List<Map<String, Object>> evaluations = new ArrayList<>();
        for (Map<String, Object> o : evaluated(store, chosenUserId)) {
            evaluations.add((Map<String, Object>) o.get("evaluation"));
        }
        return evaluations;
    }

    /** The orders the company or engineer was chosen for that their owners evaluated. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> evaluated(Store store, String chosenUserId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> o : store.orders.values()) {
            if (chosenUserId.equals(o.get("chosenUserId")) && o.get("evaluation") instanceof Map) {
                list.add(o);
            }
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    private static Object evaluations(Request r) {
        if (r.user() == null) {
            return Reply.fail(AccountApi.NOT_LOGGED_IN);
        }
        Map<String, Object> e = r.store.care.enterprises.get(r.opt("departmentId"));
        if (e == null) {
            return Reply.fail("企业不存在");
        }
        Map<String, Object> body = enterpriseProfile(r.store, e);
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> o : evaluated(r.store, r.opt("departmentId"))) {
            Map<String, Object> ev = (Map<String, Object>) o.get("evaluation");
            if (String.valueOf(EVALUATIONS.indexOf(ev.get("evaluateType"))).equals(r.opt("evaluateType"))) {
                String date = null;
                for (Map<String, Object> s : (List<Map<String, Object>>) o.get("statusRecords")) {
                    if ("THIRD_EVALUATE".equals(s.get("status"))) {
                        date = (String) s.get("createTime");
                    }
                }
                Map<String, Object> score = Reply.map("evaluateDate", date, "addEvaluation", new ArrayList<>());
                score.putAll(ev);
                items.add(Reply.map("ticketId", o.get("ticketId"), "ticketNo", o.get("ticketNo"), "serviceName", o.get("serviceName"),
                        "enterpriseScore", score));
            }
        }
        body.put("ticketItemList", Reply.page(items, Integer.parseInt(r.opt("pageIndex").isEmpty() ? "0" : r.opt("pageIndex")),
                Integer.parseInt(r.opt("pageSize").isEmpty() ? "10" : r.opt("pageSize"))));
        return Reply.ok(body);
    }
}
