/*
 * Serves as a base callback for JSON requests. Success does nothing unless a subclass overrides
 * onMySuccess, while onMyFailure shows the response's message field in a dialog toast. The context
 * given to the constructor is kept for those toasts.
 */
package com.elrevex.gcs.anancustom.global;

import android.content.Context;
import android.text.TextUtils;

import com.elrevex.gcs.anancustom.utils.ToastUtils;

import org.json.JSONObject;

/**
 * JSON接口回调：成功由子类处理，失败时提示服务器返回的 message
 */
public class MyJsonResponse {

    protected Context context;

    public MyJsonResponse(Context context) {
        this.context = context;
    }

    /**
     * Does nothing unless overridden.
     */
    public void onMySuccess(JSONObject response) {
    }

    public void onMyFailure(JSONObject json) {
        // A null json, or a missing or empty message, shows nothing; optString returns an empty
        // string for an absent key.
        String message = json == null ? null : json.optString(Global.MESSAGE);
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showDialogToast(context, message);
        }
    }
}
