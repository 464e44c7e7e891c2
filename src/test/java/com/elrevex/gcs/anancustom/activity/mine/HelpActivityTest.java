package com.elrevex.gcs.anancustom.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ellara.Host;
import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    /** The page HelpActivity loaded, without the app version it appends. */
    private static String page(Host host) {
        WebView web = host.current(HelpActivity.class).findViewById(R.id.activity_help_wb);
        return shadowOf(web).getLastLoadedUrl().replaceAll("\\?currentVersion=.*", "");
    }

    @Test
    public void theBannerTheHelpEntryAndTheTermsLinkOpenTheirPages() throws Exception {
        String base = Host.startBackend();
        Host host = new Host().start(new Intent(Host.app(), RegisterActivity.class)).tap("《神行云兽服务条款》");
        assertEquals(base + "/register/kh_zy_register.html", page(host));
        assertEquals("神行云兽服务条款", host.text("alltitle_allTitleName"));
        host.close();

        Host.loggedIn("13800000001", "5");
        host = new Host().launch();
        ViewPager banner = (ViewPager) ((ViewGroup) host.find("viewPager")).getChildAt(0);
        banner.getChildAt(0).performClick();
        host.settle();
        assertEquals(base + "/activity/scan_report.html", page(host));
        assertEquals("扫码报障，工程师快速上门", host.text("alltitle_allTitleName"));
        host.tap("alltitle_backTo_webview").tap("个人中心").tap("帮助");
        assertEquals(base + "/Help/help_kh.html", page(host));
        assertEquals("帮助", host.text("alltitle_allTitleName"));
    }
}
