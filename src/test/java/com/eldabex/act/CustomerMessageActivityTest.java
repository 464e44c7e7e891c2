/*
 * Seeds two messages for a freshly logged-in legacy user on the shared backend. It then checks the
 * home badge count, deletion through a swiped row, and that returning home marks the rest read and
 * hides the badge.
 */
package com.eldabex.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.ellara.Host;
import com.ellara.R;
import com.ellara.backend.BackendServer;
import com.ellara.backend.Legacy;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A customer reads the messages from the home's message button and deletes one. */
@RunWith(RobolectricTestRunner.class)
public class CustomerMessageActivityTest {

    @Test
    public void messagesAreReadAndOneIsDeleted() throws Exception {
        Host.startBackend();
        Legacy legacy = BackendServer.store().legacy;
        String id = (String) Host.legacyLogin("13800000031", "sunqi001", "abc123").get("id");
        Map<String, Object> older = legacy.addMessage(id, "您的订单已受理");
        legacy.addMessage(id, "工程师已出发");
        Host host = SZHomeActivityTest.home();
        // Both seeded messages are unread, so the badge reads 2.
        assertEquals("2", host.text("title_right_message"));

        host.tap("消息中心").current(CustomerMessageActivity.class);
        host.find("您的订单已受理");
        // the second row: each row keeps its 删除 past the right edge until swiped
        host.swipe("您的订单已受理", -0.8f, 0).tap("删除");
        assertEquals("删除成功", Host.toast());
        // The deleted row's map, kept from addMessage, is gone from the store.
        assertFalse(legacy.messages.contains(older));
        assertEquals("工程师已出发", host.text("customer_message_tv"));

        host.back().current(SZHomeActivity.class);
        // With one message left, index 0 is the newer one, and leaving the list has set its
        // read_bit to 1.
        assertEquals("1", legacy.messages.get(0).get("read_bit"));
        assertEquals(View.GONE, host.current().findViewById(R.id.title_right_message).getVisibility());
    }
}
