/*
 * Shows the customer's list of invoices with statusType 0, with pull-to-refresh and load-more.
 * Paging uses two fields: mListPage is the page being requested and mLoadedPage the last page
 * whose items were merged. Load-more derives its page from mLoadedPage rather than incrementing,
 * so a failed load needs no rollback. Each getNetData call sends the page through two HTTP
 * clients, and both response handlers apply the same merge rule: page 0 replaces the list, a page
 * equal to mLoadedPage is ignored, and any other page is appended.
 */
package com.elrevex.gcs.anancustom.fragment.fp;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.adapter.minel.fp.FinishedInvoiceAdapter;
import com.elrevex.gcs.anancustom.app.DigitalApp;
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
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

//已开发票
public class FinishedInvoiceFragment extends AbsBaseFragment {
    private List<InvoiceBean> mListInvoice;
    private FinishedInvoiceAdapter finishedInvoiceAdapter;
    private RecyclerView mRecyclerView;
    private int mListPage = 0;
    /**
     * Starts at -1 so that a load-more before anything has merged asks for page 0. For example,
     * after pages 0 and 1 merge it holds 1, and load-more requests page 2.
     */
    private int mLoadedPage = -1;
    private RefreshLayout mSwipeLayout;
    private EmptyView mEmptyView;
    private LinearLayout mNetErrorLL, mToastLL;
    private LinearLayoutManager mLinearLayoutManager;
    private String mToken;

    /**
     * The bundle is empty and no arguments are read anywhere in the fragment.
     */
    public static FinishedInvoiceFragment newInstance() {
        Bundle args = new Bundle();
        FinishedInvoiceFragment fragment = new FinishedInvoiceFragment();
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
        // Hidden at first; getNetData decides later whether the overlay shows.
        mToastLL.setVisibility(View.GONE);

        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets to page 0, whose response clears the list before adding, so after a resume only
        // the first page is shown.
        mListPage = 0;
        getNetData();
    }

    @Override
    protected void initData() {
        // A missing or empty token sends getNetData down the offline branch.
        mToken = ShareUtils.getString(getActivity(), "access_token", null);
        mListInvoice = new ArrayList<>();

        finishedInvoiceAdapter = new FinishedInvoiceAdapter(getActivity(), mListInvoice);
        mRecyclerView.setAdapter(finishedInvoiceAdapter);

        // The initial load runs before the gesture listeners are attached.
        getNetData();

        pullList();
    }

