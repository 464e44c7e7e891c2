// Part of the backend stand-in (BackendServer): the service orders (订单) of the app's users and the
// calls of the order screens (order.DemandDetailActivity and its side screens) that read and change
// them: price, engineers who applied, the chosen one, the protocol, the service time and the status.
package com.ellara.backend;

import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An order is a map in the JSON shape the screens read (Store.orders, by ticketId): ticketId and
 * demandId (the same id), ticketNo, userId (owner), serviceName, serviceContent, requirement,
 * devices (品牌/型号/数量 lines), serviceLocation, money (the budget), revenue (the protocol's price),
 * serviceDate, secondStatus (global.Config.STATUS_*) with secondStatusName, applicants (engineers who
 * applied: userId, appellation, phonenumber, hxUserId, offerPrice, offerPlan, guaranteePoried; shown
 * with their rating),
 * chosenUserId, orderGenerators, plan (the protocol as JSON text), paymentState ("0" unpaid, "1"
 * paid), cancelReason, emails (addresses the protocol went to) and statusRecords. Other areas
 * (pay, invoices) read and change orders through {@link #order}, {@link #status} and the map.
 */
public final class OrderApi {

    private static final Gson GSON = new Gson();
    private static final String DAY = "yyyy-MM-dd";
    private static final String[][] NAMES = {
            {"THIRD_REVIEW", "待审核"}, {"THIRD_REVIEW_FAIL", "审核未通过"},
            {"STATUS_REGISTRATION", "报名中"}, {"STATUS_PLEASE_GENERATING_ORDER", "待生成协议"},
            {"STATUS_ENG_ORDER_GENERATING", "工程师生成协议中"}, {"STATUS_PLEASE_CONFIRM_ORDER", "待确认协议"},
            {"STATUS_ENG_CONFIRM_ORDER", "待工程师确认协议"}, {"STATUS_ENG_REFUSE_ORDER", "工程师已拒绝协议"},
            {"STATUS_ENG_ORDER_GENERATING_ANGIN", "等待新协议"}, {"STATUS_WAITING_PAYMENT", "待支付"},
            {"STATUS_WAITING_IMPLEMENT", "待实施"}, {"STATUS_IMPLEMENTING", "实施中"},
            {"STATUS_WAITING", "待验收"}, {"STATUS_FINISH", "已完成"}, {"THIRD_EVALUATE", "已评价"},
            {"STATUS_RIGHTS", "维权中"}, {"STATUS_DEMAND_CANCEL", "已取消"}};
    /** Statuses in which the order can still be cancelled, its budget raised or its time changed. */
    private static final String OPEN = " THIRD_REVIEW STATUS_REGISTRATION STATUS_PLEASE_GENERATING_ORDER STATUS_ENG_ORDER_GENERATING"
            + " STATUS_PLEASE_CONFIRM_ORDER STATUS_ENG_CONFIRM_ORDER STATUS_ENG_REFUSE_ORDER STATUS_ENG_ORDER_GENERATING_ANGIN STATUS_WAITING_PAYMENT ";
    /** The list's tabs (tabName 1..5); tabName 0 lists all. */
    private static final String[] TABS = {OPEN, " STATUS_WAITING_PAYMENT ", " STATUS_WAITING_IMPLEMENT STATUS_IMPLEMENTING STATUS_WAITING STATUS_RIGHTS ",
            " STATUS_FINISH THIRD_EVALUATE ", " STATUS_DEMAND_CANCEL THIRD_REVIEW_FAIL "};

    private OrderApi() {
    }

    static void routes() {
        // order.model.AllOrderModel: pageIndex, pageSize, tabName.
        BackendServer.route("GET", "/v3/orders/list", OrderApi::list);
        // DemandDetailModel.getNetData: ticketId; YxDemandDetailActivity: ticketId or demandId.
        BackendServer.route("GET", "/v3/zx/orders/detail", OrderApi::detail);
        BackendServer.route("GET", "/v3/yxOrders/detail", OrderApi::detail);
        // DemandDetailModel.addMoney: ticketId, totalprice (the new budget).
        BackendServer.route("GET", "/server/orders/readjustPrices", OrderApi::readjustPrice);
        // EngineerAdapter, EngineerOfferActivity, CancelEngineerActivity: JSON {ticketId, userId or
        // departmentId, selectStatus "1" choose / "0" cancel, cancelReason or cancelDescribe}.
        BackendServer.route("POST", "/user/select", OrderApi::select);
        // DemandDetailModel.cancelChooseEngineer: ticketId.
        BackendServer.route("GET", "/user/judgeCancel", OrderApi::judgeCancel);
        // DemandDetailModel.cancelOrder, CancelOrderActivity: JSON {ticketId[, cancelReason or cancelDescribe]}.
        BackendServer.route("POST", "/server/ticket/goBackStatus", OrderApi::cancel);
        // DemandDetailModel.generateProtocol: JSON {ticketId, orderGenerators "ENGINEER"}.
        BackendServer.route("POST", "/server/orders/chooseGenerators", OrderApi::chooseGenerators);
        // ProductProtocolActivity: JSON {ticketId, revenue, plan (JSON text of bean.orders.Plan)}.
        BackendServer.route("POST", "/ticket/savePlan", OrderApi::savePlan);
        // DemandDetailModel.confirmProtocol: JSON {ticketId, isConfirmOrder "1" agree / "0" refuse}.
        BackendServer.route("POST", "/server/ticket/confirmOrder", OrderApi::confirmProtocol);
        // DemandDetailModel.changeServiceTime: JSON {ticketId, changServiceDate "yyyy-MM-dd 23:59:59"}.
        BackendServer.route("POST", "/server/ticketOrder/changeServiceDate", OrderApi::changeServiceDate);
        // DemandDetailActivity and YxDemandDetailActivity deleteOrder: demandId.
        BackendServer.route("GET", "/user/order/v3/delete", OrderApi::delete);
        // EngineerOfferActivity: ticketId, userId.
        BackendServer.route("GET", "/server/engineerOfferPlan/consumerGetOfferPlan", OrderApi::offerPlan);
        // ServiceProtocolActivity's page: ticketId, token, time, email.
        BackendServer.route("GET", "/agreement/agreement.html", OrderApi::agreementPage);
        // SendToEmailModel: ticketId, token, email.
        BackendServer.route("GET", "/api/sendAgreemenEmail", OrderApi::sendAgreement);
        // ProgressLookModel: ticketId; and (enterprise engineers) ticketId, statusType 1..3.
        BackendServer.route("GET", "/server/ticket/ticketImplementInfoList", OrderApi::progress);
        BackendServer.route("GET", "/server/enterprise/implementDetail", OrderApi::enterpriseProgress);
        // ProgressLookActivity's confirmUrl (DemandDetailActivity hands on GlobalURL.TICKET_CONFIRM):
        // JSON {ticketId, confirmStatus "Y"}.
        BackendServer.route("POST", "/ticket/confirm", OrderApi::confirmCheck);
        // AlreadyOrderActivity: ticketId.
        BackendServer.route("GET", "/order/v3/orderInfo", OrderApi::orderInfo);
        // YxDetailsSecondActivity: demandId.
        BackendServer.route("GET", "/order/v3/demand", OrderApi::demand);
        // DemandSecondDetailActivity, YxDetailsSecondActivity: ticketNo, from.
        BackendServer.route("GET", "/server/shareTicket/generateOrderTemplet", OrderApi::shareUrl);
        // order.activity.EvaluateStarActivity (JSON): orderId, confirmStatus "Y", speciality, satisfaction,
        // standardScore, engineerId, evaluateType, comment, version. The fault reports' screens call
        // the same path for their orders (orderId of a report): FaultReportApi.verify tries the report first.
        BackendServer.route("POST", "/v3/order/verify", r -> {
            Object reply = FaultReportApi.verify(r);
            return reply != null ? reply : Reply.fail("订单不存在");
        });
        // RefuseCheckActvity, mine.UploadImageActivity (JSON): a rights claim on an order
        // {ticketId, userId, reason, rightPhoto}, or more of one claim {rightsId, reason, rightPhoto}.
        BackendServer.route("POST", "/server/protectRights", OrderApi::protectRights);
        BackendServer.route("POST", "/server/addProtectRights", OrderApi::protectRights);
        // order.model.RightDetailModel: rightsId.
        BackendServer.route("GET", "/server/rightsDetails", OrderApi::rightsDetails);
        // DemandDetailActivity.initBlackVersion (and the demand screens): code "-1" blocks ordering.
        BackendServer.route("GET", "/v3/black/verify", OrderApi::blackVerify);
    }

    /** Adds an order of a user in STATUS_REGISTRATION, due in 3 days; a run may seed orders this way. */
    public static synchronized Map<String, Object> add(Store store, Store.User owner, String serviceName, double budget) {
        String id = store.nextId("order");
        Map<String, Object> o = new LinkedHashMap<>();
        Date now = new Date();
        Calendar due = Calendar.getInstance();
        due.add(Calendar.DAY_OF_MONTH, 3);
        o.put("ticketId", id);
        o.put("demandId", id);
        o.put("ticketNo", "NO" + new SimpleDateFormat("yyyyMMdd").format(now) + String.format("%04d", Integer.parseInt(id)));
        o.put("userId", owner.userId);
        o.put("serviceName", serviceName);
        o.put("serviceContent", serviceName);
        o.put("requirement", "");
        o.put("serviceTypeCode", "1");
        o.put("serviceLocation", owner.defaultAddress == null ? "" : String.valueOf(owner.defaultAddress.get("fullAddress")));
        o.put("money", budget);
        o.put("serviceDate", new SimpleDateFormat(DAY).format(due.getTime()) + " 23:59:59");
        o.put("createDate", new SimpleDateFormat(Reply.TIME).format(now));
        o.put("createTime", o.get("createDate"));
        o.put("applicants", new ArrayList<Map<String, Object>>());
        o.put("paymentState", "0");
        o.put("emails", new ArrayList<String>());
        o.put("statusRecords", new ArrayList<Map<String, Object>>());
        status(o, "STATUS_REGISTRATION");
        store.orders.put(id, o);
        return o;
    }

    /**
     * Adds an engineer who applied for the order with an offer; a run plays the engineer this way. A
     * name that applied before (to any order) is that same engineer.
     */
    @SuppressWarnings("unchecked")
    public static synchronized Map<String, Object> apply(Store store, Map<String, Object> order, String name, double offer) {
        String id = "e" + store.nextId("engineer");
        Map<String, Object> e = Reply.map("userId", id, "appellation", name, "phonenumber", "139" + store.randomDigits(8), "hxUserId", id);
        for (Map<String, Object> o : store.orders.values()) {
            for (Map<String, Object> before : (List<Map<String, Object>>) o.get("applicants")) {
                if (name.equals(before.get("appellation"))) {
                    e = Reply.map("userId", before.get("userId"), "appellation", name, "phonenumber", before.get("phonenumber"),
                            "hxUserId", before.get("hxUserId"));
                }
            }
        }
        e.put("offerPrice", String.valueOf(offer));
        e.put("offerPlan", name + "的服务方案");
        e.put("guaranteePoried", "90天");
        ((List<Map<String, Object>>) order.get("applicants")).add(e);
        return e;
    }

    /** The newest order of the user with this phone, or null; a run plays the other side on it. */
    public static synchronized Map<String, Object> newest(Store store, String phone) {
        Map<String, Object> newest = null;
        String userId = store.user(phone).userId;
        for (Map<String, Object> o : store.orders.values()) {
            newest = userId.equals(o.get("userId")) ? o : newest;
        }
        return newest;
    }

    /**
     * The other side moves the order on: "chosen" (the newest applicant is chosen), "protocol" (the
     * chosen engineer draws up the protocol at the price he offered), "implementing", "finished"
     * (the work is done and waits for the user's check), or a status by its name (STATUS_...).
     */
    @SuppressWarnings("unchecked")
    public static synchronized void move(Map<String, Object> o, String step) {
        List<Map<String, Object>> applicants = (List<Map<String, Object>>) o.get("applicants");
        if ("chosen".equals(step)) {
            o.put("chosenUserId", applicants.get(applicants.size() - 1).get("userId"));
            status(o, "STATUS_PLEASE_GENERATING_ORDER");
        } else if ("protocol".equals(step)) {
            Map<String, Object> e = chosen(o);
            o.put("revenue", new java.math.BigDecimal((String) e.get("offerPrice")).stripTrailingZeros().toPlainString());
            o.put("guaranteePoried", e.get("guaranteePoried"));
            o.put("orderGenerators", "ENGINEER");
            status(o, "STATUS_PLEASE_CONFIRM_ORDER");
        } else if ("implementing".equals(step) || "finished".equals(step) || step.startsWith("STATUS_")) {
            status(o, "implementing".equals(step) ? "STATUS_IMPLEMENTING" : "finished".equals(step) ? "STATUS_WAITING" : step);
        } else {
            throw new IllegalArgumentException("no step " + step);
        }
    }

    public static synchronized Map<String, Object> order(Store store, String ticketId) {
        return ticketId == null ? null : store.orders.get(ticketId);
    }

    /** Sets the status (and its name) and notes when it was reached. */
    @SuppressWarnings("unchecked")
    public static void status(Map<String, Object> o, String status) {
        String name = status;
        for (String[] n : NAMES) {
            if (n[0].equals(status)) {
                name = n[1];
            }
        }
        o.put("secondStatus", status);
        o.put("secondStatusName", name);
        o.put("fdStatusName", name);
        ((List<Map<String, Object>>) o.get("statusRecords")).add(Reply.map("status", status, "describe", name,
                "createTime", Reply.now(), "optMemo", "1"));
    }

    /** The caller's own order, or null. */
    private static Map<String, Object> mine(Request r, String ticketId) {
        Map<String, Object> o = order(r.store, ticketId);
        Store.User u = r.user();
        return o == null || u == null || !u.userId.equals(o.get("userId")) ? null : o;
    }

    private static Object noOrder(Request r) {
        return Reply.fail(r.user() == null ? AccountApi.NOT_LOGGED_IN : "订单不存在");
    }

    private static boolean in(String statuses, Map<String, Object> o) {
        return statuses.contains(" " + o.get("secondStatus") + " ");
    }

    /** The applicant the owner chose, or null. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> chosen(Map<String, Object> o) {
        for (Map<String, Object> e : (List<Map<String, Object>>) o.get("applicants")) {
            if (e.get("userId").equals(o.get("chosenUserId"))) {
                return e;
            }
        }
        return null;
    }

    /**
     * The order as the detail screens read it: applicantList and chosenApplicant as JSON text, each
     * applicant with the rating of the orders he was chosen for (CollectApi.rating).
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> view(Store store, Map<String, Object> o) {
        Map<String, Object> v = new LinkedHashMap<>(o);
        List<Map<String, Object>> applicants = new ArrayList<>();
        Map<String, Object> chosen = null;
        for (Map<String, Object> e : (List<Map<String, Object>>) o.get("applicants")) {
            Map<String, Object> rated = new LinkedHashMap<>(e);
            rated.putAll(CollectApi.rating(CollectApi.evaluationsOf(store, (String) e.get("userId"))));
            applicants.add(rated);
            chosen = e == chosen(o) ? rated : chosen;
        }
        v.put("applicantList", GSON.toJson(applicants));
        v.put("chosenApplicant", chosen == null ? "" : GSON.toJson(chosen));
        // The list rows read the fields of bean.orders.OrdersAllBean.
        v.put("appointedTime", o.get("serviceDate"));
        v.put("fdAddress", o.get("serviceLocation"));
        // The detail's progress track (bean.orders.StatusRecord, optMemo "1" once reached): paid, implementing, done, checked.
        List<Map<String, Object>> track = new ArrayList<>();
        for (String step : new String[] {"STATUS_WAITING_IMPLEMENT", "STATUS_IMPLEMENTING", "STATUS_WAITING", "STATUS_FINISH"}) {
            track.add(Reply.map("createTime", reached(o, step), "optMemo", reached(o, step).isEmpty() ? "0" : "1"));
        }
        v.put("qoOrderSchProcessList", GSON.toJson(track));
        return v;
    }

    private static Object list(Request r) {
        Store.User u = r.user();
        if (u == null) {
            return Reply.fail(AccountApi.NOT_LOGGED_IN);
        }
        int tab = parse(r.opt("tabName"), 0);
        int size = parse(r.opt("pageSize"), 10);
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> o : r.store.orders.values()) {
            if (u.userId.equals(o.get("userId")) && (tab <= 0 || tab > TABS.length || in(TABS[tab - 1], o))) {
                mine.add(0, view(r.store, o));
            }
        }
        return Reply.ok(Reply.page(mine, parse(r.opt("pageIndex"), 0), size));
    }

    private static Object detail(Request r) {
        Map<String, Object> o = mine(r, r.opt("ticketId").isEmpty() ? r.param("demandId") : r.param("ticketId"));
        return o == null ? noOrder(r) : Reply.ok(view(r.store, o));
    }

    private static Object readjustPrice(Request r) {
        Map<String, Object> o = mine(r, r.param("ticketId"));
        if (o == null) {
            return noOrder(r);
        }
        double price;
        try {
            price = Double.parseDouble(r.opt("totalprice"));
        } catch (NumberFormatException e) {
            return Reply.fail("请输入新的预算");
        }
        if (!in(" THIRD_REVIEW STATUS_REGISTRATION ", o)) {
            return Reply.fail("当前订单不能增加预算");
        }
        if (price <= (Double) o.get("money")) {
            return Reply.fail("新的预算价格必须大于原预算");
        }
        o.put("money", price);
        return Reply.ok("预算已增加", null);
    }

    @SuppressWarnings("unchecked")
    private static Object select(Request r) {
        Map<String, Object> o = mine(r, r.param("ticketId"));
        if (o == null) {
            return noOrder(r);
        }
        if ("0".equals(r.param("selectStatus"))) {
            if (chosen(o) == null || !in(OPEN, o)) {
                return Reply.fail("当前订单没有可取消的服务方");
            }
            o.remove("chosenUserId");
            o.put("cancelEngineerReason", r.param("cancelReason") != null ? r.param("cancelReason") : r.opt("cancelDescribe"));
            status(o, "STATUS_REGISTRATION");
            return Reply.ok("取消成功", null);
        }
        String engineer = r.param("userId") != null ? r.param("userId") : r.opt("departmentId");
        for (Map<String, Object> e : (List<Map<String, Object>>) o.get("applicants")) {
            if (e.get("userId").equals(engineer)) {
                if (!in(" STATUS_REGISTRATION ", o)) {
                    return Reply.fail("当前订单已选择服务方");
                }
                o.put("chosenUserId", engineer);
                status(o, "STATUS_PLEASE_GENERATING_ORDER");
                return Reply.ok("选择成功", null);
            }
        }
        return Reply.fail("该工程师未报名此订单");
    }

    @SuppressWarnings("unchecked")
    private static Object judgeCancel(Request r) {
        Map<String, Object> o = mine(r, r.param("ticketId"));
        if (o == null) {
            return noOrder(r);
        }
        int applied = ((List<Object>) o.get("applicants")).size();
        // "0": the chosen one is the only applicant, so cancelling leaves nobody: offer to cancel the order.
        return Reply.ok(Reply.map("totalSelected", String.valueOf(applied), "judgeCancel", applied <= 1 ? "0" : "1"));
    }

    private static Object cancel(Request r) {
        Map<String, Object> o = mine(r, r.param("ticketId"));
        if (o == null) {
            return noOrder(r);
        }
        if (!in(OPEN, o)) {
            return Reply.fail("当前订单不能取消");
        }
        o.put("cancelReason", r.param("cancelReason") != null ? r.param("cancelReason") : r.opt("cancelDescribe"));
        o.put("cancelTime", Reply.now());
        status(o, "STATUS_DEMAND_CANCEL");
        return Reply.ok("订单取消成功", null);
    }

    private static Object chooseGenerators(Request r) {
        Map<String, Object> o = mine(r, r.param("ticketId"));
        if (o == null) {
            return noOrder(r);
        }
        if (!in(" STATUS_PLEASE_GENERATING_ORDER STATUS_ENG_REFUSE_ORDER ", o)) {
            return Reply.fail("当前订单不能生成协议");
        }
        o.put("orderGenerators", r.opt("orderGenerators"));
        status(o, "STATUS_ENG_ORDER_GENERATING");
        return Reply.ok("已通知对方生成协议", null);
    }

    @SuppressWarnings("unchecked")
    private static Object savePlan(Request r) {
        Map<String, Object> o = mine(r, r.param("ticketId"));
        if (o == null) {
            return noOrder(r);
        }
        if (!in(" STATUS_PLEASE_GENERATING_ORDER STATUS_ENG_REFUSE_ORDER ", o)) {
            return Reply.fail("当前订单不能生成协议");
        }
        Map<String, Object> plan;
        try {
            plan = GSON.fromJson(r.opt("plan"), Map.class);
            Double.parseDouble(r.opt("revenue"));
        } catch (RuntimeException e) {
            return Reply.fail("协议内容不完整");
        }
        if (plan == null || plan.get("serviceTime") == null) {
            return Reply.fail("请选择服务时间");
        }
        o.put("plan", r.opt("plan"));
        o.put("revenue", r.opt("revenue"));
        o.put("guaranteePoried", plan.get("guaranteePoried"));
        o.put("serviceDate", String.valueOf(plan.get("serviceTime")).trim() + " 23:59:59");
        o.put("orderGenerators", "CONSUMER");
        status(o, "STATUS_ENG_CONFIRM_ORDER");
        return Reply.ok("提交成功", null);
    }

    private static Object confirmProtocol(Request r) {
        Map<String, Object> o = mine(r, r.param("ticketId"));
        if (o == null) {
            return noOrder(r);
        }
        if (!in(" STATUS_PLEASE_CONFIRM_ORDER ", o)) {
            return Reply.fail("当前没有待确认的协议");
        }
        status(o, "1".equals(r.param("isConfirmOrder")) ? "STATUS_WAITING_PAYMENT" : "STATUS_ENG_ORDER_GENERATING_ANGIN");
        return Reply.ok("", null);
    }

    private static Object changeServiceDate(Request r) {
        Map<String, Object> o = mine(r, r.param("ticketId"));
        if (o == null) {
            return noOrder(r);
        }
        Date when;
        try {
            when = new SimpleDateFormat(Reply.TIME).parse(r.opt("changServiceDate"));
        } catch (ParseException e) {
            return Reply.fail("服务时间格式错误");
        }
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        if (when.before(today.getTime())) {
            return Reply.fail("请选择今天以及今天以后的时间");
        }
        if (!in(OPEN + "STATUS_WAITING_IMPLEMENT ", o)) {
            return Reply.fail("当前订单不能更改服务时间");
        }
        o.put("serviceDate", r.opt("changServiceDate"));
        return Reply.ok("服务时间已更改", null);
    }

    private static Object delete(Request r) {
        Map<String, Object> o = mine(r, r.param("demandId"));
        if (o == null) {
            return noOrder(r);
        }
        if (!in(" STATUS_DEMAND_CANCEL THIRD_REVIEW_FAIL ", o)) {
            return Reply.fail("只能删除已取消的订单");
        }
        r.store.orders.remove(o.get("ticketId"));
        return Reply.ok("删除成功", null);
    }

    @SuppressWarnings("unchecked")
    private static Object offerPlan(Request r) {
        Map<String, Object> o = mine(r, r.param("ticketId"));
        if (o == null) {
            return noOrder(r);
        }
        for (Map<String, Object> e : (List<Map<String, Object>>) o.get("applicants")) {
            if (e.get("userId").equals(r.param("userId"))) {
                return Reply.ok(Reply.map("offerPrice", e.get("offerPrice"), "offerPlan", e.get("offerPlan"), "guaranteePoried", e.get("guaranteePoried")));
            }
        }
        return Reply.fail("该工程师暂无报价");
    }

    /** The protocol exists once either side has drawn it up. */
    private static boolean hasProtocol(Map<String, Object> o) {
        return o.get("plan") != null || !in(" THIRD_REVIEW THIRD_REVIEW_FAIL STATUS_REGISTRATION STATUS_PLEASE_GENERATING_ORDER"
                + " STATUS_ENG_ORDER_GENERATING STATUS_DEMAND_CANCEL ", o);
    }

    private static Object agreementPage(Request r) {
        Store.User u = r.store.userByToken(r.param("token"));
        Map<String, Object> o = order(r.store, r.param("ticketId"));
        if (o == null || u == null || !u.userId.equals(o.get("userId")) || !hasProtocol(o)) {
            return "<html><body><p>协议不存在</p></body></html>";
        }
        Map<String, Object> e = chosen(o);
        return "<html><head><meta charset=\"utf-8\"><title>服务协议</title></head><body><h3>服务协议</h3>"
                + "<p>订单号：" + o.get("ticketNo") + "</p><p>服务名称：" + o.get("serviceName") + "</p>"
                + "<p>服务方：" + (e == null ? "" : e.get("appellation")) + "</p>"
                + "<p>服务费用：¥" + price(o) + "</p>"
                + "<p>服务时间：" + o.get("serviceDate") + "</p><p>服务地址：" + o.get("serviceLocation") + "</p>"
                + "<p>质保期：" + (o.get("guaranteePoried") == null ? "" : o.get("guaranteePoried")) + "</p></body></html>";
    }

    @SuppressWarnings("unchecked")
    private static Object sendAgreement(Request r) {
        Map<String, Object> o = mine(r, r.param("ticketId"));
        if (o == null) {
            return noOrder(r);
        }
        String email = r.opt("email");
        if (!email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) {
            return Reply.fail("您输入的 Email 格式错误");
        }
        if (!hasProtocol(o)) {
            return Reply.fail("协议尚未生成");
        }
        // Nothing is mailed: a run reads the addresses from the order.
        ((List<String>) o.get("emails")).add(email);
        return Reply.ok("发送成功", null);
    }

    /** When the order last reached a status, or "". */
    @SuppressWarnings("unchecked")
    private static String reached(Map<String, Object> o, String status) {
        String at = "";
        for (Map<String, Object> s : (List<Map<String, Object>>) o.get("statusRecords")) {
            at = s.get("status").equals(status) ? (String) s.get("createTime") : at;
        }
        return at;
    }

    /** The four steps as bean.entry.ProgressEntry reads them: signed in, implementing, done (waiting for the check), checked. */
    private static Object progress(Request r) {
        Map<String, Object> o = mine(r, r.param("ticketId"));
        if (o == null) {
            return noOrder(r);
        }
        String started = reached(o, "STATUS_IMPLEMENTING");
        List<Map<String, Object>> steps = new ArrayList<>();
        steps.add(Reply.map("signTime", started, "describe", started.isEmpty() ? "" : o.get("serviceLocation")));
        steps.add(Reply.map("implementTime", started, "remarks", "", "photoUrlList", new ArrayList<String>()));
        steps.add(Reply.map("waitingTime", reached(o, "STATUS_WAITING"), "remarks", "", "orderPhotoUrlList", new ArrayList<String>()));
        steps.add(Reply.map("confirmTime", reached(o, "STATUS_FINISH")));
        return Reply.ok(steps);
    }

    @SuppressWarnings("unchecked")
    private static Object enterpriseProgress(Request r) {
        Map<String, Object> o = mine(r, r.param("ticketId"));
        if (o == null) {
            return noOrder(r);
        }
        // statusType 1 signed up, 2 implementing, 3 finished: the records of those statuses.
        String want = new String[] {"", "STATUS_WAITING_IMPLEMENT", "STATUS_IMPLEMENTING", "STATUS_WAITING"}[Math.max(0, Math.min(3, parse(r.opt("statusType"), 0)))];
        Map<String, Object> e = chosen(o);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> s : (List<Map<String, Object>>) o.get("statusRecords")) {
            if (s.get("status").equals(want)) {
                rows.add(Reply.map("appellation", e == null ? "" : e.get("appellation"), "describe", s.get("describe"),
                        "operateTime", s.get("createTime"), "photoPathList", new ArrayList<String>()));
            }
        }
        return Reply.ok(rows);
    }

    private static Object confirmCheck(Request r) {
        Map<String, Object> o = mine(r, r.param("ticketId"));
        if (o == null) {
            return noOrder(r);
        }
        if (!in(" STATUS_WAITING STATUS_RIGHTS ", o)) {
            return Reply.fail("当前订单不能验收");
        }
        // The check ends the order's rights claim, if any (the user's rights list shows it ended).
        for (Map<String, Object> claim : r.store.mine.rights.getOrDefault(o.get("userId"), new ArrayList<>())) {
            if (o.get("ticketId").equals(claim.get("ticketId"))) {
                claim.put("rightsStatus", "维权结束");
            }
        }
        status(o, "STATUS_FINISH");
        return Reply.ok("验收成功", null);
    }

    /** Accepts the finished service with an evaluation; null when orderId names no service order. */
    public static Object verify(Request r) {
        Map<String, Object> o = order(r.store, r.param("orderId"));
        if (o == null) {
            return null;
        }
        if (mine(r, r.param("orderId")) == null) {
            return noOrder(r);
        }
        if (!in(" STATUS_WAITING STATUS_RIGHTS STATUS_FINISH ", o)) {
            return Reply.fail(in(" THIRD_EVALUATE ", o) ? "该订单已评价" : "当前订单不能评价");
        }
        o.put("evaluation", Reply.map("evaluateType", r.opt("evaluateType"), "comment", r.opt("comment"),
                "speciality", r.opt("speciality"), "satisfaction", r.opt("satisfaction"), "standardScore", r.opt("standardScore")));
        status(o, "THIRD_EVALUATE");
        return Reply.ok("评价成功", null);
    }

    @SuppressWarnings("unchecked")
    private static Object protectRights(Request r) {
        Map<String, Object> o = null;
        for (Map<String, Object> each : r.store.orders.values()) {
            if (each.get("rightsId") != null && each.get("rightsId").equals(r.param("rightsId"))) {
                o = each;
            }
        }
        o = mine(r, o != null ? (String) o.get("ticketId") : r.param("ticketId"));
        if (o == null) {
            return noOrder(r);
        }
        if (r.opt("reason").trim().isEmpty()) {
            return Reply.fail("请填写维权理由");
        }
        if (o.get("rightsId") == null) {
            if (!in(" STATUS_WAITING STATUS_WAITING_IMPLEMENT STATUS_IMPLEMENTING ", o)) {
                return Reply.fail("当前订单不能维权");
            }
            String id = r.store.nextId("rights");
            o.put("rightsId", "R" + id);
            o.put("rightsNo", "WQ" + o.get("ticketNo").toString().substring(2) + id);
            o.put("rights", new ArrayList<Map<String, Object>>());
            status(o, "STATUS_RIGHTS");
            // The claim shows in the user's rights list (MineApi, mine.MySafeguardActivity).
            r.store.mine.addRights((String) o.get("userId"), (String) o.get("ticketId"), (String) o.get("serviceName"), "维权中",
                    (String) o.get("serviceLocation"), reached(o, "STATUS_RIGHTS"), o.get("revenue") != null ? (String) o.get("revenue") : money(o));
        }
        ((List<Map<String, Object>>) o.get("rights")).add(Reply.map("reason", r.opt("reason"), "rightPhoto", r.opt("rightPhoto"),
                "createDate", Reply.now()));
        return Reply.ok("提交成功", Reply.map("rightsId", o.get("rightsId")));
    }

    @SuppressWarnings("unchecked")
    private static Object rightsDetails(Request r) {
        for (Map<String, Object> o : r.store.orders.values()) {
            if (o.get("rightsId") != null && o.get("rightsId").equals(r.param("rightsId")) && mine(r, (String) o.get("ticketId")) != null) {
                List<Map<String, Object>> rights = (List<Map<String, Object>>) o.get("rights");
                Map<String, Object> body = new LinkedHashMap<>(rights.get(0));
                body.put("rightsNo", o.get("rightsNo"));
                body.put("rightsId", o.get("rightsId"));
                body.put("protectRightsDetails", rights);
                return Reply.ok(body);
            }
        }
        return Reply.fail("维权记录不存在");
    }

    private static Object orderInfo(Request r) {
        Map<String, Object> o = mine(r, r.param("ticketId"));
        if (o == null) {
            return noOrder(r);
        }
        Store.User u = r.user();
        return Reply.ok(Reply.map("serviceType", o.get("serviceName"), "orderSum", o.get("revenue") != null ? o.get("revenue") : money(o),
                "projectName", o.get("serviceName"), "workTime", o.get("serviceDate"), "productDetail", o.get("requirement"),
                "serviceContent", o.get("serviceContent"), "userName", u.fullName, "phoneNumber", u.phone,
                "address", o.get("serviceLocation"), "createTime", o.get("createTime")));
    }

    private static Object demand(Request r) {
        Map<String, Object> o = order(r.store, r.param("demandId"));
        if (o == null) {
            return Reply.fail("需求不存在");
        }
        return Reply.ok(Reply.map("demandId", o.get("demandId"), "demandServiceName", o.get("serviceName"),
                "demandPrice", money(o), "demandContent", o.get("serviceContent"), "createDate", o.get("createDate")));
    }

    private static Object shareUrl(Request r) {
        for (Map<String, Object> o : r.store.orders.values()) {
            if (o.get("ticketNo").equals(r.param("ticketNo"))) {
                return Reply.ok(Backend.url("https://share.example/share/ticket/" + o.get("ticketNo") + ".html"));
            }
        }
        return Reply.fail("订单不存在");
    }

    private static Object blackVerify(Request r) {
        Store.User u = r.user();
        if (u == null) {
            return Reply.fail(AccountApi.NOT_LOGGED_IN);
        }
        boolean blocked = r.store.blacklist.contains(u.userId);
        Map<String, Object> reply = Reply.ok(Reply.map("hintTitle", blocked ? "暂不能下单" : "", "hintContent",
                blocked ? "您的账号存在违规记录，暂不能下单，请联系客服" : "", "taxRate", 0.06, "serviceHint", "平台将收取服务费"));
        reply.put("code", blocked ? "-1" : "0");
        return reply;
    }

    /** The order's price: the protocol's revenue once agreed, else the budget. */
    static Object price(Map<String, Object> o) {
        return o.get("revenue") != null ? o.get("revenue") : o.get("money");
    }

    /** The budget as text, e.g. 500.0 as "500". */
    private static String money(Map<String, Object> o) {
        return new java.math.BigDecimal(String.valueOf(o.get("money"))).stripTrailingZeros().toPlainString();
    }

    private static int parse(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
