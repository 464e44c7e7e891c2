package com.hyphenate.chat;

/**
 * Stand-in for the Hyphenate chat SDK (com.hyphenate.chat), a chat service not rebuilt here: the
 * content of a message.
 */
public abstract class EMMessageBody {
}
