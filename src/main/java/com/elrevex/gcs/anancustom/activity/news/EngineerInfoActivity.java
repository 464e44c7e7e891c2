/*
 * Shows an engineer's profile and lets the customer contact, favorite or select that engineer for
 * a ticket. Startup reads the intent extras, then getNetData requests the profile.
 * HttpDataCallBack hands the reply to setHttpData, which parses it into mEngineer and keeps the
 * raw body in getBody for setEngineerJson. setHttpData then fills the header, score stars, avatar
 * and certificate lists. The favorite, avatar and contact actions check mEngineer and skip their
 * work until a successful reply has set it. Favoriting fetches the whole profile again; selecting
 * posts to the server and finishes with DEMAND_DETAIL_RESULT_CODE; calling goes through a
 * PermissionGen request whose code 100 links the dial button to callPhone and failPhone.
 */
package com.elrevex.gcs.anancustom.activity.news;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.achuanxin.ChatActivity;
import com.elrevex.gcs.anancustom.achuanxin.SharedPreferencesUtils;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.activity.order.BigImageActivity;
import com.elrevex.gcs.anancustom.app.DigitalApp;
import com.elrevex.gcs.anancustom.bean.orders.EduBackground;
import com.elrevex.gcs.anancustom.bean.orders.Engineer;
import com.elrevex.gcs.anancustom.global.Config;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.mine.MyAccountActivity;
import com.elrevex.gcs.anancustom.utils.DecimalUtils;
import com.elrevex.gcs.anancustom.utils.DensityUtil;
import com.elrevex.gcs.anancustom.utils.DialogUtils;
import com.elrevex.gcs.anancustom.utils.InflateUtils;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.NetUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.StarShowUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.elrevex.gcs.anancustom.view.BottomView;
import com.elrevex.gcs.anancustom.view.FlowLayout;
import com.elrevex.gcs.anancustom.view.ShadowImageView;
import com.google.gson.Gson;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.Picture;
import com.eldabex.util.FSSCallbackListener;
import com.eldabex.util.OkHttpUtils;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Desc 工程师信息界面
 */
public class EngineerInfoActivity extends AbsBaseActivity {

    /**
     * Engineer id taken from the intent extras; it is used for the profile request, the select
     * request and the re-fetch after a favorite toggle.
     */
    private String userId;
    private BottomView mBottomView;
    private Engineer mEngineer;
    private TextView mEngineerName;
    private TextView mJobId;
    private TextView mWorkYears;
    private LinearLayout mLayoutCersContainer;
    private TextView mIntroText;
    private TextView mNickName;
    private LinearLayout mLevelStarLL;
    private TextView mGoodTxtRate;
    private TextView mRuleTxt;
    private TextView mAttiTxt;
    private TextView mSkillTxt;
    private RelativeLayout mRlStarContainer;
    private RelativeLayout mRlSkillContainer;
    private RelativeLayout mRlAttitudeContainer;
    private TextView phoneNumber;
    /**
     * Ticket id from the intent extras, sent as ticketId in the select request.
     */
    private String mTicketId;
    /**
     * When this equals "youxuan" the good-rate row is hidden; any other value, or none, shows it.
     */
    private String yxType;
    /**
     * Carries the avatar bytes to BigImageActivity and is filled only when the avatar is tapped;
     * initDatas declares a local bundle of the same name that shadows this field.
     */
    private Bundle bundle;
    private TextView mEngineerEduTxt;
    private RelativeLayout mEngineerEduRl;
    private TextView mEngineerWorkLifeTxt;
    private ShadowImageView mUserPtoto;
    /**
     * Raw text of the last reply's body; setEngineerJson parses it again to read
     * engineerCertPhotoList.
     */
    private String getBody;
    private FlowLayout image_flow, name_flow;
    /**
     * Avatar bytes: either the serializable imageUrl extra passed in, or a JPEG at quality 20 made
     * from the Glide download. While null, tapping the avatar does nothing.
     */
    private byte[] mImageByte;
    private RelativeLayout rlGoodRate;
    private TextView tv_linzhu_engineer;
    private TextView mEngineerCompany;
    private TextView activity_engineer_info_level;
    private ImageView certificate_photo2, certificate_photo3;
    //token
    private String mToken;
    /**
     * Result code set before finishing after a successful select; 0x6C is 108 in decimal.
     */
    private static final int DEMAND_DETAIL_RESULT_CODE = 0x0000006C;

