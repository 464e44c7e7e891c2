/*
 * Shows an order's engineer evaluation and lets the user change or extend it. initDatas takes the
 * OrdersAllBean from the intent extras and fills in the date, type, comment, flower image and
 * first follow-up evaluation. The edit and add controls open popups through setPopWindow, and
 * their views are then reached through popview. Submitting posts the bean's order id to one of two
 * evaluation endpoints. On success, both reply handlers close the popup, set result code 106 and
 * finish; on a non-success result they show the server message and leave the popup open.
 */
package com.elrevex.gcs.anancustom.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.bean.orders.AddEvaluation;
import com.elrevex.gcs.anancustom.bean.orders.FaultEngineerScore;
import com.elrevex.gcs.anancustom.bean.orders.OrdersAllBean;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.global.GlobalURL;
import com.elrevex.gcs.anancustom.utils.DensityUtil;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.elrevex.gcs.anancustom.view.BottomCornerView;
import com.eldabex.util.FSSCallbackListener;
import com.eldabex.util.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评价详情界面
 */
public class EvaluateDetailActivity extends AbsBaseActivity {

    /**
     * Result code set before finishing after a successful edit or follow-up.
     */
    private final int DEMAND_DETAIL_RESULT_CODE = 106;
    private TextView mEvaTimeTxt;
    private TextView mEvaTypeTxt;
    private TextView mEvaContentTxt;
    private TextView mEvaAddDaysTxt;
    private TextView mEvaAddContentTxt;
    private TextView mEvaLookCountTxt;
    private TextView mEvaEditTxt;
    private LinearLayout mEvaAddLl;
    private ImageView mEvaFlowerIv;
    private BottomCornerView mEvaAddBtn;
    /**
     * Set once in initDatas. The edit and submit paths read its engineer score and order id, so it
     * must be present by then.
     */
    private OrdersAllBean mOrdersAllBean;

    @Override
    protected int setLayout() {
        return R.layout.activity_evaluate_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        mEvaTimeTxt = (TextView) findViewById(R.id.evaluate_detail_eva_tv_date);
        mEvaTypeTxt = (TextView) findViewById(R.id.evaluate_detail_eva_txt);
        mEvaContentTxt = (TextView) findViewById(R.id.evaluate_detail_eva_tv_content);
        mEvaAddDaysTxt = (TextView) findViewById(R.id.evaluate_detail_eva_tv_add_days);
        mEvaAddContentTxt = (TextView) findViewById(R.id.evaluate_detail_eva_tv_add);
        mEvaLookCountTxt = (TextView) findViewById(R.id.evaluate_detail_eva_tv_look_count);
        mEvaEditTxt = (TextView) findViewById(R.id.evaluate_detail_eva_iv_edit);
        // The edit text and the add button both send their clicks to onClick.
        mEvaEditTxt.setOnClickListener(this);
        mEvaFlowerIv = (ImageView) findViewById(R.id.evaluate_detail_eva_flower);
        mEvaAddBtn = (BottomCornerView) byView(R.id.evaluate_detail_eva_btn_add_eva);
        mEvaAddBtn.setOnClickListener(this);
        mEvaAddLl = (LinearLayout) findViewById(R.id.evaluate_detail_eva_ll_add_eva);
    }

