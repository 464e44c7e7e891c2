/*
 * Checks which URL HelpActivity's WebView loads when opened from the first home banner page and
 * from the Mine tab's help entry. It also checks how the page's JavaScript alerts are handled: a
 * gotoPage alert starts the named Activity class and ignores a class that is not a screen. The
 * page helper strips the version query so URLs compare against the backend base.
 */
package com.elrevex.gcs.anancustom.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ellara.Host;
import com.elrevex.gcs.anancustom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** HelpActivity's pages by their WOOID, from the home banner and the Mine tab's help entry (terms: RegisterActivityTest). */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    /** The page HelpActivity loaded, without the app version it appends. */
    private static String page(Host host) {
        WebView web = host.current(HelpActivity.class).findViewById(R.id.activity_help_wb);
        // Cuts everything from ?currentVersion= onward; a URL without that query comes back whole.
        return shadowOf(web).getLastLoadedUrl().replaceAll("\\?currentVersion=.*", "");
    }

    @Test
    public void theBannerAndTheHelpEntryOpenTheirPages() throws Exception {
        // startBackend returns the backend's base URL, and each expected page path is built on it.
        String base = Host.startBackend();
        Host.loggedIn("13800000001", "5");
        Host host = new Host().launch();
        // The banner's ViewPager is the first child of the viewPager container; clicking its first
        // page child opens that banner's page.
        ViewPager banner = (ViewPager) ((ViewGroup) host.find("viewPager")).getChildAt(0);
        banner.getChildAt(0).performClick();
        // settle lets the started HelpActivity come up before page reads it.
        host.settle();
        assertEquals(base + "/activity/scan_report.html", page(host));
        assertEquals("扫码报障，工程师快速上门", host.text("alltitle_allTitleName"));
        // The title bar's back button returns home before the help entry is opened.
        host.tap("alltitle_backTo_webview").tap("个人中心").tap("帮助");
        assertEquals(base + "/Help/help_kh.html", page(host));
        assertEquals("帮助", host.text("alltitle_allTitleName"));
    }

    /** A page's gotoPage alert opens the screen it names by class; a class that is no screen opens nothing. */
    @Test
    public void aPageOpensOnlyAScreenThatItNames() throws Exception {
        Host.startBackend();
        Host.loggedIn("13800000001", "5");
        Host host = new Host().launch().tap("个人中心").tap("帮助");
        WebView web = host.current(HelpActivity.class).findViewById(R.id.activity_help_wb);
        WebChromeClient page = shadowOf(web).getWebChromeClient();
        String alert = "{\"method\":\"gotoPage\",\"pageName\":\"%s\"}";
        // The alert message is JSON naming a method and a class. LogUtils is an app class but not
        // a screen, so nothing is started.
        page.onJsAlert(web, "", String.format(alert, "com.elrevex.gcs.anancustom.utils.LogUtils"), new JsResult(r -> { }));
        // A null next started activity means no intent was started by that alert.
        assertNull(shadowOf(Host.app()).getNextStartedActivity());
        page.onJsAlert(web, "", String.format(alert, SettingActivity.class.getName()), new JsResult(r -> { }));
        host.settle().current(SettingActivity.class);
    }
}
