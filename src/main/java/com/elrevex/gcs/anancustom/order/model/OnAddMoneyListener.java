/*
 * Outcomes of addMoney: reply body, server message, or transport error text.
 */
package com.elrevex.gcs.anancustom.order.model;

public interface OnAddMoneyListener {
    void requestAddMoneySuccess(String response);

    void requestAddMoneyFailed(String resultTips);

    void requestAddMoneyError(String errorMsg);
}
