/*
 * Shows the user's saved addresses and reloads them from the server on demand. The first list
 * comes from the "data" extra. A pull-to-refresh, or any result with REQUEST_CODE or
 * REQUEST_CODE_ADAPTER, calls getNetData, and HttpDataCallBack replaces the list and builds a new
 * adapter. On both paths an address is checked only when isDefault is "1". The refresh spinner and
 * the loading toast are used in turn: whichever was showing when the request started is the one
 * cleared when the response arrives.
 */
package com.elrevex.gcs.anancustom.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.adapter.needadpterl.ManagerAddressAdapter;
import com.elrevex.gcs.anancustom.bean.needl.AddressBean;
import com.elrevex.gcs.anancustom.bean.needl.AddressBeanLists;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.utils.NetUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.elrevex.gcs.anancustom.view.BottomNoCorner;
import com.google.gson.Gson;
import com.eldabex.util.FSSCallbackListener;
import com.eldabex.util.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理收货地址
 */
public class ManageAddressActivity extends AbsBaseActivity {

    private RecyclerView mRecyclerView;
    /**
     * Request code for the add-address screen. Any result with it triggers a reload.
     */
    private static final int REQUEST_CODE = 4001;

    /**
     * Public so that code outside this class can start screens whose results also trigger a reload
     * here.
     */
    public static final int REQUEST_CODE_ADAPTER = 4002;

    private ManagerAddressAdapter managerAddressAdapter;

    /**
     * Current addresses. A successful fetch with a body replaces it.
     */
    private List<AddressBean> mBeanList;
    private SwipeRefreshLayout mRefreshLayout;

    @Override
    protected int setLayout() {
        return R.layout.activity_manage_address;
    }

    @Override
    protected void initView() {
        super.initView();
        BottomNoCorner addNewTxt = findViewById(R.id.activity_manage_address_txt_add_new);
        addNewTxt.setOnClickListener(this);

        mRecyclerView = findViewById(R.id.activity_manage_address_recycler);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);

        mRefreshLayout = findViewById(R.id.activity_manage_address_swiperefreshlayout);
    }


    @Override
    protected void initDatas() {
        setTabTitleText(R.string.manage_address);
        setTabBackVisible(true);
        Intent it = getIntent();
        if (it != null) {
            Bundle bundle = it.getExtras();
            if (bundle != null) {
                mBeanList = (List<AddressBean>) bundle.getSerializable("data");
                // The adapter is created only for a non-empty list. Otherwise the list stays
                // without an adapter until a fetch succeeds.
                if (mBeanList != null && mBeanList.size() > 0) {
                    for (AddressBean addressBean : mBeanList) {
                        // A null isDefault, or any value other than "1", leaves the address
                        // unchecked.
                        if (addressBean.getIsDefault() != null && addressBean.getIsDefault().equals("1")) {
                            addressBean.setChecked(true);
                        } else {
                            addressBean.setChecked(false);
                        }
                    }
                    managerAddressAdapter = new ManagerAddressAdapter(this, mBeanList);
                    mRecyclerView.setAdapter(managerAddressAdapter);
                }
            }
        }

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The fetch starts 1600 ms after the pull, and the spinner keeps turning during
                // the delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getNetData();
                    }
                }, 1600);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_manage_address_txt_add_new:
                goToForResult(AddAddressActivity.class, REQUEST_CODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reload runs whatever the resultCode, so coming back by cancelling also refreshes the
        // list.
        if (requestCode == REQUEST_CODE || requestCode == REQUEST_CODE_ADAPTER) {
            getNetData();
        }
    }

    /**
     * 获取数据
     */
    public void getNetData() {
        String token = ShareUtils.getString(this, "access_token", null);
        String userId = ShareUtils.getString(this, Global.USER_ID, null);
        // A missing token, no network or a missing user id shows the network error and stops the
        // spinner without sending a request.
        if (TextUtils.isEmpty(token) || !NetUtils.isOpenNetwork(this) || TextUtils.isEmpty(userId)) {
            ToastUtils.showDialogToast(this,R.string.net_error);
            mRefreshLayout.setRefreshing(false);
            return;
        }
        // During a pull-to-refresh the spinner already shows progress, so the loading toast is
        // used only for other reloads.
        if (!mRefreshLayout.isRefreshing()){
            ToastUtils.showLoadingToast(this);
        }

        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(this);
        Map<String, Object> params = new HashMap<>();
        params.put(Global.USER_ID, userId);
        okHttpUtils.get("https://api.service.example/server/usersAddress/allUserAddress", params, new HttpDataCallBack(), true);

    }


    /**
     * Handles the address-list response on behalf of the activity, clearing whichever progress
     * indicator getNetData started.
     */
    private class HttpDataCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object o) {
            String data = o.toString();
            if (mRefreshLayout.isRefreshing()){
                mRefreshLayout.setRefreshing(false);
            }else {
                ToastUtils.dismissLoadingToast();
            }

            try {
                JSONObject object = new JSONObject(data);
                String result = object.optString(Global.RESULT);
                String message = object.optString(Global.MESSAGE);
                // Only a result equal to Global.SUCCESS updates the list. Any other result shows
                // the server's message instead.
                if (result.equals(Global.SUCCESS)) {
                    Gson gson = new Gson();
                    // The same response text is parsed again, this time by Gson into
                    // AddressBeanLists, to get the typed address list.
                    AddressBeanLists beanLists = gson.fromJson(data, AddressBeanLists.class);
                    // A missing body keeps the list already shown.
                    if (beanLists != null && beanLists.getBody() != null) {

                        mBeanList = beanLists.getBody();
                        for (AddressBean addressBean : mBeanList) {
                            if (addressBean.getIsDefault() != null && addressBean.getIsDefault().equals("1")) {
                                addressBean.setChecked(true);
                            } else {
                                addressBean.setChecked(false);
                            }
                        }

                        // A new adapter is set instead of updating the old one, so the view shows
                        // exactly the fetched list.
                        managerAddressAdapter = new ManagerAddressAdapter(ManageAddressActivity.this, beanLists.getBody());
                        mRecyclerView.setAdapter(managerAddressAdapter);

                    }

                } else {
                    ToastUtils.showDialogToast(ManageAddressActivity.this,message);
                }
            } catch (JSONException e) {
                // A response that is not valid JSON is only printed, and the list on screen stays
                // as it was.
                e.printStackTrace();
            }


        }

        @Override
        public void onFailure(String s) {
            // A failure clears both progress indicators, shows no message and keeps the current
            // list.
            ToastUtils.dismissLoadingToast();
            if (mRefreshLayout.isRefreshing()){
                mRefreshLayout.setRefreshing(false);
            }
        }
    }
}
