package com.eldabex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ellara.R;
import com.eldabex.util.ImageOptions;
import com.fenvetia.frame.BaseActivity;

import java.util.List;

/**
 * 详情页的相关产品网格：图片、名称、价格
 */
public abstract class ProductGridAdapter<T> extends BaseAdapter {

	private DisplayImageOptions gridOptions;
	private BaseActivity context;
	private List<T> data;

	ProductGridAdapter(BaseActivity context, List<T> data) {
		this.context = context;
		this.data = data;
		gridOptions = ImageOptions.getGrid(R.drawable.img_default_square);// 默认正在加载图
	}

	protected abstract String getPicPath(T bean);

	protected abstract String getName(T bean);

	protected abstract String getPrice(T bean);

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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.productlist_list_item, null);
		}
		T bean = data.get(position);
		context.imageLoader.displayImage(getPicPath(bean).replace("\\", "/"),
				(ImageView) convertView.findViewById(R.id.productlist_adapter_iv), gridOptions);
		((TextView) convertView.findViewById(R.id.productlist_adapter_tv)).setText(getName(bean));
		((TextView) convertView.findViewById(R.id.productlist_adapter_price_tv)).setText(getPrice(bean));
		return convertView;
	}
}
