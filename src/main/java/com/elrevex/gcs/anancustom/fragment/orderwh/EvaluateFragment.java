/*
 * Shows a paged list of fault orders from a server in a RecyclerView inside a pull-to-refresh
 * layout, with an empty view and an error panel. Pull-down, pull-up, onResume, becoming visible
 * and the reload button all call getNetData. getNetData checks the network and token, builds the
 * query and hands the response to NetDataCallBack, which merges pages into mOrdersAllBean and
 * switches the empty and error views. mListPage is shared by the listeners, the callback,
 * stopRefresh and the reload click. Toasts appear only while Global.ORDER_KIND is 4.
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

/**
 * Describe:待评价
 */
public class EvaluateFragment extends AbsBaseFragment {
	/**
	 * Cached instance that newInstance returns; parent is the OrderFragment it was last created
	 * for.
	 */
	public static EvaluateFragment fragment;
	static OrderFragment parent;
	/**
	 * Zero-based page sent as pageIndex. While it is 0, a successful response replaces the list
	 * instead of appending to it.
	 */
	private int mListPage = 0;
	private RefreshLayout mPtrLayout;
	private RecyclerView mRecyclerView;
	private EmptyView mEmptyView;
	/**
	 * Passed to the adapter at creation and afterwards only cleared or appended to, never
	 * reassigned, followed by notifyDataSetChanged.
	 */
	private List<OrderFaultBean> mOrdersAllBean;

	private OrdersFaultAdapter mOrdersAllAdapter;
	private ImageView iv_service_error;
	private TextView tv_service_error;
	private RelativeLayout mServiceError;
	private BottomLogoutView tv_service_reload;// 重新加载按钮

	public EvaluateFragment() {
	}

	/**
	 * Builds a new fragment only when none is cached or the parent differs, so a second call with
	 * the same parent returns the same object. Its arguments are an empty Bundle.
	 */
	public static EvaluateFragment newInstance(OrderFragment mparent) {
		Bundle args = new Bundle();
		if (fragment == null || parent != mparent) {
			fragment = new EvaluateFragment();
			fragment.setArguments(args);
			parent = mparent;
		}
		return fragment;
	}

	@Override
	protected int setLayout() {
		return R.layout.fragment_order_all;
	}

	@Override
	protected void initView() {
		LogUtils.MyAllLogE("//待评价的。。。。initView。。。");
		mPtrLayout = (RefreshLayout) byView(R.id.fragment_order_all_ptr);
		mRecyclerView = (RecyclerView) byView(R.id.fragment_order_all_rv);
		mEmptyView = (EmptyView) byView(R.id.fragment_order_all_ll_empty);
		mServiceError = (RelativeLayout) byView(R.id.fragment_service_error);
		iv_service_error = (ImageView) byView(R.id.iv_service_error);
		tv_service_error = (TextView) byView(R.id.tv_service_error);
		tv_service_reload = (BottomLogoutView) byView(R.id.tv_service_reload);
	}

	@Override
	protected void initData() {
		LogUtils.MyAllLogE("//待评价的。。。。initData");
		// Relies on the views found in initView; mRecyclerView and mPtrLayout must already be
		// bound here.
		mOrdersAllBean = new ArrayList<>();
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		mOrdersAllAdapter = new OrdersFaultAdapter(getActivity(), mOrdersAllBean, 0);
		mRecyclerView.setAdapter(mOrdersAllAdapter);
		// Only registers listeners; the first request comes from onResume or setUserVisibleHint.
		pullList();
		if (Global.ORDER_KIND == 4) {
			if (mPtrLayout != null && !mPtrLayout.isRefreshing()
					&& !mPtrLayout.isLoading() && Global.ORDER_KIND == 4) {
				ToastUtils.showLoadingToast(getActivity(), true);
			}
		}
	}

