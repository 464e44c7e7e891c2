/*
 * Tests the report details screen against reports put straight into the fake backend with
 * ReportApi, each moved to a status code before the screen opens. report() files a report for me
 * and sets its status; open() starts the details screen with the report's demandId and qoOrderId,
 * as the order lists do. The tests audit, reject, void and delete reports, refuse a stale version
 * until the screen reloads, and check the buttons per status and role and the progress,
 * deliverables and engineer of finished work. me is reassigned partway through some tests, so
 * reports filed after that belong to the newly logged-in user.
 */
package com.elrevex.gcs.anancustom.activity.Fault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;

import com.ellara.Host;
import com.ellara.backend.BackendServer;
import com.ellara.backend.FaultReportApi;
import com.ellara.backend.Reply;
import com.ellara.backend.ReportApi;
import com.ellara.backend.Store;
import com.elrevex.gcs.anancustom.activity.MainActivity;
import com.elrevex.gcs.anancustom.activity.news.EngineerInfoActivity;
import com.elrevex.gcs.anancustom.order.activity.YxProgressLookActivity;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FaultDetailsActivityTest {

    private Store store;
    private Store.User me;

    @Before
    public void backend() throws Exception {
        Host.startBackend();
        store = BackendServer.store();
        // A role-4 user sees the audit and void buttons on a 1101 report; the role-5 user logged
        // in later sees neither.
        me = Host.loggedIn("13800000004", "4");
    }

    /** A report the user logged in filed, moved on to a status, with the given fields. */
    private Map<String, Object> report(String status, Object... fields) {
        // Reply.map pairs up the alternating keys and values; open() later reads demandId and
        // qoOrderId from the map that add returns.
        Map<String, Object> report = ReportApi.add(store, me, Reply.map(fields));
        ReportApi.setStatus(store, report, status);
        return report;
    }

    /** Opens a report as an item of the order lists does. */
    static Host open(Map<String, Object> report) {
        return new Host().start(new Intent(Host.app(), FaultDetailsActivity.class)
                .putExtra("demandId", (String) report.get("demandId")).putExtra("ticketId", (String) report.get("qoOrderId")));
    }

    @Test
    public void anAuditorApprovesAReportAwaitingConfirmation() {
        store.fault.addContract("HT001", "安安科技", "北京市海淀区中关村大街1号", "ZD01");
        Map<String, Object> report = report("1101", "fdDetails", "空调不制冷", "tipInfo", "请尽快审核", "fdWbContractId", "HT001");
        Host host = open(report);
        assertEquals("待确认", host.text("item_fault_detail_tv_status"));
        assertEquals("空调不制冷", host.text("item_fragment_order_fault_tv_content"));
        host.find("请尽快审核");
        host.tap("报障详情>>").current(SecondFaultDetailsActivity.class);
        assertEquals("空调不制冷", host.text("tv_second_details_content"));
        host.back().tap("审核").tap("确认");
        // Approval moves 1101, shown as 待确认, to 1104, shown as 待响应, and gives the report a
        // non-empty work order id.
        assertEquals("1104", report.get("fdStatus"));
        assertNotEquals("", report.get("qoOrderId"));
        assertEquals("待响应", host.text("item_fault_detail_tv_status"));
        // No text containing 审核 may be left anywhere on the screen once the report is approved.
        assertFalse(host.screen().contains("审核"));
        assertEquals("空调不制冷", host.text("include_already_order_fault_requirement"));
        assertEquals("北京市海淀区中关村大街1号", host.text("include_already_order_fault_address"));
        host.tap("已生成工单>>").current(GeneratedOrderActivity.class);
    }

    @Test
    public void anAuditorRejectsAChildReportWithAReasonThenDeletesIt() {
        Map<String, Object> parent = report("1104");
        // split makes a child report of the parent for one device with an amount; the parent is
        // then set to 1401, which the child's details show as 维修完成.
        Map<String, Object> report = ReportApi.split(store, parent, "UPS电池", 1200.0);
        ReportApi.setStatus(store, parent, "1401");
        Host host = open(report);
        assertEquals("UPS电池", host.text("item_fragment_order_fault_tv_content"));
        host.tap("报障详情>>").current(SecondFaultChildDetailsActivity.class);
        assertEquals("UPS电池", host.text("tv_second_child_device_name"));
        assertEquals("维修完成", host.text("item_fragment_order_fault_tv_status")); // its 原工单 as it is now
        host.back().tap("驳回报障");
        assertEquals("请输入驳回原因", host.text("tv_fault_reason"));
        host.type("et_fault_input", "已过质保期").tap("确认驳回");
        // Rejecting stores 1103, and the screen then shows 已驳回 together with the typed reason.
        assertEquals("1103", report.get("fdStatus"));
        assertEquals("已驳回", host.text("cancel_text"));
        assertEquals("已过质保期", host.text("cancel_reason"));

        host.tap("删除").tap("确认");
        // Deleting takes the report out of the store and closes back to the main screen.
        assertFalse(store.reports.contains(report));
        host.current(MainActivity.class);
    }

    @Test
    public void aReasonIsNeededAndAStaleVersionIsRefused() {
        Map<String, Object> report = report("1101");
        Host host = open(report);
        host.tap("作废报障").tap("确认作废");
        // Voiding without a reason is refused by a toast, and the status stays at 1101.
        assertEquals("请输入作废原因", Host.toast());
        assertEquals("1101", report.get("fdStatus"));

        // Setting the same status again still counts as a change, so the version the screen loaded
        // is now stale and the audit below is refused.
        ReportApi.setStatus(store, report, "1101"); // changed elsewhere since the screen loaded it
        host.tap("审核").tap("确认");
        assertEquals("订单已变更，请刷新后重试", Host.toast());
        assertEquals("1101", report.get("fdStatus"));
        // pulled down (the details scrolled to their end: the first pull brings them to the top) they reload
        host.swipe("activity_demand_swiperefreshlayout", 0, 0.8f).swipe("activity_demand_swiperefreshlayout", 0, 0.8f);
        // After the reload the screen holds the current version, so the same audit goes through to
        // 1104.
        host.tap("审核").tap("确认");
        assertEquals("1104", report.get("fdStatus"));
    }

    @Test
    public void theButtonsFollowTheStatusAndTheRole() {
        // Each call pairs a status, plus optional fields, with exactly the buttons expected; for
        // role 4, verifyBtnIsShow adds the acceptance button to a 1401 report.
        assertButtons(report("1101"), "作废报障", "审核");
        assertButtons(report("1401"), "查看交付物");
        assertButtons(report("1401", "verifyBtnIsShow", true), "查看交付物", "验 收");
        assertButtons(report("1102", "fdVerifyReason", "重复报障"), "删除");
        assertButtons(report("1501"), "查看交付物");
        // For role 5, a 1101 report shows no buttons, while a 1401 report shows acceptance even
        // without verifyBtnIsShow.
        me = Host.loggedIn("13800000005", "5");
        assertButtons(report("1101"));
        assertButtons(report("1401"), "查看交付物", "验 收");
    }

    /**
     * Checks all six buttons both ways, so each button in shown must appear and each other must
     * not; the failure message names the status and the button. Each screen is closed before the
     * next call opens another.
     */
    private static void assertButtons(Map<String, Object> report, String... shown) {
        Host host = open(report);
        String screen = host.screen();
        String[] all = {"作废报障", "驳回报障", "审核", "查看交付物", "验 收", "删除"};
        for (String b : all) {
            assertEquals(report.get("fdStatus") + " " + b, java.util.Arrays.asList(shown).contains(b), screen.contains(b));
        }
        host.close();
    }

    @Test
    public void finishedWorkShowsItsProgressDeliverablesAndEngineer() {
        me = Host.loggedIn("13800000005", "5");
        // finishWork records an engineer and a cause on an audited report and returns it; its
        // arrival time is what the date field must show.
        Map<String, Object> report = FaultReportApi.finishWork(store, report("1104"), FaultReportApi.engineer(store, "王工", "13900000001"), "压缩机老化");
        Host host = open(report);
        assertEquals("王工", host.text("item_demand_detail_tv_engineer_name"));
        assertEquals("实施完毕", host.text("include_do_progress_status2"));
        assertEquals(report.get("arrivedTime"), host.text("include_already_order_fault_date"));

        host.tap("查看进度>>");
        host.current(YxProgressLookActivity.class);
        assertEquals("到达现场", host.text("item_tv_title_arrive"));
        host.back().tap("查看交付物");
        host.current(OrderAnnexActivity.class);
        assertEquals("压缩机老化", host.text("tv_annex_reason"));
        host.back().tap("王工");
        host.current(EngineerInfoActivity.class);
        assertEquals("昵称：王工", host.text("activity_engineer_info_nickname"));
    }
}
