/*
 * Lets the user send an invoice back by courier: a tracking number, typed or scanned, and a
 * courier company, picked from a server-loaded list or typed by hand, are posted together with the
 * invoice number and apply type from the launching intent. initDatas starts the download of the
 * company list into mListExpDatas, reads the extras and wires the watchers. The check box opens
 * and closes a popup over that list. An item click, or the free-text dialog for the "other" entry,
 * sets mCheckSimpleName, mCheckExpressName and the check box label. A successful post returns
 * result code 103 to the caller and finishes.
 */
package com.elrevex.gcs.anancustom.activity.mine.fp;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.mine.adapter.ExpressAdapter;
import com.elrevex.gcs.anancustom.utils.CodeUtils;
import com.elrevex.gcs.anancustom.utils.DialogUtils;
import com.elrevex.gcs.anancustom.utils.InflateUtils;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.NetUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.elrevex.gcs.anancustom.view.BottomCornerView;
import com.elrevex.gcs.anancustom.view.InputEditText;
import com.elrevex.gcs.anancustom.zxing.activity.CaptureActivity;
import com.eldabex.util.FSSCallbackListener;
import com.eldabex.util.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 寄回发票
 */
public class ExpressActivity extends AbsBaseActivity {

    private EditText mEtNo;
    private CheckBox mCbCorp;
    /**
     * Disabled at start; both text watchers in initListener switch it on only while a number is
     * present and a company has been chosen.
     */
    private BottomCornerView btnCommit;
    /**
     * Request code for the scanner activity; onActivityResult reads results only for this code.
     */
    private static final int REQUEST_CODE = 100;

    private String mCheckSimpleName;//其他快递选中标记
    /**
     * Display name of the chosen company, sent as expressName; it is always set together with
     * mCheckSimpleName.
     */
    private String mCheckExpressName;

    /**
     * A new popup is built each time the check box becomes checked, so this holds only the latest
     * one.
     */
    private PopupWindow mPopupWindow;
    /**
     * Filled by ExpressInfoCallBack; positions clicked in the popup index straight into this list.
     */
    private List<Map<String, String>> mListExpDatas;
    /**
     * Request code matched in onRequestPermissionsResult to resume the scan once the camera is
     * allowed.
     */
    private static final int CAMERA_PERMISSION = 102;
    /**
     * Anchor view under which the company popup drops down.
     */
    private RelativeLayout corpRl;

    /**
     * Comes from the "invoiceNo" extra; commitData refuses to send while it is empty.
     */
    private String mInvoiceNo;
    private String applyType;
    /**
     * Returned through setResult after a successful post so the caller can tell the invoice was
     * sent.
     */
    private int INVOICE_DETAIL_RESULT_CODE = 103;

    @Override
    protected int setLayout() {
        return R.layout.activity_express;
    }

