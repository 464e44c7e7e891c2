/*
 * Lists the user's past feedback entries as shadowed cards, each showing the description, the
 * creation day and whether it was answered. Card margins depend on position. Tapping a card opens
 * AdviceDetailActivity with a Bundle of that entry's title, id, description, date, position and
 * reply list.
 */
package com.elrevex.gcs.anancustom.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.bean.minel.AdviceInfo;
import com.elrevex.gcs.anancustom.bean.minel.YourAdviceBean;
import com.elrevex.gcs.anancustom.mine.activity.AdviceDetailActivity;
import com.elrevex.gcs.anancustom.utils.DateUtils;
import com.elrevex.gcs.anancustom.utils.DensityUtil;
import com.elrevex.gcs.anancustom.utils.InflateUtils;
import com.loopeer.shadow.ShadowView;

import java.io.Serializable;
import java.util.List;

/**
 * 历史意见反馈列表
 */
public class HistoryAdviceAdapter extends RecyclerView.Adapter<HistoryAdviceAdapter.ViewHolder> {

    /**
     * Kept by reference, and the click handler reads it again at tap time, so a tap sees the list
     * as it is then.
     */
    private List<YourAdviceBean.BodyBean> datas;
    private Context mContext;

    public HistoryAdviceAdapter(Context context, List<YourAdviceBean.BodyBean> datas) {
        this.datas = datas;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = InflateUtils.inflate(R.layout.item_history_advice, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final YourAdviceBean.BodyBean bodyBean = datas.get(position);

        // Every card gets the same 4dp vertical shadow offset, whatever its position.
        holder.shadowViewMain.setShadowDy(DensityUtil.dip2px(mContext, 4));

        // Top/bottom margins are 30/20dp for the first card, 10/80dp for the last and 10/20dp for
        // the rest. With a single item the first branch wins.
        if (position == 0) {  //首位
            holder.shadowViewMain.setShadowMarginTop(DensityUtil.dip2px(mContext, 30));
            holder.shadowViewMain.setShadowMarginBottom(DensityUtil.dip2px(mContext, 20));
        } else if (position == datas.size() - 1) {  //最后一项
            holder.shadowViewMain.setShadowMarginTop(DensityUtil.dip2px(mContext, 10));
            holder.shadowViewMain.setShadowMarginBottom(DensityUtil.dip2px(mContext, 80));
        } else {
            holder.shadowViewMain.setShadowMarginTop(DensityUtil.dip2px(mContext, 10));
            holder.shadowViewMain.setShadowMarginBottom(DensityUtil.dip2px(mContext, 20));
        }

        if (bodyBean != null) {
            holder.contentTxt.setText(bodyBean.getDescribeInfo());
            holder.timeTxt.setText(DateUtils.formateDateToDay(bodyBean.getCreateDate()));

            // Only the exact value "0" means unanswered; any other non-empty value shows answered.
            // A null or empty value also shows unanswered, with the gray icon.
            if (!TextUtils.isEmpty(bodyBean.getIsAnswer())) {

                if (bodyBean.getIsAnswer().equals("0")) {
                    holder.answerIcon.setImageResource(R.mipmap.order_gray);
                    holder.answerTxt.setText("未答复");
                } else {
                    holder.answerIcon.setImageResource(R.mipmap.order_green);
                    holder.answerTxt.setText("已答复");
                }

            } else {
                holder.answerIcon.setImageResource(R.mipmap.order_gray);
                holder.answerTxt.setText("未答复");
            }

        }

        // position is captured as final at bind time and is used to index datas when the card is
        // tapped.
        holder.shadowViewMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AdviceDetailActivity.class);

                Bundle bundle = new Bundle();
                bundle.putString("adviceTitle", datas.get(position).getAdviceTitle());
                bundle.putString("adviceId", datas.get(position).getAdviceId());
                bundle.putString("adviceInfo", datas.get(position).getDescribeInfo());
                bundle.putString("requestDate", datas.get(position).getCreateDate());
                bundle.putInt("position", position);

                List<AdviceInfo> adviceInfos = datas.get(position).getInfoList();
                // The cast requires the list's runtime class to be Serializable, or it throws
                // ClassCastException. A null list passes the cast and is stored as null.
                bundle.putSerializable("adviceInfos", (Serializable) adviceInfos);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return datas == null ? 0 : datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView contentTxt, timeTxt, answerTxt;
        private ImageView answerIcon;
        private ShadowView shadowViewMain;

        public ViewHolder(View itemView) {
            super(itemView);
            shadowViewMain = (ShadowView) itemView.findViewById(R.id.item_history_advice_shadow);
            contentTxt = (TextView) itemView.findViewById(R.id.item_history_content_tv);
            timeTxt = (TextView) itemView.findViewById(R.id.item_history_time_tv);
            answerIcon = (ImageView) itemView.findViewById(R.id.history_advice_answer_icon);
            answerTxt = (TextView) itemView.findViewById(R.id.history_advice_answer_txt);
        }
    }

}
