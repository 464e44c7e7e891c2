/*
 * Shows the detail page for one ticket, whose number arrives as the intent extra "ticketNo", and
 * lets the user share that ticket to WeChat or QQ and save long-pressed pictures from an image
 * watcher. Tapping the alltitle_liucheng view starts an asynchronous request for the share link
 * and opens a bottom share sheet at the same moment. The WeChat and QQ actions read the shareUrl
 * field, which stays empty until ShareUrlCallBack stores a successful reply, so an early tap only
 * shows a "try again later" toast. Bottom sheets go through setPopWindow, which keeps the current
 * sheet in mPopupWindow and mPopupView, dims the window to half opacity and restores it on
 * dismiss. initDevice turns a newline-separated device plan into one row per brand, model and
 * quantity triple.
 */
package com.elrevex.gcs.anancustom.order.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.app.DigitalApp;
import com.elrevex.gcs.anancustom.bean.orders.OrdersAllBean;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.utils.DialogUtils;
import com.elrevex.gcs.anancustom.utils.ImgUtils;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.NetUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.elrevex.gcs.anancustom.utils.Util;
import com.pic.dropdown.GlideSimpleLoader;
import com.pic.dropdown.ImageWatcher;
import com.pic.dropdown.ImageWatcherHelper;
import com.eldabex.util.FSSCallbackListener;
import com.eldabex.util.OkHttpUtils;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 详情页
 */
public class DemandSecondDetailActivity extends AbsBaseActivity implements ImageWatcher.OnPictureLongPressListener{

    //标题
    private RecyclerView mRecyclerView;

    private RelativeLayout mTopInfoRl;
    private TextView mServiceNameTxt;
    private TextView mServiceBudgetTxt;
    private TextView mLookCountTxt;
    private TextView mPublishTimeTxt;

    private TextView mServiceTimeTxt;
    private TextView mServiceAddressTxt;
    private LinearLayout mDeviceLLContainer;
    private TextView mServiceRequirementTxt;
    private TextView mDeviceText;
    private TextView mDeviceTextBei;

    private RelativeLayout mServiceAddressRl;

    private OrdersAllBean mOrdersAllBean;
    private String ticketNo;

    //下拉保存图片
    private View mPopupView;
    private PopupWindow mPopupWindow;
    private Bitmap bitmap;
    //vImageWatcher长按
    private ImageWatcher vImageWatcher;

    //弹出的弹窗
    private PopupWindow myPopupWindow;

    /**
     * Side length in pixels of the square thumbnail attached to a WeChat share; the icon is scaled
     * to 150 by 150 before being compressed into the message.
     */
    private static final int THUMB_SIZE = 150;
    /**
     * Created once in initShareQQ and used by shareQQ, so initDatas must run before any QQ share.
     */
    private Tencent mTencent;
    /**
     * Receives the QQ share outcome and turns it into a toast; passed to every shareToQQ call.
     */
    private IUiListener mIUiListener;
    /**
     * An empty value means no link has arrived yet, and both share methods refuse to share while
     * isEmpty() is true. Only ShareUrlCallBack.onSuccess replaces it, and only on a "success"
     * result.
     */
    private String shareUrl = "";
    /**
     * Raw "body" field of the last share-link reply, stored whatever the result was.
     */
    private String body = "";

    final SparseArray<ImageView> mapping = new SparseArray<>();
    private List<Uri> dataList = new ArrayList<>();

    @Override
    protected int setLayout() {
        return R.layout.activity_demand_second_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        //标题布局
        mRecyclerView = byView(R.id.demand_second_detail_recyclerview);
        // Horizontal list: items are laid out left to right and scroll sideways.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        mTopInfoRl = byView(R.id.demand_second_detail_rl_budget);
        mServiceNameTxt = byView(R.id.demand_second_detail_service_name);
        mServiceBudgetTxt  = byView(R.id.demand_second_detail_tv_budget);
        mLookCountTxt = byView(R.id.demand_second_detail_tv_look_count);

        //底部布局
        mServiceTimeTxt = byView(R.id.demand_second_service_time);
        mServiceAddressTxt = byView(R.id.demand_second_detail_service_address);
        mDeviceLLContainer =  byView(R.id.demand_second_detail_ll_devices);
        mServiceRequirementTxt = byView(R.id.demand_second_detail_service_requirement);
        mDeviceText = byView(R.id.second_detail_device);
        mDeviceTextBei = byView(R.id.second_detail_device_bei);

        mServiceAddressRl = byView(R.id.demand_second_detail_rl_address);

        ImageView priceTipsImage = byView(R.id.demand_second_detail_iv_price_tips);
        // The tip icon routes through this activity's onClick, which opens the fee explanation
        // dialog.
        priceTipsImage.setOnClickListener(this);

        mPublishTimeTxt = byView(R.id.demand_second_detail_tv_time);

        //长按vImageWatcher
        vImageWatcher = ImageWatcherHelper.with(this)
                .setLoader(new GlideSimpleLoader())
                .create();

        //长按下载图片
        vImageWatcher.setOnPictureLongPressListener(this);

    }

