/*
 * Shows the orders that match a search text passed in by the calling screen, narrowed by three
 * filters (service type, technical direction and location), with pull-to-refresh and paging.
 * initData stores the text in a LitePal search-history table when it is new, fills the three
 * filter lists and asks the presenter for page 0. The presenter answers through getNetDataSuccess
 * or getNetDataFailed, which parse the JSON reply with Gson and update the shared list behind the
 * RecyclerView adapter. The page index, the three picked filter values and the filter labels are
 * shared by the refresh, load-more and popup handlers, and each of these sends a fresh request
 * built from them.
 */
package com.elrevex.gcs.anancustom.order.activity;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.adapter.fault.OrdersFaultAdapter;
import com.elrevex.gcs.anancustom.basemvp.BaseActivity;
import com.elrevex.gcs.anancustom.bean.db.SearchHistory;
import com.elrevex.gcs.anancustom.bean.fault.OrderFaultBean;
import com.elrevex.gcs.anancustom.bean.fault.OrdersAllFaultList;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.order.adapter.SearchPopAdapter;
import com.elrevex.gcs.anancustom.order.adapter.SearchPopSkillAdapter;
import com.elrevex.gcs.anancustom.order.contract.SearchResultContract;
import com.elrevex.gcs.anancustom.order.model.SearchResultModel;
import com.elrevex.gcs.anancustom.order.presenter.SearchResultPresenter;
import com.elrevex.gcs.anancustom.utils.DensityUtil;
import com.elrevex.gcs.anancustom.utils.InflateUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.elrevex.gcs.anancustom.view.EmptyView;
import com.google.gson.Gson;
import com.loopeer.shadow.ShadowView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.DataSupport;

/**
 * Bound to its presenter and model through BaseActivity and serves as the contract's view, so the
 * presenter's loading and result callbacks land on this instance.
 */
public class SearchResultActivity extends BaseActivity<SearchResultPresenter, SearchResultModel> implements SearchResultContract.ISearchResultView {
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mSmartRefreshLayout;
    private EmptyView mEmptyView;
    private EditText mSearchContentEt;
    /**
     * The adapter holds this same list object, so it is cleared or appended to in place, followed
     * by notifyDataSetChanged, and never reassigned.
     */
    private List<OrderFaultBean> mOrdersAllBeanList;
    private OrdersFaultAdapter mOrdersAllAdapter;
    private String userId;
    /**
     * Zero-based page number: 0 means the first page, a refresh or a new filter pick resets it to
     * 0, and load-more increments it before requesting.
     */
    private int mPageIndex = 0;
    /**
     * The three popups are created once in initData and reused; each show call gives its popup a
     * freshly inflated content view.
     */
    private PopupWindow mServicePopupWindow;
    private PopupWindow mSkillPopupWindow;
    private PopupWindow mAddressPopupWindow;
    private TextView mAllServiceTxt;
    private TextView mAllSkillTxt;
    private TextView mAllAddressTxt;
    /**
     * "all" means no entry has been picked from that popup yet; once an entry is picked the field
     * holds its full, untruncated name.
     */
    private String mCurrentService = "all";
    private String mCurrentSkill = "all";
    private String mCurrentAddress = "all";
    private String mSearchContent;

    private List<String> mServiceList;
    private List<String> mSkillList;
    private List<String> mAddressList;

    @Override
    protected int initLayout() {
        return R.layout.activity_search_result;
    }

    @Override
    protected void initPresenter() {
        // Hands this view and the injected model to the presenter; getNetData calls made later go
        // through that pairing.
        mPresenter.setViewAndModel(this, mModel);
    }

