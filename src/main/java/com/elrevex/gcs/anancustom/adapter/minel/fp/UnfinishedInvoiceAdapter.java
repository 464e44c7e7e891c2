/*
 * Turns a list of InvoiceBean records into order-style cards for a RecyclerView. Each holder
 * inflates item_fragment_order_all once, and each row is filled in onBindViewHolder. Setup that
 * never changes per row happens once in the ViewHolder: two status layouts are hidden and the
 * shadow offset is fixed. Binding sets the service label, the revenue, a date line chosen by
 * service type code and by which times are present, the requirement text, a visibility flag and a
 * width cap for the name. Tapping a card opens MemberDetailActivity for type code "20" and
 * DemandDetailActivity for every other code, passing identifiers taken from the same list.
 */
package com.elrevex.gcs.anancustom.adapter.minel.fp;

import android.app.Activity;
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
import com.elrevex.gcs.anancustom.activity.mine.fp.MemberDetailActivity;
import com.elrevex.gcs.anancustom.bean.fp.InvoiceBean;
import com.elrevex.gcs.anancustom.order.DemandDetailActivity;
import com.elrevex.gcs.anancustom.utils.DateUtils;
import com.elrevex.gcs.anancustom.utils.DecimalUtils;
import com.elrevex.gcs.anancustom.utils.DensityUtil;
import com.elrevex.gcs.anancustom.utils.InflateUtils;
import com.loopeer.shadow.ShadowView;

import java.util.List;

public class UnfinishedInvoiceAdapter extends RecyclerView.Adapter<UnfinishedInvoiceAdapter.ViewHolder> {
    /**
     * Holds the caller's list itself, not a copy, and getItemCount, every bind and every click
     * read it directly. The caller must therefore notify the adapter after changing it.
     */
    private List<InvoiceBean> mInvoiceDatas;
    /**
     * Used for dp conversion and for starting activities. onBindViewHolder also casts it to
     * Activity to measure the window, so an Activity must be passed or binding throws
     * ClassCastException.
     */
    private Context mContext;

