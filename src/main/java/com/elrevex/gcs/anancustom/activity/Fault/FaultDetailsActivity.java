/*
 * Shows the detail of one fault request and offers the actions allowed in its current state.
 * initView reads ticketId and demandId from the launching Intent, and setHttpData fetches the
 * detail from initDatas, from every onResume, on pull-to-refresh and after each successful action.
 * NetDataCallBack parses the body into mOrdersAllBean and runs the view builders in a fixed order:
 * status-driven visibility and bottom buttons, summary card, generated-order card, engineer card,
 * comment card, then the three-step progress strip. The bottom buttons open dialogs or a popup
 * that call the pass, noPass, remove or verify endpoints, and most success callbacks reload the
 * detail. Click handlers dereference mOrdersAllBean, which stays null until the first successful
 * load.
 */
package com.elrevex.gcs.anancustom.activity.Fault;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.activity.MainActivity;
import com.elrevex.gcs.anancustom.activity.news.EngineerInfoActivity;
import com.elrevex.gcs.anancustom.adapter.orderwh.EngineerAdapter;
import com.elrevex.gcs.anancustom.app.DigitalApp;
import com.elrevex.gcs.anancustom.bean.BaseBean;
import com.elrevex.gcs.anancustom.bean.fault.FaultEngineerBean;
import com.elrevex.gcs.anancustom.bean.orders.Engineer;
import com.elrevex.gcs.anancustom.bean.orders.FaultEngineerScore;
import com.elrevex.gcs.anancustom.bean.orders.OrdersAllBean;
import com.elrevex.gcs.anancustom.bean.orders.StatusRecord;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.mine.EvaluateDetailActivity;
import com.elrevex.gcs.anancustom.order.activity.YxProgressLookActivity;
import com.elrevex.gcs.anancustom.utils.DateUtils;
import com.elrevex.gcs.anancustom.utils.DensityUtil;
import com.elrevex.gcs.anancustom.utils.DialogUtils;
import com.elrevex.gcs.anancustom.utils.InflateUtils;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.NetUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.elrevex.gcs.anancustom.view.BottomCornerView;
import com.elrevex.gcs.anancustom.view.FaultBottomView;
import com.elrevex.gcs.anancustom.view.MyRecyclerScrollview;
import com.elrevex.gcs.anancustom.view.RatingBarView;
import com.hyphenate.easeui.utils.Picture;
import com.loopeer.shadow.ShadowView;
import com.eldabex.util.FSSCallbackListener;
import com.eldabex.util.FastJsonUtils;
import com.eldabex.util.OkHttpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情。
 */
public class FaultDetailsActivity extends AbsBaseActivity implements EngineerAdapter.IShowPopupWindow {

    /**
     * Spacer below the content; every status branch that hides mBottomView hides it too.
     */
    private View mEmptyView;
    private FaultBottomView mBottomView;
    /**
     * These are the FaultBottomView's own text views, taken in initView. botTabRightOneClick
     * decides its action from the current text of mBotParentRightTxt, so the labels set in
     * viewVisibleStatus must match the strings compared there.
     */
    private TextView mLeftOneTxt, mBotParentRightTxt, mBotRightTxt;//底部按钮
    private ImageView mCheckFinishedRight2;
    private RelativeLayout fault_detail_rl_delete;
    private ShadowView cv_contact_ta, alreadyOrderTips, detail_check_tips, orderTips, commentCard, engineerShadowview,
            engineerTips, mAlreadyDemandOrder, mDoProgressMain, mCancelOrderShadow, mCardViewProtocol,
            mEvaluateCardView, mCardViewDemandInfo;
    private LinearLayout detail_ll_stars;
    private TextView mCancelTopTxt, mCancelReasonTxt, mCancelOrderTimeTxt;
    private TextView mProgressStatusTxt1, mProgressStatusTxt2, mProgressStatusTxt3,
            mTextStatus1, mTextStatus2, mTextStatus3, mSignUpTimeTxt, mStartTimeTxt, mEndTimeTxt;
    private MyRecyclerScrollview mScrollView;
    private ImageView mPointOne, mPointTwo, mPointThree;
    private View mViewline1, mViewline2, mViewline3, mViewline4, mViewline5;
    private ShadowView mPaySuccessView01, mPaySuccessView02, mPaySuccessView03, mPaySuccessView04;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView item_already_order_faultTab;
    private TextView item_already_order_faultTab_son;
    private TextView fault_tv_number, fault_tv_faultTab, fault_tab_son, fault_tab_check, fault_tv_content;
    private TextView fault_tv_place, fault_date, fault_requirement, fault_address, fault_comment_degree;
    private TextView item_order_fault_tv_number_title, item_order_fault_tv_content_title, item_order_fault_tv_place_title;
    private TextView detail_order_txt_tips, already_order_txt_tips, progress_text_tips, tv_engineer_name, tv_engineer_tips;
    private TextView tv_engineer_phoneNumber, fault_detail_tv_no_text, fault_detail_tv_no, fault_detail_tv_status;
    private TextView fault_detail_tv_sub_no_text, fault_detail_tv_sub_no;
    private CircleImageView item_demand_detail_iv_head;
    private TextView tvPhoneNumber, include_already_order_fault_requirement_title;
    /**
     * Phone number of the first applicant. contactTa sets it and callPhone reads it, either at
     * once or after the CALL_PHONE grant, so it keeps the last number shown.
     */
    private String phoneCall;
    /**
     * Comes from the launching Intent and is never reassigned. It is sent to the detail and remove
     * endpoints only when it is non-empty.
     */
    private String mTicketId = "";
    /**
     * Starts as the Intent extra. Each successful load overwrites it with the bean's demandId, so
     * the pass, noPass and remove requests send the id the server last returned.
     */
    private String demandId = "";
    /**
     * Raw "body" string of the last detail response. It is parsed into mOrdersAllBean only when
     * the result is "success".
     */
    private String getBody;
    /**
     * Null until the first successful detail load. Every click handler and action request reads it
     * without a null check, apart from contactTa.
     */
    private OrdersAllBean mOrdersAllBean;
    /**
     * Replaced on every successful load with the parsed process list. Only the first three records
     * are displayed.
     */
    private List<StatusRecord> statusRecords = new ArrayList<>();
    /**
     * First applicant from the last load in which the list was non-empty. An empty list on a later
     * load leaves the previous value, and the verify request reads its jobNumber.
     */
    private FaultEngineerBean engineer;
    /**
     * Set by viewVisibleStatus from the stored roleId: "5" gives true and "4" gives false. Any
     * other role leaves the value from the previous refresh, which starts as false.
     */
    private boolean isJiZhiYuanFlag = false;
    /**
     * Request code handed to goToForResult when the progress screen opens from the progress card.
     */
    private static final int PROGRESS_LOOK_REQUEST_CODE = 0x82;

    @Override
    protected int setLayout() {
        // Layout inflated by the base activity. Every byView id in initView must exist in it, or
        // the cast or the listener call fails.
        return R.layout.activity_fault_details;
    }

