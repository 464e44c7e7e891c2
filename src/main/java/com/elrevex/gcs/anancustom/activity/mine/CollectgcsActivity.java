/*
 * Shows the user's collected engineers in a pull-to-refresh list, fetched from the collect
 * endpoint on first load and again on every swipe. A loading toast is shown in initView. The
 * early-return path of buildCollect and both callback methods dismiss that toast and stop the
 * refresh spinner. A successful reply is mapped with Gson and either fills a freshly created
 * adapter or, when the list is empty, swaps it for the empty view. The activity also receives the
 * call-permission result for request code 100 through PermissionGen and then dials the number held
 * by the adapter.
 */
package com.elrevex.gcs.anancustom.activity.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.adapter.minel.CollectgcsAdapter;
import com.elrevex.gcs.anancustom.bean.minel.CollectgcsBean;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.NetUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.elrevex.gcs.anancustom.view.EmptyView;
import com.google.gson.Gson;
import com.eldabex.util.FSSCallbackListener;
import com.eldabex.util.OkHttpUtils;

import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc $(工程师收藏)
 */
public class CollectgcsActivity extends AbsBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView recyclerView;
    private CollectgcsAdapter adapter;
    private EmptyView mEmptyView;
    private SwipeRefreshLayout refreshLayout;

    @Override
    protected int setLayout() {
        return R.layout.activity_collectgcs;
    }

    @Override
    protected void initView() {
        super.initView();
        recyclerView = (RecyclerView) byView(R.id.collectgcs_lv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mEmptyView = (EmptyView) byView(R.id.activity_gcs_empty);
        refreshLayout = (SwipeRefreshLayout) byView(R.id.activity_gcs_swiperefresh);

        setTabTitleText("收藏工程师");
        setTabBackVisible(true);
        refreshLayout.setOnRefreshListener(this);
        // This loading toast is dismissed once loading ends: on success, on failure, or when no request is sent.
        ToastUtils.showLoadingToast(this);
    }

    @Override
    protected void initDatas() {
        // Runs the first load; onRefresh calls the same method on each swipe.
        buildCollect();
    }


    /**
     * 请求收藏工程师
     */
    private void buildCollect() {

        // No request is sent when the token is missing or there is no network. Both cases clear
        // the spinner and loading toast and show the net_error dialog. The token is only checked
        // here and is not passed to get.
        String token = ShareUtils.getString(this, "access_token", null);
        boolean networkAvailable = NetUtils.isOpenNetwork(this);

        if (TextUtils.isEmpty(token) || !networkAvailable) {
            refreshLayout.setRefreshing(false);
            ToastUtils.dismissLoadingToast();
            ToastUtils.showDialogToast(this, R.string.net_error);
            return;
        }
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(this);
        okHttpUtils.get("https://api.service.example/server/collect/getCollect", new HttpDataCallBack(), true);

    }

    /**
     * Handles the collect-list reply. The spinner and loading toast are cleared before parsing, so
     * a non-success result or bad JSON leaves whatever was on screen unchanged.
     */
    private class HttpDataCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object data) {
            String response = data.toString();
            LogUtils.MyAllLogE("///...收藏的response：" + response);
            refreshLayout.setRefreshing(false);
            ToastUtils.dismissLoadingToast();
            try {
                JSONObject object = new JSONObject(response);
                String result = object.optString(Global.RESULT);
                if (result.equals(Global.SUCCESS)) {
                    Gson gson = new Gson();
                    CollectgcsBean datas = gson.fromJson(response, CollectgcsBean.class);
                    if (datas != null && datas.getBody() != null) {
                        // A new adapter is built and attached on each successful load, so a
                        // refresh replaces the previous adapter and the callNumber it held.
                        adapter = new CollectgcsAdapter(CollectgcsActivity.this);
                        recyclerView.setAdapter(adapter);
                        List<CollectgcsBean.BodyBean> collBean = datas.getBody();
                        // Example: a body with 3 items hides the empty view and shows the list. An
                        // empty body hides the whole refresh layout and shows the empty view.
                        if (collBean != null && collBean.size() > 0) {
                            mEmptyView.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                            adapter.setDatas(collBean);
                        } else {
                            mEmptyView.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String message) {
            // A failure only clears the spinner and loading toast; the current list and empty-view
            // state stay as they were.
            refreshLayout.setRefreshing(false);
            ToastUtils.dismissLoadingToast();
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onRefresh() {
        buildCollect();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the result to PermissionGen, which calls the method annotated with the matching
        // requestCode: callPhone when granted, failPhone when denied.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


    /**
     * Dials adapter.callNumber directly with ACTION_CALL. It reads the current adapter, so it
     * relies on a successful load having created one.
     */
    @PermissionSuccess(requestCode = 100)
    @SuppressLint("MissingPermission")
    public void callPhone() {
        Intent it = new Intent(Intent.ACTION_CALL);

        Uri data = Uri.parse("tel:" + adapter.callNumber);
        it.setData(data);
        startActivity(it);
    }

    @PermissionFail(requestCode = 100)
    public void failPhone() {
        ToastUtils.showDialogToast(CollectgcsActivity.this, R.string.phone_fail);
    }
}
