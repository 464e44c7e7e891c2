/*
 * Collects a device-fault service request from a form and posts it, with an optional attached
 * file, to ConstantUrl.serviceUrl through FinalHttp. onCreate inflates the layout, and findView
 * binds the fields and wires the click handlers. The upload button opens a chooser, and
 * onActivityResult turns the picked Uri into a File, a name and an open stream held in the upload
 * fields, which mulfix_commitClick reads when it builds the request. A submit sends the user to
 * LoginActivity if no login bean is stored; otherwise it checks the form in order, posts, and
 * answers with a dialog or a toast. closeUploadStream runs before each stream replacement and
 * again in onDestroy.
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
 * 设备故障提交需求Activity
 */
public class TecSupportGuzhangCommitActivity extends BaseActivity{
	
	/**
	 * The form fields are bound once in findView and read only when mulfix_commitClick runs.
	 */
	private EditText mulfix_linkman;//联系人
	private EditText mulfix_linktel;//联系电话
	private EditText mulfix_email;//电子邮箱
	private EditText mulfix_address;//服务地址
	private EditText mulfix_memo;//需求描述
	private TextView mulfix__upload;//上传文件
	private TextView mulfix__upload_text;//提示信息
	/**
	 * Checked last in mulfix_commitClick, so an empty field is reported before an unticked box.
	 */
	private CheckBox tecsupport_guzhang_declare_cb;//使用服务条款checkbox
	private TextView tecsupport_guzhang_declare_text;//使用服务条款跳转
	
	//文件上传
	private String uploadFileName;
	/**
	 * Set together with uploadFileName only after the picked file has opened, so a failed pick
	 * leaves the earlier selection in place.
	 */
	private File uploadFile;
	/**
	 * Opened when a file is picked and reopened from uploadFile for each upload request. Picking another file
	 * replaces it, and it stays set after a submit.
	 */
	private InputStream uploadFileStream;
	
