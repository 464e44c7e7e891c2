/*
 * Builds and submits an installation and debugging service request. onCreate fetches three option
 * lists (brand, category, product count) from the server and shows each as a group of chips. Each
 * chip click updates shared selection maps and id strings, then calls RequestPrice, which asks for
 * an estimate only when all three groups have a selection. setCommitApply checks the typed
 * requirement and the saved login, then posts it with a summary of the selections, the price and
 * the budget. Voice dictation writes recognized text into the requirement field, and inieVoice
 * must run before any voice click because setParam and onDestroy use the recognizer and
 * preferences it creates.
 */
package com.eldabex.act;

import com.elrevex.gcs.anancustom.activity.LoginActivity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.iflytek.sunflower.FlowerCollector;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.ellara.R;
import com.ellara.xunfei.JsonParser;
import com.eldabex.beans.AboutUsBean;
import com.eldabex.beans.LoginBean;
import com.eldabex.beans.NormalBean;
import com.eldabex.beans.SelectDomainBrand;
import com.eldabex.beans.SelectDomainCategory;
import com.eldabex.beans.SelectProPriceBean;
import com.eldabex.beans.SelectProductNum;
import com.eldabex.util.ConstantUrl;
import com.eldabex.util.TitleUtil;
import com.eldabex.util.UtilBeanToPreference;
import com.eldabex.widgets.LoadingDialog;
import com.eldabex.widgets.MultipleTextViewGroupAll;
import com.eldabex.widgets.MultipleTextViewGroupAll.OnMultipleTVItemClickListener;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.NetCallback;
import com.fenvetia.frame.NormalUtils;
import com.fenvetia.frame.PreferencesUtils;
import com.fenvetia.frame.UtilHttp;
import com.fenvetia.frame.widget.CustomAlertDlg;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AnZhuangOrderActivity extends BaseActivity {
	private static String TAG = AnZhuangOrderActivity.class.getSimpleName();

	private LinearLayout price_estimate_ll;
	private ImageView price_estimate_iv;
	private LinearLayout service_products_ll;
	private ImageView brand_up_down_iv;
	private ImageView skill_up_down_iv;
	/**
	 * Chip groups for the three option lists; each header click switches its group between VISIBLE
	 * and GONE.
	 */
	private MultipleTextViewGroupAll selected_products_brand,selected_products_category,selected_products_num;
	private TextView product_price;
	private ImageView category_up_down_iv;
	/**
	 * Collapsed previews that hold the chosen brand and category names; they are emptied when
	 * their chip group is expanded and rebuilt when it is collapsed.
	 */
	private LinearLayout products_brand_layout,products_category_layout;
	private TextView brand_dots,category_dots,product_num_tv;
	private EditText apply_service_et;
	private TextView product_pricename;
	private EditText et_anzhuang_price;
	private ImageView iv_az_voice;
	LinearLayout service_commit_apply;
	/**
	 * Keyed by list position (0..n-1), value true when that chip is chosen; filled with false in
	 * each onSuccess and read when the id strings are rebuilt.
	 */
	private HashMap<Integer, Boolean> isSelectedBrand,isSelectedCategory,isSelectedProNum;
	private LoadingDialog loadingDialog;
	
	/**
	 * The same selection state keyed by the server id of each item, kept in step with the
	 * position-keyed maps.
	 */
	private HashMap<String, Boolean> SelectedBrand,SelectedCategory,SelectedProNum;
	private MyListener myListener;
	/**
	 * Display texts in server order, so position i in a chip group matches beans.get(i) in the
	 * callback that built it.
	 */
	private List<String> dataListBrand,dataListCategory,dataListProNum;
	/**
	 * Chosen names in click order, used for the collapsed preview and for apply_pro_detail;
	 * deselecting removes the first equal name.
	 */
	private List<String> selectedlistbrand,selectedlistCategory;
	/**
	 * Text of the single chosen product count, or empty when none is chosen.
	 */
	private String selectedlistNum="";
	/**
	 * Price shown with a "¥" prefix and its name; both are cleared together whenever no estimate
	 * applies.
	 */
	private String productprice="";
	private String productpricename="";
	/**
	 * Comma-joined ids of the chosen brands in list order, with a trailing comma, e.g. "4,7,";
	 * null until the first brand click.
	 */
	private String brand_id_items;
	/**
	 * Comma-joined category ids with the trailing comma stripped, e.g. "4,7"; empty when none is
	 * chosen.
	 */
	private String category_id_items;
	/**
	 * Id of the single chosen product count; empty when none is chosen.
	 */
	private String product_num_id_items;

	private String apply_pro_detail;
	// 语音转化
	// 语音听写对象
	private SpeechRecognizer mIat;
	// 语音听写UI
	private RecognizerDialog mIatDialog;
	// 用HashMap存储听写结果
	private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
	// 引擎类型
	private String mEngineType = "cloud";
	// 用于保存原有内容
	private String textOriginal;
	/**
	 * One Toast instance is reused so each showTip replaces the text on screen instead of queueing
	 * a new toast.
	 */
	private Toast mToast;
	private SharedPreferences mSharedPreferences;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_anzhuang_order);
		TitleUtil.initTitle(this, "安装调试");

		// Only warns; the option requests below still run and report their own failures.
		if (!NormalUtils.isNetworkAvailable(this)) {
			Toast.makeText(this, "网络不给力，请检查网络设置", Toast.LENGTH_SHORT).show();
		}

		price_estimate_ll = (LinearLayout) findViewById(R.id.price_estimate_ll);
		price_estimate_iv = (ImageView) findViewById(R.id.price_estimate_iv);
		service_products_ll = (LinearLayout) findViewById(R.id.service_products_ll);
		brand_up_down_iv=(ImageView) findViewById(R.id.category_up_down_iv);
		skill_up_down_iv=(ImageView) findViewById(R.id.skill_up_down_iv);
		
		selected_products_brand=(MultipleTextViewGroupAll) findViewById(R.id.selected_products_brand);
		selected_products_category=(MultipleTextViewGroupAll) findViewById(R.id.selected_products_category);
        product_price=(TextView) findViewById(R.id.product_price);
		category_up_down_iv=(ImageView) findViewById(R.id.category_up_down_iv);
		selected_products_num=(MultipleTextViewGroupAll) findViewById(R.id.selected_products_num);
		product_price=(TextView) findViewById(R.id.product_price);
		products_brand_layout=(LinearLayout) findViewById(R.id.products_brand_layout);
		brand_dots=(TextView) findViewById(R.id.brand_dots);
		products_category_layout=(LinearLayout) findViewById(R.id.products_category_layout);
		category_dots=(TextView) findViewById(R.id.category_dots);
		product_num_tv=(TextView) findViewById(R.id.product_num_tv);
		apply_service_et = (EditText) findViewById(R.id.apply_service_et);
		product_pricename=(TextView) findViewById(R.id.product_pricename);
		et_anzhuang_price = (EditText) findViewById(R.id.et_anzhuang_price
				);
		
		iv_az_voice=(ImageView) findViewById(R.id.iv_az_voice);		
		// The same view is also looked up into a local at the commit section; the field is what
		// the submit callbacks use to re-attach the listener.
		service_commit_apply = (LinearLayout) findViewById(R.id.service_commit_apply);

		// 点击询价项目
		LinearLayout price_estimate_ll = (LinearLayout) findViewById(R.id.price_estimate_ll);
		price_estimate_ll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				price_estimate_llClick(v);
			}
		});
		
		//添加语音
		iv_az_voice.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				anzhuangVoiceClick(v);
			}
		});
		// 安装品牌点击
		LinearLayout products_brand_updown_layout = (LinearLayout) findViewById(R.id.products_brand_updown_layout);
		products_brand_updown_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				products_brand_updown_layoutClick(v);
			}
		});
		
		// 安装专业点击
		LinearLayout products_category_updown_layout = (LinearLayout) findViewById(R.id.products_category_updown_layout);
		products_category_updown_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				products_category_updown_layoutClick(v);
			}
		});

		// 安装数量点击
		LinearLayout products_num_updown_layout = (LinearLayout) findViewById(R.id.products_num_updown_layout);
		products_num_updown_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				products_num_updown_layoutClick(v);
			}
		});

		// 服务备注
		LinearLayout service_memo_ll = (LinearLayout) findViewById(R.id.service_memo_ll);
		service_memo_ll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				service_memo_llClick(v);
			}
		});

		// 电话客服
		LinearLayout phone_commit_order = (LinearLayout) findViewById(R.id.phone_commit_order);
		phone_commit_order.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				phone_commit_orderClick(v);
			}
		});

		// 保存提交
		LinearLayout service_commit_apply = (LinearLayout) findViewById(R.id.service_commit_apply);
		service_commit_apply.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setCommitApply();
			}
		});

		// 提交按钮使用MyListener监听器
		myListener = new MyListener();
		// Replaces the listener set just above; setCommitApply detaches the button and the
		// callbacks re-attach this same myListener instance.
		service_commit_apply.setOnClickListener(myListener);
		// The lists must exist before the requests start, because the success callbacks append to
		// them.
		dataListBrand=new ArrayList<String>();
		dataListCategory=new ArrayList<String>();
		dataListProNum=new ArrayList<String>();
		selectedlistbrand=new ArrayList<String>();
		selectedlistCategory=new ArrayList<String>();
		// The three requests run independently and may finish in any order; each callback only
		// fills its own lists, maps and chip group.
		RequestBrand();
		RequestCategory();
		RequestProductNum();
		inieVoice();
	}

	protected void onResume() {
		// Page tracking for the analytics collector, paired with the calls in onPause.
		FlowerCollector.onResume(this);
		FlowerCollector.onPageStart(TAG);
		super.onResume();
	}

	protected void onPause() {
		FlowerCollector.onPageEnd(TAG);
		FlowerCollector.onPause(this);
		super.onPause();
	}

	protected void onDestroy() {
		super.onDestroy();
		// 销毁识别对象

		mIat.cancel();
		mIat.destroy();
	}

	private void inieVoice() {
		// The recognizer and the dialog share mInitListener, so a failed init of either shows the
		// error-code toast.
		mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
		mIatDialog = new RecognizerDialog(this, mInitListener);
		// Preferences read by setParam and by the voice click; a missing key falls back to the
		// defaults given at each read.
		mSharedPreferences = getSharedPreferences("com.iflytek.setting",
				MODE_PRIVATE);
		mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
	}
	
	private void price_estimate_llClick(View v){
		// Switches the price section between shown and hidden and sets the arrow to match.
		if (service_products_ll.getVisibility() != View.VISIBLE) {
			price_estimate_iv
					.setImageResource(R.drawable.icon_up_arrow_service);
			service_products_ll.setVisibility(View.VISIBLE);
		} else {
			price_estimate_iv
					.setImageResource(R.drawable.icon_right_arrow_service);
			service_products_ll.setVisibility(View.GONE);
		}
	}
	
	private void anzhuangVoiceClick(View v){
		// 移动数据分析，收集开始听写事件
		FlowerCollector.onEvent(AnZhuangOrderActivity.this, "iat_recognize");

		// Each result rewrites the field as this snapshot plus all fragments of the current
		// session, so the text typed before dictation is kept. Clearing the map drops fragments
		// left from an earlier session.
		textOriginal = apply_service_et.getText()
				.toString();
		mIatResults.clear();
		// 设置参数
		setParam();
		// 是否显示听写UI
		if (mSharedPreferences.getBoolean("iat_show", true)) {
			Log.e("TAG", ".....SHOW");
			// 显示听写对话框
			mIatDialog.setListener(mRecognizerDialogListener);
			mIatDialog.show();
			showTip("请开始说话…");
		} else {
			Log.e("TAG", ".....ELSE");
			// 不显示听写对话框
			ret = mIat.startListening(mRecognizerListener);
			if (ret != ErrorCode.SUCCESS) {
				showTip("听写失败,错误码：" + ret);
			} else {
				showTip("请开始说话…");
			}
		}
	
	}
	
	private void products_brand_updown_layoutClick(View v){
		// The dots are hidden first and shown again only if some selected name fails to fit in the
		// preview.
		brand_dots.setVisibility(View.INVISIBLE);
		if (selected_products_brand.getVisibility() != View.VISIBLE) {
			brand_up_down_iv.setImageResource(R.drawable.icon_up_arrow_service);
			selected_products_brand.setVisibility(View.VISIBLE);
			// Removing the preview here keeps it from being doubled, because the else branch adds
			// all selected names again on the next collapse.
			products_brand_layout.removeAllViews();
		} else {
			brand_up_down_iv.setImageResource(R.drawable.icon_right_arrow_service);
			selected_products_brand.setVisibility(View.GONE);
			int widthnum=0;
			// The limit is 5/6 of the layout width with integer division, e.g. 605/6 = 100, then
			// *5 = 500. A width of 0, before layout, gives a limit of 0, so every item goes to the
			// dots.
			int lwidthnum=products_brand_layout.getWidth()/6*5;
			Log.e("layout_width", ""+lwidthnum);
			for(int i=0;i<selectedlistbrand.size();i++){	
				View view=View.inflate(AnZhuangOrderActivity.this, R.layout.layout_textview_items, null);
				TextView tv=(TextView) view.findViewById(R.id.textview_tv);
				tv.setText(selectedlistbrand.get(i));
				// UNSPECIFIED specs measure the text at its natural width, independent of any
				// parent.
				int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);  
			    int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);  
			    tv.measure(w, h);  
			    int tvw=tv.getMeasuredWidth();  //获取组件宽度  
			    // The 3 added per item allows for spacing. With a limit of 500 and items 200 wide,
			    // the running total goes 203, 406, 609, so the third item is left out. Because the
			    // total only grows, every later item is left out as well.
			    widthnum=widthnum+tvw+3;
				if(widthnum<=lwidthnum){
					products_brand_layout.addView(view);
				}else{
					brand_dots.setVisibility(View.VISIBLE);
				}
			}
		}	
	}
	
	private void products_category_updown_layoutClick(View v){
		// The same show-and-preview logic as the brand header, applied to the category group and
		// its dots.
		category_dots.setVisibility(View.INVISIBLE);
		if (selected_products_category.getVisibility() != View.VISIBLE) {
			category_up_down_iv.setImageResource(R.drawable.icon_up_arrow_service);
			selected_products_category.setVisibility(View.VISIBLE);
			products_category_layout.removeAllViews();
		} else {
			category_up_down_iv.setImageResource(R.drawable.icon_right_arrow_service);
			selected_products_category.setVisibility(View.GONE);
			int widthnum=0;
			int lwidthnum=products_category_layout.getWidth()/6*5;
			for(int i=0;i<selectedlistCategory.size();i++){	
				View view=View.inflate(AnZhuangOrderActivity.this, R.layout.layout_textview_items, null);
				TextView tv=(TextView) view.findViewById(R.id.textview_tv);
				tv.setText(selectedlistCategory.get(i));                   
				int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);  
			    int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);  
			    tv.measure(w, h);  
			    int tvw=tv.getMeasuredWidth();  //获取组件宽度  
			    widthnum=widthnum+tvw+3;
				if(widthnum<=lwidthnum){
					products_category_layout.addView(view);
				}else{
					category_dots.setVisibility(View.VISIBLE);
				}
			}
		}	
	}
	
	private void products_num_updown_layoutClick(View v){
		if (selected_products_num.getVisibility() != View.VISIBLE) {
			skill_up_down_iv.setImageResource(R.drawable.icon_up_arrow_service);
			selected_products_num.setVisibility(View.VISIBLE);
			// While the chips are shown the single text line is hidden, so the count is never
			// shown twice.
			product_num_tv.setVisibility(View.GONE);
		} else {
			skill_up_down_iv.setImageResource(R.drawable.icon_right_arrow_service);
			selected_products_num.setVisibility(View.GONE);
			// With no count chosen the text line stays hidden after collapse.
			if(!NormalUtils.isEmpty(selectedlistNum)){
				product_num_tv.setVisibility(View.VISIBLE);
			}
			product_num_tv.setText(selectedlistNum);
		}		
	}
	
	/**
	 * 评估询价
	 */
	private void RequestBrand(){
		// Each call makes new maps, so the maps always match the list the callback receives.
		isSelectedBrand=new HashMap<Integer, Boolean>();
		SelectedBrand=new HashMap<String, Boolean>();
		RequestParams params = new RequestParams();
		// Posts fun=DIMAINMARKET, and Gson turns the response into a list of SelectDomainBrand
		// through the TypeToken type.
		params.addBodyParameter("fun", "DIMAINMARKET");
		Type type = new TypeToken<List<SelectDomainBrand>>() {}.getType();

		UtilHttp.post(this, ConstantUrl.sxfwUrl, params, type, new NetCallback() {
			@Override
			public void onSuccess(Object o) {
				// Final so the chip click listener can look up the item at the clicked position.
				final List<SelectDomainBrand> beans = (List<SelectDomainBrand>) o;
				for(int i=0;i<beans.size();i++){
					dataListBrand.add(beans.get(i).getDomain_name());
					isSelectedBrand.put(i, false);
					SelectedBrand.put(beans.get(i).getId(), false);
				}
				selected_products_brand.setTextViews(dataListBrand);
				selected_products_brand.setOnMultipleTVItemClickListener(new OnMultipleTVItemClickListener() {
					
					@Override
					public void onMultipleTVItemClick(View view, int position) {
						// Unboxes the Boolean stored for this position. Positions from the chip
						// group index the same list that filled the map.
						if (isSelectedBrand.get(position) ) {
				        	isSelectedBrand.put(position, false);
				        	SelectedBrand.put(beans.get(position).getId(), false);
				        	selectedlistbrand.remove(beans.get(position).getDomain_name());
		            	((TextView) view).setTextColor(getResources().getColor(R.color.black_middle));
		                view.setBackgroundResource(R.drawable.icon_domain_gray);
				        } else {
				        	isSelectedBrand.put(position, true);
				        	SelectedBrand.put(beans.get(position).getId(), true);
				        	selectedlistbrand.add(beans.get(position).getDomain_name());
		            	((TextView) view).setTextColor(getResources().getColor(R.color.white));
		                view.setBackgroundResource(R.drawable.icon_domain_yellow);
		            }
				        // Rebuilt from scratch on every click in list order, not click order.
				        // Choosing position 2 (id "7") and then position 0 (id "4") gives "4,7,".
				        brand_id_items="";
						for (int i = 0; i < beans.size(); i++) {
							if (isSelectedBrand.get(i)) {
								brand_id_items = brand_id_items
										+ beans.get(i).getId()
										+ ",";
							}
						}
						
						// Called on every change; RequestPrice clears the price and returns early
						// until all three groups have a selection.
						RequestPrice();
					}
				});
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(AnZhuangOrderActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	private void RequestCategory(){
		// Follows the same steps as RequestBrand, posting fun=DIMAINCATEGORY and filling the
		// category maps, lists and chip group.
		isSelectedCategory=new HashMap<Integer, Boolean>();
		SelectedCategory=new HashMap<String, Boolean>();
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "DIMAINCATEGORY");
		Type type = new TypeToken<List<SelectDomainCategory>>() {}.getType();

		UtilHttp.post(this, ConstantUrl.sxfwUrl, params, type, new NetCallback() {
			@Override
			public void onSuccess(Object o) {
				final List<SelectDomainCategory> beans = (List<SelectDomainCategory>) o;
				for(int i=0;i<beans.size();i++){
					dataListCategory.add(beans.get(i).getDomain_name());
					isSelectedCategory.put(i, false);
					SelectedCategory.put(beans.get(i).getId(), false);
				}
				selected_products_category.setTextViews(dataListCategory);
				selected_products_category.setOnMultipleTVItemClickListener(new OnMultipleTVItemClickListener() {
					
					@Override
					public void onMultipleTVItemClick(View view, int position) {
						if (isSelectedCategory.get(position) ) {
							isSelectedCategory.put(position, false);
							SelectedCategory.put(beans.get(position).getId(), false);
							selectedlistCategory.remove(beans.get(position).getDomain_name());
		            	((TextView) view).setTextColor(getResources().getColor(R.color.black_middle));
		                view.setBackgroundResource(R.drawable.icon_domain_gray);
				        } else {
				        	isSelectedCategory.put(position, true);
				        	SelectedCategory.put(beans.get(position).getId(), true);
				        	selectedlistCategory.add(beans.get(position).getDomain_name());
		            	((TextView) view).setTextColor(getResources().getColor(R.color.white));
		                view.setBackgroundResource(R.drawable.icon_domain_yellow);
		            }
				        category_id_items="";
						for (int i = 0; i < beans.size(); i++) {
							if (isSelectedCategory.get(i)) {
								category_id_items = category_id_items
										+ beans.get(i).getId()
										+ ",";
							}
						}
						// Strips the trailing comma, so "4,7," becomes "4,7". When nothing is
						// chosen the string stays "", and skipping substring avoids substring(0,
						// -1), which would throw.
						if(!NormalUtils.isEmpty(category_id_items)){
						category_id_items = category_id_items.substring(0,category_id_items.length() - 1);
						Log.e("mylog", category_id_items);
						}
						RequestPrice();
					}
				});
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(AnZhuangOrderActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	private void RequestProductNum(){
		// Count selection is single-choice. Selecting one chip clears the others, and deselecting
		// leaves nothing chosen.
		isSelectedProNum=new HashMap<Integer, Boolean>();
		SelectedProNum=new HashMap<String, Boolean>();
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "PRONUMTYPE");
		// product_type "7" is the same value sent by RequestPrice and as apply_mode on submit.
		params.addBodyParameter("product_type", "7");
		Type type = new TypeToken<List<SelectProductNum>>() {}.getType();

		UtilHttp.post(this, ConstantUrl.sxfwUrl, params, type, new NetCallback() {
			@Override
			public void onSuccess(Object o) {
				final List<SelectProductNum> beans = (List<SelectProductNum>) o;
				for(int i=0;i<beans.size();i++){
					dataListProNum.add(beans.get(i).getProduct_num());
					isSelectedProNum.put(i, false);
					SelectedProNum.put(beans.get(i).getId(), false);
				}
				// Passes the selection map so the group can style each chip as chosen or not when
				// it draws.
				selected_products_num.setTextViewsAndStyle(dataListProNum,isSelectedProNum);
				selected_products_num.setOnMultipleTVItemClickListener(new OnMultipleTVItemClickListener() {
					
					@Override
					public void onMultipleTVItemClick(View view, int position) {
						// Reset before the branch, so deselecting leaves both empty and
						// RequestPrice then clears the price.
						product_num_id_items="";
						selectedlistNum="";
						if (isSelectedProNum.get(position) ) {
							isSelectedProNum.put(position, false);
							SelectedProNum.put(beans.get(position).getId(), false);
		            	((TextView) view).setTextColor(getResources().getColor(R.color.black_middle));
		                view.setBackgroundResource(R.drawable.icon_domain_gray);
				        } else {
				        	// Clears all chips, marks only this position and rebuilds the whole
				        	// group from the map at the end of the branch, so the previously
				        	// chosen chip loses its highlight.
				        	selected_products_num.removeAllViews();
				        	isSelectedProNum.put(position, true);
				        	SelectedProNum.put(beans.get(position).getId(), true);
				        	product_num_id_items=beans.get(position).getId();
				        	selectedlistNum=beans.get(position).getProduct_num();
				        	for(int i=0;i<beans.size();i++){
				        		if(i!=position){
				        			isSelectedProNum.put(i, false);
				        			SelectedProNum.put(beans.get(i).getId(), false);
				        		}
				        	}
		            	((TextView) view).setTextColor(getResources().getColor(R.color.white));
		                view.setBackgroundResource(R.drawable.icon_domain_yellow);
		                selected_products_num.setTextViewsAndStyle(dataListProNum,isSelectedProNum);
		            }
						RequestPrice();
					}
				});
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(AnZhuangOrderActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	private void service_memo_llClick(View v) {
		// Posts fun=abountus with OBJECT_TYPE 18 to commonUrl and opens the first returned item's
		// URL in WebViewActivity with a fixed title. An empty URL shows a failure toast instead.
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "abountus");
		params.addBodyParameter("OBJECT_TYPE", "18");
		Type type = new TypeToken<List<AboutUsBean>>() {
		}.getType();

		UtilHttp.post(this, ConstantUrl.commonUrl, params, type,
				new NetCallback() {
					@Override
					public void onSuccess(Object o) {
						// Only the first element of the returned list is used.
						AboutUsBean aboutUsBean = ((List<AboutUsBean>) o).get(0);
						if (!NormalUtils.isEmpty(aboutUsBean.getUrl())) {
							Intent intent = new Intent();
							intent.putExtra("web_url", aboutUsBean.getUrl());
							intent.putExtra("web_title", "安装调试服务");
							intent.setClass(AnZhuangOrderActivity.this,
									WebViewActivity.class);
							startActivity(intent);
						} else {
							Toast.makeText(AnZhuangOrderActivity.this, "操作失败", Toast.LENGTH_SHORT)
									.show();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// On failure, no network gets its own message and any other failure is
						// reported as a timeout.
						if (!NormalUtils.isNetworkAvailable(AnZhuangOrderActivity.this)) {
							Toast.makeText(AnZhuangOrderActivity.this, "网络不给力，请检查网络设置",
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(AnZhuangOrderActivity.this, "超时", Toast.LENGTH_SHORT)
									.show();
						}
					}
				});
	}
	
	
	
	public void RequestPrice(){
		// Each of the three checks clears the shown and stored price and returns, so no request
		// runs until brand, category and count all have a selection.
		if (NormalUtils.isEmpty(brand_id_items)) {
			product_price.setText("");
			product_pricename.setText("");
			productprice="";
			productpricename="";
			return;
		}
			if(NormalUtils.isEmpty(category_id_items)){
				product_price.setText("");
				product_pricename.setText("");
				productprice="";
				productpricename="";
				return;
			}
			if(NormalUtils.isEmpty(product_num_id_items)){
				product_price.setText("");
				product_pricename.setText("");
				productprice="";
				productpricename="";
				return;
			}
			
		RequestParams params = new RequestParams();
		// Posts fun=GETPROPROPRICE with the comma-joined category ids and the single count id.
		params.addBodyParameter("fun", "GETPROPROPRICE");
		params.addBodyParameter("product_type", "7");
		params.addBodyParameter("category_id", category_id_items);//专业
		params.addBodyParameter("product_num_id", product_num_id_items);//数量
		Type type = new TypeToken<List<SelectProPriceBean>>() {}.getType();

		UtilHttp.post(this, ConstantUrl.sxfwUrl, params, type, new NetCallback() {
			@Override
			public void onSuccess(Object o) {
				final List<SelectProPriceBean> beans = (List<SelectProPriceBean>) o;
			    	// Uses the first returned item; a price of "200" shows as "¥200", and the same
			    	// text is stored for apply_pro_detail.
			    	product_price.setText("¥"+beans.get(0).getProduct_price());
					product_pricename.setText(beans.get(0).getProduct_price_name());
					productprice="¥"+beans.get(0).getProduct_price();
					productpricename=beans.get(0).getProduct_price_name();	
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				// Clearing on failure keeps a price from an earlier selection from staying on
				// screen.
				product_price.setText("");
				product_pricename.setText("");
				productprice="";
				productpricename="";
			}
		});
	}
	
	private void phone_commit_orderClick(View v) {
		// The confirm button starts ACTION_CALL on a tel: URI, which dials directly and needs the
		// CALL_PHONE permission; cancel only dismisses.
		final CustomAlertDlg mCustomDlg = new CustomAlertDlg(this, 3);
		mCustomDlg.setBtnOKListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse("tel:" + "4000000000");
				Intent intent = new Intent();
				intent.setData(uri);
				intent.setAction(Intent.ACTION_CALL);
				startActivity(intent);
				mCustomDlg.dismiss();
			}
		});
		mCustomDlg.setBtnCancelListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mCustomDlg.dismiss();
			}
		});
		mCustomDlg.show();
		mCustomDlg.setTitle("呼叫 " + "400-000-0000");
		mCustomDlg.getTextView().setText("呼叫 " + "400-000-0000");
	}

	private void setCommitApply() {
		// Reads the saved login; a null result means nobody is logged in.
		LoginBean loginBean = UtilBeanToPreference
				.getBeanFromPreferences(this,
						PreferencesUtils.PREFERENCE_KEY_LOGIN);
		
		// Checks run in order: not empty, at least 5 characters, at most 300 characters, then
		// login. Lengths count characters after trim, so a 3-character entry is rejected at the
		// second check.
		if (NormalUtils.isEmpty(apply_service_et.getText().toString().trim())) {
			Toast.makeText(this, "请填写服务需求", Toast.LENGTH_SHORT).show();
			return;
		}
		if (apply_service_et.getText().toString().trim().length() < 5) {
			Toast.makeText(this, "服务需求需五个字以上", Toast.LENGTH_SHORT).show();
			return;
		}
		if (apply_service_et.getText().toString().trim().length() > 300) {
			Toast.makeText(this, "需求内容字数不能超过300字", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		
		
		// With no login, opens LoginActivity and returns; nothing is sent and the form stays as it
		// is.
		if(loginBean==null){
			Intent intent=new Intent();
			intent.setClass(AnZhuangOrderActivity.this, LoginActivity.class);
			startActivity(intent);
			return;
		}
		// The budget is sent exactly as typed and may be empty.
		String getPrice=et_anzhuang_price.getText().toString();//  	预算
		
		// Each chosen brand and category name gets two leading spaces, followed by the count and
		// the price. Brands ["A"], categories ["B"], count "1台", price "¥200" and name "起" give "
		// A  B  1台   ¥200起".
		apply_pro_detail="";
		for(int i=0;i<selectedlistbrand.size();i++){
			apply_pro_detail=apply_pro_detail+"  "+selectedlistbrand.get(i);
		}
		for(int i=0;i<selectedlistCategory.size();i++){
			apply_pro_detail=apply_pro_detail+"  "+selectedlistCategory.get(i);
		}
		apply_pro_detail=apply_pro_detail+"  "+selectedlistNum+"   "+productprice+productpricename;
		
		// Removes < > ' " and curly quotes, then writes the result back into the field, so the
		// memo sent matches what the user sees.
		apply_service_et.setText(apply_service_et.getText().toString().trim()
				.replaceAll("<", "").replaceAll(">", "")
				.replaceAll("'", "").replaceAll("\"", "")
				.replaceAll("“", "").replaceAll("”", ""));
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "COMMITAPPLY");
		params.addBodyParameter("apply_mode", "7");
		// The token from the saved login is sent as wc_customer_id.
		params.addBodyParameter("wc_customer_id", loginBean.getToken());
		params.addBodyParameter("apply_memo",
				apply_service_et.getText().toString().trim());
		params.addBodyParameter("apply_pro_detail", apply_pro_detail);
		params.addBodyParameter("applybudget", getPrice);
		// Detaching the listener stops a second submit while this one is in flight. Every callback
		// except a successful result re-attaches myListener; on success the dialog closes the
		// activity instead.
		service_commit_apply.setOnClickListener(null);
		// A new loading dialog is shown here and dismissed in each callback.
		setDialog();
		Type type = new TypeToken<List<NormalBean>>() {
		}.getType();

		UtilHttp.post(this, ConstantUrl.sxfwUrl, params, type,
				new NetCallback() {
					@Override
					public void onSuccess(Object o) {
						if(loadingDialog!=null){
	    			   	    loadingDialog.dismiss();
	    			   	   }
						NormalBean normalBean = ((List<NormalBean>) o).get(0);
						// A result of 1 shows a dialog that cannot be cancelled, and its only
						// button closes the activity.
						if (normalBean.getResult() == 1) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									AnZhuangOrderActivity.this);
							builder.setTitle("提示");
							builder.setCancelable(false);
							builder.setMessage("需求提交成功！我们的工作人员会尽快与您联系，请耐心等待，谢谢！如有问题，请拨打400-000-0000与我们联系");
							builder.setPositiveButton("返回首页",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog, int arg1) {
											dialog.dismiss();
											AnZhuangOrderActivity.this.finish();
										}
									});
							builder.create().show();
						} else {
							Toast.makeText(AnZhuangOrderActivity.this, "操作失败", Toast.LENGTH_SHORT)
									.show();
							service_commit_apply.setOnClickListener(myListener);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						if (!NormalUtils.isNetworkAvailable(AnZhuangOrderActivity.this)) {
							Toast.makeText(AnZhuangOrderActivity.this, "网络不给力，请检查网络设置",
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(AnZhuangOrderActivity.this, "超时", Toast.LENGTH_SHORT)
									.show();
						}
						if(loadingDialog!=null){
	    			   	    loadingDialog.dismiss();
	    			   	   }
						service_commit_apply.setOnClickListener(myListener);
					}

					@Override
					public void onFailResult0(HttpException error, String msg) {
						if(loadingDialog!=null){
	    			   	    loadingDialog.dismiss();
	    			   	   }
						Toast.makeText(AnZhuangOrderActivity.this, msg, Toast.LENGTH_SHORT).show();
						service_commit_apply.setOnClickListener(myListener);
					}
				});
	}
	
	// 显示提示
	private void showTip(final String str) {
		mToast.setText(str);
		mToast.show();
	}
	
	/**
	 * Reports a non-SUCCESS init code from either the recognizer or the dialog.
	 */
	private InitListener mInitListener = new InitListener() {
		@Override
		public void onInit(int code) {
			Log.d(TAG, "SpeechRecognizer init() code = " + code);
			if (code != ErrorCode.SUCCESS) {
				Toast.makeText(AnZhuangOrderActivity.this, "初始化失败，错误码："+code, Toast.LENGTH_SHORT).show();
		    } 
		}
	};
	/**
	 * Holds the return code of startListening for the silent dictation path.
	 */
	int	ret = 0; // 函数调用返回值
	

	private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {

		/**
		 * 识别回调错误.
		 */
		public void onError(SpeechError error) {
			showTip(error.getPlainDescription(true));
		}

		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			printResult(results);

		}

	};
	
	public void setParam() {
		// 清空参数
		mIat.setParameter(SpeechConstant.PARAMS, null);

		// 设置听写引擎
		mIat.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
		// 设置返回结果格式
		mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");

		String lag = mSharedPreferences.getString("iat_language_preference",
				"mandarin");
		// Only "en_us" selects English. Any other stored value, such as the default "mandarin",
		// selects Chinese and is passed on as the accent.
		if (lag.equals("en_us")) {
			// 设置语言
			mIat.setParameter(SpeechConstant.LANGUAGE, "en_us");
		} else {
			// 设置语言
			mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
			// 设置语言区域
			mIat.setParameter(SpeechConstant.ACCENT, lag);
		}
		// 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
		mIat.setParameter(SpeechConstant.VAD_BOS,
				mSharedPreferences.getString("iat_vadbos_preference", "4000"));

		// 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，
		// 自动停止录音
		mIat.setParameter(SpeechConstant.VAD_EOS,
				mSharedPreferences.getString("iat_vadeos_preference", "1000"));

		// 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
		mIat.setParameter(SpeechConstant.ASR_PTT,
				mSharedPreferences.getString("iat_punc_preference", "1"));

		// 设置音频保存路径，保存音频格式为wav
		mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
		// Each session's audio is written to the same file under external storage, replacing the
		// previous recording.
		mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment
				.getExternalStorageDirectory() + "/msc/iat.wav");
	}
	/**
	 * Listener for dictation without the dialog: it shows a tip at start, end, error and on each
	 * volume change, and sends results to printResult.
	 */
	private RecognizerListener mRecognizerListener = new RecognizerListener() {

		@Override
		public void onBeginOfSpeech() {
			showTip("开始说话");
		}

		@Override
		public void onError(SpeechError error) {
			showTip(error.getPlainDescription(true));
		}

		@Override
		public void onEndOfSpeech() {
			showTip("结束说话");
		}

		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			Log.d(TAG, results.getResultString());

			printResult(results);
		}

		@Override
		public void onVolumeChanged(int volume, byte[] data) {
			// Fires repeatedly while recording, and each call replaces the shared toast's text.
			showTip("当前正在说话，音量大小：" + volume);
			Log.d(TAG, "返回音频数据："+data.length);
		}

		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
		}
	};
	
	private void printResult(RecognizerResult results) {
		// JsonParser pulls the recognized text out of the raw result, and the same raw string is
		// parsed again below for its sn field.
		String text = JsonParser.parseIatResult(results.getResultString());

		String sn = null;
		// 读取json结果中的sn字段
		try {
			JSONObject resultJson = new JSONObject(results.getResultString());
			// optString gives the sn field as text. If the JSON fails to parse, sn stays null and
			// the fragment is stored under the null key, which LinkedHashMap allows.
			sn = resultJson.optString("sn");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// A repeated sn replaces the earlier text in its original place, so a revised fragment
		// does not add a duplicate.
		mIatResults.put(sn, text);

		StringBuffer resultBuffer = new StringBuffer();
		// Concatenates the fragments in insertion order. With the original text "空调" and fragments
		// "安装" and "两台", the field becomes "空调安装两台".
		for (String key : mIatResults.keySet()) {
			resultBuffer.append(mIatResults.get(key));
		}

		apply_service_et.setText(textOriginal
				+ resultBuffer.toString());
		
		// 光标移到输入框末尾
		apply_service_et.setSelection(apply_service_et.length());
	}
	private void setDialog() {
		loadingDialog = new LoadingDialog(this, "正在提交");
		// Touching outside does not close the dialog, so it stays up until a callback dismisses
		// it.
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();
	}
	
	class MyListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			// The id check means only the submit view starts a submission, even if this shared
			// listener is attached elsewhere.
			if(R.id.service_commit_apply == v.getId()){
				setCommitApply();
			}
		}
	}
}
