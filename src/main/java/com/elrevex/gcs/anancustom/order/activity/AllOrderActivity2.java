/*
 * Hosts seven order-list fragments in a ViewPager linked to a TabLayout whose labels depend on the
 * stored role id. Selecting a tab writes a kind code to the shared Global.ORDER_KIND, switches
 * page without animation, and reloads the fragment if it has not loaded yet. At start it reads two
 * stored ticket values; if both are present, it opens the detail screen for that ticket and then
 * clears them. After layout, tab widths and margins are resized by reflecting into TabLayout
 * internals. On destroy, OkHttpUtils requests tagged with this activity are cancelled.
 */
package com.elrevex.gcs.anancustom.order.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.adapter.orderwh.OrdersViewPagerAdapter;
import com.elrevex.gcs.anancustom.bean.orders.OrdersAllBean;
import com.elrevex.gcs.anancustom.fragment.AbsBaseFragment;
import com.elrevex.gcs.anancustom.fragment.allorder.FiveFragment;
import com.elrevex.gcs.anancustom.fragment.allorder.FourFragment;
import com.elrevex.gcs.anancustom.fragment.allorder.OneFragment;
import com.elrevex.gcs.anancustom.fragment.allorder.SevenFragment;
import com.elrevex.gcs.anancustom.fragment.allorder.SixFragment;
import com.elrevex.gcs.anancustom.fragment.allorder.ThreeFragment;
import com.elrevex.gcs.anancustom.fragment.allorder.TwoFragment;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.order.DemandDetailActivity;
import com.elrevex.gcs.anancustom.utils.DensityUtil;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Description :全部工单
 */
public class AllOrderActivity2 extends AbsBaseActivity {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    /**
     * Default labels, which may be replaced by a role-specific set in initView; indices 0 to 6 are
     * read, so any replacement needs seven entries.
     */
    private String [] mTabStr = {"全部", "我的报障", "派单中", "实施中", "待验收","已完成","已失效"};
    /**
     * The order matches tab positions. onTabSelected looks a fragment up by position and casts it
     * to AbsBaseFragment, so each entry must extend that class.
     */
    private ArrayList<Fragment> mFragmentLists = new ArrayList<Fragment>();

    @Override
    protected int setLayout() {
        return R.layout.activity_allorder;

    }

