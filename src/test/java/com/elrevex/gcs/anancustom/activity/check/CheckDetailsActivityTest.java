/*
 * Drives an inspection order through its detail screen. A finished inspection is seeded in the
 * backend store, then approved and evaluated. The report button refuses until a report URL is
 * written into the stored order map, and then it opens the PDF viewer page in HelpActivity.
 */
package com.elrevex.gcs.anancustom.activity.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.ellara.Host;
import com.ellara.backend.BackendServer;
import com.ellara.backend.FaultReportApi;
import com.ellara.backend.Store;
import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.mine.HelpActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CheckDetailsActivityTest {

    @Test
    public void anAuditorApprovesAFinishedInspectionAndOpensItsReport() throws Exception {
        Host.startBackend();
        Store store = BackendServer.store();
        // The later fdStatus assertion depends on addInspection returning the same map the backend
        // updates. The test also writes wbReportUrl into that map directly.
        Map<String, Object> order = FaultReportApi.addInspection(store, Host.loggedIn("13800000004", "4"), "配电房季度巡检", FaultReportApi.engineer(store, "李工", "13900000002"));
        Host host = new Host().start(new Intent(Host.app(), CheckDetailsActivity.class).putExtra("demandId", (String) order.get("demandId")).putExtra("ticketId", (String) order.get("qoOrderId")));
        assertEquals("已完成", host.text("item_fault_detail_tv_status"));
        assertEquals("配电房季度巡检", host.text("include_already_order_fault_requirement"));
        host.find("巡检已完成，请审核");

        host.tap("审核").tap("提交评价");
        assertEquals("验收成功", Host.toast());
        // Submitting the evaluation writes fdStatus into the shared order map, so it is checked
        // there by value.
        assertEquals("1501", order.get("fdStatus"));
        assertEquals("已评价", host.text("item_fault_detail_tv_status"));
        host.find("已好评>>");

        host.tap("查看维保报告");
        // With no wbReportUrl on the order, the report button only toasts. The URL is set next, so
        // the later tap opens the viewer.
        assertEquals("巡检报告未生成！", Host.toast());

        order.put("wbReportUrl", "http://reports.example/wb/" + order.get("qoOrderId") + ".pdf");
        host.tap("已生成工单>>");
        host.current(GeneratedCheckActivity.class);
        // The expected "4" matches the second argument given to Host.loggedIn above.
        assertEquals("4", host.text("tv_second_child_applicant_reason"));
        host.back().tap("查看维保报告");
        WebView web = host.current(HelpActivity.class).findViewById(R.id.activity_help_wb);
        assertEquals("巡检报告", host.text("alltitle_allTitleName"));
        // Only the suffix is checked: the viewer's showPdf.html page with the report URL as its
        // url parameter. The base address is not pinned.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("showPdf.html?url=http://reports.example/wb/" + order.get("qoOrderId") + ".pdf"));

        // Nothing in the app starts the PDF screen: the host can.
        host.start(new Intent(Host.app(), CheckReportActivity.class)).current(CheckReportActivity.class);
        host.find("巡检报告");
    }
}
