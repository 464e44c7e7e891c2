/*
 * Displays a secondary fault report together with a card that summarises the original work order
 * it came from. Every value comes from an OrdersAllBean passed serialized in the intent under
 * "mOrdersAllBean", and no network request is made. Views are bound by AnnotationUtils from the
 * @ViewInject annotations. The user's role id, read through ShareUtils, decides whether the
 * contract period row is shown. Tapping the original-order card opens FaultDetailsActivity for
 * that order.
 */
package com.elrevex.gcs.anancustom.activity.Fault;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.bean.orders.OrdersAllBean;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.utils.AnnotationUtils;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ViewInject;
import com.loopeer.shadow.ShadowView;

/**
 * @描述 :[二次报障--> 报障详情
 */
public class SecondFaultChildDetailsActivity extends AbsBaseActivity {
    @ViewInject(R.id.tv_second_fault_number)
    private TextView tv_second_fault_number;
    @ViewInject(R.id.tv_second_child_device_name)
    private TextView tv_second_child_device_name;
    @ViewInject(R.id.tv_second_child_device_type)
    private TextView tv_second_child_device_type;
    @ViewInject(R.id.tv_second_child_device_amount)
    private TextView tv_second_child_device_amount;
    @ViewInject(R.id.tv_second_child_applicant_reason)
    private TextView tv_second_child_applicant_reason;

    @ViewInject(R.id.tv_second_child_company)
    private TextView tv_second_child_company;
    @ViewInject(R.id.tv_second_child_address)
    private TextView tv_second_child_address;
    @ViewInject(R.id.tv_second_child_linkname)
    private TextView tv_second_child_linkname;
    @ViewInject(R.id.tv_second_child_phone)
    private TextView tv_second_child_phone;

    @ViewInject(R.id.tv_second_fault_contract)
    private TextView tv_second_fault_contract;
    @ViewInject(R.id.tv_second_child_contract_period)
    private TextView tv_second_child_contract_period;
    @ViewInject(R.id.tv_second_child_time)
    private TextView tv_second_child_time;
    /**
     * Row wrapping the contract period. Its visibility is switched by the user's role in initView.
     */
    @ViewInject(R.id.ll_second_child_contract_period)
    private LinearLayout ll_contract_period;
    @ViewInject(R.id.item_fragment_order_fault_tv_faultTab)
    private TextView fault_tv_faultTab;


    @ViewInject(R.id.item_fragment_order_fault_tv_status)
    private TextView fault_tv_status;
    @ViewInject(R.id.item_fragment_order_fault_tv_number)
    private TextView fault_tv_number;
    @ViewInject(R.id.item_fragment_order_fault_tv_content)
    private TextView fault_tv_content;
    @ViewInject(R.id.item_fragment_order_fault_tv_place)
    private TextView fault_tv_place;
    @ViewInject(R.id.item_fragment_order_fault_iv_stauts)
    private ImageView fault_iv_status;

    @ViewInject(R.id.item_fragment_order_fault_tv_orderNo)
    private TextView fault_tv_orderNo;
    @ViewInject(R.id.item_tv_order_key)
    private TextView item_tv_order_key;
    /**
     * Card showing the original work order. It is the click target that opens that order's
     * details.
     */
    @ViewInject(R.id.activity_demand_detail_rl_detail)
    private ShadowView originlOrderCard;


    @Override
    protected int setLayout() {
        return R.layout.activity_second_fault_child_details;
    }

