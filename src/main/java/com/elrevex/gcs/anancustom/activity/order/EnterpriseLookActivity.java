/*
 * Shows an enterprise's profile within an order flow. initDatas reads employeeId, departmentId,
 * ticketId and orderStatus from the launching intent, and getNetData fetches the enterprise detail
 * with the stored access token. Its callback parses the body into mEngineer and fills the text
 * fields, star bars, certificate lists, level icons and avatar. Most click handlers read that
 * cached mEngineer and skip their work while it is null. The bottom bar offers favouriting (post a
 * toggle, then refetch the whole detail), contacting through a popup (phone call behind a
 * CALL_PHONE request, or chat), and choosing the enterprise for the ticket, which sets result code
 * 108 and finishes.
 */
package com.elrevex.gcs.anancustom.activity.order;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.achuanxin.ChatActivity;
import com.elrevex.gcs.anancustom.achuanxin.SharedPreferencesUtils;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.activity.mine.SettingActivity;
import com.elrevex.gcs.anancustom.activity.news.EvaluateActivity;
import com.elrevex.gcs.anancustom.app.DigitalApp;
import com.elrevex.gcs.anancustom.bean.orders.Engineer;
import com.elrevex.gcs.anancustom.bean.orders.EngineerCertificate;
import com.elrevex.gcs.anancustom.global.Config;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.utils.DecimalUtils;
import com.elrevex.gcs.anancustom.utils.DensityUtil;
import com.elrevex.gcs.anancustom.utils.DialogUtils;
import com.elrevex.gcs.anancustom.utils.InflateUtils;
import com.elrevex.gcs.anancustom.utils.NetUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.StarShowUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.elrevex.gcs.anancustom.view.BottomView;
import com.google.gson.Gson;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.Picture;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业信息
 */

public class EnterpriseLookActivity extends AbsBaseActivity {

    /**
     * Sent back through setResult only after the selection request succeeds; it is used as a
     * result code, not a request code.
     */
    private final static int DEMAND_DETAIL_RESULT_CODE = 108;
    //评价
    private RelativeLayout mEvaluateRl;
    //星级
    private RelativeLayout mRlStarContainer, mRlSkillContainer, mRlAttitudeContainer;
    /**
     * Parsed detail of the shown enterprise; null until getNetData's first successful response and
     * replaced on every refetch, so the click handlers check it before use.
     */
    private Engineer mEngineer;
    private TextView mCorpName, //企业名称
            mCreateTime, //成立时间
            mCorpPeople, //企业人数
            mPraiseRateTxt, //好评率
            mAttiTxt, //满意度评分
            mCorpIntroTxt,//企业简介
            mSkillTxt,//技术评分
            mRuleTxt//服务规范评分

            ;
    /**
     * Containers rebuilt from each response: enterprise certificates, serviceable items with their
     * staff counts, and level icons filled by StarShowUtils.
     */
    private LinearLayout mLLCorpCers, mLLEngiCers,mLLLevelImage;
    private BottomView mBottomView;
    /**
     * JPEG bytes of the loaded avatar at quality 20; set only once Glide delivers the bitmap, and
     * required before the avatar click opens BigImageActivity.
     */
    private byte[] mImageByte;

    /**
     * Values from the launching intent: employeeId drives the detail fetch and the chat target,
     * departmentId and mTicketId go into the selection request; mToken is the stored access token
     * sent with the detail and favourite requests.
     */
    private String mTicketId, mToken, employeeId, departmentId;
    private CircleImageView mUserPtoto;
    /**
     * One Bundle reused for every navigation from onClick, so keys put for one target (such as the
     * avatar bytes) stay in it for later ones.
     */
    private Bundle bundle;
    /**
     * Phone number view inside the contact popup; set by contactTa and read later by callPhone, so
     * a call can only be placed after the popup has been built.
     */
    private TextView phoneNumber;

    @Override
    protected int setLayout() {
        return R.layout.activity_enterprise_look;
    }

