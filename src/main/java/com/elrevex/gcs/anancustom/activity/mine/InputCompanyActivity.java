/*
 * Runs the company real-name verification screen: the user types a company name and supplies one
 * photo, taken with the camera or picked from the gallery once the matching permission request
 * succeeds. The photo is decoded, turned upright and handed to qiniuService, which fetches an
 * upload token; QiniuServiceCallBack then uploads the image bytes to Qiniu storage and keeps the
 * returned key. The submit text is enabled only while the trimmed name is non-empty and an upload
 * has succeeded, with both the text watcher and the upload handler checking this. Submitting posts
 * the key and name, and on a success result it stores the consumer type and name locally and opens
 * MyAccountActivity.
 */
package com.elrevex.gcs.anancustom.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.app.DigitalApp;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.mine.MyAccountActivity;
import com.elrevex.gcs.anancustom.utils.GetPathFromUri;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.PhotoRotateUtil;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.elrevex.gcs.anancustom.view.LoginAutoCompleteEdit;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.eldabex.util.FSSCallbackListener;
import com.eldabex.util.OkHttpUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InputCompanyActivity extends AbsBaseActivity {

    private LoginAutoCompleteEdit editName;
    /**
     * Set only by a successful upload; identitycommit refuses to submit while it is empty.
     */
    private String photokey;//获取到的key值
    /**
     * Output path written by cropPicture and read back when the crop result arrives.
     */
    private String crop_image;
    //相机
    public static final int TAKE_A_PICTURE = 10;
    public static final int REQUEST_CODE_CROP_PICTURE = 40;
    public static final int SELECET_A_PICTURE_AFTER_KIKAT = 50;
    public final static String APP_NAME = "SzEngineer";
    /**
     * Resolved once when the class loads; both the camera and crop files are written into this
     * folder.
     */
    public final static String PICTURE_DIR = Environment.getExternalStorageDirectory().getPath() + "/account/";
    private Bitmap companyBitmap;
    private ImageView iv_add_image, iv_show_company, iv_show_water_bg;
    private RelativeLayout rl_add_image;
    private TextView tv_re_upload;
    /**
     * Set just before the camera is launched and read when TAKE_A_PICTURE returns, so the two must
     * refer to the same file.
     */
    private String photo_image;
    /**
     * FileProvider.getUriForFile throws if no provider with this authority covers the file's path.
     */
    private String FILE_CONTENT_FILEPROVIDER = "com.elrevex.gcs.anancustom.activity.home";//FileProvider 的 authority
    /**
     * Holds the request code of the last picture source that returned RESULT_OK.
     */
    private int pictureSource = 0;//记录图片来源
    /**
     * Hands the bitmap from qiniuService to the asynchronous token callback, which uploads and
     * then displays it.
     */
    private Bitmap mBitmap;
    private String qiniuToken;
    /**
     * Becomes true after a successful upload and is not reset here, so a later failed re-upload
     * keeps the earlier key and the button state.
     */
    private boolean uploadFlag = false;


    @Override
    protected int setLayout() {
        // Pans rather than resizes for the keyboard, and keeps the keyboard hidden when the screen
        // opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        return R.layout.activity_inputcompany;
    }

    /**
     * Uses editName, so initView must already have bound the views.
     */
    @Override
    protected void initDatas() {
        Intent it = getIntent();
        if (it != null) {
            Bundle bundle = it.getExtras();
            if (bundle != null) {
                String fullname = bundle.getString("fullname");
                // An empty or missing "fullname" extra leaves the field as it is.
                if (!TextUtils.isEmpty(fullname)) {
                    editName.setText(fullname);
                }
            }

        }
        // Starts disabled because no photo has been uploaded yet.
        mTxtPreview.setEnabled(false);
        editName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes a name of only spaces count as empty, e.g. "  " gives length 0
                // and the button stays disabled.
                int nameLength = editName.getText().toString().trim().length();
                if (nameLength > 0 && uploadFlag) {
                    mTxtPreview.setEnabled(true);
                } else {
                    mTxtPreview.setEnabled(false);
                }
            }
        });

    }

    @Override
    protected void initView() {
        super.initView();
        setTabTitleText("企业实名认证");
        setTabPreviewTxtVisible(true);
        setTabPreviewTxt("提交");
        setTabBackVisible(true);

        editName = (LoginAutoCompleteEdit) byView(R.id.editName);
        iv_add_image = (ImageView) byView(R.id.iv_add_image);
        iv_show_company = (ImageView) byView(R.id.iv_show_company);
        rl_add_image = (RelativeLayout) byView(R.id.rl_add_image);
        iv_show_water_bg = (ImageView) byView(R.id.iv_show_water_bg);
        tv_re_upload = (TextView) byView(R.id.tv_re_upload);

        // The activity itself is the listener; onClick dispatches on the view id.
        iv_add_image.setOnClickListener(this);
        tv_re_upload.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_add_image:
                closeInputView();
                initPopPhoto(iv_add_image);
                break;
            // The preview view is the "提交" submit text set up in initView.
            case R.id.preview:
                LogUtils.MyAllLogE("//...提交。。。。");
                identitycommit();
                break;
            // Re-upload opens the same photo source popup as the add image button.
            case R.id.tv_re_upload:
                closeInputView();
                initPopPhoto(iv_add_image);
                break;

            default:
                break;
        }

    }

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        LogUtils.MyAllLogE("/////permissionSuccess..requestCode:" + requestCode);
        switch (requestCode) {
            // createImagePath(APP_NAME) always gives PICTURE_DIR + "SzEngineer.jpeg", so each
            // capture overwrites the previous one.
            case 3://拍照
                /**拍照方法**/
                photo_image = createImagePath(APP_NAME);
                File file = new File(photo_image);
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The camera app writes the full-size photo to this Uri rather than returning it
                // in the result Intent.
                Uri uri = getMyUriForFile(file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, TAKE_A_PICTURE);
                break;
            case 4://相册
                Intent intentXiangCe;
                // Both branches report back under SELECET_A_PICTURE_AFTER_KIKAT, so one result
                // handler covers either kind of picker.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    intentXiangCe = new Intent(Intent.ACTION_GET_CONTENT);
                    intentXiangCe.setType("image/*");
                } else {
                    intentXiangCe = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                }
                startActivityForResult(intentXiangCe, SELECET_A_PICTURE_AFTER_KIKAT);
                break;

            default:
                break;
        }
    }

    public Uri getMyUriForFile(File file) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, FILE_CONTENT_FILEPROVIDER, file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * Creates the folder if needed and returns the absolute path of imageName + ".jpeg", e.g.
     * "SzEngineer_crop_" gives PICTURE_DIR + "SzEngineer_crop_.jpeg". imageName must be non-empty,
     * because file stays null otherwise.
     */
    public static String createImagePath(String imageName) {
        File destDir = new File(PICTURE_DIR);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        File file = null;
        if (!TextUtils.isEmpty(imageName)) {
            file = new File(PICTURE_DIR, imageName + ".jpeg");
        }
        return file.getAbsolutePath();
    }

    /**
     * Starts the system crop activity on the image at path, asking for a scaled 500x500 JPEG
     * written to crop_image. With return-data false the result carries no bitmap, so the
     * REQUEST_CODE_CROP_PICTURE branch reads the file back.
     */
    public void cropPicture(String path) {
        File file = new File(path);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri outUri, inUri;
        crop_image = createImagePath(APP_NAME + "_crop_");
        Intent intent = new Intent("com.android.camera.action.CROP");
        // On API 24 and above the input goes through FileProvider with a read grant, while the
        // output stays a file Uri in both branches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            inUri = FileProvider.getUriForFile(this, FILE_CONTENT_FILEPROVIDER, file);
            outUri = Uri.fromFile(new File(crop_image));
        } else {
            inUri = Uri.fromFile(file);
            outUri = Uri.fromFile(new File(crop_image));
        }
        intent.setDataAndType(inUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("outputX", 500);
        intent.putExtra("outputY", 500);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);//将剪切的图片保存到目标Uri中
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, REQUEST_CODE_CROP_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == SELECET_A_PICTURE_AFTER_KIKAT) {//4.4以上相册
            if (resultCode == RESULT_OK && null != data) {// resultCode == -1 == RESULT_OK 表示操作成功
                LogUtils.MyAllLogE("SELECET_A_PICTURE_AFTER_KIKAT 4.4之上1111");
                Uri uri = data.getData();
                if (uri != null) {
                    // Converts the content Uri to a file path, because the rotation and scaling
                    // helpers work on paths.
                    String path = GetPathFromUri.getInstance().getPath(InputCompanyActivity.this, uri);

                    //直接上传图片
                    int degree = PhotoRotateUtil.getBitmapDegree(path);
                    Bitmap bmp = ratio(path, 1080.0F, 720.0F);
                    bmp = PhotoRotateUtil.rotateBitmapByDegree(bmp, degree);
                    if (bmp != null) {
                        qiniuService(bmp);
                    } else {
                        ToastUtils.showDialogToast(this, "上传失败");
                    }

                }
                // Recorded whenever the result is OK, even when no Uri came back.
                pictureSource = SELECET_A_PICTURE_AFTER_KIKAT;
            }
        } else if (requestCode == REQUEST_CODE_CROP_PICTURE) {
            LogUtils.MyAllLogE("4.4以上上的 RESULT_OK");
            if (resultCode == RESULT_OK) {
                LogUtils.MyAllLogE("上的 RESULT_OK111111");
                // Reads the crop output back through the content resolver, using a FileProvider
                // Uri on API 24+ because that provider belongs to this app.
                File file = new File(crop_image);
                Uri mUri = getMyUriForFile(file);
                Bitmap bm = decodeUriAsBitmap(mUri);//这个方法在下面
                if (bm == null) {
                    ToastUtils.showDialogToast(this, "上传失败");
                    return;
                }
                qiniuService(bm);
            }

        } else if (requestCode == TAKE_A_PICTURE) {
            if (resultCode == RESULT_OK) {
                LogUtils.MyAllLogE("............................111111111..TAKE_A_PICTURE...........................PAIZHAO/////////");
                // photo_image is only set when the camera was launched from permissionSuccess.
                if (!TextUtils.isEmpty(photo_image)) {

                    File file = new File(photo_image);
                    getMyUriForFile(file);
                    // The camera path scales to Global.picWidth and Global.picHeight, whereas the
                    // gallery path uses 1080 by 720.
                    Bitmap bmp = ratio(photo_image, Global.picWidth, Global.picHeight);
                    int degree = PhotoRotateUtil.getBitmapDegree(photo_image);
                    bmp = PhotoRotateUtil.rotateBitmapByDegree(bmp, degree);
                    if (bmp != null) {
                        qiniuService(bmp);
                    } else {
                        ToastUtils.showDialogToast(this, "上传失败");
                    }
                }

                pictureSource = TAKE_A_PICTURE;

            }
        }

    }

    /**
     * Decodes at full resolution with no sampling and returns null when the stream cannot be
     * opened or the data cannot be decoded.
     */
    private Bitmap decodeUriAsBitmap(Uri uri) {
        Bitmap bitmap = null;
        InputStream in = null;
        try {
            in = getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(in);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(in);
        }
        return bitmap;
    }

    /**
     * Close errors are only logged, so a failing close never replaces the result of the finally
     * block's caller.
     */
    private static void closeQuietly(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts the upload in two asynchronous steps: this method only keeps the bitmap and requests
     * a token, and QiniuServiceCallBack does the actual upload. The loading toast shown here is
     * dismissed on every callback outcome.
     */
    private void qiniuService(Bitmap bmp) {
        mBitmap = bmp;
        ToastUtils.showLoadingToast(this);
        ToastUtils.changeshowLoadingToastText("上传中");
        ShareUtils.getString(DigitalApp.context, "access_token", null);
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(this);
        okHttpUtils.get("https://api.company.example/server/picture/token", new QiniuServiceCallBack(), true);

    }


    /**
     * Reads the upload token from the response's "body" field; if parsing fails, the previous
     * token value is kept and the upload is still attempted.
     */
    private class QiniuServiceCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object result) {
            String jsonValue = result.toString();
            try {
                JSONObject jsonObject = new JSONObject(jsonValue);
                qiniuToken = jsonObject.optString("body");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The image is compressed in memory and uploaded as a byte array, so no temporary file
            // is written.
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            mBitmap.compress(Bitmap.CompressFormat.PNG, 20, os);
            byte[] bmpData = os.toByteArray();
            // Payloads above 512 KB are sent in 256 KB chunks, e.g. a 1 MB image goes up as 4
            // chunks, while smaller ones go in a single request.
            Configuration config = new Configuration.Builder()
                    .chunkSize(256 * 1024)  //分片上传时，每片的大小
                    .putThreshhold(512 * 1024)  // 启用分片上传阀值
                    .connectTimeout(10) // 链接超时
                    .responseTimeout(40) // 服务器响应超时
                    .zone(Zone.httpAutoZone) // 设置区域，指定不同区域的上传域名、备用域名、备用IP。
                    .build();
            UploadManager uploadManager = new UploadManager(config);
            // A null key leaves naming to the storage side, which is why the stored key is read
            // from the response.
            uploadManager.put(bmpData, null, qiniuToken, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    //response包含hash、key等信息，具体字段取决于上传策略的设置。
                    if (info.isOK()) {
                        ToastUtils.dismissLoadingToast();
                        ToastUtils.set(InputCompanyActivity.this, "图片上传成功！");
                        photokey = response.optString("key");
                        String getName = editName.getText().toString().trim();
                        uploadFlag = true;
                        // Repeats the text watcher's rule, because the name may already have been
                        // typed before the upload finished.
                        if (!TextUtils.isEmpty(getName)) {
                            mTxtPreview.setEnabled(true);
                        } else {
                            mTxtPreview.setEnabled(false);
                        }
                        // Swaps the add-image placeholder for the uploaded preview and shows the
                        // re-upload option.
                        rl_add_image.setVisibility(View.GONE);
                        iv_show_company.setVisibility(View.VISIBLE);
                        iv_show_company.setImageBitmap(mBitmap);
                        tv_re_upload.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtils.dismissLoadingToast();
                        Toast.makeText(InputCompanyActivity.this, "图片上传失败，请重新尝试！", Toast.LENGTH_SHORT).show();

                    }
                }
            }, null);
        }

        @Override
        public void onFailure(String result) {
            ToastUtils.dismissLoadingToast();
        }
    }


    /**
     * Sends the uploaded photo key and the trimmed company name as one JSON body. IDNUMBER goes as
     * an empty string and the consumer type as "企业".
     */
    private void identitycommit() {
        if (TextUtils.isEmpty(photokey)) {
            ToastUtils.showDialogToast(this, "请先上传照片");
            return;
        }
        ToastUtils.showLoadingToast(this);
        String userId = ShareUtils.getString(this, Global.USER_ID, null);
        ShareUtils.getString(this, "access_token", null);
        String companyName = editName.getText().toString().trim();

        Map<String, Object> params = new HashMap<String, Object>();
        params.put(Global.USER_ID, userId);
        params.put(Global.CONSUMERTYPE, "企业");
        params.put(Global.IDCARDPICTURE, photokey);
        params.put(Global.IDNUMBER, "");
        params.put(Global.FULLNAME, companyName);
        JSONObject jsonObject = new JSONObject(params);
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(this);
        okHttpUtils.postTokenType("https://api.company.example/server/comsumer/saveIdentify", jsonObject.toString(), new ConpanyCommitCallBack());

    }

    /**
     * Only a result field equal to Global.SUCCESS stores the data and navigates; any other result
     * just dismisses the loading toast without a message.
     */
    private class ConpanyCommitCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object result) {
            String jsonValue = result.toString();
            // Reads the name again at response time, so what is stored is the field's current
            // text.
            String companyName = editName.getText().toString().trim();
            try {
                ToastUtils.dismissLoadingToast();
                JSONObject jsonObject = new JSONObject(jsonValue);
                // optString returns an empty string when the field is absent, so a missing result
                // takes the non-success path.
                String result1 = jsonObject.optString(Global.RESULT);
                if (result1.toString().equals(Global.SUCCESS)) {
                    ShareUtils.setString(InputCompanyActivity.this, Global.CONSUMERTYPE, "企业");
                    ShareUtils.setString(InputCompanyActivity.this, Global.FULLNAME, companyName);
                    ToastUtils.showDialogToast(InputCompanyActivity.this, "上传成功");
                    goTo(InputCompanyActivity.this, MyAccountActivity.class);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String result) {
            ToastUtils.dismissLoadingToast();
        }
    }

    /**
     * Decodes in two passes: the first reads only the image size, and the second decodes with a
     * power-of-two sample size.
     */
    @Override
    protected Bitmap decodeFile(Uri fileUri) {
        try {
            //decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(fileUri);
            try {
                BitmapFactory.decodeStream(in, null, o);
            } finally {
                closeQuietly(in);
            }

            //Find the correct scale value.it should be power of 2
            final int REQUIRED_SIZE = 1280;
            int width_tmp = o.outWidth, height_tmp = o.outHeight;
            int scale = 1;
            // Halves while both sides are still at least 1280, e.g. 4000x3000 gives 2000x1500 with
            // scale 2, then 1000x750 with scale 4, and the loop stops. An image with either side
            // under 1280 keeps scale 1.
            while (width_tmp >= REQUIRED_SIZE && height_tmp >= REQUIRED_SIZE) {
                width_tmp /= 2;
                height_tmp /= 2;
                scale *= 2;
            }

            //decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            in = getContentResolver().openInputStream(fileUri);
            try {
                return BitmapFactory.decodeStream(in, null, o2);
            } finally {
                closeQuietly(in);
            }
        } catch (FileNotFoundException e) {
            return null;
        }
    }
}
