/*
 * Loads one page of orders for a tab and passes the outcome to the view. It shows loading, calls
 * the model and then hides loading on each of the three outcomes before handing over the body, the
 * message or the error. mView and mModel are inherited from the contract's base presenter.
 */
package com.elrevex.gcs.anancustom.order.presenter;

import android.content.Context;

import com.elrevex.gcs.anancustom.order.contract.AllOrderContract;
import com.elrevex.gcs.anancustom.order.model.OnRequestResultListener;

public class AllOrderPresenter extends AllOrderContract.DemandDetailPresenter {

    @Override
    public void getNetData(Context context, int pageIndex, int tabPosition) {
        mView.showLoading();
        // pageIndex and tabPosition pass to the model unchanged; the listener only routes each
        // outcome to the matching view method.
        mModel.getNetData(context, pageIndex, tabPosition, new OnRequestResultListener() {
            @Override
            public void requestSuccess(String bean) {
                mView.hideLoading();
                mView.getNetDataSuccess(bean);
            }

            @Override
            public void requestFailed(String message) {
                mView.hideLoading();
                mView.getNetDataFailed(message);
            }

            @Override
            public void requestError() {
                mView.hideLoading();
                mView.getNetDataError();
            }
        });
    }
}
