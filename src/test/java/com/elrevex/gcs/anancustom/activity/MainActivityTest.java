/*
 * Checks the main screen's four tabs, the order tab's labels by stored role, and push handling.
 * The first test taps through the tabs, then raises Global.DEMANDCOMPLETE while another activity
 * covers MainActivity and expects the order tab, with the flag cleared, on return. The second
 * checks role 4's labels and that the all-orders screen reads the stored role each time it opens.
 * The third expects the push token saved and sent to the backend, and a clicked notification
 * routed by its fields.
 */
package com.elrevex.gcs.anancustom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.ellara.Host;
import com.ellara.backend.BackendServer;
import com.elrevex.gcs.anancustom.activity.Fault.FaultDetailsActivity;
import com.elrevex.gcs.anancustom.activity.check.CheckDetailsActivity;
import com.elrevex.gcs.anancustom.activity.mine.SettingActivity;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.order.activity.AllOrderActivity2;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.tencent.android.tpush.XGPushManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void backend() throws Exception {
        Host.startBackend();
    }

    @Test
    public void theFourTabsSwitchAndAFinishedReportLandsOnTheOrderTab() {
        Host.loggedIn("13800000001", "5");
        Host host = new Host().launch();
        host.current(MainActivity.class);
        host.find("扫码报障");
        host.tap("我的工单");
        host.find("我的报障");
        host.find("待验收");
        host.tap("消息");
        host.find("平台消息");
        host.tap("个人中心");
        host.find("我的账户");
        host.tap("首页");
        host.find("扫码报障");

        // FaultActivity, opened over the home tab, raises the flag after a submit; MainActivity
        // shows the order tab when it comes back.
        host.start(new Intent(Host.app(), SettingActivity.class));
        // The flag is raised while SettingActivity covers MainActivity, so MainActivity only sees
        // it once SettingActivity finishes.
        Global.DEMANDCOMPLETE = true;
        host.current().finish();
        host.settle().current(MainActivity.class);
        host.find("我的报障");
        // The flag is expected to be reset once MainActivity has switched to the order tab.
        assertFalse(Global.DEMANDCOMPLETE);
    }

    @Test
    public void theOrderTabsAreNamedByTheStoredRole() {
        Host.loggedIn("13800000002", "4");
        Host host = new Host().launch().tap("我的工单");
        for (String label : new String[] {"报障审核", "工单审核", "待分派", "实施中"}) {
            host.find(label);
        }
        // This user has no orders stored, so the list shows its empty text.
        host.find("还没有相关订单");
        // AllOrderActivity2 maps role 4 to the reporter's names and role 2 to the auditor's.
        host.tap("全部").current(AllOrderActivity2.class);
        host.find("我的报障");
        host.current().finish();
        // Only the stored role changes, with no new login, yet the reopened all-orders screen uses
        // the auditor's labels.
        ShareUtils.setString(Host.app(), Global.ROLEID, "2");
        host.settle().tap("全部").find("报障审核");
    }

    @Test
    public void thePushTokenIsUploadedAndAClickedPushOpensItsReport() {
        Host.loggedIn("13800000003", "5");
        new Host().launch().current(MainActivity.class);
        String token = ShareUtils.getString(Host.app(), Global.DEVICE_TOKEN, null);
        assertNotNull(token);
        // The backend keeps device tokens keyed by phone number.
        assertEquals(token, BackendServer.store().deviceTokens.get("13800000003"));

        // A ticket with a demandId and wbFlag 3 opens the report details, and its ticket id is
        // kept in preferences.
        XGPushManager.playNotificationClick("{\"ticketId\":\"T7\",\"demandId\":\"100007\",\"wbFlag\":\"3\"}");
        new Host().launch().current(FaultDetailsActivity.class);
        assertEquals("T7", ShareUtils.getString(Host.app(), "sp_xg_ticket_id", null));
        // wbFlag 1 routes to the check details instead.
        XGPushManager.playNotificationClick("{\"ticketId\":\"T8\",\"wbFlag\":\"1\"}");
        new Host().launch().current(CheckDetailsActivity.class);
        // Without a wbFlag the launch stays on the main screen.
        XGPushManager.playNotificationClick("{\"ticketId\":\"T9\"}");
        new Host().launch().current(MainActivity.class);
    }
}
