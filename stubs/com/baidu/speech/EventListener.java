package com.baidu.speech;

/**
 * Stand-in for the Baidu speech SDK (com.baidu.speech), a speech service not rebuilt here: gets
 * the recogniser's events ("asr.ready", "asr.partial", "asr.finish", "asr.exit", ...).
 */
public interface EventListener {

    void onEvent(String name, String params, byte[] data, int offset, int length);
}
