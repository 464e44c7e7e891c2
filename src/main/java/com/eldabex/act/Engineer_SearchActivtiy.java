/*
 * Shows a searchable, paged list of engineers that the user narrows by keyword, by city or
 * province, by working time and by domain. Each filter is held in an activity field. Choosing a
 * value in a popup list, submitting a keyword or coming back from the hot-search screen resets the
 * page to 1 and calls requestEngineers, which posts every filter plus the page number and then
 * either replaces or extends the list. RequestData fetches the working-time, domain and province
 * lookups at start, and again when a chooser is tapped while its adapter is still null; cities are
 * fetched per province when a province row is tapped. The inner adapters write the user's choice
 * straight into the activity's filter fields and labels, and tapping an engineer opens either the
 * login screen or the detail screen, depending on the login state read in onResume.
 */
package com.eldabex.act;

import com.elrevex.gcs.anancustom.activity.LoginActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ellara.R;
import com.eldabex.beans.DomainTypeBean;
import com.eldabex.beans.LoginBean;
import com.eldabex.beans.SelectCityBean;
import com.eldabex.beans.SelectCityProvinceBean;
import com.eldabex.beans.SelectedEngineersBeans;
import com.eldabex.beans.WorkTimeBean;
import com.eldabex.util.ConstantUrl;
import com.eldabex.util.ImageOptions;
import com.eldabex.util.UtilBeanToPreference;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.NetCallback;
import com.fenvetia.frame.NormalUtils;
import com.fenvetia.frame.PreferencesUtils;
import com.fenvetia.frame.UtilHttp;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 根据条件查询工程师信息
 */
public class Engineer_SearchActivtiy extends BaseActivity {
	/**
	 * UI组件
	 */
	private EditText engineer_search_et;
	/**
	 * These three labels open the popup choosers when tapped and show the current choice;
	 * selected_city_tv is also the anchor that every popup drops down from.
	 */
	private TextView selected_worktime_tv;
	private TextView selected_domain_tv;
	private TextView selected_city_tv;
	/**
	 * Pull-up on this list loads the next page; the pull-down handler registered in onCreate is
	 * empty.
	 */
	private PullToRefreshListView engineers_viewpager_item_listview;
	/**
	 * 总的上下文
	 */
	private Context context;
	/**
	 * 弹出列表选项
	 */
	private PopupWindow popupWindow;
	/**
	 * 字段
	 */
	private ArrayList<String> mArrayList = new ArrayList<String>();
	public ArrayAdapter<String> adapters;
	/**
	 * 工作年限
	 */
	private ListView spinner_sroll_listview_worktime;
	private TextView worktime_title;
	private View worktimeview;
	private WorkYearAdapter workyearadapter;
	/**
	 * Working-time rows as shown in the chooser: a "全部" entry first, then the server's list. Built
	 * by RequestData only while workyearadapter is still null.
	 */
	public List<WorkTimeBean> worktimebeans;

	/**
	 * 领域
	 */
	private ListView spinner_sroll_listview_domiantype;
	private TextView domain_title;
	private View domaintypeview;
	private DomainTypeAdapter domaintypeadapter;
	/**
	 * Domain rows as shown in the chooser: a "全部" entry first, then the server's list. Built only
	 * while domaintypeadapter is still null.
	 */
	public List<DomainTypeBean> domainbeans;

	private List<SelectedEngineersBeans> engineerBeans;// 当前工程师列表
	/**
	 * Wraps engineerBeans itself, the same list object that later pages are appended to, so
	 * notifyDataSetChanged is enough after an append.
	 */
	private EngineersAdapter engineersadapter;
	/**
	 * page index
	 */
	private int engineerPageIndex = 1;
	/**
	 * 城市
	 */
	private ListView spinner_sroll_listviewcity;
	/**
	 * Both lists live in cityview: the province list is driven by CityAdapter, and the city list
	 * is filled by requestCity after a province tap.
	 */
	private ListView spinner_sroll_listviewprovince;

	/**
	 * Cities of the province tapped last, with "全部" first when there is more than one city;
	 * rebuilt on each requestCity success.
	 */
	public List<SelectCityBean> citybeans;
	private CitysAdapter citysadapter;

	private View cityview;
	/**
	 * Holds the provinces despite its name; a non-null value means the province lookup succeeded
	 * and the city chooser can open.
	 */
	private CityAdapter cityadapter;
	/**
	 * Http post params
	 */
	private String province_id = "";
	/**
	 * city_id carries a city name rather than a code, because both the CITYNAME intent extra and
	 * CitysAdapter store accept_city_name here. province_id is set only when the "全部" city row is
	 * chosen and is cleared on any other city choice.
	 */
	private String city_id = "";
	/**
	 * worktime_id and domain_type hold the chosen row's id or code; the "全部" rows carry the marker
	 * "1000000000", which the adapters turn into "" before a request is sent.
	 */
	private String worktime_id = "";
	private String domain_type = "";
	/**
	 * The last keyword submitted or returned by the hot-search screen; it is also handed to that
	 * screen when it opens.
	 */
	private String Search_terms = "";
	/**
	 * Created lazily by showCustomProgrssDialog and set back to null on hide, so each request
	 * shows a freshly created dialog.
	 */
	private SFProgrssDialog m_customProgrssDialog;

