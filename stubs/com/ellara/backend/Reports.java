// Part of the backend stand-in (BackendServer): the fault reports (demands) of the store. The
// fault-report submit (FaultApi) adds them; the order lists and the report detail read them.
package com.ellara.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Each report is a map in the keys the app's beans read (bean.fault.OrderFaultBean and the
 * detail beans): demandId, fdStatus, fdStatusName, createTime, and the submitted fdWbContractId,
 * fdServiceNetworkStationId, fdUserType, fdSubmitFinalServiceUserId, fdCompanyName, fdAddress,
 * fdLinkman, fdPhone, fdDetails, fileIds. Reached as {@code store.reports}; guarded by the store's
 * lock like every area.
 *
 * <p>The detail screens (FaultReportApi) also read and write: faultFlag, childFlag, wbFlag (1 an
 * inspection order), version (counted up at each status change), qoOrderId and qoOrderSchId (the
 * work order approving makes), applicantList (its engineer), qoOrderSchProcessList (progress
 * steps), annex (the engineer's deliverables), engineerScore (the evaluation), fdVerifyReason and
 * noPassDate. The steps the service side takes outside the app (an engineer taking and finishing
 * the work, an inspection order) are plays a run or test calls: {@link #finishWork},
 * {@link #addInspection}.
 */
public final class Reports {

    /** The statuses a report goes through (fdStatus to fdStatusName). */
    public static final Map<String, String> STATUS_NAMES = new LinkedHashMap<>();

    static {
        String[] names = {"1101", "待确认", "1102", "已作废", "1103", "已驳回", "1104", "待响应", "1105", "服务商无法处理",
                "1200", "待拆单", "1201", "已接单", "1202", "开始处理", "1301", "维修中", "1401", "维修完成", "1402", "已完成",
                "1501", "已验收"};
        for (int i = 0; i < names.length; i += 2) {
            STATUS_NAMES.put(names[i], names[i + 1]);
        }
    }

    /** demandId to the report, oldest first. */
    public final Map<String, Map<String, Object>> byId = new LinkedHashMap<>();
    /** Engineers by userId: userId, appellation, phonenumber, jobNumber, headPortraitUrl. */
    public final Map<String, Map<String, Object>> engineers = new LinkedHashMap<>();
    private int orders;

    /** Files a report: gives it an id and the status 1101 (待确认); returns it. */
    public Map<String, Object> add(String demandId, Map<String, Object> fields) {
        Map<String, Object> report = new LinkedHashMap<>(Reply.map("faultFlag", "1", "childFlag", "0", "wbFlag", "3", "version", "0"));
        report.putAll(fields);
        report.put("demandId", demandId);
        report.put("createTime", now());
        setStatus(report, "1101");
        byId.put(demandId, report);
        return report;
    }

    /** Sets the status and its name (an inspection order at 1501 is 已评价) and counts the version up. */
    public static void setStatus(Map<String, Object> report, String status) {
        report.put("fdStatus", status);
        report.put("fdStatusName", "1501".equals(status) && "1".equals(report.get("wbFlag")) ? "已评价" : STATUS_NAMES.get(status));
        Object version = report.get("version");
        report.put("version", String.valueOf(version == null ? 1 : Integer.parseInt(version.toString()) + 1));
    }

    /** The reports a user submitted, newest first. */
    public List<Map<String, Object>> submittedBy(String userId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> report : byId.values()) {
            if (userId != null && userId.equals(report.get("fdSubmitFinalServiceUserId"))) {
                list.add(0, report);
            }
        }
        return list;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The report with this demandId, else (no demandId given) the one with this order id. */
    public Map<String, Object> find(String demandId, String ticketId) {
        if (demandId != null && !demandId.isEmpty()) {
            return byId.get(demandId);
        }
        for (Map<String, Object> r : byId.values()) {
            if (ticketId != null && !ticketId.isEmpty() && ticketId.equals(r.get("qoOrderId"))) {
                return r;
            }
        }
        return null;
    }

    /** Gives a report its work order (qoOrderId, qoOrderSchId), as approving it does. */
    public void openOrder(Map<String, Object> r) {
        if (r.get("qoOrderId") == null) {
            orders++;
            r.put("qoOrderId", "QO" + orders);
            r.put("qoOrderSchId", "SCH" + orders);
            r.put("schCreateTime", now());
        }
    }

    public Map<String, Object> addEngineer(String appellation, String phonenumber) {
        String n = String.valueOf(engineers.size() + 1);
        Map<String, Object> e = Reply.map("userId", "E" + n, "appellation", appellation, "phonenumber", phonenumber, "jobNumber", "GH" + n);
        engineers.put("E" + n, e);
        return e;
    }

    /** Makes the engineer the report's applicant (the first of applicantList is the one shown). */
    public void assign(Map<String, Object> r, Map<String, Object> engineer) {
        List<Object> list = new ArrayList<>();
        list.add(engineer);
        r.put("applicantList", list);
    }

    /** Adds a step to the report's progress (qoOrderSchProcessList: createTime, optMemo). */
    @SuppressWarnings("unchecked")
    public void step(Map<String, Object> r, String optMemo) {
        List<Object> steps = (List<Object>) r.get("qoOrderSchProcessList");
        if (steps == null) {
            steps = new ArrayList<>();
            r.put("qoOrderSchProcessList", steps);
        }
        steps.add(Reply.map("schId", r.get("qoOrderSchId"), "createTime", now(), "optMemo", optMemo));
    }

    /**
     * Plays the service side finishing an approved report: the engineer takes the order, arrives,
     * finishes the work and hands in deliverables (status 1401).
     */
    public Map<String, Object> finishWork(Map<String, Object> r, Map<String, Object> engineer, String failureCause) {
        openOrder(r);
        assign(r, engineer);
        step(r, "到达现场");
        step(r, "实施完毕");
        r.put("annex", Reply.map("failureCause", failureCause, "actualEndTime", now(), "submitReportTime", now(), "urls", new ArrayList<>()));
        setStatus(r, "1401");
        return r;
    }

    /** Plays the service side making an inspection order of a user that its engineer has finished (status 1402). */
    public Map<String, Object> addInspection(String demandId, String userId, String schduleName, Map<String, Object> engineer) {
        Map<String, Object> r = add(demandId, Reply.map("fdSubmitFinalServiceUserId", userId, "faultFlag", "0", "wbFlag", "1",
                "schduleName", schduleName, "unitNum", 4, "tipInfo", "巡检已完成，请审核"));
        openOrder(r);
        assign(r, engineer);
        step(r, "到达现场");
        step(r, "巡检完毕");
        setStatus(r, "1402");
        return r;
    }
}
