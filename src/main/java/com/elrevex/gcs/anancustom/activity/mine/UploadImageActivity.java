/*
 * Lets the user attach photos to a rights claim and submit it. The limit is ten photos minus the
 * pictureSize count already attached. Each photo, whether picked in a multi-image picker or taken
 * with the camera, is decoded to a bitmap, JPEG-compressed and uploaded to Qiniu. The Qiniu upload
 * uses a token fetched from the server just before it. Each successful upload records its key in
 * three shared collections and shows the photo through the adapter: qiqiuArray, bitkey and mSet,
 * which the adapter's removal callback keeps in step. On commit the keys are joined with commas
 * and posted as JSON together with the ticket, user and reason.
 */
package com.elrevex.gcs.anancustom.activity.mine;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.adapter.needadpterl.AddPhotosAdapter;
import com.elrevex.gcs.anancustom.adapter.needadpterl.OnPostionsInterface;
import com.elrevex.gcs.anancustom.adapter.needadpterl.OnSetOnAddlisterner;
import com.elrevex.gcs.anancustom.app.DigitalApp;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.utils.ImagesDoUtils;
import com.elrevex.gcs.anancustom.utils.NetUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.elrevex.gcs.anancustom.view.MyGridLayoutManager;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传照片页面
 */
public class UploadImageActivity extends AbsBaseActivity implements OnPostionsInterface, OnSetOnAddlisterner {

    private ImageView mAddImage;
    private RecyclerView mRecyclerView;
    private AddPhotosAdapter addPhotoAdapter;
    /**
     * Count of photos already attached to the claim, read from the intent. It shrinks both the
     * adapter's capacity and the picker's count: with 3 here, the adapter allows 7.
     */
    private int pictureSize=0;
    /**
     * All three come from the intent extras; rightPhoto holds the claim's existing comma-separated
     * keys, which commit puts before the new ones.
     */
    private String reason,ticketId,rightPhoto;
    /**
     * Overwritten by every token response, so concurrent uploads share whichever value was written
     * last.
     */
    private String qiniuToken;
    private final int MAX_UPLOAD_IMAGE = 10;
    /**
     * Paths from the latest picker result, minus those already uploaded; qiniu also uses its
     * emptiness to tell a picker batch from a camera upload.
     */
    protected ArrayList<String> mSelectPath;
    /**
     * Qiniu keys in the order their uploads completed; getBitmapData joins exactly this list.
     */
    protected ArrayList qiqiuArray = new ArrayList();
    protected HashMap<String,String> bitkey;//键值对，键为本地路径，值为七牛的key;
    /**
     * Local paths whose upload succeeded; picker results are filtered against it and
     * othersUploaded checks batch progress with it.
     */
    private Set<String> mSet;

    /**
     * 相机获得的行为开始为相机
     */
    private final static int TAKE_PHOTO = 1;
    private Bitmap bitmap;
    /**
     * imageUri and imagePath describe the camera's output file; a non-null imagePath marks a
     * pending camera upload and is cleared after any successful upload.
     */
    private Uri imageUri;
    private String imagePath;
    /**
     * 定义选择相册打开相机权限
     */
    private static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    /**
     * Shares the value 1 with TAKE_PHOTO, but permission results and activity results arrive
     * through separate callbacks, so the two do not collide.
     */
    private static final int CAMERA_PERMISSION = 1;
    /**
     * 定义选择相册后返回
     */
    private static final int CHOOSE_CAMERA_REQUEST_CODE = 2;

    @Override
    protected int setLayout() {
        return R.layout.activity_upload_image;
    }

    @Override
    protected void initView() {
        super.initView();
        mRecyclerView = (RecyclerView) byView(R.id.activity_upload_image_recyclerview);
        mAddImage = (ImageView) byView(R.id.activity_upload_image_add_image);
        // Both the add icon and the commit button route to this activity's onClick.
        mAddImage.setOnClickListener(this);
        Button btnCommit = (Button) byView(R.id.activity_upload_image_btn_commit);
        btnCommit.setOnClickListener(this);

    }

