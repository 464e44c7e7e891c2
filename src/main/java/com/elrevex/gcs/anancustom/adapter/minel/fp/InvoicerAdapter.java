/*
 * Binds InvoiceBean records into cards for the invoiceable-items list, and opens
 * DemandDetailActivity for a card's ticket when the card is tapped. The apply expense type string
 * passed to the constructor applies to every card. "1" adds a service fee line, "2" relabels the
 * implementer row to show the service location, and an empty value or "0" leaves the default
 * layout. onBindViewHolder first sets shadow margins by position, then fills the service name,
 * revenue, workers and date. It applies the type-specific changes last so they can override those
 * defaults.
 */
package com.elrevex.gcs.anancustom.adapter.minel.fp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.bean.fp.InvoiceBean;
import com.elrevex.gcs.anancustom.order.DemandDetailActivity;
import com.elrevex.gcs.anancustom.utils.DecimalUtils;
import com.elrevex.gcs.anancustom.utils.DensityUtil;
import com.elrevex.gcs.anancustom.utils.InflateUtils;
import com.loopeer.shadow.ShadowView;

import java.util.List;

/**
 * 可开发票页面的适配器
 */
public class InvoicerAdapter extends RecyclerView.Adapter<InvoicerAdapter.ViewHolder> {

    private List<InvoiceBean> mInvoiceDatas;
    private Context mContext;
    /**
     * Compared as a string. Only "1" and "2" change the card; any other value, like "0" or empty,
     * leaves the defaults in place.
     */
    private String mApplyExpenseType;//申请费用类型


    public InvoicerAdapter(Context context, List<InvoiceBean> invoiceDatas, String applyExpenseType) {
        this.mInvoiceDatas = invoiceDatas;
        this.mContext = context;
        this.mApplyExpenseType = applyExpenseType;
    }

    @Override
    public InvoicerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = InflateUtils.inflate(R.layout.item_no_invoice, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final InvoicerAdapter.ViewHolder holder, final int position) {

        //设置阴影
        if (position == 0) {
            // The first card gets a 30dp top margin, the last card an 80dp bottom margin, and the
            // others 6dp top and 24dp bottom.
            holder.shadowView.setShadowMarginTop(DensityUtil.dip2px(mContext, 30f));
            holder.shadowView.setShadowMarginBottom(DensityUtil.dip2px(mContext, 24f));
        } else if (position == mInvoiceDatas.size() - 1) {
            holder.shadowView.setShadowMarginTop(DensityUtil.dip2px(mContext, 6f));
            holder.shadowView.setShadowMarginBottom(DensityUtil.dip2px(mContext, 80f));
        } else{
            holder.shadowView.setShadowMarginTop(DensityUtil.dip2px(mContext, 6f));
            holder.shadowView.setShadowMarginBottom(DensityUtil.dip2px(mContext, 24f));
        }

        // Declared final so the click listener below can use the same bean.
        final InvoiceBean invoice = mInvoiceDatas.get(position);

        //隐藏可开发票的标题
        holder.invoiceTv.setVisibility(View.GONE);

        String serviceName = invoice.getServiceName();
        // The substitution changes only the displayed text. Every occurrence of the phrase is
        // replaced, and a null name is shown as given.
        if (serviceName != null && serviceName.contains("故障维修")) {
            holder.serviceName.setText(serviceName.replace("故障维修", "故障处理"));
        } else {
            holder.serviceName.setText(serviceName);
        }
        holder.revene.setText(DecimalUtils.format2Decimal(invoice.getTotalRevenue()));
        String workers = invoice.getWorkers();
        // An empty or null value is shown as blank, so a recycled card never keeps the previous
        // item's text.
        if (!TextUtils.isEmpty(workers)) {
            holder.servicer.setText(workers);
        } else {
            holder.servicer.setText("");
        }
        String serviceTime = invoice.getServiceTime();
            // Keeps only the text before the first space. For example, a value holding a date and
            // a time shows just the date part.
            if (!TextUtils.isEmpty(serviceTime)) {
                if (serviceTime.contains(" ")) {
                    String subTime = serviceTime.substring(0, serviceTime.indexOf(" "));
                    holder.serviceTime.setText(subTime);
                } else{
                    holder.serviceTime.setText(serviceTime);
                }
        } else {
            holder.serviceTime.setText("");
        }
        // Passes the ticket id and the creation date, under the key "time", to the detail screen.
        holder.rlMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext, DemandDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("ticketId", invoice.getTicketId());
                bundle.putString("time", invoice.getCreateDate());
                it.putExtras(bundle);
                mContext.startActivity(it);
            }
        });

        // Runs after the default texts are set, so type "2" can overwrite the servicer text filled
        // in above.
        if (!TextUtils.isEmpty(mApplyExpenseType) && !mApplyExpenseType.equals("0")) {
            if (mApplyExpenseType.equals("1")) {
                //服务费类型
                holder.tv_service.setVisibility(View.VISIBLE);
                // The fee is added as it is, without the two-decimal formatting used for the
                // revenue.
                holder.tv_service.setText("服务费：¥" + invoice.getManagementFee());
            } else if (mApplyExpenseType.equals("2")) {
                holder.tv_implementer.setText("实施地点:");
                holder.tv_space.setVisibility(View.GONE);
                String serviceLocation = invoice.getServiceLocation();
                // An empty location leaves the workers text in place under the location label.
                if (!TextUtils.isEmpty(serviceLocation)) {
                    holder.servicer.setText(serviceLocation);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mInvoiceDatas == null ? 0 : mInvoiceDatas.size();
    }

    /**
     * A non-static inner class, because its constructor needs the adapter's mContext to convert dp
     * values.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView invoiceTv;// 可开发票标题tv
        private TextView serviceName;// 服务名称
        private TextView revene;// 金额
        private TextView servicer;
        private TextView serviceTime;
        private RelativeLayout rlMain;// 主布局
        private ShadowView shadowView;
        private TextView tv_implementer;//实施人/实施地点:
        private TextView tv_space;//时间前面的空格
        private TextView tv_service;//服务费
        public ViewHolder(View itemView) {
            super(itemView);
            invoiceTv = (TextView) itemView.findViewById(R.id.item_no_invoice_tv);
            serviceName = (TextView) itemView.findViewById(R.id.item_no_invoice_service_name);
            revene = (TextView) itemView.findViewById(R.id.item_no_invoice_tv_price);
            servicer = (TextView) itemView.findViewById(R.id.item_no_invoice_tv_service_content);
            serviceTime = (TextView) itemView.findViewById(R.id.item_no_invoice_tv_service_time);
            rlMain = (RelativeLayout) itemView.findViewById(R.id.item_no_invoice_main_rl);
            shadowView = (ShadowView) itemView.findViewById(R.id.item_no_invoice_shadowview);
            tv_implementer = (TextView) itemView.findViewById(R.id.item_no_invoice_tv_implementer);
            tv_space = (TextView) itemView.findViewById(R.id.item_no_invoice_tv_space);
            tv_service = (TextView) itemView.findViewById(R.id.item_invoice_tv_service);
            // The vertical shadow offset does not depend on position, so it is set once when the
            // holder is created.
            shadowView.setShadowDy(DensityUtil.dip2px(mContext, 4f));
        }
    }
}
