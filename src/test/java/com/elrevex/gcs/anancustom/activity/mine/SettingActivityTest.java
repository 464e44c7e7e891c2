/*
 * Covers the settings screen and the account screens behind it against the test backend. The tests
 * cover the version notice and logout, changing or first setting the login password, changing the
 * phone number, binding an email, and binding and unbinding WeChat. Each test starts logged in as
 * PHONE, with the has-password flag at "1" and WeChat unbound in shared preferences. Each opens
 * SettingActivity through settings() and checks the backend's User object and the stored
 * preferences after its steps.
 */
package com.elrevex.gcs.anancustom.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.ellara.Host;
import com.ellara.backend.BackendServer;
import com.ellara.backend.Store;
import com.elrevex.gcs.anancustom.activity.LoginActivity;
import com.elrevex.gcs.anancustom.bean.db.SearchHistory;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.mine.activity.EmailPasswordEmptyActivity;
import com.elrevex.gcs.anancustom.utils.ShareUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;

/** Settings, version and logout; password; phone; email; WeChat. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private static final String PHONE = "13800000021";
    private Store.User user;
    /**
     * One Host per test, created in loggedIn and reused by settings() and every later step.
     */
    private Host host;

    @Before
    public void loggedIn() throws Exception {
        Host.startBackend();
        user = Host.loggedIn(PHONE, "5");
        // With HASPASSWORD at "1", 登录密码 opens the change-password screen; with "0" it opens
        // EmailPasswordEmptyActivity, as aPasswordIsSetWhenThereIsNone shows.
        ShareUtils.setString(Host.app(), Global.HASPASSWORD, "1");
        ShareUtils.setString(Host.app(), Global.IS_BIND_WECHAT_ACCOUNT, "0");
        host = new Host();
    }

    private Host settings() {
        return host.start(new Intent(Host.app(), SettingActivity.class));
    }

    @Test
    public void newVersionShowsAndLogoutReturnsToLogin() {
        // A backend version of 3.1.0, above the app's 3.0.0, makes the new-version marker visible.
        BackendServer.store().mine.lastVersion = "3.1.0";
        // A saved search history row lets the test show that logout empties the local history
        // table.
        SearchHistory history = new SearchHistory();
        history.setSearchHistory("空调");
        history.save();
        SettingActivity setting = settings().current(SettingActivity.class);
        assertEquals("当前版本 v3.0.0", host.text("tv_version_name"));
        assertEquals(View.VISIBLE, host.find("tv_setting_number").getVisibility());
        host.tap("有新的版本请更新").current(UpdateActivity.class);
        // Logout needs a confirm. Afterwards SettingActivity is finishing, the access_token
        // preference is gone, local search history is empty and the backend holds no tokens.
        host.back().tap("退出登录").tap("确定").current(LoginActivity.class);
        assertTrue(setting.isFinishing());
        assertNull(ShareUtils.getString(Host.app(), "access_token", null));
        assertTrue(DataSupport.findAll(SearchHistory.class).isEmpty());
        assertTrue(BackendServer.store().tokens.isEmpty());
    }

    @Test
    public void passwordChangesAfterItsChecks() {
        settings().tap("登录密码").current(ChangeCodeActivtiy.class);
        // 提交 stays disabled while the fields are empty.
        assertFalse(host.find("提交").isEnabled());
        // A mismatch is caught first, then a five-character password, then a wrong old password
        // checked against the backend.
        host.type("请输入原密码", "abc123").type("请输入新密码", "new123").type("请再次输入新密码", "new124").tap("提交");
        assertEquals("两次输入密码不一致!", Host.toast());
        host.type("请输入新密码", "new12").type("请再次输入新密码", "new12").tap("提交");
        assertEquals("密码长度应大于6位!", Host.toast());
        host.type("请输入原密码", "abc124").type("请输入新密码", "new123").type("请再次输入新密码", "new123").tap("提交");
        assertEquals("旧密码错误", Host.toast());
        // Only the old password is corrected here; the new pair stays new123 from the previous
        // step.
        host.type("请输入原密码", "abc123").tap("提交").current(SettingActivity.class);
        assertEquals("修改成功!", Host.toast());
        assertEquals("new123", user.password);
    }

    @Test
    public void aPasswordIsSetWhenThereIsNone() {
        // Clearing the backend password and the preference flag gives an account with no password.
        user.password = null;
        ShareUtils.setString(Host.app(), Global.HASPASSWORD, "0");
        settings().tap("登录密码").current(EmailPasswordEmptyActivity.class);
        host.tap("设置密码").type("请输入新密码", "first1").type("请再次输入新密码", "first1").tap("提交");
        host.current(SettingActivity.class);
        assertEquals("first1", user.password);
        // Setting a first password also turns the HASPASSWORD preference to "1".
        assertEquals("1", ShareUtils.getString(Host.app(), Global.HASPASSWORD, null));
    }

    @Test
    public void phoneChangesAfterItsChecks() {
        settings().tap("手机号").current(ChangePhoneActivity.class);
        assertEquals(PHONE, host.text("currentPhoneNum"));
        // 12345 fails the format check before the code is looked at.
        host.type("请输入新手机号", "12345").type("请输入验证码", "123456").tap("提交");
        assertEquals("手机格式不正确", Host.toast());
        // The current number is refused as unchanged.
        host.type("请输入新手机号", PHONE).tap("提交");
        assertEquals("号码没有改变", Host.toast());
        host.type("请输入新手机号", "13900000022").tap("发送验证码");
        // The code is read from the backend after 发送验证码 stored it for the new number. A successful
        // change sends the user back to LoginActivity.
        host.type("请输入验证码", BackendServer.store().smsCode("13900000022")).tap("提交").current(LoginActivity.class);
        assertEquals("修改手机号码成功, 请重新登录!", Host.toast());
        assertEquals("13900000022", user.phone);
    }

    @Test
    public void emailIsBoundAfterItsChecks() {
        settings().tap("绑定邮箱").current(EmailBindActivity.class);
        // An address with no @ is treated as missing when sending a code.
        host.type("请输入邮箱", "li.example.com").tap("发送验证码");
        assertEquals("请先输入您的邮箱", Host.toast());
        // li@example is refused on submit by the format check.
        host.type("请输入邮箱", "li@example").type("请输入验证码", "1234").tap("提交");
        assertEquals("您输入的 Email 格式错误", Host.toast());
        host.type("请输入邮箱", "li@example.com").tap("发送验证码");
        String code = BackendServer.store().smsCode("li@example.com");
        // A wrong code gets the same toast as an empty one.
        host.type("请输入验证码", code + "0").tap("提交");
        assertEquals("请填写验证码", Host.toast());
        host.type("请输入验证码", code).tap("提交").current(SettingActivity.class);
        assertEquals("绑定成功!", Host.toast());
        assertEquals("li@example.com", user.eMail);
        // Once an email is bound, the entry opens EmailPasswordEmptyActivity showing the address.
        host.tap("绑定邮箱").current(EmailPasswordEmptyActivity.class);
        assertEquals("li@example.com", host.text("email_bind_txt"));
    }

    @Test
    public void weChatIsBoundAndUnbound() {
        settings().tap("绑定微信").current(LookBindWechatActivity.class);
        // wechat answers the bind request with this unionid and name, and the backend stores the
        // unionid on the user.
        host.tap("activity_look_bind_wechat_btn_bind").wechat("union-21", "微信用户").current(LookBindWechatActivity.class);
        assertEquals("绑定微信成功", Host.toast());
        assertEquals("union-21", user.unionid);
        host.find("更换绑定");
        host.tap("解除绑定");
        // Unbinding clears the unionid on the backend user; the preference is checked back at "0"
        // below.
        assertNull(user.unionid);
        host.back().tap("绑定微信").find("activity_look_bind_wechat_btn_bind");
        assertEquals("0", ShareUtils.getString(Host.app(), Global.IS_BIND_WECHAT_ACCOUNT, null));
    }
}
