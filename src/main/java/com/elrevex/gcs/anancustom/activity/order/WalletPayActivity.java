/*
 * Lets the user pay for an order from their wallet balance after confirming with an SMS code.
 * initView wires the views and keeps the pay button disabled until the code field has text.
 * initDatas reads the order number or id from the launching Intent and the saved phone number from
 * ShareUtils. The send-code view is handed the phone field and a URL so it can send the SMS. The
 * pay button posts a JSON body with the code and one order key to the v3 balancePay endpoint, with
 * the saved access token as a header. On a "success" result it closes the collected screens, sets
 * Global.WALLETPAY and opens MyOrderActivity; any other result shows the server message.
 */
package com.elrevex.gcs.anancustom.activity.order;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.app.DigitalApp;
import com.elrevex.gcs.anancustom.bean.BaseBean;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.NetUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.elrevex.gcs.anancustom.view.BottomCornerView;
import com.elrevex.gcs.anancustom.view.InputEditText;
import com.elrevex.gcs.anancustom.view.ValidePhoneView;
import com.eldabex.act.MyOrderActivity;
import com.eldabex.util.FastJsonUtils;
import com.eldabex.util.MyActivityCollector;
import com.eldabex.util.ShareUtils;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.NormalUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONObject;

/**
 * 功能: 钱包支付
 * note:
 * 使用v3接口支付
 */
public class WalletPayActivity extends AbsBaseActivity{
    class MyBaseHttp extends BaseActivity{}

    private TextView tv_walletpay_myhpone;
    private InputEditText changePhoneNum;//手机号
    private InputEditText changePhoneCode;
    private ValidePhoneView changeCode;

    private BottomCornerView mButtomCornerView;//支付
    /**
     * Read from the "orderno" extra; when it is non-empty it is the key sent in the pay request,
     * ahead of orderId.
     */
    private String orderNo;
    /**
     * Read from the "orderId" extra; sent only when orderNo is empty.
     */
    private String orderId;
    @Override
    protected int setLayout() {
        return R.layout.activity_walletpay;
    }

