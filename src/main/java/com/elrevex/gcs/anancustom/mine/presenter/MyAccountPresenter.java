/*
 * Loads data through the model's getNetData and passes the result string or failure message to the
 * view, wrapping the request in show and hide calls on the loading indicator. mView and mModel are
 * inherited from the contract's presenter base.
 */
package com.elrevex.gcs.anancustom.mine.presenter;

import android.content.Context;

import com.elrevex.gcs.anancustom.mine.contract.MyAccountContract;
import com.elrevex.gcs.anancustom.order.model.OnRequestResultListener;

public class MyAccountPresenter extends MyAccountContract.MyAccountPresenter {

    @Override
    public void getNetData(Context ctx) {
        mView.showLoading();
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

            // On an error this callback only hides the loading view and calls nothing else on it.
            @Override
            public void requestError() {
                mView.hideLoading();
            }
        });
    }
}
