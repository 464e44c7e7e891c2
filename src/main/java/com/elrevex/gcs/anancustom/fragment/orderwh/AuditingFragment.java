/*
 * Lists fault orders for this tab in a paged RecyclerView with pull-to-refresh and load-more.
 * newInstance keeps one shared instance per parent OrderFragment in static fields. Loads start
 * from the refresh and load-more listeners, from onResume after Global.deleteOrder is set, from
 * becoming visible while Global.ORDER_KIND is 1, and from the reload button. All of them go
 * through getNetData, which checks network and token and then requests one page of 10 for the
 * stored user id. NetDataCallBack replaces or appends rows in mOrdersAllBean depending on
 * mListPage and switches between the list, the empty view and the error panel.
 */
package com.elrevex.gcs.anancustom.fragment.orderwh;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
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
import com.elrevex.gcs.anancustom.fragment.OrderFragment;
import com.elrevex.gcs.anancustom.global.Global;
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

public class AuditingFragment extends AbsBaseFragment {
    /**
     * Static so newInstance can return the same fragment while the parent OrderFragment stays the
     * same.
     */
    static OrderFragment parent;
    public static AuditingFragment fragment = null;
    private RefreshLayout mPtrLayout;
    private RecyclerView mRecyclerView;
    private EmptyView mEmptyView;
    private OrdersFaultAdapter mOrdersAllAdapter;
    private List<OrderFaultBean> mOrdersAllBean;
    /**
     * Zero-based page of the latest request. Load-more raises it before the call, and stopRefresh
     * or an empty later page lowers it again. The success callback reads it to choose between
     * replace and append.
     */
    private int mListPage = 0;
    private ImageView iv_service_error;
    private TextView tv_service_error;
    private RelativeLayout mServiceError;
    private BottomLogoutView tv_service_reload;

    public AuditingFragment() {
    }

    public static AuditingFragment newInstance(OrderFragment fragm) {

        Bundle args = new Bundle();
        // The first call, or a call with a different parent, builds a new instance. Otherwise the
        // cached one is returned unchanged.
        if (fragment == null) {
            fragment = new AuditingFragment();
            fragment.setArguments(args);
            parent = fragm;
        } else if (parent != fragm) {
            fragment = new AuditingFragment();
            fragment.setArguments(args);
            parent = fragm;
        }
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_order_all;
    }

    @Override
    protected void initView() {
        LogUtils.MyAllLogE("//审核中的。。。。initView。。。");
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
        LogUtils.MyAllLogE("//审核中的。。。。initData");
        // Without the RecyclerView nothing is set up, so the list and the adapter stay null.
        if (mRecyclerView == null) return;
        //填充需要的数据
        mOrdersAllBean = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        //设置Adapter
        mOrdersAllAdapter = new OrdersFaultAdapter(getActivity(), mOrdersAllBean, 0);
        mRecyclerView.setAdapter(mOrdersAllAdapter);
        // Only registers the listeners; initData itself requests no page.
        pullList();
        if (Global.ORDER_KIND == 1) {
            if (mPtrLayout != null && (!mPtrLayout.isRefreshing()) && (!mPtrLayout.isLoading())) {
                if (Global.ORDER_KIND == 1) {
                    //显示对话框
                    ToastUtils2.showLoadingToast(getActivity(), true);
                }
            }
        }
    }

