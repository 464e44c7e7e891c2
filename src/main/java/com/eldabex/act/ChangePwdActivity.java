/*
 * Lets a logged-in user change their password. The button handler first reads the stored login
 * record and checks the three text fields, then posts the old and new passwords to the user
 * endpoint. On a reply whose first element has result 1, it writes the new password into that same
 * login record, saves it back to preferences and closes the screen. Every other outcome only shows
 * a toast. The loading dialog opened in onStart is dismissed in each of the three completion
 * callbacks.
 */
package com.eldabex.act;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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
import com.fenvetia.frame.PreferencesUtils;
import com.fenvetia.frame.UIUtil;
import com.fenvetia.frame.UtilHttp;

import java.lang.reflect.Type;
import java.util.List;

public class ChangePwdActivity extends BaseActivity {
	/**
	 * These three fields are bound in onCreate and read by changepwd_okClick, so the click handler
	 * only works once onCreate has run.
	 */
	private EditText changepwd_oldpwd_et;
	private EditText changepwd_newpwd_et;
	private EditText changepwd_comfirmpwd_et;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changepwd);
		changepwd_oldpwd_et = (EditText) findViewById(R.id.changepwd_oldpwd_et);
		changepwd_newpwd_et = (EditText) findViewById(R.id.changepwd_newpwd_et);
		changepwd_comfirmpwd_et = (EditText) findViewById(R.id.changepwd_comfirmpwd_et);
		TextView changepwd_ok = (TextView) findViewById(R.id.changepwd_ok);
		changepwd_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				changepwd_okClick(v);
				
			}
		});
		TitleUtil.initTitle(this, "修改密码");
	}
	
	/**
	 * The checks run in a fixed order and stop at the first failure: login record present, old
	 * length 6 to 12, new length 6 to 12, new differs from old, and confirmation equals new.
	 */
	public void changepwd_okClick(View v){
		final LoginBean loginBean = UtilBeanToPreference
				.getBeanFromPreferences(this,
						PreferencesUtils.PREFERENCE_KEY_LOGIN);
		if (null == loginBean) {
			Toast.makeText(this, "请重新登录", Toast.LENGTH_SHORT).show();
			return;
		}
		// Length is measured after trimming, so an entry of "  12345  " counts as 5 characters and
		// is rejected.
		if (changepwd_oldpwd_et.getText().toString().trim().length()>12 || changepwd_oldpwd_et.getText().toString().trim().length()<6) {
			Toast.makeText(this, "密码为6-12位字符", Toast.LENGTH_SHORT).show();
			return;
		}
		if (changepwd_newpwd_et.getText().toString().trim().length()>12 || changepwd_newpwd_et.getText().toString().trim().length()<6) {
			Toast.makeText(this, "密码为6-12位字符", Toast.LENGTH_SHORT).show();
			return;
		}
		// The comparison is exact and case-sensitive on the trimmed text, so "Abc123" and "abc123"
		// count as different passwords.
		if (changepwd_newpwd_et.getText().toString().trim().equals(changepwd_oldpwd_et.getText().toString().trim())) {
			Toast.makeText(this, "新密码和旧密码不能重复", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!(changepwd_newpwd_et.getText().toString().trim().equals(changepwd_comfirmpwd_et.getText().toString().trim()))) {
			Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
			return;
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "PASSWORD");
		params.addBodyParameter("user_type", "C");// 必传 用户类型
		params.addBodyParameter("user_id", loginBean.getId());// 必传 用户id
		// The server receives the same trimmed strings that were checked above.
		params.addBodyParameter("old_pwd", changepwd_oldpwd_et.getText().toString().trim());
		params.addBodyParameter("new_pwd", changepwd_newpwd_et.getText().toString().trim());
		// The type token tells UtilHttp to parse the reply as a List of NormalBean, which is the
		// type onSuccess casts it back to.
		java.lang.reflect.Type type = new TypeToken<List<NormalBean>>() {
		}.getType();
		UtilHttp.post(this, ConstantUrl.userUrl, params, type, new NetCallback() {
			@Override
			public void onStart() {
				super.onStart();
				UIUtil.showLoadingDialog(ChangePwdActivity.this);
			};
			@Override
			public void onSuccess(Object o) {
				UIUtil.dismissLoadingDialog();
				List<NormalBean> beans = (List<NormalBean>) o;
				// Only the first list element is read, and its message is shown whether or not the
				// change succeeded.
				Toast.makeText(ChangePwdActivity.this, beans.get(0).getMessage(), Toast.LENGTH_SHORT).show();
				if (beans.get(0).getResult()==1) {
					// The field is read again when the reply arrives. The trimmed value is stored
					// in the LoginBean captured before the request and persisted under the login
					// key, so later reads of that record see the new password.
					loginBean.setPassword(changepwd_newpwd_et.getText().toString().trim());
					UtilBeanToPreference.setBeanToPreferences(ChangePwdActivity.this,loginBean, PreferencesUtils.PREFERENCE_KEY_LOGIN);
					finish();
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				UIUtil.dismissLoadingDialog();
				Toast.makeText(ChangePwdActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onFailResult0(HttpException error, String msg) {
				UIUtil.dismissLoadingDialog();
				// Prefixing with an empty string turns a null msg into the text "null" instead of
				// throwing.
				Toast.makeText(ChangePwdActivity.this, ""+msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	

}
