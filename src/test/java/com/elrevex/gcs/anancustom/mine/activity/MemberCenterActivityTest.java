/*
 * Tests the member centre reached from the Mine tab. The ISMEMBERCODE preference decides which
 * screen opens: 0 leads to the purchase screen and 1 to the gold-member card. Orders are created
 * and paid directly through MemberApi. The card's countdown is driven by rewriting the paid
 * order's endTime and then waiting in real time.
 */
package com.elrevex.gcs.anancustom.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ellara.Host;
import com.ellara.backend.BackendServer;
import com.ellara.backend.MemberApi;
import com.ellara.backend.Store;
import com.elrevex.gcs.anancustom.activity.MainActivity;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.utils.ShareUtils;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The member centre from the Mine tab: buying ends unpaid; a member's card counts down to its end. */
@RunWith(RobolectricTestRunner.class)
public class MemberCenterActivityTest {

    private Store.User user;

    @Before
    public void loggedIn() throws Exception {
        Host.startBackend();
        user = Host.loggedIn("13800000043", "5");
    }

    @Test
    public void aPurchaseNeedsTheAgreementAndEndsUnpaid() {
        ShareUtils.setString(Host.app(), Global.ISMEMBERCODE, "0");
        Host host = new Host().start(new Intent(Host.app(), MainActivity.class));
        host.tap("个人中心").tap("会员中心");
        host.current(MemberCenterActivity.class);
        assertEquals("限时特价", host.text("tv_member_type"));
        host.tap("立即开通");
        host.current(MemberSureInforActivity.class);
        assertEquals("980.00元", host.text("tv_money"));
        // The agreement box starts checked, so the first tap unchecks it and payment is refused
        // before any order exists.
        host.tap("iv_protocol").tap("确认支付");
        assertEquals("请阅读并同意《神行云兽VIP会员协议》", Host.toast());
        assertTrue(BackendServer.store().memberOrders.isEmpty());
        // Checked again, each confirm creates one order without paying it; the two attempts leave
        // two orders, none with an end time, and the user stays a non-member.
        host.tap("iv_protocol").tap("确认支付");
        assertEquals("支付失败", Host.toast());
        host.tap("微信支付").tap("确认支付");
        assertEquals(2, BackendServer.store().memberOrders.size());
        for (Map<String, Object> o : BackendServer.store().memberOrders.values()) {
            assertEquals(null, o.get("endTime"));
        }
        assertEquals("0", user.isMemberCode);
        host.current(MemberSureInforActivity.class);
    }

    @Test
    public void aMembersCardCountsDownToItsEnd() throws Exception {
        // add creates the order and pay marks it paid; the test rewrites the returned map's
        // endTime and expects the card to count down to it.
        Map<String, Object> paid = MemberApi.pay(BackendServer.store(), user, MemberApi.add(BackendServer.store(), user, "980", "支付宝", "1"));
        // the year is nearly over: 5 seconds are left
        paid.put("endTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 5000)));
        ShareUtils.setString(Host.app(), Global.ISMEMBERCODE, "1");
        Host host = new Host().start(new Intent(Host.app(), MainActivity.class));
        host.tap("个人中心").tap("会员中心");
        host.current(GoldMemberActivity.class);
        // With under ten seconds left, the countdown text begins 00:00:0.
        assertTrue(host.text("tv_red_date").startsWith("您的会员还有00:00:0"));
        host.tap("购买记录");
        host.current(PurchaseRecordActivity.class);
        // The 980 order amount is shown with a currency sign and two decimals.
        assertEquals("¥980.00", host.text("item_tv_money"));
        // Six seconds is past the five-second end, so the countdown has run out; the app then
        // shows the purchase screen and resets ISMEMBERCODE to 0.
        host.back().waitFor(Duration.ofSeconds(6));
        host.current(MemberCenterActivity.class);
        assertEquals("0", ShareUtils.getString(Host.app(), Global.ISMEMBERCODE, null));
    }

    @Test
    public void aCardWithAYearLeftShowsNoExpiryWarning() throws Exception {
        // The paid order keeps the end time pay gave it.
        MemberApi.pay(BackendServer.store(), user, MemberApi.add(BackendServer.store(), user, "980", "支付宝", "1"));
        ShareUtils.setString(Host.app(), Global.ISMEMBERCODE, "1");
        Host host = new Host().start(new Intent(Host.app(), MainActivity.class));
        // The two-second wait lets the countdown tick before the warning text is checked.
        host.tap("个人中心").tap("会员中心").waitFor(Duration.ofSeconds(2));
        host.current(GoldMemberActivity.class);
        assertFalse(host.screen().contains("就要过期了"));
    }
}
