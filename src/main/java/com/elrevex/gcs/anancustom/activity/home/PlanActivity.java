/*
 * Collects a pre-sales solution request, validates it and posts it as JSON together with photo
 * upload keys. It reuses the form fields, photo adapter and upload bookkeeping (qiqiuArray,
 * bitkey, set) from HomeDemandBaseActivity, and hides the address and selected-list rows. Photos
 * arrive from the picker or camera through onActivityResult, are loaded and rotated, then passed
 * to qiniuService; removals through setPositionsClick keep that bookkeeping in step. The preview
 * button runs sendpopupwindow, which validates and asks for confirmation before getNetDatas
 * submits. NetDatasCallBack returns to MainActivity on success. A back press leaves without asking
 * only when the form is empty.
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

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.MainActivity;
import com.elrevex.gcs.anancustom.adapter.needadpterl.OnPostionsInterface;
import com.elrevex.gcs.anancustom.adapter.needadpterl.OnSetOnAddlisterner;
import com.elrevex.gcs.anancustom.bean.orders.OrdersAllBean;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.utils.DialogUtils;
import com.elrevex.gcs.anancustom.utils.NetUtils;
import com.elrevex.gcs.anancustom.utils.PhotoRotateUtil;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.eldabex.util.FSSCallbackListener;
import com.eldabex.util.OkHttpUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发起方案需求界面
 */
