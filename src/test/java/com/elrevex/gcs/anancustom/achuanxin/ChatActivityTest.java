package com.elrevex.gcs.anancustom.achuanxin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.order.DemandDetailActivity;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.OrderInfoConstant;
import com.hyphenate.easeui.widget.chatrow.ChatRowMyOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** J29: chat with customer service; a sent message shows, an order card opens the demand detail. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @Test
    public void sentMessageShowsAndOrderCardOpensDemandDetail() {
        EMClient.getInstance().login("user01", "hxpwd", new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String error) {
            }

            public void onProgress(int progress, String status) {
            }
        });
        // the intent ContactKfUtils.openkefu builds after the allot reply
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("userId", "staff07");
        bundle.putString(Global.USER_ID, "nanningkefu");
        intent.putExtra("name", "平台客服");
        intent.putExtra("kf_message", "客服07为您服务");
        intent.putExtras(bundle);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        idle();
        assertEquals("平台客服", ((TextView) chat.findViewById(R.id.alltitle_allTitleName)).getText().toString());

        ((EditText) chat.findViewById(R.id.chat_input)).setText("空调不制冷");
        chat.findViewById(R.id.chat_send).performClick();
        idle();
        assertNotNull(find(chat.getWindow().getDecorView(), "空调不制冷"));
        assertEquals(1, EMClient.getInstance().chatManager().getConversation("nanningkefu").getAllMessages().size());

        EMMessage card = EMClient.getInstance().chatManager().playIncomingText("nanningkefu", "[订单]");
        card.setAttribute(OrderInfoConstant.ticketId, "T1001");
        card.setAttribute(OrderInfoConstant.serviceName, "空调维修");
        card.setAttribute(OrderInfoConstant.ticketNo, "NO1001");
        idle();
        View title = find(chat.getWindow().getDecorView(), "空调维修");
        assertNotNull(title);
        assertEquals(0, EMClient.getInstance().chatManager().getConversation("nanningkefu").getUnreadMsgCount());

        View row = title;
        while (!(row instanceof ChatRowMyOrder)) {
            row = (View) row.getParent();
        }
        row.performClick();
        ShadowActivity.IntentForResult started = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals("zixuan://anancross_demand_detail", started.intent.getDataString());
        assertEquals(OrderInfoConstant.CHAT_TO_DEMANDDETAILS, started.requestCode);
        assertEquals("T1001", started.intent.getStringExtra("ticketId"));
        assertEquals("huanxinChat", started.intent.getStringExtra("comefrom"));
        ResolveInfo detail = chat.getPackageManager().resolveActivity(started.intent, 0);
        assertEquals(DemandDetailActivity.class.getName(), detail.activityInfo.name);
        EMClient.getInstance().logout(true);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
