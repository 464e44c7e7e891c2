/*
 * Lets a customer publish a miscellaneous service demand through the form inherited from
 * HomeDemandBaseActivity, which collects category, budget, content, date, photos and addresses,
 * and on confirmation posts one JSON submit request per chosen address. When started with a
 * serialized order under "object", repeatDemand pre-fills content and photos from it. Album and
 * camera results flow through onActivityResult into qiniuService. The collections qiqiuArray, set
 * and bitkey track the photo keys and are kept in step by setPositionsClick when one is removed.
 * initMyBlackVersion sets the global blacklist flag and hint texts, then shows either the
 * blacklist popup or the tips dialog.
 */
package com.elrevex.gcs.anancustom.activity.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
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
import com.elrevex.gcs.anancustom.activity.MainActivity;
import com.elrevex.gcs.anancustom.adapter.needadpterl.OnPostionsInterface;
import com.elrevex.gcs.anancustom.adapter.needadpterl.OnSetOnAddlisterner;
import com.elrevex.gcs.anancustom.bean.BaseBean;
import com.elrevex.gcs.anancustom.bean.BlacklistBean;
import com.elrevex.gcs.anancustom.bean.needl.AddressBean;
import com.elrevex.gcs.anancustom.bean.orders.OrdersAllBean;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.utils.DateUtils;
import com.elrevex.gcs.anancustom.utils.DialogUtils;
import com.elrevex.gcs.anancustom.utils.InflateUtils;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.NetUtils;
import com.elrevex.gcs.anancustom.utils.PhotoRotateUtil;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.google.gson.Gson;
import com.eldabex.util.FSSCallbackListener;
import com.eldabex.util.FastJsonUtils;
import com.eldabex.util.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnPostionsInterface so the photo adapter can report a removed photo through
 * setPositionsClick, and OnSetOnAddlisterner so the add tile opens the photo popup through
 * setOnAddlisterner.
 */
public class OtherActivity extends HomeDemandBaseActivity implements OnPostionsInterface, OnSetOnAddlisterner {
    private String mToken;
    private String serviceType;
    private String serviceCategory;
    private double totalprice;
    private String serviceContent;
    /**
     * Service date text; getNetDatas keeps only the part before the first space and appends a
     * midnight time.
     */
    private String xDate;
    /**
     * Caller tag read from the extras in repeatDemand; the value "toaAgainOrder" suppresses the
     * tips dialog in initDatas.
     */
    private String from;

