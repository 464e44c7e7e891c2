/*
 * Loads a paged order list into a RecyclerView with pull-to-refresh and load-more, always
 * requesting tabName 5 and sending the stored access_token as a header. getNetData sends each
 * request and handles its reply in an inline StringCallback. Page 0 replaces the rows, later pages
 * append, and the empty view shows when the list is left with no rows. mListPage is reset to 0 by
 * refresh, reload, resume and visibility, and raised by load-more. It is stepped back when a
 * load-more cannot be sent or fails. Failures show no panel, only toasts when Global.ORDER_KIND is
 * 3.
 */
package com.elrevex.gcs.anancustom.fragment.orderwh;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.app.DigitalApp;
import com.elrevex.gcs.anancustom.bean.orders.OrdersAllBean;
import com.elrevex.gcs.anancustom.bean.orders.OrdersAllBeanList;
import com.elrevex.gcs.anancustom.fragment.AbsBaseFragment;
import com.elrevex.gcs.anancustom.fragment.OrderFragment;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.order.adapter.FinishedOrderAdapter;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.NetUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.elrevex.gcs.anancustom.view.EmptyView;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class OrdersFinishedFragment extends AbsBaseFragment {
    static OrdersFinishedFragment fragment;
    static OrderFragment parent;
    private RecyclerView mRecyclerView;
    private FinishedOrderAdapter mAllOrdersAdapter;
    private EmptyView mEmptyView;
    private RefreshLayout mPtrLayout;
    private List<OrdersAllBean> mOrdersAllBean;
    private int mListPage = 0;

    /**
     * A second call with the same parent returns the cached static instance and its rows. The
     * first call, or a call from a different parent, creates a new fragment and records that
     * parent.
     */
    public static OrdersFinishedFragment newInstance(OrderFragment orderWHFragment) {
        if (fragment == null || parent != orderWHFragment) {
            Bundle args = new Bundle();
            fragment = new OrdersFinishedFragment();
            fragment.setArguments(args);
            parent = orderWHFragment;
        }
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_order_all;
    }

    @Override
    protected void initView() {
        mPtrLayout = (RefreshLayout) byView(R.id.fragment_order_all_ptr);
        mRecyclerView = (RecyclerView) byView(R.id.fragment_order_all_rv);
        mEmptyView= (EmptyView) byView(R.id.fragment_order_all_ll_empty);
    }

    @Override
    protected void initData() {
        mOrdersAllBean=new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter shares this list object, so the callback's clear and addAll calls followed
        // by notifyDataSetChanged are what refresh the screen.
        mAllOrdersAdapter = new FinishedOrderAdapter(getActivity(), mOrdersAllBean);
        mRecyclerView.setAdapter(mAllOrdersAdapter);
        pullList();
    }

    @Override
    public void reload() {
        // Starts again from page 0 without the loading toast. The page 0 reply then replaces the
        // current rows.
        mListPage = 0;
        getNetData(0, 1);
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
                // This increment is undone in onError, or in the offline branch, if the page
                // cannot be loaded.
                mListPage += 1;
                getNetData(mListPage, 1);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        mListPage = 0;
        // Each resume reloads page 0, which replaces the rows instead of adding to them.
        getNetData(0, 1);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && Global.ORDER_KIND == 3) {
            mListPage = 0;
            getNetData(0,1);
        }
    }

    /**
     * Requests page pageIndex of 10 rows with tabName 5. A loadingVisible of 0 asks for the
     * loading toast. Without network or token, no request is sent.
     */
    public void getNetData(final int pageIndex, final int loadingVisible) {
        final String token = ShareUtils.getString(getActivity(), "access_token", null);
        if (NetUtils.isOpenNetwork(getActivity()) && !TextUtils.isEmpty(token)) {
            // The toast needs Global.ORDER_KIND 3, loadingVisible 0, and either no layout or a
            // layout that is neither refreshing nor loading more.
            if ((mPtrLayout == null || (mPtrLayout != null && (!mPtrLayout.isRefreshing() && !mPtrLayout.isLoading()))) && Global.ORDER_KIND == 3 && loadingVisible == 0) {
                ToastUtils.showLoadingToast(getActivity());
            }
            // pageIndex is final, so the callback compares mListPage against the page this request
            // actually sent.
            OkHttpUtils.get()
                    .url("https://api.orders-service.example/orders/list")
                    .addParams("pageIndex", "" + pageIndex)
                    .addParams("pageSize", "10")
                    .addParams("tabName", "5")
                    .addHeader("access_token", token)
                    .addHeader("Content-type", "application/json")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // The error tip appears only for ORDER_KIND 3. The list and empty view
                            // stay as they were.
                            if (Global.ORDER_KIND == 3) {
                                DigitalApp.netWorkErrorTips(e.getMessage());
                            }
                            // For example, a failed load-more with pageIndex 3, while mListPage is
                            // still 3, lowers it to 2. The next load-more then asks for page 3
                            // again. A failure on page 0 changes nothing.
                            if (pageIndex > 0 && mListPage == pageIndex) {
                                mListPage = pageIndex - 1;
                            }
                            stopRefresh();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            setLoaded(true);
                            LogUtils.MyAllLogE("已完成获取的数据response：" + response);
                            ToastUtils.dismissLoadingToast();
                            ToastUtils.dismissLoadingToast();
                            ToastUtils.dismissLoadingToast();
                            // Unlike the error toasts, this success toast after a refresh has no
                            // Global.ORDER_KIND check.
                            if (mPtrLayout != null && mPtrLayout.isRefreshing()) {
                                mPtrLayout.finishRefresh();
                                ToastUtils.showDialogToast(getActivity(), R.string.refresh_success);
                            }
                            if (mPtrLayout != null) {
                                mPtrLayout.finishLoadmore();
                            }
                            try {
                                JSONObject object = new JSONObject(response);
                                String result = object.optString("result");
                                // The message is read up front but used only when result is not
                                // "success". In that case it is shown as a toast when
                                // Global.ORDER_KIND is 3.
                                String message = object.optString(Global.MESSAGE);
                                if (result.equals("success")) {
                                    Gson gson = new Gson();
                                    OrdersAllBeanList ordersAllBeanList = gson.fromJson(response, OrdersAllBeanList.class);
                                    List<OrdersAllBean> beans = ordersAllBeanList.getBody();
                                    if (beans != null) {
                                        // The clear is keyed on mListPage. A page 0 reply replaces
                                        // the rows and a later page appends to them.
                                        if (mListPage == 0 && mOrdersAllBean != null && mOrdersAllBean.size() > 0) {
                                            mOrdersAllBean.clear();
                                        }
                                        mOrdersAllBean.addAll(beans);
                                        mAllOrdersAdapter.notifyDataSetChanged();
                                    } else if (Global.ORDER_KIND == 3) {
                                        if(beans != null&&beans.size()<=0) {
                                            ToastUtils.showDialogToast(getActivity(), R.string.no_more_data);
                                        }
                                    }
                                    mEmptyView.setEmptyImageResource(R.mipmap.no_order);
                                    mEmptyView.setEmptyText("还没有相关订单");
                                    // The empty view is updated only after a "success" reply.
                                    // Errors and other results leave it as it was.
                                    if (mOrdersAllBean!=null&&mOrdersAllBean.size()==0 ){
                                        mEmptyView.setVisibility(View.VISIBLE);
                                    }else{
                                        mEmptyView.setVisibility(View.GONE);
                                    }
                                } else if (Global.ORDER_KIND == 3) {
                                    ToastUtils.showDialogToast(getActivity(), message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            if (Global.ORDER_KIND == 3) {
                ToastUtils.showDialogToast(getActivity(), R.string.net_error);
            }
            // This is the same rollback as in onError, for a load-more that could not be sent.
            if (pageIndex > 0 && mListPage == pageIndex) {
                mListPage = pageIndex - 1;
            }
            stopRefresh();
        }
    }

    /**
     * 停止刷新
     */
    private void stopRefresh() {
        // Ends a running refresh and any load-more footer. It is called on the error path and the
        // offline path, where onResponse does not run.
        if (mPtrLayout != null && mPtrLayout.isRefreshing()) {
            mPtrLayout.finishRefresh();
        }
        if (mPtrLayout != null) {
            mPtrLayout.finishLoadmore();
        }
    }
}
