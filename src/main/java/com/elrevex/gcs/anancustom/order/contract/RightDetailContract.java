/*
 * Declares a view, model and abstract presenter for one request keyed by a Context and a String
 * tabName; the model adds a result listener. The view gets success, failure with a message, or a
 * bare error. Unlike the order list, tabName here is a String rather than an int.
 */
package com.elrevex.gcs.anancustom.order.contract;

import android.content.Context;

import com.elrevex.gcs.anancustom.basemvp.BaseModel;
import com.elrevex.gcs.anancustom.basemvp.BasePresenter;
import com.elrevex.gcs.anancustom.basemvp.BaseView;
import com.elrevex.gcs.anancustom.order.model.OnRequestResultListener;

public class RightDetailContract {
    public interface IRightDetailView extends BaseView{
        void getNetDataSuccess(String msg);
        void getNetDataFailed(String msg);
        void getNetDataError();
    }
    public interface IRightDetailModel extends BaseModel{
        void getNetData(Context context, String tabName, OnRequestResultListener onRequestResultListener);
    }
    public static abstract class IRightDetailPresenter extends BasePresenter<IRightDetailView,IRightDetailModel>{
        public abstract void getNetData(Context context,String tabName);
    }
}
