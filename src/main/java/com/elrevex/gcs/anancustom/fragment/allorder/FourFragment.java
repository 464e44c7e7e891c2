/*
 * Shows a paged list of fault orders fetched over HTTP in a RecyclerView, with pull-to-refresh,
 * load-more, and panels for the empty, offline and server-error states. initView binds the views,
 * and initData builds the adapter over mOrdersAllBean, registers the refresh listeners and
 * requests page 0. Later requests come from the listeners, from becoming visible, or from the
 * reload button, and all of them go through getNetData. Replies arrive in HttpDataCallBack, which
 * appends or replaces rows and picks the panel to show. mListPage is the shared page cursor:
 * listeners move it before a request, and failures move it back.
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
 * 待评价订单列表
 */
public class FourFragment extends AbsBaseFragment {

    private RecyclerView mRecyclerView;
    private EmptyView mEmptyView;
    private OrdersFaultAdapter mOrdersAllAdapter;
    private List<OrderFaultBean> mOrdersAllBean;
    private RefreshLayout mPtrLayout;
    /**
     * Zero-based index of the last page requested. Load-more raises it before requesting, and
     * failed requests lower it again.
     */
    private int mListPage = 0;
    //判断网络错误页面
    private RelativeLayout mServiceError;
    private ImageView iv_service_error;
    private TextView tv_service_error;
    private BottomLogoutView tv_service_reload;
    /**
     * Cached instance reused by newInstance, paired with parent, the activity it was made for.
     * onDestroy clears both.
     */
    public static FourFragment fragment = null;
    static AllOrderActivity2 parent =null;
    public static FourFragment newInstance(AllOrderActivity2 activity) {
        // 数据准备
        Bundle args = new Bundle();
        // A new fragment is made only when none is cached or the caller is a different activity.
        // Otherwise the same instance is returned, with its list and page cursor.
        if (fragment == null ||!(parent==activity)) {//方法在每次被调用时都会来判断保存最新值的变量是否为空，避免了不必要的重复加载
            fragment = new FourFragment();
            fragment.setArguments(args);
            parent=activity;
        }
        return fragment;
    }
    @Override
    protected int setLayout() {
        return R.layout.fragment_order_all;
    }

    @Override
    protected void initView() {
        LogUtils.MyAllLogE("//待评价。。。。initView。。。");
        mPtrLayout = (RefreshLayout) byView(R.id.fragment_order_all_ptr);
        mRecyclerView = (RecyclerView) byView(R.id.fragment_order_all_rv);
        mEmptyView = (EmptyView) byView(R.id.fragment_order_all_ll_empty);

        //service error
        mServiceError = (RelativeLayout) byView(R.id.fragment_service_error);
        iv_service_error = (ImageView) byView(R.id.iv_service_error);
        tv_service_error = (TextView) byView(R.id.tv_service_error);
        tv_service_reload = (BottomLogoutView) byView(R.id.tv_service_reload);
    }

    @Override
    protected void initData() {
        LogUtils.MyAllLogE("//待评价。。。。initData");
        mOrdersAllBean = new ArrayList<OrderFaultBean>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mOrdersAllAdapter = new OrdersFaultAdapter(getActivity(), mOrdersAllBean,0);
        mRecyclerView.setAdapter(mOrdersAllAdapter);
        // Listeners are registered before the first request. The first request passes tips 0, so
        // the loading toast may show.
        pullList();
        getNetData(0,0);
    }

