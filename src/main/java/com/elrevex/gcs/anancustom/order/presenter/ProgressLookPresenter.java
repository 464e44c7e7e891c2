/*
 * Drives the order progress screen through three model calls: loading the progress, confirming a
 * check and loading employee data for a status. Each call wraps the model in an anonymous listener
 * that hides loading and forwards the body, the message or the error to the view. mView and mModel
 * are inherited from the contract's base presenter.
 */
package com.elrevex.gcs.anancustom.order.presenter;

import android.content.Context;

import com.elrevex.gcs.anancustom.order.contract.ProgressLookContract;
import com.elrevex.gcs.anancustom.order.model.OnRequestResultListener;
import com.elrevex.gcs.anancustom.order.model.OnResultProgressListener;

import org.json.JSONObject;

public class ProgressLookPresenter extends ProgressLookContract.LookPresenter {

    @Override
    public void getNetDataPresenter(String ticketId) {
        mView.showLoading();
        // The body is forwarded unparsed; all three outcomes hide loading first.
        mModel.getNetDataModel(ticketId, new OnRequestResultListener() {
            @Override
            public void requestSuccess(String bean) {
                mView.hideLoading();
                mView.getNetSuccess(bean);
            }

            @Override
            public void requestFailed(String failedMsg) {
                mView.hideLoading();
                mView.getNetFailed(failedMsg);
            }

            @Override
            public void requestError() {
                mView.hideLoading();
                mView.errorMsg();
            }
        });
    }

    @Override
    public void confirmCheck(JSONObject object, String url) {
        mView.showLoading();
        mModel.confirmCheck(object, url, new OnRequestResultListener() {
            @Override
            public void requestSuccess(String bean) {
                mView.hideLoading();
                mView.confirmCheckSuccess(bean);
            }

            @Override
            public void requestFailed(String failedMsg) {
                mView.hideLoading();
                mView.confirmCheckFailed(failedMsg);
            }

            @Override
            public void requestError() {
                // Unlike the other two methods here, this error path calls errorMsg without
                // hideLoading.
                mView.errorMsg();
            }
        });
    }

    @Override
    public void getNetForEmployee(Context context, final String statusType, String ticketId) {
        // statusType must not be null, since equals is called on it. Loading is shown only for
        // "1", yet every outcome below calls hideLoading anyway.
        if(statusType.equals("1")){
            mView.showLoading();
        }

        mModel.getNetForEmployee(context,statusType, ticketId, new OnResultProgressListener() {
            @Override
            public void requestSuccess(String bean, String statusType) {
                mView.hideLoading();
                mView.getNetForEmployeeSuccess(bean, statusType);
            }

            @Override
            public void requestFailed(String failedMsg) {
                mView.hideLoading();
                mView.getNetForEmployeeFailed(failedMsg);
            }

            @Override
            public void requestError() {
                mView.hideLoading();
                mView.errorMsg();
            }
        });
    }
}
