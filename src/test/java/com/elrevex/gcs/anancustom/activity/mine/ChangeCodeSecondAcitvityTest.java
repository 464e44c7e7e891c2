/*
 * Feeds wrong inputs to the new-password screen opened for a forgotten password and checks each
 * toast. The cases are mismatched entries, too short a password, and then a matching pair that
 * fails on the code passed in the intent; the screen stays open throughout.
 */
package com.elrevex.gcs.anancustom.activity.mine;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.ellara.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChangeCodeSecondAcitvityTest {

    @Test
    public void mistakesShowWhatIsWrong() throws Exception {
        Host.startBackend();
        Host host = new Host().start(new Intent(Host.app(), ChangeCodeSecondAcitvity.class)
                .putExtra("phone", "13800000006").putExtra("code", "123456").putExtra("forget", "forget"));
        host.type("请输入新密码", "new-pw1").type("请再次输入新密码", "new-pw2").tap("修改并登录");
        assertEquals("两次输入的密码不一致", Host.toast());
        // A two-character password fails with 请设置密码.
        host.type("请输入新密码", "pw").type("请再次输入新密码", "pw").tap("修改并登录");
        assertEquals("请设置密码", Host.toast());
        host.type("请输入新密码", "new-pw1").type("请再次输入新密码", "new-pw1").tap("修改并登录");
        // A valid matching pair still fails on the code 123456 passed in the intent.
        assertEquals("验证码错误", Host.toast());
        host.current(ChangeCodeSecondAcitvity.class);
    }
}
