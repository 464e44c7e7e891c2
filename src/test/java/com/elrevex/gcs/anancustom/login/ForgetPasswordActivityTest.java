/*
 * Drives the forgotten-password screen against the backend started in setup. Setup launches the
 * app, taps through the first prompt and opens the reset screen. Each test then types into fields
 * found by their hint text, and checks toasts, the current activity and the backend store. The
 * happy path seeds a user, reads back the SMS code the store issued for that phone, sets a new
 * password and ends logged in. The other test walks the validation messages in the order the
 * screen checks them.
 */
package com.elrevex.gcs.anancustom.login;

import static org.junit.Assert.assertEquals;

import com.ellara.Host;
import com.ellara.backend.BackendServer;
import com.elrevex.gcs.anancustom.activity.MainActivity;
import com.elrevex.gcs.anancustom.activity.SetPasswordActivity;
import com.elrevex.gcs.anancustom.activity.mine.ChangeCodeSecondAcitvity;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.utils.ShareUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Reset a forgotten password with an SMS code, then log in with the new one. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {

    /**
     * Eleven digits; the seven-digit prefix typed in the validation test fails the format check.
     */
    private static final String PHONE = "13800000005";
    private Host host;

    @Before
    public void forgetScreen() throws Exception {
        Host.startBackend();
        host = new Host().launch().tap("同意").tap("忘记密码");
        host.current(ForgetPasswordActivity.class);
    }

    @Test
    public void newPasswordLogsIn() {
        // The phone must belong to an existing user before the code is requested, so that the flow
        // leads to the new-password screen rather than to registration.
        BackendServer.store().addUser(PHONE, "old-pw");
        host.type("请输入手机号", PHONE).tap("发送验证码");
        // The code is read from the store after sending, so it matches whatever the backend
        // generated.
        host.type("请输入验证码", BackendServer.store().smsCode(PHONE)).tap("下一步");
        host.current(ChangeCodeSecondAcitvity.class);
        host.type("请输入新密码", "new-pw1").type("请再次输入新密码", "new-pw1").tap("修改并登录");
        host.current(MainActivity.class);
        // Checks the backend and not just the screen: the stored password has been replaced.
        assertEquals("new-pw1", BackendServer.store().user(PHONE).password);
        assertEquals("5", ShareUtils.getString(Host.app(), Global.ROLEID, ""));
    }

    @Test
    public void mistakesShowWhatIsWrong() {
        // With the phone field empty, the phone check fires before any code check.
        host.tap("下一步");
        assertEquals("请输入手机号码", Host.toast());
        host.type("请输入手机号", "1380000").tap("发送验证码");
        assertEquals("手机号码格式错误，请检查", Host.toast());
        host.type("请输入手机号", PHONE).tap("下一步");
        assertEquals("请输入验证码", Host.toast());
        // A code that does not match the one the store issued is refused.
        host.type("请输入验证码", "123456").tap("下一步");
        assertEquals("验证码错误", Host.toast());
        // A number nobody registered goes on to register with a password.
        host.tap("发送验证码").type("请输入验证码", BackendServer.store().smsCode(PHONE)).tap("下一步");
        host.current(SetPasswordActivity.class);
        host.find("该手机号尚未注册，设置密码即可注册并登录");
    }
}
