/*
 * Shows the current user's fault orders as a paged list with pull-to-refresh and load-more,
 * fetching pages of 10 from a remote endpoint. initData wires the adapter and listeners, then
 * requests page 0. Refresh resets to page 0, load-more asks for the page after mListPage, and
 * HttpDataCallBack merges each response into the list the adapter holds by reference. mListPage
 * advances only when a successful response carries a body. When the network is off, the token is
 * missing or the request fails, an error panel with a reload button appears, but only while the
 * list is empty.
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
import com.elrevex.gcs.anancustom.utils.ToastUtils2;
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

public class OneFragment extends AbsBaseFragment {

    /**
     * One cached instance shared through newInstance; onDestroy clears it only when the destroyed
     * fragment is this cached one.
     */
    public static OneFragment fragment;
    private RefreshLayout mPtrLayout;
    private RecyclerView mRecyclerView;
    /**
     * Zero-based index of the last page actually applied, set in the callback from the page that
     * was requested rather than when a request is sent.
     */
    private int mListPage = 0;
    /**
     * The adapter receives this same list object, so it is cleared and appended in place and never
     * replaced; replacing it would leave the adapter showing a stale list.
     */
    private List<OrderFaultBean> mOrdersAllBean;
    private OrdersFaultAdapter mOrdersAllAdapter;
    private EmptyView mEmptyView;
    private RelativeLayout mServiceError;
    private ImageView iv_service_error;
    private TextView tv_service_error;
    static AllOrderActivity2 parent;
    private BottomLogoutView tv_service_reload;

    /**
     * Returns the cached fragment when it belongs to the same activity; a different activity gets
     * a fresh fragment. The arguments bundle is always empty.
     */
    public static OneFragment newInstance(AllOrderActivity2 activity) {
        Bundle args = new Bundle();
        if (fragment == null || parent != activity) {
            fragment = new OneFragment();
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
        LogUtils.MyAllLogE("//全部的。。。。initView。。。");
        mPtrLayout = (RefreshLayout) byView(R.id.fragment_order_all_ptr);
        mRecyclerView = (RecyclerView) byView(R.id.fragment_order_all_rv);
        mEmptyView = (EmptyView) byView(R.id.fragment_order_all_ll_empty);
        // 服务器错误的提示
        mServiceError = (RelativeLayout) byView(R.id.fragment_service_error);
        iv_service_error = (ImageView) byView(R.id.iv_service_error); // 服务器异常图片
        tv_service_error = (TextView) byView(R.id.tv_service_error); // 服务器异常文字
        tv_service_reload = (BottomLogoutView) byView(R.id.tv_service_reload); // 重新加载
    }

    @Override
    protected void initData() {
        LogUtils.MyAllLogE("//全部的。。。。initData");
        mOrdersAllBean = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mOrdersAllAdapter = new OrdersFaultAdapter(getActivity(), mOrdersAllBean,0);
        mRecyclerView.setAdapter(mOrdersAllAdapter);
        // 下拉加载
        pullList();
        // A second argument of 0 lets the blocking loading toast appear for the first load.
        getNetData(0,0);
    }

    /**
     * 下拉加载
     */
    private void pullList() { // 下拉监听
        mPtrLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mListPage = 0;
                // Passes 1 so no loading toast appears while the refresh header already shows
                // progress.
                getNetData(mListPage,1);
            }
        });

        mPtrLayout.setOnLoadmoreListener(new OnLoadmoreListener() { // 加载更多
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // mListPage is not bumped here. For example, with mListPage 2 this asks for page
                // 3, and if that fails the next load-more asks for 3 again.
                getNetData(mListPage + 1,1);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        LogUtils.MyAllLogE("//全部的。。。。onResume");

        // Reloads from the first page, and only when the flag was raised elsewhere; the
        // flag is then cleared whether or not a reload ran.
        if (Global.deleteOrder){
            mListPage = 0;
            getNetData(mListPage,1);
        }
        Global.deleteOrder = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            LogUtils.MyAllLogE("//全部的。。。。onResume。。。去访问接口");
        }
    }

    /**
     * pageIndex is zero-based. A loadingVisible of 0 allows the loading toast and any other value
     * suppresses it. With no network or an empty token, no request is sent.
     */
    public void getNetData(int pageIndex,int loadingVisible){
        String token = ShareUtils.getString(getActivity(), "access_token", null);
        if (!NetUtils.isOpenNetwork(getActivity()) || TextUtils.isEmpty(token)) { // 当网络断开或者token为空
            if (Global.ORDER_KIND == 1) {
                ToastUtils2.showDialogToast(getActivity(), R.string.net_error);
                // The error panel replaces the list only when nothing is shown yet, so existing
                // rows stay visible while offline.
                if (mOrdersAllBean == null || mOrdersAllBean.size() <= 0) {
                    if (mServiceError == null) { // 如果此处为空，表示在重新打开后界面还没初始化
                        return;
                    }

                    mServiceError.setVisibility(View.VISIBLE);
                    mEmptyView.setVisibility(View.GONE);
                    iv_service_error.setImageResource(R.mipmap.iv_net_error);
                    tv_service_error.setText(getResources().getString(R.string.not_net_please_check_internet));
                    tv_service_reload.setOnClickListener(new MyOnClickListener());
                }
            }
            // Ends any running refresh or load-more animation, which would otherwise keep spinning
            // because no callback will arrive.
            stopRefresh();
            return;
        }

        // The loading toast shows only when neither header nor footer is animating, ORDER_KIND is
        // 1 and the caller passed 0.
        if (mPtrLayout != null && !mPtrLayout.isRefreshing() && !mPtrLayout.isLoading()
                && Global.ORDER_KIND == 1 && loadingVisible == 0) {
            ToastUtils2.showLoadingToast(getActivity());
        }

        String url = "https://api.orders.example/v3/client/applet/fault/demand/list";
        OkHttpUtils instance = OkHttpUtils.getInstance(getActivity());
        Map<String, Object> map = new HashMap<>();
        String userId = ShareUtils.getString(getActivity(), Global.USER_ID, ""); // 客户ID
        // Every parameter is sent as a string, and the page size is fixed at 10.
        map.put("pageIndex", pageIndex+"");
        map.put("pageSize", "10");
        map.put("tabName", "0");
        map.put("finalServiceUserId", userId);

        // Each request gets its own callback carrying its page index, so a response is applied to
        // the page it asked for.
        instance.get(url, map, new HttpDataCallBack(pageIndex), true);
    }

    private class HttpDataCallBack implements FSSCallbackListener<Object> {

        private final int mPageIndex;

        HttpDataCallBack(int pageIndex) {
            mPageIndex = pageIndex;
        }

        @Override
        public void onSuccess(Object o) {

            String response = o.toString();
            setLoaded(true); // 设置加载状态
            LogUtils.MyAllLogE("///全部  获取的数据response：" + response);
            ToastUtils2.dismissLoadingToast();

            // The success toast is tied to a refresh that was actually running; the load-more
            // footer is finished unconditionally below.
            if (mPtrLayout != null && mPtrLayout.isRefreshing()) {
                mPtrLayout.finishRefresh();
                if (Global.ORDER_KIND == 1) {
                    ToastUtils2.showDialogToast(getActivity(), R.string.refresh_success);
                }
            }
            if (mPtrLayout != null) {
                mPtrLayout.finishLoadmore();
            }

            try {
                JSONObject object = new JSONObject(response);
                String result = object.optString("result");
                String message = object.optString(Global.MESSAGE);

                // optString yields an empty string for a missing field, so a response without
                // "result" falls into the else branch.
                if (result.equals("success")) {
                    Gson gson = new Gson();
                    OrdersAllFaultList ordersAllBeanList = gson.fromJson(response, OrdersAllFaultList.class);
                    List<OrderFaultBean> beans = ordersAllBeanList.getBody();
                    if (beans != null) {
                        // Only a non-null body moves mListPage, so a successful but bodiless reply
                        // leaves the paging position unchanged.
                        mListPage = mPageIndex;
                        // Page 0 replaces the contents and later pages append. For example, after
                        // 3 loaded pages, a refresh clears 30 rows and adds the 10 new ones.
                        if (mPageIndex == 0){
                            if (mOrdersAllBean != null && mOrdersAllBean.size() > 0){
                                mOrdersAllBean.clear();
                            }
                        }
                        mOrdersAllBean.addAll(beans);
                        mOrdersAllAdapter.notifyDataSetChanged();
                    }
                    if (mPageIndex > 0) {
                        if (Global.ORDER_KIND == 1) { // 无更多数据
                            // An empty later page leaves the list unchanged and tells the user
                            // there is no more data.
                            if (beans != null && beans.size() <= 0) {
                                ToastUtils2.showDialogToast(getActivity(), R.string.no_more_data);
                            }
                        }
                    }

                    // 显示 加载根据ID查询的全部数据
                    mEmptyView.setEmptyImageResource(R.mipmap.no_order); // 没有订单操作的图片
                    mEmptyView.setEmptyText("还没有相关订单"); // 没有订单操作的文字
                    // The empty view is shown only when the merged list ends up empty; the error
                    // panel is hidden in both branches.
                    if (mOrdersAllBean != null  && mOrdersAllBean.size() == 0) {
                        mEmptyView.setVisibility(View.VISIBLE);
                        mServiceError.setVisibility(View.GONE);
                    } else {
                        mEmptyView.setVisibility(View.GONE);
                        mServiceError.setVisibility(View.GONE);
                    }
                } else {
                    // A non-success result only shows the server message; the list and panels keep
                    // their state.
                    if (Global.ORDER_KIND == 1) {
                        ToastUtils2.showDialogToast(getActivity(), message);
                    }
                }

            } catch (JSONException e) {
                // A malformed response is only printed; the spinners were already stopped above.
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String e) {

            LogUtils.MyAllLogE("///全部  获取的数据onError：" + e);
            if (Global.ORDER_KIND == 1) {
                DigitalApp.netWorkErrorTips(e);
            }
            stopRefresh();

            // An empty error string ends after the toast and stopping the spinners, with no panel
            // shown.
            if (!TextUtils.isEmpty(e)) {
                if (mOrdersAllBean != null && mOrdersAllBean.size() > 0) { // 已经有下拉加载到数据，不需要显示
                    return;
                }
                // getResources below needs an attached activity, so a detached fragment stops
                // here.
                if (getActivity() == null) {
                    return;
                }
                iv_service_error.setImageResource(R.mipmap.iv_server_error);
                mServiceError.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                tv_service_reload.setOnClickListener(new MyOnClickListener());

                // A message containing "timeout" gets the timeout text. Otherwise a non-empty code
                // from NetUtils.getNetCode is appended after a dash, e.g. "<server error>-500".
                if (e.contains("timeout")) { // 请求超时
                    tv_service_error.setText(getResources().getString(R.string.request_timeout_2));
                } else {
                    String netCode = NetUtils.getNetCode(e);
                    if (!TextUtils.isEmpty(netCode)) {
                        tv_service_error.setText(getResources().getString(R.string.server_response_error_2) + "-" + netCode);
                    } else {
                        tv_service_error.setText(getResources().getString(R.string.server_response_error_2));
                    }
                }
            }
        }
    }

    /**
     * Only the reload button's id is handled; clicks from other views do nothing.
     */
    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_service_reload: // 重新加载
                    mServiceError.setVisibility(View.GONE);
                    // Retries mListPage, the last applied page (0 if nothing loaded yet), with the
                    // loading toast allowed.
                    getNetData(mListPage,0);
                    break;
            }
        }
    }

    /**
     * Finishes a running refresh, and always finishes load-more when the layout exists, so both
     * indicators stop.
     */
    private void stopRefresh() {
        if (mPtrLayout != null && mPtrLayout.isRefreshing()) {
            mPtrLayout.finishRefresh();
        }
        if (mPtrLayout != null) {
            mPtrLayout.finishLoadmore();
        }
    }

    @Override
    public void onDestroy() {
        // Cancels pending requests tagged with the host activity. The static cache is cleared only
        // if it still points to this instance, so a newer fragment for another activity is not
        // dropped.
        com.zhy.http.okhttp.OkHttpUtils.getInstance().cancelTag(getActivity());
        if (fragment == this) {
            fragment = null;
            parent = null;
        }
        super.onDestroy();
    }
}