    @Override
    protected void initView() {
        ShadowView serviceShadowView = byView(R.id.activity_search_result_shadow);
        serviceShadowView.setShadowDy(DensityUtil.dip2px(this,3));
        mRecyclerView = byView(R.id.activity_search_result_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        ImageView backTo = byView(R.id.alltitle_backTo);
        // The back arrow, the three filter rows and the search box share this activity's onClick,
        // which branches on the view id.
        backTo.setOnClickListener(this);
        RelativeLayout serviceRl = byView(R.id.activity_search_result_rl_service);
        serviceRl.setOnClickListener(this);
        RelativeLayout skillRl = byView(R.id.activity_search_result_rl_skill);
        skillRl.setOnClickListener(this);
        RelativeLayout addressRl = byView(R.id.activity_search_result_rl_address);
        addressRl.setOnClickListener(this);
        mSearchContentEt = byView(R.id.search_result_et_content);
        mSearchContentEt.setOnClickListener(this);
        mSmartRefreshLayout = byView(R.id.search_result_ptr);
        mAllServiceTxt = byView(R.id.search_result_all_service);
        mAllSkillTxt = byView(R.id.search_result_all_skill);
        mAllAddressTxt = byView(R.id.search_result_all_address);
        mEmptyView = byView(R.id.search_result_empty);
    }

    @Override
    protected void initData() {
        mOrdersAllBeanList = new ArrayList<>();
        // The third argument is passed through unchanged to the adapter; this screen uses no other
        // value.
        mOrdersAllAdapter = new OrdersFaultAdapter(this, mOrdersAllBeanList, 3);
        mRecyclerView.setAdapter(mOrdersAllAdapter);
        // May be null or empty when the caller sends no text, in which case no history is saved
        // and no first request is made.
        mSearchContent = getIntent().getStringExtra("searchContext");

        mServiceList = new ArrayList<String>();
        mSkillList = new ArrayList<String>();
        mAddressList = new ArrayList<String>();
        initServiceList();
        initTypeList();
        initAddressList();
        userId = ShareUtils.getString(this, Global.USER_ID, "");
        mServicePopupWindow = new PopupWindow(this);
        mSkillPopupWindow = new PopupWindow(this);
        mAddressPopupWindow = new PopupWindow(this);


        // The history row is written only when a database is available and the text is non-empty,
        // and only if no stored row has exactly the same text. For example, with rows "router" and
        // "switch", searching "router" saves nothing, while "Router" adds a third row because
        // contains uses case-sensitive equals.
        SQLiteDatabase database = LitePal.getDatabase();
        if (database != null && !TextUtils.isEmpty(mSearchContent)) {
            SearchHistory searchHistory = new SearchHistory();
            searchHistory.setSearchHistory(mSearchContent);
            searchHistory.setInsertTime(System.currentTimeMillis());
            List<SearchHistory> searchHistoryList = DataSupport.findAll(SearchHistory.class);
            List<String> searchList = new ArrayList<>();
            if (searchHistoryList != null && searchHistoryList.size() > 0) {

                for (int i = 0; i < searchHistoryList.size(); i++) {
                    searchList.add(searchHistoryList.get(i).getSearchHistory());
                }
                // Every stored row is read to run this duplicate check, so its cost grows with the
                // size of the history table.
                if (!searchList.contains(mSearchContent)) {
                    searchHistory.save();
                }
            } else {
                searchHistory.save();
            }
        }

        if (!TextUtils.isEmpty(mSearchContent)) {
            mSearchContentEt.setText(mSearchContent);
            // Puts the cursor after the last character so that edits continue from the end of the
            // restored text.
            mSearchContentEt.setSelection(mSearchContent.length());

            String mServiceContent = mAllServiceTxt.getText().toString();
            String mSkillContent = mAllSkillTxt.getText().toString();
            String mAddressContent = mAllAddressTxt.getText().toString();

            // The first request uses the label texts, which at this point still hold whatever the
            // layout defines, since no filter has been picked yet.
            mPresenter.getNetData(this,  mPageIndex,"0", mSearchContent, userId, mServiceContent, mSkillContent, mAddressContent);
        }
        // Listeners are attached only after the first request has been started, whether or not a
        // search text was given.
        pullList();
    }

    private void pullList() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to page 0 and emptying the list before the request means the reply
                // replaces the old rows instead of being appended to them.
                mPageIndex = 0;
                mOrdersAllBeanList.clear();
                mOrdersAllAdapter.notifyDataSetChanged();

                // Refresh and load-more read the filters from the labels until a pick is made. After
                // a pick, they send the full picked value rather than the shortened label text.
                String mServiceContent = mCurrentService.equals("all") ? mAllServiceTxt.getText().toString() : mCurrentService;
                String mSkillContent = mCurrentSkill.equals("all") ? mAllSkillTxt.getText().toString() : mCurrentSkill;
                String mAddressContent = mCurrentAddress.equals("all") ? mAllAddressTxt.getText().toString() : mCurrentAddress;

                mPresenter.getNetData(SearchResultActivity.this, mPageIndex,"0", mSearchContent, userId, mServiceContent, mSkillContent, mAddressContent);
            }
        });
        mSmartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The index moves forward before the request, so getNetDataSuccess sees a nonzero
                // page and appends. After two load-mores from a fresh refresh the request asks for
                // page 2.
                mPageIndex++;
                String mServiceContent = mCurrentService.equals("all") ? mAllServiceTxt.getText().toString() : mCurrentService;
                String mSkillContent = mCurrentSkill.equals("all") ? mAllSkillTxt.getText().toString() : mCurrentSkill;
                String mAddressContent = mCurrentAddress.equals("all") ? mAllAddressTxt.getText().toString() : mCurrentAddress;
                mPresenter.getNetData(SearchResultActivity.this,  mPageIndex,"0", mSearchContent, userId, mServiceContent, mSkillContent, mAddressContent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.alltitle_backTo:
                // Leaving through the back arrow returns RESULT_OK with no data, while tapping the
                // search box returns the current text.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.activity_search_result_rl_service:
                showServicePopupWindow(mServiceList);
                break;
            case R.id.activity_search_result_rl_skill:
                showSkillPopupWindow(mSkillList);
                break;
            case R.id.activity_search_result_rl_address:
                showAddressPopupWindow(mAddressList);
                break;
            case R.id.search_result_et_content:
                // Tapping the box does not edit in place: it closes this screen and hands the
                // shown text back to the caller under the extra "data".
                String mContent = mSearchContentEt.getText().toString();
                Intent intent = new Intent();
                intent.putExtra("data", mContent);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The hardware back key ends the same way as the back arrow, and the event is
                // still passed on to super afterwards.
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showLoading() {
        // The loading toast is shown only when the refresh layout is neither refreshing nor
        // loading more, so pull gestures rely on their own indicator and do not get a second one.
        if (mSmartRefreshLayout == null || !mSmartRefreshLayout.isRefreshing()) {
            if (!mSmartRefreshLayout.isLoading()) {
                ToastUtils.showLoadingToast(SearchResultActivity.this);
            }
        }
    }

    @Override
    public void hideLoading() {
        // Both the pull indicators and the loading toast are cleared, whichever one was showing.
        stopRefresh();
        ToastUtils.dismissLoadingToast();
    }

    @Override
    public void getNetDataSuccess(String data) {
        stopRefresh();
        Gson gson = new Gson();
        // An empty page-0 reply clears the rows and shows the empty view. An empty reply for a
        // later page changes nothing, so the rows already loaded stay visible.
        OrdersAllFaultList ordersList = gson.fromJson(data, OrdersAllFaultList.class);
        if (ordersList != null && mPageIndex == 0 && ordersList.getBody().isEmpty()) {
            mOrdersAllBeanList.clear();
            mOrdersAllAdapter.notifyDataSetChanged();
            mEmptyView.setVisibility(View.VISIBLE);
        }
        // A non-empty page-0 reply replaces the list contents, while a later page is appended to
        // them.
        if (ordersList != null && ordersList.getBody().size() > 0) {
            mEmptyView.setVisibility(View.GONE);
            if (mPageIndex == 0) {
                mOrdersAllBeanList.clear();
            }
            mOrdersAllBeanList.addAll(ordersList.getBody());
            mOrdersAllAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getNetDataFailed(String s) {
        // Only the indicators are stopped on failure; the list, the page index and the empty view
        // keep their current state.
        stopRefresh();
        ToastUtils.showDialogToast(this, s);
    }

    /**
     * 显示服务类型窗口
     */
    public void showServicePopupWindow(final List<String> mServiceList) {
        // At most one filter popup is open at a time: opening one closes the other two.
        if (mSkillPopupWindow != null && mSkillPopupWindow.isShowing()) {
            mSkillPopupWindow.dismiss();
        }
        if (mAddressPopupWindow != null && mAddressPopupWindow.isShowing()) {
            mAddressPopupWindow.dismiss();
        }
        View inflate = InflateUtils.inflate(R.layout.popup_search_all_service, null, false);
        ShadowView shadowView = inflate.findViewById(R.id.popup_search_all_service_sv);
        shadowView.setShadowDy(DensityUtil.dip2px(this,4));

        // The dimmed area around the list closes the popup without changing the filter.
        View blurView = inflate.findViewById(R.id.all_service_blur);
        blurView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mServicePopupWindow != null && mServicePopupWindow.isShowing()) {
                    mServicePopupWindow.dismiss();
                }
            }
        });
        ListView listView = inflate.findViewById(R.id.pop_search_listview);
        SearchPopAdapter adapter = null;
        // While nothing is picked the adapter gets the list's first label, which matches the first
        // entry added in initServiceList; after a pick it gets the picked name.
        if (mCurrentService.equals("all")) {
            adapter = new SearchPopAdapter(this, mServiceList, R.layout.pop_search, "全部服务");
        } else {
            adapter = new SearchPopAdapter(this, mServiceList, R.layout.pop_search, mCurrentService);
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The field is set before applyFilterPick runs, because that method reads all
                // three current fields to build the request.
                mCurrentService = mServiceList.get(position);
                applyFilterPick(mServiceList.get(position),0);
            }
        });


        mServicePopupWindow.setContentView(inflate);
        mServicePopupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        mServicePopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        mServicePopupWindow.setContentView(inflate);
        // A background drawable is set on the popup before it is shown.
        mServicePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The window is shown only when it is not already open, so a second tap on the row leaves
        // the open popup as it is.
        if (mServicePopupWindow == null || !mServicePopupWindow.isShowing()) {
            mServicePopupWindow.showAsDropDown(findViewById(R.id.activity_search_result_rl_service));
        }
    }

    /**
     * 显示技术方向窗口
     */
    public void showSkillPopupWindow(final List<String> mSkillList) {
        if (mServicePopupWindow != null && mServicePopupWindow.isShowing()) {
            mServicePopupWindow.dismiss();
        }
        if (mAddressPopupWindow != null && mAddressPopupWindow.isShowing()) {
            mAddressPopupWindow.dismiss();
        }
        View inflate = InflateUtils.inflate(R.layout.popup_search_all_skill, null, false);
        ShadowView shadowView = inflate.findViewById(R.id.popup_search_all_service_sv);
        shadowView.setShadowDy(DensityUtil.dip2px(this,4));
        ListView listView = inflate.findViewById(R.id.pop_search_listview);
        SearchPopSkillAdapter adapter = null;
        // Mirrors the service popup, using the skill list, its own row layout and the first skill
        // label as the default selection name.
        if (mCurrentSkill.equals("all")) {
            adapter = new SearchPopSkillAdapter(this, mSkillList, R.layout.pop_skill_search, "全部技术");
        } else {
            adapter = new SearchPopSkillAdapter(this, mSkillList, R.layout.pop_skill_search, mCurrentSkill);
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mCurrentSkill = mSkillList.get(position);
                applyFilterPick(mSkillList.get(position), 1);
            }
        });

        View blurView = inflate.findViewById(R.id.all_service_blur);
        blurView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSkillPopupWindow != null && mSkillPopupWindow.isShowing()) {
                    mSkillPopupWindow.dismiss();
                }
            }
        });

        mSkillPopupWindow.setContentView(inflate);
        mSkillPopupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        mSkillPopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        mSkillPopupWindow.setContentView(inflate);
        mSkillPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        if (mSkillPopupWindow == null || !mSkillPopupWindow.isShowing()) {
            // Unlike the service popup, this one is shifted right by 100 dp converted to pixels
            // and uses centre-horizontal gravity against the skill row.
            mSkillPopupWindow.showAsDropDown(findViewById(R.id.activity_search_result_rl_skill), DensityUtil.dip2px(this, 100),0, Gravity.CENTER_HORIZONTAL);
        }
    }

    /**
     * 显示服务地区的窗口
     */
    public void showAddressPopupWindow(final List<String> mAddressList) {
        if (mServicePopupWindow != null && mServicePopupWindow.isShowing()) {
            mServicePopupWindow.dismiss();
        }
        if (mSkillPopupWindow != null && mSkillPopupWindow.isShowing()) {
            mSkillPopupWindow.dismiss();
        }
        View inflate = InflateUtils.inflate(R.layout.popup_search_all_address, null, false);
        ShadowView shadowView = inflate.findViewById(R.id.popup_search_all_service_sv);
        shadowView.setShadowDy(DensityUtil.dip2px(this,4));
        ListView listView = inflate.findViewById(R.id.pop_search_listview);
        SearchPopAdapter adapter = null;
        // While nothing is picked the adapter receives the address list's first label, otherwise
        // the picked city name.
        if (mCurrentAddress.equals("all")) {
            adapter = new SearchPopAdapter(this, mAddressList, R.layout.pop_search, "全部地点");
        } else {
            adapter = new SearchPopAdapter(this, mAddressList, R.layout.pop_search, mCurrentAddress);
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking the first entry stores its label rather than "all", so from then on
                // refresh and load-more send that label as the filter value.
                mCurrentAddress = mAddressList.get(position);
                applyFilterPick(mAddressList.get(position), 2);
            }
        });

        View blurView = inflate.findViewById(R.id.all_service_blur);
        blurView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAddressPopupWindow != null && mAddressPopupWindow.isShowing()) {
                    mAddressPopupWindow.dismiss();
                }
            }
        });
        mAddressPopupWindow.setContentView(inflate);
        mAddressPopupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        mAddressPopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        mAddressPopupWindow.setContentView(inflate);
        mAddressPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        if (mAddressPopupWindow == null || !mAddressPopupWindow.isShowing()) {
            mAddressPopupWindow.showAsDropDown(findViewById(R.id.activity_search_result_rl_skill));
        }
    }

    /**
     * currentType selects the label to update: 0 for service, 1 for skill, and any other value for
     * address. The label shows at most four characters, so a six-character name keeps its first
     * four characters while a three-character name is shown whole.
     */
    private void applyFilterPick( String pickedName, int currentType) {
        if (currentType == 0) {
            if (pickedName.length() > 4) {
                mAllServiceTxt.setText(pickedName.substring(0,4));
            } else {
                mAllServiceTxt.setText(pickedName);
            }
        } else if (currentType == 1) {
            if (pickedName.length() > 4) {
                mAllSkillTxt.setText(pickedName.substring(0,4));
            } else {
                mAllSkillTxt.setText(pickedName);
            }
        } else {
            if (pickedName.length() > 4) {
                mAllAddressTxt.setText(pickedName.substring(0,4));
            } else {
                mAllAddressTxt.setText(pickedName);
            }
        }
        // Every popup is closed, not just the one that made the pick, before the reloaded first
        // page is requested.
        if (mServicePopupWindow != null) {
            if (mServicePopupWindow.isShowing()) {
                mServicePopupWindow.dismiss();
            }
        }
        if (mSkillPopupWindow != null) {
            if (mSkillPopupWindow.isShowing()) {
                mSkillPopupWindow.dismiss();
            }
        }
        if (mAddressPopupWindow != null) {
            if (mAddressPopupWindow.isShowing()) {
                mAddressPopupWindow.dismiss();
            }
        }
        // Restarting at page 0 makes the reply replace the current rows. Unlike refresh, the
        // request uses the three current fields directly, so a category with no pick yet is sent
        // as the literal "all" instead of its label text.
        mPageIndex = 0;
        mPresenter.getNetData(this, mPageIndex, "0", mSearchContent, userId, mCurrentService, mCurrentSkill, mCurrentAddress);
    }

    private void stopRefresh() {
        // finishRefresh is called only while a refresh is running, while finishLoadmore is called
        // whenever the layout exists, so one helper ends whichever gesture started the request.
        if (mSmartRefreshLayout != null && mSmartRefreshLayout.isRefreshing()) {
            mSmartRefreshLayout.finishRefresh();
        }
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishLoadmore();
        }
    }

    private void initAddressList() {
        // Index 0 is the "all" label that the address popup uses as its default selection name;
        // the remaining entries are the selectable cities.
        final String[] mAllAddressArr = {"全部地点", "北京市", "长春市", "长沙市", "成都市", "大连市", "福州市", "广州市", "贵阳市", "哈尔滨市", "海口市", "杭州市", "合肥市", "呼和浩特市", "济南市",
                "昆明市", "拉萨市", "兰州市", "南昌市", "南京市", "南宁市", "青岛市", "厦门市", "上海市", "深圳市", "沈阳市", "石家庄市", "苏州市", "太原市", "天津市", "乌鲁木齐市", "武汉市", "西安市",
                "西宁市", "银川市", "郑州市", "重庆市"};
        for (int i = 0; i < mAllAddressArr.length; i++) {
            mAddressList.add(mAllAddressArr[i]);
        }

    }

    private void initTypeList() {
        // The first entry equals the default selection name given to the skill adapter while no
        // skill is picked.
        final String[] mSkillNameStrings = {"全部技术", "网络", "无线网络(WIFI)", "服务器", "存储/备份", "安全", "终端设备(电脑.手机等)", "机房动力及环境", "数据库",
                "虚拟化平台", "操作系统", "中间件平台", "其他"};
        for (int i = 0; i < mSkillNameStrings.length; i++) {
            mSkillList.add(mSkillNameStrings[i]);
        }
    }

    private void initServiceList() {
        // Position in this array is the position reported by the service list's click listener,
        // and applyFilterPick receives the entry at that position.
        final String[] mAllServiceArr = {"全部服务", "安装调试服务", "故障维修服务", "设备巡检服务", "售前方案服务", "远程专家服务", "培训服务", "其他服务"};
        for (int i = 0; i < mAllServiceArr.length; i++) {
            mServiceList.add(mAllServiceArr[i]);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the activity itself close any open filter popup before normal
        // handling continues.
        if (mServicePopupWindow != null && mServicePopupWindow.isShowing()) {
            mServicePopupWindow.dismiss();
        }
        if (mSkillPopupWindow != null && mSkillPopupWindow.isShowing()) {
            mSkillPopupWindow.dismiss();
        }
        if (mAddressPopupWindow != null && mAddressPopupWindow.isShowing()) {
            mAddressPopupWindow.dismiss();
        }
        return super.onTouchEvent(event);
    }
}
