/*
 * Shows a search box above a grid of fixed hot words and returns the chosen term to the caller.
 * The caller gets result code 20 with the term in the "hotsearch" extra. A term comes from the
 * search button, the enter key or a tap on a grid word, and each of the three finishes the screen.
 * The box can be filled in advance from the "hotsearchs" extra.
 */
package com.eldabex.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.ellara.R;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.NormalUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页
 */
public class Engineer_HotSearchActivity extends BaseActivity {
	private GridView hotsearch_word;
	
	private List<String> listdata;
	private EditText engineer_search_et;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_engineer_hotsearch);
	
		hotsearch_word = (GridView) findViewById(R.id.hotsearch_word);
		engineer_search_et = (EditText) findViewById(R.id.engineer_search_et);
		
		TextView titlebar_back = (TextView) findViewById(R.id.titlebar_back);
		titlebar_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				titlebar_backClick(v);
			}
		});
		
		TextView engineer_serach_tv = (TextView) findViewById(R.id.engineer_serach_tv);
		engineer_serach_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				engineer_serach_tvClick(v);
			}
		});
		// Puts the caller's previous term in the box, so the user can edit it instead of retyping
		// it.
		if (getIntent()!=null&&!NormalUtils.isEmpty(getIntent().getStringExtra("hotsearchs"))) {
			engineer_search_et.setText(getIntent().getStringExtra("hotsearchs"));
		}
		engineer_search_et.requestFocus();
		
		// The nine hot words are fixed here and shown in the grid in this order.
		listdata = new ArrayList<String>();
		initEnterKeyListener();
		listdata.add("思科");
		listdata.add("华为");
		listdata.add("H3C");
		listdata.add("路由器");
		listdata.add("交换机");
		listdata.add("安全");
		listdata.add("VPN");
		listdata.add("存储");
		listdata.add("虚拟化");
		
		HotListAdapter adapter = new HotListAdapter(listdata, this);
		hotsearch_word.setAdapter(adapter);

	}
	
	private void titlebar_backClick(View v) {
		finish();
	}
	private void engineer_serach_tvClick(View v) {
		// A blank or whitespace-only query does nothing and leaves the screen open.
		if (NormalUtils.isEmpty(engineer_search_et.getText().toString().trim())) {
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("hotsearch",engineer_search_et.getText().toString().trim());
		// Callers tell this screen's result apart by the code 20; all three ways of choosing a
		// term use the same code and extra key.
		setResult(20, intent);
		finish();
	}
	
	private void initEnterKeyListener() {
		engineer_search_et.setOnKeyListener(new View.OnKeyListener() {  
	        @Override  
	        public boolean onKey(View v, int keyCode, KeyEvent event) {  
	            // Enter hides the keyboard and then submits just like the search button. The
	            // listener returns false in every case, so the key event is never marked as
	            // handled.
	            if(keyCode==KeyEvent.KEYCODE_ENTER){  
	               
	                //隐藏软键盘    
	                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);    
	                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken() , InputMethodManager.HIDE_NOT_ALWAYS);     
	                if (NormalUtils.isEmpty(engineer_search_et.getText().toString().trim())) {
	        			return false;
	        		}
	        		Intent intent = new Intent();
	        		intent.putExtra("hotsearch",engineer_search_et.getText().toString().trim());
	        		setResult(20, intent);
	        		finish();
	            }  
	            return false;  
	        }  
	    });  
	}
	

	/**
	 * The adapter is an inner class so that a tap can call the activity's setResult and finish
	 * directly.
	 */
	public class HotListAdapter extends BaseAdapter {
		private List<String> data;
		private LayoutInflater layoutInflater;
		private BaseActivity context;
		

		public HotListAdapter(List<String> data, Context context) {
			// The context passed in has to be a BaseActivity, or this cast throws.
			this.context = (BaseActivity) context;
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
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are inflated once and reused, and the holder keeps the lookup of the word view.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = layoutInflater.inflate(R.layout.layout_engieer_hotsearch_item, null);
				holder.hot_word_iv = (TextView) convertView.findViewById(R.id.hot_word_iv);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.hot_word_iv.setText(data.get(position));

			// The listener is set again on every bind, so a reused row reports the word at its
			// current position and not the word it first showed.
			holder.hot_word_iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent();
					intent.putExtra("hotsearch",data.get(position));
					setResult(20, intent);
					finish();
				
				}
			});
			return convertView;
		}
	}

	/**
	 * Holds the single word view of a grid cell.
	 */
	public static final class ViewHolder {
		public TextView hot_word_iv;
	}
	
}