    @Override
    protected void initView() {
        super.initView();
        setTabTitleText("报障详情");
        // Must come before the first access to any annotated field below.
        AnnotationUtils.injectViews(this);
        // Declared final so the click listener can capture it. When the extra is missing it is
        // null, and the detail texts keep their layout values.
        final OrdersAllBean mOrdersAllBean = (OrdersAllBean) getIntent().getSerializableExtra("mOrdersAllBean");
        if (null != mOrdersAllBean) {

            tv_second_fault_number.setText(mOrdersAllBean.getDemandId());
            tv_second_child_device_name.setText(mOrdersAllBean.getSpareName());
            tv_second_child_device_type.setText(mOrdersAllBean.getSpareType());
            // Prefixes the yen sign to whatever getMoney returns, so a money value of 120 is shown
            // as "￥120".
            String moneyStr = "￥" + mOrdersAllBean.getMoney();
            tv_second_child_device_amount.setText(moneyStr);
            tv_second_child_applicant_reason.setText(mOrdersAllBean.getEquipmentApplyReason());
            tv_second_child_company.setText(mOrdersAllBean.getFdCompanyName());
            tv_second_child_address.setText(mOrdersAllBean.getFdAddress());
            tv_second_child_linkname.setText(mOrdersAllBean.getFdLinkman());
            tv_second_child_phone.setText(mOrdersAllBean.getFdPhone());
            tv_second_fault_contract.setText(mOrdersAllBean.getContractName());
            tv_second_child_contract_period.setText(mOrdersAllBean.getContractValidDate());
            tv_second_child_time.setText(mOrdersAllBean.getCreateTime());
            // Defaults to an empty string when no role is stored. Role "5" hides the contract
            // period row and role "4" shows it. Any other value, or none, leaves the visibility
            // set by the layout.
            String roleId = ShareUtils.getString(this, Global.ROLEID, "");
            LogUtils.MyAllLogE("////roleId:" + roleId);
            if (!TextUtils.isEmpty(roleId) && roleId.equals("5")) {
                ll_contract_period.setVisibility(View.GONE);

            } else if (!TextUtils.isEmpty(roleId) && roleId.equals("4")) {
                ll_contract_period.setVisibility(View.VISIBLE);
            }
            fault_tv_faultTab.setVisibility(View.VISIBLE);
            fault_tv_number.setText(mOrdersAllBean.getOriginalOrderSchDemandId());
            fault_tv_content.setText(mOrdersAllBean.getFdDetails());
            fault_tv_place.setText(mOrdersAllBean.getFdAddress());
            // The order number and status are overwritten only when non-empty, so a missing value
            // keeps the layout's text.
            String originalOrderId = mOrdersAllBean.getOriginalOrderSchId();
            if (!TextUtils.isEmpty(originalOrderId)) {
                fault_tv_orderNo.setText(originalOrderId);
            }
            String fdStatusName = mOrdersAllBean.getOriginalOrderSchStatusName();
            if (!TextUtils.isEmpty(fdStatusName)) {
                fault_tv_status.setText(fdStatusName);

            }


        }
        // These two calls run even without a bean, so the key label always reads "工 单 号".
        item_tv_order_key.setVisibility(View.VISIBLE);
        item_tv_order_key.setText("工 单 号");

        // This sits outside the null check above, so it guards on its own. With no bean, fdStatus
        // is null and the icon is left unchanged.
        String fdStatus = mOrdersAllBean != null ? mOrdersAllBean.getFdStatus() : null;
        if (!TextUtils.isEmpty(fdStatus)) {
            // Status codes 1102 through 1105 get the gray icon and any other non-empty code gets
            // the green one. For example, "1103" gives gray and "1101" gives green.
            if (fdStatus.equals("1102") || fdStatus.equals("1103") || fdStatus.equals("1104") || fdStatus.equals("1105")) {
                fault_iv_status.setImageResource(R.mipmap.order_gray);
            } else {
                fault_iv_status.setImageResource(R.mipmap.order_green);
            }
        }

        originlOrderCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing when no bean was passed.
                if (mOrdersAllBean == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                String id = mOrdersAllBean.getOriginalOrderSchDemandId();
                String ticketId = mOrdersAllBean.getOriginalOrderSchId();
                // ticketId is added only when the original order id is non-empty. demandId is
                // always put, even when its value is null.
                if (!TextUtils.isEmpty(ticketId)) {
                    bundle.putString("ticketId", ticketId);
                }
                bundle.putString("demandId", id);
                // Opens FaultDetailsActivity with the original order's demand id and, if present,
                // its order id.
                goTo(SecondFaultChildDetailsActivity.this, FaultDetailsActivity.class, bundle);
            }
        });

    }

    @Override
    protected void initDatas() {

    }
}
