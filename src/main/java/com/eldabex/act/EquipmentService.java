/*
 * Lets a logged-in user submit a maintenance request, either typed or dictated through the speech
 * SDK. The request is a list text of 5 to 300 characters after trimming, plus the budget text as
 * typed. The screen can also open a service web page or dial a fixed number. onCreate binds the
 * views and attaches the listeners, then creates the recognizer, so mIat and mIatDialog exist
 * before any click reaches onClick. Results from the dictation dialog and from headless listening
 * both go to printResult, which rebuilds the content field from textOriginal plus every fragment
 * gathered in mIatResults. Submitting disables the confirm button and shows loadingDialog; a
 * rejected or failed reply enables the button again, and an accepted reply ends in a dialog that
 * closes the screen.
 */
package com.eldabex.act;

import com.elrevex.gcs.anancustom.activity.LoginActivity;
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
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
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
import com.eldabex.beans.EquipmentServiceBean;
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

import org.json.JSONException;

/***
 * 设备维保服务
 */
public class EquipmentService  extends BaseActivity implements View.OnClickListener{
	/**
	 * Used as the log tag and as the page name passed to the analytics collector in onResume and
	 * onPause.
	 */
	private static String TAG = MainActivity.class.getSimpleName();
	private ImageView iv_es_back;
	private TextView tv_equipmentservice_title;
	private RelativeLayout rl_es_service;
	private EditText et_es_content;
	private LinearLayout ll_es_call;
	private LinearLayout ll_es_sure;
	private EditText et_es_price;
	private LoadingDialog loadingDialog;
	//语音配置接口
	private ImageView iv_es_voice;//语音配置控件
	private Toast mToast;
	private SharedPreferences mSharedPreferences;
	// 用HashMap存储听写结果
	private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
	private String mEngineType = "cloud";
	/**
	 * Taken when the voice button is pressed; printResult puts it in front of the dictated text on
	 * every result.
	 */
	private String textOriginal;//编辑框清单内容,防止语音识别出来的内容覆盖输入的内容

	private SpeechRecognizer mIat;// 语音听写对象
	private RecognizerDialog mIatDialog;// 语音听写UI
	
