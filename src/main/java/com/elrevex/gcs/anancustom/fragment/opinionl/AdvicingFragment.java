/*
 * Lets the user write a piece of advice and submit it. A tap on submit reads and trims the text,
 * stops if it is empty, and builds a JSON body with the stored user id, the contact switch, a
 * source value and the text. It then posts the body through AdviceModel with this fragment as the
 * result listener. On success the field is cleared and a host activity implementing INotifyValue
 * is told. Failures and network errors only show a toast.
 */
package com.elrevex.gcs.anancustom.fragment.opinionl;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.fragment.AbsBaseFragment;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.interfaces.INotifyValue;
import com.elrevex.gcs.anancustom.mine.model.AdviceModel;
import com.elrevex.gcs.anancustom.order.model.OnRequestResultListener;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 提建议: sends a new piece of advice (createAdvice, as the advice screen does) and then tells the
 * host, when it listens (INotifyValue), to show the list of the user's advice.
 */
public class AdvicingFragment extends AbsBaseFragment implements View.OnClickListener, OnRequestResultListener {

    private EditText mContentEt;
    private Switch mContactSwitch;

    /**
     * An empty argument bundle is attached, so getArguments never returns null for this fragment.
     */
    public static AdvicingFragment newInstance() {
        Bundle args = new Bundle();
        AdvicingFragment fragment = new AdvicingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_advicing;
    }

    @Override
    protected void initView() {
        mContentEt = byView(R.id.advicing_content_et);
        // The switch decides the canContant value sent with the advice.
        mContactSwitch = byView(R.id.advicing_switch);
        // The submit button is the only view registered with this listener, so onClick treats
        // every call as a submit.
        byView(R.id.advicing_submit).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        // The text is trimmed, so input made only of spaces counts as empty and is stopped before
        // any request.
        String contentStr = mContentEt.getText().toString().trim();
        if (TextUtils.isEmpty(contentStr)) {
            ToastUtils.showDialogToast(context, "请输入内容");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // The user id is read from stored preferences on every tap, not cached in the fragment.
        params.put(Global.USER_ID, ShareUtils.getString(context, Global.USER_ID, null));
        // The switch sends "1" when on and "0" when off.
        params.put("canContant", mContactSwitch.isChecked() ? "1" : "0");
        params.put("source", "2");
        params.put("describeInfo", contentStr);
        // The map becomes the JSON request body string. This fragment receives exactly one of
        // requestSuccess, requestFailed or requestError, depending on what AdviceModel reports.
        new AdviceModel().submitAdvice(context, new JSONObject(params).toString(),
                "https://api.service.example/server/advice/createAdvice", this);
    }

    @Override
    public void requestSuccess(String response) {
        ToastUtils.showDialogToast(context, "提交成功");
        // Clearing the field means a second tap hits the empty check instead of sending the same
        // text again.
        mContentEt.setText("");
        // Only a host implementing INotifyValue is told. Any other host just sees the toast.
        if (getActivity() instanceof INotifyValue) {
            ((INotifyValue) getActivity()).notifyValue();
        }
    }

    @Override
    public void requestFailed(String resultTips) {
        // Shows the tip text from the failed result as given.
        ToastUtils.showDialogToast(context, resultTips);
    }

    @Override
    public void requestError() {
        // Shows the fixed network-error string from resources.
        ToastUtils.showDialogToast(context, R.string.net_error);
    }
}
