/*
 * Base for related-product grids: subclasses supply the picture path, name and price, and each
 * cell loads the picture through the activity's imageLoader with square placeholder options.
 */
package com.eldabex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ellara.R;
import com.eldabex.util.ImageOptions;
import com.elrevex.gcs.anancustom.adapter.BaseAdapterWithPosition;
import com.fenvetia.frame.BaseActivity;

import java.util.List;

/**
 * 详情页的相关产品网格：图片、名称、价格
 */
public abstract class ProductGridAdapter<T> extends BaseAdapterWithPosition<T> {

	private DisplayImageOptions gridOptions;
	private BaseActivity context;

	ProductGridAdapter(BaseActivity context, List<T> data) {
		super(context, data, R.layout.productlist_list_item);
		this.context = context;
		gridOptions = ImageOptions.getGrid(R.drawable.img_default_square);// 默认正在加载图
	}

	protected abstract String getPicPath(T bean);

	protected abstract String getName(T bean);

	protected abstract String getPrice(T bean);

	@Override
	public void convert(ViewHolder holder, T bean, int position) {
		// Backslashes in the path become forward slashes, so a path img\a.jpg is loaded as
		// img/a.jpg.
		context.imageLoader.displayImage(getPicPath(bean).replace("\\", "/"),
				(ImageView) holder.findViewById(R.id.productlist_adapter_iv), gridOptions);
		((TextView) holder.findViewById(R.id.productlist_adapter_tv)).setText(getName(bean));
		((TextView) holder.findViewById(R.id.productlist_adapter_price_tv)).setText(getPrice(bean));
	}
}
