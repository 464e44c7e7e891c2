/*
 * Shows the message thread of one suggestion chosen from the history list. initDatas reads the
 * list position passed in the extras, and every onResume refetches the whole advice list, so
 * returning from a reply shows it. HttpDataCallBack takes the body entry at that position, puts
 * the original description first as a question-type item, and binds the thread to the
 * RecyclerView. The advice id from that entry is what the preview button passes to AdviceActivity
 * for a reply.
 */
package com.elrevex.gcs.anancustom.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.bean.minel.AdviceInfo;
import com.elrevex.gcs.anancustom.bean.minel.YourAdviceBean;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.mine.adapter.AdviceDetailAdapter;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.NetUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.google.gson.Gson;
import com.eldabex.util.FSSCallbackListener;
import com.eldabex.util.OkHttpUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdviceDetailActivity extends AbsBaseActivity {
    private RecyclerView mRecyclerView;

    /**
     * Null until a load succeeds. Before that, the preview button passes a null id, which
     * AdviceActivity treats as create mode.
     */
    private String mAdviceId;//投诉ID，（把ID传回去便于回复客服）
    /**
     * Index into the body list, applied to the freshly fetched list on each load.
     */
    private int myPosition;

    @Override
    protected int setLayout() {
        return R.layout.activity_advice_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        mRecyclerView = (RecyclerView) byView(R.id.activity_advice_detail_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }


    @Override
    protected void initDatas() {
        setTabTitleText("建议详情");
        setTabBackVisible(true);
        setTabPreviewTxt("追加");
        setTabPreviewTxtVisible(true);
        //接收上个界面传递的位置
        Intent intent = getIntent();
        // Assumes the launching intent has extras; getInt returns 0 if the key is absent.
        myPosition = intent.getExtras().getInt("position");

    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.MyAllLogE("///...建议详情onResume");
        // Reloading here rather than once keeps the thread current after AdviceActivity returns.
        getNetData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.preview) {
            Bundle bundle = new Bundle();
            bundle.putString("adviceId", mAdviceId);

            goTo(this, AdviceActivity.class, bundle);
        }
    }

    public void getNetData() {

        String token = ShareUtils.getString(AdviceDetailActivity.this, "access_token", null);

        // Without a token or an open network, no request is sent and no loading toast shown, so
        // the list keeps what it showed before.
        if (!TextUtils.isEmpty(token)) {
            //网络打开
            if (NetUtils.isOpenNetwork(AdviceDetailActivity.this)) {
                ToastUtils.showLoadingToast(this);

                OkHttpUtils instance = OkHttpUtils.getInstance(AdviceDetailActivity.this);
                String url = "https://api.service.example/server/advice/adviceList";

                instance.get(url, new HttpDataCallBack(), true);
            }
        }
    }

    /***
     * 网络请求数据回调类
     */
    private class HttpDataCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object data) {

            // The loading toast is dismissed in both the success and failure callbacks so it never
            // stays up.
            String response = data.toString();
            ToastUtils.dismissLoadingToast();
            LogUtils.MyAllLogE("//..历史建议000response：" + response);

            try {
                JSONObject jsonObject = new JSONObject(response);

                String result = jsonObject.optString(Global.RESULT);
                jsonObject.optString(Global.MESSAGE);

                // Any result other than Global.SUCCESS leaves the list unchanged.
                if (result.equals(Global.SUCCESS)) {

                    Gson gson = new Gson();
                    YourAdviceBean yourAdviceBean = gson.fromJson(response, YourAdviceBean.class);

                    if (yourAdviceBean != null) {
                        // An empty body shows nothing.
                        if (!yourAdviceBean.getBody().isEmpty()) {
                            //获取body数组
                            List<YourAdviceBean.BodyBean> mBodyList = yourAdviceBean.getBody();

                            //根据上个界面传递过来的位置取对应的建议
                            List<AdviceInfo> infoList = mBodyList.get(myPosition).getInfoList();
                            String adviceTitle = mBodyList.get(myPosition).getAdviceTitle();
                            mAdviceId = mBodyList.get(myPosition).getAdviceId();

                            String adviceInfo = mBodyList.get(myPosition).getDescribeInfo();
                            String createDate = mBodyList.get(myPosition).getCreateDate();


                            // Example: a description with three replies gives a four-item list,
                            // with the description first, typed "Q" and dated with the creation
                            // date.
                            AdviceInfo info = new AdviceInfo();
                            info.setAdviceInfo(adviceInfo);
                            info.setRequestType("Q");
                            info.setRequestDate(createDate);


                            // If the entry has no info list, no adapter is set, so not even the
                            // description is shown.
                            if (infoList != null) {
                                infoList.add(0, info);
                                AdviceDetailAdapter adapter = new AdviceDetailAdapter(AdviceDetailActivity.this, infoList, adviceTitle);
                                mRecyclerView.setAdapter(adapter);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // Parse errors are only printed; the loading toast was already dismissed above.
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String message) {
            ToastUtils.dismissLoadingToast();
        }
    }
}
