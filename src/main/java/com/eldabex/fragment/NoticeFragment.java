/*
 * Shows a paged list of notices in a pull-to-refresh list, and opens a tapped notice's link in a
 * web view. Each load posts the current page number to commonUrl with fun=AT and gets back a list
 * of NoticeBean. Page 1 replaces the list and its adapter, and later pages are appended to it.
 * Pulling down resets to page 1, pulling up moves on one page, and a failed load past page 1 rolls
 * the page back. allList and the adapter's list are one object, so appending to allList and
 * calling notifyDataSetChanged is enough to show the new rows.
 */
package com.eldabex.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.ellara.R;
import com.eldabex.act.MyWebViewActivity;
import com.eldabex.beans.NoticeBean;
import com.eldabex.util.ConstantUrl;
import com.eldabex.util.MyLogUtils;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.BaseFragment;
import com.fenvetia.frame.NetCallback;
import com.fenvetia.frame.UtilHttp;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class NoticeFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	private PullToRefreshListView mynoticeLv;
	private int page = 1;// 请求到第几页
	private List<NoticeBean> allList = new ArrayList<NoticeBean>();// 已加载的全部公告
	private NoticeAdapter noticeAdapter;
	/**
	 * Set to 0 by a pull-down and 1 by a pull-up; onFailure reads it to decide whether to show the
	 * no-more-notices toast.
	 */
	private int ptrMode = 0;
	/**
	 * Root view set in onCreateView; initView looks up the list inside it, so this must be set
	 * before onViewCreated runs.
	 */
	private View notiveView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		notiveView = inflater.inflate(R.layout.fragment_notice, null);
		return notiveView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// initView must run first so that mynoticeLv exists before initData's callbacks use it.
		initView();
		initData();
	}

	private void initView() {
		mynoticeLv = (PullToRefreshListView) notiveView
				.findViewById(R.id.mynotice_viewpager_item_listview);
		// Proxy (false, true) sets the labels of the bottom pull-up loader; (true, false) below
		// sets the top pull-down loader.
		mynoticeLv.getLoadingLayoutProxy(false, true).setPullLabel("上拉刷新...");
		mynoticeLv.getLoadingLayoutProxy(false, true).setReleaseLabel("松开立即刷新...");
		mynoticeLv.getLoadingLayoutProxy(false, true).setRefreshingLabel("星云助手正在帮您刷新…...");

		mynoticeLv.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
		mynoticeLv.getLoadingLayoutProxy(true, false).setReleaseLabel("松开立即刷新...");
		mynoticeLv.getLoadingLayoutProxy(true, false).setRefreshingLabel("星云助手正在帮您刷新…...");

		mynoticeLv.setOnItemClickListener(this);
		mynoticeLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// Back to the first page, so the success handler replaces the whole list instead
				// of appending to it.
				ptrMode = 0;
				page = 1;
				MyLogUtils.e("TAG", "...PullDown:" + page);
				// 下拉刷新
				initData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// Marks a load-more, so a failed response shows the no-more toast.
				ptrMode = 1;
				page += 1;// 每次上拉加载更多，那么自增一页
				MyLogUtils.e("TAG", "...PullUp:" + page);
				// 上拉可以 获得更多
				initData();
			}
		});
	}
	
	private void initData() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "AT");
		// The page goes out as text, e.g. page 3 is sent as "3".
		params.addBodyParameter("N", page + "");
		// The anonymous TypeToken subclass keeps the generic List<NoticeBean> type, so the
		// response is parsed into that list.
		Type type = new TypeToken<List<NoticeBean>>() {
		}.getType();
		UtilHttp.post((BaseActivity) getActivity(), ConstantUrl.commonUrl, params,
				type, new NetCallback() {
					@Override
					public void onSuccess(Object result) {
						super.onSuccess(result);
						// Stops the refresh spinner first, whatever the size of the result.
						mynoticeLv.onRefreshComplete();
						@SuppressWarnings("unchecked")
                        List<NoticeBean> getList = (List<NoticeBean>) result;
						MyLogUtils.e("TAG", "....请求公告size：" + getList.size());
						if (page == 1) {// 如果是初次加载的话
							// allList takes the response list itself, and the new adapter wraps
							// that same object, so later addAll calls on allList also reach the
							// adapter.
							allList = getList;
							noticeAdapter = new NoticeAdapter(getActivity(), allList);
							mynoticeLv.setAdapter(noticeAdapter);
						} else {// 第2,3,4...个页面的话
							allList.addAll(getList);// 追加size（）个
							// noticeAdapter is still null when no page-1 load has succeeded yet,
							// so the first later page that succeeds creates it.
							if (noticeAdapter == null) {
								noticeAdapter = new NoticeAdapter(getActivity(), allList);
								mynoticeLv.setAdapter(noticeAdapter);
							}else{
								noticeAdapter.notifyDataSetChanged();
							}
						}
					}
					@Override
					public void onFailure(HttpException error, String msg){
						super.onFailure(error, msg);
						mynoticeLv.onRefreshComplete();
						// A failed first page removes the list's adapter, leaving the list empty.
						if (page == 1) {// 如果是初次加载的话
							mynoticeLv.setAdapter(null);
						} else {// 加载更多也会failure
							// Undoes the pull-up increment so the same page is asked for next
							// time, e.g. a failed page 4 leaves page at 3.
							page -= 1;
							if(ptrMode == 1){//只显示上拉加载更多的没有公告了
								Toast toast = Toast.makeText(getActivity(), "没有更多公告了", Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
							}
						}
					}
				});
	}

	/**
	 * Holds a row's child views; it is stored as the row's tag so recycled rows skip findViewById.
	 */
	class ViewHolder {
		ImageView iv_noticeAdapter_show;
		TextView tv_noticeAdapter_title, tv_noticeAdapter_time,
				tv_noticeAdapter_content;
	}

	/**
	 * Wraps the list it is given rather than a copy; the fragment changes that list and then calls
	 * notifyDataSetChanged.
	 */
	public class NoticeAdapter extends BaseAdapter {
		private Context mContext;
		private List<NoticeBean> mList;

		public NoticeAdapter(Context context, List<NoticeBean> list) {
			mContext = context;
			this.mList = list;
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
			// The row position serves as the id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Child views are inflated and looked up only for new rows; a recycled convertView
			// already carries its holder in its tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.notice_adapter_itemview, null);
				holder.iv_noticeAdapter_show = (ImageView) convertView
						.findViewById(R.id.iv_noticeAdapter_show);
				holder.tv_noticeAdapter_title = (TextView) convertView
						.findViewById(R.id.tv_noticeAdapter_title);
				holder.tv_noticeAdapter_time = (TextView) convertView
						.findViewById(R.id.tv_noticeAdapter_time);
				holder.tv_noticeAdapter_content = (TextView) convertView
						.findViewById(R.id.tv_noticeAdapter_content);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			NoticeBean noticeBean = mList.get(position);
			holder.tv_noticeAdapter_title.setText(noticeBean.getTitle());
			holder.tv_noticeAdapter_time.setText(noticeBean.getCreate_time());
			holder.tv_noticeAdapter_content.setText(noticeBean.getContent());
			String image_url = noticeBean.getImage_url();
			// A recycled row may still be loading or showing an earlier notice's image, so when
			// there is no URL the pending load is cancelled and the image is cleared.
			if (image_url != null && !image_url.equals("")) {
				((BaseActivity)getActivity()).imageLoader.displayImage(image_url,
						holder.iv_noticeAdapter_show);
			} else {
				((BaseActivity)getActivity()).imageLoader.cancelDisplayTask(holder.iv_noticeAdapter_show);
				holder.iv_noticeAdapter_show.setImageDrawable(null);
			}
			return convertView;
		}
	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Position is reduced by one before indexing allList, so list position 1 maps to the first
        // notice.
        String url = allList.get(position - 1).getUrl();
        // Tapping a notice with no link does nothing.
        if (url != null && !url.equals("")) {
            Intent intent = new Intent();
            intent.putExtra("web_url", url);
            intent.putExtra("web_title", "公告详情");
            intent.setClass(getActivity(), MyWebViewActivity.class);
            startActivity(intent);
        }
    }
}
