package com.eldabex.act;

import com.elrevex.gcs.anancustom.activity.LoginActivity;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.util.LogUtils;
import com.ellara.R;
import com.eldabex.SZApplication;
import com.eldabex.beans.CustomerMessageBean;
import com.eldabex.beans.InterfaceUrlBean;
import com.eldabex.beans.LoginBean;
import com.eldabex.beans.SelectCityProvinceBean;
import com.eldabex.beans.VersionBean;
import com.eldabex.fragment.AllOrderFragment;
import com.eldabex.fragment.HomeFragment;
import com.eldabex.fragment.MyFragmentSecond;
import com.eldabex.fragment.NoticeFragment;
import com.eldabex.util.ConstantUrl;
import com.eldabex.util.MyActivityCollector;
import com.eldabex.util.MyLogUtils;
import com.eldabex.util.UtilBeanToPreference;
import com.eldabex.util.update.DownloadService;
import com.umeng.socialize.UMShareAPI;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.NetCallback;
import com.fenvetia.frame.NormalUtils;
import com.fenvetia.frame.PreferencesUtils;
import com.fenvetia.frame.UtilHttp;

import java.util.List;

/**
 * 首页
 */

public class SZHomeActivity extends BaseActivity {

    private static FragmentManager fm;

    private ImageView introduce1_tv, introduce2_tv, introduce3_tv, introduce4_tv, home_footbar_home_iv, home_footbar_my_iv,
            newback_iv;
    private View cityview, home_footbar_layout_home, home_footbar_layout_my, home_footbar_layout_order,
            home_footbar_layout_notice;
    private LinearLayout fragmentRoot, nologin_layout, home_footbar_layout;
    private LinearLayout ll_home_footbar_need;
    private HomeFragment homeFragment;
    private MyFragmentSecond myFragmentSecond;
    private AllOrderFragment orderFragment;
    private NoticeFragment noticeFragment;
    private TextView tv_home_footbar_home, tv_home_footbar_notice, title_right_message;
    private TextView tv_home_footbar_order;
    private TextView tv_home_footbar_my, tv_title_share, tv_home_currentcity;
    private ImageView home_footbar_order_iv, home_footbar_notice_iv;
    private CustomerMessageBean customermessagebean;
    private boolean isNet;
    private LocationManager lm;
    private ListView spinner_sroll_listviewprovince;
    private ListView spinner_sroll_listviewcity;
    private String latitude;
    private String longitude;
    private String messageNum;
    private long exitTime = 0;
    private SelectCityProvinceBean selectedProvinceBean = null;
    private String province_id = "";
    private String city_id = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityCollector.addActivity(this);
        setContentView(R.layout.activity_szhome_new);