    @Override
    protected void initView() {
        super.initView();
        setTabTitleText("钱包支付");
        tv_walletpay_myhpone= (TextView) byView(R.id.tv_walletpay_myhpone);
        mButtomCornerView= (BottomCornerView) byView(R.id.advice_submit);
        changePhoneCode= (InputEditText) byView(R.id.activtiy_changePhonecode);
        changeCode= (ValidePhoneView) byView(R.id.sendCodechange);
        changeCode.setOnClickListener(this);
        changePhoneNum= (InputEditText) byView(R.id.activity_changephoneNum);
        mButtomCornerView.setOnClickListener(this);
        // Starts disabled; only the code field's watcher below turns it on, so pay cannot be
        // tapped before a code is typed.
        mButtomCornerView.setEnabled(false);

        TextWatcher textWatcher=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 有验证码时才允许支付
                String code= changePhoneCode.getEditString();
                // Any non-empty text enables the button, e.g. typing a single digit; clearing the
                // field disables it again. The code's length or format is not checked here.
                if(!TextUtils.isEmpty(code)){
                    mButtomCornerView.setEnabled(true);
                }else{
                    mButtomCornerView.setEnabled(false);
                }

            }
        };
        // Attached to the InputEditText's inner mEditText, so every edit of the code field re-runs
        // the enable check above.
        changePhoneCode.mEditText.addTextChangedListener(textWatcher);
    }

    @Override
    protected void initDatas() {
        Intent intent=getIntent();
        orderNo=intent.getStringExtra("orderno");
        orderId=intent.getStringExtra("orderId");

        // Defaults to an empty string when no phone number is saved; the same value fills the
        // read-only label and the editable phone field used for the SMS request.
        String getPhone = ShareUtils.getString(WalletPayActivity.this, Global.PHONENUMBER, "");
        LogUtils.MyAllLogE("//..获取自选的手机号getPhone："+getPhone);
        tv_walletpay_myhpone.setText(getPhone);
        changePhoneNum.setString(getPhone);
    }

    @Override
    public void onClick(View v) {
        // Delegates to the base class first; the switch then acts only on the two ids below, and
        // any other id falls through with nothing done here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.advice_submit://e钱包支付
                payWalletHttpV3();
                break;
            case R.id.sendCodechange:
                // Connectivity is checked before sending; with no network only a toast is shown
                // and no SMS request is made.
                if(NetUtils.isOpenNetwork(this)){
                    LogUtils.MyAllLogE("//....发送验证码的事件");
                    // The phone field and URL are set on the view before sendPhoneMessage runs, so
                    // the request uses the phone field's current contents.
                    changeCode.setEditPhone(changePhoneNum);
                    changeCode.setUrl("https://api.payservice.example/an/api/SMSVerification/sendSMS/fault");
                    changeCode.sendPhoneMessage("orderpayyoux");
                }else{
                    ToastUtils.set(this,"没有网络，请检查网络连接");
                }
                break;
        } // switch end
    }



    /***支付
     * 钱包支付
     */
    public void payWalletHttpV3() {
        String phoneCode = changePhoneCode.getEditString();
        // Repeats the button's empty-code rule, so a direct call without a code stops here before
        // any request or loading toast.
        if(TextUtils.isEmpty(phoneCode)){
            Toast.makeText(this, "请先获取验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        String url="https://api.payservice.example/v3/orders/balancePay";
        // Read with a null default and sent unchanged as the access_token header.
        String token = ShareUtils.getString(DigitalApp.context, "access_token", null);
        // The loading toast is dismissed on the no-order-key return below and in onResponse.
        ToastUtils.showLoadingToast(this);
        Map<String, String> params = new HashMap<>();
        params.put("code", phoneCode);
        // Order key choice: orderNo wins when non-empty, otherwise orderId; with neither, e.g.
        // both extras missing, the loading toast is closed and nothing is sent.
        if(!NormalUtils.isEmpty(orderNo)){
            params.put("orderNo", orderNo);
        }else if(!NormalUtils.isEmpty(orderId)){
            params.put("orderId", orderId);
        }else{
            ToastUtils.dismissLoadingToast();
            return;
        }
        // The map becomes a flat JSON object such as {"code":"1234","orderNo":"..."}, posted as
        // the raw request body with an application/json media type.
        JSONObject jsonObject = new JSONObject(params);
        LogUtils.MyAllLogE("// 钱包支付object："+jsonObject.toString());
        OkHttpUtils.postString().url(url).content(jsonObject.toString()).mediaType(MediaType.parse("application/json")).addHeader("access_token", token).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Network failures go to the app-wide error tip with the exception message.
                DigitalApp.netWorkErrorTips(e.getMessage());
                LogUtils.MyAllLogE("// 钱包支付的onError："+e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.MyAllLogE("// 钱包支付的response："+response);
                ToastUtils.dismissLoadingToast();
                // The reply is parsed into BaseBean; only its result and message fields are read.
                BaseBean baseBean = FastJsonUtils.jsonToClass(response, BaseBean.class);
                String result = baseBean.getResult();
                String message = baseBean.getMessage();
                // Only the exact string "success" counts as paid; an empty or any other result
                // shows the server's message instead.
                if(((!TextUtils.isEmpty(result)) && result.equals("success")))
                {
                    ToastUtils.showDialogToast(WalletPayActivity.this,"付款成功");
                    // Other collected screens are closed before the old order list opens. WALLETPAY
                    // is set before startActivity, so it is already true when that screen is
                    // created.
                    MyActivityCollector.finishAll();
                    Intent intent=new Intent();
                    intent.setClass(WalletPayActivity.this, MyOrderActivity.class);
                    Global.WALLETPAY=true;
                    startActivity(intent);
                    finish();
                } else{
                    ToastUtils.showDialogToast(WalletPayActivity.this, message);
                }
            }
        });
    }

    /**
     * 钱包支付的弹框
     */
    private void showPaySuccessDialog() {
        // Builds a dialog titled with the order number; its one button runs the same navigation as
        // a successful pay response: close collected screens, set WALLETPAY, open MyOrderActivity
        // and finish.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您已支付成功，我们会尽快安排相应的服务，请耐心等待!");
        builder.setTitle("订单编号："+orderNo);
        builder.setPositiveButton("返回订单详情", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(android.content.DialogInterface dialog, int which) {
                dialog.dismiss();
                MyActivityCollector.finishAll();
                Intent intent=new Intent();
                intent.setClass(WalletPayActivity.this, MyOrderActivity.class);
                Global.WALLETPAY=true;
                startActivity(intent);
                finish();
            }
        });
        AlertDialog dialog = builder.create();
        // Not cancelable, so the back key cannot dismiss it; the positive button is the way out.
        dialog.setCancelable(false);
        dialog.show();
    }






}
