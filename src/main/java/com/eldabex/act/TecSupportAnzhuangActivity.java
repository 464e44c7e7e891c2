/*
 * Lets a logged-in customer request equipment installation and debugging service. onCreate
 * prefills the contact fields from the saved login, fetches the service levels for PRODUCT_TYPE
 * and builds one tappable row per level; tapping a row sets selectedSlaTypeBean and the shown
 * reference price. uploadClick opens a file chooser, and onActivityResult stores the picked file
 * in uploadFileName and uploadFile. commitClick checks the login, contact, phone and selected
 * level, then posts one request carrying the customer id, the optional file and a JSON detail
 * string, and reports the order number or a failure.
 */
package com.eldabex.act;

import com.elrevex.gcs.anancustom.activity.LoginActivity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ipaulpro.afilechooser.utils.FileUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.ellara.R;
import com.eldabex.beans.LoginBean;
import com.eldabex.beans.NormalOrderNumBean;
import com.eldabex.beans.NotStandardAddOrderBean;
import com.eldabex.beans.SlaTypeBean;
import com.eldabex.util.ConstantUrl;
import com.eldabex.util.TitleUtil;
import com.eldabex.util.UtilBeanToPreference;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.NetCallback;
import com.fenvetia.frame.NormalUtils;
import com.fenvetia.frame.PreferencesUtils;
import com.fenvetia.frame.UIUtil;
import com.fenvetia.frame.UtilHttp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备安装调试服务 界面
 */
public class TecSupportAnzhuangActivity extends BaseActivity {

	/**
	 * Form inputs: commitClick requires contact and phone, and sends the email, requirement and
	 * address as empty strings when they are blank.
	 */
	private EditText tecsupport_anzhuang_connect, tecsupport_anzhuang_phone, tecsupport_anzhuang_email;
	private EditText tecsupport_anzhuang_requirement, tecsupport_anzhuang_address;
	/**
	 * Gets one inflated row per service level from the SLATYPE response; the shown code only
	 * appends to it.
	 */
	private LinearLayout tecsupport_servicelevel_layout;
	private TextView tecsupport_anzhuang_price;
	
	/**
	 * Stays null until the SLATYPE response arrives, which selects the first level, or until a row
	 * is tapped. commitClick refuses to submit while it is null, and sends its id and price as
	 * APPLY_SLA and APPLY_PRICE.
	 */
	private SlaTypeBean selectedSlaTypeBean;
	private TextView tecsupport_anzhuang_upload;
	
