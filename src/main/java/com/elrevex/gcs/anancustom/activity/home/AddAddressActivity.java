/*
 * Creates a new user address or edits an existing one. The user picks a region from a three-level
 * picker, types the detailed address and may mark it as the default. Saving posts the fields as
 * JSON. On success, the screen reloads the full address list, caches the default address in shared
 * preferences, returns RESULT_CODE and finishes. The save button in the title bar is enabled only
 * while both fields are non-empty, which two text watchers keep up to date.
 */
package com.elrevex.gcs.anancustom.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.bean.needl.AddressBean;
import com.elrevex.gcs.anancustom.bean.needl.AddressBeanLists;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.utils.NetUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.elrevex.gcs.anancustom.view.OptionsPickerView;
import com.google.gson.Gson;
import com.eldabex.util.FSSCallbackListener;
import com.eldabex.util.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新建地址
 */
public class AddAddressActivity extends AbsBaseActivity {

    private Switch mSwitch;
    private TextView mAddressTxt;
    private EditText mDetailAddressEt;
    private AddressBean mAddressBean;
    /**
     * Result code handed back to the caller once saving and the list refresh both succeed.
     */
    private final int RESULT_CODE = 4002;
    @Override
    protected int setLayout() {
        return R.layout.activity_add_address;
    }

    @Override
    protected void initView() {
        super.initView();
        RelativeLayout chooseAddressRl = (RelativeLayout) findViewById(R.id.activity_add_address_choose_address);
        chooseAddressRl.setOnClickListener(this);
        mDetailAddressEt = (EditText) findViewById(R.id.activity_add_address_et_detail_address);

        mAddressTxt = (TextView) findViewById(R.id.activity_add_address_et_address);

        mSwitch = (Switch) findViewById(R.id.activity_add_address_switch);

    }