    private void pullList() {
        //刷新
        mPtrLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always restarts at page 0, which makes the success callback clear the
                // old rows before adding the new ones.
                mListPage = 0;
                getNetData(mListPage, 1);
            }
        });
        //加载更多
        mPtrLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Raised before the request because the callback reads mListPage, not the passed
                // index.
                mListPage++;
                //加载更多操作
                getNetData(mListPage, 1);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.MyAllLogE("//审核中的。。。。onResume");
        //有订单被删除时重新加载第 0 页
        if (Global.deleteOrder) {
            LogUtils.MyAllLogE("//审核中的。。。。onResume...getNetData");
            mListPage = 0;
            // showLoading 1, so no loading dialog is shown for this reload.
            getNetData(mListPage, 1);
        }
        // Cleared whether or not a reload ran, so one deletion triggers at most one reload here.
        Global.deleteOrder = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            LogUtils.MyAllLogE("//审核中的。。。。setUserVisibleHint。");
            //只有在全部订单下
            if (Global.ORDER_KIND == 1) {
                //初始化数据,第 0 页数据;
                mListPage = 0;
                LogUtils.MyAllLogE("//审核中的。。。。setUserVisibleHint。。。去访问接口");
                // Passes 0 directly, which matches mListPage as just reset.
                getNetData(0, 1);
            }
        }
    }

    /**
     * pageIndex only goes into the request. The success callback reads mListPage, so callers keep
     * both equal. showLoading 0 shows the loading dialog; any other value does not.
     */
    public void getNetData(int pageIndex, int showLoading) {
        String token = ShareUtils.getString(getActivity(), "access_token", null);
        //判断网络是否可用以及是否登录
        if (!NetUtils.isOpenNetwork(getActivity()) || TextUtils.isEmpty(token)) {
            if (Global.ORDER_KIND == 1) {
                //显示错误信息
                ToastUtils2.showDialogToast(getActivity(), R.string.net_error);
                //如果全部订单里面有数据,就没必要显示网络错误了
                //如果全部订单为空,就需要显示网络错误
                if (mOrdersAllBean == null || mOrdersAllBean.size() <= 0) {
                    if (mServiceError == null) return;
                    mServiceError.setVisibility(View.VISIBLE);
                    mEmptyView.setVisibility(View.GONE);
                    iv_service_error.setImageResource(R.mipmap.iv_net_error);
                    tv_service_error.setText(getResources().getString(R.string.not_net_please_check_internet));
                    //重新加载
                    tv_service_reload.setOnClickListener(new MyOnClickListener());
                }
            }
            stopRefresh();
            return;
        }

        // The dialog shows only when no refresh or load-more gesture is active and showLoading is
        // 0, as with the reload button.
        if (mPtrLayout != null && (!mPtrLayout.isRefreshing()) && (!mPtrLayout.isLoading())) {
            if (Global.ORDER_KIND == 1 && showLoading == 0) {
                //显示对话框
                ToastUtils2.showLoadingToast(getActivity(), true);
            }
        }
        //设置的访问路径
        LogUtils.MyAllLogE("//审核中的。。。加载。。。:");
        String url = "https://api.orders-backend.example/v3/anan/applet/fault/demand/list";
        OkHttpUtils instance = OkHttpUtils.getInstance(getActivity());
        //获取需要传送给后台的用户ID
        String userId = ShareUtils.getString(getActivity(), Global.USER_ID, "");
        //封装需要传送给后台的数据
        Map<String, Object> map = new HashMap<>();
        // Sent as strings; for example, mListPage 2 gives pageIndex "2" with pageSize "10".
        map.put("pageIndex", pageIndex + "");
        map.put("pageSize", "10");
        map.put("tabName", "1");
        map.put("finalServiceUserId", userId);
        instance.get(url, map, new NetDataCallBack(), true);
    }

    private class NetDataCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object response) {
            String resp = response.toString();
            setLoaded(true);
            LogUtils.MyAllLogE("///我的报障  获取的数据response：" + resp);
            //关闭对话框-----------------------------------------------
            ToastUtils2.dismissLoadingToast();
            // Only a pull-to-refresh gets the refresh-success toast. finishLoadmore runs in every
            // case to end any load-more spinner.
            if (mPtrLayout != null && mPtrLayout.isRefreshing()) {
                mPtrLayout.finishRefresh();
                if (Global.ORDER_KIND == 1) {
                    //显示信息
                    ToastUtils2.showDialogToast(getActivity(), R.string.refresh_success);
                }
            }
            if (mPtrLayout != null) {
                mPtrLayout.finishLoadmore();
            }
            try {
                JSONObject object = new JSONObject(resp);
                String result = object.optString("result");
                String message = object.optString(Global.MESSAGE);
                if (result.equals("success")) {
                    Gson gson = new Gson();
                    OrdersAllFaultList ordersAllBeanList = gson.fromJson(resp, OrdersAllFaultList.class);
                    List<OrderFaultBean> body = ordersAllBeanList.getBody();
                    if (body != null) {
                        //将下一页数据添加到之前的数据后面
                        if (mListPage == 0 && mOrdersAllBean != null && mOrdersAllBean.size() > 0) {
                            mOrdersAllBean.clear();
                        }
                        mOrdersAllBean.addAll(body);
                        mOrdersAllAdapter.notifyDataSetChanged();
                        // An empty page after page 0 rolls mListPage back, so the next load-more
                        // asks for that same page again.
                        if (body.size() <= 0 && mListPage > 0) {
                            mListPage--;
                            if (Global.ORDER_KIND == 1) {
                                ToastUtils2.showDialogToast(getActivity(), R.string.no_more_data);
                            }
                        }
                    } else {
                        if (Global.ORDER_KIND == 1 && body != null && body.size() <= 0) {
                            ToastUtils2.showDialogToast(getActivity(), R.string.no_more_data);
                        }
                    }
                    // The empty view shows only if the list is still empty after this response,
                    // and the error panel is hidden in both cases.
                    mEmptyView.setEmptyImageResource(R.mipmap.no_order);
                    //empty view
                    mEmptyView.setEmptyText("还没有相关订单");
                    if (mOrdersAllBean != null && mOrdersAllBean.size() == 0) {
                        mEmptyView.setVisibility(View.VISIBLE);
                        mServiceError.setVisibility(View.GONE);
                    } else {
                        mEmptyView.setVisibility(View.GONE);
                        mServiceError.setVisibility(View.GONE);
                    }
                } else {
                    // A non-success result only shows the server message and leaves the rows and
                    // panels as they were.
                    if (Global.ORDER_KIND == 1) {
                        ToastUtils2.showDialogToast(getActivity(), message);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String errorMsg) {
            if (Global.ORDER_KIND == 1) {
                DigitalApp.netWorkErrorTips(errorMsg);
            }
            // Also lowers mListPage if a load-more was in progress, since that page never arrived.
            stopRefresh();
            // An empty message just stops the spinners. With a message, existing rows stay visible
            // and no error panel replaces them.
            if (!TextUtils.isEmpty(errorMsg)) {
                //如果有数据,就不显示了
                if (mOrdersAllBean != null && mOrdersAllBean.size() > 0) {
                    return;
                }

                iv_service_error.setImageResource(R.mipmap.iv_server_error);
                mServiceError.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                tv_service_reload.setOnClickListener(new MyOnClickListener());
                // getResources needs an attached activity, so a detached fragment stops here,
                // leaving the panel visible with its previous text.
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // A message containing "timeout" gets the timeout text. Otherwise
                // NetUtils.getNetCode pulls a code out of the message, and a non-empty code is
                // appended after a dash.
                if (errorMsg.contains("timeout")) {
                    tv_service_error.setText(getResources().getString(R.string.request_timeout_2));
                    return;
                }
                String netCode = NetUtils.getNetCode(errorMsg);
                if (!TextUtils.isEmpty(netCode)) {
                    tv_service_error.setText(getResources().getString(R.string.server_response_error_2) + "-" + netCode);
                } else {
                    tv_service_error.setText(getResources().getString(R.string.server_response_error_2));
                }
            }
        }
    }

    /**
     * Used by the no-network path and by onFailure. A load-more in progress means mListPage was
     * already raised, so it is lowered back; for example, a failed load of page 3 leaves mListPage
     * at 2.
     */
    private void stopRefresh() {
        if (mPtrLayout != null && mPtrLayout.isRefreshing()) {
            mPtrLayout.finishRefresh();
        }
        if (mPtrLayout != null) {
            if (mPtrLayout.isLoading() && mListPage > 0) {
                mListPage--;
            }
            mPtrLayout.finishLoadmore();
        }
    }

    @Override
    public void onDestroy() {
        // Cancels requests tagged with the hosting activity in the zhy OkHttpUtils client before
        // the fragment is destroyed.
        com.zhy.http.okhttp.OkHttpUtils.getInstance().cancelTag(getActivity());
        super.onDestroy();
    }

    /**
     * 点击重新加载
     */
    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_service_reload:
                    mServiceError.setVisibility(View.GONE);
                    // Retries the current page with showLoading 0, so the loading dialog can
                    // appear. The panel is hidden first and comes back only if this attempt also
                    // fails while the list is empty.
                    getNetData(mListPage, 0);
                    break;
            }
        }
    }
}
