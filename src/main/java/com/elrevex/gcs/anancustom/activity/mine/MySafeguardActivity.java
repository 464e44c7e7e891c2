/*
 * Loads the user's rights-protection records from the server and lists them in a RecyclerView with
 * pull-to-refresh. initDatas creates the datas list, passes it to MyRightsAdapter, registers the
 * refresh listener and makes the first request. Every later pull calls getNetData again.
 * HttpDataCallBack clears and refills the same datas object that was handed to the adapter, then
 * calls notifyDataSetChanged.
 */
package com.elrevex.gcs.anancustom.activity.mine;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.bean.minel.MysafeguardBean;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.mine.adapter.MyRightsAdapter;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.elrevex.gcs.anancustom.view.EmptyView;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.eldabex.util.FSSCallbackListener;
import com.eldabex.util.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MySafeguardActivity extends AbsBaseActivity {


    private RecyclerView mRecyclerView;
    private RefreshLayout mPtrLayout;
    private MyRightsAdapter mMyRightsAdapter;
    private List<MysafeguardBean.BodyBean> datas;
    private EmptyView mEmptyView;

    @Override
    protected int setLayout() {
        return R.layout.activity_mysafeguard;
    }

    @Override
    protected void initView() {
        super.initView();
        mRecyclerView= (RecyclerView) byView(R.id.activity_mysafeguard_lv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mPtrLayout= (RefreshLayout) byView(R.id.activity_mysafeguard_ptr);

        mEmptyView= (EmptyView) byView(R.id.activity_mysafeguard_empty);

        // Only pull-down refresh is used; load-more is switched off, so each request replaces the
        // whole list.
        mPtrLayout.setEnableLoadmore(false);


        setTabBackVisible(true);
        setTabTitleText("我的维权");
    }


    private void pullList() {
        // The listener fetches the whole list again, and stopRefresh in either callback method
        // ends the spinner.
        mPtrLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getNetData();
            }
        });
    }


    @Override
    protected void initDatas() {
        // Relies on mRecyclerView and mPtrLayout having been set in initView.
        datas = new ArrayList<>();
        mMyRightsAdapter = new MyRightsAdapter(this, datas);
        mRecyclerView.setAdapter(mMyRightsAdapter);
        pullList();
        getNetData();
    }


    private void getNetData() {
        String userId = ShareUtils.getString(MySafeguardActivity.this, Global.USER_ID, null);
        String access_token = ShareUtils.getString(MySafeguardActivity.this, "access_token", null);
        // The loading toast appears on a pull refresh as well as on the first load, alongside the
        // refresh spinner.
        ToastUtils.showLoadingToast(this);
        String rightsListUrl = "https://api.service.example/server/rightsList";
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(MySafeguardActivity.this);
        Map<String, Object> map = new HashMap<>();
        // The user id is the only map entry; a missing id is put into the map as null.
        map.put(Global.USER_ID, userId);
        okHttpUtils.get(rightsListUrl, map, new HttpDataCallBack(), true);
    }

    class HttpDataCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object o) {
            String response = o.toString();
            ToastUtils.dismissLoadingToast();
            LogUtils.MyAllLogE("///我的维权response：" + response);
            // Stopping the refresh before parsing ends the spinner even when the body fails to
            // parse or the result is not success.
            stopRefresh();
            try {
                JSONObject object = new JSONObject(response);
                String result = object.optString(Global.RESULT);
                // A non-success result changes nothing on screen and shows no message.
                if (result.equals(Global.SUCCESS)) {
                    Gson gson = new Gson();
                    MysafeguardBean mysafeguardBean = gson.fromJson(response, MysafeguardBean.class);
                    List<MysafeguardBean.BodyBean> bodyBeans = mysafeguardBean.getBody();
                    LogUtils.MyAllLogE("///我的维权获取的数据bodyBeans：" + (bodyBeans == null ? 0 : bodyBeans.size()));
                    // An empty or missing body shows the empty view and clears any rows already in
                    // datas.
                    if (bodyBeans == null || bodyBeans.size() <= 0) {
                        datas.clear();
                        mMyRightsAdapter.notifyDataSetChanged();
                        mEmptyView.setVisibility(View.VISIBLE);
                    } else {
                        mEmptyView.setVisibility(View.GONE);
                        // Rows are replaced, not appended: with 3 rows shown and 2 returned, the
                        // list ends with just those 2.
                        if (datas.size() > 0) {
                            datas.clear();
                        }
                        datas.addAll(bodyBeans);
                        mMyRightsAdapter.notifyDataSetChanged();
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String s) {
            stopRefresh();
            ToastUtils.dismissLoadingToast();
        }
    }


    /**
     * finishRefresh is guarded by isRefreshing, so a response to the first, non-pull request
     * leaves the layout as it is; finishLoadmore is called every time.
     */
    private void stopRefresh() {
        if (mPtrLayout.isRefreshing()) {
            mPtrLayout.finishRefresh();
        }
        mPtrLayout.finishLoadmore();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

}
