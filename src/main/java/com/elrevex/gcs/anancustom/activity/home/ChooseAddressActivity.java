/*
 * Shows the user's saved addresses fetched from the server, lets the user tick one or more, and
 * returns the ticked ones to the caller through setResult. Each time the screen resumes it sends
 * two GET requests to the same endpoint. NetDataCallBack fills the list and works out each row's
 * starting tick from the "chosen_address" list and "repeatAddress" string read from the intent
 * extras. RefreshAddressCallBack saves the default address fields to shared preferences. Tick
 * state lives in mIsChecked, keyed by list position; the map is passed to the adapter and read by
 * prepareData when confirm is pressed.
 */
package com.elrevex.gcs.anancustom.activity.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.adapter.needadpterl.ChooseAddressAdapter;
import com.elrevex.gcs.anancustom.bean.needl.AddressBean;
import com.elrevex.gcs.anancustom.bean.needl.AddressBeanLists;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.utils.DialogUtils;
import com.elrevex.gcs.anancustom.utils.NetUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.elrevex.gcs.anancustom.view.BottomCornerView;
import com.elrevex.gcs.anancustom.view.BottomNoCorner;
import com.google.gson.Gson;
import com.eldabex.util.FSSCallbackListener;
import com.eldabex.util.OkHttpUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseAddressActivity extends AbsBaseActivity {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RelativeLayout mEmptyAddressLayout;
    private RecyclerView mRecyclerView;

    /**
     * Request code used when opening AddAddressActivity from the empty-list add button.
     */
    private final int REQUEST_CODE = 4003;
    /**
     * Last non-empty list returned by the server; prepareData reads rows from it by position, and
     * the manage screen receives it.
     */
    private List<AddressBean> mBeanLists;
    /**
     * Result list reused across confirm presses; prepareData clears it before each rebuild and
     * sends it back as the "data" extra.
     */
    private List<AddressBean> addressBeans;
    /**
     * Addresses the caller already chose; rows whose AddressBean is contained here start ticked.
     * getSerializable gives null when the extra is absent, which the tick logic checks for.
     */
    private ArrayList<AddressBean> mChosenAddressList;
    private ChooseAddressAdapter chooseAddressAdapter;
    private Map<Integer, Boolean> mIsChecked;
    /**
     * Text searched for each address's location followed by its full address; a match can pre-tick
     * a row.
     */
    private String mRepeatAddress;
    /**
     * Set once a row has been ticked through the repeatAddress match, so later matches take that
     * branch no more within one load.
     */
    private boolean mFlgFirst = false;

    @Override
    protected int setLayout() {
        return R.layout.activity_choose_address;
    }

    @Override
    protected void initView() {
        super.initView();

        mSwipeRefreshLayout = (SwipeRefreshLayout) byView(R.id.activity_choose_address_swipe);
        mEmptyAddressLayout = (RelativeLayout) byView(R.id.activity_choose_address_layout_empty);
        mRecyclerView = (RecyclerView) byView(R.id.activity_choose_address_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        BottomNoCorner confirmTxt = (BottomNoCorner) byView(R.id.activity_choose_address_txt_confirm);
        confirmTxt.setOnClickListener(this);
        BottomCornerView addressBtn = (BottomCornerView) byView(R.id.include_empty_address_btn_add);

        addressBtn.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {
        setTabTitleText(R.string.choose_address);
        setTabBackVisible(true);
        setTabRightImageIsVisible(false);
        setTabPreviewTxtVisible(false);
        setTabPreviewTxt(R.string.manager);
        mChosenAddressList = new ArrayList<AddressBean>();
        addressBeans = new ArrayList<AddressBean>();
        mIsChecked = new HashMap<Integer, Boolean>();

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Delays the fetch by one second; the refresh spinner keeps running until a
                // callback in NetDataCallBack stops it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getNetData();
                    }
                }, 1000);
            }
        });

        // The extras read here feed the tick decisions made when the address list arrives.
        Intent it = getIntent();
        if (it != null) {
            Bundle bd = it.getExtras();
            if (bd != null) {
                mChosenAddressList = (ArrayList<AddressBean>) bd.getSerializable("chosen_address");
                mRepeatAddress = bd.getString("repeatAddress");
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_choose_address_txt_confirm:
                prepareData();
                break;
            case R.id.include_empty_address_btn_add:    //新增地址
                Bundle bundle = new Bundle();
                bundle.putString("goToAddress", "ChooseAddressActivity");
                goToForResult(AddAddressActivity.class, REQUEST_CODE, bundle);
                break;
            // The tab's preview text opens address management only when a loaded list has at least
            // one entry; otherwise the user gets a hint instead.
            case R.id.preview:      //进入地址管理界面
                if (null != mBeanLists && mBeanLists.size() > 0) {
                    Bundle data = new Bundle();
                    data.putSerializable("data", (Serializable) mBeanLists);
                    goTo(this, ManageAddressActivity.class, data);
                } else
                    ToastUtils.showDialogToast(this, "您还没有添加地址哦~");
                break;
        }
    }

    private void prepareData() {
        addressBeans.clear();
        // Walks the map's positions 0 to size-1, matching each key to the same position in
        // mBeanLists, and collects the rows marked true.
        for (int i = 0; i < mIsChecked.size(); i++) {
            AddressBean addressBean = mBeanLists.get(i);
            if (mIsChecked.get(i) == true) {
                addressBeans.add(addressBean);
            }
        }

        if (addressBeans.size() == 0) {
            ToastUtils.showDialogToast(this, "您还没有选择地址哦~");
            return;
        }

        // Each chosen address becomes its own order, as the dialog says. For example, with 3 rows
        // ticked the dialog names 3 addresses and 3 orders. Cancel only dismisses, so the ticks
        // stay.
        if (addressBeans.size() > 1) {
            DialogUtils.showDialog(
                    this,
                    "您确认选择" + addressBeans.size() + "个服务地址吗?",
                    "当您选择" + addressBeans.size()
                            + "个服务地址, 我们会为您批量生成" + addressBeans.size() + "个订单哦~",
                    "取消",
                    "确认",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            Intent it = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", (Serializable) addressBeans);
                            it.putExtras(bundle);
                            setResult(RESULT_OK, it);
                            finish();
                        }
                    }
            );
        } else {
            // Exactly one address is returned at once, without a confirmation dialog.
            Intent it = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", (Serializable) addressBeans);
            it.putExtras(bundle);
            setResult(RESULT_OK, it);
            finish();
        }
    }

    public void getNetData() {
        String token = ShareUtils.getString(this, "access_token", null);
        String userId = ShareUtils.getString(this, Global.USER_ID, null);
        // Needs a stored token, a user id and an open network; if any one is missing, only the
        // network-error toast is shown.
        if (TextUtils.isEmpty(token) || !NetUtils.isOpenNetwork(this) || TextUtils.isEmpty(userId)) {
            ToastUtils.showDialogToast(this, R.string.net_error);
            return;
        }
        // The loading toast is skipped during a swipe refresh, because the spinner already shows
        // progress.
        if (!mSwipeRefreshLayout.isRefreshing())
            ToastUtils.showLoadingToast(this);
        String url = "https://api.example/server/usersAddress/allUserAddress";
        OkHttpUtils okhttp = OkHttpUtils.getInstance(this);
        Map<String, Object> datas = new HashMap<>();
        datas.put(Global.USER_ID, userId);
        okhttp.get(url, datas, new NetDataCallBack(), true);
    }

    private class NetDataCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object data) {
            // Both progress indicators are cleared first, so they stop even if the JSON later
            // fails to parse.
            String jsonDatas = data.toString();
            ToastUtils.dismissLoadingToast();
            if (mSwipeRefreshLayout.isRefreshing())
                mSwipeRefreshLayout.setRefreshing(false);
            try {
                JSONObject object = new JSONObject(jsonDatas);
                String result = object.optString(Global.RESULT);
                String message = object.optString(Global.MESSAGE);
                // The body is parsed only when the result field equals the success marker;
                // otherwise the server's message is shown.
                if (result.equals(Global.SUCCESS)) {
                    Gson gson = new Gson();
                    AddressBeanLists adressesBean = gson.fromJson(jsonDatas, AddressBeanLists.class);
                    if (null != adressesBean && null != adressesBean.getBody() && adressesBean.getBody().size() > 0) {
                        setTabPreviewTxtVisible(true);
                        mBeanLists = adressesBean.getBody();
                        mEmptyAddressLayout.setVisibility(View.GONE);
                        // Ticks and the repeat flag are reset on every load, so states from an
                        // earlier list cannot carry over to new positions.
                        mIsChecked.clear();
                        mFlgFirst = false;
                        for (int i = 0; i < mBeanLists.size(); i++) {
                            AddressBean address = mBeanLists.get(i);
                            // A row starts unticked when it is null, when there is no chosen list,
                            // or when it is neither in the chosen list nor matched by
                            // repeatAddress. For example, if the chosen list is empty, every row
                            // is false. If two rows both have location plus full address inside
                            // repeatAddress, the first one reached is ticked through the flag. The
                            // second is ticked only if the chosen list contains it, and otherwise
                            // gets no entry.
                            if (null == address
                                    || null == mChosenAddressList
                                    || mChosenAddressList.size() <= 0 || (
                                    !mChosenAddressList.contains(address) &&
                                            (TextUtils.isEmpty(mRepeatAddress) || !mRepeatAddress.contains(address.getLocation() + address.getFullAddress()))
                            )) {
                                mIsChecked.put(i, false);
                            } else if (!mFlgFirst && !TextUtils.isEmpty(mRepeatAddress) && mRepeatAddress.contains(address.getLocation() + address.getFullAddress())) {
                                mIsChecked.put(i, true);
                                mFlgFirst = true;
                            } else if (mChosenAddressList.contains(address))
                                mIsChecked.put(i, true);
                        }
                        // A new adapter is built on every load from the fresh body list and the
                        // rebuilt tick map.
                        chooseAddressAdapter = new ChooseAddressAdapter(ChooseAddressActivity.this, adressesBean.getBody(),mIsChecked);
                        mRecyclerView.setAdapter(chooseAddressAdapter);
                    } else {
                        // Clearing the map leaves prepareData with nothing to select while the
                        // empty layout and its add button are shown.
                        mIsChecked.clear();
                        mEmptyAddressLayout.setVisibility(View.VISIBLE);
                        setTabPreviewTxtVisible(false);
                    }
                } else {
                    ToastUtils.showDialogToast(ChooseAddressActivity.this, message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * On failure only the indicators are cleared; the list keeps whatever it showed before.
         */
        @Override
        public void onFailure(String error) {
            ToastUtils.dismissLoadingToast();
            if (mSwipeRefreshLayout.isRefreshing())
                mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Running both requests on every resume lets addresses added or edited on the add or manage
     * screens show up on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getNetData();
        refreshAddressList();
    }

    /**
     * Same request and preconditions as getNetData, but when a precondition fails it returns
     * without a toast or loading indicator.
     */
    private void refreshAddressList() {
        String token = ShareUtils.getString(this, "access_token", null);
        String userId = ShareUtils.getString(this, Global.USER_ID, null);
        if (TextUtils.isEmpty(token) || !NetUtils.isOpenNetwork(this) || TextUtils.isEmpty(userId)) {
            return;
        }
        String url = "https://api.example/server/usersAddress/allUserAddress";
        OkHttpUtils okhttp = OkHttpUtils.getInstance(this);
        Map<String, Object> datas = new HashMap<>();
        datas.put(Global.USER_ID, userId);
        okhttp.get(url, datas, new RefreshAddressCallBack(), true);
    }

    private class RefreshAddressCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object data) {
            String jsonDatas = data.toString();
            try {
                JSONObject object = new JSONObject(jsonDatas);
                String result = object.optString(Global.RESULT);
                String message = object.optString(Global.MESSAGE);
                if (result.equals(Global.SUCCESS)) {
                    Gson gson = new Gson();
                    AddressBeanLists adressesBean = gson.fromJson(jsonDatas, AddressBeanLists.class);
                    if (null != adressesBean && null != adressesBean.getBody() && adressesBean.getBody().size() > 0) {
                        List<AddressBean> addresses = adressesBean.getBody();
                        for (int i = 0; i < addresses.size(); i++) {
                            AddressBean addr = addresses.get(i);
                            // Only entries whose isDefault is "1" are saved. If several are
                            // flagged, each one overwrites the stored keys, so the last in the
                            // list remains.
                            if (null != addr.getIsDefault() && addr.getIsDefault().equals("1")) {
                                ShareUtils.setString(ChooseAddressActivity.this, "location_default", addr.getLocation());
                                ShareUtils.setString(ChooseAddressActivity.this, "fulladdress_default", addr.getFullAddress());
                                ShareUtils.setString(ChooseAddressActivity.this, "address_id_default", addr.getAddressId());
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Failure is ignored here; the visible list is handled only by NetDataCallBack.
         */
        @Override
        public void onFailure(String error) {

        }
    }
}
