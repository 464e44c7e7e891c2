/*
 * Turns the SDK's named asr events into a small state machine. Each event first sets status and
 * then calls a hook that subclasses override, so the hook already sees the new status. Partial
 * events are read only for final results, and the latest one is kept until asr.finish hands it to
 * onAsrFinish. Every event is also logged through Logger.
 */
package com.elrevex.gcs.anancustom.bdvoice;

import com.baidu.speech.EventListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 识别事件 to status: asr.ready is READY, asr.begin SPEAKING, asr.end RECOGNITION, asr.finish
 * FINISHED (with the last final result, or the error code), asr.exit NONE. Subclasses hear of each
 * change through the on* methods.
 */
public class StatusRecogListener implements EventListener, IStatus {

    private static final String TAG = "StatusRecogListener";

    protected int status = STATUS_NONE;
    private String finalResult;

    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        Logger.info(TAG, "name: " + name + (params == null ? "" : " ;params :" + params));
        try {
            if ("asr.ready".equals(name)) {
                // Clearing the result at ready keeps a result from an earlier session from being
                // reported for this one.
                finalResult = null;
                status = STATUS_READY;
                onAsrReady();
            } else if ("asr.begin".equals(name)) {
                status = STATUS_SPEAKING;
                onAsrBegin();
            } else if ("asr.end".equals(name)) {
                status = STATUS_RECOGNITION;
                onAsrEnd();
            } else if ("asr.partial".equals(name)) {
                JSONObject json = new JSONObject(params);
                // Interim results are skipped. Only a final_result replaces the stored text, using
                // its first candidate, so a later final result overwrites an earlier one.
                if ("final_result".equals(json.optString("result_type"))) {
                    JSONArray results = json.optJSONArray("results_recognition");
                    if (results != null && results.length() > 0) {
                        finalResult = results.getString(0);
                    }
                }
            } else if ("asr.finish".equals(name)) {
                status = STATUS_FINISHED;
                JSONObject json = new JSONObject(params);
                // optInt gives 0 when error is absent, so a finish event without an error field
                // counts as success.
                int error = json.optInt("error");
                if (error != 0) {
                    onAsrFinishError(error, json.optInt("sub_error"), json.optString("desc"));
                } else {
                    onAsrFinish(finalResult);
                }
            } else if ("asr.exit".equals(name)) {
                status = STATUS_NONE;
                onAsrExit();
            }
        } catch (JSONException e) {
            // Malformed params are only logged. Status may already have changed by then, as in
            // asr.finish, where it is set before parsing.
            Logger.info(TAG, "bad params of " + name + ": " + params);
        }
    }

    public void onAsrReady() {
    }

    public void onAsrBegin() {
    }

    public void onAsrEnd() {
    }

    /**
     * @param result the best final text, or null when none came
     */
    public void onAsrFinish(String result) {
    }

    public void onAsrFinishError(int errorCode, int subErrorCode, String descMessage) {
    }

    public void onAsrExit() {
    }
}
