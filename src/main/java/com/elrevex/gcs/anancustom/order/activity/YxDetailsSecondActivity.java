/*
 * Loads and shows the details of one preferred-service demand, identified by the "demandId" extra.
 * initDatas shows a loading toast, sends a GET with that id, and on a "success" envelope parses
 * the body into YxDetailsSecondBean and fills the text views bound in initView. Any other result
 * shows the envelope's message in a dialog. onClick sends three share-related clicks to
 * dispopwindow. getMyShareUrl sends a separate token-authenticated request whose response is only
 * logged.
 */
package com.elrevex.gcs.anancustom.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.app.DigitalApp;
import com.elrevex.gcs.anancustom.bean.BaseBean;
import com.elrevex.gcs.anancustom.bean.orders.YxDetailsSecondBean;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.NetUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.eldabex.util.FastJsonUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class YxDetailsSecondActivity extends AbsBaseActivity {


    /**
     * Text views filled from the demand response; fields missing from the response keep whatever
     * the layout sets.
     */
    private TextView tv_yxdetails_require_demandId;
    private TextView tv_yxdetails_ServiceName, tv_yxdetails_xuan_type;
    private TextView tv_yxdetails_money,tv_yxdetails_money_flag;
    private TextView tv_yxdetails_demandContent;
    private TextView tv_yxdetails_time;


    @Override
    protected int setLayout() {
        return R.layout.activity_yxdetails_second;
    }

    @Override
    protected void initView() {
        super.initView();
        tv_yxdetails_require_demandId = (TextView) byView(R.id.tv_yxdetails_require_demandId);
        tv_yxdetails_ServiceName = (TextView) byView(R.id.tv_yxdetails_ServiceName);
        tv_yxdetails_xuan_type = (TextView) byView(R.id.tv_yxdetails_xuan_type);
        tv_yxdetails_money = (TextView) byView(R.id.tv_yxdetails_money);
        tv_yxdetails_money_flag = (TextView) byView(R.id.tv_yxdetails_money_flag);
        tv_yxdetails_demandContent = (TextView) byView(R.id.tv_yxdetails_demandContent);
        tv_yxdetails_time = (TextView) byView(R.id.tv_yxdetails_time);
    }

    @Override
    protected void initDatas() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // getExtras must be non-null here; the id is then sent as the request's only parameter.
        final String demandId = extras.getString("demandId");

        //请求我的详情数据
        ToastUtils.showLoadingToast(YxDetailsSecondActivity.this);

        // The loading toast shown just above is dismissed in both callbacks, on error and on
        // response.
        String url = "https://api.platform.example//order/v3/demand";
        OkHttpUtils.get().url(url)
                .addParams("demandId", demandId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.dismissLoadingToast();
                DigitalApp.netWorkErrorTips(e.getMessage());
                LogUtils.MyAllLogE("//...优选的第二个订单详情onError：" + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                ToastUtils.dismissLoadingToast();
                LogUtils.MyAllLogE("//...优选的第二个订单详情response：" + response);
                // The response is first read as a generic envelope with result, message and body,
                // and only the body is parsed into the demand bean.
                BaseBean baseBean = FastJsonUtils.jsonToClass(response, BaseBean.class);
                String result = baseBean.getResult();
                String message = baseBean.getMessage();
                // Only the exact string "success" counts as success, and the empty check guards
                // against a missing result.
                if (!TextUtils.isEmpty(result) && result.equals("success")) {
                    YxDetailsSecondBean yxBean = FastJsonUtils.jsonToClass(baseBean.getBody(), YxDetailsSecondBean.class);
                    String getDemandId = yxBean.getDemandId();
                    // Each field is written only when it is non-empty, so an empty value never
                    // blanks the text the layout supplies.
                    if (!TextUtils.isEmpty(getDemandId)) {
                        tv_yxdetails_require_demandId.setText("需求号：" + getDemandId);
                    }
                    String demandServiceName = yxBean.getDemandServiceName();
                    if (!TextUtils.isEmpty(demandServiceName)) {
                        tv_yxdetails_ServiceName.setText(demandServiceName);
                    }
                    yxBean.getPlatformSourceFlag();

                    String demandPrice = yxBean.getDemandPrice();
                    // With no price, both the amount and its flag view are hidden rather than
                    // shown empty.
                    if (!TextUtils.isEmpty(demandPrice)) {
                        tv_yxdetails_money.setText(demandPrice);
                    } else {
                        tv_yxdetails_money.setVisibility(View.GONE);
                        tv_yxdetails_money_flag.setVisibility(View.GONE);
                    }
                    String demandContent = yxBean.getDemandContent();
                    if (!TextUtils.isEmpty(demandContent)) {
                        tv_yxdetails_demandContent.setText(demandContent);
                    }
                    String createDate = yxBean.getCreateDate();
                    // Everything from the last colon onward is cut off, so "12:05:33" becomes
                    // "12:05".
                    if (!TextUtils.isEmpty(createDate) && createDate.contains(":")) {
                        //把秒减掉
                        String subTime = createDate.substring(0, createDate.lastIndexOf(":"));
                        tv_yxdetails_time.setText(subTime);
                    } else {
                        // A date with no colon is shown unchanged.
                        tv_yxdetails_time.setText(createDate);
                    }

                } else {
                    // On a non-success result the server's message is shown in a dialog, and no
                    // views are changed.
                    ToastUtils.showDialogToast(YxDetailsSecondActivity.this, message);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // This title click is matched but does nothing.
            case R.id.alltitle_liucheng:
                break;
            // All three share-panel clicks, friend, moments and cancel, lead to the same
            // dispopwindow call.
            case R.id.shareapp_ll_friend:
                dispopwindow();
                break;
            case R.id.shareapp_ll_moments:
                dispopwindow();
                break;
            case R.id.shareapp_cancel:
                dispopwindow();
                break;
        }
    }


    /**
     * 获取我的分享连接地址
     */
    public void getMyShareUrl() {
        // With no network this method returns without a request or any toast.
        if (NetUtils.isOpenNetwork(this)) {
            // The access token is read from shared preferences (null if it was never stored) and
            // sent as a request header.
            String token = ShareUtils.getString(DigitalApp.context, "access_token", null);
            ToastUtils.showLoadingToast(YxDetailsSecondActivity.this);
            String ticketNo = "";
            String from = "service";

            String url = "https://api.platform.example/server/shareTicket/generateOrderTemplet";
            LogUtils.MyAllLogE("///getMyShareUrl...url:" + url);
            OkHttpUtils.get()
                    .url(url)
                    .addParams("ticketNo", ticketNo)
                    .addParams("from", from)
                    .addHeader("access_token", token)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    LogUtils.MyAllLogE("///getMyShareUrl。。。。。。。onError");
                    ToastUtils.dismissLoadingToast();
                    DigitalApp.netWorkErrorTips(e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    // The response is only logged after the loading toast is dismissed, and
                    // nothing on screen changes.
                    ToastUtils.dismissLoadingToast();
                    LogUtils.MyAllLogE("///response。。。。。。。response:" + response);
                }
            });
        }
    }
}
