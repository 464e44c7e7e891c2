package com.hyphenate.chat;

/**
 * Stand-in for the Hyphenate chat SDK (com.hyphenate.chat), a chat service not rebuilt here. There
 * are no group chats here, so there are no groups to load.
 */
public class EMGroupManager {

    public void loadAllGroups() {
    }
}
