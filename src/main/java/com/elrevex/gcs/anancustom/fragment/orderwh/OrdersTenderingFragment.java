/*
 * Loads a paged list of fault orders from the server and shows it in a RecyclerView with
 * pull-to-refresh, load-more and a reload button. Every load goes through getNetData, which checks
 * the network and the stored token, builds the query and hands NetDataCallBack to OkHttpUtils. The
 * shared counter mListPage is reset to 0 on refresh and resume, raised on load-more, and lowered
 * again in stopRefresh when a load-more does not complete. The callback replaces or extends
 * mOrdersAllBean, then toggles the empty view or the error panel. Toasts and dialogs appear only
 * while Global.ORDER_KIND is 2.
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

public class OrdersTenderingFragment extends AbsBaseFragment {
    /**
     * Cached instance shared by every caller of newInstance, paired with the parent it was created
     * for.
     */
    public static OrdersTenderingFragment fragment;
    static OrderFragment parent;

    private RefreshLayout mPtrLayout;
    private RecyclerView mRecyclerView;
    private EmptyView mEmptyView;
    /**
     * Backing list for the adapter; the same instance is given to the adapter, so it is changed in
     * place and then followed by notifyDataSetChanged.
     */
    private List<OrderFaultBean> mOrdersAllBean;
    /**
     * Zero-based page index sent as pageIndex; only the success handler's page-0 check decides
     * whether the list is replaced or extended.
     */
    private int mListPage = 0;
    private OrdersFaultAdapter mOrdersAllAdapter;

    private RelativeLayout mServiceError;
    private ImageView iv_service_error;
    private TextView tv_service_error;
    private BottomLogoutView tv_service_reload;

    /**
     * Reuses the cached fragment unless none exists or the parent differs. For example, two calls
     * with the same OrderFragment return one object, while a call with a different OrderFragment
     * creates a new fragment and replaces the cache. The arguments Bundle is always empty.
     */
    public static OrdersTenderingFragment newInstance(OrderFragment orderFragment) {
        Bundle args = new Bundle();
        if (fragment == null || parent != orderFragment) {
            fragment = new OrdersTenderingFragment();
            fragment.setArguments(args);
            parent = orderFragment;
        }
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_order_all;
    }

    @Override
    protected void initView() {
        LogUtils.MyAllLogE("//派单中的。。。。initView。。。");
        mPtrLayout = byView(R.id.fragment_order_all_ptr);
        mRecyclerView = byView(R.id.fragment_order_all_rv);
        mEmptyView = byView(R.id.fragment_order_all_ll_empty);
        mServiceError = byView(R.id.fragment_service_error);
        iv_service_error = byView(R.id.iv_service_error);
        tv_service_error = byView(R.id.tv_service_error);
        tv_service_reload = byView(R.id.tv_service_reload);
    }

    @Override
    protected void initData() {
        LogUtils.MyAllLogE("//派单中的。。。。initData");
        // Created here, so mOrdersAllBean is null until initData has run; getNetData and the
        // callbacks guard against that.
        mOrdersAllBean = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mOrdersAllAdapter = new OrdersFaultAdapter(getActivity(), mOrdersAllBean,0);
        mRecyclerView.setAdapter(mOrdersAllAdapter);

        pullList();
        // The initial loading toast is shown only when the refresh layout is neither refreshing
        // nor loading, so it does not stack with the layout's own indicator.
        if(Global.ORDER_KIND == 2){
            if (mPtrLayout != null && !mPtrLayout.isRefreshing() && !mPtrLayout.isLoading()) {
                if (Global.ORDER_KIND == 2) {
                    ToastUtils.showLoadingToast(getActivity(), true);
                }
            }
        }
    }


    private void pullList() {
        mPtrLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Going back to page 0 makes the success handler clear the old rows before adding
                // the new ones.
                mListPage = 0;
                getNetData(mListPage,1);
            }
        });

        mPtrLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is raised before the request is sent; stopRefresh lowers it again if
                // the request does not complete.
                mListPage += 1;
                getNetData(mListPage,1);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 0 with loadingVisible 1, so getNetData shows no loading
        // toast for it.
        mListPage = 0;
        getNetData(mListPage,1);
    }



    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible triggers a page-0 reload only while Global.ORDER_KIND is 2.
        if (isVisibleToUser) {
            LogUtils.MyAllLogE("//派单中的。。。。setUserVisibleHint。。。");
            if (Global.ORDER_KIND == 2) {
                LogUtils.MyAllLogE("//派单中的。。。。setUserVisibleHint。。。去访问接口");
                mListPage = 0;
                getNetData(mListPage,1);
            }
        }
    }


    /**
     * 从网络上获取数据
     * @param listPage
     */
    public void getNetData(int listPage, int loadingVisible) {
        String token = ShareUtils.getString(getActivity(), "access_token", null);
        // A missing or empty access_token is handled the same way as having no network.
        if (!NetUtils.isOpenNetwork(getActivity()) || TextUtils.isEmpty(token)) {
            if (Global.ORDER_KIND == 2) {
                ToastUtils.showDialogToast(getActivity(), R.string.net_error);
                // The error panel replaces the list only when there are no rows yet; otherwise the
                // old rows stay on screen and only the dialog appears.
                if (mOrdersAllBean == null || mOrdersAllBean.size() <= 0) {
                    // Returns before stopRefresh when initView has not yet bound the error views.
                    if(null == mServiceError){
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
        }else{
            if (mPtrLayout != null && !mPtrLayout.isRefreshing() && !mPtrLayout.isLoading()) {
                if (Global.ORDER_KIND == 2) {
                    // Only the reload button passes 0, so only a reload shows the loading toast
                    // here, and only when no refresh or load-more is already running.
                    if(loadingVisible==0){
                        ToastUtils.showLoadingToast(getActivity(), true);
                    }
                }
            }
            LogUtils.MyAllLogE("//派单中...加载。。。:");
            String url = "https://api.service.example/v3/anan/applet/fault/demand/list";
            String userId = ShareUtils.getString(getActivity(), Global.USER_ID,"");
            OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(getActivity());
            Map<String, Object> params = new HashMap<>();
            // Both values are sent as strings, and the page size is fixed at 10.
            params.put("pageIndex", listPage + "");
            params.put("pageSize", 10 + "");

            String roleId= ShareUtils.getString(getActivity(), Global.ROLEID,"");
            LogUtils.MyAllLogE("////roleId:"+roleId);
            //派单中
            if(!TextUtils.isEmpty(roleId)&&roleId.equals("5")) {
                params.put("tabName","2");
            }else if(!TextUtils.isEmpty(roleId)&&roleId.equals("4")) {
                params.put("tabName", "4");
            }
            params.put("finalServiceUserId", userId);
            okHttpUtils.get(url, params, new NetDataCallBack(), true);
        }
    }

    /**
     * Ends both indicators. If a load-more was in progress, the page is rolled back: a failed
     * request for page 2 leaves mListPage at 1, so the next load-more asks for page 2 again.
     */
    private void stopRefresh(){
        if (mPtrLayout != null && mPtrLayout.isRefreshing()){
            mPtrLayout.finishRefresh();
        }
        if (mPtrLayout != null) {
            if (mPtrLayout.isLoading() && mListPage > 0) {
                mListPage -= 1;
            }
            mPtrLayout.finishLoadmore();
        }
    }

    private class NetDataCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object resultObj) {
            String response = resultObj.toString();
            setLoaded(true);
            LogUtils.MyAllLogE("///派单中  获取的数据response：" + response);
            ToastUtils.dismissLoadingToast();
            // The refresh-success dialog appears only when this response ends a pull-to-refresh.
            if (mPtrLayout != null && mPtrLayout.isRefreshing()) {
                mPtrLayout.finishRefresh();
                if (Global.ORDER_KIND == 2) {
                    ToastUtils.showDialogToast(getActivity(), R.string.refresh_success);
                }
            }
            if (mPtrLayout != null) {
                mPtrLayout.finishLoadmore();
            }

            try {
                JSONObject json = new JSONObject(response);
                String result = json.optString("result");
                String message = json.optString(Global.MESSAGE);
                // Only a result of exactly "success" is parsed; any other result shows the
                // server's message field instead.
                if (result.equals("success")) {
                    Gson gson = new Gson();
                    OrdersAllFaultList ordersAllBeanList = gson.fromJson(response, OrdersAllFaultList.class);
                    List<OrderFaultBean> mOrdersAllBeanList = ordersAllBeanList.getBody();
                    if (mOrdersAllBeanList != null) {
                        // Page 0 replaces the list and later pages append. For example, a refresh
                        // returning 10 orders leaves 10 rows, and page 1 returning 4 more makes
                        // 14.
                        if (mListPage == 0 && (mOrdersAllBean != null && mOrdersAllBean.size() > 0)) {
                            mOrdersAllBean.clear();
                        }
                        mOrdersAllBean.addAll(mOrdersAllBeanList);
                        mOrdersAllAdapter.notifyDataSetChanged();
                        // An empty page after the first one means the end has been reached, so
                        // only the no-more-data dialog is shown.
                        if (Global.ORDER_KIND == 2 && mListPage > 0 && mOrdersAllBeanList.size() <= 0) {
                            ToastUtils.showDialogToast(getActivity(), R.string.no_more_data);
                        }
                    } else {
                        if (Global.ORDER_KIND == 2) {
                            if (mOrdersAllBeanList != null && mOrdersAllBeanList.size() <= 0) {
                                ToastUtils.showDialogToast(getActivity(), R.string.no_more_data);
                            }
                        }
                    }

                    mEmptyView.setEmptyImageResource(R.mipmap.no_order);
                    mEmptyView.setEmptyText("还没有相关订单");
                    // Whether the empty view shows is decided after the merge, so a successful
                    // page 0 with no orders shows it, while an empty later page leaves the earlier
                    // rows in place.
                    if (mOrdersAllBean != null && mOrdersAllBean.size() == 0) {
                        mEmptyView.setVisibility(View.VISIBLE);
                        mServiceError.setVisibility(View.GONE);
                    } else {
                        mEmptyView.setVisibility(View.GONE);
                        mServiceError.setVisibility(View.GONE);
                    }
                } else {
                    if (Global.ORDER_KIND == 2) {
                        ToastUtils.showDialogToast(getActivity(), message);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String error) {


            if (Global.ORDER_KIND == 2) {
                DigitalApp.netWorkErrorTips(error);
            }

            // Rolls back the page counter and stops the indicators before any error panel is
            // shown.
            stopRefresh();

            // The error panel is shown only when an error text exists and no rows are loaded, so a
            // failed load-more keeps the current list.
            if(!TextUtils.isEmpty(error)) {
                if(mOrdersAllBean!=null&&mOrdersAllBean.size() > 0) {
                    return;
                }
                iv_service_error.setImageResource(R.mipmap.iv_server_error);
                mServiceError.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);

                tv_service_reload.setOnClickListener(new MyOnClickListener());
                // Any error containing "timeout" gets the timeout text. Otherwise, if
                // NetUtils.getNetCode returns a non-empty code, it is appended after a hyphen to
                // the server-error text.
                if (error.contains("timeout")){
                    tv_service_error.setText(getResources().getString(R.string.request_timeout_2));
                }else{
                    String code = NetUtils.getNetCode(error);
                    if(!TextUtils.isEmpty(code)){
                        tv_service_error.setText(getResources().getString(R.string.server_response_error_2) + "-"+ code);
                    }else{
                        tv_service_error.setText(getResources().getString(R.string.server_response_error_2));
                    }
                }
            }

        }
    }

    @Override
    public void onDestroy() {
        // Cancels requests tagged with the host activity through the com.zhy OkHttpUtils
        // singleton.
        com.zhy.http.okhttp.OkHttpUtils.getInstance().cancelTag(getActivity());
        super.onDestroy();
    }
    /**
     * Handles the reload button that getNetData and onFailure attach to the error panel.
     */
    class MyOnClickListener implements View.OnClickListener {// 创建点击监听类
        @Override
        public void onClick(View v) {//重写点击监听方法
            switch (v.getId()) { // 判断被点击的按钮
                case R.id.tv_service_reload:
                    mServiceError.setVisibility(View.GONE);
                    // Hides the panel and retries the current page rather than page 0, passing
                    // loadingVisible 0 so the loading toast appears.
                    getNetData(mListPage,0);
                    break;
            }
        }
    }
}
