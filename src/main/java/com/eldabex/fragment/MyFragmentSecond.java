/*
 * Shows the user's personal page and keeps it in step with the login record held in preferences.
 * The loginBean field is reread from preferences on view creation and on every resume. The field's
 * null or non-null value switches between the guest and logged-in layouts and gates most menu
 * taps, which send guests to LoginActivity instead. Several flows chain through callbacks in a
 * fixed order: the avatar goes camera or gallery, then crop, then upload, then a repeated login
 * request that stores the refreshed record. The version check shows a dialog, then starts and
 * binds the download service, then calls binder.start on connect. Server calls post to
 * ConstantUrl.commonUrl with a fun parameter and, for the UtilHttp calls, expect a JSON list whose
 * first element carries the answer.
 */
package com.eldabex.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.loopj.android.http.AsyncHttpClient;
import com.ellara.R;
import com.eldabex.SZApplication;
import com.eldabex.act.FeedbackActivity;
import com.eldabex.act.InfoManagerActivity;
import com.eldabex.act.InfoManagerEditActivity;
import com.elrevex.gcs.anancustom.activity.LoginActivity;
import com.elrevex.gcs.anancustom.mine.MyAccountActivity;
import com.eldabex.act.MyOrderActivity;
import com.eldabex.act.RechangeYXActivity;
import com.eldabex.act.RegisterNewActivity;
import com.eldabex.act.SettingActivity;
import com.eldabex.act.TestActivity;
import com.eldabex.act.WebViewActivity;
import com.eldabex.beans.AboutUsBean;
import com.eldabex.beans.LoginBean;
import com.eldabex.beans.UploadHeadPicBean;
import com.eldabex.beans.VersionBean;
import com.eldabex.util.ConstantUrl;
import com.eldabex.util.MyLogUtils;
import com.eldabex.util.UtilBeanToPreference;
import com.eldabex.util.update.DownloadService;
import com.eldabex.widgets.CustomShareWindow;
import com.eldabex.widgets.FastBlur;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.BaseFragment;
import com.fenvetia.frame.NetCallback;
import com.fenvetia.frame.NormalUtils;
import com.fenvetia.frame.PreferencesUtils;
import com.fenvetia.frame.UtilHttp;
import com.fenvetia.frame.UtilsLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Set;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 个人中心
 */
public class MyFragmentSecond extends BaseFragment implements View.OnClickListener {
	private TextView my_money_tv, my_nickname_tv, my_user_score_tv, my_coupon_layout, tv_myfragment_jifen;
	private ImageView my_userlogo, iv_myfragment_share, iv_myfragment_setting, iv_myfragment_login_bg;
	/**
	 * Cached login record; null means no one is logged in, and the gated handlers test only this
	 * field. Network callbacks write preferences, not this field, so it catches up on the next
	 * onResume.
	 */
	private LoginBean loginBean;

	private String TAG = "shenzhoushuma";

	/* 请求识别码 */
	private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
	private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
	/**
	 * The crop result returns under this code whether the source was the camera or the gallery.
	 */
	private static final int PHOTO_REQUEST_CUT = 3;// 结果

	/**
	 * Initialised when the fragment object is constructed, so one file name of the form
	 * IMG_yyyyMMdd_HHmmss.jpg serves every capture made by this instance. The camera writes its
	 * photo here, and the upload sends this name as logoname even when the picture came from the
	 * gallery.
	 */
	File tempFile = new File(Environment.getExternalStorageDirectory(),
			getPhotoFileName());
	/**
	 * Holds the PNG bytes of the last cropped avatar while FinalHttp sends them; replaced on each
	 * upload.
	 */
	private InputStream in;
	private View rootView;
	    
