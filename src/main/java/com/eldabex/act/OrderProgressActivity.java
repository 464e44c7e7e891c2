/*
 * Shows the progress entries of one order schedule as a paged list that loads more on pull-up, and
 * lets the user download an entry's attachment to external storage. onCreate takes the schedule
 * bean from the intent. Only when that bean is present does it load page 1 and wire the pull-up
 * handler to requestData. requestData posts the page number and schedule id, then either replaces
 * the list (page 1) or appends to it. The activity and OrderProgressListAdapter share that one
 * list object. For rows with an attachment URL, the adapter starts a download to a path checked by
 * attachmentPath.
 */
package com.eldabex.act;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ellara.R;
import com.eldabex.beans.OrderProgressBean;
import com.eldabex.beans.OrderScheduleBean;
import com.eldabex.util.ConstantUrl;
import com.eldabex.util.ImageOptions;
import com.eldabex.util.TitleUtil;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.NetCallback;
import com.fenvetia.frame.NormalUtils;
import com.fenvetia.frame.UIUtil;
import com.fenvetia.frame.UtilHttp;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

public class OrderProgressActivity extends BaseActivity{
	private PullToRefreshListView orderprogress_listview;
	/**
	 * Next page to request. It starts at 1 and advances only after a successful response, so a
	 * failed load retries the same page on the next pull-up.
	 */
	private int pageIndex = 1;
	
