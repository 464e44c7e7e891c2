package com.hyphenate;

/**
 * Stand-in for the Hyphenate chat SDK (com.hyphenate), a chat service not rebuilt here: told when
 * the chat connection comes up (after a login) or goes down (with an EMError code).
 */
public interface EMConnectionListener {

    void onConnected();

    void onDisconnected(int error);
}
