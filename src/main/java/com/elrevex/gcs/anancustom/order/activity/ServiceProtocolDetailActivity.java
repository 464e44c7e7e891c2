/*
 * Shows the service terms of an order, with time, budget, address, warranty days, requirement text
 * and a device list, all taken from the launching intent's extras. initView binds the views and
 * routes two clicks to onClick, then initDatas fills them through initProtocolData, and initDevice
 * turns the newline-separated device text into one inflated row per three lines. One click opens
 * ProductProtocolActivity for a result, and a 103 result from it makes this screen pass 101 back
 * to its own caller and close. The other click opens ServiceProtocolActivity with the order's
 * demand id.
 */
package com.elrevex.gcs.anancustom.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.activity.order.ProductProtocolActivity;
import com.elrevex.gcs.anancustom.activity.order.ServiceProtocolActivity;
import com.elrevex.gcs.anancustom.bean.orders.OrdersAllBean;
import com.elrevex.gcs.anancustom.view.BottomView;

public class ServiceProtocolDetailActivity extends AbsBaseActivity {
    /**
     * Links the launch in onClick to the check in onActivityResult, so both places must use this
     * same value.
     */
    private static final int PRODUCT_PROTOCOL_REQUEST_CODE = 101;
    private TextView mServiceTimeTxt;
    private TextView mServiceBudgetTxt;
    private TextView mServiceAddressTxt;
    private TextView mServiceKeepDaysTxt;
    private LinearLayout mDeviceListView;
    /**
     * Order bean received under the "orderAll" extra; both click paths read it, so the caller must
     * supply it.
     */
    private OrdersAllBean mAllBean;
    private TextView mRequirementContentTxt;
    private TextView mDeviceText;
    private View mBotView;
    private BottomView mBottomView;
    private TextView mServiceAddressText;
    /**
     * Right-hand text of the bottom bar, taken from BottomView, and the only bottom-bar control
     * given a click listener here.
     */
    private TextView mBotParentRightTxt;

