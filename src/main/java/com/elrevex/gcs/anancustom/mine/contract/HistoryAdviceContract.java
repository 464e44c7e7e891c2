/*
 * Defines the MVP trio for loading past advice. The presenter's getNetData needs only a context,
 * the model fetches and reports through an OnRequestResultListener, and the view gets the raw
 * success text, a failure message or a bare error.
 */
package com.elrevex.gcs.anancustom.mine.contract;

import android.content.Context;

import com.elrevex.gcs.anancustom.basemvp.BaseModel;
import com.elrevex.gcs.anancustom.basemvp.BasePresenter;
import com.elrevex.gcs.anancustom.basemvp.BaseView;
import com.elrevex.gcs.anancustom.order.model.OnRequestResultListener;

/**
 * 功能描述：历史建议契约接口
 */

public class HistoryAdviceContract {

    public interface IHistoryAdviceView extends BaseView {
        void getNetDataSuccess(String resultStr);

        void getNetDataFailed(String resultStr);

        void getNetDataError();
    }

    public interface IHistoryAdviceModel extends BaseModel {
        /**
         * Takes no query arguments, and HistoryAdviceModel requests a fixed endpoint.
         */
        void getNetData(Context ctx, OnRequestResultListener resultListener);
    }

    public static abstract class HistoryAdvicePresenter extends BasePresenter<IHistoryAdviceView, IHistoryAdviceModel> {
        public abstract void getNetData(Context ctx);
    }
}
