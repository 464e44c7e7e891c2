/*
 * Shows a list of purchase records in a RecyclerView. onCreateViewHolder inflates the
 * item_pur_record row, the ViewHolder looks up its seven views once, and onBindViewHolder fills
 * them from the record at the bound position. The adapter holds the caller's list itself, not a
 * copy, so getItemCount and every bind follow whatever that list contains at the time, and the
 * caller still has to notify the adapter after changing it.
 */
package com.elrevex.gcs.anancustom.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.mine.bean.PurchaseRecordBean;
import com.elrevex.gcs.anancustom.utils.DecimalUtils;

import java.util.List;

/**
 * 功能描述：购买记录适配器
 */

public class PurRecoreAdapter extends RecyclerView.Adapter<PurRecoreAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Indexed directly by adapter position, and must not be null because getItemCount calls size
     * on it.
     */
    private List<PurchaseRecordBean> mList;

    public PurRecoreAdapter(Context context, List<PurchaseRecordBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public PurRecoreAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_pur_record, null);
        return new PurRecoreAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PurRecoreAdapter.ViewHolder holder, int position) {
        PurchaseRecordBean purBean = mList.get(position);
        String time = purBean.getRechargeTime();
        holder.item_tv_time.setText(time);

        String paymentTypeCode = purBean.getPaymentTypeCode();
        // TextUtils.isEmpty lets a null or empty code fall to the else branch. Code "3" shows the
        // first label and hides the money row, while "1", "" or null show the second label with
        // the money row visible.
        if (!TextUtils.isEmpty(paymentTypeCode) && paymentTypeCode.equals("3")) {
            holder.item_tv_date.setText("购买云兽金卡会员");
            // Both branches set visibility because rows are recycled: a holder hidden for one
            // record would stay hidden for the next record without the VISIBLE call.
            holder.item_ll_money.setVisibility(View.GONE);
        } else {
            holder.item_tv_date.setText("购买云兽金卡会员一年期");
            holder.item_ll_money.setVisibility(View.VISIBLE);
        }

        // The amount is formatted by DecimalUtils and prefixed with ¥, and it is set even when the
        // money row is hidden.
        String moneyStr = DecimalUtils.setTextFormat(purBean.getMoney());
        holder.item_tv_money.setText("¥" + moneyStr);
        holder.item_tv_paystyle.setText(purBean.getPaymentType());
        String startTime = purBean.getStartTime();
        String endTime = purBean.getEndTime();
        // Only the part before the first space is shown, so start "A B" and end "C D" give "A至C".
        // If either value has no space, the term text is cleared.
        if (startTime.contains(" ") && endTime.contains(" ")) {
            holder.item_tv_term.setText(startTime.substring(0, startTime.indexOf(" "))
                    + "至" + endTime.substring(0, endTime.indexOf(" ")));
        } else {
            holder.item_tv_term.setText("");
        }

        // 最后一项不显示分割线
        if (position == (mList.size() - 1)) {
            holder.item_line.setVisibility(View.GONE);
        } else {
            holder.item_line.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Caches the row's views so findViewById runs once per created holder rather than on every
     * bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView item_tv_time;
        TextView item_tv_date;
        TextView item_tv_term;
        TextView item_tv_money;
        TextView item_tv_paystyle;
        private LinearLayout item_ll_money;
        View item_line;

        public ViewHolder(View itemView) {
            super(itemView);
            item_tv_time = (TextView) itemView.findViewById(R.id.item_tv_time);
            item_tv_date = (TextView) itemView.findViewById(R.id.item_tv_date);
            item_tv_term = (TextView) itemView.findViewById(R.id.item_tv_term);
            item_tv_money = (TextView) itemView.findViewById(R.id.item_tv_money);
            item_tv_paystyle = (TextView) itemView.findViewById(R.id.item_tv_paystyle);
            item_ll_money = (LinearLayout) itemView.findViewById(R.id.item_ll_money);
            item_line = itemView.findViewById(R.id.item_line);
        }
    }
}
