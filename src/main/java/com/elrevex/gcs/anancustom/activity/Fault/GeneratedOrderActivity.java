/*
 * Shows the details of one generated work order, passed in the launching Intent as a serializable
 * OrdersAllBean. initDatas sets up the annotated text views, a horizontal picture strip and an
 * ImageWatcher that loads through Glide. It then copies the bean's fields into the fifteen
 * numbered text views. An "isBossPush" extra picks the network name and address over the company
 * ones, and a child flag of "1" shows the money row. The fault pictures get a
 * DemandDetailPictureAdapter only when there are any. Without a bean, the views keep their layout
 * contents.
 */
package com.elrevex.gcs.anancustom.activity.Fault;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.bean.orders.OrdersAllBean;
import com.elrevex.gcs.anancustom.order.adapter.DemandDetailPictureAdapter;
import com.elrevex.gcs.anancustom.utils.AnnotationUtils;
import com.elrevex.gcs.anancustom.utils.ViewInject;
import com.pic.dropdown.ImageWatcher;
import com.pic.dropdown.ImageWatcherHelper;

import java.util.List;

/**
 * 已生成工单
 */

public class GeneratedOrderActivity extends AbsBaseActivity implements ImageWatcher.OnPictureLongPressListener {
    /**
     * Each numbered view shows one order field, mapped in initDatas; for example, tv1 holds the
     * product type and tv15 the appointed time.
     */
    @ViewInject(R.id.tv_generated_order_tv1)
    private TextView tv_generated_order_tv1;
    @ViewInject(R.id.tv_generated_order_tv2)
    private TextView tv_generated_order_tv2;
    @ViewInject(R.id.tv_generated_order_tv3)
    private TextView tv_generated_order_tv3;
    @ViewInject(R.id.tv_generated_order_tv4)
    private TextView tv_generated_order_tv4;
    @ViewInject(R.id.tv_generated_order_tv5)
    private TextView tv_generated_order_tv5;
    @ViewInject(R.id.tv_generated_order_tv6)
    private TextView tv_generated_order_tv6;
    @ViewInject(R.id.tv_generated_order_tv7)
    private TextView tv_generated_order_tv7;
    @ViewInject(R.id.tv_generated_order_tv8)
    private TextView tv_generated_order_tv8;
    @ViewInject(R.id.tv_generated_order_tv9)
    private TextView tv_generated_order_tv9;
    @ViewInject(R.id.tv_generated_order_tv10)
    private TextView tv_generated_order_tv10;
    @ViewInject(R.id.tv_generated_order_tv11)
    private TextView tv_generated_order_tv11;
    @ViewInject(R.id.tv_generated_order_tv12)
    private TextView tv_generated_order_tv12;
    @ViewInject(R.id.tv_generated_order_tv13)
    private TextView tv_generated_order_tv13;
    @ViewInject(R.id.tv_generated_order_tv14)
    private TextView tv_generated_order_tv14;
    @ViewInject(R.id.tv_generated_order_tv15)
    private TextView tv_generated_order_tv15;
    /**
     * Money row, made visible only for orders whose child flag is "1".
     */
    @ViewInject(R.id.ll_generated_order_money)
    private LinearLayout ll_generated_order_money;
    @ViewInject(R.id.tv_generated_order_money)
    private TextView tv_generated_order_money;


    private RecyclerView recyclerview;
    /**
     * Picture viewer handed to DemandDetailPictureAdapter; it gets its images through
     * GlideSimpleLoader.
     */
    private ImageWatcher vImageWatcher;
    private Context mContext;

    @Override
    protected int setLayout() {
        return R.layout.activity_generated_order;
    }

