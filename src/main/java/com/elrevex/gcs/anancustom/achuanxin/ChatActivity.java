/*
 * Runs a chat screen with one peer id on the Hyphenate SDK. initDatas reads the peer, title and
 * optional notices from the intent, starts a login with stored credentials when the client was
 * never logged in, loads the conversation into the messages list and registers the activity as a
 * message listener; onDestroy unregisters it. Sent messages are appended at once and redrawn when
 * their status callback fires, while received ones from the peer are appended on the UI thread.
 * MessageAdapter draws the list, building an order card for messages that carry a ticketId and a
 * recycled text bubble for the rest.
 */
package com.elrevex.gcs.anancustom.achuanxin;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.domain.OrderInfoConstant;
import com.hyphenate.easeui.widget.chatrow.ChatRowMyOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * 环信聊天页：和 "userId" 单聊，标题为 "name"（没有时显示 userId）。列出会话里的消息，带订单属性
 * （ticketId）的消息显示为订单卡片 ChatRowMyOrder，点卡片进需求详情；输入框发送文本消息；
 * 收到的新消息在主线程追加，并标为已读。未登录环信时先用保存的环信账号登录。客服聊天（ContactKfUtils）另带 kf_message、kf_remind 提示。
 */
public class ChatActivity extends AbsBaseActivity implements EMMessageListener {

    /**
     * View type ids returned by getItemViewType; ListView needs them to lie in
     * 0..getViewTypeCount()-1, here 0 and 1.
     */
    private static final int TYPE_TEXT = 0;
    private static final int TYPE_ORDER = 1;

    private ListView mListView;
    private EditText mEtInput;
    private TextView mTvSend;
    private TextView mTvNotice;

    /**
     * Peer id from the userId extra; it is the conversation key, the send target and the filter
     * for incoming messages.
     */
    private String toChatUsername;
    private EMMessage.ChatType chatType;
    private EMConversation conversation;
    /**
     * Backing list for MessageAdapter; it is changed only in initDatas, onClick and the UI-thread
     * runnable posted by onMessageReceived.
     */
    private final List<EMMessage> messages = new ArrayList<>();
    private MessageAdapter adapter;

    @Override
    protected int setLayout() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initView() {
        // The base initView binds the title bar, which setTabTitleText in initDatas needs.
        super.initView();
        mListView = byView(R.id.chat_list);
        mEtInput = byView(R.id.chat_input);
        mTvSend = byView(R.id.chat_send);
        mTvNotice = byView(R.id.chat_notice);
        mTvSend.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {
        toChatUsername = getIntent().getStringExtra("userId");
        chatType = (EMMessage.ChatType) getIntent().getSerializableExtra("chatType");
        // 客服聊天不带 chatType，按单聊
        if (chatType == null) {
            chatType = EMMessage.ChatType.Chat;
        }
        String name = getIntent().getStringExtra("name");
        setTabTitleText(TextUtils.isEmpty(name) ? toChatUsername : name);
        LogUtils.MyAllLogE("//...聊天对象：" + toChatUsername + " " + name);

        // Joins the non-empty notices with a newline: kf_message A and kf_remind B give A,
        // newline, B; only B gives B with no leading newline. With neither, the notice view keeps
        // its layout visibility.
        StringBuilder notice = new StringBuilder();
        for (String kf : new String[]{getIntent().getStringExtra("kf_message"), getIntent().getStringExtra("kf_remind")}) {
            if (!TextUtils.isEmpty(kf)) {
                notice.append(notice.length() > 0 ? "\n" : "").append(kf);
            }
        }
        if (notice.length() > 0) {
            mTvNotice.setText(notice);
            mTvNotice.setVisibility(View.VISIBLE);
        }

        // 手机号登录时没有登录环信：用登录时保存的环信账号（acount、hxPassword）登录
        if (!EMClient.getInstance().isLoggedInBefore()) {
            // The login is only started here; its success callback loads all conversations.
            loginHx();
        }
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername);
        conversation.markAllMessagesAsRead();
        // Copies the stored messages once; later changes reach the screen only through onClick and
        // onMessageReceived.
        messages.addAll(conversation.getAllMessages());
        adapter = new MessageAdapter();
        mListView.setAdapter(adapter);
        // Scrolls to the last index, the newest message.
        mListView.setSelection(messages.size() - 1);
        EMClient.getInstance().chatManager().addMessageListener(this);
    }

