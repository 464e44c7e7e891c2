package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

/**
 * Stand-in for the Qiniu upload SDK (com.qiniu.android), cloud storage not rebuilt here: told
 * when an upload ends, with the server's JSON reply (key, hash) or null.
 */
public interface UpCompletionHandler {

    void complete(String key, ResponseInfo info, JSONObject response);
}
