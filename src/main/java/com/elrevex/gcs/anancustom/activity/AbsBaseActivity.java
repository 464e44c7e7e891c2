/*
 * Centers on a few shared flows. The popup helpers share the popview and needPhotopop fields and
 * dim the window until AlphaBack restores it on dismiss. Camera, album and audio permissions all
 * go through requestOrGrant and onGranted, either at once or after onRequestPermissionsResult. The
 * voice dialog owns a recognizer whose handler messages drive voiceStatus and the button label,
 * onResume and onPause attach and detach a one-shot shake listener, and login sends the phone with
 * a password hash or code and stores the returned profile through ShareUtils before opening
 * MainActivity.
 */
package com.elrevex.gcs.anancustom.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.achuanxin.ChatActivity;
import com.elrevex.gcs.anancustom.achuanxin.SharedPreferencesUtils;
import com.elrevex.gcs.anancustom.activity.home.VoiceContentCallBack;
import com.elrevex.gcs.anancustom.activity.order.ShakeDialogActivity;
import com.elrevex.gcs.anancustom.app.DigitalApp;
import com.elrevex.gcs.anancustom.bdvoice.CommonRecogParams;
import com.elrevex.gcs.anancustom.bdvoice.MessageStatusRecogListener;
import com.elrevex.gcs.anancustom.bdvoice.MyRecognizer;
import com.elrevex.gcs.anancustom.bdvoice.OnlineRecogParams;
import com.elrevex.gcs.anancustom.bean.LoginReturn;
import com.elrevex.gcs.anancustom.bean.needl.iPickerViewData;
import com.elrevex.gcs.anancustom.bean.orders.Engineer;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.utils.ActivityCollector;
import com.elrevex.gcs.anancustom.utils.Encrypt;
import com.elrevex.gcs.anancustom.utils.GetJsonDataUtil;
import com.elrevex.gcs.anancustom.utils.ImagesDoUtils;
import com.elrevex.gcs.anancustom.utils.NetUtils;
import com.elrevex.gcs.anancustom.utils.ShakeShareUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.elrevex.gcs.anancustom.view.BottomCornerView;
import com.elrevex.gcs.anancustom.view.OptionsPickerView;
import com.elrevex.gcs.anancustom.view.WheelWeekMain;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMMessage;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 页面基类：onCreate 里依次 setContentView(setLayout())、准备日期和地址选择器、initView()、initDatas()。
 * 标题栏（alltitle_backTo 返回、alltitle_allTitleName 标题、alltitle_liucheng 右侧图标、preview 右侧文字）
 * 在 initView 里绑定，子类需调用 super.initView()。另有弹窗、选照片、语音输入、摇一摇和小b平台登录。
 */
public abstract class AbsBaseActivity extends AppCompatActivity implements View.OnClickListener {

    public enum Location {
        BOTTOM
    }

    /**
     * Title bar views; each is null when the layout has no matching view, so the tab setters need
     * a layout with a title bar.
     */
    protected ImageView mIvBack;
    protected TextView mTabTitle;
    protected ImageView mTabRightImage;
    protected TextView mTxtPreview;

    /**
     * The latest popup and its root view; each setPopWindow or setCenterPopWin call replaces both,
     * so dispopwindow closes only the latest one.
     */
    public View popview;
    public PopupWindow needPhotopop;

    /** 日期选择弹窗 */
    protected PopupWindow mPopupWindowWeekTime;
    /**
     * Wheels inside menuView, set to the current date and time in initWeekTime.
     */
    protected WheelWeekMain wheelWeekMainDate;
    protected View menuView;

    /** 省市区三级选择 */
    protected OptionsPickerView options;
    /**
     * Index-aligned picker data: item2.get(p) lists the cities of province p and
     * item3.get(p).get(c) the areas of city c.
     */
    protected ArrayList<iPickerViewData> item1 = new ArrayList<>();
    protected ArrayList<ArrayList<String>> item2 = new ArrayList<>();
    protected ArrayList<ArrayList<ArrayList<String>>> item3 = new ArrayList<>();

