/*
 * Shows the customer's messages passed in by the launching intent, lets the user swipe a row to
 * delete it on the server, and posts a status update when leaving. onResume reads the
 * CustomerMessageBean extra once into customermessagebean, messagebeans and readnum, then binds
 * the adapter and installs a one-item swipe menu. A delete posts DELCUSTOMERMESSAGE, and on result
 * 1 RequestData fetches the list again and rebinds both the adapter and messagebeans. Leaving
 * through the title bar or the system back key posts EDITMESSAGE when readnum is above zero, and
 * otherwise finishes at once.
 */
package com.eldabex.act;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.ellara.R;
import com.eldabex.beans.CustomerMessageBean;
import com.eldabex.beans.CutomerMessagesBean;
import com.eldabex.beans.LoginBean;
import com.eldabex.beans.NormalBean;
import com.eldabex.util.ConstantUrl;
import com.eldabex.util.TitleUtil;
import com.eldabex.util.UtilBeanToPreference;
import com.obrora.swipemenulistview.SwipeMenu;
import com.obrora.swipemenulistview.SwipeMenuCreator;
import com.obrora.swipemenulistview.SwipeMenuItem;
import com.obrora.swipemenulistview.SwipeMenuListView;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.NetCallback;
import com.fenvetia.frame.PreferencesUtils;
import com.fenvetia.frame.UtilHttp;

import java.lang.reflect.Type;
import java.util.List;

public class CustomerMessageActivity extends BaseActivity {

