/*
 * Robolectric tests of the pay screen for an order priced 200 that is waiting for payment, with
 * 500 in the user's wallet. The setup creates the order and the wallet in the backend store. pay()
 * starts the order detail and then the pay screen on top of it, so a finished payment returns to
 * the detail. The tests cover wallet payment with an SMS code, switching pay method, WeChat and
 * Alipay outcomes, member pricing, and remittance amount limits, asserting screen text, toasts and
 * stored data.
 */
package com.elrevex.gcs.anancustom.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.ellara.Host;
import com.ellara.backend.BackendServer;
import com.ellara.backend.OrderApi;
import com.ellara.backend.Store;
import com.ellara.backend.WalletApi;
import com.eldabex.util.CommonUtil;
import com.elrevex.gcs.anancustom.activity.mine.TradeDetailsActivity;
import com.elrevex.gcs.anancustom.bean.orders.OrdersAllBean;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.order.DemandDetailActivity;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.math.BigDecimal;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Paying an order whose protocol is confirmed (price 200.00). */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    private Store store;
    private Store.User user;
    private Map<String, Object> order;

    @Before
    public void orderAwaitingPayment() throws Exception {
        Host.startBackend();
        store = BackendServer.store();
        user = Host.loggedIn("13800138000", "5");
        order = OrderApi.add(store, user, "空调维修", 200);
        // The price is also kept as the string "200", the form the pay and detail screens show.
        order.put("revenue", "200");
        // Puts the order in the waiting-for-payment status, which a successful payment moves on to
        // STATUS_WAITING_IMPLEMENT.
        OrderApi.status(order, "STATUS_WAITING_PAYMENT");
        // A 500 recharge is booked, so the pay screen shows (余额:¥500).
        WalletApi.wallet(store, user.userId).book("汇款充值", "1", new BigDecimal("500"), "CZ0001");
    }

    /** The order's detail, then the pay screen as its "托管服务费" button opens it. */
    private Host pay() {
        // The detail is started first so it sits under the pay screen. The pay screen itself gets
        // only a bean holding the ticket id, under the key "orderDetail".
        Intent detail = new Intent(Host.app(), DemandDetailActivity.class).putExtra("ticketId", (String) order.get("ticketId"));
        OrdersAllBean bean = new OrdersAllBean();
        bean.setDemandId((String) order.get("ticketId"));
        Bundle extras = new Bundle();
        extras.putSerializable("orderDetail", bean);
        Host host = new Host().start(detail).start(new Intent(Host.app(), PayActivity.class).putExtras(extras));
        // Dismisses a dialog with a 我知道了 button before each test uses the screen.
        return host.tap("我知道了");
    }

    @Test
    public void walletPaymentWithSmsCodeLowersTheBalanceAndMarksTheOrderPaid() {
        Host host = pay();
        assertEquals("200.00元", host.text("activity_pay_revenue"));
        assertEquals("38.00元", host.text("activity_pay_expense"));
        // The total is the price plus the charge: 200.00 + 38.00 = 238.00.
        assertEquals("238.00元", host.text("activity_pay_money"));
        assertEquals("(余额:¥500)", host.text("tv_pay_wallet_balance"));
        host.tap("钱包支付").tap("确认支付").current(WalletPayZxActivity.class);
        host.tap("发送验证码");
        String code = store.smsCode(user.phone);
        // A code that cannot match is chosen: 000000, or 111111 if the real code is 000000.
        host.type("请输入验证码", code.equals("000000") ? "111111" : "000000").tap("确认支付");
        assertEquals("验证码错误", Host.toast());
        host.type("请输入验证码", code).tap("确认支付");
        assertEquals("付款成功", Host.toast());
        host.current(DemandDetailActivity.class);
        // 500 − 238 = 262, so the wallet paid the whole total, charge included.
        assertEquals(new BigDecimal("262.00"), WalletApi.wallet(store, user.userId).balance);
        assertEquals("1", order.get("paymentState"));
        assertEquals("STATUS_WAITING_IMPLEMENT", order.get("secondStatus"));
        host.start(new Intent(Host.app(), TradeDetailsActivity.class));
        // The payment is listed in trade details under the order's ticket number.
        assertEquals("订单号：" + order.get("ticketNo"), host.text("tv_item_type_number"));
    }

    @Test
    public void walletRowTappedAfterAlipayOrWechatStartsTheWalletPayment() {
        // Tapping the wallet row after Alipay or WeChat selects the wallet again.
        Host host = pay().tap("支付宝支付").tap("钱包").tap("确认支付");
        host.current(WalletPayZxActivity.class);
        host.back().current(PayActivity.class);
        host.tap("微信支付").tap("钱包").tap("确认支付");
        host.current(WalletPayZxActivity.class);
        // Opening the wallet step does not pay; paymentState stays "0".
        assertEquals("0", order.get("paymentState"));
    }

    @Test
    public void weChatPaymentReturnsToThePaidOrder() {
        // wechatPaid(0) answers the WeChat payment with code 0, and the app returns to the order
        // detail.
        Host host = pay().tap("微信支付").tap("确认支付").wechatPaid(0);
        host.current(DemandDetailActivity.class);
        assertEquals("待实施", host.text("activity_demand_detail_tv_status"));
        // The paid amount shown is the price 200, not the 238 total.
        assertEquals("200", host.text("activity_demand_detail_paysuccess_money"));
        assertFalse(host.text("include_signup_tv_signup_time").isEmpty());
    }

    @Test
    public void memberRateAndUnpaidAlipayAndWechat() {
        user.isMemberCode = "1";
        // Membership is set both on the backend user and in the locally saved ISMEMBERCODE.
        ShareUtils.setString(Host.app(), Global.ISMEMBERCODE, "1");
        Host host = pay();
        assertEquals("212.00元", host.text("activity_pay_money"));
        // The member total is 212.00, and the saving shown is 238 − 212 = 26.
        assertEquals("(节省了¥26.00)", host.text("tv_member_save"));
        host.tap("确认支付");
        // With no method chosen, confirming only asks for one.
        assertEquals("选择支付方式", Host.toast());

        host.tap("支付宝支付").tap("确认支付");
        assertEquals("支付失败", Host.toast());
        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        host.tap("微信支付").tap("确认支付").wechat(cancelled);
        assertEquals("支付已取消", Host.toast());
        // A cancelled WeChat reply leaves CommonUtil.isFromWx true, and the pay screen stays open
        // with the order unpaid.
        assertTrue(CommonUtil.isFromWx);
        host.current(PayActivity.class);
        assertEquals("0", order.get("paymentState"));
    }

    @Test
    public void remittanceAmountStaysBetweenTheOrderPriceAndTheTotal() {
        Host host = pay().tap("对公转账").tap("确认支付");
        host.current(CompanyRemitZxActivity.class);
        assertEquals(order.get("ticketId"), host.text("pay_com_orderno_text"));
        host.tap("汇款确认").current(RemitComActivity.class);
        host.type("et_remmit_payamount", "300");
        // 300 is above the total, so it is replaced by 238.00 with a toast.
        assertEquals("金额不能大于238.00", Host.toast());
        assertEquals("238.00", host.text("et_remmit_payamount"));
        host.tap("rl_remmit_road").tap("公司转账").tap("rl_remmit_pay_way").tap("公司转账").tap("rl_remmit_date").tap("确定")
                .type("et_remmit_betch", "20261217001").tap("rl_remmit_transaction").tap("网上转账")
                .type("et_remmit_bank_name", "招商银行").type("et_remmit_remark", "订单服务费").type("et_remmit_payamount", "150");
        host.tap("提交");
        // 150 is below the order price, so submitting is refused.
        assertEquals("金额不能小于200.00", Host.toast());
        host.type("et_remmit_payamount", "238").tap("提交");
        assertEquals("提交成功，请等待平台确认", Host.toast());
        host.current(DemandDetailActivity.class);
        // The remittance is recorded with the amount typed, but the order stays unpaid until the
        // platform confirms it.
        assertEquals("238", WalletApi.wallet(store, user.userId).orderRemittances.get(0).get("payAmount"));
        assertEquals("0", order.get("paymentState"));
    }
}
