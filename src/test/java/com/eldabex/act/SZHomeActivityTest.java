/*
 * Covers the old home screen: what its four tabs show from the platform, and the update offer it
 * makes when the backend has a newer version. The static home() helper is the entry point that
 * other screen tests reuse. Each test seeds the store before starting the home, because the home
 * reads the platform as it starts.
 */
package com.eldabex.act;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.eldabex.beans.NewestOrderBean;
import com.ellara.Host;
import com.ellara.backend.BackendServer;
import com.ellara.backend.Legacy;
import com.ellara.backend.LegacyOrderApi;
import com.ellara.backend.MainApi;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The old home with its four tabs, and its version check. */
@RunWith(RobolectricTestRunner.class)
public class SZHomeActivityTest {

    private Legacy legacy;

    /**
     * Each call makes a new Host, so a test that restarts the home gets a fresh stack.
     */
    static Host home() {
        return new Host().start(new Intent(Host.app(), SZHomeActivity.class));
    }

    /**
     * The legacy store is read only after the backend has started, since the store belongs to it.
     */
    @Before
    public void backend() throws Exception {
        Host.startBackend();
        legacy = BackendServer.store().legacy;
    }

    @Test
    public void theFourTabsShowWhatThePlatformHas() {
        Map<String, Object> u = Host.legacyLogin("13800000011", "zhangsan1", "abc123");
        MainApi.addAd(BackendServer.store(), "春季保养", "/activity/spring.html", "/img/spring.png");
        MainApi.addPlatformMessage(BackendServer.store(), "notice", "系统升级公告", "今晚22点升级", "/notice/upgrade.html");
        // This one message is what makes the title bar's count read 1 below.
        legacy.addMessage((String) u.get("id"), "您的订单已受理");
        Map<String, Object> order = LegacyOrderApi.add(BackendServer.store(), (String) u.get("id"), 1, "设备维修", "100");
        Host host = home();
        // The newest-order row's title is the service name, a space, then the order number.
        assertEquals("设备维修 " + order.get("order_no"), ((NewestOrderBean) ((ListView) host.find("lv_newestOrder")).getAdapter().getItem(0)).getTitle());
        // The banner has one page per ad in the store, including any ads seeded before this test.
        assertEquals(BackendServer.store().ads.size(), ((ViewPager) host.find("viewPager")).getAdapter().getCount());
        assertEquals("1", host.text("title_right_message"));
        // find asserts that 需求 shows once the order tab opens.
        host.tap("订单").find("需求");
        host.tap("消息");
        assertEquals("系统升级公告", host.text("tv_noticeAdapter_title"));
        assertEquals("今晚22点升级", host.text("tv_noticeAdapter_content"));
        host.tap("我的");
        assertEquals("zhangsan1", host.text("my_nickname_tv"));
        assertEquals("余额:0.00 元", host.text("my_money_tv"));
    }

    @Test
    public void aNewerVersionIsOfferedAndDownloaded() throws Exception {
        // With the app's last version equal to what the platform offers, no update dialog appears.
        BackendServer.store().mine.lastVersion = "3.0.0";
        Host host = home();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // A newer version is published before a second home starts, so that start offers it.
        legacy.publishVersion("3.1.0");
        host = home();
        host.find("检测到新版本");
        host.tap("下载");
        assertEquals("正在下载新版本", Host.toast());
        // Download writes the published bytes to update.apk in the app's cache directory, compared
        // byte for byte.
        assertArrayEquals(legacy.versionFile, Files.readAllBytes(new File(Host.app().getCacheDir(), "update.apk").toPath()));
    }
}
