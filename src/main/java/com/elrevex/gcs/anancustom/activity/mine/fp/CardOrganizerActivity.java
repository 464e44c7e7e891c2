/*
 * Lists the user's saved invoice information records (the 名片夹 card holder screen), lets the user
 * turn a delete mode on and off, and removes single records on the server. initDatas creates
 * mCardHistories, attaches it to the adapter, and calls getNetData. HttpDataCallBack adds the
 * parsed body to that list and refreshes the adapter. The adapter calls deleteHistoryRecord, which
 * saves the row position in mPosition and sends the remove request; DeleteHistoryCallBack removes
 * that index once the server reports success. Both requests are refused with an error dialog when
 * there is no network or no stored access token.
 */
package com.elrevex.gcs.anancustom.activity.mine.fp;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.adapter.minel.fp.CardNewOrganizerAdapter;
import com.elrevex.gcs.anancustom.bean.fp.CardHistories;
import com.elrevex.gcs.anancustom.bean.fp.CardHistory;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.utils.NetUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.google.gson.Gson;
import com.eldabex.util.FSSCallbackListener;
import com.eldabex.util.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description:名片夹历史记录
 */

public class CardOrganizerActivity extends AbsBaseActivity implements CardNewOrganizerAdapter.IDeleteRecordListener {
    private RecyclerView mRecyclerView;
    private RelativeLayout mRlEmpty;
    /**
     * Rows shown by the adapter. The list is created once in initDatas and then only added to or
     * removed from, each time followed by notifyDataSetChanged.
     */
    private List<CardHistory> mCardHistories;
    private CardNewOrganizerAdapter mCardOrganizerAdapter;
    /**
     * Position of the row whose delete request is in progress. deleteHistoryRecord sets it and
     * DeleteHistoryCallBack reads it.
     */
    private int mPosition;

    @Override
    protected int setLayout() {
        return R.layout.activity_card_organizer;
    }

