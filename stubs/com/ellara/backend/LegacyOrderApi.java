// Part of the backend stand-in (BackendServer): the orders of the old eldabex screens (fun= API on
// ORDER, DELIVERY, CUSTOMER, RAISE, SUPPLY, ENGINEER, WPMODEL, common, FAULT and USER): the plan to
// confirm, shipping the equipment and its logistics, signing for it, the tasks and their progress,
// accepting the work, reviews, and paying (balance with an SMS code, remittance, the pay gateways).
package com.ellara.backend;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The orders are LegacyServiceApi's (Store.legacyService.orders, by order_no, made by ORDER
 * ADDORDER), maps in the shape of com.eldabex.beans.MyOrderBean (snake_case keys): id, order_no,
 * wc_customer_id (owner's userId), product_type (2 mail-in repair, 3 spare-part rent, 4 equipment
 * sale, 5 fault handling, 7..10 install/inspection/expert/high-end service), order_status (see
 * {@link #NAMES}) with orders_status (its name), order_sum, pay_status/pay_sum/pay_name, the incept_*
 * address, repair_type, repair_center_id, express_com/express_code, invoice_flag/invoice_title,
 * means_status/mean_status (a remittance waiting for the platform). Keys starting with "_" are the
 * stand-in's own: _log, _case (the repair plan the service quoted),
 * _sendTrace/_returnTrace (the customer's and the return shipment), _reviews, _remittance. Tasks
 * (schedules, OrderScheduleBean) keep _processes, _trace and _comments. What the service side does
 * (receiving, quoting, tasks, shipping back, confirming a remittance) is data a run sets up here.
 */
public final class LegacyOrderApi {

    /** Store.legacyOrders: the orders' tasks (by id) and the platform's couriers (ExpressBean). */
    public static final class Records {
        public final Map<String, Map<String, Object>> schedules = new LinkedHashMap<>();
        public final List<Map<String, Object>> couriers = new ArrayList<>();

        Records() {
            String[] names = {"顺丰速运", "中通快递", "圆通速递", "韵达快递", "申通快递", "EMS"};
            for (int i = 0; i < names.length; i++) {
                couriers.add(Reply.map("id", String.valueOf(i + 1), "exp_name", names[i], "exp_nickname", names[i]));
            }
        }
    }

    /** Status names by product type (index = order_status). */
    private static final Map<Integer, String[]> NAMES = new LinkedHashMap<>();
    /** Per product type, the status that waits for: payment, acceptance (RESOLVE), signing, a review. */
    private static final Map<Integer, int[]> STEPS = new LinkedHashMap<>();
    /** The review categories every product type is rated on (GETRAISETYPE). */
    private static final String[] REVIEW_TYPES = {"服务态度", "专业水平", "响应速度"};
    private static final String[] PAY_TYPES = {"支付宝", "银联支付", "微信支付", "余额支付", "线下汇款"};

    static {
        NAMES.put(2, new String[] {"", "待寄件", "已寄送", "已收货", "待确认方案", "维修中", "待终检", "待支付", "待返还", "待收货", "待评价", "已完成"});
        NAMES.put(4, new String[] {"", "待支付", "待发货", "待收货", "待评价", "已完成"});
        NAMES.put(3, NAMES.get(4));
        NAMES.put(5, new String[] {"", "待报价", "待支付", "待派遣", "已派遣", "已沟通", "已到场", "待确认", "待评价", "已完成"});
        String[] service = {"", "待支付", "待派遣", "已派遣", "已沟通", "服务中", "待确认", "待评价", "已完成"};
        STEPS.put(2, new int[] {7, 0, 9, 10});
        STEPS.put(4, new int[] {1, 0, 3, 4});
        STEPS.put(3, STEPS.get(4));
        STEPS.put(5, new int[] {2, 7, 0, 8});
        for (int t = 7; t <= 10; t++) {
            NAMES.put(t, service);
            STEPS.put(t, new int[] {1, 6, 0, 7});
        }
    }

    private LegacyOrderApi() {
    }

    static void routes() {
        // E.fragment.OrderFragment: the list (wc_customer_id, N), accepting, signing, handing in.
        BackendServer.route("POST", "/ORDER", "SEL", LegacyOrderApi::list);
        BackendServer.route("POST", "/ORDER", "RESOLVE", r -> step(r, r.opt("orders_id"), 1, "确认完成", "已确认服务完成"));
        BackendServer.route("POST", "/ORDER", "SIGN", r -> step(r, r.opt("orders_id"), 2, "签收设备", "已签收"));
        BackendServer.route("POST", "/WPMODEL", "MODELSIGN", r -> step(r, r.opt("order_id"), 2, "签收设备", "已签收"));
        BackendServer.route("POST", "/ORDER", "ORDERDETAIL", LegacyOrderApi::details);
        // OrderSendActivity (and OrderFragment's hand-in): ORDERID, EXPRESS_COM, EXPRESS_CODE, ISSEND.
        BackendServer.route("POST", "/DELIVERY", "SEND", LegacyOrderApi::send);
        BackendServer.route("POST", "/DELIVERY", "REPAIRCENTER", LegacyOrderApi::center);
        // OrderSeeActivity(2): log, consignee, invoice; OrderOkActivity: the plan; the pay screens: the order.
        BackendServer.route("POST", "/DELIVERY", "ORDERLOG", r -> rows(order(r.store, r.opt("ORDERID")), "_log"));
        BackendServer.route("POST", "/DELIVERY", "ORDERLINKER", r -> one(order(r.store, r.opt("ORDERID"))));
        BackendServer.route("POST", "/DELIVERY", "ORDERINVOICE", LegacyOrderApi::invoice);
        BackendServer.route("POST", "/DELIVERY", "ORDERCASE", r -> {
            Map<String, Object> o = order(r.store, r.opt("ORDERID"));
            return o == null || o.get("_case") == null ? none() : one(mapOf(o.get("_case")));
        });
        BackendServer.route("POST", "/DELIVERY", "PAYORDER", r -> one(r.param("order_no") != null ? byNo(r.store, r.opt("order_no")) : order(r.store, r.opt("ORDERID"))));
        BackendServer.route("POST", "/CUSTOMER", "CONFIRMCASE", LegacyOrderApi::confirmCase);
        // Logistics: the customer's shipment, the return shipment, a task's shipment; the couriers.
        BackendServer.route("POST", "/CUSTOMER", "SELCEXPRESS", r -> rows(order(r.store, r.opt("orders_id")), "_sendTrace"));
        BackendServer.route("POST", "/SUPPLY", "CUSSELSEEXPRESS", r -> rows(order(r.store, r.opt("orderid")), "_returnTrace"));
        BackendServer.route("POST", "/SUPPLY", "EXPRESS", r -> rows(r.store.legacyOrders.schedules.get(r.opt("schedule_id")), "_trace"));
        BackendServer.route("POST", "/SUPPLY", "EXPRESSCOMPANY", r -> page(r.store.legacyOrders.couriers, "1"));
        // OrderDetailActivity (the order's tasks), OrderProgressActivity, CommentDialog; reviews.
        BackendServer.route("POST", "/ENGINEER", "SELORDERSCHEDULE", LegacyOrderApi::schedules);
        BackendServer.route("POST", "/ENGINEER", "SELPROCESS", r -> {
            Map<String, Object> task = r.store.legacyOrders.schedules.get(r.opt("QO_ORDER_SCHEDULE_ID"));
            return task == null ? Reply.legacyResult(false, "任务不存在") : page(list(task, "_processes"), r.opt("N"));
        });
        BackendServer.route("POST", "/ORDER", "UPDATESCHEDULE", LegacyOrderApi::finishSchedule);
        BackendServer.route("POST", "/RAISE", "GETRAISETYPE", LegacyOrderApi::reviewTypes);
        BackendServer.route("POST", "/RAISE", "ADD", LegacyOrderApi::review);
        BackendServer.route("POST", "/RAISE", "SEL", r -> rows(order(r.store, r.opt("orders_id")), "_reviews"));
        // Paying: the pay types, the balance with an SMS code, remittances, the pay gateways.
        BackendServer.route("POST", "/common", "GETPAY", LegacyOrderApi::payTypes);
        BackendServer.route("POST", "/CUSTOMER", "GETPATCODE", LegacyOrderApi::payCode);
        BackendServer.route("POST", "/CUSTOMER", "BALANCEPAY", LegacyOrderApi::balancePay);
        BackendServer.route("POST", "/CUSTOMER", "COMMITPAY", r -> remit(r, byNo(r.store, r.opt("orderno")), r.opt("pay_amount"), r.params));
        // activity.order.WalletPayActivity, opened by PayYXActivity for these orders: JSON {code, orderNo}.
        BackendServer.route("POST", "/v3/orders/balancePay", LegacyOrderApi::walletPay);
        WalletApi.gateways("appPay", r -> {
            Map<String, Object> o = unpaid(r);
            return o == null ? null : new String[] {String.valueOf(o.get("order_no")), String.valueOf(o.get("order_sum")), String.valueOf(o.get("service_name"))};
        });
        // RechargeActivity (the older top-up), RechangeYXActivity's old path: a top-up order in the wallet.
        BackendServer.route("POST", "/USER", "CHARGE", LegacyOrderApi::charge);
    }

    // ---- records a run (the service side) sets up ----

    /** Adds an order of a user at its first status; a run may seed orders this way. */
    public static synchronized Map<String, Object> add(Store store, String userId, int productType, String serviceName, String orderSum) {
        String id = store.nextId("legacyOrder");
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", id);
        o.put("order_no", "SX" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", Integer.parseInt(id)));
        o.put("wc_customer_id", userId);
        o.put("product_type", String.valueOf(productType));
        o.put("service_name", serviceName);
        o.put("order_sum", WalletApi.yuan(new BigDecimal(orderSum)));
        o.put("pay_status", "0");
        o.put("repair_type", "1");
        o.put("repair_center_id", "1");
        o.put("product_count", "1");
        o.put("invoice_flag", "false");
        o.put("create_time", Reply.now());
        store.legacyService.orders.put((String) o.get("order_no"), o);
        status(o, 1, "提交订单");
        return o;
    }

    /** Moves an order to a status and logs it. */
    public static void status(Map<String, Object> o, int status, String memo) {
        o.put("order_status", String.valueOf(status));
        o.put("orders_status", name(o));
        o.put("update_time", Reply.now());
        list(o, "_log").add(Reply.map("id", String.valueOf(list(o, "_log").size() + 1), "order_id", o.get("id"),
                "opt_memo", memo, "create_time", o.get("update_time")));
    }

    /** Adds a task (schedule) the platform made for an order; a run may seed tasks this way. */
    public static synchronized Map<String, Object> addSchedule(Store store, Map<String, Object> order, String memo, String supplyPrice) {
        String id = store.nextId("legacySchedule");
        Map<String, Object> s = Reply.map("id", id, "qo_order_id", order.get("id"), "schedule_memo", memo, "status", "0",
                "s_status", "进行中", "supply_price", supplyPrice, "product_type", String.valueOf(order.get("product_type")),
                "create_time", Reply.now(), "update_time", Reply.now());
        s.put("_processes", new ArrayList<>());
        s.put("_trace", new ArrayList<>());
        s.put("_comments", new ArrayList<>());
        store.legacyOrders.schedules.put(id, s);
        return s;
    }

    /** The newest order of the old-platform account with this mobile number. */
    public static synchronized Map<String, Object> newest(Store store, String mobile) {
        Map<String, Object> account = store.legacyUsers.get(mobile);
        Map<String, Object> found = null;
        for (Map<String, Object> o : store.legacyService.orders.values()) {
            found = account != null && o.get("wc_customer_id").equals(account.get("id")) ? o : found;
        }
        if (found == null) {
            throw new IllegalArgumentException("no order of the old-platform account " + mobile);
        }
        return found;
    }

    /** The newest task of an order, or null. */
    public static synchronized Map<String, Object> newestSchedule(Store store, Map<String, Object> order) {
        Map<String, Object> found = null;
        for (Map<String, Object> s : store.legacyOrders.schedules.values()) {
            found = s.get("qo_order_id").equals(order.get("id")) ? s : found;
        }
        return found;
    }

    /**
     * Plays the service side pricing an order: a repair (type 2) the centre has, with what its check
     * found and what the price covers, then waits for the customer to confirm the plan (status 4);
     * a fault handling (type 5) then waits for payment (status 2). The plan (_case) is what
     * OrderOkActivity shows. False when the order waits for no price.
     */
    public static synchronized boolean quote(Map<String, Object> o, BigDecimal price, String checkInfo, String priceMemo) {
        String sum = WalletApi.yuan(price);
        if (type(o) == 2 && (status(o) == 2 || status(o) == 3)) {
            o.put("_case", Reply.map("fault_desc", o.get("customer_desc"), "check_info", checkInfo, "price_memo", priceMemo, "pay_sum", sum));
            status(o, 4, "维修中心已报价");
        } else if (type(o) == 5 && status(o) == 1) {
            o.put("_case", Reply.map("model", o.get("pro_name"), "type_name", o.get("sla_name"), "fault_name", o.get("fault_name"), "pay_sum", sum));
            status(o, 2, "平台已报价");
        } else {
            return false;
        }
        o.put("order_sum", sum);
        return true;
    }

    /**
     * Plays the service side shipping equipment with a courier: a repaired device back (type 2,
     * status 8) or a sold or rented one (type 4 or 3, status 2), which then waits to be signed for,
     * with the return trace WuliuInfoActivity shows; for other orders to the site of their newest
     * task (its trace, ExpressProgressActivity). False when nothing waits to be shipped.
     */
    public static synchronized boolean ship(Store store, Map<String, Object> o, String courier, String code) {
        String sent = "已发货：" + courier + "，运单号" + code;
        Map<String, Object> task = newestSchedule(store, o);
        if (type(o) == 2 && status(o) == 8 || (type(o) == 3 || type(o) == 4) && status(o) == 2) {
            track(list(o, "_returnTrace"), sent);
            status(o, status(o) + 1, "设备已发出（" + courier + " " + code + "）");
        } else if (type(o) >= 7 && task != null) {
            track(list(task, "_trace"), sent);
        } else {
            return false;
        }
        return true;
    }

    /** Plays the engineer reporting progress on a task (OrderProgressActivity's rows). */
    public static Map<String, Object> progress(Map<String, Object> task, String name, String memo) {
        Map<String, Object> p = Reply.map("processing_name", name, "processing_memo", memo, "update_time", Reply.now());
        list(task, "_processes").add(p);
        return p;
    }

    /** Appends a logistics entry (WuliuInfoBean: time, context) to a trace. */
    public static void track(List<Map<String, Object>> trace, String context) {
        trace.add(Reply.map("time", Reply.now(), "context", context));
    }

    /** A list the stand-in keeps in a record under a "_" key (made empty on first use). */
    @SuppressWarnings("unchecked")
    public static synchronized List<Map<String, Object>> list(Map<String, Object> record, String key) {
        List<Map<String, Object>> l = (List<Map<String, Object>>) record.get(key);
        if (l == null) {
            l = new ArrayList<>();
            record.put(key, l);
        }
        return l;
    }

    static Map<String, Object> order(Store store, String id) {
        return id == null ? null : LegacyServiceApi.find(new ArrayList<>(store.legacyService.orders.values()), "id", id);
    }

    /** The order with this order number, or null. */
    static Map<String, Object> byNo(Store store, String orderNo) {
        return orderNo == null ? null : store.legacyService.orders.get(orderNo);
    }

    // ---- replies ----

    @SuppressWarnings("unchecked")
    private static Map<String, Object> mapOf(Object o) {
        return (Map<String, Object>) o;
    }

    /** A record as the app reads it: without the stand-in's own "_" keys, with the row's result 1. */
    private static Map<String, Object> row(Map<String, Object> record) {
        Map<String, Object> m = Reply.map("result", 1);
        for (Map.Entry<String, Object> e : record.entrySet()) {
            if (!e.getKey().startsWith("_")) {
                m.put(e.getKey(), e.getValue());
            }
        }
        if (record.containsKey("order_status") && !record.containsKey("orders_status")) {
            m.put("orders_status", name(record));
        }
        return m;
    }

    /** The name of an order's status. */
    private static String name(Map<String, Object> o) {
        int status = status(o);
        String[] names = NAMES.get(type(o));
        return status < 0 ? "已取消" : names != null && status < names.length ? names[status] : "";
    }

    /** No rows: the old client reads an empty Data as a failure. */
    private static Map<String, Object> none() {
        return Reply.legacy(new ArrayList<>());
    }

    private static Map<String, Object> one(Map<String, Object> record) {
        if (record == null) {
            return Reply.legacyResult(false, "订单不存在");
        }
        List<Object> rows = new ArrayList<>();
        rows.add(row(record));
        return Reply.legacy(rows);
    }

    private static Map<String, Object> rows(Map<String, Object> record, String key) {
        if (record == null) {
            return Reply.legacyResult(false, "订单不存在");
        }
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> m : list(record, key)) {
            rows.add(row(m));
        }
        return Reply.legacy(rows);
    }

    /** Page N (from 1) of 10 rows. */
    private static Map<String, Object> page(List<Map<String, Object>> all, String n) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> m : Reply.page(all, Math.max(1, n.isEmpty() ? 1 : Integer.parseInt(n)) - 1, 10)) {
            rows.add(row(m));
        }
        return Reply.legacy(rows);
    }

    /**
     * The app account (with its wallet and phone) of a customer id as the old screens send it
     * (wc_customer_id, user_id): as in LegacyServiceApi, a user's userId, else an old-platform
     * account (Store.legacyUsers, "id"), which is the app account with the same mobile number.
     */
    static Store.User account(Store store, Object customerId) {
        Store.User u = store.userById(String.valueOf(customerId));
        Map<String, Object> a = u == null ? store.legacy.userById(String.valueOf(customerId)) : null;
        return a == null ? u : store.user(String.valueOf(a.get("mobiletel")));
    }

    private static int type(Map<String, Object> o) {
        return Integer.parseInt(String.valueOf(o.get("product_type")));
    }

    private static int status(Map<String, Object> o) {
        return Integer.parseInt(String.valueOf(o.get("order_status")));
    }

    /** The status an order of its type waits in for: 0 payment, 1 acceptance, 2 signing, 3 a review. */
    private static boolean waits(Map<String, Object> o, int step) {
        int[] steps = STEPS.get(type(o));
        return steps != null && steps[step] != 0 && steps[step] == status(o);
    }

    // ---- the order list and its moves ----

    private static Object list(Request r) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> o : r.store.legacyService.orders.values()) {
            if (o.get("wc_customer_id").equals(r.opt("wc_customer_id"))) {
                mine.add(0, o);
            }
        }
        return page(mine, r.opt("N"));
    }

    /** RESOLVE, SIGN, MODELSIGN: an order waiting for this step moves on. */
    private static Object step(Request r, String id, int step, String memo, String done) {
        Map<String, Object> o = order(r.store, id);
        if (o == null) {
            return Reply.legacyResult(false, "订单不存在");
        }
        if (!waits(o, step)) {
            return Reply.legacyResult(false, "订单状态已变更，请刷新");
        }
        status(o, status(o) + 1, memo);
        return Reply.legacyResult(true, done);
    }

    /** ORDERDETAIL: the devices of an order, one per row of the same ADDORDER call (master_order_no). */
    private static Object details(Request r) {
        Map<String, Object> o = order(r.store, r.opt("orders_id"));
        if (o == null) {
            return Reply.legacyResult(false, "订单不存在");
        }
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> m : r.store.legacyService.orders.values()) {
            if (m == o || o.get("master_order_no") != null && o.get("master_order_no").equals(m.get("master_order_no"))) {
                rows.add(row(m));
            }
        }
        return Reply.legacy(rows);
    }

    private static Object send(Request r) {
        Map<String, Object> o = order(r.store, r.opt("ORDERID"));
        if (o == null) {
            return Reply.legacyResult(false, "订单不存在");
        }
        if (type(o) != 2 || status(o) != 1) {
            return Reply.legacyResult(false, "订单已寄送");
        }
        String com = r.opt("EXPRESS_COM");
        o.put("express_com", com);
        o.put("express_code", r.opt("EXPRESS_CODE"));
        if (com.isEmpty()) {
            o.put("repair_type", "2");
            status(o, 2, "客户自行送修");
        } else {
            track(list(o, "_sendTrace"), "已寄出：" + com + "，运单号" + r.opt("EXPRESS_CODE"));
            status(o, 2, "客户已寄出设备（" + com + " " + r.opt("EXPRESS_CODE") + "）");
        }
        return Reply.legacyResult(true, "寄送信息已提交");
    }

    private static Object center(Request r) {
        Map<String, Object> o = order(r.store, r.opt("ORDERID"));
        if (o == null) {
            return Reply.legacyResult(false, "订单不存在");
        }
        Map<String, Object> c = LegacyServiceApi.find(r.store.legacyService.repairCenters, "id", o.get("repair_center_id"));
        return c == null ? Reply.legacyResult(false, "未指定维修中心") : one(c);
    }

    private static Object invoice(Request r) {
        Map<String, Object> o = order(r.store, r.opt("ORDERID"));
        if (o == null) {
            return Reply.legacyResult(false, "订单不存在");
        }
        boolean wanted = "true".equals(o.get("invoice_flag"));
        return one(Reply.map("id", o.get("id"), "customer_id", o.get("wc_customer_id"), "types", wanted ? "普通发票" : "不需要发票",
                "taitou", wanted ? o.get("invoice_title") : ""));
    }

    private static Object confirmCase(Request r) {
        Map<String, Object> o = order(r.store, r.opt("orders_id"));
        if (o == null) {
            return Reply.legacyResult(false, "订单不存在");
        }
        if (type(o) != 2 || status(o) != 4) {
            return Reply.legacyResult(false, "方案已确认或未报价");
        }
        if ("Y".equals(r.opt("status"))) {
            status(o, 5, "客户同意维修方案");
            return Reply.legacyResult(true, "已同意维修方案");
        }
        status(o, 3, "客户拒绝维修方案，等待重新报价");
        return Reply.legacyResult(true, "已拒绝维修方案");
    }

    // ---- tasks and reviews ----

    private static Object schedules(Request r) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> s : r.store.legacyOrders.schedules.values()) {
            if (s.get("qo_order_id").equals(r.opt("qo_order_id"))) {
                all.add(s);
            }
        }
        return page(all, r.opt("N"));
    }

    private static Object finishSchedule(Request r) {
        Map<String, Object> s = r.store.legacyOrders.schedules.get(r.opt("ScheduleID"));
        if (s == null || !"1".equals(r.opt("ScheduleStatus"))) {
            return Reply.legacyResult(false, "任务不存在");
        }
        if ("1".equals(s.get("status"))) {
            return Reply.legacyResult(false, "任务已完成");
        }
        s.put("status", "1");
        s.put("s_status", "已完成");
        s.put("update_time", Reply.now());
        return Reply.legacyResult(true, "已完成");
    }

    private static Object reviewTypes(Request r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = 0; i < REVIEW_TYPES.length; i++) {
            rows.add(Reply.map("id", r.opt("product_type") + "0" + (i + 1), "product_type", r.opt("product_type"),
                    "type_name", REVIEW_TYPES[i], "type_order", String.valueOf(i + 1)));
        }
        return Legacy.data(rows);
    }

    /** RAISE ADD: a task's comment (schedule_id) or the order's review (orders_id, jsonstr of scores). */
    private static Object review(Request r) {
        if (r.param("schedule_id") != null) {
            Map<String, Object> s = r.store.legacyOrders.schedules.get(r.opt("schedule_id"));
            if (s == null) {
                return Reply.legacyResult(false, "任务不存在");
            }
            list(s, "_comments").add(Reply.map("appraise_score", r.opt("appraise_score"), "appraise_content", r.opt("appraise_content"),
                    "opt_user_id", r.opt("opt_user_id"), "create_time", Reply.now()));
            return Reply.legacyResult(true, "评价成功");
        }
        Map<String, Object> o = order(r.store, r.opt("orders_id"));
        if (o == null) {
            return Reply.legacyResult(false, "订单不存在");
        }
        if (!waits(o, 3)) {
            return Reply.legacyResult(false, "订单不在待评价状态");
        }
        com.google.gson.JsonArray scores = com.google.gson.JsonParser.parseString(r.opt("jsonstr")).getAsJsonObject().getAsJsonArray("Data");
        for (com.google.gson.JsonElement e : scores) {
            String typeId = e.getAsJsonObject().get("appraise_type_id").getAsString();
            String name = REVIEW_TYPES[Integer.parseInt(typeId.substring(typeId.length() - 1)) - 1];
            list(o, "_reviews").add(Reply.map("id", String.valueOf(list(o, "_reviews").size() + 1), "type_name", name,
                    "appraise_score", e.getAsJsonObject().get("appraise_score").getAsString(), "appraise_content", r.opt("appraise_content")));
        }
        status(o, status(o) + 1, "客户已评价");
        return Reply.legacyResult(true, "评价成功");
    }

    // ---- paying ----

    private static Object payTypes(Request r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = 0; i < PAY_TYPES.length; i++) {
            rows.add(Reply.map("id", String.valueOf(i + 1), "pay_name", PAY_TYPES[i],
                    "callback_url", "/alipay4Mobile/appPay/notify.do", "callback_url_charge", "/alipay4Mobile/appCharge/notify.do"));
        }
        return Legacy.data(rows);
    }

    /** The order named by order_no or order_id if it waits for payment and no remittance is pending. */
    private static Map<String, Object> unpaid(Request r) {
        Map<String, Object> o = r.param("order_no") != null ? byNo(r.store, r.opt("order_no")) : order(r.store, r.opt("order_id"));
        return o != null && waits(o, 0) && !"1".equals(o.get("pay_status")) && !"0".equals(o.get("means_status")) ? o : null;
    }

    private static void paid(Map<String, Object> o, String payType, String payName) {
        o.put("pay_status", "1");
        o.put("pay_sum", o.get("order_sum"));
        o.put("gp_pay_type_id", payType);
        o.put("pay_name", payName);
        o.put("paytime", Reply.now());
        status(o, status(o) + 1, payName + " " + o.get("order_sum") + "元");
    }

    private static Object payCode(Request r) {
        Store.User u = account(r.store, r.opt("user_id"));
        Map<String, Object> o = unpaid(r);
        if (u == null || o == null || !r.opt("user_id").equals(o.get("wc_customer_id"))) {
            return Reply.legacyResult(false, "订单不存在或已支付");
        }
        r.store.smsCodes.put(u.phone, r.store.randomDigits(6));
        return Reply.legacyResult(true, "验证码已发送至" + u.phone.substring(0, 3) + "****" + u.phone.substring(u.phone.length() - 4));
    }

    /** Takes the order's sum off its owner's wallet (WalletApi) when the code the owner got matches. */
    private static String payFromWallet(Store store, Store.User u, Map<String, Object> o, String code) {
        if (!AccountApi.codeMatches(store, u.phone, code)) {
            return "验证码错误";
        }
        String refused = WalletApi.debit(store, u, new BigDecimal(String.valueOf(o.get("order_sum"))), String.valueOf(o.get("order_no")));
        if (refused == null) {
            paid(o, "4", "余额支付");
        }
        return refused;
    }

    private static Object balancePay(Request r) {
        Store.User u = account(r.store, r.opt("user_id"));
        Map<String, Object> o = unpaid(r);
        if (u == null || o == null || !r.opt("user_id").equals(o.get("wc_customer_id"))) {
            return Reply.legacyResult(false, "订单不存在或已支付");
        }
        String refused = payFromWallet(r.store, u, o, r.opt("Code"));
        return Reply.legacyResult(refused == null, refused == null ? "支付成功" : refused);
    }

    private static Object walletPay(Request r) {
        Store.User u = r.user();
        if (u == null) {
            return Reply.fail(AccountApi.NOT_LOGGED_IN);
        }
        Map<String, Object> o = r.param("orderNo") != null ? byNo(r.store, r.opt("orderNo")) : order(r.store, r.opt("orderId"));
        if (o == null || account(r.store, o.get("wc_customer_id")) != u || !waits(o, 0) || "1".equals(o.get("pay_status"))) {
            return Reply.fail("订单不存在或已支付");
        }
        String refused = payFromWallet(r.store, u, o, r.opt("code"));
        return refused == null ? Reply.ok("付款成功", null) : Reply.fail(refused);
    }

    /**
     * A remittance filed for an order (COMMITPAY here, commitPayInfo from RemitComActivity): the
     * order waits for the platform to confirm it (means_status "0").
     */
    static Map<String, Object> remit(Request r, Map<String, Object> o, String amount, Map<String, String> form) {
        boolean json = r.param("fun") == null;
        String refused = o == null || !waits(o, 0) || "1".equals(o.get("pay_status"))
                || json && account(r.store, o.get("wc_customer_id")) != r.user() ? "订单不存在或已支付"
                : "0".equals(o.get("means_status")) ? "该订单已有汇款待确认" : null;
        if (refused == null && WalletApi.money(amount) == null) {
            refused = "汇款金额有误";
        }
        if (refused != null) {
            return json ? Reply.fail(refused) : Reply.legacyResult(false, refused);
        }
        Map<String, Object> remittance = new LinkedHashMap<>(form);
        remittance.put("create_time", Reply.now());
        o.put("_remittance", remittance);
        o.put("means_status", "0");
        o.put("mean_status", "汇款确认中");
        list(o, "_log").add(Reply.map("id", String.valueOf(list(o, "_log").size() + 1), "order_id", o.get("id"),
                "opt_memo", "客户提交汇款确认单 " + amount + "元", "create_time", Reply.now()));
        return json ? Reply.ok("提交成功，请等待平台确认", null) : Reply.legacyResult(true, "提交成功");
    }

    private static Object charge(Request r) {
        Store.User u = account(r.store, r.opt("user_id"));
        if (u == null) {
            return Reply.legacyResult(false, "用户不存在");
        }
        BigDecimal money = WalletApi.money(r.opt("money"));
        if (money == null) {
            return Reply.legacyResult(false, "请选择充值金额");
        }
        return Legacy.data(Reply.map("Message", "充值订单已生成", "charge_no", WalletApi.newCharge(r.store, u, money, r.opt("gp_pay_type_id"))));
    }
}
