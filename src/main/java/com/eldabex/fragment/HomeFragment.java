/*
 * Builds the app's home screen. When the view is created it asks the server for banner ads and
 * fills a ViewPager with one page and one indicator dot per ad. It fetches a list of recent orders
 * and shows them in a ListView that a Timer scrolls steadily. It wires every service tile to an
 * Intent. Between onStart and onStop a single-thread executor moves the banner forward every four
 * seconds, handing each change to a Handler. The switch popup dims the window and, once confirmed,
 * logs in to a second endpoint with the stored credentials. It then copies the reply into
 * preferences, clears the local login, finishes all activities and opens a login deep link.
 */
package com.eldabex.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ellara.R;
import com.eldabex.act.SZHomeActivity;
import com.eldabex.act.ShouQianOrderActivity;
import com.eldabex.act.WebViewActivity;
import com.eldabex.adapter.HomeADViewPagerAdapter;
import com.eldabex.adapter.NewestOrderAdapter;
import com.eldabex.beans.ADBean;
import com.eldabex.beans.InterfaceUrlBean;
import com.eldabex.beans.LoginBean;
import com.eldabex.beans.LoginReturn;
import com.eldabex.beans.NewestOrderBean;
import com.eldabex.beans.SelectCityBean;
import com.eldabex.beans.SelectCityProvinceBean;
import com.eldabex.util.ConstantUrl;
import com.eldabex.util.Encrypt;
import com.eldabex.util.Global;
import com.eldabex.util.ImageOptions;
import com.eldabex.util.MyActivityCollector;
import com.eldabex.util.MyLogUtils;
import com.eldabex.util.MyUtils;
import com.eldabex.util.ShareLoginUtils;
import com.eldabex.util.UtilBeanToPreference;
import com.eldabex.widgets.TimeTaskScroll;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.BaseFragment;
import com.fenvetia.frame.NetCallback;
import com.fenvetia.frame.NormalUtils;
import com.fenvetia.frame.PreferencesUtils;
import com.fenvetia.frame.UtilHttp;
import com.fenvetia.frame.widget.CustomAlertDlg;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import org.json.JSONException;

/**
 * The fields are filled in onCreateView and onViewCreated. The banner's auto-advance depends on
 * three fields shared between the ad callback, the page listener and ViewPagerTask: dots,
 * currentItem and viewPager.
 */
@SuppressLint("HandlerLeak")
public class HomeFragment extends BaseFragment {
    private View rootView;
    private float scale;
    private ImageView anzhuang_iv, guzhang_iv, xunjian_iv, shouqian_iv, zhuanjia_iv, qita_iv;
    private ImageView iv_weibaoService, iv_gaoduanWeixiu, iv_sheibeiBuy;
    private TextView tv_home_switch;
    private ListView lv_newestOrder;
    private List<NewestOrderBean> orderList;
    private PopupWindow popupWindow;
    private ImageView imageView;
    /**
     * Index of the banner page that is showing now. The page listener writes it when the user
     * swipes, ViewPagerTask writes it on a background thread, and the handler reads it to move the
     * pager.
     */
    private int currentItem;
    private ViewPager viewPager;
    private List<View> adViews;
    /**
     * One indicator per banner page. Its size is the modulus ViewPagerTask uses to wrap around. It
     * stays empty until the ad request succeeds, and in that state the task does nothing.
     */
    private List<ImageView> dots = new ArrayList<>();
    LinearLayout home_ad_dots_layout;

