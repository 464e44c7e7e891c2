/*
 * Loads the customer's invoices that have not yet been applied for, ten per page, from a remote
 * list endpoint and shows them in a vertical RecyclerView with pull-to-refresh and load-more.
 * initData reads the saved access token, binds the adapter to mListInvoice and makes the first
 * request. onResume and a pull refresh reset mListPage to 0, and load-more raises it. getNetData
 * sends the request, and HttpDataCallBack merges the reply into the shared list, so mListPage must
 * still hold the requested page when the reply arrives. The loading, network-error and empty
 * overlays are switched both when the request starts and in the callbacks.
 */
package com.elrevex.gcs.anancustom.fragment.fp;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.adapter.minel.fp.UnfinishedInvoiceAdapter;
import com.elrevex.gcs.anancustom.bean.fp.InvoiceBean;
import com.elrevex.gcs.anancustom.bean.fp.InvoiceLists;
import com.elrevex.gcs.anancustom.fragment.AbsBaseFragment;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.NetUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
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
 * Description：未开发票列表
 */
public class UnfinishInvoiceFragment   extends AbsBaseFragment {
    /**
     * mToastLL is shown while a request runs without a pull gesture; mNetErrorLL is shown when
     * there is no network, no token or the request fails.
     */
    private LinearLayout mToastLL, mNetErrorLL;//网络错误的布局
    private RefreshLayout mSwipeLayout;//下啦刷新控件
    private EmptyView mEmptyView;
    /**
     * Read once in initData; a missing or empty token stops every request in getNetData.
     */
    private String mToken;//token
    //发票列表view
    private RecyclerView mRecyclerView;
    // 发票列表
    private List<InvoiceBean> mListInvoice;
    // 列表当前页
    private int mListPage = 0;
    //未开发票的adpter
    private UnfinishedInvoiceAdapter unfinishedInvoiceAdapter;
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * The Bundle stays empty; nothing in this class reads arguments back.
     */
    public static UnfinishInvoiceFragment newInstance() {

        Bundle args = new Bundle();

        UnfinishInvoiceFragment fragment = new UnfinishInvoiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_invoice_list;
    }

