/*
 * Declares the order-detail screen's contract. The view has a callback for each action's outcome,
 * the model's methods take the request data plus a listener, and the abstract presenter has
 * matching methods without the listener. BasePresenter is typed on the view and model interfaces.
 * Every action is keyed by a ticket or order id, or by a JSONObject body built by the caller.
 */
package com.elrevex.gcs.anancustom.order.contract;

import android.content.Context;

import com.elrevex.gcs.anancustom.basemvp.BaseModel;
import com.elrevex.gcs.anancustom.basemvp.BasePresenter;
import com.elrevex.gcs.anancustom.basemvp.BaseView;
import com.elrevex.gcs.anancustom.order.model.OnAddMoneyListener;
import com.elrevex.gcs.anancustom.order.model.OnChooseEngineerListener;
import com.elrevex.gcs.anancustom.order.model.OnRequestResultListener;

import org.json.JSONObject;

public class DemandDetailContract {
    public interface DemandDetailView extends BaseView{
        //获取服务订单详情
        void getNetDataSuccess(String response);
        void getNetDataFailed(String msg);

        /**
         * This is the only callback in the view with no success counterpart, and it takes no text,
         * so it cannot carry a server message.
         */
        void errorMsg();
        //取消订单
        void cancelOrderSuccess(String response);
        /**
         * Pairs with cancelOrder, which is keyed by an order id, while cancelChooseEngineer below
         * is keyed by a ticket id.
         */
        void cancelOrderFailed(String msg);
        //取消选择服务商
        void cancelChooseEngineerSuccess(String response);
        void cancelChooseEngineerFailed(String msg);
        //选择服务商
        void chooseEngineerSuccess(String response);
        void chooseEngineerFailed(String msg);
        //追加费用支付
        void addMoneySuccess(String response);
        void addMoneyFailed(String msg);
        //计划维护确认支付
        void confirmProtocolSuccess(int payType, String msg);
        /**
         * Unlike the other callbacks, these also take an int payType, matching the payType
         * parameter of confirmProtocol in the model and presenter.
         */
        void confirmProtocolFailed(int payType, String msg);
        //订单确认
        void confirmCheckSuccess(String msg);
        void confirmCheckFailed(String msg);
        //改变服务时间
        void changeServiceTimeSuccess(String response);
        void changeServiceTimeFailed(String msg);
        //获取补单指定框架的协议
        void generateProtocolSuccess(String response);
        void generateProtocolFailed(String msg);

    }
    /**
     * Most methods report through OnRequestResultListener, but chooseEngineer takes an
     * OnChooseEngineerListener and addMoney takes an OnAddMoneyListener. confirmCheck and
     * evaluateOrder take the request url from the caller rather than fixing one. changeServiceTime
     * is the only method here that also takes a Context.
     */
    public interface DemandDetailModel extends BaseModel{
        //获取服务订单详情
        void getNetData(String ticketId, String orderType,OnRequestResultListener onRequestResultListener);
        //取消订单
        void cancelOrder(String orderId,OnRequestResultListener onRequestResultListener);
        //取消选择服务商
        void cancelChooseEngineer(String ticketId,OnRequestResultListener onRequestResultListener);
        //选择服务商
        void chooseEngineer(JSONObject jsonObject,OnChooseEngineerListener onChooseEngineerListener);
        //追加费用支付
        void addMoney(String ticketId, String newPrice, OnAddMoneyListener onAddMoneyListener);
        //计划维护确认支付
        void confirmProtocol(int payType,JSONObject jsonObject,OnRequestResultListener onRequestResultListener);
        //订单确认
        void confirmCheck(JSONObject jsonObject,String url,OnRequestResultListener onRequestResultListener);
        //服务评价
        void evaluateOrder(JSONObject jsonObject,String url,OnRequestResultListener onRequestResultListener);
        //改变服务时间
        void changeServiceTime(Context context,JSONObject jsonObject,OnRequestResultListener onRequestResultListener);
        //获取补单指定框架的协议
        void generateProtocol(JSONObject jsonObject,OnRequestResultListener onRequestResultListener);

    }
    /**
     * addMoney takes the ticket id and the new price as strings; confirmProtocol takes payType as
     * an int.
     */
    public static abstract class DemandDetailPresenter extends BasePresenter<DemandDetailView,DemandDetailModel>{
        //获取服务订单详情
        public abstract void getNetData(String ticketId, String orderType);
        //取消订单
        public abstract void cancelOrder(String orderId);
        //取消选择服务商
        public abstract void cancelChooseEngineer(String ticketId);
        //选择服务商
        public abstract void chooseEngineer(JSONObject jsonObject);
        //追加费用支付
        public abstract void addMoney(String ticketId, String newPrice);
        //计划维护确认支付
        public abstract void confirmProtocol(int payType,JSONObject jsonObject);
        //订单确认
        public abstract void confirmCheck(JSONObject jsonObject,String url);
        //改变服务时间
        public abstract void changeServiceTime(Context context,JSONObject jsonObject);
        //获取补单指定框架的协议
        public abstract void generateProtocol(JSONObject jsonObject);

    }
}
