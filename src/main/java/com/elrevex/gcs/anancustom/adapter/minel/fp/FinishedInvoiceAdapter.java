/*
 * Binds a list of InvoiceBean records into finished-invoice cards in a RecyclerView, and opens
 * InvoiceDetailActivity when a card is tapped. The constructor keeps the context and the list.
 * onBindViewHolder reads the bean at the given position, sets the card's width and shadow margins
 * from its place in the list, and fills in the amount, implementer, date and status icon. The
 * bean's apply expense type decides what the implementer row shows: a service label, the service
 * name, or a shortened implementer list. The inner ViewHolder reads the adapter's context, so it
 * can only be built through an adapter instance.
 */
package com.elrevex.gcs.anancustom.adapter.minel.fp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.mine.fp.InvoiceDetailActivity;
import com.elrevex.gcs.anancustom.bean.fp.InvoiceBean;
import com.elrevex.gcs.anancustom.utils.DateUtils;
import com.elrevex.gcs.anancustom.utils.DecimalUtils;
import com.elrevex.gcs.anancustom.utils.DensityUtil;
import com.elrevex.gcs.anancustom.utils.InflateUtils;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.loopeer.shadow.ShadowView;

import java.util.List;

public class FinishedInvoiceAdapter extends RecyclerView.Adapter<FinishedInvoiceAdapter.ViewHolder> {
    /**
     * The list is held by reference. getItemCount treats null as empty, but onBindViewHolder and
     * the click handler index into it directly.
     */
    private List<InvoiceBean> mInvoiceDatas;
    private Context mContext;

    public FinishedInvoiceAdapter(Context context, List<InvoiceBean> invoiceDatas) {
        this.mInvoiceDatas = invoiceDatas;
        this.mContext = context;
    }

