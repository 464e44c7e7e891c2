/*
 * Routes every action on the demand detail screen through the model to the view. Each method
 * builds an anonymous listener that maps the model's success, failure and error callbacks to view
 * methods. Most methods show loading first and hide it on success or failure. Their requestError
 * paths call only mView.errorMsg. generateProtocol and changeServiceTime show no loading at all.
 */
package com.elrevex.gcs.anancustom.order.presenter;

import android.content.Context;

import com.elrevex.gcs.anancustom.order.contract.DemandDetailContract;
import com.elrevex.gcs.anancustom.order.model.OnAddMoneyListener;
import com.elrevex.gcs.anancustom.order.model.OnChooseEngineerListener;
import com.elrevex.gcs.anancustom.order.model.OnRequestResultListener;

import org.json.JSONObject;

public class DemandDetailPresenter extends DemandDetailContract.DemandDetailPresenter {

    @Override
    public void getNetData(final String ticketId, String orderType) {
        mView.showLoading();
        // ticketId and orderType pass to the model as is; the body comes back unparsed to
        // getNetDataSuccess.
        mModel.getNetData(ticketId, orderType, new OnRequestResultListener() {
            @Override
            public void requestSuccess(String bean) {
                mView.hideLoading();
                mView.getNetDataSuccess(bean);
            }

            @Override
            public void requestFailed(String failedMsg) {
                mView.hideLoading();
                mView.getNetDataFailed(failedMsg);
            }

            @Override
            public void requestError() {
                // Only errorMsg is called; hideLoading is not called on this path.
                mView.errorMsg();
            }
        });
    }

    @Override
    public void addMoney(String ticketId, String newPrice) {
        mView.showLoading();
        // Uses OnAddMoneyListener rather than OnRequestResultListener, whose error callback
        // carries a message string.
        mModel.addMoney(ticketId, newPrice, new OnAddMoneyListener() {
            @Override
            public void requestAddMoneySuccess(String bean) {
                mView.hideLoading();
                mView.addMoneySuccess(bean);
            }

            @Override
            public void requestAddMoneyFailed(String failedMsg) {
                mView.hideLoading();
                mView.addMoneyFailed(failedMsg);
            }

            @Override
            public void requestAddMoneyError(String errorMsg) {
                // The transport failure was already shown by FSSHandler.
                mView.hideLoading();
            }
        });
    }

    @Override
    public void chooseEngineer(JSONObject object) {
        mView.showLoading();
        // The JSONObject built by the caller is passed through unchanged; this presenter neither
        // reads nor checks it.
        mModel.chooseEngineer(object, new OnChooseEngineerListener() {
            @Override
            public void chooseEngineerSuccess(String bean) {
                mView.hideLoading();
                mView.chooseEngineerSuccess(bean);
            }

            @Override
            public void chooseEngineerFailed(String failedMsg) {
                mView.hideLoading();
                mView.chooseEngineerFailed(failedMsg);
            }

            // This path only hides loading; FSSHandler has already shown the failure.
            @Override
            public void chooseEngineerError(String s) {
                mView.hideLoading();
            }
        });
    }

    @Override
    public void cancelChooseEngineer(String ticketId) {
        mView.showLoading();
        // The outcome callbacks follow the same pattern as getNetData, ending in the
        // cancelChooseEngineer view methods.
        mModel.cancelChooseEngineer(ticketId, new OnRequestResultListener() {
            @Override
            public void requestSuccess(String bean) {
                mView.hideLoading();
                mView.cancelChooseEngineerSuccess(bean);
            }

            @Override
            public void requestFailed(String failedMsg) {
                mView.hideLoading();
                mView.cancelChooseEngineerFailed(failedMsg);
            }

            @Override
            public void requestError() {
                // As in getNetData, the error path calls errorMsg without hideLoading.
                mView.errorMsg();
            }
        });
    }

    @Override
    public void cancelOrder(String ticketId) {
        mView.showLoading();
        // Same pattern again: hide loading, then the cancelOrder success or failure method;
        // errorMsg alone on error.
        mModel.cancelOrder(ticketId, new OnRequestResultListener() {
            @Override
            public void requestSuccess(String bean) {
                mView.hideLoading();
                mView.cancelOrderSuccess(bean);
            }

            @Override
            public void requestFailed(String failedMsg) {
                mView.hideLoading();
                mView.cancelOrderFailed(failedMsg);
            }

            @Override
            public void requestError() {
                mView.errorMsg();
            }
        });
    }

    @Override
    public void generateProtocol(JSONObject object) {
        // No loading is shown, so none of the callbacks hides it; they only forward the result.
        mModel.generateProtocol(object, new OnRequestResultListener() {
            @Override
            public void requestSuccess(String bean) {
                mView.generateProtocolSuccess(bean);
            }

            @Override
            public void requestFailed(String failedMsg) {
                mView.generateProtocolFailed(failedMsg);
            }

            @Override
            public void requestError() {
                mView.errorMsg();
            }
        });
    }

    @Override
    public void confirmCheck(JSONObject object, String url) {
        mView.showLoading();
        // url comes from the caller and is forwarded to the model, so one presenter method serves
        // whichever check endpoint the view picks.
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
                mView.errorMsg();
            }
        });
    }

    @Override
    public void confirmProtocol(final int type, JSONObject object) {
        mView.showLoading();
        // type is final so the callbacks can capture it and echo it to the view, which then knows
        // which protocol the result belongs to.
        mModel.confirmProtocol(type, object,new OnRequestResultListener() {
            @Override
            public void requestSuccess(String bean) {
                mView.hideLoading();
                mView.confirmProtocolSuccess(type,bean);
            }

            @Override
            public void requestFailed(String failedMsg) {
                mView.hideLoading();
                mView.confirmProtocolFailed(type,failedMsg);
            }

            @Override
            public void requestError() {
                mView.errorMsg();
            }
        });
    }

    @Override
    public void changeServiceTime(Context context, JSONObject object) {
        // No loading is shown before this call, and the success path does not hide it. The failure
        // path calls hideLoading even so.
        mModel.changeServiceTime(context, object, new OnRequestResultListener() {
            @Override
            public void requestSuccess(String bean) {
                mView.changeServiceTimeSuccess(bean);
            }

            @Override
            public void requestFailed(String failedMsg) {
                mView.hideLoading();
                mView.changeServiceTimeFailed(failedMsg);
            }

            @Override
            public void requestError() {
                mView.errorMsg();
            }
        });
    }

}
