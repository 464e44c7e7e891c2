/*
 * Shows the details of one generated work order, which the starting intent passes as a serialized
 * OrdersAllBean under the key "mOrdersAllBean". The fields are bound through their @ViewInject ids
 * by AnnotationUtils.injectViews, and initView then copies the bean's values into them. The
 * injection has to run before any setText call, or the fields are still null. If the extra is
 * absent, the labels keep whatever text the layout gives them.
 */
package com.elrevex.gcs.anancustom.activity.check;

import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.bean.orders.OrdersAllBean;
import com.elrevex.gcs.anancustom.utils.AnnotationUtils;
import com.elrevex.gcs.anancustom.utils.ViewInject;

public class GeneratedCheckActivity extends AbsBaseActivity {

    @ViewInject(R.id.tv_generated_check_service_type)
    private TextView tv_generated_check_service_type;//服务类型
    @ViewInject(R.id.tv_generated_check_service_name)
    private TextView tv_generated_check_service_name;//服务名称
    @ViewInject(R.id.tv_generated_check_service_period)
    private TextView tv_generated_check_service_period;//服务期限
    /**
     * Despite its name, this field shows the order's unit count (the service-count row), not a
     * reason.
     */
    @ViewInject(R.id.tv_second_child_applicant_reason)
    private TextView tv_second_child_applicant_reason;//服务次数
    @ViewInject(R.id.tv_second_child_check_content)
    private TextView tv_second_child_check_content;//巡检内容
    @ViewInject(R.id.tv_second_child_contract_name)
    private TextView tv_second_child_contract_name;//合同编号
    @ViewInject(R.id.tv_second_child_create_time)
    private TextView tv_second_child_create_time;//创建时间
    @ViewInject(R.id.tv_second_child_appoint_time)
    private TextView tv_second_child_appoint_time;//预约巡检时间

    @Override
    protected int setLayout() {
        return R.layout.activity_generated_check;
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initView() {
        super.initView();
        setTabTitleText("已生成工单");
        // Fills every @ViewInject field from the inflated layout, so it must come before the bean
        // values are written into those fields below.
        AnnotationUtils.injectViews(this);
        OrdersAllBean mOrdersAllBean = (OrdersAllBean) getIntent().getSerializableExtra("mOrdersAllBean");
        // With no bean in the intent, the method stops early and every label keeps its layout
        // text.
        if (mOrdersAllBean == null) {
            return;
        }
        tv_generated_check_service_type.setText(mOrdersAllBean.getProductTypeName());
        tv_generated_check_service_name.setText(mOrdersAllBean.getSchduleName());
        tv_generated_check_service_period.setText(mOrdersAllBean.getWokePeriod());
        // getUnitNum is converted to a String so that the CharSequence overload of setText runs.
        // Passing an int directly would make Android treat the number as a string resource id.
        tv_second_child_applicant_reason.setText(String.valueOf(mOrdersAllBean.getUnitNum()));
        tv_second_child_check_content.setText(mOrdersAllBean.getServiceContent());
        tv_second_child_contract_name.setText(mOrdersAllBean.getContractName());
        tv_second_child_create_time.setText(mOrdersAllBean.getSchCreateTime());
        tv_second_child_appoint_time.setText(mOrdersAllBean.getAppointedTime());
    }


}
