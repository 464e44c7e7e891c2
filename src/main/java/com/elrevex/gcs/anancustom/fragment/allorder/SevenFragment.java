/*
 * Shows one tab of an order list: a fragment that loads paged fault-demand records for the stored
 * user from a fixed endpoint with tabName 6 and lists them in a RecyclerView with pull-to-refresh
 * and load-more. initData wires the adapter and listeners, then requests page 0. Later requests
 * come from refresh, load-more, a resume with Global.deleteOrder set, becoming visible while
 * Global.ORDER_KIND is 6, and the reload button, all through getNetData. HttpDataCallBack parses
 * the reply, replaces the rows on page 0 or appends them otherwise, and switches between list,
 * empty view and error panel. mListPage is shared state: load-more advances it before the request
 * and failures roll it back. Toasts are shown only while Global.ORDER_KIND is 6.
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

public class SevenFragment extends AbsBaseFragment {

    /**
     * Together with fragment, caches one instance per hosting activity: newInstance hands back the
     * cached fragment while the same activity asks, and onDestroy clears both fields.
     */
    static AllOrderActivity2 parent;
    public static SevenFragment fragment;
    private RecyclerView mRecyclerView;

    // 设置3种布局
    private EmptyView mEmptyView;
    private RelativeLayout mServiceError;
    private ImageView iv_service_error;
    private TextView tv_service_error;
    private BottomLogoutView tv_service_reload;
    private List<OrderFaultBean> mOrdersAllBean;
    private OrdersFaultAdapter mOrdersAllAdapter;
    private RefreshLayout mPtrLayout;

    /**
     * Zero-based page index sent as pageIndex; the reply handler treats 0 as "replace the list"
     * and any higher value as "append".
     */
    private int mListPage = 0;

    public static SevenFragment newInstance(AllOrderActivity2 activity) {

        Bundle args = new Bundle();


        // A new instance is made only when nothing is cached or a different activity asks; a
        // second call from the same activity returns the existing fragment with its rows and page
        // state.
        if (fragment == null || parent != activity) {
            fragment = new SevenFragment();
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

        // onSuccess later clears and fills this same list object, then calls notifyDataSetChanged
        // on the adapter it was passed to.
        mOrdersAllBean = new ArrayList<OrderFaultBean>();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mOrdersAllAdapter = new OrdersFaultAdapter(getActivity(), mOrdersAllBean, 0);
        mRecyclerView.setAdapter(mOrdersAllAdapter);

        pullList();

        // loadingVisible 0 lets the first load show the loading toast, since no refresh header is
        // animating yet.
        getNetData(0, 0);

    }

    //上拉加载 下拉刷新
    private void pullList() {

        // 下拉刷新
        mPtrLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 0 makes the reply replace the list; 1 suppresses the loading toast
                // because the refresh header already shows progress.
                mListPage = 0;
                getNetData(mListPage, 1);
            }
        });
        // 上拉加载
        mPtrLayout.setOnLoadmoreListener(new OnLoadmoreListener() {

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {

                // The page is advanced before the request; if it fails it is rolled back, e.g. 2
                // becomes 3 and returns to 2 on a network error or a non-success result.
                mListPage++;
                getNetData(mListPage, 1);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        LogUtils.MyAllLogE("//已失效。。。。onResume");
        // deleteOrder is reset after every resume, so a reload happens once per flag set; it
        // reloads from page 0.
        if (Global.deleteOrder) {
            mListPage = 0;
            getNetData(mListPage, 1);
        }
        Global.deleteOrder = false;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
        // Each time this tab becomes visible while ORDER_KIND is 6, the list is reloaded from page
        // 0.
        if (isVisibleToUser) {
            LogUtils.MyAllLogE("//已失效的。。。。onResume。。。去访问接口");
            if (Global.ORDER_KIND == 6) {

                mListPage = 0;
                getNetData(0, 1);
            }
        }
    }

    // 获取服务器数据
    public void getNetData(int pageIndex, int loadingVisible) {
        // A request is made only when a network is available and a non-empty access token is
        // stored; otherwise the method stops indicators and returns.
        String token = ShareUtils.getString(getActivity(), "access_token", null);
        if (!NetUtils.isOpenNetwork(getActivity()) || TextUtils.isEmpty(token)) {
            if (Global.ORDER_KIND == 6) {
                ToastUtils.showDialogToast(getActivity(), R.string.net_error);

                // Rows already shown are kept on screen; the network error panel appears only when
                // nothing has been loaded.
                if (mOrdersAllBean != null && mOrdersAllBean.size() > 0) {
                } else {
                    // The views stay null until initView has bound them, and this can be reached
                    // before that, so nothing is shown then.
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
            // Undoes the increment made by onLoadmore, since the load-more footer is active and no
            // request will be sent.
            if (mPtrLayout != null && mPtrLayout.isLoading() && mListPage > 0) {
                mListPage--;
            }
            stopRefresh();
            return;
        }

        // The loading toast is used only when neither the refresh header nor the load-more footer
        // is animating and the caller asked for it with 0.
        if (mPtrLayout != null && !mPtrLayout.isRefreshing() && !mPtrLayout.isLoading()) {

            if (Global.ORDER_KIND == 6) {
                //如果loadingVisible==0，才显示，等于1有自己的加载哦！！
                if (loadingVisible == 0) {
                    ToastUtils.showLoadingToast(getActivity());
                }
            }
        }

        OkHttpUtils okhttpUtils = OkHttpUtils.getInstance(getActivity());
        String url = "https://api.service.example/v3/svc/applet/fault/demand/list";
        String userId = ShareUtils.getString(getActivity(), Global.USER_ID, "");
        Map<String, Object> map = new HashMap<>();
        // pageSize is fixed at 10 and tabName at "6"; the user id falls back to an empty string
        // when none is stored.
        map.put("pageIndex", "" + pageIndex);
        map.put("pageSize", "10");
        map.put("tabName", "6");
        map.put("finalServiceUserId", userId);

        // The request is asynchronous; the rows arrive later through HttpDataCallBack.
        okhttpUtils.get(url, map, new HttpDataCallBack(), true);
    }

    /**
     * The refresh header is finished only when it is refreshing, while the load-more footer is
     * finished on every call.
     */
    private void stopRefresh() {

        if (mPtrLayout != null) {

            if (mPtrLayout.isRefreshing()) {
                mPtrLayout.finishRefresh();
            }
        }
        if (mPtrLayout != null) {
            mPtrLayout.finishLoadmore();
        }

    }


    private class HttpDataCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object object) {

            String response = object.toString();
            setLoaded(true);

            LogUtils.MyAllLogE("///已失效  获取的数据response：" + response);
            ToastUtils.dismissLoadingToast();
            // Indicators are stopped before parsing, so they also stop when the body is not valid
            // JSON and the catch below runs.
            if (mPtrLayout != null) {

                if (mPtrLayout.isRefreshing()) {
                    mPtrLayout.finishRefresh();
                    if (Global.ORDER_KIND == 6) {

                        ToastUtils.showDialogToast(getActivity(), R.string.refresh_success);
                    }
                }
            }
            if (mPtrLayout != null) {
                mPtrLayout.finishLoadmore();
            }

            //解析对象
            try {
                JSONObject jsonObject = new JSONObject(response);
                String result = jsonObject.optString("result");
                String message = jsonObject.optString(Global.MESSAGE);

                // Only a result of "success" is parsed into beans with Gson; any other result
                // shows the server message instead.
                if (result.equals("success")) {
                    Gson gson = new Gson();
                    OrdersAllFaultList allList = gson.fromJson(response, OrdersAllFaultList.class);
                    List<OrderFaultBean> allBeanList = allList.getBody();

                    if (allBeanList != null) {
                        // On page 0 the old rows are dropped first, e.g. after 25 rows over three
                        // pages a refresh clears them and adds the 10 from the new page 0.
                        if (mListPage == 0) {
                            if (mOrdersAllBean != null && mOrdersAllBean.size() > 0) {

                                mOrdersAllBean.clear();
                            }
                        }
                        mOrdersAllBean.addAll(allBeanList);
                        mOrdersAllAdapter.notifyDataSetChanged();
                        // An empty page past page 0 means the list has reached its end.
                        if (Global.ORDER_KIND == 6 && mListPage > 0 && allBeanList.size() <= 0) {
                            //没有更多数据
                            ToastUtils.showDialogToast(getActivity(), R.string.no_more_data);
                        }

                    } else {
                        if (Global.ORDER_KIND == 6) {

                            if (allBeanList != null && allBeanList.size() <= 0) {
                                //没有更多数据
                                ToastUtils.showDialogToast(getActivity(), R.string.no_more_data);
                            }
                        }

                    }

                    mEmptyView.setEmptyImageResource(R.mipmap.no_order);
                    mEmptyView.setEmptyText("还没有相关订单");

                    // With the list empty the empty view replaces it; otherwise both the empty
                    // view and the error panel are hidden so the rows show.
                    if (mOrdersAllBean != null && mOrdersAllBean.size() == 0) {
                        mEmptyView.setVisibility(View.VISIBLE);
                        mServiceError.setVisibility(View.GONE);
                    } else {
                        mEmptyView.setVisibility(View.GONE);
                        mServiceError.setVisibility(View.GONE);
                    }
                } else {
                    // A non-success reply on a load-more page rolls the counter back so the same
                    // page is asked for again next time.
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
        public void onFailure(String error) {

            if (Global.ORDER_KIND == 6) {
                DigitalApp.netWorkErrorTips(error);
            }

            // Same rollback as in getNetData: only while the load-more footer is active and the
            // page is above 0.
            if (mPtrLayout != null && mPtrLayout.isLoading() && mListPage > 0) {
                mListPage--;
            }
            stopRefresh();
            // The server error panel appears only when an error text exists, no rows are loaded
            // and the fragment is still attached to an activity.
            if (!TextUtils.isEmpty(error)) {

                if (mOrdersAllBean != null && mOrdersAllBean.size() > 0) {
                    return;
                }
                if (getActivity() == null)
                    return;

                iv_service_error.setImageResource(R.mipmap.iv_server_error);
                mServiceError.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                tv_service_reload.setOnClickListener(new MyOnClickListener());
                // A timeout gets its own text; otherwise NetUtils.getNetCode may pull a code from
                // the error, appended after a dash, e.g. the base message then "-" then the code.
                if (error.contains("timeout")) {
                    tv_service_error.setText(getResources().getString(R.string.request_timeout_2));
                } else {
                    String netCode = NetUtils.getNetCode(error);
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
     * Handles the error panel's reload button: hides the panel and retries the current mListPage
     * with the loading toast enabled.
     */
    class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.tv_service_reload:

                    mServiceError.setVisibility(View.GONE);
                    getNetData(mListPage, 0);

                    break;
            }

        }
    }

    @Override
    public void onDestroy() {

        // Cancels requests tagged with the hosting activity in the com.zhy.http.okhttp client.
        com.zhy.http.okhttp.OkHttpUtils.getInstance().cancelTag(getActivity());
        // Only the cached instance clears the static fields, so destroying an older fragment does
        // not drop a newer cached one.
        if (fragment == this) {
            fragment = null;
            parent = null;
        }
        super.onDestroy();

    }

}
