/*
 * Collects invoice details for one order, checks that the required fields are filled in, and posts
 * them to the server, then hands the invoice type and name back to the calling screen. onCreate
 * reads the order number and product type from the launching intent, binds the form fields, and
 * shows or hides the company section as the type radio changes. addinvoice_nextClick then
 * validates, builds the JSON body, and posts it; only a response whose first entry has result 1
 * closes the screen with a result.
 */
package com.eldabex.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.ellara.R;
import com.eldabex.beans.LoginBean;
import com.eldabex.beans.NormalBean;
import com.eldabex.util.ConstantUrl;
import com.eldabex.util.TitleUtil;
import com.eldabex.util.UtilBeanToPreference;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.NetCallback;
import com.fenvetia.frame.NormalUtils;
import com.fenvetia.frame.PreferencesUtils;
import com.fenvetia.frame.UtilHttp;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @类名 AddInvoiceActivity
 * @类描述 开具发票
 */

public class AddInvoiceActivity extends BaseActivity {
    /**
     * Invoice type choice: rbtn0 means company and anything else means personal, and this decides
     * which fields are required and sent.
     */
    private RadioGroup addinvoice_type_rgroup;
    private RadioButton addinvoice_type_rbtn0, addinvoice_type_rbtn1;
    /**
     * Taxpayer choice, only sent for company invoices: rbtn0 is sent as "1", otherwise "0".
     */
    private RadioGroup addinvoice_taxer_rgroup;
    private RadioButton addinvoice_taxer_rbtn0, addinvoice_taxer_rbtn1;
    private EditText addinvoice_taitou, addinvoice_tax_num, addinvoice_tax_addr, addinvoice_tax_tel
            , addinvoice_bank_name, addinvoice_bank_account, addinvoice_address, addinvoice_post_code
            , addinvoice_recipient, addinvoice_recipient_tel;
    /**
     * Read from the "order_no" intent extra and posted as its own body parameter next to jsonStr;
     * stays null when the extra is absent.
     */
    private String orderNo;
    /**
     * Container of the company-only inputs, hidden while the personal type is checked.
     */
    private View addinvoice_company_layout;
    private TextView addinvoice_fee_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addinvoice);
        TitleUtil.initTitle(this, "开具发票");
        // The intent is checked before use so that the missing case leaves orderNo null instead of
        // throwing here.
        if (getIntent() != null) {
            orderNo = getIntent().getStringExtra("order_no");
        }
        addinvoice_type_rgroup = (RadioGroup) findViewById(R.id.addinvoice_type_rgroup);
        addinvoice_type_rbtn0 = (RadioButton) findViewById(R.id.addinvoice_type_rbtn0);
        addinvoice_type_rbtn1 = (RadioButton) findViewById(R.id.addinvoice_type_rbtn1);
        addinvoice_taxer_rgroup = (RadioGroup) findViewById(R.id.addinvoice_taxer_rgroup);
        addinvoice_taxer_rbtn0 = (RadioButton) findViewById(R.id.addinvoice_taxer_rbtn0);

        addinvoice_taxer_rbtn1 = (RadioButton) findViewById(R.id.addinvoice_taxer_rbtn1);
        addinvoice_taitou = (EditText) findViewById(R.id.addinvoice_taitou);
        addinvoice_tax_num = (EditText) findViewById(R.id.addinvoice_tax_num);
        addinvoice_tax_addr = (EditText) findViewById(R.id.addinvoice_tax_addr);
        addinvoice_tax_tel = (EditText) findViewById(R.id.addinvoice_tax_tel);
        addinvoice_bank_name = (EditText) findViewById(R.id.addinvoice_bank_name);
        addinvoice_bank_account = (EditText) findViewById(R.id.addinvoice_bank_account);
        addinvoice_address = (EditText) findViewById(R.id.addinvoice_address);
        addinvoice_post_code = (EditText) findViewById(R.id.addinvoice_post_code);
        addinvoice_recipient = (EditText) findViewById(R.id.addinvoice_recipient);
        addinvoice_recipient_tel = (EditText) findViewById(R.id.addinvoice_recipient_tel);
        addinvoice_company_layout = findViewById(R.id.addinvoice_company_layout);
        addinvoice_fee_type = (TextView) findViewById(R.id.addinvoice_fee_type);
        // Only the product type string "4" changes the fee label; any other value or a missing
        // extra keeps the layout's default text.
        if (getIntent() != null && "4".equals(getIntent().getStringExtra("product_type"))) {
            addinvoice_fee_type.setText("费用类型: 二手设备购买");
        }
        // Hiding the company section does not clear its fields, but the submit path skips them for
        // the personal type, so hidden values are never sent.
        addinvoice_type_rgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.addinvoice_type_rbtn0) {
                    addinvoice_company_layout.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.addinvoice_type_rbtn1) {
                    addinvoice_company_layout.setVisibility(View.GONE);
                }

            }
        });
        addinvoice_taxer_rgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
            }
        });
    }

    /**
     * @方法 下一步
     */
    public void addinvoice_nextClick(View v) {
        // The type is taken from rbtn0 alone, so if neither button is checked the form is treated
        // as personal (type 1).
        final int type;
        if (addinvoice_type_rbtn0.isChecked()) {//公司
            type = 0;
        } else {//个人
            type = 1;
        }

        // Company fields are checked in a fixed order and the first blank one stops the submit.
        // For example, a filled company name with a blank tax number shows only the tax number
        // prompt and sends nothing. Values are trimmed first, so whitespace-only input counts as
        // blank.
        if (type == 0) {//公司
            if (NormalUtils.isEmpty(addinvoice_taitou.getText().toString().trim())) {
                Toast.makeText(this, "请填写公司名称", Toast.LENGTH_SHORT).show();
                return;
            }
            if (NormalUtils.isEmpty(addinvoice_tax_num.getText().toString().trim())) {
                Toast.makeText(this, "请填写税务登记证号", Toast.LENGTH_SHORT).show();
                return;
            }
            if (NormalUtils.isEmpty(addinvoice_tax_addr.getText().toString().trim())) {
                Toast.makeText(this, "请填写税务登记地址", Toast.LENGTH_SHORT).show();
                return;
            }
            if (NormalUtils.isEmpty(addinvoice_tax_tel.getText().toString().trim())) {
                Toast.makeText(this, "请填写税务登记电话", Toast.LENGTH_SHORT).show();
                return;
            }
            if (NormalUtils.isEmpty(addinvoice_bank_name.getText().toString().trim())) {
                Toast.makeText(this, "请填写开户银行名称", Toast.LENGTH_SHORT).show();
                return;
            }
            if (NormalUtils.isEmpty(addinvoice_bank_account.getText().toString().trim())) {
                Toast.makeText(this, "请填写银行账号", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // The mailing fields are required for both invoice types and are checked after the company
        // fields.
        if (NormalUtils.isEmpty(addinvoice_address.getText().toString().trim())) {
            Toast.makeText(this, "请填写寄送地址", Toast.LENGTH_SHORT).show();
            return;
        }
        if (NormalUtils.isEmpty(addinvoice_post_code.getText().toString().trim())) {
            Toast.makeText(this, "请填写邮编", Toast.LENGTH_SHORT).show();
            return;
        }
        if (NormalUtils.isEmpty(addinvoice_recipient.getText().toString().trim())) {
            Toast.makeText(this, "请填写收件人姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        if (NormalUtils.isEmpty(addinvoice_recipient_tel.getText().toString().trim())) {
            Toast.makeText(this, "请填写联系方式", Toast.LENGTH_SHORT).show();
            return;
        }

        // The request carries three body parameters: fun, the form as one JSON string in jsonStr,
        // and order_no.
        RequestParams params = new RequestParams();
        params.addBodyParameter("fun", "INVOCICE");
        LoginBean loginBean = UtilBeanToPreference.getBeanFromPreferences(this, PreferencesUtils.PREFERENCE_KEY_LOGIN);
        JSONObject jsonObject = new JSONObject();
        try {
            // The type is sent as the string "0" or "1", built by concatenating with an empty
            // string.
            jsonObject.put("type", type + "");
            if (type == 0) {
                if (addinvoice_taxer_rbtn0.isChecked()) {
                    jsonObject.put("taxer", "1");
                } else {
                    jsonObject.put("taxer", "0");
                }

                jsonObject.put("taitou", addinvoice_taitou.getText().toString().trim());
                jsonObject.put("tax_num", addinvoice_tax_num.getText().toString().trim());
                jsonObject.put("tax_addr", addinvoice_tax_addr.getText().toString().trim());
                jsonObject.put("tax_tel", addinvoice_tax_tel.getText().toString().trim());
                jsonObject.put("bank_name", addinvoice_bank_name.getText().toString().trim());
                jsonObject.put("bank_account", addinvoice_bank_account.getText().toString().trim());
            }
            jsonObject.put("address", addinvoice_address.getText().toString().trim());
            jsonObject.put("post_code", addinvoice_post_code.getText().toString().trim());
            jsonObject.put("recipient", addinvoice_recipient.getText().toString().trim());
            jsonObject.put("recipient_tel", addinvoice_recipient_tel.getText().toString().trim());
            // customer_id comes from the login bean stored in preferences under the login key, so
            // a stored login is expected before this screen is used.
            jsonObject.put("customer_id", loginBean.getId());

        } catch (JSONException e) {
            // A JSON error is only printed and the request is still posted with whatever fields
            // were added before the failure.
            e.printStackTrace();
        }
        params.addBodyParameter("jsonStr", jsonObject.toString());
        params.addBodyParameter("order_no", orderNo);
        // The anonymous TypeToken subclass keeps the generic type List<NormalBean>, which is
        // passed to UtilHttp.post and matches the cast in onSuccess.
        Type type_bean = new TypeToken<List<NormalBean>>() {
        }.getType();
        UtilHttp.post(this, ConstantUrl.deliveryUrl, params, type_bean, new NetCallback() {

            @Override
            public void onSuccess(Object response) {
                // Only the first bean in the response is read; a result of 1 is treated as success
                // and any other value shows the failure toast.
                List<NormalBean> responseBeans = (List<NormalBean>) response;
                NormalBean normalBean = responseBeans.get(0);
                if (normalBean.getResult() == 1) {

                    Intent intent = new Intent();
                    // The name passed back is the company title for a company invoice and the
                    // recipient's name for a personal one.
                    if (type == 0) {
                        intent.putExtra("invocice_type", "公司");
                        intent.putExtra("invocice_name", addinvoice_taitou.getText().toString().trim());
                    } else if (type == 1) {
                        intent.putExtra("invocice_type", "个人");
                        intent.putExtra("invocice_name", addinvoice_recipient.getText().toString().trim());
                    }
                    // The caller receives result code 203 with extras "invocice_type" and
                    // "invocice_name", so it must match both the code and these keys exactly.
                    setResult(203, intent);
                    finish();
                    Toast.makeText(AddInvoiceActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(AddInvoiceActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                }
            }

            // On a network failure nothing is shown and the activity stays open with the form
            // filled in.
            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }
}
