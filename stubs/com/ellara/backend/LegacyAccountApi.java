// Part of the backend stand-in (BackendServer): the old platform's accounts (the eldabex screens'
// fun= API): sign-up, SMS codes, login, passwords, phone, profile, districts, adding and deleting addresses.
package com.ellara.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class LegacyAccountApi {

    private LegacyAccountApi() {
    }

    static void routes() {
        // RegisterNewActivity, eldabex RegisterActivity, SetPasswordActivity: jsonDetail (+ code).
        BackendServer.route("POST", "/common", "REGISTER", LegacyAccountApi::register);
        BackendServer.route("POST", "/SXSAFE", "REGISTERCODE", r -> sendCode(r, r.opt("mobile"), true));
        BackendServer.route("POST", "/common", "GTECODE", LegacyAccountApi::codeForRegister);
        BackendServer.route("POST", "/common", "COMPARE", r -> r.store.legacy.userByName(r.opt("username")) == null
                ? Reply.legacyResult(true, "该用户名可以使用") : Reply.legacyResult(false, "该用户名已被注册"));
        BackendServer.route("POST", "/common", "Login", LegacyAccountApi::login);
        BackendServer.route("POST", "/common", "LOGO", LegacyAccountApi::logo);
        BackendServer.route("POST", "/USER", "PASSWORD", LegacyAccountApi::password);
        BackendServer.route("POST", "/USER", "MOBILECODE", r -> sendCode(r, r.opt("mobile"), true));
        BackendServer.route("POST", "/USER", "MOBILE", LegacyAccountApi::mobile);
        // Password reset: user name -> phone and token -> SMS code -> confirm -> new password.
        BackendServer.route("POST", "/CUSTOMER", "GETPHONEBYNAME", LegacyAccountApi::phoneByName);
        BackendServer.route("POST", "/CUSTOMER", "GETPHONECODE", r -> {
            Map<String, Object> u = r.store.legacy.user(r.opt("userid"));
            return u == null ? Reply.legacyResult(false, "用户不存在") : sendCode(r, (String) u.get("mobiletel"), false);
        });
        BackendServer.route("POST", "/CUSTOMER", "CONFIRMUSERCODE", LegacyAccountApi::confirmCode);
        BackendServer.route("POST", "/CUSTOMER", "SETNEWPWD", LegacyAccountApi::setNewPassword);
        BackendServer.route("POST", "/CUSTOMER", "EDITCUSTOMER", LegacyAccountApi::editCustomer);
        BackendServer.route("POST", "/CUSTOMER", "INDUSTRY", r -> Legacy.data(r.store.legacy.industries));
        BackendServer.route("POST", "/CUSTOMER", "GETINVEST", r -> Legacy.data(r.store.legacy.invests));
        // Provinces, cities and the address list are LegacyServiceApi's (GETPROVINCE, GETCITY, SELADDRESS).
        BackendServer.route("POST", "/common", "GETDISTRICT", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> d : r.store.legacy.districts) {
                if (r.opt("city_id").equals(d.get("city_id"))) {
                    rows.add(d);
                }
            }
            return Legacy.data(rows);
        });
        BackendServer.route("POST", "/CUSTOMER", "EDITADDRESS", LegacyAccountApi::editAddress);
        BackendServer.route("POST", "/CUSTOMER", "DELADDRESS", r -> r.store.legacyService.addresses.remove(r.opt("addressid")) == null
                ? Reply.legacyResult(false, "地址不存在") : Reply.legacyResult(true, "删除成功"));
    }

    private static Object register(Request r) {
        JsonObject detail = JsonParser.parseString(r.opt("jsonDetail")).getAsJsonObject();
        String mobile = text(detail, "MOBILETEL");
        String nickname = text(detail, "NICKNAME");
        if (mobile.isEmpty()) {
            return Reply.legacyResult(false, "手机号不能为空");
        }
        if (r.store.legacyUsers.containsKey(mobile)) {
            return Reply.legacyResult(false, "该手机号已注册");
        }
        if (r.store.legacy.userByName(nickname) != null) {
            return Reply.legacyResult(false, "该用户名已被注册");
        }
        // A code comes with the sign-up only from screens that asked for one (REGISTERCODE).
        if (!r.opt("code").isEmpty() && !AccountApi.codeMatches(r.store, mobile, r.opt("code"))) {
            return Reply.legacyResult(false, "短信验证码错误");
        }
        r.store.smsCodes.remove(mobile);
        Map<String, Object> u = r.store.legacy.addUser(mobile, nickname, text(detail, "PASSWORD"));
        u.put("realname", text(detail, "REALNAME"));
        u.put("company", text(detail, "COMPANY"));
        u.put("sex", text(detail, "SEX"));
        u.put("address", text(detail, "ADDRESS"));
        u.put("district_id", text(detail, "DISTRICT_ID"));
        setRegion(r.store, u, text(detail, "DISTRICT_ID"));
        return Reply.legacyResult(true, "注册成功");
    }

    /** Sends (keeps) a code for a phone; for a new phone, one no account has yet. */
    private static Object sendCode(Request r, String mobile, boolean newPhone) {
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return Reply.legacyResult(false, "手机号格式不正确");
        }
        if (newPhone && r.store.legacyUsers.containsKey(mobile)) {
            return Reply.legacyResult(false, "该手机号已注册");
        }
        r.store.smsCodes.put(mobile, r.store.randomDigits(6));
        return Reply.legacyResult(true, "验证码已发送至" + mobile.substring(0, 3) + "****" + mobile.substring(7));
    }

    /** The oldest sign-up screen checks the code itself: the reply carries it (MsgCodeBean). */
    private static Object codeForRegister(Request r) {
        Object sent = sendCode(r, r.opt("mobile"), true);
        String code = r.store.smsCodes.get(r.opt("mobile"));
        return code == null ? sent : done("验证码已发送", "Code", code);
    }

    private static Object login(Request r) {
        Map<String, Object> u = r.store.legacy.userByName(r.opt("username"));
        if (u == null || !r.opt("password").equals(u.get("password"))) {
            return Reply.legacyResult(false, "用户名或密码错误");
        }
        u.put("logintime", Reply.now());
        u.put("money", WalletApi.yuan(WalletApi.wallet(r.store, (String) u.get("mobiletel")).balance));
        return Legacy.data(u);
    }

    /** A new head picture (multipart "logo"); the reply is read as UploadHeadPicBean. */
    private static Object logo(Request r) {
        Map<String, Object> u = r.store.legacy.userById(r.opt("userid"));
        Request.Upload file = r.files.get("logo");
        if (u == null || file == null || file.data.length == 0) {
            return Reply.legacyResult(false, "上传失败");
        }
        String key = "logo/" + r.store.randomToken();
        r.store.uploads.put(key, file);
        u.put("logo", "http://" + r.header("Host") + "/" + key);
        return Reply.legacyResult(true, "上传成功");
    }

    private static Object password(Request r) {
        Map<String, Object> u = r.store.legacy.userById(r.opt("user_id"));
        if (u == null) {
            return Reply.legacyResult(false, "请重新登录");
        }
        if (!r.opt("old_pwd").equals(u.get("password"))) {
            return Reply.legacyResult(false, "原密码错误");
        }
        u.put("password", r.opt("new_pwd"));
        return Reply.legacyResult(true, "修改成功");
    }

    private static Object mobile(Request r) {
        Map<String, Object> u = r.store.legacy.user(r.opt("user_id"));
        String mobile = r.opt("mobile");
        if (u == null) {
            return Reply.legacyResult(false, "请重新登录");
        }
        if (!AccountApi.codeMatches(r.store, mobile, r.opt("code"))) {
            return Reply.legacyResult(false, "短信验证码不正确");
        }
        if (r.store.legacyUsers.containsKey(mobile)) {
            return Reply.legacyResult(false, "该手机号已注册");
        }
        r.store.smsCodes.remove(mobile);
        r.store.legacyUsers.remove(u.get("mobiletel"));
        u.put("mobiletel", mobile);
        r.store.legacyUsers.put(mobile, u);
        return Reply.legacyResult(true, "绑定成功");
    }

    private static Object phoneByName(Request r) {
        Map<String, Object> u = r.store.legacy.userByName(r.opt("username"));
        if (u == null) {
            return Reply.legacyResult(false, "该用户名不存在");
        }
        return Legacy.data(Reply.map("nickname", u.get("nickname"), "mobiletel", u.get("mobiletel"), "token", u.get("token")));
    }

    private static Object confirmCode(Request r) {
        String mobile = r.opt("mobile");
        Map<String, Object> u = r.store.legacyUsers.get(mobile);
        if (u == null || !AccountApi.codeMatches(r.store, mobile, r.opt("code"))) {
            return Reply.legacyResult(false, "验证码错误");
        }
        r.store.smsCodes.remove(mobile);
        u.put("resetConfirmed", true);
        return Reply.legacyResult(true, "验证成功");
    }

    private static Object setNewPassword(Request r) {
        Map<String, Object> u = r.store.legacy.user(r.opt("userid"));
        if (u == null || u.remove("resetConfirmed") == null) {
            return Reply.legacyResult(false, "请先验证手机号");
        }
        u.put("password", r.opt("NewPwd"));
        return Reply.legacyResult(true, "保存成功");
    }

    private static Object editCustomer(Request r) {
        Map<String, Object> u = r.store.legacy.user(r.opt("userid"));
        if (u == null) {
            return Reply.legacyResult(false, "请重新登录");
        }
        for (String k : new String[] {"company", "telphone", "district_id", "address", "linkman", "email", "company_people_count"}) {
            u.put(k, r.opt(k));
        }
        setRegion(r.store, u, r.opt("district_id"));
        for (String[] k : new String[][] {{"wc_industry_id", "industry_name"}, {"wc_invest_id", "invest_name"}}) {
            for (Map<String, Object> row : "wc_industry_id".equals(k[0]) ? r.store.legacy.industries : r.store.legacy.invests) {
                if (row.get("id").equals(r.param(k[0]))) {
                    u.put(k[0], row.get("id"));
                    u.put(k[1], row.get(k[1]));
                }
            }
        }
        return Reply.legacyResult(true, "保存成功");
    }

    /** The account's province, city and district names from its district id. */
    private static void setRegion(Store store, Map<String, Object> u, String districtId) {
        Map<String, Object> d = LegacyServiceApi.find(store.legacy.districts, "AREA_SID", districtId);
        Map<String, Object> city = d == null ? null : LegacyServiceApi.find(store.legacyService.cities(), "CITY_SID", d.get("city_id"));
        Map<String, Object> province = city == null ? null : LegacyServiceApi.find(store.legacyService.provinces, "PROVINCE_SID", city.get("province_id"));
        if (province != null) {
            u.put("province_id", province.get("PROVINCE_SID"));
            u.put("provice_name", province.get("PROVINCE_NAME"));
            u.put("city_id", city.get("CITY_SID"));
            u.put("city_name", city.get("CITY_NAME"));
            u.put("area_name", d.get("AREA_NAME"));
        }
    }

    /**
     * Adds (Id -100) or changes an address (LegacyServiceApi's records) of the customer wc_customer_id,
     * an old-platform account or a user of the app; the reply carries its id.
     */
    private static Object editAddress(Request r) {
        if (r.store.legacy.userById(r.opt("wc_customer_id")) == null && r.store.userById(r.opt("wc_customer_id")) == null) {
            return Reply.legacyResult(false, "请重新登录");
        }
        Map<String, Object> a = r.store.legacyService.addresses.get(r.opt("Id"));
        if (a == null && !"-100".equals(r.opt("Id"))) {
            return Reply.legacyResult(false, "地址不存在");
        }
        if (a == null) {
            a = new LinkedHashMap<>();
            a.put("id", r.store.nextId("legacyAddress"));
            a.put("create_time", Reply.now());
            r.store.legacyService.addresses.put((String) a.get("id"), a);
        }
        for (String k : new String[] {"wc_customer_id", "opt_user_id", "opt_user_name", "incept_name", "incept_phone", "incept_postcode",
                "incept_province", "incept_city", "incept_district", "incept_address", "incept_company"}) {
            a.put(k, r.opt(k));
        }
        a.put("update_time", Reply.now());
        return done("保存成功", "id", a.get("id"));
    }

    /** result 1 with a message and one more value. */
    private static Object done(String message, String key, Object value) {
        return Legacy.data(Reply.map("Message", message, key, value));
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString().trim() : "";
    }
}
