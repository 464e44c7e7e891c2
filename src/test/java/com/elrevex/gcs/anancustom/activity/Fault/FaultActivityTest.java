/*
 * Covers fault reporting, in which a scanned equipment code naming a contract and a station fills
 * the form, and a submitted form becomes a report in the fake backend's store. The @Before starts
 * the backend, logs in a role-5 user and adds contract HT001 with station ZD01, which CODE names.
 * fault() skips the scan and opens the report screen with CODE as its RESULT extra. The tests read
 * store.reports, store.uploads and store.fault directly to check the stored fields, the gating of
 * preview and submit on required fields, the refusal of a repeated photo, deletion in the preview,
 * and the saved address and contact pickers.
 */
package com.elrevex.gcs.anancustom.activity.Fault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ellara.Host;
import com.ellara.backend.BackendServer;
import com.ellara.backend.Reply;
import com.ellara.backend.Store;
import com.elrevex.gcs.anancustom.activity.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FaultActivityTest {

    private static final String CODE = "anan://fault/HT001/ZD01";
    private Store store;
    private Store.User user;

    @Before
    public void loggedInWithAContract() throws Exception {
        Host.startBackend();
        store = BackendServer.store();
        user = Host.loggedIn("13800000001", "5");
        store.fault.addContract("HT001", "安安科技", "北京市海淀区中关村大街1号", "ZD01");
    }

    @Test
    public void reportAFaultByScanningTheEquipmentCode() {
        // Host.picture offers the file to the gallery picker and returns the path later matched
        // against the adapter's data.
        Host.picture("a.jpg");
        Host host = new Host().launch().tap("扫码报障").scan(CODE);
        // the contract's company and address come from the lookup
        assertEquals("安安科技", host.text("et_fault_company_name"));
        assertEquals("北京市海淀区中关村大街1号", host.text("et_fault_address"));
        host.type("请描述设备的故障情况", "打印机卡纸").type("请输入联系人姓名", "张三").type("请输入联系电话", "13900000000");
        // One gallery photo plus one camera photo, which is why exactly two file ids are expected
        // after the submit.
        host.tap("item_addImg_img").tap("从相册选择").tap("a.jpg").tap("完成(1/10)");
        host.tap("item_addImg_img").tap("拍照");
        host.tap("提交");

        assertEquals("提交成功", Host.toast());
        host.current(MainActivity.class);
        Map<String, Object> report = store.reports.get(0);
        // 1101 is the status the details screen shows as 待确认, the one a new report starts in.
        assertEquals("1101", report.get("fdStatus"));
        assertEquals("HT001", report.get("fdWbContractId"));
        assertEquals("ZD01", report.get("fdServiceNetworkStationId"));
        // fileIds is a comma-separated list, and the second id must map to an upload that holds
        // data.
        String[] files = report.get("fileIds").toString().split(",");
        assertEquals(2, files.length);
        assertTrue(store.uploads.get(files[1]).data.length > 0);
        // listed on the order tab, under 待确认; its details name the contract
        host.tap("打印机卡纸").tap("报障详情>>");
        assertEquals("安安科技维保合同（HT001）", host.text("tv_second_details_contract"));
    }

    @Test
    public void anUnreadableFrameOrAnUnknownStationEndsTheReport() {
        // A null scan result stands for a frame that could not be read; the screen toasts and
        // closes back to the main one.
        Host host = new Host().launch().tap("扫码报障").scan(null);
        assertEquals("识别失败", Host.toast());
        host.current(MainActivity.class);

        // ZD99 is not a station of HT001, so the lookup fails and the report screen closes.
        host.tap("扫码报障").scan("anan://fault/HT001/ZD99");
        assertEquals("未找到该服务网点", Host.toast());
        host.current(MainActivity.class);
    }

    @Test
    public void submitWaitsForEveryRequiredFieldAndTheSamePhotoIsRefused() {
        String a = Host.picture("a.jpg");
        Host host = fault();
        host.type("请描述设备的故障情况", "打印机卡纸").type("请输入联系人姓名", "张三");
        // With the phone still empty, preview and submit both stay disabled, and tapping submit
        // stores nothing.
        assertFalse(host.find("preview").isEnabled());
        assertFalse(host.find("btn_corner_text").isEnabled());
        host.tap("提交");
        assertTrue(store.reports.isEmpty());
        host.type("请输入联系电话", "13900000000");
        assertTrue(host.find("preview").isEnabled());
        assertTrue(host.find("btn_corner_text").isEnabled());

        host.tap("item_addImg_img").tap("从相册选择").tap("a.jpg").tap("完成(1/10)");
        // The counter now reads 1/9 because one of the ten slots is taken; picking a.jpg again is
        // refused, the list keeps one entry, and no second upload is made.
        host.tap("item_addImg_img").tap("从相册选择").tap("a.jpg").tap("完成(1/9)");
        assertEquals("你传了相同的图片哦", Host.toast());
        assertEquals(Arrays.asList(a), host.current(FaultActivity.class).addPhotoAdapter.getData());
        assertEquals(1, store.uploads.size());
        // a photo deleted in the preview stays deleted after the back key
        host.tap("item_addImg_img").tap("拍照").tap("addimg").tap("删除").back();
        // The camera photo made two entries; after the delete one is left, and the one removed is
        // the gallery picture a.
        assertEquals(1, host.current(FaultActivity.class).addPhotoAdapter.getData().size());
        assertFalse(host.current(FaultActivity.class).addPhotoAdapter.getData().contains(a));
    }

    @Test
    public void savedAddressesAndContactsFillTheFormAndCanBeDeleted() {
        // Saved addresses and contacts are keyed by the logged-in user's id, which is the key the
        // pickers read.
        store.fault.addresses.put(user.userId, new ArrayList<>(Arrays.asList(
                Reply.map("addressCollectionId", "7", "address", "上海市浦东新区世纪大道100号"))));
        store.fault.linkmen.put(user.userId, new ArrayList<>(Arrays.asList(
                Reply.map("linkmanCollectionId", "8", "linkmanName", "李四", "linkmanPhone", "13700000000"))));
        Host host = fault();

        host.tap("iv_fault_address_tab").tap("上海市浦东新区世纪大道100号");
        assertEquals("上海市浦东新区世纪大道100号", host.text("et_fault_address"));
        host.tap("iv_fault_linkname_tab").tap("李四");
        assertEquals("李四", host.text("et_fault_linkname"));
        assertEquals("13700000000", host.text("et_fault_phone"));

        // Contact rows reuse the address item's id; a long press offers deletion, confirming
        // empties the stored list, and the reopened picker shows its empty text.
        host.tap("iv_fault_linkname_tab").longPress("ll_item_fault_address").tap("确认");
        assertTrue(store.fault.linkmen.get(user.userId).isEmpty());
        host.back().tap("iv_fault_linkname_tab");
        assertEquals("还没有联系人~", host.text("empty_text"));
    }

    /** The report screen as a scan of the contract's code opens it. */
    private Host fault() {
        return new Host().start(new Intent(Host.app(), FaultActivity.class).putExtra("RESULT", CODE));
    }
}
