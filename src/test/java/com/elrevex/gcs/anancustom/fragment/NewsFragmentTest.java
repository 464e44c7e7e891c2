/*
 * Robolectric test of unread message counts. One report adds an order message, which with the
 * platform's notice and activity makes three unread. The test checks the main badge and the tab
 * badge, opens the platform messages and a notice, then returns to the main screen to see the
 * counts fall. Each screen is finished and the host settled, in the same way a back press unwinds.
 */
package com.elrevex.gcs.anancustom.fragment;

import static org.junit.Assert.assertEquals;

import com.ellara.Host;
import com.ellara.backend.BackendServer;
import com.ellara.backend.ReportApi;
import com.ellara.backend.Store;
import com.elrevex.gcs.anancustom.activity.MainActivity;
import com.elrevex.gcs.anancustom.activity.mine.HelpActivity;
import com.elrevex.gcs.anancustom.activity.news.PlatformNewsActivity;
import com.elrevex.gcs.anancustom.activity.news.SystemNewsActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {

    @Test
    public void orderMessagesNoticesAndActivitiesAreReadAndMarkedRead() throws Exception {
        Host.startBackend();
        Store.User me = Host.loggedIn("13800000001", "5");
        // Only the fault details are given for the report, which yields the order message counted
        // below.
        Map<String, Object> fields = new HashMap<>();
        fields.put("fdDetails", "空调不制冷");
        ReportApi.add(BackendServer.store(), me, fields);
        // Unread: the report's order message, the platform's notice and activity.
        Host host = new Host().launch();
        // 3 = the report's order message + the notice + the activity.
        assertEquals("3", host.text("tv_news_number"));
        host.tap("消息");
        assertEquals("3", host.text("news_tab_platform_number"));

        host.tap("平台消息").current(PlatformNewsActivity.class);
        host.find("报障待确认");
        assertEquals("1", host.text("tv_notice_red_number"));
        assertEquals("1", host.text("tv_huodong_red_number"));
        // Leaving the order page marks it read; opening a notice marks the notices read.
        host.tap("通知公告").tap("平台服务公告").current(HelpActivity.class);
        assertEquals("通知公告", host.text("alltitle_allTitleName"));
        host.current().finish();
        host.settle().current(PlatformNewsActivity.class).finish();
        host.settle().current(MainActivity.class);
        host.tap("首页").tap("消息");
        // The order message and the notice are read now, so only the activity is left, and both
        // badges read 1.
        assertEquals("1", host.text("news_tab_platform_number"));
        assertEquals("1", host.text("tv_news_number"));

        host.tap("系统消息").current(SystemNewsActivity.class);
        // The notice that was read is listed under system messages.
        host.find("平台服务公告");
    }
}
