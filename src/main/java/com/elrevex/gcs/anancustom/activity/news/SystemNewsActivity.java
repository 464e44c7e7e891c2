/*
 * Shows a paged list of system notices with pull-to-refresh and load-more. getNewsData POSTs the
 * parameters fun and N (the page number) and parses the "Data" field into NoticeBean items. Page 1
 * replaces the list and later pages are appended. mListPage is the shared page counter: refresh
 * resets it to 1, load-more increments it, and failed requests roll it back. setMyHttpUtilsData
 * builds the same parameters for MyHttpUtils but ignores the reply.
 */
package com.elrevex.gcs.anancustom.activity.news;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.adapter.news.SystemNewsAdapter;
import com.elrevex.gcs.anancustom.interfaces.FSSCallbackListener;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.MyHttpUtils;
import com.elrevex.gcs.anancustom.utils.NetUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.eldabex.beans.NoticeBean;
import com.eldabex.util.ConstantUrl;
import com.eldabex.util.FastJsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemNewsActivity extends AbsBaseActivity {


    /**
     * The list is handed to the adapter at creation and then changed in place; each change is
     * followed by notifyDataSetChanged.
     */
    private  List<NoticeBean> mList=new ArrayList<>();
    private RecyclerView mRecyclerView;
    private  SystemNewsAdapter sysAdapte;

    private RefreshLayout mPtrLayout;
    /**
     * 1-based page number, sent as the N parameter.
     */
    private  int mListPage =1;
    @Override
    protected int setLayout() {
        return R.layout.activity_system_news;
    }

    @Override
    protected void initView() {
        super.initView();

        setTabTitleText("系统消息");


    mPtrLayout = (RefreshLayout)byView(R.id.fragment_order_all_ptr);
    mRecyclerView = (RecyclerView) byView(R.id.fragment_order_all_rv);
    }


    @Override
    protected void initDatas() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        sysAdapte=new SystemNewsAdapter(this,mList);
        mRecyclerView.setAdapter(sysAdapte);
        // Listeners are registered before the first fetch, which loads page 1.
        pullList();//刷新


    getNewsData();

    }

    private void pullList() {
        mPtrLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                LogUtils.MyAllLogE("//去吧onRefresh。。 。。。");
                // A pull-to-refresh always goes back to page 1, so the response clears and
                // replaces the list.
                mListPage = 1;
                getNewsData();
            }
        });

        mPtrLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                LogUtils.MyAllLogE("//去吧 onLoadmore。。 。。。");
                // The page number is incremented before the request; a failed request undoes this.
                mListPage++;
                getNewsData();

            }
        });
    }

    private void setMyHttpUtilsData(){
        MyHttpUtils myHttpUtils = MyHttpUtils.getInstance(this);
        String url = ConstantUrl.commonUrl;
        Map<String,String> params = new HashMap<>();
        params.put("fun", "AT");
        // Page number is sent as a string, for example "2" for the second page.
        params.put("N", ""+ mListPage);
        JSONObject jsonObject = new JSONObject(params);
        String str = jsonObject.toString();
        LogUtils.MyAllLogE("//url:"+url+"  str:"+str);
        myHttpUtils.get(this, url, params, new FSSCallbackListener<Object>() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onFailure(Object errorMsg) {

            }
        });
    }

    private void getNewsData() {
        // When offline, shows a network error, undoes a load-more increment (never going below 1)
        // and stops both spinners.
        boolean isConnected = NetUtils.isOpenNetwork(this);
        if (isConnected) {
            ToastUtils.showLoadingToast(this);
            LogUtils.MyAllLogE("//去接口获取数据");
    RequestParams params =new  RequestParams();
    params.addBodyParameter("fun", "AT");
    params.addBodyParameter("N", ""+ mListPage);

    String url= "http://203.0.113.10:13809/common?";
    HttpUtils http =new HttpUtils();
    http.send(HttpRequest.HttpMethod.POST, url,params,new RequestCallBack<String>(){
        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            ToastUtils.dismissLoadingToast();
            String str = responseInfo.result;
            LogUtils.MyAllLogE("onSuccess。。。str请求:"+str);

            // Ends the refresh spinner, with a success toast, only when this request came from
            // pull-to-refresh; load-more is ended in every case.
            if (mPtrLayout!=null && mPtrLayout.isRefreshing()){
                mPtrLayout.finishRefresh();
                ToastUtils.showDialogToast(SystemNewsActivity.this,R.string.refresh_success);//刷新成功
            }
            if (mPtrLayout != null) {
                mPtrLayout.finishLoadmore();
            }
            try {
                JSONObject jsonObject = new JSONObject(str);
                String data = jsonObject.getString("Data");
                List<NoticeBean> notList = FastJsonUtils.jsonToList(data, NoticeBean.class);
                LogUtils.MyAllLogE("//notList:"+(notList == null ? 0 : notList.size()));
                // Example: page 1 with 10 items clears the list and adds all 10; page 3 with no
                // items shows "no more data", keeps the list, and leaves mListPage at 3.
                if (notList!=null && notList.size()>0) {//本页有数据则追加

                    if(mListPage == 1)
                        mList.clear();

                    mList.addAll(notList);
                    sysAdapte.notifyDataSetChanged();

                }else {
                        ToastUtils.showDialogToast(SystemNewsActivity.this,R.string.no_more_data);//没有更多数据
                }

            } catch (JSONException e) {
                e.printStackTrace();
                stopRefresh();
            }
        }

        @Override
        public void onFailure(HttpException e, String s) {
            ToastUtils.dismissLoadingToast();
            LogUtils.MyAllLogE("onFailure。。。str请求:"+s);
            // Rolls back the page so a retry asks for the same page again; page 1 is never
            // decremented.
            if (mListPage > 1) mListPage--;
            stopRefresh();

        }
    });

} else {
            ToastUtils.showDialogToast(this,R.string.net_error);
            if (mListPage > 1) mListPage--;
            stopRefresh();
        }

    }
    /**
     * Safe to call whichever gesture started the request: it ends the refresh spinner only if it
     * is running and always ends load-more.
     */
    private void stopRefresh() {
        if (mPtrLayout!=null && mPtrLayout.isRefreshing()){
            mPtrLayout.finishRefresh();
        }
        if (mPtrLayout !=null) {
            mPtrLayout.finishLoadmore();
        }
    }
}
