package com.elrevex.gcs.anancustom.bdvoice;

import android.content.Context;

import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;

import org.json.JSONObject;

import java.util.Map;

/**
 * 语音识别: drives the SDK's "asr" event manager; its events go to the listener given.
 */
public class MyRecognizer {

    private static final String TAG = "MyRecognizer";

    private final EventManager asr;
    private final EventListener eventListener;
    private boolean isOfflineEngineLoaded = false;

    public MyRecognizer(Context context, StatusRecogListener listener) {
        this.eventListener = listener;
        asr = EventManagerFactory.create(context, "asr");
        asr.registerListener(eventListener);
    }

    /**
     * Loads the offline grammar ("asr.kws.load"); release unloads it.
     */
    public void loadOfflineEngine(Map<String, Object> params) {
        String json = new JSONObject(params).toString();
        Logger.info(TAG, "离线命令词初始化参数：" + json);
        asr.send("asr.kws.load", json, null, 0, 0);
        isOfflineEngineLoaded = true;
    }

    public void start(Map<String, Object> params) {
        String json = new JSONObject(params).toString();
        Logger.info(TAG, "识别参数：" + json);
        asr.send("asr.start", json, null, 0, 0);
    }

    /**
     * Stops listening; what was heard is still recognised.
     */
    public void stop() {
        asr.send("asr.stop", "{}", null, 0, 0);
    }

    /**
     * Drops the recognition in progress.
     */
    public void cancel() {
        asr.send("asr.cancel", "{}", null, 0, 0);
    }

    public void release() {
        cancel();
        if (isOfflineEngineLoaded) {
            asr.send("asr.kws.unload", null, null, 0, 0);
            isOfflineEngineLoaded = false;
        }
        asr.unregisterListener(eventListener);
    }
}
