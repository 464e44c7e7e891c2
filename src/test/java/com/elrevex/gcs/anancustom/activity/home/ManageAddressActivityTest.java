/*
 * Walks the address screens reached from the install form. The first test starts with no saved
 * addresses: it adds two with their validation toasts, sets a default and deletes one in
 * ManageAddressActivity, and chooses the result back on InstallAcitivity. The second test seeds
 * two addresses straight into the store's per-user list. It checks that a deletion made on the
 * manage screen shows in the choose list.
 */
package com.elrevex.gcs.anancustom.activity.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.ellara.Host;
import com.ellara.backend.BackendServer;
import com.ellara.backend.Reply;
import com.ellara.backend.Store;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Service addresses, from a demand form: add two, make the second the default, delete the first, choose one. */
@RunWith(RobolectricTestRunner.class)
public class ManageAddressActivityTest {

    @Test
    public void addChooseAndDeleteAddresses() throws Exception {
        Host.startBackend();
        Store.User user = Host.loggedIn("13800000042", "5");
        Host host = new Host().start(new Intent(Host.app(), InstallAcitivity.class));

        host.tap("activity_need_placeRl").tap("添加地址");
        // Saving with no region picked toasts 选择地址; next, a detail address of spaces toasts
        // 填写详细地址.
        host.tap("preview");
        assertEquals("选择地址", Host.toast());
        // btnSubmit accepts the region picker's starting selection.
        host.tap("activity_add_address_choose_address").tap("btnSubmit");
        host.type("activity_add_address_et_detail_address", "  ").tap("preview");
        assertEquals("填写详细地址", Host.toast());
        host.type("activity_add_address_et_detail_address", "科技园1号").tap("preview");
        host.current(ChooseAddressActivity.class);
        // The first address is listed with a [默认地址] prefix, which is stripped below.
        String first = host.text("item_choose_address_txt");

        host.tap("管理").tap("新增地址");
        host.tap("activity_add_address_choose_address").tap("btnSubmit");
        host.type("activity_add_address_et_detail_address", "软件园2号").tap("preview");
        // The second label is built from the first: drop the default prefix and swap the detail
        // part. This works because both addresses use the picker's starting region.
        String second = first.substring("[默认地址]".length()).replace("科技园1号", "软件园2号");
        host.current(ManageAddressActivity.class);
        host.find(second);
        host.tap("设为默认");
        assertEquals("设置成功", Host.toast());
        // After deleting, one address remains: 软件园2号, which is also the user's default in the
        // store.
        host.tap("删除").tap("确定");
        List<Map<String, Object>> saved = BackendServer.store().addresses.get(user.userId);
        assertEquals(1, saved.size());
        assertEquals("软件园2号", saved.get(0).get("fullAddress"));
        assertEquals(saved.get(0), user.defaultAddress);

        host.back().tap("item_choose_address_checkbox").tap("activity_choose_address_txt_confirm");
        host.current(InstallAcitivity.class);
        // The form shows the chosen address as listed on the manage screen, without the default
        // prefix.
        assertEquals(second, host.text("textview_line_txt"));
    }

    @Test
    public void choosesTheRemainingAddressAfterOneIsDeleted() throws Exception {
        Host.startBackend();
        Store.User user = Host.loggedIn("13800000043", "5");
        List<Map<String, Object>> saved = new ArrayList<>();
        saved.add(Reply.map("addressId", "7", "userId", user.userId, "location", "广东省 深圳市 南山区", "fullAddress", "科技园1号", "isDefault", "0"));
        saved.add(Reply.map("addressId", "8", "userId", user.userId, "location", "广东省 深圳市 南山区", "fullAddress", "软件园2号", "isDefault", "0"));
        BackendServer.store().addresses.put(user.userId, saved);
        Host host = new Host().start(new Intent(Host.app(), InstallAcitivity.class));

        // the choose list shows both, then one is deleted on the manage screen
        host.tap("activity_need_placeRl").tap("管理");
        host.current(ManageAddressActivity.class);
        host.tap("删除").tap("确定");
        // The backend deletes from the seeded list object itself, so its size can be checked
        // directly.
        assertEquals(1, saved.size());
        host.back().tap("item_choose_address_checkbox").tap("activity_choose_address_txt_confirm");
        host.current(InstallAcitivity.class);
        // The form's label drops the spaces of the seeded location and joins it to the detail
        // part.
        assertEquals("广东省深圳市南山区软件园2号", host.text("textview_line_txt"));
    }
}
