/*
 * Shows one submitted feedback item: title, description, creation time, an optional photo, and its
 * reply list in a RecyclerView. initDatas reads adviceId from the launching extras and calls
 * okLoadData. okLoadData sends an authenticated GET, maps the reply with Gson, and reads
 * describePhoto from the raw JSON. When a photo key is present, requestPicture resolves it to a
 * download URL. Glide then loads the bitmap, and a compressed JPEG copy is kept for the
 * full-screen viewer. The "continue" button opens GoonAdviceActivity for a result, and a result
 * code of 1131 reloads the whole item.
 */
package com.elrevex.gcs.anancustom.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.activity.order.BigImageActivity;
import com.elrevex.gcs.anancustom.adapter.minel.YourAdvicingAdapter;
import com.elrevex.gcs.anancustom.app.DigitalApp;
import com.elrevex.gcs.anancustom.bean.minel.YourAdvicingBean;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.utils.NetUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.google.gson.Gson;
import com.hyphenate.easeui.utils.Picture;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.ByteArrayOutputStream;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @class 您的意见和建议
 */
public class YourAdvicingActivity extends AbsBaseActivity {
    private RecyclerView yourAdviceLv;
    private TextView timeTv;
    private TextView titleTv;
    private TextView contentTv;
    private TextView goonTv;

    private YourAdvicingAdapter adapter;

    /**
     * Set only after a successful load, so it is null if "continue" is tapped before data arrives.
     * It is forwarded as adviceTitle.
     */
    private String titleStr;
    private String adviceId;
    private ImageView mEvaImage;

    /**
     * Matched in onActivityResult together with result code 1131 to decide whether to reload.
     */
    private final int REQUEST_CODE = 1130;
    /**
     * JPEG bytes at quality 20, filled in only after the photo loads. byte[] is Serializable,
     * which lets onClick put it into a Bundle for BigImageActivity.
     */
    private byte[] mImageByte;

    @Override
    protected int setLayout() {
        return R.layout.activity_youradvicing;
    }

    @Override
    protected void initView() {
        super.initView();
        setTabTitleText("您的意见和建议");
        setTabBackVisible(true);

        yourAdviceLv = (RecyclerView) byView(R.id.activity_youradivicing_lv);
        adapter = new YourAdvicingAdapter(this);
        timeTv = (TextView) byView(R.id.activity_youradvicing_timeTv);
        titleTv = (TextView) byView(R.id.activity_youradvicing_titleTv);
        contentTv = (TextView) byView(R.id.activity_youradvicing_contentTv);
        goonTv = (TextView) byView(R.id.activity_youradvicing_goon_tv);
        mEvaImage = (ImageView) byView(R.id.activity_youradvicing_img);

        mEvaImage.setOnClickListener(this);
        goonTv.setOnClickListener(this);

    }

    @Override
    protected void initDatas() {
        Intent intent = getIntent();
        // Precondition: the launching intent must carry extras, because getExtras() is
        // dereferenced directly. adviceId is reused in every request and forwarded to
        // GoonAdviceActivity.
        adviceId = intent.getExtras().getString("adviceId");
        //创建默认的线性LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        yourAdviceLv.setLayoutManager(mLayoutManager);
        okLoadData();
    }

