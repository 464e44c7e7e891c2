/*
 * Shows one invoice's detail screen. It loads the invoice by id, fills the amount, worker, time
 * and status-history views, and picks the bottom actions from the current status node. Loading
 * runs getNetData, then HttpDataCallBack, then setNetData, which keeps the parsed invoice in
 * mInvoice and its id in mCurrentInvoiceId; action requests and the reloads after them use that
 * stored id. The bottom-left button's text is both what the user sees and the dispatch key:
 * setNetData writes one of three labels, and onClick picks the withdraw, withdraw-application or
 * reopen flow by comparing that text. The status-list adapter calls back into this activity for
 * offline pickup, urging and calling the courier.
 */
package com.elrevex.gcs.anancustom.activity.mine.fp;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.achuanxin.ChatActivity;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.activity.MainActivity;
import com.elrevex.gcs.anancustom.adapter.minel.fp.ExpressInfoAdapter;
import com.elrevex.gcs.anancustom.bean.fp.InvoiceBean;
import com.elrevex.gcs.anancustom.bean.fp.InvoiceStatus;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.order.DemandDetailActivity;
import com.elrevex.gcs.anancustom.utils.ActivityCollector;
import com.elrevex.gcs.anancustom.utils.ContactKfUtils;
import com.elrevex.gcs.anancustom.utils.DecimalUtils;
import com.elrevex.gcs.anancustom.utils.DensityUtil;
import com.elrevex.gcs.anancustom.utils.DialogUtils;
import com.elrevex.gcs.anancustom.utils.InflateUtils;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.NetUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.elrevex.gcs.anancustom.view.BottomWhiteBgView;
import com.elrevex.gcs.anancustom.view.FullyLinearLayoutManager;
import com.google.gson.Gson;
import com.hyphenate.chat.EMMessage;
import com.loopeer.shadow.ShadowView;
import com.eldabex.util.FSSCallbackListener;
import com.eldabex.util.OkHttpUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the adapter's IOfflineExpress callbacks, so buttons inside status rows reach the
 * network calls and the phone-permission flow below.
 */
public class InvoiceDetailActivity extends AbsBaseActivity implements ExpressInfoAdapter.IOfflineExpress {

    @Override
    protected int setLayout() {
        return R.layout.activity_invoice_detail;
    }

    private RecyclerView mRecyclerView;
    private ExpressInfoAdapter expressInfoAdapter;
    /**
     * mTxtWorker shows worker names for ordinary invoices, while mTxtWorker_ssf gets the
     * membership-fee label instead when isMemberCode is "1".
     */
    private TextView mTxtPrice, mTxtWorker,mTxtWorker_ssf, mTxtTime, mTxtTypeInvoice;
    /**
     * Visible only when the loaded invoice has a non-empty remind text; hidden otherwise.
     */
    private TextView mTxtAutoCheckTips;

    /**
     * Status nodes from the last load, reversed for display and then handed to the adapter, so the
     * adapter and this field hold the same list object.
     */
    private List<InvoiceStatus> mInvoiceStatuses;

    /**
     * The action bar and mEmptyView are shown and hidden together, so the spacer below the content
     * follows the bar.
     */
    private LinearLayout mLlBot;
    /**
     * mTxtReopenInvoice and mTxtCheckInvoice are the left and right buttons of mBottomWhiteBgView,
     * not separate views from the layout.
     */
    private TextView mTxtReopenInvoice, mTxtCheckInvoice,tv_space;
    private BottomWhiteBgView mBottomWhiteBgView;

    /**
     * Set by callExpPhone and read later by callPhone, once the call permission has been granted.
     */
    private String mExpPhone;
    /**
     * A new window replaces this one each time the contact menu opens; the row click handlers
     * dismiss whichever one is current.
     */
    private PopupWindow mPopupWindow;
    private RelativeLayout mRlTab;
    private View mEmptyView;

    /**
     * Used for the first load and for pull-to-refresh until a load has succeeded. Later requests
     * use mCurrentInvoiceId.
     */
    private String mIntentInvoiceId;//上个界面传过来的发票id
    /**
     * Set from the invoiceId in each successful response and empty until then; pull-to-refresh
     * falls back to mIntentInvoiceId, and checkInvoice, offlineExpress and onActivityResult check
     * it before sending.
     */
    private String mCurrentInvoiceId;//当前使用的发票id
    /**
     * applyType is sent with every request this screen makes, isMemberCode "1" switches the worker
     * label and the info-card target, and memberId is copied from the loaded invoice.
     */
    private String isMemberCode,applyType,memberId,applyExpenseType;

