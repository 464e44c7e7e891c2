package com.elrevex.gcs.anancustom.receiver;

import static org.junit.Assert.assertNull;

import com.ellara.Host;
import com.ellara.backend.BackendServer;
import com.elrevex.gcs.anancustom.activity.LoginActivity;
import com.elrevex.gcs.anancustom.activity.LogoutActivity;
import com.elrevex.gcs.anancustom.utils.ShareUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A login the backend no longer knows answers 401; the re-login broadcast leads to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class ReLoginReceiverTest {

    @Test
    public void anEndedLoginLeadsBackToTheLoginScreen() throws Exception {
        Host.startBackend();
        Host.loggedIn("13800000124", "5");
        Host host = new Host().launch().tap("个人中心").tap("设置").tap("意见反馈");
        BackendServer.store().tokens.clear();
        host.type("advice_content_et", "希望增加夜间服务").tap("提交").current(LogoutActivity.class);
        host.find("登录失效，请您重新登录！");
        host.tap("确定").current(LoginActivity.class);
        assertNull(ShareUtils.getString(Host.app(), "access_token", null));
        // nothing stays under the login screen: back leaves the app
        assertNull(host.back().current());
    }
}
