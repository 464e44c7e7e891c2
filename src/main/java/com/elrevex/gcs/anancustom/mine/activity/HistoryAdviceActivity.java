/*
 * Lists the user's past suggestions in a RecyclerView. It is the view side of
 * HistoryAdviceContract: initPresenter hands this view and mModel to the presenter, and initData
 * asks the presenter for the data. The contract callbacks below then show or hide a loading toast,
 * fill the list, or show an error dialog.
 */
package com.elrevex.gcs.anancustom.mine.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.basemvp.BaseActivity;
import com.elrevex.gcs.anancustom.bean.minel.YourAdviceBean;
import com.elrevex.gcs.anancustom.mine.adapter.HistoryAdviceAdapter;
import com.elrevex.gcs.anancustom.mine.contract.HistoryAdviceContract;
import com.elrevex.gcs.anancustom.mine.model.HistoryAdviceModel;
import com.elrevex.gcs.anancustom.mine.presenter.HistoryAdvicePresenter;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.elrevex.gcs.anancustom.view.EmptyView;
import com.google.gson.Gson;

import java.util.List;

public class HistoryAdviceActivity extends BaseActivity<HistoryAdvicePresenter, HistoryAdviceModel> implements HistoryAdviceContract.IHistoryAdviceView {
    private EmptyView mEmptyView;
    private RecyclerView mRecyclerView;

    @Override
    protected void initPresenter() {
        mPresenter.setViewAndModel(this, mModel);
    }


    @Override
    protected void initData() {
        setTabTitleText("历史建议");
        setTabBackVisible(true);

        mPresenter.getNetData(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void initView() {
        super.initView();
        mEmptyView = (EmptyView) byView(R.id.history_advice_empty_view);
        mRecyclerView = (RecyclerView) byView(R.id.history_advice_recyclerview);
        // A vertical LinearLayoutManager is set up front, so the adapter can be attached later
        // without more setup.
        mRecyclerView .setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_history_advice;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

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
        // The whole response text is parsed as YourAdviceBean, and its body list feeds the
        // adapter.
        YourAdviceBean yourAdviceBean = gson.fromJson(response, YourAdviceBean.class);
        // A null bean or an empty body shows the EmptyView instead of the list; on each success a
        // new adapter replaces any earlier one.
        if (yourAdviceBean != null && !yourAdviceBean.getBody().isEmpty()) {
            mEmptyView.setVisibility(View.GONE);
            List<YourAdviceBean.BodyBean> bodyBeans = yourAdviceBean.getBody();
            HistoryAdviceAdapter historyAdviceAdapter = new HistoryAdviceAdapter(this, bodyBeans);
            mRecyclerView.setAdapter(historyAdviceAdapter);
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getNetDataFailed(String message) {
        // A failure shows the server message in a dialog toast, while getNetDataError shows the
        // fixed net_error string.
        ToastUtils.showDialogToast(this, message);

    }

    @Override
    public void getNetDataError() {
        ToastUtils.showDialogToast(this, R.string.net_error);
    }

}