    @Override
    protected void initView() {
        super.initView();
        mCorpName = (TextView) byView(R.id.activity_enterprise_look_corpname);
        mCreateTime = (TextView) byView(R.id.activity_enterprise_look_time);
        mCorpPeople = (TextView) byView(R.id.activity_enterprise_look_people);
        mPraiseRateTxt = (TextView) byView(R.id.activity_enterprise_look_all_order);
        //企业评价
        mEvaluateRl = (RelativeLayout) byView(R.id.activity_enterprise_look_rl_evaluate);
        mEvaluateRl.setOnClickListener(this);
        mUserPtoto = (CircleImageView) byView(R.id.activity_enterprise_look_user_photo);
        mUserPtoto.setOnClickListener(this);
        //企业认证
        mLLCorpCers = (LinearLayout) byView(R.id.activity_enterprise_look_ll_corpcers);
        //可服务的项目
        mLLEngiCers = (LinearLayout) byView(R.id.activity_enterprise_look_ll_engi_cers);
        //等级图标
        mLLLevelImage = (LinearLayout) byView(R.id.activity_enterprise_level_ll_star);
        //企业简介
        mCorpIntroTxt = (TextView) byView(R.id.activity_enginner_enterprise_tv_skill);

        mRuleTxt = (TextView) byView(R.id.activity_corp_info_tv_rule);
        mAttiTxt = (TextView) byView(R.id.activity_corp_info_tv_atti);
        mSkillTxt = (TextView) byView(R.id.activity_corp_info_tv_skill);
        mRlStarContainer = (RelativeLayout) byView(R.id.activity_corp_info_rl_stars);
        mRlSkillContainer = (RelativeLayout) byView(R.id.activity_corp_info_rl_skill_stars);
        mRlAttitudeContainer = (RelativeLayout) byView(R.id.activity_corp_info_rl_atti_stars);
        //********bottom start*******//
        mBottomView = (BottomView) byView(R.id.activity_corp_info_sv_bot);
        // The left-one button is always shown as the contact action; the select button's
        // visibility is decided later from orderStatus in initDatas.
        mBottomView.setLeftOneVisible(true);
        mBottomView.setLeftOneText("联系TA");
        mBottomView.mLeftOneShadow.setOnClickListener(this);

        mBottomView.setLeftTwoText("选择TA");
        mBottomView.mLeftTwoShadow.setOnClickListener(this);
        mBottomView.mRightParentShadow.setOnClickListener(this);
        mBottomView.setFavText("收藏");
        mBottomView.mFavShadow.setOnClickListener(this);
        mBottomView.setFavShadowVisible(true);
        // Starts with the empty-heart icon; onResponse swaps the icon and label once the real
        // favourite state is known.
        mBottomView.setFavIcon(R.mipmap.kongxin);
        //********bottom end *******//
    }

    @Override
    protected void initDatas() {
        // Fresh bundle for outgoing navigation; the local bundle declared below only holds the
        // intent extras.
        bundle = new Bundle();
        //token
        mToken = ShareUtils.getString(this, "access_token", null);
        setTabTitleText("");
        setTabBackVisible(true);
        setTabRightImageIsVisible(false);
        Intent it = getIntent();
        if (it != null) {
            // Shadows the field of the same name; these are the extras the caller passed in.
            Bundle bundle = it.getExtras();
             employeeId = bundle.getString("employeeId");
             departmentId = bundle.getString("departmentId");
            String orderStatus = bundle.getString("orderStatus");
            mTicketId = bundle.getString("ticketId");
            // Only an order in the registration status offers the select action, which posts this
            // ticket's id; any other or missing status hides it.
            if (!TextUtils.isEmpty(orderStatus) && orderStatus.equals(Config.STATUS_REGISTRATION)) {
                mBottomView.setLeftTwoVisible(true);
            } else {
                mBottomView.setLeftTwoVisible(false);
            }
            // Without a network the detail fetch is skipped, leaving the screen unfilled with only
            // the error toast.
            if (NetUtils.isOpenNetwork(this)) {
                getNetData(employeeId);
            } else {
                ToastUtils.showDialogToast(this, R.string.net_error);
            }
        }
    }