    @Override
    protected void initDatas() {
        setTabTitleText("上传照片");
        setTabBackVisible(true);
        Intent intent = getIntent();
        if (intent != null){
            Bundle bundle = intent.getExtras();
            // Bundle.getInt yields 0 when the key is absent, so all ten slots are offered then.
            pictureSize= bundle.getInt("pictureSize");
            reason = bundle.getString("reason");
            ticketId = bundle.getString("ticketId");
            rightPhoto = bundle.getString("rightPhoto");
        }

        // Created here so they exist before any picker or camera result can arrive.
        mSelectPath = new ArrayList<>();
        bitkey = new HashMap<>();
        mSet = new HashSet<>();

        MyGridLayoutManager llm = new MyGridLayoutManager(UploadImageActivity.this, 5);
        //设置禁止RecyclerView滚动
        llm.setScrollEnabled(false);
        mRecyclerView.setLayoutManager(llm);
        // Adapter capacity is the remaining slot count; for example, pictureSize 4 gives 6.
        addPhotoAdapter = new AddPhotosAdapter(this, MAX_UPLOAD_IMAGE -pictureSize);
        mRecyclerView.setAdapter(addPhotoAdapter);

        // The grid starts empty; photos appear one at a time through addImg as each upload
        // completes.
        ArrayList<String> datas = new ArrayList<>();
        addPhotoAdapter.setDatas(datas);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_upload_image_add_image:
                addImage();
                break;
            case R.id.activity_upload_image_btn_commit:
                commit();
                break;
        }
    }

    /**
     * Runs its checks in order: network plus a stored token, then a non-blank reason, then at
     * least one uploaded key. Each failed check shows its own toast, and only when all pass is the
     * claim posted.
     */
    private void commit(){
        String access_token = ShareUtils.getString(this, "access_token", null);
        if(NetUtils.isOpenNetwork(UploadImageActivity.this)&&access_token!=null){
            // The trim comparison also rejects a reason made only of spaces.
            if (!reason.trim().equals("")&&reason.length()>0){
                String bitmapData = getBitmapData();
                // getBitmapData returns an empty string when no upload has succeeded yet.
                if (bitmapData.equals("")||bitmapData.length()<=0){
                    ToastUtils.showDialogToast(UploadImageActivity.this,R.string.upload_image);
                }else {
                    Map<String,String> map = new HashMap<>();
                    map.put("ticketId",ticketId);
                    map.put(Global.USER_ID,ShareUtils.getString(UploadImageActivity.this,Global.USER_ID,null));
                    map.put("reason",reason);
                    // Existing keys are kept ahead of the new ones, so "a,b" plus "c,d" is sent as
                    // "a,b,c,d".
                    if (rightPhoto!=null&&rightPhoto.length()>0){
                        map.put("rightPhoto",rightPhoto+","+bitmapData);
                    }else {
                        map.put("rightPhoto",bitmapData);
                    }
                    JSONObject json = new JSONObject(map);
                    ToastUtils.showLoadingToast(UploadImageActivity.this);
                    // Here the token goes in a request header, whereas the token request in qiniu
                    // passes it as a query parameter.
                    OkHttpUtils.postString()
                            .url("https://api.service.example/server/protectRights")
                            .content(json.toString())
                            .mediaType(MediaType.parse("application/json"))
                            .addHeader("access_token",access_token)
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    DigitalApp.netWorkErrorTips(e.getMessage());
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    ToastUtils.dismissLoadingToast();
                                    if (response!=null){
                                        try {
                                            JSONObject object = new JSONObject(response);
                                            String resuit = object.optString("result");
                                            String message = object.optString(Global.MESSAGE);
                                            // Only a result of "success" closes the page; any
                                            // other result shows the server's message and leaves
                                            // the user on the form.
                                            if (resuit.equals("success")){
                                                ToastUtils.showDialogToast(UploadImageActivity.this,R.string.commit_success);
                                                finish();
                                            }else {
                                                ToastUtils.showDialogToast(UploadImageActivity.this,message);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            ToastUtils.showDialogToast(UploadImageActivity.this,R.string.net_error);
                                        }
                                    }
                                }
                            });
                }
            }else {
                ToastUtils.showDialogToast(UploadImageActivity.this,R.string.input_right_reason);
            }
        }else {
            ToastUtils.showDialogToast(UploadImageActivity.this,R.string.net_error);
        }

    }

    /**
     * 拼接七牛图片字符串（用来给后台参数）
     */
    private String getBitmapData(){
        // Appends each key followed by a comma, then deletes the final character: ["k1","k2"]
        // gives "k1,k2," and then "k1,k2". An empty list yields "".
        StringBuffer qianiuAllToService = new StringBuffer();

        if (qiqiuArray!=null) {
            for (int i = 0; i < qiqiuArray.size(); i++) {
                String qiniuk = qiqiuArray.get(i).toString();
                qianiuAllToService.append(qiniuk + ",");
            }
            if (qianiuAllToService.length() > 0) {
                qianiuAllToService.delete(qianiuAllToService.length() - 1, qianiuAllToService.length());
            }

            return qianiuAllToService.toString();
        }

        return null;
    }

    private void addImage() {
        // Shows a popup with album, camera and cancel choices, each of which closes the popup.
        setPopWindow(R.layout.popwindow_photo);
        TextView goalbum = (TextView) popview.findViewById(R.id.pop_photo_goalbum);
        TextView takePhoto = (TextView) popview.findViewById(R.id.pop_photo_takep);
        TextView cacelTv = (TextView) popview.findViewById(R.id.pop_photo_cacel);
        goalbum.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Clearing before picking means the picker's origin list starts empty instead of
                // re-marking the previous batch as selected.
                mSelectPath.clear();
                pickImage();  //跳转到相册
                dispopwindow();
            }
        });
        takePhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Toast.makeText(UploadImageActivity.this, "去拍照", Toast.LENGTH_SHORT).show();
                // The camera opens here only when the permission is already granted; otherwise
                // this tap just requests permissions.
                if (ContextCompat.checkSelfPermission(UploadImageActivity.this,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(UploadImageActivity.this, new
                            String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_PERMISSION);
                } else {
                    //有了权限，你可以直接调用相机
                    camera();
                }
                dispopwindow();
            }
        });
        cacelTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // 关闭popwindow
                dispopwindow();
            }
        });
    }

    /**
     * 选择相册
     */
    private void pickImage() {

        //申请系统运行SD权限
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // In this branch only the permission request is made; the picker is not started by
            // this call.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_READ_ACCESS_PERMISSION);
        } else {
            MultiImageSelector selector = MultiImageSelector.create();
            selector.showCamera(false);
            // Remaining slots: with pictureSize 2 and 3 photos already uploaded, 10 - 2 - 3 = 5
            // may be picked.
            selector.count(MAX_UPLOAD_IMAGE - pictureSize - bitkey.size());
            selector.multi();
            //刷新原来选择过的图片状态
            selector.origin(mSelectPath);
            selector.start(UploadImageActivity.this, CHOOSE_CAMERA_REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && requestCode == CHOOSE_CAMERA_REQUEST_CODE && resultCode == RESULT_OK) {
            mSelectPath = data.getStringArrayListExtra("select_result");
            // Drops paths that are already uploaded, so picking the same photo again does not
            // upload it twice; if all picked paths were duplicates, the list ends empty and
            // selectedPhotoList shows its same-image toast.
            Set<String> dups = new HashSet<>();
            for (int i = 0; i < mSelectPath.size(); i++) {
                if (mSet.contains(mSelectPath.get(i))) {
                    dups.add(mSelectPath.get(i));
                }
            }
            mSelectPath.removeAll(dups);
            // Uploads start only with a network connection; without one the selection is kept but
            // nothing is sent.
            if (NetUtils.isOpenNetwork(this)) {
                selectedPhotoList();
            }
        }

        // A camera result is decoded from imageUri but uploaded under imagePath, the path that
        // bitkey and the adapter record.
        if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK) {
            bitmap = decodeFile(imageUri);
            qiniu(imagePath, bitmap);
        }
    }

    /**
     * 用来开启相机
     */
    protected void camera() {

        // A fixed file name in the external cache, deleted and recreated on each capture, so each
        // new photo replaces the previous file.
        imagePath = getExternalCacheDir() + "/output_image.jpg";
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
            imageUri = FileProvider.getUriForFile(UploadImageActivity.this,
                    "com.elrevex.gcs.anancustom.activity.home", outputImage);
        } else {
            imageUri = Uri.fromFile(outputImage);
        }
        // 启动拍照,并保存到临时文件
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, TAKE_PHOTO);
    }

    /**
     * Each picked path is scaled through ratio to fit 1080 by 720 and handed to qiniu; the loop
     * does not wait, so the uploads run concurrently.
     */
    private void selectedPhotoList() {

        String access_token = ShareUtils.getString(this, "access_token", null);
        if (!TextUtils.isEmpty(access_token)) {
            // An empty list here means every picked photo had already been uploaded.
            if (mSelectPath != null && mSelectPath.size() > 0) {
                for (String cuspic : mSelectPath) {
                    bitmap = ratio(cuspic, 1080f, 720f);
                    qiniu(cuspic, bitmap);
                }
            } else {
                ToastUtils.setCenter(this, "你传了相同的图片哦");
            }

        }
    }

    /**
     * Shows the loading toast, requests a fresh upload token, compresses the bitmap and uploads
     * the bytes. On success it records the returned key against the path and adds the path to the
     * grid.
     */
    private void qiniu(final String path, final Bitmap bitmap) {

        // For a picker batch, only the first path opens the loading toast; for a camera photo
        // mSelectPath is empty and a pending imagePath opens it.
        if (mSelectPath.size() != 0) {
            if (mSelectPath.get(0).equals(path)) {
                ToastUtils.showLoadingToast(UploadImageActivity.this);
                ToastUtils.changeshowLoadingToastText("上传中");
            }
        } else {
            if (imagePath != null) {
                ToastUtils.showLoadingToast(UploadImageActivity.this);
                ToastUtils.changeshowLoadingToastText("上传中");
            }
        }
        String access_token = ShareUtils.getString(DigitalApp.context, "access_token", null);
        OkHttpUtils.get()
                .url("https://api.service.example/server/picture/token")
                .addParams("access_token", access_token)
                .addParams("Content-type", "application/json")
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DigitalApp.netWorkErrorTips(e.getMessage());

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // The upload token is the response's body field; if parsing fails, the
                            // previously stored token is used.
                            qiniuToken = object.optString("body");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // JPEG quality 20 on a 0–100 scale, which keeps the uploaded bytes small.
                        int qualit = 20;
                        bitmap.compress(Bitmap.CompressFormat.JPEG, qualit, baos);
                        ImagesDoUtils.compressBmpFromBmp(bitmap);
                        byte[] data = baos.toByteArray();
                        Configuration config = new Configuration.Builder()
                                //每块大小为256KB
                                .chunkSize(256 * 1024)
                                //超过512KB时分片上传
                                .putThreshhold(512 * 1024)
                                //连接超时时间为10秒
                                .connectTimeout(10)
                                //响应超时时间为60秒
                                .responseTimeout(60)
                                //自动选择区域来上传文件
                                .zone(Zone.httpAutoZone)
                                .build();
                        UploadManager uploadManager = new UploadManager(config);
                        // No key is passed in the upload call, so the stored key is read back from
                        // the response.
                        uploadManager.put(data, null, qiniuToken, new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                // On success the same path and key go into qiqiuArray, bitkey and
                                // mSet, which is what later removal and duplicate checks rely on.
                                if (info.isOK()) {
                                    String qiniukey = response.optString("key");
                                    qiqiuArray.add(qiniukey);
                                    // The loading toast is closed when every path of the batch
                                    // has completed, or when a camera upload completes.
                                    if (mSelectPath.size() != 0) {
                                        // This runs before mSet.add(path), which is why
                                        // othersUploaded has to skip the current path.
                                        if (othersUploaded(path)) {
                                            ToastUtils.dismissLoadingToast();
                                        }
                                    } else {
                                        if (imagePath != null) {
                                            ToastUtils.dismissLoadingToast();
                                        }
                                    }
                                    mSet.add(path);
                                    bitkey.put(path, qiniukey);
                                    addPhotoAdapter.addImg(path);
                                    // Cleared after any success so later completions outside a
                                    // batch do not treat a camera photo as still pending.
                                    imagePath = null;
                                } else {
                                    // Nothing is recorded on failure; because the path is not in
                                    // mSet, the user can pick it again.
                                    ToastUtils.dismissLoadingToast();
                                    Toast.makeText(UploadImageActivity.this, "图片上传失败，请重新尝试！", Toast.LENGTH_SHORT).show();
                                }


                            }
                        }, null);

                    }
                });


    }


    /**
     * True when every path of the current batch except the given one is already in mSet. For
     * example, with the batch [a,b,c], a and b done and c completing, the result is true and the
     * toast closes.
     */
    private boolean othersUploaded(String path) {
        for (String p : mSelectPath) {
            if (!p.equals(path) && !mSet.contains(p)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Called when the adapter removes a photo; it undoes all three records, which frees a slot in
     * the picker count and lets the same path be uploaded again.
     */
    @Override
    public void setPositionsClick(String cuspic) {
        if (bitkey != null && mSet != null) {
            String key = bitkey.get(cuspic);
            // ArrayList.remove(Object) drops only the first equal key.
            qiqiuArray.remove(key);
            bitkey.remove(cuspic);
            mSet.remove(cuspic);
        }


    }

    @Override
    public void setOnAddlisterner(View v) {
        // Hides the keyboard first so it does not stay over the photo popup.
        closeInputView();
        addImage();
    }
}
