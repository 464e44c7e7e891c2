/*
 * Fetches data through the model's getNetData and passes the raw result string, a failure message
 * or an error on to the view, showing a loading indicator while the request runs. mView and mModel
 * come from the contract's presenter base class.
 */
package com.elrevex.gcs.anancustom.mine.presenter;

import android.content.Context;

import com.elrevex.gcs.anancustom.mine.contract.HistoryAdviceContract;
import com.elrevex.gcs.anancustom.order.model.OnRequestResultListener;

public class HistoryAdvicePresenter extends HistoryAdviceContract.HistoryAdvicePresenter {
    @Override
    public void getNetData(Context ctx) {
        // Success and failure hide the loading view before reporting. requestError calls
        // hideLoading and then getNetDataError.
        mView.showLoading();
        // This presenter keeps no state of its own, so each call starts an independent request
        // with its own show and hide of the loading view.
        mModel.getNetData(ctx, new OnRequestResultListener() {
            @Override
            public void requestSuccess(String data) {
                mView.hideLoading();
                mView.getNetDataSuccess(data);
            }

            @Override
            public void requestFailed(String msg) {
                mView.hideLoading();
                mView.getNetDataFailed(msg);
            }

            @Override
            public void requestError() {
                mView.hideLoading();
                mView.getNetDataError();
            }
        });
    }
}
