/*
 * Renders order cards in a single layout and fills them according to three flags on each
 * OrderFaultBean. A faultFlag of "1" shows fault data, a childFlag of "1" shows device-request
 * data, and a wbFlag of "1" shows maintenance data. The three blocks run in that order, so when
 * more than one flag is set, later blocks overwrite the titles and values written by earlier ones.
 * A status icon is picked from the status code. Tapping a card opens CheckDetailsActivity for
 * maintenance orders and FaultDetailsActivity otherwise.
 */
package com.elrevex.gcs.anancustom.adapter.fault;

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
import com.elrevex.gcs.anancustom.activity.Fault.FaultDetailsActivity;
import com.elrevex.gcs.anancustom.activity.check.CheckDetailsActivity;
import com.elrevex.gcs.anancustom.bean.fault.OrderFaultBean;
import com.elrevex.gcs.anancustom.utils.DensityUtil;
import com.elrevex.gcs.anancustom.utils.InflateUtils;
import com.loopeer.shadow.ShadowView;

import java.util.List;

public class OrdersFaultAdapter extends RecyclerView.Adapter<OrdersFaultAdapter.ViewHolder> {

    /**
     * These are view-type codes chosen by getItemViewType. Every code inflates the same layout,
     * but RecyclerView pools holders by type, so a holder is only reused for rows of the same
     * code.
     */
    private final int ITEM_POS_0 = 0;
    private final int ITEM_POS_OTHER = 1;
    private final int ITEM_POS_TOP_30 = 2;
    private final int ITEM_POS_DIS_30 = 3;

    private Context mContext;
    private List<OrderFaultBean> mList;
    /**
     * A caller-chosen mode that is read only by getItemViewType.
     */
    private int from;
    private String itemAddtrss = "";

