/*
 * Drives an equipment-inspection demand form built on HomeDemandBaseActivity. It validates
 * category, content, budget, time and addresses, then submits one order per chosen address through
 * sendNeeds. Gallery or camera photos are scaled, rotated and passed to qiniuService, and
 * setPositionsClick reverses that by dropping a path from bitkey, set and qiqiuArray. Devices and
 * addresses come back in onActivityResult from screens launched in onClick and replace
 * mDeviceLists and mAddressesArray. Both the back key and the back button go through backMethod,
 * which finishes at once only when the form still looks untouched and otherwise shows a cancel
 * dialog.
 */
package com.elrevex.gcs.anancustom.activity.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.adapter.needadpterl.OnPostionsInterface;
import com.elrevex.gcs.anancustom.adapter.needadpterl.OnSetOnAddlisterner;
import com.elrevex.gcs.anancustom.bean.needl.AddressBean;
import com.elrevex.gcs.anancustom.bean.orders.OrdersAllBean;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.order.activity.AddEquipmentActivity;
import com.elrevex.gcs.anancustom.order.activity.EquipmentListActivity;
import com.elrevex.gcs.anancustom.utils.DialogUtils;
import com.elrevex.gcs.anancustom.utils.InflateUtils;
import com.elrevex.gcs.anancustom.utils.NetUtils;
import com.elrevex.gcs.anancustom.utils.PhotoRotateUtil;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 设备巡检
 */

public class EquipmentActivity extends HomeDemandBaseActivity implements OnPostionsInterface, OnSetOnAddlisterner {

	/**
	 * Request code for ChooseAddressActivity; onActivityResult matches it to rebuild the address
	 * rows.
	 */
	private int REQUEST_CODE_EQUIP = 4030;
	private Context context = null;
	private String fullAddress;
	/**
	 * URI handed to the camera app as its output target; the photo itself is read back through
	 * imagePath.
	 */
	private Uri imageUri;
	/**
	 * Holds only the date part of the service time, set in getNetDatas just before submission.
	 */
	private String xDate;

	@Override
	public void setPositionsClick(String path) {
		//判断bitkey中是否有当前的图片path
		if (bitkey != null && set != null) {
			// bitkey maps a local path to its upload key, and that key is removed from qiqiuArray
			// so a deleted photo is not sent with the order. imageCount is re-synced to the
			// remaining photos, and the placeholder shows again only when none are left.
			String deleteKey = bitkey.get(path);
			qiqiuArray.remove(deleteKey);
			bitkey.remove(path);
			set.remove(path);
			imageCount = bitkey.size();
			if (bitkey.size() > 0) {
				mPicImageIndex.setVisibility(View.GONE);
			} else {
				mPicImageIndex.setVisibility(View.VISIBLE);
			}
		}

	}

	@Override
	public void setOnAddlisterner(View view) {
		// Hides the soft keyboard before the photo popup opens over the form.
		closeInputView();
		initPopPhoto(view);
	}

	private Bitmap bitmap;
	private static final int APPLY_PERMISSION = 3;
	private static final int CAMERA_PERMISSION = 4;
	private static final int TAKE_PHOTO = 1;

	@Override
	protected int setLayout() {
		return R.layout.activity_demand;
	}

	@Override
	protected void initView() {
		super.initView();
	}

	@Override
	protected void initDatas() {
		// The base class runs first so the inherited views used below are already bound.
		super.initDatas();
		serviceTypeRl.setOnClickListener(this);
		setTabTitleText(R.string.home_check);
		reProductDemand();
		initListener();
		setBlackPopWin();
	}

	private void initListener() {
		// One watcher instance is shared by all four inputs, so an edit in any of them runs the
		// same check.
		DeviceTextWatcher deviceTextWatcher = new DeviceTextWatcher(true, false);
		mServiceTypeEt.addTextChangedListener(deviceTextWatcher);
		mServiceContentEt.addTextChangedListener(deviceTextWatcher);
		mServiceBudgetEt.addTextChangedListener(deviceTextWatcher);
		mTxtServiceTime.addTextChangedListener(deviceTextWatcher);
	}

	private void reProductDemand() {
		Intent it = getIntent();
		// Reads the serialized order passed under "object"; a missing intent or missing extras are
		// tolerated and simply skipped.
		if (it != null) {
			Bundle bundle = it.getExtras();
			if (bundle != null) {
				OrdersAllBean bean = (OrdersAllBean) bundle.getSerializable("object");
			}
		}
	}

