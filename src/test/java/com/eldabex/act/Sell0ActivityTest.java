/*
 * Walks the ordering flows for used equipment, spare-part rental and service packages from their
 * first screens to the order the store keeps. It also checks series that have no models and adding
 * items to the app's cart. Each test builds a ServiceUser, which starts the backend and logs in;
 * tests that submit an order add a saved address first. ServiceUser.only reads the single order,
 * and fails if there is not exactly one.
 */
package com.eldabex.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.eldabex.SZApplication;
import com.eldabex.beans.ServiceModelSellBean;
import com.eldabex.beans.ServiceProBean;
import com.ellara.Host;
import com.ellara.backend.Reply;

import java.util.Iterator;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Buying used equipment, renting spare parts and ordering a service package. */
@RunWith(RobolectricTestRunner.class)
public class Sell0ActivityTest {

    @Test
    public void buyUsedEquipment() throws Exception {
        // The ordering tests save an address first; the ones that never submit skip it.
        ServiceUser u = new ServiceUser().withAddress();
        Host host = new Host().start(new Intent(Host.app(), Sell0Activity.class));
        // 加入清单 twice puts two units in the list: at 4800 each the order sum is 2 × 4800 = 9600.00,
        // while the list shows the unit price.
        host.tap("hscrollview_item_iv").tap("加入清单").tap("加入清单");
        assertEquals("¥4800", host.text("selected_fixpro_price"));
        // Submit is refused until the terms box is ticked.
        host.tap("下一步").tap("提交订单");
        assertEquals("同意服务条款后才能下单", Host.toast());
        host.tap("我已阅读并同意").tap("提交订单");
        assertTrue(host.screen().contains("订单提交成功"));
        // only throws unless exactly one order was kept.
        Map<String, Object> order = ServiceUser.only(u.store.legacyService.orders);
        assertEquals("4", order.get("product_type"));
        assertEquals("S5700-28C-EI", order.get("pro_name"));
        assertEquals("9600.00", order.get("order_sum"));
    }

    @Test
    public void rentSpareParts() throws Exception {
        ServiceUser u = new ServiceUser().withAddress();
        // The first 下一步 leaves the brand step; the second, with no rental time, is refused.
        Host host = new Host().start(new Intent(Host.app(), Rent0Activity.class)).tap("hscrollview_item_iv").tap("下一步");
        host.tap("下一步");
        assertEquals("请先填写使用时长", Host.toast());
        // "+" raises the count to 2 and the rental time is 3, which the order records as
        // product_count and rent_time.
        host.tap("+").tap("加急服务").type("fix1_rent_time", "3").tap("下一步");
        assertEquals("2400.00", host.text("fix2_price"));
        host.tap("提交订单");
        // The confirmation shows the same amount the price step showed.
        assertTrue(host.screen().contains("订单金额：2400.00"));
        Map<String, Object> order = ServiceUser.only(u.store.legacyService.orders);
        assertEquals("3", order.get("product_type"));
        assertEquals("2", order.get("product_count"));
        assertEquals("3", order.get("rent_time"));
        assertEquals("加急服务", order.get("sla_name"));
        assertEquals("备件支持", order.get("service_name"));
        assertEquals("2400.00", order.get("order_sum"));
    }

    @Test
    public void aModelOfTheEarlierSeriesIsNotRentedUnderOneWithoutModels() throws Exception {
        // No address is needed, as this test never reaches submit.
        ServiceUser u = new ServiceUser();
        // 华为 switches: a second series, with no spare parts to rent
        u.store.legacyService.series.add(Reply.map("id", "5", "series_name", "S6700系列", "brand_id", "1", "category_id", "1", "series_order", "5"));
        Host host = new Host().start(new Intent(Host.app(), Rent0Activity.class)).tap("hscrollview_item_iv");
        // The chosen series has no models, so 下一步 keeps the user on the first step.
        host.tap("fix0_spinner_series").tap("S6700系列").tap("下一步");
        host.current(Rent0Activity.class);
    }

    @Test
    public void orderAServicePackage() throws Exception {
        ServiceUser u = new ServiceUser().withAddress();
        // Symptom and service level are each required before moving on, checked in that order.
        Host host = new Host().start(new Intent(Host.app(), Package0Step0Activity.class)).tap("交换机故障处理").tap("下一步");
        assertEquals("请先选择故障现象", Host.toast());
        host.tap("硬件故障").tap("下一步");
        assertEquals("请先选择服务级别，会给出相应的参考价格", Host.toast());
        host.tap("标准服务").tap("下一步");
        host.tap("hscrollview_item_iv").tap("交换机").type("fix1_rent_time", "2").tap("下一步");
        // The part step shows a reference price of 1600.00, while the submitted total below is
        // 1800.00.
        assertEquals("参考价格：1600.00", host.text("fix2_price"));
        host.tap("提交订单");
        assertTrue(host.screen().contains("订单金额：1800.00"));
        // The fault service and the spare part are two orders under one number.
        Iterator<Map<String, Object>> orders = u.store.legacyService.orders.values().iterator();
        // This relies on the store's map yielding the fault order before the part order.
        Map<String, Object> fault = orders.next();
        Map<String, Object> part = orders.next();
        assertEquals("交换机故障处理", fault.get("service_name"));
        assertEquals("5", fault.get("product_type"));
        assertEquals("3", part.get("product_type"));
        // The part order points to the fault order's number as its master.
        assertEquals(fault.get("order_no"), part.get("master_order_no"));
    }

    @Test
    public void aModelOfTheEarlierSeriesIsNotAddedUnderAnEmptyOne() throws Exception {
        ServiceUser u = new ServiceUser();
        // 华为 servers: a series with no used equipment on offer
        u.store.legacyService.series.add(Reply.map("id", "5", "series_name", "RH2288系列", "brand_id", "1", "category_id", "3", "series_order", "5"));
        Host host = new Host().start(new Intent(Host.app(), Sell0Activity.class));
        // The server series has no used equipment, so 加入清单 adds nothing and 下一步 is refused.
        host.tap("hscrollview_item_iv").tap("服务器").tap("加入清单").tap("下一步");
        assertEquals("请先添加设备", Host.toast());
    }

    @Test
    public void addUsedEquipmentAndServicesToTheCart() throws Exception {
        // Built only to start the backend and log in; its fields are unused here.
        new ServiceUser();
        ServiceModelSellBean model = new ServiceModelSellBean();
        model.setId("1");
        model.setModelName("S5700-28C-EI");
        model.setSaleCurrentPrice("4800");
        // The bean arrives as an extra; after loading, the screen also lists other models such as
        // S5700-52C-EI.
        Host host = new Host().start(new Intent(Host.app(), ProductDetailModelSellActivity.class).putExtra("service_modelsell_bean", model));
        host.settle().find("S5700-52C-EI");
        host.tap("标准服务").tap("加入购物车");
        assertEquals("已加入购物车", Host.toast());
        ServiceProBean service = new ServiceProBean();
        service.setId("2");
        service.setServiceName("路由器故障处理");
        service.setCurrentPrice("260");
        host.start(new Intent(Host.app(), ProductDetailProActivity.class).putExtra("service_pro_bean", service));
        host.settle().find("交换机故障处理");
        host.tap("加急服务").tap("加入购物车");
        SZApplication app = (SZApplication) Host.app();
        // Only the model is counted here; the service added next is checked through its
        // service-level name.
        assertEquals(1, app.getCartServiceModelSellData().size());
        assertEquals("加急服务", app.getCartServiceProData().get(0).getSlaTypeBean().getTypeName());
    }
}
