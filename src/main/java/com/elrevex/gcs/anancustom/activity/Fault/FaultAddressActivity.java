/*
 * Shows a paged list of the current user's saved fault addresses and lets rows be deleted.
 * initView builds the list and adapter over one shared ArrayList and registers the pull-to-refresh
 * and load-more listeners, which set pageIndex and then call initDatas. initDatas sends a GET with
 * the user id, the page and a page size of 10. HttpDataCallBack either replaces the rows (page 0)
 * or appends them, then shows or hides the empty view. A delete from the adapter stores the row
 * position in mDeletePosition, and DeleteAddressCallback removes that index once the server
 * answers "success".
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
import com.elrevex.gcs.anancustom.adapter.fault.AddressAdapter;
import com.elrevex.gcs.anancustom.bean.BaseBean;
import com.elrevex.gcs.anancustom.bean.fault.AddressBean;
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
 * 地址
 *
 */
public class FaultAddressActivity extends AbsBaseActivity implements AddressAdapter.IDeleteRecordListener {
    private AddressAdapter addressAdapter;
    private RecyclerView mRecyclerView;
    private RefreshLayout mPtrLayout;
    /**
     * Page number sent to the server. Refresh resets it to 0 and load-more adds 1. A failed or
     * rejected page steps it back, so with pageIndex 1 a load-more asks for 2, a failure returns
     * it to 1, and the next load-more asks for 2 again.
     */
    private Integer pageIndex = 0;
    private RelativeLayout mEmptyView;
    /**
     * Row data handed to addressAdapter. Every change made to it here is followed by
     * notifyDataSetChanged so the list redraws.
     */
    List<AddressBean> mList;
    private TextView empty_text;
    /**
     * Index of the row whose delete request is in flight. It is written by deleteHistoryRecord and
     * read by DeleteAddressCallback, which is built without arguments.
     */
    private int mDeletePosition;

    @Override
    protected int setLayout() {
        return R.layout.activity_fault_address;
    }

    @Override
    protected void initView() {
        super.initView();
        setTabTitleText("故障地址");
        mRecyclerView = (RecyclerView) byView(R.id.recycleView);
        mPtrLayout = (RefreshLayout) byView(R.id.fragment_order_all_ptr);
        mEmptyView = (RelativeLayout) byView(R.id.activity_card_organizer_empty);
        empty_text = (TextView) byView(R.id.empty_text);

        mList = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives this activity, which implements its IDeleteRecordListener, and the
        // same list instance that the callbacks later clear, fill and shrink.
        addressAdapter = new AddressAdapter(this, mList);
        mRecyclerView.setAdapter(addressAdapter);

        // Only registers the gesture listeners; initView itself sends no request.
        pullList();
    }

    /**
     * 下拉刷新
     */
    private void pullList() {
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

    /**
     * Ends both indicators: finishRefresh only while a refresh is running, finishLoadmore every
     * time, so one method serves either gesture.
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
    protected void initDatas() {
        // The user id comes from shared preferences, with an empty string as the default, and is
        // sent as finalServiceUserId.
        String userId = ShareUtils.getString(FaultAddressActivity.this, Global.USER_ID, "");
        ToastUtils.showLoadingToast(this);
        OkHttpUtils instance = OkHttpUtils.getInstance(this);
        Map<String, Object> map = new HashMap<>();
        map.put("finalServiceUserId", userId);
        map.put("pageIndex", pageIndex);
        map.put("pageSize", "10");
        // The reply is handled in HttpDataCallBack, which also dismisses the loading toast shown
        // above.
        instance.get("https://api.faultservice.example/anan/applet/fault/address/collection", map, new HttpDataCallBack(), false);
    }

    @Override
    public void deleteHistoryRecord(String AddressId, int position) {
        // Stored before the request because the callback has no other way to know which row the
        // reply belongs to.
        mDeletePosition = position;
        LogUtils.MyAllLogE("//..删除了AddressId:" + AddressId);
        ToastUtils.showLoadingToast(this);
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(FaultAddressActivity.this);
        String userId = ShareUtils.getString(FaultAddressActivity.this, Global.USER_ID, "");
        Map<String, Object> map = new HashMap<>();
        map.put("finalServiceUserId", userId);
        map.put("addressCollectionId", AddressId);
        okHttpUtils.get("https://api.faultservice.example/anan/applet/fault/address/delete", map, new DeleteAddressCallback(), false);
    }

    private class HttpDataCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object data) {
            String string = data.toString();
            LogUtils.MyAllLogE("/////string:" + string);
            // The indicators and the loading toast are cleared before parsing, so they end even
            // when the result is not "success".
            stopRefresh();
            ToastUtils.dismissLoadingToast();
            BaseBean baseBean = FastJsonUtils.jsonToClass(string, BaseBean.class);
            String result = baseBean.getResult();
            if (!TextUtils.isEmpty(result) && result.equals("success")) {
                List<AddressBean> beanList = FastJsonUtils.jsonToList(baseBean.getBody(), AddressBean.class);
                if (beanList != null) {
                    // A page-0 reply replaces the rows: with 15 rows shown and 10 returned after a
                    // refresh, the list holds those 10. Later pages are appended, giving 20, 30
                    // and so on. If the body does not parse to a list, the existing rows stay.
                    if (pageIndex == 0 && mList != null && mList.size() > 0) {
                        mList.clear();
                    }
                    mList.addAll(beanList);
                    addressAdapter.notifyDataSetChanged();
                }
                // The empty view appears only when no rows remain, with its text set here; any row
                // hides it.
                if (mList != null && mList.size() == 0) {
                    empty_text.setText("还没有地址哦~");
                    mEmptyView.setVisibility(View.VISIBLE);
                } else {

                    mEmptyView.setVisibility(View.GONE);
                }
            } else {
                // Undoes the load-more increment so the same page is requested again; page 0 never
                // goes below zero.
                if (pageIndex > 0) {
                    pageIndex--;
                }
                // A non-empty server message is shown in a dialog toast; an empty one shows
                // nothing.
                String message = baseBean.getMessage();
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.showDialogToast(FaultAddressActivity.this, message);
                }
            }
        }

        @Override
        public void onFailure(String string) {
            if (pageIndex > 0) {
                pageIndex--;
            }
            stopRefresh();
            ToastUtils.dismissLoadingToast();
        }
    }

    private class DeleteAddressCallback implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object data) {
            String string = data.toString();
            ToastUtils.dismissLoadingToast();
            BaseBean baseBean = FastJsonUtils.jsonToClass(string, BaseBean.class);
            String result = baseBean.getResult();
            if (!TextUtils.isEmpty(result) && result.equals("success")) {

                // Removes by index, so the list must still line up with the position the adapter
                // passed to deleteHistoryRecord.
                mList.remove(mDeletePosition);
                addressAdapter.notifyDataSetChanged();
                // Deleting the last row shows the empty view; a removal cannot add rows, so
                // nothing hides it here.
                if (mList.size() == 0) {
                    empty_text.setText("还没有地址哦~");
                    mEmptyView.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onFailure(String string) {
            // On a network failure only the loading toast is dismissed, and the row stays.
            ToastUtils.dismissLoadingToast();
        }
    }
}
