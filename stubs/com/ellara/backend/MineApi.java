// Part of the backend stand-in (BackendServer): the Mine tab's account endpoints: account info,
// real-name verification (and WeBank's face check verdict), the company profile, settings,
// version, log-off, password, phone, email and the rights list.
package com.ellara.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class MineApi {

    private MineApi() {
    }

    static void routes() {
        // mine.MyAccountActivity; SettingActivity and EngineerAdapter read the older comsumer/info.
        BackendServer.route("GET", "/comsumer/v3/info", MineApi::accountInfo);
        BackendServer.route("GET", "/comsumer/info", MineApi::consumerInfo);
        // InputIdentityActivity / TxFaceFailActivity: order a face check, then ask for its result.
        BackendServer.route("POST", "/v3/user/faceVerifyToken", MineApi::faceOrder);
        BackendServer.route("GET", "/v3/user/faceVerifyResult", MineApi::faceResult);
        // The WeBank SDK stand-in reports its verdict here, as the SDK reports to WeBank's server.
        BackendServer.route("POST", "/stub/webank/verdict", MineApi::faceVerdict);
        // IdentityCommitActivity, InputCompanyActivity; IdentifyAuthResultModel.
        BackendServer.route("POST", "/server/comsumer/saveIdentify", MineApi::saveIdentify);
        BackendServer.route("GET", "/server/comsumer/noPassIdentity", MineApi::noPassIdentity);
        // mine.activity.AccountInforActivity.
        BackendServer.route("GET", "/v3/anan/customer/info", MineApi::customerInfo);
        BackendServer.route("GET", "/v3/customer/industry", r -> Reply.ok(r.store.mine.industries));
        BackendServer.route("GET", "/v3/customer/getInvest", r -> Reply.ok(r.store.mine.invests));
        BackendServer.route("POST", "/v3/saveCustomer", MineApi::saveCustomer);
        // SettingActivity.
        BackendServer.route("GET", "/server/version/versionInfo",
                r -> Reply.ok(Reply.map("lastVersion", r.store.mine.lastVersion, "limitVersion", r.store.mine.limitVersion)));
        BackendServer.route("GET", "/server/user/logOff", MineApi::logOff);
        // ChangeCodeActivtiy, ChangePhoneActivity, EmailBindActivity (ValidePhoneView2).
        BackendServer.route("POST", "/server/v3/user/changePassword", MineApi::changePassword);
        BackendServer.route("POST", "/server/user/changePhoneNumber", MineApi::changePhone);
        BackendServer.route("POST", "/api/EmailVerification/sendEmail", MineApi::sendEmail);
        BackendServer.route("POST", "/server/user/bindingEmail", MineApi::bindEmail);
        // MySafeguardActivity.
        BackendServer.route("GET", "/server/rightsList", MineApi::rightsList);
    }

    private static Object accountInfo(Request r) {
        Store.User u = r.user();
        if (u == null) {
            return Reply.fail(AccountApi.NOT_LOGGED_IN);
        }
        Map<String, Object> body = Reply.map("userId", u.userId, "phonenumber", u.phone, "realName", u.fullName,
                "isRealname", u.isRealname, "consumerType", r.store.mine.consumerTypes.get(u.userId));
        body.putAll(r.store.mine.profile(u.userId));
        return Reply.ok(body);
    }

    /** The older info: SettingActivity reads the bound email under "address", the phone under both spellings. */
    private static Object consumerInfo(Request r) {
        Store.User u = r.user();
        if (u == null) {
            return Reply.fail(AccountApi.NOT_LOGGED_IN);
        }
        return Reply.ok(Reply.map("userId", u.userId, "phonenumber", u.phone, "phoneNumber", u.phone, "address", u.eMail,
                "realName", u.fullName, "isRealname", u.isRealname, "consumerType", r.store.mine.consumerTypes.get(u.userId)));
    }

    private static Object faceOrder(Request r) {
        Store.User u = r.user();
        if (u == null) {
            return Reply.fail(AccountApi.NOT_LOGGED_IN);
        }
        if (r.opt("fullName").isEmpty() || r.opt("idNumber").length() != 18) {
            return Reply.fail("请输入正确的姓名和身份证号");
        }
        if ("1".equals(u.isRealname)) {
            return Reply.fail("您已通过实名认证");
        }
        Map<String, Object> reply = Reply.ok("受理成功", null);
        if (!r.store.mine.faceCheck) {
            reply.put("approveType", 2);
            return reply;
        }
        Mine.FaceOrder o = new Mine.FaceOrder();
        o.orderNo = "FACE" + r.store.nextId("faceOrder");
        o.faceId = r.store.randomToken();
        o.userId = u.userId;
        o.fullName = r.opt("fullName");
        o.idNumber = r.opt("idNumber");
        r.store.mine.faceOrders.put(o.orderNo, o);
        reply.put("approveType", 1);
        reply.put("body", Reply.map("faceId", o.faceId, "orderNo", o.orderNo, "userId", u.userId,
                "nonce", r.store.randomToken(), "sign", r.store.randomToken(), "version", "1.0.0"));
        return reply;
    }

    private static Object faceVerdict(Request r) {
        Mine.FaceOrder o = r.store.mine.faceOrders.get(r.opt("orderNo"));
        if (o == null || !o.faceId.equals(r.opt("faceId"))) {
            return Reply.fail("no such face order");
        }
        o.passed = Boolean.valueOf(r.opt("passed"));
        return Reply.ok(null);
    }

    /** The verdict of the user's latest face check of this ID number (or of the order named). */
    private static Object faceResult(Request r) {
        Store.User u = r.user();
        if (u == null) {
            return Reply.fail(AccountApi.NOT_LOGGED_IN);
        }
        Mine.FaceOrder found = null;
        for (Mine.FaceOrder o : r.store.mine.faceOrders.values()) {
            if (o.userId.equals(u.userId) && (r.opt("orderNo").isEmpty() ? o.idNumber.equalsIgnoreCase(r.opt("idCard"))
                    : o.orderNo.equals(r.opt("orderNo")))) {
                found = o;
            }
        }
        Map<String, Object> reply;
        if (found == null || found.passed == null) {
            reply = Reply.fail("未查到刷脸结果，请重新认证");
            reply.put("code", "-2");
        } else if (found.passed) {
            u.isRealname = "1";
            u.fullName = found.fullName;
            u.idNumber = found.idNumber;
            r.store.mine.consumerTypes.put(u.userId, "个人");
            reply = Reply.ok("实名认证成功", null);
            reply.put("code", "0");
        } else {
            reply = Reply.ok("人脸与身份证照片不一致", Reply.map("manualCertification", "1"));
            reply.put("code", "1");
        }
        return reply;
    }

    private static Object saveIdentify(Request r) {
        Store.User u = r.user();
        if (u == null) {
            return Reply.fail(AccountApi.NOT_LOGGED_IN);
        }
        if (!r.store.uploads.containsKey(r.opt("idCardPicture"))) {
            return Reply.fail("请先上传照片");
        }
        if (r.opt("fullName").isEmpty()) {
            return Reply.fail("请填写名称");
        }
        u.isRealname = "2";
        u.fullName = r.opt("fullName");
        u.idNumber = r.opt("idNumber");
        u.idCardPicture = r.opt("idCardPicture");
        r.store.mine.consumerTypes.put(u.userId, r.opt("consumerType"));
        r.store.mine.noPassReasons.remove(u.userId);
        return Reply.ok("提交成功，等待审核", null);
    }

    private static Object noPassIdentity(Request r) {
        Store.User u = r.user();
        if (u == null) {
            return Reply.fail(AccountApi.NOT_LOGGED_IN);
        }
        return Reply.ok(Reply.map("fullName", u.fullName, "idNumber", u.idNumber, "idCardPicture", u.idCardPicture,
                "idNoPassReason", r.store.mine.noPassReasons.get(u.userId)));
    }

    /**
     * The saved company profile, under the keys AccountInforActivity.setAccountData reads: the contact
     * as realName, the company's name as phoneNumber, its phone as userName, its area as
     * departmentName, its address as roleName, the industry's and the nature's names as validFlag and
     * createTime.
     */
    private static Object customerInfo(Request r) {
        Store.User u = r.user();
        if (u == null) {
            return Reply.fail(AccountApi.NOT_LOGGED_IN);
        }
        Map<String, Object> p = r.store.mine.profile(u.userId);
        return Reply.ok(Reply.map("realName", p.get("linkman"), "phoneNumber", p.get("company"), "userName", p.get("fixedLine"),
                "departmentName", p.get("companyArea"), "roleName", p.get("address"),
                "validFlag", name(r.store.mine.industries, p.get("wcIndustryId")),
                "createTime", name(r.store.mine.invests, p.get("wcInvestId")), "wcInvestId", p.get("wcInvestId"),
                "wcIndustryId", p.get("wcIndustryId")));
    }

    /** The name of the pick list's entry with this id, or null. */
    private static Object name(List<Map<String, Object>> list, Object id) {
        Map<String, Object> e = LegacyServiceApi.find(list, "id", id);
        return e == null ? null : e.get("name");
    }

    /** Keeps what the form sent under the keys comsumer/v3/info answers, a null too; a key not sent stays. */
    private static Object saveCustomer(Request r) {
        Store.User u = r.user();
        if (u == null) {
            return Reply.fail(AccountApi.NOT_LOGGED_IN);
        }
        Map<String, Object> p = r.store.mine.profile(u.userId);
        String[][] keys = {{"linkman", "linkman"}, {"company", "company"}, {"telphone", "fixedLine"}, {"area", "companyArea"},
                {"address", "address"}, {"companyPeopleCount", "companyNum"}, {"industry", "wcIndustryId"}, {"invest", "wcInvestId"}};
        for (String[] k : keys) {
            if (r.params.containsKey(k[0])) {
                p.put(k[1], r.param(k[0]));
            }
        }
        return Reply.ok("保存成功", null);
    }

    private static Object logOff(Request r) {
        if (r.user() == null) {
            return Reply.fail(AccountApi.NOT_LOGGED_IN);
        }
        r.store.tokens.remove(r.token());
        return Reply.ok("退出成功", null);
    }

    private static Object changePassword(Request r) {
        Store.User u = r.user();
        if (u == null) {
            return Reply.fail(AccountApi.NOT_LOGGED_IN);
        }
        if (u.password != null && (r.param("password") == null
                || !u.password.equals(AccountApi.readPassword(r.param("password"), "YOUR_DES_KEY")))) {
            Map<String, Object> reply = Reply.fail("旧密码错误");
            reply.put("code", "-1");
            return reply;
        }
        String plain = r.param("shenxingPassword");
        u.password = plain != null ? plain : AccountApi.readPassword(r.opt("resetPassword"), "YOUR_DES_KEY");
        return Reply.ok("修改成功", null);
    }

    private static Object changePhone(Request r) {
        Store.User u = r.user();
        if (u == null) {
            return Reply.fail(AccountApi.NOT_LOGGED_IN);
        }
        String phone = r.opt("changePhonenumber");
        if (phone.equals(u.phone)) {
            return Reply.fail("phonenumber no change");
        }
        if (!AccountApi.codeMatches(r.store, phone, r.opt("code"))) {
            return Reply.fail("验证码错误");
        }
        if (r.store.user(phone) != null) {
            return Reply.fail("该手机号已注册");
        }
        r.store.usersByPhone.remove(u.phone);
        r.store.wallets.put(phone, r.store.wallets.remove(u.phone));
        u.phone = phone;
        r.store.usersByPhone.put(phone, u);
        r.store.smsCodes.remove(phone);
        return Reply.ok("修改成功", null);
    }

    /** Nothing is mailed: the 4-digit code is kept in Store.smsCodes under the address, where a run reads it. */
    private static Object sendEmail(Request r) {
        String email = r.opt("accessEmail");
        if (!email.contains("@")) {
            return Reply.fail("邮箱格式错误");
        }
        r.store.smsCodes.put(email, r.store.randomDigits(4));
        return Reply.ok("验证码已发送", null);
    }

    private static Object bindEmail(Request r) {
        Store.User u = r.user();
        if (u == null) {
            return Reply.fail(AccountApi.NOT_LOGGED_IN);
        }
        String email = r.opt("eMail").trim();
        if (!AccountApi.codeMatches(r.store, email, r.opt("code").trim())) {
            return Reply.fail("验证码错误");
        }
        u.eMail = email;
        r.store.smsCodes.remove(email);
        return Reply.ok("绑定成功", null);
    }

    private static Object rightsList(Request r) {
        Store.User u = r.user();
        if (u == null) {
            return Reply.fail(AccountApi.NOT_LOGGED_IN);
        }
        Object list = r.store.mine.rights.get(u.userId);
        return Reply.ok(list == null ? new ArrayList<>() : list);
    }
}
