/*
 * Declares the order-list screen's contract. The model's getNetData takes a Context, a page index,
 * an int tab and a result listener, and the abstract presenter takes the same values without the
 * listener. The view has separate callbacks for success, failure with a message, and a bare error.
 */
package com.elrevex.gcs.anancustom.order.contract;

import android.content.Context;

import com.elrevex.gcs.anancustom.basemvp.BaseModel;
import com.elrevex.gcs.anancustom.basemvp.BasePresenter;
import com.elrevex.gcs.anancustom.basemvp.BaseView;
import com.elrevex.gcs.anancustom.order.model.OnRequestResultListener;

public class AllOrderContract {
    public interface IAllOrderView extends BaseView{
        void getNetDataSuccess(String response);
        void getNetDataFailed(String msg);
        void getNetDataError();
    }
    public interface IAllOrderModel extends BaseModel{
        void getNetData(Context context, int pageIndex, int tabName, OnRequestResultListener onRequestResultListener);
    }
    public static abstract class DemandDetailPresenter extends BasePresenter<IAllOrderView,IAllOrderModel>{
        public abstract void getNetData(Context context, int pageIndex, int tabName);
    }
}
