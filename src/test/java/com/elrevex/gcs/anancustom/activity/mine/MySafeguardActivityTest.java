package com.elrevex.gcs.anancustom.activity.mine;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.ellara.Host;
import com.ellara.backend.BackendServer;
import com.ellara.backend.Store;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.order.DemandDetailActivity;
import com.elrevex.gcs.anancustom.utils.ShareUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J28: the rights protection list; a row opens its order. */
@RunWith(RobolectricTestRunner.class)
public class MySafeguardActivityTest {

    private Store.User user;

    @Before
    public void loggedIn() throws Exception {
        Host.startBackend();
        user = BackendServer.store().addUser("13800000031", null);
        ShareUtils.setString(Host.app(), "access_token", BackendServer.store().login(user));
        ShareUtils.setString(Host.app(), Global.USER_ID, user.userId);
    }

    @Test
    public void rightsRecordsShowAndOpenTheirOrder() {
        BackendServer.store().mine.addRights(user.userId, "T1001", "空调故障维修", "维权中", "深圳市南山区",
                "2024-03-01 10:00:00", "350");
        Host host = new Host().start(new Intent(Host.app(), MySafeguardActivity.class));
        assertEquals("维权中", host.text("item_fragment_order_all_tv_status"));
        host.tap("空调故障处理");
        assertEquals("T1001", host.current(DemandDetailActivity.class).getIntent().getStringExtra("ticketId"));
    }

    @Test
    public void noRecordsShowTheEmptyView() {
        new Host().start(new Intent(Host.app(), MySafeguardActivity.class)).find("暂无维权记录");
    }
}
