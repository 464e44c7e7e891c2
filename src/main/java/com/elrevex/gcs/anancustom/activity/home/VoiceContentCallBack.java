package com.elrevex.gcs.anancustom.activity.home;

/**
 * Receives the text the voice input recognised.
 */
public interface VoiceContentCallBack {
    void setVoiceContent(String str);
}
