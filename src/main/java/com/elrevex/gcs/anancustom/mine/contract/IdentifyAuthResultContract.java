/*
 * Defines the MVP trio behind getReasonAdvice. The presenter takes only a context, the model's
 * getReasonData loads the data and reports through an OnRequestResultListener, and the view gets
 * the success text, a failure message or a bare error.
 */
package com.elrevex.gcs.anancustom.mine.contract;

import android.content.Context;

import com.elrevex.gcs.anancustom.basemvp.BaseModel;
import com.elrevex.gcs.anancustom.basemvp.BasePresenter;
import com.elrevex.gcs.anancustom.basemvp.BaseView;
import com.elrevex.gcs.anancustom.order.model.OnRequestResultListener;

/**
 * 功能描述：审核结果契约接口
 */

public class IdentifyAuthResultContract {

    public interface IdentifyAuthResultView extends BaseView {
        void getReasonSuccess(String resultStr);

        void getReasonFailed(String resultStr);

        void getReasonError();
    }

    public interface IdentifyAuthResultModel extends BaseModel {
        /**
         * IdentifyAuthResultModel sends no parameters beyond what OkHttpUtils adds itself.
         */
        void getReasonData(Context ctx, OnRequestResultListener resultListener);
    }

    public static abstract class IdentifyAuthResultPresenter extends BasePresenter<IdentifyAuthResultView, IdentifyAuthResultModel> {
        public abstract void getReasonAdvice(Context ctx);
    }
}
