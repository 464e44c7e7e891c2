/*
 * Tests acceptance and evaluation of a finished fault report. Each test builds the report directly
 * in the backend store, then opens the fault detail screen with the ids the order list passes. It
 * then taps through the acceptance popup and the evaluation detail screen. Results are read back
 * both from views and from the engineerScore map the store keeps on the report.
 */
package com.elrevex.gcs.anancustom.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ellara.Host;
import com.ellara.backend.BackendServer;
import com.ellara.backend.FaultReportApi;
import com.ellara.backend.ReportApi;
import com.ellara.backend.Store;
import com.elrevex.gcs.anancustom.activity.Fault.FaultDetailsActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EvaluateDetailActivityTest {

    private Store store;
    private Store.User me;

    @Before
    public void backend() throws Exception {
        Host.startBackend();
        store = BackendServer.store();
        // The user is logged in before any report is created, because reports are added on this
        // user's behalf.
        me = Host.loggedIn("13800000005", "5");
    }

    /** A report whose engineer has finished the work (status 1401), opened as the order list does. */
    private Host openFinishedReport() {
        // Chains the backend helpers: the added report goes to finishWork with a newly registered
        // engineer, and the returned map supplies demandId and qoOrderId, which go into the intent
        // as demandId and ticketId.
        Map<String, Object> report = FaultReportApi.finishWork(store, ReportApi.add(store, me, new HashMap<>()), FaultReportApi.engineer(store, "王工", "13900000001"), "压缩机老化");
        return new Host().start(new Intent(Host.app(), FaultDetailsActivity.class)
                .putExtra("demandId", (String) report.get("demandId")).putExtra("ticketId", (String) report.get("qoOrderId")));
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> evaluation() {
        // Reads the first stored report only, so it assumes each test creates exactly one; the
        // cast is unchecked because the store keeps untyped maps.
        return (Map<String, Object>) store.reports.get(0).get("engineerScore");
    }

    @Test
    public void theReporterAcceptsTheWorkEvaluatesTheEngineerAndAppendsToIt() {
        Host host = openFinishedReport().tap("验 收");
        host.tap("中评").star("popup_bottom_engineer_score_star1", 3).type("popup_bottom_engineer_score_et", "来得有点晚").tap("确认验收");
        assertEquals("验收成功", Host.toast());
        // Acceptance moves the stored status from 1401 to 1501, and the screen shows it as
        // accepted.
        assertEquals("1501", store.reports.get(0).get("fdStatus"));
        assertEquals("已验收", host.text("item_fault_detail_tv_status"));
        assertEquals("中评", evaluation().get("evaluateType"));
        assertEquals("GH1", evaluation().get("engineerId"));
        // Three stars are stored as the string 3.
        assertEquals("3", evaluation().get("satisfaction"));

        host.tap("已中评>>");
        host.current(EvaluateDetailActivity.class);
        assertEquals("中评", host.text("evaluate_detail_eva_txt"));
        assertEquals("来得有点晚", host.text("evaluate_detail_eva_tv_content"));
        host.tap("追加评价").type("popup_bottom_engineer_score_et", "后来一直正常").tap("提交");
        assertEquals("追评成功", Host.toast());
        host.current(FaultDetailsActivity.class);
        // the appended evaluation shows under the evaluation
        host.tap("已中评>>");
        // The append is made on the same day as the evaluation, so the gap shows as zero days.
        assertEquals("0天后追评", host.text("evaluate_detail_eva_tv_add_days"));
        assertEquals("后来一直正常", host.text("evaluate_detail_eva_tv_add"));
    }

    @Test
    public void anEmptyCommentGetsTheDefaultAnEmptyAppendIsRefusedAndAMiddleRatingOnlyBecomesGood() {
        Host host = openFinishedReport().tap("验 收").tap("中评").tap("确认验收");
        // Confirming without typing stores the default comment rather than an empty one.
        assertEquals("此用户没有填写评价。", evaluation().get("comment"));

        host.tap("已中评>>").tap("追加评价").tap("提交");
        assertEquals("请填写追加评价~", Host.toast());
        // The refused append leaves the list empty, so nothing reached the backend.
        assertTrue(((List<?>) evaluation().get("addEvaluation")).isEmpty());
        host.tap("popup_change_eva_close");

        host.tap("修改评价");
        assertEquals("提示: 您只能将评价修改为好评", host.text("popup_change_eva_tv_tips"));
        // The middle rating option is absent, and submitting without choosing stores a good
        // rating.
        assertFalse(host.screen().contains("popup_change_eva_rb_mid"));
        host.tap("提交");
        assertEquals("评价成功", Host.toast());
        assertEquals("好评", evaluation().get("evaluateType"));
        host.current(FaultDetailsActivity.class);
        assertEquals("已好评>>", host.text("include_fault_comment_degree"));
    }
}
