/*
 * Like OnRequestResultListener, but success also returns the statusType the request used.
 */
package com.elrevex.gcs.anancustom.order.model;

public interface OnResultProgressListener {
    void requestSuccess(String response, String statusType);

    void requestFailed(String resultTips);

    void requestError();
}
