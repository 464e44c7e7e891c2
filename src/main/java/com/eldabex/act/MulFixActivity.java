/*
 * Collects a service request and posts it with fun=ADDAPPLY to ConstantUrl.serviceUrl through
 * FinalHttp. onCreate binds the fields and three click handlers; the upload button opens a file
 * chooser whose result, in onActivityResult, stores the picked file for the next submit.
 * mulfix_commitClick needs a stored login, checks the fields in order, opens the attachment stream
 * and sends the form as a JSON string in "jsonDetails". Subclasses change PRODUCT_TYPE and call
 * setDeclare after super.onCreate, as the type is read only at submit and the terms page only on
 * click.
 */
package com.eldabex.act;

import com.elrevex.gcs.anancustom.activity.LoginActivity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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

/**
 * 其他维修：列表里没有的设备，填写联系人、电话、地址和维修需求（可带附件）提交申请（fun=ADDAPPLY）。
 */
public class MulFixActivity extends BaseActivity {

	private EditText mulfix_linkman;//联系人
	private EditText mulfix_linktel;//联系电话
	private EditText mulfix_email;//电子邮箱
	private EditText mulfix_address;//服务地址
	protected EditText mulfix_memo;//需求描述
	private TextView mulfix__upload_text;//上传的文件名
	private CheckBox mulfix_declare_cb;//同意服务条款
	private TextView mulfix_declare_text;//服务条款

