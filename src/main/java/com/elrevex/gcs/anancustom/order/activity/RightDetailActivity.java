/*
 * Shows the detail records of one rights case in a vertical list. initData reads the case id and
 * order status from the launching Intent's extras and asks the presenter to load the case. The
 * presenter answers through getNetDataSuccess, getNetDataFailed or getNetDataError, and success
 * parses the JSON with Gson and installs a new RightDetailAdapter. When a screen started by the
 * adapter with ADD_REFUSE_REQUEST_CODE returns RESULT_OK, the same case is fetched again. Leaving
 * through the title back icon or the back key hands REFUSE_CHECK_RESULT_CODE to the caller.
 */
package com.elrevex.gcs.anancustom.order.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.basemvp.BaseActivity;
import com.elrevex.gcs.anancustom.bean.minel.RightDetailBean;
import com.elrevex.gcs.anancustom.order.adapter.RightDetailAdapter;
import com.elrevex.gcs.anancustom.order.contract.RightDetailContract;
import com.elrevex.gcs.anancustom.order.model.RightDetailModel;
import com.elrevex.gcs.anancustom.order.presenter.RightDetailPresenter;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.List;

public class RightDetailActivity extends BaseActivity<RightDetailPresenter,RightDetailModel> implements RightDetailContract.IRightDetailView{
    private RecyclerView mRecyclerView;
    /**
     * Case id from the "rightsId" extra. It is kept so onActivityResult can reload the same case,
     * and a null or empty id means no request is made.
     */
    private String mRrightsId;
    private String mOrderStatus;
    /**
     * Never reassigned here, so every adapter built in getNetDataSuccess receives true.
     */
    private boolean showFlag = true;
    /**
     * Result code set on both exit paths, the back icon and the back key.
     */
    private static final int REFUSE_CHECK_RESULT_CODE =109;

    @Override
    protected void initPresenter() {
        mPresenter.setViewAndModel(this,mModel);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_right_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        mRecyclerView = byView(R.id.right_detail_recyclerview);
        // The RecyclerView lays out nothing without a layout manager, so it is set here before any
        // adapter arrives.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.alltitle_backTo){
            // The result is set before finish so that it reaches the caller.
            setResult(REFUSE_CHECK_RESULT_CODE);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only a RESULT_OK return for the adapter's request code reloads the case. Cancelled
            // returns and other request codes change nothing.
            case RightDetailAdapter.ADD_REFUSE_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    if(!TextUtils.isEmpty(mRrightsId)){
                        mPresenter.getNetData(this,mRrightsId);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(REFUSE_CHECK_RESULT_CODE);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initData() {
        setTabTitleText("维权详情");
        // getExtras() is used directly, so the launching Intent must carry extras.
        mRrightsId = getIntent().getExtras().getString("rightsId");
        // The status is only stored here and then passed on to the adapter.
        mOrderStatus = getIntent().getExtras().getString("status");

        if(!TextUtils.isEmpty(mRrightsId)){
            mPresenter.getNetData(this,mRrightsId);
        }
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
    public void getNetDataSuccess(String response) {
        Gson gson = new Gson();
        RightDetailBean mRightDetailBean = gson.fromJson(response, RightDetailBean.class);
        RightDetailBean.BodyBean bodyBean = mRightDetailBean.getBody();
        // The body supplies the record list, and also the case number and id that are handed to
        // the adapter with it.
        List<RightDetailBean.BodyBean> rightsDatas = mRightDetailBean.getBody().getProtectRightsDetails();
        // A null or empty record list sets no adapter, so after a reload any list already shown
        // stays as it was.
        if(rightsDatas != null && rightsDatas.size() > 0) {
            RightDetailAdapter rightDetailAdapter = new RightDetailAdapter(this, rightsDatas, mRightDetailBean.getBody().getRightsNo(), mRightDetailBean.getBody().getRightsId(), mOrderStatus, bodyBean, showFlag);
            mRecyclerView.setAdapter(rightDetailAdapter);
        }
    }

    @Override
    public void getNetDataFailed(String message) {
        // Failure shows the message text from the presenter. Network errors below show the generic
        // net_error string instead.
        ToastUtils.showDialogToast(this,message);
    }

    @Override
    public void getNetDataError() {
        ToastUtils.showDialogToast(this,R.string.net_error);
    }
}
