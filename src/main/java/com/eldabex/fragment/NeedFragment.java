/*
 * Lists the logged-in user's submitted needs in a paged pull-to-refresh list. The login is read
 * from preferences when the view is created and again on each resume; with no login a prompt
 * layout is shown, and tapping it opens LoginActivity. onResume resets to page 1 and calls
 * initData, which posts the CUSTOMERAPPLYLIST request with the login token and page number N.
 * Pulling down reloads page 1, and pulling up asks for the next page. The success callback
 * replaces or extends noListAllList, which NeedAdapter renders row by row. The refresh listener
 * and the callbacks share pageIndex and ptrMode.
 */
package com.eldabex.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ellara.R;
import com.elrevex.gcs.anancustom.activity.LoginActivity;
import com.eldabex.beans.LoginBean;
import com.eldabex.beans.NeedOrderBean;
import com.eldabex.util.ConstantUrl;
import com.eldabex.util.MyLogUtils;
import com.eldabex.util.UtilBeanToPreference;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.BaseFragment;
import com.fenvetia.frame.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class NeedFragment extends BaseFragment implements View.OnClickListener{
	
	private LoginBean loginBean;
	private View view;
	private PullToRefreshListView lv_need;
	private NeedAdapter needAdapter;
	/**
	 * Page number sent as N, starting at 1. A pull-up raises it before the request, and a failed
	 * pull-up lowers it again.
	 */
	private int pageIndex = 1;
	private LinearLayout need_nologin_layout;
	/**
	 * The one row list, handed to NeedAdapter by reference; clearing or adding to it and then
	 * calling notifyDataSetChanged refreshes the view without a new adapter.
	 */
	private List<NeedOrderBean> noListAllList = new ArrayList<>();
	
	    /**
	     * Records whether the pending request came from a pull-up; onFailure rolls back pageIndex
	     * and shows its toast only in that mode.
	     */
	    private int ptrMode = 0;
	    private static final int PTR_MODE_DEFAULT = 0;
	    private static final int PTR_MODE_PULL_UP_TO_REFRESH = 1;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_need, container, false);
		initView();
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		init();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Listener and data load run again on every resume, so each resume re-reads the login
		// and reloads page 1.
		loginBean =UtilBeanToPreference.getBeanFromPreferences(getActivity(), PreferencesUtils.PREFERENCE_KEY_LOGIN);
		// Resetting both values means that coming back to this screen reloads page 1, and the
		// success path then clears and refills the list.
		ptrMode = PTR_MODE_DEFAULT;
		pageIndex = 1;
		setMyListener();
		initData();
	
	}
	
	private void initView() {
		need_nologin_layout = (LinearLayout) view.findViewById(R.id.need_nologin_layout);
		lv_need = (PullToRefreshListView) view.findViewById(R.id.lv_pullneed);
		
		// Read on view creation and again on each resume; initData returns early while this is null.
		loginBean =UtilBeanToPreference.getBeanFromPreferences(getActivity(), PreferencesUtils.PREFERENCE_KEY_LOGIN);

		// Shows either the login prompt or the list, never both.
		if(loginBean==null){
			need_nologin_layout.setVisibility(View.VISIBLE);
			lv_need.setVisibility(View.GONE);
		}else {
			need_nologin_layout.setVisibility(View.GONE);
			lv_need.setVisibility(View.VISIBLE);
		}
	}

    /**
     * 下拉刷新
     */
    private void init() {

		// getLoadingLayoutProxy(false, true) addresses the bottom labels shown while pulling up,
		// and (true, false) the top labels shown while pulling down.
		lv_need.getLoadingLayoutProxy(false, true).setPullLabel("上拉刷新...");
		lv_need.getLoadingLayoutProxy(false, true).setReleaseLabel("松开立即刷新...");
		lv_need.getLoadingLayoutProxy(false, true).setRefreshingLabel("神行服务正在帮您刷新…...");

		lv_need.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
		lv_need.getLoadingLayoutProxy(true, false).setReleaseLabel("松开立即刷新...");
		lv_need.getLoadingLayoutProxy(true, false).setRefreshingLabel("神行服务正在帮您刷新…...");
    }
    
	private void setMyListener() {
		need_nologin_layout.setOnClickListener(this);
		
		 lv_need.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
				 @Override
				 public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
					 ptrMode = PTR_MODE_DEFAULT;
					 pageIndex = 1;
					 initData();
				 }

				 @Override
				 public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
					 ptrMode = PTR_MODE_PULL_UP_TO_REFRESH;
					 // Raised before initData reads it, so from page 1 a pull-up requests N=2.
					 pageIndex ++;
					 initData();
				 }
			 }
		 );

	}


		@Override
	public void onClick(View v) {

		if (v.getId() == R.id.need_nologin_layout) {
			//跳转到登录页面
			Intent intent = new Intent();
			intent.setClass((BaseActivity)getActivity(), LoginActivity.class);		
			startActivity(intent);
		}
	}

	private void initData() {
		// With no login nothing is sent, and the visibility that initView set stays as it is.
		if (loginBean==null) {
			return;
		}
		// Reached only with a login, so the list replaces the prompt even if initView ran before
		// the user logged in.
		need_nologin_layout.setVisibility(View.GONE);
		lv_need.setVisibility(View.VISIBLE);
		
		
		String token = loginBean.getToken();
		HttpUtils utils = new HttpUtils();
	      //设置参数
		RequestParams params = new RequestParams();
		params.addBodyParameter("Fun", "CUSTOMERAPPLYLIST");
		params.addBodyParameter("customerid", token);
		MyLogUtils.e("TAG","...notpayPageIndex："+pageIndex);
		// The page goes out as a decimal string; for example, pageIndex 3 is sent as "3".
		params.addBodyParameter("N", pageIndex + "");
		
		utils.send(HttpRequest.HttpMethod.POST, ConstantUrl.wpmodelUrl, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				 // Ends the refresh animation first, so it also stops on the empty-page early
				 // return below.
				 lv_need.onRefreshComplete();
				//请求成功,解析json
				String result = responseInfo.result;
				MyLogUtils.e("TAG","订单需求////result："+result);
				
				// The reply is parsed in two steps: first into a NeedOrderBean whose getData holds
				// a JSON array string, then that string into the row beans.
				NeedOrderBean parseObject = JSONObject.parseObject(result,NeedOrderBean.class);
				List<NeedOrderBean> noList = JSONArray.parseArray(parseObject.getData(), NeedOrderBean.class);

				
				MyLogUtils.e("TAG","noList:"+(noList==null ? 0 : noList.size()));
				// An empty or missing page leaves the current rows as they are. On page 1 the
				// toast says that no needs were ever submitted, and on later pages that there are
				// no more.
				if (noList==null||noList.size()==0) {//木有需求

					if(pageIndex==1){//首次，提醒用户没有提交过需求
						Toast.makeText(getActivity(), "亲，您还没有提交过需求哦。", Toast.LENGTH_SHORT).show();
					}else {//加载更多时，提醒用户木有更多需求了
						Toast.makeText(getActivity(), "亲，没有更多需求了哦。", Toast.LENGTH_SHORT).show();
					}
					return;

				}
				// Page 1 refills the same list object in place, so an existing adapter still holds
				// it and notifyDataSetChanged is enough.
				if (pageIndex==1) {
					noListAllList.clear();
					noListAllList.addAll(noList);
					if (needAdapter==null) {
						needAdapter = new NeedAdapter(noListAllList, getActivity());
						
						lv_need.setAdapter(needAdapter);
					}else {
						needAdapter.notifyDataSetChanged();
					}
				}else {//添加更多时
					// The adapter can be null here after a failed page-1 load, so one is created
					// around the shared list before the new rows are appended.
					if (needAdapter==null) {
						needAdapter = new NeedAdapter(noListAllList, getActivity());
						lv_need.setAdapter(needAdapter);
					}

					noListAllList.addAll(noList);
					
					needAdapter.notifyDataSetChanged();				
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				
				 lv_need.onRefreshComplete();
				// Only a failure on page 1 clears the list. A failed pull-up steps pageIndex back,
				// so the next pull-up asks for the same page; for example, a failed request for
				// page 4 leaves pageIndex at 3.
				if (pageIndex!=1) {
					if(ptrMode == PTR_MODE_PULL_UP_TO_REFRESH){
						pageIndex--;
						Toast toast = Toast.makeText(getActivity(), "没有更多需求了",
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}

				} else {
					// Detaching and dropping the adapter makes the next successful page-1 load
					// create a new one.
					lv_need.setAdapter(null);
					needAdapter = null;

				}
				

			}
		});
	
	
	}
	


	
	/**
	 * Renders each NeedOrderBean as one row. It reads straight from the list it was given (stored,
	 * not copied) and uses the position as the item id.
	 */
	public class NeedAdapter extends BaseAdapter{

		private List<NeedOrderBean> mList;
		private Context mContext;

		public NeedAdapter(List<NeedOrderBean> nolist, Context context) {
			mList = nolist;
			mContext = context;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;
			// Inflates a row and caches its views in a ViewHolder only when no recycled row is
			// passed in; a recycled row brings back the holder stored in its tag.
			if (convertView==null) {
				
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_needadapter, null);
				holder = new ViewHolder();
				holder.tv_needAdapter_itemNumber = (TextView) convertView.findViewById(R.id.tv_needAdapter_itemNumber);
				
				holder.tv_needAdapter_state = (TextView) convertView.findViewById(R.id.tv_needAdapter_state);
				holder.tv_needAdapter_declare = (TextView) convertView.findViewById(R.id.tv_needAdapter_declare);
				holder.tv_needAdapter_serviceType = (TextView) convertView.findViewById(R.id.tv_needAdapter_serviceType);
				holder.tv_needAdapter_submitTime = (TextView) convertView.findViewById(R.id.tv_needAdapter_submitTime);
				
				holder.tv_needAdapter_budget = (TextView) convertView.findViewById(R.id.tv_needAdapter_budget);
				holder.tv_needAdapter_cancel = (TextView) convertView.findViewById(R.id.tv_needAdapter_cancel);

				MyLogUtils.e("TAG",".,....DKKADJKFADK");
				convertView.setTag(holder);
				
				
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			//获取当前需求
			NeedOrderBean orderBean = mList.get(position);
			
			//设置预算
			String apply_budget = orderBean.getApply_budget();
			// A null or empty budget is shown as 无.
			if(apply_budget!=null&&!apply_budget.equals("")){
				holder.tv_needAdapter_budget.setText(apply_budget);
			}else {
				holder.tv_needAdapter_budget.setText("无");
			}

			/*
			 * 取消原因添加
			 */
			//当状态为-1时，即订单“已取消”，而且订单取消原因不为空时，
			String apply_status = orderBean.getApply_status();
			// The reason line is shown only for status "-1" with a non-null reason. Every other
			// case sets it to GONE, so a recycled row never keeps an earlier row's reason.
			if(apply_status!=null&&apply_status.equals("-1")){
				
				String cancel_reason = orderBean.getCancel_reason();
				if(cancel_reason!=null){
					//设置取消原因，并显示
					holder.tv_needAdapter_cancel.setVisibility(View.VISIBLE);
					SpannableStringBuilder sb = new SpannableStringBuilder();
					SpannableString ss = new SpannableString("取消原因： ");
					// The label and the reason each get their own color, with each span covering
					// exactly its own string before the two are joined.
					ss.setSpan(
							new ForegroundColorSpan(getActivity().getResources()
									.getColor(R.color.color_3c3c3c)), 0,
							ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					sb.append(ss);
					SpannableString ss2 = new SpannableString(cancel_reason);
					ss2.setSpan(
							new ForegroundColorSpan(getActivity().getResources()
									.getColor(R.color.need_gray)), 0,
							ss2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					sb.append(ss2);
					holder.tv_needAdapter_cancel.setText(sb);
				}else {
					holder.tv_needAdapter_cancel.setVisibility(View.GONE);
				}
				
			}else {
				//隐藏
				holder.tv_needAdapter_cancel.setVisibility(View.GONE);
			}
			
			
			//设置序号
			String needId = orderBean.getId();
			// The fields from here on are set only when they are non-null; a null value leaves
			// whatever text the recycled row already showed.
			if(needId!=null){
				holder.tv_needAdapter_itemNumber.setText(needId);
			}
			//设置提交时间
			String createtime = orderBean.getCreatetime();
			if(createtime!=null){
				holder.tv_needAdapter_submitTime.setText(createtime);
				MyLogUtils.e("TAG","createtime:"+createtime);
			}
			
			//服务类别
			String type_name = orderBean.getType_name();
			if(type_name!=null){
				holder.tv_needAdapter_serviceType.setText(type_name);
				
			}
			
			//需求说明
			String apply_memo = orderBean.getApply_memo();
			// Built like the cancel reason: a dark label followed by the memo in gray.
			if(apply_memo!=null){
				SpannableStringBuilder sb = new SpannableStringBuilder();
				SpannableString ss = new SpannableString("需求说明： ");
				ss.setSpan(
						new ForegroundColorSpan(getActivity().getResources()
								.getColor(R.color.color_3c3c3c)), 0,
						ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				sb.append(ss);
				SpannableString ss2 = new SpannableString(apply_memo);
				ss2.setSpan(
						new ForegroundColorSpan(getActivity().getResources()
								.getColor(R.color.need_gray)), 0,
						ss2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				sb.append(ss2);
				holder.tv_needAdapter_declare.setText(sb);
			}
			
			
			String apply_status_value = orderBean.getApply_status_value();
			if(apply_status_value!=null){
				holder.tv_needAdapter_state.setText("状态："+apply_status_value);
			}
			
			
			return convertView;
		}



		/**
		 * Holds a row's TextViews, so findViewById runs only once for each inflated row.
		 */
		class ViewHolder {
			TextView tv_needAdapter_itemNumber;//序号
			TextView tv_needAdapter_state;//状态
			TextView tv_needAdapter_declare;//需求说明
			TextView tv_needAdapter_serviceType;//服务类别
			TextView tv_needAdapter_submitTime;//提交时间
			TextView tv_needAdapter_budget;//需求预算
			 TextView tv_needAdapter_cancel;//需求取消原因
		}
	}
	

}