	/**
	 * Sent as PRODUCT_TYPE in the SLATYPE query and reused as apply_mode in the submitted JSON, so
	 * both requests use the same value.
	 */
	private String PRODUCT_TYPE = "7";
	/**
	 * Name of the picked file without its folder, sent as filename next to the file stream.
	 */
	private String uploadFileName;
	/**
	 * Set only by onActivityResult after a file is picked. commitClick attaches a file only when
	 * both this and uploadFileName are set.
	 */
	private File uploadFile;
	/**
	 * Opened from uploadFile by commitClick for each submission and handed to the request as is.
	 */
	private InputStream uploadFileStream;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tecsupport_anzhuang);

		tecsupport_anzhuang_connect = (EditText) findViewById(R.id.tecsupport_anzhuang_connect);
		tecsupport_anzhuang_phone = (EditText) findViewById(R.id.tecsupport_anzhuang_phone);
		tecsupport_anzhuang_email = (EditText) findViewById(R.id.tecsupport_anzhuang_email);
		tecsupport_anzhuang_requirement = (EditText) findViewById(R.id.tecsupport_anzhuang_requirement);
		tecsupport_anzhuang_address = (EditText) findViewById(R.id.tecsupport_anzhuang_address);

		tecsupport_servicelevel_layout = (LinearLayout) findViewById(R.id.tecsupport_servicelevel_layout);
		tecsupport_anzhuang_price = (TextView) findViewById(R.id.tecsupport_anzhuang_price);
		tecsupport_anzhuang_upload = (TextView) findViewById(R.id.tecsupport_anzhuang_upload);
		
		TextView tecsupport_anzhuang_commit = (TextView) findViewById(R.id.tecsupport_anzhuang_commit);
		tecsupport_anzhuang_commit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				commitClick(v);
			}
		});
		// Finds the same view already held in the tecsupport_anzhuang_upload field and attaches
		// the upload handler to it.
		TextView tecsupport_anzhuang_upload = (TextView) findViewById(R.id.tecsupport_anzhuang_upload);
		tecsupport_anzhuang_upload.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				uploadClick(v);
			}
		});

		TitleUtil.initTitle(this, "设备安装调试服务");

		// Prefills the form only; commitClick reads the login again, so a login made after this
		// point still counts when submitting.
		LoginBean loginBean = UtilBeanToPreference.getBeanFromPreferences(this, PreferencesUtils.PREFERENCE_KEY_LOGIN);
		if (loginBean != null) {
			tecsupport_anzhuang_connect.setText(loginBean.getNickname());
			tecsupport_anzhuang_phone.setText(loginBean.getTelphone());
		}
		
		// Asks for the service levels of PRODUCT_TYPE. UtilHttp is given a List<SlaTypeBean> type,
		// so onSuccess receives a list that is already parsed.
		RequestParams slaTypeParams = new RequestParams();
		slaTypeParams.addBodyParameter("fun", "SLATYPE");
		slaTypeParams.addBodyParameter("PRODUCT_TYPE", PRODUCT_TYPE);
		Type slatypeParamsType = new TypeToken<List<SlaTypeBean>>() {}.getType();
		UtilHttp.post(this, ConstantUrl.serviceUrl, slaTypeParams, slatypeParamsType, new NetCallback() {

			@Override
			public void onSuccess(Object response) {
				// The cast relies on the type passed to UtilHttp.post. The next line reads index 0
				// without a size check, so the response is expected to hold at least one level.
				final List<SlaTypeBean> responseBeans = (List<SlaTypeBean>) response;
				// default select the first one
				selectedSlaTypeBean = responseBeans.get(0);
				tecsupport_anzhuang_price.setText("参考价格：" + selectedSlaTypeBean.getPrice());
				
				for (int i = 0; i < responseBeans.size(); ++i) {
					View view = View.inflate(TecSupportAnzhuangActivity.this, R.layout.layout_text_wrapcontent, null);
					TextView text = (TextView) view.findViewById(R.id.text);
					
					final SlaTypeBean bean = responseBeans.get(i);
					text.setText(bean.getTypeName());
					
					view.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Each row's listener holds its own bean, so tapping the second row
							// selects the second level, shows its price and toasts its memo.
							selectedSlaTypeBean = bean;
							tecsupport_anzhuang_price.setText("参考价格：" + selectedSlaTypeBean.getPrice());
							Toast.makeText(TecSupportAnzhuangActivity.this, bean.getTypeMemo(), Toast.LENGTH_SHORT).show();
						}
					});
					
					tecsupport_servicelevel_layout.addView(view);
				}
			}

			// On failure no rows are added and selectedSlaTypeBean stays null, so commitClick
			// stops at the service level check.
			@Override
			public void onFailure(HttpException exception, String massage) {
			}
		});
	}
	
	/**
	 * 提交
	 */
	public void commitClick(View v) {
		// Without a saved login the user is sent to LoginActivity and nothing is posted.
		LoginBean loginBean = UtilBeanToPreference.getBeanFromPreferences(this, PreferencesUtils.PREFERENCE_KEY_LOGIN);
		if (loginBean == null) {
			Intent intent = new Intent();
			intent.setClass(TecSupportAnzhuangActivity.this, LoginActivity.class);
			startActivity(intent);
			return;
		}
		
		// Checks run in the order contact, phone, service level; the first check that fails shows
		// its toast and ends the method.
		if (NormalUtils.isEmpty(tecsupport_anzhuang_connect.getText().toString().trim())) {
			Toast.makeText(TecSupportAnzhuangActivity.this, "请先填写联系人", Toast.LENGTH_SHORT).show();
			return;
		}

		if (NormalUtils.isEmpty(tecsupport_anzhuang_phone.getText().toString().trim())) {
			Toast.makeText(TecSupportAnzhuangActivity.this, "请先填写电话", Toast.LENGTH_SHORT).show();
			return;
		}

		if (selectedSlaTypeBean == null) {
			Toast.makeText(TecSupportAnzhuangActivity.this, "请先选择服务级别", Toast.LENGTH_SHORT).show();
			return;
		}
		
		AjaxParams params = new AjaxParams();
		params.put("fun", "ADDAPPLY");
		params.put("wc_customer_id", loginBean.getId());
		// Adds the file part only when a file was picked. A new stream is opened from uploadFile
		// on each tap, and if the file cannot be opened the submission is abandoned.
		if (!NormalUtils.isEmpty(uploadFileName) && uploadFile != null) {
			try {
				uploadFileStream = new FileInputStream(uploadFile);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				Toast.makeText(TecSupportAnzhuangActivity.this, "File select error", Toast.LENGTH_SHORT).show();
				return;
			}
			params.put("file", uploadFileStream);  
			params.put("filename", uploadFileName);
		}
		// Json串
		JSONObject paramObject = new JSONObject();
		// The detail has the shape {"Data":[{...}]}, with one apply object in an array under Data,
		// and it is sent as the jsonDetail string.
		JSONArray paramArray = new JSONArray();
		JSONObject jsonObject = new JSONObject();
		try {
			// Blank optional fields are written as empty strings so that every key is present;
			// apply_title, APPLY_SUM and APPLY_QQ are always empty.
			if (NormalUtils.isEmpty(tecsupport_anzhuang_requirement.getText().toString())) {
				jsonObject.put("apply_memo", "");
			} else {
				jsonObject.put("apply_memo", tecsupport_anzhuang_requirement.getText().toString());
			}
			jsonObject.put("apply_mode", PRODUCT_TYPE);
			jsonObject.put("apply_title", "");
			jsonObject.put("APPLY_SUM", "");

			if (NormalUtils.isEmpty(tecsupport_anzhuang_address.getText().toString().trim())) {
				jsonObject.put("SERVICE_ADDRESS", "");
			} else {
				jsonObject.put("SERVICE_ADDRESS", tecsupport_anzhuang_address.getText().toString().trim());
			}
			jsonObject.put("APPLY_NAME", tecsupport_anzhuang_connect.getText().toString().trim());
			jsonObject.put("APPLY_PHONE", tecsupport_anzhuang_phone.getText().toString().trim());
			if (NormalUtils.isEmpty(tecsupport_anzhuang_email.getText().toString().trim())) {
				jsonObject.put("APPLY_EMAIL", "");
			} else {
				jsonObject.put("APPLY_EMAIL", tecsupport_anzhuang_email.getText().toString().trim());
			}
			jsonObject.put("APPLY_QQ", "");
			jsonObject.put("APPLY_SLA", selectedSlaTypeBean.getId());
			jsonObject.put("APPLY_PRICE", selectedSlaTypeBean.getPrice());

			paramArray.put(jsonObject);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		try {
			paramObject.put("Data", paramArray);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		params.put("jsonDetail", paramObject.toString());
		
		// FinalHttp calls onStart before the request runs, so the loading dialog shown there is
		// dismissed in both onSuccess and onFailure.
		FinalHttp fh = new FinalHttp();
		fh.post(ConstantUrl.serviceUrl, params, new AjaxCallBack<Object>() {

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				UIUtil.dismissLoadingDialog();
				
				Gson gson = new Gson();
				// The response is parsed from its string form. Success means a non-empty Data list
				// whose first entry has result 1; every other case shows the same failure toast.
				final NotStandardAddOrderBean responseBean = gson.fromJson(t.toString(), NotStandardAddOrderBean.class);

				if (responseBean.getData().size() > 0) {
					if (responseBean.getData().get(0).getResult() == 1) {
						AlertDialog.Builder builder = new AlertDialog.Builder(TecSupportAnzhuangActivity.this);  
					    builder.setMessage("您的订单号：" + responseBean.getData().get(0).getOrder_no() + ", 我们会在24小时内联系您");  
					    builder.setTitle("需求提交成功");  
					    // The dialog cannot be cancelled, so this button is the only way out of
					    // it. It opens SZHomeActivity without finishing this screen.
					    builder.setPositiveButton("返回首页", new DialogInterface.OnClickListener() {  
					        public void onClick(DialogInterface dialog, int which) {  
					            dialog.dismiss(); 
					            
								// 进入首页
								Intent mainPageIntent = new Intent();
								mainPageIntent.setClass(TecSupportAnzhuangActivity.this, SZHomeActivity.class);
								startActivity(mainPageIntent);
					        }  
					    });
					    AlertDialog dialog = builder.create();  
					    dialog.setCancelable(false);
					    dialog.show();
					} else {
						Toast.makeText(TecSupportAnzhuangActivity.this, "提交失败", Toast.LENGTH_SHORT).show();							
					}
				} else {
					Toast.makeText(TecSupportAnzhuangActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				UIUtil.dismissLoadingDialog();
				Toast.makeText(TecSupportAnzhuangActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onStart() {
				super.onStart();
				UIUtil.showLoadingDialog(TecSupportAnzhuangActivity.this);
			}
		});
	}
	
	/**
	 * 上传设备清单
	 */
	public void uploadClick(View v) {
        // Opens a system chooser to pick content. The result comes back to onActivityResult under
        // request code 6384.
        Intent target = FileUtils.createGetContentIntent();  
        Intent intent = Intent.createChooser(target, "文件选择");  
        startActivityForResult(intent, 6384);
	}
	
	@Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
        super.onActivityResult(requestCode, resultCode, data);  
        // Ignores other request codes, cancelled picks and a missing Intent. Any exception while
        // resolving the path keeps the previous selection and shows an error toast.
        if (requestCode == 6384 && resultCode == RESULT_OK) {
			if(data != null) {
				Uri uri = data.getData();
				try {
					String path = FileUtils.getPath(this, uri);   			
					File file = new File(path);
					// For a file at /sdcard/list.xls, the name becomes list.xls and the label
					// reads 上传设备清单：list.xls.
					uploadFileName = file.getName();
					uploadFile = file;
					tecsupport_anzhuang_upload.setText("上传设备清单：" + file.getName());
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(TecSupportAnzhuangActivity.this, "File select error", Toast.LENGTH_SHORT).show();
				}
			}
        }
    }
}
