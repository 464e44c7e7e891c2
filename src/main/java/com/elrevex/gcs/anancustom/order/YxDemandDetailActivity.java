/*
 * Shows the detail screen for one order. With a ticketId it loads through the presenter; when the
 * launching intent has no ticketId it loads by demandId with a direct HTTP GET. Both load paths
 * keep the response body twice: as raw JSON text in mRawBody and as an OrdersAllBean in
 * mOrdersAllBean. demandSummaryInfo fills the summary card from the raw text, while the click
 * handlers read the bean. The same ticketId-or-demandId choice is repeated for swipe refresh, for
 * onResume when the shared Global.WALLETPAY flag is set, and for matching results from child
 * screens. Bottom bar buttons act on their current label text, deleting goes through a confirm
 * dialog and a GET before the screen finishes, and phone calls go through PermissionGen with
 * request code 100.
 */
package com.elrevex.gcs.anancustom.order;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.adapter.orderwh.EngineerAdapter;
import com.elrevex.gcs.anancustom.app.DigitalApp;
import com.elrevex.gcs.anancustom.basemvp.BaseActivity;
import com.elrevex.gcs.anancustom.bean.BaseBean;
import com.elrevex.gcs.anancustom.bean.orders.Engineer;
import com.elrevex.gcs.anancustom.bean.orders.OrdersAllBean;
import com.elrevex.gcs.anancustom.bean.orders.StatusRecord;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.order.activity.AlreadyOrderActivity;
import com.elrevex.gcs.anancustom.order.activity.YxDetailsSecondActivity;
import com.elrevex.gcs.anancustom.order.contract.DemandDetailContract;
import com.elrevex.gcs.anancustom.order.model.DemandDetailModel;
import com.elrevex.gcs.anancustom.order.presenter.DemandDetailPresenter;
import com.elrevex.gcs.anancustom.utils.ContactKfUtils;
import com.elrevex.gcs.anancustom.utils.DateUtils;
import com.elrevex.gcs.anancustom.utils.DecimalUtils;
import com.elrevex.gcs.anancustom.utils.DialogUtils;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.NetUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.elrevex.gcs.anancustom.view.BottomView;
import com.elrevex.gcs.anancustom.view.FullyLinearLayoutManager;
import com.elrevex.gcs.anancustom.view.MyRecyclerScrollview;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.loopeer.shadow.ShadowView;
import com.eldabex.beans.OrderDetailBean;
import com.eldabex.util.ConstantUrl;
import com.eldabex.util.FastJsonUtils;
import com.fenvetia.frame.NetCallback;
import com.fenvetia.frame.UtilHttp;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * mPresenter, mModel, byView and goTo are used here without being declared, so they come from the
 * BaseActivity superclass. As the presenter's DemandDetailView, this activity receives load
 * results in getNetDataSuccess and getNetDataFailed. As the engineer adapter's IShowPopupWindow,
 * it receives an engineer tap in showPopWindow.
 */
