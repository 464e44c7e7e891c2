package com.eldabex.act;

import android.content.Intent;

import com.ellara.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {

    @Test
    public void install() throws Exception {
        ServiceUser u = new ServiceUser().withAddress();
        Host host = new Host().start(new Intent(Host.app(), AnZhuangOrderActivity.class));
        host.tap("评估询价").tap("厂商").tap("华为").tap("厂商").tap("专业").tap("网络").tap("数量").tap("6-20台");
        System.out.println(host.screen());
        host.type("apply_service_et", "机房安装交换机10台").tap("提交需求");
        System.out.println(host.screen());
        host.start(new Intent(Host.app(), TecSupportAnzhuangActivity.class));
        System.out.println(host.screen());
        host.type("联系人", "赵六").type("联系电话", "13800000015").type("安装需求", "安装10台交换机").tap("提交申请");
        System.out.println(host.screen());
        host.start(new Intent(Host.app(), GaoduanWeixiu.class));
        host.type("et_gw_content", "小型机主板维修").tap("提交需求");
        System.out.println(host.screen());
        host.start(new Intent(Host.app(), EquipmentService.class));
        host.type("et_es_content", "机房全年维保服务").tap("提交需求");
        System.out.println(host.screen());
        host.start(new Intent(Host.app(), IWantEngineerActivity.class)).tap("其他服务");
        host.type("联系人", "赵六").type("联系电话", "13800000015").type("mulfix_memo", "其他需求说明").tap("提交需求");
        System.out.println(host.screen());
        System.out.println(u.store.legacyService.applications);
    }

    @Test
    public void buy() throws Exception {
        ServiceUser u = new ServiceUser().withAddress();
        Host host = new Host().start(new Intent(Host.app(), Sell0Activity.class));
        System.out.println(host.screen());
        host.tap("hscrollview_item_iv");
        System.out.println(host.screen());
        host.tap("加入清单").tap("下一步");
        System.out.println(host.screen());
        host.tap("sell_declare_cb").tap("提交订单");
        System.out.println(host.screen());
        host.start(new Intent(Host.app(), Rent0Activity.class));
        System.out.println(host.screen());
        host.tap("hscrollview_item_iv").tap("下一步");
        System.out.println(host.screen());
        host.tap("+").type("fix1_rent_time", "3").tap("下一步");
        System.out.println(host.screen());
        host.tap("提交订单");
        System.out.println(host.screen());
        host.start(new Intent(Host.app(), Package0Step0Activity.class));
        System.out.println(host.screen());
        System.out.println(u.store.legacyService.orders);
    }

    @Test
    public void customAndEngineer() throws Exception {
        ServiceUser u = new ServiceUser();
        Host host = new Host().start(new Intent(Host.app(), NotStandardActivity.class));
        System.out.println(host.screen());
        host.type("标题", "机房搬迁").type("notstandard_et", "整体机房搬迁服务").tap("提交");
        System.out.println(host.screen());
        host.tap("我的定制服务");
        System.out.println(host.screen());
        host.start(new Intent(Host.app(), Engineer_SearchActivtiy.class));
        System.out.println(host.screen());
        host.tap("engineer_list_item_id");
        System.out.println(host.screen());
        System.out.println(u.store.legacyService.applications);
    }
}
