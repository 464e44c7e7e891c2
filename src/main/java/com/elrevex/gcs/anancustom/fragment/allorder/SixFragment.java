/*
 * Shows a paged list of fault orders inside a tab of AllOrderActivity2, fetched from a remote list
 * endpoint ten rows at a time. The initial load, pull-to-refresh, load-more, resume after an order
 * is deleted and tab visibility all go through getNetData, which sends the request with the
 * current page. HttpDataCallBack then replaces or appends rows in the shared list that backs the
 * adapter, or shows an error panel. mListPage is the shared page cursor: triggers move it forward
 * or reset it, and failures step it back. Most toasts and panels appear only while
 * Global.ORDER_KIND is 6.
 */
package com.elrevex.gcs.anancustom.fragment.allorder;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.adapter.fault.OrdersFaultAdapter;
import com.elrevex.gcs.anancustom.app.DigitalApp;
import com.elrevex.gcs.anancustom.bean.fault.OrderFaultBean;
import com.elrevex.gcs.anancustom.bean.fault.OrdersAllFaultList;
import com.elrevex.gcs.anancustom.fragment.AbsBaseFragment;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.order.activity.AllOrderActivity2;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.NetUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.elrevex.gcs.anancustom.view.BottomLogoutView;
import com.elrevex.gcs.anancustom.view.EmptyView;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.eldabex.util.FSSCallbackListener;
import com.eldabex.util.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SixFragment extends AbsBaseFragment {
    /**
     * Static so newInstance can tell whether the cached fragment belongs to the activity asking
     * for it.
     */
    static AllOrderActivity2 parent;
    public static SixFragment fragment;
    private RefreshLayout mPtrLayout;
    private RecyclerView mRecyclerView;
    private EmptyView mEmptyView;
    private OrdersFaultAdapter mOrdersAllAdapter;
    private List<OrderFaultBean> mOrdersAllBean;
    /**
     * Zero-based page index sent as pageIndex; page 0 means the next successful result replaces
     * the list instead of appending.
     */
    private int mListPage = 0;
    private RelativeLayout mServiceError;
    private ImageView iv_service_error;
    private TextView tv_service_error;
    private BottomLogoutView tv_service_reload;

    /**
     * Returns the cached instance unless none exists or it was made for a different activity, in
     * which case a new one is built with an empty Bundle and both statics are updated.
     */
    public static SixFragment newInstance(AllOrderActivity2 activity) {
        Bundle args = new Bundle();
        if (fragment == null || parent != activity) {
            fragment = new SixFragment();
            fragment.setArguments(args);
            parent = activity;
        }
        return fragment;
    }

    @Override
    protected int setLayout() {

        return R.layout.fragment_order_all;
    }

    @Override
    protected void initView() {
        LogUtils.MyAllLogE("//已失效的。。。。initView。。。");
        mPtrLayout = (RefreshLayout) byView(R.id.fragment_order_all_ptr);
        mRecyclerView = (RecyclerView) byView(R.id.fragment_order_all_rv);
        mEmptyView = (EmptyView) byView(R.id.fragment_order_all_ll_empty);
        mServiceError = (RelativeLayout) byView(R.id.fragment_service_error);
        iv_service_error = (ImageView) byView(R.id.iv_service_error);
        tv_service_error = (TextView) byView(R.id.tv_service_error);
        tv_service_reload = (BottomLogoutView) byView(R.id.tv_service_reload);
    }

    @Override
    protected void initData() {
        LogUtils.MyAllLogE("//已失效的。。。。initData");
        // The adapter holds this same list object, so later clear/addAll calls followed by
        // notifyDataSetChanged are how the rows change.
        mOrdersAllBean = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mOrdersAllAdapter = new OrdersFaultAdapter(getActivity(), mOrdersAllBean, 0);
        mRecyclerView.setAdapter(mOrdersAllAdapter);
        pullList();
        // First load passes 0 as loadingVisible so the loading toast may show; user-triggered
        // loads pass 1 because the refresh header already shows progress.
        getNetData(0, 0);
    }

    private void pullList() {

        mPtrLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mListPage = 0;
                getNetData(mListPage, 1);
            }
        });

        mPtrLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Incremented before the request; stopRefresh or a non-success result steps it
                // back, so a failed load-more from page 1 to 2 leaves it at 1.
                mListPage++;
                getNetData(mListPage, 1);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.MyAllLogE("//已失效。。。。onResume");
        // The flag is cleared after the check either way, so a deletion triggers at most one
        // reload.
        if (Global.deleteOrder) {/*如果是删除订单后的回调，重新获取列表数据*/
            mListPage = 0;
            getNetData(mListPage, 1);
        }
        Global.deleteOrder = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            LogUtils.MyAllLogE("//已失效的。。。。onResume。。。去访问接口");
            // Reloads from page 0 each time this tab becomes visible, but only while the active
            // order kind is 6.
            if (Global.ORDER_KIND == 6) {
                mListPage = 0;
                getNetData(0, 1);
            }
        }
    }

    public void getNetData(int pageIndex, int loadingVisible) {
        String token = ShareUtils.getString(getActivity(), "access_token", null);
        // Without network or a stored access token no request is sent; the error panel replaces
        // the list only when there are no rows to show.
        if (!NetUtils.isOpenNetwork(getActivity()) || TextUtils.isEmpty(token)) {
            if (Global.ORDER_KIND == 6) {
                ToastUtils.showDialogToast(getActivity(), R.string.net_error);
                if (mOrdersAllBean == null || mOrdersAllBean.size() <= 0) {
                    // Guards calls made before initView has bound the views.
                    if (mServiceError == null) {
                        return;
                    }
                    mServiceError.setVisibility(View.VISIBLE);
                    mEmptyView.setVisibility(View.GONE);
                    iv_service_error.setImageResource(R.mipmap.iv_net_error);
                    tv_service_error.setText(getResources().getString(R.string.not_net_please_check_internet));
                    tv_service_reload.setOnClickListener(new MyOnClickListener());
                }
            }
            // Also rolls back a pending load-more page and closes any open refresh/load indicator.
            stopRefresh();
            return;
        }
        // The loading toast is skipped when the refresh layout is already animating, so two
        // progress indicators never show at once.
        if (mPtrLayout != null && !mPtrLayout.isRefreshing() && !mPtrLayout.isLoading()) {
            if (Global.ORDER_KIND == 6 && loadingVisible == 0) {
                ToastUtils.showLoadingToast(getActivity());
            }
        }
        OkHttpUtils instance =  OkHttpUtils.getInstance(getActivity());
        String url = "https://api.service.example/v3/anan/applet/fault/demand/list";
        String userId = ShareUtils.getString(getActivity(), Global.USER_ID,"");
        Map<String, Object> map = new HashMap<>();
        // Page values are sent as strings; pageSize is fixed at 10, matching one load-more step.
        map.put("pageIndex", "" + pageIndex);
        map.put("pageSize", "10");
        map.put("tabName", "5");
        map.put("finalServiceUserId", userId);
        instance.get(url, map, new HttpDataCallBack(), true);
    }

    private class HttpDataCallBack implements FSSCallbackListener<Object>{

        /**
         * Closes refresh and load-more indicators before parsing, so they stop even if the body is
         * not valid JSON.
         */
        @Override
        public void onSuccess(Object response) {
            String responseText = response.toString();
            setLoaded(true);

            LogUtils.MyAllLogE("///已失效  获取的数据response："+responseText);
            ToastUtils.dismissLoadingToast();
            if (mPtrLayout != null && mPtrLayout.isRefreshing()) {
                mPtrLayout.finishRefresh();
                if (Global.ORDER_KIND == 6) {
                    ToastUtils.showDialogToast(getActivity(), R.string.refresh_success);
                }
            }
            if (mPtrLayout != null) {
                mPtrLayout.finishLoadmore();
            }
            try {
                JSONObject jsonObject = new JSONObject(responseText);
                String result = jsonObject.optString("result");
                String message = jsonObject.optString(Global.MESSAGE);
                // Only a result field equal to "success" is treated as data; Gson then maps the
                // whole response to OrdersAllFaultList and the rows come from its body.
                if (result.equals("success")) {
                    Gson gson = new Gson();
                    OrdersAllFaultList ordersAllBeanList = gson.fromJson(responseText, OrdersAllFaultList.class);
                    List<OrderFaultBean> beans = ordersAllBeanList.getBody();
                    if (beans != null) {
                        // On page 0 old rows are dropped so a refresh replaces the list; on later
                        // pages the new rows are appended after the existing ones.
                        if (mListPage == 0 && mOrdersAllBean != null && mOrdersAllBean.size() > 0)
                            mOrdersAllBean.clear();
                        mOrdersAllBean.addAll(beans);
                        mOrdersAllAdapter.notifyDataSetChanged();
                        // An empty page after page 0, for example page 3 returning no rows, shows
                        // the no-more-data toast.
                        if (Global.ORDER_KIND == 6 && mListPage > 0 && beans.size() <= 0)
                            ToastUtils.showDialogToast(getActivity(), R.string.no_more_data);
                    } else {
                        if (Global.ORDER_KIND == 6) {
                            if (beans != null && beans.size() <= 0)
                                ToastUtils.showDialogToast(getActivity(), R.string.no_more_data);
                        }
                    }
                    mEmptyView.setEmptyImageResource(R.mipmap.no_order);
                    mEmptyView.setEmptyText("还没有相关订单");
                    // The empty view is chosen from the whole accumulated list, not just this
                    // response, so an empty later page keeps existing rows visible.
                    if (mOrdersAllBean != null&&mOrdersAllBean.size() == 0) {
                        mEmptyView.setVisibility(View.VISIBLE);
                        mServiceError.setVisibility(View.GONE);
                    } else {
                        mEmptyView.setVisibility(View.GONE);
                        mServiceError.setVisibility(View.GONE);
                    }
                } else {
                    // Undoes the load-more increment so the next attempt asks for the same page
                    // again.
                    if (mListPage > 0) {
                        mListPage--;
                    }
                    if (Global.ORDER_KIND == 6) {
                        ToastUtils.showDialogToast(getActivity(), message);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String msg) {
            if (Global.ORDER_KIND == 6) {
                DigitalApp.netWorkErrorTips(msg);
            }
            stopRefresh();
            // The server error panel is shown only for a non-empty message, when no rows are
            // already loaded and the fragment is still attached to an activity.
            if (!TextUtils.isEmpty(msg)){
                if (mOrdersAllBean != null && mOrdersAllBean.size() > 0)
                    return;//如果有缓存就不提示网络错误信息
                if (getActivity() == null)
                    return;
                iv_service_error.setImageResource(R.mipmap.iv_server_error);
                mServiceError.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                tv_service_reload.setOnClickListener(new MyOnClickListener());
                // A message containing "timeout" gets the timeout text; otherwise any code
                // NetUtils extracts is appended after a dash to the server-error text.
                if (msg.contains("timeout")){
                    tv_service_error.setText(getResources().getString(R.string.request_timeout_2));
                }else{
                    String netCode = NetUtils.getNetCode(msg);
                    if (!TextUtils.isEmpty(netCode)){
                        tv_service_error.setText(getResources().getString(R.string.server_response_error_2) + "-" + netCode);
                    }else{
                        tv_service_error.setText(getResources().getString(R.string.server_response_error_2));
                    }
                }
            }
        }
    }

    private void stopRefresh() {
        // Only an in-progress load-more moves the page back; a refresh keeps page 0.
        if (mPtrLayout != null && mPtrLayout.isLoading() && mListPage > 0) {
            mListPage--;
        }
        if (mPtrLayout != null && mPtrLayout.isRefreshing()) {
            mPtrLayout.finishRefresh();
        }
        if (mPtrLayout != null) {
            mPtrLayout.finishLoadmore();
        }
    }

    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_service_reload:
                    mServiceError.setVisibility(View.GONE);
                    // Retries whatever page mListPage currently holds, with the loading toast
                    // allowed.
                    getNetData(mListPage, 0);
                    break;

            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancels pending requests of the other OkHttpUtils library that were tagged with this
        // activity.
        com.zhy.http.okhttp.OkHttpUtils.getInstance().cancelTag(getActivity());
        // Clears the static cache only if it still points to this instance, so a newer fragment
        // built for another activity is not dropped.
        if (fragment == this) {
            fragment = null;
            parent = null;
        }
        super.onDestroy();
    }
}
