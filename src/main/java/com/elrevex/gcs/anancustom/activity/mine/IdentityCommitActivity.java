/*
 * Manual identity check for an individual. Name and ID number come from extras and are shown
 * read-only. Once permission is granted, the user takes a photo (request 3) or picks one from the
 * gallery (request 4). onActivityResult turns the photo into a rotated bitmap and starts a
 * two-step upload: it fetches an upload token, then uploads the JPEG bytes with the Qiniu
 * UploadManager. A successful upload stores the returned key in photokey, shows the photo and
 * enables submit. Submit posts the key with name and ID number; on success it saves the consumer
 * type and name, opens IdentifyAuthResultActivity and closes.
 */
package com.elrevex.gcs.anancustom.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.mine.activity.IdentifyAuthResultActivity;
import com.elrevex.gcs.anancustom.utils.ActivityCollector;
import com.elrevex.gcs.anancustom.utils.GetPathFromUri;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.PhotoRotateUtil;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.eldabex.util.FSSCallbackListener;
import com.eldabex.util.OkHttpUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人实名认证（人工审核）：姓名和身份证号由上一页带来（Global.FULLNAME、Global.IDNUMBER），
 * 上传一张手持身份证照片后提交（saveIdentify，consumerType 个人），成功后显示审核中。
 */
public class IdentityCommitActivity extends AbsBaseActivity {

    /**
     * Request codes that tell onActivityResult whether the camera or the gallery returned.
     */
    private static final int TAKE_A_PICTURE = 10;
    private static final int SELECT_A_PICTURE = 50;
    /**
     * Must equal the authority of the FileProvider declared in the manifest, or getUriForFile
     * throws IllegalArgumentException.
     */
    private String FILE_CONTENT_FILEPROVIDER = "com.elrevex.gcs.anancustom.activity.home";//FileProvider 的 authority

    private ImageView iv_identity_photo;
    private String fullName, idNumber;
    /**
     * The camera writes to this file and returns no path, so the path is kept here until
     * onActivityResult.
     */
    private String photo_image;
    /**
     * Set only after a successful upload; identityCommit refuses to submit while it is empty.
     */
    private String photokey;//七牛返回的key
    /**
     * Holds the bitmap between the token request and the upload callback, which both compresses
     * and displays it.
     */
    private Bitmap mBitmap;

    @Override
    protected int setLayout() {
        return R.layout.activity_identity_commit;
    }