	/**
	 * Set by CityAdapter on a province tap and read by CitysAdapter when "全部" is chosen, to send
	 * the province id and show the province name.
	 */
	private SelectCityProvinceBean selectedProvinceBean = null;
	/**
	 * Null means no stored login; EngineersAdapter checks it on every row tap.
	 */
	private LoginBean loginbean = null;

	/**
	 * Wires the click handlers, then runs findView (which also starts the lookup requests) and
	 * init, then applies an optional CITYNAME extra before the first request so that page 1 is
	 * already filtered by that city.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_engineer_search);
		selected_city_tv = (TextView) findViewById(R.id.selected_city_tv);
		selected_domain_tv = (TextView) findViewById(R.id.selected_domain_tv);
		selected_worktime_tv = (TextView) findViewById(R.id.selected_worktime_tv);
		engineers_viewpager_item_listview = (PullToRefreshListView) findViewById(R.id.engineers_viewpager_item_listview);
		engineer_search_et = (EditText) findViewById(R.id.engineer_search_et);
		TextView titlebar_back = (TextView) findViewById(R.id.titlebar_back);
		titlebar_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				titlebar_backClick(v);

			}
		});
		TextView engineer_serach_tv = (TextView) findViewById(R.id.engineer_serach_tv);
		engineer_serach_tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				engineer_serach_tvClick(v);

			}
		});

		selected_worktime_tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				selected_worktime_tvClick(v);

			}
		});
		selected_domain_tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				selected_domain_tvClick(v);

			}
		});
		selected_city_tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				selected_city_tvClick(v);

			}
		});
		engineer_search_et.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				engineer_search_llClick(v);

			}
		});
		// The offline toast is only a hint: the lookups and the first page are still requested
		// below.
		if (!NormalUtils.isNetworkAvailable(this)) {
			Toast.makeText(this, "网络不给力，请检查网络设置", Toast.LENGTH_SHORT).show();
		}
		findView();
		init();
		// The extra is a city name; it is shown as-is on the city label and sent unchanged as
		// city_id.
		if (getIntent() != null&&!NormalUtils.isEmpty(getIntent().getStringExtra("CITYNAME"))) {
			city_id = getIntent().getStringExtra("CITYNAME");
			selected_city_tv.setText(city_id);
		}
		engineerPageIndex = 1;
		requestEngineers();
		// Only pull-up does work here. It requests engineerPageIndex, which the previous
		// successful page has already moved forward.
		engineers_viewpager_item_listview
				.setOnRefreshListener(new OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> arg0) {
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> arg0) {
						// up_load
						requestEngineers();
					}
				});

	}

	/**
	 * Reading the login here rather than in onCreate means a login completed on LoginActivity is
	 * picked up when this screen returns to the front.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		loginbean = UtilBeanToPreference.getBeanFromPreferences(
				Engineer_SearchActivtiy.this,
				PreferencesUtils.PREFERENCE_KEY_LOGIN);
	}

	/**
	 * Sets the texts that the pull-to-refresh header (true, false) and footer (false, true) show
	 * while pulling, on release and while loading.
	 */
	private void init() {
		engineers_viewpager_item_listview.getLoadingLayoutProxy(false, true)
				.setPullLabel("上拉刷新...");
		engineers_viewpager_item_listview.getLoadingLayoutProxy(false, true)
				.setReleaseLabel("松开立即加载更多数据...");
		engineers_viewpager_item_listview.getLoadingLayoutProxy(false, true)
				.setRefreshingLabel("神行服务正在帮您刷新…...");
		engineers_viewpager_item_listview.getLoadingLayoutProxy(true, false)
				.setPullLabel("下拉刷新...");
		engineers_viewpager_item_listview.getLoadingLayoutProxy(true, false)
				.setReleaseLabel("松开立即加载更多数据...");
		engineers_viewpager_item_listview.getLoadingLayoutProxy(true, false)
				.setRefreshingLabel("神行服务正在帮您刷新…...");
	}