    @Override
    protected void initDatas() {
        setTabTitleText("评价详情");
        setTabBackVisible(true);
        Intent intent = this.getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // The extras must hold the bean under mOrdersAllBean with a non-null engineer
                // score, because everything below reads from it.
                mOrdersAllBean = (OrdersAllBean) bundle.getSerializable("mOrdersAllBean");
                FaultEngineerScore engineerScore = mOrdersAllBean.getEngineerScore();
                try {
                    // Keeps the first ten characters of the creation date. A shorter string makes
                    // substring throw, and the catch then shows the value unchanged.
                    mEvaTimeTxt.setText(engineerScore.getCreateDate().substring(0, 10));
                } catch (Exception e) {
                    mEvaTimeTxt.setText(engineerScore.getCreateDate());
                }
                // 评价类型 好评、中评、差评
                if (!TextUtils.isEmpty(engineerScore.getEvaluateType()) && engineerScore.getEvaluateType().length() == 2) {
                    // Only a two-character type is shown, which each of 好评, 中评 and 差评 is; any
                    // other type leaves the text unset by this code.
                    mEvaTypeTxt.setText(engineerScore.getEvaluateType());
                }
                //评价内容
                if (!TextUtils.isEmpty(engineerScore.getComment())) {
                    mEvaContentTxt.setText(engineerScore.getComment());
                } else {
                    // An empty comment is replaced by a fixed default text.
                    mEvaContentTxt.setText("不错!");
                }
                //玫瑰花
                String evaluate = engineerScore.getEvaluateType();
                // The flower image is chosen by substring match; an empty or unmatched type keeps
                // the layout's image.
                if (!TextUtils.isEmpty(evaluate)) {
                    if (evaluate.contains("好评")) {
                        mEvaFlowerIv.setImageResource(R.mipmap.eva_flower_r);
                    } else if (evaluate.contains("中评")) {
                        mEvaFlowerIv.setImageResource(R.mipmap.eva_flower_y);
                    } else if (evaluate.contains("差评")) {
                        mEvaFlowerIv.setImageResource(R.mipmap.eva_flower_b);
                    }
                }
                //追加评价
                List<AddEvaluation> addEvaluations = engineerScore.getAddEvaluation();
                // Only the first follow-up is displayed, and the section is made visible only when
                // the list has at least one entry.
                if (addEvaluations != null && addEvaluations.size() > 0) {
                    mEvaAddLl.setVisibility(View.VISIBLE);
                    mEvaAddDaysTxt.setText(addEvaluations.get(0).getTimeLable());
                    mEvaAddContentTxt.setText(addEvaluations.get(0).getAddEvaluateContent());
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Every click goes to the base handler first; only the two ids below are handled here.
        switch (v.getId()) {
            case R.id.evaluate_detail_eva_iv_edit:
                editEva();
                break;
            case R.id.evaluate_detail_eva_btn_add_eva:
                openAddEvaPopupWindow();
                break;
        }
    }

    /**
     * 追加评价
     */
    private void openAddEvaPopupWindow() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The popup width is the screen width less 20 dp.
        setPopWindow(R.layout.popup_add_eva, dm.widthPixels - DensityUtil.dip2px(this, 20), 0, 0, DensityUtil.dip2px(this, 10));
        // The popup's views are looked up in popview after setPopWindow has built it.
        final EditText addEvaEt = (EditText) popview.findViewById(R.id.popup_bottom_engineer_score_et);
        ImageView imageClose = (ImageView) popview.findViewById(R.id.popup_change_eva_close);
        BottomCornerView commitBtn = (BottomCornerView) popview.findViewById(R.id.popup_change_eva_btn_commit);
        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed, so a whitespace-only follow-up counts as empty and only
                // shows the reminder toast.
                String addComment = addEvaEt.getText().toString().trim();
                if (!TextUtils.isEmpty(addComment)) {
                    addEvaluateCommit(addComment);
                } else {
                    ToastUtils.showDialogToast(EvaluateDetailActivity.this, "请填写追加评价~");
                }
            }
        });
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispopwindow();
            }
        });
    }

    /***************追加评价接口处理Start********************************/
    private void addEvaluateCommit(final String addComment) {
        ShareUtils.getString(this, "access_token", null);
        // Unlike the edit request, this one passes the map itself with an extra true flag instead
        // of a JSON string.
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", mOrdersAllBean.getQoOrderId());
        map.put("addEvaluateContent", addComment);
        ToastUtils.showLoadingToast(this);
        OkHttpUtils.getInstance(this).postTokenType("https://api.evaluations.example/" + GlobalURL.ADD_EVALUATION_V2, map, new AddEvaluateCommitCallBack(), true);
    }

    private class AddEvaluateCommitCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object response) {
            String json = response.toString();
            // The loading toast is dismissed ahead of parsing, so it closes whatever the reply
            // contains.
            ToastUtils.dismissLoadingToast();
            try {
                JSONObject jsonObject = new JSONObject(json);
                String result = jsonObject.optString(Global.RESULT);
                String message = jsonObject.optString(Global.MESSAGE);

                if (result.equals(Global.SUCCESS)) {
                    dispopwindow();
                    ToastUtils.showDialogToast(EvaluateDetailActivity.this, "追评成功");
                    EvaluateDetailActivity.this.setResult(DEMAND_DETAIL_RESULT_CODE);
                    EvaluateDetailActivity.this.finish();
                } else {
                    ToastUtils.showDialogToast(EvaluateDetailActivity.this, message);
                }
            } catch (JSONException e) {
                // A reply that is not JSON is only printed, and the popup stays open.
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(String response) {
            // A transport failure only dismisses the loading toast.
            ToastUtils.dismissLoadingToast();
        }
    }
    /***************追加评价接口处理End********************************/

    private void editEva() {
        String evaluateType = mOrdersAllBean.getEngineerScore().getEvaluateType();
        // Without an evaluation type, no popup is opened.
        if (TextUtils.isEmpty(evaluateType)) return;

        DisplayMetrics dm = getResources().getDisplayMetrics();
        setPopWindow(R.layout.popup_change_eva, dm.widthPixels - DensityUtil.dip2px(this, 20), 0, 0, DensityUtil.dip2px(this, 10));

        TextView tipsTxt = (TextView) popview.findViewById(R.id.popup_change_eva_tv_tips);
        final RadioButton radioGood = (RadioButton) popview.findViewById(R.id.popup_change_eva_rb_good);
        final RadioButton radioMid = (RadioButton) popview.findViewById(R.id.popup_change_eva_rb_mid);
        ImageView imageClose = (ImageView) popview.findViewById(R.id.popup_change_eva_close);
        BottomCornerView btnChangeEvaCommit = (BottomCornerView) popview.findViewById(R.id.popup_change_eva_btn_commit);

        // Good is preselected, so submitting without touching the options sends 好评.
        radioGood.setChecked(true);

        // For 中评 the medium option is hidden, so only good remains; for 差评 both options are
        // offered. Any other type leaves the tip text and option visibility as the layout defines
        // them.
        if (evaluateType.equals("中评")) {
            tipsTxt.setText("提示: 您只能将评价修改为好评");
            radioMid.setVisibility(View.GONE);
        } else if (evaluateType.equals("差评")) {
            tipsTxt.setText("提示: 您可以将评价修改为好评或中评");
            radioMid.setVisibility(View.VISIBLE);
        }

        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispopwindow();
            }
        });
        btnChangeEvaCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buttons are passed in so their checked state is read at submit time.
                changeEvaluateNet(radioGood, radioMid);
            }
        });
    }

    /***************修改评价接口处理Start********************************/
    private void changeEvaluateNet(RadioButton radioGood, RadioButton radioMid) {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", mOrdersAllBean.getQoOrderId());
        // Any state other than good being checked is sent as 中评.
        map.put("evaluateType", radioGood.isChecked() ? "好评" : "中评");
        ToastUtils.showLoadingToast(this);
        OkHttpUtils.getInstance(this).postTokenType("https://api.evaluations.example/" + GlobalURL.EDIT_EVALUATION_V2, new JSONObject(map).toString(), new ChangeEvaluateCallBack());
    }

    private class ChangeEvaluateCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object response) {
            String json = response.toString();
            ToastUtils.dismissLoadingToast();
            try {
                JSONObject jsonObject = new JSONObject(json);
                String result = jsonObject.optString("result");
                String message = jsonObject.optString(Global.MESSAGE);

                // A non-success result shows the message and returns with the popup still open.
                if (!result.equals("success")) {
                    ToastUtils.showDialogToast(EvaluateDetailActivity.this, message);
                    return;
                }
                dispopwindow();
                ToastUtils.showDialogToast(EvaluateDetailActivity.this, R.string.evaluate_success);
                EvaluateDetailActivity.this.setResult(DEMAND_DETAIL_RESULT_CODE);
                EvaluateDetailActivity.this.finish();
            } catch (JSONException e) {
                // Parse errors are only printed, leaving the popup and screen as they were.
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(String response) {
            // A transport failure only dismisses the loading toast.
            ToastUtils.dismissLoadingToast();
        }
    }
    /***************修改评价接口处理End********************************/
}
