/*
 * Binds order notification rows, each showing the type title, creation time, alert text, order
 * number and an unread dot from one OrderNewsBean. The time is shortened to a today label when its
 * date part equals DateUtils.currentTime(). Tapping a row opens YxDemandDetailActivity with the
 * bean's ticket id through goTo. The context and the list are the only state.
 */
package com.elrevex.gcs.anancustom.adapter.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.bean.OrderNewsBean;
import com.elrevex.gcs.anancustom.order.YxDemandDetailActivity;
import com.elrevex.gcs.anancustom.utils.DateUtils;
import com.loopeer.shadow.ShadowView;

import java.util.List;

/**
 * 订单消息
 */
public class OrderNewsAdapter extends RecyclerView.Adapter<OrderNewsAdapter.ViewHolder> {
	private Context mContext;
	/**
	 * Held as given, not copied. A null list reports zero rows, but binding indexes it directly.
	 */
	private List<OrderNewsBean> mList;

	public OrderNewsAdapter(Context context, List<OrderNewsBean> list) {
		mContext = context;
		mList = list;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_news, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		final OrderNewsBean newsBean = mList.get(position);
		//currentTime获取当前时间
		String currentTime = DateUtils.currentTime();
		String createTime = newsBean.getCreateTime();
		// createTime must be non-null, since contains is called on it. When the part before the
		// first space equals currentTime, that part becomes "今天" and the rest is kept from the
		// space on, e.g. "D T" becomes "今天 T". Otherwise the value shows unchanged.
		if (createTime.contains(" ")) {
			String str = createTime.substring(0, createTime.indexOf(" "));
			if (str.equals(currentTime)) {
				holder.tv_item_time.setText("今天" + createTime.substring(createTime.indexOf(" "), createTime.length()));
			} else {
				holder.tv_item_time.setText(createTime);
			}
		} else {
			holder.tv_item_time.setText(createTime);
		}

		String titleMessage = newsBean.getTitleMessage();
		String id = newsBean.getId();
		String alertMessage = newsBean.getAlertMessage();
		// Each text field is set on every bind, even to empty, so a recycled row never keeps the
		// previous order's text.
		if (!TextUtils.isEmpty(alertMessage)) {
			holder.tv_item_content.setText(alertMessage + "...>>");
		} else {
			holder.tv_item_content.setText("");
		}
		if (!TextUtils.isEmpty(titleMessage)) {
			holder.tv_item_type.setText(titleMessage);
		} else {
			holder.tv_item_type.setText("");
		}
		if (!TextUtils.isEmpty(id)) {
			holder.tv_item_number.setText("订单号：" + id);
		} else {
			holder.tv_item_number.setText("");
		}

		// readBit 0 means unread and shows the red dot; any other value hides it.
		int readBit = newsBean.getReadBit();
		if (readBit == 0) {
			holder.iv_item_red.setVisibility(View.VISIBLE);
		} else {
			holder.iv_item_red.setVisibility(View.GONE);
		}
		holder.order_shadow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// The ticket id, not the row id shown as the order number, is passed to the detail
				// page.
				bundle.putString("ticketId", newsBean.getTicketId());
				goTo(mContext, YxDemandDetailActivity.class, bundle);
			}
		});
	}

	/**
	 * The Intent is built from the from argument, but it is started with mContext.
	 */
	protected void goTo(Context from, Class<? extends Activity> to, Bundle extras) {
		Intent intent = new Intent(from, to);
		intent.putExtras(extras);
		mContext.startActivity(intent);
	}

	@Override
	public int getItemCount() {
		return mList == null ? 0 : mList.size();
	}

	class ViewHolder extends RecyclerView.ViewHolder {
		TextView tv_item_type;
		TextView tv_item_time;
		TextView tv_item_content;
		TextView tv_item_number;
		ImageView iv_item_red;
		ShadowView order_shadow;

		public ViewHolder(View itemView) {
			super(itemView);
			tv_item_type = (TextView) itemView.findViewById(R.id.tv_item_type);
			tv_item_time = (TextView) itemView.findViewById(R.id.tv_item_time);
			tv_item_content = (TextView) itemView.findViewById(R.id.tv_item_content);
			tv_item_number = (TextView) itemView.findViewById(R.id.tv_item_number);
			iv_item_red = (ImageView) itemView.findViewById(R.id.iv_item_red);
			order_shadow = (ShadowView) itemView.findViewById(R.id.item_choose_order_shadow);
		}
	}
}
