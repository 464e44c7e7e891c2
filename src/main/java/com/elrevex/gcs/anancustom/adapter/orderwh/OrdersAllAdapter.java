/*
 * Shows the order list. It picks one of four item layouts from the row position and the `from`
 * value given at construction. getItemViewType maps each (from, position) pair to a view-type
 * constant, and onCreateViewHolder turns that constant into a layout. Binding sets the service
 * requirement and a click listener that passes the row's bean to chooseWhichActivityByStatus. The
 * Activity context is also cast back to read the window width during binding.
 */
package com.elrevex.gcs.anancustom.adapter.orderwh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.bean.orders.OrdersAllBean;
import com.elrevex.gcs.anancustom.utils.DensityUtil;
import com.elrevex.gcs.anancustom.utils.InflateUtils;
import com.loopeer.shadow.ShadowView;

import java.util.List;

/**
 * The view-type constants link getItemViewType and onCreateViewHolder, and each constant stands
 * for exactly one layout.
 */
public class OrdersAllAdapter extends RecyclerView.Adapter<OrdersAllAdapter.ViewHolder> {

    private List<OrdersAllBean> mList;
    private Context mContext;

    /**
     * When from is 0 or 1, later rows use the dis_30 layout. When from is 2, the first row uses
     * top_30. For 3 and any other value, the first row uses layout _2 and later rows the plain
     * layout.
     */
    private int from; // 来源
    /**
     * These values must stay distinct, because RecyclerView recycles views by view type and a
     * clash would reuse the wrong layout.
     */
    private final int ITEM_POS_DIS_30 = 3;
    private final int ITEM_POS_TOP_30 = 2;
    private final int ITEM_POS_0 = 0;
    private final int ITEM_POS_OTHER = 1;
    private String itemAddtrss = "";

    public OrdersAllAdapter(Activity context, List<OrdersAllBean> list, int from) {
        mContext = context;
        mList = list;
        this.from = from;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, from=1 maps position 0 to ITEM_POS_0 and position 4 to ITEM_POS_DIS_30.
        // With from=2, position 0 maps to ITEM_POS_TOP_30 and position 4 to ITEM_POS_OTHER.
        if(from == 0 || from == 1){
            if(position == 0){    // 第一条
                return ITEM_POS_0;
            }else{   //  item 其他
                return ITEM_POS_DIS_30;
            }
        }
        // 以下情况 第一条都要做 特殊处理
        if(position == 0 && from == 3){
            // For from=3, only the first row changes. Later rows fall to the final else and get
            // ITEM_POS_OTHER.
            return ITEM_POS_0;
        }else if(position == 0 && from == 2){
            return ITEM_POS_TOP_30;

        }else{ // 其余的
            if(position == 0){    // 第一条
                return ITEM_POS_0;
            }else{   //  item 其他
                return ITEM_POS_OTHER;
            }
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view ;
           // ITEM_POS_OTHER and any unknown view type fall to the last branch and get
           // item_fragment_order_all.
           if(viewType == ITEM_POS_0){    // 第一条
               view = InflateUtils.inflate(R.layout.item_fragment_order_all_2 , parent, false);
           }else if(viewType == ITEM_POS_DIS_30){
               view = InflateUtils.inflate(R.layout.item_fragment_order_all_dis_30 , parent, false);

           }else if(viewType == ITEM_POS_TOP_30){
               view = InflateUtils.inflate(R.layout.item_fragment_order_all_top_30, parent, false);
           }
        else{                                     // item 其他
               view = InflateUtils.inflate(R.layout.item_fragment_order_all, parent, false);
           }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Declared final so the click listener below can capture this row's bean.
        final OrdersAllBean bean = mList.get(position);

        //content
        String serviceContent = bean.getServiceContent();


        // The requirement text is set only when content is non-empty. Otherwise tvRequire is
        // cleared.
        if(!TextUtils.isEmpty(serviceContent)){
            // The "服务要求：" label is added only when there is content, so an empty requirement
            // leaves no bare label.
            holder.tvRequire.setText("服务要求：" + serviceContent);
        }else{
            // Clearing the text stops a recycled holder from showing the previous order's
            // requirement.
            holder.tvRequire.setText("");
        }

        // The cast to Activity means this adapter only works with an Activity context, which the
        // constructor's Activity parameter ensures.
        int width = DensityUtil.getMyWindowDisplay((Activity) mContext)[0];

        // A fresh listener is set on every bind, so a recycled holder always opens the order it
        // now shows and not the one it was first bound to.
        holder. llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                /*  选择跳转到具体的 activity
                 */
                chooseWhichActivityByStatus(bean);
            }
        });
    }
    /*  选择跳转 到 哪一个
     */
    private void chooseWhichActivityByStatus(OrdersAllBean bean) {

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    /**
     * The holder looks up every view once at creation. Binding reuses these references instead of
     * searching again.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        private TextView tvContent , tvPrice,tvPriceFlag,tvStatus,serviceTime,serviceAddress,tvXuanType,tvRequire;
        private ImageView perImage,perYouxuanImage;
        private ShadowView llMain;
        private  RelativeLayout rlAddress,rlStatus,rlYouxuanStatus;
        private  TextView perYouxuanStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            tvContent = (TextView) itemView.findViewById(R.id.item_fragment_order_all_tv_content);  //服务项目
            tvPrice = (TextView) itemView.findViewById(R.id.item_fragment_order_all_tv_price);      //  售价价格
            tvPriceFlag = (TextView) itemView.findViewById(R.id.item_order_all_money_flag);         //  售价后面的单位
            tvStatus = (TextView) itemView.findViewById(R.id.item_fragment_order_all_tv_status);    //  状态
            llMain = (ShadowView) itemView.findViewById(R.id.item_fragment_order_all_main);         // 整个子item 的布局
            // The 4dp vertical shadow offset is set once per holder, whatever its view type.
            llMain.setShadowDy(DensityUtil.dip2px(mContext, 4));
            serviceTime = (TextView) itemView.findViewById(R.id.item_order_service_time);        //上门时间
            serviceAddress = (TextView) itemView.findViewById(R.id.item_order_service_address);   //  上门地址
            perImage = (ImageView) itemView.findViewById(R.id.item_fragment_order_all_per);         // 头像
            tvXuanType = (TextView) itemView.findViewById(R.id.item_fragment_order_all_tv_xuan_type);   // type 类型
            tvRequire= (TextView) itemView.findViewById(R.id.item_fragment_order_all_tv_require);     // 服务要求

            rlAddress = (RelativeLayout)itemView.findViewById(R.id.address_rl);          // 上门时间  + 上门地址 的父控件
            rlStatus = (RelativeLayout)itemView.findViewById(R.id.item_order_status_rl); // 置顶  +  描述
            rlYouxuanStatus =(RelativeLayout)itemView.findViewById(R.id.item_order_status_rl_youxuan);
            perYouxuanImage =  (ImageView) itemView.findViewById(R.id.item_fragment_order_all_per_youxuan);
            perYouxuanStatus = (TextView)itemView.findViewById(R.id.item_fragment_order_all_tv_status_youxuan);
        }
    }

    /**
     * Builds an Intent for the given Activity class with the bundle as extras. The Intent is
     * started through the adapter's stored context, not through the context argument.
     */
    protected void goTo(Context context, Class<? extends Activity> activity, Bundle bundle) {
        Intent intent = new Intent(context, activity);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }



}
