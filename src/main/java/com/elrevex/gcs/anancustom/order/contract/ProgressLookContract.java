/*
 * Declares the order-progress screen's contract around three requests: progress data, service
 * providers and order confirmation. Each model method takes a listener, and the abstract presenter
 * exposes the same requests without it.
 */
package com.elrevex.gcs.anancustom.order.contract;

import android.content.Context;

import com.elrevex.gcs.anancustom.basemvp.BaseModel;
import com.elrevex.gcs.anancustom.basemvp.BasePresenter;
import com.elrevex.gcs.anancustom.basemvp.BaseView;
import com.elrevex.gcs.anancustom.order.model.OnRequestResultListener;
import com.elrevex.gcs.anancustom.order.model.OnResultProgressListener;

import org.json.JSONObject;

public class ProgressLookContract {
    public interface LookView extends BaseView{
        void getNetSuccess(String response);
        void getNetFailed(String msg);

        /**
         * This callback takes no message and has no success counterpart, unlike every other
         * callback in this view.
         */
        void errorMsg();

        /**
         * Also receives statusType, so the view knows which request the provider data belongs to.
         */
        void getNetForEmployeeSuccess(String response,String statusType);
        void getNetForEmployeeFailed(String msg);

        //订单确认
        void confirmCheckSuccess(String msg);
        void confirmCheckFailed(String msg);

    }
    /**
     * getNetForEmployee reports through OnResultProgressListener instead of
     * OnRequestResultListener, and confirmCheck takes its url from the caller.
     */
    public interface LookModel extends BaseModel{
        //订单确认
        void confirmCheck(JSONObject jsonObject,String url,OnRequestResultListener onRequestResultListener);
        //获取进度上传图片
        void getNetDataModel(String orderId,OnRequestResultListener onRequestResultListener);

        //获取服务商
        void getNetForEmployee(Context context,String statusType,String ticketId, OnResultProgressListener
                onResultProgressListener);
    }
    /**
     * The progress request is named getNetDataPresenter here but getNetDataModel on the model;
     * both take only the order id.
     */
    public static abstract class LookPresenter extends BasePresenter<LookView,LookModel>{
        //订单确认
        public abstract void confirmCheck(JSONObject jsonObject,String url);
        //获取进度上传图片
        public abstract void getNetDataPresenter(String orderId);

        //获取服务商
        public abstract void getNetForEmployee(Context context,String statusType,String ticketId);

    }
}
