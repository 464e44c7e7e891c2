/*
 * Loads the details of one rights entry and passes the outcome to the view. A loading indicator is
 * shown first, and each of the model's three callbacks hides it before calling the matching
 * getNetData view method.
 */
package com.elrevex.gcs.anancustom.order.presenter;

import android.content.Context;

import com.elrevex.gcs.anancustom.order.contract.RightDetailContract;
import com.elrevex.gcs.anancustom.order.model.OnRequestResultListener;

public class RightDetailPresenter extends RightDetailContract.IRightDetailPresenter {
    @Override
    public void getNetData(Context context, String rightsId) {
        mView.showLoading();
        // With no network, no token or an empty rightsId, the model calls requestError before
        // returning, so hideLoading runs just after showLoading.
        mModel.getNetData(context, rightsId, new OnRequestResultListener() {
            @Override
            public void requestSuccess(String response) {
                mView.hideLoading();
                mView.getNetDataSuccess(response);
            }

            @Override
            public void requestFailed(String response) {
                mView.hideLoading();
                mView.getNetDataFailed(response);
            }

            @Override
            public void requestError() {
                mView.hideLoading();
                mView.getNetDataError();
            }
        });
    }
}
