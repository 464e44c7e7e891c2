/*
 * Declares the search-result screen's contract around a single paged request. The request is
 * filtered by tab, search text, service user id, service type, technology direction and location.
 * pageIndex is the only int; every filter is passed as a String. The view has only success and
 * failure callbacks, with no bare error callback as in the other contracts.
 */
package com.elrevex.gcs.anancustom.order.contract;

import android.content.Context;

import com.elrevex.gcs.anancustom.basemvp.BaseModel;
import com.elrevex.gcs.anancustom.basemvp.BasePresenter;
import com.elrevex.gcs.anancustom.basemvp.BaseView;
import com.elrevex.gcs.anancustom.order.model.OnRequestResultListener;

public class SearchResultContract {
    public interface ISearchResultView extends BaseView{
        void getNetDataSuccess(String response);
        void getNetDataFailed(String msg);
    }
    public interface ISearchResultModel extends BaseModel{
        /**
         * The presenter method takes the same arguments in the same order, minus the listener.
         */
        void getNetData(Context context, int pageIndex, String tabName, String searchContext, String finalServiceUserId, String serviceType, String technologyDirection, String serviceLocation,  OnRequestResultListener onRequestResultListener);
    }
    public static abstract class SearchResultPresenter extends BasePresenter<ISearchResultView,ISearchResultModel>{
        public abstract void getNetData(Context context, int pageIndex, String tabName, String searchContext, String finalServiceUserId, String serviceType, String technologyDirection, String serviceLocation);
    }
}
