/*
 * Holds view fields named after the product-detail layout ids but assigns none of them and adds no
 * behaviour beyond BaseActivity.
 */
package com.eldabex.act;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvetia.frame.BaseActivity;

public class ProductDetailModelActivity extends BaseActivity {

	private ImageView product_detail_iv;
	private TextView product_detail_name_tv;
	private TextView product_detail_mode_tv;
	private TextView product_detail_memo_tv;
	private TextView product_detail_price_tv;
	private TextView product_detail_current_price_tv;
	private TextView num_show;
	private GridView gridView;
	private GridView product_detail_type_gridview;
	
}
