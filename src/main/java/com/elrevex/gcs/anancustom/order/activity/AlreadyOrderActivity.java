/*
 * Shows the details of an order that has already been generated. It reads a ticketId from the
 * launching Intent and shows a loading toast. It then sends a GET request carrying the stored
 * access_token header, and fills the text views from the parsed reply. The views are bound in
 * initView, and the asynchronous callback in initDatas writes to them, so initView must have run
 * before the response arrives.
 */
package com.elrevex.gcs.anancustom.order.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.app.DigitalApp;
import com.elrevex.gcs.anancustom.bean.BaseBean;
import com.elrevex.gcs.anancustom.bean.orders.AlreadyOrderBean;
import com.elrevex.gcs.anancustom.utils.DecimalUtils;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.eldabex.util.FastJsonUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 已生成订单详情
 */
public class AlreadyOrderActivity extends AbsBaseActivity {

    /**
     * Each view is looked up once in initView and written only from the success branch of the
     * response callback; a view whose value comes back empty keeps whatever text the layout gave
     * it.
     */
    private TextView tv_already_serviceType,tv_already_orderSum,tv_already_serviceName,tv_already_workTime,
            tv_already_productDetail,tv_already_serviceContent,tv_already_userName,tv_already_phoneNumber,tv_already_address,
    tv_already_createTime;

    /**
     * Supplies the layout resource whose child views initView then finds by id.
     */
    @Override
    protected int setLayout() {
        return R.layout.activity_already_order;
    }

    @Override
    protected void initView() {
        super.initView();
        setTabTitleText("已生成订单");
        tv_already_serviceType = byView(R.id.tv_already_serviceType);           //服务类型
        tv_already_orderSum = byView(R.id.tv_already_orderSum);                 //订单金额
        tv_already_serviceName = byView(R.id.tv_already_serviceName);           //服务名称
        tv_already_workTime = byView(R.id.tv_already_workTime);                 //工作时间
        tv_already_productDetail = byView(R.id.tv_already_productDetail);       //产品详情
        tv_already_serviceContent = byView(R.id.tv_already_serviceContent);     //要求
        tv_already_userName = byView(R.id.tv_already_userName);                 //用户姓名
        tv_already_phoneNumber = byView(R.id.tv_already_phoneNumber);           //联系电话
        tv_already_address = byView(R.id.tv_already_address); //地址
        tv_already_createTime = byView(R.id.tv_already_createTime); //创建时间

    }

    @Override
    protected void initDatas() {
        // getExtras() is dereferenced directly, so the launching code has to put a "ticketId"
        // extra on the Intent.
        Intent intent = getIntent();
        String ticketId = intent.getExtras().getString("ticketId");
        ToastUtils.showLoadingToast(AlreadyOrderActivity.this);
        String url = "https://api.orders.example/order/v3/orderInfo";
        LogUtils.MyAllLogE("//已生成订单ticketId:"+ticketId);
        LogUtils.MyAllLogE("//已生成订单url:"+url);
        // The token is read from ShareUtils under "access_token" with a null default, and sent as
        // a request header rather than a query parameter.
        String access_token = ShareUtils.getString(this, "access_token", null);
        // The call is asynchronous: initDatas returns at once, and the views are filled later when
        // one of the two callbacks below runs.
        OkHttpUtils.get()
                .url(url)
                .addParams("ticketId", ticketId)
                .addHeader("access_token",access_token)
                .build()
                .execute(new StringCallback() {
                    // On a network failure, the exception message goes to the app-wide tip and to
                    // the log; no view is changed here.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DigitalApp.netWorkErrorTips(e.getMessage());
                        LogUtils.MyAllLogE("//...优选的已生成订单详情onError："+e.getMessage());
                    }

                    // The loading toast opened in initDatas is dismissed first, before parsing.
                    // The reply is a BaseBean wrapper whose body string is parsed a second time
                    // into AlreadyOrderBean, but only when result equals "success".
                    @Override
                    public void onResponse(String response, int id) {
                        ToastUtils.dismissLoadingToast();
                        LogUtils.MyAllLogE("//...优选的已生成订单详情response："+response);
                        BaseBean baseBean = FastJsonUtils.jsonToClass(response, BaseBean.class);
                        String result = baseBean.getResult();
                        String message = baseBean.getMessage();
                        // TextUtils.isEmpty covers a null result, so equals is only reached on a
                        // non-empty string.
                        if (!TextUtils.isEmpty(result) && result.equals("success")) {
                            AlreadyOrderBean orderBean = FastJsonUtils.jsonToClass(baseBean.getBody(), AlreadyOrderBean.class);
                            String serviceType = orderBean.getServiceType();
                            // This check, and each one after it, sets a field only when it is
                            // non-null and non-empty, so a missing field never overwrites the
                            // layout text.
                            if(!TextUtils.isEmpty(serviceType)){
                                tv_already_serviceType.setText(serviceType);
                            }
                            String orderSum = orderBean.getOrderSum();
                            if(!TextUtils.isEmpty(orderSum)){
                                // The raw amount string goes through DecimalUtils.format2Decimal,
                                // and the ¥ sign is prepended only after formatting.
                                String formatorderSum = DecimalUtils.format2Decimal(orderSum);
                                tv_already_orderSum.setText("¥"+ formatorderSum);
                            }
                            String projectName = orderBean.getProjectName();
                            if(!TextUtils.isEmpty(projectName)){
                                tv_already_serviceName.setText(projectName);
                            }
                            String workTime = orderBean.getWorkTime();
                            if(!TextUtils.isEmpty(workTime)){
                                tv_already_workTime.setText(workTime);
                            }
                            String productDetail = orderBean.getProductDetail();
                            if(!TextUtils.isEmpty(productDetail)){
                                tv_already_productDetail.setText(productDetail);
                            }
                            String serviceContent = orderBean.getServiceContent();
                            if(!TextUtils.isEmpty(serviceContent)){
                                tv_already_serviceContent.setText(serviceContent);
                            }
                            String userName = orderBean.getUserName();
                            if(!TextUtils.isEmpty(userName)){
                                tv_already_userName.setText(userName);
                            }
                            String phoneNumber = orderBean.getPhoneNumber();
                            if(!TextUtils.isEmpty(phoneNumber)){
                                tv_already_phoneNumber.setText(phoneNumber);
                            }
                            String address = orderBean.getAddress();
                            if(!TextUtils.isEmpty(address)){
                                tv_already_address.setText(address);
                            }
                            //创建时间，去掉秒数尾巴
                            String createTime = orderBean.getCreateTime();
                            // The text is cut at the last colon to drop the seconds: for
                            // "12:30:45", lastIndexOf(":") is 5 and substring(0, 5) gives "12:30".
                            // A value with a single colon, such as "12:30", would become "12".
                            if(!TextUtils.isEmpty(createTime) && createTime.contains(":")){
                                String subTime = createTime.substring(0, createTime.lastIndexOf(":"));
                                tv_already_createTime.setText(subTime);
                            }else{
                                // Reached when createTime is null, empty or has no colon; the
                                // value is then passed to setText unchanged.
                                tv_already_createTime.setText(createTime);
                            }

                        }else{
                            // When result is anything other than "success", the server's message
                            // is shown in a dialog toast, and every view keeps its current text.
                            ToastUtils.showDialogToast(AlreadyOrderActivity.this,message);
                        }
                    }
                });

    }
}