public class PlanActivity extends HomeDemandBaseActivity implements OnPostionsInterface, OnSetOnAddlisterner {
    private Bitmap bitmap;
    /**
     * Request codes: TAKE_PHOTO and CHOOSE_PHOTO are matched in onActivityResult, and the two
     * permission codes in onRequestPermissionsResult.
     */
    private static final int TAKE_PHOTO = 1;
    private Uri imageUri;
    private static final int CHOOSE_PHOTO = 2;
    private static final int APPLY_PERMISSION = 3;
    private static final int CAMERA_PERMISSION = 4;
    private String mToken,serviceCategory,serviceType,xDate,isEmergent,serviceContent;
    private double totalprice;
    /**
     * Comma-joined photo keys, rebuilt from qiqiuArray on every submission.
     */
    private StringBuffer qiniuAll;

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
        setTabTitleText(R.string.home_presales);
        mServiceAddressRl.setVisibility(View.GONE);
        mSelectedListRl.setVisibility(View.GONE);
        reProductDemand();
        initListener();
        setBlackPopWin();
    }
    private void initListener() {
        // One watcher instance is shared by all four inputs, so a change in any of them runs the
        // same handler.
        DeviceTextWatcher deviceTextWatcher = new DeviceTextWatcher(false,false);
        mServiceTypeEt.addTextChangedListener(deviceTextWatcher);
        mServiceContentEt.addTextChangedListener(deviceTextWatcher);
        mServiceBudgetEt.addTextChangedListener(deviceTextWatcher);
        mTxtServiceTime.addTextChangedListener(deviceTextWatcher);
    }

    private void reProductDemand(){
        Intent it = getIntent();
        if (it!=null)
        {
            Bundle bundle = it.getExtras();
            if (bundle!=null)
            {
                OrdersAllBean serializable = (OrdersAllBean) bundle.getSerializable("object");}
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The default branch sits mid-switch, but every case ends in break, so its position
        // changes nothing.
        switch (v.getId()) {
            case R.id.activity_need_time_rl:
                buildData(serviceTypeRl, mTxtServiceTime);
                break;

            case R.id.activity_need_voiceimg:
                // Runtime permissions exist only from Android 6.0 (M); older versions open the
                // voice dialog directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    initPermission();
                } else {
                    voiceDialogShow();
                }
                break;
            default:
                break;
            case R.id.alltitle_backTo:
                backMethod();
                break;
            case R.id.preview:
                sendpopupwindow();


                break;
        }
    }




    private void sendpopupwindow() {

        // Checks run in order and stop at the first failure: category, budget, content, then
        // service time. Only when all pass does the confirmation dialog appear.
        if (TextUtils.isEmpty(mServiceTypeEt.getText().toString().trim())) {
            ToastUtils.showDialogToast(PlanActivity.this,"请选择服务类目");
        } else if (mServiceBudgetEt.getText().toString().trim().equals("") || mServiceBudgetEt.getText().toString().trim().equals(".") || Double.parseDouble(mServiceBudgetEt.getText().toString().trim()) < 1) {
            // Reached for an empty budget, a lone "." (tested before parsing because
            // Double.parseDouble(".") throws), or a value below 1, e.g. "0.5".
            ToastUtils.showDialogToast(PlanActivity.this,"预算金额要大于等于1元");
        } else if (TextUtils.isEmpty(mServiceContentEt.getText().toString().trim())) {
            ToastUtils.showDialogToast(PlanActivity.this,"请输入您的需求");

        } else if (mTxtServiceTime != null && !mTxtServiceTime.getText().toString().equals("") && mTxtServiceTime.getText().toString().length() > 0
        ) {
            // Cancel only closes the dialog; confirm closes it and starts the submission.
            DialogUtils.showDialog(PlanActivity.this, R.string.warm_tips, R.string.push_order, "取消", "确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    getNetDatas();
                }
            });

        } else {
            // Reached when the service time text is empty.
            ToastUtils.showDialogToast(PlanActivity.this,"请选择服务时间");
        }
    }
    private void getNetDatas() {

        mToken = ShareUtils.getString(this, "access_token", null);
        serviceType="售前方案服务";
        serviceCategory=mServiceTypeEt.getText().toString();
        // Parsing here repeats the parse sendpopupwindow already did on the same trimmed text.
        totalprice=Double.parseDouble(mServiceBudgetEt.getText().toString().trim());
        serviceContent=mServiceContentEt.getText().toString();
        qiniuAll=new StringBuffer();
        if (qiqiuArray!=null)
        {
            if (qiqiuArray.size()>0)
            {
                // Keys are joined with commas, e.g. [k1, k2] gives "k1,k2," before the trailing
                // comma is cut.
                for (int i=0;i<qiqiuArray.size();i++)
                {
                    String qiniuk=qiqiuArray.get(i).toString();
                    qiniuAll.append(qiniuk);
                    qiniuAll.append(",");
                }
                // Runs only with at least one key, so the buffer is never empty here; with no
                // photos orderPhoto stays an empty buffer.
                qiniuAll.delete(qiniuAll.length()-1,qiniuAll.length());
            }
        }
        // The emergency label marks the request urgent and is sent as the date text itself.
        if (mTxtServiceTime.getText().toString().equals("紧急"))
        {
            isEmergent="1";
            xDate=mTxtServiceTime.getText().toString();
        }else
        {
            isEmergent="0";
            xDate=mTxtServiceTime.getText().toString().trim();
            if (!TextUtils.isEmpty(xDate))
            {
                // A time such as "D T" keeps only the date part "D"; text without a space is kept
                // whole.
                String[] dates = xDate.split(" ");
                if (dates.length>0)
                {
                    xDate = dates[0];
                }
            }

        }
        Map<String, Object> params = new HashMap<>();
        params.put("serviceCategory",serviceCategory);
        params.put("serviceType",serviceType);
        params.put("totalprice",totalprice);
        params.put("serviceContent",serviceContent);
        params.put("isEmergent",isEmergent);
        params.put("orderPhoto",qiniuAll);
        // Midnight is appended to whichever date text was chosen, including the emergency label.
        params.put("serviceDate",xDate+" 00:00:00");
        JSONObject object = new JSONObject(params);
        // 显示加载框
        ToastUtils.showLoadingToast(this);
        // The loading toast stays up until NetDatasCallBack dismisses it on success or failure.
        ToastUtils.changeshowLoadingToastText("提交中");
        OkHttpUtils instance = OkHttpUtils.getInstance(this);
        instance.postTokenType("https://api.company.example/api/demand/submit.json", object.toString(), new NetDatasCallBack());

    }

    /**
     * Handles the submit response; both outcomes clear the loading toast before doing anything
     * else.
     */
    private class NetDatasCallBack implements FSSCallbackListener<Object> {


        @Override
        public void onSuccess(Object data) {

            String response = data.toString();

            ToastUtils.dismissLoadingToast();
//            字符串转json
            try {
                JSONObject object = new JSONObject(response);
                String result = object.optString(Global.RESULT);
                String message=object.optString(Global.MESSAGE);
                // Either "status" or Global.SUCCESS in the result field counts as accepted; any
                // other value shows the server's message text, which is empty if the key is
                // absent.
                if (result.equals("status")||result.equals(Global.SUCCESS))
                {
                    DialogUtils.showDialog(PlanActivity.this, getResources().getString(R.string.warmprompt), getResources().getString(R.string.send_text_result), "", "确认", null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            //跳转到主界面
                            Intent intent = new Intent(PlanActivity.this, MainActivity.class);
                            intent.putExtra("com.elrevex.gcs.anancustom.activity.home", "SEND");
                            Global.DEMANDCOMPLETE=true;
                            startActivity(intent);

                        }
                    });
                }else
                {
                    ToastUtils.showDialogToast(PlanActivity.this,message);
                }

            } catch (JSONException e) {
                // An unparseable response is only logged, so the user sees no message.
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String msg) {
            // A network failure only hides the loading toast; no error is shown and the form stays
            // filled for another attempt.
            ToastUtils.dismissLoadingToast();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker result needs the intent's extras. The camera result below is checked outside
        // this block because a capture given EXTRA_OUTPUT may return no intent.
        if (data != null) {
            //选择照片
            if (requestCode == CHOOSE_PHOTO) {
                if (resultCode == RESULT_OK) {
                    mSelectPath = data.getStringArrayListExtra("select_result");
                    // Duplicates are collected first so the list is not changed while looping;
                    // paths already in set are dropped, e.g. picking p1 and p2 when p1 is already
                    // in set leaves only p2.
                    HashSet<String> dups = new HashSet<>();
                    for (int i = 0; i < mSelectPath.size(); i++) {
                        if (set.contains(mSelectPath.get(i))) dups.add(mSelectPath.get(i));
                    }
                    mSelectPath.removeAll(dups);
                    // Without a network connection nothing is uploaded, though the placeholder
                    // toggle below still runs.
                    if (NetUtils.isOpenNetwork(PlanActivity.this)) {
                        selectedPhotoList();
                    }
                    // The placeholder image shows only while the adapter has no items.
                    if ( addPhotoAdapter.getItemCount()>0 )
                    {
                        mPicImageIndex.setVisibility(View.GONE);
                    }else
                    {
                        mPicImageIndex.setVisibility(View.VISIBLE);
                    }


                }

            }
        }
        //拍照
        if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK) {

            // imagePath was set by camera() before the capture started.
            bitmap = ratio(imagePath, Global.picWidth, Global.picHeight);
            // The scaled bitmap is rotated by the degree read from the original file before the
            // upload call.
            int degree = PhotoRotateUtil.getBitmapDegree(imagePath);
            bitmap = PhotoRotateUtil.rotateBitmapByDegree(bitmap, degree);
            qiniuService(imagePath, bitmap);
            if ( addPhotoAdapter.getItemCount()>0 )
            {
                mPicImageIndex.setVisibility(View.GONE);
            }else
            {
                mPicImageIndex.setVisibility(View.VISIBLE);
            }

        }

    }

