/*
 * Collects an acceptance evaluation for an order and submits it through EvaluateOrderPresenter.
 * The evaluation has three star ratings, a good, medium or bad choice, and an optional comment.
 * initView reads orderId, version and jobNumber from the extras and sets the defaults. The submit
 * tab runs commit, which builds a JSON body and hands it to the presenter with the endpoint URL.
 * The presenter reports back through evaluateOrderSuccess, evaluateOrderFailed or
 * evaluateOrderError, and only success sets RESULT_OK and closes the screen.
 */
package com.elrevex.gcs.anancustom.order.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.basemvp.BaseActivity;
import com.elrevex.gcs.anancustom.order.contract.EvaluateStarContract;
import com.elrevex.gcs.anancustom.order.model.EvaluateOrderModel;
import com.elrevex.gcs.anancustom.order.presenter.EvaluateOrderPresenter;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.elrevex.gcs.anancustom.view.RatingBarView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EvaluateStarActivity extends BaseActivity<EvaluateOrderPresenter, EvaluateOrderModel> implements
        EvaluateStarContract.IEvaluateStarView {

    private RatingBarView satisfactionRatingBar;
    private RatingBarView specialityRatingBar;
    private RatingBarView ratingBarRule;
    private EditText etContent;
    private String userId;
    private String version;
    private String mRole;
    private String mTicketId;
    private String orderId;
    private RadioButton rbGood, rbMid, rbBad;
    private String jobNumber;

    @Override
    protected void initPresenter() {
        // The presenter must be bound to this view and the model before commit calls it.
        mPresenter.setViewAndModel(this, mModel);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_evaluate_star;
    }


    @Override
    protected void initView() {
        super.initView();
        satisfactionRatingBar = byView(R.id.popup_bottom_engineer_score_star1);
        specialityRatingBar = byView(R.id.popup_bottom_engineer_score_star2);
        ratingBarRule = byView(R.id.popup_bottom_engineer_score_star_rule);
        etContent = byView(R.id.popup_bottom_engineer_score_et);
        // Each of the three bars starts at five stars. Their counts are read back in commit.
        satisfactionRatingBar.setStar(5, false);
        specialityRatingBar.setStar(5, false);
        ratingBarRule.setStar(5, false);

        rbGood = byView(R.id.popup_bottom_engineer_score_rb_good);
        rbMid = byView(R.id.popup_bottom_engineer_score_rb_mid);
        rbBad = byView(R.id.popup_bottom_engineer_score_rb_bad);
        // "Good" is preselected, so evaluateType is sent unless the user clears every choice.
        rbGood.setChecked(true);
        // The launching Intent must carry extras, because getExtras() is dereferenced directly for
        // the three values.
        orderId = getIntent().getExtras().getString("orderId");
        version = getIntent().getExtras().getString("version");
        jobNumber = getIntent().getExtras().getString("jobNumber");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.preview:
                commit();
                break;

        }
    }

    @Override
    protected void initData() {
        setTabTitleText("验收服务");
        setTabPreviewTxt("提交");
        setTabPreviewTxtVisible(true);

    }

    @Override
    public void showLoading() {
        ToastUtils.showLoadingToast(this);
    }

    @Override
    public void hideLoading() {
        ToastUtils.dismissLoadingToast();
    }

    private void commit() {
        // All values are strings, so star counts are turned into text. For example, a bar showing
        // 4 stars sends "4".
        Map<String, String> map = new HashMap();
        map.put("orderId", orderId);
        map.put("confirmStatus", "Y");
        map.put("speciality", specialityRatingBar.getStarCount() + "");
        map.put("satisfaction", satisfactionRatingBar.getStarCount() + "");
        map.put("standardScore", ratingBarRule.getStarCount() + "");
        map.put("engineerId", jobNumber);
        // The radio buttons are checked in order good, medium, bad. If none is checked, the
        // evaluateType key is left out of the body.
        if (rbGood.isChecked()) {
            map.put("evaluateType", "好评");
        } else if (rbMid.isChecked()) {
            map.put("evaluateType", "中评");
        } else if (rbBad.isChecked()) {
            map.put("evaluateType", "差评");
        }
        // A comment that is blank after trimming is replaced with a default text, so "comment" is
        // always sent with content.
        String comment = etContent.getText().toString().trim();
        if (!TextUtils.isEmpty(comment)) {
            map.put("comment", comment);
        } else {
            map.put("comment", "此用户没有填写评价。");
        }

        map.put("version", version);
        JSONObject object = new JSONObject(map);
        LogUtils.MyAllLogE("//...评价的object" +object.toString());
        String url = "https://api.orders.example/v3/order/verify";
        LogUtils.MyAllLogE("//...评价的url" +url);

        // The presenter receives this activity as its context together with the body and URL. The
        // outcome arrives through one of the three callbacks below.
        mPresenter.evaluateOrder(this, object, url);
    }

    @Override
    public void evaluateOrderSuccess(String s) {
        ToastUtils.showDialogToast(this, "评价成功");
        // RESULT_OK tells the caller that the evaluation was accepted.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void evaluateOrderFailed(String s) {
        // On failure, the server's message is shown and the screen stays open, so the user can
        // submit again.
        ToastUtils.showDialogToast(this, s);
    }

    @Override
    public void evaluateOrderError() {
        ToastUtils.showDialogToast(this, R.string.net_error);
    }
}
