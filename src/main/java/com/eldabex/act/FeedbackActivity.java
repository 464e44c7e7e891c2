/*
 * Collects a free-text opinion and an optional contact, validates them, and posts them to the
 * common endpoint as an ADDADVICE call. onCreate wires the layout, title and send button, and
 * initEvent attaches the live character counter. saveClick rejects empty or over-long text, strips
 * angle brackets and quote marks, adds the logged-in user's id when one is stored, and closes the
 * screen once the post succeeds.
 */
package com.eldabex.act;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.ellara.R;
import com.eldabex.beans.AboutUsBean;
import com.eldabex.beans.LoginBean;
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

public class FeedbackActivity extends BaseActivity {
	private EditText feedback_content;
	private EditText feedback_contact;
	private TextView text_num;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		feedback_content = (EditText) findViewById(R.id.feedback_content);
		feedback_contact = (EditText) findViewById(R.id.feedback_contact);
		text_num = (TextView) findViewById(R.id.text_num);
		TextView feedback_save_btn = (TextView) findViewById(R.id.feedback_save_btn);
		feedback_save_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				saveClick(v);
			}
		});
		TitleUtil.initTitle(this, "意见反馈");
		initEvent();
	}
	private void initEvent() {
		feedback_content.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// The counter counts the raw text, leading and trailing spaces included, so it can
				// read higher than the trimmed length that saveClick tests against the same 500
				// limit.
				text_num.setText(s.length() + "/500");
			}
		});
	}
	public void saveClick(View v) {
		// Blank or whitespace-only input gets a non-cancelable, one-button dialog and nothing is
		// sent.
		if (NormalUtils.isEmpty(feedback_content.getText().toString().trim())) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("请填写您要反馈给我们的意见");
			builder.setCancelable(false);
			builder.setNeutralButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();
			return;
		}
		// The limit applies to the trimmed text, so 503 characters that end in three spaces pass
		// as 500.
		if (feedback_content.getText().toString().trim().length() > 500) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("反馈意见不能多于500字");
			builder.setCancelable(false);
			builder.setNeutralButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();
			return;
		}
		// The cleaned text is written back into the field, which also refreshes the counter, and
		// the request body reads it from the field again. Removing characters can only shorten
		// text that already passed the length check.
		feedback_content.setText(feedback_content.getText().toString().trim()
				.replaceAll("<", "").replaceAll(">", "")
				.replaceAll("'", "").replaceAll("\"", "")
				.replaceAll("“", "").replaceAll("”", ""));
	    RequestParams params = new RequestParams();
	    params.addBodyParameter("fun", "ADDADVICE");
	    params.addBodyParameter("ADVICE_CONTENT", feedback_content.getText().toString().trim());
	    params.addBodyParameter("CONTACT", feedback_contact.getText().toString().trim());
	    params.addBodyParameter("USER_TYPE", "1");
	    // Without a stored login bean the USER_ID parameter is left out, and the feedback is still
	    // sent.
	    LoginBean loginBean = UtilBeanToPreference.getBeanFromPreferences(this, PreferencesUtils.PREFERENCE_KEY_LOGIN);
	    if(loginBean != null){
	    	params.addBodyParameter("USER_ID", loginBean.getId());
	    }
	    Type type = (new TypeToken<List<AboutUsBean>>(){}).getType();
	    // The response is parsed as a list of AboutUsBean but never read. Any success shows a
	    // thank-you toast and finishes the activity, and a failure leaves the form as it was.
	    UtilHttp.post(this, ConstantUrl.commonUrl, params, type, new NetCallback() {
	    	@Override
	    	public void onSuccess(Object result) {
	    		Toast.makeText(FeedbackActivity.this, "已提交, 感谢反馈!", Toast.LENGTH_LONG).show();
	    		finish();
	    	}
	    	@Override
	    	public void onFailure(HttpException error, String msg) {
	    	}
		});
	}
}
