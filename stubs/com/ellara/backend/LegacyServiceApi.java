// Part of the backend stand-in (BackendServer): the old eldabex service API (one URL per module,
// fun= parameter) behind the service-order screens: the equipment catalogue (brands, categories,
// series, repair products, models, fault services, service levels, repair centers), regions,
// engineers, agreement pages, and the orders (ORDER fun=ADDORDER) and applications (需求: fun=
// ADDAPPLY, COMMITAPPLY, Fun=FIXAPPLY/WBAPPLY) these screens create.
package com.ellara.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Every list row is a LinkedHashMap whose keys are the fields of the bean the screens parse it
 * into. Lists with an "N" parameter are paged 20 rows a page; an empty page is {"Data":[]}, which
 * the app reads as "no (more) data".
 *
 * <p>Orders ({@link Records#orders}, by order_no) have the keys of com.eldabex.beans.MyOrderBean:
 * id, order_no, master_order_no (the order_no of the first row of the same ADDORDER call),
 * sub_order_flag, wc_customer_id, product_type (2 repair, 3 spare part rent, 4 used equipment, 5
 * fault handling), product_id, pro_name, service_name, product_count, product_price (unit price;
 * a rent's deposit), order_sum,
 * sla_type_id, sla_name, incept_* (the delivery/service address), repair_type, repair_center_id,
 * center_name, rent_time, customer_desc, wp_service_category_id, fault_name, faultf_name,
 * visit_time, create_time, order_status "1" (new, to be confirmed), pay_status "0" (unpaid).
 *
 * <p>Applications ({@link Records#applications}, by id) have the keys of NotStandardBean and
 * NeedOrderBean: id, wc_customer_id, apply_mode (see {@link #TYPE_NAMES}), type_name, apply_title,
 * apply_memo, apply_pro_detail, apply_budget, service_address, apply_name, apply_phone,
 * apply_email, apply_sla, apply_price, attachment_name, attachment_url, create_time, createtime,
 * apply_status "1", apply_status_value "待处理", cancel_reason, order_no.
 */
public final class LegacyServiceApi {

    /** The apply_mode (业务类型) of an application, or an order's product_type, and its name. */
    public static final Map<String, String> TYPE_NAMES = new LinkedHashMap<>();

    static {
        String[] t = {"1", "现场技术支持", "2", "设备维修", "3", "备件支持", "4", "设备采购", "5", "故障处理",
                "7", "安装调试", "8", "专家坐镇", "9", "设备巡检", "10", "售前支持", "11", "其他",
                "34", "高端维修", "36", "维保服务"};
        for (int i = 0; i < t.length; i += 2) {
            TYPE_NAMES.put(t[i], t[i + 1]);
        }
    }

    private LegacyServiceApi() {
    }

    /** What this area keeps; the catalogue is the platform's, the orders and applications the users'. */
    public static final class Records {
        public final List<Map<String, Object>> brands = new ArrayList<>();
        public final List<Map<String, Object>> categories = new ArrayList<>();
        public final List<Map<String, Object>> series = new ArrayList<>();
        /** Repair products (ServiceFixProBean), by series. */
        public final List<Map<String, Object>> fixProducts = new ArrayList<>();
        /** Fault-handling services (GuzhangProductBean), one per series. */
        public final List<Map<String, Object>> faultProducts = new ArrayList<>();
        /** Models for rent and sale (ServiceModelBean). */
        public final List<Map<String, Object>> models = new ArrayList<>();
        /** Fault kinds (GoodFaultBean; fault_type = the category they belong to) and their forms (FaultFormBean). */
        public final List<Map<String, Object>> faults = new ArrayList<>();
        public final List<Map<String, Object>> faultForms = new ArrayList<>();
        /** Service package categories (ServiceCategoryBean) and their prices (FaultHandlePriceBean). */
        public final List<Map<String, Object>> serviceCategories = new ArrayList<>();
        public final List<Map<String, Object>> servicePrices = new ArrayList<>();
        public final List<Map<String, Object>> slaTypes = new ArrayList<>();
        public final List<Map<String, Object>> repairCenters = new ArrayList<>();
        /** Provinces (PROVINCE_SID, PROVINCE_NAME, City: [CITY_SID, CITY_NAME]). */
        public final List<Map<String, Object>> provinces = new ArrayList<>();
        /** Engineers (SelectedEngineersBeans plus province_id, city_id, city_name, worktime_id, domain_type, skills, mobiletel). */
        public final List<Map<String, Object>> engineers = new ArrayList<>();
        public final List<Map<String, Object>> workTimes = new ArrayList<>();
        public final List<Map<String, Object>> domainTypes = new ArrayList<>();
        /** Install/inspection pickers: markets (brands), professions (with a base price) and quantities (with a factor). */
        public final List<Map<String, Object>> domainMarkets = new ArrayList<>();
        public final List<Map<String, Object>> domainCategories = new ArrayList<>();
        public final List<Map<String, Object>> productNums = new ArrayList<>();
        /** Agreement and description pages by OBJECT_TYPE: their title. */
        public final Map<String, String> pages = new LinkedHashMap<>();
        /** Delivery and service addresses (InceptAddressBean), by id. */
        public final Map<String, Map<String, Object>> addresses = new LinkedHashMap<>();
        public final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
        public final Map<String, Map<String, Object>> applications = new LinkedHashMap<>();
        /** Files attached to applications, by application id. */
        public final Map<String, Request.Upload> attachments = new LinkedHashMap<>();

        public Records() {
            String[][] b = {{"1", "华为", "HUAWEI"}, {"2", "思科", "CISCO"}, {"3", "华三", "H3C"}};
            for (String[] x : b) {
                brands.add(Reply.map("id", x[0], "brand_fname", x[1], "brand_sname", x[2], "brand_spic", "", "brand_order", x[0]));
                domainMarkets.add(Reply.map("id", x[0], "domain_name", x[1]));
            }
            String[][] c = {{"1", "交换机", "200"}, {"2", "路由器", "260"}, {"3", "服务器", "400"}};
            for (String[] x : c) {
                categories.add(Reply.map("id", x[0], "category_name", x[1], "category_order", x[0], "parent_id", "0"));
                serviceCategories.add(Reply.map("id", x[0], "category_name", x[1] + "故障处理", "install_price", x[2], "parent_id", "0"));
                servicePrices.add(Reply.map("id", x[0], "wp_service_category_id", x[0], "service_name", x[1] + "故障处理",
                        "service_memo", "工程师上门检测并排除" + x[1] + "故障", "price", x[2], "current_price", x[2], "service_type_id", "5"));
            }
            // series: id, brand, category, name; then its repair products: id, name, price
            Object[][] s = {
                    {"1", "1", "1", "S5700系列", new String[][] {{"1", "S5700-28C-EI", "800"}, {"2", "S5700-52C-EI", "1200"}}},
                    {"2", "1", "2", "AR2200系列", new String[][] {{"3", "AR2220", "900"}}},
                    {"3", "2", "1", "Catalyst 2960系列", new String[][] {{"4", "WS-C2960X-24TS-L", "1000"}}},
                    {"4", "3", "3", "UniServer R4900系列", new String[][] {{"5", "R4900 G3", "1500"}}}};
            for (Object[] x : s) {
                String category = (String) x[2];
                series.add(Reply.map("id", x[0], "series_name", x[3], "brand_id", x[1], "category_id", category, "series_order", x[0]));
                String categoryName = (String) find(categories, "id", category).get("category_name");
                faultProducts.add(Reply.map("id", x[0], "product_name", x[3], "series_id", x[0], "brand_id", x[1], "category_id", category,
                        "price", c[Integer.parseInt(category) - 1][2], "current_price", c[Integer.parseInt(category) - 1][2], "status", "1",
                        "product_order", x[0]));
                for (String[] p : (String[][]) x[4]) {
                    fixProducts.add(Reply.map("id", p[0], "product_name", p[1], "wp_series_id", x[0], "brand_id", x[1],
                            "category_id", category, "price", p[2], "current_price", p[2], "element_name", p[2],
                            "product_memo", categoryName + "返厂维修", "pic_path", "", "pic_path_s", "",
                            "brand_fname", find(brands, "id", x[1]).get("brand_fname"), "category_name", categoryName,
                            "series_name", x[3]));
                    int price = Integer.parseInt(p[2]);
                    models.add(Reply.map("id", p[0], "model_name", p[1], "wp_series_id", x[0], "brand_id", x[1], "category_id", category,
                            "sale_price", String.valueOf(price * 8), "sale_current_price", String.valueOf(price * 6),
                            "rent_price", String.valueOf(price / 4), "rent_current_price", String.valueOf(price / 5),
                            "deposit", String.valueOf(price * 2), "status", "1", "model_memo", "九成新，质保三个月"));
                }
            }
            String[] kinds = {"硬件故障", "软件故障", "无法判断"};
            String[] forms = {"无法开机", "端口不通", "其它"};
            for (Map<String, Object> cat : categories) {
                for (String k : kinds) {
                    String id = String.valueOf(faults.size() + 1);
                    faults.add(Reply.map("id", id, "fault_name", k, "fault_type", cat.get("id"), "fault_content", cat.get("category_name") + k));
                    for (String f : forms) {
                        faultForms.add(Reply.map("id", String.valueOf(faultForms.size() + 1), "fault_id", id, "faultf_name", f, "faultf_content", f));
                    }
                }
            }
            slaTypes.add(Reply.map("id", "1", "type_name", "标准服务", "type_memo", "工作日9:00-18:00响应，48小时内解决", "price_rate", "1", "price", "0"));
            slaTypes.add(Reply.map("id", "2", "type_name", "加急服务", "type_memo", "7×24小时响应，24小时内解决", "price_rate", "1.5", "price", "200"));
            repairCenters.add(Reply.map("id", "1", "center_name", "北京维修中心", "linkman", "王工", "linknum", "010-60000001", "address", "北京市海淀区上地十街1号", "postcode", "100085"));
            repairCenters.add(Reply.map("id", "2", "center_name", "上海维修中心", "linkman", "陈工", "linknum", "021-60000002", "address", "上海市浦东新区张江路2号", "postcode", "201203"));
            provinces.add(province("11", "北京市", "1101", "北京市"));
            provinces.add(province("31", "上海市", "3101", "上海市"));
            provinces.add(province("44", "广东省", "4401", "广州市", "4403", "深圳市"));
            String[][] w = {{"1", "1-3年"}, {"2", "3-5年"}, {"3", "5年以上"}};
            for (String[] x : w) {
                workTimes.add(Reply.map("id", x[0], "working_time", x[1], "working_time_memo", "工作年限" + x[1]));
            }
            String[][] d = {{"1", "网络"}, {"2", "服务器"}, {"3", "存储"}, {"4", "安全"}};
            int base = 300;
            for (String[] x : d) {
                domainTypes.add(Reply.map("TYPECODE", x[0], "TYPENAME", x[1]));
                domainCategories.add(Reply.map("id", x[0], "domain_name", x[1], "price", String.valueOf(base)));
                base += 100;
            }
            String[][] n = {{"1", "1-5台", "1"}, {"2", "6-20台", "3"}, {"3", "20台以上", "8"}};
            for (String[] x : n) {
                productNums.add(Reply.map("id", x[0], "product_num", x[1], "factor", x[2]));
            }
            // id, name, level, province, city, work time, domain, certificate, skills
            String[][] e = {{"101", "张伟", "高级工程师", "11", "1101", "3", "1", "HCIE", "华为 交换机 路由器"},
                    {"102", "李娜", "中级工程师", "11", "1101", "2", "2", "RHCE", "虚拟化 存储"},
                    {"103", "王强", "高级工程师", "31", "3101", "3", "1", "CCIE", "思科 路由器 VPN"},
                    {"104", "刘洋", "初级工程师", "44", "4403", "1", "4", "CISP", "H3C 安全 存储"}};
            for (String[] x : e) {
                engineers.add(Reply.map("id", x[0], "nickname", x[1], "realname", x[1], "level_name", x[2], "province_id", x[3],
                        "city_id", x[4], "city_name", find(cities(), "CITY_SID", x[4]).get("CITY_NAME"), "worktime_id", x[5],
                        "working_time", find(workTimes, "id", x[5]).get("working_time"), "domain_type", x[6],
                        "domain_name", find(domainTypes, "TYPECODE", x[6]).get("TYPENAME"), "cert_ename", x[7], "skills", x[8],
                        "mobiletel", "1390000" + x[0]));
            }
            String[] p = {"1", "关于我们", "9", "设备安装调试服务条款", "10", "二手设备购买服务条款", "11", "专家服务条款",
                    "12", "故障处理服务条款", "13", "设备维修服务条款", "14", "设备巡检服务条款", "15", "售前支持服务条款",
                    "18", "安装调试服务说明", "19", "设备巡检服务说明", "25", "工程师注册协议", "31", "帮助中心", "34", "高端维修服务说明", "36", "维保服务说明"};
            for (int i = 0; i < p.length; i += 2) {
                pages.put(p[i], p[i + 1]);
            }
        }

        private static Map<String, Object> province(String id, String name, String... cityIdName) {
            List<Map<String, Object>> cities = new ArrayList<>();
            for (int i = 0; i < cityIdName.length; i += 2) {
                cities.add(Reply.map("CITY_SID", cityIdName[i], "CITY_NAME", cityIdName[i + 1], "accept_city_name", cityIdName[i + 1], "province_id", id));
            }
            return Reply.map("PROVINCE_SID", id, "PROVINCE_NAME", name, "City", cities);
        }

        @SuppressWarnings("unchecked")
        public List<Map<String, Object>> cities() {
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> p : provinces) {
                all.addAll((List<Map<String, Object>>) p.get("City"));
            }
            return all;
        }
    }

    static void routes() {
        BackendServer.route("POST", "/WP", "BRAND", r -> page(r, filter(r.store.legacyService.brands)));
        BackendServer.route("POST", "/WP", "category", LegacyServiceApi::categories);
        BackendServer.route("POST", "/WP", "SERIES", r -> page(r, filter(r.store.legacyService.series,
                "brand_id", r.opt("brand_id"), "category_id", r.opt("category_id"))));
        BackendServer.route("POST", "/CUSTOMER", "GETBRAND", r -> Legacy.data(r.store.legacyService.brands));
        BackendServer.route("POST", "/CUSTOMER", "SELADDRESS", LegacyServiceApi::addresses);
        BackendServer.route("POST", "/CUSTOMER", "FAULT_FORM", r -> Legacy.data(filter(r.store.legacyService.faultForms, "fault_id", r.opt("fault_id"))));
        BackendServer.route("POST", "/SERVICE", "FIXPRO", r -> page(r, filter(r.store.legacyService.fixProducts, "wp_series_id", r.opt("wp_series_id"))));
        BackendServer.route("POST", "/SERVICE", "SERIESFAULT", r -> Legacy.data(filter(r.store.legacyService.faultProducts,
                "brand_id", r.opt("brand_id"), "category_id", r.opt("category_id"))));
        BackendServer.route("POST", "/SERVICE", "MODEL", r -> page(r, filter(r.store.legacyService.models, "wp_series_id", r.opt("wp_series_id"))));
        BackendServer.route("POST", "/SERVICE", "SLATYPE", LegacyServiceApi::slaTypes);
        BackendServer.route("POST", "/SERVICE", "PROSET", LegacyServiceApi::related);
        BackendServer.route("POST", "/SERVICE", "PRO", r -> page(r, filter(r.store.legacyService.servicePrices,
                "wp_service_category_id", r.opt("WP_SERVICE_CATEGORY_ID"))));
        BackendServer.route("POST", "/SERVICE", "ADDAPPLY", LegacyServiceApi::addApply);
        BackendServer.route("POST", "/SERVICE", "APPLY", r -> page(r, filter(new ArrayList<>(r.store.legacyService.applications.values()),
                "wc_customer_id", r.opt("WC_CUSTOMER_ID"))));
        BackendServer.route("POST", "/SERVICE", "UPLOADATTA", LegacyServiceApi::uploadAttachment);
        BackendServer.route("POST", "/GOOD", "RE_CENTER", r -> Legacy.data(r.store.legacyService.repairCenters));
        BackendServer.route("POST", "/GOOD", "SEARCHFIX", LegacyServiceApi::searchFix);
        BackendServer.route("POST", "/GOOD", "Fault", r -> Legacy.data(filter(r.store.legacyService.faults,
                "fault_type", r.param("category_id") != null ? r.opt("category_id") : r.opt("fault_type"))));
        BackendServer.route("POST", "/GOOD", "Service_category", r -> Legacy.data(r.store.legacyService.serviceCategories));
        BackendServer.route("POST", "/FAULT", "GETSYSDATE", r -> {
            Date now = new Date();
            return Legacy.data(Reply.map("date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now),
                    "time", new SimpleDateFormat("HH:mm:ss", Locale.US).format(now)));
        });
        BackendServer.route("POST", "/ORDER", "ADDORDER", LegacyServiceApi::addOrder);
        BackendServer.route("POST", "/ENGINEER", "OPENCITY", r -> Legacy.data(r.store.legacyService.provinces));
        BackendServer.route("POST", "/ENGINEER", "WORKTIME", r -> Legacy.data(r.store.legacyService.workTimes));
        BackendServer.route("POST", "/common", "GETPROVINCE", r -> Legacy.data(filter(r.store.legacyService.provinces, "PROVINCE_SID", r.opt("province_id"))));
        BackendServer.route("POST", "/common", "GETCITY", LegacyServiceApi::cities);
        BackendServer.route("POST", "/common", "GETCITYNEW", LegacyServiceApi::cities);
        BackendServer.route("POST", "/common", "abountus", LegacyServiceApi::aboutUs);
        BackendServer.route("GET", "/agreement", r -> {
            String title = r.store.legacyService.pages.get(r.opt("OBJECT_TYPE"));
            return "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1></body></html>";
        });
        BackendServer.route("POST", "/SXFW", "DIMAINMARKET", r -> Legacy.data(r.store.legacyService.domainMarkets));
        BackendServer.route("POST", "/SXFW", "DIMAINCATEGORY", r -> Legacy.data(r.store.legacyService.domainCategories));
        BackendServer.route("POST", "/SXFW", "PRONUMTYPE", r -> Legacy.data(r.store.legacyService.productNums));
        BackendServer.route("POST", "/SXFW", "GETPROPROPRICE", LegacyServiceApi::estimate);
        BackendServer.route("POST", "/SXFW", "COMMITAPPLY", LegacyServiceApi::commitApply);
        BackendServer.route("POST", "/SXFW", "DIMAINTYPE", r -> Legacy.data(r.store.legacyService.domainTypes));
        BackendServer.route("POST", "/SXFW", "SELENGINEERS", LegacyServiceApi::engineers);
        BackendServer.route("POST", "/SXFW", "GETENGINEERBYORDER", LegacyServiceApi::engineerOfOrder);
        // The Fun (capital F) requests of the same module carry no fun=, so they share the path route.
        BackendServer.route("POST", "/WPMODEL", LegacyServiceApi::wpmodel);
    }

    // ---- helpers ----

    static Map<String, Object> find(List<Map<String, Object>> rows, String key, Object value) {
        for (Map<String, Object> m : rows) {
            if (String.valueOf(value).equals(String.valueOf(m.get(key)))) {
                return m;
            }
        }
        return null;
    }

    /** The rows whose keys hold the given values; an empty value does not filter. */
    private static List<Map<String, Object>> filter(List<Map<String, Object>> rows, String... keyValue) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : rows) {
            boolean ok = true;
            for (int i = 0; i + 1 < keyValue.length; i += 2) {
                ok &= keyValue[i + 1].isEmpty() || keyValue[i + 1].equals(String.valueOf(m.get(keyValue[i])));
            }
            if (ok) {
                out.add(m);
            }
        }
        return out;
    }

    /** Page N (1 when absent) of 20 rows. */
    private static Object page(Request r, List<Map<String, Object>> rows) {
        int n = 1;
        try {
            n = Math.max(1, Integer.parseInt(r.opt("N")));
        } catch (NumberFormatException e) {
            n = 1;
        }
        return Legacy.data(Reply.page(rows, n - 1, 20));
    }

    private static double number(Object o) {
        try {
            return Double.parseDouble(String.valueOf(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String money(double d) {
        return String.format(Locale.US, "%.2f", d);
    }

    /**
     * The customer an id or a login token names (the screens send either), or null: a user of the
     * app (Store.User), or an account of the old platform (Store.legacyUsers, keys "id" and "token").
     */
    private static String customer(Request r, String idOrToken) {
        Store.User u = r.store.userById(idOrToken);
        if (u == null) {
            u = r.store.userByToken(idOrToken);
        }
        if (u != null) {
            return u.userId;
        }
        Map<String, Object> a = r.store.legacy.userById(idOrToken);
        a = a != null ? a : r.store.legacy.user(idOrToken);
        return a == null ? null : String.valueOf(a.get("id"));
    }

    // ---- catalogue ----

    private static Object categories(Request r) {
        Records s = r.store.legacyService;
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : s.categories) {
            if (r.opt("BRAND_ID").isEmpty() || !filter(s.series, "brand_id", r.opt("BRAND_ID"), "category_id", (String) c.get("id")).isEmpty()) {
                out.add(c);
            }
        }
        return page(r, out);
    }

    private static Object slaTypes(Request r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : r.store.legacyService.slaTypes) {
            Map<String, Object> row = new LinkedHashMap<>(t);
            row.put("product_type", r.opt("PRODUCT_TYPE"));
            out.add(row);
        }
        return Legacy.data(out);
    }

    /** The related products of a detail screen (ServiceProBean rows): the others of its series. */
    private static Object related(Request r) {
        Records s = r.store.legacyService;
        String type = r.opt("PRODUCT_TYPE");
        List<Map<String, Object>> rows = "4".equals(type) || "3".equals(type) ? s.models : "2".equals(type) ? s.fixProducts : s.servicePrices;
        Map<String, Object> self = find(rows, "id", r.opt("PRODUCTID"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : rows) {
            if (m != self && (self == null || self.get("wp_series_id") == null || self.get("wp_series_id").equals(m.get("wp_series_id")))) {
                Object name = m.containsKey("model_name") ? m.get("model_name") : m.containsKey("product_name") ? m.get("product_name") : m.get("service_name");
                Object price = m.containsKey("sale_current_price") ? m.get("sale_current_price") : m.get("current_price");
                out.add(Reply.map("id", m.get("id"), "service_name", name, "current_price", price, "price", price, "pic_path", "", "pic_path_s", ""));
            }
        }
        return Legacy.data(out);
    }

    /** Repair products whose name holds every ";;"-separated keyword, within a series when one is given. */
    private static Object searchFix(Request r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : filter(r.store.legacyService.fixProducts, "wp_series_id", r.opt("wp_series_id"))) {
            String text = (p.get("brand_fname") + " " + p.get("category_name") + " " + p.get("series_name") + " " + p.get("product_name")).toLowerCase();
            boolean all = true;
            for (String k : r.opt("PRONAME").split(";;")) {
                all &= text.contains(k.trim().toLowerCase());
            }
            if (all) {
                out.add(p);
            }
        }
        return page(r, out);
    }

    private static Object cities(Request r) {
        return Legacy.data(filter(r.store.legacyService.cities(), "province_id", r.opt("province_id"), "CITY_SID", r.opt("city_id")));
    }

    private static Object aboutUs(Request r) {
        String type = r.param("OBJECT_TYPE") == null ? "1" : r.opt("OBJECT_TYPE");
        String title = r.store.legacyService.pages.get(type);
        if (title == null) {
            return Reply.legacyResult(false, "没有这个页面");
        }
        String url = "http://" + r.header("Host") + "/agreement?OBJECT_TYPE=" + type;
        return Legacy.data(Reply.map("id", type, "title", title, "url", url, "aboutus", title,
                "call_me", "400-000-0000", "services", title, "laws", title));
    }

    /** GETPROPROPRICE: the base prices of the chosen professions times the factor of the quantity; inspection costs 60%. */
    private static Object estimate(Request r) {
        Records s = r.store.legacyService;
        Map<String, Object> num = find(s.productNums, "id", r.opt("product_num_id"));
        double sum = 0;
        for (String id : r.opt("category_id").split(",")) {
            Map<String, Object> c = find(s.domainCategories, "id", id.trim());
            sum += c == null ? 0 : number(c.get("price"));
        }
        if (num == null || sum == 0) {
            return Reply.legacyResult(false, "请选择专业和数量");
        }
        sum *= number(num.get("factor")) * ("9".equals(r.opt("product_type")) ? 0.6 : 1);
        return Legacy.data(Reply.map("product_price", money(sum), "product_price_name", "元起（参考价）"));
    }

    // ---- engineers ----

    private static Object engineers(Request r) {
        List<Map<String, Object>> out = new ArrayList<>();
        String city = r.opt("city_id");
        for (Map<String, Object> e : filter(r.store.legacyService.engineers, "province_id", r.opt("province_id"),
                "worktime_id", r.opt("worktime_id"), "domain_type", r.opt("domain_type"))) {
            String terms = r.opt("Search_terms");
            // city_id is a city id, or a city name handed over by a caller (extra "CITYNAME").
            boolean inCity = city.isEmpty() || city.equals(e.get("city_id")) || city.equals(e.get("city_name"));
            boolean matches = terms.isEmpty() || (e.get("nickname") + " " + e.get("domain_name") + " " + e.get("cert_ename") + " " + e.get("skills")).contains(terms);
            if (inCity && matches) {
                out.add(e);
            }
        }
        return page(r, out);
    }

    /** The engineer the service side put on an order (its engineer_id), as OrderEngineerBean. */
    private static Object engineerOfOrder(Request r) {
        Records s = r.store.legacyService;
        Map<String, Object> order = s.orders.get(r.opt("orderid"));
        if (order == null) {
            for (Map<String, Object> o : s.orders.values()) {
                order = r.opt("orderid").equals(o.get("id")) ? o : order;
            }
        }
        Map<String, Object> e = order == null ? null : find(s.engineers, "id", order.get("engineer_id"));
        if (e == null) {
            return Reply.legacyResult(false, "该订单还没有安排工程师");
        }
        Map<String, Object> info = Reply.map("id", e.get("id"), "mobiletel", e.get("mobiletel"), "logo", e.get("logo"),
                "working_time", e.get("working_time"), "LEVEL_NAME", e.get("level_name"), "realname", e.get("realname"));
        return Legacy.data(Reply.map("engineer_info", Reply.list(info), "domain_type", e.get("domain_name"),
                "domains", Reply.list(Reply.map("domain_name", e.get("domain_name"))), "certs", Reply.list(Reply.map("cert_pic", ""))));
    }

    // ---- addresses ----

    /** Adds a delivery or service address of a customer (as the address screens do); returns it. */
    public static synchronized Map<String, Object> addAddress(Store store, String customerId, String name, String phone,
            String province, String city, String district, String address, String postcode) {
        String id = store.nextId("legacyAddress");
        Map<String, Object> a = Reply.map("id", id, "wc_customer_id", customerId, "incept_name", name, "incept_phone", phone,
                "incept_province", province, "incept_city", city, "incept_district", district, "incept_address", address,
                "incept_postcode", postcode, "incept_company", "", "create_time", Reply.now());
        store.legacyService.addresses.put(id, a);
        return a;
    }

    private static Object addresses(Request r) {
        List<Map<String, Object>> out = filter(new ArrayList<>(r.store.legacyService.addresses.values()), "wc_customer_id", r.opt("wc_customer_id"));
        if (!r.opt("user_city").isEmpty()) {
            out = filter(out, "incept_city", r.opt("user_city"));
        }
        return Legacy.data(out);
    }

    // ---- orders ----

    private static Object addOrder(Request r) {
        Records s = r.store.legacyService;
        JsonArray lines;
        try {
            lines = JsonParser.parseString(r.opt("jsonDetail")).getAsJsonObject().getAsJsonArray("Data");
        } catch (RuntimeException e) {
            return Reply.legacyResult(false, "订单数据有误");
        }
        if (lines == null || lines.size() == 0) {
            return Reply.legacyResult(false, "订单数据有误");
        }
        List<Map<String, Object>> made = new ArrayList<>();
        double total = 0;
        for (JsonElement el : lines) {
            JsonObject l = el.getAsJsonObject();
            String customer = customer(r, str(l, "wc_customer_id"));
            if (customer == null) {
                return Reply.legacyResult(false, "请先登录");
            }
            Map<String, Object> address = s.addresses.get(str(l, "customer_address_id"));
            if (address == null || !customer.equals(address.get("wc_customer_id"))) {
                return Reply.legacyResult(false, "请选择地址");
            }
            String type = str(l, "product_type");
            String productId = str(l, "product_id");
            Map<String, Object> product;
            double unit;
            if (!str(l, "wp_service_category_id").isEmpty()) {
                product = find(s.servicePrices, "wp_service_category_id", str(l, "wp_service_category_id"));
                unit = product == null ? 0 : number(product.get("current_price"));
            } else if ("2".equals(type)) {
                product = find(s.fixProducts, "id", productId);
                unit = product == null ? 0 : number(product.get("current_price"));
            } else if ("5".equals(type)) {
                product = find(s.faultProducts, "id", productId);
                unit = product == null ? 0 : number(product.get("current_price"));
            } else {
                product = find(s.models, "id", productId);
                unit = product == null ? 0 : number(product.get("3".equals(type) ? "deposit" : "sale_current_price"));
            }
            if (product == null) {
                return Reply.legacyResult(false, "没有这个产品");
            }
            Map<String, Object> sla = find(s.slaTypes, "id", str(l, "sla_type_id"));
            double rate = sla == null ? 1 : number(sla.get("price_rate"));
            int count = (int) Math.max(1, number(str(l, "product_count")));
            // A rent is priced as the rent screens price it: its deposit at the service level's rate, whatever the count.
            double sum = unit * rate * ("3".equals(type) ? 1 : count);
            Map<String, Object> center = find(s.repairCenters, "id", str(l, "REPAIR_CENTER_ID"));
            Map<String, Object> fault = find(s.faults, "id", str(l, "fault_display_id"));
            Map<String, Object> form = find(s.faultForms, "id", str(l, "fault_form_id"));
            String id = r.store.nextId("legacyOrder");
            String no = "SX" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + String.format(Locale.US, "%04d", Integer.parseInt(id));
            Object name = product.containsKey("model_name") ? product.get("model_name") : product.containsKey("product_name") ? product.get("product_name") : product.get("service_name");
            Map<String, Object> o = Reply.map("id", id, "order_no", no, "master_order_no", made.isEmpty() ? no : made.get(0).get("order_no"),
                    "sub_order_flag", made.isEmpty() ? "0" : "1", "wc_customer_id", customer, "product_type", type, "product_id", productId,
                    "pro_name", name, "service_name", product.containsKey("service_name") ? product.get("service_name") : TYPE_NAMES.get(type),
                    "product_count", String.valueOf(count), "product_price", money(unit), "order_sum", money(sum),
                    "sla_type_id", str(l, "sla_type_id"), "sla_name", sla == null ? "" : sla.get("type_name"),
                    "customer_address_id", address.get("id"), "incept_name", address.get("incept_name"), "incept_phone", address.get("incept_phone"),
                    "incept_province", address.get("incept_province"), "incept_city", address.get("incept_city"),
                    "incept_district", address.get("incept_district"), "incept_address", address.get("incept_address"),
                    "incept_postcode", address.get("incept_postcode"), "incept_company", address.get("incept_company"),
                    "repair_type", str(l, "REPAIR_TYPE"), "repair_center_id", str(l, "REPAIR_CENTER_ID"),
                    "center_name", center == null ? "" : center.get("center_name"), "rent_time", str(l, "RENT_TIME"),
                    "customer_desc", str(l, "customer_desc"), "wp_service_category_id", str(l, "wp_service_category_id"),
                    "fault_name", fault == null ? "" : fault.get("fault_name"), "faultf_name", form == null ? "" : form.get("faultf_name"),
                    "visit_time", str(l, "visit_time"), "create_time", Reply.now(), "order_status", "1", "pay_status", "0");
            made.add(o);
            total += sum;
        }
        for (Map<String, Object> o : made) {
            s.orders.put((String) o.get("order_no"), o);
        }
        return Legacy.data(Reply.map("Message", "下单成功", "order_no", made.get(0).get("order_no"), "total_money", money(total)));
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    // ---- applications ----

    /** ADDAPPLY: the forms' fields come in jsonDetails (one object), jsonDetail ({"Data":[object]}) or as plain parameters. */
    private static Object addApply(Request r) {
        JsonObject d = new JsonObject();
        try {
            if (!r.opt("jsonDetails").isEmpty()) {
                d = JsonParser.parseString(r.opt("jsonDetails")).getAsJsonObject();
            } else if (!r.opt("jsonDetail").isEmpty()) {
                d = JsonParser.parseString(r.opt("jsonDetail")).getAsJsonObject().getAsJsonArray("Data").get(0).getAsJsonObject();
            }
        } catch (RuntimeException e) {
            return Reply.legacyResult(false, "申请数据有误");
        }
        Map<String, String> f = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : d.entrySet()) {
            f.put(e.getKey().toLowerCase(Locale.US), e.getValue().isJsonNull() ? "" : e.getValue().getAsString().trim());
        }
        for (String k : Arrays.asList("apply_mode", "apply_title", "apply_memo", "apply_budget")) {
            if (!f.containsKey(k)) {
                f.put(k, r.opt(k).trim());
            }
        }
        if (f.get("apply_budget").isEmpty() && f.containsKey("apply_sum")) {
            f.put("apply_budget", f.get("apply_sum"));
        }
        Map<String, Object> a = apply(r, r.opt("wc_customer_id"), f);
        if (a == null) {
            return Reply.legacyResult(false, "请先登录");
        }
        if (f.get("apply_memo").isEmpty() && f.get("apply_title").isEmpty()) {
            return Reply.legacyResult(false, "请填写需求内容");
        }
        Request.Upload file = r.files.get("file");
        if (file != null) {
            attach(r.store.legacyService, a, file, r.param("filename"));
        }
        r.store.legacyService.applications.put((String) a.get("id"), a);
        return Legacy.data(Reply.map("Message", "提交成功，我们会尽快与您联系", "order_no", a.get("order_no")));
    }

    /** COMMITAPPLY (install, inspection): wc_customer_id carries the login token. */
    private static Object commitApply(Request r) {
        Map<String, String> f = new LinkedHashMap<>();
        f.put("apply_mode", r.opt("apply_mode"));
        f.put("apply_memo", r.opt("apply_memo").trim());
        f.put("apply_pro_detail", r.opt("apply_pro_detail").trim());
        f.put("apply_budget", r.opt("applybudget").trim());
        return saveApply(r, r.opt("wc_customer_id"), f);
    }

    /** The WPMODEL module's Fun= requests: FIXAPPLY (high-end repair), WBAPPLY (maintenance), CUSTOMERAPPLYLIST (the user's applications). */
    private static Object wpmodel(Request r) {
        String fun = r.opt("Fun");
        if ("CUSTOMERAPPLYLIST".equals(fun)) {
            String customer = customer(r, r.opt("customerid"));
            List<Map<String, Object>> mine = customer == null ? new ArrayList<>()
                    : filter(new ArrayList<>(r.store.legacyService.applications.values()), "wc_customer_id", customer);
            java.util.Collections.reverse(mine);
            return page(r, mine);
        }
        if (!"FIXAPPLY".equals(fun) && !"WBAPPLY".equals(fun)) {
            return Reply.legacyResult(false, "no such Fun: " + fun);
        }
        Map<String, String> f = new LinkedHashMap<>();
        f.put("apply_mode", "FIXAPPLY".equals(fun) ? "34" : "36");
        f.put("apply_memo", r.opt("applymemo").trim());
        f.put("apply_budget", r.opt("applybudget").trim());
        Map<String, Object> reply = saveApply(r, r.opt("customerid"), f);
        // These screens read result as a string.
        @SuppressWarnings("unchecked")
        Map<String, Object> row = ((List<Map<String, Object>>) reply.get("Data")).get(0);
        row.put("result", String.valueOf(row.get("result")));
        return reply;
    }

    private static Map<String, Object> saveApply(Request r, String customerIdOrToken, Map<String, String> f) {
        Map<String, Object> a = apply(r, customerIdOrToken, f);
        if (a == null) {
            return Reply.legacyResult(false, "请先登录");
        }
        int length = f.get("apply_memo").length();
        if (length < 5 || length > 300) {
            return Reply.legacyResult(false, "需求内容需5到300个字");
        }
        r.store.legacyService.applications.put((String) a.get("id"), a);
        return Reply.legacyResult(true, "提交成功，我们会尽快与您联系");
    }

    /** A new application of a customer from the form's fields (keys in lower case), or null when the customer is unknown. */
    private static Map<String, Object> apply(Request r, String customerIdOrToken, Map<String, String> f) {
        String customer = customer(r, customerIdOrToken);
        if (customer == null) {
            return null;
        }
        String id = r.store.nextId("legacyApply");
        String mode = f.get("apply_mode");
        String created = Reply.now();
        return Reply.map("id", id, "wa_apply_id", id, "wc_customer_id", customer, "apply_mode", mode,
                "type_name", TYPE_NAMES.containsKey(mode) ? TYPE_NAMES.get(mode) : "其他", "apply_title", opt(f, "apply_title"),
                "apply_memo", opt(f, "apply_memo"), "apply_pro_detail", opt(f, "apply_pro_detail"), "apply_budget", opt(f, "apply_budget"),
                "service_address", opt(f, "service_address"), "apply_name", opt(f, "apply_name"), "apply_phone", opt(f, "apply_phone"),
                "apply_email", opt(f, "apply_email"), "apply_sla", opt(f, "apply_sla"), "apply_price", opt(f, "apply_price"),
                "attachment_name", "", "attachment_url", "", "create_time", created, "createtime", created,
                "apply_status", "1", "apply_status_value", "待处理", "cancel_reason", "",
                "order_no", "SQ" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + String.format(Locale.US, "%04d", Integer.parseInt(id)));
    }

    private static String opt(Map<String, String> f, String key) {
        return f.containsKey(key) ? f.get(key) : "";
    }

    private static void attach(Records s, Map<String, Object> a, Request.Upload file, String name) {
        String fileName = name == null || name.isEmpty() ? file.filename : name;
        s.attachments.put((String) a.get("id"), file);
        a.put("attachment_name", fileName);
        a.put("attachment_url", "attachment/" + a.get("id") + "/" + fileName);
    }

    private static Object uploadAttachment(Request r) {
        Map<String, Object> a = r.store.legacyService.applications.get(r.opt("wa_apply_id"));
        Request.Upload file = r.files.get("file");
        if (a == null || file == null || !a.get("wc_customer_id").equals(customer(r, r.opt("opt_user_id")))) {
            return Reply.legacyResult(false, "上传附件失败");
        }
        attach(r.store.legacyService, a, file, r.param("filename"));
        return Reply.legacyResult(true, "上传附件成功");
    }
}
