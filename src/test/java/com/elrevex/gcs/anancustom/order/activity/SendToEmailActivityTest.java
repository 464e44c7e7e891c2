package com.elrevex.gcs.anancustom.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ellara.Host;
import com.ellara.backend.BackendServer;
import com.ellara.backend.OrderApi;
import com.ellara.backend.Store;
import com.elrevex.gcs.anancustom.utils.ShareUtils;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** B5: sending the service protocol by email refuses an address that is no email. */
@RunWith(RobolectricTestRunner.class)
public class SendToEmailActivityTest {

    @Test
    public void anAddressThatIsNoEmailIsRefused() throws Exception {
        Host.startBackend();
        Store store = BackendServer.store();
        Store.User user = store.addUser("13800000002", "secret1");
        ShareUtils.setString(Host.app(), "access_token", store.login(user));
        Map<String, Object> order = OrderApi.add(store, user, "网络布线", 300);
        OrderApi.status(order, "STATUS_WAITING_PAYMENT");

        Host host = new Host().start(new Intent(Host.app(), SendToEmailActivity.class).putExtra("ticketId", (String) order.get("ticketId")));
        host.type("请输入邮箱", "li.example.com").tap("发送");
        assertEquals("您输入的 Email 格式错误", Host.toast());
        host.type("请输入邮箱", "li@example").tap("发送");
        assertEquals("您输入的 Email 格式错误", Host.toast());
        assertTrue(((List<?>) order.get("emails")).isEmpty());
    }
}