    @Override
    protected void initView() {
        super.initView();
        TextView textEmpty = byView(R.id.empty_text);
        // Empty-state text ("you have no history records yet") shown by mRlEmpty when there are no
        // rows.
        textEmpty.setText("您还没有历史记录哦~");
        mRecyclerView = byView(R.id.activity_card_organizer_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRlEmpty = byView(R.id.activity_card_organizer_empty);
    }

    @Override
    protected void initDatas() {
        setTabTitleText("名片夹");
        setTabBackVisible(true);
        // The starting label 编辑 (edit) is the exact string onClick compares against to choose the
        // toggle direction.
        setTabPreviewTxt("编辑");
        setTabPreviewTxtVisible(true);
        // Created before the adapter and before getNetData, because the success callback adds rows
        // into this list.
        mCardHistories = new ArrayList<>();
        mCardOrganizerAdapter = new CardNewOrganizerAdapter(this, mCardHistories);
        mRecyclerView.setAdapter(mCardOrganizerAdapter);
        getNetData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.preview:
                // Sets every item's delete flag and changes the label to 完成 (done) when it reads
                // 编辑, and reverses both otherwise. The label is set inside the loop, so with no
                // rows a tap leaves it unchanged.
                if (mTxtPreview.getText().toString().equals("编辑")) {
                    for (int i = 0; i < mCardHistories.size(); i++) {
                        mCardHistories.get(i).setDeleteVisible(true);
                        mTxtPreview.setText("完成");
                        mCardOrganizerAdapter.notifyDataSetChanged();
                    }
                } else {
                    for (int i = 0; i < mCardHistories.size(); i++) {
                        mCardHistories.get(i).setDeleteVisible(false);
                        mTxtPreview.setText("编辑");
                        mCardOrganizerAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }


    /**
     * description:接口返回数据
     */
    private class HttpDataCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object response) {
            // The result field is checked on the raw JSON first. Only a success result is parsed
            // again with Gson into CardHistories, and any other result shows the server's message.
            String responeString = response.toString();
            ToastUtils.dismissLoadingToast();
            try {
                JSONObject jsonObject = new JSONObject(responeString);
                String result = jsonObject.optString(Global.RESULT);
                String message = jsonObject.optString(Global.MESSAGE);
                if (result.equals(Global.SUCCESS)) {
                    Gson gson = new Gson();
                    CardHistories cardHistories = gson.fromJson(responeString, CardHistories.class);
                    // A null or empty body shows the empty view and hides the edit label.
                    // Otherwise the rows are added after any rows already present.
                    if (cardHistories != null && cardHistories.getBody() != null && cardHistories.getBody().size() > 0) {
                        mRlEmpty.setVisibility(View.GONE);
                        mTxtPreview.setVisibility(View.VISIBLE);
                        mCardHistories.addAll(cardHistories.getBody());
                        mCardOrganizerAdapter.notifyDataSetChanged();
                    } else {
                        mRlEmpty.setVisibility(View.VISIBLE);
                        mTxtPreview.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.showDialogToast(CardOrganizerActivity.this, message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Unlike the address screen, a JSON error here shows a "data parsing failed"
                // message instead of the network error string.
                ToastUtils.showDialogToast(CardOrganizerActivity.this, "数据解析失败");
            }
        }

        @Override
        public void onFailure(String response) {
            // A failed request only closes the loading indicator.
            ToastUtils.dismissLoadingToast();
        }
    }

    /**
     * description:获取历史记录的接口
     */
    private void getNetData() {
        // A missing or empty token, or no network, stops the request before the loading indicator
        // is shown.
        String accessToken = ShareUtils.getString(this, "access_token", null);
        if (!NetUtils.isOpenNetwork(this) || TextUtils.isEmpty(accessToken)) {
            ToastUtils.showDialogToast(this, R.string.net_error);
            return;
        }
        ToastUtils.showLoadingToast(this);
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(this);

        String url = "https://api.service.example/v3/invoice/customer/information/list";
        okHttpUtils.get(url, new HttpDataCallBack(), true);
    }

    /**
     * description:点击删除条目时回调方法，参数为元组和条目位置
     *
     * @param historyRecord 元组
     * @param position      位置
     */
    @Override
    public void deleteHistoryRecord(CardHistory historyRecord, int position) {
        // mPosition is saved first, so it is overwritten even when the checks that follow stop the
        // request.
        mPosition = position;
        String accessToken = ShareUtils.getString(this, "access_token", null);
        if (!NetUtils.isOpenNetwork(this) || TextUtils.isEmpty(accessToken)) {
            ToastUtils.showDialogToast(this, R.string.net_error);
            return;
        }
        ToastUtils.showLoadingToast(this);

        String url = "https://api.service.example/v3/invoice/customer/information/remove";
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(this);
        Map<String, Object> params = new HashMap<>();
        // Sends only this record's invoice info id, under the key invoiceInfoIds, in the params
        // map given to get.
        params.put("invoiceInfoIds", historyRecord.getInvoiceInfoId());
        okHttpUtils.get(url, params, new DeleteHistoryCallBack(), true);
    }

    /**
     * description:删除历史记录数据返回
     */
    private class DeleteHistoryCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object response) {
            String responeString = response.toString();
            ToastUtils.dismissLoadingToast();
            try {
                JSONObject jsonObject = new JSONObject(responeString);
                String result = jsonObject.optString(Global.RESULT);
                String message = jsonObject.optString(Global.MESSAGE);
                if (result.equals(Global.SUCCESS)) {
                    ToastUtils.showDialogToast(CardOrganizerActivity.this, "删除成功");
                    // On success the row at the saved position is removed from the local list
                    // without fetching the list again. If no rows are left, the empty view is
                    // shown and the edit label is hidden.
                    mCardHistories.remove(mPosition);
                    mCardOrganizerAdapter.notifyDataSetChanged();
                    if (mCardHistories.size() == 0) {
                        mRlEmpty.setVisibility(View.VISIBLE);
                        mTxtPreview.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.dismissLoadingToast();
                    ToastUtils.showDialogToast(CardOrganizerActivity.this, message);
                }
            } catch (JSONException e) {
                // A parse failure is only printed; the row stays and the user sees no message.
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String response) {
            ToastUtils.dismissLoadingToast();
        }
    }
}
