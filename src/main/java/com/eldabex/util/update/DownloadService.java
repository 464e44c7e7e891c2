/*
 * Downloads the update package from SZApplication.downloadUrl into the app cache as update.apk. A
 * bound client calls DownloadBinder.start, and both the success and the failure callbacks end in
 * finishDownload. finishDownload resets the busy flag and the application's download flag, opens
 * the installer only when a file arrived, and stops the service.
 */
package com.eldabex.util.update;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.eldabex.SZApplication;
import com.eldabex.util.MyLogUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

/**
 * 新版本下载：绑定后调用 DownloadBinder.start()，下载 SZApplication.downloadUrl 到本地，
 * 完成后打开安装界面，清除下载标记并停止服务
 */
public class DownloadService extends Service {

	private static final String TAG = "DownloadService";
	/**
	 * Authority for FileProvider.getUriForFile. It must match a provider declared in the manifest
	 * whose paths cover the cache directory; otherwise getUriForFile throws
	 * IllegalArgumentException.
	 */
	private static final String FILE_PROVIDER = "com.elrevex.gcs.anancustom.activity.home";

	private final DownloadBinder binder = new DownloadBinder();
	/**
	 * Set in start and cleared only in finishDownload, so a second start before a callback arrives
	 * is ignored.
	 */
	private boolean downloading;

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	public class DownloadBinder extends Binder {

		/** 开始下载，下载中再次调用不重复下载 */
		public void start() {
			if (downloading) {
				return;
			}
			downloading = true;
			String url = SZApplication.downloadUrl;
			File apk = new File(getCacheDir(), "update.apk");
			// Removes any earlier package so the download writes a fresh file; if none exists,
			// delete just returns false.
			apk.delete();
			MyLogUtils.e(TAG, "开始下载:" + url);
			Toast.makeText(DownloadService.this, "正在下载新版本", Toast.LENGTH_SHORT).show();
			new HttpUtils().download(url, apk.getAbsolutePath(), false, false, new RequestCallBack<File>() {
				@Override
				public void onSuccess(ResponseInfo<File> responseInfo) {
					finishDownload(responseInfo.result);
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					MyLogUtils.e(TAG, "下载失败:" + msg);
					Toast.makeText(DownloadService.this, "下载失败", Toast.LENGTH_SHORT).show();
					finishDownload(null);
				}
			});
		}
	}

	private void finishDownload(File apk) {
		downloading = false;
		((SZApplication) getApplication()).setDownload(false);
		// A null file means the download failed: the flags are still reset, but no installer
		// opens.
		if (apk != null) {
			Uri uri = FileProvider.getUriForFile(this, FILE_PROVIDER, apk);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(uri, "application/vnd.android.package-archive");
			// NEW_TASK is needed because the activity starts from a Service context, and the read
			// grant lets the installer open the content URI.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivity(intent);
		}
		stopSelf();
	}
}