    @Override
    protected void initView() {
        super.initView();
        setTabTitleText("个人实名认证");
        setTabBackVisible(true);
        setTabPreviewTxt("提交", true);
        // Submit stays disabled until an upload succeeds and re-enables it.
        mTxtPreview.setEnabled(false);
        iv_identity_photo = byView(R.id.identity_commit_photo);
        iv_identity_photo.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing extras leave these null, which the text views show as empty text.
            fullName = bundle.getString(Global.FULLNAME);
            idNumber = bundle.getString(Global.IDNUMBER);
        }
        ((TextView) byView(R.id.identity_commit_name)).setText(fullName);
        ((TextView) byView(R.id.identity_commit_idnumber)).setText(idNumber);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.identity_commit_photo:
                initPopPhoto(v);
                break;
            case R.id.preview:
                identityCommit();
                break;
        }
    }

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        if (requestCode == 3) {//拍照
            photo_image = InputCompanyActivity.createImagePath("SzIdentity");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The camera writes the full image to this file through a content URI instead of
            // returning a thumbnail.
            Uri uri = FileProvider.getUriForFile(this, FILE_CONTENT_FILEPROVIDER, new File(photo_image));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, TAKE_A_PICTURE);
        } else if (requestCode == 4) {//相册
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), SELECT_A_PICTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or gallery returns here with nothing changed, so an earlier upload
        // key stays valid.
        if (resultCode != RESULT_OK) {
            return;
        }
        String path = null;
        if (requestCode == TAKE_A_PICTURE) {
            path = photo_image;
        } else if (requestCode == SELECT_A_PICTURE && data != null && data.getData() != null) {
            // The gallery returns a content URI, which is turned into a file path; an empty path
            // stops here.
            path = GetPathFromUri.getInstance().getPath(this, data.getData());
        }
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Bitmap bmp = ratio(path, Global.picWidth, Global.picHeight);
        // A photo that cannot be decoded reports failure without contacting the server.
        if (bmp == null) {
            ToastUtils.showDialogToast(this, "上传失败");
            return;
        }
        // Rotated by the angle read from the image file before upload.
        qiniuService(PhotoRotateUtil.rotateBitmapByDegree(bmp, PhotoRotateUtil.getBitmapDegree(path)));
    }

    /**
     * 取七牛token后上传照片
     */
    private void qiniuService(Bitmap bmp) {
        mBitmap = bmp;
        ToastUtils.showLoadingToast(this);
        ToastUtils.changeshowLoadingToastText("上传中");
        // Only the token is requested here; the upload itself starts in QiniuServiceCallBack once
        // the token arrives.
        OkHttpUtils.getInstance(this).get("https://api.company.example/server/picture/token", new QiniuServiceCallBack(), true);
    }

    private class QiniuServiceCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object result) {
            String qiniuToken = "";
            try {
                // The token is the "body" field of the response.
                qiniuToken = new JSONObject(result.toString()).optString("body");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            // Compressed to JPEG at quality 80 in memory. The key argument is null, so the stored
            // key is read back from the upload response.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
            new UploadManager(new Configuration.Builder().build()).put(os.toByteArray(), null, qiniuToken, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    ToastUtils.dismissLoadingToast();
                    // Only a successful upload records the key, shows the photo and enables
                    // submit; a failed one leaves the previous state.
                    if (info.isOK()) {
                        photokey = response.optString("key");
                        iv_identity_photo.setImageBitmap(mBitmap);
                        mTxtPreview.setEnabled(true);
                        ToastUtils.set(IdentityCommitActivity.this, "图片上传成功！");
                    } else {
                        ToastUtils.showDialogToast(IdentityCommitActivity.this, "图片上传失败，请重新尝试！");
                    }
                }
            }, null);
        }

        @Override
        public void onFailure(String result) {
            // Only the loading dialog is closed; photokey and the shown photo stay unchanged.
            ToastUtils.dismissLoadingToast();
        }
    }

    /**
     * 提交实名认证信息
     */
    private void identityCommit() {
        // Guards against submitting before any photo has been uploaded.
        if (TextUtils.isEmpty(photokey)) {
            ToastUtils.showDialogToast(this, "请先上传照片");
            return;
        }
        ToastUtils.showLoadingToast(this);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(Global.USER_ID, ShareUtils.getString(this, Global.USER_ID, null));
        params.put(Global.CONSUMERTYPE, "个人");
        params.put(Global.IDCARDPICTURE, photokey);
        params.put(Global.IDNUMBER, idNumber);
        params.put(Global.FULLNAME, fullName);
        OkHttpUtils.getInstance(this).postTokenType("https://api.company.example/server/comsumer/saveIdentify",
                new JSONObject(params).toString(), new IdentityCommitCallBack());
    }

    private class IdentityCommitCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object result) {
            ToastUtils.dismissLoadingToast();
            LogUtils.MyAllLogE("//..实名认证提交：" + result);
            try {
                JSONObject jsonObject = new JSONObject(result.toString());
                // Anything other than Global.SUCCESS in the result field shows the server message
                // and keeps the form open.
                if (Global.SUCCESS.equals(jsonObject.optString(Global.RESULT))) {
                    // Consumer type and name are saved to shared preferences before moving on to
                    // the result screen.
                    ShareUtils.setString(IdentityCommitActivity.this, Global.CONSUMERTYPE, "个人");
                    ShareUtils.setString(IdentityCommitActivity.this, Global.FULLNAME, fullName);
                    // 提交申请，等待审核
                    Bundle bundle = new Bundle();
                    bundle.putString("isRealName", "2");
                    bundle.putString("consumerType", "个人");
                    goTo(IdentityCommitActivity.this, IdentifyAuthResultActivity.class, bundle);
                    ActivityCollector.finishShortAll();
                    finish();
                } else {
                    ToastUtils.showDialogToast(IdentityCommitActivity.this, jsonObject.optString(Global.MESSAGE));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String result) {
            // Only the loading dialog is closed, so the user can tap submit again.
            ToastUtils.dismissLoadingToast();
        }
    }
}
