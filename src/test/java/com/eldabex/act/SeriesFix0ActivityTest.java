/*
 * Checks the equipment-repair flows: from the picker screen, from the brand icons, and the
 * free-form application for unlisted equipment. It also covers the checks each form makes and
 * adding a repair product to the cart. Orders and applications are read back from the store
 * through ServiceUser.only, which requires exactly one record.
 */
package com.eldabex.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.eldabex.SZApplication;
import com.eldabex.beans.ServiceFixProBean;
import com.ellara.Host;
import com.ellara.backend.LegacyServiceApi;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A customer orders the repair of equipment (设备维修). */
@RunWith(RobolectricTestRunner.class)
public class SeriesFix0ActivityTest {

    @Test
    public void orderARepairThroughThePickers() throws Exception {
        ServiceUser u = new ServiceUser().withAddress();
        Host host = new Host().start(new Intent(Host.app(), SeriesFix0Activity.class));
        // 添加设备 twice gives a count of 2, which the order keeps as product_count with a sum of
        // 2400.00.
        host.tap("设备厂商").tap("华为").tap("设备类型").tap("交换机").tap("设备系列").tap("S5700系列")
                .tap("设备型号").tap("S5700-52C-EI").tap("添加设备").tap("添加设备").tap("下一步");
        host.current(Fix1Activity.class);
        // 客户送修 is the choice recorded below as repair_type 2 and sends the order to the chosen
        // repair centre.
        host.tap("客户送修").tap("上海维修中心").tap("我已阅读并同意").tap("提交订单");
        assertTrue(host.screen().contains("订单提交成功"));
        Map<String, Object> order = ServiceUser.only(u.store.legacyService.orders);
        // The order belongs to the logged-in user's id.
        assertEquals(u.user.userId, order.get("wc_customer_id"));
        assertEquals("2", order.get("product_type"));
        assertEquals("S5700-52C-EI", order.get("pro_name"));
        assertEquals("2", order.get("product_count"));
        assertEquals("2400.00", order.get("order_sum"));
        assertEquals("2", order.get("repair_type"));
        assertEquals("上海维修中心", order.get("center_name"));
        // The receiver's name comes from the address saved by withAddress.
        assertEquals("赵六", order.get("incept_name"));
    }

    @Test
    public void theChecksOfTheRepairForms() throws Exception {
        ServiceUser u = new ServiceUser();
        Host host = new Host().start(new Intent(Host.app(), SeriesFix0Activity.class));
        // The type picker is refused before a brand is chosen.
        host.tap("设备类型");
        assertEquals("请先选择设备厂商", Host.toast());
        host.tap("下一步");
        assertEquals("请先添加设备", Host.toast());
        host.tap("搜索");
        assertEquals("请输入关键词", Host.toast());
        // A keyword finds the model in any brand and fills in all the pickers.
        host.type("fix0_search_et", "2960").tap("搜索").tap("WS-C2960X-24TS-L");
        assertEquals("思科", host.text("fix_brand_tv"));
        assertEquals("Catalyst 2960系列", host.text("fix_series_tv"));
        // Without a saved address the submit is refused; the test backs out, saves one, and
        // retries.
        host.tap("添加设备").tap("下一步").tap("提交订单");
        assertEquals("请选择返还地址", Host.toast());
        host.back();
        u.withAddress();
        host.tap("下一步").tap("提交订单");
        assertEquals("同意服务条款后才能提交订单", Host.toast());
        host.tap("《设备维修服务条款》");
        WebView terms = (WebView) host.find("webview_weixiu");
        // The terms link loads the agreement page whose URL ends with OBJECT_TYPE=13.
        assertTrue(shadowOf(terms).getLastLoadedUrl().endsWith("/agreement?OBJECT_TYPE=13"));
        host.back();
        // None of the refused submits kept an order.
        assertTrue(u.store.legacyService.orders.isEmpty());
    }

    @Test
    public void orderARepairFromTheBrandIcons() throws Exception {
        ServiceUser u = new ServiceUser().withAddress();
        // The first category and its first series and model come up by themselves.
        Host host = new Host().start(new Intent(Host.app(), Fix0Activity.class)).tap("hscrollview_item_iv");
        // The pre-selected first model goes straight into the order.
        host.tap("添加设备").tap("下一步").tap("我已阅读并同意").tap("提交订单");
        assertEquals("S5700-28C-EI", ServiceUser.only(u.store.legacyService.orders).get("pro_name"));
        // Without a delivery choice the order's repair_type is 1, unlike the 2 for 客户送修 in the
        // picker flow.
        assertEquals("1", ServiceUser.only(u.store.legacyService.orders).get("repair_type"));
    }

    /** Equipment not in the lists: the title bar's 其他 opens the free-form repair application. */
    @Test
    public void applyForARepairOfOtherEquipment() throws Exception {
        ServiceUser u = new ServiceUser();
        // 其他 in the title bar opens the free-form application.
        Host host = new Host().start(new Intent(Host.app(), SeriesFix0Activity.class)).tap("其他");
        host.tap("提交申请");
        assertEquals("请先填写联系人", Host.toast());
        // A short phone number is refused as missing.
        host.type("联系人", "赵六").type("联系电话", "1380000").tap("提交申请");
        assertEquals("请先填写电话", Host.toast());
        host.type("联系电话", "13800000015").type("服务地址", "北京市海淀区").type("mulfix_memo", "小型机三台返修").tap("提交申请");
        assertEquals("同意服务条款后才能提交申请", Host.toast());
        host.tap("我已阅读并同意").tap("提交申请");
        assertTrue(host.screen().contains("服务需求已提交成功"));
        Map<String, Object> apply = ServiceUser.only(u.store.legacyService.applications);
        // The free-form repair application is kept with apply_mode 2; the fault application
        // elsewhere uses 5.
        assertEquals("2", apply.get("apply_mode"));
        assertEquals("小型机三台返修", apply.get("apply_memo"));
        assertEquals("13800000015", apply.get("apply_phone"));
    }

    @Test
    public void addARepairProductToTheCart() throws Exception {
        new ServiceUser();
        ServiceFixProBean bean = new ServiceFixProBean();
        bean.setId("1");
        bean.setProductName("S5700-28C-EI");
        bean.setCurrentPrice("800");
        Host host = new Host().start(new Intent(Host.app(), ProductDetailFixProActivity.class).putExtra("service_fixpro_bean", bean));
        // After loading, the detail screen also lists other models such as S5700-52C-EI.
        host.settle().find("S5700-52C-EI");
        host.tap("加入购物车");
        assertEquals("请先选择服务级别", Host.toast());
        // "+" raises the count to 2, which the cart item keeps.
        host.tap("加急服务").tap("+").tap("加入购物车");
        assertEquals("已加入购物车", Host.toast());
        // The shown price is recomputed to 1200.0 once the level and count are set.
        assertEquals("现价：1200.0元", host.text("product_detail_current_price_tv"));
        ServiceFixProBean inCart = ((SZApplication) Host.app()).getCartServiceFixProData().get(0);
        assertEquals("加急服务", inCart.getSlaTypeBean().getTypeName());
        assertEquals(2, inCart.getProduct_count());
    }
}
