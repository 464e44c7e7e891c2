/*
 * Shows a paged, pull-to-refresh list of evaluations of the type given in the request, loaded from
 * one of two server paths. initData picks the path and id parameter from the fragment arguments.
 * onResume and the refresh gesture reset the page to 0, and load-more advances it. getNetData
 * sends the request, and HttpDataCallBack passes successes to setHttpData, which replaces the list
 * for page 0 and appends otherwise. The shared page counter is stepped back on offline or failed
 * requests, so the next load-more asks for the same page again.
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

/**
 *  评价中评
 */
public class MidEvaluateFragment extends AbsBaseFragment {
	/**
	 * Replaced by a new instance on every page-0 success, so the append path notifies whichever
	 * adapter was set last.
	 */
	private EvaluateAdapter mEvaluateAdapter;
	private RecyclerView mRecyclerView;
	/**
	 * Zero-based index sent as pageIndex with pages of 10.
	 */
	private int mListPage = 0;
	private RefreshLayout mSwipeLayout;
	private EmptyView mEmptyView;
	private LinearLayout mNetErrorLL, mToastLL;
	private LinearLayoutManager mLinearLayoutManager;
	/**
	 * Set only in initData from the arguments and read by getNetData when building the request.
	 */
	private String mToken, mIdKey, mIdValue, mSecondUrl;
	/**
	 * Backing list handed to every adapter instance; it is only changed in place, never
	 * reassigned.
	 */
	private ArrayList<EngineerEvaluate> mEngineerEvaluatelists;

	public static MidEvaluateFragment newInstance(Bundle bundle) {
		MidEvaluateFragment instance = new MidEvaluateFragment();
		instance.setArguments(bundle);
		return instance;
	}

	@Override
	protected int setLayout() {
		return R.layout.fragment_evaluate;
	}

	@Override
	protected void initView() {
		mSwipeLayout = (RefreshLayout) byView(R.id.activity_evaluate_swipe);
		mRecyclerView = (RecyclerView) byView(R.id.activity_evaluate_recyclerview);
		mEmptyView = (EmptyView) byView(R.id.fragment_evaluate_ll_empty);
		mNetErrorLL = (LinearLayout) byView(R.id.fragment_evaluate_ll_net_error);
		mToastLL = (LinearLayout) byView(R.id.fragment_evaluate_ll_toast);

		mLinearLayoutManager = new LinearLayoutManager(getActivity());
		mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(mLinearLayoutManager);
	}

