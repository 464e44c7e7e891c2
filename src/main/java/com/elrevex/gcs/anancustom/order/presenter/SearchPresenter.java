/*
 * Presenter for the search screen: each method forwards its request to mModel with a listener, and
 * that listener passes the model's result back to mView. Hot-search requests wrap the call in
 * showLoading and hideLoading, while recommendation requests show no loading state. In both
 * methods the requestError callback does nothing.
 */
package com.elrevex.gcs.anancustom.order.presenter;

import android.content.Context;

import com.elrevex.gcs.anancustom.order.contract.SearchContract;
import com.elrevex.gcs.anancustom.order.model.OnRequestResultListener;

public class SearchPresenter extends SearchContract.AbsSearchPresenter {

    @Override
    public void getHotSearch(Context context, String searchType) {
        // Loading is shown before the request starts, and both the success and failure callbacks
        // hide it before reporting to the view.
        mView.showLoading();
        mModel.getHotSearch(context, searchType, new OnRequestResultListener() {
            @Override
            public void requestSuccess(String data) {
                mView.hideLoading();
                mView.getHotSearchSuccess(data);
            }

            @Override
            public void requestFailed(String error) {
                mView.hideLoading();
                mView.getHotSearchFailed(error);
            }

            // This callback is empty, so the view gets neither hideLoading nor a result on this
            // path.
            @Override
            public void requestError() {
            }
        });
    }

    @Override
    public void getRecommandList(Context context, String searchType, String searchContext) {
        // No loading state is shown here, so the callbacks only pass the result or error text to
        // the view.
        mModel.getRecommandList(context, searchType, searchContext, new OnRequestResultListener() {
            @Override
            public void requestSuccess(String data) {
                mView.getRecommandListSuccess(data);
            }

            @Override
            public void requestFailed(String error) {
                mView.getRecommandListFailed(error);
            }

            @Override
            public void requestError() {
            }
        });
    }

}
