/*
 * Lists the user's service rights as shadowed cards showing service name, status with an icon,
 * location with a day-level date, and an amount to two decimals. Margins depend on position, and
 * each text field has its own fallback when data is missing. Tapping a card opens
 * DemandDetailActivity with the entry's ticket id through goTo.
 */
package com.elrevex.gcs.anancustom.mine.adapter;

import android.app.Activity;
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
import com.elrevex.gcs.anancustom.bean.minel.MysafeguardBean;
import com.elrevex.gcs.anancustom.order.DemandDetailActivity;
import com.elrevex.gcs.anancustom.utils.DateUtils;
import com.elrevex.gcs.anancustom.utils.DecimalUtils;
import com.elrevex.gcs.anancustom.utils.DensityUtil;
import com.elrevex.gcs.anancustom.utils.InflateUtils;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.loopeer.shadow.ShadowView;

import java.util.List;

/**
 * 我的权益
 */
public class MyRightsAdapter extends RecyclerView.Adapter<MyRightsAdapter.ViewHolder> {

    /**
     * Holds the Activity given to the constructor; used for dp conversion, colors of the shadow
     * and for starting activities.
     */
    private Context mContext;
    private List<MysafeguardBean.BodyBean> mList;

    public MyRightsAdapter(Activity context, List<MysafeguardBean.BodyBean> list){
        mContext = context;
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = InflateUtils.inflate(R.layout.item_my_rights, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Top/bottom margins are 30/20dp for the first card, 20/80dp for the last and 10/20dp for
        // the rest. A single-item list takes the first branch.
        if (position == 0) {  //首位
            holder.shadowView.setShadowMarginTop(DensityUtil.dip2px(mContext, 30));
            holder.shadowView.setShadowMarginBottom(DensityUtil.dip2px(mContext, 20));
        } else if (position == mList.size() - 1) {   //最后一条
            holder.shadowView.setShadowMarginTop(DensityUtil.dip2px(mContext, 20));
            holder.shadowView.setShadowMarginBottom(DensityUtil.dip2px(mContext, 80));
        } else {
            holder.shadowView.setShadowMarginTop(DensityUtil.dip2px(mContext, 10));
            holder.shadowView.setShadowMarginBottom(DensityUtil.dip2px(mContext, 20));
        }

        final MysafeguardBean.BodyBean bean = mList.get(position);

        String serviceName = bean.getServiceName();

        // Every occurrence of "故障维修" is shown as "故障处理", and other names are shown unchanged. The
        // null check keeps contains from throwing.
        if (serviceName != null && serviceName.contains("故障维修")) {
            String replaceService = serviceName.replace("故障维修", "故障处理");
            LogUtils.MyAllLogE("//开发票....replaceService：" + replaceService);
            holder.tvContent.setText(replaceService);
        } else {
            LogUtils.MyAllLogE("//开发票....serviceName：" + serviceName);
            holder.tvContent.setText(serviceName);
        }

        if (!TextUtils.isEmpty(bean.getRightsStatus())) {
            holder.tvStatus.setText(bean.getRightsStatus());

            // A status containing "结束" gets the gray icon, and every other non-empty status gets
            // right_per.
            if (bean.getRightsStatus().contains("结束")) {
                holder.perImage.setImageResource(R.mipmap.gray_per);
            } else {
                holder.perImage.setImageResource(R.mipmap.right_per);
            }
        } else {
            // Both text and drawable are cleared so a reused row does not keep the previous
            // entry's status.
            holder.tvStatus.setText("");
            holder.perImage.setImageDrawable(null);
        }

        // Location drops every "市" character and is followed by a colon, two tabs and the date.
        // For example, "上海市" becomes "上海:\t\t" plus the day. The creation date is preferred and
        // the waiting time is the fallback; with no location only the date shows.
        if (!TextUtils.isEmpty(bean.getServiceLocaltion())) {

            if (!TextUtils.isEmpty(bean.getCreateDate())) {
                holder.serviceAddress.setText(bean.getServiceLocaltion().replace("市", "") + ":\t\t" + DateUtils.formateDateToDay(bean.getCreateDate()));
            } else {
                holder.serviceAddress.setText(bean.getServiceLocaltion().replace("市", "") + ":\t\t" + DateUtils.formateDateToDay(bean.getWaitingTime()));
            }

        } else {

            if (!TextUtils.isEmpty(bean.getCreateDate())) {
                holder.serviceAddress.setText(DateUtils.formateDateToDay(bean.getCreateDate()));
            } else {
                holder.serviceAddress.setText(DateUtils.formateDateToDay(bean.getWaitingTime()));
            }

        }

        // The amount is formatted by DecimalUtils.format2Decimal.
        holder.tvPrice.setText(DecimalUtils.format2Decimal(bean.getTotalRevenue()));

        // bean is captured at bind time, so a tap opens the ticket of the entry this row was bound
        // to.
        holder.shadowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("ticketId", bean.getTicketId());
                goTo(mContext, DemandDetailActivity.class, bundle);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvContent, tvStatus, tvPrice;
        private ShadowView shadowView;
        private ImageView perImage;
        private TextView serviceAddress;

        public ViewHolder(View itemView) {
            super(itemView);
            tvContent = (TextView) itemView.findViewById(R.id.item_fragment_order_all_tv_content);
            tvPrice = (TextView) itemView.findViewById(R.id.item_fragment_order_all_tv_price);
            tvStatus = (TextView) itemView.findViewById(R.id.item_fragment_order_all_tv_status);

            shadowView = (ShadowView) itemView.findViewById(R.id.item_fragment_order_all_main);
            // The ViewHolder is an inner class and reads the adapter's mContext. The shadow offset
            // is fixed, so it is set once per holder rather than on each bind.
            shadowView.setShadowDy(DensityUtil.dip2px(mContext, 4));
            serviceAddress = (TextView) itemView.findViewById(R.id.item_order_service_address);
            perImage = (ImageView) itemView.findViewById(R.id.item_fragment_order_all_per);
        }
    }

    /**
     * Starts the activity through mContext, not through the from argument.
     */
    protected void goTo(Context from, Class<? extends Activity> to, Bundle extras) {
        Intent intent = new Intent(from, to);
        intent.putExtras(extras);
        mContext.startActivity(intent);
    }
}
