package com.iflytek.cloud;

/**
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud), a speech service not rebuilt here: a
 * recognition error.
 */
public class SpeechError extends Exception {

    private final int code;
    private final String description;

    public SpeechError(int code, String description) {
        super(description);
        this.code = code;
        this.description = description;
    }

    /** The description, with "(错误码:code)" after it when includeCode is true. */
    public String getPlainDescription(boolean includeCode) {
        return includeCode ? description + "(错误码:" + code + ")" : description;
    }
}
