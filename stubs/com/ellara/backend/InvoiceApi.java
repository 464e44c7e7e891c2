// Part of the backend stand-in (BackendServer): invoices (mine.fp screens). Keeps each user's
// invoice applications with their status timeline, the invoice titles and addresses they used,
// and moves an application as the customer's calls ask. The service side's steps (issue and send,
// answer a re-issue request) are methods a run calls on the store.
package com.ellara.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class InvoiceApi {

    /** One node of an invoice's timeline (bean.fp.InvoiceStatus); nodeType "0" is a step of the invoice. */
    public static final class Node {
        public String nodeType = "0";
        public String status;
        public String statusDesc;
        public String operationDate;
        public String cancelReason;
    }

    /** One invoice application (bean.fp.InvoiceBean as the detail reads it). */
    public static final class Invoice {
        public String invoiceId;
        public String userId;
        public List<String> ticketIds = new ArrayList<>();
        public String invoiceAmount;
        public String invoiceType;
        public String invoiceTitle;
        public String taxNo;
        public String bankAccountName;
        public String bankAccountNumber;
        public String contactInformation;
        public String contactPhone;
        public String destinationAddress;
        public String consignee;
        public String consigneeNumber;
        public String remarks;
        public String applyType;
        public String createDate;
        /** "1" while a re-issue request is open. */
        public String reInvFlag = "0";
        public int urges;
        public final List<Node> nodes = new ArrayList<>();

        public String status() {
            String s = null;
            for (Node n : nodes) {
                if ("0".equals(n.nodeType)) {
                    s = n.status;
                }
            }
            return s;
        }
    }

    /** What the store keeps for invoices; Store.invoices. */
    public static final class Records {
        public final Map<String, Invoice> invoices = new LinkedHashMap<>();
        /** Saved invoice titles (bean.fp.CardHistory, title fields), by invoiceInfoId. */
        public final Map<String, Map<String, Object>> titles = new LinkedHashMap<>();
        /** Saved recipient addresses (bean.fp.CardHistory, address fields), by invoiceConsigneeId. */
        public final Map<String, Map<String, Object>> addresses = new LinkedHashMap<>();
        /** The express companies the backend knows (expressName, simpleName); "other" is typed by hand. */
        public final List<Map<String, Object>> expressCompanies = new ArrayList<>(Arrays.asList(
                Reply.map("expressName", "顺丰速运", "simpleName", "SF"),
                Reply.map("expressName", "中通快递", "simpleName", "ZTO"),
                Reply.map("expressName", "圆通速递", "simpleName", "YTO"),
                Reply.map("expressName", "邮政EMS", "simpleName", "EMS"),
                Reply.map("expressName", "其他快递", "simpleName", "other")));

        /** The service side issued the invoice and sent it by express (from 开票中, or a replacement once the first came back). */
        public synchronized void send(String invoiceId, String expressName, String expressNo) {
            Invoice inv = invoices.get(invoiceId);
            require(inv, inv != null && "发票寄回中".equals(inv.status()) ? "发票寄回中" : "开票中");
            inv.reInvFlag = "0";
            step(inv, "快递中", "发票已开具，" + expressName + "快递单号#*#" + expressNo + "#*#");
        }

        /** The service side answers a re-issue request (from 对方确认中). */
        public synchronized void answerReissue(String invoiceId, boolean agree) {
            Invoice inv = invoices.get(invoiceId);
            require(inv, "对方确认中");
            if (agree) {
                step(inv, "请寄送发票", "对方已同意重开，请将原发票寄回");
            } else {
                inv.reInvFlag = "0";
                step(inv, "已拒绝重开申请", "对方拒绝了重开申请");
            }
        }

        /** The id of the user's newest invoice in this status, or null. */
        public synchronized String newest(String userId, String status) {
            String id = null;
            for (Invoice inv : invoices.values()) {
                id = inv.userId.equals(userId) && status.equals(inv.status()) ? inv.invoiceId : id;
            }
            return id;
        }

        private static void require(Invoice inv, String status) {
            if (inv == null || !status.equals(inv.status())) {
                throw new IllegalStateException("invoice is " + (inv == null ? "unknown" : inv.status()) + ", not " + status);
            }
        }
    }

    /**
     * The service orders an invoice is for: the order area's orders (Store.orders, OrderApi) once
     * paid (paymentState "1"); a member fee has serviceTypeCode "20", isMemberCode "1" and
     * memberId. {@link #row} turns an order into the row ChooseOrderAdapter and InvoicerAdapter
     * read.
     */
    static final class Orders {
        static List<Map<String, Object>> paid(Store s, Store.User u) {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> o : s.orders.values()) {
                if (u.userId.equals(o.get("userId")) && "1".equals(o.get("paymentState"))) {
                    rows.add(row(o));
                }
            }
            return rows;
        }

        static List<Map<String, Object>> byTickets(Store s, List<String> ticketIds) {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> o : s.orders.values()) {
                if (ticketIds.contains(String.valueOf(o.get("ticketId")))) {
                    rows.add(row(o));
                }
            }
            return rows;
        }

        private static Map<String, Object> row(Map<String, Object> o) {
            Map<String, Object> engineer = OrderApi.chosen(o);
            return Reply.map("ticketId", String.valueOf(o.get("ticketId")), "serviceName", o.get("serviceName"),
                    "serviceContent", o.get("serviceContent"), "totalRevenue", String.valueOf(OrderApi.price(o)),
                    "serviceTypeCode", o.get("serviceTypeCode"), "isMemberCode", o.get("isMemberCode"), "memberId", o.get("memberId"),
                    "serviceDate", o.get("serviceDate"), "signTime", o.get("serviceDate"), "serviceTime", o.get("serviceDate"),
                    "createDate", o.get("createDate"), "serviceLocation", o.get("serviceLocation"), "paymentType", o.get("paymentType"),
                    "workers", engineer == null ? null : engineer.get("appellation"),
                    "employeeId", engineer == null ? null : engineer.get("hxUserId"));
        }
    }

    private InvoiceApi() {
    }

    static void routes() {
        // FinishedInvoiceFragment: the user's applications; UnfinishInvoiceFragment and
        // ChooseOrderActivity: paid orders not yet invoiced.
        BackendServer.route("GET", "/v3/invoice/customer/applied/list", InvoiceApi::appliedList);
        BackendServer.route("GET", "/v3/invoice/customer/all/notApply/list", InvoiceApi::notApplied);
        BackendServer.route("GET", "/v3/invoice/customer/preference/count", InvoiceApi::preferenceCount);
        // CardOrganizerActivity and AddressesActivity.
        BackendServer.route("GET", "/v3/invoice/customer/information/list", r -> savedList(r, r.store.invoices.titles));
        BackendServer.route("GET", "/v3/invoice/customer/information/remove", r -> remove(r, r.store.invoices.titles, "invoiceInfoIds"));
        BackendServer.route("GET", "/v3/invoice/customer/address/list", r -> savedList(r, r.store.invoices.addresses));
        BackendServer.route("GET", "/v3/invoice/customer/address/remove", r -> remove(r, r.store.invoices.addresses, "invoiceConsigneeIds"));
        // InvoiceActivity: a new application, or the re-bill of a withdrawn one (invoiceId).
        BackendServer.route("POST", "/v3/invoice/customer/apply", InvoiceApi::apply);
        BackendServer.route("POST", "/v3/invoice/customer/cancel/apply", InvoiceApi::apply);
        // InvoiceDetailActivity and the screens it opens.
        BackendServer.route("GET", "/v3/invoice/customer/detail", InvoiceApi::detail);
        BackendServer.route("GET", "/v3/invoice/order/list", InvoiceApi::orderList);
        BackendServer.route("GET", "/v3/invoice/customer/urge", InvoiceApi::urge);
        BackendServer.route("GET", "/v3/invoice/customer/checkAccept", InvoiceApi::checkAccept);
        BackendServer.route("POST", "/v3/invoice/customer/apply/cancel", InvoiceApi::withdraw);
        BackendServer.route("POST", "/v3/invoice/customer/onceMore/apply", InvoiceApi::reissue);
        BackendServer.route("GET", "/v3/invoice/customer/onceMore/apply/cancel", InvoiceApi::recallReissue);
        BackendServer.route("GET", "/v3/invoice/customer/refund/offLine", InvoiceApi::returnOffline);
        BackendServer.route("POST", "/v3/invoice/customer/refund/express", InvoiceApi::returnByExpress);
        BackendServer.route("GET", "/api/express/expressInfoList", r -> Reply.ok(r.store.invoices.expressCompanies));
        // MemberDetailActivity: the member fee (a one-year membership) a member-fee order stands for.
        BackendServer.route("GET", "/member/memberCenter/invoiceInfo", InvoiceApi::memberFee);
    }

    private static Node step(Invoice inv, String status, String desc) {
        Node n = new Node();
        n.status = status;
        n.statusDesc = desc;
        n.operationDate = Reply.now();
        inv.nodes.add(n);
        return n;
    }

    /** The user's invoice with the id the request names, or null. */
    private static Invoice invoice(Request r, Store.User u, String key) {
        Invoice inv = r.store.invoices.invoices.get(r.opt(key));
        return inv != null && inv.userId.equals(u.userId) ? inv : null;
    }

    private static boolean isOneOf(String s, String... all) {
        return Arrays.asList(all).contains(s);
    }

    private static Object appliedList(Request r) {
        Store.User u = r.user();
        if (u == null) {
            return Reply.fail(AccountApi.NOT_LOGGED_IN);
        }
        List<Invoice> mine = new ArrayList<>();
        for (Invoice inv : r.store.invoices.invoices.values()) {
            if (inv.userId.equals(u.userId)) {
                mine.add(0, inv);
            }
        }
        List<Object> page = new ArrayList<>();
        for (Invoice inv : page(mine, r)) {
            Map<String, Object> row = summary(r.store, inv);
            row.put("invoiceStatusText", inv.status());
            page.add(row);
        }
        return Reply.ok(page);
    }

    /** pageIndex from 0; pageSize 0 means all. */
    private static <T> List<T> page(List<T> all, Request r) {
        int size = r.opt("pageSize").isEmpty() ? 0 : Integer.parseInt(r.opt("pageSize"));
        int index = r.opt("pageIndex").isEmpty() ? 0 : Integer.parseInt(r.opt("pageIndex"));
        if (size <= 0) {
            return index == 0 ? all : new ArrayList<T>();
        }
        return Reply.page(all, index, size);
    }

    /** The ticket ids already on an invoice of this user. */
    private static List<String> invoicedTickets(Store s, Store.User u) {
        List<String> ids = new ArrayList<>();
        for (Invoice inv : s.invoices.invoices.values()) {
            if (inv.userId.equals(u.userId)) {
                ids.addAll(inv.ticketIds);
            }
        }
        return ids;
    }

    private static Object notApplied(Request r) {
        Store.User u = r.user();
        if (u == null) {
            return Reply.fail(AccountApi.NOT_LOGGED_IN);
        }
        List<Object> rows = new ArrayList<>();
        List<String> invoiced = invoicedTickets(r.store, u);
        for (Map<String, Object> o : Orders.paid(r.store, u)) {
            if (!invoiced.contains(String.valueOf(o.get("ticketId")))) {
                rows.add(o);
            }
        }
        return Reply.ok(page(rows, r));
    }

    private static Object preferenceCount(Request r) {
        Store.User u = r.user();
        if (u == null) {
            return Reply.fail(AccountApi.NOT_LOGGED_IN);
        }
        int count = 0;
        List<String> invoiced = invoicedTickets(r.store, u);
        for (Map<String, Object> o : Orders.paid(r.store, u)) {
            if (!invoiced.contains(String.valueOf(o.get("ticketId"))) && Integer.valueOf(1).equals(o.get("enterpriseFlag"))) {
                count++;
            }
        }
        return Reply.ok(Reply.map("preferenceOrderCount", count));
    }

    private static Object savedList(Request r, Map<String, Map<String, Object>> saved) {
        Store.User u = r.user();
        if (u == null) {
            return Reply.fail(AccountApi.NOT_LOGGED_IN);
        }
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> row : saved.values()) {
            if (u.userId.equals(row.get("userId"))) {
                rows.add(0, row);
            }
        }
        return Reply.ok(rows);
    }

    private static Object remove(Request r, Map<String, Map<String, Object>> saved, String key) {
        Store.User u = r.user();
        if (u == null) {
            return Reply.fail(AccountApi.NOT_LOGGED_IN);
        }
        for (String id : r.opt(key).split(",")) {
            Map<String, Object> row = saved.get(id);
            if (row == null || !u.userId.equals(row.get("userId"))) {
                return Reply.fail("记录不存在");
            }
        }
        for (String id : r.opt(key).split(",")) {
            saved.remove(id);
        }
        return Reply.ok("删除成功", null);
    }

    private static final String[] FIELDS = {"invoiceTitle", "taxNo", "bankAccountName", "bankAccountNumber",
            "contactInformation", "contactPhone", "destinationAddress", "consignee", "consigneeNumber"};

    private static Object apply(Request r) {
        Store.User u = r.user();
        if (u == null) {
            return Reply.fail(AccountApi.NOT_LOGGED_IN);
        }
        for (String f : FIELDS) {
            if (r.opt(f).trim().isEmpty()) {
                return Reply.fail("请填写完整的开票信息");
            }
        }
        Invoice inv;
        boolean rebill = r.path.endsWith("/cancel/apply");
        if (rebill) {
            inv = invoice(r, u, "invoiceId");
            if (inv == null || !"已撤销".equals(inv.status())) {
                return Reply.fail("该发票不能重开");
            }
        } else {
            List<String> tickets = Arrays.asList(r.opt("ticketIds").split(","));
            List<String> open = new ArrayList<>();
            for (Map<String, Object> o : Orders.paid(r.store, u)) {
                open.add(String.valueOf(o.get("ticketId")));
            }
            open.removeAll(invoicedTickets(r.store, u));
            if (r.opt("ticketIds").isEmpty() || !open.containsAll(tickets)) {
                return Reply.fail("订单不可开票");
            }
            inv = new Invoice();
            inv.invoiceId = r.store.nextId("invoice");
            inv.userId = u.userId;
            inv.ticketIds.addAll(tickets);
            inv.createDate = Reply.now();
        }
        inv.invoiceTitle = r.opt("invoiceTitle");
        inv.taxNo = r.opt("taxNo");
        inv.bankAccountName = r.opt("bankAccountName");
        inv.bankAccountNumber = r.opt("bankAccountNumber");
        inv.contactInformation = r.opt("contactInformation");
        inv.contactPhone = r.opt("contactPhone");
        inv.destinationAddress = r.opt("destinationAddress");
        inv.consignee = r.opt("consignee");
        inv.consigneeNumber = r.opt("consigneeNumber");
        inv.invoiceType = r.opt("invoiceType");
        inv.remarks = r.opt("remarks");
        inv.applyType = r.opt("applyType");
        inv.invoiceAmount = r.opt("invoiceAmount");
        r.store.invoices.invoices.put(inv.invoiceId, inv);
        step(inv, rebill ? "已提交重开发票" : "已提交", "发票申请已提交");
        step(inv, "开票中", "等待对方开具发票");
        remember(r.store, u, inv);
        return Reply.ok("提交成功", Reply.map("invoiceId", inv.invoiceId));
    }

    /** Keeps the title and the address of an application for the user's next one. */
    private static void remember(Store s, Store.User u, Invoice inv) {
        Map<String, Object> title = null;
        for (Map<String, Object> t : s.invoices.titles.values()) {
            if (u.userId.equals(t.get("userId")) && inv.invoiceTitle.equals(t.get("invoiceTitle")) && inv.taxNo.equals(t.get("taxNo"))) {
                title = t;
            }
        }
        if (title == null) {
            title = Reply.map("invoiceInfoId", s.nextId("invoiceInfo"), "userId", u.userId, "createDate", Reply.now());
            s.invoices.titles.put((String) title.get("invoiceInfoId"), title);
        }
        title.putAll(Reply.map("invoiceTitle", inv.invoiceTitle, "taxNo", inv.taxNo, "bankAccountName", inv.bankAccountName,
                "bankAccountNumber", inv.bankAccountNumber, "contactInformation", inv.contactInformation, "contactPhone", inv.contactPhone));
        for (Map<String, Object> a : s.invoices.addresses.values()) {
            if (u.userId.equals(a.get("userId")) && inv.consignee.equals(a.get("consignee"))
                    && inv.consigneeNumber.equals(a.get("consigneeNumber")) && inv.destinationAddress.equals(a.get("destinationAddress"))) {
                return;
            }
        }
        String id = s.nextId("invoiceConsignee");
        s.invoices.addresses.put(id, Reply.map("invoiceConsigneeId", id, "userId", u.userId, "createDate", Reply.now(),
                "consignee", inv.consignee, "consigneeNumber", inv.consigneeNumber, "destinationAddress", inv.destinationAddress));
    }

    /** The invoice as the list, the detail and InvoiceInfoActivity read it. */
    private static Map<String, Object> summary(Store s, Invoice inv) {
        List<String> workers = new ArrayList<>();
        String employeeId = null;
        String memberId = null;
        for (Map<String, Object> o : Orders.byTickets(s, inv.ticketIds)) {
            // "name（role）" parts: with several, the screens show the parts that have a bracket.
            String worker = o.get("workers") == null ? null : o.get("workers") + "（工程师）";
            if (worker != null && !workers.contains(worker)) {
                workers.add(worker);
            }
            if (employeeId == null && o.get("employeeId") != null) {
                employeeId = (String) o.get("employeeId");
            }
            if (o.get("memberId") != null) {
                memberId = (String) o.get("memberId");
            }
        }
        String status = inv.status();
        return Reply.map("invoiceId", inv.invoiceId, "userId", inv.userId, "invoiceAmount", inv.invoiceAmount,
                "createDate", inv.createDate, "workers", String.join("/", workers), "employeeId", employeeId,
                "memberId", memberId, "ticketIds", String.join(",", inv.ticketIds), "applyType", inv.applyType,
                "invoiceType", inv.invoiceType, "invoiceTitle", inv.invoiceTitle, "taxNo", inv.taxNo,
                "bankAccountName", inv.bankAccountName, "bankAccountNumber", inv.bankAccountNumber,
                "contactInformation", inv.contactInformation, "contactPhone", inv.contactPhone,
                "destinationAddress", inv.destinationAddress, "consignee", inv.consignee, "consigneeNumber", inv.consigneeNumber,
                "remarks", inv.remarks, "reInvFlag", inv.reInvFlag,
                // A withdrawn application may be applied for again on its own.
                "canReBill", "已撤销".equals(status) ? "1" : "0",
                "remind", isOneOf(status, "快递中", "线下取送中") ? "收到发票后请及时验收" : null);
    }

    private static Object detail(Request r) {
        Store.User u = r.user();
        if (u == null) {
            return Reply.fail(AccountApi.NOT_LOGGED_IN);
        }
        Invoice inv = invoice(r, u, "invoiceId");
        if (inv == null) {
            return Reply.fail("发票不存在");
        }
        Map<String, Object> body = summary(r.store, inv);
        body.put("invoiceStatusList", new ArrayList<>(inv.nodes));
        return Reply.ok(body);
    }

    private static Object orderList(Request r) {
        Store.User u = r.user();
        if (u == null) {
            return Reply.fail(AccountApi.NOT_LOGGED_IN);
        }
        Invoice inv = invoice(r, u, "invoiceId");
        if (inv == null) {
            return Reply.fail("发票不存在");
        }
        return Reply.ok(Orders.byTickets(r.store, inv.ticketIds));
    }

    /** The user's invoice the request names, if it is in one of these states; else the failure reply. */
    private static Object inState(Request r, String key, String... states) {
        Store.User u = r.user();
        if (u == null) {
            return Reply.fail(AccountApi.NOT_LOGGED_IN);
        }
        Invoice inv = invoice(r, u, key);
        if (inv == null) {
            return Reply.fail("发票不存在");
        }
        if (!isOneOf(inv.status(), states)) {
            return Reply.fail("发票当前状态为" + inv.status() + "，不能进行此操作");
        }
        return inv;
    }

    private static Object urge(Request r) {
        Object found = inState(r, "invoiceId", "开票中", "对方确认中");
        if (!(found instanceof Invoice)) {
            return found;
        }
        ((Invoice) found).urges++;
        return Reply.ok("催票成功", null);
    }

    private static Object checkAccept(Request r) {
        Object found = inState(r, "invoiceId", "快递中", "线下取送中");
        if (!(found instanceof Invoice)) {
            return found;
        }
        step((Invoice) found, "已完结", "发票已验收");
        return Reply.ok("验收成功", null);
    }

    /** A reason the request gives: consumerAgainReason (cancelReason is it with its prefix). */
    private static String reason(Request r) {
        return r.opt("consumerAgainReason").trim();
    }

    private static Object withdraw(Request r) {
        Object found = inState(r, "invoiceId", "开票中", "对方确认中", "请寄送发票", "已拒绝重开申请");
        if (!(found instanceof Invoice)) {
            return found;
        }
        if (reason(r).isEmpty()) {
            return Reply.fail("请输入具体原因");
        }
        Invoice inv = (Invoice) found;
        inv.reInvFlag = "0";
        step(inv, "已撤销", "原因：" + r.opt("cancelReason")).cancelReason = r.opt("cancelReason");
        return Reply.ok("提交成功", null);
    }

    private static Object reissue(Request r) {
        Object found = inState(r, "invoiceId", "快递中", "线下取送中", "已完结", "已拒绝重开申请");
        if (!(found instanceof Invoice)) {
            return found;
        }
        if (reason(r).isEmpty()) {
            return Reply.fail("请输入具体原因");
        }
        Invoice inv = (Invoice) found;
        inv.reInvFlag = "1";
        step(inv, "已提交重开申请", "原因：" + r.opt("cancelReason")).cancelReason = r.opt("cancelReason");
        step(inv, "对方确认中", "等待对方确认重开");
        return Reply.ok("提交成功", null);
    }

    /** Recalls an open re-issue request: the invoice goes back to the step before it. */
    private static Object recallReissue(Request r) {
        Object found = inState(r, "invoiceId", "对方确认中", "请寄送发票", "已拒绝重开申请");
        if (!(found instanceof Invoice)) {
            return found;
        }
        Invoice inv = (Invoice) found;
        if (!"1".equals(inv.reInvFlag)) {
            return Reply.fail("没有可撤回的重开申请");
        }
        String before = null;
        for (int i = inv.nodes.size() - 1; i >= 0 && before == null; i--) {
            if ("已提交重开申请".equals(inv.nodes.get(i).status)) {
                for (int j = i - 1; j >= 0 && before == null; j--) {
                    before = "0".equals(inv.nodes.get(j).nodeType) ? inv.nodes.get(j).status : null;
                }
            }
        }
        inv.reInvFlag = "0";
        step(inv, "已撤回申请", "重开申请已撤回");
        step(inv, before, "发票恢复为" + before);
        return Reply.ok("撤回成功", null);
    }

    private static Object returnOffline(Request r) {
        Object found = inState(r, "invoiceId", "请寄送发票");
        if (!(found instanceof Invoice)) {
            return found;
        }
        step((Invoice) found, "线下取送中", "对方将上门取回原发票并送达新发票");
        return Reply.ok("提交成功", null);
    }

    private static Object returnByExpress(Request r) {
        Object found = inState(r, "invoiceNo", "请寄送发票");
        if (!(found instanceof Invoice)) {
            return found;
        }
        if (r.opt("expressNo").trim().isEmpty() || r.opt("expressName").trim().isEmpty()) {
            return Reply.fail("请填写快递公司和快递单号");
        }
        step((Invoice) found, "发票寄回中", "原发票已由" + r.opt("expressName") + "寄回，快递单号#*#" + r.opt("expressNo").trim() + "#*#");
        return Reply.ok("寄送成功", null);
    }

    private static Object memberFee(Request r) throws Exception {
        Store.User u = r.user();
        if (u == null) {
            return Reply.fail(AccountApi.NOT_LOGGED_IN);
        }
        for (Map<String, Object> o : Orders.paid(r.store, u)) {
            if (r.opt("memberId").equals(o.get("memberId"))) {
                String start = (String) o.get("createDate");
                Calendar end = Calendar.getInstance();
                end.setTime(new SimpleDateFormat(Reply.TIME).parse(start));
                end.add(Calendar.YEAR, 1);
                return Reply.ok(Reply.map("rechargeTime", start, "startTime", start,
                        "endTime", new SimpleDateFormat(Reply.TIME).format(end.getTime()),
                        "money", o.get("totalRevenue"), "paymentType", o.get("paymentType"), "virtualTicketId", o.get("ticketId")));
            }
        }
        return Reply.fail("会员记录不存在");
    }
}