//    获取选择的图片列表后
    private void selectedPhotoList() {

        // Uploads happen only with a stored access token; without one the selection is ignored
        // without any message.
        mToken = ShareUtils.getString(this, "access_token", null);
        if (!TextUtils.isEmpty(mToken)) {
            if (mSelectPath != null && mSelectPath.size() > 0) {
                // The bitmap field is reassigned for each image, so after the loop it holds the
                // last one.
                for (String imagePath : mSelectPath) {

                    int degree = PhotoRotateUtil.getBitmapDegree(imagePath);
                    bitmap = ratio(imagePath, Global.picWidth, Global.picHeight);
                    bitmap = PhotoRotateUtil.rotateBitmapByDegree(bitmap, degree);
                    qiniuService(imagePath,bitmap);
                }
            } else {
                // An empty list here means every picked path was filtered out as a duplicate.
                ToastUtils.setCenter(this, "你传了相同的图片哦");

            }
        }
    }
    @Override
    public void setPositionsClick(String path) {

        if (bitkey!=null&&set!=null) {
            // The path maps to an upload key. Removing it from qiqiuArray, bitkey and set
            // keeps the three in step, and imageCount follows bitkey.
            String deleteKey = bitkey.get(path);
            //        删除七牛返回key
            qiqiuArray.remove(deleteKey);
            //     删除图片绝对路径key
            bitkey.remove(path);
            //  删除键
            set.remove(path);
            //     图片数量
            imageCount = bitkey.size();
            // The placeholder returns once the last photo is removed.
            if (bitkey.size()>0)
            {
                mPicImageIndex.setVisibility(View.GONE);
            }else
            {
                mPicImageIndex.setVisibility(View.VISIBLE);
            }
        }

    }


    @Override
    public void setOnAddlisterner(View addPhoto) {
        // Hides the keyboard before showing the photo-source popup anchored to the tapped view.
        closeInputView();
        initPopPhoto(addPhoto);
    }

    /**
     * 打开相册
     */
    private void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, CHOOSE_PHOTO); // 打开相册
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case APPLY_PERMISSION:
                // An empty result array means the request was interrupted; both denial and
                // interruption do nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickImage();
                }
                break;
            case CAMERA_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    camera();
                }
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the bitmap currently held in the field is recycled here.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }

    }

    /**
     * 打开相机拍照
     */
    @Override
    protected void camera() {
        // The file name includes randomX(); an existing file of that name is deleted and recreated
        // empty, and an IOException is only logged before the capture is launched anyway.
        imagePath = getExternalCacheDir() + "/output_image" + randomX() + ".jpg";
        // 创建File对象，用于存储拍照后的图片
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
            imageUri = FileProvider.getUriForFile(PlanActivity.this, "com.elrevex.gcs.anancustom.activity.home", outputImage);
        } else {
            imageUri = Uri.fromFile(outputImage);
        }
        // 启动相机程序
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, TAKE_PHOTO);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key takes the same path as the title back button and is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            backMethod();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void backMethod() {
        // Finishes at once only when every field is empty and the photo key list exists and is
        // empty. If qiqiuArray is null, the cancel dialog is shown even for an empty form.
        if (TextUtils.isEmpty(mServiceTypeEt.getText().toString()) && TextUtils.isEmpty(mServiceContentEt.getText().toString()) && qiqiuArray != null && qiqiuArray.size() == 0 && TextUtils.isEmpty(mServiceBudgetEt.getText().toString()) && TextUtils.isEmpty(mTxtServiceTime.getText().toString())) {
            finish();
        } else {
            showCancelDialog();
        }
    }


}
