/*
 * Robolectric tests of applying for an invoice from paid orders, of keeping member fees apart, and
 * of deleting the saved titles and addresses. The static helpers paidOrder and
 * savedTitleAndAddress put orders and earlier saved data into the backend store; InvoiceDetailTest
 * calls them too. Each test then drives the app by visible text and view ids, and checks what
 * reached the store.
 */
package com.elrevex.gcs.anancustom.activity.mine.fp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ellara.Host;
import com.ellara.backend.BackendServer;
import com.ellara.backend.InvoiceApi;
import com.ellara.backend.OrderApi;
import com.ellara.backend.Reply;
import com.ellara.backend.Store;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Apply for an invoice for paid orders, with the saved titles and addresses. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceTest {

    private Store store;
    private Store.User user;

    @Before
    public void loggedIn() throws Exception {
        Host.startBackend();
        store = BackendServer.store();
        user = Host.loggedIn("13800000001", "5");
    }

    @Test
    public void applyForAnInvoiceForTwoOrders() {
        Map<String, Object> airConRepair = paidOrder(store, user, "空调维修", "300", "张工");
        Map<String, Object> printerRepair = paidOrder(store, user, "打印机维修", "450.5", "李工");
        savedTitleAndAddress(store, user);

        // Reaches the invoice list the way a user would, from the main screen through the personal
        // centre.
        Host host = new Host().launch().tap("个人中心").tap("我的发票");
        host.tap("未开发票").find("空调维修");
        // 全选 picks both orders, and the button's label counts them.
        host.tap("申请发票").tap("全选").tap("开发票(共2单)");
        host.current(InvoiceActivity.class);
        // The form shows the sum 300 + 450.5 with two decimals, 750.50, while the stored amount
        // below stays "750.5".
        assertEquals("750.50", host.text("activity_invoice_tv_revene"));
        host.tap("activity_invoice_iv_name").tap("南宁云兽科技有限公司");
        host.tap("activity_invoice_iv_address").tap("王芳");
        // Picking the saved title and address fills the tax number and the send-to address from
        // the entries savedTitleAndAddress stored.
        assertEquals("91450100MA5K000001", host.text("activity_invoice_et_sh"));
        assertEquals("南宁市西乡塘区大学路2号", host.text("activity_invoice_et_send_address"));
        host.tap("提交").tap("确认");

        host.current(MyInvoiceActivity.class);
        host.find("开票中");
        // The store holds exactly this one invoice, so the first value is it.
        InvoiceApi.Invoice invoice = store.invoices.invoices.values().iterator().next();
        // The ids are compared sorted, so their order in the invoice does not matter. The expected
        // list puts the air-con id first, so it relies on that id sorting before the printer
        // order's.
        assertEquals(Arrays.asList(airConRepair.get("ticketId"), printerRepair.get("ticketId")), sorted(invoice.ticketIds));
        assertEquals("750.5", invoice.invoiceAmount);
        assertEquals("普通发票", invoice.invoiceType);
        assertEquals("王芳", invoice.consignee);
        // the orders are no longer open for an invoice; back leads to the first list, not to the form
        host.tap("未开发票").find("暂无记录");
        host.back().current(MyInvoiceActivity.class);
    }

    @Test
    public void memberFeesApartAndAllNineFieldsRequired() {
        // A null engineer makes this order a member fee.
        paidOrder(store, user, "云兽金卡会员", "199", null);
        paidOrder(store, user, "空调维修", "300", "张工");
        Host host = new Host().start(new Intent(Host.app(), MyInvoiceActivity.class)).tap("申请发票");
        host.tap("全选");
        // 全选 is refused while a member fee is among the orders, and the button keeps its label
        // with no count.
        assertEquals("会员服务费需单独申请", Host.toast());
        assertEquals("开发票", host.text("btn_no_corner_text_right"));
        host.tap("云兽金卡会员").current(MemberDetailActivity.class);
        assertEquals("¥199.00", host.text("item_tv_money"));
        host.back();

        // Ticking the first row's box selects that one order alone.
        host.tap("item_choose_order_fo_cb").tap("开发票(共1单)");
        // With the member fee chosen, the form shows the service type 会员服务费.
        assertEquals("会员服务费", host.text("activity_invoice_service"));
        host.type("请输入单位名称", "南宁云兽科技有限公司").type("请输入单位税号", "91450100MA5K000001")
                .type("请输入开户银行", "工商银行南宁分行").type("请输入银行账号", "6222000011112222")
                .type("请输入注册地址", "南宁市青秀区民族大道1号").type("请输入注册电话", "0771-5550001")
                .type("请输入收件人姓名", "王芳").type("请输入收件地址", "南宁市西乡塘区大学路2号");
        // After the eight fields are typed, submitting still shows the dialog asking for complete
        // details, stores no invoice and leaves the form open.
        host.tap("提交");
        host.find("请填写完整的单位信息和收件信息");
        host.tap("我知道了");
        assertTrue(store.invoices.invoices.isEmpty());
        host.current(InvoiceActivity.class);
    }

    @Test
    public void savedTitlesAndAddressesCanBeDeleted() {
        savedTitleAndAddress(store, user);
        Host host = new Host().start(new Intent(Host.app(), CardOrganizerActivity.class));
        // 编辑 shows the delete icon, and the delete is confirmed in the dialog.
        host.tap("编辑").tap("item_card_organizer_iv_delete").tap("确定");
        assertEquals("删除成功", Host.toast());
        host.find("您还没有历史记录哦~");
        host.start(new Intent(Host.app(), AddressesActivity.class)).tap("编辑").tap("item_card_organizer_iv_delete").tap("确定");
        // One delete on each screen empties both saved maps.
        assertTrue(store.invoices.titles.isEmpty() && store.invoices.addresses.isEmpty());
        host.find("您还没有历史记录哦~");
    }

    /** The title and the address an earlier application saved. */
    static void savedTitleAndAddress(Store store, Store.User user) {
        // Both entries are keyed "9", the same as their invoiceInfoId and invoiceConsigneeId.
        store.invoices.titles.put("9", Reply.map("invoiceInfoId", "9", "userId", user.userId, "invoiceTitle", "南宁云兽科技有限公司",
                "taxNo", "91450100MA5K000001", "bankAccountName", "工商银行南宁分行", "bankAccountNumber", "6222000011112222",
                "contactInformation", "南宁市青秀区民族大道1号", "contactPhone", "0771-5550001"));
        store.invoices.addresses.put("9", Reply.map("invoiceConsigneeId", "9", "userId", user.userId, "consignee", "王芳",
                "consigneeNumber", "13900000002", "destinationAddress", "南宁市西乡塘区大学路2号"));
    }

    /** An order of the user that this engineer did and the user paid; with no engineer (null), a member fee. */
    static Map<String, Object> paidOrder(Store store, Store.User user, String name, String revenue, String engineer) {
        // The revenue string is parsed for the order's numeric price, e.g. "450.5" to 450.5.
        Map<String, Object> o = OrderApi.add(store, user, name, Double.parseDouble(revenue));
        if (engineer != null) {
            // The named engineer applies at the order's own price, and the returned userId becomes
            // the order's chosenUserId.
            o.put("chosenUserId", OrderApi.apply(store, o, engineer, Double.parseDouble(revenue)).get("userId"));
        } else {
            // Without an engineer, these fields mark the order as a member service paid by WeChat,
            // with memberId "M" followed by the ticket id.
            o.putAll(Reply.map("serviceTypeCode", "20", "isMemberCode", "1", "memberId", "M" + o.get("ticketId"), "paymentType", "微信支付"));
        }
        // revenue is stored as the given string, and paymentState "1" marks the order paid.
        o.put("revenue", revenue);
        o.put("paymentState", "1");
        return o;
    }

    /**
     * Sorts a copy, leaving the invoice's own list in its order.
     */
    private static List<String> sorted(List<String> ids) {
        List<String> copy = new ArrayList<>(ids);
        Collections.sort(copy);
        return copy;
    }
}