	private SwipeMenuListView message_listView;
	private CustomerMessageBean customermessagebean;
	/**
	 * Rows of the list; the delete menu looks up the message id here by row position, so it must
	 * be the same list the current adapter shows.
	 */
	private List<CutomerMessagesBean> messagebeans;
	/**
	 * Count parsed from the intent's getMessageNum; it only decides whether leaving posts
	 * EDITMESSAGE first. It stays 0 when no extra arrived, so back then simply finishes.
	 */
	private int readnum = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_message);

		message_listView = (SwipeMenuListView) findViewById(R.id.message_listView);

		TitleUtil.initTitle(this, "消息中心");
		findViewById(R.id.titlebar_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Same rule as onBackPressed, so both ways out behave alike.
				if (readnum > 0) {
					UpdateMessageStatus();
				} else {
					finish();
				}
				
			}
		});

	}
	@Override  
    public void onBackPressed() {  
		if (readnum > 0) {
			UpdateMessageStatus();
		} else {
		   finish();  
		}
    } 

	@Override
	protected void onResume() {
		super.onResume();
		// The message data is read from the launching intent once; returning to this screen keeps
		// the list as it was last shown.
		if (customermessagebean != null) {
			return;
		}
		customermessagebean = (CustomerMessageBean) getIntent().getSerializableExtra("customermessage");
		if (customermessagebean == null) {
			Toast.makeText(this, "您还没有消息哦！", Toast.LENGTH_SHORT).show();
			return;
		}

		// getMessageNum must hold a decimal integer string: "3" gives readnum 3, while null or
		// non-numeric text makes parseInt throw.
		readnum = Integer.parseInt(customermessagebean.getMessageNum());
		messagebeans = customermessagebean.getMessageData();

		if (messagebeans == null || messagebeans.size() <= 0) {
			Toast.makeText(this, "您还没有消息哦！", Toast.LENGTH_SHORT).show();
		}

		// With a null or empty list no adapter, swipe menu or listeners are installed, so the
		// screen stays blank after the toast.
		if (messagebeans == null || messagebeans.size() <= 0) {
			return;
		} else {

			CustomerMessageAdapter adapter = new CustomerMessageAdapter(this, messagebeans);
			message_listView.setAdapter(adapter);

			// The creator builds each row's swipe menu with a single item, so that item always
			// arrives as index 0 in the click listener.
			SwipeMenuCreator creator = new SwipeMenuCreator() {
				@Override
				public void create(SwipeMenu menu) {
					// create "delete" item
					SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
					// set item background
					deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
					// set item width
					deleteItem.setWidth(dp2px(90));
					// set item title
					deleteItem.setTitle("删除");
					// set item title fontsize
					deleteItem.setTitleSize(18);
					// set item title font color
					deleteItem.setTitleColor(Color.WHITE);
					// add to menu
					menu.addMenuItem(deleteItem);

				}
			};

			// set creator
            message_listView.setMenuCreator(creator);
			
			message_listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
				@Override
				public void onMenuItemClick(int position, SwipeMenu menu, int index) {
					// Index 0 is the delete item; position indexes messagebeans, which RequestData
					// keeps in step with the shown rows.
					switch (index) {
					case 0:
						ReuqestDelMessage(messagebeans.get(position).getId());
						break;
					}

				}
			});

			message_listView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

				@Override
				public void onSwipeStart(int position) {

				}

				@Override
				public void onSwipeEnd(int position) {

				}
			});

			message_listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
					// Returning false leaves the long press unconsumed.
					return false;
				}

			});
		}
	}

	/**
	 * 获取最新的消息列表
	 */
	private void RequestData() {
		// The stored login token is sent as userid; this assumes a saved login, since getToken is
		// called without a null check.
		LoginBean loginBean = UtilBeanToPreference.getBeanFromPreferences(this, PreferencesUtils.PREFERENCE_KEY_LOGIN);
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "CUSTOMERMESSAGE");
		params.addBodyParameter("userid", loginBean.getToken());

		Type dataType = new TypeToken<List<CustomerMessageBean>>() {
		}.getType();

		UtilHttp.post(this, ConstantUrl.sxfwUrl, params, dataType, new NetCallback() {

			@Override
			public void onSuccess(Object result) {
				// Only the first CustomerMessageBean in the response is used, and an empty or null
				// response leaves the screen unchanged.
				List<CustomerMessageBean> list = (List<CustomerMessageBean>) result;
				if (list != null && list.size() > 0) {
					List<CutomerMessagesBean> messagebeans = list.get(0).getMessageData();
					// A null refreshed list leaves the current adapter and messagebeans in place.
					if (messagebeans != null) {
						// keep the list used by the delete menu in step with the shown one
						CustomerMessageActivity.this.messagebeans = messagebeans;
						CustomerMessageAdapter adapter = new CustomerMessageAdapter(CustomerMessageActivity.this,
								messagebeans);
						message_listView.setAdapter(adapter);
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {

			}

		});
	}

	/**
	 * 删除指定的消息
	 * 
	 * @param messageid
	 */
	private void ReuqestDelMessage(String messageid) {

		// The message id comes from the swiped row; the list is refreshed from the server
		// afterwards rather than edited locally.
		LoginBean loginBean = UtilBeanToPreference.getBeanFromPreferences(this, PreferencesUtils.PREFERENCE_KEY_LOGIN);
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "DELCUSTOMERMESSAGE");
		params.addBodyParameter("userid", loginBean.getToken());
		params.addBodyParameter("messageid", messageid);

		Type dataType = new TypeToken<List<NormalBean>>() {
		}.getType();

		UtilHttp.post(this, ConstantUrl.sxfwUrl, params, dataType, new NetCallback() {

			@Override
			public void onSuccess(Object result) {
				List<NormalBean> list = (List<NormalBean>) result;
				NormalBean bean = list.get(0);
				// A result of 1 means the server deleted the message; any other value is shown as
				// a failure and the list is kept as it was.
				if (bean.getResult() == 1) {
					Toast.makeText(CustomerMessageActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
					// Refetching rebuilds the adapter, so the removed row disappears only once the
					// new list arrives.
					RequestData();
				} else {
					Toast.makeText(CustomerMessageActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(CustomerMessageActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onFailResult0(HttpException error, String msg) {
				super.onFailResult0(error, msg);
				Toast.makeText(CustomerMessageActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * Posts EDITMESSAGE with the login token and closes the screen once the request answers; the
	 * screen stays open until then.
	 */
	private void UpdateMessageStatus() {

		LoginBean loginBean = UtilBeanToPreference.getBeanFromPreferences(this, PreferencesUtils.PREFERENCE_KEY_LOGIN);
		// Without a stored login there is nothing to report, so the screen is closed directly.
		if (loginBean == null) {
			finish();
			return;
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "EDITMESSAGE");
		params.addBodyParameter("userid", loginBean.getToken());

		Type dataType = new TypeToken<List<NormalBean>>() {
		}.getType();

		UtilHttp.post(this, ConstantUrl.sxfwUrl, params, dataType, new NetCallback() {

			@Override
			public void onSuccess(Object result) {
				// The response content is not examined; success, failure and onFailResult0 all end
				// by finishing.
				List<NormalBean> list = (List<NormalBean>) result;
				finish();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				finish();
			}
			
			@Override
			public void onFailResult0(HttpException error, String msg) {
				super.onFailResult0(error, msg);
				finish();
			}
		});
	}

	/**
	 * Inner class so getView can reach the activity's getResources; it keeps the list it was
	 * given, and RequestData replaces the whole adapter rather than changing that list.
	 */
	public class CustomerMessageAdapter extends BaseAdapter {
		private LayoutInflater layoutInflater;
		private List<CutomerMessagesBean> data;

		public CustomerMessageAdapter(Context context, List<CutomerMessagesBean> data) {
			layoutInflater = LayoutInflater.from(context);
			this.data = data;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are plain positions, so they shift when the list is replaced.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A recycled row already carries its ViewHolder in its tag, so the three findViewById
			// lookups run only for newly inflated rows.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = layoutInflater.inflate(R.layout.layout_message_items, null);

				holder.message_readstaus_iv = (ImageView) convertView.findViewById(R.id.message_readstaus_iv);
				holder.message_createtime_tv = (TextView) convertView.findViewById(R.id.message_createtime_tv);
				holder.customer_message_tv = (TextView) convertView.findViewById(R.id.customer_message_tv);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			CutomerMessagesBean bean = data.get(position);

			holder.message_createtime_tv.setText(bean.getCreate_time());
			holder.customer_message_tv.setText(bean.getAlert_message());
			// A read_bit of exactly "0" shows icon_read; any other value, null included, shows
			// icon_already_read.
			if ("0".equals(bean.getRead_bit())) {
				holder.message_readstaus_iv.setImageDrawable(getResources().getDrawable(R.drawable.icon_read));
			} else {
				holder.message_readstaus_iv
						.setImageDrawable(getResources().getDrawable(R.drawable.icon_already_read));
			}
			return convertView;
		}

	}

	private int dp2px(int dp) {
		// Scales dp by the screen density, e.g. 90 dp at density 2.0 gives 180 px, truncated to
		// int.
		return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}
	
	/**
	 * Caches the three views of one message row so getView can refill a recycled row without
	 * looking them up again.
	 */
	public static final class ViewHolder {
		public ImageView message_readstaus_iv;
		public TextView message_createtime_tv;
		public TextView customer_message_tv;
	}

}
