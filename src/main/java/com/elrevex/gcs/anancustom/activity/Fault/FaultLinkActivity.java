/*
 * Lists the current user's saved fault contact people page by page and deletes entries on request.
 * Pull-to-refresh resets pageIndex to 0 and load-more raises it; both then call initDatas, which
 * sends the user id, the page and a page size of 10. HttpDataCallBack replaces the rows for page
 * 0, appends them for later pages, and shows the empty view when none remain. deleteHistoryRecord
 * sends the collection id and passes that row's bean to DeleteLinkManCallback. After a "success"
 * reply, the callback removes that bean from the shared list.
 */
package com.elrevex.gcs.anancustom.activity.Fault;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.adapter.fault.FaultLinkManAdapter;
import com.elrevex.gcs.anancustom.bean.BaseBean;
import com.elrevex.gcs.anancustom.bean.fault.LinkmanFaultBean;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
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

/**
 * 联系人姓名
 */
public class FaultLinkActivity extends AbsBaseActivity implements FaultLinkManAdapter.IDeleteRecordListener {


    private TextView empty_text;
    /**
     * Rows shown by mAdapter. The same instance is cleared, filled and shrunk by the callbacks,
     * and each change is followed by notifyDataSetChanged.
     */
    private List<LinkmanFaultBean> mList;
    private FaultLinkManAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private RefreshLayout mPtrLayout;
    /**
     * Page number sent to the server. It is 0 after a refresh and goes up by 1 for each load-more.
     * When that page fails it is stepped back by one, never below 0.
     */
    private Integer pageIndex = 0;
    private RelativeLayout mEmptyView;
    /**
     * Set by each delete request. The reply itself carries no position.
     */
    private int mDeletePosition;

    @Override
    protected int setLayout() {
        return R.layout.activity_fault_link;
    }

    @Override
    protected void initView() {
        super.initView();
        setTabTitleText("联系人姓名");
        mRecyclerView = (RecyclerView) byView(R.id.recycleView);
        mPtrLayout = (RefreshLayout) byView(R.id.fragment_order_all_ptr);
        mEmptyView = (RelativeLayout) byView(R.id.activity_card_organizer_empty);
        empty_text = (TextView) byView(R.id.empty_text);
        mList = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // This activity is the adapter's first argument and implements
        // FaultLinkManAdapter.IDeleteRecordListener, whose deleteHistoryRecord is defined below.
        mAdapter = new FaultLinkManAdapter(this, mList);
        mRecyclerView.setAdapter(mAdapter);
        // Only wires the gestures; the list stays empty until initDatas runs.
        pullList();
    }

    @Override
    protected void initDatas() {
        ToastUtils.showLoadingToast(this);
        OkHttpUtils instance = OkHttpUtils.getInstance(this);
        Map<String, Object> map = new HashMap<>();
        // A missing user id falls back to an empty string rather than null.
        String userId = ShareUtils.getString(this, Global.USER_ID, "");
        map.put("finalServiceUserId", userId);
        map.put("pageIndex", pageIndex);
        map.put("pageSize", "10");
        // pageSize goes in as the string "10" while pageIndex is an Integer; both share the same
        // Object-valued parameter map.
        instance.get("https://api.faultservice.example/anan/applet/fault/linkman/collection", map, new HttpDataCallBack(), false);
    }

    @Override
    public void deleteHistoryRecord(String linkmanCollectionId, int position) {
        mDeletePosition = position;
        LogUtils.MyAllLogE("//..删除了AddressId:" + linkmanCollectionId);
        ToastUtils.showLoadingToast(this);
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(this);
        String userId = ShareUtils.getString(this, Global.USER_ID, "");
        Map<String, Object> map = new HashMap<>();
        map.put("finalServiceUserId", userId);
        map.put("linkmanCollectionId", linkmanCollectionId);
        // mList.get(position) is read now, while the position is current, so the callback holds
        // the bean itself. The position must lie within the list, or this throws
        // IndexOutOfBoundsException before any request is sent.
        okHttpUtils.get("https://api.faultservice.example/anan/applet/fault/linkman/delete", map, new DeleteLinkManCallback(mList.get(position)), false);
    }

    /**
     * 下拉刷新
     */
    private void pullList() {
        // Refresh and load-more share initDatas; they differ only in the pageIndex they set
        // beforehand.
        mPtrLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageIndex = 0;
                initDatas();
            }
        });
        mPtrLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                pageIndex++;
                initDatas();
            }
        });
    }


    private void stopRefresh() {
        // finishRefresh runs only during a refresh and finishLoadmore runs every time, so either
        // gesture's indicator is ended.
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
            String string = data.toString();
            LogUtils.MyAllLogE("/////联系人string:" + string);
            // The indicators stop before the reply is parsed, so they also end on rejected
            // replies.
            stopRefresh();
            ToastUtils.dismissLoadingToast();
            BaseBean baseBean = FastJsonUtils.jsonToClass(string, BaseBean.class);
            String result = baseBean.getResult();
            if (!TextUtils.isEmpty(result) && result.equals("success")) {
                List<LinkmanFaultBean> beanList = FastJsonUtils.jsonToList(baseBean.getBody(), LinkmanFaultBean.class);
                if (beanList != null) {
                    // Example: with 12 rows shown, a refresh that returns 10 leaves exactly those
                    // 10, and a following load-more page of 10 makes 20. A null parse result
                    // leaves the rows as they were.
                    if (pageIndex == 0 && mList != null && mList.size() > 0) {
                        mList.clear();
                    }
                    mList.addAll(beanList);
                    mAdapter.notifyDataSetChanged();
                }
                if (mList != null && mList.size() == 0) {
                    empty_text.setText("还没有联系人~");
                    mEmptyView.setVisibility(View.VISIBLE);
                } else {
                    mEmptyView.setVisibility(View.GONE);
                }
            } else {
                // A rejected page is undone like a network failure, so the next load-more repeats
                // it. The server message is shown in a dialog toast when it is not empty.
                if (pageIndex > 0) {
                    pageIndex--;
                }
                String message = baseBean.getMessage();
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.showDialogToast(FaultLinkActivity.this, message);
                }
            }
        }

        @Override
        public void onFailure(String string) {
            // A failed request leaves rows and empty view untouched; it clears the
            // indicators and steps back from a page that did not load.
            if (pageIndex > 0) {
                pageIndex--;
            }
            stopRefresh();
            ToastUtils.dismissLoadingToast();
        }
    }

    private class DeleteLinkManCallback implements FSSCallbackListener<Object> {
        /**
         * The row captured when the delete was requested. mList.remove(Object) drops the first
         * element equal to it, so rows that shifted in the meantime don't change which entry goes.
         */
        private final LinkmanFaultBean mBean;

        DeleteLinkManCallback(LinkmanFaultBean bean) {
            mBean = bean;
        }

        @Override
        public void onSuccess(Object data) {
            String string = data.toString();
            ToastUtils.dismissLoadingToast();
            BaseBean baseBean = FastJsonUtils.jsonToClass(string, BaseBean.class);
            String result = baseBean.getResult();
            // Only a "success" result changes the list; otherwise only the loading toast is
            // cleared.
            if (!TextUtils.isEmpty(result) && result.equals("success")) {
                // Drops the requested row; no reload follows.
                mList.remove(mBean);
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFailure(String string) {
            // A network failure leaves the row in place and just dismisses the loading toast.
            ToastUtils.dismissLoadingToast();
        }
    }
}
