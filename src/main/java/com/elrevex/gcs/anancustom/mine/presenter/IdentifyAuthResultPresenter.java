/*
 * Requests reason data through the model's getReasonData and forwards the outcome to the view's
 * getReason callbacks. Loading is shown before the request, and each callback hides it before
 * reporting the success data, the failure message or the error. mView and mModel are inherited
 * from the contract's base presenter.
 */
package com.elrevex.gcs.anancustom.mine.presenter;

import android.content.Context;

import com.elrevex.gcs.anancustom.mine.contract.IdentifyAuthResultContract;
import com.elrevex.gcs.anancustom.order.model.OnRequestResultListener;

public class IdentifyAuthResultPresenter extends IdentifyAuthResultContract.IdentifyAuthResultPresenter {

    @Override
    public void getReasonAdvice(Context ctx) {
        mView.showLoading();
        mModel.getReasonData(ctx, new OnRequestResultListener() {
            @Override
            public void requestSuccess(String data) {
                mView.hideLoading();
                mView.getReasonSuccess(data);
            }

            @Override
            public void requestFailed(String msg) {
                mView.hideLoading();
                mView.getReasonFailed(msg);
            }

            @Override
            public void requestError() {
                mView.hideLoading();
                mView.getReasonError();
            }
        });
    }
}
