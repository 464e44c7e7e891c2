/*
 * Shows each engineer or enterprise that answered a demand as a RecyclerView card: name, praise
 * rate, avatar, offer price and level stars. onBindViewHolder reads one Engineer per row. Taps on
 * the info area, the offer area or the contact button go to the hosting Activity. The first two
 * start child screens for a result with the request codes below; the contact tap calls the
 * Activity's popup callback. Certificate photo URLs come from one order JSON string that every row
 * shares, and getCertPhotoList parses it again for each bind.
 */
package com.elrevex.gcs.anancustom.adapter.orderwh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.news.EngineerInfoActivity;
import com.elrevex.gcs.anancustom.activity.order.EngineerOfferActivity;
import com.elrevex.gcs.anancustom.activity.order.EnterpriseLookActivity;
import com.elrevex.gcs.anancustom.bean.orders.Engineer;
import com.elrevex.gcs.anancustom.global.Config;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.order.presenter.DemandDetailPresenter;
import com.elrevex.gcs.anancustom.utils.DecimalUtils;
import com.elrevex.gcs.anancustom.utils.DensityUtil;
import com.elrevex.gcs.anancustom.utils.InflateUtils;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.StarShowUtils;
import com.hyphenate.easeui.utils.Picture;
import com.loopeer.shadow.ShadowView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YxEngineerAdapter extends RecyclerView.Adapter<YxEngineerAdapter.ViewHolder> {

    /**
     * Both codes come back to the hosting Activity's onActivityResult, because every launch here
     * goes through mContext.startActivityForResult. 107 marks the offer-detail screen, and 108
     * marks the enterprise and engineer info screens.
     */
    public static final int ENGINEER_OFFER_REQUEST_CODE = 107;
    public static final int ENGINEER_INFO_REQUEST_CODE = 108;
    private List<Engineer> engineers;
    private Engineer mEngineer;
    /**
     * Filled by casting the Activity passed to the constructor. That Activity must implement
     * EngineerAdapter.IShowPopupWindow, or the constructor throws ClassCastException.
     */
    private EngineerAdapter.IShowPopupWindow iShowPopupWindow;
    private Activity mContext;
    private DemandDetailPresenter mDemandDetailPresenter;
    private int mFlag;
    private String mSecondStatus = "";
    /**
     * Raw order JSON shared by all rows. getCertPhotoList reads its "chosenApplicant" entry.
     */
    private String mJsonStr;
    private String mTicketId;

    public YxEngineerAdapter(String secondStatus, DemandDetailPresenter presenter, int flag,
                             List<Engineer> data, String ticketId, Activity context, String jsonStr) {
        this.mTicketId = ticketId;
        this.mContext = context;
        this.engineers = data;
        this.iShowPopupWindow = (EngineerAdapter.IShowPopupWindow) context;
        this.mFlag = flag;
        this.mDemandDetailPresenter = presenter;
        this.mSecondStatus = secondStatus;
        this.mJsonStr = jsonStr;
    }


    /**
     * Builds the adapter without a presenter or flag, so mDemandDetailPresenter stays null and
     * mFlag stays 0.
     */
    public YxEngineerAdapter(String secondStatus, List<Engineer> data, String ticketId, Activity context,
                             String jsonStr) {
        this.mTicketId = ticketId;
        this.mContext = context;
        this.engineers = data;
        this.iShowPopupWindow = (EngineerAdapter.IShowPopupWindow) context;
        this.mSecondStatus = secondStatus;
        this.mJsonStr = jsonStr;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = InflateUtils.inflate(R.layout.item_yx_engineer_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Engineer engineer = engineers.get(position);
        // The listener keeps the position captured at this bind and looks the row up again in
        // engineers on click. A non-null employeeId means the row is an enterprise, so
        // EnterpriseLookActivity opens with employeeId and departmentId. Otherwise
        // EngineerInfoActivity opens with userId. Both bundles carry orderStatus and ticketId and
        // use request code 108.
        holder.engineerInfoRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                bundle.putString("orderStatus", mSecondStatus);
                bundle.putString("ticketId",mTicketId);
                LogUtils.MyAllLogE("//..mSecondStatus:"+mSecondStatus+" mTicketId:"+mTicketId);
                if (engineers.size() > 0) {
                    // The test is for null only, so an empty-string employeeId still opens the
                    // enterprise page here. The offer click below treats an empty id as missing.
                    if (engineers.get(position).getEmployeeId() != null) {
                        /**
                         * 查看企业页面
                         * */
                        bundle.putString("employeeId", engineers.get(position).getEmployeeId());
                        bundle.putString("departmentId", engineers.get(position).getDepartmentId());
                        goToForResult(mContext, EnterpriseLookActivity.class, bundle,
                                ENGINEER_INFO_REQUEST_CODE);
                    } else {
                        /**
                         * 查看工程师页面
                         * */
                        bundle.putString("userId", engineers.get(position).getUserId());
                        bundle.putString("yxType", "youxuan");
                        goToForResult(mContext, EngineerInfoActivity.class, bundle,
                                ENGINEER_INFO_REQUEST_CODE);
                    }
                }
            }
        });
        if (!TextUtils.isEmpty(mSecondStatus)) {
            if (mSecondStatus.equals(Config.STATUS_WAITING_IMPLEMENT)) {
            } else if (mSecondStatus.equals(Config.STATUS_WAITING)) {
            } else if (mSecondStatus.equals(Config.STATUS_FINISH)) {
            } else if (mSecondStatus.equals(Config.STATUS_RIGHTS)) {
            } else if (mSecondStatus.equals(Config.STATUS_IMPLEMENTING)) {
            }
        }
        // Enterprise rows hide the star row. Both other branches make it visible again, because
        // recycled holders may arrive with it hidden.
        if (engineer.getEnterpriseName() != null) {
            holder.engineerName.setText(engineer.getEnterpriseName());
            holder.imageStarLL.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(engineer.getAppellation())) {
            holder.engineerName.setText(engineer.getAppellation());
            holder.imageStarLL.setVisibility(View.VISIBLE);
        } else {
            holder.engineerName.setText("");
            holder.imageStarLL.setVisibility(View.VISIBLE);
        }
        // Worked cases: praise rate "0" with badNum "0" and midNum "0" gives 0 < 0.01 and shows
        // the placeholder text. Rate "96.5" with badNum "1" shows the formatted value plus "%".
        // Rate "abc" makes parseDouble throw, and the catch shows "abc%" unchanged. A null or
        // empty rate shows "0".
        if (!TextUtils.isEmpty(engineer.getPraiseRate())) {
            try {
                double prate = Double.parseDouble(engineer.getPraiseRate());
                if ("0".equals(engineer.getBadNum()) && "0".equals(engineer.getMidNum()) && prate < 0.01) {
                    holder.goodRateTxt.setText("暂无评价");
                } else {
                    holder.goodRateTxt.setText(DecimalUtils.format2Decimal(prate) + "%");
                }
            } catch (Exception e) {
                holder.goodRateTxt.setText(engineer.getPraiseRate() + "%");
            }
        } else {
            holder.goodRateTxt.setText("0");
        }

        // Clearing the Glide request for the view matters on recycled holders. Without it, an
        // earlier row's pending load could finish later and replace the default avatar.
        if (!TextUtils.isEmpty(engineer.getHeadPortraitUrl())) {
            Glide.with(mContext)
                    .load(new Picture(engineer.getHeadPortraitUrl()))
                    .asBitmap()
                    .placeholder(R.mipmap.default_avatar)
                    .into(holder.imageHeadIv);
        } else {
            Glide.clear(holder.imageHeadIv);
            holder.imageHeadIv.setImageResource(R.mipmap.default_avatar);
        }
        // With no offer, the currency and arrow views are hidden, and label and value get
        // placeholder text and their own colour resources. The else branch sets the price text and
        // colours and shows the currency view again.
        if (TextUtils.isEmpty(engineer.getOfferPrice())) {
            holder.moneyFhTxt.setVisibility(View.GONE);
            holder.nextTxt.setVisibility(View.GONE);
            holder.offerPriceText.setText("报价:");
            holder.offerPriceTxt.setText("暂无报价");
            holder.offerPriceText.setTextColor(ContextCompat.getColor(mContext, R.color.a));
            holder.offerPriceTxt.setTextColor(ContextCompat.getColor(mContext, R.color.d));
        } else {
            // Only the trailing " >>" is shrunk to 10dp. The span starts at the formatted price's
            // length and ends at the full length. A six-character price gives a span over indices
            // 6 to 9, which holds the three appended characters.
            String doubleOffer = DecimalUtils.format2Decimal(engineer.getOfferPrice());
            String offer = doubleOffer + " >>";
            SpannableString spannableString = new SpannableString(offer);
            spannableString.setSpan(new AbsoluteSizeSpan(10, true), doubleOffer.length(), spannableString.length(), Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.offerPriceTxt.setText(spannableString);
            holder.moneyFhTxt.setVisibility(View.VISIBLE);
            holder.offerPriceTxt.setTextColor(ContextCompat.getColor(mContext, R.color.l));
            holder.offerPriceText.setTextColor(ContextCompat.getColor(mContext, R.color.l));
        }


        // Rows without an offer price ignore this tap. The engineer goes into the bundle as a
        // Serializable, so Engineer must implement Serializable or the cast throws. Global.USER_ID
        // carries employeeId when it is non-empty, and userId otherwise.
        holder.lookOfferLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(engineer.getOfferPrice())) {
                    //点击报价查看报价进入详情
                    Intent it = new Intent(mContext, EngineerOfferActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("ticketId", mTicketId);
                    bundle.putSerializable("ENGINEER", (Serializable) engineers.get(position));
                    bundle.putString("orderStatus", mSecondStatus);
                    if (!TextUtils.isEmpty(engineers.get(position).getEmployeeId())) {
                        bundle.putString(Global.USER_ID, engineers.get(position).getEmployeeId());
                    } else {
                        bundle.putString(Global.USER_ID, engineers.get(position).getUserId());
                    }
                    it.putExtras(bundle);
                    mContext.startActivityForResult(it, ENGINEER_OFFER_REQUEST_CODE);
                }
            }
        });


        //联系TA
        holder.contactTaTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the tapped engineer to the hosting Activity, which opens the contact
                // popup.
                if (iShowPopupWindow != null)
                    iShowPopupWindow.showPopWindow(engineer);
            }
        });

        // Type "2" or "4" shows the badge, and any other value or a missing type hides it. Setting
        // visibility in every branch keeps recycled holders from keeping an earlier row's badge.
        String engineerType = engineer.getEngineerType();
        if (!TextUtils.isEmpty(engineerType)) {
            if (engineerType.equals("2") || engineerType.equals("4")) {
                holder.tv_linzhu_engineer.setVisibility(View.VISIBLE);
            } else {
                holder.tv_linzhu_engineer.setVisibility(View.GONE);
            }
        } else {
            holder.tv_linzhu_engineer.setVisibility(View.GONE);
        }

        // Every row parses the same mJsonStr, so every row gets the same list. A null result from
        // a parse failure or an empty "chosenApplicant" leaves imageList empty.
        JSONArray jsonArray = getCertPhotoList(mJsonStr);
        List<String> imageList = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                String certPhoto = null;
                try {
                    certPhoto = (String) jsonArray.get(i);
                    imageList.add(certPhoto);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Passes the three level name/number pairs to StarShowUtils, which fills the star
        // container shown or hidden above.
        StarShowUtils.setLevelNumImage(holder.imageStarLL, engineer.getLevelName(), engineer.getLevelNum(), engineer.getLevelNameSed(), engineer.getLevelNumSed(), engineer.getLevelNameTrd(), engineer.getLevelNumTrd());
    }

    @Override
    public long getItemId(int position) {
        // Uses the adapter position as the item id, so ids follow list order rather than engineer
        // identity.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so a null data list is safe until a bind runs.
        return engineers == null ? 0 : engineers.size();
    }

    /**
     * Declared as an inner class so the constructor can reach mContext when converting shadow
     * offsets from dp to pixels.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView imageHeadIv;
        private TextView engineerName;
        private TextView offerPriceTxt;
        private TextView engineerTitleTxt;
        private TextView goodRateTxt;
        private TextView moneyFhTxt;
        private TextView nextTxt;
        private TextView chooseTaTxt;
        private TextView contactTaTxt;
        private TextView offerPriceText;
        private ShadowView mainShadowView;
        private ShadowView cardViewContactTa;
        private LinearLayout imageStarLL;
        private LinearLayout lookOfferLL;
        private RelativeLayout engineerInfoRl;
        private LinearLayout ll_certificate;
        private TextView tv_linzhu_engineer;

        public ViewHolder(View view) {
            super(view);
            imageHeadIv = (CircleImageView) view.findViewById(R.id.item_demand_detail_iv_headp);
            engineerName = (TextView) view.findViewById(R.id.item_demand_detail_tv_engineer_name);
            goodRateTxt = (TextView) view.findViewById(R.id.item_demand_detail_tv_good_rate);
            imageStarLL = (LinearLayout) view.findViewById(R.id.item_demand_detail_ll_stars);
            offerPriceTxt = (TextView) view.findViewById(R.id.item_demand_detail_tv_offer_price);
            chooseTaTxt = (TextView) view.findViewById(R.id.item_demand_detail_tv_choose_ta);
            contactTaTxt = (TextView) view.findViewById(R.id.item_demand_detail_contacts);
            lookOfferLL = (LinearLayout) view.findViewById(R.id.item_demand_detail_look_ll_offer);
            offerPriceText = (TextView) view.findViewById(R.id.item_demand_detail_tv_offer_price_txt);
            engineerInfoRl = (RelativeLayout) view.findViewById(R.id.item_demand_detail_rl_info);
            moneyFhTxt = (TextView) view.findViewById(R.id.item_demand_detail_tv_money_fh);
            nextTxt = (TextView) view.findViewById(R.id.item_demand_detail_tv_money_next);

            engineerTitleTxt = (TextView) view.findViewById(R.id.item_engineer_detail_title);
            cardViewContactTa = (ShadowView) view.findViewById(R.id.item_engineer_detail_cv_contact_ta);
            // Sets the contact button's shadow offset to 2dp and the card's to 4dp, each converted
            // to pixels for the current screen density.
            cardViewContactTa.setShadowDy(DensityUtil.dip2px(mContext, 2F));
            mainShadowView = (ShadowView) view.findViewById(R.id.item_engineer_detail_shadowview);
            mainShadowView.setShadowDy(DensityUtil.dip2px(mContext, 4F));

            ll_certificate = (LinearLayout) view.findViewById(R.id.item_demand_detail_ll_certificate);
            tv_linzhu_engineer = (TextView) view.findViewById(R.id.item_demand_detail_tv_linzhu_engineer);
        }
    }

    /**
     * Builds the intent from `from` but always launches through mContext.
     */
    protected void goTo(Context from, Class<? extends Activity> to, Bundle extras) {
        Intent intent = new Intent(from, to);
        intent.putExtras(extras);
        mContext.startActivity(intent);
    }

    protected void goToForResult(Context from, Class<? extends Activity> to, Bundle extras, int requestCode) {
        Intent intent = new Intent(from, to);
        intent.putExtras(extras);
        mContext.startActivityForResult(intent, requestCode);
    }

    /**
     * Returns the "engineerCertPhotoList" array from the "chosenApplicant" entry, which is itself
     * a JSON string parsed a second time. A missing key, unparseable text or a missing array
     * throws JSONException, which is logged and turns into null. An empty "chosenApplicant"
     * returns null without further parsing.
     */
    private JSONArray getCertPhotoList(String jsonStr) {
        try {
            JSONObject orderJson = new JSONObject(jsonStr);
            String chosenApplicant = orderJson.getString("chosenApplicant");
            if (TextUtils.isEmpty(chosenApplicant)) {
                return null;
            }
            JSONObject applicantJson = new JSONObject(chosenApplicant);
            JSONArray jsonArray = applicantJson.getJSONArray("engineerCertPhotoList");
            LogUtils.MyAllLogE("//...jsonArray：" + jsonArray.length());
            // Logs each entry only. The caller casts each element to String again.
            for (int i = 0; i < jsonArray.length(); i++) {
                String certPhoto = (String) jsonArray.get(i);
                LogUtils.MyAllLogE("//...getstr：" + certPhoto);
            }
            return jsonArray;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
