/*
 * Shows the user's wallet: the account balance, the credit quota with a circular progress bar, and
 * a banner for a remittance top-up that is under review or was rejected. initDatas fetches the
 * wallet once. onResume fetches again only when Global.WALLET_DETAILS has been set elsewhere, then
 * clears it. Each response goes through HttpDataCallBack to setHttpData, which parses an envelope
 * and then its body into WalletBean and updates the views. The isRecharge status it stores is
 * later handed to the recharge screen on click. The phone-call path uses PermissionGen:
 * callExpPhone asks for CALL_PHONE with request code 100, and the annotated callPhone or failPhone
 * runs on the outcome.
 */
package com.elrevex.gcs.anancustom.activity.mine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.bean.BaseBean;
import com.elrevex.gcs.anancustom.bean.minel.WalletBean;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.utils.ContactKfUtils;
import com.elrevex.gcs.anancustom.utils.DecimalUtils;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.elrevex.gcs.anancustom.view.CircleProgressBar;
import com.eldabex.act.RechangeYXActivity;
import com.eldabex.util.FSSCallbackListener;
import com.eldabex.util.FastJsonUtils;
import com.eldabex.util.MyActivityCollector;
import com.eldabex.util.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * 我的钱包
 */
public class WalletActivity extends AbsBaseActivity {


    private CircleProgressBar circleProgressBar;
    /**
     * Starts at 100 and is overwritten with a fraction such as 0.25 once both credit figures
     * arrive. Only that computed fraction, scaled by 100, ever reaches the progress bar.
     */
    private float creditRatio = 100.00f;
    private boolean flag = true;
    private TextView tv_wallet_money, tv_wallet_recharge;
    private TextView tv_wallet_remain_value, tv_wallet_usable_value;
    private RelativeLayout rl_wallet_detailed, rl_wallet_problem;
    private LinearLayout ll_wallet_quota;
    private LinearLayout ll_change_state;
    private TextView tv_rechange_confirmation;
    private TextView tv_rechange_fmb;
    /**
     * Top-up status from the last successful response ("0" under review, "2" rejected, per
     * setHttpData). It stays null until data has loaded and is forwarded unchanged to
     * RechangeYXActivity.
     */
    private String isRecharge;

    @Override
    protected int setLayout() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void initView() {
        super.initView();
        MyActivityCollector.addActivity(this);
        LogUtils.MyAllLogE("//...initView：");
        setTabTitleText("钱包");
        circleProgressBar = (CircleProgressBar) byView(R.id.circle_progressBar);
        tv_wallet_money = (TextView) byView(R.id.tv_wallet_money);
        tv_wallet_recharge = (TextView) byView(R.id.tv_wallet_recharge);
        tv_wallet_remain_value = (TextView) byView(R.id.tv_wallet_remain_value);
        tv_wallet_usable_value = (TextView) byView(R.id.tv_wallet_usable_value);
        rl_wallet_detailed = (RelativeLayout) byView(R.id.rl_wallet_detailed);
        rl_wallet_problem = (RelativeLayout) byView(R.id.rl_wallet_problem);
        ll_wallet_quota = (LinearLayout) byView(R.id.ll_wallet_quota);
        ll_change_state = (LinearLayout) byView(R.id.ll_change_state);
        tv_rechange_confirmation = (TextView) byView(R.id.tv_rechange_confirmation);
        tv_rechange_fmb = (TextView) byView(R.id.tv_rechange_fmb);
        // Every listener below points at this activity, so all taps end up in onClick's switch on
        // the view id.
        tv_wallet_recharge.setOnClickListener(this);
        rl_wallet_detailed.setOnClickListener(this);
        rl_wallet_problem.setOnClickListener(this);
        ll_change_state.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {
        getNetData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.MyAllLogE("//...onResume我的钱包："+ Global.WALLET_DETAILS);

        // Global.WALLET_DETAILS works as a one-shot refresh request. It is reset to false on every
        // resume, so each time it is set causes at most one extra fetch.
        if (Global.WALLET_DETAILS) {
            LogUtils.MyAllLogE("//...我的钱包WALLET_DETAILS："+ Global.WALLET_DETAILS);
            getNetData();
        }
        Global.WALLET_DETAILS = false;
    }


    private void getNetData() {
        // userId is null if it was never stored, and it is still sent as the only query parameter.
        String userId = ShareUtils.getString(this, Global.USER_ID, null);
        Intent intent = getIntent();
        String messageid = "";
        if (intent != null) {
            messageid = intent.getStringExtra("messageid");
        }
        String url;
        // When the launching intent carries a "messageid" extra, it is appended as the messageId
        // query parameter and Global.LOADTYPE is set to 2. Without it, the plain wallet endpoint
        // is used.
        if (!TextUtils.isEmpty(messageid)) {
            url = "https://api.company.example/server/v3/comsumer/myWallet?messageId=" + messageid;
            Global.LOADTYPE = 2;
        } else {
            url = "https://api.company.example/server/v3/comsumer/myWallet";
        }
        LogUtils.MyAllLogE("//...我的钱包url："+ url);
        ShareUtils.getString(this, "access_token", null);
        // The loading indicator shown here is dismissed either in setHttpData or in onFailure.
        ToastUtils.showLoadingToast(this);
        com.eldabex.util.OkHttpUtils instance = com.eldabex.util.OkHttpUtils.getInstance(this);
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        instance.get(url, map, new HttpDataCallBack(), true);
    }

    private class HttpDataCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object data) {
            // The raw payload is turned into a JSON string and parsed by setHttpData, which also
            // hides the loading indicator.
            String response = data.toString();
            setHttpData(response);
        }

