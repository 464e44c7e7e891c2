package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * Stand-in for the Hyphenate chat SDK (com.hyphenate), a chat service not rebuilt here: told when
 * messages arrive (see EMChatManager.addMessageListener).
 */
public interface EMMessageListener {

    void onMessageReceived(List<EMMessage> messages);
}
