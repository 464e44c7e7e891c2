/*
 * Drives the sign-up screen reached from the home's 我的 tab and then checks the account the
 * platform keeps. The setup starts the backend and holds its store, so a test can seed a taken
 * user or read the SMS code the backend sent. One test completes a sign-up. The other trips each
 * form check in turn and ends with no account for the number.
 */
package com.eldabex.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ellara.Host;
import com.ellara.backend.BackendServer;
import com.ellara.backend.Store;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A new customer signs up on the old platform from the home's 我的 tab. */
@RunWith(RobolectricTestRunner.class)
public class RegisterNewActivityTest {

    /**
     * The user-name field is found by its hint, so this constant must match the screen's hint text
     * exactly.
     */
    private static final String NAME = "用户名（6-12位字符，首位为字母）";
    private Store store;
    private Host host;

    /**
     * The backend must run before the home loads, because the home and the sign-up screen call it
     * as they start.
     */
    @Before
    public void registerScreen() throws Exception {
        Host.startBackend();
        store = BackendServer.store();
        host = SZHomeActivityTest.home().tap("我的").tap("注册");
        host.current(RegisterNewActivity.class);
    }

    @Test
    public void aNewCustomerRegisters() {
        // The SMS code exists in the store only after 获取验证码, so the code request has to come
        // before the store is read.
        host.type(NAME, "lisi2024").type("密码（6-12位字符）", "abc123").type("手机号", "13900000012").tap("获取验证码");
        assertEquals("获取短信验证码成功", Host.toast());
        // The code is read from the store under the same number it was asked for; terms must be
        // ticked before register_btn or the screen refuses.
        host.type("请输入短信验证码", store.smsCode("13900000012")).type("公司名称", "示例科技").tap("我已阅读并同意").tap("register_btn");
        host.current(SZHomeActivity.class);
        assertEquals("恭喜您神行服务账号注册成功！", Host.toast());
        // Accounts are keyed by mobile number, so the map is looked up by the number typed above.
        Map<String, Object> u = store.legacyUsers.get("13900000012");
        assertEquals("lisi2024", u.get("nickname"));
        assertEquals("abc123", u.get("password"));
        assertEquals("示例科技", u.get("company"));
    }

    @Test
    public void theFormIsCheckedBeforeAndByThePlatform() {
        // Seeding this user makes both the number 13900000013 and the name wangwu01 taken, for the
        // two duplicate checks below.
        store.legacy.addUser("13900000013", "wangwu01", "abc123");
        // The name starts with a digit, which the first-letter rule rejects before any request is
        // sent.
        host.type(NAME, "1abcdef").tap("register_btn");
        assertEquals("6-12位字符(数字或字母),首位为字母", Host.toast());
        host.type(NAME, "wangwu01").type("密码（6-12位字符）", "abc").tap("register_btn");
        assertEquals("密码为6-12位字符", Host.toast());
        host.type("密码（6-12位字符）", "abc123").type("手机号", "1390000").tap("register_btn");
        assertEquals("手机号格式不正确", Host.toast());
        // A taken number is refused when the code is requested, not at register.
        host.type("手机号", "13900000013").tap("获取验证码");
        assertEquals("该手机号已注册", Host.toast());
        // No code was issued for 13900000014 (the last request, for 13900000013, failed), so the
        // number does not match the one the code belongs to.
        host.type("手机号", "13900000014").type("请输入短信验证码", "123456").tap("register_btn");
        assertEquals("手机号不匹配", Host.toast());
        // This code request for the new number succeeds, but the terms box is still unticked.
        host.tap("获取验证码").type("公司名称", "示例科技").tap("register_btn");
        assertEquals("同意服务条款后才能注册", Host.toast());
        // The name field still holds wangwu01 from earlier, which the seeded user owns, so the
        // platform refuses it.
        host.type("请输入短信验证码", store.smsCode("13900000014")).tap("我已阅读并同意").tap("register_btn");
        assertEquals("该用户名已被注册", Host.toast());
        // Appending "0" makes the typed code differ from the issued one.
        host.type(NAME, "wangwu02").type("请输入短信验证码", store.smsCode("13900000014") + "0").tap("register_btn");
        assertEquals("短信验证码错误", Host.toast());
        // None of the refused attempts created an account for the number.
        assertNull(store.legacyUsers.get("13900000014"));
    }
}
