/*
 * Shows a three-step progress timeline for a service order: arrival on site, work finished, and
 * acceptance check. initView binds each step's connector lines, dot, title and time views, reads
 * "schId" from the extras and starts the request at once. QoOrderProgressCallBack parses the reply
 * and hands the list of StatusRecord to showProgress. showProgress maps records 0, 1 and 2 to the
 * three steps through setOneProgress, setTwoProgress and setThreeProgress, each of which lights
 * its step only when its record has a create time.
 */
package com.elrevex.gcs.anancustom.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.bean.orders.StatusRecord;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.utils.DateUtils;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.eldabex.util.FSSCallbackListener;
import com.eldabex.util.FastJsonUtils;
import com.eldabex.util.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YxProgressLookActivity extends AbsBaseActivity {
    //到达现场
    private View item_line_up_arrive;
    private ImageView item_iv_circle_arrive;
    private TextView item_tv_title_arrive, item_tv_time_arrive;
    private View item_line_down_arrive;

    //完成，实施完毕
    private View item_line_up_finish;
    private ImageView item_iv_circle_finish;
    private TextView item_tv_title_finish, item_tv_time_finish;
    private View item_line_down_finish;

    //实施验收
    private View item_line_up_check;
    private ImageView item_iv_circle_check;
    private TextView item_tv_title_check, item_tv_time_check;

    /**
     * Schedule id read from the extras and sent as the only query parameter of the progress
     * request.
     */
    private String schId;
    private TextView tv_longitude_latitude;  //经纬度地址，到达现场

    @Override
    protected int setLayout() {
        return R.layout.activity_yx_progresslook;
    }

    @Override
    protected void initView() {
        super.initView();
        item_line_up_arrive = byView(R.id.item_line_up_arrive);
        item_iv_circle_arrive = (ImageView) byView(R.id.item_iv_circle_arrive);
        item_tv_title_arrive = (TextView) byView(R.id.item_tv_title_arrive);
        item_tv_time_arrive = (TextView) byView(R.id.item_tv_time_arrive);
        tv_longitude_latitude = (TextView) byView(R.id.tv_longitude_latitude);
        item_line_down_arrive = byView(R.id.item_line_down_arrive);
        item_line_up_finish = byView(R.id.item_line_up_finish);
        item_iv_circle_finish = (ImageView) byView(R.id.item_iv_circle_finish);
        item_tv_title_finish = (TextView) byView(R.id.item_tv_title_finish);
        item_tv_time_finish = (TextView) byView(R.id.item_tv_time_finish);
        item_line_down_finish = byView(R.id.item_line_down_finish);
        item_line_up_check = byView(R.id.item_line_up_check);
        item_iv_circle_check = (ImageView) byView(R.id.item_iv_circle_check);
        item_tv_title_check = (TextView) byView(R.id.item_tv_title_check);
        item_tv_time_check = (TextView) byView(R.id.item_tv_time_check);

        // When the intent has no extras, schId stays null and is still put into the request map.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            schId = bundle.getString("schId");
        }
        // The fetch starts here, right after every view the callback writes to has been bound.
        getProgrss();
    }

    @Override
    protected void initDatas() {

    }

    private void getProgrss() {
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(this);
        Map<String, Object> map = new HashMap<>();
        map.put("schId", schId);
        String url = "https://api.platform.example/v3/anan/fault/order/process";  //过程进度的接口
        // The reply is handled by QoOrderProgressCallBack, which calls showProgress on success.
        okHttpUtils.get(url, map, new QoOrderProgressCallBack(), true);
    }


    /**
     * 分析进度接口返回的数据
     *
     * @param statusRecords
     */
    private void showProgress(List<StatusRecord> statusRecords) {
        // A null or empty list leaves the timeline as the layout draws it.
        if (statusRecords == null || statusRecords.size() <= 0) {
            return;
        }
        // The blocks add up, so the outcome depends only on the size: 1 record fills step one, 2
        // fill steps one and two, and 3 or more fill all three, with records past the third
        // ignored.
        if (statusRecords.size() >= 1) {
            //第一个状态--到达现场
            setOneProgress(statusRecords);
        }
        if (statusRecords.size() >= 2) {
            //第一个状态--到达现场
            setOneProgress(statusRecords);
            //第二个状态- 实施完毕
            setTwoProgress(statusRecords);
        }

        if (statusRecords.size() >= 3) {

            //第一个状态--到达现场
            setOneProgress(statusRecords);
            //第二个状态- 实施完毕
            setTwoProgress(statusRecords);
            //第三个状态 实施验收
            setThreeProgress(statusRecords);

        }
    }

    /**
     * 第一个状态--到达现场
     *
     * @param statusRecords
     */
    public void setOneProgress(List<StatusRecord> statusRecords) {
        // The step is highlighted only when its record has a create time.
        String operationDate = statusRecords.get(0).getCreateTime();
        if (!TextUtils.isEmpty(operationDate)) {
            //上下条和圆点设置为亮
            item_line_up_arrive.setBackgroundResource(R.color.h_main_color);
            item_iv_circle_arrive.setImageResource(R.drawable.main_color_point);
            item_tv_title_arrive.setTextColor(ContextCompat.getColor(YxProgressLookActivity.this, R.color.a));
            //时间设置为显示，并将时间点亮
            item_tv_time_arrive.setText(DateUtils.formateDateToMin(statusRecords.get(0).getCreateTime()));
            //显示当前定位的地址
            String signAddress = statusRecords.get(0).getSignAddress();  //签到经纬度
            // An empty sign-in address hides the address line; when the create time is empty, the
            // line keeps its layout visibility.
            if (TextUtils.isEmpty(signAddress)) {
                tv_longitude_latitude.setVisibility(View.GONE);
            } else {
                tv_longitude_latitude.setText("签到地址：" + statusRecords.get(0).getSignAddress());
                tv_longitude_latitude.setVisibility(View.VISIBLE);
            }
        }
        // The title comes from the record's memo even when there is no time, so a step can show
        // text without being lit.
        item_tv_title_arrive.setText(statusRecords.get(0).getOptMemo());
    }


    /**
     * 第二个状态--完成
     * @param statusRecords
     */
    public void setTwoProgress(List<StatusRecord> statusRecords) {
        String operationDate = statusRecords.get(1).getCreateTime();
        if (!TextUtils.isEmpty(operationDate)) {
            //上下条和圆点设置为亮
            item_line_down_arrive.setBackgroundResource(R.color.h_main_color);
            item_line_up_finish.setBackgroundResource(R.color.h_main_color);
            item_iv_circle_finish.setImageResource(R.drawable.main_color_point);
            item_tv_title_finish.setTextColor(ContextCompat.getColor(YxProgressLookActivity.this, R.color.a));
            //时间设置为显示，并将时间点亮
            item_tv_time_finish.setText(DateUtils.formateDateToMin(statusRecords.get(1).getCreateTime()));
        }
        // The memo becomes the title whether or not the step was lit.
        item_tv_title_finish.setText(statusRecords.get(1).getOptMemo());
    }

    /**
     * 第三个状态--实施验收
     *
     * @param statusRecords
     */
    public void setThreeProgress(List<StatusRecord> statusRecords) {
        String operationDate = statusRecords.get(2).getCreateTime();
        if (!TextUtils.isEmpty(operationDate)) {
            //上下条和圆点设置为亮
            item_line_down_finish.setBackgroundResource(R.color.h_main_color);
            item_line_up_check.setBackgroundResource(R.color.h_main_color);
            item_iv_circle_check.setImageResource(R.drawable.main_color_point);
            item_tv_title_check.setTextColor(ContextCompat.getColor(YxProgressLookActivity.this, R.color.a));
            //时间设置为显示，并将时间点亮
            item_tv_time_check.setText(DateUtils.formateDateToMin(statusRecords.get(2).getCreateTime()));
        }
        // The memo of the third record becomes the acceptance step's title.
        item_tv_title_check.setText(statusRecords.get(2).getOptMemo());
    }

    /**
     * Turns the raw reply into timeline updates: on success the body becomes a list of
     * StatusRecord, otherwise any server message is shown.
     */
    private class QoOrderProgressCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object data) {
            String string = data.toString();
            LogUtils.MyAllLogE("//实施进度的接口返回:"+string);

            // The reply is taken as a string through toString and then parsed as a JSON object.
            String response = data.toString();
            ToastUtils.dismissLoadingToast();
            try {
                JSONObject object = new JSONObject(response);
                String result = object.optString("result");//请求结果
                String message = object.optString(Global.MESSAGE);
                String body = object.optString("body");
                // optString returns "" for a missing key, so this equals call cannot hit null and
                // a missing result falls through to the message branch.
                if (result.equals("success")) {
                    try {
                        // Parse errors in the body are caught and printed, and the timeline is
                        // left unchanged.
                        List<StatusRecord> statusRecords = FastJsonUtils.jsonToList(body, StatusRecord.class);

                        LogUtils.MyAllLogE("//.. statusRecords"+statusRecords);
                        showProgress(statusRecords);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (!TextUtils.isEmpty(message)) {
                    ToastUtils.showDialogToast(YxProgressLookActivity.this, message);
                }
            } catch (JSONException e) {
                // A reply that is not valid JSON is only printed, and the screen is not updated.
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String error) {

        }
    }
}
