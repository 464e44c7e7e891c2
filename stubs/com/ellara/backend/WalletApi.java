// Part of the backend stand-in (BackendServer): the wallet (balance, trades, company remittances),
// topping it up online or by company transfer, and paying a service order (wallet with an SMS code,
// remittance, the Alipay and WeChat Pay steps). The pay gateways answer what the app needs to open
// the payment service; the payment itself is never made here (the service stand-ins answer unpaid).
package com.ellara.backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public final class WalletApi {

    static final String PENDING_HINT = "您有一笔待确认的企业汇款充值。请等待平台确认该笔充值之后，再提交新的企业汇款，感谢您的理解。";
    /** The platform's account that company transfers go to (the service's own data). */
    static final String PAYEE = "平台收款账户";
    static final String PAYEE_BANK = "中国工商银行";
    static final String PAYEE_ACCOUNT = "6212260200000000000";
    /** Platform fee on an order: members 6%, others 19% (the rates the pay screen tells). */
    static final BigDecimal MEMBER_RATE = new BigDecimal("0.06");
    static final BigDecimal RATE = new BigDecimal("0.19");

    /** One user's wallet. Lists are newest first. */
    public static final class Wallet {
        public BigDecimal balance = BigDecimal.ZERO;
        /** The overdraft line the platform grants for its services (creditMoney, 可透支额度); none by default. */
        public BigDecimal credit = BigDecimal.ZERO;
        /** Rows as TradeDetailsActivity reads them (TradeBean). */
        public final List<Map<String, Object>> trades = new ArrayList<>();
        /** Company-transfer top-ups (RemittanceRechDetBean); payMeansStatus 0 pending, 1 confirmed, 2 refused. */
        public final List<Map<String, Object>> remittances = new ArrayList<>();
        /** Online top-ups by chargeNo: money, payTypeId, status 0 unpaid / 1 paid. */
        public final Map<String, Map<String, Object>> charges = new LinkedHashMap<>();
        /** Remittances filed for orders (RemitComActivity), waiting for the platform. */
        public final List<Map<String, Object>> orderRemittances = new ArrayList<>();

        /** Books money in (or out, when negative) with its trade row; tranTypeCode "3" is an order payment. */
        public synchronized void book(String tranType, String tranTypeCode, BigDecimal money, String numberNo) {
            balance = balance.add(money);
            trades.add(0, Reply.map("tranType", tranType, "tranTypeCode", tranTypeCode,
                    "transMoney", money.abs().setScale(2, RoundingMode.HALF_UP).toPlainString(),
                    "tradingTime", Reply.now(), "numberNo", numberNo));
        }

        /** The platform confirms the newest company transfer while it waits, booking it in; the transfer, or null. */
        public synchronized Map<String, Object> confirm() {
            Map<String, Object> last = latest(remittances);
            if (last == null || !"0".equals(last.get("payMeansStatus"))) {
                return null;
            }
            last.put("payMeansStatus", "1");
            last.put("updateTime", Reply.now());
            book("汇款充值", "1", new BigDecimal((String) last.get("payAmount")), (String) last.get("payBatch"));
            return last;
        }
    }

    private WalletApi() {
    }

    /** The wallet of a user, or (by its phone) of an old-platform account: one a person, kept by phone (made empty on first use). */
    public static Wallet wallet(Store store, String userId) {
        synchronized (store) {
            String phone = store.userById(userId) != null ? store.userById(userId).phone : userId;
            Wallet w = store.wallets.get(phone);
            if (w == null) {
                w = new Wallet();
                store.wallets.put(phone, w);
            }
            return w;
        }
    }

    static void routes() {
        // WalletActivity, TradeDetailsActivity, RemRechangeDetailsActivity (and the form prefill).
        BackendServer.route("GET", "/server/v3/comsumer/myWallet", WalletApi::myWallet);
        BackendServer.route("GET", "/server/v3/consumer/walletDetail", WalletApi::walletDetail);
        BackendServer.route("GET", "/v3/audit/view/info", WalletApi::remittanceInfo);
        // RechangeYXActivity makes a top-up order, then asks the pay gateway for what opens the payment.
        BackendServer.route("POST", "/v3/orders/charge", WalletApi::charge);
        gateways("appCharge", r -> {
            Map<String, Object> c = unpaidCharge(r);
            return c == null ? null : new String[] {r.opt("charge_no"), String.valueOf(c.get("money")), "recharge"};
        });
        // The platform's account, then the remittance form.
        BackendServer.route("GET", "/v3/company/view/info", WalletApi::companyInfo);
        BackendServer.route("GET", "/v3/enterprise/save/recharge", WalletApi::saveRemittance);
        // activity.order.PayActivity and the screens it opens.
        BackendServer.route("GET", "/order/estimate", WalletApi::estimate);
        BackendServer.route("POST", "/orders/sign", WalletApi::alipaySign);
        BackendServer.route("POST", "/server/wechatPay/unifiedorder", WalletApi::wxUnifiedOrder);
        BackendServer.route("GET", "/server/generateOrder", WalletApi::generateOrder);
        BackendServer.route("GET", "/v3/orders/pay", WalletApi::payFromWallet);
        BackendServer.route("POST", "/v3/customer/commitPayInfo", WalletApi::commitOrderRemittance);
    }

    static String yuan(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** A positive amount of money, or null. */
    static BigDecimal money(String s) {
        try {
            BigDecimal v = new BigDecimal(s.trim());
            return v.signum() > 0 ? v : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String digest(String text) throws Exception {
        byte[] d = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(d);
    }

    private static Map<String, Object> latest(List<Map<String, Object>> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    private static Object myWallet(Request r) {
        Store.User u = r.user();
        if (u == null) {
            return Reply.fail(AccountApi.NOT_LOGGED_IN);
        }
        Wallet w = wallet(r.store, u.userId);
        Map<String, Object> body = Reply.map("money", yuan(w.balance), "creditMoney", yuan(w.credit));
        Map<String, Object> last = latest(w.remittances);
        if (last != null) {
            body.put("isRecharge", last.get("payMeansStatus"));
            body.put("payMoney", last.get("payAmount"));
        }
        return Reply.ok(body);
    }

    private static Object walletDetail(Request r) {
        Store.User u = r.user();
        if (u == null) {
            return Reply.fail(AccountApi.NOT_LOGGED_IN);
        }
        int size = Math.max(1, Integer.parseInt(r.opt("pageSize").isEmpty() ? "10" : r.opt("pageSize")));
        int index = Math.max(1, Integer.parseInt(r.opt("pageIndex").isEmpty() ? "1" : r.opt("pageIndex"))) - 1;
        return Reply.ok(Reply.page(wallet(r.store, u.userId).trades, index, size));
    }

    private static Object remittanceInfo(Request r) {
        Store.User u = r.user();
        if (u == null) {
            return Reply.fail(AccountApi.NOT_LOGGED_IN);
        }
        Map<String, Object> last = latest(wallet(r.store, u.userId).remittances);
        return Reply.ok(last == null ? Reply.map() : last);
    }

    private static Object companyInfo(Request r) {
        Store.User u = r.user();
        if (u == null) {
            return Reply.fail(AccountApi.NOT_LOGGED_IN);
        }
        Map<String, Object> last = latest(wallet(r.store, u.userId).remittances);
        boolean pending = last != null && "0".equals(last.get("payMeansStatus"));
        return Reply.ok(Reply.map("invoiceTitle", PAYEE, "bankName", PAYEE_BANK, "bankAccount", PAYEE_ACCOUNT,
                "purpose", "钱包充值-" + u.phone, "notApply", pending ? "1" : "0",
                "hint", pending ? PENDING_HINT : "请按以上账户汇款，并在汇款用途中填写" + "钱包充值-" + u.phone + "，汇款后提交汇款详情。"));
    }

    private static Object saveRemittance(Request r) {
        Store.User u = r.user();
        if (u == null) {
            return Reply.fail(AccountApi.NOT_LOGGED_IN);
        }
        Wallet w = wallet(r.store, u.userId);
        Map<String, Object> last = latest(w.remittances);
        if (last != null && "0".equals(last.get("payMeansStatus"))) {
            return Reply.fail(PENDING_HINT);
        }
        BigDecimal amount = money(r.opt("payAmount"));
        if (amount == null) {
            return Reply.fail("汇款金额有误");
        }
        String time = Reply.now();
        w.remittances.add(0, Reply.map("payMeansStatus", "0", "payAmount", yuan(amount),
                "payWay", r.opt("payWay"), "payMethod", r.opt("payMethod"), "payDate", r.opt("paymentDate"),
                "payBatch", r.opt("payBatch"), "meandExchange", r.opt("meandExchange"), "bankName", r.opt("bankName"),
                "remrranceRemark", r.opt("remrranceRemark"), "createDate", time, "updateTime", time,
                "invoiceTitle", PAYEE, "companyBankName", PAYEE_BANK, "bankAccount", PAYEE_ACCOUNT, "purpose", "钱包充值-" + u.phone));
        return Reply.ok("提交成功，请等待平台确认", null);
    }

    private static Object charge(Request r) {
        Store.User u = r.user();
        if (u == null) {
            return Reply.fail(AccountApi.NOT_LOGGED_IN);
        }
        BigDecimal amount = money(r.opt("money"));
        if (amount == null) {
            return Reply.fail("请输入正确的充值金额");
        }
        return Reply.ok(Reply.map("chargeNo", newCharge(r.store, u, amount, r.opt("payTypeId"))));
    }

    /** A top-up order of the user, unpaid (status "0"); returns its chargeNo. */
    static String newCharge(Store store, Store.User u, BigDecimal amount, String payTypeId) {
        String chargeNo = "CZ" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", Integer.parseInt(store.nextId("charge")));
        wallet(store, u.userId).charges.put(chargeNo, Reply.map("userId", u.userId, "money", yuan(amount),
                "payTypeId", payTypeId, "status", "0"));
        return chargeNo;
    }

    /** The unpaid top-up order with this number, or null. */
    private static Map<String, Object> unpaidCharge(Request r) {
        for (Wallet w : r.store.wallets.values()) {
            Map<String, Object> c = w.charges.get(r.opt("charge_no"));
            if (c != null) {
                return "0".equals(c.get("status")) ? c : null;
            }
        }
        return null;
    }

    /**
     * The pay gateway's routes for one kind of payment (appCharge: top-ups, appPay: the old orders):
     * what answers what the app needs to open Alipay, WeChat Pay or UnionPay. unpaid gives the
     * number, amount and subject of what the request names while it waits for payment, else null.
     */
    static void gateways(String kind, Function<Request, String[]> unpaid) {
        BackendServer.route("GET", "/alipay4Mobile/" + kind + "/pass.do", r -> {
            String[] p = unpaid.apply(r);
            return p == null ? Reply.map("returnCode", "FAIL") : Reply.map("returnCode", "SUCCESS", "payInfo", alipayOrder(p[0], p[1], p[2]));
        });
        BackendServer.route("GET", "/wxPay/" + kind + "/pass.do", r -> {
            String[] p = unpaid.apply(r);
            if (p == null) {
                return Reply.map("returnCode", "FAIL");
            }
            Map<String, Object> m = wxPrepay(r, p[0] + " " + p[1]);
            m.put("returnCode", "SUCCESS");
            m.put("sign", m.remove("paySign"));
            return m;
        });
        BackendServer.route("GET", "/unionPay/" + kind + "/pass.do", r -> unpaid.apply(r) == null ? Reply.map("returnCode", "FAIL")
                : Reply.map("returnCode", "SUCCESS", "tn", r.store.randomDigits(21)));
    }

    /** An Alipay order string, signed. */
    static String alipayOrder(String no, String amount, String subject) throws Exception {
        String order = "out_trade_no=" + no + "&total_amount=" + amount + "&subject=" + subject;
        return order + "&sign=" + digest(order);
    }

    /** A WeChat Pay prepay order, as WeChat's unified order answers it. */
    static Map<String, Object> wxPrepay(Request r, String what) throws Exception {
        String prepayid = "wx" + r.store.randomToken().substring(0, 26);
        String noncestr = r.store.randomToken();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        return Reply.map("appid", "WECHAT_APP_ID", "partnerid", "MCH_ID", "prepayid", prepayid, "noncestr", noncestr,
                "timestamp", timestamp, "package", "Sign=WXPay", "paySign", digest(what + prepayid + noncestr + timestamp));
    }

    // ---- paying a service order (OrderApi keeps the orders) ----

    /** The order's price, the platform fee at the user's rate, and the total to pay. */
    private static BigDecimal[] amounts(Store.User u, Map<String, Object> o) {
        BigDecimal price = new BigDecimal(String.valueOf(OrderApi.price(o)));
        BigDecimal fee = price.multiply("1".equals(u.isMemberCode) ? MEMBER_RATE : RATE).setScale(2, RoundingMode.HALF_UP);
        return new BigDecimal[] {price, fee, price.add(fee)};
    }

    /** The caller's order with this id if it waits for payment, else null. */
    private static Map<String, Object> payable(Request r, String ticketId) {
        Map<String, Object> o = OrderApi.order(r.store, ticketId);
        Store.User u = r.user();
        return o != null && u != null && u.userId.equals(o.get("userId")) && "STATUS_WAITING_PAYMENT".equals(o.get("secondStatus"))
                && "0".equals(o.get("paymentState")) ? o : null;
    }

    private static void paid(Map<String, Object> o, String payType) {
        o.put("paymentState", "1");
        o.put("payType", payType);
        OrderApi.status(o, "STATUS_WAITING_IMPLEMENT");
    }

    private static Object estimate(Request r) {
        Store.User u = r.user();
        if (u == null) {
            return Reply.fail(AccountApi.NOT_LOGGED_IN);
        }
        Map<String, Object> o = payable(r, r.opt("ticketId"));
        if (o == null) {
            return Reply.fail("订单不存在或已支付");
        }
        boolean member = "1".equals(u.isMemberCode);
        BigDecimal[] a = amounts(u, o);
        Map<String, Object> body = Reply.map("amount", yuan(a[0]), "expense", yuan(a[1]), "totalAmount", yuan(a[2]),
                "isDiscounts", member ? "1" : "0", "money", yuan(wallet(r.store, u.userId).balance));
        if (member) {
            body.put("saveMoney", yuan(a[0].multiply(RATE.subtract(MEMBER_RATE))));
        }
        return Reply.ok(body);
    }

    private static Object alipaySign(Request r) throws Exception {
        if (r.user() == null) {
            return Reply.fail(AccountApi.NOT_LOGGED_IN);
        }
        if (payable(r, r.opt("ticketId")) == null) {
            return Reply.fail("订单不存在或已支付");
        }
        return Reply.ok(Reply.map("signedOrder", digest(r.opt("orderInfo"))));
    }

    private static Object wxUnifiedOrder(Request r) throws Exception {
        if (r.user() == null) {
            return Reply.fail(AccountApi.NOT_LOGGED_IN);
        }
        if (money(r.opt("totalFee")) == null) {
            return Reply.fail("支付金额有误");
        }
        return Reply.ok(wxPrepay(r, "order " + r.opt("totalFee")));
    }

    /** The app reports a payment made through a pay service (or settled on site): the order is paid. */
    private static Object generateOrder(Request r) {
        if (r.user() == null) {
            return Reply.fail(AccountApi.NOT_LOGGED_IN);
        }
        Map<String, Object> o = payable(r, r.opt("ticketId"));
        if (o == null) {
            return Reply.fail("订单不存在或已支付");
        }
        paid(o, r.opt("payType"));
        return Reply.ok("支付成功", null);
    }

    private static Object payFromWallet(Request r) {
        Store.User u = r.user();
        if (u == null) {
            return Reply.fail(AccountApi.NOT_LOGGED_IN);
        }
        if (!AccountApi.codeMatches(r.store, u.phone, r.opt("code"))) {
            return Reply.fail("验证码错误");
        }
        Map<String, Object> o = payable(r, r.opt("ticketId"));
        if (o == null) {
            return Reply.fail("订单不存在或已支付");
        }
        String refused = debit(r.store, u, amounts(u, o)[2], (String) o.get("ticketNo"));
        if (refused != null) {
            return Reply.fail(refused);
        }
        paid(o, "Wallet");
        return Reply.ok("付款成功", null);
    }

    /** Pays an order (numberNo) from the user's wallet, whose SMS code was checked: why not, or null when paid. */
    static String debit(Store store, Store.User u, BigDecimal amount, String numberNo) {
        Wallet w = wallet(store, u.userId);
        if (w.balance.compareTo(amount) < 0) {
            return "余额不足";
        }
        w.book("订单支付", "3", amount.negate(), numberNo);
        store.smsCodes.remove(u.phone);
        return null;
    }

    private static Object commitOrderRemittance(Request r) {
        Store.User u = r.user();
        if (u == null) {
            return Reply.fail(AccountApi.NOT_LOGGED_IN);
        }
        Map<String, Object> legacy = LegacyOrderApi.byNo(r.store, r.opt("orderNo"));
        if (legacy != null) {
            return LegacyOrderApi.remit(r, legacy, r.opt("payAmount"), r.params);
        }
        if (payable(r, r.opt("orderNo")) == null) {
            return Reply.fail("订单不存在或已支付");
        }
        BigDecimal amount = money(r.opt("payAmount"));
        if (amount == null) {
            return Reply.fail("汇款金额有误");
        }
        Map<String, Object> row = new LinkedHashMap<>(r.params);
        row.put("payMeansStatus", "0");
        row.put("createDate", Reply.now());
        wallet(r.store, u.userId).orderRemittances.add(0, row);
        return Reply.ok("提交成功，请等待平台确认", null);
    }
}
