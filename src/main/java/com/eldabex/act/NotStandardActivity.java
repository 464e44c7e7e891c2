/*
 * Collects a title, a description and a service type, then posts them as an ADDAPPLY request to
 * the service URL. The spinner listener keeps apply_mode in step with the chosen item. The commit
 * handler checks both text fields before it builds the request from them and from the login bean
 * stored in preferences. On success the first result's message is shown and the screen closes,
 * while the list button opens NotStandardListActivity instead.
 */
package com.eldabex.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.ellara.R;
import com.eldabex.beans.LoginBean;
import com.eldabex.beans.NormalBean;
import com.eldabex.util.ConstantUrl;
import com.eldabex.util.TitleUtil;
import com.eldabex.util.UtilBeanToPreference;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.NetCallback;
import com.fenvetia.frame.NormalUtils;
import com.fenvetia.frame.PreferencesUtils;
import com.fenvetia.frame.UtilHttp;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 非标准服务的提交
 *
 */
public class NotStandardActivity extends BaseActivity {
    
	private EditText notstandard_title_et;
	private EditText notstandard_et;
	private Spinner spinner;
	/**
	 * Holds the 1-based service type sent to the server; it starts at 1 so a submit that never
	 * changes the selection still sends the first spinner item's type.
	 */
	private int apply_mode = 1;//申请服务类型，1现场技术支持\2设备维修服务\3设备租赁服务\4设备采购服务
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notstandard);
		
		notstandard_title_et=(EditText)findViewById(R.id.notstandard_title_et);
		
		notstandard_et=(EditText)findViewById(R.id.notstandard_et);
		
		spinner=(Spinner)findViewById(R.id.spinner);
				
		TextView notstandard_commitbtn = (TextView)findViewById(R.id.notstandard_commitbtn);
		notstandard_commitbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				notstandard_commitbtnClick(v);
				
			}
		});
		
		
		TextView notstandard_gotolist = (TextView)findViewById(R.id.notstandard_gotolist);
		notstandard_gotolist.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				notstandard_gotolistClick(v);
				
			}
		});
		
		//标题
		TitleUtil.initTitle(this, "定制服务");
		
		// Item order must match the numeric codes of apply_mode, because the position index
		// becomes the code by adding one.
		String [] items=new String []{"现场技术支持服务","设备维修服务","设备租赁服务","设备采购服务"};
		ArrayAdapter <String> adapter=new ArrayAdapter <String> (this,android.R.layout.simple_spinner_item,items);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
				// Spinner positions start at 0 while the server codes start at 1, so picking
				// "设备租赁服务" at position 2 sends apply_mode 3.
				apply_mode = position+1;
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
				
			}
		});
	}
    
	/**
	 * 提交按钮事件
	 * @param v
	 */
	public void notstandard_commitbtnClick(View v){
		// The title is checked before the content, so when both are empty only the title prompt
		// appears; either empty field stops the submit before any request is built.
		if(NormalUtils.isEmpty(notstandard_title_et.getText().toString())){//判断标题为空
        	Toast.makeText(this, "请输入标题", Toast.LENGTH_SHORT).show();
        	return;
        }
		if(NormalUtils.isEmpty(notstandard_et.getText().toString())){//判断内容为空
        	Toast.makeText(this, "请输入要定制服务的内容", Toast.LENGTH_SHORT).show();
        	return;
        }
		//参数
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "ADDAPPLY");
		// Login data is read from preferences at submit time, and its id fills both the operator
		// field and the customer field below.
		LoginBean loginBean=UtilBeanToPreference.getBeanFromPreferences(this,PreferencesUtils.PREFERENCE_KEY_LOGIN);
		params.addBodyParameter("opt_user_id", loginBean.getId());//操作人ID
		params.addBodyParameter("opt_user_name", loginBean.getNickname());//操作人
		params.addBodyParameter("apply_memo", notstandard_et.getText().toString());//申请说明
		params.addBodyParameter("apply_mode", ""+apply_mode);//申请服务类型，1现场技术支持\2设备维修服务\3设备租赁服务\4设备采购服务
		params.addBodyParameter("wc_customer_id", loginBean.getId());//申请服务用户ID
		params.addBodyParameter("apply_title", notstandard_title_et.getText().toString());//标题
		
		// The response is parsed as a list of NormalBean, which onSuccess casts back to that list
		// type.
		Type type=new TypeToken<List<NormalBean>>(){}.getType();     
		UtilHttp.post(this, ConstantUrl.serviceUrl, params, type, new NetCallback() {
			
			@Override
			public void onSuccess(Object object) {
				List<NormalBean> responseBeans=(List<NormalBean>) object;
				// Only the first element of the returned list is read for the message shown to the
				// user.
				NormalBean bean=responseBeans.get(0);
				Toast.makeText(NotStandardActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
				// The screen closes only on success, so after a failure the entered text stays in
				// place and the user can submit again.
				NotStandardActivity.this.finish();				
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(NotStandardActivity.this, "定制失败", Toast.LENGTH_SHORT).show();				
			}
		});
		
		
		
	}
	
	/**
	 * 前往非标准的服务列表的按钮
	 * @param v
	 */
	public void notstandard_gotolistClick(View v){
		Intent intent = new Intent();
    	intent.setClass(NotStandardActivity.this, NotStandardListActivity.class);
    	startActivity(intent);
	}
	

}
