/*
 * Binds a list of Engineer bidders for one work ticket into RecyclerView rows, showing name,
 * praise rate, stars, avatar and offer price. It wires each row's taps to detail screens, an offer
 * screen, a contact popup and a select or cancel action. Constructor arguments fix the ticket id,
 * ticket status and selected flag for every row: the status hides the select button, and the flag
 * switches its label and the row title. Selecting runs a chain: a confirm dialog, a GET for
 * consumer info, a check of the real-name status in the reply, and then getNetData hands a JSON
 * payload to DemandDetailPresenter.chooseEngineer. Cancelling goes straight to the presenter, and
 * contacting goes to the hosting activity through IShowPopupWindow.
 */
package com.elrevex.gcs.anancustom.adapter.orderwh;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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
import com.elrevex.gcs.anancustom.bean.minel.ConsumerBean;
import com.elrevex.gcs.anancustom.bean.orders.Engineer;
import com.elrevex.gcs.anancustom.global.Config;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.interfaces.FSSCallbackListener;
import com.elrevex.gcs.anancustom.mine.MyAccountActivity;
import com.elrevex.gcs.anancustom.mine.activity.IdentifyAuthResultActivity;
import com.elrevex.gcs.anancustom.order.presenter.DemandDetailPresenter;
import com.elrevex.gcs.anancustom.utils.DecimalUtils;
import com.elrevex.gcs.anancustom.utils.DensityUtil;
import com.elrevex.gcs.anancustom.utils.DialogUtils;
import com.elrevex.gcs.anancustom.utils.InflateUtils;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.MyHttpUtils;
import com.elrevex.gcs.anancustom.utils.NetUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.StarShowUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.hyphenate.easeui.utils.Picture;
import com.loopeer.shadow.ShadowView;
import com.eldabex.util.FastJsonUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows are inflated from item_engineer_detail and bound by position from the engineers list. The
 * list is held by reference, so later changes to it show after a notify call.
 */
public class EngineerAdapter extends RecyclerView.Adapter<EngineerAdapter.ViewHolder> {

    private List<Engineer> engineers;
    private Activity mContext;
    /**
     * This is the hosting activity cast in the constructor, and it receives the contact taps.
     */
    private IShowPopupWindow iShowPopupWindow;
    private int mFlag;    //标志位  有没有选中工程师  选中：mFlag=0    为选中：mFlag=1
    /**
     * Receives both the choose request built in getNetData and the cancel request from the row
     * button.
     */
    private DemandDetailPresenter mDemandDetailPresenter;
    private String mTicketId;  //工单Id
    private String mSecondStatus = "";  //工单状态

    /**
     * Both codes are passed to startActivityForResult so the host activity's onActivityResult can
     * tell which screen returned.
     */
    public static final int ENGINEER_INFO_REQUEST_CODE = 108;   //查看工程师才跳转到某页面的requestCode
    public static final int ENGINEER_OFFER_REQUEST_CODE = 107;   //工程师报价

