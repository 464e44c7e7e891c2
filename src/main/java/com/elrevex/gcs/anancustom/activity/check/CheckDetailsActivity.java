/*
 * Shows the details of one inspection order and lets the user audit and rate a finished order.
 * initView reads the ticket and demand ids from the launching intent, and setHttpData sends them
 * with the stored user id. NetDataCallBack parses the reply body into mOrdersAllBean, which then
 * drives the status text, the bottom buttons, the comment card, the generated-order card and the
 * three-step progress track. Click handlers and the audit popup all read that shared bean. After a
 * successful audit submission, the order is fetched again so the screen picks up the new status.
 */
package com.elrevex.gcs.anancustom.activity.check;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.activity.mine.HelpActivity;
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
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.NetUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.elrevex.gcs.anancustom.view.BottomCornerView;
import com.elrevex.gcs.anancustom.view.FaultBottomView;
import com.elrevex.gcs.anancustom.view.MyRecyclerScrollview;
import com.elrevex.gcs.anancustom.view.RatingBarView;
import com.loopeer.shadow.ShadowView;
import com.eldabex.util.FSSCallbackListener;
import com.eldabex.util.FastJsonUtils;
import com.eldabex.util.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * onClick is an override that calls super and is registered with setOnClickListener(this), so the
 * base activity acts as the click listener. Here it only adds routing by view id. The adapter
 * popup callback is implemented with an empty body.
 */
public class CheckDetailsActivity extends AbsBaseActivity implements EngineerAdapter.IShowPopupWindow {

    /**
     * Request code passed to goToForResult when the progress-look screen is opened from the
     * progress card.
     */
    private static final int PROGRESS_LOOK_REQUEST_CODE = 130;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private TextView fault_detail_tv_status,fault_detail_tv_no_text,fault_detail_tv_no,already_order_txt_tips;
    private ShadowView mAlreadyDemandOrder,alreadyOrderTips,commentCard;
    private TextView fault_requirement,fault_address,fault_date,fault_comment_degree;

    private View mViewline1,mViewline2,mViewline3,mViewline4,mViewline5,mEmptyView;
    private MyRecyclerScrollview mScrollView; private ShadowView mDoProgressMain;
    private ImageView mPointOne,mPointTwo,mPointThree,mCheckFinishedRight2;
    private TextView mSignUpTimeTxt,mStartTimeTxt,mEndTimeTxt;//格式化的时间
    private TextView mProgressStatusTxt1,mProgressStatusTxt2,mProgressStatusTxt3;
    private TextView mTextStatus1,mTextStatus2,mTextStatus3;//未完成和已完成
    private FaultBottomView mBottomView;
    private TextView mBotParentRightTxt,mBotRightTxt;
    /**
     * Replaced on every successful load by the list parsed from the bean's process string.
     * progressDetail reads at most its first three entries.
     */
    private List<StatusRecord> statusRecords = new ArrayList<>();
    /**
     * Both ids start as empty strings so that setHttpData's isEmpty checks leave them out of the
     * query until initView fills them from the intent.
     */
    private String mTicketId = "";
    /**
     * Overwritten with the server's demand id after each successful load, so later refreshes and
     * resumes send the value the server returned.
     */
    private String demandId  = "";
    /**
     * Filled only when the audit is submitted, from the first entry of the applicant list. It
     * keeps its previous value if a later list comes back empty.
     */
    private FaultEngineerBean engineer;
    /**
     * Null until the first successful response. Every view-filling method after the parse reads
     * it.
     */
    private OrdersAllBean mOrdersAllBean;

    @Override
    protected int setLayout() {
        return R.layout.activity_check_details;
    }

    @Override
    protected void initDatas() {
      // Starts the first load. onResume also calls setHttpData, so the same request is issued
      // again whenever the screen returns to the foreground.
      setHttpData();
    }

