package com.baidu.speech;

/**
 * Stand-in for the Baidu speech SDK (com.baidu.speech), a speech service not rebuilt here: the
 * recogniser, driven by named events ("asr.start", "asr.stop", "asr.cancel", ...).
 */
public interface EventManager {

    void registerListener(EventListener listener);

    void unregisterListener(EventListener listener);

    void send(String name, String params, byte[] data, int offset, int length);
}
