/*
 * Runs the app's home screen: it fetches an ad list over HTTP to fill a banner carousel, opens a
 * QR scan screen once camera permission is held, and opens an install form, first showing a fee
 * prompt when needed. One instance is cached in static fields and tied to the MainActivity that
 * asked for it, and onDestroy releases the cache. initView binds the views and click handlers and
 * then sends the banner request. The request's callback fills the shared URL and image lists and
 * then sets up the pager.
 */
package com.elrevex.gcs.anancustom.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.BuildConfig;
import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.MainActivity;
import com.elrevex.gcs.anancustom.activity.home.InstallAcitivity;
import com.elrevex.gcs.anancustom.activity.mine.HelpActivity;
import com.elrevex.gcs.anancustom.bean.BaseBean;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.PromptUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.view.BottomCornerView;
import com.elrevex.gcs.anancustom.zxing.activity.CaptureActivity;
import com.lzj.gallery.library.views.BannerViewPager;
import com.eldabex.beans.ADBean;
import com.eldabex.util.FSSCallbackListener;
import com.eldabex.util.FastJsonUtils;
import com.eldabex.util.OkHttpUtils;
import com.fenvetia.frame.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends AbsBaseFragment implements View.OnClickListener {
    private TextView tv_home_switch, tv_home_ceshi;
    /**
     * Cached instance that newInstance returns. It is only valid together with parent.
     */
    static HomeFragment fragment = null;//首页
    private boolean memberFlag;
    private BannerViewPager mViewPager;
    /**
     * urlList and imageList stay index-aligned: entry i of each comes from the same ad.
     */
    private List<String> urlList = new ArrayList<>();
    private List<String> imageList = new ArrayList<>();
    /**
     * The activity the cached fragment was built for. It is compared by reference, so a recreated
     * MainActivity counts as a new parent.
     */
    private static Context parent = null;
    private RelativeLayout ll_fragment_home_1, ll_fragment_home_2, ll_fragment_home_3, ll_fragment_home_4, ll_fragment_home_5,
            ll_fragment_home_6, ll_fragment_home_7, ll_fragment_home_8, ll_fragment_home_9;
    private boolean userType = false;
    private BottomCornerView submit;

    @Override
    protected int setLayout() {
        return R.layout.fragment_home;
    }

    /**
     * Reuses the cached fragment only while the same activity asks for it. A different or
     * recreated activity gets a new fragment with an empty arguments Bundle, and the cache is
     * re-pointed to it.
     */
    public static HomeFragment newInstance(MainActivity mainActivity) {
        if (fragment == null || parent != mainActivity) {
            Bundle args = new Bundle();
            fragment = new HomeFragment();
            fragment.setArguments(args);
            parent = mainActivity;
        }
        return fragment;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        mViewPager = (BannerViewPager) byView(R.id.viewPager);
        submit = (BottomCornerView) byView(R.id.submit);
        LinearLayout ll_fragment_home_1= (LinearLayout) byView(R.id.ll_fragment_home_1);
        submit.setOnClickListener(this);
        ll_fragment_home_1.setOnClickListener(this);
        // mViewPager is bound above before the request goes out, because the success callback
        // configures it.
        requestADs();
        tv_home_ceshi = (TextView) byView(R.id.tv_home_ceshi);
        // When BuildConfig.ENVIRONMENT is true the test label is hidden. Otherwise it stays
        // visible and taps on it do nothing.
        if (BuildConfig.ENVIRONMENT) {
            tv_home_ceshi.setVisibility(View.GONE);
        } else {
            tv_home_ceshi.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static cache is cleared only if it still points to this instance. That keeps a newer
        // fragment, made for another activity, from being dropped.
        if (fragment == this) {
            fragment = null;
            parent = null;
        }
    }

    /**
     * The scan screen is started through the activity, so its result with this code reaches the
     * activity's onActivityResult and not this fragment's.
     */
    private static final int REQUEST_CODE = 100;//扫码页面的请求码

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                // Without camera permission this tap only asks for it, using the activity and code
                // 102. The scanner is not opened in that branch.
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) !=
                        PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.CAMERA},
                            CAMERA_PERMISSION);
                } else {
                    Intent intent = new Intent(getContext(), CaptureActivity.class);
                    getActivity().startActivityForResult(intent, REQUEST_CODE);
                }
                break;
            case R.id.ll_fragment_home_1:
                // The fee notice shows until its "不再提示" box was ticked; then the form opens at once.
                memberFlag = "1".equals(ShareUtils.getString(getActivity(), Global.ISMEMBERCODE, ""));
                if (memberFlag ? PromptUtils.getMemberHomeFlag(getActivity()) : PromptUtils.getPromptFlag(getActivity())) {
                    goTo(InstallAcitivity.class);
                } else {
                    setHomeClickShow(R.layout.pop_home_click_show, R.id.ll_fragment_home_1, memberFlag, null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 平台管理费说明
     */
    public static final String EXPENSE_INFO = "神行自选服务的每笔服务项目，平台会按照工程师报酬额外收取19%作为平台管理费。\n\n" +
            "平台管理费只有服务实施完成，您确认验收后，平台才会收取。\n\n" +
            "平台管理费用于运营、维护、系统迭代以为您提供更好的服务，以及开税票给您等相关支出。\n\n" +
            "感谢您的理解和支持。";
    /**
     * 轮播图
     */
    private void requestADs() {
        final String url = "https://api.vendor.example/v3/common/aboutUsInfo";
        OkHttpUtils instance1 = OkHttpUtils.getInstance(getActivity());
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("objectType", "1");
        instance1.get(url, map, new RequestADsCallBack(), true);
    }

    /**
     * Handles the JSON reply: it reads the result, body and isHide fields of the BaseBean wrapper
     * and, on success, turns the body into banner data.
     */
    private class RequestADsCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object object) {
            final String response = object.toString();
            LogUtils.MyAllLogE("//轮播图...." + "response：" + response);
            BaseBean baseBean = FastJsonUtils.jsonToClass(response, BaseBean.class);
            String result = baseBean.getResult();
            String body = baseBean.getBody();
            // isHide is copied into Global before the result is checked, so a reply without
            // "success" still updates it.
            Global.isHide = baseBean.getIsHide();
            if (!TextUtils.isEmpty(result)) {
                if (result.equals("success")) {
                    final List<ADBean> beans = FastJsonUtils.jsonToList(body, ADBean.class);
                    // Both lists are cleared before refilling, so repeated requests don't pile up
                    // stale entries.
                    urlList.clear();
                    imageList.clear();
                    for (int i = 0; i < beans.size(); i++) {
                        ADBean adBean = beans.get(i);
                        String url = adBean.getUrl();
                        String imageUrl = adBean.getSlogoUrl();
                        urlList.add(url);
                        imageList.add(imageUrl);
                    }
                    // The banner is set up only if at least one ad came back. An empty list leaves
                    // the pager as it was.
                    if (imageList != null && imageList.size() > 0) {
                        mViewPager.initBanner(imageList, true).addPageMargin(-10, 30).addDefaultImg().addPoint(10, R.drawable.point_oval, R.drawable.point_oval2)
                                .addPointBottom(28).addStartTimer(5).addRoundCorners(6).finishConfig().addBannerListener(new BannerViewPager.OnClickBannerListener() {
                            @Override
                            public void onBannerClick(int position) {
                                // The position is bounds-checked against this reply's final beans
                                // list, which the listener captures, so a click maps to the ad
                                // shown at that index.
                                if (beans.size() > position && position >= 0) {
                                    String url = beans.get(position).getUrl();
                                    String title = beans.get(position).getTitle();
                                    // Ads with a null or empty URL are not clickable.
                                    if (url == null || url.equals("")) {
                                        return;
                                    } else {
                                        Bundle bundle = new Bundle();
                                        // These keys carry the web page target and title for
                                        // HelpActivity to read.
                                        bundle.putString("WOOID", "WEB_GALLERY");
                                        bundle.putString("web_url", url);
                                        bundle.putString("web_title", title);
                                        // The cast requires ADBean to implement Serializable.
                                        // Otherwise the click throws ClassCastException.
                                        bundle.putSerializable("ADBean", (Serializable) beans.get(position));
                                        goTo(HelpActivity.class, bundle);
                                    }
                                }
                            }
                        });
                    }
                }
            }
        }

        @Override
        public void onFailure(String error) {
            // On failure, three placeholder URL and image pairs go into the lists, but initBanner
            // is not called here, so the pager is not built from them in this path.
            urlList.clear();
            imageList.clear();
            for (int i = 0; i < 3; i++) {
                urlList.add("123");
                imageList.add("http://engineer.vendor.example/static/Retroduction.html");
            }
        }
    }

    /**
     * Request code for the camera permission prompt. The prompt is raised on the activity, so the
     * result comes back to the activity.
     */
    private static final int CAMERA_PERMISSION = 102;

    class MyYouXuanHttp extends BaseActivity {
    }
}
