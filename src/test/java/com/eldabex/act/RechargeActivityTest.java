/*
 * Tops up from the older recharge screen, where amount and method are each required. Each
 * confirmed attempt records a charge that stays unpaid.
 */
package com.eldabex.act;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.ellara.Host;
import com.ellara.backend.WalletApi;

import java.math.BigDecimal;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The older top-up makes a top-up order; Alipay and WeChat Pay leave it unpaid. */
@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

    @Test
    public void topUpEndsUnpaid() throws Exception {
        ServiceUser u = new ServiceUser();
        WalletApi.Wallet wallet = WalletApi.wallet(u.store, u.user.userId);
        Host host = new Host().start(new Intent(Host.app(), RechargeActivity.class));
        host.tap("确认充值");
        assertEquals("请选择充值金额", Host.toast());
        // The amount is checked before the method, so picking only the amount still fails.
        host.tap("1000元").tap("确认充值");
        assertEquals("请选择充值方式", Host.toast());
        host.tap("支付宝").tap("确认充值");
        host.tap("微信支付").tap("确认充值");
        // Two attempts, one per service, give two charges, each 1000.00 with status 0.
        assertEquals(2, wallet.charges.size());
        for (Map<String, Object> charge : wallet.charges.values()) {
            assertEquals("1000.00", charge.get("money"));
            assertEquals("0", charge.get("status"));
        }
        host.current(RechargeActivity.class);
        // No charge was paid, so the balance is still zero.
        assertEquals(BigDecimal.ZERO, wallet.balance);
    }
}
