/*
 * Loads a paged list of fault orders for the signed-in user into a RecyclerView that supports
 * pull-to-refresh and load-more. Every request goes through getNetData, which needs both an open
 * network and a stored access_token. Without them it steps the page counter back and, if no rows
 * are loaded yet, shows a no-network panel. Replies reach NetDataCallBack: page 0 replaces the
 * rows, later pages append, and then either the list, the empty view or the server-error panel is
 * shown. mListPage is shared state: refresh, resume and visibility reset it to 0, load-more raises
 * it, and failures step it back.
 */
package com.elrevex.gcs.anancustom.fragment.orderwh;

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
import com.elrevex.gcs.anancustom.fragment.OrderFragment;
import com.elrevex.gcs.anancustom.global.Global;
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

public class OrdersDoingFragment extends AbsBaseFragment {
    static OrdersDoingFragment fragment;
    static OrderFragment parent;
    private RecyclerView mRecyclerView;
    private OrdersFaultAdapter mAllOrdersAdapter;
    private EmptyView mEmptyView;
    private RelativeLayout mServiceError;
    private ImageView iv_service_error;
    private TextView tv_service_error;
    private BottomLogoutView tv_service_reload;
    private RefreshLayout mPtrLayout;
    private List<OrderFaultBean> mOrdersAllBean;
    /**
     * Zero-based index of the last page requested, paged 10 rows at a time. The listeners and
     * lifecycle hooks write it, and NetDataCallBack reads it to decide between clearing and
     * appending.
     */
    private int mListPage = 0;

