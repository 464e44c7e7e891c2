/*
 * Tests the service-order detail screen as opened from the all-orders list. Setup starts the
 * backend, keeping the URL it returns, and creates one order with a budget of 500 for a logged-in
 * user. Helpers move that order through the engineer's apply, chosen and protocol steps, or set a
 * status directly, so each test starts at the stage it needs. Results are checked on screen and in
 * the order map. Reopening from the list shows what was stored rather than what the open screen
 * kept.
 */
package com.elrevex.gcs.anancustom.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.ellara.Host;
import com.ellara.backend.BackendServer;
import com.ellara.backend.OrderApi;
import com.ellara.backend.Store;
import com.elrevex.gcs.anancustom.activity.order.CancelOrderActivity;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.order.activity.AllOrderActivity;
import com.elrevex.gcs.anancustom.order.activity.RightDetailActivity;
import com.elrevex.gcs.anancustom.order.activity.SendToEmailActivity;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A user opens a service order from the order list and changes it; the side screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class DemandDetailActivityTest {

    /**
     * Base URL of the backend, used to check where the full agreement page is loaded from.
     */
    private String base;
    private Store store;
    private Map<String, Object> order;

    @Before
    public void loggedInWithAnOrder() throws Exception {
        base = Host.startBackend();
        store = BackendServer.store();
        order = OrderApi.add(store, Host.loggedIn("13800000001", "5"), "机房空调维修", 500);
    }

    private Host openFromTheList() {
        // Each call builds a new Host and taps the order by its title, so it also serves to reload
        // the order.
        Host host = new Host().start(new Intent(Host.app(), AllOrderActivity.class)).tap("机房空调维修");
        host.current(DemandDetailActivity.class);
        return host;
    }

    /** The engineer has applied, been chosen and drawn up the protocol: the user is to confirm it. */
    private void protocolFromTheEngineer() {
        // The engineer's offer of 480 becomes the protocol price the tests read back.
        OrderApi.apply(store, order, "李工", 480);
        OrderApi.move(order, "chosen");
        OrderApi.move(order, "protocol");
    }

    /** The check is refused with a claim holding a gallery photo. */
    private Host refuseTheCheckWithAPhoto() {
        protocolFromTheEngineer();
        OrderApi.status(order, "STATUS_WAITING");
        // The picture is registered before the gallery opens, so it is listed under its file name.
        Host.picture("crack.jpg");
        Host host = openFromTheList().tap("demand_detail_rl_do_progress").tap("拒绝验收");
        host.type("activity_your_right_et_reason", "机柜没有固定").tap("item_addImg_img").tap("从相册选择");
        // Selecting the one photo labels the finish button 1 of 10.
        return host.tap("crack.jpg").tap("完成(1/10)").tap("提交");
    }

    /**
     * Formats today plus the given number of days as yyyy-MM-dd. Calendar.add carries the result
     * across month and year ends, and a negative offset gives a past day, so -1 is yesterday.
     */
    private static String day(int fromToday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, fromToday);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    @Test
    public void openAnOrderAndAddToItsPrice() {
        Host host = openFromTheList();
        assertEquals("500", host.text("activity_demand_detail_tv_service_budget"));
        host.tap("增加预算").type("dialog_add_money_et_new_price", "800").tap("确认");
        // Going back and reopening proves the new budget was saved, not only shown.
        host.back();
        assertEquals("800", openFromTheList().text("activity_demand_detail_tv_service_budget"));
    }

    @Test
    public void confirmItsProtocol() {
        protocolFromTheEngineer();
        Host host = openFromTheList();
        assertEquals("480", host.text("activity_demand_detail_protocol_budget_txt"));
        // The protocol's service time is expected three days after today.
        assertEquals(day(3), host.text("activity_demand_detail_protocol_time_txt"));
        host.tap("确认协议").tap("确认");
        assertEquals("已同意协议", Host.toast());
        assertEquals("待支付", host.text("activity_demand_detail_tv_status"));
        host.back();
        // The order, now waiting for payment, lists the escrow service fee.
        openFromTheList().find("托管服务费");
    }

    @Test
    public void drawUpItsProtocol() {
        // Records the applicant's id as the chosen engineer before the protocol is drawn up.
        order.put("chosenUserId", OrderApi.apply(store, order, "李工", 480).get("userId"));
        OrderApi.status(order, "STATUS_PLEASE_GENERATING_ORDER");
        Host host = openFromTheList().tap("生成协议").tap("确认");
        // The time picker is confirmed untouched, so the service date becomes today at 23:59:59.
        host.tap("textServiceTime").tap("确定").type("inputAllMoney", "600");
        host.tap("activity_product_protocol_limitRl").tap("确定").tap("activity_product_protocol_rl_address").tap("确定");
        host.type("inputStreet", "民族大道1号").type("activity_product_protocol_et_service_content", "空调维修")
                .type("inputServiceRequire", "两天内完成").tap("提交");
        assertEquals("待工程师确认协议", host.text("activity_demand_detail_tv_status"));
        // The typed total is stored as the revenue string 600.
        assertEquals("600", order.get("revenue"));
        assertEquals(day(0) + " 23:59:59", order.get("serviceDate"));
    }

    @Test
    public void changeItsServiceTime() {
        // Turning the day picker five steps forward stores that day ending at 23:59:59, while the
        // screen shows only the date.
        Host host = openFromTheList().tap("activity_demand_detail_tv_service_time").turn("picker_week_day", 5).tap("确定");
        assertEquals(day(5) + " 23:59:59", order.get("serviceDate"));
        host.back();
        assertEquals(day(5), openFromTheList().text("activity_demand_detail_tv_service_time"));
    }

    @Test
    public void cancelIt() {
        Host host = openFromTheList().tap("取消订单");
        host.current(CancelOrderActivity.class);
        host.tap("重复下单").tap("提交").tap("确定");
        host.current(DemandDetailActivity.class);
        assertEquals("已取消", host.text("activity_demand_detail_tv_status"));
        assertEquals("重复下单", host.text("cancel_reason"));
        // The screen shows the stored cancel time cut to its first 16 characters.
        assertEquals(((String) order.get("cancelTime")).substring(0, 16), host.text("demand_detail_tv_cancel_order_time"));
        host.back();
        // Ordering again checks the blacklist first: code -1 blocks the user.
        store.blacklist.add((String) order.get("userId"));
        openFromTheList().tap("重新生成订单");
        // flagOrder is static and set by the blocked reorder, so it is reset to keep it from
        // leaking into later tests.
        assertTrue(Global.flagOrder);
        Global.flagOrder = false;
    }

    @Test
    public void sendTheProtocolByEmail() {
        protocolFromTheEngineer();
        // Newline-separated key:value lines; the protocol detail shows the model given in the
        // second line.
        order.put("devices", "品牌:格力\n型号:KFR-72LW\n数量:2\n");
        Host host = openFromTheList();
        assertEquals("机房空调维修", host.text("activity_demand_detail_tv_service_require"));
        host.tap("查看服务协议");
        assertEquals("480", host.text("protocol_detail_service_budget"));
        assertEquals("90天", host.text("protocol_detail_keep_days"));
        assertEquals("机房空调维修", host.text("protocol_detail_tv_requirement_content"));
        assertEquals("KFR-72LW", host.text("equipment_versionTV"));
        host.tap("查看协议全文");
        assertTrue(shadowOf((WebView) host.find("activity_service_protocol")).getLastLoadedUrl().startsWith(base + "/agreement/"));
        host.tap("alltitle_liucheng");
        host.current(SendToEmailActivity.class);
        // An address without a domain suffix is refused before anything is sent.
        host.type("请输入邮箱", "li@example").tap("发送");
        assertEquals("您输入的 Email 格式错误", Host.toast());
        host.type("请输入邮箱", "li@example.com").tap("发送").tap("确定");
        assertEquals("发送成功", Host.toast());
        // The accepted address is stored on the order as a one-element list.
        assertEquals(Arrays.asList("li@example.com"), order.get("emails"));
    }

    /** A claim with a gallery photo when the check is refused, then the check and its evaluation. */
    @Test
    public void refuseTheCheckWithAPhotoThenAcceptAndEvaluate() {
        Host host = refuseTheCheckWithAPhoto();
        // The claim's one photo was uploaded once, and the order is marked as in a rights claim.
        assertEquals(1, store.uploads.size());
        assertEquals("维权中", order.get("secondStatusName"));
        host.back().tap("确认验收").tap("确认").tap("验收评价");
        // Five, four and five stars with a comment and a good rating; the detail then shows the
        // rating and comment together.
        host.star("popup_bottom_engineer_score_star1", 5).star("popup_bottom_engineer_score_star2", 4)
                .star("popup_bottom_engineer_score_star_rule", 5).type("popup_bottom_engineer_score_et", "安装很规范").tap("好评").tap("preview");
        assertEquals("好评：安装很规范", host.text("demand_detail_eva_tv"));

        // his offer on the next order carries that evaluation; a newcomer has no rate yet
        Map<String, Object> next = OrderApi.add(store, store.userById((String) order.get("userId")), "UPS安装", 300);
        OrderApi.apply(store, next, "李工", 450);
        OrderApi.apply(store, next, "赵工", 460);
        host = new Host().start(new Intent(Host.app(), AllOrderActivity.class)).tap("UPS安装");
        // One good evaluation gives 李工 a 100.00% rate, while 赵工 has none and shows 暂无.
        assertTrue(host.screen().contains("李工\n  好评率：\n  [item_demand_detail_tv_good_rate] 100.00%"));
        assertTrue(host.screen().contains("赵工\n  好评率：\n  [item_demand_detail_tv_good_rate] 暂无"));
        assertEquals("100.00%", host.tap("李工").text("activity_engineer_info_tv_good_rate"));
    }

    /** The claim's photo in its rights detail is tapped: the detail stays open. */
    @Test
    public void tapTheClaimPhotoInItsDetail() {
        refuseTheCheckWithAPhoto().tap("item_demand_photo_iv").current(RightDetailActivity.class);
    }

    @Test
    public void aPastDateOrANonHigherPriceIsRefused() {
        // Turning one day back selects yesterday, which is refused.
        Host host = openFromTheList().tap("activity_demand_detail_tv_service_time").turn("picker_week_day", -1).tap("确定");
        assertEquals("请选择今天以及今天以后的时间", Host.toast());
        host.tap("取消");

        // A new price of 0 is refused as soon as it is typed.
        host.tap("增加预算").type("dialog_add_money_et_new_price", "0");
        assertEquals("预算价格应大于0", Host.toast());
        host.type("dialog_add_money_et_new_price", "300").tap("确认");
        // A new price of 300 is not above the budget of 500, so nothing changes; the store keeps
        // money as a double.
        assertEquals(500.0, order.get("money"));
        assertEquals("500", host.text("activity_demand_detail_tv_service_budget"));
    }

    @Test
    public void confirmingAnEmptyBudgetKeepsTheOldOne() {
        // Confirming with the field empty is refused, so the budget stays 500.
        Host host = openFromTheList().tap("增加预算").tap("确认");
        assertEquals("新的预算必须大于原预算", Host.toast());
        assertEquals(500.0, order.get("money"));
        assertEquals("500", host.text("activity_demand_detail_tv_service_budget"));
    }
}
