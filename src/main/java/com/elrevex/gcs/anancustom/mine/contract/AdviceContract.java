/*
 * Defines the MVP trio for sending advice. The presenter's submitAdvice takes the context, content
 * and url, the model sends them and reports through an OnRequestResultListener, and the view
 * receives one of three outcomes.
 */
package com.elrevex.gcs.anancustom.mine.contract;

import android.content.Context;

import com.elrevex.gcs.anancustom.basemvp.BaseModel;
import com.elrevex.gcs.anancustom.basemvp.BasePresenter;
import com.elrevex.gcs.anancustom.basemvp.BaseView;
import com.elrevex.gcs.anancustom.order.model.OnRequestResultListener;

/**
 * 功能描述：在线建议契约接口
 */

public class AdviceContract {

    public interface IAdviceView extends BaseView {
        void submitSuccess(String resultStr);

        void submitFailed(String resultStr);

        void submitError();
    }

    public interface IAdviceModel extends BaseModel {
        void submitAdvice(Context ctx, String content, String url, OnRequestResultListener resultListener);
    }

    public static abstract class AdvicePresenter extends BasePresenter<IAdviceView, IAdviceModel> {
        /**
         * Takes no listener, unlike the model's submitAdvice.
         */
        public abstract void submitAdvice(Context ctx, String content, String url);
    }
}
