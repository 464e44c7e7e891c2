// Part of the backend stand-in (BackendServer): fault reports, the report lists by status tab,
// and the search over them.
package com.ellara.backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The reports live in {@link Store#reports}, one map per report holding the keys the app's beans
 * read (bean.fault.OrderFaultBean for the lists, bean.orders.OrdersAllBean for the detail):
 * demandId (the report's number), qoOrderId and qoOrderSchId (the work order, once there is one),
 * wbFlag ("1" inspection, "3" fault), faultFlag, childFlag, fdStatus and fdStatusName, fdCompanyName,
 * fdAddress, fdLinkman, fdPhone, fdDetails, faultDemandPicUrl (photo URLs),
 * fdSubmitFinalServiceUserId (the reporting user), createTime and updateTime. Other areas add the
 * keys their screens read (engineer, reasons ...) to the same maps.
 *
 * <p>Use {@link #add} to make a report (status 1101), {@link #find} to look one up by demandId or
 * qoOrderId, {@link #setStatus} to move it; each of these tells the reporter with an order message.
 */
public final class ReportApi {

    /**
     * fdStatus to fdStatusName, as FaultDetailsActivity names them; 1402 only an inspection order
     * reaches, named as CheckDetailsActivity names it (there 1501 is 已评价, see setStatus).
     */
    public static final Map<String, String> STATUS_NAMES = new LinkedHashMap<>();

    static {
        String[] names = {"1101", "待确认", "1102", "已作废", "1103", "已驳回", "1104", "待响应", "1105", "服务商无法处理",
                "1200", "待拆单", "1201", "已接单", "1202", "开始处理", "1301", "维修中", "1401", "维修完成",
                "1402", "已完成", "1501", "已验收"};
        for (int i = 0; i < names.length; i += 2) {
            STATUS_NAMES.put(names[i], names[i + 1]);
        }
    }

    private ReportApi() {
    }

    static void routes() {
        // The report list, called under a different path by each list fragment (orderwh.*,
        // allorder.*) and by the search (SearchResultModel): pageIndex (from 0), pageSize, tabName,
        // finalServiceUserId [, keyword].
        for (String area : new String[] {"anan", "app", "client", "svc"}) {
            BackendServer.route("GET", "/v3/" + area + "/applet/fault/demand/list", ReportApi::list);
        }
        BackendServer.route("GET", "/v3/applet/fault/demand/list", ReportApi::list);
        // SearchModel: searchType [, searchContext].
        BackendServer.route("GET", "/server/searchHistory/hotSearch", ReportApi::hotSearch);
        BackendServer.route("GET", "/server/searchHistory/searchHistoryList", ReportApi::recommend);
    }

    /**
     * The list tab (tabName) a status belongs to: 1 awaiting audit, 2 being dispatched, 3 being
     * worked on, 4 awaiting acceptance, 5 done, 6 void; tab 0 holds them all. The reporter (role 5)
     * calls them 我的报障, 派单中, 实施中, 待验收; the auditor (role 4) 报障审核, 待分派, 实施中, 工单审核.
     */
    public static int tab(String status) {
        switch (status) {
            case "1101":
                return 1;
            case "1104":
            case "1105":
            case "1200":
            case "1201":
                return 2;
            case "1202":
            case "1301":
                return 3;
            case "1401":
            case "1402":
                return 4;
            case "1501":
                return 5;
            default:
                return 6;
        }
    }

    /**
     * A new report by this user at status 1101. fields holds what the app sent (fdCompanyName,
     * fdAddress, fdLinkman, fdPhone, fdDetails, fdWbContractId, ...); it may also set wbFlag.
     */
    public static Map<String, Object> add(Store store, Store.User by, Map<String, Object> fields) {
        Map<String, Object> r = new LinkedHashMap<>();
        synchronized (store) {
            r.put("demandId", String.valueOf(100000 + Integer.parseInt(store.nextId("report"))));
            r.put("qoOrderId", "");
            r.put("qoOrderSchId", "");
            r.put("wbFlag", "3");
            r.put("faultFlag", "1");
            r.put("childFlag", "0");
            r.put("fdSubmitFinalServiceUserId", by.userId);
            r.put("faultDemandPicUrl", new ArrayList<String>());
            r.put("createTime", Reply.now());
            r.putAll(fields);
            store.reports.add(r);
            setStatus(store, r, "1101");
        }
        return r;
    }

    /** The report with this demandId or qoOrderId, or null. */
    public static Map<String, Object> find(Store store, String id) {
        synchronized (store) {
            for (Map<String, Object> r : store.reports) {
                if (id != null && !id.isEmpty() && (id.equals(r.get("demandId")) || id.equals(r.get("qoOrderId")))) {
                    return r;
                }
            }
            return null;
        }
    }

    /**
     * Moves a report to a status, counts its version up (the detail's actions send the version they
     * saw) and tells its reporter with an order message.
     */
    public static void setStatus(Store store, Map<String, Object> report, String status) {
        String name = "1501".equals(status) && "1".equals(report.get("wbFlag")) ? "已评价"
                : STATUS_NAMES.containsKey(status) ? STATUS_NAMES.get(status) : status;
        synchronized (store) {
            Object version = report.get("version");
            report.put("version", String.valueOf(version == null ? 1 : Integer.parseInt(version.toString()) + 1));
            report.put("fdStatus", status);
            report.put("fdStatusName", name);
            report.put("updateTime", Reply.now());
            MainApi.orderMessage(store, report, name);
        }
    }

    /** The newest report (not a child report) that the user with this phone filed. */
    public static Map<String, Object> newest(Store store, String phone) {
        Map<String, Object> found = null;
        synchronized (store) {
            Store.User by = store.user(phone);
            for (Map<String, Object> r : store.reports) {
                found = by != null && by.userId.equals(r.get("fdSubmitFinalServiceUserId")) && !"1".equals(r.get("childFlag")) ? r : found;
            }
        }
        if (found == null) {
            throw new IllegalArgumentException("no report of " + phone);
        }
        return found;
    }

    /**
     * Plays the service side splitting a report: a child report (childFlag "1") applies for a device
     * the work needs, at its price, for an auditor to approve or reject (驳回) at status 1101. It
     * keeps the report's place and contact and names the report and its work order.
     */
    public static Map<String, Object> split(Store store, Map<String, Object> parent, String spareName, double money) {
        Map<String, Object> child = Reply.map("childFlag", "1", "spareName", spareName, "money", money,
                "originalOrderSchDemandId", parent.get("demandId"), "originalOrderSchId", parent.get("qoOrderSchId"),
                "schParentId", parent.get("qoOrderSchId"));
        for (String key : new String[] {"fdDetails", "fdCompanyName", "fdAddress", "fdLinkman", "fdPhone"}) {
            child.put(key, parent.get(key));
        }
        return add(store, store.userById((String) parent.get("fdSubmitFinalServiceUserId")), child);
    }

    /**
     * Plays the engineer handing in the report file of a report's work (a PDF the stand-in keeps and
     * serves): 查看维保报告 opens it through wbReportUrl. Returns its address.
     */
    public static String reportFile(Store store, Map<String, Object> report) {
        String key = "wb/" + report.get("demandId") + ".pdf";
        byte[] pdf = pdf("Report " + report.get("demandId") + " " + report.getOrDefault("maintenanceNo", ""),
                "Work order " + report.get("qoOrderId") + " / " + report.get("qoOrderSchId"),
                "Status " + report.get("fdStatus") + ", handed in " + Reply.now());
        synchronized (store) {
            store.uploads.put(key, new Request.Upload(key, pdf));
            report.put("wbReportUrl", BackendServer.base() + "/" + key);
        }
        return (String) report.get("wbReportUrl");
    }

    /** A one-page PDF of these lines (ASCII) in Helvetica. */
    private static byte[] pdf(String... lines) {
        StringBuilder text = new StringBuilder("BT /F1 14 Tf 72 740 Td 20 TL");
        for (String line : lines) {
            text.append(" (").append(line.replaceAll("[^ -~]", "?").replaceAll("([()\\\\])", "\\\\$1")).append(") '");
        }
        text.append(" ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** The reports a user sees: the reporter (role 5) his own, the other roles all of them. */
    static List<Map<String, Object>> visible(Store store, Store.User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> r : store.reports) {
            if (!"5".equals(u.roleId) || u.userId.equals(r.get("fdSubmitFinalServiceUserId"))) {
                list.add(r);
            }
        }
        Collections.reverse(list);
        return list;
    }

    private static boolean matches(Map<String, Object> r, String keyword) {
        for (String key : new String[] {"demandId", "qoOrderSchId", "fdDetails", "fdAddress", "fdCompanyName", "fdLinkman", "fdStatusName"}) {
            Object v = r.get(key);
            if (v != null && v.toString().contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    private static Object list(Request r) {
        Store.User u = r.user();
        if (u == null) {
            return Reply.fail(AccountApi.NOT_LOGGED_IN);
        }
        int tab = r.opt("tabName").isEmpty() ? 0 : Integer.parseInt(r.opt("tabName"));
        String keyword = r.opt("keyword").trim();
        int page = r.opt("pageIndex").isEmpty() ? 0 : Integer.parseInt(r.opt("pageIndex"));
        int size = r.opt("pageSize").isEmpty() ? 10 : Integer.parseInt(r.opt("pageSize"));
        if (!keyword.isEmpty() && page == 0) {
            Integer n = r.store.searches.get(keyword);
            r.store.searches.put(keyword, n == null ? 1 : n + 1);
        }
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> report : visible(r.store, u)) {
            if ((tab == 0 || tab(String.valueOf(report.get("fdStatus"))) == tab) && (keyword.isEmpty() || matches(report, keyword))) {
                found.add(report);
            }
        }
        return Reply.ok(Reply.page(found, page, size));
    }

    /** The ten words searched most often. */
    private static Object hotSearch(Request r) {
        List<Map.Entry<String, Integer>> words = new ArrayList<>(r.store.searches.entrySet());
        words.sort((a, b) -> b.getValue() - a.getValue());
        List<String> hot = new ArrayList<>();
        for (int i = 0; i < words.size() && i < 10; i++) {
            hot.add(words.get(i).getKey());
        }
        return Reply.ok(hot);
    }

    /** Searched words and report descriptions of this user that hold the text typed so far. */
    private static Object recommend(Request r) {
        String text = r.opt("searchContext").trim();
        List<String> words = new ArrayList<>();
        for (String w : r.store.searches.keySet()) {
            if (w.contains(text)) {
                words.add(w);
            }
        }
        Store.User u = r.user();
        for (Map<String, Object> report : u == null ? new ArrayList<Map<String, Object>>() : visible(r.store, u)) {
            Object d = report.get("fdDetails");
            if (d != null && d.toString().contains(text) && !words.contains(d.toString())) {
                words.add(d.toString());
            }
        }
        return Reply.ok(Reply.page(words, 0, 10));
    }
}
