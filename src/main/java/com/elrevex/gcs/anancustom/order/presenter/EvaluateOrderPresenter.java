/*
 * Submits an order evaluation and reports the outcome to the view. A loading indicator is shown
 * before the model call, and each of the three outcomes hides it before calling the matching
 * evaluateOrder view method. mView and mModel come from the contract's base presenter.
 */
package com.elrevex.gcs.anancustom.order.presenter;

import android.content.Context;

import com.elrevex.gcs.anancustom.order.contract.EvaluateStarContract;
import com.elrevex.gcs.anancustom.order.model.OnRequestResultListener;

import org.json.JSONObject;

/**
 * Submits an order evaluation. url is forwarded to the model as is.
 */
public class EvaluateOrderPresenter extends EvaluateStarContract.EvaluateOrderPresenter {


    @Override
    public void evaluateOrder(Context context, JSONObject object, String url) {
        mView.showLoading();
        // context and object go to the model unchanged. The error path ends in evaluateOrderError
        // rather than the shared errorMsg used by other presenters.
        mModel.evaluateOrder(context, object, url, new OnRequestResultListener() {
            @Override
            public void requestSuccess(String bean) {
                mView.hideLoading();
                mView.evaluateOrderSuccess(bean);
            }

            @Override
            public void requestFailed(String failedMsg) {
                mView.hideLoading();
                mView.evaluateOrderFailed(failedMsg);
            }

            @Override
            public void requestError() {
                mView.hideLoading();
                mView.evaluateOrderError();
            }
        });
    }
}