    private void pullList() {
        // 下拉刷新
        mPtrLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // Refresh restarts at page 0. Tips 1 skips the loading toast because the refresh
                // header already shows progress.
                mListPage = 0;
                getNetData(mListPage,1);
            }
        });
        mPtrLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(final RefreshLayout refreshlayout) {
                // The cursor is raised before the request so the callback can compare against it.
                // For example, moving from 2 to 3 and then failing rolls it back to 2.
                mListPage = mListPage + 1;
                getNetData(mListPage,1);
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
        // The list reloads from page 0 each time the fragment becomes visible while
        // Global.ORDER_KIND is 4.
        if (isVisibleToUser) {
            LogUtils.MyAllLogE("//待评价。。。。onResume。。。去访问接口");
            if(Global.ORDER_KIND==4) {
                mListPage = 0;
                getNetData(mListPage,1);
            }
        }
      }


    /**
     * 获取网络数据
     */
    public void getNetData(int page,int tips) {
        // page is the zero-based page to fetch. Tips 0 allows the loading toast, and any other
        // value suppresses it. Without an open network or a stored access token, no request is
        // sent.
        String accessToken=ShareUtils.getString(getActivity(),"access_token",null);
        if (!NetUtils.isOpenNetwork(getActivity()) || TextUtils.isEmpty(accessToken)) {
            // The cursor rolls back only if this call was for the page it points at. A failed page
            // 3 leaves it at 2, and a failed page 0 leaves it at 0.
            if (page > 0 && mListPage == page) {
                mListPage = page - 1;
            }
            if(Global.ORDER_KIND==4){
                ToastUtils.showDialogToast(getActivity(), R.string.net_error);}
            stopRefresh();
            // Rows already loaded stay on screen. The offline panel replaces the list only when
            // nothing has been loaded.
            if (mOrdersAllBean != null && mOrdersAllBean.size() > 0) {
                return;
            } else {
                // These views are null before initView runs, so nothing can be shown then.
                if (mServiceError == null) {
                    return;
                }
                mServiceError.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                iv_service_error.setImageResource(R.mipmap.iv_net_error);
                tv_service_error.setText(getResources().getString(R.string.not_net_please_check_internet));
                tv_service_reload.setOnClickListener(new MyOnClickListener());
                return;
            }
        }
        //显示加载框
        if (null != mPtrLayout && !mPtrLayout.isRefreshing() && !mPtrLayout.isLoading() && Global.ORDER_KIND==4&&tips==0) {
            ToastUtils.showLoadingToast(getActivity());
        }

        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(getActivity());
        String Url = "https://api.orders.example/v3/svc/applet/fault/demand/list";
        String userId = ShareUtils.getString(getActivity(), Global.USER_ID, "");
        Map<String,Object> map=new HashMap<>();

        // Both paging values are sent as strings, with 10 items per page.
        map.put("pageIndex", page + "");
        map.put("pageSize", 10 + "");

        String roleId = ShareUtils.getString(getActivity(), Global.ROLEID, "");
        LogUtils.MyAllLogE("////roleId:"+roleId);
        // Role "5" asks for tab "3" and role "4" asks for tab "2". Any other or missing role sends
        // no tabName.
        if (!TextUtils.isEmpty(roleId) && roleId.equals("5")) {
            map.put("tabName", "3");
        } else if (!TextUtils.isEmpty(roleId) && roleId.equals("4")) {
            map.put("tabName", "2");
        }

        map.put("finalServiceUserId", userId);

        // The callback carries the requested page so each reply can be matched against the cursor
        // when it arrives.
        okHttpUtils.get(Url,map,new HttpDataCallBack(page),true);
    }

    /**
     * Ends both indicators. finishLoadmore is called whether or not a load-more is running.
     */
    private void stopRefresh() {
        if (null != mPtrLayout && mPtrLayout.isRefreshing()) {
            mPtrLayout.finishRefresh();
        }
        if (null != mPtrLayout) {
            mPtrLayout.finishLoadmore();
        }
    }


    private class HttpDataCallBack implements FSSCallbackListener<Object> {
        /**
         * The page this request asked for, compared with mListPage to decide whether to roll the
         * cursor back.
         */
        private final int mPage;

        HttpDataCallBack(int page) {
            mPage = page;
        }

        @Override
        public void onSuccess(Object data) {
            String response = data.toString();
            setLoaded(true);
            LogUtils.MyAllLogE("///待评价获取的数据response：" + response);
            ToastUtils.dismissLoadingToast();

            // The success toast shows only when a pull-to-refresh was in progress, not for the
            // first load or a reload.
            if (mPtrLayout != null && mPtrLayout.isRefreshing()) {
                mPtrLayout.finishRefresh();
                if (Global.ORDER_KIND==4) {
                    ToastUtils.showDialogToast(getActivity(), R.string.refresh_success);
                }
            }
            if (null != mPtrLayout) {
                mPtrLayout.finishLoadmore();
            }
            try {
                JSONObject jsonObject = new JSONObject(response);
                String result = jsonObject.optString("result");
                final String message = jsonObject.optString(Global.MESSAGE);
                // Any result other than "success" is treated as a refusal, and the server's
                // message is shown as a toast.
                if (result.equals("success")) {
                    Gson gson = new Gson();

                    OrdersAllFaultList ordersAllBeanList = gson.fromJson(response, OrdersAllFaultList.class);
                    List<OrderFaultBean> ordersAllInfo = ordersAllBeanList.getBody();
                    if(ordersAllInfo!=null){
                        // The list is cleared when the cursor is at 0, so a refresh replaces rows
                        // while load-more appends them. A null body leaves the list unchanged.
                        if (mListPage == 0 && mOrdersAllBean != null && mOrdersAllBean.size() > 0) {
                            mOrdersAllBean.clear();
                        }
                        mOrdersAllBean.addAll(ordersAllInfo);
                        mOrdersAllAdapter.notifyDataSetChanged();
                    }
                    // An empty body for a page above 0 is reported as no more data. The cursor is
                    // not lowered in this case.
                    if(Global.ORDER_KIND==4 && mPage > 0) {
                        if (ordersAllInfo != null && ordersAllInfo.size() <= 0) {
                            ToastUtils.showDialogToast(getActivity(), R.string.no_more_data);
                        }
                    }

                    //设置空页面的图片和文字
                    mEmptyView.setEmptyImageResource(R.mipmap.no_order);
                    mEmptyView.setEmptyText("还没有相关订单");
                    // The empty panel shows only when nothing is held after merging. The error
                    // panel is hidden in both cases.
                    if (mOrdersAllBean != null && mOrdersAllBean.size() == 0) {
                        mEmptyView.setVisibility(View.VISIBLE);
                        mServiceError.setVisibility(View.GONE);
                    } else {
                        mEmptyView.setVisibility(View.GONE);
                        mServiceError.setVisibility(View.GONE);
                    }

                } else {
                    // Same rollback rule as the offline path: only the page the cursor points at
                    // is undone.
                    if (mPage > 0 && mListPage == mPage) {
                        mListPage = mPage - 1;
                    }
                    if(Global.ORDER_KIND==4) {
                        ToastUtils.showDialogToast(getActivity(), message);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    @Override
    public void onFailure(String errorMsg) {
        // The rollback mirrors the success path's refusal branch, so a failed load-more can be
        // retried at the same page.
        if (mPage > 0 && mListPage == mPage) {
            mListPage = mPage - 1;
        }
        if(Global.ORDER_KIND==4) {
            DigitalApp.netWorkErrorTips(errorMsg);
           }
            stopRefresh();
            // An empty failure message only stops the indicators and leaves the current view as
            // it is.
            if (!TextUtils.isEmpty(errorMsg)) {
                // When rows are already loaded, the list stays visible and no error panel appears.
                if (mOrdersAllBean != null && mOrdersAllBean.size() > 0) {
                    return;
                } else {
                    // Stops here if the fragment is no longer attached, because the resources
                    // below need an activity.
                    if(getActivity()==null)return;
                    iv_service_error.setImageResource(R.mipmap.iv_server_error);
                    mServiceError.setVisibility(View.VISIBLE);
                    mEmptyView.setVisibility(View.GONE);
                    tv_service_reload.setOnClickListener(new MyOnClickListener());
                    // A message containing "timeout" gets the timeout text. Otherwise any code
                    // that can be extracted is appended, for example "-500".
                    if (errorMsg.contains("timeout")) {
                        tv_service_error.setText(getResources().getString(R.string.request_timeout_2));
                    } else {
                        String code = NetUtils.getNetCode(errorMsg);
                        if (!TextUtils.isEmpty(code)) {
                            tv_service_error.setText(getResources().getString(R.string.server_response_error_2) + "-" + code);
                        } else {
                            tv_service_error.setText(getResources().getString(R.string.server_response_error_2));
                        }
                    }
                }

            }
        }

    }

    @Override
    public void onDestroy() {
        // Cancels pending requests tagged with the hosting activity in this client.
        com.zhy.http.okhttp.OkHttpUtils.getInstance().cancelTag(getActivity());
        // The cache is cleared only when it still points at this instance, so a newer fragment
        // made for another activity stays cached.
        if (fragment == this) {
            fragment = null;
            parent = null;
        }
        super.onDestroy();
    }

    //点击事件
    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_service_reload:
                    //点击重新加载---再发送网络请求
                    mServiceError.setVisibility(View.GONE);
                    // Retries the page the cursor points at. Tips 0 lets the loading toast show,
                    // since no pull indicator is running.
                    getNetData(mListPage,0);
                    break;
            }
        }
    }
}
