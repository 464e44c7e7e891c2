/*
 * Shows one order on a single screen and lets the customer act on it. A load request goes through
 * the presenter with mTicketId. getNetDataSuccess keeps the reply body twice: as mOrderBody (raw
 * JSON) and as mOrdersAllBean (typed). viewVisibleStatus first resets every card and then shows
 * only those that fit the order's secondStatus; the fill methods then write the summary, protocol,
 * progress and engineer list. The bottom-bar buttons carry status-specific labels, and the click
 * handlers choose their action by that text. Most actions end in a presenter call or a child
 * screen, and their success callbacks or onActivityResult reload the order. When the screen is
 * opened from chat, initData pushes the chat partner onto the shared
 * OrderInfoConstant.chatUserList, and onKeyDown or onDestroy pops that entry once, guarded by
 * mChatUserPopped.
 */
package com.elrevex.gcs.anancustom.order;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.achuanxin.ChatActivity;
import com.elrevex.gcs.anancustom.achuanxin.SharedPreferencesUtils;
import com.elrevex.gcs.anancustom.activity.order.CancelEngineerActivity;
import com.elrevex.gcs.anancustom.activity.order.CancelOrderActivity;
import com.elrevex.gcs.anancustom.activity.order.PayActivity;
import com.elrevex.gcs.anancustom.activity.order.ProductProtocolActivity;
import com.elrevex.gcs.anancustom.adapter.orderwh.EngineerAdapter;
import com.elrevex.gcs.anancustom.basemvp.BaseActivity;
import com.elrevex.gcs.anancustom.bean.BaseBean;
import com.elrevex.gcs.anancustom.bean.BlacklistBean;
import com.elrevex.gcs.anancustom.bean.orders.Engineer;
import com.elrevex.gcs.anancustom.bean.orders.OrdersAllBean;
import com.elrevex.gcs.anancustom.bean.orders.Plan;
import com.elrevex.gcs.anancustom.bean.orders.StatusRecord;
import com.elrevex.gcs.anancustom.global.Config;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.order.activity.DemandSecondDetailActivity;
import com.elrevex.gcs.anancustom.order.activity.EvaluateStarActivity;
import com.elrevex.gcs.anancustom.order.activity.ProgressLookActivity;
import com.elrevex.gcs.anancustom.order.activity.RightDetailActivity;
import com.elrevex.gcs.anancustom.order.activity.ServiceProtocolDetailActivity;
import com.elrevex.gcs.anancustom.order.contract.DemandDetailContract;
import com.elrevex.gcs.anancustom.order.model.DemandDetailModel;
import com.elrevex.gcs.anancustom.order.presenter.DemandDetailPresenter;
import com.elrevex.gcs.anancustom.utils.DateUtils;
import com.elrevex.gcs.anancustom.utils.DecimalUtils;
import com.elrevex.gcs.anancustom.utils.DensityUtil;
import com.elrevex.gcs.anancustom.utils.ContactKfUtils;
import com.elrevex.gcs.anancustom.utils.DialogUtils;
import com.elrevex.gcs.anancustom.utils.InflateUtils;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.NetUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.elrevex.gcs.anancustom.view.BottomNoCorner;
import com.elrevex.gcs.anancustom.view.BottomView;
import com.elrevex.gcs.anancustom.view.FullyLinearLayoutManager;
import com.elrevex.gcs.anancustom.view.MyRecyclerScrollview;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.OrderInfoConstant;
import com.loopeer.shadow.ShadowView;
import com.eldabex.util.FSSCallbackListener;
import com.eldabex.util.FastJsonUtils;
import com.eldabex.util.OkHttpUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * EngineerAdapter.IShowPopupWindow lets each engineer row ask this screen for the contact popup
 * through showPopWindow. DemandDetailContract.DemandDetailView is the set of success and failure
 * callbacks through which the presenter reports every request this screen starts.
 */
public class DemandDetailActivity extends BaseActivity<DemandDetailPresenter, DemandDetailModel> implements EngineerAdapter.IShowPopupWindow, DemandDetailContract.DemandDetailView {

    private TextView mOrderNoTxt;
    private ShadowView mCancelOrderShadow;
    private TextView mOrderServiceNameTxt;
    private TextView mOrderStatusTxt;
    private TextView mOrderDeleteTxt;
    private TextView mOrderBudgetTxt;
    private TextView mOrderServiceTimeTxt;
    private RecyclerView mRecyclerView;
    private LinearLayout mEngineersLL;
    private MyRecyclerScrollview mScrollView;
    private BottomView mBottomView;
    private TextView mLeftOneTxt;
    private TextView mLeftTwoTxt;
    private TextView mBotRightTxt;
    private TextView mBotParentRightTxt;
    private TextView mServiceAddress;
    private TextView mEngineerInfoTxt;
    private TextView mProServiceAddressTxt;
    private TextView mProServiceAddressText;
    private TextView mMoneyFhTxt;

    private EditText mDialogNewPrice;
    private TextView mDialogOriginPrice;
    private ImageView mDemandImage;

    private ShadowView mCardViewStatusTips;
    private TextView mStatusTipsTxt;
    private ShadowView mCardViewProtocol;
    private ShadowView mCheckServiceTips;
    private ShadowView mAuditTips;
    /**
     * Typed copy of the reply's "body", replaced on each successful load. It is passed whole to
     * child screens as a Serializable, and it supplies the applicant list and the process list as
     * JSON strings.
     */
    private OrdersAllBean mOrdersAllBean;
    /**
     * Raw JSON of the same "body", read with optString so that missing keys give empty strings. It
     * stays null until the first successful load. onClick guards against null only where it reads
     * chosenApplicant; the other click cases read it directly and so expect a load to have
     * finished.
     */
    private JSONObject mOrderBody;
    private ShadowView mCardViewSureProtocolTips;
    /**
     * Order key taken from the "ticketId" extra and sent with every load, cancel, protocol and
     * time-change request. While it is null, initData starts no load.
     */
    private String mTicketId;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView mProtocolTimeTxt;
    private TextView mProtocolBudgetTxt;
    private ShadowView mDoProgressMain;
    private RelativeLayout mProgressRla;
    private RelativeLayout mProgressRlb;
    private ShadowView mEvaluateCardView;
    private TextView mEvaluateTxt;
    private ImageView mEvaluateFlower;
    private TextView mEvaluateArrow;
    private TextView mCancelReasonTxt;
    private TextView mCancelTopTxt;
    private ImageView mCheckFinishedRight;
    private ImageView mCheckFinishedRight2;
    private ShadowView mPaySuccessView;
    private TextView paySuccessMoney;
    private TextView paySuccessSee;
    private ShadowView mRightShadowView;
    private TextView mRightsTitleTxt;
    private ShadowView mCardViewPayTips;
    private View mEmptyView;
    private ImageView mPointOne;
    private ImageView mPointTwo;
    private ImageView mPointThree;
    private ImageView mPointFour;
    private TextView mSignUpTimeTxt;
    private TextView mStartTimeTxt;
    private TextView mEndTimeTxt;
    private TextView mFinishTimeTxt;
    private ImageView mPointOne2;
    private ImageView mPointTwo2;
    private TextView mProgressStatusTxt5;
    private TextView mProgressStatusTxt6;
    private TextView mProgressTimeTxt2;
    private TextView mEndTimeTxt2;
    private TextView mCancelOrderTimeTxt;
    private BottomNoCorner mInvoiceBtn;
    /**
     * Request codes for child screens. onActivityResult reloads for most of them only when the
     * child answers with the same number as its result code. EVALUATE_STAR and PROGRESS_LOOK
     * reload on RESULT_OK instead, and SERVICE_PROTOCOL_DETAIL reloads when the answer is
     * CANCEL_ORDER_REQUEST_CODE.
     */
    private static final int EVALUATE_DETAIL_REQUEST_CODE = 106;
    private static final int EVALUATE_STAR_REQUEST_CODE = 120;
    private static final int PAY_REQUEST_CODE = 104;
    private static final int PROGRESS_LOOK_REQUEST_CODE = 130;
    private final int CANCEL_ENGINEER_REQUEST_CODE = 102;
    private final int PRODUCT_PROTOCOL_REQUEST_CODE = 103;
    private final int CANCEL_ORDER_REQUEST_CODE = 101;
    private static final int SERVICE_PROTOCOL_DETAIL = 105;
    private static final int REFUSE_CHECK_REQUEST_CODE = 109;
    /**
     * Equals "huanxinChat" when a chat screen opened this one. That value turns on the push and
     * pop of chatUserList and changes how the chat button in the contact popup leaves this screen.
     */
    private String comefrom;
    /**
     * Chat id from the "userId" extra. The chat button compares it with the engineer's hxUserId to
     * decide whether to go back to the calling chat or open a new one.
     */
    private String toChatUsername;
    private TextView mTVServiceRequire;
    /**
     * chatuserId, headportrait and nickname come from the extras only on a chat-origin open. They
     * fill the map pushed onto chatUserList.
     */
    private String chatuserId;
    private String headportrait;
    private String nickname;
    private View mViewline21;
    private View mViewline22;
    private View mViewline23;
    private TextView mPhoneNumber;
    private View mViewline1;
    private View mViewline2;
    private View mViewline3;
    private View mViewline4;
    private View mViewline5;
    private View mViewline6;
    private View mViewline7;
    private TextView mProgressStatusTxt4;
    private TextView mProgressStatusTxt3;
    private TextView mProgressStatusTxt2;
    private TextView mProgressStatusTxt1;
    /**
     * Set once the entry this screen pushed onto chatUserList has been removed. onKeyDown and
     * onDestroy both check or set it, so the entry is removed at most once.
     */
    private boolean mChatUserPopped;

    @Override
    protected int initLayout() {
        return R.layout.activity_demand_detail;
    }

    @Override
    protected void initPresenter() {
        // Wires the presenter to this view and to the model supplied by BaseActivity. From then
        // on, every mPresenter call reports back through the contract methods below.
        mPresenter.setViewAndModel(this, mModel);
    }

