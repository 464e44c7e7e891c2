/*
 * Shows the details of one fault report passed in as the serializable extra "mOrdersAllBean". The
 * report number, status, company, address, contact, phone, description, contract and creation time
 * go into text views. The fault photo URLs go into a five-column photo grid, or the grid is hidden
 * when there are none. Everything happens in initView: the annotated fields are injected first,
 * then filled from the bean, so no later lifecycle step is needed.
 */
package com.elrevex.gcs.anancustom.activity.Fault;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.adapter.fault.OrdersAnnexAdapter;
import com.elrevex.gcs.anancustom.adapter.needadpterl.OnPostionsInterface;
import com.elrevex.gcs.anancustom.adapter.needadpterl.OnSetOnAddlisterner;
import com.elrevex.gcs.anancustom.bean.orders.OrdersAllBean;
import com.elrevex.gcs.anancustom.utils.AnnotationUtils;
import com.elrevex.gcs.anancustom.utils.ViewInject;
import com.elrevex.gcs.anancustom.view.MyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 :[报障详情 (订单详情头部的报障信息: 单位、地址、联系人、故障描述、故障图片)
 */
public class SecondFaultDetailsActivity extends AbsBaseActivity implements OnPostionsInterface, OnSetOnAddlisterner {
    @ViewInject(R.id.tv_second_details_number)
    private TextView tv_second_details_number;
    @ViewInject(R.id.tv_second_details_status)
    private TextView tv_second_details_status;
    @ViewInject(R.id.tv_second_details_company)
    private TextView tv_second_details_company;
    @ViewInject(R.id.tv_second_details_address)
    private TextView tv_second_details_address;
    @ViewInject(R.id.tv_second_details_linkname)
    private TextView tv_second_details_linkname;
    @ViewInject(R.id.tv_second_details_phone)
    private TextView tv_second_details_phone;
    @ViewInject(R.id.tv_second_details_content)
    private TextView tv_second_details_content;
    @ViewInject(R.id.tv_second_details_contract)
    private TextView tv_second_details_contract;
    @ViewInject(R.id.tv_second_details_time)
    private TextView tv_second_details_time;
    @ViewInject(R.id.rv_second_details_photos)
    private RecyclerView rv_second_details_photos;

    @Override
    protected int setLayout() {
        return R.layout.activity_second_fault_details;
    }

    @Override
    protected void initView() {
        super.initView();
        setTabTitleText("报障详情");
        // Fills every @ViewInject field; it must run before any setText below, otherwise each
        // field is still null and the first setText throws a NullPointerException.
        AnnotationUtils.injectViews(this);
        OrdersAllBean mOrdersAllBean = (OrdersAllBean) getIntent().getSerializableExtra("mOrdersAllBean");
        // Without the extra the screen keeps the layout's default text, and the photo grid stays
        // as declared in the layout.
        if (mOrdersAllBean == null) {
            return;
        }
        tv_second_details_number.setText(mOrdersAllBean.getDemandId());
        tv_second_details_status.setText(mOrdersAllBean.getFdStatusName());
        tv_second_details_company.setText(mOrdersAllBean.getFdCompanyName());
        tv_second_details_address.setText(mOrdersAllBean.getFdAddress());
        tv_second_details_linkname.setText(mOrdersAllBean.getFdLinkman());
        tv_second_details_phone.setText(mOrdersAllBean.getFdPhone());
        tv_second_details_content.setText(mOrdersAllBean.getFdDetails());
        tv_second_details_contract.setText(mOrdersAllBean.getContractName());
        tv_second_details_time.setText(mOrdersAllBean.getCreateTime());

        // 故障图片: 5列不滑动, 点击看大图(只查看)
        List<String> picUrls = mOrdersAllBean.getFaultDemandPicUrl();
        // A null or empty list hides the grid, so no empty block takes up space.
        if (picUrls == null || picUrls.isEmpty()) {
            rv_second_details_photos.setVisibility(View.GONE);
        } else {
            // Five items per row: seven URLs lay out as a row of five and a row of two.
            MyGridLayoutManager llm = new MyGridLayoutManager(this, 5);
            llm.setScrollEnabled(false);
            rv_second_details_photos.setLayoutManager(llm);
            OrdersAnnexAdapter adapter = new OrdersAnnexAdapter(this, 10);
            rv_second_details_photos.setAdapter(adapter);
            // The adapter gets a new ArrayList, so nothing it does to its list changes the bean's
            // own URL list.
            adapter.setDatas(new ArrayList<>(picUrls));
        }
    }

    /**
     * Nothing to load here; all data comes from the intent in initView.
     */
    @Override
    protected void initDatas() {

    }

    /**
     * Required by OnPostionsInterface; this activity does nothing when it is called.
     */
    @Override
    public void setPositionsClick(String url) {
    }

    /**
     * Required by OnSetOnAddlisterner; this activity does nothing when it is called.
     */
    @Override
    public void setOnAddlisterner(View view) {
    }
}
