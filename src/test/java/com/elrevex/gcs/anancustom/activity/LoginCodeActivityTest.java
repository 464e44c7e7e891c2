/*
 * Drives password login, reached through the password link on the SMS login screen. A stored
 * role-4 user with the matching password lands on the main screen with the phone and role saved.
 * The mistakes test checks empty phone, a number starting with 2, empty password and an unknown
 * user, then a wrong password once the user exists with a different one.
 */
package com.elrevex.gcs.anancustom.activity;

import static org.junit.Assert.assertEquals;

import com.ellara.Host;
import com.ellara.backend.BackendServer;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.utils.ShareUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Log in with the phone number and the password. */
@RunWith(RobolectricTestRunner.class)
public class LoginCodeActivityTest {

    private static final String PHONE = "13800000002";
    private Host host;

    @Before
    public void passwordLoginScreen() throws Exception {
        Host.startBackend();
        host = new Host().launch().tap("同意").tap("密码登录");
        host.current(LoginCodeActivity.class);
    }

    @Test
    public void passwordLogsIn() {
        BackendServer.store().addUser(PHONE, "secret1").roleId = "4";
        host.type("请输入手机号", PHONE).type("请输入密码", "secret1").tap("登录");
        host.current(MainActivity.class);
        assertEquals(PHONE, ShareUtils.getString(Host.app(), Global.PHONENUMBER, ""));
        assertEquals("4", ShareUtils.getString(Host.app(), Global.ROLEID, ""));
    }

    @Test
    public void mistakesShowWhatIsWrong() {
        host.tap("登录");
        assertEquals("请输入手机号", Host.toast());
        // The number has the full eleven digits but starts with 2, and it still gets the format
        // error.
        host.type("请输入手机号", "23800000002").tap("登录");
        assertEquals("手机号码格式错误，请检查", Host.toast());
        host.type("请输入手机号", PHONE).tap("登录");
        assertEquals("请输入密码", Host.toast());
        host.type("请输入密码", "secret1").tap("登录");
        assertEquals("用户不存在", Host.toast());
        // The user now exists with secret2, so the secret1 still typed in is a wrong password.
        BackendServer.store().addUser(PHONE, "secret2");
        host.tap("登录");
        assertEquals("密码错误", Host.toast());
        host.current(LoginCodeActivity.class);
    }
}
