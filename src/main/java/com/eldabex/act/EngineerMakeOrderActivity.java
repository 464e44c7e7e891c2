/*
 * Shows a form for sending a service request, set up by the "product_type" intent extra, which
 * picks the terms label, the hint text and whether the terms row is shown. The user can pick a
 * file: the picker result stores the file, its name and an open stream in fields. Submitting
 * checks the form, then posts the customer id, the optional file and a JSON detail string to the
 * service URL. The reply either opens a success dialog or shows a failure toast. The upload stream
 * is shared by the picker result, the submit step and onDestroy, and each of them closes the
 * previous stream before dropping it.
 */
package com.eldabex.act;

import com.elrevex.gcs.anancustom.activity.LoginActivity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ipaulpro.afilechooser.utils.FileUtils;
import com.ellara.R;
import com.eldabex.beans.LoginBean;
import com.eldabex.beans.NotStandardAddOrderBean;
import com.eldabex.util.ConstantUrl;
import com.eldabex.util.TitleUtil;
import com.eldabex.util.UtilBeanToPreference;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.NormalUtils;
import com.fenvetia.frame.PreferencesUtils;
import com.fenvetia.frame.UIUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class EngineerMakeOrderActivity extends BaseActivity {

	/**
	 * Input fields; the contact name, phone and description are required at submit, and the email
	 * may be left empty.
	 */
	private EditText mulfix_linkman, mulfix_linktel, mulfix_email, mulfix_memo;
	private TextView mulfix__upload,mulfix__upload_text,tecsupport_anzhang_declare_text,tv_Agree;
	/**
	 * Sent as apply_mode and used to choose the terms page; "7", "9", "10" and "11" change the
	 * screen, and any other value keeps the layout defaults.
	 */
	private String PRODUCT_TYPE = "0";
	private CheckBox tecsupport_anzhuang_declare_cb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_engineer_makeorder);
		TitleUtil.initTitle(this, "请简单描述您的需求");
		mulfix_linkman = (EditText) findViewById(R.id.mulfix_linkman);
		mulfix_linktel = (EditText) findViewById(R.id.mulfix_linktel);
		mulfix__upload = (TextView) findViewById(R.id.mulfix__upload);
		mulfix_email = (EditText) findViewById(R.id.mulfix_email);
		mulfix_memo = (EditText) findViewById(R.id.mulfix_memo);
		mulfix__upload_text = (TextView) findViewById(R.id.mulfix__upload_text);
		tecsupport_anzhuang_declare_cb = (CheckBox) findViewById(R.id.tecsupport_anzhuang_declare_cb);
		tecsupport_anzhang_declare_text = (TextView) findViewById(R.id.tecsupport_anzhang_declare_text);
		tv_Agree = (TextView) findViewById(R.id.tv_Agree);
		
		TextView mulfix__upload = (TextView) findViewById(R.id.mulfix__upload);
		mulfix__upload.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mulfix__uploadClick(v);
			}
		});
		
		TextView mulfix_commit = (TextView) findViewById(R.id.mulfix_commit);
		mulfix_commit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mulfix_commitClick(v);
			}
		});
			
		final TextView tecsupport_anzhang_declare_text = (TextView) findViewById(R.id.tecsupport_anzhang_declare_text);
		tecsupport_anzhang_declare_text.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tecsupport_anzhang_declare_textClick(v);
			}
		});
		// An absent extra replaces the default with null, and then none of the type branches below
		// match.
		if (getIntent()!=null) {
			PRODUCT_TYPE = getIntent().getStringExtra("product_type");
		}
		
		if ("7".equals(PRODUCT_TYPE)) {
			tecsupport_anzhang_declare_text.setText("《示例公司IT设备安装调试服务条款》");
			mulfix_memo.setHint("填写示例：北京XX 机房安装交换机10台，路由器4台");
		}else if ("9".equals(PRODUCT_TYPE)) {
			tecsupport_anzhang_declare_text.setText("《示例公司IT设备巡检服务条款》");
			mulfix_memo.setHint("填写示例：北京XXX机房交换机10台，路由器4台待巡检");
		}else if ("10".equals(PRODUCT_TYPE)) {
			tecsupport_anzhang_declare_text.setText("《示例公司IT售前支持服务条款》");
			mulfix_memo.setHint("填写示例：XXX行业客户，视频会议解决方案需售前技术支持。");
		}else if ("11".equals(PRODUCT_TYPE)) {
			// Type "11" hides the checkbox, the terms link and the agree label, so the checkbox
			// test in mulfix_commitClick is skipped for it.
			tecsupport_anzhuang_declare_cb.setVisibility(View.GONE);
			tecsupport_anzhang_declare_text.setVisibility(View.GONE);
			tv_Agree.setVisibility(View.GONE);
		}
	}

	/**
	 * Opens a system chooser for any content; the request code 6384 must match the one tested in
	 * onActivityResult.
	 */
	public void mulfix__uploadClick(View v) {
		Intent getContentIntent = FileUtils.createGetContentIntent();
		Intent intent = Intent.createChooser(getContentIntent, "文件选择");
		startActivityForResult(intent, 6384);
	}

	/**
	 * Checks run in order and stop at the first failure: login, contact name, phone (empty or not
	 * a phone number gives the same toast), description, then the terms checkbox while it shows.
	 */
	public void mulfix_commitClick(View v) {
		// A missing stored login sends the user to the login screen and ends the submit without
		// touching the form.
		LoginBean loginBean = UtilBeanToPreference.getBeanFromPreferences(this, PreferencesUtils.PREFERENCE_KEY_LOGIN);
		if (loginBean == null) {
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
			return;
		}
		if (NormalUtils.isEmpty(mulfix_linkman.getText().toString().trim())) {
			Toast.makeText(this, "请先填写联系人", Toast.LENGTH_SHORT).show();
			return;
		}
		if (NormalUtils.isEmpty(mulfix_linktel.getText().toString().trim())) {
			Toast.makeText(this, "请先填写电话", Toast.LENGTH_SHORT).show();
			return;
		} else {
			if (!NormalUtils.isPhone(mulfix_linktel.getText().toString().trim())) {
				Toast.makeText(this, "请先填写电话", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		
		if (NormalUtils.isEmpty(mulfix_memo.getText().toString().trim())) {
			Toast.makeText(this, "请先填写故障描述", Toast.LENGTH_SHORT).show();
			return;
		}
		// Agreement is only demanded while the checkbox is visible, so it is not required for type
		// "11".
		if(tecsupport_anzhuang_declare_cb.getVisibility() == View.VISIBLE && !tecsupport_anzhuang_declare_cb.isChecked()){
			Toast.makeText(this, "同意服务条款后才能提交申请", Toast.LENGTH_SHORT).show();
			return;
		}

		// "fun" selects the server action, and the customer id comes from the stored login.
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("fun", "ADDAPPLY");
		ajaxParams.put("wc_customer_id", loginBean.getId());
		// The file is only attached after a pick has succeeded. A new stream is opened before the
		// old one is closed, so if the open fails the earlier stream and selection stay as they
		// were. Each submit then sends the file from its first byte, even when an earlier post has
		// already read a stream to its end.
		if (!NormalUtils.isEmpty(uploadFileName)&&uploadFileStream!=null) {
			try {
				InputStream stream = new FileInputStream(uploadFile);
				closeUploadStream();
				uploadFileStream = stream;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				Toast.makeText(this, "File select error", Toast.LENGTH_SHORT).show();
				return;
			}
			ajaxParams.put("file", uploadFileStream);
			ajaxParams.put("filename", uploadFileName);
		}
		
		// Every detail key is always written, with unused ones set to ""; the whole object goes as
		// one string parameter, "jsonDetails".
		JSONObject jsonObject = new JSONObject();
		try {
			if (NormalUtils.isEmpty(mulfix_memo.getText().toString())) {
				jsonObject.put("apply_memo", "");
			}else {
				jsonObject.put("apply_memo", mulfix_memo.getText().toString());
			}
			jsonObject.put("apply_mode", PRODUCT_TYPE);
			jsonObject.put("apply_title", "");
			jsonObject.put("APPLY_SUM", "");
			jsonObject.put("SERVICE_ADDRESS", "");
			jsonObject.put("APPLY_NAME", mulfix_linkman.getText().toString().trim());
			jsonObject.put("APPLY_PHONE", mulfix_linktel.getText().toString().trim());
			if (NormalUtils.isEmpty(mulfix_email.getText().toString().trim())) {
				jsonObject.put("APPLY_EMAIL", "");
			}else {
				jsonObject.put("APPLY_EMAIL", mulfix_email.getText().toString().trim());
			}
			jsonObject.put("APPLY_QQ", "");
			jsonObject.put("APPLY_SLA", "");
			jsonObject.put("APPLY_PRICE", "");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ajaxParams.put("jsonDetails", jsonObject.toString());

		FinalHttp fh = new FinalHttp();
		// onStart shows the loading dialog and both onSuccess and onFailure dismiss it. Any
		// failure, including an empty data list or a first result other than 1, ends in the same
		// toast.
		fh.post(ConstantUrl.serviceUrl, ajaxParams, new AjaxCallBack<Object>() {

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				UIUtil.dismissLoadingDialog();
				Gson gson = new Gson();
				// The reply text is parsed into NotStandardAddOrderBean; only the first data
				// entry's result counts, and 1 means the request was accepted.
				NotStandardAddOrderBean addOrderBean = gson.fromJson(t.toString(), NotStandardAddOrderBean.class);
				if (addOrderBean.getData().size() > 0) {
					if (addOrderBean.getData().get(0).getResult() == 1) {
						AlertDialog.Builder builder = new AlertDialog.Builder(EngineerMakeOrderActivity.this);
				        builder.setMessage("我们的工作人员会尽快与您联系确认，请耐心等待！");
				        builder.setTitle("服务需求已提交成功 ");
				        builder.setPositiveButton("返回首页", new DialogInterface.OnClickListener() {
				            public void onClick(DialogInterface dialog, int which) {
				                dialog.dismiss();
				                Intent intent = new Intent();
								intent.setClass(EngineerMakeOrderActivity.this, SZHomeActivity.class);
								startActivity(intent);
				            }
				        });
				        AlertDialog dialog = builder.create();
				        // The dialog can't be dismissed with back or an outside tap, so the user
				        // has to use the button that opens the home screen.
				        dialog.setCancelable(false);
				        dialog.show();
					} else {
						Toast.makeText(EngineerMakeOrderActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(EngineerMakeOrderActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				UIUtil.dismissLoadingDialog();
				Toast.makeText(EngineerMakeOrderActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onStart() {
				super.onStart();
				UIUtil.showLoadingDialog(EngineerMakeOrderActivity.this);
			}

		});

	}

	/**
	 * Set in onActivityResult; a later pick replaces the earlier one, and each submit sends a
	 * freshly opened stream of the picked file.
	 */
	private String uploadFileName;
	/**
	 * Kept open between the pick and the submit, and closed by closeUploadStream.
	 */
	private InputStream uploadFileStream;
	private File uploadFile;

	/**
	 * Opens the terms page for the current type. A type without a terms page leaves the intent
	 * without a component, and the method returns before startActivity.
	 */
	public void tecsupport_anzhang_declare_textClick(View v) {
		Intent intent = new Intent();
		Log.e("mylog", PRODUCT_TYPE);
		if ("7".equals(PRODUCT_TYPE)) {
			intent.setClass(this, TecSupportAnzhuangDeclareActivity.class);
		}
		if ("9".equals(PRODUCT_TYPE)) {
			intent.setClass(this, TecSupportXunjianDeclareActivity.class);
		}
		if ("10".equals(PRODUCT_TYPE)) {
			intent.setClass(this, TecSupportShouqianDeclareActivity.class);
		}
		// setClass only ran if one of the types above matched.
		if (intent.getComponent() == null) {
			return;
		}
		startActivity(intent);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 6384) {
			if (resultCode == RESULT_OK) {
				// Get the Uri of the selected file
				if (data != null) {
					Uri uri = data.getData();
					try {
						String path = FileUtils.getPath(this, uri);
						File file = new File(path);
						// The stream is opened before the old one is closed and before any field
						// is set, so a path that can't be opened keeps the earlier selection and
						// only shows the error toast.
						InputStream stream = new FileInputStream(file);
						closeUploadStream();
						uploadFileName = file.getName();
						uploadFileStream = stream;
						uploadFile = file;
						mulfix__upload_text.setText(file.getName());
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(this, "File select error", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Releases a stream that was picked but never submitted.
		closeUploadStream();
		super.onDestroy();
	}

	/**
	 * Closes the stream without clearing the field; the callers set a new stream right after, and
	 * onDestroy needs none.
	 */
	private void closeUploadStream() {
		if (uploadFileStream != null) {
			try {
				uploadFileStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
