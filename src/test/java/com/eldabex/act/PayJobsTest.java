/*
 * Tests order payment against a shared setup: @Before books 500 into a new user's wallet and
 * creates a 300 fault-handling order that the platform has quoted. The tests pay it from the
 * balance with an SMS code, see the third-party pay options all end unpaid, and see an 800 order
 * refused for lack of balance. They also pay from the order list after a refused remittance and
 * check the wallet ledger. Each assertion on balance, pay_status and orders_status reads the same
 * objects the screens changed.
 */
package com.eldabex.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ellara.Host;
import com.ellara.backend.LegacyOrderApi;
import com.ellara.backend.Reply;
import com.ellara.backend.Store;
import com.ellara.backend.WalletApi;
import com.elrevex.gcs.anancustom.activity.order.RemitComActivity;
import com.elrevex.gcs.anancustom.activity.order.WalletPayActivity;

import java.math.BigDecimal;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Paying an order from the balance with an SMS code; the pay services answer unpaid; remittance. */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {

    private Store store;
    private Store.User user;
    private WalletApi.Wallet wallet;
    private Map<String, Object> order;

    @Before
    public void orderAwaitingPayment() throws Exception {
        ServiceUser u = new ServiceUser();
        store = u.store;
        user = u.user;
        wallet = WalletApi.wallet(store, user.userId);
        wallet.book("汇款充值", "1", new BigDecimal("500"), "CZ0001");
        // a fault-handling order the platform priced
        order = LegacyOrderApi.add(store, user.userId, 5, "故障处理", "300");
        // The _case map holds the device, fault and price the plan screen shows, such as the fault
        // name checked below.
        order.put("_case", Reply.map("model", "数控机床 VMC850", "type_name", "4小时到场", "fault_name", "主轴异响", "pay_sum", "300.00"));
        LegacyOrderApi.status(order, 2, "平台已报价");
    }

    @Test
    public void confirmThePlanAndPayFromTheBalance() {
        Host host = new Host().start(new Intent(Host.app(), OrderOkActivity.class)
                .putExtra("order_id", (String) order.get("id")).putExtra("product_type", 5));
        assertEquals("主轴异响", host.text("order_ok_fault_name"));
        host.tap("确认支付").current(PayActivity.class);
        assertEquals("订单号：" + order.get("order_no"), host.text("myorder_viewpager_item_listview_item_tv1"));
        host.tap("余额支付");
        // The balance form fills in the user's own phone, which is where the code is sent.
        assertEquals(user.phone, host.text("pay_balance_telephone"));
        host.tap("确认支付");
        assertEquals("请先获取验证码", Host.toast());
        host.tap("获取验证码");
        assertEquals("验证码已发送至138****0015", Host.toast());
        String code = store.smsCode(user.phone);
        // The wrong code is chosen to differ from the real one: 000000, unless that is the issued
        // code, in which case 111111.
        host.type("请输入验证码", code.equals("000000") ? "111111" : "000000").tap("确认支付");
        assertEquals("验证码错误", Host.toast());
        host.type("请输入验证码", code).tap("确认支付");
        assertTrue(host.screen().contains("您已支付成功"));
        // The 500 booked, less the 300 order, leaves 200.00.
        assertEquals(new BigDecimal("200.00"), wallet.balance);
        assertEquals("1", order.get("pay_status"));
        assertEquals("待派遣", order.get("orders_status"));
    }

    @Test
    public void thePayServicesAnswerUnpaidAndTheBalanceMustCover() {
        // Raising the sum to 800 puts it above the 500 balance, so the balance payment is refused.
        order.put("order_sum", "800.00");
        Host host = new Host().start(new Intent(Host.app(), PayActivity.class).putExtra("order_id", (String) order.get("id")));
        host.tap("支付宝支付").tap("微信支付").tap("银联支付");
        // All three third-party options answer as cancelled, leaving the order unpaid.
        assertTrue(host.screen().contains("用户取消了支付"));
        host.tap("确定").tap("余额支付").tap("获取验证码");
        host.type("请输入验证码", store.smsCode(user.phone)).tap("确认支付");
        assertEquals("余额不足", Host.toast());
        assertEquals("0", order.get("pay_status"));
        // A refused payment leaves the balance at the booked 500.
        assertEquals(new BigDecimal("500"), wallet.balance);
    }

    @Test
    public void payFromTheListWithTheWalletOrByRemittance() {
        Intent pay = new Intent(Host.app(), PayYXActivity.class).putExtra("order_no", (String) order.get("order_no"))
                .putExtra("order_sum", "300.00");
        // The 100 booked to the old account adds to the 500 wallet, so the pay page shows 600.00.
        store.legacy.book(store.legacy.addUser(user.phone, "客户甲", "abc123"), new BigDecimal("100"), "充值"); // the old account's money: one wallet
        Host host = new Host().start(new Intent(Host.app(), MyOrderActivity.class)).tap("支付");
        assertEquals("¥300.00", host.text("tv_pay_total_money"));
        assertEquals("(余额:¥600.00)", host.text("tv_pay_wallet_balance"));
        // Choosing remittance leads to the company remittance page rather than paying directly.
        host.tap("iv_pay_remittance").tap("确认支付").current(CompanyRemitActivity.class);
        assertEquals(order.get("order_no"), host.text("pay_com_orderno_text"));
        host.tap("汇款确认").current(RemitComActivity.class);
        host.tap("rl_remmit_road").tap("公司转账").tap("rl_remmit_pay_way").tap("公司转账").tap("rl_remmit_date").tap("确定")
                .type("et_remmit_betch", "20261217001").tap("rl_remmit_transaction").tap("网上转账")
                .type("et_remmit_bank_name", "招商银行").type("et_remmit_payamount", "300").type("et_remmit_remark", "订单服务费");
        host.tap("提交");
        assertEquals("提交成功，请等待平台确认", Host.toast());
        host.current(MyOrderActivity.class);
        assertEquals("汇款确认中", host.text("myorder_viewpager_item_listview_item_order_status"));

        // the platform turns the transfer down; the user pays from the wallet instead
        order.remove("means_status");
        host.start(pay).tap("iv_pay_wallet").tap("确认支付");
        host.current(WalletPayActivity.class);
        host.tap("发送验证码");
        host.type("请输入验证码", store.smsCode(user.phone)).tap("确认支付");
        assertEquals("付款成功", Host.toast());
        host.current(MyOrderActivity.class);
        // The 600 shown, less the 300 order, leaves 300.00.
        assertEquals(new BigDecimal("300.00"), wallet.balance);
        assertEquals("余额支付", order.get("pay_name"));
        // the old 交易明细 lists the wallet's movements, newest first
        String book = host.start(new Intent(Host.app(), IncomingDetailActivity.class)).screen();
        // (?s) lets the dots cross line breaks; the pattern requires the payment, then the 100
        // top-up, then the 500 booking, in that order.
        assertTrue(book.matches("(?s).*订单支付.*-¥300\\.00.*充值.*\\+¥100\\.00.*汇款充值.*\\+¥500\\.00.*"));
    }
}
