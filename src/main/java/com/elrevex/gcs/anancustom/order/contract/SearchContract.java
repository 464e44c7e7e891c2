/*
 * Declares the search screen's contract for two requests: hot searches by search type, and a
 * recommendation list by search type and the typed text. Each model method adds a result listener,
 * which the abstract presenter drops. The view has one success and one failure callback per
 * request, with no separate error callback.
 */
package com.elrevex.gcs.anancustom.order.contract;

import android.content.Context;

import com.elrevex.gcs.anancustom.basemvp.BaseModel;
import com.elrevex.gcs.anancustom.basemvp.BasePresenter;
import com.elrevex.gcs.anancustom.basemvp.BaseView;
import com.elrevex.gcs.anancustom.order.model.OnRequestResultListener;

public class SearchContract {
    public interface ISearchView extends BaseView{
        void getHotSearchSuccess(String response);
        void getHotSearchFailed(String msg);

        void getRecommandListSuccess(String response);
        void getRecommandListFailed(String msg);
    }
    public interface ISearchModel extends BaseModel{
        /**
         * The caller supplies the search type on every call; the model does not fix one.
         */
        void getHotSearch(Context context,String searchType,OnRequestResultListener onRequestResultListener);
        void getRecommandList(Context context,String searchType,String searchText,OnRequestResultListener onRequestResultListener);
    }
    public static abstract class AbsSearchPresenter extends BasePresenter<ISearchView,ISearchModel>{
        public abstract void getHotSearch(Context context, String searchType);
        public abstract void getRecommandList(Context context, String searchType, String searchText);
    }
}
