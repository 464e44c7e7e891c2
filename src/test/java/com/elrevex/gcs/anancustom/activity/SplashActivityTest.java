/*
 * Covers the splash screen's privacy popup and where the app goes after it. Refusing the terms
 * closes the app without storing agreement. Agreeing stores the flag and, with no access token,
 * opens login both now and on the next launch, while a stored flag and token go straight to the
 * main screen. One test checks that a splash closed before its delay shows no popup, and that the
 * popup of a real launch is still the same one, showing, after a linked page is left.
 */
package com.elrevex.gcs.anancustom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.PopupWindow;

import com.ellara.Host;
import com.elrevex.gcs.anancustom.activity.mine.HelpActivity;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.utils.PrivacyUtil;
import com.elrevex.gcs.anancustom.utils.ShareUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void backend() throws Exception {
        Host.startBackend();
    }

    @Test
    public void aTermsLinkOpensItsPageAndRefusingTheTermsClosesTheApp() {
        Host host = new Host().launch().tap("《服务协议》");
        // The terms link passes its page address to HelpActivity as the url extra.
        assertEquals("http://api.example/register/register_kh.html",
                host.current(HelpActivity.class).getIntent().getStringExtra("url"));
        host.back().find("tv_privacy_content");
        // Declining and then pressing back leaves no activity open, and the agreement flag stays
        // false.
        host.tap("不同意").back();
        assertNull(host.current());
        assertFalse(PrivacyUtil.getBoolean(Host.app(), Global.ISPRIVACYFLAG, false));
    }

    @Test
    public void thePrivacyPopupShowsOnceAndNotOnAClosedSplash() {
        // The splash is finished right after setup and the looper then runs a second, so a popup
        // posted with a delay must not appear for the closed screen.
        Robolectric.buildActivity(SplashActivity.class).setup().get().finish();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(Host.app()).getLatestPopupWindow());
        Host host = new Host().launch();
        PopupWindow popup = shadowOf(Host.app()).getLatestPopupWindow();
        host.tap("《隐私政策》").back().waitFor(Duration.ofSeconds(1));
        // Coming back from the policy page must not post a second popup.
        assertSame(popup, shadowOf(Host.app()).getLatestPopupWindow());
        assertTrue(popup.isShowing());
    }

    @Test
    public void agreeingStoresItAndOpensLoginWithoutAToken() {
        Host host = new Host().launch().tap("同意");
        assertTrue(PrivacyUtil.getBoolean(Host.app(), Global.ISPRIVACYFLAG, false));
        host.current(LoginActivity.class);
        host.close();
        // The fresh launch still opens login, since the agreement was kept but no token was ever
        // stored.
        assertEquals(LoginActivity.class, new Host().launch().current().getClass());
    }

    @Test
    public void aStoredTokenOpensTheMainScreen() {
        // setBoolean takes the value before the key, the reverse of getBoolean's key-then-default
        // order.
        PrivacyUtil.setBoolean(Host.app(), true, Global.ISPRIVACYFLAG);
        ShareUtils.setString(Host.app(), "access_token", "token-1");
        new Host().launch().current(MainActivity.class);
    }
}