	// 从服务器获取订单列表
	private void pullList() {
		mPtrLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				// 下拉刷新
				mListPage = 0;
				getNetData(mListPage, 1);
			}
		});
		mPtrLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
			@Override
			public void onLoadmore(RefreshLayout refreshlayout) {
				// 上拉加载
				mListPage++;
				getNetData(mListPage, 1);
			}
		});
	}


	@Override
	public void onResume() {
		super.onResume();
		// Each resume reloads from page 0, so the first page replaces whatever list was shown.
		mListPage = 0;
		getNetData(0, 1);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			LogUtils.MyAllLogE("//待评价的。。。。setUserVisibleHint。。。");
			// Visibility triggers a reload only while Global.ORDER_KIND is 4.
			if (Global.ORDER_KIND == 4) {
				mListPage = 0;
				LogUtils.MyAllLogE("//待评价的。。。。setUserVisibleHint。。。去访问接口");
				getNetData(0, 1);
			}
		}
	}

	/**
	 * loadingVisible 0 shows the loading toast when no pull indicator is active. The listeners,
	 * onResume and setUserVisibleHint pass 1; only the reload click passes 0.
	 */
	public void getNetData(final int page, int loadingVisible) {
		String token = ShareUtils.getString(getActivity(), "access_token", null);
		// A missing access token is handled the same way as having no network.
		if (!NetUtils.isOpenNetwork(getActivity()) || TextUtils.isEmpty(token)) {
			if (Global.ORDER_KIND == 4) {
				ToastUtils.showDialogToast(getActivity(), R.string.net_error);
				// The error panel replaces the list only when there are no items; existing data
				// stays visible.
				if (mOrdersAllBean == null || mOrdersAllBean.size() <= 0) {
					// Guards against the views not yet being bound by initView.
					if (mServiceError == null)
						return;
					mServiceError.setVisibility(View.VISIBLE);
					mEmptyView.setVisibility(View.GONE);
					iv_service_error.setImageResource(R.mipmap.iv_net_error);
					tv_service_error.setText(getResources().getString(R.string.not_net_please_check_internet));
					tv_service_reload.setOnClickListener(new MyOnClickListener());
				}
			}
			stopRefresh();
			return;
		}
		if (mPtrLayout != null && !mPtrLayout.isRefreshing()
				&& !mPtrLayout.isLoading() && loadingVisible == 0
				&& Global.ORDER_KIND == 4) {
			ToastUtils.showLoadingToast(getActivity(), true);
		}

		LogUtils.MyAllLogE("//待评价...加载。。。:");
		OkHttpUtils mOkHttpUtils = OkHttpUtils.getInstance(getActivity());
		String url = "https://api.orders.example/v3/app/applet/fault/demand/list";
		String userId = ShareUtils.getString(getActivity(), Global.USER_ID, "");
		Map<String, Object> params = new HashMap<>();
		params.put("pageIndex", page + "");
		params.put("pageSize", "10");
		final String roleId = ShareUtils.getString(getActivity(),Global.ROLEID,"");
		LogUtils.MyAllLogE("////roleId:"+roleId);
		// tabName follows the stored role id: "5" sends "4", "4" sends "3", and any other value
		// sends no tabName.
		if (!TextUtils.isEmpty(roleId) && roleId.equals("5")) {
			params.put("tabName", "4");
		} else if (!TextUtils.isEmpty(roleId) && roleId.equals("4")) {
			params.put("tabName", "3");
		}
		params.put("finalServiceUserId", userId);
		// Asynchronous; the result arrives in NetDataCallBack.
		mOkHttpUtils.get(url, params, new NetDataCallBack(), true);
	}

	private class NetDataCallBack implements FSSCallbackListener<Object> {
		@Override
		public void onSuccess(Object datas) {
			String response = datas.toString();
			// Both pull indicators are finished before parsing, so they stop even if the JSON
			// turns out to be invalid.
			setLoaded(true);
			LogUtils.MyAllLogE("///待评价  获取的数据response："+response);
			ToastUtils.dismissLoadingToast();
			if (mPtrLayout != null && mPtrLayout.isRefreshing()) {
				mPtrLayout.finishRefresh();
				if (Global.ORDER_KIND == 4) {
					ToastUtils.showDialogToast(getActivity(), R.string.refresh_success);
				}
			}
			if (mPtrLayout!=null) {
				mPtrLayout.finishLoadmore();
			}
			try {
				JSONObject jsonObject = new JSONObject(response);

				String res = jsonObject.optString("result");
				String message = jsonObject.optString(Global.MESSAGE);
				// Anything other than "success" only shows the server message and leaves the list
				// and views unchanged.
				if (res.equals("success")) {
					Gson gson = new Gson();
					OrdersAllFaultList ordersAllBeanList = gson.fromJson(response, OrdersAllFaultList.class);
					List<OrderFaultBean> list = ordersAllBeanList.getBody();
					if (list!=null){
						//当刷新时，清除之前数据
						if (mListPage == 0 && mOrdersAllBean != null && mOrdersAllBean.size() > 0) {
							mOrdersAllBean.clear();
						}
						mOrdersAllBean.addAll(list);
						mOrdersAllAdapter.notifyDataSetChanged();
						// An empty page after the first means there is no more data.
						if (Global.ORDER_KIND == 4 && mListPage > 0 && list.size() <= 0) {
							ToastUtils.showDialogToast(getActivity(), R.string.no_more_data);
						}
					}else{
						if (Global.ORDER_KIND == 4 && mListPage > 0) {
							ToastUtils.showDialogToast(getActivity(), R.string.no_more_data);
						}
					}

					mEmptyView.setEmptyImageResource(R.mipmap.no_order);
					mEmptyView.setEmptyText("还没有相关订单");
					// The empty view is decided from the merged list. For example, after a refresh
					// returns zero items, the cleared list is empty and the view shows.
					if (mOrdersAllBean != null && mOrdersAllBean.size() == 0) {
						mEmptyView.setVisibility(View.VISIBLE);
						mServiceError.setVisibility(View.GONE);
					} else {
						mEmptyView.setVisibility(View.GONE);
						mServiceError.setVisibility(View.GONE);
					}
				} else {
					if (Global.ORDER_KIND == 4)
						ToastUtils.showDialogToast(getActivity(), message);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				if (Global.ORDER_KIND == 4)
					ToastUtils.showDialogToast(getActivity(), R.string.server_response_error_2);
				if (mOrdersAllBean != null && mOrdersAllBean.size() <= 0) {
					iv_service_error.setImageResource(R.mipmap.iv_server_error);
					tv_service_error.setText(getResources().getString(R.string.server_response_error_2));
					mServiceError.setVisibility(View.VISIBLE);
					mEmptyView.setVisibility(View.GONE);
					tv_service_reload.setOnClickListener(new MyOnClickListener());
				}
			}
		}

		@Override
		public void onFailure(String errorMsg) {
			if (Global.ORDER_KIND == 4) {
				DigitalApp.netWorkErrorTips(errorMsg);
			}
			// Rolls back a failed load-more page before any views are changed.
			stopRefresh();
			// An empty errorMsg changes no views, only the indicators above.
			if (!TextUtils.isEmpty(errorMsg)) {
				// 已有数据时不显示错误页
				if (mOrdersAllBean != null && mOrdersAllBean.size() > 0) {
					// Keeps the current list instead of covering it with the error panel.
					return;
				}
				iv_service_error.setImageResource(R.mipmap.iv_server_error);
				mServiceError.setVisibility(View.VISIBLE);
				mEmptyView.setVisibility(View.GONE);
				tv_service_reload.setOnClickListener(new MyOnClickListener());
				// Timeouts are detected by a "timeout" substring in the error text.
				if (errorMsg != null && errorMsg.contains("timeout")) {
					tv_service_error.setText(getResources().getString(R.string.request_timeout_2));
				} else {
					// When NetUtils.getNetCode extracts a code, it is appended after a hyphen to
					// the generic server-error text.
					String code = NetUtils.getNetCode(errorMsg);
					if (!TextUtils.isEmpty(code)) {
						tv_service_error.setText(getResources().getString(R.string.server_response_error_2) + "-" + code);
					} else {
						tv_service_error.setText(getResources().getString(R.string.server_response_error_2));
					}
				}
			}
		}
	}

	class MyOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.tv_service_reload:
					mServiceError.setVisibility(View.GONE);
					// Retries the current page with loadingVisible 0, so the loading toast
					// appears.
					getNetData(mListPage, 0);
					break;
			}
		}
	}

	/**
	 * If a load-more fails, the page index steps back. For example, mListPage goes 1, then 2 on
	 * pull-up, then back to 1 on failure, so the next pull-up requests page 2 again.
	 */
	private void stopRefresh() {
		if (mPtrLayout != null && mPtrLayout.isRefreshing()) {
			mPtrLayout.finishRefresh();
		}
		if (mPtrLayout!=null) {
			if (mPtrLayout.isLoading() && mListPage > 0) {
				mListPage--;
			}
			mPtrLayout.finishLoadmore();
		}
	}

	@Override
	public void onDestroy() {
		// Cancels requests tagged with the host activity through the com.zhy OkHttpUtils
		// singleton, a different class from the one getNetData uses.
		com.zhy.http.okhttp.OkHttpUtils.getInstance().cancelTag(getActivity());
		super.onDestroy();
	}
}
