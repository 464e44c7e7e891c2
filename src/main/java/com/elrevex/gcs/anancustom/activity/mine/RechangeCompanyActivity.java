/*
 * Shows the company bank-transfer details for a top-up. The amount comes from the launching
 * intent's "changeMoney" extra, and the payee fields come from a GET to the company info endpoint.
 * The response is parsed twice: first into BaseBean for result, message and body, then the body
 * string into CompanyRechBean, whose non-empty fields overwrite the matching text views. Tapping
 * the commit view opens RemittanceDetailsActivity and passes the same amount on. The activity adds
 * itself to MyActivityCollector in initView.
 */
package com.elrevex.gcs.anancustom.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.app.DigitalApp;
import com.elrevex.gcs.anancustom.bean.BaseBean;
import com.elrevex.gcs.anancustom.bean.minel.CompanyRechBean;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.eldabex.util.FastJsonUtils;
import com.eldabex.util.MyActivityCollector;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class RechangeCompanyActivity extends AbsBaseActivity {
    private TextView tv_rechange_company_name;
    private TextView tv_rechange_company_bank;
    private TextView tv_rechange_company_number;
    private TextView tv_rechange_company_style;
    private TextView tv_rechange_company_money;
    private TextView tv_commit;
    private TextView tv_tips;
    /**
     * The amount from the launching intent, read in initDatas and passed on unchanged in onClick;
     * it is null when the extra is absent.
     */
    private String changeMoney;

    @Override
    protected int setLayout() {
        return R.layout.activity_rechange_company;
    }

    @Override
    protected void initView() {
        super.initView();

        MyActivityCollector.addActivity(this);

        tv_rechange_company_name = (TextView) byView(R.id.tv_rechange_company_name);
        tv_rechange_company_bank = (TextView) byView(R.id.tv_rechange_company_bank);
        tv_rechange_company_number = (TextView) byView(R.id.tv_rechange_company_number);
        tv_rechange_company_style = (TextView) byView(R.id.tv_rechange_company_style);
        tv_rechange_company_money = (TextView) byView(R.id.tv_rechange_company_money);
        tv_commit = (TextView) byView(R.id.tv_commit);
        tv_tips = (TextView) byView(R.id.tv_tips);
        tv_commit.setOnClickListener(RechangeCompanyActivity.this);
    }

    @Override
    protected void initDatas() {
        setTabTitleText("企业汇款");
        changeMoney = getIntent().getStringExtra("changeMoney");
        // A null or empty amount leaves the money view with its layout text.
        if (!TextUtils.isEmpty(changeMoney)) {
            tv_rechange_company_money.setText(changeMoney);
        }
        String url = "https://api.service.example/v3/company/view/info";
        String accessToken = ShareUtils.getString(this, "access_token", null);

        ToastUtils.showLoadingToast(this);
        OkHttpUtils
                .get()
                .url(url)
                .addHeader("Content-type", "application/json")
                .addParams("access_token", accessToken)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.dismissLoadingToast();
                        // A network error only dismisses the loading toast and passes the
                        // exception message to DigitalApp.netWorkErrorTips; the text views keep
                        // their layout content.
                        DigitalApp.netWorkErrorTips(e.getMessage());
                        LogUtils.MyAllLogE("//...企业汇款onError：" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        ToastUtils.dismissLoadingToast();
                        LogUtils.MyAllLogE("//...企业汇款response：" + response);
                        // The body is a JSON string inside the outer object, so it needs a second
                        // FastJsonUtils pass into CompanyRechBean.
                        BaseBean baseBean = FastJsonUtils.jsonToClass(response, BaseBean.class);

                        String result = baseBean.getResult();
                        String message = baseBean.getMessage();
                        // The isEmpty check keeps a missing result from reaching equals; any
                        // result other than Global.SUCCESS shows the server message instead.
                        if (!TextUtils.isEmpty(result) && result.equals(Global.SUCCESS)) {
                            String body = baseBean.getBody();
                            CompanyRechBean rechBean = FastJsonUtils.jsonToClass(body, CompanyRechBean.class);
                            String invoiceTitle = rechBean.getInvoiceTitle();
                            // Each field is copied only when non-empty. For example, a response
                            // with a bank name but no hint updates the bank view and leaves
                            // tv_tips as it was.
                            if (!TextUtils.isEmpty(invoiceTitle)) {
                                tv_rechange_company_name.setText(invoiceTitle);
                            }
                            String bankName = rechBean.getBankName();
                            if (!TextUtils.isEmpty(bankName)) {
                                tv_rechange_company_bank.setText(bankName);
                            }

                            String bankAccount = rechBean.getBankAccount();
                            if (!TextUtils.isEmpty(bankAccount)) {
                                tv_rechange_company_number.setText(bankAccount);
                            }

                            String purpose = rechBean.getPurpose();
                            if (!TextUtils.isEmpty(purpose)) {
                                tv_rechange_company_style.setText(purpose);
                            }


                            String hint = rechBean.getHint();
                            if (!TextUtils.isEmpty(hint)) {
                                tv_tips.setText(hint);
                            }

                        } else {
                            ToastUtils.showDialogToast(RechangeCompanyActivity.this, message);
                        }


                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.tv_commit) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("changeMoney", changeMoney);
            intent.putExtras(bundle);
            // goTo receives the bundle holding changeMoney, so the details screen gets the amount
            // shown here, including null when none was passed.
            goTo(RechangeCompanyActivity.this, RemittanceDetailsActivity.class, bundle);
        }
    }
}