	@Override
	protected void initData() {
		// Read once; a missing or empty token sends every getNetData call down the offline branch.
		mToken = ShareUtils.getString(getActivity(), "access_token", null);
		mEngineerEvaluatelists = new ArrayList<>();
		mEvaluateAdapter = new EvaluateAdapter(getActivity(), mEngineerEvaluatelists);
		mRecyclerView.setAdapter(mEvaluateAdapter);
		// Only attaches the gesture listeners; the first load is triggered from onResume.
		pullList();//下拉，上拉加载

		Bundle arguments = getArguments();
		if (arguments != null) {
			String userId = arguments.getString("userId");
			String departmentId = arguments.getString("departmentId");
			// A non-empty userId takes priority; otherwise departmentId is used even if it is
			// null.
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
				mListPage = 0;
				getNetData();
			}
		});

		mSwipeLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
			@Override
			public void onLoadmore(RefreshLayout refreshlayout) {
				// Advanced before the request, e.g. page 2 becomes 3; a failure steps it back to
				// 2.
				mListPage++;
				getNetData();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every return to the foreground reloads from page 0, so previously appended pages are
		// dropped.
		mListPage = 0;
		getNetData();
	}

	private void getNetData() {
		if (NetUtils.isOpenNetwork(getActivity()) && !TextUtils.isEmpty(mToken)) {
			// The loading overlay appears only for loads not started by pull-to-refresh, whose
			// header already shows progress.
			if (!mSwipeLayout.isRefreshing()) {
				setViewVisible(mToastLL, true);
			}

			OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(getActivity());
			Map<String, Object> maps = new HashMap<>();
			maps.put("pageIndex", mListPage + "");
			maps.put("pageSize", 10 + "");
			maps.put("evaluateType", 1 + "");//评价类型（1 中评）
			maps.put(mIdKey, mIdValue);
			okHttpUtils.get("https://api.service.example/" + mSecondUrl, maps, new HttpDataCallBack(), true);
		} else {
			setViewVisible(mNetErrorLL, true);
			setViewVisible(mToastLL, false);
			setViewVisible(mEmptyView, false);
			// Undoes the load-more increment so a retry asks for the same page; page 0 is never
			// decremented.
			if (mListPage > 0) {
				mListPage--;
			}
			stopRefresh();
			ToastUtils.showDialogToast(getActivity(), R.string.net_error);
		}
	}

	/**
	 * 布局可见性
	 */
	private void setViewVisible(View view, boolean isVisible) {
		if (isVisible) {
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
	}

	private class HttpDataCallBack implements FSSCallbackListener<Object> {
		@Override
		public void onSuccess(Object o) {
			String response = o.toString();
			setHttpData(response);
		}

		@Override
		public void onFailure(String errorMsg) {
			// Same rollback as the offline branch, e.g. page 3 goes back to 2.
			if (mListPage > 0) {
				mListPage--;
			}
			stopRefresh();
			setViewVisible(mToastLL, false);
			setViewVisible(mNetErrorLL, true);
		}
	}

	public void setHttpData(String response) {
		LogUtils.MyAllLogE("//评价的中评response：" + response);
		// The success toast is shown only for pull-to-refresh, not for load-more or resume loads.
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
				String body = jsonObject.optString("body");
				Gson gson = new Gson();
				EvaluateBean evaluateBean = gson.fromJson(body, EvaluateBean.class);
				List<EngineerEvaluate> ticketItemList = evaluateBean.getTicketItemList();
				// A missing item list is treated as an empty page.
				if (ticketItemList == null) ticketItemList = new ArrayList<>();
				// Page 0 rebuilds the list and attaches a fresh adapter over the same list object.
				if (mListPage == 0) {
					mEngineerEvaluatelists.clear();
					for (int i = 0; i < ticketItemList.size(); i++) {
						EngineerEvaluate engineerEvaluate = ticketItemList.get(i);
						mEngineerEvaluatelists.add(engineerEvaluate);
					}
					mEvaluateAdapter = new EvaluateAdapter(getActivity(), mEngineerEvaluatelists);
					mRecyclerView.setAdapter(mEvaluateAdapter);
				} else {
					// An empty appended page only shows a toast; the page counter stays advanced.
					if (ticketItemList != null && ticketItemList.size() <= 0) {
						ToastUtils.showDialogToast(getActivity(), R.string.no_more_data);
					}
					for (int i = 0; i < ticketItemList.size(); i++) {
						EngineerEvaluate engineerEvaluate = ticketItemList.get(i);
						mEngineerEvaluatelists.add(engineerEvaluate);
					}
					mEvaluateAdapter.notifyDataSetChanged();
				}
				// The empty view appears only when no items are held after merging.
				if (mEngineerEvaluatelists.size() <= 0) {
					if (mSwipeLayout.isRefreshing()) {
						ToastUtils.showDialogToast(getActivity(), R.string.no_more_data);
					}
					setViewVisible(mEmptyView, true);
				}
			} else {
				// A non-success result shows the server message and leaves the list unchanged.
				ToastUtils.showDialogToast(getActivity(), message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stops both the refresh and load-more indicators on the failure paths.
	 */
	private void stopRefresh() {
		if (mSwipeLayout.isRefreshing()) {
			mSwipeLayout.finishRefresh();
		}
		mSwipeLayout.finishLoadmore();
	}
}
