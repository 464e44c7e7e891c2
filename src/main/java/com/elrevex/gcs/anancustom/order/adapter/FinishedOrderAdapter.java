/*
 * Binds a list of order beans into shadowed order cards, using a separate layout for the first row
 * and a shared one for the rest. Both layouts feed one ViewHolder class, so each must contain
 * every view id its constructor looks up. Binding sets the content label, caps the label's width
 * against the screen width, and shows or hides a type tag and an address label.
 */
package com.elrevex.gcs.anancustom.order.adapter;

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
import com.elrevex.gcs.anancustom.bean.orders.OrdersAllBean;
import com.elrevex.gcs.anancustom.utils.DensityUtil;
import com.elrevex.gcs.anancustom.utils.InflateUtils;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.loopeer.shadow.ShadowView;

import java.util.List;

public class FinishedOrderAdapter extends RecyclerView.Adapter<FinishedOrderAdapter.ViewHolder> {
    private List<OrdersAllBean> mList;
    /**
     * Stored as Context, but the constructor only accepts an Activity, which is what lets
     * onBindViewHolder cast it back to Activity.
     */
    private Context mContext;

    private final int ITEM_POS_0 = 0;
    private final int ITEM_POS_OTHER = 1;

    public FinishedOrderAdapter(Activity context, List<OrdersAllBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getItemViewType(int position) {

        // The type follows position only, so the first row alone uses the pos_0 layout, whatever
        // its data.
        if (position == 0) {
            return ITEM_POS_0;
        } else {
            return ITEM_POS_OTHER;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns only 0 or 1, so one of the two branches always inflates and view
        // is never null when the holder is built.
        View view = null;
        if (viewType == ITEM_POS_0) {
            view = InflateUtils.inflate(R.layout.item_order_finish_pos_0, parent, false);
        } else if (viewType == ITEM_POS_OTHER) {
            view = InflateUtils.inflate(R.layout.item_order_finish, parent, false);
        }
        return new FinishedOrderAdapter.ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final OrdersAllBean bean = mList.get(position);
        //订单内容
        String serviceName = " ";
        // When the label contains one of two service names, that substring is replaced with a
        // shorter name before display; otherwise the label is shown as is.
        if (serviceName.contains("故障维修")) {
            String replaceService = serviceName.replace("故障维修", "故障处理");
            LogUtils.MyAllLogE("//开发票....replaceService：" + replaceService);
            holder.tvContent.setText(replaceService);

        } else if (serviceName.contains("远程专家服务")) {
            String replaceService = serviceName.replace("远程专家服务", "专家服务");
            holder.tvContent.setText(replaceService);

        } else {
            LogUtils.MyAllLogE("//开发票....serviceName：" + serviceName);
            holder.tvContent.setText(serviceName);
        }

        int scrWidth = DensityUtil.getMyWindowDisplay((Activity) mContext)[0];
        int widthVar = 0;
        String orderSource = "";
        if (!TextUtils.isEmpty(orderSource) && orderSource.equals("1")) {
            widthVar = DensityUtil.dip2px(mContext, 108);
        } else {
            widthVar = DensityUtil.dip2px(mContext, 75);
        }
        // The label may span the screen width minus a reserved part, which is 108 dp when
        // orderSource is "1" and the tag is shown, else 75 dp. For example, a width of 1080 with
        // 75 dp converting to 225 gives a max width of 855.
        int tvWidth = scrWidth - widthVar;
        holder.tvContent.setMaxWidth(tvWidth);
        if (!TextUtils.isEmpty(orderSource) && orderSource.equals("1")) {
            holder.tv_xuan_type.setVisibility(View.VISIBLE);
        } else {
            holder.tv_xuan_type.setVisibility(View.GONE);
        }
        String address = "";
        if (!TextUtils.isEmpty(address)) {
            holder.serviceAddress.setVisibility(View.VISIBLE);
            // The address is split on single spaces and only the second part is shown, with the
            // character 市 removed and a colon added; for example, "A B市 C" shows "B:".
            String[] addresses = address.split(" ");
            if (addresses.length > 1 && addresses[1] != null) {
                holder.serviceAddress.setText(addresses[1].replace("市", "") + ":");
            }
        } else {
            holder.serviceAddress.setVisibility(View.GONE);
        }

    }


    private void chooseWhichActivityByStatus(final OrdersAllBean bean) {
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never reached for it.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Builds an explicit Intent to the target class with the bundle as extras and starts it
     * through the stored context.
     */
    protected void goTo(Context from, Class<? extends Activity> to, Bundle bundle) {
        Intent go = new Intent(from, to);
        go.putExtras(bundle);
        mContext.startActivity(go);
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvContent;//订单内容
        private TextView tvPrice;//订单金额
        private TextView tvStatus;//订单状态
        private ShadowView llMain;
        private TextView serviceTime;
        private TextView serviceAddress;
        private ImageView perImage;
        private TextView tv_xuan_type;


        public ViewHolder(View itemView) {
            super(itemView);
            tvContent = (TextView) itemView.findViewById(R.id.item_fragment_order_all_tv_content);
            tvPrice = (TextView) itemView.findViewById(R.id.item_fragment_order_all_tv_price);
            tvStatus = (TextView) itemView.findViewById(R.id.item_fragment_order_all_tv_status);
            llMain = (ShadowView) itemView.findViewById(R.id.item_fragment_order_all_main);
            llMain.setShadowDx(0);
            // The card shadow is offset straight down by 4 dp with no horizontal shift.
            llMain.setShadowDy(DensityUtil.dip2px(mContext, 4));
            serviceTime = (TextView) itemView.findViewById(R.id.item_order_service_time);
            serviceAddress = (TextView) itemView.findViewById(R.id.item_order_service_address);
            perImage = (ImageView) itemView.findViewById(R.id.item_fragment_order_all_per);
            tv_xuan_type = (TextView) itemView.findViewById(R.id.item_fragment_order_all_tv_xuan_type);
        }
    }
}
