/*
 * Shows a paged list of orders in a RecyclerView under a collapsing app bar. initData builds the
 * list and adapter, asks the presenter for page 0, then wires pull-to-refresh and load-more. The
 * presenter reports back through getNetDataSuccess, getNetDataFailed or getNetDataError. mListPage
 * is the paging cursor these share: it moves before a request and steps back on failure. A reply
 * for page 0 replaces the rows, and later pages are appended. The app bar offset listener fades a
 * mask view and shows or hides the compact top bar as the header collapses.
 */
package com.elrevex.gcs.anancustom.order.activity;

import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.adapter.orderwh.AllOrderAdapter;
import com.elrevex.gcs.anancustom.basemvp.BaseActivity;
import com.elrevex.gcs.anancustom.bean.orders.OrdersAllBean;
import com.elrevex.gcs.anancustom.bean.orders.OrdersAllBeanList;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.order.contract.AllOrderContract;
import com.elrevex.gcs.anancustom.order.model.AllOrderModel;
import com.elrevex.gcs.anancustom.order.presenter.AllOrderPresenter;
import com.elrevex.gcs.anancustom.utils.DensityUtil;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.elrevex.gcs.anancustom.view.EmptyView;
import com.google.gson.Gson;
import com.loopeer.shadow.ShadowView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 全部工单界面
 */
public class AllOrderActivity extends BaseActivity<AllOrderPresenter,AllOrderModel> implements AllOrderContract.IAllOrderView , AppBarLayout.OnOffsetChangedListener {

    private AppBarLayout mAppBarLayout;
    private RelativeLayout mAllOrderTop;
    private EmptyView mEmptyView;
    private View mViewMask;

    private RefreshLayout mPtrLayout;
    private RecyclerView mRecyclerView;
    /**
     * Backing list shared by reference with the adapter; it is changed in place and followed by
     * notifyDataSetChanged, so it must not be reassigned after initData.
     */
    private List<OrdersAllBean> mOrdersAllBean;
    private AllOrderAdapter mAllOrdersAdapter;
    /**
     * Zero-based page index sent with every request; 0 means the first page, whose reply replaces
     * the list instead of appending.
     */
    private int mListPage = 0;
    @Override
    protected void initPresenter() {
        // Binds this view and the model to the presenter so replies to getNetData reach the
        // callbacks below.
        mPresenter.setViewAndModel(this , mModel);
    }


    protected int initLayout() {

        return R.layout.activity_order_all;
    }

