/*
 * Posts a fault-repair demand through BreakdownActivity and reads the stored order back. It checks
 * three things: choosing no time and then picking a date leaves the order non-urgent with the
 * picked date, and a saved detail address containing a space is sent in full.
 */
package com.elrevex.gcs.anancustom.activity.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.ellara.Host;
import com.ellara.backend.BackendServer;
import com.ellara.backend.Reply;
import com.ellara.backend.Store;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Posting a fault-repair demand (BreakdownActivity, opened by class: the home has no entry to it). */
@RunWith(RobolectricTestRunner.class)
public class BreakdownActivityTest {

    /** 紧急 first, then a date: the demand is for that date; a detail address with a space goes whole. */
    @Test
    public void postsTheDatePickedAfterUrgentAndTheWholeDetailAddress() throws Exception {
        Host.startBackend();
        Store.User user = Host.loggedIn("13800000043", "5");
        List<Map<String, Object>> saved = new ArrayList<>();
        saved.add(Reply.map("addressId", "8", "userId", user.userId, "location", "北京市 北京市 东城区", "fullAddress", "长安街 1号", "isDefault", "0"));
        // Seeding the user's address list in the store lets the address picker show this entry
        // without the add-address screen.
        BackendServer.store().addresses.put(user.userId, saved);
        Host host = new Host().start(new Intent(Host.app(), BreakdownActivity.class));
        host.tap("activity_need_service_rl").tap("activtiy_need_serviceId_rl");
        host.type("activity_need_content_et", "服务器宕机").type("et_little", "800");
        // The time row is opened twice: first to choose no time, then to submit a date from the
        // picker. The assertions below show the later choice wins.
        host.tap("activity_need_time_rl").tap("pop_time_notimerl");
        host.tap("activity_need_time_rl").tap("pop_time_selected_rl").tap("btnSubmit");
        // The time label holds a date and a time separated by a space. Only the date part is kept,
        // because the backend stores it with 00:00:00.
        String date = host.text("activtiy_need_service_time_tv").split(" ")[0];
        host.tap("activity_need_placeRl").tap("item_choose_address_checkbox").tap("activity_choose_address_txt_confirm");
        host.tap("preview").tap("确认");

        // Reads the first order in the store, taken as the only one this test posted.
        Map<String, Object> order = BackendServer.store().orders.values().iterator().next();
        assertEquals("0", order.get("isEmergent"));
        assertEquals(date + " 00:00:00", order.get("serviceDate"));
        // The location and the detail address are joined with one space, and the space inside 长安街
        // 1号 survives.
        assertEquals("北京市 北京市 东城区 长安街 1号", order.get("serviceLocation"));
    }
}