    protected boolean flagLogin;

    /** 拍照、相册的权限请求码，授权后回调 permissionSuccess */
    private static final int CODE_CAMERA = 3;
    private static final int CODE_ALBUM = 4;
    /** 录音权限请求码 */
    private static final int CODE_AUDIO = 123;

    /**
     * Read only in onResume, so closeSensor takes effect at the next resume.
     */
    private boolean sensorOpen = true;
    private SensorManager sensorManager;

    private VoiceContentCallBack voiceContentCallBack;
    private MyRecognizer myRecognizer;
    private CommonRecogParams apiParams;
    private AlertDialog voiceDialog;
    private TextView voiceTitle;
    private EditText voiceText;
    private BottomCornerView voiceBtn;
    /**
     * Dialog state: 2 is set after cancel and shows start, 8001 right after start(), 10 right
     * after stop(), and 3 to 6 come from recognizer messages; updateBtnTextByStatus maps it to the
     * button label.
     */
    private int voiceStatus;

    /**
     * Layout resource for setContentView; 0 skips the call.
     */
    protected abstract int setLayout();

    /**
     * Called last in onCreate, after the title bar and pickers exist.
     */
    protected abstract void initDatas();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        // 0: a screen without a layout of its own (mine.MyServiceActivity), shown blank
        if (setLayout() != 0) {
            setContentView(setLayout());
        }
        // The pickers are built before initView, so subclasses can wire them in initView or
        // initDatas.
        initWeekTime();
        initAreaPicker();
        initView();
        initDatas();
    }

    @Override
    protected void onDestroy() {
        // Dismissing would run the dialog's own release listener, so that listener is cleared and
        // release is called once directly. When the dialog is not showing, its dismiss listener
        // has already released the recognizer.
        if (voiceDialog != null && voiceDialog.isShowing()) {
            voiceDialog.setOnDismissListener(null);
            voiceDialog.dismiss();
            myRecognizer.release();
        }
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }

    protected void initView() {
        mTabTitle = (TextView) findViewById(R.id.alltitle_allTitleName);
        mIvBack = (ImageView) findViewById(R.id.alltitle_backTo);
        mTabRightImage = (ImageView) findViewById(R.id.alltitle_liucheng);
        mTxtPreview = (TextView) findViewById(R.id.preview);
        // Layouts without a back arrow skip all bindings; a layout with one must also hold
        // alltitle_liucheng and preview, which are used without a null check.
        if (mIvBack == null) {
            return;
        }
        mIvBack.setOnClickListener(this);
        mTabRightImage.setOnClickListener(this);
        mTxtPreview.setOnClickListener(this);
    }

    /**
     * 只处理返回箭头；子类先调用 super.onClick(v)
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.alltitle_backTo) {
            finish();
        }
    }

    // ------------------------------------------ 标题栏 ------------------------------------------

    protected void setTabTitleText(int resId) {
        mTabTitle.setText(resId);
    }

    protected void setTabTitleText(String text) {
        mTabTitle.setText(text);
    }

    protected void setTabBackVisible(boolean isVisible) {
        mIvBack.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 标题栏白色背景
     */
    protected void setTabBackGround() {
        ((View) mTabTitle.getParent()).setBackgroundResource(R.color.white);
    }

    protected void setTabPreviewTxt(String text) {
        mTxtPreview.setText(text);
    }

    protected void setTabPreviewTxt(int resId) {
        mTxtPreview.setText(resId);
    }

    /**
     * The text changes only when showing; hiding keeps the old text for a later
     * setTabPreviewTxtVisible(true).
     */
    protected void setTabPreviewTxt(String text, boolean isVisible) {
        if (isVisible) {
            mTxtPreview.setText(text);
        }
        setTabPreviewTxtVisible(isVisible);
    }

    protected void setTabPreviewTxtVisible(boolean isVisible) {
        mTxtPreview.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    protected void setTabRightImageResource(int resId) {
        mTabRightImage.setImageResource(resId);
    }

    protected void setTabRightImageIsVisible(boolean isVisible) {
        mTabRightImage.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    // ------------------------------------------ 跳转 ------------------------------------------

    @SuppressWarnings("unchecked")
    protected <T extends View> T byView(int resId) {
        // Casts unchecked to the caller's target type: a mismatch shows up as ClassCastException
        // where the result is assigned, and a missing id gives null.
        return (T) findViewById(resId);
    }

    protected void goTo(Class<? extends Activity> to) {
        startActivity(new Intent(this, to));
    }

    protected void goTo(Context from, Class<? extends Activity> to) {
        startActivity(new Intent(from, to));
    }

    protected void goTo(Context from, Class<? extends Activity> to, Bundle extras) {
        Intent intent = new Intent(from, to);
        intent.putExtras(extras);
        startActivity(intent);
    }

    protected void goToForResult(Class<? extends Activity> to, int requestCode) {
        startActivityForResult(new Intent(this, to), requestCode);
    }

    protected void goToForResult(Class<? extends Activity> to, int requestCode, Bundle extras) {
        Intent intent = new Intent(this, to);
        intent.putExtras(extras);
        startActivityForResult(intent, requestCode);
    }

    // ------------------------------------------ 弹窗 ------------------------------------------

    /**
     * 底部弹窗，布局的根View为 popview
     */
    public void setPopWindow(int layout) {
        setPopWindow(layout, 0, 0, 0, 0);
    }

    /**
     * 底部弹窗；宽或高为0时用默认的 MATCH_PARENT / WRAP_CONTENT，x、y 为相对底部中间的偏移
     */
    protected void setPopWindow(int layout, int width, int height, int x, int y) {
        // Focusable, so a touch outside or back closes it; for example setPopWindow(layout) passes
        // 0, 0 and gets full width and content height at the bottom center.
        popview = LayoutInflater.from(this).inflate(layout, null);
        needPhotopop = new PopupWindow(popview, width != 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT,
                height != 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT, true);
        needPhotopop.setAnimationStyle(R.style.AnimationBottomFade);
        needPhotopop.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        needPhotopop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, x, y);
        // Dims the window while the popup shows; AlphaBack brings back full opacity on any
        // dismiss.
        backgroundAlpha(0.5f);
        needPhotopop.setOnDismissListener(new AlphaBack());
    }

    /**
     * 居中弹窗；touchable 为 false 时点外面不关闭，只能用弹窗里的按钮关
     */
    public void setCenterPopWin(int layout, int popWidth, int popHeight, int x, int y, boolean touchable) {
        popview = LayoutInflater.from(this).inflate(layout, null);
        needPhotopop = new PopupWindow(popview, popWidth, popHeight);
        // Transparent background so only the layout itself shows; the sizes are used as given,
        // with no defaulting for 0.
        needPhotopop.setBackgroundDrawable(new ColorDrawable(0x00000000));
        needPhotopop.setOutsideTouchable(touchable);
        needPhotopop.setFocusable(touchable);
        needPhotopop.setTouchable(true);
        backgroundAlpha(0.5f);
        needPhotopop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, x, y);
        needPhotopop.setOnDismissListener(new AlphaBack());
    }

    /**
     * Needs a popup from setPopWindow or setCenterPopWin, and closes only the latest one.
     */
    protected void dispopwindow() {
        needPhotopop.dismiss();
    }

    /**
     * 窗口透明度：弹窗时0.5，关闭后恢复1
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Shared by every popup here, including the date popup, to set the window opacity back to 1.
     */
    private class AlphaBack implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    /**
     * 联系TA：拨打电话或环信聊天
     */
    public void showContactPopupWindow(final Engineer engineer) {
        setPopWindow(R.layout.popup_contact_ta);
        TextView phoneNumber = (TextView) popview.findViewById(R.id.popup_contact_ta_phone_number);
        TextView hx = (TextView) popview.findViewById(R.id.popup_contact_ta_hx);
        TextView cancel = (TextView) popview.findViewById(R.id.popup_contact_ta_cancel);
        LinearLayout lLDial = (LinearLayout) popview.findViewById(R.id.popup_contact_ta_ll_dial);
        if (engineer == null) {
            return;
        }
        // Prefers the admin phone number and falls back to the engineer's own.
        final String number = engineer.getAdminPhonenumber() != null ? engineer.getAdminPhonenumber()
                : engineer.getPhonenumber();
        phoneNumber.setText(number);
        lLDial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispopwindow();
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
            }
        });
        hx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.setString(AbsBaseActivity.this, "staffname", null);
                Intent intent = new Intent(AbsBaseActivity.this, ChatActivity.class);
                // Chats with employeeId when present; otherwise with hxUserId, which is also
                // stored as currentContactUserId in the easeui preferences.
                if (engineer.getEmployeeId() != null) {
                    intent.putExtra("userId", engineer.getEmployeeId());
                } else {
                    intent.putExtra("userId", engineer.getHxUserId());
                    com.hyphenate.easeui.utils.ShareUtils.setString(AbsBaseActivity.this, "currentContactUserId",
                            engineer.getHxUserId());
                }
                intent.putExtra("chatType", EMMessage.ChatType.Chat);
                intent.putExtra("name", engineer.getEnterpriseName() != null ? engineer.getEnterpriseName()
                        : engineer.getAppellation());
                // The avatar is keyed by hxUserId plus picUrl even when the chat uses employeeId.
                if (engineer.getHeadPortraitUrl() != null) {
                    SharedPreferencesUtils.setParam(AbsBaseActivity.this, engineer.getHxUserId() + "picUrl",
                            engineer.getHeadPortraitUrl());
                }
                startActivity(intent);
                dispopwindow();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispopwindow();
            }
        });
    }

    /**
     * 日期选择弹窗（不显示，子类自己 showAtLocation）
     */
    private void initWeekTime() {
        menuView = LayoutInflater.from(this).inflate(R.layout.pickerview_time_week, null);
        mPopupWindowWeekTime = new PopupWindow(menuView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        wheelWeekMainDate = new WheelWeekMain(menuView, true);
        // Starts the wheels at the current time; the month is passed as Calendar's zero-based
        // value.
        Calendar calendar = Calendar.getInstance();
        wheelWeekMainDate.initDateTimePicker(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        mPopupWindowWeekTime.setAnimationStyle(R.style.AnimationPreview);
        mPopupWindowWeekTime.setTouchable(true);
        mPopupWindowWeekTime.setFocusable(true);
        mPopupWindowWeekTime.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindowWeekTime.setOnDismissListener(new AlphaBack());
    }

    private void initAreaPicker() {
        // Fills this activity's own item lists through the static loader below.
        options = new OptionsPickerView(this);
        initAreaPicker(this, options, item1, item2, item3);
    }

    /**
     * 省市区数据（assets/province.json）装入 item1..item3 并设给选择器（旧模块的 MyAbsBaseActivity 也用）
     */
    public static void initAreaPicker(Context context, OptionsPickerView options, ArrayList<iPickerViewData> item1,
            ArrayList<ArrayList<String>> item2, ArrayList<ArrayList<ArrayList<String>>> item3) {
        // Parses a JSON array of provinces, each with a city list and each city with an area list,
        // and appends them. For example, one province P with cities A (areas x, y) and B (area z)
        // adds P to item1, [A, B] to item2 and [[x, y], [z]] to item3. The lists are appended to,
        // not cleared, and the picker starts at the first entry of each column without cycling.
        List<Province> provinces = new Gson().fromJson(new GetJsonDataUtil().getJson(context, "province.json"),
                new TypeToken<List<Province>>() {
                }.getType());
        for (Province province : provinces) {
            item1.add(province);
            ArrayList<String> cities = new ArrayList<>();
            ArrayList<ArrayList<String>> areas = new ArrayList<>();
            for (City city : province.city) {
                cities.add(city.name);
                // Copies the area list into an ArrayList, the element type item3 requires.
                areas.add(new ArrayList<>(city.area));
            }
            item2.add(cities);
            item3.add(areas);
        }
        options.setPicker(item1, item2, item3, true);
        options.setCyclic(false, false, false);
        options.setSelectOptions(0, 0, 0);
    }

    /**
     * Gson fills these fields by name, so the JSON keys must be name and city; getPickerViewText
     * shows the province name in the first column.
     */
    private static class Province implements iPickerViewData {
        String name;
        List<City> city;

        @Override
        public String getPickerViewText() {
            return name;
        }
    }

    /**
     * Filled by Gson from the JSON keys name and area.
     */
    private static class City {
        String name;
        List<String> area;
    }

    // ------------------------------------------ 输入 ------------------------------------------

    /**
     * 关闭键盘
     */
    protected void closeInputView() {
        // With no focused view there is no window token to hide from, so nothing happens.
        View focus = getCurrentFocus();
        if (focus != null) {
            hideInput(this, focus);
        }
    }

    protected void hideInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 价格输入：不能以 0 或 . 开头，最多8位
     */
    protected void setNoZero(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks the whole text, so only a lone 0 or . is cleared: typing 0 first clears
                // it, and deleting the 1 from 10 leaves 0, which is also cleared, while 10 itself
                // stays.
                String str = editText.getText().toString();
                if (str.equals("0") || str.equals(".")) {
                    ToastUtils.setCenter(AbsBaseActivity.this, "预算价格应大于0");
                    editText.getText().clear();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cuts the text to 8 characters; setText fires the watcher again, but the length
                // is then 8, so it stops. Pasting 123456789 leaves 12345678 with the cursor at the
                // end.
                if (s.length() > 8) {
                    ToastUtils.showDialogToast(AbsBaseActivity.this, "超出限制金额");
                    editText.setText(s.subSequence(0, 8));
                    editText.setSelection(8);
                }
            }
        });
    }

    // ------------------------------------------ 图片 ------------------------------------------

    /**
     * 按尺寸压缩图片
     */
    protected Bitmap ratio(String imgPath, float pixelW, float pixelH) {
        return ImagesDoUtils.ratio(imgPath, pixelW, pixelH);
    }

    /**
     * 解码Uri指向的图片，两边都不小于1280时按2的倍数缩小
     */
    protected Bitmap decodeFile(Uri fileUri) {
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(fileUri);
            try {
                // The first pass reads only the size; it uses up the stream, so the stream is
                // opened again for the real decode.
                BitmapFactory.decodeStream(in, null, o);
            } finally {
                closeQuietly(in);
            }
            int scale = 1;
            // Doubles the scale while both sides stay at or above 1280: 4000x3000 goes 1, 2, then
            // 4 (1000x750), giving inSampleSize 4; 5000x1000 stays at 1 because its height is
            // already under 1280.
            while (o.outWidth / scale >= 1280 && o.outHeight / scale >= 1280) {
                scale *= 2;
            }
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            in = getContentResolver().openInputStream(fileUri);
            try {
                return BitmapFactory.decodeStream(in, null, o2);
            } finally {
                closeQuietly(in);
            }
        } catch (FileNotFoundException e) {
            // A Uri that cannot be opened yields null.
            return null;
        }
    }

    /**
     * Close errors are ignored so they cannot replace the decode result.
     */
    private static void closeQuietly(InputStream in) {
        if (in == null) {
            return;
        }
        try {
            in.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * 选照片弹窗：拍照（请求码3）或相册（请求码4），有权限后回调 permissionSuccess
     */
    protected void initPopPhoto(View v) {
        setPopWindow(R.layout.popwindow_photo);
        popview.findViewById(R.id.pop_photo_takep).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispopwindow();
                requestOrGrant(CODE_CAMERA, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });
        popview.findViewById(R.id.pop_photo_goalbum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispopwindow();
                requestOrGrant(CODE_ALBUM, Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        });
        popview.findViewById(R.id.pop_photo_cacel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispopwindow();
            }
        });
    }

    /**
     * Requests only the permissions not yet granted; with CAMERA granted and storage not, only
     * storage is asked. With nothing missing, the follow-up runs at once and no permission
     * callback comes.
     */
    private void requestOrGrant(int requestCode, String... permissions) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            onGranted(requestCode);
        } else {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), requestCode);
        }
    }

    /**
     * Audio goes on to the voice dialog; camera and album go to permissionSuccess.
     */
    private void onGranted(int requestCode) {
        if (requestCode == CODE_AUDIO) {
            voiceDialogShow();
        } else {
            permissionSuccess(requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes are left to subclasses.
        if (requestCode != CODE_CAMERA && requestCode != CODE_ALBUM && requestCode != CODE_AUDIO) {
            return;
        }
        // A single denial ends with a toast, and the follow-up does not run.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showDialogToast(this, "权限请求失败");
                return;
            }
        }
        onGranted(requestCode);
    }

    /**
     * 权限已授予：3 拍照，4 相册，由子类处理
     */
    public void permissionSuccess(int requestCode) {
    }

    // ------------------------------------------ 语音输入 ------------------------------------------

    public void setOnVoiceContentCallBack(VoiceContentCallBack callBack) {
        // With a null callback the confirm button only closes the dialog.
        voiceContentCallBack = callBack;
    }

    /**
     * 有录音权限就打开语音对话框，否则先申请
     */
    protected void initPermission() {
        requestOrGrant(CODE_AUDIO, Manifest.permission.RECORD_AUDIO);
    }

    protected void initRecog() {
        // Created on the thread that calls initRecog, here the UI thread through voiceDialogShow,
        // so handleMsg can touch views.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                handleMsg(msg);
            }
        };
        // Each call builds a new recognizer; the previous one is released when its dialog is
        // dismissed.
        myRecognizer = new MyRecognizer(this, new MessageStatusRecogListener(handler));
        apiParams = getApiParams();
        voiceStatus = 2;
    }

    /**
     * Subclasses can override this to change recognition settings; start reads them through fetch.
     */
    protected CommonRecogParams getApiParams() {
        return new OnlineRecogParams(this);
    }

    protected void start() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // Parameters are read from the default shared preferences at every start.
        myRecognizer.start(apiParams.fetch(sp));
    }

    protected void stop() {
        myRecognizer.stop();
    }

    protected void cancel() {
        myRecognizer.cancel();
    }

    /**
     * 语音对话框：说完后识别的文字显示在输入框，点确定交给 VoiceContentCallBack
     */
    protected void voiceDialogShow() {
        initRecog();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_bd_voice, null);
        voiceTitle = (TextView) view.findViewById(R.id.dialog_bd_voice_tv_title);
        voiceText = (EditText) view.findViewById(R.id.dialog_bd_voice_tv_error_msg);
        voiceBtn = (BottomCornerView) view.findViewById(R.id.dialog_bd_voice_btn_done);
        BottomCornerView sureBtn = (BottomCornerView) view.findViewById(R.id.dialog_bd_voice_btn_sure);
        // Not cancelable: back and outside touches are ignored, leaving the delete icon and a
        // non-empty confirm as the ways to close it.
        voiceDialog = new AlertDialog.Builder(this).setView(view).setCancelable(false).create();
        voiceDialog.show();
        // Recording starts as soon as the dialog shows; 8001 makes the button offer stop.
        start();
        voiceStatus = 8001;
        updateBtnTextByStatus();
        view.findViewById(R.id.dialog_bd_voice_iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                voiceDialog.dismiss();
            }
        });
        voiceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles the button: 2 starts, 10 cancels back to 2, and any listening state (3,
                // 4, 5, 8001) stops and becomes 10.
                if (voiceStatus == 2) {
                    start();
                    voiceStatus = 8001;
                } else if (voiceStatus == 10) {
                    cancel();
                    voiceStatus = 2;
                } else {
                    stop();
                    voiceStatus = 10;
                }
                updateBtnTextByStatus();
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = voiceText.getText().toString().trim();
                // Empty text keeps the dialog open.
                if (!TextUtils.isEmpty(text)) {
                    if (voiceContentCallBack != null) {
                        voiceContentCallBack.setVoiceContent(text);
                    }
                    voiceDialog.dismiss();
                }
            }
        });
        voiceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Every dismissal releases the recognizer.
                myRecognizer.release();
            }
        });
    }

    /**
     * 识别状态：3 请说话，4 倾听中，5 识别中，6 识别完成（arg2 == 1 时 obj 为最终结果或"识别错误"开头的错误）
     */
    protected void handleMsg(Message msg) {
        switch (msg.what) {
            case 3:
                voiceTitle.setText("请说话");
                break;
            case 4:
                voiceTitle.setText("倾听中");
                break;
            case 5:
                voiceTitle.setText("识别中");
                break;
            case 6:
                voiceTitle.setText("识别完成");
                if (msg.arg2 == 1 && msg.obj != null) {
                    String text = msg.obj.toString();
                    if (text.startsWith("识别错误")) {
                        voiceTitle.setText(text);
                    } else {
                        voiceText.append(text);
                    }
                }
                break;
            // Other message codes change neither the title nor the state.
            default:
                return;
        }
        // The message code becomes the state; updateBtnTextByStatus turns 6 into 2, so after a
        // result the button offers a new recording.
        voiceStatus = msg.what;
        updateBtnTextByStatus();
    }

    /**
     * Besides setting the label, it turns 6 into 2; unknown states leave the label unchanged.
     */
    protected void updateBtnTextByStatus() {
        switch (voiceStatus) {
            case 3:
            case 4:
            case 5:
            case 8001:
                voiceBtn.setText("停止录音");
                break;
            case 2:
            case 6:
                voiceStatus = 2;
                voiceBtn.setText("开始录音");
                break;
            case 10:
                voiceBtn.setText("取消整个识别过程");
                break;
            default:
                break;
        }
    }

    // ------------------------------------------ 摇一摇 ------------------------------------------

    /**
     * 摇一摇开关（登录等页面关闭）
     */
    protected void closeSensor(boolean open) {
        // Read in onResume only: false stops registration from the next resume, and a listener
        // already attached stays until onPause; calling it from initView or initDatas covers the
        // first resume.
        sensorOpen = open;
    }

    /**
     * Acts once per registration: the listener unregisters itself on the first reading above 17 on
     * any axis, and onResume registers it again.
     */
    private final SensorEventListener shakeListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float[] v = event.values;
            if (Math.abs(v[0]) > 17 || Math.abs(v[1]) > 17 || Math.abs(v[2]) > 17) {
                sensorManager.unregisterListener(this);
                // 最多显示三次
                if (ShakeShareUtils.setShakeCount(AbsBaseActivity.this)) {
                    startActivity(new Intent(AbsBaseActivity.this, ShakeDialogActivity.class));
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        if (sensorOpen) {
            // Set only here, so onPause skips the unregister when the sensor was never enabled.
            sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            sensorManager.registerListener(shakeListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Null when the sensor was never enabled.
        if (sensorManager != null) {
            sensorManager.unregisterListener(shakeListener);
        }
    }

    // ------------------------------------------ 登录小b平台 ------------------------------------------

    /**
     * 手机号+密码登录（密码以MD5发送），成功后保存用户信息并进入主页
     */
    public void loginLittlePlatform(String phone, String password) {
        login("https://api.service.example/api/v2/user/login.json", phone, Global.PASSWORD,
                Encrypt.EncoderByMd5(password));
    }

    /**
     * 手机号+验证码登录，成功后保存用户信息并进入主页
     */
    public void loginLittleCode(String phone, String code) {
        //记录登录的账号和验证码
        ShareUtils.setString(this, "bbAcount", phone);
        // The code is sent as typed below, but only its MD5 hash is kept under bbPassword.
        ShareUtils.setString(this, "bbPassword", Encrypt.EncoderByMd5(code));
        login("https://api.app.example/api/v2/user/register.json", phone, Global.CODE, code);
    }

    private void login(String url, String phone, String key, String value) {
        // Without a network there is a toast and no request.
        if (!NetUtils.isOpenNetwork(this)) {
            ToastUtils.showDialogToast(this, R.string.net_error);
            return;
        }
        // Stays null when the package lookup fails, and the version parameter is then sent as
        // null.
        String version = null;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The loading toast is closed in onResponse.
        ToastUtils.showLoadingToast(this);
        OkHttpUtils.get()
                .url(url)
                .addParams(Global.PHONENUMBER, phone)
                .addParams("version", version)
                .addParams(key, value)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DigitalApp.netWorkErrorTips(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        ToastUtils.dismissLoadingToast();
                        try {
                            JSONObject object = new JSONObject(response);
                            // Success only when result equals Global.SUCCESS; otherwise the
                            // server's message is shown and the screen stays open.
                            if (Global.SUCCESS.equals(object.optString(Global.RESULT))) {
                                // The profile is saved before MainActivity starts, and then this
                                // screen finishes.
                                saveLogin(new Gson().fromJson(object.optString("body"), LoginReturn.class));
                                startActivity(new Intent(AbsBaseActivity.this, MainActivity.class));
                                finish();
                            } else {
                                ToastUtils.showDialogToast(AbsBaseActivity.this, object.optString(Global.MESSAGE));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 保存登录返回的用户信息；返回中没有的项保留原值，绑定微信和部门消费默认"0"
     */
    private void saveLogin(LoginReturn login) {
        saveIfSet(Global.PHONENUMBER, login.getPhonenumber());
        saveIfSet(Global.USER_ID, login.getUserId());
        saveIfSet(Global.ISREALNAME, login.getIsRealname());
        saveIfSet("access_token", login.getAccess_token());
        saveIfSet(Global.ACOUNT, login.getAcount());
        saveIfSet(Global.EMAIL, login.getEMail());
        saveIfSet(Global.FULLNAME, login.getFullName());
        saveIfSet(Global.HASPASSWORD, login.getHasPassword());
        saveIfSet(Global.HXPASSWORD, login.getHxPassword());
        saveIfSet(Global.IDCARDPICTURE, login.getIdCardPicture());
        saveIfSet(Global.IDNUMBER, login.getIdNumber());
        saveIfSet(Global.VALIDPERIOD, login.getValidperiod());
        saveIfSet(Global.HEADPORTRAIT, login.getHeadPortrait());
        saveIfSet(Global.ISHIGHGRADE, login.getIsHighGrade());
        saveIfSet(Global.ISMEMBERCODE, login.getIsMemberCode());
        saveIfSet(Global.ROLEID, login.getRoleId());
        ShareUtils.setString(this, Global.IS_BIND_WECHAT_ACCOUNT,
                login.getIsBindWechatAccount() != null ? login.getIsBindWechatAccount() : "0");
        ShareUtils.setString(this, Global.IsDepartmentConsumer,
                login.getIsDepartmentConsumer() != null ? login.getIsDepartmentConsumer() : "0");
        // The default address is stored only when both location and full address are present; its
        // id is then written as returned.
        if (login.getDefaultUsersAddress() != null && login.getDefaultUsersAddress().getLocation() != null
                && login.getDefaultUsersAddress().getFullAddress() != null) {
            ShareUtils.setString(this, "location_default", login.getDefaultUsersAddress().getLocation());
            ShareUtils.setString(this, "fulladdress_default", login.getDefaultUsersAddress().getFullAddress());
            ShareUtils.setString(this, "address_id_default", login.getDefaultUsersAddress().getAddressId());
        }
    }

    /**
     * A null value skips the write, so the value from an earlier login stays.
     */
    private void saveIfSet(String key, String value) {
        if (value != null) {
            ShareUtils.setString(this, key, value);
        }
    }
}
