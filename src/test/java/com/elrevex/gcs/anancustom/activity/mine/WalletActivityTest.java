/*
 * Tests the wallet screens with a logged-in user and that user's backend wallet. The cases are a
 * booked entry shown as balance and history row, an online top-up whose payment ends unpaid, and a
 * company transfer. The transfer's details form is filled field by field until it is filed and
 * waits for platform confirmation. The @Before step keeps the WalletApi.Wallet so tests can book
 * entries and read charges directly.
 */
package com.elrevex.gcs.anancustom.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ellara.Host;
import com.ellara.backend.BackendServer;
import com.ellara.backend.Store;
import com.ellara.backend.WalletApi;
import com.eldabex.act.RechangeYXActivity;

import java.math.BigDecimal;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The wallet and its history, an online top-up that ends unpaid, a company transfer. */
@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {

    private Store.User user;
    /**
     * The backend wallet of user, read and written by the tests beside the screens.
     */
    private WalletApi.Wallet wallet;

    @Before
    public void signedIn() throws Exception {
        Host.startBackend();
        Store store = BackendServer.store();
        user = Host.loggedIn("13800138000", "5");
        wallet = WalletApi.wallet(store, user.userId);
    }

    private Host wallet() {
        return new Host().start(new Intent(Host.app(), WalletActivity.class));
    }

    @Test
    public void balanceAndHistory() {
        // the platform confirmed a transfer earlier
        wallet.book("汇款充值", "1", new BigDecimal("500"), "CZ0001");
        Host host = wallet();
        assertEquals("500.00", host.text("tv_wallet_money"));
        host.tap("交易明细").current(TradeDetailsActivity.class);
        assertEquals("汇款充值", host.text("tv_item_income_type"));
        assertEquals("+", host.text("tv_item_type_addOrSub"));
        assertEquals("¥500.00", host.text("tv_item_incmoe_money"));
        assertEquals("交易编号：CZ0001", host.text("tv_item_type_number"));
        host.back().tap("常见问题").current(HelpActivity.class);
        assertEquals("常见问题", host.text("alltitle_allTitleName"));
    }

    @Test
    public void onlineTopUpEndsUnpaidAndLeavesTheBalance() {
        Host host = wallet().tap("充值");
        host.current(RechangeYXActivity.class);
        host.tap("立即充值");
        // Tapping with no amount toasts and files no charge.
        assertEquals("请输入充值金额", Host.toast());
        // Alipay (the default) answers that the user left the cashier
        host.type("et_rechange_money", "100").tap("立即充值");
        // The one charge filed holds the amount with two decimals, and its status stays "0".
        Map<String, Object> charge = wallet.charges.values().iterator().next();
        assertEquals("100.00", charge.get("money"));
        assertEquals("0", charge.get("status"));
        host.current(RechangeYXActivity.class);
        // Back on the wallet, the balance is unchanged at 0.00.
        assertEquals("0.00", host.back().text("tv_wallet_money"));
    }

    @Test
    public void companyTransferIsCheckedFiledAndPending() {
        Host host = wallet().tap("充值").type("et_rechange_money", "2000").tap("iv_pay_company").tap("立即充值");
        host.current(RechangeCompanyActivity.class);
        // The amount passes through as typed, 2000 without decimals, and the purpose line carries
        // the user's phone.
        assertEquals("2000", host.text("tv_rechange_company_money"));
        assertEquals("钱包充值-13800138000", host.text("tv_rechange_company_style"));
        host.tap("已汇款，填写汇款详情").current(RemittanceDetailsActivity.class);
        assertEquals("2000", host.text("et_remmit_payamount"));

        host.tap("rl_remmit_pay_way");
        // The pay way row will not open until a route is chosen.
        assertEquals("请先选择汇款途径", Host.toast());
        // Each row holds the toast expected when 提交 is tapped with that field empty, the row to
        // tap (null for a text field), and the option or text to enter.
        String[][] steps = {{"请选择支付途径", "rl_remmit_road", "公司转账"}, {"请选择支付方式", "rl_remmit_pay_way", "公司转账"},
                {"请选择汇款日期", "rl_remmit_date", "确定"}, {"请填写交易流水号", null, "20261217001"},
                {"请选择交易方式", "rl_remmit_transaction", "网上转账"}, {"请填写交易行名", null, "招商银行"},
                {"请填写汇款备注", null, "钱包充值"}};
        // Parallel to steps: a field id for text entries, and null where a picker row is tapped
        // instead.
        String[] fields = {null, null, null, "et_remmit_betch", null, "et_remmit_bank_name", "et_remmit_remark"};
        // Each pass taps 提交, expects the toast for the next missing field, then fills that field.
        // This fixes the order the fields are checked in, and after the seventh pass all of them
        // are filled.
        for (int i = 0; i < steps.length; i++) {
            host.tap("提交");
            assertEquals(steps[i][0], Host.toast());
            if (fields[i] != null) {
                host.type(fields[i], steps[i][2]);
            } else {
                host.tap(steps[i][1]).tap(steps[i][2]);
            }
        }
        host.tap("提交");
        assertEquals("提交成功，请等待平台确认", Host.toast());
        host.current(WalletActivity.class);
        // The pending transfer shows its amount with two decimals, while the balance stays 0.00
        // until the platform confirms.
        assertEquals("2000.00汇款充值确认中...>>", host.text("tv_rechange_confirmation"));
        assertEquals("0.00", host.text("tv_wallet_money"));

        host.tap("tv_rechange_confirmation").current(RemRechangeDetailsActivity.class);
        assertEquals("平台确认中", host.text("tv_remrechange_state"));
        assertEquals("网上转账", host.text("tv_remrechange_trade_way"));
        // a second transfer waits for the first
        host.back().tap("充值").type("et_rechange_money", "100").tap("iv_pay_company").tap("立即充值");
        // A second company transfer is refused while one is pending; the check searches the whole
        // screen text.
        assertTrue(host.screen().contains("您有一笔待确认的企业汇款充值"));
    }
}
