/*
 * Declares the contract for sending an order to an email address. The model's sendToEmail takes a
 * Context, the order id, the address and a result listener, and the abstract presenter takes the
 * same values without the listener. The view gets success, failure or a bare error.
 */
package com.elrevex.gcs.anancustom.order.contract;

import android.content.Context;

import com.elrevex.gcs.anancustom.basemvp.BaseModel;
import com.elrevex.gcs.anancustom.basemvp.BasePresenter;
import com.elrevex.gcs.anancustom.basemvp.BaseView;
import com.elrevex.gcs.anancustom.order.model.OnRequestResultListener;

public class SendToEmailContract {
    public interface ISendToEmailView extends BaseView{
        void sendToEmailSuccess(String response);
        void sendToEmailFailed(String msg);
        void sendToEmailError();
    }
    public interface ISendToEmailModel extends BaseModel{
        void sendToEmail(Context context, String orderId, String emailNumber, OnRequestResultListener onRequestResultListener);
    }
    public static abstract class SendToEmailPresenter extends BasePresenter<ISendToEmailView,ISendToEmailModel>{
        public abstract void sendToEmail(Context context, String orderId, String emailNumber);
    }
}
