/*
 * Outcomes of chooseEngineer: reply body, server message, or transport error text.
 */
package com.elrevex.gcs.anancustom.order.model;

public interface OnChooseEngineerListener {
    void chooseEngineerSuccess(String response);

    void chooseEngineerFailed(String resultTips);

    void chooseEngineerError(String errorMsg);
}
