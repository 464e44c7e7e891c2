/*
 * Shows the report and attachment photos for one work-order schedule whose id arrives in the
 * launching intent under "schId". initView binds the text views and a five-column, non-scrolling
 * photo grid backed by OrdersAnnexAdapter, first bound to an empty list, and initDatas then sends
 * a GET request for that id. The callback parses the JSON reply. Only when "result" is "success"
 * does it map "body" to an AnnexBean, swap in the bean's URL list and call showAnnex to fill the
 * grid and every text field.
 */
package com.elrevex.gcs.anancustom.activity.Fault;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.adapter.fault.OrdersAnnexAdapter;
import com.elrevex.gcs.anancustom.adapter.needadpterl.OnPostionsInterface;
import com.elrevex.gcs.anancustom.adapter.needadpterl.OnSetOnAddlisterner;
import com.elrevex.gcs.anancustom.bean.orders.AnnexBean;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.elrevex.gcs.anancustom.view.MyGridLayoutManager;
import com.eldabex.util.FSSCallbackListener;
import com.eldabex.util.FastJsonUtils;
import com.eldabex.util.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @功能 工单附件
 */
public class OrderAnnexActivity extends AbsBaseActivity implements OnPostionsInterface, OnSetOnAddlisterner {

    private Context mContext;
    /**
     * Attachment URLs for the grid. The list starts empty and a successful response replaces the
     * whole object with the bean's URL list, so the adapter must be given the new list again.
     */
    private ArrayList<String> mOrderAttachList = new ArrayList<>();
    private RecyclerView recycleView;

    protected OrdersAnnexAdapter addPhotoAdapter;
    private String schId;
    private TextView tv_annex_finish_time;
    private TextView tv_annex_recommend;
    private TextView tv_annex_reason;
    private TextView tv_annex_reson_timeout;
    private TextView tv_annex_result;
    private TextView tv_annex_start_time;
    private TextView tv_annex_time;
    private TextView tv_report_time;
    private String getBody;
    /**
     * Report parsed from the last successful response. It stays null until then, and showAnnex
     * reads it without a check, so showAnnex may run only after this field is set.
     */
    private AnnexBean mAnnexBean;

    @Override
    protected int setLayout() {
        return R.layout.activity_order_annex;
    }

    @Override
    protected void initView() {
        super.initView();
        // Read once here. qoOrderSch sends it as the only query parameter.
        schId = getIntent().getStringExtra("schId");

        tv_annex_time = (TextView) byView(R.id.tv_annex_time);//附件上传时间
        tv_report_time = (TextView) byView(R.id.tv_report_time);
        recycleView = (RecyclerView) byView(R.id.recycleView);

        tv_annex_reason = (TextView) byView(R.id.tv_annex_reason);
        tv_annex_result = (TextView) byView(R.id.tv_annex_result);
        tv_annex_recommend = (TextView) byView(R.id.tv_annex_recommend);
        tv_annex_reson_timeout = (TextView) byView(R.id.tv_annex_reson_timeout);
        tv_annex_start_time = (TextView) byView(R.id.tv_annex_start_time);
        tv_annex_finish_time = (TextView) byView(R.id.tv_annex_finish_time);
        //设置显示5列
        MyGridLayoutManager llm = new MyGridLayoutManager(this, 5);
        //设置不允许recyclerView进行滑动
        llm.setScrollEnabled(false);
        recycleView.setLayoutManager(llm);
        addPhotoAdapter = new OrdersAnnexAdapter(this, 10);
        recycleView.setAdapter(addPhotoAdapter);
        // Binds the still-empty list so the grid has a data source before the response arrives.
        // showAnnex rebinds it with the downloaded URLs.
        addPhotoAdapter.setDatas(mOrderAttachList);


        // The callback uses this context for its toasts, so it must be set before a response can
        // arrive.
        mContext = this;
    }

    @Override
    protected void initDatas() {
        qoOrderSch();

    }

    private void qoOrderSch() {
        OkHttpUtils instance = OkHttpUtils.getInstance(this);
        Map<String, Object> params = new HashMap<>();
        params.put("schId", schId);
        // The callback gets the raw response and parses its toString() as JSON.
        instance.get("https://api.service.example/v3/anan/fault/qoOrderSch/report", params, new QoOrderSchCallBack(), true);
    }

    private void showAnnex() {
        // With no URLs the grid is hidden and the upload time reads "--". Otherwise the new list
        // goes to the adapter and the upload time shows the report submit time, the same value
        // that tv_report_time gets below.
        if (mOrderAttachList.size() == 0) {
            recycleView.setVisibility(View.GONE);
            tv_annex_time.setText("--");
        } else {
            addPhotoAdapter.setDatas(mOrderAttachList);
            tv_annex_time.setText(mAnnexBean.getSubmitReportTime());
        }
        tv_report_time.setText(mAnnexBean.getSubmitReportTime());
        tv_annex_reason.setText(mAnnexBean.getFailureCause());
        tv_annex_result.setText(mAnnexBean.getFailureMaintenanceResults());
        tv_annex_recommend.setText(mAnnexBean.getFaultMaintenanceAdvice());
        tv_annex_reson_timeout.setText(mAnnexBean.getWorkOvertimeCause());
        tv_annex_start_time.setText(mAnnexBean.getActualStartTime());
        tv_annex_finish_time.setText(mAnnexBean.getActualEndTime());
    }

    @Override
    public void setPositionsClick(String path) {
    }

    @Override
    public void setOnAddlisterner(View v) {

    }

    private class QoOrderSchCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object data) {
            String response = data.toString();
            LogUtils.MyAllLogE("//附件的接口返回:" + response);
            ToastUtils.showLoadingToast(mContext);
            String result = data.toString();
            ToastUtils.dismissLoadingToast();
            try {
                JSONObject json = new JSONObject(result);
                String resultStr = json.optString("result");
                json.optString(Global.MESSAGE);
                getBody = json.optString("body");
                // Any other result, or a missing one (optString then yields an empty string),
                // leaves the screen unchanged and shows no message.
                if (resultStr.equals("success")) {
                    try {
                        // Any exception thrown while mapping the body or filling the views is
                        // caught below and reported with a short load-failure toast.
                        mAnnexBean = FastJsonUtils.jsonToClass(getBody, AnnexBean.class);
                        mOrderAttachList = mAnnexBean.getUrls();
                        showAnnex();

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(mContext, "附件数据加载失败", Toast.LENGTH_SHORT).show();

                    }

                }

            } catch (JSONException e) {
                // Malformed JSON is only printed to the log, and the screen keeps its current
                // content.
                e.printStackTrace();

            }


        }


        @Override
        public void onFailure(String result) {

        }
    }
}
