/*
 * Registers a user after checking an SMS code. The code button requires a phone number, disables
 * itself, starts a 60-second countdown and asks the common URL for a code; a successful reply
 * stores the code in msgCode. The register button checks its fields locally, including comparing
 * the typed code with msgCode, then posts a REGISTER request with a JSON body and closes the
 * screen when the server reports success. onDestroy cancels any running countdown.
 */
package com.eldabex.act;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.ellara.R;
import com.eldabex.beans.MsgCodeBean;
import com.eldabex.beans.NormalBean;
import com.eldabex.util.ConstantUrl;
import com.eldabex.util.TitleUtil;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.NetCallback;
import com.fenvetia.frame.NormalUtils;
import com.fenvetia.frame.UtilHttp;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {
	EditText register_msgcode;
	EditText register_telephone;
	EditText register_password;
	EditText register_nickname;
	TextView register_msgcode_btn;
	/**
	 * This stays empty until a GTECODE reply has result 1 and a non-empty code, and until then
	 * every registration attempt stops at the code check; a later successful reply overwrites it.
	 */
	private String msgCode = "";
	/**
	 * Only one countdown exists at a time, because timer() cancels the previous one before
	 * creating another.
	 */
	private CountDownTimer countDownTimer;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		register_msgcode = (EditText) findViewById(R.id.register_msgcode);
		register_telephone = (EditText) findViewById(R.id.register_telephone);
		register_password = (EditText) findViewById(R.id.register_password);
		register_nickname = (EditText) findViewById(R.id.register_nickname);
		
		TextView register_btn=(TextView) findViewById(R.id.register_btn);
		register_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				register_btnClick(arg0);
			}
		});
		
		register_msgcode_btn=(TextView) findViewById(R.id.register_msgcode_btn);
		register_msgcode_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				register_msgcode_btnClick(arg0);
			}
		});
		
		
		
	TitleUtil.initTitle(this, "注册");
		
	}
	public void register_btnClick(View view){
		// The checks run in order (nickname, phone, code, password), and the first one that fails
		// shows its toast and returns. Length is measured after trimming, so "  abcde " counts as
		// 5 and is rejected.
		if(NormalUtils.isEmpty(register_nickname.getText().toString())|| register_nickname.getText().toString().trim().length()<6){
			Toast.makeText(this, "用户名不能少于6位", Toast.LENGTH_SHORT).show();
			return;
		}
		if(NormalUtils.isEmpty(register_telephone.getText().toString())){
			Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		// the code entered must match the one returned by the server
		if(NormalUtils.isEmpty(register_msgcode.getText().toString())|| NormalUtils.isEmpty(msgCode)|| !msgCode.trim().equals(register_msgcode.getText().toString().trim())){
			Toast.makeText(this, "短信验证码不正确", Toast.LENGTH_SHORT).show();
			return;
		}
		// The password is trimmed here and also when it is sent, so surrounding spaces never reach
		// the server.
		if(NormalUtils.isEmpty(register_password.getText().toString())|| register_password.getText().toString().trim().length()<6){
			Toast.makeText(this, "密码不能少于6位", Toast.LENGTH_SHORT).show();
			return;
		}
		
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "REGISTER");
		// The request also carries userid "-100" and type "C"; fields this form does not collect
		// are sent as empty strings.
		params.addBodyParameter("userid", "-100");
		JSONObject jsonObject=new JSONObject();
		try {
			jsonObject.put("NICKNAME", register_nickname.getText().toString().trim());
			jsonObject.put("REALNAME", "");		
			jsonObject.put("MOBILETEL", register_telephone.getText().toString().trim());		
			jsonObject.put("COMPANY", "");		
			jsonObject.put("PASSWORD", register_password.getText().toString().trim());		
			jsonObject.put("SEX", "");		
			jsonObject.put("PROVINCE_ID", "");		
			jsonObject.put("CITY_ID", "");		
			jsonObject.put("DISTRICT_ID", "");		
			jsonObject.put("ADDRESS", "");		
			jsonObject.put("recommend_id", "");		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.addBodyParameter("jsonDetail", jsonObject.toString());
		params.addBodyParameter("type", "C");
		
		Type type=new TypeToken<List<NormalBean>>(){    
        }.getType();
		UtilHttp.post(this, ConstantUrl.commonUrl, params, type, new NetCallback() {
			@Override
			public void onSuccess(Object object) {
				List<NormalBean> normalBeans=(List<NormalBean>) object;
				// Only the first element is read, so the reply must hold at least one bean. A
				// result of 0 means failure; any other value counts as success and closes the
				// screen, and both toasts append the number.
				if(normalBeans.get(0).getResult()==0){
					Toast.makeText(RegisterActivity.this, "注册失败"+normalBeans.get(0).getResult(), Toast.LENGTH_LONG).show();
				}else{
					Toast.makeText(RegisterActivity.this, "注册成功"+normalBeans.get(0).getResult(), Toast.LENGTH_LONG).show();
					finish();
				}
			}
			
			@Override
			public void onFailure(HttpException error, String errorMsg) {
				Toast.makeText(RegisterActivity.this, "注册失败，请重试", Toast.LENGTH_LONG).show();
			}
			
			// The message string passed to this callback is shown as it is.
			@Override
			public void onFailResult0(HttpException error, String msg) {
				Toast.makeText(RegisterActivity.this, msg, Toast.LENGTH_LONG).show();
			}
		});
		
	}
	
	public void register_msgcode_btnClick(View view){
		if(NormalUtils.isEmpty(register_telephone.getText().toString())){
			Toast.makeText(this, "请填写正确的手机号", Toast.LENGTH_SHORT).show();
			return;
		}
		// The button is disabled before the request goes out, so repeated taps cannot start a
		// second request while the countdown runs.
		register_msgcode_btn.setEnabled(false);
		timer();
		
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "GTECODE");
		params.addBodyParameter("mobile", register_telephone.getText().toString());
		Type type=new TypeToken<List<MsgCodeBean>>(){    
        }.getType();
		UtilHttp.post(this, ConstantUrl.commonUrl, params, type, new NetCallback() {
			@Override
			public void onSuccess(Object object) {
				List<MsgCodeBean> msgCodeBeans=(List<MsgCodeBean>) object;
				// The code is kept only when result is 1 and the code is non-empty; otherwise the
				// toast appears and the button stays disabled until the countdown ends.
				if(msgCodeBeans.get(0).getResult()==1&&!NormalUtils.isEmpty(msgCodeBeans.get(0).getCode())){
					msgCode=msgCodeBeans.get(0).getCode();
				}else{
					Toast.makeText(RegisterActivity.this, "获取短信验证码失败，请重试", Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			public void onFailure(HttpException error, String errorMsg) {
				// Any tick that is still pending disables the button again, so it only stays
				// usable once the countdown has finished.
				register_msgcode_btn.setEnabled(true);
				Toast.makeText(RegisterActivity.this, "获取短信验证码失败，请重试", Toast.LENGTH_SHORT).show();
			}
		});
		
	}
	
	private void timer() {
		
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		// The countdown lasts 60000 ms with a tick every 1000 ms. The label shows whole seconds
		// left, so 42300 ms remaining shows as 42.
		countDownTimer = new CountDownTimer(1000 * 60, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// A zero on a tick gets the same handling as onFinish: the button is re-enabled
				// and shows the resend label.
				if (millisUntilFinished == 0) {
					register_msgcode_btn.setClickable(true);
					register_msgcode_btn.setEnabled(true);
					register_msgcode_btn.setText("重新发送");
					register_msgcode_btn.setBackgroundColor(getResources().getColor(R.color.color_00bcde));
				} else {
					register_msgcode_btn.setClickable(false);
					register_msgcode_btn.setEnabled(false);
					register_msgcode_btn.setText((millisUntilFinished / 1000) + "秒后重发");
					register_msgcode_btn.setBackgroundColor(getResources().getColor(R.color.gray_bg));
				}
			}

			@Override
			public void onFinish() {
				register_msgcode_btn.setText("重新发送");
				register_msgcode_btn.setEnabled(true);
				register_msgcode_btn.setClickable(true);
				register_msgcode_btn.setBackgroundColor(getResources().getColor(R.color.color_00bcde));
			}
		}.start();
	}
	
	@Override
	protected void onDestroy() {
		// Cancelling here stops later ticks from updating the button after the activity is
		// destroyed.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		super.onDestroy();
	}
	
}
