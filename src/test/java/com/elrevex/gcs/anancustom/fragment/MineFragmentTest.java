/*
 * Robolectric tests of the personal-centre tab. It shows the account's balance and points from the
 * backend, each entry opens its own screen, and sharing to WeChat and QQ reports each answer. Each
 * test starts its own backend and logs in; data is set on the store before the app launches, so
 * the tab loads it.
 */
package com.elrevex.gcs.anancustom.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.ellara.Host;
import com.ellara.backend.BackendServer;
import com.ellara.backend.Store;
import com.ellara.backend.WalletApi;
import com.elrevex.gcs.anancustom.activity.MainActivity;
import com.elrevex.gcs.anancustom.activity.mine.CollectgcsActivity;
import com.elrevex.gcs.anancustom.activity.mine.HelpActivity;
import com.elrevex.gcs.anancustom.activity.mine.MySafeguardActivity;
import com.elrevex.gcs.anancustom.activity.mine.SettingActivity;
import com.elrevex.gcs.anancustom.activity.mine.WalletActivity;
import com.elrevex.gcs.anancustom.activity.mine.fp.MyInvoiceActivity;
import com.elrevex.gcs.anancustom.mine.MyAccountActivity;
import com.elrevex.gcs.anancustom.mine.activity.AccountInforActivity;
import com.elrevex.gcs.anancustom.mine.activity.MemberCenterActivity;
import com.elrevex.gcs.anancustom.order.activity.AllOrderActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.tauth.Tencent;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Test
    public void thePersonalCentreShowsTheAccountAndEveryEntryOpensItsScreen() throws Exception {
        Host.startBackend();
        Store.User me = Host.loggedIn("13800000001", "5");
        WalletApi.wallet(BackendServer.store(), me.userId).balance = new BigDecimal("128.5");
        me.integral = "30";
        Host host = new Host().launch().tap("个人中心");
        // The 128.5 balance is shown with two decimals, 128.50.
        assertEquals("128.50", host.text("fragment_mine_remainder"));
        assertEquals("30", host.text("fragment_mine_integral"));
        assertEquals("1", host.text("fragment_mine_use_days"));
        assertEquals("您好,", host.text("fragment_mine_name"));

        // Each pair is an entry's visible text and the screen that tap must open.
        Object[][] entries = {{"我的账户", AccountInforActivity.class}, {"我的发票", MyInvoiceActivity.class},
                {"帮助", HelpActivity.class}, {"我的安保", MySafeguardActivity.class},
                {"设置", SettingActivity.class}, {"我的钱包", WalletActivity.class}, {"我的发单", AllOrderActivity.class},
                {"我的收藏", CollectgcsActivity.class}, {"实名认证", MyAccountActivity.class}, {"会员中心", MemberCenterActivity.class}};
        for (Object[] entry : entries) {
            // Each screen opened is finished and the host settled, so the main activity is on top
            // again before the next entry is tapped.
            host.tap((String) entry[0]).current(((Class<?>) entry[1]).asSubclass(Activity.class)).finish();
            host.settle().current(MainActivity.class);
        }
        host.tap("fragment_mine_integral");
        // Tapping the points opens a pop-up that shows the same 30 points.
        assertEquals("30", host.text("tv_popqiandao_jifen"));
    }

    /** The app is shared to WeChat and to QQ, and each answer shows. */
    @Test
    public void theAppIsSharedToWeChatAndQq() throws Exception {
        Host.startBackend();
        Host.loggedIn("13800000123", "5");
        Host host = new Host().launch().tap("个人中心");

        host.tap("分享给好友").tap("微信好友");
        // The WeChat answer ERR_OK returns to the main screen with a success toast.
        host.wechatShared(BaseResp.ErrCode.ERR_OK).current(MainActivity.class);
        assertEquals("分享成功!", Host.toast());

        // The queued answer serves the next QQ share only: the first share reports success, and
        // the second, with no answer queued, reports failure.
        Tencent.answerNextShare("{\"ret\":0}");
        host.tap("分享给好友").tap("QQ");
        assertEquals("分享成功", Host.toast());
        host.tap("分享给好友").tap("QQ");
        assertEquals("分享失败", Host.toast());
    }
}