    @Override
    protected void initView() {
        mSwipeLayout = (RefreshLayout) byView(R.id.activity_evaluate_swipe);
        mRecyclerView = (RecyclerView) byView(R.id.activity_evaluate_recyclerview);
        mEmptyView = (EmptyView) byView(R.id.fragment_evaluate_ll_empty);
        mNetErrorLL = (LinearLayout) byView(R.id.fragment_evaluate_ll_net_error);
        mToastLL = (LinearLayout) byView(R.id.fragment_evaluate_ll_toast);
        // Hidden at start; getNetData shows it only for requests not started by a pull gesture.
        mToastLL.setVisibility(View.GONE);
        //获取布局管理器
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        //设置布局管理器为LinearLayoutManager
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);//设置为垂直布局
        mRecyclerView.setLayoutManager(mLinearLayoutManager);//设置布局管理器
    }
    @Override
    public void onResume() {
        super.onResume();
        // Resets to the first page each time the fragment resumes, so the reply replaces the list
        // instead of appending to it.
        mListPage =0;
        LogUtils.MyAllLogE("///.....未开发票。。。。onResume");
        getNetData();

    }

    @Override
    protected void initData() {
        // Null when nothing is saved under this key, which getNetData treats the same as an empty
        // token.
        mToken = ShareUtils.getString(getActivity(), "access_token",null);
        mListInvoice = new ArrayList<>();
        // The adapter receives the same list object the callback clears and fills, so
        // notifyDataSetChanged is enough to redraw it.
        unfinishedInvoiceAdapter = new UnfinishedInvoiceAdapter(getActivity(), mListInvoice);
        mRecyclerView.setAdapter(unfinishedInvoiceAdapter);
        getNetData();//请求接口
        pullList();//下拉加载更多数据
    }

    /**
     * 下拉刷新
     */
    private void pullList() {
        mSwipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Back to page 0 so the reply replaces the whole list.
                mListPage = 0;
                getNetData();
            }
        });
        mSwipeLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page advances before the request; it is stepped back when the request fails
                // or is rejected, but not when the reply comes back empty.
                mListPage++;
                getNetData();//加载数据
            }
        });
    }

    /**
     * Sends one page request, or, when offline or without a token, shows the error state and
     * undoes a load-more page step.
     */
    private void getNetData() {
        if (NetUtils.isOpenNetwork(getActivity()) && !TextUtils.isEmpty(mToken)) {
            // During a pull gesture the refresh header or footer already shows progress, so the
            // extra loading layout is hidden.
            if (!mSwipeLayout.isRefreshing() && !mSwipeLayout.isLoading()){
                setViewVisible(mToastLL, true);
            }else{
                setViewVisible(mToastLL, false);
            }
            OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(getActivity());
            Map<String, Object> map= new HashMap<>();
                // Both parameters are sent as strings, with pageIndex 0 for the first page.
                map.put("pageIndex", "" + mListPage);
                map.put("pageSize", "10");
                okHttpUtils.get("https://api.service.example/v3/invoice/customer/all/notApply/list", map, new HttpDataCallBack(), true);
        }else {
            setViewVisible(mNetErrorLL, true);
            setViewVisible(mToastLL, false);
            setViewVisible(mEmptyView, false);
            // Page 0 is the floor; a load-more that moved 1 to 2 goes back to 1, so the next
            // load-more asks for page 2 again.
            if (mListPage > 0) mListPage--;
            // Ends any active gesture so the header or footer does not keep spinning.
            stopRefresh();
            ToastUtils.showDialogToast(getActivity(),R.string.net_error);//网络连接不可用
        }
    }

    /**
     * 控件是否要在布局中显示
     *
     * @param view
     * @param isShow
     */
    private void setViewVisible(View view, boolean isShow) {
        // A null view is ignored; false uses GONE, so the hidden view takes no layout space.
        if (view != null) {
            if (isShow) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    private void stopRefresh() {
        if (mSwipeLayout.isRefreshing()) {
            mSwipeLayout.finishRefresh();
        }
        // Called even when no load-more is active.
        mSwipeLayout.finishLoadmore();
    }

    /**
     * 请求发票的回调接口
     */
    private class HttpDataCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object data) {
            // Both pull indicators are ended before parsing, so they stop whatever the reply
            // holds.
            String response = data.toString();
            LogUtils.MyAllLogE("// 未开发票response：" + response);
            if (mSwipeLayout.isRefreshing()) {
                mSwipeLayout.finishRefresh();
                ToastUtils.showDialogToast(getActivity(), R.string.refresh_success);//刷新成功
            }
            mSwipeLayout.finishLoadmore();
            // All three overlays are hidden first; only the empty view may be shown again below.
            setViewVisible(mEmptyView, false);
            setViewVisible(mNetErrorLL, false);
            setViewVisible(mToastLL, false);
            try {
                JSONObject jsonObject = new JSONObject(response);
                String result = jsonObject.optString("result");
                String message = jsonObject.optString(Global.MESSAGE);
                // A non-success result shows the server message and steps a load-more page back,
                // leaving the list unchanged.
                if(!result.equals("success")){
                    ToastUtils.showDialogToast(getActivity(),message);
                    if (mListPage > 0) mListPage--;
                    return;
                }
                Gson gson = new Gson();
                InvoiceLists invoiceLists = gson.fromJson(response, InvoiceLists.class);
            if (invoiceLists != null) {
                List<InvoiceBean> invoiceBeanList = invoiceLists.getBody();
                // Page 0 replaces the list; any later page appends to it.
                if(mListPage == 0){
                    mListInvoice.clear();
                }
                if (invoiceBeanList != null) {
                    mListInvoice.addAll(invoiceBeanList);
                }
                unfinishedInvoiceAdapter.notifyDataSetChanged();
                // Shown only when earlier items exist and this page returned an empty body, e.g.
                // 12 items shown and page 2 returns [].
                if (mListInvoice != null && mListInvoice.size() > 0 && invoiceBeanList != null && invoiceBeanList.size() == 0) {
                    ToastUtils.showDialogToast(getActivity(), "没有更多数据了");//没有更多数据了
                }
                // When page 0 returns [] the list is now empty, so the empty view appears; the
                // toast above is skipped because the size is 0.
                if(mListInvoice != null && mListInvoice.size() == 0){
                    setViewVisible(mEmptyView, true);
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
         }
        @Override
        public void onFailure(String errorMsg) {
            // Undoes the load-more step and keeps the current list, then shows the network-error
            // layout.
            if (mListPage > 0) mListPage--;
            stopRefresh();
            setViewVisible(mToastLL, false);
            setViewVisible(mNetErrorLL, true);

        }
    }



}
