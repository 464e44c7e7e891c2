package com.iflytek.cloud;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud), a speech service not rebuilt here: a
 * dictation result in iFlytek's JSON shape, read by the app's own parser:
 * {"sn":1,"ls":true,"bg":0,"ed":0,"ws":[{"bg":0,"cw":[{"sc":0,"w":"..."}]}]}.
 */
public class RecognizerResult {

    private final String json;

    public RecognizerResult(String json) {
        this.json = json;
    }

    /** The single, last result of a session (sn 1) that carries text as one word. */
    static RecognizerResult of(String text) {
        try {
            JSONObject word = new JSONObject().put("sc", 0).put("w", text);
            JSONObject segment = new JSONObject().put("bg", 0).put("cw", new JSONArray().put(word));
            return new RecognizerResult(new JSONObject().put("sn", 1).put("ls", true).put("bg", 0).put("ed", 0)
                    .put("ws", new JSONArray().put(segment)).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getResultString() {
        return json;
    }
}
