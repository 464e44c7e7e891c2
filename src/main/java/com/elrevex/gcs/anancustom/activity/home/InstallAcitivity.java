/*
 * Builds and submits an installation-and-debugging service request on the shared demand form from
 * HomeDemandBaseActivity. Clicks open the device screens, the time picker, the address chooser,
 * voice input, back handling and the send check. onActivityResult writes the returned devices,
 * gallery or camera photos and addresses back into fields held by the base class. Sending checks
 * category, content, budget, time and address in that order, asks for confirmation, then calls
 * getNetDatas once per chosen address, which packs the form into strings for sendNeeds. When a
 * photo is removed, its upload key is taken out of qiqiuArray, bitkey and set together so the
 * three stay in step.
 */
package com.elrevex.gcs.anancustom.activity.home;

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
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.NetUtils;
import com.elrevex.gcs.anancustom.utils.PhotoRotateUtil;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.elrevex.gcs.anancustom.view.TimePickerView;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 安装调试服务受理单
 */

public class InstallAcitivity extends HomeDemandBaseActivity implements OnPostionsInterface,OnSetOnAddlisterner {

    private TimePickerView pvTime;
    /**
     * Date part of the service time, overwritten on each getNetDatas call before it is passed to
     * sendNeeds.
     */
    private String xDate;

    /**
     * Must stay distinct from 1105 and REQUEST_CODE_INSTALL, because onActivityResult tells
     * results apart by request code alone.
     */
    private static final int TAKE_PHOTO = 1; // 启动相机标识

    /**
     * Passed as EXTRA_OUTPUT so the camera writes the full-size picture to imagePath, which
     * onActivityResult then reads.
     */
    private Uri imageUri;
    /**
     * Most recent scaled and rotated photo. Each new photo overwrites it, and onDestroy recycles
     * whatever it holds last.
     */
    private Bitmap bitmap;

    /**
     * When this permission is granted, onRequestPermissionsResult opens the gallery through
     * pickImage.
     */
    private static final int APPLY_PERMISSION = 3; // 权限申请标识

    /**
     * Request code for the address chooser, matched in onActivityResult to rebuild the address
     * rows.
     */
    private static final int REQUEST_CODE_INSTALL = 4001;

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
        super.initDatas();
        setTabTitleText(R.string.home_install);
        Intent it = getIntent();
        if (it!=null){
            Bundle bundle = it.getExtras();
            if (bundle!=null){
                OrdersAllBean order = (OrdersAllBean) bundle.getSerializable("object");
            }
        }

