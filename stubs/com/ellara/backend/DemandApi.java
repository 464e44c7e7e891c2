// Part of the backend stand-in (BackendServer): posting a service demand (the activity.home demand
// screens) and the user's service addresses. A posted demand becomes a service order of the order
// area (OrderApi, Store.orders), where the order screens find it.
package com.ellara.backend;

import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class DemandApi {

    /** YouXuanDemandActivity's PRODUCT_TYPE (applyMode) and the service it names. */
    private static final String[][] MODES = {{"10", "售前支持"}, {"8", "专家服务"}, {"11", "其他服务"}, {"7", "安装调试"},
            {"5", "故障处理"}, {"9", "设备巡检"}, {"14", "设备维保"}, {"2", "设备维修"}};
    /** aboutUsInfoView's objectType and the service whose introduction it asks for. */
    private static final String[][] INTROS = {{"21", "售前支持服务"}, {"22", "专家服务"}, {"23", "其他服务"}, {"18", "安装调试"},
            {"20", "故障处理"}, {"19", "设备巡检"}, {"36", "设备维保"}, {"34", "设备维修"}};

    private DemandApi() {
    }

    static void routes() {
        // HomeDemandBaseActivity.sendNeeds and PlanActivity (JSON): serviceCategory, serviceType, totalprice,
        // serviceContent, orderPhoto (upload keys, comma separated), serviceDate ("yyyy-MM-dd 00:00:00";
        // absent or "紧急" when urgent), isEmergent; serviceLocation, fullAddress and supplementJson but from
        // the pre-sales plan (no site).
        BackendServer.route("POST", "/api/demand/submit.json", DemandApi::submit);
        // YouXuanDemandActivity (JSON): applyMode, applyMemo, applyProDetail, applybudget.
        BackendServer.route("POST", "/v3/api/demand/submit.json", DemandApi::submitV3);
        // YouXuanDemandActivity's service introduction: objectType; the first row's url is opened.
        BackendServer.route("GET", "/v3/common/aboutUsInfoView", r -> {
            String name = name(INTROS, r.opt("objectType"));
            return name == null ? Reply.ok(new ArrayList<>()) : Reply.ok(Reply.list(Reply.map("title", name,
                    "url", Backend.url("https://api.service.example/v3/common/serviceIntro.html?objectType=" + r.opt("objectType")))));
        });
        BackendServer.route("GET", "/v3/common/serviceIntro.html", r -> {
            String name = name(INTROS, r.opt("objectType"));
            return "<html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h3>" + name
                    + "</h3><p>在平台发布" + name + "需求，工程师报名后由您选择服务方。</p></body></html>";
        });
        // ChooseAddressActivity, ManageAddressActivity, AddAddressActivity: userId.
        BackendServer.route("GET", "/server/usersAddress/allUserAddress", DemandApi::addresses);
        // AddAddressActivity, ManagerAddressAdapter (JSON): userId, addressId (editing), isDefault "1", location, fullAddress.
        BackendServer.route("POST", "/server/usersAddress/saveUsersAddress", DemandApi::saveAddress);
        // ManagerAddressAdapter: addressId.
        BackendServer.route("GET", "/server/usersAddress/removeUsersAddress", DemandApi::removeAddress);
    }

    private static String name(String[][] names, String code) {
        for (String[] n : names) {
            if (n[0].equals(code)) {
                return n[1];
            }
        }
        return null;
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Why the user may not order now, or null (OrderApi's v3/black/verify tells the app the same). */
    private static String blocked(Request r, Store.User u) {
        return r.store.blacklist.contains(u.userId) ? "您的账号存在违规记录，暂不能下单，请联系客服" : null;
    }

    private static Object submit(Request r) throws ParseException {
        Store.User u = r.user();
        if (u == null) {
            return Reply.fail(AccountApi.NOT_LOGGED_IN);
        }
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String date = r.opt("serviceDate");
        double budget = number(r.opt("totalprice"));
        List<String> photos = new ArrayList<>();
        for (String key : r.opt("orderPhoto").split(",")) {
            if (!key.isEmpty() && !r.store.uploads.containsKey(key)) {
                return Reply.fail("图片上传失败，请重新尝试！");
            }
            if (!key.isEmpty()) {
                photos.add(key);
            }
        }
        String why = blocked(r, u) != null ? blocked(r, u)
                : r.opt("serviceCategory").trim().isEmpty() ? "请选择服务类目"
                : r.opt("serviceContent").trim().isEmpty() ? "请输入您的需求"
                : budget < 1 ? "预算金额要大于等于1元"
                : !"1".equals(r.opt("isEmergent")) && (date.length() < 10 || date.substring(0, 10).compareTo(today) < 0)
                ? "时间请选择今天或今天以后" : null;
        if (why != null) {
            return Reply.fail(why);
        }
        Map<String, Object> o = OrderApi.add(r.store, u, r.opt("serviceType"), budget);
        o.put("serviceCategory", r.opt("serviceCategory"));
        o.put("serviceContent", r.opt("serviceContent"));
        o.put("devices", devices(r.opt("supplementJson")));
        o.put("serviceLocation", (r.opt("serviceLocation") + " " + r.opt("fullAddress")).trim());
        o.put("isEmergent", r.opt("isEmergent"));
        if (!"1".equals(r.opt("isEmergent"))) {
            o.put("serviceDate", date);
        }
        o.put("orderPhotoUrlList", photos);
        return Reply.ok("发布成功", Reply.map("ticketId", o.get("ticketId")));
    }

    /** The devices (品牌/型号/数量 lines) a demand screen sends under "devices" in supplementJson, or "". */
    private static String devices(String supplementJson) {
        try {
            Object devices = new Gson().fromJson(supplementJson, Map.class).get("devices");
            return devices == null ? "" : devices.toString();
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static Object submitV3(Request r) {
        Store.User u = r.user();
        if (u == null) {
            return Reply.fail(AccountApi.NOT_LOGGED_IN);
        }
        String memo = r.opt("applyMemo").trim();
        String service = name(MODES, r.opt("applyMode"));
        String why = blocked(r, u) != null ? blocked(r, u)
                : service == null ? "请选择服务类型"
                : memo.length() < 5 ? "服务需求需五个字以上"
                : memo.length() > 300 ? "需求内容字数不能超过300字" : null;
        if (why != null) {
            return Reply.fail(why);
        }
        Map<String, Object> o = OrderApi.add(r.store, u, service, Math.max(0, number(r.opt("applybudget"))));
        o.put("serviceContent", memo);
        o.put("requirement", r.opt("applyProDetail"));
        return Reply.ok("提交成功", Reply.map("ticketId", o.get("ticketId")));
    }

    private static List<Map<String, Object>> addressesOf(Request r, Store.User u) {
        List<Map<String, Object>> list = r.store.addresses.get(u.userId);
        if (list == null) {
            list = new ArrayList<>();
            r.store.addresses.put(u.userId, list);
        }
        return list;
    }

    private static Object addresses(Request r) {
        Store.User u = r.user();
        if (u == null || !u.userId.equals(r.opt("userId"))) {
            return Reply.fail(AccountApi.NOT_LOGGED_IN);
        }
        return Reply.ok(new ArrayList<>(addressesOf(r, u)));
    }

    private static Object saveAddress(Request r) {
        Store.User u = r.user();
        if (u == null || !u.userId.equals(r.opt("userId"))) {
            return Reply.fail(AccountApi.NOT_LOGGED_IN);
        }
        if (r.opt("location").trim().isEmpty()) {
            return Reply.fail("选择地址");
        }
        if (r.opt("fullAddress").trim().isEmpty()) {
            return Reply.fail("填写详细地址");
        }
        List<Map<String, Object>> list = addressesOf(r, u);
        Map<String, Object> a = null;
        for (Map<String, Object> each : list) {
            a = each.get("addressId").equals(r.opt("addressId")) ? each : a;
        }
        if (a == null) {
            if (!r.opt("addressId").isEmpty()) {
                return Reply.fail("地址不存在");
            }
            a = Reply.map("addressId", r.store.nextId("address"), "userId", u.userId, "isDefault", "0");
            list.add(a);
        }
        a.put("location", r.opt("location"));
        a.put("fullAddress", r.opt("fullAddress").trim());
        // "1" makes this one the default address.
        if ("1".equals(r.opt("isDefault"))) {
            for (Map<String, Object> each : list) {
                each.put("isDefault", each == a ? "1" : "0");
            }
            u.defaultAddress = a;
        }
        return Reply.ok("保存成功", Reply.map("addressId", a.get("addressId")));
    }

    private static Object removeAddress(Request r) {
        Store.User u = r.user();
        if (u == null) {
            return Reply.fail(AccountApi.NOT_LOGGED_IN);
        }
        List<Map<String, Object>> list = addressesOf(r, u);
        for (Map<String, Object> a : list) {
            if (a.get("addressId").equals(r.opt("addressId"))) {
                list.remove(a);
                if (a == u.defaultAddress) {
                    u.defaultAddress = null;
                }
                return Reply.ok("删除成功", null);
            }
        }
        return Reply.fail("地址不存在");
    }
}