    /**
     * A second call with the same parent returns the cached static instance, along with its list
     * and page state. The first call, or a call from a different parent, builds a new fragment
     * with an empty argument Bundle and records that parent.
     */
    public static OrdersDoingFragment newInstance(OrderFragment orderWHFragment) {
        if (fragment == null || parent != orderWHFragment) {
            Bundle args = new Bundle();
            fragment = new OrdersDoingFragment();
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
        LogUtils.MyAllLogE("//实施中。。。。initView。。。");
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
        LogUtils.MyAllLogE("//实施中。。。。initData。。。");
        mOrdersAllBean = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets the same list object that NetDataCallBack clears and fills, so
        // notifyDataSetChanged is enough to redraw. Assigning a new list to mOrdersAllBean would
        // leave the adapter showing the old one.
        mAllOrdersAdapter = new OrdersFaultAdapter(getActivity(), mOrdersAllBean, 1);
        mRecyclerView.setAdapter(mAllOrdersAdapter);
        // Only the listeners are attached here. The first page is requested by onResume or
        // setUserVisibleHint.
        pullList();
        // The loading toast shows here only when Global.ORDER_KIND is 3 and the layout is neither
        // refreshing nor loading more.
        if (Global.ORDER_KIND == 3) {
            if (mPtrLayout != null) {
                if (!mPtrLayout.isRefreshing() && !mPtrLayout.isLoading()) {
                    if (Global.ORDER_KIND == 3) {
                        ToastUtils.showLoadingToast(getActivity(), true);
                    }
                }
            }
        }
    }

    @Override
    public void reload() {
    }

    private void pullList() {
        mPtrLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh starts again from page 0 with loadingVisible 1, so no loading toast is
                // shown on top of the refresh header.
                mListPage = 0;
                getNetData(mListPage, 1);
            }
        });
        mPtrLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is raised before the request is sent. If the request cannot be sent or
                // fails, getNetData or onFailure lowers it again, so the next load-more asks for
                // the same page.
                mListPage++;
                getNetData(mListPage, 1);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume requests page 0, and onSuccess clears the list before adding that page, so
        // coming back to the screen replaces the rows rather than duplicating them.
        mListPage = 0;
        getNetData(0, 1);
    }

    /**
     * Stays true until the fragment first becomes visible while Global.ORDER_KIND is 3. That first
     * time the request asks for the loading toast (loadingVisible 0); later times do not.
     */
    private boolean falgSetVisible = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.MyAllLogE("//实施中。。。。setUserVisibleHint。。。");
        if (isVisibleToUser && Global.ORDER_KIND == 3) {
            LogUtils.MyAllLogE("//实施中。。。。setUserVisibleHint。。。去访问接口");
            mListPage = 0;
            if (falgSetVisible) {
                getNetData(0, 0);
            } else {
                getNetData(0, 1);
            }
            falgSetVisible = false;
        }
    }


    /**
     * Requests page pageIndex of 10 rows. A loadingVisible of 0 asks for the loading toast, and
     * any other value suppresses it. Without network or token, no request is made: a pending
     * load-more is undone and the pull spinners are stopped.
     */
    public void getNetData(int pageIndex, final int loadingVisible) {
        final String token = ShareUtils.getString(getActivity(), "access_token", null);
        if (NetUtils.isOpenNetwork(getActivity()) && !TextUtils.isEmpty(token)) {
            if (mPtrLayout != null) {
                // The toast is skipped while a refresh or load-more is running, because the layout
                // already shows its own progress.
                if (!mPtrLayout.isRefreshing() && !mPtrLayout.isLoading()) {
                    if (Global.ORDER_KIND == 3 && loadingVisible == 0) {
                        ToastUtils.showLoadingToast(getActivity(), true);
                    }
                }
            }
            LogUtils.MyAllLogE("//实施中...加载。。。:");
            OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(getActivity());
            String url = "https://api.orders-service.example/v3/anan/applet/fault/demand/list";
            String send_userId = ShareUtils.getString(getActivity(), Global.USER_ID, "");
            Map<String, Object> param = new HashMap<>();
            // Values are sent as strings. For example, the second load-more after a refresh sends
            // pageIndex "2" with pageSize "10".
            param.put("pageIndex", "" + pageIndex);
            param.put("pageSize", "10");
            String roleId = ShareUtils.getString(getActivity(), Global.ROLEID, "");
            LogUtils.MyAllLogE("////roleId:" + roleId);
            // tabName comes from the stored role id: "5" sends "3" and "4" sends "2". An empty or
            // any other role id sends no tabName at all.
            if (!TextUtils.isEmpty(roleId) && roleId.equals("5")) {
                param.put("tabName", "3");//最终服务者的订单 实施中订单tabname=3
            } else if (!TextUtils.isEmpty(roleId) && roleId.equals("4")) {
                param.put("tabName", "2");
            }

            param.put("finalServiceUserId", send_userId);//最终服务者的订单

            // The callback keeps the page it was sent for, so it can tell a load-more from a
            // first-page request and roll back only its own increment.
            okHttpUtils.get(url, param, new NetDataCallBack(pageIndex), true);
        } else {
            // This rolls back only the load-more that just raised the counter. For example, with
            // mListPage 2 and pageIndex 2 it drops to 1, so the next load-more asks for page 2
            // again. Page 0 is never lowered.
            if (pageIndex > 0 && mListPage == pageIndex) {
                mListPage--;
            }
            if (Global.ORDER_KIND == 3) {
                ToastUtils.showDialogToast(getActivity(), R.string.net_error);
                // The no-network panel replaces the view only when no rows are loaded. If rows are
                // already shown, the toast is the only sign of the failure and the rows stay.
                if (mOrdersAllBean == null || mOrdersAllBean.size() <= 0) {
                    if (mServiceError == null) {
                        // Returning here also skips stopRefresh.
                        return;
                    }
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
     * Handles the reply to one page request. mSentPage is the page that request carried, while
     * mListPage may already have moved on through a newer refresh or load-more.
     */
    private class NetDataCallBack implements FSSCallbackListener<Object> {
        private final int mSentPage;

        NetDataCallBack(int sentPage) {
            mSentPage = sentPage;
        }

        @Override
        public void onSuccess(Object data) {
            String response = data.toString();
            setLoaded(true);
            LogUtils.MyAllLogE("///实施中  获取的数据response：" + response);
            ToastUtils.dismissLoadingToast();
            ToastUtils.dismissLoadingToast();
            ToastUtils.dismissLoadingToast();
            // The refresh header is finished only if a refresh is running, and the success toast
            // then needs Global.ORDER_KIND 3. finishLoadmore runs every time so that any load-more
            // footer also stops.
            if (mPtrLayout != null && mPtrLayout.isRefreshing()) {
                mPtrLayout.finishRefresh();
                if (Global.ORDER_KIND == 3) {
                    ToastUtils.showDialogToast(getActivity(), R.string.refresh_success);
                }
            }
            if (mPtrLayout != null) {
                mPtrLayout.finishLoadmore();
            }
            try {
                JSONObject object = new JSONObject(response);
                String result = object.optString("result");
                // Any result other than "success" leaves the rows and the panels as they were. A
                // JSON parse error is only printed.
                if (result.equals("success")) {
                    Gson gson = new Gson();
                    OrdersAllFaultList ordersAllBeanList = gson.fromJson(response, OrdersAllFaultList.class);
                    List<OrderFaultBean> beans = ordersAllBeanList.getBody();
                    if (beans != null) {
                        // The choice uses mListPage, not mSentPage. For example, after pages 0 and
                        // 1 there are 20 rows; a refresh sets mListPage to 0, and its reply clears
                        // the list and adds 10, leaving 10.
                        if (mListPage == 0 && mOrdersAllBean != null && mOrdersAllBean.size() > 0) {
                            mOrdersAllBean.clear();
                        }
                        mOrdersAllBean.addAll(beans);
                        mAllOrdersAdapter.notifyDataSetChanged();
                    }
                    // The "no more data" toast appears only for a load-more (sent page above 0)
                    // whose body is null or empty.
                    if (Global.ORDER_KIND == 3 && mSentPage > 0) {
                        if (beans == null || beans.size() <= 0) {
                            ToastUtils.showDialogToast(getActivity(), R.string.no_more_data);
                        }
                    }
                    mEmptyView.setEmptyImageResource(R.mipmap.no_order);
                    mEmptyView.setEmptyText("还没有相关订单");
                    // After any successful reply the error panel is hidden. The empty view shows
                    // only when the list ended up with no rows.
                    if (mOrdersAllBean != null && mOrdersAllBean.size() == 0) {
                        mEmptyView.setVisibility(View.VISIBLE);
                        mServiceError.setVisibility(View.GONE);
                    } else {
                        mEmptyView.setVisibility(View.GONE);
                        mServiceError.setVisibility(View.GONE);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String errorMsg) {
            // This is the same rollback as in getNetData, keyed on the page this callback sent.
            if (mSentPage > 0 && mListPage == mSentPage) {
                mListPage--;
            }
            if (Global.ORDER_KIND == 3) {
                DigitalApp.netWorkErrorTips(errorMsg);
            }
            if (mPtrLayout != null && mPtrLayout.isRefreshing()) {
                mPtrLayout.finishRefresh();
            }
            if (mPtrLayout != null) {
                mPtrLayout.finishLoadmore();
            }
            // An empty error message only stops the spinners. Otherwise, when no rows are loaded,
            // the server-error panel shows a timeout text if the message contains "timeout". If
            // not, it shows a server-error text, followed by a hyphen and the code when
            // NetUtils.getNetCode finds one.
            if (!TextUtils.isEmpty(errorMsg)) {
                if (mOrdersAllBean == null || mOrdersAllBean.size() <= 0) {
                    iv_service_error.setImageResource(R.mipmap.iv_server_error);
                    mServiceError.setVisibility(View.VISIBLE);
                    mEmptyView.setVisibility(View.GONE);
                    tv_service_reload.setOnClickListener(new MyOnClickListener());
                    if (errorMsg.contains("timeout")) {
                        tv_service_error.setText(getResources().getString(R.string.request_timeout_2));
                    } else {
                        String mCode = NetUtils.getNetCode(errorMsg);
                        if (!TextUtils.isEmpty(mCode)) {
                            tv_service_error.setText(getResources().getString(R.string.server_response_error_2) + "-" + mCode);
                        } else {
                            tv_service_error.setText(getResources().getString(R.string.server_response_error_2));
                        }
                    }
                }
            }
        }
    }

    /**
     * 停止刷新
     */
    private void stopRefresh() {
        // The refresh is finished only while it runs, but finishLoadmore is called every time.
        // This is used on the no-network path.
        if (mPtrLayout != null && mPtrLayout.isRefreshing()) {
            mPtrLayout.finishRefresh();
        }
        if (mPtrLayout != null) {
            mPtrLayout.finishLoadmore();
        }
    }

    @Override
    public void onDestroy() {
        // Cancels requests tagged with the host activity in the com.zhy OkHttpUtils client before
        // the fragment is torn down.
        com.zhy.http.okhttp.OkHttpUtils.getInstance().cancelTag(getActivity());
        super.onDestroy();
    }

    /**
     * Used as the reload button's listener on both the no-network and server-error panels. Only
     * the reload button id triggers a request.
     */
    class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_service_reload:
                    mServiceError.setVisibility(View.GONE);
                    // Retries the current mListPage with the loading toast. After a failed
                    // load-more the page is rolled back, so this repeats the last loaded page.
                    getNetData(mListPage, 0);
                    break;
                default:
                    break;
            }
        }
    }
}
