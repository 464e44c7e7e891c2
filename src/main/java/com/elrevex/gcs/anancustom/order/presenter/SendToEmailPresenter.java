/*
 * Asks mModel to send the ticket named by ticketId to the given email address and reports the
 * outcome to mView. Success and failure pass on the model's string, while requestError calls
 * sendToEmailError with no details.
 */
package com.elrevex.gcs.anancustom.order.presenter;

import android.content.Context;

import com.elrevex.gcs.anancustom.order.contract.SendToEmailContract;
import com.elrevex.gcs.anancustom.order.model.OnRequestResultListener;

public class SendToEmailPresenter extends SendToEmailContract.SendToEmailPresenter {

    @Override
    public void sendToEmail(Context context, String ticketId, String email) {
        // Every outcome hides loading before reporting.
        mView.showLoading();
        // ticketId and email reach the model unchanged, with no format check here.
        mModel.sendToEmail(context, ticketId, email, new OnRequestResultListener() {
            @Override
            public void requestSuccess(String data) {
                mView.hideLoading();
                mView.sendToEmailSuccess(data);
            }

            @Override
            public void requestFailed(String error) {
                mView.hideLoading();
                mView.sendToEmailFailed(error);
            }

            @Override
            public void requestError() {
                mView.hideLoading();
                mView.sendToEmailError();
            }
        });
    }
}
