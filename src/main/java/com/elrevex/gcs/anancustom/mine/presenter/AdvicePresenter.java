/*
 * Sends feedback content and a URL through the model and reports the outcome to the view. The
 * loading indicator is shown before the request, and each of the three callbacks hides it before
 * forwarding the success data, the failure message or the error to its matching view method. mView
 * and mModel are inherited from the contract's presenter base class.
 */
package com.elrevex.gcs.anancustom.mine.presenter;

import android.content.Context;

import com.elrevex.gcs.anancustom.mine.contract.AdviceContract;
import com.elrevex.gcs.anancustom.order.model.OnRequestResultListener;

public class AdvicePresenter extends AdviceContract.AdvicePresenter {
    @Override
    public void submitAdvice(Context ctx, String content, String url) {
        mView.showLoading();
        mModel.submitAdvice(ctx, content, url, new OnRequestResultListener() {
            @Override
            public void requestSuccess(String data) {
                mView.hideLoading();
                mView.submitSuccess(data);
            }

            @Override
            public void requestFailed(String msg) {
                mView.hideLoading();
                mView.submitFailed(msg);
            }

            @Override
            public void requestError() {
                mView.hideLoading();
                mView.submitError();
            }
        });
    }
}