    /**
     * Its refreshing flag also tells getNetData whether to show the loading toast, so a pull
     * gesture shows only the spinner.
     */
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The reason screen must return this same value as its result code for onActivityResult to
     * reload.
     */
    private static final int CANCEL_REQUEST_CODE = 101;//重开申请请求码
    /**
     * Reloads only when paired with result code EXPRESS_REQUEST_CODE + 1 (103) in
     * onActivityResult; any other result code for this request is ignored.
     */
    public static final int EXPRESS_REQUEST_CODE = 102;//验收发票、快递中请求码
    /**
     * Null until the first successful load; the info-card and contact handlers check it, and the
     * reopen branch relies on that label being set only after a load.
     */
    private InvoiceBean mInvoice;

    /**
     * Binds the views and sets the bottom bar's starting state: the left button is visible and
     * labelled withdraw invoice, the right button is hidden, until setNetData adjusts both from
     * the status.
     */
    @Override
    protected void initView() {
        super.initView();
        mEmptyView = byView(R.id.bottom_view);
        mBottomWhiteBgView = byView(R.id.invoice_detail_bottom_white);
        mTxtAutoCheckTips = byView(R.id.activity_invoice_detail_tv_auto_check);
        swipeRefreshLayout = byView(R.id.activity_invoice_detail_swipe);
        mRlTab = byView(R.id.activity_invoice_detail_rl_tab);

        //发票信息
        ShadowView rlInvoiceDetail = byView(R.id.activity_invoice_detail_sv_info);
        // Tapping the info card opens the invoice list, the member detail or the ticket detail,
        // depending on how many ticket ids the invoice has.
        rlInvoiceDetail.setOnClickListener(this);
        mTxtPrice = byView(R.id.activity_invoice_detail_tv_price);
        mTxtWorker = byView(R.id.activity_invoice_detail_tv_service);
        mTxtWorker_ssf = byView(R.id.activity_invoice_detail_tv_ssf);
        mTxtTime = byView(R.id.activity_invoice_detail_tv_time);

        //发票详情
        mRecyclerView = byView(R.id.activity_invoice_detail_recyclerview);

        //重开发票
        mTxtReopenInvoice = mBottomWhiteBgView.textViewLeft;
        //底部操作栏
        mLlBot = byView(R.id.activity_invoice_detail_ll_bot);
        mTxtCheckInvoice = mBottomWhiteBgView.textViewRight;
        // Both bottom buttons route to onClick, which tells them apart by their view ids
        // btn_white_text_left and btn_white_text_right.
        mTxtReopenInvoice.setOnClickListener(this);
        mTxtCheckInvoice.setOnClickListener(this);
        mBottomWhiteBgView.setLeftVisible(true);
        mBottomWhiteBgView.setTextViewLeft("撤回发票");
        mTxtCheckInvoice.setVisibility(View.GONE);
        tv_space = byView(R.id.activity_invoice_detail_tv_space);
        mTxtTypeInvoice = byView(R.id.activity_invoice_detail_tv_type);
    }