public class YxDemandDetailActivity
        extends BaseActivity<DemandDetailPresenter, DemandDetailModel>
        implements EngineerAdapter.IShowPopupWindow, DemandDetailContract.DemandDetailView {
    /**
     * Request codes compared in onActivityResult; a screen started with one of them triggers a
     * reload only when it comes back with the paired result code.
     */
    private static final int EVALUATE_DETAIL_REQUEST_CODE = 106;
    private static final int EVALUATE_STAR_REQUEST_CODE = 120;
    private static final int PAY_REQUEST_CODE = 140;
    private static final int PROGRESS_LOOK_REQUEST_CODE=130;

    private TextView mProServiceAddressTxt;
    private TextView mProServiceAddressText;

    private ShadowView mRightShadowView;

    /**
     * Set from the intent extra "ticketId" and read again on each swipe refresh. Every reload
     * checks it: null or empty sends the load through setAuditingHttp by demandId, otherwise
     * through mPresenter.getNetData. It is also passed to AlreadyOrderActivity and reused by
     * setCheckCollect.
     */
    private String mTicketId;

    /**
     * Set from the extra "demandId" only when no ticketId is present, and read only by
     * setAuditingHttp, where it becomes a query parameter.
     */
    private String mDemandId;

    //下单成功时的支付金额
    private TextView paySuccessMoney;
    private TextView paySuccessMoney02;
    private TextView paySuccessMoney03;
    private TextView paySuccessMoney04;
    /**
     * The four pay-success cards are bound in initView and share a single MyPaySuccessJumpOnClick
     * instance.
     */
    private ShadowView mPaySuccessView01;
    private ShadowView mPaySuccessView02;
    private ShadowView mPaySuccessView03;
    private ShadowView mPaySuccessView04;
    /*已下单Tips*/
    private TextView orderAlreadyMoney;
    private TextView orderAlreadyAddress;
    private TextView orderWokePeriod;
    private ShadowView orderTips;
    /*取消*/
    private ShadowView mCancelOrderShadow;
    private TextView mCancelReasonTxt;
    private TextView mCancelTopTxt;
    private TextView mCancelOrderTimeTxt;


    private TextView mOrderNoTxt;
    private TextView mOrderNoText;
    private TextView mTextStatus1;
    private TextView mTextStatus2;
    private TextView mTextStatus3;

    private MyRecyclerScrollview mScrollView;

    //订单流程
    private LinearLayout llFlowpath;
    private ImageView ivPreorder;
    private ImageView ivPayment;
    private ImageView ivDispatch;
    private ImageView ivCommunicate;
    private ImageView ivArrived;
    private ImageView ivComplete;
    private ImageView ivEvaluate;
    private View ivPreorder_after;
    private View ivPayment_front;
    private View ivPayment_after;
    private View ivDispatch_front;
    private View ivDispatch_after;
    private View ivCommunicate_front;
    private View ivCommunicate_after;
    private View ivArrived_front;
    private View ivArrived_after;
    private View ivComplete_front;
    private View ivComplete_after;
    private View ivEvaluate_front;
    private TextView tvPreorder;
    private TextView tvPayment;
    private TextView tvDispatch;
    private TextView tvCommunicate;
    private TextView tvArrived;
    private TextView tvComplete;
    private TextView tvEvaluate;

    /*VIEW*/
    private LinearLayout mDemandFlowpath;
    private RelativeLayout rlFlowpath;
    private ShadowView mCardViewDemandInfo;
    private ShadowView mCardViewProtocol;
    private ShadowView mCardViewStatusTips;
    private ShadowView mCardViewSureProtocolTips;
    private ShadowView mCheckServiceTips;
    private TextView mOrderServiceNameTxt;
    private TextView mOrderServiceTimeTxt;
    private ImageView mDemandImage;
    private TextView mOrderBudgetTxt,mOrderBudgetTxtFlag;
    private TextView mRightsTitleTxt;
    private TextView mStatusTipsTxt;
    private TextView mProtocolTimeTxt;
    private TextView mTVServiceRequire;
    private TextView mProtocolBudgetTxt;
    private TextView mProgressTimeTxt2;
    private TextView mServiceAddress;
    private TextView mOrderStatusTxt;
    private TextView mOrderDeleteTxt;
    private ImageView mCheckFinishedRight;
    private ImageView mPointOne;
    private ImageView mPointTwo;
    private ImageView mPointThree;
    private ImageView mPointFour;
    private TextView mProgressStatusTxt3;
    private TextView mProgressStatusTxt1;
    private TextView mProgressStatusTxt2;
    private ShadowView mEvaluateCardView;
    private TextView mEvaluateTxt;
    private TextView mEvaluateArrow;
    private ImageView mEvaluateFlower;
    private ImageView mPointOne2;
    private ImageView mPointTwo2;
    private TextView mLeftOneTxt;
    private TextView mLeftTwoTxt;
    /**
     * Aliases of the BottomView's own text views, taken in initView. onClick and initPaymentFlow
     * read their current text, so the label shown decides what a tap does.
     */
    private TextView mBotParentRightTxt;
    private TextView mBotRightTxt;
    private TextView mSignUpTimeTxt;
    private TextView mStartTimeTxt;
    private TextView mEndTimeTxt;
    private TextView mEndTimeTxt2;
    private TextView mFinishTimeTxt;
    private TextView xuanType;
    private LinearLayout mEngineersLL;
    private TextView mEngineerInfoTxt;
    private RecyclerView mRecyclerView;
    private ShadowView mDoProgressMain;
    private View mViewline1;
    private View mViewline2;
    private View mViewline3;
    private View mViewline4;
    private View mViewline5;
    private View mEmptyView;

    private TextView mOrderTips;
    private ShadowView mAlreadyDemandOrder;
    private BottomView mBottomView;
    private TextView mPhoneNumber;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private ShadowView engineerTips;
    private ShadowView alreadyOrderTips;

    /**
     * JSON text of the last response's "body" field as returned by optString, so an absent body
     * becomes the empty string. demandSummaryInfo parses this text, so it has to be assigned
     * before that call.
     */
    private String mRawBody;

    private ImageView mCheckFinishedRight2;  /*里程碑*/

    private List<StatusRecord> statusRecords;

    /**
     * Null until the first successful load; the detail-card click and deleteOrder both return
     * early while it is null.
     */
    private OrdersAllBean mOrdersAllBean; //保存从服务器拿到的数据

    /**
     * Seven step labels, in the same order as the seven flow icons bound in initView, from placed
     * order to evaluated.
     */
    private String[] flowName={"已下单","已付款","已派遣","已沟通","已到场","已完成","已评价"};

    @Override
    protected int initLayout() {
        return R.layout.activity_yx_demand_details;
    }



    @Override
    protected void initPresenter() {
        // Hands the presenter this activity as its view together with the model from the base
        // class; this activity implements the DemandDetailView callbacks such as getNetDataSuccess
        // and getNetDataFailed.
        mPresenter.setViewAndModel(this, mModel);
    }



    @Override
    protected void initListener() {
        // All four bottom-bar labels report to this activity's onClick; the switch there has cases
        // only for the two right-hand labels' ids.
        mLeftOneTxt.setOnClickListener(this);
        mLeftTwoTxt.setOnClickListener(this);
        mBotParentRightTxt.setOnClickListener(this);
        mBotRightTxt.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // Each flow step is bound as an icon, a label and connector views. The first step has only
        // an after connector and the last only a front connector, which is why initPreorderFlow
        // and initEvaluateFlow each color one connector while the middle steps color two.
        llFlowpath=(LinearLayout)byView(R.id.demand_detail_ll_flowpath);
        ivPreorder=(ImageView)byView(R.id.include_details_preorder_iv);
        ivPreorder_after=byView(R.id.include_details_preorder_after);
        tvPreorder=(TextView)byView(R.id.include_details_preorder_tv);

        ivPayment_front=byView(R.id.include_details_payment_front);
        ivPayment=(ImageView)byView(R.id.include_details_payment_iv);
        ivPayment_after=byView(R.id.include_details_payment_after);
        tvPayment=(TextView)byView(R.id.include_details_payment_tv);

        ivDispatch_front=byView(R.id.include_details_dispatch_front);
        ivDispatch=(ImageView)byView(R.id.include_details_dispatch_iv);
        ivDispatch_after=byView(R.id.include_details_dispatch_after);
        tvDispatch=(TextView)byView(R.id.include_details_dispatch_tv);

        ivCommunicate_front=byView(R.id.include_details_communicate_front);
        ivCommunicate=(ImageView)byView(R.id.include_details_communicate_iv);
        ivCommunicate_after=byView(R.id.include_details_communicate_after);
        tvCommunicate=(TextView)byView(R.id.include_details_communicate_tv);

        ivArrived_front=byView(R.id.include_details_arrived_front);
        ivArrived=(ImageView)byView(R.id.include_details_arrived_iv);
        ivArrived_after=byView(R.id.include_details_arrived_after);
        tvArrived=(TextView)byView(R.id.include_details_arrived_tv);

        ivComplete_front=byView(R.id.include_details_complete_front);
        ivComplete=(ImageView)byView(R.id.include_details_complete_iv);
        ivComplete_after=byView(R.id.include_details_complete_after);
        tvComplete=(TextView)byView(R.id.include_details_complete_tv);

        ivEvaluate_front=byView(R.id.include_details_evaluate_front);
        ivEvaluate=(ImageView)byView(R.id.include_details_evaluate_iv);
        tvEvaluate=(TextView)byView(R.id.include_details_evaluate_tv);

        mScrollView=(MyRecyclerScrollview)byView(R.id.demand_detail_scrollview);

        mOrderStatusTxt = (TextView) byView(R.id.activity_demand_detail_tv_status);
        mOrderNoTxt = (TextView) byView(R.id.activity_demand_detail_tv_no);
        mOrderNoText = (TextView) byView(R.id.activity_demand_detail_tv_no_text);
        mOrderDeleteTxt = (TextView) byView(R.id.activity_demand_detail_tv_delete);
        // The delete link opens the confirm dialog handled in onClick.
        mOrderDeleteTxt.setOnClickListener(this);

        mSwipeRefreshLayout = (SwipeRefreshLayout) byView(R.id.activity_demand_swiperefreshlayout);
        mScrollView = (MyRecyclerScrollview) byView(R.id.demand_detail_scrollview);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Extras are read again on every pull, so mTicketId is reset from the intent and
                // the ticketId-or-demandId choice always follows how the screen was opened.
                Bundle bundle=getIntent().getExtras();
                //这里需要判断，如果是其它的页面跳转过来的，要判断这页面能拿到的是ticketId还是demandId
                mTicketId=bundle.getString("ticketId");
                if(!TextUtils.isEmpty(mTicketId)){
                    // Without a network the refresh returns right after the toast, before any
                    // request is made.
                    if (!NetUtils.isOpenNetwork(YxDemandDetailActivity.this)) {
                        ToastUtils.showDialogToast(YxDemandDetailActivity.this,R.string.net_error);
                        return;
                    }
                    LogUtils.MyAllLogE("///去访问了");
                    mPresenter.getNetData(mTicketId,Global.YOUXUAN_TYPE);
                }else {
                    mDemandId=bundle.getString("demandId");
                    setAuditingHttp();
                }
            }
        });

        //进入订单详情页后，下滑到流程处
        mScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mScrollView.fullScroll(View.FOCUS_DOWN);
            }
        }, 500);

        mDemandFlowpath = (LinearLayout) byView(R.id.demand_detail_ll_flowpath);
        rlFlowpath = (RelativeLayout) byView(R.id.rl_demand_detail_flowpath);

        mCardViewDemandInfo = (ShadowView) byView(R.id.activity_demand_detail_rl_detail);
        mCardViewDemandInfo.setOnClickListener(this);
        mOrderServiceNameTxt = (TextView) byView(R.id.activity_demand_detail_tv_service_name);
        mDemandImage=(ImageView)byView(R.id.activity_demand_detail_iv_image);
        mOrderBudgetTxt = (TextView) byView(R.id.activity_demand_detail_tv_service_budget);
        mOrderBudgetTxtFlag=(TextView)byView(R.id.item_order_all_money_flag);

        mOrderServiceTimeTxt = (TextView) byView(R.id.activity_demand_detail_tv_service_time);
        mServiceAddress = (TextView) byView(R.id.activity_demand_detail_tv_address);
        xuanType=(TextView)byView(R.id.activity_demand_detail_xuan_type);

        mTVServiceRequire=(TextView)byView(R.id.activity_demand_detail_tv_service_require);

        //根据订单状态值的显示
        mAlreadyDemandOrder = (ShadowView) byView(R.id.activity_demand_already_order_ll);
        // Tapping this card opens AlreadyOrderActivity with the current mTicketId.
        mAlreadyDemandOrder.setOnClickListener(this);
        orderWokePeriod = (TextView) byView(R.id.include_already_order_wokePeriod);
        orderAlreadyMoney = (TextView) byView(R.id.include_already_order_money);
        orderAlreadyAddress = (TextView) byView(R.id.include_already_order_address);
        //下单成功底部文案
        mOrderTips = (TextView) byView(R.id.activity_demand_detail_order_txt_tips);
        orderTips = (ShadowView) byView(R.id.activity_demand_detail_order_tips);
        alreadyOrderTips = (ShadowView) byView(R.id.activity_demand_already_order_tips);

        //已取消添加视图
        mCancelOrderShadow = (ShadowView) byView(R.id.activity_demand_detail_sv_cancel_order);
        mCancelReasonTxt = (TextView) byView(R.id.cancel_reason);
        mCancelTopTxt = (TextView) byView(R.id.cancel_text);
        mCancelOrderTimeTxt = (TextView) byView(R.id.demand_detail_tv_cancel_order_time);

        // Service time and address start hidden.
        mOrderServiceTimeTxt.setVisibility(View.GONE);
        mServiceAddress.setVisibility(View.GONE);

        mEmptyView = byView(R.id.demand_detail_bot_view);
        mBottomView = (BottomView) byView(R.id.demand_detail_bottom_view);

        // The bottom bar's text views are public fields of BottomView; keeping them here lets the
        // click code compare their labels directly. The left-one label starts hidden.
        mLeftOneTxt=mBottomView.mLeftOneTxt;
        mLeftTwoTxt=mBottomView.mLeftTwoTxt;
        mBotParentRightTxt=mBottomView.mParentRightTxt;
        mBotRightTxt=mBottomView.mRightTxt;
        mLeftOneTxt.setVisibility(View.GONE);
        //选择工程师
        mRecyclerView = (RecyclerView) byView(R.id.activity_demand_detail_recyclerView);
        mEngineersLL = (LinearLayout) byView(R.id.activity_demand_detail_ll_engineers);
        mEngineerInfoTxt = (TextView) byView(R.id.activity_demand_detail_tv_engineer);
        engineerTips = (ShadowView) byView(R.id.activity_demand_engineer_tips);

        //服务进行中的view
        mDoProgressMain = (ShadowView) byView(R.id.demand_detail_rl_do_progress);
        mDoProgressMain.setOnClickListener(this);
        mViewline1 = byView(R.id.include_do_progress_line1);
        mViewline2 = byView(R.id.include_do_progress_line2);
        mViewline3 = byView(R.id.include_do_progress_line3);
        mViewline4 = byView(R.id.include_do_progress_line4);
        mViewline5 = byView(R.id.include_do_progress_line5);
        mPointOne = (ImageView) byView(R.id.include_signup_point_one);
        mPointTwo = (ImageView) byView(R.id.include_signup_point_two);
        mPointThree = (ImageView) byView(R.id.include_signup_point_three);
        mProgressStatusTxt1 = (TextView) byView(R.id.include_do_progress_status1);
        mProgressStatusTxt2 = (TextView) byView(R.id.include_do_progress_status2);
        mProgressStatusTxt3 = (TextView) byView(R.id.include_do_progress_status3);

        // These three fields bind the same ids as mProgressStatusTxt1 to 3, so both names refer to
        // the same views and a change through either shows on the same label.
        mTextStatus1 = (TextView) byView(R.id.include_do_progress_status1);
        mTextStatus2 = (TextView) byView(R.id.include_do_progress_status2);
        mTextStatus3 = (TextView) byView(R.id.include_do_progress_status3);

        mCheckFinishedRight2 = (ImageView) byView(R.id.include_do_check_finish_right2);

        mSignUpTimeTxt = (TextView) byView(R.id.include_signup_tv_signup_time);
        mStartTimeTxt = (TextView) byView(R.id.include_signup_tv_start_time);
        mEndTimeTxt = (TextView) byView(R.id.include_signup_tv_check);


        mEvaluateCardView = (ShadowView) byView(R.id.demand_detail_eva_cv);
        mEvaluateCardView.setOnClickListener(this);
        mEvaluateTxt = (TextView) byView(R.id.demand_detail_eva_tv);
        mEvaluateFlower = (ImageView) byView(R.id.demand_detail_eva_flower);
        mEvaluateArrow = (TextView) byView(R.id.demand_detail_eva_arrow);

        //付款成功后显示的金额
        mPaySuccessView01 = (ShadowView) byView(R.id.demand_detail_pay_success_01);
        mPaySuccessView02 = (ShadowView) byView(R.id.demand_detail_pay_success_02);
        mPaySuccessView03 = (ShadowView) byView(R.id.demand_detail_pay_success_03);
        mPaySuccessView04 = (ShadowView) byView(R.id.demand_detail_pay_success_04);

        paySuccessMoney = (TextView) byView(R.id.activity_demand_detail_paysuccess_money);
        paySuccessMoney02 = (TextView) byView(R.id.activity_demand_detail_paysuccess_money02);
        paySuccessMoney03 = (TextView) byView(R.id.activity_demand_detail_paysuccess_money03);
        paySuccessMoney04 = (TextView) byView(R.id.activity_demand_detail_paysuccess_money04);

        // One listener instance serves all four pay-success cards.
        MyPaySuccessJumpOnClick onClick = new MyPaySuccessJumpOnClick();
        mPaySuccessView01.setOnClickListener(onClick);
        mPaySuccessView02.setOnClickListener(onClick);
        mPaySuccessView03.setOnClickListener(onClick);
        mPaySuccessView04.setOnClickListener(onClick);
    }

    /**
     * Marks the first flow step as reached: selected icon, after connector and label all take
     * color u. Each init*Flow method colors only its own step's views and none calls another.
     */
    private void initPreorderFlow() {
        ivPreorder.setImageResource(R.mipmap.iv_preorder_sel);
        ivPreorder_after.setBackgroundColor(getResources().getColor(R.color.u));
        tvPreorder.setTextColor(getResources().getColor(R.color.u));
    }

    /**
     * Besides coloring the payment step, this syncs the bottom bar with its label. The
     * right-parent label is read, trimmed and compared to "验 收" exactly, so the inner space must
     * match. On a match the right-parent button, the bottom bar and the spacer view are shown.
     * Otherwise only the right-parent button is hidden and the bar's own visibility stays as it
     * was.
     */
    private void initPaymentFlow() {
        ivPayment.setImageResource(R.mipmap.iv_payment_sel);
        ivPayment_front.setBackgroundColor(getResources().getColor(R.color.u));
        ivPayment_after.setBackgroundColor(getResources().getColor(R.color.u));
        tvPayment.setTextColor(getResources().getColor(R.color.u));

        //订单详情按钮
        String rightStr = mBotParentRightTxt.getText().toString().trim();
        if(!TextUtils.isEmpty(rightStr)&&rightStr.equals("验 收")){
            mBottomView.setRightParentVisible(true);
            mBottomView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.VISIBLE);
        }else {
            mBottomView.setRightParentVisible(false);
        }
    }

    /**
     * Colors the dispatch step's icon, both connectors and label in color u, the same pattern as
     * the payment and communicate steps.
     */
    private void initDispatchFlow(){
        ivDispatch.setImageResource(R.mipmap.iv_dispatch_sel);
        ivDispatch_front.setBackgroundColor(getResources().getColor(R.color.u));
        ivDispatch_after.setBackgroundColor(getResources().getColor(R.color.u));
        tvDispatch.setTextColor(getResources().getColor(R.color.u));
    }

    private void initCommunicateFlow(){
        ivCommunicate.setImageResource(R.mipmap.iv_communicate_sel);
        ivCommunicate_front.setBackgroundColor(getResources().getColor(R.color.u));
        ivCommunicate_after.setBackgroundColor(getResources().getColor(R.color.u));
        tvCommunicate.setTextColor(getResources().getColor(R.color.u));
    }

    private void initArrivedFlow(){
    }

    private void initCompleteFlow(){
        ivComplete.setImageResource(R.mipmap.iv_complete_sel);
        ivComplete_front.setBackgroundColor(getResources().getColor(R.color.u));
        ivComplete_after.setBackgroundColor(getResources().getColor(R.color.u));
        tvComplete.setTextColor(getResources().getColor(R.color.u));
    }

    /**
     * Last step: it has only a front connector, so a single connector is colored.
     */
    private void initEvaluateFlow(){
        ivEvaluate.setImageResource(R.mipmap.iv_evaluate_sel);
        ivEvaluate_front.setBackgroundColor(getResources().getColor(R.color.u));
        tvEvaluate.setTextColor(getResources().getColor(R.color.u));
    }

    /**
     * Sets up the title bar with a back button and a customer-service icon, then starts the first
     * load. A missing ticketId sends the load down the demandId path. With a ticketId but no
     * network, a toast is shown and nothing is requested until a swipe refresh or a flagged
     * resume.
     */
    @Override
    protected void initData() {
        setTabTitleText(R.string.order_detail);
        setTabBackVisible(true);
        setTabRightImageResource(R.mipmap.kf_icon);
        setTabRightImageIsVisible(true);
        LogUtils.MyAllLogE("//...优选的订单详情页initData");

        //1.获取ticketId
        Intent it=getIntent();
        if(it!=null){
            Bundle bundle=it.getExtras();
            mTicketId=bundle.getString("ticketId");
            LogUtils.MyAllLogE("//.....优选详情页的mTicketId："+mTicketId);

            bundle.getString("flg");

            if (!TextUtils.isEmpty(mTicketId)) {
                if (!NetUtils.isOpenNetwork(YxDemandDetailActivity.this)) {
                    ToastUtils.showDialogToast(YxDemandDetailActivity.this,R.string.net_error);
                    return;
                }

                LogUtils.MyAllLogE("///去访问了");
                mPresenter.getNetData(mTicketId,Global.YOUXUAN_TYPE);
            }else {//没有ticketId时按demandId获取详情
                mDemandId=bundle.getString("demandId");
                setAuditingHttp();

            }



        }



    }

    /**
     * Loads the detail by demandId with a direct GET and an explicitly empty ticketId parameter.
     * The user id and token are read from shared preferences, and a null token is passed as is. On
     * success the body is kept both as raw text in mRawBody and parsed into mOrdersAllBean. A
     * non-success result goes to getNetDataFailed, which stops the refresh spinner and shows the
     * message. A malformed response only prints the JSONException.
     */
    private void setAuditingHttp() {
        String userId = ShareUtils.getString(DigitalApp.context, Global.USER_ID, null);
        LogUtils.MyAllLogE("//...userId:" + userId);
        String token = ShareUtils.getString(DigitalApp.context, "access_token", null);
        String url = "https://api.service.example/v3/yxOrders/detail";
        OkHttpUtils.get()
                .url(url)
                .addParams("ticketId", "")
                .addParams("demandId", mDemandId)
                .addHeader("access_token", token)
                .addHeader("Content-type", "application/json")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e , int id) {

                        mSwipeRefreshLayout.setRefreshing(false);
                        LogUtils.MyAllLogE("getNetData。。。。。e：" + e.toString());
                        DigitalApp.netWorkErrorTips(e.getMessage());

                    }

                    @Override
                    public void onResponse(String response, int id) {

                        try {
                            LogUtils.MyAllLogE("getNetData。。。。。response：" + response);

                            JSONObject object = new JSONObject(response);

                            // optString yields the empty string for a missing result or message,
                            // so a response without "result" goes to getNetDataFailed with an
                            // empty message.
                            String result = object.optString("result");
                            String message = object.optString(Global.MESSAGE);

                            if (result.equals("success")) {

                                mSwipeRefreshLayout.setRefreshing(false);
                                mRawBody = object.optString("body");
                                Gson gson = new Gson();
                                // Gson parses the body into the bean, and demandSummaryInfo parses
                                // the same text again from mRawBody. A JSONException from
                                // demandSummaryInfo is caught below. On this path only the summary
                                // is filled; setFlowPreSaleAndExpert is not called.
                                mOrdersAllBean = gson.fromJson(object.optString("body"), OrdersAllBean.class);
                                demandSummaryInfo();

                            } else {
                                getNetDataFailed(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }



                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.MyAllLogE("//.....详情页的Global.WALLETPAY："+Global.WALLETPAY+
                "  mTicketId:"+mTicketId);
        // Global.WALLETPAY is a static flag shared across screens. When it is set, this resume
        // reloads the order by the usual ticketId-or-demandId rule and then clears the flag, so
        // each setting causes one reload here.
        if(Global.WALLETPAY){
            if(TextUtils.isEmpty(mTicketId)){
                setAuditingHttp();
            }else {
                mPresenter.getNetData(mTicketId,Global.YOUXUAN_TYPE);
            }
            Global.WALLETPAY=false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any of these pairs means the child screen may have changed the order, so the detail is
        // fetched again. Codes 107 and 108 only count when the result equals the
        // request code. The evaluate, pay and progress screens must instead return RESULT_OK.
        if ((requestCode == EVALUATE_DETAIL_REQUEST_CODE && resultCode == EVALUATE_DETAIL_REQUEST_CODE)
                || (requestCode == 107 && resultCode == 107)
                || (requestCode == 108 && resultCode == 108)
                || (requestCode == EVALUATE_STAR_REQUEST_CODE && resultCode == RESULT_OK) //验收评价返回
                || (requestCode == PAY_REQUEST_CODE && resultCode == RESULT_OK)//付款返回
                || (requestCode == PROGRESS_LOOK_REQUEST_CODE && resultCode ==RESULT_OK)) { //服务进度返回
            // Same rule as onResume and swipe refresh: an empty mTicketId means the screen was
            // opened by demandId.
            if(TextUtils.isEmpty(mTicketId)){
                setAuditingHttp();
            }else {
                mPresenter.getNetData(mTicketId,Global.YOUXUAN_TYPE);
            }
        }
    }

    @Override
    public void showLoading() {
        // The loading toast is shown only when the swipe spinner is not already running, so a
        // pull-to-refresh shows one indicator, not two.
        if(mSwipeRefreshLayout.isRefreshing()==false){
            ToastUtils.showLoadingToast(YxDemandDetailActivity.this);
        }
    }

    /**
     * The loading toast is dismissed in getNetDataSuccess instead of here.
     */
    @Override
    public void hideLoading() {
    }

    @Override
    public void errorMsg() {

    }

    /**
     * The spinner and loading toast are cleared before parsing, so they go away even when the body
     * is not valid JSON. mRawBody is overwritten whether or not the result is success.
     * mOrdersAllBean only changes on success.
     */
    @Override
    public void getNetDataSuccess(String response) {

        // mSwipeRefreshLayout is null only before initView binds it; the check keeps an early
        // callback from failing on it.
        if(mSwipeRefreshLayout!=null) {
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }
        ToastUtils.dismissLoadingToast();


        LogUtils.MyAllLogE("//..获取的数据getNetDataSuccess");

        //获取到数据，刷新界面
        try {
            JSONObject object = new JSONObject(response);
            String result = object.optString("result");
            String message = object.optString(Global.MESSAGE);
            // Assigned before the result check because demandSummaryInfo reads mRawBody, not the
            // bean.
            mRawBody = object.optString("body");
            //原始订单详情数据
            if (result.equals("success")) {
                Gson gson = new Gson();
                mOrdersAllBean = gson.fromJson(object.optString("body"), OrdersAllBean.class);
                setFlowPreSaleAndExpert();
                demandSummaryInfo();
            } else {
                // On a non-success result the message is shown, while the old bean and the views
                // keep their earlier contents.
                ToastUtils.showDialogToast(YxDemandDetailActivity.this,message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void setFlowPreSaleAndExpert() {
    }

    /**
     * Colors the progress stages for the first three status records and prints their times; a null
     * or empty list changes nothing and records past the third are ignored. Each later block
     * repeats the earlier setters, but each block tests only its own record's createTime. Example:
     * three records with times t0, empty, t2. The first block sets stage one and the second is
     * skipped. The third calls all three setters, so stage two is still colored and its time text
     * comes from formatting the empty value.
     */
    private void progressDetail(List<StatusRecord> statusRecords) { //进度
        if(statusRecords==null||statusRecords.size()<=0){
            return;
        }
        if(statusRecords.size()>=1) {
            String operationDate=statusRecords.get(0).getCreateTime();
            if(!TextUtils.isEmpty(operationDate)){
                setOneProgress(statusRecords);
            }
        }
        if(statusRecords.size()>=2) {
            String operationDate = statusRecords.get(1).getCreateTime();
            if(!TextUtils.isEmpty(operationDate)){
                setOneProgress(statusRecords);
                setTwoProgress(statusRecords);
            }
        }
        if(statusRecords.size()>=3) {
            String operationDate = statusRecords.get(2).getCreateTime();
            if(!TextUtils.isEmpty(operationDate)){
                setOneProgress(statusRecords);
                setTwoProgress(statusRecords);
                setThreeProgress(statusRecords);
            }
        }
    }

    public void setOneProgress(List<StatusRecord> statusRecords){
        mViewline1.setBackgroundResource(R.color.h_main_color);
        mPointOne.setImageResource(R.drawable.main_color_point);
        mProgressStatusTxt1.setTextColor(ContextCompat.getColor(YxDemandDetailActivity.this,R.color.a));
        mSignUpTimeTxt.setText(DateUtils.formateDateToMin(statusRecords.get(0).getCreateTime()));
    }

    public void setTwoProgress(List<StatusRecord> statusRecords){
        mViewline2.setBackgroundResource(R.color.h_main_color);
        mViewline3.setBackgroundResource(R.color.h_main_color);
        mPointTwo.setImageResource(R.drawable.main_color_point);
        mProgressStatusTxt2.setTextColor(ContextCompat.getColor(YxDemandDetailActivity.this,R.color.a));
        mStartTimeTxt.setText(DateUtils.formateDateToMin(statusRecords.get(1).getCreateTime()));
    }

    public void setThreeProgress(List<StatusRecord> statusRecords){
        mViewline4.setBackgroundResource(R.color.h_main_color);
        mViewline5.setBackgroundResource(R.color.h_main_color);
        mPointThree.setImageResource(R.drawable.main_color_point);
        mProgressStatusTxt3.setTextColor(ContextCompat.getColor(YxDemandDetailActivity.this,R.color.a));
        mEndTimeTxt.setText(DateUtils.formateDateToMin(statusRecords.get(2).getCreateTime()));
        mCheckFinishedRight2.setVisibility(View.VISIBLE);
    }


    /**
     * Reads "chosenApplicant" from the given JSON, parses that value's text as a second JSON
     * object and returns its "engineerCertPhotoList" array. An empty chosenApplicant returns null.
     * A missing key, malformed text or a non-array list throws JSONException, which is printed and
     * also ends in null. Each element is cast to String only to log it, so the array is expected
     * to hold strings.
     */
    private JSONArray getCertPhotoList(String json){
        JSONObject jsonObject  = null;
        JSONObject applicantJson=null;
        try {
            jsonObject = new JSONObject(json);
            String chosenApplicant=jsonObject.getString("chosenApplicant");
            if(TextUtils.isEmpty(chosenApplicant)){
                return null;
            }
            applicantJson = new JSONObject(chosenApplicant);
            JSONArray jsonArray = applicantJson.getJSONArray("engineerCertPhotoList");
            LogUtils.MyAllLogE("//...jsonArray："+jsonArray.length());
            for(int i=0;i<jsonArray.length();i++){
                String certPhoto=(String)jsonArray.get(i);
                LogUtils.MyAllLogE("//...getstr："+certPhoto);
            }

            return jsonArray;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void alreadyOrderInfor() { //已下单

    }

    private void cancelOrderInfo() {

    }

    /**
     * Fills the summary card from mRawBody rather than the bean: order number, second-level status
     * name, service name, money and requirement. optString turns any absent key into the empty
     * string, so a missing field blanks its view instead of failing. Only text that is not a JSON
     * object throws, and both callers catch that JSONException. The money string passes through
     * DecimalUtils.format2Decimal before display.
     */
    private void demandSummaryInfo() throws JSONException { //摘要
        JSONObject body = new JSONObject(mRawBody);
        mOrderNoTxt.setText(body.optString("ticketNo"));
        mOrderStatusTxt.setText(body.optString("secondStatusName"));
        mOrderServiceNameTxt.setText(body.optString("serviceName"));
        mOrderBudgetTxt.setText(DecimalUtils.format2Decimal(body.optString("money")));
        mTVServiceRequire.setText(body.optString("requirement"));
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first for every tap, then the view id picks the action.
        super.onClick(v);
        switch (v.getId()) {

            case R.id.activity_demand_detail_rl_detail: //查看需求详情
                // The detail screen needs the demandId from a loaded bean; before the first
                // successful load this tap does nothing.
                if(mOrdersAllBean==null){
                    break;
                }
                String demandId =mOrdersAllBean.getDemandId();
                Bundle bundleDetails = new Bundle();
                bundleDetails.putString("demandId", demandId);
                goTo(this, YxDetailsSecondActivity.class, bundleDetails);
                break;
            case R.id.activity_demand_detail_tv_delete: //删除当前订单
                // Only the confirm button calls deleteOrder; the cancel button just dismisses the
                // dialog.
                DialogUtils.showDialog(YxDemandDetailActivity.this, R.string.no_title,
                        R.string.sure_delete_order, "取消", "确认",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                deleteOrder();
                            }
                        });
                break;
            case R.id.activity_demand_already_order_ll: //已生成的订单
                Bundle bundleOrder = new Bundle();
                // mTicketId is passed as is, so it is null or empty when the screen was opened by
                // demandId.
                bundleOrder.putString("ticketId", mTicketId);
                goTo(this, AlreadyOrderActivity.class, bundleOrder);
                break;
            case R.id.alltitle_liucheng: //跳转到客服咨询界面
                ContactKfUtils.openkefu(this);
                break;


            case R.id.include_bot_demand_parent_right:
                // The action depends on the label currently shown, not on a stored state.
                String msgParentRight=mBotParentRightTxt.getText().toString();
                botTabParentClick(msgParentRight);
                break;
            case R.id.include_bot_demand_right:
                String msgRight=mBotRightTxt.getText().toString();
                botTabRightClick(msgRight);
                break;
            default:
                break;
        }
    }

    /**
     * Deletes by the bean's demandId and sends an empty string when the bean has none; with no
     * bean at all it returns before showing the loading toast. The toast is dismissed when a
     * response arrives. A result equal to "success" sets the shared static Global.deleteOrder flag
     * and finishes the activity. Any other result shows the server message and the screen stays.
     */
    private void deleteOrder(){
        if(mOrdersAllBean==null){
            return;
        }
        ToastUtils.showLoadingToast(this);

        String demandId=mOrdersAllBean.getDemandId();
        if(demandId==null){
            demandId="";
        }
        String access_token= ShareUtils.getString(this,"access_token",null);

        String urlDelete= "https://api.service.example/user/order/v3/delete";
        OkHttpUtils.get()
                .url(urlDelete)
                .addParams("demandId",demandId)
                .addHeader("Content-type","application/json")
                .addHeader("access_token",access_token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DigitalApp.netWorkErrorTips(e.getMessage());
                        LogUtils.MyAllLogE("//...删除订单 onError:"+e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        ToastUtils.dismissLoadingToast();
                        LogUtils.MyAllLogE("//...删除订单 onResponse:"+response);
                        BaseBean baseBean = FastJsonUtils.jsonToClass(response,BaseBean.class);
                        String result = baseBean.getResult();
                        String message = baseBean.getMessage();
                        if(!TextUtils.isEmpty(result)&&result.equals("success")){
                            Global.deleteOrder=true;
                            YxDemandDetailActivity.this.finish();
                        }else {
                            ToastUtils.showDialogToast(YxDemandDetailActivity.this,message);
                        }
                    }
                });

    }


    /**
     * Public entry for the right-parent label: an empty label does nothing, and "验 收" starts
     * setCheckCollectV3.
     */
    public void botTabParentClick(String msg) {
        if(TextUtils.isEmpty(msg)){
            return;
        }
        if(msg.equals("验 收")){
            setCheckCollectV3();
        }else if(msg.equals("支付服务费")){
        }
    }

    /**
     * The right label reacts only to "验 收", with the same call as the parent label.
     */
    private void botTabRightClick(String msg) {
        if(TextUtils.isEmpty(msg)){
            return;
        }
        if(msg.equals("验 收")){ //验收
            setCheckCollectV3();
        }
    }


    public void setCheckCollectV3(){
        ShareUtils.getString(DigitalApp.context,"access_token",null);
        ToastUtils.showLoadingToast(this);
    }


    /**
     * Posts fun=RESOLVE to ConstantUrl.orderUrl through UtilHttp and expects a list of
     * OrderDetailBean. When the first bean's result is "1" the order is reloaded by ticketId
     * through the presenter. Any other result, a null list or a failed request leaves the screen
     * unchanged.
     */
    public void setCheckCollect(){

        RequestParams params = new RequestParams();
        params.addBodyParameter("fun", "RESOLVE");
        Type listType = new TypeToken<List<OrderDetailBean>>() {}.getType();
        UtilHttp.post(new MyBaseYx(), ConstantUrl.orderUrl, params, listType,new NetCallback() {
            @Override
            public void onSuccess(Object obj) {
                LogUtils.MyAllLogE("//验收的.."+obj.toString());
                List<OrderDetailBean> beans = (List<OrderDetailBean>) obj;
                if (beans != null) {
                    String result = beans.get(0).getResult();
                    if (!TextUtils.isEmpty(result)) {
                        if (result.equals("1")) {
                            mPresenter.getNetData(mTicketId,Global.YOUXUAN_TYPE);
                        }
                    }

                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });

    }

    //仅作为UtilHttp请求所需的上下文
    class MyBaseYx extends com.fenvetia.frame.BaseActivity{
    }

    class MyPaySuccessJumpOnClick implements View.OnClickListener{

        @Override
        public void onClick(View v) {
        }
    }

    public void setPaySuccessView(){
    }

    private void paySuccess() {
    }


    /**
     * Hides the delete link; the hiding does not depend on secondStatus.
     */
    private void viewVisibleStatus(String secondStatus){
        mOrderDeleteTxt.setVisibility(View.GONE);
    }


    private void engineerApplyingData(String secondStatus) {
        if(TextUtils.isEmpty(secondStatus))return;
    }
    /**
     * Sets the engineer section title and gives the recycler view a FullyLinearLayoutManager.
     */
    private void showEngineerAdapter(){
        new ArrayList<Engineer>();
        mEngineerInfoTxt.setText("服务工程师");

        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
    }

    /**
     * Stops the spinner if it is running and shows the message. mRawBody and mOrdersAllBean keep
     * their last values, so the screen still shows the previous load.
     */
    @Override
    public void getNetDataFailed(String message) {
        if(mSwipeRefreshLayout!=null){
            if(mSwipeRefreshLayout.isRefreshing()){
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }
        ToastUtils.showDialogToast(YxDemandDetailActivity.this,message);
        LogUtils.MyAllLogE("//..获取的数据getNetDataFailed");

    }

    @Override
    public void addMoneySuccess(String response) {

    }

    @Override
    public void addMoneyFailed(String response) {

    }

    @Override
    public void chooseEngineerSuccess(String response) {

    }

    @Override
    public void chooseEngineerFailed(String message) {

    }

    @Override
    public void cancelChooseEngineerSuccess(String response) {

    }

    @Override
    public void cancelChooseEngineerFailed(String message) {

    }

    @Override
    public void cancelOrderSuccess(String response) {

    }

    @Override
    public void cancelOrderFailed(String message) {

    }

    @Override
    public void generateProtocolSuccess(String response) {

    }

    @Override
    public void generateProtocolFailed(String message) {

    }

    @Override
    public void confirmCheckSuccess(String response) {

    }

    @Override
    public void confirmCheckFailed(String message) {

    }

    @Override
    public void confirmProtocolSuccess(int type, String response) {

    }

    @Override
    public void confirmProtocolFailed(int type, String message) {

    }

    @Override
    public void changeServiceTimeSuccess(String response) {

    }

    @Override
    public void changeServiceTimeFailed(String message) {

    }



    /**
     * Adapter callback for a tapped engineer: a null engineer is ignored, otherwise the contact
     * popup opens for it.
     */
    @Override
    public void showPopWindow(Engineer engineer) {
        if (engineer != null) {
            showContactPopupWindow(engineer);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Runs once CALL_PHONE is granted for request 100 and dials callNumber with ACTION_CALL, which
     * places the call without going through the dialer screen. The permission is checked again
     * before startActivity because ACTION_CALL without it raises SecurityException; if it is
     * missing, the method returns without calling.
     */
    @PermissionSuccess(requestCode = 100)
    public void callPhone() {
        Intent it = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + callNumber);
        it.setData(data);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission
                .CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(it);
    }

    /**
     * A denied request 100 shows a toast, and no call is attempted.
     */
    @PermissionFail(requestCode = 100)
    public void failPhone() {
        ToastUtils.showDialogToast(this,R.string.phone_fail);
    }

}
