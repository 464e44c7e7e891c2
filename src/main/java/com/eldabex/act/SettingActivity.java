package com.eldabex.act;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.ellara.R;
import com.eldabex.SZApplication;
import com.eldabex.beans.VersionBean;
import com.eldabex.util.CommonUtil;
import com.eldabex.util.ConstantUrl;
import com.eldabex.util.MyActivityCollector;
import com.eldabex.util.MyLogUtils;
import com.eldabex.util.TitleUtil;
import com.eldabex.util.UtilBeanToPreference;
import com.eldabex.util.update.DownloadService;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.NetCallback;
import com.fenvetia.frame.NormalUtils;
import com.fenvetia.frame.PreferencesUtils;
import com.fenvetia.frame.UtilHttp;
import com.fenvetia.frame.UtilsLog;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Set;

public class SettingActivity extends BaseActivity {

	private TextView setting_version;// 版本号
	/**
	 * Set only in onServiceConnected, where start() is called on it straight away.
	 */
	private DownloadService.DownloadBinder binder;
	private boolean isBinded;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering here lets MyActivityCollector.finishAll() at logout close this screen along
		// with the others.
		MyActivityCollector.addActivity(this);
		setContentView(R.layout.activity_setting);
		setting_version = (TextView) findViewById(R.id.setting_version);

		TextView logout = (TextView) findViewById(R.id.logout);
		logout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				logout_Click(v);

			}
		});

		LinearLayout setting_change_pwd = (LinearLayout) findViewById(R.id.setting_change_pwd);
		setting_change_pwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setting_change_pwdClick(v);

			}
		});

		LinearLayout setting_bind_phone = (LinearLayout) findViewById(R.id.setting_bind_phone);
		setting_bind_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setting_bind_phoneClick(v);
			}
		});

		LinearLayout setting_bind_address = (LinearLayout) findViewById(R.id.setting_bind_address);
		setting_bind_address.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setting_bind_addresseClick(v);
			}
		});
		LinearLayout updateversion_layout = (LinearLayout) findViewById(R.id.updateversion_layout);
		updateversion_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateversion_layoutClick(v);

			}
		});

		TitleUtil.initTitle(this, "设置");

		// 获取包管理者
		PackageManager manager = this.getPackageManager();
		try {
			// If the package lookup throws, the stack trace is printed and the version TextView
			// keeps whatever text the layout gave it.
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			String appVersion = info.versionName; // 版本名
			setting_version.setText(appVersion);

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();

		}
		// Each time this screen is created, these four static CommonUtil fields are reset to empty
		// strings.
		CommonUtil.OpenCityId = "";
		CommonUtil.OpenArea = "";
		CommonUtil.OpenCtiyName = "";
		CommonUtil.OpenProvinceId = "";

	}

	/**
	 * Shows a confirm dialog; every logout step runs only from its positive button.
	 */
	public void logout_Click(View v) {
		// 退出账号
		MyLogUtils.e("TAG", "点击了退出");
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("您确定退出当前账号?");
		// Cancelable, so back or a tap outside closes the dialog without logging out, the same as
		// the neutral button.
		builder.setCancelable(true);
		// 取消按钮
		builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int arg1) {
				dialog.dismiss();

			}
		});
		// 确定按钮
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// 清空登录者所有信息
				UtilBeanToPreference.setBeanToPreferences(SettingActivity.this, null, PreferencesUtils.PREFERENCE_KEY_LOGIN);
				// 通知首页登陆状态改变
				Intent in = new Intent();
				// Implicit broadcast; only receivers registered for this exact action string are
				// notified.
				in.setAction("com.elrevex.gcs.anancustom.receiver.loginoutreceiver");
				sendBroadcast(in);
				// On a simulator only the preference clear and the broadcast happen, and this
				// screen stays open.
				if (!NormalUtils.isSimulator) {// 排除模拟器
					// 关闭之前所有activity
					MyActivityCollector.finishAll();
					// Passes an empty alias and null tags; the result arrives later in
					// mAliasCallback, which only logs it.
					JPushInterface.setAliasAndTags(getApplicationContext(), "", null, mAliasCallback);
					Uri uri = Uri.parse("app://test");
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent); // 启动新的Activity
				}
				onResume();

			}
		});
		// 显示对话框
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * JPush reports code 0 for success; any other code is logged as a failure and nothing else
	 * happens.
	 */
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			if (code != 0) {
				UtilsLog.e("mylog", "退出push失败");
			} else {
				UtilsLog.e("mylog", "退出push成功");
			}
		}

	};

	public void setting_change_pwdClick(View v) {
		// 修改登录密码

		Intent intent = new Intent();
		intent.setClass(SettingActivity.this, ChangePwdActivity.class);
		startActivity(intent);

	}

	public void setting_bind_phoneClick(View v) {
		// 修改手机号
		Intent intent = new Intent();
		intent.setClass(SettingActivity.this, BindPhoneActivity.class);
		startActivity(intent);
	}

	public void setting_bind_addresseClick(View v) {
		// 绑定区域
		Intent intent = new Intent();
		intent.setClass(SettingActivity.this, BindAddressActivity.class);
		startActivity(intent);
	}

	/**
	 * Posts fun=VERSION with device_type and app_type both "1". The reply is parsed by UtilHttp
	 * into a List<VersionBean> using the TypeToken type.
	 */
	public void updateversion_layoutClick(View v) {
		// 版本更新
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "VERSION");
		params.addBodyParameter("device_type", "1");
		params.addBodyParameter("app_type", "1");
		Type type = new TypeToken<List<VersionBean>>() {
		}.getType();
		UtilHttp.post(this, ConstantUrl.commonUrl, params, type, new NetCallback() {

			@Override
			@SuppressWarnings("unchecked")
			public void onSuccess(Object o) {
				// Only the first bean in the reply is used.
				VersionBean bean = ((List<VersionBean>) o).get(0);
				// 获取包管理者
				PackageManager manager = getPackageManager();
				try {
					PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
					String appVersion = info.versionName; // 版本名
					int versionCode = info.versionCode;
					// Plain string inequality, not ordering: installed "1.2.0" against server
					// "1.1.9" still differs, so the download dialog is shown.
					if (!appVersion.equals(bean.getApp_version())) {
						showUpdateDialog(bean);
					} else {
						Toast.makeText(SettingActivity.this, "已是最新版本", Toast.LENGTH_SHORT).show();
					}

				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {

			}
		});
	}

	private void showUpdateDialog(final VersionBean bean) {
		// 点击版本更新，弹框
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("检测到新版本");
		builder.setMessage("是否下载更新?");
		builder.setPositiveButton("下载", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 点击下载按钮，后台开启服务，下载app
				((SZApplication) getApplication()).setDownload(true);
				SZApplication.downloadUrl = bean.getDownload_url();

				Intent it = new Intent(SettingActivity.this, DownloadService.class);
				// Starting the service as well as binding it keeps it running after this activity
				// unbinds or finishes, until it is stopped; the bind supplies the binder.
				startService(it);
				bindService(it, conn, BIND_AUTO_CREATE);
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 点击取消
			}
		});
		builder.show();
	}

	// 服务链接
	ServiceConnection conn = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Android calls this only when the service connection is lost unexpectedly, not on
			// unbindService.
			isBinded = false;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The cast holds only if DownloadService's onBind returns a DownloadBinder; start()
			// runs on every connect.
			binder = (DownloadService.DownloadBinder) service;
			System.out.println("服务启动!!!");
			isBinded = true;
			binder.start();
		}
	};

}
