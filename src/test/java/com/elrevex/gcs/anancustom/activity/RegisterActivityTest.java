/*
 * Drives registration from the login screen's register link, through an SMS code, to a password on
 * the next screen. A new phone ends on the main screen with the password stored in the backend,
 * and the new user's id and role 5 are saved in preferences; on the way, the terms link opens the
 * help page under its title. The mistakes test checks, in order, empty phone, a ten-digit number,
 * the send-code button's own format check, a blank code and a wrong code.
 */
package com.elrevex.gcs.anancustom.activity;

import static org.junit.Assert.assertEquals;

import com.ellara.Host;
import com.ellara.backend.BackendServer;
import com.elrevex.gcs.anancustom.activity.mine.HelpActivity;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.utils.ShareUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Register with the phone number, an SMS code and a password. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private static final String PHONE = "13800000003";
    private Host host;

    @Before
    public void registerScreen() throws Exception {
        Host.startBackend();
        host = new Host().launch().tap("同意").tap("注册");
        host.current(RegisterActivity.class);
    }

    @Test
    public void newUserRegistersAndIsLoggedIn() {
        host.type("请输入手机号", PHONE).tap("发送验证码");
        host.type("请输入验证码", BackendServer.store().smsCode(PHONE)).tap("下一步");
        host.current(SetPasswordActivity.class);
        host.tap("《神行云兽服务条款》");
        host.current(HelpActivity.class);
        assertEquals("神行云兽服务条款", host.text("alltitle_allTitleName"));
        host.back().type("请输入密码", "secret1").type("请再次输入密码", "secret1").tap("注册并登录");
        host.current(MainActivity.class);
        assertEquals("secret1", BackendServer.store().user(PHONE).password);
        assertEquals(BackendServer.store().user(PHONE).userId, ShareUtils.getString(Host.app(), Global.USER_ID, ""));
        assertEquals("5", ShareUtils.getString(Host.app(), Global.ROLEID, ""));
    }

    @Test
    public void mistakesShowWhatIsWrong() {
        host.tap("下一步");
        assertEquals("请输入手机号", Host.toast());
        // Ten digits, one short of a valid number, so the format check refuses it both here and on
        // the send-code button.
        host.type("请输入手机号", "1380000000").tap("下一步");
        assertEquals("手机号码格式错误，请检查", Host.toast());
        host.tap("发送验证码");
        assertEquals("手机号码格式错误，请检查", Host.toast());
        // A code of a single space counts as no code.
        host.type("请输入手机号", PHONE).type("请输入验证码", " ").tap("下一步");
        assertEquals("请输入验证码", Host.toast());
        // No code was ever sent for this phone, so the backend refuses 123456.
        host.type("请输入验证码", "123456").tap("下一步");
        assertEquals("验证码错误", Host.toast());
        host.current(RegisterActivity.class);
    }
}
