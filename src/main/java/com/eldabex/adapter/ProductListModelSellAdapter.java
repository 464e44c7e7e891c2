/*
 * Lists models for sale as rows with a thumbnail, the model name and the sale price. Pictures load
 * through the image loader that the hosting BaseActivity holds. A click on a row starts
 * ProductDetailModelSellActivity, passing that row's bean as a Serializable extra under
 * "service_modelsell_bean".
 */
package com.eldabex.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ellara.R;
import com.eldabex.act.ProductDetailModelSellActivity;
import com.eldabex.beans.ServiceModelSellBean;
import com.eldabex.util.ImageOptions;
import com.fenvetia.frame.BaseActivity;

import java.io.Serializable;
import java.util.List;

/**
 * 出售机型列表适配器
 */
public class ProductListModelSellAdapter extends BaseAdapter {

	/**
	 * Created once in the constructor and shared by every image request this adapter makes.
	 */
	private DisplayImageOptions listOptions;
	private BaseActivity context;
	private List<ServiceModelSellBean> data;

	public ProductListModelSellAdapter(BaseActivity context,
			List<ServiceModelSellBean> data) {
		this.context = context;
		this.data = data;
		listOptions = ImageOptions.getList(R.drawable.img_default_square);// 默认正在加载图
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public final static class ViewHolder {
		public ImageView productlist_adapter_iv;
		public TextView productlist_adapter_tv;
		public TextView productlist_adapter_price_tv;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated without a parent, so the layout parameters of the item's root come from
			// defaults rather than from the XML.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.productlist_list_item, null);
			holder.productlist_adapter_iv = (ImageView) convertView
					.findViewById(R.id.productlist_adapter_iv);
			holder.productlist_adapter_tv = (TextView) convertView
					.findViewById(R.id.productlist_adapter_tv);
			holder.productlist_adapter_price_tv = (TextView) convertView
					.findViewById(R.id.productlist_adapter_price_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Converts backslashes in the picture path to forward slashes before loading, turning
		// pics\b.jpg into pics/b.jpg. getPicPathS must return a non-null value, because replace is
		// called on it.
		context.imageLoader.displayImage(data.get(position).getPicPathS()
				.replace("\\", "/"), holder.productlist_adapter_iv,
				listOptions);
		holder.productlist_adapter_tv.setText(data.get(position)
				.getModelName());
		holder.productlist_adapter_price_tv.setText(data.get(position)
				.getSaleCurrentPrice());
		// Setting the listener on each bind keeps a reused row tied to the position it now
		// displays.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The Serializable cast throws ClassCastException when clicked if the bean type
				// does not implement that interface.
				Intent intent = new Intent();
				intent.putExtra("service_modelsell_bean",
						(Serializable) data.get(position));
				intent.setClass(context, ProductDetailModelSellActivity.class);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

}
