/*
 * Shows platform messages on three pager pages (orders, notices, activities) with clickable
 * headers, a sliding underline and unread badges. Each onResume fetches per-user totals, and
 * setPlatData turns them into badge dots or numbers. When the page changes, the headers are
 * recoloured, the underline is animated and a "mark read" request is sent for the page being left.
 * onDestroy sends the same request for the page still shown. flagPre holds the 1-based number of
 * the current page, and Global.previousPos and Global.currentPos follow it.
 */
package com.elrevex.gcs.anancustom.activity.news;

import android.graphics.Matrix;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.adapter.news.MyPagerAdapter;
import com.elrevex.gcs.anancustom.bean.BaseBean;
import com.elrevex.gcs.anancustom.bean.PlatformNewsBean;
import com.elrevex.gcs.anancustom.fragment.news.ActionMessageFragment;
import com.elrevex.gcs.anancustom.fragment.news.NoticeFragment;
import com.elrevex.gcs.anancustom.fragment.news.OrderNewsFragment;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.utils.DensityUtil;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.elrevex.gcs.anancustom.view.MyViewPager;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.eldabex.util.FSSCallbackListener;
import com.eldabex.util.OkHttpUtils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class PlatformNewsActivity extends AbsBaseActivity implements View.OnClickListener{

    private MyViewPager vPager;
    /**
     * 1-based number of the page shown now (page 0 is 1); it is sent as the flag in the read
     * request.
     */
    private int flagPre = 1;
    private TextView tv_news_red_number, tv_notice_red_number,
            tv_huodong_red_number;

    /**
     * Header TextView ids in page order; setTitleBar indexes this array by pager position.
     */
    private int[] indexArray;

    private ImageView shuxian;
    private int offSet = 0;//移动条图片的偏移量
    /**
     * One third of the padded screen width, set in setXiaHuXian; offSet stays 0 until the first
     * page change copies this value into it.
     */
    private int offSet2;
    private LinearLayout xiahuaxian;
    private ImageView iv_notice_red, iv_huodong_red;
    private RelativeLayout rl_news_dindan, rl_news_tongzhi, rl_news_huodong;//上方的导航
    private ImageView iv_news_red;

    private String TAG = "PlatformNewsActivity";
    private List<Fragment> mFragList = new ArrayList<>();
    private int screenW;//屏幕宽度
    private MyPagerAdapter myAdapter;
    private int oldIndex = 0 ;
    private int currentindex = 0;


    @Override
    protected int setLayout() {
        return R.layout.activity_platform_news;
    }

    /**
     * Does nothing without a stored user id; otherwise it shows a loading toast that setPlatData
     * or HttpDataCallBack.onFailure dismisses.
     */
    private void initData() {
        String id = ShareUtils.getString(getApplicationContext(), Global.USER_ID, null);
        LogUtils.MyAllLogE("///获取总的平台信息/id:"+id);
        if (!TextUtils.isEmpty(id)){
            String url = "https://api.service.example/customer/v3/message/messageSum?userId="+id;
            LogUtils.MyAllLogE("///获取总的平台信息/url:"+url);
            ToastUtils.showLoadingToast(this);

            OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(this);
            okHttpUtils.get(url, new HttpDataCallBack(),true);
        }


    }

    /**
     * Parses the BaseBean envelope, and only when its result is "success" parses the body as
     * PlatformNewsBean to drive the three badges; any other result shows the server message.
     */
    public void setPlatData(String result) {
        LogUtils.MyAllLogE("//获取总的平台信息....onResponse："+result);
        ToastUtils.dismissLoadingToast();
        BaseBean serviceBean = JSONObject.parseObject(result, BaseBean.class);
        String resultStr = serviceBean.getResult();
        String message = serviceBean.getMessage();
        if (resultStr.equals("success")){
            String body = serviceBean.getBody();
            PlatformNewsBean platformNewsBean = JSONObject.parseObject(body, PlatformNewsBean.class);
            Integer notOrder = platformNewsBean.getOrderSum();
            Integer notInform = platformNewsBean.getInformMessageSum();
            Integer notActivity = platformNewsBean.getActivitySum();
            platformNewsBean.getMessageSum();
            Integer notInformMessage = platformNewsBean.getNotInformMessage();//1系统通知未读 0已读
            Integer notActi = platformNewsBean.getNotActivity();//1活动消息未读 0已读

            // The order badge is a dot only, shown for a positive count; a null or non-positive
            // count hides it.
            if (notOrder != null) {
                if (notOrder > 0) {
                    iv_news_red.setVisibility(View.VISIBLE);
                } else {
                    iv_news_red.setVisibility(View.GONE);
                }
            } else {
                iv_news_red.setVisibility(View.GONE);
            }


            // A positive notice count is shown as a number and the dot is hidden. A zero count
            // falls back to the unread flag. Example: notInform 3 shows "3"; notInform 0 with
            // notInformMessage 1 shows only the dot.
            if (notInform != null) {
                if (notInform > 0) {//有通知数字
                    iv_notice_red.setVisibility(View.GONE);
                    tv_notice_red_number.setVisibility(View.VISIBLE);
                    tv_notice_red_number.setText(""+notInform);
                } else {
                    if (notInformMessage > 0) {
                        tv_notice_red_number.setVisibility(View.GONE);
                        iv_notice_red.setVisibility(View.VISIBLE);
                    } else {
                        tv_notice_red_number.setVisibility(View.GONE);
                        iv_notice_red.setVisibility(View.GONE);
                    }
                }
            } else {
                tv_notice_red_number.setVisibility(View.GONE);
                iv_notice_red.setVisibility(View.GONE);
            }


            // The activity badge follows the same rule as notices: number first, then the unread
            // flag notActi, otherwise both are hidden.
            if (notActivity != null) {
                if (notActivity > 0) {
                    tv_huodong_red_number.setVisibility(View.VISIBLE);
                    tv_huodong_red_number.setText(""+notActivity);
                    iv_huodong_red.setVisibility(View.GONE);
                } else {
                    if (notActi > 0) {
                        tv_huodong_red_number.setVisibility(View.GONE);
                        iv_huodong_red.setVisibility(View.VISIBLE);
                    } else {
                        iv_huodong_red.setVisibility(View.GONE);
                        tv_huodong_red_number.setVisibility(View.GONE);
                    }
                }
            } else {
                tv_huodong_red_number.setVisibility(View.GONE);
                iv_huodong_red.setVisibility(View.GONE);
            }
        }else {
            ToastUtils.showDialogToast(this,message);
        }
    }


    @Override
    protected void initView() {
        super.initView();
        setTabTitleText("平台消息");

        TextView tv_news_dindan = (TextView) findViewById(R.id.tv_news_dindan);
        TextView tv_news_tongzhi = (TextView) findViewById(R.id.tv_news_tongzhi);
        TextView tv_news_huodong = (TextView) findViewById(R.id.tv_news_huodong);
        iv_news_red = (ImageView) findViewById(R.id.iv_news_red);
        iv_notice_red = (ImageView) findViewById(R.id.iv_notice_red);
        iv_huodong_red = (ImageView) findViewById(R.id.iv_huodong_red);

        rl_news_dindan = (RelativeLayout) findViewById(R.id.rl_news_dindan);
        rl_news_tongzhi = (RelativeLayout) findViewById(R.id.rl_news_tongzhi);
        rl_news_huodong = (RelativeLayout) findViewById(R.id.rl_news_huodong);

        tv_news_red_number = (TextView) findViewById(R.id.tv_news_red_number);
        tv_notice_red_number = (TextView) findViewById(R.id.tv_notice_red_number);
        tv_huodong_red_number = (TextView) findViewById(R.id.tv_huodong_red_number);

        xiahuaxian = (LinearLayout) findViewById(R.id.xiahuaxian);
        //获取索引值
        indexArray = new int[]{R.id.tv_news_dindan,
                R.id.tv_news_tongzhi,
                R.id.tv_news_huodong};
        shuxian = (ImageView) findViewById(R.id.imagview);
        vPager = (MyViewPager) findViewById(R.id.vPager);

        rl_news_dindan.setOnClickListener(this);
        rl_news_tongzhi.setOnClickListener(this);
        rl_news_huodong.setOnClickListener(this);


        FragmentManager fragManage= getSupportFragmentManager();
        // List order defines pages 0 to 2, and it must match indexArray and the positions used in
        // onClick.
        mFragList.add(OrderNewsFragment.newInstance());//订单消息
        mFragList.add(NoticeFragment.newInstance());//通知
        mFragList.add(ActionMessageFragment.newInstance());//活动消息
        myAdapter = new MyPagerAdapter(fragManage, mFragList, this);
        vPager.setAdapter(myAdapter);
        // A limit of 3 keeps all three message fragments alive while switching.
        vPager.setOffscreenPageLimit(3);
        vPager.setCurrentItem(0);
        vPager.setPageMargin(0);
        MyOnPageChangeListener paListener = new MyOnPageChangeListener();
        // The listener is attached after the initial setCurrentItem(0), so start-up does not send
        // a read request.
        vPager.setOnPageChangeListener(paListener);
        // At start, start and offSet are both 0, so this first animation leaves the underline at x
        // = 0.
        moveLine();
        setXiaHuXian();

    }

    @Override
    protected void initDatas() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.MyAllLogE("//....onResume 平台消息 PlatformNewsActivity");
        Global.WALLET_DETAILS = false;
        initData();
    }
    /**
     * Holds the x position where the last underline animation ended, so the next one starts from
     * there.
     */
    private int start = 0;//横线开始
    // 移动横条到新的位置
    private int moveLine() {

        int k = indexArray.length;
        Animation animation = new TranslateAnimation(start, offSet * currentindex, 0, 0);
        animation.setFillAfter(true);// true:图片停在动画结束位置
        animation.setDuration(200);//动画片的时间
        xiahuaxian.startAnimation(animation);
        start = offSet * currentindex;
        return currentindex;
    }

    // 下横线的设置
    private void setXiaHuXian() {
        // Width for each tab is the screen width minus 40dp, divided by three. Example: a 1080 px
        // screen where 40dp is 120 px gives 960 / 3 = 320 px for the underline width and for
        // offSet2.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenW = dm.widthPixels;//获取分辨率宽度
        int mPadding = DensityUtil.dip2px(this, 40);
        screenW = screenW - mPadding;
        // 设置下划线的宽度
        ViewGroup.LayoutParams lp = shuxian.getLayoutParams();
        lp.width = screenW / 3;
        offSet2 = screenW / 3;
        LogUtils.MyAllLogE("offSet:"+offSet);

        Matrix matrix = new Matrix();
        matrix.postTranslate(offSet, 0);
        // 设置动画初始位置
    }


    @Override
    public void onClick(View v) {

        // Header taps switch pages without animation; onPageSelected then does the recolouring,
        // the underline move and the read request. Tapping the page already shown does not trigger
        // onPageSelected.
        switch (v.getId()) {
            case R.id.rl_news_dindan:
                vPager.setCurrentItem(0, false);
                break;
            case R.id.rl_news_tongzhi:
                vPager.setCurrentItem(1, false);
                break;
            case R.id.rl_news_huodong:
                vPager.setCurrentItem(2, false);
                break;


            // Back arrow of the shared title bar closes the screen.
            case R.id.alltitle_backTo:
                finish();
                break;
            default:
                break;
        }
    }

    class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            // The order here matters: setReadHttp is called with flagPre before it is updated, so
            // the page being left is the one marked read. Example: going from page 0 to page 1
            // sends flag 1, sets previousPos to 1, and sets flagPre and currentPos to 2.
            setTitleBar(position);

            currentindex = position;
            setTitleBar(currentindex);
            oldIndex = currentindex;
            // Loads the computed tab width so moveLine uses real offsets from the first page
            // change onward.
            offSet = offSet2;
            moveLine();
            LogUtils.MyAllLogE("///平台消息。。onPageSelected....arg0:"+position);
            setReadHttp(flagPre);
            Global.previousPos = flagPre;
            flagPre = position + 1;
            Global.currentPos = flagPre;
        }
    }

    /**
     * The selected header gets colour h and the others get colour b, matched by index in
     * indexArray.
     */
    public void setTitleBar(int p) {
        for (int i = 0; i < indexArray.length; i++) {
            TextView text = (TextView) findViewById(indexArray[i]);
            if (i == p) {
                text.setTextColor(getResources().getColor(R.color.h));
            } else {
                text.setTextColor(getResources().getColor(R.color.b));
            }
        }
    }
    /*设置是否已读
         */
    public void setReadHttp(int currentItem) {
        String id = ShareUtils.getString(getApplicationContext(), Global.USER_ID, null);
        LogUtils.MyAllLogE("//..id:"+id);

            String url = "https://api.service.example/customer/v3/message/updateCusIsRead?userId="+id+"&flag="+currentItem;
            LogUtils.MyAllLogE("//平台已读的rul:"+url);
            AsyncHttpClient client=new AsyncHttpClient();
            // Allows up to 60 seconds to connect.
            client.setConnectTimeout(60 * 1000);
            client.get(com.ellara.backend.Backend.url(url), new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int errorNo, Header[] arg1, byte[] response) {
                    String str = new String(response);
                    LogUtils.MyAllLogE("//已读的str:"+str);
                }

                @Override
                public void onFailure(int errorNo, Header[] arg1, byte[] arg2, Throwable arg3) {
                    LogUtils.MyAllLogE("//已读的onFailure:");
                }
            });
    }

    @Override
    protected void onDestroy() {
        // Marks the page still shown on exit as read, since onPageSelected only sends requests for
        // pages being left.
        super.onDestroy();
        LogUtils.MyAllLogE("//已读的stronDestroy:");
        setReadHttp(flagPre);
    }



    /**
     * On success, the response's toString() text goes to setPlatData; on failure the loading toast
     * is only dismissed and the badges keep their current state.
     */
    private class HttpDataCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object data) {
            String response = data.toString();
            setPlatData(response);

        }

        @Override
        public void onFailure(String errorMsg) {
            ToastUtils.dismissLoadingToast();
        }
    }
}
