/*
 * Collects company tax details and a mailing address for invoicing a set of chosen orders, shows
 * their total, and submits the request to the server. initDatas reads the orders, the origin tag
 * and an optional re-bill id from the launching intent, then computes mFinalRevene. That total
 * drives the under-1000 tip and is also the amount submitted. Two picker screens refill form
 * fields through onActivityResult. The confirm button checks nine required fields and shows a
 * summary dialog; only its confirm action runs invoiceData, which builds the body with prepareData
 * and posts it, and InvoiceDataCallBack opens the invoice list and finishes this screen on
 * success.
 */
package com.elrevex.gcs.anancustom.activity.mine.fp;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.activity.mine.HelpActivity;
import com.elrevex.gcs.anancustom.bean.BaseBean;
import com.elrevex.gcs.anancustom.bean.fp.CardHistory;
import com.elrevex.gcs.anancustom.bean.fp.InvoiceBean;
import com.elrevex.gcs.anancustom.utils.DecimalUtils;
import com.elrevex.gcs.anancustom.utils.DialogUtils;
import com.elrevex.gcs.anancustom.utils.InflateUtils;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.NetUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.elrevex.gcs.anancustom.view.BottomNoCorner;
import com.loopeer.shadow.ShadowView;
import com.eldabex.util.FSSCallbackListener;
import com.eldabex.util.FastJsonUtils;
import com.eldabex.util.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 开发票主页
 */
public class InvoiceActivity extends AbsBaseActivity {
    /**
     * Request codes let onActivityResult tell the company-card picker apart from the address
     * picker.
     */
    private final int CARD_REQUEST_CODE = 100;
    private final int ADDRESS_REQUEST_CODE = 101;
    /**
     * Returned to the launching screen via setResult only after the server reports success.
     */
    private static final int RESULT_CODE = 102;

    private BottomNoCorner mBottomNoCorner;
    private LinearLayout mLLInvoiceCorp;
    private LinearLayout mLLInvoiceEngineer;
    private RadioButton mRbNormal, mRbProfessional;
    private EditText mEtCorpName, mEtCorpSh, mEtBankNameB, mEtBankAccountB, mEtAddressB, mEtConnectPhone;
    private EditText mEtBankName, mEtBankAccount, mEtAddress;
    private EditText mEtSendAddress, mEtSendPerson, mEtSendPhone, mEtDemo;
    private TextView mTxtRevene;
    /**
     * Passed straight into the request body; sent as an empty string when the intent lacks it.
     */
    private String applyType;
    /**
     * Compared with "enginner" to decide whether the low-amount tips are shown.
     */
    private String from;
    /**
     * Chosen orders from the intent; they supply the member flag, the amount and the ticket ids
     * sent to the server.
     */
    private Set<InvoiceBean> mIntentInvoices;

    /**
     * Amount shown on screen and sent as invoiceAmount; reset to 0 if any order's amount fails to
     * parse.
     */
    private double mFinalRevene = 0f;
    private TextView tvService;

    private String invoiceAmount;//开发票金额
    private String isMemberCode;//判断是否为增值服务

    private ShadowView mShadowViewTips;
    private View mBottomEmptyView;
    /**
     * When non-empty, submission goes to the cancel/apply endpoint and carries this id as
     * invoiceId.
     */
    private String mReBillInvoiceId;
    /**
     * Set when any chosen order has member code "1"; picks the service label in the confirm
     * dialog.
     */
    private boolean isMember;

    @Override
    protected int setLayout() {
        return R.layout.activity_invoice;
    }