    /**
     * Display options for banner images. onCreateView sets them, so they already exist when the ad
     * callback loads an image.
     */
    private DisplayImageOptions options;
    /**
     * Created again in every onStart and shut down in onStop. A shut-down executor cannot take new
     * tasks, so it cannot be reused.
     */
    private ScheduledExecutorService scheduledExecutorService;
    private String province_id = "";
    /**
     * Written by CitysAdapter when the user taps a row. The same value is also saved under the
     * "cityname" preference.
     */
    private String city_name = "";
    private SelectCityProvinceBean selectedProvinceBean = null;
    private View home_fix_layout;
    /**
     * Drives the auto-scroll of the recent-order list. It is cancelled before a replacement is
     * scheduled and again in onDestroyView.
     */
    private Timer scrollTimer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Loaded before inflation so the options are ready before any banner image can be
        // requested.
        options = ImageOptions.getPager();
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_home_new, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MyLogUtils.e("TAG", "HomeFragment...首页");
        home_ad_dots_layout = (LinearLayout) view.findViewById(R.id.home_ad_dots_layout);
        home_fix_layout = view.findViewById(R.id.home_fix_layout);
        // The ad request starts first, but its result comes back asynchronously. findView must set
        // lv_newestOrder before the order response reaches setListViewData, and running it before
        // initData makes sure of that.
        requestADs(view);
        findView();
        initData();
    }

    /**
     * Posts a recent-orders query to ConstantUrl.sxsafeUrl and parses the JSON reply in two steps.
     * The outer object's data field holds the JSON text of the list, which is parsed again into
     * NewestOrderBean items. The list is stored in orderList and setListViewData is called.
     */
    private void initData() {

        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("Fun", "GETRECENTORDER");
        // The form asks for at most 15 rows. The value is sent as a string.
        params.addBodyParameter("Rows", "15");
        String newestOrderUrl = ConstantUrl.sxsafeUrl;
        MyLogUtils.e("TAG", "...newestOrderUrl:" + newestOrderUrl);
        utils.send(HttpRequest.HttpMethod.POST, newestOrderUrl, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String str = responseInfo.result;
                MyLogUtils.e("TAG", "。。。。。最新订单str:" + str);
                // NewestOrderBean serves twice: first as the envelope whose getData gives the raw
                // array text, then as the type of each element in that array.
                NewestOrderBean object = JSONObject.parseObject(str, NewestOrderBean.class);
                orderList = JSONArray.parseArray(object.getData(), NewestOrderBean.class);
                setListViewData();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                MyLogUtils.e("TAG", "...ZUIXINDINGSHIBAI");
            }
        });
    }

    /**
     * Looks up the nine image tiles and the switch label from rootView, so it needs onCreateView
     * to have run first.
     */
    private void findView() {
        lv_newestOrder = (ListView) rootView.findViewById(R.id.lv_newestOrder);


        anzhuang_iv = (ImageView) rootView.findViewById(R.id.anzhuang_iv);
        guzhang_iv = (ImageView) rootView.findViewById(R.id.guzhang_iv);
        xunjian_iv = (ImageView) rootView.findViewById(R.id.xunjian_iv);
        shouqian_iv = (ImageView) rootView.findViewById(R.id.shouqian_iv);
        zhuanjia_iv = (ImageView) rootView.findViewById(R.id.zhuanjia_iv);
        qita_iv = (ImageView) rootView.findViewById(R.id.qita_iv);
        iv_weibaoService = (ImageView) rootView.findViewById(R.id.iv_weibaoService);
        iv_gaoduanWeixiu = (ImageView) rootView.findViewById(R.id.iv_gaoduanWeixiu);
        iv_sheibeiBuy = (ImageView) rootView.findViewById(R.id.iv_sheibeiBuy);
        tv_home_switch = (TextView) rootView.findViewById(R.id.tv_home_switch);

        // All ten views share one listener, and MyListener.onClick tells them apart by view id.
        MyListener myListener = new MyListener();
        anzhuang_iv.setOnClickListener(myListener);
        guzhang_iv.setOnClickListener(myListener);
        xunjian_iv.setOnClickListener(myListener);
        shouqian_iv.setOnClickListener(myListener);
        zhuanjia_iv.setOnClickListener(myListener);
        qita_iv.setOnClickListener(myListener);
        iv_weibaoService.setOnClickListener(myListener);
        iv_gaoduanWeixiu.setOnClickListener(myListener);
        iv_sheibeiBuy.setOnClickListener(myListener);
        tv_home_switch.setOnClickListener(myListener);
    }
    /**
     * 切换小三平台
     */
    public void mySwitchLittle() {
        // The inflater gets a null parent because the PopupWindow hosts the view, not a layout.
        View popView = LayoutInflater.from(getActivity()).inflate(R.layout.item_pop_switch_little, null);
        final PopupWindow pop = new PopupWindow(popView);
        // With WRAP_CONTENT on both sides, the popup takes the measured size of its content.
        pop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);//自适应
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);//自适应
        // A fully transparent background drawable is set together with outside-touchable and
        // focusable. PopupWindow needs a non-null background for outside touches and the back key
        // to dismiss it.
        pop.setBackgroundDrawable(new ColorDrawable(0x00000000));
        pop.setOutsideTouchable(true);
        pop.setTouchable(true);
        pop.setFocusable(true);

        TextView tv_switch_cancel = (TextView) popView.findViewById(R.id.tv_switch_cancel);
        TextView tv_switch_sure = (TextView) popView.findViewById(R.id.tv_switch_sure);
        tv_switch_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        tv_switch_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed first, so the dismiss listener puts the window alpha back
                // before the login request starts.
                pop.dismiss();
                setLoginLittlePlatform();

            }
        });

        //设置popwindow出现时的外部背景,一定要在show之前执行
        WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
        // Alpha applies to the whole activity window. At 0.5 everything behind the popup shows at
        // half opacity.
        attributes.alpha = 0.5f;
        getActivity().getWindow().setAttributes(attributes);
        // The anchor only supplies a window token. Gravity.CENTER with zero offsets puts the popup
        // in the middle of the window.
        pop.showAtLocation(tv_home_switch, Gravity.CENTER, 0, 0);

        //在poponwindow消失的时候将背景0.5f改为1.0f
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
                attributes.alpha = 1.0f;
                getActivity().getWindow().setAttributes(attributes);
            }
        });
    }
    /**
     * Reads the saved LoginBean and checks that the phone number and password are not empty. It
     * then sends them, with the password as an MD5 hash and the app version, to a login endpoint
     * as a GET request. The JSON reply must contain result and message. On "success", the body
     * object is mapped to LoginReturn and its fields are copied into ShareLoginUtils. Then the app
     * clears the local login, finishes all activities, sends a broadcast and opens the login deep
     * link.
     */
    private void setLoginLittlePlatform() {
        LoginBean loginBean = UtilBeanToPreference.getBeanFromPreferences(getActivity(), PreferencesUtils.PREFERENCE_KEY_LOGIN);
        String mobiletel = loginBean.getMobletel();
        String password = loginBean.getPassword();


        MyLogUtils.e(MyLogUtils.TAG, "获取的mobiletel：" + mobiletel);
        // A null or empty phone number and a null or empty password both give the same failure
        // toast, and no request is sent.
        if (mobiletel == null || mobiletel.equals("")) {
            Toast.makeText(getActivity(), "切换失败，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        if (password == null || password.equals("")) {
            Toast.makeText(getActivity(), "切换失败，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the MD5 digest of the stored password is sent, never the plain text.
        String passwordMd5 = Encrypt.EncoderByMd5(password);
        String urlLoginLittle = "https://api.example/api/v2/user/login.json";
        String versionName = MyUtils.getVersionName(getActivity());
        MyLogUtils.e(MyLogUtils.TAG, "//获取版本号.....versionName:" + versionName);
        // OkHttpUtils.get() adds each addParams pair to the URL as a query parameter.
        OkHttpUtils.get().url(urlLoginLittle)
                .addParams("phonenumber", mobiletel)
                .addParams("version", versionName)
                .addParams("password", passwordMd5)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network error is only logged, so the user sees no message.
                MyLogUtils.e(MyLogUtils.TAG, "//.....onError");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    org.json.JSONObject object = new org.json.JSONObject(response);
                    // getString throws JSONException when "result" or "message" is missing. The
                    // catch below turns that into the generic failure toast.
                    String result = object.getString("result");
                    String message = object.getString("message");
                    if (result.equals("success")) {
                        Gson gson = new Gson();
                        // body is a nested JSON object. Its string form is handed to Gson to build
                        // LoginReturn.
                        LoginReturn loginReturn = gson.fromJson(object.optString("body").toString(), LoginReturn.class);

                        // A field is written only when the reply carries it. A field the reply
                        // leaves out keeps whatever value was stored earlier.
                        if (loginReturn.getPhonenumber() != null) {
                            ShareLoginUtils.setString(getActivity(), Global.PHONENUMBER, loginReturn.getPhonenumber());
                        }
                        if (loginReturn.getUserId() != null) {
                            ShareLoginUtils.setString(getActivity(), Global.USER_ID, loginReturn.getUserId());
                        }
                        if (loginReturn.getIsRealname() != null) {
                            ShareLoginUtils.setString(getActivity(), Global.ISREALNAME, loginReturn.getIsRealname());
                        }
                        if (loginReturn.getHasPassword() != null) {
                            ShareLoginUtils.setString(getActivity(), Global.HASPASSWORD, loginReturn.getHasPassword());
                        }
                        if (loginReturn.getAccess_token() != null) {
                            ShareLoginUtils.setString(getActivity(), "access_token", loginReturn.getAccess_token());
                        }
                        if (loginReturn.getValidperiod() != null) {
                            ShareLoginUtils.setString(getActivity(), Global.VALIDPERIOD, loginReturn.getValidperiod());
                        }
                        if (loginReturn.getAcount() != null) {
                            ShareLoginUtils.setString(getActivity(), Global.ACOUNT, loginReturn.getAcount());
                        }
                        if (loginReturn.getHxPassword() != null) {
                            ShareLoginUtils.setString(getActivity(), Global.HXPASSWORD, loginReturn.getHxPassword());
                        }
                        if (loginReturn.getFullName() != null) {
                            ShareLoginUtils.setString(getActivity(), Global.FULLNAME, loginReturn.getFullName());
                        }
                        if (loginReturn.getEMail() != null) {
                            ShareLoginUtils.setString(getActivity(), Global.EMAIL, loginReturn.getEMail());
                        }
                        if (loginReturn.getIdCardPicture() != null) {
                            ShareLoginUtils.setString(getActivity(), Global.IDCARDPICTURE, loginReturn.getIdCardPicture());
                        }
                        if (loginReturn.getIdNumber() != null) {
                            ShareLoginUtils.setString(getActivity(), Global.IDNUMBER, loginReturn.getIdNumber());
                        }
                        if (loginReturn.getDefaultUsersAddress() != null) {
                            // The default address is stored only when both location and full
                            // address are present. The address id is stored with them and is not
                            // checked for null.
                            if (loginReturn.getDefaultUsersAddress().getLocation() != null && loginReturn.getDefaultUsersAddress().getFullAddress() != null) {
                                ShareLoginUtils.setString(getActivity(), "location_default", loginReturn.getDefaultUsersAddress().getLocation());
                                ShareLoginUtils.setString(getActivity(), "fulladdress_default", loginReturn.getDefaultUsersAddress().getFullAddress());
                                ShareLoginUtils.setString(getActivity(), "address_id_default", loginReturn.getDefaultUsersAddress().getAddressId());
                            }
                        }
                        // These two flags are always written and fall back to "0". So a value left
                        // by an earlier account is always overwritten.
                        if (loginReturn.getIsBindWechatAccount() != null) {
                            ShareLoginUtils.setString(getActivity(), Global.IS_BIND_WECHAT_ACCOUNT, loginReturn.getIsBindWechatAccount());
                        } else {
                            ShareLoginUtils.setString(getActivity(), Global.IS_BIND_WECHAT_ACCOUNT, "0");
                        }
                        if (loginReturn.getIsDepartmentConsumer() != null) {
                            ShareLoginUtils.setString(getActivity(), Global.IsDepartmentConsumer, loginReturn.getIsDepartmentConsumer());
                        } else {
                            ShareLoginUtils.setString(getActivity(), Global.IsDepartmentConsumer, "0");
                        }

                        //把登录信息在本地映射为null
                        UtilBeanToPreference.setBeanToPreferences(getActivity(), null, PreferencesUtils.PREFERENCE_KEY_LOGIN);
                        //并将全部Activity终止
                        MyActivityCollector.finishAll();
                        Intent in = new Intent();
                        // Notifies any receiver registered for this action string. The intent
                        // carries no extras.
                        in.setAction("com.elrevex.gcs.anancustom.receiver.loginreceiver");
                        getActivity().sendBroadcast(in);
                        //跳转到app登录页
                        Uri uri = Uri.parse("app://naning_login");
                        // This implicit ACTION_VIEW intent is resolved through intent filters for
                        // the URI scheme. If nothing matches, startActivity throws
                        // ActivityNotFoundException.
                        Intent loginIntent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(loginIntent);

                    } else {
                        // On any result other than "success", the server's own message is shown as
                        // the toast.
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "切换失败，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
    /**
     * Does nothing while orderList is null. Otherwise it gives the list view a new adapter and
     * restarts the auto-scroll.
     */
    public void setListViewData() {

        if (orderList != null) {
            for (int i = 0; i < orderList.size(); i++) {
                String createtime = orderList.get(i).getCreatetime();
            }
            NewestOrderAdapter adapter = new NewestOrderAdapter(getActivity(), orderList);
            lv_newestOrder.setAdapter(adapter);
            // Cancelling the old timer first keeps repeated calls from stacking several scroll
            // tasks on the same list.
            if (scrollTimer != null) {
                scrollTimer.cancel();
            }
            scrollTimer = new Timer();
            // TimeTaskScroll runs on the Timer's own background thread, first after 30 ms and then
            // every 30 ms.
            scrollTimer.schedule(new TimeTaskScroll(lv_newestOrder), 30, 30);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Stops the scroll task before the list view is torn down. Setting the field to null means
        // a later setListViewData starts a new timer.
        if (scrollTimer != null) {
            scrollTimer.cancel();
            scrollTimer = null;
        }
        super.onDestroyView();
    }


    /**
     * Shows a confirm dialog. OK starts ACTION_CALL to a fixed number, which needs the CALL_PHONE
     * permission or a SecurityException is thrown. Cancel only dismisses the dialog.
     */
    public void home_phoneClick(View v) {
        final CustomAlertDlg mCustomDlg = new CustomAlertDlg(getActivity(), 3);
        mCustomDlg.setBtnOKListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /* 直接拨打电话 */
                Uri uri = Uri.parse("tel:" + "4000000000");
                Intent intent = new Intent();
                intent.setData(uri);
                intent.setAction(Intent.ACTION_CALL);
                getActivity().startActivity(intent);
                mCustomDlg.dismiss();
            }
        });
        mCustomDlg.setBtnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomDlg.dismiss();
            }
        });
        // The title and message text are set after show().
        mCustomDlg.show();
        mCustomDlg.setTitle("呼叫4000000000");
        mCustomDlg.getTextView().setText("呼叫4000000000");
    }

    /**
     * 点击了安装
     *
     * @param v
     */
    private void anzhuang_ivClick(View v) {
        // PRODUCT_TYPE is put as a String, not an int, so the receiving screen has to read it with
        // getStringExtra. This tile and the iv_weibaoService and iv_gaoduanWeixiu tiles use the
        // same deep link and differ only in this value.
        Uri uri = Uri.parse("youxuan://anancross_demand");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.putExtra("PRODUCT_TYPE", "7");
        startActivity(intent);
    }

    /**
     * 点击了故障
     *
     * @param v
     */
    private void guzhang_ivClick(View v) {
        Uri uri = Uri.parse("youxuan://anancross_demand");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.putExtra("PRODUCT_TYPE", "5");
        startActivity(intent);
    }

    /**
     * 点击巡检
     *
     * @param v
     */
    private void xunjian_ivClick(View v) {
        Intent intent = new Intent();
        // An explicit component is used, so no intent resolution takes place. The xunjian,
        // shouqian, zhuanjia and qita tiles all open ShouQianOrderActivity and differ only in
        // PRODUCT_TYPE.
        intent.setClass(getActivity(), ShouQianOrderActivity.class);
        intent.putExtra("PRODUCT_TYPE", "9");
        startActivity(intent);
    }

    /**
     * 点击了售前
     *
     * @param v
     */
    private void shouqian_ivClick(View v) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), ShouQianOrderActivity.class);
        intent.putExtra("PRODUCT_TYPE", "10");
        startActivity(intent);
    }

    /**
     * 点击了专家
     *
     * @param v
     */
    private void zhuanjia_ivClick(View v) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), ShouQianOrderActivity.class);
        intent.putExtra("PRODUCT_TYPE", "8");
        startActivity(intent);
    }

    /**
     * 点击了其他
     *
     * @param v
     */
    private void qita_ivClick(View v) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), ShouQianOrderActivity.class);
        intent.putExtra("PRODUCT_TYPE", "11");
        startActivity(intent);
    }

    private void iv_weibaoServiceClick(View v) {
        Uri uri = Uri.parse("youxuan://anancross_demand");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.putExtra("PRODUCT_TYPE", "14");
        startActivity(intent);
    }

    private void iv_sheibeiBuyClick(View v) {
        // Opens the in-app web view on ConstantUrl.urlShenxinbb with a fixed title, passed through
        // the web_url and web_title extras.
        Intent in = new Intent(getActivity(), WebViewActivity.class);
        in.putExtra("web_url", ConstantUrl.urlShenxinbb);
        in.putExtra("web_title", "神行贝贝");
        startActivity(in);
    }

    private void iv_gaoduanWeixiuClick(View v) {
        Uri uri = Uri.parse("youxuan://anancross_demand");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.putExtra("PRODUCT_TYPE", "2");
        startActivity(intent);
    }

    /**
     * 请求轮播广告
     *
     * @param view
     */
    private void requestADs(View view) {
        // adViews is replaced on every call, so pages from an earlier request never reach the new
        // adapter.
        adViews = new ArrayList<View>();
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);// 广告viewpager


        RequestParams params = new RequestParams();
        params.addBodyParameter("fun", "AD");
        params.addBodyParameter("OBJECT_TYPE", "1");
        // The anonymous TypeToken subclass keeps the generic type List<ADBean> at runtime.
        // UtilHttp.post receives it, and its result is cast back to that list.
        Type type = new TypeToken<List<ADBean>>() {}.getType();
        MyLogUtils.e("TAG",".... 处理广告ConstantUrl.commonUrl:" + ConstantUrl.commonUrl);
        // The cast requires the hosting activity to be an SZHomeActivity, or a ClassCastException
        // is thrown.
        UtilHttp.post((SZHomeActivity) getActivity(), ConstantUrl.commonUrl, params, type, new NetCallback() {
            @Override
            public void onSuccess(Object o) {
                final List<ADBean> beans = (List<ADBean>) o;

               MyLogUtils.e("TAG","处理广告:" + beans.size());
                View itemView = null;
                for (int i = 0; i < beans.size(); i++) {
                    final ADBean adBean = beans.get(i);

                    // One inflated page per ad bean, in the order the server returns them.
                    itemView = View.inflate(getActivity(), R.layout.layout_home_ad_item, null);


                    ImageView imageView = (ImageView) itemView.findViewById(R.id.home_ad_item_iv);
                    // An image is loaded only when the URL is not empty, and backslashes become
                    // forward slashes first: "img\\a.png" is loaded as "img/a.png". The loader
                    // comes from the host activity, which must therefore be a BaseActivity.
                    if (!NormalUtils.isEmpty(adBean.getImageUrl())) {
                        ((BaseActivity) getActivity()).imageLoader.displayImage(adBean.getImageUrl().replace("\\", "/"),
                                imageView, options);
                    }
                    // Every banner page opens the same fixed page in WebViewActivity with an empty
                    // title. The ad's own data is not passed on.
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            Intent intent = new Intent();
                            intent.putExtra("web_url", "http://engineer.example/static/Retroduction.html");
                            intent.putExtra("web_title", "");
                            intent.setClass(getActivity(), WebViewActivity.class);
                            startActivity(intent);
                        }
                    });
                    adViews.add(itemView);


                }
                // When the ad list is empty, a single placeholder page is added. The pager and
                // dots are then never empty after a successful reply, and ViewPagerTask keeps
                // cycling modulo 1 on page 0.
                if (beans.size() <= 0) {
                    itemView = View.inflate(getActivity(), R.layout.layout_home_ad_item, null);
                    ImageView imageView = (ImageView) itemView.findViewById(R.id.home_ad_item_iv);
                    imageView.setImageResource(R.drawable.home_banner_jiazai);

                    adViews.add(itemView);
                }
                // The dots list is cleared so that dot i always matches page i of adViews.
                dots.clear();
                for (int i = 0; i < adViews.size(); i++) {
                    imageView = new ImageView(getActivity());

                    // LayoutParams sizes are in pixels, so each dot is 10×10 px with 10 px on its
                    // left and right.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(10, 10);
                    layoutParams.setMargins(10, 0, 10, 0);
                    imageView.setLayoutParams(layoutParams);
                    dots.add(imageView);
                    // Only the first dot starts out focused, to match the pager's initial page 0.
                    if (i == 0) {
                        dots.get(i).setBackgroundResource(R.drawable.dot_focused);
                    } else {
                        dots.get(i).setBackgroundResource(R.drawable.dot_normal);
                    }
                    home_ad_dots_layout.addView(dots.get(i));
                }

                viewPager.setAdapter(new HomeADViewPagerAdapter(adViews));
                // oldPositon remembers the last highlighted dot. Going from page 0 to page 1 makes
                // dot 1 focused and dot 0 normal, and sets oldPositon to 1. Writing currentItem
                // here means the auto-advance carries on from the page the user swiped to.
                viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    private int oldPositon = 0;

                    public void onPageSelected(int position) {
                        currentItem = position;
                        dots.get(position).setBackgroundResource(R.drawable.dot_focused);
                        dots.get(oldPositon).setBackgroundResource(R.drawable.dot_normal);
                        oldPositon = position;
                    }

                    public void onPageScrolled(int arg0, float arg1, int arg2) {

                    }

                    public void onPageScrollStateChanged(int arg0) {
                    }
                });
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On failure no pages or dots are built, so the pager stays empty and
                // ViewPagerTask keeps returning early.
                error.printStackTrace();
                MyLogUtils.e("TAG","对对对chili广告失败");
            }
        });

    }
    /**
     * Builds the banner from four bundled drawables instead of a network reply, matched by index:
     * 0 to icon_banner1 through 3 to icon_banner4. Clicks, dots and the page listener work the
     * same way as in requestADs.
     */
    private void requestADs_static(View view) {
        adViews = new ArrayList<View>();
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);// 广告viewpager

        View itemView = null;
        for (int i = 0; i < 4; i++) {

            itemView = View.inflate(getActivity(), R.layout.layout_home_ad_item, null);

            ImageView imageView = (ImageView) itemView.findViewById(R.id.home_ad_item_iv);
            if (i == 0) {
                imageView.setImageResource(R.drawable.icon_banner1);
            }

            if (i == 1) {
                imageView.setImageResource(R.drawable.icon_banner2);
            }

            if (i == 2) {
                imageView.setImageResource(R.drawable.icon_banner3);
            }
            if (i == 3) {
                imageView.setImageResource(R.drawable.icon_banner4);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent();
                    intent.putExtra("web_url", "http://engineer.example/static/Retroduction.html");
                    intent.putExtra("web_title", "");
                    intent.setClass(getActivity(), WebViewActivity.class);
                    startActivity(intent);
                }
            });
            adViews.add(itemView);
        }

        for (int i = 0; i < adViews.size(); i++) {
            imageView = new ImageView(getActivity());

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(10, 10);
            layoutParams.setMargins(10, 0, 10, 0);
            imageView.setLayoutParams(layoutParams);
            dots.add(imageView);
            if (i == 0) {
                dots.get(i).setBackgroundResource(R.drawable.dot_focused);
            } else {
                dots.get(i).setBackgroundResource(R.drawable.dot_normal);
            }
            home_ad_dots_layout.addView(dots.get(i));
        }

        viewPager.setAdapter(new HomeADViewPagerAdapter(adViews));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            private int oldPositon = 0;

            public void onPageSelected(int position) {
                currentItem = position;
                dots.get(position).setBackgroundResource(R.drawable.dot_focused);
                dots.get(oldPositon).setBackgroundResource(R.drawable.dot_normal);
                oldPositon = position;
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * Asks the server for a list of service base URLs and picks one at random. It then rewrites
     * the static ConstantUrl endpoints from that base by adding a fixed path and "?", for example
     * sxsafeUrl = base + "SXSAFE?". Every later request that reads these statics uses the new
     * host, including initData.
     */
    private void GetInterfaceUrl() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("fun", "GETINTERFACE");
        params.addBodyParameter("OBJECT_TYPE", "1");
        Type type = new TypeToken<List<InterfaceUrlBean>>() {}.getType();
        UtilHttp.post((SZHomeActivity) getActivity(), ConstantUrl.commonUrl, params, type, new NetCallback() {
            @Override
            public void onSuccess(Object o) {
                final List<InterfaceUrlBean> beans = (List<InterfaceUrlBean>) o;
                double random = Math.random();
                // The index falls in [0, size-1]. With three entries, random 0.72 gives (int) 2.16
                // = 2. An empty list gives index 0, and get(0) then throws
                // IndexOutOfBoundsException.
                int index = (int) (random * beans.size());
                InterfaceUrlBean bean = beans.get(index);
                ConstantUrl.baseUrl = bean.getService_url();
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
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    /**
     * Runs on the executor thread every four seconds. It only computes the next page index and
     * leaves the pager itself alone.
     */
    class ViewPagerTask implements Runnable {
        public void run() {
            MyLogUtils.e("TAG","ViewPagerTask..........currentItem:" + currentItem);
            // 广告尚未加载时没有可轮播的页
            if (dots.size() == 0) {
                return;
            }
            // Wraps around the dot count. With three dots, page 2 is followed by page 0.
            currentItem = (currentItem + 1) % dots.size();
            // ViewPager must be changed on the UI thread, so an empty message is posted to the
            // handler. The handler reads currentItem when the message is handled.
            handler.obtainMessage().sendToTarget();
        }
    }

    /**
     * A Handler built with no Looper binds to the looper of the thread that creates the fragment
     * instance, since this is a field initializer. handleMessage ignores what the message holds.
     */
    private Handler handler = new Handler() {
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            viewPager.setCurrentItem(currentItem);
        }
    };

    @Override
    public void onStart() {
        // The first advance comes four seconds after start and then every four seconds at a fixed
        // rate.
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.scheduleAtFixedRate(new ViewPagerTask(), 4, 4,
                TimeUnit.SECONDS);
        super.onStart();
    }

    @Override
    public void onStop() {
        // shutdown() stops further ticks. A message already posted to the handler can still move
        // the pager once.
        scheduledExecutorService.shutdown();
        super.onStop();
    }

    /**
     * 设置带颜色的文字：类型、人数（红色）和“人”
     *
     * @param strType    类型文字
     * @param strNumber  人数
     * @param shouView 要设置的view
     */
    public void setLastEngineerText(String strType, String strNumber, TextView shouView) {
        SpannableStringBuilder ssbNet1 = new SpannableStringBuilder();
        SpannableString ssNet1 = new SpannableString(strType);
        ssNet1.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.home_engineer_service_black)), 0, ssNet1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssbNet1.append(ssNet1);


        if (strNumber != null && !strNumber.equals("")) {
            SpannableString ssNet2 = new SpannableString(strNumber);
            ssNet2.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.home_engineer_service_red)), 0, ssNet2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssbNet1.append(ssNet2);
        }
        SpannableString ssNet3 = new SpannableString("人");
        ssNet3.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.home_engineer_service_black)), 0, ssNet3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssbNet1.append(ssNet3);

        shouView.setText(ssbNet1);

    }

    /**
     * Wraps a view so its layout-param width and height can be read and set as plain int
     * properties. Each setter calls requestLayout so the new size takes effect on the next layout
     * pass. The target must already have layout params, or these calls throw a
     * NullPointerException.
     */
    class ViewWrapper {

        private View mTarget;

        public ViewWrapper(View target) {
            mTarget = target;
        }

        public int getWidth() {
            return mTarget.getLayoutParams().width;
        }

        public void setWidth(int width) {
            mTarget.getLayoutParams().width = width;
            mTarget.requestLayout();
        }

        public int getHeight() {
            return mTarget.getLayoutParams().height;
        }

        public void setHeight(int height) {
            mTarget.getLayoutParams().height = height;
            mTarget.requestLayout();
        }

    }

    /**
     * Row view holder with the same shape as ViewHolderCity. CitysAdapter uses ViewHolderCity
     * only.
     */
    public static final class ViewHolderCitys {
        public TextView spinner_name_txt;

        public ImageView spinner_selected_duigou;

    }

    /**
     * Caches a row's text and check-mark views in the row's tag, so recycled rows skip
     * findViewById.
     */
    public static final class ViewHolderCity {
        public TextView spinner_name_txt;

        public ImageView spinner_selected_duigou;

    }

    /**
     * Single-choice list adapter for cities. isSelected holds one flag per position, all false at
     * first. Tapping a row sets only that flag true, stores the bean, saves its name into
     * city_name and preferences, and dismisses the fragment's popupWindow. The context must be a
     * BaseActivity, or the constructor's cast fails.
     */
    public class CitysAdapter extends BaseAdapter {

        private LayoutInflater layoutInflater;
        private List<SelectCityBean> data;
        private BaseActivity context;
        private HashMap<Integer, Boolean> isSelected;
        private SelectCityBean selectedCityBean = null;

        public CitysAdapter(List<SelectCityBean> data, Context context) {
            this.context = (BaseActivity) context;
            this.layoutInflater = LayoutInflater.from(context);
            this.isSelected = new HashMap<Integer, Boolean>();
            this.data = data;
            // Flags exist only for the positions present at construction. isSelected.get unboxes
            // the flag in getView, so the data list must not grow afterwards.
            for (int i = 0; i < data.size(); i++) {
                isSelected.put(i, false);
            }
        }

        public int getCount() {
            return data.size();
        }

        public Object getItem(int position) {
            return data.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView,
                            ViewGroup parent) {

            ViewHolderCity holder;
            // A new row is inflated and its holder attached only when no recycled view is offered.
            // Otherwise the holder comes back from the tag.
            if (convertView == null) {
                holder = new ViewHolderCity();
                convertView = layoutInflater.inflate(R.layout.layout_spinner_item, null);
                holder.spinner_name_txt = (TextView) convertView.findViewById(R.id.spinner_name_txt);


                holder.spinner_selected_duigou = (ImageView) convertView.findViewById(R.id.spinner_selected_duigou);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolderCity) convertView.getTag();
            }


            final SelectCityBean bean = data.get(position);

            holder.spinner_name_txt.setText(bean.getAccept_city_name());


            if (isSelected.get(position)) {
                // getResources() here belongs to the enclosing fragment, so the fragment must be
                // attached while rows are bound.
                holder.spinner_name_txt.setTextColor(getResources().getColor(R.color.black));
                holder.spinner_selected_duigou.setVisibility(View.VISIBLE);
            } else {
                holder.spinner_name_txt.setTextColor(getResources().getColor(R.color.gray));
                holder.spinner_selected_duigou.setVisibility(View.GONE);
            }


            // A fresh listener is attached on every bind, holding the final position so it always
            // refers to the row shown now.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    isSelected.put(position, true);

                    if (isSelected.get(position)) {
                        // Every position except the tapped one is set false, so at most one row
                        // shows the check mark. Tapping row 2 of 4 leaves the flags as false,
                        // false, true, false.
                        for (int i = 0; i < data.size(); i++) {
                            if (i == position) {

                            } else {

                                isSelected.put(i, false);
                            }
                        }
                    }


                    // notifyDataSetChanged rebinds the visible rows so their colours and check
                    // marks follow the new flags.
                    notifyDataSetChanged();
                    selectedCityBean = data.get(position);
                    city_name = selectedCityBean.getAccept_city_name();

                    PreferencesUtils.putString(getActivity(), "cityname", city_name);
                    popupWindow.dismiss();
                }
            });
            return convertView;
        }

        /**
         * Returns null until a row has been tapped.
         */
        public SelectCityBean getselectedCitysBean() {
            return selectedCityBean;
        }
    }

    //首页通用监听器
    class MyListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.anzhuang_iv) {
                anzhuang_ivClick(anzhuang_iv);
            } else if (id == R.id.guzhang_iv) {
                guzhang_ivClick(guzhang_iv);
            } else if (id == R.id.xunjian_iv) {
                xunjian_ivClick(xunjian_iv);
            } else if (id == R.id.shouqian_iv) {
                shouqian_ivClick(shouqian_iv);
            } else if (id == R.id.zhuanjia_iv) {
                zhuanjia_ivClick(zhuanjia_iv);
            } else if (id == R.id.qita_iv) {
                qita_ivClick(qita_iv);
            } else if (id == R.id.iv_weibaoService) {
                iv_weibaoServiceClick(iv_weibaoService);
            } else if (id == R.id.iv_gaoduanWeixiu) {
                iv_gaoduanWeixiuClick(iv_gaoduanWeixiu);
            } else if (id == R.id.iv_sheibeiBuy) {
                iv_sheibeiBuyClick(iv_sheibeiBuy);
            } else if (id == R.id.tv_home_switch) {
                mySwitchLittle();
            }
        }
    }

}
