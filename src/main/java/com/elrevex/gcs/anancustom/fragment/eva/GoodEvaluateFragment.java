/*
 * Displays a paged evaluation list with pull-to-refresh and load-more, for the user or department
 * named in the fragment arguments. Setup runs in two steps: initView binds the views and layout
 * manager, then initData loads the access token, attaches the adapter and chooses the endpoint and
 * id field. Each onResume, refresh or load-more goes through getNetData, which queries the current
 * page with evaluateType "2" and sends the response to setHttpData through HttpDataCallBack. The
 * page counter mListPage, the shared entry list and the visibility of the empty, error and loading
 * views are kept in step by these paths.
 */
package com.elrevex.gcs.anancustom.fragment.eva;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.adapter.orderwh.EvaluateAdapter;
import com.elrevex.gcs.anancustom.bean.orders.EngineerEvaluate;
import com.elrevex.gcs.anancustom.bean.orders.EvaluateBean;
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

public class GoodEvaluateFragment extends AbsBaseFragment {
    private LinearLayout mNetErrorLL, mToastLL;
    private RefreshLayout mSwipeLayout;
    private RecyclerView mRecyclerView;
    private EmptyView mEmptyView;
    private LinearLayoutManager mLinearLayoutManager;
    private String mToken;
    /**
     * Single list object shared with the adapter; it is cleared in place for page 0 and extended
     * for later pages.
     */
    private ArrayList<EngineerEvaluate> mEngineerEvaluatelists;
    private EvaluateAdapter mEvaluateAdapter;
    /**
     * Current zero-based page; a failed or blocked load-more steps it back so the same page is
     * asked for again.
     */
    private int mListPage = 0;
    private String mIdKey;//键值
    private String mIdValue;//value
    private String mSecondUrl;//第三段url


    @Override
    protected int setLayout() {
        return R.layout.fragment_evaluate;
    }

    /**
     * Stores the bundle as arguments; initData looks for "userId" and "departmentId" in it.
     */
    public static GoodEvaluateFragment newInstance(Bundle bundle) {
        GoodEvaluateFragment evaluateFragment = new GoodEvaluateFragment();
        evaluateFragment.setArguments(bundle);
        return evaluateFragment;
    }

    @Override
    protected void initView() {
        mSwipeLayout = byView(R.id.activity_evaluate_swipe);
        mRecyclerView = byView(R.id.activity_evaluate_recyclerview);
        mEmptyView = byView(R.id.fragment_evaluate_ll_empty);
        mNetErrorLL = byView(R.id.fragment_evaluate_ll_net_error);
        mToastLL = byView(R.id.fragment_evaluate_ll_toast);


        // 生成一个线性布局管理器
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
    }


    @Override
    protected void initData() {
        // A missing token is stored as null, and getNetData then stops with the network-error
        // view.
        mToken = ShareUtils.getString(getActivity(), "access_token", null);
        mEngineerEvaluatelists = new ArrayList<>();
        mEvaluateAdapter = new EvaluateAdapter(getActivity(), mEngineerEvaluatelists);
        mRecyclerView.setAdapter(mEvaluateAdapter);
        // Listeners are registered here, but the first request is sent from onResume.
        pullList();

        // 由Bundle判断请求哪一个接口：有userId时请求人员评价列表，否则按departmentId请求企业评价列表
        Bundle bundle = getArguments();
        if (bundle != null) {
            String userId = bundle.getString("userId");
            String departmentId = bundle.getString("departmentId");
            // A non-empty userId wins over departmentId and selects the per-user path; if there
            // are no arguments, the key, value and path remain null.
            if (userId != null && userId.length() > 0) {
                mIdKey = "userId";
                mIdValue = userId;
                mSecondUrl = "server/v3/ticket/evaluateTicketList";
            } else {
                mIdKey = "departmentId";
                mIdValue = departmentId;
                mSecondUrl = "server/enterprise/evaluateTicketList";
            }
        }
    }

