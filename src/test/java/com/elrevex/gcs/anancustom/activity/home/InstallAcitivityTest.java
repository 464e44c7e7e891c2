/*
 * Exercises the install-demand form in InstallAcitivity against the test backend. One test makes a
 * full post from the home page with voice input, a device list, a saved address and a gallery
 * photo. Another checks the publish button's enable rules and toasts, and a third posts a detail
 * address containing a space. Each test starts from the @Before state: a logged-in user with one
 * saved address and RECORD_AUDIO granted. Each then reads what reached the store's orders map.
 */
package com.elrevex.gcs.anancustom.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.baidu.speech.EventManagerFactory;
import com.ellara.Host;
import com.ellara.backend.BackendServer;
import com.ellara.backend.Reply;
import com.ellara.backend.Store;
import com.elrevex.gcs.anancustom.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Posting an install demand from the home page, with a saved service address and a photo; the form's checks. */
@RunWith(RobolectricTestRunner.class)
public class InstallAcitivityTest {

    /**
     * Set in loggedIn; it ties the seeded addresses and the posted order to one user.
     */
    private Store.User user;

    @Before
    public void loggedIn() throws Exception {
        Host.startBackend();
        user = Host.loggedIn("13800000041", "5");
        List<Map<String, Object>> saved = new ArrayList<>();
        saved.add(Reply.map("addressId", "7", "userId", user.userId, "location", "广东省 深圳市 南山区", "fullAddress", "科技园1号", "isDefault", "0"));
        BackendServer.store().addresses.put(user.userId, saved);
        // The voice-input step in the first test runs with RECORD_AUDIO already granted to the
        // app.
        shadowOf(Host.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @Test
    public void postsAnInstallDemandWithAnAddressAndAPhoto() {
        Host host = new Host().start(new Intent(Host.app(), MainActivity.class));
        // The home entry shows a notice first; 我知道了 dismisses it and leads on to InstallAcitivity.
        host.tap("安装调试").tap("我知道了");
        host.current(InstallAcitivity.class);
        host.tap("activity_need_service_rl").tap("服务器");
        // the demand said by voice
        EventManagerFactory.setNextSpokenText("两台新服务器上架安装并调试");
        host.tap("activity_need_voiceimg").tap("dialog_bd_voice_btn_sure");
        // Brand, model and count typed on the device screen become one devices string, one
        // "label:value" line each, as asserted below.
        host.tap("activity_need_selectedlist_rl").type("请输入设备品牌", "格力").type("请输入设备型号", "KFR-72LW")
                .type("请输入设备数量", "2").tap("preview").back();
        host.type("et_little", "8").type("activtiy_need_service_budget_et", "800");
        host.tap("activity_need_time_rl").tap("btnSubmit");
        host.tap("activity_need_placeRl").tap("item_choose_address_checkbox").tap("activity_choose_address_txt_confirm");
        host.current(InstallAcitivity.class);
        // Host.picture makes a.jpg available to the album picker. The 完成(1/10) label counts the
        // one picture selected.
        Host.picture("a.jpg");
        host.tap("item_addImg_img").tap("从相册选择").tap("a.jpg").tap("完成(1/10)");
        assertTrue(host.find("preview").isEnabled());
        // Publishing needs two 确认 taps after preview; after the second the app is back on
        // MainActivity.
        host.tap("preview").tap("确认").tap("确认");

        host.current(MainActivity.class);
        Map<String, Object> order = BackendServer.store().orders.values().iterator().next();
        assertEquals(user.userId, order.get("userId"));
        assertEquals("安装调试服务", order.get("serviceName"));
        assertEquals("服务器", order.get("serviceCategory"));
        assertEquals("两台新服务器上架安装并调试", order.get("serviceContent"));
        assertEquals("品牌:格力\n型号:KFR-72LW\n数量:2\n", order.get("devices"));
        // The 800 typed into the budget field is stored as the number 800.0, not as text.
        assertEquals(800.0, order.get("money"));
        assertEquals("广东省 深圳市 南山区 科技园1号", order.get("serviceLocation"));
        assertEquals(1, BackendServer.store().uploads.size());
        // The order's photo list equals the keys of the store's uploads, and there is exactly one
        // upload.
        assertEquals(new ArrayList<>(BackendServer.store().uploads.keySet()), order.get("orderPhotoUrlList"));
    }

    @Test
    public void theFormAsksForEachRequiredField() {
        // Started directly by class, so the home notice is skipped.
        Host host = new Host().start(new Intent(Host.app(), InstallAcitivity.class));
        View publish = host.find("preview");
        // a budget can't start with 0, a service day can't lie in the past
        host.type("et_little", "0");
        assertEquals("预算价格应大于0", Host.toast());
        // One step back on the day wheel gives a day before today and is refused; the next step
        // turns it forward again and submits.
        host.tap("activity_need_time_rl").turn("picker_week_day", -1).tap("btnSubmit");
        assertEquals("时间请选择今天或今天以后", Host.toast());
        host.turn("picker_week_day", 1).tap("btnSubmit");
        // publishing waits for category, content, budget, time and address
        host.tap("activity_need_service_rl").tap("网络");
        // Content of only spaces still counts as filled for enabling publish. It is refused only
        // when publish is tapped, with 请输入您的需求.
        host.type("activity_need_content_et", "   ").type("et_little", "1");
        assertFalse(publish.isEnabled());
        host.tap("activity_need_placeRl").tap("item_choose_address_checkbox").tap("activity_choose_address_txt_confirm");
        assertTrue(publish.isEnabled());
        // Clearing the budget field disables publish again, so the button state is rechecked on
        // each edit.
        host.type("activtiy_need_service_budget_et", "");
        assertFalse(publish.isEnabled());
        host.type("et_little", "2");
        host.tap("preview");
        assertEquals("请输入您的需求", Host.toast());
        // While any check fails, no order reaches the backend.
        assertTrue(BackendServer.store().orders.isEmpty());
    }

    @Test
    public void submitsTheWholeDetailAddressWhenItHoldsASpace() {
        // Replaces the @Before address with one whose detail part contains a space.
        List<Map<String, Object>> saved = new ArrayList<>();
        saved.add(Reply.map("addressId", "8", "userId", user.userId, "location", "北京市 北京市 东城区", "fullAddress", "长安街 1号", "isDefault", "0"));
        BackendServer.store().addresses.put(user.userId, saved);
        Host host = new Host().start(new Intent(Host.app(), InstallAcitivity.class));
        host.tap("activity_need_service_rl").tap("网络");
        host.type("activity_need_content_et", "机房布线");
        host.type("et_little", "8").type("activtiy_need_service_budget_et", "800");
        host.tap("activity_need_time_rl").tap("btnSubmit");
        host.tap("activity_need_placeRl").tap("item_choose_address_checkbox").tap("activity_choose_address_txt_confirm");
        host.tap("preview").tap("确认");

        Map<String, Object> order = BackendServer.store().orders.values().iterator().next();
        assertEquals("北京市 北京市 东城区 长安街 1号", order.get("serviceLocation"));
    }
}
