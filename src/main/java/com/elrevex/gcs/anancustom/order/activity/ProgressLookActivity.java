/*
 * Shows a ticket's progress and, for tickets in the waiting or rights status, a bottom bar with
 * reject and confirm actions. initData reads the ticket fields from the extras. With an
 * employeeId, it fills a map of three progress lists from three requests ("1", "2", "3"), and
 * ProgressGtLookAdapter displays them. Without one, it makes a single request, and the "body"
 * array of the reply is parsed into ProgressEntry items for ProgressLookAdapter. Confirm posts
 * ticketId with confirmStatus "Y" to the confirmUrl passed in, after a dialog, while reject opens
 * RefuseCheckActvity with the ticket details.
 */
package com.elrevex.gcs.anancustom.order.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.order.RefuseCheckActvity;
import com.elrevex.gcs.anancustom.basemvp.BaseActivity;
import com.elrevex.gcs.anancustom.bean.entry.ProgressEntry;
import com.elrevex.gcs.anancustom.bean.orders.ListBody;
import com.elrevex.gcs.anancustom.bean.orders.SignUpBean;
import com.elrevex.gcs.anancustom.global.Config;
import com.elrevex.gcs.anancustom.order.adapter.ProgressGtLookAdapter;
import com.elrevex.gcs.anancustom.order.adapter.ProgressLookAdapter;
import com.elrevex.gcs.anancustom.order.contract.ProgressLookContract;
import com.elrevex.gcs.anancustom.order.model.ProgressLookModel;
import com.elrevex.gcs.anancustom.order.presenter.ProgressLookPresenter;
import com.elrevex.gcs.anancustom.utils.DialogUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.elrevex.gcs.anancustom.view.BottomView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProgressLookActivity extends BaseActivity<ProgressLookPresenter, ProgressLookModel> implements
        ProgressLookContract.LookView {

    private RecyclerView mRecyclerView;
    private ProgressLookAdapter mProgressLookAdapter;
    private ProgressGtLookAdapter mProgressGtLookAdapter;
    private List<ProgressEntry> mListEntries;

    private Bundle bundle;
    private View mEmptyView;
    private TextView mBotLeftTxt;
    private TextView mBotParentRightTxt;
    private BottomView mBottomView;
    private String mStatusStr;
    private String mTicketId;
    private String mConfirmUrl;
    private String mServiceName;
    private String mUserId;
    private String mTicketNo;
    private String mStatus;
    private String serviceTypeCode;
    private String mEmployeeId;
    /**
     * Keys 0, 1 and 2 hold the replies to requests "1", "2" and "3". Entries are filled by
     * getNetForEmployeeSuccess in whatever order the replies arrive.
     */
    private Map<Integer, List<SignUpBean>> mGtProgressDatas;


    @Override
    protected int initLayout() {
        return R.layout.activity_progress_look;
    }

    @Override
    protected void initPresenter() {
        mPresenter.setViewAndModel(this, mModel);
    }

    @Override
    protected void initView() {
        super.initView();
        mBottomView = byView(R.id.progress_look_bottom_view);
        mEmptyView = byView(R.id.progress_look_view);
        mRecyclerView = byView(R.id.activity_progress_recyclerview);
        // The bottom bar's text views are taken from BottomView's fields, and their clicks are
        // routed to this activity's onClick.
        mBotLeftTxt = mBottomView.mLeftOneTxt;
        mBotLeftTxt.setOnClickListener(this);
        mBotParentRightTxt = mBottomView.mParentRightTxt;
        mBotParentRightTxt.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        setTabBackVisible(true);
        mBotLeftTxt.setText("拒绝验收");
        // These are defaults. The status checks below decide the bar's final visibility.
        mBottomView.setLeftOneVisible(true);

        mBotParentRightTxt.setText("确认验收");
        mBottomView.setRightParentVisible(true);

        mListEntries = new ArrayList<>();
        Intent it = getIntent();
        if (it != null) {
            Bundle bundle = it.getExtras();
            if (bundle != null) {
                mTicketId = bundle.getString("ticketId");
                mStatus = bundle.getString("status");
                mStatusStr = bundle.getString("statusStr");
                mConfirmUrl = bundle.getString("confirmUrl");
                mUserId = bundle.getString("userId");
                mTicketNo = bundle.getString("ticketNo");
                mServiceName = bundle.getString("serviceName");
                serviceTypeCode = bundle.getString("serviceTypeCode");
                mEmployeeId = bundle.getString("employeeId");

                // The bar and mEmptyView are shown only for STATUS_WAITING or STATUS_RIGHTS. Any
                // other or empty status hides both.
                if (!TextUtils.isEmpty(mStatusStr) && (mStatusStr.equals(Config.STATUS_WAITING) || mStatusStr.equals(Config.STATUS_RIGHTS))) {
                    mBottomView.setVisibility(View.VISIBLE);
                    mEmptyView.setVisibility(View.VISIBLE);

                    // Reject is shown only when no employeeId is present and the status is not
                    // rights. For example, waiting with no employee shows it, and rights always
                    // hides it.
                    if (TextUtils.isEmpty(mEmployeeId) && !mStatusStr.equals(Config.STATUS_RIGHTS)) {
                        mBottomView.setLeftOneVisible(true);
                    }else {
                        mBottomView.setLeftOneVisible(false);
                    }

                } else {
                    mBottomView.setVisibility(View.GONE);
                    mEmptyView.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(mTicketId)) {
                    // 有员工编号时分三种状态分别查询
                    if (!TextUtils.isEmpty(mEmployeeId)) {
                        // The empty map is handed to the adapter before any request is sent. The
                        // adapter and the replies therefore share this one map, and each reply
                        // calls notifyDataSetChanged on it.
                        mGtProgressDatas = new HashMap<>();
                        int flag = 0;

                        // The flag is 1 for serviceTypeCode "10" or "8" and 0 otherwise. The same
                        // rule is repeated in getNetSuccess for the other adapter.
                        if (!TextUtils.isEmpty(serviceTypeCode)
                                && (serviceTypeCode.equals("10") || serviceTypeCode.equals("8"))) {
                            flag = 1;
                        }

                        mProgressGtLookAdapter = new ProgressGtLookAdapter(this, flag, mGtProgressDatas, mStatusStr);
                        mRecyclerView.setAdapter(mProgressGtLookAdapter);
                        // The three requests are sent back to back. Each reply carries its status
                        // string, so the order of arrival does not matter.
                        mPresenter.getNetForEmployee(this, "1", mTicketId);
                        mPresenter.getNetForEmployee(this, "2", mTicketId);
                        mPresenter.getNetForEmployee(this, "3", mTicketId);
                    } else {
                        // Without an employee there is a single request, and its adapter is
                        // created later in getNetSuccess.
                        mPresenter.getNetDataPresenter(mTicketId);
                    }

                }

            }
        }

        // 创建一个线性布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // 设置布局管理器
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The layout manager is set after both branches, so it applies whichever adapter is
        // attached now or later.
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Reject passes the ticket fields to RefuseCheckActvity. No result is requested, so
            // this screen does not react when it returns.
            case R.id.include_bot_demand_left_one://拒绝验收
                Bundle bundle = new Bundle();
                bundle.putString("ticketId", mTicketId);
                bundle.putString("userId", mUserId);
                bundle.putString("ticketNo", mTicketNo);
                bundle.putString("status", mStatus);
                bundle.putString("serviceName", mServiceName);
                goTo(ProgressLookActivity.this, RefuseCheckActvity.class, bundle);
                break;
            case R.id.include_bot_demand_parent_right:
                // Confirm first asks in a dialog. "取消" only dismisses it, and "确认" sends the
                // request.
                DialogUtils.showDialog(ProgressLookActivity.this, R.string.warm_tips, R.string.will_offer_engineer, "取消", "确认",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The confirm body holds only ticketId and confirmStatus "Y",
                                // posted to the mConfirmUrl taken from the extras.
                                Map<String, String> map = new HashMap<>();
                                map.put("ticketId", mTicketId);
                                map.put("confirmStatus", "Y");
                                JSONObject object = new JSONObject(map);
                                mPresenter.confirmCheck(object, mConfirmUrl);
                            }
                        });
                break;
        }
    }

    @Override
    protected void initListener() {

    }


    @Override
    public void showLoading() {
        ToastUtils.showLoadingToast(this);
    }

    @Override
    public void hideLoading() {
        ToastUtils.dismissLoadingToast();
    }

    @Override
    public void errorMsg() {
        ToastUtils.showDialogToast(ProgressLookActivity.this, R.string.net_error);
    }

    @Override
    public void getNetSuccess(String s) {
        JSONObject object = null;
        try {
            object = new JSONObject(s);
            JSONArray array = object.optJSONArray("body");
            Gson gson = new Gson();
            // Elements of "body" that are not JSON objects give null from optJSONObject and are
            // skipped.
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                if (obj != null) {
                    ProgressEntry progressEntry = gson.fromJson(obj.toString(), ProgressEntry.class);
                    mListEntries.add(progressEntry);
                }
            }
            int flag = 0;
            if (!TextUtils.isEmpty(serviceTypeCode)
                    && (serviceTypeCode.equals("10") || serviceTypeCode.equals("8"))) {
                flag = 1;
            }
            // A new adapter is built from the accumulated entries on each successful reply.
            mProgressLookAdapter = new ProgressLookAdapter(this, flag, mListEntries, mStatusStr);
            mRecyclerView.setAdapter(mProgressLookAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void getNetFailed(String msg) {
        ToastUtils.showDialogToast(ProgressLookActivity.this, msg);
    }


    @Override
    public void confirmCheckSuccess(String s) {
        ToastUtils.showDialogToast(ProgressLookActivity.this, "验收成功");
        // RESULT_OK tells the caller that acceptance was confirmed.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void confirmCheckFailed(String msg) {
        ToastUtils.showDialogToast(this, msg);
    }

    @Override
    public void getNetForEmployeeSuccess(String s, String statusStr) {
        Gson gson = new Gson();
        // The status string maps to a key: "1" to 0, "2" to 1, "3" to 2. A repeated reply for the
        // same status replaces its list. Any other non-empty value stores nothing but still
        // refreshes the adapter.
        if (!TextUtils.isEmpty(statusStr)) {
            if (statusStr.equals("1")) {
                ListBody bodyies = gson.fromJson(s, ListBody.class);
                List<SignUpBean> signUpBeenList = bodyies.getBody();
                mGtProgressDatas.put(0, signUpBeenList);
            } else if (statusStr.equals("2")) {
                ListBody bodyies = gson.fromJson(s, ListBody.class);
                List<SignUpBean> signUpBeenList = bodyies.getBody();
                mGtProgressDatas.put(1, signUpBeenList);
            } else if (statusStr.equals("3")) {
                ListBody bodyies = gson.fromJson(s, ListBody.class);
                List<SignUpBean> signUpBeenList = bodyies.getBody();
                mGtProgressDatas.put(2, signUpBeenList);
            }
            mProgressGtLookAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getNetForEmployeeFailed(String msg) {
        ToastUtils.showDialogToast(this, msg);
    }
}