    @Override
    public FinishedInvoiceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = InflateUtils.inflate(R.layout.item_invoice, null, false);
        return new ViewHolder(view);
    }

    /**
     * Fills one card from the bean at this position. Each view it touches gets its state set in
     * both branches (visibility, text, icon), because holders are recycled between positions.
     */
    @Override
    public void onBindViewHolder(final FinishedInvoiceAdapter.ViewHolder holder, final int position) {

        //设置阴影
        if (position == 0) {
            // The first card gets a 0.5dp top margin, the last card an 80dp bottom margin, and the
            // others 6dp top and 24dp bottom. With a single item only this first branch runs.
            holder.shadowView.setShadowMarginTop(DensityUtil.dip2px(mContext, 0.5f));
            holder.shadowView.setShadowMarginBottom(DensityUtil.dip2px(mContext, 24f));
        } else if (position == mInvoiceDatas.size() - 1) {
            holder.shadowView.setShadowMarginTop(DensityUtil.dip2px(mContext, 6f));
            holder.shadowView.setShadowMarginBottom(DensityUtil.dip2px(mContext, 80f));
        } else {
            holder.shadowView.setShadowMarginTop(DensityUtil.dip2px(mContext, 6f));
            holder.shadowView.setShadowMarginBottom(DensityUtil.dip2px(mContext, 24f));
        }

        final InvoiceBean invoice = mInvoiceDatas.get(position);
        Integer applyExpenseType = invoice.getApplyExpenseType();

        // Expense type 1 shows the service label; a null type or any other type hides it.
        if (applyExpenseType != null && applyExpenseType==1) {
            holder.tv_service.setVisibility(View.VISIBLE);
        } else {
            holder.tv_service.setVisibility(View.GONE);
        }
        holder.revene.setText(DecimalUtils.format2Decimal(invoice.getInvoiceAmount()));

        // Type 3 hides the implementer value and reuses the title view for the service name. Other
        // types restore the title text and show the implementer again.
        if (applyExpenseType != null && applyExpenseType==3) {
            holder.worker.setVisibility(View.GONE);
            holder.worker_ss.setText(invoice.getServiceName());
        } else {
            holder.worker_ss.setText("实施方:");
            holder.worker.setVisibility(View.VISIBLE);
            String strWork = "";
            String workers = invoice.getWorkers();
            // Only a slash-separated list is shortened. Each segment keeps just the text after its
            // opening bracket, cut to a per-segment length.
            if (!TextUtils.isEmpty(workers) && workers.contains("/")) {
                String[] split = workers.split("/");
                LogUtils.MyAllLogE("//...split：" + split.length);
                // The allowance per segment shrinks as segments are added: 2 segments give 5
                // characters, and 7 or more segments are clamped to 1.
                int length = 7 - split.length;
                if (length <= 0) length = 1;
                for (int i = 0; i < split.length; i++) {
                    String str = split[i];
                    LogUtils.MyAllLogE("//...str：" + str);
                    // Full-width and ASCII opening brackets are handled the same way. A segment
                    // with neither bracket adds nothing, and the kept pieces are joined with no
                    // separator.
                    if (str.contains("（")) {
                        int start = split[i].indexOf("（");
                        // Example: "A(abcdefgh)/B(xy)" gives length 5. "A(abcdefgh)" is 11
                        // characters, which is more than 7, so it becomes "abcde...". "B(xy)" is
                        // only 5 characters and is kept whole, so the result is "abcde...B(xy)".
                        if (str.length() > start + 1 + length) {
                            String substring = split[i].substring(start + 1, start + 1 + length);
                            substring = substring + "...";
                            strWork = strWork + substring;
                        } else {
                            strWork = strWork + split[i];
                        }
                    } else if (str.contains("(")) {
                        int start = split[i].indexOf("(");
                        if (str.length() > start + 1 + length) {
                            String substring = split[i].substring(start + 1, start + 1 + length);
                            substring = substring + "...";
                            strWork = strWork + substring;
                        } else {
                            strWork = strWork + split[i];
                        }
                    }
                }
                LogUtils.MyAllLogE("//...strWork：" + strWork);
                holder.worker.setText(strWork);
            } else {
                // Without a slash, the raw value is shown as it is, including when it is null or
                // empty.
                holder.worker.setText(invoice.getWorkers());
            }
        }
        holder.serviceTime.setText(DateUtils.formateDateToDay(invoice.getCreateDate()));
        holder.status.setText(invoice.getInvoiceStatusText());

        // Either of these two withdrawn-status texts gets the gray icon; every other status,
        // including an empty one, gets the green icon.
        if (!TextUtils.isEmpty(invoice.getInvoiceStatusText()) && (invoice.getInvoiceStatusText().equals("已撤销") || invoice.getInvoiceStatusText().equals("已撤回申请"))) {
            holder.imageStatus.setImageResource(R.mipmap.order_gray);
        } else {
            holder.imageStatus.setImageResource(R.mipmap.order_green);
        }
        // The card is sized to the screen width minus 60dp. This is recomputed on every bind.
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth - DensityUtil.dip2px(mContext, 60f), ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.mRlMain.setLayoutParams(params);
        // The listener reads the list again with the position captured when the card was bound.
        holder.mRlMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InvoiceBean invoiceBean = mInvoiceDatas.get(position);
                Intent it = new Intent(mContext, InvoiceDetailActivity.class);
                Bundle bundle = new Bundle();
                Integer applyExpenseType = invoiceBean.getApplyExpenseType();
                // Type 3 adds an extra flag to the extras; the detail screen receives it only for
                // that type.
                if (applyExpenseType != null && applyExpenseType == 3) {
                    bundle.putString("isMemberCode","1");
                }

                bundle.putString("invoiceId", mInvoiceDatas.get(position).getInvoiceId());
                bundle.putString("fromWhere","list");
                bundle.putString("applyType", invoiceBean.getApplyType());
                // String concatenation turns a null type into the text "null" rather than leaving
                // the extra out.
                bundle.putString("applyExpenseType", invoiceBean.getApplyExpenseType()+"");
                it.putExtras(bundle);
                mContext.startActivity(it);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so the list view shows nothing.
        return mInvoiceDatas == null ? 0 : mInvoiceDatas.size();
    }

    /**
     * A non-static inner class, because its constructor needs the adapter's mContext to convert dp
     * values.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageStatus;// 发票状态图标
        private TextView revene;// 发票金额
        private TextView status;// 发票状态
        private TextView worker;// 实施方
        private TextView worker_ss;// 实施方标题
        private TextView tv_service;
        private TextView serviceTime;// 时间
        private RelativeLayout mRlMain;// 主布局
        private ShadowView shadowView;//阴影布局

        public ViewHolder(View itemView) {
            super(itemView);
            imageStatus = (ImageView) itemView.findViewById(R.id.item_fragment_order_all_per);
            revene = (TextView) itemView.findViewById(R.id.item_invoice_tv_revene);
            status = (TextView) itemView.findViewById(R.id.item_invoice_tv_status);
            worker = (TextView) itemView.findViewById(R.id.item_invoice_tv_worker);
            worker_ss = (TextView) itemView.findViewById(R.id.item_invoice_tv_ss);
            tv_service = (TextView) itemView.findViewById(R.id.item_invoice_tv_service);
            serviceTime = (TextView) itemView.findViewById(R.id.item_invoice_tv_time);
            mRlMain = (RelativeLayout) itemView.findViewById(R.id.item_invoice_rl_main);
            shadowView = (ShadowView) itemView.findViewById(R.id.item_invoice_shadow_view);
            // The vertical shadow offset does not depend on position, so it is set once here,
            // while the margins are set on every bind.
            shadowView.setShadowDy(DensityUtil.dip2px(mContext, 4f));
        }
    }
}
