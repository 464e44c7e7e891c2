/*
 * Shows the logged-in user's custom-service requests page by page and lets the user attach a file
 * to any of them. requestData posts an APPLY request with the current page number. The first page
 * builds a new adapter over the returned list, and later pages, loaded by pulling up, are appended
 * to that same list. Each row's upload button opens a confirm dialog that stores the row position
 * in selectPosition and starts a file chooser. onActivityResult then reads that position to find
 * the request id and posts the chosen file with FinalHttp.
 */
package com.eldabex.act;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ipaulpro.afilechooser.utils.FileUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.ellara.R;
import com.eldabex.beans.LoginBean;
import com.eldabex.beans.NotStandardBean;
import com.eldabex.beans.UploadHeadPicBean;
import com.eldabex.util.ConstantUrl;
import com.eldabex.util.TitleUtil;
import com.eldabex.util.UtilBeanToPreference;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.NetCallback;
import com.fenvetia.frame.NormalUtils;
import com.fenvetia.frame.PreferencesUtils;
import com.fenvetia.frame.UIUtil;
import com.fenvetia.frame.UtilHttp;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 非标准服务的列表
 *
 */
@SuppressLint("InflateParams")
public class NotStandardListActivity extends BaseActivity {
    
	private  PullToRefreshListView notstandard_list_listview;
	/**
	 * Page number of the next request; it goes up by one after each successful load, and onSuccess
	 * uses it to decide whether to replace or append.
	 */
	private int pageIndex=1;
	/**
	 * Shared by the adapter and the upload path: the adapter shows this list, and onActivityResult
	 * reads the request id from it at selectPosition.
	 */
	private List<NotStandardBean> beans;
	private NotStandardListAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notstandardlist);
		
		notstandard_list_listview = (PullToRefreshListView)findViewById(R.id.notstandard_list_listview);
		//标题
		TitleUtil.initTitle(this, "定制服务列表");
		
		// The first page is requested before the refresh listener is set, while pageIndex is still
		// 1.
		requestData();  //请求数据
		
		notstandard_list_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				
				
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Pull-up loads the page that pageIndex currently points at, for example page 2
				// right after the first load.
				requestData();  //请求数据
				
			}
		});
	}
    
	private void requestData(){
		//参数
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "APPLY");
		LoginBean loginBean=UtilBeanToPreference.getBeanFromPreferences(this,PreferencesUtils.PREFERENCE_KEY_LOGIN);
		params.addBodyParameter("WC_CUSTOMER_ID", loginBean.getId());//申请服务用户ID
		params.addBodyParameter("N", pageIndex+"");//页码
		
		Type type=new TypeToken<List<NotStandardBean>>(){}.getType();     
		UtilHttp.post(this, ConstantUrl.serviceUrl, params, type, new NetCallback() {
		
			@Override
			public void onSuccess(Object object) {
				// The refresh indicator is stopped on both success and failure so the list does
				// not stay in its loading state.
				notstandard_list_listview.onRefreshComplete();
				List<NotStandardBean> responseBeans=(List<NotStandardBean>) object;
				// Page 1 makes the response list the backing list and attaches a new adapter.
				// Later pages are added to that list in place, and notifyDataSetChanged redraws
				// through the adapter, which holds the same list by reference.
				if(pageIndex==1){
			       beans = responseBeans;
			       adapter=new NotStandardListAdapter(NotStandardListActivity.this, beans);
			      notstandard_list_listview.setAdapter(adapter);
			 
				}else{
					beans.addAll(responseBeans);
					adapter.notifyDataSetChanged();
				}
				
				// This runs only on success, so a failed pull-up asks for the same page again next
				// time.
				pageIndex++;
				
				
				
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				notstandard_list_listview.onRefreshComplete();
							
			}
		});
		
	}
	
	/**
	 * Row position chosen in the upload dialog; it is kept while the chooser runs so
	 * onActivityResult knows which request the file belongs to.
	 */
	private int selectPosition;
	
	/**
	 * 显示上传文件对话框
	 * @param position
	 */
	private void showUpFileDialog(final int position) {
		 AlertDialog.Builder builder = new AlertDialog.Builder(this);
		 builder.setMessage("点'确认'按钮选择文件上传, 点'取消'不上传文件");
		 builder.setTitle("上传附件");
		 builder.setPositiveButton("确认",
	      new DialogInterface.OnClickListener() {
	      @Override
	      public void onClick(DialogInterface dialog, int which) {
   		   // createGetContentIntent builds the content-picking intent that the chooser wraps, and
   		   // the pick comes back through onActivityResult.
   		   Intent target = FileUtils.createGetContentIntent();
   		   Intent intent = Intent.createChooser(target, "文件选择");  
   		   try {
	   			 // The position is saved before the chooser starts, so it is already set when the
	   			 // result arrives.
	   			 selectPosition = position;
	   			 // 6384 is the request code that onActivityResult checks to recognise this
	   			 // chooser's result.
	   			 startActivityForResult(intent, 6384);
   		   } catch (ActivityNotFoundException e) {
	
   		   }
	      }
	    });
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			   @Override
			    public void onClick(DialogInterface dialog, int which) {
			    dialog.dismiss();
			   }
			  });
		builder.create().show();
	}
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 if (requestCode == 6384) {
		     if (resultCode == RESULT_OK) {
			   if (data != null) {
			    // Get the URI of the selected file
			    final Uri uri = data.getData();
			    
			    try {
			     // Get the file path from the URI
			     final String path = FileUtils.getPath(this, uri);
			     File file = new File(path);
			     AjaxParams params = new AjaxParams();
			     params.put("fun", "UPLOADATTA");
			     params.put("opt_user_id", UtilBeanToPreference.getBeanFromPreferences(this,PreferencesUtils.PREFERENCE_KEY_LOGIN).getId());
			     // The attachment is linked to the request in the row saved by the dialog.
			     params.put("wa_apply_id", beans.get(selectPosition).getId());
			     params.put("filename", file.getName());
			     // Any exception from path lookup to opening this stream, such as a missing file,
			     // goes to the catch below, which shows the file-select error toast.
			     InputStream in = new FileInputStream(file);
			     params.put("file",in);
			     FinalHttp fh = new FinalHttp();
			     fh.post(ConstantUrl.serviceUrl, params, new AjaxCallBack<Object>() {

					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						UIUtil.dismissLoadingDialog();
						// The raw response text is parsed as UploadHeadPicBean; the success toast
						// needs a non-empty data list whose first entry has result 1.
						UploadHeadPicBean uploadHeadPicBean = new Gson().fromJson(t.toString(), UploadHeadPicBean.class);
						if (uploadHeadPicBean.getData().size() > 0) {
							if (uploadHeadPicBean.getData().get(0).getResult() == 1) {
								Toast.makeText(NotStandardListActivity.this, "上传附件成功", Toast.LENGTH_SHORT).show();
							}
						} else {
							// An empty data list counts as a failed upload.
							Toast.makeText(NotStandardListActivity.this, "上传附件失败", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						UIUtil.dismissLoadingDialog();
						Toast.makeText(NotStandardListActivity.this, "上传附件失败", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onStart() {
						super.onStart();
						// The loading dialog opened here is closed in both onSuccess and
						// onFailure.
						UIUtil.showLoadingDialog(NotStandardListActivity.this);
					}
				});
			    } catch (Exception e) {
				   e.printStackTrace();
	   			   Toast.makeText(this, "File select error", Toast.LENGTH_SHORT).show();
			   }
			  }
		       }
         }
         super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 列表
	 *
	 *
	 */
	public class NotStandardListAdapter extends BaseAdapter {
		
		private LayoutInflater layoutInflater;
		
		private List<NotStandardBean> data;
		
		public NotStandardListAdapter(Context context, List<NotStandardBean> data){
			this.layoutInflater = LayoutInflater.from(context);
			this.data = data;
		}

		@Override
		public int getCount() {
			// The count follows the shared list, so rows appended by later pages appear after
			// notifyDataSetChanged without a new adapter.
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row view is inflated only when no recycled one is passed in. Its child views
			// are looked up once and kept in a ViewHolder tag, which the else branch reuses.
			if(convertView == null){
				holder = new ViewHolder();
				convertView = layoutInflater.inflate(R.layout.notstandardlist_list_item, null);
				holder.notstandardlist_list_item_memo = (TextView) convertView.findViewById(R.id.notstandardlist_list_item_memo);
				holder.notstandardlist_list_item_mode = (TextView) convertView.findViewById(R.id.notstandardlist_list_item_mode);
				holder.notstandardlist_list_item_title = (TextView) convertView.findViewById(R.id.notstandardlist_list_item_title);
				holder.notstandardlist_list_item_createtime = (TextView) convertView.findViewById(R.id.notstandardlist_list_item_createtime);
				holder.notstandardlist_list_item_updatetime = (TextView) convertView.findViewById(R.id.notstandardlist_list_item_updatetime);
				holder.notstandardlist_list_item_attachment = (TextView) convertView.findViewById(R.id.notstandardlist_list_item_attachment);
				holder.notstandardlist_list_item_upload = (Button) convertView.findViewById(R.id.notstandardlist_list_item_upload);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			holder.notstandardlist_list_item_memo.setText("描述："+data.get(position).getApplyMemo());
			holder.notstandardlist_list_item_mode.setText("服务类型："+data.get(position).getApplyMode());
			holder.notstandardlist_list_item_title.setText("标题："+data.get(position).getApplyTitle());
			holder.notstandardlist_list_item_createtime.setText("创建时间"+data.get(position).getCreateTime());
			holder.notstandardlist_list_item_updatetime.setText("更新时间"+data.get(position).getUpdateTime());
			// A row with no attachment name shows the placeholder text instead of a name.
			if(!NormalUtils.isEmpty(data.get(position).getAttachmentName())){
				holder.notstandardlist_list_item_attachment.setText("有附件："+data.get(position).getAttachmentName());
			}else{
				holder.notstandardlist_list_item_attachment.setText("暂无附件");
			}
			
			// The listener is replaced on every bind, so a recycled row always uploads for the
			// position it currently shows.
			holder.notstandardlist_list_item_upload.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showUpFileDialog(position);
					
				}
			});
			
			return convertView;
		}
		
	}
	
	/**
	 * 列表Item的ViewHolder
	 *
	 *
	 */
	public static final class ViewHolder {
		/**描述**/
		public TextView notstandardlist_list_item_memo;
		/**服务类型**/
		public TextView notstandardlist_list_item_mode;
		/**标题**/
		public TextView notstandardlist_list_item_title;
		/**创建时间**/
		public TextView notstandardlist_list_item_createtime;
		/**更新时间**/
		public TextView notstandardlist_list_item_updatetime;
		/**附件名称**/
		public TextView notstandardlist_list_item_attachment;
		/**上传按钮**/
		public Button notstandardlist_list_item_upload;
		
	}

}