    /**
     * The list is kept by reference, so the caller's later changes show up after a notify call.
     */
    public OrdersFaultAdapter(Activity context, List<OrderFaultBean> list, int from){
        this.mContext=context;
        this.mList=list;
        this.from = from;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        // All four branches inflate item_fragment_order_fault. The type changes only which
        // recycled holders can be reused.
        if (viewType == ITEM_POS_0){
            view= InflateUtils.inflate(R.layout.item_fragment_order_fault,parent,false);
        }else if (viewType == ITEM_POS_DIS_30){
            view= InflateUtils.inflate(R.layout.item_fragment_order_fault,parent,false);
        }else if (viewType == ITEM_POS_TOP_30){
            view= InflateUtils.inflate(R.layout.item_fragment_order_fault,parent,false);
        }else {
            view= InflateUtils.inflate(R.layout.item_fragment_order_fault,parent,false);
        }

        return new ViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {


        // With from 0 or 1, position 0 maps to ITEM_POS_0 and every other position maps to
        // ITEM_POS_DIS_30. For example, from=1 with position=4 gives ITEM_POS_DIS_30.
        if (from==0 || from==1){
            if (position ==0) {
                return ITEM_POS_0;
            }else {
                return ITEM_POS_DIS_30;
            }
        }else {
            // With from 3, position 0 returns ITEM_POS_0 here. Other positions fall through to the
            // checks below.
            if (position==0 && (from==3)){
                if (position ==0){
                    return ITEM_POS_0;
                }else {
                    return ITEM_POS_OTHER;
                }
            }

            // With from 2, position 0 returns ITEM_POS_TOP_30. Every other remaining case gives
            // ITEM_POS_0 at position 0 and ITEM_POS_OTHER elsewhere; for example, from=2 with
            // position=5 gives ITEM_POS_OTHER.
            if (position==0 && (from==2)){
                return ITEM_POS_TOP_30;
            }else {
                if (position ==0){
                    return ITEM_POS_0;
                }else {
                    return ITEM_POS_OTHER;
                }
            }
        }


    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {


        final OrderFaultBean faultBean=mList.get(position);
        // An empty status name clears the view, so a recycled card never shows another order's
        // status.
        String status=faultBean.getFdStatusName();
        if (!TextUtils.isEmpty(status)){
            holder.fault_tv_status.setText(status);
        }else {
            holder.fault_tv_status.setText("");
        }

        String demandRequestFlag = faultBean.getFaultFlag();
        // Only the exact string "1" counts; null, empty or any other value hides the fault tab.
        if (!TextUtils.isEmpty(demandRequestFlag) && demandRequestFlag.equals("1")){
            holder.fault_tv_faultTab.setVisibility(View.VISIBLE);

            String number=faultBean.getDemandId();
            if (!TextUtils.isEmpty(number)){
                holder.fault_tv_number.setText(number);
            }else {
                holder.fault_tv_number.setText("");
            }

            String content=faultBean.getFdDetails();
            if (!TextUtils.isEmpty(content)){
                holder.fault_tv_content.setText(content);
            }else {
                holder.fault_tv_content.setText("");
            }

            String place=faultBean.getFdAddress();
            if (!TextUtils.isEmpty(place)){
                holder.fault_tv_place.setText(place);
            }else {
                holder.fault_tv_place.setText("");
            }

            // INVISIBLE keeps the order-key label's space in the layout, whereas GONE would let
            // the row collapse.
            holder.item_tv_order_key.setVisibility(View.INVISIBLE);
            // A recycled card may still hold a device request's or maintenance order's titles.
            holder.fault_tv_orderNo.setText("");
            holder.tv_order_num_title.setText("故障编号");
            holder.tv_order_describe_title.setText("故障内容");
            holder.tv_order_money_title.setText("故障地址");

        }else {
            holder.fault_tv_faultTab.setVisibility(View.GONE);
        }


        String childFlag = faultBean.getChildFlag();
        // Device-request orders show the order-key row and reuse the same three value views under
        // device titles.
        if (!TextUtils.isEmpty(childFlag) && childFlag.equals("1")){

            holder.fault_tab_son.setVisibility(View.VISIBLE);

            //显示工单号
            holder.item_tv_order_key.setVisibility(View.VISIBLE);

            //标题
            holder.tv_order_num_title.setText("设备申请编号");
            holder.tv_order_describe_title.setText("设备名称");
            holder.tv_order_money_title.setText("设备金额");

            //根据不同状态显示不同的中间项
            String deviceApplicantId=faultBean.getDemandId();
            // Money with "￥" goes to fault_tv_place, getOriginalOrderSchId to fault_tv_orderNo, and
            // getSpareName to fault_tv_content. The "￥" prefix means this value is never empty.
            String moneyText="￥"+faultBean.getMoney();
            String originalOrderSchId=faultBean.getOriginalOrderSchId();



            // Each value is written only when it is non-empty. An empty value leaves the view's
            // current text in place.
            if (!TextUtils.isEmpty(deviceApplicantId)){
                holder.fault_tv_number.setText(deviceApplicantId);
            }

            if (!TextUtils.isEmpty(moneyText)){
                holder.fault_tv_place.setText(moneyText);
            }

            if (!TextUtils.isEmpty(originalOrderSchId)){
                holder.fault_tv_orderNo.setText(originalOrderSchId);
            }

            String deviceNameTop=faultBean.getSpareName();
            if (!TextUtils.isEmpty(deviceNameTop)){
                holder.fault_tv_content.setText(deviceNameTop);
            }





        }else {
            holder.fault_tab_son.setVisibility(View.GONE);
        }

        //维保标识
        String WbFlag = faultBean.getWbFlag();
        // Maintenance orders run last, so their titles and values win over the fault and device
        // blocks. This block is also the only one that sets the order-key label's text.
        if (!TextUtils.isEmpty(WbFlag) && WbFlag.equals("1")){

            holder.fault_tab_check.setVisibility(View.VISIBLE);

            //标题
            holder.item_tv_order_key.setVisibility(View.VISIBLE);
            holder.item_tv_order_key.setText("工 单 号");
            holder.tv_order_num_title.setText("维保编号");
            holder.tv_order_describe_title.setText("单位数量");
            holder.tv_order_money_title.setText("实施工期");


            String maintenanceNo=faultBean.getMaintenanceNo();
            // String.valueOf turns the unit count into text, so for example 3 is shown as "3".
            String unitNum= String.valueOf(faultBean.getUnitNum());
            String wokePeriod=faultBean.getWokePeriod();
            String qoOrderSchId=faultBean.getQoOrderSchId();


            // As in the device block, only non-empty values replace the view text.
            if (!TextUtils.isEmpty(maintenanceNo)){
                holder.fault_tv_number.setText(maintenanceNo);
            }

            if (!TextUtils.isEmpty(unitNum)){
                holder.fault_tv_content.setText(unitNum);
            }

            if (!TextUtils.isEmpty(wokePeriod)){
                holder.fault_tv_place.setText(wokePeriod);
            }

            if (!TextUtils.isEmpty(qoOrderSchId)){
                holder.fault_tv_orderNo.setText(qoOrderSchId);
            }



        }else {
            holder.fault_tab_check.setVisibility(View.GONE);
        }


        String stauts = faultBean.getFdStatus();
        if (!TextUtils.isEmpty(stauts)){
            // Statuses 1102 to 1105 get the gray icon and any other non-empty code gets green. An
            // empty status leaves whatever icon the view already has.
            if (stauts.equals("1102")||stauts.equals("1103")||stauts.equals("1104")||stauts.equals("1105")){
                holder.fault_iv_stauts.setImageResource(R.mipmap.order_gray);
            }else{
                holder.fault_iv_stauts.setImageResource(R.mipmap.order_green);
            }
        }



        // The listener captures the bean bound here. Routing is decided from that bean's wbFlag at
        // tap time.
        holder.llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                String roorWb = faultBean.getWbFlag();
                String demandId = faultBean.getDemandId();
                String ticketId = faultBean.getQoOrderId();
                // Each extra is added only when non-empty, so a detail screen may receive
                // ticketId, demandId, both or neither.
                if (!TextUtils.isEmpty(ticketId)){
                    bundle.putString("ticketId",ticketId);
                }
                if (!TextUtils.isEmpty(demandId)){
                    bundle.putString("demandId",demandId);
                }
                if (!TextUtils.isEmpty(roorWb) && roorWb.equals("1")){
                    goTo(mContext, CheckDetailsActivity.class, bundle);
                }else {
                    goTo(mContext, FaultDetailsActivity.class, bundle);
                }
            }
        });
    }

    /**
     * 携带Bundle的跳转
     */
    protected void goTo(Context from, Class<? extends Activity> to, Bundle extras) {
        Intent intent = new Intent(from, to);
        intent.putExtras(extras);
        mContext.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return mList==null ? 0 : mList.size();
    }


    /**
     * The holder is an inner class so it can read mContext. It uses it to give each card's shadow
     * a 4dp vertical offset once, at creation.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private ShadowView llMain;

        private TextView fault_tv_number;
        private TextView fault_tv_faultTab;
        private TextView fault_tab_son;
        private TextView fault_tab_check;
        private TextView fault_tv_content;
        private TextView fault_tv_place;
        private TextView tv_order_num_title;
        private TextView tv_order_describe_title;
        private TextView tv_order_money_title;

        private TextView item_tv_order_key;
        private TextView fault_tv_orderNo;

        private TextView fault_tv_status;
        private ImageView fault_iv_stauts;




        public ViewHolder(View itemView) {
            super(itemView);

            fault_tv_number= (TextView) itemView.findViewById(R.id.item_fragment_order_fault_tv_number);
            fault_tv_faultTab= (TextView) itemView.findViewById(R.id.item_fragment_order_fault_tv_faultTab);
            fault_tab_son= (TextView) itemView.findViewById(R.id.item_fragment_order_fault_tv_fault_tab_son);
            fault_tab_check= (TextView) itemView.findViewById(R.id.item_fragment_order_fault_tv_fault_tab_check);
            fault_tv_content= (TextView) itemView.findViewById(R.id.item_fragment_order_fault_tv_content);
            fault_tv_place= (TextView) itemView.findViewById(R.id.item_fragment_order_fault_tv_place);
            llMain= (ShadowView) itemView.findViewById(R.id.item_fragment_order_all_main);
            // The shadow offset is set here, per holder, rather than on every bind.
            llMain.setShadowDy(DensityUtil.dip2px(mContext,4));
            tv_order_num_title= (TextView) itemView.findViewById(R.id.item_tv_order_num_title);
            tv_order_describe_title= (TextView) itemView.findViewById(R.id.item_tv_order_describe_title);
            tv_order_money_title= (TextView) itemView.findViewById(R.id.item_tv_order_money_title);


            item_tv_order_key= (TextView) itemView.findViewById(R.id.item_tv_order_key);
            fault_tv_orderNo=(TextView) itemView.findViewById(R.id.item_fragment_order_fault_tv_orderNo);

            fault_iv_stauts= (ImageView) itemView.findViewById(R.id.item_fragment_order_fault_iv_stauts);
            fault_tv_status= (TextView) itemView.findViewById(R.id.item_fragment_order_fault_tv_status);



        }
    }

}
