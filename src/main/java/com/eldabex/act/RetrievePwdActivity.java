/*
 * First step of password recovery: the user enters a username and the text of a locally generated
 * image captcha, and a matching captcha triggers a GETPHONEBYNAME lookup. GetCode draws a new
 * captcha and stores its text in realCode, which next_btnClick compares against. On success, the
 * first returned record's nickname, phone number and token are passed to RetrievePwd1Activity and
 * this screen finishes.
 */
package com.eldabex.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.ellara.R;
import com.eldabex.beans.UserPhoneBean;
import com.eldabex.util.ConstantUrl;
import com.eldabex.util.TitleUtil;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.NetCallback;
import com.fenvetia.frame.NormalUtils;
import com.fenvetia.frame.UtilHttp;

import java.lang.reflect.Type;
import java.util.List;

public class RetrievePwdActivity extends BaseActivity {
	private EditText username_et,username_code_et;
	private ImageView iv_showCode;
	/**
	 * Text of the captcha now on screen; GetCode overwrites it each time it runs.
	 */
	private String realCode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_retrievepwd);
		username_et = (EditText)findViewById(R.id.username_et);
		username_code_et = (EditText)findViewById(R.id.username_code_et);
		TextView btn_change = (TextView)findViewById(R.id.btn_change);
		btn_change.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btn_changeClick(v);
			}
		});
		
		TextView next_btn = (TextView)findViewById(R.id.next_btn);
		next_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				next_btnClick(v);
			}
		});
		TitleUtil.initTitle(this, "\u627e\u56de\u5bc6\u7801");
		GetCode();
	}
	
	/**
	 * 获取验证码
	 */
	private void GetCode() {
		// Runs from onCreate, from the change button and after a wrong entry. Each time, a new
		// image is set and realCode is read again right after it is drawn.
		iv_showCode = (ImageView) findViewById(R.id.iv_showCode);
		 iv_showCode.setImageBitmap(Code.getInstance().createBitmap());
		 realCode = Code.getInstance().getCode();
	}
	
	public void btn_changeClick(View v){
		GetCode();
	}
	
	public void next_btnClick(View v){
		if (NormalUtils.isEmpty(username_et.getText().toString().trim())){
    		Toast.makeText(this, "\u8bf7\u8f93\u5165\u7528\u6237\u540d", Toast.LENGTH_SHORT).show();
			return;
		}

		if (NormalUtils.isEmpty(username_code_et.getText().toString().trim())){
    		Toast.makeText(this, "\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801", Toast.LENGTH_SHORT).show();
			return;
		}
		

		// The comparison ignores case because both sides are trimmed and upper-cased, so an entry
		// of a3kd matches A3KD. A mismatch replaces the captcha, so each wrong guess needs a fresh
		// reading.
		if (!username_code_et.getText().toString().trim()
				.toUpperCase()
				.equals(realCode.toString().trim().toUpperCase())) {
			
			Toast.makeText(this, "\u9a8c\u8bc1\u7801\u9519\u8bef", Toast.LENGTH_SHORT)
					.show();
			GetCode();
			return;
		}
		 RequestParams params = new RequestParams();
         params.addBodyParameter("fun", "GETPHONEBYNAME");
         params.addBodyParameter("usertype", "C");
         params.addBodyParameter("username", username_et.getText().toString().trim());
         Type type = new TypeToken<List<UserPhoneBean>>(){}.getType();
         UtilHttp.post(RetrievePwdActivity.this, ConstantUrl.customerUrl, params, type, new NetCallback() {
             @Override
             public void onSuccess(Object bean) {
            	 // Only the first record of the response is used, so the lookup must return at
            	 // least one. The extra keys are the ones RetrievePwd1Activity reads in onCreate.
            	 List<UserPhoneBean> list = (List<UserPhoneBean>) bean;
            	 Intent intent = new Intent();
            	 intent.setClass(RetrievePwdActivity.this, RetrievePwd1Activity.class);
            	 intent.putExtra("UserName", list.get(0).getNickname());
            	 intent.putExtra("Mobiletel", list.get(0).getMobiletel());
            	 intent.putExtra("Token", list.get(0).getToken());
            	 startActivity(intent);
            	 // finish() keeps this step out of the back stack once the user moves on.
            	 finish();
            	 
             }
             @Override
             public void onFailure(HttpException e, String msg) {
             }
             
             @Override
             public void onFailResult0(HttpException e, String msg) {
                 Toast.makeText(RetrievePwdActivity.this, msg, Toast.LENGTH_SHORT).show();
             }
         });

	}
}