    @Override
    protected void initListener() {
        // These four TextViews are assigned in initView from the BottomView's fields, so this
        // method depends on initView having run. All four clicks reach onClick, which picks the
        // action first by view id and then by the button's current label.
        mLeftOneTxt.setOnClickListener(this);
        mLeftTwoTxt.setOnClickListener(this);
        mBotParentRightTxt.setOnClickListener(this);
        mBotRightTxt.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        super.initView();
        mInvoiceBtn = (BottomNoCorner) byView(R.id.demand_detail_invoice_btn);
        mInvoiceBtn.setOnClickListener(this);
        mEmptyView = byView(R.id.demand_detail_bot_view);
        mBottomView = (BottomView) byView(R.id.demand_detail_bottom_view);
        // The bottom-bar TextViews are BottomView's own public fields, not views looked up here.
        // Their labels are rewritten by viewVisibleStatus on each load and read back in onClick to
        // choose an action.
        mLeftOneTxt = mBottomView.mLeftOneTxt;
        mLeftTwoTxt = mBottomView.mLeftTwoTxt;
        mBotParentRightTxt = mBottomView.mParentRightTxt;
        mBotRightTxt = mBottomView.mRightTxt;
        mScrollView = (MyRecyclerScrollview) byView(R.id.demand_detail_scrollview);
        mOrderNoTxt = (TextView) byView(R.id.activity_demand_detail_tv_no);
        ShadowView mCardViewDemandInfo = (ShadowView) byView(R.id.activity_demand_detail_rl_detail);
        // The 4 dp shadow offset is converted to pixels for the screen density. For example, at a
        // density of 3 this gives about 12 px.
        mCardViewDemandInfo.setShadowDy(DensityUtil.dip2px(this, 4));
        mCardViewDemandInfo.setOnClickListener(this);
        mOrderServiceNameTxt = (TextView) byView(R.id.activity_demand_detail_tv_service_name);
        mOrderStatusTxt = (TextView) byView(R.id.activity_demand_detail_tv_status);
        mOrderDeleteTxt = (TextView) byView(R.id.activity_demand_detail_tv_delete);
        mOrderDeleteTxt.setOnClickListener(this);
        mOrderBudgetTxt = (TextView) byView(R.id.activity_demand_detail_tv_service_budget);
        mOrderServiceTimeTxt = (TextView) byView(R.id.activity_demand_detail_tv_service_time);
        mOrderServiceTimeTxt.setOnClickListener(this);
        mRecyclerView = (RecyclerView) byView(R.id.activity_demand_detail_recyclerView);
        mEngineersLL = (LinearLayout) byView(R.id.activity_demand_detail_ll_engineers);
        mServiceAddress = (TextView) byView(R.id.activity_demand_detail_tv_address);
        mEngineerInfoTxt = (TextView) byView(R.id.activity_demand_detail_tv_engineer);
        mCancelOrderShadow = (ShadowView) byView(R.id.activity_demand_detail_sv_cancel_order);
        mCardViewProtocol = (ShadowView) byView(R.id.activity_demand_detail_protocol_cv_main);
        mCardViewSureProtocolTips = (ShadowView) byView(R.id.activity_demand_detail_sure_pro_tips_cv);
        mSwipeRefreshLayout = (SwipeRefreshLayout) byView(R.id.activity_demand_swiperefreshlayout);
        mProtocolTimeTxt = (TextView) byView(R.id.activity_demand_detail_protocol_time_txt);
        mProtocolBudgetTxt = (TextView) byView(R.id.activity_demand_detail_protocol_budget_txt);
        mProServiceAddressTxt = (TextView) byView(R.id.activity_demand_detail_service_address_txt);
        mProServiceAddressText = (TextView) byView(R.id.activity_demand_detail_service_address_text);
        mAuditTips = (ShadowView) byView(R.id.activity_demand_detail_audit_tips);
        mPaySuccessView = (ShadowView) byView(R.id.demand_detail_pay_success);
        paySuccessMoney = (TextView) byView(R.id.activity_demand_detail_paysuccess_money);
        paySuccessSee = (TextView) byView(R.id.activity_demand_detail_paysuccess_see);
        mStatusTipsTxt = (TextView) byView(R.id.activity_demand_detail_txt_tips);
        mCardViewStatusTips = (ShadowView) byView(R.id.activity_demand_detail_cv_tips);
        mCardViewPayTips = (ShadowView) byView(R.id.activity_demand_detail_pay_tips);
        mCancelOrderTimeTxt = (TextView) byView(R.id.demand_detail_tv_cancel_order_time);

        mDoProgressMain = (ShadowView) byView(R.id.demand_detail_rl_do_progress);
        mDoProgressMain.setOnClickListener(this);
        mProgressRla = (RelativeLayout) byView(R.id.include_signup_rl_signup);
        mProgressRlb = (RelativeLayout) byView(R.id.include_signup_rl_signup_2);
        mEvaluateCardView = (ShadowView) byView(R.id.demand_detail_eva_cv);
        mEvaluateTxt = (TextView) byView(R.id.demand_detail_eva_tv);
        mEvaluateCardView.setOnClickListener(this);
        mEvaluateArrow = (TextView) byView(R.id.demand_detail_eva_arrow);
        mEvaluateFlower = (ImageView) byView(R.id.demand_detail_eva_flower);
        mCheckFinishedRight = (ImageView) byView(R.id.include_do_check_finish_right);
        mCheckFinishedRight2 = (ImageView) byView(R.id.include_do_check_finish_right2);
        mMoneyFhTxt = (TextView) byView(R.id.demand_detail_protocol_money_fh);
        mDemandImage = (ImageView) byView(R.id.activity_demand_detail_iv_image);
        mCheckServiceTips = (ShadowView) byView(R.id.activity_demand_detail_check_tips);

        mRightShadowView = (ShadowView) byView(R.id.demand_detail_right_sv);
        mRightShadowView.setOnClickListener(this);
        mRightsTitleTxt = (TextView) byView(R.id.demand_detail_right_txt);

        mDemandImage.setOnClickListener(this);

        final RelativeLayout lookServiceProtocolRl = (RelativeLayout) byView(R.id.activity_demand_detail_rl_look_service_p);
        lookServiceProtocolRl.setOnClickListener(this);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads the same ticket. getNetDataSuccess and getNetDataFailed
                // both stop the spinner, and showLoading skips its loading toast while the spinner
                // is showing.
                mPresenter.getNetData(mTicketId, Global.ZIXUAN_TYPE);
            }
        });

        // Must run after the ShadowView fields above are assigned, because it sets a shadow on
        // each of them.
        setShadowDyViews();

        mCancelReasonTxt = (TextView) byView(R.id.cancel_reason);
        mCancelTopTxt = (TextView) byView(R.id.cancel_text);


        mViewline1 = byView(R.id.include_do_progress_line1);
        mViewline2 = byView(R.id.include_do_progress_line2);
        mViewline3 = byView(R.id.include_do_progress_line3);
        mViewline4 = byView(R.id.include_do_progress_line4);
        mViewline5 = byView(R.id.include_do_progress_line5);
        mViewline6 = byView(R.id.include_do_progress_line6);
        mViewline7 = byView(R.id.include_do_progress_line7);

        mProgressStatusTxt1 = (TextView) byView(R.id.include_do_progress_status1);
        mProgressStatusTxt2 = (TextView) byView(R.id.include_do_progress_status2);
        mProgressStatusTxt3 = (TextView) byView(R.id.include_do_progress_status3);
        mProgressStatusTxt4 = (TextView) byView(R.id.include_do_progress_status4);
        mProgressStatusTxt5 = (TextView) byView(R.id.include_do_progress_status5);
        mProgressStatusTxt6 = (TextView) byView(R.id.include_do_progress_status6);

        mPointOne = (ImageView) byView(R.id.include_signup_point_one);
        mPointTwo = (ImageView) byView(R.id.include_signup_point_two);
        mPointThree = (ImageView) byView(R.id.include_signup_point_three);
        mPointFour = (ImageView) byView(R.id.include_signup_point_four);
        mSignUpTimeTxt = (TextView) byView(R.id.include_signup_tv_signup_time);
        mStartTimeTxt = (TextView) byView(R.id.include_signup_tv_start_time);
        mEndTimeTxt = (TextView) byView(R.id.include_signup_tv_check);
        mFinishTimeTxt = (TextView) byView(R.id.include_signup_tv_finish);
        mViewline21 = byView(R.id.include_do_progress_line_2_1);
        mViewline22 = byView(R.id.include_do_progress_line2_2);
        mViewline23 = byView(R.id.include_do_progress_line_2_3);
        mProgressTimeTxt2 = (TextView) byView(R.id.include_signup_tv_signup_time_2);
        mEndTimeTxt2 = (TextView) byView(R.id.include_signup_tv_finish_2);
        mPointOne2 = (ImageView) byView(R.id.include_signup_point_one_2);
        mPointTwo2 = (ImageView) byView(R.id.include_signup_point_two_2);

        // Scrolls to the bottom after 500 ms, using whatever content is laid out at that moment.
        // Content that arrives later from the network load does not trigger another scroll.
        mScrollView.postDelayed(new Runnable() {
            public void run() {
                mScrollView.fullScroll(View.FOCUS_DOWN);
            }
        }, 500);

        mTVServiceRequire = (TextView) byView(R.id.activity_demand_detail_tv_service_require);

        // The left button stays hidden until viewVisibleStatus enables it for a status that offers
        // cancel or regenerate.
        mBottomView.setLeftOneVisible(false);
    }


    @Override
    protected void initData() {
        // Title bar setup, with the right-hand image as the customer-service icon.
        setTabTitleText(R.string.order_detail);
        setTabBackVisible(true);
        setTabRightImageResource(R.mipmap.kf_icon);
        setTabRightImageIsVisible(true);

        LogUtils.MyAllLogE("//...自选的订单详情页initData");
        // Runs before any tap can reach chooseTime, which uses the inherited picker fields
        // wheelWeekMainDate, mPopupWindowWeekTime and menuView.
        initWeekTime();

        Intent it = getIntent();
        // With no intent there is no ticket, so nothing loads and the screen keeps its empty
        // layout.
        if (it == null) return;

        // Expects the launcher to pass extras. The getString calls below read from the bundle
        // without checking it for null.
        Bundle bundle = it.getExtras();

        mTicketId = bundle.getString("ticketId");
        comefrom = bundle.getString("comefrom");
        // A chat-origin open pushes one map onto the shared stack, holding only the non-empty
        // values among portrait, nickname and chat user id. For example, an open with chatuserId
        // "u1" and no nickname pushes {chatuserId=u1} plus headportrait if it was given. onKeyDown
        // or onDestroy later pops the last entry.
        if(!TextUtils.isEmpty(comefrom) && comefrom.equals("huanxinChat")){
            chatuserId = bundle.getString("chatuserId");
            headportrait = bundle.getString("headportrait");
            nickname = bundle.getString("nickname");
            Map<String,String> userMap = new HashMap<>();
            if(!TextUtils.isEmpty(headportrait)){
                userMap.put("headportrait",headportrait);
            }
            if(!TextUtils.isEmpty(nickname)){
                userMap.put("nickname",nickname);
            }
            if(!TextUtils.isEmpty(chatuserId)){
                userMap.put("chatuserId",chatuserId);
            }
            OrderInfoConstant.chatUserList.add(userMap);
        }
        LogUtils.MyAllLogE("//...OrderInfoConstant.chatUserList:"+OrderInfoConstant.chatUserList.size());

        toChatUsername = bundle.getString("userId");

        LogUtils.MyAllLogE("//.....详情页的mTicketId："+mTicketId);
        // The "flg" extra equal to "uninvoice" is the only case that shows the invoice button. Any
        // other value, or none, hides it.
        String uninvoice = bundle.getString("flg");
        if (!TextUtils.isEmpty(uninvoice) && uninvoice.equals("uninvoice")) {
            mInvoiceBtn.setVisibility(View.VISIBLE);
        } else {
            mInvoiceBtn.setVisibility(View.GONE);
        }
        // A load starts only when there is a ticket and the network is up. When offline, a toast
        // is shown and nothing loads until the user pulls to refresh.
        if (mTicketId != null) {
            if (!NetUtils.isOpenNetwork(DemandDetailActivity.this)) {
                ToastUtils.showDialogToast(DemandDetailActivity.this, R.string.net_error);
            } else {
                LogUtils.MyAllLogE("///去访问了");
                mPresenter.getNetData(mTicketId, Global.ZIXUAN_TYPE);
            }
        }
    }


    /**
     * Gives every card the same 4 dp shadow offset, converted to pixels for the screen density.
     */
    private void setShadowDyViews() {
        mCancelOrderShadow.setShadowDy(DensityUtil.dip2px(this, 4));
        mCardViewProtocol.setShadowDy(DensityUtil.dip2px(this, 4));
        mPaySuccessView.setShadowDy(DensityUtil.dip2px(this, 4));
        mCardViewSureProtocolTips.setShadowDy(DensityUtil.dip2px(this, 4));
        mCardViewStatusTips.setShadowDy(DensityUtil.dip2px(this, 4));
        mDoProgressMain.setShadowDy(DensityUtil.dip2px(this, 4));
        mEvaluateCardView.setShadowDy(DensityUtil.dip2px(this, 4));
        mRightShadowView.setShadowDy(DensityUtil.dip2px(this, 4));
        mCancelOrderShadow.setShadowDy(DensityUtil.dip2px(this, 4));
    }

    private void showEngineerAdapter() {
    }

    /**
     * Global.WALLETPAY is a shared flag. When it is true, the next resume reloads the order once
     * and clears the flag, so later resumes do not reload.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.MyAllLogE("//.....详情页的Global.WALLETPAY："+Global.WALLETPAY+"  mTicketId:"+mTicketId);
        if (Global.WALLETPAY) {
            mPresenter.getNetData(mTicketId, Global.ZIXUAN_TYPE);
            Global.WALLETPAY = false;
        }
    }

    /**
     * The label text decides the action, and viewVisibleStatus sets that text. "取消订单" opens
     * CancelOrderActivity with the ticket and its current secondStatus, and a matching result
     * triggers a reload. "重新生成订单" first runs the blacklist check in initBlackVersion, whose
     * callbacks continue with toaAgainOrder on success and on failure alike.
     */
    private void botTabLeftClick(String msg) {
        if (msg.equals("取消订单")) {
            Bundle bundle = new Bundle();
            bundle.putString("ticketId", mTicketId);
            bundle.putString("secondStatus", mOrderBody.optString("secondStatus"));
            goToForResult(CancelOrderActivity.class, CANCEL_ORDER_REQUEST_CODE, bundle);
        } else if (msg.equals("重新生成订单")) {
            initBlackVersion();
        }
    }

    public void toaAgainOrder() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("object", mOrdersAllBean);
    }

    @Override
    public void onClick(final View v) {

        super.onClick(v);
        Bundle bundle = new Bundle();
        bundle.putString("ticketId", mTicketId);
        Engineer chosen = mOrderBody == null || TextUtils.isEmpty(mOrderBody.optString("chosenApplicant")) ? new Engineer()
                : new Gson().fromJson(mOrderBody.optString("chosenApplicant"), Engineer.class);
        switch (v.getId()) {
            // Opens the customer-service contact through ContactKfUtils.
            case R.id.alltitle_liucheng:
                ContactKfUtils.openkefu(this);
                break;
            // The three bottom-bar buttons pass their current label to a dispatcher, so a label
            // must match one of the strings tested there to do anything.
            case R.id.include_bot_demand_left_one:
                botTabLeftClick(mLeftOneTxt.getText().toString());
                break;
            case R.id.include_bot_demand_parent_right:
                botTabParentClick(mBotParentRightTxt.getText().toString());
                break;
            case R.id.include_bot_demand_right:
                botTabRightClick(mBotRightTxt.getText().toString());
                break;
            case R.id.activity_demand_detail_tv_service_time:
                chooseTime();
                break;
            // Deletion asks for confirmation first. The negative button only closes the dialog;
            // the positive one closes it and calls deleteOrder.
            case R.id.activity_demand_detail_tv_delete:
                DialogUtils.showDialog(this, R.string.no_title, R.string.sure_delete_order, "取消", "确认",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                deleteOrder();
                            }
                        });
                break;
            // Opens the second-level detail with the ticket number from the last loaded body.
            case R.id.activity_demand_detail_rl_detail:
                bundle.putString("ticketNo", mOrderBody.optString("ticketNo"));
                goTo(this, DemandSecondDetailActivity.class, bundle);
                break;
            case R.id.activity_demand_detail_rl_look_service_p:
                bundle.putSerializable("orderAll", mOrdersAllBean);
                // plan defaults to "{}", so plan is never null. Requirement and devices fall back
                // to the order's own serviceContent and devices when the plan's value is empty.
                // For example, the default "{}" gives an empty requirement, so serviceContent is
                // sent instead.
                Plan plan = new Gson().fromJson(mOrderBody.optString("plan", "{}"), Plan.class);
                // Service time, budget and address are taken from the protocol card's text, so the
                // child receives them exactly as fillProtocolData formatted them.
                bundle.putString("serviceTime", mProtocolTimeTxt.getText().toString());
                bundle.putString("budget", mProtocolBudgetTxt.getText().toString());
                bundle.putString("address", mProServiceAddressTxt.getText().toString());
                bundle.putString("guaranteePoried", mOrderBody.optString("guaranteePoried"));
                bundle.putString("requirement", TextUtils.isEmpty(plan.getRequirement()) ? mOrderBody.optString("serviceContent") : plan.getRequirement());
                bundle.putString("devices", TextUtils.isEmpty(plan.getDevices()) ? mOrderBody.optString("devices") : plan.getDevices());
                goToForResult(ServiceProtocolDetailActivity.class, SERVICE_PROTOCOL_DETAIL, bundle);
                break;
            // Passes status name and code, chosen engineer ids and service info to the progress
            // screen. A RESULT_OK answer from it reloads the order.
            case R.id.demand_detail_rl_do_progress:
                bundle.putString("status", mOrderBody.optString("secondStatusName"));
                bundle.putString("statusStr", mOrderBody.optString("secondStatus"));
                bundle.putString("confirmUrl", "https://api.orders.example/ticket/confirm");
                bundle.putString("userId", chosen.getUserId());
                bundle.putString("employeeId", chosen.getEmployeeId());
                bundle.putString("ticketNo", mOrderBody.optString("ticketNo"));
                bundle.putString("serviceName", mOrderBody.optString("serviceName"));
                bundle.putString("serviceTypeCode", mOrderBody.optString("serviceTypeCode"));
                goToForResult(ProgressLookActivity.class, PROGRESS_LOOK_REQUEST_CODE, bundle);
                break;
            // The evaluation screen gets the chosen engineer's userId under the key "jobNumber". A
            // RESULT_OK answer reloads, which refreshes the evaluation text.
            case R.id.demand_detail_eva_cv:
                bundle.putString("orderId", mTicketId);
                bundle.putString("jobNumber", chosen.getUserId());
                goToForResult(EvaluateStarActivity.class, EVALUATE_STAR_REQUEST_CODE, bundle);
                break;
            // Opens the rights detail with rightsId and the current status. An answer of
            // REFUSE_CHECK_REQUEST_CODE reloads the order.
            case R.id.demand_detail_right_sv:
                bundle.putString("rightsId", mOrderBody.optString("rightsId"));
                bundle.putString("status", mOrderBody.optString("secondStatus"));
                goToForResult(RightDetailActivity.class, REFUSE_CHECK_REQUEST_CODE, bundle);
                break;
        }
    }

    /**
     * Deletes the order by demandId through a GET request. A null demandId is sent as an empty
     * string, and the ticketId parameter is always empty. The loading toast shown here is
     * dismissed in both callback paths of DeleteOrderCallBack.
     */
    private void deleteOrder() {
        ToastUtils.showLoadingToast(DemandDetailActivity.this);
        String demandId = mOrdersAllBean.getDemandId();
        final String ticketId = "";
        if (demandId == null) {
            demandId = "";
        }
        ShareUtils.getString(DemandDetailActivity.this, "access_token", null);
        LogUtils.MyAllLogE("删除订单demandId:"+demandId+"ticketId:"+ticketId);
        String urlDelete = "https://api.orders.example/user/order/v3/delete";
        LogUtils.MyAllLogE("删除订单urlDelete:"+urlDelete);
        OkHttpUtils instance =  OkHttpUtils.getInstance(this);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("demandId", demandId);
        map.put("ticketId", ticketId);
        // The request takes its parameters from the map. Success, handled in DeleteOrderCallBack,
        // closes this screen.
        instance.get(urlDelete, map, new DeleteOrderCallBack(), true);
    }


    /**
     * Date-only picker: the hour and minute wheels are hidden. The popup is shown at the bottom of
     * the window, anchored to the status text, and the background is dimmed to 0.6. Cancel and
     * confirm both restore the background alpha to 1.
     */
    private void chooseTime(){
        wheelWeekMainDate.wv_hours.setVisibility(View.GONE);
        wheelWeekMainDate.wv_mins.setVisibility(View.GONE);

        closeInputView();
        mPopupWindowWeekTime.showAtLocation(mOrderStatusTxt, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.6f);

        // The buttons are looked up and their listeners set again on every open, so each listener
        // sees the current state of the wheels.
        Button tv_cancle = (Button) menuView.findViewById(R.id.btnCancel);
        Button tv_ensure = (Button) menuView.findViewById(R.id.btnSubmit);
        TextView mTVTitle = (TextView) menuView.findViewById(R.id.tvTitle);
        mTVTitle.setText("选择时间");
        tv_cancle.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                mPopupWindowWeekTime.dismiss();
                backgroundAlpha(1f);
            }
        });

        tv_ensure.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                // The wheel's time text is split on spaces. SimpleDateFormat.parse reads a leading
                // yyyy-MM-dd and ignores the rest, so only the first token decides chosenTime.
                String beginTime = wheelWeekMainDate.getTime().toString();
                String[] time = beginTime.split(" ");
                String finalTime = null;
                if (time != null && time.length > 2) {
                    finalTime = time[0] + " " + time[2];
                }

                long currentMills = System.currentTimeMillis();
                long chosenTime = 0;

                // Today's midnight is found by formatting the current time as yyyy-MM-dd and
                // parsing it back. Any date before today therefore gives a negative difference.
                // For example, yesterday gives -86,400,000 ms and is rejected, while today gives 0
                // and passes. If the chosen date fails to parse, chosenTime stays 0 and the check
                // is skipped.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date date = sdf.parse(finalTime);
                    chosenTime = date.getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Date currentDate = new Date(currentMills);
                String currentTime = sdf.format(currentDate);
                Date date = null;
                try {
                    date = sdf.parse(currentTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                long currentY = date.getTime();
                // dates before today are rejected
                if (chosenTime > 0 && ((chosenTime - currentY) < 0)) {
                    ToastUtils.showDialogToast(DemandDetailActivity.this , "请选择今天以及今天以后的时间");
                    return;
                }

                    // The chosen time is formatted to minutes, and the part before the first space
                    // is kept, which is the day. That day is what changeTime sends.
                    String chooseTime = DateUtils.formateDateToMin(beginTime);

                    String tDays = chooseTime.split(" ")[0];

                    mPopupWindowWeekTime.dismiss();
                    backgroundAlpha(1f);

                    changeTime(tDays);

            }
        });
    }

    /**
     * Sends the chosen day as the new service date, with the time set to the end of that day. For
     * example, day D is sent as "D 23:59:59". The presenter reports back through
     * changeServiceTimeSuccess, which reloads the order, or through changeServiceTimeFailed, which
     * shows the message.
     */
    private void changeTime(String tDays) {
        Map<String, String> map = new HashMap<>();
        map.put("ticketId", mTicketId);
        map.put("changServiceDate", tDays+" 23:59:59");
        JSONObject object = new JSONObject(map);
        mPresenter.changeServiceTime(DemandDetailActivity.this, object);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // reload the order when a child screen reports a change
        if ((requestCode == CANCEL_ORDER_REQUEST_CODE && resultCode == CANCEL_ORDER_REQUEST_CODE) ||
                (requestCode == CANCEL_ENGINEER_REQUEST_CODE && resultCode == CANCEL_ENGINEER_REQUEST_CODE) ||
                (requestCode == PRODUCT_PROTOCOL_REQUEST_CODE && resultCode == PRODUCT_PROTOCOL_REQUEST_CODE) ||
                (requestCode == PAY_REQUEST_CODE && resultCode == PAY_REQUEST_CODE) ||
                (requestCode == SERVICE_PROTOCOL_DETAIL && resultCode == CANCEL_ORDER_REQUEST_CODE) ||
                (requestCode == EVALUATE_DETAIL_REQUEST_CODE && resultCode == EVALUATE_DETAIL_REQUEST_CODE) ||
                (requestCode == 107 && resultCode == 107) ||
                (requestCode == 108 && resultCode == 108) ||
                (requestCode == REFUSE_CHECK_REQUEST_CODE && resultCode == REFUSE_CHECK_REQUEST_CODE)||
                (requestCode == EVALUATE_STAR_REQUEST_CODE && resultCode == RESULT_OK)||
                (requestCode == PROGRESS_LOOK_REQUEST_CODE && resultCode == RESULT_OK)) {
            mPresenter.getNetData(mTicketId, Global.ZIXUAN_TYPE);
        }
    }

    @Override
    public void showPopWindow(Engineer engineer) {
        if(engineer !=null){
            showZiXuanContactPopupWindow(engineer);
        }
    }

    /**
     * setPopWindow inflates the contact layout into the inherited mPopupView and mPopupWindow. The
     * buttons below are looked up in that view, and dispopwindow closes it.
     */
    protected void showZiXuanContactPopupWindow(final Engineer engineer) {

        setPopWindow(R.layout.popup_contact_ta, 0, 0, 0, 0);

        TextView phoneNumberTxt = (TextView) mPopupView.findViewById(R.id.popup_contact_ta_phone_number);
        TextView hx = (TextView) mPopupView.findViewById(R.id.popup_contact_ta_hx);
        TextView cancel = (TextView) mPopupView.findViewById(R.id.popup_contact_ta_cancel);
        LinearLayout lLDial = (LinearLayout) mPopupView.findViewById(R.id.popup_contact_ta_ll_dial);

        if (engineer != null) {
            // The admin phone number is preferred, with the engineer's own number as the fallback.
            // The number is kept in the inherited callNumber, which callPhone dials after the
            // CALL_PHONE permission is granted under request code 100.
            if (engineer.getAdminPhonenumber()!= null) {
                phoneNumberTxt.setText(engineer.getAdminPhonenumber());
                callNumber = engineer.getAdminPhonenumber();
            } else {
                phoneNumberTxt.setText(engineer.getPhonenumber());
                callNumber = engineer.getPhonenumber();
            }
            lLDial.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                    // Request code 100 links this request to the @PermissionSuccess and
                    // @PermissionFail methods, which use the same code.
                    PermissionGen.with(DemandDetailActivity.this)
                            .addRequestCode(100)
                            .permissions(Manifest.permission.CALL_PHONE)
                            .request();
                }
            });

            hx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the stored "staffname" before the chat opens. The chat id is the
                    // employeeId when there is one. Otherwise a non-empty hxUserId is required:
                    // without one a toast appears and the popup closes, and with one it is also
                    // saved as currentContactUserId.
                    ShareUtils.setString(DemandDetailActivity.this, "staffname", null);
                    Intent intent = new Intent(DemandDetailActivity.this, ChatActivity.class);
                    String hxUserId = engineer.getHxUserId();
                    if (engineer.getEmployeeId() != null) {
                        intent.putExtra("userId", engineer.getEmployeeId());
                    } else {
                        if (TextUtils.isEmpty(hxUserId)) {
                            ToastUtils.showDialogToast(DemandDetailActivity.this,
                                    getResources().getString(R.string.no_chat_hxUserId));
                            dispopwindow();
                            return;
                        }
                        intent.putExtra("userId", engineer.getHxUserId());
                        com.hyphenate.easeui.utils.ShareUtils.setString(DemandDetailActivity.this, "currentContactUserId", engineer.getHxUserId());
                    }
                    intent.putExtra("chatType", EMMessage.ChatType.Chat);
                    // The chat title shows the enterprise name when there is one, else the
                    // engineer's appellation.
                    if (engineer.getEnterpriseName() != null) {
                        intent.putExtra("name", engineer.getEnterpriseName());
                    } else {
                        intent.putExtra("name", engineer.getAppellation());
                    }
                    if (engineer != null) {
                        if (engineer.getHeadPortraitUrl() != null) {
                            // Caches the engineer's portrait URL under the key hxUserId +
                            // "picUrl", so the chat can find it by the chat user id.
                            SharedPreferencesUtils.setParam(DemandDetailActivity.this, engineer.getHxUserId() + "picUrl", engineer.getHeadPortraitUrl());

                        }
                    }
                    String chatDemand = "";
                    String secondStatus = "";
                    if (secondStatus.equals(Config.STATUS_REGISTRATION) ||
                            secondStatus.equals(Config.STATUS_DEMAND_CANCEL)) {
                        chatDemand = "1";
                    } else {
                        chatDemand = "0";
                    }
                    LogUtils.MyAllLogE("详情chatDemand：" + chatDemand);
                    // opened from a chat with the same user: return to that chat instead of opening a new one
                    if (!TextUtils.isEmpty(comefrom) && comefrom.equals("huanxinChat")) {
                        if (!TextUtils.isEmpty(toChatUsername) && toChatUsername.equals(hxUserId)) {
                            // Result code 110 hands the prepared chat intent back to the chat
                            // screen that opened this one, and this screen then closes.
                            setResult(110, intent);
                            finish();
                        } else {
                            startActivity(intent);
                        }
                    } else {
                        startActivity(intent);
                    }
                    dispopwindow();
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dispopwindow();
                }
            });
        }

    }


    /**
     * The labels tested here are set by viewVisibleStatus, and an empty label does nothing. "增加预算"
     * opens the budget dialog. "由对方生成协议" asks the engineer to write the protocol. "托管服务费" opens
     * the escrow prompt. "重新生成协议" opens the protocol editor in regenerate mode. "确认验收" and "确认协议"
     * send confirmations through the presenter after a dialog.
     */
    public void botTabParentClick(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (msg.equals("增加预算")) {
            showAddMoneyDialog();
        } else if (msg.equals("由对方生成协议")) {
            productServiceProtocolDialog(R.string.service_protocol_by_other, 1);
        } else if (msg.equals("托管服务费")) {
            // The prompt is 75 percent of the screen width and wraps its height. For example, a
            // 1080 px wide screen gives an 810 px wide prompt.
            int[] myDisplay = DensityUtil.getMyWindowDisplay(DemandDetailActivity.this);
            int winWidth = (int) (myDisplay[0] * 0.75);
            int winHeight = (int) (myDisplay[1] * 0.65);
            setCenterPopWin(R.layout.item_pop_service_money, winWidth, WindowManager.LayoutParams.WRAP_CONTENT, 0, 0);
            TextView tv_prompt_cancel = (TextView) mPopupView.findViewById(R.id.tv_prompt_cancel);
            TextView tv_prompt_sure = (TextView) mPopupView.findViewById(R.id.tv_prompt_sure);
            tv_prompt_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                }
            });
            tv_prompt_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                    Bundle bundle = new Bundle();
                    // PayActivity receives the whole order bean. An answer of PAY_REQUEST_CODE
                    // reloads the order.
                    bundle.putSerializable("orderDetail", mOrdersAllBean);
                    goToForResult(PayActivity.class, PAY_REQUEST_CODE, bundle);
                }
            });
        } else if (msg.equals("重新生成协议")) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("orderAll", mOrdersAllBean);
            // The only difference from first-time generation is the status value, which is
            // "reproduct" here instead of "product".
            bundle.putSerializable("status", "reproduct");
            goToForResult(ProductProtocolActivity.class, PRODUCT_PROTOCOL_REQUEST_CODE, bundle);
        } else if (msg.equals("确认验收")) {
            DialogUtils.showDialog(DemandDetailActivity.this, R.string.warm_tips, R.string.will_offer_engineer,
                    "取消",
                    "确认",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Acceptance is sent with confirmStatus "Y". confirmCheckSuccess shows
                            // a toast and reloads the order.
                            Map<String, String> map = new HashMap<>();
                            map.put("ticketId", mTicketId);
                            map.put("confirmStatus", "Y");
                            JSONObject object = new JSONObject(map);
                            dialog.dismiss();
                            mPresenter.confirmCheck(object, "https://api.orders.example/ticket/confirm");
                        }
                    });
        } else if (msg.equals("确认协议")) {
            DialogUtils.showDialog(DemandDetailActivity.this, R.string.warm_tips, R.string.sure_protocol,
                    "取消",
                    "确认",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // isConfirmOrder "1" marks agreement. The type value 1 is passed
                            // through to confirmProtocolSuccess so that it shows the "agreed"
                            // toast.
                            Map<String, String> map = new HashMap<>();
                            map.put("ticketId", mTicketId);
                            map.put("isConfirmOrder", "1");
                            JSONObject object = new JSONObject(map);
                            mPresenter.confirmProtocol(1, object);
                        }
                    });
        }
    }

    /**
     * Handles the right-hand button, whose label viewVisibleStatus sets only in the pre-protocol
     * and confirm-protocol states. "生成协议" lets the customer write the protocol. "拒绝协议" sends
     * isConfirmOrder "0" with type 0, and confirmProtocolSuccess then shows the "rejected" toast.
     */
    private void botTabRightClick(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (msg.equals("生成协议")) {
            productServiceProtocolDialog(R.string.service_protocol_by_self, 0);
        } else if (msg.equals("拒绝协议")) {
            DialogUtils.showDialog(DemandDetailActivity.this, R.string.warm_tips, R.string.reject_protocol,
                    "取消",
                    "确认",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Map<String, String> map = new HashMap<>();
                            map.put("ticketId", mTicketId);
                            map.put("isConfirmOrder", "0");
                            JSONObject object = new JSONObject(map);
                            mPresenter.confirmProtocol(0, object);
                        }
                    });
        }
    }

    /**
     * style 0 opens ProductProtocolActivity in "product" mode so the customer writes the protocol,
     * and a matching result reloads the order. Any other style asks the server, with
     * orderGenerators "ENGINEER", to let the engineer write it, and generateProtocolSuccess
     * reloads the order.
     */
    private void productServiceProtocolDialog(int tips, final int style) {
        DialogUtils.showDialog(DemandDetailActivity.this, R.string.warm_tips, tips,
                "取消",
                "确认",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (style == 0) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("orderAll", mOrdersAllBean);
                            bundle.putSerializable("status", "product");
                            goToForResult(ProductProtocolActivity.class, PRODUCT_PROTOCOL_REQUEST_CODE, bundle);
                        } else {
                            Map<String, String> map = new HashMap<>();
                            map.put("ticketId", mTicketId);
                            map.put("orderGenerators", "ENGINEER");
                            JSONObject object = new JSONObject(map);
                            mPresenter.generateProtocol(object);
                        }
                    }
                });
    }

    /**
     * Shows the current budget taken from mOrderBudgetTxt, which demandSummaryInfo filled with a
     * two-decimal number, and asks for a higher one. Both values are parsed as doubles, so this
     * relies on the budget text being a plain number.
     */
    private void showAddMoneyDialog() {
        View view = InflateUtils.inflate(R.layout.dialog_add_money, null, false);
        mDialogOriginPrice = (TextView) view.findViewById(R.id.dialog_add_money_et_origin_price);
        mDialogNewPrice = (EditText) view.findViewById(R.id.dialog_add_money_et_new_price);
        String text = "当前预算: ¥" + mOrderBudgetTxt.getText() + "，请输入新的预算，新的预算价格必须大于原预算";
        mDialogOriginPrice.setText(text);
        final AlertDialog alertDialog = DialogUtils.showDialog(DemandDetailActivity.this, R.string.add_money,
                view,
                "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                },
                "确认",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        // An empty input only shows the tip. The new budget must be strictly
                        // greater than the current one. For example, with 100.00 current, 100 is
                        // rejected and 150 is accepted.
                        if (TextUtils.isEmpty(mDialogNewPrice.getText().toString())) {
                            ToastUtils.showDialogToast(DemandDetailActivity.this, R.string.add_price_tips);
                            return;
                        }
                        double op = Double.parseDouble(mOrderBudgetTxt.getText().toString());
                        double np = Double.parseDouble(mDialogNewPrice.getText().toString());
                        if (np <= op) {
                            ToastUtils.showDialogToast(DemandDetailActivity.this, R.string.add_price_tips);
                            dialog.dismiss();
                        } else {
                            // The budget text is updated on screen before the request is sent. The
                            // raw input is kept if two-decimal formatting throws. When offline,
                            // the updated text stays on screen but no request is sent.
                            String newstr = mDialogNewPrice.getText().toString();
                            try {
                                mOrderBudgetTxt.setText( DecimalUtils.format2Decimal(newstr));
                            } catch (Exception e) {
                                mOrderBudgetTxt.setText(newstr);
                            }
                            if (NetUtils.isOpenNetwork(DemandDetailActivity.this)) {
                                mPresenter.addMoney(mTicketId, newstr);
                            } else {
                                ToastUtils.showDialogToast(DemandDetailActivity.this, R.string.net_error);
                            }
                        }
                    }
                });


        mDialogNewPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A first character of "0" or "." is cleared at once with a centred hint, so the
                // new budget cannot start with either. For example, "0" is cleared, while "10" and
                // "1.5" are kept.
                String str = mDialogNewPrice.getText().toString();
                if (str.length() == 1) {
                    if (str.equals("0") || str.equals(".")) {
                        ToastUtils.setCenter(DemandDetailActivity.this, "预算价格应大于0");
                        mDialogNewPrice.getText().clear();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // the confirm button is only enabled for a budget above the current one
                if (s.toString().length() > 0) {
                    double op = Double.parseDouble(mOrderBudgetTxt.getText().toString());
                    double np = Double.parseDouble(s.toString());
                    if (np <= op) {
                        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(DemandDetailActivity.this, R.color.h_3));
                        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                    } else {
                        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(DemandDetailActivity.this, R.color.h_main_color));
                        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                    }
                }
            }
        });
    }

    @Override
    public void showLoading() {
        if (!mSwipeRefreshLayout.isRefreshing()) {
            ToastUtils.showLoadingToast(DemandDetailActivity.this);
        }
    }

    @Override
    public void hideLoading() {
        ToastUtils.dismissLoadingToast();
    }

    @Override
    public void errorMsg() {
        ToastUtils.showDialogToast(DemandDetailActivity.this, R.string.net_error);
    }

    @Override
    public void getNetDataSuccess(String response) {
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        try {
            JSONObject object = new JSONObject(response);
            String result = object.optString("result");
            String message = object.optString(Global.MESSAGE);
            if (result.equals("success")) {
                Gson gson = new Gson();
                mOrdersAllBean = gson.fromJson(object.optString("body"), OrdersAllBean.class);
                mOrderBody = object.optJSONObject("body");
                String secondStatus = mOrderBody.optString("secondStatus");
                viewVisibleStatus(secondStatus);
                evaluateModule();
                demandSummaryInfo();
                cancelOrderInfo();
                fillProtocolData();
                engineerApplyingData(secondStatus);
            } else {
                ToastUtils.showDialogToast(this, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Filled on every load, even when the cancel card is hidden. The cancel time is formatted down
     * to minutes.
     */
    private void cancelOrderInfo() {
        mCancelReasonTxt.setText(mOrderBody.optString("cancelReason"));
        mCancelOrderTimeTxt.setText(DateUtils.formateDateToMin(mOrderBody.optString("cancelTime")));
    }

    /**
     * An empty status returns before the list is built, so the previous list stays. Otherwise a
     * new layout manager and adapter replace the old ones on every load. For example, with no
     * chosenApplicant and a list of two applicants, there are two rows with flag 1 and the header
     * "报名的工程师". With no applicants at all, the header reads "暂无工程师报名".
     */
    private void engineerApplyingData(String secondStatus) {
        if (TextUtils.isEmpty(secondStatus)) {
            return;
        }
        // The chosen engineer (flag 0, "取消选择") once there is one, else all who applied (flag 1, "选择TA").
        String chosen = mOrderBody.optString("chosenApplicant");
        List<Engineer> engineers = new ArrayList<>();
        if (!TextUtils.isEmpty(chosen)) {
            engineers.add(new Gson().fromJson(chosen, Engineer.class));
        } else if (!TextUtils.isEmpty(mOrdersAllBean.getApplicantList())) {
            engineers = new Gson().fromJson(mOrdersAllBean.getApplicantList(), new TypeToken<List<Engineer>>() {}.getType());
        }
        mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
        mRecyclerView.setAdapter(new EngineerAdapter(secondStatus, mPresenter, TextUtils.isEmpty(chosen) ? 1 : 0, engineers, mTicketId, this));
        mEngineerInfoTxt.setText(engineers.isEmpty() ? "暂无工程师报名" : TextUtils.isEmpty(chosen) ? "报名的工程师" : "已选服务方");
    }

    /**
     * Writes the summary card. The budget is formatted to two decimals, and showAddMoneyDialog
     * later parses that same text back as a number.
     */
    private void demandSummaryInfo() {
        mOrderNoTxt.setText("订单号：" + mOrderBody.optString("ticketNo"));
        mOrderServiceNameTxt.setText(mOrderBody.optString("serviceName"));
        mOrderStatusTxt.setText(mOrderBody.optString("secondStatusName"));
        mOrderBudgetTxt.setText(DecimalUtils.format2Decimal(mOrderBody.optString("money")));
        mOrderServiceTimeTxt.setText(DateUtils.formateDateToDay(mOrderBody.optString("serviceDate")));
        mServiceAddress.setText(mOrderBody.optString("serviceLocation"));
        mTVServiceRequire.setText(mOrderBody.optString("serviceContent"));
    }

    /**
     * The protocol budget shows "revenue" and falls back to "money" only when revenue is absent.
     * The pay-success amount copies that text. The process list is then decoded and drawn by
     * progressDetail.
     */
    private void fillProtocolData() {
        mProtocolTimeTxt.setText(DateUtils.formateDateToDay(mOrderBody.optString("serviceDate")));
        mProtocolBudgetTxt.setText(DecimalUtils.format2Decimal(mOrderBody.optString("revenue", mOrderBody.optString("money"))));
        mProServiceAddressTxt.setText(mOrderBody.optString("serviceLocation"));
        paySuccessMoney.setText(mProtocolBudgetTxt.getText());
        progressDetail(FastJsonUtils.jsonToList(mOrdersAllBean.getQoOrderSchProcessList(), StatusRecord.class));
    }

    /**
     * Sets the text only when an evaluation object is present, as "type：comment". Without one, the
     * text from an earlier load or the layout stays.
     */
    private void evaluateModule() {
        JSONObject evaluation = mOrderBody.optJSONObject("evaluation");
        if (evaluation != null) {
            mEvaluateTxt.setText(evaluation.optString("evaluateType") + "：" + evaluation.optString("comment"));
        }
    }

    /**
     * More than three records selects the four-step layout, and two or three records select the
     * two-step layout. With null, zero or one record, neither layout is changed. The four-step
     * branch checks from the last step backwards, so the furthest completed step wins. For
     * example, memos "1","1","0","0" take the condition1 branch: three lines, two points and two
     * labels coloured.
     */
    private void progressDetail(List<StatusRecord> statusRecords) {
        if (statusRecords != null && statusRecords.size() > 3) {
            // four-step progress: each completed step colours its line, point and label
            mProgressRla.setVisibility(View.VISIBLE);
            mProgressRlb.setVisibility(View.GONE);
            mSignUpTimeTxt.setText(DateUtils.formateDateToMin(statusRecords.get(0).getCreateTime()));
            mStartTimeTxt.setText(DateUtils.formateDateToMin(statusRecords.get(1).getCreateTime()));
            mEndTimeTxt.setText(DateUtils.formateDateToMin(statusRecords.get(2).getCreateTime()));
            mFinishTimeTxt.setText(DateUtils.formateDateToMin(statusRecords.get(3).getCreateTime()));
            String condition0 = statusRecords.get(0).getOptMemo();
            String condition1 = statusRecords.get(1).getOptMemo();
            String condition2 = statusRecords.get(2).getOptMemo();
            String condition3 = statusRecords.get(3).getOptMemo();
            if (condition3.equals("1")) {
                mViewline1.setBackgroundResource(R.color.h_main_color);
                mViewline2.setBackgroundResource(R.color.h_main_color);
                mViewline3.setBackgroundResource(R.color.h_main_color);
                mViewline4.setBackgroundResource(R.color.h_main_color);
                mViewline5.setBackgroundResource(R.color.h_main_color);
                mViewline6.setBackgroundResource(R.color.h_main_color);
                mViewline7.setBackgroundResource(R.color.h_main_color);
                mPointOne.setImageResource(R.drawable.main_color_point);
                mPointTwo.setImageResource(R.drawable.main_color_point);
                mPointThree.setImageResource(R.drawable.main_color_point);
                mPointFour.setImageResource(R.drawable.main_color_point);
                mProgressStatusTxt1.setTextColor(ContextCompat.getColor(this, R.color.a));
                mProgressStatusTxt2.setTextColor(ContextCompat.getColor(this, R.color.a));
                mProgressStatusTxt3.setTextColor(ContextCompat.getColor(this, R.color.a));
                mProgressStatusTxt4.setTextColor(ContextCompat.getColor(this, R.color.a));
                mProgressStatusTxt4.setText("已验收");
            } else if (condition2.equals("1")) {
                mViewline1.setBackgroundResource(R.color.h_main_color);
                mViewline2.setBackgroundResource(R.color.h_main_color);
                mViewline3.setBackgroundResource(R.color.h_main_color);
                mViewline4.setBackgroundResource(R.color.h_main_color);
                mViewline5.setBackgroundResource(R.color.h_main_color);
                mPointOne.setImageResource(R.drawable.main_color_point);
                mPointTwo.setImageResource(R.drawable.main_color_point);
                mPointThree.setImageResource(R.drawable.main_color_point);
                mProgressStatusTxt1.setTextColor(ContextCompat.getColor(this, R.color.a));
                mProgressStatusTxt2.setTextColor(ContextCompat.getColor(this, R.color.a));
                mProgressStatusTxt3.setTextColor(ContextCompat.getColor(this, R.color.a));
            } else if (condition1.equals("1")) {
                mViewline1.setBackgroundResource(R.color.h_main_color);
                mViewline2.setBackgroundResource(R.color.h_main_color);
                mViewline3.setBackgroundResource(R.color.h_main_color);
                mPointOne.setImageResource(R.drawable.main_color_point);
                mPointTwo.setImageResource(R.drawable.main_color_point);
                mProgressStatusTxt1.setTextColor(ContextCompat.getColor(this, R.color.a));
                mProgressStatusTxt2.setTextColor(ContextCompat.getColor(this, R.color.a));
            } else if (condition0.equals("1")) {
                mViewline1.setBackgroundResource(R.color.h_main_color);
                mPointOne.setImageResource(R.drawable.main_color_point);
                mProgressStatusTxt1.setTextColor(ContextCompat.getColor(this, R.color.a));
            } else {
                grayProgressStatus();
            }
        } else if (statusRecords != null && statusRecords.size() > 1) {
            // two-step progress
            mProgressRla.setVisibility(View.GONE);
            mProgressRlb.setVisibility(View.VISIBLE);
            mProgressTimeTxt2.setText(DateUtils.formateDateToMin(statusRecords.get(0).getCreateTime()));
            mEndTimeTxt2.setText(DateUtils.formateDateToMin(statusRecords.get(1).getCreateTime()));
            String condition0 = statusRecords.get(0).getOptMemo();
            String condition1 = statusRecords.get(1).getOptMemo();
            if (!TextUtils.isEmpty(condition1) && condition1.equals("1")) {
                mViewline21.setBackgroundResource(R.color.h_main_color);
                mViewline22.setBackgroundResource(R.color.h_main_color);
                mViewline23.setBackgroundResource(R.color.h_main_color);
                mPointOne2.setImageResource(R.drawable.main_color_point);
                mPointTwo2.setImageResource(R.drawable.main_color_point);
                mProgressStatusTxt5.setTextColor(ContextCompat.getColor(this, R.color.a));
                mProgressStatusTxt6.setTextColor(ContextCompat.getColor(this, R.color.a));
                mProgressStatusTxt6.setText("已验收");
            } else if (!TextUtils.isEmpty(condition0) && condition0.equals("1")) {
                mViewline21.setBackgroundResource(R.color.h_main_color);
                mViewline22.setBackgroundResource(R.color.f_bg_color);
                mViewline23.setBackgroundResource(R.color.f_bg_color);
                mPointOne2.setImageResource(R.drawable.main_color_point);
                mPointTwo2.setImageResource(R.drawable.progress_point);
                mProgressStatusTxt5.setTextColor(ContextCompat.getColor(this, R.color.a));
            }
        }
    }

    /**
     * Resets only the four-step lines and points to grey. The label colours are left as they were.
     */
    private void grayProgressStatus() {
        mViewline1.setBackgroundResource(R.color.f_bg_color);
        mViewline2.setBackgroundResource(R.color.f_bg_color);
        mViewline3.setBackgroundResource(R.color.f_bg_color);
        mViewline4.setBackgroundResource(R.color.f_bg_color);
        mViewline5.setBackgroundResource(R.color.f_bg_color);
        mViewline6.setBackgroundResource(R.color.f_bg_color);
        mViewline7.setBackgroundResource(R.color.f_bg_color);
        mPointOne.setImageResource(R.drawable.progress_point);
        mPointTwo.setImageResource(R.drawable.progress_point);
        mPointThree.setImageResource(R.drawable.progress_point);
        mPointFour.setImageResource(R.drawable.progress_point);
    }

    /**
     * An empty status returns before any reset, so every card keeps its previous visibility.
     * Otherwise defaultBotButtonStatus hides all optional cards and buttons first, and each branch
     * below shows only the cards its statuses need. A status that matches no branch leaves the
     * reset state.
     */
    private void viewVisibleStatus(String secondStatus) {
        if (TextUtils.isEmpty(secondStatus)) {
            return;
        }
        defaultBotButtonStatus();
        mOrderDeleteTxt.setVisibility(View.GONE);
        mAuditTips.setVisibility(View.GONE);
        // Under review: cancel and add budget are offered, the engineer list is hidden, and the
        // audit tip is shown.
        if (secondStatus.equals(Config.THIRD_REVIEW)) {
            mLeftOneTxt.setText("取消订单");
            mBottomView.setLeftOneVisible(true);
            mBotParentRightTxt.setText("增加预算");
            mBottomView.setRightParentVisible(true);
            mBottomView.setLeftTwoVisible(true);
            mEngineersLL.setVisibility(View.GONE);
            mAuditTips.setVisibility(View.VISIBLE);
        } else if (secondStatus.equals(Config.THIRD_REVIEW_FAIL)) {
            mCancelOrderShadow.setVisibility(View.VISIBLE);
            mLeftOneTxt.setText("重新生成订单");
            mBottomView.setLeftOneVisible(true);
            mBottomView.setRightParentVisible(false);
            mEngineersLL.setVisibility(View.GONE);
            mAuditTips.setVisibility(View.GONE);
            mOrderDeleteTxt.setVisibility(View.VISIBLE);
        } else if (secondStatus.equals(Config.STATUS_REGISTRATION)) {
            mLeftOneTxt.setText("取消订单");
            mBottomView.setLeftOneVisible(true);
            mBotParentRightTxt.setText("增加预算");
            mBottomView.setRightParentVisible(true);
            mBottomView.setLeftTwoVisible(true);
        } else if (secondStatus.equals(Config.STATUS_PLEASE_GENERATING_ORDER) ||
                secondStatus.equals(Config.STATUS_ENROLLED) ||
                secondStatus.equals(Config.STATUS_PLEASE_CONFIRM_ORDER)) {
            mBottomView.setRightParentVisible(true);
            mBottomView.setLeftOneVisible(true);
            mLeftOneTxt.setText("取消订单");
            mCardViewStatusTips.setVisibility(View.VISIBLE);
            // The confirm-protocol state hides the tips card that the shared branch has just
            // shown. The tips text set below is therefore not visible in this state.
            if (secondStatus.equals(Config.STATUS_PLEASE_CONFIRM_ORDER)) {
                mCardViewStatusTips.setVisibility(View.GONE);
                mBotParentRightTxt.setText("确认协议");
                mBotRightTxt.setText("拒绝协议");
                mCardViewSureProtocolTips.setVisibility(View.VISIBLE);
                mCardViewProtocol.setVisibility(View.VISIBLE);
            } else {
                mBotParentRightTxt.setText("由对方生成协议");
                mBotRightTxt.setText("生成协议");
            }
            mBottomView.setRightVisible(true);
            mStatusTipsTxt.setText("已选择服务方，请生成协议");
        } else if (secondStatus.equals(Config.STATUS_DEMAND_CANCEL)) {
            mCancelOrderShadow.setVisibility(View.VISIBLE);
            mLeftOneTxt.setText("重新生成订单");
            mBottomView.setLeftOneVisible(true);
            mBottomView.setRightParentVisible(false);
            mEngineersLL.setVisibility(View.GONE);
            mOrderDeleteTxt.setVisibility(View.VISIBLE);
        } else if (secondStatus.equals(Config.STATUS_ENG_CONFIRM_ORDER) ||
                secondStatus.equals(Config.STATUS_ENG_ORDER_GENERATING)
                || secondStatus.equals(Config.STATUS_ENG_ORDER_GENERATING_ANGIN)) {
            mLeftOneTxt.setText("取消订单");

            mBottomView.setLeftOneVisible(true);
            mBottomView.setRightParentVisible(false);
            mBottomView.setRightVisible(false);
            mCardViewStatusTips.setVisibility(View.VISIBLE);
            mStatusTipsTxt.setTextColor(ContextCompat.getColor(this, R.color.q));
            if (secondStatus.equals(Config.STATUS_ENG_CONFIRM_ORDER)) {
                mCardViewProtocol.setVisibility(View.VISIBLE);
            } else if (secondStatus.equals(Config.STATUS_ENG_ORDER_GENERATING)) {
                mStatusTipsTxt.setText("您已选择由工程师生成协议，请您等待协议");
            } else if (secondStatus.equals(Config.STATUS_ENG_ORDER_GENERATING_ANGIN)) {
                mCardViewProtocol.setVisibility(View.VISIBLE);
                mStatusTipsTxt.setText("您已拒绝协议，请等待新协议");
                mStatusTipsTxt.setTextColor(ContextCompat.getColor(this, R.color.h_main_color));
            }
        }  else if (secondStatus.equals(Config.STATUS_WAITING_PAYMENT) ||
                secondStatus.equals(Config.STATUS_ENG_REFUSE_ORDER)) {
            mLeftOneTxt.setText("取消订单");
            mBottomView.setLeftOneVisible(true);
            mBottomView.setRightParentVisible(true);
            mCardViewProtocol.setVisibility(View.VISIBLE);
            mCardViewStatusTips.setVisibility(View.VISIBLE);
            if (secondStatus.equals(Config.STATUS_WAITING_PAYMENT)) {
                mBotParentRightTxt.setText("托管服务费");
                mStatusTipsTxt.setTextColor(ContextCompat.getColor(this, R.color.q));
            } else {
                mBotParentRightTxt.setText("重新生成协议");
                mStatusTipsTxt.setText("工程师已拒绝协议，请与对方沟通并重新生成协议");
                mStatusTipsTxt.setTextColor(ContextCompat.getColor(this, R.color.h_main_color));
            }
        } else if (secondStatus.equals(Config.STATUS_WAITING_IMPLEMENT) ||
                secondStatus.equals(Config.STATUS_IMPLEMENTING) ||
                secondStatus.equals(Config.STATUS_WAITING) ||
                secondStatus.equals(Config.STATUS_FINISH) ||
                secondStatus.equals(Config.STATUS_RIGHTS)) {
            mCardViewProtocol.setVisibility(View.VISIBLE);
            mDoProgressMain.setVisibility(View.VISIBLE);
            mPaySuccessView.setVisibility(View.VISIBLE);
            if (secondStatus.equals(Config.STATUS_WAITING_IMPLEMENT)) {
                mCardViewPayTips.setVisibility(View.VISIBLE);
                mBottomView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.GONE);
            } else if (secondStatus.equals(Config.STATUS_IMPLEMENTING)) {
                mBottomView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.GONE);
            } else if (secondStatus.equals(Config.STATUS_WAITING)) {
                mCheckServiceTips.setVisibility(View.VISIBLE);
                mBotParentRightTxt.setText("确认验收");
                mBottomView.setRightParentVisible(true);
            } else if (secondStatus.equals(Config.STATUS_FINISH)) {
                mEvaluateCardView.setVisibility(View.VISIBLE);
                mBottomView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.GONE);
                mCheckFinishedRight.setVisibility(View.VISIBLE);
                mCheckFinishedRight2.setVisibility(View.VISIBLE);
            } else if (secondStatus.equals(Config.STATUS_RIGHTS)) {
                mRightShadowView.setVisibility(View.VISIBLE);
                mBotParentRightTxt.setText("确认验收");
                mBottomView.setRightParentVisible(true);
            }
        } else if (secondStatus.equals(Config.THIRD_EVALUATE)) {
            mCardViewProtocol.setVisibility(View.VISIBLE);
            mPaySuccessView.setVisibility(View.VISIBLE);
            mDoProgressMain.setVisibility(View.VISIBLE);
            mEvaluateCardView.setVisibility(View.VISIBLE);
            mBottomView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.GONE);
            mCheckFinishedRight.setVisibility(View.VISIBLE);
            mCheckFinishedRight2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Brings every card and button that the status branches toggle back to its starting state, so
     * that a status change between loads leaves no stale card. mAuditTips and mOrderDeleteTxt are
     * reset by the caller.
     */
    private void defaultBotButtonStatus() {
        mCancelOrderShadow.setVisibility(View.GONE);
        mCheckServiceTips.setVisibility(View.GONE);
        mCardViewProtocol.setVisibility(View.GONE);
        mPaySuccessView.setVisibility(View.GONE);
        mEngineersLL.setVisibility(View.VISIBLE);
        mDoProgressMain.setVisibility(View.GONE);
        mCheckFinishedRight.setVisibility(View.GONE);
        mCheckFinishedRight2.setVisibility(View.GONE);
        mCardViewSureProtocolTips.setVisibility(View.GONE);
        mCardViewStatusTips.setVisibility(View.GONE);
        mCardViewPayTips.setVisibility(View.GONE);
        mEvaluateCardView.setVisibility(View.GONE);
        mBottomView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.VISIBLE);
        mRightShadowView.setVisibility(View.GONE);
        mBottomView.setLeftOneVisible(false);
        mBottomView.setLeftTwoVisible(false);
        mBottomView.setRightParentVisible(false);
        mBottomView.setRightVisible(false);
    }

    @Override
    public void getNetDataFailed(String message) {
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        ToastUtils.showDialogToast(this, message);
    }

    @Override
    public void addMoneySuccess(String response) {


    }

    @Override
    public void addMoneyFailed(String response) {
        ToastUtils.showDialogToast(DemandDetailActivity.this, response);
    }

    @Override
    public void chooseEngineerSuccess(String response) {
        mPresenter.getNetData(mTicketId, Global.ZIXUAN_TYPE);
    }

    @Override
    public void chooseEngineerFailed(String message) {
        ToastUtils.showDialogToast(this, message);
    }

    @Override
    public void cancelChooseEngineerSuccess(String response) {
        try {
            JSONObject object = new JSONObject(response);
            String result = object.optString("result");
            String message = object.optString(Global.MESSAGE);
            if (result.equals("success")) {
                JSONObject body = object.optJSONObject("body");
                body.optString("totalSelected");
                // Only judgeCancel "0" offers to cancel the whole order. Any other value opens
                // CancelEngineerActivity for the chosen engineer.
                if (body.optString("judgeCancel").equals("0")) {
                    DialogUtils.showDialog(DemandDetailActivity.this, R.string.warm_tips, R.string.cancel_order_only,
                            "取消",
                            "确认",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mPresenter.cancelOrder(mTicketId);
                                    dialog.dismiss();
                                }
                            });
                } else {
                    // The engineer to cancel is the chosenApplicant from the last loaded body. An
                    // answer of CANCEL_ENGINEER_REQUEST_CODE from the child reloads the order.
                    Bundle bundle = new Bundle();
                    bundle.putString("ticketId", mTicketId);
                    bundle.putString("userId", new Gson().fromJson(mOrderBody.optString("chosenApplicant"), Engineer.class).getUserId());
                    goToForResult(CancelEngineerActivity.class, CANCEL_ENGINEER_REQUEST_CODE, bundle);
                }
            } else {
                ToastUtils.showDialogToast(this, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void cancelChooseEngineerFailed(String message) {
        ToastUtils.showDialogToast(this, message);
    }

    @Override
    public void cancelOrderSuccess(String response) {

        try {
            JSONObject object = new JSONObject(response);
            String result = object.optString("result");
            String message = object.optString(Global.MESSAGE);
            // A "success" result shows the cancel toast and reloads the order. Any other result
            // shows the server's message.
            if (result.equals("success")) {

                ToastUtils.showDialogToast(this, R.string.cancel_order_success);
                mPresenter.getNetData(mTicketId, Global.ZIXUAN_TYPE);
            } else {
                ToastUtils.showDialogToast(this, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cancelOrderFailed(String message) {
        ToastUtils.showDialogToast(this, message);
    }

    @Override
    public void generateProtocolSuccess(String response) {
        try {
            JSONObject object = new JSONObject(response);
            String result = object.optString("result");
            // Reloads only on a "success" result. Any other result, or a malformed reply, leaves
            // the screen unchanged without a message.
            if (result.equals("success")) {
                mPresenter.getNetData(mTicketId, Global.ZIXUAN_TYPE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void generateProtocolFailed(String message) {
        ToastUtils.showDialogToast(this, message);
    }

    @Override
    public void confirmCheckSuccess(String response) {
        ToastUtils.showDialogToast(this, "验收成功");

        mPresenter.getNetData(mTicketId, Global.ZIXUAN_TYPE);
    }

    @Override
    public void confirmCheckFailed(String message) {
        ToastUtils.showDialogToast(this, message);
    }

    @Override
    public void confirmProtocolSuccess(int type, String response) {
        // type repeats the value passed to confirmProtocol: 1 for agreed, 0 for rejected. Either
        // way the order is reloaded.
        if (type == 1) {
            ToastUtils.showDialogToast(this, "已同意协议");
        } else {
            ToastUtils.showDialogToast(this, "已拒绝协议");
        }

        mPresenter.getNetData(mTicketId, Global.ZIXUAN_TYPE);
    }

    @Override
    public void confirmProtocolFailed(int type, String message) {
        ToastUtils.showDialogToast(this, message);
    }

    @Override
    public void changeServiceTimeSuccess(String response) {
        mPresenter.getNetData(mTicketId, Global.ZIXUAN_TYPE);
    }

    @Override
    public void changeServiceTimeFailed(String message) {
        ToastUtils.showDialogToast(this, message);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @SuppressLint("MissingPermission")
    @PermissionSuccess(requestCode = 100)
    public void callPhone() {
        Intent it = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + callNumber);
        it.setData(data);
        startActivity(it);
    }

    @PermissionFail(requestCode = 100)
    public void failPhone() {
        ToastUtils.showDialogToast(this, R.string.phone_fail);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // coming back to the chat: restore the previous chat partner and drop it from the stack
            if(!TextUtils.isEmpty(comefrom) && comefrom.equals("huanxinChat")){
                int chatsize = OrderInfoConstant.chatUserList.size();
                LogUtils.MyAllLogE("//...chatsize:" +chatsize);
                if(OrderInfoConstant.chatUserList!= null && OrderInfoConstant.chatUserList.size()>0){
                    // Read the top entry before removing it below. The entry that was pushed
                    // last belongs to the chat partner this screen was opened from, so its id,
                    // nickname and picture are written back as the current contact before it is
                    // dropped.
                    Map<String, String> lastUserMap = OrderInfoConstant.chatUserList.get(OrderInfoConstant.chatUserList.size()-1);
                    if(lastUserMap != null){
                      String getChatuserId = lastUserMap.get("chatuserId");
                        String getHeadportrait = lastUserMap.get("headportrait");
                        String getNickname = lastUserMap.get("nickname");
                        LogUtils.MyAllLogE("//...22222getChatuserId:" +getChatuserId+"getHeadportrait:"+getHeadportrait+"getNickname:"+getNickname);
                     com.hyphenate.easeui.utils.ShareUtils.setString(this, "currentContactUserId", getChatuserId);

                     com.hyphenate.easeui.utils.ShareUtils.setString(this, getChatuserId + "nickname", getNickname);

                     com.hyphenate.easeui.utils.ShareUtils.setString(this, getChatuserId + "picUrl", getHeadportrait);
                    }
                }
                if(OrderInfoConstant.chatUserList != null && OrderInfoConstant.chatUserList.size()>0){
                    OrderInfoConstant.chatUserList.remove(OrderInfoConstant.chatUserList.size()-1);
                    // Marks the entry as removed so onDestroy does not pop a second one belonging
                    // to an earlier screen.
                    mChatUserPopped = true;
                    LogUtils.MyAllLogE("//...22222chatsize:" +chatsize);
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // A screen opened from chat and left other than by the back key drops its entry here.
        if (!mChatUserPopped && !TextUtils.isEmpty(comefrom) && comefrom.equals("huanxinChat")
                && OrderInfoConstant.chatUserList != null && OrderInfoConstant.chatUserList.size() > 0) {
            OrderInfoConstant.chatUserList.remove(OrderInfoConstant.chatUserList.size() - 1);
            mChatUserPopped = true;
        }
        super.onDestroy();
    }

    /**
     * Runs the blacklist check before an order is regenerated. BlackVersionCallBack continues with
     * toaAgainOrder whether the request succeeds or fails.
     */
    private void initBlackVersion() {
        String url = "https://api.orders.example/v3/black/verify";
        LogUtils.MyAllLogE("//....黑名单验证接口url：" + url);
        ShareUtils.getString(DemandDetailActivity.this, "access_token", null);
        OkHttpUtils instance = OkHttpUtils.getInstance(this);
        instance.get(url, new BlackVersionCallBack(), true);
    }

    /**
     * Dismisses the loading toast from deleteOrder on both success and failure. A "success" result
     * sets the shared Global.deleteOrder flag and closes this screen. Any other result shows the
     * server's message, and a network failure closes the toast silently.
     */
    private class DeleteOrderCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object data) {
            String res = data.toString();
            ToastUtils.dismissLoadingToast();
            LogUtils.MyAllLogE("//...删除订单 onResponse:" + res.toString());
            BaseBean baseBean = FastJsonUtils.jsonToClass(res.toString(), BaseBean.class);

            String result = baseBean.getResult();
            String message = baseBean.getMessage();
            if (!TextUtils.isEmpty(result) && result.equals("success")) {
                Global.deleteOrder = true;
                finish();
            } else {
                ToastUtils.showDialogToast(DemandDetailActivity.this, message);
            }
        }

        @Override
        public void onFailure(String string) {
            ToastUtils.dismissLoadingToast();
        }
    }
    /**
     * On success, copies the hint title and content, tax rate and service hint from the reply body
     * into Global. flagOrder becomes true only for code "-1" and false for any other code. A
     * failed request leaves these Global values untouched, and both paths then call toaAgainOrder.
     */
    private class BlackVersionCallBack implements FSSCallbackListener<Object>{
        public void onSuccess(Object data) {
            String res = data.toString();
            LogUtils.MyAllLogE("//黑名单验证 response：" + res.toString());
            BaseBean baseBean = FastJsonUtils.jsonToClass(res.toString(), BaseBean.class);

            String code = baseBean.getCode();
            String body = baseBean.getBody();
            BlacklistBean blacklistBean = FastJsonUtils.jsonToClass(body, BlacklistBean.class);
            String hintContent = blacklistBean.getHintContent();
            String hintTitle = blacklistBean.getHintTitle();
            Double taxRate = blacklistBean.getTaxRate();
            String serviceHint = blacklistBean.getServiceHint();
            Global.mTaxRate = taxRate;
            Global.mServiceHint = serviceHint;
            Global.mHintTitle = hintTitle;
            Global.mHintContent = hintContent;
            if(!TextUtils.isEmpty(code) && code.equals("-1")){
                Global.flagOrder = true;
            }else{
                Global.flagOrder = false;
            }
            toaAgainOrder();
        }
        public void onFailure(String string) {
            toaAgainOrder();
        }
    }

}
