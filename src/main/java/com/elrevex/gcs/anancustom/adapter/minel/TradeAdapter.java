/*
 * Shows a list of money transactions. Each row has a type, signed amount, time and a detail line
 * chosen by the transaction type code. Rows are reset at bind time because holders are recycled.
 * Code "3" is shown as an outgoing amount with an order number. Code "6" shows its content and,
 * when a detail URL exists, a coloured "view details" suffix and a click into HelpActivity. Other
 * codes show a trade number.
 */
package com.elrevex.gcs.anancustom.adapter.minel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.mine.HelpActivity;
import com.elrevex.gcs.anancustom.bean.minel.TradeBean;
import com.elrevex.gcs.anancustom.utils.DecimalUtils;

import java.util.List;

public class TradeAdapter extends RecyclerView.Adapter<TradeAdapter.ViewHolder> {
    private Context mContext;
    /**
     * The caller's list is kept as given; a null list gives zero rows.
     */
    private List<TradeBean> mList;

    public TradeAdapter(Context context, List<TradeBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_income_details, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TradeAdapter.ViewHolder holder, int i) {
        final TradeBean tradeBean = mList.get(i);
        String tranTypeName = tradeBean.getTranType();//交易类型
        String transMoneyNumber = tradeBean.getTransMoney();//交易金额
        String tradingTime = tradeBean.getTradingTime();//交易时间
        String typeNumber = tradeBean.getNumberNo();
        String code = tradeBean.getTranTypeCode();

        // Each field is written only when non-empty. An empty value clears the view, so a
        // recycled holder does not keep the previous row's text.
        holder.tv_item_income_type.setText(TextUtils.isEmpty(tranTypeName) ? "" : tranTypeName);
        if (!TextUtils.isEmpty(transMoneyNumber)) {
            // The amount string is reformatted by DecimalUtils.setTextFormat before the yuan sign
            // is prepended.
            transMoneyNumber = DecimalUtils.setTextFormat(transMoneyNumber);
            holder.tv_item_incmoe_money.setText("¥" + transMoneyNumber);
        } else {
            holder.tv_item_incmoe_money.setText("");
        }
        // The detail line and the row click are cleared first, so only code "6" rows with a detail
        // URL end up clickable.
        holder.tv_item_type_number.setText("");
        holder.ll_main_trade.setOnClickListener(null);

        if (!TextUtils.isEmpty(code)) {
            // Code "3" is the only code drawn with the outgoing colour and a minus sign.
            if (code.equals("3")) {
                holder.tv_item_incmoe_money.setTextColor(ContextCompat.getColor(mContext, R.color.h));//设置金额字体颜色
                holder.tv_item_type_addOrSub.setTextColor(ContextCompat.getColor(mContext, R.color.h));//设置符号颜色
                holder.tv_item_type_addOrSub.setText("-");//设置符号为'-'号
                if (!TextUtils.isEmpty(typeNumber)) {
                    holder.tv_item_type_number.setText("订单号：" + typeNumber);
                }
            } else if (code.equals("6")) {
                holder.tv_item_incmoe_money.setTextColor(ContextCompat.getColor(mContext, R.color.a));
                holder.tv_item_type_addOrSub.setTextColor(ContextCompat.getColor(mContext, R.color.a));
                holder.tv_item_type_addOrSub.setText("+");//设置符号为'+'号
                String content = tradeBean.getContent();
                String detailUrl = tradeBean.getDetailUrl();
                if (!TextUtils.isEmpty(content)) {
                    holder.tv_item_type_number.setText(content);
                    if (!TextUtils.isEmpty(detailUrl)) {
                        //给“查看详情”添加颜色
                        String spandStr = "   查看详情>>";
                        String linkedContent = content + spandStr;
                        // Example: content "abc" gives a 12-character string, since the suffix is
                        // 9 characters. The span then runs from index 3 to 12, colouring only the
                        // suffix.
                        int one_start = linkedContent.indexOf(spandStr);
                        int ont_bend = one_start + spandStr.length();
                        SpannableStringBuilder style_one = new SpannableStringBuilder(linkedContent);
                        style_one.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.l)), one_start, ont_bend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        holder.tv_item_type_number.setText(style_one);
                    }
                }
                // The click is tied to the detail URL alone, so a row without content can still
                // open the details page.
                if (!TextUtils.isEmpty(detailUrl)) {
                    // 点击跳转到详情页
                    holder.ll_main_trade.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("WOOID", "WEB_TRADE");
                            // The whole bean is passed on, which needs TradeBean to be
                            // Serializable; "WEB_TRADE" under "WOOID" is what HelpActivity
                            // receives.
                            bundle.putSerializable("trade", tradeBean);
                            goTo(HelpActivity.class, bundle);
                        }
                    });
                }

            } else {// 其他交易类型
                holder.tv_item_incmoe_money.setTextColor(ContextCompat.getColor(mContext, R.color.a));
                holder.tv_item_type_addOrSub.setTextColor(ContextCompat.getColor(mContext, R.color.a));
                holder.tv_item_type_addOrSub.setText("+");//设置符号为'+'号
                if (!TextUtils.isEmpty(typeNumber)) {
                    holder.tv_item_type_number.setText("交易编号：" + typeNumber);
                }
            }
        }

        holder.tv_item_time.setText(TextUtils.isEmpty(tradingTime) ? "" : tradingTime);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_item_income_type, tv_item_incmoe_money, tv_item_type_number,
        tv_item_time, tv_item_type_addOrSub;
        LinearLayout ll_main_trade;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_item_income_type = (TextView) itemView.findViewById(R.id.tv_item_income_type);
            tv_item_incmoe_money = (TextView) itemView.findViewById(R.id.tv_item_incmoe_money);
            tv_item_type_number = (TextView) itemView.findViewById(R.id.tv_item_type_number);
            tv_item_time = (TextView) itemView.findViewById(R.id.tv_item_time);
            tv_item_type_addOrSub = (TextView) itemView.findViewById(R.id.tv_item_type_addOrSub);
            ll_main_trade=(LinearLayout) itemView.findViewById(R.id.ll_main_trade);
        }
    }

    /**
     * Starts the target activity from the adapter's context with the given extras.
     */
    protected void goTo(Class<? extends Activity> to, Bundle extras) {
        Intent intent = new Intent(mContext, to);
        intent.putExtras(extras);
        mContext.startActivity(intent);
    }

}
