/*
 * Android registration screen that checks a nickname, password, phone number, SMS code, company
 * name and a terms checkbox, then posts a REGISTER request. The SMS-code button validates the
 * phone, disables itself and posts REGISTERCODE. A success response starts a 90-second countdown
 * and stores msgPhone, and register_btnClick compares that against the current phone, so a code
 * must be requested first. Losing focus on the nickname field posts a COMPARE request whose
 * outcome lands in the shared res field. Every server call goes through UtilHttp.post with a
 * NetCallback, and results arrive later on callbacks.
 */
package com.eldabex.act;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.ellara.R;
import com.eldabex.beans.NormalBean;
import com.eldabex.util.ConstantUrl;
import com.eldabex.util.TitleUtil;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.NetCallback;
import com.fenvetia.frame.NormalUtils;
import com.fenvetia.frame.UIUtil;
import com.fenvetia.frame.UtilHttp;

import java.lang.reflect.Type;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterNewActivity extends BaseActivity {

	private ImageView iv_register_show;
	/**
	 * Password visibility state; each tap on the eye icon flips it, then picks the matching icon
	 * and text transformation.
	 */
	private boolean isShow = false;

	EditText register_nickname, register_password, register_compayname;

	EditText register_telephone, register_msgcode;
	TextView register_msgcode_btn;
	
	private String PROVINCE_NAME;
	private String CITY_NAME;
	private String AREA_NAME;

	private String PROVINCE_SID;
	private String CITY_SID;
	private String selectedAreaId;

	private CheckBox register_declare_cb;

	private TextView titlebar_text;
	private String msgCode = "";

	/**
	 * Phone number stored when a REGISTERCODE response reaches onSuccess; empty until then, so
	 * registration is refused with "手机号不匹配" before any code response arrives.
	 */
	private String msgPhone = "";
	/**
	 * Outcome of the latest nickname COMPARE: "1" after onSuccess, "0" after onFailResult0, and
	 * unchanged after onFailure.
	 */
	private String res = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register1);
		register_nickname = (EditText) findViewById(R.id.register_nickname);
		register_password = (EditText) findViewById(R.id.register_password);
		register_compayname = (EditText) findViewById(R.id.register_compayname);
		register_telephone = (EditText) findViewById(R.id.register_telephone);
		register_msgcode = (EditText) findViewById(R.id.register_msgcode);

		register_declare_cb =(CheckBox) findViewById(R.id.register_declare_cb);
		titlebar_text = (TextView) findViewById(R.id.titlebar_text);
		iv_register_show=(ImageView) findViewById(R.id.iv_register_show);
		iv_register_show.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				iv_register_showClick(v);
			}
		});
		TextView register_btn= (TextView) findViewById(R.id.register_btn);
		register_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				register_btnClick(v);
			}
		});
		register_msgcode_btn= (TextView) findViewById(R.id.register_msgcode_btn);
		register_msgcode_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				register_msgcode_btnClick(v);
			}
		});
		TextView register_declare_text= (TextView) findViewById(R.id.register_declare_text);
		register_declare_text.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				tecsupport_guzhang_declare_textClick(v);
			}
		});
		
	
		TitleUtil.initTitle(this, "注册");
		// Runs after the views are bound, because the focus listener it installs reads
		// register_nickname.
		initEvent();
	}
	
	private void initEvent() {

		register_nickname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The check runs only when the field loses focus, so typing alone never triggers a
				// request.
				if (!hasFocus) {
					if (NormalUtils.isUserName(register_nickname.getText()
							.toString())) {
							CheckExitsName(register_nickname.getText().toString());
							
					} else {
						// A non-cancelable dialog makes the user press 确定 before going on with an
						// invalid name.
						AlertDialog.Builder builder = new AlertDialog.Builder(RegisterNewActivity.this);
						builder.setTitle("提示");
						builder.setMessage("用户名为6-12位字符，首位为英文字母");
						builder.setCancelable(false);
						builder.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int arg1) {
										dialog.dismiss();
									}
								});
						
						builder.show();
					}
				}
			}

		});

	}

	public void iv_register_showClick(View v) {
		isShow = !isShow;
		if (isShow) {
			iv_register_show.setImageResource(R.drawable.iv_register_show);
			// HideReturnsTransformationMethod shows the password as plain text, while
			// PasswordTransformationMethod below masks it again.
			register_password
					.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());

		} else {
			iv_register_show.setImageResource(R.drawable.iv_register_noshow);
			register_password
					.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
		}
	}

	/**
	 * Checks run in a fixed order, and the first failure shows a toast and returns before any
	 * request is built. The nickname COMPARE result in res is not consulted here.
	 */
	public void register_btnClick(View v) {
		if (NormalUtils.isUserName(register_nickname.getText().toString())) {
		} else {
			Toast.makeText(RegisterNewActivity.this, "6-12位字符(数字或字母),首位为字母", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// Length is measured on the trimmed text, and the trimmed value is what gets sent, so "
		// abcdef " counts as 6 characters and passes.
		if (NormalUtils.isEmpty(register_password.getText().toString()) ||
				register_password.getText().toString().trim().length() < 6 ||
				register_password.getText().toString().trim().length() > 12) {
			Toast.makeText(RegisterNewActivity.this, "密码为6-12位字符", Toast.LENGTH_SHORT).show();
			return;
		}
		if (NormalUtils.isEmpty(register_telephone.getText().toString())) {
			Toast.makeText(RegisterNewActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		
		if (register_telephone.getText().toString() != null) {
			boolean isMobileNO = checkPhone(register_telephone.getText()
					.toString());
			if (!isMobileNO) {
				Toast.makeText(RegisterNewActivity.this, "手机号格式不正确", Toast.LENGTH_SHORT)
						.show();
				return;
			}
		}
		
		if (NormalUtils.isEmpty(register_msgcode.getText().toString())) {
			Toast.makeText(RegisterNewActivity.this, "短信验证码不能为空", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		
		// Blocks registration if the phone was edited after the code request, or if no code
		// response has arrived yet (msgPhone is still empty).
		if (!msgPhone.trim().equals(register_telephone.getText().toString().trim()) ) {
			Toast.makeText(RegisterNewActivity.this, "手机号不匹配", Toast.LENGTH_SHORT).show();
			return;
		}
		
		if (NormalUtils.isEmpty(register_compayname.getText().toString())) {
			Toast.makeText(RegisterNewActivity.this, "公司名称不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		
		if (!register_declare_cb.isChecked()) {
			Toast.makeText(RegisterNewActivity.this, "同意服务条款后才能注册", Toast.LENGTH_SHORT).show();
			return;
		}
	
		// 提交注册数据
		RequestParams params = new RequestParams();
		// "fun" selects the server operation, and the user fields travel as one JSON string in
		// jsonDetail.
		params.addBodyParameter("fun", "REGISTER");
		params.addBodyParameter("userid", "-100");
		params.addBodyParameter("code", register_msgcode.getText().toString()
				.trim());
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("NICKNAME", register_nickname.getText().toString()
					.trim());
			jsonObject.put("REALNAME", "");
			jsonObject.put("MOBILETEL", register_telephone.getText().toString()
					.trim());
			jsonObject.put("COMPANY", register_compayname.getText().toString());
			jsonObject.put("PASSWORD", register_password.getText().toString()
					.trim());
			jsonObject.put("SEX", "");
			jsonObject.put("PROVINCE_ID", PROVINCE_SID);
			jsonObject.put("CITY_ID",  CITY_SID);
			jsonObject.put("DISTRICT_ID", selectedAreaId);
			jsonObject.put("recommend_id","");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.addBodyParameter("jsonDetail", jsonObject.toString());
		params.addBodyParameter("type", "C");
		// The anonymous TypeToken subclass captures the generic List<NormalBean> type, and the
		// object handed to onSuccess is cast back to that type.
		Type typeOfObject = new TypeToken<List<NormalBean>>() {
		}.getType();
		UtilHttp.post(this, ConstantUrl.commonUrl, params, typeOfObject,
				new NetCallback() {
					@Override
					public void onFailure(HttpException error, String msg) {
						UIUtil.dismissLoadingDialog();
						Toast.makeText(RegisterNewActivity.this, "注册失败，请重试", Toast.LENGTH_LONG)
								.show();
					}

					@Override
					public void onSuccess(Object t) {
						UIUtil.dismissLoadingDialog();
						List<NormalBean> lst = (List<NormalBean>) t;
						// A result of 0 in the first element means the server rejected the
						// registration. Any other value counts as success and finish() closes this
						// screen.
						if (lst.get(0).getResult() == 0) {
							Toast.makeText(RegisterNewActivity.this, "注册失败", Toast.LENGTH_LONG)
									.show();
							return;
						} else {
							Toast.makeText(RegisterNewActivity.this,
									"恭喜您神行服务账号注册成功！", Toast.LENGTH_LONG).show();
							finish();
						}
					}

					@Override
					public void onFailResult0(HttpException error, String msg) {
						UIUtil.dismissLoadingDialog();
						Toast.makeText(RegisterNewActivity.this, msg, Toast.LENGTH_LONG).show();
					}

					@Override
					public void onStart() {
						super.onStart();
						UIUtil.showLoadingDialog(RegisterNewActivity.this);
					}
				});
	}

	/**
	 * Only the phone format is checked before sending; the nickname and other fields are not
	 * required yet.
	 */
	public void register_msgcode_btnClick(View v) {
		if (register_telephone.getText().toString() != null) {
			boolean isMobileNO = checkPhone(register_telephone.getText()
					.toString());
			if (!isMobileNO) {
				Toast.makeText(RegisterNewActivity.this, "请填写正确的手机号",
						Toast.LENGTH_SHORT).show();
				return;
			}
		}

		// Disabled before the request so repeated taps cannot send duplicates. The two failure
		// callbacks re-enable it, and on success the countdown takes over.
		register_msgcode_btn.setEnabled(false);
		// 发送请求获取验证码
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "REGISTERCODE");
		params.addBodyParameter("mobile", register_telephone.getText()
				.toString());
		params.addBodyParameter("usertype", "C");

		Type typeOfObject = new TypeToken<List<NormalBean>>() {
		}.getType();
		UtilHttp.post(this, ConstantUrl.sxsafeUrl, params, typeOfObject,
				new NetCallback() {
					@Override
					public void onFailure(HttpException error, String msg) {
						register_msgcode_btn.setEnabled(true);
						Toast.makeText(RegisterNewActivity.this, "获取短信验证码失败，请重试",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onFailResult0(HttpException error, String msg) {
						register_msgcode_btn.setEnabled(true);
						Toast.makeText(RegisterNewActivity.this, msg, Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(Object t) {
						// The countdown starts even when the result is not 1, so after a refused
						// request the button stays locked for 90 seconds.
						timer();
						List<NormalBean> lst = (List<NormalBean>) t;
						if (lst.get(0).getResult() == 1) {
							Toast.makeText(RegisterNewActivity.this, "获取短信验证码成功",
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(RegisterNewActivity.this,
									"获取短信验证码失败，请重试", Toast.LENGTH_SHORT).show();
						}
						// The phone is read when the response arrives, not when the request was
						// sent, so an edit made meanwhile is what gets stored. It is stored even
						// when the result is not 1.
						msgPhone =register_telephone
								.getText().toString();
					}
				});

	}

	/**
	 * Opens the service-terms screen that the declaration text refers to.
	 */
	public void tecsupport_guzhang_declare_textClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this, TecRegisterDeclareActivity.class);
		startActivity(intent);
	}

	private void timer() {
		// Counts down 90 000 ms with one-second ticks; onFinish restores the button's text, color
		// and clickability.
		CountDownTimer timer = new CountDownTimer(90 * 1000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				if (millisUntilFinished == 0) {
					register_msgcode_btn.setClickable(true);
					register_msgcode_btn.setEnabled(true);
					register_msgcode_btn.setText("重新发送");
					register_msgcode_btn
							.setBackgroundColor(getResources().getColor(
									R.color.color_00bcde));
				} else {
					register_msgcode_btn.setClickable(false);
					register_msgcode_btn.setEnabled(false);
					// Integer division truncates, so 45 500 ms remaining shows "45秒后重发".
					register_msgcode_btn.setText(millisUntilFinished / 1000
							+ "秒后重发");
					register_msgcode_btn.setBackgroundColor(getResources()
							.getColor(R.color.gray_bg));
				}
			}

			@Override
			public void onFinish() {
				register_msgcode_btn.setText("重新发送");
				register_msgcode_btn.setEnabled(true);
				register_msgcode_btn.setClickable(true);
				register_msgcode_btn
						.setBackgroundColor(getResources().getColor(
								R.color.color_00bcde));

			}
		};
		timer.start();
	}

	/**
	 * The request is asynchronous, so the returned res is the value from earlier responses, not
	 * from this one. The focus listener ignores the return value.
	 */
	private String CheckExitsName(String nickname) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "COMPARE");
		params.addBodyParameter("username",nickname);
		params.addBodyParameter("type", "C");
		Type typeOfObject = new TypeToken<List<NormalBean>>() {
		}.getType();
		UtilHttp.post(this, ConstantUrl.commonUrl, params, typeOfObject,
				new NetCallback() {

					@Override
					public void onSuccess(Object t) {
						res = "1";
					}

					@Override
					public void onFailResult0(HttpException error, String msg) {
						res = "0";
						// Shows the server's message, for example a taken name, in a dialog the
						// user must confirm.
						AlertDialog.Builder builder = new AlertDialog.Builder(RegisterNewActivity.this);
						builder.setTitle("提示");
						builder.setMessage(msg);
						builder.setCancelable(false);
						builder.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int arg1) {
										dialog.dismiss();
									}
								});
						
						builder.show();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
		
		return res;
	}
	
	// 验证手机号码
	public static boolean checkPhone(String phone) {

		boolean isValid = true;
		// This all-ones number would match the pattern below, so it is rejected explicitly first.
		if (phone.equals("11111111111")) {
			isValid = false;
			return isValid;
		}
		// Requires exactly 11 digits starting with 1. "13800000000" passes, "23800000000" fails on
		// the first digit, and the 10-digit "1380000000" fails on length.
		Pattern p = Pattern.compile("^(1[0-9])\\d{9}$");
		Matcher m = p.matcher(phone);
		if (!m.matches()) {
			isValid = false;
		}

		return isValid;

	}
}
