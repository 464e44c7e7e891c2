/*
 * Shows the user's purchase history in a RecyclerView, with pull-to-refresh and load-more.
 * initDatas attaches the adapter to the shared mList, registers the listeners and makes the first
 * request. A refresh resets mListPage to 1, and a load-more increments it; both then call setData.
 * setData fetches the history, ends any refresh or load animation, and then replaces mList on page
 * 1 or appends to it on later pages before notifying the adapter. mListPage only decides whether
 * results replace or extend mList; the request itself carries only the token.
 */
package com.elrevex.gcs.anancustom.mine.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.app.DigitalApp;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.mine.adapter.PurRecoreAdapter;
import com.elrevex.gcs.anancustom.mine.bean.PurchaseRecordBean;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.eldabex.util.FastJsonUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

//购买记录
public class PurchaseRecordActivity extends AbsBaseActivity {
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mPtrLayout;
    private PurRecoreAdapter purAdapter;

    //列表数据
    private List<PurchaseRecordBean> mList = new ArrayList<PurchaseRecordBean>();
    //翻页页数设置
    private int mListPage = 1;

    @Override
    protected void initView() {
        super.initView();
        setTabBackVisible(true);
        setTabTitleText("购买记录");
        mPtrLayout = (SmartRefreshLayout) byView(R.id.refresh_purchase);
        mRecyclerView = (RecyclerView) byView(R.id.recyclerview_pur);
    }

    @Override
    protected int setLayout() {

        return R.layout.activity_purchase_record;
    }

    @Override
    protected void initDatas() {
        //创建默认的线性LayoutManager
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        purAdapter = new PurRecoreAdapter(this, mList);
        mRecyclerView.setAdapter(purAdapter);
        // The listeners are registered before the first load, so gestures made during that request
        // are already handled.
        pullList();
        setData();
    }

    //    下拉刷新功能
    private void pullList() {
        mPtrLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                LogUtils.MyAllLogE("//去吧onRefresh。。 。。。");
                mListPage = 1;
                setData();
            }
        });
        mPtrLayout.setOnLoadmoreListener(new OnLoadmoreListener() {

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                LogUtils.MyAllLogE("//去吧setOnLoadmoreListener。。 。。。");
                // Incremented before the request, so the response is appended, not substituted.
                mListPage++;
                setData();
            }
        });
    }


    //获取购买记录数据
    private void setData() {
        ToastUtils.showLoadingToast(this);
        String url = "https://api.example/member/memberCenter/purchaseHistory";
        LogUtils.MyAllLogE("//购买记录 url：" + url);
        final String token = ShareUtils.getString(this, "access_token", "");
        OkHttpUtils.get().url(url)
                .addHeader("Content-type", "application/json")
                .addParams("access_token", token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Both finish calls run, so whichever animation was active stops on
                        // failure.
                        if (mPtrLayout != null) {
                            mPtrLayout.finishRefresh();
                            mPtrLayout.finishLoadmore();
                        }
                        DigitalApp.netWorkErrorTips(e.getMessage());
                        LogUtils.MyAllLogE("// 购买记录onError：" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        ToastUtils.dismissLoadingToast();
                        LogUtils.MyAllLogE("// 购买记录：" + response);
                        // The success toast appears only for pull-to-refresh; a load-more just
                        // ends its animation.
                        if (mPtrLayout != null && mPtrLayout.isRefreshing()) {
                            mPtrLayout.finishRefresh();
                            ToastUtils.showDialogToast(PurchaseRecordActivity.this, R.string.refresh_success);
                        }
                        if (mPtrLayout != null) {
                            mPtrLayout.finishLoadmore();
                        }
                        try {
                            JSONObject object = new JSONObject(response);
                            String result = object.optString(Global.RESULT);
                            if (result.equals(Global.SUCCESS)) {
                                List<PurchaseRecordBean> purBeanList = FastJsonUtils.jsonToList(object.optString("body"), PurchaseRecordBean.class);
                                //网络请求数据为null的判断
                                if (purBeanList != null && purBeanList.size() > 0) {
                                    //当第一页的时候
                                    if (mListPage == 1) {
                                        mList.clear();
                                    }
                                    mList.addAll(purBeanList);
                                    // A full notify redraws all rows, both after a page-1 replace
                                    // and after an append.
                                    purAdapter.notifyDataSetChanged();
                                } else {
                                    ToastUtils.showDialogToast(PurchaseRecordActivity.this, R.string.no_more_data);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
