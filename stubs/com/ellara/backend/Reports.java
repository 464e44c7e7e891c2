// Part of the backend stand-in (BackendServer): the fault reports (报障单) and inspection orders
// (巡检/维保单) that the order lists, the report form and the detail screens share, and the
// engineers who work on them.
package com.ellara.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Each report is a map with the keys of the app's bean.orders.OrdersAllBean (demandId, qoOrderId,
 * qoOrderSchId, fdStatus, fdStatusName, version, wbFlag, fdDetails, applicantList, engineerScore,
 * qoOrderSchProcessList, ...), so a list or detail reply sends it as it is. Its status moves only
 * through {@link #move}; steps the service side takes outside the app (an engineer taking the
 * order, finishing the work, an inspection report) are data a run sets up with {@link #add},
 * {@link #assign} and plain puts.
 */
public final class Reports {

    /** The status codes the detail screens list, with their names. */
    static final Map<String, String> NAMES = new LinkedHashMap<>();

    static {
        String[] kv = {"1101", "待确认", "1102", "已作废", "1103", "已驳回", "1104", "待响应", "1105", "服务商无法处理",
                "1200", "待拆单", "1201", "已接单", "1202", "开始处理", "1301", "维修中", "1401", "维修完成",
                "1402", "已完成", "1501", "已验收"};
        for (int i = 0; i < kv.length; i += 2) {
            NAMES.put(kv[i], kv[i + 1]);
        }
    }

    public final List<Map<String, Object>> all = new ArrayList<>();
    /** Engineers by userId: userId, appellation, phonenumber, jobNumber, headPortraitUrl. */
    public final Map<String, Map<String, Object>> engineers = new LinkedHashMap<>();
    private final Store store;

    Reports(Store store) {
        this.store = store;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * A new report of a user at a status (a fault report with a fresh demandId, faultFlag 1,
     * version 1, created now); fields are added over these.
     */
    public synchronized Map<String, Object> add(String userId, String fdStatus, Map<String, Object> fields) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("demandId", "FD" + store.nextId("demand"));
        r.put("fdSubmitFinalServiceUserId", userId);
        r.put("faultFlag", "1");
        r.put("childFlag", "0");
        r.put("wbFlag", "3");
        r.put("createTime", now());
        r.put("version", "0");
        r.put("verifyBtnIsShow", false);
        if (fields != null) {
            r.putAll(fields);
        }
        all.add(r);
        move(r, fdStatus);
        return r;
    }

    /** The report with this demandId, else (no demandId given) the one with this order id. */
    public synchronized Map<String, Object> find(String demandId, String ticketId) {
        for (Map<String, Object> r : all) {
            if (demandId != null && !demandId.isEmpty() ? demandId.equals(r.get("demandId"))
                    : ticketId != null && !ticketId.isEmpty() && ticketId.equals(r.get("qoOrderId"))) {
                return r;
            }
        }
        return null;
    }

    /** Sets the status and its name and counts the version up. */
    public synchronized void move(Map<String, Object> r, String fdStatus) {
        r.put("fdStatus", fdStatus);
        r.put("fdStatusName", "1501".equals(fdStatus) && "1".equals(r.get("wbFlag")) ? "已评价" : NAMES.get(fdStatus));
        r.put("version", String.valueOf(Integer.parseInt(String.valueOf(r.get("version"))) + 1));
    }

    /** Gives a report its work order (qoOrderId, qoOrderSchId), as approving it does. */
    public synchronized void openOrder(Map<String, Object> r) {
        if (r.get("qoOrderId") == null) {
            r.put("qoOrderId", "QO" + store.nextId("qoOrder"));
            r.put("qoOrderSchId", "SCH" + store.nextId("qoOrderSch"));
            r.put("schCreateTime", now());
        }
    }

    public synchronized Map<String, Object> addEngineer(String appellation, String phonenumber) {
        String id = "E" + store.nextId("engineer");
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("userId", id);
        e.put("appellation", appellation);
        e.put("phonenumber", phonenumber);
        e.put("jobNumber", "GH" + id.substring(1));
        engineers.put(id, e);
        return e;
    }

    /** Makes the engineer the report's applicant (the first of applicantList is the one shown). */
    public synchronized void assign(Map<String, Object> r, Map<String, Object> engineer) {
        List<Object> list = new ArrayList<>();
        list.add(engineer);
        r.put("applicantList", list);
    }

    /**
     * Plays the service side finishing an approved report: the engineer takes the order, arrives,
     * finishes the work and hands in deliverables (status 1401).
     */
    public synchronized Map<String, Object> finishWork(Map<String, Object> r, Map<String, Object> engineer, String failureCause) {
        openOrder(r);
        assign(r, engineer);
        step(r, "到达现场");
        step(r, "实施完毕");
        r.put("annex", Reply.map("failureCause", failureCause, "actualEndTime", now(), "submitReportTime", now(), "urls", new ArrayList<>()));
        move(r, "1401");
        return r;
    }

    /** Plays the service side making an inspection order of a user that its engineer has finished (status 1402). */
    public synchronized Map<String, Object> addInspection(String userId, String schduleName, Map<String, Object> engineer) {
        Map<String, Object> r = add(userId, "1402", Reply.map("demandId", null, "faultFlag", "0", "wbFlag", "1", "schduleName", schduleName,
                "unitNum", 4, "tipInfo", "巡检已完成，请审核"));
        openOrder(r);
        assign(r, engineer);
        step(r, "到达现场");
        step(r, "巡检完毕");
        return r;
    }

    /** Adds a step to the report's progress (qoOrderSchProcessList: createTime, optMemo). */
    @SuppressWarnings("unchecked")
    public synchronized void step(Map<String, Object> r, String optMemo) {
        List<Object> steps = (List<Object>) r.get("qoOrderSchProcessList");
        if (steps == null) {
            steps = new ArrayList<>();
            r.put("qoOrderSchProcessList", steps);
        }
        steps.add(Reply.map("schId", r.get("qoOrderSchId"), "createTime", now(), "optMemo", optMemo));
    }
}
