/*
 * Base screen for writing and publishing a service demand. It wires up the form: service type,
 * description, budget, date, addresses, equipment lines and up to ten photos. sendNeeds posts the
 * finished form as one JSON object. qiniuService uploads one compressed photo with the Qiniu
 * UploadManager and records the returned key in bitkey, qiqiuArray and the photo adapter. Speech
 * input runs through a recognizer whose progress is kept in the status field, which changes on
 * button taps and on recognizer messages routed through mVoiceHandler into handleMsg. initDatas
 * uses views that initView looks up, and the recognizer relies on the handler built in initDatas,
 * so initView, then initDatas, must run before voice input starts.
 */
package com.elrevex.gcs.anancustom.activity.home;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.activity.MainActivity;
import com.elrevex.gcs.anancustom.adapter.needadpterl.AddPhotosAdapter;
import com.elrevex.gcs.anancustom.app.DigitalApp;
import com.elrevex.gcs.anancustom.bdvoice.CommonRecogParams;
import com.elrevex.gcs.anancustom.bdvoice.IStatus;
import com.elrevex.gcs.anancustom.bdvoice.Logger;
import com.elrevex.gcs.anancustom.bdvoice.MessageStatusRecogListener;
import com.elrevex.gcs.anancustom.bdvoice.MyRecognizer;
import com.elrevex.gcs.anancustom.bdvoice.OfflineRecogParams;
import com.elrevex.gcs.anancustom.bdvoice.OnlineRecogParams;
import com.elrevex.gcs.anancustom.bdvoice.StatusRecogListener;
import com.elrevex.gcs.anancustom.bean.BaseBean;
import com.elrevex.gcs.anancustom.bean.BlacklistBean;
import com.elrevex.gcs.anancustom.bean.needl.AddressBean;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.keyboard.ViewAnimationUtil;
import com.elrevex.gcs.anancustom.utils.CalcUtils;
import com.elrevex.gcs.anancustom.utils.DecimalUtils;
import com.elrevex.gcs.anancustom.utils.DensityUtil;
import com.elrevex.gcs.anancustom.utils.DialogUtils;
import com.elrevex.gcs.anancustom.utils.InflateUtils;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.elrevex.gcs.anancustom.view.BottomCornerView;
import com.elrevex.gcs.anancustom.view.MyEditText;
import com.elrevex.gcs.anancustom.view.MyGridLayoutManager;
import com.elrevex.gcs.anancustom.view.OptionsPickerView;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.eldabex.util.FSSCallbackListener;
import com.eldabex.util.FastJsonUtils;
import com.eldabex.util.MyUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.ByteArrayOutputStream;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IStatus so the recognizer status codes compared in handleMsg and
 * updateBtnTextByStatus are the same integers the recognizer listener sends. Subclasses supply the
 * layout, the camera action and the final call to sendNeeds.
 */
public class HomeDemandBaseActivity extends AbsBaseActivity implements IStatus {

    /**
     * Paths picked in the image selector. qiniuService compares its first and last entries with
     * the path being uploaded to decide when to show and hide the loading toast. The album button
     * clears the list, so the selector opens with nothing preselected.
     */
    protected ArrayList<String> mSelectPath;
    protected LinearLayout mAddressesLL;
    protected TextView mTxtServiceTime, mTxtDevice, mTxtChoosable;
    protected TextView mPicImageIndex;


    protected TextView mServiceTypeEt;
    protected EditText mServiceBudgetEt;
    protected RelativeLayout mServiceTimeRl, mServiceAddressRl, serviceTypeRl;
    protected MyEditText mServiceContentEt;
    protected RelativeLayout mSelectedListRl, mVoiceBgRl;
    private RelativeLayout demandRelative;
    protected TextView mServiceAddressEt;
    protected AlertDialog mVoiceDialog;
    protected List<AddressBean> mAddressesArray;
    /**
     * Local paths whose upload succeeded; qiniuService adds to it only in the success branch.
     */
    protected Set<String> set;
    /**
     * Upper bound on photos per demand. It sizes the photo adapter and, minus imageCount, sets how
     * many more images the selector may return.
     */
    protected final int MAX_UPLOAD_IMAGE = 10;
    private HorizontalScrollView demandScroll;


    protected LinearLayout mLLEquipContainner;
    private TextView needTips;

    private LinearLayout activity_need_main;
    protected RecyclerView mUploadPhotoAddRecycler;
    /**
     * Number of successfully uploaded photos, always reset to bitkey.size() after an upload, so
     * uploading the same path twice does not count it twice.
     */
    protected int imageCount = 0;


    protected EditText mErrorMsg;
    protected TextView mRedErrorMsg;


    protected BottomCornerView mTxtVoice, mVoiceSureBtn;
    protected TextView mVoiceTitle;
    protected Handler mVoiceHandler;
    protected MyRecognizer myRecognizer;
    protected AnimationDrawable mAnimationDrawable;
    /**
     * Recognizer state shared by the dialog button handler, handleMsg and updateBtnTextByStatus.
     * initRecog sets it to 2, starting recognition sets it to 8001, and the stop branch sets it to
     * 10.
     */
    protected int status;
    protected CommonRecogParams apiParams;


    /**
     * Upload keys returned by the Qiniu server, appended in completion order. Unlike bitkey, it
     * keeps duplicates if the same image is uploaded more than once.
     */
    protected ArrayList qiqiuArray = new ArrayList();
    //七牛上传token
    protected String qiniuToken, qiniuKey, imagePath;
    //多图上传七牛用
    protected HashMap<String, String> bitkey;

    /**
     * Values already handed out by randomX. A value is never returned twice while this list lives.
     */
    protected List<String> xList;


    public EditText et_little;
    protected DrawerLayout mMenuDrawerLayout;
    protected LinearLayout mLLDrawer;
    private TextView mServiceRealityBudgetTv;

    private RelativeLayout activityRealityBudgetRl, activityBudgetRl1;
    protected ImageView mRlDeviceRightArrow;
    protected EditText mTrainingContent;
    protected RelativeLayout mRlTrainContent;
    private String TAG = "Home";
    protected RelativeLayout mRlBotRevene;

    /**
     * Request codes passed to requestPermissions and the image selector.
     * onRequestPermissionsResult here handles only code 123, so results for these codes reach this
     * class's handler without any action.
     */
    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 3;
    protected static final int CHOOSE_CAMERA_REQUEST_CODE = 2;
    protected static final int CAMERA_PERMISSION = 4;
    protected boolean enableOffline = false; // 测试离线命令词，需要改成true


    @Override
    protected int setLayout() {
        return 0;
    }