	private OrderScheduleBean orderScheduleBean;
	private OrderProgressListAdapter adapter;
	/**
	 * This is the same list object the adapter holds as its data. That is why appending here and
	 * then calling notifyDataSetChanged updates the rows.
	 */
	private List<OrderProgressBean> beans;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_progress);
		orderprogress_listview = (PullToRefreshListView) findViewById(R.id.orderprogress_listview);
		TitleUtil.initTitle(this, "订单进度");
		// The cast assumes the extra holds an OrderScheduleBean. When it is absent, nothing is
		// loaded and no refresh listener is set, so the list stays empty.
		orderScheduleBean=(OrderScheduleBean) getIntent().getExtras().get("order_schedule_bean");
		if (orderScheduleBean!=null) {
			requestData();
			// Pulling down does nothing here. Only pulling up loads more, using the current
			// pageIndex.
			orderprogress_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
				@Override
				public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				}
				@Override
				public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
					requestData();
				}
			});
		}
	}
	
	/**
	 * Loads page pageIndex of the schedule's progress entries. UtilHttp.post receives the type
	 * token, which makes the response a List<OrderProgressBean>.
	 */
	protected void requestData() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "SELPROCESS");
		params.addBodyParameter("N", pageIndex+"");
		params.addBodyParameter("QO_ORDER_SCHEDULE_ID",orderScheduleBean.getId());
		Type type = new TypeToken<List<OrderProgressBean>>() {}.getType(); 
		UtilHttp.post(this, ConstantUrl.engineerUrl, params, type, new NetCallback() {
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Object object) {
				// Stops the pull indicator before handling the data. The failure branch does the
				// same, so the list leaves its loading state after either callback.
				orderprogress_listview.onRefreshComplete();
				List<OrderProgressBean> responseBeans = (List<OrderProgressBean>) object;
				// The first page creates a new adapter over the response list. Later pages are
				// appended instead: if page 1 held 10 items and page 2 returns 5, the list grows
				// to 15.
				if (pageIndex == 1) {
					beans = responseBeans;
					adapter = new OrderProgressListAdapter(OrderProgressActivity.this, beans);
					orderprogress_listview.setAdapter(adapter);
				}else{
					beans.addAll(responseBeans);
					adapter.notifyDataSetChanged();
				}
				// Advances after first and later pages alike. The first success moves 1 to 2, so
				// the next pull-up asks for page 2.
				pageIndex++;
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				// pageIndex is left unchanged, so the next pull-up repeats the request for the
				// same page.
				orderprogress_listview.onRefreshComplete();
			}
		});
	}
	
	/**
	 * Renders progress entries from the list it is given without copying it. Changes made to the
	 * activity's beans therefore show up after notifyDataSetChanged.
	 */
	public class OrderProgressListAdapter extends BaseAdapter {
		 
		private   LayoutInflater  layoutInflater ;
		private    List<OrderProgressBean> data;
		private DisplayImageOptions options;
		private BaseActivity context;
		
		public OrderProgressListAdapter (BaseActivity context, List<OrderProgressBean> data){
			this.context= context;
			this.layoutInflater = LayoutInflater.from(context);
			this.data= data ;
			options = ImageOptions.getList(R.drawable.img_default_square);
		}
		public int getCount() {
			return data.size() ;
		}
		public Object getItem(int position) {
			return data.get(position);
		}
		public long getItemId(int position) {
			return position;
		}
		/**
		 * Reuses a recycled row through its ViewHolder tag, and inflates and caches the four
		 * TextViews only when convertView is null. It then fills name, memo and update time with
		 * labelled text from the item at position.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView =layoutInflater.inflate(R.layout.orderprogress_list_item, null );
				holder.orderprogress_list_item_name = (TextView) convertView.findViewById(R.id.orderprogress_list_item_name);
				holder.orderprogress_list_item_memo = (TextView) convertView.findViewById(R.id.orderprogress_list_item_memo);
				holder.orderprogress_list_item_updatetime = (TextView) convertView.findViewById(R.id.orderprogress_list_item_updatetime);
				holder.orderprogress_list_item_attachment_url  = (TextView) convertView.findViewById(R.id.orderprogress_list_item_attachment_url);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.orderprogress_list_item_name.setText("进度名称："+data.get(position).getProcessingName());
			holder.orderprogress_list_item_memo.setText("进度描述："+data.get(position).getProcessingMemo());
			holder.orderprogress_list_item_updatetime.setText("进度更新时间："+data.get(position).getUpdateTime());
			
			// The attachment row shows either a no-attachment label or a clickable download label,
			// depending on whether the entry has an attachment URL.
			if (NormalUtils.isEmpty(data.get(position).getAttachmentUrl())) {
				holder.orderprogress_list_item_attachment_url.setText("未上传附件");
				// a recycled row may still carry the download listener of another item
				holder.orderprogress_list_item_attachment_url.setOnClickListener(null);
			} else {
				holder.orderprogress_list_item_attachment_url.setText("有附件，点击下载");
				// A new listener is set on every bind, so a recycled row always downloads the item
				// at its current position.
				holder.orderprogress_list_item_attachment_url.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The attachment name decides the file name under /sdcard/. If
						// attachmentPath rejects the name, the failure toast is shown and nothing
						// is downloaded.
						String target = attachmentPath(data.get(position).getAttachmentName());
						if (target == null) {
							Toast.makeText(OrderProgressActivity.this, "下载失败", Toast.LENGTH_LONG).show();
							return;
						}
						// onStart opens the loading dialog, and both onSuccess and onFailure close
						// it, so it closes whichever way the download ends.
						http.download(data.get(position).getAttachmentUrl(), target, true, true, new RequestCallBack<File>() {
									@Override
									public void onSuccess(ResponseInfo<File> responseInfo) {
										UIUtil.dismissLoadingDialog();
										Toast.makeText(OrderProgressActivity.this, "下载完成，到sd卡下查看", Toast.LENGTH_LONG).show();
									}
									@Override
									public void onFailure(HttpException error, String msg) {
										UIUtil.dismissLoadingDialog();
										Toast.makeText(OrderProgressActivity.this, "下载失败", Toast.LENGTH_LONG).show();
									}
									@Override
									public void onStart() {
										super.onStart();
										UIUtil.showLoadingDialog(OrderProgressActivity.this);
									}
								});
					}
				});
			}
			return convertView;
		}
	}
	/**
	 * Returns "/sdcard/" + name only if the name, resolved against /sdcard/ and canonicalized,
	 * still lies inside that directory. Otherwise, or if canonicalization throws IOException, it
	 * returns null. For example "report.pdf" gives "/sdcard/report.pdf", while "../data/x"
	 * resolves outside the directory and gives null.
	 */
	private static String attachmentPath(String name) {
		// String.valueOf turns a null name into the text "null". A missing name therefore becomes
		// a file literally called null instead of throwing.
		String fileName = String.valueOf(name);
		File base = new File("/sdcard/");
		try {
			String basePath = base.getCanonicalPath();
			String targetPath = new File(base, fileName).getCanonicalPath();
			// The check adds a trailing separator to the base path. Without it, a directory whose
			// name merely begins with the base directory's name would pass as being inside it.
			if (targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator)) {
				// The returned path is built from the raw name, not the canonical one. The check
				// above only decides whether it is accepted.
				return "/sdcard/" + fileName;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Caches a row's four TextViews in the row's tag, so getView does not look them up again when
	 * the row is reused.
	 */
	public static final class ViewHolder {
		public TextView orderprogress_list_item_name;
		public TextView orderprogress_list_item_memo ;
		public TextView orderprogress_list_item_updatetime;
		public TextView orderprogress_list_item_attachment_url;
		
	}
	

}