    @Override
    protected void initDatas() {
        // Shows the title's right-hand image, which is also the anchor that initPopupWindow drops
        // its popup from.
        setTabRightImageIsVisible(true);
        Intent it = getIntent();
        if (it != null) {
            // getExtras() is read without a check, so the launching intent must carry an extras
            // bundle. ticketNo is later sent as a request parameter by getMyShareUrl.
            ticketNo = it.getExtras().getString("ticketNo");
        }

        initShareQQ();

    }


    private void initShareQQ() {

        mIUiListener = new MyIUiListener();
        // Builds the QQ SDK entry point from the app id and the application context rather than
        // this activity.
        mTencent = Tencent.createInstance("QQ_APP_ID", getApplicationContext());
    }


    //getShareUrl
    public void getMyShareUrl() {
        // Without a network no request is sent and no loading toast is shown. The request is
        // asynchronous, so shareUrl changes only when ShareUrlCallBack runs.
        if (NetUtils.isOpenNetwork(this)) {

            // The loading toast is dismissed in both onSuccess and onFailure of ShareUrlCallBack.
            ToastUtils.showLoadingToast(this);
            String url = "https://api.share.example/server/shareTicket/generateOrderTemplet";
            LogUtils.MyAllLogE("///getMyShareUrl...url:" + url);
            OkHttpUtils net = OkHttpUtils.getInstance(this);
            Map<String, Object> map = new HashMap<>();
            // The request sends the ticket number plus a fixed from=service parameter; the reply
            // is parsed by ShareUrlCallBack.
            map.put("ticketNo", ticketNo);
            map.put("from", "service");
            net.get(url, map, new ShareUrlCallBack(),true);
        }

    }


