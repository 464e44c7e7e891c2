/*
 * Hosts two invoice tabs in a ViewPager, with the finished fragment first and the unfinished one
 * second, each tab showing its own title view. initDatas builds the fragments, binds the pager to
 * the TabLayout, replaces each tab's view and posts setIndicator so that it runs after layout.
 * onClick routes the title bar and dialog buttons to order selection, help or back, reusing one
 * Bundle for every launch. showChoosePop builds a dialog whose two buttons also go through
 * onClick, which dismisses the dialog after launching.
 */
package com.elrevex.gcs.anancustom.activity.mine.fp;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.activity.mine.HelpActivity;
import com.elrevex.gcs.anancustom.adapter.orderwh.OrdersViewPagerAdapter;
import com.elrevex.gcs.anancustom.fragment.fp.FinishedInvoiceFragment;
import com.elrevex.gcs.anancustom.fragment.fp.UnfinishInvoiceFragment;
import com.elrevex.gcs.anancustom.utils.DensityUtil;
import com.elrevex.gcs.anancustom.utils.InflateUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

//工程师的发票界面
public class MyInvoiceActivity extends AbsBaseActivity {

    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    /**
     * Order must match mTabStr: index 0 is finished invoices and index 1 is unfinished.
     */
    private List<Fragment> mFragmentList;
    /**
     * One Bundle reused by every goTo here, so keys put by an earlier click stay in later
     * launches; from is overwritten each time.
     */
    private Bundle mBundleData;
    /**
     * Tab titles by index; the custom-view loop runs over this array's length.
     */
    private final String[] mTabStr = new String[]{"已开发票", "未开发票"};
    /**
     * Set only by showChoosePop and otherwise null, which is why each click path checks it before
     * dismissing.
     */
    private AlertDialog chooseServicerDialog;

    @Override
    protected int setLayout() {
        return R.layout.activity_my_invoice;
    }

    @Override
    protected void initView() {
        // The title bar uses this layout's own views; both the apply text and the back arrow are
        // routed to onClick.
        TextView invoiceTxt = byView(R.id.my_invoice_txt);
        invoiceTxt.setOnClickListener(this);

        ImageView backTo = byView(R.id.alltitle_backTo);
        backTo.setOnClickListener(this);

        mViewPager = byView(R.id.activity_my_invoice_vp);
        mTabLayout = byView(R.id.activity_my_invoice_tab);
    }

    @Override
    protected void initDatas() {
        mBundleData = new Bundle();
        mFragmentList = new ArrayList<Fragment>();
        mFragmentList.add(FinishedInvoiceFragment.newInstance());
        mFragmentList.add(UnfinishInvoiceFragment.newInstance());
        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // recreate them.
        mViewPager.setOffscreenPageLimit(2);
        OrdersViewPagerAdapter adapter = new OrdersViewPagerAdapter(getSupportFragmentManager(), mFragmentList);
        mViewPager.setAdapter(adapter);
        // setupWithViewPager creates one tab per adapter page; this must run before the loop
        // below, whose getTabAt calls would otherwise have no tabs to return.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //切换页面时不带滑动动画
                mViewPager.setCurrentItem(tab.getPosition(), false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // getTabAt(i) returns null past the adapter's page count, so the adapter must supply at
        // least as many pages as there are titles.
        for (int i = 0; i < mTabStr.length; i++) {
            View tabView = InflateUtils.inflate(R.layout.text_height_47, null, false);
            TextView title = (TextView) tabView.findViewById(R.id.text_height_47_text);
            title.setText(mTabStr[i]);
            mTabLayout.getTabAt(i).setCustomView(tabView);

        }

        // Posted so the margins are set once the tab strip has been laid out, after the custom
        // views are in place.
        mTabLayout.post(new Runnable() {
            public void run() {
                // Insets each tab by 30dp on both sides, which narrows the indicator under it.
                setIndicator(mTabLayout, 30, 30);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The text button and the engineer dialog button both pass from "enginner"; only the
            // corp button passes "corp".
            case R.id.my_invoice_txt:
                //申请发票的操作
                mBundleData.putString("from", "enginner");
                goTo(this, ChooseOrderActivity.class, mBundleData);
                // The dialog is closed after launching so that it is no longer showing when the
                // user returns here.
                if (chooseServicerDialog != null && chooseServicerDialog.isShowing()) {
                    chooseServicerDialog.dismiss();
                }
                break;

            case R.id.alltitle_backTo:
                finish();
                break;

            case R.id.activity_my_invoice_btn_engineer:
                mBundleData.putString("from", "enginner");
                goTo(this, ChooseOrderActivity.class, mBundleData);
                if (chooseServicerDialog != null && chooseServicerDialog.isShowing()) {
                    chooseServicerDialog.dismiss();
                }
                break;

            case R.id.activity_my_invoice_btn_corp:
                mBundleData.putString("from", "corp");
                goTo(this, ChooseOrderActivity.class, mBundleData);
                if (chooseServicerDialog != null && chooseServicerDialog.isShowing()) {
                    chooseServicerDialog.dismiss();
                }
                break;

            case R.id.preview:
                //跳转到帮助界面
                mBundleData.putString("WOOID", "INVOICE_HELP");
                goTo(this, HelpActivity.class, mBundleData);
                break;

        }
    }

    private void showChoosePop() {
        View popAdView = InflateUtils.inflate(R.layout.popup_invoice, null, false);
        TextView engineerInvoiceTxt = (TextView) popAdView.findViewById(R.id.activity_my_invoice_btn_engineer);
        TextView corpInvoiceTxt = (TextView) popAdView.findViewById(R.id.activity_my_invoice_btn_corp);
        engineerInvoiceTxt.setOnClickListener(this);
        corpInvoiceTxt.setOnClickListener(this);

        // A new dialog is built on each call, and the field keeps only the latest one.
        chooseServicerDialog = new AlertDialog.Builder(this).create();
        chooseServicerDialog.setView(popAdView);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        chooseServicerDialog.show();
        // The size is set after show() so that it applies to the shown window. The width is the
        // screen width minus 52dp, for example 1080px minus 156px at density 3, which is 924px.
        chooseServicerDialog.getWindow().setLayout(screenWidth - DensityUtil.dip2px(this, 52), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Narrows each tab's indicator by giving every tab view side margins. Depends on TabLayout
     * declaring a private field named slidingTabIndicator (design 28) holding the LinearLayout of
     * tab views.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // getDeclaredField looks only at fields declared by this exact runtime class, so a
        // subclass of TabLayout would not find the field.
        Class<?> tabLayoutClass = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayoutClass.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // The dp values are converted with the system display metrics; for example, 30dp at
        // density 3 becomes 90px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            // Padding is cleared so that the margins alone set each tab's inset.
            child.setPadding(0, 0, 0, 0);
            // A width of 0 with weight 1 makes every tab take an equal share of the strip after
            // the margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

}
