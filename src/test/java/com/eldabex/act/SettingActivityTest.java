/*
 * Starts from the old home's 我的 → 设置 with a legacy account logged in, then changes the password
 * and adds and edits an address. The setup keeps the user's store record, so the tests can see the
 * platform's changes in it directly. Each form check is tripped in turn before the valid input is
 * sent.
 */
package com.eldabex.act;

import static org.junit.Assert.assertEquals;

import com.eldabex.util.UtilBeanToPreference;
import com.ellara.Host;
import com.ellara.backend.BackendServer;
import com.fenvetia.frame.PreferencesUtils;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A logged-in customer changes the password and edits an address from 我的 → 设置. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private Map<String, Object> user;
    private Host host;

    /**
     * The backend has to run before legacyLogin, which adds the account to its store.
     */
    @Before
    public void settings() throws Exception {
        Host.startBackend();
        user = Host.legacyLogin("13800000021", "zhaoliu1", "abc123");
        host = SZHomeActivityTest.home().tap("我的").tap("设置");
        host.current(SettingActivity.class);
    }

    @Test
    public void passwordChangesAfterItsChecks() {
        // A four-character new password fails the length check first.
        host.tap("修改密码").type("请输入原密码", "abc123").type("请输入新密码（6-12位）", "new1").tap("确认修改");
        assertEquals("密码为6-12位字符", Host.toast());
        host.type("请输入新密码（6-12位）", "abc123").tap("确认修改");
        assertEquals("新密码和旧密码不能重复", Host.toast());
        // The old password is checked last, only after the local checks pass.
        host.type("请输入新密码（6-12位）", "new123").type("请再次输入新密码", "new124").tap("确认修改");
        assertEquals("两次输入的密码不一致", Host.toast());
        host.type("请输入原密码", "abc124").type("请再次输入新密码", "new123").tap("确认修改");
        assertEquals("原密码错误", Host.toast());
        // The chained current asserts that a successful change stays on the settings screen.
        host.type("请输入原密码", "abc123").tap("确认修改").current(SettingActivity.class);
        assertEquals("修改成功", Host.toast());
        // The store's record holds the new password.
        assertEquals("new123", user.get("password"));
        // The login saved in the app's preferences holds the new password too.
        assertEquals("new123", UtilBeanToPreference.getBeanFromPreferences(Host.app(), PreferencesUtils.PREFERENCE_KEY_LOGIN).getPassword());
    }

    @Test
    public void anAddressIsAddedThenEdited() {
        host.tap("地址管理").tap("添加地址").current(WriteAddressActivity.class);
        // The phone field starts filled with the logged-in number.
        assertEquals("13800000021", host.text("address_phone"));
        host.type("请输入姓名", "赵六").type("请输入详细地址", "科技园1号").tap("保存收货地址");
        assertEquals("请将内容填写完整", Host.toast());
        // Once every field is filled, a short phone number is refused.
        host.type("请输入公司名称", "示例科技").type("请输入手机号", "12345").tap("保存收货地址");
        assertEquals("请填写正确的手机号码", Host.toast());
        host.type("请输入手机号", "13800000021").tap("保存收货地址").current(BindAddressActivity.class);
        // The region part of the address is the form's default; the test typed only the detail.
        assertEquals("收货地址：北京市北京市朝阳区科技园1号", host.text("inceptaddress_item_address"));

        // Long-pressing the row opens the menu whose 编辑 leads to the edit screen.
        host.longPress("收货人：赵六").tap("编辑").current(EditAddressActivity.class);
        host.type("请输入详细地址", "科技园2号").tap("保存收货地址").current(BindAddressActivity.class);
        assertEquals("收货地址：北京市北京市朝阳区科技园2号", host.text("inceptaddress_item_address"));
        // The store holds the edited address, owned by the logged-in customer.
        Map<String, Object> saved = BackendServer.store().legacyService.addresses.values().iterator().next();
        assertEquals("科技园2号", saved.get("incept_address"));
        assertEquals(user.get("id"), saved.get("wc_customer_id"));
    }
}
