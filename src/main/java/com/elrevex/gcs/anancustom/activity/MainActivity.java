/*
 * Hosts the app's main screen. A bottom bar of tappable layouts and radio buttons swaps one
 * fragment at a time into a single container, and initImage restyles the three icon-and-label tabs
 * to mark the chosen one. The current tab is kept in tabId ("1" home, "2" order, "3" news, "4"
 * mine), so a repeat tap does not rebuild the fragment, and each switch also writes
 * Global.ORDER_KIND. On setup it registers with the Tencent XG push service, binds the stored
 * phone number and, once both succeed, uploads the device token to the server. A granted camera
 * permission opens the QR scanner, and a successful scan is forwarded to FaultActivity.
 */
package com.elrevex.gcs.anancustom.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.Fault.FaultActivity;
import com.elrevex.gcs.anancustom.bean.MainPageBean;
import com.elrevex.gcs.anancustom.bean.minel.ActivityEntry;
import com.elrevex.gcs.anancustom.fragment.HomeFragment;
import com.elrevex.gcs.anancustom.fragment.MineFragment;
import com.elrevex.gcs.anancustom.fragment.NewsFragment;
import com.elrevex.gcs.anancustom.fragment.OrderFragment;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.utils.ActivityCollector;
import com.elrevex.gcs.anancustom.utils.DoubleClickExitHelper;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.NetUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.elrevex.gcs.anancustom.zxing.activity.CaptureActivity;
import com.hyphenate.EMMessageListener;
import com.eldabex.util.FSSCallbackListener;
import com.eldabex.util.MyUtils;
import com.eldabex.util.OkHttpUtils;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AbsBaseActivity implements View.OnClickListener {
    /**
     * Request code the scanner is started with; onActivityResult handles only results carrying
     * this value.
     */
    private static final int REQUEST_CODE = 100;
    private static final int CAMERA_PERMISSION = 102;
    private Fragment mCurrentFragment;
    private FragmentManager mFragmentManager;
    private RadioButton mRbHome;
    private RadioButton mRbOrder;
    private RadioButton mRbNews;
    private RadioButton mRbMine;
    private RelativeLayout ll_bottom;
    private ImageView iv_main_market, iv_main_order, iv_main_person;
    private TextView tv_main_market, tv_main_order, tv_main_person, tv_setting_number;
    /**
     * Tab titles indexed 0 home, 1 order, 2 news, 3 mine, one less than the tabId value of the
     * same tab.
     */
    private String[] mTitle = {"神行云兽服务", "订单", "消息", "我的"};
    /**
     * Current tab, "1" to "4". It starts at "1" because initDatas shows the home fragment first,
     * and onClick compares against it to skip rebuilding the fragment already on screen.
     */
    private String tabId = "1";
    private String helpPage = "ORDER_ALL";
    private DoubleClickExitHelper doubleClick = new DoubleClickExitHelper(this);
    private TextView tv_news_number;
    private String versionName;
    private PopupWindow mPopupWindow;
    private ActivityEntry mActivityEntry;
    private EMMessageListener emMessageListener;
    /**
     * mImgIdList, mImageList, mTvList and strList are parallel lists of three entries in the same
     * order (market, order, person). initImage walks them by index, so they must be filled
     * together in initView.
     */
    private ArrayList<ImageView> mImageList = new ArrayList<>();
    private ArrayList<Integer> mImgIdList = new ArrayList<>();
    private ArrayList<TextView> mTvList = new ArrayList<>();
    private ArrayList<String> strList = new ArrayList<>();
    private LinearLayout ll_main_market;
    private LinearLayout ll_main_order;
    private LinearLayout ll_main_person;
    private LinearLayout ll_main_message;
    private ImageView iv_main_message;
    private TextView tv_main_message;
    private AlertDialog dialog;


    /**
     * Optional server-supplied look for the bottom tabs, read by position in initImage: entry i
     * styles tab i, and a shorter list leaves later tabs with no bean.
     */
    List<MainPageBean> savelist = new ArrayList<>();

    //        0:首页     1:服务     2:我的
    private int[] mSelectIcons = {R.mipmap.home_selected, R.mipmap.order_selected, R.mipmap.personcenter1};
    /**
     * Both icon arrays are indexed like mImgIdList, so entry i is the selected or unselected icon
     * for tab i.
     */
    private int[] mUnSelectIcons = {R.mipmap.home_normal, R.mipmap.order_normal, R.mipmap.personcenter2};


    @Override
    protected int setLayout() {
        return R.layout.activity_main_new;
    }

    @Override
    protected void initDatas() {
        ActivityCollector.addActivity(this);


        // Set to 1 while this screen is up; the back key in onKeyDown resets it to -1.
        Global.XG_BY_MAIN = 1;

        // initListener uses the radio buttons found in initView, so initView must already have run
        // or these calls hit null references.
        initListener();

        mFragmentManager = getSupportFragmentManager();
        // Home is the first tab shown, matching tabId's initial "1" and the home icon selected
        // just below.
        showFragment(HomeFragment.newInstance(this), mTitle[0]);

        Global.ORDER_KIND = -1;

        initImage(R.id.iv_main_market);

        xgRegister();

    }

    @Override
    protected void onResume() {
        super.onResume();

        LogUtils.MyAllLogE("//...main 我的天哪tabId:" + tabId);

        // Global.DEMANDCOMPLETE is a one-shot request to land on the order tab when this screen
        // resumes. It is cleared right away so later resumes stay on whatever tab the user chose.
        if (Global.DEMANDCOMPLETE) {
            // 显示订单
            showFragment(OrderFragment.newInstance(this), mTitle[1]);
            Global.AUDITINGFLAG = true;
            tabId = "2";
            Global.ORDER_KIND = 0;
            Global.DEMANDCOMPLETE = false;
            // Radio buttons are checked by hand because this switch does not go through onClick;
            // the news button is left as it was.
            mRbHome.setChecked(false);
            mRbOrder.setChecked(true);
            mRbMine.setChecked(false);
            initImage(R.id.iv_main_order);
        }


    }


    @Override
    protected void initView() {
        mRbHome = (RadioButton) findViewById(R.id.rb_home);
        mRbOrder = (RadioButton) findViewById(R.id.rb_order);
        mRbNews = (RadioButton) findViewById(R.id.rb_news);
        mRbMine = (RadioButton) findViewById(R.id.rb_mine);
        ll_bottom = (RelativeLayout) findViewById(R.id.ll_bottom);
        tv_setting_number = (TextView) findViewById(R.id.tv_setting_number);
        tv_news_number = (TextView) findViewById(R.id.tv_news_number);
        NewsFragment.newInstance(this, tv_news_number);

        // 底部
        iv_main_market = (ImageView) findViewById(R.id.iv_main_market);
        iv_main_order = (ImageView) findViewById(R.id.iv_main_order);
        iv_main_person = (ImageView) findViewById(R.id.iv_main_person);
        tv_main_market = (TextView) findViewById(R.id.tv_main_market);
        tv_main_order = (TextView) findViewById(R.id.tv_main_order);
        tv_main_person = (TextView) findViewById(R.id.tv_main_person);

        // Each list is cleared before filling so it holds exactly these three entries even if
        // initView runs again, keeping the index match in initImage.
        mTvList.clear();
        mTvList.add(tv_main_market);
        mTvList.add(tv_main_order);
        mTvList.add(tv_main_person);

        strList.clear();
        strList.add("首页");
        strList.add("我的工单");
        strList.add("个人中心");


        ll_main_market = (LinearLayout) findViewById(R.id.ll_main_market);
        ll_main_order = (LinearLayout) findViewById(R.id.ll_main_order);
        ll_main_person = (LinearLayout) findViewById(R.id.ll_main_person);

        ll_main_message = (LinearLayout) findViewById(R.id.ll_main_message);
        ll_main_market.setOnClickListener(this);
        ll_main_order.setOnClickListener(this);
        ll_main_message.setOnClickListener(this);
        ll_main_person.setOnClickListener(this);


        // These are the ids initImage compares its argument against; iv_main_message is not among
        // them.
        mImgIdList.clear();
        mImgIdList.add(R.id.iv_main_market);
        mImgIdList.add(R.id.iv_main_order);
        mImgIdList.add(R.id.iv_main_person);


        mImageList.clear();
        mImageList.add(iv_main_market);
        mImageList.add(iv_main_order);
        mImageList.add(iv_main_person);
    }

    public void initListener() {
        mRbHome.setOnClickListener(this);
        mRbOrder.setOnClickListener(this);
        mRbNews.setOnClickListener(this);
        mRbMine.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {


        // Two sets of controls lead to the same four tabs. The ll_main_* layouts also restyle the
        // bottom bar through initImage, while the rb_* radio buttons only switch the fragment and
        // update tabId and ORDER_KIND.
        switch (v.getId()) {
            case R.id.ll_main_market:
                // 首页

                if (TextUtils.isEmpty(tabId) || !tabId.equals("1")) {
                    showFragment(HomeFragment.newInstance(this), mTitle[0]);
                }
                Global.ORDER_KIND = -1;

                tabId = "1";

                initImage(R.id.iv_main_market);
                break;

            case R.id.ll_main_order:
                // 订单

                if (TextUtils.isEmpty(tabId) || !tabId.equals("2")) {
                    showFragment(OrderFragment.newInstance(this), mTitle[1]);
                }
                tabId = "2";
                // The order tab is the only one that sets ORDER_KIND to 0; every other tab sets it
                // to -1.
                Global.ORDER_KIND = 0;

                initImage(R.id.iv_main_order);
                break;

            case R.id.ll_main_message:
                // 消息

                if (TextUtils.isEmpty(tabId) || !tabId.equals("3")) {

                    NewsFragment newsFragment = NewsFragment.newInstance(this, tv_news_number);
                    // The static reload flag is raised before showFragment commits the transaction
                    // that adds the new NewsFragment.
                    NewsFragment.reload = true;
                    showFragment(newsFragment, mTitle[2]);
                }
                tabId = "3";
                Global.ORDER_KIND = -1;

                // iv_main_message is not in mImgIdList, so this call draws all three listed tabs
                // as unselected.
                initImage(R.id.iv_main_message);
                break;

            case R.id.ll_main_person:
                // 我的
                if (TextUtils.isEmpty(tabId) || !tabId.equals("4")) {
                    showFragment(MineFragment.newInstance(MainActivity.this, tv_setting_number), mTitle[3]);
                }
                Global.ORDER_KIND = -1;

                tabId = "4";

                initImage(R.id.iv_main_person);
                break;

            case R.id.rb_home:
                if (TextUtils.isEmpty(tabId) || !tabId.equals("1")) {
                    showFragment(HomeFragment.newInstance(this), mTitle[0]);
                }
                Global.ORDER_KIND = -1;
                tabId = "1";
                break;

            case R.id.rb_mine:
                if (TextUtils.isEmpty(tabId) || !tabId.equals("4")) {
                    showFragment(MineFragment.newInstance(this, tv_setting_number), mTitle[3]);
                }
                Global.ORDER_KIND = -1;
                tabId = "4";
                break;

            case R.id.rb_news:
                if (TextUtils.isEmpty(tabId) || !tabId.equals("3")) {
                    NewsFragment newsFragment = NewsFragment.newInstance(this, tv_news_number);
                    NewsFragment.reload = true;
                    showFragment(newsFragment, mTitle[2]);
                }
                tabId = "3";
                Global.ORDER_KIND = -1;
                break;

            case R.id.rb_order:
                if (TextUtils.isEmpty(tabId) || !tabId.equals("2")) {
                    showFragment(OrderFragment.newInstance(this), mTitle[1]);
                }
                tabId = "2";
                Global.ORDER_KIND = 0;
                break;

            default:
                break;
        }

    }



    /**
     * Restyles the three bottom tabs so only the one whose image id equals imageId looks selected.
     * On the default path, initImage(R.id.iv_main_order) gives index 1 the h_main_color text and
     * the order_selected icon, and gives indexes 0 and 2 the c colour and their normal icons.
     */
    private void initImage(int imageId) {
        // A stored CODEID of zero or below, or none at all (default -1), selects the built-in
        // icons and labels. A positive value hands styling to setBottomView with the matching
        // savelist entry.
        Integer codeId = ShareUtils.getInt(this, Global.CODEID, -1);

        for (int index = 0; index < mImgIdList.size(); index++) {
            Integer imgId = mImgIdList.get(index);
            ImageView imgView = mImageList.get(index);
            TextView tvView = mTvList.get(index);
            String strName = strList.get(index);

            // Stays null when savelist has fewer than index+1 entries. setBottomView then changes
            // nothing, leaving the colour just set along with the previous icon and label.
            MainPageBean mBean = null;
            if (savelist.size() > index) {
                mBean = savelist.get(index);
            }

            if (imageId == imgId) {
                // 选中
                tvView.setTextColor(getResources().getColor(R.color.h_main_color));
                if (codeId != null && codeId <= 0) {
                    setDefaultImage("", imgView, mSelectIcons[index]);
                    tvView.setText(strName);
                } else {
                    setBottomView(imgView, mSelectIcons[index], tvView, strName, true, mBean);
                }
            } else {
                // 未选中
                tvView.setTextColor(getResources().getColor(R.color.c));
                if (codeId != null && codeId <= 0) {
                    setDefaultImage("", imgView, mUnSelectIcons[index]);
                    tvView.setText(strName);
                } else {
                    setBottomView(imgView, mUnSelectIcons[index], tvView, strName, false, mBean);
                }
            }
        }


    }

    /**
     * Applies a server-supplied look to one tab when mBean is present: the highlight image and
     * word tone if selected, the plain ones otherwise. The image falls back to defaultImgId when
     * the URL is empty or Glide fails to load it, and the label falls back to strName when the
     * bean has no location name.
     */
    public void setBottomView(ImageView imgView,
                              int defaultImgId, TextView tvView, String strName,
                              boolean flagSelect, MainPageBean mBean) {

        if (mBean != null) {
            // 下载图片

            String ImgUrl = "";
            String wordT = "";
            if (flagSelect) {
                // 选中
                ImgUrl = mBean.getHighlightImgUrl();
                wordT = mBean.getHighlightWordTone();
            } else {
                // 未选中
                ImgUrl = mBean.getImgUrl();
                wordT = mBean.getWordTone();
            }

            if (!TextUtils.isEmpty(ImgUrl)) {
                Glide.with(this).load(ImgUrl).error(defaultImgId).into(imgView);
            } else {
                imgView.setImageResource(defaultImgId);
            }

            String locationName = mBean.getLocationName();
            if (!TextUtils.isEmpty(locationName)) {
                tvView.setText(locationName);
            } else {
                tvView.setText(strName);
            }


            // The colour changes only when a tone string exists; an empty one keeps the colour
            // initImage set. A tone that MyUtils.setParseColor returns as null or -1 falls back to
            // the default selected or unselected colour.
            if (!TextUtils.isEmpty(wordT)) {
                Integer tvColor = MyUtils.setParseColor(wordT);
                if (tvColor != null && tvColor != -1) {
                    tvView.setTextColor(tvColor);
                } else {
                    if (flagSelect) {
                        tvView.setTextColor(getResources().getColor(R.color.h_main_color));
                    } else {
                        tvView.setTextColor(getResources().getColor(R.color.c));
                    }
                }
            }

        }

    }

    /**
     * Loads path through Glide into imgView, showing defaultImgId if the load fails.
     */
    public void setDefaultImage(String path, ImageView imgView, int defaultImgId) {
        Glide.with(this).load(path).error(defaultImgId).into(imgView);
    }

    public void setDefaultImage(ImageView imgView, int icon) {
        imgView.setImageResource(icon);
    }

    /**
     * Swaps the given fragment into fragmentContainer, replacing whatever was there, and records
     * it as mCurrentFragment. A null fragment leaves both the screen and the field unchanged.
     */
    private void showFragment(Fragment fragment, String title) {
        if (fragment == null) {
            return;
        }
        FragmentTransaction ft = mFragmentManager.beginTransaction();

        ft.replace(R.id.fragmentContainer, fragment);
        ft.commit();
        mCurrentFragment = fragment;
    }


    @Override
    protected void onPause() {
        super.onPause();
        XGPushManager.onActivityStoped(this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // The back key clears XG_BY_MAIN and lets DoubleClickExitHelper decide whether this press
        // exits, passing its return value up. Other keys get the default handling.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            Global.XG_BY_MAIN = -1;
            return doubleClick.onKeyDown(keyCode, keyEvent);
        }
        return super.onKeyDown(keyCode, keyEvent);
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogUtils.MyAllLogE(".....activity....main");

        // REQUEST_CODE is the code the camera scan is started with in onRequestPermissionsResult.
        if (requestCode == REQUEST_CODE) {
            super.onActivityResult(requestCode, resultCode, data);

            // A null intent or null extras ends handling without any message.
            if (data != null) {
                Bundle bun = data.getExtras();
                if (bun == null) {
                    return;
                }
                // RESULTTYPE 1000001 forwards the whole extras bundle, including RESULT, to
                // FaultActivity, and 1000000 shows a failure toast. Any other value does nothing.
                if (bun.getInt("RESULTTYPE") == 1000001) {
                    String result = bun.getString("RESULT");
                    LogUtils.MyAllLogE("//...扫描的内容result：" + result);
                    goTo(this, FaultActivity.class, bun);
                } else if (bun.getInt("RESULTTYPE") == 1000000) {
                    ToastUtils.showDialogToast(this, "识别失败");
                }

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The scanner starts only when this request code returns with its first permission
        // granted; an empty or denied result does nothing.
        if (requestCode == CAMERA_PERMISSION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(this, CaptureActivity.class);
            startActivityForResult(intent, REQUEST_CODE);

        }
    }


    // 信鸽注册（必须要注册）
    private void xgRegister() {
        XGPushConfig.enableDebug(this, false);
        LogUtils.MyAllLogE("//信鸽xgRegister....来注册");
        // The callbacks chain. Registration success stores the device token and binds the account
        // to the stored phone number, and only a successful bind uploads the token. A failure at
        // either step ends the chain with no retry.
        XGPushManager.registerPush(this, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.e("TPush", "注册成功，设备token为：" + data);


                final String deviceToken = data.toString();
                // Saved under Global.DEVICE_TOKEN before binding, so the token is kept even if the
                // bind or the upload later fails.
                ShareUtils.setString(MainActivity.this, Global.DEVICE_TOKEN, deviceToken);

                XGPushManager.bindAccount(MainActivity.this,
                        ShareUtils.getString(MainActivity.this, Global.PHONENUMBER, null), new XGIOperateCallback() {
                            @Override
                            public void onSuccess(Object bindData, int bindFlag) {
                                LogUtils.MyAllLogE("//信鸽bind....:" + bindData.toString());

                                sendDeviceToken(ShareUtils.getString(MainActivity.this, Global.PHONENUMBER, null), deviceToken);
                            }

                            @Override
                            public void onFail(Object o, int i, String s) {

                            }
                        });

            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.e("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
            }
        });

    }

    /**
     * Sends the phone number, device token and Global.ACCESSID as request parameters through
     * OkHttpUtils. With no network it shows the net_error toast and returns. With no stored
     * access_token it returns without a message, so no request goes out until a token exists.
     */
    private void sendDeviceToken(String phoneNumber, String deviceToken) {
        LogUtils.MyAllLogE("//...信鸽、、、、getDeviceToken" + deviceToken);
        String accessToken = ShareUtils.getString(MainActivity.this, "access_token", null);
        if (!NetUtils.isOpenNetwork(MainActivity.this)) {
            ToastUtils.showDialogToast(MainActivity.this, R.string.net_error);
            return;
        }

        if (TextUtils.isEmpty(accessToken)) {
            return;
        }
        OkHttpUtils client = OkHttpUtils.getInstance(this);
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("phonenumber", phoneNumber);
        paramMap.put("deviceToken", deviceToken);
        paramMap.put("accessId", Global.ACCESSID);
        client.get("https://api.service.example/server/xgPush/getDeviceToken",
                paramMap,
                new MainActivity.DeviceTokenCallBack(), true);
    }

    /**
     * Handles the upload reply: the body is logged and parsed as JSON, a parse error only prints
     * its stack trace, and a failure only logs the message.
     */
    private class DeviceTokenCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object data) {

            String jsonString = data.toString();
            LogUtils.MyAllLogE("信鸽注册。。。" + jsonString);
            try {
                JSONObject jsonObject = new JSONObject(jsonString);

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

        @Override
        public void onFailure(String message) {

            LogUtils.MyAllLogE("信鸽注册。。。onFailure" + message);
        }

    }

}
