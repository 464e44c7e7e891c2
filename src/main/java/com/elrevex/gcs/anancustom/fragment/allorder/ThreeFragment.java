/*
 * Shows the user's fault orders in a RecyclerView, loaded ten rows per page over HTTP, with
 * pull-to-refresh and load-more. initView binds the views, and initData creates the row list and
 * adapter, registers the refresh listeners and requests page 0. setUserVisibleHint reloads page 0
 * when the tab becomes visible. Each request ends in HttpDataCallBack, which either merges the
 * page into mOrdersAllBean or rolls back mListPage and shows an error panel. mListPage is state
 * shared by the listeners, the request and the callback, and Global.ORDER_KIND == 3 gates every
 * toast.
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

public class ThreeFragment extends AbsBaseFragment {

    /**
     * Kept next to fragment so that newInstance reuses the cached instance only for the same
     * activity. onDestroy clears both.
     */
    static AllOrderActivity2 parent;

    public static ThreeFragment fragment;

    private RefreshLayout mPtrLayout;
    private RecyclerView mRecyclerView;

    private List<OrderFaultBean> mOrdersAllBean;
    private OrdersFaultAdapter mOrdersAllAdapter;
    private EmptyView mEmptyView;
    /**
     * Zero-based index of the last page requested. Load-more raises it before the request, and
     * failures lower it again so a retry asks for the same page. When it is 0, onSuccess replaces
     * the rows instead of appending.
     */
    private int mListPage = 0;
    private RelativeLayout mServiceError;
    private ImageView iv_service_error;
    private TextView tv_service_error;
    private BottomLogoutView tv_service_reload;

    public ThreeFragment() {
    }
    /**
     * Returns the static fragment unless there is none or the activity differs. Two calls with the
     * same activity yield one object, and a new activity gets a fresh fragment. The arguments
     * Bundle is always empty.
     */
    public static ThreeFragment newInstance(AllOrderActivity2 activity) {
        Bundle args = new Bundle();
        if (fragment == null || parent != activity) {
            fragment = new ThreeFragment();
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
        LogUtils.MyAllLogE("//实施中的。。。。initView。。。");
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
        LogUtils.MyAllLogE("//实施中的。。。。initData");
        // The list must exist before any request, because the success callback adds rows to it and
        // the error paths check its size.
        mOrdersAllBean = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mOrdersAllAdapter = new OrdersFaultAdapter(getActivity(), mOrdersAllBean, 0);
        mRecyclerView.setAdapter(mOrdersAllAdapter);
        pullList();
        // Passing 0 as loadingVisible allows the loading toast on this first load, since no
        // refresh gesture is running.
        getNetData(0,0);
    }

    private void pullList() {
        //得到实施中的列表数据
        mPtrLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 0 makes onSuccess clear the old rows, so a refresh replaces the
                // list. Passing 1 suppresses the loading toast while the refresh animation shows.
                mListPage = 0;
                getNetData(mListPage,1);
            }
        });
        mPtrLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mListPage ++;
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
        if (isVisibleToUser) {
            LogUtils.MyAllLogE("//实施中的。。。。onResume。。。去访问接口");
            // Reloads only when the global kind is 3, and starts again from page 0 so the visible
            // list is replaced rather than extended.
            if (Global.ORDER_KIND == 3){
                mListPage = 0;
                getNetData(0,1);
            }
        }
    }


    /**
     * 获得故障订单页面的数据。
     */
    public void getNetData(int pageIndex,final int loadingVisible) {
        // The request uses pageIndex, but onSuccess reads mListPage to decide whether to clear.
        // Callers therefore pass the field's value.
        String token = ShareUtils.getString(getActivity(), "access_token", null);
        // Without a network or a stored token, no request is sent. The error panel replaces the
        // list only when no rows are loaded yet.
        if (!NetUtils.isOpenNetwork(getActivity()) || TextUtils.isEmpty(token)) {
            if (Global.ORDER_KIND == 3){
                ToastUtils.showDialogToast(getActivity(), R.string.net_error);
                if (mOrdersAllBean == null || mOrdersAllBean.size()<=0){
                    // The views are null until initView runs. This early return also skips the
                    // page rollback and stopRefresh below.
                    if (mServiceError == null)
                        return;
                    mServiceError.setVisibility(View.VISIBLE);
                    mEmptyView.setVisibility(View.GONE);
                    //显示网络异常的界面
                    iv_service_error.setImageResource(R.mipmap.iv_net_error);
                    tv_service_error.setText(getResources().getString(R.string.not_net_please_check_internet));
                    tv_service_reload.setOnClickListener(new MyOnClickListener());
                }
            }
            // Undoes the load-more increment. For example, pulling for page 2 offline leaves
            // mListPage at 1, so the next pull asks for page 2 again.
            if (this.mPtrLayout != null && this.mPtrLayout.isLoading() && this.mListPage > 0) {
                this.mListPage--;
            }
            stopRefresh();
            return;
        }
        // The loading toast appears only for calls made outside a refresh or load gesture, with
        // loadingVisible 0 and kind 3.
        if (mPtrLayout != null && !mPtrLayout.isRefreshing() && !mPtrLayout.isLoading() && Global.ORDER_KIND == 3 && loadingVisible ==0) {
            ToastUtils.showLoadingToast(getActivity());
        }

        OkHttpUtils instance = OkHttpUtils.getInstance(getActivity());
        String url = "https://api.service.example/v3/anan/applet/fault/demand/list";

        final String userId = ShareUtils.getString(getActivity(), Global.USER_ID, "");//获取用户id
        Map<String, Object> map = new HashMap<>();
        // Parameters are sent as strings, and the page size is fixed at 10.
        map.put("pageIndex", pageIndex + "");
        map.put("pageSize", "10");
        String roleId = ShareUtils.getString(getActivity(), Global.ROLEID, "");//获取用户角色id
        LogUtils.MyAllLogE("////roleId:"+roleId);
        // Role "5" sends tabName 2 and role "4" sends tabName 4. Any other role, or an empty one,
        // sends no tabName.
        if (!TextUtils.isEmpty(roleId) && roleId.equals("5")) {
            map.put("tabName", "2");
        } else if (!TextUtils.isEmpty(roleId) && roleId.equals("4")) {
            map.put("tabName", "4");
        }
        map.put("finalServiceUserId", userId);
        instance.get(url, map, new HttpDataCallBack(), true);
    }

    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_service_reload) {// 服务器和网络异常

                mServiceError.setVisibility(View.GONE);// 隐藏服务器异常
                // Retries the page currently held in mListPage, and the loading toast may show.
                getNetData(mListPage,0);
            }
        }
    }
    private class HttpDataCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object response_body) {
            String response = response_body.toString();
            //用于更新页面的状态的
            setLoaded(true);
            LogUtils.MyAllLogE("///实施中  获取的数据response："+response);
            ToastUtils.dismissLoadingToast();
            /**
             * 隐藏刷新动画
             */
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
                String message = object.optString(Global.MESSAGE);
                // Any result other than the string "success" goes to the else branch, including a
                // missing result, which optString returns as an empty string.
                if (result.equals("success")) {
                    Gson gson = new Gson();
                    OrdersAllFaultList ordersAllBeanList = gson.fromJson(response , OrdersAllFaultList.class);
                    List<OrderFaultBean> ordersAllBeanBody = ordersAllBeanList.getBody();

                    if (ordersAllBeanBody != null) {
                        // On page 0 the old rows are dropped first. For example, a refresh that
                        // returns 3 rows leaves exactly those 3.
                        if (mListPage == 0 && mOrdersAllBean != null && mOrdersAllBean.size() > 0) {
                            mOrdersAllBean.clear();
                        }

                        mOrdersAllBean.addAll(ordersAllBeanBody);
                        mOrdersAllAdapter.notifyDataSetChanged();
                    }
                    // An empty later page only shows "no more data". mListPage is not lowered
                    // here, so the next load-more asks for the following index.
                    if (mListPage > 0) {
                        if (Global.ORDER_KIND == 3) {
                            if (ordersAllBeanBody!=null){
                                if (ordersAllBeanBody.size() <= 0) {//所有的订单请求为空
                                    ToastUtils.showDialogToast(getActivity(), R.string.no_more_data);
                                }
                            }

                        }
                    }
                    mEmptyView.setEmptyImageResource(R.mipmap.no_order);
                    mEmptyView.setEmptyText("还没有相关订单");
                    // The empty view shows only when the merged list has zero rows, and the error
                    // panel is hidden either way.
                    if (mOrdersAllBean != null && mOrdersAllBean.size() == 0){
                        mEmptyView.setVisibility(View.VISIBLE);
                        mServiceError.setVisibility(View.GONE);
                    }else{
                        mEmptyView.setVisibility(View.GONE);
                        mServiceError.setVisibility(View.GONE);
                    }

                } else {
                    // A rejected page undoes the load-more increment. Page 0 stays at 0.
                    if (mListPage > 0) {
                        mListPage--;
                    }
                    if (Global.ORDER_KIND == 3) {
                        ToastUtils.showDialogToast(getActivity(), message);
                    }
                }
            } catch (JSONException e) {
                // A body that fails to parse is only logged, with the refresh animations already
                // stopped above.
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String e) {
            if (Global.ORDER_KIND == 3) {
                DigitalApp.netWorkErrorTips(e);
            }
            // This must run before stopRefresh, because isLoading is only true until
            // finishLoadmore ends the gesture.
            if (mPtrLayout != null && mPtrLayout.isLoading() && mListPage > 0) {
                mListPage--;
            }
            stopRefresh();

            // An empty error string leaves the current screen unchanged and shows no error panel.
            if (TextUtils.isEmpty(e)) {
                return;
            }
            // If rows are already loaded they stay visible, and the error panel is shown only over
            // an empty list.
            if (mOrdersAllBean!=null){
                if (mOrdersAllBean.size()>0){
                    return;
                }
            }
            // Guards getResources below, which needs an attached activity.
            if (getActivity()==null){
                return;
            }
            //显示服务器异常的界面
            iv_service_error.setImageResource(R.mipmap.iv_server_error);
            mServiceError.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
            tv_service_reload.setOnClickListener(new MyOnClickListener());
            // Errors that mention "timeout" get the timeout text. Otherwise the server-error text
            // is shown, with the code from NetUtils.getNetCode appended after a hyphen when one is
            // found.
            if (e.contains("timeout")){
                tv_service_error.setText(getResources().getString(R.string.request_timeout_2));
            }else{
                String netCode = NetUtils.getNetCode(e);//网络请求错误码
                if (!TextUtils.isEmpty(netCode)){
                    tv_service_error.setText(getResources().getString(R.string.server_response_error_2)+"-"+netCode);
                }else{
                    tv_service_error.setText(getResources().getString(R.string.server_response_error_2));
                }

            }
        }
    }

    /**
     * Ends whichever animation is running. It is shared by the offline path and onFailure.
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
        // Cancels pending requests that were tagged with the activity, using the com.zhy
        // OkHttpUtils client.
        com.zhy.http.okhttp.OkHttpUtils.getInstance().cancelTag(getActivity());
        // Clears the static cache only if it still points at this instance, so a newer fragment
        // created for another activity keeps its cache.
        if (fragment == this) {
            fragment = null;
            parent = null;
        }
        super.onDestroy();
    }
}
