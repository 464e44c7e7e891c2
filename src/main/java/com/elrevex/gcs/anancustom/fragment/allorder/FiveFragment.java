/*
 * Loads a paged list from a remote endpoint, using the stored access token and user id, and shows
 * the rows in a RecyclerView, with an empty view for no rows and an error panel for network or
 * server problems. mListPage holds the page last asked for: pull-to-refresh resets it to 0,
 * load-more raises it, and an offline call, a failed request or a non-success result rolls a
 * load-more raise back. Each request carries its own page number in an HttpDataCallBack, which
 * clears the rows on page 0, appends new rows and updates the panels. Loading toasts and error
 * messages appear only while Global.ORDER_KIND is 5. newInstance keeps one instance per activity
 * in static fields, which onDestroy clears.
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

/**
 * Use the {@link FiveFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FiveFragment extends AbsBaseFragment {
    static FiveFragment fragment = null;
    static AllOrderActivity2 parent = null;
    private RecyclerView mRecyclerView;
    private List<OrderFaultBean> mOrdersAllBean;
    private OrdersFaultAdapter mAllOrdersAdapter;
    /**
     * A 0-based page index, sent as pageIndex. It is shared by the refresh, load-more, reload and
     * response paths.
     */
    private int mListPage = 0;
    private RefreshLayout mPtrLayout;
    private EmptyView mEmptyView;

    private RelativeLayout mServiceError;
    private ImageView iv_service_error;
    private TextView tv_service_error;
    private BottomLogoutView tv_service_reload;


    /**
     * Reuses the static instance while the same AllOrderActivity2 object is passed; onDestroy
     * clears the cache only when the instance being destroyed is the cached one.
     */
    public static FiveFragment newInstance(AllOrderActivity2 activity) {
        if (fragment == null || parent != activity) {
            Bundle args = new Bundle();
            fragment = new FiveFragment();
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
        mPtrLayout = (RefreshLayout) byView(R.id.fragment_order_all_ptr);
        mRecyclerView = (RecyclerView) byView(R.id.fragment_order_all_rv);
        mEmptyView = (EmptyView) byView(R.id.fragment_order_all_ll_empty);

        //网络错误、服务错误
        mServiceError = (RelativeLayout) byView(R.id.fragment_service_error);
        iv_service_error = (ImageView) byView(R.id.iv_service_error);
        tv_service_error = (TextView) byView(R.id.tv_service_error);
        tv_service_reload = (BottomLogoutView) byView(R.id.tv_service_reload);
    }

    /**
     * The list and the adapter must exist before getNetData runs, because onSuccess adds into
     * mOrdersAllBean and calls notifyDataSetChanged on the adapter; pullList comes first so the
     * refresh listeners are in place before the first request.
     */
    @Override
    protected void initData() {
        //初始化list存储
        mOrdersAllBean = new ArrayList<>();
        //初始化RecyclerView
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        //设置Adapter
        mAllOrdersAdapter = new OrdersFaultAdapter(getActivity(), mOrdersAllBean, 0);
        mRecyclerView.setAdapter(mAllOrdersAdapter);
        //设置下拉刷新
        pullList();
        //获取数据
        getNetData(0, 0);

    }

    @Override
    public void reload() {
        // Refetches page 0 without the loading dialog. mListPage is reset to 0.
        mListPage = 0;
        getNetData(0, 1);
    }

    /**
     * A refresh resets to page 0 so the response clears the old rows. Load-more raises mListPage
     * before requesting, for example from 2 to 3; if that page-3 request fails, mListPage goes
     * back to 2.
     */
    private void pullList() {
        //下拉刷新
        mPtrLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mListPage = 0;
                getNetData(mListPage, 1);
            }
        });
        //加载更多
        mPtrLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mListPage++;
                getNetData(mListPage, 1);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refetches page 0 only when the fragment becomes visible while ORDER_KIND is 5;
        // showLoading 1 skips the loading dialog.
        if (isVisibleToUser && Global.ORDER_KIND == 5) {
            mListPage = 0;
            getNetData(0, 1);
        }
    }

    /**
     * A showLoading of 0 shows the loading toast and any other value does not. Without an open
     * network or with an empty token, no request is sent and the offline branch runs instead.
     */
    public void getNetData(final int listPage, int showLoading) {
        //获取token
        final String token = ShareUtils.getString(getActivity(), "access_token", null);
        /*
            检查网络是否开启
         */
        if (NetUtils.isOpenNetwork(getActivity()) && !TextUtils.isEmpty(token)) {
            //显示进度条。。。下拉刷新的回调中会关闭
            if ((mPtrLayout == null || !mPtrLayout.isRefreshing() && !mPtrLayout.isLoading())
                    && (Global.ORDER_KIND == 5) && (showLoading == 0)) {
                //加载dialog
                ToastUtils.showLoadingToast(getActivity());
            }

            OkHttpUtils mOkHttpUtils = OkHttpUtils.getInstance(getActivity());
            String url = "https://api.orders.example/v3/anan/applet/fault/demand/list";
            String customerIdUser = ShareUtils.getString(getActivity(), Global.USER_ID, "");
            Map<String, Object> map = new HashMap<>();
            // The page index and the fixed page size of 10 are both sent as strings.
            map.put("pageIndex", listPage + "");
            map.put("pageSize", "10");

            String roleId = ShareUtils.getString(getActivity(), Global.ROLEID, "");
            LogUtils.MyAllLogE("////roleId:" + roleId);
            // The tabName parameter depends on the stored role id: role "5" sends "4", role "4"
            // sends "3", and any other role sends no tabName.
            if (!TextUtils.isEmpty(roleId) && roleId.equals("5")) {
                map.put("tabName", "4");
            } else if (!TextUtils.isEmpty(roleId) && roleId.equals("4")) {
                map.put("tabName", "3");
            }
            map.put("finalServiceUserId", customerIdUser);

            // Each request gets its own callback holding the page it asked for, so the response is
            // checked against that page even if mListPage has changed in the meantime.
            mOkHttpUtils.get(url, map, new HttpDataCallBack(listPage), true);

        } else {


            if (Global.ORDER_KIND == 5) {
                ToastUtils.showDialogToast(getActivity(), R.string.net_error);
            }

            // A load-more raise is undone only when this call was for the current page; for
            // example, mListPage 3 with listPage 3 falls back to 2. Page 0 is never lowered.
            if (listPage > 0 && listPage == mListPage) {
                mListPage--;
            }

            stopRefresh();
            // The error panel appears only when no rows are listed; existing rows stay on screen.
            // The null check covers a call made before initView has bound the views.
            if (mOrdersAllBean == null || mOrdersAllBean.size() <= 0) {
                if (mServiceError == null) {
                    return;
                }

                //最顶层父控件
                mServiceError.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                //网络出问题--替换图标
                iv_service_error.setImageResource(R.mipmap.iv_net_error);
                //网络出问题--替换文本
                tv_service_error.setText(getResources().getString(R.string.not_net_please_check_internet));
                //重新加载--添加监听
                tv_service_reload.setOnClickListener(new MyOnClickListener());
            }


        }
    }

    /**
     * Handles one list request; page is fixed when the request is made and is compared with
     * mListPage to decide whether to roll the page back.
     */
    private class HttpDataCallBack implements FSSCallbackListener<Object> {
        private final int page;

        HttpDataCallBack(int page) {
            this.page = page;
        }

        @Override
        public void onSuccess(Object data) {
            final String response = data.toString();
            // The loaded flag is set before parsing, so a non-success or unparsable response also
            // marks the fragment as loaded.
            setLoaded(true);
            LogUtils.MyAllLogE("已完成获取的数据response：" + response);
            ToastUtils.dismissLoadingToast();
            ToastUtils.dismissLoadingToast();
            ToastUtils.dismissLoadingToast();
            /*
                停止下拉刷新
             */
            if (mPtrLayout != null && mPtrLayout.isRefreshing()) {
                mPtrLayout.finishRefresh();
                ToastUtils.showDialogToast(getActivity(), R.string.refresh_success);
            }
            if (mPtrLayout != null) {
                mPtrLayout.finishLoadmore();
            }

            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(response);
                String result = jsonObject.optString("result");
                String responseMsg = jsonObject.optString(Global.MESSAGE);//处理错误消息使用

                if (result.equals("success")) {
                    Gson gson = new Gson();
                    OrdersAllFaultList ordersAllBeanList = gson.fromJson(response, OrdersAllFaultList.class);
                    List<OrderFaultBean> ordersAllBeen = ordersAllBeanList.getBody();
                    if (ordersAllBeen != null) {
                        //第一页时清空之前的数据
                        if (mListPage == 0 && mOrdersAllBean != null && mOrdersAllBean.size() > 0) {
                            mOrdersAllBean.clear();
                        }
                        mOrdersAllBean.addAll(ordersAllBeen);
                        mAllOrdersAdapter.notifyDataSetChanged();
                    }
                    // A later page that returns an empty body shows a no-more-data toast while
                    // this tab is active; on page 0 the empty view covers that case instead.
                    if (page > 0) {
                        if ((Global.ORDER_KIND == 5) && (ordersAllBeen != null) && (ordersAllBeen.size() <= 0)) {
                            //暂无记录
                            ToastUtils.showDialogToast(getActivity(), R.string.no_more_data);
                        }

                    }
                    mEmptyView.setEmptyImageResource(R.mipmap.no_order);
                    mEmptyView.setEmptyText("还没有相关订单");
                    // The error panel is hidden on both branches; the empty view shows only when
                    // the list is empty after a successful response.
                    if (mOrdersAllBean != null && mOrdersAllBean.size() == 0) {
                        mEmptyView.setVisibility(View.VISIBLE);
                        mServiceError.setVisibility(View.GONE);
                    } else {
                        mEmptyView.setVisibility(View.GONE);
                        mServiceError.setVisibility(View.GONE);
                    }


                } else {
                    // A non-success result rolls back the load-more page in the same way as the
                    // offline path, and the server's message is shown only while ORDER_KIND is 5.
                    if (page > 0 && page == mListPage) {
                        mListPage--;
                    }
                    if (Global.ORDER_KIND == 5) {
                        ToastUtils.showDialogToast(getActivity(), responseMsg);
                    }

                }

            } catch (JSONException e) {
                // A malformed response is only printed; the rows and panels keep their previous
                // state, though the refresh indicators were already stopped above.
                e.printStackTrace();
            }


        }

        @Override
        public void onFailure(String error) {
            LogUtils.MyAllLogE("已完成获取的数据onError：" + error);
            // Same rollback rule as the offline path: only a page above 0 that is still the
            // current page is lowered.
            if (page > 0 && page == mListPage) {
                mListPage--;
            }

            if (Global.ORDER_KIND == 5) {
                DigitalApp.netWorkErrorTips(error);
            }
            //停止下拉刷新
            stopRefresh();


            // With an empty error string, existing rows, or no attached activity, only the refresh
            // is stopped and the error panel stays as it was.
            if (!TextUtils.isEmpty(error)) {

                if (mOrdersAllBean != null && mOrdersAllBean.size() > 0) {
                    return;
                }
                if (getActivity() == null) {
                    return;
                }

                iv_service_error.setImageResource(R.mipmap.iv_server_error);
                mServiceError.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                //重新加载--添加监听
                tv_service_reload.setOnClickListener(new MyOnClickListener());


                // An error containing "timeout" gets the timeout text; otherwise any non-empty
                // value returned by NetUtils.getNetCode is appended after a dash, and the plain
                // server-error text is used when none is returned.
                if (error.contains("timeout")) //请求超时
                {
                    //替换文本
                    tv_service_error.setText(getResources().getString(R.string.request_timeout_2));
                } else  //服务器内部错误响应码
                {
                    //替换文本
                    String serverCode = NetUtils.getNetCode(error);
                    if (!TextUtils.isEmpty(serverCode)) {
                        tv_service_error.setText(getResources().getString(R.string.server_response_error_2) + "-" + serverCode);
                    } else {
                        tv_service_error.setText(getResources().getString(R.string.server_response_error_2));
                    }

                }
            }
        }


    }


    /**
     * 停止刷新
     */
    private void stopRefresh() {
        // The refresh animation is finished only if it is running, while finishLoadmore is called
        // every time.
        if (mPtrLayout != null && mPtrLayout.isRefreshing()) {
            mPtrLayout.finishRefresh();
        }
        if (mPtrLayout != null) {
            mPtrLayout.finishLoadmore();
        }
    }

    @Override
    public void onDestroy() {
        // Cancels com.zhy client requests tagged with the host activity, then clears the static
        // cache if it still points to this instance, so the next newInstance builds a fresh
        // fragment.
        com.zhy.http.okhttp.OkHttpUtils.getInstance().cancelTag(getActivity());
        if (fragment == this) {
            fragment = null;
            parent = null;
        }
        super.onDestroy();
    }

    /*
     * 网络错误重新加载
     */

    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The retry hides the error panel and requests the current mListPage with the loading
            // toast (showLoading 0).
            switch (v.getId()) {
                case R.id.tv_service_reload:
                    mServiceError.setVisibility(View.GONE);
                    getNetData(mListPage, 0);
                    break;
            }
        }
    }

}