    /**
     * Fetches the enterprise detail for employeeId and renders it into the views; the favourite
     * callback calls it again to refresh the screen after a change.
     */
    private void getNetData(String employeeId) {
        ToastUtils.showLoadingToast(this);
        OkHttpUtils.get()
                .url("https://api.backend.example/server/enterprise/detail")
                .addParams("employeeId", employeeId)
                .addHeader("Content-type", "application/json")
                .addHeader("access_token", mToken)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Network failures go to the app-wide error tip; the views keep whatever they
                // showed before.
                DigitalApp.netWorkErrorTips(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                // Only a JSON body whose result is "success" is rendered; any other result leaves
                // the views as they are, and malformed JSON is only logged.
                ToastUtils.dismissLoadingToast();
                try {
                    JSONObject object = new JSONObject(response);
                    String result = object.optString("result");
                    if (result.equals("success")) {
                        Gson gson = new Gson();
                        // body is read as a string and mapped onto Engineer by Gson; everything
                        // rendered below reads from this object.
                        mEngineer = gson.fromJson(object.optString("body").toString(), Engineer.class);
                        mCorpName.setText(mEngineer.getEnterpriseName());
                        //好评率
                        if (!TextUtils.isEmpty(mEngineer.getPraiseRate())) {
                            try {
                                // A numeric rate is formatted with two decimals before the percent
                                // sign; a non-numeric one is shown raw with "%", and a missing one
                                // as a bare "0".
                                mPraiseRateTxt.setText(DecimalUtils.format2Decimal(Double.parseDouble(mEngineer.getPraiseRate())) + "%");
                            } catch (NumberFormatException nfe) {
                                mPraiseRateTxt.setText(mEngineer.getPraiseRate() + "%");
                            }
                        } else {
                            mPraiseRateTxt.setText("0");
                        }
                        //专业度评分
                        if (!TextUtils.isEmpty(mEngineer.getAvgSpecialityScore())) {
                            mSkillTxt.setText(mEngineer.getAvgSpecialityScore() + "分");
                        } else {
                            mSkillTxt.setText("暂无评分");
                        }
                        //满意度
                        if (!TextUtils.isEmpty(mEngineer.getAvgSatisfactionScore())) {
                            mAttiTxt.setText(mEngineer.getAvgSatisfactionScore() + "分");
                        } else {
                            mAttiTxt.setText("暂无评分");
                        }

                        String isCollect = mEngineer.getIsCollect();
                        // Only an explicit "0" counts as not favourited and shows the empty heart;
                        // any other value, including empty, hides the icon and shows the
                        // favourited label.
                        if (!TextUtils.isEmpty(isCollect) && isCollect.equals("0")) {
                            //没有收藏
                            mBottomView.setFavIconVisible(View.VISIBLE);
                            mBottomView.setFavIcon(R.mipmap.kongxin);
                            mBottomView.setFavText("收藏");
                        } else {
                            mBottomView.setFavIconVisible(View.GONE);
                            mBottomView.setFavText("已收藏");
                        }

                        //服务规范评分
                        if (!TextUtils.isEmpty(mEngineer.getAvgStandardScore())) {
                            mRlStarContainer.setVisibility(View.VISIBLE);
                            //一颗星宽12dp，每颗间距4dp
                            float score = Float.parseFloat(mEngineer.getAvgStandardScore());
                            //整数位数
                            int widthInt = (int) score;
                            // Highlight width in dp covers the score's stars plus the gaps after
                            // whole stars: score × 12 + 4 × (int) score. For 3.5 that is 42 + 12 =
                            // 54 dp, converted to pixels by dip2px and laid over the gray star
                            // background.
                            float widthDecimal = score * 12;
                            int layoutWidth = DensityUtil.dip2px(EnterpriseLookActivity.this, widthDecimal + 4 * widthInt);
                            // This container is cleared before the background and the highlight
                            // are added; the highlight is added second so it draws on top.
                            mRlStarContainer.removeAllViews();
                            View starView = InflateUtils.inflate(R.layout.star_gray_bg, null, false);
                            View starHightLightView = InflateUtils.inflate(R.layout.star_hightlight, null, false);
                            starHightLightView.setLayoutParams(new LinearLayout.LayoutParams(layoutWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                            mRlStarContainer.addView(starView);
                            mRlStarContainer.addView(starHightLightView);
                            mRuleTxt.setText(mEngineer.getAvgStandardScore() + "分");
                        } else {
                            mRuleTxt.setText("暂无评分");
                            mRlStarContainer.setVisibility(View.GONE);
                        }

                        // Satisfaction stars use the same width formula; a score of 4 gives 48 +
                        // 16 = 64 dp.
                        if (!TextUtils.isEmpty(mEngineer.getAvgSatisfactionScore())) {
                            float score = Float.parseFloat(mEngineer.getAvgSatisfactionScore());
                            View starView = InflateUtils.inflate(R.layout.star_gray_bg, null, false);
                            View starHightLightView = InflateUtils.inflate(R.layout.star_hightlight, null, false);
                            int widthInt = (int) score;
                            float widthDecimal = score * 12;
                            int layoutWidth = DensityUtil.dip2px(EnterpriseLookActivity.this, widthDecimal + 4 * widthInt);
                            starHightLightView.setLayoutParams(new LinearLayout.LayoutParams(layoutWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                            mRlAttitudeContainer.addView(starView);
                            mRlAttitudeContainer.addView(starHightLightView);
                        }

                        // Speciality stars are drawn the same way; a score of 2.3 gives 27.6 + 8 =
                        // 35.6 dp before conversion to pixels.
                        if (!TextUtils.isEmpty(mEngineer.getAvgSpecialityScore())) {
                            float score = Float.parseFloat(mEngineer.getAvgSpecialityScore());
                            View starView = InflateUtils.inflate(R.layout.star_gray_bg, null, false);
                            View starHightLightView = InflateUtils.inflate(R.layout.star_hightlight, null, false);
                            int widthInt = (int) score;
                            float widthDecimal = score * 12;
                            int layoutWidth = DensityUtil.dip2px(EnterpriseLookActivity.this, widthDecimal + 4 * widthInt);

                            starHightLightView.setLayoutParams(new LinearLayout.LayoutParams(layoutWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                            mRlSkillContainer.addView(starView);
                            mRlSkillContainer.addView(starHightLightView);
                        }
                        //成立时间
                        try {
                            // Keeps the first ten characters, the date part of a "yyyy-MM-dd
                            // HH:mm:ss" string; a shorter or null value throws, and the catch then
                            // shows the value as it is.
                            mCreateTime.setText(mEngineer.getEstablishmentDate().substring(0, 10));
                        } catch (Exception ex) {
                            mCreateTime.setText(mEngineer.getEstablishmentDate());
                        }
                        //企业简介
                        if (!TextUtils.isEmpty(mEngineer.getCompanyIntroduction())) {
                            mCorpIntroTxt.setVisibility(View.VISIBLE);
                            mCorpIntroTxt.setText(mEngineer.getCompanyIntroduction());
                        } else {
                            mCorpIntroTxt.setVisibility(View.GONE);
                        }
                        mCorpPeople.setText(mEngineer.getStaffNum());
                        //头像
                        if (mEngineer.getHeadPortraitUrl() != null && !mEngineer.getHeadPortraitUrl().equals("")) {
                            //**********设置头像 start*******//
                            boolean openNetwork = NetUtils.isOpenNetwork(EnterpriseLookActivity.this);
                            // With no network the avatar is not loaded and the return leaves
                            // onResponse, so the certificate lists and level icons below are not
                            // filled on this pass.
                            if (!openNetwork) {
                                ToastUtils.showDialogToast(EnterpriseLookActivity.this, R.string.net_error);
                                return;
                            }
                            // Loads into a SimpleTarget instead of straight into the view so the
                            // bitmap can also be kept as bytes; the request uses the application
                            // context.
                            Glide.with(EnterpriseLookActivity.this.getApplicationContext())
                                    .load(new Picture(mEngineer.getHeadPortraitUrl()))
                                    .asBitmap()
                                    .placeholder(R.mipmap.default_avatar)
                                    .error(R.mipmap.default_avatar)
                                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                            // These compressed bytes are what the avatar click
                                            // puts in the bundle, so only a successfully loaded
                                            // avatar can be enlarged.
                                            resource.compress(Bitmap.CompressFormat.JPEG, 20, stream);
                                            mImageByte = stream.toByteArray();
                                            mUserPtoto.setImageBitmap(resource);
                                        }
                                    });
                            //**********设置头像 end********//
                        } else {
                            if (mEngineer != null) {
                                //默认头像
                                if (mEngineer.getSex() != null && mEngineer.getSex().equals("1")) {
                                    mUserPtoto.setImageResource(R.mipmap.default_avatar);
                                } else {
                                    mUserPtoto.setImageResource(R.mipmap.default_avatar);
                                }
                            }
                        }
                        //企业认证
                        List<EngineerCertificate> certificates = mEngineer.getCompanyCertificate();
                        // Each certificate becomes one inflated row whose separator is hidden only
                        // on the last row, so n rows show n − 1 separators; a null or empty list
                        // hides the container.
                        if (certificates != null && certificates.size() > 0) {
                            mLLCorpCers.setVisibility(View.VISIBLE);
                            // Cleared first so a refetch after a favourite change does not append
                            // duplicate rows.
                            mLLCorpCers.removeAllViews();
                            for (int i = 0; i < certificates.size(); i++) {
                                View view = InflateUtils.inflate(R.layout.textview, null, false);
                                TextView cerTxt = (TextView) view.findViewById(R.id.textview_line_txt);
                                View viewStop = view.findViewById(R.id.view_stop);

                                cerTxt.setText(certificates.get(i).getCfName());

                                if (i == certificates.size() - 1) {
                                    viewStop.setVisibility(View.GONE);
                                } else {
                                    viewStop.setVisibility(View.VISIBLE);
                                }
                                mLLCorpCers.addView(view);
                            }
                        } else {
                            mLLCorpCers.setVisibility(View.GONE);
                        }
                        //可服务的项目
                        List<EngineerCertificate> engcertificates = mEngineer.getCompanyEngneerCertificateList();
                        if (engcertificates != null && engcertificates.size() > 0) {
                            mLLEngiCers.setVisibility(View.VISIBLE);
                            mLLEngiCers.removeAllViews();
                            for (int i = 0; i < engcertificates.size(); i++) {
                                View view = InflateUtils.inflate(R.layout.textview, null, false);
                                TextView cerTxt = (TextView) view.findViewById(R.id.textview_line_txt);
                                View viewStop = view.findViewById(R.id.view_stop);
                                // Rows read name, two tabs, then the count followed by 人; a null
                                // person count is written as "0 人".
                                if(engcertificates.get(i).getPersonNumber()!=null){
                                    cerTxt.setText(engcertificates.get(i).getCfName() + "\t\t" + engcertificates.get(i).getPersonNumber()+"人");
                                }else{
                                    cerTxt.setText(engcertificates.get(i).getCfName() + "\t\t"+0+" 人");
                                }
                                if (i == engcertificates.size() - 1) {
                                    viewStop.setVisibility(View.GONE);
                                } else {
                                    viewStop.setVisibility(View.VISIBLE);
                                }
                                mLLEngiCers.addView(view);
                            }
                        } else {
                            mLLEngiCers.setVisibility(View.GONE);
                        }

                        //等级评定
                        if (mEngineer.getLevelNum() != null) {
                            StarShowUtils.setLevelNumImage(mLLLevelImage, mEngineer.getLevelName(), mEngineer.getLevelNum(), mEngineer.getLevelNameSed(),
                                    mEngineer.getLevelNumSed(), mEngineer.getLevelNameTrd(), mEngineer.getLevelNumTrd());
                        }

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
        switch (v.getId()) {
            //收藏
            case R.id.activity_engineer_info_shadow_fav:
                // The favourite button sends the opposite of the current state: "1" (favourited)
                // sends 0 to cancel, any other value sends 1.
                if (mEngineer == null) break;
                if (!TextUtils.isEmpty(mEngineer.getIsCollect()) && mEngineer.getIsCollect().equals("1")) {
                    //已收藏则取消收藏
                    getNetDataForCollectEngineer(0);
                } else {
                    getNetDataForCollectEngineer(1);
                }
                break;
            case R.id.activity_enterprise_look_rl_evaluate:
                if (mEngineer == null) break;
                //评价列表
                bundle.putString("departmentId", mEngineer.getDepartmentId());
                bundle.putString("goodNum",mEngineer.getGoodNum());
                bundle.putString("midNum",mEngineer.getMidNum());
                bundle.putString("badNum",mEngineer.getBadNum());

                goTo(this, EvaluateActivity.class, bundle);
                break;
            case R.id.activity_enterprise_look_user_photo:
                if (mEngineer == null) break;
                // Enlarging needs both a head portrait on the record and the compressed bytes from
                // the Glide callback; until the image has loaded the click does nothing.
                if (mEngineer.getHeadPortrait() != null) {
                    if (mImageByte != null) {
                        bundle.putSerializable("imageUrl", mImageByte);
                        goTo(this, BigImageActivity.class, bundle);
                    }
                }
                break;
            case R.id.left_one_shadow:
                //联系TA
                contactTa();
                break;
            case R.id.left_two_shadow:
                //选择TA
                chooseTa();
                break;
        }
    }

    //****收藏业务网络请求****//
    public void getNetDataForCollectEngineer(int collectStatus) {
        boolean openNetwork = NetUtils.isOpenNetwork(this);
        if (openNetwork) {
            ToastUtils.showLoadingToast(this);
            OkHttpUtils.get().url("https://api.backend.example/server/enterpriseCollect/save")
                    .addParams("departmentId", mEngineer.getDepartmentId())
                    .addParams("collectStatus", collectStatus + "")
                    .addHeader("Content-type", "application/json")
                    .addHeader("access_token", mToken)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    DigitalApp.netWorkErrorTips(e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    ToastUtils.dismissLoadingToast();
                    try {
                        JSONObject object = new JSONObject(response);
                        String result = object.optString("result");
                        if (result.equals("success")) {
                            if (NetUtils.isOpenNetwork(EnterpriseLookActivity.this)) {
                                // Refetching rather than toggling locally keeps
                                // mEngineer.getIsCollect in step with what the next click will
                                // send.
                                getNetData(employeeId);
                            } else {
                                ToastUtils.showDialogToast(EnterpriseLookActivity.this, R.string.net_error);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    //****选择TA****//
    //1.选择TA
    private void chooseTa() {
        DialogUtils.showDialog(this, R.string.sure_choose_engineer_req,
                "取消", "确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        //**********确认是否认证start**********//
                        String isRealName = ShareUtils.getString(EnterpriseLookActivity.this, Global.ISREALNAME, null);
                        if (isRealName != null && isRealName.equals("1")) {
                            //下面的方法中会做网络判断
                            chooseEngineer();
                        } else {
                            DialogUtils.showDialog(EnterpriseLookActivity.this, R.string.warm_tips,
                                    R.string.confirm_self_first, "取消", "跳转", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                        }
                                    }, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                            //跳转设置页面
                                            Intent intent = new Intent(EnterpriseLookActivity.this, SettingActivity.class);
                                            startActivity(intent);
                                        }
                                    });
                        }
                        //*********确认是否认证****end**********//
                    }
                });
    }

    //2.网络请求选择TA
    private void chooseEngineer() {
        String token = ShareUtils.getString(DigitalApp.context, "access_token", null);
        if (NetUtils.isOpenNetwork(this) && !TextUtils.isEmpty(token)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("ticketId", mTicketId);
                jsonObject.put("departmentId", departmentId);
                jsonObject.put("selectStatus", "1");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            OkHttpUtils.postString()
                    .url("https://api.backend.example/user/select")
                    .content(jsonObject.toString())
                    .mediaType(MediaType.parse("application/json"))
                    .addHeader("access_token", token)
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
                                String result = object.optString("result");
                                String message = object.optString(Global.MESSAGE);
                                // On success the screen reports back with
                                // DEMAND_DETAIL_RESULT_CODE and closes; on failure the server's
                                // message is shown and the screen stays open.
                                if (result.equals("success")) {
                                    ToastUtils.showDialogToast(EnterpriseLookActivity.this,"选择成功");
                                    setResult(DEMAND_DETAIL_RESULT_CODE);
                                    finish();
                                } else {
                                    ToastUtils.showDialogToast(EnterpriseLookActivity.this,message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            ToastUtils.showDialogToast(this, R.string.net_error);
        }
    }

    //****联系TA****
    private void contactTa() {
        // Builds the contact popup and looks its views up in popview; with no mEngineer no
        // listeners are attached, so none of its buttons respond.
        setPopWindow(R.layout.popup_contact_ta);
        phoneNumber = (TextView) popview.findViewById(R.id.popup_contact_ta_phone_number);
        TextView hx = (TextView) popview.findViewById(R.id.popup_contact_ta_hx);
        TextView cancel = (TextView) popview.findViewById(R.id.popup_contact_ta_cancel);
        LinearLayout lLDial = (LinearLayout) popview.findViewById(R.id.popup_contact_ta_ll_dial);
        if (mEngineer != null) {
            //拨打电话
            //手机号码
            if(mEngineer.getAdminPhonenumber()!=null){
                phoneNumber.setText(mEngineer.getAdminPhonenumber());
            }else{
                phoneNumber.setText(mEngineer.getPhonenumber());
            }
            lLDial.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dispopwindow();
                    //打电话，先申请权限
                    PermissionGen.with(EnterpriseLookActivity.this)
                            .addRequestCode(100)
                            .permissions(
                                    Manifest.permission.CALL_PHONE)
                            .request();
                }
            });

            //hx
            hx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears staffname and stores the head portrait under hxUserId + "picUrl"
                    // before opening a one-to-one chat with employeeId, titled with the enterprise
                    // name or, if that is null, the appellation.
                    ShareUtils.setString(EnterpriseLookActivity.this, "staffname", null);
                    Intent intent = new Intent(EnterpriseLookActivity.this, ChatActivity.class);
                    intent.putExtra("userId", employeeId);
                    intent.putExtra("chatType", EMMessage.ChatType.Chat);
                    if (mEngineer.getEnterpriseName() != null) {
                        intent.putExtra("name", mEngineer.getEnterpriseName());
                    } else {
                        intent.putExtra("name", mEngineer.getAppellation());
                    }

                    if (mEngineer != null) {
                        if (mEngineer.getHeadPortrait() != null) {
                            SharedPreferencesUtils.setParam(EnterpriseLookActivity.this, mEngineer.getHxUserId() + "picUrl", mEngineer.getHeadPortrait());
                        }
                    }

                    startActivity(intent);
                    dispopwindow();
                }
            });
            //cancel
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dispopwindow();
                }
            });

        }
    }

    //********拨打电话start********//
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the system result to PermissionGen, which dispatches it to the method annotated
        // with the matching request code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Dials whatever the popup's phone view shows, trimmed; it relies on contactTa having set
     * phoneNumber first.
     */
    @PermissionSuccess(requestCode = 100)
    public void callPhone() {
        Intent it = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phoneNumber.getText().toString().trim());
        it.setData(data);
        startActivity(it);
    }

    /**
     * Runs when CALL_PHONE is refused for request code 100; shows a message and places no call.
     */
    @PermissionFail(requestCode = 100)
    public void failPhone() {
        ToastUtils.showDialogToast(this, R.string.phone_fail);
    }
    //*********拨打电话end**********//
}