	@Override
	public void onClick(final View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.alltitle_backTo:
				backMethod();
				break;
			case R.id.activity_need_placeRl:
				Bundle bd = new Bundle();
				// Passes the current addresses so the chooser can show them; its result returns
				// under REQUEST_CODE_EQUIP.
				bd.putSerializable("chosen_address", (Serializable) mAddressesArray);
				goToForResult(ChooseAddressActivity.class, REQUEST_CODE_EQUIP, bd);
				break;
			case R.id.activity_need_time_rl:
				buildData(serviceTypeRl, mTxtServiceTime);
				break;
			case R.id.activity_need_voiceimg:
				// From Android 6.0 the runtime permission is requested first; older versions open
				// the voice dialog directly.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					initPermission();
				} else {
					voiceDialogShow();
				}
				break;
			case R.id.preview:
				sendpopupwindow();
				break;
			case R.id.activity_need_selectedlist_rl:
				Bundle bundle = new Bundle();
				bundle.putSerializable("data", (Serializable) mDeviceLists);
				// Both targets use request code 1105, so onActivityResult treats a result from the
				// list editor and one from the first-add screen the same way.
				if (mDeviceLists != null && mDeviceLists.size() > 0) {
					goToForResult(EquipmentListActivity.class, 1105, bundle);
				} else {
					goToForResult(AddEquipmentActivity.class, 1105, bundle);
				}
				break;
		}
	}

	//点击预览时的弹出框
	private void sendpopupwindow() {
		// Checks run in form order and stop at the first failure with a toast, so only one message
		// shows at a time.
		if (TextUtils.isEmpty(mServiceTypeEt.getText().toString().trim())) {
			ToastUtils.showDialogToast(this, "请选择服务类目");
			return;
		}
		if (TextUtils.isEmpty(mServiceContentEt.getText().toString().trim())) {
			ToastUtils.showDialogToast(this, "请输入您的需求");
			return;
		}
		// "" and "." are rejected before parseDouble is reached, since parsing them would throw.
		// For example "0.5" fails as less than 1, while "1" passes.
		if (mServiceBudgetEt.getText().toString().equals("") || mServiceBudgetEt.getText().toString().equals(".")
				|| Double.parseDouble(mServiceBudgetEt.getText().toString()) < 1) {
			ToastUtils.showDialogToast(this, "预算金额要大于等于1元");
			return;
		}
		if (mTxtServiceTime == null || mTxtServiceTime.getText().toString().equals("") || mTxtServiceTime.getText().toString().length() <= 0) {
			ToastUtils.showDialogToast(this, "请选择服务时间");
			return;
		}

		if (mAddressesArray == null || mAddressesArray.size() == 0) {
			ToastUtils.showDialogToast(this, "请选择服务地址");
			return;
		}
		DialogUtils.showDialog(EquipmentActivity.this, R.string.warm_tips, R.string.push_order, "取消", "确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// One submission per address: three addresses produce three sendNeeds calls
				// carrying the same form data.
				if (mAddressesArray != null && mAddressesArray.size() > 0) {
					for (int addressPos = 0; addressPos < mAddressesArray.size(); addressPos++) {
						getNetDatas(addressPos);
					}
				}
			}
		});
	}

	//提交订单
	private void getNetDatas(int addressPos) {
		// The token is null when none has been stored.
		String token = ShareUtils.getString(EquipmentActivity.this, "access_token", null);
		String serviceType = "设备巡检服务";
		String serviceCategory = mServiceTypeEt.getText().toString();
		double totalprice = Double.parseDouble(mServiceBudgetEt.getText().toString());
		String serviceContent = mServiceContentEt.getText().toString();
		// Joined as "location fullAddress" and re-split on spaces. With four or more tokens, the
		// first three become the location and the rest becomes fullAddress, so "A B C D E"
		// sends "A B C" and "D E". With three or fewer, the address's own fullAddress is sent.
		fullAddress = mAddressesArray.get(addressPos).getFullAddress();
		String serviceLocation = mAddressesArray.get(addressPos).getLocation() + " " + mAddressesArray.get(addressPos).getFullAddress();
		if (!TextUtils.isEmpty(serviceLocation)) {
			String[] adds = serviceLocation.split(" ", 4);
			if (adds != null && adds.length > 3) {
				serviceLocation = adds[0] + " " + adds[1] + " " + adds[2];
				fullAddress = adds[3];
			}

		}

		// Only the text before the first space is sent, so a time of "X Y" becomes "X".
		xDate = mTxtServiceTime.getText().toString().trim();
		if (!TextUtils.isEmpty(xDate)) {
			String[] dates = xDate.split(" ");
			if (dates.length > 0) {
				xDate = dates[0];
			}
		}
		// Keys are joined with commas and the trailing comma is cut off, so ["a","b"] becomes
		// "a,b"; with no keys the string stays empty.
		StringBuffer qiniuAll = new StringBuffer();//传输的七牛key集合
		if (qiqiuArray != null && qiqiuArray.size() > 0) {
			for (int i = 0; i < qiqiuArray.size(); i++) {
				String qiniuk = qiqiuArray.get(i).toString();
				qiniuAll.append(qiniuk);
				qiniuAll.append(",");
			}
			qiniuAll.delete(qiniuAll.length() - 1, qiniuAll.length());
		}
		StringBuffer allDeviceStringData = new StringBuffer();
		// With no devices an empty string is sent. Otherwise every device adds brand, model and
		// quantity lines to one text, which is wrapped as the JSON object {"devices": "..."}.
		if (mDeviceLists.isEmpty()) {
			allDeviceStringData.append("");
		} else {
			StringBuffer sb = new StringBuffer();
			Map<String, String> map;

			for (int i = 0; i < mDeviceLists.size(); i++) {
				map = mDeviceLists.get(i);
				sb.append("品牌:" + map.get("brand") + "\n");
				sb.append("型号:" + map.get("type") + "\n");
				sb.append("数量:" + map.get("number") + "\n");
			}

			map = new HashMap<>();
			map.put("devices", sb.toString());
			JSONObject object = new JSONObject(map);
			allDeviceStringData.append(object.toString());
		}

		// totalprice + "" turns the double into text, so a budget of 12 is sent as "12.0".
		sendNeeds(token, serviceCategory, serviceType, totalprice + "", serviceContent, qiniuAll.toString(), xDate, serviceLocation, fullAddress, "0", allDeviceStringData.toString());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The returned list replaces mDeviceLists wholesale. The summary lists one label per
		// device, and the final 、 is stripped, so two devices show "设备1、设备2".
		if (requestCode == 1105 && resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				mDeviceLists = (List<Map<String, String>>) bundle.getSerializable("data");
				mLLEquipContainner.removeAllViews();
				if (mDeviceLists.isEmpty()) {
					mTxtDevice.setText("");
					mTxtDevice.setHint("选填");
				} else {
					StringBuffer localSBuffer = new StringBuffer();
					for (int i = 0; i < mDeviceLists.size(); i++) {
						localSBuffer.append("设备" + (i + 1) + "、");
					}
					if (!TextUtils.isEmpty(localSBuffer.toString())) {
						mTxtDevice.setText(localSBuffer.toString().substring(0, localSBuffer.toString().length() - 1));
					}

				}
			}
		}

		//选择相册后的回调方法
		if (data != null && requestCode == CHOOSE_CAMERA_REQUEST_CODE && resultCode == RESULT_OK) {
			// Paths already in set are removed first so the same picture is not uploaded twice; if
			// all were duplicates, selectedPhotoList shows a toast.
			mSelectPath = data.getStringArrayListExtra("select_result");
			Set<String> dups = new HashSet<>();
			for (int j = 0; j < mSelectPath.size(); j++) {
				if (set.contains(mSelectPath.get(j))) {
					dups.add(mSelectPath.get(j));
				}
			}
			// 去掉已经添加过的图片
			mSelectPath.removeAll(dups);
			// 请求网络
			if (NetUtils.isOpenNetwork(EquipmentActivity.this)) {
				selectedPhotoList();
			}
			// The placeholder visibility follows the adapter's item count.
			if (addPhotoAdapter.getItemCount() > 0) {
				mPicImageIndex.setVisibility(View.GONE);
			} else {
				mPicImageIndex.setVisibility(View.VISIBLE);
			}
		}
		//点击拍照成功后的回调方法
		if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK) {
			// imagePath was set by camera() before the capture; the image is scaled to the Global
			// size, then rotated by its stored degree before upload.
			bitmap = ratio(imagePath, Global.picWidth, Global.picHeight);
			int degree = PhotoRotateUtil.getBitmapDegree(imagePath);
			bitmap = PhotoRotateUtil.rotateBitmapByDegree(bitmap, degree);
			qiniuService(imagePath, bitmap);
			if (addPhotoAdapter.getItemCount() > 0) {
				mPicImageIndex.setVisibility(View.GONE);
			} else {
				mPicImageIndex.setVisibility(View.VISIBLE);
			}
		}
		// Rebuilds every address row from the result, hiding the divider on the last row;
		// mEditAddressContent ends up holding the last address's text. An empty or missing list
		// leaves the previous addresses untouched.
		if (requestCode == REQUEST_CODE_EQUIP && resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				List<AddressBean> beanLists = (List<AddressBean>) bundle.getSerializable("data");
				if (beanLists != null && beanLists.size() > 0) {
					mAddressesLL.setVisibility(View.VISIBLE);
					mAddressesLL.removeAllViews();
					mAddressesArray.clear();
					for (int i = 0; i < beanLists.size(); i++) {
						View view = InflateUtils.inflate(R.layout.textview_line_address, null, false);
						TextView txt = (TextView) view.findViewById(R.id.textview_line_txt);
						View viewLine = view.findViewById(R.id.address_line);
						// The preview button is re-enabled only when isAllFilled(true, false)
						// reports a complete form.
						txt.setText(beanLists.get(i).getLocation() + "" + beanLists.get(i).getFullAddress());
						mEditAddressContent = txt.getText().toString();
						mAddressesArray.add(beanLists.get(i));
						if (i == beanLists.size() - 1) {
							viewLine.setVisibility(View.GONE);
						} else {
							viewLine.setVisibility(View.VISIBLE);
						}
						mAddressesLL.addView(view);
					}
					if (isAllFilled(true, false)) {
						mTxtPreview.setEnabled(true);
					} else {
						mTxtPreview.setEnabled(false);
					}
					mTxtChoosable.setVisibility(View.GONE);
					mServiceAddressEt.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * 选择的相册的方法请求网络
	 */
	private void selectedPhotoList() {
		// Without a token nothing is uploaded and no toast is shown.
		String token = ShareUtils.getString(EquipmentActivity.this, "access_token", null);
		if (!TextUtils.isEmpty(token)) {
			if (mSelectPath != null && mSelectPath.size() > 0) {

				for (String path : mSelectPath) {
					int degree = PhotoRotateUtil.getBitmapDegree(path);
					// The bitmap field is overwritten on each pass, so after the loop it holds
					// only the last image.
					bitmap = ratio(path, Global.picWidth, Global.picHeight);
					bitmap = PhotoRotateUtil.rotateBitmapByDegree(bitmap, degree);
					qiniuService(path, bitmap);
				}
			} else {
				ToastUtils.setCenter(EquipmentActivity.this, "你传了相同的图片哦");
			}
		}
	}

	@Override
	protected void camera() {
		// randomX gives each shot its own file name in the external cache; an existing file of
		// that name is replaced by a new empty one for the camera to fill.
		imagePath = getExternalCacheDir() + "/output_image" + randomX() + ".jpg";
		File outputImage = new File(imagePath);
		try {
			if (outputImage.exists()) {
				outputImage.delete();
			}
			outputImage.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			imageUri = FileProvider.getUriForFile(EquipmentActivity.this, "com.elrevex.gcs.anancustom.activity.home", outputImage);
		} else {
			imageUri = Uri.fromFile(outputImage);
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(intent, TAKE_PHOTO);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case APPLY_PERMISSION: {
				// Proceeds only when the first permission was granted; a denial is ignored
				// silently.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					pickImage();
				}
			}
			break;
			case CAMERA_PERMISSION: {
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					camera();
				}
			}
			break;
			default:
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//回收图片
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	//返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key so backMethod decides whether to close or ask first.
		if (keyCode == KeyEvent.KEYCODE_BACK) {//这是返回键的值。
			backMethod();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void backMethod() {
		String defaultValue = ShareUtils.getString(EquipmentActivity.this, "default_input", "");
		// Counts as untouched when all fields are empty, there are no devices or photos, at most
		// one address is present, and its text is empty or equals the stored default_input. A
		// prefilled default address alone therefore does not trigger the dialog.
		if (TextUtils.isEmpty(mServiceTypeEt.getText().toString()) && mDeviceLists.isEmpty()
				&& TextUtils.isEmpty(mServiceContentEt.getText().toString())
				&& (qiqiuArray == null || qiqiuArray.size() <= 0)
				&& TextUtils.isEmpty(mServiceBudgetEt.getText().toString())
				&& TextUtils.isEmpty(mTxtServiceTime.getText().toString()) && mAddressesArray.size() <= 1
				&& (TextUtils.isEmpty(mEditAddressContent) || defaultValue.equals(mEditAddressContent))) {
			this.finish();
		} else {
			showCancelDialog();
		}
	}

}