    private void pullList() {
        mSwipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-refresh restarts at page 0, so the response replaces the list rather than
                // extending it.
                mListPage = 0;
                getNetData();
            }
        });
        mSwipeLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Incremented before requesting, so page 2 is asked for after pages 0 and 1.
                mListPage++;
                getNetData();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 0, so the response replaces the list.
        mListPage = 0;
        getNetData();
    }

    private void getNetData() {
        // No network or no token: show the error view, roll back a load-more increment and stop
        // any animation before returning.
        if (!NetUtils.isOpenNetwork(getActivity()) || TextUtils.isEmpty(mToken)) {
            setViewVisible(mNetErrorLL, true);
            setViewVisible(mToastLL, false);
            setViewVisible(mEmptyView, false);
            if (mListPage > 0) mListPage--;
            stopRefresh();
            ToastUtils.showDialogToast(getActivity(), R.string.net_error);
            return;
        }
        // The inline loading view is only needed when the pull header is not already refreshing.
        if (!mSwipeLayout.isRefreshing()) {
            setViewVisible(mToastLL, true);
        }
        OkHttpUtils instance = OkHttpUtils.getInstance(getActivity());
        Map<String, Object> map = new HashMap<>();
        map.put("pageIndex", mListPage + "");
        map.put("pageSize", "10");
        // This fragment asks for evaluateType "2", ten entries per page.
        map.put("evaluateType", "2");
        map.put(mIdKey, mIdValue);
        instance.get("https://api.evaluations.example/" + mSecondUrl, map, new HttpDataCallBack(), true);

    }


    private class HttpDataCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object o) {
            String response = o.toString();
            // The result is converted with toString and handled entirely in setHttpData.
            setHttpData(response);
        }

        @Override
        public void onFailure(String errorMsg) {
            // The load-more increment is undone here too, and the error view replaces the loading
            // view.
            if (mListPage > 0) mListPage--;
            stopRefresh();
            setViewVisible(mToastLL, false);
            setViewVisible(mNetErrorLL, true);
        }
    }


    /**
     * 处理网络请求返回的数据
     *
     * @param response
     */
    public void setHttpData(String response) {
        LogUtils.MyAllLogE("//评价的好评response：" + response);
        // Any refresh animation is ended and a success toast shown, then load-more is ended
        // unconditionally and all three status views are hidden.
        if (mSwipeLayout.isRefreshing()) {
            mSwipeLayout.finishRefresh();
            ToastUtils.showDialogToast(getActivity(), R.string.refresh_success);
        }
        mSwipeLayout.finishLoadmore();
        setViewVisible(mEmptyView, false);
        setViewVisible(mNetErrorLL, false);
        setViewVisible(mToastLL, false);
        try {
            JSONObject obj = new JSONObject(response);
            String result = obj.optString("result");
            String message = obj.optString(Global.MESSAGE);
            // Only a "success" result is parsed; otherwise the server message is shown and the
            // list is left untouched.
            if (result.equals("success")) {
                String body = obj.optString("body");
                Gson gson = new Gson();
                EvaluateBean bodyBean = gson.fromJson(body, EvaluateBean.class);
                List<EngineerEvaluate> ticketItemList = bodyBean.getTicketItemList();
                // A null list is treated as empty, so nothing is added.
                if (ticketItemList == null) ticketItemList = new ArrayList<>();

                // Page 0 rebuilds the adapter over the refilled list; later pages keep the adapter
                // and call notifyDataSetChanged after appending.
                if (mListPage == 0) {
                    mEngineerEvaluatelists.clear();
                    for (int i = 0; i < ticketItemList.size(); i++) {
                        EngineerEvaluate engineerEvaluate = ticketItemList.get(i);
                        mEngineerEvaluatelists.add(engineerEvaluate);
                    }
                    mEvaluateAdapter = new EvaluateAdapter(getActivity(), mEngineerEvaluatelists);
                    mRecyclerView.setAdapter(mEvaluateAdapter);
                } else {
                    // An empty later page only shows the no-more-data toast; the existing entries
                    // stay.
                    if (ticketItemList != null && ticketItemList.size() <= 0) {
                        ToastUtils.showDialogToast(getActivity(), R.string.no_more_data);
                    }
                    // 集合里面添加元素/更新源数据
                    for (int i = 0; i < ticketItemList.size(); i++) {
                        EngineerEvaluate engineerEvaluate = ticketItemList.get(i);
                        mEngineerEvaluatelists.add(engineerEvaluate);
                    }
                    // 通知适配器更新元素
                    mEvaluateAdapter.notifyDataSetChanged();
                }
                // The empty view appears only when the whole list is empty after merging.
                if (mEngineerEvaluatelists.size() <= 0) {
                    if (mSwipeLayout.isRefreshing()) ToastUtils.showDialogToast(getActivity(), R.string.no_more_data);
                    setViewVisible(mEmptyView, true);
                }
            } else {
                ToastUtils.showDialogToast(getActivity(), message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends both indicators when no response will follow.
     */
    private void stopRefresh() {
        if (mSwipeLayout.isRefreshing()) {
            mSwipeLayout.finishRefresh();
        }
        mSwipeLayout.finishLoadmore();
    }

    private void setViewVisible(View view, boolean visible) {
        // Null views are skipped, so a view absent from the layout causes no crash; otherwise a
        // view is set VISIBLE or GONE.
        if (view!=null) {
            if (visible) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }
}
