/*
 * Shows paged activity messages in a RecyclerView with pull-to-refresh and load-more, switching to
 * a no-message image when the first page is empty. Pages start at 1: a pull refresh, or onResume
 * while Global.LOADTYPE is 3, requests page 1. Load-more raises mListPage before getNoticeData
 * sends a GET with the page and, if one is saved, the user id. HttpDataCallBack parses the reply
 * with fastjson, replaces or extends mList, and steps the page back whenever a load-more brings
 * nothing. setUserVisibleHint waits 500 ms, then either marks unread messages as read locally or
 * reattaches the adapter, depending on the global tab positions.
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
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.eldabex.beans.NoticeBean;
import com.eldabex.util.FSSCallbackListener;
import com.eldabex.util.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：活动消息
 */
public class ActionMessageFragment extends AbsBaseFragment {
    private RecyclerView mRecyclerView;
    private NoticeAdapter noticeAdapter;
    //消息列表
    private List<NoticeBean>  mList = new ArrayList<>();
    /**
     * One-based: 1 is the first page and the only value that clears the list when its reply
     * arrives.
     */
    private int mListPage = 1;//list页数
    private RefreshLayout mPtrLayout;
    private ImageView fragment_iv_no_message;
    private String TAG = "sampletag";
    public static ActionMessageFragment newInstance() {

        Bundle args = new Bundle();

        ActionMessageFragment fragment = new ActionMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_action_message;
    }

    @Override
    protected void initView() {
        mRecyclerView = (RecyclerView) byView(R.id.fragment_message_rv);
        mPtrLayout = (RefreshLayout) byView(R.id.fragment_message_ptr);
        fragment_iv_no_message = (ImageView) byView(R.id.fragment_iv_no_message);//空态
    }

