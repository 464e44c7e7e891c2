package com.hyphenate.exceptions;

/**
 * Stand-in for the Hyphenate chat SDK (com.hyphenate.exceptions), a chat service not rebuilt
 * here: a failed chat call.
 */
public class HyphenateException extends Exception {

    public HyphenateException(String description) {
        super(description);
    }
}
