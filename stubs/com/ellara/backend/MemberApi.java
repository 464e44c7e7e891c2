// Part of the backend stand-in (BackendServer): the VIP membership (云兽金卡) of the member screens
// (mine.activity.MemberCenterActivity, GoldMemberActivity, MemberSureInforActivity,
// PurchaseRecordActivity): the offer, member orders to pay through Alipay or WeChat, and the
// memberships those orders bought. No payment is made here: the pay services' stand-ins answer
// unpaid, so an order becomes a membership only when the app reports it paid (generateOrder).
package com.ellara.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public final class MemberApi {

    /** The yearly fee and the offer price until the end of the year, in yuan; members pay 6% platform fee instead of 19%. */
    static final String ORIGINAL_PRICE = "1980";
    static final String OFFER_PRICE = "980";

    private MemberApi() {
    }

    static void routes() {
        // MemberCenterActivity, GoldMemberActivity: access_token.
        BackendServer.route("GET", "/member/memberCenter/info", MemberApi::info);
        // MemberSureInforActivity (JSON): money (yuan for Alipay, fen for WeChat), memberTypeCode "1".
        BackendServer.route("POST", "/member/memberCenter/sign", r -> order(r, "支付宝", "1", 1));
        BackendServer.route("POST", "/member/memberCenter/unifiedorder", r -> order(r, "微信", "2", 100));
        // MemberSureInforActivity, WXPayEntryActivity after the pay service said paid: memberId.
        BackendServer.route("GET", "/member/memberCenter/generateOrder", MemberApi::generateOrder);
        // PurchaseRecordActivity: access_token.
        BackendServer.route("GET", "/member/memberCenter/purchaseHistory", MemberApi::history);
    }

    /** The user's paid member orders, oldest first. */
    private static List<Map<String, Object>> paid(Store s, Store.User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> o : s.memberOrders.values()) {
            if (u.userId.equals(o.get("userId")) && o.get("endTime") != null) {
                list.add(o);
            }
        }
        return list;
    }

    /** When the user's membership ends ("yyyy-MM-dd HH:mm:ss"), or null for none. */
    private static String end(Store s, Store.User u) {
        String end = null;
        for (Map<String, Object> o : paid(s, u)) {
            end = end == null || end.compareTo((String) o.get("endTime")) < 0 ? (String) o.get("endTime") : end;
        }
        return end;
    }

    /** Makes a member order paid: a year of membership from now, or from the end of the running one. */
    public static synchronized Map<String, Object> pay(Store s, Store.User u, Map<String, Object> o) throws Exception {
        SimpleDateFormat f = new SimpleDateFormat(Reply.TIME);
        String end = end(s, u);
        Calendar c = Calendar.getInstance();
        if (end != null && end.compareTo(Reply.now()) > 0) {
            c.setTime(f.parse(end));
        }
        o.put("startTime", f.format(c.getTime()));
        c.add(Calendar.YEAR, 1);
        o.put("endTime", f.format(c.getTime()));
        o.put("rechargeTime", Reply.now());
        u.isMemberCode = "1";
        return o;
    }

    /** A new unpaid member order of a user; {@link #pay} makes it a membership. */
    public static synchronized Map<String, Object> add(Store s, Store.User u, String money, String paymentType, String paymentTypeCode) {
        String id = "M" + s.nextId("member");
        Map<String, Object> o = Reply.map("memberId", id, "virtualTicketId", id, "userId", u.userId, "money", money,
                "paymentType", paymentType, "paymentTypeCode", paymentTypeCode, "createDate", Reply.now());
        s.memberOrders.put(id, o);
        return o;
    }

    private static Object info(Request r) throws Exception {
        Store.User u = r.user();
        if (u == null) {
            return Reply.fail(AccountApi.NOT_LOGGED_IN);
        }
        String end = end(r.store, u);
        u.isMemberCode = end != null && end.compareTo(Reply.now()) > 0 ? "1" : "0";
        String countdown = "";
        if (end != null) {
            long left = new SimpleDateFormat(Reply.TIME).parse(end).getTime() - System.currentTimeMillis();
            countdown = String.valueOf(Math.max(0, left) / 86400000.0);
        }
        return Reply.ok(Reply.map("isPromote", "0", "specialOffer", OFFER_PRICE, "originalPrice", ORIGINAL_PRICE,
                "disCount", "6%", "months", "12", "endTime", Calendar.getInstance().get(Calendar.YEAR) + "-12-31",
                "currentTime", Reply.now(), "memberEndTime", end == null ? "" : end, "countdown", countdown));
    }

    /** An order to pay the offer price (money in yuan times unit) through a pay service. */
    private static Object order(Request r, String paymentType, String paymentTypeCode, int unit) throws Exception {
        Store.User u = r.user();
        if (u == null) {
            return Reply.fail(AccountApi.NOT_LOGGED_IN);
        }
        double money;
        try {
            money = Double.parseDouble(r.opt("money")) / unit;
        } catch (NumberFormatException e) {
            money = -1;
        }
        if (!"1".equals(r.opt("memberTypeCode")) || Math.abs(money - Double.parseDouble(OFFER_PRICE)) > 0.001) {
            return Reply.fail("会员价格有误，请刷新后重试");
        }
        Map<String, Object> o = add(r.store, u, OFFER_PRICE, paymentType, paymentTypeCode);
        String id = (String) o.get("memberId");
        if (unit == 1) {
            return Reply.ok(Reply.map("memberId", id, "orderSignString", WalletApi.alipayOrder(id, OFFER_PRICE, "云兽金卡会员")));
        }
        Map<String, Object> body = Reply.map("memberId", id);
        body.putAll(WalletApi.wxPrepay(r, id + " " + OFFER_PRICE));
        return Reply.ok(body);
    }

    /** The app reports the member order paid through its pay service: the membership starts. */
    private static Object generateOrder(Request r) throws Exception {
        Store.User u = r.user();
        if (u == null) {
            return Reply.fail(AccountApi.NOT_LOGGED_IN);
        }
        Map<String, Object> o = r.store.memberOrders.get(r.opt("memberId"));
        if (o == null || !u.userId.equals(o.get("userId")) || o.get("endTime") != null) {
            return Reply.fail("会员订单不存在或已支付");
        }
        pay(r.store, u, o);
        return Reply.ok("开通成功", null);
    }

    private static Object history(Request r) {
        Store.User u = r.user();
        if (u == null) {
            return Reply.fail(AccountApi.NOT_LOGGED_IN);
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> o : paid(r.store, u)) {
            rows.add(0, o);
        }
        return Reply.ok(rows);
    }
}