    /**
     * @desc 网络请求，加载数据
     */
    private void okLoadData() {
        String mToken = ShareUtils.getString(this, "access_token", null);
        // With no network or no stored token, the loading indicator is cleared in case one is
        // showing, net_error is shown, and no request is made.
        if (!NetUtils.isOpenNetwork(this) || mToken == null) {
            ToastUtils.dismissLoadingToast();
            ToastUtils.showDialogToast(this, R.string.net_error);
            return;
        }

        ToastUtils.showLoadingToast(this);
        OkHttpUtils
                .get()
                .url("https://api.company.example/server/advice/adviceInfo")
                .addParams("adviceId", adviceId)
                .addHeader("access_token", mToken)
                .addHeader("Content-type", "application/json")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Errors are only passed to DigitalApp.netWorkErrorTips.
                        DigitalApp.netWorkErrorTips(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        ToastUtils.dismissLoadingToast();
                        try {
                            JSONObject object = new JSONObject(response);
                            String result = object.optString(Global.RESULT);
                            String message = object.optString(Global.MESSAGE);
                            // optString returns "" rather than null for a missing key, so equals
                            // cannot throw here. A failed result shows the message only when it is
                            // non-empty.
                            if (result.equals(Global.SUCCESS)) {
                                Gson gson = new Gson();
                                YourAdvicingBean bean = gson.fromJson(response, YourAdvicingBean.class);
                                List<YourAdvicingBean.BodyBean.InfoListBean> datas = bean.getBody().getInfoList();
                                titleStr = bean.getBody().getAdviceTitle();

                                // describePhoto is read by parsing body a second time as raw JSON,
                                // not from the Gson bean. A missing key yields "", which hides the
                                // image view.
                                String body = object.optString("body");
                                JSONObject jsonObject = new JSONObject(body);
                                String describePhoto = jsonObject.optString("describePhoto");
                                if (describePhoto != null && describePhoto.length() > 0) {
                                    mEvaImage.setVisibility(View.VISIBLE);
                                    requestPicture(describePhoto);
                                } else {
                                    mEvaImage.setVisibility(View.GONE);
                                }
                                titleTv.setText(titleStr);
                                contentTv.setText(bean.getBody().getDescribeInfo());
                                timeTv.setText(bean.getBody().getCreateDate());

                                // The adapter gets fresh data and is set again on every load,
                                // including reloads after returning from GoonAdviceActivity.
                                adapter.setDatas(datas);
                                yourAdviceLv.setAdapter(adapter);
                            } else if (message != null && message.length() > 0) {
                                ToastUtils.showDialogToast(YourAdvicingActivity.this, message);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * @param qiniuKey
     * @desc 网络请求照片数据
     */
    private void requestPicture(String qiniuKey) {

        String token = ShareUtils.getString(this, "access_token", null);
        // With no network or no token this returns silently, so the image view stays visible but
        // empty.
        if (!NetUtils.isOpenNetwork(this) || token == null) return;

        OkHttpUtils
                .get()
                .url("https://api.company.example/server/picture/downloadUrl")
                .addParams("hash", qiniuKey)
                .addHeader("access_token", token)
                .addHeader("Content-type", "application/json")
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
                            String result = object.optString(Global.RESULT);
                            if (result.equals(Global.SUCCESS)) {
                                // On success, body holds the download URL. Loading with the
                                // application context ties the Glide request to the app's lifetime
                                // rather than this activity's.
                                String url = object.optString("body");
                                Glide.with(getApplicationContext())
                                        .load(new Picture(url))
                                        .asBitmap()
                                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                                        .into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                                // Only the stored copy is compressed, for passing to
                                                // BigImageActivity. The view shows the full decoded
                                                // bitmap.
                                                resource.compress(Bitmap.CompressFormat.JPEG, 20, baos);
                                                mImageByte = baos.toByteArray();
                                                mEvaImage.setImageBitmap(resource);
                                            }
                                        });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // One Bundle serves both branches, and only the keys of the tapped case are added.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.activity_youradvicing_img:
                // Tapping before the photo arrives passes a null mImageByte.
                bundle.putSerializable("imageUrl", mImageByte);
                goTo(this, BigImageActivity.class, bundle);
                break;
            case R.id.activity_youradvicing_goon_tv:
                Intent intent = new Intent(YourAdvicingActivity.this, GoonAdviceActivity.class);
                bundle.putString("adviceTitle", titleStr);
                bundle.putString("adviceId", adviceId);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_CODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reload happens only when the child returns result code 1131 for this request code.
        // Other outcomes leave the screen as it is.
        if (requestCode == REQUEST_CODE && resultCode == 1131) {
            okLoadData();
        }
    }
}
