/*
 * Robolectric tests that drive the invoice detail screen through the states an invoice passes on
 * the service side, against a backend running in the same process. Before each test, loggedIn
 * starts the backend, takes its store and logs a user in. A test then seeds an invoice with
 * applied() and opens it from the invoice list with open(). It taps controls by their visible text
 * or view id, and checks toasts, screen text and the stored invoice. Service-side moves such as
 * send and answerReissue are made directly on the shared store, and the list is then reopened to
 * see the new state.
 */
package com.elrevex.gcs.anancustom.activity.mine.fp;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ellara.Host;
import com.ellara.backend.BackendServer;
import com.ellara.backend.InvoiceApi;
import com.ellara.backend.Store;
import com.elrevex.gcs.anancustom.achuanxin.ChatActivity;
import com.elrevex.gcs.anancustom.utils.CodeUtils;
import com.elrevex.gcs.anancustom.zxing.activity.CaptureActivity;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Track an invoice and manage it in the states the service side moves it to. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceDetailTest {

    /**
     * The backend's data, shared with the app's requests, so the app's changes can be asserted on
     * the same objects the test seeded.
     */
    private Store store;
    private Store.User user;
    private Host host;

    /**
     * Order matters here: the backend is started before its store is fetched and the user logged
     * in, and the Host is created only after login.
     */
    @Before
    public void loggedIn() throws Exception {
        Host.startBackend();
        store = BackendServer.store();
        user = Host.loggedIn("13800000001", "5");
        host = new Host();
    }

    /** An application for two paid orders, as InvoiceActivity makes it, now in these states. */
    private InvoiceApi.Invoice applied(String... states) {
        // The two prices add up to 300 + 450.5 = 750.5, which invoiceAmount repeats by hand. The
        // ids are added in this order, so ticketIds.get(0) is the air-con order.
        Map<String, Object> airConRepair = InvoiceTest.paidOrder(store, user, "空调维修", "300", "张工");
        Map<String, Object> printerRepair = InvoiceTest.paidOrder(store, user, "打印机维修", "450.5", "李工");
        InvoiceApi.Invoice inv = new InvoiceApi.Invoice();
        inv.invoiceId = store.nextId("invoice");
        inv.userId = user.userId;
        inv.ticketIds.add((String) airConRepair.get("ticketId"));
        inv.ticketIds.add((String) printerRepair.get("ticketId"));
        inv.invoiceAmount = "750.5";
        inv.invoiceType = "普通发票";
        inv.invoiceTitle = "南宁云兽科技有限公司";
        inv.createDate = "2024-05-06 09:30:00";
        // Each state becomes one progress node, in the order given; the tests then expect
        // inv.status() to report the last one, e.g. 快递中 for three states ending in it.
        for (String state : states) {
            InvoiceApi.Node n = new InvoiceApi.Node();
            n.status = state;
            n.operationDate = "2024-05-06 09:30:00";
            inv.nodes.add(n);
        }
        // The invoice goes straight into the store, so the list shows it without passing through
        // the application form.
        store.invoices.invoices.put(inv.invoiceId, inv);
        return inv;
    }

    /** My invoices, then the invoice's row. */
    private void open(String status) {
        // The row is found by its status text, so the argument must match what the list shows for
        // the invoice; the chain then requires the detail screen to be on top.
        host.start(new Intent(Host.app(), MyInvoiceActivity.class)).tap(status).current(InvoiceDetailActivity.class);
    }

    @Test
    public void urgeThenConfirmReceiptOfTheIssuedInvoice() {
        InvoiceApi.Invoice inv = applied("已提交", "开票中");
        open("开票中");
        host.tap("催票");
        assertEquals("催票成功: 催票消息已发给对方~", Host.toast());
        // One tap of 催票 must reach the backend exactly once.
        assertEquals(1, inv.urges);
        // the two orders it is for; the engineer's chat
        host.tap("activity_invoice_detail_sv_info").current(InvoicerActivity.class);
        host.find("打印机维修");
        host.back().tap("alltitle_liucheng").tap("联系对方");
        // the engineer of the first order
        String engineer = (String) store.orders.get(inv.ticketIds.get(0)).get("chosenUserId");
        assertEquals(engineer, host.current(ChatActivity.class).getIntent().getStringExtra("userId"));
        host.back().back().back();

        // The carrier and waybill are given on the service side, which moves the invoice to 快递中,
        // so the list is opened again under that status.
        store.invoices.send(inv.invoiceId, "顺丰速运", "SF1001");
        open("快递中");
        host.tap("验收发票").tap("确定");
        assertEquals("验收成功", Host.toast());
        assertEquals("已完结", inv.status());
        host.find("已完结");
    }

    @Test
    public void askForAReissueWithAReasonThenRecallIt() {
        InvoiceApi.Invoice inv = applied("已提交", "开票中", "快递中");
        open("快递中");
        host.tap("重开发票").current(AgainInvoiceReasonActivity.class);
        // A reason of only spaces counts as empty: it gets the prompt as a toast and the status
        // stays 快递中.
        host.tap("其他原因").type("请输入具体原因", "   ").tap("提交");
        assertEquals("请输入具体原因", Host.toast());
        assertEquals("快递中", inv.status());
        host.tap("单位名称有误").tap("提交");
        assertEquals("提交成功", Host.toast());
        // An accepted request sets the status 对方确认中 and reInvFlag "1", and returns to the detail
        // screen.
        assertEquals("对方确认中", inv.status());
        assertEquals("1", inv.reInvFlag);
        host.current(InvoiceDetailActivity.class);
        host.find("已提交重开申请");

        // Recalling the request puts the status back to 快递中, and the 验收发票 button shows again.
        host.tap("撤回申请").tap("确定");
        assertEquals("快递中", inv.status());
        host.find("验收发票");
    }

    @Test
    public void withdrawThenApplyAgain() {
        InvoiceApi.Invoice inv = applied("已提交", "开票中");
        InvoiceTest.savedTitleAndAddress(store, user);
        open("开票中");
        // Withdrawing with a chosen reason sets the status 已撤销 at once.
        host.tap("撤回发票").tap("不需要发票了").tap("提交");
        assertEquals("已撤销", inv.status());
        // Reissuing opens the application form. Submitting it reuses the same invoice: the store
        // still holds one invoice, its status goes back to 开票中, and the consignee comes from the
        // chosen address.
        host.tap("重开发票").current(InvoiceActivity.class);
        host.tap("activity_invoice_iv_name").tap("南宁云兽科技有限公司").tap("activity_invoice_iv_address").tap("王芳");
        host.tap("提交").tap("确认").current(MyInvoiceActivity.class);
        assertEquals("开票中", inv.status());
        assertEquals(1, store.invoices.invoices.size());
        assertEquals("王芳", inv.consignee);
    }

    @Test
    public void returnTheInvoiceWithAScannedWaybill() {
        InvoiceApi.Invoice inv = applied("已提交", "开票中", "快递中", "已提交重开申请", "对方确认中");
        // applied() sets no flag, so it is set here to match the request states. answerReissue(…,
        // true) then accepts the request, which lists the invoice under 请寄送发票.
        inv.reInvFlag = "1";
        store.invoices.answerReissue(inv.invoiceId, true);
        open("请寄送发票");
        host.tap("寄送发票").current(ExpressActivity.class);
        host.tap("请选择快递公司").tap("顺丰速运");
        // The camera permission is granted before tapping 扫一扫, so the scanner screen opens.
        shadowOf(Host.app()).grantPermissions(Manifest.permission.CAMERA);
        host.tap("扫一扫");
        // the scanner read the waybill's code
        CaptureActivity scanner = host.current(CaptureActivity.class);
        // The scanner finishes with a success type and the code, the result the express screen
        // reads. settle() lets that result arrive before the waybill field is checked.
        scanner.setResult(Activity.RESULT_OK, new Intent().putExtra(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_SUCCESS)
                .putExtra(CodeUtils.RESULT_STRING, "SF2024050601"));
        scanner.finish();
        host.settle();
        assertEquals("SF2024050601", host.text("activity_express_et_no"));
        host.tap("提交");
        assertEquals("寄送成功", Host.toast());
        assertEquals("发票寄回中", inv.status());
        host.current(InvoiceDetailActivity.class);
        host.find("发票寄回中");
    }

    @Test
    public void loadingMoreListsEachInvoiceOnce() {
        // Twelve invoices are loaded over two upward swipes, and the count must be exactly 12, so
        // a page that is loaded again must not add its rows twice.
        for (int i = 0; i < 12; i++) {
            applied("已提交", "开票中");
        }
        host.start(new Intent(Host.app(), MyInvoiceActivity.class));
        host.swipe("activity_evaluate_recyclerview", 0, -0.8f).swipe("activity_evaluate_recyclerview", 0, -0.8f);
        assertEquals(12, ((RecyclerView) host.find("activity_evaluate_recyclerview")).getAdapter().getItemCount());
    }
}
