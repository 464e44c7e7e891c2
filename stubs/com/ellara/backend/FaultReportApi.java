// Part of the backend stand-in (BackendServer): a fault report's or inspection order's detail and
// the actions on it (approve, reject or void, delete, accept with an evaluation), its progress and
// deliverables, the evaluation's append and change, and the engineer's profile. The reports are
// ReportApi's (store.reports); this area adds to them: qoOrderId and qoOrderSchId (the work order
// approving makes, with serviceContent and networkAddress), applicantList (its engineer, and
// arrivedTime when he arrives), qoOrderSchProcessList (progress steps), annex
// (the engineer's deliverables), engineerScore (the evaluation), fdVerifyReason and noPassDate.
// The steps the service side takes outside the app are plays a run or test calls: finishWork,
// addInspection.
package com.ellara.backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class FaultReportApi {

    private FaultReportApi() {
    }

    static void routes() {
        // Fault.FaultDetailsActivity and check.CheckDetailsActivity: demandId and/or ticketId.
        BackendServer.route("GET", "/applet/fault/demand/detail", FaultReportApi::detail);
        BackendServer.route("GET", "/anan/applet/fault/demand/detail", FaultReportApi::detail);
        // Approve, reject/void (fdVerifyReason), delete: demandId, version [, ticketId].
        BackendServer.route("GET", "/v3/applet/fault/demand/pass", FaultReportApi::pass);
        BackendServer.route("GET", "/applet/fault/demand/noPass", FaultReportApi::noPass);
        BackendServer.route("GET", "/v3/fault/order/remove", FaultReportApi::remove);
        // Accept finished work with an evaluation (JSON): orderId, evaluateType, comment, stars, version.
        // (/v3/order/verify, the same with status 1401, OrderApi registers: see verify.)
        BackendServer.route("POST", "/v3/anan/order/wb/verify", r -> accept(r, "1402"));
        // order.activity.YxProgressLookActivity and Fault.OrderAnnexActivity: schId.
        BackendServer.route("GET", "/v3/anan/fault/order/process", FaultReportApi::process);
        BackendServer.route("GET", "/v3/anan/fault/qoOrderSch/report", FaultReportApi::deliverables);
        // mine.EvaluateDetailActivity (JSON): orderId and addEvaluateContent or evaluateType.
        BackendServer.route("POST", "/server/v2/engineerScore/addEvaluation", FaultReportApi::addEvaluation);
        BackendServer.route("POST", "/server/v2/engineerScore/changeEvaluation", FaultReportApi::changeEvaluation);
        // news.EngineerInfoActivity: userId.
        BackendServer.route("GET", "/user/detail", FaultReportApi::engineer);
    }

    /** The report named by demandId, else by ticketId or orderId (its work order), or null. */
    private static Map<String, Object> report(Request r) {
        Map<String, Object> report = ReportApi.find(r.store, r.opt("demandId"));
        report = report != null ? report : ReportApi.find(r.store, r.opt("ticketId"));
        return report != null ? report : ReportApi.find(r.store, r.opt("orderId"));
    }

    /** Accepts a report's finished work when orderId names a report; else OrderApi's service order (or null). */
    static Object verify(Request r) {
        return report(r) != null ? accept(r, "1401") : OrderApi.verify(r);
    }

    private static Object detail(Request r) {
        Map<String, Object> report = report(r);
        Map<String, Object> parent = report == null ? null : ReportApi.find(r.store, (String) report.get("originalOrderSchDemandId"));
        if (parent != null) { // a child report: its 原工单 as it is now
            report.put("originalOrderSchStatusName", parent.get("fdStatusName"));
        }
        String no = refusal(r, report);
        return no != null ? Reply.fail(no) : Reply.ok(report);
    }

    /**
     * Why the action is refused: no login (reject/void sends no token, only the user's id as
     * finalServiceUserId), no such report, or a stale version; null when it may go on.
     */
    private static String refusal(Request r, Map<String, Object> report) {
        if (r.user() == null && r.store.userById(r.opt("finalServiceUserId")) == null) {
            return AccountApi.NOT_LOGGED_IN;
        }
        if (report == null) {
            return "订单不存在";
        }
        if (r.param("version") != null && !r.param("version").equals(report.get("version"))) {
            return "订单已变更，请刷新后重试";
        }
        return null;
    }

    private static Object pass(Request r) {
        Map<String, Object> report = report(r);
        String no = refusal(r, report);
        if (no != null) {
            return Reply.fail(no);
        }
        if (!"1101".equals(report.get("fdStatus"))) {
            return Reply.fail("当前状态不能审核");
        }
        openOrder(r.store, report);
        ReportApi.setStatus(r.store, report, "1104");
        return Reply.ok("审核通过", null);
    }

    private static Object noPass(Request r) {
        Map<String, Object> report = report(r);
        String no = refusal(r, report);
        if (no != null) {
            return Reply.fail(no);
        }
        boolean child = "1".equals(report.get("childFlag"));
        if (!"1101".equals(report.get("fdStatus"))) {
            return Reply.fail("当前状态不能" + (child ? "驳回" : "作废"));
        }
        if (r.opt("fdVerifyReason").trim().isEmpty()) {
            return Reply.fail("请输入" + (child ? "驳回" : "作废") + "原因");
        }
        report.put("fdVerifyReason", r.opt("fdVerifyReason").trim());
        report.put("noPassDate", Reply.now());
        ReportApi.setStatus(r.store, report, child ? "1103" : "1102");
        return Reply.ok("操作成功", null);
    }

    private static Object remove(Request r) {
        Map<String, Object> report = report(r);
        String no = refusal(r, report);
        if (no != null) {
            return Reply.fail(no);
        }
        if (!Arrays.asList("1102", "1103", "1105", "1200").contains(report.get("fdStatus"))) {
            return Reply.fail("当前状态不能删除");
        }
        r.store.reports.remove(report);
        return Reply.ok("删除成功", null);
    }

    private static Object accept(Request r, String finished) {
        Map<String, Object> report = report(r);
        String no = refusal(r, report);
        if (no != null) {
            return Reply.fail(no);
        }
        if (!finished.equals(report.get("fdStatus"))) {
            return Reply.fail("当前状态不能验收");
        }
        if (!CollectApi.EVALUATIONS.contains(r.opt("evaluateType"))) {
            return Reply.fail("请选择评价");
        }
        report.put("engineerScore", Reply.map("evaluateType", r.opt("evaluateType"), "comment", r.opt("comment"),
                "createDate", Reply.now(), "satisfaction", r.opt("satisfaction"), "speciality", r.opt("speciality"),
                "standardScore", r.opt("standardScore"), "engineerId", r.opt("engineerId"), "addEvaluation", new ArrayList<>()));
        step(report, "实施验收");
        ReportApi.setStatus(r.store, report, "1501");
        return Reply.ok("验收成功", null);
    }

    private static Object process(Request r) {
        for (Map<String, Object> report : r.store.reports) {
            if (!r.opt("schId").isEmpty() && r.opt("schId").equals(report.get("qoOrderSchId"))) {
                Object steps = report.get("qoOrderSchProcessList");
                return Reply.ok(steps == null ? new ArrayList<>() : steps);
            }
        }
        return Reply.fail("工单不存在");
    }

    /** The engineer's report of the work (the service side's data, key "annex" of the report). */
    private static Object deliverables(Request r) {
        for (Map<String, Object> report : r.store.reports) {
            if (!r.opt("schId").isEmpty() && r.opt("schId").equals(report.get("qoOrderSchId"))) {
                Object annex = report.get("annex");
                return annex == null ? Reply.fail("工程师还未提交交付物") : Reply.ok(annex);
            }
        }
        return Reply.fail("工单不存在");
    }

    @SuppressWarnings("unchecked")
    private static Object addEvaluation(Request r) throws ParseException {
        Map<String, Object> report = report(r);
        String no = refusal(r, report);
        if (no == null && report.get("engineerScore") == null) {
            no = "该订单还没有评价";
        }
        if (no != null) {
            return Reply.fail(no);
        }
        Map<String, Object> score = (Map<String, Object>) report.get("engineerScore");
        String content = r.opt("addEvaluateContent").trim();
        if (content.isEmpty()) {
            return Reply.fail("请填写追加评价~");
        }
        SimpleDateFormat f = new SimpleDateFormat(Reply.TIME);
        String now = Reply.now();
        long days = TimeUnit.MILLISECONDS.toDays(f.parse(now).getTime() - f.parse((String) score.get("createDate")).getTime());
        ((List<Object>) score.get("addEvaluation")).add(Reply.map("addDate", now, "addEvaluateContent", content, "timeLable", days + "天后追评"));
        return Reply.ok("追评成功", null);
    }

    @SuppressWarnings("unchecked")
    private static Object changeEvaluation(Request r) {
        Map<String, Object> report = report(r);
        String no = refusal(r, report);
        if (no == null && report.get("engineerScore") == null) {
            no = "该订单还没有评价";
        }
        if (no != null) {
            return Reply.fail(no);
        }
        Map<String, Object> score = (Map<String, Object>) report.get("engineerScore");
        // An evaluation can only be raised: 差评 to 中评 or 好评, 中评 to 好评.
        if (CollectApi.EVALUATIONS.indexOf(r.opt("evaluateType")) <= CollectApi.EVALUATIONS.indexOf(score.get("evaluateType"))) {
            return Reply.fail("中评".equals(score.get("evaluateType")) ? "您只能将评价修改为好评" : "您只能将评价修改为更好的评价");
        }
        score.put("evaluateType", r.opt("evaluateType"));
        return Reply.ok("修改成功", null);
    }

    /** The engineer with counts and average stars of the evaluations given to them. */
    @SuppressWarnings("unchecked")
    private static Object engineer(Request r) {
        Map<String, Object> e = CollectApi.engineer(r.store, r.opt("userId"));
        if (e == null) {
            return Reply.fail("工程师不存在");
        }
        List<Map<String, Object>> scores = new ArrayList<>();
        for (Map<String, Object> report : r.store.reports) {
            Map<String, Object> score = (Map<String, Object>) report.get("engineerScore");
            if (score != null && String.valueOf(e.get("jobNumber")).equals(score.get("engineerId"))) {
                scores.add(score);
            }
        }
        scores.addAll(CollectApi.evaluationsOf(r.store, (String) e.get("userId")));
        Map<String, Object> body = Reply.map("isCollect", CollectApi.collected(r, e) ? "1" : "0", "engineerCertPhotoList", new ArrayList<>(),
                "nickName", e.get("appellation"));
        body.putAll(CollectApi.rating(scores));
        body.putAll(e);
        return Reply.ok(body);
    }

    /** An engineer of the service side (userId, appellation, phonenumber, jobNumber), to hand to the plays. */
    public static Map<String, Object> engineer(Store store, String appellation, String phonenumber) {
        String n = store.nextId("engineer");
        return Reply.map("userId", "E" + n, "appellation", appellation, "phonenumber", phonenumber, "jobNumber", "GH" + n);
    }

    /**
     * Gives a report its work order (qoOrderId, qoOrderSchId), as approving it does: its service
     * content is the fault described, its station's address the one the contract gives.
     */
    private static void openOrder(Store store, Map<String, Object> r) {
        if ("".equals(r.get("qoOrderId"))) {
            String n = store.nextId("qoOrder");
            r.put("qoOrderId", "QO" + n);
            r.put("qoOrderSchId", "SCH" + n);
            r.put("schCreateTime", Reply.now());
            Map<String, Object> contract = store.fault.contracts.get(r.get("fdWbContractId"));
            r.put("serviceContent", r.get("fdDetails"));
            r.put("networkAddress", contract != null ? contract.get("fdAddress") : r.get("fdAddress"));
        }
    }

    /** Adds a step to the report's progress (qoOrderSchProcessList: createTime, optMemo). */
    @SuppressWarnings("unchecked")
    private static void step(Map<String, Object> r, String optMemo) {
        ((List<Object>) r.computeIfAbsent("qoOrderSchProcessList", k -> new ArrayList<>()))
                .add(Reply.map("schId", r.get("qoOrderSchId"), "createTime", Reply.now(), "optMemo", optMemo));
    }

    /** Plays the engineer (the first of applicantList is the one shown) taking the report's order and working on it. */
    private static void work(Store store, Map<String, Object> r, Map<String, Object> engineer, String done) {
        openOrder(store, r);
        List<Object> applicants = new ArrayList<>();
        applicants.add(engineer);
        r.put("applicantList", applicants);
        step(r, "到达现场");
        r.put("arrivedTime", Reply.now());
        step(r, done);
    }

    /**
     * Plays the service side finishing an approved report: the engineer takes the order, arrives,
     * finishes the work and hands in deliverables (status 1401).
     */
    public static Map<String, Object> finishWork(Store store, Map<String, Object> r, Map<String, Object> engineer, String failureCause) {
        work(store, r, engineer, "实施完毕");
        r.put("annex", Reply.map("failureCause", failureCause, "actualEndTime", Reply.now(), "submitReportTime", Reply.now(), "urls", new ArrayList<>()));
        ReportApi.setStatus(store, r, "1401");
        return r;
    }

    /** Plays the service side making an inspection order of a user that its engineer has finished (status 1402). */
    public static Map<String, Object> addInspection(Store store, Store.User user, String schduleName, Map<String, Object> engineer) {
        Map<String, Object> r = ReportApi.add(store, user, Reply.map("faultFlag", "0", "wbFlag", "1", "maintenanceNo", "WB" + store.nextId("wb"),
                "schduleName", schduleName, "unitNum", 4, "wokePeriod", "1天", "tipInfo", "巡检已完成，请审核"));
        work(store, r, engineer, "巡检完毕");
        ReportApi.setStatus(store, r, "1402");
        return r;
    }
}