    @Override
    protected void initView() {
        super.initView();
        mEtNo = (EditText) byView(R.id.activity_express_et_no);
        TextView txtScan = (TextView) byView(R.id.activity_express_txt_scan);
        mCbCorp = (CheckBox) byView(R.id.activity_express_cb_corp);
        btnCommit = (BottomCornerView) byView(R.id.activity_express_btn_commit);
        corpRl = (RelativeLayout) byView(R.id.exp_corp_rl);
        // Only the scan text and the submit button are wired here; both clicks are routed to this
        // class's onClick.
        txtScan.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {
        setTabTitleText("寄快递");
        setTabBackVisible(true);
        // The check box doubles as the popup's open state: checking it builds and shows the popup,
        // and unchecking it dismisses the popup. Item selection unchecks it again so that the next
        // tap reopens the list.
        mCbCorp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                closeInputView();
                if (mCbCorp.isChecked()) {
                    showPopupExpressInfo();
                } else {
                    mPopupWindow.dismiss();
                }
            }
        });
        // Created before the request starts so the callback has a list to append to; it stays
        // empty until the response arrives.
        mListExpDatas = new ArrayList<>();
        getExpressInfo();

        // Extras are optional; without them mInvoiceNo stays null and commitData stops at its
        // first guard.
        Intent it = getIntent();
        if (it != null) {
            Bundle bundle = it.getExtras();
            if (bundle != null) {
                mInvoiceNo = bundle.getString("invoiceNo");
                applyType = bundle.getString("applyType");
            }
        }
        initListener();
    }

    private void initListener() {
        //默认按钮没有点击，置为暗色
        btnCommit.setEnabled(false);

        mEtNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The same rule appears in both watchers because either field may change last. For
                // example, typing the number after picking a company enables the button here, and
                // picking after typing enables it in the label watcher.
                String expNo = mEtNo.getText().toString();
                // The check box label keeps the prompt text until a company is picked, so
                // comparing against that prompt tells whether a choice exists.
                String expCorp = mCbCorp.getText().toString();
                if (!TextUtils.isEmpty(expNo) && !expCorp.equals("请选择快递公司")) {

                    btnCommit.setEnabled(true);

                } else {

                    btnCommit.setEnabled(false);
                }
            }
        });

        mCbCorp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String expNo = mEtNo.getText().toString();
                String expCorp = mCbCorp.getText().toString();
                if (!TextUtils.isEmpty(expNo) && !expCorp.equals("请选择快递公司")) {
                    btnCommit.setEnabled(true);
                } else {
                    btnCommit.setEnabled(false);
                }
            }
        });
    }

    /**
     * 获取快递公司NAME
     */
    private void getExpressInfo() {
        String token = ShareUtils.getString(this, "access_token", null);
        // With no network or no stored token, no request is made and the company list stays empty.
        if (!NetUtils.isOpenNetwork(this) || TextUtils.isEmpty(token)) {
            ToastUtils.showDialogToast(this, R.string.net_error);
            return;
        }
        OkHttpUtils instance = OkHttpUtils.getInstance(this);
        String url = "https://api.service.example/api/express/expressInfoList";
        instance.get(url, new ExpressInfoCallBack(), true);
    }

    private class ExpressInfoCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object data) {
            // Expects JSON whose "body" array holds objects with expressName and simpleName.
            // optString gives an empty string for a missing key, and a missing or empty array adds
            // nothing. Each response is appended to the list without clearing it first.
            String response = data.toString();
            try {
                JSONObject o = new JSONObject(response);
                JSONArray array = o.optJSONArray("body");

                if (array != null && array.length() > 0) {

                    for (int i = 0; i < array.length(); i++) {

                        JSONObject obj = array.optJSONObject(i);
                        Map<String, String> map = new HashMap<>();
                        map.put("expressName", obj.optString("expressName"));
                        map.put("simpleName", obj.optString("simpleName"));
                        mListExpDatas.add(map);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtils.showDialogToast(ExpressActivity.this, R.string.net_error);
            }
        }

        @Override
        public void onFailure(String errorMsg) {

        }
    }

    /**
     * 弹框展示快递公司信息
     */
    private void showPopupExpressInfo() {
        // The current simple name is passed to the adapter together with the shared list, so the
        // popup reflects the selection at the moment it opens.
        mPopupWindow = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        View view = InflateUtils.inflate(R.layout.express_listview, null, false);
        ListView popListview = (ListView) view.findViewById(R.id.listview);

        ExpressAdapter expressAdapter = new ExpressAdapter(this, mListExpDatas, mCheckSimpleName,
                R.layout.textview_exp);
        popListview.setAdapter(expressAdapter);
        mPopupWindow.setContentView(view);
        mPopupWindow.showAsDropDown(corpRl);

        popListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Dismissed before handling the click. The entry whose simpleName is "other" opens
                // the free-text dialog instead of using its own label, so the stored names change
                // only if that dialog is confirmed.
                mPopupWindow.dismiss();

                String checkSimpleName = mListExpDatas.get(position).get("simpleName");
                String checkExpressName = mListExpDatas.get(position).get("expressName");
                if (!TextUtils.isEmpty(checkSimpleName) && checkSimpleName.equals("other")) {
                    showOtherExpressDialog();

                } else {
                    // Setting the label below fires the label watcher, which may enable the submit
                    // button; setChecked(false) runs the check listener's dismiss branch.
                    mCheckSimpleName = checkSimpleName;
                    mCheckExpressName = checkExpressName;
                    mCbCorp.setChecked(false);
                    mCbCorp.setTextColor(ContextCompat.getColor(ExpressActivity.this, R.color.a));
                    mCbCorp.setText(mListExpDatas.get(position).get("expressName"));
                }
            }
        });
    }

    /**
     * 其他快递公司，手动输入
     */
    private void showOtherExpressDialog() {
        // Dialog for typing a company name that is not in the list.
        View view = InflateUtils.inflate(R.layout.dialog_express, null, false);
        final InputEditText inputEditText = (InputEditText) view.findViewById(R.id.dialog_exp_input);
        final AlertDialog alertDialog = DialogUtils.showDialog(this, view, "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only unchecks the box; any earlier choice and its label remain.
                        dialog.dismiss();
                        mCbCorp.setChecked(false);
                    }
                }, "确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirm stores "other" as the simple name and the typed text as both
                        // expressName and the visible label.
                        dialog.dismiss();
                        mCbCorp.setChecked(false);
                        mCbCorp.setTextColor(ContextCompat.getColor(ExpressActivity.this, R.color.a));
                        mCheckSimpleName = "other";
                        mCheckExpressName = inputEditText.getEditString();
                        mCbCorp.setText(mCheckExpressName);
                    }
                });

        // The positive button starts greyed and disabled. The watcher below enables it only when
        // the trimmed input is non-empty, so input made only of spaces keeps it disabled.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(ExpressActivity.this, R.color.h_3));
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        inputEditText.mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() > 0) {
                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                            .setTextColor(ContextCompat.getColor(ExpressActivity.this, R.color.h_main_color));
                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                } else {
                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                            .setTextColor(ContextCompat.getColor(ExpressActivity.this, R.color.h_3));
                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.activity_express_txt_scan://二维码扫描
                // Without camera permission a request is made instead, and the scanner launch
                // continues in onRequestPermissionsResult after a grant.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION);
                } else {
                    Intent intent = new Intent(ExpressActivity.this, CaptureActivity.class);
                    startActivityForResult(intent, REQUEST_CODE);
                }
                break;
            case R.id.activity_express_btn_commit://寄回快递
                commitData();
                break;
        }
    }

    /**
     * 提交数据
     */
    private void commitData() {
        String token = ShareUtils.getString(this, "access_token", null);
        // Shows the network error toast and stops when there is no network, no token or no invoice
        // number.
        if (!NetUtils.isOpenNetwork(this) || TextUtils.isEmpty(token) || TextUtils.isEmpty(mInvoiceNo)) {

            ToastUtils.showDialogToast(this, R.string.net_error);
            return;
        }

        // The trimmed number and the prompt check repeat the button's enabling rule as a guard
        // inside the send path itself.
        String no = mEtNo.getText().toString().trim();

        if (TextUtils.isEmpty(no))
            return;
        if (!TextUtils.isEmpty(mCbCorp.getText().toString())) {

            if (mCbCorp.getText().toString().trim().equals("请选择快递公司"))
                return;
        }
        // The request body pairs the tracking number with the chosen company's simple and display
        // names, plus the invoice number and apply type taken from the extras.
        Map<String, String> map = new HashMap<>();
        map.put("expressNo", no);
        map.put("simpleName", mCheckSimpleName);
        map.put("expressName", mCheckExpressName);
        map.put("invoiceNo", mInvoiceNo);
        map.put("applyType", applyType);

        JSONObject object = new JSONObject(map);
        LogUtils.MyAllLogE("//...邮寄快递:" + object.toString());

        String url = "https://api.service.example/v3/invoice/customer/refund/express";
        LogUtils.MyAllLogE("//...邮寄快递url:" + url);
        OkHttpUtils instance = OkHttpUtils.getInstance(this);
        instance.postTokenType(url, object.toString(), new CommitDataCallBack());

    }

    private class CommitDataCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object data) {
            String response = data.toString();
            LogUtils.MyAllLogE("//...邮寄快递response" + response);
            try {
                JSONObject object = new JSONObject(response);
                // Success is decided by comparing the result field with Global.SUCCESS; any other
                // value shows the server's message and keeps the screen open.
                String result = object.optString(Global.RESULT);
                String message = object.optString(Global.MESSAGE);

                if (result.equals(Global.SUCCESS)) {

                    ToastUtils.showDialogToast(ExpressActivity.this, "寄送成功");
                    // Sets code 103 with no data intent before finishing, so the caller can act on
                    // resultCode alone.
                    setResult(INVOICE_DETAIL_RESULT_CODE);
                    finish();
                } else {
                    ToastUtils.showDialogToast(ExpressActivity.this, message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtils.showDialogToast(ExpressActivity.this, R.string.net_error);
            }
        }

        @Override
        public void onFailure(String errorMsg) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The scanner returns its outcome in extras: a RESULT_TYPE equal to RESULT_SUCCESS means
        // RESULT_STRING holds the scanned text.
        if (requestCode == REQUEST_CODE && data != null) {

            Bundle bundle = data.getExtras();

            if (bundle == null)
                return;
            if (bundle.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_SUCCESS) {
                // Filling the number field fires its watcher, so a scan can enable submit when a
                // company is already chosen.
                mEtNo.setText(bundle.getString(CodeUtils.RESULT_STRING));
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == CAMERA_PERMISSION) {

            // Only the first result is checked because only the camera permission is requested; on
            // denial nothing happens.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(ExpressActivity.this, CaptureActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
            }
        }
    }
}