    @Override
    protected void initView() {
        super.initView();
        setTabTitleText("全部订单");
        setTabRightImageResource(R.mipmap.iv_search);
        setTabRightImageIsVisible(true);
        mTabLayout = (TabLayout)findViewById(R.id.fragment_order_tab);
        mViewPager = (ViewPager)findViewById(R.id.fragment_order_vp);

        // Kind 1 matches tab 0, which is the page shown first.
        Global.ORDER_KIND=1;
        mFragmentLists.add(OneFragment.newInstance(AllOrderActivity2.this));
        mFragmentLists.add(TwoFragment.newInstance(AllOrderActivity2.this));
        mFragmentLists.add(ThreeFragment.newInstance(AllOrderActivity2.this));
        mFragmentLists.add(FourFragment.newInstance(AllOrderActivity2.this));
        mFragmentLists.add(FiveFragment.newInstance(AllOrderActivity2.this));
        mFragmentLists.add(SixFragment.newInstance(AllOrderActivity2.this));
        mFragmentLists.add(SevenFragment.newInstance(AllOrderActivity2.this));

        // Keeps two pages on each side of the current one alive; pages farther away may be
        // destroyed and rebuilt.
        mViewPager.setOffscreenPageLimit(2);
        OrdersViewPagerAdapter adapter = new OrdersViewPagerAdapter(getSupportFragmentManager(),mFragmentLists);
        mViewPager.setAdapter(adapter);
        // Creates the tabs from the adapter's pages, so getTabAt(0) to getTabAt(6) below rely on
        // the adapter exposing all seven fragments.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // 重选了当前页
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions 0 to 5 map to kinds 1 to 6, each one higher than its position; tab 3,
                // for example, sets kind 4.
                if(tab.getPosition() == 0){
                    Global.ORDER_KIND=1;
                }else if(tab.getPosition() == 1){
                    Global.ORDER_KIND=2;
                }else if(tab.getPosition() == 2){
                    Global.ORDER_KIND=3;
                }else if(tab.getPosition() == 3){
                    Global.ORDER_KIND=4;
                }else if(tab.getPosition() == 4){
                    Global.ORDER_KIND=5;
                }else if(tab.getPosition() == 5){
                    Global.ORDER_KIND=6;
                }
                // 切换页面，不使用切换动画
                mViewPager.setCurrentItem(tab.getPosition(),false);
                AbsBaseFragment fragment = (AbsBaseFragment) mFragmentLists.get(tab.getPosition());
                // Reloads only a fragment that has not loaded yet, so revisiting a tab does not
                // fetch again.
                if (!fragment.isLoaded()) {
                    fragment.reload();
                }
            }
        });

        // The role id comes from shared preferences with an empty default; an empty value, or any
        // value other than "4" or "2", keeps the default labels.
        String roleId = ShareUtils.getString(AllOrderActivity2.this,Global.ROLEID,"");

        if (!TextUtils.isEmpty(roleId)){
            if (roleId.equals("4")){
                mTabStr = new String[]{"全部", "我的报障", "派单中", "实施中", "待验收","已完成","已失效"};

            }else if (roleId.equals("2")){
                mTabStr = new String[]{"全部", "报障审核", "工单审核", "待分派", "实施中","已完成","已失效"};

            }
        }

        // Labels are set after setupWithViewPager so they replace the titles the tabs were created
        // with.
        mTabLayout.getTabAt(0).setText(mTabStr[0]);
        mTabLayout.getTabAt(1).setText(mTabStr[1]);
        mTabLayout.getTabAt(2).setText(mTabStr[2]);
        mTabLayout.getTabAt(3).setText(mTabStr[3]);
        mTabLayout.getTabAt(4).setText(mTabStr[4]);
        mTabLayout.getTabAt(5).setText(mTabStr[5]);
        mTabLayout.getTabAt(6).setText(mTabStr[6]);
        // reflex posts its work, so the resizing runs after this layout pass; invalidate asks for
        // a redraw with the new labels.
        reflex(mTabLayout);
       mTabLayout.invalidate();

        String ticketId =  ShareUtils.getString(this,"sp_xg_ticket_id","");
        String status = ShareUtils.getString(this,"sp_xg_ticket_status","");

        // Both stored values must be non-empty to open the detail screen. They are then cleared so
        // that returning to this screen does not repeat the jump.
        if (!TextUtils.isEmpty(ticketId) && !TextUtils.isEmpty(status)){
            OrdersAllBean bean = new OrdersAllBean();
            bean.setDemandId(ticketId);
            bean.setFdStatus(status);
            chooseWhichActivityByStatus(this,bean);
            ShareUtils.setString(AllOrderActivity2.this,"sp_xg_ticket_id","");
            ShareUtils.setString(AllOrderActivity2.this,"sp_xg_ticket_status","");
        }


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.alltitle_liucheng:
                goTo(AllOrderActivity2.this, SearchActivity.class);

                break;

        }


    }

    @Override
    protected void initDatas() {

    }
    /**
     * 跳转详情
     *
     * @param bean
     */
    private void chooseWhichActivityByStatus(Context ctx, OrdersAllBean bean) {
        // Only the ticket id is passed on, under the key "ticketId".
        Bundle bundle = new Bundle();

        bundle.putString("ticketId", bean.getDemandId());
        goTo(ctx, DemandDetailActivity.class,bundle);
    }

    /**
     * 跳转界面
     *
     * @param from  源
     * @param to    指向
     * @param extras 附加数据

     */
    @Override
    protected  void goTo(Context from, Class<? extends Activity> to, Bundle extras) {

        // Starts the activity from the given context, with the bundle copied into the intent's
        // extras.
        Intent GoToIntent = new Intent(from, to);
        GoToIntent.putExtras(extras);
        from.startActivity(GoToIntent);

    }

    /**
     * 设置TabLayout的每个Tab的layout_margin,layout_width
     * @param tabLayout
     */
    public void reflex(final TabLayout tabLayout) {
        //等tablayout渲染后执行
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // The internal fields "slidingTabIndicator" and "textView" are looked up by name.
                // If either is absent, NoSuchFieldException is caught and the tabs keep their
                // default sizing.
                try {
                    //通过反射拿到tabLayout的slidingTabIndicator属性（design 28）
                    Field mTabStripField = tabLayout.getClass().getDeclaredField("slidingTabIndicator");
                    mTabStripField.setAccessible(true);
                    LinearLayout mTabStrip = (LinearLayout) mTabStripField.get(tabLayout);

                    int itemMargin = DensityUtil.dip2px(tabLayout.getContext(),10);
                    int itemBigger = DensityUtil.dip2px(tabLayout.getContext(),12);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        Field mTextViewField = tabView.getClass().getDeclaredField("textView");
                        mTextViewField.setAccessible(true);

                        //拿到tabView的TextView
                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        // Padding is cleared so that each tab's width is its text width plus the
                        // extra 12dp set below.
                        tabView.setPadding(0, 0, 0, 0);

                        //得到tab内容的宽度
                        int width = mTextView.getWidth();
                        //如果等于0 那么我们手动测量
                        if (width == 0) {
                            mTextView.measure(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED);
                            width = mTextView.getMeasuredWidth();
                        }
                        width += itemBigger;

                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        //设置tabView的宽度和左右间距为10dp
                        params.width = width;
                        params.leftMargin = itemMargin;
                        params.rightMargin = itemMargin;
                        tabView.setLayoutParams(params);
                        tabView.invalidate();


                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        // Cancels pending OkHttpUtils requests tagged with this activity before the base class
        // tears it down.
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
