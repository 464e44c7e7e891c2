/*
 * Shows a list of finished-order evaluations, one card per EngineerEvaluate. For each row it uses
 * the engineer score if there is one, otherwise the enterprise score, and fills in the comment,
 * the date and the first follow-up evaluation. It then shows the type and lord tags from string
 * flags. Last, it measures the tag block and caps the service-name width to the room left in the
 * window. Because the window size is read through an Activity cast, the adapter must be built with
 * an Activity as its context.
 */
package com.elrevex.gcs.anancustom.adapter.orderwh;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.bean.orders.AddEvaluation;
import com.elrevex.gcs.anancustom.bean.orders.EngineerEvaluate;
import com.elrevex.gcs.anancustom.bean.orders.EngineerScore;
import com.elrevex.gcs.anancustom.utils.DensityUtil;
import com.elrevex.gcs.anancustom.utils.InflateUtils;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.loopeer.shadow.ShadowView;

import java.util.List;

/**
 * Keeps the caller's list reference rather than a copy, so changes the caller makes show up after
 * the usual notify calls.
 */
public class EvaluateAdapter extends RecyclerView.Adapter<EvaluateAdapter.ViewHolder> {
    private List<EngineerEvaluate> mEngineerEvaluates;
    private Context mContext;

    /**
     * The context must be an Activity, because onBindViewHolder casts it to read the window width.
     */
    public EvaluateAdapter(Context context, List<EngineerEvaluate> engineerEvaluates ) {
        mContext = context;
        mEngineerEvaluates = engineerEvaluates;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for correct layout params but not attached, since
        // RecyclerView attaches the view itself.
        View view = InflateUtils.inflate(R.layout.item_evaluate,parent,false);
        return new  ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        //阴影悬浮距离
        if (position == 0) {
            // The first row gets 30dp above and 15dp below, the last row 15dp and 80dp, and every
            // other row 15dp and 15dp. In a one-row list, position 0 is also the last row, but it
            // gets the first-row margins because that check runs first.
            holder.shadowView.setShadowMarginTop(DensityUtil.dip2px(mContext,30));
            holder.shadowView.setShadowMarginBottom(DensityUtil.dip2px(mContext,15));
        } else if (position == mEngineerEvaluates.size() - 1) {
            holder.shadowView.setShadowMarginTop(DensityUtil.dip2px(mContext,15));
            holder.shadowView.setShadowMarginBottom(DensityUtil.dip2px(mContext,80));
        } else {
            holder.shadowView.setShadowMarginTop(DensityUtil.dip2px(mContext,15));
            holder.shadowView.setShadowMarginBottom(DensityUtil.dip2px(mContext,15));
        }

        //获取工程师/平台评价对象

        EngineerScore engineerScore ;
        // The engineer score takes precedence. When both scores are null, the comment, time and
        // follow-up block below is cleared for this row.
        if(mEngineerEvaluates.get(position).getEngineerScore() != null){
            engineerScore = mEngineerEvaluates.get(position).getEngineerScore();
        }else{
            engineerScore = mEngineerEvaluates.get(position).getEnterpriseScore();
        }

        String serviceName = mEngineerEvaluates.get(position).getServiceName();    // 牵扯到替换问题

        if(engineerScore != null){
            //评论内容
            if(!TextUtils.isEmpty(engineerScore.getComment())){
                // The span covers indexes 0 to 3, which are the three characters "评价:". The two
                // spaces and the comment after them keep the default color.
                SpannableString ss = new SpannableString("评价:" + "  " + engineerScore.getComment());// 定义hightlight的字符串
                ForegroundColorSpan span = new ForegroundColorSpan( ContextCompat.getColor(mContext, R.color.q));
                ss.setSpan(span,0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置hightlight的起始点和终点

                holder.evalateContent.setText(ss);            // 评价内容，‘评价’ 两个字单独着色
            }else{
                SpannableString ss = new SpannableString("评价:" + "  " + "不错" );// 定义hightlight的字符串
                ForegroundColorSpan span = new ForegroundColorSpan(   ContextCompat.getColor(mContext, R.color.q));
                ss.setSpan(span,0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置hightlight的起始点和终点
                // When the comment is empty the text is cleared, so a recycled holder does not
                // keep another row's comment.
                holder.evalateContent.setText("");

            }

            //评价时间
            try {
                // Keeps the first 10 characters, so "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd". A
                // shorter string throws StringIndexOutOfBoundsException, and a null one throws
                // NullPointerException. Both are caught and the raw value is shown.
                holder.evaTime.setText(engineerScore.getEvaluateDate().substring(0,10));      // 评价时间
            } catch (Exception e) {
                holder.evaTime.setText(engineerScore.getEvaluateDate());      // 评价时间
            }

            //追加评价
            List<AddEvaluation> addEvaluations = engineerScore.getAddEvaluation();
            // A null follow-up list hides the follow-up block in the same way as an empty one.
            if (engineerScore.getAddEvaluation() != null) {

                if (addEvaluations.size() > 0) {
                    holder.addEvaLl.setVisibility(View.VISIBLE);
                    // Only the first follow-up is shown, even when the list holds more.
                    AddEvaluation addEvaluation = addEvaluations.get(0);
                    holder.addEvaContent.setText(addEvaluation.getAddEvaluateContent());
                    // 如果是当天的，显示 ' 当天追评 '
                    if(!TextUtils.isEmpty(addEvaluation.getTimeLable()) && addEvaluation.getTimeLable().matches("(?s).*(?<!\\d)0天.*")){
                        // A label containing "0天" not preceded by a digit is shown as "当天追评" instead of the raw label.
                        holder.addEvaDays.setText("当天追评");
                    }else{
                        // The lookbehind blocks a digit before the 0. So "10天" is shown as it is,
                        // while a label like "0天后" becomes "当天追评".
                        holder.addEvaDays.setText(addEvaluation.getTimeLable());
                    }
                    // 追加评价的评价时间
                    if (!TextUtils.isEmpty(addEvaluation.getAddDate())) {
                        try {
                            // This overwrites the evaluation date set above, so a row with a dated
                            // follow-up shows the follow-up date instead. It uses the same
                            // 10-character cut and the same fallback.
                            holder.evaTime.setText(addEvaluation.getAddDate().substring(0, 10));      // 只显示yyyy-MM-dd

                        } catch (Exception e) {
                            holder.evaTime.setText(addEvaluation.getAddDate());      // 评价时间

                        }

                    }
                } else {
                    // Both empty and null lists end with the block set to GONE, so a recycled row
                    // never shows a stale follow-up.
                    holder.addEvaLl.setVisibility(View.GONE);
                }
            } else {
                holder.addEvaLl.setVisibility(View.GONE);
            }

        }else{
            // Clearing all three parts stops a recycled holder from showing the previous row's
            // evaluation.
            holder.evalateContent.setText("");
            holder.evaTime.setText("");
            holder.addEvaLl.setVisibility(View.GONE);
        }
        // 展示  抢单类型 以及 是否领主
        String platFormSourceFlag = mEngineerEvaluates.get(position).getPlatFormSourceFlag();
        // The type tag appears only when the flag is exactly "1". The lord tag can show only
        // inside this branch.
        if(!TextUtils.isEmpty(platFormSourceFlag) && platFormSourceFlag.equals("1")){  // 优选单      只有优选单才有 “是否是领主” 这一说
            // The type tag is shown before the lord tag is decided, so the block measured below
            // already includes it.
            holder.tv_xuan_type.setVisibility(View.VISIBLE);

            String isLordOrder = mEngineerEvaluates.get(position).getIsLordOrder();  //  是否领主
            if(!TextUtils.isEmpty(isLordOrder) && isLordOrder.equals("1")){  // 领主订单
                // The lord flag is read only inside the "1" type branch, so a lord order without
                // that type shows no lord tag.
                holder.tv_xuan_lingzhu.setVisibility(View.VISIBLE);
            }else{   // 不是领主订单
                holder.tv_xuan_lingzhu.setVisibility(View.GONE);
            }
        }else{  // 不是优选单
            holder.tv_xuan_type.setVisibility(View.GONE);
            holder.tv_xuan_lingzhu.setVisibility(View.GONE);
        }

        /**  ***** 先测量 左侧所需要的宽度，再算出服务内容可用的最大宽度    ********/
        holder.ll_show.measure(View.MeasureSpec.makeMeasureSpec(
                0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));

        // Measuring with UNSPECIFIED gives the block's natural width. This works during binding,
        // before layout has run, which is when the width is needed.
        int ll_width =   holder.ll_show.getMeasuredWidth();
        // 70dp is held back for the horizontal margins on the left and right of the row.
        int getWid = DensityUtil.dip2px(mContext,70);   // 左右
        // The Activity cast throws ClassCastException if the adapter was given any other Context.
        // Element 0 of the array is used as the window width.
        int[] windowDisplay = DensityUtil.getMyWindowDisplay((Activity) mContext);
        int winWidth = windowDisplay[0];
        // For example, with a 1080 px window, 70dp converted to 210 px and a 300 px tag block, the
        // service name may take at most 570 px.
        int textWidth = winWidth - getWid - ll_width;
        LogUtils.MyAllLogE("//last...textview 宽度textWidth：" + textWidth      );
        // The cap is set before the text, so a long name is held to the space beside the tags.
        holder.serviceNameTxt.setMaxWidth(textWidth);   // 服务内容的宽度

        // Every "故障维修" in the name is swapped for "故障处理" on screen only, and the bean keeps its
        // original value. A null name falls through to the else branch.
        if(serviceName != null && serviceName.contains("故障维修")){
            String replaceService = serviceName.replace("故障维修", "故障处理");
            LogUtils.MyAllLogE("//评价....replaceService：" + replaceService);
            holder.serviceNameTxt.setText(replaceService);
        }else{
            LogUtils.MyAllLogE("//评价....serviceName：" + serviceName);
            holder.serviceNameTxt.setText(serviceName);    //  服务内容
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows nothing instead of failing.
        return mEngineerEvaluates!= null ? mEngineerEvaluates.size() : 0;
    }

    /**
     * A non-static inner class, so the constructor can reach mContext for the dp conversion.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        protected TextView evalateContent,addEvaDays,addEvaContent,evaTime,serviceNameTxt;
        protected LinearLayout addEvaLl;
        protected ShadowView shadowView;

        protected LinearLayout ll_show ;
        protected TextView tv_xuan_type ;
        protected TextView tv_xuan_lingzhu ;


        public ViewHolder(View itemView) {
            super(itemView);
            evalateContent = (TextView) itemView.findViewById(R.id.item_evaluate_tv_content);            // 评价内容
            addEvaDays = (TextView) itemView.findViewById(R.id.popup_right_look_eva_tv_add_days);        // 追加评价 的间隔天数
            addEvaContent = (TextView) itemView.findViewById(R.id.popup_right_look_eva_tv_add);          // 追加评价 的内容
            evaTime = (TextView) itemView.findViewById(R.id.item_evaluate_tv_eva_time);                 // 评价时间
            serviceNameTxt = (TextView) itemView.findViewById(R.id.item_evaluate_service_name);         //  服务名称
            addEvaLl = (LinearLayout) itemView.findViewById(R.id.popup_right_look_eva_ll_add_eva);      // 追加评价所有   包含 间隔天数 & 追加内容
            shadowView = (ShadowView) itemView.findViewById(R.id.evaluate_shadow);                      // 阴影

            // The 4dp vertical shadow offset is set once per holder, so binding only needs to
            // change the top and bottom margins.
            shadowView.setShadowDy(DensityUtil.dip2px(mContext, 4));

            ll_show = (LinearLayout) itemView.findViewById(R.id.ll_show);
            tv_xuan_type = (TextView) itemView.findViewById(R.id.item_fragment_tv_xuan_type);
            tv_xuan_lingzhu = (TextView) itemView.findViewById(R.id.item_fragment_tv_xuan_lingzhu);
        }
    }
}
