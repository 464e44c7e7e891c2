/*
 * Second step of password recovery: it shows the username and masked phone number handed over by
 * RetrievePwdActivity, asks the server to send a verification code, and checks the code the user
 * types. get_phone_code_btnClick posts GETPHONECODE with the stored token and, on success, starts
 * a 90-second countdown that keeps the send button disabled. next_btn1Click posts CONFIRMUSERCODE
 * with the mobile number and typed code, and only a result of 1 opens SettingNewPwd with the same
 * token. The username, mobile and token fields are read once from the launching Intent in onCreate
 * and then used by both requests.
 */
package com.eldabex.act;

import android.content.Intent;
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
import com.eldabex.beans.NormalBean;
import com.eldabex.util.ConstantUrl;
import com.eldabex.util.MyLogUtils;
import com.eldabex.util.TitleUtil;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.NetCallback;
import com.fenvetia.frame.NormalUtils;
import com.fenvetia.frame.UtilHttp;

import java.lang.reflect.Type;
import java.util.List;

public class RetrievePwd1Activity extends BaseActivity {
    private TextView my_username_et,my_phone_et;
    private TextView get_phone_code_btn;
    /**
     * These are filled from the Intent extras: token identifies the user for the code request and
     * is forwarded to the next screen, while mobile is sent with the code check.
     */
    private String username,mobile,token;;
    private EditText my_phone_code;
    /**
     * Holds the latest countdown so onDestroy can cancel it; a new one is created each time a code
     * request succeeds.
     */
    private CountDownTimer countDownTimer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrievepwd1);
        my_username_et = (TextView)findViewById(R.id.my_username_et);
        my_phone_et = (TextView)findViewById(R.id.my_phone_et);
        my_phone_code = (EditText)findViewById(R.id.my_phone_code);

        get_phone_code_btn = (TextView)findViewById(R.id.get_phone_code_btn);
        get_phone_code_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	get_phone_code_btnClick(v);
            }
        });

        TextView next_btn1 = (TextView)findViewById(R.id.next_btn1);
        next_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	next_btn1Click(v);
            }
        });
        TitleUtil.initTitle(this, "\u8eab\u4efd\u9a8c\u8bc1");
        // These extra keys match the ones RetrievePwdActivity puts, and each view is filled only
        // when its extra passes the NormalUtils.isEmpty check.
        username = getIntent().getStringExtra("UserName");
        mobile = getIntent().getStringExtra("Mobiletel");
        token = getIntent().getStringExtra("Token");
        if (!NormalUtils.isEmpty(username)){
        	my_username_et.setText(username);
		}
        
        if (!NormalUtils.isEmpty(mobile)){
        	// Masks the middle of the number by keeping characters 0 to 2 and everything from
        	// index 7 on, so 12345678901 becomes 123****8901; the number needs at least seven
        	// characters for these substring bounds.
        	my_phone_et.setText(mobile.substring(0, 3)+"****"+mobile.substring(7, mobile.length()));
        }
    }



    /**
     * Asks the server to send a code to the user identified by token. The countdown starts only
     * after a successful response, so a failed request leaves the button usable.
     */
    public void get_phone_code_btnClick(View v){
    	 RequestParams params = new RequestParams();
         params.addBodyParameter("fun", "GETPHONECODE");
         params.addBodyParameter("usertype", "C");
         params.addBodyParameter("userid", token);
         Type type = new TypeToken<List<NormalBean>>(){}.getType();
         UtilHttp.post(RetrievePwd1Activity.this, ConstantUrl.customerUrl, params, type, new NetCallback() {
             @Override
             public void onSuccess(Object bean) {
            	 MyLogUtils.e("TAG", "onSuccess.......");
            	 timer();
            	 // Only the first element of the parsed list is read, so the response must contain
            	 // at least one bean; its message, when present, is shown as a toast.
            	 List<NormalBean> list = (List<NormalBean>) bean;
            	 String message = list.get(0).getMessage();
            	 if (message!=null){
                     Toast.makeText(RetrievePwd1Activity.this, message, Toast.LENGTH_SHORT).show();
            	 }
            	 
             }
             @Override
             public void onFailure(HttpException e, String msg) {
            	 Toast.makeText(RetrievePwd1Activity.this, msg, Toast.LENGTH_SHORT).show();
             }
             
             @Override
             public void onFailResult0(HttpException e, String msg) {
                 Toast.makeText(RetrievePwd1Activity.this, msg, Toast.LENGTH_SHORT).show();
             }
         });
    } 
    /**
     * An empty or whitespace-only entry is rejected locally, before any request is sent.
     */
    public void next_btn1Click(View v){
    	if (NormalUtils.isEmpty(my_phone_code.getText().toString().trim())){
    		Toast.makeText(RetrievePwd1Activity.this, "\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801", Toast.LENGTH_SHORT).show();
			return;
		}
    	
    	 RequestParams params = new RequestParams();
         params.addBodyParameter("fun", "CONFIRMUSERCODE");
         params.addBodyParameter("usertype", "C");
         // The check is keyed by mobile number rather than token, so the Mobiletel extra must have
         // been supplied.
         params.addBodyParameter("mobile", mobile);
         params.addBodyParameter("code", my_phone_code.getText().toString().trim());
         Type type = new TypeToken<List<NormalBean>>(){}.getType();
         UtilHttp.post(RetrievePwd1Activity.this, ConstantUrl.customerUrl, params, type, new NetCallback() {
             @Override
             public void onSuccess(Object bean) {
            	 List<NormalBean> list = (List<NormalBean>) bean;
            	 int result = list.get(0).getResult();
            	 // Any result other than 1 stays on this screen with no message. On 1, the token
            	 // is passed on and finish() drops this step from the back stack.
            	 if (result==1){
            		 
            		 Intent intent = new Intent();
            		 intent.setClass(RetrievePwd1Activity.this, SettingNewPwd.class);
            		 intent.putExtra("Token", token);
            		 startActivity(intent);
            		 finish();
            	 }
            	 
             }
             @Override
             public void onFailure(HttpException e, String msg) {
                 Toast.makeText(RetrievePwd1Activity.this, ""+msg, Toast.LENGTH_LONG).show();
             }
             
             @Override
             public void onFailResult0(HttpException e, String msg) {
                 Toast.makeText(RetrievePwd1Activity.this, ""+msg, Toast.LENGTH_LONG).show();
             }
         });
    }
    /**
     	             * 定时器
     */
    private void timer(){
        // Runs for 90000 ms with a tick every 1000 ms. Each tick shows the remaining whole seconds
        // (45300 ms left displays 45) and keeps the button disabled and grey.
        countDownTimer = new CountDownTimer(90000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (millisUntilFinished == 0){
                    get_phone_code_btn.setClickable(true);
                    get_phone_code_btn.setEnabled(true);
                    get_phone_code_btn.setText("\u91cd\u65b0\u53d1\u9001");
                    get_phone_code_btn.setBackgroundColor(RetrievePwd1Activity.this.getResources().getColor(R.color.color_00bcde));
                }else {
                    get_phone_code_btn.setClickable(false);
                    get_phone_code_btn.setEnabled(false);
                    get_phone_code_btn.setText(millisUntilFinished/1000+"\u79d2\u540e\u91cd\u53d1");
                    get_phone_code_btn.setBackgroundColor(RetrievePwd1Activity.this.getResources().getColor(R.color.gray_bg));
                }

            }

            // After the 90 seconds, the button becomes clickable again with its highlight colour,
            // so another code can be requested.
            @Override
            public void onFinish() {
                get_phone_code_btn.setText("\u91cd\u65b0\u53d1\u9001");
                get_phone_code_btn.setEnabled(true);
                get_phone_code_btn.setClickable(true);
                get_phone_code_btn.setBackgroundColor(RetrievePwd1Activity.this.getResources().getColor(R.color.color_00bcde));
            }
        };

        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from updating the button after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }


}
