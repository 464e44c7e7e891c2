/*
 * Chat list row that shows an order card built from a message's string attributes. onInflateView
 * chooses the layout. onFindViewById binds the views and wires the card's send button to the item
 * click listener. onSetUpView copies the attribute values into the views and stores ticketId, then
 * updates the send status or read receipt. Tapping the bubble opens the demand detail screen
 * through a deep link that carries that ticketId and the current contact's cached profile.
 * ticketId is only filled by onSetUpView, so a bubble click before setup sends null.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.domain.OrderInfoConstant;
import com.hyphenate.easeui.utils.ShareUtils;
import com.hyphenate.exceptions.HyphenateException;

/**
 * 订单聊天的自定义item
 */
public class ChatRowMyOrder extends EaseChatRow {

    private TextView order_title;//订单的标题
    private TextView order_demand;//订单的需求
    private TextView order_money;//订单的金额
    private TextView order_time;//订单的时间
    private TextView tv_order_number;//订单的编号
    private TextView tv_send_custom;//发送自定义卡片
    private TextView chat_space;
    /**
     * Set from the message's ticketId attribute, or "" when absent, and read by onBubbleClick.
     */
    private String ticketId;//需求单号
    /**
     * Row position captured at construction; 0 marks the first message in the list.
     */
    private int myPosition = -1;//当前的item的position

    public ChatRowMyOrder(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
        myPosition = position;
    }

    @Override
    protected void onInflateView() {
        // A missing "type" defaults to "" and takes the else branch. Received messages get the
        // same layout either way; only sent messages choose between the "send" layout and the
        // local one.
        String type = message.getStringAttribute("type", "");
        if (type.equals("send")) {
            inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                    R.layout.add_ease_received_mes_custom : R.layout.add_ease_send_mes_custom, this);
        } else {
            inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                    R.layout.add_ease_received_mes_custom : R.layout.add_ease_send_mes_custom_local, this);
        }

    }

    @Override
    protected void onFindViewById() {
        order_title = (TextView) findViewById(R.id.order_title);
        order_demand = (TextView) findViewById(R.id.order_demand);
        order_money = (TextView) findViewById(R.id.order_money);
        order_time = (TextView) findViewById(R.id.order_time);
        tv_order_number = (TextView) findViewById(R.id.tv_order_number);
        tv_send_custom = (TextView) findViewById(R.id.tv_send_custom);
        chat_space = (TextView) findViewById(R.id.chat_space);
        // Not every inflated layout contains this view, hence the null check. A click hands the
        // whole message to the listener, and nothing happens if no listener is set.
        if (tv_send_custom != null) {
            tv_send_custom.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onMessageOnItemClick(message);
                    }
                }
            });
        }
    }

    @Override
    protected void onUpdateView() {
        // Refreshes the entire list through the adapter rather than only this row.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onSetUpView() {
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();

        // A missing attribute becomes "", and each empty value leaves the matching TextView with
        // whatever text it already had.
        String serviceName = message.getStringAttribute(OrderInfoConstant.serviceName, "");
        String serviceContent = message.getStringAttribute(OrderInfoConstant.serviceContent, "");
        String revenue = message.getStringAttribute(OrderInfoConstant.revenue, "");
        String cityAndTime = message.getStringAttribute(OrderInfoConstant.cityAndTime, "");
        String ticketNo = message.getStringAttribute(OrderInfoConstant.ticketNo, "");
        String demand = message.getStringAttribute(OrderInfoConstant.demand, "");
        ticketId = message.getStringAttribute(OrderInfoConstant.ticketId, "");//需求单号

        if (!TextUtils.isEmpty(serviceName)) {
            order_title.setText(serviceName);
        }
        if (!TextUtils.isEmpty(serviceContent)) {
            order_demand.setText(serviceContent);
        }
        if (!TextUtils.isEmpty(revenue)) {
            order_money.setText(revenue);
        }
        if (!TextUtils.isEmpty(cityAndTime)) {
            order_time.setText(cityAndTime);
        }
        if (tv_order_number != null) {
            // Only demand "1" hides the order number; any other value, or none, shows it. With
            // ticketNo "A12" the text becomes "订单号：A12". An empty ticketNo leaves the text
            // unchanged.
            if (!TextUtils.isEmpty(demand) && demand.equals("1")) {
                tv_order_number.setVisibility(GONE);
            } else {
                tv_order_number.setVisibility(VISIBLE);
            }
            if (!TextUtils.isEmpty(ticketNo)) {
                tv_order_number.setText("订单号：" + ticketNo);
            }
        }
        if (myPosition == 0 && chat_space != null) {
            //说明是第一条消息
            chat_space.setVisibility(GONE);
        } else {
            chat_space.setVisibility(GONE);
            }

        // Runs after the fields are filled so that the status views reflect the message's current
        // state.
        handleTextMessage();
    }

    /**
     * For sent messages it registers the send callback, then maps status to the views. CREATE and
     * FAIL show the status view, INPROGRESS shows the progress bar, and SUCCESS hides both. For
     * received messages it sends a read ack to the sender.
     */
    protected void handleTextMessage() {
        if (message.direct() == EMMessage.Direct.SEND) {
            setMessageSendCallback();
            switch (message.status()) {
                case CREATE:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                    break;
                case SUCCESS:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.GONE);
                    break;
                case FAIL:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                    break;
                case INPROGRESS:
                    progressBar.setVisibility(View.VISIBLE);
                    statusView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        } else {
            // Acks only one-to-one chats not yet acked, so group messages are never acked here. A
            // HyphenateException is just printed, so the row still renders.
            if (!message.isAcked() && message.getChatType() == EMMessage.ChatType.Chat) {
                try {
                    EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onBubbleClick() {
        // The contact's picture and nickname are cached under keys built by prefixing the contact
        // id, e.g. id "u1" gives "u1picUrl" and "u1nickname".
        String chatuserId = ShareUtils.getString(getContext(), "currentContactUserId", null);
        String headportrait = ShareUtils.getString(getContext(), chatuserId + "picUrl", null);
        String nickname = ShareUtils.getString(getContext(), chatuserId + "nickname", null);
        // ACTION_VIEW on this custom-scheme URI lets whichever activity declares it open the
        // detail. The contact id is sent under both "chatuserId" and "userId".
        Uri uri = Uri.parse("zixuan://anancross_demand_detail");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        Bundle bundle = new Bundle();
        bundle.putString("ticketId", ticketId);
        bundle.putString("comefrom", "huanxinChat");
        bundle.putString("chatuserId", chatuserId);
        bundle.putString("headportrait", headportrait);
        bundle.putString("nickname", nickname);
        bundle.putString("userId", chatuserId);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, OrderInfoConstant.CHAT_TO_DEMANDDETAILS);
    }
}
