/*
 * Shows the invoice orders for one invoice id in a vertical list. initDatas attaches an adapter
 * over mInvoiceList and reads invoiceId, applyType and applyExpenseType from the launching
 * intent's extras. It calls getNetData only when invoiceId is non-empty, and getNetData sends a
 * GET with invoiceId and applyType. HttpDataCallBack parses the reply: on success it appends the
 * returned beans to the same list and binds a fresh adapter, and otherwise it shows the server's
 * message in a toast.
 */
package com.elrevex.gcs.anancustom.activity.mine.fp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.adapter.minel.fp.InvoicerAdapter;
import com.elrevex.gcs.anancustom.bean.fp.InvoiceBean;
import com.elrevex.gcs.anancustom.bean.fp.InvoiceLists;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.NetUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.google.gson.Gson;
import com.eldabex.util.FSSCallbackListener;
import com.eldabex.util.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//订单列表界面
public class InvoicerActivity extends AbsBaseActivity {

    private RecyclerView mRecyclerView;
    private InvoicerAdapter mInvoicerAdapter;
    /**
     * Backing list shared by every adapter made here; onSuccess only appends to it, so each
     * further load adds rows to those already shown.
     */
    private List<InvoiceBean> mInvoiceList;
    /**
     * Read from the extras key applyType and sent as a query parameter in getNetData.
     */
    private String applyType;
    /**
     * Read from the extras key applyExpenseType and handed to each InvoicerAdapter built in this
     * class.
     */
    private String applyExpenseType;

    @Override
    protected int setLayout() {
        return R.layout.activity_invoicer;
    }

    @Override
    protected void initView() {
        super.initView();

        mRecyclerView = byView(R.id.activity_invoicer_rev);
    }

    @Override
    protected void initDatas() {
        setTabTitleText("订单列表");
        setTabBackVisible(true);
        // Created before the adapter so that the adapter and the callback work on the same list
        // instance.
        mInvoiceList = new ArrayList<>();

        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);

        mInvoicerAdapter = new InvoicerAdapter(this, mInvoiceList, applyExpenseType);
        mRecyclerView.setAdapter(mInvoicerAdapter);

        Intent it = getIntent();
        if (it != null) {
            Bundle mBundle = it.getExtras();
            if (mBundle != null) {
                String mInvoiceId = mBundle.getString("invoiceId");
                applyType = mBundle.getString("applyType");
                applyExpenseType = mBundle.getString("applyExpenseType");
                // Without an invoiceId no request is made and the list stays empty.
                if (!TextUtils.isEmpty(mInvoiceId)) {
                    getNetData(mInvoiceId);
                }
            }
        }
    }

    private void getNetData(String invoiceId) {
        // The default is null, so a missing token counts as empty in the check below.
        String token = ShareUtils.getString(this, "access_token", null);
        // The request needs both an open network and a stored token; if either is missing, the
        // same net_error toast is shown.
        if (NetUtils.isOpenNetwork(this) && !TextUtils.isEmpty(token)) {
            String url = "https://api.invoiceservice.example/v3/invoice/order/list";
            LogUtils.MyAllLogE("//..订单列表url：" + url);
            OkHttpUtils httpUtils = OkHttpUtils.getInstance(this);
            Map<String, Object> params = new HashMap<>();
            params.put("invoiceId", invoiceId);
            params.put("applyType", applyType);
            httpUtils.get(url, params, new HttpDataCallBack(), true);

        } else {
            ToastUtils.showDialogToast(this, R.string.net_error);
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    private class HttpDataCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object data) {
            // The callback value is turned into its string form and treated as the raw JSON reply.
            String response = data.toString();
            LogUtils.MyAllLogE("//订单列表。。。response：" + response);
            try {
                JSONObject object = new JSONObject(response);
                // optString yields an empty string for a missing key, so an absent result falls
                // into the else branch instead of throwing.
                String result = object.optString(Global.RESULT);
                String resultHint = object.optString(Global.MESSAGE);
                if (result.equals(Global.SUCCESS)) {
                    Gson gson = new Gson();
                    // Once result matches, the whole reply is parsed a second time by Gson into
                    // InvoiceLists, and the rows come from getBody.
                    InvoiceLists mInvoiceModule = gson.fromJson(response, InvoiceLists.class);
                    if (mInvoiceModule != null) {
                        List<InvoiceBean> mInvoiceBeen = mInvoiceModule.getBody();
                        // A null or empty body leaves the list and adapter untouched and shows no
                        // message.
                        if (mInvoiceBeen != null && mInvoiceBeen.size() > 0) {
                            mInvoiceList.addAll(mInvoiceBeen);
                            // A new adapter is built and set instead of notifying the old one, and
                            // it picks up the current applyExpenseType.
                            mInvoicerAdapter = new InvoicerAdapter(InvoicerActivity.this, mInvoiceList, applyExpenseType);
                            mRecyclerView.setAdapter(mInvoicerAdapter);
                        }
                    }

                } else {
                    //请求失败
                    ToastUtils.showDialogToast(InvoicerActivity.this, resultHint);
                }
            } catch (JSONException e) {
                // Unparsable JSON is only printed, so the screen stays as it was.
                e.printStackTrace();
            }

        }

        /**
         * Transport failures are ignored, so the list just stays as it was.
         */
        @Override
        public void onFailure(String result) {

        }
    }
}