    //打开相册
    private static final int CHOOSE_PHOTO = 2;
    //定义拍照启动
    private static final int TAKE_PHOTO = 1;
    /**
     * Output URI handed to the camera app: a FileProvider URI on Android N and above, a plain file
     * URI below.
     */
    private Uri imageUri;
    /**
     * Request codes: 3 and 4 are permission requests routed in onRequestPermissionsResult, 5 tags
     * the address picker result, and 1 and 2 are photo results.
     */
    private static final int APPLY_PERMISSION = 3;
    /**
     * Last decoded and rotated photo, overwritten for each photo processed and recycled in
     * onDestroy.
     */
    private Bitmap bitmap;
    private static final int CAMERA_PERMISSION = 4;
   private static final int REQUEST_CODE_OTHER = 5;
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
        // repeatDemand has to run before the dialog choice below, because it is what sets from.
        super.initDatas();
        // Clicks on the service type row land in onClick, which first hands them to the base
        // class.
        serviceTypeRl.setOnClickListener(this);
        setTabTitleText(R.string.home_other);
        mSelectedListRl.setVisibility(View.GONE);
        repeatDemand();
        initListener();
        // When a blacklist check has already flagged the user, the blacklist popup replaces the
        // tips dialog; otherwise the tips dialog shows unless from equals "toaAgainOrder".
        if (Global.flagOrder) {
            setBlackPopWin();
        } else {
            if (TextUtils.isEmpty(from)) {
                showTipsDialog();
            } else {
                if (!from.equals("toaAgainOrder")) {
                    showTipsDialog();
                }
            }
        }
    }

    /**
     * Pre-fills the form from an order passed under "object"; without extras or without an order,
     * nothing changes except from.
     */
    private void repeatDemand() {
        Intent it = getIntent();
        if (null != it) {
            Bundle bundle = it.getExtras();
            if (null != bundle) {
                OrdersAllBean ordersBean = (OrdersAllBean) bundle.getSerializable("object");
                from = bundle.getString("from");
                if (null != ordersBean) {
                    List<String> qiniuPicturelist = ordersBean.getOrderPhotoUrlList();
                    // The photo collections are emptied first, so keys left from earlier state do
                    // not mix with the order's photos.
                    qiqiuArray.clear();
                    set.clear();
                    bitkey.clear();

                    if (qiniuPicturelist != null) {
                        for (int x = 0; x < qiniuPicturelist.size(); x++) {
                            String mStrPhoto = qiniuPicturelist.get(x);
                            // Empty URLs are skipped; each kept URL serves as both key and value
                            // in bitkey, so setPositionsClick can later remove it with the same
                            // string.
                            if (!TextUtils.isEmpty(mStrPhoto)) {
                                set.add(mStrPhoto);
                                qiqiuArray.add(mStrPhoto);
                                bitkey.put(mStrPhoto, mStrPhoto);
                                // imageCount follows bitkey, e.g. three URLs give 3.
                                imageCount = bitkey.size();

                                // bitkey has just received an entry, so inside this loop the first
                                // branch is the one taken and the hint image is hidden.
                                if (bitkey.size() > 0) {
                                    mPicImageIndex.setVisibility(View.GONE);
                                } else {
                                    mPicImageIndex.setVisibility(View.VISIBLE);
                                }

                                addPhotoAdapter.addImg(mStrPhoto);
                            }
                        }
                    }
                    mServiceContentEt.setText(ordersBean.getServiceContent());
                    Gson gson = new Gson();
                    String nowDate = DateUtils.currentTime();
                    // Copies the currently displayed service time.
                    xDate = mTxtServiceTime.getText().toString();
                    // Addresses are not carried over from the old order: the list and its rows are
                    // cleared, so the user must pick addresses again.
                    mAddressesArray.clear();
                    mAddressesLL.removeAllViews();
                    mTxtChoosable.setVisibility(View.GONE);
                    mServiceAddressEt.setVisibility(View.GONE);
                }
            }
        }
    }

    private void initListener() {
        // One watcher on all four fields, so any edit re-evaluates the form with the same flags as
        // isAllFilled(true, false) below.
        DeviceTextWatcher watcher = new DeviceTextWatcher(true, false);
        mServiceTypeEt.addTextChangedListener(watcher);
        mServiceContentEt.addTextChangedListener(watcher);
        mServiceBudgetEt.addTextChangedListener(watcher);
        mTxtServiceTime.addTextChangedListener(watcher);
    }

    /**
     * Informational dialog whose only button just dismisses it; shown on entry and after a failed
     * or passed blacklist check.
     */
    private void showTipsDialog() {
        DialogUtils.showDialog(OtherActivity.this, "温馨提示",
                "机房搬迁、数据迁移、现场值守及其他未列出业务，" +
                        "均可在这里发布需求。", "", "确定", null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own ids first; the cases below add the address picker, date
        // picker, voice input, back arrow and preview.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_need_placeRl:
                Bundle serviceAddressBundle = new Bundle();
                // The current addresses and the repeat-order address go out under "chosen_address"
                // and "repeatAddress"; the picker's answer returns to onActivityResult under
                // REQUEST_CODE_OTHER.
                serviceAddressBundle.putSerializable("chosen_address", (Serializable) mAddressesArray);
                serviceAddressBundle.putString("repeatAddress", mRepeatDemandChosenAddress);
                goToForResult(ChooseAddressActivity.class, REQUEST_CODE_OTHER, serviceAddressBundle);
                break;

            case R.id.activity_need_time_rl:
                buildData(serviceTypeRl, mTxtServiceTime);
                break;

            case R.id.activity_need_voiceimg:
                // From Android M the permission path runs first through initPermission; older
                // versions open the voice dialog directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    initPermission();
                } else {
                    voiceDialogShow();
                }
                break;

            case R.id.alltitle_backTo:
                // The back arrow behaves exactly like the hardware back key.
                backMethod();
                break;

            case R.id.preview:
                sendpopupwindow();
                break;
        }
    }

    /**
     * Closes at once only when the form counts as untouched, otherwise asks through
     * showCancelDialog; an address list of at most one entry, and address text that is empty or
     * equals the stored "default_input" value, still count as untouched.
     */
    private void backMethod() {
        String defaultValue = ShareUtils.getString(OtherActivity.this, "default_input", "");
        if (TextUtils.isEmpty(mServiceTypeEt.getText().toString())
                && TextUtils.isEmpty(mServiceBudgetEt.getText().toString())
                && TextUtils.isEmpty(mServiceContentEt.getText().toString())
                && (qiqiuArray == null || qiqiuArray.size() <= 0)
                && TextUtils.isEmpty(mTxtServiceTime.getText().toString())
                && mAddressesArray.size() <= 1
                && (TextUtils.isEmpty(mEditAddressContent) || defaultValue.equals(mEditAddressContent))) {
            finish();
        } else {
            showCancelDialog();
        }
    }

    /**
     * Validates in a fixed order (category, budget, content, time, address) and toasts only the
     * first failure; only when all pass does the confirm dialog appear.
     */
    private void sendpopupwindow() {
        if (TextUtils.isEmpty(mServiceTypeEt.getText().toString().trim())) {
            ToastUtils.showDialogToast(OtherActivity.this, "请选择服务类目");
        } else {
            // Empty text, a lone "." and amounts below 1 are rejected here, so that
            // Double.parseDouble in getNetDatas sees none of the first two.
            if (!mServiceBudgetEt.getText().toString().equals("") && !mServiceBudgetEt.getText().toString().equals(".")
                    && Double.parseDouble(mServiceBudgetEt.getText().toString()) >= 1) {
                // Content is trimmed before the check, so text of spaces only is rejected.
                if (TextUtils.isEmpty(mServiceContentEt.getText().toString().trim())) {
                    ToastUtils.showDialogToast(OtherActivity.this, "请输入您的要求");
                } else {
                    if (null != mTxtServiceTime && !mTxtServiceTime.getText().toString().equals("") && mTxtServiceTime.getText().toString().length() > 0) {
                        // An empty address list stops here, so getNetDatas always receives an
                        // index that exists.
                        if (null != mAddressesArray && mAddressesArray.size() != 0) {
                            DialogUtils.showDialog(OtherActivity.this, R.string.warm_tips,
                                    R.string.push_order, "取消", "确认", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                        }
                                    }, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                            // Confirming sends one submission per selected
                                            // address, e.g. two addresses give two requests, each
                                            // with its own loading toast and its own result
                                            // dialog.
                                            if (mAddressesArray != null && mAddressesArray.size() > 0) {
                                                for (int i1 = 0; i1 < mAddressesArray.size(); i1++) {
                                                    getNetDatas(i1);
                                                }
                                            }
                                        }
                                    });
                        } else {
                            ToastUtils.showDialogToast(OtherActivity.this, "请选择服务地址");
                        }
                    } else {
                        ToastUtils.showDialogToast(OtherActivity.this, "请选择服务时间");
                    }
                }
            } else {
                ToastUtils.showDialogToast(OtherActivity.this, "预算金额要大于等于1元");
            }
        }
    }

    //开启网络请求------------------------------
    private void getNetDatas(int k) {
        ToastUtils.showLoadingToast(OtherActivity.this);
        ToastUtils.changeshowLoadingToastText("提交中");
        mToken = ShareUtils.getString(OtherActivity.this, "access_token", null);
        // The service type is fixed for this screen; the category comes from the user's choice.
        serviceType = "其他服务";
        serviceCategory = mServiceTypeEt.getText().toString();
        // sendpopupwindow has already parsed this text and required it to be at least 1 before
        // this runs.
        totalprice = Double.parseDouble(mServiceBudgetEt.getText().toString());
        serviceContent = mServiceContentEt.getText().toString();

        // Location and full address are joined with a space and split again: with more than three
        // parts, the first three form serviceLocation and the fourth becomes fullAddress, e.g. "A
        // B C" and "D" give "A B C" and "D"; parts after the fourth are dropped, and with three or
        // fewer parts the joined text stays whole and fullAddress stays null.
        String address = mAddressesArray.get(k).getLocation() + " "
                + mAddressesArray.get(k).getFullAddress();
        String fullAddress = null;

        if (!TextUtils.isEmpty(address)) {
            String[] dizhi = address.split(" ");
            if (dizhi != null && dizhi.length > 3) {
                address = dizhi[0] + " " + dizhi[1] + " " + dizhi[2];
                fullAddress = dizhi[3];
            }
        }

        // Photo keys are joined with commas and the trailing comma is cut, e.g. [k1, k2] gives
        // "k1,k2"; with no photos the buffer stays empty.
        StringBuffer allQiniu = new StringBuffer();
        if (qiqiuArray != null && qiqiuArray.size() > 0) {
            for (int i = 0; i < qiqiuArray.size(); i++) {
                String imgUri = qiqiuArray.get(i).toString();
                allQiniu.append(imgUri + ",");
            }
            allQiniu.delete(allQiniu.length() - 1, allQiniu.length());
        }

        // The content is also sent wrapped as {"supplement": content} in its JSON string form.
        Map<String, String> map = new HashMap<>();
        map.put("supplement", serviceContent);
        JSONObject supplementJSONObject = new JSONObject(map);
        xDate = mTxtServiceTime.getText().toString().trim();

        // Text such as "<day> <slot>" keeps only "<day>", which then gets " 00:00:00" appended
        // below.
        if (!TextUtils.isEmpty(xDate)) {
            String[] spilts = xDate.split(" ");
            if (spilts.length > 0) {
                xDate = spilts[0];
            }
        }

        Map<String, Object> params = new HashMap<>();
        params.put("serviceCategory", serviceCategory);
        params.put("serviceType", serviceType);
        params.put("totalprice", totalprice);
        params.put("serviceContent", serviceContent);
        params.put("orderPhoto", allQiniu);
        params.put("serviceDate", xDate + " 00:00:00");
        params.put("serviceLocation", address);
        params.put("fullAddress", fullAddress);
        // Demands from this screen are always sent as not urgent.
        params.put("isEmergent", "0");
        params.put("supplementJson", supplementJSONObject.toString());
        // The whole parameter map is serialized into one JSON body for the submit call.
        JSONObject jsonObject = new JSONObject(params);
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(OtherActivity.this);
        okHttpUtils.postTokenType("https://api.service.example/api/demand/submit.json", jsonObject.toString(),
                new NetDatasCallBack());
    }

    /**
     * Handles the submit response; the loading toast is dismissed on success and failure alike.
     */
    private class NetDatasCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object o) {
            String bakJson = o.toString();
            ToastUtils.dismissLoadingToast();
            try {
                JSONObject jsonObject = new JSONObject(bakJson);
                String resultMy = jsonObject.optString(Global.RESULT);
                String msg = jsonObject.optString(Global.MESSAGE);
                // A result of "status" or Global.SUCCESS counts as success; any other result shows
                // the server message.
                if (resultMy.equals("status") || resultMy.equals(Global.SUCCESS)) {
                    DialogUtils.showDialog(OtherActivity.this, getResources().getString(R.string.warmprompt),
                            getResources().getString(R.string.send_text_result), "", "确认", null, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Confirming the success dialog opens MainActivity with the
                                    // extra "SEND" and sets Global.DEMANDCOMPLETE.
                                    Intent intent = new Intent(OtherActivity.this, MainActivity.class);
                                    intent.putExtra("com.elrevex.gcs.anancustom.activity.home", "SEND");
                                    Global.DEMANDCOMPLETE = true;
                                    startActivity(intent);
                                }
                            }
                    );
                } else {
                    ToastUtils.showDialogToast(OtherActivity.this, msg);
                }
            } catch (JSONException e) {
                // A malformed response is only logged; the loading toast is already gone at this
                // point.
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String s) {
            // A failed request only removes the loading toast and shows no message.
            ToastUtils.dismissLoadingToast();
        }
    }

    /**
     * 第二、处理返回的图片(扫图或拍照)
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The album branch needs data; the camera branch below does not, because the photo was
        // already written to imagePath.
        if (data != null) {
            if (requestCode == CHOOSE_PHOTO && resultCode == RESULT_OK) {
                mSelectPath = data.getStringArrayListExtra("select_result");
                HashSet<String> hashSet = new HashSet<>();

                // Paths already present in set are dropped from the selection, so re-picking a
                // photo that is already attached is ignored; if every pick was a duplicate,
                // selectedPhotoList shows a toast.
                for (int i = 0; i < mSelectPath.size(); i++) {
                    if (set.contains(mSelectPath.get(i))) {
                        hashSet.add(mSelectPath.get(i));
                    }
                }
                mSelectPath.removeAll(hashSet);

                // Without a network the remaining selection is not uploaded.
                if (NetUtils.isOpenNetwork(this)) {
                    selectedPhotoList();
                }

                if (addPhotoAdapter.getItemCount() > 0) {
                    mPicImageIndex.setVisibility(View.GONE);
                } else {
                    mPicImageIndex.setVisibility(View.VISIBLE);
                }
            }
        }

        // Decodes the photo at imagePath scaled to Global.picWidth and Global.picHeight, rotates
        // it by its stored orientation, then uploads it.
        if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK) {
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

        // Replaces the whole address list with the picker's answer; a missing or empty list leaves
        // the previous addresses in place.
        if (requestCode == REQUEST_CODE_OTHER && resultCode == RESULT_OK) {
            Bundle mBundle = data.getExtras();
            if (null != mBundle) {
                List<AddressBean> addressBeenList = (List<AddressBean>) mBundle.getSerializable("data");
                if (addressBeenList != null && addressBeenList.size() > 0) {
                    mServiceAddressEt.setVisibility(View.GONE);
                    mAddressesLL.setVisibility(View.VISIBLE);
                    mAddressesLL.removeAllViews();
                    mAddressesArray.clear();
                    for (int i = 0; i < addressBeenList.size(); i++) {
                        View inflate = InflateUtils.inflate(R.layout.textview_line_address, null, false);
                        TextView txt = (TextView) inflate.findViewById(R.id.textview_line_txt);
                        View viewLine = inflate.findViewById(R.id.address_line);
                        // Row text joins location and full address and removes all spaces;
                        // mEditAddressContent ends up holding the last row's text, which
                        // backMethod compares with "default_input".
                        txt.setText((addressBeenList.get(i).getLocation() + addressBeenList.get(i).getFullAddress()).replace(" ", ""));
                        mEditAddressContent = txt.getText().toString();
                        mAddressesArray.add(addressBeenList.get(i));
                        // Only the last row hides its separator line.
                        if (i == addressBeenList.size() - 1) {
                            viewLine.setVisibility(View.GONE);
                        } else {
                            viewLine.setVisibility(View.VISIBLE);
                        }
                        mAddressesLL.addView(inflate);
                    }
                    // Re-evaluates the preview button with the same flags as the text watcher,
                    // because choosing addresses fires no text change.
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

    /**
     * Scales, rotates and uploads each remaining selected path; nothing happens without a stored
     * access token, and an empty selection means every pick was a duplicate.
     */
    private void selectedPhotoList() {
        String accessToken = ShareUtils.getString(OtherActivity.this, "access_token", null);
        if (!TextUtils.isEmpty(accessToken)) {
            if (mSelectPath != null && mSelectPath.size() > 0) {
                for (String path : mSelectPath) {
                    int degree = PhotoRotateUtil.getBitmapDegree(path);
                    bitmap = ratio(path, Global.picWidth, Global.picHeight);
                    bitmap = PhotoRotateUtil.rotateBitmapByDegree(bitmap, degree);
                    qiniuService(path, bitmap);
                }
            } else {
                ToastUtils.setCenter(OtherActivity.this, "你传了相同的图片哦");
            }
        }
    }

    //第一、打开选择图片的界面
    private void openAlbum() {
        // The picked image comes back to onActivityResult under CHOOSE_PHOTO.
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("image/*");
        startActivityForResult(intent, CHOOSE_PHOTO);
    }

    //第三、获取图片的真实路径位置
    private String getImagePath(Uri uri, String selction) {
        // Reads the DATA column of the first row for the given selection; returns null when the
        // cursor is null or has no rows, and closes any non-null cursor.
        String path = null;
        Cursor cursor = getContentResolver().query(uri, null, selction, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The pending action continues only when the first result is granted; a denial does
        // nothing.
        switch (requestCode) {
            case APPLY_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //Android 6.0权限处理
                    pickImage();
                }
                break;
            case CAMERA_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //Android 6.0权限处理
                    camera();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //缩略图
        if (null != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Creates a new file in the external cache with a suffix from randomX(), stores its path in
     * imagePath for the TAKE_PHOTO result, and starts the camera writing into it.
     */
    @Override
    protected void camera() {
        //定义图片存放的路径
        imagePath = getExternalCacheDir() + "/output_image" + randomX() + ".jpg";

        //创建file对象 用于存储拍照后的图片

        File outputImage = new File(imagePath);

        try {
            // An existing file of that name is replaced by an empty one; a creation failure is
            // only logged.
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // From Android N a file URI may not be passed to another app, so a FileProvider URI under
        // this package-style authority is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(this, "com.elrevex.gcs.anancustom.activity.home", outputImage);
        } else {
            imageUri = Uri.fromFile(outputImage);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, TAKE_PHOTO);
    }

    @Override
    public void setPositionsClick(String dataStr) {
        if (bitkey != null && set != null) {
            String remore = bitkey.get(dataStr);
            qiqiuArray.remove(remore);
            bitkey.remove(dataStr);
            set.remove(dataStr);
            imageCount = bitkey.size();

            if (bitkey.size() > 0) {
                mPicImageIndex.setVisibility(View.GONE);
            } else {
                mPicImageIndex.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setOnAddlisterner(View v) {
        // Hides the keyboard before the photo source popup opens.
        closeInputView();
        initPopPhoto(v);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through the same unsaved-changes check as the back arrow and is
        // consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backMethod();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Calls the blacklist verify endpoint with the stored access token as a header; a code of "-1"
     * sets Global.flagOrder, stores the hint title and content from the body in Global and shows
     * the blacklist popup.
     */
    public void initMyBlackVersion() {
        String base_url_black = "https://api.service.example/v3/black/verify";
        LogUtils.MyAllLogE("//....黑名单验证接口url：" + base_url_black);
        String mToken = ShareUtils.getString(OtherActivity.this, "access_token", null);
        com.zhy.http.okhttp.OkHttpUtils.get().url(base_url_black)
                .addHeader("access_token", mToken)
                .addHeader("Content-type", "application/json")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network error only shows the tips dialog and leaves the global flag
                        // and hints as they were.
                        LogUtils.MyAllLogE("//黑名单验证 onError：" + e.getMessage());
                        showTipsDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.MyAllLogE("//黑名单验证 response：" + response);
                        BaseBean bean = FastJsonUtils.jsonToClass(response, BaseBean.class);
                        String code = bean.getCode();
                        String mBody = bean.getBody();

                        if (!TextUtils.isEmpty(code) && code.equals("-1")) {
                            Global.flagOrder = true;
                            BlacklistBean blackBean = FastJsonUtils.jsonToClass(mBody, BlacklistBean.class);
                            String mHintContent = blackBean.getHintContent();
                            String hintTitle = blackBean.getHintTitle();
                            Global.mHintTitle = hintTitle;
                            Global.mHintContent = mHintContent;
                            setBlackPopWin();
                        } else {
                            Global.flagOrder = false;
                            Global.mHintTitle = "";
                            Global.mHintContent = "";
                            showTipsDialog();
                        }
                    }
                });
    }
}