    @Override
    protected void initView() {
        super.initView();
       setTabTitleText("订单详情");
       mSwipeRefreshLayout =(SwipeRefreshLayout) byView(R.id.activity_demand_swiperefreshlayout);
       mScrollView = (MyRecyclerScrollview) byView(R.id.demand_detail_scrollview);
       // Extras are read once, under the keys "ticketId" and "demandId". A missing key yields
       // null, which setHttpData treats like an empty id and leaves out.
       Bundle  bundle = getIntent().getExtras();
       mTicketId = bundle.getString("ticketId");
       demandId = bundle.getString("demandId");
       // Pull-to-refresh reloads only when a network is available; otherwise it shows the network
       // error toast. Both callbacks of NetDataCallBack stop the spinner when a request completes.
       mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
           @Override
           public void onRefresh() {
               if (NetUtils.isOpenNetwork(CheckDetailsActivity.this)) {
                   LogUtils.MyAllLogE("///去访问了");
                   setHttpData();  //刷新操作
               } else {
                   ToastUtils.showDialogToast(CheckDetailsActivity.this, R.string.net_error);
               }
           }
       });
       // The delay lets the first layout pass finish, so fullScroll sees the real content height
       // when it jumps to the bottom.
       mScrollView.postDelayed(new Runnable() {
           @Override
           public void run() {
               mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
           }
       }, 500);
      //订单状态
       fault_detail_tv_status  = (TextView) byView(R.id.item_fault_detail_tv_status);
       //单号
       fault_detail_tv_no_text = (TextView) byView(R.id.activity_fault_detail_tv_no_text);
       fault_detail_tv_no = (TextView) byView(R.id.activity_fault_detail_tv_no);
      //已生成工单的显示
      mAlreadyDemandOrder = (ShadowView) byView(R.id.activity_demand_already_order_ll);
       // Each registered view is dispatched by its id in onClick below.
       mAlreadyDemandOrder.setOnClickListener(this);
      fault_requirement = (TextView) byView(R.id.include_already_order_fault_requirement);
      fault_address = (TextView) byView(R.id.include_already_order_fault_address);
      fault_date = (TextView) byView(R.id.include_already_order_fault_date);
      alreadyOrderTips = (ShadowView) byView(R.id.activity_demand_already_order_tips);
      already_order_txt_tips = (TextView) byView(R.id.activity_demand_already_order_txt_tips);
      //巡检进度
      mDoProgressMain = (ShadowView)byView(R.id.demand_detail_rl_do_progress);
       mDoProgressMain.setOnClickListener(this);
      mViewline1 = byView(R.id.include_do_progress_line1);
      mViewline2 = byView(R.id.include_do_progress_line2);
      mViewline3 = byView(R.id.include_do_progress_line3);
      mViewline4 = byView(R.id.include_do_progress_line4);
      mViewline5 = byView(R.id.include_do_progress_line5);
      //巡检进度点
      mPointOne = (ImageView) byView(R.id.include_signup_point_one);
      mPointTwo = (ImageView) byView(R.id.include_signup_point_two);
      mPointThree = (ImageView) byView(R.id.include_signup_point_three);
      //显示文字
      mProgressStatusTxt1 = (TextView) byView(R.id.include_do_progress_status1);
      mProgressStatusTxt2 = (TextView) byView(R.id.include_do_progress_status2);
      mProgressStatusTxt3 = (TextView) byView(R.id.include_do_progress_status3);
      //未到达和已到达
      mTextStatus1 = (TextView) byView(R.id.include_do_progress_status1);
      mTextStatus2 = (TextView) byView(R.id.include_do_progress_status2);
      mTextStatus3 = (TextView) byView(R.id.include_do_progress_status3);
      //显示格式化
      mSignUpTimeTxt = (TextView) byView(R.id.include_signup_tv_signup_time);
      mStartTimeTxt = (TextView) byView(R.id.include_signup_tv_start_time);
      mEndTimeTxt = (TextView) byView(R.id.include_signup_tv_check);
      mCheckFinishedRight2 = (ImageView) byView(R.id.include_do_check_finish_right2);
      //底部
      mEmptyView =byView(R.id.demand_detail_bot_view);
      mBottomView = (FaultBottomView) byView(R.id.demand_detail_bottom_view);
      //评论评分
      fault_comment_degree = (TextView) byView(R.id.include_fault_comment_degree);
      // The bottom view exposes its two text views directly. onClick later decides what the
      // parent-right button does by reading the label that viewVisibleStatus put on it.
      mBotParentRightTxt = mBottomView.mParentRightTxt;
      mBotRightTxt =  mBottomView.mRightTxt;
      mBotParentRightTxt.setOnClickListener(this);
      mBotRightTxt.setOnClickListener(this);
      commentCard = (ShadowView) byView(R.id.activity_demand_comment_card);
       commentCard.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from the evaluate, report or progress screens
        // shows the current server state.
        setHttpData();
    }

    @Override
    public void showPopWindow(Engineer engineer) {
    }

    /*** 获取网络数据*/
    public void setHttpData() {
        LogUtils.MyAllLogE("///接口去访问了");
        String url = "https://api.service.example/anan/applet/fault/demand/detail";
        String userId = ShareUtils.getString(this, Global.USER_ID, "");
        LogUtils.MyAllLogE("//....userIdl:" + userId);
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(DigitalApp.context);
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(mTicketId)) {
            params.put("ticketId", mTicketId);
        }
        if (!TextUtils.isEmpty(demandId)) {
            params.put("demandId", demandId);
        }
        params.put("finalServiceUserId", userId);
        okHttpUtils.get(url,params, new NetDataCallBack(), true);
    }

    /*** 根据订单状态设置显示*/
    private void viewVisibleStatus(String fdStatus) {
        String roleId = ShareUtils.getString(this, Global.ROLEID, "");
        LogUtils.MyAllLogE("////roleId:"+roleId);
        if (!TextUtils.isEmpty(roleId) && roleId.equals("4")) {
            if (!TextUtils.isEmpty(fdStatus)) {
                //已生成工单的查看
                alreadyOrderTips.setVisibility(View.VISIBLE);
                String tipInfo = mOrdersAllBean.getTipInfo();
                // An empty tip leaves the text from the previous load in place.
                if (!TextUtils.isEmpty(tipInfo)) {
                    already_order_txt_tips.setText(tipInfo);
                }
                // These three codes leave the bottom bar as it was.
                if (fdStatus.equals("1201")
                        || fdStatus.equals("1202")
                        || fdStatus.equals("1301")) {

                } else if(fdStatus.equals("1402")) {
                    //已完成
                    mBottomView.setVisibility(View.VISIBLE);
                    // For 1402 both buttons appear, and the parent-right label is the audit text
                    // that onClick matches to open the audit popup.
                    mBotRightTxt.setText("查看维保报告");
                    mBottomView.setRightVisible(true);
                    mBottomView.setRightParentText("审核");
                    mBottomView.setRightParentVisible(true);
                } else if (fdStatus.equals("1501")) {
                    //已评价
                    mBotRightTxt.setText("");
                    mBottomView.setRightVisible(false);
                    mBottomView.setVisibility(View.VISIBLE);
                    mBottomView.setRightParentText("查看维保报告");
                    mBottomView.setRightParentVisible(true);
                    //评论可见
                    commentCard.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_demand_already_order_ll:
                LogUtils.MyAllLogE("//..已生成订单");
                Intent intent1 = new Intent(this, GeneratedCheckActivity.class);
                // Passes the loaded bean to the next screen as an intent extra, so the bean type
                // must be serializable or parcelable for putExtra to accept it.
                intent1.putExtra("mOrdersAllBean",mOrdersAllBean);
                startActivity(intent1);
                break;
            case R.id.activity_demand_comment_card:
                Intent evaluate = new Intent(this, EvaluateDetailActivity.class);
                evaluate.putExtra("mOrdersAllBean",mOrdersAllBean);
                startActivity(evaluate);
                break;
            case R.id.demand_detail_rl_do_progress:
                //巡检进度
                if (mOrdersAllBean == null) {
                    break;
                }
                Bundle bundle = new Bundle();
                bundle.putString("schId", mOrdersAllBean.getQoOrderSchId());
                goToForResult(YxProgressLookActivity.class, PROGRESS_LOOK_REQUEST_CODE, bundle);
                break;
            case R.id.include_bot_demand_parent_right:
                //审核或查看维保报告
                String msgParentRight =  mBotParentRightTxt.getText().toString();
                if (msgParentRight.equals("审核")) {
                   evaluateOrderShowPop();
                } else if (msgParentRight.equals("查看维保报告")) {
                    // An empty report URL shows a toast instead of opening HelpActivity. The
                    // "WOOID" extra marks the page as a check report.
                    String reportUrl = mOrdersAllBean.getWbReportUrl();
                    if (!TextUtils.isEmpty(reportUrl)) {
                        Intent intent = new Intent();
                        intent.putExtra("WOOID", "CHECKREPORT");
                        intent.putExtra("web_url", reportUrl);
                        intent.setClass(this, HelpActivity.class);
                        startActivity(intent);
                    } else {
                        ToastUtils.showDialogToast(this,"巡检报告未生成！");
                    }
                }
                break;
            case R.id.include_bot_demand_right:
                //查看维保报告
                String reportUrl = mOrdersAllBean.getWbReportUrl();
                Intent intent = new Intent();
                intent.putExtra("WOOID", "CHECKREPORT");
                intent.putExtra("web_url", reportUrl);
                intent.setClass(this, HelpActivity.class);
                startActivity(intent);
                break;
        }
    }

    /*** 网络请求回调*/
    private class NetDataCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object data) {
            // The spinner is stopped before parsing, so it ends even when the result is an error
            // or the parse throws.
            if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            String response = data.toString();
            ToastUtils.dismissLoadingToast();
            LogUtils.MyAllLogE("//..获取的数据维保getNetDataSuccess" + response);
            try {
                JSONObject object = new JSONObject(response);
                // optString returns an empty string for a missing key, so a reply without result
                // falls through to the else branch and toasts its message.
                String result = object.optString("result");
                String message = object.optString(Global.MESSAGE);
                String getBody = object.optString("body");
                if (result.equals("success")) {
                    // The bean must be assigned before the view methods below, since each of them
                    // reads mOrdersAllBean rather than taking it as a parameter.
                    mOrdersAllBean = FastJsonUtils.jsonToClass(getBody, OrdersAllBean.class);
                    demandId = mOrdersAllBean.getDemandId();
                    String fdStatus = mOrdersAllBean.getFdStatus();
                    // The order-number view shows the ticket id from the intent, not a field of
                    // the reply.
                    fault_detail_tv_no.setText(mTicketId);
                    fault_detail_tv_status.setText(mOrdersAllBean.getFdStatusName());
                    //对应状态显示
                    viewVisibleStatus(fdStatus);
                    commentModule();
                    //已生成工单的信息
                    alreadyOrderInfor();
                    //巡检进度
                    String processStr = mOrdersAllBean.getQoOrderSchProcessList();
                    // The process list arrives as a JSON string inside the bean and is parsed a
                    // second time into StatusRecord entries.
                    statusRecords = FastJsonUtils.jsonToList(processStr, StatusRecord.class);
                    LogUtils.MyAllLogE("//.. statusRecords" + String.valueOf(statusRecords));
                    progressDetail(statusRecords);
                } else {
                    ToastUtils.showDialogToast(CheckDetailsActivity.this, message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String string) {
            if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            ToastUtils.dismissLoadingToast();
        }
    }

    /*** 已评论模块*/
    private void commentModule() {
       FaultEngineerScore engineerScore =  mOrdersAllBean.getEngineerScore();
        if (engineerScore != null) {
            if (engineerScore.getEvaluateType()!=null && engineerScore.getEvaluateType().equals("好评")) {
                fault_comment_degree.setText("已好评>>");
                Drawable drawableLeft = getResources().getDrawable(R.mipmap.eva_flower_r);
                fault_comment_degree.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
            } else if (engineerScore.getEvaluateType()!=null && engineerScore.getEvaluateType().equals("中评")) {
                fault_comment_degree.setText("已中评>>");
                Drawable drawableLeft = getResources().getDrawable(R.mipmap.eva_flower_y);
                fault_comment_degree.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
            } else if (engineerScore.getEvaluateType()!=null &&engineerScore.getEvaluateType().equals("差评")) {
                fault_comment_degree.setText("已差评>>");
                Drawable drawableLeft = getResources().getDrawable(R.mipmap.eva_flower_b);
                fault_comment_degree.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
            }
        } else {
            commentCard.setVisibility(View.GONE);
        }
    }

    /*** 已生成工单*/
    private void alreadyOrderInfor() {
        // Copies schedule name, unit number and work period into the generated-order card. An
        // empty value leaves the previous text.
        String scheduleName = mOrdersAllBean.getSchduleName();
        if (!TextUtils.isEmpty(scheduleName)) {
            fault_requirement.setText(scheduleName);
        }
        String unitNum = String.valueOf(mOrdersAllBean.getUnitNum());
        if (!TextUtils.isEmpty(unitNum)) {
            fault_address.setText(unitNum);
        }
        String workPeriod = mOrdersAllBean.getWokePeriod();
        if (!TextUtils.isEmpty(workPeriod)) {
            fault_date.setText(workPeriod);
        }
    }

    /*** 巡检进度详情*/
    private void progressDetail( List<StatusRecord> statusRecords) {
        if(statusRecords != null && statusRecords.size() > 0) {
            if (statusRecords.size() >= 1) {
                setOneProgress(statusRecords);
            }
            if (statusRecords.size() >= 2) {
                    setOneProgress(statusRecords);
                    setTwoProgress(statusRecords);
                }
                if (statusRecords.size() >= 3) {
                    setOneProgress(statusRecords);
                    setTwoProgress(statusRecords);
                    setThreeProgress(statusRecords);
                }
            }
    }

    /**
     * A step counts as reached when its record has a creation time. Its line turns the main
     * colour, its point is swapped and its time is shown to the minute. The memo text is set even
     * for an unreached step.
     */
    public void setOneProgress(List<StatusRecord> statusRecords) {
        String operationDate =statusRecords.get(0).getCreateTime();
        if (!TextUtils.isEmpty(operationDate)) {
            mViewline1.setBackgroundResource(R.color.h_main_color);
            mPointOne.setImageResource(R.drawable.main_color_point);
            mProgressStatusTxt1.setTextColor(ContextCompat.getColor(this, R.color.a));
            mSignUpTimeTxt.setText(DateUtils.formateDateToMin(statusRecords.get(0).getCreateTime()));
        }
        mProgressStatusTxt1.setText(statusRecords.get(0).getOptMemo());
    }

    public void setTwoProgress(List<StatusRecord> statusRecords) {
        String operationDate =statusRecords.get(1).getCreateTime();
        if (!TextUtils.isEmpty(operationDate)) {
            // Step two colours two line segments, and step three below does the same with lines
            // four and five.
            mViewline2.setBackgroundResource(R.color.h_main_color);
            mViewline3.setBackgroundResource(R.color.h_main_color);
            mPointTwo.setImageResource(R.drawable.main_color_point);
            mProgressStatusTxt2.setTextColor(ContextCompat.getColor(this, R.color.a));
            mStartTimeTxt.setText(DateUtils.formateDateToMin(statusRecords.get(1).getCreateTime()));
        }
        mProgressStatusTxt2.setText(statusRecords.get(1).getOptMemo());
    }

    public void setThreeProgress(List<StatusRecord> statusRecords) {
        String operationDate =statusRecords.get(2).getCreateTime();
        if (!TextUtils.isEmpty(operationDate)) {
            mViewline4.setBackgroundResource(R.color.h_main_color);
            mViewline5.setBackgroundResource(R.color.h_main_color);
            mPointThree.setImageResource(R.drawable.main_color_point);
            mProgressStatusTxt3.setTextColor(ContextCompat.getColor(this, R.color.a));
            mEndTimeTxt.setText(DateUtils.formateDateToMin(statusRecords.get(2).getCreateTime()));
        }
        mProgressStatusTxt3.setText(statusRecords.get(2).getOptMemo());
    }

    /*** 评审订单pop*/
    private void evaluateOrderShowPop() {
        // setPopWindow inflates the popup layout into the base-class popview that the lookups
        // below read from. All three rating bars start at five stars and the good option starts
        // checked.
        setPopWindow(R.layout.activity_evaluate_star);
        final RatingBarView ratingBarView1 = (RatingBarView) popview.findViewById(R.id.popup_bottom_engineer_score_star1);
        final RatingBarView ratingBarView2 = (RatingBarView) popview.findViewById(R.id.popup_bottom_engineer_score_star2);
        final RatingBarView ratingBarRule = (RatingBarView) popview.findViewById(R.id.popup_bottom_engineer_score_star_rule);
        final EditText etContent = (EditText) popview.findViewById(R.id.popup_bottom_engineer_score_et);
        ratingBarView1.setStar(5, false);
        ratingBarView2.setStar(5, false);
        ratingBarRule.setStar(5, false);

        final RadioButton rbGood = (RadioButton)popview.findViewById(R.id.popup_bottom_engineer_score_rb_good);
        final RadioButton rbMid = (RadioButton)popview.findViewById(R.id.popup_bottom_engineer_score_rb_mid);
        final RadioButton rbBad = (RadioButton)popview.findViewById(R.id.popup_bottom_engineer_score_rb_bad);
        rbGood.setChecked(true);
        TextView cancle = (TextView) popview.findViewById(R.id.cancel);
        BottomCornerView evaluate_submit = (BottomCornerView) popview.findViewById(R.id.bt_comment_submit);
        //取消
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispopwindow();
            }
        });
        //提交
        evaluate_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The applicant list is parsed at submit time, and the first entry's job number is
                // sent as engineerId.
                String strEngineer = mOrdersAllBean.getApplicantList();
                List<FaultEngineerBean> engineerList = FastJsonUtils.jsonToList(strEngineer, FaultEngineerBean.class);
                if (engineerList != null && engineerList.size() > 0) {
                    engineer = engineerList.get(0);
                }
                OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(CheckDetailsActivity.this);
                Map<String, Object> params = new HashMap<>();
                // The ticket id is sent as orderId. Star counts are sent as strings, so four stars
                // become "4". The first bar maps to satisfaction, the second to speciality and the
                // rule bar to standardScore.
                params.put("orderId", mTicketId);
                //审核确认
                params.put("confirmStatus", "Y");
                params.put("speciality", "" + ratingBarView2.getStarCount());
                params.put("satisfaction", "" + ratingBarView1.getStarCount()); //满意度
                params.put("standardScore", "" + ratingBarRule.getStarCount());
                if (engineer != null) {
                    String jobNumber = engineer.getJobNumber();
                    params.put("engineerId", jobNumber);
                }
                //评论
                if (rbGood.isChecked()) {
                    params.put("evaluateType", "好评");
                } else if (rbMid.isChecked()) {
                    params.put("evaluateType", "中评");
                } else if (rbBad.isChecked()) {
                    params.put("evaluateType", "差评");
                }
                // The comment is trimmed. A blank comment is replaced by the fixed default text so
                // the field is always sent.
                String comment = etContent.getText().toString().trim();
                if (!TextUtils.isEmpty(comment)) {
                    params.put("comment", comment);
                } else {
                    params.put("comment", "此用户没有填写评价。");
                }
                // Sends back the version from the loaded order along with the audit.
                params.put("version",mOrdersAllBean.getVersion());
                // The JSON object is built only for the log line; the request itself posts the
                // params map.
                JSONObject object = new JSONObject(params);
                LogUtils.MyAllLogE("//...评价的object" + object.toString());
                String url = "https://api.service.example/v3/anan/order/wb/verify";
                okHttpUtils.postTokenType(url,params, new EvaluateHttpCallBack(), true);
            }
        });
    }

    /*** 审核订单回调*/
    private class EvaluateHttpCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object data) {
            String string = data.toString();
            LogUtils.MyAllLogE("//审核的接口返回:" + string);
            BaseBean baseBean = FastJsonUtils.jsonToClass(string, BaseBean.class);
            String result = baseBean.getResult();
            String message = baseBean.getMessage();
            // On success the popup is closed if the base-class popup field is set. The order is
            // then reloaded, and for a newly audited order viewVisibleStatus switches the buttons
            // to the report layout.
            if (!TextUtils.isEmpty(result) && result.equals("success")) {
                if (needPhotopop != null) {
                    dispopwindow();
                }
                setHttpData();
            }
            // Any non-empty server message is toasted, whether or not the audit succeeded.
            if (!TextUtils.isEmpty(message)) {
                ToastUtils.showDialogToast(CheckDetailsActivity.this, message);
            }
        }

        @Override
        public void onFailure(String string) {
        }
    }
}
