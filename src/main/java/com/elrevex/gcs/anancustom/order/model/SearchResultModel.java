/*
 * Runs a paged search over fault demands. getNetData turns the tab, keyword and up to three
 * optional filters into one GET URL, with every value URL-encoded. It then checks the token and
 * the network before sending. NetDataCallBack reports success, failure or error to the listener
 * stored in requestListener. Every outcome goes through that one field, so it holds the listener
 * of the latest call.
 */
package com.elrevex.gcs.anancustom.order.model;

import android.content.Context;
import android.text.TextUtils;

import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.order.contract.SearchResultContract;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.NetUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.eldabex.util.FSSCallbackListener;
import com.eldabex.util.OkHttpUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultModel implements SearchResultContract.ISearchResultModel {
    /**
     * Overwritten on each getNetData call; both the synchronous error path and the callback read
     * it.
     */
    private OnRequestResultListener requestListener;
    @Override
    public void getNetData(Context context, int pageIndex, String tabName, String inputText, String finalServiceUserId, String serviceTypeData, String technicalData, String areaData,OnRequestResultListener onRequestResultListener) {
        // Stored before the token and network check. When that check fails, or the request does,
        // requestError is called.
        requestListener = onRequestResultListener;
        LogUtils.MyAllLogE("//" +
        "  pageIndex:" + pageIndex +
        "  tabName:" + tabName +
        "  searchContext:" + inputText +
        "  serviceType:" + serviceTypeData +
        "  technologyDirection:" + technicalData +
        "  serviceLocation:" + areaData);

        // Filter parameters are built here and appended to the request URL
        String serviceType = "";
        String technology = "";
        String area = "";

        // This filter is left out when it is empty, contains "全部" or is exactly "all". Otherwise
        // it is encoded and added as serviceType.
        if(!TextUtils.isEmpty(serviceTypeData) && !serviceTypeData.contains("全部") && !(serviceTypeData.equals("all"))){
            try {
                // If encoding fails, serviceType stays empty and this filter is simply left out of
                // the URL.
                serviceTypeData = URLEncoder.encode(serviceTypeData, "utf-8");
                serviceType = "&serviceType=" + serviceTypeData ;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // This filter is left out when it is empty or contains "全部" or "all" anywhere in the text.
        if(!TextUtils.isEmpty(technicalData) && !technicalData.contains("全部") && !technicalData.contains("all")){
            try {
                technicalData = URLEncoder.encode(technicalData, "utf-8");
                technology = "&technologyDirection=" + technicalData ;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // The area filter follows the same contains-based rule as the technology filter and
        // becomes serviceLocation.
        if(!TextUtils.isEmpty(areaData) && !areaData.contains("全部") && !areaData.contains("all")){
            try {
                areaData = URLEncoder.encode(areaData, "utf-8");
                area = "&serviceLocation=" + areaData ;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // Each page holds a fixed 10 items.
        String url_all = "https://api.orders.example/v3/applet/fault/demand/list?" +
                "pageIndex=" + pageIndex +
                "&pageSize=10" +
                "&tabName=" + encodeParam(tabName) +
                "&keyword=" + encodeParam(inputText) +
                serviceType + technology + area;

        // Example: pageIndex 2, tabName "a b", keyword "x" and no filters give a URL ending in
        // list?pageIndex=2&pageSize=10&tabName=a+b&keyword=x. An area of "North" would append
        // &serviceLocation=North.
        LogUtils.MyAllLogE("//...搜索的" + url_all);

        // The token is read only after the URL is built, so the URL is logged even when no request
        // follows.
        String token = ShareUtils.getString(context, "access_token", null);
        // Without a token or a network connection, no request is sent and requestError is called.
        if (!TextUtils.isEmpty(token) && NetUtils.isOpenNetwork(context)) {
            OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(context);
            // Uses the overload that takes no parameter map, because every parameter is already in
            // the query string.
            okHttpUtils.get(url_all,new NetDataCallBack(),true);
        } else {
            requestListener.requestError();
        }
    }

    /**
     * String.valueOf turns a null value into the text "null", so a null keyword is sent as
     * keyword=null. If encoding fails, the unencoded text is returned.
     */
    private static String encodeParam(String value) {
        String text = String.valueOf(value);
        try {
            return URLEncoder.encode(text, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return text;
        }
    }

    private class NetDataCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object result) {
            String bean = result.toString();
            try {
                LogUtils.MyAllLogE("//搜索的结果返回response：" + bean);
                JSONObject object = new JSONObject(bean);
                String result_ = object.optString(Global.RESULT);
                String message = object.optString(Global.MESSAGE);
                // Success only on an exact Global.SUCCESS; otherwise requestFailed gets the
                // message, empty if absent.
                if(result_.equals(Global.SUCCESS)){
                    requestListener.requestSuccess(bean);
                }else{
                    requestListener.requestFailed(message);
                }
            } catch (JSONException e) {
                // A body that is not JSON is logged only, and no listener method is called.
                e.printStackTrace();
            }
        }
        @Override
        public void onFailure(String errMsg) {
            // A transport failure is reported the same way as a missing token or network: through
            // requestError.
            requestListener.requestError();
        }
    }
}
