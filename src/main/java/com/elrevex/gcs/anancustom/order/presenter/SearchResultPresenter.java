/*
 * Fetches one page of search results through mModel and reports the outcome to mView, with
 * showLoading called before the request. All three listener callbacks call hideLoading, but only
 * success and failure then forward data to the view.
 */
package com.elrevex.gcs.anancustom.order.presenter;

import android.content.Context;

import com.elrevex.gcs.anancustom.order.contract.SearchResultContract;
import com.elrevex.gcs.anancustom.order.model.OnRequestResultListener;

public class SearchResultPresenter extends SearchResultContract.SearchResultPresenter {

    @Override
    public void getNetData(Context context, int pageIndex, String tabName, String searchContext, String finalServiceUserId, String serviceType, String technologyDirection, String serviceLocation) {
        mView.showLoading();
        // Every filter argument, including pageIndex, goes to the model unchanged, and this
        // presenter does no paging or validation itself.
        mModel.getNetData(context, pageIndex, tabName, searchContext, finalServiceUserId, serviceType, technologyDirection, serviceLocation, new OnRequestResultListener() {
            @Override
            public void requestSuccess(String data) {
                mView.hideLoading();
                mView.getNetDataSuccess(data);
            }

            @Override
            public void requestFailed(String error) {
                mView.hideLoading();
                mView.getNetDataFailed(error);
            }

            // This callback only hides loading, and the view gets no failure callback on this
            // path.
            @Override
            public void requestError() {
                mView.hideLoading();
            }
        });
    }
}
