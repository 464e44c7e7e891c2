package com.baidu.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu speech SDK (com.baidu.speech), a speech service not rebuilt here. No
 * microphone or cloud engine is used: a run says what the user speaks with
 * {@link #setNextSpokenText(String)}, and the next "asr.start" hears it. The events follow the
 * SDK, on the main looper: "asr.ready", "asr.begin", "asr.end", then "asr.partial" with
 * {"results_recognition":[text],"best_result":text,"result_type":"final_result",...},
 * "asr.finish" with {"error":0,...} and "asr.exit". With nothing said, "asr.finish" carries the
 * SDK's no-match error 7 (sub_error 7001) and no "asr.partial" comes. A session ends by itself,
 * as the SDK's does when it hears the speaker stop, so "asr.stop" has nothing left to end;
 * "asr.cancel" drops the events not yet delivered. "asr.kws.load"/"asr.kws.unload" answer
 * "asr.loaded"/"asr.unloaded".
 */
public class EventManagerFactory {

    private static String nextSpokenText;

    /** The next "asr.start" hears this text (once). */
    public static synchronized void setNextSpokenText(String text) {
        nextSpokenText = text;
    }

    private static synchronized String takeSpokenText() {
        String text = nextSpokenText;
        nextSpokenText = null;
        return text;
    }

    public static EventManager create(Context context, String name) {
        return new Recognizer();
    }

    private static class Recognizer implements EventManager {

        private final List<EventListener> listeners = new ArrayList<>();
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void registerListener(EventListener listener) {
            listeners.add(listener);
        }

        @Override
        public void unregisterListener(EventListener listener) {
            listeners.remove(listener);
        }

        @Override
        public void send(String name, String params, byte[] data, int offset, int length) {
            if ("asr.start".equals(name)) {
                handler.removeCallbacksAndMessages(null);
                emit("asr.ready", "{}");
                emit("asr.begin", "{}");
                final String text = takeSpokenText();
                emit("asr.end", "{}");
                try {
                    if (text != null) {
                        JSONArray results = new JSONArray().put(text);
                        emit("asr.partial", new JSONObject().put("results_recognition", results)
                                .put("best_result", text).put("result_type", "final_result")
                                .put("origin_result", new JSONObject().put("results_recognition", results))
                                .put("error", 0).toString());
                        emit("asr.finish", new JSONObject().put("error", 0).put("sub_error", 0)
                                .put("desc", "Speech Recognize success.").toString());
                    } else {
                        emit("asr.finish", new JSONObject().put("error", 7).put("sub_error", 7001)
                                .put("desc", "No recognition result match").toString());
                    }
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                emit("asr.exit", "{}");
            } else if ("asr.cancel".equals(name)) {
                handler.removeCallbacksAndMessages(null);
            } else if ("asr.kws.load".equals(name)) {
                emit("asr.loaded", "{}");
            } else if ("asr.kws.unload".equals(name)) {
                emit("asr.unloaded", "{}");
            }
        }

        private void emit(final String name, final String params) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (EventListener listener : new ArrayList<>(listeners)) {
                        listener.onEvent(name, params, null, 0, 0);
                    }
                }
            });
        }
    }
}
