/*
 * Submits a custom-service request after the title check and then the content check fire, in that
 * order. It then reopens the screen, finds the request under 我的定制服务 and uploads a file to it,
 * checking the stored application and attachment.
 */
package com.eldabex.act;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.ellara.Host;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A customer asks for a custom (non-standard) service, then attaches a file to it. */
@RunWith(RobolectricTestRunner.class)
public class NotStandardActivityTest {

    @Test
    public void askForACustomServiceAndAttachAFile() throws Exception {
        ServiceUser u = new ServiceUser();
        Host host = new Host().start(new Intent(Host.app(), NotStandardActivity.class)).tap("提交");
        assertEquals("请输入标题", Host.toast());
        host.type("标题", "机房搬迁").tap("提交");
        assertEquals("请输入要定制服务的内容", Host.toast());
        host.type("请输入要定制服务的内容", "整体机房搬迁，含设备拆装").tap("提交");
        assertEquals("提交成功，我们会尽快与您联系", Host.toast());
        Map<String, Object> apply = ServiceUser.only(u.store.legacyService.applications);
        assertEquals("机房搬迁", apply.get("apply_title"));
        assertEquals("1", apply.get("apply_mode"));

        host.start(new Intent(Host.app(), NotStandardActivity.class)).tap("我的定制服务");
        assertEquals("标题：机房搬迁", host.text("notstandardlist_list_item_title"));
        // Host.file supplies the file the upload picks, and its text comes back below as the
        // stored bytes.
        Host.file("设备清单.xls", "42 racks");
        host.tap("上传附件").tap("确认");
        assertEquals("上传附件成功", Host.toast());
        assertEquals("设备清单.xls", apply.get("attachment_name"));
        // Attachments are keyed by the application's id, and the bytes are decoded as UTF-8 to
        // compare with the text given.
        assertEquals("42 racks", new String(u.store.legacyService.attachments.get(apply.get("id")).data, StandardCharsets.UTF_8));
    }
}
