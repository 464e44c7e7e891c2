/*
 * Shows the outcome of an identity or company verification request: a pending panel, or a failure
 * panel filled with the reason, name, ID number and ID photo fetched through the presenter.
 * initView looks up the views and sizes the photo square, and initData then picks the panel from
 * the "isRealName" extra, so initData needs the views that initView has already assigned. In the
 * failure case the presenter is asked for the reason, and getReasonSuccess stores the parsed
 * IdentifyAuth and a compressed copy of the photo, which the retry popup and the photo tap later
 * read. consumerType, taken from the "consumerType" extra, switches the title, label text and
 * which form gets prefilled.
 */
package com.elrevex.gcs.anancustom.mine.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.mine.InputCompanyActivity;
import com.elrevex.gcs.anancustom.activity.mine.InputIdentityActivity;
import com.elrevex.gcs.anancustom.activity.order.BigImageActivity;
import com.elrevex.gcs.anancustom.basemvp.BaseActivity;
import com.elrevex.gcs.anancustom.bean.entry.IdentifyAuth;
import com.elrevex.gcs.anancustom.mine.contract.IdentifyAuthResultContract;
import com.elrevex.gcs.anancustom.mine.model.IdentifyAuthResultModel;
import com.elrevex.gcs.anancustom.mine.presenter.IdentifyAuthResultPresenter;
import com.elrevex.gcs.anancustom.utils.ContactKfUtils;
import com.elrevex.gcs.anancustom.utils.DensityUtil;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.google.gson.Gson;
import com.hyphenate.easeui.utils.Picture;
import com.eldabex.util.MyUtils;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @des 实名认证结果（审核中 / 认证失败）
 */

