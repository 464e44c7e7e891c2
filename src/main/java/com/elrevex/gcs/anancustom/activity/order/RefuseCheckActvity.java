package com.elrevex.gcs.anancustom.activity.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.home.HomeDemandBaseActivity;
import com.elrevex.gcs.anancustom.adapter.needadpterl.AddPhotosAdapter;
import com.elrevex.gcs.anancustom.adapter.needadpterl.OnPostionsInterface;
import com.elrevex.gcs.anancustom.adapter.needadpterl.OnSetOnAddlisterner;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.order.activity.RightDetailActivity;
import com.elrevex.gcs.anancustom.utils.DialogUtils;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.NetUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.elrevex.gcs.anancustom.view.MyGridLayoutManager;
import com.eldabex.util.FSSCallbackListener;
import com.eldabex.util.OkHttpUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class RefuseCheckActvity extends HomeDemandBaseActivity implements OnPostionsInterface,OnSetOnAddlisterner {
    private Bitmap bitmap;
    private static final int CHOOSE_PHOTO = 2;//选择相册的requestCode
    private static final int TAKE_PHOTO = 1;//选择相机的requestCode
    private Uri imageUri;

    private static final int APPLY_PERMISSION = 3;//申请访问相册的requestCode
    private static final int CAMERA_PERMISSION = 4;//申请访问相机的requestCode
    private String mTicketId;
    private EditText mEtReason;
    private String mRightsId;
    private static final int RIGHT_DETAIL_REQUEST_CODE = 109;
    private String idKey;
    private String idValue;
    private StringBuffer qiniuAllToService;

    @Override
    protected int setLayout() {
        return R.layout.activity_refuse_confirm;
    }

    @Override
    protected void initView() {


        mTabTitle = findViewById(R.id.alltitle_allTitleName);
        mIvBack = findViewById(R.id.alltitle_backTo);
        mTxtPreview =  findViewById(R.id.preview);
        mTxtPreview.setOnClickListener(this);
        mIvBack.setOnClickListener(this);

        mEtReason = byView(R.id.activity_your_right_et_reason);
        mUploadPhotoAddRecycler = byView(R.id.addRecycler);
        mPicImageIndex = byView(R.id.activity_refuse_confirm_txt);
        SpannableString spannableString=new SpannableString("[必填]描述一下您的拒绝原因，越详细越好哦~");
        //new一个颜色
        ForegroundColorSpan colorSpan=new ForegroundColorSpan(ContextCompat.getColor(this,R.color.j));
        //改变hint前4个字的颜色
        spannableString.setSpan(colorSpan,0,4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mEtReason.setHint(spannableString);
        mEtReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }



            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Submit is enabled only while the trimmed reason is non-empty. initDatas starts
                // it disabled.
                if(charSequence.toString().trim().length()>0)
                {
                    mTxtPreview.setEnabled(true);
                }
                else
                {
                    mTxtPreview.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    protected void initDatas() {
        setTabTitleText(R.string.refuse_confirm);
        setTabBackVisible(true);
        setTabPreviewTxt("提交");
        mTxtPreview.setEnabled(false);
        setTabPreviewTxtVisible(true);
        mSelectPath = new ArrayList<>();
        set = new HashSet<>();
        bitkey = new HashMap<>();
        xList = new ArrayList<>();

        // Five images per row. Scrolling is off so the grid sits inside the page's own scrolling.
        MyGridLayoutManager llm = new MyGridLayoutManager(this, 5);
        llm.setScrollEnabled(false);
        mUploadPhotoAddRecycler.setLayoutManager(llm);
        //加载适配器--上传凭证的RecyclerView
        addPhotoAdapter = new AddPhotosAdapter(this, 10);
        mUploadPhotoAddRecycler.setAdapter(addPhotoAdapter);

        ArrayList<String> datas = new ArrayList<>();
        addPhotoAdapter.setDatas(datas);

        Intent it = getIntent();
        if(it!=null)
        {
            mRightsId = it.getStringExtra("rightsId");
            // A non-empty rightsId switches the screen to appending, with its own title and hint.
            if(!TextUtils.isEmpty(mRightsId))
            {
                setTabTitleText("新增");
                SpannableString spannableString=new SpannableString("[必填]请详细描述您的维权理由");
                //new一个颜色
                ForegroundColorSpan colorSpan=new ForegroundColorSpan(ContextCompat.getColor(this,R.color.j));
                //改变hint前4个字的颜色
                spannableString.setSpan(colorSpan,0,4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                mEtReason.setHint(spannableString);
            }
            Bundle bundle = it.getExtras();

            // idKey and idValue are set only when extras exist. commit sends them only for a new
            // case.
            if (bundle != null) {
                mTicketId = bundle.getString("ticketId");
                String userId = ShareUtils.getString(this, Global.USER_ID, null);
                bundle.getString("employeeId");
                idKey = "userId";
                idValue = userId;
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    private void commit() {
        // An empty or whitespace-only reason stops the submit with a prompt.
        String reason = mEtReason.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            ToastUtils.showDialogToast(this, R.string.input_right_reason);
            return;
        }

        String imgs = getBitmapData();

        Map<String, String> map = new HashMap<>();
        map.put("reason", reason);
        map.put("rightPhoto",imgs);
        String url = "https://api.backend.example/server/protectRights";

        // When a rightsId was passed in, this appends to an existing case: only rightsId is sent,
        // to the add endpoint. Otherwise a new case is opened with ticketId plus the idKey/idValue
        // pair from initDatas.
        if (!TextUtils.isEmpty(mRightsId)) {
            //追加
            map.put("rightsId", mRightsId);
            url = "https://api.backend.example/server/addProtectRights";
        } else {
            map.put("ticketId", mTicketId);
            map.put(idKey, idValue);
        }
        JSONObject jsonObject = new JSONObject(map);
        String accessToken = ShareUtils.getString(this, "access_token", null);
        // Nothing is sent without a network or a non-empty access token. The loading toast shown
        // here is dismissed in CommitCallBack on both success and failure.
        if (NetUtils.isOpenNetwork(this) && !TextUtils.isEmpty(accessToken)) {
            ToastUtils.showLoadingToast(this);
            OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(this);

            okHttpUtils.postTokenType(url, jsonObject.toString(), new CommitCallBack());
        } else {
            ToastUtils.showDialogToast(this, R.string.net_error);
        }
    }

    /**
     * Joins each qiqiuArray entry's string form with commas and drops the trailing comma. For
     * example, ["a","b"] becomes "a,b". A null or empty list gives "".
     */
    private String getBitmapData() {

        qiniuAllToService = new StringBuffer();
        if(qiqiuArray!=null&&qiqiuArray.size()>0)
        {
            for (int l = 0; l < qiqiuArray.size(); l++) {
                String qiniuk = qiqiuArray.get(l).toString();
                qiniuAllToService.append(qiniuk + ",");
            }
            if(qiniuAllToService!=null&&qiniuAllToService.length()>0)
            {
                qiniuAllToService.delete(qiniuAllToService.length()-1,qiniuAllToService.length());
            }
            return qiniuAllToService.toString();
        }

        return "";
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.alltitle_backTo:
                 isEdit();
                break;
            case R.id.preview:
                commit();
                break;
            default:
                break;
        }
    }

    //判断内容数据是否发生改变,有就提示是否退出
    public void isEdit() {
        String reason = mEtReason.getText().toString().trim();
        //判断是否有内容修改
        if (!TextUtils.isEmpty(reason) || qiqiuArray.size()>0) {
            DialogUtils.showDialog(RefuseCheckActvity.this, R.string.logout_edit, "取消", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    RefuseCheckActvity.this.finish();
                }
            });
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                isEdit();
                break;
            default:

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            switch (requestCode) {
                case 2:
                    if (resultCode == RESULT_OK) {//相册选择
                        mSelectPath = data.getStringArrayListExtra("select_result");
                        // 过滤重复图片
                        Set<String> dups = new HashSet<>();
                        for (int j = 0; j < mSelectPath.size(); j++) {
                            if (set.contains(mSelectPath.get(j))) {
                                dups.add(mSelectPath.get(j));
                            }
                        }
                        mSelectPath.removeAll(dups);
                        // Uploading happens only when the network is open. The hint visibility
                        // below is updated either way.
                        if (NetUtils.isOpenNetwork(this)) {
                            selectedPhotoList();
                        }
                        if (addPhotoAdapter.getItemCount() > 0) {
                            mPicImageIndex.setVisibility(View.GONE);
                        } else {
                            mPicImageIndex.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
            }
        }
        // The camera result is handled outside the data null check because a capture started with
        // EXTRA_OUTPUT may return no Intent. The photo is read back from imageUri and imagePath,
        // which camera() set.
        switch (requestCode) {
            case TAKE_PHOTO:
                if (resultCode == RESULT_OK) {//拍摄返回路径
                    bitmap = decodeFile(imageUri);
                    qiniuService(imagePath, bitmap);
                    if (addPhotoAdapter.getItemCount() > 0) {
                        mPicImageIndex.setVisibility(View.GONE);
                    } else {
                        mPicImageIndex.setVisibility(View.VISIBLE);
                    }

                }
                break;
            default:
                break;
        }
        switch (requestCode) {
            case RIGHT_DETAIL_REQUEST_CODE:
                // Here the result code equals the request code (109). The same code is passed back
                // to this screen's caller before finishing, so the whole refuse-and-detail flow
                // closes together.
                if (resultCode == RIGHT_DETAIL_REQUEST_CODE) {
                    setResult(RIGHT_DETAIL_REQUEST_CODE);
                    finish();
                }
                break;
            default:
                break;
        }


    }

    //对相册的图片集合进行操作
    private void selectedPhotoList() {

        //获取用户的access_token
        String accessToken = ShareUtils.getString(this, "access_token", null);

        if (!TextUtils.isEmpty(accessToken)) {
            if (mSelectPath != null && mSelectPath.size() > 0) {
                for (String imagePath : mSelectPath) {
                    // Each picked path is scaled against 1080×720 before upload. The bitmap field
                    // is overwritten each time, so it holds only the last image.
                    bitmap = ratio(imagePath, 1080f, 720f);
                    qiniuService(imagePath, bitmap);
                }
            } else {
                ToastUtils.setCenter(this, "你传了相同的图片哦");
            }
        }

    }

    private void openAlbum() {
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("image/*");
        startActivityForResult(intent, CHOOSE_PHOTO);//打开相册
    }

    @Override
    protected void camera() {
        // A random suffix gives each capture its own file. imagePath is kept in the field because
        // the TAKE_PHOTO result reads it.
        imagePath = getExternalCacheDir() + "/" + "output_image" + randomX() + ".jpg";
        File outputImage = new File(imagePath);
        try {
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(this, "com.elrevex.gcs.anancustom.activity.home", outputImage);
        } else {
            imageUri = Uri.fromFile(outputImage);
        }
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, TAKE_PHOTO);//启动相机
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case APPLY_PERMISSION://相册请求权限
                // Only the first grant result is checked. A denial does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickImage();//接受相册请求权限--调用相册
                }
                break;

            case CAMERA_PERMISSION://相机请求权限
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    camera();//接受相机请求权限--调用相机
                }
                break;
            default:
                break;
        }
    }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      // Only the most recently decoded bitmap is held in the field, and only that one is recycled
      // here.
      if (bitmap!=null&&!bitmap.isRecycled())
      {
          bitmap.recycle();
      }
   }

    //移除图片成功的回调
    @Override
    public void setPositionsClick(String s) {
        // The argument is the image's path key. Its mapped entry is removed from qiqiuArray, and
        // the path is dropped from bitkey and set. Afterwards imageCount equals the remaining
        // mapped images, and the hint shows again when none remain.
        if(bitkey!=null&&set!=null)
        {
            String qiniuk =bitkey.get(s);
            qiqiuArray.remove(qiniuk);
            bitkey.remove(s);
            set.remove(s);
            imageCount = bitkey.size();
            if (bitkey.size() > 0) {
                mPicImageIndex.setVisibility(View.GONE);
            } else {
                mPicImageIndex.setVisibility(View.VISIBLE);
            }
        }

    }

    //新增图片的点击事件回调
    @Override
    public void setOnAddlisterner(View v) {
        //关闭软键盘
        closeInputView();
        initPopPhoto(v);
    }

    private class CommitCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object o) {
            String response = o.toString();
            LogUtils.MyAllLogE("//...新增的提交response："+response);
            ToastUtils.dismissLoadingToast();
            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String result = jsonObject.optString("result");
                    String msg = jsonObject.optString(Global.MESSAGE);
                    // optString gives an empty value for a missing key, so a response without
                    // "result" takes the error branch and shows the server message.
                    if (result.equals("success")) {
                        ToastUtils.showDialogToast(RefuseCheckActvity.this, R.string.commit_success);
                        JSONObject body = jsonObject.optJSONObject("body");
                        Bundle bundle = new Bundle();
                        // When the body is absent, RightDetailActivity is started with an empty
                        // bundle and no rightsId.
                        if (body != null) {

                            bundle.putString("rightsId", body.optString("rightsId"));
                        }
                        // An appended case just returns RESULT_OK. A new case opens the detail
                        // screen, whose result 109 is handled in onActivityResult.
                        if (!TextUtils.isEmpty(mRightsId)) {
                            RefuseCheckActvity.this.setResult(RESULT_OK);
                            RefuseCheckActvity.this.finish();
                        } else {
                            goToForResult(RightDetailActivity.class, RIGHT_DETAIL_REQUEST_CODE, bundle);
                        }
                    } else {
                        ToastUtils.showDialogToast(RefuseCheckActvity.this, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailure(String s) {
            // On failure only the loading toast is removed, and no message is shown.
            ToastUtils.dismissLoadingToast();
        }
    }
}