	/**
	 * Kept as a field so the confirm button and the dismiss listener inside initPopWinQiandao can
	 * reach the window they belong to.
	 */
	private PopupWindow popupWindow;
	private DownloadService.DownloadBinder binder;
	private int progress;
	/**
	 * True between a successful bindService and either disconnect or onDestroy; onDestroy uses it
	 * to decide whether unbindService must be called.
	 */
	private boolean isBinded;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the view itself; rootView is
		// kept so initView and the points popup can find views and anchor to it.
		rootView = inflater.inflate(R.layout.fragment_mysecond, container,
				false);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Read before the listeners below are attached, so the login-gated handlers see the
		// current state even before onResume runs.
		loginBean = UtilBeanToPreference.getBeanFromPreferences(getActivity(),
				PreferencesUtils.PREFERENCE_KEY_LOGIN);
		TextView regeister_btn = (TextView) view
				.findViewById(R.id.register_btn);
		TextView login_btn = (TextView) view.findViewById(R.id.login_btn);
		my_userlogo = (ImageView) view.findViewById(R.id.my_userlogo);
		my_nickname_tv = (TextView) view.findViewById(R.id.my_nickname_tv);
		my_money_tv = (TextView) view.findViewById(R.id.my_money_tv);
		my_user_score_tv = (TextView) view.findViewById(R.id.my_user_score_tv);
		// Opens the camera-or-gallery chooser; from there the chain ends in setPicToView.
		my_userlogo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				my_upload_userlogoClick(my_userlogo);
			}
		});
		// Wires the six header and row views that share this fragment's onClick.
		initView();

		// 注册
		regeister_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), RegisterNewActivity.class);
				startActivity(intent);
			}
		});
		// 登陆
		login_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), LoginActivity.class);
				startActivity(intent);
			}
		});
		// 我的订单
		view.findViewById(R.id.goto_myorder).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// 检查是否登陆
						if (loginBean == null) {
							Intent intent = new Intent();
							intent.setClass(getActivity(), LoginActivity.class);
							startActivity(intent);
							// The early return stops MyOrderActivity from also starting on top of
							// the login screen.
							return;
						}
						Intent intent = new Intent();
						intent.setClass(getActivity(), MyOrderActivity.class);
						startActivity(intent);
					}
				});
		// 余额充值
		view.findViewById(R.id.tv_myfragment_chongzhi).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// 检查是否登陆
						if (loginBean == null) {
							Intent intent = new Intent();
							intent.setClass(getActivity(), LoginActivity.class);
							startActivity(intent);
							return;
						}
						Intent intent = new Intent();
						intent.setClass(getActivity(), RechangeYXActivity.class);
						startActivity(intent);
					}
				});
		// 提交反馈
		view.findViewById(R.id.goto_feedback).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// 检查是否登陆
						if (loginBean == null) {
							Intent intent = new Intent();
							intent.setClass(getActivity(), LoginActivity.class);
							startActivity(intent);
							return;
						}
						Intent intent = new Intent();
						intent.setClass(getActivity(), FeedbackActivity.class);
						startActivity(intent);
					}
				});
		// 关于我们
		view.findViewById(R.id.goto_aboutus).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// 未登陆时，可以查看
						gotoWebviewActivity("1");
					}
				});
		// 帐号管理
		view.findViewById(R.id.tv_myfragment_yue).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						// Same gate as the order handler, written as if/else; either way exactly
						// one activity starts.
						if (loginBean == null) {
							Intent intent = new Intent();
							intent.setClass(getActivity(), LoginActivity.class);
							startActivity(intent);
						} else {
							Intent intent = new Intent();
							intent.setClass(getActivity(),
									MyAccountActivity.class);
							startActivity(intent);
						}
					}

				});

		// 发票寄送
		view.findViewById(R.id.my_invoice_layout).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (loginBean == null) {
							Intent intent = new Intent();
							intent.setClass(getActivity(), LoginActivity.class);
							startActivity(intent);
						} else {
							// A logged-in user gets only a centred toast here; no screen opens.
							Toast toastCenter = Toast
									.makeText(
											getActivity(),
											"请登录网站 http://www.service.example，进入客户中心->发票管理索取发票",
											Toast.LENGTH_SHORT);
							toastCenter.setGravity(Gravity.CENTER, 0, 0);
							toastCenter.show();
						}
					}
				});

		// 信息管理
		view.findViewById(R.id.infomanager_layout).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (loginBean == null) {
							Intent intent = new Intent();
							intent.setClass(getActivity(), LoginActivity.class);
							startActivity(intent);
						} else {
							// The company field picks the target: a non-empty company opens
							// InfoManagerActivity, and an empty or missing one opens
							// InfoManagerEditActivity.
							if (!NormalUtils.isEmpty(loginBean.getCompany())) {
								Intent intent = new Intent();
								intent.setClass(getActivity(),
										InfoManagerActivity.class);
								startActivity(intent);
							} else {
								Intent intent = new Intent();
								intent.setClass(getActivity(),
										InfoManagerEditActivity.class);
								startActivity(intent);
							}

						}
					}
				});
		// 帮助中心
		view.findViewById(R.id.tv_myfragment_help).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						gotoWebviewActivity("31");
					}
				});
		// 测试按钮
		view.findViewById(R.id.testbtn).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// No login check, unlike most rows on this page.
						Intent intent = new Intent();
						intent.setClass(getActivity(), TestActivity.class);
						startActivity(intent);
					}
				});
	}
		   
	/**
	 * Two pairs of header icons exist. The pair ending in _no always leads to login through
	 * onClick, while the other pair opens sharing and settings. All six views found here use this
	 * class as their click listener.
	 */
	private void initView() {

		iv_myfragment_share = (ImageView) rootView
				.findViewById(R.id.iv_myfragment_share);
		iv_myfragment_setting = (ImageView) rootView
				.findViewById(R.id.iv_myfragment_setting);

		iv_myfragment_share.setOnClickListener(this);
		iv_myfragment_setting.setOnClickListener(this);

		ImageView iv_myfragment_share_no = (ImageView) rootView
				.findViewById(R.id.iv_myfragment_share_no);
		ImageView iv_myfragment_setting_no = (ImageView) rootView
				.findViewById(R.id.iv_myfragment_setting_no);
		iv_myfragment_login_bg = (ImageView) rootView
				.findViewById(R.id.iv_myfragment_login_bg);

		my_coupon_layout = (TextView) rootView
				.findViewById(R.id.my_coupon_layout);
		tv_myfragment_jifen = (TextView) rootView
				.findViewById(R.id.tv_myfragment_jifen);

		iv_myfragment_share_no.setOnClickListener(this);
		iv_myfragment_setting_no.setOnClickListener(this);
		my_coupon_layout.setOnClickListener(this);
		tv_myfragment_jifen.setOnClickListener(this);
	}

	// 重新获得余额
	@Override
	public void onResume() {
		super.onResume();
		// Reread on every resume so changes made by other screens, or the null written on logout,
		// show up here.
		loginBean = UtilBeanToPreference.getBeanFromPreferences(getActivity(),
				PreferencesUtils.PREFERENCE_KEY_LOGIN);
		if (loginBean != null) {
			// Exactly one of the two layouts is visible: logged-in shows logined_layout, guest
			// shows loginnot_layout.
			getView().findViewById(R.id.loginnot_layout).setVisibility(View.GONE);
			getView().findViewById(R.id.logined_layout).setVisibility(View.VISIBLE);

			// Names longer than 12 characters are cut to the first 12 plus "...". A 15-character
			// name shows 12 characters and an ellipsis, while a 12-character name shows whole.
			// getNickname must be non-null here.
			if (loginBean.getNickname().length() > 12) {
				my_nickname_tv.setText(loginBean.getNickname().substring(0, 12)
						+ "...");
			} else {
				my_nickname_tv.setText(loginBean.getNickname());
			}
			my_money_tv.setText("余额:" + loginBean.getMoney() + " 元");

			// Uses the host's imageLoader, so the hosting activity must be a BaseActivity or the
			// cast throws ClassCastException.
			if (!NormalUtils.isEmpty(loginBean.getLogo())) {
				((BaseActivity) getActivity()).imageLoader.displayImage(
						loginBean.getLogo(), my_userlogo);
			} else {
				my_userlogo.setImageResource(R.drawable.user_icon_default);
			}
			// An empty score displays as "0" rather than a blank field.
			if (NormalUtils.isEmpty(loginBean.getScore())) {
				my_user_score_tv.setText("0");
			} else {
				my_user_score_tv.setText(loginBean.getScore());
			}

			// The screen is first painted from the cached record; this request then refreshes
			// preferences and repaints the same views when the server answers.
			reloadUserData(loginBean);

		} else {
			getView().findViewById(R.id.loginnot_layout).setVisibility(
					View.VISIBLE);
			getView().findViewById(R.id.logined_layout).setVisibility(View.GONE);
			// Only the score is reset here; nickname and money keep their old text, hidden inside
			// logined_layout.
			my_user_score_tv.setText("0");
		}
	}

	// 用户登陆图片设置
	public void setMyBG() {
		// Guests get no background; initFirstBG additionally ignores an empty URL.
		if (loginBean == null) {
			return;
		}
		if (loginBean.getLogo() != null) {
			initFirstBG(loginBean.getLogo());
		}
	}

	/**
	 * 加载网络图片作为背景
	 */
	private void initFirstBG(String url) {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setConnectTimeout(60000);
		MyLogUtils.e(TAG, "图片的网址：" + url);
		// "".endsWith(url) is true only when url is the empty string, so null and empty URLs both
		// return before any loading.
		if (url == null || "".endsWith(url)) {
			return;
		}
		BitmapUtils mBitmapUtils = new BitmapUtils(getActivity());
		// BitmapUtils loads the image off the UI thread and sets it on the background view when
		// done.
		mBitmapUtils.display(iv_myfragment_login_bg, url);// 异步加载图片
	}

	/**
	 * Repeats the login request with the stored nickname as username and the stored password to
	 * fetch the current balance, score and logo. The parameter shadows the field of the same name.
	 * Failures are silent, so the cached values stay on screen.
	 */
	private void reloadUserData(LoginBean loginBean) {
		// 获取账号信息，设置页面、
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "Login");
		
		params.addBodyParameter("username", loginBean.getNickname());
		params.addBodyParameter("password", loginBean.getPassword());
		params.addBodyParameter("type", "C");
		Type type = new TypeToken<List<LoginBean>>() {
		}.getType();

		MyLogUtils.e(TAG, "////不。。。不不不为null");
		UtilHttp.post((BaseActivity) getActivity(), ConstantUrl.commonUrl,
				params, type, new NetCallback() {
					@SuppressWarnings("unchecked")
					@Override
					public void onSuccess(Object o) {
						// The server must return at least one element; list.get(0) on an empty
						// list throws IndexOutOfBoundsException.
						List<LoginBean> list = (List<LoginBean>) o;
						UtilBeanToPreference.setBeanToPreferences(
								getActivity(), list.get(0),
								PreferencesUtils.PREFERENCE_KEY_LOGIN);
						// Reads back what was just stored so the screen shows exactly what
						// preferences now hold; this local shadows the field, which is left
						// unchanged.
						LoginBean loginBean = UtilBeanToPreference
								.getBeanFromPreferences(getActivity(),
										PreferencesUtils.PREFERENCE_KEY_LOGIN);

						getView().findViewById(R.id.loginnot_layout)
								.setVisibility(View.GONE);
						getView().findViewById(R.id.logined_layout)
								.setVisibility(View.VISIBLE);

						// Same 12-character truncation rule as onResume, applied to the fresh
						// record.
						if (loginBean.getNickname().length() > 12) {
							my_nickname_tv.setText(loginBean.getNickname()
									.substring(0, 12) + "...");
						} else {
							my_nickname_tv.setText(loginBean.getNickname());
						}
						my_money_tv
								.setText("余额:" + loginBean.getMoney() + " 元");
						Log.e(TAG, ":loginBean.getMoney()"
								+ loginBean.getMoney());
						if (!NormalUtils.isEmpty(loginBean.getLogo())) {
							((BaseActivity) getActivity()).imageLoader
									.displayImage(loginBean.getLogo(),
											my_userlogo);
						} else {
							my_userlogo
									.setImageResource(R.drawable.user_icon_default);
						}

						if (NormalUtils.isEmpty(loginBean.getScore())) {
							my_user_score_tv.setText("0");
						} else {
							my_user_score_tv.setText(loginBean.getScore());
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
	}

	/**
	 * Public with a View parameter, the signature used by layout onClick attributes. Only the
	 * positive button changes any state.
	 */
	public void logoutClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("提示");
		builder.setMessage("您确定退出当前账号?");
		builder.setCancelable(true);
		builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int arg1) {
				dialog.dismiss();
			}
		});
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int arg1) {
				dialog.dismiss();
				// Writing null clears the stored login; the onResume call below then reads null
				// and switches to the guest layout.
				UtilBeanToPreference.setBeanToPreferences(getActivity(), null,
						PreferencesUtils.PREFERENCE_KEY_LOGIN);
				// On emulator runs, flagged by NormalUtils.isSimulator, the push unbinding is
				// skipped entirely.
				if(!NormalUtils.isSimulator){
					//解除设备，推送不到指定的设备
					JPushInterface.setAliasAndTags(getActivity().getApplicationContext(),"", null,mAliasCallback);
				}
				// Called directly, not through the lifecycle, so the page repaints immediately
				// after the dialog closes.
				onResume();
			}
		});
		builder.create().show();
	}

	/**
	 * Only logs the outcome: code 0 counts as success, any other code as failure, with no retry.
	 */
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			if (code != 0) {
				UtilsLog.e("mylog", "退出push失败");

			}else{
				UtilsLog.e("mylog", "退出push成功");
				
			}
		}

	};

	/**
	 * Reached from the settings header icon through onClick; guests are sent to login first.
	 */
	public void my_setting_layoutClick(View v) {
		// 检查是否登陆
		if (loginBean == null) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), LoginActivity.class);
			startActivity(intent);
			return;
		}

		Intent intent = new Intent();
		intent.setClass(getActivity(), SettingActivity.class);
		startActivity(intent);
	}

	// 帮助中心 -31
	// 关于我们 -1
	private void gotoWebviewActivity(String OBJECT_TYPE) {
		// Asks the server for the page URL and title, then opens WebViewActivity with them under
		// web_url and web_title. An empty URL toasts "操作失败", and a network failure toasts "请求失败".
		// This works without login.
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "abountus");
		params.addBodyParameter("OBJECT_TYPE", OBJECT_TYPE);
		Type type = new TypeToken<List<AboutUsBean>>() {
		}.getType();
		UtilHttp.post((BaseActivity) getActivity(), ConstantUrl.commonUrl,
				params, type, new NetCallback() {
					@SuppressWarnings("unchecked")
					@Override
					public void onSuccess(Object o) {
						List<AboutUsBean> list = (List<AboutUsBean>) o;
						// Expects a non-empty list; only the first entry is used.
						AboutUsBean aboutUsBean = list.get(0);
						if (!NormalUtils.isEmpty(aboutUsBean.getUrl())) {
							Intent intent = new Intent();
							intent.putExtra("web_url", aboutUsBean.getUrl());
							intent.putExtra("web_title",
									aboutUsBean.getTitle());
							intent.setClass(getActivity(),
									WebViewActivity.class);
							startActivity(intent);
						} else {
							Toast.makeText(getActivity(), "操作失败",
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(getActivity(), "请求失败",
								Toast.LENGTH_SHORT).show();
					}
				});

	}

	/*
	 * 检查更新
	 */
	public void updateversion_layoutClick(View v) {
		// Compares the installed versionName with the server's app_version by plain string
		// equality, so any difference prompts, whether the server value is higher or lower. For
		// example, local "1.2" against server "1.10" prompts, while "1.2" against "1.2" toasts
		// that the app is already up to date. versionCode is only printed.
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "VERSION");
		params.addBodyParameter("device_type", "1");
		params.addBodyParameter("app_type", "1");
		Type type = new TypeToken<List<VersionBean>>() {
		}.getType();
		UtilHttp.post((BaseActivity) getActivity(), ConstantUrl.commonUrl,
				params, type, new NetCallback() {
					@SuppressWarnings("unchecked")
					@Override
					public void onSuccess(Object o) {
						List<VersionBean> list = (List<VersionBean>) o;
						final VersionBean bean = list.get(0);
						// 检测本地是否是最新版本
						PackageManager manager = getActivity()
								.getPackageManager();
						try {
							PackageInfo info = manager.getPackageInfo(
									getActivity().getPackageName(), 0);
							String versionName = info.versionName;
							int versionCode = info.versionCode;
							System.out
									.println(versionCode + " " + versionName);

							if (!versionName.equals(bean.getApp_version())) {
								// 提示升级
								showUpdateDialog(bean);
							} else {
								Toast.makeText(getActivity(), "已是最新版本",
										Toast.LENGTH_SHORT).show();
								return;
							}
						} catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
						}

					}

					// Network failures of the version check produce no message.
					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
	}

	// 显示更新提示框
	private void showUpdateDialog(final VersionBean bean) {
		// The download button sets the application's download flag and puts the URL in the static
		// SZApplication.downloadUrl field, not in the intent. It then both starts and binds the
		// service: starting keeps it running after unbind, and binding supplies the binder whose
		// start call begins the download.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("检测到新版本");
		builder.setMessage("是否下载更新?");

		builder.setPositiveButton("下载",
				new DialogInterface.OnClickListener() {
					// 下载操作

					public void onClick(DialogInterface dialog, int which) {
						// 开启服务开始下载
						((SZApplication) getActivity().getApplication())
								.setDownload(true);

						SZApplication.downloadUrl = bean.getDownload_url();
						Intent intent = new Intent(getActivity(),
								DownloadService.class);
						getActivity().startService(intent);
						// bindService returns whether binding was requested; the flag is set here
						// and again in onServiceConnected.
						isBinded = getActivity().bindService(intent, conn,
								Service.BIND_AUTO_CREATE);
					}
				});

		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
					}
				});
		builder.show();
	}

	@Override
	public void onDestroy() {
		// Skipped when never bound or already detached, since getActivity is null after detach and
		// unbinding an unbound connection throws IllegalArgumentException.
		if (isBinded && getActivity() != null) {
			getActivity().unbindService(conn);
			isBinded = false;
		}
		super.onDestroy();
	}

	// 创建服务用于捆绑
	ServiceConnection conn = new ServiceConnection() {

		// The system calls this when the service's process is lost; clearing the flag keeps
		// onDestroy from unbinding.
		public void onServiceDisconnected(ComponentName name) {
			isBinded = false;
		}

		// The download starts only once the connection arrives, so each successful bind triggers
		// one binder.start call.
		public void onServiceConnected(ComponentName name, IBinder service) {
			binder = (DownloadService.DownloadBinder) service;
			System.out.println("服务启动!!!");
			isBinded = true;

			// 开始下载
			binder.start();
		}
	};

	/**
	 * The positive button takes a photo and the negative button picks from the gallery. With
	 * EXTRA_OUTPUT, the camera writes the full image to tempFile instead of returning it in the
	 * result intent, which is why onActivityResult handles the two sources differently.
	 */
	public void my_upload_userlogoClick(View v) {
		new AlertDialog.Builder(getActivity())
				.setTitle("头像设置")
				.setPositiveButton("拍照", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent intentFromCapture = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
								Uri.fromFile(tempFile));
						startActivityForResult(intentFromCapture,
								PHOTO_REQUEST_TAKEPHOTO);
					}
				})
				.setNegativeButton("相册", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent intentFromGallery = new Intent(
								Intent.ACTION_PICK, null);
						intentFromGallery.setDataAndType(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								"image/*");
						startActivityForResult(intentFromGallery,
								PHOTO_REQUEST_GALLERY);
					}
				}).show();
	}

	@SuppressLint("SimpleDateFormat")
	private String getPhotoFileName() {
		// The quoted 'IMG' is literal text, giving names like IMG_ plus an 8-digit date, an
		// underscore, a 6-digit time and .jpg; one-second resolution only.
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UtilsLog.e("mylog", "onActivityResult MyFragmentSecond");
		// Each branch feeds the next step: camera or gallery leads to crop, and crop leads to
		// upload.
		switch (requestCode) {
		case PHOTO_REQUEST_TAKEPHOTO:

			// The photo lives in tempFile, not in data, so only the result code is checked; a
			// cancelled capture skips cropping.
			if (resultCode == Activity.RESULT_OK)
				startPhotoZoom(Uri.fromFile(tempFile), 150);

			break;

		case PHOTO_REQUEST_GALLERY:
			// The picked image's URI arrives in data; a cancelled pick returns no data and stops
			// here.
			if (data != null)
				startPhotoZoom(data.getData(), 150);
			break;

		case PHOTO_REQUEST_CUT:
			// The cropped bitmap travels inside the result's extras, read by setPicToView.
			if (data != null)
				setPicToView(data);
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 裁剪图片方法实现
	 * 
	 * @param uri
	 */
	private void startPhotoZoom(Uri uri, int size) {
		// Requests a square 1:1 crop scaled to size by size pixels; both callers pass 150, giving
		// 150 by 150. return-data true asks for the bitmap inline under the "data" extra instead
		// of a file.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}

	/**
	 * 保存裁剪之后的图片数据
	 */
	private void setPicToView(Intent picdata) {
		// Missing extras make the whole method a no-op, with no preview and no upload.
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			final Drawable drawable = new BitmapDrawable(photo);
			final Drawable oldDrawable = my_userlogo.getDrawable();
			// The new picture is shown only after 2000 ms. Failure paths cancel the pending
			// runnable and restore oldDrawable, so a failure that arrives after 2 s still reverts
			// the preview that already appeared.
			final Handler previewHandler = new Handler();
			final Runnable previewRunnable = new Runnable() {
				public void run() {
					my_userlogo.setImageDrawable(drawable);
				}
			};
			previewHandler.postDelayed(previewRunnable, 2000);

			AjaxParams params = new AjaxParams();
			params.put("fun", "LOGO");
			params.put("type", "C");
			// userid comes from the cached field, so a logged-in record must be present.
			params.put("userid", loginBean.getId());
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// PNG is lossless, so Bitmap.compress ignores the quality value 90.
			photo.compress(Bitmap.CompressFormat.PNG, 90, baos);
			in = new ByteArrayInputStream(baos.toByteArray());
			params.put("logo", in);
			// Sends the tempFile name even when the image came from the gallery.
			params.put("logoname", tempFile.getName());
			FinalHttp fh = new FinalHttp();
			// Uses FinalHttp with a stream parameter instead of UtilHttp, so the raw response is
			// parsed here with Gson.
			fh.post(ConstantUrl.commonUrl, params, new AjaxCallBack<Object>() {
				@Override
				public void onSuccess(Object t) {
					super.onSuccess(t);
					Gson gson = new Gson();
					UploadHeadPicBean bean = gson.fromJson(t.toString(),
							UploadHeadPicBean.class);
					// Success needs a non-empty data list whose first result equals 1. The avatar,
					// background and blur update only when the message is also non-empty, while
					// login() runs for any result of 1.
					if (bean.getData().size() > 0
							&& bean.getData().get(0).getResult() == 1) {
						if (!NormalUtils.isEmpty(bean.getData().get(0)
								.getMessage())) {
							Toast.makeText(getActivity(), "上传头像成功",
									Toast.LENGTH_SHORT).show();
							my_userlogo.setImageDrawable(drawable);
							// The background view gets the same drawable first; appBlur then blurs
							// it on the next draw pass.
							iv_myfragment_login_bg.setImageDrawable(drawable);
							appBlur();
						}

						// Refreshes the stored login record so the new logo URL is in preferences
						// for the next onResume.
						login();
					} else {
						previewHandler.removeCallbacks(previewRunnable);
						my_userlogo.setImageDrawable(oldDrawable);
						Toast.makeText(getActivity(), "上传头像失败",
								Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					previewHandler.removeCallbacks(previewRunnable);
					my_userlogo.setImageDrawable(oldDrawable);
					Toast.makeText(getActivity(), "上传头像失败",
							Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	// 上传头像成功后更改本地存储的登陆数据
	private void login() {
		LoginBean loginBean = UtilBeanToPreference.getBeanFromPreferences(
				getActivity(), PreferencesUtils.PREFERENCE_KEY_LOGIN);
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "Login");
		params.addBodyParameter("username", loginBean.getNickname());
		params.addBodyParameter("password", loginBean.getPassword());
		params.addBodyParameter("type", "C");
		Type type = new TypeToken<List<LoginBean>>() {
		}.getType();
		UtilHttp.post((BaseActivity) getActivity(), ConstantUrl.commonUrl,
				params, type, new NetCallback() {
					@SuppressWarnings("unchecked")
					@Override
					public void onSuccess(Object o) {
						List<LoginBean> list = (List<LoginBean>) o;
						UtilBeanToPreference.setBeanToPreferences(
								getActivity(), list.get(0),
								PreferencesUtils.PREFERENCE_KEY_LOGIN);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
	}

	// 弹出个人中心分享功能
	public void setMyShare(View view) {
		// Constructing CustomShareWindow is the whole action; the instance is not kept.
		new CustomShareWindow(getActivity());
	}

	@Override
	public void onClick(View view) {
		// Built up front, though only the two _no icons start it.
		Intent intent = new Intent();
		intent.setClass(getActivity(), LoginActivity.class);
		int id = view.getId();
		if (id == R.id.iv_myfragment_share_no) {
			startActivity(intent);
		} else if (id == R.id.iv_myfragment_setting_no) {
			startActivity(intent);
		} else if (id == R.id.my_coupon_layout) {
			// Shows the same toast for every user, logged in or not.
			Toast.makeText(getActivity(), "亲，您当前还没有优惠券哦!",Toast.LENGTH_SHORT).show();
		} else if (id == R.id.tv_myfragment_jifen) {
			initPopWinQiandao();
		} else if (id == R.id.iv_myfragment_share) {
			new CustomShareWindow(getActivity());
		} else if (id == R.id.iv_myfragment_setting) {
			my_setting_layoutClick(iv_myfragment_setting);
		}
	}

	private void initPopWinQiandao() {
		View popView = LayoutInflater.from(getActivity()).inflate(
				R.layout.popwin_my_jifen, null);

		DisplayMetrics dm = new DisplayMetrics();

		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

		// The popup size follows the screen width. On a 1080-pixel-wide screen, width is
		// (int)(1080*0.85)=918 and height is (int)(918*0.7)=642.
		int winWidth = (int) (dm.widthPixels * 0.85);
		int winHeight = (int) (winWidth * 0.7);

		// The true argument makes the popup focusable, so it takes key and touch input while
		// shown.
		popupWindow = new PopupWindow(popView, winWidth, winHeight, true);
		// 设置弹出窗体的背景
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x000000));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
		WindowManager.LayoutParams lp = getActivity().getWindow()
				.getAttributes();
		// Dims the whole activity window to half opacity while the popup is up; the dismiss
		// listener restores 1.
		lp.alpha = 0.5f;
		getActivity().getWindow().setAttributes(lp);// 背景变暗
		TextView tv_popqiandao_sure = (TextView) popView
				.findViewById(R.id.tv_popqiandao_sure);
		TextView tv_popqiandao_jifen = (TextView) popView
				.findViewById(R.id.tv_popqiandao_jifen);
		// Reads the score from the cached field, which must be non-null; an empty score shows 0.
		if (NormalUtils.isEmpty(loginBean.getScore())) {
			tv_popqiandao_jifen.setText("0");
		} else {
			tv_popqiandao_jifen.setText(loginBean.getScore());
		}
		// 设置按钮监听
		tv_popqiandao_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getActivity().getWindow()
						.getAttributes();
				// 设置为不透明。
				lp.alpha = 1f;
				getActivity().getWindow().setAttributes(lp);
			}
		});
	}

	// 高斯模糊处理背景
	final boolean mIsKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

	/**
	 * Defers work to the next pre-draw pass, so the view has been measured and its drawing cache
	 * reflects the newly set drawable. The listener removes itself first, so it runs once per
	 * call.
	 */
	private void appBlur() {
		MyLogUtils.e(TAG, "模糊处理。。。。。");
		iv_myfragment_login_bg.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {
					@Override
					public boolean onPreDraw() {
						iv_myfragment_login_bg.getViewTreeObserver()
								.removeOnPreDrawListener(this);
						iv_myfragment_login_bg.buildDrawingCache();
						Bitmap bkg = iv_myfragment_login_bg.getDrawingCache();
						blur(bkg, iv_myfragment_login_bg);
						// Returning true lets the current frame draw.
						return true;
					}
				});
	}

	private void blur(Bitmap bkg, View view) {
		long startMs = System.currentTimeMillis();
		// A scale factor of 1 means no downscaling, so the overlay is blurred at full measured
		// size.
		float scaleFactor = 1;
		float radius = 20;

		if (bkg == null) {
			MyLogUtils.e(TAG, "bkg为null");
		} else {
			MyLogUtils.e(TAG, "bkg不为null");
		}
		if (view == null) {
			MyLogUtils.e(TAG, "view为null");
		} else {
			MyLogUtils.e(TAG, "view不为null");
		}

		MyLogUtils.e(
				TAG,
				"...获取..Width():" + view.getMeasuredWidth() + "  HEIGHT:"
						+ view.getMeasuredHeight());

		// ARGB_4444 uses 2 bytes per pixel, so a 1080 by 400 view needs 864,000 bytes.
		Bitmap overlay = Bitmap.createBitmap(view.getMeasuredWidth(),
				view.getMeasuredHeight(), Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(overlay);
		canvas.translate(-view.getLeft(), -view.getTop());
		canvas.scale(1 / scaleFactor, 1 / scaleFactor);
		Paint paint = new Paint();
		paint.setFlags(Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(bkg, 0, 0, paint);

		// On KitKat and above, doBlur passes alternate with blurBitmap, which also takes a
		// context. Below KitKat, doBlur runs four times with radius 20.
		if (mIsKitKat) {
			MyLogUtils.e(TAG, " 4.4以上版本图片的模糊处理、、、、、、、、、、、");
			overlay = FastBlur.doBlur(overlay, (int) radius, true);
			// 高斯模糊处理
			overlay = FastBlur.blurBitmap(overlay, getActivity());
			overlay = FastBlur.doBlur(overlay, (int) radius, true);
			overlay = FastBlur.blurBitmap(overlay, getActivity());
		} else {
			MyLogUtils.e(TAG, "4.4以下。。。。图片的模糊处理");
			overlay = FastBlur.doBlur(overlay, (int) radius, true);
			overlay = FastBlur.doBlur(overlay, (int) radius, true);
			overlay = FastBlur.doBlur(overlay, (int) radius, true);
			overlay = FastBlur.doBlur(overlay, (int) radius, true);
		}

		// The blurred bitmap becomes the view's background here and, below, its image as well.
		view.setBackgroundDrawable(new BitmapDrawable(getResources(), overlay));
		Log.e(TAG, "////////////////////KZIDHFIA");
		Log.e(TAG, (System.currentTimeMillis() - startMs) + "ms");

		// Stored in a static field of ConstantUrl, so the bitmap outlives this fragment and other
		// classes can read it.
		ConstantUrl.mBgoverlay = overlay;

		BitmapDrawable drawablebg = new BitmapDrawable(getActivity()
				.getResources(), ConstantUrl.mBgoverlay);
		iv_myfragment_login_bg.setImageDrawable(drawablebg);

	}
	
}