    private void pullList() {
        mSwipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mListPage = 0;
                getNetData();
            }
        });

        mSwipeLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Because this is derived from mLoadedPage, a failed attempt leaves mLoadedPage
                // unchanged and the next load-more asks for the same page again.
                mListPage = mLoadedPage + 1;
                getNetData();
            }
        });
    }


    private void getNetData() {
        if (NetUtils.isOpenNetwork(getActivity()) && !TextUtils.isEmpty(mToken)) {
            // The overlay shows only when neither gesture indicator is active; otherwise it is
            // hidden.
            if (!mSwipeLayout.isRefreshing() && !mSwipeLayout.isLoading()) {
                setViewVisible(mToastLL, true);
            } else {
                setViewVisible(mToastLL, false);
            }
            final String url = "https://api.service.example/v3/invoice/customer/applied/list";
            LogUtils.MyAllLogE("//.....已开发票url：" + url);
            // This client sends the token as a header, and its result is handled by the anonymous
            // StringCallback.
            OkHttpUtils.get()
                    .url(url)
                    .addParams("pageIndex", mListPage + "")
                    .addParams("pageSize", 10 + "")
                    .addParams("statusType", 0 + "")
                    .addHeader("Content-type", "application/json")
                    .addHeader("access_token", mToken)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtils.MyAllLogE("//...。已开发票onError：" + e.getMessage());
                            // Neither page field changes on error, so the next load-more retries
                            // the same page.
                            DigitalApp.netWorkErrorTips(e.getMessage());
                            stopRefresh();
                            setViewVisible(mToastLL, false);
                            setViewVisible(mNetErrorLL, true);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtils.MyAllLogE("//...。已开发票response：" + response);
                            if (mSwipeLayout.isRefreshing()) {
                                mSwipeLayout.finishRefresh();
                                ToastUtils.showDialogToast(getActivity(), R.string.refresh_success);
                            }
                            mSwipeLayout.finishLoadmore();
                            setViewVisible(mEmptyView, false);
                            setViewVisible(mNetErrorLL, false);
                            setViewVisible(mToastLL, false);

                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String result = jsonObject.optString("result");
                                String message = jsonObject.optString(Global.MESSAGE);
                                if (result.equals("success")) {
                                    Gson gson = new Gson();
                                    // The whole response is parsed, not a body field; the invoice
                                    // list is read from its body.
                                    InvoiceLists invoices = gson.fromJson(response, InvoiceLists.class);
                                    // A null result or body returns early; the indicators and
                                    // overlays have already been cleared and the list stays as it
                                    // was.
                                    if (invoices == null) {
                                        return;
                                    }
                                    List<InvoiceBean> invoiceList = invoices.getBody();
                                    if (invoiceList == null) {
                                        return;
                                    }
                                    // Page 0 always clears before adding, so a second page-0
                                    // response replaces the list instead of doubling it. For a
                                    // later page, only the first response to arrive is appended;
                                    // the other finds mListPage equal to mLoadedPage and returns.
                                    if (mListPage == 0) {
                                        mListInvoice.clear();
                                    } else if (mListPage == mLoadedPage) {
                                        return;
                                    }
                                    // Records the merged page before appending, which is what
                                    // makes the duplicate check work for the next response.
                                    mLoadedPage = mListPage;
                                    mListInvoice.addAll(invoiceList);
                                    finishedInvoiceAdapter.notifyDataSetChanged();
                                    // An empty page shows the no-more-data toast only when earlier
                                    // items exist; an empty list shows the empty view instead.
                                    if (mListInvoice != null && mListInvoice.size() > 0) {
                                        if (invoiceList != null && invoiceList.size() == 0) {
                                            ToastUtils.showDialogToast(getActivity(), "没有更多数据了");
                                        }
                                    }
                                    if (mListInvoice != null && mListInvoice.size() == 0) {
                                        setViewVisible(mEmptyView, true);
                                    }
                                } else {
                                    ToastUtils.showDialogToast(getActivity(), message);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    });
            // The same page is also requested through the eldabex client with the same paging
            // parameters. Its result is handled by HttpDataCallBack, which applies the same merge
            // rules.
            com.eldabex.util.OkHttpUtils okHttpUtils = com.eldabex.util.OkHttpUtils.getInstance(getActivity());
            Map<String, Object> maps = new HashMap<>();
            maps.put("pageIndex", mListPage + "");
            maps.put("pageSize", 10 + "");
            maps.put("statusType", 0 + "");
            // Uses the same URL and query as the request above, with results delivered to
            // HttpDataCallBack.
            okHttpUtils.get(url, maps, new HttpDataCallBack(), true);
        } else {
            // No page rollback is needed because mLoadedPage has not changed.
            setViewVisible(mNetErrorLL, true);
            setViewVisible(mToastLL, false);
            setViewVisible(mEmptyView, false);
            stopRefresh();
            ToastUtils.showDialogToast(getActivity(), R.string.net_error);
        }
    }


    private void setViewVisible(View view, boolean isVisible) {
        // Ignores a null view, unlike the evaluation fragment's version.
        if (view != null) {
            if (isVisible) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stops both indicators; shared by the offline branch and this client's failure callback.
     */
    private void stopRefresh() {
        if (mSwipeLayout.isRefreshing()) {
            mSwipeLayout.finishRefresh();
        }
        mSwipeLayout.finishLoadmore();
    }

    /**
     * Handler for the second client; its body mirrors the StringCallback's onResponse.
     */
    private class HttpDataCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object o) {
            String response = o.toString();
            LogUtils.MyAllLogE("//...。已开发票response：" + response);
            if (mSwipeLayout.isRefreshing()) {
                mSwipeLayout.finishRefresh();
                ToastUtils.showDialogToast(getActivity(), R.string.refresh_success);
            }
            mSwipeLayout.finishLoadmore();
            setViewVisible(mEmptyView, false);
            setViewVisible(mNetErrorLL, false);
            setViewVisible(mToastLL, false);
            try {
                JSONObject jsonObject = new JSONObject(response);
                String result = jsonObject.optString("result");
                String message = jsonObject.optString(Global.MESSAGE);
                if (result.equals("success")) {
                    Gson gson = new Gson();
                    InvoiceLists invoices = gson.fromJson(response, InvoiceLists.class);
                    if (invoices == null) {
                        return;
                    }
                    List<InvoiceBean> invoiceList = invoices.getBody();
                    if (invoiceList == null) {
                        return;
                    }
                    // For page n greater than 0, whichever handler runs first appends, and the
                    // other returns at the next check.
                    if (mListPage == 0) {
                        mListInvoice.clear();
                    } else if (mListPage == mLoadedPage) {
                        return;
                    }
                    mLoadedPage = mListPage;
                    mListInvoice.addAll(invoiceList);
                    finishedInvoiceAdapter.notifyDataSetChanged();
                    // The toast is shown only when earlier items exist and this page came back
                    // empty.
                    if (mListInvoice != null && mListInvoice.size() > 0) {
                        if (invoiceList != null && invoiceList.size() == 0) {
                            ToastUtils.showDialogToast(getActivity(), "没有更多数据了");
                        }
                    }
                    if (mListInvoice != null && mListInvoice.size() == 0) {
                        setViewVisible(mEmptyView, true);
                    }
                } else {
                    ToastUtils.showDialogToast(getActivity(), message);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String errorMsg) {
            // The list and both page fields stay unchanged, so refresh or load-more can retry.
            stopRefresh();
            setViewVisible(mToastLL, false);
            setViewVisible(mNetErrorLL, true);
        }
    }


}
