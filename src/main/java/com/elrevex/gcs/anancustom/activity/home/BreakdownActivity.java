/*
 * Runs the fault-repair request form on top of HomeDemandBaseActivity, whose inherited fields
 * (device list, address list, uploaded photo keys) this screen fills and reads. The user picks a
 * service category from the side drawer or the terminal-device screen, types content and budget,
 * and picks a time, addresses, devices and photos. Each sub-screen reports back through
 * onActivityResult, which tells them apart by request code and result code. Submitting runs
 * sendpopupwindow's checks, asks for confirmation, then calls getNetDatas once per chosen address,
 * and each call ends in sendNeeds. The back key and the title back button both go through
 * backMethod, which leaves directly or asks first.
 */
package com.elrevex.gcs.anancustom.activity.home;

import android.app.Activity;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.MainActivity;
import com.elrevex.gcs.anancustom.adapter.needadpterl.OnPostionsInterface;
import com.elrevex.gcs.anancustom.adapter.needadpterl.OnSetOnAddlisterner;
import com.elrevex.gcs.anancustom.bean.needl.AddressBean;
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

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 故障处理
 */

public class BreakdownActivity extends HomeDemandBaseActivity implements OnPostionsInterface,OnSetOnAddlisterner {


    /**
     * Request code for the camera intent started in camera(); onActivityResult matches it to
     * compress, rotate and upload the file at imagePath.
     */
    private static final int TAKE_PHOTO = 1;
    /**
     * Permission request codes; onRequestPermissionsResult goes on to pickImage or camera only
     * when the first grant result is PERMISSION_GRANTED, and does nothing on denial.
     */
    private static final int APPLY_PERMISSION = 3;
    private static final int CAMERA_PERMISSION = 4;

    /**
     * Service time sent to the server; getNetDatas overwrites it from the time field at submit, so
     * the value set in the popup is not what finally counts for non-urgent times.
     */
    private String xDate;
    private String equipmentStr;
    /**
     * Rewritten by getNetDatas for each address in turn, so it only holds the address of the
     * request being built.
     */
    private String fullAddress;
    /**
     * "1" when the time field reads "紧急", otherwise "0"; set in getNetDatas just before sendNeeds.
     */
    private String isEmergent;
    /**
     * File URI handed to the camera as EXTRA_OUTPUT; a content URI from FileProvider on N and
     * above, a plain file URI below.
     */
    private Uri imageUri;
    /**
     * Last compressed and rotated image; each upload replaces it, and onDestroy recycles whatever
     * it holds at the end.
     */
    private Bitmap bitmap;
    /**
     * When non-empty, getNetDatas sends it as the device payload instead of the device list.
     */
    private String terminalDevice;
    //进入到地址选择界面的请求吗
    private int REQUEST_CODE_BREAKDOWN = 4020;