	/**
	 * Inflates the two single-list popup views from the same layout and the two-list city view
	 * once, and keeps them for reuse by every popup. It also sets context and starts RequestData,
	 * so the lookups load while the first engineer page is being fetched.
	 */
	private void findView() {
		context = this;
		worktimeview = View.inflate(this, R.layout.layout_listview_item, null);
		spinner_sroll_listview_worktime = (ListView) worktimeview
				.findViewById(R.id.spinner_sroll_listview1);
		worktime_title = (TextView) worktimeview.findViewById(R.id.title_tv);
		domaintypeview = View.inflate(this, R.layout.layout_listview_item, null);
		spinner_sroll_listview_domiantype = (ListView) domaintypeview
				.findViewById(R.id.spinner_sroll_listview1);
		domain_title = (TextView) domaintypeview.findViewById(R.id.title_tv);

		cityview = View.inflate(this, R.layout.layout_listview_items, null);
		spinner_sroll_listviewprovince = (ListView) cityview
				.findViewById(R.id.spinner_sroll_listview_province);
		spinner_sroll_listviewcity = (ListView) cityview
				.findViewById(R.id.spinner_sroll_listview_city);
		RequestData();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	private void titlebar_backClick(View v) {
		finish();
	}

	/**
	 * An empty or all-space keyword is ignored, so clearing the box does not clear Search_terms; a
	 * non-empty keyword restarts the search at page 1.
	 */
	private void engineer_serach_tvClick(View v) {
		if (NormalUtils.isEmpty(engineer_search_et.getText().toString().trim())) {
			return;
		}
		this.Search_terms = engineer_search_et.getText().toString().trim();
		this.engineerPageIndex = 1;
		requestEngineers();
	}

	private void selected_worktime_tvClick(View v) {
		// Until the work-time list has loaded, a tap asks for the lookups again instead of opening
		// the chooser. The same guard is used for domain and city.
		if (this.workyearadapter == null) {
			RequestData();
			return;
		}
		// Only the PopupWindow is new on each open; the adapter, and with it the tick on the
		// previous choice, carries over between opens.
		addPopView(worktimeview);
		worktime_title.setText("请选择工作年限");
		spinner_sroll_listview_worktime.setAdapter(this.workyearadapter);
		this.workyearadapter.notifyDataSetChanged();
	}

	private void selected_domain_tvClick(View v) {
		if (this.domaintypeadapter == null) {
			RequestData();
			return;
		}
		addPopView(domaintypeview);
		domain_title.setText("请选择领域");
		spinner_sroll_listview_domiantype.setAdapter(this.domaintypeadapter);
		this.domaintypeadapter.notifyDataSetChanged();

	}

	/**
	 * Only the province list is bound here; the city list keeps whatever requestCity last put into
	 * it.
	 */
	private void selected_city_tvClick(View v) {
		if (this.cityadapter == null) {
			RequestData();
			return;
		}

		addPopView(cityview);
		spinner_sroll_listviewprovince.setAdapter(this.cityadapter);
		this.cityadapter.notifyDataSetChanged();

	}

	/**
	 * Tapping the search box opens the hot-search screen with the current keyword; a keyword
	 * picked there comes back through onActivityResult as a new search.
	 */
	private void engineer_search_llClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this, Engineer_HotSearchActivity.class);
		intent.putExtra("hotsearchs", this.Search_terms);
		startActivityForResult(intent, 1);// 启动一个带返回值的页面，完成后会自动返回onActivityResult()方法。
	}

	/**
	 * Posts all five filters and the page number N to the SELENGINEERS function and parses the
	 * reply as a list of SelectedEngineersBeans. Every caller that changes a filter sets
	 * engineerPageIndex to 1 first; only the pull-up handler calls this without resetting it.
	 */
	private void requestEngineers() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "SELENGINEERS");
		params.addBodyParameter("province_id", province_id);
		params.addBodyParameter("city_id", city_id);
		params.addBodyParameter("worktime_id", worktime_id);
		params.addBodyParameter("domain_type", domain_type);
		params.addBodyParameter("Search_terms", Search_terms);
		// Example: after pages 1 and 2 have both succeeded, engineerPageIndex is 3, so the next
		// pull-up sends N=3.
		params.addBodyParameter("N", "" + engineerPageIndex);
		Type type = new TypeToken<List<SelectedEngineersBeans>>() {
		}.getType();
		UtilHttp.post(Engineer_SearchActivtiy.this, ConstantUrl.sxfwUrl,
				params, type, new NetCallback() {

					@Override
					public void onSuccess(Object o) {
						// The dialog and the pull footer are closed before the list changes, on
						// this path and in onFailure alike.
						hideCustomProgressDialog();
						engineers_viewpager_item_listview.onRefreshComplete();
						List<SelectedEngineersBeans> responseBeans = (List<SelectedEngineersBeans>) o;
						// Page 1 replaces the list and builds a new adapter; later pages append to
						// the same list. engineerPageIndex is only advanced here, on success, so a
						// failed page is asked for again on the next pull-up.
						if (engineerPageIndex == 1) {
							// The reply list itself is kept, so later pages are added to the same
							// object this new adapter holds.
							engineerBeans = responseBeans;
							engineersadapter = new EngineersAdapter(engineerBeans,Engineer_SearchActivtiy.this);
							engineers_viewpager_item_listview.setAdapter(engineersadapter);
						} else {
							engineerBeans.addAll(responseBeans);
							engineersadapter.notifyDataSetChanged();
						}
						engineerPageIndex++;
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// This callback has three outcomes. Offline, it shows the network toast.
						// Online on page 1, it shows an empty list with a "no matching engineers"
						// toast. Online on a later page, it keeps the loaded rows and shows a "no
						// more engineers" toast.
						hideCustomProgressDialog();
						engineers_viewpager_item_listview.onRefreshComplete();
						if (!NormalUtils
								.isNetworkAvailable(Engineer_SearchActivtiy.this)) {
							// Without a network the list is cleared when page 1 was being
							// loaded.
							if (engineerPageIndex == 1) {
								engineers_viewpager_item_listview.setAdapter(null);
							}
							Toast.makeText(Engineer_SearchActivtiy.this,
									"网络不给力，请检查网络设置",
									Toast.LENGTH_SHORT).show();

						} else {
							// With the network up, a failure on page 1 is reported as no matching
							// engineers, and a failure on any later page as the end of the list.
							if (engineerPageIndex == 1) {
								engineers_viewpager_item_listview
										.setAdapter(null);
								Toast toast = Toast.makeText(
										Engineer_SearchActivtiy.this, "没有查到符合条件的工程师",
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
							} else {
								Toast toast = Toast.makeText(
										Engineer_SearchActivtiy.this, "没有更多工程师信息了",
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
							}
						}

					}

					@Override
					public void onFailResult0(HttpException error, String msg) {
						super.onFailResult0(error, msg);
						// Also clears the list when page 1 was being loaded.
						if (engineerPageIndex == 1) {
							engineers_viewpager_item_listview.setAdapter(null);
						}
					}

					@Override
					public void onStart() {
						super.onStart();
						showCustomProgrssDialog("");
					}

				});

	}

	/**
	 * Sends three independent posts, for working time, domain and province, whose callbacks build
	 * the chooser adapters; the order in which they arrive does not matter. A failure leaves that
	 * adapter null, so the next tap on that chooser calls this method again. Each success returns
	 * early if its adapter already exists, so a repeated call never replaces a list the user may
	 * already have picked from.
	 */
	public void RequestData() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "WORKTIME");
		params.addBodyParameter("userid", "");
		Type type = new TypeToken<List<WorkTimeBean>>() {
		}.getType();
		UtilHttp.post(Engineer_SearchActivtiy.this, ConstantUrl.engineerUrl,
				params, type, new NetCallback() {

					@Override
					public void onSuccess(Object o) {
						if (workyearadapter != null) {
							return;
						}
						List<WorkTimeBean> responseBeans = (List<WorkTimeBean>) o;
						worktimebeans = new ArrayList<WorkTimeBean>();
						// The "全部" row goes first with the marker id "1000000000", which
						// WorkYearAdapter maps back to an empty worktime_id. Example: if the
						// server returns 3 ranges, the chooser shows 4 rows, with row 0 being
						// "全部".
						WorkTimeBean workyearall = new WorkTimeBean();
						workyearall.setId("1000000000");
						workyearall
								.setWorking_time("全部");
						workyearall.setWorking_time_memo("全部");
						worktimebeans.add(workyearall);
						worktimebeans.addAll(responseBeans);
						workyearadapter = new WorkYearAdapter(
								worktimebeans, Engineer_SearchActivtiy.this);
					}

					@Override
					public void onFailure(HttpException error, String msg) {

					}

				});

		RequestParams domainParams = new RequestParams();
		domainParams.addBodyParameter("fun", "DIMAINTYPE");
		Type domainListType = new TypeToken<List<DomainTypeBean>>() {
		}.getType();
		UtilHttp.post(Engineer_SearchActivtiy.this, ConstantUrl.sxfwUrl,
				domainParams, domainListType, new NetCallback() {

					@Override
					public void onSuccess(Object o) {
						if (domaintypeadapter != null) {
							return;
						}
						List<DomainTypeBean> responseBeans = (List<DomainTypeBean>) o;
						domainbeans = new ArrayList<DomainTypeBean>();
						// Same scheme as for working time: "全部" first, with TYPECODE "1000000000",
						// which DomainTypeAdapter maps back to an empty domain_type.
						DomainTypeBean domainall = new DomainTypeBean();
						domainall.setTYPECODE("1000000000");
						domainall.setTYPENAME("全部");
						domainbeans.add(domainall);
						domainbeans.addAll(responseBeans);
						domaintypeadapter = new DomainTypeAdapter(
								domainbeans, Engineer_SearchActivtiy.this);
					}

					@Override
					public void onFailure(HttpException error, String msg) {

					}

				});

		RequestParams provinceParams = new RequestParams();
		provinceParams.addBodyParameter("fun", "GETPROVINCE");
		provinceParams.addBodyParameter("serviceType", "5");
		Type provinceListType = new TypeToken<List<SelectCityProvinceBean>>() {
		}.getType();
		UtilHttp.post(Engineer_SearchActivtiy.this, ConstantUrl.commonUrl,
				provinceParams, provinceListType, new NetCallback() {

					@Override
					public void onSuccess(Object o) {
						if (cityadapter != null) {
							return;
						}
						List<SelectCityProvinceBean> responseBeans = (List<SelectCityProvinceBean>) o;
						// Provinces get no "全部" row; the choice covering a whole province is
						// offered per province by requestCity instead.
						cityadapter = new CityAdapter(responseBeans,
								Engineer_SearchActivtiy.this);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
	}

	
	/**
	 * Loads the cities of one province and binds them straight to the city list in the open popup.
	 * CityAdapter calls this on every province tap, so each tap replaces the city list.
	 */
	private void requestCity(String provinceid) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "GETCITYNEW");
		params.addBodyParameter("province_id", provinceid);
		params.addBodyParameter("serviceType", "5");
		Type type = new TypeToken<List<SelectCityBean>>() {
		}.getType();
		UtilHttp.post(Engineer_SearchActivtiy.this, ConstantUrl.commonUrl,
				params, type, new NetCallback() {

					@Override
					public void onSuccess(Object o) {
						List<SelectCityBean> responseBeans = (List<SelectCityBean>) o;
						citybeans = new ArrayList<SelectCityBean>();
						// "全部" is added only when more than one city comes back. Example: 1 city
						// gives 1 row; 3 cities give 4 rows, with row 0 being "全部".
						if (responseBeans.size() > 1) {

							SelectCityBean cityall = new SelectCityBean();
							cityall.setCITYSID("1000000000");
							cityall.setCITYNAME("全部");
							cityall.setAccept_city_name("全部");
							citybeans.add(cityall);
						}
						citybeans.addAll(responseBeans);
						// A new adapter is built for every reply, so the selection flags start all
						// false for the newly tapped province.
						citysadapter = new CitysAdapter(citybeans,
								Engineer_SearchActivtiy.this);
						spinner_sroll_listviewcity
								.setAdapter(Engineer_SearchActivtiy.this.citysadapter);
						citysadapter.notifyDataSetChanged();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// On failure the city list is emptied, so cities from an earlier province
						// are not left under the newly tapped one.
						citysadapter = null;
						spinner_sroll_listviewcity.setAdapter(null);
					}
				});
	}

	/**
	 * @param view
	 *            添加一个Popupwindow视图
	 */
	private void addPopView(View view) {
		// Shows the given view in a new full-width popup below the city label, whichever chooser
		// it holds. The popup is kept in popupWindow so that the adapters' click handlers can
		// dismiss it.
		popupWindow = new PopupWindow(view, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		// A background drawable, set together with outside-touchable and focusable, lets a tap
		// outside the popup or the back key close it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.anim.popanim);
		popupWindow.showAsDropDown(selected_city_tv);
	}

	/**
	 * Creates the dialog only when none exists, then shows it with the given message and makes it
	 * non-cancelable.
	 */
	final void showCustomProgrssDialog(String msg) {
		if (m_customProgrssDialog == null) {
			m_customProgrssDialog = SFProgrssDialog
					.createProgrssDialog(Engineer_SearchActivtiy.this);
		}

		if (m_customProgrssDialog != null) {
			m_customProgrssDialog.setMessage(msg);
			m_customProgrssDialog.show();
			m_customProgrssDialog.setCancelable(false);
		}
	}

	/**
	 * Setting the field to null makes the next showCustomProgrssDialog build a new dialog; if no
	 * dialog exists, this call does nothing.
	 */
	final void hideCustomProgressDialog() {
		if (m_customProgrssDialog != null) {
			m_customProgrssDialog.dismiss();
			m_customProgrssDialog = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 1 with result code 20 is acted on; any other result, such as leaving the
		// hot-search screen with back, keeps the current search.
		if (requestCode == 1 && resultCode == 20) {// 从热门搜索页面返回，按返回的关键词重新搜索
			engineer_search_et.setText(data.getStringExtra("hotsearch"));
			this.Search_terms = data.getStringExtra("hotsearch");
			this.engineerPageIndex = 1;
			requestEngineers();
		}
	}

	/**
	 * 工程师列表
	 */

	public class EngineersAdapter extends BaseAdapter {
		/**
		 * Renders one row per engineer using a view holder. Its data is the activity's
		 * engineerBeans list, so pages appended by requestEngineers appear after
		 * notifyDataSetChanged.
		 */
		private LayoutInflater layoutInflater;
		private BaseActivity context;
		private List<SelectedEngineersBeans> data;
		private DisplayImageOptions options;

		public EngineersAdapter(List<SelectedEngineersBeans> data, Context context) {
			this.context = (BaseActivity)context;
			layoutInflater = LayoutInflater.from(context);
			this.data = data;
			// Display options built from the engineer_logo drawable, used for every row's logo.
			options =ImageOptions. getList(R.drawable.engineer_logo);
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

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolderEngineers viewholder = null;
			// A row is inflated only when no recycled view is passed in; a recycled row reuses the
			// holder stored in its tag and has every field and its click listener bound again.
			if (convertView == null) {
				viewholder = new ViewHolderEngineers();
				convertView = layoutInflater.inflate(
						R.layout.layout_engineer_items, null);
				viewholder.engineer_list_item_logo = (ImageView) convertView
						.findViewById(R.id.engineer_list_item_logo);
				viewholder.engineer_list_item_id = (TextView) convertView
						.findViewById(R.id.engineer_list_item_id);
				viewholder.engineer_list_item_woketime = (TextView) convertView
						.findViewById(R.id.engineer_list_item_woketime);
				viewholder.engineer_list_item_domain = (TextView) convertView
						.findViewById(R.id.engineer_list_item_domain);
				viewholder.engineer_list_item_cert = (TextView) convertView
						.findViewById(R.id.engineer_list_item_cert);
				convertView.setTag(viewholder);

			} else {
				viewholder = (ViewHolderEngineers) convertView.getTag();
			}
			SelectedEngineersBeans bean = data.get(position);
			viewholder.engineer_list_item_id.setText(bean.getId());
			viewholder.engineer_list_item_woketime.setText(bean
					.getWorking_time());
			viewholder.engineer_list_item_domain.setText(bean.getDomain_name());
			viewholder.engineer_list_item_cert.setText(bean.getCert_ename());
			imageLoader.displayImage(bean.getLogo(),
					viewholder.engineer_list_item_logo, options);

			// Records the tapped engineer, then routes on login state: with no login it opens
			// LoginActivity, otherwise it opens EngineerInfoActivity with the bean as the
			// "selectedEngineersBean" extra.
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					selectedEngineersBean = data.get(position);
					if (loginbean == null) {
						Intent intent = new Intent(Engineer_SearchActivtiy.this,LoginActivity.class);
						startActivity(intent);
					}else {
						Intent intent = new Intent();
						intent.setClass(Engineer_SearchActivtiy.this,EngineerInfoActivity.class);
						intent.putExtra("selectedEngineersBean",
								EngineersAdapter.this.selectedEngineersBean);
						startActivity(intent);
					}
				}
			});
			return convertView;

		}
		/**
		 * The last row tapped; null until the first tap.
		 */
		private SelectedEngineersBeans selectedEngineersBean = null;

		public SelectedEngineersBeans getselectedEngineersBean() {
			return selectedEngineersBean;
		}

	}

	/**
	 * Caches the five row views in each row's tag, so getView skips findViewById for recycled
	 * rows.
	 */
	public static final class ViewHolderEngineers {
		public ImageView engineer_list_item_logo;
		public TextView engineer_list_item_id;
		public TextView engineer_list_item_woketime;
		public TextView engineer_list_item_domain;
		public TextView engineer_list_item_cert;
	}

	public class CitysAdapter extends BaseAdapter {
		/**
		 * City rows for the province chosen in CityAdapter. A tap sets the city filter, updates
		 * the label, reruns the search from page 1 and closes the popup.
		 */
		private LayoutInflater layoutInflater;
		private BaseActivity context;
		private List<SelectCityBean> data;

		/**
		 * 用来控制列表项的选中状况
		 */
		private HashMap<Integer, Boolean> isSelected;

		public CitysAdapter(List<SelectCityBean> data, Context context) {
			this.context = (BaseActivity) context;
			this.layoutInflater = LayoutInflater.from(context);
			// Keyed by position, with one entry per row, all false at first; getView unboxes the
			// entry for its position, so the constructor fills one for every row.
			isSelected = new HashMap<Integer, Boolean>();
			this.data = data;
			for (int i = 0; i < data.size(); i++) {
				isSelected.put(i, false);
			}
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

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolderCity viewholder = null;
			if (convertView == null) {
				viewholder = new ViewHolderCity();
				convertView = layoutInflater.inflate(
						R.layout.layout_spinner_item, null);
				viewholder.spinner_name_txt = (TextView) convertView
						.findViewById(R.id.spinner_name_txt);
				viewholder.spinner_selected_duigou = (ImageView) convertView
						.findViewById(R.id.spinner_selected_duigou);
				convertView.setTag(viewholder);

			} else {
				viewholder = (ViewHolderCity) convertView.getTag();
			}
			SelectCityBean bean = data.get(position);
			viewholder.spinner_name_txt.setText(bean.getAccept_city_name());

			// The selected row is drawn with black text and a visible tick; every other row has
			// gray text and a hidden tick.
			if (isSelected.get(position)) {
				viewholder.spinner_name_txt.setTextColor(getResources()
						.getColor(R.color.black));
				viewholder.spinner_selected_duigou.setVisibility(View.VISIBLE);
			} else {
				viewholder.spinner_name_txt.setTextColor(getResources()
						.getColor(R.color.gray));
				viewholder.spinner_selected_duigou.setVisibility(View.GONE);
			}
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Single selection: the tapped position is set true and every other position
					// false, then the list redraws.
					isSelected.put(position, true);
					if (isSelected.get(position)) {
						for (int i = 0; i < data.size(); i++) {
							if (i != position) {
								isSelected.put(i, false);
							}
						}
					}
					notifyDataSetChanged();
					selectedCityBean = data.get(position);
					// Example: in a province with cities A and B, tapping B sends city_id "B" with
					// province_id "". Tapping "全部" sends city_id "" with that province's
					// PROVINCESID and labels the chooser with the province name. The "全部" row is
					// recognised by its name text, not by its marker id.
					Engineer_SearchActivtiy.this.city_id = CitysAdapter.this.selectedCityBean
							.getAccept_city_name();
					Engineer_SearchActivtiy.this.province_id = "";
					if (CitysAdapter.this.selectedCityBean.getAccept_city_name()
							.equals("全部")) {
						Engineer_SearchActivtiy.this.city_id = "";
						Engineer_SearchActivtiy.this.province_id = Engineer_SearchActivtiy.this.selectedProvinceBean
								.getPROVINCESID();
						Engineer_SearchActivtiy.this.selected_city_tv
								.setText(Engineer_SearchActivtiy.this.selectedProvinceBean
										.getPROVINCENAME());
					} else {
						Engineer_SearchActivtiy.this.selected_city_tv
								.setText(CitysAdapter.this.selectedCityBean
										.getAccept_city_name());
					}
					engineerPageIndex = 1;
					requestEngineers();
					popupWindow.dismiss();

				}
			});
			return convertView;
		}

		private SelectCityBean selectedCityBean = null;

		/**
		 * 获取选中的
		 */
		public SelectCityBean getselectedCitysBean() {
			return selectedCityBean;
		}

	}

	public static final class ViewHolderCitys {
		public TextView spinner_name_txt;
		public ImageView spinner_selected_duigou;
	}

	/**
	 * Province rows. A tap highlights the row with a gray background, stores the province in the
	 * activity's selectedProvinceBean and loads its cities into the second list, leaving the popup
	 * open; no filter changes until a city row is tapped.
	 */
	public class CityAdapter extends BaseAdapter {
		private LayoutInflater layoutInflater;
		private BaseActivity context;
		private List<SelectCityProvinceBean> data;

		/**
		 * 用来控制列表项的选中状况
		 */
		private HashMap<Integer, Boolean> isSelected;

		public CityAdapter(List<SelectCityProvinceBean> data, Context context) {
			this.context = (BaseActivity) context;
			this.layoutInflater = LayoutInflater.from(context);
			isSelected = new HashMap<Integer, Boolean>();
			this.data = data;
			for (int i = 0; i < data.size(); i++) {
				isSelected.put(i, false);
			}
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

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolderCity viewholder = null;
			if (convertView == null) {
				viewholder = new ViewHolderCity();
				convertView = layoutInflater.inflate(
						R.layout.layout_spinner_item, null);
				viewholder.spinner_name_txt = (TextView) convertView
						.findViewById(R.id.spinner_name_txt);
				viewholder.spinner_selected_duigou = (ImageView) convertView
						.findViewById(R.id.spinner_selected_duigou);
				convertView.setTag(viewholder);

			} else {
				viewholder = (ViewHolderCity) convertView.getTag();
			}
			SelectCityProvinceBean bean = data.get(position);
			viewholder.spinner_name_txt.setText(bean.getPROVINCENAME());

			if (isSelected.get(position)) {
				viewholder.spinner_name_txt.setTextColor(getResources()
						.getColor(R.color.black));
				viewholder.spinner_name_txt.setBackgroundColor(getResources()
						.getColor(R.color.act_bg_gray));

			} else {
				viewholder.spinner_name_txt.setTextColor(getResources()
						.getColor(R.color.gray));
				viewholder.spinner_name_txt.setBackgroundColor(getResources()
						.getColor(R.color.white));
			}
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					isSelected.put(position, true);
					if (isSelected.get(position)) {
						for (int i = 0; i < data.size(); i++) {
							if (i != position) {
								isSelected.put(i, false);
							}
						}
					}
					notifyDataSetChanged();
					selectedProvinceBean = data.get(position);
					// Every tap, including a second tap on the same province, sends a new
					// GETCITYNEW request.
					requestCity(selectedProvinceBean.getPROVINCESID());
				}
			});
			return convertView;
		}

		

		/**
		 * 获取选中的
		 */
		public SelectCityProvinceBean getselectedCityBean() {
			// Returns the activity's field, which this adapter's click handler sets; null before
			// any province tap.
			return selectedProvinceBean;
		}

	}

	/**
	 * Holds the name and tick views of a layout_spinner_item row; used by both CitysAdapter and
	 * CityAdapter.
	 */
	public static final class ViewHolderCity {
		public TextView spinner_name_txt;
		public ImageView spinner_selected_duigou;
	}

	/**
	 * 工作年限Adapter
	 */
	public class WorkYearAdapter extends BaseAdapter {
		/**
		 * Working-time rows. A tap sets worktime_id and the label text, reruns the search from
		 * page 1 and closes the popup.
		 */
		private LayoutInflater layoutInflater;
		private BaseActivity context;
		private List<WorkTimeBean> data;

		/**
		 * 用来控制列表项的选中状况
		 */
		private HashMap<Integer, Boolean> isSelected;

		public WorkYearAdapter(List<WorkTimeBean> data, Context context) {
			this.context = (BaseActivity) context;
			this.layoutInflater = LayoutInflater.from(context);
			isSelected = new HashMap<Integer, Boolean>();
			this.data = data;
			for (int i = 0; i < data.size(); i++) {
				isSelected.put(i, false);
			}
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

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder viewholder = null;
			if (convertView == null) {
				viewholder = new ViewHolder();
				convertView = layoutInflater.inflate(
						R.layout.layout_spinner_item, null);
				viewholder.spinner_name_txt = (TextView) convertView
						.findViewById(R.id.spinner_name_txt);
				viewholder.spinner_selected_duigou = (ImageView) convertView
						.findViewById(R.id.spinner_selected_duigou);
				convertView.setTag(viewholder);

			} else {
				viewholder = (ViewHolder) convertView.getTag();
			}
			WorkTimeBean bean = data.get(position);
			viewholder.spinner_name_txt.setText(bean.getWorking_time());

			if (isSelected.get(position)) {
				viewholder.spinner_name_txt.setTextColor(getResources()
						.getColor(R.color.black));
				viewholder.spinner_selected_duigou.setVisibility(View.VISIBLE);
			} else {
				viewholder.spinner_name_txt.setTextColor(getResources()
						.getColor(R.color.gray));
				viewholder.spinner_selected_duigou.setVisibility(View.GONE);
			}
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					isSelected.put(position, true);
					if (isSelected.get(position)) {
						for (int i = 0; i < data.size(); i++) {
							if (i != position) {
								isSelected.put(i, false);
							}
						}
					}
					notifyDataSetChanged();
					selectedWorkTimeBean = data.get(position);
					Engineer_SearchActivtiy.this.selected_worktime_tv
							.setText(WorkYearAdapter.this.selectedWorkTimeBean
									.getWorking_time());
					worktime_id = WorkYearAdapter.this.selectedWorkTimeBean
							.getId();
					// Example: choosing "全部" sends worktime_id "", while any other row sends its
					// own id.
					if ("1000000000".equals(Engineer_SearchActivtiy.this.worktime_id)) {
						Engineer_SearchActivtiy.this.worktime_id = "";
					}
					engineerPageIndex = 1;
					requestEngineers();
					popupWindow.dismiss();
				}
			});
			return convertView;
		}

		private WorkTimeBean selectedWorkTimeBean = null;

		/**
		 * 获取选中的
		 */
		public WorkTimeBean getselectedWorkTimeBean() {
			return selectedWorkTimeBean;
		}

	}

	/**
	 * Holds the name and tick views of a WorkYearAdapter row.
	 */
	public static final class ViewHolder {
		public TextView spinner_name_txt;
		public ImageView spinner_selected_duigou;
	}

	/**
	 * 领域Adapter
	 */
	public class DomainTypeAdapter extends BaseAdapter {
		/**
		 * Domain rows. A tap sends the row's TYPECODE as domain_type, shows its TYPENAME on the
		 * label, reruns the search from page 1 and closes the popup.
		 */
		private LayoutInflater layoutInflater;
		private BaseActivity context;
		private List<DomainTypeBean> data;

		/**
		 * 用来控制列表项的选中状况
		 */
		private HashMap<Integer, Boolean> isSelected;

		public DomainTypeAdapter(List<DomainTypeBean> data, Context context) {
			this.context = (BaseActivity) context;
			this.layoutInflater = LayoutInflater.from(context);
			isSelected = new HashMap<Integer, Boolean>();
			this.data = data;
			for (int i = 0; i < data.size(); i++) {
				isSelected.put(i, false);
			}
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

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolderDomainType viewholder = null;
			if (convertView == null) {
				viewholder = new ViewHolderDomainType();
				convertView = layoutInflater.inflate(
						R.layout.layout_spinner_item, null);
				viewholder.spinner_name_txt = (TextView) convertView
						.findViewById(R.id.spinner_name_txt);
				viewholder.spinner_selected_duigou = (ImageView) convertView
						.findViewById(R.id.spinner_selected_duigou);
				convertView.setTag(viewholder);

			} else {
				viewholder = (ViewHolderDomainType) convertView.getTag();
			}
			DomainTypeBean bean = data.get(position);
			viewholder.spinner_name_txt.setText(bean.getTYPENAME());

			if (isSelected.get(position)) {
				viewholder.spinner_name_txt.setTextColor(getResources()
						.getColor(R.color.black));
				viewholder.spinner_selected_duigou.setVisibility(View.VISIBLE);
			} else {
				viewholder.spinner_name_txt.setTextColor(getResources()
						.getColor(R.color.gray));
				viewholder.spinner_selected_duigou.setVisibility(View.GONE);
			}
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					isSelected.put(position, true);
					if (isSelected.get(position)) {
						for (int i = 0; i < data.size(); i++) {
							if (i != position) {
								isSelected.put(i, false);
							}
						}
					}
					notifyDataSetChanged();
					selectedDomainBean = data.get(position);
					Engineer_SearchActivtiy.this.selected_domain_tv
							.setText(DomainTypeAdapter.this.selectedDomainBean
									.getTYPENAME());
					domain_type = DomainTypeAdapter.this.selectedDomainBean
							.getTYPECODE();
					// The "全部" row's marker becomes "", so that choice sends an empty domain_type,
					// while any other row sends its own code.
					if ("1000000000".equals(Engineer_SearchActivtiy.this.domain_type)) {
						Engineer_SearchActivtiy.this.domain_type = "";
					}
					engineerPageIndex = 1;
					requestEngineers();
					popupWindow.dismiss();
				}
			});
			return convertView;
		}

		private DomainTypeBean selectedDomainBean = null;

		/**
		 * 获取选中的
		 */
		public DomainTypeBean getselectedWorkTimeBean() {
			// Returns the last domain row tapped, or null before any tap.
			return selectedDomainBean;
		}

	}

	/**
	 * Holds the name and tick views of a DomainTypeAdapter row.
	 */
	public static final class ViewHolderDomainType {
		public TextView spinner_name_txt;
		public ImageView spinner_selected_duigou;
	}

}
