/*
 * Logs a user in and stores the account name and chat password the chat client logs in with, then
 * opens customer service from the Mine tab. The test sends a text and sees it listed. It then
 * plays an incoming message from the service account that carries order attributes, which the
 * screen renders as a card titled by its service name. Tapping the card opens the demand detail
 * with the ticket id and the service's nickname as extras, and the @After logs the chat client
 * out.
 */
package com.elrevex.gcs.anancustom.achuanxin;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.ellara.Host;
import com.ellara.backend.Store;
import com.elrevex.gcs.anancustom.activity.MainActivity;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.order.DemandDetailActivity;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.OrderInfoConstant;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chat with customer service from the Mine tab; a sent message shows, an order card opens the demand detail. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @Test
    public void customerServiceChatFromTheMineTab() throws Exception {
        Host.startBackend();
        Store.User user = Host.loggedIn("13800000122", "5");
        // Without these two stored values the chat screen has no account to log in with; the check
        // on getCurrentUser below shows it used this one.
        ShareUtils.setString(Host.app(), Global.ACOUNT, user.acount);
        ShareUtils.setString(Host.app(), Global.HXPASSWORD, user.hxPassword);
        Host host = new Host().start(new Intent(Host.app(), MainActivity.class)).tap("个人中心").tap("在线客服");
        host.current(ChatActivity.class);
        assertEquals("平台客服", host.text("alltitle_allTitleName"));
        host.find("客服小安为您服务，请问有什么可以帮您？");

        host.type("请输入消息", "空调不制冷").tap("发送").find("空调不制冷");
        assertEquals(user.acount, EMClient.getInstance().getCurrentUser());
        // Fetched before the card arrives, so the unread count read later belongs to the
        // conversation the card lands in.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation("nanningkefu");

        EMMessage card = EMClient.getInstance().chatManager().playIncomingText("nanningkefu", "[订单]");
        card.setAttribute(OrderInfoConstant.ticketId, "T1001");
        card.setAttribute(OrderInfoConstant.serviceName, "空调维修");
        // The card is looked for only after settle has let the incoming message be handled; an
        // unread count of 0 shows that the open chat marked it read.
        host.settle().find("空调维修");
        assertEquals(0, conversation.getUnreadMsgCount());
        host.tap("空调维修");
        Intent detail = host.current(DemandDetailActivity.class).getIntent();
        assertEquals("T1001", detail.getStringExtra("ticketId"));
        assertEquals("平台客服", detail.getStringExtra("nickname"));
    }

    @After
    public void logout() {
        EMClient.getInstance().logout(true);
    }
}
