/*
 * Lists the user's wallet transactions page by page in a RecyclerView, with pull-to-refresh and
 * load-more. The first load and both gestures all call getTradeData, which requests page pageIndex
 * with ten items per page. HttpDataCallBack replaces the shared mList on page 1, appends to it on
 * later pages, and steps pageIndex back when a later page fails. An empty first page swaps the
 * list for the empty view.
 */
package com.elrevex.gcs.anancustom.activity.mine;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.adapter.minel.TradeAdapter;
import com.elrevex.gcs.anancustom.bean.BaseBean;
import com.elrevex.gcs.anancustom.bean.minel.TradeBean;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.elrevex.gcs.anancustom.view.EmptyView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.eldabex.util.FSSCallbackListener;
import com.eldabex.util.FastJsonUtils;
import com.eldabex.util.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TradeDetailsActivity extends AbsBaseActivity {

    private RefreshLayout mPtrLayout;
    private RecyclerView mRecyclerView;
    private EmptyView empty_view;
    private TradeAdapter tradeAdapter;
    /**
     * Page number of the latest request, starting at 1. Refresh resets it to 1, and load-more
     * raises it before requesting.
     */
    private int pageIndex = 1;
    /**
     * Backing list shared with TradeAdapter. It is changed in place, so the adapter keeps the same
     * reference.
     */
    private List<TradeBean> mList = new ArrayList<>();

    @Override
    protected int setLayout() {
        return R.layout.activity_trade_details;
    }

    @Override
    protected void initView() {
        super.initView();
        setTabTitleText("交易明细");

        mPtrLayout = byView(R.id.smart_trade);
        mRecyclerView = byView(R.id.recycle_trade);
        empty_view = byView(R.id.empty_view);
    }

    @Override
    protected void initDatas() {

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        tradeAdapter = new TradeAdapter(this, mList);
        mRecyclerView.setAdapter(tradeAdapter);

        // Both listeners are attached before the first request is sent.
        pullList();
        getTradeData();
    }

    private void pullList() {
        //下拉刷新
        mPtrLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageIndex = 1;
                getTradeData();
            }
        });
        //上拉加载
        mPtrLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                pageIndex++;
                getTradeData();
            }
        });
    }

    /**
     * finishRefresh runs only while a refresh is active, but finishLoadmore is always called. Both
     * are skipped if the layout is null.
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


    public void getTradeData() {
        String url = "https://api.service.example/server/v3/consumer/walletDetail";
        LogUtils.MyAllLogE("//..交易明细url：" + url);
        String userId = ShareUtils.getString(this, Global.USER_ID, "");
        LogUtils.MyAllLogE("///..userId:" + userId);
        ToastUtils.showLoadingToast(this);
        OkHttpUtils instance = OkHttpUtils.getInstance(this);
        Map<String, Object> map = new HashMap<>();
        // Page values are sent as strings, and the page size is fixed at 10.
        map.put("pageIndex", "" + pageIndex);
        map.put("pageSize", "" + 10);
        map.put("userId", userId);
        instance.get(url, map, new HttpDataCallBack(), true);
    }

    private class HttpDataCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object data) {
            String response = data.toString();
            LogUtils.MyAllLogE("//交易明细...." + "response" + response);
            ToastUtils.dismissLoadingToast();
            // The indicators are stopped before parsing, so they end even when the result is an
            // error.
            stopRefresh();
            BaseBean baseBean = FastJsonUtils.jsonToClass(response, BaseBean.class);
            String result = baseBean.getResult();
            String message = baseBean.getMessage();
            if (!TextUtils.isEmpty(result) && result.equals("success")) {
                String body = baseBean.getBody();
                List<TradeBean> tradeBeens = FastJsonUtils.jsonToList(body, TradeBean.class);
                if (tradeBeens != null && tradeBeens.size() > 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    empty_view.setVisibility(View.GONE);
                    // On page 1 the old rows are cleared only when new rows arrive. An empty page
                    // 1 keeps mList but hides the list behind the empty view.
                    if (pageIndex == 1) {
                        mList.clear();
                    }
                    mList.addAll(tradeBeens);
                    tradeAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showDialogToast(TradeDetailsActivity.this, R.string.no_more_data);
                    // An empty later page only shows the no-more-data toast and leaves pageIndex
                    // advanced. For example, if page 3 comes back empty, the next load-more asks
                    // for page 4.
                    if (pageIndex == 1) {
                        mRecyclerView.setVisibility(View.GONE);
                        empty_view.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // Steps the page back so the next load-more retries the same page. For example, a
                // rejected request for page 3 leaves pageIndex at 2, and the next load asks for
                // page 3 again.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                ToastUtils.showDialogToast(TradeDetailsActivity.this, message);
            }
        }

        @Override
        public void onFailure(String string) {
            ToastUtils.dismissLoadingToast();
            // Same rollback on a failed request. Page 1 is never decremented, so the counter stays
            // at 1 or above.
            if (pageIndex > 1) {
                pageIndex--;
            }
            stopRefresh();
        }
    }
}