    /**
     * Layout resource handed to AbsBaseActivity for this screen.
     */
    @Override
    protected int setLayout() {
        return R.layout.activity_engineer_info;
    }

    /**
     * Binds the views and wires the four click targets that onClick dispatches on: avatar,
     * contact, favorite and select. The favorite button starts as the outline icon with "收藏" until
     * setHttpData applies the server's state.
     */
    @Override
    protected void initView() {
        super.initView();
        mUserPtoto = byView(R.id.user_photo);
        mUserPtoto.setOnClickListener(this);
        mEngineerWorkLifeTxt = byView(R.id.textView6);
        mBottomView = byView(R.id.activity_engineer_info_bot);
        mBottomView.setLeftOneVisible(true);
        mBottomView.setLeftOneText("联系TA");
        mBottomView.mLeftOneShadow.setOnClickListener(this);
        mBottomView.setFavText("收藏");
        mBottomView.setFavShadowVisible(true);
        mBottomView.setFavIcon(R.mipmap.kongxin);
        mBottomView.mFavShadow.setOnClickListener(this);
        // The select button's visibility is decided later in initDatas from the order status.
        mBottomView.setLeftTwoText("选择TA");
        mBottomView.mLeftTwoShadow.setOnClickListener(this);
        mEngineerEduRl = byView(R.id.activity_engineer_info_rl_edu);
        mEngineerEduTxt = byView(R.id.activity_engineer_info_tv_edu);
        mEngineerName = byView(R.id.activity_engineer_info_name);
        mJobId = byView(R.id.activity_engineer_info_job_id);
        mWorkYears = byView(R.id.activity_engineer_info_work_years);
        mLayoutCersContainer = byView(R.id.activity_enginner_info_ll_cers);
        mIntroText = byView(R.id.activity_enginner_info_tv_skill);

        mNickName = byView(R.id.activity_engineer_info_nickname);
        mLevelStarLL = byView(R.id.activity_engineer_info_level_ll_star);
        mGoodTxtRate = byView(R.id.activity_engineer_info_tv_good_rate);
        rlGoodRate = byView(R.id.activity_engineer_info_rl_good_rate);
        mRuleTxt = byView(R.id.activity_engineer_info_tv_rule);
        mAttiTxt = byView(R.id.activity_engineer_info_tv_atti);
        mSkillTxt = byView(R.id.activity_engineer_info_tv_skill);
        mRlStarContainer = byView(R.id.activity_engineer_info_rl_stars);
        mRlSkillContainer = byView(R.id.activity_engineer_info_rl_skill_stars);
        mRlAttitudeContainer = byView(R.id.activity_engineer_info_rl_atti_stars);
        tv_linzhu_engineer = byView(R.id.tv_linzhu_engineer);
        mEngineerCompany = byView(R.id.activity_engineer_info_company);
        activity_engineer_info_level = byView(R.id.activity_engineer_info_level);
        image_flow = byView(R.id.activity_image_flow);
        name_flow = byView(R.id.activity_name_flow);
        certificate_photo2 = byView(R.id.certificate_photo2);
        certificate_photo3 = byView(R.id.certificate_photo3);
    }

    @Override
    protected void initDatas() {
        // New field bundle; it receives the avatar bytes only when the avatar is tapped.
        bundle = new Bundle();
        //获取token
        mToken = ShareUtils.getString(this, "access_token", null);


        setTabTitleText("");
        setTabBackVisible(true);
        setTabRightImageIsVisible(false);

        // With no intent nothing is fetched. With an intent, getExtras is used without a null
        // check, so the caller must pass extras.
        Intent it = getIntent();
        if (it != null) {
            Bundle bundle = it.getExtras();
            userId = bundle.getString("userId");
            String orderStatus = bundle.getString("orderStatus");
            mTicketId = bundle.getString("ticketId");
            yxType = bundle.getString("yxType");

            //咨询阶段，添加隐藏"选择TA"
            if (!TextUtils.isEmpty(orderStatus) && orderStatus.equals(Config.STATUS_REGISTRATION)) {
                // Reached only when orderStatus equals Config.STATUS_REGISTRATION; an empty or
                // different status goes to the else branch and hides the button.
                mBottomView.setLeftTwoText("选择TA");
                mBottomView.setLeftTwoVisible(true);
            } else {
                mBottomView.setLeftTwoVisible(false);
            }

            // Avatar bytes handed over by the caller; when present, setHttpData shows them instead
            // of downloading the head portrait.
            mImageByte = (byte[]) bundle.getSerializable("imageUrl");
            // Offline start shows the network error and skips the fetch, so the profile stays
            // empty.
            if (!NetUtils.isOpenNetwork(this)) {
                ToastUtils.showDialogToast(this, R.string.net_error);
                return;
            } else {
                getNetData(userId);
            }
        }
    }