    @Override
    protected void initView() {
        super.initView();
        mBottomNoCorner = byView(R.id.activity_invoice_bottom_no_corner);
        mLLInvoiceCorp = byView(R.id.activity_invoice_ll_corp);
        mLLInvoiceEngineer = byView(R.id.activity_invoice_ll_engineer);
        mShadowViewTips = byView(R.id.activity_invoice_sv_tips);
        mBottomEmptyView = byView(R.id.cb_empty_view);

        ImageView ivName = byView(R.id.activity_invoice_iv_name);
        ImageView ivAddress = byView(R.id.activity_invoice_iv_address);
        ivName.setOnClickListener(this);
        ivAddress.setOnClickListener(this);

        mRbNormal = byView(R.id.activity_invoice_rb_normal);
        mRbProfessional = byView(R.id.activity_invoice_rb_special);
        //公司信息
        mEtCorpName = byView(R.id.activity_invoice_et_name);
        mEtCorpSh = byView(R.id.activity_invoice_et_sh);
        tvService = byView(R.id.activity_invoice_service);
        mEtAddressB = byView(R.id.activity_invoice_et_address_b);
        mEtConnectPhone = byView(R.id.activity_invoice_et_connectphone);
        mEtBankAccountB = byView(R.id.activity_invoice_et_bank_account_b);
        mEtBankNameB = byView(R.id.activity_invoice_et_bank_name_b);
        mEtAddress = byView(R.id.activity_invoice_et_address);
        mEtBankAccount = byView(R.id.activity_invoice_et_bank_account);
        mEtBankName = byView(R.id.activity_invoice_et_bank_name);
        //地址信息
        mEtSendAddress = byView(R.id.activity_invoice_et_send_address);
        mEtSendPerson = byView(R.id.activity_invoice_et_send_person);
        mEtSendPhone = byView(R.id.activity_invoice_et_send_phone_number);
        //发票金额
        mTxtRevene = byView(R.id.activity_invoice_tv_revene);
        // The bottom bar's right text confirms and its left text resets; onClick matches them by
        // btn_no_corner_text_right and btn_no_corner_text_left.
        TextView tvNotify = mBottomNoCorner.textViewRight;
        TextView tvReset = mBottomNoCorner.textViewLeft;
        tvNotify.setOnClickListener(this);
        tvReset.setOnClickListener(this);
        //发票备注
        mEtDemo = byView(R.id.activity_invoice_et_demo);
    }


