/*
 * Lets a logged-in user submit a free-text request with an optional budget, dictate that text by
 * speech, open a web page, or place a phone call. Clicks from five views all go through onClick,
 * which dispatches by view id. Voice input saves the current text in textOriginal, clears
 * mIatResults and configures mIat in setParam; then the recognizer dialog or the bare recognizer
 * feeds results to printResult, which rewrites the field as the saved text plus every fragment so
 * far. Submitting reloads the saved login, checks the text in setRequest, and detaches the submit
 * listener until the response decides whether to reattach it.
 */
package com.eldabex.act;

import com.elrevex.gcs.anancustom.activity.LoginActivity;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.iflytek.sunflower.FlowerCollector;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ellara.R;
import com.ellara.xunfei.JsonParser;
import com.eldabex.beans.AboutUsBean;
import com.eldabex.beans.LoginBean;
import com.eldabex.util.ConstantUrl;
import com.eldabex.util.MyLogUtils;
import com.eldabex.util.UtilBeanToPreference;
import com.eldabex.widgets.LoadingDialog;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.NetCallback;
import com.fenvetia.frame.NormalUtils;
import com.fenvetia.frame.PreferencesUtils;
import com.fenvetia.frame.UtilHttp;
import com.fenvetia.frame.widget.CustomAlertDlg;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GaoduanWeixiu extends BaseActivity implements View.OnClickListener {
	// 返回  语音输入
	private ImageView iv_gw_back, iv_gw_voice;
	/**
	 * Tapping it runs setToWebView, which fetches the page address from the server before opening
	 * WebViewActivity.
	 */
	private RelativeLayout rl_gw_service;
	/**
	 * The budget field is sent exactly as typed: it is not trimmed or checked, so a blank field is
	 * sent as an empty string.
	 */
	private EditText et_gw_content,/* 预算金额 */ et_es_price;
	private LinearLayout ll_gw_call/* 拨打电话 */ ,ll_gw_sure;/*  提交 */
	
	/**
	 * Reloaded from preferences on every submit click; setRequest reads its token, so it must be
	 * non-null before setRequest runs.
	 */
	private LoginBean loginBean;
	/**
	 * Null until the first submission; setDialog replaces it each time, and both network callbacks
	 * dismiss it.
	 */
	private LoadingDialog loadingDialog;
	// 语音有关设定
	private SpeechRecognizer mIat;// 语音识别对象
	/**
	 * Opened in inieVoice and only read here: "iat_show" in onClick, language and timing settings
	 * in setParam, so defaults apply unless something else writes this store.
	 */
	private SharedPreferences mSharedPreferences;// 支持数据本地保存对象
	/**
	 * One reused Toast, so each showTip call replaces the previous message instead of queueing a
	 * new one.
	 */
	private Toast mToast;// 提示
	/**
	 * Used when "iat_show" is true, which is the default.
	 */
	private RecognizerDialog mIatDialog;// 语音识别对话框
	
	private static String TAG = GaoduanWeixiu.class.getSimpleName();
	// 用HashMap存储听写结果
	private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
	// 引擎类型
	private String mEngineType = "cloud";
	//全局变量保存  语音前的内容
	private String textOriginal;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gaoduanweixiu);
		// Must run before initListener, which attaches listeners to the fields filled here.
		initView();
		initListener();
		// Creates mSharedPreferences and mToast, which the voice click and showTip need.
		inieVoice();
	}
	private void inieVoice() {
		// 初始化识别对象
		mIat = SpeechRecognizer.createRecognizer(this, mInitListener);

		// 初始化听写Dialog
		mIatDialog = new RecognizerDialog(this, mInitListener);

		// This store is read by setParam and the voice branch of onClick.
		mSharedPreferences = getSharedPreferences("com.iflytek.setting",
				Activity.MODE_PRIVATE);
		// Created with empty text; showTip sets the real text before each show.
		mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);

	}
	
	@Override
	protected void onResume() {
		// 移动数据统计分析
		FlowerCollector.onResume(this);
		FlowerCollector.onPageStart(TAG);
		super.onResume();
	}

	@Override
	protected void onPause() {
		// 移动数据统计分析
		FlowerCollector.onPageEnd(TAG);
		FlowerCollector.onPause(this);
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		// 退出时释放连接（释放连接，停止录音识别,并且将语音识别实例销毁。）
		super.onDestroy();
		// cancel stops any recording in progress before destroy releases the recognizer.
		mIat.cancel();
		mIat.destroy();
	}
	private void initView() {
		iv_gw_back = (ImageView) this.findViewById(R.id.iv_gw_back);
		rl_gw_service = (RelativeLayout) this.findViewById(R.id.rl_gw_service);
		et_gw_content = (EditText) this.findViewById(R.id.et_gw_content);
		ll_gw_call = (LinearLayout) this.findViewById(R.id.ll_gw_call);
		ll_gw_sure = (LinearLayout) this.findViewById(R.id.ll_gw_sure);
		et_es_price = (EditText) this.findViewById(R.id.et_es_price);
		iv_gw_voice = (ImageView) this.findViewById(R.id.iv_gw_voice);
	}

	private void initListener() {
		iv_gw_back.setOnClickListener(this);
		rl_gw_service.setOnClickListener(this);
		ll_gw_call.setOnClickListener(this);
		ll_gw_sure.setOnClickListener(this);
		iv_gw_voice.setOnClickListener(this);
		
		// This watcher only warns. It neither trims nor blocks input, and the hard bounds are
		// enforced in setRequest.
		et_gw_content.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String string = s.toString();
				// The warning appears from 300 characters on, on every change. setRequest rejects
				// only trimmed text longer than 300.
				if(string.length()>=300){
					Toast.makeText(GaoduanWeixiu.this, "清单内容不能多于300个字", Toast.LENGTH_SHORT).show();
					return;
				}
				
			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.iv_gw_back) {
			finish();
		} else if(id == R.id.rl_gw_service) {
			setToWebView();
		} else if(id == R.id.ll_gw_call) {
			setCall();
		} else if(id == R.id.ll_gw_sure) {
			// Read fresh on each click, so a login saved to preferences since the last click is
			// used.
			loginBean = UtilBeanToPreference.getBeanFromPreferences(this,
					PreferencesUtils.PREFERENCE_KEY_LOGIN);
			// With no saved login, LoginActivity opens and nothing is sent. The user must tap
			// submit again after logging in.
			if (loginBean == null) {
				Intent intent = new Intent();
				intent.setClass(this, LoginActivity.class);
				startActivity(intent);
				
			} else {
				// A saved login with an empty token does nothing and shows no message.
				if(!NormalUtils.isEmpty(loginBean.getToken())) {
					setRequest();
				}
			}
		}else if(id == R.id.iv_gw_voice){
			FlowerCollector.onEvent(this, "iat_recognize");
			// Taken before clearing the results, so each dictation session appends to the text as
			// it stood when the session began.
			textOriginal = et_gw_content.getText().toString();
			// Clears fragments from an earlier session so they are not concatenated again.
			mIatResults.clear();
			// 设置参数
			setParam();
			// Defaults to true, so the bare recognizer runs only when this preference is stored as
			// false.
			boolean isShowDialog = mSharedPreferences.getBoolean(
					"iat_show", true);
			if (isShowDialog) {
				// 显示听写对话框
				Log.e("TAG", "....."+"SHOW");
				mIatDialog.setListener(mRecognizerDialogListener);
				mIatDialog.show();
				showTip("请开始说话…");
			} else {
				 Log.e("TAG", "....."+"ELSE");
				 //不显示听写对话框
				ret = mIat.startListening(mRecognizerListener);
				if (ret != ErrorCode.SUCCESS) {
					showTip("听写失败,错误码：" + ret);
				} else {
					showTip("请开始说话…");
				}
			}
		}
	}
	
	/** 跳转 到高端维修服务页面 */
	private void setToWebView() {
		// Sends "fun" and OBJECT_TYPE to commonUrl. UtilHttp receives the List<AboutUsBean> type
		// and passes the result to onSuccess, which is cast to that list.
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "abountus");
		params.addBodyParameter("OBJECT_TYPE","34");

		// The anonymous TypeToken subclass keeps the generic element type, which a plain
		// List.class would lose.
		Type type = new TypeToken<List<AboutUsBean>>(){}.getType();
		UtilHttp.post(this, ConstantUrl.commonUrl, params, type,new NetCallback() {

					@SuppressWarnings("unchecked")
					@Override
					public void onSuccess(Object o) {
						List<AboutUsBean> list = (List<AboutUsBean>) o;
						// A null list, an empty list and an empty url all lead to the same "操作失败"
						// toast. Only the first element is used.
						AboutUsBean bean = (list == null || list.isEmpty()) ? null : list.get(0);
						if (bean != null && !NormalUtils.isEmpty(bean.getUrl())) {
							Intent intent = new Intent();
							intent.putExtra("web_url", bean.getUrl());
							intent.putExtra("web_title", "高端维修服务");
							intent.setClass(GaoduanWeixiu.this,
									WebViewActivity.class);
							startActivity(intent);
						} else {

							Toast.makeText(GaoduanWeixiu.this, "操作失败",
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// The message depends on connectivity at failure time: with no network the
						// network toast appears, otherwise every failure is reported as a timeout.
						if (!NormalUtils.isNetworkAvailable(GaoduanWeixiu.this)) {
							Toast.makeText(GaoduanWeixiu.this, "网络不给力，请检查网络设置",
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(GaoduanWeixiu.this, "超时",
									Toast.LENGTH_SHORT).show();
						}
					}

				});
	}

	/** 拨打 电话 */
	private void setCall() {
		final CustomAlertDlg mCustomDlg = new CustomAlertDlg(GaoduanWeixiu.this,3);
		mCustomDlg.setBtnOKListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// ACTION_CALL dials at once, without the dialer's confirmation, and needs the
				// CALL_PHONE permission.
				Uri uri = Uri.parse("tel:4000000000");
				Intent intent = new Intent();
				intent.setData(uri);
				intent.setAction(Intent.ACTION_CALL);
				startActivity(intent);
				mCustomDlg.dismiss();
			}
		});
		
		mCustomDlg.setBtnCancelListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCustomDlg.dismiss();
			}
		});
		mCustomDlg.show();
		mCustomDlg.setTitle("呼叫4000000000");
		mCustomDlg.getTextView().setText("呼叫4000000000");
	}
	
	//提交订单的数据
	private void setRequest() {
		// The text is trimmed, so whitespace only counts as empty, and the 5 to 300 bounds apply
		// to the trimmed length. Example: "  abc  " becomes "abc", length 3, and is rejected as
		// under 5.
		String applymemo = et_gw_content.getText().toString().trim();
		if(applymemo.equals("")) {
			Toast.makeText(GaoduanWeixiu.this, "请填写清单内容", Toast.LENGTH_SHORT).show();
			return;
		}
		if(applymemo.length()<5){
			Toast.makeText(GaoduanWeixiu.this, "清单内容不能少于5个字", Toast.LENGTH_SHORT).show();
			return;
		}
		if(applymemo.length()>300){
			Toast.makeText(GaoduanWeixiu.this, "清单内容不能多于300个字", Toast.LENGTH_SHORT).show();
			return;
		}
		String getPrice = et_es_price.getText().toString();
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("Fun", "FIXAPPLY");
		String token = loginBean.getToken();
		params.addBodyParameter("customerid", token);
		params.addBodyParameter("applymemo", applymemo);
		params.addBodyParameter("applybudget", getPrice);
		// 防止多次点击提交
		ll_gw_sure.setOnClickListener(null);
		// Shows a modal progress dialog that a touch outside cannot dismiss.
		setDialog();
		// The submit listener stays detached until a network failure, a non-success result or an
		// unparseable response reattaches it. On result "1" the user can only leave through the dialog, which finishes
		// the activity.
		httpUtils.send(HttpRequest.HttpMethod.POST,
				ConstantUrl.wpmodelUrl, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Dismissed before parsing, so it also closes when the body cannot be
						// parsed.
						if (loadingDialog != null) {
							loadingDialog.dismiss();
						}
						String result = responseInfo.result;
						MyLogUtils.e("TAG", "高端维修////result："+result);
						try {
							// Expects {"Data":[{"result":..., "Message":...}]} and reads only the
							// first element. A non-JSON body, a missing key or an empty array
							// throws JSONException and goes to the catch block.
							JSONObject jsonObject = new JSONObject(result);
							 JSONArray jsonArray =  jsonObject.getJSONArray("Data");
							 JSONObject jsonObject2 =  (JSONObject) jsonArray.get(0);
							 String getResult = jsonObject2.getString("result");
							 String getMessage = jsonObject2.getString("Message");
							 // Only the string "1" counts as success. Any other value shows the
							 // server's Message and re-enables submit.
							 if (getResult.equals("1")) {
								 AlertDialog.Builder builder = new AlertDialog.Builder(GaoduanWeixiu.this);
								 builder.setTitle("提示");
								 // Not cancelable, so Back cannot close it; the button is the only
								 // way out, and it finishes the activity.
								 builder.setCancelable(false);
								 builder.setMessage("需求提交成功！我们的工作人员会尽快与您联系，请耐心等待，谢谢！如有问题，请拨打400-000-0000与我们联系");
								 builder.setPositiveButton("返回首页", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										finish();
									}
								});
								 builder.create().show();
							} else {
								Toast.makeText(GaoduanWeixiu.this, getMessage, Toast.LENGTH_SHORT).show();
								ll_gw_sure.setOnClickListener(GaoduanWeixiu.this);
							}
							
						} catch (JSONException e) {
							ll_gw_sure.setOnClickListener(GaoduanWeixiu.this);
							Toast.makeText(GaoduanWeixiu.this, "操作失败", Toast.LENGTH_SHORT).show();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Same connectivity-based message choice as in setToWebView.
						if (!NormalUtils.isNetworkAvailable(GaoduanWeixiu.this)) {
							Toast.makeText(GaoduanWeixiu.this, "网络不给力，请检查网络设置",
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(GaoduanWeixiu.this, "超时",
									Toast.LENGTH_SHORT).show();
						}
						if (loadingDialog != null) {
							loadingDialog.dismiss();
						}
						// Re-enables submit after any failure so the user can retry.
						ll_gw_sure.setOnClickListener(GaoduanWeixiu.this);
					}
				});
	}
