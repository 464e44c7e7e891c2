/*
 * Binds a new mobile number to the logged-in customer, checked by an SMS code. onCreate shows the
 * stored number in masked form. Requesting a code checks the typed number, disables the button and
 * posts MOBILECODE. On success a 60-second countdown keeps the button disabled, and either failure
 * callback enables it again. Confirming posts MOBILE with the login token, number and code; on
 * result 1 the new number is written into the stored login bean and the screen closes. onDestroy
 * cancels any running countdown.
 */
package com.eldabex.act;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.ellara.R;
import com.eldabex.beans.LoginBean;
import com.eldabex.beans.MsgCodeBean;
import com.eldabex.beans.NormalBean;
import com.eldabex.util.ConstantUrl;
import com.eldabex.util.MyUtils;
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
 * 绑定手机号码
 */
public class BindPhoneActivity extends BaseActivity {
	private TextView bind_phone_currentphone;
	private EditText bind_phone_et;
	private EditText bind_phone_msgcode;
	private TextView bind_phone_msgcode_btn;
	/**
	 * Used only for the masked display; the number sent to the server always comes from
	 * bind_phone_et.
	 */
	private String mobile;
	/**
	 * Created on each successful code request and kept so onDestroy can cancel it.
	 */
	private CountDownTimer countDownTimer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_phone);
		bind_phone_currentphone=(TextView)findViewById(R.id.bind_phone_currentphone);
		bind_phone_et=(EditText)findViewById(R.id.bind_phone_et);
		bind_phone_msgcode=(EditText)findViewById(R.id.bind_phone_msgcode);
		bind_phone_msgcode_btn=(TextView)findViewById(R.id.bind_phone_msgcode_btn);
		bind_phone_msgcode_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bind_phone_msgcode_btnClick(v);
			}
		});
		TextView bind_phone_ok=(TextView)findViewById(R.id.bind_phone_ok);
		bind_phone_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bind_phone_okClick(v);
			}
		});
		TitleUtil.initTitle(BindPhoneActivity.this, "绑定手机");
		LoginBean loginBean=UtilBeanToPreference.getBeanFromPreferences(
				BindPhoneActivity.this, PreferencesUtils.PREFERENCE_KEY_LOGIN);
		if(loginBean!=null){
			mobile=loginBean.getMobletel();
			// Masks the middle digits: "13812345678" becomes "138****5678". Numbers shorter than
			// 7 characters are not shown.
			if(mobile!=null&&mobile.length()>=7){
				bind_phone_currentphone.setText("当前手机号:"+mobile.substring(0,3)+"****"+mobile.substring(7,mobile.length()));
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		// Cancelling stops tick and finish callbacks from touching the button after the activity
		// is destroyed.
		if(countDownTimer!=null){
			countDownTimer.cancel();
		}
		super.onDestroy();
	}
	
	/**
	 * 获取短信验证码
	 * @param view
	 */
	public void bind_phone_msgcode_btnClick(View view){
		String getPhone=bind_phone_et.getText().toString();
		// Emptiness is checked first, then format through MyUtils.checkPhone; either failure shows
		// its own toast and sends nothing.
		if(TextUtils.isEmpty(getPhone)){
			Toast.makeText(BindPhoneActivity.this, "请填写手机号", Toast.LENGTH_SHORT).show();
			return;
		}
		if(!MyUtils.checkPhone(getPhone)){
			Toast.makeText(BindPhoneActivity.this, "请填写正确的手机号", Toast.LENGTH_SHORT).show();
			return;
		}
		// Disabled before the request so repeated taps cannot ask for a second code; only the
		// callbacks below or the countdown enable it again.
		bind_phone_msgcode_btn.setEnabled(false);
		RequestParams params=new RequestParams();
	    params.addBodyParameter("fun", "MOBILECODE");
	    params.addBodyParameter("user_type", "C");
	    params.addBodyParameter("mobile", bind_phone_et.getText().toString().trim());
	    Type type=new TypeToken<List<MsgCodeBean>>(){}.getType();
		UtilHttp.post(this, ConstantUrl.userUrl, params, type, new NetCallback() {
			@Override
			public void onSuccess(Object o) {
				// The countdown starts before the response list is read.
				timer();
				List<MsgCodeBean> listMsg=(List<MsgCodeBean>)o;
				//发送成功
				Toast.makeText(BindPhoneActivity.this, listMsg.get(0).getMessage(), Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				bind_phone_msgcode_btn.setEnabled(true);
				Toast.makeText(BindPhoneActivity.this, "获取短信验证码失败，请重试", Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onFailResult0(HttpException error, String msg) {
				bind_phone_msgcode_btn.setEnabled(true);
				// Concatenating with "" turns a null msg into the text "null" instead of throwing.
				Toast.makeText(BindPhoneActivity.this, ""+msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	public void bind_phone_okClick(View view){
		// Final so the success callback can update it and save it.
		final LoginBean loginBean=UtilBeanToPreference.getBeanFromPreferences(BindPhoneActivity.this, PreferencesUtils.PREFERENCE_KEY_LOGIN);
		if(loginBean==null){
			Toast.makeText(BindPhoneActivity.this, "请重新登录", Toast.LENGTH_SHORT).show();
			return;
		}
		if(NormalUtils.isEmpty(bind_phone_et.getText().toString().trim())){
			Toast.makeText(BindPhoneActivity.this, "请填写手机号", Toast.LENGTH_SHORT).show();
			return;
		}
		// Locally only emptiness is checked; whether the code is correct is left to the server.
		if(NormalUtils.isEmpty(bind_phone_msgcode.getText().toString())){
			Toast.makeText(BindPhoneActivity.this, "短信验证码不正确", Toast.LENGTH_SHORT).show();
			return;
		}
		RequestParams params=new RequestParams();
	    params.addBodyParameter("fun", "MOBILE");
	    params.addBodyParameter("user_type", "C");
	    // The user_id field carries the login token, not the user id.
	    params.addBodyParameter("user_id",loginBean.getToken());
	    params.addBodyParameter("mobile", bind_phone_et.getText().toString().trim());
	    params.addBodyParameter("code", bind_phone_msgcode.getText().toString().trim());
	    Type type=new TypeToken<List<NormalBean>>(){}.getType();
		UtilHttp.post(this, ConstantUrl.userUrl, params, type, new NetCallback() {
			@Override
			public void onSuccess(Object o) {
				List<NormalBean> listMsg=(List<NormalBean>)o;
				Toast.makeText(BindPhoneActivity.this, listMsg.get(0).getMessage(), Toast.LENGTH_SHORT).show();
				// Any result other than 1 leaves the screen open after the toast, so the user can
				// retry.
				if(listMsg.get(0).getResult()==1){
					loginBean.setMobletel(bind_phone_et.getText().toString().trim());
					// Saving to preferences lets later reads of the login bean see the new number,
					// such as the masked display the next time this screen opens.
					UtilBeanToPreference.setBeanToPreferences(BindPhoneActivity.this, loginBean, PreferencesUtils.PREFERENCE_KEY_LOGIN);
					finish();
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(BindPhoneActivity.this, "绑定失败", Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onFailResult0(HttpException error, String msg) {
				Toast.makeText(BindPhoneActivity.this, ""+msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * 定时器
	 */
	private void  timer(){
		// Runs for 60000 ms and ticks every 1000 ms. Example: with 42500 ms left the label shows
		// "42秒后重发", because integer division drops the fraction.
		countDownTimer=new CountDownTimer(60000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
					// The millisUntilFinished==0 branch sets the same ready state that onFinish does.
					if(millisUntilFinished==0){
						bind_phone_msgcode_btn.setClickable(true);
						bind_phone_msgcode_btn.setEnabled(true);
						bind_phone_msgcode_btn.setText("重新发送");
						bind_phone_msgcode_btn.setBackgroundColor(getResources().getColor(R.color.color_00bcde));
					}else{
						bind_phone_msgcode_btn.setClickable(false);
						bind_phone_msgcode_btn.setEnabled(false);
						bind_phone_msgcode_btn.setText((millisUntilFinished/1000)+"秒后重发");
						bind_phone_msgcode_btn.setBackgroundColor(getResources().getColor(R.color.gray_bg));
					}
					
			}

			@Override
			public void onFinish() {
				// Puts the button back in its ready state: resend label, enabled, and the active
				// colour.
				bind_phone_msgcode_btn.setText("重新发送");
				bind_phone_msgcode_btn.setEnabled(true);
				bind_phone_msgcode_btn.setClickable(true);
				bind_phone_msgcode_btn.setBackgroundColor(getResources().getColor(R.color.color_00bcde));
			}
		}.start();
	}
	
}