    @SuppressWarnings("deprecation")
    protected void initView() {
        ImageView all_order_search_icon = (ImageView)byView(R.id.all_order_search_icon);
        all_order_search_icon.setOnClickListener(this);
        ShadowView shadowView = (ShadowView)byView(R.id.activity_order_all_shadow);
        // The shadow offset of 3dp is converted to pixels for the current screen density.
        shadowView.setShadowDy(DensityUtil.dip2px(AllOrderActivity.this,3));
        mPtrLayout = (RefreshLayout)byView(R.id.fragment_order_all_ptr);
        mRecyclerView = (RecyclerView)byView(R.id.fragment_order_all_rv);
        mEmptyView = (EmptyView)byView(R.id.fragment_order_all_ll_empty);
        ImageView ivTitleLeft = (ImageView)byView(R.id.alltitle_backTo);
        ivTitleLeft.setOnClickListener(this);
        // Both the search icon and the search bar go to onClick, where they share one case that
        // opens SearchActivity.
        RelativeLayout allOrderSearch = (RelativeLayout) byView(R.id.activity_order_all_search);
        allOrderSearch.setOnClickListener(this);
        mAppBarLayout = (AppBarLayout) byView(R.id.order_all_appbar);
        mAppBarLayout.addOnOffsetChangedListener(this);
        mAllOrderTop = (RelativeLayout) byView(R.id.all_order_top);
        mViewMask = byView(R.id.all_order_small_mask);

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        CollapsingToolbarLayout mCollapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.all_order_collapsingToolbar);
        // A single space is set as the title so the collapsing toolbar shows no visible title
        // text.
        mCollapsingToolbarLayout.setTitle(" ");
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.alltitle_backTo:
                finish();
                break;
            case R.id.all_order_search_icon:
            case R.id.activity_order_all_search:
                goTo(AllOrderActivity.this, SearchActivity.class);
                break;
        }
    }


    protected void initData() {
        // The list must exist before the adapter is built, because the adapter is handed this same
        // instance.
        mOrdersAllBean=new ArrayList<OrdersAllBean>();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAllOrdersAdapter =new AllOrderAdapter(this,mOrdersAllBean);
        mRecyclerView.setAdapter(mAllOrdersAdapter);

        // The first load for page 0 is requested before pullList attaches the refresh and
        // load-more listeners.
        mPresenter.getNetData(this,mListPage,0);
        pullList();

    }


    private void pullList() {

        mPtrLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to page 0 makes getNetDataSuccess replace the current rows rather than
                // append to them.
                mListPage = 0;

                mPresenter.getNetData(AllOrderActivity.this,mListPage,0);

            }

        });

        mPtrLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is advanced before the request. The failure and error callbacks step it
                // back, so a failed load-more retries the same page: page 2 becomes 3, and a
                // failure returns it to 2.
                mListPage++;

                mPresenter.getNetData(AllOrderActivity.this,mListPage,0);
            }


        });
    }

    @Override
    public void showLoading() {
        ToastUtils.showLoadingToast(AllOrderActivity.this);
    }

    @Override
    public void hideLoading() {
        ToastUtils.dismissLoadingToast();
        // Both the refresh and the load-more indicators are ended, because nothing records which
        // gesture started the request.
        if (mPtrLayout != null && mPtrLayout.isRefreshing()) {
            mPtrLayout.finishRefresh();
        }
        if (mPtrLayout != null ){
            mPtrLayout.finishLoadmore();
        }

    }

    @Override
    public void getNetDataSuccess(String response) {

            Gson gson = new Gson();
            // The reply is parsed into a wrapper whose body may be null; in that case the rows are
            // left as they were, but the empty view is still updated below.
            OrdersAllBeanList ordersAllBeanList = gson.fromJson(response,OrdersAllBeanList.class);
            List<OrdersAllBean> lists =  ordersAllBeanList.getBody();
        if (lists!=null){
            // A page-0 reply clears the old rows even when its body is empty, so a refresh with no
            // results ends on the empty view.
            if (mListPage==0 && mOrdersAllBean.size()>0){
                mOrdersAllBean.clear();
                mAllOrdersAdapter.notifyDataSetChanged();
            }
            if (lists.size()>0 ){
                if(mListPage==0){
                    if(mOrdersAllBean!=null && mOrdersAllBean.size()>0){
                        mOrdersAllBean.clear();
                    }
                }

                mOrdersAllBean.addAll(lists);
                mAllOrdersAdapter.notifyDataSetChanged();
            }else {

                // For an empty page, the no-more-data toast appears only while Global.ORDER_KIND
                // is 0. AllOrderActivity2 sets this shared value to other codes.
                if (Global.ORDER_KIND==0 && lists.size()<=0){
                    ToastUtils.showDialogToast(AllOrderActivity.this,R.string.no_more_data);

                }

            }
        }
       // The empty view follows the final row count, whichever branch above ran.
       if( mOrdersAllBean!=null &&  mOrdersAllBean.size()==0){
           mEmptyView.setVisibility(View.VISIBLE);
        }else {
           mEmptyView.setVisibility(View.GONE);
       }

    }

    @Override
    public void getNetDataFailed(String result) {
        // Undoes the increment from onLoadmore; the guard keeps a failed page-0 request at 0.
        if (mListPage > 0) {
            mListPage--;
        }
        ToastUtils.showDialogToast(AllOrderActivity.this,result);
    }

    @Override
    public void getNetDataError() {
        if (mListPage > 0) {
            mListPage--;
        }
        // Unlike getNetDataFailed, this path also closes the loading toast and stops both
        // indicators.
        ToastUtils.dismissLoadingToast();
        if (mPtrLayout != null && mPtrLayout.isRefreshing()) {
            mPtrLayout.finishRefresh();
        }
        if (mPtrLayout != null ){
            mPtrLayout.finishLoadmore();
        }


    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset is 0 when the bar is fully expanded and becomes more negative as it
        // collapses, so its absolute value is the collapsed distance in pixels.
        int absVertivalOffset = Math.abs(verticalOffset);
        int totalScrollRangeVS = appBarLayout.getTotalScrollRange();
        int color = getResources().getColor(R.color.white);
        // Alpha rises by one for each collapsed pixel, capped at 255. For example, at 100px
        // collapsed the alpha is 100, the "down" colour gets 200, and the small-title colour gets
        // (200-100)*2 = 200.
        int alpha = Math.min(absVertivalOffset, 255);
        int newColorBG = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
        int newColorBGDown = Color.argb(Math.min(alpha*2, 255), Color.red(color), Color.green(color), Color.blue(color));

        // Falls from 200 toward 0 as the collapse approaches 200px, and is clamped so it never
        // goes negative.
        int title_small_offset = 200-absVertivalOffset;
        if(title_small_offset < 0){
            title_small_offset =0;
        }
        int newColorBGTitleSmall = Color.argb(Math.min(title_small_offset*2, 255), Color.red(color), Color.green(color), Color.blue(color));

        // Over the first half of the scroll range the compact top bar is hidden, and over the
        // second half it is shown. With a range of 400, offsets up to 200 hide it.
        if (absVertivalOffset <= totalScrollRangeVS/2) {
            mAllOrderTop.setVisibility(View.GONE);
            mViewMask.setBackgroundColor(newColorBGDown);

        } else {
            mAllOrderTop.setVisibility(View.VISIBLE);
            mViewMask.setBackgroundColor(newColorBGTitleSmall);

       }

        mViewMask.setBackgroundColor(newColorBG);
    }


}