    private void loginHx() {
        String account = ShareUtils.getString(this, Global.ACOUNT, null);
        String hxpwd = ShareUtils.getString(this, Global.HXPASSWORD, null);
        EMClient.getInstance().login(account, hxpwd, new EMCallBack() {
            @Override
            public void onSuccess() {
                EMClient.getInstance().chatManager().loadAllConversations();
            }

            @Override
            public void onError(int code, String error) {
                LogUtils.MyAllLogE("//...环信登录失败：" + code + " " + error);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The input is trimmed first, so blank or whitespace-only text sends nothing.
        if (v.getId() == R.id.chat_send) {
            String content = mEtInput.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                return;
            }
            EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
            message.setChatType(chatType);
            // refresh posts its redraw to the UI thread, so this callback can run on any thread;
            // after a failure the redraw shows the chat_item_fail marker.
            message.setMessageStatusCallback(new EMCallBack() {
                @Override
                public void onSuccess() {
                    refresh();
                }

                @Override
                public void onError(int code, String error) {
                    LogUtils.MyAllLogE("//...消息发送失败：" + code + " " + error);
                    refresh();
                }

                @Override
                public void onProgress(int progress, String status) {
                }
            });
            EMClient.getInstance().chatManager().sendMessage(message);
            mEtInput.setText("");
            // The message is listed right away with its current status; the status callback later
            // redraws it as sent or failed.
            messages.add(message);
            adapter.notifyDataSetChanged();
            mListView.setSelection(messages.size() - 1);
        }
    }

    @Override
    public void onMessageReceived(final List<EMMessage> list) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (EMMessage message : list) {
                    // Only messages from the current peer are shown; others in the batch are not
                    // added.
                    if (TextUtils.equals(message.getFrom(), toChatUsername)) {
                        messages.add(message);
                    }
                }
                // Marks the whole conversation read after every batch, even when no message in it
                // came from this peer.
                conversation.markAllMessagesAsRead();
                adapter.notifyDataSetChanged();
                mListView.setSelection(messages.size() - 1);
            }
        });
    }

    private void refresh() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Pairs the addMessageListener call in initDatas so the SDK stops calling this activity
        // once it is destroyed.
        EMClient.getInstance().chatManager().removeMessageListener(this);
        super.onDestroy();
    }

    /**
     * Maps each position in messages to a row, choosing the order card or the text bubble by view
     * type.
     */
    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // A non-empty ticketId attribute makes an order row; a missing attribute returns the
            // null default and counts as text.
            return TextUtils.isEmpty(getItem(position).getStringAttribute(OrderInfoConstant.ticketId, null))
                    ? TYPE_TEXT : TYPE_ORDER;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMMessage message = getItem(position);
            if (getItemViewType(position) == TYPE_ORDER) {
                // 订单卡片按收发方向和 type 属性用不同布局，不复用
                ChatRowMyOrder row = new ChatRowMyOrder(ChatActivity.this, message, position, this);
                row.setUpView(message, position, null);
                return row;
            }
            // ListView hands back only a convertView of the same type, so a recycled view here is
            // always an item_chat_text row.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_chat_text, parent, false);
            }
            // Outgoing messages align to the end, incoming ones to the start; the body is cast to
            // a text body, so rows without a ticketId must carry text.
            boolean send = message.direct() == EMMessage.Direct.SEND;
            ((LinearLayout) convertView).setGravity(send ? Gravity.END : Gravity.START);
            ((TextView) convertView.findViewById(R.id.chat_item_content))
                    .setText(((EMTextMessageBody) message.getBody()).getMessage());
            // Set on every bind, to VISIBLE or GONE, because the row may be recycled from another
            // message; only a sent message with status FAIL shows it.
            convertView.findViewById(R.id.chat_item_fail).setVisibility(
                    send && message.status() == EMMessage.Status.FAIL ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
