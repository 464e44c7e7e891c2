package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Hyphenate chat SDK (com.hyphenate.chat), a chat service not rebuilt here. The
 * conversations of each user are kept in memory on this machine. A sent message is stored in the
 * conversation with its receiver and its status callback is told SUCCESS (FAIL when nobody is
 * logged in). A run plays the other side with {@link #playIncomingText(String, String)}: the
 * message is stored and the message listeners get it. Callbacks come on the main looper.
 */
public class EMChatManager {

    private final Map<String, Map<String, EMConversation>> conversationsByUser = new HashMap<>();
    private final List<EMMessageListener> listeners = new ArrayList<>();

    EMChatManager() {
    }

    /** Conversations are in memory already; nothing to load. */
    public void loadAllConversations() {
    }

    /** The logged-in user's conversation with username (made when there is none yet). */
    public synchronized EMConversation getConversation(String username) {
        Map<String, EMConversation> mine = conversationsByUser.get(EMClient.getInstance().getCurrentUser());
        if (mine == null) {
            mine = new LinkedHashMap<>();
            conversationsByUser.put(EMClient.getInstance().getCurrentUser(), mine);
        }
        EMConversation conversation = mine.get(username);
        if (conversation == null) {
            conversation = new EMConversation();
            mine.put(username, conversation);
        }
        return conversation;
    }

    public void sendMessage(final EMMessage message) {
        final boolean loggedIn = EMClient.getInstance().isLoggedInBefore();
        message.setStatus(EMMessage.Status.INPROGRESS);
        if (loggedIn) {
            getConversation(message.getTo()).add(message);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                EMCallBack callback = message.statusCallback();
                if (loggedIn) {
                    message.setStatus(EMMessage.Status.SUCCESS);
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    message.setStatus(EMMessage.Status.FAIL);
                    if (callback != null) {
                        callback.onError(EMError.USER_NOT_LOGIN, "User is not logged in");
                    }
                }
            }
        });
    }

    /** Sends a read receipt for the message msgId received from username. */
    public void ackMessageRead(String username, String msgId) throws HyphenateException {
        if (!EMClient.getInstance().isLoggedInBefore()) {
            throw new HyphenateException("User is not logged in");
        }
        EMMessage message = getConversation(username).find(msgId);
        if (message != null) {
            message.markRead(true);
        }
    }

    public synchronized void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * For a run playing the other side: a text message from username to the logged-in user
     * arrives. It is stored in their conversation and handed to the message listeners.
     */
    public EMMessage playIncomingText(String username, String text) {
        EMMessage message = new EMMessage(EMMessage.Direct.RECEIVE, username,
                EMClient.getInstance().getCurrentUser(), new EMTextMessageBody(text));
        message.setStatus(EMMessage.Status.SUCCESS);
        getConversation(username).add(message);
        final List<EMMessage> received = Collections.singletonList(message);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<EMMessageListener> copy;
                synchronized (EMChatManager.this) {
                    copy = new ArrayList<>(listeners);
                }
                for (EMMessageListener listener : copy) {
                    listener.onMessageReceived(received);
                }
            }
        });
        return message;
    }
}