    /**
     * Removes one photo by its url. bitkey maps url to upload key, so the key is read before the
     * url leaves bitkey, then it is dropped from qiqiuArray, bitkey and set. imageCount is
     * resynced to the remaining count, and the placeholder shows again only when no photo is left.
     */
    @Override
    public void setPositionsClick(String url) {
        if (bitkey != null && set != null) {
            String deleteKey = bitkey.get(url);
            qiqiuArray.remove(deleteKey);
            bitkey.remove(url);
            set.remove(url);

            imageCount = bitkey.size();

            if (bitkey.size()>0){
                mPicImageIndex.setVisibility(View.GONE);
            }else{
                mPicImageIndex.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Hides the keyboard first so the photo popup anchored on view is not covered by it.
     */
    @Override
    public void setOnAddlisterner(View view) {
        // 关闭输入法
        closeInputView();
        initPopPhoto(view);
    }


    @Override
    protected int setLayout() {
        return R.layout.activity_demand;
    }


    @Override
    protected void initView() {
        super.initView();
    }


    /**
     * Base setup runs first, then the title, field listeners and popup are set for this screen.
     */
    @Override
    protected void initDatas() {
        super.initDatas();
        LogUtils.MyAllLogE("//.....故障处理的initDatas");
        setTabTitleText(R.string.home_break_down);

        Intent it = getIntent();
        if (it != null) {
            it.getExtras();
        }
        initListener();
        setBlackPopWin();

    }

    /**
     * A single watcher instance serves all four required fields, built with the same flags (true,
     * false) that the address result later passes to isAllFilled.
     */
    private void initListener() {

        // 设置服务类目、需求内容、预算金额、服务时间监听器
        DeviceTextWatcher deviceTextWatcher = new DeviceTextWatcher(true, false);
        mServiceTypeEt.addTextChangedListener(deviceTextWatcher);
        mServiceContentEt.addTextChangedListener(deviceTextWatcher);
        mServiceBudgetEt.addTextChangedListener(deviceTextWatcher);
        mTxtServiceTime.addTextChangedListener(deviceTextWatcher);
    }

    /**
     * Every drawer category except terminal devices writes a fixed label into the category field,
     * closes the drawer and calls clearPhoneData; the terminal entry defers the label to the
     * result of PhoneAndOtherActivity.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.activity_need_service_rl:// 侧边栏-弹出
                mMenuDrawerLayout.openDrawer(mLLDrawer);
                break;

            case R.id.activtiy_need_serviceId_rl:// 侧边栏-服务器
                mServiceTypeEt.setText("服务器");

                // 关闭侧边栏
                mMenuDrawerLayout.closeDrawer(mLLDrawer);
                clearPhoneData();
                break;

            case R.id.activtiy_need_database_rl:// 侧边栏-数据库
                mServiceTypeEt.setText("数据库");

                // 关闭侧边栏
                mMenuDrawerLayout.closeDrawer(mLLDrawer);
                clearPhoneData();
                break;

            case R.id.activtiy_need_net_rl:// 侧边栏-网络
                mServiceTypeEt.setText("网络");

                // 关闭侧边栏
                mMenuDrawerLayout.closeDrawer(mLLDrawer);
                clearPhoneData();
                break;

            case R.id.activtiy_need_other_rl:// 侧边栏-其他
                mServiceTypeEt.setText("其他");

                // 关闭侧边栏
                mMenuDrawerLayout.closeDrawer(mLLDrawer);
                clearPhoneData();
                break;

            case R.id.activtiy_need_save_rl:// 侧边栏-存储/备份
                mServiceTypeEt.setText("存储/备份");

                // 关闭侧边栏
                mMenuDrawerLayout.closeDrawer(mLLDrawer);
                clearPhoneData();
                break;

            case R.id.activtiy_need_terminal_rl:// 侧边栏-终端设备
                // 关闭侧边栏
                mMenuDrawerLayout.closeDrawer(mLLDrawer);
                // Request code 1105 is shared with the device screens; onActivityResult separates
                // them by result code, RESULT_OK for devices and PhoneAndOtherActivity.RESULT_CODE
                // for the terminal type.
                goToForResult(PhoneAndOtherActivity.class, 1105);
                break;

            case R.id.activtiy_need_platform_rl:// 侧边栏-虚拟化平台
                mServiceTypeEt.setText("虚拟化平台");

                // 关闭侧边栏
                mMenuDrawerLayout.closeDrawer(mLLDrawer);
                clearPhoneData();
                break;

            case R.id.activtiy_need_middle_rl:// 侧边栏-中间件平台
                mServiceTypeEt.setText("中间件平台");

                // 关闭侧边栏
                mMenuDrawerLayout.closeDrawer(mLLDrawer);
                clearPhoneData();
                break;

            case R.id.activtiy_need_safe_rl:// 侧边栏-安全
                mServiceTypeEt.setText("安全");

                // 关闭侧边栏
                mMenuDrawerLayout.closeDrawer(mLLDrawer);
                clearPhoneData();
                break;

            case R.id.activtiy_need_wifi_rl:// 侧边栏-无线网络（WIFI）
                mServiceTypeEt.setText("无线网络（WIFI）");

                // 关闭侧边栏
                mMenuDrawerLayout.closeDrawer(mLLDrawer);
                clearPhoneData();
                break;

            case R.id.activtiy_need_environment_rl:// 侧边栏-机房动力及环境
                mServiceTypeEt.setText("机房动力及环境");

                // 关闭侧边栏
                mMenuDrawerLayout.closeDrawer(mLLDrawer);
                clearPhoneData();
                break;

            case R.id.activtiy_need_system_rl:// 侧边栏-操作系统
                mServiceTypeEt.setText("操作系统");

                // 关闭侧边栏
                mMenuDrawerLayout.closeDrawer(mLLDrawer);
                clearPhoneData();
                break;

            case R.id.activity_need_time_rl:// 服务时间RelativeLayout

                // The keyboard is hidden before the time popup opens.
                hideInput(this, mServiceTimeRl);
                // 弹出需求发布设置服务时间弹出框
                setPopWindow(R.layout.popwindow_time);

                // popview is only set by setPopWindow, so these lookups must come after it.
                RelativeLayout noTime = (RelativeLayout) popview.findViewById(R.id.pop_time_notimerl);
                RelativeLayout timeSelected = (RelativeLayout) popview.findViewById(R.id.pop_time_selected_rl);
                // 弹框时间紧急
                noTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Writes "紧急" into the field as well, since getNetDatas decides urgency
                        // from the field text, not from xDate.
                        xDate = "紧急";
                        mTxtServiceTime.setText(xDate);
                        dispopwindow();
                    }
                });

                // 指定时间
                timeSelected.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // buildData opens the picker, which writes the chosen time into
                        // mTxtServiceTime later; the submit reads the time from the field.
                        buildData(serviceTypeRl, mTxtServiceTime);
                        // Non-urgent times are re-read from the field at submit, so this read does
                        // not have to hold the picked value.
                        xDate = mTxtServiceTime.getText().toString().trim();
                        dispopwindow();
                    }
                });
                break;

            case R.id.activity_need_selectedlist_rl:// 设备详情选择
                // The current list goes under "data". A non-empty list opens the list screen and a
                // null or empty one opens the add screen; both come back on 1105 with RESULT_OK.
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", (Serializable) mDeviceLists);
                if (mDeviceLists != null && mDeviceLists.size() > 0) {
                    goToForResult(EquipmentListActivity.class, 1105, bundle);
                } else {
                    goToForResult(AddEquipmentActivity.class, 1105, bundle);
                }
                break;

            case R.id.alltitle_backTo:

                backMethod();
                break;

            case R.id.activity_need_placeRl:// 进入修改服务场所界面
                Bundle bd = new Bundle();
                // The current addresses go under "chosen_address"; the new selection comes back on
                // REQUEST_CODE_BREAKDOWN.
                bd.putSerializable("chosen_address", (Serializable) mAddressesArray);
                goToForResult(ChooseAddressActivity.class, REQUEST_CODE_BREAKDOWN, bd);
                break;

            case R.id.activity_need_voiceimg:
                // 6.0以上系统
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    initPermission();
                } else {
                    // 打开语音对话框
                    voiceDialogShow();
                }
                break;

            case R.id.preview:

                // The preview button is the submit path: checks, confirmation, then one request
                // per address.
                sendpopupwindow();
                break;
        }
    }

    /**
     * Re-enables the device row and its arrow. It is called for every fixed category and for
     * "终端设备-其他", but not for "终端设备-手机".
     */
    private void clearPhoneData() {
        mTxtDevice.setVisibility(View.VISIBLE);
        mSelectedListRl.setEnabled(true);
        mRlDeviceRightArrow.setVisibility(View.VISIBLE);
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one toast shows:
     * category, content, budget, time, address. Example: an empty budget with an empty content
     * field reports the content only.
     */
    private void sendpopupwindow() {
        if (TextUtils.isEmpty(mServiceTypeEt.getText().toString().trim())) {
            ToastUtils.showDialogToast(this, "请选择服务类目");
            return;
        }
        if (TextUtils.isEmpty(mServiceContentEt.getText().toString().trim())) {
            ToastUtils.showDialogToast(this, "请输入您的需求");
            return;
        }
        // "" and "." would make Double.parseDouble in getNetDatas throw, so this check must stay
        // ahead of the submit; amounts below 1 are rejected too.
        if (mServiceBudgetEt.getText().toString().equals("") || mServiceBudgetEt.getText().toString().equals(".")
                || Double.parseDouble(mServiceBudgetEt.getText().toString()) < 1) {
            ToastUtils.showDialogToast(this, "预算金额要大于等于1元");
            return;
        }
        // Any non-empty text passes, "紧急" included.
        if (mTxtServiceTime == null || mTxtServiceTime.getText().toString().equals("")
                || mTxtServiceTime.getText().toString().length() <= 0) {
            ToastUtils.showDialogToast(this, "请选择服务时间");
            return;
        }
        // Only after every check passes does the confirm dialog open; cancel just dismisses it.
        if (mAddressesArray == null || mAddressesArray.size() == 0) {
            ToastUtils.showDialogToast(this, "请选择服务地址");
            return;
        } else {
            DialogUtils.showDialog(this, R.string.warm_tips, R.string.push_order, "取消", "确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // 关闭弹窗
                            dialogInterface.dismiss();

                            if (mAddressesArray != null && mAddressesArray.size() > 0) {

                                // One request per address, all with the same category, content,
                                // budget, photos and devices. With two addresses, sendNeeds runs
                                // twice.
                                for (int a = 0; a < mAddressesArray.size(); a++) {

                                    // 提交数据
                                    getNetDatas(a);
                                }
                            }
                        }
                    }
            );
        }
    }

    /**
     * Builds and sends the request for address index i; it relies on the budget and address checks
     * in sendpopupwindow having passed.
     */
    private void getNetDatas(int i) {
        // 从本地获取缓存的access_token
        String token = ShareUtils.getString(this, "access_token", null);
        // 服务类型
        String serviceType = "故障维修服务";
        // 服务类目
        String serviceCategory = mServiceTypeEt.getText().toString();
        // Both "终端设备-其他" and "终端设备-手机" contain the marker, so both are sent under the same fixed
        // label.
        if (serviceCategory.contains("终端设备")) {
            serviceCategory = "终端设备(电脑.手机等)";
        }
        // 预算金额
        double totalprice = Double.parseDouble(mServiceBudgetEt.getText().toString());
        String serviceContent = mServiceContentEt.getText().toString();
        // Location and full address are joined with a space and split again into at most four
        // pieces: the first three become the location and the rest becomes fullAddress. For
        // example "P C D Street 1" sends location "P C D" and full address "Street 1".
        String serviceLocation = mAddressesArray.get(i).getLocation() + " " + mAddressesArray.get(i).getFullAddress();
        fullAddress = mAddressesArray.get(i).getFullAddress();
        if (!TextUtils.isEmpty(serviceLocation)) {
            // With fewer than four pieces, serviceLocation keeps the whole joined text and
            // fullAddress keeps the bean's value. Example: "P C Street" gives three pieces and
            // stays as it is.
            String[] adds = serviceLocation.split(" ", 4);
            if (adds != null && adds.length > 3) {
                serviceLocation = adds[0] + " " + adds[1] + " " + adds[2];
                fullAddress = adds[3];
            }
        }

        // Upload keys are joined with commas and the trailing comma is cut: keys a and b give
        // "a,b", and no keys give "".
        StringBuffer qiniuAll = new StringBuffer();
        if (qiqiuArray != null && qiqiuArray.size() > 0) {
            for (int b = 0; b < qiqiuArray.size(); b++) {
                String qiniuk = qiqiuArray.get(b).toString();
                qiniuAll.append(qiniuk + ",");
            }
            // Runs only when at least one key was appended, so the buffer is never shortened below
            // zero length.
            qiniuAll.delete(qiniuAll.length() - 1, qiniuAll.length());
        }

        StringBuffer allDeviceStringData = new StringBuffer();

        // Device payload is one of three forms: JSON {"terminalDevice": ...}, JSON {"devices":
        // text}, or an empty string when neither is set.
        if (!TextUtils.isEmpty(terminalDevice)) {
            LogUtils.MyAllLogE("//4444444......terminalDevice:" + terminalDevice);

            if (TextUtils.isEmpty(terminalDevice)) {
                ToastUtils.showDialogToast(this, "请填写手机设备");
                return;
            }
            Map<String, String> map = new HashMap<>();
            map.put("terminalDevice", terminalDevice);
            JSONObject object = new JSONObject(map);
            allDeviceStringData.append(object.toString());
        }else{
            if (mDeviceLists.isEmpty()) {

                allDeviceStringData.append("");

            } else {

                if (mDeviceLists.size() > 0) {
                    // 硬件设备详情
                    StringBuffer sb = new StringBuffer();

                    // Each device adds three lines. Example: brand X, type Y, number 2 gives
                    // "品牌:X\n型号:Y\n数量:2\n", and further devices follow in the same text.
                    for (int j = 0; j < mDeviceLists.size(); j++) {

                        Map<String, String> map = mDeviceLists.get(j);
                        sb.append("品牌:" + map.get("brand") + "\n");
                        sb.append("型号:" + map.get("type") + "\n");
                        sb.append("数量:" + map.get("number") + "\n");
                    }

                    Map<String, String> map = new HashMap<>();
                    map.put("devices", sb.toString());

                    JSONObject object = new JSONObject(map);
                    allDeviceStringData.append(object.toString());
                }
            }
        }

        LogUtils.MyAllLogE("//.......设备" + allDeviceStringData.toString());


        // 服务时间，非紧急时只取日期部分
        if (mTxtServiceTime.getText().toString().trim().equals("紧急")) {
            isEmergent = "1";
        } else {
            isEmergent = "0";

            xDate = mTxtServiceTime.getText().toString().trim();
            if (!TextUtils.isEmpty(xDate)) {
                String[] dates = xDate.split(" ");
                if (dates.length > 0) {
                    xDate = dates[0];
                }
            }
        }

        // 提交数据到网络
        sendNeeds(token, serviceCategory, serviceType, "" + totalprice, serviceContent, qiniuAll.toString(), xDate,
                serviceLocation, fullAddress, isEmergent, allDeviceStringData.toString());
    }

    /**
     * Each branch is a separate if keyed on request code and result code, so an unmatched result
     * changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 1105 && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // The summary lists one label per device: two devices build "设备1、设备2、", and the
                // substring cuts the final separator to give "设备1、设备2".
                mDeviceLists = (List<Map<String, String>>) bundle.getSerializable("data");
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

        // "终端设备-其他" sets that label and re-enables the device row; any other type, empty included,
        // sets "终端设备-手机" and leaves the row as it was.
        if (requestCode == 1105 && resultCode == PhoneAndOtherActivity.RESULT_CODE) {
            String type = data.getStringExtra("type");
            if (!TextUtils.isEmpty(type) && type.equals("终端设备-其他")) {
                mServiceTypeEt.setText("终端设备-其他");
                clearPhoneData();
            } else {
                mServiceTypeEt.setText("终端设备-手机");
            }
        }

        // Paths already in set are removed before upload, so the same picture is not uploaded
        // twice. Uploads run only when NetUtils reports a network. The placeholder follows the
        // adapter's item count either way.
        if (data != null && requestCode == CHOOSE_CAMERA_REQUEST_CODE && resultCode == RESULT_OK) {
            // 选择的照片的路径集合
            mSelectPath = data.getStringArrayListExtra("select_result");
            /**剔除一样的数据*/
            HashSet<String> dups = new HashSet<String>();
            for (int j = 0; j < mSelectPath.size(); j++) {
                if (set.contains(mSelectPath.get(j))) {
                    dups.add(mSelectPath.get(j));
                }

            }
            //集合或数组去除相同的值
            mSelectPath.removeAll(dups);


            // 判断网络是否可用
            boolean available = NetUtils.isOpenNetwork(this);
            if (available) {

                selectedPhotoList();

            }

            if (addPhotoAdapter.getItemCount()>0){
                mPicImageIndex.setVisibility(View.GONE);
            }else {
                mPicImageIndex.setVisibility(View.VISIBLE);
            }

        }

        // The captured file is scaled to Global.picWidth and picHeight, then rotated by the degree
        // PhotoRotateUtil reads from the file, then uploaded.
        if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK) {
            bitmap = ratio(imagePath, Global.picWidth, Global.picHeight);
            int degree = PhotoRotateUtil.getBitmapDegree(imagePath);
            bitmap = PhotoRotateUtil.rotateBitmapByDegree(bitmap, degree);

            //调用七牛的上传服务
            qiniuService(imagePath, bitmap);

            if (addPhotoAdapter.getItemCount()>0){
                mPicImageIndex.setVisibility(View.GONE);
            }else {
                mPicImageIndex.setVisibility(View.VISIBLE);
            }

        }

