/*
 * Defines the MVP trio for the account request. The presenter's getNetData takes only a context,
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
 * 功能描述：我的账户契约接口
 */

public class MyAccountContract {

    public interface IMyAccountView extends BaseView {
        void getNetDataSuccess(String resultStr);

        void getNetDataFailed(String resultStr);

        void getNetDataError();
    }

    public interface IMyAccountModel extends BaseModel {
        /**
         * The context also supplies the stored user id that MyAccountModel sends.
         */
        void getNetData(Context ctx, OnRequestResultListener resultListener);
    }

    public static abstract class MyAccountPresenter extends BasePresenter<IMyAccountView, IMyAccountModel> {
        public abstract void getNetData(Context ctx);
    }
}
