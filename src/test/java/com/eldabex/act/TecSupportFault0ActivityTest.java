/*
 * Covers fault-handling orders for on-site service through the newer multi-step flow and the older
 * spinner screen. It checks how the price follows the service level's rate, how visit dates run
 * across a month's end, and the free-form application with an attached file. Orders are read back
 * from the store with ServiceUser.only.
 */
package com.eldabex.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Spinner;

import com.ellara.Host;
import com.ellara.backend.BackendServer;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** A customer orders fault handling (故障处理) for a device on site. */
@RunWith(RobolectricTestRunner.class)
public class TecSupportFault0ActivityTest {

    @Test
    public void orderFaultHandling() throws Exception {
        ServiceUser u = new ServiceUser().withAddress();
        // 故障处理 on the engineer screen opens the first step of the flow.
        Host host = new Host().start(new Intent(Host.app(), IWantEngineerActivity.class)).tap("故障处理");
        host.tap("下一步");
        assertEquals("请先选择服务地址", Host.toast());
        // Province and city are picked in that order; the field shows them joined with no
        // separator.
        host.tap("服务地址").tap("北京市").tap("北京市");
        assertEquals("北京市北京市", host.text("service_address_tv"));
        host.tap("设备厂商").tap("华为").tap("设备类型").tap("交换机").tap("设备型号").tap("S5700系列").tap("下一步");
        host.current(TecSupportGuzhang1Activity.class);
        // The fault step shows the price 200.00 for the device chosen.
        assertEquals("200.00", host.text("tecsupport_guzhang_price"));
        // A fault nobody can name needs a description.
        host.tap("无法判断").tap("提交订单");
        // With 无法判断 chosen, an empty description blocks the order.
        assertEquals("请简单描述故障现象", Host.toast());
        host.type("tecsupport_guzhang_desc", "交换机频繁重启").tap("提交订单");
        assertEquals("同意服务条款后才能下单", Host.toast());
        host.tap("自定义").tap("我已阅读并同意").tap("提交订单");
        assertTrue(host.screen().contains("订单提交成功"));
        Map<String, Object> order = ServiceUser.only(u.store.legacyService.orders);
        assertEquals("5", order.get("product_type"));
        assertEquals("S5700系列", order.get("pro_name"));
        assertEquals("无法判断", order.get("fault_name"));
        assertEquals("无法开机", order.get("faultf_name"));
        assertEquals("交换机频繁重启", order.get("customer_desc"));
        // The visit time always comes with a value picked by default.
        assertFalse(((String) order.get("visit_time")).isEmpty());
        assertEquals("200.00", order.get("order_sum"));
    }

    /** The older first step: open cities and brands come up as pickers on one screen. */
    @Test
    public void orderFaultHandlingFromTheSpinners() throws Exception {
        ServiceUser u = new ServiceUser().withAddress();
        Host host = new Host().start(new Intent(Host.app(), TecSupportGuzhang0Activity.class));
        // Every spinner starts on a choice, so the first brand leads straight through to an order.
        host.tap("hscrollview_item_iv").tap("下一步").tap("我已阅读并同意").tap("提交订单");
        assertEquals("硬件故障", ServiceUser.only(u.store.legacyService.orders).get("fault_name"));
    }

    /** The price shown for the first hour offered keeps the service level's rate. */
    @Test
    public void theHourPriceKeepsTheServiceLevelsRate() throws Exception {
        ServiceUser u = new ServiceUser().withAddress();
        // The first service level's rate is raised to 1.2 before the screen loads its prices.
        u.store.legacyService.slaTypes.get(0).put("price_rate", "1.2");
        Host host = new Host().start(new Intent(Host.app(), TecSupportGuzhang0Activity.class)).tap("hscrollview_item_iv").tap("下一步");
        // The first two characters of the selected hour item are read as the hour.
        int hour = Integer.parseInt(((Spinner) host.find("guzhang_spinner_hour")).getSelectedItem().toString().substring(0, 2));
        // Between 9 and 20 o'clock the price is 200.00 × 1.2 = 240.00; at other hours it is 240.00
        // × 1.5 = 360.00.
        assertEquals(hour > 8 && hour < 21 ? "240.00" : "360.00", host.text("tecsupport_guzhang_price"));
    }

    /** On the server's 30th of April, the days offered for a visit are the five from then on. */
    @Test
    public void theVisitDaysOfferedAcrossAMonthsEndFollowEachOther() throws Exception {
        new ServiceUser().withAddress();
        // The route table is a static map, read through reflection so that the real date handler
        // can be put back.
        Map<String, BackendServer.Handler> routes = ReflectionHelpers.getStaticField(BackendServer.class, "ROUTES");
        BackendServer.Handler clock = routes.get("POST /FAULT fun=GETSYSDATE");
        // The backend's date is set to the last day of April, so the fifth day offered falls in
        // May.
        BackendServer.route("POST", "/FAULT", "GETSYSDATE", r -> "{\"Data\":[{\"result\":1,\"date\":\"2025-04-30\",\"time\":\"10:00:00\"}]}");
        // The finally block restores the handler so later tests see the real date.
        try {
            Host host = new Host().start(new Intent(Host.app(), TecSupportGuzhang0Activity.class)).tap("hscrollview_item_iv").tap("下一步");
            assertEquals("2025-05-04", ((Spinner) host.find("guzhang_spinner_date")).getItemAtPosition(4));
        } finally {
            routes.put("POST /FAULT fun=GETSYSDATE", clock);
        }
    }

    /** A device not in the lists: the title bar's 提交申请 sends an application with a file. */
    @Test
    public void applyWithAFile() throws Exception {
        ServiceUser u = new ServiceUser();
        // 提交申请 in the title bar opens the application form; the same label submits it.
        Host host = new Host().start(new Intent(Host.app(), TecSupportFault0Activity.class)).tap("提交申请");
        host.type("联系人", "赵六").type("联系电话", "13800000015").tap("提交申请");
        // With contact and phone filled in, the fault location is the next required field.
        assertEquals("请先填写故障地点", Host.toast());
        // The file goes into the downloads folder, where the picker takes the newest one.
        Host.file("告警日志.txt", "disk 3 failed");
        host.type("故障地点", "北京市海淀区上地十街1号").type("故障描述", "存储阵列告警").tap("上传附件");
        assertEquals("告警日志.txt", host.text("mulfix__upload_text"));
        host.tap("我已阅读并同意").tap("提交申请");
        assertTrue(host.screen().contains("服务需求已提交成功"));
        Map<String, Object> apply = ServiceUser.only(u.store.legacyService.applications);
        assertEquals("5", apply.get("apply_mode"));
        assertEquals("北京市海淀区上地十街1号", apply.get("service_address"));
        assertEquals("告警日志.txt", apply.get("attachment_name"));
        // The store keeps the attachment under the application's id, and its bytes must read back
        // as the same UTF-8 text.
        assertEquals("disk 3 failed", new String(u.store.legacyService.attachments.get(apply.get("id")).data, StandardCharsets.UTF_8));
    }
}