/**********************************语音部分*********/
	private InitListener mInitListener = new InitListener() {

		@Override
		public void onInit(int code) {
			Log.d(TAG, "SpeechRecognizer init() code = " + code);
			// Any nonzero code is shown as a toast with that code.
			if (code != ErrorCode.SUCCESS) {
				Toast.makeText(GaoduanWeixiu.this, "初始化失败，错误码："+code,
						Toast.LENGTH_SHORT).show();
			}
		}
	};
	/**
	 * Only the no-dialog branch of onClick writes this value.
	 */
	int ret = 0; // 函数调用返回值
	/**
	 * 听写UI监听器
	 */
	private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {

		// isLast is ignored: every partial result rewrites the field at once.
		public void onResult(RecognizerResult results, boolean isLast) {
			printResult(results);
		}

		public void onError(SpeechError error) {
			showTip(error.getPlainDescription(true));
		}

	};

	/**
	 * 听写监听器
	 */
	private RecognizerListener mRecognizerListener = new RecognizerListener() {

		public void onBeginOfSpeech() {
			showTip("开始说话");
		}

		public void onError(SpeechError error) {
			showTip(error.getPlainDescription(true));
		}

		public void onEndOfSpeech() {
			showTip("结束说话");
		}

		public void onResult(com.iflytek.cloud.RecognizerResult results,
				boolean isLast) {
			Log.d(TAG, results.getResultString());
			printResult(results);
		}

		// Called repeatedly while recording, so the tip is replaced with the current volume each
		// time.
		public void onVolumeChanged(int volume, byte[] data) {
			showTip("当前正在说话，音量大小：" + volume);
			Log.d(TAG, "返回音频数据：" + data.length);
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

		}
	};

	/**
	 * 显示短时间Toast
	 * @param str
	 */
	private void showTip(String str) {
		mToast.setText(str);
		mToast.show();
	}

	/**
	 * 参数设置
	 */
	public void setParam() {
		// 清空参数
		mIat.setParameter(SpeechConstant.PARAMS, null);
		// 设置听写引擎
		mIat.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
		// 设置返回结果格式
		String resultType = "json";
		// JSON results are required, because printResult parses each result string as a JSON
		// object to read "sn".
		mIat.setParameter(SpeechConstant.RESULT_TYPE, resultType);

		// "en_us" selects English with no accent. Any other value, "mandarin" by default, selects
		// zh_cn and is also passed as the accent.
		String language = mSharedPreferences.getString("iat_language_preference",
				"mandarin");
		if (language.equals("en_us")) {
			// 设置语言
			mIat.setParameter(SpeechConstant.LANGUAGE, "en_us");
		} else {
			// 设置语言
			mIat.setParameter(SpeechConstant.LANGUAGE,
					"zh_cn");
			// 设置语言区域
			mIat.setParameter(SpeechConstant.ACCENT, language);
		}

		// 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
		mIat.setParameter(SpeechConstant.VAD_BOS, mSharedPreferences.getString(
				"iat_vadbos_preference", "4000"));

		// 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
		mIat.setParameter(SpeechConstant.VAD_EOS,
				mSharedPreferences.getString("iat_vadeos_preference", "1000"));

		// 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
		mIat.setParameter(SpeechConstant.ASR_PTT,
				mSharedPreferences.getString("iat_punc_preference", "1"));

		// 设置音频保存路径和格式，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
		mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
		mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH,
				Environment.getExternalStorageDirectory() + "/msc/iat.wav");
	}
	private void printResult(RecognizerResult results) {
		// JsonParser extracts the text, and the same string is parsed again here only for "sn". If
		// that parse fails, sn stays null and the fragment is stored under the null key, which
		// LinkedHashMap allows.
		String text = JsonParser.parseIatResult(results.getResultString());

		String sn=null;
		// 读取json结果中的sn字段
		try {
			JSONObject resultJson = new JSONObject(results.getResultString());
			sn = resultJson.optString("sn");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mIatResults.put(sn, text);

		// Rebuilds the whole dictated text from every stored fragment on each call, so a fragment
		// overwritten under the same sn also changes the result.
		StringBuffer resultBuffer = new StringBuffer();
		for (String key : mIatResults.keySet()) {
			resultBuffer.append(mIatResults.get(key));
		}

    	et_gw_content.setText(textOriginal+resultBuffer.toString());
    	// Moves the cursor to the end, because setText would otherwise leave it at the start.
    	et_gw_content.setSelection(et_gw_content.length());
	}
	
	private void setDialog() {
		// A new dialog for each submission, referenced by loadingDialog so the callbacks can
		// dismiss it.
		loadingDialog = new LoadingDialog(this, "正在提交");
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();
	}
}
