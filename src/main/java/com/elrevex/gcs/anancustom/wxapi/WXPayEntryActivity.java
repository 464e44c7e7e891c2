/*
 * Receives the WeChat SDK's payment response, saves it in static fields on CommonUtil and routes
 * the result by error code and by a marker saved in preferences. On success the marker picks one
 * of three paths: confirm a member purchase, generate an order for a ticket, or just set
 * Global.WALLETPAY and close. Each confirmation path sends a GET to the backend through
 * OkHttpUtils, with the access token from preferences as a header. The ticket path opens the
 * demand detail screen. The member path shows a centered popup whose button opens the gold member
 * screen. The popup and its inflated view are kept in fields so the click and dismiss handlers can
 * reach them after the response callback returns.
 */
package com.elrevex.gcs.anancustom.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.app.DigitalApp;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.mine.activity.GoldMemberActivity;
import com.elrevex.gcs.anancustom.order.DemandDetailActivity;
import com.elrevex.gcs.anancustom.utils.DensityUtil;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.NetUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.eldabex.util.CommonUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信 个人选择支付完成后的 回调类
 * ClassName:WXPayEntryActivity
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
    private IWXAPI api;
    /**
     * Created by setCenterPopWin and null until then; the start-tour click handler dismisses it,
     * so that handler only works after a popup has been shown.
     */
    protected android.widget.PopupWindow needPhotopop;
    /**
     * Content view inflated by setCenterPopWin; the member path looks up child views in it right
     * after that call, so the popup must be built before any findViewById on it.
     */
    public  View                          popview;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.pay_result);

        // The SDK object is built with the app's WeChat id; handleIntent reads the launching
        // intent and calls back onReq or onResp on this activity.
        api = WXAPIFactory.createWXAPI(this, DigitalApp.WECHAT_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the new WeChat result rather
        // than the one that first created this instance.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // 旧版支付页面（com.eldabex.act）在 onResume 里读取微信支付结果
        CommonUtil.baseresq = resp;
        // Both static fields are set before the type check, so even a response that is not a
        // payment overwrites them.
        CommonUtil.isFromWx = true;
        // Only payment responses are acted on; for any other type the activity stays open with the
        // pay_result layout.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (resp.errCode) {
                case 0:
                    ToastUtils.showDialogToast(WXPayEntryActivity.this, R.string.pay_success);
                    LogUtils.MyAllLogE("//..支付成功。。。");
                    // Defaults to an empty string, so when no marker was saved the code falls
                    // through to the plain wallet branch below.
                    String  member_back = ShareUtils.getString(WXPayEntryActivity.this,"weixin_back_member","");
                    if (!TextUtils.isEmpty(member_back) && member_back.equals("weixin_back_member")) {
                        LogUtils.MyAllLogE("//..会员支付成功。。。");
                        paySuccessMemberData();
                    } else if (!TextUtils.isEmpty(member_back) && member_back.equals("weixin_back_zixuan")) {
                        LogUtils.MyAllLogE("//..非会员支付成功。。。");
                        paySuccessData();
                    }else {
                        // With no recognised marker, no server call is made; the flag is set and
                        // the screen closes at once.
                        Global.WALLETPAY =true;
                        finish();
                    }

                    break;
                case -1:
                    ToastUtils.showDialogToast(WXPayEntryActivity.this, R.string.pay_fail);
                    finish();
                    break;
                case -2:
                    ToastUtils.showDialogToast(WXPayEntryActivity.this, R.string.pay_cancel);
                    finish();
                    break;
                // Any error code other than 0, -1 or -2 shows nothing and leaves the activity
                // open.
                default:

                    break;
            }
        }
    }

    /**支付成功，请求数据，并请求成功之后跳转到  详情页面*/
    private void paySuccessData() {
        // When offline, the else branch shows a network error and closes the screen without
        // telling the server about the payment.
        boolean isNetworkAvailable = NetUtils.isOpenNetwork(WXPayEntryActivity.this);
        if (isNetworkAvailable) {
            String mAccess_token = ShareUtils.getString(WXPayEntryActivity.this, "access_token", null);
            // Declared final so the anonymous callback can build the status key from it after the
            // request returns.
            final String ticketId  = ShareUtils.getString(WXPayEntryActivity.this,"ticketIdPayPage",null);
            // A GET request with ticketId and payType as query parameters; the result arrives
            // asynchronously in one of the two callbacks below.
            OkHttpUtils
                    .get()
                    .url("https://api.service.example/server/generateOrder")
                    .addParams("ticketId", ticketId)
                    .addParams("payType", "WeChatPay")
                    .addHeader("access_token", mAccess_token)
                    .addHeader("Content-type", "application/json")
                    .build()
                    .execute(new StringCallback() {
                         @Override
                         public void onError(Call call, Exception e, int id) {
                             // On a transport failure the user sees the error tip and the screen
                             // closes, so no retry happens from here.
                             DigitalApp.netWorkErrorTips(e.getMessage());
                             finish();
                         }

                         @Override
                         public void onResponse(String response, int id) {
                             try {
                                 JSONObject json = new JSONObject(response);
                                 if (json.optString("result").equals("success")) {
                                     // Clears the stored status for this ticket, whose key is the
                                     // id with "status" appended; for ticket "42" the key is
                                     // "42status".
                                     ShareUtils.setString(WXPayEntryActivity.this,ticketId+"status","");
                                     Global.WALLETPAY = true;
                                     goTo(WXPayEntryActivity.this,DemandDetailActivity.class);
                                     ToastUtils.showDialogToast(WXPayEntryActivity.this, R.string.pay_success);
                                 } else {
                                     ToastUtils.showDialogToast(WXPayEntryActivity.this, R.string.pay_fail);
                                 }
                             } catch (JSONException e) {
                                 e.printStackTrace();
                             }
                             // Runs after success, after a "result" other than "success", and
                             // after a parse failure alike, so the activity always closes once a
                             // response arrives.
                             finish();
                         }
                     });
        } else {
            ToastUtils.showDialogToast(WXPayEntryActivity.this, R.string.net_error);
            finish();
        }
    }

    /**页面跳转*/
    protected void goTo(Context context, Class<? extends Activity> cls) {
        // The given context is used only to build the intent; the launch itself always goes
        // through this activity's startActivity.
        Intent intent = new Intent(context, cls);
        startActivity(intent);
    }

    /**    * 注册成为会员的支付成功    */
    private void paySuccessMemberData() {
        String mAccess_token = ShareUtils.getString(WXPayEntryActivity.this, "access_token", "");
        String memberId      = ShareUtils.getString(WXPayEntryActivity.this, "memberId", "");
        LogUtils.MyAllLogE("");
        // Unlike paySuccessData, neither the offline branch nor the error callback below calls
        // finish, so the activity stays open in those cases.
        boolean isNetworkAvailable = NetUtils.isOpenNetwork(WXPayEntryActivity.this);
        if (isNetworkAvailable) {
            OkHttpUtils
                    .get()
                    .url("https://api.service.example/member/memberCenter/generateOrder")
                    .addParams("memberId", memberId)
                    .addHeader("access_token", mAccess_token)
                    .addHeader("Content-type", "application/json")
                    .build()
                    .execute(new StringCallback() {
                        @Override

                        public void onError(Call call, Exception e, int id) {
                            LogUtils.MyAllLogE(""+e.getMessage());
                            // Only the error tip is shown; the stored member flag is not changed
                            // here.
                            DigitalApp.netWorkErrorTips(e.getMessage());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtils.MyAllLogE("//.微信回调.成功response："+response);
                            try {
                                JSONObject json = new JSONObject(response);
                                if (json.optString("result").equals("success")) {
                                    // 250 dp is converted to pixels for the current screen density
                                    // and used as both width and height, giving a square popup.
                                    int getValue   = DensityUtil.dip2px(WXPayEntryActivity.this, 250);
                                    final String intent_flag = ShareUtils.getString(WXPayEntryActivity.this, "intent_flag", "");
                                    LogUtils.MyAllLogE(""+intent_flag);
                                    // The user is marked as a member before the intent flag is
                                    // checked, so this happens for every successful response.
                                    ShareUtils.setString(WXPayEntryActivity.this, Global.ISMEMBERCODE, "1");
                                    // value_membercenter shows the gold card popup; value_renew
                                    // shows the renewal popup and fills in the due date saved in
                                    // preferences.
                                    if (intent_flag.equals("value_membercenter")) {
                                        setCenterPopWin(R.layout.item_popwin_goldcard_member, getValue, getValue, 0, 0, false);
                                    } else if (intent_flag.equals("value_renew")) {
                                        setCenterPopWin(R.layout.item_popwin_renew, getValue, getValue, 0, 0, false);
                                        TextView item_member_date = (TextView) popview.findViewById(R.id.item_member_date);
                                        String memberDueDay = ShareUtils.getString(WXPayEntryActivity.this, "memberDueDay", "");
                                        item_member_date.setText(""+memberDueDay);
                                    }
                                    TextView item_start_tour = (TextView) popview.findViewById(R.id.item_start_tour);

                                    // Dismissing first lets the dismiss listener restore the
                                    // window alpha before the gold member screen opens.
                                    item_start_tour.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            needPhotopop.dismiss();
                                             goTo(WXPayEntryActivity.this, GoldMemberActivity.class);
                                        }
                                    });
                                } else {
                                    // A response whose "result" is not "success" only shows the
                                    // failure toast; the popup is not shown and the member flag is
                                    // left unchanged.
                                    ToastUtils.showDialogToast(WXPayEntryActivity.this, R.string.pay_fail);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            ToastUtils.showDialogToast(WXPayEntryActivity.this, R.string.net_error);
        }
    }
    /**            * 设置屏幕中间弹框            */
    public void setCenterPopWin(int layout, int width, int height, int x, int y, boolean isClickOutside) {
        // Inflated with a null parent, so the popup size comes from setWidth and setHeight rather
        // than from the layout's root parameters.
        popview = LayoutInflater.from(WXPayEntryActivity.this).inflate(layout, null);
        needPhotopop = new android.widget.PopupWindow();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);// 获取屏幕分辩率
        needPhotopop.setHeight(height);
        needPhotopop.setWidth(width);
        needPhotopop.setContentView(popview);
        // A fully transparent background, so only the inflated layout is visible inside the
        // popup's bounds.
        ColorDrawable dw = new ColorDrawable(0);
        needPhotopop.setBackgroundDrawable(dw);
        needPhotopop.setOutsideTouchable(isClickOutside);
        needPhotopop.setTouchable(true);
        // Focusable lets the popup take key events, so the back key dismisses it instead of
        // closing the activity.
        needPhotopop.setFocusable(true);
        //设置PopupWindow之外的背景透明度
        backgroundAlpha(0.5f);
        // Centered on the window this view belongs to, shifted by x and y; the member path passes
        // 0, 0.
        needPhotopop.showAtLocation(popview, Gravity.CENTER, x, y);
        // The listener is attached after showing, and it undoes the 0.5 dimming whenever the popup
        // closes, however it closes.
        needPhotopop.setOnDismissListener(new popupDismissListener());
    }
    /**窗口消失时，让背景透明度恢复*/
    class popupDismissListener implements android.widget.PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }
    /**背景透明度设置*/
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, so 0.5 makes the screen behind the popup
        // half transparent and 1f restores it.
        WindowManager.LayoutParams lp = getWindow()
                .getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

}