    @Override
    protected int setLayout() {
        return R.layout.activity_service_protocol_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        mServiceTimeTxt = (TextView) byView(R.id.procotol_detail_service_time);
        mServiceBudgetTxt = (TextView) byView(R.id.protocol_detail_service_budget);
        mServiceAddressTxt = (TextView) byView(R.id.protocol_detail_service_address);
        mServiceKeepDaysTxt = (TextView) byView(R.id.protocol_detail_keep_days);
        mDeviceListView = (LinearLayout) byView(R.id.protocol_detail_ll_device_container);
        mRequirementContentTxt = (TextView) byView(R.id.protocol_detail_tv_requirement_content);
        TextView lookWebDetailTxt = (TextView) byView(R.id.protocol_detail_to_web);
        mDeviceText = (TextView) byView(R.id.service_device_text);
        mBotView = byView(R.id.bot_view);
        mBottomView = (BottomView) byView(R.id.protocol_detail_bottom_view);
        // The left button of the bottom bar is hidden, so the only action left there is the
        // right-hand text.
        mBottomView.setLeftOneVisible(false);
        mServiceAddressText = (TextView) byView(R.id.service_address_text);
        lookWebDetailTxt.setOnClickListener(this);
        mBotParentRightTxt = mBottomView.mParentRightTxt;
        // Clicks on the web-detail link and the bottom-bar text both arrive at this activity's
        // onClick.
        mBotParentRightTxt.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {
        setTabTitleText("");
        setTabBackVisible(true);
        // initProtocolData writes into the views looked up in initView, so those must be bound
        // before this runs.
        initProtocolData();
    }

    private void initProtocolData() {
        // Each value is read from the intent by its own key, and a missing string extra is passed
        // to setText as null.
        mAllBean = (OrdersAllBean) getIntent().getSerializableExtra("orderAll");
        mServiceTimeTxt.setText(getIntent().getStringExtra("serviceTime"));
        mServiceBudgetTxt.setText(getIntent().getStringExtra("budget"));
        mServiceAddressTxt.setText(getIntent().getStringExtra("address"));
        mServiceKeepDaysTxt.setText(getIntent().getStringExtra("guaranteePoried"));
        mRequirementContentTxt.setText(getIntent().getStringExtra("requirement"));
        initDevice(mDeviceListView, getIntent().getStringExtra("devices"));
    }

    private void botBtnVisible() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Forwards the same order bean with a "reproduct" status to the product protocol
            // screen and waits for its result.
            case R.id.include_bot_demand_parent_right:
                Bundle bd = new Bundle();
                bd.putSerializable("orderAll", mAllBean);
                bd.putSerializable("status", "reproduct");
                goToForResult(ProductProtocolActivity.class, PRODUCT_PROTOCOL_REQUEST_CODE, bd);
                break;
            case R.id.protocol_detail_to_web:
                Bundle bundle = new Bundle();
                // The order's demand id is sent under the "ticketId" key, which is the key
                // ServiceProtocolActivity is given.
                bundle.putString("ticketId", mAllBean.getDemandId());
                goTo(this, ServiceProtocolActivity.class, bundle);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PRODUCT_PROTOCOL_REQUEST_CODE:
                // Only result code 103 from the product protocol screen matters: this screen then
                // sets result 101 for its own caller and finishes, and any other code leaves it
                // open.
                if (resultCode == 103) {
                    setResult(101);
                    finish();
                }
                break;
        }
    }


    /**
     * Builds one equipment row per group of three lines (brand, model, quantity). For example
     * "品牌:A\n型号:B\n数量:2\n品牌:C\n型号:D\n数量:1" gives two rows, A/B/2 and C/D/1.
     */
    protected void initDevice(LinearLayout container, String device) {
        // A null string returns before the container is cleared, so any rows already shown stay.
        if (device == null)
            return;
        String[] split = device.split("\n");

        // Old rows are removed before adding, so calling this again does not duplicate rows.
        container.removeAllViews();
        // Integer division drops leftover lines: 7 lines give 2 rows and the 7th is ignored, and
        // fewer than 3 lines leave the container empty.
        for (int j = 0; j < split.length / 3; j++) {
            View view = View.inflate(this, R.layout.equipment_item, null);
            TextView equipment_brandTV, equipment_versionTV, equipment_numberTV;
            equipment_brandTV = (TextView) view.findViewById(R.id.equipment_brandTV);
            equipment_versionTV = (TextView) view.findViewById(R.id.equipment_versionTV);
            equipment_numberTV = (TextView) view.findViewById(R.id.equipment_numberTV);
            View stopView = view.findViewById(R.id.equipment_item_stop);
            String s;
            for (int i = j * 3; i < (j + 1) * 3; i++) {
                if (i % 3 == 0) {   //品牌
                    if (split[i].contains("品牌:") || split[i].contains("品牌：")) {
                        int indexof = 0;
                        // The ASCII colon is tried first. For "品牌：Foo" there is no ASCII colon, so
                        // the full-width one is used and "Foo" is kept.
                        if (split[i].contains(":")) {
                            indexof = split[i].indexOf(":");
                        } else if (split[i].contains("：")) {
                            indexof = split[i].indexOf("：");
                        }
                        s = split[i].substring(indexof + 1, split[i].length());
                        equipment_brandTV.setText(s);
                    } else {
                        // A line without the expected label is shown as it is.
                        equipment_brandTV.setText(split[i]);
                    }

                } else if (i % 3 == 1) {    //型号
                    if (split[i].contains("型号:") || split[i].contains("型号：")) {
                        int indexof = 0;
                        if (split[i].contains(":")) {
                            indexof = split[i].indexOf(":");
                        } else if (split[i].contains("：")) {
                            indexof = split[i].indexOf("：");
                        }
                        s = split[i].substring(indexof + 1, split[i].length());
                        equipment_versionTV.setText(s);
                    } else {
                        equipment_versionTV.setText(split[i]);
                    }

                } else if (i % 3 == 2) {    //数量
                    if (split[i].contains("数量:") || split[i].contains("数量：")) {
                        int indexof = 0;
                        if (split[i].contains(":")) {
                            indexof = split[i].indexOf(":");
                        } else if (split[i].contains("：")) {
                            indexof = split[i].indexOf("：");
                        }
                        s = split[i].substring(indexof + 1, split[i].length());
                        equipment_numberTV.setText(s);
                    } else {
                        equipment_numberTV.setText(split[i]);
                    }
                }
            }
            // The separator is hidden only on the last row, so there is no trailing divider.
            if (j == split.length / 3 - 1) {    //最后一个隐藏
                stopView.setVisibility(View.GONE);
            } else {
                stopView.setVisibility(View.VISIBLE);
            }
            container.addView(view);
        }

    }
}