    @Override
    protected void initDatas() {
        setTabTitleText("已生成工单");
        // Must run before the setText calls below, since the @ViewInject fields are not assigned
        // anywhere else in this class.
        AnnotationUtils.injectViews(this);
        recyclerview = (RecyclerView) findViewById(R.id.demand_second_detail_recyclerview);
        // A horizontal LinearLayoutManager with reverseLayout false lays the pictures out left to
        // right.
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        vImageWatcher = ImageWatcherHelper
                .with(this)
                .setLoader(new GlideSimpleLoader())
                .create();
        // Registers this activity for long presses on pictures in the viewer.
        vImageWatcher.setOnPictureLongPressListener(this);
        mContext = this;

        Intent intent = getIntent();
        // Missing extras give a null bean, which leaves every view unchanged; isBossPush defaults
        // to false.
        OrdersAllBean mOrdersAllBean = (OrdersAllBean) intent.getSerializableExtra("mOrdersAllBean");
        boolean isBossPush = intent.getBooleanExtra("isBossPush", false);
        if (mOrdersAllBean != null) {
            String childFlag = mOrdersAllBean.getChildFlag();
            // The emptiness check comes before equals, so a null or empty child flag hides the
            // money row. The money value is turned into text with String.valueOf.
            if (!TextUtils.isEmpty(childFlag) && childFlag.equals("1")) {
                ll_generated_order_money.setVisibility(View.VISIBLE);
                tv_generated_order_money.setText(String.valueOf(mOrdersAllBean.getMoney()));
            } else {
                ll_generated_order_money.setVisibility(View.GONE);
            }
            tv_generated_order_tv1.setText(mOrdersAllBean.getProductTypeName());
            tv_generated_order_tv2.setText(mOrdersAllBean.getSchduleName());
            tv_generated_order_tv3.setText(mOrdersAllBean.getArrivedTime());
            tv_generated_order_tv4.setText(mOrdersAllBean.getWokePeriod());

            // isBossPush picks the source of tv5 and tv6: the network name and address when true,
            // the company name and address otherwise.
            if (isBossPush) {
                tv_generated_order_tv5.setText(mOrdersAllBean.getNetworkName());
                tv_generated_order_tv6.setText(mOrdersAllBean.getNetworkAddress());
            } else {
                tv_generated_order_tv5.setText(mOrdersAllBean.getFdCompanyName());
                tv_generated_order_tv6.setText(mOrdersAllBean.getFdAddress());
            }

            tv_generated_order_tv7.setText(mOrdersAllBean.getProductDetail());
            tv_generated_order_tv8.setText(mOrdersAllBean.getServiceContent());
            tv_generated_order_tv9.setText(mOrdersAllBean.getPriorityFlagName());
            tv_generated_order_tv10.setText(mOrdersAllBean.getInceptName());
            tv_generated_order_tv11.setText(mOrdersAllBean.getInceptPhone());
            tv_generated_order_tv12.setText(mOrdersAllBean.getContractName());
            tv_generated_order_tv13.setText(mOrdersAllBean.getCreateTime());
            tv_generated_order_tv14.setText(mOrdersAllBean.getSchCreateTime());
            tv_generated_order_tv15.setText(mOrdersAllBean.getAppointedTime());
            List<String> orderPicUrl = mOrdersAllBean.getOrderPicUrl(); /*创建工单 故障图片*/
            // With at least one URL, the strip gets an adapter and the back icon switches to
            // returnback_bg. A null or empty list leaves the strip without an adapter and uses
            // return_back.
            if (orderPicUrl != null && orderPicUrl.size() > 0) {
                DemandDetailPictureAdapter adapter = new DemandDetailPictureAdapter(GeneratedOrderActivity.this, orderPicUrl, recyclerview, vImageWatcher);
                recyclerview.setAdapter(adapter);
                mIvBack.setImageResource(R.mipmap.returnback_bg);
            } else {
                mIvBack.setImageResource(R.mipmap.return_back);
            }
        }
    }

    @Override
    public void onPictureLongPress(ImageView v, Uri uri, int pos) {

    }

    /**
     * Adapts Glide to the ImageWatcher loading contract: load receives a Uri and a callback, and
     * Glide fetches the image asynchronously into a SimpleTarget.
     */
    private class GlideSimpleLoader implements ImageWatcher.Loader {

        @Override
        public void load(Context context, Uri uri, final ImageWatcher.LoadCallback lc) {

            Glide.with(context)
                    .load(uri)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {

                            // Passes the ready drawable back so the watcher can display it; only
                            // the ready case is forwarded to the callback.
                            lc.onResourceReady(resource);
                        }
                    });
        }
    }
}
