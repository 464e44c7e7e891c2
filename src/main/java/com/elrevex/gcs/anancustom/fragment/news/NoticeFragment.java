/*
 * Shows the paged list of notices from the message service in a RecyclerView with pull-to-refresh
 * and load-more. initData binds the adapter to mList, installs the gesture listeners and fetches
 * page 1. Each fetch builds its query from mListPage and the stored user id, and HttpDataCallBack
 * merges the reply into mList or swaps in the empty-state image. mListPage is shared by the
 * listeners and the callback: refresh resets it, load-more advances it, and an empty or failed
 * reply steps it back. Global.previousPos and currentPos, with the value 2 for this screen,
 * trigger a delayed read-state update when visibility changes.
 */
package com.elrevex.gcs.anancustom.fragment.news;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.adapter.news.NoticeAdapter;
import com.elrevex.gcs.anancustom.fragment.AbsBaseFragment;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.eldabex.beans.NoticeBean;
import com.eldabex.util.FSSCallbackListener;
import com.eldabex.util.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class NoticeFragment extends AbsBaseFragment {
    private RefreshLayout mPtrLayout;

    private RecyclerView mRecyclerView;
    private ImageView fragment_iv_no_message;
    private NoticeAdapter noticeAdapter;
    /**
     * Holds every loaded page in order. The adapter is built on this list, so it is cleared or
     * appended in place and the adapter is notified after each change.
     */
    private List<NoticeBean> mList = new ArrayList<NoticeBean>();
    /**
     * One-based page index sent as pageIndex. The listeners change it before a request, and
     * stepBackPage undoes a load-more step that brought nothing.
     */
    private int mListPage = 1;
    private String TAG="noticetag";

    /**
     * Gives the fragment an empty argument Bundle; nothing is read back from it here.
     */
    public static NoticeFragment newInstance() {
        final Bundle args = new Bundle();
        final NoticeFragment fragment = new NoticeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_notice2;
    }

    @Override
    protected void initView() {
        mPtrLayout = (RefreshLayout) byView(R.id.fragment_notice_ptr);
        mRecyclerView = (RecyclerView) byView(R.id.fragment_notice_rv);
        //是否显示无数据的
        fragment_iv_no_message= (ImageView) byView(R.id.fragment_iv_no_message);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.MyAllLogE("//...通知公告。。。。");
        // Reloads from page 1 on every resume only while Global.LOADTYPE is 2. Otherwise
        // the list keeps what it already holds.
        if(Global.LOADTYPE==2){
            LogUtils.MyAllLogE("//...通知公告。。。getNoticeData。");
            mListPage = 1;
            getNoticeData();
        }

    }

    @Override
    protected void initData() {
        // Needs the views found in initView, and the adapter is set before the first fetch so the
        // reply has a list to land in.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        noticeAdapter = new NoticeAdapter(getActivity(), mList,"notice");
        mRecyclerView.setAdapter(noticeAdapter);
        pullList();
        getNoticeData();
    }

    private void pullList() {
        mPtrLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mListPage = 1;
                getNoticeData();
            }
        });
        mPtrLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Advances before the request so the query asks for the next page. For example,
                // from page 2 this asks for page 3, and an empty or failed reply brings the index
                // back to 2.
                mListPage++;
                getNoticeData();
            }
        });
    }

    public void getNoticeData() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setConnectTimeout(60 * 1000);
        String userId= ShareUtils.getString(getActivity(),Global.USER_ID,null);
        String url_conpanyNotice_add;
        // With no stored user id, the query carries only pageIndex. Otherwise userId is appended,
        // so page 2 and id u1 give pageIndex=2&userId=u1.
        if (TextUtils.isEmpty(userId)) {
            url_conpanyNotice_add = "https://api.service.example/customer/v3/message/inform/info?pageIndex=" + mListPage;
        } else {
            url_conpanyNotice_add = "https://api.service.example/customer/v3/message/inform/info?pageIndex=" + mListPage + "&userId=" + userId;
        }
        LogUtils.MyAllLogE("//222222公司公告..urlConpanyNoticeAdd:" + url_conpanyNotice_add);
        OkHttpUtils.getInstance(getActivity()).get(url_conpanyNotice_add, new HttpDataCallBack(), false);
    }

    private class HttpDataCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object object) {
            String data = object.toString();
            // Stops the spinners before the reply is inspected, so every success path, the early
            // return included, ends the refresh or load-more animation.
            stopRefresh();
            LogUtils.MyAllLogE("公司公告MoreCompanyAdvBiz string" + data);
            // A bare empty JSON array counts as nothing to show. The list and the empty-state
            // image stay as they were; a load-more page index is stepped back.
            if (data.equals("[]")) {
                stepBackPage();
                return;
            }
            NoticeBean baseBean = JSONObject.parseObject(data, NoticeBean.class);
            String code = baseBean.getResult();
            String msg = baseBean.getMessage();
            baseBean.getMessageSum();
            if (code.equals("success")) {
                String body = baseBean.getBody();
                List<NoticeBean> getList = JSONArray.parseArray(body, NoticeBean.class);
                if (getList != null && getList.size() > 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    fragment_iv_no_message.setVisibility(View.GONE);
                    // Page 1 replaces the list as a refresh; later pages append to it.
                    if (mListPage == 1) {
                        mList.clear();
                    }
                    mList.addAll(getList);
                    noticeAdapter.notifyDataSetChanged();
                } else {
                    if (mListPage == 1) {
                        mList.clear();
                        noticeAdapter.notifyDataSetChanged();
                    }
                    // The empty-state check below runs after this step back, so a load-more from
                    // page 2 also sees page 1. The size test then keeps a filled list visible, and
                    // only a cleared first page shows the image.
                    stepBackPage();
                    ToastUtils.showDialogToast(getActivity(), R.string.no_more_data);
                    if (mListPage == 1 && mList.size() <= 0) {
                        mRecyclerView.setVisibility(View.GONE);
                        fragment_iv_no_message.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // A non-success result keeps the list as it is and shows the server's message.
                stepBackPage();
                ToastUtils.showDialogToast(context, msg);
            }
        }

        @Override
        public void onFailure(String errorMsg) {
            stopRefresh();
            // A failed request leaves the list and views unchanged and only undoes a load-more
            // step.
            stepBackPage();
            LogUtils.MyAllLogE("//..公司公告onFailure");
        }
    }

    /**
     * Never goes below page 1, so a failed refresh still asks for page 1 next time.
     */
    private void stepBackPage() {
        if (mListPage > 1) {
            mListPage--;
        }
    }

    private void stopRefresh() {
        // finishRefresh runs only while a refresh is active, but finishLoadmore is called either
        // way, so one helper serves both gestures.
        if (mPtrLayout != null && mPtrLayout.isRefreshing()) {
            mPtrLayout.finishRefresh();
        }
        if (mPtrLayout != null) {
            mPtrLayout.finishLoadmore();
        }
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.MyAllLogE("//..通知公告。。。setUserVisibleHint");
        // After 500 ms, a previousPos of 2 marks items through setRecoveryData. Otherwise, a
        // currentPos of 2 sets the same adapter again so the RecyclerView rebinds its rows from
        // mList.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Global.previousPos == 2) {
                    setRecoveryData();
                } else if (Global.currentPos == 2) {
                    LogUtils.MyAllLogE("//...通知公告。。。。notifyDataSetChanged");
                    mRecyclerView.setAdapter(noticeAdapter);
                }
            }
        }, 500);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.MyAllLogE("//...通知公告。。。。onDestroy");
        // Resets both shared positions to -1, which matches neither 2 here nor the 1 checked by
        // the order list.
        Global.currentPos=-1;
        Global.previousPos=-1;
    }
    /**
     * Rewrites each item whose messageFlag is 0 to -1 and leaves null or other flags alone, so
     * flags [0, 1, null] become [-1, 1, null]. The adapter is not notified here, so rows change
     * when they are next bound.
     */
    public void setRecoveryData() {
        if (mList != null && mList.size() != 0) {
            LogUtils.MyAllLogE("//...公告 手动改变数据源" + mList.size());
            for (int i = 0; i < mList.size(); i++) {
                NoticeBean androidBean = mList.get(i);
                androidBean.getIsRead();
                Integer messageFlag = androidBean.getMessageFlag();
                LogUtils.MyAllLogE("//...通知公告messageFlag:" + messageFlag+"   ///i:"+i);
                if (messageFlag != null && messageFlag == 0) {
                    androidBean.setMessageFlag(-1);
                    LogUtils.MyAllLogE("//...通知+" + androidBean.getTitle());
                    LogUtils.MyAllLogE("//...通知+" + androidBean.getMessageFlag());
                }
            }
        } else {
            LogUtils.MyAllLogE("//...null 公告 手动改变数据源");
        }
    }
}
