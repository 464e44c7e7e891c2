/*
 * Loads the hot search terms and the suggestion list for a search tab from the orders server. Each
 * public method checks the token and the network, stores the caller's listener in mResultListener
 * and starts a GET with a new callback object. That callback copies the listener when it is
 * created, so responses reach the caller that made that request. When the check fails nothing is
 * sent and the listener gets no callback.
 */
package com.elrevex.gcs.anancustom.order.model;

import android.content.Context;
import android.text.TextUtils;

import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.order.contract.SearchContract;
import com.elrevex.gcs.anancustom.utils.NetUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.eldabex.util.FSSCallbackListener;
import com.eldabex.util.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchModel implements SearchContract.ISearchModel {
    /**
     * Written only on the request path and read once by each callback's field initializer; the
     * callbacks never read it later.
     */
    private OnRequestResultListener mResultListener;
    @Override
    public void getHotSearch(Context context, String tabName, OnRequestResultListener onRequestResultListener) {
        // A missing token or a closed network ends the method silently: none of the listener's
        // methods is called.
        String token = ShareUtils.getString(context, "access_token", null);
        if (!TextUtils.isEmpty(token) && NetUtils.isOpenNetwork(context)) {
            // Assigned only when a request actually goes out. Each callback keeps the listener
            // held here at the moment it is created.
            mResultListener =onRequestResultListener;
            OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(context);
            Map<String,Object> param = new HashMap<String,Object>();
            param.put("searchType",tabName);
            // The callback is built here, after the assignment above, so its field initializer
            // copies this call's listener rather than an earlier one.
            okHttpUtils.get("https://api.orders.example/server/searchHistory/hotSearch",param,new HotSearchCallBack(),true);
        }
    }

    @Override
    public void getRecommandList(Context context, String tabName, String inputText, OnRequestResultListener onRequestResultListener) {
        String token = ShareUtils.getString(context, "access_token", null);
        if (!TextUtils.isEmpty(token) && NetUtils.isOpenNetwork(context)) {
            // Must be assigned before RecommandListCallBack is created below, for the same copying
            // reason as in getHotSearch.
            mResultListener =onRequestResultListener;
            OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(context);
            Map<String,Object> param = new HashMap<String,Object>();
            param.put("searchType",tabName);
            // The typed text goes in as searchContext, next to the tab's searchType.
            param.put("searchContext",inputText);
            okHttpUtils.get("https://api.orders.example/server/searchHistory/searchHistoryList",param,new RecommandListCallBack(),true);
        }
    }

    //热门搜索
    private class HotSearchCallBack implements FSSCallbackListener<Object> {
        /**
         * Set when the callback is constructed, not when the response arrives. Two overlapping
         * requests therefore each report to their own listener even though mResultListener is
         * overwritten in between.
         */
        private final OnRequestResultListener mListener = mResultListener;
        @Override
        public void onSuccess(Object result) {
            String bean = result.toString();
            try {
                JSONObject object = new JSONObject(bean);
                String result_ = object.optString(Global.RESULT);
                String message = object.optString(Global.MESSAGE);
                // Exact match with Global.SUCCESS only. Anything else, including a missing result
                // field, goes to requestFailed with the message, which is empty if absent.
                if(result_.equals(Global.SUCCESS)){
                    // The listener is the one held when the request was made.
                    mListener.requestSuccess(bean);
                }else{
                    mListener.requestFailed(message);
                }
            } catch (JSONException e) {
                // A body that is not JSON is only logged: neither requestSuccess nor requestFailed
                // is called.
                e.printStackTrace();
            }
        }
        @Override
        public void onFailure(String errMsg) {

        }
    }

    //推荐搜索词
    private class RecommandListCallBack implements FSSCallbackListener<Object> {
        /**
         * Same snapshot of mResultListener as in HotSearchCallBack, taken when getRecommandList
         * creates this object.
         */
        private final OnRequestResultListener mListener = mResultListener;
        @Override
        public void onSuccess(Object result) {
            String bean = result.toString();
            try {
                JSONObject object = new JSONObject(bean);
                String result_ = object.optString(Global.RESULT);
                String message = object.optString(Global.MESSAGE);
                // Same rule as for hot search: success only on an exact Global.SUCCESS, otherwise
                // requestFailed with the message.
                if(result_.equals(Global.SUCCESS)){
                    mListener.requestSuccess(bean);
                }else{
                    mListener.requestFailed(message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        @Override
        public void onFailure(String errMsg) {

        }
    }

}
