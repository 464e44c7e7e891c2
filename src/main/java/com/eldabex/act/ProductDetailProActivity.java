/*
 * Shows one service product handed in through the launching Intent, then sends two independent
 * POSTs to the service URL: one fills a grid of service levels and the other fills a grid of
 * related products. Tapping a level marks it as the only selected one, stores it on the shared
 * serviceProBean and reprices the displayed current price. The plus and minus buttons keep a
 * quantity that is mirrored into the same bean. Adding to the cart is refused until a level has
 * been tapped; after that, the bean's fields are copied into a new bean that is appended to the
 * application-wide cart list.
 */
package com.eldabex.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ellara.R;
import com.eldabex.SZApplication;
import com.eldabex.adapter.ProductGridProAdapter;
import com.eldabex.adapter.ProductTypeListAdapter;
import com.eldabex.beans.ServiceProBean;
import com.eldabex.beans.SlaTypeBean;
import com.eldabex.util.ConstantUrl;
import com.eldabex.util.ImageOptions;
import com.eldabex.util.TitleUtil;
import com.fenvetia.frame.AnimateFirstDisplayListener;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.NetCallback;
import com.fenvetia.frame.UtilHttp;

import java.lang.reflect.Type;
import java.util.List;

public class ProductDetailProActivity extends BaseActivity {
	