    @Override
    protected void initDatas() {
        setTabBackVisible(true);
        setTabTitleText(R.string.add_address);

        setTabPreviewTxtVisible(true);
        setTabPreviewTxt(R.string.save);
        // Saving starts disabled and is enabled later by the edit-mode branch, any incoming
        // bundle, or the text watchers once both fields have text.
        mTxtPreview.setEnabled(false);
        options.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                String tx = item1.get(options1).getPickerViewText()
                        + " "+item2.get(options1).get(option2)
                        + " "+item3.get(options1).get(option2).get(options3);
                mAddressTxt.setText(tx);

            }
        });

        Intent it = getIntent();
        if (it != null) {
            Bundle bundle = it.getExtras();
            if (bundle != null) {
                // A bean under "data" puts the screen in edit mode: the title changes and both
                // fields are prefilled from it.
                mAddressBean = (AddressBean) bundle.getSerializable("data");
                if (mAddressBean != null) {
                    setTabTitleText(R.string.change_address);

                    mAddressTxt.setText(mAddressBean.getLocation());
                    mDetailAddressEt.setText(mAddressBean.getFullAddress());
                    // Places the cursor at the length of the trimmed text. That is at most the
                    // full length, so it stays in range, but with trailing spaces the cursor lands
                    // before them.
                    mDetailAddressEt.setSelection(mDetailAddressEt.getText().toString().trim().length());

                    // Only the string "1" counts as default; null or any other value turns the
                    // switch off.
                    if (mAddressBean.getIsDefault() != null && mAddressBean.getIsDefault().equals("1")) {
                        mSwitch.setChecked(true);
                    } else {
                        mSwitch.setChecked(false);
                    }

                }
                // Any bundle enables saving, even one without a bean, because the watchers are not
                // yet attached to react to the prefill.
                mTxtPreview.setEnabled(true);

                String goToAddress = bundle.getString("goToAddress");
                // When opened from the address chooser, the default switch is forced on,
                // overriding the state taken from the bean.
                if (goToAddress != null && goToAddress.equals("ChooseAddressActivity")) {
                    mSwitch.setChecked(true);
                }


            }
        }

        // Listeners are attached after the prefill, so the setText calls above do not trigger
        // them.
        initListener();
    }

    private void initListener() {
        mAddressTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each watcher checks its own new text together with the other field, so the
                // button needs both. The detail text is trimmed, so "  " counts as empty.
                String detailAddress = mDetailAddressEt.getText().toString().trim();
                if (!TextUtils.isEmpty(detailAddress) && s.length() > 0) {
                    mTxtPreview.setEnabled(true);
                } else {
                    mTxtPreview.setEnabled(false);
                }
            }
        });

        mDetailAddressEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String address = mAddressTxt.getText().toString().trim();
                if (!TextUtils.isEmpty(address) && s.length() > 0) {
                    mTxtPreview.setEnabled(true);
                } else {
                    mTxtPreview.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Hides the keyboard before the region picker appears.
            case R.id.activity_add_address_choose_address://选择地址
                closeInputView();
                options.show();
                break;
            // The title-bar text set to "save" uses this id.
            case R.id.preview:
                saveAddress();
                break;
            default:
                break;
        }
    }

    /**
     * 保存地址
     */
    private void saveAddress() {
        String token = ShareUtils.getString(this, "access_token", null);

        String userId = ShareUtils.getString(this, Global.USER_ID, null);
        Map<String, String> map = new HashMap<>();
        // userId may be null here; it is checked only when the request is about to be sent.
        map.put(Global.USER_ID, userId);

        if (mAddressBean != null) {
            // In edit mode the existing address id is sent with the other fields.
            map.put(Global.ADDREEE_ID, mAddressBean.getAddressId());
        }

        // When the switch is off, the default key is left out entirely rather than sent as "0".
        if (mSwitch.isChecked()) {
            map.put(Global.IS_DEFAULT, "1");
        }
        if (TextUtils.isEmpty(mAddressTxt.getText().toString())) {
            ToastUtils.showDialogToast(this, "选择地址");
            return;
        }

        if (TextUtils.isEmpty(mDetailAddressEt.getText().toString().trim())) {
            ToastUtils.showDialogToast(this, "填写详细地址");
            return;
        }
        // The location is sent untrimmed, while the detailed address is trimmed.
        map.put(Global.LOCATION,mAddressTxt.getText().toString());
        map.put(Global.FULL_ADDRESS, mDetailAddressEt.getText().toString().trim());

        JSONObject object = new JSONObject(map);
        // The request is sent only when there is a token, an open network and a user id; otherwise
        // the method ends without sending it.
        if (!TextUtils.isEmpty(token) && NetUtils.isOpenNetwork(this)
                && !TextUtils.isEmpty(userId)) {
            ToastUtils.showLoadingToast(this);
            OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(AddAddressActivity.this);
            okHttpUtils.postTokenType("https://api.service.example/server/usersAddress/saveUsersAddress", object.toString(),
                    new SaveAddressCallBack());
        }

    }

    /**
     * Handles the save response. Success moves on to the list refresh, whose callback dismisses
     * the loading toast; otherwise the server's message is shown.
     */
    private class SaveAddressCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object o) {
            String response = o.toString();
            try {
                JSONObject jsonObject = new JSONObject(response);
                String resultStr = jsonObject.optString(Global.RESULT);
                String msg = jsonObject.optString(Global.MESSAGE);
                // optString returns an empty string for a missing key, so a response without a
                // result field takes the else branch.
                if (resultStr != null && resultStr.equals(Global.SUCCESS)) {
                    ToastUtils.showDialogToast(AddAddressActivity.this, "成功");
                    refreshAddressList();
                } else {
                    ToastUtils.showDialogToast(AddAddressActivity.this, msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A body that is not valid JSON leaves the outcome unknown, and the user is told
                // so.
                ToastUtils.showDialogToast(AddAddressActivity.this, "保存结果未知");
            }
        }

        @Override
        public void onFailure(String s) {
            ToastUtils.dismissLoadingToast();
        }
    }


    /********************************刷新地址****  ***********************************/

    /**
     * 刷新地址列表
     */
    private void refreshAddressList() {
        // Reads the same stored token and user id as saveAddress, and checks them and the network
        // again before requesting the list.
        String authToken = ShareUtils.getString(AddAddressActivity.this, "access_token", null);
        String userId = ShareUtils.getString(AddAddressActivity.this, Global.USER_ID, null);
        if (!TextUtils.isEmpty(authToken) && NetUtils.isOpenNetwork(AddAddressActivity.this)
                && !TextUtils.isEmpty(userId)) {
            OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(AddAddressActivity.this);
            Map<String, Object> nameValuePairs = new HashMap<String, Object>();
            nameValuePairs.put(Global.USER_ID, userId);
            // Fetches all of the user's addresses with the user id as the only parameter.
            okHttpUtils.get("https://api.service.example/server/usersAddress/allUserAddress", nameValuePairs, new RefreshAddCallBack(), true);
        }

    }


    /**
     * Handles the reloaded list. It stores the default address locally, then returns RESULT_CODE
     * and closes the screen.
     */
    private class RefreshAddCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object o) {
            String dataSuccess = o.toString();
            ToastUtils.dismissLoadingToast();
            try {
                JSONObject jsonObject = new JSONObject(dataSuccess);
                String resultStr = jsonObject.optString(Global.RESULT);
                jsonObject.optString(Global.MESSAGE);
                // optString never returns null, so a missing result field compares as an empty
                // string.
                if (resultStr.equals(Global.SUCCESS)) {

                    // The whole response is parsed again with Gson, and the address entries are
                    // read from its body list.
                    AddressBeanLists addressBeanLists = new Gson().fromJson(dataSuccess, AddressBeanLists.class);
                    List<AddressBean> list;
                    if (addressBeanLists != null && addressBeanLists.getBody() != null
                            && addressBeanLists.getBody().size() > 0) {
                        list = addressBeanLists.getBody();
                        // Every entry marked "1" overwrites the three cached values, so with
                        // several defaults the last one wins. With none, the earlier cached values
                        // stay.
                        for (int i = 0; i < list.size(); i++) {
                            AddressBean bean = list.get(i);
                            if (bean.getIsDefault() != null && bean.getIsDefault().equals("1")) {
                                ShareUtils.setString(AddAddressActivity.this,
                                        "location_default", bean.getLocation());
                                ShareUtils.setString(AddAddressActivity.this,
                                        "fulladdress_default", bean.getFullAddress());
                                ShareUtils.setString(AddAddressActivity.this,
                                        "address_id_default", bean.getAddressId());
                            }
                        }
                    }
                    // Runs whenever the result is success, even with an empty list. Any other
                    // result leaves the screen open.
                    setResult(RESULT_CODE, new Intent());
                    finish();

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(String s) {
            // Only the loading toast is dismissed; the screen stays open with the entered data.
            ToastUtils.dismissLoadingToast();
        }
    }
}
