/*
 * Declares the rating screen's contract. The model's evaluateOrder takes a Context, a JSONObject
 * body, a caller-chosen url and a result listener, and the abstract presenter takes the first
 * three. The view gets success with the response, failure with a message, or a bare error.
 */
package com.elrevex.gcs.anancustom.order.contract;

import android.content.Context;

import com.elrevex.gcs.anancustom.basemvp.BaseModel;
import com.elrevex.gcs.anancustom.basemvp.BasePresenter;
import com.elrevex.gcs.anancustom.basemvp.BaseView;
import com.elrevex.gcs.anancustom.order.model.OnRequestResultListener;

import org.json.JSONObject;

public class EvaluateStarContract {
    public interface IEvaluateStarView extends BaseView{
        void evaluateOrderSuccess(String response);
        void evaluateOrderFailed(String msg);
        void evaluateOrderError();
    }
    public interface IEvaluateStarModel extends BaseModel{
        void evaluateOrder(Context context,JSONObject jsonObject,String url,OnRequestResultListener onRequestResultListener);
    }
    public static abstract class EvaluateOrderPresenter extends BasePresenter<IEvaluateStarView,IEvaluateStarModel>{
        public abstract void evaluateOrder(Context context,JSONObject jsonObject,String url);
    }
}