	private ImageView product_detail_iv;
	private TextView product_detail_name_tv;
	private TextView product_detail_mode_tv;
	private TextView product_detail_memo_tv;
	private TextView product_detail_price_tv;
	private TextView product_detail_current_price_tv;
	private DisplayImageOptions options;
	private TextView num_show;
	/**
	 * Quantity starts at 1 and is written into serviceProBean on every change, so the cart copy
	 * carries the latest count.
	 */
	private int number=1;
	private ServiceProBean serviceProBean;
	private GridView gridView;
	/**
	 * This only becomes true inside the level grid's click listener, so add_cartClick keeps
	 * refusing until a level has been tapped.
	 */
	private boolean isSelectedType;
	private GridView product_detail_type_gridview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_detail_pro);
		product_detail_iv=(ImageView) findViewById(R.id.product_detail_iv);
		product_detail_name_tv=(TextView) findViewById(R.id.product_detail_name_tv);
		product_detail_mode_tv=(TextView) findViewById(R.id.product_detail_mode_tv);
		product_detail_memo_tv=(TextView) findViewById(R.id.product_detail_memo_tv);
		product_detail_price_tv=(TextView) findViewById(R.id.product_detail_price_tv);
		product_detail_current_price_tv=(TextView) findViewById(R.id.product_detail_current_price_tv);
		num_show=(TextView) findViewById(R.id.num_show);
		product_detail_type_gridview=(GridView) findViewById(R.id.product_detail_type_gridview);
		gridView = (GridView) findViewById(R.id.product_detail_gridview);
		TextView num_reduce=(TextView) findViewById(R.id.num_reduce);
		num_reduce.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				num_reduceClick(v);
			}
		});
		TextView num_plus=(TextView) findViewById(R.id.num_plus);
		num_plus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				num_plusClick(v);
			}
		});
		TextView goto_cart=(TextView) findViewById(R.id.goto_cart);
		goto_cart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goto_cartClick(v);
			}
		});
		TextView add_cart=(TextView) findViewById(R.id.add_cart);
		add_cart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				add_cartClick(v);
			}
		});
		TitleUtil.initTitle(this, "详情");
		options = ImageOptions.getList();
		// The launching Intent must carry extras with a ServiceProBean stored under this key.
		serviceProBean=(ServiceProBean) getIntent().getExtras().get("service_pro_bean");
		if(serviceProBean==null){
			// An early return here leaves the texts and both grids empty and sends neither
			// request.
			return;
		}
		
		imageLoader.displayImage(serviceProBean.getPicPathS(), product_detail_iv,options, new AnimateFirstDisplayListener());
		product_detail_name_tv.setText("名称："+serviceProBean.getServiceName());
		product_detail_mode_tv.setText("类型："+serviceProBean.getServiceMode());
		product_detail_memo_tv.setText("说明："+serviceProBean.getServiceMemo());
		product_detail_price_tv.setText("原价："+serviceProBean.getPrice()+"元");
		product_detail_current_price_tv.setText("现价："+serviceProBean.getCurrentPrice()+"元");
		
		RequestParams typeParams = new RequestParams();
		// The "fun" parameter picks the server operation; this call asks for the service level
		// list and passes product type "1".
		typeParams.addBodyParameter("fun", "SLATYPE");
		typeParams.addBodyParameter("PRODUCT_TYPE", "1");
		// The anonymous TypeToken subclass keeps the generic List<SlaTypeBean> type, so the
		// response can be deserialized into it; onSuccess then casts the result back.
		Type typeType=new TypeToken<List<SlaTypeBean>>(){    
		}.getType();
		UtilHttp.post(ProductDetailProActivity.this, ConstantUrl.serviceUrl, typeParams, typeType, new NetCallback() {
			@Override
			public void onSuccess(Object object) {
				final List<SlaTypeBean> typeBeans=(List<SlaTypeBean>) object;
				final ProductTypeListAdapter adapter=new ProductTypeListAdapter(ProductDetailProActivity.this, typeBeans);
				product_detail_type_gridview.setAdapter(adapter);
				product_detail_type_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						isSelectedType=true;
						// This is single selection: after the loop only the tapped bean is
						// selected, and notifyDataSetChanged redraws the cells.
						for (int i = 0; i < typeBeans.size(); i++) {
							if(i==position){
								typeBeans.get(i).setSelected(true);
							}else{
								typeBeans.get(i).setSelected(false);
							}
						}
						adapter.notifyDataSetChanged();
						// Storing the level on the shared bean lets add_cartClick copy it. Both
						// strings must parse as doubles; for example, a current price of "100" and
						// a rate of "0.8" display as 80.0.
						serviceProBean.setSlaTypeBean(typeBeans.get(position));
						// current price scaled by the selected service level's rate
						product_detail_current_price_tv.setText("现价："+Double.parseDouble(serviceProBean.getCurrentPrice())*Double.parseDouble(typeBeans.get(position).getPriceRate())+"元");
					}
				});
			}
			// A failure is ignored, so the level grid stays empty and isSelectedType can never
			// become true on this screen.
			@Override
			public void onFailure(HttpException error, String errorMsg) {
				
			}
		});
		
		
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "PROSET");
		// The products request is sent right after the level request without waiting for it, so
		// the two responses may arrive in either order; each fills only its own grid.
		params.addBodyParameter("PRODUCTID", serviceProBean.getId());		
		params.addBodyParameter("PRODUCT_TYPE", "1");		
		Type type=new TypeToken<List<ServiceProBean>>(){    
		}.getType();
		UtilHttp.post(ProductDetailProActivity.this, ConstantUrl.serviceUrl, params, type, new NetCallback() {
			@Override
			public void onSuccess(Object object) {
				final List<ServiceProBean> serviceProBeans=(List<ServiceProBean>) object;
				ProductGridProAdapter adapter=new ProductGridProAdapter(ProductDetailProActivity.this, serviceProBeans);
				gridView.setAdapter(adapter);
			}
			@Override
			public void onFailure(HttpException error, String errorMsg) {
				
			}
		});
	}
	
	/**
	 * At a count of 1 the tap does nothing, which keeps the quantity at 1 or more.
	 */
	public void num_reduceClick(View v){
		if(number>1){
			number--;
			num_show.setText(number+"");
			serviceProBean.setProduct_count(number);
		}
	}
	
	public void num_plusClick(View v){
		// There is no upper bound here; each tap adds one.
		number++;
		num_show.setText(number+"");
		serviceProBean.setProduct_count(number);
	}
	
	public void goto_cartClick(View v){
		Intent intent=new Intent();
		startActivity(intent);
	}
	
	public void add_cartClick(View v){
		// The level must be chosen first because the copied bean carries the selected SlaTypeBean.
		if(!isSelectedType){
			Toast.makeText(this, "请先选择服务级别", Toast.LENGTH_SHORT).show();
			return;
		}
		// The cart list is held by the application object, so it outlives this activity.
		List<ServiceProBean> cartData=((SZApplication)getApplication()).getCartServiceProData();
		// Each tap appends a new bean, so adding the same product twice gives two cart entries
		// rather than a merged count.
		ServiceProBean tempBean=new ServiceProBean();
		tempBean.setPicPathS(serviceProBean.getPicPathS());
		tempBean.setUpdateTime(serviceProBean.getUpdateTime());
		tempBean.setServiceOrder(serviceProBean.getServiceOrder());
		tempBean.setOptUserName(serviceProBean.getOptUserName());
		tempBean.setOptUserId1(serviceProBean.getOptUserId1());
		tempBean.setSupplyPrice(serviceProBean.getSupplyPrice());
		tempBean.setCreateTime(serviceProBean.getCreateTime());
		tempBean.setMainFlag(serviceProBean.getMainFlag());
		tempBean.setWpServiceCategoryId(serviceProBean.getWpServiceCategoryId());
		tempBean.setCurrentPrice(serviceProBean.getCurrentPrice());
		tempBean.setOptUserId(serviceProBean.getOptUserId());
		tempBean.setLogoFlag(serviceProBean.getLogoFlag());
		tempBean.setPicPath(serviceProBean.getPicPath());
		tempBean.setServiceTime(serviceProBean.getServiceTime());
		tempBean.setWpServiceProductId(serviceProBean.getWpServiceProductId());
		tempBean.setServiceName(serviceProBean.getServiceName());
		tempBean.setServiceMode(serviceProBean.getServiceMode());
		tempBean.setServiceMemo(serviceProBean.getServiceMemo());
		tempBean.setOptUserId1(serviceProBean.getOptUserId1());
		tempBean.setId(serviceProBean.getId());
		tempBean.setUpdateTime1(serviceProBean.getUpdateTime1());
		tempBean.setId1(serviceProBean.getId1());
		tempBean.setPicOrder(serviceProBean.getPicOrder());
		tempBean.setCreateTime1(serviceProBean.getCreateTime1());
		tempBean.setPrice(serviceProBean.getPrice());
		tempBean.setSlaTypeBean(serviceProBean.getSlaTypeBean());
		tempBean.setProduct_count(serviceProBean.getProduct_count());
		cartData.add(tempBean);
		((SZApplication)getApplication()).setCartServiceProData(cartData);
		Toast.makeText(this, "已加入购物车", Toast.LENGTH_SHORT).show();
	}
}