    @Override
    protected void initView() {
        // The base class must run first; the later byView calls and mTxtPreview depend on whatever
        // it sets up.
        super.initView();
        RelativeLayout activtiy_need_net_rl = (RelativeLayout) byView(R.id.activtiy_need_net_rl);
        RelativeLayout activtiy_need_wifi_rl = (RelativeLayout) byView(R.id.activtiy_need_wifi_rl);
        RelativeLayout activtiy_need_serviceId_rl = (RelativeLayout) byView(R.id.activtiy_need_serviceId_rl);
        RelativeLayout activtiy_need_save_rl = (RelativeLayout) byView(R.id.activtiy_need_save_rl);
        RelativeLayout activtiy_need_safe_rl = (RelativeLayout) byView(R.id.activtiy_need_safe_rl);
        RelativeLayout activtiy_need_terminal_rl = (RelativeLayout) byView(R.id.activtiy_need_terminal_rl);
        RelativeLayout activtiy_need_environment_rl = (RelativeLayout) byView(R.id.activtiy_need_environment_rl);
        RelativeLayout activtiy_need_database_rl = (RelativeLayout) byView(R.id.activtiy_need_database_rl);
        RelativeLayout activtiy_need_platform_rl = (RelativeLayout) byView(R.id.activtiy_need_platform_rl);
        RelativeLayout activtiy_need_system_rl = (RelativeLayout) byView(R.id.activtiy_need_system_rl);
        RelativeLayout activtiy_need_middle_rl = (RelativeLayout) byView(R.id.activtiy_need_middle_rl);
        RelativeLayout activtiy_need_other_rl = (RelativeLayout) byView(R.id.activtiy_need_other_rl);
        mSelectedListRl = (RelativeLayout) byView(R.id.activity_need_selectedlist_rl);
        mServiceTimeRl = (RelativeLayout) byView(R.id.activity_need_time_rl);
        mServiceAddressRl = (RelativeLayout) byView(R.id.activity_need_placeRl);
        RelativeLayout mBaiduVoiceRl = (RelativeLayout) byView(R.id.activity_need_baiduvoiceRl);
        mBaiduVoiceRl.setOnClickListener(this);
        activtiy_need_net_rl.setOnClickListener(this);
        activtiy_need_wifi_rl.setOnClickListener(this);
        activtiy_need_serviceId_rl.setOnClickListener(this);
        activtiy_need_save_rl.setOnClickListener(this);
        activtiy_need_safe_rl.setOnClickListener(this);
        activtiy_need_terminal_rl.setOnClickListener(this);
        activtiy_need_environment_rl.setOnClickListener(this);
        activtiy_need_database_rl.setOnClickListener(this);
        activtiy_need_platform_rl.setOnClickListener(this);
        activtiy_need_system_rl.setOnClickListener(this);
        activtiy_need_middle_rl.setOnClickListener(this);
        activtiy_need_other_rl.setOnClickListener(this);
        mSelectedListRl.setOnClickListener(this);
        mServiceTimeRl.setOnClickListener(this);
        mServiceAddressRl.setOnClickListener(this);
        mTrainingContent = byView(R.id.activity_teach_content_et);
        mRlTrainContent = byView(R.id.activity_need_teach_content_rl);
        mRlBotRevene = byView(R.id.activity_need_budget_rl);
        mRlDeviceRightArrow = (ImageView) byView(R.id.activity_selectedlist_img);


        mServiceAddressEt=byView(R.id.activtiy_need_service_province_et);
        mTxtChoosable = byView(R.id.activity_demand_tv_choosable);
        mTxtServiceTime = byView(R.id.activtiy_need_service_time_tv);
        mTxtDevice = byView(R.id.activity_demand_txt_device);
        mLLEquipContainner = byView(R.id.activity_need_equipment_container);
        mServiceTypeEt = byView(R.id.activtiy_need_service_content_tv);
        mServiceBudgetEt = byView(R.id.activtiy_need_service_budget_et);
        et_little = byView(R.id.et_little);
        activityRealityBudgetRl = byView(R.id.activity_need_reality_budget_rl);
        mServiceRealityBudgetTv = byView(R.id.activtiy_need_service_reality_budget_tv);
        activityBudgetRl1 = byView(R.id.activity_need_budget_rl1);
        activity_need_main = byView(R.id.activity_need_main);
        setNoZero();
        mUploadPhotoAddRecycler = byView(R.id.addRecycler);
        serviceTypeRl = byView(R.id.activity_need_service_rl);
        serviceTypeRl.setOnClickListener(this);
        mServiceContentEt = byView(R.id.activity_need_content_et);
        mMenuDrawerLayout = byView(R.id.activity_need_drawer);
        // Locked closed, so a swipe cannot reveal the service-type drawer; only the click on
        // serviceTypeRl in onClick opens it.
        mMenuDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mLLDrawer = byView(R.id.activtiy_need_drawer_ll);

        //提示语开头“[必填]”的颜色
        String contentTx = "[必填]描述一下您的需求，越详细越好哦~";
        // The span runs from index 0 to 4, which covers exactly the four characters '[', '必', '填'
        // and ']', so only the "required" marker is colored and the rest of the hint keeps the
        // default hint color.
        SpannableString hintText = new SpannableString(contentTx);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.j));
        hintText.setSpan(foregroundColorSpan, 0, 4, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        mServiceContentEt.setHint(hintText);


        mAddressesLL = byView(R.id.activity_demand_ll_addresses);

        mPicImageIndex = byView(R.id.activity_demand_image_index);

        ImageView activity_need_voiceimg = byView(R.id.activity_need_voiceimg);
        activity_need_voiceimg.setOnClickListener(this);

        // Publishing starts disabled; DeviceTextWatcher enables it once isAllFilled reports every
        // required field has text.
        mTxtPreview.setEnabled(false);


        needTips = byView(R.id.activity_need_budget_tv2);
        demandScroll = byView(R.id.demand_horizontal_scroll);
        demandRelative = byView(R.id.demand_weight_relative);

        if (!TextUtils.isEmpty(Global.mServiceHint)) {
            needTips.setText(Global.mServiceHint);

        }


        //取得手机的屏幕尺寸
        int[] screenDispaly = MyUtils.getScreenDispaly(HomeDemandBaseActivity.this);
        int width = screenDispaly[0];
        LogUtils.MyAllLogE("//.....屏幕的宽度 width：" + width);

        //拿到dp和像素之间的比率
        int displayDpi = MyUtils.getDisplayDpi(HomeDemandBaseActivity.this);
        LogUtils.MyAllLogE("//.....屏幕的宽度 displayDpi：" + displayDpi);

        // The horizontal scroll strip and the fixed relative strip are alternatives. With
        // Global.isHide equal to 0, a screen narrower than 720 px (for example 540) shows the
        // scroll strip and one of 720 px or wider (for example 1080) shows the relative strip. Any
        // other value, or null, hides both.
        if (Global.isHide != null) {
            if (Global.isHide == 0) {
                if (width < 720) {
                    demandScroll.setVisibility(View.VISIBLE);
                    demandRelative.setVisibility(View.GONE);
                } else {
                    demandScroll.setVisibility(View.GONE);
                    demandRelative.setVisibility(View.VISIBLE);
                }
            } else {
                demandScroll.setVisibility(View.GONE);
                demandRelative.setVisibility(View.GONE);
            }
        } else {
            demandScroll.setVisibility(View.GONE);
            demandRelative.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initDatas() {
        //需求模块只显示年月日模式
        wheelWeekMainDate.wv_hours.setVisibility(View.GONE);
        wheelWeekMainDate.wv_mins.setVisibility(View.GONE);


        // These collections start empty on every initDatas run. qiniuService, randomX, initDevice
        // and the address code all assume they are non-null, so they must not be used before this
        // point.
        mSelectPath = new ArrayList<String>();
        set = new HashSet<>();
        bitkey = new HashMap<>();
        mAddressesArray = new ArrayList<>();
        xList = new ArrayList<>();
        setTabBackVisible(true);
        setTabRightImageIsVisible(true);
        setTabPreviewTxt("发布");
        setTabPreviewTxtVisible(true);
        mDeviceLists = new ArrayList<>();


        // Five photo cells per row with scrolling off, so the recycler grows with its content
        // instead of scrolling inside the page.
        MyGridLayoutManager llm = new MyGridLayoutManager(this, 5);
        llm.setScrollEnabled(false);
        mUploadPhotoAddRecycler.setLayoutManager(llm);

        // The adapter receives the same ten-image cap that pickImage uses, so both limits stay in
        // step.
        addPhotoAdapter = new AddPhotosAdapter(this, MAX_UPLOAD_IMAGE);
        mUploadPhotoAddRecycler.setAdapter(addPhotoAdapter);
        ArrayList<String> data = new ArrayList<>();

        addPhotoAdapter.setDatas(data);
        //设置内容
        options.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Builds the address from the three picker levels, separated by single spaces: the
                // first level's picker text, the second level chosen within it, and the third
                // level chosen within that pair.
                String tx = item1.get(options1).getPickerViewText() + " "
                        + item2.get(options1).get(option2) + " "
                        + item3.get(options1).get(option2).get(options3);
                mServiceAddressEt.setText(tx);
            }
        });

        // Recognizer callbacks arrive as Messages. This handler forwards each one to handleMsg,
        // and Logger posts its output to the same handler.
        mVoiceHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleMsg(msg);
            }
        };
        //控制台输出log使用
        Logger.setHandler(mVoiceHandler);

        // All three saved default-address values must be non-empty before a default address is
        // prefilled; if any one is missing, no address row is added.
        String location = ShareUtils.getString(this, "location_default", null);
        String fullAddress = ShareUtils.getString(this, "fulladdress_default", null);
        String addressId = ShareUtils.getString(this, "address_id_default", null);


        //判断默认地址是否存在  如果存在直接赋值
        if (!TextUtils.isEmpty(location) && !TextUtils.isEmpty(fullAddress) && !TextUtils.isEmpty(addressId)) {


            // Adds one address row view to mAddressesLL and one matching AddressBean to
            // mAddressesArray, keeping the two lists index-aligned. Having a child in mAddressesLL
            // is also what isAllFilled counts as an address being present.
            View view = InflateUtils.inflate(R.layout.textview_line_address, null, false);
            TextView txt = view.findViewById(R.id.textview_line_txt);

            // Spaces are removed after concatenation. For example, location "A B" and full address
            // " C" give "ABC". That text is also stored as "default_input".
            txt.setText((location + fullAddress).replace(" ", ""));
            ShareUtils.setString(this, "default_input", txt.getText().toString());

            AddressBean bean = new AddressBean();
            bean.setAddressId(addressId);
            bean.setFullAddress(fullAddress);
            bean.setLocation(location);

            mAddressesArray.add(bean);

            mAddressesLL.addView(view);
            //隐藏 选择地址
            mTxtChoosable.setVisibility(View.GONE);
            mServiceAddressEt.setVisibility(View.GONE);
        } else {
            // Clears "default_input" when there is no complete default address, so a value saved
            // by an earlier screen is not reused.
            ShareUtils.setString(this, "default_input", "");
        }


    }




    /**
     * Returns true when every required field has text. Service type is trimmed;
     * content, budget, time and training subject are not, so whitespace alone counts as filled. An
     * address counts once mAddressesLL has any child view. The training subject is checked only
     * when address is also required.
     */
    protected  boolean isAllFilled(boolean address, boolean trainSubject) {
        // Each flag is read from the live view text at call time, so the result reflects whatever
        // is on screen when a watcher fires.
        boolean serviceType = !TextUtils.isEmpty(mServiceTypeEt.getText().toString().trim());
        boolean serviceContent = !TextUtils.isEmpty(mServiceContentEt.getText().toString());
        boolean serviceBudget = !TextUtils.isEmpty(mServiceBudgetEt.getText().toString());
        boolean serviceTime = !TextUtils.isEmpty(mTxtServiceTime.getText().toString());
        boolean trainSubjectBoo = !TextUtils.isEmpty(mTrainingContent.getText().toString());
        boolean serviceAddress = false;
        if (mAddressesLL.getChildCount() > 0) {
            serviceAddress = true;
        }
        LogUtils.MyAllLogE("//  serviceType:" + serviceType + "  serviceContent:" + serviceContent + "  serviceBudget:" + serviceBudget + "  serviceTime:" + serviceTime + "  trainSubject:" + trainSubjectBoo + "  address:" + serviceAddress);

        if (address) {
            if (trainSubject) {
                return serviceType && serviceContent && serviceBudget && serviceTime && serviceAddress && trainSubjectBoo;
            } else {
                return serviceType && serviceContent && serviceBudget && serviceTime && serviceAddress;
            }
        } else {
            return serviceType && serviceContent && serviceBudget && serviceTime;
        }
    }

    @Override
    public void onClick(View v) {
        // Each category row writes its fixed label into the service type view and closes the
        // drawer. Changing that view's text fires any DeviceTextWatcher attached to it, which
        // re-checks whether publishing is allowed.
        switch (v.getId()) {
            case R.id.activtiy_need_net_rl:
                mServiceTypeEt.setText("网络");
                mMenuDrawerLayout.closeDrawer(mLLDrawer);
                break;
            case R.id.activtiy_need_wifi_rl:
                mServiceTypeEt.setText("无线网络（WIFI）");
                mMenuDrawerLayout.closeDrawer(mLLDrawer);
                break;
            case R.id.activtiy_need_serviceId_rl:
                mServiceTypeEt.setText("服务器");
                mMenuDrawerLayout.closeDrawer(mLLDrawer);
                break;
            case R.id.activtiy_need_save_rl:
                mServiceTypeEt.setText("存储/备份");
                mMenuDrawerLayout.closeDrawer(mLLDrawer);
                break;
            case R.id.activtiy_need_safe_rl:
                mServiceTypeEt.setText("安全");
                mMenuDrawerLayout.closeDrawer(mLLDrawer);
                break;
            case R.id.activtiy_need_terminal_rl:
                mServiceTypeEt.setText("终端设备(电脑.手机等)");
                mMenuDrawerLayout.closeDrawer(mLLDrawer);
                break;
            case R.id.activtiy_need_environment_rl:
                mServiceTypeEt.setText("机房动力及环境");
                mMenuDrawerLayout.closeDrawer(mLLDrawer);
                break;
            case R.id.activtiy_need_database_rl:
                mServiceTypeEt.setText("数据库");
                mMenuDrawerLayout.closeDrawer(mLLDrawer);
                break;
            case R.id.activtiy_need_platform_rl:
                mServiceTypeEt.setText("虚拟化平台");
                mMenuDrawerLayout.closeDrawer(mLLDrawer);
                break;
            case R.id.activtiy_need_system_rl:
                mServiceTypeEt.setText("操作系统");
                mMenuDrawerLayout.closeDrawer(mLLDrawer);
                break;
            case R.id.activtiy_need_middle_rl:
                mServiceTypeEt.setText("中间件平台");
                mMenuDrawerLayout.closeDrawer(mLLDrawer);
                break;
            case R.id.activtiy_need_other_rl:
                mServiceTypeEt.setText("其他");
                mMenuDrawerLayout.closeDrawer(mLLDrawer);
                break;
            // The only path that opens the drawer, since initView locks it closed against swiping.
            case R.id.activity_need_service_rl:
                mMenuDrawerLayout.openDrawer(mLLDrawer);
                break;
            default:
                break;
        }
    }

    /**
     * Confirmation before leaving. "取消" only dismisses the dialog; "确定" dismisses it and finishes
     * this activity, dropping the unsent form.
     */
    protected void showCancelDialog() {
        DialogUtils.showDialog(this, R.string.logout_edit, "取消", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
    }

    /**
     * Same confirmation as showCancelDialog, but on confirm it navigates to MainActivity through
     * goTo instead of finishing this screen.
     */
    protected void showCancelDialogMain() {

        DialogUtils.showDialog(this, R.string.logout_edit, "取消", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                goTo(MainActivity.class);
            }
        });
    }

    //时间选择弹窗
    protected void buildData(final RelativeLayout serviceTypeRl, final TextView timeTv) {
        //隐藏输入法
        closeInputView();


        // The picker opens at the current date and time; initDatas has already hidden the hour and
        // minute wheels.
        Calendar ca = Calendar.getInstance();
        int mYear = ca.get(Calendar.YEAR);
        int mMonth = ca.get(Calendar.MONTH);
        int mDay = ca.get(Calendar.DAY_OF_MONTH);
        int mHour = ca.get(Calendar.HOUR_OF_DAY);
        int mMinute = ca.get(Calendar.MINUTE);

        // The popup is shown at the bottom of whichever view the caller passes in, and the window
        // is dimmed to 0.6 alpha until one of the buttons restores it to 1.
        wheelWeekMainDate.initDateTimePicker(mYear, mMonth, mDay, mHour, mMinute);

        // 设置在底部显示
        mPopupWindowWeekTime.showAtLocation(serviceTypeRl, Gravity.BOTTOM, 0, 0);
        // 弹窗显示时背景变暗
        backgroundAlpha(0.6f);
        // 弹窗里面的button
        Button tv_cancle = (Button) menuView.findViewById(R.id.btnCancel);
        // The buttons are looked up in menuView on every call, and setOnClickListener replaces the
        // previous listeners, so repeated calls do not stack handlers.
        Button tv_ensure = (Button) menuView.findViewById(R.id.btnSubmit);
        TextView tvTitle = (TextView) menuView.findViewById(R.id.tvTitle);
        tvTitle.setText("选择时间");
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // dismiss()是弹窗消失
                mPopupWindowWeekTime.dismiss();
                backgroundAlpha(1);
            }
        });

        // The confirm handler writes into the timeTv passed to this call, so one picker can serve
        // different target views.
        tv_ensure.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // The picker's text is split on spaces. At least three parts are required before
                // the first part is taken as the yyyy-MM-dd date.
                String time = wheelWeekMainDate.getTime().toString();
                String[] split = time.split(" ");
                //服务时间
                String finalTime = null;
                if (null != split && split.length > 2) {
                    finalTime = split[0];
                }
                // Both values are reset for every tap. If parsing fails, both stay 0, the
                // difference is 0, and the date passes the check below.
                long currentDateMill = 0;
                long timeMill = 0;
                //获取当前时间
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                // Today's date is formatted and parsed again so that it becomes midnight. That way
                // it compares day against day with the picked date, which has no time part.
                String currentDate = dateFormat.format(new Date(System.currentTimeMillis()));

                try {
                    Date date = dateFormat.parse(currentDate);
                    Date parse = dateFormat.parse(finalTime);

                    timeMill = parse.getTime();
                    currentDateMill = date.getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                //选择的日期早于今天则为负数
                long formerDate = timeMill - currentDateMill;

                // A negative difference means a day before today. For example, yesterday gives
                // -86400000 ms and shows the toast, while today gives 0 and is accepted.
                if (formerDate < 0) {
                    ToastUtils.showDialogToast(HomeDemandBaseActivity.this, "时间请选择今天或今天以后");
                    return;
                }

                // Only the first two space-separated parts are kept in the view, and the popup
                // stays open while the chosen date is rejected.
                if (null != split && split.length > 2) {
                    timeTv.setText(split[0] + " " + split[1]);
                }

                mPopupWindowWeekTime.dismiss();
                backgroundAlpha(1);
            }
        });
    }

    /**
     * 对获取的数据进行分片分割
     */
    protected void initDevice(String plan) {
        // A null plan adds no equipment rows.
        if (plan != null) {
            // Each equipment item is three consecutive lines: brand, model, then quantity. The
            // integer division drops a trailing incomplete group; for example, seven lines make
            // two items and the seventh is ignored.
            String[] arr = plan.split("\n");
            for (int i = 0; i < arr.length / 3; i++) {
                View view = View.inflate(this, R.layout.equipment_item, null);
                TextView equipment_brandTV = view.findViewById(R.id.equipment_brandTV);
                TextView equipment_versionTV = view.findViewById(R.id.equipment_versionTV);
                TextView equipment_numberTV = view.findViewById(R.id.equipment_numberTV);
                Map<String, String> map = new HashMap<>();
                // The values stored in mDeviceLists have any of the listed label prefixes, with an
                // ASCII or full-width colon, removed. For example, "设备品牌：ABC" becomes "ABC".
                String brand = arr[i * 3].replace("设备品牌：", "").replace("设备品牌:", "").replace("品牌：", "").replace("品牌:", "");
                String type = arr[i * 3 + 1].replace("设备型号：", "").replace("设备型号:", "").replace("型号:", "").replace("型号：", "");
                String number = arr[i * 3 + 2].replace("设备数量：", "").replace("设备数量:", "").replace("数量:", "").replace("数量：", "");
                map.put("brand", brand);
                map.put("type", type);
                map.put("number", number);
                mDeviceLists.add(map);

                // The shown text is derived separately from the stored map. j % 3 selects the
                // brand, model or quantity view, and for a labelled line the text after the first
                // colon is shown.
                for (int j = i * 3; j < (i + 1) * 3; j++) {
                    if (j % 3 == 0) {
                        if (arr[j].contains("品牌:") || arr[j].contains("品牌：")) {
                            int end = 0;
                            // The ASCII colon is tried first and the full-width colon only if
                            // there is none. For example, "品牌：ABC" has only a full-width colon at
                            // index 2, so "ABC" is shown.
                            if (arr[j].contains(":")) {
                                end = arr[j].indexOf(":");
                            } else if (arr[j].contains("：")) {
                                end = arr[j].indexOf("：");
                            }
                            String substring = arr[j].substring(end + 1, arr[j].length());
                            equipment_brandTV.setText(substring);
                        } else {
                            equipment_brandTV.setText(arr[j]);
                        }
                    } else if (j % 3 == 1) {
                        if (arr[j].contains("型号:") || arr[j].contains("型号：")) {
                            int end = 0;
                            if (arr[j].contains(":")) {
                                end = arr[j].indexOf(":");
                            } else if (arr[j].contains("：")) {
                                end = arr[j].indexOf("：");
                            }
                            String substring = arr[j].substring(end + 1, arr[j].length());
                            equipment_versionTV.setText(substring);
                        } else {
                            equipment_versionTV.setText(arr[j]);
                        }
                    } else if (j % 3 == 2) {
                        if (arr[j].contains("数量:") || arr[j].contains("数量：")) {
                            int end = 0;
                            if (arr[j].contains(":")) {
                                end = arr[j].indexOf(":");
                            } else if (arr[j].contains("：")) {
                                end = arr[j].indexOf("：");
                            }
                            String substring = arr[j].substring(end + 1, arr[j].length());
                            equipment_numberTV.setText(substring);
                        } else {
                            equipment_numberTV.setText(arr[j]);
                        }
                    }
                }
                // One inflated row per equipment item, appended in plan order, matching the order
                // of mDeviceLists.
                mLLEquipContainner.addView(view);
            }

        }

    }

    /**
     * Created in initDatas with the MAX_UPLOAD_IMAGE cap. qiniuService adds each successfully
     * uploaded path to it.
     */
    protected AddPhotosAdapter addPhotoAdapter;

    /**
     * 获取上传token后将压缩的图片上传到七牛
     */
    protected void qiniuService(final String path, final Bitmap bitmap) {
        // The loading toast opens when the first selected path starts uploading, or whenever
        // imagePath is set for a single image.
        if (mSelectPath.size() != 0 && mSelectPath.get(0).equals(path)) {
            ToastUtils.showLoadingToast(this);
            ToastUtils.changeshowLoadingToastText("上传中");
        }
        if (imagePath != null) {
            ToastUtils.showLoadingToast(this);
            ToastUtils.changeshowLoadingToastText("上传中");
        }
        // The stored access token is sent as a query parameter when requesting the upload token.
        String access_token = ShareUtils.getString(DigitalApp.context, "access_token", null);
        OkHttpUtils.get()
                .url("https://api.service-platform.example/server/picture/token")
                .addParams("access_token", access_token)
                .addParams("Content-type", "application/json")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DigitalApp.netWorkErrorTips(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The upload token is read from the "body" field. If the response is
                            // not valid JSON, the exception is only printed and the upload below
                            // runs with the previous qiniuToken value.
                            qiniuToken = jsonObject.optString("body");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // JPEG at quality 20 keeps the uploaded bytes small. The whole image is
                        // held in memory as one byte array.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 20, stream);
                        byte[] bytes = stream.toByteArray();
                        // The upload uses 262144-byte (256 KiB) chunks for data above 524288 bytes
                        // (512 KiB), with a 10 s connect timeout, a 60 s response timeout and
                        // automatic zone selection.
                        Configuration config = new Configuration.Builder()
                                .chunkSize(262144)
                                .putThreshhold(524288)
                                .connectTimeout(10)
                                .responseTimeout(60)
                                .zone(Zone.httpAutoZone)
                                .build();
                        UploadManager uploadManager = new UploadManager(config);
                        // The key argument is null, so the server's response decides the key; it
                        // is read from the "key" field of res.
                        uploadManager.put(bytes, null, qiniuToken, new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject res) {
                                // All bookkeeping happens only on success: the key is appended to
                                // qiqiuArray, set and bitkey record the path, and the adapter
                                // shows the image.
                                if (info.isOK()) {
                                    qiniuKey = res.optString("key");
                                    qiqiuArray.add(qiniuKey);
                                    //最后一张上传完成后关闭加载提示
                                    if (mSelectPath.size() != 0
                                            && mSelectPath.get(mSelectPath.size() - 1).equals(path)) {
                                        ToastUtils.dismissLoadingToast();
                                    }
                                    if (imagePath != null) {
                                        ToastUtils.dismissLoadingToast();
                                    }
                                    LogUtils.MyAllLogE("//...七牛上传path：" + path);
                                    // bitkey maps each local path to its server key. Its size, not
                                    // the number of callbacks, becomes imageCount, so re-uploading
                                    // a path does not use up an extra slot.
                                    set.add(path);
                                    bitkey.put(path, qiniuKey);
                                    addPhotoAdapter.addImg(path);
                                    // Clearing imagePath after a success means the single-image
                                    // toast branches apply only to the next upload that sets it
                                    // again.
                                    imagePath = null;
                                    imageCount = bitkey.size();
                                } else {
                                    // On failure the loading toast is closed whichever path
                                    // failed, and nothing is added to the photo lists or the
                                    // count.
                                    ToastUtils.dismissLoadingToast();
                                    Toast.makeText(HomeDemandBaseActivity.this, "图片上传失败，请重新尝试！",
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, null);
                    }
                });
    }

    /**
     * 显示选择照片的弹窗
     *
     * @param v
     */
    @Override
    protected void initPopPhoto(View v) {
        // setPopWindow inflates the photo layout into popview before its three options are looked
        // up below.
        setPopWindow(R.layout.popwindow_photo);
        TextView goalbum = (TextView) popview.findViewById(R.id.pop_photo_goalbum);
        TextView takePhoto = (TextView) popview.findViewById(R.id.pop_photo_takep);
        TextView cacelTv = (TextView) popview.findViewById(R.id.pop_photo_cacel);

        goalbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first means the selector opens with no preselected images, and the next
                // batch replaces the previous selection.
                mSelectPath.clear();
                pickImage();
                dispopwindow();
            }
        });
        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // True when the camera permission is missing. In that case the permission is
                // requested and camera() is not called in this tap.
                boolean cameraPermission =
                        ContextCompat.checkSelfPermission(HomeDemandBaseActivity.this, Manifest.permission.CAMERA)
                                != PackageManager.PERMISSION_GRANTED;
                // The popup is dismissed in both branches, so granting the permission leaves the
                // user to reopen the photo popup and tap again.
                if (cameraPermission) {
                    ActivityCompat.requestPermissions(HomeDemandBaseActivity.this,
                            new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,},
                            CAMERA_PERMISSION);
                } else {
                    camera();
                }
                dispopwindow();
            }
        });
        cacelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispopwindow();
            }
        });
    }

    /**
     * 调用选择照片不包含拍照的功能
     */
    protected void pickImage() {
        //是否缺少读SD卡权限
        boolean sdPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && ActivityCompat.checkSelfPermission(HomeDemandBaseActivity.this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
        // Runs the selector only when storage read access is already granted (or on platforms
        // below Jelly Bean, where the check is skipped). Otherwise it only makes a permission
        // request.
        if (sdPermission) {
            // 申请权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_STORAGE_READ_ACCESS_PERMISSION);
        } else {
            //最外部动态图片索引
            int count = MAX_UPLOAD_IMAGE - imageCount;
            // Album only, with the camera tile off, in multi-select mode. The result comes back to
            // this activity with CHOOSE_CAMERA_REQUEST_CODE.
            MultiImageSelector selector = MultiImageSelector.create();
            selector.showCamera(false);
            // Limits the selection to the remaining slots. For example, with 3 photos already
            // uploaded the selector allows 10 - 3 = 7.
            selector.count(count);
            selector.multi();
            selector.origin(mSelectPath);
            selector.start(HomeDemandBaseActivity.this, CHOOSE_CAMERA_REQUEST_CODE);

        }
    }

    /**
     * Empty here; the take-photo option calls it once camera permission is granted.
     */
    protected void camera(){};

    /**
     * 发送需求
     *
     * @param token            未使用
     * @param serviceCategory  服务大类id
     * @param serviceType      服务类型id
     * @param revene           预算
     * @param serviceContent   服务内容
     * @param orderPhoto       图片集合
     * @param serviceDate      服务时间
     * @param serviceLocation  地址id
     * @param fullAddress      完整地址
     * @param isEmergence      是否加急
     * @param supplementJson   补充信息json
     */

    protected void sendNeeds(final String token, String serviceCategory, final String serviceType, final String revene,
                             String serviceContent, final String orderPhoto, final String serviceDate, String serviceLocation,
                             String fullAddress, String isEmergence, String supplementJson) {
        // Builds the request body from the parameters using the server's field names: the budget
        // goes into "totalprice" and the urgency flag into "isEmergent".
        Map<String, Object> map = new HashMap<>();

        map.put("serviceCategory", serviceCategory);
        map.put("serviceType",serviceType);
        map.put("totalprice",revene);
        map.put("serviceContent", serviceContent);
        map.put("orderPhoto", orderPhoto);
        // An urgent demand passes "紧急" as its date and sends no serviceDate. Any other value is a
        // date and gets " 00:00:00" appended, so "yyyy-MM-dd" becomes "yyyy-MM-dd 00:00:00".
        if (!serviceDate.equals("紧急")) {
            map.put("serviceDate", serviceDate + " 00:00:00");
        }
        map.put("serviceLocation", serviceLocation);
        map.put("fullAddress", fullAddress);
        map.put("isEmergent",isEmergence);
        map.put("supplementJson", supplementJson);
        JSONObject jsonObject = new JSONObject(map);

        com.eldabex.util.OkHttpUtils instance = com.eldabex.util.OkHttpUtils.getInstance(this);
        String url = "https://api.service-platform.example/api/demand/submit.json";
        // The response is handled by SendNeedsCallBack, which shows at most one success dialog per
        // activity.
        instance.postTokenType(url, jsonObject.toString(), new SendNeedsCallBack());

    }

    //--------------------------------------百度语音---------------------------------------------------
    @Override
    protected void initPermission() {
        // Only the audio recording permission is needed for voice input.
        String[] permissions = {
                Manifest.permission.RECORD_AUDIO};

        ArrayList<String> toApplyList = new ArrayList<String>();

        for (String perm : permissions) {
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(this, perm)) {
                toApplyList.add(perm);
            }
        }
        // Missing permissions are requested with code 123. If nothing is missing, the voice dialog
        // opens straight away; otherwise it opens from onRequestPermissionsResult once the grant
        // arrives.
        String[] tmpList = new String[toApplyList.size()];
        if (!toApplyList.isEmpty()) {
            ActivityCompat.requestPermissions(this, toApplyList.toArray(tmpList), 123);
        } else {
            voiceDialogShow();
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 123:
                // Only the first result is checked, which is enough because this request asks for
                // a single permission.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    voiceDialogShow();
                } else {
                    ToastUtils.showDialogToast(this, "权限请求失败");
                }
                break;
            default:
                break;

        }
    }

    /**
     * Each call creates a new recognizer bound to mVoiceHandler, so mVoiceHandler must already
     * exist (it is built in initDatas).
     */
    @Override
    protected void initRecog() {
        StatusRecogListener recogListener = new MessageStatusRecogListener(mVoiceHandler);
        myRecognizer = new MyRecognizer(this, recogListener);

        // apiParams must be set here before start() uses it to build the recognizer parameters.
        apiParams = getApiParams();

        // Puts the state machine at 2, the value updateBtnTextByStatus labels "开始录音" (start
        // recording).
        status = 2;
        if (enableOffline) {
            myRecognizer.loadOfflineEngine(OfflineRecogParams.fetchOfflineParams());
        }
    }

    @Override
    protected CommonRecogParams getApiParams() {
        return new OnlineRecogParams(this);
    }

    /**
     * Reads the recognizer options from the default SharedPreferences through apiParams. It needs
     * initRecog to have run first, or apiParams and myRecognizer are null.
     */
    @Override
    protected void start() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        Map<String, Object> params = apiParams.fetch(sp);
        myRecognizer.start(params);
    }

    //停止录音
    @Override
    protected void stop() {
        myRecognizer.stop();
    }

    //取消本次识别，取消后将立即停止，不会返回识别结果
    @Override
    protected void cancel() {
        myRecognizer.cancel();
    }

    @Override
    protected void onDestroy() {
        // Releases the recognizer only when the voice dialog is still showing.
        if (mVoiceDialog != null && mVoiceDialog.isShowing()) {
            // The dismiss listener is removed first because it would also release the recognizer.
            // Without this, dismissing here and then releasing would release it twice.
            mVoiceDialog.setOnDismissListener(null);
            mVoiceDialog.dismiss();
            if (myRecognizer != null) {
                myRecognizer.release();
            }
        }
        super.onDestroy();
    }


    /**
     * Every opening builds a new dialog and recognizer, and starts listening immediately with the
     * animation running.
     */
    @Override
    protected void voiceDialogShow() {
        //初始化识别
        initRecog();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View inflate = InflateUtils.inflate(R.layout.dialog_bd_voice, null, false);
        mVoiceTitle = (TextView) inflate.findViewById(R.id.dialog_bd_voice_tv_title);
        mTxtVoice = (BottomCornerView) inflate.findViewById(R.id.dialog_bd_voice_btn_done);
        mErrorMsg = (EditText) inflate.findViewById(R.id.dialog_bd_voice_tv_error_msg);
        mRedErrorMsg = (TextView) inflate.findViewById(R.id.dialog_bd_voice_tv_error_msg_red);
        mVoiceSureBtn = (BottomCornerView) inflate.findViewById(R.id.dialog_bd_voice_btn_sure);
        ImageView ivDelete = (ImageView) inflate.findViewById(R.id.dialog_bd_voice_iv_delete);

        mVoiceBgRl = (RelativeLayout) inflate.findViewById(R.id.dialog_bd_voice_rl);
        ImageView voiceBg = (ImageView) inflate.findViewById(R.id.dialog_bd_voice_bg);

        // The background is an AnimationDrawable that runs while recording and is stopped once a
        // final result arrives or the process is cancelled.
        voiceBg.setBackgroundResource(R.drawable.voice_animation);
        mAnimationDrawable = (AnimationDrawable) voiceBg.getBackground();

        mVoiceDialog = builder.create();
        mVoiceDialog.setView(inflate);
        // The dialog cannot be dismissed with back or an outside tap, so it closes only through
        // the delete icon, the confirm button or the done button, and each of these runs the
        // release in the dismiss listener.
        mVoiceDialog.setCancelable(false);

        if (!mVoiceDialog.isShowing()) {
            mVoiceDialog.show();
        }

        // Any error from an earlier session is hidden before recording restarts.
        mRedErrorMsg.setVisibility(View.GONE);
        start();

        if (!mAnimationDrawable.isRunning()) {
            mAnimationDrawable.start();
            mVoiceBgRl.setVisibility(View.VISIBLE);
        }

        // After start the state is 8001, which the button labels "停止录音" (stop recording), so the
        // first tap stops recording.
        status = 8001;
        updateBtnTextByStatus();

        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVoiceDialog.dismiss();
            }
        });
        mTxtVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A button labelled "确定" (confirm) just closes the dialog. Any other label follows
                // the status cycle below.
                String buttonMsg = mTxtVoice.getText().toString().trim();
                if (!TextUtils.isEmpty(buttonMsg) && buttonMsg.equals("确定")) {
                    mVoiceDialog.dismiss();
                } else {
                    // Cycle traced from opening: status 8001 (or 3 to 6) → stop, status 10 with
                    // label "取消整个识别过程" (cancel the whole recognition); status 10 → cancel, status
                    // 2 with label "开始录音"; status 2 → start again and status 8001.
                    switch (status) {
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 8001:
                            stop();
                            status = 10;
                            updateBtnTextByStatus();
                            break;
                        case 2:
                            mRedErrorMsg.setVisibility(View.GONE);
                            start();
                            if (!mAnimationDrawable.isRunning()) {
                                mAnimationDrawable.start();
                                mVoiceBgRl.setVisibility(View.VISIBLE);
                            }
                            status = 8001;
                            updateBtnTextByStatus();
                            break;
                        // Cancel stops at once without a result, and the animation stops with it.
                        case 10:
                            cancel();
                            status = 2;
                            updateBtnTextByStatus();
                            if (mAnimationDrawable.isRunning()) {
                                mAnimationDrawable.stop();
                                mVoiceBgRl.setVisibility(View.GONE);
                            }

                            break;


                        default:
                            break;
                    }
                }

            }
        });
        // Appends the trimmed recognized text to the end of the description, then closes the
        // dialog. With empty text the tap does nothing.
        mVoiceSureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mErrorMsg.getText().toString().trim())) {
                    mServiceContentEt.append(mErrorMsg.getText().toString().trim());
                    mVoiceDialog.dismiss();
                }
            }
        });
        // Every way of closing the dialog releases the recognizer here, which is why onDestroy
        // removes this listener before dismissing.
        mVoiceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //释放
                if (myRecognizer != null) {
                    myRecognizer.release();
                }
            }
        });


    }


    /**
     * Updates the dialog title from the recognizer status code in msg.what and then stores that
     * code in status. Codes not listed return early and leave status unchanged.
     */
    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
            case 2:
                break;
            case 3:
                mVoiceTitle.setText("请说话");
                break;
            case 4:
                mVoiceTitle.setText("倾听中");
                break;
            case 5:
                mVoiceTitle.setText("识别中");
                break;
            // A final result comes with arg2 equal to 1 and its text in obj. Text that starts with
            // the error prefix is shown in red and the done button stays visible. Any other text
            // is appended to mErrorMsg, and the done button is hidden so the confirm button
            // becomes the way out.
            case 6:
                if (msg.what == 6) {
                    mVoiceTitle.setText("识别完成");
                }
                if (msg.arg2 == 1) {
                    if (!TextUtils.isEmpty(msg.obj.toString())) {
                        if (msg.obj.toString().startsWith("识别错误, 错误码：")) {
                            mRedErrorMsg.setVisibility(View.VISIBLE);
                            mRedErrorMsg.setText(msg.obj.toString());
                            mTxtVoice.setVisibility(View.VISIBLE);
                        } else {
                            mRedErrorMsg.setVisibility(View.GONE);
                            mErrorMsg.append(msg.obj.toString());
                            mTxtVoice.setVisibility(View.GONE);
                        }
                        // The confirm button is shown only when the accumulated result is
                        // non-blank, matching the empty-text guard in its click handler.
                        if (TextUtils.isEmpty(mErrorMsg.getText().toString().trim())) {
                            mVoiceSureBtn.setVisibility(View.GONE);
                        } else {
                            mVoiceSureBtn.setVisibility(View.VISIBLE);
                        }
                    }
                    // The animation and its background area are hidden once a final message with
                    // arg2 equal to 1 arrives.
                    if (mAnimationDrawable.isRunning()) {
                        mAnimationDrawable.stop();
                        mVoiceBgRl.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                return;
        }
        // Storing the code lets the next button tap pick its branch. After code 6 the label is
        // left as it was, but a tap still takes the stop branch and moves the state to 10.
        status = msg.what;
        updateBtnTextByStatus();
    }


    @Override
    protected void updateBtnTextByStatus() {
        // Maps status to the done button label. Code 6 and unknown codes fall to default and keep
        // the current label.
        switch (status) {
            case 3:
            case 4:
            case 5:
            case 8001:
                mTxtVoice.setText("停止录音");
                mTxtVoice.setEnabled(true);
                break;

            case 2:
                mTxtVoice.setText("开始录音");
                mTxtVoice.setEnabled(true);
                break;
            case 10:
                mTxtVoice.setText("取消整个识别过程");
                mTxtVoice.setEnabled(true);
                break;
            default:
                break;
        }
    }

    /**
     * Draws a value from 0 to 999 as a string and retries recursively until it finds one not yet
     * in xList. For example, if "42" is drawn twice, the second draw recurses. Each returned value
     * is recorded, so it is unique for this activity.
     */
    protected String randomX() {
        Random random = new Random();
        String x = random.nextInt(1000) + "";
        if (xList.contains(x)) {
            return randomX();
        }
        xList.add(x);
        return x;
    }

    @Override
    public void setCenterPopWin(int layout, int popWidth, int popHeight, int x, int y, boolean touchable) {
        // Each call inflates a new view and a new PopupWindow and replaces the previous popview
        // and needPhotopop references.
        popview = LayoutInflater.from(this).inflate(layout, null);
        needPhotopop = new PopupWindow();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        needPhotopop.setHeight(popHeight);
        needPhotopop.setWidth(popWidth);
        needPhotopop.setContentView(popview);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        needPhotopop.setBackgroundDrawable(dw);
        // Neither outside touches nor focus are taken, so the popup closes only through its own
        // controls, and dispatchTouchEvent also ignores touches on the activity while it is
        // showing.
        needPhotopop.setOutsideTouchable(false);
        needPhotopop.setFocusable(false);
        // Set before showing so the dismiss listener keeps the background dimmed until a handler
        // clears the flag.
        Global.popWinShow = true;
        needPhotopop.showAtLocation(popview, Gravity.CENTER, x, y);
        // The dismiss listener decides the restored alpha from Global.popWinShow at the moment of
        // dismissal.
        needPhotopop.setOnDismissListener(new popupDismissListener());
        backgroundAlpha(0.5f);  // 背景变暗
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Drops every touch sent to the activity window while the centered popup is visible. The
        // popup is its own window, so its buttons still receive touches.
        if (needPhotopop != null && needPhotopop.isShowing()) {
            return false;
        }
        return super.dispatchTouchEvent(event);
    }

    class popupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            // 0.5 keeps the screen dimmed while Global.popWinShow is still true; once a handler
            // has cleared it, full brightness is restored.
            if (Global.popWinShow) {
                backgroundAlpha(0.5f);
            } else {
                backgroundAlpha(1f);
            }
        }
    }

    //窗口居中
    public void setBlackPopWin() {
        // The popup width is 75% of the screen, for example 1080 px → 810 px. The height passed to
        // the popup is WRAP_CONTENT.
        int[] screen = DensityUtil.getMyWindowDisplay(this);
        final double width = screen[0] * 0.75d;
        double height = screen[1] * 0.65d;
        final int winWidth = (int) width;
        final int winHeight = (int) height;

        // Shows the blocking popup only after initBlackVersion has set Global.flagOrder.
        if (Global.flagOrder) {
            Handler handler=new Handler();

            // The 600 ms delay defers showing the popup instead of showing it right away from the
            // network callback.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The popup is built through setCenterPopWin, which sets popview, so the
                    // lookups below find the views of this layout.
                    setCenterPopWin(R.layout.popwin_cannot_order, winWidth, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, true);
                    final TextView item_title = popview.findViewById(R.id.item_title);
                    final TextView item_content = popview.findViewById(R.id.item_content);
                    if (!TextUtils.isEmpty(Global.mHintTitle)) {
                        item_title.setText(Global.mHintTitle);
                    }
                    if (!TextUtils.isEmpty(Global.mHintContent)) {
                        // The content is parsed as HTML, so tags in the server text are rendered,
                        // not shown literally. Empty title or content keeps the layout's defaults.
                        item_content.setText(Html.fromHtml(Global.mHintContent));
                    }
                    TextView item_tv_sure = popview.findViewById(R.id.item_tv_sure);
                    item_tv_sure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Dismissing first runs the dismiss listener while popWinShow is still
                            // true, so the screen stays dimmed. Clearing the flag and finishing
                            // then closes the screen.
                            needPhotopop.dismiss();
                            Global.popWinShow = false;
                            finish();
                        }
                    });


                }
            }, 600);
        }
    }

    /**
     * 判断是否可以下单
     */
    public void initBlackVersion() {
        final String url = "https://api.service-platform.example/v3/black/verify";
        LogUtils.MyAllLogE("//....黑名单验证接口url：" + url);
        String token = ShareUtils.getString(this, "access_token", null);
        // Unlike qiniuService, the access token is sent here as a request header.
        OkHttpUtils.get()
                .url(url)
                .addHeader("access_token", token)
                .addHeader("Content-type", "application/json")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.MyAllLogE("//黑名单验证 onError：" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.MyAllLogE("//黑名单验证 response：" + response);
                        // The reply is parsed into BaseBean. Its body is a nested JSON string that
                        // is parsed again into BlacklistBean only when ordering is refused.
                        BaseBean baseBean = FastJsonUtils.jsonToClass(response, BaseBean.class);
                        String code = baseBean.getCode();
                        String body = baseBean.getBody();
                        // Code "-1" means ordering is blocked: the hint title and content are
                        // stored in Global and the blocking popup is scheduled.
                        if (!TextUtils.isEmpty(code) && code.equals("-1")) {
                            Global.flagOrder = true;
                            BlacklistBean blacklistBean = FastJsonUtils.jsonToClass(body, BlacklistBean.class);

                            String hintContent = blacklistBean.getHintContent();
                            String hintTitle = blacklistBean.getHintTitle();

                            Global.mHintTitle = hintTitle;
                            Global.mHintContent = hintContent;

                            setBlackPopWin();
                        } else {
                            // Any other code clears the flag and both hint strings, so a block
                            // from an earlier check does not carry over. A network error changes
                            // none of these globals.
                            Global.flagOrder = false;
                            Global.mHintTitle = "";
                            Global.mHintContent = "";
                        }
                    }
                });
    }

    //初始化编辑动画的区域
    private boolean editShowFlag;
    private boolean editAreaIsUp = false;
    /**
     * Offset the edit area was raised by. Zero means there is nothing to lower.
     */
    private int textBottom = 0;
    private int keyboardHeight = 0;

    /**
     * Clears editShowFlag and lowers the edit area if it was raised.
     */
    private void hideEditRect() {
        editShowFlag = false;
        LogUtils.MyAllLogE("////......执行了关闭弹窗。。。。。");
        downEditRect();
    }

    /**
     * Lowers only when an offset is recorded, then resets it to 0, so calling this again does
     * nothing until a new offset is set.
     */
    private void downEditRect() {
        LogUtils.MyAllLogE("//// 下移textBottom：" + textBottom);
        if (textBottom > 0) {
            makeEditAreaOriginal(textBottom);
            textBottom = 0;
        }
    }

    public void makeEditAreaUpAndSmall(float positionY) {
        LogUtils.MyAllLogE("//...上升的动画效果" + positionY);
        // The editAreaIsUp guard runs the raise animation once, so repeated calls cannot move the
        // area further up.
        if (!editAreaIsUp) {
            ViewAnimationUtil.editAreaAnimator(activity_need_main, 0f, -positionY, 1f, 1f, false);

            editAreaIsUp = true;
        }
    }


    public void makeEditAreaOriginal(float positionY) {
        LogUtils.MyAllLogE("//...回到原始的动画效果");
        // The return animation ends 10 dp above the original position, converted to pixels for the
        // current density, not exactly at 0.
        int d = DensityUtil.dip2px(this, 10);
        if (editAreaIsUp) {
            // Runs only if the area is marked as raised, then clears the mark, so the raise and
            // lower calls must alternate to animate.
            ViewAnimationUtil.editAreaAnimator(activity_need_main, -positionY, 0 - d, 1f, 1f, false);
            editAreaIsUp = false;
        }
    }

    private int edtBottom;
    private boolean etFlag;             //判断editext设置值是否是mServiceBudgetEt的值

    //输入预算设置，反算实际预算
    private void setNoZero() {

        // et_little and mServiceBudgetEt take turns holding the budget. The small field shows
        // while the budget is empty, and the first character typed into it moves the text to
        // mServiceBudgetEt, which then stays visible.
        et_little.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field directly, not the s argument; both hold the same text during
                // this callback.
                String str = et_little.getText().toString();

                Log.e(TAG, "//...str:" + str);
                // An empty value keeps the small field visible and focused. This branch also runs
                // when the budget watcher clears et_little.
                if (TextUtils.isEmpty(str)) {//为空的时候显示edittext
                    mServiceBudgetEt.setVisibility(View.GONE);
                    et_little.setVisibility(View.VISIBLE);
                    et_little.setFocusable(true);
                    et_little.setFocusableInTouchMode(true);
                    et_little.requestFocus();
                } else {
                    // Set before setText so the budget watcher, which runs inside setText, moves
                    // the cursor to the end of the copied text and then clears the flag.
                    etFlag = true;
                    mServiceBudgetEt.setText(str);
                    mServiceBudgetEt.setVisibility(View.VISIBLE);
                    et_little.setVisibility(View.GONE);
                    mServiceBudgetEt.setFocusable(true);
                    mServiceBudgetEt.setFocusableInTouchMode(true);
                    mServiceBudgetEt.requestFocus();
                }

                // A lone "0" or "." is rejected with a toast and cleared. Clearing re-enters this
                // watcher with an empty string, which keeps the small field shown.
                if (str.length() == 1 && (str.equals("0") || str.equals("."))) {//toast提示
                    ToastUtils.setCenter(HomeDemandBaseActivity.this, "预算价格应大于0");
                    et_little.getText().clear();
                    activityRealityBudgetRl.setVisibility(View.GONE);
                    activityBudgetRl1.setVisibility(View.GONE);
                    LogUtils.MyAllLogE("//...隐藏。。。键盘");
                } else {
                    //预算金额乘以(1+税率)，得到实际的预算
                    Double aDouble = DecimalUtils.setStrToDouble(str);

                    // A non-positive amount hides both computed-budget rows.
                    if (aDouble <= 0) {
                        activityRealityBudgetRl.setVisibility(View.GONE);
                        activityBudgetRl1.setVisibility(View.GONE);
                        LogUtils.MyAllLogE("//隐藏。。金额小于0。。。。");
                    } else {
                        LogUtils.MyAllLogE("////......执行了弹出功能1111");
                        activityRealityBudgetRl.setVisibility(View.VISIBLE);
                        activityBudgetRl1.setVisibility(View.VISIBLE);

                        // The factor is 1 + Global.mTaxRate, or 1 when no rate is set. For
                        // example, input 100 with a rate of 0.06 gives 100 × 1.06 = 106.00,
                        // rounded half-up to two decimals.
                        Double taxRate = 1d;
                        if (Global.mTaxRate != null) {
                            taxRate = 1 + Global.mTaxRate;
                        }

                        //预算信息
                        double mul = CalcUtils.multiply(aDouble, taxRate, 2, RoundingMode.HALF_UP);
                        // The rounded product is formatted by DecimalUtils before it is shown as
                        // the tax-inclusive budget.
                        LogUtils.MyAllLogE("//....乘机 mul：" + mul);

                        String strMul = DecimalUtils.setDoubleToIntOrder(mul);


                        mServiceRealityBudgetTv.setText("" + strMul);
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Does the same tax-inclusive calculation as the small field's watcher, so typing into
        // either field keeps the displayed amount in step.
        mServiceBudgetEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The value is trimmed here, unlike in isAllFilled, which counts whitespace in
                // this field as filled.
                String str = mServiceBudgetEt.getText().toString().trim();
                if (TextUtils.isEmpty(str)) {//为空触发时显示出edittext
                    // Emptying the budget clears and shows the small field again, which fires its
                    // watcher's empty branch and moves focus back to it.
                    et_little.setText("");
                    mServiceBudgetEt.setVisibility(View.GONE);
                    et_little.setVisibility(View.VISIBLE);
                } else {
                    mServiceBudgetEt.setVisibility(View.VISIBLE);
                    et_little.setVisibility(View.GONE);
                }

                // The text was copied in by the small field's watcher, so the cursor is moved to
                // the end of the copied text.
                if (etFlag) {//光标移到末尾
                    mServiceBudgetEt.setSelection(str.length());
                }
                // Cleared after every change so only the next programmatic copy moves the cursor.
                etFlag = false;


                // A lone "0" or "." is ignored here without a toast, leaving the row visibility as
                // it was.
                if ((str.length() == 1 && (str.equals("0") || str.equals(".")))) {

                } else {
                    //预算金额乘以(1+税率)，得到实际的预算
                    Double aDouble = DecimalUtils.setStrToDouble(str);

                    // Hides both computed-budget rows when the parsed amount is not positive, as
                    // in the small field's watcher.
                    if (aDouble <= 0) {
                        activityRealityBudgetRl.setVisibility(View.GONE);
                        activityBudgetRl1.setVisibility(View.GONE);
                        LogUtils.MyAllLogE("//隐藏。。金额小于0。。。。");
                    } else {
                        LogUtils.MyAllLogE("////......执行了弹出功能1111");
                        activityRealityBudgetRl.setVisibility(View.VISIBLE);
                        activityBudgetRl1.setVisibility(View.VISIBLE);

                        Double taxRate = 1d;
                        if (Global.mTaxRate != null) {
                            taxRate = 1 + Global.mTaxRate;
                        }

                        //预算信息
                        double mul = CalcUtils.multiply(aDouble, taxRate, 2, RoundingMode.HALF_UP);

                        LogUtils.MyAllLogE("//....乘机 mul：" + mul);

                        String strMul = DecimalUtils.setDoubleToIntOrder(mul);


                        mServiceRealityBudgetTv.setText("" + strMul);
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String bigStr = mServiceBudgetEt.getText().toString();
                Log.e(TAG, "//...bigStr:" + bigStr);
            }
        });
    }

    /**
     * 发表需求回调函数
     */
    private class SendNeedsCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object t) {
            String result_data = t.toString();
            try {
                JSONObject jsonObject = new JSONObject(result_data);
                // The result and message fields are read by the key names in Global. Missing
                // fields give empty strings, which fall to the failure toast below.
                String responseStatus = jsonObject.optString(Global.RESULT);
                String message = jsonObject.optString(Global.MESSAGE);
                // Success is either the literal "status" or Global.SUCCESS.
                if (responseStatus.equals("status") || responseStatus.equals(Global.SUCCESS)) {

                    // The flag ensures that repeated success responses, such as from several
                    // submissions, show only one success dialog for this activity.
                    if (!mIsCreatedSuccessDialog) {
                        mIsCreatedSuccessDialog = true;

                        DialogUtils.showDialog(HomeDemandBaseActivity.this,
                                getResources().getString(R.string.warmprompt),
                                getResources().getString(R.string.send_text_result),
                                "",
                                "确认", null, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Confirming opens MainActivity with the "SEND" extra and
                                        // sets Global.DEMANDCOMPLETE. This activity is not
                                        // finished here.
                                        Intent intent = new Intent(HomeDemandBaseActivity.this,
                                                MainActivity.class);
                                        intent.putExtra("com.elrevex.gcs.anancustom.activity.home", "SEND");
                                        Global.DEMANDCOMPLETE = true;
                                        startActivity(intent);
                                    }
                                });
                    }
                } else {
                    // Any other result shows the server's message in a toast.
                    ToastUtils.showDialogToast(HomeDemandBaseActivity.this, message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String ex) {

        }
    }

    /**
     * Attached to form fields so that every edit re-checks the required fields. The two flags are
     * fixed when the watcher is created and are passed straight to isAllFilled.
     */
    class DeviceTextWatcher implements TextWatcher {
        private boolean isAddress;
        private boolean isSubject;

        public DeviceTextWatcher(boolean isAddress, boolean isSubject) {
            this.isAddress = isAddress;
            this.isSubject = isSubject;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The check runs after each edit is applied, so it sees the new text.
            boolean allFilled = isAllFilled(isAddress, isSubject);
            LogUtils.MyAllLogE("///......afterTextChanged；；；；；；；empty:" + allFilled);
            //必填项齐全时才可发布
            if (isAllFilled(isAddress, isSubject)) {
                mTxtPreview.setEnabled(true);
            } else {
                mTxtPreview.setEnabled(false);
            }
        }
    }


    /**
     * Set once the success dialog is shown and never reset in this class.
     */
    private boolean mIsCreatedSuccessDialog = false;

    protected String mRepeatDemandChosenAddress = "";

    protected String mEditAddressContent = "";


    /**
     * One map per equipment item with keys "brand", "type" and "number", filled by initDevice in
     * the order of the plan text. It is created in initDatas, which must run before initDevice.
     */
    protected List<Map<String, String>> mDeviceLists;
}
