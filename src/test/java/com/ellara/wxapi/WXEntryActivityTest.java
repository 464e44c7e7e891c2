/*
 * Drives the login screen's WeChat button, then hands the app a WeChat auth response and checks
 * where it lands. The @Before starts the fake backend, accepts the privacy prompt and taps WeChat
 * login; the toast confirms that no WeChat client is installed, so each test supplies the response
 * itself. A union id already set on a stored user logs straight in. An unknown union id goes
 * through registration, which binds it. A code the backend never issued leaves the login screen
 * showing the backend's error.
 */
package com.ellara.wxapi;

import static org.junit.Assert.assertEquals;

import com.ellara.Host;
import com.ellara.backend.BackendServer;
import com.elrevex.gcs.anancustom.activity.LoginActivity;
import com.elrevex.gcs.anancustom.activity.MainActivity;
import com.elrevex.gcs.anancustom.activity.RegisterActivity;
import com.elrevex.gcs.anancustom.activity.SetPasswordActivity;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Log in with WeChat; the test plays the WeChat app (Host.wechat). */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    private static final String PHONE = "13800000007";
    private Host host;

    @Before
    public void loginScreen() throws Exception {
        Host.startBackend();
        host = new Host().launch().tap("同意").tap("微信登录");
        assertEquals("您还未安装微信客户端！", Host.toast());
    }

    @Test
    public void boundWechatLogsIn() {
        // addUser is given a null password and no role, so the role stays at its default, which
        // the check below expects to be 5.
        BackendServer.store().addUser(PHONE, null).unionid = "union-1";
        host.wechat("union-1", "小安");
        host.current(MainActivity.class);
        assertEquals(PHONE, ShareUtils.getString(Host.app(), Global.PHONENUMBER, ""));
        assertEquals("5", ShareUtils.getString(Host.app(), Global.ROLEID, ""));
    }

    @Test
    public void aCodeWechatRefusesShowsItsError() {
        SendAuth.Resp resp = new SendAuth.Resp();
        // The fake backend never issued this code, so its login refuses it and its error text
        // becomes the toast.
        resp.code = "not-issued";
        host.wechat(resp);
        assertEquals("错误信息: invalid code", Host.toast());
        host.current(LoginActivity.class);
    }

    @Test
    public void unboundWechatRegistersAPhoneAndBindsIt() {
        // No stored user carries union-2, so the app asks for binding and opens registration; the
        // phone registered there is the one expected to hold union-2 at the end.
        host.wechat("union-2", "小安");
        assertEquals("您还未绑定云兽服务账号，请绑定", Host.toast());
        host.current(RegisterActivity.class);
        host.type("请输入手机号", PHONE).tap("发送验证码");
        host.type("请输入验证码", BackendServer.store().smsCode(PHONE)).tap("确 认");
        host.current(SetPasswordActivity.class);
        host.type("请输入密码", "secret1").type("请再次输入密码", "secret1").tap("注册并登录");
        host.current(MainActivity.class);
        assertEquals("union-2", BackendServer.store().user(PHONE).unionid);
        assertEquals("1", ShareUtils.getString(Host.app(), Global.IS_BIND_WECHAT_ACCOUNT, ""));
    }
}