    /**
     * Sets up the title bar, reads the launch extras, sends the first load and wires
     * pull-to-refresh. The amount label is chosen here, before any response arrives.
     */
    @Override
    protected void initDatas() {
        setTabTitleText("发票详情");
        setTabBackVisible(true);
        setTabRightImageIsVisible(true);
        setTabRightImageResource(R.mipmap.kf_icon);


        Intent intentData = getIntent();
        if (intentData != null) {
            Bundle bundle = intentData.getExtras();
            if (bundle != null) {
                //接收上个界面传过来的发票id
                mIntentInvoiceId = bundle.getString("invoiceId");
                //获取是否会员债券的标识符（0或1，1会员债券使用 服务费）
                isMemberCode = bundle.getString("isMemberCode", "");
                applyType = bundle.getString("applyType");
                applyExpenseType = bundle.getString("applyExpenseType");
                // Only the exact value "1" selects the service-fee label; null, empty or any other
                // value shows the invoice-amount label. The spacer is INVISIBLE, keeping its
                // space, in the first case and GONE in the second.
                if(!TextUtils.isEmpty(applyExpenseType)&&applyExpenseType.equals("1")){
                    //applyExpenseType:申请费用类型 （1表示是服务费，其他的是发票金额）
                    mTxtTypeInvoice.setText("服务费:");
                    mTxtTypeInvoice.setTextColor(getResources().getColor(R.color.h));
                    tv_space.setVisibility(View.INVISIBLE);
                }else{
                    mTxtTypeInvoice.setText("发票金额:");
                    tv_space.setVisibility(View.GONE);
                    mTxtTypeInvoice.setTextColor(getResources().getColor(R.color.a));
                }
                // With no id in the extras no first request is made, and the page stays empty
                // until an id arrives through onNewIntent.
                if (!TextUtils.isEmpty(mIntentInvoiceId)) {
                    getNetData(mIntentInvoiceId);
                }
            }
        }

        mInvoiceStatuses = new ArrayList<>();


        //仅适用于recyclerview嵌套scrollview中
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(this);//防止内置recyclerview的滚动冲突
        mRecyclerView.setLayoutManager(manager);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh uses the id from the last successful load. Before any load has
                // succeeded, it uses the id from the intent.
                getNetData(!TextUtils.isEmpty(mCurrentInvoiceId) ? mCurrentInvoiceId : mIntentInvoiceId);
            }
        });

    }

    /**
     * Handles a re-launch of an existing instance: the new intent replaces the old one and its id
     * is loaded at once. Only applyType is re-read; isMemberCode and applyExpenseType keep their
     * first values, and mIntentInvoiceId is not changed.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that later getIntent() calls see the new extras.
        setIntent(intent);
        LogUtils.MyAllLogE("发票详情。。。。onNewIntent...方法");
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                //接收上个界面传过来的发票id
                String invoiceId = bundle.getString("invoiceId");
                applyType = bundle.getString("applyType");
                if (!TextUtils.isEmpty(invoiceId)) {
                    getNetData(invoiceId);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.MyAllLogE("发票详情。。。。onResume...方法");
    }



    /**
     * Sends the detail request for the given id and returns at once; the response reaches
     * setNetData through HttpDataCallBack. With the network down or no access token stored,
     * nothing is sent and no message appears; only the refresh spinner is stopped.
     */
    private void getNetData(String invoiceId) {
        String token = ShareUtils.getString(this, "access_token", null);
        if (NetUtils.isOpenNetwork(this)) {
            if (!TextUtils.isEmpty(token)) {
                // A pull-to-refresh already shows its spinner, so the loading toast appears only
                // for loads started in code.
                if (!swipeRefreshLayout.isRefreshing()) {
                    ToastUtils.showLoadingToast(this);
                }
                OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(this);
                Map<String, Object> params = new HashMap<>();
                params.put("invoiceId", invoiceId);
                params.put("applyType", applyType);
                String url = "https://api.service.example/v3/invoice/customer/detail";
                okHttpUtils.get(url, params, new HttpDataCallBack(), true);
                return;
            }
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Parses one detail response and redraws the page. The loading indicators are cleared first,
     * so they end even when the body can't be parsed; a JSONException only prints its trace and
     * leaves the earlier content on screen. A result other than success shows the server message
     * in a dialog toast.
     */
    public void setNetData(String response) {
        LogUtils.MyAllLogE("//InvoiceDetailActivity.....response:" + response);
        ToastUtils.dismissLoadingToast();
        ToastUtils.dismissLoadingToast();
        ToastUtils.dismissLoadingToast();
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        try {
            JSONObject object = new JSONObject(response);
            String result = object.optString(Global.RESULT);
            String message = object.optString(Global.MESSAGE);
            if (result.equals(Global.SUCCESS)) {
                Gson gson = new Gson();
                // Gson maps the body onto InvoiceBean; a missing body gives an empty string, which
                // leaves mInvoice null, so nothing below is redrawn.
                mInvoice = gson.fromJson(object.optString("body"), InvoiceBean.class);
                if (mInvoice != null) {
                    // Taken from the response rather than the requested id, so later actions use
                    // the id the server returned.
                    mCurrentInvoiceId = mInvoice.getInvoiceId();
                    //初始化发票信息板块
                    if (!TextUtils.isEmpty(mInvoice.getInvoiceAmount())) {
                        // An empty amount leaves the earlier text in place.
                        mTxtPrice.setText(DecimalUtils.format2Decimal(mInvoice.getInvoiceAmount()));
                    }

                    //发票是否能够自动验收 说明
                    if (!TextUtils.isEmpty(mInvoice.getRemind())) {
                        mTxtAutoCheckTips.setVisibility(View.VISIBLE);
                        mTxtAutoCheckTips.setText(mInvoice.getRemind());
                    } else {
                        mTxtAutoCheckTips.setVisibility(View.GONE);
                    }




                    //如果是会员债券，那么工程师信息不填，直接填会员服务费
                    if (!TextUtils.isEmpty(isMemberCode) && isMemberCode.equals("1")) {
                        mTxtWorker_ssf.setText("会员服务费");
                    }else {
                        String workers = mInvoice.getWorkers();
                        String strWork = "";
                        // A single name with no "/" is shown unchanged; several names are
                        // shortened so that together they fit on one line.
                        if(!TextUtils.isEmpty(workers)&&workers.contains("/")){//如果有多个工程师
                            String[] split = workers.split("/");
                            LogUtils.MyAllLogE("//...split："+split.length);
                            // Each name keeps 7 minus the count of names characters from inside
                            // its bracket, with at least 1: two names give 5, seven or more give
                            // 1. Example with length 5: "AB（Alpha Technology）" has '（' at index 2
                            // and 20 characters; 20 > 2+1+5, so it becomes "Alpha...". A part no
                            // longer than index+1+length is appended whole.
                            int length = 7-split.length;//每个工程师名字要显示的长度
                            if(length<=0){
                                length = 1;
                            }
                            for(int i=0;i<split.length;i++){
                                String str = split[i];
                                LogUtils.MyAllLogE("//...str："+str);
                                // Full-width and ASCII opening brackets are handled the same way,
                                // and the full-width one is checked first. A part with neither
                                // bracket adds nothing, and the parts are joined with no
                                // separator.
                                if(str.contains("（")){
                                    int indexOf = split[i].indexOf("（");
                                    if(str.length()>indexOf+1+length){
                                        String substring = split[i].substring(indexOf + 1, indexOf + 1 + length);
                                        substring += "...";
                                        strWork += substring;
                                    }else {
                                        strWork += split[i];
                                    }
                                }else if(str.contains("(")){
                                    int indexOf = split[i].indexOf("(");
                                    if(str.length()>indexOf+1+length){
                                        String substring = split[i].substring(indexOf + 1, indexOf + 1 + length);
                                        substring += "...";
                                        strWork += substring;
                                    }else {
                                        strWork += split[i];
                                    }
                                }
                            }
                            LogUtils.MyAllLogE("//...strWork："+strWork);
                            mTxtWorker.setText(strWork);
                        }else {
                            mTxtWorker.setText(mInvoice.getWorkers());
                        }
                    }


                    // Keeps the first 16 characters of the creation time; a shorter or null value
                    // throws, and the catch shows the raw value instead.
                    try{
                        mTxtTime.setText(mInvoice.getCreateDate().substring(0, 16));
                    }catch (Exception e){
                        mTxtTime.setText(mInvoice.getCreateDate());
                    }

                    //初始化中间栏目(物流信息)的内容
                    mInvoiceStatuses = mInvoice.getInvoiceStatusList();
                    if (mInvoiceStatuses == null) {
                        mInvoiceStatuses = new ArrayList<>();
                    }
                    memberId=mInvoice.getMemberId();


                    //当前阶段
                    String statusCurrent = null;
                    // This runs before the list is reversed and doesn't stop early, so the last
                    // node with nodeType "0" in server order decides the current status.
                    for (int i = 0; i < mInvoiceStatuses.size(); i++) {
                        String status = mInvoiceStatuses.get(i).getStatus();
                        LogUtils.MyAllLogE("//.....status:" + status);
                        if (mInvoiceStatuses.get(i).getNodeType().equals("0")) {
                            statusCurrent = mInvoiceStatuses.get(i).getStatus();
                        }
                    }

                    // With no current node the bottom bar keeps the state that initView or the
                    // previous load gave it.
                    if (!TextUtils.isEmpty(statusCurrent)) {
                        //以下状态显示撤回发票或撤回申请(nodeType为0的节点的status)
                        if (statusCurrent.equals("开票中") || statusCurrent.equals("对方确认中")
                                || statusCurrent.equals("请寄送发票")||statusCurrent.equals("已拒绝重开申请")
                                ||statusCurrent.equals("云兽确认中")||statusCurrent.equals("神行确认中")) {
                            // In the invoicing, awaiting-confirmation, please-send and
                            // reopen-rejected states only the left button is offered; its label
                            // follows reInvFlag and must match the text that onClick compares.
                            mLlBot.setVisibility(View.VISIBLE);
                            mEmptyView.setVisibility(View.VISIBLE);
                            mTxtReopenInvoice.setVisibility(View.VISIBLE);
                            mTxtCheckInvoice.setVisibility(View.GONE);
                            if((!TextUtils.isEmpty(mInvoice.getReInvFlag()))&&mInvoice.getReInvFlag().equals("1")){//是重票
                                mTxtReopenInvoice.setText("撤回申请");
                            }else {
                                mTxtReopenInvoice.setText("撤回发票");
                            }
                            // A re-invoice that is still in the invoicing state offers no action
                            // at all, overriding the visibility set just above.
                            if((!TextUtils.isEmpty(mInvoice.getReInvFlag()))&&mInvoice.getReInvFlag().equals("1")&&statusCurrent.equals("开票中")
                                ){//是重票发票详情当前流程是开票中时隐藏
                                mLlBot.setVisibility(View.GONE);
                                mEmptyView.setVisibility(View.GONE);
                            }

                        }else{
                            // Express delivery with sendType true, or offline pickup with sendType
                            // true, shows both buttons; offline pickup with sendType false shows
                            // none, and express with sendType false falls through to the hidden
                            // case below. The right button's accept label leads onClick to
                            // checkInvoice.
                            if ((mInvoice.isSendType() && statusCurrent.equals("快递中"))
                                    || statusCurrent.equals("线下取送中")) {
                                //实际的寄送方式属于快递
                                if (mInvoice.isSendType()) {
                                    mLlBot.setVisibility(View.VISIBLE);
                                    mEmptyView.setVisibility(View.VISIBLE);
                                    mTxtReopenInvoice.setVisibility(View.VISIBLE);
                                    mTxtCheckInvoice.setVisibility(View.VISIBLE);
                                    mTxtReopenInvoice.setText("重开发票");
                                    mTxtCheckInvoice.setText("验收发票");
                                } else {
                                    //显示无可操作
                                    mLlBot.setVisibility(View.GONE);
                                    mEmptyView.setVisibility(View.GONE);
                                }
                            } else if (statusCurrent.equals("已撤销")) {
                                //canReBill
//                                0：不显示重开申请
//
//                                1：显示重开申请
                                mLlBot.setVisibility(View.VISIBLE);
                                mEmptyView.setVisibility(View.VISIBLE);
                                mTxtReopenInvoice.setVisibility(View.VISIBLE);
                                mTxtCheckInvoice.setVisibility(View.GONE);
                                // In the revoked state, canReBill "1" turns the left button into
                                // reopen; any other value hides the bar that was just shown.
                                if(!TextUtils.isEmpty(mInvoice.getCanReBill())
                                        &&mInvoice.getCanReBill().equals("1")){
                                    mTxtReopenInvoice.setText("重开发票");
                                }else {
                                    mLlBot.setVisibility(View.GONE);
                                    mEmptyView.setVisibility(View.GONE);
                                }

                            }else {//其他的都隐藏
                                mLlBot.setVisibility(View.GONE);
                                mEmptyView.setVisibility(View.GONE);
                            }
                        }
                    }

                    //控制发票详情板块信息
                    //1、需要倒序显示
                    //2、默认隐藏所有状态
                    Collections.reverse(mInvoiceStatuses);
                    // Every node starts collapsed ("0"). An empty list builds no adapter, so a
                    // list from an earlier load stays on screen.
                    if (mInvoiceStatuses != null && mInvoiceStatuses.size() > 0) {
                        for (int i = 0; i < mInvoiceStatuses.size(); i++) {
                            mInvoiceStatuses.get(i).setIsItemVisible("0");//默认隐藏
                        }
                        // The activity is passed as the adapter's first argument; it also
                        // implements the adapter's IOfflineExpress interface.
                        expressInfoAdapter = new ExpressInfoAdapter(this, mInvoiceStatuses, mInvoice);
                        mRecyclerView.setAdapter(expressInfoAdapter);
                    }
                }
            } else {
                ToastUtils.showDialogToast(this, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches taps from the title bar, the info card and the two bottom buttons.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.alltitle_backTo:
                // When XG_BY_MAIN is 1 this screen simply closes; any other value calls
                // ActivityCollector.finishAll and then opens MainActivity.
                if (Global.XG_BY_MAIN ==1){
                    finish();
                }else {
                    //跳转到首页
                    ActivityCollector.finishAll();
                    goTo(this, MainActivity.class);
                }
                break;
            case R.id.alltitle_liucheng:
                //1、如果没有关联的部门或员工，那么只能联系客服
                if (mInvoice != null && (!TextUtils.isEmpty(mInvoice.getDepartmentId())
                        || !TextUtils.isEmpty(mInvoice.getEmployeeId()))) {
                    showContactPop(0);
                } else {
                    showContactPop(1);//客服pop
                }
                break;
            case R.id.activity_invoice_detail_sv_info://跳转到服务单界面
                if(mInvoice != null) {
                    String tIds = mInvoice.getTicketIds();
                    if (!TextUtils.isEmpty(tIds)) {
                        // ticketIds is a comma list. "t1,t2" splits into two and opens the invoice
                        // list with this invoice's id and types; a single id opens the member
                        // detail for member invoices and the ticket detail otherwise.
                        String[] tIdArrays = tIds.split(",");
                        if (tIdArrays.length > 0) {
                            if (tIdArrays.length > 1) {
                                Bundle bundle1 = new Bundle();
                                bundle1.putString("invoiceId", mCurrentInvoiceId);//把当前的发票id传给发票列表
                                bundle1.putString("applyType", applyType);//把当前的申请类型传给发票列表
                                bundle1.putString("applyExpenseType", applyExpenseType);//把当前的申请费用类型传给发票列表
                                goTo(this, InvoicerActivity.class, bundle1);
                            } else if (tIdArrays.length == 1) {
                                //会员债券
                                if (!TextUtils.isEmpty(isMemberCode)&&isMemberCode.equals("1")){
                                    Intent intent = new Intent(this,MemberDetailActivity.class);
                                    Bundle bundle2=new Bundle();
                                    bundle2.putString("memberId",memberId);
                                    bundle2.putString("finish","true");
                                    intent.putExtras(bundle2);
                                    startActivity(intent);
                                }else {
                                    Bundle bundle = new Bundle();
                                    // The whole ticketIds string is passed, which here holds the
                                    // one id.
                                    bundle.putString("ticketId", mInvoice.getTicketIds());
                                    bundle.putString("time", mInvoice.getCreateDate());
                                    goTo(this, DemandDetailActivity.class, bundle);
                                }
                            }
                        }
                    }
                }
                break;
            case R.id.btn_white_text_left://重开发票、撤回发票、撤回申请
                // The branch is picked by the button's current text, so these three strings must
                // stay identical to the labels set in initView and setNetData.
                if (mTxtReopenInvoice.getText().toString().trim().equals("重开发票")) {//重开发票
                    // mInvoice is non-null here because the reopen label is only ever set inside
                    // setNetData after a successful parse.
                    String canReBill = mInvoice.getCanReBill();
                    if (!TextUtils.isEmpty(canReBill)&&canReBill.equals("1")) {
                        Bundle bundle3 = new Bundle();
                        // from is "enginner" when neither a department nor an employee is linked,
                        // and "corp" otherwise.
                        if(TextUtils.isEmpty(mInvoice.getDepartmentId())&&TextUtils.isEmpty(mInvoice.getEmployeeId())){
                            bundle3.putString("from","enginner");
                        }else {
                            bundle3.putString("from","corp");
                        }
                        // Copies the amount into revenue and ticketIds into ticketId, then wraps
                        // the invoice in a one-element set under chosenOrders for the next screen.
                        mInvoice.setRevenue(mInvoice.getInvoiceAmount());
                        mInvoice.setTicketId(mInvoice.getTicketIds());
                        Set<InvoiceBean> hashSet = new HashSet<>();
                        hashSet.add(mInvoice);
                        bundle3.putSerializable("chosenOrders", (Serializable) hashSet);
                        bundle3.putSerializable("invoiceId",mInvoice.getInvoiceId());//把当前的发票id传给发票列表
                        bundle3.putString("invoiceAmount",mInvoice.getInvoiceAmount());//把当前的发票金额传给发票列表
                        bundle3.putString("applyType", applyType);
                        goTo(this, InvoiceActivity.class,bundle3);
                    }else {
                        // Without canReBill "1", a reopen tap opens the reason screen without the
                        // cancel flag; its CANCEL_REQUEST_CODE result reloads this page.
                        Bundle bundle1 = new Bundle();
                        bundle1.putSerializable("invoiceId",mCurrentInvoiceId);
                        bundle1.putString("applyType", applyType);
                        goToForResult(AgainInvoiceReasonActivity.class, CANCEL_REQUEST_CODE, bundle1);
                    }
                } else if (mTxtReopenInvoice.getText().toString().trim().equals("撤回发票")) {//撤回发票

                    Bundle bundle2 = new Bundle();
                    // The flag "cancel" is what sets this withdrawal apart from the reopen request
                    // sent to the same screen.
                    bundle2.putString("flag","cancel");
                    bundle2.putString("applyType", applyType);
                    bundle2.putString("invoiceId",mCurrentInvoiceId);
                    goToForResult(AgainInvoiceReasonActivity.class, CANCEL_REQUEST_CODE, bundle2);

                }else if (mTxtReopenInvoice.getText().toString().trim().equals("撤回申请")){//撤回申请
                    // Withdrawing a re-invoice application needs confirmation; only the positive
                    // button calls cancelApply.
                    DialogUtils.showDialog(this, R.string.callback_apply_req, R.string.callback_apply_tips, "取消", "确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    cancelApply();//调用重开申请取消的接口
                                }
                            }
                    );
                }
                break;
            case R.id.btn_white_text_right://验收发票
                // Accepting the invoice also asks for confirmation before checkInvoice runs.
                DialogUtils.showDialog(this, R.string.sure_invoice_info_req, R.string.sure_invoice_correct, "取消", "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                checkInvoice();
                            }
                        }
                );
                break;
            default:
                break;
        }
    }


    /**
     * @purpose 客户撤回重开申请
     */
    private void cancelApply() {
        // Sends the withdraw-application request for mCurrentInvoiceId; offline or without a token
        // it only shows the network error. No loading toast is shown, and a successful answer
        // reloads the page through CancelApplyCallBack.
        String token = ShareUtils.getString(this, "access_token", null);
        if (NetUtils.isOpenNetwork(this) && !TextUtils.isEmpty(token)) {
            String url = "https://api.service.example/v3/invoice/customer/onceMore/apply/cancel";
            OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(this);
            Map<String, Object> params = new HashMap<>();
            params.put("invoiceId", mCurrentInvoiceId);
            params.put("applyType", applyType);
            okHttpUtils.get(url, params, new CancelApplyCallBack(), true);
        } else {
            ToastUtils.showDialogToast(this, R.string.net_error);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only two request/result pairs reload: 101 with 101 from the reason screen, and 102 with
        // 103 from the acceptance or express flow. The reload is skipped while no invoice has
        // loaded yet.
        super.onActivityResult(requestCode, resultCode, data);

        //撤回/重开申请或验收返回后刷新当前发票
        if ((requestCode == CANCEL_REQUEST_CODE && resultCode == CANCEL_REQUEST_CODE) ||
                (requestCode == EXPRESS_REQUEST_CODE && resultCode == EXPRESS_REQUEST_CODE + 1)) {
            if (!TextUtils.isEmpty(mCurrentInvoiceId)) {
                getNetData(mCurrentInvoiceId);
            }
        }
    }

    /**
     * @purpose 验收发票
     */
    private void checkInvoice() {
        // Offline it returns silently, and without a token or a current id it sends nothing.
        // Otherwise it shows the loading toast, which CheckInvoiceCallBack dismisses on both
        // success and failure.
        String token = ShareUtils.getString(this, "access_token", null);
        if (!NetUtils.isOpenNetwork(this)) {
            return;
        }
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(mCurrentInvoiceId)) {
            ToastUtils.showLoadingToast(this);
            String url = "https://api.service.example/v3/invoice/customer/checkAccept";
            OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(this);
            Map<String, Object> params = new HashMap<>();
            params.put("invoiceId", mCurrentInvoiceId);
            params.put("applyType", applyType);
            okHttpUtils.get(url, params, new CheckInvoiceCallBack(), true);
        }


    }

    /**
     * Builds a fresh contact popup on each call. A flag of 0 shows the other-party row in a
     * 190×150 dp window; any other flag hides that row and uses 190×100 dp, leaving only customer
     * service.
     */
    private void showContactPop(int flag) {
        View view = InflateUtils.inflate(R.layout.textview_contact_invoice, null, false);
        TextView txtCustomer = view.findViewById(R.id.textview_contact_customer);
        TextView txtService = view.findViewById(R.id.textview_contact_service);


        //flag为0时可联系对方，否则只能联系客服
        if (flag == 0) {
            txtCustomer.setVisibility(View.VISIBLE);
            mPopupWindow = new PopupWindow(view, DensityUtil.dip2px(this, 190)
                    , DensityUtil.dip2px(this, 150)
                    , true);
        } else {
            txtCustomer.setVisibility(View.GONE);
            mPopupWindow = new PopupWindow(view, DensityUtil.dip2px(this, 190)
                    , DensityUtil.dip2px(this, 100)
                    , true);
        }
        // A background drawable is set so that the outside-touch setting can dismiss the window on
        // older platform versions.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // Outside touches are consumed only when the window isn't focusable; this window
                // is created focusable, so the listener returns false and the touch goes on to
                // normal handling.
                if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    if (!mPopupWindow.isFocusable()) {
                        return true;
                    }
                }
                return false;
            }
        });

        // Anchored below the title bar and aligned to its right edge.
        mPopupWindow.showAsDropDown(mRlTab,0,0,Gravity.RIGHT);

        txtCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                contactCorp();
            }
        });
        txtService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                //打开客服
                ContactKfUtils.openkefu(InvoiceDetailActivity.this);
            }
        });
    }

    /**
     * Opens a one-to-one chat with the invoice's employee id, passing workers as the display name
     * when it is present. Nothing happens when mInvoice is null or the invoice is linked only by a
     * department id.
     */
    private void contactCorp() {
        if (mInvoice != null&&!TextUtils.isEmpty(mInvoice.getEmployeeId())) {
            ShareUtils.setString(this,"staffname",null);
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("userId", mInvoice.getEmployeeId());
            intent.putExtra("chatType", EMMessage.ChatType.Chat);
            if (!TextUtils.isEmpty(mInvoice.getWorkers())) {
                intent.putExtra("name", mInvoice.getWorkers());
            }
            startActivity(intent);
        }
    }


    /**
     * 线下取送
     */
    @Override
    public void offlineExpress() {
        // Called from the status list to choose offline pickup; it needs a network, a token and a
        // loaded invoice id, and shows the network error otherwise. On success
        // OfflineExpressCallBack shows a submitted message and reloads the page.
        String token = ShareUtils.getString(this, "access_token", null);
        if (NetUtils.isOpenNetwork(this) && !TextUtils.isEmpty(token) && !TextUtils.isEmpty(mCurrentInvoiceId)) {
            String url = "https://api.service.example/v3/invoice/customer/refund/offLine";
            OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(this);
            Map<String, Object> params = new HashMap<>();
            params.put("invoiceId", mCurrentInvoiceId);
            params.put("applyType",applyType);
            okHttpUtils.get(url, params, new OfflineExpressCallBack(), true);
        } else {
            ToastUtils.showDialogToast(InvoiceDetailActivity.this, R.string.net_error);
        }
    }


    //催发票按钮的回调
    @Override
    public void hurryInvoice() {
        //调用催发票接口
        String token = ShareUtils.getString(this, "access_token", null);
        // Sends the urge request with the current id and applyType; when the request itself fails,
        // nothing is shown.
        if (NetUtils.isOpenNetwork(this) && !TextUtils.isEmpty(token)) {
            OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(this);
            Map<String, Object> params = new HashMap<>();
            params.put("invoiceId", mCurrentInvoiceId);
            params.put("applyType", applyType);
            String url = "https://api.service.example/v3/invoice/customer/urge";
            okHttpUtils.get(url, params, new HurryInvoiceCallBack(), true);
        } else {
            ToastUtils.showDialogToast(InvoiceDetailActivity.this, R.string.net_error);
        }
    }

    @Override
    public void callExpPhone(String phone) {
        // The number is stored first because the permission result arrives later; request code 100
        // ties this request to callPhone and failPhone.
        mExpPhone = phone;
        PermissionGen.with(InvoiceDetailActivity.this)
                .addRequestCode(100)
                .permissions(Manifest.permission.CALL_PHONE)
                .request();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the result to PermissionGen, which calls the @PermissionSuccess or @PermissionFail
        // method marked with code 100.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 100)
    @SuppressLint("MissingPermission")
    public void callPhone() {
        // ACTION_CALL places the call directly, without a dialer step, which is why CALL_PHONE is
        // requested first.
        Intent it = new Intent(Intent.ACTION_CALL);//调用系统电话
        Uri data = Uri.parse("tel:" + mExpPhone);
        it.setData(data);
        startActivity(it);
    }

    @PermissionFail(requestCode = 100)
    public void failPhone() {
        ToastUtils.showDialogToast(InvoiceDetailActivity.this, R.string.phone_fail);
    }

    /**
     * Routes detail responses to setNetData; on failure it only clears the loading toast and the
     * spinner, keeping the current content.
     */
    private class HttpDataCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object data) {
            String response = data.toString();
            setNetData(response);
        }

        @Override
        public void onFailure(String reason) {
            ToastUtils.dismissLoadingToast();
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }


    private class CancelApplyCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object data) {
            String response = data.toString();
            LogUtils.MyAllLogE("//....客户撤回重开申请response：" + response);
            try {
                JSONObject object = new JSONObject(response);
                String result = object.optString(Global.RESULT);
                String message = object.optString(Global.MESSAGE);
                // A success result reloads the page and any other result shows the server message;
                // a failed request is ignored.
                if (result.equals(Global.SUCCESS)) {
                    getNetData(mCurrentInvoiceId);//刷新当前页面
                } else {
                    ToastUtils.showDialogToast(InvoiceDetailActivity.this, message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String reason) {

        }
    }


    /**
     * 验收发票的callback
     */
    private class CheckInvoiceCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object data) {
            String response = data.toString();
            LogUtils.MyAllLogE("///..验收发票response：" + response);
            // Dismissed before parsing so the toast ends even when the body is not JSON.
            ToastUtils.dismissLoadingToast();
            try {
                JSONObject object = new JSONObject(response);
                String result = object.optString(Global.RESULT);
                String message = object.optString(Global.MESSAGE);
                if (result.equals(Global.SUCCESS)) {
                    ToastUtils.showDialogToast(InvoiceDetailActivity.this, "验收成功");
                    getNetData(mCurrentInvoiceId);
                } else {
                    ToastUtils.showDialogToast(InvoiceDetailActivity.this, message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String reason) {
            ToastUtils.dismissLoadingToast();
        }
    }


    private class HurryInvoiceCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object data) {
            String response = data.toString();
            try {
                JSONObject object = new JSONObject(response);
                String result = object.optString(Global.RESULT);
                String message = object.optString(Global.MESSAGE);
                String code = object.optString(Global.CODE);
                // Counts as success when either result is success or code is "0"; the page is not
                // reloaded afterwards.
                if (result.equals(Global.SUCCESS) || code.equals("0")) {
                    ToastUtils.showDialogToast(InvoiceDetailActivity.this, "催票成功: 催票消息已发给对方~");
                } else {
                    ToastUtils.showDialogToast(InvoiceDetailActivity.this, message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String reason) {

        }
    }

    /**
     * 线下取送的回调
     */
    private class OfflineExpressCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object data) {
            String response = data.toString();
            LogUtils.MyAllLogE("//...线下取送response：" + response);
            try {
                JSONObject object = new JSONObject(response);
                String result = object.optString(Global.RESULT);
                String message = object.optString(Global.MESSAGE);
                // A success result shows a submitted message and reloads so that the status list
                // reflects the offline pickup.
                if (result.equals(Global.SUCCESS)) {
                    ToastUtils.showDialogToast(InvoiceDetailActivity.this, "提交成功");
                    getNetData(mCurrentInvoiceId);
                } else {
                    ToastUtils.showDialogToast(InvoiceDetailActivity.this, message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String reason) {

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same rule as the title back arrow: XG_BY_MAIN equal to 1
        // finishes, anything else resets to MainActivity. Other keys go straight to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (Global.XG_BY_MAIN ==1){
                finish();
            }else {
                //跳转到首页
                ActivityCollector.finishAll();
                goTo(this, MainActivity.class);
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