    @Override
    protected void initView() {
        // The base initView runs first, so the base class sets up its own views and the title
        // before the lookups below.
        super.initView();
        setTabTitleText("订单详情");
        mSwipeRefreshLayout = (SwipeRefreshLayout) byView(R.id.activity_demand_swiperefreshlayout);
        mScrollView = (MyRecyclerScrollview) byView(R.id.demand_detail_scrollview);
        // The launcher must put extras on the Intent. getExtras returns null otherwise and the
        // next line throws.
        Bundle bundle = getIntent().getExtras();
        mTicketId = bundle.getString("ticketId");
        demandId = bundle.getString("demandId");
        //刷新的监听事件。
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh is issued only when the network check passes. Otherwise a toast is
                // shown and setHttpData is not called.
                if (NetUtils.isOpenNetwork(FaultDetailsActivity.this)) {
                    LogUtils.MyAllLogE("///去访问了");
                    setHttpData();
                } else {
                    ToastUtils.showDialogToast(FaultDetailsActivity.this, R.string.net_error);
                }
            }
        });

        //延迟滚动到底部
        mScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs once, 500 ms after initView, whether or not the detail has arrived yet. It
                // does not run again after later loads.
                mScrollView.fullScroll(View.FOCUS_DOWN);
            }
        }, 500);

        //订单展示
        fault_detail_tv_status = (TextView) byView(R.id.item_fault_detail_tv_status);
        fault_detail_rl_delete = (RelativeLayout) byView(R.id.item_fault_detail_rl_delete);
        fault_detail_tv_no_text = (TextView) byView(R.id.activity_fault_detail_tv_no_text);
        fault_detail_tv_no = (TextView) byView(R.id.activity_fault_detail_tv_no);
        fault_detail_tv_sub_no_text = (TextView) byView(R.id.activity_fault_detail_tv_sub_no_text);
        fault_detail_tv_sub_no = (TextView) byView(R.id.activity_fault_detail_tv_sub_no);
        // Each view registered with this is handled by the switch in onClick on its id.
        fault_detail_rl_delete.setOnClickListener(this);

        // Shown only when the loaded bean has a demandId (see demandSummaryInfo). Tapping it opens
        // the parent or child second-level detail.
        mCardViewDemandInfo = (ShadowView) byView(R.id.activity_demand_detail_rl_detail);//头部需求
        mCardViewDemandInfo.setOnClickListener(this);
        fault_tv_number = (TextView) byView(R.id.item_fragment_order_fault_tv_number);
        fault_tv_faultTab = (TextView) byView(R.id.item_fragment_order_fault_tv_faultTab);//故障标识
        fault_tab_son = (TextView) byView(R.id.item_fragment_order_fault_tv_fault_tab_son);//子标识
        fault_tab_check = (TextView) byView(R.id.item_fragment_order_fault_tv_fault_tab_check);//验货标识
        fault_tv_content = (TextView) byView(R.id.item_fragment_order_fault_tv_content);
        fault_tv_place = (TextView) byView(R.id.item_fragment_order_fault_tv_place);

        item_order_fault_tv_number_title = (TextView) byView(R.id.item_order_fault_tv_number_title);
        item_order_fault_tv_content_title = (TextView) byView(R.id.item_order_fault_tv_content_title);
        item_order_fault_tv_place_title = (TextView) byView(R.id.item_order_fault_tv_place_title);
        //订单展示,待确认 工程师派发订单显示
        orderTips = (ShadowView) byView(R.id.activity_demand_detail_order_tips);
        detail_order_txt_tips = (TextView) byView(R.id.activity_demand_detail_order_txt_tips);

        //订单取消
        mCancelOrderShadow = (ShadowView) byView(R.id.activity_demand_detail_sv_cancel_order);
        mCancelTopTxt = (TextView) byView(R.id.cancel_text);
        mCancelReasonTxt = (TextView) byView(R.id.cancel_reason);
        mCancelOrderTimeTxt = (TextView) byView(R.id.demand_detail_tv_cancel_order_time);
        // The cancel card is clickable, but onClick has no case for its id, so only the base
        // onClick sees the tap.
        mCancelOrderShadow.setOnClickListener(this);

        //已生成订单
        mAlreadyDemandOrder = (ShadowView) byView(R.id.activity_demand_already_order_ll);
        // Hidden by default. Status branches reveal it, and tapping it opens
        // GeneratedOrderActivity with the whole bean.
        mAlreadyDemandOrder.setOnClickListener(this);
        fault_requirement = (TextView) byView(R.id.include_already_order_fault_requirement);
        include_already_order_fault_requirement_title = (TextView) byView(R.id.include_already_order_fault_requirement_title);
        fault_address = (TextView) byView(R.id.include_already_order_fault_address);
        fault_date = (TextView) byView(R.id.include_already_order_fault_date);
        alreadyOrderTips = (ShadowView) byView(R.id.activity_demand_already_order_tips);
        already_order_txt_tips = (TextView) byView(R.id.activity_demand_already_order_txt_tips);

        item_already_order_faultTab = (TextView) byView(R.id.item_already_order_faultTab);
        item_already_order_faultTab_son = (TextView) byView(R.id.item_already_order_faultTab_son);

        //工程师详细
        engineerShadowview = (ShadowView) byView(R.id.detail_layout_engineer);
        // Tapping the engineer card opens EngineerInfoActivity for the first applicant, if there
        // is one.
        engineerShadowview.setOnClickListener(this);
        item_demand_detail_iv_head = (CircleImageView) byView(R.id.item_demand_detail_iv_head);
        tv_engineer_name = (TextView) byView(R.id.item_demand_detail_tv_engineer_name);
        detail_ll_stars = (LinearLayout) byView(R.id.item_demand_detail_ll_stars);
        tv_engineer_phoneNumber = (TextView) byView(R.id.item_fault_detail_tv_engineer_phoneNumber);
        //联系TA
        cv_contact_ta = (ShadowView) byView(R.id.item_engineer_detail_cv_contact_ta);
        // Opens the contact popup built in contactTa.
        cv_contact_ta.setOnClickListener(this);

        engineerTips = (ShadowView) byView(R.id.activity_demand_engineer_tips);
        tv_engineer_tips = (TextView) byView(R.id.activity_demand_engineer_txt_tips);
        //查看进度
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
        mTextStatus1 = (TextView) byView(R.id.include_do_progress_status1);
        mTextStatus2 = (TextView) byView(R.id.include_do_progress_status2);
        mTextStatus3 = (TextView) byView(R.id.include_do_progress_status3);
        mSignUpTimeTxt = (TextView) byView(R.id.include_signup_tv_signup_time);
        mStartTimeTxt = (TextView) byView(R.id.include_signup_tv_start_time);
        mEndTimeTxt = (TextView) byView(R.id.include_signup_tv_check);
        mCheckFinishedRight2 = (ImageView) byView(R.id.include_do_check_finish_right2);
        //验货显示
        detail_check_tips = (ShadowView) byView(R.id.activity_demand_detail_check_tips);
        progress_text_tips = (TextView) byView(R.id.activity_demand_detail_progress_text_tips);

        //待确认评论显示
        commentCard = (ShadowView) byView(R.id.activity_demand_comment_card);
        fault_comment_degree = (TextView) byView(R.id.include_fault_comment_degree);
        commentCard.setOnClickListener(this);
        //底部按钮
        mEmptyView = byView(R.id.demand_detail_bot_view);
        // The bottom bar and the spacer are hidden or shown together by the status branches.
        mBottomView = (FaultBottomView) byView(R.id.demand_detail_bottom_view);
        //定义
        mLeftOneTxt = mBottomView.mLeftOneTxt;
        mBotParentRightTxt = mBottomView.mParentRightTxt;
        mBotRightTxt = mBottomView.mRightTxt;
        //点击事件
        mLeftOneTxt.setOnClickListener(this);
        mBotParentRightTxt.setOnClickListener(this);
        // All three bottom buttons go to onClick. The parent-right action depends on its current
        // label, not on its id alone.
        mBotRightTxt.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {
        // First load. onResume also calls setHttpData, so one screen opening can send more than
        // one detail request.
        setHttpData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up changes made in screens opened from here, such as the
        // generated-order or evaluation screens.
        setHttpData();
    }

    /**
     * 刷新、界面切换、操作后，都请求这个接口。
     */
    public void setHttpData() {
        // Builds the GET parameters for the detail endpoint. NetDataCallBack handles the reply.
        LogUtils.MyAllLogE("///接口去访问了");
        String url = "https://api.fault-service.example/applet/fault/demand/detail";
        // The logged-in user id comes from shared preferences. It defaults to an empty string when
        // none is stored and is sent as finalServiceUserId.
        String userId = ShareUtils.getString(this, Global.USER_ID, "");
        LogUtils.MyAllLogE("//....userIdl:" + userId);
        OkHttpUtils instance = OkHttpUtils.getInstance(DigitalApp.context);
        Map<String, Object> map = new HashMap<>();

        // ticketId is optional: an empty or null value omits the key entirely.
        if (!TextUtils.isEmpty(mTicketId)) {
            map.put("ticketId", mTicketId);
        }
        // A null demandId becomes an empty string, so the demandId key is always present in the
        // request.
        if (TextUtils.isEmpty(demandId)) {
            demandId = "";
        }
        map.put("demandId", demandId);
        map.put("finalServiceUserId", userId);
        // The response is handled asynchronously by NetDataCallBack, which refreshes all cards
        // from the result.
        instance.get(url, map, new NetDataCallBack(), true);
    }

    /**
     * 已生成的需求单,都有的
     */
    private void alreadyOrderInfor() {
        //故障切换
        item_already_order_faultTab.setVisibility(View.VISIBLE);
        // Runs after viewVisibleStatus, so it fills the generated-order card even when that card
        // stays hidden for the current status.
        String childFlag = mOrdersAllBean.getChildFlag();
        if (!TextUtils.isEmpty(childFlag) && childFlag.equals("1")) {
            //子故障，内容发生了变化
            item_already_order_faultTab_son.setVisibility(View.VISIBLE);
            // For a child fault, the requirement row becomes an amount row. It shows the money
            // value in red instead of the service content.
            include_already_order_fault_requirement_title.setText("金额(￥)：");
            String serviceMoney = String.valueOf(mOrdersAllBean.getMoney());
            if (!TextUtils.isEmpty(serviceMoney)) {
                fault_requirement.setText(serviceMoney);
                fault_requirement.setTextColor(getResources().getColor(R.color.red));
            }
        } else {
            // For a non-child fault, the service content is shown in black. An empty value skips
            // the update and leaves whatever text the view already has.
            String serviceContent = mOrdersAllBean.getServiceContent();
            if (!TextUtils.isEmpty(serviceContent)) {
                fault_requirement.setText(serviceContent);
                fault_requirement.setTextColor(getResources().getColor(R.color.black));
            }
        }
        //故障地址
        String networkAddress = mOrdersAllBean.getNetworkAddress();
        if (!TextUtils.isEmpty(networkAddress)) {
            fault_address.setText(networkAddress);
        }
        //故障时间要求
        String arrivedTime = mOrdersAllBean.getArrivedTime();
        if (!TextUtils.isEmpty(arrivedTime)) {
            fault_date.setText(arrivedTime);
        }
    }

    /**
     * 对比字段后，进行显示控制
     */
    private void viewVisibleStatus(String fdStatus) {
        // Hides the three tip cards and clears all four bottom buttons before any branch runs.
        // Cards revealed by a branch, such as mAlreadyDemandOrder or the cancel card, are not
        // hidden again here.
        defautBotButtonStatus();
        //判断当前角色是否是机织员或者是服务商
        String roleId = ShareUtils.getString(this, Global.ROLEID, "");
        LogUtils.MyAllLogE("////roleId:" + roleId);
        if (!TextUtils.isEmpty(roleId) && roleId.equals("5")) {
            isJiZhiYuanFlag = true;
        } else if (!TextUtils.isEmpty(roleId) && roleId.equals("4")) {
            isJiZhiYuanFlag = false;
        }
        // An empty status changes nothing beyond the reset above. Each known code below enables
        // its own set of cards and buttons, and unknown codes fall through with no effect.
        if (!TextUtils.isEmpty(fdStatus)) {
            //底部按钮显示。
            if (fdStatus.equals("1101")) {
                //待确认
                if (isJiZhiYuanFlag) {
                    // In 1101 with isJiZhiYuanFlag true, no action bar is shown. Only the order
                    // tip card below is revealed.
                    mBottomView.setVisibility(View.GONE);
                    mEmptyView.setVisibility(View.GONE);
                } else {
                    mBottomView.setVisibility(View.VISIBLE);
                    //判断是否是子故障驳回报障
                    String childFlag = mOrdersAllBean.getChildFlag();
                    // childFlag "1" labels the left button as the reject action, anything else as
                    // the void action. botTabLeftDialog picks its wording from the same flag when
                    // the button is tapped.
                    if (!TextUtils.isEmpty(childFlag) && childFlag.equals("1")) {
                        mBottomView.setLeftOneText("驳回报障");
                        mBottomView.setLeftOneVisible(true);
                    } else {
                        mBottomView.setLeftOneText("作废报障");
                        mBottomView.setLeftOneVisible(true);
                    }
                    // The label "审核" is the exact string botTabRightOneClick checks to start the
                    // approval flow.
                    mBottomView.setRightParentText("审核");
                    mBottomView.setRightParentVisible(true);
                }
                // The order tip card is shown in 1101 for every role. Its text is replaced only
                // when tipInfo is non-empty.
                orderTips.setVisibility(View.VISIBLE);
                String tipInfo = mOrdersAllBean.getTipInfo();
                if (!TextUtils.isEmpty(tipInfo)) {
                    detail_order_txt_tips.setText(tipInfo);
                }
            } else if (fdStatus.equals("1102")) {
                //已作废-，顶部显示，右滑布显示
                fault_detail_rl_delete.setVisibility(View.VISIBLE);
                // 1102, 1103 and 1105 share the cancel card and the delete control. They differ in
                // the heading, the date prefix and whether the bottom bar is hidden.
                mCancelOrderShadow.setVisibility(View.VISIBLE);
                mCancelTopTxt.setText("报障已作废");//在这里滑布显示
                String fdVerifyReason = mOrdersAllBean.getFdVerifyReason();
                if (!TextUtils.isEmpty(fdVerifyReason)) {
                    mCancelReasonTxt.setText(fdVerifyReason);
                }
                String noPassDate = mOrdersAllBean.getNoPassDate();
                if (!TextUtils.isEmpty(noPassDate)) {
                    mCancelOrderTimeTxt.setText("作废日期：" + noPassDate);
                }
                // Voided requests offer no bottom actions. The bar and the spacer are both hidden.
                mBottomView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.GONE);
            } else if (fdStatus.equals("1103")) {
                //已驳回，顶部显示，右滑布显示
                fault_detail_rl_delete.setVisibility(View.VISIBLE);
                // Same layout as the void case, with the reject heading and a reject-time prefix
                // on the date.
                mCancelOrderShadow.setVisibility(View.VISIBLE);
                mCancelTopTxt.setText("已驳回");//在这里滑布显示
                String fdVerifyReason = mOrdersAllBean.getFdVerifyReason();
                if (!TextUtils.isEmpty(fdVerifyReason)) {
                    mCancelReasonTxt.setText(fdVerifyReason);
                }
                String noPassDate = mOrdersAllBean.getNoPassDate();
                if (!TextUtils.isEmpty(noPassDate)) {
                    mCancelOrderTimeTxt.setText("驳回时间：" + noPassDate);
                }
                mBottomView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.GONE);
            } else if (fdStatus.equals("1104")) {
                //待响应
                mAlreadyDemandOrder.setVisibility(View.VISIBLE);
            } else if (fdStatus.equals("1105")) {
                //服务商无法处理状态，顶部要显示。
                fault_detail_rl_delete.setVisibility(View.VISIBLE);
                // Unlike 1102 and 1103, this branch does not hide the bottom bar. After the reset
                // it stays visible with no buttons, or stays hidden if an earlier refresh hid it.
                mCancelOrderShadow.setVisibility(View.VISIBLE);
                mCancelTopTxt.setText("服务商无法处理");//在这里滑布显示
                String fdVerifyReason = mOrdersAllBean.getFdVerifyReason();
                if (!TextUtils.isEmpty(fdVerifyReason)) {
                    mCancelReasonTxt.setText(fdVerifyReason);
                }
                String noPassDate = mOrdersAllBean.getNoPassDate();
                if (!TextUtils.isEmpty(noPassDate)) {
                    mCancelOrderTimeTxt.setText("反馈时间： " + noPassDate);
                }
            } else if (fdStatus.equals("1200")) {
                //待拆单
                if (!isJiZhiYuanFlag) {
                    //顶部显示
                    fault_detail_rl_delete.setVisibility(View.VISIBLE);
                    // Applies only when isJiZhiYuanFlag is false. It reuses the 1105 cancel-card
                    // texts, and with the flag true the branch changes nothing.
                    mCancelOrderShadow.setVisibility(View.VISIBLE);
                    mCancelTopTxt.setText("服务商无法处理");//在这里滑布显示
                    String fdVerifyReason = mOrdersAllBean.getFdVerifyReason();
                    if (!TextUtils.isEmpty(fdVerifyReason)) {
                        mCancelReasonTxt.setText(fdVerifyReason);
                    }
                    String noPassDate = mOrdersAllBean.getNoPassDate();
                    if (!TextUtils.isEmpty(noPassDate)) {
                        mCancelOrderTimeTxt.setText("反馈时间： " + noPassDate);
                    }
                    //服务商需要判断是否在故障状态
                    String demandId = mOrdersAllBean.getDemandId();
                    if (TextUtils.isEmpty(demandId)) {
                        //不是故障状态  没有故障单号，进行点击
                        mAlreadyDemandOrder.setVisibility(View.VISIBLE);
                    }
                }
            } else if (fdStatus.equals("1201")) {
                //已接单，----------------待响应
                mAlreadyDemandOrder.setVisibility(View.VISIBLE);

                // Status 1201 shows the generated-order card. Its tip card appears only when
                // tipInfo is non-empty, and the bottom bar is hidden.
                String tipInfo = mOrdersAllBean.getTipInfo();
                if (!TextUtils.isEmpty(tipInfo)) {
                    already_order_txt_tips.setText(tipInfo);
                    alreadyOrderTips.setVisibility(View.VISIBLE);
                }
                mBottomView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.GONE);
            } else if (fdStatus.equals("1202")) {
                //开始处理-------------------------------出发工程师接单
                mAlreadyDemandOrder.setVisibility(View.VISIBLE);
                // 1202 adds the engineer card and the progress card. The engineer tip card appears
                // only when tipInfo is non-empty.
                engineerShadowview.setVisibility(View.VISIBLE);
                mDoProgressMain.setVisibility(View.VISIBLE);

                String tipInfo = mOrdersAllBean.getTipInfo();
                if (!TextUtils.isEmpty(tipInfo)) {
                    tv_engineer_tips.setText(tipInfo);
                    engineerTips.setVisibility(View.VISIBLE);
                }
                mBottomView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.GONE);
            } else if (fdStatus.equals("1301")) {
                //维修中--------------------维修中
                mAlreadyDemandOrder.setVisibility(View.VISIBLE);
                // 1301 shows the same cards as 1202 but never the engineer tip card.
                engineerShadowview.setVisibility(View.VISIBLE);
                mDoProgressMain.setVisibility(View.VISIBLE);
                mBottomView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.GONE);
            } else if (fdStatus.equals("1401")) {
                //维修完成----------------维修完成
                mAlreadyDemandOrder.setVisibility(View.VISIBLE);
                // 1401 shows the check tip card when tipInfo is non-empty and builds the
                // acceptance actions below.
                engineerShadowview.setVisibility(View.VISIBLE);
                mDoProgressMain.setVisibility(View.VISIBLE);

                String tipInfo = mOrdersAllBean.getTipInfo();
                if (!TextUtils.isEmpty(tipInfo)) {
                    progress_text_tips.setText(tipInfo);
                    detail_check_tips.setVisibility(View.VISIBLE);
                }
                //进行验货操作
                if (isJiZhiYuanFlag) {
                    // With isJiZhiYuanFlag true, both buttons always show. The right button opens
                    // the deliverables, and "验 收" (with the inner space) must match
                    // botTabRightOneClick to open the acceptance popup.
                    mBottomView.setVisibility(View.VISIBLE);
                    mBotRightTxt.setText("查看交付物");
                    mBottomView.setRightVisible(true);
                    mBottomView.setRightParentText("验 收");
                    mBottomView.setRightParentVisible(true);
                } else {
                    mBottomView.setVisibility(View.VISIBLE);
                    // For other roles, verifyBtnIsShow decides between the same two-button layout
                    // and a single parent-right button. That single button is labelled so that it
                    // opens the deliverables.
                    boolean verifyBtnIsShow = mOrdersAllBean.isVerifyBtnIsShow();
                    if (verifyBtnIsShow) {
                        mBotRightTxt.setText("查看交付物");
                        mBottomView.setRightVisible(true);
                        mBottomView.setRightParentText("验 收");
                        mBottomView.setRightParentVisible(true);
                    } else {
                        // When verification is not offered, the right button is cleared and
                        // hidden. The parent-right button is relabelled, and botTabRightOneClick
                        // sends it to OrderAnnexActivity.
                        mBotRightTxt.setText("");
                        mBottomView.setRightVisible(false);
                        mBottomView.setRightParentText("查看交付物");
                        mBottomView.setRightParentVisible(true);
                    }
                }
            } else if (fdStatus.equals("1501")) {
                //已验收状态-------已完成
                mAlreadyDemandOrder.setVisibility(View.VISIBLE);
                // 1501 reveals the comment card. commentData, which runs later, hides it again
                // when the bean has no engineer score.
                engineerShadowview.setVisibility(View.VISIBLE);
                mDoProgressMain.setVisibility(View.VISIBLE);
                commentCard.setVisibility(View.VISIBLE);

                detail_check_tips.setVisibility(View.GONE);

                // Only one action stays after completion: the parent-right button opens the
                // deliverables through botTabRightOneClick.
                mBottomView.setVisibility(View.VISIBLE);
                mBottomView.setRightParentText("查看交付物");
                mBottomView.setRightParentVisible(true);

            }
        }
    }

    /**
     * 订单故障或者子故障，是否显示。
     */
    private void demandSummaryInfo() {
        // Fills the header card and the order-number rows. It runs after viewVisibleStatus in the
        // load callback.
        if (mOrdersAllBean != null) {
            //头部需求是否显示。
            String demandId = mOrdersAllBean.getDemandId();
            if (!TextUtils.isEmpty(demandId)) {
                // The header card is shown only when the bean carries a demandId.
                mCardViewDemandInfo.setVisibility(View.VISIBLE);
            } else {
                mCardViewDemandInfo.setVisibility(View.GONE);
                // Without the header card, the generated-order card gets a 24 dp top margin,
                // converted to pixels, so it does not sit flush at the top.
                mAlreadyDemandOrder.setShadowMarginTop(DensityUtil.dip2px(this, 24));
            }
            //订单状态
            String fdStatus = mOrdersAllBean.getFdStatus();
            // The status label is shown as the server sends it. The numeric fdStatus is read on
            // the line before for the checks below.
            String fdStatusName = mOrdersAllBean.getFdStatusName();
            if (!TextUtils.isEmpty(fdStatusName)) {
                fault_detail_tv_status.setText(fdStatusName);
            }

            // fdStatus is compared with equals below. When faultFlag or childFlag is "1", a null
            // status throws at that comparison.
            String faultFlag = mOrdersAllBean.getFaultFlag();
            if (!TextUtils.isEmpty(faultFlag) && faultFlag.equals("1")) {
                //故障标签
                fault_tv_faultTab.setVisibility(View.VISIBLE);

                // For 1101, 1102 and 1103 no work order number is shown. Other statuses show the
                // work order id from getQoOrderSchId.
                if (fdStatus.equals("1101") || fdStatus.equals("1102") || fdStatus.equals("1103")) {
                    fault_detail_tv_no_text.setVisibility(View.GONE);
                    fault_detail_tv_no.setVisibility(View.GONE);
                } else {
                    //工单号
                    fault_detail_tv_no_text.setVisibility(View.VISIBLE);
                    fault_detail_tv_no_text.setText("工单号");
                    fault_detail_tv_no.setVisibility(View.VISIBLE);
                    fault_detail_tv_no.setText(mOrdersAllBean.getQoOrderSchId());
                }

                if (!TextUtils.isEmpty(demandId)) {
                    //故障编号
                    fault_tv_number.setText(demandId);
                }
                // Each field below is set only when non-empty, so an empty value leaves the view's
                // previous text.
                String faultContent = mOrdersAllBean.getFdDetails();
                if (!TextUtils.isEmpty(faultContent)) {
                    //故障内容
                    fault_tv_content.setText(faultContent);
                }
                String faultPlace = mOrdersAllBean.getFdAddress();
                if (!TextUtils.isEmpty(faultPlace)) {
                    //故障地址
                    fault_tv_place.setText(faultPlace);
                }

            } else {
                //故障需求，标签不显示
                fault_tv_faultTab.setVisibility(View.GONE);
            }

            // Runs after the faultFlag block. When both flags are "1", the labels and texts below
            // overwrite what that block set.
            String childFlag = mOrdersAllBean.getChildFlag();
            if (!TextUtils.isEmpty(childFlag) && childFlag.equals("1")) {
                //子故障标识
                fault_tab_son.setVisibility(View.VISIBLE);
                // Child faults hide both order-number rows in 1101 to 1103. Otherwise they show
                // the child work order id and the original work order id.
                if (fdStatus.equals("1101") || fdStatus.equals("1102") || fdStatus.equals("1103")) {
                    fault_detail_tv_no_text.setVisibility(View.GONE);
                    fault_detail_tv_no.setVisibility(View.GONE);
                    fault_detail_tv_sub_no_text.setVisibility(View.GONE);
                    fault_detail_tv_sub_no.setVisibility(View.GONE);
                } else {
                    //子工单号和原工单号
                    fault_detail_tv_no_text.setVisibility(View.VISIBLE);
                    fault_detail_tv_no_text.setText("子工单号");
                    fault_detail_tv_no.setVisibility(View.VISIBLE);
                    fault_detail_tv_no.setText(mOrdersAllBean.getQoOrderSchId());

                    fault_detail_tv_sub_no_text.setVisibility(View.VISIBLE);
                    fault_detail_tv_sub_no_text.setText("原工单号");
                    fault_detail_tv_sub_no.setVisibility(View.VISIBLE);
                    fault_detail_tv_sub_no.setText(mOrdersAllBean.getOriginalOrderSchId());

                }
                // A child fault reuses the three summary rows for the equipment application
                // number, the equipment name and the equipment amount.
                item_order_fault_tv_number_title.setText("设备申请编号");
                item_order_fault_tv_content_title.setText("设备名称");
                item_order_fault_tv_place_title.setText("设备金额");
                if (!TextUtils.isEmpty(demandId)) {
                    //故障编号，都显示。
                    fault_tv_number.setText(demandId);
                }
                String deviceName = mOrdersAllBean.getSpareName();//设备名称
                if (!TextUtils.isEmpty(deviceName)) {
                    fault_tv_content.setText(deviceName);
                }

                // The amount always gets the "￥" prefix. For example, a money value of 120 is
                // shown as "￥120".
                String deviceMoney = "￥" + mOrdersAllBean.getMoney();//设备金额
                if (!TextUtils.isEmpty(deviceMoney)) {
                    fault_tv_place.setText(deviceMoney);
                }

            } else {
                //子故障标识不显示。
                fault_tab_son.setVisibility(View.GONE);
            }
            //验货标识是否显示
            String wbFlag = mOrdersAllBean.getWbFlag();
            // The inspection tag shows only when wbFlag is exactly "1".
            if (!TextUtils.isEmpty(wbFlag) && wbFlag.equals("1")) {
                fault_tab_check.setVisibility(View.VISIBLE);
            } else {
                fault_tab_check.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onClick(View v) {
        // The base onClick runs first for its own ids. The switch below then handles this screen's
        // ids, and unknown ids fall to default.
        super.onClick(v);
        Bundle bundle;
        Intent intent;
        switch (v.getId()) {
            case R.id.activity_demand_already_order_ll:
                //到已生成订单界面
                LogUtils.MyAllLogE("//..已生成订单");
                intent = new Intent(this, GeneratedOrderActivity.class);
                // isBossPush tells GeneratedOrderActivity whether the bean lacks a demandId: true
                // when it is empty, false otherwise.
                String demandId = mOrdersAllBean.getDemandId();
                if (TextUtils.isEmpty(demandId)) {
                    intent.putExtra("isBossPush", true);
                } else {
                    intent.putExtra("isBossPush", false);
                }
                // The whole bean is passed as an extra. The target screens read it from the Intent
                // rather than refetching it.
                intent.putExtra("mOrdersAllBean", mOrdersAllBean);
                startActivity(intent);
                break;
            case R.id.activity_demand_comment_card:
                Intent evaluate = new Intent(FaultDetailsActivity.this, EvaluateDetailActivity.class);
                evaluate.putExtra("mOrdersAllBean", mOrdersAllBean);
                startActivity(evaluate);
                break;
            case R.id.activity_demand_detail_rl_detail:
                LogUtils.MyAllLogE("//..点击了头部需求");
                // Child faults open SecondFaultChildDetailsActivity. The break inside the if keeps
                // the parent-detail launch below from also running.
                String childFlag = mOrdersAllBean.getChildFlag();
                if (!TextUtils.isEmpty(childFlag) && childFlag.equals("1")) {
                    intent = new Intent(FaultDetailsActivity.this, SecondFaultChildDetailsActivity.class);
                    intent.putExtra("mOrdersAllBean", mOrdersAllBean);
                    startActivity(intent);
                    break;
                }
                intent = new Intent(FaultDetailsActivity.this, SecondFaultDetailsActivity.class);
                intent.putExtra("mOrdersAllBean", mOrdersAllBean);
                startActivity(intent);
                break;
            case R.id.demand_detail_rl_do_progress:
                //查看进度状态
                bundle = new Bundle();
                // The progress screen is keyed by the work order schedule id and opened for a
                // result with PROGRESS_LOOK_REQUEST_CODE.
                bundle.putString("schId", mOrdersAllBean.getQoOrderSchId());
                goToForResult(YxProgressLookActivity.class, PROGRESS_LOOK_REQUEST_CODE, bundle);
                break;
            case R.id.detail_layout_engineer:
                //到工程师界面
                String strEngineer = mOrdersAllBean.getApplicantList();
                // The applicant list arrives as a JSON string, and only its first entry is used.
                // Nothing happens if it parses to null or empty.
                List<FaultEngineerBean> engineers = FastJsonUtils.jsonToList(strEngineer, FaultEngineerBean.class);
                if (engineers != null && engineers.size() > 0) {
                    String engineerId = engineers.get(0).getUserId();
                    bundle = new Bundle();
                    bundle.putString("orderStatus", "");
                    bundle.putString("ticketId", mTicketId);
                    bundle.putString("userId", engineerId);
                    goTo(this, EngineerInfoActivity.class, bundle);
                }
                break;
            case R.id.include_bot_demand_fault_left_one:
                //驳回或作废按钮
                LogUtils.MyAllLogE("//.....左一点击");
                // The left button's meaning follows childFlag: "1" opens the reject dialog and
                // anything else the void dialog. Both end in setRejectHttp.
                String childFlag1 = mOrdersAllBean.getChildFlag();
                if (!TextUtils.isEmpty(childFlag1) && childFlag1.equals("1")) {
                    //是子标签，驳回
                    botTabLeftDialog("驳回");
                    break;
                }
                botTabLeftDialog("作废");
                break;
            case R.id.include_bot_demand_parent_right:
                //审核或者验货、适当的跳转到对应的页面
                String msgParentRight = mBotParentRightTxt.getText().toString();
                botTabRightOneClick(msgParentRight);
                break;
            case R.id.include_bot_demand_right:
                //查看交付物
                String msg= mBotRightTxt.getText().toString();
                // The right button always opens the deliverables screen for the current work order
                // schedule id.
                intent = new Intent(this, OrderAnnexActivity.class);
                intent.putExtra("schId",mOrdersAllBean.getQoOrderSchId());
                startActivity(intent);
                break;
            case R.id.item_engineer_detail_cv_contact_ta:
                contactTa();
                break;
            case R.id.item_fault_detail_rl_delete:
                //点击了删除按钮
                LogUtils.MyAllLogE("//..删除订单。。。");
                // deleteFaultOrder asks for confirmation before any request is sent.
                deleteFaultOrder();
                break;
            default:
                break;
        }
    }
    /**
     * 左一点击的弹框
     */
    private void botTabLeftDialog(String rejectType) {

        // Builds all three labels from one word. For example, rejectType "驳回" gives title "驳回报障",
        // prompt "请输入驳回原因" and confirm button "确认驳回".
        String dialogTitle = rejectType + "报障";
        String tipText = "请输入" + rejectType + "原因";
        String confirmText = "确认" + rejectType;

        // The dialog body is a custom layout with a title, a prompt and an input field. The field
        // is final so the confirm listener can read it.
        View view = InflateUtils.inflate(R.layout.item_fault_dialog_input, null, false);
        TextView tv_fault_reason_title = (TextView) view.findViewById(R.id.tv_fault_reason_title);
        tv_fault_reason_title.setText(dialogTitle);
        TextView tv_fault_reason = (TextView) view.findViewById(R.id.tv_fault_reason);
        tv_fault_reason.setText(tipText);
        final EditText et_fault_input = (EditText) view.findViewById(R.id.et_fault_input);

        // The cancel button only dismisses. The confirm button dismisses and sends the reason.
        AlertDialog alertDialog = DialogUtils.showDialog(this, view, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, confirmText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The reason is trimmed and sent even when empty. No local validation happens
                // before setRejectHttp.
                String inputValue = et_fault_input.getText().toString().trim();
                setRejectHttp(inputValue);//请求网络。
            }
        });

        // AlertDialog.getButton returns null until the dialog is shown, so this relies on
        // DialogUtils.showDialog having shown it.
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(16);
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(16);
    }

    /**
     * 右变按钮的内容
     *
     * @param msgParentRight 字段
     */
    private void botTabRightOneClick(String msgParentRight) {
        // An empty label does nothing. Only "审核", "验 收" and "查看交付物" trigger an action, and they
        // must match the labels viewVisibleStatus sets.
        if (!TextUtils.isEmpty(msgParentRight)) {
            if (msgParentRight.equals("审核")) {
                //审核。。
                //判断是子故障还是故障
                String childFlag = mOrdersAllBean.getChildFlag();
                // Child faults show an approval dialog that displays the amount. Parent faults
                // show a plain confirm dialog. Either confirm calls examineHttp.
                if (!TextUtils.isEmpty(childFlag) && childFlag.equals("1")) {
                    //子故障
                    View view = InflateUtils.inflate(R.layout.item_fault_dialog_reject, null, false);
                    // The money value is shown as its String.valueOf form, without the currency
                    // prefix used in the summary card.
                    TextView tv_item_reject_money = (TextView) view.findViewById(R.id.tv_item_reject_money);
                    tv_item_reject_money.setText(String.valueOf(mOrdersAllBean.getMoney()));

                    AlertDialog alertDialog = DialogUtils.showDialog(this, view, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, "审核通过", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            examineHttp();
                        }
                    });

                    alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(16);
                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(16);
                } else {
                    //父故障
                    DialogUtils.showDialog(this, "确认审核通过吗？", "", "取消", "确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            examineHttp();
                        }
                    });
                }

            } else if (msgParentRight.equals("验 收")) {
                // Acceptance opens the rating popup. Its submit button posts to the verify
                // endpoint.
                evaluateOrderShowPop();
            } else if (msgParentRight.equals("查看交付物")) {
                // Same target as the right-button case in onClick: the deliverables screen for the
                // current schedule id.
                Intent intent = new Intent(this, OrderAnnexActivity.class);
                intent.putExtra("schId", mOrdersAllBean.getQoOrderSchId());
                startActivity(intent);
            }
        }
    }

    /**
     * 审核界面的请求。
     */
    private void examineHttp() {
        // Sends the approval request for the current demand.
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(this);
        //当前登陆人
        String userId = ShareUtils.getString(this, Global.USER_ID, "");

        // version comes from the last loaded bean and is sent with the approval, so the request
        // reflects the state the screen last showed.
        String version = mOrdersAllBean.getVersion();

        Map<String, Object> map = new HashMap<>();
        map.put("finalServiceUserId", userId);
        // Uses the demandId field, which the last successful load replaced with the bean's id.
        map.put("demandId", demandId);
        map.put("version", version);
        String url = "https://api.fault-service.example/v3/applet/fault/demand/pass";
        okHttpUtils.get(url, map, new HttpExamineCallBack(), true);
    }

    /**
     * Handles the approval reply. Success sets the shared deleteOrder flag and reloads the detail,
     * and other results show the server message if there is one.
     */
    private class HttpExamineCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object data) {
            // The reply is parsed as BaseBean, whose result field must equal "success" for the
            // request to count as done.
            String string = data.toString();//获得了返回参数。
            BaseBean baseBean = FastJsonUtils.jsonToClass(string, BaseBean.class);
            String result = baseBean.getResult();
            String message = baseBean.getMessage();
            if (!TextUtils.isEmpty(result) && result.equals("success")) {
                //成功
                Global.deleteOrder = true;
                setHttpData();
            } else {
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.showDialogToast(FaultDetailsActivity.this, message);
                }
            }
        }

        @Override
        public void onFailure(String string) {

        }
    }

    //驳回或作废的请求。
    private void setRejectHttp(String reason) {

        //当前登陆人
        String userId = ShareUtils.getString(this, Global.USER_ID, "");
        // The reject or void request sends the same user, demand and version fields as the
        // approval, plus the reason typed in the dialog.
        String version = mOrdersAllBean.getVersion();

        OkHttpUtils instance = OkHttpUtils.getInstance(this);
        Map<String, Object> map = new HashMap<>();
        map.put("finalServiceUserId", userId);
        map.put("demandId", demandId);
        map.put("version", version);
        // The reason may be an empty string, because botTabLeftDialog sends whatever the field
        // holds after trimming.
        map.put("fdVerifyReason", reason);

        String url = "https://api.fault-service.example/applet/fault/demand/noPass";
        // The last argument here is false, while the detail, approval and remove requests pass
        // true.
        instance.get(url, map, new RejectHttpCallBack(), false);
    }

    /**
     * Shared by the reject/void request and the acceptance request. On success it closes the popup
     * if one is open, shows the optional toast and reloads the detail.
     */
    private class RejectHttpCallBack implements FSSCallbackListener<Object> {
        /**
         * Null when built with the no-argument constructor, so the reject/void path shows no toast
         * on success.
         */
        private String toastString;

        RejectHttpCallBack() {
        }

        /**
         * The acceptance popup passes "验收成功" here, which is shown on success.
         */
        RejectHttpCallBack(String toastString) {
            this.toastString = toastString;

        }

        @Override
        public void onSuccess(Object data) {
            String string = data.toString();//获得了返回参数。
            LogUtils.MyAllLogE("//驳回的接口返回:" + string);
            // The reply is parsed as BaseBean. The result field decides between success and
            // showing the server message.
            BaseBean baseBean = FastJsonUtils.jsonToClass(string, BaseBean.class);
            String result = baseBean.getResult();
            String message = baseBean.getMessage();
            if (!TextUtils.isEmpty(result) && result.equals("success")) {
                // needPhotopop is non-null while a popup is open, such as the acceptance popup.
                // dispopwindow closes it before the reload.
                if (needPhotopop != null) {
                    dispopwindow();
                }
                if (!TextUtils.isEmpty(toastString)) {
                    ToastUtils.showDialogToast(FaultDetailsActivity.this, toastString);
                }
                // Reloading rebuilds every card, so the new status's buttons replace the ones just
                // used.
                setHttpData();
            } else {
                // On a non-success result the server message is shown, even when it is empty.
                ToastUtils.showDialogToast(FaultDetailsActivity.this, message);
            }
        }

        @Override
        public void onFailure(String string) {

        }
    }

    //删除工单请求。
    private void deleteFaultOrder() {
        // Nothing is sent until the user confirms. Cancel only dismisses.
        DialogUtils.showDialog(this, "确认要删除吗？", "", "取消", "确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();

                OkHttpUtils instance = OkHttpUtils.getInstance(FaultDetailsActivity.this);
                Map<String, Object> map = new HashMap<>();
                // The remove request sends the demandId field. ticketId is added only when
                // non-empty, as in setHttpData.
                map.put("demandId", demandId);
                if (!TextUtils.isEmpty(mTicketId)) {
                    map.put("ticketId", mTicketId);
                }
                String url = "https://api.fault-service.example/v3/fault/order/remove";
                instance.get(url, map, new DeleteOrderCallBack(), true);
            }
        });
    }

    /**
     * Handles the remove reply. Success shows a toast, sets Global.deleteOrder and opens
     * MainActivity, and other results show the server message when one is present.
     */
    private class DeleteOrderCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object data) {
            String string = data.toString();
            LogUtils.MyAllLogE("//删除接口返回:" + string);
            BaseBean baseBean = FastJsonUtils.jsonToClass(string, BaseBean.class);
            String result = baseBean.getResult();
            String message = baseBean.getMessage();
            if (!TextUtils.isEmpty(result) && result.equals("success")) {
                ToastUtils.showDialogToast(FaultDetailsActivity.this, "操作成功！");
                //到首页界面去
                Intent intent = new Intent(FaultDetailsActivity.this, MainActivity.class);
                Global.deleteOrder = true;
                startActivity(intent);
            } else {
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.showDialogToast(FaultDetailsActivity.this, message);
                }
            }
        }

        @Override
        public void onFailure(String string) {

        }
    }

    /**
     * 联系ta的界面
     */
    private void contactTa() {
        // The phone number and dial handler come from the first applicant. With no applicant or no
        // number, the popup is shown with no handler on its dial view.
        setPopWindow(R.layout.popup_contact_ta);
        // popview is the view inflated by setPopWindow on the line before, so these lookups read
        // the contact popup's layout.
        tvPhoneNumber = (TextView) popview.findViewById(R.id.popup_contact_ta_phone_number);
        TextView view = (TextView) popview.findViewById(R.id.popup_contact_ta_hx);
        TextView cancel = (TextView) popview.findViewById(R.id.popup_contact_ta_cancel);
        LinearLayout lLDial = (LinearLayout) popview.findViewById(R.id.popup_contact_ta_ll_dial);
        // Cancel only closes the popup.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispopwindow();
            }
        });
        // The applicant list is parsed again here rather than reusing the engineer field, so the
        // number always follows the latest bean.
        if (mOrdersAllBean != null && mOrdersAllBean.getApplicantList() != null) {
            String strEngineer = mOrdersAllBean.getApplicantList();
            List<FaultEngineerBean> engineers = FastJsonUtils.jsonToList(strEngineer, FaultEngineerBean.class);
            if (engineers != null && engineers.size() > 0) {
                // phoneCall is stored in the field because the call itself can happen later, after
                // the permission callback.
                phoneCall = engineers.get(0).getPhonenumber();
                if (!TextUtils.isEmpty(phoneCall)) {
                    tvPhoneNumber.setText(phoneCall);
                    // Tapping dial closes the popup and shows a confirm dialog. Only its positive
                    // button goes on to the permission check and the call.
                    lLDial.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dispopwindow();
                            DialogInterface.OnClickListener dialogOnClickListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    // One listener serves both dialog buttons. The which argument
                                    // tells them apart, and the negative button does nothing.
                                    switch (which) {
                                        case DialogInterface.BUTTON_NEGATIVE:
                                            break;

                                        case DialogInterface.BUTTON_POSITIVE:
                                            //打电话
                                            requestPermission();
                                            break;
                                    }
                                }
                            };
                            // 提示用户
                            DialogUtils.showConfirm(FaultDetailsActivity.this, "申请权限", "是否允许获取打电话权限？",
                                    dialogOnClickListener, dialogOnClickListener);
                        }
                    });
                }
            }
        }

    }

    //检查权限
    private void requestPermission() {
        // Runtime permissions exist only from API level 23. Below that, CALL_PHONE is granted at
        // install and the call is placed directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //检查是否有打电话的权限，有就直接拨打电话，没有就申请
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
            // Request code 100 is handed to PermissionGen through onRequestPermissionsResult.
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                //申请拨打电话权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 100);
            } else {
                //拨打电话
                callPhone();
            }
        } else {
            callPhone();
        }
    }

    /**
     * 给engineer打电话
     */
    @SuppressLint("MissingPermission")
    private void callPhone() {
        // An empty or null phoneCall makes this a no-op, for example when the dial view was tapped
        // without a loaded number.
        if (!TextUtils.isEmpty(phoneCall)) {
            try {
                // ACTION_CALL dials immediately, unlike ACTION_DIAL, which only opens the dialer.
                // That is why CALL_PHONE must be granted.
                Intent intent = new Intent();
                //设置意图。
                intent.setAction(Intent.ACTION_CALL);
                //url
                Uri data = Uri.parse("tel:" + phoneCall);
                intent.setData(data);
                startActivity(intent);
            } catch (SecurityException e) {
                // A SecurityException, for example when the permission was revoked, is only
                // printed and no feedback is shown.
                e.printStackTrace();
            }
        }
    }

    /**
     * Implements EngineerAdapter.IShowPopupWindow. A null engineer is ignored, and otherwise the
     * base contact popup is shown for it.
     */
    @Override
    public void showPopWindow(Engineer engineer) {
        if (engineer != null) {
            showContactPopupWindow(engineer);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PermissionGen dispatches the result to the methods annotated with the same request code:
        // successPhone on grant, failPhone on denial.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Called by PermissionGen when CALL_PHONE was granted for request code 100. It places the call
     * with the stored phoneCall.
     */
    @PermissionSuccess(requestCode = 100)
    private void successPhone() {
        callPhone();
    }

    /**
     * Denial of request code 100 only shows the phone_fail string as a toast.
     */
    @PermissionFail(requestCode = 100)
    public void failPhone() {
        ToastUtils.showDialogToast(this, R.string.phone_fail);
    }

    @Override
    protected void closeInputView() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the soft keyboard using the window token of the currently focused view.
        inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 对布局的显示进行操作
     *
     * @param statusRecords 集合
     */
    private void progressDetail(List<StatusRecord> statusRecords) {

        // A null or empty list leaves the progress strip untouched. At most three records are
        // drawn, and any further ones are ignored.
        if (statusRecords != null && statusRecords.size() > 0) {
            if (statusRecords.size() >= 1) {
                setOneProgress(statusRecords);
            }
            // The steps are cumulative. For example, with 2 records step one is set twice and step
            // two once, and the final state matches setting each once.
            if (statusRecords.size() >= 2) {
                setOneProgress(statusRecords);
                setTwoProgress(statusRecords);
            }
            // With three or more records all three steps are drawn. setOneProgress then runs three
            // times and setTwoProgress twice, each time writing the same values.
            if (statusRecords.size() >= 3) {
                setOneProgress(statusRecords);
                setTwoProgress(statusRecords);
                setThreeProgress(statusRecords);
            }
        }
    }

    /**
     * Draws step one from record 0. The caller must ensure the list has at least one element.
     */
    public void setOneProgress(List<StatusRecord> statusRecords) {

        String operationDate = statusRecords.get(0).getCreateTime();
        // The step is highlighted, with the line in the main colour, a filled point, a coloured
        // label and the time formatted to minutes, only when the record has a createTime.
        if (!TextUtils.isEmpty(operationDate)) {
            //顶部完成
            mViewline1.setBackgroundResource(R.color.h_main_color);
            mPointOne.setImageResource(R.drawable.main_color_point);
            mProgressStatusTxt1.setTextColor(ContextCompat.getColor(this, R.color.a));
            mSignUpTimeTxt.setText(DateUtils.formateDateToMin(statusRecords.get(0).getCreateTime()));

        }
        // The memo label is set even when the time is empty, so an unstarted step can still show
        // its description.
        mProgressStatusTxt1.setText(statusRecords.get(0).getOptMemo());
    }

    /**
     * Step two reads record 1 and highlights two connector lines, the second and third, instead of
     * one.
     */
    public void setTwoProgress(List<StatusRecord> statusRecords) {

        String operationDate = statusRecords.get(1).getCreateTime();
        if (!TextUtils.isEmpty(operationDate)) {
            // Highlighting happens only here, so a step with no createTime keeps its default
            // colours.
            mViewline2.setBackgroundResource(R.color.h_main_color);
            mViewline3.setBackgroundResource(R.color.h_main_color);
            mPointTwo.setImageResource(R.drawable.main_color_point);
            mProgressStatusTxt2.setTextColor(ContextCompat.getColor(this, R.color.a));
            mStartTimeTxt.setText(DateUtils.formateDateToMin(statusRecords.get(1).getCreateTime()));

        }
        mProgressStatusTxt2.setText(statusRecords.get(1).getOptMemo());
    }

    /**
     * Step three reads record 2, highlights the fourth and fifth lines, and writes the end time
     * into the check-time view.
     */
    public void setThreeProgress(List<StatusRecord> statusRecords) {

        String operationDate = statusRecords.get(2).getCreateTime();
        if (!TextUtils.isEmpty(operationDate)) {
            mViewline4.setBackgroundResource(R.color.h_main_color);
            mViewline5.setBackgroundResource(R.color.h_main_color);
            mPointThree.setImageResource(R.drawable.main_color_point);
            mProgressStatusTxt3.setTextColor(ContextCompat.getColor(this, R.color.a));
            mEndTimeTxt.setText(DateUtils.formateDateToMin(statusRecords.get(2).getCreateTime()));

        }
        mProgressStatusTxt3.setText(statusRecords.get(2).getOptMemo());
    }

    //初始化状态
    private void defautBotButtonStatus() {

        // Only these three tip cards are reset. Each status branch re-shows the one it needs.
        orderTips.setVisibility(View.GONE);
        engineerTips.setVisibility(View.GONE);
        detail_check_tips.setVisibility(View.GONE);

        // Clears every bottom label first. A branch that shows a button also sets its text, so no
        // label from the previous status survives.
        mBottomView.setLeftOneText("");
        mBottomView.setLeftTwoText("");
        mBottomView.setRightParentText("");
        mBottomView.setRightText("");

        // Hides all four bottom buttons, including the left-two button that no branch here shows.
        mBottomView.setLeftOneVisible(false);
        mBottomView.setLeftTwoVisible(false);
        mBottomView.setRightVisible(false);
        mBottomView.setRightParentVisible(false);
    }



    //工程师
    private void engineerData() {
        // Fills the engineer card from the first applicant in the JSON list. The card's visibility
        // is decided separately by the status branches.
        String strEngineer = mOrdersAllBean.getApplicantList();
        List<FaultEngineerBean> engineerList = FastJsonUtils.jsonToList(strEngineer, FaultEngineerBean.class);

        // A null or empty list changes nothing, and the engineer field keeps its previous value.
        if (engineerList != null && engineerList.size() > 0) {
            // Stored so that the acceptance request can send this applicant's jobNumber as
            // engineerId.
            engineer = engineerList.get(0);
            String appellation = engineer.getAppellation();
            if (!TextUtils.isEmpty(appellation)) {
                tv_engineer_name.setText(appellation);
            }
            String phonenumber = engineer.getPhonenumber();
            if (!TextUtils.isEmpty(phonenumber)) {
                tv_engineer_phoneNumber.setText(phonenumber);
            }
            String headPortraitUrl = engineer.getHeadPortraitUrl();
            if (!TextUtils.isEmpty(headPortraitUrl)) {
                // Glide loads the avatar through the Picture wrapper as a bitmap and shows
                // default_avatar until it arrives. An empty URL skips loading and keeps the
                // current image.
                Glide.with(this).load(new Picture(headPortraitUrl)).asBitmap().placeholder(R.mipmap.default_avatar).into(item_demand_detail_iv_head);
            }
        }
    }

    /**
     * Sets the comment card label and icon from the engineer score's evaluateType.
     */
    private void commentData() {
        FaultEngineerScore engineerScore = mOrdersAllBean.getEngineerScore();

        // Without an engineer score the comment card is hidden, overriding the 1501 branch, which
        // showed it.
        if (engineerScore != null) {

            // Only the three exact strings 好评, 中评 and 差评 change the label and the left icon. Any
            // other type leaves the previous text.
            if (engineerScore.getEvaluateType() != null && engineerScore.getEvaluateType().equals("好评")) {

                fault_comment_degree.setText("已好评>>");
                Drawable drawableLeft = getResources().getDrawable(R.mipmap.eva_flower_r);
                fault_comment_degree.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
            } else if (engineerScore.getEvaluateType() != null && engineerScore.getEvaluateType().equals("中评")) {
                fault_comment_degree.setText("已中评>>");
                Drawable drawableLeft = getResources().getDrawable(R.mipmap.eva_flower_y);
                fault_comment_degree.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
            } else if (engineerScore.getEvaluateType() != null && engineerScore.getEvaluateType().equals("差评")) {
                fault_comment_degree.setText("已差评>>");
                Drawable drawableLeft = getResources().getDrawable(R.mipmap.eva_flower_b);
                fault_comment_degree.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
            }
        } else {
            // Hiding here runs after viewVisibleStatus, so the score decides the final visibility
            // of the comment card.
            commentCard.setVisibility(View.GONE);
        }
    }

    /**
     * 验收的pop
     */
    private void evaluateOrderShowPop() {
        // Opens the acceptance popup: three rating bars, a good/mid/bad choice and a comment
        // field, posted to the verify endpoint.
        setPopWindow(R.layout.activity_evaluate_star);
        final RatingBarView ratingBarView1 = (RatingBarView) popview.findViewById(R.id.popup_bottom_engineer_score_star1);
        final RatingBarView ratingBarView2 = (RatingBarView) popview.findViewById(R.id.popup_bottom_engineer_score_star2);
        final RatingBarView ratingBarRule = (RatingBarView) popview.findViewById(R.id.popup_bottom_engineer_score_star_rule);
        final EditText etContent = (EditText) popview.findViewById(R.id.popup_bottom_engineer_score_et);
        // All three rating bars start at five stars.
        ratingBarView1.setStar(5, false);
        ratingBarView2.setStar(5, false);
        ratingBarRule.setStar(5, false);
        final RadioButton rbGood = (RadioButton) popview.findViewById(R.id.popup_bottom_engineer_score_rb_good);
        final RadioButton rbMid = (RadioButton) popview.findViewById(R.id.popup_bottom_engineer_score_rb_mid);
        final RadioButton rbBad = (RadioButton) popview.findViewById(R.id.popup_bottom_engineer_score_rb_bad);

        // 好评 is preselected, so evaluateType is always sent unless the user clears all three radio
        // buttons.
        rbGood.setChecked(true);
        TextView cancle = (TextView) popview.findViewById(R.id.cancel);
        BottomCornerView evaluate_submit = (BottomCornerView) popview.findViewById(R.id.bt_comment_submit);

        // Cancel closes the popup without sending anything.
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispopwindow();
            }
        });
        evaluate_submit.setText("确认验收");
        // Submit does not close the popup itself. RejectHttpCallBack closes it on a successful
        // reply, so a failed request leaves it open.
        evaluate_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                OkHttpUtils instance = OkHttpUtils.getInstance(FaultDetailsActivity.this);
                Map<String, Object> map = new HashMap<>();
                // The verify request is keyed by the order id, not by the demandId used by the
                // other requests.
                map.put("orderId", mOrdersAllBean.getQoOrderId());
                map.put("confirmStatus", "Y");
                // Star counts are sent as strings: bar 2 as speciality, bar 1 as satisfaction and
                // the rule bar as standardScore. For example, 4 stars becomes "4".
                map.put("speciality", "" + ratingBarView2.getStarCount());
                map.put("satisfaction", "" + ratingBarView1.getStarCount());
                map.put("standardScore", "" + ratingBarRule.getStarCount());
                // engineerId is sent only when engineerData stored an applicant. Otherwise the key
                // is absent.
                if (engineer != null) {
                    String jobNumber = engineer.getJobNumber();
                    map.put("engineerId", jobNumber);
                }
                // The checked radio button maps to the same three evaluateType strings that
                // commentData later displays.
                if (rbGood.isChecked()) {
                    map.put("evaluateType", "好评");
                } else if (rbMid.isChecked()) {
                    map.put("evaluateType", "中评");
                } else if (rbBad.isChecked()) {
                    map.put("evaluateType", "差评");
                }

                // A blank comment is replaced by a fixed default sentence, so comment is always
                // present in the request.
                String comment = etContent.getText().toString().trim();
                if (!TextUtils.isEmpty(comment)) {
                    map.put("comment", comment);
                } else {
                    map.put("comment", "此用户没有填写评价。");
                }
                // Sends the bean's version, as the pass and noPass requests do.
                map.put("version", mOrdersAllBean.getVersion());

                // The JSONObject is built only for the log line. The request itself posts the map.
                JSONObject object = new JSONObject(map);
                LogUtils.MyAllLogE("//...评价的object" + object.toString());
                String url = "https://api.fault-service.example/v3/order/verify";
                // postTokenType posts the map, and the reply goes to RejectHttpCallBack with the
                // toast text "验收成功".
                instance.postTokenType(url, map, new RejectHttpCallBack("验收成功"), true);

            }
        });

    }


    /**
     * Handles the detail reply. It stops the refresh spinner and the loading toast, then rebuilds
     * all cards from the new bean.
     */
    private class NetDataCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object object) {
            // The spinner is stopped before parsing, so it stops even when the body turns out to
            // be malformed.
            if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            String response = object.toString();
            // Dismissed in both callbacks, so the loading indicator shown for the request always
            // goes away.
            ToastUtils.dismissLoadingToast();
            LogUtils.MyAllLogE("//..获取的数据getNetDataSuccess" + response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                // optString returns an empty string for a missing key, so the equals check below
                // cannot throw on a missing result.
                String result = jsonObject.optString("result");
                String message = jsonObject.optString(Global.MESSAGE);
                getBody = jsonObject.optString("body");
                if (result.equals("success")) {
                    // The body string is parsed again into the bean. Every later step and every
                    // click handler read this new instance.
                    mOrdersAllBean = FastJsonUtils.jsonToClass(getBody, OrdersAllBean.class);
                    // Overwrites the demandId field with the server's value, which the approval,
                    // reject and remove requests then send.
                    demandId = mOrdersAllBean.getDemandId();
                    //订单状态
                    String fdStatus = mOrdersAllBean.getFdStatus();

                    //状态显示
                    viewVisibleStatus(fdStatus);
                    //需求详情,是否拆单
                    demandSummaryInfo();
                    //已生成订单
                    alreadyOrderInfor();

                    //工程师
                    engineerData();
                    //评论
                    commentData();

                    //状态信息。
                    String s = mOrdersAllBean.getQoOrderSchProcessList();
                    // The process list is nested JSON inside the bean. Parsing it here replaces
                    // statusRecords before the strip is redrawn.
                    statusRecords = FastJsonUtils.jsonToList(s, StatusRecord.class);
                    LogUtils.MyAllLogE("//.. statusRecords" + String.valueOf(statusRecords));
                    // The progress strip is drawn last. It only highlights steps and never clears
                    // them, so a shorter list keeps earlier highlights.
                    progressDetail(statusRecords);
                } else {
                    // A non-success result shows the server message, and the current cards stay as
                    // they were.
                    ToastUtils.showDialogToast(FaultDetailsActivity.this, message);
                }

            } catch (JSONException e) {
                // A malformed response is only printed. The screen keeps its previous content, and
                // the spinner and toast were already dismissed.
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(String response) {

            // A failed request only stops the spinner and the loading toast. No message is shown
            // and the cards keep their previous state.
            if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            ToastUtils.dismissLoadingToast();
        }
    }

}
