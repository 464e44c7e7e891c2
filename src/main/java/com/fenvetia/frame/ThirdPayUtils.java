/*
 * Fetches a payment ticket as JSON from a caller-given URL on a background thread and parses it
 * into a UnionBean with Gson. A non-empty tn starts the UnionPay plugin; any other result shows a
 * message on the UI thread. Each call to unionPay starts its own thread and shares no state with
 * other calls.
 */
package com.fenvetia.frame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;
import com.fenvetia.frame.beans.UnionBean;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class ThirdPayUtils {
	// 银联支付
	// 银联支付渠道
	private static final String TN_URL_01 = "http://203.0.113.1:8080/sim/gettn";
	// 银联支付模式
	private static final String mMode = "00";

	/**
	 * The network read must stay off the main thread, which is why all work runs in a new Thread;
	 * the Activity is needed for runOnUiThread and to launch the plugin.
	 */
	public static void unionPay(final Activity context, final String tnStr) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String tn = null;
				InputStream is = null;
				try {
					String url = tnStr;
					URL myURL = new URL(url);
					URLConnection ucon = myURL.openConnection();
					// The connect timeout is 120000 ms, two minutes; no read timeout is set here.
					ucon.setConnectTimeout(120000);
					is = ucon.getInputStream();
					int i = -1;
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					// Reads one byte at a time; baos.toString() then decodes the bytes with the
					// platform default charset.
					while ((i = is.read()) != -1) {
						baos.write(i);
					}

					tn = baos.toString();
					UtilsLog.e("mylog", "tn:" + tn);
					is.close();
					baos.close();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (is != null) {
						try {
							is.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

				// If the fetch failed, tn stays null and unionBean ends up null, so the check
				// below falls through to the error dialog.
				UnionBean unionBean = null;
				try {
					unionBean = new Gson().fromJson(tn,
							UnionBean.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (tn != null && tn.length() != 0 && unionBean != null) {
					// getTn returns "" when the field is absent, so a reply with no tn shows the
					// toast instead of starting payment.
					if (TextUtils.isEmpty(unionBean.getTn())) {
						// 提示须在主线程中显示
						context.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(context, "支付报文为null,请检查",
										Toast.LENGTH_SHORT).show();
							}
						});
						return;
					}
					// Runs on the background thread and passes mMode as the mode argument.
					UPPayAssistEx.startPayByJAR(context, PayActivity.class,
							null, null, unionBean.getTn(), mMode);
				} else {
					// 对话框须在主线程中创建
					context.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									context);
							builder.setTitle("错误提示");
							builder.setMessage("网络连接失败,请重试!");
							builder.setNegativeButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									});
							builder.create().show();
						}
					});
				}
			}
		}).start();
	}
}
