/*
 * Sends feedback from the 我的 tab of the home screen, first tripping the empty and over-length
 * checks, then checks what the shared backend stored.
 */
package com.eldabex.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ellara.Host;
import com.ellara.backend.BackendServer;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A customer sends feedback from the home's 我的 tab. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    private static final String CONTENT = "请填写您要反馈给我们的意见（500字以内）";

    @Test
    public void feedbackIsCheckedAndSent() throws Exception {
        Host.startBackend();
        Map<String, Object> user = Host.legacyLogin("13800000041", "zhouba01", "abc123");
        Host host = SZHomeActivityTest.home().tap("我的").tap("意见反馈");
        host.tap("提交").find("请填写您要反馈给我们的意见");
        // A string of 501 characters is one over the 500 limit.
        host.tap("确定").type(CONTENT, new String(new char[501]).replace('\0', '好')).tap("提交").find("反馈意见不能多于500字");
        host.tap("确定").type(CONTENT, "希望增加<夜间>服务").type("联系方式（手机号或邮箱，选填）", "zhou@example.com");
        // The counter counts the typed text as entered, brackets included: 4 + 1 + 2 + 1 + 2 = 10
        // characters.
        assertEquals("10/500", host.text("text_num"));
        host.tap("提交").current(SZHomeActivity.class);
        assertEquals("已提交, 感谢反馈!", Host.toast());
        Map<String, Object> advice = BackendServer.store().legacy.advices.get(0);
        // The stored content has the angle brackets removed, although the counter above counted
        // them.
        assertEquals("希望增加夜间服务", advice.get("ADVICE_CONTENT"));
        assertEquals("zhou@example.com", advice.get("CONTACT"));
        assertEquals(user.get("id"), advice.get("USER_ID"));
        assertTrue(BackendServer.store().legacy.advices.size() == 1);
    }
}
