/*
 * Files and follows up complaints through the advice screens against the backend. Setup logs a
 * user in and grants the microphone permission the voice dialog asks for. Speech recognition is
 * scripted through EventManagerFactory before the voice button is tapped. Stored advices are read
 * from the store's care section, and answerAdvice adds the support reply that the detail screen
 * then shows.
 */
package com.elrevex.gcs.anancustom.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.baidu.speech.EventManagerFactory;
import com.ellara.Host;
import com.ellara.backend.BackendServer;
import com.elrevex.gcs.anancustom.activity.MainActivity;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A complaint spoken into the voice dialog is filed, shows in the history, and its thread goes on. */
@RunWith(RobolectricTestRunner.class)
public class AdviceActivityTest {

    private Host host;

    @Before
    public void loggedIn() throws Exception {
        Host.startBackend();
        Host.loggedIn("13800000121", "5");
        shadowOf(Host.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        host = new Host();
    }

    @Test
    public void spokenComplaintIsFiledAndItsThreadGoesOn() {
        host.start(new Intent(Host.app(), MainActivity.class)).tap("个人中心").tap("意见反馈").current(AdviceActivity.class);
        // The scripted text is what the next recognition returns; confirming the dialog copies it
        // into the content field.
        EventManagerFactory.setNextSpokenText("空调不制冷");
        host.tap("activity_need_voiceimg").tap("确定");
        assertEquals("空调不制冷", host.text("advice_content_et"));
        host.tap("提交").current(MainActivity.class);
        Map<String, Object> advice = BackendServer.store().care.advices.get(0);
        assertEquals("空调不制冷", advice.get("describeInfo"));
        assertEquals("0", advice.get("canContant"));

        host.tap("意见反馈").tap("历史").current(HistoryAdviceActivity.class);
        host.find("未答复");
        // The reply is added in the backend after the history list has loaded; the detail screen
        // opened next shows it after the support name.
        BackendServer.store().care.answerAdvice((String) advice.get("adviceId"), "已安排工程师上门");
        host.tap("空调不制冷").current(AdviceDetailActivity.class);
        host.find("示例运维客服:\t\t已安排工程师上门");
        // Appending reuses the advice screen with a different title, and submitting returns to the
        // detail.
        host.tap("追加").current(AdviceActivity.class);
        assertEquals("追加建议", host.text("alltitle_allTitleName"));
        host.type("advice_content_et", "下午三点后有人在").tap("提交").current(AdviceDetailActivity.class);
        host.find("投诉建议-下午三点后有人在");
        // The original complaint and the appended text make two entries in the thread.
        assertEquals(2, ((List<?>) advice.get("infoList")).size());
    }

    @Test
    public void offlineTheAdviceDetailShowsNoEndlessLoading() {
        // A null active network makes the device look offline before the detail screen starts.
        shadowOf((ConnectivityManager) Host.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        host.start(new Intent(Host.app(), AdviceDetailActivity.class).putExtra("position", 0));
        Dialog loading = ShadowDialog.getLatestDialog();
        // Passes if no dialog was ever created or the latest one is no longer showing.
        assertTrue(loading == null || !loading.isShowing());
    }

    @Test
    public void blankTextAndSilenceAreNotFiled() {
        host.start(new Intent(Host.app(), AdviceActivity.class));
        // Whitespace-only text counts as empty.
        host.type("advice_content_et", "   ").tap("提交");
        assertEquals("请输入内容", Host.toast());
        // No spoken text is scripted here, so recognition fails with error code 7, the dialog
        // offers no confirm button and nothing is stored.
        host.tap("activity_need_voiceimg");
        assertTrue(host.text("dialog_bd_voice_tv_error_msg_red").startsWith("识别错误, 错误码：7"));
        assertFalse(host.screen().contains("确定"));
        assertTrue(BackendServer.store().care.advices.isEmpty());
    }
}
