/*
 * Posts a free-form need with fun=ADDAPPLY and apply_mode 11 through UtilHttp, which parses the
 * reply as a list of NormalBean. The stored login supplies the user fields, the memo is required,
 * and on success the server's message is shown and the page closes.
 */
package com.eldabex.act;

import com.elrevex.gcs.anancustom.activity.LoginActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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
 * 发需求：描述需求、填预算，提交后出现在“订单-需求”列表里。
 */
public class NeedDescribe extends BaseActivity {

	private EditText need_memo;//需求说明
	private EditText need_budget;//需求预算

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_e_need_describe);
		TitleUtil.initTitle(this, "发需求");
		need_memo = (EditText) findViewById(R.id.need_memo);
		need_budget = (EditText) findViewById(R.id.need_budget);
		findViewById(R.id.need_commit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				need_commitClick(v);
			}
		});
	}

	public void need_commitClick(View v) {
		LoginBean loginBean = UtilBeanToPreference.getBeanFromPreferences(this, PreferencesUtils.PREFERENCE_KEY_LOGIN);
		// Without a saved login the user is sent to the login page instead.
		if (loginBean == null) {
			startActivity(new Intent(this, LoginActivity.class));
			return;
		}
		// Only the memo is required; an empty budget is sent as an empty string.
		if (NormalUtils.isEmpty(need_memo.getText().toString().trim())) {
			Toast.makeText(this, "请输入您的需求", Toast.LENGTH_SHORT).show();
			return;
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "ADDAPPLY");
		// The same login id goes out as both operator and requesting customer.
		params.addBodyParameter("opt_user_id", loginBean.getId());//操作人ID
		params.addBodyParameter("opt_user_name", loginBean.getNickname());//操作人
		params.addBodyParameter("wc_customer_id", loginBean.getId());//申请服务用户ID
		params.addBodyParameter("apply_mode", "11");//其他
		params.addBodyParameter("apply_title", "");
		params.addBodyParameter("apply_memo", need_memo.getText().toString().trim());
		params.addBodyParameter("apply_budget", need_budget.getText().toString().trim());
		// The TypeToken carries the generic type List<NormalBean> that UtilHttp uses to parse the
		// reply.
		Type type = new TypeToken<List<NormalBean>>() {}.getType();
		UtilHttp.post(this, ConstantUrl.serviceUrl, params, type, new NetCallback() {
			@Override
			public void onSuccess(Object object) {
				// Only the first NormalBean's message is shown.
				NormalBean bean = ((List<NormalBean>) object).get(0);
				Toast.makeText(NeedDescribe.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
				// Closing returns to the page that opened this form.
				finish();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(NeedDescribe.this, "提交失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailResult0(HttpException error, String msg) {
				// Runs the base handling first, then shows the msg passed to this callback.
				super.onFailResult0(error, msg);
				Toast.makeText(NeedDescribe.this, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