        // 初始化footbar控件
        home_footbar_layout_home = findViewById(R.id.home_footbar_layout_home);
        home_footbar_home_iv = (ImageView) findViewById(R.id.home_footbar_home_iv);
        home_footbar_layout_my = findViewById(R.id.home_footbar_layout_my);
        home_footbar_my_iv = (ImageView) findViewById(R.id.home_footbar_my_iv);
        home_footbar_notice_iv = (ImageView) findViewById(R.id.home_footbar_notice_iv);
        tv_home_footbar_notice = (TextView) findViewById(R.id.tv_home_footbar_notice);
        home_footbar_layout_order = findViewById(R.id.home_footbar_layout_order);
        home_footbar_order_iv = (ImageView) findViewById(R.id.home_footbar_order_iv);
        title_right_message = (TextView) findViewById(R.id.title_right_message);// 首页右侧信息栏上是否显示消息的标识
        // 初始化引导图控件
        introduce1_tv = (ImageView) findViewById(R.id.introduce1_tv);
        introduce2_tv = (ImageView) findViewById(R.id.introduce2_tv);
        introduce3_tv = (ImageView) findViewById(R.id.introduce3_tv);
        introduce4_tv = (ImageView) findViewById(R.id.introduce4_tv);
        fragmentRoot = (LinearLayout) findViewById(R.id.fragmentRoot);
        home_footbar_layout = (LinearLayout) findViewById(R.id.home_footbar_layout);
        nologin_layout = (LinearLayout) findViewById(R.id.nologin_layout);
        tv_title_share = (TextView) findViewById(R.id.tv_title_share);// 分享
        tv_home_footbar_home = (TextView) findViewById(R.id.tv_home_footbar_home);
        tv_home_footbar_order = (TextView) findViewById(R.id.tv_home_footbar_order);
        tv_home_footbar_my = (TextView) findViewById(R.id.tv_home_footbar_my);
        ll_home_footbar_need = (LinearLayout) findViewById(R.id.ll_home_footbar_need);//需求
        home_footbar_layout_notice = findViewById(R.id.home_footbar_layout_notice);
        // 跳转到消息页
        newback_iv = (ImageView) findViewById(R.id.newback_iv);
        newback_iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                title_messageClick(newback_iv);
            }
        });
        // 分享
        TextView tv_title_share = (TextView) findViewById(R.id.tv_title_share);
        tv_title_share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tv_title_share_Click(v);
            }
        });
        // 第一张引导图，点击使其消失
        ImageView introduce1_tv = (ImageView) findViewById(R.id.introduce1_tv);
        introduce1_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                introduce1_tvClick(v);
            }
        });
        // 第二张引导图，点击使其消失
        ImageView introduce2_tv = (ImageView) findViewById(R.id.introduce2_tv);
        introduce2_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                introduce2_tvClick(v);
            }
        });
        // 第三张引导图，点击使其消失
        ImageView introduce3_tv = (ImageView) findViewById(R.id.introduce3_tv);
        introduce3_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                introduce3_tvClick(v);
            }
        });
        // 第四张引导图，点击使其消失
        ImageView introduce4_tv = (ImageView) findViewById(R.id.introduce4_tv);
        introduce4_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                introduce4_tvClick(v);
            }
        });
        // 发需求
        LinearLayout ll_home_footbar_need = (LinearLayout) findViewById(R.id.ll_home_footbar_need);
        ll_home_footbar_need.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                needClick(v);
            }
        });
        // 获取接口地址
        if (ConstantUrl.ENVIRONMENT)
        {
            GetInterfaceUrl();
        }
        // 首次进入
        MyLogUtils.e(MyLogUtils.TAG, "///测试库时关闭，正式库时打开" + "ConstantUrl.ENVIRONMENT:" + ConstantUrl.ENVIRONMENT);
        if (!PreferencesUtils.getBoolean(this, "isIntroduceFirst")) {
            fragmentRoot.setVisibility(View.VISIBLE);
            home_footbar_layout.setVisibility(View.VISIBLE);
        } else {
            fragmentRoot.setVisibility(View.VISIBLE);
            home_footbar_layout.setVisibility(View.VISIBLE);

        }
        // 设置首页左侧城市布置成选中的城市
        if (!NormalUtils.isEmpty(PreferencesUtils.getString(this, "cityname")) && tv_home_currentcity != null) {
            tv_home_currentcity.setText(PreferencesUtils.getString(this, "cityname"));
        }

        // 初始化主页所有fragment页内容
        fm = getSupportFragmentManager();
        homeFragment = (HomeFragment) fm.findFragmentById(R.id.fragment_home);// 主页
        myFragmentSecond = (MyFragmentSecond) fm.findFragmentById(R.id.fragment_my);// 我的
        orderFragment = (AllOrderFragment) fm.findFragmentById(R.id.fragment_order);// 订单
        noticeFragment = (NoticeFragment) fm.findFragmentById(R.id.fragment_notice);// 消息
        initBottom();
        FragmentTransaction ft = fm.beginTransaction();
        ft.hide(myFragmentSecond);
        ft.hide(orderFragment);
        ft.hide(noticeFragment);
        ft.commit();
        lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        isNet = isNetworkAvailable(this);
        if (!isNet) {
            Toast.makeText(this, "网络不给力，请检查网络设置", Toast.LENGTH_LONG).show();
            return;
        }
        if(!ConstantUrl.ENVIRONMENT)
        {
        	versionCheck();
        }

    }

    @Override
    protected void onResume() {

        super.onResume();
        RequestMessage();

    }

    private void tv_title_share_Click(View v) {
        Log.e("TAG", "点击了tv_title_share");

    }

    // 隐藏第一张引导图，显示第二张
    private void introduce1_tvClick(View v) {
        introduce1_tv.setVisibility(View.GONE);
        introduce2_tv.setVisibility(View.VISIBLE);
    }

    // 隐藏第二张引导图，显示第三张
    private void introduce2_tvClick(View v) {
        introduce2_tv.setVisibility(View.GONE);
        introduce3_tv.setVisibility(View.VISIBLE);

    }

    // 隐藏第三张引导图，显示第四张
    private void introduce3_tvClick(View v) {
        introduce3_tv.setVisibility(View.GONE);
        introduce4_tv.setVisibility(View.VISIBLE);

    }

    // 隐藏第四张引导图，显示主页并记录已看过引导
    private void introduce4_tvClick(View v) {
        introduce4_tv.setVisibility(View.GONE);
        fragmentRoot.setVisibility(View.VISIBLE);
        home_footbar_layout.setVisibility(View.VISIBLE);
        PreferencesUtils.putBoolean(this, "isIntroduceFirst", true);
    }

    /**
     * 标题栏右边间图片显示与不显示
     *
     * @param titleString    标题名称
     * @param showLogo       左侧是否显示LOGO
     * @param showRightLogo  右侧是否显示按钮
     * @param showShare      右侧分享是否显示
     */
    private void initTitle(String titleString, boolean showLogo, boolean showRightLogo, boolean showShare) {
        TextView titleText = (TextView) findViewById(R.id.titlebar_text);// title 资源
        titleText.setText(titleString);// title文字

        if (showRightLogo) {
            findViewById(R.id.newback_iv).setVisibility(View.VISIBLE);
            if (messageNum != null && Integer.parseInt(messageNum) > 0) {
                findViewById(R.id.title_right_message).setVisibility(View.VISIBLE);
            }
        } else {
            MyLogUtils.e("TAG", "........else");
            findViewById(R.id.newback_iv).setVisibility(View.GONE);
            findViewById(R.id.title_right_message).setVisibility(View.GONE);
        }

        // 标题栏分享按钮
        if (showShare) {
            tv_title_share.setVisibility(View.VISIBLE);
        } else {
            tv_title_share.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化底部4个按钮的样式显示
     */
    private void initBottom() {
        /*
         * 首页
		 */
        home_footbar_layout_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                home_footbar_home_iv.setImageResource(R.drawable.icon_buttom_main_selected);
                home_footbar_order_iv.setImageResource(R.drawable.icon_buttom_order_unselected);
                home_footbar_my_iv.setImageResource(R.drawable.icon_buttom_my_unselected);
                home_footbar_notice_iv.setImageResource(R.drawable.icon_buttom_notice_unselected);
                tv_home_footbar_home.setTextColor(getResources().getColor(R.color.bottom_btn_blue));
                tv_home_footbar_order.setTextColor(getResources().getColor(R.color.bottom_btn_gray));
                tv_home_footbar_my.setTextColor(getResources().getColor(R.color.bottom_btn_gray));
                tv_home_footbar_notice.setTextColor(getResources().getColor(R.color.bottom_btn_gray));
                FragmentTransaction transaction = fm.beginTransaction();
                if (homeFragment.isHidden()) {
                    transaction.show(homeFragment);
                    transaction.hide(myFragmentSecond);
                    transaction.hide(noticeFragment);
                    transaction.hide(orderFragment);
                    if (!isNetworkAvailable(SZHomeActivity.this)) {
                        Toast.makeText(SZHomeActivity.this, "网络不给力，请检查网络设置", Toast.LENGTH_SHORT).show();
                    }
                }
                transaction.commit();
            }
        });

        /*
         * 我的
		 */
        home_footbar_layout_my.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                home_footbar_home_iv.setImageResource(R.drawable.icon_buttom_main_unselected);
                home_footbar_order_iv.setImageResource(R.drawable.icon_buttom_order_unselected);
                home_footbar_my_iv.setImageResource(R.drawable.icon_buttom_my_selected);
                home_footbar_notice_iv.setImageResource(R.drawable.icon_buttom_notice_unselected);
                tv_home_footbar_home.setTextColor(getResources().getColor(R.color.bottom_btn_gray));
                tv_home_footbar_order.setTextColor(getResources().getColor(R.color.bottom_btn_gray));
                tv_home_footbar_my.setTextColor(getResources().getColor(R.color.bottom_btn_blue));
                tv_home_footbar_notice.setTextColor(getResources().getColor(R.color.bottom_btn_gray));
                FragmentTransaction transaction = fm.beginTransaction();
                if (myFragmentSecond.isHidden()) {
                    transaction.hide(homeFragment);
                    transaction.hide(orderFragment);
                    transaction.hide(noticeFragment);
                    transaction.show(myFragmentSecond);
                    if (!isNetworkAvailable(SZHomeActivity.this)) {
                        Toast.makeText(SZHomeActivity.this, "网络不给力，请检查网络设置", Toast.LENGTH_SHORT).show();
                    }
                }
                transaction.commit();
                myFragmentSecond.setMyBG();
            }
        });
        /*
         * 订单
		 */
        home_footbar_layout_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                home_footbar_home_iv.setImageResource(R.drawable.icon_buttom_main_unselected);
                home_footbar_order_iv.setImageResource(R.drawable.icon_buttom_order_selected);
                home_footbar_my_iv.setImageResource(R.drawable.icon_buttom_my_unselected);
                home_footbar_notice_iv.setImageResource(R.drawable.icon_buttom_notice_unselected);
                tv_home_footbar_home.setTextColor(getResources().getColor(R.color.bottom_btn_gray));
                tv_home_footbar_order.setTextColor(getResources().getColor(R.color.bottom_btn_blue));
                tv_home_footbar_my.setTextColor(getResources().getColor(R.color.bottom_btn_gray));
                tv_home_footbar_notice.setTextColor(getResources().getColor(R.color.bottom_btn_gray));
                FragmentTransaction transaction = fm.beginTransaction();
                if (orderFragment.isHidden()) {
                    transaction.hide(homeFragment);
                    transaction.hide(myFragmentSecond);
                    transaction.hide(noticeFragment);
                    transaction.show(orderFragment);
                    if (!isNetworkAvailable(SZHomeActivity.this)) {
                        Toast.makeText(SZHomeActivity.this, "网络不给力，请检查网络设置", Toast.LENGTH_SHORT).show();
                    }
                }
                transaction.commit();
            }
        });
        /*
         * 消息
		 */
        home_footbar_layout_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home_footbar_home_iv.setImageResource(R.drawable.icon_buttom_main_unselected);
                home_footbar_order_iv.setImageResource(R.drawable.icon_buttom_order_unselected);
                home_footbar_my_iv.setImageResource(R.drawable.icon_buttom_my_unselected);
                home_footbar_notice_iv.setImageResource(R.drawable.icon_buttom_notice_selected);
                tv_home_footbar_notice.setTextColor(getResources().getColor(R.color.bottom_btn_blue));
                tv_home_footbar_home.setTextColor(getResources().getColor(R.color.bottom_btn_gray));
                tv_home_footbar_order.setTextColor(getResources().getColor(R.color.bottom_btn_gray));
                tv_home_footbar_my.setTextColor(getResources().getColor(R.color.bottom_btn_gray));
                FragmentTransaction transaction = fm.beginTransaction();
                if (noticeFragment.isHidden()) {
                    transaction.hide(homeFragment);
                    transaction.hide(myFragmentSecond);
                    transaction.hide(orderFragment);
                    transaction.show(noticeFragment);
                    if (!isNetworkAvailable(SZHomeActivity.this)) {
                        Toast.makeText(SZHomeActivity.this, "网络不给力，请检查网络设置", Toast.LENGTH_SHORT).show();
                    }
                }
                transaction.commit();
            }
        });
    }

    //	needClick
    private void needClick(View v) {
        Intent intent = new Intent(SZHomeActivity.this, NeedDescribe.class);
        startActivity(intent);
        MyLogUtils.e("TAG", "....点击了发需求");
    }

    // title_message Click
    private void title_messageClick(View v) {
        LoginBean loginbean = UtilBeanToPreference.getBeanFromPreferences(SZHomeActivity.this,
                PreferencesUtils.PREFERENCE_KEY_LOGIN);
        if (loginbean == null) {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setClass(this, CustomerMessageActivity.class);
            intent.putExtra("customermessage", customermessagebean);
            startActivity(intent);
        }
    }

    /**
     * 获取版本比较后台版本
     */
    private void versionCheck() {

        RequestParams params = new RequestParams();
        params.addBodyParameter("fun", "VERSION");
        params.addBodyParameter("device_type", "1");
        params.addBodyParameter("app_type", "1");

        java.lang.reflect.Type type = new TypeToken<List<VersionBean>>() {
        }.getType();

        UtilHttp.post(SZHomeActivity.this, ConstantUrl.commonUrl, params, type, new NetCallback() {

            @Override
            public void onSuccess(Object result) {
                // 得到服务器返回的数据
                List<VersionBean> beans = (List<VersionBean>) result;
                VersionBean bean = beans.get(0);
                // 得到当前APP对应的版本
                PackageManager packageManager = getPackageManager();
                PackageInfo packageInfo;

                try {
                    packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
                    String appVersion = packageInfo.versionName;// 版本名
                    int currentVersionCode = packageInfo.versionCode;// 版本号
                    System.out.println(currentVersionCode + " " + appVersion);
                    MyLogUtils.e("TAG",
                            "appVersion:" + appVersion + "currentVersionCode  ：" + currentVersionCode + "  bean.getApp_version():" + bean.getApp_version());
                    String appVer = appVersion.replace(".", "");
                    int myIntVerson = Integer.parseInt(appVer);
                    String getVer = bean.getApp_version().replace(".", "");
                    int getIntVer = Integer.parseInt(getVer);
                    if (myIntVerson < getIntVer) {
                        showUpdateDialog(bean);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });

    }

    private void RequestMessage() {
        LoginBean loginBean = UtilBeanToPreference.getBeanFromPreferences(SZHomeActivity.this,
                PreferencesUtils.PREFERENCE_KEY_LOGIN);
        if (loginBean == null)
            return;

        RequestParams params = new RequestParams();
        params.addBodyParameter("fun", "CUSTOMERMESSAGE");
        params.addBodyParameter("userid", loginBean.getToken());

        java.lang.reflect.Type type = new TypeToken<List<CustomerMessageBean>>() {
        }.getType();

        UtilHttp.post(SZHomeActivity.this, ConstantUrl.sxfwUrl, params, type, new NetCallback() {

            @Override
            public void onSuccess(Object result) {
                List<CustomerMessageBean> beans = (List<CustomerMessageBean>) result;
                MyLogUtils.e("TAG", "RequestMessage  beans:" + beans.toString());
                if (beans != null && beans.size() > 0) {
                    messageNum = beans.get(0).getMessageNum();
                    title_right_message.setText(beans.get(0).getMessageNum());
                    LogUtils.e("beans.get(0).getMessageNum():" + beans.get(0).getMessageNum());
                    if ("0".equals(beans.get(0).getMessageNum())) {
                        title_right_message.setVisibility(View.GONE);
                    } else if (!homeFragment.isHidden()) {
                        title_right_message.setVisibility(View.VISIBLE);
                        MyLogUtils.e("TAG", "........22222222");
                    }
                    customermessagebean = beans.get(0);
                } else {
                    title_right_message.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });

    }

    /**
     * 版本更新
     */
    private DownloadService.DownloadBinder binder;
    private boolean isBinded;

    private void showUpdateDialog(final VersionBean bean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(SZHomeActivity.this);
        builder.setTitle("检测到新版本");
        builder.setMessage("是否下载更新?");

        builder.setPositiveButton("下载", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 更新APK
                ((SZApplication) getApplication()).setDownload(true);
                SZApplication.downloadUrl = bean.getDownload_url();
                Intent intent = new Intent(SZHomeActivity.this, DownloadService.class);
                startService(intent);
                bindService(intent, conn, Context.BIND_AUTO_CREATE);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.show();
    }

    ServiceConnection conn = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            isBinded = false;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // 连接成功，返回IBinder接口和其封装的服务代理

            binder = (DownloadService.DownloadBinder) service;
            System.out.println("服务启动!!!");
            isBinded = true;
            binder.start();// 启动下载操作
        }
    };
    private int progress;

    /**
     * 按两下返回退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)
                && (System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次返回键退出程序", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 检测当的网络（WLAN、3G/2G）状态
     *
     * @param activity Activity
     * @return true 表示网络可用
     */
    public boolean isNetworkAvailable(Activity activity) {
        Context context = activity.getApplicationContext();
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivity == null) {
            return false;
        } else {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null && info.length > 0) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void GetInterfaceUrl() {

        RequestParams params = new RequestParams();
        params.addBodyParameter("fun", "GETINTERFACE");
        params.addBodyParameter("OBJECT_TYPE", "1");

        java.lang.reflect.Type type = new TypeToken<List<InterfaceUrlBean>>() {
        }.getType();

        UtilHttp.post(this, ConstantUrl.commonUrl, params, type, new NetCallback() {

            @Override
            public void onSuccess(Object result) {
                List<InterfaceUrlBean> recordbeans = (List<InterfaceUrlBean>) result;

                /*
                 * 获取到服务器返回的地址信息，随机选取一个
				 */
                InterfaceUrlBean bean = recordbeans.get((int) (Math.random() * recordbeans.size()));
                ConstantUrl.baseUrl = bean.getService_url();
                MyLogUtils.e("TAG", "bean.getService_url():" + bean.getService_url());
                ConstantUrl.commonUrl = ConstantUrl.baseUrl + "common?";
                ConstantUrl.compUrl = ConstantUrl.baseUrl + "comp?";
                ConstantUrl.serviceUrl = ConstantUrl.baseUrl + "SERVICE?";
                ConstantUrl.orderUrl = ConstantUrl.baseUrl + "ORDER?";
                ConstantUrl.engineerUrl = ConstantUrl.baseUrl + "ENGINEER?";
                ConstantUrl.raiseUrl = ConstantUrl.baseUrl + "RAISE?";
                ConstantUrl.customerUrl = ConstantUrl.baseUrl + "CUSTOMER?";
                ConstantUrl.goodUrl = ConstantUrl.baseUrl + "GOOD?";
                ConstantUrl.incomeUrl = ConstantUrl.baseUrl + "INCOME?";
                ConstantUrl.supplyUrl = ConstantUrl.baseUrl + "SUPPLY?";
                ConstantUrl.wpUrl = ConstantUrl.baseUrl + "WP?";
                ConstantUrl.deliveryUrl = ConstantUrl.baseUrl + "DELIVERY?";
                ConstantUrl.faultUrl = ConstantUrl.baseUrl + "FAULT?";
                ConstantUrl.wpmodelUrl = ConstantUrl.baseUrl + "WPMODEL?";
                ConstantUrl.userUrl = ConstantUrl.baseUrl + "USER?";
                ConstantUrl.sxfwUrl = ConstantUrl.baseUrl + "SXFW?";
                ConstantUrl.sxsafeUrl = ConstantUrl.baseUrl + "SXSAFE?";
                versionCheck();
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
