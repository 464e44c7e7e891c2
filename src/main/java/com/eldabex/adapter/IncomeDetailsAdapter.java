/*
 * Binds income records to rows that show the record type, a signed amount, a reference number and
 * a time. getView picks the sign, the color and the number label from the record's transType code.
 * Codes "2" and "3" show a minus amount in h_main_color, and every other code shows a plus amount
 * in color a. Only "3" labels the number as an order number rather than a transaction number. The
 * displayed type text comes from tranType, a getter separate from transType.
 */
package com.eldabex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellara.R;
import com.eldabex.beans.IncomingBean;

import java.util.List;

public class IncomeDetailsAdapter extends BaseAdapter {
	private List<IncomingBean> mList;
	private Context mContext;

	public IncomeDetailsAdapter(Context mContext, List<IncomingBean> mList) {
		this.mContext = mContext;
		this.mList = mList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView never asks getItem or getView for a row.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("CutPasteId")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Passing parent with attachToRoot false keeps the layout parameters from the row's
			// XML root without adding the row to the list yet.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_income_details, parent, false);
			holder.tv_item_income_type = (TextView) convertView.findViewById(R.id.tv_item_income_type);
			holder.tv_item_incmoe_money = (TextView) convertView.findViewById(R.id.tv_item_incmoe_money);
			holder.tv_item_type_number = (TextView) convertView.findViewById(R.id.tv_item_type_number);
			holder.tv_item_time = (TextView) convertView.findViewById(R.id.tv_item_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		IncomingBean incomingBean = mList.get(position);
		String transType = incomingBean.getTransType();
		String tranType = incomingBean.getTranType();
		String transMoney = incomingBean.getTransMoney();
		String orderNo = incomingBean.getOrderNo();
		String createTime = incomingBean.getCreateTime();
		// transType must be non-null, since equals is called on it. Each branch sets the same
		// three fields, so a recycled row never keeps text or color from its previous record.
		if (transType.equals("1")) {
			holder.tv_item_income_type.setText(tranType);
			holder.tv_item_incmoe_money.setText("+¥" + transMoney);
			holder.tv_item_incmoe_money.setTextColor(mContext.getResources().getColor(R.color.a));
			holder.tv_item_type_number.setText("交易编号：" + orderNo);
		} else if (transType.equals("2")) {
			holder.tv_item_income_type.setText(tranType);
			holder.tv_item_incmoe_money.setText("-¥" + transMoney);
			holder.tv_item_incmoe_money.setTextColor(mContext.getResources().getColor(R.color.h_main_color));
			holder.tv_item_type_number.setText("交易编号：" + orderNo);
		} else if (transType.equals("3")) {
			// For example, transType "3" with transMoney "12.50" and orderNo "A1" shows "-¥12.50"
			// and "订单编号：A1".
			holder.tv_item_income_type.setText(tranType);
			holder.tv_item_incmoe_money.setText("-¥" + transMoney);
			holder.tv_item_incmoe_money.setTextColor(mContext.getResources().getColor(R.color.h_main_color));
			holder.tv_item_type_number.setText("订单编号：" + orderNo);
		} else if (transType.equals("4")) {
			holder.tv_item_income_type.setText(tranType);
			holder.tv_item_incmoe_money.setText("+¥" + transMoney);
			holder.tv_item_incmoe_money.setTextColor(mContext.getResources().getColor(R.color.a));
			holder.tv_item_type_number.setText("交易编号：" + orderNo);
		} else {
			// Any unlisted code, such as "5", is shown the same way as "1" and "4".
			holder.tv_item_income_type.setText(tranType);
			holder.tv_item_incmoe_money.setText("+¥" + transMoney);
			holder.tv_item_incmoe_money.setTextColor(mContext.getResources().getColor(R.color.a));
			holder.tv_item_type_number.setText("交易编号：" + orderNo);
		}
		// Set outside the branches because the time is shown the same way for every type.
		holder.tv_item_time.setText(createTime);
		return convertView;
	}

	class ViewHolder {
		TextView tv_item_income_type;
		TextView tv_item_incmoe_money;
		TextView tv_item_type_number;
		TextView tv_item_time;
	}
}
