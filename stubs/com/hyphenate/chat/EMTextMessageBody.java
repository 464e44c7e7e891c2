package com.hyphenate.chat;

/**
 * Stand-in for the Hyphenate chat SDK (com.hyphenate.chat), a chat service not rebuilt here: the
 * text of a text message.
 */
public class EMTextMessageBody extends EMMessageBody {

    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