        // A non-empty list replaces both the shown rows and mAddressesArray; a null or empty list
        // keeps the previous addresses.
        if (requestCode == REQUEST_CODE_BREAKDOWN && resultCode == Activity.RESULT_OK) {

            Bundle bundle = data.getExtras();
            if (bundle != null) {
                List<AddressBean> beanLists = (List<AddressBean>) bundle.getSerializable("data");
                if (beanLists != null && beanLists.size() > 0) {
                    mAddressesLL.setVisibility(View.VISIBLE);
                    mAddressesLL.removeAllViews();
                    mAddressesArray.clear();

                    for (int i = 0; i < beanLists.size(); i++) {

                        // Rows are built from a layout and added in list order.
                        View view = InflateUtils.inflate(R.layout.textview_line_address, null, false);
                        TextView txt = (TextView) view.findViewById(R.id.textview_line_txt);
                        View viewLine = view.findViewById(R.id.address_line);
                        txt.setText(beanLists.get(i).getLocation() + beanLists.get(i).getFullAddress());
                        // Overwritten on every row, so it ends as the last address's text;
                        // backMethod compares it with the stored default_input.
                        mEditAddressContent = txt.getText().toString();
                        mAddressesArray.add(beanLists.get(i));

                        // The divider is hidden only under the last row.
                        if (i == beanLists.size() - 1) {
                            viewLine.setVisibility(View.GONE);
                        } else {
                            viewLine.setVisibility(View.VISIBLE);
                        }

                        mAddressesLL.addView(view);
                    }

                    // Preview and publish are enabled only while isAllFilled(true, false) holds for
                    // the form.
                    if (isAllFilled(true, false)) {// 设置预览.发布按钮
                        mTxtPreview.setEnabled(true);
                    } else {
                        mTxtPreview.setEnabled(false);
                    }

                    // 说明在编辑状态
                    mTxtChoosable.setVisibility(View.GONE);
                    mServiceAddressEt.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Compresses, rotates and uploads each deduplicated path; nothing happens without a stored
     * access_token.
     */
    private void selectedPhotoList() {
        // 从本地获取缓存的access_token
        String token = ShareUtils.getString(this, "access_token", null);
        if (!TextUtils.isEmpty(token)) {
            if (mSelectPath != null && mSelectPath.size() > 0) {

                for (String path : mSelectPath) {

                    // 压缩图片
                    int degree = PhotoRotateUtil.getBitmapDegree(path);
                    bitmap = ratio(path, Global.picWidth, Global.picHeight);

                    bitmap = PhotoRotateUtil.rotateBitmapByDegree(bitmap, degree);

                    //调用七牛的上传服务
                    qiniuService(path, bitmap);

                }

            } else {
                // Reached when deduplication left no paths, that is, every picked picture was
                // already added.
                ToastUtils.setCenter(this, "你传了相同的图片哦");
            }
        }
    }

    //拍照
    @Override
    protected void camera() {
        // randomX gives each shot its own file name in the external cache dir, so an earlier
        // photo's file is not reused.
        imagePath = getExternalCacheDir() + "/output_image" + randomX() + ".jpg";
        // 创建File对象，用于储存拍照后的图片
        File outputImage = new File(imagePath);
        try {
            // A file left at the same path is deleted and a new empty one is created; an
            // IOException is only printed and the camera still starts.
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // From N on, a content URI from FileProvider is needed to pass the file to the camera app;
        // the authority string must match the app's declared provider.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(BreakdownActivity.this, "com.elrevex.gcs.anancustom.activity.home", outputImage);
        } else {
            imageUri = Uri.fromFile(outputImage);
        }
        // 启动相机程序
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // The result comes back on TAKE_PHOTO, and imagePath must still point at this file when it
        // does.
        startActivityForResult(intent, TAKE_PHOTO);
    }

    /**
     * Only the first grant result is checked; a denial or an empty result array leaves the request
     * dropped.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case APPLY_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 选图
                    pickImage();
                }
                break;

            case CAMERA_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //调用相机
                    camera();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled by backMethod alone, so the default back handling does not
        // close the screen behind the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // 返回刷新主页数据
            backMethod();
            return true;
        }
        // Keys other than back keep their default handling.
        return super.onKeyDown(keyCode, event);
    }

    private void backMethod() {
        // default_input is compared with the last shown address, so a form whose only change is
        // that default address counts as untouched.
        String defaultValue = ShareUtils.getString(this, "default_input", "");

        // An untouched form goes straight to MainActivity. Any other state asks for confirmation
        // with the cancel dialog first.
        if (TextUtils.isEmpty(mServiceTypeEt.getText().toString())
                && mDeviceLists.isEmpty()
                && TextUtils.isEmpty(mServiceContentEt.getText().toString())
                && (qiqiuArray == null || qiqiuArray.size() <= 0)
                && TextUtils.isEmpty(mServiceBudgetEt.getText().toString())
                && TextUtils.isEmpty(mTxtServiceTime.getText().toString())
                && mAddressesArray.size() <= 1
                && (TextUtils.isEmpty(mEditAddressContent)
                || defaultValue.equals(mEditAddressContent))) {
            // Besides empty fields, this needs at most one address and an address text that is
            // empty or equal to the default. Example: one picked address that is not the default
            // opens the dialog.
            goTo(MainActivity.class);
        } else {
            showCancelDialogMain();
        }
    }

    /**
     * Only the last bitmap held in the field is recycled here; earlier ones were replaced by later
     * uploads.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
