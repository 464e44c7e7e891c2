/*
 * Shows a paged list of fault orders in a RecyclerView with pull-to-refresh and load-more.
 * initData builds the adapter over one shared list and sends the first request. The refresh,
 * load-more, visibility and reload paths all go through getNetData, which either sends a GET for a
 * page index or, when offline or without a token, shows an error panel. HttpDataCallBack parses
 * the reply, replaces or extends the list depending on mListPage, and switches between the empty
 * view and the error panel. Toasts and error tips here depend on Global.ORDER_KIND being 2, apart
 * from dismissing the loading toast.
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

public class TwoFragment extends AbsBaseFragment {


    private RecyclerView mRecyclerView;
    private RefreshLayout mPtrLayout;
    private OrdersFaultAdapter mOrdersAllAdapter;
    /**
     * The list handed to the adapter in initData. Later code only clears and fills it in place, so
     * the adapter keeps working on the same list object.
     */
    private List<OrderFaultBean> mOrdersAllBean;
    /**
     * Zero-based index of the page last requested. When it is 0, a successful reply replaces the
     * list; when it is above 0, the reply is appended.
     */
    private int mListPage = 0;
    private EmptyView mEmptyView;
    /**
     * Static cache shared by newInstance and onDestroy, together with the activity it was created
     * for.
     */
    public static TwoFragment fragment;
    static AllOrderActivity2 parent;
    private RelativeLayout mServiceError;
    private ImageView iv_service_error;
    private TextView tv_service_error;
    private BottomLogoutView tv_service_reload;

    /**
     * Returns the cached fragment while the same activity asks for it. A different activity, or a
     * cache cleared in onDestroy, gets a new instance. The argument Bundle is always empty.
     */
    public static TwoFragment newInstance(AllOrderActivity2 activity) {
        Bundle args = new Bundle();
        if (fragment == null || parent != activity) {
            fragment = new TwoFragment();
            fragment.setArguments(args);
            parent = activity;
        }
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_order_all;
    }

    /*
     * 初始化控件
     * */
    @Override
    protected void initView() {
        LogUtils.MyAllLogE("//派单中。。。。initView。。。");
        mPtrLayout = byView(R.id.fragment_order_all_ptr);
        mRecyclerView = byView(R.id.fragment_order_all_rv);
        mEmptyView = byView(R.id.fragment_order_all_ll_empty);
        mServiceError = byView(R.id.fragment_service_error);
        iv_service_error = byView(R.id.iv_service_error);
        tv_service_error = byView(R.id.tv_service_error);
        tv_service_reload = byView(R.id.tv_service_reload);
    }

    /*
     * 初始化数据
     * */
    @Override
    protected void initData() {
        LogUtils.MyAllLogE("//派单中。。。。initData");
        mOrdersAllBean = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mOrdersAllAdapter = new OrdersFaultAdapter(getActivity(), mOrdersAllBean, 0);
        mRecyclerView.setAdapter(mOrdersAllAdapter);
        // Listeners are attached before the first request, so a pull during that request already
        // resets or advances the page.
        pullList();
        // Page 0 with loadingVisible 0, so the loading toast may appear for this first fetch.
        getNetData(0, 0);
    }

    private void pullList() {
        mPtrLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 0 makes the success path clear the old rows before adding the fresh
                // first page.
                mListPage = 0;
                getNetData(mListPage, 1);
            }
        });
        mPtrLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page counter advances before the request is sent; the failure paths move it
                // back if the request fails.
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
        if (isVisibleToUser) {
            LogUtils.MyAllLogE("//派单中。。。。onResume。。。去访问接口");
            // Each time the tab becomes visible it reloads page 0, passing 1 so no loading toast
            // is shown.
            if (Global.ORDER_KIND == 2) {
                mListPage = 0;
                getNetData(0, 1);
            }
        }
    }

    /**
     * Sends pageIndex as a string. loadingVisible 0 shows the loading toast, but only when the
     * refresh layout is neither refreshing nor loading.
     */
    public void getNetData(int pageIndex, int loadingVisible) {
        String token = ShareUtils.getString(getActivity(), "access_token", null);
        // The token is read only to decide whether to send. A missing token takes the same branch
        // as having no network.
        if (NetUtils.isOpenNetwork(getActivity()) && !TextUtils.isEmpty(token)) {
            if (mPtrLayout != null && !mPtrLayout.isRefreshing() && !mPtrLayout.isLoading()
                    && Global.ORDER_KIND == 2 && loadingVisible == 0) {
                ToastUtils.showLoadingToast(getActivity());
            }
            OkHttpUtils mOkHttpUtils = OkHttpUtils.getInstance(getActivity());
            String url = "https://api.orders.example/v3/applet/fault/demand/list";
            String userId = ShareUtils.getString(getActivity(), Global.USER_ID, "");
            Map<String, Object> map = new HashMap<>();
            map.put("pageIndex", pageIndex + "");
            map.put("pageSize", "10");
            map.put("tabName", "1");
            map.put("finalServiceUserId", userId);
            mOkHttpUtils.get(url, map, new HttpDataCallBack(), true);
        } else {
            // Undoes the load-more increment so the next load-more asks for the same page again.
            // For example, mListPage went from 2 to 3 on the pull and returns to 2 here.
            if (mPtrLayout != null && mPtrLayout.isLoading() && mListPage > 0) {
                mListPage--;
            }
            if (Global.ORDER_KIND == 2) {
                ToastUtils.showDialogToast(getActivity(), R.string.net_error);
                // The full-screen error panel replaces the list only when nothing is shown yet. If
                // rows are already listed, they stay and only the toast appears.
                if (mOrdersAllBean == null || mOrdersAllBean.size() <= 0) {
                    // mServiceError is null until initView has bound the views.
                    if (mServiceError == null) return;
                    mServiceError.setVisibility(View.VISIBLE);
                    mEmptyView.setVisibility(View.GONE);
                    iv_service_error.setImageResource(R.mipmap.iv_net_error);
                    tv_service_error.setText(getResources().getString(R.string.not_net_please_check_internet));
                    tv_service_reload.setOnClickListener(new MyOnClickListener());
                }
            }
            stopRefresh();
        }
    }

    /**
     * Reload hides the panel and repeats the current page with the loading toast allowed.
     */
    class MyOnClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.tv_service_reload:
                    mServiceError.setVisibility(View.GONE);
                    getNetData(mListPage, 0);
                    break;
            }
        }
    }
    /**
     * Refresh is finished only while active; finishLoadmore is called in either case.
     */
    private void stopRefresh() {
        if (mPtrLayout != null && mPtrLayout.isRefreshing()) {
            mPtrLayout.finishRefresh();
        }
        if (mPtrLayout != null) {
            mPtrLayout.finishLoadmore();
        }
    }

    private class HttpDataCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object data) {
            String response = data.toString();
            setLoaded(true);
            LogUtils.MyAllLogE("///派单  获取的数据response：" + response);
            // The loading toast and spinners are stopped before parsing, so they end even when the
            // body is not valid JSON.
            ToastUtils.dismissLoadingToast();
            if (mPtrLayout != null && mPtrLayout.isRefreshing()) {
                mPtrLayout.finishRefresh();
                if (Global.ORDER_KIND == 2)
                    ToastUtils.showDialogToast(getActivity(), R.string.refresh_success);
            }
            if (mPtrLayout != null) {
                mPtrLayout.finishLoadmore();
            }
            try {
                JSONObject object = new JSONObject(response);
                String result = object.optString("result");
                String message = object.optString(Global.MESSAGE);
                // optString yields an empty string when "result" is absent, so such a reply takes
                // the failure branch.
                if (result.equals("success")) {
                    Gson gson = new Gson();
                    OrdersAllFaultList ordersAllBeanList = gson.fromJson(response, OrdersAllFaultList.class);
                    List<OrderFaultBean> beans = ordersAllBeanList.getBody();
                    if (beans != null) {
                        // After a refresh, mListPage is 0 and the old rows are cleared. After a
                        // load-more to page 1, the new rows are appended to the first ten.
                        if (mListPage == 0 && mOrdersAllBean != null && mOrdersAllBean.size() > 0) {
                            mOrdersAllBean.clear();
                        }
                        mOrdersAllBean.addAll(beans);
                        mOrdersAllAdapter.notifyDataSetChanged();
                    }
                    // An empty page beyond the first only shows the no-more-data toast; mListPage
                    // is not stepped back here.
                    if (Global.ORDER_KIND == 2 && mListPage > 0) {
                        if (beans != null && beans.size() <= 0)
                            ToastUtils.showDialogToast(getActivity(), R.string.no_more_data);
                    }
                    mEmptyView.setEmptyImageResource(R.mipmap.no_order);
                    mEmptyView.setEmptyText("还没有相关订单");
                    // The empty view shows when the merged list has no rows. The error panel is
                    // hidden on every successful reply.
                    if (mOrdersAllBean != null && mOrdersAllBean.size() == 0) {
                        mEmptyView.setVisibility(View.VISIBLE);
                        mServiceError.setVisibility(View.GONE);
                    } else {
                        mEmptyView.setVisibility(View.GONE);
                        mServiceError.setVisibility(View.GONE);
                    }
                } else {
                    // A non-success reply rolls back a load-more page, as the failure paths do.
                    if (mListPage > 0)
                        mListPage--;
                    if (Global.ORDER_KIND == 2)
                        ToastUtils.showDialogToast(getActivity(), message);
                }
            } catch (JSONException e) {
                // A parse error only logs; the spinners were already stopped above.
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String errorMsg) {
            if (Global.ORDER_KIND == 2) {
                DigitalApp.netWorkErrorTips(errorMsg);
            }
            // Same page rollback as the offline branch in getNetData.
            if (mPtrLayout != null && mPtrLayout.isLoading() && mListPage > 0) {
                mListPage--;
            }
            stopRefresh();
            // With no error text, only the spinners are stopped and the current views stay as they
            // are.
            if (TextUtils.isEmpty(errorMsg)) {
                return;
            }
            // Rows already loaded stay on screen instead of the error panel.
            if (mOrdersAllBean != null && mOrdersAllBean.size() > 0) {
                return;
            }
            // getResources needs an attached activity, so a detached fragment stops here.
            if (null == getActivity()) {
                return;
            }
            iv_service_error.setImageResource(R.mipmap.iv_server_error);
            mServiceError.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
            tv_service_reload.setOnClickListener(new MyOnClickListener());
            // A message containing "timeout" gets the timeout text. Otherwise a code extracted by
            // NetUtils.getNetCode is appended after a dash when one is found.
            if (errorMsg.contains("timeout")) {
                tv_service_error.setText(getResources().getString(R.string.request_timeout_2));
            } else {
                String netCode = NetUtils.getNetCode(errorMsg);
                if (!TextUtils.isEmpty(netCode)) {
                    tv_service_error.setText(getResources().getString(R.string.server_response_error_2)
                            + "-" + netCode);
                } else {
                    tv_service_error.setText(getResources().getString(R.string.server_response_error_2));
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancels requests tagged with the host activity on the com.zhy OkHttpUtils client.
        com.zhy.http.okhttp.OkHttpUtils.getInstance().cancelTag(getActivity());
        // The static cache is cleared only when it still points at this instance, so a newer
        // cached fragment is left alone.
        if (fragment == this) {
            fragment = null;
            parent = null;
        }
        super.onDestroy();
    }

}