	/**
	 * Used only to match the chooser's reply in onActivityResult.
	 */
	private final static int FILE_SELECT_CODE = 6384;//文件选择请求码
	/**
	 * Sent as apply_mode; ShouQianOrderActivity overwrites it from its intent.
	 */
	protected String PRODUCT_TYPE = "2";// 单据的业务类型：维修
	/**
	 * Page opened by tapping the terms text; setDeclare replaces it.
	 */
	private Class<?> declareClass = TecSupportWeixiuDeclareActivity.class;
	/**
	 * uploadFileName and uploadFile are set together by a successful pick and kept until the next
	 * pick, so the same attachment goes with every later submit.
	 */
	private String uploadFileName;
	private File uploadFile;
	private InputStream uploadFileStream;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_e_mulfix);
		mulfix_linkman = (EditText) findViewById(R.id.mulfix_linkman);
		mulfix_linktel = (EditText) findViewById(R.id.mulfix_linktel);
		mulfix_email = (EditText) findViewById(R.id.mulfix_email);
		mulfix_address = (EditText) findViewById(R.id.mulfix_address);
		mulfix_memo = (EditText) findViewById(R.id.mulfix_memo);
		mulfix__upload_text = (TextView) findViewById(R.id.mulfix__upload_text);
		mulfix_declare_cb = (CheckBox) findViewById(R.id.mulfix_declare_cb);
		mulfix_declare_text = (TextView) findViewById(R.id.mulfix_declare_text);
		findViewById(R.id.mulfix__upload).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = Intent.createChooser(FileUtils.createGetContentIntent(), "文件选择");
				startActivityForResult(intent, FILE_SELECT_CODE);
			}
		});
		findViewById(R.id.mulfix_commit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mulfix_commitClick(v);
			}
		});
		mulfix_declare_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MulFixActivity.this, declareClass));
			}
		});
		TitleUtil.initTitle(this, "请填写您的设备维修需求");
	}

	/**
	 * 服务条款的文字和协议页；text 为 null 时不需要同意条款
	 */
	protected void setDeclare(String text, Class<?> declareClass) {
		// Must run after onCreate, as it uses the checkbox and text views found there; a null text
		// hides both, which also turns off the terms check at submit.
		this.declareClass = declareClass;
		if (text == null) {
			mulfix_declare_cb.setVisibility(View.GONE);
			mulfix_declare_text.setVisibility(View.GONE);
		} else {
			mulfix_declare_text.setText(text);
		}
	}

	public void mulfix_commitClick(View v) {
		LoginBean loginBean = UtilBeanToPreference.getBeanFromPreferences(this, PreferencesUtils.PREFERENCE_KEY_LOGIN);
		// With no saved login the login page opens and nothing is sent.
		if (loginBean == null) {// 从来没登陆
			startActivity(new Intent(this, LoginActivity.class));
			return;
		}
		// Checks run in this order and stop at the first failure, so only one toast shows; the
		// phone must pass NormalUtils.isPhone, while email is optional.
		if (NormalUtils.isEmpty(mulfix_linkman.getText().toString().trim())) {
			Toast.makeText(this, "请先填写联系人", Toast.LENGTH_SHORT).show();
			return;
		} else if (!NormalUtils.isPhone(mulfix_linktel.getText().toString().trim())) {
			Toast.makeText(this, "请先填写电话", Toast.LENGTH_SHORT).show();
			return;
		} else if (NormalUtils.isEmpty(mulfix_address.getText().toString().trim())) {
			Toast.makeText(this, "请先填写服务地址", Toast.LENGTH_SHORT).show();
			return;
		} else if (NormalUtils.isEmpty(mulfix_memo.getText().toString().trim())) {
			Toast.makeText(this, "请先填写需求描述", Toast.LENGTH_SHORT).show();
			return;
		} else if (mulfix_declare_cb.getVisibility() == View.VISIBLE && !mulfix_declare_cb.isChecked()) {
			Toast.makeText(this, "同意服务条款后才能提交申请", Toast.LENGTH_SHORT).show();
			return;
		}
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("fun", "ADDAPPLY");
		ajaxParams.put("wc_customer_id", loginBean.getId());
		// A new stream is opened on each submit so every request reads the file from its start; if
		// the file cannot be opened the submit stops with a toast.
		uploadFileStream = null;
		if (!NormalUtils.isEmpty(uploadFileName) && uploadFile != null) {
			try {
				uploadFileStream = new FileInputStream(uploadFile);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				Toast.makeText(this, "File select error", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		// The callbacks close this local copy rather than the field, which a later submit may
		// already have replaced.
		final InputStream fileStream = uploadFileStream;
		if (!NormalUtils.isEmpty(uploadFileName) && uploadFileStream != null) {// 带上附件
			ajaxParams.put("file", uploadFileStream);
			ajaxParams.put("filename", uploadFileName);
		}
		// Fields the form does not collect go out as empty strings; apply_mode carries
		// PRODUCT_TYPE.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("apply_memo", mulfix_memo.getText().toString());
			jsonObject.put("SERVICE_ADDRESS", mulfix_address.getText().toString().trim());
			jsonObject.put("apply_mode", PRODUCT_TYPE);
			jsonObject.put("apply_title", "");
			jsonObject.put("APPLY_SUM", "");
			jsonObject.put("APPLY_NAME", mulfix_linkman.getText().toString().trim());
			jsonObject.put("APPLY_PHONE", mulfix_linktel.getText().toString().trim());
			jsonObject.put("APPLY_EMAIL", mulfix_email.getText().toString().trim());
			jsonObject.put("APPLY_QQ", "");
			jsonObject.put("APPLY_SLA", "");
			jsonObject.put("APPLY_PRICE", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ajaxParams.put("jsonDetails", jsonObject.toString());
		new FinalHttp().post(ConstantUrl.serviceUrl, ajaxParams, new AjaxCallBack<Object>() {
			@Override
			public void onStart() {
				super.onStart();
				UIUtil.showLoadingDialog(MulFixActivity.this);
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				// The attachment stream is closed once the request ends, on success and on failure
				// alike.
				closeQuietly(fileStream);
				UIUtil.dismissLoadingDialog();
				NotStandardAddOrderBean bean = new Gson().fromJson(t.toString(), NotStandardAddOrderBean.class);
				// Success means a non-empty data list whose first item has result 1; any other
				// reply only shows the failure toast.
				if (bean.getData().size() > 0 && bean.getData().get(0).getResult() == 1) {// 成功
					AlertDialog.Builder builder = new AlertDialog.Builder(MulFixActivity.this);
					builder.setTitle("服务需求已提交成功 ");
					builder.setMessage("我们的工作人员会尽快与您联系确认，请耐心等待！");
					builder.setPositiveButton("返回首页", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							startActivity(new Intent(MulFixActivity.this, SZHomeActivity.class));
						}
					});
					AlertDialog dialog = builder.create();
					// Not cancelable, so the dialog can only be left through its button, which
					// opens SZHomeActivity.
					dialog.setCancelable(false);
					dialog.show();
				} else {
					Toast.makeText(MulFixActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				closeQuietly(fileStream);
				UIUtil.dismissLoadingDialog();
				Toast.makeText(MulFixActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == FILE_SELECT_CODE && resultCode == RESULT_OK && data != null) {
			Uri uri = data.getData();
			try {
				// FileUtils.getPath turns the content Uri into a path; a null path makes new File
				// throw, which is caught here, and the earlier selection stays in place.
				File file = new File(FileUtils.getPath(this, uri));
				uploadFileName = file.getName();
				uploadFile = file;
				mulfix__upload_text.setText(file.getName());
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, "File select error", Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void closeQuietly(InputStream stream) {
		// A null stream, the case without attachment, is skipped.
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