    @Override
    public void onClick(View view) {
        // The base class sees every click first; only the ids below are handled here.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.alltitle_backTo:
                finish();
                break;
            case R.id.demand_second_detail_iv_price_tips:
                showDialogPriceTips();
                break;
            case R.id.alltitle_liucheng:
                // The link request runs in the background while the sheet opens at once. A share
                // button pressed before the reply arrives finds shareUrl empty, or still holding a
                // link from an earlier successful request.
                getMyShareUrl();
                setPopWindow(R.layout.popup_window_share_app);
                // These lookups must come after setPopWindow, which replaces mPopupView with the
                // newly inflated share layout. Each button then routes its click back into this
                // same method.
                LinearLayout llShareFriend = (LinearLayout) mPopupView.findViewById(R.id.shareapp_ll_friend);
                LinearLayout llShareMoments = (LinearLayout) mPopupView.findViewById(R.id.shareapp_ll_moments);
                LinearLayout llShareQQ = (LinearLayout) mPopupView.findViewById(R.id.shareapp_ll_qq);
                LinearLayout llShareSina = (LinearLayout) mPopupView.findViewById(R.id.shareapp_ll_sina);
                TextView cancel = (TextView) mPopupView.findViewById(R.id.shareapp_cancel);
                llShareFriend.setOnClickListener(this);
                llShareMoments.setOnClickListener(this);
                llShareQQ.setOnClickListener(this);
                llShareSina.setOnClickListener(this);
                cancel.setOnClickListener(this);
                break;
            case R.id.shareapp_ll_friend:
                // Session scene sends to a chat and timeline scene posts to moments. The sheet is
                // closed even when the share is refused for lack of a link.
                shareAppByWechat(SendMessageToWX.Req.WXSceneSession);
                dispopwindow();
                break;
            case R.id.shareapp_ll_moments:
                shareAppByWechat(SendMessageToWX.Req.WXSceneTimeline);
                dispopwindow();
                break;
            case R.id.shareapp_ll_qq:
                shareQQ();
                dispopwindow();
                break;
            case R.id.shareapp_cancel:
                dispopwindow();
                break;
            default:
                break;
        }
    }

    private void  shareQQ(){
        // Guards against sharing before ShareUrlCallBack has stored a link; the sheet still closes
        // afterwards in onClick.
        if (shareUrl.isEmpty()) {
            ToastUtils.showDialogToast(this, "链接获取中，请稍后再试");
            return;
        }
        final Bundle params = new Bundle();
        // Default type is a link share: a title, a summary and the target URL that opens when the
        // message is tapped.
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE,"神行云兽，中国专业IT技术共享平台");
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY,"点击进入下载APP");
        // The target URL is read when this runs, so it is whatever shareUrl holds at that
        // moment.
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareUrl);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The result comes back through mIUiListener, which shows a success, failure or
                // cancel toast.
                mTencent.shareToQQ(DemandSecondDetailActivity.this, params, mIUiListener);
            }
        });
    }

    private void shareAppByWechat(int scene) {
        if (shareUrl.isEmpty()) {
            ToastUtils.showDialogToast(this, "链接获取中，请稍后再试");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "神行云兽，中国专业IT技术共享平台";
        msg.description = "点击进入下载APP";

        // The full-size icon is decoded only to make the thumbnail. It is recycled right after
        // createScaledBitmap has copied from it, and the 150 by 150 copy is converted to bytes for
        // thumbData.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.shenzhoubbicon);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
        bmp.recycle();
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Tags the request with a unique id, for example "webpage12345" when the clock reads 12345
        // ms.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = scene;
        // The request goes through the application-wide WeChat API object held statically in
        // DigitalApp.
        DigitalApp.api.sendReq(req);
    }

    /**
     * 服务费用说明
     */
    private void showDialogPriceTips() {
        // Shows the fee explanation using string resources for the title and text; its only
        // listener just dismisses the dialog.
        DialogUtils.showDialog(this, R.string.price_tips,
                R.string.price_tips_content, "",
                "我知道了", null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });

    }

    /**
     * Expects the plan as lines in groups of three: brand, model, quantity. For example,
     * "品牌:A\n型号:B\n数量:2" gives one row showing A, B and 2. Seven lines give two rows, because 7 /
     * 3 is 2 and the seventh line is not read. A null plan leaves the container untouched.
     */
    protected void initDevice(LinearLayout deviceLL,String deivcePlan){
        if(deivcePlan!=null) {
            String[] sourceStrArray = deivcePlan.split("\n");
            // Clearing first keeps a repeated call from stacking a second copy of every row.
            deviceLL.removeAllViews();
            for (int i = 0; i < sourceStrArray.length / 3; i++) {
                View sonView = View.inflate(this, R.layout.equipment_item, null);
                TextView equipment_brandTV = (TextView) sonView.findViewById(R.id.equipment_brandTV);
                TextView equipment_versionTV = (TextView) sonView.findViewById(R.id.equipment_versionTV);
                TextView equipment_numberTV = (TextView) sonView.findViewById(R.id.equipment_numberTV);
                View stop = sonView.findViewById(R.id.equipment_item_stop);
                for (int j = i * 3; j < (i + 1) * 3; j++) {
                    if (j % 3 == 0) {
                        // When the line carries the brand label with an ASCII or full-width colon,
                        // only the text after the first colon is shown. For example, "品牌：X" gives
                        // m = 2 and substring(3) = "X". The ASCII colon is tested first, so it
                        // wins when both kinds are present. Lines without the label are shown
                        // whole.
                        if (sourceStrArray[j].contains("品牌:") || sourceStrArray[j].contains("品牌：")) {
                            int m = 0;
                            if (sourceStrArray[j].contains(":")) {
                                m = sourceStrArray[j].indexOf(":");
                            } else if (sourceStrArray[j].contains("：")) {
                                m = sourceStrArray[j].indexOf("：");
                            }
                            equipment_brandTV.setText(sourceStrArray[j].substring(m + 1, sourceStrArray[j].length()));
                        } else {
                            equipment_brandTV.setText(sourceStrArray[j]);
                        }
                    } else if (j % 3 == 1) {
                        // Same label stripping as the brand line, applied to the model label.
                        if (sourceStrArray[j].contains("型号:") || sourceStrArray[j].contains("型号：")) {
                            int m = 0;
                            if (sourceStrArray[j].contains(":")) {
                                m = sourceStrArray[j].indexOf(":");
                            } else if (sourceStrArray[j].contains("：")) {
                                m = sourceStrArray[j].indexOf("：");
                            }
                            equipment_versionTV.setText(sourceStrArray[j].substring(m + 1, sourceStrArray[j].length()));
                        } else {
                            equipment_versionTV.setText(sourceStrArray[j]);
                        }
                    } else if (j % 3 == 2) {
                        // Same label stripping again, applied to the quantity label.
                        if (sourceStrArray[j].contains("数量:") || sourceStrArray[j].contains("数量：")) {
                            int m = 0;
                            if (sourceStrArray[j].contains(":")) {
                                m = sourceStrArray[j].indexOf(":");
                            } else if (sourceStrArray[j].contains("：")) {
                                m = sourceStrArray[j].indexOf("：");
                            }
                            equipment_numberTV.setText(sourceStrArray[j].substring(m + 1, sourceStrArray[j].length()));
                        } else {
                            equipment_numberTV.setText(sourceStrArray[j]);
                        }
                    }
                }
                // The separator is hidden only under the last row, so separators appear only
                // between rows.
                if (i == sourceStrArray.length / 3 - 1) {
                    stop.setVisibility(View.GONE);
                } else {
                    stop.setVisibility(View.VISIBLE);
                }
                deviceLL.addView(sonView);
            }
        }
    }

    /*
     * 微信分享
     */
    private String buildTransaction(final String type) {
        // A null type yields the bare millisecond count; otherwise the type is prefixed to it.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }



    /**
     * Maps the three QQ share outcomes to a success, failure or cancel toast on this activity.
     */
    class MyIUiListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            ToastUtils.showDialogToast(DemandSecondDetailActivity.this, "分享成功");
        }

        @Override
        public void onError(UiError uiError) {
            ToastUtils.showDialogToast(DemandSecondDetailActivity.this, "分享失败");
        }

        @Override
        public void onCancel() {
            ToastUtils.showDialogToast(DemandSecondDetailActivity.this, "分享取消");

        }
    }

    /**
     * Sizes the popup from screen width: 75% of the width, with a height of 65% of that. On a
     * 1080-pixel-wide screen that is 810 by 526, since 810 × 0.65 = 526.5 is truncated. The popup
     * is focusable, touchable outside, and dropped down from mTabRightImage.
     */
    private void initPopupWindow() {
        View popwinQiandao = LayoutInflater.from(DemandSecondDetailActivity.this).inflate(R.layout.popwin_demandsecond, null);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int popupWidth = (int) (screenWidth * 0.75);
        int popupHeight = (int) (popupWidth * 0.65);
        myPopupWindow = new PopupWindow(popwinQiandao, popupWidth, popupHeight, true);
        // Fully transparent background, so only the inflated layout is visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        myPopupWindow.setBackgroundDrawable(dw);
        myPopupWindow.setOutsideTouchable(true);
        myPopupWindow.setTouchable(true);
        myPopupWindow.showAsDropDown(mTabRightImage);
        LinearLayout wodeshendou = (LinearLayout) popwinQiandao.findViewById(R.id.wodeshendou);
        LinearLayout zhongjiangjilu = (LinearLayout) popwinQiandao.findViewById(R.id.zhongjiangjilu);
        wodeshendou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myPopupWindow.dismiss();

            }
        });
        zhongjiangjilu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this popup first, then opens the same share flow as the alltitle_liucheng
                // case in onClick, with the same background link request.
                myPopupWindow.dismiss();
                getMyShareUrl();
                setPopWindow(R.layout.popup_window_share_app);
                LinearLayout llShareFriend = (LinearLayout) mPopupView.findViewById(R.id.shareapp_ll_friend);
                LinearLayout llShareMoments = (LinearLayout) mPopupView.findViewById(R.id.shareapp_ll_moments);
                LinearLayout llShareQQ = (LinearLayout) mPopupView.findViewById(R.id.shareapp_ll_qq);
                LinearLayout llShareSina = (LinearLayout) mPopupView.findViewById(R.id.shareapp_ll_sina);
                TextView cancel = (TextView) mPopupView.findViewById(R.id.shareapp_cancel);
                llShareFriend.setOnClickListener(DemandSecondDetailActivity.this);
                llShareMoments.setOnClickListener(DemandSecondDetailActivity.this);
                llShareQQ.setOnClickListener(DemandSecondDetailActivity.this);
                llShareSina.setOnClickListener(DemandSecondDetailActivity.this);
                cancel.setOnClickListener(DemandSecondDetailActivity.this);
            }
        });
        myPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dismissing resets window opacity to full, matching what PopupDismissListener
                // does for the bottom sheets.
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Global.mPicBytes is static, shared state; clearing it here empties it for every screen
        // that reads it, not just this one.
        super.onDestroy();
        //关闭图片资源
        if (null != Global.mPicBytes) {
            Global.mPicBytes.clear();
        }
    }

    private void showPopupWindow(int position,final Uri uri) {
        // Reuses the shared bottom-sheet slot, so mPopupView and mPopupWindow now refer to the
        // save-image sheet.
        setPopWindow(R.layout.popup_save_image);
        TextView save = mPopupView.findViewById(R.id.save_image_tv_save);
        TextView cancel = mPopupView.findViewById(R.id.save_image_tv_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //保存图片的方法
                returnBitMap(String.valueOf(uri));
                // The sheet closes at once; the download and save carry on in the background
                // thread started by returnBitMap.
                mPopupWindow.dismiss();
            }
        });

    }

    /**
     * Runs on a new thread so the network read stays off the UI thread. The stream is decoded
     * straight into the bitmap field and handed to ImgUtils for saving to the gallery. Only an
     * IOException, which includes a malformed URL, shows the "save failed" toast, and that toast
     * is posted back to the UI thread. A successful save shows nothing from here.
     */
    public void returnBitMap(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL imageurl = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) imageurl.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    bitmap = BitmapFactory.decodeStream(is);
                    ImgUtils.saveImageToGallery(DemandSecondDetailActivity.this, bitmap);
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showDialogToast(DemandSecondDetailActivity.this, "保存失败");
                        }
                    });
                }


            }
        }).start();
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    @Override
    public void backgroundAlpha(float bgAlpha) {
        // Changes the whole window's opacity: 0.5 while a bottom sheet is open and 1 once it is
        // dismissed.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }


    /**
     * 设置底部弹出框
     */
    @Override
    public void setPopWindow(int layoutId) {
        // 获取自定义布局文件的视图
        mPopupView = getLayoutInflater().inflate(layoutId, null);
        // 创建PopupWindow实例,PopupWindow参数设计
        mPopupWindow = new PopupWindow(mPopupView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // 设置动画效果
        mPopupWindow.setAnimationStyle(R.style.AnimationBottomFade);

        //设置弹窗样式
        ColorDrawable dw = new ColorDrawable(-0x000001);
        // The background drawable is set before showAtLocation, so the sheet is displayed with it.
        mPopupWindow.setBackgroundDrawable(dw);

        // 显示PopupWindow
        mPopupWindow.showAtLocation(getLayoutInflater().inflate(R.layout._activity_main, null),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        //弹出窗口时设置屏幕的透明度
        backgroundAlpha(0.5f);
        // 添加pop窗口关闭事件
        mPopupWindow.setOnDismissListener(new PopupDismissListener());
        // Returning false leaves every touch unconsumed, so the sheet's buttons still receive
        // their clicks.
        mPopupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    /**
     * Undoes the 0.5 dimming that setPopWindow applies, whichever way the sheet is closed.
     */
    class PopupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            //弹出窗口时设置屏幕是否透明
            backgroundAlpha(1f);
        }
    }

    @Override
    public void onPictureLongPress(ImageView v, Uri uri, int pos) {
        // A long press in the image watcher opens the save sheet for the pressed picture's uri.
        showPopupWindow(pos,uri);
    }

    //getShareUrl
    private class ShareUrlCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object o) {
            // The reply object is turned into its string form and parsed as JSON below.
            String result = o.toString();
            // The loading toast is dismissed before parsing, so it disappears even if the JSON
            // turns out to be invalid.
            ToastUtils.dismissLoadingToast();
            LogUtils.MyAllLogE("///分享的链接response。。。。。。。response:" + result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                String dataResult = jsonObject.optString(Global.RESULT);
                String checkStr = jsonObject.optString(Global.MESSAGE);
                // body is stored before the result is checked, so it can hold a value from a
                // failed reply.
                body = jsonObject.optString("body");
                LogUtils.MyAllLogE("///详情的：result：" + dataResult + "message:" + checkStr);

                // shareUrl is replaced only when the result is "success", with "?ysapp=service"
                // appended. On any other result the server message is shown and the previous URL
                // stays.
                if (dataResult.equals("success")) {
                    shareUrl =  body+"?ysapp=service";

                } else {
                    ToastUtils.showDialogToast(DemandSecondDetailActivity.this, checkStr);
                }


            } catch (JSONException e) {
                // Invalid JSON is only printed; no toast is shown and shareUrl keeps its old
                // value.
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(String s) {
            // A network failure only removes the loading toast, so shareUrl keeps whatever it held
            // before.
            ToastUtils.dismissLoadingToast();
        }
    }

}