        @Override
        public void onFailure(String string) {
            // Failure only hides the loading indicator. No message is shown and the views keep
            // their previous values.
            ToastUtils.dismissLoadingToast();
        }
    }

    /**
     * 数据请求接口回参数
     *
     * @param response
     */
    public void setHttpData(String response) {
        LogUtils.MyAllLogE("//...我的钱包response："+ response);
        ToastUtils.dismissLoadingToast();
        // The response is parsed in two stages: a BaseBean envelope with result, message and body,
        // then body as a WalletBean. If result is anything but "success", only a non-empty message
        // is shown; otherwise nothing happens.
        BaseBean baseBean = FastJsonUtils.jsonToClass(response, BaseBean.class);
        String result = baseBean.getResult();
        String message = baseBean.getMessage();
        if (!TextUtils.isEmpty(result) && result.equals("success")) {
            String body = baseBean.getBody();
            WalletBean walletBean = FastJsonUtils.jsonToClass(body, WalletBean.class);
            String accountMoney = walletBean.getMoney();
            String cmpMoney = walletBean.getCreditMoney();
            isRecharge = walletBean.getIsRecharge();
            String payMoney = walletBean.getPayMoney();
            // Banner rule: "0" shows it in color q with "confirming", "2" shows it in color h with
            // "failed", and any other or empty status hides it. The amount text is replaced only
            // when payMoney is non-empty, so an empty payMoney leaves the previous text in place.
            if (!TextUtils.isEmpty(isRecharge)) {
                if (isRecharge.equals("0")) {
                    //0-审核中
                    tv_rechange_confirmation.setTextColor(getResources().getColor(R.color.q));
                    tv_rechange_fmb.setTextColor(getResources().getColor(R.color.q));
                    ll_change_state.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(payMoney)) {
                        tv_rechange_confirmation.setText(DecimalUtils.setTextFormat(payMoney) + "汇款充值确认中...>>");
                    }
                } else if (isRecharge.equals("2")) {
                    //2-审核拒绝
                    tv_rechange_confirmation.setTextColor(getResources().getColor(R.color.h));
                    tv_rechange_fmb.setTextColor(getResources().getColor(R.color.h));
                    ll_change_state.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(payMoney)) {
                        tv_rechange_confirmation.setText(DecimalUtils.setTextFormat(payMoney) + "汇款充值失败 >>");
                    }
                } else {
                    ll_change_state.setVisibility(View.GONE);
                }
            } else {
                ll_change_state.setVisibility(View.GONE);
            }

            String cmpTotalMoney = walletBean.getCreditTotalMoney();
            if (!TextUtils.isEmpty(accountMoney)) {
                tv_wallet_money.setText(DecimalUtils.setTextFormat(accountMoney));
            }

            // -1.0 marks a missing value so the ratio step below can skip it.
            Double doubleCmpMoney = -1.0;
            if (!TextUtils.isEmpty(cmpMoney)) {
                tv_wallet_remain_value.setText(DecimalUtils.setTextFormat(cmpMoney));
                doubleCmpMoney = DecimalUtils.stringToDouble(cmpMoney);
                ll_wallet_quota.setVisibility(View.VISIBLE);
            } else {
                ll_wallet_quota.setVisibility(View.GONE);
            }

            Double doubleTotalMoney = -1.0;
            // This block runs after the cmpMoney block and overrides its visibility choice, so the
            // quota row's final state depends only on the total. For example, cmpMoney "50" with
            // total "0.00" ends hidden, because only the exact strings "0", "0.0" and "0.00" count
            // as zero.
            if (!TextUtils.isEmpty(cmpTotalMoney)) {
                tv_wallet_usable_value.setText(DecimalUtils.setTextFormat(cmpTotalMoney));
                doubleTotalMoney = DecimalUtils.stringToDouble(cmpTotalMoney);
                if (!cmpTotalMoney.equals("0") && !cmpTotalMoney.equals("0.0") && !cmpTotalMoney.equals("0.00")) {
                    ll_wallet_quota.setVisibility(View.VISIBLE);
                } else {
                    ll_wallet_quota.setVisibility(View.GONE);
                }
            } else {
                ll_wallet_quota.setVisibility(View.GONE);
            }

            // The ratio is drawn only when both figures were present and the total is non-zero,
            // which also avoids division by zero. Example: cmpMoney 250 and total 1000 give 0.25,
            // so setTargetPercent(25). Otherwise the bar keeps its earlier target.
            if (doubleTotalMoney != -1.0 && doubleTotalMoney != 0 && doubleCmpMoney != -1.0) {
                creditRatio = (float) (doubleCmpMoney / doubleTotalMoney);
                circleProgressBar.setTargetPercent(creditRatio * 100);
            }
        } else if (!TextUtils.isEmpty(message)) {
            ToastUtils.showDialogToast(this, message);
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles shared views first, for example the title-bar button id handled
        // below.
        super.onClick(v);
        switch (v.getId()) {

            case R.id.alltitle_liucheng:
                ContactKfUtils.openkefu(this);
                break;
            case R.id.tv_wallet_recharge:
                Bundle bundleRech=new Bundle();
                // isRecharge may still be null if the wallet has not loaded yet.
                bundleRech.putString("isRecharge",isRecharge);
                goTo(this, RechangeYXActivity.class,bundleRech);
                break;
            case R.id.rl_wallet_detailed:
                Intent in=new Intent(this, TradeDetailsActivity.class);
                startActivity(in);
                break;
            case R.id.rl_wallet_problem:
                Bundle bundle = new Bundle();
                bundle.putString("WOOID", "常见问题");
                goTo(this, HelpActivity.class, bundle);
                break;
            case R.id.ll_change_state:
                goTo(RemRechangeDetailsActivity.class);
                break;
            default:
                break;

        }
    }

    /**
     * 拨打电话
     */
    public void callExpPhone() {
        // Request code 100 links this request to the @PermissionSuccess and @PermissionFail
        // methods below, which PermissionGen picks by that code.
        PermissionGen.with(this)
                .addRequestCode(100)
                .permissions(Manifest.permission.CALL_PHONE)
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding the system result to PermissionGen is what makes it invoke callPhone or
        // failPhone. Without this, neither annotated method would run.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Runs only after CALL_PHONE is granted. ACTION_CALL dials right away instead of opening the
     * dialer, and the lint check is suppressed because the permission check happens through
     * PermissionGen, where lint cannot see it.
     */
    @PermissionSuccess(requestCode = 100)
    @SuppressLint("MissingPermission")
    public void callPhone() {
        Intent it = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + "400-000-0000");
        it.setData(data);
        startActivity(it);
    }

    @PermissionFail(requestCode = 100)
    public void failPhone() {
        // Runs when CALL_PHONE is denied for request code 100 and shows the phone_fail string.
        ToastUtils.showDialogToast(this, R.string.phone_fail);
    }

}