	/**
	 * Passed to startActivityForResult in mulfix__uploadClick and matched in onActivityResult;
	 * results carrying any other request code fall through the switch untouched.
	 */
	private final static int FILE_SELECT_CODE=6384;//文件选择请求码
	/**
	 * Sent as the string value of apply_mode inside jsonDetails.
	 */
	private String PRODUCT_TYPE="5";// 单据的业务类型
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tecsupport_guzhang_commit);
		
		// Must follow setContentView, because findViewById searches the layout inflated there.
		findView();
	}
	
	private void findView(){
		mulfix_linkman=(EditText) findViewById(R.id.mulfix_linkman);
		mulfix_linktel=(EditText) findViewById(R.id.mulfix_linktel);
		mulfix_email=(EditText) findViewById(R.id.mulfix_email);
		mulfix_address=(EditText) findViewById(R.id.mulfix_address);
		mulfix_memo=(EditText) findViewById(R.id.mulfix_memo);
		mulfix__upload=(TextView) findViewById(R.id.mulfix__upload);
		mulfix__upload_text=(TextView) findViewById(R.id.mulfix__upload_text);
		tecsupport_guzhang_declare_cb=(CheckBox) findViewById(R.id.tecsupport_guzhang_declare_cb);
		tecsupport_guzhang_declare_text=(TextView) findViewById(R.id.tecsupport_guzhang_declare_text);
				
		TextView mulfix__upload=(TextView) findViewById(R.id.mulfix__upload);
		mulfix__upload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mulfix__uploadClick(v);
			}
		});
		TextView mulfix_commit=(TextView) findViewById(R.id.mulfix_commit);
		mulfix_commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mulfix_commitClick(v);
			}
		});
		TextView tecsupport_guzhang_declare_text=(TextView) findViewById(R.id.tecsupport_guzhang_declare_text);
		tecsupport_guzhang_declare_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tecsupport_guzhang_declare_textClick(v);
			}
		});
		TitleUtil.initTitle(TecSupportGuzhangCommitActivity.this, "请填写您的设备故障服务需求"); // 初始化标题栏
	};
	
	//上传点击事件
	public void mulfix__uploadClick(View item){
		// Wrapping the get-content intent in a chooser lets the user pick which app supplies the
		// file; the answer comes back through onActivityResult under FILE_SELECT_CODE.
		Intent target = FileUtils.createGetContentIntent();
		// Create the chooser Intent
		Intent intent = Intent.createChooser(target, "文件选择");
		startActivityForResult(intent, FILE_SELECT_CODE);
	}
	
	//提交需求点击事件
	public void mulfix_commitClick(View item){
		// Nothing is sent without a stored login bean; its id becomes wc_customer_id in the
		// request.
		LoginBean login_bean = UtilBeanToPreference.getBeanFromPreferences(
                TecSupportGuzhangCommitActivity.this, PreferencesUtils.PREFERENCE_KEY_LOGIN);
		if(login_bean == null){// 从来没登陆
            Intent intent = new Intent();
            intent.setClass(TecSupportGuzhangCommitActivity.this, LoginActivity.class);
            startActivity(intent);
        }else{
			// The checks run in form order and stop at the first failure with one toast: contact,
			// phone (empty or rejected by NormalUtils.isPhone), address, description, then the
			// terms box. For example, an empty contact and an empty phone show only the contact
			// toast. Email is optional.
			if(NormalUtils.isEmpty(mulfix_linkman.getText().toString().trim())){
				Toast.makeText(TecSupportGuzhangCommitActivity.this, "请先填写联系人", Toast.LENGTH_SHORT).show();
				return;
			}else if(NormalUtils.isEmpty(mulfix_linktel.getText().toString().trim())||(!NormalUtils.isPhone(mulfix_linktel.getText().toString().trim()))){
				Toast.makeText(TecSupportGuzhangCommitActivity.this, "请先填写电话", Toast.LENGTH_SHORT).show();
				return;
			}else if(NormalUtils.isEmpty(mulfix_address.getText().toString().trim())){
				Toast.makeText(TecSupportGuzhangCommitActivity.this, "请先填写故障地点", Toast.LENGTH_SHORT).show();
				return;
			}else if(NormalUtils.isEmpty(mulfix_memo.getText().toString().trim())){
				Toast.makeText(TecSupportGuzhangCommitActivity.this, "请先填写故障描述", Toast.LENGTH_SHORT).show();
				return;
			}else if(tecsupport_guzhang_declare_cb.isChecked()==false){
				Toast.makeText(TecSupportGuzhangCommitActivity.this, "同意服务条款后才能提交申请", Toast.LENGTH_SHORT).show();
				return;
			}
			//第一步，提交参数
			AjaxParams ajaxParams = new AjaxParams();
			ajaxParams.put("fun", "ADDAPPLY");
			ajaxParams.put("wc_customer_id", login_bean.getId());
			// A file goes along only when a name was recorded and a stream exists. The held stream
			// is closed and a new one opened from uploadFile, so every submit sends the file from
			// its first byte. If that open fails, the request still goes out without file and
			// filename.
			if(!NormalUtils.isEmpty(uploadFileName) && uploadFileStream != null){// 带上附件信息
				closeUploadStream();
				try {
					uploadFileStream = new FileInputStream(uploadFile);
					ajaxParams.put("file", uploadFileStream);// 上传文件流
					ajaxParams.put("filename", uploadFileName);// 文件名字
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
			// jsonDetails
			JSONObject jsonObject = new JSONObject();
			try {
				if(NormalUtils.isEmpty(mulfix_memo.getText().toString())){
					jsonObject.put("apply_memo","");
				}else{
					jsonObject.put("apply_memo",mulfix_memo.getText().toString());
				}
				jsonObject.put("SERVICE_ADDRESS", mulfix_address.getText().toString().trim());
				jsonObject.put("apply_mode", PRODUCT_TYPE);
				jsonObject.put("apply_title", "");
				jsonObject.put("APPLY_SUM", "");
				jsonObject.put("APPLY_NAME", mulfix_linkman.getText().toString().trim());
				jsonObject.put("APPLY_PHONE", mulfix_linktel.getText().toString().trim());
				if (NormalUtils.isEmpty(mulfix_email.getText().toString().trim())){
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
			// 提交请求
			FinalHttp fh = new FinalHttp();
			// onStart shows the loading dialog, and both onSuccess and onFailure dismiss it before
			// reporting.
			fh.post(ConstantUrl.serviceUrl, ajaxParams, new AjaxCallBack<Object>() {
				@Override
				public void onSuccess(Object t) {
					super.onSuccess(t);
					UIUtil.dismissLoadingDialog();
					Gson gson = new Gson();
					// The reply text is parsed into NotStandardAddOrderBean. Success needs at
					// least one data entry whose first result equals 1; for example, data holding
					// a single entry with result 0 shows the failure toast.
					NotStandardAddOrderBean bean = gson.fromJson(t.toString(),NotStandardAddOrderBean.class);
					if(bean.getData().size() > 0){
						if(bean.getData().get(0).getResult() == 1){// 成功
							AlertDialog.Builder builder=new AlertDialog.Builder(TecSupportGuzhangCommitActivity.this);
							builder.setMessage("我们的工作人员会尽快与您联系确认，请耐心等待！");
							builder.setTitle("服务需求已提交成功 ");
							builder.setPositiveButton("返回首页",new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									Intent intent = new Intent();
		                             intent.setClass(TecSupportGuzhangCommitActivity.this, SZHomeActivity.class);
		                             startActivity(intent);
								}
							});
							AlertDialog dialog = builder.create();
		                    // The dialog cannot be cancelled, so its only way out is the button
		                    // that opens SZHomeActivity.
		                    dialog.setCancelable(false);
		                    dialog.show();
						}else{
							Toast.makeText(TecSupportGuzhangCommitActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
						}
					}else{
						Toast.makeText(TecSupportGuzhangCommitActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
					}
				}
				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					UIUtil.dismissLoadingDialog();
					Toast.makeText(TecSupportGuzhangCommitActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
				}
				@Override
				public void onStart() {
					super.onStart();
					UIUtil.showLoadingDialog(TecSupportGuzhangCommitActivity.this);
				}
			});	
		}
	}
	//服务条款点击事件
	public void tecsupport_guzhang_declare_textClick(View item){
		// Opens TecSupportGuzhangDeclareActivity, which loads the agreement text the checkbox
		// refers to.
		Intent intent =new Intent();
		intent.setClass(TecSupportGuzhangCommitActivity.this, TecSupportGuzhangDeclareActivity.class);
		startActivity(intent);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case FILE_SELECT_CODE:
            // A cancelled pick or a result without data leaves the current selection unchanged.
            if (resultCode == RESULT_OK && data != null) {
                // Get the Uri of the selected file 
                final Uri uri = data.getData();
                try {
                    // 得到文件路径
                    final String path = FileUtils.getPath(this, uri);
                    final File file = new File(path);
                    // The new stream is opened before the old one is closed, so a file that cannot
                    // be opened never throws away the existing selection.
                    final InputStream newStream = new FileInputStream(file);
                    closeUploadStream();
                    uploadFileName = file.getName();
                    uploadFile = file;
                    uploadFileStream = newStream;
                    mulfix__upload_text.setText(file.getName());
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(TecSupportGuzhangCommitActivity.this, "File select error", Toast.LENGTH_SHORT).show();
                }
            }
            break;
		}
	}

	/**
	 * Closes the held stream if there is one and only logs close errors. The field keeps pointing
	 * at the closed stream, so callers that need an open stream assign a new one afterwards.
	 */
	private void closeUploadStream(){
		if(uploadFileStream != null){
			try {
				uploadFileStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Releases the held file stream before the activity is torn down.
		closeUploadStream();
		super.onDestroy();
	}

}
