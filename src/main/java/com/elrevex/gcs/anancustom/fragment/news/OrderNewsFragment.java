/*
 * Shows the paged order-message list with pull-to-refresh and load-more. initData binds the
 * adapter to mList, installs listeners that reset or advance mListPage, and fetches page 1.
 * getNewsData sends pageIndex and the stored user id, and HttpDataCallBack parses a
 * result/message/body envelope and merges the body items into mList. Global.previousPos and
 * currentPos, with the value 1 for this screen, select it for a delayed read-state update when
 * visibility changes.
 */
package com.elrevex.gcs.anancustom.fragment.news;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.adapter.news.OrderNewsAdapter;
import com.elrevex.gcs.anancustom.bean.BaseBean;
import com.elrevex.gcs.anancustom.bean.OrderNewsBean;
import com.elrevex.gcs.anancustom.fragment.AbsBaseFragment;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.eldabex.util.FSSCallbackListener;
import com.eldabex.util.FastJsonUtils;
import com.eldabex.util.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 订单消息界面
 */
public class OrderNewsFragment extends AbsBaseFragment {
    private RefreshLayout mPtrLayout;
    private RecyclerView mRecyclerView;
    private OrderNewsAdapter newsadapter;
    /**
     * Backing list handed to the adapter. It is replaced on page 1 and appended to on later pages.
     */
    private List<OrderNewsBean> mList = new ArrayList<OrderNewsBean>();
    /**
     * One-based page index. Refresh sets it to 1 and load-more raises it, while only onFailure
     * steps it back, so after an empty reply the next load-more asks for the page after it.
     */
    private int mListPage = 1;
    private ImageView fragment_iv_no_message;
    /**
     * Gives the fragment an empty argument Bundle; nothing here reads it back.
     */
    public static OrderNewsFragment newInstance() {
        final Bundle args = new Bundle();
        final OrderNewsFragment fragment = new OrderNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_order_news;
    }

    @Override
    protected void initView() {
        mPtrLayout = (RefreshLayout) byView(R.id.fragment_order_all_ptr);
        mRecyclerView = (RecyclerView) byView(R.id.fragment_order_all_rv);
        fragment_iv_no_message=(ImageView)byView(R.id.fragment_iv_no_message);
    }

    @Override
    protected void initData() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        newsadapter = new OrderNewsAdapter(getActivity(), mList);
        mRecyclerView.setAdapter(newsadapter);
        pullList();
        // Initial load of page 1, once the adapter and listeners are in place.
        getNewsData();
    }

    private void pullList() {
        mPtrLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                LogUtils.MyAllLogE("//去吧onRefresh。。 。。。");
                mListPage = 1;
                getNewsData();
            }
        });
        mPtrLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                LogUtils.MyAllLogE("//去吧 onLoadmore。。 。。。");
                // Raised before the request, so from page 2 the query asks for page 3.
                mListPage++;
                getNewsData();
            }
        });
    }

    public void getNewsData() {

        String userId = ShareUtils.getString(getActivity(), Global.USER_ID, null);
        AsyncHttpClient client = new AsyncHttpClient();
        client.setConnectTimeout(60 * 1000);
        // Both pageIndex and userId are always sent; for example, page 3 for id u1 gives
        // pageIndex=3&userId=u1.
        String url = "https://api.service.example/customer/v3/message/orderMessage?pageIndex=" + mListPage + "&userId=" + userId;
        LogUtils.MyAllLogE("//.....订单消息。。。。。。url:" + url);
        OkHttpUtils.getInstance(getActivity()).get(url, new HttpDataCallBack(), false);
    }

    private class HttpDataCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object object) {
            String data = object.toString();
            stopRefresh();
            LogUtils.MyAllLogE("订单消息InformationCenterBiz string:" + data);
            // The envelope's result decides success, message feeds the toast, and body holds the
            // JSON array of order messages.
            BaseBean baseBean = FastJsonUtils.jsonToClass(data, BaseBean.class);
            String code = baseBean.getResult();
            String msg = baseBean.getMessage();
            // An empty or missing result falls to the else branch, where a toast appears only if
            // the server sent a message.
            if (!TextUtils.isEmpty(code) && code.equals("success")) {
                String body = baseBean.getBody();
                List<OrderNewsBean> getList = FastJsonUtils.jsonToList(body, OrderNewsBean.class);
                if (getList != null && getList.size() > 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    fragment_iv_no_message.setVisibility(View.GONE);
                    // Page 1 replaces the list as a refresh; later pages append.
                    if (mListPage == 1) {
                        mList.clear();
                    }
                    mList.addAll(getList);
                    newsadapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showDialogToast(getActivity(), R.string.no_more_data);
                    // An empty first page clears the list and shows the empty-state image. Later
                    // empty pages only show the toast.
                    if (mListPage == 1) {
                        mList.clear();
                        newsadapter.notifyDataSetChanged();
                        mRecyclerView.setVisibility(View.GONE);
                        fragment_iv_no_message.setVisibility(View.VISIBLE);
                    }
                }
            } else if (!TextUtils.isEmpty(msg)) {
                ToastUtils.showDialogToast(getActivity(), msg);
            }
        }
        @Override
        public void onFailure(String errorMsg) {
            // On failure the spinners stop and a failed load-more page is stepped back. The list keeps its values.
            stopRefresh();
            if (mListPage > 1) {
                mListPage--;
            }
        }
    }

    private void stopRefresh() {
        // Ends the refresh animation only while one is running, and always ends load-more, so both
        // gestures share this helper.
        if (mPtrLayout != null && mPtrLayout.isRefreshing()) {
            mPtrLayout.finishRefresh();
        }
        if (mPtrLayout != null) {
            mPtrLayout.finishLoadmore();
        }
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.MyAllLogE("//...订单消息。。。。setUserVisibleHint");
        // After 500 ms, a previousPos of 1 marks items through setRecoveryData. Otherwise, a
        // currentPos of 1 sets the same adapter again so the visible rows are rebound from mList.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (Global.previousPos == 1) {
                    setRecoveryData();
                } else if (Global.currentPos == 1) {
                    LogUtils.MyAllLogE("//...订单消息。。。。notifyDataSetChanged");
                    mRecyclerView.setAdapter(newsadapter);
                }
            }
        }, 500);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unlike the notice list, this leaves Global.currentPos and previousPos as they are.
        LogUtils.MyAllLogE("//...订单消息。。。。onDestroy");
    }

    /**
     * Rewrites readBit 0 to -1 on each loaded item and leaves null and other values alone, so [0,
     * 2, null] becomes [-1, 2, null]. The adapter is not notified here.
     */
    public void setRecoveryData() {
        if (mList != null && mList.size() != 0) {
            LogUtils.MyAllLogE("//...订单 手动改变数据源" + mList.size());
            for (int i = 0; i < mList.size(); i++) {
                OrderNewsBean androidBean = mList.get(i);
                Integer readBit = androidBean.getReadBit();
                LogUtils.MyAllLogE("//...订单 手动改变数据源readBit:" + readBit+"////i:"+readBit);
                if (readBit != null && readBit == 0) {
                    androidBean.setReadBit(-1);
                    LogUtils.MyAllLogE("//...消息+" + androidBean.getTitleMessage());
                    LogUtils.MyAllLogE("//...消息+" + androidBean.getReadBit());
                }
            }
        } else {
            LogUtils.MyAllLogE("//..null ......订单 手动改变数据源");
        }
    }
}
