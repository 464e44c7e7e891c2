package com.hyphenate.exceptions;

/**
 * Stand-in for the Hyphenate chat SDK (com.hyphenate.exceptions), a chat service not rebuilt
 * here: a failed chat call, with its EMError code.
 */
public class HyphenateException extends Exception {

    private final int errorCode;

    public HyphenateException(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
