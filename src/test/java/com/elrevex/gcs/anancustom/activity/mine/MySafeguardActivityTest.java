/*
 * Opens the rights protection list empty, then adds a record to the backend's mine store. It
 * reopens the list and follows the row to DemandDetailActivity, checking the ticket id the detail
 * screen receives.
 */
package com.elrevex.gcs.anancustom.activity.mine;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.ellara.Host;
import com.ellara.backend.BackendServer;
import com.ellara.backend.Store;
import com.elrevex.gcs.anancustom.order.DemandDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rights protection list, empty and with a record; a row opens its order. */
@RunWith(RobolectricTestRunner.class)
public class MySafeguardActivityTest {

    @Test
    public void rightsRecordsShowAndOpenTheirOrder() throws Exception {
        Host.startBackend();
        Store.User user = Host.loggedIn("13800000031", "5");
        Host host = new Host().start(new Intent(Host.app(), MySafeguardActivity.class));
        host.find("暂无维权记录");
        BackendServer.store().mine.addRights(user.userId, "T1001", "空调故障维修", "维权中", "深圳市南山区",
                "2024-03-01 10:00:00", "350");
        // The list is reopened rather than refreshed, so the new record is read on start.
        host.back().start(new Intent(Host.app(), MySafeguardActivity.class));
        assertEquals("维权中", host.text("item_fragment_order_all_tv_status"));
        host.tap("空调故障处理");
        // The ticket id given to addRights reaches the detail screen as its ticketId extra.
        assertEquals("T1001", host.current(DemandDetailActivity.class).getIntent().getStringExtra("ticketId"));
    }
}
