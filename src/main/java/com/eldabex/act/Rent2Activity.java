/*
 * Confirmation and submit step of the spare-part order. It shows what Rent1Activity passed in,
 * then loads the customer's saved addresses and shows the first one. The user can instead choose
 * another address from a list or write a new one, and both results come back through
 * onActivityResult. addressBeans and incept_id are shared by requestAddress, onActivityResult and
 * nextClick, and nextClick sends nothing until incept_id is set. Submission posts a single-item
 * ADDORDER JSON body; on success, a dialog that cannot be dismissed shows the order number and
 * amount and leads to the home screen.
 */
package com.eldabex.act;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.ellara.R;
import com.eldabex.beans.AddOrderBean;
import com.eldabex.beans.InceptAddressBean;
import com.eldabex.beans.LoginBean;
import com.eldabex.beans.SlaTypeBean;
import com.eldabex.util.ConstantUrl;
import com.eldabex.util.TitleUtil;
import com.eldabex.util.UtilBeanToPreference;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.NetCallback;
import com.fenvetia.frame.NormalUtils;
import com.fenvetia.frame.PreferencesUtils;
import com.fenvetia.frame.UtilHttp;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Rent2Activity extends BaseActivity {

    private TextView orderconfirm_incept_name;
    private TextView orderconfirm_incept_phone;
    private TextView orderconfirm_incept_address;
    private TextView orderconfirm_incept_postcode;
    /**
     * Tapping this opens the address list, but its listener is attached only after the address
     * request succeeds.
     */
    private View orderconfirm_incept_layout;

    private TextView fix2_model_name;
    private TextView fix2_desc;
    private TextView fix2_servicelevel;
    private TextView fix2_price;
    private TextView fix2_num;
    private TextView fix2_rent_time;
    private View fix2_fix_layout;
    private View fix2_rent_layout;
    private TextView fix2_desc_title;

    /**
     * Sent as the product_type string in the order; it matches Rent1Activity's PRODUCT_TYPE of
     * "3".
     */
    private int product_type = 3;
    private SlaTypeBean selectedSlaTypeBean;
    private String selectedFixProId;
    /**
     * The most recent address list from the server; the position returned by the list screen is
     * looked up in it.
     */
    private List<InceptAddressBean> addressBeans;
    /**
     * Id of the chosen delivery address, sent as customer_address_id. While it is empty, nextClick
     * refuses to submit.
     */
    private String incept_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fix2);
        orderconfirm_incept_name = (TextView) findViewById(R.id.orderconfirm_incept_name);
        orderconfirm_incept_phone = (TextView) findViewById(R.id.orderconfirm_incept_phone);
        orderconfirm_incept_address = (TextView) findViewById(R.id.orderconfirm_incept_address);
        orderconfirm_incept_postcode = (TextView) findViewById(R.id.orderconfirm_incept_postcode);
        orderconfirm_incept_layout = findViewById(R.id.orderconfirm_incept_layout);

        fix2_model_name = (TextView) findViewById(R.id.fix2_model_name);
        fix2_desc = (TextView) findViewById(R.id.fix2_desc);
        fix2_servicelevel = (TextView) findViewById(R.id.fix2_servicelevel);
        fix2_price = (TextView) findViewById(R.id.fix2_price);
        fix2_num = (TextView) findViewById(R.id.fix2_num);
        fix2_rent_time = (TextView) findViewById(R.id.fix2_rent_time);
        fix2_fix_layout = findViewById(R.id.fix2_fix_layout);
        fix2_rent_layout = findViewById(R.id.fix2_rent_layout);
        fix2_desc_title = (TextView) findViewById(R.id.fix2_desc_title);
        TextView goto_writeAddress = (TextView) findViewById(R.id.goto_writeAddress);
        goto_writeAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goto_writeAddressClick(v);
            }
        });
        TextView fix2_next = (TextView) findViewById(R.id.fix2_next);
        fix2_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextClick(v);
            }
        });

        TitleUtil.initTitle(this, "备件支持服务");

        fix2_fix_layout.setVisibility(View.GONE);
        fix2_rent_layout.setVisibility(View.VISIBLE);
        // The level object was put as an extra by Rent1Activity and is cast back here; getTypeName
        // and getId rely on it being present.
        selectedSlaTypeBean = (SlaTypeBean) getIntent().getExtras().get("selected_slatype_bean");
        selectedFixProId = getIntent().getStringExtra("selected_fixpro_id");

        String selectedModelName = getIntent().getStringExtra("selected_model_name");
        fix2_model_name.setText(selectedModelName);
        fix2_desc_title.setText("需求描述:");
        fix2_desc.setText(getIntent().getStringExtra("desc"));
        fix2_servicelevel.setText(selectedSlaTypeBean.getTypeName());
        fix2_price.setText(getIntent().getStringExtra("price"));
        fix2_num.setText(getIntent().getStringExtra("number"));
        fix2_rent_time.setText(getIntent().getStringExtra("rent_time"));

        requestData();
    }

    private void requestData() {
        requestAddress(true);
    }

    /**
     * updateUI false only refreshes addressBeans. This is used after a new address is written so
     * that the new one on screen is not replaced by the first saved one.
     */
    private void requestAddress(final boolean updateUI) {
        LoginBean loginBean = UtilBeanToPreference.getBeanFromPreferences(
                Rent2Activity.this, PreferencesUtils.PREFERENCE_KEY_LOGIN);
        RequestParams addressParams = new RequestParams();
        addressParams.addBodyParameter("fun", "SELADDRESS");
        // The login is read without a null check; Rent1Activity opens this screen only after
        // finding a stored login.
        addressParams.addBodyParameter("wc_customer_id", loginBean.getId());
        Type typeAT = new TypeToken<List<InceptAddressBean>>() {
        }.getType();

        UtilHttp.post(this, ConstantUrl.customerUrl, addressParams, typeAT, new NetCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Object responseInfo) {
                super.onSuccess(responseInfo);
                addressBeans = (List<InceptAddressBean>) responseInfo;
                // show the first saved address only if the customer has one
                if (updateUI && addressBeans != null && !addressBeans.isEmpty()) {
                    orderconfirm_incept_name.setText("收货人：" + addressBeans.get(0).getInceptName());
                    orderconfirm_incept_phone.setText("电话：" + addressBeans.get(0).getInceptPhone());
                    orderconfirm_incept_address.setText("收货地址：" + addressBeans.get(0).getInceptProvince() + addressBeans.get(0).getInceptCity() + addressBeans.get(0).getInceptDistrict() + addressBeans.get(0).getInceptAddress());
                    orderconfirm_incept_postcode.setText("邮编：" + addressBeans.get(0).getInceptPostcode());
                    // Preselects the first saved address, so the user can submit without opening
                    // the list.
                    incept_id = addressBeans.get(0).getId();
                }
                // The listener is set again on every response, so the list screen always receives
                // the latest addressBeans.
                orderconfirm_incept_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent();
                        intent.putExtra("InceptAddressBean", (Serializable) addressBeans);
                        intent.setClass(Rent2Activity.this, InceptAddressListActivity.class);
                        // Request code 201 is matched in onActivityResult, where the result code
                        // 20 carries the chosen position.
                        startActivityForResult(intent, 201);

                    }
                });
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                super.onFailure(error, msg);
            }
        });
    }


    public void goto_writeAddressClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this, WriteAddressActivity.class);
        // Request code 200 is matched in onActivityResult, where the result code 200 carries the
        // new address fields.
        startActivityForResult(intent, 200);
    }

    public void nextClick(View v) {
        if (NormalUtils.isEmpty(incept_id)) {
            Toast.makeText(this, "请先选择送货地址", Toast.LENGTH_SHORT).show();
            return;
        }
        final LoginBean loginBean = UtilBeanToPreference.getBeanFromPreferences(
                Rent2Activity.this, PreferencesUtils.PREFERENCE_KEY_LOGIN);
        RequestParams addOrderParams = new RequestParams();
        addOrderParams.addBodyParameter("fun", "ADDORDER");
        // The body takes the form {"Data":[{...}]} with exactly one order item, and it is sent as
        // the jsonDetail string parameter.
        JSONObject paramObject = new JSONObject();
        JSONArray paramArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            // The quantity string that Rent1Activity put as "number".
            jsonObject.put("product_count", getIntent().getStringExtra("number"));
            jsonObject.put("product_id", selectedFixProId);
            jsonObject.put("sla_type_id", selectedSlaTypeBean.getId());
            jsonObject.put("product_type", product_type + "");
            jsonObject.put("wc_customer_id", loginBean.getId());
            jsonObject.put("customer_address_id", incept_id);
            jsonObject.put("PRO_PACKAGE_ID", "");
            // Rent1Activity never sets selected_fixtype, so this flow sends REPAIR_TYPE as "". If
            // the extra is present but matches neither text, the key is left out altogether.
            if (!NormalUtils.isEmpty(getIntent().getStringExtra("selected_fixtype"))) {
                if ("寄送维修".equals(getIntent().getStringExtra("selected_fixtype"))) {
                    jsonObject.put("REPAIR_TYPE", "1");
                } else if ("送修维修".equals(getIntent().getStringExtra("selected_fixtype"))) {
                    jsonObject.put("REPAIR_TYPE", "2");
                }
            } else {
                jsonObject.put("REPAIR_TYPE", "");
            }
            jsonObject.put("REPAIR_CENTER_ID", "");
            jsonObject.put("RENT_TIME", getIntent().getStringExtra("rent_time"));
            jsonObject.put("customer_desc", getIntent().getStringExtra("desc"));
            jsonObject.put("wp_service_category_id", "");
            paramArray.put(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            paramObject.put("Data", paramArray);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        addOrderParams.addBodyParameter("jsonDetail", paramObject.toString());
        Type typeAT = new TypeToken<List<AddOrderBean>>() {
        }.getType();
        UtilHttp.post(this, ConstantUrl.orderUrl, addOrderParams, typeAT, new NetCallback() {

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Object responseInfo) {
                List<AddOrderBean> beans = (List<AddOrderBean>) responseInfo;
                // The first element of the response holds the order number and total shown to the
                // user.
                AddOrderBean addOrderBean = beans.get(0);

                AlertDialog.Builder builder = new AlertDialog.Builder(Rent2Activity.this);
                builder.setMessage("您的订单号：" + addOrderBean.getOrder_no() + ", 订单金额：" + addOrderBean.getTotal_money());
                builder.setTitle("订单提交成功");
                builder.setPositiveButton("返回首页", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        intent.setClass(Rent2Activity.this, SZHomeActivity.class);
                        startActivity(intent);
                    }
                });
                AlertDialog dialog = builder.create();
                // Made non-cancelable so that the only way out is the button that opens the home
                // screen.
                dialog.setCancelable(false);
                dialog.show();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                super.onFailure(error, msg);
                Toast.makeText(Rent2Activity.this, "订单提交失败，请重新尝试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 201 && resultCode == 20 && addressBeans != null) {
            // Falls back to position 0 if the list screen returns no index; the index refers to
            // the addressBeans that were passed to that screen.
            int position = data.getIntExtra("addressresult", 0);
            orderconfirm_incept_name.setText("收货人：" + addressBeans.get(position).getInceptName());
            orderconfirm_incept_phone.setText("电话：" + addressBeans.get(position).getInceptPhone());
            orderconfirm_incept_address.setText("收货地址：" + addressBeans.get(position).getInceptProvince() + addressBeans.get(position).getInceptCity()
                    + addressBeans.get(position).getInceptDistrict() + addressBeans.get(position).getInceptAddress());
            orderconfirm_incept_postcode.setText("邮编：" + addressBeans.get(position).getInceptPostcode());
            incept_id = addressBeans.get(position).getId();
        } else if (requestCode == 200 && resultCode == 200 && data != null) {
            orderconfirm_incept_name.setText("收货人：" + data.getStringExtra("address_name"));
            orderconfirm_incept_phone.setText("电话：" + data.getStringExtra("address_phone"));
            orderconfirm_incept_address.setText("收货地址：" + data.getStringExtra("address_province") + data.getStringExtra("address_city") +
                    data.getStringExtra("address_district") + data.getStringExtra("address_detail"));
            orderconfirm_incept_postcode.setText("邮编：" + data.getStringExtra("address_postcode"));
            incept_id = data.getStringExtra("address_id");
            requestAddress(false);
        }
    }

}