    @Override
    protected void initDatas() {
        setTabTitleText("开发票");
        setTabBackVisible(true);
        Intent it = getIntent();
        if (it != null) {
            Bundle intentBundle = it.getExtras();
            from = intentBundle.getString("from");
            // The caller must put a Serializable set of InvoiceBean under "chosenOrders".
            mIntentInvoices = (Set<InvoiceBean>) intentBundle.getSerializable("chosenOrders");
            applyType = intentBundle.getString("applyType");
            LogUtils.MyAllLogE("// 开发票mIntentInvoices：" + mIntentInvoices.size());
            if (mIntentInvoices != null && mIntentInvoices.size() > 0) {
                // A single order with code "1" is enough to relabel the service line and set
                // isMember; nothing here clears it again.
                for (InvoiceBean invoiceBean : mIntentInvoices) {
                    String isMemberCode = invoiceBean.getIsMemberCode();
                    if (isMemberCode != null && isMemberCode.equals("1")) {//增值服务
                        tvService.setText("会员服务费");
                        isMember = true;
                    }
                }
            }

            invoiceAmount = intentBundle.getString("invoiceAmount");//重新开发票时候，用的金额
            isMemberCode = intentBundle.getString("isMemberCode", "");//是否为增值服务
            mReBillInvoiceId = intentBundle.getString("invoiceId");//重新开发票时候，用的金额ID
            // The company section is hidden whenever an intent is present.
            mLLInvoiceCorp.setVisibility(View.GONE);
        }
        try {
            // A present invoiceAmount extra marks a re-bill. Then each order's own invoiceAmount
            // overwrites the total, so the last order visited sets the value. Otherwise
            // totalRevenue is summed: "300.5" and "800" give 1100.5.
            if (invoiceAmount != null) {
                for (InvoiceBean invoiceBean : mIntentInvoices) {
                    mFinalRevene = Double.parseDouble(invoiceBean.getInvoiceAmount());
                }
            } else {
                for (InvoiceBean invoiceBean : mIntentInvoices) {
                    mFinalRevene += Double.parseDouble(invoiceBean.getTotalRevenue());

                    String invoiceAmount = invoiceBean.getInvoiceAmount();
                    LogUtils.MyAllLogE("//2222222222invoiceAmount:" + invoiceAmount);
                }
            }
        } catch (NumberFormatException e) {
            // An unparseable amount drops the total to 0, which also triggers the engineer tip
            // below.
            mFinalRevene = 0f;
        }

        // Tip and bottom spacer appear only below 1000 and for origin "enginner": 999.99 shows
        // them, 1000 hides them.
        if (mFinalRevene < 1000 && !TextUtils.isEmpty(from) && from.equals("enginner")) {
            mShadowViewTips.setVisibility(View.VISIBLE);
            mBottomEmptyView.setVisibility(View.VISIBLE);
        } else {
            mShadowViewTips.setVisibility(View.GONE);
            mBottomEmptyView.setVisibility(View.GONE);
        }
        try {
            // Two-decimal text where formatting succeeds, otherwise the raw double as text.
            mTxtRevene.setText(DecimalUtils.format2Decimal(mFinalRevene));
        } catch (Exception e) {
            mTxtRevene.setText("" + mFinalRevene);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_invoice_iv_name:// 更多的单位信息
                // Both pickers are started for a result; their answers arrive in onActivityResult.
                goToForResult(CardOrganizerActivity.class, CARD_REQUEST_CODE);
                break;
            case R.id.activity_invoice_iv_address:// 更多收件人地址
                goToForResult(AddressesActivity.class, ADDRESS_REQUEST_CODE);
                break;
            case R.id.btn_no_corner_text_right:// 底部确认按钮
                showInvoiceInfoDialog();
                break;
            // Opens the help page with the INVOICE_HELP key.
            case R.id.preview:
                Bundle bundle = new Bundle();
                bundle.putString("WOOID", "INVOICE_HELP");
                goTo(this, HelpActivity.class, bundle);
                break;
            case R.id.btn_no_corner_text_left:// 底部重置按钮
                resetData();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The card picker answers with result code 0 and a CardHistory under "card", which fills
        // the six company fields.
        if (requestCode == CARD_REQUEST_CODE && resultCode == 0) {// 返回自己的card，填充单位信息

            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    CardHistory cardHistory = (CardHistory) bundle.getSerializable("card");
                    //单位名称
                    mEtCorpName.setText(cardHistory.getInvoiceTitle());
                    //税号
                    mEtCorpSh.setText(cardHistory.getTaxNo());
                    //开户行
                    mEtBankNameB.setText(cardHistory.getBankAccountName());
                    //银行账号
                    mEtBankAccountB.setText(cardHistory.getBankAccountNumber());
                    //注册地址
                    mEtAddressB.setText(cardHistory.getContactInformation());
                    //注册电话
                    mEtConnectPhone.setText(cardHistory.getContactPhone());
                }
            }
        } else if (requestCode == ADDRESS_REQUEST_CODE && resultCode == 1) {// 返回地址的
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    CardHistory cardHistory = (CardHistory) bundle.getSerializable("card");
                    //收件人
                    mEtSendPerson.setText(cardHistory.getConsignee());
                    //收件地址
                    mEtSendAddress.setText(cardHistory.getDestinationAddress());
                    //手机号码
                    mEtSendPhone.setText(cardHistory.getConsigneeNumber());

                }
            }
        }
    }

    /**
     * 开发票弹框
     */
    private void showInvoiceInfoDialog() {
        // Proceeds only when all six company fields and all three recipient fields are non-blank
        // after trimming. Remarks and the three bank fields without the B suffix are not required.
        if (!TextUtils.isEmpty(mEtCorpName.getText().toString().trim())//单位名称
                && !TextUtils.isEmpty(mEtCorpSh.getText().toString().trim())//税号
                && !TextUtils.isEmpty(mEtBankNameB.getText().toString().trim())//开户行
                && !TextUtils.isEmpty(mEtBankAccountB.getText().toString().trim())//银行账号
                && !TextUtils.isEmpty(mEtAddressB.getText().toString().trim())//注册地址
                && !TextUtils.isEmpty(mEtConnectPhone.getText().toString().trim())//注册电话
                && !TextUtils.isEmpty(mEtSendAddress.getText().toString().trim())
                && !TextUtils.isEmpty(mEtSendPerson.getText().toString().trim())
                && !TextUtils.isEmpty(mEtSendPhone.getText().toString().trim())) {//发送电话

            View view = InflateUtils.inflate(R.layout.dialog_sure_invoice, null, false);

            TextView redTips = view.findViewById(R.id.dialog_sure_invoice_tv_red_tips);
            TextView corpName = view.findViewById(R.id.dialog_sure_invoice_tv_corp_name);
            TextView corpTax = view.findViewById(R.id.dialog_sure_invoice_tv_corp_tax);
            TextView revene = view.findViewById(R.id.dialog_sure_invoice_tv_revene);
            TextView serviceType = view.findViewById(R.id.dialog_invoice_tv_service_type);

            if (isMember) {
                serviceType.setText("会员服务费");
            } else {
                serviceType.setText("服务费");
            }


            corpName.setText(mEtCorpName.getText().toString().trim());
            corpTax.setText(mEtCorpSh.getText().toString().trim());
            // Copies the already formatted on-screen amount so the dialog matches what the user
            // saw.
            revene.setText(mTxtRevene.getText().toString());

            try {
                // Same rule as in initDatas, so the red tip appears exactly when the page tip
                // does.
                if (mFinalRevene < 1000 && !TextUtils.isEmpty(from) && from.equals("enginner")) {
                    redTips.setVisibility(View.VISIBLE);
                } else {
                    redTips.setVisibility(View.GONE);
                }
            } catch (NumberFormatException e) {
                redTips.setVisibility(View.VISIBLE);
            }

            // Cancel only closes the dialog; the request is sent only from the confirm button.
            DialogUtils.showDialog(this, R.string.sure_invoice_info_text, view, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }, "确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    //请求接口，开发票
                    invoiceData();
                }
            });
        } else {
            // 弹出提示框，填充公司信息
            DialogUtils.showDialog(this, R.string.fill_info, R.string.fill_info_bt, "", "我知道了", null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * 底部 重置按钮
     */
    private void resetData() {
        //公司信息
        mEtCorpName.setText("");
        // Only text fields are cleared; the invoice-type radio buttons and the computed amount
        // keep their values.
        mEtBankAccountB.setText("");
        mEtAddressB.setText("");
        mEtConnectPhone.setText("");
        mEtBankNameB.setText("");
        mEtBankName.setText("");
        mEtCorpSh.setText("");
        mEtAddress.setText("");
        mEtBankAccount.setText("");
        //地址信息
        mEtSendAddress.setText("");
        mEtSendPerson.setText("");
        mEtSendPhone.setText("");
        //备注信息
        mEtDemo.setText("");
    }

    /**
     * 已有信息后，填充提交数据
     * v3/invoice/customer/apply
     */
    private void invoiceData() {
        // Sends only when the network is open and a stored access_token exists; either failing
        // shows the same network error toast.
        String token = ShareUtils.getString(this, "access_token", null);
        if (NetUtils.isOpenNetwork(this) && !TextUtils.isEmpty(token)) {
            ToastUtils.showLoadingToast(this);
            Map<String, String> map = prepareData();
            String url;
            // Re-bill requests use the cancel/apply endpoint and add the original invoiceId to the
            // body.
            if (!TextUtils.isEmpty(mReBillInvoiceId)) {
                url = "https://api.service-host.example/v3/invoice/customer/cancel/apply";
                map.put("invoiceId", mReBillInvoiceId);
            } else {
                url = "https://api.service-host.example/v3/invoice/customer/apply";
            }

            // applyType is always present in the body, as an empty string when missing.
            if (TextUtils.isEmpty(applyType)) {
                map.put("applyType", "");
            } else {
                map.put("applyType", applyType);
            }
            LogUtils.MyAllLogE("//开发票..." + "url：" + url);
            // All values are strings, so every field is sent as a JSON string, including
            // invoiceAmount.
            JSONObject object = new JSONObject(map);
            LogUtils.MyAllLogE("//....开发票object:" + object.toString());

            OkHttpUtils instance = OkHttpUtils.getInstance(this);
            // The loading toast shown above is dismissed by the callback on both success and
            // failure.
            instance.postTokenType(url, object.toString(), new InvoiceDataCallBack());
        } else {
            ToastUtils.showDialogToast(this, R.string.net_error);
        }
    }

    /**
     * 准备发送给服务器的数据
     */
    private Map<String, String> prepareData() {
        // Keys are the server's field names; values are taken from the form when this runs.
        HashMap<String, String> map = new HashMap<>();

        // 1.收件人姓名
        map.put("consignee", mEtSendPerson.getText().toString());
        // 2.单位名称
        map.put("invoiceTitle", mEtCorpName.getText().toString());
        // 3.发票类型
        if (mRbNormal.isChecked()) {
            // If neither radio button is checked, invoiceType is left out of the body.
            map.put("invoiceType", "普通发票");
        } else if (mRbProfessional.isChecked()) {
            map.put("invoiceType", "专用发票");
        }
        //4.单位税号
        map.put("taxNo", mEtCorpSh.getText().toString());
        // 5.注册地址
        // 去掉多余的空格
        String getAddress = mEtAddressB.getText().toString().trim();
        // Removes every space from the registered address only, e.g. "No. 5 Road" becomes
        // "No.5Road".
        if (!TextUtils.isEmpty(getAddress) && getAddress.contains(" ")) {
            getAddress = getAddress.replaceAll(" ", "");
        }

        //6.银行帐号
        map.put("bankAccountNumber", mEtBankAccountB.getText().toString());
        //7.开户行名称
        map.put("bankAccountName", mEtBankNameB.getText().toString());
        //8.注册地址
        map.put("contactInformation", getAddress);
        //9.注册电话
        map.put("contactPhone", mEtConnectPhone.getText().toString());
        //10.收件地址
        map.put("destinationAddress", mEtSendAddress.getText().toString());
        //11.收件手机
        map.put("consigneeNumber", mEtSendPhone.getText().toString());
        //12.发票金额
        map.put("invoiceAmount", "" + Math.round(mFinalRevene * 100) / 100.0);
        //13.备注
        map.put("remarks", mEtDemo.getText().toString());
        //14.工程Id
        StringBuffer ticketIds = new StringBuffer();
        // Each ticket id is followed by a comma, giving for example "7,9,".
        for (InvoiceBean invoiceBean : mIntentInvoices) {
            ticketIds.append(invoiceBean.getTicketId() + ",");
        }

        String tIds = ticketIds.toString();
        // Cuts the final character, turning "7,9," into "7,9".
        tIds = tIds.substring(0, tIds.trim().length() - 1);
        map.put("ticketIds", tIds);

        return map;
    }

    /**
     * Handles the submit response: on success it navigates away, otherwise it shows the server's
     * message.
     */
    private class InvoiceDataCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object data) {
            String response = data.toString();
            LogUtils.MyAllLogE("//开发票...response：" + response);
            ToastUtils.dismissLoadingToast();

            // 成功后进入【我的发票】页面
            BaseBean baseBean = FastJsonUtils.jsonToClass(response, BaseBean.class);
            // The response is parsed as BaseBean; only its result and message are read.
            String result = baseBean.getResult();
            String message = baseBean.getMessage();

            // On "success" it opens the invoice list, returns RESULT_CODE to the launcher and
            // closes this screen.
            if (!TextUtils.isEmpty(result) && result.equals("success")) {
                goTo(InvoiceActivity.this, MyInvoiceActivity.class);
                setResult(RESULT_CODE);
                finish();
            } else {
                ToastUtils.showDialogToast(InvoiceActivity.this, message);
            }
        }

        @Override
        public void onFailure(String string) {
            // On failure only the loading toast is dismissed and no message is shown.
            ToastUtils.dismissLoadingToast();
        }
    }
}