    @Override
    protected void initData() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Built on mList, which the callback clears and extends in place before notifying the
        // adapter.
        noticeAdapter =  new NoticeAdapter(getActivity(), mList,"message");
        mRecyclerView.setAdapter(noticeAdapter);
        //下啦刷新
        pullList();
        getNoticeData();
    }
    @Override
    public void onResume() {
        super.onResume();
        LogUtils.MyAllLogE("//...活动消息。。。。");
        // This refetches only when Global.LOADTYPE is 3 and starts again from page 1, so the reply
        // replaces the list.
        if(Global.LOADTYPE == 3) {
            LogUtils.MyAllLogE("//...活动消息。。。getNoticeData。");
            mListPage = 1;
            getNoticeData();
        }
    }

    /**
     * 下拉刷新
     */
    private void pullList() {
        mPtrLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                 // Page 1 makes the reply replace the list.
                 mListPage = 1;
                 getNoticeData();

            }
        });
        mPtrLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Raised before the request; the callback lowers it again on an empty page, an
                // error result or a failure.
                mListPage ++;
                getNoticeData();
            }
        });
    }
    /**
     * 获取消息的数据
     */
    public void getNoticeData() {
        String url = null;
        // Read on every request, so a user id saved after this fragment was created is used on the
        // next fetch.
        String mUserId = ShareUtils.getString(getActivity(), Global.USER_ID, null);
        // Without a user id the query carries only the page, e.g. "?pageIndex=2"; otherwise
        // "&userId=" and the id follow.
        if (TextUtils.isEmpty(mUserId)) {
            url = "https://api.service.example/customer/v3/message/activity/info" +
                    "?pageIndex=" + mListPage;
        }else {
            url = "https://api.service.example/customer/v3/message/activity/info" +
                    "?pageIndex=" + mListPage+"&userId="+ mUserId;
        }
        LogUtils.MyAllLogE("//....活动消息的url："+url);
        //get请求
        OkHttpUtils.getInstance(getActivity()).get(url,  new HttpDataCallBack(), false);
    }

    /**
     * 停止刷新
     */
    private void stopRefresh() {
        // Null-checked, so nothing happens if the layout was never found.
        if (mPtrLayout != null && mPtrLayout.isRefreshing()) {
            mPtrLayout.finishRefresh();
        }
        if(mPtrLayout != null){
            mPtrLayout.finishLoadmore();
        }
    }
    /**
     * 请求消息的回调接口
     */
    private class HttpDataCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object data) {
            String response = data.toString();
            LogUtils.MyAllLogE("//活动消息....onResponse："+response);
            // Gestures end before the result is read, so they stop on every reply, including error
            // results.
            stopRefresh();
            // The outer object carries the result, the message and a body that is parsed again
            // below as a list of NoticeBean.
            NoticeBean noticeBean = JSONObject.parseObject(response, NoticeBean.class);
            String result = noticeBean.getResult();
            String message = noticeBean.getMessage();
            noticeBean.getMessageSum();//未读消息数

            if (result.equals("success")) {//成功
                List<NoticeBean> noticeBeans = JSONArray.parseArray(noticeBean.getBody(), NoticeBean.class);
                if (noticeBeans != null && noticeBeans.size() > 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    fragment_iv_no_message.setVisibility(View.GONE);
                    // Page 1 replaces the list; an empty first page clears it below.
                    if (mListPage == 1) {
                        mList.clear();
                    }
                    mList.addAll(noticeBeans);
                    noticeAdapter.notifyDataSetChanged();
                } else {
                    // Shown on any empty page, the first page included.
                    ToastUtils.showDialogToast(getActivity(), R.string.no_more_data);//没有更多数据了！
                    if (mListPage == 1) {
                        mList.clear();
                        noticeAdapter.notifyDataSetChanged();
                    }
                    // After the clear above the size is always 0 here, so an empty page 1 always
                    // shows the no-message image.
                    if (mListPage == 1 && mList.size() <= 0) {
                        mRecyclerView.setVisibility(View.GONE);
                        fragment_iv_no_message.setVisibility(View.VISIBLE);
                    }
                    // A load-more that finds nothing undoes its step, e.g. an empty page 3 goes
                    // back to 2, so the next load-more asks for 3 again.
                    if (mListPage > 1) {
                        mListPage--;
                    }
                }
            } else {
                // On an error result the server message is shown, the list is kept and a load-more
                // step is undone.
                ToastUtils.showDialogToast(context,message);
                if (mListPage > 1) {
                    mListPage--;
                }
            }
        }
        @Override
        public void onFailure(String errorMsg) {
            stopRefresh();
            // Page 1 is the floor; the list stays as it was.
            if (mListPage > 1) {
                mListPage--;
            }
        }
    }

    //判断Fragment是否可见
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.MyAllLogE("//...活动消息。。。。setUserVisibleHint");
        // The Handler is bound to the looper of the calling thread, and the check runs 500 ms
        // later, so Global.previousPos and Global.currentPos are read at that moment, not at the
        // call.
        Handler handler = new Handler();
        // previousPos 3 takes priority and marks messages read even if currentPos is also 3; only
        // otherwise does currentPos 3 set the adapter again, which rebinds every visible row.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                //上次选中本fragment
                if (Global.previousPos == 3) {
                    setRecoveryData();
                }else//上次没有选中本fragment，当前选中本fragment
                if (Global.currentPos == 3){
                    LogUtils.MyAllLogE("//...活动消息。。。。notifyDataSetChanged");
                    mRecyclerView.setAdapter(noticeAdapter);
                }
            }

        }, 500L);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.MyAllLogE("//...活动消息。。。。onDestroy");

    }
    /**
     * Changes the beans in mList in place: each messageFlag of 0 becomes -1, and null or other
     * flags are left alone; a null or empty list returns at once.
     */
    public    void  setRecoveryData() {
        if (mList == null||mList.size() == 0) {
            LogUtils.MyAllLogE("//..null ......活动消息 手动改变数据源" );
            return;
        }
        LogUtils.MyAllLogE("//...活动消息 手动改变数据源" + mList.size());
        for (int i = 0; i < mList.size(); i++) {
            NoticeBean noticeBean = mList.get(i);
            noticeBean.getIsRead();
            Integer messageFlag = noticeBean.getMessageFlag();
            LogUtils.MyAllLogE("//...活动消息messageFlag:"+  messageFlag + "   //i:" + i );

            // The null check stops auto-unboxing from throwing on a bean with no flag.
            if(messageFlag!=null&&messageFlag == 0){
                noticeBean.setMessageFlag(-1);//已读
                LogUtils.MyAllLogE("//...消息+" + noticeBean.getTitle() );
                LogUtils.MyAllLogE("//...消息+" + noticeBean.getMessageFlag() );
            }
        }
    }
}
