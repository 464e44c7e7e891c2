package com.eldabex.act;

import android.content.Intent;

import com.ellara.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SeriesFix0ActivityTest {

    @Test
    public void repairOrder() throws Exception {
        ServiceUser u = new ServiceUser().withAddress();
        Host host = new Host().start(new Intent(Host.app(), SeriesFix0Activity.class));
        System.out.println(host.screen());
        host.tap("goto_fix_brand");
        System.out.println(host.screen());
        host.tap("华为");
        System.out.println(host.screen());
        host.tap("goto_fix_category").tap("交换机").tap("goto_fix_series").tap("S5700系列").tap("goto_fix_products");
        System.out.println(host.screen());
        host.tap("S5700-28C-EI");
        host.tap("fix0_add").tap("fix0_next");
        System.out.println(host.screen());
        host.tap("tecsupport_weixiu_declare_cb").tap("fix1_next");
        System.out.println(host.screen());
        System.out.println(u.store.legacyService.orders);
    }
}