    //联网获取数据
    private void getNetData(String userId) {
        // The loading toast stays up until setHttpData or HttpDataCallBack.onFailure dismisses it.
        ToastUtils.showLoadingToast(this);

        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(this);
        Map<String, Object> maps = new HashMap<>();
        maps.put("userId", userId);
        // GET with userId as the query parameter; the reply is routed to HttpDataCallBack.
        okHttpUtils.get("https://api.service.example/user/detail", maps, new HttpDataCallBack(), true);
    }

    //工程师信息返回结果集的处理方法
    public void setHttpData(String response) {
        // Receives the reply text. The loading toast is dismissed first, so it clears even if
        // parsing throws. Only a result of "success" updates the screen; any other result, or a
        // JSONException, leaves the views as they were.
        LogUtils.MyAllLogE("//...工程师信息onResponse:" + response);
        ToastUtils.dismissLoadingToast();

        try {
            JSONObject jsonObject = new JSONObject(response);
            String result = jsonObject.optString("result");
            // The body is kept as text here and also parsed by Gson into mEngineer below.
            // setEngineerJson reads getBody later in this method, so both come from the same
            // reply.
            getBody = jsonObject.optString("body").toString();
            if (result.equals("success")) {
                Gson gson = new Gson();
                mEngineer = gson.fromJson(jsonObject.optString("body").toString(), Engineer.class);
                //工程师头部信息和教育背景
                EduBackground mEduBackground = mEngineer.getEduBackground();
                // The education row shows only when the background's status is "1" or "5"; a null
                // background or any other status hides it. A header name containing "在校生" relabels
                // the years field as "实习年限"; any other name gives "工作年限".
                if (mEduBackground != null) {
                    if (!TextUtils.isEmpty(mEduBackground.getStatus()) && (mEduBackground.getStatus().equals("1") || mEduBackground.getStatus().equals("5"))) {
                        mEngineerEduRl.setVisibility(View.VISIBLE);
                        mEngineerEduTxt.setText(mEduBackground.getHeaderName());
                        if (mEduBackground.getHeaderName().contains("在校生")) {
                            mEngineerWorkLifeTxt.setText("实习年限");
                        } else {
                            mEngineerWorkLifeTxt.setText("工作年限");
                        }
                    } else {
                        mEngineerEduRl.setVisibility(View.GONE);
                    }
                } else {
                    mEngineerEduRl.setVisibility(View.GONE);
                }
                // engineerType "2" shows the badge. "4" shows the badge and the company row, and
                // sets the company text only when it is non-empty. Any other or empty type hides
                // the badge. The company row's visibility is changed only in the "4" branch.
                String engineerType = mEngineer.getEngineerType();
                String company = mEngineer.getCompany();
                if (!TextUtils.isEmpty(engineerType)) {
                    if (engineerType.equals("2")) {
                        tv_linzhu_engineer.setVisibility(View.VISIBLE);
                    } else {
                        if (engineerType.equals("4")) {
                            tv_linzhu_engineer.setVisibility(View.VISIBLE);
                            mEngineerCompany.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(company)) {
                                mEngineerCompany.setText("公司：" + company);
                            }
                        } else {
                            tv_linzhu_engineer.setVisibility(View.GONE);
                        }
                    }
                } else {
                    tv_linzhu_engineer.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(yxType) && yxType.equals("youxuan")) {
                    rlGoodRate.setVisibility(View.GONE);
                } else {
                    rlGoodRate.setVisibility(View.VISIBLE);
                }
                mEngineerName.setText(mEngineer.getAppellation());
                mJobId.setText(mEngineer.getJobNumber());
                mWorkYears.setText(mEngineer.getWorkLife());
                // When the bad, middle and good counts are each the text "0", the screen shows
                // "暂无评价" whatever the rate. Otherwise the parsed rate goes through
                // DecimalUtils.format2Decimal and gets "%" appended. A rate that does not parse as
                // a double is shown raw with "%". An empty rate also shows "暂无评价".
                if (!TextUtils.isEmpty(mEngineer.getPraiseRate())) {
                    try {
                        double txtPraiseRate = Double.parseDouble(mEngineer.getPraiseRate());
                        if ("0".equals(mEngineer.getBadNum()) && "0".equals(mEngineer.getMidNum()) && "0".equals(mEngineer.getGoodNum())) {
                            mGoodTxtRate.setText("暂无评价");
                        } else {
                            mGoodTxtRate.setText(DecimalUtils.format2Decimal(txtPraiseRate) + "%");
                        }
                    } catch (NumberFormatException e) {
                        mGoodTxtRate.setText(mEngineer.getPraiseRate() + "%");
                    }
                } else {
                    mGoodTxtRate.setText("暂无评价");
                }
                mNickName.setText("昵称：" + mEngineer.getNickName());
                if (!TextUtils.isEmpty(mEngineer.getIntroduction())) {
                    mIntroText.setVisibility(View.VISIBLE);
                    mIntroText.setText(mEngineer.getIntroduction());
                } else {
                    mIntroText.setVisibility(View.GONE);
                }

                //判断是否收藏
                if (mEngineer.getIsCollect().equals("0")) {
                    // An isCollect of "0" means not yet favorited: outline icon and "收藏". Any
                    // other value hides the icon and shows "已收藏". onClick uses the same test to
                    // choose which way to toggle.
                    mBottomView.setFavIconVisible(View.VISIBLE);
                    mBottomView.setFavIcon(R.mipmap.kongxin);
                    mBottomView.setFavText("收藏");
                } else {
                    mBottomView.setFavIconVisible(View.GONE);
                    mBottomView.setFavText("已收藏");
                }

                //技能分数
                if (!TextUtils.isEmpty(mEngineer.getAvgSpecialityScore())) {
                    // The skill and attitude texts check only for emptiness; the standard score
                    // below also treats the text "null" as missing.
                    mSkillTxt.setText(mEngineer.getAvgSpecialityScore() + "分");
                } else {
                    mSkillTxt.setText("暂无评分");
                }
                //态度分数
                if (!TextUtils.isEmpty(mEngineer.getAvgSatisfactionScore())) {
                    mAttiTxt.setText(mEngineer.getAvgSatisfactionScore() + "分");
                } else {
                    mAttiTxt.setText("暂无评分");
                }
                //进度分数
                if (!TextUtils.isEmpty(mEngineer.getAvgStandardScore()) && !mEngineer.getAvgStandardScore().equals("null")) {
                    // The star bar width is 4 per whole point plus 12 per point, and the sum goes
                    // to DensityUtil.dip2px. For a score of 4.5: (int)4.5 = 4, 4*4 = 16, 12*4.5 =
                    // 54, so 70 goes in. The highlight layer is sized to that width and added
                    // after the gray layer.
                    mRlStarContainer.setVisibility(View.VISIBLE);
                    float avgStandardScoreProgress = Float.parseFloat(mEngineer.getAvgStandardScore());
                    int avgStandardScoreWidth = DensityUtil.dip2px(EngineerInfoActivity.this, ((int) avgStandardScoreProgress) * 4 + 12 * avgStandardScoreProgress);
                    // Clearing first stops repeated replies, such as the re-fetch after a favorite
                    // toggle, from stacking extra star layers.
                    mRlStarContainer.removeAllViews();
                    View starBgView = InflateUtils.inflate(R.layout.star_gray_bg, null, false);
                    View starHightView = InflateUtils.inflate(R.layout.star_hightlight, null, false);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(avgStandardScoreWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                    starHightView.setLayoutParams(params);
                    mRlStarContainer.addView(starBgView);
                    mRlStarContainer.addView(starHightView);
                    mRuleTxt.setText(mEngineer.getAvgStandardScore() + "分");
                } else {
                    mRuleTxt.setText("暂无评分");
                    mRlStarContainer.setVisibility(View.GONE);
                }

                //态度
                if (!TextUtils.isEmpty(mEngineer.getAvgSatisfactionScore()) && !mEngineer.getAvgSatisfactionScore().equals("null")) {
                    // The attitude score is screened for emptiness and the text "null".
                    // Its container is cleared before the two star layers are added.
                    float avgSatisfactionProgress = Float.parseFloat(mEngineer.getAvgSatisfactionScore());
                    mRlAttitudeContainer.removeAllViews();
                    View starBgView1 = InflateUtils.inflate(R.layout.star_gray_bg, null, false);
                    View starHightView2 = InflateUtils.inflate(R.layout.star_hightlight, null, false);
                    // Same width rule as the standard score; a score of 3.0 gives 3*4 + 12*3.0 =
                    // 48 before dip2px.
                    int avgSatisfactionScoreWidth = DensityUtil.dip2px(this, ((int) avgSatisfactionProgress) * 4 + 12 * avgSatisfactionProgress);
                    starHightView2.setLayoutParams(new LinearLayout.LayoutParams(avgSatisfactionScoreWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                    mRlAttitudeContainer.addView(starBgView1);
                    mRlAttitudeContainer.addView(starHightView2);
                }

                //技能
                if (!TextUtils.isEmpty(mEngineer.getAvgSpecialityScore())) {
                    // Only emptiness is checked here, so the score text must parse as a float. It
                    // uses the same width rule: 5.0 gives 20 + 60 = 80.
                    float avgSpecialityScoreProgress = Float.parseFloat(mEngineer.getAvgSpecialityScore());
                    mRlSkillContainer.removeAllViews();
                    View starBgView2 = InflateUtils.inflate(R.layout.star_gray_bg, null, false);
                    View starHightView2 = InflateUtils.inflate(R.layout.star_hightlight, null, false);
                    int avgSpecialityScoreW = DensityUtil.dip2px(this, ((int) avgSpecialityScoreProgress) * 4 + 12 * avgSpecialityScoreProgress);
                    starHightView2.setLayoutParams(new LinearLayout.LayoutParams(avgSpecialityScoreW, ViewGroup.LayoutParams.WRAP_CONTENT));
                    mRlSkillContainer.addView(starBgView2);
                    mRlSkillContainer.addView(starHightView2);
                }

                // Passed-in bytes and a download are both used only when a head portrait value
                // exists and the network is open; otherwise the avatar view keeps its layout
                // image.
                if (!TextUtils.isEmpty(mEngineer.getHeadPortrait())) {
                    if (NetUtils.isOpenNetwork(EngineerInfoActivity.this)) {
                        // The avatar is fetched only when no image bytes came in through the
                        // intent. Otherwise the passed bytes are shown, and kept for the large-image view.
                        if (mImageByte == null) {
                            // The load is bound to the application context, so isFinishing is
                            // checked first to avoid starting it for a closing screen.
                            if (!isFinishing()) {
                                Glide.with(this.getApplicationContext()).load(new Picture(mEngineer.getHeadPortrait())).asBitmap()
                                        .placeholder(R.mipmap.default_avatar).error(R.mipmap.default_avatar)
                                        .into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                                // The download is re-encoded as JPEG at quality 20,
                                                // and the decoded result is what the view shows, so
                                                // the view and the large-image screen get the same
                                                // compressed bytes. The shadow uses the uncompressed
                                                // bitmap.
                                                resource.compress(Bitmap.CompressFormat.JPEG, 20, baos);
                                                mImageByte = baos.toByteArray();
                                                mUserPtoto.setImageBitmap(BitmapFactory.decodeByteArray(mImageByte, 0, mImageByte.length));
                                                mUserPtoto.setShadowImage(resource);
                                            }
                                        });
                            }
                        } else {
                            Bitmap avatar = BitmapFactory.decodeByteArray(mImageByte, 0, mImageByte.length);
                            mUserPtoto.setImageBitmap(avatar);
                            mUserPtoto.setShadowImage(avatar);
                        }
                    }
                }


                // Null when the body has no engineerCertPhotoList or is not valid JSON; that hides
                // the certificate block.
                JSONArray jsonArray = setEngineerJson();

                // Both flow layouts are emptied before filling, so a re-fetch does not duplicate
                // entries.
                image_flow.removeAllViews();
                name_flow.removeAllViews();
                if (jsonArray != null && jsonArray.length() > 0) {
                    mLayoutCersContainer.setVisibility(View.VISIBLE);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String strUrl = (String) jsonArray.get(i);
                        // Entries containing "http" are loaded as images into image_flow. All
                        // others are shown as text in brackets in name_flow, so an entry 电工证
                        // becomes "[电工证]".
                        if (strUrl.contains("http")) {
                            View viewImageView = InflateUtils.inflate(R.layout.fillet_image, null, false);
                            ImageView certificateImage = (ImageView) viewImageView.findViewById(R.id.certificate_photo);
                            Glide.with(this)
                                    .load(new Picture(strUrl))
                                    .asBitmap()
                                    .placeholder(R.mipmap.default_avatar)
                                    .into(certificateImage);
                            ViewGroup.MarginLayoutParams mp = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                                    ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                            viewImageView.setLayoutParams(mp);
                            image_flow.addView(viewImageView);
                        } else {
                            View viewTextView = InflateUtils.inflate(R.layout.new_textview, null, false);
                            TextView tv_point = (TextView) viewTextView.findViewById(R.id.tv_point);
                            tv_point.setText("[" + strUrl + "]");
                            ViewGroup.MarginLayoutParams mp = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                                    ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                            viewTextView.setLayoutParams(mp);
                            name_flow.addView(viewTextView);
                        }
                    }
                } else {
                    mLayoutCersContainer.setVisibility(View.GONE);
                }
                // Level stars are drawn only when the first level number is non-null; the second
                // and third levels are passed on as they are.
                if (null != mEngineer.getLevelNum()) {
                    StarShowUtils.setLevelNumImage(mLevelStarLL, mEngineer.getLevelName(), mEngineer.getLevelNum(), mEngineer.getLevelNameSed(), mEngineer.getLevelNumSed(), mEngineer.getLevelNameTrd(), mEngineer.getLevelNumTrd());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets the base class handle the click first, then dispatches on the view ids wired in
     * initView.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_one_shadow:
                contactTa();
                break;
            case R.id.left_two_shadow:
                chooseTa();
                break;
            case R.id.activity_engineer_info_shadow_fav:
                // The favorite toggle needs a loaded profile. An isCollect of "0" sends 1 to
                // favorite; any other value sends 0 to unfavorite.
                if (mEngineer == null) {
                    break;
                }
                if (mEngineer.getIsCollect().equals("0")) {
                    getNetDataForCollectEngineer(1);
                } else {
                    getNetDataForCollectEngineer(0);
                }
                break;
            case R.id.user_photo:
                // The large-image screen opens only once avatar bytes exist, from the intent or a
                // finished download. The bytes travel under the imageUrl key, the same key
                // initDatas reads.
                if (mEngineer != null && mEngineer.getHeadPortrait() != null && mImageByte != null) {
                    bundle.putSerializable("imageUrl", mImageByte);
                    goTo(EngineerInfoActivity.this, BigImageActivity.class, bundle);
                }
                break;
        }
    }

