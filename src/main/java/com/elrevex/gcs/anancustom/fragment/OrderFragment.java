/*
 * Shows a tabbed order screen that hosts four child list fragments in a ViewPager, each with a
 * custom tab view. onCreateView inflates one root view and keeps it, and onViewCreated wires the
 * search and all-orders shortcuts plus an app bar listener that hides the status-bar padding
 * strip. initData builds the child fragments and the tab labels, which depend on the stored role
 * id, and each tab selection writes Global.ORDER_KIND and reloads children that are not yet
 * loaded. onResume rebuilds the tabs when Global.AUDITINGFLAG is set and opens a detail screen
 * when both stored push ticket values are present. newInstance keeps a single shared instance per
 * context in static fields.
 */
package com.elrevex.gcs.anancustom.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.adapter.orderwh.OrdersViewPagerAdapter;
import com.elrevex.gcs.anancustom.bean.orders.OrdersAllBean;
import com.elrevex.gcs.anancustom.fragment.orderwh.AuditingFragment;
import com.elrevex.gcs.anancustom.fragment.orderwh.EvaluateFragment;
import com.elrevex.gcs.anancustom.fragment.orderwh.OrdersDoingFragment;
import com.elrevex.gcs.anancustom.fragment.orderwh.OrdersTenderingFragment;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.order.DemandDetailActivity;
import com.elrevex.gcs.anancustom.order.activity.AllOrderActivity2;
import com.elrevex.gcs.anancustom.order.activity.SearchActivity;
import com.elrevex.gcs.anancustom.utils.DensityUtil;
import com.elrevex.gcs.anancustom.utils.InflateUtils;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.loopeer.shadow.ShadowView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link OrderFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class OrderFragment extends AbsBaseFragment {

    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    //订单选项卡文字
    private String[] mTabStr={"我的报障","派单中","实施中","待验收"};
    //orderfragment 使用的view
    private View mView;
    /**
     * Both fields are static, so the cached instance outlives any one fragment lifecycle;
     * newInstance reads and replaces them together.
     */
    private static Context parent = null;
    private static OrderFragment fragment = null;
    private ArrayList<Fragment> mFragmentLists;
    private RelativeLayout fragment_padding;
    private AppBarLayout abl;
    /**
     * Kept so that initView can remove the previous listener before adding a new one, so listeners
     * do not pile up on the AppBarLayout when initView runs again over the cached view.
     */
    private AppBarLayout.OnOffsetChangedListener mOffsetListener;


    /**
     * Returns the cached fragment unless there is none yet or a different context object is passed
     * (compared by reference); in that case a new fragment with empty arguments replaces the
     * cache. Two calls with the same activity return the same instance.
     */
    public static OrderFragment newInstance(Context activity) {
        if (fragment == null || parent != activity) {
            Bundle args = new Bundle();
            fragment = new OrderFragment();
            fragment.setArguments(args);
            parent = activity;
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtils.MyAllLogE("//订单OrderFragment。。。onCreateView 来复写");
        // Once inflated, the root view is detached from its old container and returned again, so
        // the built tabs survive; returning a view that still has a parent would make the new
        // container's addView throw IllegalStateException.
        if (null != this.mView) {
            //必须得加判断，否则是空指针错误
            ViewGroup parent = (ViewGroup) this.mView.getParent();
            if (null != parent) {
                parent.removeView(this.mView);
            }
            return this.mView;
        }

        View view = inflater.inflate(R.layout.fragment_order, container, false);
        mView = view;
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.MyAllLogE("//订单OrderFragment。。。onViewCreated 来复写");
        initView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.MyAllLogE("//订单OrderFragment。。。onActivityCreated 来复写");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.MyAllLogE("//订单OrderFragment。。。onResume 来复写");
        // The flag is cleared after every resume, so setting it once causes exactly one rebuild of
        // tabs and child fragments.
        if (Global.AUDITINGFLAG) {
            LogUtils.MyAllLogE("//订单OrderFragment。。DEMANDCOMPLETE 来执行");
            initData();
        }
        Global.AUDITINGFLAG = false;

        /*
            推送打开进入本fragment的来执行跳转
         */
        String openXgTicketId = ShareUtils.getString(getActivity(), "sp_xg_ticket_id", "");
        String openXgTicketStatus = ShareUtils.getString(getActivity(), "sp_xg_ticket_status", "");
        // Both stored values must be non-empty or nothing happens; they are reset to empty strings
        // after the navigation so the same ticket does not open again on the next resume.
        if (!TextUtils.isEmpty(openXgTicketId) && !TextUtils.isEmpty(openXgTicketStatus)) {
            //这里先传进去，再删除
            OrdersAllBean ordersAllBean = new OrdersAllBean();
            ordersAllBean.setDemandId(openXgTicketId);
            ordersAllBean.setFdStatus(openXgTicketStatus);
            chooseWhichActivityByStatus(getActivity(), ordersAllBean);
            ShareUtils.setString(getActivity(), "sp_xg_ticket_id", "");
            ShareUtils.setString(getActivity(), "sp_xg_ticket_status", "");
        }

    }

    @Override
    protected int setLayout() {
        return 0;
    }

    @Override
    protected void initView() {
        // Lookups go through mView, so onCreateView must have stored it before this runs.
        fragment_padding = (RelativeLayout) mView.findViewById(R.id.fragment_padding);

        mTabLayout = (TabLayout) mView.findViewById(R.id.fragment_order_tab);
        //搜索栏
        ShadowView shadowSearch = (ShadowView) mView.findViewById(R.id.fragment_order_cardview);
        shadowSearch.setShadowDy(DensityUtil.dip2px(getActivity(), 3.0F));
        shadowSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goTo(SearchActivity.class);
            }
        });

        mViewPager = (ViewPager) mView.findViewById(R.id.fragment_order_vp);
        //到全部订单界面
        RelativeLayout rlAllOrder = (RelativeLayout) mView.findViewById(R.id.fragment_order_alls);
        rlAllOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goTo(AllOrderActivity2.class);
            }
        });


        abl = (AppBarLayout) mView.findViewById(R.id.abl);


        //让出状态栏的空间
        fragment_padding.setPadding(0, getStatusBarHeight(), 0, 0);
        // With a status bar height of 72 px, the strip gets a top padding of 72 and a minimum
        // height of 36.
        fragment_padding.setMinimumHeight(getStatusBarHeight() / 2);
        if (mOffsetListener != null) {
            abl.removeOnOffsetChangedListener(mOffsetListener);
        }
        mOffsetListener = new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                appBarLayout.getHeight();
                // verticalOffset is 0 when the bar is fully expanded and becomes more negative as
                // it collapses; at -151 or lower the strip is hidden. INVISIBLE keeps the strip's
                // space in the layout.
                if (verticalOffset < -150) {
                    fragment_padding.setVisibility(View.INVISIBLE);
                } else {
                    fragment_padding.setVisibility(View.VISIBLE);
                }
            }
        };
        abl.addOnOffsetChangedListener(mOffsetListener);
    }

    public int getStatusBarHeight() {
        int statusBarHeight = 0;
        // getIdentifier returns 0 when the platform dimension is not found, and in that case the
        // method returns 0, so no padding is added.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = (int) getResources().getDimension(resourceId);
        }
        return statusBarHeight;
    }

    @Override
    protected void initData() {
        LogUtils.MyAllLogE("//订单OrderFragment。。。initData、、、、、、、、、、、");
        //orderfragment 初始化
        Global.ORDER_KIND = 1;
        mFragmentLists = new ArrayList<>();

        mFragmentLists.add(AuditingFragment.newInstance(this));
        mFragmentLists.add(OrdersTenderingFragment.newInstance(this));
        mFragmentLists.add(OrdersDoingFragment.newInstance(this));
        mFragmentLists.add(EvaluateFragment.newInstance(this));
        // With four pages and a limit of 3, every child page stays alive once created, so
        // switching tabs does not destroy them.
        mViewPager.setOffscreenPageLimit(3);//无论何时都保持3个页面的缓存
        OrdersViewPagerAdapter adapter = new OrdersViewPagerAdapter(getChildFragmentManager(), mFragmentLists);
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions 0 to 3 map to ORDER_KIND 1 to 4; for example, the third tab sets 3.
                if (tab.getPosition() == 0) {
                    Global.ORDER_KIND = 1;
                } else if (tab.getPosition() == 1) {
                    Global.ORDER_KIND = 2;
                } else if (tab.getPosition() == 2) {
                    Global.ORDER_KIND = 3;
                } else if (tab.getPosition() == 3) {
                    Global.ORDER_KIND = 4;
                }

                //不设置平滑滚动
                mViewPager.setCurrentItem(tab.getPosition(), false);
                // The cast requires every child page to be an AbsBaseFragment. A child whose
                // isLoaded() is false is reloaded when its tab is selected.
                AbsBaseFragment fragment = (AbsBaseFragment) mFragmentLists.get(tab.getPosition());
                if (!fragment.isLoaded()) {
                    fragment.reload();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });


        //根据角色设置选项卡文字
        String customRoleId = ShareUtils.getString(getActivity(), Global.ROLEID, "");
        // Role "4" switches to the alternative label set; role "5" and any other value keep the
        // default labels.
        if (!TextUtils.isEmpty(customRoleId)) {
            if (customRoleId.equals("4")) {
                mTabStr = new String[]{"报障审核", "工单审核", "待分派", "实施中"};
            } else if (customRoleId.equals("5")) {
                mTabStr = new String[]{"我的报障", "派单中", "实施中", "待验收"};
            }
        }
        // The custom tab views are set after setupWithViewPager has created the tabs; getTabAt(i)
        // for i from 0 to 3 relies on the adapter supplying four pages, one for each label.
        for (int i = 0; i < mTabStr.length; i++) {
            View itemView = InflateUtils.inflate(R.layout.tab_order, null, false);
            TextView tv = (TextView) itemView.findViewById(R.id.tab_order_textview);
            tv.setText(mTabStr[i]);
            mTabLayout.getTabAt(i).setCustomView(itemView);//一个tab的布局
        }
        //获取传入进来的参数
        Bundle bundle = getArguments();
        // newInstance sets an empty Bundle, so "value" is present only if another caller adds it;
        // "gotoFour" moves the pager to index 3, the fourth page.
        if (bundle != null) {
            String value = bundle.getString("value");
            if (!TextUtils.isEmpty(value)) {
                if (value.equals("gotoFour")) {
                    //判断viewpager相对应的页面
                    mViewPager.setCurrentItem(3);
                }
            }
        }


    }


    /**
     * 点击通知跳到订单详情界面
     */

    private void chooseWhichActivityByStatus(Context ctx, OrdersAllBean ordersAllBean) {
        // Only the ticket id is forwarded; the status that onResume puts in the bean is not added
        // to the bundle.
        Bundle bundle = new Bundle();
        bundle.putString("ticketId", ordersAllBean.getDemandId());
        goTo(ctx, DemandDetailActivity.class, bundle);

    }

    /**
     * Overload that takes an explicit context and extras; the single-argument goTo calls used for
     * search and all orders are not this method.
     */
    protected void goTo(Context context, Class<? extends Activity> clazz, Bundle extras) {
        Intent intent = new Intent(context, clazz);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // Cancels requests on the com.zhy OkHttpUtils client that are tagged with the host
        // activity, before the base class tears down.
        OkHttpUtils.getInstance().cancelTag(getActivity());
        super.onDestroy();
    }
}
