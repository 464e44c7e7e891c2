/*
 * Walks orders through the customer's order screens against the in-memory store. The tests ship a
 * device and agree to the quoted repair plan, follow tasks to completion and rate them, and
 * confirm and review an order from the home order list. Orders are created with LegacyOrderApi.
 * The tests then move them on by calling the same API or editing the order map directly, acting as
 * the service side, and the screens read those changes when they are started again.
 */
package com.eldabex.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellara.Host;
import com.ellara.backend.LegacyOrderApi;
import com.ellara.backend.Store;

import java.math.BigDecimal;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Ship a device for repair, confirm the plan, accept the tasks and review the order. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    private Store store;
    private Store.User user;

    /**
     * Runs before each test, so every test gets a new user and store and no order carries over
     * between tests.
     */
    @Before
    public void loggedIn() throws Exception {
        ServiceUser u = new ServiceUser();
        store = u.store;
        user = u.user;
    }

    /**
     * Builds the intent the order screens read. product_type is kept as a string in the order map
     * but passed as an int, so a non-numeric type would throw NumberFormatException.
     */
    private static Intent open(Class<?> screen, Map<String, Object> order) {
        return new Intent(Host.app(), screen).putExtra("order_id", (String) order.get("id"))
                .putExtra("order_no", (String) order.get("order_no")).putExtra("product_type", Integer.parseInt((String) order.get("product_type")));
    }

    @Test
    public void shipTheDeviceThenConfirmThePlan() {
        Map<String, Object> order = LegacyOrderApi.add(store, user.userId, 2, "设备维修", "300");
        Host host = new Host().start(open(OrderSendActivity.class, order));
        assertEquals("地址: 北京市海淀区上地十街1号", host.text("orderconfirm_incept_address"));
        // Submitting is checked twice before it succeeds: first for the express company, then for
        // the waybill number.
        host.tap("提交");
        assertEquals("请先选择快递公司", Host.toast());
        host.tap("选择快递").current(AddExpressActivity.class);
        host.tap("顺丰速运").current(OrderSendActivity.class);
        assertEquals("顺丰速运", host.text("order_send_express"));
        host.tap("提交");
        assertEquals("请先填写快递单号", Host.toast());
        host.type("请输入快递单号", "SF1234567890").tap("提交");
        assertEquals("提交成功", Host.toast());
        // A successful send moves order_status to 2 in the same map the test holds.
        assertEquals("2", order.get("order_status"));
        host.start(open(WuliuInfoActivity.class, order).putExtra("express_type", "0"));
        assertEquals("已寄出：顺丰速运，运单号SF1234567890", host.text("ordersee_item_memo"));
        host.back().start(open(OrderSeeActivity.class, order));
        assertEquals("提交订单", host.text("ordersee_item_memo"));
        assertEquals("不需要发票", host.text("order_see_link_invoice"));

        // the repair centre receives the device and quotes a plan
        order.put("pro_name", "激光打印机 LJ-1020");
        // The quote prices the plan at 300, which the plan screen formats as ¥ 300.00.
        LegacyOrderApi.quote(order, new BigDecimal("300"), "搓纸轮磨损", "更换搓纸轮");
        host.back().start(open(OrderOkActivity.class, order));
        assertEquals("激光打印机 LJ-1020", host.text("order_ok_modelname"));
        assertEquals("搓纸轮磨损", host.text("order_ok_checkinfo"));
        assertEquals("¥ 300.00", host.text("order_ok_should_price"));
        // Tapping the coupon button with no code entered is answered as a wrong code.
        host.tap("使用优惠码");
        assertEquals("优惠码错误，请核对后重新输入。", Host.toast());
        host.tap("order_ok_commit").tap("同意");
        assertEquals("已同意维修方案", Host.toast());
        // Agreeing moves order_status to 5 and the displayed status to 维修中.
        assertEquals("5", order.get("order_status"));
        assertEquals("维修中", order.get("orders_status"));
    }

    @Test
    public void acceptTheTasks() {
        Map<String, Object> order = LegacyOrderApi.add(store, user.userId, 7, "设备安装", "800");
        // The task is attached to the order; its _trace list feeds the logistics screen and its
        // progress entry feeds the progress screen.
        Map<String, Object> task = LegacyOrderApi.addSchedule(store, order, "安装调试两台设备", "600.00");
        LegacyOrderApi.track(LegacyOrderApi.list(task, "_trace"), "设备已签收");
        LegacyOrderApi.progress(task, "现场安装", "已完成布线");

        Host host = new Host().start(new Intent(Host.app(), OrderDetailActivity.class).putExtra("qo_order_id", (String) order.get("id")));
        assertEquals("任务状态：进行中", host.text("orderschedule_list_item_status"));
        host.tap("查看物流").current(ExpressProgressActivity.class);
        assertEquals("设备已签收", host.text("expressprogress_context"));
        host.back().tap("orderschedule_list_item_memo").current(OrderProgressActivity.class);
        assertEquals("进度描述：已完成布线", host.text("orderprogress_list_item_memo"));
        assertEquals("未上传附件", host.text("orderprogress_list_item_attachment_url"));
        host.back().tap("完成");
        assertEquals("已完成", Host.toast());
        assertEquals("已完成", task.get("s_status"));
        // Confirming the rating dialog with nothing entered stores no comment, which the next line
        // checks.
        host.tap("评价").tap("确定");
        assertTrue(LegacyOrderApi.list(task, "_comments").isEmpty());
        host.tap("评价").type("请输入评价内容", "准时到场");
        // Four stars are set before confirming, and they are stored as appraise_score 4.
        host.star("dialog_ratingbar", 4).tap("确定");
        assertEquals("评价成功", Host.toast());
        assertEquals("4", LegacyOrderApi.list(task, "_comments").get(0).get("appraise_score"));
    }

    @Test
    public void acceptAndReviewFromTheOrderList() {
        Map<String, Object> order = LegacyOrderApi.add(store, user.userId, 7, "设备安装", "800");
        // Marking the order paid and setting status 6 puts it in the list as 待确认.
        order.put("pay_status", "1");
        LegacyOrderApi.status(order, 6, "工程师已完成服务");
        Host host = new Host().start(new Intent(Host.app(), SZHomeActivity.class)).tap("home_footbar_layout_order");
        assertEquals("待确认", host.text("myorder_viewpager_item_listview_item_order_status"));
        host.tap("确认完成").tap("确认");
        assertEquals("已确认服务完成", Host.toast());
        assertEquals("待评价", host.text("myorder_viewpager_item_listview_item_order_status"));

        host.tap("评价").current(OrderReviewActivity.class);
        // Submitting before any stars are set fails on the service-attitude rating.
        host.tap("提交评价");
        assertEquals("请对服务态度进行评分", Host.toast());
        ViewGroup rows = (ViewGroup) host.find("order_review_type_layout");
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Each review row's name label locates its rating bar; rows get 5, 4, 3 and so on down
            // the list by index.
            host.star(((TextView) rows.getChildAt(i).findViewById(com.ellara.R.id.order_review_name)).getText().toString(), 5 - i);
        }
        host.type("请输入您对本次服务的评价", "安装规范，服务周到").tap("提交评价");
        assertEquals("评价成功", Host.toast());
        assertEquals("已完成", order.get("orders_status"));

        host.current(SZHomeActivity.class);
        host.tap("查看详情").current(OrderSeeActivity2.class);
        assertEquals("评价内容:安装规范，服务周到", host.text("order_content"));
        host.start(new Intent(Host.app(), OrderSeeReviewActivity.class).putExtra("order_id", (String) order.get("id")));
        assertEquals("评论:安装规范，服务周到", host.text("order_seereview_content"));
        assertEquals("5", host.text("order_seereview_listitem_score"));
    }
}