    public UnfinishedInvoiceAdapter(Context mContex, List<InvoiceBean> mInvoiceDatas) {
        this.mInvoiceDatas = mInvoiceDatas;
        this.mContext = mContex;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = InflateUtils.inflate(R.layout.item_fragment_order_all, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // The first row gets a 0.5dp top margin, the last row gets an 80dp bottom margin, and all
        // others get 6dp top and 24dp bottom. With a single item, position 0 matches first, so
        // that row keeps the 24dp bottom margin.
        if( position == 0) {
            viewHolder.shadowView.setShadowMarginTop(DensityUtil.dip2px(mContext,0.5f));
            viewHolder.shadowView.setShadowMarginBottom( DensityUtil.dip2px(mContext,24f));
        }else if( position == mInvoiceDatas.size() -1){
            viewHolder.shadowView.setShadowMarginTop(DensityUtil.dip2px(mContext,6f));
            viewHolder.shadowView.setShadowMarginBottom( DensityUtil.dip2px(mContext,80f));
        }else{
            viewHolder.shadowView.setShadowMarginTop(DensityUtil.dip2px(mContext,6f));
            viewHolder.shadowView.setShadowMarginBottom( DensityUtil.dip2px(mContext,24f));
        }
        InvoiceBean invoice = mInvoiceDatas.get(position);
        String serviceName = invoice.getServiceName();
        // The null check must come before contains. Only the matched part is swapped: a name
        // containing "故障维修" is shown with that part replaced by "故障处理", and the rest of the text
        // is kept.
        if (null != serviceName && serviceName.contains("故障维修")) {
            String replaceService = serviceName.replace("故障维修", "故障处理");
            viewHolder.serviceName.setText(replaceService);
        }else{
            viewHolder.serviceName.setText(serviceName);
        }

        //收益
        try{
            // Any exception from formatting the revenue, whatever its cause, falls back to "0.00",
            // so the row still renders.
            viewHolder.revene.setText(DecimalUtils.format2Decimal(invoice.getTotalRevenue()));
        }catch (Exception e){
            viewHolder.revene.setText("0.00");
        }

        //显示服务时间
        String signTime = invoice.getSignTime();//签到时间
        String waitingTime = invoice.getWaitingTime();//等待服务时间
        String serviceType = invoice.getServiceType();//服务类型
        String serviceTypeCode = invoice.getServiceTypeCode();//服务类型编码
        // Both date fields are cleared first because holders are recycled. Any branch below that
        // sets nothing would otherwise leave a previous row's text showing.
        viewHolder.serviceTime.setText("");
        viewHolder.serviceAddressTxt.setText("");

        // For code "20", the date always goes into serviceTime and serviceAddressTxt stays blank.
        // The location, with "市" removed, is prefixed only when both the location and the service
        // date are non-empty.
        if(!TextUtils.isEmpty(serviceTypeCode) && serviceTypeCode.equals("20")){ //会员服务
            if(TextUtils.isEmpty(invoice.getServiceLocation()) || TextUtils.isEmpty((invoice.getServiceDate()))){
                viewHolder.serviceTime.setText(DateUtils.formateDateToDay(invoice.getServiceDate()));
            }else{
                viewHolder.serviceTime.setText(invoice.getServiceLocation().replace("市","")
                        +":"+ "\t\t" + DateUtils.formateDateToDay(invoice.getServiceDate()));
            }
        }else{
            // Other services use the sign-in time first, then the waiting time. With a location,
            // serviceAddressTxt shows "location:" plus two tabs and the date, with "市" removed.
            // Without a location, codes "8" and "10" get fixed labels in serviceAddressTxt, and
            // other codes put only the date in serviceTime. If both times are empty, both fields
            // stay blank for this row.
            String serviceLocation = invoice.getServiceLocation();
            if (!TextUtils.isEmpty(signTime) && !TextUtils.isEmpty(serviceLocation)) {
                if(serviceLocation.contains("市")){
                    String str = serviceLocation.replace("市","");
                    viewHolder.serviceAddressTxt.setText(str+":"+"\t\t" + DateUtils.formateDateToDay(signTime));
                }else{
                    viewHolder.serviceAddressTxt.setText(serviceLocation +":"+ "\t\t" + DateUtils.formateDateToDay(signTime));
                }

            } else if (!TextUtils.isEmpty(waitingTime) && !TextUtils.isEmpty(serviceLocation)) {
                if(serviceLocation.contains("市")){
                    String str = serviceLocation.replace("市","");
                    viewHolder.serviceAddressTxt.setText(str+":"+"\t\t" + DateUtils.formateDateToDay(waitingTime));
                }else{
                    viewHolder.serviceAddressTxt.setText(serviceLocation +":"+ "\t\t" + DateUtils.formateDateToDay(waitingTime));
                }

            } else if (!TextUtils.isEmpty(signTime)) {
                if(!TextUtils.isEmpty(serviceTypeCode) && serviceTypeCode.equals("8")){
                    viewHolder.serviceAddressTxt.setText("专家:" +"\t\t" + DateUtils.formateDateToDay(signTime));
                }else if(!TextUtils.isEmpty(serviceTypeCode) && serviceTypeCode.equals("10")){
                    viewHolder.serviceAddressTxt.setText("售前:" +"\t\t" + DateUtils.formateDateToDay(signTime));
                }else{
                    viewHolder.serviceTime.setText(DateUtils.formateDateToDay(signTime) );
                }
            } else if (!TextUtils.isEmpty(waitingTime)) {
                if(!TextUtils.isEmpty(serviceTypeCode) && serviceTypeCode.equals("8")){
                    viewHolder.serviceAddressTxt.setText("专家:" +"\t\t" + DateUtils.formateDateToDay(waitingTime));
                }else if(!TextUtils.isEmpty(serviceTypeCode) && serviceTypeCode.equals("10")){
                    viewHolder.serviceAddressTxt.setText("售前:" +"\t\t" + DateUtils.formateDateToDay(waitingTime));
                }else{
                    viewHolder.serviceTime.setText(DateUtils.formateDateToDay(waitingTime) );
                }
            }
        }

        // The content is prefixed with the "服务要求：" label only when it is non-empty.
        String serviceContent = invoice.getServiceContent();
        // An empty service content clears tvRequire.
        if (!TextUtils.isEmpty(serviceContent)) {
            viewHolder.tvRequire.setText("服务要求：" + serviceContent);
        } else {
            viewHolder.tvRequire.setText("");
        }

        Integer enterpriseFlag = invoice.getEnterpriseFlag();

        // enterpriseFlag is a boxed Integer, so it is null-checked before unboxing. Only the value
        // 1 shows tv_lingzhu; null or any other value hides it with GONE, so it takes no space.
        if (enterpriseFlag != null && enterpriseFlag == 1) {
            viewHolder.tv_lingzhu.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_lingzhu.setVisibility(View.GONE);
        }

        //处理长字体
        int[] myWindowDisplay = DensityUtil.getMyWindowDisplay((Activity) mContext);
        // Index 0 of the returned array is used as the window width in pixels.
        int winWidth = myWindowDisplay[0];
        int getWid ;
        // The flag that shows tv_lingzhu also reserves more room beside the name: 108dp instead of
        // 75dp.
        if(enterpriseFlag != null && enterpriseFlag == 1){
            getWid = DensityUtil.dip2px(mContext,108);
        }else{
            getWid = DensityUtil.dip2px(mContext,75);
        }
        // If dip2px turns 108dp into 324px, a 1080px window caps the name at 1080 - 324 = 756px.
        int textWidth = winWidth- getWid ;
        viewHolder.serviceName.setMaxWidth(textWidth);

        //item 点击事件
        viewHolder.shadowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The target screen is chosen from the type code of the bean at the position
                // captured when the row was bound.
                InvoiceBean invoiceBean = mInvoiceDatas.get(position);
                String serviceTypeCode = invoiceBean.getServiceTypeCode();
                if(!TextUtils.isEmpty(serviceTypeCode) && serviceTypeCode.equals("20")){
                    Intent it = new Intent(mContext, MemberDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // Member cards send only memberId.
                    bundle.putString("memberId", mInvoiceDatas.get(position).getMemberId());
                    it.putExtras(bundle);
                    mContext.startActivity(it);
                } else {
                    // Other cards send ticketId, the fixed flag "uninvoice" and the creation date
                    // under "time", all read from the bean captured at bind time.
                    Intent it = new Intent(mContext, DemandDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("ticketId", invoice.getTicketId());
                    bundle.putString("flg", "uninvoice");
                    bundle.putString("time", invoice.getCreateDate());
                    it.putExtras(bundle);
                    mContext.startActivity(it);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before data arrives.
        return mInvoiceDatas == null ? 0 : mInvoiceDatas.size();
    }

    /**
     * Declared non-static so its constructor can use the adapter's mContext to convert the fixed
     * 4dp shadow offset.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView serviceName;//服务名称
        private TextView revene;//服务收益
        private TextView tvRequire;//服务要求
        private RelativeLayout orderStatusRl;//状态包装
        private RelativeLayout order_rl_youxuan;//优选标签包装
        private TextView serviceTime;
        private TextView tv_lingzhu;
        private ShadowView shadowView;//item最外层包装
        private TextView serviceAddressTxt;

        public ViewHolder(View itemView) {
            super(itemView);
            serviceName = itemView.findViewById(R.id.item_fragment_order_all_tv_content);
            revene = itemView.findViewById(R.id.item_fragment_order_all_tv_price);
            shadowView = itemView.findViewById(R.id.item_fragment_order_all_main);
            shadowView.setShadowDy(DensityUtil.dip2px(mContext, 4f));//阴影-固定写死
            serviceAddressTxt = itemView.findViewById(R.id.item_order_service_address);
            serviceTime = itemView.findViewById(R.id.item_order_service_time);
            orderStatusRl = itemView.findViewById(R.id.item_order_status_rl);
            // orderStatusRl and order_rl_youxuan are hidden once, at creation. onBindViewHolder
            // never touches them, so they stay hidden after recycling.
            orderStatusRl.setVisibility(View.GONE);
            order_rl_youxuan = itemView.findViewById(R.id.item_order_status_rl_youxuan);
            order_rl_youxuan.setVisibility(View.GONE);
            tvRequire = itemView.findViewById(R.id.item_fragment_order_all_tv_require);
            tv_lingzhu = itemView.findViewById(R.id.item_fragment_order_all_tv_xuan_lingzhu);
        }
    }
}