public class IdentifyAuthResultActivity extends BaseActivity<IdentifyAuthResultPresenter, IdentifyAuthResultModel>
        implements IdentifyAuthResultContract.IdentifyAuthResultView {

    /**
     * Scroll container holding the failure details; made visible only when isRealName is "3".
     */
    private NestedScrollView mNestedScrollView;
    /**
     * Panel shown when isRealName is "2", hiding the failure details.
     */
    private RelativeLayout mAuthingRl;
    private TextView mAuthFailedReasonTxt;
    private TextView mNameAndIdTxt;
    private ImageView mPhotoIv;
    /**
     * Value of the "consumerType" extra; the literal "企业" selects the company wording and forms,
     * while any other value or null selects the personal ones.
     */
    private String consumerType;
    /**
     * Null until getReasonSuccess parses a body; while it is null the retry popup opens empty
     * forms.
     */
    private IdentifyAuth identifyAuth;
    private TextView auth_fail_tips;
    private ImageView iv_show_water_bg;
    /**
     * JPEG copy of the loaded ID photo, null until Glide delivers the bitmap, so a photo tap
     * before then passes null.
     */
    private byte[] mImageByte;

    @Override
    protected void initPresenter() {
        // 把 model 和 View 传过去
        mPresenter.setViewAndModel(this, mModel);
    }


    @Override
    protected void initData() {
        setTabBackVisible(true);
        // With no extras, the title, customer-service icon and panels all keep their layout
        // defaults and only a log line is written.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String isRealName = getIntent().getExtras().getString("isRealName");
            consumerType = getIntent().getExtras().getString("consumerType");
            LogUtils.MyAllLogE("//....bundle != null////consumerType:" + consumerType + "isRealName:" + isRealName);
            // Checked against null first, so a missing type falls to the personal title.
            if (consumerType != null && consumerType.equals("企业")) {
                setTabTitleText(getResources().getString(R.string.company_authentication));
            } else {
                setTabTitleText(getResources().getString(R.string.person_authentication));
            }

            setTabRightImageIsVisible(true);
            setTabRightImageResource(R.mipmap.kf_icon);
            // Only "2" and "3" change the panels; an empty or any other value leaves both at their
            // layout visibility and loads nothing.
            if (!TextUtils.isEmpty(isRealName)) {
                // 提交申请，等待审核。
                if (isRealName.equals("2")) {
                    mNestedScrollView.setVisibility(View.GONE);
                    mAuthingRl.setVisibility(View.VISIBLE);
                } else if (isRealName.equals("3")) {
                    // The details view is shown before the request, and its fields stay empty
                    // until getReasonSuccess fills them.
                    mNestedScrollView.setVisibility(View.VISIBLE);
                    mAuthingRl.setVisibility(View.GONE);
                    mPresenter.getReasonAdvice(this);
                }
            }
        } else {
            LogUtils.MyAllLogE("//....bundle  为null");
        }
    }

    @Override
    protected void initView() {
        super.initView();
        mNestedScrollView = byView(R.id.auth_failure_scroll_main);
        mAuthingRl = byView(R.id.auth_ing_rl);
        mAuthFailedReasonTxt = byView(R.id.auth_fail_reason);
        mNameAndIdTxt = byView(R.id.user_identify_info);


        iv_show_water_bg = (ImageView) byView(R.id.iv_show_water_bg);

        mPhotoIv = byView(R.id.auth_user_photo);
        // The photo and the retry text both route into onClick below by their ids.
        mPhotoIv.setOnClickListener(this);
        TextView repeatTxt = byView(R.id.repeat_auth_tv);
        repeatTxt.setOnClickListener(this);

        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // The photo box is a square of screen width minus 40dp; for example, a 1080 px wide screen
        // where 40dp comes to 120 px gives a 960 x 960 box.
        int width = dm.widthPixels - DensityUtil.dip2px(this, 40);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);

        // New RelativeLayout params carry no layout rules, so any positioning rules set for this
        // view in XML are replaced.
        mPhotoIv.setLayoutParams(params);
        // This background color fills the square until a bitmap is set, and stays if there is no
        // picture URL.
        mPhotoIv.setBackgroundColor(ContextCompat.getColor(this, R.color.f_bg_color));
        auth_fail_tips = (TextView) byView(R.id.auth_fail_tips);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_identify_auth;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.repeat_auth_tv:
                setShowSelectPopWin(); // 重新认证
                break;
            case R.id.alltitle_liucheng:
                ContactKfUtils.openkefu(this);
                break;
            case R.id.auth_user_photo:
                Bundle bundle = new Bundle();
                // The key "imageUrl" carries the compressed JPEG bytes from getReasonSuccess, or
                // null if the photo has not loaded yet.
                bundle.putSerializable("imageUrl", mImageByte);
                goTo(this, BigImageActivity.class, bundle);
                break;

        }
    }

    /**
     * 重新认证 提示
     */
    private void setShowSelectPopWin() {
        // Index 0 of the returned array is used as the screen width.
        int width = MyUtils.getScreenDispaly(IdentifyAuthResultActivity.this)[0];

        // The popup is centred, screen width minus 90dp wide, wrap-content tall, with no offset.
        setCenterPopWin(R.layout.item_pop_authentication, width - DensityUtil
                .dip2px(IdentifyAuthResultActivity.this, 90), ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0);
        // These lookups read mPopupView, so they come after the setCenterPopWin call.
        TextView tv_authen_person = (TextView) mPopupView.findViewById(R.id.tv_authen_person);
        TextView tv_authen_company = (TextView) mPopupView.findViewById(R.id.tv_authen_company);

        tv_authen_person.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The person choice depends on the current type. A company user gets an empty
                // identity form and the failure tip is hidden. A personal user gets the form
                // prefilled from identifyAuth once getReasonSuccess has set it, else an empty form.
                if (consumerType != null && consumerType.equals("企业")) {
                    goTo(IdentifyAuthResultActivity.this, InputIdentityActivity.class);
                    auth_fail_tips.setVisibility(View.GONE);
                } else if (identifyAuth == null) {
                    goTo(IdentifyAuthResultActivity.this, InputIdentityActivity.class);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("fullname", identifyAuth.getFullName());
                    bundle.putString("number", identifyAuth.getIdNumber());
                    goTo(IdentifyAuthResultActivity.this, InputIdentityActivity.class, bundle);
                }
                // The popup is dismissed after navigating, whichever branch ran.
                mPopupWindow.dismiss();

            }
        });
        tv_authen_company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This mirrors the person choice. A company user gets the company form prefilled
                // with the previous name once it has loaded. A personal user gets an empty form.
                if (consumerType != null && consumerType.equals("企业")) {
                    if (identifyAuth != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("fullname", identifyAuth.getFullName());
                        goTo(IdentifyAuthResultActivity.this, InputCompanyActivity.class,bundle);
                    } else {
                        goTo(IdentifyAuthResultActivity.this, InputCompanyActivity.class);
                    }
                    auth_fail_tips.setVisibility(View.GONE);
                } else {
                    goTo(IdentifyAuthResultActivity.this, InputCompanyActivity.class);
                }
                mPopupWindow.dismiss();
            }
        });
    }

    @Override
    public void showLoading() {
        ToastUtils.showLoadingToast(this);
    }

    @Override
    public void hideLoading() {
        ToastUtils.dismissLoadingToast();
    }

    @Override
    public void getReasonSuccess(String response) {
        try {
            // Only the "body" field is used; optString gives an empty string when it is missing,
            // Gson returns null for empty input, and then no view is updated.
            JSONObject jsonObject = new JSONObject(response);
            Gson gson = new Gson();
            String body = jsonObject.optString("body");
            identifyAuth = gson.fromJson(body, IdentifyAuth.class);
            if (identifyAuth != null) {
                // The label prefix differs by type and is joined directly to the server's reason
                // text.
                String text = "失败原因:  ";
                if (consumerType != null && consumerType.equals("企业")) {
                    text = "原因:  ";
                }
                mAuthFailedReasonTxt.setText(text + identifyAuth.getIdNoPassReason());
                // Company users see the name only; personal users see name and ID number separated
                // by two spaces.
                if (consumerType != null && consumerType.equals("企业")) { // 姓名
                    mNameAndIdTxt.setText(identifyAuth.getFullName());
                } else { // 姓名 身份证号
                    mNameAndIdTxt.setText(identifyAuth.getFullName() + "  " +
                            identifyAuth.getIdNumber());
                }

                // 图片的显示。
                if (!TextUtils.isEmpty(identifyAuth.getIdCardPictureUrl())) {
                    // Glide loads asynchronously as a Bitmap, so the photo can appear after the
                    // reason text is already shown.
                    Glide.with(this).load(new Picture(identifyAuth.getIdCardPictureUrl())).asBitmap()
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource,
                                                            GlideAnimation<? super Bitmap> glideAnimation) {
                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    // Quality 20 on the 0 to 100 JPEG scale gives a small, lossy
                                    // copy; a photo tap passes only this copy, while the view
                                    // shows the full bitmap.
                                    resource.compress(Bitmap.CompressFormat.JPEG, 20,
                                            baos);
                                    mImageByte = baos.toByteArray();

                                    mPhotoIv.setImageBitmap(resource);
                                }
                            });
                }
            }
        } catch (JSONException e) {
            // A malformed response is only logged, leaving the failure panel empty.
            e.printStackTrace();
        }
    }

    @Override
    public void getReasonFailed(String message) {
        // The server's message is shown in a dialog toast.
        ToastUtils.showDialogToast(this, message);
    }

    @Override
    public void getReasonError() {
        // Transport errors get the generic network error string instead of a server message.
        ToastUtils.showDialogToast(this, R.string.net_error);
    }
}
