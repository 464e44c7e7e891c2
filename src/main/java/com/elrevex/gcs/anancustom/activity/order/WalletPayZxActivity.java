/*
 * Pays a ticket from the wallet, gated by an SMS verification code. initView wires the views,
 * preloads the saved phone number and reads ticketId from the launching Intent's extras; initDatas
 * does nothing. The pay button stays disabled until the code field has text. Sending the code goes
 * through ValidePhoneView. Paying sends ticketId and code through the app's own OkHttpUtils get
 * call to the v3 pay endpoint. WalletHttpCallBack parses the reply; on "success" it closes the
 * collected screens, sets Global.WALLETPAY and opens DemandDetailActivity.
 */
package com.elrevex.gcs.anancustom.activity.order;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.bean.BaseBean;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.order.DemandDetailActivity;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.NetUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.elrevex.gcs.anancustom.view.BottomCornerView;
import com.elrevex.gcs.anancustom.view.InputEditText;
import com.elrevex.gcs.anancustom.view.ValidePhoneView;
import com.eldabex.util.FSSCallbackListener;
import com.eldabex.util.FastJsonUtils;
import com.eldabex.util.MyActivityCollector;
import com.eldabex.util.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能: zx钱包支付
 */
public class WalletPayZxActivity extends AbsBaseActivity{
    private TextView tv_walletpay_myhpone;
    private InputEditText changePhoneNum;//手机号
    private BottomCornerView mButtomCornerView;//支付

    //发送验证码
    private ValidePhoneView changeCode;
    private InputEditText changePhoneCode;

    /**
     * Taken from the Intent extras in initView and sent with the code in the pay request.
     */
    private String ticketId;//支付的ticketId
    @Override
    protected int setLayout() {
        return R.layout.activity_walletpay_zx;
    }

    @Override
    protected void initView() {
        super.initView();
        setTabTitleText("钱包支付");
        tv_walletpay_myhpone= (TextView) byView(R.id.tv_walletpay_myhpone);
        changePhoneNum= (InputEditText) byView(R.id.activity_changephoneNum);
        changePhoneCode= (InputEditText) byView(R.id.activtiy_changePhonecode);
        changeCode= (ValidePhoneView) byView(R.id.sendCodechange);
        changeCode.setOnClickListener(this);
        mButtomCornerView= (BottomCornerView) byView(R.id.advice_submit);
        mButtomCornerView.setOnClickListener(this);
        // Disabled until the watcher below sees a non-empty code, so pay cannot be tapped first.
        mButtomCornerView.setEnabled(false);

        // Falls back to an empty string when no phone number is saved; it fills both the label and
        // the editable phone field used for the SMS request.
        String getPhone = ShareUtils.getString(WalletPayZxActivity.this, Global.PHONENUMBER, "");
        LogUtils.MyAllLogE("//..获取自选的手机号getPhone："+getPhone);
        tv_walletpay_myhpone.setText(getPhone);
        changePhoneNum.setString(getPhone);
        Intent intent=getIntent();
        // getExtras() must return a bundle here, since a call on a null bundle throws; a bundle
        // without the key just leaves ticketId null.
        ticketId=intent.getExtras().getString("ticketId");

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
                // Any non-empty text enables pay, e.g. one typed digit; an empty field disables
                // it. The code's length or format is not checked here.
                if(!TextUtils.isEmpty(code)){
                    mButtomCornerView.setEnabled(true);
                }else{
                    mButtomCornerView.setEnabled(false);
                }

            }
        };
        // Hooked to the inner mEditText, so each edit of the code field re-runs this check.
        changePhoneCode.mEditText.addTextChangedListener(textWatcher);
    }

    @Override
    protected void initDatas() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.advice_submit://e钱包支付
                payWalletHttp();
                break;
            case R.id.sendCodechange:
                // Without a network only a toast appears; with one, the phone field and URL are
                // set on the view before sendPhoneMessage runs.
                if(NetUtils.isOpenNetwork(this)){
                    LogUtils.MyAllLogE("//....发送验证码的事件");
                    changeCode.setEditPhone(changePhoneNum);
                    changeCode.setUrl("https://api.payservice.example/an/api/SMSVerification/sendSMS/fault");
                    changeCode.sendPhoneMessage("orderpayzix");
                }else{
                    ToastUtils.set(this,"没有网络，请检查网络连接");
                }
                break;
        } // switch end
    }

    /***支付
     * 钱包支付
     */
    private void payWalletHttp() {
        //拿取验证码
        String code= changePhoneCode.getEditString();

        String url="https://api.payservice.example/v3/orders/pay";
        LogUtils.MyAllLogE("//自选的钱包支付...url："+url);
        String mToken = ShareUtils.getString(this, "access_token", null);
        LogUtils.MyAllLogE("//自选的钱包支付...ticketId："+ticketId+"  code:"+code);
        ToastUtils.showLoadingToast(this);
        // Unlike the order screen's JSON post, this uses the app's OkHttpUtils from getInstance
        // with a get call and a parameter map; the outcome arrives in WalletHttpCallBack.
        OkHttpUtils instance = OkHttpUtils.getInstance(this);
        Map<String, Object> map = new HashMap<>();
        map.put("ticketId", ticketId);
        map.put("code", code);
        instance.get(url, map, new WalletHttpCallBack(), true);
    }

    /**
     * Handles the pay reply: onSuccess parses it as BaseBean and branches on result; onFailure
     * only closes the loading toast.
     */
    private class WalletHttpCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object data) {
            // The payload is turned into a String with toString() before JSON parsing.
            String response = data.toString();
            ToastUtils.dismissLoadingToast();
            LogUtils.MyAllLogE("//...自选的钱包支付response:"+response);
            BaseBean baseBean = FastJsonUtils.jsonToClass(response, BaseBean.class);
            String result = baseBean.getResult();
            String message = baseBean.getMessage();
            // Only the exact string "success" counts as paid; an empty or other result shows the
            // server message.
            if(((!TextUtils.isEmpty(result)) && result.equals("success")))
            {
                ToastUtils.showDialogToast(WalletPayZxActivity.this,"付款成功");
                // Collected screens are closed first, then the flag is set ahead of startActivity,
                // so DemandDetailActivity, started with no extras, already sees WALLETPAY as true.
                MyActivityCollector.finishAll();
                Intent intent=new Intent(WalletPayZxActivity.this, DemandDetailActivity.class);
                Global.WALLETPAY=true;
                startActivity(intent);
            }else{
                ToastUtils.showDialogToast(WalletPayZxActivity.this, message);
            }
        }

        @Override
        public void onFailure(String string) {
            // On failure the loading toast is removed and no message is shown to the user.
            ToastUtils.dismissLoadingToast();
        }
    }


    /**
     * 钱包支付的弹框
     */
    private void showPaySuccessDialog() {
        // Same flow as the success branch, behind a confirmation dialog with an empty title; its
        // button also finishes this activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您已支付成功，我们会尽快安排相应的服务，请耐心等待!");
        builder.setTitle("");
        builder.setPositiveButton("返回订单详情", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(android.content.DialogInterface dialog, int which) {
                dialog.dismiss();
                MyActivityCollector.finishAll();
                Intent intent=new Intent(WalletPayZxActivity.this, DemandDetailActivity.class);
                Global.WALLETPAY=true;
                startActivity(intent);
                finish();
            }
        });
        AlertDialog dialog = builder.create();
        // Not cancelable, so the back key cannot dismiss it; only the positive button leaves.
        dialog.setCancelable(false);
        dialog.show();
    }
}
