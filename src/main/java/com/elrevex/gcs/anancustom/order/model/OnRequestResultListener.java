/*
 * Shared outcomes: reply body, server message, or an error with no detail.
 */
package com.elrevex.gcs.anancustom.order.model;

public interface OnRequestResultListener {
    void requestSuccess(String response);

    void requestFailed(String resultTips);

    void requestError();
}