    /**
     * @Desc 选择TA
     */
    private void chooseTa() {
        // Two confirmations. On the first confirm, the stored Global.ISREALNAME flag must be "1"
        // to call chooseEngineer; otherwise a second dialog offers to open MyAccountActivity. Each
        // cancel button only dismisses its dialog.
        DialogUtils.showDialog(EngineerInfoActivity.this, R.string.sure_choose_engineer_req, "取消", "确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // 跳转我的账号
                String isRealName = ShareUtils.getString(EngineerInfoActivity.this, Global.ISREALNAME, null);
                if (isRealName != null && isRealName.equals("1")) {
                    chooseEngineer();
                } else {
                    DialogUtils.showDialog(EngineerInfoActivity.this, R.string.warm_tips, R.string.confirm_self_first, "取消", "跳转", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent(EngineerInfoActivity.this, MyAccountActivity.class);
                            startActivity(intent);
                        }
                    });
                }
            }
        });
    }

    /**
     * Parses getBody again, logs each entry and returns the engineerCertPhotoList array; a missing
     * key or bad JSON returns null. Each entry is cast to String, so the list must hold strings.
     */
    private JSONArray setEngineerJson() {
        JSONArray jsonArray = null;
        try {
            JSONObject jsonObject = new JSONObject(getBody);
            jsonArray = jsonObject.getJSONArray("engineerCertPhotoList");
            LogUtils.MyAllLogE("//...jsonArray：" + jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                String getstr = (String) jsonArray.get(i);
                LogUtils.MyAllLogE("//...getstr：" + getstr);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return jsonArray;
    }

    /**
     * Posts a JSON body with ticketId, userId and selectStatus "1" through postTokenType; the
     * reply goes to ChooseEngineerCallBack. When offline it shows the network error and sends
     * nothing.
     */
    private void chooseEngineer() {
        // 选择TA
        if (NetUtils.isOpenNetwork(this)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("ticketId", mTicketId);
                jsonObject.put("userId", userId);
                jsonObject.put("selectStatus", "1");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String accessToken = ShareUtils.getString(DigitalApp.context, "access_token", null);
            OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(this);
            okHttpUtils.postTokenType("https://api.service.example/user/select", jsonObject.toString(), new ChooseEngineerCallBack());
        } else {
            ToastUtils.showDialogToast(this, R.string.net_error);
        }
    }

    /**
     * Opens the contact popup through the base class's setPopWindow, then reads its views from
     * popview. Listeners are attached only when mEngineer is set, so before the profile loads the
     * popup has no actions, not even cancel.
     */
    private void contactTa() {
        setPopWindow(R.layout.popup_contact_ta);
        // Kept in a field because callPhone reads its text later, after the permission result
        // arrives.
        phoneNumber = (TextView) popview.findViewById(R.id.popup_contact_ta_phone_number);
        TextView hx = (TextView) popview.findViewById(R.id.popup_contact_ta_hx);
        TextView cancel = (TextView) popview.findViewById(R.id.popup_contact_ta_cancel);
        LinearLayout lLDial = (LinearLayout) popview.findViewById(R.id.popup_contact_ta_ll_dial);
        if (null != mEngineer) {
            //电话
            if (null != mEngineer.getAdminPhonenumber()) {
                // The admin phone number is used when non-null; otherwise the engineer's own
                // number is shown and later dialed.
                phoneNumber.setText(mEngineer.getAdminPhonenumber());
            } else {
                phoneNumber.setText(mEngineer.getPhonenumber());
            }
            lLDial.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup closes before the request. The outcome returns through
                    // onRequestPermissionsResult to callPhone or failPhone, matched by request
                    // code 100.
                    dispopwindow();
                    //这个100，就是我们自定义的一个RequestCode 把这个权限用特殊的方法请求
                    PermissionGen.with(EngineerInfoActivity.this)
                            .addRequestCode(100)
                            .permissions(
                                    "android.permission.CALL_PHONE"
                            ).request();
                }
            });
            hx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the stored staffname before the chat screen opens.
                    ShareUtils.setString(EngineerInfoActivity.this, "staffname", null);
                    Intent it = new Intent(EngineerInfoActivity.this, ChatActivity.class);
                    // The chat peer is the employee id when present. Otherwise the chat user id is
                    // used and is also stored as currentContactUserId in the easeui preferences.
                    if (null != mEngineer.getEmployeeId()) {
                        it.putExtra("userId", mEngineer.getEmployeeId());
                    } else {
                        it.putExtra("userId", mEngineer.getHxUserId());
                        com.hyphenate.easeui.utils.ShareUtils.setString(EngineerInfoActivity.this, "currentContactUserId", mEngineer.getHxUserId());
                    }
                    it.putExtra("chatType", EMMessage.ChatType.Chat);
                    //判断企业还是个人
                    if (null != mEngineer.getEnterpriseName()) {
                        // The display name prefers the enterprise name over the appellation.
                        it.putExtra("name", mEngineer.getEnterpriseName());
                    } else {
                        it.putExtra("name", mEngineer.getAppellation());
                    }
                    //保存服务商信息
                    if (null != mEngineer) {
                        // The portrait address is saved under the chat user id plus "picUrl". That
                        // key is built from getHxUserId even when the employee id was the chat
                        // peer.
                        if (null != mEngineer.getHeadPortraitUrl()) {
                            SharedPreferencesUtils.setParam(EngineerInfoActivity.this, mEngineer.getHxUserId() + "picUrl", mEngineer.getHeadPortraitUrl());
                        }
                    }
                    startActivity(it);
                    dispopwindow();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dispopwindow();
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the result to PermissionGen, which calls the method annotated with the matching
        // request code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    //注解方法
    @SuppressLint("MissingPermission")
    @PermissionSuccess(requestCode = 100)
    public void callPhone() {
        // Places the call directly with the CALL action, using the trimmed number text shown in
        // the popup. This relies on contactTa having set phoneNumber first.
        Intent it = new Intent("android.intent.action.CALL");
        Uri data = Uri.parse("tel:" + phoneNumber.getText().toString().trim());
        it.setData(data);
        startActivity(it);
    }

    //注解方法
    @PermissionFail(requestCode = 100)
    public void failPhone() {
        // Reached when the phone permission for request code 100 is refused.
        ToastUtils.showDialogToast(this, R.string.phone_fail);
    }

    //获取是否联网收藏网络get请求参数
    public void getNetDataForCollectEngineer(int collectStatus) {
        // With no network nothing is sent and no message is shown. engineerId is the profile's
        // user id, and collectStatus is sent as the text "1" or "0".
        if (NetUtils.isOpenNetwork(this)) {
            ToastUtils.showLoadingToast(this);
            Map<String, Object> maps = new HashMap<>();
            maps.put("engineerId", mEngineer.getUserId());
            maps.put("collectStatus", collectStatus + "");

            OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(this);
            okHttpUtils.get("https://api.service.example/server/engineerCollect/save", maps, new ForCollectCallBack(), true);
        }
    }

    /**
     * On success the whole profile is fetched again, so the favorite state shown comes from the
     * server and is not flipped locally. A non-success result leaves the screen unchanged.
     */
    private class ForCollectCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object Obj) {
            String response = Obj.toString();
            // Dismissed here, and getNetData shows the loading toast again for the re-fetch.
            ToastUtils.dismissLoadingToast();

            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(response);
                String result = jsonObject.optString("result");
                if (result.equals("success")) {
                    //收藏成功后联网展示收藏图标
                    if (!NetUtils.isOpenNetwork(EngineerInfoActivity.this)) {
                        ToastUtils.showDialogToast(EngineerInfoActivity.this, R.string.net_error);
                        return;
                    } else {
                        //联网获取数据并展示界面
                        getNetData(userId);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String msg) {
            ToastUtils.dismissLoadingToast();
        }
    }

    //类：选择TA返回的数据集处理
    private class ChooseEngineerCallBack implements FSSCallbackListener<Object> {

        /**
         * Success shows a toast, sets DEMAND_DETAIL_RESULT_CODE and closes the screen; any other
         * result shows the server's message. No loading toast is shown for this request, so
         * onFailure has nothing to dismiss.
         */
        @Override
        public void onSuccess(Object Obj) {
            String response = Obj.toString();

            try {
                JSONObject jsonObject = new JSONObject(response);
                String result = jsonObject.optString("result");
                String message = jsonObject.optString(Global.MESSAGE);
                if (result.equals("success")) {
                    ToastUtils.showDialogToast(EngineerInfoActivity.this, "选择成功");
                    setResult(DEMAND_DETAIL_RESULT_CODE);
                    finish();
                } else {
                    ToastUtils.showDialogToast(EngineerInfoActivity.this, message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String msg) {

        }
    }

    /**
     * Receives the profile reply. Success passes its text to setHttpData; failure only dismisses
     * the loading toast and leaves the screen unfilled.
     */
    private class HttpDataCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object Obj) {
            String response = Obj.toString();
            //将json转化为bean数据
            setHttpData(response);
        }

        @Override
        public void onFailure(String msg) {
            ToastUtils.dismissLoadingToast();
        }
    }
}
