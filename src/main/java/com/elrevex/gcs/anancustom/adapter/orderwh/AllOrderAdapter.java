/*
 * Shows each OrdersAllBean as an order row with its service content, price, status name,
 * appointment day and address, and opens a detail screen when the row is tapped. The list passed
 * to the constructor is kept by reference. Each ViewHolder looks up its views once and sets a
 * shadow offset when it is created, and onBindViewHolder fills those views for each position. A
 * tap on the row's ShadowView passes the bean's demand id to DemandDetailActivity through goTo.
 */
package com.elrevex.gcs.anancustom.adapter.orderwh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.bean.orders.OrdersAllBean;
import com.elrevex.gcs.anancustom.order.DemandDetailActivity;
import com.elrevex.gcs.anancustom.utils.DateUtils;
import com.elrevex.gcs.anancustom.utils.DecimalUtils;
import com.elrevex.gcs.anancustom.utils.DensityUtil;
import com.elrevex.gcs.anancustom.utils.InflateUtils;
import com.loopeer.shadow.ShadowView;

import java.util.List;

/**
 *
 *全部订单页面的适配器
 */
public class AllOrderAdapter extends RecyclerView.Adapter<AllOrderAdapter.ViewHolder> {


    private String itemAddtrss = "";

    private Context mContext;
    private List<OrdersAllBean> mList;

    /**
     * An Activity is required here, and it is stored as the Context that both starts the detail
     * screen and sizes the row shadow.
     */
    public AllOrderAdapter(Activity context, List<OrdersAllBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public AllOrderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = InflateUtils.inflate(R.layout.item_fragment_order_all, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(AllOrderAdapter.ViewHolder holder, final int position) {
        // The bean is declared final so the click listener can capture it; the listener is
        // replaced on every bind, so a recycled row always opens the order it currently shows.
        final OrdersAllBean bean = mList.get(position);
        holder.tvContent.setText(bean.getServiceContent());
        holder.tvPrice.setText(DecimalUtils.format2Decimal(bean.getMoney()));
        holder.tvStatus.setText(bean.getFdStatusName());
        holder.serviceTime.setText(DateUtils.formateDateToDay(bean.getAppointedTime()));
        holder.serviceAddress.setText(bean.getFdAddress());
        holder.llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseWhichActivityByStatus(bean);
            }
        });
    }


    /**
     * Whatever the bean's status is, this opens DemandDetailActivity, and the only thing it passes
     * is the demand id under the key ticketId.
     */
    private void chooseWhichActivityByStatus(OrdersAllBean bean) {
        Bundle bundle = new Bundle();
        bundle.putString("ticketId", bean.getDemandId());
        goTo(mContext, DemandDetailActivity.class, bundle);
    }


    @Override
    public int getItemCount() {
         // A null list gives zero rows instead of throwing.
         if (mList == null)
            return 0;
         else
             return mList.size();
    }


    /**
     * Copies every extra in the bundle into a new intent aimed at the target Activity class.
     */
    protected void goTo(Context from, Class<? extends Activity> to, Bundle extras) {
        Intent intent = new Intent(from, to);
        intent.putExtras(extras);
        mContext.startActivity(intent);
    }



    class ViewHolder extends RecyclerView.ViewHolder {





        private TextView tvContent;
        private TextView tvPrice;
        private TextView tvStatus;
        private ShadowView llMain;
        private TextView serviceTime;
        private TextView serviceAddress;
        private ImageView perImage;

        public ViewHolder(View itemView) {
            super(itemView);

            tvContent = (TextView) itemView.findViewById(R.id.item_fragment_order_all_tv_content);
            tvPrice = (TextView) itemView.findViewById(R.id.item_fragment_order_all_tv_price);
            tvStatus = (TextView) itemView.findViewById(R.id.item_fragment_order_all_tv_status);
            llMain = (ShadowView) itemView.findViewById(R.id.item_fragment_order_all_main);
            // Converts 4 dp to pixels through the enclosing adapter's context, which this inner
            // class can reach because it is not static.
            llMain.setShadowDy(DensityUtil.dip2px(mContext, 4));

            serviceTime = (TextView) itemView.findViewById(R.id.item_order_service_time);
            serviceAddress = (TextView) itemView.findViewById(R.id.item_order_service_address);
            perImage = (ImageView) itemView.findViewById(R.id.item_fragment_order_all_per);
        }
    }


}
