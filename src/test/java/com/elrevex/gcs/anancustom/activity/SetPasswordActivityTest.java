/*
 * Opens the password screen directly with the extras that registration passes on, namely phone,
 * code and a register flag. It checks the screen's refusals in order: mismatched passwords, a
 * three-character password, then a code the backend never sent.
 */
package com.elrevex.gcs.anancustom.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.ellara.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SetPasswordActivityTest {

    @Test
    public void mistakesShowWhatIsWrong() throws Exception {
        Host.startBackend();
        Host host = new Host().start(new Intent(Host.app(), SetPasswordActivity.class)
                .putExtra("phone", "13800000004").putExtra("code", "123456").putExtra("forget", "register"));
        host.type("请输入密码", "secret1").type("请再次输入密码", "secret2").tap("注册并登录");
        assertEquals("两次输入的密码不一致", Host.toast());
        // The passwords match but are short, so length is checked only after the match passes.
        host.type("请输入密码", "abc").type("请再次输入密码", "abc").tap("注册并登录");
        assertEquals("请设置密码", Host.toast());
        host.type("请输入密码", "secret1").type("请再次输入密码", "secret1").tap("注册并登录");
        assertEquals("验证码错误", Host.toast());
        host.current(SetPasswordActivity.class);
    }
}