	/**
	 * Reloaded from preferences on each confirm click. setRequest reads its token, so it must be
	 * set before setRequest runs.
	 */
	LoginBean loginBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_equipmentservice);
		initView();
		initData();
		initListener();
		//语音识别
		inieVoice();
	}


	/**
	 * The recognizer and the dialog both report engine start-up to mInitListener. The preferences
	 * opened here supply dictation settings to setParam and to the voice click. The single mToast
	 * lets showTip replace the shown text instead of queueing new toasts.
	 */
	private void inieVoice() {
		// 使用SpeechRecognizer对象，可根据回调消息自定义界面；
		mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
		// 使用UI听写功能，请根据sdk文件目录下的notice.txt,放置布局文件和图片资源
		mIatDialog = new RecognizerDialog(this, mInitListener);
		mSharedPreferences = getSharedPreferences("com.iflytek.setting",
				MODE_PRIVATE);

		mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);	
	
	}

	@Override
	protected void onResume() {
		// 移动数据统计分析
		FlowerCollector.onResume(EquipmentService.this);
		FlowerCollector.onPageStart(TAG);
		super.onResume();
	}

	@Override
	protected void onPause() {
		// 移动数据统计分析
		FlowerCollector.onPageEnd(TAG);
		FlowerCollector.onPause(EquipmentService.this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 退出时释放连接
		mIat.cancel();
		mIat.destroy();
	}

	
	
	private void initView() {
		//后退按钮
		iv_es_back = (ImageView) findViewById(R.id.iv_es_back);
		//头标题
		tv_equipmentservice_title = (TextView) findViewById(R.id.tv_equipmentservice_title);
		//维保服务  打开webview
		rl_es_service = (RelativeLayout) findViewById(R.id.rl_es_service);
		//输入清单内容(300字,输入框)
		et_es_content = (EditText) findViewById(R.id.et_es_content);
		//拨打电话按钮
		ll_es_call = (LinearLayout) findViewById(R.id.ll_es_call);
		//确定按钮
		ll_es_sure = (LinearLayout) findViewById(R.id.ll_es_sure);
		//请输入预算
		et_es_price = (EditText) findViewById(R.id.et_es_price);
		iv_es_voice = (ImageView) findViewById(R.id.iv_es_voice);

	}

	private void initData() {
	}
	private void initListener() {
		iv_es_back.setOnClickListener(this);
		rl_es_service.setOnClickListener(this);
		ll_es_sure.setOnClickListener(this);
		ll_es_call.setOnClickListener(this);
		iv_es_voice.setOnClickListener(this);
		
		//edittext监听事件  超过三百个字时提示
		et_es_content.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
				String string = s.toString();
				int len = string.length();
				
				// Only warns and never truncates. It fires on every edit while the length is 300
				// or more, so each keystroke at 301 characters shows another toast.
				if (len >= 300 ) {
					Toast.makeText(EquipmentService.this, "清单内容不能多于300个字", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		
	}
	
		@Override
		public void onClick(View v) {
			
			// Dispatches by view id; only the confirm branch depends on the saved login.
			int id = v.getId();
			if (id == R.id.iv_es_back) {
				finish();
			} else if (id == R.id.rl_es_service) {
				//维保服务
				setToWebView();//跳转webView(对应的网页地址是content服务中的参数)
			} else if (id == R.id.ll_es_sure) {
				//确定按钮
				// 从首选项文件获取登录的信息
				loginBean = UtilBeanToPreference.getBeanFromPreferences(this,
						PreferencesUtils.PREFERENCE_KEY_LOGIN);
				// With no saved login the user is sent to LoginActivity. A saved login with an
				// empty token does nothing.
				if (loginBean == null) {
					Intent intent = new Intent();
					intent.setClass(this, LoginActivity.class);
					startActivity(intent);
				}else if (!NormalUtils.isEmpty(loginBean.getToken())) {
					setRequest();// 将输入文字上传
				}
			} else if (id == R.id.ll_es_call) {
				
				// Type 3 picks the dialog's phone layout. The call is placed only from the OK
				// button, and ACTION_CALL dials directly instead of opening the dialer, which
				// needs the CALL_PHONE permission.
				final CustomAlertDlg mCustomDlg = new CustomAlertDlg(this, 3);	//3表示电话样式
				mCustomDlg.setBtnOKListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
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

			} else if (id == R.id.iv_es_voice) {
				FlowerCollector.onEvent(EquipmentService.this, "iat_recognize");
				// Takes a snapshot of the current text and resets the fragments, so a new
				// dictation appends to what is already typed rather than to the previous session's
				// results.
				textOriginal = et_es_content.getText().toString();
				mIatResults.clear();
				// 设置参数
				setParam();
				
				// iat_show defaults to true, so the SDK dialog is used, with results going to
				// mRecognizerDialogListener, unless that preference was stored as false. In that
				// case listening runs without UI and reports to mRecognizerListener.
				boolean isShowDialog = mSharedPreferences.getBoolean(
						"iat_show", true);
				if (isShowDialog) {
					Log.e("TAG", ".....SHOW");
					// 显示听写对话框
					mIatDialog.setListener(mRecognizerDialogListener);
					mIatDialog.show();
					showTip("请开始说话…");
				} else {
					Log.e("TAG", ".....ELSE");
					// 不显示听写对话框
					ret = mIat.startListening(mRecognizerListener);
					if (ret != ErrorCode.SUCCESS) {
						showTip("听写失败,错误码：" + ret);
					} else {
						showTip("请开始说话…");
					}
				}
			}
		}
	
	//webView
	private void setToWebView() {		
		// Posts fun and OBJECT_TYPE to the common endpoint. UtilHttp parses the reply into a list
		// of AboutUsBean using the TypeToken type below. Only the first element's url is used, and
		// it opens in WebViewActivity with a fixed title.
		RequestParams aboutUsParams = new RequestParams();// 请求参数
		aboutUsParams.addBodyParameter("fun", "abountus");
		aboutUsParams.addBodyParameter("OBJECT_TYPE", "36");
		//封装成bean对象
		Type type = new TypeToken<List<AboutUsBean>>() {
		}.getType();
		//发送请求.获取JSON数据
		UtilHttp.post(this, ConstantUrl.commonUrl, aboutUsParams,
				type, new NetCallback() {
					@Override
					public void onSuccess(Object t) {
						List<AboutUsBean> aboutUsData = (List<AboutUsBean>) t;
						AboutUsBean aboutUsBean = aboutUsData
								.get(0);
						// An empty url shows a generic failure toast instead of opening the web
						// page.
						if (!NormalUtils.isEmpty(aboutUsBean.getUrl())) {
							// 进入服务协议activity
							Intent intent = new Intent();
							intent.putExtra("web_url",
									aboutUsBean.getUrl());
							intent.putExtra("web_title","维保服务");
							intent.setClass(EquipmentService.this,
									WebViewActivity.class);
							startActivity(intent);
						} else {
							Toast.makeText(EquipmentService.this,
									"操作失败", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(HttpException error,
							String msg) {
						// With no network the toast says so; any other failure is reported as a
						// timeout.
						if (!NormalUtils
								.isNetworkAvailable(EquipmentService.this)) {
							Toast.makeText(EquipmentService.this,
									"网络不给力，请检查网络设置",
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(EquipmentService.this,
									"超时", Toast.LENGTH_SHORT)
									.show();
						}
					}
				});
	}

	
	/**
	 * Checks the trimmed list text first: empty, under 5 characters or over 300 stops with a toast
	 * and sends nothing. For example "abc" (3) is rejected and exactly 300 passes. It then posts
	 * Fun, customerid, applymemo and applybudget to wpmodelUrl with HttpUtils.
	 */
	private void setRequest() {
		// 判断输入状况
		String text = et_es_content.getText().toString().trim();
		if (text.equals("")) {
			Toast.makeText(this, "请填写清单内容", Toast.LENGTH_SHORT)
					.show();
			return;
		} else if (text.length() < 5) {
			Toast.makeText(this,
					"清单内容不能少于5个字", Toast.LENGTH_SHORT).show();
			return;
		} else if (text.length() > 300) {
			Toast.makeText(this,
					"清单内容不能多于300个字", Toast.LENGTH_SHORT).show();
			return;
		}

		// 获取预算(EditText)
		String getPrice = et_es_price.getText().toString();
		// 网络访问
		HttpUtils utils = new HttpUtils();
		RequestParams params = new RequestParams();
		// 请求方式（Fun）－－WBAPPLY
		params.addBodyParameter("Fun", "WBAPPLY");
		// 客户ID（customerid）－－客户登录信息中的token(loginBean)
		String token = loginBean.getToken();
		
		// The customer id sent is the login token. onClick calls setRequest only after loading a
		// bean whose token is non-empty.
		params.addBodyParameter("customerid", token);
		// 申请备注（applymemo）
		params.addBodyParameter("applymemo", text);
		// 预算（applybudget）
		params.addBodyParameter("applybudget", getPrice);
		MyLogUtils.e("TAG", "....预算PRICE:"+getPrice);
		
		MyLogUtils.e("TAG",
				"访问维保服务的接口。。。");
		//在发送之前让用户不能再点击
		ll_es_sure.setOnClickListener(null);
		// The confirm listener has just been removed, so a second tap cannot send another request.
		// The callbacks below restore it unless the server accepts the request.
		setDialog();
		utils.send(HttpRequest.HttpMethod.POST,
				ConstantUrl.wpmodelUrl, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(
							ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						MyLogUtils.e("TAG",
								"维保服务////result：" + result);
						// Dismissed before parsing so the loading dialog closes for any reply.
						if (loadingDialog != null) {
							loadingDialog.dismiss();
						}

						// The reply is parsed twice: the outer object's data field holds a JSON
						// array string, and the first element of that array carries result and
						// message.
						EquipmentServiceBean esBean = JSONObject.parseObject(result, EquipmentServiceBean.class);
						MyLogUtils.e("TAG",
								"/////////esBean:" + esBean);
						List<EquipmentServiceBean> esBeanList = JSONArray.parseArray(esBean.getData(), EquipmentServiceBean.class);
						if(esBeanList!= null&&esBeanList.size() >0){
							EquipmentServiceBean serviceBean = esBeanList.get(0);
							String result1 = serviceBean.getResult();
							String message = serviceBean.getMessage();
							// Result "1" means accepted. A non-cancelable dialog follows, and its
							// only button closes this activity; the confirm button stays disabled.
							// Any other value shows the server's message and enables submitting
							// again.
							if (result1.equals("1")) {
								AlertDialog.Builder builder = new AlertDialog.Builder(EquipmentService.this);
								builder.setTitle("提示");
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
								Toast.makeText(EquipmentService.this, message, Toast.LENGTH_SHORT).show();
								ll_es_sure.setOnClickListener(EquipmentService.this);
							}
						} else {
							ll_es_sure.setOnClickListener(EquipmentService.this);
						}
					}

					@Override
					public void onFailure(HttpException error,
							String msg) {
						if (!NormalUtils
								.isNetworkAvailable(EquipmentService.this)) {
							Toast.makeText(EquipmentService.this,
									"网络不给力，请检查网络设置",
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(EquipmentService.this,
									"超时", Toast.LENGTH_SHORT)
									.show();
						}
						if (loadingDialog != null) {
							loadingDialog.dismiss();
						}
						//提交请求失败、回调方法，失败了。又可以提交了
						ll_es_sure.setOnClickListener(EquipmentService.this);
					}
				});
	}
	/**
	 * Reuses the single mToast, so frequent tips such as volume updates replace each other instead
	 * of stacking.
	 */
	private void showTip(final String str) {
		mToast.setText(str);
		mToast.show();
	}

	/**
	 * 参数设置
	 */
	public void setParam() {
		// 清空参数
		mIat.setParameter("params", null);

		// 设置听写引擎
		mIat.setParameter("engine_type", mEngineType);
		// 设置返回结果格式
		mIat.setParameter("result_type", "json");

		// Any stored value other than en_us is sent as language zh_cn, with the value itself as
		// the accent. The default gives zh_cn with accent mandarin. The endpoint timeouts and
		// punctuation setting are also read from preferences as strings.
		String lag = mSharedPreferences
				.getString("iat_language_preference", "mandarin");
		if (lag.equals("en_us")) {
			// 设置语言
			mIat.setParameter("language", "en_us");
		} else {
			// 设置语言
			mIat.setParameter("language", "zh_cn");
			// 设置语言区域
			mIat.setParameter("accent", lag);
		}
		// 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
		mIat.setParameter("vad_bos",
				mSharedPreferences.getString("iat_vadbos_preference", "4000"));	
		
		// 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
		mIat.setParameter("vad_eos",
				mSharedPreferences.getString("iat_vadeos_preference", "1000"));

		// 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
		mIat.setParameter("asr_ptt",
				mSharedPreferences.getString("iat_punc_preference", "1"));

		// 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
		mIat.setParameter("audio_format", "wav");
		// Every dictation uses this same fixed audio path on external storage.
		mIat.setParameter("asr_audio_path", Environment
				.getExternalStorageDirectory() + "/msc/iat.wav");
	}
	
	
	
	/**
	 * 初始化监听器。
	 */
	private InitListener mInitListener = new InitListener() {

		@Override
		public void onInit(int code) {
			Log.d(TAG, "SpeechRecognizer init() code = " + code);
			// The recognizer and the dialog share this listener, so a start-up failure in either
			// shows the same toast.
			if (code != ErrorCode.SUCCESS) {
				Toast.makeText(EquipmentService.this, "初始化失败，错误码：" + code, Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	

	/**
	 * Holds only the code from the latest startListening call in onClick.
	 */
	int ret = 0; // 函数调用返回值

	/**
	 * 听写监听器。(图形识别)
	 */
	private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {

		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			// isLast is ignored; each partial result is merged into the field as soon as it
			// arrives.
			printResult(results);

		}
		/**
		 * 识别回调错误.
		 */
		@Override
		public void onError(SpeechError error) {
			showTip(error.getPlainDescription(true));
		}

	};

	/**
	 * Gets the text through JsonParser and reads sn from the same JSON separately. If the JSON
	 * does not parse, sn stays null and the fragment is stored under the null key, which
	 * LinkedHashMap allows. The field is then rebuilt in full: with textOriginal "pump " and
	 * fragments "check" and " valve" it becomes "pump check valve".
	 */
	private void printResult(RecognizerResult results) {
		String text = JsonParser.parseIatResult(results.getResultString());

		String sn = null;
		// 读取json结果中的sn字段
		try {
			org.json.JSONObject resultJson = new org.json.JSONObject(results
					.getResultString());
			sn = resultJson.optString("sn");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		mIatResults.put(sn, text);

		StringBuffer resultBuffer = new StringBuffer();
		for (String key : mIatResults.keySet()) {
			resultBuffer.append(mIatResults.get(key));
		}
		
		// setText also fires the 300-character watcher, so long dictated text triggers the warning
		// as well.
		et_es_content.setText(textOriginal + resultBuffer.toString());// 听写结果显示
		et_es_content.setSelection(et_es_content.length());// 设置光标位置
	}

	/**
	 * 听写监听器。(语音识别)
	 */
	private RecognizerListener mRecognizerListener = new RecognizerListener() {

		@Override
		public void onBeginOfSpeech() {
			showTip("开始说话");
		}

		@Override
		public void onError(SpeechError error) {
			showTip(error.getPlainDescription(true));
		}

		@Override
		public void onEndOfSpeech() {
			showTip("结束说话");
		}

		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			Log.d(TAG, results.getResultString());
			printResult(results);
		}

		@Override
		public void onVolumeChanged(int volume, byte[] data) {
			// Called repeatedly while audio is captured; each call replaces the shown tip.
			showTip("当前正在说话，音量大小：" + volume);
			Log.d(TAG, "返回音频数据：" + data.length);
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
		}
	};
	//加载dialog
	private void setDialog() {
		// A new dialog is made on each submission and stored where the request callbacks dismiss
		// it; touching outside it does not close it.
		loadingDialog = new LoadingDialog(this, "正在提交");
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();
	}

}