        initListener();
        setBlackPopWin();
    }

    /**
     * Makes a new SimpleDateFormat on each call, so no formatter instance is shared between
     * callers.
     */
    public static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }


    /**
     * One watcher instance serves all four fields, so an edit in any of them runs the same check.
     * Its flags are the same (true, false) pair that onActivityResult passes to isAllFilled.
     */
    private void initListener() {
        DeviceTextWatcher textWatcher = new DeviceTextWatcher(true, false);
        mServiceTypeEt.addTextChangedListener(textWatcher);
        mServiceContentEt.addTextChangedListener(textWatcher);
        mServiceBudgetEt.addTextChangedListener(textWatcher);
        mTxtServiceTime.addTextChangedListener(textWatcher);
    }


    @Override
    public void onClick(View v) {
        // The base class handles its own views first. This switch adds only the clicks specific to
        // this form.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_need_selectedlist_rl:
                Bundle bundle = new Bundle();
                // The current list, possibly null or empty, goes out under "data". Both device
                // screens return under 1105 and are read back in onActivityResult.
                bundle.putSerializable("data", (Serializable) mDeviceLists);
                // A non-empty list opens the list screen for editing. Otherwise the user goes
                // straight to adding a first device.
                if (mDeviceLists != null && mDeviceLists.size() > 0) {
                    goToForResult(EquipmentListActivity.class, 1105, bundle);

                } else {
                    goToForResult(AddEquipmentActivity.class, 1105, bundle);

                }
                break;
            case R.id.activity_need_time_rl://时间
                buildData(serviceTypeRl, mTxtServiceTime);
                break;
            case R.id.activity_need_placeRl://地址
                Bundle b = new Bundle();
                // The chooser receives the addresses already picked, so it can show them. Its
                // answer comes back under REQUEST_CODE_INSTALL.
                b.putSerializable("chosen_address", (Serializable) mAddressesArray);
                b.putString("repeatAddress",mRepeatDemandChosenAddress);
                goToForResult(ChooseAddressActivity.class, REQUEST_CODE_INSTALL, b);
                break;
            case R.id.activity_need_voiceimg://语音服务
                // From Android M on, runtime permission is requested first through initPermission.
                // Older versions grant at install, so the voice dialog opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    initPermission();
                } else {
                    voiceDialogShow();
                }
                break;
            case R.id.alltitle_backTo:
                backMethod();
                break;
            case R.id.preview: //发送按钮弹出框
                sendpopupwindow();
                break;
        }
    }

    /**
     * Shared by the title back button and the hardware back key. The screen closes at once only
     * when the form is untouched: no category, devices, content, photo keys, budget or time; at
     * most one address; and address text that is empty or equal to the stored "default_input".
     * Otherwise showCancelDialog asks before leaving.
     */
    private void backMethod() {
        String default_input = ShareUtils.getString(this, "default_input", "");
        if (TextUtils.isEmpty(mServiceTypeEt.getText().toString())&&
                (mDeviceLists == null || mDeviceLists.size() <= 0)&&
                TextUtils.isEmpty(mServiceContentEt.getText().toString())&&
                (qiqiuArray == null || qiqiuArray.size() <= 0)&&
                TextUtils.isEmpty(mServiceBudgetEt.getText().toString())&&
                TextUtils.isEmpty(mTxtServiceTime.getText().toString())
                &&
                mAddressesArray.size() <= 1&&
                (TextUtils.isEmpty(mEditAddressContent) || default_input.equals(mEditAddressContent))) {
            finish();
        } else {
            showCancelDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case APPLY_PERMISSION:
                // Only the first result decides. A denial, or an empty array from a cancelled
                // request, does nothing further.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickImage();
                }
                break;
            // CAMERA_PERMISSION leads to the camera, while APPLY_PERMISSION leads to the gallery.
            case CAMERA_PERMISSION:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    camera();
                }
                break;
        }
    }


    /**
     * Each failed check shows a toast and stops before the confirmation dialog. The order decides
     * which message the user sees first.
     */
    private void sendpopupwindow() {

        if (TextUtils.isEmpty(mServiceTypeEt.getText().toString().trim())) {
            ToastUtils.showDialogToast(this,"请选择服务类目");
            return;
        }

        if (TextUtils.isEmpty(mServiceContentEt.getText().toString().trim())){
            ToastUtils.showDialogToast(this,"请输入您的需求");
            return;
        }

        // Empty text, a lone "." and amounts below 1 are rejected here. getNetDatas parses
        // whatever else is left.
        if (mServiceBudgetEt.getText().toString().equals("")||mServiceBudgetEt.getText().toString().equals(".")
                ||Double.parseDouble(mServiceBudgetEt.getText().toString())<1) {

            // No return is needed here, because the time and address checks sit in the else
            // branch.
            ToastUtils.showDialogToast(this,"预算金额要大于等于1元");

        } else {

            // The time is filled by the picker, so empty text means no time has been chosen yet.
            if (mTxtServiceTime==null||mTxtServiceTime.getText().toString().equals("")||mTxtServiceTime.getText().toString().length()<=0){

                ToastUtils.showDialogToast(this,"请选择服务时间");
                return;
            }

            if (mAddressesArray==null||mAddressesArray.size()==0){
                ToastUtils.showDialogToast(this,"请选择服务地址");
                return;

            }

            DialogUtils.showDialog(this, R.string.warm_tips, R.string.push_order, "取消", "确认",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // One request is sent per address with the same form content. For
                            // example, two addresses call getNetDatas(0) and getNetDatas(1) and
                            // send two requests.
                            if (mAddressesArray != null && mAddressesArray.size() > 0) {
                                for (int i = 0; i < mAddressesArray.size(); i++) {
                                    getNetDatas(i);
                                }
                            }
                        }
                    });

        }
    }


    /**
     * Reads the same fields on every call. Only the address at pos differs between the requests
     * made for one submission.
     */
    private void getNetDatas(final int pos) {
        // 获取token
        String token = ShareUtils.getString(this, "access_token", null);
        // 服务类目
        String serviceCategory = mServiceTypeEt.getText().toString();
        // 预算金额
        double totalprice = Double.parseDouble(mServiceBudgetEt.getText().toString());
        // 具体的需求
        String serviceContent = mServiceContentEt.getText().toString();

        //地址
        String serviceLocation = mAddressesArray.get(pos).getLocation() + " " + mAddressesArray.get(pos).getFullAddress();
        String fullAddress = null;
        if (!TextUtils.isEmpty(serviceLocation))
        {
            // Location and full address are joined with a space and split again. "A B C D" becomes
            // location "A B C" and full address "D". Parts after the fourth stay in the full
            // address. With three parts or fewer, fullAddress stays null and the joined string is
            // sent as the location.
            String[] addressContent = serviceLocation.split(" ", 4);
            if (addressContent!=null&&addressContent.length>3)
            {
                serviceLocation = addressContent[0]+" "+addressContent[1]+" "+addressContent[2];

                fullAddress = addressContent[3];
            }
        }

        // 希望上门时间有
        xDate = mTxtServiceTime.getText().toString().trim();
        // Keeps only the text before the first space. A value made of a date and a time-of-day
        // part sends just the date part.
        if (!TextUtils.isEmpty(xDate)){
            String[] time = xDate.split(" ");
            if (time.length>0){
                xDate = time[0];
            }
        }

        // Photo upload keys are joined with commas: keys a, b and c become "a,b,c". The trailing
        // comma is deleted only when at least one key was appended, so no photos gives "".
        StringBuffer s = new StringBuffer();
        if (qiqiuArray != null && qiqiuArray.size() > 0) {
            for (int i = 0; i < qiqiuArray.size(); i++) {
                String qiniuk = qiqiuArray.get(i).toString();
                LogUtils.MyAllLogE("//七牛.....qiniuk：" + qiniuk);
                s.append(qiniuk);
                s.append(",");
            }
            s.delete(s.length() - 1, s.length());
        }
        LogUtils.MyAllLogE("//七牛.....qiniuAll：" + s.toString());

        StringBuffer allDeviceStringData = new StringBuffer();

        // No devices sends an empty string. Otherwise one JSON object is sent whose "devices"
        // value holds three newline-ended lines per device (brand, model, quantity), so two
        // devices give six lines.
        if (mDeviceLists.isEmpty()) {

            allDeviceStringData.append("");

        } else {

            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < mDeviceLists.size(); i++) {
                Map<String ,String> map = mDeviceLists.get(i);
                sb.append("品牌:"+map.get("brand")+"\n");
                sb.append("型号:"+map.get("type")+"\n");
                sb.append("数量:"+map.get("number")+"\n");

            }
            Map<String ,String> allMap = new HashMap<String,String>();
            allMap.put("devices",sb.toString());
            JSONObject object = new JSONObject(allMap);

            allDeviceStringData.append(object.toString());

        }

        String title = "安装调试服务";

        // The budget is sent as Java's double text, so an entry of 100 goes out as "100.0".
        sendNeeds(token, serviceCategory, title, "" + totalprice, serviceContent,
                s.toString(), xDate, serviceLocation, fullAddress, "0",allDeviceStringData.toString());
    }


    /**
     * The blocks below are separate ifs keyed on request code, so each result is handled by the
     * block matching its code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 返回信息
        if (requestCode == 1105 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            // 获取传递过来的数据集合
            if (bundle != null) {
                // The returned list replaces the current one, and its rows are rebuilt from
                // nothing after removeAllViews.
                mDeviceLists = (List<Map<String, String>>) bundle.getSerializable("data");
                mLLEquipContainner.removeAllViews();
                if (mDeviceLists.size()==0) {
                    mTxtDevice.setText("");
                    mTxtDevice.setHint("选填");
                }else {
                    // text => '设备1、设备2、设备3'
                    StringBuffer localSBuffer = new StringBuffer();
                    for (int i=0;i<mDeviceLists.size();i++){
                        localSBuffer.append("设备"+(i+1)+"、");
                    }
                    // The list is non-empty here, so the buffer always ends in a separator. The
                    // substring drops it: three devices give three labels with two separators.
                    if (!TextUtils.isEmpty(localSBuffer.toString())) {
                        mTxtDevice.setText(localSBuffer.toString().substring(0, localSBuffer.toString().length() - 1));
                    }
                }
            }
        }
        if (data != null && requestCode == CHOOSE_CAMERA_REQUEST_CODE && resultCode == RESULT_OK) { // 启动相册标识
            mSelectPath = data.getStringArrayListExtra("select_result");


            // Paths already in set (images uploaded before) are collected first and removed
            // afterwards, so the list is not changed while it is being looped over. If every pick
            // was a duplicate, selectedPhotoList shows its toast.
            HashSet<String> dups = new HashSet<>();
            for (int i = 0; i < mSelectPath.size(); i++) {
                if (set.contains(mSelectPath.get(i))) {
                    dups.add(mSelectPath.get(i));
                }
            }
            mSelectPath.removeAll(dups);
            if (NetUtils.isOpenNetwork(this)) {
                selectedPhotoList();
            }

            // The placeholder shows only while the adapter holds no photos.
            if (addPhotoAdapter.getItemCount() > 0) {
                mPicImageIndex.setVisibility(View.GONE);
            } else {
                mPicImageIndex.setVisibility(View.VISIBLE);
            }
        }

        if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK) { // 启动相机标识
            // imagePath was set by camera() before launching. The file is scaled to
            // Global.picWidth by Global.picHeight, rotated by the degree PhotoRotateUtil reads
            // from it, then uploaded.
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

        if (requestCode == REQUEST_CODE_INSTALL&&resultCode == RESULT_OK){
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // A returned non-empty list replaces both the visible rows and mAddressesArray. An
                // empty or missing list leaves the current addresses as they are.
                List<AddressBean> beanLists = (List<AddressBean>) bundle.getSerializable("data");
                if (beanLists!=null&&beanLists.size()>0){
                    mServiceAddressEt.setVisibility(View.GONE);
                    mAddressesLL.setVisibility(View.VISIBLE);
                    mAddressesLL.removeAllViews();
                    mAddressesArray.clear();
                    for (int i=0;i<beanLists.size();i++){
                        View view = InflateUtils.inflate(R.layout.textview_line_address, null, false);
                        TextView txt = view.findViewById(R.id.textview_line_txt);
                        View viewLine = view.findViewById(R.id.address_line);
                        // The row text joins location and full address with every space removed.
                        // mEditAddressContent ends up holding the last row's text, which
                        // backMethod compares with "default_input".
                        txt.setText((beanLists.get(i).getLocation()+beanLists.get(i).getFullAddress()).replace(" ",""));
                        mEditAddressContent = txt.getText().toString();
                        mAddressesArray.add(beanLists.get(i));
                        // The divider is hidden only under the last row, so dividers appear only
                        // between addresses.
                        if (i==beanLists.size()-1){
                            viewLine.setVisibility(View.GONE);
                        }else {
                            viewLine.setVisibility(View.VISIBLE);
                        }
                        mAddressesLL.addView(view);
                    }
                    // After the addresses change, the send button is enabled from the same
                    // isAllFilled(true, false) check that the text watcher uses.
                    boolean allFilled = isAllFilled(true, false);
                    LogUtils.MyAllLogE("//////....onActivityResult。。empty："+allFilled);
                    if (isAllFilled(true, false)) {
                        mTxtPreview.setEnabled(true);
                    } else {
                        mTxtPreview.setEnabled(false);
                    }
                    mTxtChoosable.setVisibility(View.GONE);
                }
            }
        }
    }

    private void selectedPhotoList() {
        // 全局的token
        String token = ShareUtils.getString(this, "access_token", null);
        // Without a stored token nothing is uploaded and no message is shown.
        if (!TextUtils.isEmpty(token)) {
            if (mSelectPath != null && mSelectPath.size() > 0) {
                // Each path is oriented and scaled the same way as a camera photo before
                // qiniuService uploads it.
                for (String path : mSelectPath) {
                    int degree = PhotoRotateUtil.getBitmapDegree(path);
                    bitmap = ratio(path, Global.picWidth, Global.picHeight);
                    bitmap = PhotoRotateUtil.rotateBitmapByDegree(bitmap, degree);
                    qiniuService(path, bitmap);
                }
            } else {
                ToastUtils.setCenter(this, "你传了相同的图片哦");
            }
        }
    }

    @Override
    public void setPositionsClick(String paths) {
        // bitkey maps an image path to its upload key. The key leaves qiqiuArray and the path
        // leaves bitkey and set, so the image is no longer sent and can be picked again.
        // imageCount is then reset to the number of photos left.
        if (bitkey != null && set != null) {
            String deleteKey = bitkey.get(paths);
            qiqiuArray.remove(deleteKey);
            bitkey.remove(paths);
            set.remove(paths);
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
        // Hides the keyboard first so it does not cover the photo popup anchored to view.
        closeInputView();
        initPopPhoto(view);
    }

    @Override
    protected void camera() {
        // randomX gives each capture its own file. An existing file with that name is deleted and
        // created again empty. An IOException is only printed, and the camera still starts.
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
            imageUri = FileProvider.getUriForFile(this, "com.elrevex.gcs.anancustom" +
                    ".activity.home", outputImage);
        } else {
            imageUri = Uri.fromFile(outputImage);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, TAKE_PHOTO);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees only the last bitmap held in the field.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key makes leaving go through the same untouched-form check as the
        // title back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backMethod();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
