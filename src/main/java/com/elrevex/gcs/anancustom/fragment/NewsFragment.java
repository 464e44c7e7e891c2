package com.elrevex.gcs.anancustom.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.news.PlatformNewsActivity;
import com.elrevex.gcs.anancustom.activity.news.SystemNewsActivity;
import com.elrevex.gcs.anancustom.bean.BaseBean;
import com.elrevex.gcs.anancustom.bean.PlatformNewsBean;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.eldabex.util.FSSCallbackListener;
import com.eldabex.util.OkHttpUtils;

/**
 * 消息 tab: entries to the platform messages and the system messages. The unread total
 * (messageSum) shows on the platform entry and on the bottom bar's badge; it is fetched when a badge
 * is first handed in and whenever the tab resumes with reload set.
 */
public class NewsFragment extends AbsBaseFragment implements View.OnClickListener {

    /**
     * Set to fetch the unread total again when the tab next resumes.
     */
    public static boolean reload;

    private static NewsFragment fragment = null;
    private static Context parent = null;
    private static TextView badge;
    private TextView mPlatformNumber;

    /**
     * Returns the cached fragment while the host activity is unchanged. A badge not seen before is
     * kept and filled at once.
     */
    public static NewsFragment newInstance(Context activity, TextView tv) {
        if (fragment == null || parent != activity) {
            fragment = new NewsFragment();
            fragment.setArguments(new Bundle());
            parent = activity;
        }
        if (badge != tv) {
            badge = tv;
            loadUnreadCount(activity);
        }
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_news_tab;
    }

    @Override
    protected void initView() {
        mPlatformNumber = byView(R.id.news_tab_platform_number);
        byView(R.id.news_tab_platform).setOnClickListener(this);
        byView(R.id.news_tab_system).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (reload) {
            reload = false;
            loadUnreadCount(getActivity());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.news_tab_platform:
                // Reading messages there changes the total shown here.
                reload = true;
                goTo(PlatformNewsActivity.class);
                break;
            case R.id.news_tab_system:
                goTo(SystemNewsActivity.class);
                break;
        }
    }

    private static void loadUnreadCount(Context context) {
        String id = ShareUtils.getString(context.getApplicationContext(), Global.USER_ID, null);
        if (TextUtils.isEmpty(id)) {
            showUnreadCount(0);
            return;
        }
        String url = "https://api.service.example/customer/v3/message/messageSum?userId=" + id;
        LogUtils.MyAllLogE("//消息未读总数 url:" + url);
        OkHttpUtils.getInstance(context).get(url, new FSSCallbackListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                BaseBean baseBean = JSONObject.parseObject(data.toString(), BaseBean.class);
                if ("success".equals(baseBean.getResult())) {
                    PlatformNewsBean bean = JSONObject.parseObject(baseBean.getBody(), PlatformNewsBean.class);
                    Integer sum = bean == null ? null : bean.getMessageSum();
                    showUnreadCount(sum == null ? 0 : sum);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                LogUtils.MyAllLogE("//消息未读总数 onFailure:" + errorMsg);
            }
        }, true);
    }

    private static void showUnreadCount(int count) {
        String text = count > 99 ? "99+" : String.valueOf(count);
        TextView platformNumber = fragment == null ? null : fragment.mPlatformNumber;
        for (TextView tv : new TextView[]{badge, platformNumber}) {
            if (tv != null) {
                tv.setText(text);
                tv.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            }
        }
    }
}
