/*
 * Drives SMS-code login after the privacy prompt is accepted. The success test adds a role-4 user,
 * reads the code the fake backend issued, and expects the user id, the role and an access token
 * that the backend maps back to the same user to be saved in preferences. The mistakes test walks
 * the checks in order: empty phone, bad format, empty code, wrong code, and then a correct code
 * for a phone with no user.
 */
package com.elrevex.gcs.anancustom.activity;

import static org.junit.Assert.assertEquals;

import com.ellara.Host;
import com.ellara.backend.BackendServer;
import com.ellara.backend.Store;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.utils.ShareUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Log in with the phone number and an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static final String PHONE = "13800000001";
    private Host host;

    @Before
    public void loginScreen() throws Exception {
        Host.startBackend();
        host = new Host().launch().tap("同意");
    }

    @Test
    public void smsCodeLogsIn() {
        Store.User user = BackendServer.store().addUser(PHONE, null);
        user.roleId = "4";
        host.type("请输入手机号", PHONE).tap("发送验证码");
        assertEquals("验证码已发送", Host.toast());
        host.type("请输入验证码", BackendServer.store().smsCode(PHONE)).tap("登录");
        host.current(MainActivity.class);
        assertEquals(user.userId, ShareUtils.getString(Host.app(), Global.USER_ID, ""));
        assertEquals("4", ShareUtils.getString(Host.app(), Global.ROLEID, ""));
        // The saved token must resolve to the very user added above, not just to some user.
        assertEquals(BackendServer.store().userByToken(ShareUtils.getString(Host.app(), "access_token", "")), user);
    }

    @Test
    public void mistakesShowWhatIsWrong() {
        host.tap("登录");
        assertEquals("请输入手机号码", Host.toast());
        host.type("请输入手机号", "12345").tap("登录");
        assertEquals("手机号码格式错误，请检查", Host.toast());
        host.type("请输入手机号", PHONE).tap("登录");
        assertEquals("请输入验证码", Host.toast());
        host.tap("发送验证码");
        String sent = BackendServer.store().smsCode(PHONE);
        // Only the first digit changes, to 2 if it was 1 and to 1 otherwise, so the typed code
        // always differs from the sent one; for example 123456 becomes 223456.
        host.type("请输入验证码", (sent.startsWith("1") ? "2" : "1") + sent.substring(1)).tap("登录");
        assertEquals("验证码错误,请重新输入", Host.toast());
        host.type("请输入验证码", sent).tap("登录");
        // No user was added for this phone, so even the right code ends in user-not-found and the
        // login screen stays.
        assertEquals("用户不存在", Host.toast());
        host.current(LoginActivity.class);
    }
}