    //构造
    public EngineerAdapter(String secondStatus, DemandDetailPresenter demandDetailPresenter, int flag, List<Engineer> engineers, String ticketId, Activity mContext) {
        this.mTicketId = ticketId;
        this.mContext = mContext;
        this.engineers = engineers;
        // The Activity must implement IShowPopupWindow; any other activity makes this cast throw
        // ClassCastException.
        iShowPopupWindow = (IShowPopupWindow) mContext;
        this.mFlag = flag;
        this.mDemandDetailPresenter = demandDetailPresenter;
        this.mSecondStatus = secondStatus;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = InflateUtils.inflate(R.layout.item_engineer_detail, parent, false);// 加载item布局
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Fetched once per bind and captured, together with position, by the click listeners
        // below.
        final Engineer engineer = engineers.get(position);

        //进入工程师信息界面
        holder.engineerInfoRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle mBundle = new Bundle();
                mBundle.putString("orderStatus", mSecondStatus);  //代表是否进入页面选择工程
                mBundle.putString("ticketId", mTicketId);

                // At tap time the row is looked up again in the list by the captured position,
                // rather than taken from the captured engineer.
                if (engineers.size() > 0) {

                    // A non-null employeeId, even an empty one, routes to the enterprise screen
                    // with employeeId and departmentId. A null one routes to the personal screen
                    // with userId. Both use ENGINEER_INFO_REQUEST_CODE.
                    if (engineers.get(position).getEmployeeId() != null) {
                        //企业
                        mBundle.putString("employeeId", engineers.get(position).getEmployeeId());
                        mBundle.putString("departmentId", engineers.get(position).getDepartmentId());
                        goToForResult(mContext, EnterpriseLookActivity.class, mBundle, ENGINEER_INFO_REQUEST_CODE);
                    } else {

                        //个人
                        mBundle.putString("userId", engineers.get(position).getUserId());
                        goToForResult(mContext, EngineerInfoActivity.class, mBundle, ENGINEER_INFO_REQUEST_CODE);
                    }
                }
            }
        });

        // mFlag 0 labels the button for cancelling and any other value for selecting. The tap
        // handler further down reads this label to pick its action, so the two texts must match it
        // exactly.
        if (mFlag == 0) {
            holder.chooseTaTxt.setText("取消选择");
        } else {
            holder.chooseTaTxt.setText("选择TA");
        }

        //隐藏选择TA
        if (!TextUtils.isEmpty(mSecondStatus)) {
            // A ticket in any of these six statuses hides the select card. An empty status, or any
            // other status, shows it.
            if (mSecondStatus.equals(Config.STATUS_WAITING_IMPLEMENT) || mSecondStatus.equals(Config.STATUS_WAITING) || mSecondStatus.equals(Config.STATUS_FINISH)
                    || mSecondStatus.equals(Config.STATUS_RIGHTS) || mSecondStatus.equals(Config.STATUS_IMPLEMENTING) || mSecondStatus.equals(Config.THIRD_EVALUATE)) {
                holder.cardViewChooseTa.setVisibility(View.GONE);
            } else {
                holder.cardViewChooseTa.setVisibility(View.VISIBLE);
            }
        } else {
            holder.cardViewChooseTa.setVisibility(View.VISIBLE);
        }

        //判断是企业还是个人
        if (!TextUtils.isEmpty(engineer.getEnterpriseName())) {
            holder.engineerName.setText(engineer.getEnterpriseName());
            holder.imageStarLL.setVisibility(View.GONE);
            if (mFlag == 0) {
                holder.engineerTitleTxt.setText("已选服务商");
            } else {
                holder.engineerTitleTxt.setText("应标服务商");
            }
        } else if (!TextUtils.isEmpty(engineer.getAppellation())) {
            holder.engineerName.setText(engineer.getAppellation());
            holder.imageStarLL.setVisibility(View.VISIBLE);
            if (mFlag == 0) {
                holder.engineerTitleTxt.setText("已选工程师");
            } else {
                holder.engineerTitleTxt.setText("应标工程师");
            }

        }

        String engineerType = engineer.getEngineerType();

        //类型为2或4时显示标签
        if (!TextUtils.isEmpty(engineerType)) {
            // Type "2" or "4" shows the extra label, and any other non-empty type hides it.
            if (engineerType.equals("2") || engineerType.equals("4")) {
                holder.tv_linzhu_engineer.setVisibility(View.VISIBLE);
            } else {
                holder.tv_linzhu_engineer.setVisibility(View.GONE);
            }
        }

        //设置好评率
        if (!TextUtils.isEmpty(engineer.getPraiseRate())) {
            // Example: rate "0" with bad and mid counts both "0" shows 暂无, while rate "0" with a
            // bad count of "1" shows the formatted rate plus %. A rate that Double.parseDouble
            // rejects, such as "n/a", is shown unformatted with % appended.
            try {
                double prate = Double.parseDouble(engineer.getPraiseRate());
                if ("0".equals(engineer.getBadNum()) && "0".equals(engineer.getMidNum()) && prate < 0.01) {
                    holder.goodRateTxt.setText("暂无");
                } else {
                    holder.goodRateTxt.setText(DecimalUtils.format2Decimal(prate) + "%");
                }
            } catch (Exception e) {
                holder.goodRateTxt.setText(engineer.getPraiseRate() + "%");
            }

        } else {
            holder.goodRateTxt.setText("暂无");
        }
        //加载图片
        if (!TextUtils.isEmpty(engineer.getHeadPortraitUrl())) {
            // Glide loads the URL through Picture as a bitmap, with the default avatar shown as a
            // placeholder until it arrives.
            Glide.with(mContext).load(new Picture(engineer.getHeadPortraitUrl())).asBitmap().placeholder(R.mipmap.default_avatar).into(holder.imageHeadIv);
        } else {
            // Clearing first cancels any load still pending on this recycled ImageView, so that
            // load cannot overwrite the default avatar set on the next line.
            Glide.clear(holder.imageHeadIv);
            holder.imageHeadIv.setImageResource(R.mipmap.default_avatar);
        }

        if (TextUtils.isEmpty(engineer.getOfferPrice())) {
            // With no offer, the currency and arrow views are hidden and the 暂无报价 text is shown in
            // colours a and d.
            holder.moneyFhTxt.setVisibility(View.GONE);
            holder.nextTxt.setVisibility(View.GONE);
            holder.offerPriceText.setText("报价:");
            holder.offerPriceTxt.setText("暂无报价");
            holder.offerPriceText.setTextColor(ContextCompat.getColor(mContext, R.color.a));
            holder.offerPriceTxt.setTextColor(ContextCompat.getColor(mContext, R.color.d));
        } else {
            //格式化报价
            String doubleOffer = DecimalUtils.format2Decimal(engineer.getOfferPrice());
            String offer = doubleOffer + " >>";
            SpannableString spannableString = new SpannableString(offer);
            // Only the " >>" suffix is set to 10dp. For example, if the formatted price is
            // "12.50", the span covers indices 5 to 8 of "12.50 >>".
            spannableString.setSpan(new AbsoluteSizeSpan(10, true), doubleOffer.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.offerPriceTxt.setText(spannableString);

            holder.moneyFhTxt.setVisibility(View.VISIBLE);
            holder.nextTxt.setVisibility(View.VISIBLE);
            holder.offerPriceTxt.setTextColor(ContextCompat.getColor(mContext, R.color.l));
            holder.offerPriceText.setTextColor(ContextCompat.getColor(mContext, R.color.l));
        }

        //查看报价详情
        holder.lookOfferLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a row that has no offer price does nothing.
                if (!TextUtils.isEmpty(engineer.getOfferPrice())) {
                    Intent it = new Intent(mContext, EngineerOfferActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("ticketId", mTicketId);
                    bundle.putSerializable("ENGINEER", engineers.get(position));
                    bundle.putString("orderStatus", mSecondStatus); //代表是否进入页面进行选择工程师
                    // Here an empty employeeId counts as absent (TextUtils.isEmpty), so the id
                    // sent under Global.USER_ID falls back to userId. The whole Engineer also
                    // travels as the serializable ENGINEER extra.
                    if (!TextUtils.isEmpty(engineers.get(position).getEmployeeId())) {
                        //企业
                        bundle.putString(Global.USER_ID, engineers.get(position).getEmployeeId());
                    } else {
                        bundle.putString(Global.USER_ID, engineers.get(position).getUserId());
                    }
                    it.putExtras(bundle);
                    mContext.startActivityForResult(it, ENGINEER_OFFER_REQUEST_CODE);
                }
            }
        });

        //选择TA 取消选择
        holder.chooseTaTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action is chosen from the trimmed label text. An exact 选择TA starts the
                // selection chain, and any label containing 取消选择 asks the presenter to cancel for
                // this ticket.
                String txtStr = holder.chooseTaTxt.getText().toString().trim();
                if (!TextUtils.isEmpty(txtStr) && txtStr.equals("选择TA")) {
                    chooseTa(engineer);
                } else if (!TextUtils.isEmpty(txtStr) && txtStr.contains("取消选择")) {
                    mDemandDetailPresenter.cancelChooseEngineer(mTicketId);
                }
            }
        });

        //联系TA
        holder.contactTaTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (iShowPopupWindow != null) {
                    // The hosting activity builds and shows the contact popup for this engineer.
                    iShowPopupWindow.showPopWindow(engineer);
                }
            }
        });

        //工程师的星级评定
        StarShowUtils.setLevelNumImage(holder.imageStarLL, engineer.getLevelName(), engineer.getLevelNum(), engineer.getLevelNameSed(),
                engineer.getLevelNumSed(), engineer.getLevelNameTrd(), engineer.getLevelNumTrd());

    }

    @Override
    public long getItemId(int position) {
        // The adapter position is used as the id, so ids follow positions rather than particular
        // engineers.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return engineers == null ? 0 : engineers.size();
    }


    /**
     * The class is inner rather than static because it reads the adapter's mContext to convert the
     * shadow offsets.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView imageHeadIv;
        private TextView engineerName, moneyFhTxt, nextTxt;
        private TextView goodRateTxt, offerPriceTxt;
        private TextView offerPriceText;
        private TextView chooseTaTxt, contactTaTxt, engineerTitleTxt, tv_linzhu_engineer;
        private LinearLayout imageStarLL, lookOfferLL;
        private ShadowView cardViewContactTa, cardViewChooseTa;
        private ShadowView mainShadowView;
        private RelativeLayout engineerInfoRl;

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
            tv_linzhu_engineer = (TextView) view.findViewById(R.id.item_demand_detail_tv_linzhu_engineer);
            engineerTitleTxt = (TextView) view.findViewById(R.id.item_engineer_detail_title);
            cardViewContactTa = (ShadowView) view.findViewById(R.id.item_engineer_detail_cv_contact_ta);
            cardViewChooseTa = (ShadowView) view.findViewById(R.id.item_engineer_detail_cv_choose_ta);
            // Button shadows drop 2dp and the main row shadow drops 4dp, each converted to pixels
            // for the current screen density.
            cardViewContactTa.setShadowDy(DensityUtil.dip2px(mContext, 2));
            cardViewChooseTa.setShadowDy(DensityUtil.dip2px(mContext, 2));
            mainShadowView = (ShadowView) view.findViewById(R.id.item_engineer_detail_shadowview);
            mainShadowView.setShadowDy(DensityUtil.dip2px(mContext, 4));

        }
    }

    /**
     * Holds the engineer from the latest chooseTa call. The auth callback submits the engineer
     * passed with its own request instead.
     */
    private Engineer mEngineer;

    /**
     * Sends the select request only when NetUtils reports a network; otherwise it shows net_error.
     * Example payload: ticketId, departmentId and selectStatus "1" when departmentId is non-null;
     * otherwise userId takes the place of departmentId. A JSONException is only printed, and the
     * presenter still receives the partly built object.
     */
    private void getNetData(Engineer engineer) {
        if (NetUtils.isOpenNetwork(mContext)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("ticketId", mTicketId);
                if (engineer.getDepartmentId() != null) {
                    jsonObject.put("departmentId", engineer.getDepartmentId());
                } else {
                    jsonObject.put("userId", engineer.getUserId());
                }
                jsonObject.put("selectStatus", "1");     //选择工程师状态    1：选择
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mDemandDetailPresenter.chooseEngineer(jsonObject);
        } else {
            ToastUtils.showDialogToast(mContext, R.string.net_error);
        }

    }

    /**
     * Stores the engineer in mEngineer and shows a confirm dialog whose cancel button only
     * dismisses it. Confirm reads the saved user id and access token through ShareUtils (null when
     * absent) and issues a GET whose callback carries this same engineer.
     */
    public void chooseTa(final Engineer engineer) {
        mEngineer = engineer;
        DialogUtils.showDialog(mContext, R.string.sure_choose_engineer_req, "取消", "确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                String url = "https://api.service.example/comsumer/info";

                String userIdStr = ShareUtils.getString(mContext, Global.USER_ID, null);
                String mTokenStr = ShareUtils.getString(mContext, "access_token", null);
                Map<String, String> map = new HashMap<String, String>();
                map.put(Global.USER_ID, userIdStr);
                map.put("Content-type", "application/json");
                map.put("access_token", mTokenStr);
                MyHttpUtils httpUtils = MyHttpUtils.getInstance(mContext);
                httpUtils.get(mContext, url, map, new MyFssCallInfo(engineer));
            }
        });
    }

    /**
     * Handles the consumer info reply. Only a result equal to Global.SUCCESS is acted on, and the
     * isRealname value in the reply decides between showing a dialog and submitting the selection.
     */
    class MyFssCallInfo implements FSSCallbackListener {

        private final Engineer mChosenEngineer;

        MyFssCallInfo(Engineer engineer) {
            this.mChosenEngineer = engineer;
        }

        @Override
        public void onFailure(Object data) {
            // A failure only dismisses the loading toast; no message is shown and nothing is
            // submitted.
            ToastUtils.dismissLoadingToast();
        }

        @Override
        public void onSuccess(Object data) {
            String response = data.toString();
            LogUtils.MyAllLogE("//查看是否通过了认证response：" + response);
            try {
                JSONObject object = new JSONObject(response);
                String result = object.optString(Global.RESULT);
                if (result.equals(Global.SUCCESS)) {
                    //进行认证信息类解析
                    ConsumerBean consumerBean = FastJsonUtils.jsonToClass(response, ConsumerBean.class);
                    final String isRealname = consumerBean.getBody().getIsRealname();
                    final String consumerType = consumerBean.getBody().getConsumerType();

                    // isRealname "0" offers a jump to MyAccountActivity. "2" and "3" offer
                    // IdentifyAuthResultActivity with isRealName and consumerType. Null or any
                    // other value falls through to getNetData.
                    if (isRealname != null && isRealname.equals("0")) {
                        DialogUtils.showDialog(mContext, R.string.warm_tips, R.string.confirm_weirenzheng, "取消", "现在去认证",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Intent intent = new Intent(mContext, MyAccountActivity.class);
                                        mContext.startActivity(intent);
                                    }
                                });
                    } else if (isRealname != null && isRealname.equals("2")) {
                        DialogUtils.showDialog(mContext, R.string.warm_tips, R.string.confirm_shenghezhong, "取消", "查看进度",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("isRealName", isRealname);
                                        bundle.putString("consumerType", consumerType);
                                        goTo(mContext, IdentifyAuthResultActivity.class, bundle);
                                    }
                                });
                    } else if (isRealname != null && isRealname.equals("3")) {
                        DialogUtils.showDialog(mContext, R.string.warm_tips, R.string.confirm_shengheshibai, "取消", "查看认证",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("isRealName", isRealname);
                                        bundle.putString("consumerType", consumerType);
                                        goTo(mContext, IdentifyAuthResultActivity.class, bundle);
                                    }
                                });
                    } else {
                        // Submits the engineer the user confirmed for this request.
                        getNetData(mChosenEngineer);
                    }
                }
            } catch (JSONException e) {
                // A reply that is not valid JSON is only printed, so no dialog appears and nothing
                // is submitted.
                e.printStackTrace();
            }
        }
    }

    /**
     * The Intent is built with from, but the activity is always started from mContext.
     */
    protected void goTo(Context from, Class<? extends Activity> to, Bundle extras) {
        Intent intent = new Intent(from, to);
        intent.putExtras(extras);
        mContext.startActivity(intent);
    }

    //带回调跳转
    protected void goToForResult(Context from, Class<? extends Activity> to, Bundle extras, int requestCode) {
        // Because mContext starts the activity, the result returns to mContext's onActivityResult
        // with the given requestCode.
        Intent intent = new Intent(from, to);
        intent.putExtras(extras);
        mContext.startActivityForResult(intent, requestCode);
    }


    /**
     * The constructor cast forces the hosting activity to implement this. It receives the engineer
     * whose contact button was tapped.
     */
    public interface IShowPopupWindow {

        void showPopWindow(Engineer engineer);
    }

}
